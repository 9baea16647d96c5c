/*
 * Stand-in for the host's management agent, for running and testing the program here; no real
 * agent or adapter can run in this environment. Not part of the program.
 */
package standin.agent;

import com.obroren.hba.util.PropertyLoader;
import com.sun.net.httpserver.BasicAuthenticator;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.Properties;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Starts the stand-in agent on 127.0.0.1: JSON-RPC and the file transfer URLs at the paths of
 * transport.properties and the CIM server at /cimom, behind HTTP Basic authentication, and the
 * proxy service's paths.
 * Arguments: [port] (default 34568) [--http] (default HTTPS with a self-signed key, as the
 * program's default discovery profile, protocol option 0, uses https).
 */
public class StandInAgent {

	private static final Log log = LogFactory.getLog(StandInAgent.class);

	public static final int DEFAULT_PORT = 34568;

	/** The proxy service's JSON-RPC path, as HCMProxyDAO names it. */
	public static final String PROXY_SERVICE_URL = "/HCMProxyService/JSON-RPC";

	/** The CIM server's path (contact option 1). */
	public static final String CIM_URL = "/cimom";

	private final HttpServer server;

	private final HostModel model = new HostModel();

	public StandInAgent(int port, boolean https) throws Exception {
		InetSocketAddress address = new InetSocketAddress(InetAddress.getLoopbackAddress(), port);
		if (https) {
			HttpsServer httpsServer = HttpsServer.create(address, 0);
			httpsServer.setHttpsConfigurator(new HttpsConfigurator(selfSignedContext()));
			server = httpsServer;
		} else {
			server = HttpServer.create(address, 0);
		}
		BasicAuthenticator auth = new BasicAuthenticator("agent") {
			@Override
			public boolean checkCredentials(String user, String password) {
				return model.checkCredentials(user, password);
			}
		};
		Properties props = PropertyLoader.loadProperties("com.obroren.hba.transport.transport");
		RpcHandler rpc = new RpcHandler(model);
		server.createContext(props.getProperty("transport.jsonrpc.serviceURL", "/JSON-RPC"), rpc).setAuthenticator(auth);
		FileTransferHandler files = new FileTransferHandler(model, false);
		for (String path : files.paths()) {
			server.createContext(path, files).setAuthenticator(auth);
		}
		server.createContext(CIM_URL, new CimHandler(model, rpc)).setAuthenticator(auth);
		// the proxy service carries the agent's login in each call (host request or parameters)
		server.createContext(PROXY_SERVICE_URL, rpc);
		FileTransferHandler proxyFiles = new FileTransferHandler(model, true);
		for (String path : proxyFiles.paths()) {
			server.createContext(path, proxyFiles);
		}
		server.setExecutor(Executors.newCachedThreadPool());
		server.start();
		log.info("Stand-in agent listening on " + (https ? "https" : "http") + "://127.0.0.1:" + getPort());
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public HostModel getModel() {
		return model;
	}

	public void stop() {
		server.stop(0);
	}

	/**
	 * A key pair made at start by the JDK's keytool in a temporary directory.
	 */
	private static SSLContext selfSignedContext() throws Exception {
		File dir = Files.createTempDirectory("standin-agent").toFile();
		File store = new File(dir, "agent.p12");
		char[] pass = "standin".toCharArray();
		String keytool = System.getProperty("java.home") + File.separator + "bin" + File.separator + "keytool";
		Process p = new ProcessBuilder(keytool, "-genkeypair", "-alias", "agent", "-keyalg", "RSA",
				"-keysize", "2048", "-validity", "3650", "-dname", "CN=localhost",
				"-ext", "SAN=dns:localhost,ip:127.0.0.1", "-storetype", "PKCS12",
				"-keystore", store.getPath(), "-storepass", new String(pass), "-keypass", new String(pass))
				.redirectErrorStream(true).start();
		p.getInputStream().readAllBytes();
		if (p.waitFor() != 0) {
			throw new IllegalStateException("keytool failed to make the agent's key");
		}
		KeyStore ks = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(store)) {
			ks.load(in, pass);
		}
		store.delete();
		dir.delete();
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext context = SSLContext.getInstance("TLS");
		context.init(kmf.getKeyManagers(), null, null);
		return context;
	}

	public static void main(String[] args) throws Exception {
		int port = DEFAULT_PORT;
		boolean https = true;
		for (String arg : args) {
			if ("--http".equals(arg)) {
				https = false;
			} else if ("--https".equals(arg)) {
				https = true;
			} else {
				port = Integer.parseInt(arg);
			}
		}
		new StandInAgent(port, https);
	}
}
