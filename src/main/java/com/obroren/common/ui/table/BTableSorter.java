package com.obroren.common.ui.table;

import com.obroren.common.ui.util.NaturalOrderComparator;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;

import javax.swing.Icon;
import javax.swing.RowFilter;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

/**
 * A table model that shows the rows of another model in sorted order, leaving that model as it
 * is. A table may be sorted on several columns: the first sorting column decides, ties go to the
 * next one, and rows that stay equal keep their model order. Sorting status 1 means ascending, -1
 * descending and 0 not sorted. A row filter, when set, hides the rows it does not include.
 */
public class BTableSorter extends AbstractTableModel implements TableModelListener {

    /**
     * These values are also the directions toProperties saves.
     */
    public static final int DESCENDING = -1;
    public static final int NOT_SORTED = 0;
    public static final int ASCENDING = 1;

    private TableModel tableModel;
    private List<Directive> sortingColumns = new ArrayList<Directive>();
    private boolean sortingEnabled = true;
    private Comparator<Object> textComparator = NaturalOrderComparator.getInstance();
    private RowFilter<Object, Object> rowFilter;

    /** view row to model row, null until needed */
    private Integer[] viewToModel;
    /** model row to view row, null until needed */
    private int[] modelToView;

    public BTableSorter(TableModel tableModel) {
        setTableModel(tableModel);
    }

    public TableModel getTableModel() {
        return tableModel;
    }

    public void setTableModel(TableModel tableModel) {
        if (this.tableModel != null) {
            // Removing this listener stops the old model's events from reaching this sorter.
            this.tableModel.removeTableModelListener(this);
        }
        this.tableModel = tableModel;
        if (this.tableModel != null) {
            this.tableModel.addTableModelListener(this);
        }
        // The sorting columns are model columns of the old model, so they are dropped. The row
        // filter stays.
        sortingColumns.clear();
        clearSortingState();
        fireTableStructureChanged();
    }

    public boolean isSorting() {
        return !sortingColumns.isEmpty();
    }

    /**
     * Shows only the rows the given filter includes; null shows all rows.
     */
    public void setRowFilter(RowFilter<Object, Object> rowFilter) {
        this.rowFilter = rowFilter;
        // The row mapping is rebuilt on the next read, with the new filter.
        sortingStatusChanged();
    }

    /**
     * Whether the view rows differ from the model rows (sorted or filtered).
     */
    private boolean isMapped() {
        // A filter alone maps rows, even with no sorting column.
        return isSorting() || rowFilter != null;
    }

    /**
     * The sorting columns in their order of priority.
     */
    public List<Directive> getSortingColumns() {
        // This returns the internal list. Changing it directly neither clears the cached mapping
        // nor notifies the table.
        return sortingColumns;
    }

    public int getSortingStatus(int column) {
        Directive directive = getDirective(column);
        return (directive == null) ? NOT_SORTED : directive.getDirection();
    }

    /**
     * Sorts the given model column in the given direction (1 ascending, -1 descending), after the
     * columns already sorted; status 0 removes the column from the sorting. While sorting is
     * disabled no column gets sorted.
     */
    public void setSortingStatus(int column, int status) {
        // NOT_SORTED is still accepted while sorting is disabled, so columns can be removed from
        // the sorting.
        if (status != NOT_SORTED && !sortingEnabled) {
            return;
        }
        Directive directive = getDirective(column);
        if (directive != null) {
            // Sorting an already sorted column moves it to the lowest priority: with columns [2,
            // 5], setSortingStatus(2, -1) leaves [5, 2].
            sortingColumns.remove(directive);
        }
        if (status != NOT_SORTED) {
            sortingColumns.add(new Directive(column, status));
        }
        sortingStatusChanged();
    }

    public void clearSorting() {
        sortingColumns.clear();
        sortingStatusChanged();
    }

    /**
     * Turns sorting off: no column can be sorted any more. The current order stays until
     * clearSorting is called.
     */
    public void disableSorting() {
        // The current sorting columns stay in place.
        sortingEnabled = false;
    }

