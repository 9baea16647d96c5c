package com.obroren.hba.util;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Loads a properties file from the classpath. The name is given either dotted, e.g.
 * "com.obroren.hba.transport.transport" for com/obroren/hba/transport/transport.properties, or as
 * the resource path itself.
 */
public class PropertyLoader {

	private static final Log log = LogFactory.getLog(PropertyLoader.class);

	private static final String SUFFIX = ".properties";

	/**
	 * This is a hiding Constructor
	 */
	private PropertyLoader() {
	}

	/**
	 * @param name
	 *            dotted name or resource path of the properties file
	 * @return the properties read; empty when the file is not found or cannot be read, so callers'
	 *         defaults apply.
	 */
	public static Properties loadProperties(String name) {
		// The suffix is cut first so that its dot is not turned into a slash: "a.b.properties" and
		// "a.b" both give "a/b.properties". Null throws NullPointerException.
		if (name.endsWith(SUFFIX)) {
			name = name.substring(0, name.length() - SUFFIX.length());
		}
		String resourceName = name.replace('.', '/') + SUFFIX;
		Properties props = new Properties();
		InputStream in = ResourceLoader.getResourceStream(resourceName);
		if (in == null) {
			log.warn("Properties file not found: " + resourceName);
			// An empty set, never null, so each caller's getProperty default applies.
			return props;
		}
		try {
			props.load(in);
		} catch (IOException e) {
			log.error("Could not read properties file " + resourceName, e);
		} finally {
			try {
				in.close();
			} catch (IOException e) {
				// nothing to do
			}
		}
		return props;
	}
}
