/*
 * Checked exception for a malformed version string, keeping the offending string alongside a
 * message or a cause so callers can report it.
 */
package com.obroren.hba.util.versioning;

/**
 * Exception type thrown during version format related errors.
 * 
 */
public class VersionFormatException extends Exception {
    /**
     * Set once at construction and never changed; it holds whatever the caller passed, null
     * included.
     */
    private final String versionStr;
    
    public VersionFormatException (String versionStr, String msg) {
        super (msg);
        this.versionStr = versionStr;
    }
    
    public VersionFormatException (String versionStr, Throwable t) {
        super (t);
        this.versionStr = versionStr;
    }
    
    public String getVersionStr () {
        return versionStr;
    }
}
