/*
 * Toggle button delegate that paints opaque buttons with a highlight-to-shadow gradient from the
 * current theme. It then has the Metal delegate paint the rest while the button is temporarily
 * marked non-opaque. Inside a JToolBar the gradient follows the theme's toolbar button mode,
 * switching to the rollover mode while the pointer is over the button.
 */
package com.brilatra.common.laf.senz;

import java.awt.Color;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.AbstractButton;
import javax.swing.ButtonModel;
import javax.swing.JComponent;
import javax.swing.JToolBar;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalToggleButtonUI;

/**
 * Extend the java look and feel with goodies for the SENZ.
 *
 */

public final class SENZToggleButtonUI
    extends MetalToggleButtonUI
{
    /**
     * One shared instance for every button; it keeps no per-button state.
     */
    private static final SENZToggleButtonUI toggleButtonUI = new SENZToggleButtonUI();
    
    public static ComponentUI createUI(JComponent btn)
    {
	return(toggleButtonUI);
    }
    
    public void paint(final Graphics g, final JComponent c)
    {
	// Records whether opacity must be restored after the Metal delegate paints.
	boolean b = false;
	
	if (c.isOpaque())
	{
	    Point p0 = null;
	    Point p1 = null;
	    Rectangle r = null;
	    
	    final Container parent = c.getParent();
	    
	    Color c0 = null;
	    Color c1 = null;

        ColorUIResource shadowGradient = SENZLookAndFeel.getCurrentSENZTheme().getCompShadowGradient();
        ColorUIResource highlightGradient = SENZLookAndFeel.getCurrentSENZTheme().getCompHighlightGradient();
		
	    b = true;
	    
	    if (parent instanceof JToolBar)
	    { 
		int mode = SENZLookAndFeel.getCurrentSENZTheme().getToolBarBtnMode();
		ButtonModel m = ((AbstractButton)c).getModel();
		
		// The rollover mode replaces the normal mode unless it is DEFAULT_ROLLOVER_BEHAVIOR.
		if (m.isRollover()  &&  SENZLookAndFeel.getCurrentSENZTheme().getToolBarRolloverBtnMode() != SENZTheme.DEFAULT_ROLLOVER_BEHAVIOR)
		{
		    mode = SENZLookAndFeel.getCurrentSENZTheme().getToolBarRolloverBtnMode();
		}
		
		if (mode == SENZTheme.LOWERED_TOOLBAR_BTN)
		{
		    // Lowered uses the two returned points in swapped order.
		    final Point[] gradientPoints = SENZUtils.getGradientPointsFor(c, false);
		    p0 = gradientPoints[1];
		    p1 = gradientPoints[0];
		}
		else if (mode == SENZTheme.SMOOTH_TOOLBAR_BTN)
		{
		    final Point[] gradientPoints = SENZUtils.getGradientPointsFor(c);
		    p0 = gradientPoints[0];
		    p1 = gradientPoints[1];
		}
		else
		{
		    // Raised and any other mode value: a fixed gradient from (5, 5) to the bottom-right
		    // corner.
		    p0 = new Point(5, 5);
		    p1 = new Point(c.getWidth(), c.getHeight());
		}
		
		c0 = highlightGradient;
		c1 = shadowGradient;
		
		r = new Rectangle(0, 0,  c.getWidth(), c.getHeight() );
	    }
	    else
	    {
		// Outside a toolbar: the same vertical gradient as the table header, with highlight at
		// two-thirds height and shadow at the top.
		p0 = new Point(0, c.getHeight() * 2/3);
		p1 = new Point(0, 0);
		
		c0 = highlightGradient;
		c1 = shadowGradient;
		
		r = new Rectangle(0, 0,  c.getWidth(), c.getHeight() );
	    }
	    
	    SENZUtils.gradientFill(g, p0, c0, p1, c1, false, null, r);
	}
	
	// Paint transparent, then reset to original
	
	c.setOpaque( false );
	super.paint(g, c);
	
	if (b)
	{
	    // Restores opacity only for buttons that were opaque on entry.
	    c.setOpaque(true);
	}
	
    }
}
