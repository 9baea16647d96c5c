package org.sysanix.jsonrpc;

/**
 * Signals a failure on the client side of the JSON-RPC layer, such as a message or a result that
 * cannot be mapped to or from JSON.
 */
public class ClientError extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public ClientError(String message) {
		super(message);
	}

	/**
	 * The message becomes the cause's toString, or null when the cause is null.
	 */
	public ClientError(Throwable cause) {
		super(cause);
	}
}
