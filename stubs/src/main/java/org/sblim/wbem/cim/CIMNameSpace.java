/*
 * Stand-in for the CIM client library (not served by any registry here): only the members this
 * program calls, written from the program's calls.
 */
package org.sblim.wbem.cim;

/**
 * The server address (scheme://host:port) and the namespace operations run in.
 */
public class CIMNameSpace {
	private final String uri;

	private final String nameSpace;

	public CIMNameSpace(String uri, String nameSpace) {
		this.uri = uri;
		this.nameSpace = nameSpace;
	}

	public String getHostURI() {
		return uri;
	}

	public String getNameSpace() {
		return nameSpace;
	}

	public String toString() {
		return uri + "/" + nameSpace;
	}
}
