package com.obroren.hba.gui.firmware;

import com.obroren.hba.exception.BootImageManagementException;
import com.obroren.hba.util.FileCompressionUtil;
import com.obroren.hba.util.FileUtil;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * BootImageFileUtil This class contains the boot image file utility methods
 * 
 */
public class BootImageFileUtil {
    private static final Log LOGGER = LogFactory.getLog(BootImageFileUtil.class);

    /** Version Tag */
    private static final String VERSION_TAG = "FCHBA";
    /**
     * Used by FileUtil.getMD5Checksum; the resulting hex string is compared, ignoring case, with
     * the stored or meta-file hash.
     */
    private static final String HASH_ALGORITHM = "MD5";
    /**
     * Looked for only at the top level of the extracted tar ball; a copy in a subdirectory is not
     * found.
     */
    private static final String META_DATA_FILE_NAME = "BootImageInfo.xml";
    private static BootImageFileUtil instance = null;

    private BootImageFileUtil() {
    }

    /**
     * Created on first call; the class holds no per-instance state, so all callers share one
     * instance.
     */
    public static BootImageFileUtil getInstance() {
        if (instance == null)
            instance = new BootImageFileUtil();
        return instance;
    }

    /**
     * Map to store the boot image Version --> File details
     */
    private static Map<String, BootImageFileMetaData> bootImageFileData = new HashMap<String, BootImageFileMetaData>();

    static {
        bootImageFileData.put("1.1.0.6",
                new BootImageFileMetaData("1.1.0.6", new String[] { "1.1.0.0-1.1.0.100" },
                        "906D09ED1C8971884F54A1E370C05756", null));
        bootImageFileData.put("2.0.0.0",
                new BootImageFileMetaData("2.0.0.0", new String[] { "2.0.0.0-2.0.0.100" },
                        "5AE89A5345ED73336B5686CA77A16DF8", null));
        bootImageFileData.put("2.1.0.0",
                new BootImageFileMetaData("2.1.0.0", new String[] { "2.1.0.0-2.1.0.100" },
                        "91A01544B24D02706F30E8FD4A0CC195", null));
    }

    /**
     * Validate the boot image file
     * 1. find the meta info
     * 2. validate file content
     * 3. check host agent version support
     * 
     * @param bootImageTarball
     * @param curHostDrVersion
     * @throws BootImageManagementException
     */
    public void validateBootImageFile(File bootImageTarball, String curHostDrVersion)
            throws BootImageManagementException {
        // Stays null unless the tar ball is extracted, so the finally block deletes a directory
        // only when one was made.
        File unTarDir = null;
        String fileName = bootImageTarball.getName();

        try {

            File bootImageFile = bootImageTarball;
            // Null when no tag is found. HashMap.get(null) then returns null, and the meta-file
            // path is tried.
            String version = getBootImageVersion(bootImageTarball);
            BootImageFileMetaData fileMetaData = bootImageFileData.get(version);
            // File version not found in permanent map, look for xml file within
            // tar file, if found parse it.
            if (fileMetaData == null) {
                unTarDir = getBootImageFileTempExtractDir();
                File metaXMLFile = findMetaFile(bootImageTarball, unTarDir);
                if (metaXMLFile != null) {
                    fileMetaData = BootImageMetaFileParser.parseDocument(metaXMLFile);
                    // With a meta file present, the hash is checked against the single non-xml
                    // entry, not against the tar ball. This is null unless the directory holds
                    // exactly two entries.
                    bootImageFile = findBootImageFileByGuess(unTarDir);
                }
            }
            // Reached when the version is not in the table and the tar ball has no top-level meta
            // file. The dialog treats this key as a warning the user may override.
            if (fileMetaData == null) {
                throw new BootImageManagementException("text.message.fileMetaDataNotFound");
            }

            String relMd5Hash = fileMetaData.getMd5Hash();

            // Validate the boot image file
            if (!isValidBootImageFile(bootImageFile, relMd5Hash)) {
                throw new BootImageManagementException("text.message.invalidFileFormat", fileName);
            }

            // Check host agent supports this version or not
            if (!isBootImageSupportedOnDriver(curHostDrVersion, fileMetaData.getSupportedDrivers())) {
                throw new BootImageManagementException("text.message.bootImageVersionNotSupportedOnDriver",
                        curHostDrVersion);
            }
        } finally {
            // Runs on every exit, including exceptions, so extracted files do not pile up in the
            // working directory.
            if (unTarDir != null)
                FileUtil.deleteDirOrFile(unTarDir);
        }
    }

