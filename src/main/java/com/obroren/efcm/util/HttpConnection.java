/*
 * Checks whether a web URL is reachable by opening a stream to it on a background thread. One poll
 * object per URL is cached in a shared map, so each URL is probed at most once per process, and
 * callers choose how long to wait for the answer. The class also posts form-encoded properties to
 * a URL and reads the reply as a properties document, returning its integer "status". The main
 * method writes 1 or 0 to a file depending on whether the default site is reachable.
 */
package com.obroren.efcm.util;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

public class HttpConnection
{


   public static String WEB_URL = "http://www.vendor-site.example/";
   public static String IBM_REGISTRATION_URL = "http://www.vendor-site.example/cgi-bin/sendkey_extend_app_ibm.pl";
   public static String MAUI_REGISTRATION_URL = "http://www.vendor-site.example/cgi-bin/sendkey_extend_app_maui.pl";
   public static String REGISTRATION_URL = "http://www.vendor-site.example/sanav/DownReplyApp";
   public static int CONNECTION_NOT_POLLED = 0;
   public static int CONNECTION_POLL_PENDING = 1;
   public static int CONNECTION_NOT_AVAILABLE = 2;
   public static int CONNECTION_AVAILABLE = 3;
   /**
    * Maps each URL string to its HttpPing; reads and inserts happen only while holding this map's
    * lock.
    */
   private static HashMap s_connectionStatus = new HashMap();

   /**
    * Milliseconds that isConnectionAvailable waits for a probe before treating the site as
    * unreachable.
    */
   private static int DEFAULT_CONNECTION_POLL_TIMEOUT = 10000;

   static class HttpPing implements Runnable
   {
      /**
       * Moves from NOT_POLLED to POLL_PENDING when the probe thread starts, then to AVAILABLE or
       * NOT_AVAILABLE; it never returns to NOT_POLLED.
       */
      int m_status = CONNECTION_NOT_POLLED;
      String m_webUrl;

      HttpPing(String webUrl)
      {
         m_webUrl = webUrl;
      }

      /**
       * The first call starts the probe. A timeout of -1 waits until the probe reports, a positive
       * value waits up to that many milliseconds, and 0 or any other negative value returns the
       * current status at once. For example, a 0 timeout on a first call returns POLL_PENDING.
       */
      public synchronized int getStatus(int timeout)
      {
         if (m_status == CONNECTION_NOT_POLLED)
         {
            Thread thread = new Thread(this, "HttpPing " + m_webUrl);
            thread.start();
            // The probe thread cannot publish its result before this assignment, because it needs
            // this monitor, which is held until wait() or return.
            m_status = CONNECTION_POLL_PENDING;
         }

         if (m_status == CONNECTION_POLL_PENDING && (timeout == -1 || timeout > 0))
         {
            try
            {
               // a timeout of -1 waits without limit
               wait(timeout == -1 ? 0 : timeout);
               // If the wait ended while still pending, the timeout has elapsed. The probe keeps
               // running and may later overwrite this with AVAILABLE, so later calls can give a
               // different answer.
               if (m_status == CONNECTION_POLL_PENDING)
                  m_status = CONNECTION_NOT_AVAILABLE;
            } catch (InterruptedException ie)
            {
               m_status = CONNECTION_NOT_AVAILABLE;
            }
         }
         return m_status;
      }

      /**
       * Reachability means only that the URL parses and a stream opens; any exception counts as
       * unavailable.
       */
      public void run()
      {
         long time = 0;
         int status;
         try
         {
            time = System.currentTimeMillis();
            URL url = new URL(m_webUrl);
            url.openStream();
            status = CONNECTION_AVAILABLE;
         } catch (Exception e)
         {
            status = CONNECTION_NOT_AVAILABLE;
         }

         // Publishes the result under the same monitor that getStatus waits on and wakes every
         // waiting caller.
         synchronized (HttpPing.this)
         {
            m_status = status;
            notifyAll();
         }
      }
   }

