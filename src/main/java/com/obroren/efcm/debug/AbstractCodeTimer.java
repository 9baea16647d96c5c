package com.obroren.efcm.debug;

import java.io.PrintStream;
import java.io.PrintWriter;

/**
 * AbstractCodeTimer is an abstract class that measures and prints the running time of blocks of
 * code. Subclasses supply the default PrintWriter through {@link #getDefaultPrintWriter()}.
 */
public abstract class AbstractCodeTimer {
   /**
    * The cumulative running time of the timer.
    */
   private long _cumulativeTime = 0;

   /**
    * The time the timer was started.
    */
   private long _startMillis = 0;

   /**
    * The tag used to identify the timer when being printed in the log.
    */
   private String _name = null;

   /**
    * Flag to indicate if we should actually print stuff.
    */
   private boolean _printing = false;

   /**
    * Flag to indicate if we're running or not.
    */
   private boolean _running = false;

   /**
    * The previous lap time (also used as the start time).
    */
   private long _lapTime = 0;

   /**
    * The cumulative lap time.
    */
   private long _cumulativeLapTime = 0;

   /**
    * The PrintWriter to which the result is printed
    */
   private PrintWriter _printWriter = null;
   
   /**
    * The PrintStream to which the result is printed
    */
   private PrintStream _printStream =  null;

   /**
    * The message separator
    */
   private static final String _MESSAGE_SEPARATOR = " - ";

   /**
    * Global flag to indicate whether or not lap time should show total elapsed time.
    */
   private static boolean _lapTimeShowsTotalTime = false;

   /**
    * Default constructor that sets neither the name of the timer nor the printing flag. Printing
    * is disabled and the default PrintWriter is used.
    */
   public AbstractCodeTimer() {

   }

   /**
    * Creates a code timer with the specified name, printing flag and print writer
    * 
    * @param name
    *           the name of the timer
    * @param print
    *           flag to indicate whether or not debug printing should take place.
    * @param writer
    *           the PrintWriter to use to write to or null if the abstract class
    *           should decide which one to use
    */
   public AbstractCodeTimer(String name, boolean print, PrintWriter writer) {
      _name = name;
      _printing = print;
      _printWriter = writer;
   }

   /**
    * Creates a code timer with the specified name and print stream. Printing is enabled.
    * 
    * @param name
    *           the name of the timer
    * @param printStream
    *           the PrintStream to use to write to or null if the abstract class
    *           should decide which one to use
    */
   public AbstractCodeTimer(String name, PrintStream printStream) {
      _name = name;
      _printing = true;
      _printStream = printStream;
   }

   /**
    * Starts timer running. If the timer is already running, nothing happens.
    * 
    * @return this CodeTimer, so that these commands can be chained.
    */
   public AbstractCodeTimer start() {
      return start(null);
   }

   /**
    * Starts timer running. If the timer is already running, nothing happens.
    * 
    * @param message
    *           the message to print
    * @return this CodeTimer, so that these commands can be chained.
    */
   public AbstractCodeTimer start(String message) {
      // Check if the timer is already running. If it is, just return without doing anything.
      if (_running) {
         return this;
      }

      // Mark that we're running.
      _running = true;

      // The "started" line is printed before the start time is read, so the time spent printing is
      // not counted in the measurement.
      _printMessage(new StringBuffer("started"), message);

      // Start the timers.
      _startMillis = System.currentTimeMillis();
      // The first lap begins at the same moment as the timer, so the first lap time equals the
      // elapsed time since start.
      _lapTime = _startMillis;
      return this;
   }

   /**
    * Stops timer running. If the timer is not running, nothing happens.
    * 
    * @return this CodeTimer, so that these commands can be chained.
    */
   public AbstractCodeTimer stop() {
      // Passing null means no message separator or message text is appended to the "stopped" line.
      return stop(null);
   }

   /**
    * Stops timer running. If the timer is not running, nothing happens.
    * 
    * @param message
    *           the message to print
    * @return this CodeTimer, so that these commands can be chained.
    */
   public AbstractCodeTimer stop(String message) {
      // Check if the timer is not running. If so, just return without doing anything.
      if (!_running) {
         return this;
      }

      // Mark that we're no longer running.
      _running = false;

      // One clock reading is used for both totals, so the elapsed total and the lap total are
      // updated from the same instant.
      long ct = System.currentTimeMillis();
      // This adds the run just finished to the running total. For example, a start at 1000 and a
      // stop at 1500 adds 500 ms, and a later restart keeps adding to that total.
      _cumulativeTime += ct - _startMillis;
      // Only the part of the current lap that ran before the stop is banked here. getLapTime then
      // adds it to the next lap it reports.
      _cumulativeLapTime += ct - _lapTime;

      // The "stopped" line is printed after the totals are updated, so the time spent printing is
      // not counted.
      _printMessage(new StringBuffer("stopped"), message);

      return this;
   }

