/*
 * Text field typed as IMcComponent; each of its three constructors forwards its arguments
 * unchanged to the matching BTextField constructor.
 */
package com.obroren.efcm.gui.component;

import com.obroren.common.ui.components.BTextField;

import javax.swing.text.Document;

public class McTextField extends BTextField implements IMcComponent
{
    public McTextField()
    {
        super();
    }

    public McTextField(Document doc, String text, int columns)
    {
        super(doc, text, columns);
    }

    public McTextField(int columns)
    {
        super(columns);
    }
}
