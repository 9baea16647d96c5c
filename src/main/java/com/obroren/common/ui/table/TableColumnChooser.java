/*
 * Adds a right-click popup to table headers and provides static helpers that hide and show
 * columns. For a BSortedTable the popup offers best-fit resizing, ascending or descending sort and
 * a customize entry; for any other table it is empty. install registers one shared listener
 * instance on a header. mouseReleased builds a new menu on each click and stores the table, model
 * column index and header name on the items as client properties, which actionPerformed reads back
 * to act on. Hiding zeroes a column's preferred, minimum and maximum widths and records its model
 * index in the table's sorted HIDDEN_COLUMNS client property; showing sets new widths and removes
 * the index.
 */
package com.obroren.common.ui.table;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.actions.CustomizeColumnsAction;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.lang.ref.WeakReference;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;

import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

public class TableColumnChooser extends MouseAdapter implements ActionListener {
	private static final String STR_BEST_FIT_ALL_COLUMNS = ResourceManager.getString(CommonStrings.KEY_BEST_FIT_ALL_COLUMNS);
	private static final String STR_BEST_FIT_COLUMN = ResourceManager.getString(CommonStrings.KEY_BEST_FIT_COLUMN);
	private static final String STR_SORT_DESCENDING = ResourceManager.getString(CommonStrings.KEY_SORT_DESCENDING);
	private static final String STR_SORT_ASCENDING = ResourceManager.getString(CommonStrings.KEY_SORT_ASCENDING);
	public static final String PROPERTY_MAX_ROWS = "TableColumnChooser.maximumNumberOfRows"; //$NON-NLS-1$
	
	public static final String FIXED_COLUMNS = "FixedColumns";
	public static final String HIDDEN_COLUMNS = "HiddenColumns";
	
	private static final String COLUMN_INDEX = "ColumnIndex";
	private static final String COLUMN_NAME = "ColumnName";
	private static final String JTABLE = "JTable";
	/**
	 * Static and shared by every table; each right-click overwrites it first from the UIManager
	 * property and then from the table's own client property if one is set.
	 */
	public static int MAX_NUMBER_OF_ITEMS = 20;
	
	/**
	 * Maps a header name to the view index where that column was last right-clicked; the best-fit
	 * action looks the index up again by name.
	 */
	private Map<String,Integer> columnNameToIndexMap = new HashMap<String,Integer>();
	
	/**
	 * Held weakly so the shared listener can be collected once no header references it;
	 * getInstance creates a new one when that happens.
	 */
	private static WeakReference<TableColumnChooser> ref = null;

	private JMenu popupMenu;
	private JMenuItem customizeMenuItem;
	
	private JMenuItem ascendingMenuItem;
	private JMenuItem descendingMenuItem;
	private JMenuItem bestFitColumnMenuItem;
	private JMenuItem bestFitTableMenuItem;
	
	/**
	 * Scans view positions for a matching model index. For example, with view columns holding
	 * model indexes 2, 0, 1, model index 0 gives 1. A negative input is returned unchanged, and an
	 * index not in the model gives -1.
	 */
	static public int convertColumnIndexToView(TableColumnModel tcm, int modelColumnIndex) {
	       if (modelColumnIndex < 0)
	           return modelColumnIndex;
	       for (int i=0; i < tcm.getColumnCount(); i++)
	           if (tcm.getColumn(i).getModelIndex() == modelColumnIndex)
	               return i;
	       return -1;
	   }


	//check the column's preferred width.  If it's set to 0 then it's hidden
	public static boolean isColumnVisible(JTable table, int modelColumn){
		//the table header has the original columns
		int viewColumn = table.convertColumnIndexToView(modelColumn);
		TableColumn tc = table.getTableHeader().getColumnModel().getColumn(viewColumn);
		// A column counts as hidden only when all three widths are zero, which is the state
		// hideColumn leaves it in.
		if(tc.getPreferredWidth() == 0 && tc.getMinWidth() == 0 && tc.getMaxWidth() == 0){
			return false;
		}
		
		return true;
	}
	
	/**
	 * Uses a binary search, so the HIDDEN_COLUMNS array must be sorted ascending; hideColumn
	 * keeps it sorted after each addition.
	 */
	public static boolean isHiddenColumn(JTable table, int modelColumn){
		int[] hiddenColumns = (int[])table.getClientProperty(HIDDEN_COLUMNS);
		if(hiddenColumns == null){
			return false;
		}
		return (Arrays.binarySearch(hiddenColumns, modelColumn) >= 0);
	}
	
