package com.obroren.efcm.debug;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * A {@link java.io.PrintWriter} that accumulates lines of text it is
 * forwarded to be consumed as a String, for print/log/assembly as a bulk.
 * This is in contrast to printing a line and moving on.<br/>
 * This is mainly useful to gather lines of text as the string representation
 * of an object and flush to the log as one bulk statement - such as with
 * {@link java.lang.Throwable#printStackTrace(java.io.PrintWriter)} to stringify
 * the stack trace.<br/>
 * The accumulated text is retrieved with {@link #toString()}.
 *
*/
public class PrintStringWriter extends PrintWriter {
  
  /**
   * The maximum number of lines to print. After this many, all output is just
   * dumped
   */
  private int _maximumLines;

  /**
   * Creates a print writer that accumulates lines of printed text until that
   * text is retrieved through a String
   */
  public PrintStringWriter() {
    // Effectively unlimited lines.
    this(Integer.MAX_VALUE);
  }

  /**
   * Creates a print writer that accumulates limited lines of printed text until
   * that text is retrieved through a String
   * 
   * @param maximumLines
   *          Text lines beyond this number of previously accumulated lines will
   *          be dumped
   */
  public PrintStringWriter(int maximumLines) {
    super(new StringWriter());
    if (maximumLines < 0) {
      // A limit of 0 is accepted and suppresses every counted println.
      throw new IllegalArgumentException("Line limit should be greater than 0");
    }
    this._maximumLines = maximumLines;
  }

  /**
   * Prints the line unless the line limit has been reached.
   * 
   * @see java.io.PrintWriter#println(boolean)
   */
  @Override
  public void println(boolean x) {
    // Post-decrement checks the old value: with a limit of 2, the first two calls print and the
    // third is dropped. The counter keeps falling on each suppressed call. Only these println
    // overloads are counted, so print calls always pass through.
    if (_maximumLines-- > 0){
      super.println(x);
    }
  }

  /**
   * Prints the line unless the line limit has been reached.
   * 
   * @see java.io.PrintWriter#println(char)
   */
  @Override
  public void println(char x) {
    if (_maximumLines-- > 0){
      super.println(x);
    }
  }

  /**
   * Prints the line unless the line limit has been reached.
   * 
   * @see java.io.PrintWriter#println(int)
   */
  @Override
  public void println(int x) {
    if (_maximumLines-- > 0){
      super.println(x);
    }
  }

  /**
   * Prints the line unless the line limit has been reached.
   * 
   * @see java.io.PrintWriter#println(long)
   */
  @Override
  public void println(long x) {
    if (_maximumLines-- > 0){
      super.println(x);
    }
  }

  /**
   * Prints the line unless the line limit has been reached.
   * 
   * @see java.io.PrintWriter#println(float)
   */
  @Override
  public void println(float x) {
    if (_maximumLines-- > 0){
      super.println(x);
    }
  }

  /**
   * Prints the line unless the line limit has been reached.
   * 
   * @see java.io.PrintWriter#println(double)
   */
  @Override
  public void println(double x) {
    if (_maximumLines-- > 0){
      super.println(x);
    }
  }

  /**
   * Prints the line unless the line limit has been reached.
   * 
   * @see java.io.PrintWriter#println(char[])
   */
  @Override
  public void println(char[] x) {
    if (_maximumLines-- > 0){
      super.println(x);
    }
  }

  /**
   * Prints the line unless the line limit has been reached.
   * 
   * @see java.io.PrintWriter#println(java.lang.String)
   */
  @Override
  public void println(String x) {
    if (_maximumLines-- > 0){
      super.println(x);
    }
  }

  /**
   * Prints the line unless the line limit has been reached.
   * 
   * @see java.io.PrintWriter#println(java.lang.Object)
   */
  @Override
  public void println(Object x) {
    if (_maximumLines-- > 0){
      super.println(x);
    }
  }

  /**
   * Gets the text accumulated so far.
   * 
   * @see java.lang.Object#toString()
   */
  @Override
  public String toString(){
    // out is the StringWriter handed to the superclass constructor, so this returns everything
    // written so far.
    return this.out.toString();
  }
}
