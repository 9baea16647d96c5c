package com.obroren.hba.gui.teaming;

import com.obroren.common.ui.components.BTextField;
import com.obroren.hba.util.NonNegativeNumberDocument;

import java.util.regex.Pattern;

/**
 *  document class for delay time restricting values between from 0 -> 1000
 */
@SuppressWarnings("serial")
public class TeamDelayTimeDocument extends NonNegativeNumberDocument {
	
	public TeamDelayTimeDocument(BTextField bt) {
		super(bt);
		// At most 4 characters, enough for 1000.
		this.setLimit(4);
	}

	/**
	 * checks that the number is valid. 
	 * Overrides isValid in the superclass NonNegativeNumberDocument
	 *
	 * @param str the new entry string to check
	 */
	
	public boolean isValid(String str) {
		
		// An empty field counts as 0 so the user can erase all digits.
		if (str == null || str.length() == 0){
			str = "0";
		}
		int num = 0;
		try{
			num = Integer.parseInt(str);
		}catch (Exception e){	
		}
		// Input that fails to parse stays 0 here; the pattern check below then rejects non-digits.
		if ((num > 1000) || (num < 0))
			return false;
	    return Pattern.matches("[0-9]*", str);
	}
	

}
