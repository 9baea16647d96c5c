/*
 * Answers remote discovery queries about a managed host and its adapters, using a new
 * DiscoveryFacade for each call. Every method that takes a HostRequest first calls
 * SessionUtil.startDiscoveryFacade, which also stores that request in the shared GUI cache, and
 * then asks the facade for host, port, virtual-port, optics, boot-over-SAN, PCI, VM or driver-log
 * data. The bean has no fields. The two getHost variants resolve the address and log the outcome
 * themselves; the other methods return the facade's result or exception directly.
 */
package com.obroren.hba.sessionbeans;

import com.obroren.hba.common.interfaces.HbaDiscoverySessionRemote;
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
import com.obroren.hba.dataobj.Wwn;
import com.obroren.hba.exception.NpivNotFoundException;
import com.obroren.hba.exception.PortAuthenticationFailureException;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.exception.TargetNotFoundException;
import com.obroren.hba.exception.UnsupportedSFPException;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;

import java.net.InetAddress;
import java.net.UnknownHostException;

import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.sysanix.jsonrpc.AuthorizationFailureException;

/**
 * SUPPORTS makes each method join the caller's transaction when there is one, and run without a
 * transaction otherwise.
 */
@Stateless
@Remote(HbaDiscoverySessionRemote.class)
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class HbaDiscoverySessionBean implements HbaDiscoverySessionRemote {

	/**
	 * Resolves the request's address with InetAddress.getByName, which accepts a host name or a
	 * literal IP, then asks the facade for the host's summary data. The facade is built outside
	 * the try, so any exception from building it propagates without passing through the catch
	 * below.
	 */
	public HostDO getHost(HostRequest hostReq) throws AuthorizationFailureException, ConnectionFailureException, UnknownHostException {
		HostDO hostData = null;
		DiscoveryFacade facade = SessionUtil.startDiscoveryFacade(hostReq);
		InetAddress ip;
		try {
			ip = InetAddress.getByName(hostReq.getIpAddress());
			hostData = facade.getHost(ip);
			ApplicationLog.log(LogSeverity.INFO, "Succeed to find host from session bean " + hostData.getIpAddress());					
		} catch (Exception e) {
			// Authorization, connection and unknown-host failures are rethrown as new exceptions
			// of the same type. Any other exception, including one raised while logging the
			// result, is only logged, and the method then returns hostData, which may still be
			// null.
			ApplicationLog.log(LogSeverity.MAJOR, "Failed to find host" + hostReq.getIpAddress() + "Exception: " + e);
			if (e instanceof AuthorizationFailureException) {
				throw new AuthorizationFailureException(e);
			}
			else if (e instanceof ConnectionFailureException) {
				throw new ConnectionFailureException(e);
			}
			else if (e instanceof UnknownHostException) {
				throw new UnknownHostException();
			}			
		}		
				
		return hostData;
	}

	/**
	 * Follows the same flow as the one-argument getHost, but findCompleteHost returns a full
	 * HostVO. The deep and light flags go to the facade unchanged.
	 */
	public HostVO getHost(HostRequest hostReq, boolean deep, boolean light) throws AuthorizationFailureException,
			ConnectionFailureException, UnknownHostException {
		
		HostVO host=null;		
		InetAddress ip;
		DiscoveryFacade facade = SessionUtil.startDiscoveryFacade(hostReq);
		try {
			ip = InetAddress.getByName(hostReq.getIpAddress());
			host = facade.findCompleteHost(ip, deep, light);			
			ApplicationLog.log(LogSeverity.INFO, "Succeed to find host from session bean " + host.getHostData().getIpAddress());					
		} catch (Exception e) {
			// As above, only the three declared exception types propagate; any other exception is
			// logged and host is returned, possibly still null.
			ApplicationLog.log(LogSeverity.MAJOR, "Failed to find host" + hostReq.getIpAddress() + "Exception: " + e);
			if (e instanceof AuthorizationFailureException) {
				throw new AuthorizationFailureException(e);
			}
			else if (e instanceof ConnectionFailureException) {
				throw new ConnectionFailureException(e);
			}
			else if (e instanceof UnknownHostException) {
				throw new UnknownHostException();
			}
		}			
		return host;
	}

	/**
	 * Both strings are wrapped as Wwn values, and the facade looks up the virtual port for that
	 * physical and virtual port pair.
	 */
	public NpivVO getTarget(HostRequest hostReq, String portWwn, String vportWwn)
			throws AuthorizationFailureException, ConnectionFailureException, PortNotFoundException, NpivNotFoundException, TargetNotFoundException {

		DiscoveryFacade facade = SessionUtil.startDiscoveryFacade(hostReq);
		return facade.findCompleteVPort(new Wwn(portWwn), new Wwn(vportWwn));

	}

	public PortDO getPortByWwn (HostRequest hostReq, String portWwn) throws AuthorizationFailureException, ConnectionFailureException, PortNotFoundException{
		DiscoveryFacade facade = SessionUtil.startDiscoveryFacade(hostReq);
		return facade.getPortByWwn(portWwn);
	}

	public PortAuthentication getFCSP (HostRequest hostReq, String portWwn) throws PortNotFoundException, ConnectionFailureException, PortAuthenticationFailureException{
		DiscoveryFacade facade = SessionUtil.startDiscoveryFacade(hostReq);
		return facade.getPortAuthentication(portWwn);
	}

	public long getServerTime(HostRequest hostReq) throws IllegalStateException {
		DiscoveryFacade facade = SessionUtil.startDiscoveryFacade(hostReq);
		return facade.getServerTime();
	}

	public POMDO[] getOpticsPOM(HostRequest hostReq, String portWwnOrMac) throws PortNotFoundException {
		DiscoveryFacade facade = SessionUtil.startDiscoveryFacade(hostReq);
		return facade.getOpticsPOM(portWwnOrMac);
	}

	public SFPDO getOpticsSFP(HostRequest hostReq, String portWwnOrMac)	throws UnsupportedSFPException, PortNotFoundException {
		DiscoveryFacade facade = SessionUtil.startDiscoveryFacade(hostReq);
		return facade.getOpticsSFP(portWwnOrMac);
	}	
	
	/**
	 * First asks the facade for boot-over-SAN data by port. If that gives null, the same facade
	 * fetches the port by WWN or MAC and returns the boot data stored on that PortDO. The result
	 * is null when the first lookup gives null and the port is null or holds no boot data.
	 */
	public BootOverSanDO getBootOverSanByPort(HostRequest hostReq, String portWwnOrMac) throws PortNotFoundException {
		DiscoveryFacade facade = SessionUtil.startDiscoveryFacade(hostReq);
		
		BootOverSanDO boot = facade.getBootOverSanByPort(portWwnOrMac);
		if(boot == null) {
			PortDO port = facade.getPortByWwn(portWwnOrMac);
			if (port != null) {
				boot = port.getBootOverSanData();
			}
		}
		return boot;
	}

	public PortDO getAdvPortDataByPort(HostRequest hostReq, String portWwnOrMac) throws PortNotFoundException {
		DiscoveryFacade facade = SessionUtil.startDiscoveryFacade(hostReq);
		return facade.getAdvPortDataByPort(portWwnOrMac);
	}

	public PortVO getBasicConfigrablePortData(HostRequest hostReq, String portWwn, boolean light) throws PortNotFoundException {
		DiscoveryFacade facade = SessionUtil.startDiscoveryFacade(hostReq);
		return facade.getBasicConfigrablePortData(portWwn, light);

	}

	/**
	 * Unlike getHost, this method does not catch or log failures from resolving the address or
	 * fetching the host. HCMVersionInfoUtil compares the host's agent version with the "2.0+"
	 * requirement, and its result is returned as is.
	 */
	public boolean isAgentVersion2orAbove(HostRequest hostReq) throws AuthorizationFailureException, ConnectionFailureException, UnknownHostException {
		DiscoveryFacade facade = SessionUtil.startDiscoveryFacade(hostReq);

		InetAddress ip = InetAddress.getByName(hostReq.getIpAddress());
		HostDO host = facade.getHost(ip);

		return HCMVersionInfoUtil.compareAgentVersionsForCompat("2.0+", host.getAgentVersion());
	}
	
	/**
	 * Needs no host request and opens no facade; it only delegates the range check to
	 * HCMVersionInfoUtil.
	 */
	public boolean isAgentVersionInRange(String versionToCheck, String startRange, String endRange, boolean endInclusive) {
		return HCMVersionInfoUtil.isVersionInRange(versionToCheck, startRange, endRange, endInclusive);
	}

	public DriverUpdateStatusLogDO getDriverUpdateStatusLog(
			HostRequest hostReq) throws Exception {
		DiscoveryFacade facade = SessionUtil.startDiscoveryFacade(hostReq);
		return facade.getDriverUpdateStatusLog();
	}
	
	public PCIFunctionDO getAllPCIFunctions(HostRequest hostReq, String hbaWwnOrMac) {
        DiscoveryFacade facade = SessionUtil.startDiscoveryFacade(hostReq);
        return facade.getAllPCIFunctions(hbaWwnOrMac);
    }
	
	public VmInfoDO getVmInfoByVport (HostRequest hostReq, String vPortWwn) throws ConnectionFailureException, PortNotFoundException{
		DiscoveryFacade facade = SessionUtil.startDiscoveryFacade(hostReq);
		return facade.getVmInfoByVport(vPortWwn);
	}
	
	
}
