package com.obroren.hba.gui.help;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Holds the help properties (HCMHelp.properties), which map each window that offers help to its
 * help ID under the key "helpID.&lt;class name&gt;".
 */
public class HCMHelpProperties {

	/**
	 * Starts empty, so lookups before load return their defaults.
	 */
	private static Properties _properties = new Properties();

	private HCMHelpProperties() {

	}

	public static String getStringProperty(String key, String defaultValue) {
		return _properties.getProperty(key, defaultValue);
	}

	/**
	 * Reads the help properties from the stream and closes it. A null stream means the properties
	 * file was not found.
	 */
	public static void load(InputStream inputStream) throws IOException {
		// Reported as FileNotFoundException, so callers handle a missing file like any other read
		// failure.
		if (inputStream == null) {
			throw new FileNotFoundException("help properties not found");
		}
		try {
			// Adds to what is already loaded: a second load merges, and its keys replace earlier
			// values.
			_properties.load(inputStream);
		} finally {
			// Runs even when loading fails, so the stream is always closed.
			inputStream.close();
		}
	}
}