   /**
    * Resets the timer.
    * 
    * @return this CodeTimer, so that these commands can be chained.
    */
   public AbstractCodeTimer reset() {
      return reset(null);
   }

   /**
    * Resets the timer.
    * 
    * @param message
    *           the message to print
    * @return this CodeTimer, so that these commands can be chained.
    */
   public AbstractCodeTimer reset(String message) {
      // Stop the timer.
      stop();

      // Print message before we reset the timer, otherwise time will show up as zero.
      _printMessage(new StringBuffer("reset"), message);

      // Reset timer.
      _cumulativeTime = 0;
      // The totals are cleared, but the start and lap marks are kept. The timer is left stopped,
      // and start() sets fresh marks.
      _cumulativeLapTime = 0;

      return this;
   }

   /**
    * Get the start time in milliseconds.
    * 
    * @return The long representing the start time in milliseconds.
    */
   public final long getStartTime() {
      return _startMillis;
   }

   /**
    * Returns <code>true</code> if the timer is printing. Returns <code>false</code> if not.
    * 
    * @return <code>true</code> if the timer is printing. Returns <code>false</code> if not.
    */
   public final boolean isPrinting() {
      return _printing;
   }

   /**
    * Set whether or not the timer should print.
    * 
    * @param printing
    *           the timer should print, <code>false</code> if otherwise.
    * 
    * @return this CodeTimer, so that these commands can be chained.
    */
   public AbstractCodeTimer setPrinting(boolean printing) {
      _printing = printing;
      return this;
   }

   /**
    * Sets the global flag that records whether or not the lap time should count total elapsed
    * time, as opposed to just the lap time.
    * 
    * @param b
    *           <code>true</code> for total elapsed time, <code>false</code> if lap time should be
    *           shown as just the lap time.
    * 
    * @return this CodeTimer, so that these commands can be chained.
    */
   public AbstractCodeTimer setLapTimeShowsTotalTime(boolean b) {
      // This field is static, so the setting changes it for every timer instance, not just this
      // one.
      _lapTimeShowsTotalTime = b;
      return this;
   }

   /**
    * Returns elapsed time (in milliseconds) since {@link #start()} has been called.
    * 
    * @return total elapsed time (in milliseconds) since the timer has been started
    */
   public long getElapsedTime() {
      // The running stretch plus the banked totals. For example, a start at 1000 with 500 ms
      // banked, read at 1200, gives 200 + 500 = 700 ms.
      return _running ? System.currentTimeMillis() - _startMillis + _cumulativeTime : _cumulativeTime;
   }

   /**
    * Print elapsed time (this doesn't stop the timer) since {@link #start()} has been called.
    * 
    * @return this CodeTimer, so that these commands can be chained.
    * 
    * @see #getElapsedTime()
    */
   public AbstractCodeTimer printElapsedTime() {
      return printElapsedTime(null);
   }

   /**
    * Print elapsed time (this doesn't stop the timer) since {@link #start()} has been called along
    * with the optional message.
    * 
    * @param message
    *           optional message to print
    * @return this CodeTimer, so that these commands can be chained.
    * 
    * @see #getElapsedTime()
    */
   public AbstractCodeTimer printElapsedTime(String message) {
      _printMessage(new StringBuffer("elapsed time: ").append(getElapsedTime()).append("ms"),
            message);
      return this;
   }

   /**
    * Print elapsed time in a tab separated form along with the optional message.
    * 
    * @param message
    *           optional message to print
    * @return this CodeTimer, so that these commands can be chained.
    */
   public AbstractCodeTimer printTabbedElapsedTime(String message) {
      _printMessage(
            new StringBuffer("elapsed time(ms):\t").append(getElapsedTime()).append('\t'),
            message);
      return this;
   }

   /**
    * Return elapsed lap time (in milliseconds): the time since the previous lap plus the
    * cumulative lap time recorded by {@link #stop}. The current time becomes the new lap start.
    * 
    * @return elapsed lap time (in milliseconds)
    */
   public long getLapTime() {
      long ct = System.currentTimeMillis();
      // For example, a lap mark of 2000, a current time of 2300 and 100 ms banked by stop give a
      // lap time of 400 ms.
      long laptime = (_running ? ct - _lapTime : 0) + _cumulativeLapTime;
      _cumulativeLapTime = 0;
      // Reading a lap has a side effect: it moves the lap mark to now, so each call measures only
      // from the previous call.
      _lapTime = ct;
      return laptime;
   }

