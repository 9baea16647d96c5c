/*
 * Tree node for the navigator that keeps its own display text, an open and a closed icon, an
 * explorer view and a popup menu, while the user object passed in is handed to BTreeNode. The text
 * is what toString returns and so what the tree shows. The icons and the view are plain fields
 * that setters can swap and cleanUp clears.
 */
package com.obroren.efcm.gui.navigator;

import com.obroren.common.ui.components.BPopupMenu;
import com.obroren.common.ui.tree.BTreeNode;

import javax.swing.Icon;
import javax.swing.JPopupMenu;

public class TreeNavigatorNode extends BTreeNode
    implements INavigatorNode {

    private Icon _openIcon;

    private Icon _closedIcon;

    private IExplorerView _view;

    private String _text;

    private BPopupMenu _popupMenu;

    public TreeNavigatorNode(
        String text,
        Icon icon,
        Object userObject,
        IExplorerView view) {
        // Passes the one icon as both the open and the closed icon.
        this(text, icon, icon, userObject, view);
    }

    public TreeNavigatorNode(
        String text,
        Icon opeIcon,
        Icon closedIcon,
        Object userObject,
        IExplorerView view) {
        super(userObject);
        _text = text;
        _openIcon = opeIcon;
        _closedIcon = closedIcon;
        _view = view;
    }

    public Icon getOpenIcon() {
        return _openIcon;
    }

    public Icon getClosedIcon() {
        return _closedIcon;
    }

    public IExplorerView getView() {
        return _view;
    }

    public void setOpenIcon(Icon openIcon) {
        _openIcon = openIcon;
    }

    public void setClosedIcon(Icon closedIcon) {
        _closedIcon = closedIcon;
    }

    /**
     * Sets both icons through the two setters, so the node looks the same whether it is open or
     * closed.
     */
    public void setIcon(Icon icon) {
        setOpenIcon(icon);
        setClosedIcon(icon);
    }

    public void setView(IExplorerView view) {
        _view = view;
    }

    public String getText() {
        return _text;
    }

    public void setText(String text) {
        _text = text;
    }

    /**
     * The node's text, which the tree shows; nodes are made without a user object.
     */
    public String toString() {
        return _text;
    }

    /**
     * The menu is made on the first call, and that same instance is returned afterwards, so items
     * added to it stay.
     */
    public JPopupMenu getPopupMenu() {
        if (_popupMenu == null) {
            _popupMenu = new BPopupMenu();
        }
        return _popupMenu;
    }

    /**
     * Drops the icons and the view; the text and any popup menu already made stay in place.
     */
    public void cleanUp() {
        _openIcon = null;
        _closedIcon = null;
        _view = null;
    }

}
