package com.obroren.efcm.gui.navigator;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JTree;
import javax.swing.tree.DefaultTreeCellRenderer;

/**
 * Draws a navigator node with its text and its open or closed icon. Other values and nodes
 * without an icon are drawn as the look and feel draws them.
 */
public class NavigatorRenderer extends DefaultTreeCellRenderer {

    static final long serialVersionUID = 1L;

    public Component getTreeCellRendererComponent(
        JTree tree,
        Object value,
        boolean selected,
        boolean expanded,
        boolean leaf,
        int row,
        boolean hasFocus) {
        // The superclass sets the selection colours, the focus border and the default text and
        // icon; the node's text and icon then overwrite them.
        super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
        if (value instanceof INavigatorNode) {
            INavigatorNode node = (INavigatorNode) value;
            setText(node.getText());
            Icon icon = expanded ? node.getOpenIcon() : node.getClosedIcon();
            // A node without an icon of its own keeps the look and feel's leaf or folder icon.
            if (icon != null) {
                setIcon(icon);
            }
        }
        return this;
    }

}