	/**
	 * Like isHiddenColumn, this binary search needs FIXED_COLUMNS sorted ascending; nothing in
	 * this class sorts that property, so whoever sets it must supply a sorted array.
	 */
	public static boolean isFixedColumn(JTable table, int modelColumn){
		int[] fixedColumns = (int[])table.getClientProperty(FIXED_COLUMNS);
		if(fixedColumns == null){
			return false;
		}
		return (Arrays.binarySearch(fixedColumns, modelColumn) >= 0);
	}
	
	
	/**
	 * Reacts only to the right button on a JTableHeader, since the event source is cast to one.
	 */
	public void mouseReleased(MouseEvent e) {
		if (!SwingUtilities.isRightMouseButton(e))
			return;
			
		JTableHeader header = (JTableHeader) e.getComponent();
		TableColumnModel tcm = header.getTable().getColumnModel();
		int[] fixedColumns = (int[])header.getTable().getClientProperty(FIXED_COLUMNS);
		if(fixedColumns == null){
			fixedColumns = new int[]{0};
		}
		int[] hiddenColumns = (int[])header.getTable().getClientProperty(HIDDEN_COLUMNS);
		if(hiddenColumns == null){
			hiddenColumns = new int[0];
		}
		
		// set the default maximum number of items
		Object maxRows = UIManager.get(PROPERTY_MAX_ROWS);
		if (maxRows instanceof Integer) {
			MAX_NUMBER_OF_ITEMS = (Integer) maxRows;
		}

		// now check for user overrides on the table
		Integer maxRowsstr = (Integer) header.getTable().getClientProperty(PROPERTY_MAX_ROWS);
		if (maxRowsstr != null) {
			MAX_NUMBER_OF_ITEMS = (maxRowsstr);
		}

		// Returns -1 when the click is past the last column, and then no menu is shown.
		int i = tcm.getColumnIndexAtX(e.getX());
		if (i == -1)
			return;
			
		int modelIndexAtCursor = tcm.getColumn(i).getModelIndex();
        String columnName = null;
        // only a visible column gets its name recorded
        if(isColumnVisible(header.getTable(), modelIndexAtCursor)){
	        columnName = (String) tcm.getColumn(i).getHeaderValue();
	        columnNameToIndexMap.put(columnName, new Integer(i));
			
        }
		popupMenu = new JMenu();

		if (header.getTable() instanceof BSortedTable) {
			BSortedTable table = (BSortedTable) header.getTable();
			// create the "best fit" column items
			bestFitColumnMenuItem = new JMenuItem(STR_BEST_FIT_COLUMN);
			popupMenu.add(bestFitColumnMenuItem);
			bestFitColumnMenuItem.addActionListener(this);
			bestFitColumnMenuItem.setActionCommand(STR_BEST_FIT_COLUMN);
			bestFitColumnMenuItem.putClientProperty(JTABLE, header.getTable());

			bestFitTableMenuItem = new JMenuItem(STR_BEST_FIT_ALL_COLUMNS);
			popupMenu.add(bestFitTableMenuItem);
			bestFitTableMenuItem.addActionListener(this);
			bestFitTableMenuItem.setActionCommand(STR_BEST_FIT_ALL_COLUMNS);
			bestFitTableMenuItem.putClientProperty(JTABLE, header.getTable());

			// create the sort column items
			ascendingMenuItem = new JMenuItem(STR_SORT_ASCENDING);
			ascendingMenuItem.addActionListener(this);
			ascendingMenuItem.setActionCommand(STR_SORT_ASCENDING);
			ascendingMenuItem.putClientProperty(JTABLE, header.getTable());
			
			descendingMenuItem = new JMenuItem(STR_SORT_DESCENDING);
			descendingMenuItem.addActionListener(this);
			descendingMenuItem.setActionCommand(STR_SORT_DESCENDING);
			descendingMenuItem.putClientProperty(JTABLE, header.getTable());
			
			// Sort items are added only when the column under the cursor is not blocked by the
			// table's sorter.
			if(modelIndexAtCursor != -1 && !table.getTableSorter().isBlockedColumn(modelIndexAtCursor)) {
				popupMenu.addSeparator();
				popupMenu.add(ascendingMenuItem);
				popupMenu.add(descendingMenuItem);
			}

			if (table.getShowCustomize()) {
				popupMenu.addSeparator();
				customizeMenuItem = new JMenuItem(table.getCustomizeAction());
				customizeMenuItem.setText(ResourceManager.getString(CommonStrings.CustomizeColumnsAction_KEY_CUSTOMIZE_MENU));
				customizeMenuItem.setIcon(CustomizeColumnsAction.ICON_CUSTOMIZE_OVER);
				popupMenu.add(customizeMenuItem);
			}

		// These items are built above for a BSortedTable header.
		ascendingMenuItem.putClientProperty(COLUMN_INDEX, new Integer(modelIndexAtCursor));
		descendingMenuItem.putClientProperty(COLUMN_INDEX, new Integer(modelIndexAtCursor));
		bestFitColumnMenuItem.putClientProperty(COLUMN_INDEX, new Integer(modelIndexAtCursor));
		
		if(columnName != null){
			ascendingMenuItem.putClientProperty(COLUMN_NAME, columnName);
			descendingMenuItem.putClientProperty(COLUMN_NAME, columnName);
			bestFitColumnMenuItem.putClientProperty(COLUMN_NAME, columnName);
		}
		}

		popupMenu.getPopupMenu().show(header, e.getX(), e.getY());
	}


