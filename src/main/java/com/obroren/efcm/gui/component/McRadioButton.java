/*
 * Radio button typed as IMcComponent; each constructor forwards to the matching BRadioButton
 * constructor.
 */
package com.obroren.efcm.gui.component;

import com.obroren.common.ui.components.BRadioButton;

public class McRadioButton extends BRadioButton implements IMcComponent
{
    public McRadioButton()
    {
        super();
    }

    public McRadioButton(String text)
    {
        super(text);
    }
}
