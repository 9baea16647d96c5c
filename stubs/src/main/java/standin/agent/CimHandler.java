/*
 * Stand-in for the host's management agent, for running and testing the program here; no real
 * agent or adapter can run in this environment. Not part of the program.
 */
package standin.agent;

import com.obroren.hba.dataobj.EventDO;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.atomic.AtomicInteger;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * The CIM server side (contact option 1), in CIM-XML over the same port at /cimom: the agent's
 * calls as the extrinsic method ExecuteRPCMethod of Obroren_AgentService (answered by the same
 * services as JSON-RPC, the result carried as JSON text), the host's Obroren_ComputerSystem name,
 * and the indication filters, listener destinations and subscriptions a client creates, lists and
 * deletes. Each event of the host model is sent to every subscribed destination as a
 * CIM_AlertIndication.
 */
public class CimHandler implements HttpHandler, HostModel.EventListener {

	private static final Log log = LogFactory.getLog(CimHandler.class);

	/** The system name the stand-in reports, the address it serves on. */
	static final String SYSTEM_NAME = "127.0.0.1";

	private static final String FILTER = "CIM_IndicationFilter";

	private static final String DESTINATION = "CIM_ListenerDestinationCIMXML";

	private static final String SUBSCRIPTION = "CIM_IndicationSubscription";

	private static final String COMPUTER_SYSTEM = "Obroren_ComputerSystem";

	private final RpcHandler rpc;

	/** The instances clients created, in order. */
	private final List<Created> created = new ArrayList<Created>();

	private final ExecutorService sender = Executors.newSingleThreadExecutor(r -> {
		Thread t = new Thread(r, "stand-in indication sender");
		t.setDaemon(true);
		return t;
	});

	private final AtomicInteger messageIds = new AtomicInteger(1);

	/** A created filter, destination or subscription. */
	private static class Created {
		String className;
		/** Name of a filter or destination; filter and destination names of a subscription. */
		String key;
		String instanceName;
		String instance;
		String destination;
		String handlerName;
	}

	/** A CIM error reply (DSP0200 code). */
	private static class CimError extends RuntimeException {
		private static final long serialVersionUID = 1L;
		final int code;

		CimError(int code, String description) {
			super(description);
			this.code = code;
		}
	}

