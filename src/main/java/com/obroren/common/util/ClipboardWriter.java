package com.obroren.common.util;

import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.io.IOException;
import java.io.Writer;

public class ClipboardWriter extends Writer
{
    /**
     * Holds the text written to this writer until it is
     * copied to the system clipboard by {@link #flush()}.
     */
    private StringBuffer buf;
    
	/**
	 * Creates a writer that writes data to a StringBuffer.
	 * The StringBuffer starts with initial size 16 characters, but
	 * will be resized as needed.  
	 */
    public ClipboardWriter()
    {
        super();
        buf = new StringBuffer();
        // The writer locks on the first buffer. close() and flush() replace buf but not lock, so
        // later writes lock on a buffer that is no longer used.
        this.lock = buf;
    }

    /**
     * Create an object that buffers text to a StringBuffer
     * with the given initial capacity.
     * @param initialSize the initial capacity of the StringBuffer
     */
    public ClipboardWriter(int initialSize)
    {
        super();
		if (initialSize < 0) {
			throw new IllegalArgumentException("Negative buffer size");
		}
        buf = new StringBuffer(initialSize);
        this.lock = buf;
    }
    
    /* (non-Javadoc)
	 * @see java.io.Writer#write(int)
	 */
	public void write(int c)
	{
		buf.append((char) c);
	}

	/* (non-Javadoc)
	 * @see java.io.Writer#write(char[], int, int)
	 */
	public void write(char c[], int off, int len)
	{
		// off + len < 0 catches int overflow when both values are large.
		if (off < 0 || off > c.length || len < 0 ||
				off + len > c.length || off + len < 0) {
			throw new IndexOutOfBoundsException();
		} else if (len == 0) {
			return;
		}
		buf.append(c, off, len);
	}

	/* (non-Javadoc)
	 * @see java.io.Writer#write(java.lang.String)
	 */
	public void write(String s)
	{
		buf.append(s);
	}

	/* (non-Javadoc)
	 * @see java.io.Writer#write(java.lang.String, int, int)
	 */
	public void write(String s, int off, int len)
	{
		// This uses String.substring bounds, so a bad off or len throws
		// StringIndexOutOfBoundsException.
		buf.append(s.substring(off, off + len));
	}

	/* (non-Javadoc)
	 * @see java.io.Writer#append(java.lang.CharSequence)
	 */
	public ClipboardWriter append(CharSequence csq)
	{
		// A null sequence is written as "null", the same as Writer.append does.
		if (csq == null) write("null");
		else write(csq.toString());
		return this;
	}

	/* (non-Javadoc)
	 * @see java.io.Writer#append(java.lang.CharSequence, int, int)
	 */
	public ClipboardWriter append(CharSequence csq, int start, int end)
	{
		CharSequence cs = (csq == null ? "null" : csq);
		write(cs.subSequence(start, end).toString());
		return this;
	}

	/* (non-Javadoc)
	 * @see java.io.Writer#append(char)
	 */
	public ClipboardWriter append(char c) {
		write(c);
		return this;
	}
	
	/**
	 * {@inheritDoc}
	 */
	public String toString()
	{
		return buf.toString();
	}
	
	/**
	 * Return the StringBuffer that underlies this
	 * {@code ClipboardWriter}.
	 * DO NOT modify it unless you know what you are doing
	 * (read java.io.Writer).
	 * @return the current buffer
	 */
	public StringBuffer getBuffer()
	{
		// The returned reference stops being the live buffer after the next flush() or close().
		return buf;
	}
	
	/**
	 * Discards the buffered text without copying it
	 * to the clipboard.
	 */
	public void close()
	throws IOException
	{
		buf = new StringBuffer();
	}
	
	/**
	 * Copies the buffered text to the system clipboard
	 * and starts a new, empty buffer.
	 */
	public void flush()
	{
		StringSelection stsel
		  = new StringSelection (buf.toString());
		// The selection is also its own clipboard owner. This needs a display, and in a headless
		// environment it throws.
		Toolkit.getDefaultToolkit().getSystemClipboard().
		  setContents (stsel, stsel);

		// A new buffer is started, so each flush copies only the text written since the previous
		// flush or close.
		buf = new StringBuffer();
	}
}
