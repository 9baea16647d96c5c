/*
 * Node for a broadcaster element. Its observe method hooks an Observer, which copies each heard
 * property onto this node's broadcaster, to the broadcaster named by the observes attribute. It
 * also hooks that Observer to each ObservesDef child's element, optionally for one attribute and
 * with mapTo renaming. Each CommandDef child then observes this node's broadcaster, and any name
 * XulManager cannot resolve is skipped.
 */
package com.obroren.efcm.framework.xul;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.w3c.dom.Element;

public class BroadcasterDef extends XulNode
{
	public BroadcasterDef(Element element)
	{
		super(element);
	}

	/**
	 * CommandDef children are kept directly in children so observe can find them; other nodes use
	 * XulNode's add.
	 */
	public void add(XulNode node)
	{
		if(node instanceof CommandDef)
		{
			children.add(node);
		}
		else
		{
			super.add(node);
		}
	}

	public void observe()
	{
		// todo: move this PropertyChangeListener implementation to XulManager
		Observer observer = new Observer(getBroadcaster());

		PropertyChangeListener pcl = null;
 		
		// observe the broadcaster named by the observes attribute
 		String observes = getObserves();
 		if(observes != null)
 		{
			IBroadcaster bc = XulManager.getXulManager().getBroadcaster(observes);
			if(bc != null)
			{
				bc.addPropertyChangeListener(observer);
			}
		}
		
 		for(int i=0; i < children.size(); i++)
 		{
 			Object obj = children.get(i);
 			
 			// observes child
 			if(obj instanceof ObservesDef)
 			{
 				ObservesDef def = (ObservesDef) obj;

 				String element = def.getElementName();
 				String attribute = def.getAttribute();
 				String mapTo = def.getMapTo();
 				
				// observe if elementName resolves against current document
				if(element != null)
				{
					IBroadcaster bc = XulManager.getXulManager().getBroadcaster(element);
					if(bc != null)
					{
						// When the source is a Broadcaster, this registration immediately delivers
						// its current value, so this broadcaster is synced at once.
						bc.addPropertyChangeListener(attribute, observer, mapTo);
					}
				}
			}
 			
 			// command children
 			else if(obj instanceof CommandDef)
 			{
 				CommandDef cmd = (CommandDef) obj;
 				cmd.observe(getBroadcaster());
 			}
 		}
	}
	/**
	 * Copies the event's name and new value onto the target broadcaster and ignores the old value;
	 * the new value must be a String or the cast fails.
	 */
	private static class Observer
		implements PropertyChangeListener
	{
		private IBroadcaster _bc;

		Observer(IBroadcaster bc)
		{
			_bc = bc;
		}
		
		public void propertyChange(PropertyChangeEvent e)
		{
			// get element property pair
			String name = e.getPropertyName();
			String value = (String) e.getNewValue();
			
			_bc.setProperty(name, value);
        }	
	}
}