    /**
     * Checks whether the given boot imageFile is valid or not by calculating
     * its MD5 checksum value and comparing it with the release MD5 value
     * 
     * @param bootImageFile
     *                File instance for the boot image file
     * @param expectedMD5Value
     *                actual md5 check sum value from the meta file
     * @return <code>true</code>
     *         If the given file instance is valid else <code>false</code>
     */

    public boolean isValidBootImageFile(File bootImageFile, String expectedMD5Value) {
        // Also false when either hash is null.
        boolean isValidFile = false;
        String fileMD5Value = FileUtil.getMD5Checksum(bootImageFile, HASH_ALGORITHM);
        if (areActualAndRelMD5CheckSumEqual(fileMD5Value, expectedMD5Value)) {
            isValidFile = true;
        }
        return isValidFile;
    }

    /**
     * Checks the boot image is supported on the host adapter driver
     * 
     * @param curHostDrVersion
     *                Host current HBA Driver Version
     * @param supportedDrivers
     *                Currently BootImage Supported Driver Versions
     *                Can contain multiple version <br>
     * @return <code>true</code> If the given boot image is supported on the
     *         given Driver version else <code>false</code>
     */
    public boolean isBootImageSupportedOnDriver(String curHostDrVersion, String[] supportedDrivers) {
        boolean bootImageSupported = false;
        // One matching range is enough. An empty array gives false.
        for (String supportedAgentVersion : supportedDrivers) {
            if (HCMVersionInfoUtil.compareAgentVersionsForCompat(supportedAgentVersion, curHostDrVersion, true)) {
                bootImageSupported = true;
                break;
            }
        }
        return bootImageSupported;
    }

    /**
     * @param bootImageTarBall
     *                Boot Image Tar Ball File path
     * @param unTarDir
     *                UnTar directory path
     * @return the meta file <br>
     * @throws BootImageManagementException <br>
     */
    private File findMetaFile(File bootImageTarBall, File unTarDir) throws BootImageManagementException {
        // Extracts the whole tar ball into unTarDir before looking. An extraction failure surfaces
        // as invalidFileFormat.
        File metaFile = null;
        // UnTar the file and look for meta file available in tar file
        unTarBootImageFile(unTarDir, bootImageTarBall);
        File tempFile = new File(unTarDir, META_DATA_FILE_NAME);
        if (tempFile.exists()) {
            metaFile = tempFile;
        }

        return metaFile;

    }

    /**
     * Gets the boot image version from boot image file.
     * 
     * @param bootImageFile
     *                File instance for the boot image file
     * @return Version Tag from boot image file.
     */
    private static String getBootImageVersion(File bootImageFile) {
        // Returns null when the file is missing or unreadable, or when no tag is followed by a
        // dotted version. Read and close errors are logged, not thrown.
        String bootImageVersion = null;
        BufferedReader reader = null;
        if (bootImageFile.exists()) {
            try {
                // The image is read as text line by line. Only a line containing the tag is
                // examined, and the first match that qualifies wins.
                reader = new BufferedReader(new FileReader(bootImageFile));
                String line = null;

                while ((line = reader.readLine()) != null) {
                    int versionIndex = line.indexOf(VERSION_TAG);
                    // sample verion text FCHBA1.1.0.6.4
                    if (versionIndex != -1) {
                        int versionLength = 7;
                        int tagLength = VERSION_TAG.length();
                        int startIndex = versionIndex + tagLength;
                        int endIndex = versionIndex + tagLength + versionLength;
                        if (line.length() > endIndex) {
                            String version = line.substring(startIndex, endIndex);
                            // The dot requirement rejects tag hits followed by non-version text.
                            // trim drops padding when the version is shorter than seven
                            // characters.
                            if (version.indexOf(".") != -1) {
                                bootImageVersion = version.trim();
                                break;
                            }
                        }
                    }
                }
            } catch (FileNotFoundException fne) {
                LOGGER.error("Unable to find the file " + bootImageFile.getAbsolutePath(), fne);

            } catch (IOException ioe) {
                LOGGER.error("Error in reading the file " + bootImageFile.getAbsolutePath(), ioe);
            } finally {
                if (reader != null) {
                    try {
                        reader.close();

                    } catch (IOException ioe) {
                        LOGGER.error("Error in closing the Reader created for " + bootImageFile.getName(), ioe);
                    }
                }
            }
        }
        return bootImageVersion;
    }

