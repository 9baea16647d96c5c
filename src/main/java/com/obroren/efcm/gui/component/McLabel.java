package com.obroren.efcm.gui.component;

import com.obroren.common.ui.components.BLabel;

/**
 * Implements a java.awt.Label class feature with I18N support.
 *
 */

public class McLabel extends BLabel
{
    /**
     * This is a BLabel without the IMcComponent marker. getText returns the original text.
     */
    public McLabel()
    {
        super();
    }

    public McLabel(String text)
    {
        super(text);
    }

    /**
     * Returns the text of this <CODE>Label</CODE>.
     */
    @Override
	public String getText()
    {
        // This returns the original text, which can differ from the text BLabel displays.
        return getOriginalText();
    }
}
