/*
 * Command node whose observe method hooks an Observer to the broadcaster named by the observes
 * attribute and to each ObservesDef child's element. Whenever an observed "enable" value turns
 * true, the Observer copies this command's oncommand attribute into the broadcaster that was
 * passed to observe. Other changes are ignored, and names XulManager cannot resolve are skipped.
 */
package com.obroren.efcm.framework.xul;

import com.obroren.efcm.framework.xul.util.XulUtil;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import org.w3c.dom.Element;

public class CommandDef extends XulNode
{
	public CommandDef(Element element)
	{
		super(element);
	}

	/**
	 * BroadcasterDef.observe calls this with its own broadcaster as the target.
	 */
	public void observe(IBroadcaster broadcaster)
	{
		// todo: move this PropertyChangeListener implementation to XulManager
		Observer observer = new Observer(getAttribute("oncommand"), broadcaster);

		PropertyChangeListener pcl = null;
 		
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
						bc.addPropertyChangeListener(attribute, observer, mapTo);
					}
				}
			}
 		}
	}
	private static class Observer
		implements PropertyChangeListener
	{
		private String _command;
		private IBroadcaster _bc;

		Observer(String command, IBroadcaster bc)
		{
			_command = command;
			_bc = bc;
		}
		
		/**
		 * An event named "enable" with value "true", and oncommand "doSave", sets
		 * oncommand="doSave" on the target. A false value changes nothing, so any earlier
		 * oncommand stays. The event name is matched after any mapTo renaming.
		 */
		public void propertyChange(PropertyChangeEvent e)
		{
			// get element property pair
			String name = e.getPropertyName();
			String value = (String) e.getNewValue();

			// wire event to attached broadcasters
			if(name.equals("enable") && XulUtil.getBoolean(value))
			{
				_bc.setProperty("oncommand", _command);
			}
        }	
	}
}
