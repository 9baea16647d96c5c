/*
 * Starts an in-process HTTP server on a free loopback port that answers JSON-RPC posts at
 * /JSON-RPC behind HTTP Basic authentication. DiscoveryDAO and DiagnosticsDAO are then driven
 * against it. The handler returns a result only for discovery.getPortByWwn with the one known WWN;
 * every other call gets an error object carrying the port-not-found code. The tests therefore
 * check how each DAO surfaces that error and how a rejected password surfaces. The host request
 * put in the shared cache at start points at the same server.
 */
package com.obroren.hba.dao;

import static org.junit.Assert.assertEquals;

import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.gui.GuiInfoCache;

import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.sysanix.jsonrpc.AuthorizationFailureException;
import org.sysanix.jsonrpc.ErrorCodeEnum;
import org.sysanix.jsonrpc.ErrorResponse;

/**
 * DAO calls through the JSON-RPC client and transport to a small agent on 127.0.0.1 that asks for
 * HTTP Basic credentials and knows one port.
 */
public class AgentTransportTest {

	/**
	 * The only WWN the handler answers with a result.
	 */
	private static final String PORT_WWN = "20:00:00:05:1e:01:02:03";

	private static HttpServer agent;

	private static int port;

	@BeforeClass
	public static void startAgent() throws IOException {
		// Port 0 lets the system pick any free port; the real port is read back after start.
		agent = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		final ObjectMapper mapper = new ObjectMapper();
		agent.createContext("/JSON-RPC", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				JsonNode req = mapper.readTree(ex.getRequestBody());
				ObjectNode reply = mapper.createObjectNode();
				reply.put("jsonrpc", "2.0");
				// Echoing the request id lets the client match the reply to its call.
				reply.put("id", req.get("id"));
				String method = req.get("method").getTextValue();
				// Every request is read as having a params array whose first element is text; that
				// text is the WWN compared below.
				String wwn = req.get("params").get(0).getTextValue();
				if (method.equals("discovery.getPortByWwn") && PORT_WWN.equals(wwn)) {
					reply.putObject("result").put("wwn", wwn);
				} else {
					// Any other method or WWN, including getHost and the optics reads, gets this
					// error body with HTTP status 200, so the failure is carried only in the JSON.
					ObjectNode error = reply.putObject("error");
					error.put("code", ErrorCodeEnum.DISCOVERY_PORT_NOT_FOUND.getErrCode());
					error.put("message", "No port " + wwn);
					error.put("trace", "PortNotFoundException");
				}
				byte[] body = mapper.writeValueAsBytes(reply);
				// The exact byte length is sent as the content length before the body is written.
				ex.sendResponseHeaders(200, body.length);
				OutputStream out = ex.getResponseBody();
				out.write(body);
				out.close();
			}
		}).setAuthenticator(new BasicAuthenticator("agent") {
			public boolean checkCredentials(String user, String password) {
				// Only admin/password is accepted; anything else is refused by the authenticator
				// before the handler runs.
				return user.equals("admin") && password.equals("password");
			}
		});
		agent.start();
		port = agent.getAddress().getPort();
		// protocol option 1: http
		GuiInfoCache.getInstance().setHostReq(new HostRequest("127.0.0.1", 0, 1, port, "admin", "password"));
	}

	@AfterClass
	public static void stopAgent() {
		agent.stop(0);
	}

	private static DiscoveryDAO dao(String password) {
		// The DAOs built here differ only in the password they send.
		return new DiscoveryDAO(1, 0, "127.0.0.1", port, "admin", password);
	}

	@Test
	public void portIsReadFromAgent() throws Exception {
		assertEquals(PORT_WWN, dao("password").getPortByWwn(PORT_WWN).getWwn());
	}

	@Test(expected = PortNotFoundException.class)
	public void agentErrorBecomesDaoException() throws Exception {
		// The server's error reply for an unknown WWN is expected to become a
		// PortNotFoundException in the DAO.
		dao("password").getPortByWwn("20:00:00:00:00:00:00:00");
	}

	@Test(expected = ErrorResponse.class)
	public void sfpReadErrorReachesCaller() throws Exception {
		// The server does not handle optics reads, so its error reply is expected to reach the
		// caller as the ErrorResponse itself.
		new DiagnosticsDAO(GuiInfoCache.getInstance().getHostReq()).getOpticsSFP(PORT_WWN);
	}

	@Test(expected = ErrorResponse.class)
	public void pomReadErrorReachesCaller() throws Exception {
		new DiagnosticsDAO(GuiInfoCache.getInstance().getHostReq()).getOpticsPOM(PORT_WWN);
	}

	@Test(expected = AuthorizationFailureException.class)
	public void wrongPasswordIsAuthorizationFailure() throws Exception {
		// A wrong password is refused at the HTTP level and is expected to surface as
		// AuthorizationFailureException.
		dao("wrong").getHost();
	}
}
