package com.obroren.hba.util;

import java.io.InputStream;

/**
 * Finds resources on the classpath by their slash-separated path, e.g.
 * "com/obroren/hba/resources/hcmVersionInfo.xml".
 */
public class ResourceLoader {

	/**
	 * This is a hiding Constructor
	 */
	private ResourceLoader() {
	}

	/**
	 * @param name
	 *            path of the resource within the classpath
	 * @return a stream on the resource, or null when it is not found.
	 */
	public static InputStream getResourceStream(String name) {
		// Class loaders take no leading slash, so "/a/b" and "a/b" find the same resource.
		if (name.startsWith("/")) {
			name = name.substring(1);
		}
		InputStream in = null;
		// The context loader is tried first; the loader of this class only when there is none or
		// it finds nothing.
		ClassLoader loader = Thread.currentThread().getContextClassLoader();
		if (loader != null) {
			in = loader.getResourceAsStream(name);
		}
		if (in == null) {
			in = ResourceLoader.class.getClassLoader().getResourceAsStream(name);
		}
		return in;
	}
}
