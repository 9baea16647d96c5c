/*
 * Presents an array of PortVO objects as a read-only, seven-column table of port authentication
 * settings. Each row is one port: getValueAt takes the port's data object and its authentication
 * object and turns their raw values into display text, mapping the numeric algorithm code and the
 * group string to names. The list can be given to the constructor or replaced later with
 * setPortList; without a list the table has no rows.
 */
package com.obroren.hba.gui.security;

import com.obroren.hba.dataobj.PortAuthentication;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.PortVO;

import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

public class AuthenticationTableModel extends AbstractTableModel {
	public static final int COL_PORT_NO = 0;
	public static final int COL_PORT_WWN = 1;
	public static final int COL_PORTNAME = 2;
	public static final int COL_POLICY = 3;
	public static final int COL_STATUS = 4;
	public static final int COL_ALGORITHM = 5;
	public static final int COL_GROUP = 6;
	private static final int NUM_COLUMN = 7;
	
	private static final String[] COLUMN_NAMES = { "Port #", "Port WWN", "Port Name", "Authentication", "Status", "Algorithm", "Group" };
	private static final String[] ALGORITHM = { "MD5", "SHA1", "MD5SHA1", "SHA1MD5" };
	private static final String[] GROUP = { "ALL", "DHNULL", "DH768", "DH1024", "DH1280", "DH1536" };

	@SuppressWarnings("unused")
    private boolean singleHBA;
	@SuppressWarnings("unused")
    private HbaVO hba;
	private PortVO[] portList;
	
	/**
	 * Ignores its argument and leaves the port list null, as the HbaVO constructor also does, so
	 * the table reports zero rows until setPortList is called.
	 */
	public AuthenticationTableModel(boolean singleHBA) { 

	}
	
	public AuthenticationTableModel(PortVO[] portList) {
		this.portList = portList;
	}

	public AuthenticationTableModel(HbaVO hba) {
		this.hba = hba;
	}

	public String getColumnName(int column) {
		return COLUMN_NAMES[column];
	}
	
	public int getRowCount() {
		try {
			// A null port list throws here and is caught, so the model reports zero rows instead
			// of failing.
			return portList.length;
		}
		catch (NullPointerException e) {
			Logger.getLogger(getClass()).warn("There is no any ports)", e);
			return 0;
		}
	}//end getRowCount
	
	public int getColumnCount() {
		return NUM_COLUMN;
	}
	
	public boolean isCellEditable(int row, int column) {
		return false;
	}
	
	public Object getValueAt(int row, int column) {
		PortVO port = portList[row];
		PortDO portdo = port.getPortData();
		PortAuthentication portAuth = port.getPortAuthentication();
		Object value = "";
		
		switch (column) {
			case COL_PORT_NO:
				value = portdo.getPortNumber();
	        	break;
			case COL_PORT_WWN:
	       		value = portdo.getWwn();
	        	break;
	        case COL_PORTNAME:
	        	value = portdo.getAlias();
	        	break;
	        case COL_POLICY:
				if (portAuth.isPolicyOn()) {
					value = "Enabled";
				}
				else {
					value = "Disabled";
				}
	        	break;
	        case COL_STATUS:
                value = portAuth.getAuthStatus();
	        	break;
	        case COL_ALGORITHM:
	        	int algoInt = portAuth.getAlgorithm();
                // Codes 1 through 4 index ALGORITHM after subtracting one, so 2 gives SHA1 and 4
                // gives SHA1MD5; 0, negative codes and anything above 4 fall back to MD5.
                if (algoInt > 0 && algoInt < 5) {
                    value = ALGORITHM[algoInt-1];
                }
                else {
                    value = ALGORITHM[0];
                }
                break;
	        case COL_GROUP:
	        	value = getGroupValue(portAuth.getGroup());
	        	break;
		}//end switch
		
		return value;
	}//end getValueAt
	
	/**
	 * Maps the group code string to a name: 256 gives ALL, 0 DHNULL, 1 DH768, 2 DH1024, 4 DH1280
	 * and 8 DH1536, and any other value also gives DHNULL. grp must not be null, because
	 * equalsIgnoreCase is called on it.
	 */
	private String getGroupValue(String grp) {
		if (grp.equalsIgnoreCase("256"))
			return GROUP[0];
		else if (grp.equalsIgnoreCase("0"))
			return GROUP[1];
		else if (grp.equalsIgnoreCase("1"))
			return GROUP[2];
		else if (grp.equalsIgnoreCase("2"))
			return GROUP[3];
		else if (grp.equalsIgnoreCase("4"))
			return GROUP[4];
		else if (grp.equalsIgnoreCase("8"))
			return GROUP[5];
		else
			return GROUP[1];
	}
	
	public void setPortList(PortVO[] portList) {
		this.portList = portList;
	}
}//end AuthenticationTableModel
