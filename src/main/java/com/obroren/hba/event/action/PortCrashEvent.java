/*
 * Wraps the EventDO of one port crash, which EventManager hands to its observers.
 */
package com.obroren.hba.event.action;

import com.obroren.hba.dataobj.EventDO;

public class PortCrashEvent {
	private EventDO eventDO;
	
	public PortCrashEvent(EventDO eventDO)
	{
		this.eventDO = eventDO;
	}
	
	public EventDO getEventDO() {
		return eventDO;
	}
	
	public void setEventDO(EventDO eventDO) {
		this.eventDO = eventDO;
	}
}
