/*
 * Paints a scroll-style arrow button: a gradient or pressed-shade background, a filled triangular
 * arrow sized from the button height, and a one-pixel edge on two sides, with preferred sizes that
 * depend on direction. The constructor stores the width and the free-standing flag and reads the
 * shadow color from UIManager. paint fills the background itself or calls paintBackground, then
 * branches on direction. For buttons that are not free-standing, each branch enlarges w and h and
 * may shift the Graphics origin before drawing, then reverses both, so the caller's origin is
 * unchanged afterwards.
 */
package com.brilatra.common.laf.senz;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Point;
import java.awt.Rectangle;

import javax.swing.UIManager;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.metal.MetalScrollButton;

public class SENZArrowButton extends MetalScrollButton
{
	// This flag is also passed into the MetalScrollButton constructor.
	private boolean isFreeStanding = false;
	
	/**
	 * Static, so each new instance overwrites this value for every instance with the current
	 * "ScrollBar.darkShadow" color.
	 */
	private static Color shadowColor;
	
    /**
     * Base size used by getPreferredSize; each direction adds or subtracts one or two pixels from
     * it.
     */
    int buttonWidth;
	public SENZArrowButton(int direction, int width, boolean freeStanding) {
		super(direction, width, freeStanding);
        this.buttonWidth = width;
		this.isFreeStanding = freeStanding;
		shadowColor = UIManager.getColor("ScrollBar.darkShadow");
	}

	// Keeps the local flag in sync with the superclass.
	public void setFreeStanding(boolean freeStanding) {
		super.setFreeStanding(freeStanding);
		this.isFreeStanding = freeStanding;
	}
    
	public void paint(Graphics g) 
	{
		boolean leftToRight = SENZUtils.isLeftToRight(this);
		// check if we are enabled together with our parent
		final boolean isEnabled = getParent().isEnabled();

		ColorUIResource arrowColor = isEnabled?
                SENZLookAndFeel.getControlInfo():
                SENZLookAndFeel.getControlDisabled();

		boolean isPressed = getModel().isPressed();
    	int w = getWidth();
    	int h = getHeight();
        int totW = w;
        int totH = h;
        // Arrow depth in pixel rows or columns, e.g. a height of 15 gives (15+1)/4 = 4.
        int thick = (h+1)/4;

		
		// A pressed button gets a flat shadow fill instead of the gradient.
		if( isPressed )
		{
			g.setColor( SENZLookAndFeel.getControlShadow() );
			g.fillRect( 0, 0, w, h );
		}
		else
		{
			paintBackground(g);
		}
		// paint the arrow
		if( getDirection() == NORTH )
		{
			if( !isFreeStanding )
            {
				h++; // Weird sizes on non-freeStanding
				g.translate(0,-1);
                if( !leftToRight )
                {
                   w++;
				   g.translate(-1,0);
                }
                else
                   w+=2;
            }
			g.setColor( arrowColor );
			// Centers the arrow vertically: totH=15, thick=4 gives baseY=6, so rows 6..9 are drawn
			// 2, 4, 6 and 8 pixels wide, narrowest at the top, and the arrow points up.
			int baseY = (totH+1-thick)/2;
            int x = totW/2;
			for( int i = 0; i < thick; i++ )
			{
                g.drawLine( x-i, baseY+i, x+i+1, baseY+i  );
			}
            if( isEnabled )
            {
                g.setColor( shadowColor );
				// Edges are drawn after the arrow, in the enlarged width and height.
				g.drawLine(0, 0, w-2, 0);    // top
				g.drawLine(0, 0, 0, h-1);    // left   
               
            }
            else
                SENZUtils.drawDisabledBorder( g,
                                       0, 0,
                                       w, h+1 );

            if( !isFreeStanding )
            {
				h--; // restore original height
				g.translate(0,1);
                if( !leftToRight )
                {
				   w--;
				   g.translate(1,0);
                }
                else
                   w-=2; 
            }
		}
		else if( getDirection() == SOUTH )
		{
			if( !isFreeStanding )
            {
				h++; // Weird sizes on non-freeStanding
                if( !leftToRight )
                {
                   w++;
				   g.translate(-1,0);
                }
                else
                   w+=2;
            }
			g.setColor( arrowColor );
			// Starts from the bottom row (6+4-1=9 in the example above) and widens upward, so the
			// arrow points down.
			int baseY = (totH+1-thick)/2+thick-1;
            int x = totW/2;
			for( int i = 0; i < thick; i++ )
			{
				g.drawLine( x-i, baseY-i, x+i+1, baseY-i  );
            }
            if( isEnabled )
            {
                g.setColor( shadowColor );
				g.drawLine(0, 0, 0, h);    // left
				g.drawLine(0, h-1, w-1,  h-1); // bottom
            }
            else
				SENZUtils.drawDisabledBorder( g,
                                       0, -1,
                                       w, h+1 );
            // restore original height
            if( !isFreeStanding )
            {
				h--; 
                if( !leftToRight )
                {
				   w--;
				   g.translate(1,0);
                }
                else
                   w-=2;

            }
		}
		else if( getDirection() == EAST )
		{
			if( !isFreeStanding )
            {
				h+=2; // Weird sizes on non-freeStanding
                w++;
            }
			
			g.setColor( arrowColor );
			// Starts at the rightmost column and widens leftward, so the arrow points right.
			int baseX = (totW+1-thick)/2+thick-1;
			int y = totH/2;
			for( int i = 0; i < thick; i++ )
			{
				g.drawLine( baseX-i, y-i, baseX-i, y+i+1 );
			}
            if( isEnabled )
            {
                g.setColor( shadowColor );
				g.drawLine(0, 0, w-2, 0);   // top 
				g.drawLine( w-1,1, w-1, h-1 );  // right
            }
            else
				SENZUtils.drawDisabledBorder( g, -1, 0, w+1, h );
			
            if( !isFreeStanding )
            {
				h-=2;
                w--;
            }
		}
        else if( getDirection() == WEST )
		{
			if( !isFreeStanding )
            {
				h+=2; // Weird sizes on non-freeStanding
                w++;
				g.translate(-1,0);
            }
			
			g.setColor( arrowColor );
			// Starts at the leftmost column and widens rightward, so the arrow points left.
			int baseX = (totW+1-thick)/2;
			int y = totH/2;
			for( int i = 0; i < thick; i++ )
			{
				g.drawLine( baseX+i, y-i, baseX+i, y+i+1 );
			}
            if( isEnabled )
            {
                g.setColor( shadowColor );
				g.drawLine(0, 0, w-1, 0);   // top
                g.drawLine(0, 0, 0, h-2);   // left
            }
            else
				SENZUtils.drawDisabledBorder( g, 0, 0, w+1, h );
			
            // Undoes the size change and the shift from the top of this branch so later painting
            // keeps the original origin.
            if( !isFreeStanding )
            {
				h-=2;
                w--;
				g.translate(1,0);
            }
		}
	}

