package com.obroren.efcm.debug;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * {@link CodeTimer} uses a {@link DebugTag} (by default the {@link CodeTimer#_TIMER_TAG} member
 * variable) to obtain the print writer used when printing timer info.
 */
public class CodeTimer extends AbstractCodeTimer{
   /**
    * Flag to indicate if we should actually print stuff.
    */
   private static final boolean _PRINT = true;

   /**
    * Default tag used to obtain the print writer for the timer statements.
    */
   private static final DebugTag _TIMER_TAG = DebugTag.createDebugTag("CodeTimer");

   /**
    * The name of the package given to the constructor.
    */
   private String _package = null;

   /**
    * The debug tag used to obtain the default print writer.
    */
   private DebugTag _debugTag = null;

   /**
    * Default constructor that assumes neither the name of the timer nor whether or not debug
    * printing is enabled. Printing will default to true/on.
    */
   public CodeTimer() {
      // The empty name means the printed prefix is only "Timer ".
      this("");
   }
   
   public CodeTimer(PrintWriter writer) {
	      // The empty name means the printed prefix is only "Timer ".
	      this("", writer);
   }
   
   /**
    * Constructor that assumes the name of the timer is <code>null</code>.
    * 
    * @param print
    *           flag to indicate whether or not debug printing should take place.
    */
   public CodeTimer(boolean print) {
      // A null name is treated the same as an empty one, so no name appears in the prefix.
      this(null, print);
   }
   
   public CodeTimer(boolean print, PrintWriter writer) {
	      this(null, print, writer);
   }

   /**
    * Constructor that assumes debug printing is enabled.
    * 
    * @param name
    *           the name of the code being timed
    */
   public CodeTimer(String name) {
      // Printing is on, because _PRINT is true.
      this(name, _PRINT);
   }

   /**
    * Constructor that assumes debug printing is enabled.
    * 
    * @param name
    *           the name of the code being timed
    */
   public CodeTimer(String name, PrintWriter writer) {
      this(name, _PRINT, writer);
   }
   
   /**
    * Constructor without a debug tag; the timer uses the default print writer.
    * 
    * @param name
    *           the name of the code being timed
    * @param print
    *           flag to indicate whether or not debug printing should take place.
    */
   public CodeTimer(String name, boolean print) {
      // The cast chooses the DebugTag overload over the String-package overload, because a bare
      // null would match both.
      this(name, print, null, (DebugTag) null);
   }

   /**
    * Constructor.
    * 
    * @param name
    *           the name of the code being timed
    * @param print
    *           flag to indicate whether or not debug printing should take place.
    * @param pkg
    *           name of the package
    */
   public CodeTimer(String name, boolean print, String pkg) {
      // The null writer makes the timer fall back to getDefaultPrintWriter, which uses _TIMER_TAG
      // because no tag is set here.
      this(name, print, null, pkg);
   }

   /**
    * Constructor that creates a code timer with the specified print writer (null tells the code
    * timer to use the default print writer).
    * 
    * @param name
    *           the name of the code being timed
    * @param print
    *           flag to indicate whether or not debug printing should take place.
    * @param writer
    *           the PrintWriter to use to write to or null if the abstract class
    *           should decide which one to use
    */
   public CodeTimer(String name, boolean print, PrintWriter writer) {
      super(name, print, writer);
      // Every CodeTimer constructor starts the timer at once, so timing begins when the object is
      // created. A later start() call is ignored while the timer is running.
      start();
   }

   /**
    * Constructor that creates a code timer with the specified print writer and stores the
    * specified package name.
    * 
    * @param name
    *           the name of the code being timed
    * @param print
    *           flag to indicate whether or not debug printing should take place.
    * @param writer
    *           the PrintWriter to use to write to or null if the abstract class
    *           should decide which one to use
    * @param pkg
    *           name of the package
    */
   public CodeTimer(String name, boolean print, PrintWriter writer, String pkg) {
      super(name, print, writer);
      this._package = pkg;
      // The package name is stored only. Nothing shown in this class reads it.
      start();
   }
   
   /**
    * Constructor.
    * 
    * @param name
    *           the name of the code being timed
    * @param debugTag
    *           the debug tag
    */
   public CodeTimer(String name, DebugTag debugTag) {
      // The null writer routes output through this tag's debug print writer.
      this(name, true, null, debugTag);
   }
   
   public CodeTimer(String name, DebugTag debugTag, boolean print) {
	      this(name, print, null, debugTag);
   }
   
   public CodeTimer(String name, PrintStream printStream) {
	      super(name, printStream);
	      // Printing is always enabled by this super constructor, and output goes to the given
	      // stream.
	      start();
   }
   
   public CodeTimer(String name, boolean print, PrintWriter writer, DebugTag debugTag) {
	      super(name, print, writer);
	      // The tag is assigned before start(), because start() may print through
	      // getDefaultPrintWriter, which reads _debugTag.
	      this._debugTag = debugTag;
	      start();
   }

   /**
    * Returns the debug print writer for this timer's debug tag, or for {@link #_TIMER_TAG} if none
    * was given.
    */
   @Override
   protected PrintWriter getDefaultPrintWriter(){
      // The tag is chosen on each call, so a null _debugTag always falls back to the shared
      // CodeTimer tag.
      DebugTag tag =(_debugTag == null) ? _TIMER_TAG: _debugTag; 
      return Debug.getPrintWriter(tag);
   }
   
   /**
    * Delays a (rather inconsequential) amount of time.
    * 
    * @param seconds
    *           the number of seconds to sleep for
    */
   private static void _delay(int seconds) {
      try {
         // The argument is in seconds and is converted here to the milliseconds that sleep
         // expects.
         Thread.sleep(seconds * 1000);
      }
      catch (InterruptedException ex) {
      }
   }
   
   /**
    * Simple demonstration of the timer.
    * 
    *  @param args
    *         command line arguments.
    */
   public static void main(String[] args) {
      // This prints "started" to standard error and then, after about three seconds, the elapsed
      // time.
      CodeTimer ct = new CodeTimer("MyTimer",System.err);
      _delay(3);
      ct.printElapsedTime();
   }

}
