package com.obroren.hba.gui.device;

import com.obroren.hba.dataobj.LunDO;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;

import java.text.DecimalFormat;

import javax.swing.table.AbstractTableModel;

/**
 * <p>Class used as the table model for displaying a list of LUNs.</p>
 */
public class DeviceLunListTableModel extends AbstractTableModel
{

    public static final int COL_LUN_NO = 0;
    public static final int COL_NAME = 1;
    public static final int COL_SIZE = 2;            

    private static final String[] _COLUMN_NAMES =  {"LUN #","Name","Capacity","LUN"};
    private DecimalFormat myFormatter = new DecimalFormat("#0.##");
    private LunDO[] list;
    boolean isRelease11 = true;

    /** 
     * <p>Constructor to create this table model</p> for an array of
     * LUN data objects.
     */
    public DeviceLunListTableModel (LunDO[] list)
    {
        this.list = list;
        isRelease11 = !HCMVersionInfoUtil.isCurrentAgentVersion1_0_0_0_AndPatches();
    }

    /**
     * <p>Implements method in the AbstractTableModel.</p>
     */
    public String getColumnName(int column) 
    { 
        return _COLUMN_NAMES[column];
    }
    
    /**
     * <p>Implements method in the AbstractTableModel.</p>
     */
    public int getRowCount() 
    { 
        return list.length; 
    }
    
    /**
     * <p>Implements method in the AbstractTableModel.</p> 
     */
    public int getColumnCount() 
    { 
    	if(isRelease11)
           return _COLUMN_NAMES.length;
    	else
    	  return _COLUMN_NAMES.length-1; // 1.0.0.0 agents have no LUN id column
    }

    /**
     * <p>Implements method in the AbstractTableModel.</p> 
     */
    public boolean isCellEditable(int row, int column) 
    {
        return false;
    }
    
    /**
     * <p>Implements method in the AbstractTableModel.</p>
     */
    public Object getValueAt(int row, int column) 
    {	
        Object value = "";
        LunDO lun = list[row];
        switch (column) 
        {
        	case COL_LUN_NO:
        		value = lun.getNumber();
        		break;
            case COL_NAME:
                value = lun.getName();
                break;
            case COL_SIZE:
		        // Positive capacities are divided by 1024 and shown with up to two decimals, e.g.
		        // 1536 gives "1.5"; zero or negative values are formatted unscaled.
		        if(lun.getCapacity() > 0)
		          value = myFormatter.format((double)lun.getCapacity()/1024.0);
		        else
		          value = myFormatter.format((double)lun.getCapacity());
                break;
            // Reached only when the model reports four columns.
            case 3: // LUN id column
            	value = lun.getLunId();
            	break;
        }
        return value;
    }

    /**
     * <p>Sets the list of DO objects.</p>
     */
    public void setList (LunDO[] list)
    {
        // Does not fire a change event; callers must call fireTableDataChanged afterwards.
        this.list = list;
    }

}
