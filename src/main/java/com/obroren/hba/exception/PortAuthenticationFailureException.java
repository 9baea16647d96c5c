/*
 * Checked exception with a fixed serialVersionUID, built from a message or a wrapped cause.
 */
package com.obroren.hba.exception;

public class PortAuthenticationFailureException extends Exception {

	private static final long serialVersionUID = 1L;

	public PortAuthenticationFailureException(String message) {
		super(message);
	}

	public PortAuthenticationFailureException(Throwable t) {
		super(t);
	}
}
