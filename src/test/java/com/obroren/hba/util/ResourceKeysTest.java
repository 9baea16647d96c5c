/*
 * Scans every .java file under src/main/java for resource keys and checks that each one resolves,
 * since a missing key throws MissingResourceException. Keys are found in ResourceManager lookups,
 * in thrown ManagementException and publishError calls, in errorKey assignments and in msg or
 * resources getProperty calls. loadTexts loads the hba resource file once before any test. present
 * then asks either the hba or the common ResourceManager, depending on the file's imports and the
 * text just before the match. Two more tests touch every NamesMessage and NamesErrorConstants
 * value and check that a message pattern fills in its argument. The source path is relative, so
 * the tests need the project root as working directory.
 */
package com.obroren.hba.util;

import static org.junit.Assert.assertTrue;

import com.obroren.common.define.CommonStrings;
import com.obroren.hba.exception.NamesErrorConstants;
import com.obroren.hba.gui.names.view.NamesMessage;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.MissingResourceException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Every key the program reads through a ResourceManager is present, since a missing key throws.
 */
public class ResourceKeysTest {

	/**
	 * A key written in a call of either ResourceManager, or handed on to one: in an exception
	 * (its message is looked up), to publishError, as an errorKey, or read from the texts loaded
	 * by PropertyLoader (msg / resources).
	 */
	private static final Pattern KEY_USE = Pattern.compile(
			"(?:ResourceManager\\s*\\.\\s*(?:getString|getMnemonic|getStringProperty)"
					+ "|ManagementException|publishError|msg\\.getProperty|resources\\.getProperty)"
					+ "\\s*\\(\\s*(?:\"([^\"]+)\"|CommonStrings\\.(\\w+))"
					+ "|errorKey\\s*=\\s*\"([^\"]+)\"");

	@BeforeClass
	public static void loadTexts() throws Exception {
		ResourceManager.load("com/obroren/hba/resources/resources.properties");
	}

	@Test
	public void everyKeyInTheSourcesIsPresent() throws Exception {
		List<String> missing = new ArrayList<String>();
		List<File> files = new ArrayList<File>();
		collect(new File("src/main/java"), files);
		// An empty list means the relative path did not resolve, which would otherwise pass with
		// nothing checked.
		assertTrue("no sources found", files.size() > 0);
		for (File file : files) {
			String text = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
			boolean commonBundle = text.contains("import com.obroren.common.ui.ResourceManager;")
					|| text.contains("package com.obroren.common.ui;");
			Matcher m = KEY_USE.matcher(text);
			while (m.find()) {
				// Twenty-two characters is exactly the length of "com.obroren.common.ui.", so a
				// fully qualified call can be recognised. Such a call goes to the common bundle,
				// while a call qualified with com.obroren.hba.util. in a file importing the common
				// class stays with hba.
				String before = text.substring(Math.max(0, m.start() - 22), m.start());
				boolean common = before.endsWith("com.obroren.common.ui.")
						|| (commonBundle && !before.endsWith("com.obroren.hba.util."));
				// Group 1 is a quoted call argument and group 3 a quoted errorKey. Group 2 names a
				// CommonStrings field, read by reflection; a field that is not public throws,
				// which fails the test.
				String key = m.group(1) != null ? m.group(1) : m.group(3);
				if (m.group(2) != null) {
					key = (String) CommonStrings.class.getField(m.group(2)).get(null);
				}
				// Only direct ResourceManager calls can use the common bundle; exception,
				// publishError, errorKey and getProperty keys are always checked against the hba
				// one.
				if (!present(key, common && m.group(0).startsWith("ResourceManager"))) {
					missing.add(file.getName() + ": " + key);
				}
			}
		}
		// Failing only after the loop lists every missing key, prefixed with its file name, in one
		// run.
		assertTrue("missing: " + missing, missing.isEmpty());
	}

	@Test
	public void everyNamesMessageAndErrorIsPresent() {
		for (NamesMessage message : NamesMessage.values()) {
			// The result is ignored; the lookup throws if the key is absent.
			message.getValue();
		}
		for (NamesErrorConstants error : NamesErrorConstants.values()) {
			NamesMessage.getErrorMessage(error);
		}
	}

	@Test
	public void messagePatternsTakeTheirArguments() {
		String text = ResourceManager.getString("text.message.PortDisableMsg", "10:00:00:05:1e:00:00:01");
		assertTrue(text, text.contains("10:00:00:05:1e:00:00:01"));
	}

	private static boolean present(String key, boolean commonBundle) {
		try {
			if (commonBundle) {
				com.obroren.common.ui.ResourceManager.getString(key);
			} else {
				ResourceManager.getString(key);
			}
			return true;
		} catch (MissingResourceException e) {
			return false;
		}
	}

	private static void collect(File dir, List<File> files) {
		File[] children = dir.listFiles();
		// listFiles gives null for a missing or unreadable directory, which simply adds nothing.
		if (children == null) {
			return;
		}
		for (File child : children) {
			if (child.isDirectory()) {
				collect(child, files);
			} else if (child.getName().endsWith(".java")) {
				files.add(child);
			}
		}
	}
}
