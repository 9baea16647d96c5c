/*
 * Stand-in for the host's management agent, for running and testing the program here; no real
 * agent or adapter can run in this environment. Not part of the program.
 */
package standin.agent;

import com.obroren.hba.dao.ConfigurationIF;
import com.obroren.hba.dao.DiagnosticsIF;
import com.obroren.hba.dao.DiscoveryIF;
import com.obroren.hba.dao.EventIF;
import com.obroren.hba.dao.HCMProxyIF;
import com.obroren.hba.dao.VNICConfigurationIF;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;
import org.sysanix.jsonrpc.ErrorCodeEnum;

/**
 * Answers {"method":"<proxy>.<method>","params":[...]}: the params are read as the parameter
 * types of that method in the program's own service interface, the method of the same name and
 * types on the stand-in's service object is called, and its result written back.
 */
public class RpcHandler implements HttpHandler {

	private static final Log log = LogFactory.getLog(RpcHandler.class);

	private final ObjectMapper mapper = new ObjectMapper();

	private final Map<String, Object> services = new HashMap<String, Object>();

	private final Map<String, Class<?>[]> contracts = new HashMap<String, Class<?>[]>();

	private final HostModel model;

	public RpcHandler(HostModel model) {
		this.model = model;
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		register("discovery", new DiscoveryService(model), DiscoveryIF.class);
		register("configuration", new ConfigurationService(model), ConfigurationIF.class,
				VNICConfigurationIF.class);
		register("diagnostics", new DiagnosticsService(model), DiagnosticsIF.class);
		register("event", new EventService(model), EventIF.class);
		register("hcmproxy", new ProxyService(model, this), HCMProxyIF.class);
	}

	private void register(String proxyName, Object service, Class<?>... contract) {
		services.put(proxyName, service);
		contracts.put(proxyName, contract);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String request = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		if (System.currentTimeMillis() < model.unavailableUntil) {
			// installing a driver package: the agent is down
			exchange.sendResponseHeaders(503, -1);
			exchange.close();
			return;
		}
		byte[] reply;
		try {
			reply = call(request).getBytes(StandardCharsets.UTF_8);
		} catch (SecurityException e) {
			// the agent behind the proxy service refused the login
			exchange.sendResponseHeaders(401, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, reply.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(reply);
		}
	}

	/**
	 * One whole JSON-RPC exchange, request text to reply text.
	 */
	public String call(String request) {
		ObjectNode reply = mapper.createObjectNode();
		reply.put("jsonrpc", "2.0");
		try {
			JsonNode req = mapper.readTree(request);
			reply.put("id", req.get("id"));
			String[] name = req.get("method").getTextValue().split("\\.", 2);
			Object result = invoke(name[0], name.length > 1 ? name[1] : "", req.get("params"));
			reply.put("result", mapper.valueToTree(result));
		} catch (AgentError e) {
			ObjectNode error = reply.putObject("error");
			error.put("code", e.getCode());
			error.put("message", e.getMessage());
			error.put("trace", e.getTrace());
		} catch (IOException e) {
			ObjectNode error = reply.putObject("error");
			error.put("code", ErrorCodeEnum.GENERIC_USERDEFINEDError.getErrCode());
			error.put("message", "Bad request: " + e.getMessage());
			error.put("trace", e.toString());
		}
		return reply.toString();
	}

	/**
	 * The reply text of proxyName.methodName called with paramsJson (a JSON array text); as the
	 * CIM path carries it, resultAsText gives the result as the JSON text of the value.
	 */
	String relay(String proxyName, String methodName, String paramsJson, boolean resultAsText) {
		try {
			ObjectNode request = mapper.createObjectNode();
			request.put("jsonrpc", "2.0");
			request.put("id", 0);
			request.put("method", proxyName + "." + methodName);
			if (paramsJson != null && !paramsJson.trim().isEmpty()) {
				request.put("params", mapper.readTree(paramsJson));
			}
			ObjectNode reply = (ObjectNode) mapper.readTree(call(request.toString()));
			JsonNode result = reply.get("result");
			if (resultAsText && result != null && !result.isNull()) {
				reply.put("result", result.toString());
			}
			return reply.toString();
		} catch (IOException e) {
			throw new AgentError(ErrorCodeEnum.GENERIC_USERDEFINEDError, "ProxyException", "Bad parameters: " + e);
		}
	}

	/**
	 * Calls proxyName.methodName with the JSON params (an array, or null for none).
	 */
	Object invoke(String proxyName, String methodName, JsonNode params) throws IOException {
		int count = params == null ? 0 : params.size();
		Object service = services.get(proxyName);
		Method declared = null;
		if (service != null) {
			for (Class<?> contract : contracts.get(proxyName)) {
				for (Method m : contract.getMethods()) {
					if (m.getName().equals(methodName) && m.getParameterTypes().length == count) {
						declared = m;
					}
				}
			}
		}
		Method impl = null;
		if (declared != null) {
			try {
				impl = service.getClass().getMethod(methodName, declared.getParameterTypes());
			} catch (NoSuchMethodException e) {
				impl = null;
			}
		}
		if (impl == null) {
			throw new AgentError(ErrorCodeEnum.GENERIC_PROCEDURE_NOT_FOUND, "ProcedureNotFoundException",
					"Procedure not found: " + proxyName + "." + methodName);
		}
		Type[] types = declared.getGenericParameterTypes();
		Object[] args = new Object[count];
		for (int i = 0; i < count; i++) {
			args[i] = mapper.readValue(params.get(i), mapper.getTypeFactory().constructType(types[i]));
		}
		log.debug(proxyName + "." + methodName);
		try {
			return impl.invoke(service, args);
		} catch (InvocationTargetException e) {
			if (e.getCause() instanceof AgentError) {
				throw (AgentError) e.getCause();
			}
			if (e.getCause() instanceof SecurityException) {
				throw (SecurityException) e.getCause();
			}
			log.warn(proxyName + "." + methodName + " failed", e.getCause());
			throw new AgentError(ErrorCodeEnum.GENERIC_USERDEFINEDError, e.getCause().getClass().getSimpleName(),
					String.valueOf(e.getCause().getMessage()));
		} catch (IllegalAccessException e) {
			throw new IllegalStateException(e);
		}
	}

}
