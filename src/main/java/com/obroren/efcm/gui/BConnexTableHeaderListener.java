/*
 * Builds a table header popup menu that adds ascending and descending sort entries for the column
 * under the mouse to whatever menu the base listener supplies. getDefaultMenu asks getSortAction
 * for each direction. Each action it gets back is an inner action bound to the table and column,
 * which calls sortColumn on the ConnexTable when chosen. The TableMenuOptions flags decide whether
 * the menu and each sort entry appear.
 */
package com.obroren.efcm.gui;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.table.BTableHeaderListener;
import com.obroren.common.ui.table.TableMenuOptions;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/**
 * Subclass class of BTableHeaderListener which utilizes more of the
 * <code>TableMenuOptions</code> functionality.
 */
public class BConnexTableHeaderListener extends BTableHeaderListener {

    /**
     * Menu labels are looked up once, when the class loads.
     */
    private static final String STR_SORT_DESCENDING = ResourceManager.getString(CommonStrings.KEY_SORT_DESCENDING);
    private static final String STR_SORT_ASCENDING = ResourceManager.getString(CommonStrings.KEY_SORT_ASCENDING);
    private static final String STR_UNSORT = ResourceManager.getString(CommonStrings.KEY_UNSORT);

    public BConnexTableHeaderListener( ConnexTable table ) {
        super( table, new TableMenuOptions() );
    }

    public BConnexTableHeaderListener( ConnexTable table, TableMenuOptions options ) {
        super( table, options );
    }

    /**
     * @return action that will perform a sort of the selected column of the
     * specified <code>JTable</code> in ascending (0) or descending (1) order,
     * or <code>null</code> if that sort is not enabled.
     */
    public Action getSortAction( JTable table, int direction, int columnIndex ) {
        // Stays null for any direction other than ascending or descending, or when that
        // direction's show flag in the options is off.
        ConnexTableSortAction action = null;
        if ( direction == TableSorter.ASCENDING && options.showSortAscending ) {
            action = new ConnexTableSortAction( (ConnexTable)table, direction, columnIndex );
        }
        else if ( direction == TableSorter.DESCENDING && options.showSortDescending ) {
            action = new ConnexTableSortAction( (ConnexTable)table, direction, columnIndex );
        }

        return action;
    }

    /**
     * Creates the default header menu with the sort actions added.
     */
    protected JMenu getDefaultMenu( MouseEvent e ) {

        if ( !options.showDefaultMenu ) {
            return null;
        }

        JTable table = ( (JTableHeader)e.getComponent() ).getTable();
        int columnIndex = table.getColumnModel().getColumnIndexAtX( e.getX() );

        if ( columnIndex == -1 ) {
            // cursor is not over a column
            return null;
        }

        JMenu menu = super.getDefaultMenu( e );
        if ( menu == null ) {
            menu = new JMenu( STR_DEFAULT_MENU_NAME );
        }
        // keepLast is 1 when the base menu already has items, so both sort entries go in above its
        // final item. Example: with three base items, ascending lands at index 2, descending at 3
        // and the separator at 4, leaving the base's last item at index 5.
        int keepLast = ( menu.getItemCount() > 0 ) ? 1 : 0;

        Action sortAction = getSortAction( table, TableSorter.ASCENDING,
                columnIndex );
        if ( sortAction != null ) {
            // Inserting at getItemCount() - 1 keeps the superclass's last item at the bottom; on
            // an empty menu the items are appended instead.
            menu.insert( sortAction, menu.getItemCount() - keepLast );
        }

        sortAction = getSortAction( table, TableSorter.DESCENDING,
                columnIndex );
        if ( sortAction != null ) {
            menu.insert( sortAction, menu.getItemCount() - keepLast );
            // The separator sits between the descending entry and the base's last item; it is
            // added only when the descending entry is shown and the base menu was not empty.
            if ( keepLast > 0 ) {
                menu.insertSeparator( menu.getItemCount() - 1 );
            }
        }

        return menu;
    }

    /**
     * Sort action for Connex tables.
     * 
     */
    class ConnexTableSortAction extends AbstractAction {

        private static final long serialVersionUID = -3668552798532177389L;

        private int direction;

        private int columnIndex;

        ConnexTable cTable;

        public ConnexTableSortAction( ConnexTable table, int direction, int columnIndex ) {
            this.direction = direction;
            this.columnIndex = columnIndex;
            this.cTable = table;
            // Starts from the unsort label, so a direction that is neither ascending nor
            // descending still gets a name.
            putValue( "Name", STR_UNSORT );
            if ( direction == TableSorter.ASCENDING ) {
                putValue( "Name", STR_SORT_ASCENDING );
            }
            if ( direction == TableSorter.DESCENDING ) {
                putValue( "Name", STR_SORT_DESCENDING );
            }
        }

        public void actionPerformed( ActionEvent e ) {
            // Check for control modifier.
            boolean ctrl = ( e.getModifiers() & ActionEvent.CTRL_MASK ) != 0;

            // The Ctrl state of the triggering event is passed on to sortColumn; any other
            // direction value does nothing.
            if ( direction == TableSorter.ASCENDING ) {
                cTable.sortColumn( columnIndex, ctrl, TableSorter.ASCENDING );
            }
            else if ( direction == TableSorter.DESCENDING ) {
                cTable.sortColumn( columnIndex, ctrl, TableSorter.DESCENDING );
            }
        }
    }
}
