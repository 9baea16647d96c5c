package com.brilatra.common.laf.senz;

import javax.swing.Icon;
import javax.swing.plaf.metal.MetalIconFactory;

/**
 * Check marks of the check box and radio button menu items under the SENZ look and feel, which
 * SENZLookAndFeel names for lazy loading: those of Metal, the look and feel SENZ extends.
 */
public class SENZIconFactory {

    /**
     * Holds only static factories and is never instantiated.
     */
    private SENZIconFactory() {
    }

    public static Icon getCheckBoxMenuItemIcon() {
        // Returns Metal's own icon, so these menu items look exactly as they do under Metal.
        return MetalIconFactory.getCheckBoxMenuItemIcon();
    }

    public static Icon getRadioButtonMenuItemIcon() {
        return MetalIconFactory.getRadioButtonMenuItemIcon();
    }
}
