/*
 * Paints a gradient over an opaque menu bar after the basic menu bar painting. The end points come
 * from SENZUtils and the colors from the current SENZ theme. Each menu bar gets its own delegate.
 */
package com.brilatra.common.laf.senz;

import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuBarUI;

/**
 * <P>Extentions to <code>BasicMenuBarUI</code></P>
 * 
 */
public final class SENZMenuBarUI extends BasicMenuBarUI {
    public static ComponentUI createUI(JComponent c) {
        return new SENZMenuBarUI();
    }

    public void paint(Graphics g, JComponent c){
		super.paint(g,c);
        // Since the gradient is drawn after super.paint, it covers whatever the basic painting
        // filled; transparent bars keep the plain result.
        if (!c.isOpaque()) return;
		Rectangle gradRect = new Rectangle(0, 0, c.getWidth(), c.getHeight());
		Point[] grad = SENZUtils.getGradientPointsFor(c);
		ColorUIResource shadow = 
			SENZLookAndFeel.getCurrentSENZTheme().getCompShadowGradient();
		ColorUIResource light = 
			SENZLookAndFeel.getCurrentSENZTheme().getCompHighlightGradient();
		SENZUtils.gradientFill(g,grad[0],light,grad[1],shadow,false,null,gradRect);
	}
}
