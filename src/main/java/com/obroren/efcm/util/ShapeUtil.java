package com.obroren.efcm.util;

import java.awt.Rectangle;

/**
 * Shape utilities
 */

public class ShapeUtil {

  /**
   * Pin the pin rectangle inside the containing rectangle
   * @param inPinRect Rectangle to pin
   * @param inContainingRect Rectangle pin point to
   * @param inBorder Border to pin
   */
  public static void pinRectangle(Rectangle inPinRect,
    Rectangle inContainingRect, int inBorder) {


    // inPinRect is moved in place; its size is never changed.
    if(inPinRect == null)
      return;

    if(inContainingRect == null)
      return;

    Rectangle containingRect = inContainingRect;

    // Add border
    if(inBorder != 0) {
      // Clone before grow so the caller's container is left untouched. A negative border widens
      // the area instead.
      containingRect = (Rectangle) containingRect.clone();
      containingRect.grow(-inBorder, -inBorder);
    }

    // Make sure it fits inContainingRect
    if(inContainingRect.contains(inPinRect) == false) {

      // Pin to the right
      if( inPinRect.x + inPinRect.width >
          containingRect.x + containingRect.width)
        inPinRect.x -=  (inPinRect.x + inPinRect.width) -
          (containingRect.x + containingRect.width);

      // Pin to the left
      if(inPinRect.x < containingRect.x)
        inPinRect.x = containingRect.x;

      // Pin to the bottom
      if(inPinRect.y + inPinRect.height >
          containingRect.y + containingRect.height)
        inPinRect.y -= (inPinRect.y + inPinRect.height) -
          (containingRect.y + containingRect.height);

      // Pin to the top
      if(inPinRect.y < containingRect.y)
        inPinRect.y = containingRect.y;
    }
  }
}
