package com.obroren.common.ui.tree;

import java.awt.Component;

import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Extension of DefaultTreeCellRenderer that can optionally hide the
 * node icons.
 */
public class BTreeCellRenderer 
extends DefaultTreeCellRenderer
{

	private boolean setNullIcon;

	public BTreeCellRenderer() {
		this(true);
	}
	
	public BTreeCellRenderer(boolean setNullIcon) {
		this.setNullIcon = setNullIcon;
	}
	
	/**
	 * Renders like the DefaultTreeCellRenderer and then removes the icon
	 * if requested.
	 */
	@Override
	public Component getTreeCellRendererComponent(JTree tree, Object value,
			boolean sel, boolean expanded, boolean leaf, int row,
			boolean hasFocus) 
	{
            super.getTreeCellRendererComponent(
                    tree, value, sel,
                    expanded, leaf, row,
                    hasFocus);
            // setNullIcon defaults to true, so renderers built with no arguments show no icons.
            if (setNullIcon) {
            	setIcon(null);
            }
            // Returns this renderer, which itself is the label that was configured above.
            return this;
	}
	
}
