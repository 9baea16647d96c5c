/*
 * Fetches host, adapter, port, virtual-fabric, NPIV, remote-port, Ethernet/FCoE, LUN-mask and
 * telemetry data from a management agent, and turns remote failures into the application's
 * exception types. Every data method sends its call one of three ways, chosen by two flags fixed
 * at construction: the typed DiscoveryIF stub opened on the transport, a CIM call through the same
 * transport, or the HCM proxy client, which is handed the agent's connection details. Remote
 * ErrorResponse failures are sorted by matching exception names in the trace text or ErrorCodeEnum
 * codes. HTTP status failures become ConnectionFailureException in every method that catches them.
 * A caller constructs the DAO, which opens the transport and stub, makes any number of calls, and
 * then calls close to release them.
 */
package com.obroren.hba.dao;

import com.obroren.hba.dataobj.AdvAdapterDataDO;
import com.obroren.hba.dataobj.AdvancedIoProfileDO;
import com.obroren.hba.dataobj.AuthenticationStatsDO;
import com.obroren.hba.dataobj.BootOverSanDO;
import com.obroren.hba.dataobj.DriverDO;
import com.obroren.hba.dataobj.DriverUpdateStatusLogDO;
import com.obroren.hba.dataobj.DynamicAdvancedIoStatsDO;
import com.obroren.hba.dataobj.DynamicFcpImIopStatsDO;
import com.obroren.hba.dataobj.DynamicStatsDO;
import com.obroren.hba.dataobj.FabricStatsDO;
import com.obroren.hba.dataobj.FcDO;
import com.obroren.hba.dataobj.FcStatsDO;
import com.obroren.hba.dataobj.FcoeDO;
import com.obroren.hba.dataobj.FirmwareDO;
import com.obroren.hba.dataobj.HbaDO;
import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.IOControllerDO;
import com.obroren.hba.dataobj.IocStatsDO;
import com.obroren.hba.dataobj.LldpDO;
import com.obroren.hba.dataobj.LogicalPortStatsDO;
import com.obroren.hba.dataobj.LunMaskDO;
import com.obroren.hba.dataobj.NpivDO;
import com.obroren.hba.dataobj.PCIFunctionDO;
import com.obroren.hba.dataobj.PersistentBindingStatusDO;
import com.obroren.hba.dataobj.PortAuthentication;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.dataobj.PortStatsDO;
import com.obroren.hba.dataobj.TargetDO;
import com.obroren.hba.dataobj.TargetStatsDO;
import com.obroren.hba.dataobj.VirtualFabricDO;
import com.obroren.hba.dataobj.VirtualFabricStatsDO;
import com.obroren.hba.dataobj.VirtualPortStatsDO;
import com.obroren.hba.dataobj.VmInfoDO;
import com.obroren.hba.exception.FcpimStatsFetchException;
import com.obroren.hba.exception.FetchFailedException;
import com.obroren.hba.exception.HbaNotFoundException;
import com.obroren.hba.exception.NpivNotFoundException;
import com.obroren.hba.exception.PersistentBindingException;
import com.obroren.hba.exception.PortAuthenticationFailureException;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.exception.TargetNotFoundException;
import com.obroren.hba.exception.TeamNotFoundException;
import com.obroren.hba.exception.VFPortNotFoundException;
import com.obroren.hba.exception.VlanNotFoundException;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.transport.GenericTransportAdapter;
import com.obroren.hba.transport.TransportFactory;
import com.obroren.hba.util.HCMProxyClientUtil;
import com.obroren.hba.valueobj.CeeVO;
import com.obroren.hba.valueobj.EthVO;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.TargetVO;
import com.obroren.hba.valueobj.TeamVO;

import java.net.UnknownHostException;

import javax.security.cert.CertificateException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.sysanix.jsonrpc.AuthorizationFailureException;
import org.sysanix.jsonrpc.ErrorCodeEnum;
import org.sysanix.jsonrpc.ErrorResponse;
import org.sysanix.jsonrpc.HTTPErrorStatusException;

/**
 * This class handles all the calls to the HCM Agent
 * 
 */
public class DiscoveryDAO implements DiscoveryIF {
	/**
	 * Service name given to openProxy and passed as the first argument of every CIM and HCM proxy
	 * call. Those calls carry no method name of their own, only this name, the expected result
	 * class and the arguments. For example, getPortByWwn and getAdvPortDataByPort both send
	 * PortDO.class and one WWN through these helpers.
	 */
	private static final String discoveryProxyName = "discovery";

	private static Log log = LogFactory.getLog(DiscoveryDAO.class.getName());

	/**
	 * Connection details for the agent: address, contact option, protocol, port, user and
	 * password, built in each constructor. Only the HCM proxy route sends it, as the second
	 * argument of executeRPCMethod. The stub and CIM routes reach the agent through the transport
	 * instead.
	 */
	private HostRequest agentInfo = null;

	/**
	 * Typed stub implementing DiscoveryIF, used for the direct route taken when no HCM proxy is
	 * configured and CIM is not selected. Every constructor opens it on the transport, even when
	 * this instance's calls will go another way. close releases it.
	 */
	private DiscoveryIF discoveryProxy = null;

	/**
	 * Client for the HCM proxy route. It is created last in each constructor, after the transport
	 * and stub are open, and holds no agent details itself; each call supplies agentInfo.
	 */
	private HCMProxyClientUtil hcmProxyClient = null;

	/**
	 * Transport from TransportFactory: the CIM kind when CIM is selected at construction,
	 * otherwise the generic kind. It serves the stub on the direct route and cimExecuteRPCMethod
	 * on the CIM route. close and finalize shut it down.
	 */
	private GenericTransportAdapter transport = null;

	/**
	 * True when the GUI cache holds an HCM proxy host request. It is set once, as a field
	 * initializer that runs before any constructor body, so later changes to the cache do not
	 * reroute an existing DAO. When true, every routed method goes through hcmProxyClient whatever
	 * isCimTransport says, because both of the other branches test for it being false.
	 */
	private boolean isProxyEnabled = GuiInfoCache.getHcmProxyHostReq() != null;	

	// contact option 1 selects the CIM transport
	private boolean isCimTransport = (GuiInfoCache
			.getInstance().getHostReq() != null) ? (GuiInfoCache.getInstance().getHostReq().getContactOption() == 1) : false;

	/**
	 * Delegates to the scheme-taking constructor, using the scheme stored in the cached host
	 * request. GuiInfoCache.getInstance().getHostReq() must therefore be non-null before this
	 * runs, or the dereference throws NullPointerException.
	 */
	public DiscoveryDAO(String agentIp, int port, String user, String passwd) {
		this(GuiInfoCache.getInstance().getHostReq().getScheme(), agentIp, port, user, passwd);
	}

	/**
	 * Builds the agent request and opens the transport and stub. The contact and protocol options
	 * come from the cached host request, not from the arguments, so that request must exist. The
	 * transport kind follows the field flags. A CIM transport is opened only when no HCM proxy is
	 * configured and the cached contact option is 1. In every other case the generic transport is
	 * opened, including when calls will go through the proxy.
	 */
	public DiscoveryDAO(String scheme, String agentIp, int port, String user, String passwd) {
		// The debug message is built only when debug logging is on, which saves the string
		// concatenation otherwise.
		if (log.isDebugEnabled())
			log.debug("Creating discovery DAO for agentIp: " + agentIp
					+ " listening at port: " + port + "user: "
					+ user);

		// Reading the options from the cache means agentInfo mirrors the GUI host request as it
		// stands now. If the cache changes later, this instance keeps the values it captured here.
		int contact = GuiInfoCache.getInstance().getHostReq()
				.getContactOption();
		int protocol = GuiInfoCache.getInstance().getHostReq()
				.getProtocolOption();
		agentInfo = new HostRequest(agentIp, contact, protocol, port, user,
				passwd);

		// open transport adapter
		if (!isProxyEnabled && isCimTransport) {
			transport = TransportFactory.createCimTransport(scheme, agentIp, port, user, passwd);
		} else {
			// The generic transport needs only the host, port and credentials. The scheme argument
			// matters only for the CIM transport above.
			transport = TransportFactory.createTransport(agentIp, port, user,
					passwd);
		}
		// now create a proxy object
		this.discoveryProxy = transport.openProxy(discoveryProxyName,
				DiscoveryIF.class);

		hcmProxyClient = new HCMProxyClientUtil();
	}
	
	/**
	 * Builds a DAO from an explicit protocol and contact option, without reading those two values
	 * from the cached host request. isProxyEnabled and the isCimTransport initializer still read
	 * the cache before this body runs. The initializer guards against a missing host request, so
	 * it is not required here.
	 */
	public DiscoveryDAO(int protocol, int contact, String agentIp, int port, String user, String passwd)
	{
		
		if (log.isDebugEnabled())
			log.debug("Creating discovery DAO for agentIp: " + agentIp
					+ " listening at port: " + port + "user: "
					+ user);

		
		// Protocol 0 maps to https and any other value to http. For example, protocol 1 gives http
		// and protocol 2 also gives http.
		String scheme = protocol == 0 ? "https" : "http";
		
		agentInfo = new HostRequest(agentIp, contact, protocol, port, user,
				passwd);
		
		// Overwrites the value the field initializer took from the cache. This instance's routing
		// therefore follows the contact argument: contact 1 selects CIM and any other value the
		// direct stub. If an HCM proxy is configured, it still wins in every routed method.
		isCimTransport = (contact == 1);
		
		// open transport adapter
		if (isCimTransport) {
			transport = TransportFactory.createCimTransport(scheme, agentIp, port, user, passwd);
		} else {
			transport = TransportFactory.createTransport(agentIp, port, user,
					passwd);
		}
		// now create a proxy object
		this.discoveryProxy = transport.openProxy(discoveryProxyName,
				DiscoveryIF.class);

		hcmProxyClient = new HCMProxyClientUtil();
	}

	/**
	 * Releases the stub first and then the transport it was opened on. If the transport was never
	 * created, nothing is closed, but the debug message is still logged. The fields are not reset
	 * to null afterwards.
	 */
	public void close() {
		if (transport != null) {
			if (discoveryProxy != null)
				transport.closeProxy(discoveryProxy);

			transport.close();
		}
		log.debug("Closed discovery DAO.");
	}

	/**
	 * Repeats the release steps of close when the garbage collector finalizes the object. It uses
	 * the same null checks and the same order: stub first, then transport.
	 */
	public void finalize() {
		if (transport != null) {
			if (discoveryProxy != null)
				transport.closeProxy(discoveryProxy);

			transport.close();
		}
		log.debug("Finalized discovery DAO");
	}

	/**
	 * @param args
	 * @throws CertificateException
	 */
	public static void main(String[] args) throws UnknownHostException,
			ConnectionFailureException, PortNotFoundException,
			TargetNotFoundException, HbaNotFoundException,
			AuthorizationFailureException, CertificateException {
		// Walks the API from top to bottom against a local agent: host data, then each adapter,
		// its ports, and each port's statistics and authentication, then a single port lookup. The
		// four-argument constructor reads the cached host request, so the GUI cache must hold one
		// first.
		DiscoveryDAO dao = new DiscoveryDAO("localhost", 8443, "admin",
				"password");

		// read host data
		HostDO hostData = dao.getHost();
		log.debug("findHost() - " + hostData);

		// read HBA data
		HbaVO[] hbaList = dao.getAllHbasByHost();
		// The for-each loop needs a non-null array. A null returned from getAllHbasByHost would
		// throw NullPointerException when the loop starts.
		for (HbaVO hba : hbaList) {
			FirmwareDO firmware = hba.getFirmware();
			DriverDO driver = hba.getDriver();
			HbaDO hbaData = hba.getHbaData();

			log.debug(hbaData + "--" + firmware + "--" + driver);
			PortDO[] portList = null;
			// CNA adapters are looked up by their MAC and other adapters by WWN. The same
			// getAllPortsByHba parameter therefore carries either kind of identifier, depending on
			// the adapter type.
			if (HBAGuiUtil.isAdapterCNA(hbaData)) {
				portList = dao.getAllPortsByHba(hbaData.getHbaMAC());
			} else {
				portList = dao.getAllPortsByHba(hbaData.getWwn());
			}

			// read PORT data
			for (PortDO port : portList) {
				log.debug(port);

				// read PortStats data
				log.debug("findStatistics() - "
						+ dao.getPortStatistics(port.getWwn()));

				// A failed authentication lookup is printed and the loop moves on to the next
				// port. A PortNotFoundException from the statistics call just above is not caught,
				// so it ends main.
				try {
					// read PortAuthentication data
					log.debug("findPortAuthentication() - "
							+ dao.getPortAuthentication(port.getWwn()));
				} catch (PortAuthenticationFailureException e) {
					e.printStackTrace();
				}
			}

		}

		// read PORT data by specifying WWN
		log.debug("findPortByWwn() - " + dao.getPortByWwn("port1"));

		// close
		dao.close();
	}

