package com.obroren.hba.gui.log;

import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.eth.EthTreeNode;
import com.obroren.hba.gui.fc.FcTreeNode;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.hbaadapter.HbaTreeNode;
import com.obroren.hba.gui.npiv.NpivTreeNode;
import com.obroren.hba.gui.port.PortTreeNode;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Helper class to set the focus on selected portname
 */
public class PortNameFocus {
	public void selectLeave(JTree tree, Object userObject) {
		TreePath treePath = getLeafTreePaths(tree.getModel(), userObject);
		selectTreePaths(tree, treePath);
	}

	/**
	 * Takes the identifier from each leaf according to its node type. CNA adapters are matched by
	 * MAC and others by WWN. Returns null when no leaf matches.
	 */
	private TreePath getLeafTreePaths(TreeModel treeModel, Object userObject) {
		List<TreePath> l = getAllLeafTreePaths(treeModel);

		for (TreePath treePath:l) {
			Object lo = null;
			TreeNode tn = null;
			boolean isTree = false;
			Object o = treePath.getLastPathComponent();
			if (o instanceof PortTreeNode) {
				lo = ((PortTreeNode) o).getPort().getPortData().getWwn();
				isTree = false;
			}
			else if (o instanceof NpivTreeNode) {
				lo = ((NpivTreeNode) o).getNpiv().getNpivData().getPortWwn();
				isTree = false;
			}
			else if (o instanceof HbaTreeNode) {
				boolean isCNA = HBAGuiUtil
				.isAdapterCNA(((HbaTreeNode) o)
						.getHbaData());
				if (isCNA) {
					lo = ((HbaTreeNode) o).getHbaData().getHbaMAC();
				} else {
					lo = ((HbaTreeNode) o).getHbaData().getWwn();
				}
				isTree = false;
			}
			else if (o instanceof FcoeTreeNode) {
				lo = ((FcoeTreeNode) o).getFcoePort().getFcoeDO()
						.getFcoePortData()
						.getFcoePortWwn();
				isTree = false;
			}
			else if (o instanceof FcTreeNode) {
				lo = ((FcTreeNode) o).getFcVO().getFcDO().getFcPortData()
						.getFcPortWwn();
				isTree = false;
			}
			else if (o instanceof EthTreeNode) {
				lo =  ((EthTreeNode)o).getEthPort().getEthData().getMacAddress();
				isTree = false;
			}
			else {
				// For an unrecognised node type, the node itself is compared first. If that fails,
				// the search walks up its ancestors looking for a port or NPIV WWN.
				tn = (TreeNode) o;
				lo = tn;
				isTree = true;
			}
			
			if (null != lo) {
				// Check immediate match on this leaf.
				if (checkPath(lo, userObject)) {
					return treePath;
				} else if (isTree == true) {
					// If no match, fetch parent entity and try once more
					if (tn == null) continue;
					String porWWN = null;
					TreeNode node = tn.getParent();
					while (node != null) {
						if (node instanceof PortTreeNode) {
							porWWN = (((PortTreeNode) node).getPort().getPortData()
									.getWwn());
						} else if (node instanceof NpivTreeNode) {
							porWWN = (((NpivTreeNode) node).getNpiv().getNpivData()
									.getPortWwn());
						}
						if (porWWN != null) {
							// Check for match on parent
							if (checkPath(porWWN, userObject)) {
								// The returned path runs from the root to the matching ancestor.
								TreePath ancestorPath = treePath;
								while (ancestorPath != null && ancestorPath.getLastPathComponent() != node) {
									ancestorPath = ancestorPath.getParentPath();
								}
								return ancestorPath != null ? ancestorPath : new TreePath(node);
							}
						}
						node = node.getParent();
					}
				}
			}
		}
		return null;
	}

	private boolean checkPath (Object treeObject, Object userObject) {
		// A null userObject never matches.
		return (userObject!=null && userObject.equals(treeObject));
	}
	
