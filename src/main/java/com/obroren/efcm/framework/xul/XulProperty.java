/*
 * Holds one value that can be read or replaced as an Object, a String or an int. Each replacement
 * notifies registered PropertyChangeListeners under the property name "value". Reads, writes and
 * listener registration are synchronized on the instance.
 */
package com.obroren.efcm.framework.xul;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public class XulProperty implements IProperty
{
	private Object				_value;
	private PropertyChangeSupport _changeSupport;

	public XulProperty(int value)
	{
		_value = new Integer(value);
	}

	public XulProperty(String value)
	{
		_value = value;
	}

	public XulProperty(Object value)
	{
		_value = value;
	}

	public synchronized void addPropertyChangeListener(PropertyChangeListener listener)
	{
		// Listener support is created lazily on the first registration; setObject fires
		// change events to registered listeners.
		if (_changeSupport == null)
			_changeSupport = new PropertyChangeSupport(this);
		_changeSupport.addPropertyChangeListener(listener);
	}

	public synchronized void removePropertyChangeListener(PropertyChangeListener listener)
	{
		if (_changeSupport != null)
			_changeSupport.removePropertyChangeListener(listener);
	}

	public synchronized Object getObject()
	{
		return _value;
	}

	public synchronized void setObject(Object value)
	{
		Object oldValue = _value;
		_value = value;
		// No event is fired before any listener registers; PropertyChangeSupport also skips the
		// event when the old and new values are equal and non-null.
		if (_changeSupport != null)
			_changeSupport.firePropertyChange("value", oldValue, value);
	}

	public String getString()
	{
		return (String)getObject();
	}
	
	public void setString(String value)
	{
		setObject(value);
	}

	public int getInt()
	{
		// A value that is not an Integer throws ClassCastException here, and a null value throws
		// NullPointerException.
		return ((Integer)getObject()).intValue();
	}

	public void setInt(int value)
	{
		setObject(new Integer(value));
	}

}
