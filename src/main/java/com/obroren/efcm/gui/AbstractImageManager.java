/*
 * Base for image managers that holds one PropertyChangeSupport, created in the constructor with
 * this manager as the event source; subclasses fire events through getPropChangeSupport() to reach
 * the listeners added by the public add and remove methods.
 */
package com.obroren.efcm.gui;

import com.obroren.common.ui.resource.IImageManager;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * Base image manager class. It creates the protected property change support object by default.
 */
public abstract class AbstractImageManager
implements	IImageManager
{
	/**
	 * Final, so a subclass cannot return a different support object from the one that listeners
	 * are registered on.
	 */
	protected final PropertyChangeSupport getPropChangeSupport() {
		return _propChangeSup;
	}
	private PropertyChangeSupport _propChangeSup;

	public AbstractImageManager() {
		_propChangeSup = new PropertyChangeSupport(this);
	}

	public void addPropertyChangeListener(PropertyChangeListener pcl) {
		_propChangeSup.addPropertyChangeListener(pcl);
	}

	public void removePropertyChangeListener(PropertyChangeListener pcl) {
		_propChangeSup.removePropertyChangeListener(pcl);
	}
}
