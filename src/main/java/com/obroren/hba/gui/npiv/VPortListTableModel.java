/*
 * Adapts a list of NpivVO virtual ports into a four-column Swing table. Its first column is a
 * per-row delete checkbox, kept in a select array parallel to the list. Rows flagged as pre-boot
 * created or synthetic FC are locked. Their checkbox can't be edited, select-all skips them, and
 * getSelectedVport and updateVportTable ignore them even if marked. updateVportTable removes the
 * selected unlocked rows from the list and clears every checkbox, so getSelectedVport has to be
 * read before it.
 */
package com.obroren.hba.gui.npiv;

import com.obroren.hba.dataobj.NpivDO;
import com.obroren.hba.valueobj.NpivVO;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class VPortListTableModel extends AbstractTableModel
{

    private static final long serialVersionUID = 1L;
    /**
     * Holds one entry per row of vportArray, by index. Methods index both together, so the array
     * is rebuilt whenever the list length changes, as updateVportTable does.
     */
    Boolean[] select;

    public static final int COL_SELETED = 0;
    public static final int COL_WWN = 1;
    private static final int COL_NODE_WWN = 2;
    private static final int COL_SYMBOLIC_NAME = 3;

    private static final String[]    COLUMN_NAMES  = { "Delete", "WWN", "Node WWN", "Symbolic Name"};

    /**
     * Declaring Boolean for column 0 makes JTable render and edit that column as a checkbox. The
     * other columns show strings.
     */
    @SuppressWarnings("unchecked")
    final Class[] columnClasses = { Boolean.class, String.class,
        String.class, String.class };

    private static final int NUM_COLUMN = 4;

    public static final int        MAX_ROWS      = 100;

    public List<NpivVO>     vportArray = null;


    /**
     * The list is stored, not copied, so removals in updateVportTable change the caller's list
     * too. Every row starts unselected.
     */
    public VPortListTableModel (List<NpivVO> vportArray)
    {
        this.vportArray = vportArray;
        select = new Boolean[vportArray.size()];
        for (int i=0; i<vportArray.size(); i++) {
            select[i] = Boolean.FALSE;
        }
    }


    @Override
    public String getColumnName (int column)
    {
        return COLUMN_NAMES[column];
    }


    public int getRowCount ()
    {

        return vportArray.size();
    }


    public int getColumnCount ()
    {
        return NUM_COLUMN;

    }


    public Object getValueAt (int row, int column)
    {
        Object value = null;
        NpivVO vportData = vportArray.get(row);
        NpivDO npivData = vportData.getNpivData();
        // Column 0 reads the selection array and the other columns read the port's NPIV data. Any
        // other column index yields null.
        switch (column) {
        case COL_SELETED:
            value = select [row];
            break;

        case COL_WWN:
            value = npivData.getPortWwn();
            break;

        case COL_NODE_WWN:
            value = npivData.getNodeWwn();
            break;

        case COL_SYMBOLIC_NAME:
            value = npivData.getSymbolicName();
            break;
        default:
            break;
        }// end switch

        return value;
    } // end get Value at


    @Override
    public Class getColumnClass (int c)
    {
        return columnClasses[c];
    }


    /**
     * Only column 0 is editable, and only for a non-null row that is neither pre-boot created nor
     * synthetic FC. For example, a pre-boot row shows a checkbox the user can't change.
     */
    @Override
    public boolean isCellEditable (int row, int col)
    {
        boolean isCellEditable = false;
        if (col == COL_SELETED) {
        	NpivVO npivVO = vportArray.get(row);
        	if (npivVO != null) {
        		boolean preBootCreated = Boolean.valueOf(npivVO.getNpivData().getPreBootCreated());
        		boolean isSyntheticFc = Boolean.valueOf(npivVO.getNpivData().isIsSyntheticFCPort());
        		if (preBootCreated || isSyntheticFc) {
        			isCellEditable = false;
        		} else{
        			isCellEditable = true;                		
        		}               	
        	} 
        }

        return isCellEditable;
    }


    @Override
    public void setValueAt (Object aValue, int row, int column)
    {
        // Values for other columns are ignored, but a cell-updated event is still fired.
        if (column == COL_SELETED){
            select [row]= (Boolean) aValue;
        }
        fireTableCellUpdated (row, column);
    }


    /**
     * It returns the selected virtual ports from the list.
     *
     * @return selected Vport WWNs
     */
    public String[] getSelectedVport(){

        ArrayList<String> vportWWns = new ArrayList<String>();

        // Re-checks the lock flags, so a locked row that was marked through setValueAt is still
        // not returned.
        for (int i=0; i<select.length; i++) {
            if (select[i]) {
            	boolean preBootCreated = Boolean.valueOf(vportArray.get(i).getNpivData().getPreBootCreated());
            	boolean isSyntheticFc = Boolean.valueOf(vportArray.get(i).getNpivData().isIsSyntheticFCPort());
            	if (!preBootCreated && !isSyntheticFc) {        		
            		vportWWns.add(vportArray.get(i).getNpivData().getPortWwn());
            	}
            }
        }

        return vportWWns.toArray(new String[vportWWns.size()]);

    }


    /**
     * It removed deleted vports from vportArray and update the table.
     */
    public void updateVportTable() {

    	ArrayList<NpivVO> tempRemoveArray = new ArrayList<NpivVO>();
        // Example: with three rows, rows 0 and 2 selected, and row 2 pre-boot created, only row 0
        // is removed. That leaves two rows, both unselected.
        for (int i=0; i<vportArray.size(); i++) {
            if (select[i]) {
            	boolean preBootCreated = Boolean.valueOf(vportArray.get(i).getNpivData().getPreBootCreated());
            	boolean isSyntheticFc = Boolean.valueOf(vportArray.get(i).getNpivData().isIsSyntheticFCPort());
            	if (!preBootCreated && !isSyntheticFc) {        		
            		tempRemoveArray.add(vportArray.get(i));
            	}
            }
        }

        if (tempRemoveArray.size()>0) {
            vportArray.removeAll(tempRemoveArray);
        }

        // The selection array is rebuilt at the new size even when nothing was removed, so every
        // mark is cleared.
        select = new Boolean[vportArray.size()];
        for (int i=0; i<vportArray.size(); i++) {
            select[i]=Boolean.FALSE;
        }

        fireTableDataChanged();
    }


    /**
     * It selected all the Vports from the list.
     */
    public void setAllVportSelected(){
        for (int i=0; i<vportArray.size(); i++) {
        	boolean preBootCreated = Boolean.valueOf(vportArray.get(i).getNpivData().getPreBootCreated());
        	boolean isSyntheticFc = Boolean.valueOf(vportArray.get(i).getNpivData().isIsSyntheticFCPort());
        	if (!preBootCreated && !isSyntheticFc) {        		
        		select[i] = Boolean.TRUE;
        	}
        }

        fireTableDataChanged();

    }


    /*
     * It deselected all the Vports from the list.
     */
    public void setAllVportDeSelected(){
    	// Unlike setAllVportSelected, this clears every row, locked ones included.
    	for (int i=0; i<vportArray.size(); i++) {
    		select[i] = Boolean.FALSE;
    	}
    	fireTableDataChanged();
    }

    /**
     * returns all the virtual ports currently in the list
     * @return Vport WWN array
     */
    public String[] getAllVports(){
    	ArrayList<String> vportWWns = new ArrayList<String>();

    	// Loops over select.length, relying on it to match the list size. Selection is not
    	// consulted here, so every port WWN is returned, locked rows included.
    	for (int i=0; i<select.length; i++) {
    		vportWWns.add(vportArray.get(i).getNpivData().getPortWwn());
    	}
    	return vportWWns.toArray(new String [vportWWns.size()]);
    }

}
