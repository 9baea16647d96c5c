/*
 * Defines the event types as enumeration constants, each a display name and an integer code. Most
 * codes come from the EventTypeConstants subtype enums and the rest are literals. Lookups by name
 * or code go through AbstractEnumeration under this class's name. EventFilter resolves mapped
 * subtype IDs with getEventType(int) and uses the constants as keys of its type/level table.
 * toString shows a localized name when a resource exists for the constant's key, and serialization
 * uses the same version-int scheme as EventLevel.
 */
package com.obroren.efcm.event;

import com.obroren.efcm.fault.dto.EventTypeConstants.ApplicationEventSubType;
import com.obroren.efcm.fault.dto.EventTypeConstants.SecurityEventSubType;
import com.obroren.efcm.fault.dto.EventTypeConstants.SwitchEventSubType;
import com.obroren.efcm.framework.client.resource.resourcemgr.CommonResourceManager;
import com.obroren.efcm.util.AbstractEnumeration;
import com.obroren.efcm.util.IEnumeration;
import com.obroren.efcm.util.IImmutable;
import com.obroren.efcm.util.IPubliclyCloneable;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class EventType extends AbstractEnumeration implements IPubliclyCloneable, IEnumeration,
        IImmutable {
    static final long serialVersionUID = 1L;
    private static final int VERSION = 1;
    
    /**
     * Private constructor. Disallows this class from being instantiated directly.
     * 
     * @param name
     *            The name of the enumeration.
     * @param code
     *            The code of the enumeration.
     */
    private EventType(String name, int code) {
        super(name, code);
    }

    /**
     * Several constants share a display name (CALL_HOME and CALLHOME_EVENT, EVENT_MANAGEMENT and
     * POLICY_TRIGGER, PRODUCT_THRESHOLD_ALERT and MCDATA_PRODUCT_THRESHOLD_ALERT), so a lookup by
     * one of those names can return only one constant of each pair.
     */
    public static EventType getEventType(String name) {
        return (EventType) AbstractEnumeration.getEnumeration(EventType.class.getName(), name);
    }

    /**
     * EventFilter passes the output of getMappedSubType here, so for its mapped ID ranges the code
     * is an ApplicationEventSubType value such as FAULT_MANAGEMENT or DATA_ENCRYPTION.
     */
    public static EventType getEventType(int code) {
        return (EventType) AbstractEnumeration.getEnumeration(EventType.class.getName(), code);
    }

    public static int getEventTypeCount() {
        return AbstractEnumeration.getEnumerationCount(EventType.class.getName());
    }

    /**
     *  Returns a localized string corresponding to this Enumeration.
     */
    @Override
    public String toString() {
    	
    	String localizedStringKey = getLocalizationKey();
        String localizedString = null;
    	
    	// A null or blank key skips the resource lookup and the plain name is returned.
    	if(localizedStringKey != null && localizedStringKey.trim().length() > 0)
        {
    		localizedString = CommonResourceManager.getInstance().getString( localizedStringKey );
    		if ( localizedString.indexOf(localizedStringKey) != -1 )
    	    {
    			// the lookup result still contains the key, so fall back to the name
    			localizedString = getName();
    	    }        
        }
    	else
    	{
    		localizedString = getName();
    	}
    	
    	return localizedString;
    }
    
    // Event Type List
    public static final EventType USER_ACTION = new EventType("User Action Event",
            ApplicationEventSubType.USER_ACTION.valueOf());
    /**
     * Codes for these constants come from the EventTypeConstants subtype enums, so changing a
     * value there changes which events resolve to the type here and which table entries match in
     * EventFilter.
     */
    public static final EventType SOFTWARE_EXCEPTION = new EventType("Software Exception Event",
            ApplicationEventSubType.SOFTWARE_EXCEPTION.valueOf());
    public static final EventType PERFORMANCE = new EventType("Performance Event",
            ApplicationEventSubType.PERFORMANCE.valueOf());
    public static final EventType EVENT_MANAGEMENT = new EventType("Event Management Event",
            ApplicationEventSubType.EVENT_MANAGEMENT.valueOf());
    /**
     * FABRIC takes the FABRIC_DELETED subtype value, which is the target of EventFilter's
     * 2200..2229 range, so those IDs resolve to this type.
     */
    public static final EventType FABRIC = new EventType("Fabric Event",
            ApplicationEventSubType.FABRIC_DELETED.valueOf());
    public static final EventType MCDATA_PRODUCT_AUDIT = new EventType("Product Audit Event",
            SwitchEventSubType.PRODUCT_AUDIT.valueOf());
    public static final EventType MCDATA_PRODUCT_EVENT = new EventType("Product Event",
            SwitchEventSubType.PRODUCT_EVENT.valueOf());
    public static final EventType MCDATA_PRODUCT_LINK_INCIDENT = new EventType(
            "Product Link Incident Event", SwitchEventSubType.LINK_INCIDENT.valueOf());
    public static final EventType MCDATA_PRODUCT_OPEN_TRUNKING = new EventType(
            "Product Open Trunking Event", SwitchEventSubType.OPEN_TRUNKING.valueOf());
    /**
     * Takes THRESHOLDS_EXCEEDED's value, while MCDATA_PRODUCT_THRESHOLD_ALERT below uses literal
     * code 19 under the same display name; EventFilter's default type list uses the latter.
     */
    public static final EventType PRODUCT_THRESHOLD_ALERT = new EventType(
            "Product Threshold Alert Event", ApplicationEventSubType.THRESHOLDS_EXCEEDED.valueOf());
    public static final EventType DEVICE_STATUS_EVENT = new EventType("Device Status Event",
            SwitchEventSubType.DEVICE_STATUS.valueOf());
    public static final EventType FAULT_MANAGEMENT = new EventType("Fault Management Event",
            ApplicationEventSubType.FAULT_MANAGEMENT.valueOf());
    public static final EventType ZONING = new EventType("Zoning Event",
            ApplicationEventSubType.ZONING.valueOf());
    public static final EventType DATA_ENCRYPTION = new EventType("Data Encryption Event",
            ApplicationEventSubType.DATA_ENCRYPTION.valueOf());
    /**
     * AUTHENTICATION takes the USER_CREDENTIAL_AUTHENTICATION value, the target of EventFilter's
     * 2400..2420 range.
     */
    public static final EventType AUTHENTICATION = new EventType("Authentication Event",
            ApplicationEventSubType.USER_CREDENTIAL_AUTHENTICATION.valueOf());
    public static final EventType CALL_HOME = new EventType("Call Home Event",
            ApplicationEventSubType.CALL_HOME.valueOf());
    public static final EventType SECURITY = new EventType("Security Event",
            SecurityEventSubType.SECURITY_EVENT.valueOf());
    public static final EventType TECH_SUPPORT = new EventType("Tech Support Event",
            ApplicationEventSubType.TECH_SUPPORT.valueOf());
    /**
     * Code 0 is what EventFilter.getEventFilterSettings falls back to when a type code does not
     * parse.
     */
    public static final EventType NO_EVENT_TYPE = new EventType("All", 0);
    /**
     * Shares the display name "Call Home Event" with CALL_HOME but takes its code from
     * SwitchEventSubType rather than ApplicationEventSubType; EventFilter maps its call-home ID
     * range to the application value, which is CALL_HOME's code.
     */
    public static final EventType CALLHOME_EVENT = new EventType("Call Home Event",
            SwitchEventSubType.CALL_HOME.valueOf());
    public static final EventType ETHERNET_EVENT = new EventType("Ethernet Event",
            SwitchEventSubType.ETHERNET.valueOf());
    /**
     * The constants from SESSION through INTER_APP_COMM use literal codes between 11 and 28
     * instead of EventTypeConstants values.
     */
    public static final EventType SESSION = new EventType("Session Event", 11);
    public static final EventType SNMP_TRAP = new EventType("SNMP Trap Event", 13);
    public static final EventType TEMPLATE_REGISTER = new EventType("Frame Sniffer Event", 14);
    /**
     * Shares its display name with EVENT_MANAGEMENT, so only its code tells it apart.
     */
    public static final EventType POLICY_TRIGGER = new EventType("Event Management Event", 15);
    public static final EventType POLICY_TRIGGERED = new EventType("Event Management Trigger Event",
            16);
    public static final EventType MCDATA_PRODUCT_HARDWARE = new EventType("Product Hardware Event",
            17);
    public static final EventType SUPERVISORY_CLEAR = new EventType("Supervisory Clear Event", 18);
    public static final EventType MCDATA_PRODUCT_THRESHOLD_ALERT = new EventType(
            "Product Threshold Alert Event", 19);
    public static final EventType DEVICE_OPERATION_STATUS = new EventType(
            "Device Operational Status Event", 20);
    public static final EventType USER_DEFINED_EVENT = new EventType("User Defined Event", 21);
    public static final EventType PROVISIONING_EVENT = new EventType("Provisioning Event", 22);
    public static final EventType SUPERVISORY_SECURITY = new EventType("Supervisory Security Event",
            24);
    public static final EventType SUPERVISORY_SECURITY_CLEAR = new EventType(
            "Supervisory Security Clear Event", 25);
    public static final EventType APP_DEV_COMM = new EventType("Product State Event", 26);
    public static final EventType SUPERVISORY = new EventType("Supervisory Event", 27);
    public static final EventType INTER_APP_COMM = new EventType("Client Server Event", 28);

    /**
     * Its code is the target of EventFilter's 2050..2069 range, though this type is not in
     * EventFilter.getDefaultEventTypes.
     */
    public static final EventType CONFIG_MANAGEMENT_EVENT = new EventType("Config Management",
            ApplicationEventSubType.CONFIG_MANAGEMENT.valueOf());

    /**
     * Same scheme as EventLevel: the leading version int is read if possible, and a failed read
     * resets the wrapper and assumes version 1. Versions 0 and 1 read the default fields, and any
     * other version throws IOException.
     */
    private void readObject(ObjectInputStream inStream) throws IOException, ClassNotFoundException {
        int version = 1;
        BufferedInputStream bis = new BufferedInputStream(inStream);
        bis.mark(256);
        DataInputStream dis = new DataInputStream(bis);
        try {
            version = dis.readInt();
        } catch (Exception e) {
            dis.reset();
        }
        switch (version) {
        case 0:
        case VERSION:
            inStream.defaultReadObject();
            return;
        default:
            throw new IOException("Unknown Version :" + version);
        }

    }

    /**
     * Writes VERSION ahead of the default fields, the int that readObject expects first.
     */
    private void writeObject(ObjectOutputStream aOutputStream) throws IOException {
        aOutputStream.writeInt(VERSION);
        aOutputStream.defaultWriteObject();
    }

}
