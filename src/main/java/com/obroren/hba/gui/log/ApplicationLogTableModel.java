/*
 * Keeps the rows of the application log as AppLogDO objects in one public list and exposes them as
 * four read-only columns. Callers use the static statObject instance. Live entries are appended at
 * the end one at a time. Batches read from the log file are inserted at the front, and removal
 * always drops the row at index 0. getValueAt turns each entry into display values: a formatted
 * date string, a severity number for the icon renderer, the description, and the agent host.
 */
package com.obroren.hba.gui.log;

import com.obroren.hba.dataobj.AppLogDO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The Class ApplicationLogTableModel.
 */
public class ApplicationLogTableModel extends AbstractTableModel {

	    /** The Constant COL_DATE_TIME. */
        public static final int COL_DATE_TIME = 0;

	    /** The Constant COL_LEVEL. */
        public static final int COL_LEVEL    = 1;

	    /** The Constant COL_DESCRIPTION. */
        public static final int COL_DESCRIPTION   = 2;

	    /** The Constant COL_AGENT_IP. */
        public static final int COL_AGENT_IP     = 3;

	    /** The Constant _COLUMN_NAMES. */
        private static final String _COLUMN_NAMES[] = {"Date/Time", "Severity", "Description", "Agent Host"};

	    /** The Constant _NUM_COLUMN. */
        private static final int _NUM_COLUMN = _COLUMN_NAMES.length;

	    /** The stat object. */
        public static ApplicationLogTableModel statObject = new ApplicationLogTableModel();

	    /** The logger. */
        private static  Log logger = LogFactory.getLog(ApplicationLogTableModel.class.getName());
        /** The _first state. */
        public static boolean _firstState = true;

	    /** The APP log list. */
        public ArrayList<AppLogDO> AppLogList = new ArrayList<AppLogDO>();

	    /** The formatter. */
        SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy  HH:mm:ss");

    /**
	 * Instantiates a new log table model.
	 */
	private ApplicationLogTableModel() {
   }

   /* (non-Javadoc)
    * @see javax.swing.table.AbstractTableModel#getColumnName(int)
    */
   public String getColumnName(int column) {
      // An index outside 0 to 3 throws ArrayIndexOutOfBoundsException.
      return _COLUMN_NAMES[column];
   }

   /* (non-Javadoc)
    * @see javax.swing.table.TableModel#getRowCount()
    */
   public int getRowCount() {
         // The catch runs only if the list reference is null; in that case the table reports 0
         // rows.
         try{
        	 return AppLogList.size();
         }catch(NullPointerException e){
        	 logger.debug("AppLog:AppLog list is empty" + e);
         }
         return 0;
     }

   /* (non-Javadoc)
    * @see javax.swing.table.TableModel#getColumnCount()
    */
   public int getColumnCount() {
      return _NUM_COLUMN;
   }

   /* (non-Javadoc)
    * @see javax.swing.table.AbstractTableModel#isCellEditable(int, int)
    */
   public boolean isCellEditable(int row, int column) {
      return false; // all values are non-editable
   }

 

   /**
	 * Adds the app log object.
	 * 
	 * @param AppLogDO
	 *            the app log do
	 */
	public void addAppLogObject( AppLogDO AppLogDO ) {
    AppLogList.add(AppLogDO);
    // The insert event covers only the new last index. For example, a list that reaches size 5
    // reports row 4.
    fireTableRowsInserted(AppLogList.size() - 1, AppLogList.size() - 1);
   
    }

	
	/**
	 * Removes the app log object.
	 */
	public void removeAppLogObject() {

	    int row = 0;
	    row = AppLogList.size() -1;
	    // The oldest position, the head, is dropped and only row 0 is reported deleted.
	    // ApplicationLog.maintainSize calls this repeatedly while the list holds more than 1000
	    // entries.
	    AppLogList.remove(0);
	    fireTableRowsDeleted(0, 0);
    }

   /* (non-Javadoc)
    * @see javax.swing.table.TableModel#getValueAt(int, int)
    */
   public Object getValueAt(int row, int column) {
       Object value = "";
	   AppLogDO    appLogDO;
       // A row outside the list's range throws IndexOutOfBoundsException; that exception is not
       // caught here.
       appLogDO = AppLogList.get(row);

       switch(column) {
         case COL_DATE_TIME:
        	 try{
        		// The timestamp is formatted as "MMM dd yyyy  HH:mm:ss", with two spaces before
        		// the time. If formatting fails, the error is logged and the cell stays an empty
        		// string.
        		value= formatter.format(appLogDO.getTimestamp());
        	 }catch(Exception e){
        		logger.error("Error in getting value of Date time column " + e.getMessage()); 
        	 }
        	
 	     break;
         case COL_LEVEL:
        	 try{
        		   
                   // Severity strings map to CRITICAL 1, MAJOR 2, MINOR 3 and INFO 4. Any other
                   // string leaves the cell as "". A null severity throws, and the exception is
                   // caught and logged.
                   if (appLogDO.getSeverity().equals("CRITICAL")){
                	   value = 1;
                	   
                   }
                   else if(appLogDO.getSeverity().equals("MAJOR")){
                	   value =  2;
                   }
                   else if(appLogDO.getSeverity().equals("MINOR")){
                	   value =  3;
                   }
                   else if(appLogDO.getSeverity().equals("INFO")){
                	   value =  4;
                   }
        	 }catch(Exception e){
        		 logger.error("Error in getting value of severity  column " + e.getMessage()); 
        	 }
        	 
      	  break;

         case COL_DESCRIPTION:
        	 try{
     	     value = appLogDO.getDescription();
        	 }catch(Exception e){
          		 logger.error("Error in getting value of description  column " + e.getMessage()); 
          	 }
        	 break;
         case COL_AGENT_IP:
         	 try{
         	 value = appLogDO.getAgentIP();
         	 }catch(Exception e){
        		 logger.debug("Application Log:AppLog Agent IP empty" + e); 
        		 // If reading the agent IP throws, the cell shows the integer 3, which is the
        		 // value of COL_AGENT_IP.
        		 value = COL_AGENT_IP;
        	 }
      	     break;
         default : break;
       }

    return value;
  }


     /**
	 * Adds the app log list object.
	 * 
	 * @param listAppLogDO
	 *            the list app log do
	 */
	public void addAppLogListObject(List<AppLogDO> listAppLogDO) {
	    
    // The batch goes in at the front, so existing rows shift down. For example, 100 entries added
    // to a list of 20 fill rows 0 to 99, and the old rows become 100 to 119.
    AppLogList.addAll(0, listAppLogDO);
    fireTableRowsInserted(0, listAppLogDO.size() -1);
    
	    }
	
	
	}
