package com.obroren.efcm.util;

import com.brilatra.patch.IDebug;
import com.brilatra.patch.PatchController;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Date;

public class PatchEventDelegator {
    public static final String EVENT_PROPERTY_FILE = "log/urv.event.log"; //$NON-NLS-1$

    
    private static final String FAILURE_STATUS  = "FATAL";//$NON-NLS-1$
    private static final String SUCCESS_STATUS  = "INFORMATIONAL";//$NON-NLS-1$

    private static final int TIMESTAMP_POSITION = 0;
    private static final int LEVEL_POSITION = 1;
    private static final int MESSAGE_POSITION = 2;

    
    private String _installDirectory = ""; //$NON-NLS-1$
    
    public PatchEventDelegator(){
        super();
    }
    
    /**
     * Set the install directory under which the event log is written.
     * 
     * @param installDirectory
     *            the installDirectory to set
     */
    public void setDirectory(String installDirectory) {
        _installDirectory = installDirectory;
    }
    
    /**
     * Method to save the patch Event After the patch has been installed successfully
     *@param newVersion new version number added as control parameter
     */
    public void saveInstallEvent(String newVersion) {
        writeEvent(SUCCESS_STATUS, "Update " + newVersion + " successfully installed");//$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Method to save the patch Event after the patch has been uninstalled successfully
     *@param oldVersion old version number added as control parameter
     */
    public void saveUninstallEvent(String oldVersion) {
        writeEvent(SUCCESS_STATUS, "Update " + oldVersion + " successfully uninstalled");//$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Method to save the patch Event if the patch install failure occurs
     *@param newVersion new version number added as control parameter
     */    
    public void saveInstallErrorEvent(String newVersion) {
        writeEvent(FAILURE_STATUS, "Update " + newVersion + " install failed");//$NON-NLS-1$ //$NON-NLS-2$
    }

    /**
     * Method to save the patch Event if the patch uninstall failure occurs
     *@param oldVersion old version number added as control parameter
     */    
    public void saveUninstallErrorEvent(String oldVersion) {
        writeEvent(FAILURE_STATUS, "Update " + oldVersion + " uninstall failed");//$NON-NLS-1$ //$NON-NLS-2$
    }
    
    private void writeEvent(final String status, final String message) {
        FileWriter fw = null;
        BufferedWriter writer = null;
        // The path is relative to the install directory, or to the working directory when none is
        // set.
        File eventFile = new File(this.getEventFile());
        File parent = eventFile.getParentFile();

        // A directory that cannot be created is logged and the event is dropped. No exception
        // reaches the caller.
        if (!parent.exists()){
            boolean isDirCreation = parent.mkdirs();
            if (!isDirCreation){
                PatchController.getDebugger().println(IDebug.INFO, "update-release-vehicle", //$NON-NLS-1$
                    "Unable to store event [" + message + "] for the master log because the log directory could not be created."); //$NON-NLS-1$//$NON-NLS-2$
                return;
            }
        }
        
        try {
            // Opens in append mode so earlier events are kept. Each line is epoch milliseconds,
            // then the level, then the message.
            fw = new FileWriter(this.getEventFile(), true);
            writer = new BufferedWriter(fw);
            final long timestamp = (new Date()).getTime();
            String str = timestamp + " " + status + ' ' + message; //$NON-NLS-1$
            writer.write(str);
            writer.newLine();
        } catch (IOException iox) {
            PatchController.getDebugger().printStackTrace(IDebug.INFO,"update-release-vehicle", //$NON-NLS-1$
                    "Unable to store event [" + message + "] for the master log.", iox); //$NON-NLS-1$//$NON-NLS-2$
        } finally {
            try {
                if (writer != null) {
                    writer.close();
                }
                if (fw != null) {
                    fw.close();
                }
            } catch (IOException iox) {
                PatchController.getDebugger().printStackTrace(IDebug.INFO,"update-release-vehicle", //$NON-NLS-1$
                        "Unable to close event file " + this.getEventFile(), iox); //$NON-NLS-1$
            }
        }      
    }

    private String getEventFile() {
        String result = _installDirectory;

        // Adds a separator only for a non-empty directory without a trailing slash or backslash.
        if (!(result.endsWith("/") || result.endsWith("\\")) //$NON-NLS-1$ //$NON-NLS-2$
            && (result.length() > 0)) {
            result = result + File.separatorChar;
        }

        return result + EVENT_PROPERTY_FILE;
    }
}