	/**
	 * This method retrieves VirtualFabricStatsDO corresponding to the
	 * specified VFStats on VF {@linkplain DiscoveryDAO#vfID}
	 * 
	 * @return VirtualFabricStatsDO containing VF on port {@linkplain DiscoveryDAO#PortWwn}
	 *         Stats on set vfIds.
	 * @throws PortNotFoundException
	 * @throws VFPortNotFoundException 
	 */
	public VirtualFabricStatsDO getVFStatistics(String PortWwn, int vfID) throws PortNotFoundException, VFPortNotFoundException{
		VirtualFabricStatsDO virtualFabricStatsDO = new VirtualFabricStatsDO();
		try {
			// vfID is autoboxed to Integer so that both values fit the Object[] sent on the CIM
			// and proxy routes. The direct stub call takes them as typed parameters instead.
			Object[] args = new Object[]{PortWwn, vfID};

			// Route selection, repeated in every data method. With neither flag set, the typed
			// stub is used. CIM without a proxy uses transport.cimExecuteRPCMethod. An enabled HCM
			// proxy takes the final else, whatever isCimTransport is.
			if (!isProxyEnabled && !isCimTransport) {
				virtualFabricStatsDO = discoveryProxy.getVFStatistics(PortWwn, vfID);
			} else if (!isProxyEnabled && isCimTransport){
				// direct connection way
				virtualFabricStatsDO = transport
						.cimExecuteRPCMethod(discoveryProxyName, VirtualFabricStatsDO.class, args);
			} else {
				// agentInfo is passed only on the proxy route. The stub and the CIM transport were
				// already opened against the agent's address in the constructor.
				virtualFabricStatsDO = hcmProxyClient.executeRPCMethod(
						discoveryProxyName, agentInfo, VirtualFabricStatsDO.class, args);
			}
		} catch (HTTPErrorStatusException t) {
			// HTTP-level failures surface as ConnectionFailureException. This method throws it
			// without declaring it, so that exception type is unchecked and may leave any method
			// in this class.
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			// The text 'PortNotFoundException' is a substring of 'VFPortNotFoundException', so VF
			// traces are excluded here. Without the exclusion, a missing VF would be reported as a
			// missing port. A matching port error code still wins, whatever the trace says.
			if ((e.getTrace().contains("PortNotFoundException") && !e.getTrace().contains("VFPortNotFoundException")) || 
					e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			}
			else if (e.getTrace().contains("VFPortNotFoundException") || 
					e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VF_NOT_FOUND.getErrCode()) {
				// Reached for a VF trace or the VF-not-found code, but only after the port test
				// above has failed.
				throw new VFPortNotFoundException(e.getMessage());
			} else {
				// Any other remote error is logged at info level, and the caller receives null
				// instead of an exception.
				log.info("DiscoveryDAO Exception: " + e.getMessage());
				return null;
			}
		}
		
		return virtualFabricStatsDO;
	}

	
	/**
	 * This method retrieves TargetStatsDO corresponding to the specified local
	 * Port WWN {@linkplain DiscoveryDAO#portWwn} and remote Port WWN
	 * {@linkplain DiscoveryDAO#remotePortWwn}
	 * 
	 * @return TargetStatsDO containing Port {@linkplain DiscoveryDAO#localPortWwn}
	 *         stats on remote Port {@linkplain DiscoveryDAO#remotePortWwn}
	 * @throws PortNotFoundException
	 * @throws TargetNotFoundException
	 * @see TargetStatsDO
	 */
	public TargetStatsDO getRemotePortStatistics(String portWwn, String localPortWwn,
			String remotePortWwn) throws PortNotFoundException,
			NpivNotFoundException, TargetNotFoundException {
		TargetStatsDO targetStatsDO = new TargetStatsDO();
		try {
			// The CIM and proxy routes send the three WWNs by position, in the order port, local
			// port, remote port.
			Object[] args = new Object[] {portWwn, localPortWwn, remotePortWwn};

			if (!isProxyEnabled && !isCimTransport) {
				// direct connection way
				targetStatsDO = discoveryProxy.getRemotePortStatistics(portWwn, localPortWwn, remotePortWwn);
			} else if(!isProxyEnabled && isCimTransport) {
				targetStatsDO = transport
				.cimExecuteRPCMethod(discoveryProxyName, TargetStatsDO.class, args);
			} else {
				targetStatsDO = hcmProxyClient.executeRPCMethod(
						discoveryProxyName, agentInfo, TargetStatsDO.class, args);
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			// The checks run in a fixed order: port, then NPIV, then target. A trace that names
			// more than one of these is reported as the earliest match. For example, a trace
			// containing both 'PortNotFoundException' and 'TargetNotFoundException' yields
			// PortNotFoundException.
			if (e.getTrace().contains("PortNotFoundException") || 
					e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else if(e.getTrace().contains("NpivNotFoundException") || 
					e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VPORT_NOT_FOUND.getErrCode()) {
				throw new NpivNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("TargetNotFoundException") || 
					e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_REMOTE_PORT_NOT_FOUND.getErrCode()) {
				throw new TargetNotFoundException(e.getMessage());
			} else {
				// Errors that match none of the three tests become an info log and a null result.
				log.info("DiscoveryDAO Exception: " + e.getMessage());
				return null;
			}
		}
		return targetStatsDO;
	}

	
	/**
	 * This method retrieves IOControllerDO corresponding to the specified Port WWN.
	 * 
	 * @return IOControllerDO containing Port {@linkplain DiscoveryDAO#portWwn}
	 *         I/O controller data.
	 * @throws PortNotFoundException
	 */
	public IOControllerDO getIOControllerData(String portWwn) throws PortNotFoundException {
		IOControllerDO ioControllerDO = new IOControllerDO();
		try {
			// A single-element Object[] serves the CIM and proxy routes. The direct route passes
			// portWwn straight to the stub.
			Object[] args = new Object[] {portWwn};

			if (!isProxyEnabled && !isCimTransport) {
				// direct connection way
				ioControllerDO = discoveryProxy.getIOControllerData(portWwn);
			} else if (!isProxyEnabled && isCimTransport) {
				ioControllerDO = transport
						.cimExecuteRPCMethod(discoveryProxyName, IOControllerDO.class, args);
			} else {
				ioControllerDO = hcmProxyClient.executeRPCMethod(
						discoveryProxyName, agentInfo, IOControllerDO.class, args);
			}
		}  catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		}  catch (ErrorResponse e) {
			// Only the port-not-found case is translated. The trace test and the error code are
			// alternatives, so either one on its own is enough to throw.
			if (e.getTrace().contains("PortNotFoundException") || 
					e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else {
				// Other remote errors yield null after an info log. HTTP failures still throw,
				// through the branch above.
				log.info("DiscoveryDAO Exception: " + e.getMessage());
				return null;
			}
		}
		return ioControllerDO;
	}

	
	/**
	 * This method retrieves TargetDO corresponding to the specified Port WWN.
	 * 
	 * @return TargetDO[] containing Port {@linkplain DiscoveryDAO#portWwn}
	 *         Persistent Binding Data.
	 * @throws PortNotFoundException
	 * @throws PersistentBindingException
	 */
	public TargetDO[] getPersistentBinding(String portWwn) throws PortNotFoundException, PersistentBindingException {
		// This zero-length array is what callers receive when a remote error matches neither
		// branch below. The catch has no else, so control falls through to the final return. A
		// null returned by a route replaces it and is passed on unchanged.
		TargetDO[] targetDO = new TargetDO[0];
		try {
			Object[] args = new Object[] {portWwn};

			if (!isProxyEnabled && !isCimTransport) {
				// direct connection way
				targetDO = discoveryProxy.getPersistentBinding(portWwn);
			} else if (!isProxyEnabled && isCimTransport) {
				targetDO = transport
						.cimExecuteRPCMethod(discoveryProxyName,
								TargetDO[].class, args);
			} else {
				targetDO = hcmProxyClient.executeRPCMethod(
						discoveryProxyName, agentInfo, TargetDO[].class, args);
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			// Port failures are checked before binding failures, so an error whose trace names
			// both is reported as PortNotFoundException.
			if (e.getTrace().contains("PortNotFoundException") || 
					e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("PersistentBindingException") || 
						e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PERSISTENT_BINDING_INFO_NOT_FOUND.getErrCode()) {
					throw new PersistentBindingException(e.getMessage());
			}
		}
		return targetDO;
	}
	

	/**
	 * This method retrieves TargetDO corresponding to the specified Port WWN.
	 * 
	 * @return TargetDO[] containing Port {@linkplain DiscoveryDAO#portWwn}
	 *         Persistent Binding Data.
	 * @throws PortNotFoundException
	 * @throws PersistentBindingException
	 */
	public TargetDO[] getPersistentBindingByLPort(String portWwn, String lportwwn) throws PortNotFoundException, PersistentBindingException {
		TargetDO[] targetDO = new TargetDO[0];
		try {
			// Both WWNs travel in one Object[] on the CIM and proxy routes, in the order port,
			// then logical port.
			Object[] args = new Object[] {portWwn, lportwwn};

			if (!isProxyEnabled && !isCimTransport) {
				// direct connection way
				targetDO = discoveryProxy.getPersistentBindingByLPort(portWwn, lportwwn);
			} else if (!isProxyEnabled && isCimTransport){
				targetDO = transport
						.cimExecuteRPCMethod(discoveryProxyName,
								TargetDO[].class, args);
			} else {
				targetDO = hcmProxyClient.executeRPCMethod(
						discoveryProxyName, agentInfo, TargetDO[].class, args);
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			// Same mapping as getPersistentBinding: port first, then binding. Any other
			// ErrorResponse is neither logged nor thrown, and the empty array from the start of
			// the method is returned.
			if (e.getTrace().contains("PortNotFoundException") || 
					e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("PersistentBindingException") || 
						e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PERSISTENT_BINDING_INFO_NOT_FOUND.getErrCode()) {
					throw new PersistentBindingException(e.getMessage());
			}
		}
		return targetDO;
	}
	

	/**
	 * This method retrieves host-level data
	 * 
	 * @return HostDO containing host-level data.
	 * @throws ConnectionFailureException
	 * @throws AuthorizationFailureException
	 */
	public HostDO getHost() throws ConnectionFailureException,
			AuthorizationFailureException {
		HostDO hostDO = null;

		try {
			// No arguments are sent. The CIM and proxy helpers are called with just the service
			// name and the result class.
			if (!isProxyEnabled && !isCimTransport) {
				// direct connection way
				hostDO = discoveryProxy.getHost();
			} else if (!isProxyEnabled && isCimTransport) {
				hostDO = transport.cimExecuteRPCMethod(
						discoveryProxyName, HostDO.class);
			} else {
				hostDO = hcmProxyClient.executeRPCMethod(
						discoveryProxyName, agentInfo, HostDO.class);
			}
		} catch (AuthorizationFailureException e) {
			// Authorization failures are logged at debug level with a null message and rethrown
			// unchanged. They are not wrapped, so callers see them apart from
			// ConnectionFailureException.
			log.debug(null, e);
			throw e;
		} catch (HTTPErrorStatusException t) {
			// Only authorization and HTTP status failures are handled in this method. There is no
			// ErrorResponse branch here.
			throw new ConnectionFailureException(t);
		}

		return hostDO;
	}

	/**
	 * This method retrieves HBA-level data
	 * 
	 * @return HbaVO[] containing details of all HBAs available on host.
	 * @throws ConnectionFailureException
	 * @see HbaVO
	 */
	public HbaVO[] getAllHbasByHost() throws ConnectionFailureException {
		HbaVO[] hbaVOs = null;
		try {
			// Each HbaVO bundles firmware, driver and adapter data; main reads all three from one
			// element. No argument is sent.
			if (!isProxyEnabled && !isCimTransport) {
				// direct connection way
				hbaVOs = discoveryProxy.getAllHbasByHost();
			} else if (!isProxyEnabled && isCimTransport) {
				hbaVOs = transport.cimExecuteRPCMethod(discoveryProxyName,
								HbaVO[].class);
			} else {
				hbaVOs = hcmProxyClient.executeRPCMethod(discoveryProxyName,
						agentInfo, HbaVO[].class);
			}

		} catch (HTTPErrorStatusException t) {
			// HTTP status failures are the only error this method translates. A null array from
			// the route is returned as it is.
			throw new ConnectionFailureException(t);
		}
		return hbaVOs;
	}

	/**
	 * This method retrieves Ports-level data corresponding to the specified
	 * {@linkplain DiscoveryDAO#hbaWWN}
	 * 
	 * @return PortDO[] containing details regarding all ports on the HBA
	 *         {@linkplain DiscoveryDAO#hbaWWN}
	 * @throws ConnectionFailureException
	 * @throws HbaNotFoundException
	 * @see PortDO
	 */
	public PortDO[] getAllPortsByHba(String hbaWWN)
			throws ConnectionFailureException, HbaNotFoundException {
		PortDO[] portDOs = null;

		try {
			// hbaWWN may hold a WWN or, for CNA adapters, a MAC, as main shows. It is sent
			// unchanged on every route.
			Object[] args = new Object[] { hbaWWN };

			if (!isProxyEnabled && !isCimTransport) {
				// direct connection way
				portDOs = discoveryProxy.getAllPortsByHba(hbaWWN);
			} else if (!isProxyEnabled && isCimTransport){
				portDOs = transport.cimExecuteRPCMethod(discoveryProxyName,
								PortDO[].class, args);
			} else {
				portDOs = hcmProxyClient.executeRPCMethod(discoveryProxyName,
						agentInfo, PortDO[].class, args);
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		}catch (ErrorResponse e) {
			// Adapter-not-found is the only mapped case. It is recognised by the name
			// 'HbaNotFoundException' in the trace or by the matching error code.
			if (e.getTrace().contains("HbaNotFoundException") || 
					e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_HBA_NOT_FOUND.getErrCode()) {
				throw new HbaNotFoundException(e.getMessage());
			} else {
				// Other remote errors give null, so callers that loop over the result need a null
				// check first.
				log.info("DiscoveryDAO Exception: " + e.getMessage());
				return null;
			}
		}
		return portDOs;
	}

	/**
	 * This method retrieves Port-level data corresponding to specified
	 * {@linkplain DiscoveryDAO#portWWN}
	 * 
	 * @return PortDO containing details about the port
	 *         {@linkplain DiscoveryDAO#portWWN}
	 * @throws ConnectionFailureException
	 * @throws PortNotFoundException
	 * @see PortDO
	 */
	public PortDO getPortByWwn(String portWWN)
			throws ConnectionFailureException, PortNotFoundException {
		PortDO portDO = null;

		try {
			if (!isProxyEnabled && !isCimTransport) {
				// direct connection way
				portDO = discoveryProxy.getPortByWwn(portWWN);
			} else if (!isProxyEnabled && isCimTransport){
				// portWWN is passed as a single trailing argument here, rather than inside a
				// prebuilt Object[]. Both forms deliver a one-element argument list to the helper.
				portDO = transport.cimExecuteRPCMethod(discoveryProxyName,
								PortDO.class, portWWN);
			} else {
				portDO = hcmProxyClient
						.executeRPCMethod(discoveryProxyName, agentInfo,
								PortDO.class, portWWN);
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			// A trace naming PortNotFoundException, or the port-not-found code, is thrown as
			// PortNotFoundException. Everything else goes to the info log and gives a null result.
			if (e.getTrace().contains("PortNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else {
				log.info("DiscoveryDAO Exception: "
						+ e.getMessage());
				return null;
			}
		}
		return portDO;
	}

	/**
	 * This method retrieves Port-level statistics data i.e. PortStatsDO
	 * corresponding to {@linkplain DiscoveryDAO#portWWN}
	 * 
	 * @return PortStatsDO containing port-level statistics
	 * @throws ConnectionFailureException
	 * @throws PortNotFoundException
	 * @see PortStatsDO
	 */
	public PortStatsDO getPortStatistics(String portWWN)
			throws ConnectionFailureException, PortNotFoundException {
		PortStatsDO portStatsDO = null;

		try {
			// Same three-way dispatch as getPortByWwn. It differs only in the stub method it calls
			// and the PortStatsDO result class.
			if (!isProxyEnabled && !isCimTransport) {
				// direct connection way
				portStatsDO = discoveryProxy.getPortStatistics(portWWN);
			} else if (!isProxyEnabled && isCimTransport){
				portStatsDO = transport.cimExecuteRPCMethod(discoveryProxyName,
								PortStatsDO.class, portWWN);
			} else {
				portStatsDO = hcmProxyClient
						.executeRPCMethod(discoveryProxyName, agentInfo,
								PortStatsDO.class, portWWN);
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("PortNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else {
				// A null return means the agent reported some error other than port-not-found.
				// main logs this result directly, so a null shows up in its log text as "null".
				log.info("DiscoveryDAO Exception: "
						+ e.getMessage());
				return null;
			}
		}
		return portStatsDO;
	}

	
	/**
	 * This method retrieves Port Authentication data i.e. PortAuthentication
	 * corresponding to port {@linkplain DiscoveryDAO#portWWN}
	 * 
	 * @return PortAuthentication data
	 * @throws ConnectionFailureException
	 * @throws PortNotFoundException
	 * @throws PortAuthenticationFailureException
	 * @see PortAuthentication
	 */
	public PortAuthentication getPortAuthentication(String portWWN)
			throws ConnectionFailureException, PortNotFoundException,
			PortAuthenticationFailureException {
		// Unlike most lookups here, the starting value is a new, empty PortAuthentication. An
		// unmatched remote error is only logged, so the caller then receives this empty object
		// rather than null.
		PortAuthentication portAuth = new PortAuthentication();
		try {
			if (!isProxyEnabled && !isCimTransport) {
				// direct connection way
				portAuth = discoveryProxy.getPortAuthentication(portWWN);
			} else if (!isProxyEnabled && isCimTransport){
				portAuth = transport
						.cimExecuteRPCMethod(discoveryProxyName,
								PortAuthentication.class, portWWN);
			} else {
				portAuth = hcmProxyClient
						.executeRPCMethod(discoveryProxyName, agentInfo,
								PortAuthentication.class, portWWN);
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			// Port failures are tested before authentication failures. An error carrying the port
			// code is therefore reported as PortNotFoundException, even if its trace names the
			// authentication exception.
			if (e.getTrace().contains("PortNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("PortAuthenticationFailureException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_GET_PORT_AUTH_FAILED
						.getErrCode()) {
				throw new PortAuthenticationFailureException(e.getMessage());
			} else {
				log.info("DiscoveryDAO Exception: "	+ e.getMessage());
			}
		}
		return portAuth;
	}
	
	
	/**
	 * This method retrieves Virtual Fabrics data corresponding to
	 * {@linkplain DiscoveryDAO#portWWN}
	 * 
	 * @return VirtualFabricDO[] containing list of Virtual Fabrics created on
	 *         the port {@linkplain DiscoveryDAO#portWWN}
	 * @throws ConnectionFailureException
	 * @throws PortNotFoundException
	 * @see VirtualFabricDO
	 */
	public VirtualFabricDO[] getAllVFs(String portWWN)
			throws ConnectionFailureException, PortNotFoundException {
		VirtualFabricDO[] vfDOs = null;

		try {
			// Returns the route's array unchanged, so an empty list or a null from the agent
			// reaches the caller as it is.
			if (!isProxyEnabled && !isCimTransport) {
				// direct connection way
				vfDOs = discoveryProxy.getAllVFs(portWWN);
			} else if (!isProxyEnabled && isCimTransport){
				vfDOs = transport.cimExecuteRPCMethod(discoveryProxyName,
								VirtualFabricDO[].class, portWWN);
			} else {
				vfDOs = hcmProxyClient.executeRPCMethod(
						discoveryProxyName, agentInfo, VirtualFabricDO[].class,
						portWWN);
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			// Any trace containing 'PortNotFoundException' maps to PortNotFoundException here,
			// since this method has no VF-specific branch to separate those traces from.
			if (e.getTrace().contains("PortNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else {
				log.info("DiscoveryDAO Exception: "
						+ e.getMessage());
				return null;
			}
		}
		return vfDOs;
	}

	
	/**
	 * This method retrieves HBA-level data corresponding to
	 * {@linkplain DiscoveryDAO#hbaWWN}
	 * 
	 * @return HbaVO containing HBA-level data which matches with WWN
	 *         {@linkplain DiscoveryDAO#hbaWWN}
	 * @throws HbaNotFoundException
	 * @see HbaVO
	 */
	public HbaVO getHbaByWwn(String hbaWWN)
			throws HbaNotFoundException {
		HbaVO voHba = null;
		try {
			// This method does not declare ConnectionFailureException, yet it still throws it on
			// HTTP failures because that type is unchecked.
			if (!isProxyEnabled && !isCimTransport) {
				voHba = discoveryProxy.getHbaByWwn(hbaWWN);
			} else if (!isProxyEnabled && isCimTransport) {
				voHba = transport.cimExecuteRPCMethod(discoveryProxyName,
						HbaVO.class, hbaWWN);
			} else {
				voHba = hcmProxyClient
						.executeRPCMethod(discoveryProxyName, agentInfo,
								HbaVO.class, hbaWWN);
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			// Only adapter-not-found is mapped. Other remote errors become an info log and null.
			if (e.getTrace().contains("HbaNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_HBA_NOT_FOUND
							.getErrCode()) {
				throw new HbaNotFoundException(e.getMessage());
			} else {
				log.info("DiscoveryDAO Exception: "
						+ e.getMessage());
				return null;
			}
		}
		return voHba;
	}

	/**
	 * This method retrieves Logical Port statistics i.e., LogicalPortStatsDO
	 * corresponding to
	 * {@linkplain DiscoveryDAO#portWwn NULL} {@linkplain DiscoveryDAO#npivPortWwn}
	 * 
	 * @return LogicalPortStatsDO containing logical port statistics
	 * @throws com.obroren.hba.exception.PortNotFoundException
	 * @throws NpivNotFoundException
	 * @throws ConnectionFailureException
	 * @see LogicalPortStatsDO
	 */
	public LogicalPortStatsDO getLogicalPortStatistics(String portWwn, String npivPortWwn)
			throws PortNotFoundException, NpivNotFoundException {
		try {
			// Every route returns directly from inside the try. The final return null is therefore
			// reached only after an unmatched ErrorResponse has been logged.
			if (!isProxyEnabled && !isCimTransport) {
				return discoveryProxy.getLogicalPortStatistics(portWwn, npivPortWwn);
			} else if (!isProxyEnabled && isCimTransport) {
				return transport
						.cimExecuteRPCMethod(discoveryProxyName, LogicalPortStatsDO.class, portWwn, npivPortWwn);
			} else {
				return hcmProxyClient.executeRPCMethod(
						discoveryProxyName, agentInfo, LogicalPortStatsDO.class,
						portWwn, npivPortWwn);
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			// Port failures are checked before NPIV failures. The port code therefore wins even
			// when the trace names an NPIV error.
			if (e.getTrace().contains("PortNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("NpivtNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VPORT_NOT_FOUND
							.getErrCode()) {
				throw new NpivNotFoundException(e.getMessage());
			} else {
				log.info("DiscoveryDAO Exception: "
						+ e.getMessage());
			}
		}
		return null;
	}

	
	/**
	 * This method retrieves Local Ports corresponding to {@linkplain DiscoveryDAO#portWwn}
	 * and matching with VF Id {@linkplain DiscoveryDAO#vfID}
	 * 
	 * @return String[] containing the local port WWNs on the VF
	 * @throws com.obroren.hba.exception.PortNotFoundException
	 * @throws VFPortNotFoundException
	 * @throws ConnectionFailureException
	 */
	public String[] getLocalPortWwnsByVF(String portWwn, int vfID)
			throws PortNotFoundException, VFPortNotFoundException {
		try {
			if (!isProxyEnabled && !isCimTransport) {
				return discoveryProxy.getLocalPortWwnsByVF(portWwn, vfID);
			} else if (!isProxyEnabled && isCimTransport) {
				// vfID is autoboxed into the argument list. The result is an array of local port
				// WWN strings for that fabric.
				return transport
						.cimExecuteRPCMethod(discoveryProxyName, String[].class, portWwn, vfID);
			} else {
				return hcmProxyClient.executeRPCMethod(
						discoveryProxyName, agentInfo, String[].class,
						portWwn, vfID);
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			// The VF name is excluded from this port test because 'VFPortNotFoundException'
			// contains 'PortNotFoundException'. With the exclusion, a trace of
			// 'VFPortNotFoundException' skips this branch and is caught by the VF test below.
			if ((e.getTrace().contains("PortNotFoundException") && !e.getTrace().contains("VFPortNotFoundException"))
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("VFPortNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VF_NOT_FOUND
					.getErrCode()) {
				throw new VFPortNotFoundException(e.getMessage());
			} else {
				log.info("DiscoveryDAO Exception: " + e.getMessage());
			}
		}
		// Reached only after an unmatched remote error has been logged, because each route returns
		// from inside the try.
		return null;
	}
	
	/**
	 * Retrieves the FC ports of the given port.
	 * @param portWwn
	 * @return
	 * @throws ConnectionFailureException
	 * @throws PortNotFoundException
	 */
	public FcDO[] getAllFcByPort(String portWwn)
			throws ConnectionFailureException, PortNotFoundException {
		// This stays null when an unmatched remote error is logged, because the catch falls
		// through to the final return.
		FcDO[] fcDOList = null;
		try {
			if (!isProxyEnabled && !isCimTransport) {
				// direct connection way
				fcDOList = discoveryProxy.getAllFcByPort(portWwn);		
			} else if (!isProxyEnabled && isCimTransport) {
				fcDOList = transport.cimExecuteRPCMethod(discoveryProxyName,
								FcDO[].class, portWwn);
			} else {
				fcDOList = hcmProxyClient
						.executeRPCMethod(discoveryProxyName, agentInfo, FcDO[].class,
								portWwn);			
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			// Only port-not-found is translated. Other errors are logged at info level, and the
			// method returns null through the fall-through.
			if (e.getTrace().contains("PortNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else {
				log.info("DiscoveryDAO Exception: "	+ e.getMessage());
			}
		}
		return fcDOList;
	}
	
  /**
   * Looks up one FC entry by its own WWN, whereas getAllFcByPort lists them by port. Routing and
   * error handling match that method, including a null result after an unmatched remote error.
   */
  public FcDO getFcByFcWwn(String fcPortWwn) throws ConnectionFailureException, PortNotFoundException{
    FcDO fcDO = null;
    try {
      if (!isProxyEnabled && !isCimTransport) {
        // direct connection way
        fcDO = discoveryProxy.getFcByFcWwn(fcPortWwn);    
      } else if (!isProxyEnabled && isCimTransport) {
        fcDO = transport.cimExecuteRPCMethod(discoveryProxyName,
                FcDO.class, fcPortWwn);
      } else {
        fcDO = hcmProxyClient
            .executeRPCMethod(discoveryProxyName, agentInfo, FcDO.class,
                fcPortWwn);      
      }
    } catch (HTTPErrorStatusException t) {
      throw new ConnectionFailureException(t);
    } catch (ErrorResponse e) {
      if (e.getTrace().contains("PortNotFoundException")
          || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
              .getErrCode()) {
        throw new PortNotFoundException(e.getMessage());
      } else {
        log.info("DiscoveryDAO Exception: " + e.getMessage());
      }
    }
    return fcDO;
  }
	
	/**
	 * 
	 * @param localPortMac
	 * @return
	 * @throws ConnectionFailureException
	 * @throws PortNotFoundException
	 */
	public FcoeDO[] getAllFcoeByPort(String localPortMac)
	throws ConnectionFailureException, PortNotFoundException {
		// Keyed by the local port MAC rather than a WWN. The result stays null when an unmatched
		// remote error is logged.
		FcoeDO[] fcoeDOList = null;
		try {
			if (!isProxyEnabled && !isCimTransport) {
				// direct connection way
				fcoeDOList = discoveryProxy.getAllFcoeByPort(localPortMac);		
			} else if (!isProxyEnabled && isCimTransport) {
				fcoeDOList = transport.cimExecuteRPCMethod(discoveryProxyName,
						FcoeDO[].class, localPortMac);
			} else {
				fcoeDOList = hcmProxyClient
				.executeRPCMethod(discoveryProxyName, agentInfo, FcoeDO[].class,
						localPortMac);			
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("PortNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
					.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else {
				log.info("DiscoveryDAO Exception: "	+ e.getMessage());
			}
		}
		return fcoeDOList;
	}
	
	/**
	 * This method retrieves FCoE port data by wwn
	 * 
	 * @return FCOE port corresponding to wwn
	 * 
	 * @throws ConnectionFailureException
	 * @throws PortNotFoundException
	 */  
	public FcoeDO getFcoeByFcoeWwn(String fcoeWwn)
	throws ConnectionFailureException, PortNotFoundException {
		FcoeDO fcoeDO = null;
		try {
			// Same routing as getAllFcoeByPort, but returns a single FcoeDO selected by WWN. A
			// missing port maps to PortNotFoundException; any other remote error leaves null.
			if (!isProxyEnabled && !isCimTransport) {
				// direct connection way
				fcoeDO = discoveryProxy.getFcoeByFcoeWwn(fcoeWwn);		
			} else if (!isProxyEnabled && isCimTransport) {
				fcoeDO = transport.cimExecuteRPCMethod(discoveryProxyName,
						FcoeDO.class, fcoeWwn);
			} else {
				fcoeDO = hcmProxyClient
				.executeRPCMethod(discoveryProxyName, agentInfo, FcoeDO.class,
						fcoeWwn);			
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("PortNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
					.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else {
				log.info("DiscoveryDAO Exception: "	+ e.getMessage());
			}
		}
		return fcoeDO;
	}
	
	/**	 
	 *	Ethernet Port	
	 *
	 *@param localPortMac - LocalPortMac	
	 */  

	public EthVO[] getAllEthByPort(String localPortMac)
	throws ConnectionFailureException, PortNotFoundException {
		// Ethernet entries for one local port MAC. The result stays null if the agent reports an
		// error other than port-not-found.
		EthVO[] ethVOList = null;	
		try {
			if (!isProxyEnabled && !isCimTransport) {
				// direct connection way
				ethVOList = discoveryProxy.getAllEthByPort(localPortMac);
			} else if (!isProxyEnabled && isCimTransport) {
				ethVOList = transport.cimExecuteRPCMethod(discoveryProxyName,
						EthVO[].class, localPortMac);
			} else {
				ethVOList = hcmProxyClient
				.executeRPCMethod(discoveryProxyName, agentInfo, EthVO[].class,
						localPortMac);			
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("PortNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
					.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else {
				log.info("DiscoveryDAO Exception: "	+ e.getMessage());
			}
		}
		return ethVOList;
	}

	/**
	 * Fetches one EthVO by the Ethernet MAC itself, whereas getCompleteEthByPort takes the local
	 * port MAC. Both send a single MAC string and map only port-not-found; other errors leave
	 * null.
	 */
	public EthVO getCompleteEthByEthMac(String ethMac) throws ConnectionFailureException, PortNotFoundException{
		EthVO ethVO = null;
		try {
			if (!isProxyEnabled && !isCimTransport) {
				// direct connection way
				ethVO = discoveryProxy.getCompleteEthByEthMac(ethMac);
			} else if (!isProxyEnabled && isCimTransport) {
				ethVO = transport.cimExecuteRPCMethod(discoveryProxyName,
						EthVO.class, ethMac);
			} else {
				ethVO = hcmProxyClient
				.executeRPCMethod(discoveryProxyName, agentInfo, EthVO.class,
						ethMac);			
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("PortNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
					.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else {
				log.info("DiscoveryDAO Exception: "	+ e.getMessage());
			}
		}
		return ethVO;
	
	}


	/**
	 * This method retrieves Remote Port data corresponding to {@linkplain DiscoveryDAO#portWwn}
	 * and {@linkplain DiscoveryDAO#npivPortWwn}
	 * 
	 * @return TargetDO[] containing list of remote ports connected with the local port
	 *         {@linkplain DiscoveryDAO#portWwn}
	 * @throws NpivNotFoundException
	 * @throws PortNotFoundException
	 * @throws ConnectionFailureException
	 * @see TargetDO
	 */
	public TargetDO[] getAllRemotePorts(String portWWN, String npivPortWWN) throws PortNotFoundException,
			NpivNotFoundException	{
		try {
			// The braceless if/else chain returns from each branch, so the method needs no
			// trailing return. Every path either returns inside the try, throws, or returns null
			// from the catch.
			if (!isProxyEnabled && !isCimTransport)
				return discoveryProxy.getAllRemotePorts(portWWN, npivPortWWN);
			else if (!isProxyEnabled && isCimTransport)
				return transport.cimExecuteRPCMethod(discoveryProxyName,
						TargetDO[].class, portWWN, npivPortWWN);
			else
				return hcmProxyClient.executeRPCMethod(
						discoveryProxyName, agentInfo, TargetDO[].class,
						portWWN, npivPortWWN);
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			// Besides the exception names and codes, a trace containing the plain text 'Port not
			// found' also maps to PortNotFoundException. That test comes after the NPIV test, so
			// an NPIV trace or code takes precedence over it.
			if (e.getTrace().contains("PortNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("NpivNotFoundException") 
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VPORT_NOT_FOUND
							.getErrCode()) {
				throw new NpivNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("Port not found")) {
				throw new PortNotFoundException(e.getMessage());
			} else {
				log.info("DiscoveryDAO Exception: "	+ e.getMessage());
				return null;
			}
		}
		
	}
	
	
	/**
	 * This method retrieves Remote Port data corresponding to {@linkplain DiscoveryDAO#portWWN},
	 * {@linkplain DiscoveryDAO#vfID} and {@linkplain DiscoveryDAO#npivPortWWN}
	 * 
	 * @return TargetDO[] containing list of remote ports connected with the local port
	 *         {@linkplain DiscoveryDAO#portWWN}
	 * @throws VFPortNotFoundException
	 * @throws PortNotFoundException
	 * @throws ConnectionFailureException
	 * @see TargetDO
	 */
	public TargetDO[] getAllRemotePortsByVF(String portWWN, int vfID, String npivPortWWN) throws PortNotFoundException,
			VFPortNotFoundException, NpivNotFoundException	{
		try {
			// vfID sits between the two WWNs in the argument list sent on all three routes.
			if (!isProxyEnabled && !isCimTransport)
				return discoveryProxy.getAllRemotePortsByVF(portWWN, vfID, npivPortWWN);
			else if (!isProxyEnabled && isCimTransport)
				return transport.cimExecuteRPCMethod(discoveryProxyName,
						TargetDO[].class, portWWN, vfID,npivPortWWN);
			else
				return hcmProxyClient.executeRPCMethod(
						discoveryProxyName, agentInfo, TargetDO[].class,	portWWN, vfID, npivPortWWN);
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			// Port failures are checked before NPIV failures. Anything else is logged at info
			// level and yields null.
			if (e.getTrace().contains("PortNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("NpivNotFoundException") 
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VPORT_NOT_FOUND
							.getErrCode()) {
				throw new NpivNotFoundException(e.getMessage());
			}  else {
				log.info("DiscoveryDAO Exception: "	+ e.getMessage());
				return null;
			}
		}
		
	}
	
	/**
	 * Returns the agent's clock value as a long. On the CIM and proxy routes the helper's Long is
	 * unboxed on return, so the route must yield a non-null value or a NullPointerException
	 * follows. No exceptions are caught, so HTTP and remote errors leave this method untranslated.
	 */
	public long getServerTime() {
		if (!isProxyEnabled && !isCimTransport)
			return discoveryProxy.getServerTime();
		else if (!isProxyEnabled && isCimTransport)
			return transport.cimExecuteRPCMethod(discoveryProxyName, Long.class);
		else
			return hcmProxyClient.executeRPCMethod(discoveryProxyName, agentInfo, Long.class);
	}

	/**
	 * Returns a TargetVO for one remote port, seen through a physical port and an NPIV port.
	 * Failures map in the order port, NPIV, target; an unmatched error gives null.
	 */
	public TargetVO getCompleteRemotePort(String portWwn, String npivWwn, String targetRemotePortWwn) throws PortNotFoundException, NpivNotFoundException, TargetNotFoundException{
		try {

			if (!isProxyEnabled && !isCimTransport) {
				return discoveryProxy.getCompleteRemotePort(portWwn, npivWwn, targetRemotePortWwn);
			} else if (!isProxyEnabled && isCimTransport) {
				return transport
				.cimExecuteRPCMethod(discoveryProxyName, TargetVO.class, portWwn, npivWwn, targetRemotePortWwn);
			} else {
				return hcmProxyClient.executeRPCMethod(
						discoveryProxyName, agentInfo, TargetVO.class, portWwn, npivWwn, targetRemotePortWwn);
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("PortNotFoundException") || 
					e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else if (	e.getTrace().contains("NpivNotFoundException") || 
					e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VPORT_NOT_FOUND.getErrCode()) {
				throw new NpivNotFoundException(e.getMessage());
			} else if(e.getTrace().contains("TargetNotFoundException") || 
					e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_REMOTE_PORT_NOT_FOUND.getErrCode()) {
				throw new TargetNotFoundException(e.getMessage());
			} else {
				log.info("DiscoveryDAO Exception: " + e.getMessage());
				return null;
			}
		} 
	}

	/**
	 * VF-scoped variant of getCompleteRemotePort. vfID is sent second, and VF failures are
	 * separated from port failures before the NPIV and target tests.
	 */
	public TargetVO getCompleteRemotePortByVF(String portWwn, int vfID,
			String npivWwn, String targetRemotePortWwn) throws PortNotFoundException,
			NpivNotFoundException, TargetNotFoundException, VFPortNotFoundException {
		try {

			if (!isProxyEnabled && !isCimTransport) {
				return discoveryProxy.getCompleteRemotePortByVF(portWwn, vfID, npivWwn, targetRemotePortWwn);
			} else if (!isProxyEnabled && isCimTransport) {
				return transport.cimExecuteRPCMethod(discoveryProxyName, TargetVO.class,
						portWwn, vfID, npivWwn, targetRemotePortWwn);
			} else {
				return hcmProxyClient.executeRPCMethod(
						discoveryProxyName, agentInfo, TargetVO.class, portWwn, vfID, npivWwn, targetRemotePortWwn);
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			// The order is port (with VF traces excluded), VF, NPIV, target. For example, a trace
			// of 'VFPortNotFoundException' with an unrelated code fails this first test because of
			// the exclusion, and is thrown as VFPortNotFoundException by the next one.
			if ((e.getTrace().contains("PortNotFoundException") && !e.getTrace().contains("VFPortNotFoundException")) || 
					e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else if (	e.getTrace().contains("VFPortNotFoundException") || 
					e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VF_NOT_FOUND.getErrCode()) {
				throw new VFPortNotFoundException(e.getMessage());
			} else if (	e.getTrace().contains("NpivNotFoundException") || 
					e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VPORT_NOT_FOUND.getErrCode()) {
				throw new NpivNotFoundException(e.getMessage());
			} else if(e.getTrace().contains("TargetNotFoundException") || 
					e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_REMOTE_PORT_NOT_FOUND.getErrCode()) {
				throw new TargetNotFoundException(e.getMessage());
			} else {
				log.info("DiscoveryDAO Exception: "	+ e.getMessage());
				return null;
			}
		}
    }


	/**
	 * This method retrieves VirtualFabricDO corresponding to the specified
	 * {@linkplain DiscoveryDAO#portWWN} and {@linkplain DiscoveryDAO#vfID}
	 * 
	 * @return VirtualFabricDO containing VF created on the port
	 *         {@linkplain DiscoveryDAO#portWWN}
	 * @throws PortNotFoundException
	 * @throws VFPortNotFoundException
	 * @throws ConnectionFailureException
	 * @see VirtualFabricDO
	 */
	public VirtualFabricDO getVF(String portWWN, int vfID)
			throws PortNotFoundException, VFPortNotFoundException {
		try {
			// Returns a single virtual fabric chosen by port and VF id, whereas getAllVFs returns
			// every fabric on the port.
			if (!isProxyEnabled && !isCimTransport) {
				return discoveryProxy.getVF(portWWN, vfID);
			} else if (!isProxyEnabled && isCimTransport) {
				return transport
						.cimExecuteRPCMethod(discoveryProxyName, VirtualFabricDO.class, portWWN, vfID);
			} else {
				return hcmProxyClient
						.executeRPCMethod(discoveryProxyName, agentInfo,
								VirtualFabricDO.class, portWWN, vfID);
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			// Same VF-aware precedence as getLocalPortWwnsByVF. Unmatched errors give null after
			// an info log.
			if ((e.getTrace().contains("PortNotFoundException") && !e.getTrace().contains("VFPortNotFoundException"))
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("VFPortNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VF_NOT_FOUND
							.getErrCode()) {
				throw new VFPortNotFoundException(e.getMessage());
			} else {
				log.info("DiscoveryDAO Exception: "
						+ e.getMessage());
				return null;
			}
		}
	}


	/**
	 * This method retrieves NPIV ports data corresponding to
	 * {@linkplain DiscoveryDAO#portWWN}
	 * 
	 * @return NpivDO[] containing VF Ports created on the port
	 *         {@linkplain DiscoveryDAO#portWWN}
	 * @throws PortNotFoundException
	 * @throws ConnectionFailureException
	 * @see NpivDO
	 */
	public NpivDO[] getAllVPorts(String portWWN) throws PortNotFoundException {
		try {
			// Lists NPIV ports on a physical port. Only port-not-found is mapped; other remote
			// errors yield null after an info log.
			if (!isProxyEnabled && !isCimTransport) {
				return discoveryProxy.getAllVPorts(portWWN);
			} else if (!isProxyEnabled && isCimTransport) {
				return transport
						.cimExecuteRPCMethod(discoveryProxyName, NpivDO[].class, portWWN);
			} else {
				return hcmProxyClient
						.executeRPCMethod(discoveryProxyName, agentInfo,
								NpivDO[].class, portWWN);
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("PortNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else {
				log.info("DiscoveryDAO Exception: "
						+ e.getMessage());
				return null;
			}
		}
	}


	/**
	 * This method retrieves NPIV ports data corresponding to and matching to
	 * {@linkplain DiscoveryDAO#portWwn} and {@linkplain DiscoveryDAO#vfID}
	 * 
	 * @return NPIV PortDO []
	 * @throws PortNotFoundException
	 * @throws VFPortNotFoundException
	 * @throws ConnectionFailureException
	 * @see NpivDO
	 */
	public NpivDO[] getAllVPortsByVF(String portWwn, int vfID)
			throws PortNotFoundException, VFPortNotFoundException {
		try {
			// VF-scoped version of getAllVPorts. It sends the port WWN and the autoboxed vfID, in
			// that order.
			if (!isProxyEnabled && !isCimTransport) {
				return discoveryProxy.getAllVPortsByVF(portWwn, vfID);
			} else if (!isProxyEnabled && isCimTransport){
				return transport
						.cimExecuteRPCMethod(discoveryProxyName, NpivDO[].class, portWwn, vfID);
			} else {
				return hcmProxyClient
						.executeRPCMethod(discoveryProxyName, agentInfo,
								NpivDO[].class, portWwn, vfID);
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			// The port test excludes VF traces, so that a missing fabric is reported as
			// VFPortNotFoundException by the next branch instead.
			if ((e.getTrace().contains("PortNotFoundException") && !e.getTrace().contains("VFPortNotFoundException"))
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("VFPortNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VF_NOT_FOUND
							.getErrCode()) {
				throw new VFPortNotFoundException(e.getMessage());
			} else {
				log.info("DiscoveryDAO Exception: "
						+ e.getMessage());
				return null;
			}
		}
	}


	/**
	 * This method retrieves VPorts Details corresponding to
	 * {@linkplain DiscoveryDAO#portWWN}
	 * 
	 * @return VPort DO matching with the name {@linkplain DiscoveryDAO#portWWN}
	 * @throws PortNotFoundException
	 * @throws NpivNotFoundException
	 * @throws ConnectionFailureException
	 * @see NpivDO
	 */
	public NpivDO getVPort(String portWWN, String localPortWwn)
			throws PortNotFoundException, NpivNotFoundException {
		try {
			// Sends the physical port WWN and localPortWwn. Port failures are tested before NPIV
			// failures, and other errors give null.
			if (!isProxyEnabled && !isCimTransport) {
				return discoveryProxy.getVPort(portWWN, localPortWwn);
			} else if (!isProxyEnabled && isCimTransport){
				return transport
						.cimExecuteRPCMethod(discoveryProxyName, NpivDO.class, portWWN, localPortWwn);			
			} else {
				return hcmProxyClient
						.executeRPCMethod(discoveryProxyName, agentInfo,
								NpivDO.class, portWWN, localPortWwn);			
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("PortNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("NpivNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VPORT_NOT_FOUND
							.getErrCode()) {
				throw new NpivNotFoundException(e.getMessage());
			} else {
				log.info("DiscoveryDAO Exception: "
						+ e.getMessage());
				return null;
			}
		}
	}

	/**
	 * This method retrieves VPorts Details corresponding to
	 * {@linkplain DiscoveryDAO#portWWN}
	 * 
	 * @return VPort DO matching with the name {@linkplain DiscoveryDAO#portWWN}
	 * @throws PortNotFoundException
	 * @throws NpivNotFoundException
	 * @throws ConnectionFailureException
	 * @see NpivDO
	 */
	public NpivDO getVPortByVF(String portWWN, int vfID, String localPortWwn)
			throws PortNotFoundException, VFPortNotFoundException, NpivNotFoundException {
		try {
			// Three-argument VF-scoped lookup, sent as port WWN, vfID, localPortWwn on every
			// route.
			if (!isProxyEnabled && !isCimTransport) {
				return discoveryProxy.getVPortByVF(portWWN, vfID, localPortWwn);
			} else if (!isProxyEnabled && isCimTransport) {
				return transport
						.cimExecuteRPCMethod(discoveryProxyName, NpivDO.class, portWWN, vfID, localPortWwn);
			} else {
				return hcmProxyClient
						.executeRPCMethod(discoveryProxyName, agentInfo,
								NpivDO.class, portWWN, vfID, localPortWwn);
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			// The precedence is port (VF traces excluded), then VF, then NPIV. For example, the
			// vport-not-found code with a trace naming only 'NpivNotFoundException' passes the
			// first two tests and becomes NpivNotFoundException.
			if ((e.getTrace().contains("PortNotFoundException") && !e.getTrace().contains("VFPortNotFoundException"))
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("VFPortNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VF_NOT_FOUND
							.getErrCode()) {
				throw new VFPortNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("NpivNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VPORT_NOT_FOUND
							.getErrCode()) {
				throw new NpivNotFoundException(e.getMessage());
			} else {
				log.info("DiscoveryDAO Exception: "
						+ e.getMessage());
				return null;
			}
		}
	}


	/**
	 * This method retrieves TargetStatsDO corresponding to the specified Port
	 * WWN {@linkplain DiscoveryDAO#portWwn}, Remote Port WWN
	 * {@linkplain DiscoveryDAO#remotePortWwn} and VFID {@linkplain DiscoveryDAO#vfID}
	 * 
	 * @return TargetStatsDO containing Port {@linkplain DiscoveryDAO#portWwn} stats
	 *         on remote port {@linkplain DiscoveryDAO#remotePortWwn}
	 * @throws PortNotFoundException
	 * @throws VFPortNotFoundException
	 * @throws NpivNotFoundException
	 * @throws TargetNotFoundException
	 * @throws ConnectionFailureException
	 * @see TargetStatsDO
	 */
	public TargetStatsDO getRemotePortStatisticsByVF(String portWwn, int vfID,
			String localPortWwn, String remotePortWwn)
			throws PortNotFoundException, VFPortNotFoundException,
			NpivNotFoundException, TargetNotFoundException {
		try {
			// Four values are sent, in the order port WWN, vfID, local port WWN, remote port WWN,
			// on every route.
			if (!isProxyEnabled && !isCimTransport) {
				return discoveryProxy.getRemotePortStatisticsByVF(portWwn, vfID,
						localPortWwn, remotePortWwn);
			} else if (!isProxyEnabled && isCimTransport) {
				return transport
						.cimExecuteRPCMethod(discoveryProxyName, TargetStatsDO.class, portWwn, vfID, localPortWwn, remotePortWwn);
			} else {
				return hcmProxyClient
						.executeRPCMethod(discoveryProxyName, agentInfo,
								TargetStatsDO.class, portWwn, vfID, localPortWwn,
								remotePortWwn);
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			// Four-way mapping with VF failures kept apart from port failures. A target failure is
			// reported only when none of the port, VF or NPIV tests matched first.
			if ((e.getTrace().contains("PortNotFoundException") && !e.getTrace().contains("VFPortNotFoundException"))
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("VFPortNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VF_NOT_FOUND
							.getErrCode()) {
				throw new VFPortNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("NpivNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VPORT_NOT_FOUND
							.getErrCode()) {
				throw new NpivNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("TargetNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_REMOTE_PORT_NOT_FOUND
							.getErrCode()) {
				throw new TargetNotFoundException(e.getMessage());
			} else {
				log.info("DiscoveryDAO Exception: "
						+ e.getMessage());
				return null;
			}
		}
	}


	/**
	 * Returns FcStatsDO for a local and remote port pair under a physical port. It uses the same
	 * three-WWN argument order and the same port, NPIV, target error precedence as
	 * getRemotePortStatistics. Unmatched errors give null.
	 */
	public FcStatsDO getFcpimStatistics(String portWWN, String localPortWwn,
			String remotePortWwn) throws PortNotFoundException,
			NpivNotFoundException, TargetNotFoundException {
		try {
			if (!isProxyEnabled && !isCimTransport) {
				return discoveryProxy.getFcpimStatistics(portWWN, localPortWwn,
						remotePortWwn);
			} else if (!isProxyEnabled && isCimTransport) {
				return transport
						.cimExecuteRPCMethod(discoveryProxyName, FcStatsDO.class, portWWN, localPortWwn, remotePortWwn);
			} else {
				return hcmProxyClient
						.executeRPCMethod(discoveryProxyName, agentInfo,
								FcStatsDO.class, portWWN, localPortWwn,
								remotePortWwn);

			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("PortNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("NpivNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VPORT_NOT_FOUND
							.getErrCode()) {
				throw new NpivNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("TargetNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_REMOTE_PORT_NOT_FOUND
							.getErrCode()) {
				throw new TargetNotFoundException(e.getMessage());
			} else {
				log.info("DiscoveryDAO Exception: "
						+ e.getMessage());
				return null;
			}
		}
	}


	/**
	 * This method retrieves FC statisctis corresponding to the specified Port
	 * WWN {@linkplain DiscoveryDAO#portWwn}, Remote Port WWN
	 * {@linkplain DiscoveryDAO#targetRemotePortWwn} and VFID {@linkplain DiscoveryDAO#vfID}
	 * 
	 * @return FcStatsDO containing Port {@linkplain DiscoveryDAO#portWwn} stats on
	 *         remote port {@linkplain DiscoveryDAO#targetRemotePortWwn}
	 * @throws PortNotFoundException
	 * @throws VFPortNotFoundException
	 * @throws NpivNotFoundException
	 * @throws TargetNotFoundException
	 * @throws ConnectionFailureException
	 * @see FcStatsDO
	 */
	public FcStatsDO getFCPStatisticsByVF(String portWWN, int vfID,
			String localPortWwn, String targetRemotePortWwn)
			throws PortNotFoundException, VFPortNotFoundException,
			NpivNotFoundException, TargetNotFoundException {
		try {
			// VF-scoped counterpart of getFcpimStatistics. The result class is FcStatsDO on all
			// three routes.
			if (!isProxyEnabled && !isCimTransport) {
				return discoveryProxy.getFCPStatisticsByVF(portWWN, vfID,
						localPortWwn, targetRemotePortWwn);
			} else if (!isProxyEnabled && isCimTransport) {
				return transport
						.cimExecuteRPCMethod(discoveryProxyName, FcStatsDO.class, portWWN, vfID, localPortWwn, targetRemotePortWwn);
			} else {
				return hcmProxyClient
						.executeRPCMethod(discoveryProxyName, agentInfo,
								FcStatsDO.class, portWWN, vfID, localPortWwn,
								targetRemotePortWwn);

			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if ((e.getTrace().contains("PortNotFoundException") && !e.getTrace().contains("VFPortNotFoundException"))
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("VFPortNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VF_NOT_FOUND
							.getErrCode()) {
				throw new VFPortNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("NpivNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VPORT_NOT_FOUND
							.getErrCode()) {
				throw new NpivNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("TargetNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_REMOTE_PORT_NOT_FOUND
							.getErrCode()) {
				throw new TargetNotFoundException(e.getMessage());
			} else {
				log.info("DiscoveryDAO Exception: "
						+ e.getMessage());
				return null;
			}
		}
	}

	
	/**
	 * This method retrieves Logical Port statistics i.e., LogicalPortStatsDO
	 * corresponding to {@linkplain DiscoveryDAO#portWwn}, {@linkplain DiscoveryDAO#vfID}
	 * and {@linkplain DiscoveryDAO#npivPortWwn}
	 * 
	 * @return LogicalPortStatsDO containing logical port statistics
	 * @throws com.obroren.hba.exception.PortNotFoundException
	 * @throws VFPortNotFoundException 
	 * @throws NpivNotFoundException
	 * @throws ConnectionFailureException
	 * @see LogicalPortStatsDO
	 */
	public LogicalPortStatsDO getLogicalPortStatisticsByVF(String portWwn, int vfID,	String npivPortWwn, boolean isBasePort)
										 throws PortNotFoundException, VFPortNotFoundException, NpivNotFoundException 	{
		try {
			// isBasePort is sent as the fourth argument and autoboxed to Boolean on the CIM and
			// proxy routes. Its effect is not interpreted in this class.
			if (!isProxyEnabled && !isCimTransport) {
				return discoveryProxy.getLogicalPortStatisticsByVF(portWwn, vfID, npivPortWwn, isBasePort);
			} else if (!isProxyEnabled && isCimTransport) {
				return transport
						.cimExecuteRPCMethod(discoveryProxyName, LogicalPortStatsDO.class, portWwn, vfID, npivPortWwn, isBasePort);
			} else {
				return hcmProxyClient.executeRPCMethod(
						discoveryProxyName, agentInfo, LogicalPortStatsDO.class,
						portWwn, vfID, npivPortWwn, isBasePort);
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if ((e.getTrace().contains("PortNotFoundException") && !e.getTrace().contains("VFPortNotFoundException"))
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("VFPortNotFoundException") ||
					e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VF_NOT_FOUND
							.getErrCode()) {
				throw new VFPortNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("NpivNotFoundException") ||
					e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VPORT_NOT_FOUND
					.getErrCode()) {
				throw new NpivNotFoundException(e.getMessage());
			} else {
				// After the info log, control leaves the catch and reaches the final return null.
				log.info("DiscoveryDAO Exception: "
						+ e.getMessage());
			}
		} 
		return null; 
	}

	
	/**
	 * Returns VirtualPortStatsDO for an NPIV port under a physical port. Port failures are matched
	 * before NPIV ones, and other remote errors yield null after an info log.
	 */
	public VirtualPortStatsDO getVportStatistics(String portWwn,
			String npivPortWwn) throws PortNotFoundException,
			NpivNotFoundException {
		try {
			if (!isProxyEnabled && !isCimTransport) {
				return discoveryProxy.getVportStatistics(portWwn, npivPortWwn);
			} else if (!isProxyEnabled && isCimTransport) {
				return transport
						.cimExecuteRPCMethod(discoveryProxyName, VirtualPortStatsDO.class, portWwn, npivPortWwn);
			} else {
				return hcmProxyClient.executeRPCMethod(
						discoveryProxyName, agentInfo,
						VirtualPortStatsDO.class, portWwn, npivPortWwn);
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("PortNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else if (e.getTrace().contains("NpivNotFoundException") ||
					e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VPORT_NOT_FOUND
							.getErrCode()) {
				throw new NpivNotFoundException(e.getMessage());
			} else {
				log.info("DiscoveryDAO Exception: "
						+ e.getMessage());
				return null;
			}
		} 
	}

	
	/**
	 * Counterpart to getPortAuthentication that returns statistics. Unlike that method, an
	 * unmatched remote error gives null rather than an empty object.
	 */
	public AuthenticationStatsDO getPortAuthenticationStatistics(String portWwn)
			throws PortNotFoundException {
		try {
			if (!isProxyEnabled && !isCimTransport) {
				return discoveryProxy.getPortAuthenticationStatistics(portWwn);				
			} else if (!isProxyEnabled && isCimTransport) {
				return transport
						.cimExecuteRPCMethod(discoveryProxyName, AuthenticationStatsDO.class, portWwn);
			} else {
				return hcmProxyClient.executeRPCMethod(
						discoveryProxyName, agentInfo,
						AuthenticationStatsDO.class, portWwn);				
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("PortNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else {
				log.info("DiscoveryDAO Exception: "
						+ e.getMessage());
				return null;
			}
		}
	}

	
	/**
	 * Single-WWN statistics lookup. Port-not-found is thrown; other remote errors give null.
	 */
	public IocStatsDO getIocStatistics(String portWwn)
			throws PortNotFoundException {
		try {
			if (!isProxyEnabled && !isCimTransport) {
				return discoveryProxy.getIocStatistics(portWwn);				
			} else if (!isProxyEnabled && isCimTransport) {
				return transport
						.cimExecuteRPCMethod(discoveryProxyName, IocStatsDO.class, portWwn);
			} else {
				return hcmProxyClient.executeRPCMethod(
						discoveryProxyName, agentInfo, IocStatsDO.class, portWwn);				
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("PortNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else {
				log.info("DiscoveryDAO Exception: "
						+ e.getMessage());
				return null;
			}
		}
	}
	
	
	/**
	 * Takes no arguments and turns no remote error into an exception. Any ErrorResponse is logged
	 * at info level and null is returned, while HTTP failures still throw
	 * ConnectionFailureException.
	 */
	public String[] getSyslogHostNames(){
		try {
			if (!isProxyEnabled && !isCimTransport) {
				return discoveryProxy.getSyslogHostNames();
			} else if (!isProxyEnabled && isCimTransport) {
				return transport.cimExecuteRPCMethod(discoveryProxyName,
						String[].class);
			} else {
				return hcmProxyClient.executeRPCMethod(
						discoveryProxyName, agentInfo, String[].class);
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			log.info("DiscoveryDAO Exception: "
					+ e.getMessage());
			return null;
		}
	}
	
	
	/**
	 * Same pattern as getIocStatistics, with FabricStatsDO as the result class.
	 */
	public FabricStatsDO getFabricStatistics(String portWwn) throws PortNotFoundException{
		try {
			if (!isProxyEnabled && !isCimTransport) {
				return discoveryProxy.getFabricStatistics(portWwn);
			} else if (!isProxyEnabled && isCimTransport) {
				return transport
						.cimExecuteRPCMethod(discoveryProxyName,
								FabricStatsDO.class, portWwn);
			} else {
				return hcmProxyClient.executeRPCMethod(
						discoveryProxyName, agentInfo, FabricStatsDO.class, portWwn);
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("PortNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else {
				log.info("DiscoveryDAO Exception: " + e.getMessage());
				return null;
			}
		}
			
	}

	
	/**
	 * Dynamic telemetry data:: Start
	 */	  
	public DynamicStatsDO[] getDynamicPortStatistics(String portWWN)throws Exception 
	{	    
	   // The getDynamic methods differ from the lookups above. They declare throws Exception and
	   // do not return null on a remote error: an unmatched ErrorResponse is rethrown as a plain
	   // Exception, carrying the message text and the original as its cause.
	   try 
	   {
	     if(!isProxyEnabled && !isCimTransport) 
	     {
	       //direct connection way
	       return discoveryProxy.getDynamicPortStatistics(portWWN);
	     }
         else if(!isProxyEnabled && isCimTransport){
           return transport.cimExecuteRPCMethod(discoveryProxyName, DynamicStatsDO[].class, portWWN);
         }
	     else 
	     {
	       return hcmProxyClient.executeRPCMethod(discoveryProxyName, agentInfo, DynamicStatsDO[].class, portWWN);
	     }
	   }
	   catch (HTTPErrorStatusException t) 
	   {
	     throw new ConnectionFailureException(t);
	   }
	   catch (ErrorResponse e) 
	   {
	     // The new exceptions use getMessageText for their message, whereas the non-dynamic
	     // lookups use getMessage.
	     if(e.getTrace().contains("PortNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode())
	       throw new PortNotFoundException(e.getMessageText());
	     else
	       throw new Exception(e.getMessageText(), e);
	   }
	   
	}
	
   /**
    * Same shape as getDynamicPortStatistics: one port WWN in, DynamicStatsDO[] out, port-not-found
    * mapped and anything else rethrown as Exception.
    */
   public DynamicStatsDO[] getDynamicFcpimModStatistics(String portWWN)throws Exception
   {
     try 
     {
       if(!isProxyEnabled && !isCimTransport) 
       {
         //direct connection way
         return discoveryProxy.getDynamicFcpimModStatistics(portWWN);
       }
       else if(!isProxyEnabled && isCimTransport){
         return transport.cimExecuteRPCMethod(discoveryProxyName, DynamicStatsDO[].class, portWWN);
       }
       else 
       {
         return hcmProxyClient.executeRPCMethod(discoveryProxyName, agentInfo, DynamicStatsDO[].class, portWWN);
       }
     }
     catch (HTTPErrorStatusException t) 
     {
       throw new ConnectionFailureException(t);
     }
     catch (ErrorResponse e) 
     {
       if(e.getTrace().contains("PortNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode())
         throw new PortNotFoundException(e.getMessageText());
       else
         throw new Exception(e.getMessageText(), e);
     }
   }
	
   /**
    * Firmware telemetry for a port. Its error handling is identical to getDynamicPortStatistics.
    */
   public DynamicStatsDO[] getDynamicFirmwareStatistics(String portWWN) throws Exception 
   {
     try 
     {
       if(!isProxyEnabled && !isCimTransport) 
       {
         //direct connection way
         return discoveryProxy.getDynamicFirmwareStatistics(portWWN);
       }
       else if(!isProxyEnabled && isCimTransport){
         return transport.cimExecuteRPCMethod(discoveryProxyName, DynamicStatsDO[].class, portWWN);
       }
       else 
       {
         return hcmProxyClient.executeRPCMethod(discoveryProxyName, agentInfo, DynamicStatsDO[].class, portWWN);
       }
     }
     catch (HTTPErrorStatusException t) 
     {
       throw new ConnectionFailureException(t);
     }
     catch (ErrorResponse e) 
     {
       if(e.getTrace().contains("PortNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode())
         throw new PortNotFoundException(e.getMessageText());
       else
         throw new Exception(e.getMessageText(), e);
     }
   }
	

   /**
    * Keyed by a node WWN rather than a port WWN. The only mapped failure is adapter-not-found
    * (HbaNotFoundException); everything else is rethrown as Exception.
    */
   public DynamicStatsDO[] getDynamicTrunkingStatistics(String nodeWwn) throws Exception 
   {
     try
     {
       if(!isProxyEnabled && !isCimTransport)
       {
         //direct connection way
         return discoveryProxy.getDynamicTrunkingStatistics(nodeWwn);
       }
       else if(!isProxyEnabled && isCimTransport){
         return transport.cimExecuteRPCMethod(discoveryProxyName, DynamicStatsDO[].class, nodeWwn);
       }
       else 
       {
         return hcmProxyClient.executeRPCMethod(discoveryProxyName, agentInfo, DynamicStatsDO[].class, nodeWwn);
       }
     }
     catch (HTTPErrorStatusException t) 
     {
       throw new ConnectionFailureException(t);
     }
     catch (ErrorResponse e) 
     {
       if(e.getTrace().contains("HbaNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_HBA_NOT_FOUND.getErrCode())
         throw new HbaNotFoundException(e.getMessageText());
       else
         throw new Exception(e.getMessageText(), e);
     }
   }
	
   /**
    * QoS telemetry for one port WWN. Only port-not-found is mapped.
    */
   public DynamicStatsDO[] getDynamicQosStatistics(String portWWN) throws Exception
   {
     try
     {
       if(!isProxyEnabled && !isCimTransport)
       {
         //direct connection way
         return discoveryProxy.getDynamicQosStatistics(portWWN);
       }
       else if(!isProxyEnabled && isCimTransport){
         return transport.cimExecuteRPCMethod(discoveryProxyName, DynamicStatsDO[].class, portWWN);
       }
       else 
       {
         return hcmProxyClient.executeRPCMethod(discoveryProxyName, agentInfo, DynamicStatsDO[].class, portWWN);
       }
     }
     catch (HTTPErrorStatusException t) 
     {
       throw new ConnectionFailureException(t);
     }
     catch (ErrorResponse e) 
     {
       if(e.getTrace().contains("PortNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode())
         throw new PortNotFoundException(e.getMessageText());
       else
         throw new Exception(e.getMessageText(), e);
     }
   }
   
    /**
     * Three WWNs identify the remote port path. Failures map in the order port, NPIV, target
     * before falling back to a generic Exception.
     */
    public DynamicStatsDO[] getDynamicRemotePortStatistics(String portWwn, String localPortWwn, String remotePortWwn) throws Exception
    {
      try 
      {
        if(!isProxyEnabled && !isCimTransport)
        {
          //direct connection way
          return discoveryProxy.getDynamicRemotePortStatistics(portWwn, localPortWwn, remotePortWwn);
        }
        else if(!isProxyEnabled && isCimTransport){
          return transport.cimExecuteRPCMethod(discoveryProxyName, DynamicStatsDO[].class, portWwn, localPortWwn, remotePortWwn);
        }
        else 
        {
          return hcmProxyClient.executeRPCMethod(discoveryProxyName, agentInfo, DynamicStatsDO[].class, portWwn, localPortWwn, remotePortWwn);
        }
      }
      catch (HTTPErrorStatusException t) 
      {
        throw new ConnectionFailureException(t);
      }
      catch (ErrorResponse e) 
      {
        if(e.getTrace().contains("PortNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode())
          throw new PortNotFoundException(e.getMessageText());
        else if(e.getTrace().contains("NpivNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VPORT_NOT_FOUND.getErrCode())
          throw new NpivNotFoundException(e.getMessageText());
        else if(e.getTrace().contains("TargetNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_REMOTE_PORT_NOT_FOUND.getErrCode())
          throw new TargetNotFoundException(e.getMessageText());
        else
          throw new Exception(e.getMessageText(), e);
      }
    }
    
    /**
     * Fabric telemetry for one port WWN. Port-not-found is the only specific mapping.
     */
    public DynamicStatsDO[] getDynamicFabricStatistics(String portWwn) throws Exception
    {
      try 
      {
        if(!isProxyEnabled && !isCimTransport)
        {
          //direct connection way
          return discoveryProxy.getDynamicFabricStatistics(portWwn);
        }
        else if(!isProxyEnabled && isCimTransport){
          return transport.cimExecuteRPCMethod(discoveryProxyName, DynamicStatsDO[].class, portWwn);
        }
        else 
        {
          return hcmProxyClient.executeRPCMethod(discoveryProxyName, agentInfo, DynamicStatsDO[].class, portWwn);
        }
      }
      catch (HTTPErrorStatusException t) 
      {
        throw new ConnectionFailureException(t);
      }
      catch (ErrorResponse e) 
      {
        if(e.getTrace().contains("PortNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode())
          throw new PortNotFoundException(e.getMessageText());
        else
          throw new Exception(e.getMessageText(), e);
      }
    }
    
    /**
     * Adds a fifth outcome to the remote-port mapping. A trace naming FcpimStatsFetchException, or
     * the FCPIM fetch-failed code, raises FcpimStatsFetchException; it is checked after the port,
     * NPIV and target tests.
     */
    public DynamicStatsDO[] getDynamicFcpimStatistics(String portWWN, String localPortWwn, String remotePortWwn) throws Exception
    {
      try 
      {
        if(!isProxyEnabled && !isCimTransport)
        {
          //direct connection way
          return discoveryProxy.getDynamicFcpimStatistics(portWWN, localPortWwn, remotePortWwn);
        }
        else if(!isProxyEnabled && isCimTransport){
          return transport.cimExecuteRPCMethod(discoveryProxyName, DynamicStatsDO[].class, portWWN, localPortWwn, remotePortWwn);
        }
        else 
        {
          return hcmProxyClient.executeRPCMethod(discoveryProxyName, agentInfo, DynamicStatsDO[].class, portWWN, localPortWwn, remotePortWwn);
        }
      }
      catch (HTTPErrorStatusException t) 
      {
        throw new ConnectionFailureException(t);
      }
      catch (ErrorResponse e) 
      {
        if(e.getTrace().contains("PortNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode())
            throw new PortNotFoundException(e.getMessageText());
        else if(e.getTrace().contains("NpivNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VPORT_NOT_FOUND.getErrCode())
          throw new NpivNotFoundException(e.getMessageText());
        else if(e.getTrace().contains("TargetNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_REMOTE_PORT_NOT_FOUND.getErrCode())
          throw new TargetNotFoundException(e.getMessageText());
        else if(e.getTrace().contains("FcpimStatsFetchException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_FCPIM_STATS_FETCH_FAILED.getErrCode())
          throw new FcpimStatsFetchException(e.getMessageText());
        else
          throw new Exception(e.getMessageText(), e);        
      }
    }
    
    /**
     * Returns a single DynamicFcpImIopStatsDO rather than an array. Its error mapping has the same
     * five outcomes as getDynamicFcpimStatistics.
     */
    public DynamicFcpImIopStatsDO getDynamicFcpimIOPStatistics(String portWWN,String localPortWwn, String remotePortWwn ) throws Exception
    {
      try
      {
        if (!isProxyEnabled && !isCimTransport) {
          //direct connection way
          return discoveryProxy.getDynamicFcpimIOPStatistics(portWWN, localPortWwn, remotePortWwn);
        }
        else if (!isProxyEnabled && isCimTransport) {
          return transport.cimExecuteRPCMethod(discoveryProxyName,
              DynamicFcpImIopStatsDO.class, portWWN, localPortWwn, remotePortWwn);
        }
        else {
          return hcmProxyClient.executeRPCMethod(discoveryProxyName, agentInfo,
              DynamicFcpImIopStatsDO.class, portWWN, localPortWwn, remotePortWwn);
        }
    }
   catch (HTTPErrorStatusException t)
   {
       throw new ConnectionFailureException(t);
   }
   catch (ErrorResponse e)
   {
       if (e.getTrace().contains("PortNotFoundException")
              || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode())
          throw new PortNotFoundException(e.getMessageText());
       else if (e.getTrace().contains("NpivNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VPORT_NOT_FOUND.getErrCode())
          throw new NpivNotFoundException(e.getMessageText());
      else if (e.getTrace().contains("TargetNotFoundException")
                 || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_REMOTE_PORT_NOT_FOUND.getErrCode())
          throw new TargetNotFoundException(e.getMessageText());
      else if(e.getTrace().contains("FcpimStatsFetchException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_FCPIM_STATS_FETCH_FAILED.getErrCode())
         throw new FcpimStatsFetchException(e.getMessageText());
      
      else
          throw new Exception(e.getMessageText(), e);
      }
    }
   
    /**
     * IOC telemetry for one port WWN. Port-not-found is mapped; everything else is rethrown as
     * Exception.
     */
    public DynamicStatsDO[] getDynamicIocStatistics(String portWwn) throws Exception
    {
      try
      {
        if(!isProxyEnabled && !isCimTransport)
        {
          //direct connection way
          return discoveryProxy.getDynamicIocStatistics(portWwn);
        }
        else if(!isProxyEnabled && isCimTransport){
          return transport.cimExecuteRPCMethod(discoveryProxyName, DynamicStatsDO[].class, portWwn);
        }
        else 
        {
          return hcmProxyClient.executeRPCMethod(discoveryProxyName, agentInfo, DynamicStatsDO[].class, portWwn);
        }
      }
      catch (HTTPErrorStatusException t) 
      {
        throw new ConnectionFailureException(t);
      }
      catch (ErrorResponse e) 
      {
        if(e.getTrace().contains("PortNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode())
          throw new PortNotFoundException(e.getMessageText());
        else
          throw new Exception(e.getMessageText(), e);
      }

    }
	
    /**
     * Logical-port telemetry keyed by a physical WWN and an NPIV WWN. Port failures are mapped
     * before NPIV ones.
     */
    public DynamicStatsDO[] getDynamicLogicalPortStatistics(String portWwn, String npivPortWwn) throws Exception 
    {
      try 
      {
        if(!isProxyEnabled && !isCimTransport) 
        {
          //direct connection way
          return discoveryProxy.getDynamicLogicalPortStatistics(portWwn, npivPortWwn);
        }
        else if(!isProxyEnabled && isCimTransport){
          return transport.cimExecuteRPCMethod(discoveryProxyName, DynamicStatsDO[].class, portWwn, npivPortWwn);
        }
        else 
        {
          return hcmProxyClient.executeRPCMethod(discoveryProxyName, agentInfo, DynamicStatsDO[].class, portWwn, npivPortWwn);
        }
      }
      catch (HTTPErrorStatusException t) 
      {
        throw new ConnectionFailureException(t);
      }
      catch (ErrorResponse e) 
      {
        if(e.getTrace().contains("PortNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode())
          throw new PortNotFoundException(e.getMessageText());
        else if(e.getTrace().contains("NpivtNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VPORT_NOT_FOUND.getErrCode())
          throw new NpivNotFoundException(e.getMessageText());
        else
          throw new Exception(e.getMessageText(), e);
      }
    }

    /**
     * Authentication telemetry for a port. Only port-not-found has its own exception.
     */
    public DynamicStatsDO[] getDynamicPortAuthenticationStatistics(String portWwn) throws Exception 
    {
      try
      {
        if(!isProxyEnabled && !isCimTransport)
        {
          //direct connection way
          return discoveryProxy.getDynamicPortAuthenticationStatistics(portWwn);
        }
        else if(!isProxyEnabled && isCimTransport){
          return transport.cimExecuteRPCMethod(discoveryProxyName, DynamicStatsDO[].class, portWwn);
        }        
        else 
        {
          return hcmProxyClient.executeRPCMethod(discoveryProxyName, agentInfo, DynamicStatsDO[].class, portWwn);
        }
      }
      catch (HTTPErrorStatusException t) 
      {
        throw new ConnectionFailureException(t);
      }
      catch (ErrorResponse e) 
      {
        if(e.getTrace().contains("PortNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode())
          throw new PortNotFoundException(e.getMessageText());
        else
          throw new Exception(e.getMessageText(), e);
      }
    }

    /**
     * For port-not-found this method builds the exception from getMessage. The NPIV and fallback
     * cases use getMessageText.
     */
    public DynamicStatsDO[] getDynamicVportStatistics(String portWwn, String npivPortWwn) throws Exception 
    {
      try 
      {
        if(!isProxyEnabled && !isCimTransport)
        {
          //direct connection way
          return discoveryProxy.getDynamicVportStatistics(portWwn, npivPortWwn);  
        }
        else if(!isProxyEnabled && isCimTransport){
          return transport.cimExecuteRPCMethod(discoveryProxyName,
              DynamicStatsDO[].class, portWwn, npivPortWwn);
            }
        else 
        {
          return hcmProxyClient.executeRPCMethod(discoveryProxyName, agentInfo, DynamicStatsDO[].class, portWwn, npivPortWwn);
        }
      }
      catch (HTTPErrorStatusException t) 
      {
        throw new ConnectionFailureException(t);
      }
      catch (ErrorResponse e) 
      {
        if(e.getTrace().contains("PortNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode())
          throw new PortNotFoundException(e.getMessage());
        else if(e.getTrace().contains("NpivNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VPORT_NOT_FOUND.getErrCode())
          throw new NpivNotFoundException(e.getMessageText());
        else
          throw new Exception(e.getMessageText(), e);
      }
    }
    
    /**
     * Telemetry for a port WWN, with the usual port-not-found mapping.
     */
    public DynamicStatsDO[] getDynamicvHBAStatistics(String portWWN) throws Exception
    {
      try
      {
        if(!isProxyEnabled && !isCimTransport)
        {
          //direct connection way
          return discoveryProxy.getDynamicvHBAStatistics(portWWN);
        }
        else if(!isProxyEnabled && isCimTransport){
          return transport.cimExecuteRPCMethod(discoveryProxyName,
              DynamicStatsDO[].class, portWWN);
            }
        else 
        {
          return hcmProxyClient.executeRPCMethod(discoveryProxyName, agentInfo, DynamicStatsDO[].class, portWWN);
        }
      }
      catch (HTTPErrorStatusException t) 
      {
        throw new ConnectionFailureException(t);
      }
      catch (ErrorResponse e) 
      {
        if(e.getTrace().contains("PortNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode())
          throw new PortNotFoundException(e.getMessageText());
        else
          
          throw new Exception(e.getMessageText(), e);
      }
    }
    
    /**
     * Takes a port MAC instead of a WWN, but still maps the port-not-found failure to
     * PortNotFoundException.
     */
    public DynamicStatsDO[] getDynamicvNICStatistics(String portMAC) throws Exception
    {
      try
      {
        if(!isProxyEnabled && !isCimTransport)
        {
          //direct connection way
          return discoveryProxy.getDynamicvNICStatistics(portMAC);
        }
        else if(!isProxyEnabled && isCimTransport){
          return transport.cimExecuteRPCMethod(discoveryProxyName,
              DynamicStatsDO[].class, portMAC);
            }
        else 
          
        {
          return hcmProxyClient.executeRPCMethod(discoveryProxyName, agentInfo, DynamicStatsDO[].class, portMAC);
        }
      }
      catch (HTTPErrorStatusException t) 
      {
        throw new ConnectionFailureException(t);
      }
      catch (ErrorResponse e) 
      {
        if(e.getTrace().contains("PortNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode())
          throw new PortNotFoundException(e.getMessageText());
        else
          
          throw new Exception(e.getMessageText(), e);
      }
    }
    
    /**
     * Retrieves all the team info on the host
     * @return
     */
    public TeamVO[] getAllTeamsOnHost() {
    	// Host-wide query with no arguments. Remote errors are logged at debug level with the full
    	// exception and turned into null; HTTP failures throw.
    	TeamVO[] teams = null;
    	
    	try {
    		if (!isProxyEnabled && !isCimTransport) {
        		teams = discoveryProxy.getAllTeamsOnHost();
        	} else if(!isProxyEnabled && isCimTransport){
            teams = transport.cimExecuteRPCMethod(discoveryProxyName,TeamVO[].class);
        	} else {
        		teams = hcmProxyClient.executeRPCMethod(
						discoveryProxyName, agentInfo, TeamVO[].class);
        	}
    	} catch (HTTPErrorStatusException t) {
           throw new ConnectionFailureException(t);
       } catch (ErrorResponse e) {
    	   log.debug("Getting Team data failed", e);
           return null;
       }
    	
    	
		return teams;
    }

	/**
	 * Returns CEE data for a local port MAC. Port-not-found is thrown. Any other remote error is
	 * logged at debug level and the null initial value is returned.
	 */
	public CeeVO getCee(String localPortMAC) throws PortNotFoundException {
		CeeVO ceeVO = null;
		try {
			if (!isProxyEnabled && !isCimTransport) {
				ceeVO = discoveryProxy.getCee(localPortMAC);
			} else if (!isProxyEnabled && isCimTransport) {
				ceeVO = transport.cimExecuteRPCMethod(discoveryProxyName,
						CeeVO.class, localPortMAC);
			} else {
				ceeVO = hcmProxyClient.executeRPCMethod(
						discoveryProxyName, agentInfo, CeeVO.class,
						localPortMAC);
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("PortNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else {
				log.debug("No CEE found: "
						+ e.getMessage());
			}
		}
		return ceeVO;
    }
	
	
	/**
	 * API gets the Complete Eth With LLDP and CEE DO objects
	 * @param localPortMAC
	 * @return
	 * @throws PortNotFoundException
	 */
	public EthVO getCompleteEthByPort(String localPortMAC) throws PortNotFoundException{
		// Full Ethernet view for a local port MAC. On an unmatched remote error the catch logs at
		// info level and falls through, so this initial null is returned.
		EthVO ethVO = null;
		try {
			if (!isProxyEnabled && !isCimTransport) {
				// direct connection way
				ethVO = discoveryProxy.getCompleteEthByPort(localPortMAC);
			} else if (!isProxyEnabled && isCimTransport) {
				ethVO = transport.cimExecuteRPCMethod(discoveryProxyName,
						EthVO.class, localPortMAC);
			} else {
				ethVO = hcmProxyClient
						.executeRPCMethod(discoveryProxyName, agentInfo, EthVO.class,
								localPortMAC);
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("PortNotFoundException")
					|| e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
							.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} else {
				log.info("DiscoveryDAO Exception: "
						+ e.getMessage());
			}
		}
	return ethVO;
	
}
	
  /**
   * This method retrieves FCoE statistics i.e.,
   * DynamicStatsDO corresponding to the local port MAC
   * 
   * @return DynamicStatsDO containing FCoE statistics
  * @throws ConnectionFailureException
  * @see DynamicStatsDO
   */
    public DynamicStatsDO[] getDynamicFcoeStatistics(String localPortMAC) throws Exception {
       DynamicStatsDO[] dynamicStatsDO = new DynamicStatsDO[1];
       try {
             if (!isProxyEnabled && !isCimTransport) {             	
             	dynamicStatsDO = discoveryProxy.getDynamicFcoeStatistics(localPortMAC);
                } else if (!isProxyEnabled && isCimTransport) {
                       // The CIM branch returns at once instead of assigning, so it skips the
                       // final return. The direct and proxy branches assign to the local variable
                       // and return it below.
                       return transport.cimExecuteRPCMethod(discoveryProxyName, DynamicStatsDO[].class, localPortMAC);
                } else {
                       dynamicStatsDO = hcmProxyClient.executeRPCMethod(discoveryProxyName, agentInfo, DynamicStatsDO[].class, localPortMAC);
                }
         } catch (HTTPErrorStatusException t) {
              throw new ConnectionFailureException(t);
         } catch (ErrorResponse e) {
        	 // Port-not-found is mapped using the message text. Any other remote error is wrapped
        	 // in a plain Exception that keeps the ErrorResponse as its cause.
        	 if(e.getTrace().contains("PortNotFoundException") ||
        	 e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode()) {
        		 throw new PortNotFoundException(e.getMessageText());
        	 } else {
        		 throw new Exception(e.getMessageText(), e);
        	 }
          }
           return dynamicStatsDO;
    }
    
    
  /**
   * This method retrieves IOC Ethernet Port statistics i.e.,
   * DynamicStatsDO corresponding to the local port MAC
   * 
   * @return DynamicStatsDO containing IOC Ethernet statistics
  * @throws ConnectionFailureException
  * @see DynamicStatsDO
   */
    public DynamicStatsDO[] getDynamicIOCEthernetStatistics(String localPortMAC)throws Exception{
        DynamicStatsDO[] dynamicStatsDO = new DynamicStatsDO[1];
        try {
               if (!isProxyEnabled && !isCimTransport) {
        	       dynamicStatsDO = discoveryProxy.getDynamicIOCEthernetStatistics(localPortMAC);
        	} else if (!isProxyEnabled && isCimTransport) {
        	       // As in getDynamicFcoeStatistics, the CIM route returns immediately, while the
        	       // other two routes assign to the local variable.
        	       return transport.cimExecuteRPCMethod(discoveryProxyName,
        			       DynamicStatsDO[].class, localPortMAC);
        	} else {
        	       dynamicStatsDO = hcmProxyClient.executeRPCMethod(discoveryProxyName, 
    					   agentInfo, 
    					   DynamicStatsDO[].class,
    					   localPortMAC);
        	}
        } catch (HTTPErrorStatusException t) {
              throw new ConnectionFailureException(t);
        } catch (ErrorResponse e) {
        	if(e.getTrace().contains("PortNotFoundException") ||
        	 e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode()) {
        		 throw new PortNotFoundException(e.getMessageText());
        	} else {
        		throw new Exception(e.getMessageText(), e);
        	}
         }
        return dynamicStatsDO;
    }
  /**
   * This method retrieves LLDP statistics i.e.,
   * DynamicStatsDO corresponding to the local port MAC
   * 
   * @return DynamicStatsDO containing LLDP statistics
  * @throws ConnectionFailureException
  * @see DynamicStatsDO
   */
     public DynamicStatsDO[] getDynamicLldpStatistics(String localPortMAC) throws Exception{
       // Starts as null rather than a one-element array. On the direct and proxy routes it holds
       // whatever the call returned when the method ends.
       DynamicStatsDO[] dynamicStatsDO = null;
       try {
           if (!isProxyEnabled && !isCimTransport) {
               dynamicStatsDO = discoveryProxy.getDynamicLldpStatistics(localPortMAC);
           } else if (!isProxyEnabled && isCimTransport) {
               return transport.cimExecuteRPCMethod(discoveryProxyName,
                       DynamicStatsDO[].class, localPortMAC);
           } else {
        	   dynamicStatsDO = hcmProxyClient.executeRPCMethod(discoveryProxyName, 
	   					   agentInfo, 
	   					   DynamicStatsDO[].class,
	   					   localPortMAC);
           }
       } catch (HTTPErrorStatusException t) {
           throw new ConnectionFailureException(t);
       } catch (ErrorResponse e) {
       	   if(e.getTrace().contains("PortNotFoundException") ||
       		e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode()) {
       		throw new PortNotFoundException(e.getMessageText());
       	   } else {
       		   throw new Exception(e.getMessageText(), e);
       	   }
         }
       return dynamicStatsDO;
  }
     
     /**
      * Takes an array of team ids and returns a two-dimensional DynamicStatsDO array.
      * Team-not-found is the only specific mapping.
      */
     public DynamicStatsDO[][] getDynamicTeamStatistics(String[] teamId) throws Exception{
         DynamicStatsDO[][] dynamicStatsDO = null;
         try {
             if (!isProxyEnabled && !isCimTransport) {
                 dynamicStatsDO = discoveryProxy.getDynamicTeamStatistics(teamId);
             } else if (!isProxyEnabled && isCimTransport) {
                 // teamId is wrapped in an Object[] so that the helper's varargs receive the whole
                 // String[] as one argument. Passed bare, a String[] would itself be taken as the
                 // varargs array, and each id would be sent as a separate argument.
                 return transport.cimExecuteRPCMethod(discoveryProxyName,
                         DynamicStatsDO[][].class, new Object[] { teamId });
             } else {
            	   // The proxy route wraps teamId the same way, for the same reason.
            	   dynamicStatsDO = hcmProxyClient.executeRPCMethod(discoveryProxyName, 
   					   agentInfo, 
   					   DynamicStatsDO[][].class,
   					   new Object[]{teamId});
             }
         } catch (HTTPErrorStatusException t) {
             throw new ConnectionFailureException(t);
         } catch (ErrorResponse e) {
           if(e.getTrace().contains("TeamNotFoundException") ||
           		e.getCode().intValue() == ErrorCodeEnum.ERROR_TEAM_NOT_FOUND.getErrCode()) {
           		throw new TeamNotFoundException(e.getMessageText());
           	} else {
           		throw new Exception(e.getMessageText(), e);
           	}
         }
         return dynamicStatsDO;
     }
     
     
     /**
      * VLAN failures are mapped before port failures, so an error whose trace names both is
      * reported as VlanNotFoundException.
      */
     public DynamicStatsDO[][] getDynamicVlanStatisticsForPort(String localPortMAC, int[] vlanIds) throws Exception
     {
         DynamicStatsDO[][] SelectedVlanTelementry = null;
         try
     	    {
            if (!isProxyEnabled && !isCimTransport) {
                SelectedVlanTelementry = discoveryProxy.getDynamicVlanStatisticsForPort(localPortMAC, vlanIds);
            } else if (!isProxyEnabled && isCimTransport) {
                // vlanIds is an int[], which is not an Object[], so it goes into the varargs as
                // one argument without the wrapping used for teamId.
                return transport.cimExecuteRPCMethod(discoveryProxyName,
                        DynamicStatsDO[][].class, localPortMAC, vlanIds);
            } else {
                   SelectedVlanTelementry = hcmProxyClient.executeRPCMethod(discoveryProxyName, 
      					   agentInfo, 
      					   DynamicStatsDO[][].class,
      					   localPortMAC, vlanIds);
            }
            
    	    }  catch (HTTPErrorStatusException t) {
                throw new ConnectionFailureException(t);
            } catch (ErrorResponse e) {
            	if(e.getTrace().contains("VlanNotFoundException") ||
            		e.getCode().intValue() == ErrorCodeEnum.ERROR_VLAN_NOT_FOUND.getErrCode()) {
            		throw new VlanNotFoundException(e.getMessageText());
            	} else if(e.getTrace().contains("PortNotFoundException") ||
            		e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode()) {
            		throw new PortNotFoundException(e.getMessageText());
            	} else {
            		throw new Exception(e.getMessageText(), e);
            	}
            }
    	    return SelectedVlanTelementry;
     }
     /**
      * Team-level counterpart of the port VLAN query. VLAN failures are checked before
      * team-not-found, and any other error becomes a plain Exception.
      */
     public DynamicStatsDO[][] getDynamicVlanStatisticsForTeam(String teamId, int[] vlanIds) throws Exception
     {
         DynamicStatsDO[][] SelectedVlanTelementry = null;
         try
            {
            if (!isProxyEnabled && !isCimTransport) {
                SelectedVlanTelementry = discoveryProxy.getDynamicVlanStatisticsForTeam(teamId, vlanIds);
            } else if (!isProxyEnabled && isCimTransport) {
                return transport.cimExecuteRPCMethod(discoveryProxyName,
                        DynamicStatsDO[][].class, teamId, vlanIds);
            } else {
                   SelectedVlanTelementry = hcmProxyClient.executeRPCMethod(discoveryProxyName, 
      					   agentInfo, 
      					   DynamicStatsDO[][].class, teamId,
      					   vlanIds);
            }
            
            }  catch (HTTPErrorStatusException t) {
                throw new ConnectionFailureException(t);
            } catch (ErrorResponse e) {
            	if(e.getTrace().contains("VlanNotFoundException") ||
            		e.getCode().intValue() == ErrorCodeEnum.ERROR_VLAN_NOT_FOUND.getErrCode()) {
            		throw new VlanNotFoundException(e.getMessageText());
            	} else if(e.getTrace().contains("TeamNotFoundException") ||
            		e.getCode().intValue() == ErrorCodeEnum.ERROR_TEAM_NOT_FOUND.getErrCode()) {
            		throw new TeamNotFoundException(e.getMessageText());
            	} else {
            		throw new Exception(e.getMessageText(), e);
            	}
            }
            return SelectedVlanTelementry;
     }
    
     /**
      * API for getting Fcoee Data based on the PortMAC
      * @param localPortMAC
      * @return
      * @throws PortNotFoundException
      */
     public FcoeDO getFcoeByPort(String localPortMAC)
    		 throws PortNotFoundException {
    	 // Single FCoE record for a local port MAC. Unlike getAllFcoeByPort, it returns null
    	 // explicitly from the catch after logging.
    	 FcoeDO fcoeVO = null;
    	 try {
    		
    		 if (!isProxyEnabled && !isCimTransport) {
    			 //direct connection case
    			 fcoeVO = discoveryProxy.getFcoeByPort(localPortMAC);
    		 } else if (!isProxyEnabled && isCimTransport) {
    			 //CIM connection case
    			 fcoeVO = transport.cimExecuteRPCMethod(discoveryProxyName,
    					 FcoeDO.class, localPortMAC);
    		 } else {
    			 //proxy case
    			 fcoeVO = hcmProxyClient.executeRPCMethod(
    					 discoveryProxyName, agentInfo, FcoeDO.class,
    					 localPortMAC);
    		 }
    	 } catch (HTTPErrorStatusException t) {
    		 throw new ConnectionFailureException(t);
    	 } catch (ErrorResponse e) {
    		 if (e.getTrace().contains("PortNotFoundException")
    				 || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
    				 .getErrCode()) {
    			 throw new PortNotFoundException(e.getMessage());
    		 } else {
    			 log.info("DiscoveryDAO Exception: "
    					 + e.getMessage());
    			 return null;
    		 }
    	 }
    	 
    	 return fcoeVO;

     }


    /**
     * LLDP records for a local port MAC. A remote error other than port-not-found is logged at
     * debug level with 'No LLDP found', and the null initial value is returned.
     */
    public LldpDO[] getLldp(String localPortMAC) throws PortNotFoundException {

    	LldpDO[] lldos = null;
    	try {
    		if (!isProxyEnabled && !isCimTransport) {
    			// direct connection way
    			lldos = discoveryProxy.getLldp(localPortMAC);
    		} else if (!isProxyEnabled && isCimTransport) {
    			lldos = transport.cimExecuteRPCMethod(discoveryProxyName,
    					LldpDO[].class, localPortMAC);
    		} else {
    			lldos = hcmProxyClient
    			.executeRPCMethod(discoveryProxyName, agentInfo, LldpDO[].class,
    					localPortMAC);			
    		}
    	} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
    		if (e.getTrace().contains("PortNotFoundException") || 
    				e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND
    				.getErrCode()) {
    			throw new PortNotFoundException(e.getMessage());
    		} else {
    			log.debug("No LLDP found: "
    					+ e.getMessage());
    		}
    	}
    	return lldos;
    }
    /**
     * Ethernet port telemetry with one extra mapping. A trace naming FetchFailedException, or the
     * Ethernet-stats fetch code, raises FetchFailedException; it is checked after the port test.
     */
    public DynamicStatsDO[] getDynamicEthernetPortStatistics(String localPortMAC) throws Exception{
        DynamicStatsDO[] dynamicStatsDO = new DynamicStatsDO[1];
        try {
               if (!isProxyEnabled && !isCimTransport) {             	
               	dynamicStatsDO = discoveryProxy.getDynamicEthernetPortStatistics(localPortMAC);
                   } else if (!isProxyEnabled && isCimTransport) {
                          // The CIM route returns directly. The other routes assign and fall
                          // through to the final return.
                          return transport.cimExecuteRPCMethod(discoveryProxyName, DynamicStatsDO[].class, localPortMAC);
                   } else {
                          dynamicStatsDO = hcmProxyClient.executeRPCMethod(discoveryProxyName, agentInfo, DynamicStatsDO[].class, localPortMAC);
                   }
            } catch (HTTPErrorStatusException t) {
                 throw new ConnectionFailureException(t);
            } catch (ErrorResponse e) {
           	 if(e.getTrace().contains("PortNotFoundException") ||
           	 e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode()) {
           		 throw new PortNotFoundException(e.getMessageText());
           	 }
           	 else if(e.getTrace().contains("FetchFailedException") || e.getCode().intValue() == ErrorCodeEnum.ERROR_FETCH_ETH_PORT_STATS.getErrCode())
           	         throw new FetchFailedException(e.getMessageText());
           	 else {
           		 throw new Exception(e.getMessageText(), e);
           	 }
             }
              return dynamicStatsDO;
       }


	/**
	 * This method retrieves BOS data i.e., BootOverSanDO corresponding to
	 * {@linkplain DiscoveryDAO#portWWN}
	 * 
	 * @return BootOverSanDO containing Port boot over stats.
	 * @throws ConnectionFailureException 
	 * @throws PortNotFoundException 
	 * @see BootOverSanDO
	 * 
	 */
	public BootOverSanDO getBootOverSanByPort(String portWwn) throws PortNotFoundException {
		// The result stays null when a remote error other than port-not-found occurs, because that
		// case is neither logged nor rethrown.
		BootOverSanDO bootDO = null;

		try {
			if (!isProxyEnabled && !isCimTransport) {
				// direct connection way
				bootDO = discoveryProxy.getBootOverSanByPort(portWwn);
			} else if (!isProxyEnabled && isCimTransport) {
				bootDO = transport.cimExecuteRPCMethod(discoveryProxyName,
						BootOverSanDO.class, portWwn);
			} else {
				bootDO = hcmProxyClient
						.executeRPCMethod(discoveryProxyName, agentInfo, BootOverSanDO.class,
								portWwn);
			}
		} catch (HTTPErrorStatusException e) {
			throw new ConnectionFailureException(e);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("PortNotFoundException") || 
					e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} 
		}

		return bootDO;
	}
	
	/**
	 * This method retrieves Adv Port related data by given port's wwn i.e., PortDO corresponding to
	 * {@linkplain DiscoveryDAO#portWwn}
	 * 
	 * @return PortDO containing advance port data.
	 * @throws ConnectionFailureException 
	 * @throws PortNotFoundException 
	 * @see PortDO
	 * 
	 */
	public PortDO getAdvPortDataByPort(String portWwn) throws PortNotFoundException {
		// Returns a PortDO like getPortByWwn, but through a different stub method on the direct
		// route. A remote error other than port-not-found passes without a log, and the method
		// returns null.
		PortDO advPort = null;
		
		try {
			if (!isProxyEnabled && !isCimTransport) {
				// direct connection way
				advPort = discoveryProxy.getAdvPortDataByPort(portWwn);
			} else if (!isProxyEnabled && isCimTransport) {
				advPort = transport.cimExecuteRPCMethod(discoveryProxyName,
						PortDO.class, portWwn);
			} else {
				advPort = hcmProxyClient
						.executeRPCMethod(discoveryProxyName, agentInfo, PortDO.class,
								portWwn);
			}
		} catch (HTTPErrorStatusException e) {
			throw new ConnectionFailureException(e);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("PortNotFoundException") || 
					e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			}
		}

		return advPort;		
	}
	
  /**
   * This method retrieves the DriverUpdate's Status Log Data i.e., DriverUpdateStatusLogDO
   * 
   * @return DriverUpdateStatusLogDO driver update status log data.
   * @throws Exception 
   * @see DriverUpdateStatusLogDO
   * 
   */
    public DriverUpdateStatusLogDO getDriverUpdateStatusLog() throws Exception   {
        // Host-level query with no arguments. Every remote error becomes a plain Exception
        // carrying the message text, since no specific mapping applies.
        DriverUpdateStatusLogDO drvInstStatusDO = null;

        try    {
            if (!isProxyEnabled && !isCimTransport)  {
                // direct connection way
                drvInstStatusDO = discoveryProxy.getDriverUpdateStatusLog();
            } else if (!isProxyEnabled && isCimTransport) {
                drvInstStatusDO = transport.cimExecuteRPCMethod(discoveryProxyName,
              DriverUpdateStatusLogDO.class);
            } else {
                drvInstStatusDO = hcmProxyClient
                     .executeRPCMethod(discoveryProxyName, agentInfo, DriverUpdateStatusLogDO.class);
            }
        } catch (HTTPErrorStatusException e)   {
            throw new ConnectionFailureException(e);
        } catch (ErrorResponse e) {
              throw new Exception(e.getMessageText(), e);
        }
        return drvInstStatusDO;
    }

    
    /**
	 * This method retrieves LUN masking data by given port's wwn i.e., LunMaskDO corresponding to
	 * {@linkplain DiscoveryDAO#portWwn}
	 * 
	 * @return LunMaskDO containing LUN maksing data.
	 * @throws PortNotFoundException 
	 * @throws ConnectionFailureException 
	 */

	public LunMaskDO[] getLunMaskDataByPort(String portWwn)
			throws ConnectionFailureException, PortNotFoundException {

		// LUN mask entries for one port. An unmatched remote error leaves this null as the result,
		// with no log.
		LunMaskDO[] lunMaskData = null;

		try {
			if (!isProxyEnabled && !isCimTransport) {
				// direct connection way
				lunMaskData = discoveryProxy.getLunMaskDataByPort(portWwn);
			} else if (!isProxyEnabled && isCimTransport) {
				lunMaskData = transport.cimExecuteRPCMethod(discoveryProxyName,
						LunMaskDO[].class, portWwn);
			} else {
				lunMaskData = hcmProxyClient
						.executeRPCMethod(discoveryProxyName, agentInfo, LunMaskDO[].class,
								portWwn);
			}
		} catch (HTTPErrorStatusException e) {
			throw new ConnectionFailureException(e);
		} catch (ErrorResponse e) {
			if (e.getTrace().contains("PortNotFoundException") || 
					e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode()) {
				throw new PortNotFoundException(e.getMessage());
			} 
		}

		return lunMaskData;
	}

	/**
	 * This method retrieves the vNIC statistics used for the graph.
	 * 
	 * @return DynamicStatsDO containing the metrics for the graph data.
	 * @throws ConnectionFailureException 
	 * @throws PortNotFoundException 
	 */	  
	public DynamicStatsDO[] getDynamicvNICStatisticsForGraph(String portWwn)throws Exception 
	{	    
	   // Same handling as getDynamicvNICStatistics, but it takes a WWN and calls a different stub
	   // method on the direct route.
	   try 
	   {
	     if(!isProxyEnabled && !isCimTransport ) 
	     {
	       //direct connection way
	       return discoveryProxy.getDynamicvNICStatisticsForGraph(portWwn);
	     }
         else if(!isProxyEnabled && isCimTransport){
           return transport.cimExecuteRPCMethod(discoveryProxyName, DynamicStatsDO[].class, portWwn);
         }
	     else 
	     {
	       return hcmProxyClient.executeRPCMethod(discoveryProxyName, agentInfo, DynamicStatsDO[].class, portWwn);
	     }
	   }
	   catch (HTTPErrorStatusException t) 
	   {
	     throw new ConnectionFailureException(t);
	   }
	   catch (ErrorResponse e) 
	   {
	     if(e.getTrace().contains("PortNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode())
	       throw new PortNotFoundException(e.getMessageText());
	     else
	       throw new Exception(e.getMessageText(), e);
	   }
	   
	}
	
	/**
	 * Sends one boolean and expects no result. null is passed as the result class on the CIM and
	 * proxy routes, and any returned value is discarded. Only HTTP status failures are caught.
	 */
	public void setPersistentBindingStatus(boolean enable) throws ConnectionFailureException
	{
		try
		{
		if (!isProxyEnabled && !isCimTransport) 
		{
		      //direct connection way
			discoveryProxy.setPersistentBindingStatus(enable);
	    }
        else if(!isProxyEnabled && isCimTransport){
           transport.cimExecuteRPCMethod(discoveryProxyName, null, enable);
        }
	     else 
	     {
		   hcmProxyClient.executeRPCMethod(discoveryProxyName, agentInfo, null, enable);
	     }
	    }
        catch (HTTPErrorStatusException hese)
        {
            throw new ConnectionFailureException(hese);
	    }		
	}
	
	/**
	 * The single argument may be a port WWN or a MAC, as its name says. Only HTTP status failures
	 * are handled, so no ErrorResponse mapping takes place here.
	 */
	public PersistentBindingStatusDO getPersistentBindingStatus(String portWwnOrMac) throws ConnectionFailureException {		
		PersistentBindingStatusDO pBindDo = null;								
		try
		{
		if (!isProxyEnabled && !isCimTransport) 
		{
		      //direct connection way
			pBindDo = discoveryProxy.getPersistentBindingStatus(portWwnOrMac);
	    }
        else if(!isProxyEnabled && isCimTransport){
           pBindDo = transport.cimExecuteRPCMethod(discoveryProxyName, PersistentBindingStatusDO.class, portWwnOrMac);
        }
	     else 
	     {
		   pBindDo = hcmProxyClient.executeRPCMethod(discoveryProxyName, agentInfo, PersistentBindingStatusDO.class, portWwnOrMac);
	     }
	    }
        catch (HTTPErrorStatusException hese)
        {
           throw new ConnectionFailureException(hese);
	    }
        
		return pBindDo;
	
	}
    
    /**
     * This method retrieves advance adapter related data by given port's wwn i.e., 
     * AdvAdapterDataDO corresponding to
     * 
     * @return AdvAdapterDataDO containing adapter data.
     * 
     **/
        public AdvAdapterDataDO getAdvAdapterData(String portWwnOrMac) throws ConnectionFailureException  {        
            // As in getPersistentBindingStatus, only HTTP failures are translated. The result is
            // whatever the chosen route returned.
            AdvAdapterDataDO advAdapterData = null;                                
            try {           
                if (!isProxyEnabled && !isCimTransport) {
                    // direct connection way
                    advAdapterData = discoveryProxy.getAdvAdapterData(portWwnOrMac);
                }
                else if (!isProxyEnabled && isCimTransport) {
                    advAdapterData = transport.cimExecuteRPCMethod(
                        discoveryProxyName, AdvAdapterDataDO.class, portWwnOrMac);
                }
                else  {
                    advAdapterData = hcmProxyClient.executeRPCMethod(
                            discoveryProxyName, agentInfo, AdvAdapterDataDO.class, portWwnOrMac);
                }
            }
            catch (HTTPErrorStatusException hese) {
                throw new ConnectionFailureException(hese);
            }                
            return advAdapterData;        
        }
        
        
      /**
       * Returns one PCIFunctionDO for the given WWN or MAC. Only HTTP status failures are
       * translated.
       */
      public PCIFunctionDO getAllPCIFunctions(String portWwnOrMac) throws ConnectionFailureException  {        
        PCIFunctionDO pcifnData = null;                                
        try {           
            if (!isProxyEnabled && !isCimTransport) {
                // direct connection way
                pcifnData = discoveryProxy.getAllPCIFunctions(portWwnOrMac);
            }
            else if (!isProxyEnabled && isCimTransport) {
                pcifnData = transport.cimExecuteRPCMethod(
                    discoveryProxyName, PCIFunctionDO.class, portWwnOrMac);
            }
            else  {
                pcifnData = hcmProxyClient.executeRPCMethod(
                        discoveryProxyName, agentInfo, PCIFunctionDO.class, portWwnOrMac);
            }
        }
        catch (HTTPErrorStatusException hese) {
            throw new ConnectionFailureException(hese);
        }                
        return pcifnData;        
      }

        /**
         * This method retrieves VM Info data by using a given virtual port's wwn i.e., 
         * VmInfoDO corresponding to
         * 
         * @return VmInfoDO containing VM data.
         * 
         **/
        public VmInfoDO getVmInfoByVport(String vPortWwn) throws ConnectionFailureException, PortNotFoundException {
            // Only HTTP status failures are translated here. The result is the route's VmInfoDO,
            // or null if the route returned none.
            VmInfoDO vmInfo = null;
            
            try {
                if (!isProxyEnabled && !isCimTransport) {
                    // direct connection way
                    vmInfo = discoveryProxy.getVmInfoByVport(vPortWwn);
                }
                else if (!isProxyEnabled && isCimTransport) {
                    vmInfo = transport.cimExecuteRPCMethod(
                        discoveryProxyName, VmInfoDO.class, vPortWwn);
                }
                else {
                    vmInfo = hcmProxyClient.executeRPCMethod(
                        discoveryProxyName, agentInfo, VmInfoDO.class, vPortWwn);
                }
            }
            catch (HTTPErrorStatusException hese) {
                throw new ConnectionFailureException(hese);
            }
            return vmInfo;
           }

    /**
     * Returns the advanced I/O profile entries for a port. Port-not-found is thrown; any other
     * remote error is dropped without a log, which leaves null.
     */
    public AdvancedIoProfileDO[] getAdvancedIoProfile(String portWwn) 
    throws ConnectionFailureException, PortNotFoundException {
      
      AdvancedIoProfileDO[] AdvancedIOProfileData = null;                                
      try {
          if (!isProxyEnabled && !isCimTransport) {
              // direct connection way
            AdvancedIOProfileData = discoveryProxy.getAdvancedIoProfile(portWwn);
          }
          else if (!isProxyEnabled && isCimTransport) {
            AdvancedIOProfileData = transport.cimExecuteRPCMethod(
                  discoveryProxyName, AdvancedIoProfileDO[].class, portWwn);
          }
          else  {
            AdvancedIOProfileData = hcmProxyClient.executeRPCMethod(
              discoveryProxyName, agentInfo, AdvancedIoProfileDO[].class, portWwn);
          }
      }
      catch (HTTPErrorStatusException e) {
          throw new ConnectionFailureException(e);
      } catch (ErrorResponse e) {
          if (e.getTrace().contains("PortNotFoundException") || 
                e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode()) {
            throw new PortNotFoundException(e.getMessage());
          }
      }

      return AdvancedIOProfileData;
   
  }
    
    
        /**
         * This method retrieves dynamic advanced IO profile data at remote port level
         * 
         * @return DynamicAdvancedIoStatsDO containing Advanced IO Profile data.
         * 
         **/
        public DynamicAdvancedIoStatsDO getDynamicAdvancedIoDataAtRPort(String portWwn,String npivPortWwn, String targetRemotePortWwn) throws Exception  {
            // Remote-port-level advanced I/O data, keyed by physical, NPIV and target WWNs. Port,
            // NPIV and target failures are mapped in that order; anything else is rethrown as a
            // plain Exception.
            DynamicAdvancedIoStatsDO advancedIoProfileCS = null;
            
            try {
            if (!isProxyEnabled && !isCimTransport) {
                    // direct connection way
                    advancedIoProfileCS = discoveryProxy.getDynamicAdvancedIoDataAtRPort(portWwn, npivPortWwn,targetRemotePortWwn);
                }
                else if (!isProxyEnabled && isCimTransport) {
                    advancedIoProfileCS = transport.cimExecuteRPCMethod(
                        discoveryProxyName, DynamicAdvancedIoStatsDO.class, portWwn, npivPortWwn,targetRemotePortWwn);
                }
                else {
                    advancedIoProfileCS = hcmProxyClient.executeRPCMethod(
                        discoveryProxyName, agentInfo, DynamicAdvancedIoStatsDO.class, portWwn, npivPortWwn,targetRemotePortWwn);
                }
            }
            catch (HTTPErrorStatusException t) 
            {
                throw new ConnectionFailureException(t);
            }
            catch (ErrorResponse e) 
            {
                if(e.getTrace().contains("PortNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode())
                  throw new PortNotFoundException(e.getMessageText());
                else if(e.getTrace().contains("NpivNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VPORT_NOT_FOUND.getErrCode())
                  throw new NpivNotFoundException(e.getMessageText());
                else if(e.getTrace().contains("TargetNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_REMOTE_PORT_NOT_FOUND.getErrCode())
                  throw new TargetNotFoundException(e.getMessageText());
                else
                  throw new Exception(e.getMessageText(), e);
            }                
            return advancedIoProfileCS;        
          }
        
       /**
       * This method retrieves dynamic advanced IO profile data at logical port level
       * 
       * @return DynamicAdvancedIoStatsDO containing Advanced IO Profile data.
       * 
       **/
         public DynamicAdvancedIoStatsDO getDynamicAdvancedIoDataAtLPort(String portWwn, String logicalPortWwn) throws Exception   {
        // Logical-port level: there is no target test, but FCPIM fetch failures are mapped after
        // port and NPIV failures.
        DynamicAdvancedIoStatsDO advancedIoProfileLP = null;     
        try {     
          if (!isProxyEnabled && !isCimTransport) {
            // direct connection way
            advancedIoProfileLP = discoveryProxy.getDynamicAdvancedIoDataAtLPort(portWwn, logicalPortWwn);
          }
          else if (!isProxyEnabled && isCimTransport) {
            advancedIoProfileLP = transport.cimExecuteRPCMethod(
                    discoveryProxyName, DynamicAdvancedIoStatsDO.class, portWwn, logicalPortWwn);
          }
          else  {
            advancedIoProfileLP = hcmProxyClient.executeRPCMethod(
                    discoveryProxyName, agentInfo, DynamicAdvancedIoStatsDO.class, portWwn, logicalPortWwn);
          }
      } 
      
      catch (HTTPErrorStatusException t)  {
          throw new ConnectionFailureException(t);
      }
        
      catch (ErrorResponse e)  {
        if(e.getTrace().contains("PortNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode())
          throw new PortNotFoundException(e.getMessageText());
        else if(e.getTrace().contains("NpivNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VPORT_NOT_FOUND.getErrCode())
          throw new NpivNotFoundException(e.getMessageText());
        else if(e.getTrace().contains("FcpimStatsFetchException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_FCPIM_STATS_FETCH_FAILED.getErrCode())
          throw new FcpimStatsFetchException(e.getMessageText());
        else
          throw new Exception(e.getMessageText(), e);
      }
             return advancedIoProfileLP;        
    }   
        
        
         /**
         * This method retrieves dynamic advanced IO profile data at LUN level
         * 
         * @return DynamicAdvancedIoStatsDO containing Advanced IO Profile data.
         * 
         **/
        public DynamicAdvancedIoStatsDO getDynamicAdvancedIoDataAtLun(String portWwn, String logicalPortWwn, String remotePortWwn,String lunId) throws Exception {
            // LUN-level query that sends four values, the last being the LUN id string. Its error
            // mapping matches getDynamicAdvancedIoDataAtLPort.
            DynamicAdvancedIoStatsDO advancedIoProfileLP = null;
            
            try {
            if (!isProxyEnabled && !isCimTransport) {
                // direct connection way
                advancedIoProfileLP = discoveryProxy.getDynamicAdvancedIoDataAtLun(portWwn, logicalPortWwn, remotePortWwn,lunId);
            }
            else if (!isProxyEnabled && isCimTransport) {
                advancedIoProfileLP = transport.cimExecuteRPCMethod(
                        discoveryProxyName, DynamicAdvancedIoStatsDO.class, portWwn, logicalPortWwn, remotePortWwn,lunId);
            }
            else  {
                advancedIoProfileLP = hcmProxyClient.executeRPCMethod(
                        discoveryProxyName, agentInfo, DynamicAdvancedIoStatsDO.class, portWwn, logicalPortWwn, remotePortWwn,lunId);
            }
            }  catch (HTTPErrorStatusException t)  {
                throw new ConnectionFailureException(t);
            }
            catch (ErrorResponse e)  {
                if(e.getTrace().contains("PortNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode())
                    throw new PortNotFoundException(e.getMessageText());
                  else if(e.getTrace().contains("NpivNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VPORT_NOT_FOUND.getErrCode())
                    throw new NpivNotFoundException(e.getMessageText());
                  else if(e.getTrace().contains("FcpimStatsFetchException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_FCPIM_STATS_FETCH_FAILED.getErrCode())
                    throw new FcpimStatsFetchException(e.getMessageText());
                  else
                    throw new Exception(e.getMessageText(), e);
            }
           return advancedIoProfileLP;
        }



       /**
        * This method retrieves Advanced IO Profile data for Physical port corresponding to
        * physical port id
        * 
        * @return DynamicAdvancedIoStatsDO containing Advanced IO Profile data.
        * 
        **/
        public DynamicAdvancedIoStatsDO getDynamicAdvancedIoDataAtPPort(String portWwn) throws Exception {
            // Physical-port level, sending only a port WWN. It still uses the same port, NPIV and
            // FCPIM mapping as the logical-port and LUN queries.
            DynamicAdvancedIoStatsDO advancedIoProfiePP = null;
            
            try {
            if (!isProxyEnabled && !isCimTransport) {
                advancedIoProfiePP = discoveryProxy.getDynamicAdvancedIoDataAtPPort(portWwn);
            }
            else if (!isProxyEnabled && isCimTransport) {
                advancedIoProfiePP = transport.cimExecuteRPCMethod(
                        discoveryProxyName, DynamicAdvancedIoStatsDO.class, portWwn);
            }
            else  {
                advancedIoProfiePP = hcmProxyClient.executeRPCMethod(
                        discoveryProxyName, agentInfo, DynamicAdvancedIoStatsDO.class, portWwn);
            }
            }  catch (HTTPErrorStatusException t)  {
                throw new ConnectionFailureException(t);
            }
            catch (ErrorResponse e)  {
                if(e.getTrace().contains("PortNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode())
                    throw new PortNotFoundException(e.getMessageText());
                  else if(e.getTrace().contains("NpivNotFoundException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_VPORT_NOT_FOUND.getErrCode())
                    throw new NpivNotFoundException(e.getMessageText());
                  else if(e.getTrace().contains("FcpimStatsFetchException") || e.getCode().intValue() == ErrorCodeEnum.DISCOVERY_FCPIM_STATS_FETCH_FAILED.getErrCode())
                    throw new FcpimStatsFetchException(e.getMessageText());
                  else
                    throw new Exception(e.getMessageText(), e);
            }
           return advancedIoProfiePP;
        }
}
