/*
 * Action that selects everything in a given table through JTable.selectAll, with its label and
 * tooltip loaded from resources.
 */
package com.obroren.common.ui.actions;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JTable;

public class SelectAllAction
	extends AbstractAction {
	
	private JTable table;

	public SelectAllAction(JTable table) {
		this.table = table;
		
        putValue(
            Action.NAME,
            ResourceManager.getString(CommonStrings.KEY_SELECT_ALL));
        putValue(
            Action.SHORT_DESCRIPTION,
            ResourceManager.getString(
                    CommonStrings.SelectAllAction_KEY_SELECTALL_DESCRIPTION));
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		// JTable.selectAll selects all rows, columns and cells; it has no effect on an empty
		// table.
		table.selectAll();
	}

}