    /**
     * Whether the given model column cannot be sorted.
     */
    public boolean isBlockedColumn(int column) {
        // The column is not checked: either every column is blocked or none is.
        return !sortingEnabled;
    }

    /**
     * Gets the icon that shows the sorting direction of the given model column in its header, or
     * null when the column is not sorted. Later sorting columns get smaller arrows.
     */
    public Icon getHeaderRendererIcon(int column, int size) {
        Directive directive = getDirective(column);
        if (directive == null) {
            return null;
        }
        // The first sorting column has priority 0 and gets the largest arrow.
        int priority = sortingColumns.indexOf(directive);
        return new Arrow(directive.getDirection() == DESCENDING, size, priority);
    }

    /**
     * The model row shown in the given view row.
     */
    public int modelIndex(int viewIndex) {
        if (!isMapped()) {
            return viewIndex;
        }
        // viewIndex must be below getRowCount. A row count taken before a new filter can reach
        // past the mapping.
        return getViewToModel()[viewIndex].intValue();
    }

    /**
     * The view row that shows the given model row, or -1 when the filter hides it.
     */
    public int viewIndex(int modelIndex) {
        if (!isMapped()) {
            return modelIndex;
        }
        if (modelToView == null) {
            Integer[] v2m = getViewToModel();
            // The array is sized by model rows, so rows the filter hides keep -1.
            modelToView = new int[tableModel.getRowCount()];
            Arrays.fill(modelToView, -1);
            for (int i = 0; i < v2m.length; i++) {
                // This is the inverse of viewToModel for the rows that are shown.
                modelToView[v2m[i].intValue()] = i;
            }
        }
        return modelToView[modelIndex];
    }

    private Directive getDirective(int column) {
        for (Directive directive : sortingColumns) {
            if (directive.getColumn() == column) {
                return directive;
            }
        }
        return null;
    }

    private void sortingStatusChanged() {
        // The mapping is cleared before the event, so listeners that read rows see the new order.
        clearSortingState();
        fireTableDataChanged();
    }

    private void clearSortingState() {
        viewToModel = null;
        modelToView = null;
    }

    private Integer[] getViewToModel() {
        if (viewToModel == null) {
            List<Integer> included = new ArrayList<Integer>();
            // One entry is reused for every row, so a filter must not keep it after include
            // returns.
            RowEntry entry = new RowEntry();
            for (int i = 0; i < tableModel.getRowCount(); i++) {
                entry.row = i;
                if (rowFilter == null || rowFilter.include(entry)) {
                    included.add(Integer.valueOf(i));
                }
            }
            Integer[] v2m = included.toArray(new Integer[included.size()]);
            // a stable sort keeps equal rows in their model order
            Arrays.sort(v2m, new Comparator<Integer>() {
                public int compare(Integer row1, Integer row2) {
                    return compareRows(row1.intValue(), row2.intValue());
                }
            });
            viewToModel = v2m;
        }
        return viewToModel;
    }

    private int compareRows(int row1, int row2) {
        for (Directive directive : sortingColumns) {
            int column = directive.getColumn();
            int result = compareValues(tableModel.getValueAt(row1, column), tableModel.getValueAt(row2, column));
            if (result != 0) {
                // Negating reverses the order for descending columns. Null cells therefore come
                // first when ascending and last when descending.
                return (directive.getDirection() == DESCENDING) ? -result : result;
            }
        }
        return 0;
    }

    /**
     * Empty cells come first; values of one comparable class (numbers, dates...) compare
     * naturally, anything else by its text, where numbers, hex values and WWNs inside the text
     * are ordered by value.
     */
    @SuppressWarnings("unchecked")
    private int compareValues(Object o1, Object o2) {
        if (o1 == null || o2 == null) {
            return (o1 == null) ? ((o2 == null) ? 0 : -1) : 1;
        }
        // The classes must match, because compareTo on a value of another class may throw
        // ClassCastException. Values like an Integer and a Long are compared by their text, and
        // Strings always go to the text comparator.
        if (o1 instanceof Comparable && !(o1 instanceof String) && o1.getClass() == o2.getClass()) {
            return ((Comparable<Object>) o1).compareTo(o2);
        }
        return textComparator.compare(o1.toString(), o2.toString());
    }

