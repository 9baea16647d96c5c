/*
 * Paints buttons with a gradient background taken from the current SENZ theme, then lets the Metal
 * button painting draw on top. One shared instance serves every button, so the delegate keeps no
 * per-button state. Inside a toolbar, a theme mode picks the gradient direction, and a separate
 * rollover mode takes over while the mouse is over the button. Buttons elsewhere get a fixed
 * vertical gradient.
 */
package com.obroren.efcm.laf.senz;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalButtonUI;

public final class SENZButtonUI extends MetalButtonUI
{
    /**
     * Stateless delegate returned for every button, so it must not gain per-button fields.
     */
    private final static SENZButtonUI buttonUI =
    new SENZButtonUI();

    public static ComponentUI createUI(JComponent c) {
        return buttonUI;
    }

    public void paint(Graphics g, JComponent c) 
    {
        if (c.isOpaque()) 
        {
            Component parent = c.getParent();
            Rectangle shape = null;
            Point p1 = null;
            Point p2 = null;
            
            Color dark = SENZLookAndFeel.getCurrentSENZTheme().getCompShadowGradient();
            Color bright = SENZLookAndFeel.getCurrentSENZTheme().getCompHighlightGradient();
            
            if (parent instanceof JToolBar)
            {
                // Toolbar children painted here are cast to JButton to read their rollover state.
                int mode = SENZLookAndFeel.getCurrentSENZTheme().getToolBarBtnMode();
                // rollover mode 3 means no separate rollover background
                if (((JButton)c).getModel().isRollover() && 
                	SENZLookAndFeel.getCurrentSENZTheme().getToolBarRolloverBtnMode() != 3)
                	mode = SENZLookAndFeel.getCurrentSENZTheme().getToolBarRolloverBtnMode();
                
                // Mode 2 takes the points from getGradientPointsFor(c, false) and swaps them, mode
                // 0 takes the default points in order, and any other value draws a diagonal from
                // (5,5) to the bottom-right corner.
                if (mode == 2)
                {
		            Point[] points = SENZUtils.getGradientPointsFor(c, false);
		            p1 = points[1];
		            p2 = points[0];
                }
                else if (mode == 0)
                {
            		Point[] points = SENZUtils.getGradientPointsFor(c);
            		p1 = points[0];
            		p2 = points[1];
                }
                else
                {
            		p1 = new Point(5,5);
            		p2 = new Point(c.getWidth(), c.getHeight());
                }

                shape = new Rectangle(0, 0, c.getWidth(), c.getHeight());
            }
            else
            {
	            // The bright end sits two thirds of the way down and the dark end at the top, so a
	            // height of 30 puts bright at y=20 and dark at y=0.
	            p1 = new Point(0, c.getHeight() * 2 / 3);
	            p2 = new Point(0, 0);	
	            shape = new Rectangle(0, 0, c.getWidth(), c.getHeight());
            }
            
    	    SENZUtils.gradientFill(g, p1, bright, p2, dark, false, null, shape);
        }
        
        // Metal painting runs after the fill so text and icon are drawn over the gradient.
        super.paint(g, c);
    }
}
