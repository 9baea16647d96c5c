/*
 * Checked exception for wrong port parameters, built from a message or a cause.
 */
package com.obroren.hba.exception;

public class WrongPortParametersException extends Exception {

    public WrongPortParametersException (String msg) {
	super (msg);
    }

    public WrongPortParametersException (Throwable e) {
	super (e);
    }
}
