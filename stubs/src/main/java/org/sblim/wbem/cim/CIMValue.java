/*
 * Stand-in for the CIM client library (not served by any registry here): only the members this
 * program calls, written from the program's calls.
 */
package org.sblim.wbem.cim;

/**
 * A typed CIM value: String, UnsignedInt16, Boolean, CIMSimpleDateTime or CIMObjectPath (reference).
 */
public class CIMValue {
	private final Object value;

	private final CIMDataType type;

	public CIMValue(Object value, CIMDataType type) {
		this.value = value;
		this.type = type;
	}

	public Object getValue() {
		return value;
	}

	public CIMDataType getType() {
		return type;
	}

	public String toString() {
		return String.valueOf(value);
	}
}
