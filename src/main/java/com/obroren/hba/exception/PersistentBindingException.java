/*
 * Checked exception built from either a message or a wrapped cause.
 */
package com.obroren.hba.exception;

public class PersistentBindingException extends Exception {

	public PersistentBindingException(String message) {
		super(message);
	}

	public PersistentBindingException(Throwable t) {
		super(t);
	}
}
