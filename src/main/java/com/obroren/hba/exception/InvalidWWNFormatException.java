/*
 * Checked exception with a fixed serialVersionUID, built from a message or a cause.
 */
package com.obroren.hba.exception;

public class InvalidWWNFormatException extends Exception {

	private static final long serialVersionUID = 1L;

	public InvalidWWNFormatException(String msg) {
		super(msg);
	}

	public InvalidWWNFormatException(Throwable t) {
		super(t);
	}

}
