/*
 * Turns right-clicks and keystrokes on a Swing JTable into a popup menu of table actions (copy,
 * export, print, search, filter, select all, column resizing and customizing, row count) and binds
 * shortcut keys to those actions. The TableMenuOptions flags decide which actions are offered.
 * Each action is created on first request and cached in a field so the same instance serves the
 * menu and its key binding. On each popup trigger, buildPopupMenu merges the subclass hook
 * getCustomMenu with getDefaultMenu. Key bindings exist only after registerKeysToActions or one of
 * the setters is called; the constructor does not bind any keys.
 */
package com.obroren.common.ui.table;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.actions.CopyCellAction;
import com.obroren.common.ui.actions.CopyTableAction;
import com.obroren.common.ui.actions.CustomizeColumnsAction;
import com.obroren.common.ui.actions.ExportTableAction;
import com.obroren.common.ui.actions.PrintAction;
import com.obroren.common.ui.actions.ResizeAllTableColumnsAction;
import com.obroren.common.ui.actions.SearchAction;
import com.obroren.common.ui.actions.SelectAllAction;
import com.obroren.common.ui.actions.TableFilterAction;
import com.obroren.common.ui.actions.TableSearchAction;
import com.obroren.common.ui.resource.CommonImageManager;
import com.obroren.common.ui.util.GuiUtility;

import java.awt.Event;
import java.awt.Font;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.InputMap;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.KeyStroke;
import javax.swing.ListSelectionModel;

public class BTableListener extends MouseAdapter
{
	/**
	 * Menu text and icons are resolved once, when the class is initialised, and are shared by
	 * every listener instance.
	 */
	public static final String STR_CUSTOMIZE_MENU = 
		ResourceManager.getString(CommonStrings.CustomizeColumnsAction_KEY_CUSTOMIZE_MENU);
	public static final String STR_DEFAULT_MENU_NAME = 
		ResourceManager.getString(CommonStrings.BTableHeaderListener_DEFAULT_MENU_NAME);
	public static final Icon ICON_COPY_ROW = CommonImageManager.getInstance().getIcon("widgets/copy_row.png");
	public static final Icon ICON_COPY_TABLE = CommonImageManager.getInstance().getIcon("widgets/copy_table.png");
	public static final Icon ICON_EXPORT_ROW = CommonImageManager.getInstance().getIcon("widgets/export_row.png");
	public static final Icon ICON_EXPORT_TABLE = CommonImageManager.getInstance().getIcon("widgets/export_table.png");
	public static final Icon ICON_PRINT = CommonImageManager.getInstance().getIcon("widgets/print.png");
	public static final Icon ICON_SEARCH = CommonImageManager.getInstance().getIcon("widgets/search.png");
	public static final Icon ICON_CUSTOMIZE = CommonImageManager.getInstance().getIcon("widgets/customize.png");	
	protected Action selectAllAction;
	protected CopyCellAction copyCellAction;
	protected Action copyAction;
	protected Action copyTableAction;
	protected Action exportAction;
	protected Action exportTableAction;
	protected Action printAction;
	protected Action searchAction;
	protected Action filterAction;
	protected Action customizeColumnsAction;
	protected Action resizeAllColumnsAction;
	/**
	 * Replaced by the constructor through setOptions. Every getter reads flags from it, so it must
	 * be non-null before any menu or key action is requested.
	 */
	protected TableMenuOptions options = new TableMenuOptions();
	protected JTable table;
	/**
	 * Constructor.
	 * 
	 * @param table An instance of the {@link JTable} object.
	 */
	public BTableListener(JTable table)
	{
		this(table, new TableMenuOptions());
	}
	/**
	 * Constructor.
	 * 
	 * @param table An instance of the {@link JTable} object.
	 * @param options A reference of the table options.
	 */
	public BTableListener(JTable table, TableMenuOptions options)
	{
		if (table == null)
			throw new IllegalArgumentException("Table object cann't be null.");
		
		this.table = table;
		// Any options passed here are used as given.
		setOptions(options);
	}
	/**
	 * Returns the default menu options.
	 * 
	 * @return The menu options.
	 */
	public TableMenuOptions getTableMenuOptions()
	{
		return options;
	}
	
