/*
 * Tree node base class whose defaults are no icon and enabled, which subclasses can override; an
 * optional Filter decides which children insert accepts.
 */
package com.obroren.efcm.gui;

import com.obroren.efcm.framework.client.util.Filter;

import javax.swing.Icon;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.MutableTreeNode;
import javax.swing.tree.TreeNode;

public abstract class CustomTreeNode
    extends DefaultMutableTreeNode {

  private Filter<TreeNode> filter;

  public CustomTreeNode(Object userObject) {
    super(userObject);
  }

  public CustomTreeNode(Object userObject,
                      boolean allowsChildren) {
    super(userObject, allowsChildren);
  }

  public Icon getIcon() {
    return null;
  }

  public boolean isEnabled() {
    return true;
  }

  /**
   * Sets the filter instance
   *
   * @param filter Filter<TreeNode>
   */
  public void setFilter(Filter<TreeNode> filter) {
    this.filter = filter;
  }

  public void insert(MutableTreeNode newChild, int childIndex) {
    // A null filter accepts every child; a rejected child is dropped silently.
    // DefaultMutableTreeNode.add routes through insert, so it is filtered too, but children
    // already present are never rechecked.
    if (filter == null || filter.include(newChild)) {
      super.insert(newChild, childIndex);
    }
  }
}
