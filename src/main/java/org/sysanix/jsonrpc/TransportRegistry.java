package org.sysanix.jsonrpc;

import java.net.URI;
import java.util.HashMap;
import java.util.Map;

/**
 * Maps a URI scheme to the factory that opens sessions for it; HTTPSession registers "http" and
 * "https".
 */
public class TransportRegistry {

	/**
	 * Opens a session to the given URI.
	 */
	public interface SessionFactory {
		Session newSession(URI uri);
	}

	private final Map<String, SessionFactory> factories = new HashMap<String, SessionFactory>();

	public void registerTransport(String scheme, SessionFactory factory) {
		// Schemes are stored lower-case, so "HTTPS" and "https" share one factory; registering a
		// scheme again replaces its factory.
		factories.put(scheme.toLowerCase(), factory);
	}

	/**
	 * @param uri
	 *            for example "https://host:34568/JSON-RPC"
	 * @return a session from the factory registered for the URI's scheme
	 */
	public Session createSession(String uri) {
		// A malformed string throws IllegalArgumentException here, not ClientError.
		URI u = URI.create(uri);
		// A relative URI has no scheme and falls through to the ClientError below.
		SessionFactory factory = (u.getScheme() == null) ? null : factories.get(u.getScheme().toLowerCase());
		if (factory == null) {
			throw new ClientError("No transport registered for " + uri);
		}
		return factory.newSession(u);
	}
}
