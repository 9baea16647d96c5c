package com.obroren.efcm.gui;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.actions.ExportTableAction;
import com.obroren.common.ui.components.BTableCellI;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BTableCellRenderer;
import com.obroren.common.ui.table.BTableHeaderListener;
import com.obroren.common.ui.table.BTableListener;
import com.obroren.common.ui.table.ITableClickListener;
import com.obroren.common.ui.table.TableMenuOptions;
import com.obroren.common.ui.table.TablePrintable;
import com.obroren.common.ui.util.GuiUtility;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.InputEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.print.PageFormat;
import java.awt.print.PrinterException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.text.MessageFormat;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.StringTokenizer;

import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.UIDefaults;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

public class ConnexTable extends JTable implements FocusListener {

    /**
     * The integer packs RGB as 0xF2F2F2, a light grey used when the look and feel defines no
     * Table.alternateBackground.
     */
    public static final Color TABLE_ROW_ALTERNATE_COLOR = new Color(15921906);
    private static Color highlightColor = java.awt.Color.YELLOW;
    private static final String ACTIONS = ResourceManager.getString(CommonStrings.BSortedTable_KEY_ACTION);

    /*
     * constants and instance variables
     */
    /**
     * Selection.
     */
    private int[] _lastSelection = new int[0];

    /**
     * Column widths applied by resetColumnSizes.
     */
    private int[] _prefWidths = new int[0];
    private int[] _minWidths = new int[0];
    private int[] _maxWidths = new int[0];

    /**
     * Default is sortable.
     */
    private boolean _sortable = true;

    private boolean _sorting = false;

    /**
     * Which columns can be sorted?
     */
    private boolean[] _sortingEnabled = new boolean[0];

    private static final char _DELIMITER = '\t';

    private static final String _LINE_SEPARATOR;
    static {
        if (System.getProperty("line.separator") == null) {
            String lineSeparator = "\n";
        }
        // The separator is always "\n" whatever line.separator holds; mergeSelectionToClipboard
        // tokenizes on the same constant, so export and merge stay consistent.
        _LINE_SEPARATOR = "\n";

    }

    public static boolean DEFAULT_ALTERNATE_ROW_SHADING_ENABLED = false;

    private static boolean showDetailedToolTip = false;

    private boolean toolTipAlwaysOn = false;

    private boolean useAlternateRowShading = true;
    private boolean showCount = true;
    private boolean showSearchLink = false;
    private boolean showPrint = false;
    private boolean showCustomize = true;

    private String printHeader = "";

    private BTableListener tableContextMenuListener;

    protected TableMenuOptions tableMenuOptions = new TableMenuOptions();

    private BTableHeaderListener tableHeaderContextMenuListener;

    protected Collection<ITableClickListener> _tableClickListeners = new HashSet<ITableClickListener>();
    protected Collection<IHeaderClickListener> _headerClickListeners = new HashSet<IHeaderClickListener>();

    private Color _nonFocusSelectionBackground = UIManager.getColor("unfocussedHighlight");

    public ConnexTable() {
        this(null);
    }

    public ConnexTable(TableModel dm, boolean sortable, boolean autosize) {
        addFocusListener(this);
        // autosize turns automatic resizing off so columns keep their own widths and the table can
        // scroll horizontally; without it all columns are squeezed to the viewport width.
        if (autosize) {
            setAutoResizeMode(AUTO_RESIZE_OFF);
        } else {
            setAutoResizeMode(AUTO_RESIZE_ALL_COLUMNS);
        }
        setGridColor(new Color(218, 219, 220));
        // setModel is skipped for null, leaving the model set by JTable's default constructor;
        // that model is not wrapped in a TableSorter.
        if (dm != null) {
            setModel(dm);
        }

        JTableHeader header = getTableHeader();
        header.setDefaultRenderer(new ConnexTableHeaderRenderer(header.getDefaultRenderer()));

        setDefaultRenderer(Object.class, new BTableCellRenderer());

        // Runs after setModel, so the enable flag is pushed into the sorter that setModel has just
        // installed.
        setSortable(sortable);

        tableContextMenuListener = new BTableListener(this, tableMenuOptions);
        installTableContextMenuListener(tableContextMenuListener);
        tableHeaderContextMenuListener = new BConnexTableHeaderListener(this, tableMenuOptions);
        installTableHeaderContextMenuListener(tableHeaderContextMenuListener);
        MouseHandler mouseHandler = new MouseHandler();
        addMouseListener(mouseHandler);
        getTableHeader().addMouseListener(mouseHandler);

    }

    public TableMenuOptions getTableMenuOptions() {
        return tableMenuOptions;
    }

    public void setTableMenuOptions(TableMenuOptions tableMenuOptions) {
        this.tableMenuOptions = tableMenuOptions;
    }

    public final void uninstallTableContextMenuListener() {
        removeMouseListener(tableContextMenuListener);
        tableContextMenuListener.unregisterKeyboardActions();
    }

    public void installTableContextMenuListener(BTableListener hl) {
        // Removes the current listener and its key bindings first so a listener is never
        // registered twice; this relies on the constructor having already assigned
        // tableContextMenuListener before the first call.
        uninstallTableContextMenuListener();
        addMouseListener(hl);
        tableContextMenuListener = hl;
        tableContextMenuListener.registerKeysToActions();
    }

    public final void uninstallTableHeaderContextMenuListener() {
        getTableHeader().removeMouseListener(tableHeaderContextMenuListener);
    }

    public void installTableHeaderContextMenuListener(BTableHeaderListener hl) {
        uninstallTableHeaderContextMenuListener();
        getTableHeader().addMouseListener(hl);
        tableHeaderContextMenuListener = hl;
    }

    public String getCellValue(MouseEvent e) {
        getSelectedRow();
        getSelectedColumn();
        Point aPoint = e.getPoint();
        int row = rowAtPoint(aPoint);
        int col = columnAtPoint(aPoint);
        String value = null;
        // rowAtPoint or columnAtPoint return -1 when the event lies outside the cells, and no
        // value is read then.
        if (row == -1 || col == -1) {
            return null;
        }
        Object objValue = getValueAt(row, col);
        if (objValue != null) {
            if (objValue instanceof BTableCellI) {
                value = ((BTableCellI) objValue).getText();
            } else {
                // For non-BTableCellI values the text is taken from the prepared renderer so it
                // matches what the cell shows, such as formatted numbers or dates.
                TableCellRenderer renderer = getCellRenderer(row, col);
                Component comp = prepareRenderer(renderer, row, col);
                if (comp instanceof DefaultTableCellRenderer) {
                    value = ((DefaultTableCellRenderer) comp).getText();
                } else {
                    value = objValue.toString();
                }
            }
        }
        return value;
    }

