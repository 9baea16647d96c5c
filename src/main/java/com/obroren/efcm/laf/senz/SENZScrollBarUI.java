/*
 * Scroll bar delegate that builds SENZ arrow buttons and, on enabled bars, lays two gradients over
 * the Metal thumb that meet at its middle. The near half fades from the thumbHighlight colour and
 * the far half from the thumbShadow colour. Each fades toward the colour that
 * SENZUtils.getTranslucentColor returns for it.
 */
package com.obroren.efcm.laf.senz;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JScrollBar;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.metal.MetalScrollBarUI;

public final class SENZScrollBarUI extends MetalScrollBarUI
{
    /**
     * Set when the basic install calls the create methods below.
     */
    private SENZArrowButton increaseButton, decreaseButton;
    
	public static ComponentUI createUI(JComponent c)
	{
		return new SENZScrollBarUI();
	}
	
    /**
     * scrollBarWidth and isFreeStanding are Metal fields that are already set when the buttons are
     * created.
     */
    protected JButton createDecreaseButton(int orientation)
    {
        decreaseButton = new SENZArrowButton(orientation, scrollBarWidth + 1,
                                             isFreeStanding);
        return decreaseButton;
    }
    
    protected JButton createIncreaseButton(int orientation)
    {
        increaseButton = new SENZArrowButton(orientation, scrollBarWidth + 1,
                                             isFreeStanding);
        return increaseButton;
    }    
    
    protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) 
    {
		// Metal paints the thumb first, and the gradients are drawn over it.
		super.paintThumb(g, c, thumbBounds);
		
		// only do this house keeping if we are enabled
		if (c.isEnabled()) 
		{
	        Point p1, p2, p3;	        
	        Color normal, bright;
	        Rectangle r1, r2;
	        
	        // For a vertical bar the gradients run across the thumb's width. With x=0 and
	        // width=14, p1=(1,y), p2=(7,y) and p3=(15,y); r1 spans x 1 to 8 and r2 spans x 7 to
	        // 15, so they overlap by one column at the centre.
	        if(scrollbar.getOrientation() == JScrollBar.VERTICAL)
	        {
	            p1 = new Point(thumbBounds.x+1, thumbBounds.y);
	            p2 = new Point(thumbBounds.x+thumbBounds.width/2, thumbBounds.y);
	            p3 = new Point(thumbBounds.x+thumbBounds.width+1, thumbBounds.y);
	            
	            r1 = new Rectangle(thumbBounds.x+1, thumbBounds.y, thumbBounds.width/2, thumbBounds.height);
	            r2 = new Rectangle(thumbBounds.x+thumbBounds.width/2, thumbBounds.y,
	            				   thumbBounds.width/2+1, thumbBounds.height);
	        }
	        else
	        {
	            // For a horizontal bar the same split runs across the thumb's height.
	            p1 = new Point(thumbBounds.x, thumbBounds.y+1);
	            p2 = new Point(thumbBounds.x, thumbBounds.y+thumbBounds.height/2);
	            p3 = new Point(thumbBounds.x, thumbBounds.y+thumbBounds.height+1);
	            
	            r1 = new Rectangle(thumbBounds.x, thumbBounds.y+1, thumbBounds.width, thumbBounds.height/2);
	            r2 = new Rectangle(thumbBounds.x, thumbBounds.y+thumbBounds.height/2, thumbBounds.width,
						   thumbBounds.height/2+1);
	        }
	        
	        bright = UIManager.getColor("ScrollBar.thumbHighlight");
	        normal = SENZUtils.getTranslucentColor(bright, 0);
	        // The first half runs from bright at p1 toward p2.
	        SENZUtils.gradientFill(g, p1, bright, p2, normal, false, null, r1);
	        
	        bright = UIManager.getColor("ScrollBar.thumbShadow");
	        normal = SENZUtils.getTranslucentColor(bright, 0);
	        // The second half runs from p3 back toward the same centre point p2, so the two fills
	        // meet there.
	        SENZUtils.gradientFill(g, p3, bright, p2, normal, false, null, r2);
		}
    }
}
