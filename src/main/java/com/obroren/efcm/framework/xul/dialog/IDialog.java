/*
 * Declares the dialog contract on top of a window: toggles for the accept, help and apply buttons,
 * a modal query, preference save and restore, and option codes.
 */
package com.obroren.efcm.framework.xul.dialog;

import com.obroren.efcm.framework.xul.window.IWindow;

public interface IDialog extends IWindow
	{
	public static final String CONTROL_LEFT = "control LEFT";
	public static final String CONTROL_RIGHT = "control RIGHT";
	/**
	 * Built with new Integer, so compare option codes with equals rather than ==.
	 */
	public static final Integer CANCEL_OPTION = new Integer(0);
	public static final Integer ACCEPT_OPTION = new Integer(1);
	public static final Integer CLOSED_OPTION = new Integer(-1);

	public void enableAccept(boolean enabled);
	public void enableHelp(boolean enabled);
	public void enableApply(boolean enabled);
	
	public boolean isModal();
	public void savePreferences();
	public void restorePreferences();		
	}
