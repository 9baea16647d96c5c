/*
 * Stand-in for the host's management agent, for running and testing the program here; no real
 * agent or adapter can run in this environment. Not part of the program.
 */
package standin.agent;

import com.obroren.hba.dataobj.EventDO;

import java.util.ArrayList;
import java.util.List;

/**
 * The "event" service: the host model's event log, which configuration changes add to.
 */
public class EventService {

	private final HostModel model;

	public EventService(HostModel model) {
		this.model = model;
	}

	/** The events from the given sequence number on (the program asks for its last one plus one). */
	public EventDO[] getEventLog(int eventID) {
		synchronized (model) {
			List<EventDO> list = new ArrayList<EventDO>();
			for (EventDO e : model.events) {
				if (e.getSeqId() >= eventID) {
					list.add(e);
				}
			}
			return list.toArray(new EventDO[list.size()]);
		}
	}

	/** The events after the given time. */
	public EventDO[] getEventLogByTimestamp(long timeStamp) {
		synchronized (model) {
			List<EventDO> list = new ArrayList<EventDO>();
			for (EventDO e : model.events) {
				if (e.getEventTime() > timeStamp) {
					list.add(e);
				}
			}
			return list.toArray(new EventDO[list.size()]);
		}
	}
}