	public void setOptions(TableMenuOptions options)
	{
		this.options = options;
	}
	/**
	 * Registers all keyboard actions.
	 */
	public void registerKeysToActions()
	{
		// The non-checking variants are used so the Ctrl+S and Ctrl+C bindings are installed even
		// when no row is selected at registration time.
		Action action = getExportAction(false);
		if (action != null)
		{
			action.putValue(Action.NAME, ResourceManager.getString(CommonStrings.KEY_EXPORT));
			action.putValue(Action.SMALL_ICON, ICON_EXPORT_TABLE);
			registerKeyboardAction(action, "Export", KeyStroke.getKeyStroke(KeyEvent.VK_S, Event.CTRL_MASK, false));
		}
		action = getCopyAction(false);
		if(action != null)
		{
			action.putValue(Action.NAME, ResourceManager.getString(CommonStrings.KEY_COPY));
			action.putValue(Action.SMALL_ICON, ICON_COPY_ROW);
			registerKeyboardAction(action, "Copy", KeyStroke.getKeyStroke(KeyEvent.VK_C, Event.CTRL_MASK, false));
		}
		
		action = getSearchAction();
		if(action != null)
		{
			action.putValue(Action.SMALL_ICON, ICON_SEARCH);
			registerKeyboardAction(action, "Find", KeyStroke.getKeyStroke(KeyEvent.VK_F, Event.CTRL_MASK, false));
		}
		
		action = getCustomizeColumnsAction();
		if(action != null)
		{
			action.putValue(Action.SMALL_ICON, ICON_CUSTOMIZE);
			KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_Z, Event.CTRL_MASK, false);
			// Passes the cached field rather than the local; getCustomizeColumnsAction has just
			// filled that field, so both refer to the same action.
			registerKeyboardAction(customizeColumnsAction, "Customize", ks);
		}
		
		action = getPrintAction();
		if(action != null)
		{
			action.putValue(Action.SMALL_ICON, ICON_PRINT);
			registerKeyboardAction(action, "Print", KeyStroke.getKeyStroke(KeyEvent.VK_P, Event.CTRL_MASK, false));
		}
		
		// Opens the popup menu from the keyboard at the selected cell.
		action = new AbstractAction(){
			
			public void actionPerformed(ActionEvent e)
			{
				int row = table.getSelectedRow();
				// With no selection, row 0 and column 0 are used, so the menu still has an anchor
				// cell.
				row = (row == -1) ? 0 : row;
				int col = table.getSelectedColumn();
				col = (col == -1) ? 0: col;
				Point lastPt = table.getMousePosition();
				Rectangle rect = table.getCellRect(row, col, true);
				Point invokePt = new Point(rect.x, rect.y);
				// The menu appears at the mouse pointer when it is over the table, and otherwise
				// at the top-left corner of the anchor cell.
				lastPt = (lastPt == null) ? new Point(invokePt) : lastPt; 
				// Builds a MouseEvent whose source is the table and whose point is the anchor
				// cell, so getTableCellValue can cast the source to JTable and find the cell under
				// that point.
				MouseEvent evt = new MouseEvent(table, MouseEvent.MOUSE_RELEASED, System.currentTimeMillis(), 0, invokePt.x, invokePt.y, 1, true);
				buildPopupMenu(evt).show(table, lastPt.x, lastPt.y);
			}
		};
		
