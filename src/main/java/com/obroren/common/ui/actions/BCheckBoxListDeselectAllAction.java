/*
 * Swing action that, when fired, clears every checked index of the BCheckBoxList given to the
 * constructor; its label and tooltip come from two ResourceManager lookups.
 */
package com.obroren.common.ui.actions;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.components.BCheckBoxList;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

public class BCheckBoxListDeselectAllAction extends AbstractAction
{
    private BCheckBoxList list;

    public BCheckBoxListDeselectAllAction(BCheckBoxList list)
    {
        this.list = list;
        // The label and tooltip are read only once here, so a later change to ResourceManager's
        // English-only flag does not relabel an existing action.
        putValue(Action.NAME, (ResourceManager.getString(CommonStrings.KEY_DESELECT_ALL)));
        putValue(Action.SHORT_DESCRIPTION, (ResourceManager
                .getString(CommonStrings.BCheckBoxListDeselectAllAction_KEY_DESELECTALL_DESCRIPTION)));
    }

    public void actionPerformed(ActionEvent e)
    {
        list.clearCheckBoxIndices();
    }
}
