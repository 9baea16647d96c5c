/*
 * Pairs one EventType with one EventLevel, and predefines combination constants for many event
 * types, each in the levels it is used with. Callers pick a constant or build a new pair. They
 * then read the two parts back, compare pairs, or fetch a display name through an
 * IResourceManager. Equality and hashing work on the numeric codes of the two parts, so a freshly
 * built pair matches the constant with the same type and level. Only the constructor assigns the
 * two fields, so an instance does not change after creation.
 */
package com.obroren.efcm.event;

import com.obroren.efcm.framework.client.resource.resourcemgr.IResourceManager;

/**
 * This class wraps an EventType & EventLevel together.
 * @see EventType
 * @see EventLevel
 */
public class EventCombination
{
    /**
     * Defines each unique possibility of an EventType
     */
    /** USER ACTION */
    public static final EventCombination USER_ACTION_INFORMATIONAL = new EventCombination(
        EventType.USER_ACTION,
        EventLevel.INFORMATIONAL);
    /**
     * Each constant is its own instance, but equals compares only the type and level codes. So new
     * EventCombination(EventType.USER_ACTION, EventLevel.WARNING) built elsewhere equals this
     * constant, and it hashes the same when built from the same EventType object.
     */
    public static final EventCombination USER_ACTION_WARNING = new EventCombination(
        EventType.USER_ACTION,
        EventLevel.WARNING);
    /**
     * The constants are created while this class initializes, which reads the EventType and
     * EventLevel constants first; nothing here depends on the order of these declarations.
     */
    public static final EventCombination USER_ACTION_FATAL = new EventCombination(
        EventType.USER_ACTION,
        EventLevel.FATAL);

    /** SOFTWARE_EXCEPTION */
    public static final EventCombination SOFTWARE_EXCEPTION_INFORMATIONAL = new EventCombination(
        EventType.SOFTWARE_EXCEPTION,
        EventLevel.INFORMATIONAL);
    /**
     * Within a group the level constants are independent objects, so adding or removing one level
     * leaves its siblings untouched.
     */
    public static final EventCombination SOFTWARE_EXCEPTION_WARNING = new EventCombination(
        EventType.SOFTWARE_EXCEPTION,
        EventLevel.WARNING);
    public static final EventCombination SOFTWARE_EXCEPTION_FATAL = new EventCombination(
        EventType.SOFTWARE_EXCEPTION,
        EventLevel.FATAL);

    /** PERFORMANCE */
    public static final EventCombination PERFORMANCE_INFORMATIONAL = new EventCombination(
        EventType.PERFORMANCE,
        EventLevel.INFORMATIONAL);
    /**
     * This group declares FATAL before WARNING; the declaration order has no effect on behaviour.
     */
    public static final EventCombination PERFORMANCE_FATAL = new EventCombination(
        EventType.PERFORMANCE,
        EventLevel.FATAL);
    public static final EventCombination PERFORMANCE_WARNING = new EventCombination(
        EventType.PERFORMANCE,
        EventLevel.WARNING);

    /** EVENT_MANAGEMENT */
    public static final EventCombination EVENT_MANAGEMENT_INFORMATIONAL = new EventCombination(
        EventType.EVENT_MANAGEMENT,
        EventLevel.INFORMATIONAL);
    public static final EventCombination EVENT_MANAGEMENT_FATAL = new EventCombination(
        EventType.EVENT_MANAGEMENT,
        EventLevel.FATAL);
    public static final EventCombination EVENT_MANAGEMENT_WARNING = new EventCombination(
        EventType.EVENT_MANAGEMENT,
        EventLevel.WARNING);

    /** FABRIC */
    public static final EventCombination FABRIC_INFORMATIONAL = new EventCombination(
        EventType.FABRIC,
        EventLevel.INFORMATIONAL);
    /**
     * The one-line form builds exactly the same kind of object as the multi-line declarations
     * above.
     */
    public static final EventCombination FABRIC_WARNING = new EventCombination(EventType.FABRIC, EventLevel.WARNING);
    public static final EventCombination FABRIC_FATAL = new EventCombination(EventType.FABRIC, EventLevel.FATAL);

