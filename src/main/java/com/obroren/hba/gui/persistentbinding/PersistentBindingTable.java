package com.obroren.hba.gui.persistentbinding;

import com.obroren.common.ui.table.BSortedTable;

/**
 * This class extends BSortedTable and disable the edit ability of the cell
 * 
 * 
 */
public class PersistentBindingTable extends BSortedTable
{

	    private static final long serialVersionUID = 1L;

	    /**
	     * All cells are read-only; see isCellEditable.
	     */
	    public PersistentBindingTable( PersistentBindingTableModel tableModel )
	    {
	        super( tableModel );
	    }

	    /** 
	     * This record is not editable in the table view
	     * 
	     * @return false
	     * 
	     */
	    @Override
		public boolean isCellEditable( int row, int column )
	    {
	    	return false;
	    }
}
