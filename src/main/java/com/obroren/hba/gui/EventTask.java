/*
 * Runs on a background thread to pull master log events from the agent, add them to the master log
 * table, write them to a per-host log file and run the actions mapped to each event. Static state
 * outlives each task instance: the host IP, a resume marker (an event timestamp or an agent
 * sequence number), a local id counter, the firstTime flag and the shared event list that doubles
 * as the lock. The first fetch for a host starts from zero, and later fetches resume from the
 * marker. A change of discovered host resets this state and recreates the log file. Duplicates are
 * dropped against the table before anything is stored.
 */
package com.obroren.hba.gui;

import com.obroren.hba.dataobj.EventDO;
import com.obroren.hba.dataobj.SetupDiscoveryDO;
import com.obroren.hba.event.action.EventConfigParser;
import com.obroren.hba.event.action.EventManager;
import com.obroren.hba.event.action.FilterDuplicateEvents;
import com.obroren.hba.event.action.PortCrashSupportSave;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.facade.EventFacade;
import com.obroren.hba.facade.Scheduler;
import com.obroren.hba.gui.host.SetupDiscoveryDialog;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.log.MasterLogTableModel;
import com.obroren.hba.gui.names.NamesDataMgr;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.util.EventLog;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;
import org.sysanix.jsonrpc.AuthorizationFailureException;

/**
 * Swing Task responsible for collecting master log events from agent and to trigger necessary action
 * (eg. actions to bring port crash or pom events. )
 * 
 */
public class EventTask extends SwingWorker<Object, Object> {
	private static final String COMMA_SEPARATOR = ",";

/**
 * IP of the host whose events are collected. It stays empty until the first run and names both the
 * directory and the file of the event log.
 */
private static String last_ip = "";

	/**
	 * Agent sequence id of the last fetched event. It is used as the resume point only when the
	 * agent lacks timestamp fetching.
	 */
	private static int maxSequenceNumber = 0;

	private static final Logger log = Logger.getLogger(EventTask.class.getName());

	/**
	 * Stays true until a fetch attempt runs and is set back to true on a host change. While true,
	 * the next fetch starts from the beginning and older events are logged but not passed to
	 * listeners.
	 */
	public static volatile boolean firstTime = true;

	/**
	 * Keyed by "eventID,category". As notifyListeners reads it, the first element of each value is
	 * the category and the rest are action names.
	 */
	private static Map<String, ArrayList<String>> eventsDetailsMap = EventConfigParser.eventsDetailsMap;
	private static EventManager eventManager = EventManager.getInstance();
	private static List<EventDO> eventList = new ArrayList<EventDO>();

	/**
	 * Local id given to each event added to the table. It keeps counting across runs until the
	 * host changes.
	 */
	private static int sequenceID = 1;
	/**
	 * Event time, in seconds, of the last fetched event, used as the resume point for timestamp
	 * fetching.
	 */
	private static long timeStamp = 0;

	private MasterLogTableModel objMasterLog = MasterLogTableModel.statObject;

	private boolean isProxyEnabled = (GuiInfoCache.getHcmProxyHostReq() != null);

	/**
	 * Explains the criteria in seconds used to process an event for listeners.
	 * If the current time and the time of the event log when added with this
	 * criteria is less than server time, then the event is not processed. This
	 * logic is implemented to prevent processing of events which are old.
	 */
	private static final int PROCESS_EVENT_CRITERIA_SECONDS = 20;

	/**
	 * With contact option 1 the fetch calls are skipped, so no new events are gathered.
	 */
	private boolean isCimTransport = (GuiInfoCache.getInstance().getHostReq().getContactOption() == 1);

	public EventTask() throws ConnectionFailureException {
		objMasterLog = MasterLogTableModel.statObject;
	}

