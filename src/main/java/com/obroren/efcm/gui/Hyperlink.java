package com.obroren.efcm.gui;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.Icon;
import javax.swing.JButton;

/**
 * Subclass of JButton that implements a standard hyperlink.
 */
public class Hyperlink extends JButton {
    
    public Hyperlink() {
        super();
    } // end constructor.

    public Hyperlink(Icon icon) {
        super(icon);
    } // end constructor.

    public Hyperlink(String label) {
        super(label);
    } // end contructor.

    public Hyperlink(Action a) {
        super(a);
    } // end constructor.

    public Hyperlink(String label, Icon icon) {
        super(label,icon);
    } // end constructor.

    /**
     * This is the implementation of the JButton that is called by all
     * of the constructors.
     */
    protected void init(String text, Icon icon)
    {
       // JButton's constructors call init, so this styling applies to every Hyperlink constructor.
       super.init(text, icon);

        // Make the the default buttony feeling go away.
        setOpaque( false );
        setForeground( Color.blue );
        setBorder(null);
        setFont(new java.awt.Font("SansSerif", Font.PLAIN, 12));
        // When we are over the object, change the cursor to
        // be HAND.
        addMouseListener( new MouseAdapter(){
            public void mouseEntered(MouseEvent e){
                setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
            }
            public void mouseExited(MouseEvent e) {
                // A null cursor falls back to the parent's cursor.
                setCursor(null);
                }
                });
    }

    /**
     * Repaint the hyperlink to include the underscore marking.
     */
    public void paintComponent(Graphics g) {
        super.paintComponent(g);
 
        Dimension prefSize = getPreferredSize();
        Dimension size = getSize();
        int yAdj = 0;
        int verticalPos = getVerticalTextPosition();
        // The shift matches how the text moves when the button is taller than its preferred size;
        // TOP needs no shift.
        if( verticalPos == AbstractButton.CENTER )
            yAdj = (int)(( size.getHeight() - prefSize.getHeight() ) / 2 );
        else if( verticalPos == AbstractButton.BOTTOM )
            yAdj = (int)( size.getHeight() - prefSize.getHeight() );

        // Now that we have adjusted (or not) the position, determine
        // where to paint the underscore.
        Font f = getFont();
        FontMetrics fm = g.getFontMetrics(f);
        // Two pixels above the font height keeps the line under the text inside the button. The
        // line spans the whole width, not just the text.
        int ypos = fm.getHeight() + yAdj - 2; 
        g.setColor(getForeground());
        g.drawLine(0, ypos, getSize().width, ypos);
    }
}
