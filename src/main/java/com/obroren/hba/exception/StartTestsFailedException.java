/*
 * Checked exception built from either a message or a wrapped cause.
 */
package com.obroren.hba.exception;

public class StartTestsFailedException extends Exception {
	public StartTestsFailedException(String message) {
		super(message);
	}

	public StartTestsFailedException(Throwable t) {
		super(t);
	}
}
