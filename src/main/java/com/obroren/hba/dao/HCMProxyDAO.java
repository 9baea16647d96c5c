/*
 * Wraps a remote HCM proxy service reached over JSON-RPC. The constructor builds a transport to
 * /HCMProxyService/JSON-RPC from the request's scheme, address and port, then opens an HCMProxyIF
 * proxy on it, and every call forwards to that proxy. Each forwarding method turns an
 * HTTPErrorStatusException into a ConnectionFailureException and passes an ErrorResponse through
 * unchanged. close releases the proxy and then the transport, so it must be the last call on an
 * instance.
 */
package com.obroren.hba.dao;

import com.obroren.hba.dataobj.EventDO;
import com.obroren.hba.dataobj.HCMProxyHostRequest;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.exception.ProxyException;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.transport.GenericTransportIF;
import com.obroren.hba.transport.TransportFactory;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.sysanix.jsonrpc.ErrorResponse;
import org.sysanix.jsonrpc.HTTPErrorStatusException;

public class HCMProxyDAO implements HCMProxyIF{

	private static Log log = LogFactory.getLog (DiscoveryDAO.class.getName ());
	private static final String serviceURL = "/HCMProxyService/JSON-RPC";
	private static final String hcmProxyName = "hcmproxy";
	private HCMProxyIF hcmProxy = null;
	private GenericTransportIF transport = null;

	public HCMProxyDAO(HCMProxyHostRequest hostReq) {
		transport = TransportFactory.createTransport(hostReq.getProtoScheme(), hostReq.getIpAddress(),
				hostReq.getPortNumber(), serviceURL);
		// A null transport stops construction with a ConnectionFailureException. A null proxy
		// below is only logged, so the object is still built with hcmProxy left null.
		if (transport == null) {
			log.debug("Not able to connect to agent");
			throw new ConnectionFailureException((Throwable) new IllegalStateException("Not able to connect to agent"));
		}
		hcmProxy = transport.openProxy(hcmProxyName, HCMProxyIF.class);
		if (hcmProxy == null) {
			log.error("Could not open proxy for HCM Proxy Service.");
		}
	}

	public void close() {
		// The proxy is closed before the transport it runs on, and both fields are then set to
		// null.
		transport.closeProxy(hcmProxy);
		this.hcmProxy = null;
		transport.close();
		transport = null;
		log.trace("Closing the HCM proxy");
	}

	/**
	 * Asks the HCM proxy to run methodName on the agent-side service agentProxyName for the given
	 * host, and returns the reply as a string.
	 */
	@Override
	public String executeRPCMethod(String agentProxyName, String methodName,
			String paramsStr, HostRequest hostRequest) throws ProxyException {
		try {
			return hcmProxy.executeRPCMethod(agentProxyName, methodName, paramsStr,hostRequest);
		} catch (HTTPErrorStatusException t) {
			/* All connection failure is notified by connection failure exception */
			throw new ConnectionFailureException((Throwable)t);
		} catch (ErrorResponse e) {
			/* This error response should be thrown up */
			throw e;
		}
	}

	@Override
	public void proxyReinitAgentAuthentication(String agntUser, String agntPswd) {
		try {
			hcmProxy.proxyReinitAgentAuthentication(agntUser, agntPswd);
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException((Throwable) t);
		} catch (ErrorResponse e) {
			throw e;
		}
	}

	@Override
	public void stopServiceToHCM(HostRequest hostRequest) {
		try {
			hcmProxy.stopServiceToHCM(hostRequest);
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException((Throwable) t);
		} catch (ErrorResponse e) {
			throw e;
		}
	}

	@Override
	public EventDO[] getCimEventsFromProxy(HostRequest hostRequest) {
		try {
			return hcmProxy.getCimEventsFromProxy(hostRequest);
		} catch (HTTPErrorStatusException t) {
			throw new ConnectionFailureException((Throwable) t);
		} catch (ErrorResponse e) {
			throw e;
		}
	}
	}
