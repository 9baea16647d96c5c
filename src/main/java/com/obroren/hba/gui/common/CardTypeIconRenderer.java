package com.obroren.hba.gui.common;

import com.obroren.hba.valueobj.HbaVO;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws an adapter node of the host panels' adapter trees with the icon of its card type, as the
 * navigator tree does. Nodes that hold no adapter keep the default icon.
 */
public class CardTypeIconRenderer extends DefaultTreeCellRenderer
{
	private static final long serialVersionUID = 1L;

	public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row, boolean hasFocus)
	{
		// Called first: it sets text, colors and the default icon on every call. Only the icon is
		// then replaced.
		super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);

		if (value instanceof DefaultMutableTreeNode && ((DefaultMutableTreeNode) value).getUserObject() instanceof HbaVO)
		{
			HbaVO hba = (HbaVO) ((DefaultMutableTreeNode) value).getUserObject();
			Icon icon = HBAGuiUtil.getAdapterIcon(hba.getHbaData());
			// When there is no icon for the card type, the default icon from the superclass is
			// kept.
			if (icon != null)
			{
				setIcon(icon);
			}
		}
		// One component is shared by all rows, which is why each call resets its state through the
		// superclass.
		return this;
	}
}
