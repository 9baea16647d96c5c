/*
 * Sends vNIC create, delete and modify requests for one host to a remote agent, and turns remote
 * errors into the exceptions its callers expect. The constructor reads the proxy and contact
 * settings, builds a transport, opens a configuration proxy on it and keeps the host request for
 * proxied calls. Each operation then takes one of three routes: the HCM proxy client when a proxy
 * host is set, a CIM call on the transport when only CIM is chosen, or the opened proxy otherwise.
 * close releases the proxy and then the transport, so no operation can follow it.
 */
package com.obroren.hba.dao;

import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.PcifnDO;
import com.obroren.hba.exception.ConfigurationFailureException;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.transport.GenericTransportIF;
import com.obroren.hba.transport.TransportFactory;
import com.obroren.hba.util.HCMProxyClientUtil;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.sysanix.jsonrpc.ErrorCodeEnum;
import org.sysanix.jsonrpc.ErrorResponse;
import org.sysanix.jsonrpc.HTTPErrorStatusException;

public class VNICConfigurationDAO implements VNICConfigurationIF {

	/**
	 * Built in the constructor on every route; on the CIM-only route it carries the calls itself,
	 * and otherwise it only hosts configurationProxy.
	 */
	private GenericTransportIF transport = null;
	/**
	 * Remote stub of this same interface, called only on the direct route, where neither a proxy
	 * host nor CIM applies.
	 */
	private VNICConfigurationIF configurationProxy = null;
	private static final String CONFIGURATION_PROXY_NAME = "configuration";
	private static Log log = LogFactory.getLog(VNICConfigurationDAO.class);

	/**
	 * The constructor's request, handed to the HCM proxy client with every call on the proxy
	 * route.
	 */
	private HostRequest agentInfo = null;
	private HCMProxyClientUtil hcmProxyClient = null;
	// calls go through the HCM proxy when a proxy host is configured
	private boolean isProxyEnabled = GuiInfoCache.getHcmProxyHostReq() != null;
	// true when the agent is contacted through CIM (contact option 1)
	private boolean isCimTransport = (GuiInfoCache.getInstance().getHostReq() != null && GuiInfoCache
			.getInstance().getHostReq().getContactOption() == 1);

	/**
	 * Field initializers have already run when this body starts; the CIM flag is then replaced by
	 * hostReq's own contact option, so hostReq, not the cached host request, picks the route.
	 * hostReq must not be null.
	 */
	public VNICConfigurationDAO(HostRequest hostReq) {
		this.isCimTransport = (hostReq.getContactOption() == 1);
		// Only the CIM route without a proxy gets a CIM transport, which also takes the scheme; a
		// proxy host wins over CIM. Example: proxy set and contact option 1 gives the plain
		// transport.
		if (!isProxyEnabled && isCimTransport) {

			this.transport = TransportFactory
					.createCimTransport(hostReq.getScheme(),
							hostReq.getIpAddress(), hostReq.getPortNumber(),
							hostReq.getUserName(), hostReq.getPassword());
		} else {
			this.transport = TransportFactory.createTransport(
					hostReq.getIpAddress(), hostReq.getPortNumber(),
					hostReq.getUserName(), hostReq.getPassword());
		}
		// A null transport is only logged, and no proxy is opened on it.
		if (transport == null) {
			log.debug("Not able to connect to agent");
		} else {
		this.configurationProxy = transport.openProxy(
				CONFIGURATION_PROXY_NAME, VNICConfigurationIF.class);
		}
		// Also reached when the transport was null, so that case logs both messages.
		if (this.configurationProxy == null) {
			log.error("Could not open proxy for configuration.");
		}
		this.agentInfo = hostReq;
		hcmProxyClient = new HCMProxyClientUtil();
	}

