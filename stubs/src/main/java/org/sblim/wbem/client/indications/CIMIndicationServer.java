/*
 * Stand-in for the CIM client library (not served by any registry here): only the members this
 * program calls, written from the program's calls.
 */
package org.sblim.wbem.client.indications;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import org.sblim.wbem.cim.CIMXml;
import org.w3c.dom.Element;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

/**
 * Listens on a port for CIM-XML export requests (ExportIndication, DSP0200) posted to any path,
 * and hands each indication to the listener.
 */
public class CIMIndicationServer {

	private final HttpServer server;

	/**
	 * Binds the port (all interfaces).
	 */
	public CIMIndicationServer(int port, final CIMListener listener) throws IOException {
		server = HttpServer.create(new InetSocketAddress(port), 0);
		server.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				CIMEvent event = null;
				String id = "1";
				InputStream in = exchange.getRequestBody();
				try {
					Element cim = CIMXml.parse(in).getDocumentElement();
					Element message = CIMXml.find(cim, "MESSAGE");
					if (message != null) {
						id = message.getAttribute("ID");
					}
					Element param = CIMXml.find(cim, "EXPPARAMVALUE");
					Element instance = (param == null) ? null : CIMXml.child(param, "INSTANCE");
					if (instance != null) {
						event = new CIMEvent(CIMXml.readInstance(instance));
					}
				} catch (Exception e) {
					event = null;
				} finally {
					in.close();
				}
				byte[] reply = (CIMXml.HEAD + "<MESSAGE ID=\"" + CIMXml.escape(id)
						+ "\" PROTOCOLVERSION=\"1.0\"><SIMPLEEXPRSP><EXPMETHODRESPONSE NAME=\"ExportIndication\">"
						+ (event == null ? "<ERROR CODE=\"4\" DESCRIPTION=\"No indication instance\"/>" : "")
						+ "</EXPMETHODRESPONSE></SIMPLEEXPRSP></MESSAGE></CIM>").getBytes(StandardCharsets.UTF_8);
				exchange.getResponseHeaders().set("Content-Type", "application/xml; charset=\"utf-8\"");
				exchange.getResponseHeaders().set("CIMExport", "MethodResponse");
				exchange.sendResponseHeaders(200, reply.length);
				OutputStream out = exchange.getResponseBody();
				out.write(reply);
				out.close();
				if (event != null) {
					listener.indicationOccured(event);
				}
			}
		});
	}

	public void start() {
		server.start();
	}

	public void stop() {
		server.stop(0);
	}
}
