/*
 * Stand-in for the CIM client library (not served by any registry here): only the members this
 * program calls, written from the program's calls.
 */
package org.sblim.wbem.client.indications;

import org.sblim.wbem.cim.CIMInstance;

/**
 * One exported indication.
 */
public class CIMEvent {
	private final CIMInstance indication;

	public CIMEvent(CIMInstance indication) {
		this.indication = indication;
	}

	public CIMInstance getIndication() {
		return indication;
	}
}
