package com.obroren.common.ui.tree;

import java.util.Enumeration;

import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

/**
 * Extends DefaultMutableTreeNode to store the text to be displayed while
 * storing other data in user data.
 */
public class BTreeNode 
extends DefaultMutableTreeNode 
{

	private String _text;
	private boolean _childrenLoaded;

	public BTreeNode(Object userData) {
		super(userData);
	}

	public BTreeNode(String text, Object userData) {
		super(userData);
		_text = text;
	}
	
	public String getText() {
		return _text;
	}

	public void setText(String text) {
		_text = text;
	}

	/**
	 * Every child accessor triggers a lazy load, so the first query fills in the children.
	 */
	@Override
	public Enumeration children() {
		loadChildren();
		return super.children();
	}

	@Override
	public int getChildCount() {
		loadChildren();
		return super.getChildCount();
	}

	@Override
	public TreeNode getChildAt(int index) {
		loadChildren();
		return super.getChildAt(index);
	}

	@Override
	public String toString() {
		// Without text, the user object's toString is used; a node whose user object is null fails
		// here.
		if (_text == null) {
			return getUserObject().toString();
		}
		return _text;
	}

	public void cleanUp() {
        setUserObject(null);
        // Children are removed only when loaded; otherwise removeAllChildren would trigger loading
        // through getChildCount.
        if (_childrenLoaded) {
	        removeAllChildren();
        }
    }

	/**
	 * Returns true if the children have been loaded into this node.
	 */
	public boolean isChildrenLoaded() {
		return _childrenLoaded;
	}

	/**
	 * BTreeNode does not check whether children are loaded, which means that
	 * if this is called more than once, it will cause duplicate nodes.  DO NOT
	 * use this method to notify that children are available; use loadChildren()
	 * instead.
	 */
	protected void createChildren() {
		// implement this 
	}

	/**
	 * The flag is set before createChildren runs, so re-entrant calls such as getChildCount from
	 * inside createChildren do not load twice.
	 */
	protected void loadChildren() {
		if (!isChildrenLoaded()) {
			setChildrenLoaded(true);
			createChildren();
		}
	}
	
	private final void setChildrenLoaded(boolean b) {
		_childrenLoaded = b;
	}
	
	/**
	 * The popup menu is empty by default. This should be overridden for special
	 * functionality.
	 *
	 * @return Popup menu for current node.
	 */
	public JPopupMenu getPopupMenu() {
		return new JPopupMenu();
	}

}
