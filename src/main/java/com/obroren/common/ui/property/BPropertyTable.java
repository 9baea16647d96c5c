/*
 * Shows a BPropertyTableModel as a grid whose rows are properties and whose columns are the
 * model's column objects, with a RowHeader list of property labels to its left. The boolean
 * constructor builds the row header and the blank corner label first, so setModel can then fill
 * the labels, size the columns and copy the header titles from the model. Once the table sits in a
 * JViewport inside a JScrollPane, addNotify puts the row header and corner into that scroll pane.
 * Releasing a non-right button on a row label sorts the columns by that row and keeps the selected
 * column selected by its data object.
 */
package com.obroren.common.ui.property;

import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.table.BSortedTable;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Toolkit;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.List;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * A table with a row header listing property names. Typically used to display properties of objects as name-value
 * pairs, one column per object. Clicking a row header sorts the columns by the values in that row.
 * 
 */
public class BPropertyTable extends BSortedTable {
    private static final long serialVersionUID = 3584438704579321381L;

    /**
     * Sort icons load from images stored beside ResourceManager; UP_ICON marks the row sorted
     * ascending and DOWN_ICON the row sorted descending.
     */
    private final static Icon UP_ICON = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
            ResourceManager.class.getResource("images/SortR.gif")));
    private final static Icon DOWN_ICON = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
            ResourceManager.class.getResource("images/SortL.gif")));
    /**
     * A blank 11x13 icon is given to unsorted rows, so their labels still reserve icon space
     * beside the text.
     */
    private final static Icon NULL_ICON = new Icon() {
        public int getIconHeight() {
            return 13;
        }

        public int getIconWidth() {
            return 11;
        }

        public void paintIcon(Component component, Graphics graphics, int x, int y) {
        }
    };

    private RowHeader rowHeader = null;
    private BPropertyTableModel dataTableModel = null;

    private final TableCellEditor curEditor = null;
    private TableCellEditor defEditor;
    private final TableCellRenderer defRenderer = new DefaultPropertyRenderer();
    private JLabel cornor = null;

    /**
     * Constructs the table.
     * 
     * @param dataModel
     *            the <code>BPropertyTableModel</code> that provides property value data.
     * @param rowHeaderRenderer
     *            true if the row headers show sort icons.
     */
    public BPropertyTable(BPropertyTableModel dataModel, boolean rowHeaderRenderer) {
        // Delegates to the boolean constructor first, so rowHeader exists before setModel writes
        // labels into it.
        this(rowHeaderRenderer);
        this.setModel(dataModel);
        // The header and body context menu listeners are uninstalled only in this constructor, not
        // in the boolean one.
        this.uninstallTableHeaderContextMenuListener();
        this.uninstallTableContextMenuListener();
    }

    /**
     * Constructs the table.
     * 
     * @param rowHeaderRenderer
     *            true if the row headers show sort icons.
     */
    public BPropertyTable(boolean rowHeaderRenderer) {
        super();
        // RowHeader reads getRowHeight in its constructor, so it is built after super() has set up
        // the table.
        rowHeader = new RowHeader(rowHeaderRenderer);
        this.cornor = new JLabel();
        // Row selection is off and selection is single, so one column at a time is selected; sort
        // reads that column through getSelectedColumn.
        this.setRowSelectionAllowed(false);
        this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        this.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
    }

    /**
     * Sets the table's model to the given <code>BPropertyTableModel</code>.
     */
    public void setModel(BPropertyTableModel dataModel) {
        super.setDataModel(dataModel);
        this.dataTableModel = dataModel;
        // A single column fills the viewport width; with more columns the AUTO_RESIZE_OFF mode
        // from the constructor stays, so the widths set below hold.
        if (this.dataTableModel.getColumnCount() == 1) {
            this.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        }
        this.rowHeader.setListData(dataModel.getPropertyLabels());
        // Sizes every column to the sixteen-M sample and the viewport to all model rows;
        // setColumnHeaders comes after, reading titles from the model's current column order.
        this.setPreferredSize(dataModel.getRowCount(), (Math.min(dataModel.getColumnCount(), 2)), "MMMMMMMMMMMMMMMM");
        this.setColumnHeaders();
    }

    public BPropertyTableModel getDataModel() {
        return this.dataTableModel;
    }

    public void stopCellEditing() {
        if (this.curEditor != null) {
            this.curEditor.stopCellEditing();
        }
    }

    /**
     * Adds a <code>MouseListener</code> to the row headers.
     */
    public void addRowHeaderListener(MouseListener mouseListener) {
        // The same listener also goes on the corner label, so clicks in the corner above the row
        // header reach it too.
        this.rowHeader.addMouseListener(mouseListener);
        this.cornor.addMouseListener(mouseListener);
    }

    /**
     * After ViewPort has been added, replace the rowHeaderView and the upper left corner..
     */
    @Override
    public void addNotify() {
        // super.addNotify runs first; the scroll pane is reachable only once this table is inside
        // its viewport, and a table placed in no JScrollPane gets no row header.
        super.addNotify();
        Container parent = this.getParent();
        if (parent instanceof JViewport) {
            Container grandParent = parent.getParent();
            if (grandParent instanceof JScrollPane) {
                JScrollPane scrollPane = (JScrollPane) grandParent;
                scrollPane.setRowHeaderView(this.rowHeader);
                scrollPane.setCorner(ScrollPaneConstants.UPPER_LEFT_CORNER, this.cornor);
            }
        }
    }

    /**
     * Sets the preferred size of the table.
     * 
     * @param rowcount
     *            the number of rows.
     * @param minColWidth
     *            not used.
     * @param initText
     *            the text used to measure the width of each column.
     */
    public void setPreferredSize(int rowcount, int minColWidth, String initText) {
        // Width is measured with the Object renderer at row -1, column 0, plus 1 pixel; e.g. if
        // the sample renders 120 pixels wide, every column gets preferred and minimum width 121.
        TableCellRenderer initRenderer = this.getDefaultRenderer(Object.class);
        int col0Width = initRenderer.getTableCellRendererComponent(this, initText, false, false, -1, 0)
                .getPreferredSize().width + 1;
        for (int i = 0; i < this.getColumnModel().getColumnCount(); i++) {
            this.getColumnModel().getColumn(i).setPreferredWidth(col0Width);
            // Minimum equals preferred, so a user cannot drag a column narrower than the sample
            // text.
            this.getColumnModel().getColumn(i).setMinWidth(col0Width);
        }

        int rowHeight = this.getRowHeight();
        // The viewport is one column wide (col0Width when there are no columns yet) and rowcount
        // rows tall; e.g. 10 rows at height 16 give a 160-pixel-tall viewport.
        int viewportWidth = this.getColumnModel().getColumnCount() > 0
                ? this.getColumnModel().getColumn(0).getPreferredWidth() : col0Width;
        this.setPreferredScrollableViewportSize(new Dimension(viewportWidth, rowHeight * rowcount));

    }

    /**
     * Sets the column headers.
     */
    public void setColumnHeaders() {
        // Titles are read by position, so the header list must be at least as long as the column
        // model; after a sort the model reorders its column list and this call relabels the
        // headers to match.
        List headerList = this.dataTableModel.getHeaders();
        TableColumnModel columnModel = this.getTableHeader().getColumnModel();
        for (int i = 0; i < columnModel.getColumnCount(); i++) {
            columnModel.getColumn(i).setHeaderValue(headerList.get(i));
        }
        getTableHeader().repaint();
    }

    /**
     * Sorts the columns by the values in the clicked row through the model, which flips direction
     * when the same row is sorted again. The selected column is remembered by its data object
     * rather than its index, because sorting reorders the model's list; columnDataIndex then finds
     * its new index and the selection moves there.
     */
    private void sort(int tableRow) {

        BPropertyTableModel model = (BPropertyTableModel) this.getModel();

        Object selectedTableColumnData = null;
        int col = this.getSelectedColumn();
        if (col != -1) {
            selectedTableColumnData = model.columnData(col);
        }

        model.sortAndUpdateTable(tableRow);

        setColumnHeaders();
        if (selectedTableColumnData != null) {
            int index = model.columnDataIndex(selectedTableColumnData);
            this.setColumnSelectionInterval(index, index);
        }
    }

    /**
     * Replaces the labels and then fires a data change, which on a BPropertyTableModel also
     * re-sorts the columns on the current sorted row before notifying.
     */
    public void setRowHeaderData(Vector names) {
        rowHeader.setListData(names);
        ((AbstractTableModel) this.getModel()).fireTableDataChanged();
    }

    @Override
    public TableCellEditor getCellEditor(int row, int column) {
        return this.defEditor;
    }

    /**
     * Every cell shares one DefaultPropertyRenderer; per-row renderers offered by the model's
     * columns are not consulted here.
     */
    @Override
    public TableCellRenderer getCellRenderer(int row, int column) {
        return this.defRenderer;
    }

    /**
     * Replaces the renderer for all row labels, including the one set in RowHeader's constructor.
     */
    void setRowHeaderRenderer(RowHeaderRenderer renderer) {
        if (rowHeader != null) {
            rowHeader.setCellRenderer(renderer);
        }
    }

    void setTableSpecialRenderer(DefaultPropertyRenderer renderer) {
    }

    /**
     * Draws each row label with the table header colours, font and border; when built with true it
     * also shows a sort icon chosen from the model's isSorted and isAscending for that row index.
     */
    class RowHeaderRenderer extends DefaultListCellRenderer {

        private static final long serialVersionUID = 73511801702422733L;
        private boolean _renderHeader = false;
        /**
         * The colour is read once when the renderer is built, so a later look-and-feel change does
         * not update it.
         */
        private final Color bgColor = new Color(UIManager.getColor("TableHeader.background").getRGB());

        public RowHeaderRenderer(boolean renderHeader) {
            super();
            this.setOpaque(true);
            _renderHeader = renderHeader;
        }

        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {

            // super sets selection colours, which the header colours below then replace, so a
            // selected label looks like an unselected one.
            super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);

            this.setBorder(BorderFactory.createCompoundBorder(UIManager.getBorder("TableHeader.cellBorder"),
                    BorderFactory.createEmptyBorder(0, 2, 0, 5)));
            this.setForeground(UIManager.getColor("TableHeader.foreground"));
            this.setBackground(bgColor);
            this.setFont(UIManager.getFont("TableHeader.font"));

            if (_renderHeader) {
                TableModel tableModel = BPropertyTable.this.getModel();
                if (tableModel instanceof BPropertyTableModel) {
                    BPropertyTableModel model = (BPropertyTableModel) tableModel;

                    // The sorted row gets UP_ICON when ascending and DOWN_ICON otherwise; e.g.
                    // sorting on row 3 twice in a row makes it descending and shows DOWN_ICON.
                    if (model.isSorted(index)) {
                        this.setIcon(model.isAscending(index) ? BPropertyTable.UP_ICON : BPropertyTable.DOWN_ICON);
                    } else {
                        this.setIcon(BPropertyTable.NULL_ICON);
                    }

                } else {
                    this.setIcon(BPropertyTable.NULL_ICON);
                }
            }
            this.setText(value == null ? "" : value.toString());

            return this;
        }
    }

    /**
     * The row header component to the left of the table.
     */
    private class RowHeader extends JList {

        private static final long serialVersionUID = 7472266766612447066L;

        public RowHeader(boolean renderHeader) {
            this.setRequestFocusEnabled(false);
            this.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            // The fixed cell height equals the table row height at construction, so labels line up
            // with rows; a later setRowHeight on the table is not passed on.
            this.setFixedCellHeight(BPropertyTable.this.getRowHeight());
            this.setCellRenderer(new RowHeaderRenderer(renderHeader));
            // sort the columns by the clicked row
            this.addMouseListener(new MouseAdapter() {

                @Override
                public void mouseReleased(MouseEvent e) {
                    // locationToIndex returns -1 only for an empty list; a click below the last
                    // label maps to the nearest label, which is then sorted on.
                    int index = RowHeader.this.locationToIndex(e.getPoint());
                    // Right-button releases never sort.
                    if (index != -1 && !SwingUtilities.isRightMouseButton(e)) {
                        sort(index);
                        // Repaints the labels so the sort icon moves to the clicked row.
                        RowHeader.this.repaint();
                    }
                }
            });
        }

        /**
         * @see java.awt.Component#isFocusable()
         */
        @Override
        public boolean isFocusTraversable() {
            // Together with setRequestFocusEnabled(false) in the constructor, this keeps the row
            // header out of focus traversal.
            return false;
        }
    }

}
