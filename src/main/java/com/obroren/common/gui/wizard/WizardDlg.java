package com.obroren.common.gui.wizard;

import java.awt.Font;

import javax.swing.JDialog;

/**
 * Dialog that shows the steps of a wizard. The steps keep a reference to it, and the roadmap of
 * steps uses its fonts: the normal font for the other steps and the bold one for the current step.
 */
public class WizardDlg extends JDialog
{
    public static Font normalFont = new Font("Dialog", Font.PLAIN, 12);
    /**
     * Derived from normalFont, so it has the same family and size and differs only in being bold.
     */
    public static Font boldFont = normalFont.deriveFont(Font.BOLD);
}
