/*
 * Holds the string keys under which event, trap, audit, supervisory and device or port property
 * values are stored, plus two lookup tables built once when the class is initialized. getDataType
 * turns a field name into a DataType, and getLocalizationKeyByFieldName turns it into a fully
 * qualified key string. Both read private static maps that are filled only by the static blocks
 * below, so no setup call is needed before using them. A name that was never registered gives
 * null. Lookups compare the string value, not the constant, so two constants with the same value
 * share one map entry.
 */
package com.obroren.efcm.datatype;

import java.util.HashMap;
import java.util.Map;

   /**
    * The class is final, so no subclass can add fields. Every constant here is a compile-time
    * String constant, so Java copies its value into each class that uses it. Changing a value here
    * therefore needs those classes recompiled as well.
    */
   public final class FieldNames {
   // -- Declare Event entry Field Names
   public static final String EVENT_TYPE = "Type";

   /**
    * ACTION_TYPE has the same value, "Type", as EVENT_TYPE, so a map keyed by field name cannot
    * tell the two apart. In _fieldNameKeyMap the put for ACTION_TYPE comes after the one for
    * EVENT_TYPE and replaces it. As a result, getLocalizationKeyByFieldName("Type") returns the
    * key that ends in ACTION_TYPE.
    */
   public static final String ACTION_TYPE = "Type";

   public static final String NAME = "Name";

   public static final String SUBNET_MASK = "SubnetMask";

   /**
    * getDataType reports this field as DataType.KEY. No localization key is registered for it, so
    * getLocalizationKeyByFieldName("Key") returns null.
    */
   public static final String KEY = "Key";

   public static final String FABRIC_KEY = "FabricKey";

   /**
    * Registered in both tables. getDataType("PortNumber") returns DataType.INTEGER, and the
    * localization lookup returns the key ending in PORT_NUMBER.
    */
   public static final String PORT_NUMBER = "PortNumber";

   public static final String POLICY_ID = "PolicyID";

   public static final String POLICY_NAME = "PolicyName";

   /**
    * Shares the value "Description" with EVENT_DESCRIPTION, so an entry written under either
    * constant is read back under both.
    */
   public static final String DESCRIPTION = "Description";

   public static final String EXTENDED_EVENT = "ExtendedEvent";

   /**
    * Typed as DataType.STRING and given a localization key. SOURCE_NAME and SOURCE_ADDRESS are
    * separate values and appear in neither table.
    */
   public static final String SOURCE = "Source";

   public static final String IP = "IP";

   public static final String WWN = "WWN";

   public static final String PORTWWN = "PortWWN";

   /**
    * Not registered in either table, so both lookups return null for "EventTimestamp".
    */
   public static final String EVENT_TIMESTAMP = "EventTimestamp";

   /**
    * The stored value is "Level", not the constant's name, and lookups go by that value.
    * getDataType("Level") returns DataType.EVENT_LEVEL.
    */
   public static final String EVENT_LEVEL = "Level";

   /**
    * This value contains a space. Callers must pass the exact text, including spaces and case,
    * because HashMap lookups match strings exactly.
    */
   public static final String SOURCE_NAME = "Source Name";

   public static final String SOURCE_ADDRESS = "Source Address";

   public static final String EVENT_DESCRIPTION = "Description";

   public static final String FIRST_OCC_TIME_HOST = "First Occurrence Host Time";

   public static final String LAST_OCC_TIME_HOST = "Last Occurrence Host Time";

   public static final String FIRST_OCC_TIME_SWITCH = "First Occurrence Switch Time";

   public static final String LAST_OCC_TIME_SWITCH = "Last Occurrence Switch Time";

   /**
    * "Operational Status", with a space, is a different key from DEV_OPERATIONAL_STATUS
    * ("OperationalStatus"). Only the latter has a localization key.
    */
   public static final String OPERATIONAL_STATUS = "Operational Status";

   /**
    * Shares the value "Count" with COUNT below, so event entries and failure descriptions using
    * these two constants write the same key.
    */
   public static final String EVENT_COUNT = "Count";

   public static final String MODULE_NAME = "Module Name";

   public static final String MESSAGE_ID = "Message ID";

   public static final String CONTRIBUTOR = "Contributor";

   public static final String NODE_WWN = "Node WWN";

   public static final String FABRIC_NAME = "Fabric Name";

   // end of Event Field Names
   public static final String DEV_STATUS = "";

   public static final String DISCOVERY_TYPE = "DiscoveryType";

   public static final String MANAGED_DEVICE_TYPE = "ManagedDeviceType";

   public static final String PORT_TYPE = "PortType";

   /**
    * The value "Previous" is not registered in either table, so both lookups return null for it.
    */
   public static final String PREVIOUS_VALUE = "Previous";

   public static final String FABRIC_NICKNAME = "FabricNickname";

   // begin thresholdPolicy Properties
   public static final String THRESHOLD_TYPE = "ThresholdType";

   /**
    * Has a localization key but no DataType entry, so getDataType("MeasureType") returns null.
    */
   public static final String MEASURE_TYPE = "MeasureType";

   // end threshold policy Properties
   // Field names for audit log entry
   public static final String AUDIT_ID = "AuditId";

   public static final String EVENT = "Event";

   // trap properties
   public static final String FRU_POSITION = "FruPosition";

   public static final String EVENT_DATA = "EventData";

   public static final String PORT_NUMBER_LIST = "PortNumberList";

   public static final String PRODUCT_THRESHOLD_TYPE = "ProductThresholdType";

   public static final String UTILIZATION = "Utilization";

   public static final String INTERVAL = "Interval";

   public static final String FRU_TYPE = "FruType";

   public static final String PART_NUMBER = "PartNumber";

   /**
    * The value "HwSerialNumber" does not match the constant name, but its localization key string
    * does (it ends in SERIAL_NUMBER). Lookups must therefore use the value, not the constant's
    * name.
    */
   public static final String SERIAL_NUMBER = "HwSerialNumber";

   public static final String HARDWARE_ACTION_TYPE = "HwActionType";

   public static final String FABRIC_STATUS_CHANGED_TYPE = "FabricStatusChangedType";

   public static final String RECEIVE_PORT = "ReceivePort";

   public static final String TARGET_DOMAIN = "TargetDomain";

   public static final String OLD_EXIT_PORT = "OldExitPort";

   public static final String NEW_EXIT_PORT = "NewExitPort";

   /**
    * Registered in _fieldNameKeyMap under the value "OperationalStatus".
    * PREVIOUS_DEV_OPERATIONAL_STATUS is registered separately, so each gets its own key.
    */
   public static final String DEV_OPERATIONAL_STATUS = "OperationalStatus";

   public static final String PREVIOUS_DEV_OPERATIONAL_STATUS = "PreviousOperationalStatus";

   /**
    * The value "ManagabilityState" appears in neither table, so both lookups return null for it.
    */
   public static final String DEV_MANAGIBILITY_STATE = "ManagabilityState";

   /**
    * Raw Map from a field-name value to its DataType, cast back when read in getDataType. It is
    * declared and created above the static block that fills it because Java runs static
    * initializers in textual order. Referring to the field by its simple name before this
    * declaration would not compile. Only the static block writes to it.
    */
   private static Map _DataTypes = new HashMap();

   // field for supervisory manager
   public static final String DEV_TYPE = "DeviceType";

   /**
    * The supervisory fields from here down to LUN_TOTAL_SIZE_NEW are plain names. Of these, only
    * DEV_TYPE is registered in either table.
    */
   public static final String SUPERVISORY_PRODUCT_IP = "ProductIP";

   public static final String SUPERVISORY_FILE_POINTER = "FilePointer";

   public static final String SUPERVISORY_PREVIOUS_FILE_POINTER = "PreviousFilePointer";

   public static final String SUPERVISORY_SINCE_LAST_SE_BYTE_COUNT = "SinceLastSEventByteCount";

   public static final String SUPERVISORY_TOTAL_EVENT_COUNT = "TotalEventCount";

   public static final String SUPERVISORY_SINCE_LAST_SE_EVENT_COUNT = "SinceLastSEventEventCount";

   public static final String SUPERVISORY_LOG_CATEGORY = "LogCategory";

   public static final String SUPERVISORY_LINE_COUNT = "LineCount";

   public static final String SUPERVISORY_SECURITY_OLD_KEY_MATERIAL = "OldKeyMaterial";

   public static final String SUPERVISORY_SECURITY_NEW_KEY_MATERIAL = "NewKeyMaterial";

   public static final String LUN_TOTAL_SIZE_OLD = "LUNTotalSizeOld";

   public static final String LUN_TOTAL_SIZE_NEW = "LUNTotalSizeNew";

   // property names
   public static final String PROPERTY_DEV_TYPE_ORIG = "";

   public static final String PROPERTY_DEV_NAME = "";

   public static final String PROPERTY_DEV_LABEL = "";

   public static final String PROPERTY_DEV_IP = "";

   public static final String PROPERTY_DEV_VENDOR = "";

   public static final String PROPERTY_DEV_SERIAL_NUMBER = "";

   public static final String PROPERTY_DEV_MODEL = "";

   public static final String PROPERTY_DEV_FC_ADDRESS = "";

   public static final String PROPERTY_DEV_PORT_COUNT = "";

   public static final String PROPERTY_FABRIC_NAME = "";

   public static final String PROPERTY_DOMAIN_ID = "";

   public static final String PROPERTY_FC4_TYPE = "";

   public static final String PROPERTY_FIRMWARE = "";

   public static final String PROPERTY_NUMBER_OF_DRIVERS = "";

   public static final String PROPERTY_AVAILABLE = "";

   public static final String PROPERTY_DEV_CONTACT = "";

   public static final String PROPERTY_DEV_DESCRIPTION = "";

   public static final String PROPERTY_DEV_LOCATION = "";

   public static final String PROPERTY_DEV_TEXT1 = "";

   public static final String PROPERTY_DEV_TEXT2 = "";

   public static final String PROPERTY_DEV_TEXT3 = "";

   public static final String PROPERTY_DEV_TEXT4 = "";

   public static final String PROPERTY_DEV_VENDOR_ID = "";

   public static final String PROPERTY_DEV_MANAGED_BY = "";

   public static final String PROPERTY_DEV_SYMBOLIC_NAME = "";

   public static final String PROPERTY_DEV_DISCOVERYSTATUS = "";

   public static final String PROPERTY_DEV_VIRTUAL_ICON = "";

   public static final String PROPERTY_DEV_MSAN_FABRIC_NAME = "";

   public static final String PROPERTY_DEV_TAG_NUMBER = "";

   public static final String PROPERTY_DEV_MODEL_IN_BAND = "";

   public static final String PROPERTY_PORT_LABEL = "";

   public static final String PROPERTY_PORT_NAME = "";

   public static final String PROPERTY_PORT_NUMBER = "";

   public static final String PROPERTY_PORT_ADDRESS = "";

   public static final String PROPERTY_PORT_OS_DEVICE_NAME = "";

   public static final String PROPERTY_PORT_SYMBOLIC_NAME = "";

   public static final String PROPERTY_PORT_WWN_NAME = "";

   public static final String PROPERTY_PORT_FC_ADDRESS = "";

   public static final String PROPERTY_PORT_FC_NAME = "";

   public static final String PROPERTY_PORT_MAX_FRAME_SIZE = "";

   public static final String PROPERTY_PORT_STATE = "";

   public static final String PROPERTY_PORT_TYPE = "";

   public static final String PROPERTY_PORT_ACTIVE_MASK = "";

   public static final String PROPERTY_PORT_SUPPORTED_MASK = "";

   public static final String PROPERTY_PORT_SPEED = "";

   public static final String PROPERTY_PORT_SUPPORTED_SPEED = "";

   public static final String PROPERTY_PORT_SUPPORTED_CLASS = "";

   public static final String PROPERTY_PORT_VFID = "";

   public static final String PROPERTY_PORT_TRANSMIT_UTILIZATION = "";

   public static final String PROPERTY_PORT_RECEIVE_UTILIZATION = "";

   /**
    * The value uses underscores ("IP_FC_Type"), unlike the camel-case values above it. Callers
    * must pass it exactly as written.
    */
   public static final String IP_FC_PORT_TYPE = "IP_FC_Type";

   /**
    * The value is just "State". It is registered for localization alongside IP_FC_PORT_TYPE, and
    * its key ends in PORT_STATE.
    */
   public static final String PORT_STATE = "State";

   public static final String PROPERTY_FICON_DESCRIPTOR_CLASS = "";

   public static final String PROPERTY_ENCLOSURE_NAME = "";

   /**
    * Fields used in FailedDescriptionValue
    */
   public static final String REASON = "Reason";

   /**
    * Same value as EVENT_COUNT, so failure descriptions and event entries share the "Count" key.
    */
   public static final String COUNT = "Count";

   /**
    * Fields uesd in AuditDecriptionValue
    */
   public static final String CATEGORY = "Category";

   public static final String USER = "User";

   public static final String ROLE = "Role";

   public static final String INTERFACE = "Interface";

   
   // -- Declare SNMP trap events entry Field Names
   public static final String E_OID = "EnterpriseOID";
   
   /**
    * GENERIC_TRAP and SPECIFIC_TRAP are typed DataType.STRING in _DataTypes, not INTEGER as
    * PORT_NUMBER is. getDataType("GenericTrap") therefore reports STRING.
    */
   public static final String GENERIC_TRAP = "GenericTrap";
   
   public static final String SPECIFIC_TRAP = "SpecificTrap";
   
   public static final String SENDER_IP = "SenderIP";
   
   /**
    * Also typed as DataType.STRING, so getDataType("UpTime") returns STRING.
    */
   public static final String UP_TIME = "UpTime";
   
   /**
    * SNMP_PDU gets a localization key but no DataType, so getDataType("SnmpPDU") returns null
    * while getLocalizationKeyByFieldName("SnmpPDU") does not.
    */
   public static final String SNMP_PDU = "SnmpPDU";

   // -- end of SNMP trap events entry Field Names    	    

   // symbol types
   static {
      // ACTION_TYPE has the same value "Type" as EVENT_TYPE, so the EVENT_TYPE put after this one
      // replaces it, and getDataType for either name returns DataType.EVENT_TYPE.
      _DataTypes.put(ACTION_TYPE, DataType.INTEGER);
      _DataTypes.put(EVENT_TYPE, DataType.EVENT_TYPE);
      _DataTypes.put(EVENT_LEVEL, DataType.EVENT_LEVEL);
      _DataTypes.put(SOURCE, DataType.STRING);
      _DataTypes.put(IP, DataType.STRING);
      _DataTypes.put(WWN, DataType.STRING);
      _DataTypes.put(PORTWWN, DataType.STRING);
      // KEY is the only field mapped to DataType.KEY in this table.
      _DataTypes.put(KEY, DataType.KEY);
      // PORT_NUMBER and the ACTION_TYPE put above are the only INTEGER mappings. ACTION_TYPE's
      // entry is then replaced by EVENT_TYPE, which shares the key "Type".
      _DataTypes.put(PORT_NUMBER, DataType.INTEGER);

      /** snmp event fields **/
      _DataTypes.put(E_OID, DataType.STRING);
      // Each SNMP trap field is registered as DataType.STRING. SNMP_PDU has no put here, so
      // getDataType("SnmpPDU") returns null.
      _DataTypes.put(GENERIC_TRAP, DataType.STRING);
      _DataTypes.put(SPECIFIC_TRAP, DataType.STRING);
      _DataTypes.put(SENDER_IP, DataType.STRING);
      _DataTypes.put(UP_TIME, DataType.STRING);

   }

   /**
    * Maps a field-name value to a fully qualified key string, for example "Source" to
    * "com.obroren.efcm.datatype.FieldNames.SOURCE". It is created before the block below for the
    * same textual-order reason as _DataTypes. Only that block writes to it.
    */
   private final static HashMap _fieldNameKeyMap = new HashMap();
   static {
      //This map is use to store Field Name key for each Field properties
      _fieldNameKeyMap.put(EVENT_TYPE, "com.obroren.efcm.datatype.FieldNames.EVENT_TYPE");
      // This put has the same key, "Type", as the line above, so it replaces EVENT_TYPE's entry.
      // Swapping the two lines would change what "Type" returns.
      _fieldNameKeyMap.put(ACTION_TYPE, "com.obroren.efcm.datatype.FieldNames.ACTION_TYPE");
      _fieldNameKeyMap.put(SUBNET_MASK, "com.obroren.efcm.datatype.FieldNames.SUBNET_MASK");
      _fieldNameKeyMap.put(PORT_NUMBER, "com.obroren.efcm.datatype.FieldNames.PORT_NUMBER");
      _fieldNameKeyMap.put(POLICY_ID, "com.obroren.efcm.datatype.FieldNames.POLICY_ID");
      _fieldNameKeyMap.put(POLICY_NAME, "com.obroren.efcm.datatype.FieldNames.POLICY_NAME");
      _fieldNameKeyMap.put(EVENT_LEVEL, "com.obroren.efcm.datatype.FieldNames.EVENT_LEVEL");
      _fieldNameKeyMap.put(SOURCE, "com.obroren.efcm.datatype.FieldNames.SOURCE");
      _fieldNameKeyMap.put(IP, "com.obroren.efcm.datatype.FieldNames.IP");
      _fieldNameKeyMap.put(WWN, "com.obroren.efcm.datatype.FieldNames.WWN");
      _fieldNameKeyMap.put(PORTWWN, "com.obroren.efcm.datatype.FieldNames.PORTWWN");
      _fieldNameKeyMap.put(DEV_STATUS, "com.obroren.efcm.datatype.FieldNames.DEV_STATUS");
      // DEV_OPERATIONAL_STATUS and PREVIOUS_DEV_OPERATIONAL_STATUS have different values, so both
      // entries survive.
      _fieldNameKeyMap.put(DEV_OPERATIONAL_STATUS, "com.obroren.efcm.datatype.FieldNames.DEV_OPERATIONAL_STATUS");
      _fieldNameKeyMap.put(PREVIOUS_DEV_OPERATIONAL_STATUS, "com.obroren.efcm.datatype.FieldNames.PREVIOUS_DEV_OPERATIONAL_STATUS");
      _fieldNameKeyMap.put(DISCOVERY_TYPE, "com.obroren.efcm.datatype.FieldNames.DISCOVERY_TYPE");
      _fieldNameKeyMap.put(MANAGED_DEVICE_TYPE, "com.obroren.efcm.datatype.FieldNames.MANAGED_DEVICE_TYPE");
      _fieldNameKeyMap.put(THRESHOLD_TYPE, "com.obroren.efcm.datatype.FieldNames.THRESHOLD_TYPE");
      _fieldNameKeyMap.put(MEASURE_TYPE, "com.obroren.efcm.datatype.FieldNames.MEASURE_TYPE");
      _fieldNameKeyMap.put(DEV_TYPE, "com.obroren.efcm.datatype.FieldNames.DEV_TYPE");
      _fieldNameKeyMap.put(AUDIT_ID, "com.obroren.efcm.datatype.FieldNames.AUDIT_ID"); 
      _fieldNameKeyMap.put(EVENT, "com.obroren.efcm.datatype.FieldNames.EVENT"); 
      _fieldNameKeyMap.put(FRU_POSITION, "com.obroren.efcm.datatype.FieldNames.FRU_POSITION");
      _fieldNameKeyMap.put(EVENT_DATA, "com.obroren.efcm.datatype.FieldNames.EVENT_DATA");
      _fieldNameKeyMap.put(PORT_NUMBER_LIST, "com.obroren.efcm.datatype.FieldNames.PORT_NUMBER_LIST");
      _fieldNameKeyMap.put(PRODUCT_THRESHOLD_TYPE, "com.obroren.efcm.datatype.FieldNames.PRODUCT_THRESHOLD_TYPE");
      _fieldNameKeyMap.put(UTILIZATION, "com.obroren.efcm.datatype.FieldNames.UTILIZATION");
      _fieldNameKeyMap.put(INTERVAL, "com.obroren.efcm.datatype.FieldNames.INTERVAL");
      _fieldNameKeyMap.put(FRU_TYPE, "com.obroren.efcm.datatype.FieldNames.FRU_TYPE");
      _fieldNameKeyMap.put(PART_NUMBER, "com.obroren.efcm.datatype.FieldNames.PART_NUMBER");
      _fieldNameKeyMap.put(SERIAL_NUMBER, "com.obroren.efcm.datatype.FieldNames.SERIAL_NUMBER");
      _fieldNameKeyMap.put(HARDWARE_ACTION_TYPE, "com.obroren.efcm.datatype.FieldNames.HARDWARE_ACTION_TYPE");
      _fieldNameKeyMap.put(FABRIC_STATUS_CHANGED_TYPE, "com.obroren.efcm.datatype.FieldNames.FABRIC_STATUS_CHANGED_TYPE");
      
      //propertyNames
      _fieldNameKeyMap.put(PROPERTY_DEV_TYPE_ORIG, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_DEV_TYPE_ORIG");
      _fieldNameKeyMap.put(PROPERTY_DEV_NAME, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_DEV_NAME");
      _fieldNameKeyMap.put(PROPERTY_DEV_LABEL, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_DEV_LABEL");
      _fieldNameKeyMap.put(PROPERTY_DEV_IP, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_DEV_IP");
      _fieldNameKeyMap.put(PROPERTY_DEV_VENDOR, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_DEV_VENDOR");
      _fieldNameKeyMap.put(PROPERTY_DEV_SERIAL_NUMBER, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_DEV_SERIAL_NUMBER");
      _fieldNameKeyMap.put(PROPERTY_DEV_MODEL, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_DEV_MODEL");
      _fieldNameKeyMap.put(PROPERTY_DEV_FC_ADDRESS, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_DEV_FC_ADDRESS");
      _fieldNameKeyMap.put(PROPERTY_DEV_PORT_COUNT, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_DEV_PORT_COUNT");
      _fieldNameKeyMap.put(PROPERTY_FABRIC_NAME, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_FABRIC_NAME");
      _fieldNameKeyMap.put(PROPERTY_DOMAIN_ID, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_DOMAIN_ID");
      _fieldNameKeyMap.put(PROPERTY_FC4_TYPE, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_FC4_TYPE");
      _fieldNameKeyMap.put(PROPERTY_FIRMWARE, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_FIRMWARE");
      _fieldNameKeyMap.put(PROPERTY_NUMBER_OF_DRIVERS, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_NUMBER_OF_DRIVERS");
      _fieldNameKeyMap.put(PROPERTY_AVAILABLE, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_AVAILABLE");      
      _fieldNameKeyMap.put(PROPERTY_DEV_CONTACT, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_DEV_CONTACT");
      _fieldNameKeyMap.put(PROPERTY_DEV_DESCRIPTION, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_DEV_DESCRIPTION");
      _fieldNameKeyMap.put(PROPERTY_DEV_LOCATION, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_DEV_LOCATION");
      _fieldNameKeyMap.put(PROPERTY_DEV_TEXT1, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_DEV_TEXT1");
      _fieldNameKeyMap.put(PROPERTY_DEV_TEXT2, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_DEV_TEXT2");
      _fieldNameKeyMap.put(PROPERTY_DEV_TEXT3, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_DEV_TEXT3");
      _fieldNameKeyMap.put(PROPERTY_DEV_TEXT4, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_DEV_TEXT4");
      _fieldNameKeyMap.put(PROPERTY_DEV_VENDOR_ID, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_DEV_VENDOR_ID");
      _fieldNameKeyMap.put(PROPERTY_DEV_MANAGED_BY, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_DEV_MANAGED_BY");
      _fieldNameKeyMap.put(PROPERTY_DEV_DISCOVERYSTATUS, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_DEV_DISCOVERYSTATUS");
      _fieldNameKeyMap.put(PROPERTY_DEV_MSAN_FABRIC_NAME, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_DEV_MSAN_FABRIC_NAME");
      // The key string ends in PROPERTY_DEV_V_ICON rather than the constant's name. Key strings
      // are stored exactly as written here, and whatever reads them must use this text.
      _fieldNameKeyMap.put(PROPERTY_DEV_VIRTUAL_ICON, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_DEV_V_ICON");
      _fieldNameKeyMap.put(PROPERTY_DEV_SYMBOLIC_NAME, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_DEV_SYMBOLIC_NAME");
      _fieldNameKeyMap.put(PROPERTY_DEV_MODEL_IN_BAND, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_DEV_MODEL_IN_BAND");
      _fieldNameKeyMap.put(PROPERTY_DEV_TAG_NUMBER, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_DEV_TAG_NUMBER");
      
      _fieldNameKeyMap.put(PROPERTY_FICON_DESCRIPTOR_CLASS, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_FICON_DESCRIPTOR_CLASS");
      _fieldNameKeyMap.put(PROPERTY_ENCLOSURE_NAME, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_ENCLOSURE_NAME");     
      
      // Port property constants are registered under the FieldNames.PropertyNames key path, like
      // the device properties above.
      _fieldNameKeyMap.put(PROPERTY_PORT_LABEL, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_PORT_LABEL");
      _fieldNameKeyMap.put(PROPERTY_PORT_NAME, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_PORT_NAME");
      _fieldNameKeyMap.put(PROPERTY_PORT_NUMBER, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_PORT_NUMBER");
      _fieldNameKeyMap.put(PROPERTY_PORT_ADDRESS, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_PORT_ADDRESS");
      _fieldNameKeyMap.put(PROPERTY_PORT_OS_DEVICE_NAME, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_PORT_OS_DEVICE_NAME");
      _fieldNameKeyMap.put(PROPERTY_PORT_SYMBOLIC_NAME, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_PORT_SYMBOLIC_NAME");
      _fieldNameKeyMap.put(PROPERTY_PORT_WWN_NAME, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_PORT_WWN_NAME");
      _fieldNameKeyMap.put(PROPERTY_PORT_FC_ADDRESS, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_PORT_FC_ADDRESS");
      _fieldNameKeyMap.put(PROPERTY_PORT_FC_NAME, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_PORT_FC_NAME");
      _fieldNameKeyMap.put(PROPERTY_PORT_MAX_FRAME_SIZE, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_PORT_MAX_FRAME_SIZE");
      _fieldNameKeyMap.put(PROPERTY_PORT_STATE, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_PORT_STATE");
      _fieldNameKeyMap.put(PROPERTY_PORT_TYPE, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_PORT_TYPE");
      _fieldNameKeyMap.put(PROPERTY_PORT_ACTIVE_MASK, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_PORT_ACTIVE_MASK");
      _fieldNameKeyMap.put(PROPERTY_PORT_SUPPORTED_MASK, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_PORT_SUPPORTED_MASK");
      _fieldNameKeyMap.put(PROPERTY_PORT_SPEED, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_PORT_SPEED");
      _fieldNameKeyMap.put(PROPERTY_PORT_SUPPORTED_SPEED, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_PORT_SUPPORTED_SPEED");
      _fieldNameKeyMap.put(PROPERTY_PORT_SUPPORTED_CLASS, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_PORT_SUPPORTED_CLASS");
      _fieldNameKeyMap.put(PROPERTY_PORT_VFID, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_PORT_VFID");
      _fieldNameKeyMap.put(PROPERTY_PORT_TRANSMIT_UTILIZATION, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_PORT_TRANSMIT_UTILIZATION");
      _fieldNameKeyMap.put(PROPERTY_PORT_RECEIVE_UTILIZATION, "com.obroren.efcm.datatype.FieldNames.PropertyNames.PROPERTY_PORT_RECEIVE_UTILIZATION");
       
      // The key suffixes for IP_FC_PORT_TYPE and PORT_STATE are the constant names, not their
      // values "IP_FC_Type" and "State".
      _fieldNameKeyMap.put(IP_FC_PORT_TYPE, "com.obroren.efcm.datatype.FieldNames.IP_FC_PORT_TYPE");
      _fieldNameKeyMap.put(PORT_STATE, "com.obroren.efcm.datatype.FieldNames.PORT_STATE");
      
      // The SNMP entries use the field's value as the key suffix instead of the constant name. For
      // example, getLocalizationKeyByFieldName("EnterpriseOID") returns
      // "com.obroren.efcm.datatype.FieldNames.EnterpriseOID", not a key ending in E_OID.
      _fieldNameKeyMap.put(E_OID, "com.obroren.efcm.datatype.FieldNames.EnterpriseOID"); 
      _fieldNameKeyMap.put(GENERIC_TRAP, "com.obroren.efcm.datatype.FieldNames.GenericTrap"); 
      _fieldNameKeyMap.put(SPECIFIC_TRAP, "com.obroren.efcm.datatype.FieldNames.SpecificTrap"); 
      _fieldNameKeyMap.put(SENDER_IP, "com.obroren.efcm.datatype.FieldNames.SenderIP"); 
      _fieldNameKeyMap.put(UP_TIME, "com.obroren.efcm.datatype.FieldNames.UpTime"); 
      _fieldNameKeyMap.put(SNMP_PDU, "com.obroren.efcm.datatype.FieldNames.SnmpPDU");

      // When two constants share a value, the later put wins. Order only matters in that case, so
      // a new entry placed after an existing one with the same value replaces it.
      _fieldNameKeyMap.put(PORT_TYPE, "com.obroren.efcm.datatype.FieldNames.PORT_TYPE"); 
      _fieldNameKeyMap.put(FABRIC_NICKNAME, "com.obroren.efcm.datatype.FieldNames.FABRIC_NICKNAME");
   }

   /**
    * Looks up the value in _DataTypes and casts it, since the map is raw. Unregistered or null
    * names return null. For example, "IP" gives DataType.STRING, "Type" gives DataType.EVENT_TYPE,
    * and "Count" gives null.
    */
   public static DataType getDataType(String fieldName) {   
      DataType ft = (DataType) _DataTypes.get(fieldName);
      return ft;
   }
   
   /**
    * This method is used to get the Field Name key for each Field.
    * If the field name has no key, null is returned.
    */ 
   public static String getLocalizationKeyByFieldName (String name){ 
       // Every value put into _fieldNameKeyMap is a String literal, so this cast cannot fail. For
       // example, "Utilization" returns "com.obroren.efcm.datatype.FieldNames.UTILIZATION", and
       // "Name" returns null because it was never registered.
       return (String)_fieldNameKeyMap.get (name);
   }
}
