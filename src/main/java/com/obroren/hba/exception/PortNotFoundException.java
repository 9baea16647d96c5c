/*
 * Checked exception built from either a message or a wrapped cause.
 */
package com.obroren.hba.exception;

public class PortNotFoundException extends Exception {

    public PortNotFoundException(String msg) {
        super(msg);
    }

    public PortNotFoundException(Throwable e) {
        super(e);
    }
}
