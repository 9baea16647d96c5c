package com.obroren.efcm.gui.component;

import com.obroren.common.ui.components.BLabel;

import java.awt.Image;
import java.awt.Insets;

import javax.swing.GrayFilter;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.SwingConstants;

/**
 * This class provide additional label visualization features, including;
 * <LI><B>TEXTALIGNMENT PROPERTY</B> This property defines how the text will
 * be aligned horizontally. Possible values are: SwingConstants.LEFT,
 * SwingConstants.CENTER, SwingConstants.RIGHT.
 * <LI><B>TEXTMARGIN PROPERTY</B> This property defines the text margin for
 * the provided label text (i.e. gap between the edges of the label
 * bounding box and the associated text).
 * <LI><B>MINIMUMLINES PROPERTY</B> This property defines the minimum number
 * of lines required for the label.
 * <LI><B>MAXIMUMLINES PROPERTY</B> This property defines the maximum number
 * of lines required for the label.
 * <LI><B>MAXIMUMWIDTH PROPERTY</B> This property defines the maximum width for
 * the bounding box of the label.
 * <LI><B>WRAPTEXT PROPERTY</B> This property defines whether the label text
 * is to be warpped.
 *
 */

public class MultiLabel extends BLabel
{
    // --- Construction --------------------------------------------------------

    // Constructors
    public MultiLabel()
    {
        // Every constructor funnels into the three-argument form, with "" as the text and LEFT as
        // the alignment by default.
        this("", null, SwingConstants.LEFT);
    }

    public MultiLabel(String text)
    {
        this(text, null, SwingConstants.LEFT);
    }

    public MultiLabel(String text, int horizontalAlignment)
    {
        this(text, null, horizontalAlignment);
    }

    public MultiLabel(Icon icon)
    {
        this("", icon, SwingConstants.LEFT);
    }

    public MultiLabel(Icon icon, int horizontalAlignment)
    {
        this("", icon, horizontalAlignment);
    }

    public MultiLabel(String text, Icon icon)
    {
        this(text, icon, SwingConstants.LEFT);
    }

    public MultiLabel(String text, Icon icon, int horizontalAlignment)
    {
        super(text, icon, horizontalAlignment);
    }

    /**
     * Returns the L&F class that renders this component.
     *
     * @return the string "MultiLabelUI"
     * @see JComponent#getUIClassID
     * @see UIDefaults#getUI
     */
    @Override
	public String getUIClassID()
    {
        // This ID must be registered with UIManager so that a MultiLabel delegate is used to paint
        // the multi-line layout.
        return "MultiLabelUI";
    }

    /**
     * This method returns the resolved text alignment for this
     * <CODE>MultiLabel</CODE> object.
     *
     * @return the text alignment
     */
    public final int getTextAlignment()
    {
        return _textAlignment;
    }

    /**
     * This method specifies a different text alignment for the
     * <CODE>MultiLabel</CODE> object.  Possible textAlignment values are
     * <BR>
     * <PRE>
     * CENTER
     * LEFT
     * RIGHT
     * </PRE>
     *
     * @param textAlignment the label text horizontal alignment
     */
    public void setTextAlignment(int textAlignment)
    {
        // Values other than CENTER, LEFT or RIGHT are ignored without any error, and the previous
        // alignment stays.
        if (textAlignment == SwingConstants.CENTER ||
            textAlignment == SwingConstants.LEFT ||
            textAlignment == SwingConstants.RIGHT)
        {
            _textAlignment = textAlignment;
        }
    }

    /**
     * This method returns the margin for the text label
     *
     * @return the Insets for the text label
     */
    public final Insets getTextMargin() 
    {
        return _textMargin;
    }

    /**
     * This method sets the margin for the text label
     *
     * @param textMargin the Inset for the text label
     */
    public void setTextMargin(Insets textMargin) 
    {
        // A null margin is allowed; it means no text margin in layout.
        if (textMargin == null && _textMargin == null)  return;
        // Layout and paint are triggered only on a real change; Insets.equals compares all four
        // sides.
        if (textMargin == null || !textMargin.equals(_textMargin))
        {
            _textMargin = textMargin;
            revalidate();
            repaint();
        }
    }

    /**
     * This method returns the minimum number of lines for the text label.
     *
     * @return the minimum number of text lines.
     */
    public final int getMinimumLines()
    {
        return _minimumLines;
    }

    /**
     * This method allows a minimum number of lines to be specified for
     * the <CODE>MultiLabel</CODE> object.
     *
     * @param minimumLines the minimum number of text lines.
     */
    public void setMinimumLines(int minimumLines)
    {
        // minimumLines is not range-checked. A value above maximumLines has no effect, because the
        // line split applies the maximum first.
        if (_minimumLines != minimumLines)
        {
	        _minimumLines = minimumLines;
           	revalidate();
           	repaint();
        }
    }

