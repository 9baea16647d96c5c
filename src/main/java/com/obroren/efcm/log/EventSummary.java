package com.obroren.efcm.log;

import com.obroren.efcm.event.EventLevel;
import com.obroren.efcm.event.EventType;

/**
 * An event summary stores the count and byte size
 * of the events of one event type and level.
 *
 */
public final class EventSummary {
    private EventType _eventType = null;
    private EventLevel _eventLevel = null;
    private long _count = 0;
    private long _byteCount = 0;

    /**
     * Creates a summary for an event category and level.
     *
     * @param eventType the event Type; must not be
     *                  <code>null</code>
     * @param eventLevel the event level; must not be
     *                   <code>null</code>
     * @param count the event count
     * @param byteCount the byte count
     */
    public EventSummary(EventType eventType, EventLevel eventLevel, long count, long byteCount) {
        // No copy or validation is made; the caller's values are stored as given, including a null
        // type or level.
        _eventType = eventType;
        _eventLevel = eventLevel;
        _count = count;
        _byteCount = byteCount;
    }

    /**
     * Gets the level of this event summary.
     *
     * @return the log level
     */
    public final EventLevel getEventLevel() {
        return _eventLevel;
    }

    /**
     * Gets the event Type of this event summary.
     *
     * @return the event Type
     */
    public final EventType getEventType() {
        return _eventType;
    }

    /**
     * Gets the number of events for this event summary.
     *
     * @return the event count
     */
    public final long getCount() {
        return _count;
    }

    /**
     * Gets the number of bytes used
     * for this event summary.
     *
     * @return the byte count
     */
    public final long getByteCount() {
        return _byteCount;
    }

    /**
     * Gets the string for debugging purposes.
     *
     * @return the string for debugging
     */
    public final String toStringForDebug() {
        StringBuffer sb = new StringBuffer();
        // Both fields must be set for the formatted line; the constructor does not check for null,
        // so a summary built with a null type or level prints a fixed notice instead of throwing.
        if (_eventType != null && _eventLevel != null) {
            sb.append(_eventType.getName()).append(", ").append(_eventLevel.getName());
            // Example: a type named X at level Y with 3 events of 120 bytes prints "X, Y: count:
            // 3, byte size: 120".
            sb.append(": count: ").append(_count).append(", byte size: ").append(_byteCount);
        } else {
            sb.append("Ether event type or event level is null, please check input parameters");
        }

        return sb.toString();
    }
}
