/*
 * Signals a boot image management failure and can carry string parameters alongside the message
 * and cause.
 */
package com.obroren.hba.exception;

/**
 * This exception use to handle all kinds of exception while
 * managing boot images.
 */
public class BootImageManagementException extends Exception {


	private static final long serialVersionUID = 1L;
	/**
	 * Stays null after the message-only constructor. The varargs constructors store the array they
	 * receive, which is empty when no strings follow the message.
	 */
	private String[] parameters;

    public BootImageManagementException(String message) {
        super(message);
    }

    public BootImageManagementException(String message, String... params) {
        super(message);
        parameters = params;
    }

    public BootImageManagementException(String message, Throwable errorObj, String... params) {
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
