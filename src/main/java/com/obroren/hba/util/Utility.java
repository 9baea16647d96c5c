package com.obroren.hba.util;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.nio.channels.FileChannel;
import java.util.Iterator;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.apache.commons.configuration.AbstractFileConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This class provides a set of utilities methods required to provide the
 * functionality to the GUI to backup data and check it's compatibility with the
 * build. It is also able to perform the restore Backed up data.
 *
 */
public class Utility {

    /** The log. */
    private static final Log log = LogFactory.getLog(
            Utility.class.getName());

    /**
     * This method moves the files from source to destination
     * directory
     * @param srcDir
     * @param destDir
     * @throws IOException
     */
    private static void moveDir(final File srcDir, final File destDir)
            throws IOException {

        // Any existing destination is cleared first, but only one level deep: File.delete fails on
        // a non-empty subdirectory, so then the directory delete fails too and mkdir finds the old
        // directory still there.
        if (destDir.exists()) {
            File[] fileList = destDir.listFiles();
            int fileCount = fileList.length;
            for (int i = 0; i < fileCount; i++) {
                fileList[i].delete();
            }

            destDir.delete();
        }
        // Despite the name, the source is never deleted; its entries are copied into the freshly
        // created destination.
        destDir.mkdir();

        // listFiles returns null if srcDir is not a readable directory, and the loop would then
        // throw a NullPointerException.
        File[] fileList = srcDir.listFiles();
        for (int i = 0; i < fileList.length; i++) {
            moveFiles(fileList[i], destDir);
        }

    }
    
    /**
     * This method copies the files from source to destination
     * directory
     * @param srcDir
     * @param destDir
     * @throws IOException
     */
    private static void copyDir(final File srcDir, final File destDir)
    		throws IOException {
    	
    	// The clearing is one level deep as in moveDir, so nested leftovers in an old destination
    	// survive the delete.
    	if (destDir.exists()) {
    		File[] fileList = destDir.listFiles();
    		int fileCount = fileList.length;
    		for (int i = 0; i < fileCount; i++) {
    			fileList[i].delete();
    		}
    		
    		destDir.delete();
    	}
    	destDir.mkdir();
    	
    	// Files go through copyFile and directories recurse, so the whole tree is reproduced under
    	// destDir.
    	File[] fileList = srcDir.listFiles();
    	for (int i = 0; i < fileList.length; i++) {
    		File chkFile = new File(destDir, fileList[i].getName());
    		if (fileList[i].isFile())
    			copyFile(fileList[i], chkFile);
    		else
    			copyDir(fileList[i], chkFile);
    	}
    	
    }
    
    /**
     * This method:
     * 1. moves the file from existing directory to backup directory if set of files
     * are to be backed up 
     * 2. copies single file to the destination.
     * @param agentFile
     * @param destDir
     * @throws IOException
     */
    private static void moveFiles(final File agentFile,final File destDir)
            throws IOException {
        // These readers are never assigned, so the finally block closes nothing; all I/O happens
        // in copyFile.
        BufferedReader br = null;
        BufferedWriter bw = null;
        try {
            // Anything that is not a regular file is treated as a directory and mirrored under
            // destDir before its children are copied into it.
            if (!agentFile.isFile()) {
                File dirInData = new File(destDir, agentFile.getName());
                if (!dirInData.exists()) {
                    dirInData.mkdirs();
                }
                File[] fileList = agentFile.listFiles();
                for (int i = 0; i < fileList.length; i++) {
                    moveFiles(fileList[i], dirInData);
                }
            } else {
                copyFile(agentFile, new File(destDir, agentFile.getName()));
            }
        } catch (IOException ioe) {
            throw ioe;
        } finally {
            if (br != null) {
                br.close();
            }
            if (bw != null) {
                bw.close();
            }
        }
    }

