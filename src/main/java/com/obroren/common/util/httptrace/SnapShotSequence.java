package com.obroren.common.util.httptrace;

import java.util.Date;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * sequence of snap shots sorted by date; when maxSnap elements are held,
 * the oldest one is removed before the newest one is added
 */
public class SnapShotSequence extends TreeSet {
   public static final int MAXSNAP=1000;
   private int maxSnap=MAXSNAP;
   public SnapShotSequence(int mx) {      
   super();
   maxSnap=mx;
   }
   public SnapShotSequence() {
      this(MAXSNAP);
   }
   
   /**
    * 
    * @return limit of sequence
    */
   public synchronized int getMaxSnap() {
      return maxSnap;
   }
   
   /**
    * 
    * @param ss to be added
    */
   public synchronized boolean addSnapShot(SnapShot ss) {
      // Uses compareTo, so a snapshot with the same date as one already held is refused.
      if( contains(ss))
         return false;
          // At the limit the oldest goes first, keeping at most maxSnap entries; with mx 1 each
          // add replaces the one held.
          if( size() == maxSnap )  {
           remove(first());
                     return add(ss);
        } else {
         return add(ss);
        }
   }
   
         /**
     * 
     * @param d date limit
     * @return latest snap shot not later than d
       */
          public synchronized SnapShot findSnapShot(Date d) {
     SnapShot ss=null;
     Iterator i = iterator();
     while( i.hasNext() ) {
        SnapShot ss0 = (SnapShot) i.next();
        // Stops at the first newer entry because the set is sorted by date; null when every entry
        // is newer than d.
        if( ss0.laterThan(d))
           break;
        ss= ss0;
     }
     return ss;
        }
        
        public final synchronized Date earliestDate() {
       // An empty sequence reports the current time as its earliest date.
       Date ret = new Date();
       if( size() > 0 ) {
                  SnapShot ss=(SnapShot)first();
                  ret = ss.getDate();
                }
       return ret;
        }
        
   public synchronized String toString() {
      StringBuffer sb = new StringBuffer();
      sb.append("SnapShotSequence with size "+size()+"\n");
      Iterator i = iterator();
      while( i.hasNext() ) {
         SnapShot ss = (SnapShot) i.next();
         sb.append(ss+"\n");
      }
      return sb.toString();
   }
}
