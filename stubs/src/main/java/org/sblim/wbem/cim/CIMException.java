/*
 * Stand-in for the CIM client library (not served by any registry here): only the members this
 * program calls, written from the program's calls.
 */
package org.sblim.wbem.cim;

/**
 * A failed CIM operation; the ID is the DSP0200 status name, e.g. CIM_ERR_ALREADY_EXISTS.
 */
public class CIMException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/** Status names by CIM status code. */
	private static final String[] IDS = { "CIM_ERR_SUCCESS", "CIM_ERR_FAILED", "CIM_ERR_ACCESS_DENIED",
			"CIM_ERR_INVALID_NAMESPACE", "CIM_ERR_INVALID_PARAMETER", "CIM_ERR_INVALID_CLASS", "CIM_ERR_NOT_FOUND",
			"CIM_ERR_NOT_SUPPORTED", "CIM_ERR_CLASS_HAS_CHILDREN", "CIM_ERR_CLASS_HAS_INSTANCES",
			"CIM_ERR_INVALID_SUPERCLASS", "CIM_ERR_ALREADY_EXISTS", "CIM_ERR_NO_SUCH_PROPERTY",
			"CIM_ERR_TYPE_MISMATCH", "CIM_ERR_QUERY_LANGUAGE_NOT_SUPPORTED", "CIM_ERR_INVALID_QUERY",
			"CIM_ERR_METHOD_NOT_AVAILABLE", "CIM_ERR_METHOD_NOT_FOUND" };

	private final String id;

	public CIMException(String id, String description) {
		super(id + (description == null ? "" : ": " + description));
		this.id = id;
	}

	public CIMException(String id, Throwable cause) {
		super(id + ": " + cause, cause);
		this.id = id;
	}

	/** @return the status name of a CIM status code */
	public static String idOf(int code) {
		return (code >= 0 && code < IDS.length) ? IDS[code] : "CIM_ERR_FAILED";
	}

	public String getID() {
		return id;
	}
}
