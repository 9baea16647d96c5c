/*
 * Uploads boot image files to a host agent over HTTP, either as multipart POSTs or as a single
 * authenticated PUT, and routes them through a proxy when GuiInfoCache held a proxy host request
 * at construction. The constructor loads transport properties into static fields shared by all
 * instances, so the last construction decides the scheme, service URL and default timeout. The PUT
 * path runs in three steps. The WWN overload builds a parameter map, the map overload formats the
 * query via formatParams and the URL via createUrlString, and the final overload sends the request
 * and turns non-200 replies into FileUploadException through processErrorAndThrowException. The
 * PUT in progress is kept in a field so abortUpload can cancel it.
 */
package com.obroren.hba.transport;

import com.obroren.efcm.util.StringUtil;
import com.obroren.hba.dataobj.HCMProxyHostRequest;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.exception.FileUploadException;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.util.HttpClientImplementation;
import com.obroren.hba.util.Inet6Util;
import com.obroren.hba.util.PropertyLoader;

import eu.medsea.mimeutil.MimeUtil;

import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.auth.AuthScope;
import org.apache.http.auth.AuthenticationException;
import org.apache.http.auth.UsernamePasswordCredentials;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.client.params.ClientPNames;
import org.apache.http.client.params.CookiePolicy;
import org.apache.http.entity.FileEntity;
import org.apache.http.entity.mime.MultipartEntity;
import org.apache.http.entity.mime.content.ContentBody;
import org.apache.http.entity.mime.content.FileBody;
import org.apache.http.entity.mime.content.StringBody;
import org.apache.http.impl.auth.BasicScheme;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.params.CoreProtocolPNames;
import org.apache.http.util.EntityUtils;

public class HttpFileUpload
{

  private static Log logger = LogFactory.getLog(HttpFileUpload.class);
  private static final String TMPERR_FILE = "./tmperr";
  /**
   * Default timeout in milliseconds, read from properties with a fallback of 60000. It is static,
   * so each constructor call overwrites it for every instance.
   */
  private static int clientTimeout;
  private static String serviceURL;
  private static String transportURIScheme;
  /**
   * The PUT in flight. The final uploadPutFile overload sets it at its start and clears it in its
   * finally block, and abortUpload reads it.
   */
  private HttpPut filePut;
  private HostRequest hostReq = null;
  /**
   * Fixed at construction: later changes to the cached proxy request do not switch an existing
   * instance between direct and proxy mode.
   */
  private boolean isProxyEnabled;
  private static String proxyTransportURIScheme;
  public final static String UNKNOWN_MIME_TYPE = "application/x-unknown-mime-type";

  public HttpFileUpload (HostRequest hostReq)
  {
    this.hostReq = hostReq;
    this.isProxyEnabled = GuiInfoCache.getHcmProxyHostReq () != null;
    Properties props = PropertyLoader.loadProperties ("com.obroren.hba.transport.transport");
    clientTimeout = Integer.parseInt (props.getProperty ("transport.http.fileupload.defaultConnectionTimeout", "60000"));
    transportURIScheme = props.getProperty ("transport.uri.scheme");
    proxyTransportURIScheme = props.getProperty ("proxy.transport.uri.scheme");
    // The direct agent and the proxy read their upload service path from different property keys.
    if (!isProxyEnabled)
      serviceURL = props.getProperty ("transport.http.fileupload.serviceURL");
    else
      serviceURL = props.getProperty ("proxy.fileupload.serviceURL");
  }

