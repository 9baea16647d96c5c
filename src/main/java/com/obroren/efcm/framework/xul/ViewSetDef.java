/*
 * Collects a 'viewset' element's children. Each ViewDef is registered with the XulManager given at
 * construction rather than kept here, and any other child only logs an error.
 */
package com.obroren.efcm.framework.xul;

import org.w3c.dom.Element;

/**
 * A <i>'viewset'</i> element.
 */
public class ViewSetDef extends XulNode
{
	/**
	 * mutable
	 */
	private XulManager _manager;

	public ViewSetDef(Element element, XulManager manager)
	{
		super(element);
		_manager = manager;
	}

	/*
	 * @see com.obroren.efcm.framework.xul.XulNode#add(XulNode)
	 */
	public void add(XulNode node)
	{
		if (node instanceof ViewDef)
		{
			_manager.addViewDef((ViewDef)node);
		}
		else
		{
			Log.error("unsupported element type inside ViewSetDef");
		}
	}	
}
