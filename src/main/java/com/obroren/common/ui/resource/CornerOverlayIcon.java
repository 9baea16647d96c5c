package com.obroren.common.ui.resource;

import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Overlays a small icon in a corner of a "background" icon.
 * This is useful for indicating some state change on an object.
 */
public class CornerOverlayIcon implements Icon {
    /**
     * Any other corner value paints only the base icon.
     */
    public final static int LEFT_CORNER = 1;
    public final static int RIGHT_CORNER = 2;
    
    private final Icon base;
    private final Icon cornerIcon;

    /**
     * Defaults to the right corner, bottom position.
     */
    int corner = RIGHT_CORNER;

    // vertical position; 1 means top, anything else bottom
    int verticalPosition = 3;

    /**
     * Create a new <code>CornerOverlayIcon</code> using the specified
     * "base" and an icon to place in the bottom right corner.
     * @param base the "base background" icon
     * @param cornerIcon the small icon to display in the bottom right corner
     */
    public CornerOverlayIcon(Icon base, Icon cornerIcon){
        this.base = base;
        this.cornerIcon = cornerIcon;
        corner = RIGHT_CORNER;
    }
    
    /**
     * Create a new <code>CornerOverlayIcon</code> using the specified
     * "base" and an icon to place in the given top corner.
     * @param base the "base background" icon
     * @param cornerIcon the small icon to display in the corner
     * @param corner the corner to use
     */
    public CornerOverlayIcon(Icon base, Icon cornerIcon, int corner){
        // This form always uses the top position.
        this(base, cornerIcon, corner, 1);
    }
        
    /**
     * Create a new <code>CornerOverlayIcon</code> using the specified
     * "base" and an icon to place in the corner.
     * @param base the "base background" icon
     * @param cornerIcon the small icon to display in the corner
     * @param corner the corner to use
     * @param verticalAlignment 1 for top, anything else for bottom
     */
    public CornerOverlayIcon(Icon base, Icon cornerIcon, int corner, int verticalAlignment){
        this.base = base;
        this.cornerIcon = cornerIcon;
        this.corner = corner;
        this.verticalPosition = verticalAlignment;
    }
    
    /**
     * Paint the icons to the component top-left corner at (x,y).
     * The cornerIcon is placed in the selected corner.
     * @param c the component to paint on (passed to base and cornerIcon)
     * @param g the graphics context
     * @param x the x coordinate of the icon's top-left corner
     * @param y the y coordinate of the icon's top-left corner
     */
    public void paintIcon(Component c, Graphics g, int x, int y) {
        // The base is painted first so the corner icon is drawn over it.
        base.paintIcon(c,g,x,y);
        switch (corner) {
          case RIGHT_CORNER:
          // 4 is handled the same as the right corner.
          case 4:
          {
            // The vertical position is compared with LEFT_CORNER only because it equals 1, meaning
            // top.
            if (verticalPosition == LEFT_CORNER)
                cornerIcon.paintIcon(c,g,x + getIconWidth()-cornerIcon.getIconWidth(),y);
            else
            cornerIcon.paintIcon(c,g,x + getIconWidth()-cornerIcon.getIconWidth(),y + (getIconHeight()-cornerIcon.getIconHeight()));
            break;
          }
          case LEFT_CORNER:
            // The left corner is always drawn at the top, whatever verticalPosition holds.
            cornerIcon.paintIcon(c,g,x,y);
            break;
        }
    }

    /**
     * Size follows the base alone, so a larger corner icon is painted past its bounds.
     */
    public int getIconWidth() {
        return base.getIconWidth();
    }

    public int getIconHeight() {
        return base.getIconHeight();
    }

}
