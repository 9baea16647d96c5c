/*
 * Swing action used as a named set of string properties that other components observe. Values go
 * through AbstractAction.putValue, so its change support notifies listeners, and "enabled" is
 * stored as "enable". A newly added listener is immediately sent the current value of its
 * property, or of every property. A mapTo argument wraps the listener so events are renamed and,
 * optionally, translated through a ChoiceFormat pattern.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.util.XulUtil;

import java.awt.event.ActionEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.text.ChoiceFormat;

import javax.swing.AbstractAction;
import javax.swing.event.SwingPropertyChangeSupport;

/**
 * Broadcaster instances are used to support declarative message
 * passing amongst components.
 */
public class Broadcaster
	extends AbstractAction
	implements IBroadcaster
{
	/**
	 * Identifier fixed at construction and printed first by toString.
	 */
	private String _id;
	
	public Broadcaster(String id)
	{
		_id = id;
	}
	public String getID()
	{
		return _id;
	}
	/**
	 * Returns the stored value as text, or null when unset; "enabled" and "enable" read the same
	 * entry.
	 */
	public String getProperty(String key)
	{
		// "enabled" is stored under the key "enable"
		if(key.equals("enabled"))
			key = "enable";
	
		if(super.getValue(key) != null)
			return super.getValue(key).toString();
	
		return null;
	}
	public void setProperty(String key, String value)
	{
		// "enabled" is stored under the key "enable"
		if(key.equals("enabled"))
			key = "enable";
	
		// AbstractAction fires a change event with the old and new value, which reaches every
		// listener added below.
		super.putValue(key, value);
	}
	/**
	 * Performing the action has no effect; only property changes are observable.
	 */
	public void actionPerformed(ActionEvent e)
	{ /* Intentionally blank */
	}
	/**
	 * Removes a PropertyChangeListener from the listener list for a specific property
	 *
	 * @param propertyName  The name of the property that was listened on.
	 * @param listener  The PropertyChangeListener to be removed
	 */
	public synchronized void removePropertyChangeListener(String propertyName, PropertyChangeListener listener) 
	{
		if (changeSupport == null) 
		{
			return;
		}
		// A listener added with a mapTo is registered as a wrapper, so passing the original
		// listener here does not match it.
		changeSupport.removePropertyChangeListener(propertyName, listener);
	}
	/**
	 * With no property name and no mapTo, the listener hears every property and at once receives
	 * every current value.
	 */
	public void addPropertyChangeListener(PropertyChangeListener listener)
	{
		addPropertyChangeListener(null, listener, null);		
	}
	
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		addPropertyChangeListener(propertyName, listener, null);		
	}
	
	/**
	 * The change support is created lazily and is the same one putValue notifies. The listener is
	 * wrapped when mapTo is set, registered for one property or for all, and then sent current
	 * values. For example, propertyName "enable" with mapTo "enabled" delivers at once an event
	 * named "enabled" carrying the stored enable value.
	 */
	public synchronized void addPropertyChangeListener(String propertyName, PropertyChangeListener listener, String mapTo)
	{
		PropertyChangeListener pcl = listener;
	
		if (changeSupport == null)
		{
			changeSupport = new SwingPropertyChangeSupport(this);
		}
	
		if(mapTo != null)
		{
			pcl = new PropertyChangeWrapper(pcl, mapTo);
			if(propertyName != null)
				changeSupport.addPropertyChangeListener(propertyName, pcl);
			else
				changeSupport.addPropertyChangeListener(pcl);
		}
		else if(propertyName != null)
		{
			changeSupport.addPropertyChangeListener(propertyName, pcl);
		}
		else
		{
			changeSupport.addPropertyChangeListener(pcl);
		}
	
		// Current values are replayed to pcl, the wrapper when one was made, so the renaming and
		// pattern apply to this first delivery too.
		firePropertyChanges(pcl, propertyName);
	}
	
	/**
	 * With no name, each key from getKeys is sent with a null old value, and nothing is sent when
	 * no key has been stored. With a name, one event is sent even when its value is null.
	 */
	private void firePropertyChanges(PropertyChangeListener pcl, String propertyName)
	{
		if(propertyName == null)
		{
			// fire change for all properties
			Object[] keys = getKeys();
			if(keys == null)
				return; // no attributes currently defined
			
			for(int i=0; i < keys.length; i++)
			{
				String key = (String) keys[i];					
				pcl.propertyChange(
							 new PropertyChangeEvent(this, key, null, getValue(key)));
			}
		}
		else
		{
			// fire change just for this property
			pcl.propertyChange(
					 new PropertyChangeEvent(this, propertyName, null, getValue(propertyName)));
		}
	}
	
	/**
	 * Relays events under the mapTo name. A mapTo is split at its first comma, so
	 * "label,0#Off|1#On" gives the name "label" and the ChoiceFormat pattern "0#Off|1#On".
	 */
	private class PropertyChangeWrapper 
		implements PropertyChangeListener
	{
		private PropertyChangeListener _delegate;
		private String _mapToName;
		private String _mapToPattern;
		
		public PropertyChangeWrapper(PropertyChangeListener delegate, String mapTo)
		{
			_delegate = delegate;

			// parse mapTo name and optional choice pattern
			int index = mapTo.indexOf(",");
			if(index != -1)
			{
				_mapToName = mapTo.substring(0, index);
				_mapToPattern = mapTo.substring(index+1);
			}
			else
			{
				_mapToName = mapTo;
			}
		}

		/**
		 * With a pattern, boolean words become 1.0 or 0.0 and other text is parsed as a double
		 * before formatting. For example, new "true" and old "false" with "0#Off|1#On" gives "On"
		 * and "Off", and the delegate gets label="On". Equal results, or both null, send nothing.
		 * Text that is neither boolean nor numeric logs a NumberFormatException and sends nothing.
		 * Without a pattern, both values pass through unchanged under the new name.
		 */
		public void propertyChange(PropertyChangeEvent e)
		{
    		if(_mapToPattern != null)
    		{
    			try 
    			{
    				ChoiceFormat fmt = 
    					new ChoiceFormat(_mapToPattern);
    				
    				String newValue=null;
    				String oldValue=null;
    	
    				if(areBooleans((String) e.getOldValue(), (String) e.getNewValue()))
    				{
						if(e.getNewValue() != null)
    							newValue = fmt.format(getBooleanNumber((String) e.getNewValue()));

						if(e.getOldValue() != null)
    							oldValue = fmt.format(getBooleanNumber((String) e.getOldValue()));

    				}
    				else
    				{
						newValue = 
							e.getNewValue() == null ? null : fmt.format(Double.parseDouble((String) e.getNewValue()));
		
    					oldValue =
    						e.getOldValue() == null ? null : fmt.format(Double.parseDouble((String) e.getOldValue()));
    	    		}
						
					if(newValue != null && oldValue != null && newValue.equals(oldValue))
						return;	
						
					if(newValue == null && oldValue == null)
						return;
		
    				_delegate.propertyChange(
    	                 new PropertyChangeEvent(e.getSource(), _mapToName, null, newValue));
    			} 
    			catch (NumberFormatException ex) {
					Log.printStackTrace(ex);
    			}
    		}
    		else 
    		{
				_delegate.propertyChange(
		                 new PropertyChangeEvent(e.getSource(), _mapToName, e.getOldValue(), e.getNewValue()));
    		}
		}
	}
	/**
	 * Empty strings count as absent. If one side is absent, the other decides; if both are
	 * present, both must be boolean words. If both are absent, the result is false, which leads
	 * the caller to the numeric branch, where null sides stay null.
	 */
	private boolean areBooleans(String s1, String s2)
	{
		// treat empty strings as null
		if(s1 != null && s1.equals(""))
			s1 = null;
		if(s2 != null && s2.equals(""))
			s2 = null;
		
		if(s1 == null && s2 == null)
			return false;

        if(s1 == null)
    			return isBoolean(s2);
        if(s2 == null)
    			return isBoolean(s1);

		return isBoolean(s1) && isBoolean(s2);		
	}
	private boolean isBoolean(String s)
	{
		if(s==null)
			return false;
		
		// Case and surrounding blanks are ignored, so " ON " counts as boolean.
		s = s.toLowerCase().trim();
		return s.equals("true") || s.equals("yes") || s.equals("on") ||
			   s.equals("false") || s.equals("no") || s.equals("off");
	}
	private double getBooleanNumber(String s)
	{
		// Maps a value to 1.0 or 0.0 so that a choice pattern can pick the text for true or false.
		return XulUtil.getBoolean(s) ? 1.0 : 0.0;
	}
    /**
     * Gets an array of all the listeners registered on this broadcaster.
     *
     * @return all of the <code>PropertyChangeListeners</code> 
     *          added to this broadcaster
     * @see #addPropertyChangeListener	 
     */
    public synchronized PropertyChangeListener[] getPropertyChangeListeners() 
    {
		if (changeSupport == null)
		{
	    	// Returns an empty array rather than null before any listener was added.
	    	return new PropertyChangeListener[0];
		}
		
		return changeSupport.getPropertyChangeListeners();
    }
	/**
	 * Produces the id followed by each key="value" pair, e.g. save: enable="true".
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer();
		
		sb.append(getID());
 		sb.append(":");
		
		Object[] keys = getKeys();
		if(keys != null)
		{
			for(int i=0; i< keys.length; i++)
			{
				String key = (String) keys[i];
				
				sb.append(" ");
				sb.append(key);
				sb.append("=\"");
				sb.append(getValue(key));
				sb.append("\"");
			}
		}
		
		return sb.toString();
	}
}
