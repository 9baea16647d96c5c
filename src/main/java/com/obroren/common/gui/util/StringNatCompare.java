package com.obroren.common.gui.util;

import java.math.BigInteger;

/**
 * Natural order string comparison.
 * 
 */
public abstract class StringNatCompare
{
	/**
	 * Case-sensitive natural order comparison.
	 *
	 */
 	public static int compare(String a, String b)
	{
		return compare( a, b, false );
	}

	/**
	 * Compares two strings, skipping whitespace and comparing runs of
	 * digits by their numeric value.
	 */
 	public static int compare(String a, String b, boolean ignore_case)
	{
		// Both indices move together, but whitespace skipping can advance one further than the
		// other.
		int ib = 0;
		
		for ( int ia = 0; ia < a.length() && ib < b.length(); ia++, ib++ )
		{
			char ca = a.charAt( ia );
			char cb = b.charAt( ib );
			
			// Skipping may run off the end, leaving ca as the last whitespace char; the bound
			// check below then stops the loop.
			while ( Character.isWhitespace( ca ) )
			{
				if ( ++ia >= a.length() )
					break;
				ca = a.charAt( ia );
			}
				
			while ( Character.isWhitespace( cb ) )
			{
				if ( ++ib >= b.length() )
					break;
				cb = b.charAt( ib );
			}
			
			// Process run of digits
			//
			if ( Character.isDigit( ca ) && Character.isDigit( cb ) )	
			{
				int ea;
				// Finds the end of each digit run, e.g. "file12b" vs "file9a" gives 12 against 9,
				// so 12 sorts after 9.
				for ( ea = ia; ea < a.length() && Character.isDigit( a.charAt( ea ) ); ea++ ) {}
				int eb;
				for ( eb = ib; eb < b.length() && Character.isDigit( b.charAt( eb ) ); eb++ ) {}
				
				// Runs of any length are compared by value without overflow.
				BigInteger na = new BigInteger( a.substring( ia, ea ) );
				BigInteger nb = new BigInteger( b.substring( ib, eb ) );
				
				if ( na.compareTo( nb ) < 0 )
					return -1;
				if ( na.compareTo( nb ) > 0 )
					return +1;
				
				// Leave the indices on the last digit so the loop's ia++ lands on the next char.
				ia = ea - 1;
				ib = eb - 1;
				continue;
			}
			
			if ( ia >= a.length() || ib >= b.length() )
				break;
			
			if ( ignore_case )
			{
				ca = Character.toUpperCase( ca );
				cb = Character.toUpperCase( cb );
			}
		
			if ( ca < cb )
				return -1;
			else if ( ca > cb )
				return +1;
		}
	
		// Equal prefixes fall back to raw length, including the whitespace that was skipped.
		if ( a.length() < b.length() )
			return -1;
		else if ( a.length() > b.length() )
			return +1;
			
		return 0;
	}
}
