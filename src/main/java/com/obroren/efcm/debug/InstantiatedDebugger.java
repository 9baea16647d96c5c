package com.obroren.efcm.debug;

import com.obroren.efcm.commonbase.CommonConstants;
import com.brilatra.patch.IDebug;

import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Level;

/**
 * This wrapper makes Debug usable as an IDebug for the patch process.
 */
public class InstantiatedDebugger implements IDebug {
    static private final Map _tagMap;

    static
    {
        _tagMap = new HashMap();

        // Maps patch-process tag strings to DebugTags; lookups need an exact match.
        _tagMap.put("update-release-vehicle.client", CommonConstants.CLIENT_PATCH_SYSTEM);
        _tagMap.put("update-release-vehicle", CommonConstants.PATCH_SYSTEM);
        _tagMap.put("update-release-vehicle.installer", CommonConstants.PATCH_SYSTEM_INSTALLER);
        _tagMap.put("update-release-vehicle.uninstaller", CommonConstants.PATCH_SYSTEM_UNINSTALLER);
    }

    /**
     * Outputs a string through Debug, tagged with the DebugTag mapped from the given tag.
     *
     * @param level   Priority of this message
     * @param tag     output generated will be tagged with this tag
     * @param s       what to print
     */
    public void println(Level level, String tag, String s) {
        Debug.println(level, getTag(tag), s);
    }

    /**
     * Outputs a stack trace through Debug, tagged with the DebugTag mapped from the given tag.
     * Output is prefaced with any string.
     *
     * @param level  Priority of this message
     * @param tag     output generated will be tagged with this tag
     * @param message   prefix string (can be null)
     * @param t       stack trace of this object will be printed
     */
    public void printStackTrace(Level level, String tag, String message, Throwable t) {
        Debug.printStackTrace(level, getTag(tag), message, t);
    }

    // Unknown tags fall back to the patch system tag
    private DebugTag getTag(String tagString) {
        DebugTag tag = (DebugTag) _tagMap.get(tagString);

        if (tag == null) {
            tag = CommonConstants.PATCH_SYSTEM;
        }

        return tag;
    }
}
