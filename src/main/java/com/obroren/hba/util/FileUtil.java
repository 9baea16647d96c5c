package com.obroren.hba.util;

import com.obroren.hba.gui.firmware.BootImageFileUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This is a file utility class.
 */
public final class FileUtil {

    private static final Log LOGGER = LogFactory.getLog(BootImageFileUtil.class);

    /**
     * Deletes the directory along with all files which were created inside
     * it including the sub-directories as well.
     *
     * @param tempDir
     *            the directory to be deleted
     * @return operation status
     */
    public static boolean deleteDirOrFile(File tempDir) {
        // A null or missing path returns false without deleting anything.
        boolean resultFlag = tempDir != null && tempDir.exists();
        if (resultFlag) {
            try {
                if (tempDir.isDirectory()) {
                    File[] files = tempDir.listFiles();

                    if (files != null) {
                        for (File file : files) {
                            // Child results are not collected. If any child remains, the directory
                            // delete below fails and the method returns false.
                            deleteDirOrFile(file);
                        }
                    }
                }

                resultFlag &= tempDir.delete();
            } catch (SecurityException e) {
                LOGGER.error("Unable to delete the temporary directory " + tempDir.getAbsolutePath()
                            + ": " + e.getMessage());
            }
        }
        return resultFlag;
    }

    /**
     * Returns the checksum string for the specified file.
     *
     * @param file
     *            the path to the file
     * @param hashAlgorithm
     *            hashAlgorithm to be used
     * @return md5Hash The hash of the contents of the file, null if the hex digest is empty, or
     *         cannot be read
     */
    public static String getMD5Checksum(File file, String hashAlgorithm) {
        String md5Hash = null;
        StringBuilder result = new StringBuilder();
        try {
            // Any failure, such as a missing file or an unknown algorithm name, leaves the result
            // null.
            byte[] resultBytes = createChecksum(file, hashAlgorithm); // file is path to local file
            // convert the byte to hex format
            int hashLen = resultBytes.length;
            for (int i = 0; i < hashLen; i++) {
                // Adding 0x100 forces three hex digits, so substring(1) keeps a leading zero: 0x0a
                // becomes "10a", then "0a".
                result.append(Integer.toString((resultBytes[i] & 0xff) + 0x100, 16).substring(1));
            }
            // An empty digest gives null rather than "".
            if (result.length() > 0) {
                md5Hash = result.toString();
            }
        } catch (Exception e) {
            // do nothing
        }
        return md5Hash;
    }

    /**
     * Feeds the whole file to the named MessageDigest algorithm in 1024-byte chunks and returns
     * the raw digest bytes. An empty file gives the digest of zero bytes.
     */
    public static byte[] createChecksum(File file,String hashAlgorithm) throws FileNotFoundException, IOException,
    NoSuchAlgorithmException {
        InputStream fis = new FileInputStream(file);
        byte[] buffer = new byte[1024];
        MessageDigest complete = MessageDigest.getInstance(hashAlgorithm);
        int numRead;
        do {
            numRead = fis.read(buffer);
            if (numRead > 0) {
                complete.update(buffer, 0, numRead);
            }
        } while (numRead != -1);
        fis.close();
        return complete.digest();
    }

}
