/*
 * Holds the rows of a read-only Swing table of FC counters for one remote target. Each row is an
 * FcStatsVO: column 0 is the formatted date from its FcStatsDO, column 1 is the VO's port WWN, and
 * columns 2 to 30 are that DO's counters. Rows arrive through addStats, which listeners hear about
 * through fireTableDataChanged. In running mode addStats appends to a history capped at 2000 rows;
 * otherwise each batch replaces every row. getList exposes a one-element list holding the
 * constructor's target, and FcStatsTask reads it to know which target to query.
 */
package com.obroren.hba.gui.statistics;

import com.obroren.hba.dataobj.FcStatsDO;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.device.DeviceTreeNode;
import com.obroren.hba.valueobj.FcStatsVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

public class FcStatsTableModel extends AbstractTableModel
{

	/**
	 * The position of each header must match its case in getValueAt, and getColumnCount returns
	 * this array's length (31), so adding a name needs a matching case.
	 */
	public static final String _COLUMN_NAMES[] = { "Date", "WWN", "Onlines", "Offlines", "PRLI  Sent", // 4
			"Fcxp Alloc Waits", "PRLI  Rsp Errors", "PRLI  Rsp Accepts", "Num Times in Initiator Mode", "PRLI  Rsp Parsing Errors", // 9
			"Num Second Level Err Recovery", "HAL Online Events", "HAL Offline Events", "HAL Create Events", "HAL Delete Events", // 14
			"HAL Create Completions", "HAL Delete Completions", "HAL SLER Events", "HAL IOC Down Events", "HAL IO Cleanup Completions", // 19
			"HAL Task Management Commands", "HAL TM FimrwareResponses", "HAL TM Successes", "HAL TM Failures", "HAL TM Related IO Cleanups", // 24
			"HAL TM Firmware Queue Resumed", "HAL TM Affected By IOC Down Events", "HAL TM Affected By ITN Offline",
			"HAL TM Offline Cleanup Completions", "HAL IO Requests", // 29
			"HAL IO Completions" // 30
	}; // _COLUMN_NAMES[]

	private DeviceTreeNode target;

	private ArrayList<DeviceTreeNode> targetList;

	/**
	 * Rows in arrival order, oldest first; addStats trims from the front.
	 */
	private ArrayList<FcStatsVO> fcStats = new ArrayList<FcStatsVO>();

	/**
	 * Pattern gives an abbreviated month, day, four-digit year, 12-hour time and an AM/PM marker,
	 * with the parts separated by two spaces.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy  hh:mm:ss  a");

	/**
	 * Chosen at construction and changeable later; it decides whether addStats keeps earlier rows
	 * or discards them.
	 */
	private boolean runningStats;

	public FcStatsTableModel(DeviceTreeNode target, boolean runningStats)
	{
		this.target = target;
		this.runningStats = runningStats;

		// Capacity 1 because the list only ever holds the single target given here.
		targetList = new ArrayList<DeviceTreeNode>(1);
		targetList.add(target);
	}

	public String getColumnName(int column)
	{
		// An index outside 0 to 30 throws ArrayIndexOutOfBoundsException.
		return _COLUMN_NAMES[column];
	}

	public int getRowCount()
	{
		return fcStats.size();
	}

	public int getColumnCount()
	{
		return _COLUMN_NAMES.length;
	}

	public boolean isCellEditable(int row, int column)
	{

		return false;
	}

