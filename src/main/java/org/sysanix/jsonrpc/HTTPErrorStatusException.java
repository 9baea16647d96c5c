/*
 * Unchecked exception for failed JSON-RPC HTTP exchanges; as an EJB application exception, the
 * container hands it to callers unwrapped rather than inside an EJBException.
 */
package org.sysanix.jsonrpc;

import javax.ejb.ApplicationException;

@ApplicationException
public class HTTPErrorStatusException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public HTTPErrorStatusException(String message) {
    	super(message);
    }
    
			
	public HTTPErrorStatusException(Throwable t) {
		super(t);
	}	
}
