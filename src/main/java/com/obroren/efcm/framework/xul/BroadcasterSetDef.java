/*
 * Holds broadcaster elements: BroadcasterDef children go to the XulManager given at construction,
 * and other nodes are added normally.
 */
package com.obroren.efcm.framework.xul;

import org.w3c.dom.Element;

public class BroadcasterSetDef extends XulNode
{
	private XulManager _manager;
	
	public BroadcasterSetDef(Element element, XulManager manager)
	{
		super(element);
		_manager = manager;
	}

	public void add(XulNode node)
	{
		if(node instanceof BroadcasterDef)
		{
			_manager.addNode(node);
		}
		else
		{
			super.add(node);
		}
	}
}