	@Override
	public void createVnic(String portMAC, int minBandwidth, int maxBandwidth)
			throws ConfigurationFailureException {
		try {
			// Routing: proxy set gives the HCM client whatever the contact option; no proxy and
			// option 1 gives a CIM call on the transport; neither gives the opened proxy.
			if (isProxyEnabled || isCimTransport) {
				if (!isProxyEnabled && isCimTransport)
					transport.cimExecuteRPCMethod(CONFIGURATION_PROXY_NAME,
							null, portMAC, minBandwidth, maxBandwidth);
				else
					hcmProxyClient.executeRPCMethod(CONFIGURATION_PROXY_NAME,
							agentInfo, null, portMAC, minBandwidth,
							maxBandwidth);
			} else {
				configurationProxy.createVnic(portMAC, minBandwidth,
						maxBandwidth);
			}
		} catch (HTTPErrorStatusException t) {
			// HTTP-level failures surface as a connection failure, not as a configuration failure.
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			// Only responses that carry a trace are converted, and then only when the trace names
			// ConfigurationFailureException or the code equals the create error code. Example: a
			// response with no trace but the create code is logged and rethrown unchanged.
			if (e.getTrace() != null
					&& (e.getTrace().contains(
							"ConfigurationFailureException") || (e.getCode()
							.intValue() == ErrorCodeEnum.ERROR_VNIC_CREATE
							.getErrCode()))) {
				// Only the message is kept; the trace and the error code are dropped.
				throw new ConfigurationFailureException(e.getMessage());
			} else {
				log.warn("Unhandled Exception", e);
				throw e;
			}
		} catch (Exception e) {
			// Any other exception ends here, is printed and is passed on to the caller.
			e.printStackTrace();
			throw e;
		}

	}

	@Override
	public void deleteVnics(String portMAC, String[] pciFunctionIndices)
			throws ConfigurationFailureException {
		// Same three-way routing as createVnic; the indices of the functions to delete follow the
		// MAC.
		try {
			if (isProxyEnabled || isCimTransport) {
				if (!isProxyEnabled && isCimTransport)
					transport.cimExecuteRPCMethod(CONFIGURATION_PROXY_NAME,
							null, portMAC, pciFunctionIndices);
				else
					hcmProxyClient.executeRPCMethod(CONFIGURATION_PROXY_NAME,
							agentInfo, null, portMAC, pciFunctionIndices);
			} else {
				configurationProxy.deleteVnics(portMAC, pciFunctionIndices);
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			// Same mapping as createVnic, keyed on the delete error code; without a catch-all
			// here, other exceptions pass straight to the caller.
			if (e.getTrace() != null
					&& (e.getTrace().contains(
							"ConfigurationFailureException") || (e.getCode()
							.intValue() == ErrorCodeEnum.ERROR_VNIC_DELETE
							.getErrCode()))) {
				throw new ConfigurationFailureException(e.getMessage());
			} else {
				log.warn("Unhandled Exception", e);
				throw e;
			}
		}
	}

	@Override
	public void modifyVnic(String portMAC, PcifnDO[] pciFunctionIndex)
			throws ConfigurationFailureException {
		try {
			if (isProxyEnabled || isCimTransport) {
				if (!isProxyEnabled && isCimTransport)
					transport.cimExecuteRPCMethod(CONFIGURATION_PROXY_NAME,
							null, portMAC, pciFunctionIndex);
				else
					hcmProxyClient.executeRPCMethod(CONFIGURATION_PROXY_NAME,
							agentInfo, null, portMAC, pciFunctionIndex);
			} else {
				configurationProxy.modifyVnic(portMAC, pciFunctionIndex);
			}
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException(t);
		} catch (ErrorResponse e) {
			// Keyed on the modify error code; a trace that names ConfigurationFailureException is
			// enough even when the code differs.
			if (e.getTrace() != null
					&& (e.getTrace().contains(
							"ConfigurationFailureException") || (e.getCode()
							.intValue() == ErrorCodeEnum.ERROR_VNIC_MODIFY
							.getErrCode()))) {
				throw new ConfigurationFailureException(e.getMessage());
			} else {
				log.warn("Unhandled Exception", e);
				throw e;
			}
		}

	}

	@Override
	public void close() {
		// The proxy is closed before the transport it was opened on, and both fields are then set
		// to null.
		transport.closeProxy(configurationProxy);
		configurationProxy = null;
		transport.close();
		transport = null;
		log.trace("closing the configuration proxy");
	}

}
