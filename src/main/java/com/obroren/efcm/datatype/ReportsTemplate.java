/*
 * Defines a fixed set of report templates as AbstractEnumeration constants with codes 0 to 27.
 * getReportsTemplate looks a template up by code, and getParentReportTemplate maps a report name
 * to its parent template. The name map is built lazily on the first getParentReportTemplate call,
 * and the five performance sub-report names are folded onto PERFORMANCE before the lookup. On
 * deserialization readObject takes off the int version that writeObject prepends. readResolve then
 * swaps the decoded object for the registered constant with the same code and turns an unknown
 * code into an InvalidObjectException, logging under CommonConstants.POLICY_TAG.
 */
package com.obroren.efcm.datatype;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;
import com.obroren.efcm.framework.client.resource.resourcemgr.IResourceManager;
import com.obroren.efcm.util.AbstractEnumeration;

import java.io.BufferedInputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamException;
import java.util.HashMap;
import java.util.Map;

public class ReportsTemplate extends AbstractEnumeration {
    static final long serialVersionUID = 1L;

    private static final int _VERSION = 1;

    /**
     * Passed to every Debug call in readResolve.
     */
    private static final DebugTag _TAG =
        CommonConstants.POLICY_TAG;

    /**
     * Keyed by display name, for example "Port Usage" to PORT_USAGE; stays null until the first
     * getParentReportTemplate call fills it through populateReportNameTemplateMap.
     */
    private static Map reportNameTemplateMap = null;

    /**
     * Stays -1 unless a deserialized stream supplies another value; readResolve prefers it over
     * getCode() whenever it is 0 or more.
     */
    private int _typeCode = -1;

    private ReportsTemplate(String name, int typeCode) {
	super(name, typeCode);
    }

    public static ReportsTemplate getReportsTemplate(int typeCode) {
        return (ReportsTemplate) getEnumeration(ReportsTemplate.
            class.getName(), typeCode);
    }

    /**
     * Fetches the text for getLocalizationKey() from the caller's resource manager; a null rm
     * throws NullPointerException here.
     */
    public String getLocalizedName(IResourceManager rm) {
        return rm.getString(getLocalizationKey());
    }

    /**
     * Returns the constructor name, for example "Product List"; these strings are the map keys and
     * the values compared in getParentReportTemplate, so changing a constant's name changes what
     * those lookups match.
     */
    public String getName() {
        return super._name;
    }

        // Names of the performance sub-reports; these map to PERFORMANCE
        // in getParentReportTemplate.
    static final String REPORT_MBPS = "mbps";
    static final String REPORT_UTIL = "util";
    static final String REPORT_CRC = "crc";
    static final String REPORT_SIGNAL = "signal";
    static final String REPORT_SYNC = "sync";

    /**
     * Codes run 0 to 27, one per constant, and getReportsTemplate and readResolve locate a
     * template by code alone.
     */
    public static final ReportsTemplate DEVICE_LIST =
     new ReportsTemplate("Product List", 0);

    public static final ReportsTemplate PERFORMANCE =
     new ReportsTemplate("Performance Data", 1);

    public static final ReportsTemplate OPERATING_STATUS_CHANGE =
     new ReportsTemplate("Operating Status Change", 2);

    public static final ReportsTemplate PHYSICAL_MAP =
     new ReportsTemplate("Connectivity Map", 3);

    public static final ReportsTemplate PORT_USAGE =
     new ReportsTemplate("Port Usage", 4);

    public static final ReportsTemplate PLAN_EVALUATION_REPORT =
     new ReportsTemplate("Plan Evaluation", 5);

    /**
     * The sub-report templates use the short names above, such as "mbps", and have their own codes
     * but no entry in the name map.
     */
    public static final ReportsTemplate MBPS =
     new ReportsTemplate(REPORT_MBPS, 6);

    public static final ReportsTemplate UTIL =
     new ReportsTemplate(REPORT_UTIL, 7);

    public static final ReportsTemplate CRC =
     new ReportsTemplate(REPORT_CRC, 8);

    public static final ReportsTemplate SIGNAL =
     new ReportsTemplate(REPORT_SIGNAL, 9);

    public static final ReportsTemplate SYNC =
     new ReportsTemplate(REPORT_SYNC, 10);

    public static final ReportsTemplate FABRIC_PORTS_REPORT =
     new ReportsTemplate("Fabric Ports", 11);

    public static final ReportsTemplate ZONESET_DIFF_REPORT =
     new ReportsTemplate("Zone Set Diff", 12);

    public static final ReportsTemplate STORAGE_DEVICE_SUMMARY_REPORT =
     new ReportsTemplate("Storage Device Summary", 13);

    public static final ReportsTemplate HOST_ASSIGNED_STORAGE_SUMMARY_REPORT =
     new ReportsTemplate("LUN Masking Summary", 14);