    public void setExportDelimiter(String delim) {
        ((ExportTableAction) tableContextMenuListener.getExportAction()).setSeperator(delim);
    }

    public ConnexTable(TableModel dm) {
        this(dm, true, true);
    }

    /**
     * Plain JTable with selection only on single row.
     */
    public ConnexTable(TableModel dataModel, boolean tableClickEnabled) {

        // This constructor calls the JTable constructor directly and bypasses the main one, so no
        // sorter, header renderer or context menu listeners are installed.
        super(dataModel);

        if (tableClickEnabled) {
            init();
        }
    }

    /**
     * Init method for the JTable
     * 
     * <OL>
     * <LI> Table Selection Mode: single selection
     * <LI> Border: is of Line type
     * <LI> Request Focus (Enabled): No
     * <LI> Row Selection Allowed: Yes
     * <LI> Auto Resize Mode: all columns
     * </OL>
     */
    private void init() {

        // put in our default border
        this.setBorder(BorderFactory.createLineBorder(Color.black));

        setRequestFocusEnabled(false);
        setRowSelectionAllowed(true);

        // do not allow multiple selection
        setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        MouseHandler mouseHandler = new MouseHandler();
        addMouseListener(mouseHandler);
        getTableHeader().addMouseListener(mouseHandler);
    }

    // -------------------------------------- protected
    protected void configureEnclosingScrollPane() {
        Container p = this.getParent();
        if (p instanceof JViewport) {
            Container gp = p.getParent();
            if (gp instanceof JScrollPane) {
                JScrollPane scrollPane = (JScrollPane) gp;
                // Make certain we are the viewPort's view and not, for
                // example, the rowHeaderView of the scrollPane -
                // an implementation of fixed columns might do this.
                JViewport viewport = scrollPane.getViewport();
                // Only the scroll pane whose main view is this table gets the header and border; a
                // table used as a row header view is left alone.
                if (viewport == null || viewport.getView() != this) {
                    return;
                }
                scrollPane.setColumnHeaderView(getTableHeader());
                scrollPane.setBorder(BorderFactory.createLineBorder(UIManager.getColor("Label.background").darker()));
            }
        }
    }

    public Component getCenterComponent() {
        return Box.createHorizontalGlue();
    }

    public String getPrintHeader() {
        return printHeader;
    }

    public void setPrintHeader(String header) {
        printHeader = header;
    }

    public int print(Graphics g, PageFormat pageFormat, int pageIndex) throws PrinterException {
        TablePrintable printable = new TablePrintable(this, 0, new MessageFormat(getPrintHeader()),
                new MessageFormat("Page - {0}"));
        return printable.print(g, pageFormat, pageIndex);
    }

    // -------------------------------------- spiffy headers

    /**
     * Refit the columns to take up the full width of the table
     */
    public void sizeToFit() {
        // -1 tells JTable no single column was resized, so all columns are refit to the table
        // width.
        sizeColumnsToFit(-1);
    }

    /**
     * Refit a column to the width it wants to be.
     */
    public void sizeColumnToFit(int col) {
        BColumnResizer.adjustColumnPreferredWidth(this, col);
    }

    /**
     * Resize all the columns to the widths they would like to be.
     */
    public void sizeAllColumnsToFit() {
        BColumnResizer.adjustColumnPreferredWidths(this);
    }

    public void setColumnSizes(int[] preferred, int[] min, int[] max) {
        setPreferredWidths(preferred);
        setMinWidths(min);
        setMaxWidths(max);
        // The setters ignore null arrays, so passing null for one of them keeps the widths stored
        // earlier.
        resetColumnSizes();
    }

    public boolean getShowCount() {
        return showCount;
    }

    public void setShowCount(boolean show) {
        showCount = show;
    }

    public boolean getShowPrint() {
        return showPrint;
    }

    public void setShowPrint(boolean show) {
        showPrint = show;
    }

    public boolean getShowSearch() {
        return showSearchLink;
    }

    public void setShowSearch(boolean show) {
        showSearchLink = show;
    }

    public boolean getShowCustomize() {
        return showCustomize;
    }

    public void setShowCustomize(boolean show) {
        showCustomize = show;
    }

    public void copySelectionToClipboard() {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        clipboard.setContents(new StringSelection(getStringSelection()), null);
    }

    public TableMap getTableMap() {
        TableModel tm = getModel();
        if (!(tm instanceof TableMap)) {
            return null;
        }
        return (TableMap) tm;
    }

    /**
     * @return: The TableSorter object that controls sorting, or null if
     * no sorter has been inserted as the TableModel
     */
    public TableSorter getTableSorter() {
        TableModel tm = getModel();
        if (!(tm instanceof TableSorter)) {
            return null;
        }
        return (TableSorter) tm;
    }

    public boolean isSortEnabled() {
        return _sortable;
    }

    public void setSortEnabled(boolean b) {
        this.setSortable(b);
    }

    public boolean isColumnSortable(int column) {
        if (!_sortable) {
            return false;
        }

        TableSorter sorter = getTableSorter();
        if (sorter == null) {
            return false;
        }

        boolean isSortable = !sorter.isBlockedColumn(column);

        return isSortable;
    }

    /**
     * @see javax.swing.JTable#convertRowIndexToModel(int)
     */
    public int convertRowIndexToModel(int index) {
        TableMap tableMap = getTableMap();
        if (tableMap == null) {
            return index; // not a sortable model
        }

        return tableMap.convertRowIndexToModel(index);
    }

    public int convertRowIndexToView(int row) {
        TableMap tableMap = getTableMap();
        if (tableMap == null) {
            return row; // not a sortable model
        }

        return tableMap.convertRowIndexToView(row);
    }

    public void redraw() {
        revalidate();
        repaint();
    }

    public final void setSortable(boolean b) {
        _sortable = b;
        TableSorter m = getTableSorter();
        if (m != null) {
            m.setEnabled(b);
        }
    }

    public void setSortingEnabled(boolean b) {
        setSortable(b);
    }

    /**
     * Forces a resort of the entire moxie.
     */
    public void resort() {
        TableSorter sorter = getTableSorter();
        if (sorter != null) {
            sorter.resort();
        }
    }

    /**
     * Gets the model without a mapper, if any.
     */
    public TableModel getUnderlyingTableModel() {
        TableModel m = getModel();
        if (m instanceof TableMap) {
            TableMap map = (TableMap) m;
            return map.getUnderlyingModel();
        }
        return m;
    }

