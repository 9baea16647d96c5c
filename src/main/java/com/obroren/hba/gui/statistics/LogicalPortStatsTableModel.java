/*
 * Holds the rows of a read-only table of name-server and RSCN counters for one NPIV port, oldest
 * row first. Column 0 is each row's formatted date, column 1 is the NPIV node's port WWN (the same
 * for every row), and columns 2 to 28 are LogicalPortStatsDO counters. addStats works as in the FC
 * model: in running mode it trims the oldest rows so at most 2000 remain, otherwise it replaces
 * all rows, and then it fires a full data-changed event.
 */
package com.obroren.hba.gui.statistics;

import com.obroren.hba.dataobj.LogicalPortStatsDO;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.npiv.NpivTreeNode;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

public class LogicalPortStatsTableModel extends AbstractTableModel {

	/**
	 * getColumnCount returns this constant instead of the array length; both are 29 now, so
	 * renaming or adding a column means updating the array, this value and getValueAt together.
	 */
	private static int _NUM_COLUMN = 29;
	/**
	 * Each index must match its case in getValueAt; 2 names, 7 PLOGI, 5 RSPN_ID, 5 RFT_ID, 6
	 * GID_FT and 4 others make 29.
	 */
	public static String _COLUMN_NAMES[] = { "Date", "WWN",
		"NS plogi sent", "NS plogi accepts", "NS plogi rsp errors", "NS plogi accept errors", "NS plogi rejects", "NS plogi unknown rsp", "NS plogi alloc wait", 
		"NS RSPN_ID sent", "NS RSPN_ID accepts", "NS RSPN_ID rsp errors", "NS RSPN_ID rejects", "NS RSPN_ID alloc wait", 
		"NS RFT_ID sent", "NS RFT_ID accepts", "NS RFT_ID rsp errors", "NS RFT_ID rejects", "NS RFT_ID alloc wait",
		"NS GID_FT sent", "NS GID_FT accepts", "NS GID_FT rsp errors", "NS GID_FT rejects", "NS GID_FT unknown rsp", "NS GID_FT alloc wait", 
		"NS timeouts", "NS retries", "Num RSCNs", "Num port_id RSCNs" };

	private ArrayList<LogicalPortStatsDO> lpStats = new ArrayList<LogicalPortStatsDO>();

	private NpivTreeNode npiv;

	/**
	 * One-element list returned by getList so a worker can read which NPIV node to query.
	 */
	private ArrayList<NpivTreeNode> npivList;

	SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy  hh:mm:ss  a");
	
	private boolean runningStats;

	public LogicalPortStatsTableModel(NpivTreeNode npiv, boolean runningStats) {
		super();
		npivList = new ArrayList<NpivTreeNode>(1);
		this.runningStats = runningStats;

		npivList.add(npiv);
		this.npiv = npiv;

	}

	public String getColumnName(int column) {
		return _COLUMN_NAMES[column];
	}

	public int getRowCount() {
		return lpStats.size();
	}

	public int getColumnCount() {
		// Fixed at 29, whatever the length of _COLUMN_NAMES.
		return _NUM_COLUMN;
	}

	public boolean isCellEditable(int row, int column) {

		return false;
	}

