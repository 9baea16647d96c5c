/*
 * Stand-in for the CIM client library (not served by any registry here): only the members this
 * program calls, written from the program's calls.
 */
package org.sblim.wbem.cim;

/**
 * A CIM data type, chosen by number: 2 uint16, 8 string, 12 datetime, 14 reference (see NAMES).
 */
public class CIMDataType {
	/** CIM-XML type names, indexed by type number. */
	private static final String[] NAMES = { "uint8", "sint8", "uint16", "sint16", "uint32", "sint32", "uint64",
			"sint64", "string", "boolean", "real32", "real64", "datetime", "char16", "reference" };

	public static final int REFERENCE = 14;

	private static final CIMDataType[] TYPES = new CIMDataType[NAMES.length];
	static {
		for (int i = 0; i < NAMES.length; i++) {
			TYPES[i] = new CIMDataType(i);
		}
	}

	private final int type;

	private CIMDataType(int type) {
		this.type = type;
	}

	public static CIMDataType getPredefinedType(int type) {
		return TYPES[type];
	}

	/**
	 * @return the type of a CIM-XML TYPE / PARAMTYPE name; string for an unknown or missing name
	 */
	public static CIMDataType forName(String name) {
		for (int i = 0; i < NAMES.length; i++) {
			if (NAMES[i].equalsIgnoreCase(name)) {
				return TYPES[i];
			}
		}
		return TYPES[8];
	}

	public int getType() {
		return type;
	}

	public boolean isReference() {
		return type == REFERENCE;
	}

	public boolean equals(Object o) {
		return o instanceof CIMDataType && ((CIMDataType) o).type == type;
	}

	public int hashCode() {
		return type;
	}

	/** @return the CIM-XML type name */
	public String toString() {
		return NAMES[type];
	}
}
