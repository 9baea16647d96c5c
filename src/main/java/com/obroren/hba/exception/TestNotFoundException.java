/*
 * Checked exception built from either a message or a wrapped cause.
 */
package com.obroren.hba.exception;

public class TestNotFoundException extends Exception {
	public TestNotFoundException(String msg) {
		super(msg);
	}

	public TestNotFoundException(Throwable t) {
		super(t);
	}
}
