/*
 * Implements GenericTransportIF with no behaviour: each query returns null, or 0 for the port, and
 * each action does nothing. A subclass inherits these defaults for any operation it does not
 * override.
 */
package com.obroren.hba.transport;

public class GenericTransportAdapter implements GenericTransportIF {

	@Override
	public <T> T openProxy(String proxyName, Class<T> klass) {
		return null;
	}

	@Override
	public void closeProxy(Object proxy) {
		// Do nothing 
	}

	@Override
	public String getAgentHost() {
		return null;
	}

	@Override
	public int getAgentPort() {
		return 0;
	}

	@Override
	public String getPrincipalUser() {
		return null;
	}

	@Override
	public String getPassword() {
		return null;
	}

	@Override
	public String getRealmName() {
		return null;
	}

	@Override
	public void close() {
		// Do nothing
	}

	@Override
	public void reInitAgentAuthentication(String user, String passwd) {
		// Do nothing
	}

	@Override
	public <T> T cimExecuteRPCMethod(String moduleName, Class<T> returnType,
			Object... args) {
		return null;
	}

}
