package com.obroren.hba.sessionbeans;

import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.transport.ConnectionFailureException;

import org.sysanix.jsonrpc.AuthorizationFailureException;

public class SessionUtil {

	public static DiscoveryFacade startDiscoveryFacade(HostRequest hostReq)	throws AuthorizationFailureException, ConnectionFailureException {
		DiscoveryFacade facade = null;
		facade = new DiscoveryFacade(hostReq.getIpAddress(), hostReq.getContactOption(), hostReq.getProtocolOption(), hostReq.getPortNumber(),
														hostReq.getUserName(), hostReq.getPassword());
		ApplicationLog.log(LogSeverity.INFO, "Succeed to initiate facade to connect to agent: " + hostReq.getIpAddress());
		ApplicationLog.log(LogSeverity.MAJOR, "Succeed to initiate facade to connect to agent: " + hostReq.getIpAddress());
		
		return (facade);
	}
	
}