   /**
    * The poll object is created under the map lock, but getStatus is called after that lock is
    * released, so a long wait on one URL does not block lookups of other URLs.
    */
   public static int getConnectionAvailability(String webUrl, int timeout)
   {
      HttpPing status;
      synchronized (s_connectionStatus)
      {
         status = (HttpPing) s_connectionStatus.get(webUrl);
         if (status == null)
         {
            status = new HttpPing(webUrl);
            s_connectionStatus.put(webUrl, status);
         }
      }
      return status.getStatus(timeout);
   }

   public static void startConnectionPoll()
   {
      // A zero timeout starts the probe without waiting, so a later isConnectionAvailable call may
      // find the result ready.
      getConnectionAvailability(WEB_URL, 0);
   }

   public static boolean isConnectionAvailable()
   {
      // Returns false both when the probe failed and when it had not finished within the 10000 ms
      // wait.
      return getConnectionAvailability(WEB_URL, DEFAULT_CONNECTION_POLL_TIMEOUT) == CONNECTION_AVAILABLE;
   }

   /**
    * Encode a properties object for an HTTP Post.
    * @param props Properties object.
    * @return encoded String to be passed into the output stream of a URLConnection.
    */
   private static String encodeForHttpPost(Properties props)
   {
      if (props == null) return null;
      StringBuffer sb = new StringBuffer(128);
      // Keys come from the Properties hashtable enumeration, so pair order is not insertion order;
      // for example {a=1, b=x y} may encode as "b=x+y&a=1".
      Enumeration keys = props.keys();
      while (keys.hasMoreElements())
      {
         String key = (String) keys.nextElement();
         String value = props.getProperty(key);
         sb.append(URLEncoder.encode(key));
         sb.append('=');
         sb.append(URLEncoder.encode(value));
         if (keys.hasMoreElements()) sb.append('&');
      }
      return sb.toString();
   }

   public static int httpPostToHome(Properties postParameters)
   {
      postParameters.getProperty("type");
      // Adds the version entry to the caller's Properties object itself before posting.
      postParameters.setProperty("version", "53");
      return httpPost(REGISTRATION_URL, postParameters);
   }

   /**
    * Do an HTTP POST to a URL and read the response as a properties object.
    * Return its "status" value, -1 if an exception is thrown.
    */
   public static int httpPost(String webUrl, Properties postParameters)
   {
      // Returns -1 without opening a connection.
      if (webUrl == null || postParameters == null) return -1;
      try
      {
         String postString = encodeForHttpPost(postParameters);
         URL url = new URL(webUrl);
         HttpURLConnection con = (HttpURLConnection) url.openConnection();
         // Once a body is written through the output stream, the request is sent as a POST rather
         // than a GET.
         con.setDoOutput(true);
         PrintWriter writer = new PrintWriter(con.getOutputStream());
         writer.print(postString);
         // Closing the writer flushes and ends the request body before the response is read.
         writer.close();
         Properties props = new Properties();
         props.load(con.getInputStream());
         String status = props.getProperty("status");
         // A missing or non-numeric "status" makes parseInt throw, which is caught below and
         // turned into -1.
         return Integer.parseInt(status);
      } catch (Exception e)
      {
         // Every failure, including a connection error or an HTTP error response raised by
         // getInputStream, collapses to -1.
         return -1;
      }
   }

   /**
    * Writes "1" or "0" to ConnectivityResult.dat in the working directory and ignores I/O errors.
    * System.exit ends the process even if a probe thread is still blocked after the timeout.
    */
   public static void main(String[] args)
   {
      try
      {
         PrintStream os = new PrintStream(new FileOutputStream("ConnectivityResult.dat"));
         boolean available = HttpConnection.isConnectionAvailable();
         if (available)
            os.println("1");
         else
            os.println("0");
         os.close();
      } catch (IOException ex)
      {
      }
      System.exit(0);
   }
}
