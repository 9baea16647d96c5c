/*
 * Paints opaque buttons with a gradient in the current SENZ theme's colors, then hands off to the
 * Metal button painting. One delegate is shared by every button. Inside a JToolBar, the gradient
 * direction follows the theme's toolbar button mode, which is replaced by the rollover mode while
 * the mouse is over the button.
 */
package com.brilatra.common.laf.senz;

import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalButtonUI;

/**
 * <P>Extentions to <code>MetalButtonUI</code></P>
 * 
 */
public final class SENZButtonUI extends MetalButtonUI {
    
	/**
	 * One stateless delegate, returned by createUI for every component, so it must hold no
	 * per-button state.
	 */
	private static final SENZButtonUI buttonUI = new SENZButtonUI();

	public static ComponentUI createUI(JComponent c) {
		return buttonUI;
	}

	/**
	 * The gradient is drawn first so that super.paint layers the Metal content over it; non-opaque
	 * buttons get no fill.
	 */
	public void paint(Graphics g, JComponent c) {
		if (c.isOpaque()) {
            Container parent = c.getParent();
			Point startPt = null, endPt = null;
			Rectangle gradRect = null;
			ColorUIResource shadow = 
				SENZLookAndFeel.getCurrentSENZTheme().getCompShadowGradient();
			ColorUIResource light = 
				SENZLookAndFeel.getCurrentSENZTheme().getCompHighlightGradient();
			// The cast below requires toolbar children that use this delegate to be JButtons.
			if (parent instanceof JToolBar) {
				int mode = SENZLookAndFeel.getCurrentSENZTheme().getToolBarBtnMode();
				// rollover mode 3 means "no gradient", so the normal mode is kept
				if (((JButton)c).getModel().isRollover() && 
                    SENZLookAndFeel.getCurrentSENZTheme().getToolBarRolloverBtnMode() != SENZTheme.DEFAULT_ROLLOVER_BEHAVIOR) {
					mode = SENZLookAndFeel.getCurrentSENZTheme().getToolBarRolloverBtnMode();
				}
				// Lowered mode reads the two points from the array in reverse order, so light and
				// shadow swap ends compared with the smooth mode.
				if (mode == SENZTheme.LOWERED_TOOLBAR_BTN) {
					Point[] pts = SENZUtils.getGradientPointsFor(c, false);
					startPt = pts[1];
					endPt = pts[0];
				} else if (mode == SENZTheme.SMOOTH_TOOLBAR_BTN) {
					Point[] pts = SENZUtils.getGradientPointsFor(c);
					startPt = pts[0];
					endPt = pts[1];
				} else {
					// Any other mode uses a fixed diagonal from (5,5) to the bottom-right corner;
					// for example, a 40x24 button runs from (5,5) to (40,24).
					startPt = new Point(5, 5);
					endPt = new Point(c.getWidth(), c.getHeight());
				}
				gradRect = new Rectangle(0, 0, c.getWidth(), c.getHeight());
			} else {
				// Outside toolbars the gradient runs upward from two thirds of the height; with a
				// height of 30 the light color sits at y=20 and the shadow color at y=0.
				startPt = new Point(0, (c.getHeight()) * 2 / 3);
				endPt = new Point(0, 0);
				gradRect = new Rectangle(0, 0, c.getWidth(), c.getHeight());
			}
			SENZUtils.gradientFill(g, startPt, light, endPt, shadow, false, null, gradRect);
		}
		super.paint(g, c);
	}
}
