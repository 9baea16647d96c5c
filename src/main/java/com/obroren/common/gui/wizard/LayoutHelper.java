package com.obroren.common.gui.wizard;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.Insets;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.border.Border;

/**
 * Helper class for the swing dialogs to format the wizard dialogs.
 */
public class LayoutHelper
{

    public static final int EMPTY_BORDER_TOP = 12;
    public static final int EMPTY_BORDER_LEF = 12;
    public static final int EMPTY_BORDER_BOTTOM = 11;
    public static final int EMPTY_BORDER_RIGHT = 11;
    /**
     * These copy the WizardDlg fonts when this class loads; later changes to those fields are not
     * seen.
     */
    public static Font m_fntNormal = WizardDlg.normalFont;
    public static Font m_fntBold = WizardDlg.boldFont;    
    
    /**
     * Creates the default border for the wizard step
     * @return Border
     */
    public static Border createDefaultBorder()
    {
        return BorderFactory.createEmptyBorder( EMPTY_BORDER_TOP, EMPTY_BORDER_LEF, EMPTY_BORDER_BOTTOM, EMPTY_BORDER_RIGHT ); // Top, Left, Bottom, Right
    }

    /**
     * Adds components to grid bag layout
     * @param container
     * @param comp
     * @param gbc
     * @param gix
     * @param giy
     * @param gwx
     * @param gwy
     * @param wx
     * @param wy
     * @param ins
     * @param wthx
     * @param wthy
     */
    public static void addComp(Container container, Component comp, GridBagConstraints gbc,
            int gix, int giy, int gwx, int gwy, int wx, int wy, Insets ins, double wthx, double wthy)
    {
        // The int parameters map as follows: wx is the anchor and wy is the fill, not weights; the
        // weights come from wthx and wthy.
        gbc.gridx = gix;
        gbc.gridy = giy;
        gbc.gridwidth = gwx;
        gbc.gridheight = gwy;
        gbc.anchor = wx;
        gbc.fill = wy;
        // This overload sets the insets; the other keeps whatever insets the shared gbc already
        // holds.
        gbc.insets = ins;
        gbc.weightx = wthx;
        gbc.weighty = wthy;
        // The add uses the constraints right away, so one gbc can be reused across calls.
        container.add(comp, gbc);
    } 

    /**
     * Adds components to grid bag layout
     * @param container
     * @param comp
     * @param gbc
     * @param gix
     * @param giy
     * @param gwx
     * @param gwy
     * @param wx
     * @param wy
     * @param wthx
     * @param wthy
     */
    public static void addComp(Container container, Component comp, GridBagConstraints gbc,
            int gix, int giy, int gwx, int gwy, int wx, int wy, double wthx, double wthy)
    {
        gbc.gridx = gix;
        gbc.gridy = giy;
        gbc.gridwidth = gwx;
        gbc.gridheight = gwy;
        gbc.anchor = wx;
        gbc.fill = wy;
        gbc.weightx = wthx;
        gbc.weighty = wthy;
        container.add(comp, gbc);
    }
    
    /**
     * Return the HTML version of the the label from the string that is passed.
     * @param s
     * @return String
     */
    public static String getHTMLString( String s )
    {
        // Input already wrapped in the html and body tags in any case is returned unchanged;
        // anything else is wrapped. A null input throws.
        if ( ( s.toUpperCase().indexOf( "<HTML><BODY>" ) > -1 ) && ( s.toUpperCase().indexOf( "</BODY></HTML>" ) > -1 ) )
            return s;
        // Example: "Hi" becomes "<HTML><BODY>Hi</font></BODY></HTML>". Swing renders strings that
        // begin with <html> as HTML, so labels wrap and take markup.
        return "<HTML><BODY>" + s + "</font></BODY></HTML>";
    }

    /**
     * Create the title pane for the step where the shaded areas is to be put
     * @param caption
     * @return JPanel
     */
    public static JPanel createTitlePane( String caption )
    {
        JPanel jpnlTitlePane; // title pane

        // Create and setup title pane.
        jpnlTitlePane = new JPanel();
        jpnlTitlePane.setBackground( ColorAndFont.ROADMAP_BG );
        jpnlTitlePane.setLayout( new BoxLayout( jpnlTitlePane, BoxLayout.Y_AXIS ) );

        // Create and add the caption to the title pane:
        JLabel lblCaption = new JLabel( caption );
        // With alignment Y set to 0, the caption lines up with the top edge when laid out.
        lblCaption.setAlignmentY( 0.0f );
        jpnlTitlePane.add( lblCaption );
        jpnlTitlePane.add( Box.createVerticalStrut( 5 ) );
        jpnlTitlePane.add( new JSeparator( SwingConstants.HORIZONTAL ) );

        return jpnlTitlePane;
    }

    /**
     * Change the color of the step on the pop up roadmap of the wizard.
     * @param comp
     * @param hilight
     */
    public static void setStepsColor( JComponent comp, boolean hilight )
    {
        Color newBg = hilight ? ColorAndFont.ROADMAP_HIGHLIGHT : ColorAndFont.ROADMAP_BG;
        comp.setFont( hilight ? m_fntBold : m_fntNormal );    
        comp.setForeground( hilight ? ColorAndFont.ROADMAP_FG : ColorAndFont.ROADMAP_FG_DISABLED );
        comp.setBackground( newBg );
        // It must be opaque or the background color will not be painted for a JLabel.
        comp.setOpaque( true );
    }
}
