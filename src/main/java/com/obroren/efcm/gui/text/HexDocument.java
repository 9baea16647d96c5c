package com.obroren.efcm.gui.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
*  Document model for allowing only hex digits.
*/
public class HexDocument extends PlainDocument {
  private int _maxDigits;
  private int _minValue;
  private int _maxValue;
  private boolean _isRangeSet;

  public HexDocument() {
    _maxDigits = Integer.MAX_VALUE;
    _isRangeSet = false;
  }

  /**
   * With this constructor no range is set, so only the digit count limits input.
   */
  public HexDocument(int digits) {
    _maxDigits = digits;
  }

  /**
   * This constructor allows the caller to also specify the maximum
   * and minimum values that the field can take for restricting data input
   *
   * @param maxValue the largest accepted value
   * @param minValue the smallest accepted value
   * @param digits the maximum number of hex digits
   */
  public HexDocument(int maxValue, int minValue, int digits) {
    _isRangeSet = true;
    _maxValue = maxValue;
    _minValue = minValue;
    _maxDigits = digits;
  }

  public void insertString(int offset, String str, AttributeSet attr)
          throws BadLocationException {
    if (str == null || str.length() == 0) {
      return;
    }

    int len = getLength();

    // The range is checked against the whole proposed text, so a partial value below the minimum
    // is refused even while it is still being typed.
    if (_isRangeSet) {
      String currentContents = getText(0, offset);
      String remainder = getText(offset, len - offset);
      String proposedResult = new String(currentContents + str + remainder).trim();

      try {
        // Text over seven hex digits with the top bit set cannot be parsed as an int and is
        // refused.
        int enteredVal = Integer.parseInt(proposedResult.trim(), 16);
        if (enteredVal < _minValue) {
          return;
        }
        if (enteredVal > _maxValue) {
          return;
        }
      } catch (Exception e) {
        return;
      }
    }

    // Letters are stored upper case; surrounding blanks are dropped.
    str = str.trim().toUpperCase();

    for (int i = 0; i < str.length(); i++) {
      // Characters are inserted one at a time, so input that runs past the digit limit or reaches
      // an invalid character is kept up to that point.
      if (len + i + 1 > _maxDigits) {
        return;
      }
      try {
        Long.parseLong(str.substring(i, i+1), 16);
      } catch (Exception e) {
        return;
      }
      super.insertString(offset + i, str.substring(i, i+1), attr);
    }
  }
}
