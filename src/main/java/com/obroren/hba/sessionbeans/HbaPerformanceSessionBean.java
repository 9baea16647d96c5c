/*
 * Gives remote callers the statistics for one adapter port. Each method stores the host request in
 * the shared cache through SessionUtil, opens a new DiscoveryFacade for that host and returns what
 * the facade reports. The bean keeps no state between calls.
 */
package com.obroren.hba.sessionbeans;

import com.obroren.hba.common.interfaces.HbaPerformanceSessionRemote;
import com.obroren.hba.dataobj.DynamicStatsDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.PortStatsDO;
import com.obroren.hba.dataobj.Wwn;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.transport.ConnectionFailureException;

import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

/*
 * HbaPerformanceSessionBean.java: To start with statistics (both static and dynamic port statistics). 
 *   
 */
@Stateless
@Remote(HbaPerformanceSessionRemote.class)
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class HbaPerformanceSessionBean implements HbaPerformanceSessionRemote {

	/*
	 * Get PortStatistics data from adapter port 
	 */	
	public PortStatsDO getPortStatistics(HostRequest hostReq, String portWWN) throws ConnectionFailureException, IllegalStateException, PortNotFoundException {		
		// The port string is wrapped as a Wwn before the lookup, while the dynamic variant passes
		// the raw string.
		DiscoveryFacade facade = SessionUtil.startDiscoveryFacade(hostReq);
		return facade.findStatistics(new Wwn(portWWN));
	}
	
	/*
	 * Get DynamicPortStatistics data from adapter port 
	 */
	public DynamicStatsDO[] getDynamicPortStatistics(HostRequest hostReq, String portWWN) throws ConnectionFailureException, IllegalStateException, PortNotFoundException, Exception {		
		// Returns the array of samples exactly as the facade supplies it; this method neither
		// copies nor filters it.
		DiscoveryFacade facade = SessionUtil.startDiscoveryFacade(hostReq);
		return facade.getDynamicPortStatistics(portWWN);
	}
	
}
