/*
 * Checked exception for a failed virtual port creation, built from a message or cause.
 */
package com.obroren.hba.exception;

public class CreateVPortException extends Exception {

    public CreateVPortException(String message) {
        super(message);
    }

    public CreateVPortException(Throwable t) {
        super(t);
    }
}
