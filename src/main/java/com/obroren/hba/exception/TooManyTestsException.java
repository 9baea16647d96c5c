/*
 * Checked exception for a port with too many tests, carrying that port's WWN.
 */
package com.obroren.hba.exception;

public class TooManyTestsException extends Exception {
   
    private static final String TOO_MANY_TESTS_ERROR = "Too many tests error.";

    private String portWwn;
	
    public TooManyTestsException(String portWwn) {
	super(TOO_MANY_TESTS_ERROR);
	this.portWwn = portWwn;
    }

    /**
     * Leaves portWwn unset, so getPortWwn returns null for exceptions built this way.
     */
    public TooManyTestsException (Throwable t) {
        super (t);
    }

    public String getPortWwn() {
        return portWwn;
    }
}
