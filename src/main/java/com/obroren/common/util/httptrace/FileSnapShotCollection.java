/*
 * Stores captures under a base directory, with each snapshot body in its own file and an index
 * file, snapshot.properties, that lists date;url;status;file for each snapshot. genProperties
 * writes the index and the bodies, and readProps loads an index back into the collection. setBase
 * must come first, because base starts null and every file name and path is built by prefixing it.
 */
package com.obroren.common.util.httptrace;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.text.ParseException;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

public class FileSnapShotCollection extends SnapShotCollection {
   public static final String PROP_NAME ="snapshot.properties";
              private String base=null;
   
   public FileSnapShotCollection(int mx) {   
      super(mx);
   }
   /**
    * 
    * @return base directory for snap shot captures
    */
   public String getBase() {
      return base;
   }
   /**
    * 
    * @param b base directory for snap shot capture
    * @throws IllegalArgumentException if b is not a directory
    */
   public void setBase( String b) throws IllegalArgumentException {
      // Appending the separator lets base+name form a path: "/tmp/cap" becomes "/tmp/cap/", and
      // allocFile then gives "/tmp/cap/data0".
      if( !b.endsWith(File.separator) ) {
         b+=File.separator;
      }
      base=b;
      // The collection is cleared and base is set before the directory check, so a bad path still
      // empties the collection before the exception.
      clear();
      File f = new File(b);
      if( !f.isDirectory() ) {
         throw new IllegalArgumentException("Not a dir: " + b);
      }
   }
   /**
    * allocate a file name
    */
   public synchronized String allocFile() {
      // The base class supplies "dataN", and this method prefixes the base directory.
      String f = super.allocFile();
      return  base+f;
   }
   /**
    * 
    * @return file with properties of a capture
    */
   public String getPropfile() {
      return base+PROP_NAME;
   }
   
   /**
    * read properties from the disk
    *
    */
   public void readProps() throws IllegalArgumentException, ParseException, IOException {
      // The index must exist as a readable regular file, or IllegalArgumentException names the
      // path.
      File bd = new File(base);
      File prop = new File(bd,PROP_NAME);
      if( !prop.isFile())
         throw new IllegalArgumentException("No properties at " + base+PROP_NAME);
      else if( !prop.canRead())
         throw new IllegalArgumentException("Cannot read " + base+PROP_NAME);
      
      FileInputStream fi = new FileInputStream(prop);
      InputStream bi = new  BufferedInputStream(fi);
      Properties dprop = new Properties();
      dprop.load(bi);
      // Entries come in the order Properties yields them, not by key.
      Iterator di = dprop.values().iterator();
      while( di.hasNext() ) {
         String line = (String) di.next();
         // StringTokenizer skips empty fields, so all four fields must be non-empty; a non-200
         // entry written by genProperties carries the text "null" as its file.
         StringTokenizer st = new StringTokenizer(line,";");
         if( st.hasMoreTokens() ) {
            String date=st.nextToken();
            if( st.hasMoreTokens() ) {
               String surl= st.nextToken();
               if( st.hasMoreTokens() ) {
                  String sstatus = st.nextToken();
                  if( st.hasMoreTokens() ) {
                     String sfile = st.nextToken();
                     // A status that is not a number throws NumberFormatException.
                     int status = Integer.parseInt(sstatus);
                     // Only status 200 entries name a body file; a relative name is resolved
                     // against base and must exist.
                     if( status== HttpURLConnection.HTTP_OK ) {
                        File fx= new File(sfile);
                        if( !fx.isAbsolute() ) {
                           sfile=base+sfile;
                           fx = new File(sfile);
                        }
                        if( !fx.exists() )
                           throw new IllegalArgumentException("cannot read filename: " + sfile);
                     }
                     // Parses the date in the long date-time format, which can throw
                     // ParseException, and keeps the file name only for status 200.
                     SnapShot ss = new SnapShot(surl,date,status,sfile);
                     addSnapShot(surl,ss);
                     continue;
                  }
                  // Each throw names the first missing field and shows the whole line.
                  throw new IllegalArgumentException("missing filename: " + line);
               }
               throw new IllegalArgumentException("missing status: " + line);                  
            }
            throw new IllegalArgumentException("missing url: " + line);               
         }
         throw new IllegalArgumentException("missing date: " + line);
      }
      dprop=null;
      bi.close();
      fi.close();
   }
   
   /**
    * generate a html dump for this 
    */
   public  void generateDump(PrintWriter pwr) {
      super.generateDump(pwr);
     pwr.println("base=" + base + "<br>");
   }

   
   protected  OutputStream openPropertyStream() throws IOException {
      File bd = new File(base);
      File prop = new File(bd,PROP_NAME);
      // Any old index is deleted first, and if it cannot be deleted IllegalArgumentException is
      // thrown.
      if( prop.exists() && !prop.delete() ) {
         throw new IllegalArgumentException("cannot write to " + base+PROP_NAME);
      }
  
      return new BufferedOutputStream(new FileOutputStream(prop));
   }
   
   protected void closePropertyStream(OutputStream bw) throws IOException  {
      // Closing flushes the buffered index to disk.
      bw.close();
   }
   
   /**
    * write a snap shot 
    */
   public void writeSnapShot(SnapShot ss) throws IOException  {
      // Writes the body to the snapshot's own file only the first time, and only for status 200
      // with a file name.
      ss.writeContents();
   }
   
}