	/**
	 * Writes the fetched events to the event log file and notifies the
	 * listeners mapped for each event. On the first run, older events are
	 * logged but not passed to the listeners.
	 */
	public static void processEvents(boolean isFirstTimeEventProcess) {

		// Builds the same data/<ip>/<ip>-MasterLog.log path that createEventLogFile creates.
		StringBuffer path = new StringBuffer(ClientConstants.HCM_DATA_DIR);
		path.append(last_ip);
		path.append(ClientConstants.EVENT_LOG_FILE_SEPERATOR);
		path.append(last_ip);
		path.append("-");
		path.append(ClientConstants.EVENT_LOG_FILE_NAME);

		EventLog logger = new EventLog(path);
		try{
			synchronized (eventList) {
				for (EventDO eventDO : eventList) {
					if (eventDO != null) {
						logger.log(eventDO);
					}

					// On the first batch, events already old are still written to the file but
					// trigger no actions.
					if (isFirstTimeEventProcess && isOlderEvent(eventDO)) {
						log.debug("Event is not processed as it is an older event. Event Details "
								+ eventDO);
						continue;
					}

					List<String> arrList = null;
					// For example, event 3 in category 9 is looked up under the key "3,9".
					arrList = eventsDetailsMap.get(Integer.toString(eventDO
							.getEventID())
							+ COMMA_SEPARATOR + Integer.toString(eventDO.getEventCategory()));
					notifyListeners(arrList, eventDO);
				}
			}
			
			logger.clearResources();
			logger = null;
		}catch (Exception e) {
			Logger.getLogger(EventTask.class)
					.warn("Failed to process events: ", e);
		}
	}
	
	/**
	 * An event is older if its time, added with the criteria, is before the
	 * current time from the server.
	 */
	private static boolean isOlderEvent(EventDO eventDO) {
		// Convert Long time to date and then to Calendar objects.
		long evtTime = eventDO.getEventTime();
		// Event and server times arrive in seconds, so they are scaled to milliseconds for Date.
		Date evtDate = new Date(evtTime * 1000);
		Date currentDate = new Date();
		DiscoveryFacade discoveryFacade = GuiInfoCache.getInstance()
				.getDiscoveryFacade();
		if (discoveryFacade != null) {
			long serverTime = discoveryFacade.getServerTime();
			// A non-positive server time is only logged, and the local clock serves as now.
			if (serverTime > 0) {
				currentDate = new Date(serverTime * 1000);
			} else {
				log.error("Agent returned wrong Server time " + serverTime);
			}
		}
		Calendar cl1 = Calendar.getInstance();
		cl1.setTime(evtDate);

		int criteria = PROCESS_EVENT_CRITERIA_SECONDS;
		SetupDiscoveryDO setupDiscoveryDO = GuiInfoCache.getInstance()
				.getCurrentDiscoverySetupToCache();
		// A discovery frequency above 20 seconds widens the window. With frequency 60, an event at
		// time t counts as older when t+60 falls before the server's now.
		if (setupDiscoveryDO != null
				&& setupDiscoveryDO.getFrequency() > PROCESS_EVENT_CRITERIA_SECONDS) {
			criteria = setupDiscoveryDO.getFrequency();
		}

		cl1.add(Calendar.SECOND, criteria);
		Date computedDate = cl1.getTime();
		return computedDate.before(currentDate);
	}

	public static void notifyListeners(List<String> arrList, final EventDO eventDO) {

		// Nothing runs unless the mapped list's first entry matches the event's category.
		if (arrList != null 
				&& arrList.get(0).equals(Integer.toString(eventDO.getEventCategory()))) {

			Iterator<String> itr = arrList.iterator();
			// Skipping the First value as it is event category.
			itr.next();

			if (itr != null) {
				while (itr.hasNext()) {
					String action = itr.next().toString();

					// The event is handed to EventManager and its observers are notified;
					// doInBackground registers PortCrashSupportSave as one of them.
					if (action.equals("SupportSaveAction")) {
						eventManager.setPortCrashEventData(eventDO);
						eventManager.notifyAllListeners();
					} else if (action.equals("VPortNameDeleteAction")) {						
						// Drops the stored name of the virtual port whose WWN the event carries.
						NamesDataMgr.getInstance().removeVPortNames(new String[] { eventDO.getPortWwn() });

							Logger.getLogger(EventTask.class).debug(	"Attempted to delete V Port name "
									+ "if the event is of vport : " + eventDO);
					} else if ("RefreshPortAction"
							.equals(action)) {
						// For category 9, event 3, a recorded crash for the port is cleared before
						// the port refresh.
						if (eventDO.getEventCategory() == 9
								&& eventDO.getEventID() == 3) {

							if (GuiInfoCache.getInstance().isPortCrashed(
									eventDO.getPortWwn())) {
								GuiInfoCache.getInstance().removePortCrashEvent(
										eventDO.getPortWwn());
							}
						}
						GuiInfoCache.getInstance().refreshPortForPomOrSfpEvent(
								eventDO.getPortWwn());

							Logger.getLogger(EventTask.class).debug(	"Refresh action on port "
									+ eventDO.getPortWwn()	+ " is triggered for the event " + eventDO);
						}
					}
			}
		}
	}

