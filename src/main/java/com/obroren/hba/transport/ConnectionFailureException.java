/*
 * Reports a failed agent connection as an unchecked EJB application exception, which the container
 * passes to clients unwrapped. getMessage ignores the constructor's text and returns the localized
 * resource string, or its built-in default.
 */
package com.obroren.hba.transport;

import com.obroren.hba.util.ResourceManager;

import javax.ejb.ApplicationException;

@ApplicationException
public class ConnectionFailureException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ConnectionFailureException(String message) {
		super(message);
	}
	
	public ConnectionFailureException(Throwable t) {
		super(t);
	}
	
	public String getMessage() {
		return ResourceManager.getStringProperty("text.message.FailedConnectAgent",
                "Failed to connect to agent");
	}

	
}
