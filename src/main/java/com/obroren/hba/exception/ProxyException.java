package com.obroren.hba.exception;

/**
 * Raised when a call forwarded through the HCM proxy service fails.
 */
public class ProxyException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	/**
	 * Unchecked, so callers need not declare it. It carries only a message and no cause.
	 */
	public ProxyException(String msg) {
		super(msg);
	}
}
