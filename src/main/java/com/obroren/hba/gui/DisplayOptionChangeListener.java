package com.obroren.hba.gui;

/**
 * Inventory tree implements DisplayOptionChangeListener and registered with utility class (DisplayOptionsMenuUtil).
 * The HBA panel, Host Panel, and LUN panel, does'nt implements DisplayOptionChangeListener, but they refresh themselves with proper display.
 */
public interface DisplayOptionChangeListener {

	/**
	 * Called when the display option changes so the listener can redraw labels in the new form.
	 */
	void displayOptionChanged();

}
