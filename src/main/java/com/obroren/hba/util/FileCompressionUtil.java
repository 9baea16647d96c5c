package com.obroren.hba.util;

import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.ice.tar.TarEntry;
import com.ice.tar.TarInputStream;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Provides file compression/decompression utility methods.
 */
public class FileCompressionUtil {
    private static final Log log = LogFactory.getLog(FileCompressionUtil.class);

    private FileCompressionUtil() {
        // No one wants to instantiate this class
    }

    /**
     * Resolves an archive entry name against the specified directory and
     * ensures the result stays within that directory.
     *
     * @param baseDir directory the entry is extracted to
     * @param entryName name of the archive entry
     * @return the file for the entry
     * @throws IOException if the entry resolves outside of the directory
     */
    private static File resolveEntry(File baseDir, String entryName) throws IOException {
        // Canonical paths resolve ".." and symbolic links before the check. The
        // separator-terminated prefix stops a sibling such as /tmp/out2 from passing for the base
        // /tmp/out. An entry resolving to the base itself is allowed.
        File target = new File(baseDir, entryName);
        String basePath = baseDir.getCanonicalPath();
        String targetPath = target.getCanonicalPath();
        // A root path such as "/" already ends with the separator.
        String prefix = basePath.endsWith(File.separator) ? basePath : basePath + File.separator;
        if (!targetPath.equals(basePath) && !targetPath.startsWith(prefix)) {
            throw new IOException("Archive entry is outside of the target directory: " + entryName);
        }
        return target;
    }

    /**
     * Compresses the specified source file to the GZIP targetFile file.
     *
     * @param fileToCompress File to be compressed
     * @param outFilename compressed gzip file
     * @throws IOException exception
     */
    public static void compressFile(File fileToCompress, String outFilename)
            throws IOException {
        GZIPOutputStream out = null;
        FileInputStream in = null;

        log.trace("Compressing file:" + fileToCompress.getPath());

        try {
            // The output is opened before the input, so a missing source still leaves an empty
            // gzip file at outFilename.
            out = new GZIPOutputStream(new FileOutputStream(outFilename));
            in = new FileInputStream(fileToCompress);

            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at end of file. It returns 0 only for a zero-length buffer.
            while ((len = in.read(buf)) > 0) {
                out.write(buf, 0, len);
            }

            log.trace("File compression completed: " + outFilename);
        } finally {
            if (in != null) {
                in.close();
            }

            if (out != null) {
                // finish writes the gzip trailer before the file is closed.
                out.finish();
                out.close();
            }
        }
    }

    /**
     * Creates a ZIP file (outFilename) with the specified list of input files.
     *
     * @param filesToZip files to compress into a single ZIP file
     * @param outFilename archive file name
     * @throws IOException exception
     */
    public static void createZipFile(File[] filesToZip, String outFilename)
            throws IOException {
        byte[] buf = new byte[1024];
        ZipOutputStream out = new ZipOutputStream(
                new FileOutputStream(outFilename));

        log.trace("Zipping files: ");
        FileInputStream in;

        Set<String> filesInZipSet = new HashSet<String>();
        for (File file : filesToZip) {
            in = null;

            try {
                // Entries are keyed by file name only, so a second file with the same name from
                // another folder is skipped.
                if (filesInZipSet.add(file.getName())) {
                    in = new FileInputStream(file);
                    log.trace("Zip entry file: " + file.getPath());

                    out.putNextEntry(new ZipEntry(file.getName()));

                    int len;
                    while ((len = in.read(buf)) > 0) {
                        out.write(buf, 0, len);
                    }
                }
            } catch (IOException e) {
                // A failure on one file is logged and the remaining files are still zipped.
                StringBuilder sb = new StringBuilder();
                sb.append("Failed to include file ").append(file.getName()).append(" in supportsave.");
                sb.append(" Reason: ").append(e.getMessage());
                log.error(sb.toString());
                ApplicationLog.log(LogSeverity.MAJOR, sb.toString());
            } finally {
                // closeEntry has no effect when no entry is open, as for a skipped duplicate.
                out.closeEntry();
                if (in != null) {
                    in.close();
                }
            }
        }

        filesInZipSet.clear();

        log.trace("Zip created: " + outFilename);
        out.close();
    }

