package com.brilatra.common.laf.senz;

import java.awt.Color;
import java.awt.Component;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Point;
import java.awt.Shape;
import java.awt.Stroke;

import javax.swing.JComponent;
import javax.swing.JMenuBar;
import javax.swing.JToolBar;
import javax.swing.SwingConstants;

/** <p>This has a collection of utility methods that are used by SENZ. 
 * It can be used stand alone as well.</p>
 */

public final class SENZUtils {
    /** Pass this value in as "op" to the gradientOperation method to 
     * fill your select area with the defined gradient */
    public static final int FILL_OP=0;
    /** Pass this value in as "op" to the gradientOperation method to 
     * draw your select area with the defined gradient */
    public static final int DRAW_OP=1;
    /** Pass this value in as "op" to the gradientOperation method to 
     * both fill and draw your select area with the defined gradient */
    public static final int FILL_AND_DRAW_OP=2;
    
    /** Pass this value in as the "useParent" to the getGradientPointsFor,
     * and your gradient points will be aligned with the Parent components 
     * bounds */
    public static final boolean USE_PARENT_FOR_GRADIENT=true;
    /** Pass this value in as the "useParent" to the getGradientPointsFor,
     * and your gradient points will be aligned with the actual components 
     * bounds */
    public static final boolean USE_THIS_COMPOENT_FOR_GRADIENT=false;
    
    /**
     * Pixel inset for the light end of the gradient in getGradientPointsFor.
     */
    public static final int LIGHT_GRADIENT_COORDINATE=5;
    
    /**
     * Value for the useCyclicGradient argument; false keeps colors fixed outside the two gradient
     * points.
     */
    public static final boolean USE_CYCLIC_GRADIENT_FILL=false;
    
    /** <p>A small convenience method that encapsulates 
     * <code>c.getComponentOrientation().isLeftToRight()<code></p>
     * @param c A JComponent
     * @return A boolean value that indicates true if c uses the 
     *         left to right ComponentOrientation
     */
    public static boolean isLeftToRight(Component c) {
        return c.getComponentOrientation().isLeftToRight();
    }
    
    /** <p>Draws a one pixel rectangle in the control shadow color.</p>*/
    public static void drawDisabledBorder (Graphics g, int x, int y,
                                           int width, int height) {
        g.setColor(SENZLookAndFeel.getControlShadow());
        // drawRect covers width+1 by height+1 pixels, so 1 is taken off to stay inside the area,
        // e.g. width 10 spans x to x+9.
        g.drawRect( x, y, width-1, height-1);
    }
    
    /** <p>Returns a copy of <b>col</b> with the given alpha, or null for null.</p> */
    public static Color getTranslucentColor(Color col, int alpha) {
        if(null == col)
            return null;
        // alpha must be 0 to 255, or the Color constructor throws IllegalArgumentException.
        return new Color(col.getRed(), col.getGreen(), col.getBlue(), alpha);
    }
    
    /** <p>Returns a UIResource copy of <b>col</b> with the given alpha, or null for null.</p> */
    public static Color getTranslucentColorUIResource(Color col, int alpha) {
        if(null == col)
            return null;
        return new SENZColorUIResource(col.getRed(), col.getGreen(), col.getBlue(),
                                       alpha);
    }
    
    /** <p>Fills <b>shape</b> with a gradient from <b>gradCycleStart</b> to <b>
     * gradCycleEnd</b>. Does nothing if any argument other than
     * <b>stroke</b> is null.</p>
     * @param gradCycleStart The start co-ordinates of the gradient.
     * @param startCol The gradient color start value.
     * @param gradCycleEnd The end co-ordinates of the gradient.
     * @param endCol the Gradient color end value.
     * @param useCyclicGradient If set to true the gradient will not 
     *                          be fixed between gradCycleStart and 
     *                          gradCyleEnd. Instead the gradient will 
     *                          continue cycling. If false, then the 
     *                          gradient will be bounded i.e. between
     *                          then edges.
     * @param stroke The Stroke object to set, if not null
     * @param shape The Shape that needs to be filled or drawn.
     */
    public static void gradientFill(
                 Graphics g,
                 Point gradCycleStart,
                 Color startCol,
                 Point gradCycleEnd,
                 Color endCol,
                 boolean useCyclicGradient,
                 Stroke stroke,
                 Shape shape) {
        gradientOperation(g, gradCycleStart, startCol,
                       gradCycleEnd, endCol, useCyclicGradient, stroke,
                       shape, FILL_OP);
    }

    /** <p>Draws the outline of <b>shape</b> with a gradient from
     * <b>gradCycleStart</b> to <b>gradCycleEnd</b>, using <b>stroke</b>
     * if it is not null.</p>*/
    public static void gradientDraw(
                 Graphics g,
                 Point gradCycleStart,
                 Color startCol,
                 Point gradCycleEnd,
                 Color endCol,
                 boolean useCyclicGradient,
                 Stroke stroke,
                 Shape shape) {
        gradientOperation(g, gradCycleStart, startCol,
                       gradCycleEnd, endCol, useCyclicGradient, stroke,
                       shape, DRAW_OP);
    }
    
