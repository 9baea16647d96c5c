/*
 * Provides process-wide debug tracing through static methods that print to standard output, and
 * most of them print only while the debug flag is on. Components registered with addTrigger get a
 * DebugListener, and a Control plus popup-trigger press on one shows a menu whose single item
 * flips the flag. setDebug then relabels every registered menu, so listeners and the flag share
 * classLock. Named timers record a start time in startTimer, and stopTimer consumes it to print
 * the elapsed time.
 */
package com.obroren.common.util.debug;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

public class Debug implements Serializable {
  /**
   * Read by the print methods without locking; setDebug changes it while holding classLock.
   */
  private static       boolean debug     = false;
  /**
   * Maps each trigger component to the listener attached to it, so a second addTrigger adds
   * nothing and removeTrigger can detach that exact instance; guarded by classLock.
   */
  private static final Map    listeners = new HashMap();
  /**
   * Synchronized on its own because startTimer and stopTimer never take classLock.
   */
  private static final Map    timers    = Collections.synchronizedMap(new HashMap());
  private static final String classLock = "lock";  
  
  public static void addTrigger(Component triggerComponent) {
    synchronized(classLock) {
      if (triggerComponent == null) return;
      
      // A component already registered is ignored, so it never gets two popups.
      if (listeners.get(triggerComponent) != null)  return;
      
      DebugListener listener = new DebugListener();
      triggerComponent.addMouseListener(listener);
      listeners.put(triggerComponent, listener);
    }
  }
  
  public static void removeTrigger(Component triggerComponent) {
    synchronized(classLock) {
      if (triggerComponent == null) return;
      
      DebugListener listener = 
        (DebugListener)listeners.get(triggerComponent);
      if (listener != null) {
        triggerComponent.removeMouseListener(listener);
        listeners.remove(triggerComponent);
      }
    }
  }

  public static void startTimer(String id) {
    if (id == null) return;
    
    long starts = System.currentTimeMillis();
    print(id + " starts(ms): " + starts);
    
    // Starting an id that is already running replaces its earlier start time.
    timers.put(id, new Long(starts));
  }
  
  public static void stopTimer(String id) {
    if (id == null) return;
    
    long stops = System.currentTimeMillis();
    // Removing the entry pairs each start with one stop; a stop with no matching start prints
    // nothing.
    Long starts = (Long)timers.remove(id);    
    if (starts == null) return;
    
    // Example: start 1000 and stop 62500 give 61500 ms, printed as "1m 1s 500ms ".
    print(id + " stops(ms): " + stops + 
          " used time: " + convertTimeFromMillis(stops - starts.longValue()));
  }
  
  public static void print(String msg, Object obj) {
    if (msg == null || obj == null)  return;
    
    print("[" + msg + "]" + obj.toString());    
  }
  
  public static void print(String msg, byte[] buf) {
    if (msg == null || buf == null)  return;
    
    print("[" + msg + "]");
    printBuffer(buf);
  }
  
  public static void print(String msg, int [] a) {
    // The flag is checked before the null checks, so nothing prints while debug is off.
    if (debug == false)  return;
    
    if (msg == null || a == null)  return;
    
    System.out.print("[" + msg + "]");
    for (int i = 0; i < a.length; i++) {
      System.out.print(a[i]);
    }
    System.out.println();
  }
  
  public static void print(Object cl, Object obj)  {
    // The label is the runtime class name of cl, so cl must not be null.
    print(cl.getClass().getName(), obj);    
  }

  public static void print(Object obj) {
    if (debug == false) return;
    
    if (obj == null) return;
    
    System.out.println(obj.toString());
  }
  
  public static void print (byte[] b) {
    // b.length is read before printBuffer checks the flag, so a null array fails even while debug
    // is off.
    printBuffer(b, b.length);
  }
  
  public static void printBuffer (byte[] b) {
    printBuffer(b, b.length);
  }
  
