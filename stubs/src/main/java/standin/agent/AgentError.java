/*
 * Stand-in for the host's management agent, for running and testing the program here; no real
 * agent or adapter can run in this environment. Not part of the program.
 */
package standin.agent;

import org.sysanix.jsonrpc.ErrorCodeEnum;

/**
 * A refusal the agent answers with a JSON-RPC error: the code, and a trace naming the agent's
 * exception, as the program's DAOs match on either.
 */
public class AgentError extends RuntimeException {

	private static final long serialVersionUID = 1L;

	private final int code;

	private final String exceptionName;

	public AgentError(ErrorCodeEnum code, String exceptionName, String message) {
		super(message);
		this.code = code.getErrCode();
		this.exceptionName = exceptionName;
	}

	public int getCode() {
		return code;
	}

	public String getTrace() {
		return "com.obroren.hba.exception." + exceptionName + ": " + getMessage()
				+ "\n\tat standin.agent (stand-in agent)";
	}

	static AgentError portNotFound(String wwn) {
		return new AgentError(ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND, "PortNotFoundException",
				"Port not found: " + wwn);
	}
}
