/*
 * Draws a second icon over a first one, centred horizontally and aligned at the top, with the
 * first icon alone setting the overall size.
 */
package com.obroren.efcm.gui;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 *  This is an icon that overlays one icon on top of another.
 */
public class OverlayIcon extends CornerOverlayIcon
{
    
    private final Icon icon1;    
    private final Icon icon2;

    public OverlayIcon( final Icon icon1, final Icon icon2 )
    {
        super( icon1, icon2 );
        this.icon1 = icon1;
        this.icon2 = icon2;
    }
    
    public void paintIcon( final Component component,
                           final Graphics graphics,
                           final int x,
                           final int y )
    {
        icon1.paintIcon( component, graphics, x, y );
        // Centring offset example: a 16-pixel-wide base and a 10-pixel-wide overlay put the
        // overlay at x + 3.
        icon2.paintIcon( component, graphics,
            x + ( getIconWidth()-icon2.getIconWidth() )/2, y );
    }
    
    public int getIconWidth()
    {
        // Width and height come only from icon1, so the overlay never enlarges the icon.
        return icon1.getIconWidth();
    }
    
    public int getIconHeight()
    {
        return icon1.getIconHeight();
    }
}
