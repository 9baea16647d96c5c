/*
 * Metal theme whose colours, fonts and toolbar button modes are stored with Java serialization.
 * loadTheme reads a serialized instance from a class-path resource and falls back to a fresh
 * instance with built-in defaults when the resource is missing or unreadable. save writes the
 * instance to a file ending in ".theme". Several colour getters return a fixed or inherited
 * fallback while their field is unset, and setters only replace fields until save is called.
 */
package com.brilatra.common.laf.senz;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.net.URL;

import javax.swing.JOptionPane;
import javax.swing.plaf.ColorUIResource;
import javax.swing.plaf.FontUIResource;
import javax.swing.plaf.metal.DefaultMetalTheme;

public final class SENZTheme
    extends DefaultMetalTheme
    implements Serializable
{
    /**
     * Fixed value. Changing it makes previously saved files fail to deserialize, which loadTheme
     * reports before returning defaults.
     */
    private static final long serialVersionUID = 0;
    
    public static final String EXT                           = ".theme";
    /**
     * The leading slash makes the path absolute from the class-path root for getResource and
     * getResourceAsStream.
     */
    public static final String FILE_DIR                      = "/com/brilatra/common/laf/senz";
    
    /**
     * Resolves to FILE_DIR + "/McDefault.theme", the resource loadTheme reads when given no path.
     */
    private static final String FILE_NAME                          = FILE_DIR + "/McDefault" + EXT;
    
    /**
     * Values for the toolbar button mode. The toggle button delegate gives LOWERED and SMOOTH
     * their own gradients and treats every other value with fixed points.
     */
    public static final int SMOOTH_TOOLBAR_BTN = 0;
    public static final int RAISED_TOOLBAR_BTN = 1;
    public static final int LOWERED_TOOLBAR_BTN = 2;
    
    /**
     * As the rollover mode, this value tells the toggle button delegate to keep the normal toolbar
     * mode during rollover.
     */
    public static final int DEFAULT_ROLLOVER_BEHAVIOR = 3;

    /**
     * Static, so shared by every theme instance and not part of the serialized form.
     */
    private static FontUIResource controlFont  = new FontUIResource(new Font( ("Dialog"), Font.PLAIN, 11));
    private static FontUIResource smallFont    = new FontUIResource(new Font( ("Dialog"), Font.PLAIN, 10));

    /**
     * Defaults for a fresh instance; deserialization replaces them with the stored values.
     */
    private ColorUIResource _primary1          = new ColorUIResource(116,  88,  58);
    private ColorUIResource _primary2          = new ColorUIResource(180, 160, 127);
    private ColorUIResource _primary3          = new ColorUIResource(230, 200, 167);
    private ColorUIResource _secondary1        = new ColorUIResource(130, 130, 130);
    private ColorUIResource _secondary2        = new ColorUIResource(180, 180, 180);
    private ColorUIResource _secondary3        = new ColorUIResource(224, 224, 224);
    /**
     * Left null unless set; the matching getters supply fallbacks.
     */
    private ColorUIResource _compHighlightGradient;
    private ColorUIResource _compShadowGradient;
    private ColorUIResource _tableHeaderBackground;
    private ColorUIResource _tableHeaderForeground;
    private ColorUIResource _tableGridColor;
    private ColorUIResource _textHighlightColor;
    private ColorUIResource _highlightedTextColor;
    private ColorUIResource _unfocussedHighlightColor;
    
    private int _toolbar_btn_mode           = SMOOTH_TOOLBAR_BTN;
    private int _toolbar_rollover_btn_mode  = LOWERED_TOOLBAR_BTN;
    
    /**
     * Private: instances come only from loadTheme, either built here or deserialized.
     */
    private SENZTheme()
    {
    }
    
    public static SENZTheme loadTheme()
    {
	return loadTheme(null);
    }
    
    public static SENZTheme loadTheme(String path)
    {
	// A null path means the built-in default resource.
	if (path == null)
	{
	   path = FILE_NAME;
	}
	
	SENZTheme mt = new SENZTheme();
	
	try
	{
	    // getResourceAsStream returns null for a missing resource, which is handled below.
	    InputStream lafFile = mt.getClass().getResourceAsStream(path);
            
	    if ( lafFile == null )
	    {
		System.out.println( "Could not find look-and-feel file " + path );
                
	    }
	    else
	    {
		// Replaces the default instance only if reading succeeds. Any exception, including a
		// ClassCastException when the stream holds another type, leaves the defaults.
		mt = (SENZTheme) new ObjectInputStream(lafFile).readObject();
	    }
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	    System.out.println( "Could not load look-and-feel file " + path );
	}
	
	return(mt);
    }
    
    public void save()
    {
	save(null);
    }
    
    public void save(String path)
    {
	// Null or blank paths go to the default location.
	if (path == null  ||  path.trim().length() == 0)
	{
	    path = defaultSavePath();
	}
	
	// Example: "mine" is saved as "mine.theme"; "mine.theme" is kept unchanged.
	if ( ! path.endsWith( EXT ) )
	{
	    path = path + EXT;
	}

	try
	{
	    ObjectOutputStream oos = new ObjectOutputStream(new FileOutputStream(path));
	    
	    oos.writeObject(this);
	    oos.flush();
	}
	catch (Exception e)
	{
	    // Failures are reported in a dialog and printed; the method does not throw.
	    JOptionPane.showMessageDialog(null, e.getMessage(),  ("Error Saving File"), JOptionPane.ERROR_MESSAGE);
	    e.printStackTrace();
	}
    }
    
    // Resolves the default theme resource to its file on disk when the class-path directory is a
    // plain folder, so the saved file is the one loadTheme() reads.
    private String defaultSavePath()
    {
	try
	{
	    // FILE_DIR resolved through this class's loader; null if the directory is not on the class
	    // path.
	    URL dir = getClass().getResource(FILE_DIR);
	    if (dir != null  &&  "file".equals(dir.getProtocol()))
	    {
		// FILE_NAME minus FILE_DIR and its slash leaves "McDefault.theme", which is joined to the
		// on-disk directory.
		return(new File(new File(dir.toURI()), FILE_NAME.substring(FILE_DIR.length() + 1)).getPath());
	    }
	}
	catch (Exception e)
	{
	    e.printStackTrace();
	}
	// For a non-file URL or a failure, FILE_NAME itself is used, which FileOutputStream treats as
	// a file-system path.
	return(FILE_NAME);
    }
    
    public String getName()
    {
	return(  "SENZ Theme" );
    }
    
    /**
     * Every text font but sub-text uses the 11-point control font.
     */
    public FontUIResource getMenuTextFont()
    {
	return(controlFont);
    }
    
    public FontUIResource getControlTextFont()
    {
	return(controlFont);
    }
    
    public FontUIResource getSystemTextFont()
    {
	return(controlFont);
    }
    
    public FontUIResource getUserTextFont()
    {
	return(controlFont);
    }
    
    public FontUIResource getWindowTitleFont()
    {
	return(controlFont);
    }
    
    public FontUIResource getSubTextFont()
    {
	return(smallFont);
    }
    
    public ColorUIResource getPrimary1()
    {
	return(_primary1);
    }
    
    public ColorUIResource getPrimary2()
    {
	return(_primary2);
    }
    
    public ColorUIResource getPrimary3()
    {
	return(_primary3);
    }
    
    public ColorUIResource getSecondary1()
    {
	return(_secondary1);
    }
    
    public ColorUIResource getSecondary2()
    {
	return(_secondary2);
    }
    
    public ColorUIResource getSecondary3()
    {
	return(_secondary3);
    }
    
    public ColorUIResource getCompHighlightGradient()
    {
	// White when unset.
	if (_compHighlightGradient == null)
	{
	    return(new ColorUIResource(Color.white));
	}
	else
	{
	    return(_compHighlightGradient);
	}
    }
    
    public ColorUIResource getCompShadowGradient()
    {
	if (_compShadowGradient == null)
	{
	    // Light grey when unset.
	    return(new ColorUIResource(210, 210, 210));
	}
	else
	{
	    return(_compShadowGradient);
	}
    }
    
    public ColorUIResource getTableHeaderBackground()
    {
	if (_tableHeaderBackground == null)
	{
	    return(new ColorUIResource(0, 0, 210));
	}
	else
	{
	    return(_tableHeaderBackground);
	}
    }
    
    public ColorUIResource getTableHeaderForeground()
    {
	if (_tableHeaderForeground == null)
	{
	    return(new ColorUIResource(Color.white));
	}
	else
	{
	    return(_tableHeaderForeground);
	}
    }
    
    public ColorUIResource getTableGridColor()
    {
	// Falls back to secondary2, so it follows setSecondary2 while unset.
	if (_tableGridColor == null)
	{
	    return(getSecondary2());
	}
	else
	{
	    return(_tableGridColor);
	}
    }
    
    public ColorUIResource getHighlightedTextColor()
    {
	if(_highlightedTextColor == null)
	{
	    // Unset means the DefaultMetalTheme value.
	    return(super.getHighlightedTextColor());
	}
	return(_highlightedTextColor);
    }
    
    public ColorUIResource getTextHighlightColor()
    {
	if(_textHighlightColor == null)
	{
	    return(super.getTextHighlightColor());
	}
	return(_textHighlightColor);
    }
    
    public ColorUIResource getMenuSelectedBackground()
    {
	return(getTextHighlightColor());
    }
    
    /**
     * Falls back to the superclass text highlight, not this theme's own override, when unset.
     */
    public ColorUIResource getUnfocussedHighlightColor()
    {
	if(_unfocussedHighlightColor == null)
	{
	    return(super.getTextHighlightColor());
	}
	return(_unfocussedHighlightColor);
    }
    
    /**
     * Menu selection and accelerator foregrounds follow getHighlightedTextColor, so one setter
     * changes all three.
     */
    public ColorUIResource getMenuSelectedForeground()
    {
	return(getHighlightedTextColor());
    }
    
    public ColorUIResource getAcceleratorSelectedForeground()
    {
	return(getHighlightedTextColor());
    }
    
    public int getToolBarBtnMode()
    {
	return(_toolbar_btn_mode);
    }
    
    public int getToolBarRolloverBtnMode()
    {
	return(_toolbar_rollover_btn_mode);
    }
    
    public void setPrimary1(ColorUIResource primary1)
    {
	_primary1 = primary1;
    }
    
    public void setPrimary2(ColorUIResource primary2)
    {
	_primary2 = primary2;
    }
    
    public void setPrimary3(ColorUIResource primary3)
    {
	_primary3 = primary3;
    }
    
    public void setSecondary1(ColorUIResource secondary1)
    {
	_secondary1 = secondary1;
    }
    
    public void setSecondary2(ColorUIResource secondary2)
    {
	_secondary2 = secondary2;
    }
    
    public void setSecondary3(ColorUIResource secondary3)
    {
	_secondary3 = secondary3;
    }
    
    /**
     * Sets the field read by getCompHighlightGradient, which the table header and toggle buttons
     * paint with.
     */
    public void setBtnHighlightGradient(ColorUIResource highlightGradient)
    {
	_compHighlightGradient = highlightGradient;
    }
    
    public void setBtnShadowGradient(ColorUIResource shadowGradient)
    {
	_compShadowGradient = shadowGradient;
    }
    
    public void setTableHeaderForeground(ColorUIResource tableHeaderForeground)
    {
	_tableHeaderForeground = tableHeaderForeground;
    }
    
    public void setTableHeaderBackground(ColorUIResource tableHeaderBackground)
    {
	_tableHeaderBackground = tableHeaderBackground;
    }
    
    public void setTableGridColor(ColorUIResource tableGridColor)
    {
	_tableGridColor = tableGridColor;
    }
    
    public void setHighlightedTextColor(ColorUIResource highlightedTextColor)
    {
	_highlightedTextColor = highlightedTextColor;
    }
    
    public void setTextHighlightColor(ColorUIResource textHighlightColor)
    {
	_textHighlightColor = textHighlightColor;
    }
    
    public void setUnfocussedHighlightColor(ColorUIResource unfocussedHighlightColor)
    {
	_unfocussedHighlightColor = unfocussedHighlightColor;
    }
    
    /**
     * Any int is accepted; see the mode constants for how values are painted.
     */
    public void setToolBarBtnMode(int toolbar_btn_mode)
    {
	_toolbar_btn_mode = toolbar_btn_mode;
    }
    
    public void setToolBarRolloverBtnMode(int toolbar_rollover_btn_mode)
    {
	_toolbar_rollover_btn_mode = toolbar_rollover_btn_mode;
    }
}
