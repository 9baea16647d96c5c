package com.obroren.hba.facade;

import com.obroren.hba.dao.EventDAO;
import com.obroren.hba.dao.EventIF;
import com.obroren.hba.dataobj.EventDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.transport.ConnectionFailureException;

import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/**
 * Facade class to perform event operations
 */
public class EventFacade {
	private HostRequest hostReq;
	private static final Logger log = Logger.getLogger(EventFacade.class);
	/**
	 * Replaced with a new list on each call to either getEventLog method, so results from
	 * earlier calls are not mixed into the returned list.
	 */
	private List<EventDO> eventList = new ArrayList<EventDO>();
	private EventIF eventDAO;

	/**
	 * Constructor
	 * 
	 * @param request
	 * @throws ConnectionFailureException
	 */
	public EventFacade(HostRequest request) throws ConnectionFailureException {
		log.debug("EventFacade:Creating the Event Facade");
		this.hostReq = request;
		eventDAO = new EventDAO(hostReq);
	}
	
	/**
	 * Gets the event log for the given event id and adds the fetched events
	 * to the event list
	 * 
	 * @param eventID
	 *            id passed to the event dao
	 * @return List<EventDO>
	 * @throws ConnectionFailureException 
	 */
	public List<EventDO> getEventLog(final int eventID)
			throws ConnectionFailureException, IllegalStateException {
		// Only null if the DAO constructor threw, which also aborts this constructor, so this
		// guard is defensive.
		if (eventDAO == null)
			throw new IllegalStateException();
		log.debug("Forwarding the call from event facade to event dao");
		final EventDO[] eventArray = eventDAO.getEventLog(eventID);
		eventList = new ArrayList<EventDO>();
		// A null array from the DAO gives an empty list rather than failing.
		if (eventArray != null)
			for (final EventDO event : eventArray) {
				eventList.add(event);
				
			}
		return eventList;
	}

	/**
	 * This method is used to get event logs by timestamp, which were greater than input time stamp 
	 * @param input time stamp
	 * @return List<EventDO>
	 */
	public List<EventDO> getEventLogByTimestamp(final long timeStamp)
	{
		// Same rule as getEventLog: results go into a new list, not the one from earlier
		// calls.
		if (eventDAO == null)
			throw new IllegalStateException();
		log.debug("Forwarding the call from event facade to event dao");
		final EventDO[] eventArray = eventDAO.getEventLogByTimestamp(timeStamp);
		eventList = new ArrayList<EventDO>();
			if (eventArray != null)
				for (final EventDO event : eventArray) {
					eventList.add(event);
					
				}
			return eventList;
	}

	

	/**
	 * Using the finalize method to close the connection created in the DAO
	 */

	@Override
	protected void finalize() throws Throwable {
		// Runs only if the garbage collector finalizes this object, so callers should use close()
		// instead of relying on it.
		if (eventDAO != null)
			eventDAO.close();
		super.finalize();
	}
	
	/**
	 * Used to cleanly close the connection
	 */
	public void close() {
		if (eventDAO != null)
			eventDAO.close();
	}
}