    public static final ReportsTemplate TRUNKING_PERFORMANCE_REPORT =
     new ReportsTemplate("Trunking Performance Summary", 15);

    public static final ReportsTemplate SERVER_PERFORMANCE_REPORT =
     new ReportsTemplate("Server Performance Summary", 16);

    public static final ReportsTemplate DEPT_STORAGE_ALLOCATION_REPORT =
     new ReportsTemplate("Departmental Storage Allocation", 17);

    public static final ReportsTemplate NAME_SERVER_REPORT =
     new ReportsTemplate("Name Server", 18);

    public static final ReportsTemplate ROUTER_CONFIGURATION_REPORT =
     new ReportsTemplate("Router Configuration", 19);

    public static final ReportsTemplate R_PORT_REPORT =
     new ReportsTemplate("R Port", 20);

    public static final ReportsTemplate LUN_MAPPING_REPORT =
     new ReportsTemplate("LUN Mapping", 21);

    public static final ReportsTemplate IFCP_CONNECTIONS_AND_ZONES_REPORT =
     new ReportsTemplate("iFCP Connections And Zones", 22);

    public static final ReportsTemplate SWITCH_CONFIGURATION_REPORT =
     new ReportsTemplate("Switch Configuration", 23);

    public static final ReportsTemplate ZONE_LIBRARY_REPORT =
     new ReportsTemplate("Zone Library", 24);

    public static final ReportsTemplate CONSISTENCY_REPORT =
     new ReportsTemplate("Consistency", 25);

    public static final ReportsTemplate ACTIVE_ZONE_SET_REPORT =
     new ReportsTemplate("Active ZoneSet", 26);

    public static final ReportsTemplate DANA_CONFIGURATION_REPORT =
     new ReportsTemplate("Dana Configuration", 27);

    /**
     * Registers 22 of the 28 constants; MBPS, UTIL, CRC, SIGNAL, SYNC and ZONESET_DIFF_REPORT are
     * left out, so a direct lookup of their names finds nothing.
     */
    private static void populateReportNameTemplateMap() {
        // HashMap keys compare with String.equals, so lookups are exact and case-sensitive: "port
        // usage" does not find PORT_USAGE.
        reportNameTemplateMap = new HashMap();
        reportNameTemplateMap.put(DEVICE_LIST.getName(), DEVICE_LIST);
        reportNameTemplateMap.put(PERFORMANCE.getName(), PERFORMANCE);
        reportNameTemplateMap.put(OPERATING_STATUS_CHANGE.getName(),
        OPERATING_STATUS_CHANGE);
        reportNameTemplateMap.put(PHYSICAL_MAP.getName(), PHYSICAL_MAP);
        reportNameTemplateMap.put(PORT_USAGE.getName(), PORT_USAGE);

        reportNameTemplateMap.put(FABRIC_PORTS_REPORT.getName(),
        FABRIC_PORTS_REPORT);

        reportNameTemplateMap.put(PLAN_EVALUATION_REPORT.getName(),
            PLAN_EVALUATION_REPORT);

        reportNameTemplateMap.put(STORAGE_DEVICE_SUMMARY_REPORT.getName(),
            STORAGE_DEVICE_SUMMARY_REPORT);

        reportNameTemplateMap.put(HOST_ASSIGNED_STORAGE_SUMMARY_REPORT.getName(),
            HOST_ASSIGNED_STORAGE_SUMMARY_REPORT);

        reportNameTemplateMap.put(TRUNKING_PERFORMANCE_REPORT.getName(),
            TRUNKING_PERFORMANCE_REPORT);

        reportNameTemplateMap.put(SERVER_PERFORMANCE_REPORT.getName(),
            SERVER_PERFORMANCE_REPORT);

        reportNameTemplateMap.put(NAME_SERVER_REPORT.getName(),
            NAME_SERVER_REPORT);

        reportNameTemplateMap.put(ROUTER_CONFIGURATION_REPORT.getName(),
            ROUTER_CONFIGURATION_REPORT);

        reportNameTemplateMap.put(R_PORT_REPORT.getName(),R_PORT_REPORT);

        reportNameTemplateMap.put(LUN_MAPPING_REPORT.getName(),
            LUN_MAPPING_REPORT);

        reportNameTemplateMap.put(IFCP_CONNECTIONS_AND_ZONES_REPORT.getName(),
            IFCP_CONNECTIONS_AND_ZONES_REPORT);

        reportNameTemplateMap.put(SWITCH_CONFIGURATION_REPORT.getName(),
            SWITCH_CONFIGURATION_REPORT);

        reportNameTemplateMap.put(ZONE_LIBRARY_REPORT.getName(),
            ZONE_LIBRARY_REPORT);

        reportNameTemplateMap.put(CONSISTENCY_REPORT.getName(),
            CONSISTENCY_REPORT);

        reportNameTemplateMap.put(ACTIVE_ZONE_SET_REPORT.getName(),
            ACTIVE_ZONE_SET_REPORT);

        reportNameTemplateMap.put(DANA_CONFIGURATION_REPORT.getName(),
            DANA_CONFIGURATION_REPORT);

        reportNameTemplateMap.put(DEPT_STORAGE_ALLOCATION_REPORT.getName(),
            DEPT_STORAGE_ALLOCATION_REPORT);
    }


