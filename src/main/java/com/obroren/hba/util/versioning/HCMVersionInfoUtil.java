package com.obroren.hba.util.versioning;

import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.util.ResourceLoader;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Element;
import org.jdom.JDOMException;

/**
 * A utility class which provides methods to check HCM version is compatible
 * with the version of the Host agents.
 *
 */
public class HCMVersionInfoUtil {

	private static final int MAX_NUM_DOTS_IN_VERSION = 3;

	private static final String METHOD = "method";

	private static final String PROPERTY = "property";

	private static final String DATAOBJECTS = "dataobjects";
	private static final String DATAOBJ = "dataobj";

	private static final String MODULES = "modules";
	private static final String MODULE = "module";

	private static final String AGENT_VERSION = "agentVersion";
	private static final String NAME = "name";

	private static final String REGEX_DOT_STR = "\\.";
	private static final String AGENT_BASE_VERSION = "1.0+";
	private static final String ALL_VERSIONS_SINCE_1_0 = "1.0+";
	private static final Log log = LogFactory.getLog(HCMVersionInfoUtil.class);

	private static HCMVersionInfoUtil instance = null;

	private final Map<String, String> moduleMap = new HashMap<String, String>();

	private final Map<String, String> dataObjMap = new HashMap<String, String>();

	private static int versionLevel = 3;

	private static final int MIN_VERSION_LEVEL = 1;
	private static final int MAX_VERSION_LEVEL = 4;

	static {
		// A missing or unparsable level keeps the default of 3. An out-of-range level is replaced
		// with MAX_NUM_DOTS_IN_VERSION, which is also 3.
		try {
			Configuration config = HBAApplication.getHbaConfig();
			String levelStr = config.getString("driver.update.validation.version.level");
			if (levelStr != null) {
				levelStr = levelStr.trim();
				versionLevel = Integer.parseInt(levelStr);
				if ((versionLevel < MIN_VERSION_LEVEL)
						|| (versionLevel > MAX_VERSION_LEVEL)) {
					versionLevel = MAX_NUM_DOTS_IN_VERSION;
					log.info("Default value set for Version level " + "because value should not be between "
							+ MIN_VERSION_LEVEL + " and " + MAX_VERSION_LEVEL + ".");
				}
			}
		} catch (Exception e) {
			log.info("Error in getting version validation level values from properties file.");
		}
	}


	/**
	 * Default Constructor for HCMVersionInfoUtil class.
	 *
	 * @throws JDOMException
	 * @throws IOException
	 */
	private HCMVersionInfoUtil() throws JDOMException, IOException {
		readHCMVersionInfoXML();
	}

	/**
	 * For versions with a major number of 3 or higher, keeps only the first
	 * versionLevel parts of the version string. The result is then padded with
	 * ".0" parts up to MAX_NUM_DOTS_IN_VERSION dots.
	 *
	 * @param versionStr
	 * @return the corrected version string, or the input if it can't be parsed
	 */
	public static String getCorrectedVersionString(String versionStr) {
		String finalVersionStr = versionStr;
		if (versionStr != null) {
			StringBuilder sb = new StringBuilder();
			int majorVer = 0;
			String[] verStrs = versionStr.split(REGEX_DOT_STR);

			try {
				if (verStrs.length > 0) {
					majorVer = Integer.parseInt(verStrs[0]);
					if (majorVer >= 3) {
						for (int i = 0; i < versionLevel && i < verStrs.length; i++) {
							if (i > 0) {
								sb.append(".");
							}
							sb.append(verStrs[i]);
						}
						// Reset final version
						finalVersionStr = sb.toString();
					}
				}

				// If this throws, finalVersionStr may already hold the truncated but unpadded
				// value, and that value is what gets returned.
				finalVersionStr = modifyVersionStrForSizeEquality(finalVersionStr);

			} catch (VersionFormatException ve) {
				log.error("Modify version string for size equality failed due to invalid version format.");
			} catch (NumberFormatException ne) {
				log.error("Version string is not in numeric format.");
			}
		}
		return finalVersionStr;
	}

