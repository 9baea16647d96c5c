/*
 * Wraps one sort choice for a table column as a Swing action: the constructor fixes a
 * BTableSorter, a direction and a column, and each firing applies that direction to that column
 * through the sorter. Unless Ctrl is held, existing sorting is cleared first, so a plain click
 * replaces the sort while a Ctrl click keeps the earlier sort settings.
 */
package com.obroren.common.ui.actions;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.table.BTableSorter;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;

/**
 * A convenient class to implement table sort actions
 *
 */
public final class SortAction extends AbstractAction {

    private static final long serialVersionUID = 5548979693171859935L;
    private static final String STR_SORT_DESCENDING = ResourceManager.getString(CommonStrings.KEY_SORT_DESCENDING);
    private static final String STR_SORT_ASCENDING = ResourceManager.getString(CommonStrings.KEY_SORT_ASCENDING);
    private static final String STR_UNSORT = ResourceManager.getString(CommonStrings.KEY_UNSORT);

    // direction: 1 = ascending, -1 = descending, 0 = unsorted
    private int direction;
    private int columnIndex;
    private BTableSorter tableSorter;

    /**
     * The label comes from localized strings: the unsorted text is set first and replaced only
     * when direction equals the sorter's ASCENDING or DESCENDING constant, so any other value
     * keeps the unsorted label.
     */
    public SortAction(BTableSorter tableSorter, int direction, int column) {
        this.direction = direction;
        this.columnIndex = column;
        this.tableSorter = tableSorter;

        putValue(Action.NAME, STR_UNSORT);
        if (direction == BTableSorter.ASCENDING) {
            putValue(Action.NAME, STR_SORT_ASCENDING);
        }

        if (direction == BTableSorter.DESCENDING) {
            putValue(Action.NAME, STR_SORT_DESCENDING);
        }
    }

    /**
     * Takes the label from the caller instead of the localized strings.
     */
    public SortAction(BTableSorter sorter, String name, int direction, int column) {
        super(name);
        this.direction = direction;
        this.columnIndex = column;
        this.tableSorter = sorter;
    }

    @Override
    public void actionPerformed(ActionEvent ae) {

        // A null sorter makes the action do nothing.
        if (tableSorter == null) {
            return;
        }

        // The Ctrl bit in the event modifiers decides whether earlier sort settings survive;
        // without it clearSorting runs before the new status is set.
        boolean ctrl = (ae.getModifiers() & ActionEvent.CTRL_MASK) != 0;

        if (!ctrl) {
            tableSorter.clearSorting();
        }

        if (direction == BTableSorter.ASCENDING) {
            tableSorter.setSortingStatus(columnIndex, BTableSorter.ASCENDING);
        } else if (direction == BTableSorter.DESCENDING) {
            tableSorter.setSortingStatus(columnIndex, BTableSorter.DESCENDING);
        } else if (direction == BTableSorter.NOT_SORTED) {
            tableSorter.clearSorting();
        }
    }
}
