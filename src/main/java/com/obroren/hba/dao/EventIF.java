package com.obroren.hba.dao;

import com.obroren.hba.dataobj.EventDO;

/**
 * This interface defines all the HBA Event Service methods. It follows standard
 * convention of a JSON-RPC service
 * 
 */
public interface EventIF {

	/**
	 * Gets all entries from the adapter host event log that are more recent
	 * than the given event ID.
	 * 
	 * @param eventID
	 *            number after which all event entries must be collected
	 * @return an array of events for the given host that came after the
	 *         specified event
	 */
	public EventDO[] getEventLog(int eventID);

	/**
	 * Retrieves all entries from the agent event log that are more recent than
	 * the given event log creation time stamp.
	 * 
	 * @param timeStamp
	 *            a long containing the time when the last event log entry was
	 *            requested
	 * @return all event entries that came after the given log creation timestamp
	 *         , as an array of EventDO objects
	 */
	public EventDO[] getEventLogByTimestamp(long timeStamp);

	/**
	 * Closes event service channel
	 */
	public void close();

}
