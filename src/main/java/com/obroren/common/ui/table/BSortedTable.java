package com.obroren.common.ui.table;

import com.obroren.common.ui.actions.CopyTableAction;
import com.obroren.common.ui.actions.CustomizeColumnsAction;
import com.obroren.common.ui.util.GuiUtility;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;
import java.util.Properties;
import java.util.Vector;

import javax.swing.Action;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableModel;

/**
 * A JTable whose rows can be sorted by clicking a column header (Ctrl-click adds a column to the
 * sorting). The data model given to the table is wrapped in a BTableSorter: getModel returns the
 * sorter and getOriginalModel the model given. The table has the common copy / export / print /
 * search pop-up menu on its rows and the resize / sort / customize menu on its header. A row
 * filter (see TableFilterAction) can hide rows.
 */
public class BSortedTable extends JTable {

    /** Background of the shaded rows of lists and tables that shade every other row. */
    public static final Color TABLE_ROW_ALTERNATE_COLOR = new Color(0xF2F2F2);

    private BTableSorter tableSorter;
    private TableMenuOptions tableMenuOptions;
    private BTableListener tableListener;
    private MouseListener headerListener;
    private boolean sortable = true;
    private boolean showCustomize = true;
    private boolean toolTipAlwaysOn = false;
    private Action customizeAction;
    private RowFilter<Object, Object> filter;
    private Vector<Vector<String>> filterData;

    public BSortedTable() {
        // A null model becomes an empty DefaultTableModel in setDataModel.
        this(null);
    }

    public BSortedTable(TableModel model) {
        this(model, true, true);
    }

    public BSortedTable(TableModel model, boolean columnsSortable, boolean columnsResizable) {
        this(model, columnsSortable, columnsResizable, true);
    }

    public BSortedTable(TableModel model, boolean columnsSortable, boolean columnsResizable,
            boolean columnsCustomizable) {
        // viewCols 0 and vertAdjust -1 keep the look and feel's preferred viewport size.
        this(model, 0, -1, columnsSortable, columnsResizable, columnsCustomizable);
    }

    public BSortedTable(TableModel model, int viewCols, int vertAdjust) {
        this(model, viewCols, vertAdjust, true, true);
    }

    public BSortedTable(TableModel model, int viewCols, int vertAdjust, boolean columnsSortable,
            boolean columnsResizable) {
        this(model, viewCols, vertAdjust, columnsSortable, columnsResizable, true);
    }

    /**
     * @param viewCols
     *            when above 0, the preferred viewport is as wide as that many columns
     * @param vertAdjust
     *            when above 0, the preferred viewport is as high as that many rows
     */
    public BSortedTable(TableModel model, int viewCols, int vertAdjust, boolean columnsSortable,
            boolean columnsResizable, boolean columnsCustomizable) {
        super();
        // The sorter must exist before the header renderer and the listeners below read it through
        // getTableSorter or getOriginalModel.
        setDataModel(model);
        this.sortable = columnsSortable;
        this.showCustomize = columnsCustomizable;
        this.tableMenuOptions = new TableMenuOptions();
        this.tableMenuOptions.showCustomizeColumns = columnsCustomizable;

        JTableHeader header = getTableHeader();
        header.setResizingAllowed(columnsResizable);
        // The arrow is added by wrapping the header's default renderer. A column with its own
        // header renderer shows no arrow.
        header.setDefaultRenderer(new SortHeaderRenderer(header.getDefaultRenderer()));
        // The header gets two mouse listeners: this one sorts, and the one installed below shows
        // the header's pop-up menu.
        header.addMouseListener(new SortHeaderListener());

        // Installing through these methods lets a later install replace the listener and its key
        // bindings.
        installTableContextMenuListener(new BSortedTableListener(this, tableMenuOptions));
        installTableHeaderContextMenuListener(new BSortedTableHeaderListener(this, tableMenuOptions));

        Dimension size = getPreferredScrollableViewportSize();
        if (viewCols > 0) {
            int width = 0;
            // With viewCols 3 and columns 75 wide, the viewport is 225 wide. A viewCols above the
            // column count counts only the existing columns.
            for (int i = 0; i < Math.min(viewCols, getColumnCount()); i++) {
                width += getColumnModel().getColumn(i).getPreferredWidth();
            }
            size = new Dimension(width, size.height);
        }
        if (vertAdjust > 0) {
            // With vertAdjust 10 and a row height of 16, the viewport is 160 high. A later change
            // of row height does not update it.
            size = new Dimension(size.width, vertAdjust * getRowHeight());
        }
        setPreferredScrollableViewportSize(size);
    }

    /**
     * Sets the data model of this table; the table shows it through a new sorter.
     */
    public void setDataModel(TableModel model) {
        if (model == null) {
            // Replacing null keeps tableSorter and getOriginalModel non-null.
            model = new DefaultTableModel();
        }
        // A new sorter starts with no sorting and no row filter. The filter kept in this table is
        // only reapplied by applyFilter(true).
        tableSorter = new BTableSorter(model);
        setModel(tableSorter);
    }

