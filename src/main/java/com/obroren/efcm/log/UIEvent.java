package com.obroren.efcm.log;

import com.obroren.efcm.domain.model.event.Event;
import com.obroren.efcm.fault.dto.EventTypeConstants;
import com.obroren.efcm.fault.dto.FaultConstants;
import com.obroren.efcm.framework.client.datamgr.FabricManager;
import com.obroren.efcm.framework.client.datamodel.IKey;
import com.obroren.efcm.gui.IListTableRow;
import com.obroren.efcm.util.IImmutable;
import com.obroren.efcm.util.IPubliclyCloneable;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * Wraps a {@link Event} object with an interface applicable to
 * GUI objects that occupy rows in a GUI list.
 */
public class UIEvent implements IListTableRow, IPubliclyCloneable, IImmutable {
    // The number of columns in a row
    public static final int COLUMN_COUNT = 16;

    private String level = null;
    private String sourceName = null;
    private String sourceAddress = null;
    private String eventSubType = null;
    private String message = null;
    private Date firstHostTime = null;
    private Date lastHostTime = null;
    private Date firstSwitchTime = null;
    private Date lastSwitchTime = null;
    private String status = null;
    private int eventCount = 0;
    private String moduleName = null;
    private String messageId = null;
    private String contributors = null;
    private String nodeWWN = null;
    private String switchId = null;
    private Map<String, String> fabricMap = new HashMap<>();
    private static int counter = 0;
    private Object[] objectArray;
    private Event event = null;

    public UIEvent(Event ev) {
        event = ev;
        if (ev != null) {
            level = this.getPriorityName(ev.getPriority());
            sourceName = ev.getSourceName();
            sourceAddress = ev.getSourceAddr();
            eventSubType = this.getEventSubType(ev.getEventSubTypeId());
            message = ev.getDescription();
            // format dereferences its argument, so a null host time from the event throws here.
            firstHostTime = format(ev.getFirstOccurrenceHostTime());
            lastHostTime = format(ev.getLastOccurrenceHostTime());
            // A missing switch time is replaced by the current time, so rows never hold a null
            // switch time, but the shown time is then when this wrapper was built.
            firstSwitchTime = (ev.getFirstOccurrenceSwitchTime() != null ? ev.getFirstOccurrenceSwitchTime() : new Date());
            lastSwitchTime = (ev.getLastOccurrenceSwitchTime() != null ? ev.getLastOccurrenceSwitchTime() : new Date());
            status = ev.getStatus();
            // A null count from the event is shown as 0.
            if (ev.getEventCount() != null)
                eventCount = ev.getEventCount().intValue();
            else
                eventCount = 0;
            moduleName = ev.getModule();
            messageId = ev.getMessageId();
            contributors = ev.getContributors();
            nodeWWN = ev.getNodeWwn();
            // Every known fabric is visited, yet each iteration stores under the same event node
            // key, so only the last fabric's name remains for a non-null node WWN.
            FabricManager fabricManager = FabricManager.getInstance();
            Set<IKey> fabricKey = fabricManager.getFabricIds();
            for (IKey key:fabricKey) {
                String fabricName = fabricManager.getFabricById(key).getName();
                String nodeWWN = ev.getNodeWwn();
                if (nodeWWN == null)
                    nodeWWN = String.valueOf(counter++);
                fabricMap.put(nodeWWN, fabricName);
            }
            // A null node WWN or no known fabric leaves the switch ID empty rather than null.
            this.switchId = (String)fabricMap.get(ev.getNodeWwn());
            if (this.switchId == null)
                this.switchId = "";
        }
        // The row array is built even for a null event, so every column is then null except the
        // count, which is 0.
        _setObjectArray();
    }

