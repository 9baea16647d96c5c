/*
 * Best-fits the width of one column of a table through BColumnResizer.adjustColumnPreferredWidth.
 * The table and the column index are fixed when the action is built and reused each time it fires.
 */
package com.obroren.common.ui.actions;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.table.BColumnResizer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

/**
 * Resize a Tables Column Action
 * <P>
 * 
 */
public class ResizeTableColumnAction 
       extends AbstractAction {

    /** External reference strings */
    private static final String STR_RESIZE_COLUMN =
            ResourceManager.getString(CommonStrings.KEY_BEST_FIT_COLUMN);


    private JTable table;
    /**
     * Stored without checks; it is passed unchanged to BColumnResizer on every action.
     */
    private int columnIndex;

    /** 
     * Initialize the action.
     * Using the standard AbstractAction schema
     */
    public ResizeTableColumnAction(JTable table, int columnIndex) {
        super (STR_RESIZE_COLUMN);
        this.columnIndex = columnIndex;
        this.table = table;
    }

    public void actionPerformed(ActionEvent ev) {
        BColumnResizer.adjustColumnPreferredWidth(table, columnIndex);
    }
}
