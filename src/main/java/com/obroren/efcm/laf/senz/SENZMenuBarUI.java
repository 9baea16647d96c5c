/*
 * Menu bar delegate that lets the basic delegate paint first. For opaque bars it then covers the
 * whole bar with a gradient from the theme's highlight colour to its shadow colour.
 */
package com.obroren.efcm.laf.senz;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JComponent;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuBarUI;

public final class SENZMenuBarUI extends BasicMenuBarUI
{
	public static ComponentUI createUI(JComponent c)
	{
		return new SENZMenuBarUI();
	}
	
    public void paint(Graphics g, JComponent c) 
    {
    	super.paint(g, c);
    	
    	// Non-opaque bars keep only what the basic delegate painted.
    	if (!c.isOpaque()) 
    		return;
    	
        Rectangle shape = new Rectangle(0, 0, c.getWidth(), c.getHeight());
        // Index 0 takes the bright colour and index 1 the dark colour.
        Point[] points = SENZUtils.getGradientPointsFor(c);
        
        Color dark = SENZLookAndFeel.getCurrentSENZTheme().getCompShadowGradient();
        Color bright = SENZLookAndFeel.getCurrentSENZTheme().getCompHighlightGradient();
        
	    SENZUtils.gradientFill(g, points[0], bright, points[1], dark, false, null, shape);
    }
}