    /**
     * This method backs up the data folder from the given source directory to
     * given destination directory.
     *
     * @param srcDir
     *            the src dir
     * @param destDir
     *            the dest dir
     * @param dataToBackup
     *            the data to backup
     * @throws IOException
     *             the exception
     */
    public static void backUpData(final String srcDir, final String destDir,
            final String dataToBackup) throws IOException {
        // The lock is the caller's string instance, so only calls passing the same object are
        // serialized; equal but distinct strings do not block each other.
        synchronized (dataToBackup) {

            // A missing source data folder is created empty, so the backup still produces an empty
            // destination folder instead of failing.
            File srcDirectory = new File(srcDir + File.separator + dataToBackup);
            if (!srcDirectory.exists()) {
                srcDirectory.mkdir();
            }
            File destDirectory = new File(destDir);
            if (!destDirectory.exists()) {
                destDirectory.mkdir();
            }
            File destDataDirectory = new File(destDirectory, dataToBackup);
            if (!destDataDirectory.exists()) {
                destDataDirectory.mkdir();
            }
            File[] srcDataDirList = srcDirectory.listFiles();
            // Top-level files are copied directly, while each subdirectory is recreated and then
            // refilled through moveDir, which wipes its old contents first.
            for (File dataFile : srcDataDirList) {
                if (dataFile.isFile()) {
                    moveFiles(dataFile, destDataDirectory);
                } else {
                    File dirInData = new File(destDataDirectory, dataFile
                            .getName());
                    if (!dirInData.exists()) {
                        dirInData.mkdirs();
                    }
                    moveDir(dataFile, dirInData);
                }
            }
        }
    }


    /**
     * Load the properties from the given file
     * @param propertiesFileName file name
     * @return Configuration of the properties file
     */
    public static Configuration loadProperties(final String propertiesFileName) {
        // Null is returned when the file cannot be read, so callers must check for null before
        // use.
        Configuration hcmConfig = null;
        try {
            hcmConfig = new PropertiesConfiguration(propertiesFileName);
        } catch (Exception e) {
          log.warn("Failed to read property file: " + propertiesFileName, e);
    
        }
        return hcmConfig;
    
    	
    }

    /**
     * Save the configuration
     * @param config Configuration
     */
    public void saveConfiguration(final Configuration config) {
        // The cast assumes a file-backed configuration such as PropertiesConfiguration; any other
        // Configuration throws ClassCastException, which is not caught here.
        try {

            ((AbstractFileConfiguration) config).save();

        } catch (ConfigurationException e) {
            log.warn("Unable to save to property file", e);
        }
    }

    /** The buffer. */
    private StringBuilder buffer = new StringBuilder();

    /**
     * This method executes the command.
     *
     * @param command
     *            the Command to be executed
     * @throws IOException
     *             if the command cannot be started or its output cannot be read
     */
    public void executeCmd(final String command) throws IOException {

        try {

            Runtime rt = Runtime.getRuntime();
            // Stdout is scanned, and reading stops at the first line containing "COMPLETE",
            // which also matches both install messages; stderr is drained in the background.
            Process p = rt.exec(command);
            final InputStream err = p.getErrorStream();
            Thread errDrain = new Thread() {
                public void run() {
                    try {
                        byte[] b = new byte[1024];
                        while (err.read(b) != -1) {
                        }
                        err.close();
                    } catch (IOException e) {
                        log.debug("error stream of command closed", e);
                    }
                }
            };
            errDrain.setDaemon(true);
            errDrain.start();
            BufferedReader in = null;
            in = new BufferedReader(new InputStreamReader(p.getInputStream()));
            String str = "";


            while (str != null) {
                str = in.readLine();
                if (str == null) {
                    break;
                }
                str = str.toUpperCase();
                if (str.contains("INSTALLATION COMPLETE")
                        || (str.contains("UNINSTALLATION COMPLETE")
                           || str.contains("COMPLETE"))) {
                    break;
                }

            }

            // exitValue throws IllegalThreadStateException if the process is still running after
            // the early break; the catch below then records it in the buffer.
            new Integer(p.exitValue()).toString();
           
        } catch (IllegalThreadStateException e) {
            buffer.append("\nerror iduring executing command " + command
                    + e.fillInStackTrace());
        }

    }



