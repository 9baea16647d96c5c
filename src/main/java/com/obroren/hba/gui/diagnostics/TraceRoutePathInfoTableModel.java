/*
 * Swing table model that shows a list of TraceRoutePathInfo hops, one row per hop in four fixed
 * columns. It holds the caller's list itself rather than a copy and fires no change events of its
 * own.
 */
package com.obroren.hba.gui.diagnostics;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

public class TraceRoutePathInfoTableModel extends AbstractTableModel {

	private static final int COL_SWITCH_WWN = 0;
	private static final int COL_SWITCH_DOMAIN_ID = 1;
	private static final int COL_INGRESS_PORT = 2;
	private static final int COL_EGRESS_PORT = 3;
	

	private static final String[] COLUMN_NAMES = { "Switch WWN",
			"Switch Domain ID", "Ingress Port#",
			"Egress Port#"};

	protected ArrayList<TraceRoutePathInfo> traceRoutePathArray;
	private static final int NUM_COLUMN = 4;
	public static final int MAX_ROWS = 100;

	/**
	 * The raw list is unchecked, so every element must be a TraceRoutePathInfo or getValueAt
	 * throws ClassCastException.
	 */
	public TraceRoutePathInfoTableModel(
			ArrayList traceRoutePathArray) {

		this.traceRoutePathArray = traceRoutePathArray;
	}

	public String getColumnName(int column) {
		// Column must be 0 to 3; any other value throws ArrayIndexOutOfBoundsException.
		return COLUMN_NAMES[column];
	}

	public int getRowCount() {
		// A null list shows as zero rows, with a warning logged on each call.
		try {
			return traceRoutePathArray.size();
		} catch (NullPointerException e) {
			Logger.getLogger(this.getClass()).warn(
					"There is no any ports )", e);
			return 0;
		}
	}

	public int getColumnCount() {
		return NUM_COLUMN;
	}

	public Object getValueAt(int row, int column) {
		Object value = null;
		
		// Row must be within the list's size; a column outside 0 to 3 yields null.
		TraceRoutePathInfo pathInfo = traceRoutePathArray.get(row);

		switch (column) {

		case COL_SWITCH_WWN:
			value = pathInfo.getSwitchWWN();
			break;
		case COL_SWITCH_DOMAIN_ID:
			value = pathInfo.getSwitchDomainId();
			break;
		case COL_INGRESS_PORT:
			value = pathInfo.getIngressPortNum();
			break;
		case COL_EGRESS_PORT:
			value = pathInfo.getEgressPortNum();
			break;

		}
		return value;
	}
}
