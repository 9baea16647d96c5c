/*
 * Presents NPIV ports as a read-only table, one row per NpivVO, with each cell taken from that
 * entry's NpivDO. getColumnCount decides how many of the ten named columns appear: seven when the
 * HCMVersionInfoUtil agent check holds, all ten for FCoE, otherwise nine, hiding only the trailing
 * FPMA MAC column. getValueAt maps each index to one field and reformats the state and switch WWN
 * cells.
 */
package com.obroren.hba.gui.port;

import com.obroren.hba.dataobj.NpivDO;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.NpivVO;

import javax.swing.table.AbstractTableModel;

public class NpivListTableModel extends AbstractTableModel {
    // Column indices
    public static final int COL_PORT_WWN = 0;

    public static final int COL_NODE_WWN = 1;

    public static final int COL_FC_ID = 2;

    public static final int COL_STATE = 3;

    public static final int COL_SYM_NAME = 4;

    public static final int COL_ROLES = 5;
    
    public static final int COL_BASE = 6;

    /**
     * Indices 7 to 9 are reached only when getColumnCount exposes them.
     */
    private static final int COL_SWITCH_NWWN = 7;
    
    private static final int COL_SWITCH_IP_ADDR = 8;
    
    private static final int COL_FPMA_MAC_ADDR = 9;
    

    /**
     * Positions must match the column constants; getColumnCount trims from the end, so any new
     * optional column belongs at the tail.
     */
    private final static String[] _COLUMN_NAMES = new String[] {
            "Port WWN", // COL_PORT_WWN
            "Node WWN", // COL_NODE_WWN
            "FC Address",// COL_FC_ID
            "State",// COL_STATE
            "Symbolic Name",// COL_SYM_NAME
            "Roles", // COL_ROLES
            "Base Port" , 
            "Fabric Name",
            "Switch IP Addr",
            "FPMA Mac Addr"
            };

    private NpivVO[] list;
    
    private static final int _NUM_COLUMN = 7;

    /**
     * Set through setIsFcoe; it only widens getColumnCount from nine to ten.
     */
    boolean isFcoe = false;

    public NpivListTableModel(NpivVO[] list) {
        super();
        this.list = list;
    }

    /**
     * @return the list
     */
    public NpivVO[] getList() {
        return list;
    }

    /**
     * @param list
     *            the list to set
     */
    public void setList(NpivVO[] list) {
        this.list = list;
    }

    @Override
	public String getColumnName(int column) {
		return _COLUMN_NAMES[column];
	}

    @Override
    public int getRowCount() {
        return list.length;
    }

	@Override
	public int getColumnCount() {
		// Checked first, so the seven-column limit wins over the FCoE flag.
		if(HCMVersionInfoUtil.isCurrentAgentVersion1_0_0_0_AndPatches())
			return _NUM_COLUMN;
		if(isFcoe)
			return _COLUMN_NAMES.length;
		else
			return _COLUMN_NAMES.length - 1;
	}

   
    

    @Override
    public boolean isCellEditable(int row, int column) {
        return false;
    }

    @Override
    public Object getValueAt(int row, int column) {
        Object value = "";
        NpivVO npiv = list[row];
        NpivDO npivdo = npiv.getNpivData();
        switch (column) {
        case COL_PORT_WWN:
            value = npivdo.getPortWwn();
            break;
        case COL_NODE_WWN:
            value = npivdo.getNodeWwn();
            break;
        case COL_FC_ID:
            value = npivdo.getFcId();
            break;
        case COL_STATE:
            value = getStatusString(npivdo.getStateStr());
            break;
        case COL_SYM_NAME:
            value = npivdo.getSymbolicName();
            break;
        case COL_ROLES:
            value = npivdo.getRoles();
            break;
        case COL_BASE:
            value = npivdo.isIsBasePort();
            break;
        case COL_SWITCH_NWWN:
        		// A null switch node WWN, or one equal ignoring case to the literal compared
        		// against, is shown as "--".
        		if(npivdo.getSwitchNWwn() != null && !npivdo.getSwitchNWwn().equalsIgnoreCase("00:00:00:00:00:00:00:00" ))
        			value = npivdo.getSwitchNWwn();
        		
        		else
        			value = "--";
        		
        	
        	break;
        case COL_SWITCH_IP_ADDR: 
        	value = npivdo.getSwitchIpAddress() ;
        	break;
        
        case COL_FPMA_MAC_ADDR:
        	value = npivdo.getFpmaMacAddress();
        	break;
        }
        return value;
    }
    
    public void setIsFcoe(boolean fcoe) {
    	this.isFcoe = fcoe;
    }
    
    private String getStatusString(String stateValue) {
    	
    	// Every "#" is replaced, e.g. "Online#" becomes "Online(Pre-boot)"; null or text without
    	// "#" passes through unchanged.
    	if(stateValue != null && stateValue.indexOf("#") != -1) {
    		stateValue = stateValue.replace("#", "(Pre-boot)");
    	}
    	return stateValue;
    	
    	
    	
    }

}