        /**
         * Extracts all the files from the specified ZIP file (zipFile) to the
         * specified path (extractToPath).
         *
         * @param zipFile ZIP file
         * @param extractToPath path to extract files
         * @throws IOException exception
         */
        public static void extractAllFilesFromZip(File zipFile, String extractToPath)
                throws IOException {
            ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));

            log.trace("Extracting from zip file: " + zipFile.getPath());

            byte[] buf = new byte[1024];

            ZipEntry entry;
            while ((entry = in.getNextEntry()) != null) {
                log.trace("Zip entry: " + entry.getName());

                String outFilename = entry.getName();

                // The slash is added on the first entry and is already present for later ones.
                if (!extractToPath.trim().endsWith("/")) {
                    extractToPath = extractToPath.trim() + "/";
                }

                log.trace(extractToPath + outFilename);
                // An entry outside the target folder throws and stops extraction, leaving earlier
                // files in place. Directory entries and missing parent folders are created.
                File outFile = resolveEntry(new File(extractToPath), outFilename);
                if (entry.isDirectory()) {
                    outFile.mkdirs();
                    continue;
                }
                outFile.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(outFile);

                Arrays.fill(buf, (byte) 0);
                int len;
                // read returns -1 at the end of the current entry, not at the end of the archive.
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }

                out.close();
            }

            log.trace("Extract from zip file completed!");
            in.close();
        }

    /**
     * Extracts one specified file from the ZIP file and extracts that
     * file to the specified path (extractToPath).
     *
     * @param zipFile ZIP file
     * @param entryName file name in ZIP file
     * @param extractToPath path to extract files
     * @throws IOException exception
     */
    public static void extractFileFromZip(File zipFile, String entryName, String extractToPath)
            throws IOException {
        ZipInputStream in = new ZipInputStream(new FileInputStream(zipFile));

        log.trace("Extracting from zip file: " + zipFile.getPath());

        byte[] buf = new byte[1024];

        ZipEntry entry;
        while ((entry = in.getNextEntry()) != null) {
            log.trace("Zip entry: " + entry.getName());
            // The match is on the full entry path inside the archive. Scanning continues after a
            // match, so a later entry with the same name overwrites the first.
            if (entry.getName().equals(entryName)) {
                String outFilename = entry.getName();
                if (!extractToPath.trim().endsWith("/")) {
                    extractToPath = extractToPath.trim() + "/";
                }

                File outFile = resolveEntry(new File(extractToPath), outFilename);
                outFile.getParentFile().mkdirs();
                OutputStream out = new FileOutputStream(outFile);

                Arrays.fill(buf, (byte) 0);
                int len;
                while ((len = in.read(buf)) > 0) {
                    out.write(buf, 0, len);
                }

                out.close();
            }
        }

        log.trace("Extract from zip file completed!");
        in.close();
    }

    /**
     * Extract the gzip file. The argument {@code destFileName} can be null
     * or can be different from the name of the file being unzipped.
     * 
     * @param gzFile gzip file to extract
     * @param tmpDir temp directory/folder to extract to
     * @param destFileName the name of the destination file
     * @return the extracted destination file
     * @throws IOException if fails to find the specified gzip file
     */
    public static String unGZip(File gzFile, File tmpDir, String destFileName)
            throws IOException {

        try {
            GZIPInputStream gzipInputStream = new GZIPInputStream(new FileInputStream(gzFile));
            String fileName = gzFile.getName();
            // Only the last extension is removed: "a.pdf.gz" gives "a.pdf". A name without a dot
            // makes substring throw StringIndexOutOfBoundsException.
            String outFilename = fileName.substring(0, fileName.lastIndexOf('.'));

            // A null or empty destFileName falls back to the stripped name, and that is what is
            // returned.
            if (destFileName == null || destFileName.isEmpty()) {
                destFileName = outFilename;
            }

            // The data is written under tmpDir using destFileName, the name returned. tmpDir must
            // already exist.
            outFilename = tmpDir.getAbsolutePath() + File.separatorChar + destFileName;

            OutputStream out = new FileOutputStream(outFilename);

            byte[] buf = new byte[1024];
            int len;
            while ((len = gzipInputStream.read(buf)) > 0) {
                out.write(buf, 0, len);
            }

            out.close();
            gzipInputStream.close();
            log.debug("GZIP file Extraction completed..");
        } catch (FileNotFoundException e) {
            log.error("Unable to extract the file. File not found " + e.getMessage());
            throw e;
        } catch (IOException e) {
            log.error("Unable to extract the file. IO exception: " + e.getMessage());
            throw e;
        }

        return destFileName;
    }

    /**
     * Extract the passed tar file into the location set in the parameter.
     * 
     * @param destDir destination folder location
     * @param tarFile tar file to extract from
     * @return the extracted tar file directory
     * @throws IOException error while extracting from tar
     */
    public static File unTarFile(File destDir, File tarFile) throws IOException {
        TarInputStream tin = null;

        try {
            if (!destDir.exists()) {
                destDir.mkdirs();
            }

            tin = new TarInputStream(new FileInputStream(tarFile));
            TarEntry tarEntry = tin.getNextEntry();

            while (tarEntry != null) {
                // Entries are checked against the absolute destination folder. One resolving
                // outside it aborts the whole extraction.
                File destPath = resolveEntry(destDir.getAbsoluteFile(), tarEntry.getName());
                if (tarEntry.isDirectory()) {
                    destPath.mkdirs();
                } else {
                    destPath.getParentFile().mkdirs();
                    try {
                        // A failure here is only logged. The FileOutputStream below creates or
                        // truncates the file itself and throws if it cannot.
                        destPath.createNewFile();
                    } catch (IOException ex) {
                        log.error("Error in untarring the file " + tarFile.getName(), ex);
                    }

                    FileOutputStream fout = new FileOutputStream(destPath);
                    // Copies only the current entry's bytes.
                    tin.copyEntryContents(fout);
                    fout.close();
                }

                tarEntry = tin.getNextEntry();
            }

            tin.close();
        } catch (IOException ioe) {
            log.error("Unable to unzip the file " + tarFile.getName(), ioe);
            throw ioe;
        } finally {
            if (tin != null) {
                try {
                    tin.close();
                } catch (IOException ioe) {
                    log.error("Unable to close the tar stream: "
                            + tarFile.getAbsolutePath());
                }
            }
        }

        return destDir;
    }

    /**
     * For test purposes only.
     *
     * @param args Command-line arguments
     */
    public static void main(String[] args) {
        String fileName = "C:/Downloads/long-polling.pdf";
        String archiveName = "C:/Downloads/long-polling.gz";
        String unarchivedFileName = "C:/Downloads/long-polling-uncompressed.pdf";
        String zipName = "C:/Downloads/long-polling.zip";
        String extractPath = "C:/Downloads/extract";
        String extractPath2 = "C:/Downloads/extract2";

        //Only 1 file to compress and uncompress
        try {
            File fileToCompress = new File(fileName);
            FileCompressionUtil.compressFile(fileToCompress, archiveName);

            File fileToUncompress = new File(archiveName);
            FileCompressionUtil.unGZip(fileToUncompress, new File(extractPath2), unarchivedFileName);

            //Create zip file with more than 1 file
            File[] filesToZip = {new File("C:/Downloads/long-polling.pdf"), new File("C:/Downloads/long-polling-uncompressed.pdf")};
            FileCompressionUtil.createZipFile(filesToZip, zipName);

            //Unzip
            FileCompressionUtil.extractAllFilesFromZip(new File(zipName), extractPath);

            //Unzip only one file
            FileCompressionUtil.extractFileFromZip(new File(zipName), "long-polling.pdf", extractPath2);
        } catch (Exception e) {
            log.error(null, e);
        }
    }
}
