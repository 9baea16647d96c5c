/*
 * Checked exception that keeps a support save file name next to its message or cause. The name can
 * be read and replaced through the getter and setter, and is null if null was passed in.
 */
package com.obroren.hba.exception;

public class SupportSaveFailedException extends Exception {

	private static final long serialVersionUID = 1L;
	private String supportSaveFile;

	public SupportSaveFailedException(String msg, String supportSaveFile) {
		super(msg);
		this.supportSaveFile = supportSaveFile;
	}

	public SupportSaveFailedException(Throwable t, String supportSaveFile) {
		super(t);
		this.supportSaveFile = supportSaveFile;
	}

	public String getSupportSaveFile() {
		return supportSaveFile;
	}

	public void setSupportSaveFile(String supportSaveFile) {
		this.supportSaveFile = supportSaveFile;
	}

}
