/*
 * Stores and restores a window's position in the user preferences tree, along with its size when
 * it is resizable. Each window class gets its own node under the user root, named by the class's
 * simple name, with keys such as "MainFrame.x", so windows of the same class share one saved set
 * of values. Calling loadSettings before any save falls back to the window's current bounds.
 */
package com.obroren.hba.gui.common;

import java.awt.Rectangle;
import java.awt.Window;
import java.util.prefs.Preferences;

import javax.swing.JDialog;
import javax.swing.JFrame;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class WindowSaver
{
	private static Log LOG = LogFactory.getLog(WindowSaver.class.getName());
	
	public static void saveSettings(Window wobj)
	{
		String header = null;	
		
		try
		{
			Rectangle bounds = wobj.getBounds();
			header = wobj.getClass().getSimpleName();
			
			Preferences settings = Preferences.userRoot().node(header);
			
			// && binds tighter than ||, so size is saved only for a resizable JFrame or a
			// resizable JDialog, and any other Window stores just x and y.
			if (((wobj instanceof JFrame) && ((JFrame)wobj).isResizable()) || (wobj instanceof JDialog) && ((JDialog)wobj).isResizable())
			{
				settings.putInt(header + ".height", bounds.height);
				settings.putInt(header + ".width", bounds.width);
			}
			
			settings.putInt(header + ".x", bounds.x);
			settings.putInt(header + ".y", bounds.y);
		}
		catch (Exception ex)
		{
			// header is still null here if the failure happened before the class name was read.
			LOG.error("Window save settings failed for "+header, ex);
		}
		
		return;
	}
	
	public static void loadSettings(Window wobj)
	{
		String header = null;
		
		try
		{
			// Each key missing from the node falls back to the matching field of the window's
			// current bounds.
			Rectangle bounds = new Rectangle(wobj.getSize());
			Rectangle defaultValues = wobj.getBounds();
			header = wobj.getClass().getSimpleName();
			
			Preferences settings = Preferences.userRoot().node(header);
			
			if ((wobj instanceof JFrame) && ((JFrame)wobj).isResizable() || (wobj instanceof JDialog) && ((JDialog)wobj).isResizable())
			{
				// A window that is not resizable keeps its current height and width, because only x
				// and y are read into the new bounds.
				bounds.height = settings.getInt(header + ".height", defaultValues.height);
				bounds.width = settings.getInt(header + ".width", defaultValues.width);
			} 
			
			bounds.x = settings.getInt(header + ".x", defaultValues.x);
			bounds.y = settings.getInt(header + ".y", defaultValues.y);
			
			wobj.setBounds(bounds);
			wobj.validate();
		}
		catch (Exception ex)
		{
			LOG.error("Window load settings failed for "+header, ex);
		}
		
		return;
	}
}
