/*
 * Transparent overlay that draws a red rounded outline at `rect` and paints `comp` again with its
 * top-left corner at that rectangle.
 */
package com.obroren.common.ui.panel;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.JPanel;

public class SearchGlassPane extends JPanel {
    public JComponent comp;
    public Rectangle rect;

    public SearchGlassPane( ) {
        setOpaque(false);
    }

    /**
     * Both public fields must be set before the first paint, since `rect` and `comp` are
     * dereferenced without checks.
     */
    public void paint(Graphics g) {
        super.paint(g);
        Graphics2D g2 = (Graphics2D) g;
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING,
                RenderingHints.VALUE_ANTIALIAS_ON);
        g2.setColor(Color.RED);
        g2.drawRoundRect(rect.x, rect.y, rect.width, rect.height, 4, 3);
        // The child graphics is translated to the rectangle's corner and clipped to the
        // component's size, so `comp` paints in its own coordinates.
        Graphics cg = g2.create(rect.x, rect.y, comp.getWidth( ), comp.getHeight( ));
        comp.paint(cg);
        cg.dispose( );
        g2.dispose( );
    }
}
