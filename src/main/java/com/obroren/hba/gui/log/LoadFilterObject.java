package com.obroren.hba.gui.log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

/*****************************************************************************
 * Title : LoadFilterObject
 * 
 * Description : This class loads the FilterState object to be used across
 * sessions.
 *****************************************************************************/
public class LoadFilterObject {

    /** filter file name */
    private String _fileName = null;

    /** Logger for this class */
    private static final Logger log = Logger.getLogger(LoadFilterObject.class);

    /**
     * Constructor for initializing filename; if filename is not provided the
     * file will be loaded from FilterState.ser
     */
    public LoadFilterObject() {
        // With no name given, the path is relative, so FilterState.ser is resolved against the
        // working directory.
        _fileName = "FilterState.ser";
    }

    /**
     * Sets filename from which the filter state objects are loaded
     * 
     * @param theFilterFileName - filename to which filter state objects are saved
     */
    public LoadFilterObject(String theFilterFileName) {
        _fileName = theFilterFileName;
    }

    /**
     * Gets the filter file name
     * 
     * @return the filter file name
     */
    private String getFileName() {
        return _fileName;
    }

    /**
     * Loads saved object
     * 
     * @return the filter list saved across sessions, or null if the file does
     *         not exist or could not be read
     */
    public List<Object> doLoad() {
        List<Object> filterList = null;
        File filterFile = null;
        try {

            filterFile = new File(getFileName());
            // A missing file is not an error. The method then returns null without logging
            // anything.
            if (filterFile.exists()) {
                FileInputStream fileIn = new FileInputStream(filterFile);
                ObjectInputStream in = new ObjectInputStream(fileIn);

                // If readObject throws, neither stream is closed.
                filterList = (ArrayList) in.readObject();
                in.close();
                fileIn.close();
            }

        } catch (ClassNotFoundException e) {
            // Every failure is logged only at debug level and leads to a null return, the same
            // result as a missing file.
            log.debug("Class not found exception" + e.getMessage());
        } catch (FileNotFoundException e) {
            log.debug("File not found " + filterFile.getPath());
        } catch (IOException e) {
            log.debug("Error in opening file" + filterFile.getPath());
        }

        return filterList;
    }

    /**
     * To set the file name
     * 
     * @param theFileName
     */
    public void setFileName(String theFileName) {
        _fileName = theFileName;
    }

}
