/*
 * Paints tool bars in the Metal way and then, for opaque bars, lays a theme gradient from the
 * component highlight colour to the component shadow colour over the whole bar.
 */
package com.brilatra.common.laf.senz;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalToolBarUI;

public final class SENZToolBarUI extends MetalToolBarUI {

    public static ComponentUI createUI(JComponent c) {
	return new SENZToolBarUI();
    }
    
    public void paint(Graphics g, JComponent c) {
        super.paint(g, c);
        if (!c.isOpaque()) return;
        
	Rectangle bounds=new Rectangle(0, 0, c.getWidth(), c.getHeight());
        // For a tool bar the points begin LIGHT_GRADIENT_COORDINATE pixels in, so on a horizontal
        // bar 30 high the gradient runs from y 5 to y 30.
        Point[] points= SENZUtils.getGradientPointsFor(c);
        ColorUIResource shadowGradient=SENZLookAndFeel.getCurrentSENZTheme().getCompShadowGradient();
        ColorUIResource highlightGradient= SENZLookAndFeel.getCurrentSENZTheme().getCompHighlightGradient();
        SENZUtils.gradientFill(g, points[0], highlightGradient, points[1], shadowGradient, false, null, bounds);
    }
}
