/*
 * Stand-in for the CIM client library (not served by any registry here): only the members this
 * program calls, written from the program's calls.
 */
package org.sblim.wbem.client;

/**
 * The password a CIMClient logs on with.
 */
public class PasswordCredential {
	private final char[] password;

	public PasswordCredential(char[] password) {
		this.password = password;
	}

	public char[] getUserPassword() {
		return password;
	}
}