	/**
	 * Reads the hcm version info xml file and populates the datastructures
	 * accordingly.
	 *
	 * @throws IOException
	 * @throws JDOMException
	 */
	private void readHCMVersionInfoXML() throws IOException, JDOMException {

		InputStream in = null;
		in = ResourceLoader.getResourceStream("com/obroren/hba/resources/hcmVersionInfo.xml");
		// A missing resource leaves both maps empty. Lookups then fall back to their defaults,
		// except for modules, which have none.
		if (in != null) {
			Element hcmVersionInfoElem = HBAGuiUtil.getXmlDocumentRoot(in);
			Element dataObjs = hcmVersionInfoElem.getChild(DATAOBJECTS);
			populateNameAndVersion(dataObjs, dataObjMap);
			Element moduleObjs = hcmVersionInfoElem.getChild(MODULES);
			populateNameAndVersion(moduleObjs, moduleMap);
		}
	}

	/**
	 * Populates the name and agentversion in map.
	 *
	 * @param elem
	 * @param map
	 */
	private void populateNameAndVersion(Element elem, Map<String, String> map) {
		String childName = "";
		String grandChildName = "";

		if (elem != null) {

			// Specify the child names appropriately depending on dataobjects or
			// modules
			if (DATAOBJECTS.equals(elem.getName())) {
				childName = DATAOBJ;
				grandChildName = PROPERTY;
			} else if (MODULES.equals(elem.getName())) {
				childName = MODULE;
				grandChildName = METHOD;
			}

			// If the element is neither dataobjects nor modules, childName stays "", which matches
			// no real element, so nothing is added.
			List childList = elem.getChildren(childName);

			if (childList != null && childList.size() > 0) {
				for (Object childNode : childList) {
					Element childElem = (Element) childNode;
					String name = childElem.getAttributeValue(NAME);
					String version = childElem.getAttributeValue(AGENT_VERSION);
					// A missing or empty agentVersion defaults to "1.0+", meaning supported from
					// 1.0 on.
					if (version == null || version.isEmpty()) {
						version = AGENT_BASE_VERSION;
					}
					// Child keys use the bare name, and grandchild keys use "name.gcName". A later
					// duplicate key overwrites the earlier entry.
					map.put(name, version);
					List grandChildList = childElem.getChildren(grandChildName);
					if (grandChildList != null && grandChildList.size() > 0) {
						for (Object grandChildNode : grandChildList) {
							Element grandChildElem = (Element) grandChildNode;
							String gcName = grandChildElem.getAttributeValue(NAME);
							String gcVersion = grandChildElem.getAttributeValue(AGENT_VERSION);
							if (gcVersion == null || gcVersion.isEmpty()) {
								gcVersion = AGENT_BASE_VERSION;
							}
							map.put(name + "." + gcName, gcVersion);
						}
					}
				}
			}
		}
	}

	/**
	 * Compares the agent versions to check if supportedAgentVersion and
	 * currentAgentVersion are compatible for using one agent's dataobj/method
	 * in other version.
	 *
	 * The supported agent version string can be in the following formats
	 * 1. 1.2.0.5 <- Matches exactly the agent version
	 * 2. 1.2.0.5+ <- Matches any version that is higher than 1.2.0.5
	 * (1.2.0.11, 1.2.1.0, 1.3.0.0) but not lower (1.2.0.2)
	 * 3. 1.0.0.0-1.2 <- Range syntax Matches if version >= 1.0.0.0, but < 1.2
	 *
	 * @param supportedAgentVersion
	 *            - First version to compare.
	 * @param currentAgentVersion
	 *            - Second Version to compare.
	 * @return true if versions are compatible, otherwise false.
	 */
	public static boolean compareAgentVersionsForCompat(String supportedAgentVersion, String currentAgentVersion) {
		return compareAgentVersionsForCompat(supportedAgentVersion, currentAgentVersion, false);
	}