    /**
     * This does the hard work of setting things up so that we can enable
     * sorting with the TableSorter class.
     */
    public void setModel(TableModel dm) {

        // Every new model is wrapped in a fresh TableSorter while sorting is on; the old sorter's
        // header listeners are removed first so clicks are not handled by both sorters.
        if (_sortable) {
            //reset the TableHeader since we will have a new TableModel
            TableModel tm = getModel();
            if (tm != null && tm instanceof TableSorter) {
                TableSorter sortTm = (TableSorter) tm;
                getTableHeader().removeMouseListener(sortTm.getHeaderListener());
                getTableHeader().removeMouseMotionListener(sortTm.getHeaderListener());
            }

            TableSorter sorter = createTableSorter(dm);
            sorter.setSimpleSortingCriteria();
            // The new sorter starts sorted on column 0.
            sorter.sort(0);

            super.setModel(sorter);
            sorter.addAsMouseListenerToHeaderInTable(this);
            sorter.addSortListener(new _SortListener()); // for maintaining selections
        } else {
            super.setModel(dm);
            enableColumnSortMenuItems(false);
        }

        // fill in missing columnSorting
        int cols = getColumnCount();
        // Keeps per-column sort flags for existing columns and sets added columns to sortable; for
        // example 3 stored flags and 5 columns keep the first 3 and set columns 3 and 4 to true.
        if (_sortingEnabled == null || cols != _sortingEnabled.length) {
            if (_sortingEnabled == null) {
                _sortingEnabled = new boolean[0];
            }
            boolean[] newArray = new boolean[cols];
            int len = Math.min(cols, _sortingEnabled.length);
            System.arraycopy(_sortingEnabled, 0, newArray, 0, len);
            _sortingEnabled = null;
            _sortingEnabled = newArray;
            for (int i = len; i < cols; i++) {
                _sortingEnabled[i] = true;
            }
        }

    }

    public TableSorter createTableSorter(TableModel dm) {

        return new TableSorter(dm);
    }

    public void insertTableMap(TableMap tm) {
        if (tm == null) {
            return;
        }
        TableSorter sorter = getTableSorter();
        if (sorter != null) {
            sorter.insertTableMap(tm);
            if (getColumnModel() != null) {
                // A HEADER_ROW event makes JTable treat the structure as changed and rebuild its
                // columns for the inserted map.
                tableChanged(new TableModelEvent(dataModel, TableModelEvent.HEADER_ROW));
            }
        }
    }

    /**
     * 
     * @param col index of the column
     * @param enable should this column be sortable?
     */
    public void setColumnSortable(int col, boolean enable) {
        // Indexes outside the flag array are ignored silently; the array is sized by setModel to
        // the column count.
        if (col < _sortingEnabled.length) {
            _sortingEnabled[col] = enable;
        }
    }

    public String getStringSelection() {
        return exportAsCSV(getSelectedRows(), getSelectedColumns());
    }

    public String exportAsCSV() {
        int rows[] = new int[getRowCount()];
        for (int i = 0; i < rows.length; ++i)
            rows[i] = i;
        int cols[] = new int[getColumnCount()];
        for (int i = 0; i < cols.length; ++i)
            cols[i] = i;
        System.out.println("**exporting " + rows.length + " rows");
        return exportAsCSV(rows, cols);
    }

    public String exportAsCSV(int rows[], int cols[]) {
        // Returns "" only when both arrays are null or both are empty; one null array with the
        // other non-null reaches the length test or later use.
        if ((rows == null && cols == null) || (rows.length == 0 && cols.length == 0)) {
            return "";
        }
        TableColumnModel colModel = getColumnModel();
        // With row selection only, every view column is exported and a header line of column names
        // is written first.
        if (!getCellSelectionEnabled()) {
            cols = new int[colModel.getColumnCount()];
            for (int i = 0; i < cols.length; ++i)
                cols[i] = i;
        }
        // Maps view column positions to model columns so reordered columns export in their
        // displayed order.
        int modelIndex[] = new int[colModel.getColumnCount()];
        for (int i = 0; i < modelIndex.length; ++i) {
            TableColumn col = colModel.getColumn(i);
            if (col.getModelIndex() >= 0)
                modelIndex[i] = col.getModelIndex();
        }
        StringBuffer stringValue = new StringBuffer();
        TableModel model = getModel();
        /*
         * Add column headers
         */
        if (!getCellSelectionEnabled()) {
            for (int i = 0; i < modelIndex.length; ++i) {
                if (modelIndex[i] < 0)
                    continue;
                if (i > 0)
                    stringValue.append(_DELIMITER);
                stringValue.append(model.getColumnName(modelIndex[i]).trim());
            }
            stringValue.append(_LINE_SEPARATOR);
        }
        for (int row = 0; row < rows.length; ++row) {
            for (int colIndex = 0; colIndex < cols.length; ++colIndex) {
                // View rows are mapped to model rows first, as JTable.getValueAt does.
                Object value = model.getValueAt(convertRowIndexToModel(rows[row]), modelIndex[cols[colIndex]]);
                if (colIndex > 0)
                    stringValue.append(_DELIMITER);
                // A null cell leaves an empty field between the tabs so the columns stay aligned.
                if (value != null)

                    stringValue.append(getExportedString(value));
            }
            stringValue.append(_LINE_SEPARATOR);
        }
        return stringValue.toString();
    }

    protected String getExportedString(Object value) {
        if (value instanceof ImageIcon)
            return ((ImageIcon) value).getDescription();
        return value.toString();
    }

    public void mergeSelectionToClipboard(ConnexTable table) {
        StringBuffer merged = new StringBuffer();
        String mySelection = getStringSelection();
        StringTokenizer tokenizer = new StringTokenizer(mySelection, _LINE_SEPARATOR);
        StringTokenizer otherTokenizer = new StringTokenizer(table.getStringSelection(), _LINE_SEPARATOR);

        // Lines are paired by position; when one table has more lines, the surplus lines appear
        // alone in the merged text.
        while (tokenizer.hasMoreTokens() || otherTokenizer.hasMoreTokens()) {
            if (tokenizer.hasMoreTokens())
                merged.append(tokenizer.nextToken());
            if (otherTokenizer.hasMoreElements())
                merged.append(_DELIMITER).append(otherTokenizer.nextToken());
            merged.append(_LINE_SEPARATOR);
        }
        copySelectionToClipboard(merged.toString());
    }

    public void copySelectionToClipboard(String s) {
        Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
        clipboard.setContents(new StringSelection(s), null);

    }

