package com.obroren.efcm.laf.senz;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Paint;
import java.awt.Point;
import java.awt.Shape;
import java.awt.Stroke;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/**
 * Static painting helpers; the gradient points used with them are computed against the toolbar or
 * menu bar holding the component.
 */
public final class SENZUtils {
	// drawing operations
	public static final int FILL_OP = 0;
	/**
	 * Any opType other than FILL_OP or DRAW_OP fills and draws, not just FILL_AND_DRAW_OP.
	 */
	public static final int DRAW_OP = 1;
	public static final int FILL_AND_DRAW_OP = 2;

	// always assume the parent for get/DrawGradient
	public static final boolean USE_PARENT_FOR_GRADIENT = true;
	public static final boolean USE_THIS_COMPOENT_FOR_GRADIENT = false;

	// Determines that the gradient should be partial color for light component
	public static final int LIGHT_GRADIENT_COORDINATE = 5;

	/**
	 * False gives an acyclic gradient: past each end point the color stays at the end color.
	 */
	public static final boolean USE_CYCLIC_GRADIENT_FILL = false;

	/**
	 * @return left2right orientation of a component.
	 */
	public static boolean isLeftToRight(Component c) {
		return c.getComponentOrientation().isLeftToRight();
	}

	/**
	 * Draws a rectangle outline of the given size in the
	 * control shadow color.
	 */
	public static void drawDisabledBorder(Graphics g, int x, int y, int w, int h) {
		g.setColor(SENZLookAndFeel.getControlShadow());
		// The width and height are reduced by one so the outline stays within w by h pixels.
		g.drawRect(x, y, w - 1, h - 1);
	}

	/**
	 * @param color
	 * @param alpha from 0 to 255 where 0 is completely transparent
	 * and 255 is opaque.
	 *
	 * @return Color with same RGB values as the passed-in color,
	 * but with the given alpha.
	 */
	public static Color getTranslucentColor(Color color, int alpha) {
		if(color == null) {
			return null;
		}

		// Alpha is passed to Color unchecked; a value outside 0 to 255 throws
		// IllegalArgumentException.
		return new Color(color.getRed(), color.getGreen(), color.getBlue(), alpha);
	}

	/**
	 * @param color
	 * @param alpha from 0 to 255 where 0 is completely transparent
	 * and 255 is opaque.
	 *
	 * @return ColorUIResource with same RGB values as the passed-in color,
	 * but with the given alpha.
	 */
	public static Color getTranslucentColorUIResource(Color color, int alpha) {
		if(color == null) {
			return null;
		}

		return new SENZColorUIResource(color.getRed(), color.getGreen(), color.getBlue(), alpha);
	}

	/**
	 * Shapes are given gradient fills in the Graphics2d object...
	 *
	 * @param g Graphics object to fill within
	 * @param p1 First point to form Gradient
	 * @param color1 Color to use at first Point
	 * @param p2 Second point to form Gradient
	 * @param color2 Color to use in Filling space at second Point
	 * @param cyclic Should the gradient cycle color?
	 * @param stroke Stroke to use to draw line with (null if none)
	 * @param shape Graphics shape to draw
	 */
	public static void gradientFill(Graphics g, Point p1, Color color1,
	                                Point p2, Color color2, boolean cyclic, Stroke stroke, Shape shape) {
		gradientOperation(g, p1, color1, p2, color2, cyclic, stroke, shape, FILL_OP);
	}

	/**
	 * Shapes are given gradient outlines in the Graphics2d object...
	 *
	 * @param g Graphics object to draw within
	 * @param p1 First point to form Gradient
	 * @param color1 Color to use at first Point
	 * @param p2 Second point to form Gradient
	 * @param color2 Color to use at second Point
	 * @param cyclic Should the gradient cycle color?
	 * @param stroke Stroke to use to draw line with (null if none)
	 * @param shape Graphics shape to draw
	 */
	public static void gradientDraw(Graphics g, Point p1, Color color1,
	                                Point p2, Color color2, boolean cyclic, Stroke stroke, Shape shape) {
		gradientOperation(g, p1, color1, p2, color2, cyclic, stroke, shape, DRAW_OP);
	}