	/**
	 * Compares the agent versions to check if supportedAgentVersion and
	 * currentAgentVersion are compatible for using one agent's dataobj in
	 * other version.
	 *
	 * @param supportedAgentVersion - First version to compare.
	 * @param currentAgentVersion - Second Version to compare.
	 * @param isRangeEndInclusive - If True, version at the end of range is inclusive
	 * @return True is versions are compatible, otherwise false.
	 */
	public static boolean compareAgentVersionsForCompat(String supportedAgentVersion,
															String currentAgentVersion, boolean isRangeEndInclusive) {
		boolean hasPlusSign = false;
		boolean compatible = false;
		// The current version is padded to four parts here, before the null check and validation,
		// so what gets validated is the padded form.
		currentAgentVersion = getCorrectedVersionString(currentAgentVersion);

		if (currentAgentVersion != null) {

			try {
				validateVersionString(supportedAgentVersion);
				validateVersionString(currentAgentVersion);
			} catch (VersionFormatException e) {
				// An invalid format is only logged; the comparison still proceeds.
				log.debug(null, e);
			}

			try {
				// If version numbers are too long - > MAX_NUM_DOTS_IN_VERSION, then make them just that length

				currentAgentVersion = getCorrectedVersionString(currentAgentVersion);

				// The index must be > 0, not >= 0, so a leading '-' is not read as a range. Only
				// ranges[0] and ranges[1] are used, and a third '-' part is ignored.
				if (supportedAgentVersion.trim().indexOf('-') > 0) {
					// We have a range syntax

					String[] ranges = supportedAgentVersion.split("-");

					ranges[0] = getCorrectedVersionString(ranges[0]);

					ranges[1] = getCorrectedVersionString(ranges[1]);

					compatible = isVersionInRange(currentAgentVersion, ranges[0], ranges[1], isRangeEndInclusive);

				} else {

					// A '+' anywhere in the trimmed string sets the flag, but only the last
					// character of the untrimmed string is removed. A trailing space after '+'
					// would therefore strip the space and leave the '+' in place.
					if (supportedAgentVersion.trim().lastIndexOf("+") > -1) {
						hasPlusSign = true;
					}
					if (hasPlusSign) {
						supportedAgentVersion = supportedAgentVersion.substring(0, supportedAgentVersion.length() - 1);
					}

					supportedAgentVersion = getCorrectedVersionString(supportedAgentVersion);
					int result = normalizeAndCompare(supportedAgentVersion, currentAgentVersion);

					if ((hasPlusSign && result < 0) || result == 0) {
						compatible = true;
					}
				}

			} catch (Exception e) {
				log.debug(null, e);
				compatible = false;
			}
		}
		return compatible;
	}

	/*
	 * This method ensures we have a valid version string, either a single
	 * version (optionally followed by one letter and a "+") or a version range.
	 */
	private static void validateVersionString(String agentVersion) throws VersionFormatException {
		boolean foundMatch = false;
		// Null passes validation so that callers can handle it themselves.
		if (agentVersion == null) {
			return;
		}
		try {
			// A single version has 2 to 4 numeric parts, an optional letter, and an optional '+'.
			// A range joins two such versions with '-', and neither side may carry a '+'.
			foundMatch = agentVersion.matches(
					"\\d{1,3}\\.\\d{1,3}(\\.\\d{1,3})?(\\.\\d{1,4})?[a-zA-Z]?[+]?");
			if (!foundMatch) {
				// Validate if it is a versionRange

				foundMatch = agentVersion
						.matches("\\d{1,3}\\.\\d{1,3}(\\.\\d{1,3})?(\\.\\d{1,4})?[a-zA-Z]?\\s*-\\s*\\d{1,3}\\.\\d{1,3}"
								+ "(\\.\\d{1,3})?(\\.\\d{1,4})?[a-zA-Z]?");
			}
			if (!foundMatch) {
				throw new VersionFormatException(agentVersion, "Invalid version string - " + agentVersion);
			}
		} catch (PatternSyntaxException ex) {
			// Syntax error in the regular expression
			log.debug(null, ex);
			throw ex;
		}

	}

