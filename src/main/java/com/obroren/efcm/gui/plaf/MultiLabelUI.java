/*
 * Lays out and paints MultiLabel components as an icon plus one or more lines of text. createUI
 * hands every label the same instance. installDefaults reads the MultiLabel.* keys once into
 * fields shared by all labels. paint and getPreferredSize both pass the label's settings to
 * LabelUtilities.layoutMultiLineLabel, which fills shared static rectangles. paint then draws the
 * icon and hands the returned lines to paintText, while getPreferredSize joins the rectangles into
 * a size.
 */
package com.obroren.efcm.gui.plaf;

import com.obroren.efcm.gui.component.LabelUtilities;
import com.obroren.efcm.gui.component.MultiLabel;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;

import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.LookAndFeel;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.plaf.ComponentUI;
import javax.swing.plaf.UIResource;
import javax.swing.plaf.metal.MetalLabelUI;

public class MultiLabelUI extends MetalLabelUI {

    /* Make a static, shared UI instance */
    private static MultiLabelUI multiLabelUI = null;

    /**
     * Read once from UIManager and used by paintText for disabled labels.
     */
    private Color disabledForeground = null;

    //Cached UI keys
    protected int defaultTextIconGap = 0;

    // flag for having initialized defaults
    private boolean defaults_initialized = false;
    /**
     * These static rectangles and insets are shared by every label and every call. Each layout
     * call overwrites them, so their values hold only until the next layout.
     */
    private static final String propertyPrefix = "MultiLabel.";
    private static Rectangle iconR         = new Rectangle();
    private static Rectangle _textR           = new Rectangle();
    private static Rectangle viewR         = new Rectangle();
    private static Insets   insets         = new Insets(0,0,0,0);

    /**
     * Made on the first call; every MultiLabel then shares this one instance and its cached
     * defaults.
     */
    public static ComponentUI createUI( JComponent c ) {
        if( multiLabelUI == null ) {
            multiLabelUI = new MultiLabelUI();
        }
        return multiLabelUI;
    }

    protected String getPropertyPrefix() {
        return propertyPrefix;
    }

    public void installDefaults( JLabel c ) {
        String pp = getPropertyPrefix();
        // The cast means installing on a plain JLabel throws ClassCastException.
        MultiLabel label = (MultiLabel)c;

        //----------------------------------------------------------------------
        // only do this initialization once, then store in local cache for
        // rapid retrieval from UIManager.
        //----------------------------------------------------------------------
        if( defaults_initialized == false ) {
            disabledForeground = UIManager.getColor( pp + "disabledForeground" );
            // The textIconGap key must hold an Integer; CommonLookAndFeel sets it to 4.
            defaultTextIconGap = ((Integer)UIManager.get(pp+"textIconGap") ).intValue();
            defaults_initialized = true;
        }

        label.setIconTextGap( defaultTextIconGap );
        // A margin set by application code is kept; only a null margin or a UIResource one is
        // replaced.
        if( label.getTextMargin() == null || label.getTextMargin() instanceof UIResource ) {
            label.setTextMargin( UIManager.getInsets( pp+"textMargin" ) );
        }

        // install colors for the MultiLabel UI
        LookAndFeel.installColorsAndFont( c, pp + "background",
                pp + "foreground",
                pp + "font" );
    }

    /**
     * Clearing the flag makes the next installDefaults read the keys again, so new look-and-feel
     * values are picked up.
     */
    protected void uninstallDefaults(JLabel c) {
        super.uninstallDefaults(c);
        disabledForeground = null;
        defaults_initialized = false;
    }

    public void paint( Graphics g, JComponent c ) {
        MultiLabel label       = (MultiLabel)c;
        FontMetrics fm         = g.getFontMetrics();
        String text            = label.getText();
        Icon icon              = (label.isEnabled()) ? label.getIcon() : label.getDisabledIcon();

        // With neither an icon nor text there is nothing to lay out.
        if ((icon == null) && (text == null)) {
            return;
        }

        // Reuses the static Insets object rather than allocating one per paint.
        insets = c.getInsets(insets);
        viewR.x = insets.left;
        viewR.y = insets.top;
        // For a width of 100 with insets of 2 left and 3 right, the view is 95 wide starting at x
        // 2.
        viewR.width = c.getWidth() - (insets.left + insets.right);
        viewR.height = c.getHeight() - (insets.top + insets.bottom);

        // Fills iconR and _textR and returns the lines to draw, or null when there is no text.
        String[] labelText =
            LabelUtilities.layoutMultiLineLabel(
                fm,
                icon,
                text,
                label.getTextMargin(),
                label.getVerticalAlignment(),
                label.getHorizontalAlignment(),
                label.getVerticalTextPosition(),
                label.getHorizontalTextPosition(),
                label.getMinimumLines(),
                label.getMaximumLines(),
                viewR, iconR, _textR, null, 0,
                defaultTextIconGap,
                label.isWrapText());

            if (icon != null) {
                icon.paintIcon(c, g, iconR.x, iconR.y);
            }

            if( labelText != null ) {
                paintText(g, label, _textR, labelText );
            }
    }

