/*
 * Sends JSON-RPC messages as HTTP POSTs and parses each reply body into a JSON object. The nested
 * Factory, registered for "http" and "https", normalizes URIs that lack a host or port and stores
 * sessions in a static map keyed by URI; close removes the entry again. Each send builds a POST
 * carrying the serialized message and a socket timeout. doSendRecv then runs it on a lazily built
 * client, turns any non-200 status into an exception and always releases the connection. The host
 * request used to build clients is static, so every constructor call replaces it for all sessions
 * whose client does not exist yet.
 */
package org.sysanix.jsonrpc;

import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.util.HttpClientImplementation;
import com.obroren.hba.util.PropertyLoader;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpHost;
import org.apache.http.HttpResponse;
import org.apache.http.client.CredentialsProvider;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.impl.client.DefaultHttpRequestRetryHandler;
import org.apache.http.params.HttpConnectionParams;
import org.codehaus.jackson.JsonNode;
import org.codehaus.jackson.map.ObjectMapper;
import org.codehaus.jackson.node.ObjectNode;

public class HTTPSession implements Session {

    private static int clientTimeout = 10000;

    private static int retryCount = 1;

    private static int maxHostConnections = 5;

    private static final Log log = LogFactory.getLog(HTTPSession.class);

    protected URI uri;

    protected DefaultHttpClient client;

    private DefaultHttpClient httpclient = new DefaultHttpClient();

    private CredentialsProvider credsProvider;

    DiscoveryFacade facade = null;

    private static HostRequest hostReq;

    protected static Map<URI, Session> uriSessionMap = new HashMap<URI, Session>();

    static {
        // Read once at class load; absent keys fall back to the defaults, but a non-numeric value
        // makes parseInt throw and class initialization fail.
        Properties props = PropertyLoader
                .loadProperties("com.obroren.hba.transport.transport");
        clientTimeout = Integer.parseInt(props.getProperty(
                "transport.http.defaultConnectionTimeout", "10000"));
        retryCount = Integer
                .parseInt(props.getProperty("transport.http.retryCount", "1"));
        maxHostConnections = Integer.parseInt(props.getProperty(
                "transport.http.maxHostConnections", "5"));
        hostReq = null;
    }

    /**
     * The hostReq argument is not read; the shared static host request is taken from the GUI cache
     * instead.
     */
    public HTTPSession(URI uri, HostRequest hostReq) {
        this.uri = uri;
        GuiInfoCache cache = GuiInfoCache.getInstance();
        HTTPSession.hostReq = cache.getHostReq();
    }

    /**
     * The given timeout replaces the configured clientTimeout as the socket read timeout for this
     * request only.
     */
    @Override
    public ObjectNode sendAndReceive(ObjectNode message, ObjectMapper mapper,
            int timeoutInMillis) {
        HttpPost postMethod = initPostMethodRequestData(message, mapper,
                timeoutInMillis);
        log.debug("Send and receive with timeoutInMillis: " + timeoutInMillis);
        return doSendRecv(postMethod, mapper);
    }

    @Override
    public ObjectNode sendAndReceive(ObjectNode message, ObjectMapper mapper)
            throws AuthorizationFailureException, HTTPErrorStatusException {

        HttpPost postMethod = initPostMethodRequestData(message, mapper);
        return doSendRecv(postMethod, mapper);
    }

    /**
     * Callers must pass a POST built by one of the initPostMethodRequestData overloads, since its
     * entity and timeout are set there.
     */
    private ObjectNode doSendRecv(HttpPost postMethod, ObjectMapper mapper) {
        try {
            HttpHost targetHost = new HttpHost(uri.getHost(), uri.getPort(),
                    uri.getScheme());
            HttpResponse httpResp = http().execute(targetHost, postMethod);
            int statusCode = httpResp.getStatusLine().getStatusCode();
            String statusPharse = httpResp.getStatusLine().getReasonPhrase();
            // Only 200 counts as success; 401 becomes AuthorizationFailureException and any other
            // code, including other 2xx, becomes HTTPErrorStatusException, e.g. "HTTP Status - Not
            // Found (404)".
            if (statusCode != 200) {
                if (statusCode == 401) {
                    throw new AuthorizationFailureException("HTTP Status - "
                            + statusPharse + " (" + statusCode + ")");
                } else {
                    throw new HTTPErrorStatusException("HTTP Status - "
                            + statusPharse + " (" + statusCode + ")");
                }
            }
            // No charset is given, so the body is decoded with the platform default charset.
            BufferedReader reader = new BufferedReader(new InputStreamReader(
                    httpResp.getEntity().getContent()));
            JsonNode response = mapper.readTree(reader);
            // A reply that is a JSON array or scalar fails this cast with an uncaught
            // ClassCastException.
            return ObjectNode.class.cast(response);
        } catch (IOException e) {
            throw new HTTPErrorStatusException(e);
        } finally {
            // Runs on every path, including the status exceptions above, so the connection is
            // returned to the client.
            postMethod.releaseConnection();
        }
    }

