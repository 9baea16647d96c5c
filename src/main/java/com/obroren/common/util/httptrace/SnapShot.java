/*
 * One captured response, holding a URL, a capture date, an HTTP status and, for status 200, a body
 * file name and character contents. Snapshots order by date, so sorted sets of them run oldest
 * first, and they are equal when URL, date, status and file path match. The written flag lets the
 * contents go out once across both writeContents variants.
 */
package com.obroren.common.util.httptrace;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;

public class SnapShot implements Comparable {
   private URL           url;
           private Date          date;
           private int           http_status;
   private static String base;
         private String          file;
         /**
          * Shared by every snapshot for toString and for parsing index dates.
          */
         private static DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
   private char[] contents;
   /**
    * Set after the first write; both writeContents methods do nothing once it is true.
    */
   private boolean written=false;
   
   /**
    * Builds a snapshot from index fields and keeps the file name only for status 200.
    */
   public SnapShot(String u, String d, int s, String f)  throws  MalformedURLException, ParseException {
      url=new URL(u);
      date= df.parse(d);
      http_status=s;
      if( isGood() ) {
        file=f;
      }
   }
   
   /**
    * A fresh capture stamped with the current time and status 200.
    */
   public SnapShot(URL url, String file, char[] contents ) {
      this.url=url;
                  this.date=new Date();
                  this.file=file;
                  this.http_status=HttpURLConnection.HTTP_OK;
                  this.contents=contents;
   }
   
   /**
    * A non-200 capture, with no file and no contents.
    */
   public SnapShot(URL url, int h_status) {
      this.url=url;
                  this.date=new Date();
                  this.http_status=h_status;
   }
   
   public String getURL() {
      return url.toString();
   }
   
   public boolean isGood() {
      return http_status== HttpURLConnection.HTTP_OK;
   }
   
         public int getStatus() {
      return http_status;
   }
   
   public String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("url="+url+",");
      sb.append("date="+df.format(date)+",");
      sb.append("status="+http_status+",");
      // Non-200 snapshots show no file.
      if(isGood())
      sb.append("file="+file);
      return sb.toString();
   }
   
   public synchronized char[] getContents() {
   return contents;
   }
   
   public synchronized void setContents(char[] ch) {
   contents = ch;
   }
   
   public synchronized void writeContents(PrintStream bw) throws IOException {
            if( !written ) {
         bw.println(contents);
                     written=true;
            }
   }
   
   public synchronized void writeContents() throws IOException {
            // Only the first call writes, and only for status 200 with a file name; an existing
            // file is overwritten.
            if( !written && isGood() && file != null ) {
                  PrintStream pr=new PrintStream(new BufferedOutputStream(new FileOutputStream(file)));
            writeContents(pr);
            pr.close();
                  written = true;
            }
   }
   
   public String getFile() {
      return file;
   }
   
         public boolean equals(Object o) {
                  if( o instanceof SnapShot ) {
               // Files match when both are null or both name the same path; non-200 snapshots have
               // a null file.
               return url.equals(((SnapShot)o).url) && date.equals(((SnapShot)o).date) && http_status== ((SnapShot)o).http_status  && (file == null ? ((SnapShot)o).file == null : ((SnapShot)o).file != null && (new File(file)).getAbsolutePath().equals((new File(((SnapShot)o).file)).getAbsolutePath()));
            }
            return false;
         }
         
         /**
          * Compares dates only, so a TreeSet of snapshots treats two with the same date as one
          * element.
          */
         public int compareTo(Object o) {
            SnapShot ss  = (SnapShot)o;
            return date.compareTo(ss.date);
         }
         
        public final  Date getDate() {
         return date;
         }
         
        /**
         * True only when this snapshot's date is strictly after d.
         */
        public boolean laterThan(Date d) {
        return d.compareTo(date)<0;
        }

}
