package com.obroren.efcm.log;

import com.obroren.efcm.event.EventFilter;

import java.io.Serializable;
import java.util.List;

/**
 * An event filter combined with a list of day interval IDs.
 *
 */
public final class TemporalEventFilter implements Serializable {
    static final long serialVersionUID = 1L;
    private EventFilter _eventFilter = null;
    private List _eventDayIntervalIDList = null; /* list of interval ids */

    /**
     * Creates a temporal event filter for the specified arguments.
     *
     * @param eventFilter         the event filter
     * @param eventDayIntervalIDList the list of interval IDs
     */
    public TemporalEventFilter(EventFilter eventFilter, List eventDayIntervalIDList) {
        // Both arguments are stored by reference without checks; either may be null.
        _eventFilter = eventFilter;
        _eventDayIntervalIDList = eventDayIntervalIDList;
    }

    /**
     * Gets the event filter for this temporal event filter.
     *
     * @return the event filter
     */
    public EventFilter getEventFilter() {
        return _eventFilter;
    }

    /**
     * Gets the event day interval list.
     *
     * @return the list or <code>null</code>
     */
    public List getEventDayIntervalList() {
        // May be null when no interval list was given; callers must handle that case.
        return _eventDayIntervalIDList;
    }
}