    /** PRODUCT_AUDIT */
    public static final EventCombination MCDATA_PRODUCT_AUDIT_INFORMATIONAL = new EventCombination(
        EventType.MCDATA_PRODUCT_AUDIT,
        EventLevel.INFORMATIONAL);
    public static final EventCombination MCDATA_PRODUCT_AUDIT_WARNING = new EventCombination(
        EventType.MCDATA_PRODUCT_AUDIT,
        EventLevel.WARNING);
    public static final EventCombination MCDATA_PRODUCT_AUDIT_FATAL = new EventCombination(
        EventType.MCDATA_PRODUCT_AUDIT,
        EventLevel.FATAL);

    /**
     * MCDATA_PRODUCT_EVENT is a different EventType from MCDATA_PRODUCT_AUDIT above, so these
     * constants equal the audit ones only if the two types share a code.
     */
    public static final EventCombination MCDATA_PRODUCT_EVENT_FATAL = new EventCombination(
        EventType.MCDATA_PRODUCT_EVENT,
        EventLevel.FATAL);
    public static final EventCombination MCDATA_PRODUCT_EVENT_WARNING = new EventCombination(
        EventType.MCDATA_PRODUCT_EVENT,
        EventLevel.WARNING);
    public static final EventCombination MCDATA_PRODUCT_EVENT_INFORMATIONAL = new EventCombination(
        EventType.MCDATA_PRODUCT_EVENT,
        EventLevel.INFORMATIONAL);

    public static final EventCombination MCDATA_PRODUCT_LINK_INCIDENT_FATAL = new EventCombination(
        EventType.MCDATA_PRODUCT_LINK_INCIDENT,
        EventLevel.FATAL);
    public static final EventCombination MCDATA_PRODUCT_LINK_INCIDENT_WARNING = new EventCombination(
        EventType.MCDATA_PRODUCT_LINK_INCIDENT,
        EventLevel.WARNING);
    public static final EventCombination MCDATA_PRODUCT_LINK_INCIDENT_INFORMATIONAL = new EventCombination(
        EventType.MCDATA_PRODUCT_LINK_INCIDENT,
        EventLevel.INFORMATIONAL);

    public static final EventCombination MCDATA_PRODUCT_OPEN_TRUNKING_INFORMATIONAL = new EventCombination(
        EventType.MCDATA_PRODUCT_OPEN_TRUNKING,
        EventLevel.INFORMATIONAL);
    public static final EventCombination MCDATA_PRODUCT_OPEN_TRUNKING_WARNING = new EventCombination(
        EventType.MCDATA_PRODUCT_OPEN_TRUNKING,
        EventLevel.WARNING);
    public static final EventCombination MCDATA_PRODUCT_OPEN_TRUNKING_FATAL = new EventCombination(
        EventType.MCDATA_PRODUCT_OPEN_TRUNKING,
        EventLevel.FATAL);

    /**
     * PRODUCT_THRESHOLD_ALERT and MCDATA_PRODUCT_THRESHOLD_ALERT, further down, are separate types
     * with separate constant sets.
     */
    public static final EventCombination PRODUCT_THRESHOLD_ALERT_INFORMATIONAL = new EventCombination(
        EventType.PRODUCT_THRESHOLD_ALERT,
        EventLevel.INFORMATIONAL);
    public static final EventCombination PRODUCT_THRESHOLD_ALERT_WARNING = new EventCombination(
        EventType.PRODUCT_THRESHOLD_ALERT,
        EventLevel.WARNING);
    public static final EventCombination PRODUCT_THRESHOLD_ALERT_FATAL = new EventCombination(
        EventType.PRODUCT_THRESHOLD_ALERT,
        EventLevel.FATAL);

    /**
     * The constant names drop the _EVENT suffix of the type they use,
     * EventType.DEVICE_STATUS_EVENT.
     */
    public static final EventCombination DEVICE_STATUS_INFORMATIONAL = new EventCombination(
        EventType.DEVICE_STATUS_EVENT,
        EventLevel.INFORMATIONAL);
    public static final EventCombination DEVICE_STATUS_WARNING = new EventCombination(
        EventType.DEVICE_STATUS_EVENT,
        EventLevel.WARNING);
    public static final EventCombination DEVICE_STATUS_FATAL = new EventCombination(
        EventType.DEVICE_STATUS_EVENT,
        EventLevel.FATAL);