    /**
     * Gets the destination file path into which the file is to be extracted.
     * 
     * @return a String representing the file path to which it needs to be
     *         extracted.
     */
    private File getBootImageFileTempExtractDir() {
        // Suffix 0 to 99998. The directory is created relative to the process working directory,
        // and another name is tried if it already exists.
        String extractToDir = "temp_boot_images_" + new Random().nextInt(99999);
        File destFile = new File(extractToDir);

        if (destFile.exists()) {
            // If file already exists with this name then try for another one
            destFile = getBootImageFileTempExtractDir();
        }
        destFile.mkdirs();

        return destFile;
    }

    /**
     * UnTar the input ball into target location
     * 
     * @param destDir
     *                Location where to keep the boot ball files
     * @param bootImageTarFile
     *                Input tar ball
     * @return directory location of untared files 
     * @throws BootImageManagementException <br>
     */
    private File unTarBootImageFile(File destDir, File bootImageTarFile) throws BootImageManagementException {
        try {
            FileCompressionUtil.unTarFile(destDir, bootImageTarFile);
            return destDir;

        } catch (IOException ioe) {
            LOGGER.error("Unable to unzip the file " + bootImageTarFile.getName(), ioe);
            // Any extraction IOException is reported as an invalid file format, naming the tar
            // ball.
            throw new BootImageManagementException("text.message.invalidFileFormat", bootImageTarFile.getName());
        }
    }

    /**
     * Gets the actual boot image file, avoids meta file.
     * 
     * @param unTarredDir
     *                Directory were the boot Image tar file kept for revalidation
     * @return the boot image file, Should return only one file, if more than one
     *         file found we cant guess the boot file.
     */
    private File findBootImageFileByGuess(File unTarredDir) {
        // Returns a file only when the directory holds exactly two entries. The one not ending in
        // ".xml" is taken; if neither ends so, the first listed is returned. listFiles order is
        // not specified.
        File biFileByGuess = null;

        File[] files = unTarredDir.listFiles();

        if (files != null && files.length == 2) {
            biFileByGuess = files[0];
            if (files[0].getName().endsWith(".xml"))
                biFileByGuess = files[1];
        }

        return biFileByGuess;
    }

    /**
     * Compares the actual MD5 check sum and release MD5 check sum
     * 
     * @param actualMD5 -
     *                Calculated actual MD5 check sum Value
     * @param releaseMD5
     *                Release MD5 check sum Value
     * @return <code>true</code> if actual MD5 check sum value and release MD5
     *         check sum value are equal else <code>false</code>
     */
    public boolean areActualAndRelMD5CheckSumEqual(String actualMD5, String releaseMD5) {
        boolean equal = false;
        // Null on either side never matches. Ignoring case lets lowercase hex match the uppercase
        // values in the table.
        if (actualMD5 != null && releaseMD5 != null && actualMD5.equalsIgnoreCase(releaseMD5)) {
            equal = true;
        }

        return equal;
    }

    public static void main(String[] args) {

        try {
            String dirName = "F:\\FCHBA\\DCFM-Apollo\\samplebootimages\\valid_flatfile";

            String biFileName = "\\brocade_adapter_boot_fw_v2-1-1-0";

            File bootImageTarball = new File(dirName + biFileName);
            String curHostDrVersion = "2.1.1";
            getInstance().validateBootImageFile(bootImageTarball, curHostDrVersion);

        } catch (BootImageManagementException bime) {
            bime.printStackTrace();
        }

    }

}
