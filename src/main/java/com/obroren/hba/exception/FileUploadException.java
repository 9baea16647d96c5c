/*
 * Checked exception with a fixed serialVersionUID, built from a message or a cause.
 */
package com.obroren.hba.exception;

public class FileUploadException extends Exception {
	public FileUploadException(String msg) {
		super(msg);
	}

	public FileUploadException(Throwable t) {
		super(t);
	}

	private static final long serialVersionUID = 1L;
}
