package com.obroren.hba.gui.log;

import com.obroren.hba.dao.DiscoveryDAO;
import com.obroren.hba.dataobj.EventDO;
import com.obroren.hba.event.action.EventConfigParser;
import com.obroren.hba.event.action.EventListParser;
import com.obroren.hba.gui.GuiInfoCache;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Logger;

/**
 * 
 * <p>
 * <b>Title:</b> MasterLogTableModel
 * </p>
 * <p>
 * <b>Description:</b> MasterLogTableModel class associate with the table
 * <b>EventLog</b>
 * <p>
 * Inherits AbstractTableModel
 * </p>
 * 
 * 
 * @see EventDO
 */
public class MasterLogTableModel extends AbstractTableModel {

	private static final long serialVersionUID = 1L;

	public static final int COL_SRNO = 0; // Column 1

	public static final int COL_LEVEL = 1; // Column 2

	public static final int COL_PORT_NAME = 2; // Column 3

	/**
	 * Column indices don't follow declaration order: category is column 3 and sub category column
	 * 4, matching the order of COLUMN_NAMES.
	 */
	public static final int COL_MESSAGEID = 4; // Column 4

	public static final int COL_CATEGORY = 3;

	public static final int COL_DESCRIPTION = 5;

	public static final int COL_DATE_TIME = 6;

	public static final int MAX_NUM_COLUMN = 7; // Number of Column

	public static final int MAX_EVENTS_NUMBER = 2000;

	public static final String COLUMN_NAMES[] = { "Sr No", "Severity", "WWN / MAC", "Category",
			"Sub Category", "Description", "Date/Time" };

	/**
	 * Indexed by event category minus one, so category 1 maps to "ADAPTER". Category 0 or a value
	 * above 12 goes out of range.
	 */
	public static final String[] EVENT_CATEGORY_VALUE = new String[] {"ADAPTER", "PORT", "LPORT", "RPORT", "ITNIM", "RSVD", "IP Over FC", "AUDIT", "IOC", "ETHPORT", "Team", "Port VLAN"};
								
	/**
	 * Indexed by severity minus one, so severity 1 maps to "Critical" and 4 to "Information".
	 */
	public static final String[] EVENT_SEVERITY_VALUE = new String[] {"Critical", "Major", "Minor", "Information"};

	public static MasterLogTableModel statObject = new MasterLogTableModel();

	public List<EventDO> eventList = new ArrayList<EventDO>();

	public List<EventDO> masterEventList = new ArrayList<EventDO>();

	private Hashtable<String, String> wwnTable = null;

	/**
	 * These flags mark that the next batch must rebuild eventList from the whole master list. FA
	 * is used when a filter is applied and FNA when none is.
	 */
	public static boolean firstTimeFA = true;

	public static boolean firstTimeFNA = true;

	private SimpleDateFormat dateFormatter = new SimpleDateFormat(
			"MMM dd yyyy  HH:mm:ss");

	public static Configuration hbaConfig;

	/**
	 * objects to do logging
	 */
	private static Log log = LogFactory.getLog(DiscoveryDAO.class.getName());

	private boolean lockEventLogTable=false; 
	private StringBuffer eventIdentifier;
	private EventDetails eventDetails;
	