   /**
    * Print the elapsed lap time since the last time this method was called, or since the timer was
    * started.
    * 
    * @return this CodeTimer, so that these commands can be chained.
    * 
    * @see #getLapTime()
    */
   public AbstractCodeTimer printLapTime() {
      return printLapTime(null);
   }

   /**
    * Print the elapsed lap time since the last time this method was called, or since the timer was
    * started along with the optional message.
    * 
    * @param message
    *           optional message to print
    * @return this CodeTimer, so that these commands can be chained.
    * 
    * @see #getLapTime()
    */
   public AbstractCodeTimer printLapTime(String message) {
      if (isPrinting()) {
         // getLapTime is called only while printing is on. When printing is off, the lap mark does
         // not move, and the next printed lap covers the whole span.
         StringBuffer s = _printPrefix().append("lap time: ").append(getLapTime()).append("ms");

         if (null != message) {
            s.append(_MESSAGE_SEPARATOR).append(message);
         }

         _println(s.toString());
      }
      return this;
   }

   /**
    * Print the elapsed lap time since the last time this method was called, tab separated so that
    * it can be pasted into a spread sheet easily.
    * 
    * @param message
    *           optional message to print
    * @return this CodeTimer, so that these commands can be chained.
    * 
    * @see #getLapTime()
    */
   public AbstractCodeTimer printTabbedLapTime(String message) {
      if (isPrinting()) {
         // The value is bracketed by tabs so that it lands in its own column when pasted into a
         // spreadsheet.
         StringBuffer s = _printPrefix().append("lap time (ms):\t").append(getLapTime()).append('\t');
         if (null != message) {
            s.append(_MESSAGE_SEPARATOR).append(message);
         }

         _println(s.toString());
      }
      return this;
   }
   
   /**
    * Print system time in milliseconds.
    * 
    * @return this CodeTimer, so that these commands can be chained.
    */
   public AbstractCodeTimer printTime() {
      return printTime(null);
   }

   /**
    * Print system time in milliseconds along with the optional message.
    * 
    * @param message
    *           optional message to print
    * @return this CodeTimer, so that these commands can be chained.
    */
   public AbstractCodeTimer printTime(String message) {
      if (isPrinting()) {
         StringBuffer s = _printPrefix().append("system time: ");
         s.append(String.valueOf(System.currentTimeMillis())).append("ms");

         if (null != message) {
            s.append(_MESSAGE_SEPARATOR).append(message);
         }

         _println(s.toString());
      }
      return this;
   }

   /**
    * Print the message.
    * 
    * @param message
    *           message to print
    * @return this CodeTimer, so that these commands can be chained.
    */
   public AbstractCodeTimer printMessage(String message) {
      if (isPrinting()) {
         // The raw text is printed with no "Timer name" prefix.
         _println(message);
      }
      return this;
   }

   /**
    * Prints a message using the timer's prefix. Also prints the optional <code>message</code>, if
    * not null.
    * 
    * @param sb
    *           the text to print after the prefix
    * @param message
    *           optional message to print. A message separator (" - ") is inserted between the
    *           text and message.
    */
   private void _printMessage(StringBuffer sb, String message) {
      // When printing is off, nothing is built or written, but callers still update their state.
      if (isPrinting()) {
         StringBuffer s = _printPrefix().append(sb);
         if (message != null) {
            s.append(_MESSAGE_SEPARATOR).append(message);
         }

         _println(s.toString());
      }
   }

   /**
    * Builds the String used to prefix the message (e.g. "Timer [name] ").
    * 
    * @return The new prefix
    */
   private StringBuffer _printPrefix() {
      // Build the message
      StringBuffer s = new StringBuffer("Timer ");

      // A null or empty name is left out, so the prefix is just "Timer ".
      if ((null != _name) && (!_name.equals(""))) {
    	  // Add the name that gives context to the code being timed.
    	  s.append(_name).append(" ");
      }

      return s;
   }

   /**
    * Subclass must implement this method.
    * 
    * @return the default PrintWriter to use if none has been set
    */
   protected abstract PrintWriter getDefaultPrintWriter();

   /**
    * Gets the PrintWriter which is the custom or the default one
    */
   private final PrintWriter _getPrintWriter() {
      // The default writer is looked up on every print, not cached, so changes behind
      // getDefaultPrintWriter take effect at once.
      return (_printWriter == null) ? getDefaultPrintWriter() : _printWriter;
   }

   
   /**
    * Prints the line to the PrintStream if one was given, otherwise to the PrintWriter.
    * 
    * @param s
    *           the line to print
    */
   private void _println(String s){
      // If they've explicitly created a PrintStream we'll use that otherwise use the PrintWriter
      if (_printStream != null){
         _printStream.println(s);
      }else{
         PrintWriter pw = _getPrintWriter();
         pw.println(s);
      }
   }
}
