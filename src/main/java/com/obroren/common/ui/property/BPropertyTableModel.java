package com.obroren.common.ui.property;

import com.obroren.common.ui.util.NaturalOrderComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * The data model for <code>BPropertyTable</code>.
 * 
 */
public class BPropertyTableModel extends AbstractTableModel implements Comparator<Object> {

    private boolean editable = false;
    /**
     * Row whose values order the columns; starts at 0 with ascending set, so a first sort on row 0
     * toggles to descending.
     */
    private int sortedRow = 0;

    private boolean ascending = true;

    private int rowCount = 0;

    private int columnCount = 0;

    private List<IBPropertyTableColumn> dataList = Collections.emptyList();
    private String[] rowNames = null;

    private NaturalOrderComparator comparator = NaturalOrderComparator.getInstance();

    /**
     * Constructs a <code>BPropertyTableModel</code> sorted on the row at index 2.
     * 
     * @param rowLabels
     *            the string array containing all display property row labels.
     * @param dataList
     *            the list of <code>IBPropertyTableColumn</code> objects that provide data for each column.
     * @param editable
     *            a boolean indicating whether cell values can be edited or not.
     */
    public BPropertyTableModel(String[] rowLabels, List<IBPropertyTableColumn> dataList, boolean editable) {
        // Sorts by row 2 by default, or by the last row when there are fewer than three rows.
        this(rowLabels, dataList, editable, 2);
    }

    /**
     * Constructs a <code>BPropertyTableModel</code>.
     * 
     * @param rowLabels
     *            the string array containing all display property row labels.
     * @param dataList
     *            the list of <code>IBPropertyTableColumn</code> objects that provide data for each column.
     * @param editable
     *            a boolean indicating whether cell values can be edited or not.
     * @param sortedIndex
     *            the index of the row where sorting is done.
     */
    public BPropertyTableModel(String[] rowLabels, List<IBPropertyTableColumn> dataList, boolean editable,
            int sortedIndex) {

        if (rowLabels == null || dataList == null) {
            throw new IllegalArgumentException("Row names or Data cannot be null");
        }

        this.rowNames = rowLabels;
        this.dataList = dataList;

        this.rowCount = rowLabels.length;
        this.columnCount = this.dataList.size();
        // Clamps the sort row to the last row; with no rows this passes -1, and sort() then does
        // nothing because rowCount is 0.
        this.sort(sortedIndex < this.rowCount ? sortedIndex : this.rowCount - 1);
        // Set after sorting, which does not read this flag.
        this.editable = editable;
    }

    public Vector<String> getPropertyLabels() {
        Vector<String> propertyLabels = new Vector<String>();
        for (String element : this.rowNames) {
            propertyLabels.add(element);
        }
        return propertyLabels;
    }

    /**
     * Gets the index of a given column data.
     * 
     * @param data
     *            the <code>Object</code> column data.
     * @return the index of the column.
     */
    public int columnDataIndex(Object data) {
        // Relies on the column objects' equals; returns -1 when the object is absent.
        return this.dataList.indexOf(data);
    }

    /**
     * Gets the data of a given column.
     * 
     * @param tableColumn
     *            the index of the column.
     * @return the column data.
     */
    public Object columnData(int tableColumn) {
        return this.dataList.get(tableColumn);
    }

    public boolean isAscending(int tableRow) {
        // Only the sorted row can report ascending; every other row reports false.
        return (tableRow == this.sortedRow && this.ascending);
    }

    @Override
    public void fireTableDataChanged() {
        // Every data change re-sorts the columns, so the column order can change whenever
        // listeners are notified.
        this.sort();
        super.fireTableDataChanged();
    }

    public boolean isSorted(int tableRow) {
        return (tableRow == this.sortedRow);
    }

    /**
     * Sorts on the given row; sorting on the same row again reverses the order.
     */
    public void sort(int tableRow) {
        // Sorting the current row again reverses direction; a different row always starts
        // ascending.
        if (tableRow == this.sortedRow) {
            this.ascending = !this.ascending;
        } else {
            this.ascending = true;
        }
        this.sortedRow = tableRow;
        this.sort();
    }

    public void sort() {
        if (this.rowCount > 0) {
            // A negative sort row is raised to 0 before comparing columns.
            this.sortedRow = this.sortedRow < 0 ? 0 : this.sortedRow;
            // Sorts the caller's list in place, so the list given to the constructor and the one
            // from getColumns() are reordered too.
            Collections.sort(this.dataList, this);
        }
    }

    @Override
    public boolean isCellEditable(int row, int col) {
        if (this.editable) {
            IBPropertyTableColumn tableColumn = this.dataList.get(col);
            return tableColumn.isEditable(row);
        }
        return false;
    }

    @Override
    public void setValueAt(Object value, int row, int col) {

        IBPropertyTableColumn tableColumn = this.dataList.get(col);

        tableColumn.setValue(value, row);
    }

    private Object getObjectAtRow(IBPropertyTableColumn tableColumn, int row) {

        return tableColumn.getValue(row);
    }

    /**
     * Compares two columns by their values in the sorted row.
     */
    @Override
    public int compare(Object obj1, Object obj2) {
        IBPropertyTableColumn p1 = (IBPropertyTableColumn) obj1;
        IBPropertyTableColumn p2 = (IBPropertyTableColumn) obj2;
        Object itemO1 = this.getObjectAtRow(p1, this.sortedRow);
        Object itemO2 = this.getObjectAtRow(p2, this.sortedRow);

        if (itemO1 == null && itemO2 == null) {
            return 0;
        }
        boolean empty1 = itemO1 == null || itemO1.equals("");
        boolean empty2 = itemO2 == null || itemO2.equals("");
        if (empty1 && empty2) {
            return 0;
        }
        if (empty1) {
            return this.ascending ? -1 : 1;
        }
        if (empty2) {
            return this.ascending ? 1 : -1;
        }

        int result = this.comparator.compare(itemO1, itemO2);

        return this.ascending ? result : -result;
    }

    @Override
    public int getRowCount() {
        return this.rowCount;
    }

    @Override
    public int getColumnCount() {
        return this.columnCount;
    }

    @Override
    public Object getValueAt(int row, int col) {

        IBPropertyTableColumn tableColumn = this.dataList.get(col);

        return tableColumn.getDisplayValue(row);
    }

    /**
     * Gets the list of column headers.
     * 
     * @return the string list of column headers.
     */
    public List<String> getHeaders() {

        List<String> headers = new ArrayList<String>();

        for (int i = 0; i < this.dataList.size(); i++) {
            IBPropertyTableColumn p = this.dataList.get(i);
            headers.add(p.getColumnHeader());
        }

        return headers;
    }

    /**
     * Gets the list of <code>IBPropertyTableColumn</code> objects (one for each column).
     */
    public List<IBPropertyTableColumn> getColumns() {
        return this.dataList;
    }

    /**
     * Sorts the table based on values at a given row and updates the table.
     * 
     * @param row
     *            the index of the row
     */
    public void sortAndUpdateTable(int row) {
        this.sort(row);
        // Calls the superclass directly because this class's fireTableDataChanged would sort a
        // second time.
        super.fireTableDataChanged();
    }

}
