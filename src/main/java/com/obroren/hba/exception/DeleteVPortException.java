/*
 * Checked exception for a failed virtual port deletion, built from a message or cause.
 */
package com.obroren.hba.exception;

public class DeleteVPortException extends Exception {
	/**
	 * Null until setVPortWwnList is called, since no constructor sets it.
	 */
	private String vPortWwnList;

    public DeleteVPortException(Throwable t) {
        super(t);
    }

    public DeleteVPortException(String message) {
        super(message);
    }

	public String getVPortWwnList() {
		return vPortWwnList;
	}

	public void setVPortWwnList(String portWwnList) {
		vPortWwnList = portWwnList;
	}
}
