/*
 * Checked exception built from either a message or a wrapped cause.
 */
package com.obroren.hba.exception;

public class FetchFailedException extends Exception {
	public FetchFailedException(String msg) {
		super(msg);
	}

	public FetchFailedException(Throwable t) {
		super(t);
	}
}
