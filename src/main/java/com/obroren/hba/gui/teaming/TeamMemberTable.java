/*
 * A sorted table over the given model that also stores a primary-column-hidden flag, false until
 * set; this class itself only stores and returns the flag.
 */
package com.obroren.hba.gui.teaming;

import com.obroren.common.ui.table.BSortedTable;

import javax.swing.table.TableModel;

public class TeamMemberTable extends BSortedTable {
	
	private boolean primaryColumnHidden = false; 
	public TeamMemberTable(TableModel TableModel) {
		super(TableModel);
	}
	public boolean isPrimaryColumnHidden() {
		return primaryColumnHidden;
	}
	public void setPrimaryColumnHidden(boolean primaryColumnHidden) {
		this.primaryColumnHidden = primaryColumnHidden;
	}
}