  /**
   * Dumps len bytes in rows of 16: an 8-digit hex offset, two hex digits per byte, then the
   * printable characters in brackets.
   */
  public static void printBuffer (byte[] b, int len) {
    if (debug == false) return;
    
    print ("Print byte buffer (length=" + len + "):\n");

    // Sixteen slots, one per column of the current row, blanked again after each full row.
    final StringBuffer acsii = new StringBuffer("                ");
    System.out.print("; 00000000: ");
    for (int i=0; i < len; i++) {
      // At i=16 the row for bytes 0-15 is printed and the next row starts with offset 00000010.
      if (i%16 == 0 && i != 0) {
        System.out.println("[" + acsii + "]");
        System.out.print("; ");
        hexPrint(i, 8);
        System.out.print(": ");
        for (int k=0; k < 16; k++) {
          acsii.setCharAt(k, ' ');
        }
      }
      
      hexPrint(b[i], 2);
      System.out.print(" ");
      
      // Bytes are signed, so values 128-255 arrive negative and print as '.'.
      if ((b[i] >= 32) && (b[i] <= 127) ) {
        acsii.setCharAt(i%16, (char)(b[i]));
      } else {
        acsii.setCharAt(i%16, '.');
      }
    }
    
    // Pads a short last row so its character column lines up; len=20 leaves 4 bytes, so 12
    // three-space slots are printed; len=0 prints 16.
    if (len%16 != 0 || len == 0) {
      for (int i=0; i < 16-len%16; i++) {
        System.out.print("   ");
      }
    }
    System.out.println("[" + acsii + "]");
  }
  
  /**
   * Prints the lowest width*4 bits; a sign-extended byte -1 with width 2 prints "FF".
   */
  public static void hexPrint (int number, int width) {
    String digits = new String("0123456789ABCDEF");
    for (int s = (width - 1); s >= 0; s--) {
      System.out.print(digits.charAt((number >> (s * 4)) & 0xf));
    }
  }

  public static void printTrace(Throwable e) {
    if (debug == false) return;

    // Exceptions print a full stack trace; other Throwables print only their toString.
    if (e instanceof Exception) {
      e.printStackTrace();
    } else {
      print(e.toString());
    }
  }

  public static void setDebug(boolean flag) {
    synchronized(classLock) {
      // An unchanged value prints no message and does not touch the menus.
      if (debug == flag)  return;
      
      debug = flag;
      System.out.println((debug ? "Enable" : "Disable") + " debug trace");
    
      // Each registered popup menu is relabelled to match the new flag.
      Set          entries   = listeners.entrySet();
      Iterator     iter      = entries.iterator();
      while(iter.hasNext()) {
        Map.Entry    entry    = (Map.Entry)iter.next();
        DebugListener listener = (DebugListener)entry.getValue();
        if (listener != null)
          listener.debugChanged();
      }
    }
  }
  
  public static boolean isDebugEnabled() {
    synchronized(classLock) {
      return debug;
    }
  }

  /**
   * One instance per trigger component, each with its own popup menu.
   */
  static class DebugListener extends MouseAdapter   {
    final DebugPopupMenu popup = new DebugPopupMenu();
  
    public void debugChanged() {
      popup.debugChanged();
    }

    public void mousePressed(MouseEvent evt) {
      // Every press is echoed to standard output, whatever the flag.
      System.out.println(evt);
      if (evt.isControlDown()) {
        // The menu opens only when Control is held and the press is the platform popup trigger;
        // the event is then consumed.
        if (evt.isPopupTrigger()) {
        popup.show(evt.getComponent(), evt.getX(), evt.getY());
        evt.consume();
        }
      }
    }
  }

  static class DebugPopupMenu extends JPopupMenu {
    /**
     * The label follows the flag at creation; debugChanged keeps it in step afterwards.
     */
    JMenuItem debugMenu =
      new JMenuItem((debug ? "Disable" : "Enable") + " debug trace");

    DebugPopupMenu() {
      debugMenu.addActionListener(new ActionListener() {
        public void actionPerformed(ActionEvent event) {
          // Inverts the current flag; setDebug then relabels this menu along with every other.
          Debug.setDebug(!debug);
        }
      });
      this.add(debugMenu);
    }

    public void debugChanged() {
      debugMenu.setText((debug ? "Disable" : "Enable") +
                        " debug trace");
      this.validate();
    }
  }
  
  /**
   * A unit is printed once it is non-zero or a larger unit came before it, and each part ends with
   * a space: 3723004 gives "1h 2m 3s 4ms ", 60000 gives "1m 0s 0ms ", and 0 gives "".
   */
  public static String convertTimeFromMillis(long time) {
    final StringBuffer sb      = new StringBuffer();
    final long         seconds = time / 1000;
    final long         minutes = seconds / 60;
    final long         hours   = minutes / 60;
    
    if (hours > 0) sb.append(hours + "h ");
    
    final long minutes2 = minutes - (hours * 60);
    if (sb.length() > 0 || minutes2 > 0) sb.append(minutes2 + "m ");
    
    final long seconds2 = seconds - (minutes * 60);
    if (sb.length() > 0 || seconds2 > 0) sb.append(seconds2 + "s ");
    
    final long millies2 = time - seconds * 1000;
    if (sb.length() > 0 || millies2 > 0) sb.append(millies2 + "ms ");
    
    return sb.toString();
  }
}
