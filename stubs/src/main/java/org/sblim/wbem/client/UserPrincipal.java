/*
 * Stand-in for the CIM client library (not served by any registry here): only the members this
 * program calls, written from the program's calls.
 */
package org.sblim.wbem.client;

/**
 * The user name a CIMClient logs on with.
 */
public class UserPrincipal {
	private final String name;

	public UserPrincipal(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
