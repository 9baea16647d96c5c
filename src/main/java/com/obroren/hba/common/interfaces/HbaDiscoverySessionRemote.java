/*
 * Defines the remote contract for reading host, port, target, optics and PCI data, plus agent
 * version checks. Every method except isAgentVersionInRange takes a HostRequest first, and the
 * port-level reads then take a port WWN string. Results come back either as data objects such as
 * HostDO, PortDO and SFPDO or as value objects such as HostVO, PortVO and NpivVO.
 */
package com.obroren.hba.common.interfaces;

import com.obroren.hba.dataobj.BootOverSanDO;
import com.obroren.hba.dataobj.DriverUpdateStatusLogDO;
import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.PCIFunctionDO;
import com.obroren.hba.dataobj.POMDO;
import com.obroren.hba.dataobj.PortAuthentication;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.dataobj.SFPDO;
import com.obroren.hba.dataobj.VmInfoDO;
import com.obroren.hba.exception.NpivNotFoundException;
import com.obroren.hba.exception.PortAuthenticationFailureException;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.exception.TargetNotFoundException;
import com.obroren.hba.exception.UnsupportedSFPException;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;

import java.net.UnknownHostException;

import org.sysanix.jsonrpc.AuthorizationFailureException;

/**
 * This is a remote interface for HBA discovery operations
 * 
 */
public interface HbaDiscoverySessionRemote {

	/** JNDI Name */
	public static final String JNDI_NAME = "dcfm/HbaDiscoverySession/remote";

	/**
	 * Two getHost overloads: this one returns a HostDO from the request alone; the next takes two
	 * flags and returns a HostVO instead.
	 */
	public HostDO getHost(final HostRequest hostRequest) throws AuthorizationFailureException, ConnectionFailureException, UnknownHostException;

	public HostVO getHost(final HostRequest hostRequest, boolean blQuickProbe, final boolean blIncludeDetails) throws AuthorizationFailureException, ConnectionFailureException, UnknownHostException;

	/**
	 * Takes the local port WWN and a remote port WWN and declares three separate not-found
	 * exceptions: PortNotFoundException, NpivNotFoundException and TargetNotFoundException.
	 */
	public NpivVO getTarget(final HostRequest hostRequest, final String strPWWN, final String strRemotePWWN)
	throws AuthorizationFailureException, ConnectionFailureException, PortNotFoundException, NpivNotFoundException, TargetNotFoundException;

	public PortDO getPortByWwn(final HostRequest hrRequest, final String strPWWN) throws AuthorizationFailureException, ConnectionFailureException, PortNotFoundException;

	PortAuthentication getFCSP(final HostRequest hostRequest, final String portWwn)
	throws PortNotFoundException, ConnectionFailureException, PortAuthenticationFailureException;

	long getServerTime(HostRequest hrRequest) throws IllegalStateException;

	POMDO[] getOpticsPOM(final HostRequest hrRequest, final String strPportWWN) throws PortNotFoundException;

	/**
	 * getOpticsPOM returns an array, while this returns a single SFPDO and is the only method here
	 * that declares UnsupportedSFPException.
	 */
	SFPDO getOpticsSFP(final HostRequest hrRequest, final String strPportWWN) throws UnsupportedSFPException, PortNotFoundException;

	BootOverSanDO getBootOverSanByPort(HostRequest hrRequest, String strPportWWN) throws PortNotFoundException;

	PortDO getAdvPortDataByPort(HostRequest hrRequest, String strPportWWN) throws PortNotFoundException;

	PortVO getBasicConfigrablePortData(HostRequest hrRequest, String strPportWWN, boolean blData) throws PortNotFoundException;

	boolean isAgentVersion2orAbove(HostRequest hrAgent) throws AuthorizationFailureException, ConnectionFailureException, UnknownHostException;

	/**
	 * Takes no HostRequest; its inputs are the three version strings and the flag.
	 * isAgentVersion2orAbove, by contrast, takes a HostRequest and declares connection failures.
	 */
	boolean isAgentVersionInRange(String agentVersion,
			String lowerVersionNumber, String higherVersionNumber,
			boolean greaterThanOrEqualToLowerBound) ;

	/**
	 * Declares plain Exception, so callers must catch or rethrow Exception itself.
	 */
	DriverUpdateStatusLogDO getDriverUpdateStatusLog(HostRequest hostRequest) throws Exception;

	/**
	 * Unlike the other port reads here, it declares no checked exception.
	 */
	PCIFunctionDO getAllPCIFunctions(HostRequest hostRequest, String strPWWN);

	VmInfoDO getVmInfoByVport(HostRequest hrRequest, String strVportWWN) throws ConnectionFailureException, PortNotFoundException;

}
