/*
 * Button typed as IMcComponent; the constructor forwards its text unchanged to BButton.
 */
package com.obroren.efcm.gui.component;

import com.obroren.common.ui.components.BButton;

public class McButton extends BButton implements IMcComponent
{
    public McButton(String text)
    {
        super(text);
    }
}