    public static final EventCombination FAULT_MANAGEMENT_INFORMATIONAL = new EventCombination(
        EventType.FAULT_MANAGEMENT,
        EventLevel.INFORMATIONAL);
    public static final EventCombination FAULT_MANAGEMENT_WARNING = new EventCombination(
        EventType.FAULT_MANAGEMENT,
        EventLevel.WARNING);
    public static final EventCombination FAULT_MANAGEMENT_FATAL = new EventCombination(
        EventType.FAULT_MANAGEMENT,
        EventLevel.FATAL);

    public static final EventCombination ZONING_INFORMATIONAL = new EventCombination(
        EventType.ZONING,
        EventLevel.INFORMATIONAL);
    public static final EventCombination ZONING_WARNING = new EventCombination(EventType.ZONING, EventLevel.WARNING);
    public static final EventCombination ZONING_FATAL = new EventCombination(EventType.ZONING, EventLevel.FATAL);

    public static final EventCombination DATA_ENCRYPTION_INFORMATIONAL = new EventCombination(
        EventType.DATA_ENCRYPTION,
        EventLevel.INFORMATIONAL);
    public static final EventCombination DATA_ENCRYPTION_WARNING = new EventCombination(
        EventType.DATA_ENCRYPTION,
        EventLevel.WARNING);
    public static final EventCombination DATA_ENCRYPTION_FATAL = new EventCombination(
        EventType.DATA_ENCRYPTION,
        EventLevel.FATAL);

    public static final EventCombination AUTHENTICATION_INFORMATIONAL = new EventCombination(
        EventType.AUTHENTICATION,
        EventLevel.INFORMATIONAL);
    public static final EventCombination AUTHENTICATION_WARNING = new EventCombination(
        EventType.AUTHENTICATION,
        EventLevel.WARNING);
    public static final EventCombination AUTHENTICATION_FATAL = new EventCombination(
        EventType.AUTHENTICATION,
        EventLevel.FATAL);

    /**
     * These use EventType.CALL_HOME, while the CALLHOME_* constants below use
     * EventType.CALLHOME_EVENT. The two sets are equal only if those types share a code.
     */
    public static final EventCombination CALL_HOME_INFORMATIONAL = new EventCombination(
        EventType.CALL_HOME,
        EventLevel.INFORMATIONAL);
    public static final EventCombination CALL_HOME_WARNING = new EventCombination(
        EventType.CALL_HOME,
        EventLevel.WARNING);
    public static final EventCombination CALL_HOME_FATAL = new EventCombination(EventType.CALL_HOME, EventLevel.FATAL);

    public static final EventCombination SECURITY_INFORMATIONAL = new EventCombination(
        EventType.SECURITY,
        EventLevel.INFORMATIONAL);
    public static final EventCombination SECURITY_WARNING = new EventCombination(
        EventType.SECURITY,
        EventLevel.WARNING);
    public static final EventCombination SECURITY_FATAL = new EventCombination(EventType.SECURITY, EventLevel.FATAL);

    public static final EventCombination TECH_SUPPORT_INFORMATIONAL = new EventCombination(
        EventType.TECH_SUPPORT,
        EventLevel.INFORMATIONAL);
    public static final EventCombination TECH_SUPPORT_WARNING = new EventCombination(
        EventType.TECH_SUPPORT,
        EventLevel.WARNING);
    public static final EventCombination TECH_SUPPORT_FATAL = new EventCombination(
        EventType.TECH_SUPPORT,
        EventLevel.FATAL);

    public static final EventCombination APP_DEV_COMM_FATAL = new EventCombination(
        EventType.APP_DEV_COMM,
        EventLevel.FATAL);
    public static final EventCombination APP_DEV_COMM_WARNING = new EventCombination(
        EventType.APP_DEV_COMM,
        EventLevel.WARNING);
    public static final EventCombination APP_DEV_COMM_INFORMATIONAL = new EventCombination(
        EventType.APP_DEV_COMM,
        EventLevel.INFORMATIONAL);

