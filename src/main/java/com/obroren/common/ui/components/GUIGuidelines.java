/*
 * Gathers the application's fonts and colors as public constants and, through setGuidelines,
 * writes several of the colors into the Swing UIManager defaults under look-and-feel keys.
 * Components read these defaults when their UI is installed, so setGuidelines should run before
 * the windows are built. The two font constants and several table colors are not written into the
 * defaults here and are only exposed as constants.
 */
package com.obroren.common.ui.components;

import java.awt.Color;
import java.awt.Font;

import javax.swing.UIManager;

public class GUIGuidelines {
    /**
     * Arial bold at 12 points; if Arial is not installed, Java's font lookup substitutes another
     * family.
     */
    public static final Font TABLE_HEADER_FONT = new Font("Arial",Font.BOLD,12);
    /**
     * Same RGB as TABLE_COLUMN_HEADER, written as one packed hex int; it is put under
     * TableHeader.background.
     */
    public static final Color TABLE_HEADER_COLOR = new Color(0xF3F8F8);
    public static final Font TABLE_COLUMN_HEADER_FONT = new Font("Arial",Font.BOLD,10);
	public static final Color TABLE_ROW_HIGHLIGHT_FG_COLOR = Color.BLACK;
	public static final Color HIGHLIGHT_COLOR = new Color(0xF9,0xCD,0x5F);
	public static final Color TABLE_ROW_FOREGROUND = Color.BLACK;
    /**
     * In hex this is F2 F7 F8, one step off TABLE_ROW_ALTERNATE (F2 F8 F8) in the green part.
     */
    public static final Color APPLICATION_BACKGROUND_COLOR = new Color(242, 247, 248);
    public static final Color TABLE_BACKGROUND = new Color(0xFF,0xF7,0xE5);
    public static final Color TABLE_OUTLINE = new Color(0xAB,0x44,0x00);
	public static final Color TABLE_COLUMN_HEADER = new Color(0xF3,0xF8,0xF8);
    public static final Color TABLE_ROW_BACKGROUND = new Color(0xFF,0xFF,0xFF);
	public static final Color TABLE_ROW_ALTERNATE = new Color(0xF2,0xF8,0xF8);

	/**
	 * Each put overrides the look-and-feel value for that key in the UIManager defaults;
	 * components already on screen keep their old colors until their UI is updated.
	 */
	public static void setGuidelines() {

        //////////////// global settings ////////////////
        UIManager.put("Table.alternateBackground", TABLE_ROW_ALTERNATE);

        //////////////// background color settings ////////////////
        UIManager.put("Label.background", APPLICATION_BACKGROUND_COLOR);
        UIManager.put("SplitPane.background", APPLICATION_BACKGROUND_COLOR);
        UIManager.put("ComboBox.buttonBackground", APPLICATION_BACKGROUND_COLOR);
        UIManager.put("MenuBar.background", APPLICATION_BACKGROUND_COLOR);
        UIManager.put("MenuItem.background", APPLICATION_BACKGROUND_COLOR);
        UIManager.put("Spinner.background", APPLICATION_BACKGROUND_COLOR);
        UIManager.put("OptionPane.background", APPLICATION_BACKGROUND_COLOR);
        UIManager.put("ToggleButton.background", APPLICATION_BACKGROUND_COLOR);
        UIManager.put("Slider.background", APPLICATION_BACKGROUND_COLOR);
        UIManager.put("RadioButton.background", APPLICATION_BACKGROUND_COLOR);
        UIManager.put("CheckBox.background", APPLICATION_BACKGROUND_COLOR);
        UIManager.put("ToolBar.background", APPLICATION_BACKGROUND_COLOR);
        UIManager.put("Panel.background", APPLICATION_BACKGROUND_COLOR);
        UIManager.put("control", APPLICATION_BACKGROUND_COLOR);
        UIManager.put("ColorChooser.background",APPLICATION_BACKGROUND_COLOR);
        UIManager.put("Viewport.background", APPLICATION_BACKGROUND_COLOR);
        UIManager.put("Button.background", APPLICATION_BACKGROUND_COLOR);
        UIManager.put("ToolBar.floatingBackground",APPLICATION_BACKGROUND_COLOR);
        UIManager.put("ProgressBar.background", APPLICATION_BACKGROUND_COLOR);
        UIManager.put("TabbedPane.background", APPLICATION_BACKGROUND_COLOR);
        // Internal frame borders get the background color too, so they blend with the surrounding
        // panels.
        UIManager.put("InternalFrame.borderColor", APPLICATION_BACKGROUND_COLOR);
        UIManager.put("ScrollPane.background", APPLICATION_BACKGROUND_COLOR);

        //////////////// table header settings ////////////////
        UIManager.put("TableHeader.background", TABLE_HEADER_COLOR);
        // Selected table rows get black text on HIGHLIGHT_COLOR, and trees reuse the same pair so
        // selection looks alike in both.
        UIManager.put("Table.selectionForeground", TABLE_ROW_FOREGROUND);
        UIManager.put("Table.selectionBackground", HIGHLIGHT_COLOR);
        UIManager.put("Tree.selectionBackground", HIGHLIGHT_COLOR);
        UIManager.put("Tree.selectionForeground", TABLE_ROW_FOREGROUND);
        
        UIManager.put("", APPLICATION_BACKGROUND_COLOR);        
        UIManager.put("", APPLICATION_BACKGROUND_COLOR);
        UIManager.put("", APPLICATION_BACKGROUND_COLOR);
        UIManager.put("", APPLICATION_BACKGROUND_COLOR);
        UIManager.put("", APPLICATION_BACKGROUND_COLOR);
        UIManager.put("", APPLICATION_BACKGROUND_COLOR);
        UIManager.put("", APPLICATION_BACKGROUND_COLOR);
        UIManager.put("", APPLICATION_BACKGROUND_COLOR);
        UIManager.put("", APPLICATION_BACKGROUND_COLOR);
    }
	
}
