/*
 * Writes a fixed table and a primary table side by side as separator-delimited text to the
 * PrintWriter from getWriter: first a header line of visible column names, then one line per row.
 * The action's NAME sets the scope. setName picks it from the primary table's selection count, and
 * executeAction writes every row only under the copy-table or export-table name, otherwise just
 * the selected rows.
 */
package com.obroren.efcm.gui.actions;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.actions.CopyTableAction;

import java.io.IOException;
import java.io.PrintWriter;
import java.text.Collator;

import javax.swing.Action;
import javax.swing.JOptionPane;
import javax.swing.JTable;

public class CopyFixedTreeTableAction extends CopyTableAction
{
	protected JTable fixedTable;
	protected JTable primaryTable;
	/**
	 * Goes between cells and between the two tables' halves of each line; the two-argument
	 * constructor uses a tab.
	 */
	protected String seperator;

	public CopyFixedTreeTableAction(JTable fixedTable, JTable primaryTable)
	{
		this(fixedTable, primaryTable, "\t");
	}

	public CopyFixedTreeTableAction(JTable fixedTable, JTable primaryTable, String seperator)
	{
		super();
		this.seperator = seperator;
		this.fixedTable = fixedTable;
		this.primaryTable = primaryTable;
	}

	/**
	 * Call this before executeAction so the scope follows the selection. With no selected row the
	 * whole-table name is set, which makes _writeTreeTableData write every row.
	 */
	public void setName()
	{
		if (primaryTable.getSelectedRows().length == 1) {
			this.putValue(Action.NAME, ResourceManager.getString(CommonStrings.KEY_COPY_ROW));
		} else if (primaryTable.getSelectedRows().length > 1) {
			this.putValue(Action.NAME, ResourceManager.getString(CommonStrings.KEY_COPY_ROWS));
		} else {
			this.putValue(Action.NAME, ResourceManager.getString(CommonStrings.KEY_COPY_TABLE));
		}
	}

	/**
	 * Writes the table contents, always including headers. This method handles both whole
	 * table export and selected row export: unless the action is named for the whole table,
	 * only the selected rows of the primary table are written.
	 */
	private void _writeTreeTableData(PrintWriter writer)
	{
		if (primaryTable == null) {
			return;
		}
		if (primaryTable.getColumnModel() == null) {
			return;
		}
		int rows = primaryTable.getModel().getRowCount();
		int everything[] = {};
		int selections[] = everything;
		String name = (String) getValue(Action.NAME);
		Collator collator = Collator.getInstance();
		// Collator compares the localized names locale-sensitively; any other name, such as
		// copy-row, limits output to the selected rows.
		if (collator.compare(name, ResourceManager.getString(CommonStrings.KEY_COPY_TABLE)) != 0
				&& collator.compare(name, ResourceManager.getString(CommonStrings.KEY_EXPORT_TABLE)) != 0) {
			selections = primaryTable.getSelectedRows();
			rows = selections.length;
		}
		if (rows == 0) {
			return;
		}

		CustomArrayList fixedTableColumns = getVisibleColumnNames(fixedTable);
		int size = fixedTableColumns.size();
		if (size <= 0) {
			return;
		}

		writer.print(fixedTableColumns.toString(seperator));
		writer.print(seperator);

		CustomArrayList treeTableColumns = getVisibleColumnNames(primaryTable);
		int count = treeTableColumns.size();
		if (count <= 0) {
			return;
		}

		writer.println(treeTableColumns.toString(seperator));

		CustomArrayList rowData = null;
		int row = -1;
		for (int i = 0; i < rows; i++) {
			// In whole-table mode selections is empty, so i is the row. Otherwise the i-th
			// selected index is used, so selection {2, 5} writes rows 2 and 5. The same index is
			// read from both tables, so their rows must line up.
			row = selections.length != 0 ? selections[i] : i;
			rowData = getRowData(fixedTable, row);
			writer.print(rowData.toString(seperator));
			writer.print(seperator);
			rowData = getRowData(primaryTable, row);
			writer.println(rowData.toString(seperator));
		}
	}

	protected void executeAction()
	{
		PrintWriter writer = getWriter();
		if (writer == null) {
			return;
		}
		try {
			_writeTreeTableData(writer);
			writer.flush();
			// PrintWriter does not throw on write errors, so its error state is checked here.
			if (writer.checkError()) {
				// Sends a write failure to the same error dialog as any other exception.
				throw new IOException("");
			}
		} catch (Exception ioe) {
			ioe.printStackTrace();
			JOptionPane.showMessageDialog(table.getRootPane(), COPY_ACTION_FAILED,
					ResourceManager.getString(CommonStrings.KEY_ERROR), JOptionPane.ERROR_MESSAGE);
			return;
		} finally {
			writer.close();
		}
	}
}
