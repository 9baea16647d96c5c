package com.obroren.efcm.gui.treetable;

import com.obroren.common.ui.table.TableMenuOptions;

/**
 * Adds expand all and collapse all options to TableMenuOptions.
 */
public class TreeTableMenuOptions extends TableMenuOptions
{
    // Add these property to those available in TableMenuOptions
    public boolean showExpandAll   = true;
    /**
     * Like showExpandAll, defaults to true, so the entry shows unless cleared.
     */
    public boolean showCollapseAll = true;

}
