/*
 * Telnet session over QuickTelnet that sends command lines and reads the reply byte by byte until
 * a prompt appears. setWaitFor, addMatcher and deleteMatcher keep a sorted StringMatcher set that
 * smpExecute and waitFor() reuse, while waitFor(String[]) builds a one-off set. connect must run
 * first, since every call reads the inherited input stream and writes the inherited output stream.
 * executeWithTimeout tests whole-buffer regular expressions instead and, on end of stream or
 * timeout, falls back to trailing delimiters. getLastMatch reports which prompt ended the latest
 * matcher-based wait.
 */
package com.obroren.efcm.util;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;
import com.jscape.inet.telnet.QuickTelnet;
import com.jscape.inet.telnet.options.Echo;
import com.jscape.inet.telnet.options.SuppressGoAhead;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TelnetSession extends QuickTelnet
{
	/**
	 * Shared prompt set. It is null until setWaitFor runs, and each add or delete replaces it with
	 * a new sorted array.
	 */
	private StringMatcher[] matchers;
	/**
	 * Text of the prompt that ended the last matcher-based wait. It stays null until the first
	 * match, and executeWithTimeout never sets it.
	 */
	private String lastMatch;

	/**
	 * Pairs the byte matcher with its source text, so prompts can be found by text for removal and
	 * reported through getLastMatch.
	 */
	static class StringMatcher extends BytePatternMatcher {
		
		String  pattern;
		StringMatcher(String text) {
			super(text.getBytes());
			pattern = text;
		}
		
		public boolean equals(Object oref) {
			if (oref instanceof StringMatcher) {
				return pattern.equals(((StringMatcher) oref).pattern);
			}
			// Also equal to a plain String with the same text; the comparison is one-way, since
			// String.equals rejects a StringMatcher.
			return pattern.equals(oref);
		}
		
		public int hashCode() {
			return pattern.hashCode();
		}
	}
	
	public static final DebugTag DEBUG_TAG = DebugTag
			.createDebugTag("TelnetSession", CommonConstants.UTIL_TAG);

	public TelnetSession( String host, String loginPrompt, String prompt)
	{
		super(host, loginPrompt, prompt);
	}

	public TelnetSession( String host, int port, String loginPrompt, String prompt)
	{
		super(host, port, loginPrompt, prompt);
	}

	public void connect()
	{
		super.connect();
		try
		{
			// Turns Nagle batching back on after the superclass connects; a failure is only
			// logged, and the session stays connected.
			if ( socket != null )
			{
			    /*
			     * Explicitly disable the TcpNoDelay option.
			     */
				socket.setTcpNoDelay(false);
			}
		}
		catch ( Exception e )
		{
			Debug.printStackTrace(Debug.INFORMATIONAL, DEBUG_TAG,
					e.getMessage(), e);
			//Ignore the exception and continue
		}
	}

	public void connect(Boolean tcpNoDelay)
	{
		super.connect();
		try
		{
			// A null argument leaves the socket's delay setting unchanged.
			if ( socket != null && tcpNoDelay != null )
			{
				socket.setTcpNoDelay(tcpNoDelay);
			}
		}
		catch ( Exception e )
		{
			Debug.printStackTrace(Debug.INFORMATIONAL, DEBUG_TAG,
					e.getMessage(), e);
			//Ignore the exception and continue
		}
	}

	/**
	 * True once the superclass has an input stream, that is, after a connect succeeded.
	 */
	public boolean isDeviceReadable() {
		return (super.input != null);
   }

	public void setWaitFor(String[] prompts) {
		matchers = new StringMatcher[prompts.length];
		// Locks the freshly built array, not the previous one, so this does not exclude a
		// concurrent add or delete on the old set.
		synchronized (matchers) {
			for ( int i=0; i < prompts.length; i++ ) {
				matchers[i] = new StringMatcher( prompts[i] );
			}
			Arrays.sort( matchers );
		}
	}
	
	public void addMatcher( String anotherPrompt ) {
		// Needs setWaitFor first: locking a null matchers field throws NullPointerException.
		synchronized (matchers) {
			List matcherList = new ArrayList();
			for (int ii=0; ii<matchers.length; ii++) {
				matcherList.add(matchers[ii]);
			}
			matcherList.add(new StringMatcher(anotherPrompt));
			matchers = (StringMatcher[])matcherList.toArray(new StringMatcher[0]);
			Arrays.sort( matchers );
			matcherList = null;
		}
	}
	
    public void deleteMatcher( String promptToRemove ) {
        synchronized (matchers) {
            List matcherList = new ArrayList();
            for (int ii=0; ii<matchers.length; ii++) {
                matcherList.add(matchers[ii]);
            }
            // Removes only the first matcher whose text equals the prompt; duplicates stay and
            // unknown text is ignored.
            matcherList.remove(new StringMatcher(promptToRemove));
            matchers = (StringMatcher[])matcherList.toArray(new StringMatcher[0]);
            Arrays.sort( matchers );
            matcherList = null;
        }
    }
		
	public String smpExecute( String cmd ) throws IOException
	{
		super.input.flush();
		super.output.println(cmd);
		// Without a prompt set the command is sent but nothing is read, so the caller gets null.
		if ( matchers != null ) {
			return waitFor(matchers);
		}
		return null;
	}

	/**
	 * Each pattern must match the whole text read so far (matches(), not find()). For example,
	 * "(?s).*> $" ends the read as soon as the buffer ends in "> ".
	 */
	public String executeWithTimeout( String cmd, int timeout, Pattern[] promptPatterns, String[] delims)
	    throws IOException
	{
		super.setSocketTimeout(timeout);
		super.input.flush();
		super.output.println(cmd);
		StringBuffer sb = new StringBuffer();
		int data;

		try {

			while ( (data = super.input.read() ) >= 0)
			{
				sb.append((char) data);
				cmd = cmd.trim();
				// For "all" or "show all", pattern tests are skipped, so reading goes on until end
				// of stream or timeout and only the delimiters decide.
				if (cmd.equalsIgnoreCase("all") || cmd.equalsIgnoreCase("show all"))
					continue;
				String testMatch = sb.toString();
				for (int i = 0; i < promptPatterns.length; i++)
				{
					Matcher matcher = promptPatterns[i].matcher(testMatch);
					if (matcher.matches()) {
						Debug.println(Debug.INFORMATIONAL, DEBUG_TAG, "Found match for " + promptPatterns[i].pattern());
						return testMatch;
					}
				}
			}

			Debug.println(Debug.INFORMATIONAL, DEBUG_TAG, "Found no match in " + sb.toString());
			// Both end of stream and a timeout fall back to delimiter tests on everything
			// gathered.
			return testDelims(sb, delims);
		} catch(SocketTimeoutException ex) {
			Debug.println(Debug.INFORMATIONAL, DEBUG_TAG, "Found no match in " + sb.toString());
			return testDelims(sb, delims);
		}
	}
    /**
     * Send a partial request and return the response
     */
	public String sendPartialRequest( String cmd, int timeout ) throws IOException
	{
        super.setSocketTimeout(timeout);
        super.input.flush();
        super.output.write(cmd.getBytes());
        
        StringBuffer sb = new StringBuffer();
        int data;

        try {

            // Unlike the other readers, a zero byte also ends the read, as does end of stream; a
            // timeout returns the partial text.
            while ( (data = super.input.read() ) > 0) {
                sb.append((char) data);
            }

            Debug.println(Debug.INFORMATIONAL, DEBUG_TAG, "Found no match in " + sb.toString());
            return sb.toString();
        } catch(SocketTimeoutException ex){
            return sb.toString();
        }
	}

	private String testDelims(StringBuffer sb, String[] delims) throws IOException
	{
		Debug.println(Debug.INFORMATIONAL, DEBUG_TAG, "In testDelims");

		String test = sb.toString().trim();
		int length = test.length();

		for (int i = 0; i < delims.length; i++)
		{
			// A delimiter longer than the trimmed reply cannot be its suffix.
			if (delims[i].length() > length)
				continue;
			if (test.endsWith(delims[i])) {
				Debug.println(Debug.INFORMATIONAL, DEBUG_TAG, "Found delimiter match for " + delims[i]);
				return sb.toString();
			}
		}
		// No prompt and no delimiter found; the partial reply is dropped.
		throw new IOException("Read Failure...");
	}

	public String learnFullPrompt( String prompt ) throws IOException {
		super.input.flush();

		// An empty line makes the device print its prompt again.
		super.output.println("");
		
		String response = waitFor( new String[] { prompt } );
		
		int crIndex = response.lastIndexOf('\n');
		int lfIndex = response.lastIndexOf('\r');
		
		// Keeps the text after the last line break of either kind. For example, "\r\nsw1:admin> "
		// gives "sw1:admin> ". With no break both indexes are -1 and the whole reply is returned.
		if (crIndex < lfIndex)
			return response.substring( lfIndex+1 );
		else if (lfIndex < crIndex)
			return response.substring( crIndex+1 );
		else
			return response;
	}
	
	public String waitFor() throws IOException {
		return waitFor( matchers );
	}
	
	public String waitFor( String[] prompts ) throws IOException {
		StringMatcher[] matchStrings = new StringMatcher[prompts.length];
		for ( int i=0; i<prompts.length; i++ ) {
			matchStrings[i] = new StringMatcher( prompts[i] );
		}
		Arrays.sort(matchStrings);
		return waitFor(matchStrings);
	}

	/**
	 * Keeps every byte up to and including the matched prompt; callers strip the prompt by its
	 * length, as main does.
	 */
	String waitFor(StringMatcher[] matchPatterns) throws IOException {
		byte[] b = new byte[256];
		int count = 0;
		StringBuffer response = new StringBuffer();
		int data;
		int i;
		for ( i=0; i<matchPatterns.length; i++ ) {
			// Clears match progress left over from an earlier wait on these same matcher objects.
			matchPatterns[i].reinit();
		}
		while ( (data = super.input.read() ) >= 0 ) {
			response.append((char)data);
			// Scans from the end of the sorted array, so if several prompts complete on the same
			// byte, the one sorted last wins.
			for ( i=matchPatterns.length; i-- > 0; ) {
				if ( matchPatterns[i].match((byte)data) ) {
					lastMatch = matchPatterns[i].pattern;
					return response.toString();
				}
			}
		}
		// End of stream before any prompt matched.
		throw new IOException("Read Failure...");
	}
	
	public String getLastMatch() {
		return lastMatch;
	}

	/**
	 * Demonstration: logs in, learns the full prompt, then pages through the output of one
	 * command.
	 */
	public static void main(String[] args)
	{
		try     
		{         
			String ipAddress = "172.31.1.7";
			String userName = "admin";
			String password = "password";
			
		    TelnetSession clisession = new TelnetSession(ipAddress, "login:", ">");

		    clisession.setSocketTimeout(3000);
		
		    clisession.connect();
			// 253 is the telnet DO command
			clisession.requestOption(new SuppressGoAhead(253));
			clisession.requestOption(new Echo(253));
			clisession.login(userName, password);
			
			if ( clisession.isLoggedIn() )
				System.out.println("Login successful.........");
			else
			{
				System.out.println("Login failed..............");
				return;
			}

			clisession.setSocketTimeout(15000);
			clisession.setDebug( true );
			String prompt = clisession.learnFullPrompt( ">" );
			System.out.println( "Prompt : " + prompt );
			// Besides the real prompt, the device's paging line also ends a read, so long output
			// arrives page by page.
			String[] prompts = new String[] { prompt, "Type <CR> to continue, Q<CR> to stop:" };
			clisession.setWaitFor( prompts );

			StringBuffer buffer = new StringBuffer();
			String response = clisession.smpExecute( "zoneshow" );
			// Cuts the matched prompt text off the end of the reply.
			response = response.substring(0, response.length() - clisession.getLastMatch().length());
			System.out.print("Got Response : " + response);
			buffer.append(response);
			
			// While the last match was the paging line, an empty line asks for the next page.
			if ( !prompts[0].equals( clisession.getLastMatch() ) ) {
                do {
                    response = clisession.smpExecute( "" );
                    response = response.substring(0, response.length() - clisession.getLastMatch().length());
                    System.out.print( response );
                    buffer.append(response);
                } while ( !prompts[0].equals( clisession.getLastMatch() ) );
            }
		} catch ( Exception e ) {
			e.printStackTrace();
		}
	}
}
