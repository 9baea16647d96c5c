package com.obroren.efcm.log;

import com.obroren.efcm.util.IImmutable;

import java.io.Serializable;
import java.util.List;

/**
 * Data container to store all the events retrieved for a day interval from 
 * the file storage provider
 */
public class EventDayIntervalData implements Serializable, IImmutable {

    /**
     * Serializable with no defensive copy, so the list passed in is shared with the caller.
     */
    static final long serialVersionUID = 1L;
    private List _eventList = null;
    public EventDayIntervalData (List eventList) {
        _eventList = eventList;
    }
    
    /** @return List<Event> */
    public List getEventList() {
        return _eventList;
    }
}
