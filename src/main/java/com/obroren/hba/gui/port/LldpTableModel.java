/*
 * Lays out local and remote LLDP data side by side in a read-only three-column table of row
 * labels, local values and remote values. The constructor and setList both convert each LldpDO
 * into a String array indexed like FIRST_COLUMN_VALUES, and getValueAt reads those arrays by row.
 */
package com.obroren.hba.gui.port;

import com.obroren.hba.dataobj.LldpDO;

import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

public class LldpTableModel  extends AbstractTableModel {
	private static final long serialVersionUID = 1L;
	/**
	 * Each array is sized to FIRST_COLUMN_VALUES.length; a position holds the value for the label
	 * at the same index.
	 */
	String[] lldpLocal = null;
	String[] lldpRemote = null;
	
	public static final int COL_PROPERTY = 0;
	
	public static final int  COL_LOCAL = 1;
	
	public static final int COL_REMOTE = 2;

	private final static String[] COLUMN_NAMES = new String[] { "", "Local", "Remote" };
	
	/**
	 * Sets both the row count and the slot layout used by getValuesFromLldpDO, so reordering
	 * labels requires reordering those assignments.
	 */
	private static final String[] FIRST_COLUMN_VALUES = new String[] { "Admin Status", "Chassis ID", "Port Description", 
		"Management Address", "Operational Status", "Port ID", "System Capabilities", "System Description", 
		"System Name", "Time to Live", "Tx Interval", "Tx Multiplier" };
	
	   public LldpTableModel(LldpDO lldpDOLocal, LldpDO lldpDORemote) {
			preparePropertyArray(lldpDOLocal, lldpDORemote);
		}
	   
	   public String[] getListLocal() {
		   return lldpLocal;
	   }
	   
	   public String[] getListRemote() {
		  return lldpRemote; 
	   }
	   
	   public void setList(LldpDO lldpDOLocal, LldpDO lldpDORemote) {
			preparePropertyArray(lldpDOLocal, lldpDORemote);
	   }
	   
	   @Override
	   public String getColumnName(int column) {
	       return COLUMN_NAMES[column];
	   }

	   @Override
	   public int getRowCount() {
		   return FIRST_COLUMN_VALUES.length;
	   }
	   
	   @Override
	   public int getColumnCount() {
	       return COLUMN_NAMES.length;
	   }
	   
	   @Override
	   public boolean isCellEditable(int row, int column) {
	       return false;
	   }

	   @Override
       public Object getValueAt(int row, int column) {
		   try {
			   Object value = "";
		       switch(column) {
              case COL_PROPERTY:
                  value = FIRST_COLUMN_VALUES[row];
                  break;
              case COL_LOCAL:
                  value = lldpLocal[row];
                  break;
              case COL_REMOTE:
                   value = lldpRemote[row];
              default:
                   break;
               }
		       return value;
		   } catch(Exception e) {
			   Logger.getLogger(LldpTableModel.class).warn("Failed to read the data for table model of Lldp: ", e);
			   
		       return null;
		   }
       }	
	   private void preparePropertyArray(LldpDO lldpDOLocal, LldpDO lldpDORemote) {
		   // A null argument keeps the previously built array for that side, so setList(null,
		   // remote) refreshes only the remote column.
		   if(lldpDOLocal != null) {
			   lldpLocal = getValuesFromLldpDO(lldpDOLocal);
		   }
		   if(lldpDORemote != null) {
			   lldpRemote = getValuesFromLldpDO(lldpDORemote);
		   }
	   }
	   
	   private String[] getValuesFromLldpDO(LldpDO lldpDO) {
		   String[] values = null;
		   try {
			   values = new String[FIRST_COLUMN_VALUES.length];
			   values[1] = lldpDO.getChassisID();
			   values[2] = lldpDO.getDescription();
			   values[3] = lldpDO.getMgmtAddress();
			   values[4] = lldpDO.getOperationStatus();
			   values[5] = lldpDO.getPortID();
			   values[6] = lldpDO.getSysCapabilities();
			   values[7] = lldpDO.getSysDescription();
			   values[8] = lldpDO.getSysName();
			   // The numeric time-to-live is turned into text here so both arrays hold only
			   // Strings; index 9 lines up with the "Time to Live" label.
			   values[9] = Long.toString(lldpDO.getTimeToLive());
			   
			   return values;
		   } catch(Exception e) {
			   Logger.getLogger(LldpTableModel.class).warn("Failed to populate the data in array for table model of Lldp: ", e);
			   
		       return null;
		   }
	   }
	   
	   
	   


}
