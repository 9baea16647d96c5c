package com.obroren.efcm.gui.component;

import javax.swing.JSeparator;
import javax.swing.UIManager;

/**
 * Implementation class implements a line for separation within components.
 *
 */

public class LineSeparator extends JSeparator 
{
    @Override
    public void updateUI() 
    {
        // The UI delegate is looked up by the class ID below, so the look and feel defaults must
        // map "LineSeparatorUI".
        setUI(UIManager.getUI(this));
    }

    @Override
    public String getUIClassID() 
    {
        // This ID must match a UIManager entry, or UIManager.getUI cannot find a delegate.
        return "LineSeparatorUI";
    }
}
