/*
 * Exposes a boolean isLite flag and registration of Swing ChangeListeners.
 */
package com.obroren.efcm.util;

import javax.swing.event.ChangeListener;

public interface ILite 
{
	public boolean isLite();
	public void addLiteChangeListener(ChangeListener listener);
}
