package com.obroren.common.ui.components;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

/**
 * A label that wraps its text in HTML so newlines render as line breaks.
 */
public class BFlexTextLabel extends JLabel
{
    private static final EmptyBorder EMPTY_BORDER = new EmptyBorder(0, 2, 0, 0);
    private String originalText = null;

    public BFlexTextLabel(String text, javax.swing.Icon icon, int horizontalAlignment)
    {
        super(text, icon, horizontalAlignment);
        this.originalText = text;
        initialize();
    }

    public BFlexTextLabel(String text, int horizontalAlignment)
    {
        super(text, horizontalAlignment);
        this.originalText = text;
        initialize();
    }

    public BFlexTextLabel(String text)
    {
        super(text);
        this.originalText = text;
        initialize();
    }

    public BFlexTextLabel(javax.swing.Icon image, int horizontalAlignment)
    {
        super(image, horizontalAlignment);
        initialize();
    }

    public BFlexTextLabel(javax.swing.Icon image)
    {
        super(image);
        initialize();
    }

    public BFlexTextLabel()
    {
        super();
        initialize();
    }

    private void initialize()
    {
        this.setBorder(EMPTY_BORDER);
    }

    /**
     * Sets the text to the incoming text. If HTML has already been added, it isn't added again.
     * 
     * @param text
     */
    public void setText(String text)
    {
        // Null is ignored, leaving the prior text in place.
        if (text != null)
        {
            this.originalText = text;
            // Text already containing an opening HTML tag is used as is, so its newlines are not
            // converted.
            if (text.indexOf("<html>") < 0)
            {
                super.setText("<html>" + text.replaceAll("\n", "<br>") + "</html>");
            }
            else
            {
                super.setText(text);
            }
        }
    }

    /**
     * 
     * @return The original text that was set before any HTML was added.
     */
    public String getOriginalText()
    {
        return originalText;
    }

    /**
     * 
     * @return The current text, with all the HTML removed so it looks as it does when displayed.
     */
    public String getDisplayText()
    {
        // Undoes the wrapping, e.g. "<html>a<br>b</html>" becomes "a\nb".
        return super.getText().replaceAll("<br>", "\n").replaceAll("<html>", "").replaceAll("</html>", "");
    }
}
