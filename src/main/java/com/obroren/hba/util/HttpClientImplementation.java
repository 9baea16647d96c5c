package com.obroren.hba.util;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.conn.scheme.Scheme;
import org.apache.http.conn.ssl.SSLSocketFactory;
import org.apache.http.conn.ssl.TrustSelfSignedStrategy;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.conn.PoolingClientConnectionManager;

/**
 * Builds the HTTP(S) client used to reach the agent: it answers the agent's authentication
 * challenge with the agent's user and password, and accepts the agent's self-signed certificate.
 */
public class HttpClientImplementation {

    private static final Log log = LogFactory.getLog(HttpClientImplementation.class);

    /**
     * @param ip
     *            agent address
     * @param port
     *            agent port
     * @param user
     *            agent user; no credentials are set when it is null
     * @param password
     *            agent password
     * @return a client for http and https requests to the agent
     */
    public DefaultHttpClient getHttpClientWithHttpsSupport(String ip, int port, String user, String password) {
        // pooled, as one session serves the polling threads and the event thread at once
        DefaultHttpClient client = new DefaultHttpClient(new PoolingClientConnectionManager());
        try {
            // The agent's certificate is self-signed and names no fixed host.
            SSLSocketFactory sslFactory = new SSLSocketFactory(new TrustSelfSignedStrategy(),
                    SSLSocketFactory.ALLOW_ALL_HOSTNAME_VERIFIER);
            // Replaces the default https handling, but only for this port.
            client.getConnectionManager().getSchemeRegistry().register(new Scheme("https", port, sslFactory));
        } catch (Exception e) {
            // The client is still returned; https then uses the default handling.
            log.error("Could not set up https support", e);
        }
        if (user != null) {
            // The credentials are answered only to this address and port, for any realm.
            client.getCredentialsProvider().setCredentials(new AuthScope(ip, port),
                    new UsernamePasswordCredentials(user, password));
        }
        return client;
    }
}
