package com.obroren.hba.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.jar.JarFile;
import java.util.jar.Manifest;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Reads attributes of the manifest of the jar (or classes folder) that holds the program.
 */
public class ManifestReader {

	private static final Log log = LogFactory.getLog(ManifestReader.class);

	private Manifest manifest;

	public ManifestReader() {
		try {
			URL location = ManifestReader.class.getProtectionDomain().getCodeSource().getLocation();
			// Through a URI, so escaped characters in the path, such as %20, are decoded.
			File file = new File(location.toURI());
			// Run from a classes folder, META-INF/MANIFEST.MF under it is read; when it is absent
			// the manifest stays null.
			if (file.isDirectory()) {
				File manifestFile = new File(file, JarFile.MANIFEST_NAME);
				if (manifestFile.isFile()) {
					InputStream in = new FileInputStream(manifestFile);
					try {
						manifest = new Manifest(in);
					} finally {
						in.close();
					}
				}
			} else {
				JarFile jar = new JarFile(file);
				try {
					manifest = jar.getManifest();
				} finally {
					jar.close();
				}
			}
		} catch (Exception e) {
			// On any failure the manifest stays null and every attribute reads as null.
			log.warn("Could not read the manifest", e);
		}
	}

	/**
	 * @param name
	 *            name of a main attribute, e.g. "Implementation-Version"
	 * @return its value, or null when the manifest or the attribute is missing.
	 */
	public String getManifestAttribute(String name) {
		if (manifest == null) {
			return null;
		}
		return manifest.getMainAttributes().getValue(name);
	}
}
