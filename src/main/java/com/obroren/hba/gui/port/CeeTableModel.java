/*
 * Supplies a read-only Swing table with one row per CEE priority group, showing its id, bandwidth
 * share, flow-control status and a text summary of the priorities the group holds. The constructor
 * or update() stores the priority and group arrays and the network, FCoE and iSCSI priority
 * selections. They then build a map from group id to member priorities. getValueAt() reads the
 * group array for the first three columns. For the last column it joins the map with the three
 * selections to label each priority by its traffic type.
 */
package com.obroren.hba.gui.port;

import com.obroren.hba.dataobj.CeeDO;
import com.obroren.hba.dataobj.CeePriorityDO;
import com.obroren.hba.dataobj.CeePriorityGroupDO;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.table.AbstractTableModel;

public class CeeTableModel extends AbstractTableModel {
	
	// Column indices
	public static final int COL_Prioriry_Group_Id = 0;
	public static final int COL_Percent_Bandwidth = 1;
	public static final int COL_Priority_Flow_Control = 2;
	public static final int COL_Priorities = 3;
	
	private static final int _NUM_COLUMN = 4; 
	/**
	 * Entries are in the same order as the COL_ indices, so a column index reads its header
	 * directly.
	 */
	private static final String[] _COLUMN_NAMES = new String[] {
		"Priority Group Id",
		"% Bandwidth",
		"Priority Flow Control",
		"Priority Allocation",
	};
    
	private CeePriorityDO[] ceePriorityDOs;
	// Priority used for network traffic, kept separately from the priority list
	private String networkPriority;
	/**
	 * Stays null when no FCoE array is given; getPrioritiesStr treats null as "no FCoE
	 * priorities".
	 */
	private List<Integer> fcoePriorities =  null;
	private List<Integer> iscsiPriorities = null;
	private CeePriorityGroupDO[] ceePriorityGroupDOs;
	/**
	 * Keyed by priority group id; each list holds that group's priorities in the order they appear
	 * in ceePriorityDOs.
	 */
	private Map<Integer, List<Integer>> pgCeePriorityMap;
	private static final String NETWORK_STRING  	= "Network(";
	private static final String FCOE_STRING  	= "FCoE(";
	private static final String ISCSI_STRING  	= "iSCSI(";
	/**
	 * Each labelled block ends with ", " so blocks can follow one another; any trailing separator
	 * left on the whole string is cut in getPrioritiesStr.
	 */
	private static final String CLOSE_BRACKET_STRING   	= "), ";
	private static final String JOIN_STRING   	= ", ";

    
    public CeeTableModel(CeePriorityDO [] ceePriorityDOs,
    		String networkPriority, int [] fcoeP, int[] iscsiPriList, CeePriorityGroupDO [] ceePriorityGroupDOs) {
        
    	// Setting the ceePriority and ceePriorityGroup data
    	this.ceePriorityDOs =  ceePriorityDOs;
    	this.ceePriorityGroupDOs =  ceePriorityGroupDOs;
    	
    	// Populating lookup structures for rendering - priorities per priority groups
    	pgCeePriorityMap = new HashMap<Integer, List<Integer>>();
    	// Must run after ceePriorityDOs is set, since the map is derived from that array.
    	populatePgCeePriorityMap();
    	
    	// Setting the network priority
    	this.networkPriority = networkPriority;
    	
    	// Populate fcoe priority List
    	if(fcoeP != null) {
    		populateFcoePriorityList(fcoeP);
    	}
    	if(iscsiPriList != null) {
    	    populateIscsiPriorityList(iscsiPriList);
    	}
    }

	/**
	 * Rebuilds the group-to-priorities map from scratch, so a call after the array changes drops
	 * any stale groups.
	 */
	private void populatePgCeePriorityMap() {
		// Clear all content if any exist
		pgCeePriorityMap.clear();
		
		for ( CeePriorityDO p : ceePriorityDOs) {
			
			Integer pgId = p.getCeePriorityGroupID();
			Integer priority = p.getCeePriority();
			
			// A group seen for the first time gets a new list; a priority listed twice for one
			// group is added twice.
			List<Integer> priorities = pgCeePriorityMap.get(pgId);
			if(priorities == null) {
				priorities = new ArrayList<Integer>();
				pgCeePriorityMap.put(pgId, priorities);
			}
			priorities.add(priority);
		}
	}
    
    private void populateFcoePriorityList(int[] p) {
    	if(p != null) {
    		// The array is copied into a list so membership can be tested with contains() when
    		// building the priority text.
    		fcoePriorities = new ArrayList<Integer>(p.length);
    		for(int i : p){
    			fcoePriorities.add(new Integer(i));
    		}
    	} else {
    		fcoePriorities = null;
    	}
	}
    
    private void populateIscsiPriorityList(int[] priorities) {
        if(priorities != null) {
            iscsiPriorities = new ArrayList<Integer>(priorities.length);
            for(int i : priorities){
                iscsiPriorities.add(new Integer(i));
            }
        } else {
            iscsiPriorities = null;
        }
    }

    /**
     * Rebuilds the lookup map at once, unlike the group setter, because rendering of the priority
     * column depends on it.
     */
    public void setCeePriorityData (CeePriorityDO [] ceePriorityDOs) {
    	this.ceePriorityDOs = ceePriorityDOs;
    	populatePgCeePriorityMap();
    }
    
    public void setCeePriorityGroupData (CeePriorityGroupDO [] ceePriorityGroupDOs) {
    	this.ceePriorityGroupDOs = ceePriorityGroupDOs;
    }
    
