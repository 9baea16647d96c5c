/*
 * Read-only Swing table model with one row for each statistics reading of a physical port. Each
 * constructor fixes the port array that StatisticsTask reads through getList: a single port, every
 * port of every HBA on a host, or the ports of one HBA. addToPortStats adds readings as rows. In
 * running mode it keeps a rolling history capped at 2000 rows; otherwise each batch replaces the
 * rows before it. getValueAt maps a column index to one counter of the row's PortStatsDO,
 * formatted by HBAGuiUtil.formatLongInt.
 */
package com.obroren.hba.gui.statistics;

import com.obroren.hba.dataobj.PortStatsDO;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.StatisticsVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;

import javax.swing.table.AbstractTableModel;

public class StatisticsTableModel extends AbstractTableModel {

	/**
	 * Column indexes double as positions in _COLUMN_NAMES and as switch cases in getValueAt, so
	 * all three must stay in the same order.
	 */
	public static final int COL_DATE = 0;
	public static final int COL_WWN = 1;
	public static final int COL_TX_FRAME = 2;
	public static final int COL_RX_FRAME = 3;
	public static final int COL_TX_WORDS = 4;
	public static final int COL_RX_WORDS = 5;
	public static final int COL_LIP_COUNT = 6;
	public static final int COL_NOS_COUNT = 7;
	public static final int COL_ERR_FRAME = 8;
	public static final int COL_DUMP_FRAME = 9;
	public static final int COL_LINK_FAIL_COUNT = 10;
	public static final int COL_LOSS_SYNC_COUNT = 11;
	public static final int COL_LOSS_SIGNAL_COUNT = 12;
	public static final int COL_PRIM_SEQ_ERR = 13;
	public static final int COL_INVALID_CRC_COUNT = 14;
	public static final int bad_os_count = 15;
	public static final int undersized_frm = 16;
	public static final int oversized_frm = 17;
	public static final int bad_eof_frm = 18;
	public static final int encodingErrOutsideFrame = 19;

	/**
	 * getColumnCount returns this array's length of 20, so adding a column needs a new name, a new
	 * index constant and a new case.
	 */
	public static final String[] _COLUMN_NAMES = { "Date", "WWN", "TX Frames", "RX Frames", "TX Words", "RX Words",
			"LIP Count", "NOS Count", "Error Frames", "Dropped Frames", "Link Failure Count", "Loss of Sync Count",
			"Loss of Signal Count", "Primitive SeqProtocolErr", "Invalid CRC Count", "Invalid Ordered Set", "Undersized Frame",
			"Oversized Frame", "Bad eof Frame", "Nonframe Coding Err" };

	private PortVO port;
	private HostVO host;
	private HbaVO hba;
	private PortVO[] list;
	/**
	 * Rows in arrival order, oldest first; the 2000-row cap in addToPortStats trims from the
	 * front.
	 */
	private ArrayList<StatisticsVO> PortStats = new ArrayList<StatisticsVO>();
	private boolean runningStats;

	/**
	 * Twelve-hour clock with an AM/PM marker and two spaces between date, time and marker.
	 * SimpleDateFormat is not thread-safe, so this instance is only meant for getValueAt on the
	 * event thread.
	 */
	SimpleDateFormat formatter = new SimpleDateFormat("MMM dd yyyy  hh:mm:ss  a");

	public StatisticsTableModel(PortVO port, boolean runningStats) {
		super();
		this.port = port;
		this.runningStats = runningStats;
		this.list = new PortVO[1];
		this.list[0] = port;
	}

	public StatisticsTableModel(HostVO host, boolean runningStats) {
		super();
		this.host = host;
		this.runningStats = runningStats;
		Collection<PortVO> coll = new ArrayList<PortVO>();
		// Ports are concatenated in HBA order, then in each HBA's own port order.
		for (HbaVO h : host.getHbaList()) {
			PortVO[] portList = h.getPortList();
			coll.addAll(Arrays.asList(portList));
		}
		this.list = new PortVO[coll.size()];
		coll.toArray(list);
	}

	public StatisticsTableModel(HbaVO hba, boolean runningStats) {
		super();
		this.hba = hba;
		this.runningStats = runningStats;
		this.list = hba.getPortList();
	}

	public String getColumnName(int column) {
		return _COLUMN_NAMES[column];
	}

