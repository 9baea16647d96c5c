/*
 * Wraps a properties bundle read from a stream. It looks up strings by key with spaces removed and
 * splits text on the delimiter characters stored under the DELIMITER key.
 */
package com.obroren.hba.gui.common;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.PropertyResourceBundle;
import java.util.StringTokenizer;

public class GuiResourceLoader {

	private PropertyResourceBundle _resources;

	private String _delimiter;

	public GuiResourceLoader(InputStream inputStream) throws IOException {
		_resources = new PropertyResourceBundle(inputStream);
		// Read once at construction; when the bundle has no DELIMITER key this is null, and
		// tokenize falls back to whitespace.
		_delimiter = getResourceString("DELIMITER"); //$NON-NLS-1$
	}

	public String getResourceString(String key) {
		String value = null;
		String compactKey = compactString(key);
		try {
			value = _resources.getString(compactKey);
		} catch (MissingResourceException e) {
			// A missing key yields null
		}
		return value;
	}

	public void cleanUp() {
		_resources = null;
	}

	/*
	 * Compact the string by removing spaces to facilitate key lookup with
	 * respect to resource bundle.
	 */
	private String compactString(String value) {
		// Only a space triggers compaction, and then all whitespace is removed: "Port Name"
		// becomes "PortName", while "Port\tName" is returned unchanged.
		if (value.indexOf(" ") < 0) //$NON-NLS-1$
			return value;
		String compactStr = new String();
		StringTokenizer tokenizer = new StringTokenizer(value);
		while (tokenizer.hasMoreTokens()) {
			String tempStr = tokenizer.nextToken();
			compactStr = compactStr.concat(tempStr);
		}
		return compactStr;
	}

	public List tokenize(String str) {
		StringTokenizer tokenizer;

		if (_delimiter != null) {
			// Each character of the delimiter string separates tokens and empty tokens are
			// skipped, so "a,,b" split on "," yields [a, b].
			tokenizer = new StringTokenizer(str, _delimiter);
		} else {
			tokenizer = new StringTokenizer(str);
		}

		List tokens = new ArrayList();
		while (tokenizer.hasMoreTokens()) {
			tokens.add(tokenizer.nextToken());
		}
		return tokens;
	}
}
