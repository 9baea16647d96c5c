package com.obroren.common.ui.table;

/**
 *
 * @note This is not the same as BSortedTableHeaderListener
 */
public class BSortedTableListener extends BTableListener
{
    /** This object's <code>BSortedTable</code>. */
    private BSortedTable sortedTable;

    /**
     * Uses a fresh TableMenuOptions, keeping the defaults of that class.
     */
    public BSortedTableListener(BSortedTable sortedTable){
        this(sortedTable, new TableMenuOptions());
    }

    public BSortedTableListener(BSortedTable sortedTable,
                                TableMenuOptions options){
        super(sortedTable, options);
        this.sortedTable = sortedTable;  
    }

}
