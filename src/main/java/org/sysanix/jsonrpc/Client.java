package org.sysanix.jsonrpc;

import java.io.IOException;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.concurrent.atomic.AtomicInteger;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.JsonParser;
import org.codehaus.jackson.map.DeserializationConfig;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ArrayNode;
import org.codehaus.jackson.node.ObjectNode;

/**
 * JSON-RPC client over a Session. openProxy turns an interface into a proxy whose calls are sent
 * as {"jsonrpc":"2.0","id":n,"method":"&lt;proxyName&gt;.&lt;method&gt;","params":[...]}; the
 * reply's "result" is mapped to the method's return type, and its "error" is thrown as
 * ErrorResponse.
 */
public class Client {

	private static final Log log = LogFactory.getLog(Client.class);

	/**
	 * Static, so ids are unique across every Client in the JVM, also when threads call at once.
	 */
	private static final AtomicInteger nextId = new AtomicInteger(1);

	private final Session session;

	private final ObjectMapper mapper;

	public Client(Session session) {
		this.session = session;
		this.mapper = new ObjectMapper();
		mapper.configure(DeserializationConfig.Feature.FAIL_ON_UNKNOWN_PROPERTIES, false);
		// Lets replies carry raw control characters inside strings.
		mapper.getJsonFactory().enable(JsonParser.Feature.ALLOW_UNQUOTED_CONTROL_CHARS);
	}

	/**
	 * @return a proxy of klass whose methods are called on the remote object proxyName
	 */
	public <T> T openProxy(final String proxyName, Class<T> klass) {
		InvocationHandler handler = new InvocationHandler() {
			public Object invoke(Object proxy, Method method, Object[] args) {
				// equals, hashCode and toString are answered locally and never sent to the agent.
				if (method.getDeclaringClass() == Object.class) {
					return invokeObjectMethod(proxyName, proxy, method, args);
				}
				return call(proxyName + "." + method.getName(), args, method.getGenericReturnType());
			}
		};
		return klass.cast(Proxy.newProxyInstance(klass.getClassLoader(), new Class<?>[] { klass }, handler));
	}

	/**
	 * Nothing is held per proxy; the session stays open until its transport closes it.
	 */
	public void closeProxy(Object proxy) {
		log.debug("Closing proxy " + proxy);
	}

	private Object invokeObjectMethod(String proxyName, Object proxy, Method method, Object[] args) {
		if (method.getName().equals("equals")) {
			// A proxy equals only itself.
			return proxy == args[0];
		} else if (method.getName().equals("hashCode")) {
			return System.identityHashCode(proxy);
		}
		return "JSON-RPC proxy " + proxyName;
	}

	private Object call(String methodName, Object[] args, Type returnType) {
		ObjectNode message = mapper.createObjectNode();
		message.put("jsonrpc", "2.0");
		message.put("id", nextId.getAndIncrement());
		message.put("method", methodName);
		ArrayNode params = message.putArray("params");
		// A method without arguments gets args null and sends an empty params array.
		if (args != null) {
			for (Object arg : args) {
				// Null is sent as JSON null so that later arguments keep their position.
				if (arg == null) {
					params.addNull();
				} else {
					params.add(mapper.valueToTree(arg));
				}
			}
		}
		log.debug("Calling " + methodName);
		ObjectNode reply = session.sendAndReceive(message, mapper);
		// The generic return type is used, so e.g. a List of a class is mapped element by element.
		return readResult(reply, mapper, returnType, false);
	}

	/**
	 * Maps a JSON-RPC reply text (as the proxy service relays it) to returnType.
	 * 
	 * @throws ErrorResponse
	 *             if the reply holds an error
	 */
	public static Object processResponse(String response, ObjectMapper mapper, Class<?> returnType) {
		return readResult(parse(response, mapper), mapper, returnType, false);
	}

	/**
	 * Same as processResponse for a reply that came over CIM, where "result" holds the JSON text of
	 * the value as a string.
	 */
	public static Object processCimResponse(String response, ObjectMapper mapper, Class<?> returnType) {
		return readResult(parse(response, mapper), mapper, returnType, true);
	}

	private static JsonNode parse(String response, ObjectMapper mapper) {
		try {
			return mapper.readTree(response);
		} catch (IOException e) {
			throw new ClientError(e);
		}
	}

	private static Object readResult(JsonNode reply, ObjectMapper mapper, Type returnType, boolean resultAsText) {
		// A reply that is null or not a JSON object, e.g. an array, throws ClientError.
		if (reply == null || !reply.isObject()) {
			throw new ClientError("Not a JSON-RPC reply: " + reply);
		}
		JsonNode error = reply.get("error");
		// Checked before the result: an error reply always throws. An explicit "error":null counts
		// as no error.
		if (error != null && !error.isNull()) {
			JsonNode code = error.get("code");
			JsonNode message = error.get("message");
			JsonNode trace = error.get("trace");
			// A missing code, message or trace is passed on as null.
			throw new ErrorResponse(code == null ? null : Integer.valueOf(code.getIntValue()),
					message == null ? null : message.getTextValue(), trace == null ? null : trace.getTextValue());
		}
		JsonNode result = reply.get("result");
		// Void methods and missing or null results give null without reading anything.
		if (returnType == null || returnType == void.class || returnType == Void.class || result == null
				|| result.isNull()) {
			return null;
		}
		try {
			// Over CIM the value arrives as text, e.g. "result":"[1,2]" is read again into the
			// array [1,2]; a non-text result is mapped as it is.
			if (resultAsText && result.isTextual()) {
				result = mapper.readTree(result.getTextValue());
			}
			return mapper.readValue(result, mapper.getTypeFactory().constructType(returnType));
		} catch (IOException e) {
			throw new ClientError(e);
		}
	}
}
