/*
 * Check box typed as IMcComponent; the constructor forwards its text unchanged to BCheckBox.
 */
package com.obroren.efcm.gui.component;

import com.obroren.common.ui.components.BCheckBox;

public class McCheckBox extends BCheckBox implements IMcComponent
{
    public McCheckBox(String text)
    {
        super(text);
    }
}
