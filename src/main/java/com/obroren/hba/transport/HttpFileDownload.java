/*
 * Downloads the agent's support-save archive over HTTP(S) into a local folder. It fetches from the
 * agent directly, or through the HCM proxy when GuiInfoCache holds a proxy host request. The
 * constructor reads URI schemes and the service path from the transport properties and creates a
 * transport for the host. The public methods build a service URL from that transport's host, port
 * and credentials. getAgentSupportSave then fetches the URL and writes the response body to a file
 * whose name depends on the cached host's OS type.
 */
package com.obroren.hba.transport;

import com.obroren.hba.dataobj.HCMProxyHostRequest;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.util.HttpClientImplementation;
import com.obroren.hba.util.Inet6Util;
import com.obroren.hba.util.PropertyLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLEncoder;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.HttpException;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;

/**
 * 
 * Provides a way to download support save file from the agent.
 *
 */
public class HttpFileDownload {

    /**
     * Socket read timeout in milliseconds. The static block replaces this 10000 with the
     * transport.http.download.defaultConnectionTimeout property, or with 300000 when the property
     * is absent; a non-numeric value makes class initialization fail.
     */
    private static int clientTimeout = 10000;
    /**
     * Fixed once per instance, before the constructor body runs. The constructor's choice of
     * service path and the later URL building therefore both see the same mode.
     */
    private boolean isProxyEnabled = (GuiInfoCache.getHcmProxyHostReq() == null) ? false : true;
    private String supportSaveServiceURL = null;
    private GenericTransportIF transportProvider = null;
    private String transportURIScheme = null;
    private String proxyTransportURIScheme = null;
    private DefaultHttpClient client = new DefaultHttpClient();

    private static final Log log;

    static {
        Properties props = PropertyLoader.loadProperties("com.obroren.hba.transport.transport");
        clientTimeout =
                Integer.parseInt(props.getProperty("transport.http.download.defaultConnectionTimeout", "300000"));
        log = LogFactory.getLog(HttpFileDownload.class);
    }

    /**
     * The service path has no default, so the property for the active mode must be present. The
     * transport gets only the request's address, port and credentials; contact and protocol are
     * passed later to getAgentSupportSaveArchive.
     */
    public HttpFileDownload(final HostRequest hostReq) {
        Properties props = PropertyLoader.loadProperties("com.obroren.hba.transport.transport");
        transportURIScheme = props.getProperty("transport.uri.scheme", "https");
        proxyTransportURIScheme = props.getProperty("proxy.transport.uri.scheme", "http");
        if (!isProxyEnabled) {
            supportSaveServiceURL = props.getProperty("transport.http.supportsave.serviceURL");
        } else {
            supportSaveServiceURL = props.getProperty("proxy.supportsave.serviceURL");
        }
        
        transportProvider =
                TransportFactory.createTransport(hostReq.getIpAddress(), hostReq.getPortNumber(), hostReq.getUserName(),
                        hostReq.getPassword());
    }

    /**
     * Runs a direct or proxied download for the currently cached host request into a fixed folder,
     * with contact and protocol both 0.
     */
    public static void main(String[] args) throws HttpException, IOException {
        (new HttpFileDownload(GuiInfoCache.getInstance().getHostReq()))
                .getAgentSupportSaveArchive("C:/Downloads/", 0, 0);
    }

    public File getAgentSupportSaveArchive(String pathToSaveFile, int contact, int protocol) throws HttpException,
            IOException {
    	
    	String serviceURL = "";
    	StringBuilder sb = new StringBuilder();
        if (isProxyEnabled) {
            // Build the HostRequest using host info that stored already
        	HostRequest hostReq = new HostRequest(transportProvider.getAgentHost(), contact,
                    protocol, transportProvider.getAgentPort(), transportProvider.getPrincipalUser(),
                    transportProvider.getPassword());
        	
        	sb.append("?agentIp=" + URLEncoder.encode(hostReq.getIpAddress(),"UTF-8"));
            sb.append("&agentPort=" + URLEncoder.encode(hostReq.getPortNumber()+"","UTF-8"));
            sb.append("&user=" + URLEncoder.encode(hostReq.getUserName(), "UTF-8"));
            sb.append("&passwd=" + URLEncoder.encode(hostReq.getPassword(),"UTF-8"));
        }
        

        HCMProxyHostRequest proxyHost = GuiInfoCache.getHcmProxyHostReq();
        
        if (Inet6Util.isAddressIPv6(transportProvider.getAgentHost())) {
            if (!isProxyEnabled) {
                serviceURL =
                        transportURIScheme + "://[" + transportProvider.getAgentHost() + "]:"
                                + transportProvider.getAgentPort() + supportSaveServiceURL; 
            } else {
                serviceURL =
                        proxyHost.getProtoScheme() + "://[" + proxyHost.getIpAddress() + "]:"
                                + (proxyHost.getPortNumber()) + supportSaveServiceURL + sb.toString();
                
            }
        } else {// non IPv6
            if (!isProxyEnabled) {
                serviceURL =
                        transportURIScheme + "://" + transportProvider.getAgentHost() + ":"
                                + transportProvider.getAgentPort() + supportSaveServiceURL;
            } else {
                serviceURL =
                        proxyHost.getProtoScheme() + "://" + proxyHost.getIpAddress() + ":"
                                + proxyHost.getPortNumber() + supportSaveServiceURL + sb.toString();
            }
        }

        return getAgentSupportSave(pathToSaveFile, serviceURL);
    }

