/*
 * Limits a Swing text document to 19 characters of upper-case hex digits in dash-separated groups
 * of four. A single typed character gets a dash in front of it at a group boundary. Longer
 * inserted text is regrouped first. Each character is then checked and inserted one at a time.
 */
package com.obroren.hba.util;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class LunIDDocument extends PlainDocument 
{
    private static final long serialVersionUID = 1L;
    private int _maxDigits = 19;
    private final int _radix;

    public LunIDDocument() 
    {
    	_radix = 16;
    }

    @Override
    public void insertString(int offset, String text, AttributeSet attributeSet) throws BadLocationException 
    {
        String digit;

        if (null == text || 0 == text.length()) {
            return;
        }

        text = text.trim();
        if(text.length() == 1){
        	if(text.equals("-")){
        		return;
        	} else if(offset < _maxDigits && (offset+1)%5 == 0){
    			// At offsets 4, 9 and 14 ((offset+1)%5==0) a digit gets a leading dash, giving
    			// XXXX-XXXX-XXXX-XXXX, which is exactly 19 characters.
    			text = "-" + text;
    		}
        }
        else {
        	// Existing dashes are dropped and a new one follows every fourth digit, so "12345"
        	// becomes "1234-5".
        	String formatted = "";
        	int j = 0;
        	for(int i=0; i<text.length(); i++){
        		if(text.charAt(i) != '-'){
        			formatted += text.charAt(i);
        			if((j+1) % 4 == 0){
        				formatted += "-";
        			}
        			j++;
        		}
        	}
        	text = formatted;
        }

        for (int i = 0; i < text.length(); i++)  
        {
            digit = "" + text.charAt(i);
  
            // Insertion stops at the 19-character limit or at the first character that is not a
            // hex digit. Characters already inserted stay.
            if (getLength() + 1 > _maxDigits) {
				return;
			}

			if(!digit.equals("-")){
				try {
            		// Check that 'digit' is hexadecimal
            		Long.parseLong(digit, _radix);
		  		} catch(Exception ex){
		    		// not a hex digit.
		    		return;
		   		}	    
			}
			super.insertString(offset++, digit.toUpperCase(), attributeSet);
        }
    }

}
