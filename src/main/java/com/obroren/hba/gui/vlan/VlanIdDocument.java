/*
 * Text document for VLAN id fields: it allows at most four characters and accepts only decimal 1
 * to 4094 with no leading zero.
 */
package com.obroren.hba.gui.vlan;

import com.obroren.common.ui.components.BTextField;
import com.obroren.hba.util.NonNegativeNumberDocument;

import java.util.regex.Pattern;

public class VlanIdDocument extends NonNegativeNumberDocument{

    public VlanIdDocument(BTextField field) {
    	super(field);
    	setLimit(4);
    }
    @Override
    public boolean isValid(String text) {
    	
    	if(text == null || text.length() == 0){
    		return false;
    	}
    	
    	int num = 0; 
    	try{
    		num = Integer.parseInt(text);
    	}catch(Exception e){
    		//pass it
    	}
    	// Text that does not parse leaves num at 0 and fails here; "0100" parses to 100 but is
    	// rejected by the pattern below.
    	if(num > 4094 || num < 1){
    		return false;
    	}
    	//check the first character, can not be 0
    	return Pattern.matches("[1-9][0-9]*", text);   		
    }	
}
