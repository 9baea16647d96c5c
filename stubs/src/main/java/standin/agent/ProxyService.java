/*
 * Stand-in for the host's management agent, for running and testing the program here; no real
 * agent or adapter can run in this environment. Not part of the program.
 */
package standin.agent;

import com.obroren.hba.dataobj.EventDO;
import com.obroren.hba.dataobj.HostRequest;

import java.io.IOException;
import java.util.List;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.node.ObjectNode;
import org.sysanix.jsonrpc.ErrorCodeEnum;

/**
 * The "hcmproxy" service (proxy mode): relays a call to the agent named in the host request,
 * here always this stand-in's own host model. Wrong agent credentials are answered as the agent
 * answers them, with HTTP 401.
 */
public class ProxyService {

	private final HostModel model;

	private final RpcHandler rpc;

	/** How many of the model's events getCimEventsFromProxy has handed out. */
	private int eventsPolled;

	public ProxyService(HostModel model, RpcHandler rpc) {
		this.model = model;
		this.rpc = rpc;
	}

	/**
	 * The reply text of the inner call; over CIM (contact option 1) the result is sent as JSON
	 * text, as the CIM path carries it.
	 */
	public String executeRPCMethod(String proxyName, String methodName, String paramsStr, HostRequest hr) {
		checkAgentLogin(hr);
		try {
			ObjectNode request = rpc.getMapper().createObjectNode();
			request.put("jsonrpc", "2.0");
			request.put("id", 0);
			request.put("method", proxyName + "." + methodName);
			if (paramsStr != null && !paramsStr.isEmpty()) {
				request.put("params", rpc.getMapper().readTree(paramsStr));
			}
			ObjectNode reply = (ObjectNode) rpc.getMapper().readTree(rpc.call(request.toString()));
			JsonNode result = reply.get("result");
			if (hr.getContactOption() == 1 && result != null && !result.isNull()) {
				reply.put("result", result.toString());
			}
			return reply.toString();
		} catch (IOException e) {
			throw new AgentError(ErrorCodeEnum.GENERIC_USERDEFINEDError, "ProxyException", "Bad parameters: " + e);
		}
	}

	public void proxyReinitAgentAuthentication(String agntUser, String agntPswd) {
		// the stand-in relays to its own model, whose password the change already set
	}

	public void stopServiceToHCM(HostRequest hr) {
		checkAgentLogin(hr);
	}

	/** The events the agent raised since the last poll. */
	public EventDO[] getCimEventsFromProxy(HostRequest hr) {
		checkAgentLogin(hr);
		synchronized (model) {
			List<EventDO> events = model.events.subList(Math.min(eventsPolled, model.events.size()),
					model.events.size());
			EventDO[] list = events.toArray(new EventDO[events.size()]);
			eventsPolled = model.events.size();
			return list;
		}
	}

	private void checkAgentLogin(HostRequest hr) {
		if (hr == null || !model.checkCredentials(hr.getUserName(), hr.getPassword())) {
			throw new SecurityException("Agent login failed");
		}
	}
}