    public static final EventCombination SNMP_TRAP_FATAL = new EventCombination(EventType.SNMP_TRAP, EventLevel.FATAL);
    public static final EventCombination SNMP_TRAP_WARNING = new EventCombination(
        EventType.SNMP_TRAP,
        EventLevel.WARNING);
    public static final EventCombination SNMP_TRAP_INFORMATIONAL = new EventCombination(
        EventType.SNMP_TRAP,
        EventLevel.INFORMATIONAL);

    /**
     * Despite the similar name, this set is built on EventType.CALLHOME_EVENT, not on
     * EventType.CALL_HOME.
     */
    public static final EventCombination CALLHOME_FATAL = new EventCombination(
        EventType.CALLHOME_EVENT,
        EventLevel.FATAL);
    public static final EventCombination CALLHOME_WARNING = new EventCombination(
        EventType.CALLHOME_EVENT,
        EventLevel.WARNING);
    public static final EventCombination CALLHOME_INFORMATIONAL = new EventCombination(
        EventType.CALLHOME_EVENT,
        EventLevel.INFORMATIONAL);

    /**
     * INTER_APP_COMM gets only a WARNING constant here. Other levels must be built with the
     * constructor.
     */
    public static final EventCombination INTER_APP_COMM_WARNING = new EventCombination(
        EventType.INTER_APP_COMM,
        EventLevel.WARNING);

    /**
     * POLICY_TRIGGER has FATAL and INFORMATIONAL constants but no WARNING one.
     */
    public static final EventCombination POLICY_TRIGGER_FATAL = new EventCombination(
        EventType.POLICY_TRIGGER,
        EventLevel.FATAL);
    public static final EventCombination POLICY_TRIGGER_INFORMATIONAL = new EventCombination(
        EventType.POLICY_TRIGGER,
        EventLevel.INFORMATIONAL);

    /**
     * POLICY_TRIGGERED, a separate type from POLICY_TRIGGER, has INFORMATIONAL and WARNING
     * constants but no FATAL one.
     */
    public static final EventCombination POLICY_TRIGGERED_INFORMATIONAL = new EventCombination(
        EventType.POLICY_TRIGGERED,
        EventLevel.INFORMATIONAL);
    public static final EventCombination POLICY_TRIGGERED_WARNING = new EventCombination(
        EventType.POLICY_TRIGGERED,
        EventLevel.WARNING);

    /**
     * SESSION has only an INFORMATIONAL constant.
     */
    public static final EventCombination SESSION_INFORMATIONAL = new EventCombination(
        EventType.SESSION,
        EventLevel.INFORMATIONAL);

    public static final EventCombination TEMPLATE_REGISTER_FATAL = new EventCombination(
        EventType.TEMPLATE_REGISTER,
        EventLevel.FATAL);
    public static final EventCombination TEMPLATE_REGISTER_WARNING = new EventCombination(
        EventType.TEMPLATE_REGISTER,
        EventLevel.WARNING);
    public static final EventCombination TEMPLATE_REGISTER_INFORMATIONAL = new EventCombination(
        EventType.TEMPLATE_REGISTER,
        EventLevel.INFORMATIONAL);

    /** MCDATA EVENT SUB TYPES WITH SEVERITY */
    public static final EventCombination MCDATA_PRODUCT_HARDWARE_FATAL = new EventCombination(
        EventType.MCDATA_PRODUCT_HARDWARE,
        EventLevel.FATAL);
    public static final EventCombination MCDATA_PRODUCT_HARDWARE_WARNING = new EventCombination(
        EventType.MCDATA_PRODUCT_HARDWARE,
        EventLevel.WARNING);
    public static final EventCombination MCDATA_PRODUCT_HARDWARE_INFORMATIONAL = new EventCombination(
        EventType.MCDATA_PRODUCT_HARDWARE,
        EventLevel.INFORMATIONAL);