    /**
     * Widens a column so that all its cell contents are visible.
     */
    public void extendColumnToVisible(int col) {
        // The column model, values and renderers are all indexed by the view index, so they agree
        // even when columns are reordered.
        int colNum = col;
        int width = getColumnModel().getColumn(colNum).getWidth();
        for (int row = 0; row < getRowCount(); row++) {
            Object value = getValueAt(row, col);
            TableCellRenderer renderer = getCellRenderer(-1, col);
            Component comp = renderer.getTableCellRendererComponent(this, value, false, false, -1, col);
            int tempWidth = comp.getPreferredSize().width;
            // Width only grows: it starts at the current width and takes the widest rendered value
            // plus one pixel.
            width = Math.max(width, tempWidth + 1);
        }
        getColumnModel().getColumn(colNum).setWidth(width);
        getColumnModel().getColumn(colNum).setPreferredWidth(width);
        // null clears any fixed preferred size so the table recomputes it from the new column
        // widths.
        setPreferredSize(null);
    }

    public void setPreferredWidths(int[] widths) {
        if (widths == null) {
            return;
        }
        _prefWidths = new int[widths.length];
        System.arraycopy(widths, 0, _prefWidths, 0, _prefWidths.length);
    }

    public void setMinWidths(int[] widths) {
        if (widths == null) {
            return;
        }
        _minWidths = new int[widths.length];
        System.arraycopy(widths, 0, _minWidths, 0, _minWidths.length);
    }

    public void setMaxWidths(int[] widths) {
        if (widths == null) {
            return;
        }
        _maxWidths = new int[widths.length];
        System.arraycopy(widths, 0, _maxWidths, 0, _maxWidths.length);
    }

    /**
     * Applies the stored preferred, minimum and maximum widths to the columns.
     */
    public void resetColumnSizes() {
        TableMap tableMap = getTableMap();
        TableColumn col;
        TableColumnModel columnModel = getColumnModel();
        int len = Math.min(_prefWidths.length, columnModel.getColumnCount());
        // The loop runs over the preferred-width count, capped at the view column count, so min and
        // max widths are applied only for columns within that count.
        for (int i = 0; i < len; i++) {
            // Width arrays are indexed by underlying-model column, so the model index of the column
            // at view position i is converted.
            col = columnModel.getColumn(i);
            int colIndex = (tableMap != null) ? tableMap.convertColumnIndexToUnderlyingModel(col.getModelIndex()) : col.getModelIndex();
            if (colIndex < 0) {
                continue;
            }
            if (_prefWidths != null && colIndex < _prefWidths.length) {
                col.setPreferredWidth(_prefWidths[colIndex]);
            }
            if (_minWidths != null && colIndex < _minWidths.length) {
                col.setMinWidth(_minWidths[colIndex]);
            }
            if (_maxWidths != null && colIndex < _maxWidths.length) {
                col.setMaxWidth(_maxWidths[colIndex]);
            }
        }
    }

    /**
     * Sorts the table by the given column index and direction.
     * 
     * @param column index of the column
     * @param ascending true for ascending, false for descending
     */
    protected void sortByColumn(final int column, final boolean ascending) {
        TableModel tm = getModel();
        if (!(tm instanceof TableSorter)) {
            return;
        }
        TableSorter sorter = (TableSorter) tm;
        sorter.sort(column, ascending);
    }

    /**
     * Repaints the enclosing scroll pane or container, or the table itself.
     */
    public void repaintTableAndHeaders() {
        Container c = null;

        c = GuiUtility.getJScrollPane(this);
        if (c != null) {
            c.repaint();
            return;
        }

        c = SwingUtilities.getAncestorOfClass(Container.class, this);
        if (c != null) {
            c.repaint();
            return;
        }
        repaint();
    }

    /**
     * Call setEnabled without requiring that the object be a TableCell.
     */
    public void setEnabled(Object renderer, boolean b) {
        if (renderer == null) {
            return;
        }
        final String methodName = "setEnabled";
        final Object[] methodArgument = null;
        try {
            // Looked up by reflection so any renderer with a public setEnabled(boolean) is
            // reached; every exception is swallowed and the call then does nothing.
            Method toCall = renderer.getClass().getMethod(methodName, boolean.class);
            if (toCall != null) {
                toCall.invoke(renderer, new Boolean(b));
            }
        } catch (NoSuchMethodException ex) {
            // this is okay.
        } catch (IllegalAccessException ex) {
            // this is okay.
        } catch (InvocationTargetException ex) {
            // this is okay.
        } catch (Exception ex) {
        }

    }

    /**
     * Peforms the same function as calling 
     * <code>getColumnModel().removeColumn(a column)</code>
     * Added only for clarity and convenience.
     * 
     * @param columnIndex The view index, not the underlying model index of this column
     */
    public void removeColumn(int columnIndex) {
        TableColumnModel cm = this.getColumnModel();
        TableColumn column = cm.getColumn(columnIndex);
        removeColumn(column);
    }

    /**
     * @param viewIndex - the view index of the column
     */
    public void hideColumn(int viewIndex) {
        // hide in the header
        JTableHeader tableHeader = getTableHeader();
        TableColumnModel cm = tableHeader.getColumnModel();
        // The view index is used as the position in the column model; both
        // blocks act on the same column, since the header shares the table's column model.
        int modelIndex = viewIndex;
        TableColumn column = cm.getColumn(modelIndex);
        // Preferred, min and max are all zeroed so the user cannot drag the hidden column wider.
        column.setPreferredWidth(0);
        column.setMinWidth(0);
        column.setMaxWidth(0);
        // hide in the table
        cm = getColumnModel();
        column = cm.getColumn(viewIndex);
        column.setPreferredWidth(0);
        column.setMinWidth(0);
        column.setMaxWidth(0);
    }

    /**
     * @param viewIndex - the view index of the column
     */
    public void showColumn(int viewIndex, int preferredWidth, int minWidth, int maxWidth) {
        // show in the header
        JTableHeader tableHeader = getTableHeader();
        TableColumnModel cm = tableHeader.getColumnModel();
        int modelIndex = viewIndex;
        TableColumn column = cm.getColumn(modelIndex);
        // Preferred width is set before min and max, so TableColumn clamps it to the limits in
        // force at that moment.
        column.setPreferredWidth(preferredWidth);
        column.setMinWidth(minWidth);
        column.setMaxWidth(maxWidth);
        // show in the table
        cm = getColumnModel();
        column = cm.getColumn(viewIndex);
        column.setPreferredWidth(preferredWidth);
        column.setMinWidth(minWidth);
        column.setMaxWidth(maxWidth);
    }

    /**
     * Returns the value of showDetailedToolTip of ConnexTable
     *
     */
    public static boolean isShowDetailedToolTip() {
        return showDetailedToolTip;
    }

