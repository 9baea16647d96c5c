/*
 * Signals a driver management failure and can carry string parameters alongside the message and
 * cause.
 */
package com.obroren.hba.exception;

/**
 * This exception use to handle all kinds of exception while
 * install the drivers.
 */
public class AdapterDriverManagementException extends Exception {

	private static final long serialVersionUID = 1L;
	/**
	 * Null after the message-only constructor, since a call with a single string picks it over the
	 * varargs one. The varargs constructors store an empty array when no extra strings are given.
	 */
	private String[] parameters;

    public AdapterDriverManagementException(String message) {
        super(message);
    }

    public AdapterDriverManagementException(String message, String... params) {
        super(message);
        parameters = params;
    }

    public AdapterDriverManagementException(String message, Throwable errorObj, String... params) {
        super(message, errorObj);
        parameters = params;
    }

    public String[] getParameters() {
        return parameters;
    }

    public void setParameters(String[] params) {
        this.parameters = params;
    }
}
