/*
 * Holds persistent binding targets as a list of TargetDO rows and presents them as five read-only
 * string columns. The panel replaces all rows after each fetch, and adds, updates or removes
 * single rows after its dialogs. Each change fires a full table-data change so the view redraws.
 */
package com.obroren.hba.gui.persistentbinding;

import com.obroren.hba.dataobj.TargetDO;
import com.obroren.hba.gui.names.NamesDataMgr;

import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * This Model represents the persistent binding table
 * 
 * 
 */
public class PersistentBindingTableModel extends AbstractTableModel
{
    private static final long serialVersionUID = 1L;
    /** The table column that represents the persistent Type */
    public static final int COL_PERSISTENT_TYPE  = 0;
    /** The table column that represents the Target Name */
    public static final int COL_TARGET_NAME  = 1;
    /** The table column that represents the Remote Port WWN */
    public static final int COL_PORT_WWN  = 2;
    /** The table column that represents the Target number */
    public static final int COL_TARGET_ID  = 3;
    /** The table column that represents the Bus number */
    public static final int COL_BUS  = 4;
    /** The table column that represents the target status */
    public static final int COL_STATUS  = 5;

    /**
     * The column count is taken from this array, so only indexes 0 to 4 are shown.
     */
    private static final String[] _COLUMN_NAMES = new String[]
    {
            "Persistent Type", "Target Name", "Remote Port WWN", "Target", "Bus#"
    };

    private TargetDO[ ] _targetDoDataModel;
    /**
     * The live row store: every read and every change goes through it, and rows keep insertion
     * order.
     */
    private List<TargetDO> targetDoList = new ArrayList<TargetDO>();

    public PersistentBindingTableModel( TargetDO[ ] targetDos )
    {
        setDataModel(targetDos);
    }

    @Override
	public String getColumnName(int column)
    {
        return _COLUMN_NAMES[column];
    }

    public int getRowCount()
    {
    	return targetDoList.size();
    }


    @Override
	public Class<?> getColumnClass(int columnIndex)
    {
        return String.class;
    }

    /** 
     * This table should not be editable
     * 
     * @return false
     */
    @Override
	public boolean isCellEditable(int row, int column)
    {
    	return false;
    }

    @Override
	public Object getValueAt(int row, int column)
    {
        // Column 0 is always the text "Port WWN", column 1 is the name NamesDataMgr holds for the
        // remote port WWN, and any other column outside the switch gives an empty string.
        Object value = "";
        TargetDO target = targetDoList.get(row);
        	switch (column)
	        {
	            case COL_PERSISTENT_TYPE:
	            	value = "Port WWN";
	            	break;
	            case COL_TARGET_NAME:
	            	value = NamesDataMgr.getInstance().getDetachedName( target.getRemotePortWwn(), "Remote Port");
	            	break;
	            case COL_PORT_WWN:
	            	value = target.getRemotePortWwn();
	                break;
                case COL_TARGET_ID:
	                value = target.getTargetID();
	                break;
	            case COL_BUS:
	                value = target.getBus();
	                break;
	            default:
	            	break;
	        }
        

        return value;
    }

    public int getColumnCount()
    {
        return _COLUMN_NAMES.length;
    }

    public void setDataModel(TargetDO[] targetdos)
    {
        if (targetDoList  != null)
        {
        	targetDoList.clear();
        	// The array's elements are copied into the cleared list, so later changes to the list
        	// leave the caller's array as it was, though the TargetDO objects themselves are
        	// shared.
        	for (TargetDO targetDO : targetdos) {
				targetDoList.add(targetDO);
			}
        }
        fireTableDataChanged();
    }
    
    /**
     * Null rows are ignored here, while addSelectedBindingConfig appends whatever it is given.
     */
    public void addRow(TargetDO targetdo)
    {
        if (targetdo != null)
        {
        	targetDoList.add(targetdo);
            fireTableDataChanged();
        }
    }

    public TargetDO getSelectedBindingConfig( int index )
    {
        return targetDoList.get(index);
    }

    public void removeSelectedBindingConfig( int index )
    {
    	targetDoList.remove(index);
        fireTableDataChanged();
    }

    /**
     * Rows are matched by remote port WWN ignoring case, and only the first match gets the new bus
     * and target ID; with no match nothing changes, but the change event still fires.
     */
    public void updateSelectedBindingConfig( TargetDO editTarget )
    {
		String rportWwn = editTarget.getRemotePortWwn();

		for (TargetDO target : targetDoList) {
			if (rportWwn.equalsIgnoreCase(target.getRemotePortWwn())) {
				target.setBus(editTarget.getBus());
				target.setTargetID(editTarget.getTargetID());
				break;
			}
		}

        fireTableDataChanged();
    }
    
    public void addSelectedBindingConfig( TargetDO editTarget )
    {
    	targetDoList.add(editTarget);
        fireTableDataChanged();
    }
    
    /**
     * Returns the remote port WWNs in row order; the panel's Add handler uses this list to leave
     * already bound targets out of its offer.
     */
    public List<String> getTargetList() {
    	List<String> targetList = new ArrayList<String>();
    	for (TargetDO target : targetDoList) {
			targetList.add(target.getRemotePortWwn());
		}

    	return targetList;
    }
    
    public int getTargetListLength() {
    	return targetDoList.size();
    }
    
}
