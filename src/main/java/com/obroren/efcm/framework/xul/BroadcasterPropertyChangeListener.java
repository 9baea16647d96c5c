package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.util.XulUtil;

import java.awt.Component;
import java.beans.PropertyChangeEvent;

class BroadcasterPropertyChangeListener 
	extends AbstractBroadcasterPropertyChangeListener
{	
	public BroadcasterPropertyChangeListener(Component comp, IBroadcaster bc)
	{
		super(comp, bc);
	}

	public void propertyChange(PropertyChangeEvent e)
	{
		Component comp = getTarget();

		// Once the target component is gone, the listener unhooks itself from the source
		// broadcaster.
		if (comp == null) {
			IBroadcaster bc = (IBroadcaster)e.getSource();
			bc.removePropertyChangeListener(this);
		}
		else {
			String name = e.getPropertyName();
			String value = (String) e.getNewValue();
			if (name.equals("enable"))
				// Unless the value is explicitly set, Broadcaster event is coming
				// with a null value. As a result, the comp is disabled by default.
				comp.setEnabled(XulUtil.getBoolean(value));
			else if (name.equals("background"))
				comp.setBackground(XulManager.getXulManager().getColor(value));
			else if (name.equals("visible"))
				comp.setVisible(XulUtil.getBoolean(value));
		}
	}

}