    /**
     * Sets whether detailed Tooltip enabled
     *
     * @param showDetailedToolTip 
     */
    public static void setShowDetailedToolTip(boolean showDetailedToolTip) {
        ConnexTable.showDetailedToolTip = showDetailedToolTip;
    }

    /**
     * Returns whether the tooltip should always be on or not
     * 
     */
    public boolean isToolTipAlwaysOn() {
        return toolTipAlwaysOn;
    }

    /**
     * Sets the tooltip on always
     * 
     * @param toolTipAlwaysOn 
     */
    public void setToolTipAlwaysOn(boolean toolTipAlwaysOn) {
        this.toolTipAlwaysOn = toolTipAlwaysOn;
    }

    /**
     * Returns a detailed toolTip listing every column of the row.
     * 
     * @param rowIndex row of the cell
     * @param columnIndex column of the cell
     */
    private String getDetailedToolTip(int rowIndex, int columnIndex) {
        String text = null;
        int columnCount = getColumnCount();
        StringBuffer toolTip = new StringBuffer();
        toolTip.append("<HTML><BODY>");
        for (int i = 0; i < columnCount; i++) {
            if (i != 0) {
                toolTip.append("<br>");
            }
            toolTip.append("&nbsp " + getColumnName(i)).append(":&nbsp  ");
            TableCellRenderer renderer = getCellRenderer(rowIndex, i);
            Component comp = prepareRenderer(renderer, rowIndex, i);
            if (comp instanceof DefaultTableCellRenderer) {
                toolTip.append(((DefaultTableCellRenderer) comp).getText());
            } else {
                toolTip.append(getValueAt(rowIndex, i));
            }
        }
        toolTip.append("</HTML></BODY>");
        text = getWrappedToolTip(toolTip.toString());
        StringBuffer detailedToolTip = new StringBuffer();
        // getWrappedToolTip ends every segment with "<br>" and closes with "</BODY></HTML>";
        // cutting the last 18 characters and re-adding the last 14 drops the trailing "<br>" (4
        // characters) before the 14-character closing tags.
        detailedToolTip.append(text.substring(0, text.length() - 18)).append(
                text.substring(text.length() - 14, text.length()));
        return detailedToolTip.toString();
    }

    /**
     * Wraps the detailed tooltip
     * 
     * @param toolTip
     */
    private String getWrappedToolTip(String toolTip) {
        StringBuffer test = new StringBuffer();
        test.append("<HTML><BODY>");
        // The 12 and 14 offsets strip the "<HTML><BODY>" opening tag and the 14-character
        // "</HTML></BODY>" closing tags that getDetailedToolTip appends, so the two methods must
        // keep those exact tag strings in step.
        String[] texts = toolTip.substring(12, toolTip.length() - 14).split("<br>");
        for (int i = 0; i < texts.length; i++) {
            String aText = wrapText(texts[i]);
            test.append(aText);
        }
        test.append("</BODY></HTML>");
        return test.toString();
    }

    private String wrapText(String text) {
        final int lineLength = 150;
        StringBuffer newText = new StringBuffer();
        int length = text.length();
        boolean appendedBefore = false;
        int start = 0;
        while (length > lineLength) {
            // The character at index start+149 is tested; if it is a space the first 149
            // characters are emitted and the space is skipped, so start and length both move by
            // the full 150.
            if (text.charAt(lineLength - 1 + start) == ' ') {
                newText.append(text.substring(start, start + (lineLength - 1))).append("<br>");
                start = start + (lineLength);
                length = length - (lineLength);
            } else {
                int i = 0;
                int spaceIndex = 0;
                appendedBefore = false;
                // Searches backwards for the last space within the current 150-character window,
                // stopping before start itself, so a space at start is never chosen as a break.
                for (i = lineLength - 1 + start; i > 0 + start; i--) {
                    if (text.charAt(i) == ' ') {
                        spaceIndex = i;
                        appendedBefore = true;
                        break;
                    }
                }
                if (appendedBefore) {
                    // Emits the text up to the space; the space itself is consumed by moving start
                    // one past it and reducing length by the segment plus one.
                    newText.append(text.substring(start, start + (spaceIndex - start))).append("<br>");
                    length = length - (spaceIndex - start) - 1;
                    start = spaceIndex + 1;
                } else {
                    // With no space in the window, 149 characters are emitted followed by a
                    // hyphen; start and length then move by 150, so the 150th character of the
                    // window is not written out.
                    newText.append(text.substring(start, start + (lineLength - 1))).append("-<br>");
                    start = start + (lineLength);
                    length = length - (lineLength);
                }
            }
        }
        // Any remainder up to 150 characters is emitted with a trailing "<br>", which
        // getDetailedToolTip relies on when it trims the last four characters.
        if (length > 0) {
            newText.append(text.substring(start, start + length)).append("<br>");
        }
        return newText.toString();
    }

    /**
     * @see javax.swing.JComponent#getToolTipText(java.awt.event.MouseEvent)
     */
    public String getToolTipText(MouseEvent e) {
        String tip = null;
        Point p = e.getPoint();
        int hitColIndex = columnAtPoint(p);
        int hitRowIndex = rowAtPoint(p);
        if (isShowDetailedToolTip() && hitRowIndex != -1) {
            // Detailed tooltips are built for any row under the pointer, even when the column is
            // -1.
            return getDetailedToolTip(hitRowIndex, hitColIndex);
        } else {

            if ((hitColIndex != -1) && (hitRowIndex != -1)) {
                TableCellRenderer renderer = getCellRenderer(hitRowIndex, hitColIndex);
                Component comp = prepareRenderer(renderer, hitRowIndex, hitColIndex);

                if (comp instanceof JComponent) {
                    Rectangle cellRect = getCellRect(hitRowIndex, hitColIndex, false);
                    // The renderer's own tooltip is asked only when the text is cut off or
                    // tooltips are forced on; otherwise a fitting cell shows no tooltip at all.
                    if (toolTipAlwaysOn || cellRect.width < comp.getPreferredSize().width) {
                        // The point is moved into the cell's coordinates because the renderer
                        // component reports tooltips relative to its own origin.
                        p.translate(-cellRect.x, -cellRect.y);
                        MouseEvent newEvent = new MouseEvent(comp, e.getID(), e.getWhen(), e.getModifiers(), p.x, p.y,
                                e.getClickCount(), e.isPopupTrigger());
                        tip = ((JComponent) comp).getToolTipText(newEvent);
                    } else {
                        return null;
                    }
                }
                if (tip == null) {
                    try {
                        tip = convertValueToText(getValueAt(hitRowIndex, hitColIndex), hitRowIndex, hitColIndex);
                        // An empty text counts as no tooltip so the table-wide tooltip is used
                        // instead.
                        if (tip.length() == 0) {
                            tip = null;
                        }
                    } catch (Exception ex) {
                        tip = null;
                    }
                }
            }
            if (tip == null) {
                tip = getToolTipText();
            }
            return tip;
        }
    }

