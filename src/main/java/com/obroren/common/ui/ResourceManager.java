package com.obroren.common.ui;

import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * This class is for fetching i18n resource string(s).
 */
public class ResourceManager {
	/** The name of the resource bundle. */
	private static final String BUNDLE_NAME = "com.obroren.common.ui.i18n.string"; //$NON-NLS-1$

	/** The <i>localized</i> resource bundle. */
	private static ResourceBundle resourceBundle = null;

	/* The <i>default</i>(English) resource bundle. */
	private static final ResourceBundle defaultResourceBundle;

	/* The flag indicates if the English resource bundle is always used */
	private static boolean englishOnly;

	static {
		// The localized bundle comes from the default locale; if it cannot be loaded,
		// resourceBundle stays null, so the localized path must stay disabled.
		try {
			resourceBundle = ResourceBundle.getBundle(BUNDLE_NAME);
		} catch (Exception e) {
			englishOnly = true; // resource file missing or corrupted, English
								// only
		}
		// No try here: if the English bundle is missing, class initialization fails and every
		// later use of ResourceManager fails too.
		defaultResourceBundle = ResourceBundle.getBundle(BUNDLE_NAME,
				Locale.ENGLISH);
		// This runs even when the localized bundle loaded, so after initialization lookups read
		// the English bundle until setEnglishOnly(false) is called.
		englishOnly = true; // only English version
	}

	/**
	 * Constructor
	 */
	private ResourceManager() {
	}

	/**
	 * Get string from resource bundle
	 * 
	 * @param key
	 *            The key of the string
	 * @return The string
	 * @throws MissingResourceException
	 */
	public static String getString(String key) throws MissingResourceException {
		String ret = null;
		if (!englishOnly) {
			try {
				ret = resourceBundle.getString(key);
			} catch (MissingResourceException mre) {
				// bundle has not this string specified, to get English version
			} catch (Exception e) {
				// something is wrong, to get English version
			}
			// Any failure in the localized lookup falls back to English; a key missing from both
			// still throws MissingResourceException.
			if (ret == null) {
				/* let's present English version */
				ret = defaultResourceBundle.getString(key);
			}
		} else {
			ret = defaultResourceBundle.getString(key);
		}
		return ret;
	}

	/**
	 * Get the mnemonic of the string
	 * 
	 * @param key
	 *            The key of the string
	 * @return The mnemonic
	 */
	public static char getMnemonic(String key) {
		char ret = ' ';
		String s = getString(key);
		// A blank or whitespace-only string gives a space instead of a mnemonic; otherwise the
		// first character is used as it stands, even when it is a leading space.
		if ((s != null) && (s.trim().length() > 0)) {
			ret = s.charAt(0);
		}
		return ret;
	}

	/**
	 * Check if only the English resource bundle is always used
	 * 
	 * @return true if English only
	 */
	public static boolean isEnglishOnly() {
		return englishOnly;
	}

	/**
	 * Set the flag if only the English resource bundle is always used
	 * 
	 * @param b
	 *            Flag
	 */
	public static void setEnglishOnly(boolean b) {
		// Passing false while resourceBundle is null makes every getString call fall back to
		// English through the caught exception.
		englishOnly = b;
	}
}
