/*
 * Limits a field to at most 256 characters of socket address text, such as "[IPv6]:port", bare
 * IPv6, "IPv4:port" or a name followed by a port. Each insert is cut at its first control
 * character and to the remaining room. The form is then chosen from the text already present, and
 * the candidate is checked with IPDocument's validators. A port typed after a recognised colon
 * must stay within 1 to 65535.
 */
package com.obroren.efcm.gui.text;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class InetSocketAddressDocument extends PlainDocument 
{
	private final static int MAX_LENGTH = 256;
	private int _maxLength = MAX_LENGTH;
	
	//
	// [IPv4|IPv6]:port
	//
	// Valid port numbers are 1 - 65535
	//
	
	public void insertString(final int offset, final String insert, final AttributeSet attributeSet)
		throws BadLocationException 
	{
		if (insert == null)
			return;
		
		// Check the maximum length of this InetSocketAddress.
		//
		if(getLength() >= _maxLength)
			return;
		
		// Disallow newline and control characters anywhere in the address
		//
		String str = insert;
		
		int len = str.length();
		for(int i = 0; i < len; ++i)
		{
			char c = str.charAt(i);
			
			// Any character below 32, newline included, cuts the insert at that point; setting len
			// to i ends the loop.
			if( c == '\n' || c < 32 )
			{
				str = str.substring(0, i);
				len = i;
			}
		}
		
		if ((getLength() + str.length()) > _maxLength)
		{
		    str = str.substring(0, _maxLength - getLength());
		}
		
		if (str.length() == 0)
			return;
		
		String origText = this.getContent().getString(0, this.getLength());
		
		int colonIndex = -1;
		
		// For bracketed text, the first character is dropped and the insert is placed at offset -
		// 1 in the remainder. The IPv6 check therefore sees the address without the bracket and
		// stops at ']'.
		if(origText.indexOf('[') != -1)				// IPv6
		{
			String subString = origText.substring(1, origText.length());
			IPDocument ipDoc = new IPDocument();
			if(ipDoc._insertIPV6(subString.substring(0, Math.max(offset - 1, 0)) + str + subString.substring(Math.max(offset - 1, 0))) == false)
				return;
			else if(origText.indexOf("]:") != -1)
				colonIndex = origText.indexOf("]:") + 1;
		} 
		else if(origText.indexOf('.') == -1)	// IPv6
		{
			try
			{
				// With no dot, bracket or colon yet, nothing is checked and any insert is
				// accepted.
				if(origText.indexOf(':') != -1)
				{
	                String subString = origText.substring(0, origText.indexOf(':'));
	                if(origText.charAt(0)!=':')
	                	Integer.parseInt(subString, 16);
	                
	                IPDocument ipDoc = new IPDocument();
	                if(ipDoc._insertIPV6(origText.substring(0, offset) + str + origText.substring(offset)) == false)
	                	return;
	                else
	                {
		                char ch = str.charAt(0);
		                // Only the first inserted character is tested here.
		                if((ch<'0' || ch>'9') && (ch<'A' || ch>'F') && (ch<'a' || ch>'f') && ch!=':') // character is not number or alpha-numeric
		            	    return;		                	
	                }
				}			
			}
			catch (NumberFormatException nfe)
			{
				colonIndex = origText.indexOf(':');
	        }
		}
		else if (!origText.contains("-")){									// IPv4 
			
				// Text with a dot and no '-' is validated as IPv4 with an optional port. Text
				// containing '-' skips the address checks.
				IPDocument ipDoc = new IPDocument();
				if(!ipDoc._insertIPV4withPort(origText.substring(0, offset) + str + origText.substring(offset)))
					return;
				else
				{
					char ch = str.charAt(0);
	                if((ch<'0' || ch>'9') && ch!='.' && ch!=':') // character is not number
	            	    return;
				}	
		}
		
		if((colonIndex != -1) && colonIndex < offset)
		{
			try
			{
				// The port is the text after the colon with the insert spliced in. For example,
				// "[::1]:8" plus "0" gives 80 and is stored, while a non-digit throws and is
				// refused.
				int port = Integer.parseInt(origText.substring(colonIndex+1, offset) + str + origText.substring(offset));
				if(port < 1 || port > 65535)
					return;
			}
			catch(NumberFormatException e)
			{
				return;
			}			
		}
				
		
		super.insertString(offset, str, attributeSet);
	}
	
	
}