    protected void paintText(Graphics g,
                             MultiLabel label,
                             Rectangle textR,
                             String[] labelText) {
        if (label.isEnabled()) {
            g.setColor( label.getForeground() );
        } else {
            g.setColor( disabledForeground );
        }

        int textAlignment = label.getTextAlignment();
        FontMetrics     fm         = g.getFontMetrics();
        // The first baseline sits one ascent below the top of the text area, and each later line
        // moves down one font height. With y 5, ascent 10 and height 14, the baselines are 15, 29
        // and 43.
        int textOffset = textR.y + fm.getAscent();

        // A single line is drawn at textR.x whatever the alignment.
        if( labelText.length == 1 ) {
            g.drawString(labelText[0], textR.x, textOffset);
        }
        else if(textAlignment == JLabel.LEFT) {
            for( int i = 0;  i < labelText.length; i++ ) {
                g.drawString(labelText[i], textR.x, textOffset);
                textOffset += fm.getHeight();
            }
        }
        else if( textAlignment == JLabel.CENTER ) {
            int textWidth;
            for( int i = 0; i < labelText.length; i++ ) {
                textWidth = SwingUtilities.computeStringWidth(fm,labelText[i]);
                // Centered lines start at half the leftover width; a 60-pixel line in a 100-pixel
                // area starts 20 pixels in.
                g.drawString(labelText[i],
                    textR.x + ((textR.width - textWidth) / 2),
                    textOffset);
                textOffset += fm.getHeight();
            }
        }
        else { // assume RIGHT
            // Any alignment other than LEFT or CENTER right-aligns; a 60-pixel line in a 100-pixel
            // area starts 40 pixels in.
            int textWidth;
            for( int i = 0; i < labelText.length; i++ ) {
                textWidth = SwingUtilities.computeStringWidth(fm,labelText[i]);
                g.drawString(labelText[i],
                    textR.x + (textR.width - textWidth),
                    textOffset);
                textOffset += fm.getHeight();
            }
        }
    }

    public Dimension getPreferredSize( JComponent c ) {
       MultiLabel label = (MultiLabel)c;
       Insets textMargin = label.getTextMargin();
       // Font metrics come from the toolkit because no Graphics is available here.
       FontMetrics fm    = label.getToolkit().getFontMetrics(label.getFont());
       Icon icon         = label.getIcon();
       String text       = label.getText();

        insets = c.getInsets(insets);
        int dx = insets.left + insets.right;
        int dy = insets.top + insets.bottom;

        viewR.x = dx;
        viewR.y = dy;
        // Width is bounded by the label's maximum width, and height by Short.MAX_VALUE, so
        // wrapping is driven by width alone.
        viewR.width = label.getMaximumWidth();
        viewR.height = Short.MAX_VALUE;
        LabelUtilities.layoutMultiLineLabel(
            fm,
            icon,
            text,
            textMargin,
            label.getVerticalAlignment(),
            label.getHorizontalAlignment(),
            label.getVerticalTextPosition(),
            label.getHorizontalTextPosition(),
            label.getMinimumLines(),
            label.getMaximumLines(),
            viewR, iconR, _textR, null, 0,
            defaultTextIconGap,
            label.isWrapText());

        // The text area is grown by the margin only when there is text. With x 10, width 50 and
        // margins of 2 left and 3 right, it becomes x 8 and width 55.
        if( ( _textR.width > 0 ) && ( textMargin != null ) ) {
            _textR.x -= textMargin.left;
            _textR.y -= textMargin.top;
            _textR.width += ( textMargin.left + textMargin.right );
            _textR.height += ( textMargin.top + textMargin.bottom );
        }

        // The union of the icon and text rectangles; an icon at 0,0 sized 16 by 16 and text at
        // 20,0 sized 50 by 30 give 70 by 30.
        int x1 = Math.min(iconR.x, _textR.x);
        int x2 = Math.max(iconR.x + iconR.width, _textR.x + _textR.width);
        int y1 = Math.min(iconR.y, _textR.y);
        int y2 = Math.max(iconR.y + iconR.height, _textR.y + _textR.height);
        Dimension labelSize = new Dimension( x2 - x1, y2 - y1 );

        // Insets are added back, since the union covers only the content.
        labelSize.width += dx;
        labelSize.height += dy;

        return labelSize;
    }
}
