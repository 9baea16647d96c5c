/*
 * Callback interface with a single method that receives the changed model object.
 */
package com.obroren.hba.gui;

public interface ModelChangeListener {
	public void valueChanged(Object model);
}