  /**
   * Posts each file as its own multipart request over one client and one HttpPost, and stops at
   * the first failure. A non-200 status throws FileUploadException and an IOException becomes
   * ConnectionFailureException, so later files are not sent. The clientTimeout parameter shadows
   * the static default and sets both the connect and socket timeouts.
   */
  public void uploadPostFile(File[] files, int clientTimeout) throws ConnectionFailureException, FileUploadException 
  {
    DefaultHttpClient client = new DefaultHttpClient();
    // Credentials are scoped to the agent address and port from the host request, so the client
    // offers them only to that host.
    client.getCredentialsProvider ().setCredentials (
      new AuthScope (this.hostReq.getIpAddress(), this.hostReq.getPortNumber()),
          new UsernamePasswordCredentials (this.hostReq.getUserName(), this.hostReq.getPassword()));

    HttpPost filePost = null;
    GenericTransportIF transportProvider = TransportFactory.createTransport (this.hostReq.getIpAddress(), this.hostReq.getPortNumber(),
        this.hostReq.getUserName(), this.hostReq.getPassword());
    client.getParams ().setParameter (CoreConnectionPNames.CONNECTION_TIMEOUT, clientTimeout);
    client.getParams ().setParameter (CoreConnectionPNames.SO_TIMEOUT, clientTimeout);
    // IPv6 literals are wrapped in brackets so the port separator is not read as part of the
    // address. Host and port come from the transport provider built from the same host request.
    if (Inet6Util.isAddressIPv6 (transportProvider.getAgentHost ()))
    {
          if (!isProxyEnabled)
            filePost = new HttpPost (transportURIScheme + "://[" + transportProvider.getAgentHost ().trim () + "]:"
                + transportProvider.getAgentPort () + serviceURL);
      else
        filePost = new HttpPost (proxyTransportURIScheme + "://[" + transportProvider.getAgentHost ().trim () + "]:"
            + transportProvider.getAgentPort () + serviceURL);
    }
        else
        {
          if (!isProxyEnabled)
          filePost = new HttpPost (transportURIScheme + "://"
                  + transportProvider.getAgentHost ().trim () + ":" + transportProvider.getAgentPort() + serviceURL);
      else
        filePost = new HttpPost (proxyTransportURIScheme + "://"
            + transportProvider.getAgentHost ().trim () + ":" + transportProvider.getAgentPort() + serviceURL);
        }
    // Expect: 100-continue lets the server refuse the request before the file body is sent.
    filePost.getParams().setBooleanParameter (CoreProtocolPNames.USE_EXPECT_CONTINUE, true);
    filePost.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, clientTimeout);

