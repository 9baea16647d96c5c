/*
 * Table model that holds rows of virtual port statistics for one NPIV node and maps each row's
 * counters to 21 read-only columns. A task reads the node list through getList, fetches statistics
 * off the event thread and passes them to addStats. Depending on the running-stats flag, addStats
 * either appends to a capped history or replaces the rows. Every change fires a full
 * table-data-changed event so the table redraws.
 */
package com.obroren.hba.gui.statistics;

import com.obroren.hba.dataobj.VirtualPortStatsDO;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.npiv.NpivTreeNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

/**
 * Table model for Virtual Port Statistics
 */
public class VirtualPortStatsTableModel extends AbstractTableModel {

	/**
	 * Must equal the length of _COLUMN_NAMES, because getColumnName indexes that array with any
	 * column below this count.
	 */
	private static int _NUM_COLUMN = 21;
	public static String[] _COLUMN_NAMES = {
			"Date",
			"WWN",
			"FDISCs sent",
			"FDISC accepts",
			"FDISC retries",
			"FDISC req timeouts",
			"FDISC rsp errors",
			"FDISC bad accepts",
			"FDISC rejects",
			"FDISC unknown rsps",
			"FDISC alloc waits",
			"LOGOs sent",
			"LOGO accepts",
			"LOGO rejects",
			"LOGO rsp errors",
			"LOGO unknown rsps",
			"LOGO alloc waits",
			"No NPIV support",
			"Fabric offlines",
			"Fabric onlines",
			"Fabric cleanups"
	};
	
	private ArrayList<VirtualPortStatsDO> vpStats = new ArrayList<VirtualPortStatsDO>(); // master array of statistics
	private NpivTreeNode npiv;
	private ArrayList<NpivTreeNode> npivList;
	private boolean runningStats;
	
	SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy  hh:mm:ss  a");
	/**
	 * Constructor that returns an empty VirtualPortStatsTableModel
	 *
	 */
	public VirtualPortStatsTableModel(NpivTreeNode npiv, boolean runningStats) {
		// The list holds only the supplied node, and it is the list the statistics task walks.
		npivList = new ArrayList<NpivTreeNode>(1);
		this.runningStats = runningStats;
		// add the supplied npiv to the list
		npivList.add(npiv);
		this.npiv =npiv;
		
	}

	 
	public String getColumnName(int column) {
		return _COLUMN_NAMES[column];
	}

	 
	public int getRowCount() {
		return vpStats.size();
	}

	 
	public int getColumnCount() {
		return _NUM_COLUMN;
	}

	 
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	 
	/**
	 * Columns 2, 3 and 17 to 20 return the raw counter, and columns 4 to 16 pass it through
	 * HBAGuiUtil.formatLongInt. Column 0 becomes text through the formatter, or an empty string if
	 * formatting throws.
	 */
	public Object getValueAt(int row, int column) {
		
		VirtualPortStatsDO stats = vpStats.get(row);
		Object value = ""; 
		switch (column) {

		case 0:
			try {
			value = (formatter.format(stats.getDate()));
			} catch (Exception exc1) {
				// return empty date
				value = "";
			}
			break;

		case 1:
			// The WWN comes from the node given to the constructor, not from the row, so every row
			// shows the same value.
			value = (npiv.getNpiv().getNpivData().getPortWwn());
			break;
			
		case 2:
			value = (stats.getFdisc_sent());
			break;
			
		case 3:
			value = stats.getFdisc_accepts();
			break;
			
		case 4:
			value = HBAGuiUtil.formatLongInt(stats.getFdisc_retries());
			break;
			
		case 5:
			value = HBAGuiUtil.formatLongInt(stats.getFdisc_timeouts());
			break;
			
		case 6:
			value = HBAGuiUtil.formatLongInt(stats.getFdisc_rsp_err());
			break;
			
		case 7:
			value = HBAGuiUtil.formatLongInt(stats.getFdisc_acc_bad());
			break;
			
		case 8:
			value = HBAGuiUtil.formatLongInt(stats.getFdisc_rejects());
			break;
			
		case 9:
			value = HBAGuiUtil.formatLongInt(stats.getFdisc_unknown_rsp());
			break;
			
		case 10:
			value = HBAGuiUtil.formatLongInt(stats.getFdisc_alloc_wait());
			break;
			
		case 11:
			value = HBAGuiUtil.formatLongInt(stats.getLogo_sent());
			break;

		case 12:
			value = HBAGuiUtil.formatLongInt(stats.getLogo_accepts());
			break;

		case 13:
			value = HBAGuiUtil.formatLongInt(stats.getLogo_rejects());
			break;
			
		case 14:
			value = HBAGuiUtil.formatLongInt(stats.getLogo_rsp_err());
			break;
			
		case 15:
			value = HBAGuiUtil.formatLongInt(stats.getLogo_unknown_rsp());
			break;
			
		case 16:
			value = HBAGuiUtil.formatLongInt(stats.getLogo_alloc_wait());
			break;
			
		case 17:
			value = (stats.getFab_no_npiv());
			break;
			
		case 18:
			value = (stats.getFab_offline());
			break;
			
		case 19:
			value = (stats.getFab_online());
			break;
			
		case 20:
			value = (stats.getFab_cleanup());
			break;
						
		} // end-switch
		return value;
	}	
	
	/**
	 * Access the statistics
	 */
	public List getStats() {
		return vpStats;
	}
	
	/**
	 * Access the npiv list
	 * @return npivList
	 */
	public ArrayList<NpivTreeNode> getList(){
		return npivList;
	}
	
	/**
	 * Drop current statistics array
	 */
	public void clearStats() {
		vpStats.clear();
		fireTableDataChanged();
	}
		
	 
	public void addStats(ArrayList stats) {
		// Running mode keeps a history capped at 2000 rows by dropping the oldest rows from the
		// front. With 1995 rows and 10 new ones the total is 2005, so the first 5 are removed and
		// 2000 remain after the add.
		if (runningStats){
			int total = vpStats.size() + stats.size();
			if (total > 2000) {
				vpStats.subList(0,total - 2000).clear();
			}
		}
		else{
			// Otherwise the new batch replaces the previous rows.
			vpStats.clear();
		}
		vpStats.addAll(stats);		
		fireTableDataChanged();	}
	
	
	public void setRunningStats(boolean runningStats){
		this.runningStats = runningStats;
	}
}
