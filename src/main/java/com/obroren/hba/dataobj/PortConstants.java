/*
 * Supplies shared lookup tables and helpers for turning numeric Fibre Channel port codes into
 * display text. A static initializer fills the port-type map and the state, topology, logging,
 * NPIV, boot and delay arrays once, when the class is first used, so callers index them with a
 * code. The static methods convert booleans and 0/1 integers into On/Off, Enabled/Disabled or
 * True/False strings.
 */
package com.obroren.hba.dataobj;

import java.util.HashMap;

/**
 *
 * fc port constants
 */
public class PortConstants {
    // Maps port type codes to port type names.
    public static HashMap<Integer, String> portType = new HashMap<Integer, String>();
    /**
     * Indexed directly by operational state code from 0 to 13, so code 5 reads "Linkup"; a code
     * outside that range throws ArrayIndexOutOfBoundsException.
     */
    public static String[] OptState;
    public static String[] loggingLevels; // INVALID, CRITICAL, ERROR, WARNING, INFO
    public static String[] vfOptState;
    public static String[] topology;
    public static String[] portTopology;
    public static String[] powerMode;
    public static String[] TemperatureSensorStatus;
    public static String[] npivState;
    public static String[] bootOptions;
    public static String[] authTypes;
    public static String[] sanBootDelay;


    // port log mode indices
    public static final int LOG_LEVEL_INVALID = 0;
    /**
     * These indices line up with loggingLevels, so loggingLevels[LOG_LEVEL_ERROR] reads "Log
     * Error" and index 0 equals PORT_LOG_LEVEL_INVALID.
     */
    public static final int LOG_LEVEL_CRITICAL = 1;
    public static final int LOG_LEVEL_ERROR = 2;
    public static final int LOG_LEVEL_WARNING = 3;
    public static final int LOG_LEVEL_INFO = 4;

    // port log mode strings
    public static final String PORT_LOG_LEVEL_INVALID = "Log Invalid";

    // port media type
    public static final String PORT_MEDIA_MEZZANINE_CARD = "Mezz";

    // port speeds
    public static final int PORT_UNKNOWN_SPEED = 99999;
    public static final String PORT_UNKNOWN_SPEED_STRING = "Unknown";
    public static final String AUTO_NEGOTIATE = "Auto Negotiate";
    public static final String ONE_GBPS = "1 Gb/s";
    public static final String TWO_GBPS = "2 Gb/s";
    public static final String FOUR_GBPS = "4 Gb/s";
    public static final String EIGHT_GBPS = "8 Gb/s";
    public static final String TEN_GBPS = "10 Gb/s";
    public static final String SIXTEEN_GBPS="16 Gb/s";
    
    //port modes
    public static final String PORT_FC_MODE = "FC";
    public static final String PORT_CNA_MODE = "CNA";
    public static final String PORT_ETH_MODE = "Eth";

    static{
        //port type
        portType.put(1,"UNKNOWN");
        // Codes are sparse: 4 and 9 through 19 are absent, so HashMap.get returns null for them
        // and callers must handle that.
        portType.put(2,"OTHER");
        portType.put(3,"NOTPRESENT");
        portType.put(5,"NPORT");
        portType.put(6,"NLPORT");
        portType.put(7,"FLPORT");
        portType.put(8,"FPORT");
        portType.put(20,"LPORT");
        portType.put(21,"P2P");
        portType.put(22,"VPORT");

        //operational status
        OptState = new String[14];
        OptState[0] = "Unknown";
        OptState[1] = "Uninit";
        OptState[2] = "Enabling (qwait)";
        OptState[3] = "Enabling";
        OptState[4] = "Linkdown";
        OptState[5] = "Linkup";
        OptState[6] = "Disabling (qwait)";
        OptState[7] = "Disabling";
        OptState[8] = "Disabled";
        OptState[9] = "Stopped";
        OptState[10] = "IOC down";
        OptState[11] = "--";
        OptState[12] = "Firmware Mismatch";
        OptState[13] = "Disabled(Pre-boot)";
        
        //vf operational status
        vfOptState = new String[8];
        // Indexed by virtual-fabric state code 0 to 7; code 3 reads "AUTHENTICATION IN PROGRESS".
        vfOptState[0]="UNINTIALIZED FABRIC";
        vfOptState[1]="LINK DOWN";
        vfOptState[2]="FLOGI IN PROGRESS";
        vfOptState[3]="AUTHENTICATION IN PROGRESS";
        vfOptState[4]="FABRIC NOT PRESENT";
        vfOptState[5]="LOGIN FABRIC COMPLETE";
        vfOptState[6]="EVFP IN PROGRESS";
        vfOptState[7]="PORT ISOLATED:VF_ID MISMATCH";
        
        //topology
        topology = new String[] {"P2P", "Unknown", "Auto"};
        // The two topology tables share index 0 but differ after it, so the same code 1 reads
        // "Unknown" in topology and "Loop" in portTopology; pick the table that matches where the
        // code came from.
        portTopology = new String[] {"P2P", "Loop", "Unknown"};
        //authentication types
        authTypes = new String[] {"None", "CHAP", "MUTUAL CHAP"};

        // fc port temperature sensor values
        TemperatureSensorStatus = new String[] {"Unknown", "Faulty", "Below Min.", "Nominal", "Above Max"};

        // log levels
        loggingLevels = new String[] { "Log Invalid", "Log Critical", "Log Error", "Log Warning", "Log Info" };
        
        
        //NPIV
        npivState = new String[] { "Unintialized", "Created", "FDISC Send", "FDISC", "FDISC Retry", "Online", "Deleting", "LOGO Send", "LOGO", "Unknown" };
        
        //Boot options;
        bootOptions = new String[] { "Auto Discovered From Fabric", "First Visible LUN", "User Configured LUNs" };
        //SAN boot delay options
        sanBootDelay =  new String[] {"0", "1", "2","5", "10"};
        
    }
    
    /**
     * Unlike getOnOffStr, a boolean has no unknown case, so the result is always On or Off.
     */
    public static String booleanToString(boolean b) {
        return (b) ? "On" : "Off";
    }
    
    public static String getEnableDisableStr(boolean b) {
        return (b) ? "Enabled" : "Disabled";
    }
    
    /**
     * Only exactly 1 and 0 map to On and Off; any other value, such as 2 or -1, returns "Unknown".
     */
    public static String getOnOffStr(int b) {
        String bString = "Unknown";
        if(b==1)
            bString="On";
        else if(b==0)
            bString="Off";
        return bString;
    }
    
    
    /**
     * Same mapping as getOnOffStr but with True and False, so 1 gives "True" and 7 gives
     * "Unknown".
     */
    public static String getTrueFalseStr(int b) {
        String bString = "Unknown";
        if(b==1)
            bString="True";
        else if(b==0)
            bString="False";
        return bString;
    }
    
    
}
