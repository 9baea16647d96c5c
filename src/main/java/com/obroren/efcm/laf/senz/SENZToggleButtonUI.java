package com.obroren.efcm.laf.senz;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalToggleButtonUI;

/**
 * One shared, stateless UI instance is handed to every toggle button.
 */
public final class SENZToggleButtonUI extends MetalToggleButtonUI {
	private static final SENZToggleButtonUI toggleButtonUI = new SENZToggleButtonUI();

	/**
	 * @param c JComponent to be painted
	 * @return ComponentUI able to paint this component
	 */
	public static ComponentUI createUI(JComponent c) {
		return toggleButtonUI;
	}

	/**
	 * Method that paints this component
	 *
	 * @param g Graphics object that paints component
	 * @param c Component to paint
	 */
	public void paint(Graphics g, JComponent c) {
		boolean setToOpaque = false;

		// The gradient is painted only for opaque buttons; transparent ones go straight to the
		// Metal painting.
		if(c.isOpaque()) {
			Component parent = c.getParent();

			Rectangle shape = null;
			Point p1 = null;
			Point p2 = null;

			// Gradient fields
			Color dark = SENZLookAndFeel.getCurrentSENZTheme().getCompShadowGradient();
			Color bright = SENZLookAndFeel.getCurrentSENZTheme().getCompHighlightGradient();

			setToOpaque = true;

			if(parent instanceof JToolBar) {
				int mode = SENZLookAndFeel.getCurrentSENZTheme().getToolBarBtnMode();

				// if the rollover mode is not DEFAULT and the button is rolled over, use it
				if(((AbstractButton)c).getModel().isRollover()
						&& SENZLookAndFeel.getCurrentSENZTheme().getToolBarRolloverBtnMode() != SENZTheme.DEFAULT_ROLLOVER_BEHAVIOR) {
					mode = SENZLookAndFeel.getCurrentSENZTheme().getToolBarRolloverBtnMode();
				}

				// if meant to be lowered, reverse the gradient of the button itself...
				if(mode == SENZTheme.LOWERED_TOOLBAR_BTN) {
					Point[] points = SENZUtils.getGradientPointsFor(c, false);

					// Swapping the button's own gradient points puts the light color at the
					// bottom, so the button looks lowered.
					p1 = points[1];
					p2 = points[0];

					// else fill lin gradient for smoothness...
				} else if(mode == SENZTheme.SMOOTH_TOOLBAR_BTN) {
					Point[] points = SENZUtils.getGradientPointsFor(c);

					p1 = points[0];
					p2 = points[1];
				} else {
					// Raised mode (and any other value) runs a diagonal gradient from 5,5 to the
					// bottom-right corner.
					p1 = new Point(5, 5);
					p2 = new Point(c.getWidth(), c.getHeight());
				}

				shape = new Rectangle(0, 0, c.getWidth(), c.getHeight());
			} else {
				// Outside a toolbar it is vertical: bright at two thirds of the height, dark at
				// the top.
				p1 = new Point(0, 2 * c.getHeight() / 3);
				p2 = new Point(0, 0);

				shape = new Rectangle(0, 0, c.getWidth(), c.getHeight());
			}

			SENZUtils.gradientFill(g, p1, bright, p2, dark, SENZUtils.USE_CYCLIC_GRADIENT_FILL, null, shape);
		}

		// make this component transparent, call super, and then make opaque...
		c.setOpaque(false);
		super.paint(g, c);

		// restore the opaque setting if it was set before
		if(setToOpaque) {
			c.setOpaque(true);
		}
	}
}
