/*
 * Base class for Unix platforms. It loads registry properties from a file found through an
 * install-prefix resource, brings a window to the front, and treats environment export and browser
 * display as no-ops. Subclasses must supply getIFConfigTxt, which SunPlatform implements by
 * reading a test file, stored text or ifconfig output.
 */
package com.obroren.efcm.platform;

import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.util.RegistryUtil;

import java.awt.Frame;
import java.awt.Window;
import java.io.File;
import java.util.Properties;

/**
 * Abstract base class for all Unix platforms.
 * 
 */
public abstract class UnixPlatform extends Platform
{
    String ifconfigTxt = null;

    abstract String getIFConfigTxt();
    
    @Override
    public Properties getRegistryProperties() {
        final Properties ps;
        File registryFile = null;

        // The prefix comes from the inherited resource lookup, and an empty version string is
        // passed to the registry file lookup.
        final String installPrefix = rm.getString("application.unix.registry.prefix");
        final String version = "";
        try {
            registryFile = RegistryUtil.getRegistryFile(installPrefix, version);
            ps = RegistryUtil.getProperties(registryFile);
        } catch (Exception ex) {
            // Any failure while locating or reading the file returns null rather than throwing.
            // The logged path is null when the file lookup itself failed.
            if (Debug.isPrintable(Debug.INFORMATIONAL, _TAG)) {
                Debug.println(Debug.INFORMATIONAL, _TAG, "Failed to load Unix registry from: " 
                        + (registryFile == null ? null : registryFile.getPath()));
            }
            return null;
        }
        return ps;
    }

    /*
     * (non-Javadoc) @see com.obroren.efcm.platform.Platform#toFront(java.awt.Window)
     */
    @Override
    public void toFront(Window theWindow)
    {
        if (theWindow != null)
        {
            if (theWindow instanceof Frame)
            {
                Frame frame = (Frame) theWindow;

                int state = frame.getExtendedState();

                // A minimized or maximized frame is restored to NORMAL first, so the toFront call
                // below acts on a visible, normal-sized window. Windows that are not Frames skip
                // this step.
                if (state != Frame.NORMAL)
                {
                    frame.setExtendedState(Frame.NORMAL);
                }
            }

            if (!theWindow.isShowing())
            {
                theWindow.show();
            }

            theWindow.toFront();
        }
    }
    
    @Override
    public void exportRuntimeEnvironmentVariables() {
        // Nothing to do for UNIX.
    }
}
