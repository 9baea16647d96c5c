package com.obroren.efcm.util;

import java.util.NoSuchElementException;

/**
 * <p>A tokenizer similar to java.util.StringTokenizer that splits on a
 * single delimiter char and returns null for empty tokens.</p>
 *
 * @see java.util.StringTokenizer
 */
public class ConnexStringTokenizer
{
	/**
	 * The original string to be tokenized
	 */
	private String      _orig = null ;
	/**
	 * A modified string of the original, the actual
	 * string maipulation will happen here in this change string.
	 * This string should be set to null when we are done
	 * consuming it.
	 */
	private String      _workingString ;

	/**
	 * The delimiter.
	 */
	private char _delimiter ;

	/**
	 * This value is never updated within this class, so countTokens always reports 0.
	 */
	private int _tokenCount = -1 ;
	private int _runningTokens = 0 ;

	/**
	 * Constructor with the simpliest args.
	 */
	public ConnexStringTokenizer (String string,
								  char delimiter)
	{
		_orig = string ;
		_workingString = _orig ;
		_delimiter = delimiter ;
	}

	/**
	 * @return int the count of tokens, or 0 if it is not known
	 */
	public int countTokens ()
	{
		if (_tokenCount >= 0)
			return _tokenCount ;
		return 0 ;
	}

	/**
	 * @return boolean true if this has more token, false otherwise.
	 */
	public boolean hasMoreTokens ()
	{
		// This stays true until the last token is consumed, even when the remaining text is empty,
		// so a trailing delimiter yields one more empty token.
		return (_workingString != null ? true : false) ;
	}

	/**
	 * Returns the next token from this string tokenizer.
	 * @return string the stringrepresentation of the next token or null if
	 * the token is empty.
	 * @exception NoSuchElementException if there are no more elements in this tokenizer's string.
	 */
	public String nextToken () throws NoSuchElementException
	{
		if (_workingString == null)
		{
			throw new NoSuchElementException ("No more tokens") ;
		}

		int index = _workingString.indexOf (_delimiter) ;

		if (index < 0)
		{
			String s = _workingString ;

			// Empty tokens are returned as null rather than as "".
			if (s.length () == 0) s = null ;

			_workingString = null ;
			return s ;
		}

		String s = _workingString.substring (0, index) ;

		// An empty string, not null, is left after a trailing delimiter so the empty last token is
		// still produced. Thus "a," yields "a" and then null.
		if ((index + 1) == _workingString.length ())
	   	{
			_workingString = "" ;
		}
		else
		{
	   		_workingString = _workingString.substring (index + 1,
													   _workingString.length ()) ;
		}

		if (s.length () == 0) s = null ;

		return s ;
	}

	// Returns the not yet tokenized rest of the string
	//
	public final String rest()
	{
	    return  _workingString;
	}

	public static void main (String[] args)
	{
		// Tokens expected: null, "There once", null, " was a frog", " named Bill", null.
		String s = ",There once,, was a frog, named Bill," ;

		ConnexStringTokenizer st = new ConnexStringTokenizer (s, ',') ;

		String token = null ;

		// test nextToken ()
		//
		try
		{
			while (true)
			{
				token = st.nextToken () ;

				if (token == null)
				{
					System.out.println ("Token: " + token) ;
				}
				else
				{
					System.out.println ("Token: " + token +
								"   len: " + token.length ()) ;
				}
			}
		}
		catch (NoSuchElementException ex)
		{
			System.out.println ("**Done") ;

			System.out.println ("\ntesting rest\n") ;

			st = new ConnexStringTokenizer (s, ',') ;

			// remove 2 tokens
			st.nextToken () ;
			st.nextToken () ;

			// the remaining is
			// ", was a frog, named Bill,"
			//
			System.out.println (st.rest ()) ;
		}
	}
}