    /**
     * Example: "crc" equals CRC's name, is rewritten to "Performance Data" and returns
     * PERFORMANCE; "Port Usage" returns PORT_USAGE; "CRC", "Zone Set Diff" or any unmapped name
     * returns null.
     */
    public static ReportsTemplate getParentReportTemplate(String reportName){
        // A null name returns before the map is built, so equals is never called on null.
        if(reportName == null){
            return null;
        }
        // Builds the map on first use; later calls reuse the same instance.
        if(reportNameTemplateMap == null){
            populateReportNameTemplateMap();
        }

	// The sub-report names are checked before the map lookup because they have no keys of their
	// own; only an exact match is rewritten.
	if (reportName.equals(MBPS.getName()) ||
            reportName.equals(UTIL.getName()) ||
            reportName.equals(CRC.getName()) ||
            reportName.equals(SIGNAL.getName()) ||
            reportName.equals(SYNC.getName())) {
	    reportName = PERFORMANCE.getName();
        }

        return (ReportsTemplate)reportNameTemplateMap.get(reportName);
    }

     /**
      * Java serialization uses the returned object in place of the one just decoded, so callers
      * receive the registered constant and == comparisons against constants such as DEVICE_LIST
      * keep holding.
      */
     protected Object readResolve() throws ObjectStreamException {
        ReportsTemplate t = null;
        // Example: a stream carrying _typeCode 3 resolves to PHYSICAL_MAP; if _typeCode is still
        // -1, the code from getCode() is looked up instead.
        int             typeCode = _typeCode >= 0 ? _typeCode : getCode();
        String className = getClass().getName();
        try {
            t = ReportsTemplate.getReportsTemplate(typeCode);
            // A null result is treated as an unknown code. When _typeCode came from the stream,
            // the problem is logged at CRITICAL before throwing; otherwise the exception is thrown
            // without logging.
            if(t == null){
                if(_typeCode >=0){
                    Exception ex = new Exception(
                                    className +
                                    " with code " + typeCode +
                                    " is no longer supported");
                    Debug.printStackTrace(Debug.CRITICAL, _TAG,
                        "Deserializing a " + className + ", found a problem"
                    , ex);
                    throw ex;
                }
                else{
                   Exception ex = new Exception(
                                    className +
                                    " with code " + typeCode +
                                    " and _typeCode " + _typeCode +
                                    " is unexpected");
                    throw ex;
               }
            }else{
                // Logged at INFORMATIONAL on every successful lookup.
                Debug.println(Debug.INFORMATIONAL, _TAG,
                              className + " with code " + typeCode +
                              " already exists");
            }
        }
        catch(java.lang.Exception ex) {
            // Both exceptions thrown above end up here, along with any exception raised by the
            // lookup itself. Each is replaced by InvalidObjectException, whose message names only
            // the code and the class, so the more detailed text appears only in the CRITICAL log.
            throw new java.io.InvalidObjectException(
                                               "TypeCode " + typeCode +
                                               " is not recognized in class " +
                                               getClass().getName());
        }
        // Reached only with a non-null t, because every null path above throws.
        Debug.println(Debug.INFORMATIONAL, _TAG, className + t.toDebugString());
        return t;
     }

     private void readObject(ObjectInputStream inStream) throws java.io.IOException, java.lang.ClassNotFoundException
     {
        int version = 1;

        BufferedInputStream bis = new BufferedInputStream(inStream);
        // The 256-byte mark lets a failed readInt call reset on the buffered wrapper; version then
        // stays 1, so defaultReadObject still runs.
        bis.mark(256);
        DataInputStream dis = new DataInputStream(bis);
        // a stream without the version prefix is read as the current version
        try
        {
            version =dis.readInt();
        }
        catch(Exception e)
        {
            dis.reset();
        }

        switch(version)
        {
        case 0:
            inStream.defaultReadObject();
            break;

        case 1:
            inStream.defaultReadObject();
            break;

        default:
            throw new java.io.IOException("Unknown Version :" + version);
      }
    }

    private void writeObject(ObjectOutputStream aOutputStream) throws IOException
    {
        // The version precedes the default fields, the order readObject expects when it reads the
        // int first.
        aOutputStream.writeInt(_VERSION);
        aOutputStream.defaultWriteObject();
    }

}
