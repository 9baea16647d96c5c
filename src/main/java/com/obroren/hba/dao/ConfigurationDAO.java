/*
 * Forwards adapter configuration and statistics-reset requests for one managed host to a remote
 * agent, and turns the agent's failures into the typed exceptions its interface declares. The
 * constructor builds a transport from the host request and opens a typed proxy for the
 * "configuration" service. Two flags fixed at that point choose, in every method, one of three
 * routes: the typed proxy, the transport's CIM call, or the HCM proxy client together with the
 * stored host request. Each method wraps HTTPErrorStatusException in ConnectionFailureException.
 * It matches an ErrorResponse by the exception names in its trace text or by ErrorCodeEnum codes,
 * and otherwise mostly rethrows it unchanged. Several setters pass configuration failures to a
 * shared parser that rebuilds a per-property error list from the message. close, or failing that
 * finalize, releases the proxy and the transport, and no call may follow close.
 */
package com.obroren.hba.dao;

import com.obroren.hba.dataobj.AdvancedIoProfileParamDO;
import com.obroren.hba.dataobj.EthDO;
import com.obroren.hba.dataobj.FcPortDO;
import com.obroren.hba.dataobj.FcoePortDO;
import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.IOControllerDO;
import com.obroren.hba.dataobj.LunDO;
import com.obroren.hba.dataobj.LunMaskParamDO;
import com.obroren.hba.dataobj.PciFnStatusDO;
import com.obroren.hba.dataobj.PortAuthentication;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.dataobj.PortStatsDO;
import com.obroren.hba.dataobj.TargetDO;
import com.obroren.hba.dataobj.TeamDO;
import com.obroren.hba.dataobj.TeamMemberParamDO;
import com.obroren.hba.dataobj.VirtualFabricDO;
import com.obroren.hba.dataobj.VlanParamDO;
import com.obroren.hba.exception.AdapterDriverUpdateException;
import com.obroren.hba.exception.AddTeamFailureException;
import com.obroren.hba.exception.ConfigurationFailureException;
import com.obroren.hba.exception.CreateVPortException;
import com.obroren.hba.exception.DeleteVPortException;
import com.obroren.hba.exception.ErroredPropertyDO;
import com.obroren.hba.exception.EthPortConfigurationFailureException;
import com.obroren.hba.exception.EthPortNotFoundException;
import com.obroren.hba.exception.HbaNotFoundException;
import com.obroren.hba.exception.InvalidWWNFormatException;
import com.obroren.hba.exception.LunNotFoundException;
import com.obroren.hba.exception.NpivNotFoundException;
import com.obroren.hba.exception.PortAuthenticationFailureException;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.exception.RemoveTeamFailureException;
import com.obroren.hba.exception.SyslogConfigException;
import com.obroren.hba.exception.TargetNotFoundException;
import com.obroren.hba.exception.TeamNotFoundException;
import com.obroren.hba.exception.VFPortNotFoundException;
import com.obroren.hba.exception.VlanNotFoundException;
import com.obroren.hba.exception.VlanSetFailedException;
import com.obroren.hba.exception.WWNNotFoundException;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.transport.GenericTransportIF;
import com.obroren.hba.transport.TransportFactory;
import com.obroren.hba.util.HCMProxyClientUtil;
import com.obroren.hba.valueobj.AliasVO;
import com.obroren.hba.valueobj.TeamVO;

import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.sysanix.jsonrpc.AuthorizationFailureException;
import org.sysanix.jsonrpc.ErrorCodeEnum;
import org.sysanix.jsonrpc.ErrorResponse;
import org.sysanix.jsonrpc.HTTPErrorStatusException;

/**
 * Implements ConfigurationIF and also holds a remote proxy of the same interface, so on the direct
 * route each method calls its namesake on the proxy with the same arguments. Every method follows
 * one template: a three-way route choice inside try, then a catch that wraps HTTP failures and
 * maps ErrorResponse. A new method should copy that template and keep its argument order identical
 * on all three routes. The CIM and HCM calls carry the arguments positionally after the service
 * name and a null.
 */
public class ConfigurationDAO implements ConfigurationIF {

	/**
	 * Service name used on all three routes. openProxy receives it, and it is the first argument
	 * of every cimExecuteRPCMethod and executeRPCMethod call, so changing it redirects every
	 * request at once.
	 */
	private static final String configurationProxyName = "configuration";
	/**
	 * Shared by all instances. Warn is used for unmatched agent errors, debug for the firmware
	 * upgrade path, and error, debug and trace for the proxy lifecycle.
	 */
	private static Log log = LogFactory.getLog(ConfigurationDAO.class
			.getName());

	/**
	 * The host request given to the constructor. It is sent with every HCM proxy call and is not
	 * used by the direct or CIM routes.
	 */
	private HostRequest agentInfo = null;
	/**
	 * Typed proxy for the direct route. It stays null when no transport was created or openProxy
	 * returned null, and close sets it back to null; direct-route calls use it without a check, so
	 * they need it set.
	 */
	private ConfigurationIF configurationProxy = null;
	/**
	 * Client for the HCM proxy route. It is created in every constructor call, even when
	 * isProxyEnabled is false and this route is never taken.
	 */
	private HCMProxyClientUtil hcmProxyClient = null;
	/**
	 * Connection made by TransportFactory. The CIM route calls it directly, and close and finalize
	 * release it; it is null when the factory returned none and after close.
	 */
	private GenericTransportIF transport = null;

	/**
	 * Fixed when the instance is created, from the GUI cache: true whenever an HCM proxy host
	 * request exists. When true it takes priority over isCimTransport, so every method goes
	 * through hcmProxyClient. Later changes to the cache do not affect an existing instance.
	 */
	private boolean isProxyEnabled = (GuiInfoCache.getHcmProxyHostReq() != null);
	// true when the host is contacted over CIM.
	private boolean isCimTransport = GuiInfoCache.getInstance().getHostReq() != null
			&& GuiInfoCache.getInstance().getHostReq().getContactOption() == 1;

	/**
	 * Field initializers run before this body, so isProxyEnabled is already set from the GUI
	 * cache. isCimTransport is about to be replaced with the value from hostReq, which must not be
	 * null. A missing transport or proxy is only logged: the object is still built, and the
	 * failure shows up at the first call that needs it.
	 */
	public ConfigurationDAO(HostRequest hostReq) throws ConnectionFailureException {
		log.trace("Creating Configuration DAO");

		// Contact option 1 selects CIM. Example: a cached host request with option 1 but a hostReq
		// with option 0 leaves isCimTransport false for this instance, because this assignment
		// overrides the initializer.
		isCimTransport = (hostReq.getContactOption() == 1);
		// The plain transport is made whenever the HCM proxy is on, even for a CIM host, because
		// in that case calls go through hcmProxyClient and the CIM transport would never be used.
		// Only a CIM host with no proxy gets createCimTransport, which also receives the scheme.
		if (isProxyEnabled || !isCimTransport)
			this.transport = TransportFactory.createTransport(
					hostReq.getIpAddress(), hostReq.getPortNumber(),
					hostReq.getUserName(), hostReq.getPassword());
		else
			this.transport = TransportFactory.createCimTransport(
					hostReq.getScheme(), hostReq.getIpAddress(),
					hostReq.getPortNumber(), hostReq.getUserName(),
					hostReq.getPassword());

		// A null transport also leaves configurationProxy null, so the next check logs a second
		// message for the same cause.
		if (this.transport == null) {
			log.debug("Not able to connect to agent");
		} else {
		// Open up a proxy for configuration.
		this.configurationProxy = transport.openProxy(
				configurationProxyName, ConfigurationIF.class);
		}

		// Also reached when a transport exists but openProxy returned null. In that case the CIM
		// and HCM routes still have what they need, and only the direct route lacks its proxy.
		if (this.configurationProxy == null) {
			log.error("Could not open proxy for configuration.");
		}

		// Stored only after the transport step, so a ConnectionFailureException from the factory
		// leaves no partly built instance.
		this.agentInfo = hostReq;

		this.hcmProxyClient = new HCMProxyClientUtil();

	}

	/**
	 * Close the proxy.
	 */
	public void close() {
		// The proxy is closed before the transport it was opened on, and both fields are nulled so
		// finalize later skips them. Close is meant to be the last call: afterwards the direct and
		// CIM routes have nothing to call, and a second close would dereference the null
		// transport.
		transport.closeProxy(configurationProxy);
		configurationProxy = null;
		transport.close();
		transport = null;
		log.trace("closing the configuration proxy");
	}

	/**
	 * Reset authentication for the port.
	 */
	public void resetPortAuthentication(String portWwn) throws PortNotFoundException,
			ConnectionFailureException, PortAuthenticationFailureException {

        // First instance of the template that every method below repeats. With no HCM proxy, a
        // non-CIM host calls the typed proxy directly, and a CIM host calls cimExecuteRPCMethod
        // with the service name, a null and the arguments. With the proxy on, executeRPCMethod
        // adds agentInfo before the null. No route returns a value, so success means only that no
        // exception came back.
        try {
            if (!isProxyEnabled && !isCimTransport)
                configurationProxy.resetPortAuthentication(portWwn);
            else if (!isProxyEnabled && isCimTransport)
                transport.cimExecuteRPCMethod(configurationProxyName, null,
                        portWwn);
            else
                hcmProxyClient.executeRPCMethod(configurationProxyName, agentInfo, null, portWwn);
        } catch (HTTPErrorStatusException t) {
            // ConnectionFailureException is thrown from methods that do not declare it, so it is
            // unchecked. Callers see every HTTP status failure as this one type, built from the
            // original exception.
            throw new ConnectionFailureException(t);
        } catch (ErrorResponse e) {
            // A match on either the trace text or the numeric code is enough. Example: an error
            // whose code equals DISCOVERY_PORT_NOT_FOUND but whose trace never names the exception
            // still becomes PortNotFoundException. The port case is tested first, so a trace
            // naming both exceptions yields PortNotFoundException.
            if ( e.getTrace().contains("PortNotFoundException") || (e.getCode() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode())) {
                throw new PortNotFoundException(e.getMessage());
            } else if (e.getTrace().contains("PortAuthenticationFailureException") || (e.getCode() == ErrorCodeEnum.CONFIGURATION_RESET_PORT_AUTH_FAILED.getErrCode())) {
                // Matched on the trace name or on the CONFIGURATION_RESET_PORT_AUTH_FAILED code.
                // Only the message is carried over, not the trace.
                throw new PortAuthenticationFailureException(e.getMessage());
            } else {
                // Anything unmatched is logged at warn and rethrown as the same ErrorResponse
                // object. The method does not declare it, so ErrorResponse is unchecked.
                log.warn("Unhandled Exception", e);
                throw e;
            }
        }


	}

