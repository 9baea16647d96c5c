/*
 * Renders tree cells with one of four shared icons, chosen by the leading text of each node's
 * string form, and keeps the default renderer's text and colours. The icons are loaded once for
 * the class and reused by every renderer instance.
 */
package com.obroren.hba.gui.common;

import com.obroren.hba.exception.NoImageAvailableException;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

public class TreeIconCellRenderer extends DefaultTreeCellRenderer
{
	private static Icon _hbaIcon = null;
	private static Icon _portIcon = null;
	private static Icon _deviceIcon = null;
	private static Icon _lunIcon = null;
	
	static
	{
		try
		{
			// Loads in order, so if one load throws, that icon and the ones after it stay null and
			// their nodes draw with no icon.
			_hbaIcon = ImageManager.getIcon("com/obroren/hba/resources/hba.gif");
			_portIcon = ImageManager.getIcon("com/obroren/hba/resources/port.gif");
			_deviceIcon = ImageManager.getIcon("com/obroren/hba/resources/storage.gif");
			_lunIcon = ImageManager.getIcon("com/obroren/hba/resources/LUN.gif");
		}
		catch (NoImageAvailableException e)
		{
			e.printStackTrace();
		}
	}
	
	public TreeIconCellRenderer()
	{
		super();
		this.setBackgroundSelectionColor(null); 
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.tree.DefaultTreeCellRenderer#getTreeCellRendererComponent(javax.swing.JTree, java.lang.Object, boolean, boolean, boolean, int, boolean)
	 */
	public Component getTreeCellRendererComponent(JTree tree, Object value,boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		// The superclass sets the text, colours and its own default icon first, and every branch
		// below replaces that icon, so a node with no matching prefix shows none. Prefixes are
		// case-sensitive: "Port 2" gets the port icon but "port 2" gets none.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
	
		if (value != null)
		{
			String valueStr = value.toString();

			if (valueStr.startsWith("Hba"))
			{
				this.setIcon(_hbaIcon);
			}
			else if (valueStr.startsWith("Port"))
			{
				this.setIcon(_portIcon);
			}
			else if (valueStr.startsWith("Device"))
			{
				this.setIcon(_deviceIcon);
			}
			else if (valueStr.startsWith("LUN"))
			{
				this.setIcon(_lunIcon);
			}
			else
			{
				this.setIcon(null);
			}
		}
		else
		{
			this.setIcon(null);
		}
		
		return this;
	}

}