    /**
     * Places the tooltip at the hovered cell unless detailed or always-on tooltips are used.
     * @see javax.swing.JComponent#getToolTipLocation(java.awt.event.MouseEvent)
     */
    public Point getToolTipLocation(MouseEvent event) {
        if (!(isShowDetailedToolTip() || isToolTipAlwaysOn())) {
            int row = rowAtPoint(event.getPoint());
            if (row == -1)
                return null;
            int col = columnAtPoint(event.getPoint());
            if (col == -1)
                return null;
            // The tip is pinned to the cell's top-left corner, and hidden when neither a table
            // tooltip nor a cell tooltip exists.
            boolean hasTooltip = getToolTipText() != null || getToolTipText(event) != null;
            return hasTooltip ? getCellRect(row, col, false).getLocation() : null;
        }
        return super.getToolTipLocation(event);
    }

    /**
     * Convert the value's text to be displayed in a tool tip.
     * Subclasses can override this to customize the text
     * effectively modifying the tool tip.
     * 
     * @param value the value being queried for tool tip
     * @param row	table row index of the cell
     * @param column	table column index of the cell
     * @return the string to display in the tool tip
     */
    public String convertValueToText(Object value, int row, int column) {
        if (value != null) {
            String text = value.toString();
            if (text != null) {
                return text;
            }
        }
        return "";
    }

    /**
     * Handles sort event.
     */
    protected void tableSorted(SortEvent sortEvent) {
    }

    /*
     * inner classes
     */
    /**
     * Some cruft to maintain selection across a column sort.
     */
    private class _SortListener implements ISortListener {

        private int[] _selectedRows; // selections in underlying model, not view

        /**
         * This is called before the sort is executed.
         * Model indices have to be used when sorting.
         */
        public boolean tablePreSort(SortEvent sortEvent) {
            // don't sort columns whose sorting is disabled.
            int col = sortEvent.getPrimaryColumn();
            if (col != -1) {
                // Returning false cancels the sort for disabled columns and for columns beyond the
                // flag array.
                if (col >= _sortingEnabled.length) {
                    return false;
                }
                if (!_sortingEnabled[col]) {
                    return false;
                }
            }

            // This following assumes that the table itself is still
            // translating to the "real" underlying model coordinates.
            TableModel model = getModel();
            // _sorting is set only once the sort goes ahead, and it is reset in
            // tableSorted.
            if (!(model instanceof TableMap)) {
                return false;
            }
            TableMap map = (TableMap) model;
            int[] selections = ConnexTable.this.getSelectedRows();
            int len = selections.length;
            _selectedRows = new int[len];

            for (int i = 0; i < len; i++) {
                int index = map.convertRowIndexToModel(selections[i]);
                _selectedRows[i] = index;
            }
            // Clearing _lastSelection makes the selection restored after the sort differ from the
            // stored one.
            _lastSelection = null; // has to look different for the following redisplay
            // delay selection update until the sort is complete.
            _sorting = true;
            return true;
        }

        /**
         * Restores the selection. The indices of the
         * selections can change; figure out where the selected items
         * wound up and change the view indices to match.
         */
        public void tableSorted(SortEvent sortEvent) {
            if (_selectedRows == null) {
                return;
            }
            TableModel model = getModel();
            if (!(model instanceof TableMap)) {
                return;
            }
            TableMap map = (TableMap) model;
            ListSelectionModel selections = getSelectionModel();
            selections.clearSelection();

            for (int i = 0; i < _selectedRows.length; i++) {
                int row = map.convertRowIndexToView(_selectedRows[i]);
                selections.addSelectionInterval(row, row);
            }
            // Clearing the flag lets valueChanged notify click listeners again once the selection
            // is restored.
            _sorting = false; // always reset this.
        }
    }

    /*
     * Table changes that handle clicks
     */
    /**
     * We need to handle mouse events coming in on the header.
     */
    private class MouseHandler extends MouseAdapter {

        /**
         * @see java.awt.event.MouseListener#mouseClicked(MouseEvent)
         */
        public void mouseClicked(MouseEvent e) {

            // don't do anything if we have no listeners.
            if (_tableClickListeners == null || _tableClickListeners.size() == 0) {
                return;
            }

            boolean singleClick = (e.getClickCount() == 1 && !isEditing());
            boolean dblClick = (e.getClickCount() == 2 && !isEditing());
            // Checked after the double click, so a right double click is reported as a double
            // click.
            boolean rightClick = (e.getModifiers() & InputEvent.BUTTON3_MASK) != 0;

            if (dblClick) {
                Object eventSource = e.getComponent();
                if (eventSource == ConnexTable.this) {
                    // The double click reports the selected row, not the row under the pointer.
                    int row = getSelectedRow();
                    // no row selected
                    if (row == -1) {
                        return;
                    }
                    //when we return the row, we want to return the underlying model,
                    //not the sorted (view) row
                    TableModel model = getModel();
                    if (model instanceof TableSorter) {
                        TableSorter sorter = (TableSorter) model;
                        row = sorter.convertRowIndexToModel(row);
                    }

                    Iterator<ITableClickListener> iter = _tableClickListeners.iterator();
                    while (iter.hasNext()) {
                        ITableClickListener listener = iter.next();
                        listener.doubleClick(row);
                    }
                } else if (eventSource instanceof JTableHeader) {
                    int col = getColumnModel().getColumnIndexAtX(e.getX());
                    if (col == -1) {
                        return;
                    }
                    Iterator<IHeaderClickListener> iter = _headerClickListeners.iterator();
                    while (iter.hasNext()) {
                        IHeaderClickListener listener = iter.next();
                        listener.headerClicked(col, e, ConnexTable.this);
                    }
                }
            } else if (rightClick) {
                Object eventSource = e.getComponent();
                if (eventSource != ConnexTable.this) {
                    return;
                }
                Point p = e.getPoint();

                // translate the point to model coordinates
                int row = rowAtPoint(p);
                if (row == -1) {
                    return;
                }
                //when we return the row, we want to return the underlying model,
                //not the sorted (view) row
                TableModel model = getModel();
                if (model instanceof TableSorter) {
                    TableSorter sorter = (TableSorter) model;
                    row = sorter.convertRowIndexToModel(row);
                }

                Iterator<ITableClickListener> iter = _tableClickListeners.iterator();
                while (iter.hasNext()) {
                    ITableClickListener listener = iter.next();
                    listener.rightClick(row, e);
                }
            } else if (singleClick) {
                Object eventSource = e.getComponent();
                if (eventSource != ConnexTable.this) {
                    return;
                }
                Point p = e.getPoint();

                // translate the point to model coordinates
                int row = rowAtPoint(p);
                if (row == -1) {
                    return;
                }
                //when we return the row, we want to return the underlying model,
                //not the sorted (view) row
                TableModel model = getModel();
                if (model instanceof TableSorter) {
                    TableSorter sorter = (TableSorter) model;
                    row = sorter.convertRowIndexToModel(row);
                }

                Iterator<ITableClickListener> iter = _tableClickListeners.iterator();
                while (iter.hasNext()) {
                    ITableClickListener listener = iter.next();
                    listener.singleClick(row);
                }
            }
        }

