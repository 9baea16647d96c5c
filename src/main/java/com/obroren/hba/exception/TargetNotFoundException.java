/*
 * Checked exception built from either a message or a wrapped cause.
 */
package com.obroren.hba.exception;

public class TargetNotFoundException extends Exception {
	public TargetNotFoundException(String msg) {
		super(msg);
	}

	public TargetNotFoundException(Throwable t) {
		super(t);
	}
}
