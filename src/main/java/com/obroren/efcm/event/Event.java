package com.obroren.efcm.event;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.log.EventFormatter;
import com.obroren.efcm.util.IImmutable;
import com.obroren.efcm.util.IPubliclyCloneable;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * This class represents an EFCM event.
 * 
 */
public class Event implements IPubliclyCloneable, IImmutable {

    static final long serialVersionUID = 1L;

    /**
     * Version of this class. Changes when the serialized form changes.
     */
    static final int _VERSION = 1;

    /**
     * Logical name of the event.
     */
    private String _definitionName = null;

    /**
     * Event's type, represented as an <tt>EventType</tt>object.
     */
    private EventType _type;

    /**
     * Event's level, represented as an <tt>EventLevel</tt>object.
     */
    private EventLevel _level;

    /**
     * Event's description.
     */
    private String _description = null;

    /**
     * The time on the EFCM Server at which the Event was generated, stored as
     * the number of milliseconds in standard epoch representation.
     */
    private long _timestamp = 0;

    /**
     * Map of field key (name) to field object.
     */
    private Map _fieldMap = null;

    /**
     * The description field contained in the fieldMap.
     */
    private Field _descriptionField = null;

    /**
     * The type field contained in the fieldMap.
     */
    private Field _typeField = null;

    /**
     * The level field contained in the fieldMap.
     */
    private Field _levelField = null;

    /**
     * Will Email be sent for this event
     */
    private transient boolean _isEmailEnable = true;


    /**
     * Constructor.
     * 
     * @param type Event type
     * @param definitionName String representing definition name held
     * at the event log.
     * @param description Event description
     * @param fields List of Field objects associated with the Event
     */
    public Event(EventType type,
                 String definitionName,
                 String description,
                 List fields)
    {
        this(type, definitionName, description, fields, 
             System.currentTimeMillis(), EventLevel.INFORMATIONAL);
    }


    /**
     * Constructor.
     * 
     * @param type Event type
     * @param definitionName String representing definition name held
     * at the event log.
     * @param description Event description
     * @param fields List of Field objects associated with the Event
     * @param timestamp The time that the Event occurred in milliseconds in 
     * standard epoch representation.
     */
    public Event(EventType type,
                 String definitionName,
                 String description,
                 List fields, 
                 long timestamp)
    {
        this(type, definitionName, description, fields, 
                timestamp, EventLevel.INFORMATIONAL);
    }


    /**
     * Constructor.
     * 
     * @param type Event type
     * @param definitionName String representing definition name held
     * at the event log.
     * @param description Event description
     * @param fields List of Field objects associated with the Event
     * @param level EventLevel
     */
    public Event(EventType type,
                 String definitionName,
                 String description,
                 List fields, 
                 EventLevel level)
    {
        this(type, definitionName, description, fields, 
             System.currentTimeMillis(), level);
    }



    /**
     * Constructor.
     * 
     * @param type Event type
     * @param definitionName String representing definition name held
     * at the event log.
     * @param description Event description
     * @param fields List of Field objects associated with the Event
     * @param timestamp The time that the Event occurred in milliseconds in 
     * standard epoch representation.
     * @param level EventLevel
     */
    public Event(EventType type,
                 String definitionName,
                 String description,
                 List fields, 
                 long timestamp,
                 EventLevel level)
    {
        _type = type;
        _definitionName = definitionName;
        _description = description;

        _fieldMap = new HashMap();
        if (fields != null) {
            Iterator iter = fields.iterator();
            while (iter.hasNext()) {
                Field field = (Field)iter.next();
                if (field != null) {
                    // Fields are keyed by NAME; with duplicate names the later field replaces the
                    // earlier one.
                    _fieldMap.put(field.NAME, field);
                }
            }
        }
        _timestamp = timestamp;
        _level = level;

        // add on to the counter of Events in
        // the system every time one gets created.
        synchronized (this) {
            _objectCount++;
        }
    }


    /**
     * Returns the event's logical name.
     * 
     * @return the event's logical name
     */
    public String getDefinitionName()
    {
        return _definitionName;
    }


    /**
     * Returns the event's type.
     * 
     * @return the event's type
     */
    public EventType getType()
    {
        return _type;
    }
    
    
    /**
     * Returns the event's level.
     * 
     * @return the event's level
     */
    public EventLevel getLevel() 
    {
        return _level;
    }    


    /**
     * Returns the event's description.
     * 
     * @return the event's description
     */
    public String getDescription()
    {
        return _description;
    }


    /**
     * Returns the event's timestamp.
     * 
     * @return the event's timestamp
     */
    public long getTimeStamp()
    {
        return _timestamp;
    }

    /**
     * Will Email get send for this event
     * 
     * @return boolean
     */
    public boolean isEmailEnable()
    {
        return _isEmailEnable;
    }