	public void paintBackground(Graphics g)
	{
		int w = getWidth();
		int h = getHeight();

        Point start;
        Point end;
        Rectangle fillBound;
		boolean horizontalArrow = false;
		
		if( getDirection() == EAST || getDirection() == WEST )
		{
			horizontalArrow=true;
		}

		// Horizontal arrows get a gradient running top to bottom, from (1,1) to (1,h); vertical
		// arrows get one running left to right, from (1,1) to (w,1).
		if (horizontalArrow) 
		{
            start = new Point(1, 1 );
            end = new Point( 1, h );
            fillBound = new Rectangle(1, 1, w, h/2 );
		}
		else
		{
            start = new Point(1, 1 );
            end = new Point( w, 1 );
            fillBound = new Rectangle(1, 1, w/2 , h);
		}

        // The fill area starts at (1,1) and extends one pixel past the button on the right and
        // bottom.
        Rectangle drawRect = new Rectangle(1, 1, w+1, h+1);
        SENZUtils.gradientFill(g,
            start, SENZLookAndFeel.getCurrentSENZTheme().getCompHighlightGradient(),
            end, SENZLookAndFeel.getCurrentSENZTheme().getCompShadowGradient(),
            false, null, drawRect);
    }

	public Dimension getPreferredSize() 
	{
        if( getDirection() == NORTH )
        {
            // With buttonWidth 15, a north arrow prefers 17x13, and a south arrow 16x14 unless
            // free-standing, which gives 16x15.
            return new Dimension(buttonWidth+2, buttonWidth-2);
        }
        else if( getDirection() == SOUTH )
        {
            return new Dimension(buttonWidth+1,buttonWidth-(isFreeStanding?0:1));
        }
        else if( getDirection() == EAST )
        {
            return new Dimension(buttonWidth-(isFreeStanding?0:1),buttonWidth+1);
        }
        else if( getDirection() == WEST )
        {
            return new Dimension(buttonWidth-1,buttonWidth+1);
        }
        // Reached only when the direction is none of the four compass values.
        return new Dimension(0,0);
	}
	
	public Dimension getMinimumSize()
	{
		// Minimum equals preferred, so layouts cannot shrink the button below its arrow size.
		return getPreferredSize();
	}

	public Dimension getMaximumSize()
	{
		// No upper bound, so a layout may stretch the button in both directions.
		return new Dimension(Integer.MAX_VALUE, Integer.MAX_VALUE);
	}
	
}
