/*
 * Exception for an HTTP authorization failure; both constructors only forward their argument to
 * the parent exception class.
 */
package org.sysanix.jsonrpc;

public class AuthorizationFailureException extends HTTPErrorStatusException {

	public static final String AUTH_FAILURE_HTTP_CODE = "401";// 401 is
																// "Unauthorized" http code

	public AuthorizationFailureException(String message) {
		super(message);
	}

	public AuthorizationFailureException(Throwable cause) {
		super(cause);
	}

}
