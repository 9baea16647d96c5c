package com.obroren.efcm.utilstub;

import com.obroren.efcm.util.VMParameters;

/**
 * The ServerConstants class holds various constants that are shared among the common
 * server components.
 */
public class ServerConstants {

    /**
     * Category under which backup options reside
     */
    public final static String BACKUP_CATEGORY = "";
	
    /**
     * Category under which discovery options reside
     */
    public final static String DISCOVERY_CATEGORY = "";

    /**
     * Category under which SNMP options reside
     */
    public final static String SNMP_CATEGORY = "";

    /**
     * VM Parameter used to set the SSL mode of notification channel for RPC.
     */
    public static final VMParameters.VMParameter SSL_ENABLEMENT_PARAMETER =
    	VMParameters.createVMParameter("", "RPC", "", Boolean.class);

    
    
	/**
	 * Boolean-typed VM parameter, built through the same factory as SSL_ENABLEMENT_PARAMETER; no
	 * category string is set for it.
	 */
	public static final VMParameters.VMParameter LOGDATA =
			VMParameters.createVMParameter("", "", "", Boolean.class);

	
	
}