    /**
     * This method returns the maximum number of lines.
     *
     * @return the maximum number of text lines.
     */
    public final int getMaximumLines()
    {
        return _maximumLines;
    }

    /**
     * This method allows a maximum number of lines to be specified for
     * the <CODE>MultiLabel</CODE> object.
     *
     * @param maximumLines the maximum number of text lines.
     */
    public final void setMaximumLines(int maximumLines)
    {
        // A negative maximum makes the layout return no lines at all. Zero gives an empty line
        // array.
        if (_maximumLines != maximumLines)
        {
	        _maximumLines = maximumLines;
           	revalidate();
           	repaint();
        }
    }

    /**
     * This method returns the maximum allowable width for the text label in
     * pixels.
     *
     * @return maximum width for the text label.
     */
    public final int getMaximumWidth()
    {
        return _maximumWidth;
    }

    /**
     * This method allows a maximum allowable width to be specified for
     * the <CODE>MultiLabel</CODE> object.
     *
     * @param maximumWidth maximum width for the text label.
     */
    public void setMaximumWidth(int maximumWidth)
    {
        if (_maximumWidth != maximumWidth)
        {
	        _maximumWidth = maximumWidth;
           	revalidate();
           	repaint();
        }
    }

    /**
     * This method returns whether the requested label text will be wrapped.
     *
     * @return true if the requested text wrapped is to be performed, or false
     *    if the text wrapped is not to be performed.
     */
    public final boolean isWrapText()
    {
        return _wrapText;
    }

    /**
     * This method specifies whether the label text is to be wrapped.
     *
     * @param wrapText true if the label text is to be wrapped, or false if
     *    the label text is not to be wrapped.
     */
    public void setWrapText(boolean wrapText)
    {
        if (_wrapText != wrapText)
        {
	        _wrapText = wrapText;
           	revalidate();
           	repaint();
        }
    }

    /*
     * Returns the disabled icon for the label.  If the disabled icon has
     * not been explictly set and the icon is an ImageIcon, then
     * a GrayFilter is used to create a disabled icon from the label.
     *
     * @return the <code>disabledIcon</code> property
     * @see #setDisabledIcon
     */
    @Override
	public Icon getDisabledIcon()
    {
        ImageIcon currentIcon = null;

        Icon defaultIcon = getIcon();
        // The gray icon is built lazily once and cached, and then returned even if the icon
        // changes later. Only icons that are ImageIcon get one; otherwise this returns null unless
        // a disabled icon was set.
        if (_disabledIcon == null && defaultIcon != null)
        {
            if (defaultIcon instanceof ImageIcon)
            {
                currentIcon = (ImageIcon)defaultIcon;
            }
            if (currentIcon != null)
            {
                Image grayImage = GrayFilter.createDisabledImage(currentIcon.getImage());
                _disabledIcon = new ImageIcon(grayImage);
                // The change event fires only when the icon is generated, with null as the old
                // value.
                firePropertyChange("disabledIcon", null, _disabledIcon);
            }
        }
        return _disabledIcon;
    }

    /*
     * Sets the disabled icon for the label. Note that disabled icons
     * are generally not specified. The disabled icon for the label
     * is created by using a GrayFilter to create a disabled image.
     *
     * @param disabledIcon default disabled icon
     * @beaninfo
     *        bound: true
     *       hidden: false
     * description: The image to display when the button is disabled.
     *
     * @see #getDisabledIcon
     */
    @Override
	public void setDisabledIcon(Icon disabledIcon)
    {
        Icon oldValue = _disabledIcon;
        // Setting null clears the cache, so the next getDisabledIcon call rebuilds it from the
        // current icon.
        _disabledIcon = disabledIcon;
        firePropertyChange("disabledIcon", oldValue, disabledIcon);
        repaint(10);
    }
    /**
     * Returns the text of this <CODE>MultiLabel</CODE>.
     *
     * @return a text string
     */
    @Override
	public String getText()
    {
        // This returns the original text instead of BLabel's displayed text.
        return this.getOriginalText();
    }

    // --- MEMBER VARIABLES ----------------------------------------------------

    private Icon _disabledIcon = null;
    private Insets _textMargin = null;
    private int _textAlignment = SwingConstants.LEFT;
    private int _minimumLines = 0;
    /**
     * The defaults impose no practical line limit, and the width default is Short.MAX_VALUE.
     */
    private int _maximumLines = Integer.MAX_VALUE;
    private int _maximumWidth = Short.MAX_VALUE;
    private boolean _wrapText = false;
}
