package com.brilatra.common.plaf;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.Border;

/** 
 * A thin border with a configurable raised or lowered bevel look. When no
 * highlight or shadow color is given, they are derived from the painted
 * component's background.
 */

public class ThinBorder implements Border {

    // Constant for raised 
    public final static int RAISED = 0;

    // Constant for lowered 
    public final static int LOWERED = 1;

    // thickness of this border
    public static final int thickness = 1;

    // Stores the border type
    protected int _type = RAISED;

    // The highlight color for the bevel effect.
    protected Color _highlight = null;
    
    // The shadow color for the bevel effect
    protected Color _shadow = null;
    
    /**
     * <p>Creates a LOWERED border whose highlight and shadow colors are
     * calculated from brighter() and darker() calls on the painted
     * component's background color.</p>
     */
    public ThinBorder() {
        // Lowered, with both colors taken from the background at first paint.
        this(LOWERED);
    }

    /** 
     * @param type The border type i.e. RAISED or LOWERED. Any type other
     * than RAISED is painted as LOWERED.
     */
    public ThinBorder(int type) {
        this(type, null, null);
    }
    
    /** 
     * @param type The border type i.e. RAISED or LOWERED. Any type other
     * than RAISED is painted as LOWERED.
     * @param highlight The color to use for the bevel highlight effect
     * @param shadow The color to uses for the bevel shadow effect
     */
    public ThinBorder(int type, Color highlight, Color shadow) {
        // type is not checked; any value other than RAISED paints lowered. Null colors are derived
        // on first use.
        _type = type;
        _highlight = highlight;
        _shadow = shadow;
    }

    /**
     * Returns whether or not this border is opaque.
     * @return whether or not this border is opaque.
     **/
    public boolean isBorderOpaque() {
        // The single one-pixel pass paints every edge pixel, so nothing shows through the border.
        return true;
    }
    
    /**
     * <p>Returns the inset values for this border, one pixel on each side.</p>
     * @param c The Component this ThinBorder is painted on.
     * @return the inset values for this border.
     **/
    public Insets getBorderInsets( Component c ) {
        // Always 1 on each side. A new Insets is returned each time, so callers may change it.
        return new Insets( thickness, thickness, thickness, thickness );
    }

    /**
     * <p>Returns the highlight color, deriving it from the component's
     * background the first time if none was given.</p>
     * @param c The Component this ThinBorder is painted on.
     */
    public Color getHightlightColor(Component c) {
        // Derived once and cached. Later background changes, or other components sharing this
        // border, reuse the first color.
        if (null == _highlight)
            _highlight = c.getBackground().brighter();
        return _highlight;
    }

    /**
     * <p>Returns the shadow color, deriving it from the component's
     * background the first time if none was given.</p>
     * @param c The Component this ThinBord is painted on.
     */
    public Color getShadowColor(Component c) {
        // Cached the same way as the highlight, from whichever component is painted first.
        if (null == _shadow)
            _shadow = c.getBackground().darker();
        return _shadow;
    }
    
    /**
     * <p>Paints the bevelled border according to the border type.</p>
     * @param c The Component this ThinBorder is painted on.
     * @param g The graphics context.
     * @param x The x position of the painted border.
     * @param y The y position of the painted border.
     * @param width The width of the painted border.
     * @param height The height of the painted border.
     **/
    public void paintBorder( Component c, Graphics g, int x, int y,
            int width, int height ) {

        // Shorthand
        Color highlightCol = _type == RAISED ?
            getHightlightColor( c ) : getShadowColor( c );

        // Shorthand
        Color shadowCol = _type == RAISED ?
            getShadowColor( c ) : getHightlightColor( c );

        // Bevel count
        int bevel = 0;

        // Draw the border(s). Once for highlight, once for shadow every
        // border thickness
        for( ; bevel >=0; bevel-- ) {
            // Set highlight color and draw the top and left sides
            g.setColor( highlightCol );

            // Top
            g.drawLine( x + bevel, y + bevel, x+width - bevel - 1, y+bevel );

            // Left
            g.drawLine( x + bevel, y + bevel, x+bevel, y + height - bevel - 1 );

            // Now set shadow and draw the right and bottom
            g.setColor( shadowCol );

            // Right
            g.drawLine( x + width - bevel - 1, y + bevel, x + width - bevel - 1,
                (y+height) - bevel - 1 );

            // Bottom
            g.drawLine( x + bevel, y + height - bevel - 1, x+width - bevel - 1,
                (y+height) - bevel - 1 );
        }
    }

}
