/*
 * Stand-in for the CIM client library (not served by any registry here): only the members this
 * program calls, written from the program's calls.
 */
package org.sblim.wbem.client.indications;

/**
 * Receives the indications a CIM server exports to this client.
 */
public interface CIMListener {
	void indicationOccured(CIMEvent e);
}
