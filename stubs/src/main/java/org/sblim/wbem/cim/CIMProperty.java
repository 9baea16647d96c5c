/*
 * Stand-in for the CIM client library (not served by any registry here): only the members this
 * program calls, written from the program's calls.
 */
package org.sblim.wbem.cim;

/**
 * A named property (or key) of an instance or class; its value may be null.
 */
public class CIMProperty {
	private final String name;

	private final CIMDataType type;

	private final CIMValue value;

	public CIMProperty(String name, CIMDataType type, CIMValue value) {
		this.name = name;
		this.type = type;
		this.value = value;
	}

	public String getName() {
		return name;
	}

	public CIMDataType getType() {
		return type;
	}

	public CIMValue getValue() {
		return value;
	}

	public String toString() {
		return name + "=" + (value == null ? "null" : (type.isReference() ? value.toString() : "\"" + value + "\""));
	}
}
