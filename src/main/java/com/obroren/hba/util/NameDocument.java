package com.obroren.hba.util;

import com.obroren.common.ui.components.BBasicDocument;
import com.obroren.common.ui.components.BTextField;
import com.obroren.efcm.util.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A special document used to limit input to a text field by only allowing
 * names that start with a letter followed by letters, digits, '_' or '-'.
 */
public class NameDocument extends BBasicDocument {

	// reset default length in the constructor if we have a different value.
	private int nameMaxLength = 15;

	public NameDocument(BTextField field, int maxLength) {
		super(field);
		nameMaxLength = maxLength;
	}

	@Override
	public boolean isValid(String name) {
		// Empty text is rejected, unlike HexNumberDocument, which accepts it.
		if (StringUtil.isStringEmpty(name)) {
			return false;
		}
		// Trimming drops outer spaces before checks, so only inner spaces cause rejection below.
		name = name.trim();
		boolean noUnSupportedCharFound = true;
		boolean startsWithDigit = Character.isDigit(name.charAt(0));

		if (startsWithDigit) {
			return false;
		}
		if (name.contains(" ")) {
			return false;
		}

		if (name.startsWith("_") || name.startsWith("-")) {
			return false;
		}

		// One letter then up to nameMaxLength-1 letters, digits, '_' or '-', so names run 1 to
		// nameMaxLength characters; with 15, up to 15.
		String patternString = "[a-zA-Z]{1}[0-9a-zA-Z_-]{0," + (nameMaxLength - 1) + "}";

		Pattern p = Pattern.compile(patternString);
		Matcher matcher = p.matcher(name);
		noUnSupportedCharFound = matcher.matches();

		if (!noUnSupportedCharFound) {
			return false;
		}

		return true;
	}
}
