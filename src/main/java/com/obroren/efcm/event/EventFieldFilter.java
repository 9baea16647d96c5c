/*
 * Decides whether an Event passes a filter set on one event type, an optional field name and a
 * text pattern. eventPasses maps the event's sub-type id to an application sub-type, requires it
 * to equal the filter's type code, then checks that the chosen field's text contains the trimmed
 * pattern. Serialization writes a version int before the default fields, and readObject accepts
 * only that version. equals and hashCode use the type's identity and the field name, not the
 * pattern.
 */
package com.obroren.efcm.event;

import com.obroren.efcm.domain.model.event.Event;
import com.obroren.efcm.fault.dto.EventTypeConstants.ApplicationEventSubType;
import com.obroren.efcm.persistence.IVersionedPersistable;
import com.obroren.efcm.util.IPubliclyCloneable;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class EventFieldFilter implements IEventFieldFilter, IPubliclyCloneable, IVersionedPersistable,
                                         IEventFilter {

    /**
     * VERSION is the only value readObject accepts. Changing it rejects streams written with the
     * old value.
     */
    static final long serialVersionUID = 1L;
    static final int VERSION = 0;

    /**
     * A null type makes eventPasses always return false, and makes equals false for this filter.
     */
    private EventType eventType = null;
    /**
     * A null or unrecognized field name makes the filter match against the event description.
     */
    private String fieldName = null;
    private String containPattern = null;

    /**
     * Leaves fieldName null, so this filter matches its pattern against the event description.
     */
    public EventFieldFilter(EventType type, String _pattern) {
        eventType = type;
        containPattern = _pattern;
    }

    public EventFieldFilter(EventType _type, String _field, String _pattern) {
        eventType = _type;
        fieldName = _field;
        containPattern = _pattern;
    }

    public String getContainString() {
        return containPattern;
    }

    public EventType getEventType() {
        return eventType;
    }
  /**
     * Two filters are equal when they have the same event type and field name.
     * 
     * @return true or false
     */
    @Override
    public boolean equals(Object _obj)
    {
        boolean rc = false;
        
        if (_obj != null && _obj instanceof EventFieldFilter)
        {
            EventFieldFilter edf = (EventFieldFilter) _obj;
            // Only type identity and field name are compared; the contain pattern is ignored, so
            // filters differing only in pattern are equal. A filter with a null field name equals
            // nothing but another filter with a null field name. hashCode follows the same rules.
            if (eventType != null && eventType == edf.getEventType()
                    && (fieldName == null ? edf.getFieldName() == null : fieldName.equals(edf.getFieldName())))
            {
                rc = true;
            }
        }
        return rc;
    }
    
    @Override
    public int hashCode()
    {
        // Uses identityHashCode because equals compares the types by reference. This keeps equal
        // filters hashing alike while the pattern is left out of both.
        return 31 * System.identityHashCode(eventType) + (fieldName == null ? 0 : fieldName.hashCode());
    }

    private void readObject(ObjectInputStream inStream) throws IOException, ClassNotFoundException {

        int version = 0;
        // The stream is buffered and marked so the read of the leading version int can be undone
        // if it fails.
        BufferedInputStream bis = new BufferedInputStream(inStream);
        bis.mark(256);
        DataInputStream dis = new DataInputStream(bis);
        try {
            // Reads the int that writeObject puts before the default fields. This read must come
            // first, so both methods must keep the same order.
            version = dis.readInt();
        } catch (Exception e) {
            // On failure, the stream is rewound and version stays 0, which is then handled as
            // VERSION.
            dis.reset();
        }
        switch (version) {
        case VERSION:
            inStream.defaultReadObject();
            break;
        default:
            // Any version other than VERSION aborts deserialization with an IOException.
            throw new IOException("Unknown Version :" + version);
        }
    }

    private void writeObject(ObjectOutputStream outStream) throws IOException {
        outStream.writeInt(VERSION);
        outStream.defaultWriteObject();
    }

    public String getFieldName() {
        return fieldName;
    }

    public Object clone()
    {
        EventFieldFilter clone = null;
        try
        {
            // Shallow copy: the clone shares the same EventType and String objects, all of which
            // this class never changes.
            clone = (EventFieldFilter)super.clone();
        }
        catch (CloneNotSupportedException ex)
        {
        }

        // Returns null if super.clone throws CloneNotSupportedException.
        return clone;
    }
    
    @Override
    public String toString(){
        // Dereferences eventType, so a filter with a null type cannot be printed this way.
        StringBuilder sb = new StringBuilder("-- Event Type Code = ").append(eventType.getCode()).append(" ")
            .append("Field Name = ").append(fieldName).append(" ")
            .append("Description Contains = ").append(containPattern).append(" --");

        return sb.toString();
    }

    public boolean eventPasses(Event event) {

        boolean rc = false;
        // Throws if the event's sub-type id is null, unless the filter's type code is 0.
        int mappedSubTypeID = getMappedSubTypeID(event.getEventSubTypeId());
        String patternToBeMatched = getPatternToBeMatched(event);

        if (eventType != null && (eventType.getCode() == mappedSubTypeID) && containPattern != null
                && (patternToBeMatched.indexOf(containPattern.trim()) != -1 || patternToBeMatched.equals(containPattern.trim()))) {
            
            rc = true;
        }

        return rc;
    }

    private String getPatternToBeMatched(Event event) {
        String compareString="";
        
        // Field names must match exactly, including case. The selected field must be non-null, or
        // the indexOf call in eventPasses throws.
        if (fieldName == null)
            compareString=event.getDescription();
        else if(fieldName.equals("Source Address"))
            compareString=event.getSourceAddr();
        else if(fieldName.equals("Source Name"))
            compareString=event.getSourceName();
        else if(fieldName.equals("Description"))
            compareString=event.getDescription();
        else if(fieldName.equals("Node WWN"))
            compareString=event.getNodeWwn();
        else if(fieldName.equals("Module Name"))
            compareString=event.getModule();
        else if(fieldName.equals("Message ID"))
            compareString=event.getMessageId();
        else if(fieldName.equals("Contributor"))
            compareString=event.getContributors();
        else if(fieldName.equals("First Occurrence Host Time"))
            compareString=formatDate(event.getFirstOccurrenceHostTime());
        else if(fieldName.equals("First Occurrence Switch Time"))
            compareString=event.getFirstOccurrenceSwitchTime().toString().trim();
        else if(fieldName.equals("Last Occurrence Host Time"))
            compareString=formatDate(event.getLastOccurrenceHostTime());
        else if(fieldName.equals("Last Occurrence Switch Time"))
            compareString=event.getLastOccurrenceSwitchTime().toString().trim();
        else 
            compareString=event.getDescription();

        return compareString;
    }

    private int getMappedSubTypeID(Integer subTypeID) {
        int subType = 0;

        // A filter type code of 0 makes this return 0, which always equals that code, so such a
        // filter matches events of every sub-type.
        if ((eventType != null) && (eventType.getCode() == 0))
            return subType;

        // Each range folds a block of sub-type ids into one application sub-type value. For
        // example, 2035 becomes the ZONING value and 2415 becomes USER_CREDENTIAL_AUTHENTICATION.
        if (subTypeID.intValue() >= 2010 && subTypeID.intValue() <= 2029) {
            subType = ApplicationEventSubType.FAULT_MANAGEMENT.valueOf();
        } else if (subTypeID.intValue() >= 2030 && subTypeID.intValue() <= 2049) {
            subType = ApplicationEventSubType.ZONING.valueOf();
        } else if (subTypeID.intValue() >= 2050 && subTypeID.intValue() <= 2069) {
            subType = ApplicationEventSubType.CONFIG_MANAGEMENT.valueOf();
        } else if (subTypeID.intValue() >= 2070 && subTypeID.intValue() <= 2089) {
            subType = ApplicationEventSubType.TECH_SUPPORT.valueOf();
        }  else if (subTypeID.intValue() >= 2140 && subTypeID.intValue() <= 2199) {
            subType = ApplicationEventSubType.PERFORMANCE.valueOf();
        } else if (subTypeID.intValue() >= 2200 && subTypeID.intValue() <= 2229) {
            subType = ApplicationEventSubType.FABRIC_DELETED.valueOf();
        } else if (subTypeID.intValue() >= 2350 && subTypeID.intValue() <= 2359) {
            subType = ApplicationEventSubType.CALL_HOME.valueOf();
        } else if (subTypeID.intValue() >= 2400 && subTypeID.intValue() <= 2420) {
           subType = ApplicationEventSubType.USER_CREDENTIAL_AUTHENTICATION.valueOf();
        } else if (subTypeID.intValue() >= 2600 && subTypeID.intValue() <= 2699) {
            subType = ApplicationEventSubType.DATA_ENCRYPTION.valueOf();
        }  else {
            // Ids outside every listed range, such as 2100, are compared unchanged.
            subType = subTypeID.intValue();
        }

        return subType;
    }

    public String formatDate(Date date){
        // need to add the timezone offset to the given time.
        GregorianCalendar cal = new GregorianCalendar();
        cal.setTimeInMillis(date.getTime());
        // Shifts the instant by the default zone's raw and daylight offsets in effect at that
        // time. Date.toString then formats the result in the default zone. With a +1 hour zone and
        // no daylight saving, 12:00 UTC is passed on as 13:00 UTC.
        Date localTime = new Date(
                date.getTime() +
                cal.get(Calendar.ZONE_OFFSET) +
                cal.get(Calendar.DST_OFFSET));
        
        return localTime.toString();
        
    }
}