    // TableModelListener

    public void tableChanged(TableModelEvent e) {
        // With rows in model order, the row indexes of the event are valid as they are. Only its
        // source becomes this sorter.
        if (!isMapped()) {
            // rows are shown in model order: the event applies as it is
            clearSortingState();
            fireTableChanged(new TableModelEvent(this, e.getFirstRow(), e.getLastRow(), e.getColumn(), e
                    .getType()));
            return;
        }
        // HEADER_ROW means the columns changed.
        if (e.getFirstRow() == TableModelEvent.HEADER_ROW) {
            // the columns changed: the old sorting columns no longer apply
            sortingColumns.clear();
            clearSortingState();
            fireTableStructureChanged();
            return;
        }
        // Under sorting or filtering, any row change can move every view row, so the whole table
        // is refreshed.
        clearSortingState();
        fireTableDataChanged();
    }

    // TableModel

    public int getRowCount() {
        if (tableModel == null) {
            return 0;
        }
        // With sorting or filtering, only the rows the filter includes are counted.
        return isMapped() ? getViewToModel().length : tableModel.getRowCount();
    }

    public int getColumnCount() {
        return (tableModel == null) ? 0 : tableModel.getColumnCount();
    }

    public String getColumnName(int column) {
        // Columns pass through unchanged; only rows are mapped.
        return tableModel.getColumnName(column);
    }

    public Class<?> getColumnClass(int column) {
        return tableModel.getColumnClass(column);
    }

    public boolean isCellEditable(int row, int column) {
        // The row is a view row and is mapped to its model row.
        return tableModel.isCellEditable(modelIndex(row), column);
    }

    public Object getValueAt(int row, int column) {
        return tableModel.getValueAt(modelIndex(row), column);
    }

    public void setValueAt(Object value, int row, int column) {
        tableModel.setValueAt(value, modelIndex(row), column);
    }

    /**
     * One model row, as the row filter sees it.
     */
    private class RowEntry extends RowFilter.Entry<Object, Object> {
        private int row;

        public Object getModel() {
            // The filter sees the model that holds the data, not this sorter.
            return tableModel;
        }

        public int getValueCount() {
            return tableModel.getColumnCount();
        }

        public Object getValue(int index) {
            return tableModel.getValueAt(row, index);
        }

        public Object getIdentifier() {
            // The identifier is the model row index.
            return Integer.valueOf(row);
        }
    }

    /**
     * A small triangle pointing up for ascending and down for descending order.
     */
    private static class Arrow implements Icon {
        private boolean descending;
        private int size;
        private int priority;

        Arrow(boolean descending, int size, int priority) {
            this.descending = descending;
            this.size = size;
            this.priority = priority;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            Color color = (c == null) ? Color.GRAY : c.getForeground();
            // dx = size / 2 * 0.8^priority. For size 12, dx is 6 for the first column, 4 for the
            // second and 3 for the third.
            int dx = (int) (size / 2 * Math.pow(0.8, priority));
            int dy = descending ? dx : -dx;
            // vertically centred in the icon
            y = y + 5 * size / 6 + (descending ? -dy : 0);
            // The shift makes the tip one pixel longer in the direction the arrow points.
            int shift = descending ? 1 : -1;
            g.translate(x, y);
            g.setColor(color);
            g.fillPolygon(new int[] { 0, dx, 2 * dx }, new int[] { 0, dy + shift, 0 }, 3);
            // Translating back restores the Graphics for the rest of the header painting.
            g.translate(-x, -y);
        }

        public int getIconWidth() {
            // The icon is a square of the font size at every priority, so smaller arrows stay at
            // the left of the same box.
            return size;
        }

        public int getIconHeight() {
            return size;
        }
    }
}