	public void actionPerformed(ActionEvent e) {
		JMenuItem item = (JMenuItem) e.getSource();
        Integer modelIndex = (Integer) item.getClientProperty(COLUMN_INDEX);
        String columnName = (String) item.getClientProperty(COLUMN_NAME);
		JTable table = (JTable) item.getClientProperty(JTABLE);
		// This contains the attribute
		// needed to append instead of replace in the multi-sort context
		boolean append = ((e.getModifiers() & ActionEvent.CTRL_MASK) != 0);
		
		// A Ctrl-click appends the chosen column to the existing multi-column sort; without Ctrl,
		// earlier sorting is cleared first.
		TableColumnModel tcm = table.getColumnModel();
		if(item instanceof JCheckBoxMenuItem){
			if(!item.isSelected()){
				//hide the column
				for (int i = 0; i < tcm.getColumnCount(); i++) {
					TableColumn column = tcm.getColumn(i);
					if (column.getModelIndex() == modelIndex) {
						// The widths are saved on the menu item itself, so re-checking the same
						// item can restore them.
						item.putClientProperty("pref", new Integer(column.getPreferredWidth()));
						item.putClientProperty("min",  new Integer(column.getMinWidth()));
						item.putClientProperty("max",  new Integer(column.getMaxWidth()));

						hideColumn(table, column.getModelIndex());
						break;
					}
				}
			}else{
				Integer pref = (Integer)item.getClientProperty("pref");
				Integer min = (Integer)item.getClientProperty("min");
				Integer max = (Integer)item.getClientProperty("max");
				
				// These fallback widths apply when no saved widths are on the item, for example
				// when the column was hidden by other code.
				int pref_val = 100;
				int min_val = 50;
				int max_val = 200;
				//if these are null, we have a backup 
				if(pref != null){
					pref_val = pref.intValue();
				}
				if(min != null){
					min_val = min.intValue();
				}
				if(max != null){
					max_val = max.intValue();
				}
				showColumn(table, modelIndex, pref_val, min_val, max_val);
			}
			return;
		}
		
		String command = e.getActionCommand();

		if (table instanceof BSortedTable) {
			BSortedTable bTable = (BSortedTable) table;
			if (command.equals(STR_SORT_ASCENDING)) {
				if (!append)
					bTable.getTableSorter().clearSorting();

				bTable.getTableSorter().setSortingStatus(modelIndex, BTableSorter.ASCENDING);
			} else if (command.equals(STR_SORT_DESCENDING)) {
				if (!append)
					bTable.getTableSorter().clearSorting();

				bTable.getTableSorter().setSortingStatus(modelIndex, BTableSorter.DESCENDING);
			} else if (command.equals(STR_BEST_FIT_COLUMN)) {
				if(columnName != null){
					// For best fit, the index recorded under the column's header name in
					// columnNameToIndexMap is used in place of the stored model index.
					modelIndex = columnNameToIndexMap.get(columnName);
				}
				BColumnResizer.adjustColumnPreferredWidth(table, modelIndex);
			} else if (command.equals(STR_BEST_FIT_ALL_COLUMNS)) {
				BColumnResizer.adjustColumnPreferredWidths(table);
			}
		}

	}

