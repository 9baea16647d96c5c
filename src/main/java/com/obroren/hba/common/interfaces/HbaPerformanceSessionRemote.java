/*
 * Defines the remote contract for port statistics: getPortStatistics returns one PortStatsDO for a
 * port, and getDynamicPortStatistics returns an array of DynamicStatsDO.
 */
package com.obroren.hba.common.interfaces;

import com.obroren.hba.dataobj.DynamicStatsDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.PortStatsDO;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.transport.ConnectionFailureException;

/**
 * This is a remote interface for HBA performance monitoring operations
 * 
 */
public interface HbaPerformanceSessionRemote {

	/** JNDI Name */
	public static final String JNDI_NAME = "dcfm/HbaPerformanceSession/remote";
	
	PortStatsDO getPortStatistics(HostRequest hrRequest, String strPWWN) throws ConnectionFailureException, IllegalStateException, PortNotFoundException;
	
	/**
	 * Because Exception is in the throws clause, callers must handle Exception; the narrower types
	 * listed can still be caught first.
	 */
	public DynamicStatsDO[] getDynamicPortStatistics(HostRequest hrAgent, String strPWWN) throws ConnectionFailureException, 
		IllegalStateException, PortNotFoundException, Exception;

}