    private void _setObjectArray() {
        // The column order here defines what getColumnValue returns for each index from 0 to 15;
        // COLUMN_COUNT must match.
        objectArray = new Object[UIEvent.COLUMN_COUNT];
        objectArray[0] = level;
        objectArray[1] = sourceName;
        objectArray[2] = sourceAddress;
        objectArray[3] = eventSubType;
        objectArray[4] = message;
        objectArray[5] = firstHostTime;
        objectArray[6] = lastHostTime;
        objectArray[7] = firstSwitchTime;
        objectArray[8] = lastSwitchTime;
        objectArray[9] = status;
        objectArray[10] = eventCount;
        objectArray[11] = moduleName;
        objectArray[12] = messageId;
        objectArray[13] = contributors;
        objectArray[14] = nodeWWN;
        objectArray[15] = switchId;
    }

    @Override
    public Object getColumnValue(int columnIndex) {
        // The array is built once; setters do not rebuild it, so values changed through setters
        // are not reflected in the row until a clone is made.
        return objectArray[columnIndex];
    }

    /**
     * @return Returns the contributors.
     */
    public String getContributors() {
        return contributors;
    }

    /**
     * @param contributors The contributors to set.
     */
    public void setContributors(String contributors) {
        this.contributors = contributors;
    }

    public Event getEvent() {
        return event;
    }

    /**
     * @return Returns the eventCount.
     */
    public int getEventCount() {
        return eventCount;
    }

    /**
     * @param eventCount The eventCount to set.
     */
    public void setEventCount(int eventCount) {
        this.eventCount = eventCount;
    }

    /**
     * @return Returns the nodeWWN.
     */
    public String getNodeWWN() {
        return nodeWWN;
    }

    /**
     * @param nodeWWN The nodeWWN to set.
     */
    public void setNodeWWN(String nodeWWN) {
        this.nodeWWN = nodeWWN;
    }

    /**
     * @return Returns the eventSubType.
     */
    public String getEventSubType() {
        return eventSubType;
    }

    /**
     * @param eventSubType The eventSubType to set.
     */
    public void setEventSubType(String eventSubType) {
        this.eventSubType = eventSubType;
    }

    /**
     * @return Returns the firstHostTime.
     */
    public Date getFirstHostTime() {
        return firstHostTime;
    }

    /**
     * @param firstHostTime The firstHostTime to set.
     */
    public void setFirstHostTime(Date firstHostTime) {
        this.firstHostTime = firstHostTime;
    }

    /**
     * @return Returns the firstSwitchTime.
     */
    public Date getFirstSwitchTime() {
        return firstSwitchTime;
    }

    /**
     * @param firstSwitchTime The firstSwitchTime to set.
     */
    public void setFirstSwitchTime(Date firstSwitchTime) {
        this.firstSwitchTime = firstSwitchTime;
    }

    /**
     * @return Returns the lastHostTime.
     */
    public Date getLastHostTime() {
        return lastHostTime;
    }

    /**
     * @param lastHostTime The lastHostTime to set.
     */
    public void setLastHostTime(Date lastHostTime) {
        this.lastHostTime = lastHostTime;
    }

    /**
     * @return Returns the lastSwitchTime.
     */
    public Date getLastSwitchTime() {
        return lastSwitchTime;
    }

    /**
     * @param lastSwitchTime The lastSwitchTime to set.
     */
    public void setLastSwitchTime(Date lastSwitchTime) {
        this.lastSwitchTime = lastSwitchTime;
    }

    /**
     * @return Returns the level.
     */
    public String getLevel() {
        return level;
    }

    /**
     * @param level The level to set.
     */
    public void setLevel(String level) {
        this.level = level;
    }

    /**
     * @return Returns the message.
     */
    public String getMessage() {
        return message;
    }

    /**
     * @param message The message to set.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * @return Returns the messageId.
     */
    public String getMessageId() {
        return messageId;
    }

    /**
     * @param messageId The messageId to set.
     */
    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    /**
     * @return Returns the moduleName.
     */
    public String getModuleName() {
        return moduleName;
    }

    /**
     * @param moduleName The moduleName to set.
     */
    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    /**
     * @return Returns the sourceAddress.
     */
    public String getSourceAddress() {
        return sourceAddress;
    }

    /**
     * @param sourceAddress The sourceAddress to set.
     */
    public void setSourceAddress(String sourceAddress) {
        this.sourceAddress = sourceAddress;
    }

