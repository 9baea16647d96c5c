/*
 * Adds ascending and descending sort entries to the header context menu of a sortable tree table.
 * getDefaultMenu finds the column under the click, asks getSortAction for each direction, and
 * inserts the actions into the menu built by the base listener. A chosen action calls the table's
 * sortColumn with its direction and the Ctrl state, then repaints the header so the sort icons
 * update.
 */
package com.obroren.efcm.gui.treetable;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.table.BTableHeaderListener;

import java.awt.event.ActionEvent;
import java.awt.event.InputEvent;
import java.awt.event.MouseEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JMenu;
import javax.swing.JTable;
import javax.swing.table.JTableHeader;

/** Add the sorting capability to the table header
  */
public class BSortableTreeTableHeaderListener extends BTableHeaderListener
{
    public static final String STR_SORT_DESCENDING = ResourceManager.getString(CommonStrings.KEY_SORT_DESCENDING);
    public static final String STR_SORT_ASCENDING = ResourceManager.getString(CommonStrings.KEY_SORT_ASCENDING);
    public static final String STR_UNSORT = ResourceManager.getString(CommonStrings.KEY_UNSORT);

    public BSortableTreeTableHeaderListener(BSortableTreeTable sortableTreeTable)
    {
        // Supplies a fresh TreeTableMenuOptions, whose flags decide which sort entries
        // getSortAction returns.
        this(sortableTreeTable, new TreeTableMenuOptions());
    }

    public BSortableTreeTableHeaderListener(JTable table, TreeTableMenuOptions options)
    {
        super(table, options);
    }

    // sortDirection: 0 for ascending, 1 for descending
    public Action getSortAction(JTable table, int sortDirection, int column)
    {
        Action action = null;

        // The cast assumes a BSortableTreeTable. The result is null when the table is not
        // sortable, when that direction's option is off, or when the direction is neither 0 nor 1,
        // and getDefaultMenu then skips the entry.
        if (((BSortableTreeTable)table).isSortable())
        {
            if ((sortDirection == 0) && options.showSortAscending)
                action = new TreeTableSortAction((BSortableTreeTable)table, sortDirection, column);

            else if ((sortDirection == 1) && options.showSortDescending)
                action = new TreeTableSortAction((BSortableTreeTable)table, sortDirection, column);
        }

        return action;
    }

    protected JMenu getDefaultMenu(MouseEvent e)
    {
        if (!options.showDefaultMenu)
            return null;

        JTableHeader header = (JTableHeader)e.getComponent();
        JMenu defaultMenu = super.getDefaultMenu(e);

        if (defaultMenu == null)
            defaultMenu = new JMenu(STR_DEFAULT_MENU_NAME);

        // tail is 1 when the base menu has items, so new entries go before its last item. With 3
        // items, ascending goes to index 2, descending to 3, and the separator to 4, between them
        // and the original last item.
        int tail = (defaultMenu.getItemCount() > 0) ? 1 : 0;

        JTable table = header.getTable();
        int column = table.getColumnModel().getColumnIndexAtX(e.getX());

        // A click past the last column gives -1 and no menu at all, even when the base menu had
        // entries.
        if (column == -1)
            return null;

         Action ascAction = getSortAction(table, 0, column);

        if (ascAction != null)
            defaultMenu.insert(ascAction, defaultMenu.getItemCount() - tail);

        Action descAction = getSortAction(table, 1, column);

        if (descAction != null)
        {
            defaultMenu.insert(descAction, defaultMenu.getItemCount() - tail);
            if (tail > 0)
                defaultMenu.insertSeparator(defaultMenu.getItemCount() - 1);
        }

        return defaultMenu;
    }

    protected class TreeTableSortAction extends AbstractAction
    {
        protected int direction;
        protected int columnIndex;
        protected JTable treeTable;

        public TreeTableSortAction(JTable treeTable, int direction, int columnIndex)
        {
            super();
            this.direction   = direction;
            this.columnIndex = columnIndex;
            this.treeTable   = treeTable;

            // STR_UNSORT stays as the label only for a direction other than 0 or 1.
            putValue(NAME, STR_UNSORT);
            if (direction == 0)
                putValue(NAME, STR_SORT_ASCENDING);

            if (direction == 1)
                putValue(NAME, STR_SORT_DESCENDING);
        }

        public void actionPerformed(ActionEvent e)
        {
            // With Ctrl held, sortColumn keeps the current primary column, so this column is added
            // as another sort key.
            boolean ctrlDown = ((e.getModifiers() & InputEvent.CTRL_MASK) != 0);

            if (direction == 0)
                ((BSortableTreeTable)treeTable).sortColumn(columnIndex, ctrlDown, 0);
            else
            if (direction == 1)
                ((BSortableTreeTable)treeTable).sortColumn(columnIndex, ctrlDown, 1);

            treeTable.getTableHeader().repaint();
        }
    }
}