    //Iterate to upload multiple files
    for (File f: files)
    {
      try
      {
        ApplicationLog.log (LogSeverity.INFO, "Updating boot image: " + f.getName ());
        //Execute file upload
        LinkedHashMap<String,ContentBody> parts = new LinkedHashMap<String,ContentBody>();
        parts.put ("param_name", new StringBody ("value"));
        parts.put (f.getName(), new FileBody(f));
        MultipartEntity entity = new MultipartEntity();
        for (Map.Entry<String, ContentBody> part : parts.entrySet())
          entity.addPart (part.getKey(), part.getValue());
        // The same HttpPost is reused for every file, so its entity is replaced on each pass.
        filePost.setEntity (entity);
        filePost.getParams().setParameter(ClientPNames.COOKIE_POLICY, CookiePolicy.IGNORE_COOKIES);
        HttpResponse httpResp = client.execute(filePost);
        //Get status code and process accordingly
        int status = httpResp.getStatusLine().getStatusCode();
        if (status == 200)
          ApplicationLog.log (LogSeverity.INFO, "Update complete");
        else
        {
          String statusText = httpResp.getStatusLine().getReasonPhrase();
          StringBuilder logString = new StringBuilder ();
          logString.append ("Update failed");
          if (!StringUtil.isStringEmpty (statusText))
          {
            logString.append (", response = ");
            logString.append (statusText);
          }
          ApplicationLog.log (LogSeverity.MAJOR, logString.toString ());
          throw new FileUploadException (statusText);
        }
      }
      catch (IOException e)
      {
        throw new ConnectionFailureException (e);
      }
      finally
      {
        // Returns the connection after each file, before the next pass executes the same request
        // again.
        if (filePost != null)
          filePost.releaseConnection();
      }
    }
  }
  public void uploadPostFile(File[] files) throws ConnectionFailureException, FileUploadException 
  {
    uploadPostFile( files, clientTimeout); 
  }
  
  /**
   * Sends one file by PUT to serviceUrl with params as the query string. With a proxy, the agent
   * address, port, user and password are appended as extra query parameters and the URL targets
   * the proxy host; otherwise the URL targets the agent directly. Basic credentials come from the
   * transport provider. An encoding failure becomes FileUploadException.
   */
  public void uploadPutFile (File file, String serviceUrl, Map<String, List<String>> params, int httpTimeoutValue) throws FileUploadException
  {
    String agent, user, password;
    int agentPort;
    agent = this.hostReq.getIpAddress();
    agentPort = this.hostReq.getPortNumber();
    user = this.hostReq.getUserName();
    password = this.hostReq.getPassword();

    GenericTransportIF transportProvider = TransportFactory.createTransport (agent, agentPort, user, password);
    String formattedParams = "";
    try
    {
      formattedParams = formatParams (params);
    if (isProxyEnabled)
    {
      StringBuilder paramBuilder = new StringBuilder (formattedParams);
      paramBuilder.append ("&agentIp=" + URLEncoder.encode (hostReq.getIpAddress (), "UTF-8"));
      paramBuilder.append ("&agentPort=" + URLEncoder.encode (""+hostReq.getPortNumber (), "UTF-8"));
      paramBuilder.append ("&user=" + URLEncoder.encode (hostReq.getUserName (), "UTF-8"));
      paramBuilder.append ("&passwd=" + URLEncoder.encode (hostReq.getPassword (), "UTF-8"));
      formattedParams = paramBuilder.toString ();
    }
    String completeUrlStr = "";
    if (isProxyEnabled)
    {
      HCMProxyHostRequest proxyHost = GuiInfoCache.getHcmProxyHostReq ();
      completeUrlStr = createUrlString (proxyHost.getIpAddress (), proxyHost.getPortNumber (), file, serviceUrl, formattedParams);
    } else
    {
      completeUrlStr = createUrlString (agent, agentPort, file, serviceUrl, formattedParams);
    }
    uploadPutFile (transportProvider.getPrincipalUser (), transportProvider.getPassword (), completeUrlStr, file, httpTimeoutValue);
    }
    catch (UnsupportedEncodingException e)
    {
      throw new FileUploadException (e);
    }
  }
  
  /**
   * Uses the static default timeout loaded by the constructor.
   */
  public void uploadPutFile (File file, String[] hbaWwns) throws FileUploadException
  {
    uploadPutFile(file, hbaWwns, clientTimeout);
  }
  
  /**
   * upload Boot image file
   * @param file
   * @param hbaWwns adapter WWNs
   * @param httpTimeoutValue http timeout value for uploading boot images
   * @throws FileUploadException
   */
  public void uploadPutFile (File file, String[] hbaWwns, int httpTimeoutValue) throws FileUploadException
  {
    // Rejects the call before any network work, so no upload is sent without at least one adapter.
    if (hbaWwns == null || hbaWwns.length == 0)
    {
      logger.debug ("HBA WWNs parameter is null or empty");
      throw new FileUploadException("No Adapters Found");
    }
    
    // All WWNs collect under one key, e.g. abc and def become AdapterWWN -> [abc, def], which
    // formatParams turns into AdapterWWN=abc&AdapterWWN=def.
    Map <String, List <String>> paramsMap = new HashMap <String, List <String>> ();
    String adapterWwnKey  = "AdapterWWN";
    List<String> values;
    for (String wwnValue : hbaWwns)
    {
      values = paramsMap.get(adapterWwnKey);
      if (values == null)
      {
        values = new ArrayList<String>();
        paramsMap.put(adapterWwnKey, values);
      }
      values.add(wwnValue);
    }
    
    ApplicationLog.log (LogSeverity.INFO, "Updating boot image: " + file.getName ());

    // Passes the static serviceURL, which createUrlString follows with the encoded file name.
    uploadPutFile (file, serviceURL, paramsMap, httpTimeoutValue);
  }
 
  /**
   * Sends the file as a raw PUT body with a Basic Authorization header already attached, then maps
   * the response: 200 logs success and any other status goes through
   * processErrorAndThrowException. The request stays in filePut for the whole call so abortUpload
   * can cancel it.
   */
  public void uploadPutFile (String principalUser, String password, String completeUrlString, File file, int httpTimeoutValue) throws FileUploadException
  {

    filePut = new HttpPut(completeUrlString);
    // Only the part before '?' is logged, which keeps query parameters out of the debug log; with
    // no '?' the whole URL is logged.
    int queryStart = completeUrlString.indexOf ('?');
    logger.debug("File upload url: " + (queryStart >= 0 ? completeUrlString.substring (0, queryStart) : completeUrlString));

    try
    {
      logger.debug("Uploading the file: "+ file.getName());
      UsernamePasswordCredentials credentials = new UsernamePasswordCredentials (principalUser, password);
      BasicScheme scheme = new BasicScheme();
      Header authorizationHeader = null;
      try
      {
        // Building the header here sends credentials on the first request rather than waiting for
        // a 401 challenge.
        authorizationHeader = scheme.authenticate (credentials, filePut);
      }
      catch (AuthenticationException e)
      {
        logger.debug("Error adding authorization header for HTTP PUT request: "+e.getMessage());
        throw new FileUploadException(e.getMessage());
      }
      filePut.addHeader (authorizationHeader);

      //Execute file upload
      PrintStream err = new PrintStream (TMPERR_FILE);
      // The console streams are saved and pointed at the temporary file during the MimeUtil
      // lookup, then restored before anything else runs.
      PrintStream oldOut = System.out;
      PrintStream oldErr = System.err;
      System.setErr(err);
      System.setOut(err);
      //Console output of the mime type lookup goes to the temporary file
      MimeUtil.getMimeTypes (file);
      String mimeTypeStr = "application/octet-stream";
      System.setErr(oldErr);
      System.setOut(oldOut);
      //Cleanup temporary error file
      File errFile = new File(TMPERR_FILE);
      if (errFile.exists())
      {
        errFile.delete();
      }
      logger.debug ("File: " + file.getName () + " mimeType: " + mimeTypeStr);
      FileEntity fileEntity = new FileEntity(file, mimeTypeStr);
      filePut.setEntity(fileEntity);
      filePut.getParams().setParameter (ClientPNames.COOKIE_POLICY, CookiePolicy.IGNORE_COOKIES);
      HttpClient client = getHttpClient(principalUser, password, httpTimeoutValue);
      HttpResponse httpResp = client.execute(filePut);
      //Get status code and process accordingly
      int status = httpResp.getStatusLine().getStatusCode();
      String statusReasonPharse = httpResp.getStatusLine().getReasonPhrase();
      if (status == 200)
      {
        ApplicationLog.log (LogSeverity.INFO, "Update complete");
        logger.debug("Update complete");
      } else
      {
        // Passes the response body, or an empty string when the response has none, so a
        // server-side message can become the exception text.
        processErrorAndThrowException (statusReasonPharse, httpResp.getEntity() != null ? EntityUtils.toString(httpResp.getEntity()) : "");
      }
    } catch (IOException e)
    {
      // The deepest cause in the chain supplies the message. For example, an IOException wrapping
      // A wrapping B reports B's message, and an IOException with no cause reports its own.
      Throwable t;
      /*
       * recursively unwrap to the causing exception
       */
      t = e.getCause();
      while (t != null)
      {
        Throwable t2 = t.getCause();
        if (t2 != null)
        {
          t = t2;
        } else
        {
          break;
        }
      }
      if (t == null)
      {
        t = e;
      }
      // An aborted request ends here without an exception, so a cancelled upload returns normally
      // to the caller.
      if (filePut != null && !filePut.isAborted())
      {
        throw new FileUploadException(t.getMessage());
      }
    } finally
    {
      // Clearing the field after release means abortUpload does nothing once this call has
      // finished.
      if (filePut != null)
      {
        filePut.releaseConnection();
        filePut = null;
      }
    }
  }
  /**
   * Abort the firmware upload operation
   */
  public void abortUpload()
  {
    // Does nothing when no PUT is running or it was already aborted. Aborting makes the running
    // execute fail with an IOException, which the upload method then treats as a cancel.
    if (filePut != null && !filePut.isAborted ())
    {
      filePut.abort ();
    }
  }
  /**
   * @param statusReasonPharse
   * @param responseBodyString
   * @throws FileUploadException
   */
  private void processErrorAndThrowException (String statusReasonPharse, String responseBodyString)
      throws FileUploadException
  {
    StringBuilder logString = new StringBuilder();
    logString.append("Update failed");
    if (!StringUtil.isStringEmpty(statusReasonPharse))
    {
      logString.append(", response = ");
      logString.append(statusReasonPharse);
    }
    if (!StringUtil.isStringEmpty(responseBodyString))
    {
      logString.append(" - ");
      logString.append(responseBodyString);
    }
    ApplicationLog.log(LogSeverity.MAJOR, logString.toString());
    logger.debug(logString.toString());
    // When the body carries a server exception trace, only the text after the first
    // FileUploadException marker, up to the end of that line, is kept. For example, the body
    // x.FileUploadException: bad image followed by a newline and at y yields ": bad image".
    // Otherwise the whole body becomes the message.
    if (responseBodyString.contains("FileUploadException"))
    {
      String[] tokens = responseBodyString.split("FileUploadException", 2);
      String tok = tokens[1];
      logger.debug("tokens: " + Arrays.toString(tokens));
      if (tok != null)
      {
        String[] mtokens = tok.split("\n", 2);
        logger.debug("tokens: " + Arrays.toString(mtokens));
        responseBodyString = mtokens[0];
      }
    }
    logger.trace("File upload exception message: " + responseBodyString);
    throw new FileUploadException(responseBodyString);
  }
  /**
   * @param params
   * @return a query parameter string correctly formatted for http
   * @throws UnsupportedEncodingException
   */
  private String formatParams (Map <String, List <String>> params)  throws UnsupportedEncodingException
  {
    // Joins params as key=value pairs separated by '&', with values UTF-8 encoded and keys left as
    // they are; a key with an empty list appears alone. For example, AdapterWWN:[abc,def] and
    // flag:[] give AdapterWWN=abc&AdapterWWN=def&flag, in the map's iteration order. An empty map
    // gives an empty string.
    StringBuilder paramBuilder = new StringBuilder ();
    boolean notAFirstTime = false;
    Iterator <String> ite = params.keySet ().iterator ();
    while (ite.hasNext ())
    {
      String key = ite.next ();
      List <String> values = params.get (key);
      // The separator goes before every key but the first, so the result never starts or ends with
      // '&'.
      if (notAFirstTime)
      {
        paramBuilder.append ("&");
      }
      if (values.isEmpty ())
      {
        paramBuilder.append (key);
        /*
         * param with no value. No need to add a & at the end
         */
      } else
      {
        int size = values.size ();
        int lastIndex = size - 1;
        for (int i = 0; i < size; i++)
        {
          paramBuilder.append (key);
          paramBuilder.append ("=");
          paramBuilder.append (URLEncoder.encode (values.get (i), "UTF-8"));
          if (i != lastIndex)
          {
            paramBuilder.append ("&");
          }
        }
      }
      notAFirstTime = true;
    }
    return paramBuilder.toString ();
  }
  /**
   * @param agent
   * @param agentPort
   * @param file
   * @param serviceUrl
   * @param paramsStr
   * @return the complete upload url
   * @throws UnsupportedEncodingException
   */
  private String createUrlString (String agent, int agentPort, File file, String serviceUrl, String paramsStr)
      throws UnsupportedEncodingException
  {
    StringBuilder urlBuilder = new StringBuilder ();
    if (this.isProxyEnabled)
    {
      HCMProxyHostRequest hcmProxyHostReq = GuiInfoCache.getHcmProxyHostReq ();
      // With a proxy, the scheme comes from the cached proxy request when one is present, and
      // falls back to the proxy property if the cache no longer holds one.
      if (hcmProxyHostReq != null)
      {
        String protoScheme = hcmProxyHostReq.getProtoScheme ();
        urlBuilder.append (protoScheme);
      } else
      {
        urlBuilder.append (proxyTransportURIScheme);
      }
    } else
    {
      urlBuilder.append (transportURIScheme);
    }
    if (Inet6Util.isAddressIPv6 (agent))
    {
      urlBuilder.append ("://[");
      urlBuilder.append (agent.trim());
      urlBuilder.append ("]:");
    } else
    {
      urlBuilder.append ("://");
      urlBuilder.append (agent.trim());
      urlBuilder.append (":");
    }
    urlBuilder.append (agentPort);
    urlBuilder.append (serviceUrl);
    // The file name is appended with no separator, so serviceUrl must supply any trailing slash;
    // '?' is added even when paramsStr is empty.
    urlBuilder.append (URLEncoder.encode (file.getName (), "UTF-8"));
    urlBuilder.append ("?");
    urlBuilder.append (paramsStr);
    return urlBuilder.toString ();
  }
  /**
   * @param principalUser
   * @param password
   * @param httpTimeoutValue
   * @return an http client with https support
   */
  private HttpClient getHttpClient (String principalUser, String password, int httpTimeoutValue)
  {
    // The client comes from HttpClientImplementation using the agent address from the host
    // request, even when the URL targets a proxy; only the socket timeout is applied here.
    DefaultHttpClient httpClient = new DefaultHttpClient ();
    HttpClientImplementation httpClientImp = new HttpClientImplementation ();
    httpClient = httpClientImp.getHttpClientWithHttpsSupport(this.hostReq.getIpAddress (), this.hostReq.getPortNumber (), principalUser, password);
    httpClient.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT, httpTimeoutValue);
    return httpClient;
  }
  /**
   * The main method
   */
  public static void main (String[] args)
  {
    //Upload post files
    File[] files = {new File ("lib/common.jar")};
    try
    {
      // Runs both upload paths by hand against the cached host request. The PUT passes a timeout
      // of 0, which HttpClient treats as no socket timeout.
      HttpFileUpload transport = new HttpFileUpload (GuiInfoCache.getInstance ().getHostReq ());
      transport.uploadPostFile(files);
    } catch (ConnectionFailureException e)
    {
      logger.debug(null, e);
    } catch (FileUploadException e)
    {
      logger.debug(null, e);
    }
    //Upload put file
    try
    {
      String[] hbas = {"abc", "def"};
      HttpFileUpload transport = new HttpFileUpload (GuiInfoCache.getInstance ().getHostReq ());
      transport.uploadPutFile (files[0],hbas, 0);
    } catch (FileUploadException e)
    {
      logger.debug(null, e);
    }
  }
}
