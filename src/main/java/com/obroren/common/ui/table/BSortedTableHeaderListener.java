package com.obroren.common.ui.table;

import com.obroren.common.ui.actions.SortAction;

import java.awt.event.MouseEvent;

import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.table.JTableHeader;

/**
 * Adds ascending and descending sort entries to the default header menu built by
 * BTableHeaderListener.
 */
public class BSortedTableHeaderListener extends BTableHeaderListener
{
    /** This object's table */
    private BSortedTable table;

    public BSortedTableHeaderListener(BSortedTable table, TableMenuOptions options){
        super(table);
        this.table = table;
        // This replaces the options set by the superclass constructor, so the flags given here
        // decide which entries appear.
        this.options = options;
    }

    /**
     * Returns a sort action.
     *
     * @param method    1 for an ascending sort, -1 for a descending sort
     * @param modelIndex    the index in the model of the colmn being sorted
     * @return returns a concrete SortAction object according to the
     *    <code>method</code> sent in.
     */
    public Action getSortAction(int method, int modelIndex)
    {
        SortAction action = null;
        if (method == BTableSorter.ASCENDING &&
            options.showSortAscending) {
            action = new SortAction(table.getTableSorter(), method, modelIndex);
        } 
        else if (method == BTableSorter.DESCENDING &&
                 options.showSortDescending) {
            action = new SortAction(table.getTableSorter(), method, modelIndex);
        }
        // Null when the method is neither 1 nor -1 or its option is switched off; callers skip
        // null actions.
        return action;
    }
  
    protected JMenu getDefaultMenu(MouseEvent evt) 
    {
        if (options.showDefaultMenu == false) return null;
        JTableHeader header = (JTableHeader)evt.getComponent();
        
        JMenu defaultMenu = super.getDefaultMenu(evt);
        // The superclass may return null, so an empty menu is started here to still hold the sort
        // entries.
        if (defaultMenu == null) {
            defaultMenu = new JMenu(STR_DEFAULT_MENU_NAME);
        }

        int tableViewIndex =
            header.getTable().getColumnModel().getColumnIndexAtX(evt.getX());
        // no column under the pointer
        if (tableViewIndex == -1) return null;
        int tableModelIndex = table.convertColumnIndexToModel(tableViewIndex);
        // Each insert goes before the last item the menu came with, if any, so the customize
        // entry, when present, stays at the bottom; an empty menu gets the entries appended.
        int last = defaultMenu.getItemCount() > 0 ? 1 : 0;
        Action sortAscending = getSortAction(BTableSorter.ASCENDING,
                                             tableModelIndex);
        if (sortAscending != null) {
            defaultMenu.insert(sortAscending, defaultMenu.getItemCount() - last);
        }
        Action sortDescending = getSortAction(BTableSorter.DESCENDING,
                                              tableModelIndex);
        if (sortDescending != null) {
            defaultMenu.insert(sortDescending, defaultMenu.getItemCount() - last);
            // A separator is inserted before the last item only when a descending action was
            // added and the menu came with a last item.
            if (last > 0)
                defaultMenu.insertSeparator(defaultMenu.getItemCount() - 1);
        }
        return defaultMenu;
    }
}