    /**
     * Serialization failures are wrapped in ClientError, but an encoding failure is only logged
     * and the POST goes out with no entity.
     */
    private HttpPost initPostMethodRequestData(ObjectNode message,
            ObjectMapper mapper) {
        HttpPost postMethod = new HttpPost(uri);
        postMethod.addHeader("Content-Type", "text/plain");
        String messageStr = "";
        try {
            messageStr = mapper.writeValueAsString(message);
        } catch (Exception e) {
            throw new ClientError(e);
        }
        try {
            StringEntity requestEntity = new StringEntity(messageStr);
            postMethod.setEntity(requestEntity);
        } catch (UnsupportedEncodingException e) {
            log.error("Unsupporting Encoding", e);
        }
        // SO_TIMEOUT is the read timeout in milliseconds, here the configured value (default
        // 10000).
        postMethod.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT,
                new Integer(clientTimeout));

        httpclient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(
                retryCount, false));
        return postMethod;
    }

    private HttpPost initPostMethodRequestData(ObjectNode message,
            ObjectMapper mapper, int timeOutInMillis) {
        HttpPost postMethod = new HttpPost(uri.toString());
        postMethod.addHeader("Content-Type", "text/plain");
        String messageStr = "";
        try {
            messageStr = mapper.writeValueAsString(message);
        } catch (Exception e) {
            throw new ClientError(e);
        }
        try {
            StringEntity requestEntity = new StringEntity(messageStr);
            postMethod.setEntity(requestEntity);
        } catch (UnsupportedEncodingException e) {
            log.error("Unsupporting Encoding", e);
        }
        postMethod.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT,
                new Integer(timeOutInMillis));

        httpclient.setHttpRequestRetryHandler(new DefaultHttpRequestRetryHandler(
                retryCount, false));
        return postMethod;
    }

    /**
     * The next newSession call for this URI then creates a new session; the HTTP client itself is
     * left open.
     */
    @Override
    public void close() {
        if (uriSessionMap.get(uri) != null)
            uriSessionMap.remove(uri);
    }

    /**
     * Each scheme gets its own Factory, so their synchronized newSession methods do not lock each
     * other out while sharing the static map.
     */
    public static void register(TransportRegistry registry) {
        registry.registerTransport("http", new Factory());
        registry.registerTransport("https", new Factory());
    }

    /**
     * Must be set before the first send, because http() copies the provider only when it builds
     * the client.
     */
    public void setCredentialsProvider(CredentialsProvider credsProvider) {
        this.credsProvider = credsProvider;

    }

    /**
     * Built on first use from the static host request's address, port and credentials; a null host
     * request throws NullPointerException, and later changes do not reach an existing client.
     */
    DefaultHttpClient http() {
        if (client == null) {
            client = new HttpClientImplementation()
                    .getHttpClientWithHttpsSupport(hostReq.getIpAddress(),
                            hostReq.getPortNumber(), hostReq.getUserName(),
                            hostReq.getPassword());
            client.setCredentialsProvider(credsProvider);
        }
        return this.client;
    }

    static class Factory implements TransportRegistry.SessionFactory {

        public synchronized Session newSession(URI uri) {
            if ((uri.getHost() == null) || (uri.getPort() < 0)) {
                String uriString = uri.toString();

                String[] toks = uriString.split("://", 2);

                // Text with no colon after "://" keeps the original URI.
                if (toks.length > 1 && toks[1].indexOf(':') >= 0) {
                    String scheme = toks[0];

                    toks = toks[1].split(":", 2);
                    String host = toks[0];
                    try {
                        host = InetAddress.getByName(host).getHostAddress();
                    } catch (UnknownHostException e) {
                        // An unresolvable host keeps its name as written.
                        log.debug(null, e);
                    }

                    toks = toks[1].split("/", 2);
                    String port = toks[0];
                    String path = toks.length > 1 ? toks[1] : "";

                    try {
                        uri = new URI(scheme, null, host, Integer
                                .parseInt(port), "/" + path, null, null);
                        log.debug("New URI: " + uri);
                    } catch (NumberFormatException nfe) {
                        log.debug(null, nfe);
                    } catch (URISyntaxException e) {
                        log.debug(null, e);
                    }
                }
            }

            // A cached session for this URI is replaced by a new one, which is stored and
            // returned; a non-HTTPSession entry yields null.
            if (uriSessionMap.containsKey(uri)
                    && (uriSessionMap.get(uri) != null)) {

                Session sess = uriSessionMap.get(uri);
                if (sess instanceof HTTPSession) {
                    HTTPSession httpSess = (HTTPSession) sess;
                    if (uriSessionMap.get(uri) == null)
                        return httpSess;
                    else {
                        uriSessionMap.remove(uri);
                        sess = new HTTPSession(uri, hostReq);
                        uriSessionMap.put(uri, sess);
                        return sess;
                    }
                } else {
                    return null;
                }
            } else {

                // First request for this URI: create the session and record it for later lookups
                // and close.
                Session sess = new HTTPSession(uri, hostReq);
                uriSessionMap.put(uri, sess);
                return sess;
            }
        }
    }
}