    /**
     * FILL_OP fills, DRAW_OP draws the outline, and any other op does both. The paint and any
     * stroke stay set on g afterwards.
     */
    public static void gradientOperation(Graphics g,
                                          Point gradCycleStart,
                                          Color startCol,
                                          Point gradCycleEnd,
                                          Color endCol,
                                          boolean useCyclicGradient,
                                          Stroke stroke,
                                          Shape shape,
                                          int op){
        if (g==null || gradCycleStart==null || startCol==null ||
            gradCycleEnd==null || endCol==null || shape==null)
            return;
        
        // g must be a Graphics2D, or this cast throws ClassCastException.
        Graphics2D g2d=(Graphics2D)g;
        // When not cyclic, points before the start take startCol and points past the end take
        // endCol.
        GradientPaint gp=new GradientPaint(gradCycleStart, startCol, gradCycleEnd, endCol, useCyclicGradient);
        g2d.setPaint(gp);
        
        if(stroke != null)
            g2d.setStroke(stroke);
        
        switch(op){
            case FILL_OP:
                g2d.fill(shape);
                break;
            case DRAW_OP:
                g2d.draw(shape);
                break;
            // FILL_AND_DRAW_OP and any unknown op land here. The fill goes first so the outline is
            // drawn on top of it.
            default:
                g2d.fill(shape);
                g2d.draw(shape);
                break;
        }
    }
    
     /**
      * Uses useParent true. For a toolbar or menu bar this puts the inset at the start point
      * instead of the end point.
      */
     public static final Point[] getGradientPointsFor(JComponent c) {
        return getGradientPointsFor(c, true);
    }
    /** <p>Works out the gradient start and end points for a JToolBar or
     * JMenuBar, following the toolbar's orientation. If <b>c</b> is
     * neither and useParent is true, the points are computed from its
     * JToolBar or JMenuBar parent, offset by <b>c</b>'s location; if the
     * parent is neither, null is returned. The light end of the gradient
     * is moved in by LIGHT_GRADIENT_COORDINATE pixels.</p>*/
    public static final Point[] getGradientPointsFor(JComponent c,
                                                     boolean useParent) {
        JToolBar        t=null;
        JMenuBar        m=null;
        Point           p1=null;
        Point[]         points=null;
        int             orientation=SwingConstants.HORIZONTAL;
        
        // Stays (0,0) unless the gradient is aligned to a parent.
        p1=new Point(0 ,0);
        
        // A component that is neither kind, with useParent false, uses its own bounds and is
        // treated as horizontal.
        if (c instanceof JToolBar )
            t=(JToolBar)c;
        else if (c instanceof JMenuBar ) 
            m=(JMenuBar)c;
        else if (useParent) {
            // Subtracting c's location from the parent's points lets children share one continuous
            // gradient. Example: a button at (40,3) in a horizontal toolbar 30 high gets (-40,2)
            // to (-40,27).
            p1=c.getLocation();
            if (c.getParent() instanceof JToolBar ) {
                t=(JToolBar)c.getParent();
                c=t;
            }
            else if (c.getParent() instanceof JMenuBar )
                c=(JMenuBar)c.getParent();
            else
                return null;
        }

        points=new Point[2];
        
        // Only toolbars can be vertical; menu bars always take the horizontal branch.
        orientation=(t == null ? SwingConstants.HORIZONTAL : t.getOrientation());
        
        /* Horizontal gradients run top to bottom, vertical ones left to
         * right, with the light end inset by LIGHT_GRADIENT_COORDINATE. */
        if(orientation==SwingConstants.HORIZONTAL) {
            if(!useParent) {
                points[0]=new Point(0, 0);
                
                // Example: height 30 gives (0,0) to (0,25).
                points[1]=new Point(0, c.getHeight()-LIGHT_GRADIENT_COORDINATE);
            }
            else {
                // With useParent the inset moves to the start point, and the end reaches the
                // parent's full height.
                points[0]=new Point(-p1.x, LIGHT_GRADIENT_COORDINATE-p1.y);
                points[1]=new Point(-p1.x, c.getHeight()-p1.y);
            }
        }
        else {
            if(!useParent) {
                points[0]=new Point(0, 0);
                points[1]=new Point(c.getWidth()-LIGHT_GRADIENT_COORDINATE, 0);
            }
            else {
                // The vertical case mirrors the horizontal one on the x axis, with the inset at
                // the left.
                points[0]=new Point(LIGHT_GRADIENT_COORDINATE-p1.x, -p1.y);
                points[1]=new Point(c.getWidth()-p1.x, -p1.y);
            }
        }
        return points;
    }
}
