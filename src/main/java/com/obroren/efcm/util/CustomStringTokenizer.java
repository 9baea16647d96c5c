package com.obroren.efcm.util;

import java.util.ArrayList;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.StringTokenizer;

/**
 * <p>A tokenizer similar to java.util.StringTokenizer that also returns
 * an empty token (as null) between adjacent delimiters and at the ends,
 * and optionally returns the delimiters themselves.</p>
 *
 * @see StringTokenizer
 *
 */
public class CustomStringTokenizer
{
	public static final String DEFAULT_DELIMITER = " \t\n\r\f" ;

	private StringTokenizer _st = null ;
	/** Demiliter to divide the string to token.  Cannot be null */
	private String _delimiter = DEFAULT_DELIMITER ; // delim, should not be null
	private boolean _retABoolean = false ; // return delims, default = false when constructor not using it
	private int _readTokenCount ;
	/**
	 *	The tokens to be returned, with null for an empty token.
	 */
	private List _tokenList = new ArrayList () ;

	/** Array of chars that represent the delimiters.
	 */
	private char [] _ca = null ;

	public CustomStringTokenizer (String str)
	{
		this (str, DEFAULT_DELIMITER, false) ;
	}

	public CustomStringTokenizer (String str,
								  String delim)
	{
		this (str, delim, false) ;
	}

	public CustomStringTokenizer (String str,
								  String delim,
								  boolean returnDelims)
	{
		// Always get the delimiters back so empty tokens can be detected
		//
		_st = new StringTokenizer (str, delim, true) ;
		// The StringTokenizer above receives the caller's delim unchanged, so a null delim still
		// reaches it; only the delimiter check here falls back to the default.
		_delimiter = delim == null ? DEFAULT_DELIMITER : delim ;
		_retABoolean = returnDelims ;
		_ca = _delimiter.toCharArray () ;

		_tokenList = new ArrayList () ;
		_readTokenCount = 0 ;

		// The whole string is tokenized up front, so countTokens is exact from the start.
		_getReady () ;
	}

	public boolean hasMoreTokens ()
	{
		if ((_tokenList.size () - _readTokenCount) > 0)
		{
			return true ;
		}

		return false ;
	}

	public int countTokens ()
	{
		return _tokenList.size () - _readTokenCount ;
	}

	public String nextToken ()
	{
		if (!this.hasMoreTokens())
		{
			throw new NoSuchElementException () ;
		}

		String token = (String) _tokenList.get (_readTokenCount++) ;

		return token ;
	}

	/**
	 * Tokenizer the string and ready the data for future maninpulation.
	 */
	private void _getReady ()
	{
		boolean firstToken = true ;
		boolean previousTokenIsDelimiter = false ;

		/*
		 * _st returns the delimiters as tokens, so a string like
		 * ",,I,, like" would return:
		 * 	,
		 * 	,
		 * 	I
		 * 	,
		 * 	,
		 * 	 like
		 *
		 * If we want _tokenList contains not only the data supplied by
		 * _st but null's inserted between . we must be able to distinguish
		 * delimiters from tokens.  _tokenList (obviously) is what the
		 * nextToken () is going to use.
		 */
		while (_st.hasMoreTokens ())
		{
			String token = _st.nextToken () ;

			// A leading delimiter means an empty first token, so null is added before the
			// delimiter.
			if (firstToken)
			{
				/*
				 * Whether we have a token or a delimiter it will be added.
				 */
				if (_isLimiterToken (token))
				{
					/*
					 * If configured to not return delimiter we will not add
					 * the delimiter but if configured to do so we will add.
					 */
					_tokenList.add (null) ;

					if (_retABoolean)
					{
						_tokenList.add (token) ;
					}
					previousTokenIsDelimiter = true ;
				}
				else
				{
					_tokenList.add (token) ;
					previousTokenIsDelimiter = false ;
				}

				firstToken = false ;
				continue ;
			}

			if (_isLimiterToken (token))
			{
				/*
				 * If previous token is a delimiter and we currently have
				 * a delimiter we will need to insert a null
				 */
				if (previousTokenIsDelimiter)
				{
					_tokenList.add (null) ;
				}

				if (_retABoolean)
				{
					_tokenList.add (token) ;
				}
				previousTokenIsDelimiter = true ;
			}
			else
			{
				// just add the token
				_tokenList.add (token) ;
				previousTokenIsDelimiter = false ;
			}
		}

		/*
		 * A trailing delimiter is followed by an empty token.
		 */
		if (previousTokenIsDelimiter)
		{
			_tokenList.add (null) ;
		}
	}

	private boolean _isLimiterToken (String s)
	{
		// Only a single char token can be a delimiter
		//
		boolean rc = false ;

		// StringTokenizer returns each delimiter as its own one-char token. A data token of a
		// single non-delimiter char is rejected by the loop below.
		if ((s == null) || (s.length () != 1))
		{
			return rc ;
		}

		char firstChar = s.charAt (0) ;

		for (int i = 0; i < _ca.length; i++)
		{
			if (_ca [ i ] == firstChar)
			{
				rc = true ;
				break ;
			}
		}

		return rc ;
	}

	public static void main (String[] args)
	{
		// Mixed delimiters: "," and "|" are each treated as a delimiter, so ",|" between fields
		// produces an empty token.
		String s = ",alex.sample@mail.example,,|,3,4," ;

		StringTokenizer st = new StringTokenizer (s, ",|") ;
		CustomStringTokenizer mst = new CustomStringTokenizer(s, ",|") ;

		System.out.println ("Input: " + s) ;
		System.out.println ("StringTokenizer has a size: "  + st.countTokens ()) ;
		while (st.hasMoreTokens ())
		{
			String token = st.nextToken () ;
			System.out.println (st.countTokens () + " left after this token: " + token) ;
		}

		System.out.println ("\nInput: " + s) ;
		System.out.println ("CustomStringTokenizer has a size: "  + mst.countTokens ()) ;
		while (mst.hasMoreTokens ())
		{
			String token = mst.nextToken () ;
			System.out.println (mst.countTokens () + " left after this token: " + token) ;
		}

		st = new StringTokenizer (s, ",|", true) ;
		mst = new CustomStringTokenizer(s, ",|", true) ;

		System.out.println ("\nInput: " + s) ;
		System.out.println ("StringTokenizer (return delimiter is true) has a size: "  + st.countTokens ()) ;
		while (st.hasMoreTokens ())
		{
			String token = st.nextToken () ;
			System.out.println (st.countTokens () + " left after this token: " + token) ;
		}

		System.out.println ("\nInput: " + s) ;
		System.out.println ("CustomStringTokenizer (return delimiter is true) has a size: "  + mst.countTokens ()) ;
		while (mst.hasMoreTokens ())
		{
			String token = mst.nextToken () ;
			System.out.println (mst.countTokens () + " left after this token: " + token) ;
		}
	}
}
