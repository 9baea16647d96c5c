package com.obroren.hba.util;

import java.io.File;
import java.io.FilenameFilter;

import org.apache.tools.ant.BuildException;
import org.apache.tools.ant.Task;

/**
 * An ANT task to determine whether the specified directory has a specific type
 * of file or not.
 * <p>
 * To use this task in ANT do the following in build.xml file:
 *
 * <pre>
 * <![CDATA[
 * <taskdef name="fileExists" classname="com.obroren.hba.util.FileExistAntTask"/>
 * ]]>
 * </pre>
 * <p> Now we can use this task exactly like any other ANT tasks.
 * For example, the following task, will check if the folder /tmp/abc has a file that contains the string "old-ie",
 * but excludes file(s) that contain the string "ie6" and places the result in a variable whose name is
 * fileExists.
 * </p>
 * <pre>
 * <![CDATA[
 * <fileExists variableToSet="fileExists" dir="/tmp/abc" includePattern="old-ie" excludePattern="ie6"/>
 * ]]>
 * </pre>
 *
 */
public class FileExistAntTask extends Task {
    private String variableToSet;
    private String dir;
    /**
     * Both patterns are plain, case-sensitive substrings, not glob patterns. An empty include
     * pattern matches every name.
     */
    private String includePattern = "";
    private String excludePattern = "";

    /**
     * Get the directory to search.
     *
     * @return the dir
     */
    public String getDir() {
        return dir;
    }

    /**
     * Sets the directory to search.
     *
     * @param dir the dir to set
     */
    public void setDir(String dir) {
        this.dir = dir;
    }

    /**
     * Get the include pattern.
     *
     * @return the includePattern
     */
    public String getIncludePattern() {
        return includePattern;
    }

    /**
     * Sets the include pattern.
     *
     * @param includePattern the includePattern to set
     */
    public void setIncludePattern(String includePattern) {
        this.includePattern = includePattern.trim();
    }

    /**
     * Gets the exclude pattern.
     * @return the excludePattern value
     */
    public String getExcludePattern() {
        return excludePattern;
    }

    /**
     * The exclude pattern to use.
     * @param excludePattern the excludePattern to set
     */
    public void setExcludePattern(String excludePattern) {
        this.excludePattern = excludePattern.trim();
    }

    /**
     * Gets the name of the variable for the result.
     *
     * @return the variableToSet value
     */
    public String getVariableToSet() {
        return variableToSet;
    }

    /**
     * Sets the name of the variable for the result.
     * @param variableToSet variable to set with the value
     */
    public void setVariableToSet(String variableToSet) {
        this.variableToSet = variableToSet;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void execute() throws BuildException {
        super.execute();

        if (dir == null) {
            throw new BuildException("File must be set to a value");
        }

        if (variableToSet == null) {
            throw new BuildException("Variable must be set to a value");
        }

        if (includePattern == null) {
            throw new BuildException("Include pattern must be set to a value");
        }

        File dirFile = new File(dir);
        FilenameFilter filter = new FilenameFilter() {
            @Override
            public boolean accept(File dir, String name) {
                // Exclusion wins over inclusion. With include "old-ie" and exclude "ie6",
                // "old-ie6.css" is rejected.
                if (excludePattern != null && excludePattern.length() > 0) {
                    if (name.contains(excludePattern)) {
                        return false;
                    }
                }

                return name.contains(includePattern);
            }
        };

        if (dirFile.exists()) {
            // Only direct children are listed, and matching folders count too. listFiles returns
            // null when dir is not a directory or cannot be read.
            File[] files = dirFile.listFiles(filter);
            if (files == null) {
                // The property is always set to "true" or "false" and never left unset.
                getProject().setUserProperty(getVariableToSet(), "false");
            } else if (files.length > 0) {
                getProject().setUserProperty(getVariableToSet(), "true");
                setVariableToSet("true");
            } else {
                getProject().setUserProperty(getVariableToSet(), "false");
            }
        } else {
            getProject().setUserProperty(getVariableToSet(), "false");
        }
    }
}