    public static final EventCombination MCDATA_PRODUCT_THRESHOLD_ALERT_FATAL = new EventCombination(
        EventType.MCDATA_PRODUCT_THRESHOLD_ALERT,
        EventLevel.FATAL);
    public static final EventCombination MCDATA_PRODUCT_THRESHOLD_ALERT_WARNING = new EventCombination(
        EventType.MCDATA_PRODUCT_THRESHOLD_ALERT,
        EventLevel.WARNING);
    public static final EventCombination MCDATA_PRODUCT_THRESHOLD_ALERT_INFORMATIONAL = new EventCombination(
        EventType.MCDATA_PRODUCT_THRESHOLD_ALERT,
        EventLevel.INFORMATIONAL);
    // end mcdata event severity

    /** ETHERNET EVENT */
    public static final EventCombination ETHERNET_EVENT_WARNING = new EventCombination(
        EventType.ETHERNET_EVENT,
        EventLevel.WARNING);
    
    /** DEVICE OPERATION STATUS*/
    public static final EventCombination DEVICE_OPERATION_STATUS_INFORMATIONAL = new EventCombination(
    	    EventType.DEVICE_OPERATION_STATUS,
            EventLevel.INFORMATIONAL);

    /**
     * As with DEVICE_STATUS, the constant names omit the _EVENT suffix of
     * EventType.CONFIG_MANAGEMENT_EVENT.
     */
    public static final EventCombination CONFIG_MANAGEMENT_INFORMATIONAL = new EventCombination(EventType.CONFIG_MANAGEMENT_EVENT,
            EventLevel.INFORMATIONAL);
    
    public static final EventCombination CONFIG_MANAGEMENT_WARNING = new EventCombination(EventType.CONFIG_MANAGEMENT_EVENT,
            EventLevel.WARNING);
    
    public static final EventCombination CONFIG_MANAGEMENT_FATAL = new EventCombination(EventType.CONFIG_MANAGEMENT_EVENT,
            EventLevel.FATAL);
    
    // just a combination of EventType and EventLevel
    private EventType eventType;
    /**
     * Neither field is checked for null. equals, hashCode, toString and getLocalizedSubTypeName
     * all dereference both, so callers must pass non-null values.
     */
    private EventLevel eventLevel;

    /**
     * Create an EventType-EventLevel combination.
     */
    public EventCombination(EventType type, EventLevel level)
    {
        // Stores the arguments as given, with no validation or copying.
        this.eventType = type;
        this.eventLevel = level;
    }

    public EventType getEventType()
    {
        return eventType;
    }

    public EventLevel getEventLevel()
    {
        return eventLevel;
    }

    /**
     * The resource key for the name of this event combination is:
     * ${eventTypeLocalizationKey}.${eventLevelName}
     */
    public String getLocalizedSubTypeName(IResourceManager rm)
    {
        // The key is the type's localization key, a dot, then the level name. A type key K with
        // level name N looks up "K.N" in the supplied resource manager.
        return rm.getString(eventType.getLocalizationKey() + "." + eventLevel.getName());
    }

    public boolean equals(Object _obj)
    {
        boolean isEqual = false;
        // The instanceof test also accepts subclasses of EventCombination.
        if (!(_obj == null) && (_obj instanceof EventCombination))
        {
            EventCombination comb = (EventCombination) _obj;
            // Two combinations match when both type codes and both level codes are equal, whatever
            // objects hold them. A type code of 4 with level code 2 matches any other pair with
            // codes 4 and 2.
            if (eventType.getCode() == comb.getEventType().getCode() &&
                eventLevel.getCode() == comb.getEventLevel().getCode())
            {
                isEqual = true;
            }
        }

        return isEqual;
    }

    public String toString()
    {
        // With type code 4 and level code 2, this gives "Event Type Code = 4 Event Level Code =
        // 2".
        StringBuilder sb = new StringBuilder("Event Type Code = ").append(eventType.getCode()).append(" ")
            .append("Event Level Code = ").append(eventLevel.getCode());

        return sb.toString();
    }

    public int hashCode()
    {
        // Multiplies the two codes and adds the type's own hashCode. With type code 4 and level
        // code 2, the result is 8 plus eventType.hashCode().
        return eventType.getCode() * eventLevel.getCode() + eventType.hashCode();
    }

}
