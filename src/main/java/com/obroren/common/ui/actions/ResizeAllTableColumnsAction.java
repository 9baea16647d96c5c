package com.obroren.common.ui.actions;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.table.BColumnResizer;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JTable;

/**
 * Resize a Tables All Columns Action 
 * <P>
 * 
 */
public class ResizeAllTableColumnsAction 
       extends AbstractAction {

    /** External reference strings */
    private static final String STR_RESIZE_ALL_COLUMNS =
            ResourceManager.getString(CommonStrings.KEY_BEST_FIT_ALL_COLUMNS);
            
    private JTable table;

    /** 
     * Initialize the action.
     * Using the standard AbstractAction schema
     */
    public ResizeAllTableColumnsAction(JTable table) {
        super (STR_RESIZE_ALL_COLUMNS);
        this.table = table;
    }

    public void actionPerformed(ActionEvent ev) {
        // Preferred widths are adjusted for the whole table in one call.
        BColumnResizer.adjustColumnPreferredWidths(table);
    }
}