	public String getColumnName(int column) {
		return _COLUMN_NAMES[column];
	}
	
	public int getRowCount() {
		int rowCount = 0;
		// With no group array the table shows zero rows instead of failing.
		if(ceePriorityGroupDOs != null) {
			rowCount = ceePriorityGroupDOs.length;
		} 
		return rowCount;
	}

	public int getColumnCount() {
		return _NUM_COLUMN;
	}


	public boolean isCellEditable(int row, int column ) {
		// all cells not editable
		return false;
	}
	
	public Object getValueAt(int row, int column) {
				
		// Starts as an empty string, so a column index outside the four known ones renders blank.
		Object value = "";

		CeePriorityGroupDO ceePGIdDO = ceePriorityGroupDOs[row];

		// Populate the individual cells
		switch(column)
		{
		case COL_Prioriry_Group_Id:
			value = ceePGIdDO.getPgID();
			break;

		case COL_Percent_Bandwidth:
			value = ceePGIdDO.getPercentBandwidth();
			break;

		case COL_Priority_Flow_Control:
			value = ceePGIdDO.getPfcStatusString();
			break;

		case COL_Priorities:
			value = getPrioritiesStr(ceePGIdDO.getPgID(),  fcoePriorities, iscsiPriorities, networkPriority);
			break;
		default:
			break;
		}

		return value;
	}
	
	/**
	 * Sorts each priority of the group into network, FCoE, iSCSI or unassigned, then joins them.
	 * Example: group priorities [3,4,5], network "3", FCoE [4], no iSCSI gives "Network(3),
	 * FCoE(4), 5". A group missing from the map gives "".
	 */
	private String getPrioritiesStr(int pgId, List<Integer> fcoePriorities, List<Integer> iscsiPriorities, String networkPriority) {
		
		StringBuilder builder = new StringBuilder();
		StringBuilder networkBuilder = new StringBuilder();
		StringBuilder fcoeBuilder = new StringBuilder();
		StringBuilder iscsiBuilder = new StringBuilder();
		StringBuilder resultBuilder = new StringBuilder();

		List<Integer> priorities = pgCeePriorityMap.get(pgId);
		if(priorities == null) {
			return builder.toString();
		}

		for (int i : priorities) {

			// A priority matching several selections appears in each matching block and never in
			// the unassigned tail.
			boolean notAssigned = true;
			
			// Check of network priority specific
			if((networkPriority != null) && (networkPriority.equalsIgnoreCase(i+""))){
				networkBuilder.append(i);			
				networkBuilder.append(JOIN_STRING);
				
				notAssigned = false;
			}

			// Check specifically for fcoe
			if((fcoePriorities != null) && (fcoePriorities.contains(i))) {
				fcoeBuilder.append(i);			
				fcoeBuilder.append(JOIN_STRING);

				notAssigned = false;
			}
			
			if((iscsiPriorities != null)&&(iscsiPriorities.contains(i))) {
				iscsiBuilder.append(i);			
				iscsiBuilder.append(JOIN_STRING);

				notAssigned = false;
			}

			
			if(notAssigned) {
				builder.append(i);			
				builder.append(JOIN_STRING);
			}
			

		}
		String result = networkBuilder.toString();
		// Each block strips its own trailing ", " before the closing "), " is added.
		if (!result.isEmpty() && result.endsWith(JOIN_STRING)){
			resultBuilder.append(NETWORK_STRING);
			resultBuilder.append(result.substring(0, result.lastIndexOf(JOIN_STRING)));
			resultBuilder.append(CLOSE_BRACKET_STRING);
		}
		result = fcoeBuilder.toString();
		if (!result.isEmpty() && result.endsWith(JOIN_STRING)){
			resultBuilder.append(FCOE_STRING);
			resultBuilder.append(result.substring(0, result.lastIndexOf(JOIN_STRING)));
			resultBuilder.append(CLOSE_BRACKET_STRING);
		}
		result = iscsiBuilder.toString();
		if (!result.isEmpty() && result.endsWith(JOIN_STRING)){
            resultBuilder.append(ISCSI_STRING);
            resultBuilder.append(result.substring(0, result.lastIndexOf(JOIN_STRING)));
            resultBuilder.append(CLOSE_BRACKET_STRING);
		}
		result = builder.toString();
		if(!result.isEmpty() && result.endsWith(JOIN_STRING)){
			resultBuilder.append(result.substring(0, result.lastIndexOf(JOIN_STRING)));
		}
		result = resultBuilder.toString();
		// Happens when no unassigned priorities exist, e.g. "Network(3), FCoE(4), " becomes
		// "Network(3), FCoE(4)".
		if(result.endsWith(JOIN_STRING)){
			result = resultBuilder.substring(0, result.lastIndexOf(JOIN_STRING));
		}
		return result;
	}
	
	/**
	 * Replaces all model data from the given CEE object, rebuilding the map and both traffic
	 * lists. It then fires a full data change so an attached table re-reads every row. A null FCoE
	 * or iSCSI array from the object clears that selection.
	 */
	public void update(CeeDO ceeDO, String networkPriority) {
		
		this.setCeePriorityData(ceeDO.getCeePriorityList());
		this.setCeePriorityGroupData(ceeDO.getCeePriorityGroupList());
		populatePgCeePriorityMap();
		this.networkPriority = networkPriority;
		this.populateFcoePriorityList(ceeDO.getCeeFcoePriorityList());
		populateIscsiPriorityList(ceeDO.getCeeIscsiPriorityList());
		this.fireTableDataChanged();
	}
}
