/*
 * Shows a HyperlinkObject's name as an underlined label and reports clicks to a
 * HyperlinkObjListener. The constructor stores both, then setup applies the text, the LinkLabelUI,
 * the font and colors, and registers the label as its own mouse listener.
 */
package com.obroren.common.gui.util;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JLabel;

public class HyperlinkLabel extends JLabel implements MouseListener
{
    private HyperlinkObject     m_obj       = null;
    private HyperlinkObjListener    m_listener  = null;

    /**
     * contructor, accept null value for parameters: m_listener, font, fgc, bgc
     */
    public HyperlinkLabel( HyperlinkObjListener listener, HyperlinkObject obj, Font font, Color fgc, Color bgc )
    {
        m_obj       = obj;
        m_listener  = listener;

        // obj must not be null because its name is read here; listener may be null.
        setup( obj.getName(), font, fgc, bgc );
    }

    /**
     * accept null for font, fgc, bgc
     */
    private void setup( String text, Font font, Color fgc, Color bgc )
    {
        // A null or empty name shows as "---", so the label still has clickable text.
        if ( text == null || text.length() == 0 )
            text = "---"; // let's make empty content "---"

        setText( text );
        setUI( new LinkLabelUI() );
        setFont( font );
        setForeground( fgc );
        setBackground( bgc );
        addMouseListener( this );
    }

    public void mouseClicked(MouseEvent e) {
        if ( m_listener != null )
            m_listener.hyperlinkClicked( m_obj );
        else
            System.out.println( "Hyperlink is clicked, but no hyperlink listener was added to property panel" ); 
    }

    public void mousePressed(MouseEvent e) {
    }

    public void mouseReleased(MouseEvent e) {
    }

    public void mouseEntered(MouseEvent e) {
        // The hand cursor stays set after the mouse leaves, because mouseExited does not reset it.
        setCursor( Cursor.getPredefinedCursor( Cursor.HAND_CURSOR ) );
    }

    public void mouseExited(MouseEvent e) {
    }

}