    /**
     * Set whether Email is sent for this Event
     * 
     * @param isEmailEnable true to send Email
     */
    public void setEmailEnable(boolean isEmailEnable)
    {
        _isEmailEnable = isEmailEnable;
    }

    /**
     * Returns the value of the object respective to the given field name.
     * 
     * @param fieldName Name of the field
     * @return the value of the field name. If no field is found for the name
     * supplied, null is returned
     */
    public Object getValue(String fieldName) 
    {
        Field field = getField(fieldName);
        if (field == null) {
            return null;
        }
        return field.VALUE;
    }


    /**
     * Returns the <tt>Field</tt> object respective to the given field name.
     * 
     * @param fieldName Name of the desired field
     * @return the field corresponding to the field name, null if no fieldName
     * Field could be found.
     */
    public Field getField(String fieldName) 
    {
        if (fieldName == null) {
            return null;
        }

        // A field-name lookup returns null both for an unknown name and for a null name.
        return (Field)_fieldMap.get(fieldName);
    }


    /** {@inheritDoc}
     * 
     * @see java.lang.Object#equals(java.lang.Object)
     */
    @Override
    public boolean equals(Object obj)
    {
        if (obj instanceof Event) {
            Event toBeCompared = (Event)obj;

            // Test for primitives
            if (_timestamp != toBeCompared._timestamp) {
                return false;
            }

            // test for objects
            if (!_checkForEquals(_definitionName, toBeCompared._definitionName)) {
                return false;
            }
            
            if (!_checkForEquals(_type, toBeCompared._type)) {
                return false;
            }
            
            if (!_checkForEquals(_level, toBeCompared._level)) {
                return false;
            }
            if (!_checkForEquals(_description, toBeCompared._description)) {
                return false;
            }
            if (!_checkForEquals(_descriptionField, toBeCompared._descriptionField)) {
                return false;
            }
            if (!_checkForEquals(_typeField, toBeCompared._typeField)) {
                return false;
            }
            if (!_checkForEquals(_levelField, toBeCompared._levelField)) {
                return false;
            }
            if (!_checkForEquals(_fieldMap, toBeCompared._fieldMap)) {
                return false;
            }
            // If we got here, they are equal
            return true;
        }
        return false;
    }


    /** {@inheritDoc}
     * 
     * @see java.lang.Object#hashCode()
     */
    @Override
    public int hashCode()
    {
        int result = (int)(_timestamp ^ (_timestamp >>> 32));
        result = 31 * result + (_definitionName == null ? 0 : _definitionName.hashCode());
        return result;
    }


    /**
     * Utility method for .equals method.  Used to check to see if two objects 
     * are equal
     * @param source Primary object
     * @param target Object being compared to
     * @return boolean Whether or not objects are equal
     */
    private boolean _checkForEquals(Object source, Object target) {
        if (_isNotNull(source, target)) {
            return source.equals(target);
        }
        // A null value equals only another null value.
        return _isNull(source, target);
    }


    /**
     * Utility method for .equals method.  Used to check to see if both objects 
     * are <b>not</b> null
     * @param source Primary object
     * @param target Object being compared to
     * @return boolean Whether or not both objects are non-null
     */
    private boolean _isNotNull(Object source, Object target) {
        return source != null && target != null;
    }


    /**
     * Utility method for .equals method.  Used to check to see if both objects 
     * are null
     * @param source Primary object
     * @param target Object being compared to
     * @return boolean Whether or not both objects are null
     */
    private boolean _isNull(Object source, Object target) {
        return source == null && target == null;
    }


    /**
     * Get the number of fields associated with this event.
     * 
     * @return the number of fields associated with this event
     */
    public int getFieldCount()
    {
        return _fieldMap.size();
    }


    /**
     * Returns the <tt>Field</tt> objects associated with this event in a
     * list.
     * 
     * @return the <tt>Field</tt> objects associated with this event in a
     * list
     */
    public List getFields() 
    {
        // The list is a fresh copy in HashMap order, so its order is not the order passed to the
        // constructor.
        List fields = new ArrayList();
        Set keys = _fieldMap.keySet();
        Iterator iter = keys.iterator();
        while (iter.hasNext()) {
            Object key = iter.next();
            fields.add(_fieldMap.get(key));
        }
        return fields;
    }


	@Override
	public Object clone() {
        Event clone = null;
        try {
            clone = (Event) super.clone();
        } catch (java.lang.CloneNotSupportedException ex) {
            // Won't happen
        }
	    // give the clone its own field map, since super.clone shares it
        clone._fieldMap = new HashMap();
        Set keys = _fieldMap.keySet();
        Iterator iter = keys.iterator();
        while (iter.hasNext()) {
            Object key = iter.next();
            Field field = (Field) _fieldMap.get(key);
            // Null fields and mismatched keys are logged and left out of the clone, so its field
            // count can be lower.
            if (field == null) {
                Debug.printStackTrace(Debug.WARN, CommonConstants.EVENT_TAG, "Field for key " + key + " is null");
            } else if (! key.equals(field.NAME)) {
                Debug.printStackTrace(Debug.WARN, CommonConstants.EVENT_TAG, "Sanity check failed - Key " + key + " correspondes to Field of name " + field.NAME);
            } else {
                clone._fieldMap.put(field.NAME, field);
            }
        }
		return clone;
	}