	/*
	 * Pads the version string with ".0" parts up to MAX_NUM_DOTS_IN_VERSION
	 * dots so that it can be used by compareAgentVersions function.
	 */
	public static String modifyVersionStrForSizeEquality(String versionStr) throws VersionFormatException {

		// This assumes versionStr is not null. split drops trailing empty strings, so "1.2."
		// counts as one dot and is padded to "1.2..0.0".
		String[] res = versionStr.split(REGEX_DOT_STR);
		if ((res.length - 1) > MAX_NUM_DOTS_IN_VERSION) {
			throw new VersionFormatException(versionStr, "Invalid version string.");
		}
		StringBuilder sb = new StringBuilder(versionStr);
		if ((res.length - 1) < MAX_NUM_DOTS_IN_VERSION) {
			int diff = MAX_NUM_DOTS_IN_VERSION - (res.length - 1);
			for (int i = 0; i < diff; i++) {
				sb.append(".0");
			}
		}
		return sb.toString();
	}

	/**
	 * This is just a test method for normalizedVersion first and
	 * compareAgentVersions function.
	 *
	 * @param args
	 */
	public static void main(String[] args) {
		String strWithDots = "1.0+";
		log.debug(strWithDots);
		try {
			boolean foundMatch = strWithDots.matches("\\d{1,3}\\.\\d{1,3}(\\.\\d{1,3})?(\\.\\d{1,3})?[a-zA-Z]?[+]?");
			if (foundMatch) {
				log.debug("matches");
			} else {
				log.debug("does not match");
			}
		} catch (PatternSyntaxException ex) {
			// Syntax error in the regular expression
			log.debug(null, ex);
		}

		// Strip out the + sign
		strWithDots = strWithDots.substring(0, strWithDots.length() - 1);
		log.debug(strWithDots);

		// Match the last portion of the string (last character i.e.) against
		// [a-zA-Z]
		int patchVal = 0;
		Pattern pat = Pattern.compile("[a-zA-Z]");
		Matcher mat = pat.matcher(Character.toString(strWithDots.charAt(strWithDots.length() - 1)));
		if (mat.matches()) {
			patchVal = strWithDots.charAt(strWithDots.length() - 1);
			strWithDots = strWithDots.substring(0, strWithDots.length() - 1);
		}

		strWithDots = strWithDots.replaceAll(REGEX_DOT_STR, "");
		log.debug(strWithDots);

		int strInt = Integer.parseInt(strWithDots);
		strInt += patchVal;
		log.debug("Patched str: " + strInt);

		HCMVersionInfoUtil versionInfoUtil = null;
		try {
			versionInfoUtil = getInstance();
			log.debug("Is fabricStats dataobj supported by version 1.0 agent: "
					+ versionInfoUtil.isDataObjectSupportedByAgent("fabricStats", "1.0b"));
			log.debug("Is fabricStats dataobj supported by version 1.1 agent: "
					+ versionInfoUtil.isDataObjectSupportedByAgent("fabricStats", "1.1.0a"));
			log.debug("Is createVPort method supported by version 1.1 agent: "
					+ versionInfoUtil.isMethodSupportedByAgent("configuration", "createVPort", "1.1.0.0"));

			// Test cases for version compare function
			compareAndPrint("1.0+", "1.1");
			compareAndPrint("1.0.1+", "1.1");
			compareAndPrint("1.9+", "1.10");
			compareAndPrint("1.ad+", "1.9a");
			compareAndPrint("1.1.0.10+", "2.1");
			compareAndPrint("1.1.0.999+", "2.1.1.1");
			compareAndPrint("2.0.0.99999+", "2.1.0.0");
			compareAndPrint("2.22220.0.1+", "2.0.1.0");
			compareAndPrint("2.0.0.1", "2.0.1.0");
			compareAndPrint("2.0.0.1-2.1", "2.0.9.0");
			compareAndPrint("2.0.0-2.0.1.0", "2.0.0.1");
			compareAndPrint("2.1-2.2", "2.0.0.1");
			compareAndPrint("2.1-2.2", "2.1.1");

		} catch (JDOMException e) {
			log.debug(null, e);
		} catch (IOException e) {
			log.debug(null, e);
		}
	}