        /**
         * @see java.awt.event.MouseListener#mousePressed(MouseEvent)
         */
        public void mousePressed(MouseEvent e) {
            Object eventSource = e.getComponent();
            if (eventSource != ConnexTable.this)
                return;
            Point p = e.getPoint();
            // translate the point to model coordinates
            int row = rowAtPoint(p);
            if (row == -1)
                return;
            //when we return the row, we want to return the underlying model,
            //not the sorted (view) row
            TableModel model = getModel();
            if (model instanceof TableSorter) {
                TableSorter sorter = (TableSorter) model;
                row = sorter.convertRowIndexToModel(row);
            }

            Iterator<ITableClickListener> iter = _tableClickListeners.iterator();
            while (iter.hasNext()) {
                ITableClickListener listener = iter.next();
                listener.mousePressed(row);
            }
        }
    }

    public Color getNonFocusSelectionBackground() {
        return _nonFocusSelectionBackground;
    }

    public void setNonFocusSelectionBackground(Color c) {
        _nonFocusSelectionBackground = c;
    }

    public boolean isInFocus() {
        return isFocusOwner();
    }

    public void focusGained(FocusEvent e) {
        repaintSelection();
    }

    public void focusLost(FocusEvent e) {
        // no selection repaint while the table is editing
        if (!isEditing())
          repaintSelection();
    }

    /**
     * Trivial repaint of the selected rows.
     */
    public void repaintSelection() {
        // selections
        ListSelectionModel selections = getSelectionModel();

        int first = selections.getMinSelectionIndex();
        int last = selections.getMaxSelectionIndex();
        if (first == -1 && last == -1) {
            return;
        }
        Rectangle frect = getCellRect(first, 0, false);
        // getColumnCount() is one past the last column; getCellRect still gives that row's
        // vertical bounds, and the union spans the first through last selected rows.
        Rectangle lrect = getCellRect(last, getColumnCount(), false);
        Rectangle rrect = frect.union(lrect);

        repaint(rrect.x, rrect.y, rrect.width, rrect.height);
    }

    /**
     * Creates default cell renderers for objects, numbers, doubles, dates,
     * booleans and icons.
     */
    protected void createDefaultRenderers() {

        // Replaces JTable's renderer table with lazily created ones so renderer classes load only
        // when a column of that type is drawn.
        defaultRenderersByColumnClass = new UIDefaults();

        setLazyRenderer(Object.class, "com.obroren.common.ui.table.BTableCellRenderer");
        setLazyRenderer(Number.class, "com.obroren.common.ui.table.BSortedTable$NumberRenderer");
        setLazyRenderer(Float.class, "com.obroren.common.ui.table.BSortedTable$DoubleRenderer");
        setLazyRenderer(Double.class, "com.obroren.common.ui.table.BSortedTable$DoubleRenderer");
        setLazyRenderer(Date.class, "com.obroren.common.ui.table.BSortedTable$DateRenderer");
        setLazyRenderer(Icon.class, "com.obroren.common.ui.table.BSortedTable$IconRenderer");
        setLazyRenderer(ImageIcon.class, "com.obroren.common.ui.table.BSortedTable$IconRenderer");
        setLazyRenderer(Boolean.class, "com.obroren.common.ui.table.BSortedTable$BooleanRenderer");
    }

    protected boolean processKeyBinding(KeyStroke ks, KeyEvent e, int condition, boolean pressed) {
        // Delete is left unhandled unless a cell is being edited, so a JTable binding does not act
        // on it.
        if (!isEditing() && e.getKeyCode() == KeyEvent.VK_DELETE) {
            return false;
        }
        // Tab on an empty table moves focus on instead of being kept by JTable's cell navigation.
        if (e.getKeyCode() == KeyEvent.VK_TAB && getModel().getRowCount() == 0) {
            KeyboardFocusManager keyboardFocusManager = KeyboardFocusManager.getCurrentKeyboardFocusManager();
            keyboardFocusManager.focusNextComponent(this);
            return false;
        } else {
            return super.processKeyBinding(ks, e, condition, pressed);
        }
    }

    private void setLazyRenderer(Class c, String className) {
        defaultRenderersByColumnClass.put(c, new UIDefaults.ProxyLazyValue(className));
    }

    private void setBackground(Color color, JComponent comp) {
        if (comp != null && comp.getBackground() != null && !comp.getBackground().equals(color)) {
            comp.setBackground(color);
        }
    }

    private void setForeground(Color color, JComponent comp) {
        if (comp != null && comp.getForeground() != null && !comp.getForeground().equals(color)) {
            comp.setForeground(color);
        }
    }

    public java.awt.Component prepareRenderer(TableCellRenderer renderer, int row, int column) {

        JComponent c = null;
        try {
            // A renderer that is not a JComponent or fails to prepare yields null here, and
            // callers must accept a null component.
            c = (JComponent) super.prepareRenderer(renderer, row, column);
        } catch (Exception ex) {
            return c;
        }

        // render cells as disabled when the table is disabled
        c.setEnabled(isEnabled());

        if (!useAlternateRowShading) {
            return c;
        }

        // Shading needs both this table's flag and the global static flag, which defaults to
        // false.
        if (!DEFAULT_ALTERNATE_ROW_SHADING_ENABLED) {
            return c;
        }

        /*
         * Only need to mess with "alternate" styles for
         * rows that are not selected
         */
        if (isCellSelected(row, column)) {
            setBackground(UIManager.getColor("Table.selectionBackground"), c);
            setForeground(UIManager.getColor("Table.selectionForeground"), c);
        } else {
            // Even rows get the normal background and odd rows the alternate; the second selection
            // test is always true in this branch.
            if (row % 2 == 0 && !isCellSelected(row, column)) {
                setBackground(UIManager.getColor("Table.background"), c);
            } else {
                if (UIManager.getColor("Table.alternateBackground") != null) {
                    setBackground(UIManager.getColor("Table.alternateBackground"), c);
                } else {
                    setBackground(TABLE_ROW_ALTERNATE_COLOR, c);
                }
            }
            setForeground(getForeground(), c);
        }
        if (highlightMatch) {
            if (getClientProperty("highlight.row") != null) {
                // highlight.row and highlight.column must both be Integer client properties; the
                // column is read without a null check once the row exists.
                Integer rowVal = (Integer) getClientProperty("highlight.row");
                Integer colVal = (Integer) getClientProperty("highlight.column");
                if (rowVal.intValue() == row && colVal.intValue() == column) {
                    if (highlightBackground) {

                        c.setBackground(highlightColor);
                    } else {
                        c.setForeground(highlightColor);
                    }
                }
            }
        }
        return c;
    }

