package com.obroren.efcm.event;

/** 
 * An interface that provides for events to be filtered based on fields
 * in the event.
 */
public interface IEventFilter {
    /**
     * @param event the event.
     * @return whether the event passes the filter or not.
     */
    public boolean  eventPasses(com.obroren.efcm.domain.model.event.Event event);
}
