/*
 * Intercepts calls to print(String) and println(String): each builds a message quoting the text,
 * passes it to Debug.printStackTrace at Debug.CRITICAL, and then writes the text to the wrapped
 * stream.
 */
package com.obroren.efcm.debug;

import java.io.OutputStream;
import java.io.PrintStream;

/**
 * 
 * Overridden PrintStream class used to identify
 * illegal uses of System.out.println calls.
 * 
 *  Install with System.setOut(new TattlingPrintStream(System.out)).
 */
public class TattlingPrintStream extends PrintStream
{
    public TattlingPrintStream(OutputStream out)
    {
        super(out);
    }
    
    @Override
    public void print(String s)
    {
        StringBuffer sb = new StringBuffer("Detected a call to System.out.print, attempting to print String\n'");
        sb.append(s).append("'\nby code at ");
        Debug.printStackTrace(Debug.CRITICAL, sb.toString());
        // The text is forwarded after the report, so the output still appears even when the call
        // is flagged.
        super.print(s);
    }
    
    @Override
    public void println(String s)
    {
        StringBuffer sb = new StringBuffer("Detected a call to System.out.println, attempting to print String\n'");
        sb.append(s).append("'\nby code at ");
        Debug.printStackTrace(Debug.CRITICAL, sb.toString());
        super.println(s);
    }
}
