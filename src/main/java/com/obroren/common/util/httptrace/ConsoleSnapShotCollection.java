/*
 * A snapshot collection that sends both the property index and each snapshot body to standard
 * output, and prints each body between cut markers naming its file.
 */
package com.obroren.common.util.httptrace;

import java.io.IOException;
import java.io.OutputStream;

public class ConsoleSnapShotCollection extends SnapShotCollection {
   /**
    * Separate from the base class's private counter that allocFile uses.
    */
   int counter =0;
   
   /**
    * reset the counter
    */
   public synchronized void resetCounter() {
      counter = 0;
   }
   
   /**
    * 
    * @return next sequence counter
    */
   public synchronized int allocId() {
      return counter++;
   }
  
  public ConsoleSnapShotCollection() {
    // Passes a limit of 1 to the base collection.
    super(1);
  }
  
  public ConsoleSnapShotCollection(int mx) {
    super(mx);
  }
  

  protected OutputStream openPropertyStream() throws IOException {    
    return System.out;
  }
  
  /**
   * Does nothing, so genProperties never closes System.out.
   */
  protected void closePropertyStream(OutputStream bw) throws IOException  { 
  }

  public void writeSnapShot(SnapShot ss) throws IOException  {
    System.out.println ("<--- cut the following into file " + ss.getFile());
    // A snapshot prints its contents only once, so a repeat call prints the markers with nothing
    // between them.
    ss.writeContents(System.out);
    System.out.println ("<--- cut the above into file " + ss.getFile());
  }
}