	/**
	 * Returns the value at the given row and column.
	 */
	public Object getValueAt(int row, int column) {
		// The row must be below getRowCount(), or ArrayList.get throws IndexOutOfBoundsException.
		LogicalPortStatsDO stats = lpStats.get(row);

		Object value = "";

		switch (column) {
		case 0:
			try {
				value = formatter.format(stats.getDate());
			} catch (Exception e) { // An unformattable date leaves the cell empty

			}
			break;

		case 1:
			// Read from the node given to the constructor, not from the row, so every row shows
			// the same WWN.
			value = npiv.getNpiv().getNpivData().getPortWwn();
			break;

		case 2:
			value = HBAGuiUtil.formatLongInt(stats.getNs_plogi_sent());
			break;
			
		case 3:
			value = HBAGuiUtil.formatLongInt(stats.getNs_plogi_accepts());
			break;
			
		case 4:
			value = HBAGuiUtil.formatLongInt(stats.getNs_plogi_rsp_err());
			break;
			
		case 5:
			value = HBAGuiUtil.formatLongInt(stats.getNs_plogi_acc_err());
			break;
			
		case 6:
			value = HBAGuiUtil.formatLongInt(stats.getNs_rejects());
			break;
			
		case 7:
			value = HBAGuiUtil.formatLongInt(stats.getNs_plogi_unknown_rsp());
			break;
			
		case 8:
			value = HBAGuiUtil.formatLongInt(stats.getNs_plogi_alloc_wait());
			break;
			
		case 9:
			value = HBAGuiUtil.formatLongInt(stats.getNs_rspnid_sent());
			break;
			
		case 10:
			value = HBAGuiUtil.formatLongInt(stats.getNs_rspnid_accepts());
			break;
			
		case 11:
			value = HBAGuiUtil.formatLongInt(stats.getNs_rspnid_rsp_err());
			break;
			
		case 12:
			value = HBAGuiUtil.formatLongInt(stats.getNs_rspnid_rejects());
			break;
			
		case 13:
			value = HBAGuiUtil.formatLongInt(stats.getNs_rspnid_alloc_wait());
			break;
			
		case 14:
			value = HBAGuiUtil.formatLongInt(stats.getNs_rftid_sent());
			break;
			
		case 15:
			value = HBAGuiUtil.formatLongInt(stats.getNs_rftid_accepts());
			break;
			
		case 16:
			value = HBAGuiUtil.formatLongInt(stats.getNs_rftid_rsp_err());
			break;
			
		case 17:
			value = HBAGuiUtil.formatLongInt(stats.getNs_rftid_rejects());
			break;
			
		case 18:
			value = HBAGuiUtil.formatLongInt(stats.getNs_rftid_alloc_wait());
			break;
			
		case 19:
			value = HBAGuiUtil.formatLongInt(stats.getNs_gidft_sent());
			break;
			
		case 20:
			value = HBAGuiUtil.formatLongInt(stats.getNs_gidft_accepts());
			break;
			
		case 21:
			value = HBAGuiUtil.formatLongInt(stats.getNs_gidft_rsp_err());
			break;
			
		case 22:
			value = HBAGuiUtil.formatLongInt(stats.getNs_gidft_rejects());
			break;
			
		case 23:
			value = HBAGuiUtil.formatLongInt(stats.getNs_gidft_unknown_rsp());
			break;
			
		case 24:
			value = HBAGuiUtil.formatLongInt(stats.getNs_gidft_alloc_wait());
			break;
			
		case 25:
			value = HBAGuiUtil.formatLongInt(stats.getNs_timeouts());
			break;
			
		case 26:
			value = HBAGuiUtil.formatLongInt(stats.getNs_retries());
			break;
			
		case 27:
			value = HBAGuiUtil.formatLongInt(stats.getNum_rscn());
			break;
			
		case 28:
			value = HBAGuiUtil.formatLongInt(stats.getNum_portid_rscn());
			break;
			
		}

		return value;

	} // getValueAt

	/**
	 * Returns the live list rather than a copy; changes made through it fire no table events.
	 */
	public List getStats() {
		return lpStats;
	}

	public ArrayList<NpivTreeNode> getList() {
		return npivList;
	}

	/**
	 * Listeners are notified so an attached table empties at once.
	 */
	public void clearStats() {
		lpStats.clear();
		fireTableDataChanged();
	}

	public void addStats(ArrayList stats) {
		// In running mode at the 2000-row cap, each batch of n rows first drops the oldest n: with
		// 2000 rows and 1 new row, the total is 2001, so row 0 is removed.
		if (runningStats) {
			int total = lpStats.size() + stats.size();
			if (total > 2000) {
				lpStats.subList(0, total - 2000).clear();
			}
		} // running statistics
		else {
			// Non-running stats. Clear old entries
			lpStats.clear();
		}

		// New rows always go after the kept ones, so the last row is the newest.
		lpStats.addAll(stats);
		fireTableDataChanged();
	}
	
	public void setRunningStats(boolean runningStats)
	{
		// Applies only to later addStats calls; rows already held stay as they are.
		this.runningStats = runningStats;
	}

} // class
