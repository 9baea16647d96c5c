/*
 * Drives a check box tree through mouse events and reads back the tri-state box each node's
 * renderer draws, to confirm that a click covers the node's subtree and that each parent reflects
 * its children. path builds a TreePath from child indexes, click sends a click into a node's row
 * bounds, and shown renders a node's cell and reads its box. The tree must be built, expanded and
 * sized before any click, because clicks and rendering rely on row bounds.
 */
package com.obroren.common.ui.components;

import static org.junit.Assert.assertEquals;

import java.awt.Rectangle;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Test;

import com.obroren.efcm.gui.component.TriStateCheckBox.State;

/**
 * A check box tree: clicking a node's box checks or unchecks its subtree, a parent whose children
 * are all checked is checked, and a parent with only some of them checked shows the third state.
 */
public class BCheckTreeManagerTest {

    private JTree tree;
    private BCheckTreeManager manager;

    /**
     * Each index picks a child of the path's current last node, starting at the root; for example,
     * path(0, 1) is host, adapter 1, port 1, and path() is the root alone.
     */
    private TreePath path(int... rows) {
        TreePath path = new TreePath(tree.getModel().getRoot());
        for (int index : rows) {
            path = path.pathByAddingChild(tree.getModel().getChild(path.getLastPathComponent(), index));
        }
        return path;
    }

    private void click(TreePath path) {
        // The bounds exist only for a viewable row, so port paths work only after row 1 is
        // expanded and the tree has a size.
        Rectangle r = tree.getPathBounds(path);
        // A single click, with no popup trigger, two pixels inside the row's top-left corner.
        manager.mouseClicked(new MouseEvent(tree, MouseEvent.MOUSE_CLICKED, 0, 0, r.x + 2, r.y + 2, 1, false));
    }

    private State shown(TreePath path) {
        // Rendered as not selected, expanded, not a leaf and without focus; the box is read as the
        // panel's first component.
        JPanel cell = (JPanel) tree.getCellRenderer().getTreeCellRendererComponent(tree,
                path.getLastPathComponent(), false, true, false, tree.getRowForPath(path), false);
        return ((BTristateCheckBox) cell.getComponent(0)).getState();
    }

    @Test
    public void checkingFollowsSubtreeAndParentsShowPartialState() {
        DefaultMutableTreeNode root = new DefaultMutableTreeNode("host");
        DefaultMutableTreeNode adapter = new DefaultMutableTreeNode("adapter 1");
        adapter.add(new DefaultMutableTreeNode("port 0"));
        adapter.add(new DefaultMutableTreeNode("port 1"));
        root.add(adapter);
        root.add(new DefaultMutableTreeNode("adapter 2"));
        tree = new JTree(root);
        manager = new BCheckTreeManager(tree);
        // The root is row 0 and adapter 1 is row 1, so expanding row 1 shows the two port rows.
        tree.expandRow(1);
        tree.setSize(400, 200);

        click(path(0, 0));
        assertEquals(State.CHECKED, shown(path(0, 0)));
        assertEquals(State.UNCHECKED, shown(path(0, 1)));
        // One of two ports is checked, so adapter 1 and the host above it are both partly checked.
        assertEquals(State.MIXED, shown(path(0)));
        assertEquals(State.MIXED, shown(path()));

        click(path(0, 1));
        click(path(1));
        // Once every node is covered, the selection model holds a single path rather than one per
        // clicked node.
        assertEquals(1, manager.getSelectionModel().getSelectionCount());
        assertEquals(State.CHECKED, shown(path()));

        // Unchecking one port under a fully checked host leaves its sibling and adapter 2 checked
        // and makes the host mixed.
        click(path(0, 0));
        assertEquals(State.UNCHECKED, shown(path(0, 0)));
        assertEquals(State.CHECKED, shown(path(0, 1)));
        assertEquals(State.CHECKED, shown(path(1)));
        assertEquals(State.MIXED, shown(path()));

        // Clicking the mixed root checks the whole tree, and a second click unchecks all of it and
        // empties the selection.
        click(path());
        assertEquals(State.CHECKED, shown(path(0, 0)));
        click(path());
        assertEquals(0, manager.getSelectionModel().getSelectionCount());
        assertEquals(State.UNCHECKED, shown(path(0, 1)));
    }
}