    /**
     * Always builds a direct URL to the agent, whatever the proxy mode. The port WWN is appended
     * as the port query parameter without URL encoding.
     */
    public File getAgentSupportSaveArchiveOnPort(String pathToSaveFile, String portWwn) throws HttpException,
            IOException {
        String serviceURL = "";
        if (Inet6Util.isAddressIPv6(transportProvider.getAgentHost())) {
            serviceURL =
                    transportURIScheme + "://[" + transportProvider.getAgentHost() + "]:"
                            + transportProvider.getAgentPort() + supportSaveServiceURL + "?port=" + portWwn;
        } else {
            serviceURL =
                    transportURIScheme + "://" + transportProvider.getAgentHost() + ":"
                            + transportProvider.getAgentPort() + supportSaveServiceURL + "?port=" + portWwn;
        }
        return getAgentSupportSave(pathToSaveFile, serviceURL);
    }

    /**
     * Each call builds a new HTTPS-capable client from the agent's host, port and credentials and
     * stores it in the client field.
     */
    private File getAgentSupportSave(String pathToSaveFile, String serviceURL) throws IOException, HttpException,
            FileNotFoundException {
        HttpClientImplementation httpClient = new HttpClientImplementation();
        client =
                httpClient.getHttpClientWithHttpsSupport(transportProvider.getAgentHost(),
                        transportProvider.getAgentPort(), transportProvider.getPrincipalUser(),
                        transportProvider.getPassword());

        HttpGet httpGet = new HttpGet(serviceURL);

        // mask the password query parameter before logging
        log.debug("serviceURL: " + serviceURL.replaceAll("passwd=[^&]*", "passwd=****"));

        FileOutputStream out = null;
        try {
            httpGet.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, clientTimeout);

            HttpResponse httpResponse = client.execute(httpGet);

            // A trailing slash is added after trimming, so "C:/Downloads " becomes "C:/Downloads/"
            // before the file name is appended. An existing file with that name is overwritten.
            if (!pathToSaveFile.trim().endsWith("/")) {
                pathToSaveFile = pathToSaveFile.trim() + "/";
            }
            String agentSupFile = getAgentSupportSaveFileName();
            File f = new File(pathToSaveFile + agentSupFile);
            out = new FileOutputStream(f);

            // Copies the body one byte at a time until read returns -1.
            InputStream in = httpResponse.getEntity().getContent();
            int data;
            while ((data = in.read()) != -1) {
                out.write(data);
            }
            return f;
        } finally {
            // Releasing the request frees its connection even when writing fails; the output file
            // is closed only if it was opened.
            httpGet.releaseConnection();
            if (out != null) {
                out.close();
            }
        }
    }

    /**
     * @return the agent support save file name, extension
     *         depends on OS. If OS is VMWare ESX 4 then we need to download tar.gz
     *         for other OS zip.
     */
    private String getAgentSupportSaveFileName() {
        // For example, the OS type "VMware ESX 4.1" lowercases to "vmware esx 4.1" and gives the
        // tar.gz name. "VMware ESXi 5.0", or no cached host, keeps the zip name.
        String supFileName = "agentSupportSave.zip";
        if (GuiInfoCache.getInstance().getHost() != null) {
            String osType = GuiInfoCache.getInstance().getHost().getHostData().getOsType();
            if (osType != null) {
                osType = osType.toLowerCase();
                if (osType.contains("vmware")) {
                    if (osType.contains("esx 4."))
                        supFileName = "agentSupportSave.tar.gz";
                }
            }
        }
        return supFileName;
    }
}
