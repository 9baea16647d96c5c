package com.brilatra.patch;

import org.apache.log4j.Level;

/**
 * Debug output of the patch process: tagged messages and stack traces at a given level.
 */
public interface IDebug {
    public static final Level INFO = Level.INFO;

    /**
     * Writes one message, under the tag, at the given level.
     */
    public void println(Level level, String tag, String s);

    public void printStackTrace(Level level, String tag, String message, Throwable t);
}
