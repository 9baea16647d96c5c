/*
 * Metal-based look and feel that maps Swing component types to the SENZ delegates and takes its
 * colours from a SENZTheme held in static fields. When Metal calls createDefaultTheme, the theme
 * is loaded from the constructor's file name, unless setCurrentTheme has already run. After that
 * one theme is shared by every instance and read by the delegates through getCurrentSENZTheme. The
 * defaults methods read that theme, so it must be set before they run.
 */
package com.obroren.efcm.laf.senz;

import javax.swing.Action;
import javax.swing.ActionMap;
import javax.swing.UIDefaults;
import javax.swing.border.Border;
import javax.swing.plaf.BorderUIResource;
import javax.swing.plaf.basic.BasicBorders;
import javax.swing.plaf.metal.MetalLookAndFeel;
import javax.swing.plaf.metal.MetalTheme;

public class SENZLookAndFeel extends MetalLookAndFeel
{
	
	/**
	 * With no file name, createDefaultTheme passes null to SENZTheme.loadTheme unless a theme is
	 * already set.
	 */
	public SENZLookAndFeel()
	{
		
	}

	public SENZLookAndFeel(String fileName)
	{
		_fileName = fileName;
	}

	public String getID()
	{ 
		return "SENZ";
	}
	
	public String getName()
	{
		return "SENZ";
	}
	
	public String getDescription()
	{
		return "SENZ Look&Feel 1.0 - Copyright Example Corp 2005 - Developed by Alex Sample.";
	}
	
	public boolean isNativeLookAndFeel() 
	{
		return false;
	}
	
	
	protected void initClassDefaults(UIDefaults table)
	{
	    super.initClassDefaults(table);
	    
	    // Keys are Swing UI class IDs, and values are delegate class names that UIDefaults loads
	    // and asks for createUI. SENZTableUI is not listed here, so tables keep the standard
	    // delegate.
	    Object[] defaults = {
	    	    "ButtonUI", SENZButtonUI.class.getName(),
	    	    "CheckBoxUI", SENZCheckBoxUI.class.getName(),
	    	    "ComboBoxUI", SENZComboBoxUI.class.getName(),
	    	    "MenuBarUI", SENZMenuBarUI.class.getName(),
	    	    "MenuUI", SENZMenuUI.class.getName(),
	    	    "MenuItemUI", SENZMenuItemUI.class.getName(),
	    	    "PopupMenuUI", SENZPopupMenuUI.class.getName(),
	    	    "RadioButtonUI", SENZRadioButtonUI.class.getName(),
	    	    "ScrollBarUI", SENZScrollBarUI.class.getName(),
	    	    "ToggleButtonUI", SENZToggleButtonUI.class.getName(),
	    	    "TreeUI", SENZTreeUI.class.getName(),
	    	    "ToolBarUI", SENZToolBarUI.class.getName()
	        };
	    
	    table.putDefaults(defaults);
	}
	
	protected void createDefaultTheme()
	{
		// Once any theme has been set, later instances skip loading, even with a different file
		// name.
		if (!_isThemeSet)
			setCurrentTheme(SENZTheme.loadTheme(_fileName));
	}
	
	/**
	 * Static, so it changes the theme for Metal and for every SENZ delegate at once. _isThemeSet
	 * never goes back to false.
	 */
	public static void setCurrentTheme(SENZTheme theme)
	{
		MetalLookAndFeel.setCurrentTheme(theme);
		_currentTheme = theme;
		_isThemeSet = true;
	}
	
	public static SENZTheme getCurrentSENZTheme()	
	{
		return _currentTheme;
	}
	
    /**
     * Hides MetalLookAndFeel.getCurrentTheme and returns null until a SENZ theme is set.
     */
    public static MetalTheme getCurrentTheme()          
    { 
    	return _currentTheme; 
    }
    
    protected void initSystemColorDefaults(UIDefaults table) 
    {
    	super.initSystemColorDefaults(table);
    	// Added after Metal's system colours so this key comes from the SENZ theme.
    	table.put("unfocussedHighlight", getCurrentSENZTheme().getUnfocussedHighlightColor());
    }
    
    protected void initComponentDefaults( UIDefaults table )
    {
        super.initComponentDefaults( table );
        
        // The outer border is the SENZ button border; the inner MarginBorder adds the button's own
        // margin inside it.
        Border buttonBorder =
            new BorderUIResource.CompoundBorderUIResource( new SENZBorders.ButtonBorder( false ),
                                                           new BasicBorders.MarginBorder() );
        
        // The same layout as buttonBorder, but the SENZ border is built with its flag set to true
        // for rollover use.
        Border rolloverButtonBorder =
            new BorderUIResource.CompoundBorderUIResource( new SENZBorders.ButtonBorder( true ),
                                                           new BasicBorders.MarginBorder() );
        // Lazy values: SENZIconFactory is loaded and the named static method is called only when
        // the icon is first looked up.
        Object cbMenuItemIcon = new UIDefaults.ProxyLazyValue(
                "com.obroren.efcm.laf.senz.SENZIconFactory", "getCheckBoxMenuItemIcon");
        Object rbMenuItemIcon = new UIDefaults.ProxyLazyValue(
                "com.obroren.efcm.laf.senz.SENZIconFactory", "getRadioButtonMenuItemIcon");
        
        // ComboBox.selectionBackground copies textHighlight, which the system colour step has
        // already placed in the table.
        Object[] defaults = {
	    		"Button.rolloverBorder", rolloverButtonBorder,
	            "Button.border", buttonBorder,
	            "ToggleButton.border", buttonBorder,
	            "ToolBar.border", buttonBorder,
	            "SplitPane.dividerSize", new Integer(8),
	            "ComboBox.selectionBackground", table.get("textHighlight"),
	    	    "Table.gridColor", getCurrentSENZTheme().getTableGridColor(),
	            "ComboBox.selectionForeground", getHighlightedTextColor(),
	    	    "CheckBoxMenuItem.cbMenuItemIcon", cbMenuItemIcon,
	    	    "RadioButtonMenuItem.cbMenuItemIcon", rbMenuItemIcon
        };
        
        table.putDefaults(defaults);
        
}

    /**
     * Forwards to Metal unchanged.
     */
    @Override
    protected ActionMap getAudioActionMap()
    {
        return super.getAudioActionMap();
    }

    protected void playSound(Action audioAction)
    {
        super.playSound( audioAction );
    }

    /**
     * Static, so the theme state is shared by all instances and by the static accessors.
     */
    private static boolean _isThemeSet = false;
    private static SENZTheme _currentTheme = null;
    /**
     * Read only by createDefaultTheme.
     */
    private String _fileName;
}
