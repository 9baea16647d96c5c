/*
 * Checked exception for an unsupported SFP, built from a message or wrapping a cause.
 */
package com.obroren.hba.exception;

public class UnsupportedSFPException extends Exception {

    private static final long serialVersionUID = 1L;

    public UnsupportedSFPException (String message) {
    	super (message);
    }

    public UnsupportedSFPException (Throwable t) {
    	super (t);
    }
}
