/*
 * Shows the navigator nodes in a JTree and passes selections on to the registered views. The
 * constructor wires a selection listener that calls fireNavigatorEvent for the selected node. It
 * also adds a mouse listener that, on the pop-up trigger, selects the node under the cursor and
 * shows that node's menu; that selection fires an event first. The views are kept in a
 * copy-on-write list, so a view can be added, or the list cleared, while an event is being sent.
 */
package com.obroren.efcm.gui.navigator;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.JPopupMenu;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreePath;

/**
 * Navigator that shows the nodes as a tree. Selecting a node sends a NavigatorEvent for it to
 * the views; the pop-up trigger on a node selects it and shows the node's pop-up menu.
 */
public class JTreeNavigator extends JTree implements INavigator {

    static final long serialVersionUID = 1L;

    protected NavigatorRenderer _navigatorRenderer;

    private final List<IExplorerView> _views = new CopyOnWriteArrayList<IExplorerView>();

    /**
     * Starts without a model; the subclass sets it.
     */
    public JTreeNavigator() {
        // The cast picks the TreeModel constructor among the overloads, so the tree starts with no
        // model.
        super((TreeModel) null);
        setCellRenderer(getNavigatorRenderer());
        addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                // Deselection or a path ending in a non-INavigatorNode gives null, and then no
                // event is sent.
                INavigatorNode node = getSelectedNode();
                if (node != null) {
                    fireNavigatorEvent(node);
                }
            }
        });
        addMouseListener(new MouseAdapter() {
            // Both press and release are checked because which of them is the pop-up trigger
            // depends on the platform.
            public void mousePressed(MouseEvent e) {
                showPopupMenu(e);
            }

            public void mouseReleased(MouseEvent e) {
                showPopupMenu(e);
            }
        });
    }

    public NavigatorRenderer getNavigatorRenderer() {
        if (_navigatorRenderer == null) {
            _navigatorRenderer = new NavigatorRenderer();
        }
        return _navigatorRenderer;
    }

    public Component getComponent() {
        return this;
    }

    public INavigatorNode getSelectedNode() {
        TreePath path = getSelectionPath();
        if (path == null || !(path.getLastPathComponent() instanceof INavigatorNode)) {
            return null;
        }
        return (INavigatorNode) path.getLastPathComponent();
    }

    public void addExplorerView(IExplorerView view) {
        _views.add(view);
    }

    /**
     * Sends a NavigatorEvent for the node to every view.
     */
    public void fireNavigatorEvent(INavigatorNode node) {
        NavigatorEvent event = new NavigatorEvent(this, node);
        for (IExplorerView view : _views) {
            view.update(event);
        }
    }

    public void cleanUp() {
        _views.clear();
    }

    private void showPopupMenu(MouseEvent e) {
        if (!e.isPopupTrigger()) {
            return;
        }
        TreePath path = getPathForLocation(e.getX(), e.getY());
        if (path == null) {
            return;
        }
        // Selecting first makes getSelectedNode return the node under the cursor and fires the
        // selection listener, so the views update before the menu appears.
        setSelectionPath(path);
        INavigatorNode node = getSelectedNode();
        if (node == null) {
            return;
        }
        JPopupMenu menu = node.getPopupMenu();
        if (menu != null) {
            menu.show(this, e.getX(), e.getY());
        }
    }

}
