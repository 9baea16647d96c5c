/*
 * Best-fits column widths on two tables shown together, a fixed table and a primary table, through
 * BColumnResizer.adjustColumnPreferredWidths. Both tables are given at construction and adjusted
 * each time the action fires, fixed first and then primary.
 */
package com.obroren.common.ui.actions;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.table.BColumnResizer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

/**
 * Resize All Fixed Tree Table Columns Action
 * <P>
 *
 */
public class ResizeAllFixedTreeTableColumnsAction
       extends AbstractAction {
    private static final long serialVersionUID = 7808644884609553917L;

    /** External reference strings */
    private static final String STR_RESIZE_ALL_COLUMNS =
            ResourceManager.getString(CommonStrings.KEY_BEST_FIT_ALL_COLUMNS);

    private JTable fixedTable;
    private JTable primaryTable;

    /**
     * Initialize the action. Using the standard AbstractAction schema
     */
    public ResizeAllFixedTreeTableColumnsAction(JTable fixedTable,
                                                JTable primaryTable) {
        // The label comes from the best-fit-all-columns resource string.
        super(STR_RESIZE_ALL_COLUMNS);
        this.fixedTable = fixedTable;
        this.primaryTable = primaryTable;
    }

    public void actionPerformed(ActionEvent ev) {
        BColumnResizer.adjustColumnPreferredWidths(fixedTable);
        BColumnResizer.adjustColumnPreferredWidths(primaryTable);
    }
}
