package com.obroren.common.ui.components;

import com.obroren.efcm.gui.component.TriStateCheckBox;

/**
 * Check box with a third, partly checked state, as shown by the check box tree for a node of
 * which only some descendants are checked. It is a <code>TriStateCheckBox</code> whose state is
 * given as a Boolean.
 */
public class BTristateCheckBox extends TriStateCheckBox
{
    public BTristateCheckBox()
    {
        // Created with an empty label text.
        super("");
    }

    /**
     * Sets the state: TRUE for checked, FALSE for unchecked, null for partly checked.
     */
    public void setState(Boolean state)
    {
        if (state == null)
            setState(State.MIXED);
        else
            setState(state.booleanValue() ? State.CHECKED : State.UNCHECKED);
    }
}
