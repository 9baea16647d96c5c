/*
 * Builds the facades that session beans use to reach a host's agent. Before building each one, it
 * stores the caller's HostRequest in the GuiInfoCache singleton. The cache holds a single request,
 * so each start call replaces the request an earlier call stored.
 */
package com.obroren.hba.sessionbeans;

import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.facade.DiagnosticsFacade;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.facade.VNICConfigurationFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.transport.ConnectionFailureException;

import org.sysanix.jsonrpc.AuthorizationFailureException;

public class SessionUtil {

	/**
	 * The discovery facade receives the request's address, contact and protocol options, port and
	 * credentials as separate values. Success is logged twice, once at INFO and once at MAJOR.
	 * Failures in the constructor propagate to the caller.
	 */
	public static DiscoveryFacade startDiscoveryFacade(HostRequest hostReq)	throws AuthorizationFailureException, ConnectionFailureException {
		DiscoveryFacade facade = null;
		useHostRequest(hostReq);
		facade = new DiscoveryFacade(hostReq.getIpAddress(), hostReq.getContactOption(), hostReq.getProtocolOption(), hostReq.getPortNumber(),
														hostReq.getUserName(), hostReq.getPassword());
		ApplicationLog.log(LogSeverity.INFO, "Succeed to initiate facade to connect to agent: " + hostReq.getIpAddress());
		ApplicationLog.log(LogSeverity.MAJOR, "Succeed to initiate facade to connect to agent: " + hostReq.getIpAddress());
		
		return (facade);
	}

	/**
	 * The configuration, VNIC and diagnostics facades receive the whole HostRequest instead of
	 * separate values.
	 */
	public static ConfigurationFacade startConfigurationFacade(HostRequest hostReq) {
		useHostRequest(hostReq);
		return new ConfigurationFacade(hostReq);
	}

	public static VNICConfigurationFacade startVNICConfigurationFacade(HostRequest hostReq) {
		useHostRequest(hostReq);
		return new VNICConfigurationFacade(hostReq);
	}

	public static DiagnosticsFacade startDiagnosticsFacade(HostRequest hostReq) throws ConnectionFailureException {
		useHostRequest(hostReq);
		return new DiagnosticsFacade(hostReq);
	}

	/**
	 * The agent transport takes the scheme and the HTTP client's host from the cached host
	 * request, so the caller's request becomes the cached one before a facade is built.
	 */
	private static void useHostRequest(HostRequest hostReq) {
		GuiInfoCache.getInstance().setHostReq(hostReq);
	}
}
