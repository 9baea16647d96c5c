package com.obroren.efcm.log;

import com.obroren.efcm.util.IImmutable;

import java.io.Serializable;
import java.util.List;

/**
 * LogInfo is a simple data that represents information about the
 * contained events. This object contains a list of events.
 *
 * @see com.obroren.efcm.log.IEventLog
 */
public final class LogInfo implements Serializable, IImmutable {
    static final long serialVersionUID = 1L;
    private List _events = null; /* the list of events */

    /**
     * Creates a log information for the specified events.
     * @param events of log entries
     */
    public LogInfo(List events) {
        // The list is kept by reference, not copied, so later changes by the caller show through
        // getEvents.
        _events = events;
    }

    /**
     * Returns events of this log
     *
     * @return events
     */
    public List getEvents() {
        // Returns the same list passed to the constructor, which may be null.
        return _events;
    }
}
