/*
 * Handles mouse events on a table header. A platform popup trigger opens a menu built from an
 * optional custom menu and a default menu, and a double click on a column border auto-sizes
 * columns through BColumnResizer. A TableMenuOptions object decides which actions enter the
 * default menu. The resize-all and customize actions are created lazily once and then reused,
 * while the single-column resize action is made anew for each menu. Subclasses extend the menu by
 * overriding getCustomMenu or getDefaultMenu.
 */
package com.obroren.common.ui.table;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.actions.CustomizeColumnsAction;
import com.obroren.common.ui.actions.ResizeAllTableColumnsAction;
import com.obroren.common.ui.actions.ResizeTableColumnAction;

import java.awt.Cursor;
import java.awt.Point;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class BTableHeaderListener extends MouseAdapter
{

  public static final String STR_CUSTOMIZE_MENU = 
    ResourceManager.getString(CommonStrings.CustomizeColumnsAction_KEY_CUSTOMIZE_MENU);
  public static final String STR_DEFAULT_MENU_NAME = 
    ResourceManager.getString(CommonStrings.BTableHeaderListener_DEFAULT_MENU_NAME);

  /** The east resize cursor */
  private static final Cursor EAST = 
                       Cursor.getPredefinedCursor(Cursor.E_RESIZE_CURSOR);
  /** The west resize cursor */
  private static final Cursor WEST = 
                       Cursor.getPredefinedCursor(Cursor.W_RESIZE_CURSOR);
  /** An additional offset for widths given the two resize cursors */
  private static final int OFFSET = 5;
  protected JTable table;
  protected Action resizeAllColumnsAction;
  protected Action customizeColumnsAction;
  /**
   * Starts as a default TableMenuOptions and is replaced by the two-argument constructor; every
   * menu getter reads its fields, so it must not be null.
   */
  protected TableMenuOptions options = new TableMenuOptions();
  
  public BTableHeaderListener(JTable table){
    super();
    if ( table == null )
      throw new IllegalArgumentException("Table object cann't be null.");
    this.table = table;
  }
  
  public BTableHeaderListener(JTable table, TableMenuOptions options){
    // Delegating first runs the null check on the table before the options are stored.
    this(table);
    this.options = options;
  }
  
  public JTable getTable(){ return table; };
  
  public Action getResizeColumnAction(JTable table, int columnIndex)
  {
    // Not cached, since each action is bound to one column index.
    ResizeTableColumnAction action = null;
    if (options.showResizeColumn) {
      action = new ResizeTableColumnAction(table, columnIndex);
    }
    return action;
  }

  public Action getResizeAllColumnsAction()
  {
    // Once created, the cached action is returned without checking the option again.
    if (resizeAllColumnsAction == null && options.showResizeAllColumns) {
      resizeAllColumnsAction = new ResizeAllTableColumnsAction(table);
    }
    return resizeAllColumnsAction;
  }

  public Action getCustomizeColumnsAction()
  {
    if (customizeColumnsAction == null && options.showCustomizeColumns) {
      customizeColumnsAction = new CustomizeColumnsAction(table); 
    }
    return customizeColumnsAction;
  }

  /**
   * Returns a custom menu for this listener's table, or null for none.
   */
  public JMenu getCustomMenu(MouseEvent evt)
  {
    return null;
  }

  protected JMenu getDefaultMenu(MouseEvent evt) 
  {  
    if (options.showDefaultMenu == false) return null;
    JTableHeader header = (JTableHeader)evt.getComponent();
    // The header's own table, which shadows the field, is used for the single-column resize
    // action, while the resize-all and customize actions use the field.
    JTable table = header.getTable();
    int columnIndex = 
      table.getColumnModel().getColumnIndexAtX(evt.getX());
    // no column under the pointer
    if (columnIndex == -1) return null;

    JMenu defaultMenu = new JMenu(STR_DEFAULT_MENU_NAME);
    Action resizeAction = getResizeColumnAction(table, columnIndex);
    if (resizeAction != null) defaultMenu.add(resizeAction);
    Action resizeAllAction = getResizeAllColumnsAction();
    if (resizeAllAction != null) defaultMenu.add(resizeAllAction);
    Action customizeColumnsAct = getCustomizeColumnsAction();
    if (customizeColumnsAct != null) {
      defaultMenu.addSeparator();
      // the menu item gets its own text instead of the action's name
      JMenuItem item = new JMenuItem(customizeColumnsAct);
      item.setText(STR_CUSTOMIZE_MENU);
      defaultMenu.add(item);
    }
    return defaultMenu;
  }

  public void mousePressed(MouseEvent evt){
    // The trigger is checked on both press and release because platforms differ on which of the
    // two is the popup trigger.
    if (evt.isPopupTrigger() /* OS Dependent popup trigger */ ) {
      JPopupMenu menu = buildPopupMenu(evt);
      if (menu != null) {
        menu.show(evt.getComponent(), evt.getX(), evt.getY());
      }
    }
  }

  public void mouseReleased(MouseEvent evt){
    JTableHeader source = (JTableHeader)evt.getComponent();
    if (evt.isPopupTrigger() /* OS Dependent popup trigger */ ) {
      JPopupMenu menu = buildPopupMenu(evt);
      if (menu != null) {
        menu.show(evt.getComponent(), evt.getX(), evt.getY());
      }
    } else if (evt.getClickCount() == 2 && usingResizeCursor(source)){
      if (evt.isControlDown()) {
        // smart column resize (all columns)
        BColumnResizer.adjustColumnPreferredWidths(source.getTable());
      } else {
        int columnClicked = getLeftColumn(source, evt.getPoint());
        BColumnResizer.adjustColumnPreferredWidth(source.getTable(), columnClicked);
      }
    }
  }

  /**
   * Creates a new <code>JPopupMenu</code> combining custom and default
   * menus, with a separator between them when both are present.
   */
  protected JPopupMenu buildPopupMenu(MouseEvent evt)
  {
    JPopupMenu combinedMenu = new JPopupMenu();
    JMenu customMenu = getCustomMenu(evt);
    if (customMenu == null) 
      customMenu = new JMenu();
    // A custom menu with items lends its own popup, so the default menu is later added into that
    // same popup.
    if (customMenu.getItemCount() != 0)
      combinedMenu = customMenu.getPopupMenu();
    JMenu defaultMenu = getDefaultMenu(evt);
    if (defaultMenu != null) {              
      // With custom items present, the default menu becomes a submenu after a separator; otherwise
      // its popup is shown directly, so its entries appear at top level.
      if (combinedMenu.getComponentCount() > 0) {
   	combinedMenu.addSeparator();
   	combinedMenu.add(defaultMenu);
      } 
      else {
   	combinedMenu = defaultMenu.getPopupMenu();;
      }
    }
    // Never null: with no custom items and no default menu, an empty popup is returned and still
    // shown.
    return combinedMenu;
  }

  
  public static boolean usingResizeCursor(JTableHeader header)
  {
    Cursor cursor = header.getCursor();
    return (cursor.equals(EAST) || cursor.equals(WEST));
  }

  public static int getLeftColumn(JTableHeader header, Point p)
  {
    // Shifts the caller's point left in place. A double click at x 202 next to a border at 200 is
    // tested at 197, inside the left column.
    p.x = p.x - OFFSET;
    return header.columnAtPoint(p);
  }
}
