/*
 * Declares the calls the HCM proxy service answers, which HCMProxyDAO forwards one by one over a
 * JSON-RPC proxy opened on this interface.
 */
package com.obroren.hba.dao;

import com.obroren.hba.dataobj.EventDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.exception.ProxyException;

public interface HCMProxyIF {
	
	String executeRPCMethod(String proxyName,String methodName,String paramsStr,HostRequest hr) throws ProxyException;
	void proxyReinitAgentAuthentication(String agntUser, String agntPswd);
	
	void stopServiceToHCM(HostRequest hr);
	EventDO[] getCimEventsFromProxy(HostRequest hr);
}