	public static void hideColumn(JTable table, int modelIndex) {
		TableColumn column = table.getTableHeader().getColumnModel().getColumn(table.convertColumnIndexToView(modelIndex));
		// The column's own clamping keeps preferred width at least the minimum, so preferred may
		// not reach zero here; the final setMaxWidth(0) pulls preferred and width down to zero.
		column.setPreferredWidth(0);
		column.setMinWidth(0);
		column.setMaxWidth(0);
		
		// The same widths are applied to the table's column model as well as the header's, in case
		// the two differ.
		column = table.getColumnModel().getColumn(table.convertColumnIndexToView(modelIndex));
		column.setPreferredWidth(0);
		column.setMinWidth(0);
		column.setMaxWidth(0);

		// Adds the index without a duplicate check and keeps the array sorted.
		int[] hiddenColumns = (int[])table.getClientProperty(HIDDEN_COLUMNS);
		int[] cols = null;
		 if(hiddenColumns == null){
			 cols = new int[]{modelIndex};
		 }else{
			 // The index is appended without a duplicate check, so hiding model index 3 twice over
			 // an empty property gives [3, 3].
			 cols = new int[hiddenColumns.length+1];
			 System.arraycopy(hiddenColumns, 0, cols, 0, hiddenColumns.length);
			 cols[hiddenColumns.length] = modelIndex;
		 }
		// Sorting keeps the binary search in isHiddenColumn valid.
		Arrays.sort(cols);
		table.putClientProperty(HIDDEN_COLUMNS, cols);
	}
	
	public static void showColumn(JTable table, int modelIndex, int pref, int min, int max) {
		TableColumn column = table.getTableHeader().getColumnModel().getColumn(table.convertColumnIndexToView(modelIndex));
		column.setPreferredWidth(pref);
		column.setMinWidth(min);
		column.setMaxWidth(max);
		
		column = table.getColumnModel().getColumn(table.convertColumnIndexToView(modelIndex));
		column.setPreferredWidth(pref);
		column.setMinWidth(min);
		column.setMaxWidth(max);

		int[] hiddenColumns = (int[])table.getClientProperty(HIDDEN_COLUMNS);
		 if(hiddenColumns != null){
			 //remove this column from the hidden array
	        Vector keepers = new Vector();
			// Removes every copy of the index, so [1, 3, 3] with modelIndex 3 becomes [1].
			for(int i=0; i<hiddenColumns.length; i++){
				if(hiddenColumns[i] != modelIndex){
					keepers.add(hiddenColumns[i]);
				}
			}
			int[] cols = new int[keepers.size()];
			for(int i=0; i<keepers.size(); i++){
				cols[i] = ((Integer)keepers.get(i)).intValue();
			}
			table.putClientProperty(HIDDEN_COLUMNS, cols);
		 }
	}

	private TableColumnChooser() {
		super();
	}

	private static TableColumnChooser getInstance() {
		// The listener is created again only when there is none yet or the collector has cleared
		// it.
		if (ref == null || ref.get() == null) {
			ref = new WeakReference<TableColumnChooser> (new TableColumnChooser());
		}
		return ref.get();
	}

	public static void install(JTable table) {

		table.getTableHeader().addMouseListener(TableColumnChooser.getInstance());
	}

	public static void uninstall(JTable table) {
		// While the listener is still attached to any header it stays strongly reachable, so this
		// call gets the same instance that install added.
		table.getTableHeader().removeMouseListener(TableColumnChooser.getInstance());
	}
	
	public static void hideColumns(TableColumnModel tcm, int[] cols) {
		// collect the columns whose model indexes match cols in order, then remove them
		TableColumn[] tc = new TableColumn[cols.length];
		int j=0;
		// Matches cols in order while walking the view order. For example, view model indexes 0,
		// 1, 2, 3 with cols {1, 3} collect columns at views 1 and 3. So cols must list model
		// indexes in the order they appear in the view.
		for(int i = 0; i < tcm.getColumnCount() && j < cols.length; i++){
			TableColumn column = tcm.getColumn(i);
			if(column.getModelIndex() == cols[j]){
				tc[j++] = column;
				if(j >= cols.length){
					break;
				}
			}
		}
		// Removal happens only after collection, so removing columns cannot shift the positions
		// still being scanned.
		for(int i=0; i<tc.length; i++){
			tcm.removeColumn(tc[i]);
		}
	}
}
