/*
 * Label typed as IMcComponent whose getText overrides BLabel's to return getOriginalText, so
 * callers read that value.
 */
package com.obroren.efcm.gui.component;

import com.obroren.common.ui.components.BLabel;

public class McJLabel extends BLabel implements IMcComponent
{
    public McJLabel(String text)
    {
        super(text);
    }

    /**
     * Returns the text of this <CODE>McJLabel</CODE>.
     */
    @Override
	public String getText()
    {
        return getOriginalText();
    }
}