    /**
     * @return Returns the sourceName.
     */
    public String getSourceName() {
        return sourceName;
    }

    /**
     * @param sourceName The sourceName to set.
     */
    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    /**
     * @return Returns the status.
     */
    public String getStatus() {
        return status;
    }

    /**
     * @param status The status to set.
     */
    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * @return Returns the switchId.
     */
    public String getSwitchId() {
        return switchId;
    }

    /**
     * @param switchId The switchId to set.
     */
    public void setSwitchId(String switchId) {
        this.switchId = switchId;
    }

    protected String getPriorityName(int level) {
        // Maps the numeric priority to its enum; any priority without a case below falls through
        // to "Unknown".
        FaultConstants.Priority priority = FaultConstants.Priority.valueOf(level);
        switch(priority) {

            case PANIC: {
                return "Panic";
            }
            case CRITICAL: {
                return "Critical";
            }
            case ERROR: {
                return "Error";
            }
            case WARNING: {
                return "Warning";
            }
            case INFO: {
                return "Info";
            }
            case DEBUG: {
                return "Debug";
            }
            case UNKNOWN: {
                return "Unknown";
            }
        }

        return "Unknown";
    }

    protected String getEventSubType(int subTypeId) {
        EventTypeConstants constant = new EventTypeConstants();
        String eventSubType = constant.getEventSubType(subTypeId);
        // An unknown subtype ID shows as an empty string instead of null.
        return eventSubType == null ? "" : eventSubType;
    }

    @Override
    public Object clone() {
        UIEvent clone = null;
        try {
            // The shallow copy shares the fabric map, the event and the row array with the
            // original.
            clone = (UIEvent)super.clone();
        }
        /*
        * this exception is thrown by Object.clone
        * if the the object is not cloneable;
        * by implementing Cloneable, we should not
        * get here.
        */
        catch (CloneNotSupportedException exc) {
        }

        // Rebuilds a separate row array for the clone from the current field values, so later
        // setter changes show up in the clone's columns.
        clone._setObjectArray();

        return clone;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(this.getClass().getName());

        sb.append(':').append(getLevel());
        sb.append(':').append(getSourceName());
        sb.append(':').append(getSourceAddress());
        sb.append(':').append(getEventSubType());
        sb.append(':').append(getMessage());
        sb.append(':').append(getFirstHostTime());
        sb.append(':').append(getLastHostTime());
        sb.append(':').append(getFirstSwitchTime());
        sb.append(':').append(getLastSwitchTime());
        sb.append(':').append(getStatus());
        sb.append(':').append(getEventCount());
        sb.append(':').append(getModuleName());
        sb.append(':').append(getMessageId());
        sb.append(':').append(getContributors());
        sb.append(':').append(getNodeWWN());
        sb.append(':').append(getSwitchId());


        return sb.toString();
    }

    /**
     * Two UI events are equal when their wrapped events have the same id.
     */
    @Override
    public boolean equals(Object newEvent) {
        // Only the event IDs are compared; a wrapper whose event or ID is null counts as ID 0 on
        // this side, but never matches when it is the argument.
        if (newEvent instanceof UIEvent) {
            Event newEvObj = ((UIEvent)newEvent).getEvent();
            Event oldEvObj = this.getEvent();
            int oldId = 0;
            if (oldEvObj != null)
                if (oldEvObj.getId() != null)
                    oldId = oldEvObj.getId();
            if (newEvObj != null && newEvObj.getId() != null) {
                int newId = newEvObj.getId();
                // hashCode is not overridden, so equal wrappers may hash differently in hash-based
                // collections.
                if (oldId == newId)
                    return true;
            }
        }
        return false;
    }

    /**
     * Shifts the given time by the local time zone offset and daylight saving offset.
     *
     * @param date
     * @return Date
     */
    public Date format(Date date) {
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeInMillis(date.getTime());

        // Adds the local zone and daylight offsets to the raw time; for example, in a zone at +2
        // hours with no daylight saving, 10:00 becomes 12:00. Applying this twice shifts the time
        // twice.
        Date localTime = new Date(date.getTime() + cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET));

        return localTime;
    }
}
