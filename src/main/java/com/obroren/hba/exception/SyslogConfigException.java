/*
 * Checked exception built from either a message or a wrapped cause.
 */
package com.obroren.hba.exception;

public class SyslogConfigException extends Exception {
	public SyslogConfigException(String msg) {
		super(msg);
	}

	public SyslogConfigException(Throwable t) {
		super(t);
	}

}
