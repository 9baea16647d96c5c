/*
 * Looks up colors in the Swing UIManager defaults by key, falling back to a color the caller
 * supplies when no color is stored under that key.
 */
package com.obroren.efcm.gui;

import java.awt.Color;

import javax.swing.UIManager;

public class LFUtil {
	
    /**
     * UIManager key strings for the internal view's colors; any of them can be passed to getColor.
     */
    public static final String 
	  ESS_HOST_ASSIGNED_COLOR		    = "san.essInternalView.hostColor",
	  ESS_BACKGROUND_COLOR		    = "san.essInternalView.backgroundColor",	
	  ESS_OTHER_ASSIGNED_COLOR	        = "san.essInternalView.assignedColor",	    
	  ESS_UNASSIGNED_COLOR		    = "san.essInternalView.unAssignedColor",	
	  ESS_UNALLOCATED_COLOR		    = "san.essInternalView.unAllocatedColor",	
	  ESS_SELECTION_COLOR		    = "san.essInternalView.selectionColor",	
	  ESS_TEXT_COLOR			    = "san.essInternalView.textColor",
	  ESS_CONNECTION_COLOR		    = "san.essInternalView.connectionColor",
	  ESS_BAR_COLOR				= "san.essInternalView.barColor",
	  
	  ESS_HOST_SELECTION_BACKGROUND_COLOR = "san.essInternalView.hostSelectionBackgroundColor",
	  ESS_HOST_SELECTION_FOREGROUND_COLOR = "san.essInternalView.hostSelectionForegroundColor";

    
    public static Color getColor(String key, Color defaultColor)  {
	
	Color result = UIManager.getColor(key);
	// UIManager.getColor yields null for a missing key or a non-Color value, so the default is
	// returned, which may itself be null.
	if (result == null)  {
	    result = defaultColor;
	}
	
	return result;
	
    }
}
