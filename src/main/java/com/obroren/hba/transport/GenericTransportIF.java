package com.obroren.hba.transport;

/*
 * Generic transport operations used by the HCM UI client to talk to the agent.
 */
public interface GenericTransportIF {

	<T> T openProxy(String proxyName, Class<T> klass);

	void closeProxy(Object proxy);

	/**
	 * HttpFileDownload builds its service URLs from this host and the port below.
	 */
	String getAgentHost();

	int getAgentPort();

	/**
	 * HttpFileDownload reuses these credentials for its HTTPS client and for the proxy query
	 * string.
	 */
	String getPrincipalUser();

	String getPassword();

	String getRealmName();

	void close();

	void reInitAgentAuthentication(String user, String passwd);

	<T> T cimExecuteRPCMethod(String moduleName, Class<T> returnType, Object ...args);
}