    /**
     * Read and merge the existing backed up data with the new data.
     *
     * @param inData
     *            the in data
     * @param outData
     *            the out data
     * @throws IOException
     *             the exception
     * @throws ConfigurationException
     *             the exception
     */
    private void readAndMerge(final File inData, final File outData)
            throws IOException, ConfigurationException {
        // An empty or missing restore target gets a plain copy of the backup; otherwise the two
        // are merged file by file.
        if (outData.exists() && (outData.listFiles().length > 0)) {
            File[] inFileList = inData.listFiles();
            File[] outFileList = outData.listFiles();

            Configuration configIn = null;
            Configuration configOut = null;
            int outFilesCount = outFileList.length;
            // Only names already present in the target are merged here; names found only in the
            // backup are added by the loop below.
            for (int i = 0; i < outFilesCount; i++) {
                File inFile = new File(inData, outFileList[i].getName());
                if (inFile.exists()) {
                    String file = inFile.getName();
                    //find the extension
                    String extension = file.substring(file.lastIndexOf('.') + 1);
                    //If extension is equal to properties, then merge the old
                    //properties to the new properties else, just copy the files
                    if (extension.equals("properties")) {
                        // For properties files the backed-up values win: a differing key is
                        // overwritten and a missing key is added, and keys found only in the
                        // target are kept.
                        configIn = new PropertiesConfiguration(inFile);

                        configOut = new PropertiesConfiguration(outFileList[i]);

                        Iterator<String> inKeys = configIn.getKeys();
                        while (inKeys.hasNext()) {
                            String inKey = inKeys.next();
                            if (configOut.containsKey(inKey)) {
                                // getProperty returns a List for keys with several values, so
                                // equals compares whole value lists.
                                if (!(configOut.getProperty(inKey)).equals(
                                        configIn.getProperty(inKey))) {

                                    configOut.setProperty(inKey, configIn
                                            .getProperty(inKey));

                                }
                            } else {
                                //If the key does notexist in the new properties
                                //add it to the file.
                                configOut.addProperty(inKey, configIn
                                                    .getProperty(inKey));
                            }

                        }
                        // Saving writes back to the target file that configOut was loaded from.
                        ((AbstractFileConfiguration) configOut).save();
                    } else {
                        // Non-properties files overwrite the target copy.
                        moveFiles(inFile, outData);
                    }

                } else {
                    log.warn(inFile + " does not exist in the src directory");
                }

            }

            // Entries in the backup with no counterpart in the target are copied in whole.
            for (int i = 0; i < inFileList.length; i++) {
                File chkFile = new File(outData, inFileList[i].getName());
                if (!chkFile.exists()) {
                    if (inFileList[i].isFile())
                        copyFile(inFileList[i], chkFile);
                    else
                        copyDir(inFileList[i], chkFile);
                }
            }
        } else {
            copyDir(inData, outData);
        }

    }

    /**
     * Read property.
     *
     * @param propFileStr
     *            the prop file str
     * @param key
     *            the key
     * @return the string
     */
    public String readProperty(final String propFileStr, final String key) {
        File propFile = null;
        try {
        
            Configuration configuration = loadProperties(propFileStr);
            propFile = new File(propFileStr);
            String property = null;
            // A NullPointerException from a failed load, or a ClassCastException from a list
            // value, is caught and returns "old version".
            property = (String) configuration.getProperty(key);

            return property;
        } catch (Exception e) {
            log
                    .debug("Exception occuured in initializing the "
                            + "BackupHCMDataDialog ", e);
           // "old version" is a marker value and not a property value, so callers can tell a
           // failed read from a real one.
           return "old version";

        }

    }

    /**
    * Read property.
    *
    * @param propFileConfig
    *            the prop file configuration
    * @param key
    *            the key
    * @return the string
    */
    public String readProperty(final Configuration propFileConfig,
    final String key) {
    try {
           return (String) propFileConfig.getProperty(key);
    } catch (Exception e) {
            log.debug("exception in utility readProperty method", e);
    
            return "old version";

    } 
    
    }



    /**
     * Write property.
     *
     * @param propFileStr
     *            the prop file str
     * @param key
     *            the key
     * @param value
     *            the value
     */
    public void writeProperty(final String propFileStr, final String key,
            final String value) {
        File propFile = null;
        try {
            propFile = new File(propFileStr);
            Properties config = new Properties();
            // Rewriting through java.util.Properties drops the file's comments and ordering, and
            // store adds a timestamp line.
            InputStream inStream = new FileInputStream(propFile);
            config.load(inStream);
            String property=null;

            inStream.close();
            config.setProperty(key, value);
            // If an exception is thrown before this point, the stream opened for reading is never
            // closed.
            OutputStream out = new FileOutputStream(propFile);
            config.store(out, "");
            out.close();

        } catch (Exception e) {
            log.debug("exception in utility writeProperty method for file "
                    + propFile.getAbsolutePath(), e);

        }
    }

