package com.obroren.efcm.event;

import java.util.List;

/**
 * An interface that allows events to be sent to listening objects.
 */
public interface IEventListener {
	/**
	 * Called when a new event is ready.
	 * @param event the event.
	 */
	public void eventOccurred(Event event);
	/**
	 * Called when new events are ready.
	 * @param events List of events.
	 */
	public 	void eventsOccurred(List events);
}