	/**
	 * A failure while reading the event property files is only logged. In that case wwnTable stays
	 * null and the WWN methods throw until clearWWNValues is called.
	 */
	private MasterLogTableModel() {
		
		try {
			EventConfigParser eventConfigParser = new EventConfigParser();	
			eventConfigParser.readEventConfig();
			EventListParser eventListParser = new EventListParser();
			eventListParser.readEventConfig();
			wwnTable = new Hashtable<String, String>();
			firstTimeFA = true;
			firstTimeFNA = true;
		} catch (Exception e) {
			Logger.getLogger(MasterLogTableModel.class).warn("Failed to read Event Mapping property file: ", e);
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getColumnName(int)
	 */
	public String getColumnName(int column) {
		return COLUMN_NAMES[column];
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getRowCount()
	 */
	public int getRowCount() {
		if (eventList == null) {
			return 0;
		}
		return eventList.size();
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#getColumnCount()
	 */
	public int getColumnCount() {
		return MAX_NUM_COLUMN;
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see javax.swing.table.TableModel#isCellEditable(int, int)
	 */
	public boolean isCellEditable(int row, int column) {
		return false;
	}

	/**
	 * 
	 * <b>Description</b> Get table data
	 * <p>
	 * <b>Usage:</b>Get table data
	 * </p>
	 * 
	 * Table data indexed at row and column
	 * 
	 * @return Object value of the table data
	 * @param row
	 *            (table row index)
	 * @param column
	 *            (table column index)
	 */
	public Object getValueAt(int row, int column) {

		// Any failure in a case below, such as a bad row or an out-of-range category, leaves the
		// cell as an empty string.
		Object value = ""; // Object value of a table cell indexed at row
		// and column

		switch (column) {

		case COL_SRNO:
			try {
				value = eventList.get(row).getSeqId();
			} catch (Exception e) {
				log.debug("Master Log:Event Sequence number is empty"
						+ e.getMessage());
			}
			break;

		case COL_LEVEL:
			try {
				value = eventList.get(row).getEventSeverity();
			} catch (Exception e) {
				log.debug("MasterLog:Error in accessing the event severeity "
						+ e.getMessage());
			}
			break;

		case COL_PORT_NAME:
			try {
				value = eventList.get(row).getPortWwn();
			} catch (Exception e) {
				log.debug("Master Log:Port name is empty" + e.getMessage());
			}
			break;

		case COL_CATEGORY:
			try {
				value = EVENT_CATEGORY_VALUE[eventList.get(row).getEventCategory() - 1];
			} catch (Exception e) {
				log.debug("MasterLog:Error in accessing the event category "
						+ e.getMessage());
			}
			break;

		// The sub category is looked up by the key "eventID~category". For example, event 12 in
		// category 2 looks up "12~2", and a missing entry shows as empty.
		case COL_MESSAGEID:
			try {
				StringBuffer eventIdentifier = new StringBuffer();
				eventIdentifier.append(eventList.get(row).getEventID());
				eventIdentifier.append("~");
				eventIdentifier.append(eventList.get(row).getEventCategory());
				eventDetails = EventListParser.eventsList.get(eventIdentifier.toString());
				eventIdentifier = null;
				if (eventDetails != null) 
					value = eventDetails.getSubCategory();
				else
					value = "";
				eventDetails = null;
			} catch (Exception e) {
				log.debug("Master Log:Event ID number is empty"
						+ e.getMessage());
			}
			break;

		case COL_DESCRIPTION:
			try {
				value = eventList.get(row).getEventMsg();
			} catch (Exception e) {
				log.debug("Master Log:Description is empty" + e.getMessage());
			}
			break;

		case COL_DATE_TIME:
			try {
				// A contact option of 1 means event times are already in milliseconds. Otherwise
				// they are seconds and get scaled by 1000; for example, 1000 seconds becomes
				// 1,000,000 ms.
				boolean isCimTransport = (GuiInfoCache.getInstance().getHostReq()
						.getContactOption() == 1);
				if (!isCimTransport) {
					value = dateFormatter.format(new Date(eventList.get(
							row).getEventTime() * 1000L));
				} else {
					value = dateFormatter.format(new Date(eventList.get(
							row).getEventTime()));
				}
			} catch (Exception e) {
				log.debug("Master Log:Date & time is empty" + e.getMessage());
			}
			break;

		}
		return value; // Can be null
	}

	/**
	 * 
	 * <b>Description</b> This method is called to add an event object.
	 * <p>
	 * It adds to the list of all events in the master list.
	 * </p>
	 * 
	 * @param obj
	 *            is the event added to the master list.
	 */
	public void addEventObject(EventDO obj) {
		masterEventList.add(obj);

	}

	/**
	 * <b>Description</b> This method handles filtering for master log
	 */
	public void updateFilterList() {
		// While the table is locked, eventList is left untouched. unLockEventLogTable calls this
		// again afterwards.
		if (isEventLogTableLocked()) {
			return;
		}
		if (!MasterLogPanel.dialog.isFilterApplied()) {
			eventList.clear();
			eventList.addAll(masterEventList);
			fireTableDataChanged();
		} else {
			eventList.clear();
			eventList.addAll(getFilterList(masterEventList));
			fireTableDataChanged();
		}
	}

	/**
	 * 
	 * <b>Description</b> This method is called to set WWN values in table.
	 * 
	 */
	public void setWWNValues(List<EventDO> list) {

		// Blank WWNs are skipped. A Hashtable is used as a set of distinct WWNs, so the values are
		// always empty strings.
		int size = list.size();
		for (int i = 0; i < size; i++) {
			EventDO eventDO = list.get(i);
			if (eventDO.getPortWwn().trim().equals(""))
				continue;
			wwnTable.put(eventDO.getPortWwn(), "");
		}
	}

	/**
	 * @return Enumeration<String>
	 */
	public Enumeration<String> getWWNValues() {
		return wwnTable.keys();
	}

	/**
	 * 
	 */
	public void clearWWNValues() {
		wwnTable = null;
		wwnTable = new Hashtable<String, String>();
	}

	/**
	 * 
	 * <b>Description</b> Remove the first event object from the master list
	 * and, unless the table is locked, from the displayed list, then fire a
	 * table row deleted event.
	 * 
	 */
	public void removeEventObject() {
		// The master list is trimmed even while the table is locked, so the two lists can drift
		// apart until updateFilterList rebuilds eventList. Throws if the master list is empty.
		EventDO removedEvent = masterEventList.remove(0);
		if (isEventLogTableLocked()) {
			return;
		}
		int removedIndex = eventList.indexOf(removedEvent);
		if (removedIndex >= 0) {
			eventList.remove(removedIndex);
			fireTableRowsDeleted(removedIndex, removedIndex);
		}
	}

	/**
	 * 
	 * <b>Description</b> This function clears all the events in
	 * <code>eventList</code> and <code>masterEventList </code> lists.
	 * TableDataChanged event is fired so that the table is refreshed.
	 */
	public void clearEvents() {
		masterEventList.clear();
		if (isEventLogTableLocked()) {
			return;
		}
		eventList.clear();
		this.fireTableDataChanged();
	}

	/**
	 * 
	 * <b>Description</b> Add the event object list in master Event Stack and
	 * list and fire a table row add event.
	 * <p>
	 * if a filter is applied and it is the first time after filter is applied
	 * or cleared , the whole list is fetched and filtered else only the newly
	 * added events are filtered. And the table row added event is fired. if a
	 * filter is not applied and it is the first time after filter is cleared
	 * the whole master events list is added into the event list and a table row
	 * added event is fired. if filter is not applied and it is not the first
	 * time, the event list is added to event list and table row added event is
	 * fired. .
	 * <p>
	 * If the total event numbers are more than MAX_EVENTS_NUMBER.
	 * <p>
	 * Then remove the extra objects from the stack.
	 * 
	 * @param list
	 *            is the List of events arrived from the service layer.
	 */
	public void addEventListObject(List<EventDO> list) {
		int size;

		if (list == null) {
			return;
		}
		int newSize = list.size();

		// A batch of 2000 or more replaces the whole master list with only its newest 2000 events.
		// For example, 2500 incoming events keep the items at indices 500 to 2499.
		if (newSize >= MAX_EVENTS_NUMBER) {
			masterEventList.clear();
			list = list.subList(newSize - MAX_EVENTS_NUMBER, newSize);
		}

		masterEventList.addAll(list);
		setWWNValues(list);
		// Trims the oldest master events once the combined size passes the cap. For example, 1900
		// existing plus 300 new gives 2200, so the first 200 are removed.
		int previousSize = masterEventList.size();
		if (previousSize > MAX_EVENTS_NUMBER) {
			masterEventList.subList(0, previousSize - MAX_EVENTS_NUMBER)
					.clear();
		}

		// While locked, only the master list grows. The displayed rows stay frozen for the
		// properties dialog.
		if (lockEventLogTable) {
			log.debug("Event Log table has been locked for Event Properties Dialog.");
			return;
		}

		// The first batch after the filter is cleared rebuilds eventList from the whole master
		// list. Later batches only append the new events.
		if (!MasterLogPanel.dialog.isFilterApplied()
				&& firstTimeFNA) {
			eventList.clear();
			eventList.addAll(masterEventList);
			fireTableRowsUpdated(0, eventList.size());
			firstTimeFNA = false;
			this.fireTableDataChanged();
		} else if (!MasterLogPanel.dialog.isFilterApplied()) {
			size = eventList.size();
			eventList.addAll(list);

			int newEventListSize = eventList.size();
			if (newEventListSize > MAX_EVENTS_NUMBER) {
				eventList.subList(0, newEventListSize - MAX_EVENTS_NUMBER)
						.clear();
			}

			fireTableDataChanged();
		} else if (firstTimeFA) {
			eventList.clear();
			eventList.addAll(getFilterList(masterEventList));
			firstTimeFA = false;
			fireTableDataChanged();
		} else {
			size = eventList.size();
			eventList.addAll(getFilterList(list));
			eventList.retainAll(masterEventList);
			fireTableDataChanged();
		}

	}

	public void lockEventLogTable() {
		lockEventLogTable = true;
	}

	public void unLockEventLogTable() {

		// Clearing the flag and refreshing happen under the eventList monitor.
		synchronized (eventList) {
			lockEventLogTable = false;
			// Filter is applied to the events received while the table
			// was locked.
			updateFilterList();
		}
		log.debug("Event Log table is unlocked now.");
	}

	public boolean isEventLogTableLocked() {
		return lockEventLogTable;
	}

	public SimpleDateFormat getLogTableDateFormatter() {
		return dateFormatter;
	}

	/**
	 * 
	 * <b>Description</b> This is the helper method which filters the events
	 * according to the check boxes applied. It checks if the passed event
	 * should be displayed in the table according to the filter settings in the
	 * FilterDialog. The filter is applied by matching the eventTime,
	 * eventSeverity, eventCategory and the portname.
	 * 
	 * @param eventDO
	 *            is the event checked against the filter settings.
	 * @return true if the passed event is allowed as per the filter setting in
	 *         <code>FilterDialog</code> false otherwise
	 */
	private boolean eventAllowed(EventDO eventDO) {

		// Gives the date and time of the event
		boolean isCimTransport = (GuiInfoCache.getInstance().getHostReq()
				.getContactOption() == 1);
		Date eventDOTime = isCimTransport ? new Date(eventDO.getEventTime())
				: new Date(eventDO.getEventTime() * 1000L);

		/* From - To Time Filter */
		if (MasterLogPanel.dialog.isEventFromTimeTypeSelected()) {
			Date fromTime = MasterLogPanel.dialog.getEventFromTime();
			if (eventDOTime.compareTo(fromTime) < 0)
				return false; // Doesn't pass From-Time
		}

		if (MasterLogPanel.dialog.isEventToTimeTypeSelected()) {
			Date toTime = MasterLogPanel.dialog.getEventToTime();
			if (eventDOTime.compareTo(toTime) > 0)
				return false; // Doesn't pass To-Time
		}

		/* Severity Filter */
		if (MasterLogPanel.dialog.isEventSeverityTypeSelected()) {
			String severityValue = MasterLogPanel.dialog.getCurrentEventSeverityValue();
			// A severity of 0 gets past this check and fails the array index below. The exception
			// it throws propagates out of getFilterList.
			if (eventDO.getEventSeverity() < 0) {
				return false; // The event Severity is invalid
			} else {
				String eventValue = EVENT_SEVERITY_VALUE[eventDO.getEventSeverity() - 1];
				// The filter value is matched by containment, so it may hold several severity
				// names at once.
				if (!severityValue.contains(eventValue))
					return false;
			}
		}

		/* Category Filter */
		if (MasterLogPanel.dialog.isEventCategorySelected()) {
			
			String filterCategoryValue = MasterLogPanel.dialog.getCategoryValue();		
			String portCategoryValue =
				EVENT_CATEGORY_VALUE[eventDO.getEventCategory() - 1];

			if (!(filterCategoryValue.equalsIgnoreCase(portCategoryValue))) {
				return false;
			}
		}

		/* WWN Filter */
		if (MasterLogPanel.dialog.isEventWWNTypeSelected()) {

			String filterWWNValue = MasterLogPanel.dialog.getWWNValue();
			String portWWNValue = eventDO.getPortWwn();

			// The WWN check is the last filter, so a match here accepts the event.
			if (!(filterWWNValue.equalsIgnoreCase(portWWNValue))) {
				return false;
			} else {
				return true;
			}
		}

		return true;
	}

	/**
	 * 
	 * <b>Description</b> This function filters events as per the filter
	 * settings imposed by the EventFilter dialog.
	 * <p>
	 * It uses the eventAllowed function for the same.
	 * 
	 * @param theEventList
	 *            is the list to be filtered.
	 * @return List of filtered events.
	 */
	private List<EventDO> getFilterList(List<EventDO> theEventList) {
		List<EventDO> tmpList = new ArrayList<EventDO>();
		// Iteration holds the list's monitor. This only guards against writers that lock the same
		// object.
		synchronized (theEventList) {
			for (EventDO eventDO : theEventList) {
				if (eventAllowed(eventDO) == true) {
					tmpList.add(eventDO);
				}
			}
		}
		return tmpList;
	}

	/**
	 * This method returns the master list
	 * <p>
	 * 
	 * @return List<EventDO> list of events arrived from the service layer.
	 */
	public List<EventDO> getMasterList() {
		return masterEventList;
	}

	public int getCategory(int rowIndex) {
		return (eventList.get(rowIndex).getEventCategory());
	}

	public int getEventID(int rowIndex) {
		return eventList.get(rowIndex).getEventID();
	}
}
