package com.obroren.hba.util;

import com.obroren.common.ui.components.BBasicDocument;
import com.obroren.common.ui.components.BTextField;

/**
 * A special document used to limit the length of the input to a text field;
 * any characters are accepted.
 */
public class LimitStringLengthDocument extends BBasicDocument 
{

	/**
	 * Without a length argument the limit is whatever BBasicDocument sets by default.
	 */
	public LimitStringLengthDocument(BTextField field) {
		super(field);
	}

	public LimitStringLengthDocument(BTextField field, int strLength) {
		super(field);
		setLimit(strLength);
	}

	@Override
	public boolean isValid(String name) {
		// Accepts any text; only the length limit restricts input.
		return true;
	}
}