		// Both the context-menu key and Shift+F10 map to the same binding name, so they share one
		// ActionMap entry.
		registerKeyboardAction(action, "ContextMenu", KeyStroke.getKeyStroke(KeyEvent.VK_CONTEXT_MENU, 0, false));
		registerKeyboardAction(action, "ContextMenu", KeyStroke.getKeyStroke(KeyEvent.VK_F10, Event.SHIFT_MASK, false));
	}
	/**
	 * Unregisters keyboard actions.
	 */
	public void unregisterKeyboardActions()
	{
		// Each shortcut is removed only if the matching getter returns an action at call time.
		// These are the selection-checking getters, so copy and export return null when no row is
		// selected.
		if (getExportAction() != null)
			unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_S, Event.CTRL_MASK, false));
		
		if (getCopyAction() != null)
			unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_C, Event.CTRL_MASK, false));
		
		if (getSearchAction() != null)
			unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_F, Event.CTRL_MASK, false));
		
		if (getCustomizeColumnsAction() != null)
			unregisterKeyboardAction(KeyStroke.getKeyStroke(KeyEvent.VK_Z, Event.CTRL_MASK, false));
	}
	/**
	 * Returns the copy action.
	 * 
	 * @return The copy action, or <code>null</code> if it is not available.
	 */
	public Action getCopyAction()
	{
		return getCopyAction(true);
	}
	/**
	 * Gets the copy action.
	 *  
	 * @param isCheckSelection <code>true</code> to check selection, 
	 * <code>false</code> means don't need to check selection.
	 * @return The copy action.
	 */
	public Action getCopyAction(boolean isCheckSelection)
	{
		// Returns null when copying is switched off, or when checking is requested and no row is
		// selected. For example, with showCopy true and an empty selection, getCopyAction()
		// returns null, while getCopyAction(false) returns the cached action.
		if ((!options.showCopy) || (isCheckSelection && table.getSelectedRowCount() == 0))
			return null;
		
		if (copyAction == null)
			copyAction = new CopyTableAction(table);
		
		// setName is called on every request, but only if the action is a CopyTableAction; an
		// action installed through setCopyAction may be of another type.
		if (copyAction instanceof CopyTableAction)
			((CopyTableAction)copyAction).setName();
		// The enabled state is updated only on the checking path; with isCheckSelection false, the
		// action keeps whatever state it already had.
		if (isCheckSelection)
			copyAction.setEnabled(table.getRowCount() > 0);
		
		return copyAction;
	}
	/**
	 * Returns the copy table action.
	 * 
	 * @return The copy table action.
	 */
	public Action getCopyTableAction()
	{
		if (!options.showCopyTable)
			return null;
		
		if (copyTableAction == null)
			copyTableAction = new CopyTableAction(table);
		copyTableAction.setEnabled(table.getRowCount() > 0);
		
		return copyTableAction;
	}
	/**
	 * Sets the copy action to the table.
	 * 
	 * @param action The reference of the copy action.
	 */
	public void setCopyAction(Action action)
	{
		KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_C, Event.CTRL_MASK, false);
		// A null action removes both the Ctrl+C binding and its ActionMap entry, then clears the
		// cached action.
		if (action != null)
			registerKeyboardAction(action, "Copy", ks);
		else
			unregisterKeyboardAction(ks);
		copyAction = action;
	}
	/**
	 * Returns the select all action.
	 * 
	 * @return The select all action.
	 */
	public Action getSelectAllAction()
	{
		if (!options.showSelectAll)
			return null;
		
		if (selectAllAction == null)
			selectAllAction = new SelectAllAction(table);
		
		// Disabled when the table allows only single selection or has no rows. For example, a
		// MULTIPLE_INTERVAL_SELECTION table with 0 rows gives false.
		boolean isEnabled = table.getSelectionModel().getSelectionMode() != ListSelectionModel.SINGLE_SELECTION;
		if (isEnabled)
			isEnabled = table.getRowCount() > 0;
		selectAllAction.setEnabled(isEnabled);
		
		return selectAllAction;
	}
	/**
	 * Registers the select all action to the table.
	 * 
	 * @param action The reference of the select all action.
	 */
	public void setSelectAllAction(Action action)
	{
		KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_A, Event.CTRL_MASK, false);
		if (action != null)
			registerKeyboardAction(action, "Select All", ks);
		else
			unregisterKeyboardAction(ks);
		selectAllAction = action;
	}
	/**
	 * Returns the copy cell action.
	 * 
	 * @return The copy cell action.
	 */
	public CopyCellAction getCopyCellAction()
	{
		if (!options.showCopyCell)
			return null;
		
		if (copyCellAction == null)
			copyCellAction = new CopyCellAction();
		
		return copyCellAction;
	}
	/**
	 * Sets the copy cell action to the table.
	 * 
	 * @param action The reference of the copy cell action.
	 */
	public void setCopyCellAction(CopyCellAction action)
	{
		copyCellAction = action;
	}
	/**
	 * Returns the export action.
	 * 
	 * @return The export action.
	 */
	public Action getExportAction()
	{
		return getExportAction(true);
	}
	/**
	 * Returns the export action.
	 * 
	 * @param isCheckSelection <code>true</code> to check selection, 
	 * <code>false</code> means don't need to check selection.
	 * @return The export action.
	 */
	public Action getExportAction(boolean isCheckSelection)
	{
		if ((!options.showExport) || (isCheckSelection && table.getSelectedRowCount() == 0))
			return null;
		
		if (exportAction == null)
			exportAction = new ExportTableAction(table);
		
		// Same as getCopyAction(boolean): null when export is off or, when checking, when nothing
		// is selected; the name is refreshed on each call.
		if (exportAction instanceof ExportTableAction)
			((ExportTableAction)exportAction).setName();
		if (isCheckSelection)
			exportAction.setEnabled(table.getRowCount() > 0);
		
		return exportAction;
	}
	/**
	 * Returns the export table action.
	 * 
	 * @return The export table action.
	 */
	public Action getExportTableAction()
	{
		if (!options.showExportTable)
			return null;
		
		if (exportTableAction == null)
			exportTableAction = new ExportTableAction(table);
		exportTableAction.setEnabled(table.getRowCount() > 0);
		
		return exportTableAction;
	}
	
	public void setExportAction(Action action)
	{
		KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_S, Event.CTRL_MASK, false);
		if (action != null)
			registerKeyboardAction(action, "Export", ks);
		else
			unregisterKeyboardAction(ks);
		exportAction = action;
	}
	public Action getPrintAction()
	{
		if (!options.showPrint)
			return null;
		
		if (printAction == null)
			printAction = new PrintAction(table);
		
		return printAction;
	}
	public void setPrintAction(Action action)
	{
		KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_P, Event.CTRL_MASK, false);
		if (action != null)
			registerKeyboardAction(action, "Print", ks);
		else
			unregisterKeyboardAction(ks);
		printAction = action;
	}
	public Action getSearchAction()
	{
		if (!options.showSearch)
			return null;
		
		if (searchAction == null)
			searchAction = new TableSearchAction(table);
		
		// Enabled only when the table has at least one row. The filter and resize actions below
		// follow the same rule.
		searchAction.setEnabled(table.getRowCount() > 0);
		
		return searchAction;
	}
	public void setSearchAction(Action action)
	{
		KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_F, Event.CTRL_MASK, false);
		if (action != null)
		{
			registerKeyboardAction(action, "Find", ks);
			
			// Fills in a name, tooltip and icon only where the supplied action has none, so values
			// set by the caller are kept.
			if (action.getValue(Action.NAME) == null)
				action.putValue(Action.NAME, ResourceManager.getString(CommonStrings.KEY_SEARCH));
			
			if (action.getValue(Action.SHORT_DESCRIPTION) == null)
				action.putValue(Action.SHORT_DESCRIPTION, SearchAction.SEARCH_TOOL_TIP);
			
			if (action.getValue(Action.SMALL_ICON) == null)
				action.putValue(Action.SMALL_ICON, SearchAction.ICON_SEARCH_STATIC);
		}
		else
			unregisterKeyboardAction(ks);
		searchAction = action;
	}
	/**
	 * Unlike the other setters, this does not bind a key.
	 */
	public void setFilterAction(Action action)
	{
		filterAction = action;
	}
	public Action getFilterAction()
	{
		if (!options.showFilter)
			return null;
		
		if (filterAction == null)
			filterAction = new TableFilterAction(table, null);
		
		filterAction.setEnabled(table.getRowCount() > 0);
		
		return filterAction;
	}
	public Action getCustomizeColumnsAction()
	{
		if (!options.showCustomizeColumns)
			return null;
		
		if (customizeColumnsAction == null)
			customizeColumnsAction = new CustomizeColumnsAction(table);
		
		return customizeColumnsAction;
	}
	public void setCustomizeColumnsAction(Action action)
	{
		KeyStroke ks = KeyStroke.getKeyStroke(KeyEvent.VK_Z, Event.CTRL_MASK, false);
		if (action != null)
			registerKeyboardAction(action, "Customize", ks);
		else
			unregisterKeyboardAction(ks);	
		customizeColumnsAction = action;
	}
	public Action getResizeAllColumnsAction()
	{
		if (!options.showResizeAllColumns)
			return null;
		
		if (resizeAllColumnsAction == null)
			resizeAllColumnsAction = new ResizeAllTableColumnsAction(table);
		resizeAllColumnsAction.setEnabled(table.getRowCount() > 0);
		
		return resizeAllColumnsAction;
	}
	/**
	 * Unlike the other setters, this does not bind a key.
	 */
	public void setResizeAllColumnsAction(Action action)
	{
		resizeAllColumnsAction = action;
	}
	public JLabel getRowCountLabel()
	{
		if (!options.showCount)
			return null;
		
		// A new label is built on every call, so the count reflects the table at the moment the
		// menu opens. For example, 42 rows gives the resource text followed by " 42".
		int rowCount = table.getRowCount();
		String title = ResourceManager.getString(CommonStrings.KEY_TOTAL_ROW_COUNT) + " " + rowCount;
		JLabel label = new JLabel(title);
		// The 27-pixel left inset pushes the text to the right inside the menu.
		label.setBorder(BorderFactory.createEmptyBorder(2, 27, 2, 2));
		Font f = label.getFont();
		label.setFont(f.deriveFont(Font.BOLD));
		
		return label;
	}
	public JTable getTable()
	{
		return table;
	}
	/**
	 * Returns the custom menu.
	 * 
	 * @param e A reference of the mouse event.
	 * @return The JMenu object.
	 */
	public JMenu getCustomMenu(MouseEvent e)
	{
		return null;
	}
	protected JMenu getDefaultMenu(MouseEvent e)
	{
		if (!options.showDefaultMenu)
			return null;
		
		JMenu menu = new JMenu(STR_DEFAULT_MENU_NAME);
		// A null event, or a cell with no text, gives an empty string, so the copy-cell entry is
		// still added with an empty label.
		String str = e == null?null:getTableCellValue(e);
		str = (str == null) ? "":str;
		
		Action action = getCopyCellAction();
		CopyCellAction copyCellAction = null;
		if ((action) != null && str != null)
		{
			copyCellAction = (CopyCellAction)action;
			copyCellAction.setName(str);
			menu.add(copyCellAction);
		}
		// isNeedSep makes the copy-table entry start a new group only when no copy-row entry has
		// already placed a separator. For example, with no selected row, getCopyAction() returns
		// null and the separator goes before copy-table instead.
		boolean isNeedSep = true;
		action = getCopyAction();
		if (action != null)
		{
			action.putValue(Action.SMALL_ICON, ICON_COPY_ROW);
			menu.addSeparator();
			menu.add(action);
			isNeedSep = false;
		}
		if ((action = getCopyTableAction()) != null)
		{
			action.putValue(Action.SMALL_ICON, ICON_COPY_TABLE);
			if (isNeedSep)
				menu.addSeparator();
			menu.add(action);
		}
		// The checking getter is used, so with no selected row the export-row entry is left out
		// while export-table can still appear.
		action = getExportAction();
		if (action != null)
		{
			action.putValue(Action.SMALL_ICON, ICON_EXPORT_ROW);
			menu.add(action);
		}
		
		if ((action = getExportTableAction()) != null)
		{
			action.putValue(Action.SMALL_ICON, ICON_EXPORT_TABLE);
			menu.add(action);
		}
		
		action = getPrintAction();
		if (action != null)
		{
			action.putValue(Action.SMALL_ICON, ICON_PRINT);
			menu.add(action);
		}
		
		action = getSearchAction();
		if (action != null)
		{
			action.putValue(Action.SMALL_ICON, ICON_SEARCH);
			menu.addSeparator();
			menu.add(action);
		}
		
		action = getFilterAction();
		if (action != null)
		{
			menu.add(action);
		}
		
		// Reset so the same rule applies to the select-all and resize-columns group.
		isNeedSep = true;
		action = getSelectAllAction();
		if (action != null)
		{
			menu.addSeparator();
			menu.add(action);
			isNeedSep = false;
		}
		action = getResizeAllColumnsAction();
		if (action != null)
		{
			if (isNeedSep)
				menu.addSeparator();
			menu.add(action);
		}
		if((action = getCustomizeColumnsAction()) != null)
		{
			action.putValue(Action.SMALL_ICON, ICON_CUSTOMIZE);
			menu.addSeparator();
			// The menu item gets its own text, so the menu shows STR_CUSTOMIZE_MENU while the
			// action's NAME is left unchanged.
			JMenuItem mi = new JMenuItem(action);
			mi.setText(STR_CUSTOMIZE_MENU);
			menu.add(mi);
		}
		
		JLabel countLabel = getRowCountLabel();
		if (countLabel != null)
		{
			menu.addSeparator();
			menu.add(countLabel);
		}
		
		return menu;
	}
	protected void registerKeyboardAction(Action action, String name, KeyStroke ks)
	{
		// Uses the table's default input map, so these shortcuts work only while the table has
		// focus. The binding name links the keystroke to the action; reusing a name replaces the
		// earlier action.
		table.getInputMap().put(ks, name);
		table.getActionMap().put(name, action);
	}
	/**
	 * Removes the key binding and its action from the table.
	 * 
	 * @param ks The key stroke to unregister.
	 */
	protected void unregisterKeyboardAction(KeyStroke ks)
	{
		ActionMap am = table.getActionMap();
		InputMap im = table.getInputMap();
		if(im != null)
		{
			// The binding name is read before the keystroke is removed, because it is the only
			// link to the ActionMap entry.
			Object o = im.get(ks);
			if(am != null && o != null)
				am.remove(o);
			
			im.remove(ks);
		}
	}
	public void mousePressed(MouseEvent e)
	{
		// Some platforms report the popup trigger on press and others on release, so both events
		// go through the same check.
		mouseReleased(e);
	}
	
	public void mouseReleased(MouseEvent e)
	{
		if (e.isPopupTrigger())
		{
			Point pt = e.getPoint();
			int row = table.rowAtPoint(pt); 
			if (row >= 0)
			{
				// getSelectedRows returns ascending indices, which binarySearch needs. For
				// example, with rows {2,5} selected, right-clicking row 5 keeps both rows, while
				// right-clicking row 3 makes {3} the only selection.
				if (Arrays.binarySearch(table.getSelectedRows(), row) < 0)
					table.setRowSelectionInterval(row, row);
			}
			else
				table.getSelectionModel().clearSelection();
			
			JPopupMenu popupMenu = buildPopupMenu(e);
			popupMenu.show(e.getComponent(), e.getX(), e.getY());  
		 }
	}
	protected String getTableCellValue(MouseEvent e)
	{
		// Assumes the event source is the JTable; the keyboard popup path builds its event that
		// way.
		JTable t = (JTable)e.getSource();
		Point pt = e.getPoint();
		// Outside a row or column, rowAtPoint and columnAtPoint return -1, and these values are
		// passed to GuiUtility.getTableCellString as they are.
		int row = t.rowAtPoint(pt);
		int col = t.columnAtPoint(pt);
		
		return GuiUtility.getTableCellString(t, row, col);
	}
	protected JPopupMenu buildPopupMenu(MouseEvent e)
	{
		JPopupMenu popupMenu = new JPopupMenu();
		JMenu customMenu = getCustomMenu(e);
        if (customMenu == null)
        	customMenu = new JMenu();
        
        // A non-empty custom menu supplies the popup itself, and the default menu is then added as
        // a submenu after a separator.
        if(customMenu.getItemCount() != 0)
        	popupMenu = customMenu.getPopupMenu();
        
        JMenu sysMenu = getDefaultMenu(e);
        if(sysMenu != null)
        {
        	if(popupMenu.getComponentCount() > 0)
        	{
        		popupMenu.addSeparator();
        		popupMenu.add(sysMenu);
        	}
        	else
        		popupMenu = sysMenu.getPopupMenu();
        }
        
        return popupMenu;
	}
}