	public int getRowCount() {
		return PortStats.size();
	}

	public int getColumnCount() {
		return _COLUMN_NAMES.length;
	}

	public boolean isCellEditable(int row, int column) {
		return false;
	}

	public Object getValueAt(int row, int column) {
		// row must be below getRowCount; otherwise the list lookup throws
		// IndexOutOfBoundsException.
		StatisticsVO statsVO = PortStats.get(row);
		PortStatsDO stats = statsVO.getPortStats();
		Object value = "";

		switch (column) {
		case COL_DATE:
			// A null date or a formatting failure leaves the cell as an empty string.
			try {
				value = formatter.format(stats.getDate());
			} catch (Exception e) {
				// Nothing to do.
			}
			break;
		case COL_WWN:
			value = statsVO.getPortWwn();
			break;

		case COL_TX_FRAME:
			value = HBAGuiUtil.formatLongInt(stats.getTxFrames());
			break;
		case COL_RX_FRAME:
			value = HBAGuiUtil.formatLongInt(stats.getRxFrames());
			break;
		case COL_TX_WORDS:
			value = HBAGuiUtil.formatLongInt(stats.getTxWords());

			break;

		case COL_RX_WORDS:
			value = HBAGuiUtil.formatLongInt(stats.getRxWords());
			break;

		case COL_LIP_COUNT:
			value = HBAGuiUtil.formatLongInt(stats.getLipCount());

			break;

		case COL_NOS_COUNT:
			value = HBAGuiUtil.formatLongInt(stats.getNosCount());

			break;

		case COL_ERR_FRAME:
			value = HBAGuiUtil.formatLongInt(stats.getErrorFrames());

			break;

		case COL_DUMP_FRAME:
			value = HBAGuiUtil.formatLongInt(stats.getDroppedFrames());

			break;

		case COL_LINK_FAIL_COUNT:
			value = HBAGuiUtil.formatLongInt(stats.getLinkFailure());

			break;

		case COL_LOSS_SYNC_COUNT:
			value = HBAGuiUtil.formatLongInt(stats.getLossOfSyncCount());

			break;

		case COL_LOSS_SIGNAL_COUNT:
			value = HBAGuiUtil.formatLongInt(stats.getLossOfSignal());

			break;

		case COL_PRIM_SEQ_ERR:
			value = HBAGuiUtil.formatLongInt(stats.getPrimSeqProcErr());

			break;

		case COL_INVALID_CRC_COUNT:
			value = HBAGuiUtil.formatLongInt(stats.getInvalidCRC());

			break;
		case bad_os_count:
			value = HBAGuiUtil.formatLongInt(stats.getBad_os_count());

			break;
		case undersized_frm:
			value = HBAGuiUtil.formatLongInt(stats.getUndersized_frm());

			break;
		case oversized_frm:
			value = HBAGuiUtil.formatLongInt(stats.getOversized_frm());

			break;
		case bad_eof_frm:
			value = HBAGuiUtil.formatLongInt(stats.getBad_eof_frm());

			break;
		case encodingErrOutsideFrame:
			value = HBAGuiUtil.formatLongInt(stats.getEncodingErrOutsideFrame());

			break;

		// An unknown column index also yields an empty string.
		default:
			break;
		}

		return value;
	}

	public PortVO[] getList() {
		return list;
	}

	public void clearPortStats() {
		PortStats.clear();
		fireTableDataChanged();
	}

	/**
	 * In running mode the oldest rows are trimmed so that at most 2000 remain after the add. With
	 * 1990 rows and 25 new, total is 2015, so the first 15 rows go: 1975 plus 25 gives 2000.
	 * Otherwise the list is cleared and the batch becomes the whole table.
	 */
	public void addToPortStats(ArrayList newList) {
		if (runningStats) {
			int total = PortStats.size() + newList.size();
			if (total > 2000) {
				PortStats.subList(0, total - 2000).clear();
			}
		} else {
			PortStats.clear();
		}
		PortStats.addAll(newList);
		// A full data-changed event is needed because rows may have been removed from the front as
		// well as added at the end.
		fireTableDataChanged();
	}

	/**
	 * Only affects later calls to addToPortStats; the rows already held are kept.
	 */
	public void setRunningStats(boolean runningStats) {
		this.runningStats = runningStats;
	}

}
