/*
 * Menu delegate that paints a theme gradient behind menus at rest. Armed, selected or nested menus
 * are left to the basic highlight painting. Top-level menus take their gradient points from
 * SENZUtils, and other items use a fixed vertical gradient.
 */
package com.obroren.efcm.laf.senz;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.basic.BasicMenuUI;

public final class SENZMenuUI extends BasicMenuUI
{
	public static ComponentUI createUI(JComponent c) 
	{
		return new SENZMenuUI();
	}

	protected void paintBackground(Graphics g, JMenuItem menuItem, Color bgColor) 
	{
		// Transparent menus get no background at all, neither gradient nor highlight.
		if (!menuItem.isOpaque())
			return;
		
        ButtonModel model = menuItem.getModel();

        // gradients are used for unarmed, unselected items that are not submenus
        if (!model.isArmed() && 
        	!model.isSelected() &&
            		(!(menuItem instanceof JMenu) || ((JMenu)menuItem).isTopLevelMenu()))
        	
        {
            // Saved so the caller's Graphics colour is the same after the fill.
            Color oldColor = g.getColor();

            Rectangle shape = new Rectangle(0, 0, menuItem.getWidth(), menuItem.getHeight());
            Point[] points = null;
            
            // The boolean form of getGradientPointsFor is used only for top-level menus.
            if (menuItem instanceof JMenu && ((JMenu)menuItem).isTopLevelMenu())
            	points = SENZUtils.getGradientPointsFor(menuItem, true);
            else
            {
	            points = new Point[2];
	            
	            // fixed vertical gradient starting 5 pixels below the top of the item
	            points[0] = new Point(0, 5);
	            // For a height of 20, bright at y=5 fades to dark at y=20.
	            points[1] = new Point(0, menuItem.getHeight());
            }
            
            Color dark = SENZLookAndFeel.getCurrentSENZTheme().getCompShadowGradient();
            Color bright = SENZLookAndFeel.getCurrentSENZTheme().getCompHighlightGradient();
            
    	    SENZUtils.gradientFill(g, points[0], bright, points[1], dark, false, null, shape);
                
            g.setColor(oldColor);
        }
        else
            super.paintBackground( g, menuItem, bgColor );
    }
}