    private boolean highlightBackground = false;

    private boolean highlightMatch = false;

    public void setSearchHighlightColor(Color color) {
        highlightColor = color;
    }

    public Color getSearchHighlightColor() {
        return highlightColor;
    }

    public void highlightMatchedCell(boolean highlightBackground, boolean highlightMatch) {
        this.highlightBackground = highlightBackground;
        this.highlightMatch = highlightMatch;
    }

    public void setAlternateRowShadingEnabled(boolean b) {
        useAlternateRowShading = b;
    }

    public void sortColumn(final int column, final boolean addToCriteria, final int direction) {
        if (getTableSorter() == null)
          return;
        getTableSorter().sort(column, addToCriteria, direction);
        // repaint to get full display after sorting
        repaintTableAndHeaders();

    }

    public JPanel createCustomHeaderPanel() {
        BPanel headerPanel = new BPanel();
        Border border = BorderFactory.createMatteBorder(0, 0, 1, 0, Color.LIGHT_GRAY);
        headerPanel.setBorder(border);
        return headerPanel;
    }

    public JPanel createCustomHeaderWithMenuPanel() {
        return createCustomHeaderPanel();
    }

    public void addToPopupMenu(JPopupMenu popupMenu) {
    }

    public Action getCustomizeAction() {
        return null;
    }

    public JLabel getItemCountLabel() {
        return null;
    }

    private JPanel getPanelWithTableInScrollPane() {
        JPanel tablePanel = new JPanel(new BorderLayout());
        tablePanel.add(BorderLayout.CENTER, new JScrollPane(this));
        tablePanel.setBorder(BorderFactory.createLineBorder(Color.LIGHT_GRAY));
        return tablePanel;
    }

    /**
     * Returns a panel holding this table in a scroll pane.
     * Must be over-ridden by subclasses that use custom panels
     */
    public JPanel getTableWithCustomHeader() {
        return getPanelWithTableInScrollPane();
    }

    /**
     * @return true if the table is shorter than its parent, so that it fills
     *              the viewport height
     * @see Scrollable#getScrollableTracksViewportHeight
     */
    public boolean getScrollableTracksViewportHeight() {
        // Stretches the table to fill a taller viewport so empty space below the rows shows the
        // table background; getParent() must not be null.
        return getPreferredSize().height < getParent().getHeight();
    }

    protected void enableColumnSortMenuItems(boolean b) {
        if (tableMenuOptions == null)
            return;
        tableMenuOptions.showSortAscending = b;
        tableMenuOptions.showSortDescending = b;
    }

    public void addTableClickListener(ITableClickListener listener) {
        _tableClickListeners.add(listener);
    }

    public void removeTableClickListener(ITableClickListener listener) {
        _tableClickListeners.remove(listener);
    }

    public void addHeaderClickListener(IHeaderClickListener listener) {
        _headerClickListeners.add(listener);
    }

    public void removeHeaderClickListener(IHeaderClickListener listener) {
        _headerClickListeners.remove(listener);
    }

    /**
     * Listens for changes in the list selection model.
     * @see javax.swing.event.ListSelectionListener#valueChanged(ListSelectionEvent)
     */
    public void valueChanged(ListSelectionEvent e) {
        int first = e.getFirstIndex();
        int last = e.getLastIndex();
        // Both indexes -1 repaint the whole table, and the code still goes on to repaint a cell
        // range built from -1.
        if ((first == -1) && (last == -1)) {
            repaint();
        }
        Rectangle frect = getCellRect(first, 0, false);
        Rectangle lrect = getCellRect(last, getColumnCount(), false);
        Rectangle rrect = frect.union(lrect);
        repaint(rrect.x, rrect.y, rrect.width, rrect.height);

        // notify click listeners only for final, non-sorting changes
        if (e.getValueIsAdjusting() || _sorting) {
            return;
        }
        fireSelectionChanged(getSelectedRows());
    }

    private void fireSelectionChanged(int[] rowValues) {
        if (_tableClickListeners == null)
            return;
        if (rowValues != null) {
            TableModel model = getModel();
            if (model instanceof TableSorter) {
                TableSorter sorter = (TableSorter) model;
                for (int row = 0; row < rowValues.length; ++row) {
                    // The array from getSelectedRows is changed in place to model rows before
                    // listeners get it.
                    rowValues[row] = sorter.convertRowIndexToModel(rowValues[row]);
                }
            }
        }
        Iterator<ITableClickListener> iterator = _tableClickListeners.iterator();
        while (iterator.hasNext()) {
            ITableClickListener listener = iterator.next();
            listener.selectionChanged(rowValues);
        }
    }

    /**
     * The ActionsIcon class is an icon that is placed on the actions column.
     */
    class ActionsIcon implements Icon {

        private int width = 10;

        private int height = 10;

        public ActionsIcon() {
        }

        public int getIconWidth() {
            return width;
        }

        public int getIconHeight() {
            return height;
        }

        public void paintIcon(Component c, Graphics g, int x, int y) {
            g.setColor(c.getForeground());
            g.drawLine(x, y, x + 8, y); // top of icon
            g.drawLine(x, y + 2, x + 8, y + 2); // top of icon
            g.drawLine(x, y + 8, x + 2, y + 8); // bottom of icon left
            g.drawLine(x, y + 1, x, y + 7); // left line of table
            g.drawLine(x + 4, y + 1, x + 4, y + 4); // middle line
            g.drawLine(x + 8, y + 1, x + 8, y + 4); // right line of icon
            // F-shaped thing
            g.drawLine(x + 3, y + 6, x + 9, y + 6);
            g.drawLine(x + 4, y + 7, x + 8, y + 7);
            g.drawLine(x + 5, y + 8, x + 7, y + 8);
            g.drawLine(x + 6, y + 9, x + 6, y + 9);
        }
    }
}
