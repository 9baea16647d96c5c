package com.obroren.hba.util;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * This class helps to fetch the resource (Properties) from jar. It will accept jarName and fileName
 * as a parameter and return InputStream.
 * 
 */
public class JarResourceLoader {

	/**
	 * This is a hiding Constructor
	 * 
	 */
	private JarResourceLoader() {
	}

	/**
	 * This method will return InputStream for properties file found in given jar.
	 * 
	 * @param jarFileName:
	 *            Jar Name. e.g. "sm-common-1.0.0-SNAPSHOT.jar".
	 * @param propertiesFileName:
	 *            Properties(file) to be found in Jar. e.g. "smVersion.properties".
	 * @return InputStream object which contains specified Properties object.
	 * @throws IOException
	 */
	public static InputStream loadPropertiesInJar(String jarFileName, String propertiesFileName)
			throws IOException {
		InputStream propertiesStream = null;
		// Create a ZipFile for the given filename
		ZipFile zipFile = new ZipFile(jarFileName);
		// Get a list of entries
		for (Enumeration enumEntries = zipFile.entries(); enumEntries.hasMoreElements();) {
			ZipEntry zipEntry = (ZipEntry) enumEntries.nextElement();
			// Entry names compare ignoring case and the first match wins; the result is null when
			// no entry matches.
			if (zipEntry.getName().equalsIgnoreCase(propertiesFileName)) {
				InputStream inputStream = zipFile.getInputStream(zipEntry);
				propertiesStream = new ByteArrayInputStream(byteArrayFromStream(inputStream,
						(int) zipEntry.getSize()));
				break;
			}
		}
		// The data was already copied into memory, so the returned stream stays readable after the
		// zip is closed.
		zipFile.close();
		return propertiesStream;
	}

	private static byte[] byteArrayFromStream(
			InputStream inStream, int length)
			throws IOException {
		byte buf[] = new byte[length];
		for (int count = 0; count < length;) {
			int n = inStream.read(buf, count, length - count);
			if (n < 0) {
				// A stream that ends early yields null, which makes the ByteArrayInputStream
				// constructor above throw.
				return null;
			} else {
				count += n;
			}
		}
		return buf;
	}

}
