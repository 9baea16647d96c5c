package com.obroren.efcm.laf.senz;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalToolBarUI;

public final class SENZToolBarUI extends MetalToolBarUI {
	/**
	 * @param c JComponent to be painted
	 * @return ComponentUI able to paint this component
	 */
	public static ComponentUI createUI(JComponent c) {
		return new SENZToolBarUI();
	}

	/**
	 * @return Shared border for MetalRolloverButtons
	 */
	protected Border createRolloverBorder() {
		// A custom rollover mode swaps the Metal rollover border for an empty 3-pixel inset, so
		// the gradient shows instead of a raised border.
		if(SENZLookAndFeel.getCurrentSENZTheme().getToolBarRolloverBtnMode()
				!= SENZTheme.DEFAULT_ROLLOVER_BEHAVIOR) {
			return new EmptyBorder(3, 3, 3, 3);
		}

		return super.createRolloverBorder();
	}

	/**
	 * Method that paints this component
	 *
	 * @param g Graphics object that paints component
	 * @param c Component to paint
	 */
	public void paint(Graphics g, JComponent c) {
		// Metal paints first; the gradient then covers the whole bar. Transparent bars keep the
		// Metal painting only.
		super.paint(g, c);

		// if not opaque...just get out..
		if(! c.isOpaque()) {
			return;
		}

		// Gradient fields
		Rectangle shape = new Rectangle(0, 0, c.getWidth(), c.getHeight());

		// A toolbar is its own gradient component, so these points are never null here.
		Point[] points = SENZUtils.getGradientPointsFor(c);

		Color dark = SENZLookAndFeel.getCurrentSENZTheme().getCompShadowGradient();
		Color bright = SENZLookAndFeel.getCurrentSENZTheme().getCompHighlightGradient();

		SENZUtils.gradientFill(g, points[0], bright, points[1],
		                       dark, SENZUtils.USE_CYCLIC_GRADIENT_FILL, null, shape);
	}
}
