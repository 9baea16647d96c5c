/*
 * Opens a filter dialog for a JTable and, when the user confirms, installs the dialog's row filter
 * on the table. The table and the map of filter values are given up front, and each firing builds
 * a new FilterDialog seeded with the table's current filter data, so earlier choices reappear when
 * the table keeps them. The filter goes to the table's TableRowSorter when it has one, otherwise
 * to a BSortedTable, and the dialog's filter rows are stored back only on a BSortedTable.
 */
package com.obroren.common.ui.actions;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.dialog.FilterDialog;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.common.ui.util.GuiUtility;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.HashMap;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.table.TableRowSorter;

public class TableFilterAction extends AbstractAction {
    private JTable table;
    private HashMap<String, String[]> filterValueMap;
    private boolean applyFilter;
    private FilterDialog filterDialog;
    private ActionListener helpListener;

    /**
     * Name and tooltip both use the same localized filter text.
     */
    public TableFilterAction() {
        super(ResourceManager.getString(CommonStrings.KEY_FILTER));
        putValue(NAME, ResourceManager.getString(CommonStrings.KEY_FILTER));
        putValue(SHORT_DESCRIPTION, ResourceManager.getString(CommonStrings.KEY_FILTER));
    }

    public TableFilterAction(JTable table, HashMap<String, String[]> filterValueMap) {
        this();
        this.table = table;
        this.setFilterValueMap(filterValueMap);
    }

    public void setFilterValueMap(HashMap<String, String[]> filterValueMap) {
        this.filterValueMap = filterValueMap;
    }

    public void setHelpListener(ActionListener helpListener) {
        this.helpListener = helpListener;
    }

    public ActionListener getHelpListener() {
        return helpListener;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // A new dialog is built on each firing, parented through GuiUtility.getDialog on the
        // table; its result is read as soon as setVisible returns, and a cancelled dialog leaves
        // the table's filter untouched.
        filterDialog = new FilterDialog(GuiUtility.getDialog(table), table, getFilterData(), filterValueMap, helpListener);
        filterDialog.setVisible(true);
        applyFilter = filterDialog.isOk();

        if (applyFilter) {
            setFilter(filterDialog.getFilter());
            setFilterData(filterDialog.getFilterData());
        }
    }

    /**
     * Reads from the dialog of the most recent firing, so it only has a value after
     * actionPerformed has run once.
     */
    public RowFilter<Object, Object> getFilter() {
        return filterDialog.getFilter();
    }

    /**
     * Reflects only the latest dialog: a later cancel makes this false even though the previously
     * installed filter stays on the table.
     */
    public boolean isFilterApplied() {
        return applyFilter;
    }

    private void setFilter(RowFilter<Object, Object> filter) {
        RowSorter<?> rowSorter = table.getRowSorter();

        // A TableRowSorter takes priority; a BSortedTable is reached only when no such sorter is
        // installed, and any other table gets no filter.
        if (rowSorter != null && rowSorter instanceof TableRowSorter) {
            ((TableRowSorter<?>) rowSorter).setRowFilter(filter);
        } else if (table instanceof BSortedTable) {
            ((BSortedTable) table).setFilter(filter);
            ((BSortedTable) table).applyFilter(true);
        }
    }

    /**
     * Null for tables other than BSortedTable; the dialog receives this as its starting data.
     */
    private Vector<Vector<String>> getFilterData() {
        if (table instanceof BSortedTable) {
            return ((BSortedTable) table).getFilterData();
        } else {
            return null;
        }
    }

    private void setFilterData(Vector<Vector<String>> filterData) {
        if (table instanceof BSortedTable) {
            ((BSortedTable) table).setFilterData(filterData);
        }
    }
}