	/**
	 * Returns the value at the given row and column.
	 */
	public Object getValueAt(int row, int column)
	{
		// The row must be below getRowCount(); the WWN lives on the VO and every counter on its
		// FcStatsDO.
		FcStatsVO statsVO = fcStats.get(row);
		FcStatsDO stats = statsVO.getFcStats();
		// A column index with no case below falls through the switch and shows this empty string.
		Object value = "";

		switch (column) {
			case 0:
				try
				{
					value = formatter.format(stats.getDate());
				}
				catch (Exception e)
				{ // An unformattable date leaves the cell empty
				}
				break;

			case 1:
				// The WWN comes from the VO, which FcStatsTask builds from the remote port WWN.
				value = statsVO.getPortWwn();
				break;

			case 2:
				// Every counter column goes through HBAGuiUtil.formatLongInt, so all counters
				// render the same way.
				value = HBAGuiUtil.formatLongInt(stats.getOnlines());
				break;

			case 3:
				value = HBAGuiUtil.formatLongInt(stats.getOfflines());
				break;

			case 4:
				value = HBAGuiUtil.formatLongInt(stats.getPrli_sent());
				break;

			case 5:
				value = HBAGuiUtil.formatLongInt(stats.getFcxp_alloc_wait());
				break;

			case 6:
				value = HBAGuiUtil.formatLongInt(stats.getPrli_rsp_err());
				break;

			case 7:
				value = HBAGuiUtil.formatLongInt(stats.getPrli_rsp_acc());
				break;

			case 8:
				value = HBAGuiUtil.formatLongInt(stats.getInitiator());
				break;

			case 9:
				value = HBAGuiUtil.formatLongInt(stats.getPrli_rsp_parse_err());
				break;

			case 10:
				value = HBAGuiUtil.formatLongInt(stats.getSler());
				break;

			case 11:
				value = HBAGuiUtil.formatLongInt(stats.getHalOnlineEvents());
				break;

			case 12:
				value = HBAGuiUtil.formatLongInt(stats.getHalOfflineEvents());
				break;

			case 13:
				value = HBAGuiUtil.formatLongInt(stats.getHalCreateEvents());
				break;

			case 14:
				value = HBAGuiUtil.formatLongInt(stats.getHalDeleteEvents());
				break;

			case 15:
				value = HBAGuiUtil.formatLongInt(stats.getHalCreateCompletions());
				break;

			case 16:
				value = HBAGuiUtil.formatLongInt(stats.getHalDeleteCompletions());
				break;

			case 17:
				value = HBAGuiUtil.formatLongInt(stats.getHalSlerEvents());
				break;

			case 18:
				value = HBAGuiUtil.formatLongInt(stats.getHalIocDownEvents());
				break;

			case 19:
				value = HBAGuiUtil.formatLongInt(stats.getHalIoCleanupCompletions());
				break;

			case 20:
				value = HBAGuiUtil.formatLongInt(stats.getHalTaskManagementCommands());
				break;

			case 21:
				value = HBAGuiUtil.formatLongInt(stats.getHalTmFimrwareResponses());
				break;

			case 22:
				value = HBAGuiUtil.formatLongInt(stats.getHalTmSuccesses());
				break;

			case 23:
				value = HBAGuiUtil.formatLongInt(stats.getHalTmFailures());
				break;

			case 24:
				value = HBAGuiUtil.formatLongInt(stats.getHalTmRelatedIoCleanups());
				break;

			case 25:
				value = HBAGuiUtil.formatLongInt(stats.getHalTmFirmwareQueueResumed());
				break;

			case 26:
				value = HBAGuiUtil.formatLongInt(stats.getHalTmAffectedByIocDownEvents());
				break;

			case 27:
				value = HBAGuiUtil.formatLongInt(stats.getHalTmAffectedByItnOffline());
				break;

			case 28:
				value = HBAGuiUtil.formatLongInt(stats.getHalTmOfflineCleanupCompletions());
				break;

			case 29:
				value = HBAGuiUtil.formatLongInt(stats.getHalIoRequests());
				break;

			case 30:
				value = HBAGuiUtil.formatLongInt(stats.getHalIoCompletions());
				break;

		}

		return value;

	} // getValueAt

	/**
	 * Returns the live one-element list rather than a copy, and it is raw-typed, so callers cast
	 * its elements themselves.
	 */
	public ArrayList getList()
	{
		return targetList;
	}

	public void clearStats()
	{
		// Listeners are notified so an attached table shows zero rows at once.
		fcStats.clear();
		fireTableDataChanged();
	}

	/**
	 * The list is raw-typed, so its elements are only checked as FcStatsVO when getValueAt casts
	 * them; stats must not be null, because its size is read in running mode and addAll runs in
	 * both modes.
	 */
	public void addStats(ArrayList stats)
	{
		if (runningStats)
		{
			// The trim is done before appending, so the new batch is always kept whole: with 1990
			// rows and 30 new, total is 2020, the first 20 rows are removed, and after addAll
			// there are 2000.
			int total = fcStats.size() + stats.size();
			if (total > 2000)
			{
				fcStats.subList(0, total - 2000).clear();
			}

		} // running statistics
		else
		{
			// Non-running stats. Clear old entries
			fcStats.clear();
		}

		// Appending after the trim keeps the newest rows at the end.
		fcStats.addAll(stats);
		// A full data-changed event is used because rows may have been removed from the front as
		// well as added at the end.
		fireTableDataChanged();
	}

	public void setRunningStats(boolean runningStats)
	{
		// Affects only later addStats calls; rows already held are left as they are.
		this.runningStats = runningStats;
	}

} // class FcStatsTableModel
