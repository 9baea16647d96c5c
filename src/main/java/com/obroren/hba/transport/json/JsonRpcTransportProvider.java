package com.obroren.hba.transport.json;

import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.transport.GenericTransportAdapter;
import com.obroren.hba.util.Inet6Util;
import com.obroren.hba.util.PropertyLoader;

import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.impl.client.BasicCredentialsProvider;
import org.sysanix.jsonrpc.Client;
import org.sysanix.jsonrpc.HTTPSession;
import org.sysanix.jsonrpc.Session;
import org.sysanix.jsonrpc.TransportRegistry;

/**
 * Transport to the agent over JSON-RPC on HTTP(S): one session to
 * &lt;scheme&gt;://&lt;agent&gt;:&lt;port&gt;&lt;serviceURL&gt;, on which proxies are opened by name.
 */
public class JsonRpcTransportProvider extends GenericTransportAdapter {

	private static final Log log = LogFactory.getLog(JsonRpcTransportProvider.class);

	private static final String DEFAULT_SERVICE_URL = "/JSON-RPC";

	private String agentHost;

	private int agentPort;

	private String user;

	private String password;

	private String realmName;

	private Session session;

	private Client client;

	/**
	 * Shared by every transport, one entry per agent host and port, so that new credentials given
	 * to one transport (reInitAgentAuthentication) reach the sessions of all the others.
	 */
	private static final BasicCredentialsProvider credsProvider = new BasicCredentialsProvider();

	/**
	 * Reaches the agent at the default service URL, with the scheme of the cached host request.
	 */
	public JsonRpcTransportProvider(String agentIp, int port, String user, String passwd) {
		this(agentIp, port, user, passwd, null);
	}

	public JsonRpcTransportProvider(String agentIp, int port, String user, String passwd, String serviceURL) {
		Properties props = PropertyLoader.loadProperties("com.obroren.hba.transport.transport");
		HostRequest hostReq = GuiInfoCache.getInstance().getHostReq();
		// The cached host request decides the scheme; the property applies only without one, and
		// https when both are missing.
		String scheme = (hostReq != null) ? hostReq.getScheme() : props.getProperty("transport.uri.scheme", "https");
		if (serviceURL == null) {
			serviceURL = props.getProperty("transport.jsonrpc.serviceURL", DEFAULT_SERVICE_URL);
		}
		// These must be set before open, since open registers them with the shared credentials
		// provider.
		this.user = user;
		this.password = passwd;
		open(scheme, agentIp, port, serviceURL, props);
	}

	/**
	 * Reaches a service that asks for no agent credentials, such as the proxy service.
	 */
	public JsonRpcTransportProvider(String protoScheme, String agentIp, int port, String serviceURL) {
		// The user stays null here, so nothing is registered, and credentials already stored for
		// this host and port stay in force.
		open(protoScheme, agentIp, port, serviceURL,
				PropertyLoader.loadProperties("com.obroren.hba.transport.transport"));
	}

	private void open(String scheme, String agentIp, int port, String serviceURL, Properties props) {
		this.agentHost = agentIp;
		this.agentPort = port;
		// Null when the properties file has no realm.
		this.realmName = props.getProperty("transport.http.realm");
		setCredentials();

		String host = Inet6Util.isAddressIPv6(agentIp) ? "[" + agentIp.trim() + "]" : agentIp.trim();
		String uri = scheme + "://" + host + ":" + port + serviceURL;
		log.debug("Opening JSON-RPC transport to " + uri);
		TransportRegistry registry = new TransportRegistry();
		HTTPSession.register(registry);
		session = registry.createSession(uri);
		if (session instanceof HTTPSession) {
			((HTTPSession) session).setCredentialsProvider(credsProvider);
		}
		client = new Client(session);
	}

	private void setCredentials() {
		if (user != null) {
			// The key is host and port, so a later transport to the same agent replaces the entry
			// for every session.
			credsProvider.setCredentials(new AuthScope(agentHost, agentPort),
					new UsernamePasswordCredentials(user, password));
		}
	}

	@Override
	public <T> T openProxy(String proxyName, Class<T> klass) {
		return client.openProxy(proxyName, klass);
	}

	@Override
	public void closeProxy(Object proxy) {
		client.closeProxy(proxy);
	}

	@Override
	public String getAgentHost() {
		return agentHost;
	}

	@Override
	public int getAgentPort() {
		return agentPort;
	}

	@Override
	public String getPrincipalUser() {
		return user;
	}

	@Override
	public String getPassword() {
		return password;
	}

	@Override
	public String getRealmName() {
		return realmName;
	}

	@Override
	public void close() {
		if (session != null) {
			session.close();
		}
	}

	/**
	 * Sends later calls with the given credentials, e.g. after the agent's password was changed.
	 */
	@Override
	public void reInitAgentAuthentication(String user, String passwd) {
		this.user = user;
		this.password = passwd;
		// Updates the shared entry for this host and port; proxies already open send the new
		// credentials from their next call.
		setCredentials();
	}
}
