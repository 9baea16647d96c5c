package com.obroren.efcm.gui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Class extends Icon interface -- it contains a base icon and a
 * decoration in one corner of the display.
 */
public class CornerOverlayIcon implements Icon {
  /**
   * Icon drawn as a base image with a smaller icon painted over one corner; size is always the
   * base's size.
   */
  private final Icon _base;
  private final Icon _cornerIcon;
  /**
   * Constructors overwrite this default, so it matters only if a subclass reads it first.
   */
  int _corner = _RIGHT_CORNER;
  int verticalPosition = 3;

  public static final int _LEFT_CORNER = 1;
  public static final int _RIGHT_CORNER = 2;

  /**
   * Constructor.
   *
   * @param base base layer <code>Icon</code>
   * @param cornerIcon corner <code>Icon</code>
   */
  public CornerOverlayIcon(Icon base, Icon cornerIcon) {
    _base = base;
    _cornerIcon = cornerIcon;
    _corner = _RIGHT_CORNER;
  }

  /**
   * CornerOverlayIcon constructor.
   *
   * @param base       Base Icon
   * @param cornerIcon Icon in the corner to overlay on the base icon.
   * @param corner     LEFT_CORNER=1 or RIGHT_CORNER=2;
   */
  public CornerOverlayIcon(Icon base, Icon cornerIcon, int corner) {
    // Vertical position 1 puts the overlay at the top.
    this(base, cornerIcon, corner, 1);
  }

  /**
   * CornerOverlayIcon constructor.
   *
   * @param base              Base Icon
   * @param cornerIcon        Icon in the corner to overlay on the base icon.
   * @param corner            LEFT_CORNER=1 or RIGHT_CORNER=2;
   * @param verticalPosition  If 1 then put the cornerIcon at the top, otherwise at the bottom.
   *
   */
  public CornerOverlayIcon(Icon base, Icon cornerIcon, int corner, int verticalPosition)
  {
     _base = base;
     _cornerIcon = cornerIcon;
     _corner = corner;
     this.verticalPosition = verticalPosition;
  }

  /**
   * Paint the icon
   *
   * @param c Component
   * @param g Graphics
   * @param x x position
   * @param y y position
   */
  public void paintIcon(Component c, Graphics g, int x, int y) {
    // Base first so the corner icon paints on top of it.
    _base.paintIcon(c, g, x, y);

    // Corners 2 and 4 draw the overlay at the right edge
    if (_corner == _RIGHT_CORNER ||
        _corner == 4) {
      // Vertical position 1 means top
      if(verticalPosition == 1)  _cornerIcon.paintIcon(c, g, x + getIconWidth() - _cornerIcon.getIconWidth(),
      y);

      else
      {
        // Bottom-right: e.g. a 16x16 base with an 8x8 overlay puts it at (x+8, y+8).
        _cornerIcon.paintIcon(c, g, x + getIconWidth() - _cornerIcon.getIconWidth(),
		             y + getIconHeight() -
		             _cornerIcon.getIconHeight());
      }
    } else if (_corner == _LEFT_CORNER || _corner == _RIGHT_CORNER) {
      _cornerIcon.paintIcon(c, g, x, y);
    }
  }

  /**
   * Get width of icon
   * @return int
   */
  public int getIconWidth() {
    // Width tolerates a null base but height and painting do not.
    return (_base == null) ? 0 : _base.getIconWidth();
  }

  /**
   * Get height of icon
   * @return int
   */
  public int getIconHeight() {
    return _base.getIconHeight();
  }
}