	public CimHandler(HostModel model, RpcHandler rpc) {
		this.rpc = rpc;
		model.listeners.add(this);
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String reply;
		try {
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new ByteArrayInputStream(exchange.getRequestBody().readAllBytes()));
			Element message = first(doc.getDocumentElement(), "MESSAGE");
			Element call = firstChild(first(message, "SIMPLEREQ"));
			String tag = call.getTagName().equals("METHODCALL") ? "METHODRESPONSE" : "IMETHODRESPONSE";
			String name = call.getAttribute("NAME");
			String inner;
			try {
				inner = tag.equals("METHODRESPONSE") ? methodCall(call) : intrinsicCall(call);
			} catch (CimError e) {
				inner = "<ERROR CODE=\"" + e.code + "\" DESCRIPTION=\"" + esc(e.getMessage()) + "\"/>";
			}
			reply = "<?xml version=\"1.0\" encoding=\"utf-8\"?><CIM CIMVERSION=\"2.0\" DTDVERSION=\"2.0\"><MESSAGE ID=\""
					+ esc(message.getAttribute("ID")) + "\" PROTOCOLVERSION=\"1.0\"><SIMPLERSP><" + tag + " NAME=\""
					+ esc(name) + "\">" + inner + "</" + tag + "></SIMPLERSP></MESSAGE></CIM>";
		} catch (Exception e) {
			log.warn("Unreadable CIM request", e);
			exchange.sendResponseHeaders(400, -1);
			exchange.close();
			return;
		}
		byte[] body = reply.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=\"utf-8\"");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	/**
	 * Obroren_AgentService.ExecuteRPCMethod(ProxyName, MethodName, Params).
	 */
	private String methodCall(Element call) {
		Element classPath = first(call, "LOCALCLASSPATH");
		String className = classPath == null ? "" : first(classPath, "CLASSNAME").getAttribute("NAME");
		if (!"Obroren_AgentService".equals(className)) {
			throw new CimError(5, "Invalid class " + className);
		}
		if (!"ExecuteRPCMethod".equals(call.getAttribute("NAME"))) {
			throw new CimError(17, "No method " + call.getAttribute("NAME"));
		}
		String proxy = null, method = null, params = null;
		for (Element p : children(call, "PARAMVALUE")) {
			Element value = first(p, "VALUE");
			String text = value == null ? null : value.getTextContent();
			if ("ProxyName".equals(p.getAttribute("NAME"))) {
				proxy = text;
			} else if ("MethodName".equals(p.getAttribute("NAME"))) {
				method = text;
			} else if ("Params".equals(p.getAttribute("NAME"))) {
				params = text;
			}
		}
		if (proxy == null || method == null) {
			throw new CimError(4, "ProxyName and MethodName are required");
		}
		return "<RETURNVALUE PARAMTYPE=\"string\"><VALUE>" + esc(rpc.relay(proxy, method, params, true))
				+ "</VALUE></RETURNVALUE>";
	}

	/**
	 * The call's LOCALNAMESPACEPATH is never read, so every namespace sees the same created
	 * instances, unlike a CIM server, which keeps instances per namespace.
	 */
	private synchronized String intrinsicCall(Element call) throws Exception {
		String op = call.getAttribute("NAME");
		Element className = param(call, "ClassName", "CLASSNAME");
		String cls = className == null ? null : className.getAttribute("NAME");
		StringBuilder out = new StringBuilder("<IRETURNVALUE>");
		// Both enumerations return only instances of exactly the named class, as they were sent.
		// They ignore parameters such as PropertyList, LocalOnly and DeepInheritance. A CIM server
		// also returns instances of subclasses and applies those parameters.
		if (op.equals("EnumerateInstanceNames") || op.equals("EnumerateInstances")) {
			boolean names = op.equals("EnumerateInstanceNames");
			if (COMPUTER_SYSTEM.equals(cls)) {
				String name = "<INSTANCENAME CLASSNAME=\"" + COMPUTER_SYSTEM + "\">" + key("CreationClassName", COMPUTER_SYSTEM)
						+ key("Name", SYSTEM_NAME) + "</INSTANCENAME>";
				out.append(names ? name : "<VALUE.NAMEDINSTANCE>" + name + "<INSTANCE CLASSNAME=\"" + COMPUTER_SYSTEM
						+ "\">" + property("Name", "string", SYSTEM_NAME) + "</INSTANCE></VALUE.NAMEDINSTANCE>");
			} else if (known(cls)) {
				for (Created c : created) {
					if (c.className.equals(cls)) {
						out.append(names ? c.instanceName
								: "<VALUE.NAMEDINSTANCE>" + c.instanceName + c.instance + "</VALUE.NAMEDINSTANCE>");
					}
				}
			} else {
				throw new CimError(5, "Invalid class " + cls);
			}
		} else if (op.equals("GetClass")) {
			if (!known(cls) && !COMPUTER_SYSTEM.equals(cls)) {
				throw new CimError(6, "No class " + cls);
			}
			// GetClass answers with an empty CLASS element that carries only the name, with no
			// properties, methods or qualifiers, unlike a CIM server, which returns the class
			// definition.
			out.append("<CLASS NAME=\"" + cls + "\"/>");
		} else if (op.equals("CreateInstance")) {
			out.append(create(param(call, "NewInstance", "INSTANCE")).instanceName);
		} else if (op.equals("DeleteInstance")) {
			String key = nameKeys(param(call, "InstanceName", "INSTANCENAME"));
			// An instance is matched on its joined Name key values alone, whatever its class. A
			// CIM server matches the whole instance path, class included.
			if (!created.removeIf(c -> c.key.equals(key))) {
				throw new CimError(6, "No instance " + key);
			}
		} else {
			throw new CimError(17, "Operation " + op + " is not supported");
		}
		return out.append("</IRETURNVALUE>").toString();
	}

	private Created create(Element instance) throws Exception {
		if (instance == null) {
			throw new CimError(4, "NewInstance is required");
		}
		Created c = new Created();
		c.className = instance.getAttribute("CLASSNAME");
		if (!known(c.className)) {
			throw new CimError(5, "Invalid class " + c.className);
		}
		if (c.className.equals(SUBSCRIPTION)) {
			Element filter = reference(instance, "Filter");
			Element handler = reference(instance, "Handler");
			if (filter == null || handler == null) {
				throw new CimError(4, "Filter and Handler are required");
			}
			Created f = find(FILTER, nameKeys(filter));
			Created h = find(DESTINATION, nameKeys(handler));
			c.key = f.key + "|" + h.key;
			c.handlerName = h.key;
			c.instanceName = "<INSTANCENAME CLASSNAME=\"" + SUBSCRIPTION + "\"><KEYBINDING NAME=\"Filter\"><VALUE.REFERENCE>"
					+ f.instanceName + "</VALUE.REFERENCE></KEYBINDING><KEYBINDING NAME=\"Handler\"><VALUE.REFERENCE>"
					+ h.instanceName + "</VALUE.REFERENCE></KEYBINDING></INSTANCENAME>";
		} else {
			c.key = propertyValue(instance, "Name");
			if (c.key == null) {
				throw new CimError(4, "Name is required");
			}
			c.destination = propertyValue(instance, "Destination");
			c.instanceName = "<INSTANCENAME CLASSNAME=\"" + c.className + "\">"
					+ key("CreationClassName", c.className) + key("Name", c.key)
					+ key("SystemCreationClassName", String.valueOf(propertyValue(instance, "SystemCreationClassName")))
					+ key("SystemName", String.valueOf(propertyValue(instance, "SystemName"))) + "</INSTANCENAME>";
		}
		for (Created other : created) {
			if (other.className.equals(c.className) && other.key.equals(c.key)) {
				throw new CimError(11, "Instance " + c.key + " already exists");
			}
		}
		c.instance = xml(instance);
		created.add(c);
		return c;
	}

	private Created find(String cls, String key) {
		for (Created c : created) {
			if (c.className.equals(cls) && c.key.equals(key)) {
				return c;
			}
		}
		throw new CimError(6, "No " + cls + " " + key);
	}

	/**
	 * Sends the event to every subscription's destination, in the background.
	 */
	@Override
	public void eventRaised(EventDO e, String category, String name) {
		List<String> urls = new ArrayList<String>();
		synchronized (this) {
			for (Created s : created) {
				if (s.className.equals(SUBSCRIPTION)) {
					urls.add(find(DESTINATION, s.handlerName).destination);
				}
			}
		}
		if (urls.isEmpty()) {
			return;
		}
		int severity = e.getEventSeverity();
		String instance = "<INSTANCE CLASSNAME=\"CIM_AlertIndication\">"
				+ property("MessageID", "string", "PROPBRCD" + e.getSeqId())
				+ property("AlertingManagedElement", "string",
						"Obroren_Port.CreationClassName=\"Obroren_Port\",DeviceID=\"" + e.getPortWwn() + "\"")
				+ property("EventTime", "datetime",
						new SimpleDateFormat("yyyyMMddHHmmss.SSS'000+000'").format(new Date(e.getEventTime() * 1000L)))
				+ property("Message", "string", e.getEventMsg())
				+ property("PerceivedSeverity", "uint16", severity == 1 ? "6" : severity == 2 ? "5" : severity == 3 ? "3" : "2")
				+ property("ProbableCauseDescription", "string", e.getEventMsg())
				+ property("SystemName", "string", SYSTEM_NAME)
				+ property("Category", "string", category)
				+ property("EventID", "string", name) + "</INSTANCE>";
		for (String url : urls) {
			sender.execute(() -> deliver(url, instance));
		}
	}

	private void deliver(String url, String instance) {
		String body = "<?xml version=\"1.0\" encoding=\"utf-8\"?><CIM CIMVERSION=\"2.0\" DTDVERSION=\"2.0\"><MESSAGE ID=\""
				+ messageIds.getAndIncrement() + "\" PROTOCOLVERSION=\"1.0\"><SIMPLEEXPREQ><EXPMETHODCALL NAME=\"ExportIndication\">"
				+ "<EXPPARAMVALUE NAME=\"NewIndication\">" + instance
				+ "</EXPPARAMVALUE></EXPMETHODCALL></SIMPLEEXPREQ></MESSAGE></CIM>";
		try {
			HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
			c.setRequestMethod("POST");
			c.setDoOutput(true);
			c.setConnectTimeout(5000);
			c.setReadTimeout(5000);
			c.setRequestProperty("Content-Type", "application/xml; charset=\"utf-8\"");
			c.setRequestProperty("CIMExport", "MethodRequest");
			c.setRequestProperty("CIMExportMethod", "ExportIndication");
			c.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
			if (c.getResponseCode() != 200) {
				log.warn("Indication to " + url + " answered " + c.getResponseCode());
			}
			c.getInputStream().readAllBytes();
			c.disconnect();
		} catch (IOException e) {
			log.warn("Indication to " + url + " failed: " + e);
		}
	}

	// XML helpers

	private static boolean known(String cls) {
		return FILTER.equals(cls) || DESTINATION.equals(cls) || SUBSCRIPTION.equals(cls);
	}

	/** The Name key values inside an instance name or reference, joined by '|'. */
	private static String nameKeys(Element e) {
		if (e == null) {
			throw new CimError(4, "Instance name is required");
		}
		StringBuilder key = new StringBuilder();
		NodeList bindings = e.getElementsByTagName("KEYBINDING");
		for (int i = 0; i < bindings.getLength(); i++) {
			Element b = (Element) bindings.item(i);
			if ("Name".equals(b.getAttribute("NAME")) && first(b, "KEYVALUE") != null) {
				key.append(key.length() > 0 ? "|" : "").append(first(b, "KEYVALUE").getTextContent());
			}
		}
		return key.toString();
	}

	private static Element param(Element call, String name, String child) {
		for (Element p : children(call, "IPARAMVALUE")) {
			if (name.equals(p.getAttribute("NAME"))) {
				return first(p, child);
			}
		}
		return null;
	}

	private static String propertyValue(Element instance, String name) {
		for (Element p : children(instance, "PROPERTY")) {
			if (name.equals(p.getAttribute("NAME"))) {
				Element v = first(p, "VALUE");
				return v == null ? null : v.getTextContent();
			}
		}
		return null;
	}

	private static Element reference(Element instance, String name) {
		for (Element p : children(instance, "PROPERTY.REFERENCE")) {
			if (name.equals(p.getAttribute("NAME"))) {
				return first(p, "VALUE.REFERENCE");
			}
		}
		return null;
	}

	private static String key(String name, String value) {
		return "<KEYBINDING NAME=\"" + name + "\"><KEYVALUE VALUETYPE=\"string\">" + esc(value) + "</KEYVALUE></KEYBINDING>";
	}

	private static String property(String name, String type, String value) {
		return "<PROPERTY NAME=\"" + name + "\" TYPE=\"" + type + "\"><VALUE>" + esc(value) + "</VALUE></PROPERTY>";
	}

	private static Element first(Element parent, String tag) {
		List<Element> list = children(parent, tag);
		return list.isEmpty() ? null : list.get(0);
	}

	private static Element firstChild(Element parent) {
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element) {
				return (Element) n;
			}
		}
		throw new CimError(4, "Empty request");
	}

	private static List<Element> children(Element parent, String tag) {
		List<Element> list = new ArrayList<Element>();
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling()) {
			if (n instanceof Element && ((Element) n).getTagName().equals(tag)) {
				list.add((Element) n);
			}
		}
		return list;
	}

	private static String xml(Element e) throws Exception {
		StringWriter out = new StringWriter();
		javax.xml.transform.Transformer t = TransformerFactory.newInstance().newTransformer();
		t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		t.transform(new DOMSource(e), new StreamResult(out));
		return out.toString();
	}

	static String esc(String s) {
		return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
	}
}
