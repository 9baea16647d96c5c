/*
 * Right-aligned text field that shows a size as a locale-formatted number followed by " KB" and
 * keeps the raw value for getFileSize.
 */
package com.obroren.efcm.gui;

import java.text.NumberFormat;

import javax.swing.SwingConstants;

public class FileSizeField
    extends StaticTextField {

  private long _size;
  private static NumberFormat _formatter = null;

  public FileSizeField(int columns) {
    super(columns);
    setHorizontalAlignment(SwingConstants.TRAILING);
  }

  public static String format(long value) {
    if (_formatter == null) {
      _formatter = NumberFormat.getInstance();
    }
    // No unit conversion happens, so 2048 shows as "2,048 KB" in an English locale.
    return _formatter.format(value) + " KB";
  }

  public void setFileSize(long size) {
    _size = size;
    setText(format(_size));
  }

  public long getFileSize() {
    return _size;
  }
}
