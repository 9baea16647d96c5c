/*
 * Stand-in for the CIM client library (not served by any registry here): only the members this
 * program calls, written from the program's calls.
 */
package org.sblim.wbem.cim;

/**
 * A CIM uint16 value.
 */
public class UnsignedInt16 {
	private final int value;

	public UnsignedInt16(int value) {
		if (value < 0 || value > 0xFFFF) {
			throw new IllegalArgumentException("Not a uint16: " + value);
		}
		this.value = value;
	}

	public int intValue() {
		return value;
	}

	public boolean equals(Object o) {
		return o instanceof UnsignedInt16 && ((UnsignedInt16) o).value == value;
	}

	public int hashCode() {
		return value;
	}

	public String toString() {
		return Integer.toString(value);
	}
}
