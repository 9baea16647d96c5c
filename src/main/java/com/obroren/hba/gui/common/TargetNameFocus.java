package com.obroren.hba.gui.common;

import com.obroren.hba.gui.device.DeviceTreeNode;

import java.util.ArrayList;
import java.util.List;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * Use this class to do TargetNameFocus function
 * 
 */
public class TargetNameFocus 
{

	/**
	 * To get tree path of target object by it type
	 * 
	 * @param tree The JTree
	 * @param userObject The object
	 * @return The tree path
	 */
	public TreePath[] getTreePaths(JTree tree, Object userObject) { 

		// Only leaf paths are scanned; a match on an inner device node is found by walking up from
		// its leaves, so a device with no child nodes is matched only as a leaf itself.
		return getLeafTreePaths(tree.getModel(), userObject);
	} 

	/**
	 * To get tree path of target object by it type , especially for leaf node only
	 * 
	 * @param treeModel The model of tree information for a JTee swing component.
	 * @param userObject The object
	 * @return The tree path
	 */
	private TreePath[] getLeafTreePaths(TreeModel treeModel, Object userObject) {  

		List<TreePath> allLeafPaths = this.getAllLeafTreePaths(treeModel);

		ArrayList<TreePath> treePaths = new ArrayList<TreePath>();

		for(TreePath treePath : allLeafPaths){ 

			Object component = treePath.getLastPathComponent();
			boolean isTree = false;
			TreeNode treeNode = null;

			// A device leaf is compared by its remote port WWN rather than by the node, so
			// userObject is expected to be a WWN value.
			if(component instanceof DeviceTreeNode){
				//convert to Wwn
				component = ((DeviceTreeNode)component).getDevice().getDeviceData().getRemotePortWwn();
				isTree = false;
			}else{
				treeNode = (TreeNode) component;
				isTree = true;
			}
			if (component != null){

				if(checkPath(component, userObject)){

					treePaths.add(treePath);

				}else{

					// walk up the ancestors looking for a matching device node
					if (isTree && treeNode != null){
						// Each matching ancestor is added only once, however many leaves lie below it.
						treeNode = treeNode.getParent();
						TreePath ancestorPath = treePath.getParentPath();
						while (treeNode != null && ancestorPath != null){
							if(treeNode instanceof DeviceTreeNode){
								//convert to Wwn
								String porWWN = ((DeviceTreeNode)treeNode).getDevice().getDeviceData().getRemotePortWwn();
								if(checkPath(porWWN, userObject) && !treePaths.contains(ancestorPath)){
									// This path runs from the root to the device node, so it can be
									// passed straight to a tree's selection methods.
									treePaths.add(ancestorPath);
								}
							}
							treeNode = treeNode.getParent();
							ancestorPath = ancestorPath.getParentPath();
						}
					}
				}
			}
		} 
		// Returns an empty array, never null, when nothing matches.
		return treePaths.toArray(new TreePath[0]);
	} 

	/**
	 * To check user object only for Wwn.
	 * 
	 * @param treeObject WWN of device
	 * @param userObject The object to be checked.
	 * @return true if the user object equals the tree object
	 */
	private boolean checkPath(Object treeObject, Object userObject){
		// A null userObject never matches, even against a null WWN.
		return (userObject != null && (userObject.equals(treeObject)));
	}

	/**
	 * To get all of the TreePaths of leaves that have associated TreeNodes, Note: TreeModel should have constracted with TreeNode.
	 * (Insure this TreeModel.getRoot() return a TreeNode object)
	 * 
	 * @param treeModel
	 * @return List<TreePath> of all leals for tree.
	 */
	public List<TreePath> getAllLeafTreePaths(TreeModel treeModel){ 

		// The ancestor list starts empty, so every returned path begins at the model root.
		return recursiveGetLeafTreePaths(treeModel, new ArrayList<Object>(),treeModel.getRoot());
	} 

	/**
	 * A recursive method.
	 * 
	 * @param treeModel
	 * @param ancestors
	 * @param treeNode
	 * @return the paths of all leaves below treeNode
	 */
	private List<TreePath> recursiveGetLeafTreePaths(TreeModel treeModel,
			List<Object> ancestors, 
			Object treeNode){ 

		// A DefaultMutableTreeNode with no children counts as a leaf even if the model's isLeaf
		// says otherwise, so empty folders still produce a path.
		if (
				(treeNode instanceof DefaultMutableTreeNode && ((DefaultMutableTreeNode) treeNode)
						.getChildCount() == 0)|| treeModel.isLeaf(treeNode)){
			// base condition
			int len = ancestors.size() + 1; 

			Object[] pathObjects = new Object[len];
			// The array has room for one more slot than the ancestors, so toArray fills it in
			// place and the last slot is left for the leaf.
			pathObjects = ancestors.toArray(pathObjects); 

			pathObjects[len - 1] = treeNode; 

			List<TreePath> leafPaths = new ArrayList<TreePath>(); 

			TreePath treePath = new TreePath(pathObjects);
			leafPaths.add(treePath); 

			return leafPaths; 
		} else {  
			// recursive condition 
			List<TreePath> allLeafPaths = new ArrayList<TreePath>(); 

			// add current treeNode to ancestors
			List<Object> recursiveAncestors = new ArrayList<Object>(ancestors);
			recursiveAncestors.add(treeNode); 

			int childCount = treeModel.getChildCount(treeNode);

			for (int i = 0; i < childCount; i++) {

				Object child = treeModel.getChild(treeNode, i); 

				// Null children are skipped so that a sparse model does not stop the walk.
				if (child != null){

					List<TreePath> treePaths = recursiveGetLeafTreePaths(treeModel, recursiveAncestors, child);

					if (null != treePaths) {
						allLeafPaths.addAll(treePaths);
					}

				}
			} 
			return allLeafPaths;
		}
	} 

	/**
	 * Use this method to select and scroll to the specified items in the tree.
	 * 
	 * @param tree The tree (JTree) to select specified items
	 * @param path The TreePath of the target items to select in the tree.
	 */
	public void selectTreePaths(JTree tree, Object path){	
		if(tree == null || path == null){
			return;
		}
		if (path instanceof TreePath) {
			tree.requestFocusInWindow();
			TreePath treePath = (TreePath) path;
			//make sure the parents are expanded
			tree.expandPath(treePath.getParentPath());
			//select node
			tree.setSelectionPath(treePath);
			//ensure the node is visible
			tree.scrollPathToVisible(treePath);
			
			// Scrolling to the first selected row as well covers the case where
			// scrollPathToVisible alone leaves the node outside the viewport.
			if(tree.getSelectionRows() != null){
				int[] rows = tree.getSelectionRows();
				if(rows.length > 0){
					tree.scrollRowToVisible(rows[0]);
				}
			}
		}
	}

}