	/**
	 * Returns a List of TreePath objects, one instance for each leaf in the
	 * tree.
	 * 
	 * @param treeModel
	 *            The treeModel
	 * @return A list containing TreePath object for each leaf node. Zero sized
	 *         list in case there are not leaf nodes.
	 */
	private List<TreePath> getAllLeafTreePaths(TreeModel treeModel) {
		List<TreePath> l = recursiveGetLeafTreePaths(treeModel,
				new ArrayList<Object>(), treeModel.getRoot());
		return l;
	}

	/**
	 * Recursive helper method to get leaf tree paths.
	 * 
	 * @param treeModel
	 *            The treeModel
	 * @param ancestors
	 *            The parent (or ancestors) objects. Root is absent in case you
	 *            pass the Root as current!
	 * @param current
	 *            The current tree node subject to tree traversal
	 * 
	 * @return List<TreePath> the list of all leaf treepaths. Zero sized list
	 *         in case empty
	 */
	private List<TreePath> recursiveGetLeafTreePaths(TreeModel treeModel,
			List<Object> ancestors, Object current) {

		// A DefaultMutableTreeNode with no children counts as a leaf even when the model would say
		// otherwise.
		if (current instanceof DefaultMutableTreeNode) {
			if (((DefaultMutableTreeNode) current).getChildCount() == 0) {
				// We have a leaf node, form a TreePath and return it
				int len = ancestors.size();
				len++; // For current
				Object o[] = new Object[len];
				o = ancestors.toArray(o);
				o[len - 1] = current; // Add current to the end
				List<TreePath> l = new ArrayList<TreePath>();
				TreePath treePath = new javax.swing.tree.TreePath(o);
				l.add(treePath);
				return l;
			}
		}
		if (treeModel.isLeaf(current)) {
			// Have treeModel to figure out the intent
			// we have a leaf node, form a TreePath and return it
			int len = ancestors.size();
			len++; // for current
			Object oA[] = new Object[len];
			oA = ancestors.toArray(oA);
			oA[len - 1] = current; // add current to the end
			List<TreePath> l = new ArrayList<TreePath>();
			TreePath treePath = new javax.swing.tree.TreePath(oA);
			l.add(treePath);
			return l;
		}

		// We do not have a leaf passed to us, recursively call for all children
		List<TreePath> allLeafPaths = new ArrayList<TreePath>();
		// Each level gets its own copy of the ancestor list, so sibling subtrees don't share or
		// corrupt each other's paths.
		List<Object> recursiveAncestors = new ArrayList<Object>(ancestors);
		recursiveAncestors.add(current);

		int childCount = treeModel.getChildCount(current);
		for (int i = 0; i < childCount; i++) {
			Object child = treeModel.getChild(current, i);
			if (child != null) {
				List<TreePath> treePaths = recursiveGetLeafTreePaths(treeModel,
						recursiveAncestors, child);
				if (null != treePaths) {
					allLeafPaths.addAll(treePaths);
				}
			}
		}
		return allLeafPaths;
	}

	/**
	 * Selects the given path in the tree and scrolls it into view.
	 * 
	 * @param tree
	 * @param path
	 *            expected to be a TreePath
	 */
	private void selectTreePaths(JTree tree, Object path) {
		if (tree == null || path == null)
			return;

		if (path instanceof TreePath) {
			tree.requestFocusInWindow();
			TreePath treePath = (TreePath)path;
			// The parent is expanded first so the selected node is visible and has a row to scroll
			// to.
			tree.expandPath(treePath.getParentPath());
			tree.setSelectionPath(treePath);
			tree.scrollPathToVisible(treePath);
			if (tree.getSelectionRows() != null) {
				int[] tt = tree.getSelectionRows();
				if (tt.length > 0) {
					tree.scrollRowToVisible(tt[0]);
				}
			}
		}
	}
}
