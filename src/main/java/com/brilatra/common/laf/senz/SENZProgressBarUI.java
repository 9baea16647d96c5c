/*
 * A progress bar delegate that paints gradients in place of Metal's flat fills. Both paint paths
 * first lay a fixed two-color gradient over the area inside the border. They then fill the
 * progress part, which is the filled length for determinate bars and the moving box for
 * indeterminate ones. That fill is a gradient between the ScrollBar.thumb and
 * ScrollBar.thumbShadow colors from UIManager. Horizontal bars shade from top to bottom, vertical
 * bars from left to right.
 */
package com.brilatra.common.laf.senz;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Shape;
import java.awt.geom.Rectangle2D;

import javax.swing.JComponent;
import javax.swing.JProgressBar;
import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalProgressBarUI;

public class SENZProgressBarUI extends MetalProgressBarUI {
    public SENZProgressBarUI() {
        super();
    }

    public static ComponentUI createUI(JComponent x) {
        return new SENZProgressBarUI();
    }

    /**
     * Paints the background, then the fill, then the text. w and h are the inner size; for
     * example, a 100x20 bar with a 1-pixel border gives w=98 and h=18, and if getAmountFull
     * returns 49, a horizontal bar fills a 49x18 rectangle from the left edge.
     */
    public void paintDeterminate(Graphics g, JComponent c) {
        paintBackground(g, c);
        Insets b = progressBar.getInsets(); // area for border
        int w = progressBar.getWidth() - (b.right + b.left);
        int h = progressBar.getHeight() - (b.top + b.bottom);
        if (w <= 0 || h <= 0) return;
        // Moves the origin to the inner top-left corner; the translation is undone on the last
        // line.
        g.translate(b.left, b.top);

        // Length of the filled part along the bar's orientation, computed from the model value and
        // the inner size.
        int amountFull = getAmountFull(b, w, h);
		Color trackColor = UIManager.getColor("ScrollBar.thumb");
		Color thumbColor = UIManager.getColor("ScrollBar.thumbShadow");
        GradientPaint grad = null;
        Shape shape = null;
        Graphics2D g2 = (Graphics2D)g;
        if (progressBar.getOrientation() == JProgressBar.HORIZONTAL) {
            grad = new GradientPaint(0, 0, trackColor, 0, h, thumbColor);
            shape = new Rectangle2D.Double(0, 0, amountFull, h);
        } else {
            grad = new GradientPaint(0, 0, trackColor, w, 0, thumbColor);
            shape = new Rectangle2D.Double(0, h - amountFull, w, h);
        }
        g2.setPaint(grad);
        g2.fill(shape);

        // Deal with possible text painting
        if (progressBar.isStringPainted()) {
            b = progressBar.getInsets(); // area for border
            paintString(g, b.left, b.top, w, h, amountFull, b);
        }
        g.translate(-b.left, -b.top);
    }

    /**
     * Fills the box that getBox computes for the current animation frame, storing it back into the
     * inherited boxRect field. Nothing is filled when getBox returns null. The box's width
     * (horizontal) or height (vertical) is drawn one pixel short.
     */
    public void paintIndeterminate(Graphics g, JComponent c) {
        paintBackground(g, c);
        Insets b = progressBar.getInsets(); // area for borders
        g.translate(b.left, b.top);
        int w = progressBar.getWidth() - (b.right + b.left);
        int h = progressBar.getHeight() - (b.top + b.bottom);
        if (w <= 0 || h <= 0) return;

		Color trackColor = UIManager.getColor("ScrollBar.thumb");
		Color thumbColor = UIManager.getColor("ScrollBar.thumbShadow");
        GradientPaint grad = null;
        Shape shape = null;
        Graphics2D g2 = (Graphics2D)g;
        boxRect = getBox(boxRect);
        if (boxRect != null) {
            if (progressBar.getOrientation() == JProgressBar.HORIZONTAL) {
                grad = new GradientPaint(boxRect.x, boxRect.y, trackColor,
                        boxRect.x, boxRect.y + boxRect.height, thumbColor);
                shape = new Rectangle2D.Double(boxRect.x, boxRect.y,
                        boxRect.width-1, boxRect.height);
            } else {
                grad = new GradientPaint(boxRect.x, boxRect.y, trackColor,
                        boxRect.x + boxRect.width, boxRect.y, thumbColor);
                shape = new Rectangle2D.Double(boxRect.x, boxRect.y,
                        boxRect.width, boxRect.height-1);
            }
            g2.setPaint(grad);
            g2.fill(shape);
        }
    }

    /**
     * Fills the whole inner area, or does nothing when the border leaves no room. Its own
     * translation is undone before returning, so callers continue from the untranslated origin.
     */
    private void paintBackground(Graphics g, JComponent c) {

        Insets b = progressBar.getInsets(); // area for border
        int w = progressBar.getWidth() - (b.right + b.left);
        int h = progressBar.getHeight() - (b.top + b.bottom);
        if (w <= 0 || h <= 0) return;
        // Fixed colors that do not depend on the theme, created again on every paint.
        ColorUIResource[] bgGrad = new ColorUIResource[] {
            new ColorUIResource(new Color(223, 223, 223)),
            new ColorUIResource(new Color(244, 244, 244))
        };
        GradientPaint grad = null;
        Shape shape = null;
        Graphics2D g2 = (Graphics2D)g;
        g.translate(b.left, b.top);
        shape = new Rectangle2D.Double(0, 0, w, h);
        if (progressBar.getOrientation() == JProgressBar.HORIZONTAL) {
            grad = new GradientPaint(0, 0, bgGrad[0], 0, h, bgGrad[1]);
        } else {
            grad = new GradientPaint(0, 0, bgGrad[0], w, 0, bgGrad[1]);
        }
        g2.setPaint(grad);
        g2.fill(shape);
        g.translate(-b.left, -b.top);
    }
}
