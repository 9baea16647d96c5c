/*
 * Checks that a driver package file can be installed on a given host. validateDriverFile unpacks
 * the package into a fresh temporary directory and reads the metadata XML from its top level. It
 * then checks, in turn, the driver version against the host agent, the listed platforms against
 * the host OS, and each listed file's MD5 hash against the unpacked copy. The first failed check
 * throws an AdapterDriverManagementException carrying a message key, and the temporary directory
 * is removed whether or not a check fails. The class keeps no per-call state and is reached
 * through getInstance.
 */
package com.obroren.hba.gui.driver;

import com.obroren.efcm.util.StringUtil;
import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.exception.AdapterDriverManagementException;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.driver.AdapterDriverFileMetaData.DriverFileHashData;
import com.obroren.hba.gui.driver.AdapterDriverFileMetaData.SupportedPlatform;
import com.obroren.hba.gui.firmware.BootImageFileUtil;
import com.obroren.hba.util.FileCompressionUtil;
import com.obroren.hba.util.FileUtil;
import com.obroren.hba.util.Platform;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.HostVO;

import java.io.File;
import java.io.IOException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public final class AdapterDriverFileUtil {
	
	private static final Log LOGGER = LogFactory.getLog(BootImageFileUtil.class);

	private static AdapterDriverFileUtil instance = new AdapterDriverFileUtil();

	private static final String META_DATA_FILE_NAME = "driver-bld-info.xml";

	/**
	 * The string is split on the space into two extraction arguments, and the second one gets the
	 * target directory's absolute path appended.
	 */
	private static final String WINDOWS_DRIVER_EXTRACTION_COMMAND = "/a /d:";

	private static final String HASH_ALGORITHM = "MD5";
	
	private static final String DRIVER_FILE_EXTENSION_EXE = ".exe";
	private static final String DRIVER_FILE_EXTENSION_TAR_GZ = ".tar.gz";
	private static final String DRIVER_FILE_EXTENSION_TAR = ".tar";

	/**
	 * A patch level of "*" matches any host patch, and a "*" inside an OS name ends the part that
	 * is compared.
	 */
	private static final String DRIVER_FILE_META_DATA_PATCH_WILD_CHAR = "*";
	private static final String LINUX_NOARCH_SUPPORTED_OS_TEXT = "Linux";
	private static final String NOARCH_WILD_CHAR = "*";
	
	/**
	 * These are the results of checkIfNoArchSupportedOnPlatform. The platform check accepts both
	 * SUPPORTED and UNKNOWN and rejects only NOT_SUPPORTED.
	 */
	private static final int NOARCH_SUPPORT_UNKNOWN = -1;
	private static final int NOARCH_NOT_SUPPORTED = 0;
	private static final int NOARCH_SUPPORTED = 1;
	
	private AdapterDriverFileUtil() {

	}

	public static AdapterDriverFileUtil getInstance() {
		return instance;
	}

	/**
	 * Returns the parsed metadata only if every check passes. Extraction must come first because
	 * both the metadata file and the hashed files are read from the temporary directory, and the
	 * integrity check must run before the finally block deletes that directory.
	 */
	public AdapterDriverFileMetaData validateDriverFile(File driverFile,
			HostVO hostVO) throws AdapterDriverManagementException {

		File extractedDir = null;
		AdapterDriverFileMetaData driverMetaData = null;
		try {
			HostDO hostDO = hostVO.getHostData();
			extractedDir = getAdapterDriverFileTempExtractDir();

			File metaXmlFile = findMetaFile(driverFile, extractedDir,
					hostDO);
			// A null result means no driver-bld-info.xml appeared at the top of the directory.
			// This includes an EXE run that failed, since its exit code is only logged.
			if (metaXmlFile == null) {
				throw new AdapterDriverManagementException(
						"text.message.drFileMetaDataNotFound");
			}
			driverMetaData = AdapterDriverMetaFileParser
					.parseDocument(metaXmlFile);
			
			// parseDocument returns null when it gets no root element from the XML.
			if (driverMetaData == null) {
				throw new AdapterDriverManagementException(
						"text.message.drFileMetaDataNotFound");
			}

			checkVersionCompatibility(driverMetaData, hostDO);
			checkSupportedPlatform(driverMetaData, hostDO);

			checkFileIntegrity(driverMetaData, driverFile, extractedDir);

		} finally {
			FileUtil.deleteDirOrFile(extractedDir);
		}
		return driverMetaData;
	}

	private void checkVersionCompatibility(AdapterDriverFileMetaData driverMetaData, HostDO hostDO)
			throws AdapterDriverManagementException {
		String curAgentVersion = hostDO.getAgentVersion();
		String supportedVersion = curAgentVersion.trim() + "+";
		String driverFileVersion = driverMetaData.getDriverVersion();
		boolean supported = HCMVersionInfoUtil.compareAgentVersionsForCompat(
				supportedVersion, driverFileVersion);
		if (!supported) {
			throw new AdapterDriverManagementException(
					"text.message.unsupDriverVerForUpdate", driverFileVersion);
		}
	}

	/**
	 * Accepts the host if any listed platform matches, in two passes. The first pass looks for a
	 * generic Linux entry or an exact OS, architecture and patch match. The second pass runs only
	 * for Linux hosts and tries same-family Red Hat or SUSE entries by major version.
	 */
	private void checkSupportedPlatform(AdapterDriverFileMetaData driverMetaData, HostDO hostDO)
			throws AdapterDriverManagementException {

		// The host OS text is the base release, or the OS type when the release is blank. It is
		// lowercased so the substring test below ignores case; the driver's names are lowercased
		// by formatOsName.
		String curOSStr = hostDO.getOsBaseRelease();
		if(curOSStr == null || curOSStr.trim().isEmpty()){
			curOSStr = hostDO.getOsType();
		}
		curOSStr = curOSStr.toLowerCase();

		String curOSPatchLevel = hostDO.getOsPatchLevel();
		// An unknown host patch level becomes "*", so only entries with a wildcard or empty patch
		// can match it.
		curOSPatchLevel = curOSPatchLevel == null ? DRIVER_FILE_META_DATA_PATCH_WILD_CHAR
				: curOSPatchLevel.trim().toLowerCase();

		String currentOsArch = hostDO.getOsArchitecture();

		GuiInfoCache cache = GuiInfoCache.getInstance();
		boolean isHostLinux = cache.isLinux(hostDO);
		
		boolean platformMatches = false;
		Set<AdapterDriverFileMetaData.SupportedPlatform> supPlatforms = driverMetaData
				.getSupportedPlatforms();
		Iterator<AdapterDriverFileMetaData.SupportedPlatform> ite = supPlatforms
				.iterator();
		while (ite.hasNext()) {
			SupportedPlatform supPlatform = ite.next();
			String supportedOS = formatOsName(supPlatform.getOsName());
			String supOsArch = supPlatform.getOsArchitecture();
			
			// A plain Linux entry with wildcard architecture and patch accepts any Linux host at
			// once. It ends the loop and flags that no exact binary matched.
			if (isHostLinux && isNoArch(supportedOS, supPlatform.getOsArchitecture(), supPlatform.getPatchLevel())) {
				driverMetaData.setLinuxNoMatchingBinary(true);
				platformMatches = true;
				break;
			}
			
			// The entry's OS name must occur inside the host OS text. For example, entry "RHEL*"
			// becomes "rhel" and matches host release "rhel5". After that, the architecture must
			// match according to Platform.
			if (curOSStr.indexOf(supportedOS) == -1) {
				continue;
			} else if (!Platform.checkOsArchMatches(supOsArch, currentOsArch)) {
				continue;
			}

			String supPatchLevel = supPlatform.getPatchLevel();
			supPatchLevel = supPatchLevel == null ? DRIVER_FILE_META_DATA_PATCH_WILD_CHAR
					: supPatchLevel.trim().toLowerCase();

			// An entry patch that is "*", empty, or equal to the host's patch (after trim and
			// lowercase) completes the match.
			if (supPatchLevel.equals(DRIVER_FILE_META_DATA_PATCH_WILD_CHAR)
					|| supPatchLevel.isEmpty()
					|| supPatchLevel.equals(curOSPatchLevel)) {
				platformMatches = true;
				break;
			}
		} 
		
		// No exact binary match: accept a Red Hat / SUSE entry whose no-arch major version fits the host
		if (!platformMatches && isHostLinux){
			boolean isHostRedHat = cache.isRedHatLinux(hostDO);
			boolean isHostSuse = cache.isSuseLinux(hostDO);
			int noArchSupportResult = NOARCH_SUPPORT_UNKNOWN;
			boolean noArchResult = false;
			String supportedOS;
			String naVerFromMeta;
			
			Iterator<AdapterDriverFileMetaData.SupportedPlatform> ite1 = supPlatforms.iterator();
			while (ite1.hasNext()) {
				SupportedPlatform supPlatform = ite1.next();
				supportedOS = supPlatform.getOsName();
				naVerFromMeta = supPlatform.getNaSupMajorVersion();
				// Red Hat entries are recognised using the host's base release, SUSE entries by
				// name alone. Only entries of the host's own family reach the version check, and
				// the raw OS name is used here, not the formatted one.
				noArchResult = ((isHostRedHat && cache.isRedHatLinux(supportedOS, hostDO.getOsBaseRelease()))
						|| ((isHostSuse && cache.isSuseLinux(supportedOS))));
				if(noArchResult){
					noArchSupportResult = checkIfNoArchSupportedOnPlatform(naVerFromMeta, hostDO);
					// Both SUPPORTED and UNKNOWN accept the host. So a family entry with no major
					// version, or a host reporting no version, counts as a match.
					if(0 != noArchSupportResult){
						driverMetaData.setLinuxNoMatchingBinary(true);
						platformMatches = true;
						break;
					}
				}
			}
		}

		if (!platformMatches) {
			throw new AdapterDriverManagementException(
					"text.message.unsupPlatformForDriverUpdate");
		}
	}

	/**
	 * Each hash entry names a file at location/fileName under the temporary directory. A missing
	 * file or a mismatching hash throws with the package's file name, and an empty hash list
	 * passes.
	 */
	private void checkFileIntegrity(AdapterDriverFileMetaData driverMetaData, File driverFile, File extractedDir) throws AdapterDriverManagementException {

		Set<DriverFileHashData> driverFileHashData = driverMetaData
				.getDriverFileHashData();
		Iterator<DriverFileHashData> ite = driverFileHashData.iterator();
		while (ite.hasNext()) {
			DriverFileHashData dfHashData = ite.next();

			File location = new File(extractedDir, dfHashData.getLocation());
			File drSubFile = new File(location, dfHashData.getFileName());
			if (!drSubFile.exists() || !hasValidHash(dfHashData.getFileReleaseHashValue(), drSubFile)) {
				throw new AdapterDriverManagementException(
						"text.message.invalidDrFile", driverFile.getName());
			}
		}
	}

	private boolean hasValidHash(String releaseMD5, File drSubFile) {

		String actualMD5 = FileUtil.getMD5Checksum(drSubFile, HASH_ALGORITHM);
		boolean equal = false;
		// The comparison ignores case, so digests that differ only in letter case compare equal. A
		// null on either side counts as a mismatch.
		if (actualMD5 != null && releaseMD5 != null && actualMD5.equalsIgnoreCase(releaseMD5)) {
			equal = true;
		}
		return equal;
	}

	private File findMetaFile(File driverFile, File extractedTempDir,
			HostDO hostData) throws AdapterDriverManagementException {

		File metaFile = null;

		extractDriverFile(driverFile, extractedTempDir, hostData);
		
		// Only the top level of the extracted tree is searched.
		File tempFile = new File(extractedTempDir, META_DATA_FILE_NAME);
		if (tempFile.exists()) {
			metaFile = tempFile;
		}

		return metaFile;
	}

	private void extractDriverFile(File driverFile, File destDir,
			HostDO hostData) throws AdapterDriverManagementException {

		try {
			// The name is lowercased so the extension tests ignore case; for example,
			// DRIVER.TAR.GZ takes the gzip branch.
			String fileName = driverFile.getName().toLowerCase();
			if (fileName.endsWith(DRIVER_FILE_EXTENSION_EXE)) {
				extractDriverExeFile(driverFile, destDir);
			} else if (fileName.endsWith(DRIVER_FILE_EXTENSION_TAR_GZ)) {

				// Gunzips the package into destDir, which yields the inner tar's name, then untars
				// that tar into the same directory. If untarring fails, the inner tar is deleted
				// before the error is rethrown; on success it stays until the whole directory is
				// deleted.
				String extractedInFileName = FileCompressionUtil.unGZip(
						driverFile, destDir, null);
				File extractedInTar = new File(destDir, extractedInFileName);
				try {
					FileCompressionUtil.unTarFile(destDir, extractedInTar);
				} catch (IOException ioex) {
					FileUtil.deleteDirOrFile(extractedInTar);
					throw ioex;
				}

			} else if (fileName.endsWith(DRIVER_FILE_EXTENSION_TAR)) {
				
				FileCompressionUtil.unTarFile(destDir, driverFile);			
				
			} else {
				LOGGER.error("Unsupported File extension: "
						+ driverFile.getAbsolutePath());
				// This is thrown outside the IOException handler, so it reaches the caller
				// unchanged.
				throw new AdapterDriverManagementException(
						"text.message.unsupportedFileExtn", driverFile.getName());
			}
		} catch (IOException ioe) {
			LOGGER.error(
					"Error occured while extracting the driver file "
							+ driverFile.getAbsolutePath(), ioe);
			// Any IOException from either archive branch becomes a single extraction error that
			// carries the cause.
			throw new AdapterDriverManagementException(
					"text.message.driverFileExtractionError", ioe,
					driverFile.getName());
		}
	}

	private void extractDriverExeFile(File driverFile, File extractedTempDir)
			throws AdapterDriverManagementException {

		try {
			String[] extractionArgs = WINDOWS_DRIVER_EXTRACTION_COMMAND.split(" ");
			// Runs the package itself with "/a" and "/d:" followed by the absolute temporary path,
			// then waits for it to exit.
			String[] cmd = { driverFile.getAbsolutePath(),
					extractionArgs[0],
					extractionArgs[1] + extractedTempDir.getAbsolutePath() };
			LOGGER.debug("Extracting driver EXE file using the silent command: "
					+ Arrays.toString(cmd));
			Process process = Runtime.getRuntime().exec(cmd);
			int result = process.waitFor();
			LOGGER.debug("Exit code for the driver extraction process: "
					+ result);
		} catch (InterruptedException ie) {
			LOGGER.error("Error while extracting the driver file "
							+ driverFile.getName(), ie);
			throw new AdapterDriverManagementException(
					"text.message.driverFileExtractionError", ie,
					driverFile.getName());
		} catch (IOException ioe) {
			LOGGER.error("Error while extracting the driver file "
					+ driverFile.getName(), ioe);
			throw new AdapterDriverManagementException(
					"text.message.driverFileExtractionError", ioe,
					driverFile.getName());
		}
	}

	/**
	 * Picks a relative directory name, "temp_adapter_driver_" plus a number from 0 to 99998, under
	 * the process working directory. If that name already exists, it recurses to pick another
	 * random name, then creates the chosen directory with mkdirs.
	 */
	private File getAdapterDriverFileTempExtractDir() {

		String extractToDir = "temp_adapter_driver_"
				+ new Random().nextInt(99999);
		File destFile = new File(extractToDir);

		if (destFile.exists()) {
			destFile = getAdapterDriverFileTempExtractDir();
		}

		destFile.mkdirs();

		return destFile;
	}
	
	/**
	 * Cuts the name at the first "*" unless the star is the first character, then trims and
	 * lowercases: "SLES*" gives "sles", while "*linux" stays "*linux".
	 */
	private String formatOsName(String rawOsName){
		String formatedOsName = rawOsName;
		
		int starIndex = rawOsName
				.indexOf(DRIVER_FILE_META_DATA_PATCH_WILD_CHAR);
		if (starIndex > 0) {
			formatedOsName = rawOsName.substring(0, starIndex);
		}
		
		return formatedOsName.trim().toLowerCase();
	}

	/**
	 * Returns true only for an entry named Linux (any case) whose architecture and patch are both
	 * "*". Null or empty values count as "*".
	 */
	private boolean isNoArch(String supOsStr, String arch, String patch) {
		boolean noArch = false;

		arch = arch == null || arch.isEmpty() ? NOARCH_WILD_CHAR : arch.trim();
		patch = patch == null || patch.isEmpty() ? NOARCH_WILD_CHAR : patch.trim();

		if (LINUX_NOARCH_SUPPORTED_OS_TEXT.equalsIgnoreCase(supOsStr)
				&& NOARCH_WILD_CHAR.equals(arch)
				&& NOARCH_WILD_CHAR.equals(patch)) {
			noArch = true;
		}

		return noArch;
	}
	
	/**
	 * Builds the host version as major.patch: major 5 and patch 4 give "5.4", and a missing major
	 * gives ".4". A metadata value containing "*" becomes a plain prefix test once the stars are
	 * removed, so "5*" accepts "5.4". Otherwise areVersionsEqual decides, and an empty metadata or
	 * host version gives UNKNOWN.
	 */
	private int checkIfNoArchSupportedOnPlatform(String naVerFromMeta, HostDO hostDO){
		int noArchSupportResult = NOARCH_SUPPORT_UNKNOWN;
		
		StringBuilder hostOsVerBldr = new StringBuilder();
		String osMajorVerFromAgent = hostDO.getOsMajorVersion();
		String osPatchFromAgent = hostDO.getOsPatchLevel();
		
		if (!StringUtil.isStringEmpty(osMajorVerFromAgent)) {
			hostOsVerBldr.append(hostDO.getOsMajorVersion());
		}
		
		if (!StringUtil.isStringEmpty(osPatchFromAgent)) {
			hostOsVerBldr.append(".");
			hostOsVerBldr.append(hostDO.getOsPatchLevel());
		}
		
		String osVerFromAgent = hostOsVerBldr.toString();

		String naVerFromMetaMinusWildChar = null;
		if (!StringUtil.isStringEmpty(naVerFromMeta)) {
			if (naVerFromMeta
					.contains(NOARCH_WILD_CHAR)) {
				naVerFromMetaMinusWildChar = naVerFromMeta
						.replaceAll("\\*", "");
			}
		}

		LOGGER.debug("Check for no arch: osVerFromAgent;naVerFromMetaMinusWildChar are "
				+ osVerFromAgent + "; " + naVerFromMetaMinusWildChar);

		if (StringUtil.isStringEmpty(naVerFromMeta)
				|| StringUtil.isStringEmpty(osVerFromAgent)) {
			noArchSupportResult = NOARCH_SUPPORT_UNKNOWN;
		} else if (naVerFromMeta.contains(NOARCH_WILD_CHAR)
				&& osVerFromAgent.startsWith(naVerFromMetaMinusWildChar)) {
			noArchSupportResult = NOARCH_SUPPORTED;
		} else if (areVersionsEqual(naVerFromMeta, osVerFromAgent)) {
			noArchSupportResult = NOARCH_SUPPORTED;
		} else {
			noArchSupportResult = NOARCH_NOT_SUPPORTED;
		}
		LOGGER.debug("No arch support result value "+noArchSupportResult);

		return noArchSupportResult;
	}
	
	/**
	 * Appends ".0" to any side without a dot before a case-insensitive comparison, so "6" equals
	 * "6.0" but not "6.1".
	 */
	private boolean areVersionsEqual(String version1, String version2){
		StringBuilder newVerBldr1 = new StringBuilder(version1);
		StringBuilder newVerBldr2 = new StringBuilder(version2);
		
		if(!version1.contains(".")){
			newVerBldr1.append(".0");
		}
		
		if(!version2.contains(".")){
			newVerBldr2.append(".0");
		}
		
		return newVerBldr1.toString().equalsIgnoreCase(newVerBldr2.toString());
	}

	/**
	 * Manual run that builds a host record from a fixed OS type and agent version, validates a
	 * fixed local package path, and prints any exception.
	 */
	public static void main(String[] args) {
		try {
			HostDO hostData = new HostDO();
			hostData.setOsType("solaris, 32-bit");
			hostData.setAgentVersion("2.3.0.0");
			HostVO hostVO = new HostVO();
			hostVO.setHostData(hostData);
			AdapterDriverFileUtil util = getInstance();
			File driverFile = new File(
					"C:\\builds\\FCHBA-Lynx\\drvblds\\linux\\brocade_driver_solaris10_v2-3-0-0.tar");
			util.validateDriverFile(driverFile, hostVO);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
