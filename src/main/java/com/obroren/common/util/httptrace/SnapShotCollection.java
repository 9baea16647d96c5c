/*
 * The base for collections that group snapshots by URL string in a SnapShotSequenceMap, built with
 * the limit given to the constructor. It hands out body file names data0, data1 and so on.
 * genProperties writes one index entry per snapshot and asks the subclass to write each body, and
 * subclasses decide where the index goes and how bodies are written. Most methods lock on the
 * collection.
 */
package com.obroren.common.util.httptrace;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.net.URL;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.Iterator;
import java.util.Properties;

public abstract class SnapShotCollection implements SnapShotCollectionInterface {
   public static final String FILE_PREFIX="data";
   
   /**
    * Feeds allocFile; resetCounter sets it back to 0, after which names repeat.
    */
   private int counter=0;
   private String Headertext="";
   /**
    * reset the counter
    */
   public synchronized void resetCounter() {
      counter = 0;
   }
   /**
    * 
    * @return next file name
    */
   public synchronized String allocFile() {
      // Example: counter 3 gives "data3" and moves the counter to 4.
      String ret = FILE_PREFIX+counter;
      counter++;
      return ret;
   }
   
   /**
    * new instance
    * @param mx max number snapshots  - see SnapShotSequence
    */
   protected SnapShotCollection(int mx) {
      // The "=null" on the field runs before this body, so map is still set here.
      map = new SnapShotSequenceMap(mx);
   }

   private SnapShotSequenceMap map=null;   
   private static DateFormat df = DateFormat.getDateTimeInstance(DateFormat.LONG, DateFormat.LONG);
   
   public synchronized int size() {
      return map.size();
   }
   
   public synchronized SnapShot findSnapShot(String u, Date d) {
      return map.findSnapShot(u,d);
   }
   
   public synchronized SnapShotSequence addSnapShot(String u, SnapShot ss) {
         return map.addSnapShot(u,ss);
   }
   
   public synchronized SnapShot addSnapShot(URL u, char[] doc) {
      // Allocates a body file name and stores the snapshot under u.toString().
      SnapShot ss = new SnapShot(u,allocFile(),doc);
      addSnapShot(u.toString(),ss);
      return ss;
   }
   
   public synchronized SnapShot addSnapShot(URL u, int h_status ) {
      // Non-200 snapshots use no file name.
      SnapShot ss = new SnapShot(u,h_status);
      addSnapShot(u.toString(),ss);
      return ss;
   }
   
   public synchronized Date earliestDate() {
      return map.earliestDate();
   }
   
   public synchronized String formatDate(Date d) {
      // Locked because the shared DateFormat is used by both formatDate and parseDate.
      return df.format(d);
   }
   
   public synchronized Date parseDate(String s) throws ParseException {
      return df.parse(s);
   }
   
   public synchronized void clear() {
      map.clear();
   }
   
   public  void generateDump(PrintWriter pwr) {
     pwr.println("map=" + map + "<br>");
   }
   
   protected abstract OutputStream openPropertyStream() throws IOException;
   
   protected abstract void closePropertyStream(OutputStream o) throws IOException ;
   
   public  abstract void writeSnapShot(SnapShot ss) throws IOException ;
   
   /**
    * generate properties to describe the current data
    */
   public void genProperties() throws IOException  {
      // Keys run snapshot0, snapshot1 and so on in map iteration order, and values use the
      // date;url;status;file layout that readProps parses; each body is written as its entry is
      // recorded.
      OutputStream bw = openPropertyStream();
      Iterator i = map.values().iterator();
      Properties prop = new Properties();
      int c=0;
      while( i.hasNext() ) {
         SnapShotSequence ss0 = (SnapShotSequence) i.next();
         Iterator i0 = ss0.iterator();
         while( i0.hasNext() ) {
            SnapShot ss1 = (SnapShot) i0.next();
                        String key="snapshot"+c;
            String value=df.format(ss1.getDate())+";"+ss1.getURL()+";"+ss1.getStatus()+";"+ss1.getFile();
            prop.put(key,value);
            writeSnapShot(ss1);
            c++;
         }
      }
      // Headertext becomes the index comment, and Properties.store also writes a timestamp
      // comment.
      prop.store(bw,Headertext);
      closePropertyStream(bw);
   }
   
   /**
    * Counts every snapshot in every sequence, whereas size() returns map.size().
    */
   public synchronized int countSnapShot() {
                  int count =0;
      Iterator i = map.values().iterator();
      while( i.hasNext() ) {
         SnapShotSequence ss0 = (SnapShotSequence) i.next();
         Iterator i0 = ss0.iterator();
         while( i0.hasNext() ) {
                           SnapShot ss1 = (SnapShot) i0.next();
                           count ++;
                        }
         }
      return count;
   }
   
   public synchronized void setHeaderText(String s) {
      Headertext = s;
   }

}
