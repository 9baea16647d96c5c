/*
 * Turns each ItemDef child, in order, into a DataItem in a new Vector; other nodes go through
 * XulNode's add and are left out of the data.
 */
package com.obroren.efcm.framework.xul;

import java.util.Vector;

import org.w3c.dom.Element;

public class DataDef extends XulNode
{
	public DataDef(Element element)
	{
		super(element);
	}

	/**
	 * ItemDef children are kept directly so that createData can find them.
	 */
	public void add(XulNode node)
	{
		if(node instanceof ItemDef)
		{
			children.add(node);
		}
		else
		{
			super.add(node);
		}
	}
	public Vector createData()
	{
		Vector data = new Vector();

 		for(int i=0; i < children.size(); i++)
 		{
 			Object obj = children.get(i);
 			
 			// item child
 			if(obj instanceof ItemDef)
 			{
 				ItemDef def = (ItemDef) obj;

 				// create item
 				DataItem item = def.createItem();
 				
 				// add to data
 				data.add(item);

			}
 		}
		
		return data;
	}

}
