/*
 * A scroll bar delegate that uses SENZ arrow buttons and draws two gradients over the Metal thumb.
 * Each scroll bar gets its own delegate, because the arrow buttons it creates are stored in
 * instance fields.
 */
package com.brilatra.common.laf.senz;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalScrollBarUI;

/**
 * <P>Extentions to <code>MetalScrollBarUI</code></P>
 * 
 */
public final class SENZScrollBarUI extends MetalScrollBarUI {
    private SENZArrowButton increaseButton;
    private SENZArrowButton decreaseButton;
    
	public static ComponentUI createUI(JComponent c) {
		return new SENZScrollBarUI();
	}

    /**
     * Both arrow buttons get a size of scrollBarWidth plus one and the free-standing flag that
     * Metal set for this scroll bar.
     */
    protected JButton createDecreaseButton(int orientation) {
        decreaseButton = new SENZArrowButton(orientation, 
                scrollBarWidth + 1, isFreeStanding);
        return decreaseButton;
    }

    protected JButton createIncreaseButton(int orientation) {
        increaseButton = new SENZArrowButton(orientation, 
                scrollBarWidth + 1, isFreeStanding);
        return increaseButton;
    }

    /**
     * After Metal paints the thumb, the highlight color runs from the leading edge to the middle
     * and the shadow color from just past the trailing edge back to the middle. Disabled scroll
     * bars keep the plain Metal thumb.
     */
    protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
        super.paintThumb(g,c,thumbBounds);
        if (c.isEnabled()) {
            Point startPt1 = null;
            Point startPt2 = null;
            Point endPt = null;
            Rectangle highlightRect = null;
            Rectangle shadowRect = null;
            
            if (scrollbar.getOrientation() == JScrollBar.VERTICAL) {
                startPt1 = new Point(thumbBounds.x + 1, thumbBounds.y);
                // For a vertical thumb at x=0 with width 16, the highlight runs from x=1 to the
                // midpoint x=8 inside a rectangle 8 wide starting at x=1. The shadow runs from
                // x=17 back to x=8 inside a rectangle 9 wide starting at x=8.
                endPt = new Point(thumbBounds.x + thumbBounds.width/2, thumbBounds.y);
                startPt2 = new Point(thumbBounds.x + thumbBounds.width + 1, thumbBounds.y);
                highlightRect = new Rectangle(thumbBounds.x+1, thumbBounds.y, 
                        thumbBounds.width/2, thumbBounds.height);
                shadowRect = new Rectangle(thumbBounds.x + thumbBounds.width/2, thumbBounds.y, 
                        thumbBounds.width/2 + 1, thumbBounds.height);
            } else {
                // Horizontal thumbs use the same split along y, measured from the top edge.
                startPt1 = new Point(thumbBounds.x, thumbBounds.y + 1);
                endPt = new Point(thumbBounds.x, thumbBounds.y + thumbBounds.height/2);
                startPt2 = new Point(thumbBounds.x, thumbBounds.y + thumbBounds.height + 1);
                highlightRect = new Rectangle(thumbBounds.x, thumbBounds.y + 1, 
                        thumbBounds.width, thumbBounds.height/2);
                shadowRect = new Rectangle(thumbBounds.x, thumbBounds.y + thumbBounds.height/2, 
                        thumbBounds.width, thumbBounds.height/2+1);
            }
            
            Color startColor = UIManager.getColor("ScrollBar.thumbHighlight");
            // Both gradients end at endPt, the midpoint, in a color that
            // SENZUtils.getTranslucentColor derives from their own start color.
            Color endColor = SENZUtils.getTranslucentColor(startColor, 0);
            SENZUtils.gradientFill(g,startPt1,startColor, endPt, endColor, false,null,highlightRect);
            startColor = UIManager.getColor("ScrollBar.thumbShadow");
            endColor = SENZUtils.getTranslucentColor(startColor, 0);
            SENZUtils.gradientFill(g,startPt2,startColor, endPt, endColor, false,null,shadowRect);
        }
    }
}
