package com.obroren.hba.exception;

/**
 * This exception use to handle all kinds of exception while
 * selecting adapter and driver version.
 */
public class AdapterDriverUpdateException extends Exception {

    /**
     * Raised while choosing an adapter and driver version.
     */
    public AdapterDriverUpdateException(String msg) {
        super(msg);
    }

    public AdapterDriverUpdateException(Throwable e) {
        super(e);
    }
}
