package com.obroren.hba.util;

import com.obroren.hba.dao.HCMProxyDAO;
import com.obroren.hba.dataobj.EventDO;
import com.obroren.hba.dataobj.HCMProxyHostRequest;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.gui.GuiInfoCache;

import java.lang.reflect.Array;
import java.util.Arrays;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.sysanix.jsonrpc.Client;
import org.sysanix.jsonrpc.ClientError;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;

/**
 * Helper class for making client side API calls to HCM Proxy
 */
public class HCMProxyClientUtil {

	private static final Log log = LogFactory.getLog(HCMProxyClientUtil.class);

	private HCMProxyDAO hcmProxyDao = null;
	/**
	 * Maps API parameters and responses to and from JSON.
	 */
	private ObjectMapper mapper;

	/**
	 * With no proxy host request cached, hcmProxyDao stays null and every proxy call on this
	 * instance throws NullPointerException.
	 */
	public HCMProxyClientUtil() {
		// Get HCM proxy host request information from cache and construct
		// HCMProxyDAO object to make API call to HCM Proxy Web service.
		HCMProxyHostRequest hcmProxyHostReq = GuiInfoCache.getHcmProxyHostReq();
		if (hcmProxyHostReq != null) {
			hcmProxyDao = new HCMProxyDAO(hcmProxyHostReq);
		}
		this.mapper = new ObjectMapper();
		DeserializationConfig deserCfg = mapper.getDeserializationConfig();
		if (deserCfg != null
				&& deserCfg
						.isEnabled(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES)) {
			// Unknown JSON properties in responses are ignored instead of failing deserialization,
			// so extra fields from the agent do not break calls.
			deserCfg
					.disable(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES);
		}

		// for processing certain control codes in events
		mapper.getJsonFactory().enable(
				JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS);
	}

	/*
	 * Generic method to invoke any HBAAPI.
	 *
	 * @param moduleName
	 *            HBAAPI module name
	 * @param agentInfo
	 *            HBAAgent information
	 * @param returnType
	 *            Class object representing API return type
	 * @param args
	 *            API parameters
	 * 
	 * @return response object
	 */
	public <T> T executeRPCMethod(String moduleName, HostRequest agentInfo,
			Class<T> returnType, Object... args) {

		// Trace API name
		String callerMethodName = Thread.currentThread().getStackTrace()[2]
				.getMethodName();

		// Update the agent information (incase it got altered in the old object)
		HostRequest hr = GuiInfoCache.getInstance().getHostReq();
		// The cached host request wins over the one passed in; agentInfo must be non-null when the
		// cache holds one, or equals throws.
		if (hr != null && !agentInfo.equals(hr)) {
			agentInfo = hr;
		}

		log.trace("args: " + Arrays.toString(args));
		// Map the API parameters from Java object to json format
		String params = "";
		try {
			params = mapper.writeValueAsString(args);
		} catch (Exception e) {
			throw new ClientError(e);
		}

		// invoke the API on a remote agent using HCM Proxy Agent
		String responseMessage = hcmProxyDao.executeRPCMethod(moduleName,
				callerMethodName, params, agentInfo);

		// contact option 1 means the CIM transport
		boolean isCimTransport = agentInfo.getContactOption() == 1;

		Object retObj = null;
		if (isCimTransport == false) {
			retObj = Client.processResponse(responseMessage, mapper, returnType);
		} else {
			retObj = Client.processCimResponse(responseMessage, mapper, returnType);
		}

		if (returnType != null) {
			// A null array result becomes an empty array of the component type, so array callers
			// never receive null.
			if (returnType.isArray() && retObj == null) {
				return returnType.cast(Array.newInstance(
						returnType.getComponentType(), 0));
			} else {
				return returnType.cast(retObj);
			}
		} else {
			// A null returnType means the caller wants no result; the response is still parsed.
			return null;
		}
	}

	/**
	 * Method to reinitialize the authentication for Proxy agent.
	 * 
	 * @param user
	 *            user name for Proxy Agent w/s
	 * @param passwd
	 *            password for Proxy Agent w/s
	 */
	public void proxyReinitAgentAuthentication(String user, String passwd) {
		hcmProxyDao.proxyReinitAgentAuthentication(user, passwd);
	}
	
	/**
	 * Logout from HCM Proxy agent.
	 * 
	 */
	public void stopServiceToHCM(HostRequest hr) {
		hcmProxyDao.stopServiceToHCM(hr);
	}

	/**
	 * Fetch the HBA CIM events from the HBA Agent
	 * 
	 * @param hr HostRequest containing agent information
	 * @return the events returned by the proxy
	 */
	public EventDO[] getCimEventsFromProxy(HostRequest hr) {
		return hcmProxyDao.getCimEventsFromProxy(hr);
	} 
}
