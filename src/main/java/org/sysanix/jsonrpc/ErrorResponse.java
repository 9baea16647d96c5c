package org.sysanix.jsonrpc;

import javax.ejb.ApplicationException;

/**
 * The error reply of a JSON-RPC call: the agent's error code (an ErrorCodeEnum value), its message
 * and its trace, which names the agent's exception class.
 */
@ApplicationException
public class ErrorResponse extends RuntimeException {
	private static final long serialVersionUID = 1L;

	private final Integer code;

	private final String messageText;

	private final String trace;

	/**
	 * The message is kept twice: as the exception message and as messageText.
	 */
	public ErrorResponse(Integer code, String message, String trace) {
		super(message);
		this.code = code;
		this.messageText = message;
		// The DAOs read the trace without a null check.
		this.trace = (trace == null) ? "" : trace;
	}

	/**
	 * May be null, since it is boxed; compare with equals, not ==.
	 */
	public Integer getCode() {
		return code;
	}

	/**
	 * @return the agent's message as it came in the reply
	 */
	public String getMessageText() {
		return messageText;
	}

	/**
	 * Never null: empty when the reply carried no trace.
	 */
	public String getTrace() {
		return trace;
	}
}
