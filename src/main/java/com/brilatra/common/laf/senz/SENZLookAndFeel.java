/*
 * A Swing look and feel built on Metal that swaps in the SENZ UI delegates and installs a
 * SENZTheme as the Metal theme. The theme is kept in static fields shared by every instance, and
 * delegates read it through getCurrentSENZTheme. createDefaultTheme, which Metal calls while
 * building defaults, loads the theme from the constructor's file name unless setCurrentTheme has
 * already run. initSystemColorDefaults and initComponentDefaults read the theme, so it must be set
 * before they run.
 */
package com.brilatra.common.laf.senz;

import java.awt.Font;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.UIDefaults;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

public class SENZLookAndFeel extends MetalLookAndFeel {

    /**
     * Shared by all instances; once it is true, later instances reuse _currentTheme instead of
     * loading from their own file.
     */
    private static boolean _isThemeSet = false;
    private static SENZTheme _currentTheme = null;
    /**
     * Null when the no-argument constructor is used, and passed on unchanged to
     * SENZTheme.loadTheme.
     */
    private String _fileName;

    public SENZLookAndFeel() {
        super();
    }

    public SENZLookAndFeel(String fileName) {
        super();
        _fileName = fileName;
    }

    public String getID() {
        return "SENZ";
    }

    public String getName() {
        return "SENZ";
    }

    public String getDescription() {
        return "SENZ Look&Feel 1.0 - Copyright Acme 2005 - Developed by John Doe.";
    }

    /* (non-Javadoc)
		 * @see javax.swing.plaf.basic.BasicLookAndFeel#isNativeLookAndFeel()
		 */
    public boolean isNativeLookAndFeel() {
        return false;
    }

    /* (non-Javadoc)
		 * @see javax.swing.plaf.metal.MetalLookAndFeel#initClassDefaults(javax.swing.UIDefaults)
		 */
    protected void initClassDefaults(UIDefaults table) {
        super.initClassDefaults(table);
        // Maps Swing UI class IDs to SENZ delegate class names. UIManager then calls each class's
        // static createUI, so every listed class must provide one; keys that are not listed keep
        // Metal's delegates.
        table.putDefaults(new Object[] {
            "ButtonUI", SENZButtonUI.class.getName(), "CheckBoxUI", SENZCheckBoxUI.class.getName(),
            "ComboBoxUI", SENZComboBoxUI.class.getName(),
            "MenuBarUI", SENZMenuBarUI.class.getName(), "MenuUI", SENZMenuUI.class.getName(),
            "MenuItemUI", SENZMenuItemUI.class.getName(),
            "RadioButtonUI", SENZRadioButtonUI.class.getName(),
            "ScrollBarUI", SENZScrollBarUI.class.getName(),
            "ToggleButtonUI", SENZToggleButtonUI.class.getName(),
            "TreeUI", SENZTreeUI.class.getName(),
            "ToolBarUI", SENZToolBarUI.class.getName(),
            "ProgressBarUI", SENZProgressBarUI.class.getName()
        });
    }

    /* (non-Javadoc)
	     * @see javax.swing.plaf.metal.MetalLookAndFeel#createDefaultTheme()
	     */
    protected void createDefaultTheme() {
        // The first call loads the theme and registers it; later calls register the cached theme
        // with Metal again without reading the file.
        if (!_isThemeSet) {
            setCurrentTheme(SENZTheme.loadTheme(_fileName));
        } else {
            MetalLookAndFeel.setCurrentTheme(_currentTheme);
        }
    }

    /**
     * Stores the theme both in Metal and in this class, and sets the flag that stops
     * createDefaultTheme from loading a file.
     */
    public static void setCurrentTheme(SENZTheme theme) {
        MetalLookAndFeel.setCurrentTheme(theme);
        _currentTheme = theme;
        _isThemeSet = true;
    }

    public static SENZTheme getCurrentSENZTheme() {
        return _currentTheme;
    }

    /**
     * Returns the SENZ theme rather than Metal's own, and is null until a theme is set. It is a
     * static method and hides Metal's static getCurrentTheme.
     */
    public static MetalTheme getCurrentTheme() {
        return _currentTheme;
    }

    /* (non-Javadoc)
	 * @see javax.swing.plaf.metal.MetalLookAndFeel#initSystemColorDefaults(javax.swing.UIDefaults)
	 */
    protected void initSystemColorDefaults(UIDefaults table) {
        super.initSystemColorDefaults(table);
        // Relies on createDefaultTheme having set the theme earlier.
        table.put("unfocussedHighlight", getCurrentSENZTheme().getUnfocussedHighlightColor());
    }

    /* (non-Javadoc)
	 * @see javax.swing.plaf.basic.BasicLookAndFeel#initComponentDefaults(javax.swing.UIDefaults)
	 */
    protected void initComponentDefaults(UIDefaults table) {
        // Let super initialize all UI defaults first and then override them
        // for some UI defaults.
        super.initComponentDefaults(table);
        // The normal and rollover borders differ only in the flag passed to
        // SENZBorders.ButtonBorder, with a margin border inside each. The single btnBorder
        // instance is shared by buttons, toggle buttons and toolbars.
        BorderUIResource.CompoundBorderUIResource btnBorder = new BorderUIResource.CompoundBorderUIResource(
                new SENZBorders.ButtonBorder(false), new BasicBorders.MarginBorder());
        BorderUIResource.CompoundBorderUIResource rolloverBorder = new BorderUIResource.CompoundBorderUIResource(
                new SENZBorders.ButtonBorder(true), new BasicBorders.MarginBorder());
        new UIDefaults.ProxyLazyValue("javax.swing.plaf.FontUIResource",
                null, new Object[] {
            "SansSerif", new Integer(Font.BOLD), new Integer(13)
        });
        // These entries overwrite what Metal put in the table. The combo box selection background
        // copies the textHighlight entry already present. Both check icons are lazy values, so
        // SENZIconFactory is called only on first lookup.
        table.putDefaults(new Object[] {
            "Button.rolloverBorder", rolloverBorder,
            "Button.border", btnBorder,
            "ToggleButton.border", btnBorder,
            "ToolBar.border", btnBorder,
            "TableHeader.foreground", getCurrentSENZTheme().getTableHeaderForeground(),
            "TableHeader.background", getCurrentSENZTheme().getTableHeaderBackground(),
            "SplitPane.dividerSize", new Integer(8),
            "ComboBox.selectionBackground", table.get("textHighlight"),
            "Table.gridColor", getCurrentSENZTheme().getTableGridColor(),
            "ComboBox.selectionForeground", getHighlightedTextColor(),
            "CheckBoxMenuItem.checkIcon",
                new UIDefaults.ProxyLazyValue("com.brilatra.common.laf.senz.SENZIconFactory",
                    "getCheckBoxMenuItemIcon"),
            "RadioButtonMenuItem.checkIcon",
                new UIDefaults.ProxyLazyValue("com.brilatra.common.laf.senz.SENZIconFactory",
                    "getRadioButtonMenuItemIcon")
        });
    }

    protected ActionMap getAudioActionMap() {
        return super.getAudioActionMap();
    }

    protected void playSound(Action action) {
        super.playSound(action);
    }
}
