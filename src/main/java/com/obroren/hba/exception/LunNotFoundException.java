/*
 * Checked exception built from either a message or a wrapped cause.
 */
package com.obroren.hba.exception;

public class LunNotFoundException extends Exception {

    public LunNotFoundException(String msg) {
        super(msg);
    }

    public LunNotFoundException(Throwable e) {
        super(e);
    }
}