	private boolean isEventByTimeStampSupported() {
		boolean isEventByTime = false;

		HCMVersionInfoUtil versionInfoUtil = GuiInfoCache.getInstance()
				.getHcmVersionInfo();
		if (versionInfoUtil != null) {
			DiscoveryFacade discoveryFacade = GuiInfoCache.getInstance()
					.getDiscoveryFacade();
			// Blocks, calling getHost every 5 seconds, until the agent version is known. An
			// interrupt ends the wait early.
			while (HCMVersionInfoUtil.getCurrentAgentVersion() == null) {
				try {
					Thread.sleep(5000);
					discoveryFacade.getHost();
				} catch (InterruptedException e) {
					log.debug(null, e);
					break;
				}
			}
			// Only an agent that reports support for getEventLogByTimestamp switches fetching to
			// timestamps.
			if (versionInfoUtil.isMethodSupportedByAgent("event",
					"getEventLogByTimestamp", HCMVersionInfoUtil
							.getCurrentAgentVersion())) {
				isEventByTime = true;
			}
			return isEventByTime;
		} else
			return isEventByTime;
	}

	/**
	 * SwingWorker calls this on the event dispatch thread after doInBackground ends or is
	 * cancelled, and it passes null to Scheduler.setEventTask.
	 */
	public void done() {
		Scheduler.getInstance().setEventTask(null);
	}

	/**
	 * Creates the Event Log Directory and File
	 */
	public static void createEventLogFile() {

		String eventLogDirectory = ClientConstants.HCM_DATA_DIR + last_ip;

		synchronized (last_ip) {
			
			// No host known yet, so no directory or file is made.
			if ("".equals(last_ip)) {
			return;
		}
			String eventLogFile = ClientConstants.HCM_DATA_DIR + last_ip
					+ ClientConstants.EVENT_LOG_FILE_SEPERATOR + last_ip + "-"
					+ ClientConstants.EVENT_LOG_FILE_NAME;

			try {
				// Existing .log files in the host directory are removed first, so each recreation
				// starts an empty log.
				File file = new File(eventLogDirectory);

				// Deleting the MasterLog.log log files in the directory
				deleteMasterLogFilesInDirectory(file);
				file = null;

				// Creating the directory if it does not exist
				file = new File(eventLogDirectory);
				boolean success = true;
				// mkdir creates only the last level, so HCM_DATA_DIR has to exist already.
				if (!file.exists()) {
					success = (new File(eventLogDirectory)).mkdir();
					if (success) {

						log.debug("Event Log Directory: " + eventLogDirectory
								+ " created");
					}
				}
				file = null;
				success = false;
				// Creating the log file
				File txtFile = new File(eventLogFile);
				// createNewFile returns false when the file already exists, and that case is just
				// not logged.
				success = txtFile.createNewFile();
				txtFile = null;
				if (success) {
					log.debug("Event Log File : " + eventLogFile + " created");
				}
			} catch (IOException e) {
				log.debug("Failed to create event Log file" + e.getMessage());
			}

		}
	}

	/**
	 * Deletes .log log files in directory
	 * 
	 * @param path
	 *            Directory path
	 */
	public static void deleteMasterLogFilesInDirectory(File path) {
		if (path.exists()) {
			File[] files = path.listFiles();
			for (File file : files) {
				// Only regular files ending in .log are removed; subdirectories and other files
				// stay.
				if (file.isFile() && file.getName().endsWith(".log")) {
					file.delete();
				}
			}
		}
	}

