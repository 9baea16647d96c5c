/*
 * Checked exception built from either a message or a wrapped cause.
 */
package com.obroren.hba.exception;

public class HbaNotFoundException extends Exception {
	public HbaNotFoundException(String msg) {
		super(msg);
	}

	public HbaNotFoundException(Throwable t) {
		super(t);
	}
}