    /**
     * This method copies the new files to the backup directory.
     *
     * @param in
     *            the in file
     * @param out
     *            the out file
     * @throws IOException
     *             the exception
     */
    public static void copyFile(final File in, final File out)
            throws IOException {
        FileChannel fcin = null;
        FileChannel fcout = null;

        try {
            fcin = new FileInputStream(in).getChannel();
            fcout = new FileOutputStream(out).getChannel();
            try {
                // transferFrom can copy fewer bytes than requested, so the length check below
                // repeats the copy with plain streams when sizes differ.
                fcout.transferFrom(fcin, 0, fcin.size());
            } catch (IllegalArgumentException iae) {
                // falls through and works the old way
            } catch (IOException e) {
                throw e;
            }
            fcout.close();
            // The fallback reopens the output, which truncates it and rewrites the whole file.
            if (in.length() != out.length()) {
                FileInputStream fis = new FileInputStream(in);
                FileOutputStream fos = new FileOutputStream(out);

                byte[] buf = new byte[1024];
                int i = 0;
                while ((i = fis.read(buf)) != -1) {
                    fos.write(buf, 0, i);
                }

                fis.close();
                fos.close();
            }
        } finally {
            if (fcin != null) {
                fcin.close();
            }
            if (fcout != null) {
                fcout.close();
            }
        }
    }

    /**
     * This is the start point of the backup restore.
     *
     * @param srcDir
     *            the source directory
     * @param destDir
     *            the destination directory
     * @param dataToBackup
     *            the data to backup
     * @throws IOException
     *             the exception
     * @throws ConfigurationException
     *             the exception
     */
    public void restoreBackedUpData(final String srcDir, final String destDir,
            final String dataToBackup) throws IOException,
        ConfigurationException {

    	File origData = null;
    	File destDirectory = null;
        File newData = null;

        // old backedup data
       origData = new File(srcDir + File.separator + dataToBackup);
       // dest dir
       destDirectory = new File(destDir);

       // backup data
       newData = new File(destDirectory, dataToBackup);

       // The backup under srcDir is merged into the live data under destDir, so the backup is the
       // input and the live data is updated.
       readAndMerge(origData, newData);
      
    }
    
    /**
     * This method provides the capability to 
     * compress the source folder to a zip file
     * and gets the flag whether zip operation is successful or not
     * @param srcFolder
     * @param destZipFile
     * @return
     * @throws Exception
     */
    public static boolean makeZipFolder (String srcFolder, String destZipFile) throws Exception
    {
        ZipOutputStream zip = null;
        FileOutputStream fileWriter = null;
        boolean isZipDone = false;
        
        File folder = new File(srcFolder);
        if(folder.exists())
        {
        
	        fileWriter = new FileOutputStream(destZipFile);
	        zip = new ZipOutputStream(fileWriter);
	
	        // The empty path makes the source folder's own name the top-level directory in the
	        // archive.
	        addFolderToZip("", srcFolder, zip);
	        zip.flush();
	        zip.close();
	        isZipDone = true;
        }
        
        // False means only that the source folder was missing; I/O failures are thrown instead.
        return isZipDone;
    }

    /**
     * This method provides the capability 
     * adds file to the zip
     * @param path
     * @param srcFile
     * @param zip
     * @throws Exception
     */
    private static void addFileToZip(String path, String srcFile, ZipOutputStream zip) throws Exception
    {
        File folder = new File(srcFile);
        if (folder.isDirectory()) {
            addFolderToZip(path, srcFile, zip);
        } else {
            
            byte[] buf = new byte[1024];
            FileInputStream in = new FileInputStream(srcFile);
            // Entry names always use "/" whatever the platform separator, as the zip format
            // expects.
            zip.putNextEntry(new ZipEntry(path + "/" + folder.getName()));
            int len;
            while ((len = in.read(buf)) > 0) {
                zip.write(buf, 0, len);
            }
            in.close();
        }
    }

    /**
     * This method provides the capability 
     * adds folder to the zip
     * @param path
     * @param srcFolder
     * @param zip
     * @throws Exception
     */
    private static void addFolderToZip(String path, String srcFolder, ZipOutputStream zip) throws Exception
    {
        File folder = new File(srcFolder);
        if(folder.exists())
        {
	        String[] files = folder.list();
	        // Empty folders produce no entries, so they do not appear in the archive.
	        if(files!=null && files.length>0)
	        {
	        	for (String fileName : files) {
			        	if (path.equals("")) {
			                addFileToZip(folder.getName(), srcFolder + "/" + fileName, zip);
			            } else {
			            	addFileToZip(path + "/" + folder.getName(), srcFolder + "/" + fileName, zip);
			            }
	        	}
	        }
        }
    }
}
