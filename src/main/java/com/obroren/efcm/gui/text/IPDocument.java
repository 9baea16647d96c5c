/*
 * Filters edits to a text field so that its content stays a valid IP address, or a prefix of one,
 * while the user types. insertString splices the new text into the current content and trims it.
 * It then passes the result to the validator chosen by the type given at construction: dotted
 * IPv4, colon-hex IPv6, or a dual mode that picks between them by the first '.' or ':' seen. The
 * insertion reaches the underlying PlainDocument only when that validator returns true; otherwise
 * it is dropped silently. The public validators and getcharCount are also called directly on plain
 * strings, with no document content involved.
 */
package com.obroren.efcm.gui.text;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class IPDocument extends PlainDocument {
            
    /**
     * Selector values for _selectedtype. IPV4 is the default, and any value other than IPV4 or
     * IPV6 is handled by the dual branch.
     */
    public final static int IPV4 = 0;
    public final static int IPV6 = 1;
    public final static int DUAL_IP = 2;
    
    int _selectedtype;
    public IPDocument() {
            super();      
            _selectedtype = IPV4;
    }

    public IPDocument(int index) {
            super();
            _selectedtype = index;
    }

    public void insertString(int offset, String insert, AttributeSet attributeSet)
            throws BadLocationException {
        if (insert == null || insert.length() == 0)
            return;

        int length = getLength();
        if (offset < 0 || offset > length)
            return;
        // A space anywhere in the inserted text rejects the whole insertion rather than being
        // stripped.
        if(insert.indexOf(" ")>=0) return;
        String str1 = getText(0, offset);
        String str2 = getText(offset, length - offset);
        // The candidate is the full text as it would read after the insert, so partial input is
        // judged in context. trim() only affects this check; the untrimmed insert string is what
        // gets stored at the end.
        String text = new String(str1 + insert + str2).trim();
        
        if(_selectedtype==IPV4)
        {
        	if(!_insertIPV4(text))
        		return;
        }
        else if(_selectedtype==IPV6)
        {
        	if(!_insertIPV6(text))
        		return;
        }
        else
        {
        	if(!_insertIPV4andIPV6(text))
        		return;
        }
        
        super.insertString(offset, insert, attributeSet);
    }
    
	public boolean _insertIPV4(String text) {
		
        int len = text.length();
        if (len > 15)
            return false;
        
        // A leading dot would leave the first octet empty.
        if(text.charAt(0) == '.')
            return false;
        
        // Only the complete word is accepted here; any letter reaching the loop below fails the
        // digit test.
        if(text.equals("Automatic"))
        	return true;
        int dotsno = 0;
        StringBuffer nos = new StringBuffer();
        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            if (c == '.') {
                dotsno++;
                // A fourth dot, as in "1.2.3.4.5", ends the check.
                if (dotsno> 3)
                    return false;
                    
                // Two dots in a row, as in "1..2", reach here with an empty octet and are
                // rejected.
                if (nos.length() > 3 || nos.length()==0)
                    return false;

                if (nos.length() > 0) {
                    try {
                        int num = Integer.parseInt(nos.toString());
                        if (num < 0 || num > 255)
                            return false;

                    } catch (NumberFormatException expt) {
                        return false;
                    }

                    nos = new StringBuffer();
                }
                
                
            } else if (Character.isDigit(c)) {
               
                nos.append(c);

                // The running octet is re-validated after every digit, so a fourth digit or a
                // value over 255 fails at once, e.g. "25" followed by "6" gives 256.
                if (nos.length() > 3)
                    return false;

                try {
                    int num = Integer.parseInt(nos.toString());

                    if (num < 0 || num > 255)
                        return false;

                } catch (NumberFormatException expt) {
                    return false;
                }
            } else {
                return false;
            }
        }

        return true;
    
	}

	/**
	 * Until a separator appears, each run may hold at most four hex digits. The first ':' hands
	 * the whole text to _insertIPV6 and the first '.' hands it to _insertIPV4, so the earliest
	 * separator decides the address family. For example, "abcd" passes, "abcde" fails at the fifth
	 * character, and "192." goes to the IPv4 rules. Empty text passes.
	 */
	private boolean _insertIPV4andIPV6(String text) {
	    int dotsno = 0;
        int colorsno = 0;
        
        StringBuffer nos = new StringBuffer();
        int len = text.length();
        
        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            if(c==':')
            {
                return _insertIPV6(text);
            }
            if (c == '.') {
                return _insertIPV4(text);
            }
                   
            // Letters outside A-F, or any other non-separator character, reject the text.
            if (Character.isDigit(c) || (c >='A' && c<='F') || (c >='a' && c<='f')) {
               
                nos.append(c);

                if (nos.length() > 4)
                    return false;

                try {
                    if(colorsno==0)
                    {
                    	int num = Integer.parseInt(nos.toString(), 16);
                     
	                    if (num < 0 || num > 65535)
	                        return false;
                    }
                    
                    if(dotsno==0 && Character.isDigit(c) && colorsno!=0){
                    	int num = Integer.parseInt(nos.toString());	                    
	                    if (num < 0 || num > 255)
	                        return false;
                    }

                } catch (NumberFormatException expt) {
                    return false;
                }
            } else {
            	return false;
            }
        }
        return true;	    
	}
	
	public boolean _insertIPV6(String text) {
        /* Check ::: is not permitted. */
        if((text.indexOf(":::")!=-1))              
                return false;
        
        // Matches are counted without overlap, so "1::2::3" gives 2 and is rejected.
        if (getcharCount(text, "::") > 1)
                return false;
        
        // ":1" is rejected here, while "::1" continues.
        if(text.length()>1 && text.indexOf(":")==0)
            if(text.charAt(1)!=':')
            	return false;
        
        int len = text.length();
               
        if(text.equals("Automatic"))
        	return true;
        
        
        
        // Lengths of 40 to 45 are allowed, the extra room fitting a dotted IPv4 tail; anything
        // longer is rejected.
        if (len > 39)
        {
        	if(len > 45 || (text.indexOf('.')==0))
        		return false;
        }
        
        int colorsno = 0;
        int dotsno = 0;
        StringBuffer nos = new StringBuffer();
        
        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            // Everything after ']' is left unchecked, which lets a bracketed "addr]:port" string
            // pass on its address part alone.
            if(c==']')
            	return true;
            
            // Colons are counted only before the first dot; a colon after it falls to the final
            // else and is rejected.
            if (c == ':' && dotsno==0) {
                colorsno++;
                // More than seven colons are rejected unless the text starts or ends with "::".
                if ((colorsno > 7 && !text.startsWith("::") && !text.endsWith("::")))
                       return false;
                                
                if(nos.length()>4)
                    return false;
                
                if (nos.length() > 0) {
                    try {
                        int num = Integer.parseInt(nos.toString(), 16);
                      if (num < 0 || num > 65535)
                            return false;

                    } catch (NumberFormatException expt) {
                        return false;
                    }

                    nos = new StringBuffer();
                }
            } else if (Character.isDigit(c) || (dotsno==0 && ((c >='A' && c<='F') || (c >='a' && c<='f')))) {
               
                // After the first dot, only decimal digits reach this branch. The running group is
                // re-checked on every digit, so a fifth hex digit or an octet over 255 fails
                // immediately.
                nos.append(c);

                if (nos.length() > 4)
                    return false;

                try {
                	int num=0;
                    if(dotsno>0)
                    	num = Integer.parseInt(nos.toString());
                    else
                    	 num = Integer.parseInt(nos.toString(), 16);
                     
                    // embedded IPv4 octets are decimal, IPv6 groups are hex
                    if (num < 0 || num > (dotsno > 0 ? 255 : 65535))
                        return false;

                } catch (NumberFormatException expt) {
                    return false;
                }
            } else if(c == '.' && colorsno > 0){
            	// A dot needs at least one colon before it. After seven colons, a dot is allowed
            	// only when the text starts with "::".
            	if(colorsno==7 && ((!text.startsWith("::"))))
            		return false;
            	
            	 // On the first dot, nos still holds the last colon-delimited group, which is now
            	 // validated as the first decimal octet (at most three digits, 0 to 255).
            	 dotsno++;
                 if (dotsno> 3)
                     return false;
                     
                 if (nos.length() > 3 || nos.length()==0)
                     return false;

                 if (nos.length() > 0) {
                     try {
                         int num = Integer.parseInt(nos.toString());
                         if (num < 0 || num > 255)
                             return false;

                     } catch (NumberFormatException expt) {
                         return false;
                     }

                     nos = new StringBuffer();
                 }
            } else {
                return false;
            }
        }
        return true;
    }

	public boolean _insertIPV4withPort(String text) {	    
		
        int len = text.length();        
        if(text.contains(":"))
        {
	         if (len > 21)
	           return false;	            
        }
        else
        {
	        if (len > 15)
	            return false;        	
        }
                
        int dotsno = 0;
        int columsno=0;
        int index=0;
        StringBuffer nos = new StringBuffer();
        for (int i = 0; i < len; i++) {
            char c = text.charAt(i);
            // The loop stops at the first colon, so the octet checks never see the port.
            if(c==':')
            {
            	columsno++;
            	index=i;
            	
            	
            	if(columsno>1)
            		return false;
            	break;
            }
            
            if (c == '.') {
                dotsno++;
                if (dotsno> 3)
                    return false;
                    
                if (nos.length() > 3)
                    return false;

                if (nos.length() > 0) {
                    try {
                        int num = Integer.parseInt(nos.toString());
                        if (num < 0 || num > 255)
                            return false;

                    } catch (NumberFormatException expt) {
                        return false;
                    }

                    nos = new StringBuffer();
                }                
                
            } else if (Character.isDigit(c)) {
               
                nos.append(c);

                if (nos.length() > 3)
                    return false;

                try {
                    int num = Integer.parseInt(nos.toString());

                    if (num < 0 || num > 255)
                        return false;

                } catch (NumberFormatException expt) {
                    return false;
                }
            } else {
                return false;
            }
        }

        if(text.contains(":"))
        {
	        StringBuffer newnos = new StringBuffer();
	        for(int i=index+1;i<len;i++)
	        {
	        	// A character after the colon is accepted only once the address part has three
	        	// dots, so "10.0:8" fails.
	        	if(dotsno==3)
	        	{
		            char c = text.charAt(i);
		            
		            if(Character.isDigit(c))
		            {
		               
		            	newnos.append(c);

		                if (newnos.length() > 5)
		                    return false;

		                try {
		                    int num = Integer.parseInt(newnos.toString());

		                    if (num < 1 || num > 65535)
		                        return false;

		                } catch (NumberFormatException expt) {
		                    return false;
		                }
		            } 
		            else
		            {
		            	// columsno is already 1 from the first loop, so any non-digit after the
		            	// colon brings it to 2 and rejects the text.
		            	columsno++;
		            	
		            	if(columsno>1)
		            		return false;
		            	
		            	if(dotsno>3)
		            		return false;
		            }
	        	}
	        	else
	        		return false;
	        }
	        
        }
        
        
        return true;
    }
    
    /**
     * Counts non-overlapping matches of info, which is compiled as a regular expression, so
     * characters with regex meaning are not taken literally.
     */
    public static int getcharCount(String text, String info) {
        Pattern pattern = Pattern.compile(info);
        Matcher match = pattern.matcher(text);
        int count = 0;
        while (match.find()) {
            count++;
        }

        return count;
    }
}