	private static void compareAndPrint(String supportedVersion, String currentVersion) {
		boolean compatible;
		try {
			compatible = compareAgentVersionsForCompat(supportedVersion, currentVersion);
			log.debug("Supported Version: " + supportedVersion + ", Current Version " + currentVersion
					+ " =>> Compatible = " + compatible);
		} catch (Exception e) {
			log.debug(null, e);
		}
	}

	/**
	 * Synchronized so that the XML is parsed once, even when the first calls come from several
	 * threads. If the constructor throws, instance stays null and the next call tries again.
	 */
	public static synchronized HCMVersionInfoUtil getInstance() throws JDOMException, IOException {
		if (null == instance) {
			instance = new HCMVersionInfoUtil();
		}
		return instance;
	}

	/**
	 * Gets the version of agent.
	 */
	public static String getCurrentAgentVersion() {
		if (GuiInfoCache.getInstance().getHost() != null) {
			return getCorrectedVersionString(getCurrentAgentVersion(GuiInfoCache.getInstance().getHost().getHostData()));
		} else {
			return null;
		}
	}

	public static String getCurrentAgentVersion(HostDO host) {
		if (host == null && GuiInfoCache.getInstance().getHost() != null) {
			host = GuiInfoCache.getInstance().getHost().getHostData();
		}
		if (host == null) {
			return null;
		}
		String currentAgentVersion = host.getAgentVersion();

		if (currentAgentVersion == null) {
			return null;
		}

		// For these agent releases the version is taken from the release string.
		if (host.getAgentRelease().trim().equals("FCHBA1.1.0.6") || host.getAgentRelease().trim().equals("FCHBA1.1.0.7")) {
			currentAgentVersion = host.getAgentRelease();
			currentAgentVersion = currentAgentVersion.replace("FCHBA", "");
			return currentAgentVersion.trim();
		}

		if (currentAgentVersion.trim().startsWith("FCHBA")) {
			currentAgentVersion = currentAgentVersion.replace("FCHBA", "");
		}
		if (currentAgentVersion.trim().indexOf('_') >= 0) {
			currentAgentVersion = currentAgentVersion.substring(0, currentAgentVersion.indexOf('_'));
		}

		// Numeric parts are reparsed as numbers; single non-digit parts are
		// kept as they are.
		String[] versionArr = currentAgentVersion.split("\\" + ".");

		StringBuilder sb = new StringBuilder();
		int len = 0;
		for (String versionPart : versionArr) {
			try {
				// A part that is exactly one non-digit character is copied unchanged. Any other
				// non-numeric part throws NumberFormatException to the caller. Numeric parts lose
				// their leading zeros, so "01" becomes "1".
				if (versionPart.matches("\\D")) {
					if (len < versionArr.length - 1) {
						sb.append(versionPart + ".");
					} else {
						sb.append(versionPart);
					}
				} else {
					int versionPartNum = Integer.parseInt(versionPart.trim());
					if (len < versionArr.length - 1) {
						sb.append(Integer.toString(versionPartNum) + ".");
					} else {
						sb.append(versionPartNum);
					}
				}
				len++;
			} catch (NumberFormatException e) {
				log.debug("Agent Version Format not acceptable", e);
				throw e;
			}
		}
		currentAgentVersion = sb.toString().trim();
		return currentAgentVersion.trim();
	}

