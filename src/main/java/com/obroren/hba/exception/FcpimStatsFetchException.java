/*
 * Checked exception built from either a message or a wrapped cause.
 */
package com.obroren.hba.exception;

public class FcpimStatsFetchException extends Exception {
	public FcpimStatsFetchException(String msg) {
		super(msg);
	}

	public FcpimStatsFetchException(Throwable t) {
		super(t);
	}
}