    /** {@inheritDoc}
     * 
     * @see java.lang.Object#toString()
     */
    @Override
    public String toString()
    {
        return EventFormatter.toString(this);
    }
    
    /**
     * The calendar is transient and built lazily from the timestamp, so it is rebuilt after
     * deserialization.
     */
    private transient Calendar _calendar = null;
    private void _setCalendar() {
        if (_calendar == null) {
            _calendar = new GregorianCalendar();
            _calendar.setTimeInMillis(_timestamp);
        }
    }
    
    public int getYear() {
        _setCalendar();
        return _calendar.get(Calendar.YEAR);
    }
    
    public int getMonthOfYear() {
        _setCalendar();
        // Calendar.MONTH is zero-based, so January returns 0.
        return _calendar.get(Calendar.MONTH);
    }
    
    public int getDayOfWeek() {
        _setCalendar();
        return _calendar.get(Calendar.DAY_OF_WEEK);
    }
    
    public int getDayOfMont() {
        _setCalendar();
        return _calendar.get(Calendar.DAY_OF_MONTH);
    }
    
    public int getWeekOfMonth() {
        _setCalendar();
        // DAY_OF_WEEK_IN_MONTH counts occurrences of the weekday; the 8th to 14th return 2.
        return _calendar.get(Calendar.DAY_OF_WEEK_IN_MONTH);
    }
    
    public int getHourOfDay() {
        _setCalendar();
        return _calendar.get(Calendar.HOUR_OF_DAY);
    }
    
    public int getMinute() {
        _setCalendar();
        return _calendar.get(Calendar.MINUTE);
    }
    
    public Calendar getCalendar() {
        _setCalendar();
        // The cached calendar object itself is returned, so a caller changing it changes every
        // later getter result.
        return _calendar;
    }


	private void readObject(ObjectInputStream inStream) throws IOException,
    ClassNotFoundException {
		int version = _VERSION;
		// Read in and process the version
		BufferedInputStream bis = new BufferedInputStream(inStream);
		// Marking the stream lets it be rewound if the leading version integer cannot be read.
		bis.mark(256);
		DataInputStream dis = new DataInputStream(bis);
		try {
			// essentially peek inside the object stream for a version number
			version = dis.readInt(); // Version Id
		} catch (Exception e) {
			dis.reset();
		}

		// Upgrade to the current version by case incrementing
		switch (version) {
		// Version 0 and the current version read the same way.
		case 0:
		case _VERSION:
			// Fields are read after the version integer that writeObject put first.
			inStream.defaultReadObject();
			_isEmailEnable = true;
			// add on to the counter of Events in
			// the system every time one gets created.
			synchronized (this) {
				_objectCount++;
			}
			break;
		default:
			// Any other version is rejected.
			throw new IOException("Unknown Version :" + version);
		}
	}


	private void writeObject(ObjectOutputStream aOutputStream)
			throws IOException {
		// The version must be written before the default fields, so readObject can read it first.
		aOutputStream.writeInt(_VERSION); // Version Id
		aOutputStream.defaultWriteObject();
	}

    /**
     * Keeping track of the number of Event objects in the system.
     */
    private static int _objectCount = 0;
    
    /**
     * Returns the number of Event objects in the 
     * system memory heap at any given time.
     */
    public static int getObjectCount()
    {
        return _objectCount;
    }
    
    /**
     * Finalizer method.  Overridden in order to accurately reflect
     * how many Event objects are in the system at a given time.
     * 
     * @see java.lang.Object#finalize()
     */
    @Override
    public void finalize()
    {
        // For Debug information
        synchronized (this) {
            // The count drops only when the collector runs finalize, so it lags behind the actual
            // number of live events.
            _objectCount--;
        }
    }
    
    public static void main(String[] args)
    {
        Event event = new Event(EventType.SUPERVISORY, "SUPERVISORY", "To test time utility", null);
        System.out.println("Year: " + event.getYear());
        System.out.println("Month: " + event.getMonthOfYear());
        System.out.println("Week of month: " + event.getWeekOfMonth());
        System.out.println("Day of month: " + event.getDayOfMont());
        System.out.println("Day of week: " + event.getDayOfWeek());
        System.out.println("Hour of day: " + event.getHourOfDay());
        System.out.println("Minute: " + event.getMinute());


        Calendar cal = new GregorianCalendar(2003, 1, 10);
        Calendar eventCal = event.getCalendar();
        if (eventCal.before(cal)) {
        }

    }
}