	/**
	 * The array goes to the CIM and HCM routes wrapped in a one-element Object array. Both calls
	 * take a variable argument list, and a String array passed alone would be taken as that list
	 * itself. So {"a", "b"} would arrive as two separate arguments instead of one array.
	 */
	public void resetStatisticsForPorts(String[] portWwns)
			throws PortNotFoundException, ConnectionFailureException {
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.resetStatisticsForPorts(portWwns);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						new Object[] { portWwns });
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, new Object[] { portWwns });

		} catch (HTTPErrorStatusException t) { 
		    throw new ConnectionFailureException(t);
        } catch (ErrorResponse e) {
            // Only the trace text is tested here, with no error-code fallback, and a null trace
            // skips mapping. The new exception is built from the ErrorResponse object itself, not
            // from its message.
            if (e.getTrace() != null && e.getTrace().contains("PortNotFoundException"))
                throw new PortNotFoundException(e);
            else
                throw e;
		}
	}

	/**
	 * Reset firmware statistics of the given port.
	 */
	public void resetFirmwareStatistics(String portWwn) throws PortNotFoundException,
			ConnectionFailureException {
		// Same template with a single WWN argument. Only a port-not-found trace is mapped;
		// anything else, including a null trace, is rethrown as is.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.resetFirmwareStatistics(portWwn);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						portWwn);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, portWwn);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace() != null
					&& e.getTrace().contains("PortNotFoundException"))
				throw new PortNotFoundException(e);
			else
				throw e;
		}
	}

	
	/**
	 * Reset the trunking statistics from HBA level.
	 * @throws HbaNotFoundException 
	 */
	public void resetTrunkingStatistics(String nodeWwn) throws HbaNotFoundException,
			ConnectionFailureException {

		// Takes a node WWN rather than a port WWN, so a not-found trace is mapped to
		// HbaNotFoundException instead of a port exception.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.resetTrunkingStatistics(nodeWwn);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						nodeWwn);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, nodeWwn);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace() != null
					&& e.getTrace().contains("HbaNotFoundException"))
				throw new HbaNotFoundException(e);
			else
				throw e;
		}
	}

	/**
	 * Reset virtual fabric statistics objects.
	 */
	public void resetVFStats(String portWwn, int vfID)
			throws PortNotFoundException, VFPortNotFoundException {
		// The int vfID is boxed to Integer for the variable argument lists of the CIM and HCM
		// calls, and reaches the typed proxy as a plain int.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.resetVFStats(portWwn, vfID);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						portWwn, vfID);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, portWwn, vfID);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace() != null) {
				// The name VFPortNotFoundException contains PortNotFoundException as a substring,
				// so the port test must exclude it; without that guard a VF error would surface as
				// PortNotFoundException. Example: a trace naming only VFPortNotFoundException
				// fails the first test and matches the second.
				if (e.getTrace().contains("PortNotFoundException") && !e.getTrace().contains("VFPortNotFoundException"))
					throw new PortNotFoundException(e);
				else if (e.getTrace().contains("VFPortNotFoundException"))
					throw new VFPortNotFoundException(e);
				else
					throw e;
			} else {
				// With a null trace no name can be matched, so the agent's error passes through
				// unchanged.
				throw e;
			}
		}
	}

	
	/**
	 * Upgrade firmware for HBA.
	 */
	public void upgradeFirmware(String hbaWwn) throws HbaNotFoundException {

		// Sends a single HBA WWN on all routes. Unlike most methods here, unmatched errors are
		// logged at debug rather than warn.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.upgradeFirmware(hbaWwn);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						hbaWwn);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, hbaWwn);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace() != null
					&& e.getTrace().contains("HbaNotFoundException"))
				throw new HbaNotFoundException(e);
			// No else is needed: the throw above leaves the block, so these two lines run only
			// when the trace is null or lacks the HBA name.
			log.debug("Unhandled Exception:", e);
			throw e;
		}
	}

	/**
	 * Reset FCP Statistics for Target Object.
	 */
	public void resetStatisticsForFcpim(String portWWN, String localPortWwn, String remotePortWwn)
			throws PortNotFoundException, NpivNotFoundException,
			TargetNotFoundException {

		// The three WWNs are passed in the same order on all routes. The not-found tests run port,
		// then Npiv, then target, and the first name found in the trace decides the exception. So
		// a trace naming several of them gets the earliest one in this order.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.resetStatisticsForFcpim(portWWN, localPortWwn,
						remotePortWwn);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						portWWN, localPortWwn, remotePortWwn);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, portWWN, localPortWwn, remotePortWwn);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace() != null) {
				if (e.getTrace().contains("PortNotFoundException"))
					throw new PortNotFoundException(e);
				else if (e.getTrace().contains("NpivNotFoundException"))
					throw new NpivNotFoundException(e.getMessage());
				else if (e.getTrace().contains("TargetNotFoundException"))
					throw new TargetNotFoundException(e);
				else
					throw e;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Port-level variant of resetStatisticsForFcpim that takes only the physical port WWN, so only
	 * a port-not-found trace is mapped.
	 */
	public void resetStatisticsForFcpimMod(String portWWN)
			throws PortNotFoundException {

		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.resetStatisticsForFcpimMod(portWWN);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						portWWN);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, portWWN);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace() != null) {
				if (e.getTrace().contains("PortNotFoundException"))
					throw new PortNotFoundException(e);
				else
					throw e;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Reset FCP Statistics by VF.
	 */
	public void resetFCPStatisticsByVF(String portWWN, int vfID, String localPortWwn, String remotePortWwn)
			throws PortNotFoundException, VFPortNotFoundException,
			NpivNotFoundException, TargetNotFoundException {

		// Combines the VF and FCP cases. The VF exclusion on the port test comes first, then Npiv,
		// then target. The VF and Npiv exceptions here take only the message, while the port and
		// target exceptions take the whole ErrorResponse.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.resetFCPStatisticsByVF(portWWN, vfID, localPortWwn, remotePortWwn);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						portWWN, vfID, localPortWwn, remotePortWwn);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, portWWN, vfID, localPortWwn, remotePortWwn);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace() != null) {
				if (e.getTrace().contains("PortNotFoundException") && !e.getTrace().contains("VFPortNotFoundException"))
					throw new PortNotFoundException(e);
				else if (e.getTrace().contains("VFPortNotFoundException"))
					throw new VFPortNotFoundException(e.getMessage());
				else if (e.getTrace().contains("NpivNotFoundException"))
					throw new NpivNotFoundException(e.getMessage());
				else if (e.getTrace().contains("TargetNotFoundException"))
					throw new TargetNotFoundException(e);
				else
					throw e;
			} else {
				throw e;
			}
		}
	}

	
	/**
	 * Registered for reset button of RPORT.
	 */
	public void resetStatisticsForRPort(String portWwn, String localPortWwn, String remotePortWwn)
			throws PortNotFoundException, NpivNotFoundException,
			TargetNotFoundException {

		// Same mapping as resetStatisticsForFcpim. The argument order portWwn, localPortWwn,
		// remotePortWwn must be the same on all three routes.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.resetStatisticsForRPort(portWwn, localPortWwn, remotePortWwn);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						portWwn, localPortWwn, remotePortWwn);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, portWwn, localPortWwn, remotePortWwn);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace() != null) {
				if (e.getTrace().contains("PortNotFoundException"))
					throw new PortNotFoundException(e);
				else if (e.getTrace().contains("NpivNotFoundException"))
					throw new NpivNotFoundException(e.getMessage());
				else if (e.getTrace().contains("TargetNotFoundException"))
					throw new TargetNotFoundException(e);
				else
					throw e;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Reset Remote port stats by VF.
	 */
	public void resetRemotePortStatisticsByVF(String portWwn, int vfID, String localPortWwn, String remotePortWwn)
			throws PortNotFoundException, VFPortNotFoundException,
			NpivNotFoundException, TargetNotFoundException {

		// VF variant of resetStatisticsForRPort. vfID sits second in the argument list on all
		// three routes, and the VF exclusion keeps VF errors out of the port case.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.resetRemotePortStatisticsByVF(portWwn, vfID, localPortWwn, remotePortWwn);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						portWwn, vfID, localPortWwn, remotePortWwn);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, portWwn, vfID, localPortWwn, remotePortWwn);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace() != null) {
				if (e.getTrace().contains("PortNotFoundException") && !e.getTrace().contains("VFPortNotFoundException"))
					throw new PortNotFoundException(e);
				else if (e.getTrace().contains("VFPortNotFoundException"))
					throw new VFPortNotFoundException(e.getMessage());
				else if (e.getTrace().contains("NpivNotFoundException"))
					throw new NpivNotFoundException(e.getMessage());
				else if (e.getTrace().contains("TargetNotFoundException"))
					throw new TargetNotFoundException(e);
				else
					throw e;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Registered for reset button of LPORT.(For action CORE_APP_ACTION_UID)
	 */
	public void resetStatisticsForLPort(String portWwn, String npivPortWwn)
			throws PortNotFoundException, NpivNotFoundException {

		// Resets the logical port given by npivPortWwn under portWwn. A trace naming the port
		// exception wins over one naming the Npiv exception, because the port test runs first.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.resetStatisticsForLPort(portWwn,
						npivPortWwn);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						portWwn, npivPortWwn);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, portWwn, npivPortWwn);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace() != null) {

				if (e.getTrace().contains("PortNotFoundException"))
					throw new PortNotFoundException(e);
				else if (e.getTrace().contains("NpivNotFoundException"))
					throw new NpivNotFoundException(e.getMessage());
				else
					throw e;
			} else {
				throw e;
			}
		}
	}

	/**
	 * Reset Logical port Stats by VF.
	 */
	public void resetLogicalPortStatisticsByVF(String portWwn, int vfID, String npivPortWwn)
			throws PortNotFoundException, VFPortNotFoundException,
			NpivNotFoundException {

		// Adds vfID between the two WWNs. The VF exclusion again keeps VFPortNotFoundException
		// from being reported as a plain port error.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.resetLogicalPortStatisticsByVF(portWwn, vfID, npivPortWwn);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						portWwn, vfID, npivPortWwn);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, portWwn, vfID, npivPortWwn);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace() != null) {

				if (e.getTrace().contains("PortNotFoundException") && !e.getTrace().contains("VFPortNotFoundException"))
					throw new PortNotFoundException(e);
				else if (e.getTrace().contains("VFPortNotFoundException"))
					throw new VFPortNotFoundException(e.getMessage());
				else if (e.getTrace().contains("NpivNotFoundException"))
					throw new NpivNotFoundException(e.getMessage());
				else
					throw e;
			} else {
				throw e;
			}
		}
	}

	
	/**
	 * reseting vport stats from vport node.
	 */
	public void resetStatisticsForVPort(String portWwn, String vportWwn)
			throws PortNotFoundException, NpivNotFoundException {

		// Same shape as resetStatisticsForLPort, with the virtual port WWN as the second argument.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.resetStatisticsForVPort(portWwn, vportWwn);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						portWwn, vportWwn);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, portWwn, vportWwn);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace() != null) {
				if (e.getTrace().contains("PortNotFoundException"))
					throw new PortNotFoundException(e);
				else if (e.getTrace().contains("NpivNotFoundException"))
					throw new NpivNotFoundException(e.getMessage());
				else
					throw e;
			} else {
				throw e;
			}
		}
	}

	
    /**
     * Unlike resetPortAuthentication, this maps only the port-not-found trace and has no
     * error-code fallback.
     */
    public void resetStatisticsForPortAuthentication(String portWwn) throws PortNotFoundException {
        try {
            if (!isProxyEnabled && !isCimTransport)
                configurationProxy.resetStatisticsForPortAuthentication(portWwn);
            else if (!isProxyEnabled && isCimTransport)
                transport.cimExecuteRPCMethod(configurationProxyName, null,portWwn);
            else
                hcmProxyClient.executeRPCMethod(configurationProxyName, agentInfo, null, portWwn);

            } catch (HTTPErrorStatusException t) {
                throw new ConnectionFailureException(t);
            } catch (ErrorResponse e) {
                if (e.getTrace()!=null && e.getTrace().contains("PortNotFoundException"))
                    throw new PortNotFoundException(e);
                else
                    throw e;
                }

    }

	/**
	 * The finalizer of the configuration dao
	 */
	protected void finalize() {
		// Run by the garbage collector at an unspecified time, if at all. The null checks make it
		// do nothing after close. When the proxy was never opened, the transport is still closed.
		if (this.transport != null) {
			if (this.configurationProxy != null)
				transport.closeProxy(configurationProxy);
			transport.close();
		}
	}

	/**
	 * 
	 * 
	 * @param user
	 * @param oldPasswd
	 * @param newPasswd
	 * @throws AuthorizationFailureException
	 */
	public void changeAgentPassword(String user, String oldPasswd,
			String newPasswd) throws AuthorizationFailureException {

		// The three credentials travel as plain arguments on every route. Only the HCM proxy route
		// has a second step after the change.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.changeAgentPassword(user, oldPasswd,
						newPasswd);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						user, oldPasswd, newPasswd);
			else
			{
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, user, oldPasswd, newPasswd);
				// Runs only when executeRPCMethod returned without throwing, so the proxy client
				// is re-initialised with newPasswd only after the agent accepted the change. The
				// direct and CIM routes have no such step.
				hcmProxyClient.proxyReinitAgentAuthentication(user, newPasswd);
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace() != null) {
				// Either the trace name or the CONFIGURATION_AGENT_AUTHENTICATION_FAILED code maps
				// to AuthorizationFailureException, but only when a trace is present. With a null
				// trace, even a matching code is rethrown unchanged.
				if (e.getTrace().contains("AuthorizationFailureException")
						|| e.getCode() == ErrorCodeEnum.CONFIGURATION_AGENT_AUTHENTICATION_FAILED
								.getErrCode())
					throw new AuthorizationFailureException(e);
				else
					throw e;
			} else {
				throw e;
			}
		}

	}

	/**
	 * Reset all fabric port statistics.
	 */
	public void resetStatisticsForFabric(String portWwn) throws PortNotFoundException {
		// The code test sits inside the null-trace guard, so DISCOVERY_PORT_NOT_FOUND is
		// recognised only when a trace exists. The new exception is built from the message, not
		// the ErrorResponse.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.resetStatisticsForFabric(portWwn);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						portWwn);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, portWwn);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace() != null
					&& (e.getTrace().contains("PortNotFoundException") || (e
							.getCode() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode())))
				throw new PortNotFoundException(e.getMessage());
			else
				throw e;
		}
	}

	/**
	 * Reset all ioc statistics.
	 */
	public void resetStatisticsForIoc(String portWwn) throws PortNotFoundException {
		// Takes a port WWN. The mapping matches resetStatisticsForFabric, with the caught error
		// named e2.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.resetStatisticsForIoc(portWwn);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						portWwn);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, portWwn);
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e2) {
			if (e2.getTrace() != null
					&& (e2.getTrace().contains("PortNotFoundException") || (e2
							.getCode() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode()))) {
				throw new PortNotFoundException(e2.getMessage());
			} else {
				throw e2;
			}
		}
	}

	/**
	 * Create a virtual port on the given physical port.
	 */

	public void createVPort(String portWwn, String nodeWwn, String vportWwn,
			String symbolicName) throws CreateVPortException,
			InvalidWWNFormatException, ConnectionFailureException {

		// Four strings in fixed order: physical port, node WWN, virtual port WWN, symbolic name.
		// The same order is used on all routes.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.createVPort(portWwn, nodeWwn, vportWwn,
						symbolicName);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						portWwn, nodeWwn, vportWwn, symbolicName);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, portWwn, nodeWwn, vportWwn,
						symbolicName);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace() != null) {
				// A trace naming CreateVPortException or the CONFIGURATION_CREATEVPORT_ERROR code
				// selects this branch. The invalid-WWN case below is recognised by its code alone.
				if (e.getTrace().contains("CreateVPortException")
						|| (e.getCode() == ErrorCodeEnum.CONFIGURATION_CREATEVPORT_ERROR
								.getErrCode())) {
					String errMsg = e.getMessage();
					// Drops everything up to and including the first dot. Example: "Create
					// failed.WWN in use" becomes "WWN in use"; with no dot, indexOf gives -1, so
					// substring(0) keeps the whole message.
					errMsg = errMsg.substring(errMsg.indexOf('.') + 1);
					throw new CreateVPortException(errMsg);
				} else if (e.getCode() == ErrorCodeEnum.GENERIC_INVALID_WWN_FORMAT_ERROR
						.getErrCode()) {
					// Unlike the branch above, the message is passed on whole.
					String errMsg = e.getMessage();
					throw new InvalidWWNFormatException(errMsg);
				} else
					throw e;
			} else {
				throw e;
			}
		}
	}

	/**
	 * On the direct route the call always goes out. The CIM and HCM routes are taken only when
	 * npiv is non-null, so with a null array on either of those routes the method returns without
	 * sending anything.
	 */
	public void deleteVPort(String portWwn,String[] npiv) throws DeleteVPortException,
			ConnectionFailureException {
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.deleteVPort(portWwn,npiv);
			else if(npiv!=null)
				if (!isProxyEnabled && isCimTransport)
					transport.cimExecuteRPCMethod(configurationProxyName, null,
							portWwn,npiv);
				else
					hcmProxyClient.executeRPCMethod(configurationProxyName,
							agentInfo, null, portWwn,npiv);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			// Maps on the trace name or the CONFIGURATION_DELETEVPORT_ERROR code, with both tests
			// inside the null-trace guard. The exception is built from getMessageText rather than
			// getMessage.
			if (e.getTrace() != null
					&& (e.getTrace().contains("DeleteVPortException") || (e
							.getCode() == ErrorCodeEnum.CONFIGURATION_DELETEVPORT_ERROR
							.getErrCode())))
				throw new DeleteVPortException(e.getMessageText());
			else
				throw e;
		}
	}

	/**
	 * Qos counters for one port. The mapping is the same as in resetStatisticsForFabric.
	 */
	public void resetStatisticsForQos(String portWwn) throws PortNotFoundException {

		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.resetStatisticsForQos(portWwn);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						portWwn);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, portWwn);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace() != null
					&& (e.getTrace().contains("PortNotFoundException") || (e
							.getCode() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode())))
				throw new PortNotFoundException(e.getMessage());
			else
				throw e;
		}
	}

	/**
	 * Reset FCOE stats.
	 * 
	 * @param localPortMAC
	 * @throws PortNotFoundException
	 * @throws ConfigurationFailureException
	 * @throws ConnectionFailureException
	 */
	public void resetFcoeStatistics(String localPortMAC) throws PortNotFoundException,
			ConfigurationFailureException {
		// Identified by the local port MAC address rather than a WWN. The port case is tested
		// before the configuration-failure case, which matches on ERROR_RESET_FCOE_STATS.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.resetFcoeStatistics(localPortMAC);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						localPortMAC);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, localPortMAC);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("PortNotFoundException")
					|| (e.getCode() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode())) {
				throw new PortNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("ConfigurationFailureException")
					|| (e.getCode() == ErrorCodeEnum.ERROR_RESET_FCOE_STATS
							.getErrCode())) {
				throw new ConfigurationFailureException(e.getMessage());
			} else {
				log.warn("Unhandled Exception", e);
			}
		}

	}

	/**
	 * Reset IOC ETHERNET stats.
	 * 
	 * @param localPortMAC
	 * @throws PortNotFoundException
	 * @throws ConfigurationFailureException
	 * @throws ConnectionFailureException
	 */
	public void resetIOCEthernetStatistics(String localPortMAC)
			throws PortNotFoundException, ConfigurationFailureException {
		// Same structure as resetFcoeStatistics, keyed by MAC, with ERROR_RESET_IOC_ETH_STATS as
		// the configuration-failure code.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.resetIOCEthernetStatistics(localPortMAC);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						localPortMAC);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, localPortMAC);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("PortNotFoundException")
					|| (e.getCode() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode())) {
				throw new PortNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("ConfigurationFailureException")
					|| (e.getCode() == ErrorCodeEnum.ERROR_RESET_IOC_ETH_STATS
							.getErrCode())) {
				throw new ConfigurationFailureException(e.getMessage());
			} else {
				log.warn("Unhandled Exception", e);
			}
		}
	}

	/**
	 * Reset Lldp stats.
	 * 
	 * @param localPortMAC
	 * @throws PortNotFoundException
	 * @throws ConfigurationFailureException
	 * @throws ConnectionFailureException
	 */
	public void resetLldpStatistics(String localPortMAC) throws PortNotFoundException,
			ConfigurationFailureException {
		// Same structure again, with ERROR_RESET_LLDP_STATS as the configuration-failure code.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.resetLldpStatistics(localPortMAC);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						localPortMAC);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, localPortMAC);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("PortNotFoundException")
					|| (e.getCode() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode())) {
				throw new PortNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("ConfigurationFailureException")
					|| (e.getCode() == ErrorCodeEnum.ERROR_RESET_LLDP_STATS
							.getErrCode())) {
				throw new ConfigurationFailureException(e.getMessage());
			} else {
				log.warn("Unhandled Exception", e);
			}
		}
	}

	/**
	 * Reset stats api for the team.
	 * 
	 * @param teamId
	 * @throws TeamNotFoundException
	 * @throws ConfigurationFailureException
	 * @throws ConnectionFailureException
	 */
	public void resetTeamStatistics(String[] teamId) throws TeamNotFoundException,
			ConfigurationFailureException {
		// The team ID array is wrapped in a one-element Object array on the CIM and HCM routes,
		// for the same reason as in resetStatisticsForPorts. Team-not-found is tested before the
		// ERROR_RESET_TEAM_STATS configuration failure.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.resetTeamStatistics(teamId);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						new Object[] { teamId });
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, new Object[] { teamId });

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("TeamNotFoundException")
					|| (e.getCode() == ErrorCodeEnum.ERROR_TEAM_NOT_FOUND
							.getErrCode())) {
				throw new TeamNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("ConfigurationFailureException")
					|| (e.getCode() == ErrorCodeEnum.ERROR_RESET_TEAM_STATS
							.getErrCode())) {
				throw new ConfigurationFailureException(e.getMessage());
			} else {
				log.warn("Unhandled Exception", e);
			}
		}
	}

	/**
	 * Reset VLAN Statistics for Port.
	 * 
	 * @param localPortMAC
	 * @param vlanIds
	 * @throws VlanNotFoundException
	 * @throws PortNotFoundException
	 * @throws ConnectionFailureException
	 */
	public void resetVlanStatisticsForPort(String localPortMAC, int[] vlanIds)
			throws VlanNotFoundException, PortNotFoundException {
		// vlanIds is an int array, which is not an Object array, so the variable argument list
		// takes it as one argument without explicit wrapping. Only arrays of objects, such as
		// String arrays, need the wrapper used elsewhere.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.resetVlanStatisticsForPort(localPortMAC,
						vlanIds);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						localPortMAC, vlanIds);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, localPortMAC, vlanIds);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			// VLAN-not-found is tested before port-not-found, and the VLAN case uses the
			// ERROR_VLAN_NOT_FOUND code.
			if (e.getTrace().contains("VlanNotFoundException")
					|| (e.getCode() == ErrorCodeEnum.ERROR_VLAN_NOT_FOUND
							.getErrCode())) {
				throw new VlanNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("PortNotFoundException")
					|| (e.getCode() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode())) {
				throw new PortNotFoundException(e.getMessage());
			} else {
				log.warn("Unhandled Exception", e);
			}
		}
	}

	/**
	 * Reset VLAN Statistics for Team.
	 * 
	 * @param teamId
	 * @param vlanIds
	 * @throws VlanNotFoundException
	 * @throws TeamNotFoundException
	 * @throws ConnectionFailureException
	 */
	public void resetVlanStatisticsForTeam(String teamId, int[] vlanIds)
			throws VlanNotFoundException, TeamNotFoundException {
		// Team counterpart of resetVlanStatisticsForPort. Its VLAN case checks
		// DISCOVERY_VLAN_NOT_FOUND rather than the ERROR_VLAN_NOT_FOUND used for ports, so the two
		// methods recognise different codes for the same exception.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.resetVlanStatisticsForTeam(teamId, vlanIds);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						teamId, vlanIds);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, teamId, vlanIds);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("VlanNotFoundException")
					|| (e.getCode() == ErrorCodeEnum.DISCOVERY_VLAN_NOT_FOUND
							.getErrCode())) {
				throw new VlanNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("TeamNotFoundException")
					|| (e.getCode() == ErrorCodeEnum.ERROR_TEAM_NOT_FOUND
							.getErrCode())) {
				throw new TeamNotFoundException(e.getMessage());
			} else {
				log.warn("Unhandled Exception", e);
			}
		}

	}

	/**
	 * Reset vNIC statistics
	 * 
	 * @param portMAC
	 * @throws PortNotFoundException
	 * @throws ConnectionFailureException
	 * **/
	public void resetvNICStatistics(String portMAC) throws PortNotFoundException {
		// vNIC counters keyed by MAC; only the port-not-found case is mapped.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.resetvNICStatistics(portMAC);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						portMAC);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, portMAC);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("PortNotFoundException")
					|| (e.getCode() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode())) {
				throw new PortNotFoundException(e.getMessage());
			} else {
				log.warn("Unhandled Exception", e);
			}
		}
	}

	/**
	 * Reset vHBA statistics
	 * 
	 * @param portWwn
	 * @throws PortNotFoundException
	 * @throws ConnectionFailureException
	 * */

	public void resetvHBAStatistics(String portWwn) throws PortNotFoundException {
		// vHBA counters keyed by port WWN; the mapping is as in resetvNICStatistics.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.resetvHBAStatistics(portWwn);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						portWwn);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, portWwn);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("PortNotFoundException")
					|| (e.getCode() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode())) {
				throw new PortNotFoundException(e.getMessage());
			} else {
				log.warn("Unhandled Exception", e);
			}
		}
	}

	/**
	 * Api to add team.
	 * 
	 * @param team
	 * @throws ConnectionFailureException
	 * @throws AddTeamFailureException
	 */
	public void addTeam(TeamVO team) throws ConnectionFailureException,
			AddTeamFailureException {
		// The TeamVO is passed as a single object on every route. A trace naming
		// AddTeamFailureException or the ERROR_ADD_TEAM code becomes AddTeamFailureException
		// carrying only the message.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.addTeam(team);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						team);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, team);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("AddTeamFailureException")
					|| e.getCode() == ErrorCodeEnum.ERROR_ADD_TEAM.getErrCode()) {
				throw new AddTeamFailureException(e.getMessage());
			} else {
				log.warn("Unhandled Exception", e);
				throw e;
			}
		}
	}

	/**
	 * API to modify team.
	 * 
	 * @param oldTeamId
	 * @param team
	 * @throws TeamNotFoundException
	 * @throws PortNotFoundException
	 * @throws ConnectionFailureException
	 */
	public void modifyTeam(String oldTeamId, TeamDO team,
			VlanParamDO vlanParam, TeamMemberParamDO teamMemberParam,
			String[] paramsConfigured) throws TeamNotFoundException,
			PortNotFoundException, ConfigurationFailureException {
		// Five arguments in fixed order, including the old team ID and the array of configured
		// parameter names. Errors are tested in the order team not found, configuration failure,
		// port not found. The configuration failure here carries only the message and is not
		// parsed into per-property errors.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.modifyTeam(oldTeamId, team, vlanParam,
						teamMemberParam, paramsConfigured);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						oldTeamId, team, vlanParam, teamMemberParam, paramsConfigured);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, oldTeamId, team, vlanParam,
						teamMemberParam, paramsConfigured);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("TeamNotFoundException")
					|| (e.getCode() == ErrorCodeEnum.ERROR_TEAM_NOT_FOUND
							.getErrCode())) {
				throw new TeamNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("ConfigurationFailureException")
					|| e.getCode() == ErrorCodeEnum.ERROR_MODIFY_TEAM
							.getErrCode()) {
				throw new ConfigurationFailureException(e.getMessage());
			} else if (e.getTrace().contains("PortNotFoundException")
					|| (e.getCode() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode())) {
				throw new PortNotFoundException(e.getMessage());
			} else {
				// Unmatched errors are logged and rethrown.
				log.warn("Unhandled Exception", e);
				throw e;
			}
		}

	}

	/**
	 * Api to remove teams objects.
	 * 
	 * @param teamIds
	 * @throws TeamNotFoundException
	 * @throws RemoveTeamFailureException
	 * @throws ConnectionFailureException
	 */
	public void removeTeams(String[] teamIds) throws TeamNotFoundException,
			RemoveTeamFailureException {
		// Wraps the ID array as resetTeamStatistics does. Team-not-found is tested before
		// ERROR_REMOVE_TEAM.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.removeTeams(teamIds);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						new Object[] { teamIds });
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, new Object[] { teamIds });

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("TeamNotFoundException")
					|| (e.getCode() == ErrorCodeEnum.ERROR_TEAM_NOT_FOUND
							.getErrCode())) {
				throw new TeamNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("RemoveTeamFailureException")
					|| e.getCode() == ErrorCodeEnum.ERROR_REMOVE_TEAM
							.getErrCode()) {
				throw new RemoveTeamFailureException(e.getMessage());
			} else {
				// Unmatched errors are logged and rethrown.
				log.warn("Unhandled Exception", e);
				throw e;
			}
		}
	}

	/**
	 * Parses the error message and creates ConfigurationFailureException
	 * 
	 * @param e
	 * @throws ConfigurationFailureException
	 */
	private void processConfigurationFailureException(ErrorResponse e)
			throws ConfigurationFailureException {
		// Never returns normally: it always ends by throwing ConfigurationFailureException, so a
		// caller that invokes it inside a catch never reaches its following statements for that
		// branch. The list may end up empty when no property can be parsed.
		List<ErroredPropertyDO> list = new ArrayList<ErroredPropertyDO>();

		// the errored properties are listed between '[' and ']' as
		// "name:error, name:error"
		String errMessage = e.getMessageText();
		// The errored properties sit between the first '[' and the last ']' of the message text.
		// For example, "Set failed [speed:invalid, mode:unsupported]" leaves "speed:invalid,
		// mode:unsupported" after trimming. When the brackets are missing or out of order, no
		// property is parsed.
		int open = errMessage.indexOf('[');
		// Only the outer brackets count. If ']' is missing, close is -1 and nothing is parsed; if
		// only '[' is missing, open is -1 and the text from the start up to ']' is parsed.
		// Example: "bad a:x]" leaves "bad a:x", giving property "bad a" with error "x".
		int close = errMessage.lastIndexOf(']');
		errMessage = close > open ? errMessage.substring(open + 1, close).trim() : "";

		String result[];
		String propertyName;
		String errString;
		// Each pass takes one name:error pair from the front and continues with the rest. Example:
		// "a:x,b:y" splits into "a" and "x,b:y", then "x" and "b:y", adding (a, x). The second
		// pass adds (b, y) and stops because no comma is left.
		while (true) {

			// The limit of 2 splits at the first colon only, so any later colons stay in the
			// second part.
			result = errMessage.split(":", 2);

			propertyName = result[0];

			// A segment without a colon ends parsing and adds nothing for it. Example: an empty
			// string splits into one empty element, so an empty bracket pair produces an empty
			// list.
			if (result.length > 1) {
				result = result[1].split(",", 2);
				// The error string is not trimmed. In "a:x , b:y" the error for a is "x " with its
				// trailing space, while the next name loses its leading space through the trim
				// below.
				errString = result[0];
				ErroredPropertyDO erroredProperty = new ErroredPropertyDO(
						propertyName, errString);
				list.add(erroredProperty);
				if (result.length > 1) {
					// A trailing comma leaves an empty remainder, and the length check then ends
					// the loop instead of running a pass with a blank name.
					errMessage = result[1].trim();
					if (errMessage.length() > 0)
						continue;
				}
			}
			break;
		}

		// The full message text, brackets included, stays the exception message, and the parsed
		// list is passed alongside it.
		throw new ConfigurationFailureException(e.getMessageText(), list);
	}

	/**
	 * For Reset Statistics for Ethernet port.
	 * 
	 * @param localPortMAC
	 * @throws PortNotFoundException
	 * @throws ConfigurationFailureException
	 */
	public void resetEthernetPortStatistics(String localPortMAC)
			throws PortNotFoundException, ConfigurationFailureException {

		// Keyed by MAC. A configuration failure, matched on the trace name or
		// ERROR_RESET_ETH_PORT_STATS, is parsed into per-property errors instead of carrying only
		// the message.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.resetEthernetPortStatistics(localPortMAC);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						localPortMAC);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, localPortMAC);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace() != null) {
				if (e.getTrace().contains("PortNotFoundException")
						|| (e.getCode() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
								.getErrCode())) {
					throw new PortNotFoundException(e.getMessage());
				} else if (e.getTrace().contains(
						"ConfigurationFailureException")
						|| (e.getCode() == ErrorCodeEnum.ERROR_RESET_ETH_PORT_STATS
								.getErrCode())) {
					processConfigurationFailureException(e);
				}
			}
			// Reached when the trace is null or neither case matched, since both branches above
			// always throw. The original ErrorResponse then goes to the caller.
			throw e;
		}
	}

	/**
	 * Set the HBA status of the physical HBA
	 * targetHbaWwn HBA WWN
	 * enable enable/disable the hba
	 */
	public void setHbaStatus(String targetHbaWwn, boolean enable)
			throws HbaNotFoundException, ConnectionFailureException {

		// The boolean is boxed for the CIM and HCM routes. Only an HBA-not-found trace is mapped,
		// with no code fallback.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.setHbaStatus(targetHbaWwn, enable);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						targetHbaWwn, enable);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, targetHbaWwn, enable);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("HbaNotFoundException")) {
				throw new HbaNotFoundException(e.getMessage());
			} else {
				log.warn("Unhandled Exception", e);
				throw e;
			}
		}

	}

	/**
	 * Set the Trunking status at HBA level.
	 * 
	 * @param adapterWwn
	 *            HBA wwn
	 * @param enable
	 *            enable/disable the trunking status at HBA level
	 * @throws HbaNotFoundException
	 * @throws ConnectionFailureException
	 * @throws IllegalStateException
	 */

	public void setFCTrunkingState(String adapterWwn, boolean enable)
			throws HbaNotFoundException, ConnectionFailureException,
			IllegalStateException {

		// Same shape as setHbaStatus. IllegalStateException is declared but not thrown by this
		// code itself.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.setFCTrunkingState(adapterWwn, enable);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						adapterWwn, enable);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, adapterWwn, enable);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("HbaNotFoundException")) {
				throw new HbaNotFoundException(e.getMessage());
			} else {
				log.warn("Unhandled Exception", e);
				throw e;
			}
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.obroren.hba.dao.ConfigurationIF#setHost(com.obroren.hba.dataobj.HostDO
	 * )
	 */
	public void setHost(HostDO modifiedHost) throws ConnectionFailureException {

		// Only HTTP failures are translated. There is no ErrorResponse handler, so an agent error
		// reaches the caller unchanged.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.setHost(modifiedHost);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						modifiedHost);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, modifiedHost);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		}

	}

	/* (non-Javadoc)
	 * @see com.obroren.hba.dao.ConfigurationIF#setLun(java.lang.String, java.lang.String, com.obroren.hba.dataobj.LunDO)
	 */
	public void setLun(String targetTargetWwn, String targetLunNumber,
			LunDO modifiedLun) throws TargetNotFoundException, LunNotFoundException, ConnectionFailureException {
        // Target WWN, LUN number as a string and the modified LunDO are passed in that order on
        // every route.
        try {
            if (!isProxyEnabled && !isCimTransport)
                configurationProxy.setLun(targetTargetWwn, targetLunNumber, modifiedLun);
            else if (!isProxyEnabled && isCimTransport)
                transport.cimExecuteRPCMethod(configurationProxyName, null,
                		targetTargetWwn, targetLunNumber, modifiedLun);
            else
                hcmProxyClient.executeRPCMethod(configurationProxyName,
                        agentInfo, null, targetTargetWwn, targetLunNumber, modifiedLun);


        } catch (HTTPErrorStatusException t) {
            throw new ConnectionFailureException(t);
        } catch (ErrorResponse e) {
            if (e.getTrace()!= null) {
                // The two tests are separate ifs, but the first one throws, so a trace naming both
                // exceptions yields TargetNotFoundException.
                if(e.getTrace().contains("TargetNotFoundException"))
                    throw new TargetNotFoundException(e);
            	if(e.getTrace().contains("LunNotFoundException"))
                    throw new LunNotFoundException(e);
            	else 
            		throw e;
            } else {
                throw e;
            }
        }
	}

	/**
	 * Set the persistent binding for Port.
	 * 
	 * @param portWwn
	 * @param rportWwn
	 * @param busNumber
	 * @param targetID
	 * @param lportWwn
	 * @throws PortNotFoundException
	 * @throws ConnectionFailureException
	 */
	public void setPersistentBinding(String portWwn, String rportWwn, int busNumber,
			int targetID, String lportWwn) throws PortNotFoundException {
		
		// busNumber and targetID are boxed for the CIM and HCM routes, and lportWwn comes last on
		// all three routes.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.setPersistentBinding(portWwn, rportWwn, busNumber, targetID, lportWwn);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						portWwn, rportWwn, busNumber, targetID, lportWwn);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, portWwn, rportWwn, busNumber, targetID, lportWwn);
			
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace() != null
					&& e.getTrace().contains("PortNotFoundException"))
				throw new PortNotFoundException(e);
			else
				throw e;
		}
	}

	/**
	 * Set the IO controller at port
	 * 
	 * @param portWwn
	 * @param ioControllerDO
	 * @throws ConnectionFailureException
	 * @throws PortNotFoundException
	 */
	public void setIOController(String portWwn,IOControllerDO ioControllerDO) throws PortNotFoundException {
		// Passes the IOControllerDO as one argument after the port WWN. Only a port-not-found
		// trace is mapped.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.setIOController(portWwn,ioControllerDO);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						portWwn,ioControllerDO);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, portWwn,ioControllerDO);
			
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace() != null
					&& e.getTrace().contains("PortNotFoundException"))
				throw new PortNotFoundException(e);
			else
				throw e;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.obroren.hba.dao.ConfigurationIF#setPortByWwn(java.lang.String,
	 * com.obroren.hba.dataobj.PortDO, java.lang.String[])
	 */
	public void setPortByWwn(String targetPortWwn, PortDO modifiedPortDO,String[] settableProperties)
			throws PortNotFoundException, ConnectionFailureException,
			ConfigurationFailureException {

		// The WWN, the modified PortDO and the settableProperties array are sent in that order.
		// The array is not wrapped because it is not the only argument in the list.
		try {

			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.setPortByWwn(targetPortWwn, modifiedPortDO,
						settableProperties);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						targetPortWwn, modifiedPortDO, settableProperties);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, targetPortWwn, modifiedPortDO,
						settableProperties);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace() != null) {
				if (e.getTrace().contains("PortNotFoundException")
						|| (e.getCode() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
								.getErrCode())) {
					throw new PortNotFoundException(e.getMessage());
				} else if (e.getTrace().contains(
						"ConfigurationFailureException")
						|| (e.getCode() == ErrorCodeEnum.CONFIGURATION_PORT_SET_FAILED
								.getErrCode())) {
					// A CONFIGURATION_PORT_SET_FAILED code or trace name is parsed into
					// per-property errors. The parser always throws, so the rethrow below runs
					// only for other errors.
					processConfigurationFailureException(e);
				}
			}
			throw e;
		}

	}

	/**
	 * Same mapping as setPortByWwn for an Ethernet port keyed by MAC, except that a configuration
	 * failure is rethrown as EthPortConfigurationFailureException.
	 */
	public void setEthPort(String localPortMAC, EthDO ethData,
			String[] paramsConfigured) throws PortNotFoundException,
			ConnectionFailureException, ConfigurationFailureException,
			EthPortConfigurationFailureException {

		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.setEthPort(localPortMAC, ethData,
						paramsConfigured);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						localPortMAC, ethData, paramsConfigured);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, localPortMAC, ethData,
						paramsConfigured);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {

			if (e.getTrace() != null) {
				if (e.getTrace().contains("PortNotFoundException")
						|| (e.getCode() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
								.getErrCode())) {
					throw new PortNotFoundException(e.getMessage());
				} else if (e.getTrace().contains(
						"ConfigurationFailureException")
						|| (e.getCode() == ErrorCodeEnum.ERROR_SET_ETH_PORT
								.getErrCode())) {
					// The parser always throws ConfigurationFailureException. Catching it here
					// wraps the parsed result, so callers of this method receive the
					// Ethernet-specific type.
					try {
						processConfigurationFailureException(e);
					} catch (ConfigurationFailureException ex) {
						throw new EthPortConfigurationFailureException(ex);
					}
				}
			}
			throw e;
		}

	}

	/**
	 * Set port authentication at the physical port.
	 * 
	 * @param targetPortWwn
	 * @param modifiedPortAuth
	 * @throws PortNotFoundException
	 * @throws ConnectionFailureException
	 * @throws PortAuthenticationFailureException
	 */
	public void setPortAuthentication(String targetPortWwn,
			PortAuthentication modifiedPortAuth) throws PortNotFoundException,
			ConnectionFailureException, PortAuthenticationFailureException {
        // Mirrors resetPortAuthentication, but uses CONFIGURATION_SET_PORT_AUTH_FAILED as the
        // authentication-failure code and rethrows unmatched errors without logging.
        try {
            if (!isProxyEnabled && !isCimTransport)
                configurationProxy.setPortAuthentication(targetPortWwn, modifiedPortAuth);
            else if (!isProxyEnabled && isCimTransport)
                transport.cimExecuteRPCMethod(configurationProxyName, null,
                		targetPortWwn, modifiedPortAuth);
            else
                hcmProxyClient.executeRPCMethod(configurationProxyName,
                        agentInfo, null, targetPortWwn, modifiedPortAuth);
        } catch (HTTPErrorStatusException t) {
            throw new ConnectionFailureException(t);
        } catch (ErrorResponse e) {
            if ( e.getTrace().contains("PortNotFoundException") || (e.getCode() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode())) {
                throw new PortNotFoundException(e.getMessage());
            } else if (e.getTrace().contains("PortAuthenticationFailureException") || (e.getCode() == ErrorCodeEnum.CONFIGURATION_SET_PORT_AUTH_FAILED.getErrCode())) {
                throw new PortAuthenticationFailureException(e.getMessage());
            } else {
            	throw e;
            }
        }   	

	}

	/**
	 * Sets port statistics at the HBA port.
	 * @param targetPortWwn
	 * @param modifiedPortStats
	 * @throws PortNotFoundException
	 * @throws ConnectionFailureException
	 */
	public void setPortStatistics(String targetPortWwn, PortStatsDO modifiedPortStats)
			throws PortNotFoundException, ConnectionFailureException {
 	
        // Sends a PortStatsDO for the port. Only a port-not-found trace is mapped, and the new
        // exception is built from the whole ErrorResponse.
        try {
            if (!isProxyEnabled && !isCimTransport)
                configurationProxy.setPortStatistics(targetPortWwn, modifiedPortStats);
            else if (!isProxyEnabled && isCimTransport)
                transport.cimExecuteRPCMethod(configurationProxyName, null,
                		targetPortWwn, modifiedPortStats);
            else
                hcmProxyClient.executeRPCMethod(configurationProxyName,
                        agentInfo, null, targetPortWwn, modifiedPortStats);
        } catch (HTTPErrorStatusException t) {
            throw new ConnectionFailureException(t);
        } catch (ErrorResponse e) {
            if(e.getTrace()!=null && e.getTrace().contains("PortNotFoundException"))
                throw new PortNotFoundException(e);
            else
                throw e;
        }

	}

	/* (non-Javadoc)
	 * @see com.obroren.hba.dao.ConfigurationIF#setTarget(java.lang.String, com.obroren.hba.dataobj.TargetDO)
	 */
	/**
	 * Sets the properties of a target device.
	 * @param targetDeviceWwn
	 * @param modifiedDevice
	 * @throws TargetNotFoundException
	 * @throws ConnectionFailureException
	 */
	public void setTarget(String targetDeviceWwn, TargetDO modifiedDevice)
			throws TargetNotFoundException, ConnectionFailureException {
	
        // Only a target-not-found trace is mapped; a null trace or any other error is rethrown as
        // is.
        try {
            if (!isProxyEnabled && !isCimTransport)
                configurationProxy.setTarget(targetDeviceWwn, modifiedDevice);
            else if (!isProxyEnabled && isCimTransport)
                transport.cimExecuteRPCMethod(configurationProxyName, null,
                		targetDeviceWwn, modifiedDevice);
            else
                hcmProxyClient.executeRPCMethod(configurationProxyName,
                        agentInfo, null, targetDeviceWwn, modifiedDevice);
        } catch (HTTPErrorStatusException t) {
            throw new ConnectionFailureException(t);
        } catch (ErrorResponse e) {
            if(e.getTrace()!=null && e.getTrace().contains("TargetNotFoundException"))
                throw new TargetNotFoundException(e);
            else
                throw e;
        }
		
	}

	/**
	 * Set VF port statistics objects.
	 */
	public void setVFPort(String portWwn, int vfID, VirtualFabricDO vfDO)
			throws PortNotFoundException, VFPortNotFoundException,
			ConnectionFailureException {
		
		
		// Same VF-aware mapping as resetVFStats, with the VirtualFabricDO as the third argument.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.setVFPort(portWwn, vfID, vfDO);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						portWwn, vfID, vfDO);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, portWwn, vfID, vfDO);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace() != null) {
				if (e.getTrace().contains("PortNotFoundException") && !e.getTrace().contains("VFPortNotFoundException"))
					throw new PortNotFoundException(e);
				else if (e.getTrace().contains("VFPortNotFoundException"))
					throw new VFPortNotFoundException(e);
				else
					throw e;
			} else {
				throw e;
			}
		}
	}

	/**
	 * A single AliasVO is the only argument; it is not an array, so no wrapping is needed. The
	 * WWN-not-found case is built from getMessageText.
	 */
	public void setAlias(AliasVO avo) throws WWNNotFoundException,
			ConnectionFailureException {
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.setAlias(avo);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						avo);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, avo);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("WWNNotFoundException")
					|| (e.getCode() == ErrorCodeEnum.GENERIC_WWN_NOT_FOUND
							.getErrCode())) {
				throw new WWNNotFoundException(e.getMessageText());
			} else {
				log.warn("Unhandled Exception", e);
				throw e;
			}
		}

	}

	/**
	 * Sets the given host-names as remote servers for syslogd.
	 * 
	 * @param ipAddresses
	 * @throws SyslogConfigException
	 * @throws ConnectionFailureException
	 *             if connection to RM is lost.
	 */
	public void setSyslogHostNames(String[] ipAddresses)
			throws SyslogConfigException {

		// The address array is wrapped in an Object array on the CIM and HCM routes so it arrives
		// as one argument. A syslog failure is recognised by name or by SYSLOG_CONFIG_ERROR only
		// when a trace is present.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.setSyslogHostNames(ipAddresses);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						new Object[] { ipAddresses });
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, new Object[] { ipAddresses });

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace() != null
					&& (e.getTrace().contains("SyslogConfigException") || (e
							.getCode() == ErrorCodeEnum.SYSLOG_CONFIG_ERROR
							.getErrCode())))
				throw new SyslogConfigException(e.getMessage());
			else
				throw e;
		}
	}

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.obroren.hba.dao.ConfigurationIF#setAliases(com.obroren.hba.valueobj
	 * .AliasVO[])
	 */
	public void setAliases(AliasVO[] avos) throws WWNNotFoundException {
		// Array form of setAlias. The AliasVO array is wrapped in an Object array, because an
		// array of objects passed alone would be spread into one argument per alias.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.setAliases(avos);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						new Object[] { avos });
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, new Object[] { avos });

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("WWNNotFoundException")
					|| (e.getCode() == ErrorCodeEnum.GENERIC_WWN_NOT_FOUND
							.getErrCode())) {
				throw new WWNNotFoundException(e.getMessageText());
			} else {
				log.warn("Unhandled Exception", e);
				throw e;
			}
		}

	}

	/**
	 * Set VLANs on the specified eth port.
	 * 
	 * @param localPortMAC
	 * @param parameterObject
	 * @throws EthPortNotFoundException
	 * @throws VlanSetFailedException
	 * @throws ConnectionFailureException
	 */
	public void setVlansForPort(String localPortMAC, VlanParamDO parameterObject)
			throws EthPortNotFoundException, VlanSetFailedException {
		// The Ethernet port case is tested first. After it, the trace name or either of two codes,
		// ERROR_SET_VLAN_FOR_PORT or ERROR_SET_VLAN, selects VlanSetFailedException.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.setVlansForPort(localPortMAC, parameterObject);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						localPortMAC, parameterObject);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, localPortMAC, parameterObject);

		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace() != null) {
				if (e.getTrace().contains("EthPortNotFoundException")
						|| (e.getCode() == ErrorCodeEnum.CONFIGURATION_ETHPORT_NOT_FOUND
								.getErrCode())) {
					throw new EthPortNotFoundException(e.getMessageText());
				} else if (e.getTrace().contains("VlanSetFailedException")
						|| (e.getCode() == ErrorCodeEnum.ERROR_SET_VLAN_FOR_PORT
								.getErrCode())
						|| (e.getCode() == ErrorCodeEnum.ERROR_SET_VLAN
								.getErrCode())) {
					throw new VlanSetFailedException(e.getMessageText());
				} else {
					log.warn("Unhandled Exception", e);
					throw e;
				}
			}
			// Reached only for a null trace, because every branch inside the guard throws. In that
			// case the error is rethrown without logging.
			throw e;
		}
	}

	/**
	 * Set FCOE parameters for an FCOE Port.
	 * @throws ConfigurationFailureException 
	 * @throws PortNotFoundException 
	 */
	public void setFcoePort(String localPortMAC, FcoePortDO fcoePortData,String[] paramsConfigured ) throws PortNotFoundException, ConfigurationFailureException {
		// Uses ERROR_SET_FCOE as the configuration-failure code and parses the failure into
		// per-property errors.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.setFcoePort(localPortMAC, fcoePortData, paramsConfigured);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						localPortMAC, fcoePortData,paramsConfigured);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, localPortMAC, fcoePortData,paramsConfigured);
			
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {

			if (e.getTrace() != null) {
				if (e.getTrace().contains("PortNotFoundException")
						|| (e.getCode() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
								.getErrCode())) {
					throw new PortNotFoundException(e.getMessage());
				} else if (e.getTrace().contains(
						"ConfigurationFailureException")
						|| (e.getCode() == ErrorCodeEnum.ERROR_SET_FCOE
								.getErrCode())) {
					processConfigurationFailureException(e);
				}
			}
			throw e;
		}
	}
	
	/**
	 * Set FCOE parameters by passing FCoE port WWN.
	 * @throws ConfigurationFailureException 
	 * @throws PortNotFoundException 
	 */
	public void setFcoeByFcoeWwn(String fcoeWwn, FcoePortDO fcoePortData,String[] paramsConfigured ) throws PortNotFoundException, ConfigurationFailureException {
		// Same as setFcoePort but keyed by the FCoE WWN. Its configuration-failure code is
		// CONFIGURATION_PORT_SET_FAILED rather than ERROR_SET_FCOE.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.setFcoeByFcoeWwn(fcoeWwn, fcoePortData, paramsConfigured);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						fcoeWwn, fcoePortData,paramsConfigured);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, fcoeWwn, fcoePortData,paramsConfigured);
			
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {

			if (e.getTrace() != null) {
				if (e.getTrace().contains("PortNotFoundException")
						|| (e.getCode() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
								.getErrCode())) {
					throw new PortNotFoundException(e.getMessage());
				} else if (e.getTrace().contains(
						"ConfigurationFailureException")
						|| (e.getCode() == ErrorCodeEnum.CONFIGURATION_PORT_SET_FAILED
								.getErrCode())) {
					processConfigurationFailureException(e);
				}
			}
			throw e;
		}
	}

	/**
	 * Set FC parameters for an FC Port.
	 * @throws ConfigurationFailureException 
	 * @throws PortNotFoundException 
	 */
	public void setFcByFcWwn(String portWwn, FcPortDO fcPortData,String[] paramsConfigured ) throws PortNotFoundException, ConfigurationFailureException {
		// FC counterpart of setFcoeByFcoeWwn that takes an FcPortDO; the mapping is the same.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.setFcByFcWwn(portWwn, fcPortData, paramsConfigured);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						portWwn, fcPortData,paramsConfigured);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, portWwn, fcPortData,paramsConfigured);
			
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {

			if (e.getTrace() != null) {
				if (e.getTrace().contains("PortNotFoundException")
						|| (e.getCode() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
								.getErrCode())) {
					throw new PortNotFoundException(e.getMessage());
				} else if (e.getTrace().contains(
						"ConfigurationFailureException")
						|| (e.getCode() == ErrorCodeEnum.CONFIGURATION_PORT_SET_FAILED
								.getErrCode())) {
					processConfigurationFailureException(e);
				}
			}
			throw e;
		}
	}

	/**
	 * Restore originally configured VLANs and Teams, based on saved lists.
	 * @throws ConfigurationFailureException
	 */
	public void restoreVlanAndTeamConfigurations() throws ConfigurationFailureException {
		// Sends no arguments beyond the service name and the null. Failures match on the trace
		// name or ERROR_RESTORE_VLAN_TEAM_FAILED and keep only the message.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.restoreVlanAndTeamConfigurations();
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null);
			
		}catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("ConfigurationFailureException")
					|| (e.getCode() == ErrorCodeEnum.ERROR_RESTORE_VLAN_TEAM_FAILED
							.getErrCode())) {
				throw new ConfigurationFailureException(e.getMessage());
			} else {
				log.warn("Unhandled Exception", e);
				throw e;
			}
		}
		
	}

	/**
	 * Start an adapter driver update from the given file.
	 * @param fileName
	 * @throws AdapterDriverUpdateException
	 * @throws FileNotFoundException 
	 */

	public void startDriverUpdate(String fileName) throws AdapterDriverUpdateException,
			FileNotFoundException {
				// FileNotFoundException here is the checked java.io type. It is built from the
				// agent's message when the trace names it or the code is
				// ERROR_ADAPTER_DRIVER_UPDATE_FILE_NOT_FOUND, so it comes from the agent's reply,
				// not from local file access.
				try {
					if(!isProxyEnabled && !isCimTransport)
						configurationProxy.startDriverUpdate(fileName);
					else if(!isProxyEnabled && isCimTransport)
						transport.cimExecuteRPCMethod(configurationProxyName,null,fileName);
					else
						hcmProxyClient.executeRPCMethod(configurationProxyName,
								agentInfo, null, fileName);
				}catch (HTTPErrorStatusException e) {
							throw new ConnectionFailureException(e);
		} catch (ErrorResponse e) {
					if (e.getTrace().contains("AdapterDriverUpdateException")
							||   ( e.getCode() == ErrorCodeEnum.ERROR_ADAPTER_DRIVER_UPDATE
									.getErrCode())) {
						// The update failure is tested before the missing-file case and is built
						// from the ErrorResponse itself.
						throw new AdapterDriverUpdateException(e);
					} else if (e.getTrace().contains("FileNotFoundException") || ( e.getCode() == ErrorCodeEnum.ERROR_ADAPTER_DRIVER_UPDATE_FILE_NOT_FOUND
									.getErrCode())){
						throw new FileNotFoundException(e.getMessage());
					}
					else {
						log.warn("Unhandled Exception", e);
						throw e;
					}
				}

	}

	/**
	 * Clear the log register for the list of passed ports.
	 * @param portWWNs array of port WWNs to clear.
	 * @throws PortNotFoundException
	 * @throws ConfigurationFailureException
	 */
	public void clearLogsForPort(String[] portWWNs) throws PortNotFoundException,
			ConfigurationFailureException {
		// The condition is inverted: the inner block handles everything that is not a
		// port-not-found error, and the else reports the port case. Non-port failures are mapped
		// to a plain ConfigurationFailureException on the trace name or ERROR_RESET_FCOE_STATS.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.clearLogsForPort(portWWNs);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						new Object[] { portWWNs });
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, new Object[] { portWWNs });
			
		}catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if(!e.getTrace().contains("PortNotFoundException") && ( e.getCode() != ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
					.getErrCode())){
				if (e.getTrace().contains("ConfigurationFailureException")
						|| (e.getCode() == ErrorCodeEnum.ERROR_RESET_FCOE_STATS
								.getErrCode())) {
					throw new ConfigurationFailureException(e.getMessage());
				} else {
					log.warn("Unhandled Exception", e);
					throw e;
				}
			}
			else
				throw new PortNotFoundException(e.getMessage());
				
		}

		
	}

	/**
	 * Set or unset the LUN mask fro port.
	 * @param portWwn port wwn
	 * @param lunMaskParanObj LunMaskParamObj
	 * @throws PortNotFoundException
	 * @throws ConfigurationFailureException
	 */
	public void setLunMaskDataForPort(String portWwn, LunMaskParamDO lunMaskParanObj)
			throws PortNotFoundException, ConfigurationFailureException {
		// Same inverted layout as clearLogsForPort, but configuration failures, matched on
		// ERROR_LUN_MASK_FOR_PORT_ERROR, are parsed into per-property errors.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.setLunMaskDataForPort(portWwn,
						lunMaskParanObj);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						portWwn, lunMaskParanObj);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, portWwn, lunMaskParanObj);
			
		}catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if(!e.getTrace().contains("PortNotFoundException") && ( e.getCode() != ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
					.getErrCode())){
				if (e.getTrace().contains("ConfigurationFailureException")
						|| (e.getCode() == ErrorCodeEnum.ERROR_LUN_MASK_FOR_PORT_ERROR
								.getErrCode())) {
					processConfigurationFailureException(e);
				} else {
					log.warn("Unhandled Exception", e);
					throw e;
				}
			}
			else
				throw new PortNotFoundException(e.getMessage());
		}

	}

	/**
	 * Takes no target: the boolean is the only argument on every route, and the method declares no
	 * checked exceptions.
	 */
	public void setEnablePersistentBinding(boolean enable) {
		try
        {
            // An HTTP failure is passed on as a connection failure; agent errors reach the caller
            // unchanged.
            if (!isProxyEnabled && !isCimTransport)
                configurationProxy.setEnablePersistentBinding(enable);
            else if (!isProxyEnabled && isCimTransport)
                transport.cimExecuteRPCMethod(configurationProxyName, null,
                		enable);
            else
                hcmProxyClient.executeRPCMethod(configurationProxyName,
                        agentInfo, null, enable);
        }catch (HTTPErrorStatusException t) {
        	throw new ConnectionFailureException(t);
		} 
	}

	/**
	 * @param queueDepth
	 * @throws ConfigurationFailureException
	 * @throws ConnectionFailureException
	 */
	public void setQueueDepth(int queueDepth) throws ConfigurationFailureException {
		// ERROR_LUN_MASK_FOR_PORT_ERROR is the configuration-failure code here too, as in several
		// methods below. Any failure with that code or the trace name is parsed into per-property
		// errors.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.setQueueDepth(queueDepth);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						queueDepth);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, queueDepth);
			
		}catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("ConfigurationFailureException")
					|| (e.getCode() == ErrorCodeEnum.ERROR_LUN_MASK_FOR_PORT_ERROR
							.getErrCode())) {
				processConfigurationFailureException(e);
			} else {
				log.warn("Unhandled Exception", e);
				throw e;
			}
		}
		
	}

	/**
	 * 
	 * @param adapterWwn
	 * @param adapterMode
	 * @throws HbaNotFoundException
	 * @throws ConnectionFailureException
	 */
	public void setAdapterMode(String adapterWwn, String adapterMode) throws HbaNotFoundException,
			ConnectionFailureException {
		// The adapter WWN and the mode string are sent in that order. Only an HBA-not-found trace
		// is mapped.
		try{
            if(!isProxyEnabled && !isCimTransport)
				configurationProxy.setAdapterMode(adapterWwn, adapterMode);
            else if(!isProxyEnabled && isCimTransport)
            	transport.cimExecuteRPCMethod(configurationProxyName,null,adapterWwn, adapterMode);
            else
			hcmProxyClient.executeRPCMethod(configurationProxyName, agentInfo, null, adapterWwn, adapterMode);

        }catch(HTTPErrorStatusException t){
            throw new ConnectionFailureException(t);
        }catch (ErrorResponse e) {
        	if(e.getTrace().contains("HbaNotFoundException"))
        		throw new HbaNotFoundException(e.getMessage());
        	else {
    			log.warn("Unhandled Exception", e);
    			throw e;
    		}
        	}
	}

	/**
	 * 
	 * @param CardMode
	 * @throws ConfigurationFailureException
	 * @throws ConnectionFailureException
	 * @throws IllegalStateException
	 * @throws HbaNotFoundException
	 */
	public void setHBAAdapterMode(String CardMode) throws ConfigurationFailureException,
			ConnectionFailureException, IllegalStateException, HbaNotFoundException {
		// Takes one mode string and no adapter WWN. HbaNotFoundException and IllegalStateException
		// are declared but not produced by this code, and configuration failures use the same code
		// and parser as setQueueDepth.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.setHBAAdapterMode(CardMode);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						CardMode);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, CardMode);
			
		}catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("ConfigurationFailureException")
					|| (e.getCode() == ErrorCodeEnum.ERROR_LUN_MASK_FOR_PORT_ERROR
							.getErrCode())) {
				processConfigurationFailureException(e);
			} else {
				log.warn("Unhandled Exception", e);
				throw e;
			}
		}
		
	}

	/**
	 * 
	 * @param portWwn
	 * @param rportWwn
	 * @param lportWwn
	 * @throws ConfigurationFailureException
	 */
	public void clearPersistentBinding(String portWwn, String rportWwn,
			String lportWwn) throws ConfigurationFailureException {
		// Clears the binding identified by the three WWNs, passed in the same relative order as in
		// setPersistentBinding, without the two numbers.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.clearPersistentBinding(portWwn, rportWwn, lportWwn);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						portWwn, rportWwn, lportWwn);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, portWwn, rportWwn, lportWwn);
			
		}catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("ConfigurationFailureException")
					|| (e.getCode() == ErrorCodeEnum.ERROR_LUN_MASK_FOR_PORT_ERROR
							.getErrCode())) {
				processConfigurationFailureException(e);
			} else {
				log.warn("Unhandled Exception", e);
				throw e;
			}
		}
		
	}

	/**
	 * The MAC, PCI function and mode strings go out in that order. Only a port-not-found trace is
	 * mapped, with no code check.
	 */
	public void setPciFnType(String mac, String pcifn, String mode)
			throws PortNotFoundException, ConfigurationFailureException {
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.setPciFnType(  mac,  pcifn,  mode);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						mac, pcifn, mode);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, mac, pcifn, mode);
		}catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if(e.getTrace().contains("PortNotFoundException")){
				throw new PortNotFoundException(e.getMessage());
			}else{
				log.warn("Unhandled Exception", e);
				throw e;
			}
		}
		
	}

	/**
	 * 
	 * @param adapterWwn
	 * @param enable
	 * @throws ConfigurationFailureException
	 */
	public void setNetworkPartition(String adapterWwn, boolean enable)
			throws ConfigurationFailureException {
		// A configuration failure, by trace name or CONFIGURATION_SET_NETWORK_PARTITION, is built
		// from the ErrorResponse directly instead of being parsed into per-property errors.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.setNetworkPartition(adapterWwn, enable);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						adapterWwn, enable);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, adapterWwn, enable);
		}catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("ConfigurationFailureException")||
				(e.getCode() == ErrorCodeEnum.CONFIGURATION_SET_NETWORK_PARTITION
							.getErrCode())){
					throw new ConfigurationFailureException(e);
			} else {
					log.warn("Unhandled Exception", e);
					throw e;
				}
			}
	}

	/**
	 * 
	 * @param pcifn
	 * @throws ConfigurationFailureException
	 */
	public void setPciFnStatus(PciFnStatusDO[] pcifn)
			throws ConfigurationFailureException {
		// The PciFnStatusDO array is wrapped so it reaches the CIM and HCM calls as one argument
		// rather than one per element.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.setPciFnStatus(pcifn);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						new Object[] { pcifn });
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, new Object[] { pcifn });
			
		}catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("ConfigurationFailureException")
					|| (e.getCode() == ErrorCodeEnum.ERROR_LUN_MASK_FOR_PORT_ERROR
							.getErrCode())) {
				processConfigurationFailureException(e);
			} else {
				log.warn("Unhandled Exception", e);
				throw e;
			}
		}
		
	}

	/**
	 * 
	 * @param portWwn
	 * @throws ConfigurationFailureException
	 */
	public void clearAdvancedIoProfilesAtPort(String portWwn) throws ConfigurationFailureException {
		// Port-level clear of advanced IO profiles; configuration failures are handled as in
		// setQueueDepth.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.clearAdvancedIoProfilesAtPort(portWwn);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						portWwn);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, portWwn);
			
		}catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("ConfigurationFailureException")
					|| (e.getCode() == ErrorCodeEnum.ERROR_LUN_MASK_FOR_PORT_ERROR
							.getErrCode())) {
				processConfigurationFailureException(e);
			} else {
				log.warn("Unhandled Exception", e);
				throw e;
			}
		}
		
	}

	/**
	 * 
	 * @param portWwn
	 * @param logicalPortWwn
	 * @throws ConfigurationFailureException
	 */
	public void clearAdvancedIoProfilesAtLogicalPort(String portWwn,
			String logicalPortWwn) throws ConfigurationFailureException {
		// Logical-port variant that adds the logical port WWN after the port WWN.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.clearAdvancedIoProfilesAtLogicalPort(portWwn, logicalPortWwn);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						portWwn,logicalPortWwn);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, portWwn,logicalPortWwn);
			
		}catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("ConfigurationFailureException")
					|| (e.getCode() == ErrorCodeEnum.ERROR_LUN_MASK_FOR_PORT_ERROR
							.getErrCode())) {
				processConfigurationFailureException(e);
			} else {
				log.warn("Unhandled Exception", e);
				throw e;
			}
		}
		
	}

	/**
	 * 
	 * @param portWwn
	 * @param logicalPortWwn
	 * @param remotePortWwn
	 * @throws ConfigurationFailureException
	 */
	public void clearAdvancedIoProfilesAtRemotePort(String portWwn,
			String logicalPortWwn, String remotePortWwn)
			throws ConfigurationFailureException {
		// Remote-port variant with the remote port WWN last; the mapping is as in the two methods
		// above.
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.clearAdvancedIoProfilesAtRemotePort(portWwn, logicalPortWwn, remotePortWwn);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						portWwn,logicalPortWwn,remotePortWwn);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, portWwn,logicalPortWwn,remotePortWwn);
			
		}catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("ConfigurationFailureException")
					|| (e.getCode() == ErrorCodeEnum.ERROR_LUN_MASK_FOR_PORT_ERROR
							.getErrCode())) {
				processConfigurationFailureException(e);
			} else {
				log.warn("Unhandled Exception", e);
				throw e;
			}
		}
		
	}

	/**
	 * 
	 * @param portWwn
	 * @param params
	 * @throws PortNotFoundException
	 * @throws ConfigurationFailureException
	 */
	public void setAdvancedIoProfile(String portWwn,
			AdvancedIoProfileParamDO params) throws PortNotFoundException,
			ConfigurationFailureException {
		// Uses the inverted port test from setLunMaskDataForPort, so a port-not-found error is
		// reported before any configuration failure is considered.
		try{
			 if(!isProxyEnabled && !isCimTransport)
		            configurationProxy.setAdvancedIoProfile(portWwn, params);
		        else if(!isProxyEnabled && isCimTransport)
		        	transport.cimExecuteRPCMethod(configurationProxyName,null,portWwn, params);
		        else
		            hcmProxyClient.executeRPCMethod(configurationProxyName, agentInfo, null, portWwn, params);

			}catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if(!e.getTrace().contains("PortNotFoundException") && ( e.getCode() != ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
					.getErrCode())){
				if (e.getTrace().contains("ConfigurationFailureException")
						|| (e.getCode() == ErrorCodeEnum.ERROR_LUN_MASK_FOR_PORT_ERROR
								.getErrCode())) {
					processConfigurationFailureException(e);
				} else {
					log.warn("Unhandled Exception", e);
					throw e;
				}
			}
			else
				throw new PortNotFoundException(e.getMessage());
		}
		
	}

	/**
	 * Resets advanced IO data for a logical port. NpivNotFoundException and
	 * TargetNotFoundException are declared, but only the port case is mapped; any other error is
	 * logged and rethrown.
	 */
	public void resetDataForAdvancedIoAtLPort(String portWWN,
			String logicalPortWwn) throws PortNotFoundException,
			NpivNotFoundException, TargetNotFoundException {
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.resetDataForAdvancedIoAtLPort(portWWN, logicalPortWwn);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						portWWN, logicalPortWwn);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, portWWN, logicalPortWwn);
		
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("PortNotFoundException") || (e.getCode() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode()))
				throw new PortNotFoundException(e.getMessage());
			else {
				log.warn("Unhandled Exception", e);
				throw e;
			}
		}
		
		
	}

	/**
	 * Remote-port form of the same reset, adding the remote WWN; the mapping is identical.
	 */
	public void resetDataForAdvancedIoAtRPort(String portWWN, String logicalPortWwn,
			String remotePortWwn) throws PortNotFoundException,
			NpivNotFoundException, TargetNotFoundException {
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.resetDataForAdvancedIoAtRPort(portWWN, logicalPortWwn, remotePortWwn);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						portWWN, logicalPortWwn, remotePortWwn);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, portWWN, logicalPortWwn, remotePortWwn);
		
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("PortNotFoundException") || (e.getCode() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode()))
				throw new PortNotFoundException(e.getMessage());
			else {
				log.warn("Unhandled Exception", e);
				throw e;
			}
		}
		
	}

	/**
	 * LUN-level form: the LUN ID is passed as a string after the three WWNs.
	 */
	public void resetDataForAdvancedIoAtLun(String portWWN, String logicalPortWwn,
			String remotePortWwn, String lunId) throws PortNotFoundException,
			NpivNotFoundException, TargetNotFoundException {
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.resetDataForAdvancedIoAtLun(portWWN, logicalPortWwn, remotePortWwn, lunId);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null,
						portWWN, logicalPortWwn, remotePortWwn, lunId);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, portWWN, logicalPortWwn, remotePortWwn, lunId);
		
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("PortNotFoundException") || (e.getCode() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode()))
				throw new PortNotFoundException(e.getMessage());
			else {
				log.warn("Unhandled Exception", e);
				throw e;
			}
		}
	}

	/**
	 * Physical-port form that takes only the port WWN, with the same port-only mapping as the
	 * other advanced IO resets.
	 */
	public void resetDataForAdvancedIoAtPPort(String portWWN)
			throws PortNotFoundException, NpivNotFoundException,
			TargetNotFoundException {
		try {
			if (!isProxyEnabled && !isCimTransport)
				configurationProxy.resetDataForAdvancedIoAtPPort(portWWN);
			else if (!isProxyEnabled && isCimTransport)
				transport.cimExecuteRPCMethod(configurationProxyName, null, portWWN);
			else
				hcmProxyClient.executeRPCMethod(configurationProxyName,
						agentInfo, null, portWWN);
		
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("PortNotFoundException") || (e.getCode() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode()))
				throw new PortNotFoundException(e.getMessage());
			else {
				log.warn("Unhandled Exception", e);
				throw e;
			}
		}
		
	}
}