    public BTableSorter getTableSorter() {
        return tableSorter;
    }

    /**
     * The data model given to this table, without the sorter.
     */
    public TableModel getOriginalModel() {
        return tableSorter.getTableModel();
    }

    /**
     * Sets the filter that applyFilter(true) applies.
     */
    public void setFilter(RowFilter<Object, Object> filter) {
        this.filter = filter;
    }

    /**
     * Hides the rows the filter does not include (true), or shows all rows again (false).
     */
    public void applyFilter(boolean apply) {
        // The filter stays stored, so false followed by true hides the same rows again. With no
        // filter set, true shows all rows.
        tableSorter.setRowFilter(apply ? filter : null);
    }

    /**
     * The criteria the filter was made from, as the filter dialog shows them.
     */
    public Vector<Vector<String>> getFilterData() {
        return filterData;
    }

    public void setFilterData(Vector<Vector<String>> filterData) {
        this.filterData = filterData;
    }

    /**
     * The view indexes of the selected rows, in the order the table shows them.
     */
    public int[] getSelectedViewRows() {
        // These are view indexes. Use getTableSorter().modelIndex to reach rows of the original
        // model.
        return getSelectedRows();
    }

    /**
     * The view index of the selected row, or -1.
     */
    public int getSelectedViewRow() {
        return getSelectedRow();
    }