	@Override
	protected List<EventDO> doInBackground() {
		GuiInfoCache cache = GuiInfoCache.getInstance();
		// Cancellation is checked before and after host setup, and either check returns null
		// without fetching.
		if (isCancelled()) {
			ApplicationLog.log(LogSeverity.INFO,
					"Event task is cancelled for host: "
							+ cache.getHost().getHostData().getIpAddress());
			return null;
		}
		synchronized (eventList) {
			// The first task reads the host from application config and seeds
			// SetupDiscoveryDialog._currentIP if it is empty.
			if ("".equals(last_ip)) {
				last_ip = HBAApplication.getHbaConfig().getString(
						"hba-application.current-discovery-host");
				if ("".equals(SetupDiscoveryDialog._currentIP)) {
					SetupDiscoveryDialog._currentIP = last_ip;
				}
				createEventLogFile();
			} else if (!last_ip.equals(SetupDiscoveryDialog._currentIP)) {
				maxSequenceNumber = 0;
				timeStamp = 0;
				sequenceID = 1;
				firstTime = true;
				eventManager.deleteObservers();
				eventManager.addObserver(PortCrashSupportSave.getInstance());
				last_ip = SetupDiscoveryDialog._currentIP;
				createEventLogFile();
			}
			eventList.clear();

			if (isCancelled()) {
				ApplicationLog.log(LogSeverity.INFO,
						"Event task is cancelled for host: "
								+ cache.getHost().getHostData().getIpAddress());
				return null;
			}
			EventFacade eventFacade = new EventFacade(GuiInfoCache.getInstance()
					.getHostReq());
			// Captured before firstTime is cleared, so processEvents still knows this is the first
			// batch.
			boolean isFirstTimeEventProcess = firstTime;
			try {
				if (firstTime) {
					// The first fetch clears the table and its WWN values, so the full log fetched
					// from zero is not compared against another host's events.
					MasterLogTableModel.statObject.clearWWNValues();
					MasterLogTableModel.statObject.clearEvents();

					eventManager.deleteObservers();
					eventManager.addObserver(PortCrashSupportSave.getInstance());

					eventList.clear();
					if ( !isCimTransport ) {
						if (isEventByTimeStampSupported()) {
							eventList = eventFacade.getEventLogByTimestamp(0L);
						} else {
							eventList = eventFacade.getEventLog(0);
						}
					}
					firstTime = false;
				} else {
					eventList.clear();
					log.debug("Calling Event Proxy :" + maxSequenceNumber);
					if (!isCimTransport) {
						if (isEventByTimeStampSupported()) {
							eventList = eventFacade
									.getEventLogByTimestamp(timeStamp);
						} else {
							// Resumes after the last agent sequence number; for example, a last
							// seen id of 41 fetches from 42.
							eventList = eventFacade
									.getEventLog(maxSequenceNumber + 1);
						}
					}
				}

			} catch (AuthorizationFailureException ae) {
				// Every fetch failure returns null with the markers unchanged, so the next run
				// asks for the same range.
				log.debug("MasterLogTimer:Failed to fetch the events. Authorization failed: "
						+ ae.getMessage());
				return null;
			} catch (ConnectionFailureException ce) {
				log.debug("MasterLogTimer:Failed to fetch the events. ConnectionFailureException: "
						+ ce.getMessage());
				return null;
			} catch (Exception e) {

				log.debug("MasterLogTimer:Failed to fetch the events "
						+ e.getMessage());
				return null;
			}

			// Duplicates inside the agent response go first, then any already held in the master
			// table.
			eventList = FilterDuplicateEvents.filterDuplicatesFromAgent(eventList);
			
			eventList = FilterDuplicateEvents.filterDuplicates(MasterLogTableModel.statObject.getMasterList(), eventList);

			if (eventList == null || eventList.size() < 1) {
				return null;
			}

			try {
				if (!eventList.isEmpty()) {

					int eventListSize = eventList.size();
					// The agent id is read before renumbering overwrites it. For example, agent
					// ids 40 to 42 with the counter at 7 become 7, 8 and 9, while
					// maxSequenceNumber becomes 42.
					int lastAgentSeqId = eventList.get(eventListSize - 1).getSeqId();
					for (int i = 0; i < eventListSize; i++) {
						// Ids are assigned before the events are added to the table; the agent
						// sequence of the last event is kept above as the resume marker.
						eventList.get(i).setSeqId(sequenceID++);
					}
					objMasterLog.addEventListObject(eventList);

					// Picks the marker by the same support check used for the fetch, so the next
					// run resumes from the matching value.
					if (isEventByTimeStampSupported()) {
						timeStamp = eventList.get(eventList.size() - 1).getEventTime();
					} else {
						maxSequenceNumber = lastAgentSeqId;
					}

					// process any actions mapped for the fetched events
					processEvents(isFirstTimeEventProcess);
				}
			} catch (Exception e) {
				log.debug("MasterLogTimer:Returned events are not populated properly to gui"
						+ e.getMessage());
				return null;
			}

		}
		// Returns the batch added in this run, or null when it was cancelled, failed or found
		// nothing new.
		return eventList;
	}
}
