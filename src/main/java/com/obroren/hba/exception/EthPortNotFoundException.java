/*
 * Checked exception built from either a message or a wrapped cause.
 */
package com.obroren.hba.exception;

public class EthPortNotFoundException extends Exception {

    public EthPortNotFoundException(String msg) {
        super(msg);
    }

    public EthPortNotFoundException(Throwable e) {
        super(e);
    }
}