    /**
     * Copies the selected rows (the whole table when none is selected) to the clipboard.
     */
    public void copySelectionToClipboard() {
        CopyTableAction copyAction = new CopyTableAction(this);
        copyAction.setName();
        copyAction.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "Copy"));
    }

    /**
     * Sets the preferred width of every column to fit its header and cells.
     */
    public void sizeAllColumnsToFit() {
        BColumnResizer.adjustColumnPreferredWidths(this);
    }

    /**
     * Saves the sorting of this table under the given key.
     */
    public void toProperties(Properties properties, String key) {
        // With key "t" and column 2 sorted descending, this writes t.sort.count=1,
        // t.sort.column.0=2 and t.sort.direction.0=-1. Columns are model columns.
        List<Directive> directives = tableSorter.getSortingColumns();
        properties.setProperty(key + ".sort.count", String.valueOf(directives.size()));
        for (int i = 0; i < directives.size(); i++) {
            properties.setProperty(key + ".sort.column." + i, String.valueOf(directives.get(i).getColumn()));
            properties.setProperty(key + ".sort.direction." + i, String.valueOf(directives.get(i).getDirection()));
        }
    }

    /**
     * Restores the sorting saved by toProperties under the given key, if any.
     */
    public void fromProperties(Properties properties, String key) {
        String count = properties.getProperty(key + ".sort.count");
        // When nothing was saved under the key, the current sorting is left as it is.
        if (count == null) {
            return;
        }
        // The saved sorting replaces the current sorting rather than adding to it.
        tableSorter.clearSorting();
        // Every entry up to the saved count must be present and numeric, or parseInt throws
        // NumberFormatException.
        for (int i = 0; i < Integer.parseInt(count); i++) {
            int column = Integer.parseInt(properties.getProperty(key + ".sort.column." + i));
            // Columns at or beyond the current column count are skipped, so a saved sorting still
            // loads into a table with fewer columns. The remaining columns keep their saved
            // priority, because setSortingStatus appends.
            if (column < tableSorter.getColumnCount()) {
                tableSorter.setSortingStatus(column, Integer.parseInt(properties.getProperty(key
                        + ".sort.direction." + i)));
            }
        }
    }

    public void setSortable(boolean sortable) {
        // Only header clicks check this flag. setSortingStatus on the sorter still sorts.
        this.sortable = sortable;
    }

    public boolean isSortable() {
        return sortable;
    }

    public boolean getShowCustomize() {
        return showCustomize;
    }

    public Action getCustomizeAction() {
        // The action is created on first use and shared after that.
        if (customizeAction == null) {
            customizeAction = new CustomizeColumnsAction(this);
        }
        return customizeAction;
    }

    public TableMenuOptions getTableMenuOptions() {
        return tableMenuOptions;
    }

    /**
     * Sets the menu options of this table and of its pop-up menu listeners.
     */
    public void setTableMenuOptions(TableMenuOptions options) {
        this.tableMenuOptions = options;
        if (tableListener != null) {
            // The pop-up listeners hold their own options, so they are updated to match.
            tableListener.setOptions(options);
        }
        if (headerListener instanceof BTableHeaderListener) {
            ((BTableHeaderListener) headerListener).options = options;
        }
    }

    /**
     * Installs the listener that shows the pop-up menu of the rows and binds its keys, in place
     * of the one installed before.
     */
    public void installTableContextMenuListener(BTableListener listener) {
        // Uninstalling first keeps at most one row menu listener, with one set of key bindings, on
        // the table.
        uninstallTableContextMenuListener();
        tableListener = listener;
        addMouseListener(listener);
        listener.registerKeysToActions();
    }

    public void uninstallTableContextMenuListener() {
        if (tableListener != null) {
            removeMouseListener(tableListener);
            tableListener.unregisterKeyboardActions();
            tableListener = null;
        }
    }

    /**
     * Installs the listener that shows the pop-up menu of the header, in place of the one
     * installed before.
     */
    public void installTableHeaderContextMenuListener(MouseListener listener) {
        uninstallTableHeaderContextMenuListener();
        headerListener = listener;
        getTableHeader().addMouseListener(listener);
    }

    public void uninstallTableHeaderContextMenuListener() {
        if (headerListener != null) {
            getTableHeader().removeMouseListener(headerListener);
            headerListener = null;
        }
    }

    /**
     * When on, every cell shows its text as its tool tip, unless its renderer gives one.
     */
    public void setToolTipAlwaysOn(boolean on) {
        this.toolTipAlwaysOn = on;
    }

    public boolean isToolTipAlwaysOn() {
        return toolTipAlwaysOn;
    }

    public String getToolTipText(MouseEvent event) {
        String tip = super.getToolTipText(event);
        // The cell text is used only when the renderer gave no tip.
        if (tip == null && toolTipAlwaysOn) {
            int row = rowAtPoint(event.getPoint());
            int column = columnAtPoint(event.getPoint());
            String text = GuiUtility.getTableCellString(this, row, column);
            // Empty text gives null, so no tool tip is shown.
            tip = (text.length() > 0) ? text : null;
        }
        return tip;
    }

    /**
     * The text a cell value is shown as.
     */
    public String convertValueToText(Object value, int row, int col) {
        return (value == null) ? "" : value.toString();
    }

    /**
     * Sorts on a left click of a column header: not sorted, ascending, descending, and again. A
     * click on the check box of a BCheckBoxHeader selects the column instead.
     */
    private class SortHeaderListener extends MouseAdapter {
        public void mouseClicked(MouseEvent e) {
            JTableHeader header = getTableHeader();
            // A click that ends a column resize does not sort.
            if (!SwingUtilities.isLeftMouseButton(e) || BTableHeaderListener.usingResizeCursor(header)) {
                return;
            }
            int viewColumn = header.columnAtPoint(e.getPoint());
            // A click right of the last column hits no column.
            if (viewColumn == -1) {
                return;
            }
            // The sorter keeps its status by model column, so moved columns keep their sorting.
            int column = convertColumnIndexToModel(viewColumn);
            TableCellRenderer renderer = getColumnModel().getColumn(viewColumn).getHeaderRenderer();
            BCheckBoxHeader checkBoxHeader = (renderer instanceof BCheckBoxHeader) ? (BCheckBoxHeader) renderer
                    : null;
            // The check box is handled before the sortable check, so it works in a table that
            // cannot be sorted.
            if (checkBoxHeader != null && checkBoxHeader.insideCheckBox(e)) {
                checkBoxHeader.doSelection();
                header.repaint();
                return;
            }
            if (!sortable || tableSorter.isBlockedColumn(column)) {
                return;
            }
            // The status is read before clearSorting. Read after, it would always be NOT_SORTED,
            // and every plain click would sort ascending.
            int status = tableSorter.getSortingStatus(column);
            // A plain click makes this the only sorting column. A Ctrl-click keeps the others and
            // moves this column to the lowest priority.
            if (!e.isControlDown()) {
                tableSorter.clearSorting();
            }
            // not sorted -> ascending -> descending -> not sorted
            int next = (status == BTableSorter.NOT_SORTED) ? BTableSorter.ASCENDING
                    : (status == BTableSorter.ASCENDING) ? BTableSorter.DESCENDING : BTableSorter.NOT_SORTED;
            tableSorter.setSortingStatus(column, next);
            if (checkBoxHeader != null) {
                checkBoxHeader.setSortingChanged(true);
            }
            // Repainting updates the sorting arrows in the header.
            header.repaint();
        }
    }

    /**
     * Adds the sorting arrow of the column to the look and feel's header renderer.
     */
    private class SortHeaderRenderer implements TableCellRenderer {
        private TableCellRenderer renderer;

        SortHeaderRenderer(TableCellRenderer renderer) {
            this.renderer = renderer;
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean hasFocus, int row, int column) {
            // Delegating keeps the look and feel's header appearance. The arrow is added only when
            // that renderer returns a JLabel.
            Component c = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            if (c instanceof JLabel) {
                JLabel label = (JLabel) c;
                label.setHorizontalTextPosition(JLabel.LEFT);
                // The arrow size follows the header font size, and the status is looked up by
                // model column.
                label.setIcon(tableSorter.getHeaderRendererIcon(convertColumnIndexToModel(column), label.getFont()
                        .getSize()));
            }
            return c;
        }
    }
}
