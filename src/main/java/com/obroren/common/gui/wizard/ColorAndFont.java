/*
 * Holds shared colors for the status bar, the wizard dialog and the roadmap. Most are read from
 * the look and feel's TextArea keys once, when the class is first used, so a later look-and-feel
 * change does not update them; the others are fixed colors.
 */
package com.obroren.common.gui.wizard;

import java.awt.Color;

import javax.swing.UIManager;

/**
 * This class stores constant Color and Font objects
 */
public class ColorAndFont
{
//#######################################################################################################################
// Colors and Fonts
//#######################################################################################################################
    public static final Color STATUS_BAR_SRVR_BG            = UIManager.getColor("TextArea.background");
    public static final Color STATUS_BAR_SRVR_FG            = UIManager.getColor("TextArea.foreground");
    public static final Color STATUS_BAR_STATUS_BG          = UIManager.getColor("TextArea.background");
    /**
     * A fixed value, so error status text keeps the same color under any look and feel.
     */
    public static final Color STATUS_BAR_STATUS_FG_ERROR    = new Color(0xE50000);
    public static final Color STATUS_BAR_STATUS_FG          = UIManager.getColor("TextArea.foreground");

    public static final Color WIZ_DLG_EXCEPTION_FG          = Color.red;
    public static final Color WIZ_DLG_FG                    = UIManager.getColor("TextArea.foreground");
    public static final Color WIZ_DLG_CAPTION_FG            = UIManager.getColor("TextArea.foreground");

    public static final Color ROADMAP_BG                    = UIManager.getColor("TextArea.background");
    public static final Color ROADMAP_FG                    = UIManager.getColor("TextArea.foreground");
    /**
     * Uses the same key as ROADMAP_FG, so LayoutHelper.setStepsColor tells highlighted steps apart
     * only by bold font and the ROADMAP_HIGHLIGHT background.
     */
    public static final Color ROADMAP_FG_DISABLED           = UIManager.getColor("TextArea.foreground");
    public static final Color ROADMAP_HIGHLIGHT             = new Color(204,204,255);
}
