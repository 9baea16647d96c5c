package com.obroren.efcm.util;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads an input stream line by line until end of stream, logs each line and optionally collects
 * it; meant to run on its own thread so the stream does not fill up.
 */
public class Milker implements Runnable
{
	private InputStream inputStream;
	
	private static final DebugTag OUTPUT_TAG = 
	  DebugTag.createDebugTag("ScriptOutput", CommonConstants.POLICY_TAG);
	
	private StringBuffer _buffer = null;
	
	public Milker(InputStream inputStream)
	{
		this.inputStream = inputStream;
	}
	
	/**
	 * 
	 * @param inputStream from which to feed and optionally cache 
	 * to StringBuffer
	 * @param cacheInput true implies cache input from stream in 
	 * StringBuffer
	 */
	public Milker(InputStream inputStream, boolean cacheInput)
	{
		this.inputStream = inputStream;
		if (cacheInput)
		{
			_buffer = new StringBuffer();
		}
	}

	/*
	 * (non-Javadoc)
	 * @see java.lang.Runnable#run()
	 */
	public void run()
	{
		try
		{
			BufferedReader reader = 
				new BufferedReader(new InputStreamReader(inputStream));
			String line;
			while ((line = reader.readLine()) != null)
			{
				Debug.println(Debug.INFORMATIONAL, OUTPUT_TAG, line);
				if (_buffer != null)
				{
					// Lines are joined with '\n' and no trailing newline; an empty first line adds
					// nothing, so a leading blank line leaves no newline.
					if (_buffer.length() > 0)
					{
						_buffer.append('\n');
					}
					_buffer.append(line);
				}
			}
			// The stream is closed only after a normal end of stream; on IOException the reader
			// stays open.
			reader.close();
		}
		catch (IOException ex)
		{
			Debug.printStackTrace(Debug.CRITICAL, 
			  CommonConstants.POLICY_TAG,
			  "Error while processing script output", ex);
		}
	}

	/**
	 * 
	 * @return StringBuffer holding cache of input's characters or null
	 * for none
	 */
	public StringBuffer getInputBuffer()
	{
		return _buffer;
	}
}