	/**
	 * Shapes are filled and/or drawn with a gradient in the Graphics2d object...
	 *
	 * @param g Graphics object to paint within
	 * @param p1 First point to form Gradient
	 * @param color1 Color to use at first Point
	 * @param p2 Second point to form Gradient
	 * @param color2 Color to use at second Point
	 * @param cyclic Should the gradient cycle color?
	 * @param stroke Stroke to use to draw line with (null if none)
	 * @param shape Graphics shape to draw
	 * @param opType FILL_OP, DRAW_OP or FILL_AND_DRAW_OP
	 */
	public static void gradientOperation(Graphics g, Point p1, Color color1,
	                                     Point p2, Color color2, boolean cyclic, Stroke stroke, Shape shape, int opType) {
		// Any missing argument makes the call do nothing rather than throw.
		if(g == null || p1 == null || color1 == null || p2 == null
				|| color2 == null || shape == null) {
			return;
		}

		// Assumes a Graphics2D, as Swing supplies; any other Graphics throws ClassCastException.
		Graphics2D g2D = (Graphics2D)g;
		Paint gradient = new GradientPaint(p1, color1, p2, color2, cyclic);

		// set the provided paint in graphics object...
		g2D.setPaint(gradient);

		// set stroke...
		if(stroke != null) {
			g2D.setStroke(stroke);
		}

		// might need to fill it....
		if(opType == FILL_OP) {
			g2D.fill(shape);
		} else if(opType == DRAW_OP) {
			g2D.draw(shape);
		} else {
			g2D.fill(shape);
			g2D.draw(shape);
		}
	}

	/**
	 * @return Points to use with gradient.  Index 0 is always
	 * the lighter gradient (e.g.: used for gradient start-points)
	 */
	public static final Point[] getGradientPointsFor(JComponent cp) {
		return getGradientPointsFor(cp, USE_PARENT_FOR_GRADIENT);
	}

	/**
	 * @return Points to use with gradient for given component, or null if the
	 * parent should be used but is neither a toolbar nor a menu bar.
	 * Index 0 is always the lighter gradient (e.g.: used for gradient start-points)
	 */
	public static final Point[] getGradientPointsFor(JComponent cp, boolean useParent) {
		JToolBar tb = null;
		JMenuBar mb = null;
		Point offset = new Point(0, 0);
		int orientation = SwingConstants.HORIZONTAL;

		if(cp instanceof JToolBar) {
			tb = (JToolBar)cp;
		} else if(cp instanceof JMenuBar) {
			// Bars use their own size; other components use the parent bar's size when useParent
			// is set.
			mb = (JMenuBar)cp;
		} else if(useParent) {
			// need offset b/c components we'll be filling (menu items e.g.) will be relative
			// to parent's location (bar it's in...)
			offset = cp.getLocation();

			// use the parent as the gradient component (as cp)
			if(cp.getParent() instanceof JToolBar) {
				tb = (JToolBar)cp.getParent();
				cp = tb;
			} else if(cp.getParent() instanceof JMenuBar) {
				mb = (JMenuBar)cp.getParent();
				cp = mb;
			} else {
				// Null when the parent is neither bar; callers index the array without a null
				// check.
				return null;
			}
		}

		Point[] rtn = new Point[2];

		if(tb != null) {
			// Menu bars and non-bar components count as horizontal; only a toolbar can make the
			// gradient run across the width.
			orientation = tb.getOrientation();
		}

		if(orientation == SwingConstants.HORIZONTAL) {
			if(! useParent) {
				rtn[0] = new Point(0, 0);
				// Own-component gradients end 5 pixels before the far edge; parent-based ones
				// start 5 pixels in, so a light band stays at the start.
				rtn[1] = new Point(0, cp.getHeight() - LIGHT_GRADIENT_COORDINATE);
			} else {
				rtn[0] = new Point(-offset.x, LIGHT_GRADIENT_COORDINATE - offset.y);
				rtn[1] = new Point(-offset.x, cp.getHeight() - offset.y);
			}
		} else {
			if(! useParent) {
				rtn[0] = new Point(0, 0);
				rtn[1] = new Point(cp.getWidth() - LIGHT_GRADIENT_COORDINATE, 0);
			} else {
				rtn[0] = new Point(LIGHT_GRADIENT_COORDINATE - offset.x, -offset.y);
				rtn[1] = new Point(cp.getWidth() - offset.x, -offset.y);
			}
		}

		return rtn;
	}
}
