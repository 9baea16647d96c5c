package com.obroren.hba.event.action;

import com.obroren.hba.dataobj.EventDO;

import java.util.Observable;

/**
 * Single shared observable that carries the latest port crash event to its observers.
 */
public class EventManager extends Observable{
	private PortCrashEvent portCrashEvent;
	private static EventManager eventManager = new EventManager();
	
	private EventManager()
	{
		//This is a singleton class. So, prevent instantiation from outside
	}
	
	public static EventManager getInstance()
	{
		return eventManager;
	}
	
	public void setPortCrashEventData(EventDO eventDO)
	{
		// Holds only the most recent event; a later call replaces it, even before observers are
		// notified.
		portCrashEvent = new PortCrashEvent(eventDO);
	}
	
	public void notifyAllListeners()
	{
		//This "setChanged" marking is required to notify the observers.
		this.setChanged();
		// Observers are called synchronously on the calling thread.
		this.notifyObservers();
	}
	
	public PortCrashEvent getPortCrashEventData()
	{
		return portCrashEvent;
	}
}