	/**
	 * Checks if the property of the dataobject is supported in the version's
	 * agent.
	 *
	 * Property support is determined by comparing the agent versions of
	 * property and the dataobject.
	 *
	 * @param dataObjectName
	 *            - Name of the dataobject
	 * @param propertyName
	 *            - Name of the property
	 * @param currentAgentVersion
	 *            - Version of the agent
	 * @return True if property is supported otherwise, false.
	 */
	public boolean isPropertySupportedByAgent(String dataObjectName, String propertyName, String currentAgentVersion) {
		// The data object name is trimmed for its own key but not for the property key. Both
		// lookups default to "1.0+" when absent.
		String dataObjAgentVer = dataObjMap.get(dataObjectName.trim());
		String propertyKey = dataObjectName + "." + propertyName;
		String propertyAgentVer = dataObjMap.get(propertyKey);

		if (null == dataObjAgentVer) {
			dataObjAgentVer = AGENT_BASE_VERSION;
		}
		if (null == propertyAgentVer) {
			propertyAgentVer = ALL_VERSIONS_SINCE_1_0;
		}
		if (HCMVersionInfoUtil.compareAgentVersionsForCompat(dataObjAgentVer, currentAgentVersion)
				&& HCMVersionInfoUtil.compareAgentVersionsForCompat(propertyAgentVer, currentAgentVersion)) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if the dataobject is supported in the version's agent.
	 *
	 * @param dataObjectName
	 * @param currentAgentVersion
	 * @return True if dataobject is supported otherwise, false.
	 */
	public boolean isDataObjectSupportedByAgent(String dataObjectName, String currentAgentVersion) {
		String dataObjAgentVer = dataObjMap.get(dataObjectName.trim());

		if (null == dataObjAgentVer) {
			dataObjAgentVer = ALL_VERSIONS_SINCE_1_0;
		}
		if (HCMVersionInfoUtil.compareAgentVersionsForCompat(dataObjAgentVer, currentAgentVersion)) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if the method in a module is supported in the version's agent.
	 *
	 * @param moduleName
	 * @param methodName
	 * @param currentAgentVersion
	 * @return True if method is supported otherwise, false.
	 */
	public boolean isMethodSupportedByAgent(String moduleName, String methodName, String currentAgentVersion) {
		String moduleAgentVer = moduleMap.get(moduleName.trim());
		String methodKey = moduleName + "." + methodName;
		String methodAgentVer = moduleMap.get(methodKey);

		if (null == methodAgentVer) {
			methodAgentVer = ALL_VERSIONS_SINCE_1_0;
		}
		// A module missing from the map is never supported, unlike data objects, which default to
		// "1.0+". Both the module and the method ranges must match.
		if (moduleAgentVer != null
				&& HCMVersionInfoUtil.compareAgentVersionsForCompat(moduleAgentVer, currentAgentVersion)
				&& HCMVersionInfoUtil.compareAgentVersionsForCompat(methodAgentVer, currentAgentVersion)) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if the module is supported in the version's agent.
	 *
	 * @param moduleName
	 * @param currentAgentVersion
	 * @return True if module is supported otherwise, false.
	 */
	public boolean isModuleSupportedByAgent(String moduleName, String currentAgentVersion) {
		String moduleAgentVer = moduleMap.get(moduleName.trim());

		if (moduleAgentVer != null && HCMVersionInfoUtil.compareAgentVersionsForCompat(moduleAgentVer, currentAgentVersion)) {
			return true;
		}
		return false;
	}

	/**
	 * Checks if a versionToCheck is within range of a start range and end range
	 * (inclusive at start; inclusive at end only if endInclusive is set).
	 *
	 * @param versionToCheck
	 * @param startRange
	 * @param endRange
	 * @param endInclusive
	 * @return true if the version is in range, otherwise false.
	 */
	public static boolean isVersionInRange(String versionToCheck, String startRange, String endRange,
												boolean endInclusive) {
		boolean inRange = false;
		if (versionToCheck != null) {
			try {
				validateVersionString(versionToCheck);
				validateVersionString(startRange);
				validateVersionString(endRange);

				// A trailing '+' is stripped from all three versions, so "+" has no meaning inside
				// a range.
				if (versionToCheck.trim().lastIndexOf("+") > -1) {
					versionToCheck = versionToCheck.substring(0, versionToCheck.length() - 1);
				}

				if (startRange.trim().lastIndexOf("+") > -1) {
					startRange = startRange.substring(0, startRange.length() - 1);
				}

				if (endRange.trim().lastIndexOf("+") > -1) {
					endRange = endRange.substring(0, endRange.length() - 1);
				}


				int startRangeCmpResult = normalizeAndCompare(startRange, versionToCheck);
				int endRangeCmpResult = normalizeAndCompare(endRange, versionToCheck);

				inRange = startRangeCmpResult <= 0;
				inRange &= endInclusive ? endRangeCmpResult >= 0 : endRangeCmpResult > 0;

			} catch (Exception e) {
				log.debug(null, e);
				inRange = false;
			}
		}
		return inRange;
	}

	/**
	 * Returns true if host agent version is 1.0.0.0 or patches of 1.0.0.0,
	 * i.e. at least 1.0.0.0 and below 1.1.
	 *
	 * @return
	 */
	public static boolean isCurrentAgentVersion1_0_0_0_AndPatches() {
		return isVersionInRange(getCurrentAgentVersion(), "1.0.0.0", "1.1", false);
	}

	public static boolean isCurrentAgentVersion1_0_0_0_AndPatches(HostDO host) {
		return isVersionInRange(getCurrentAgentVersion(host), "1.0.0.0", "1.1", false);
	}

	/**
	 * The two normalized strings are compared character by character, so each part is
	 * right-aligned to the same width first. Without padding "1.9" would sort after "1.10"; padded
	 * they become "   1   9" and "   1  10", and the space sorts before "1". Because the padding
	 * is spaces, not zeros, a letter suffix such as "9a" still compares in text order.
	 */
	private static int normalizeAndCompare(String supportedAgentVersion, String currentAgentVersion) {
		String s1 = normalizedVersion(supportedAgentVersion);
		String s2 = normalizedVersion(currentAgentVersion);

		// TODO: Account for special forms of versions
		// Like 1.1.e, 1.1.e1, 1.1.90e1 etc. This might require more nuanced code
		// potentially including regex.
		return s1.compareTo(s2);
	}

	public static String normalizedVersion(String version) {
		return normalizedVersion(version, ".", 4);
	}

	/**
	 * Each part is space-padded on the left to maxWidth characters. A part longer than maxWidth is
	 * not cut, so "2.22220" gives "   222220" and then compares unevenly against shorter parts.
	 * The separator is matched literally, not as a regex.
	 */
	public static String normalizedVersion(String version, String sep, int maxWidth) {
		String[] split = Pattern.compile(sep, Pattern.LITERAL).split(version);
		StringBuilder sb = new StringBuilder();
		for (String s : split) {
			sb.append(String.format("%" + maxWidth + 's', s));
		}
		return sb.toString();
	}

	/**
	 * True only if the first three dot-separated parts parse as short values. Fewer than three
	 * parts makes the index fail, which returns false. A fourth part is not checked.
	 */
	public static boolean isValidVersionString(String versionString) {
		boolean isValid = true;
		String[] versionSplits = versionString.split("\\" + ".");
		try {
			Short.parseShort(versionSplits[0]);
			Short.parseShort(versionSplits[1]);
			Short.parseShort(versionSplits[2]);

		} catch (Exception e) {
			isValid = false;
		}
		return isValid;
	}
}
