/*
 * The calls the snapshot collections provide: lookup by URL and date, adding under a URL key,
 * clearing, an HTML dump, index export and writing a single snapshot.
 */
package com.obroren.common.util.httptrace;

import java.io.IOException;
import java.io.PrintWriter;
import java.util.Date;

public interface SnapShotCollectionInterface {
   public int size();
   public SnapShot findSnapShot(String u, Date d);
   public Date earliestDate();
   public void clear();
   public void generateDump(PrintWriter pwr);
   public void genProperties() throws IOException;
   /**
    * Returns the sequence that the snapshot was filed into.
    */
   public SnapShotSequence addSnapShot(String u, SnapShot ss);
   public void writeSnapShot(SnapShot ss) throws IOException ;


}
