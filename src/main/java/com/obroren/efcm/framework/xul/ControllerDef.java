/*
 * Builds the controller class named by the element through the resolver and passes the view to its
 * constructor. It then sets the name from the id and a help key when one is given. Exceptions
 * print a stack trace.
 */
package com.obroren.efcm.framework.xul;

import java.lang.reflect.Constructor;

import org.w3c.dom.Element;

public class ControllerDef extends XulNode
{
	public ControllerDef(Element element)
	{
		super(element);
	}

	public XulController createController(IView view, ResourceResolver resolver)
	{
		XulController controller = null;

		try {
			// instantiate
			Class c = resolver.getClass(getJavaClass());
			Constructor[] constructor = c.getConstructors();
			
			// use the first public constructor, passing the view
			controller = (XulController) constructor[0].newInstance(view);
			controller.setName(getId());
		
			// add help key if available
			String helpKey = getAttribute("helpkey");
			if(helpKey != null)
			{
				controller.setHelpKey(helpKey);	
			}
		} catch (Exception ex) {
			ex.printStackTrace();
		}
		
		return controller;
	}
}
