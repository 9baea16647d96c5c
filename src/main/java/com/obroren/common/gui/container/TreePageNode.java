package com.obroren.common.gui.container;

import javax.swing.JPanel;
import javax.swing.tree.DefaultMutableTreeNode;

/**
 * TreePageNode works with TreePagePanel to display information in user naigation tree.
 * 
 * When the user clicks on an object in the tree, the corrsponding page will be returned
 * from the getNodePage() method and it will be rendered.
 * 
 * Therefore, for each tree, we will have a different TreePageNode object so that getNodePage()
 * will return the corresponding information render panel.
 * 
 */
public abstract class TreePageNode extends DefaultMutableTreeNode
{
	/**
	 * Constructs a tree node with no parent, no children, but which allows children,
	 * and initializes it with the null object.
	 */
	public TreePageNode() {
		// TreePagePanel calls getNodePage() on each selection of this node and wraps the page in a
		// new scroll pane; a null page keeps the current view.
		super();
	}
	
	/**
	 * Constructs a tree node with no parent, no children, but with specified user object,
	 * and which allows children only if specified
	 * @param userObject
	 * @param allowsChildren
	 */
	public TreePageNode(Object userObject, boolean allowsChildren) {
		// If allowsChildren is false, DefaultMutableTreeNode throws IllegalStateException when a
		// child is inserted.
		super(userObject, allowsChildren);
	}
	
	/**
	 * Constructs a tree node with no parent, no children, but with specified user object,
	 * and which allow children
	 * @param userObject
	 */
	public TreePageNode(String userObject) {
		// Only a String user object here, with children allowed; other types go through the
		// two-argument constructor.
		super(userObject);
	}
	
	/**
	 * Get the JPanel rendered corresponding to the node
	 * @return JPanel
	 */
	public abstract JPanel getNodePage();
}
