package com.obroren.efcm.gui;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeModel;
import javax.swing.tree.TreeNode;
import javax.swing.tree.TreePath;

/**
 * This class is a static class and will provide general-purpose 
 * utility type functionality for JTree's.
 *
 */
public class TreeUtil
{
	/**
	 * Converts and returns the provided TreePath's path components in to
	 * an array of UserObjects.
	 * 
	 * @return a TreePath whose path components are all UserObjects.
	 * @param treeNodePath TreePath that consists of DefauleMutableTreeNode's
	 * @throws IllegalArgumentException when one of the treeNodePath path components is not
	 * a DefaultMutableTreeNode.
	 */
	public static TreePath toUserObjectPath(TreePath treeNodePath) {
		// get the components
		Object[] pathComponents = treeNodePath.getPath();
		// Each component is replaced by its user object, so the returned path has the same length
		// as the input; a path such as [root, a, b] of nodes becomes [rootObj, aObj, bObj].
		Object[] userObjects = new Object[pathComponents.length];
		for (int i = 0; i < pathComponents.length; i++) {
			Object pathComponent = pathComponents[i];
			if (pathComponent instanceof DefaultMutableTreeNode) {
				userObjects[i] = ((DefaultMutableTreeNode)pathComponent).getUserObject();
			}
			else {
				// One component that is not a DefaultMutableTreeNode aborts the whole conversion,
				// so no partial path is ever returned.
				throw new IllegalArgumentException(
					"path components must be DefaultMutableTreeNode's"
					);
			}
		}
		return new TreePath(userObjects);
	}
	
	/** 
	 * Converts each TreePath in the provided array of TreePaths 
	 * from DefaultMutableTreeNode based paths to UserObject based
	 * TreePaths;
	 * 
	 * @param treePathArray TreePaths to be converted.
	 */
	public static void toUserObjectPaths(TreePath[] treePathArray) {
		// The array is converted in place, so callers lose the node-based paths; a bad path part
		// way through leaves the earlier entries already converted.
		int treePathArraySize = treePathArray.length;
		for (int i = 0; i < treePathArraySize; i++) {
			treePathArray[i] = toUserObjectPath(treePathArray[i]);
		}
	}
	
	/**
	 * Returns a non-null Set containing all UserObjects of the specified objectClass that 
	 * are  in the specified level (depth) of their respsective selected paths.
	 * 
	 * <p>If includeSubLevelsFlag is true, then all items selected beyond
	 * the 'level' path component; otherwise, only items at the specified level
	 * whose path count matches the level will be included.
	 * </p>
	 * 
	 * @return an empty, non-null Set if no nodes have been selected or
	 * none in the the proper level.
	 * @param objectClass
	 * @param selectedPathLevel
	 * @param includeSubLevelsFlag
	 */
	public static Set getSelectedObjects(JTree tree, Class objectClass, int selectedPathLevel, boolean includeSubLevelsFlag) {
		// get the selected paths
		TreePath[] selectedPaths = tree.getSelectionPaths();
		// if there are no paths selected, bail out
		if (selectedPaths == null) {
			// The shared immutable empty set is returned here, so callers must not add to the
			// result when nothing is selected.
			return Collections.EMPTY_SET;
		}
		Set s = new HashSet();
		int selectedPathsLen = selectedPaths.length;
		for (int i = 0; i < selectedPathsLen; i++) {
			TreePath selectedPath = selectedPaths[i];
			int selectedPathCount = selectedPath.getPathCount();
			// Level is zero based against a one based path count: level 1 matches paths of count 2
			// exactly, or any count of 2 or more when sub levels are included.
			if (selectedPathCount == selectedPathLevel + 1
				|| (includeSubLevelsFlag && selectedPathCount > selectedPathLevel)
				) {
				// The component at the level is taken even from deeper paths, so several selected
				// children of one parent add that parent only once to the set.
				Object o = selectedPath.getPathComponent(selectedPathLevel);
				if (objectClass.isInstance(o)) {
					s.add(o);
				}
			}
		}
		return s;
	}

	/**
	 * Selects the specified paths in the specified tree, expanding their
	 * parents and scrolling the top most one into view.
	 * 
	 * @param tree JTree to select the paths in; if this is null, it
	 * just returns.
	 * @param paths TreePaths to be selected in the provided JTree.
	 */
	public static void selectTreePaths(JTree tree, TreePath[] paths) {
		// if the JTree or the paths are null then don't do anything 
		if (tree == null || paths == null) {
			return;
		}
		// be polite; expand the paths we are selecting...
		for (int i = 0; i < paths.length; i++) {
			TreePath path = paths[i];
			if (path != null) {
				TreePath parentPath = path.getParentPath();
				// Only the parent is expanded, because a path can be selected and shown only when
				// its ancestors are open; a root-only path has a null parent.
				tree.expandPath(parentPath);
			}
		}
		// Selection is set after expanding, so the paths are viewable when selected.
		tree.setSelectionPaths(paths);
		// fine tune our  politeness by acutally scrolling the paths
		// we are selecting into view
		TreePath lastPath = getTopMostPath(tree, paths);
		if (lastPath != null) {
			tree.scrollPathToVisible(lastPath); 
		}
	}

	/**
	 * Selects the TreePaths in the specified collection of TreePaths.
	 * 
	 * @param tree JTree to select the paths in; if this is null, it
	 * just returns.
	 * @param treePathCollection TreePaths to be selected in the provided JTree.
	 */
	public static void selectTreePaths(JTree tree, Collection treePathCollection) {
		// A null collection fails here before the null tree check in the array version is reached.
		TreePath[] treePathArr = (TreePath[])treePathCollection.toArray(
			new TreePath[treePathCollection.size()]
			);
		selectTreePaths(tree, treePathArr);	
	}
	
	/** 
	 * Return the TreePath from the provided TreePath array that is at the top
	 * of the JTree, i.e., that has the lowest row index.
	 * 
	 * @param tree JTree under consideration
	 * @param treePathArr array of TreePaths to find the "top one" out of.
	 * @return the TreePath with the lowest row index in the provided JTree or null.
	 */
	public static TreePath getTopMostPath(JTree tree, TreePath[] treePathArr) {
		// An empty array gives a null result, and the caller then skips scrolling.
		int treePathArrLen = treePathArr.length;
		int topIndex = -1;
		int topRow = -1;
		TreePath topPath = null;
		for (int i = 0; i < treePathArrLen; i++) {
			TreePath path = treePathArr[i];
			// getRowForPath returns -1 for a path that is not viewable, so such a path wins over
			// visible ones and can become the chosen top path.
			int currRow = tree.getRowForPath(path);
			// The first path always seeds topRow, even when its row is -1.
			if (topRow == -1 || currRow < topRow) {
				topRow = currRow;
				topIndex = i;
			}
		}
		if (topIndex != -1) {
			topPath = treePathArr[topIndex];
		}
		return topPath;
	}

	/**
	 * Returns true if the specified JTree has at least one selected path whose
	 * last path component is an object is an instance of the specified jTreeNode 
	 * Class. Returns false otherwise.
	 * 
	 * @param tree JTree to check the selected paths for.
	 * @param jTreeNodeTypeClass to verify Class that at least one of the selected paths must
	 * have a last element that as a Class that is "a kind of..." wrt
	 * to this jTreeNode Class.
	 * @return boolean whether or not the JTree has at least on selected path of
	 *          of the specified Class.
	 */
	public static boolean atLeastOneSelected(JTree tree, Class jTreeNodeTypeClass) {
		TreePath[] selectedPaths = tree.getSelectionPaths();

		// getSelectionPaths returns null rather than an empty array when nothing is selected.
		if (selectedPaths != null) {
			for (int i = 0; i < selectedPaths.length; i++) {
				TreePath selectedPath = selectedPaths[i];
				Object lastComponent = selectedPath.getLastPathComponent();
				if (jTreeNodeTypeClass.isInstance(lastComponent)) {
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Attempts to select the path, if any, that is found at the provided x,y coordinates.
	 * In other words, get the <code>TreePath</code> at the x,y location in the JTree
	 * and (re)select it. The intent is to simulate right clicking in the tree to select
	 * a node so that a popup menu can be displayed for the selected node. 
	 * 
	 * <p>A boolean indicating whether or not the selection was actually changed is returned.
	 * 
	 * </p>
	 * 
	 * @param tree JTree to get the new selection from
	 * @param x int x screen coordinate that is enclosed by the associated JTree component 
	 *          (i.e., already been converted to the JTrees coordinate space)
	 * @param y int y screen coordinate that is enclosed by the associated JTree component 
	 *          (i.e., already been converted to the JTrees coordinate space)
	 * @return boolean indicating if the selection was actually changed in the JTree.
	 */
	public static boolean selectPathAtLocationIfNotAlreadySelected(JTree tree, int x, int y) {
        // get the path that is located at x,y
        TreePath pathToSelect = tree.getPathForLocation(x, y);

        // if there is a path there, attempt to select it
        if (pathToSelect == null) {
            return false;
        }

        // Make sure it is not already selected; if not, add it
        boolean isAlreadySelectedFlag = false;
        TreePath[] selectedPaths = tree.getSelectionPaths();
        if (selectedPaths != null) {
            for (int i = 0; i < selectedPaths.length; i++) {
                TreePath checkPath = selectedPaths[i];
                // An already selected path keeps the whole multi-selection, so a popup acts on
                // every selected node rather than collapsing to one.
                if (checkPath.equals(pathToSelect)) {
                    isAlreadySelectedFlag = true;
                    break;
                }
            }
        }
        // if the provided treePath is not already selected, then set
        // the current selection paths to a singleton array
        if (!isAlreadySelectedFlag) {
            // This replaces the selection with just the clicked path rather than adding to it.
            tree.setSelectionPath(pathToSelect);
            return true;
        }
        return false;
	}

	/** Gets all expanded row paths for the provided JTree.
	 * 
	 * <p>The return is a TreePath[] of every expanded path.
	 * 
	 * </p>
	 * 
	 * @param tree JTree to get the list of expanded paths from.
	 * 
	 * @return a TreePath[] of every expanded path for the specified JTree.
	 * 
	 * @see #getExpandedPathsList(JTree)
	 */
	public static TreePath[] getExpandedPaths(JTree tree) {
		List l = getExpandedPathsList(tree);
		TreePath[] array = new TreePath[l.size()];
		array = (TreePath[])l.toArray(array);

		return array;
	}
	
	/** Gets all expanded row paths for the provided JTree.
	 * 
	 * <p>The return is a List of TreePaths of every expaned path.
	 * 
	 * </p>
	 * 
	 * @param tree JTree to get the list of expanded paths from.
	 * 
	 * @return a List of TreePaths where each path is represents an expanded
	 *   path for the specified JTree.
	 * 
	 * @see #getExpandedPaths(JTree)
	 */
	public static List getExpandedPathsList(JTree tree) {
		List l = new ArrayList();

		if (tree != null) {
			// A tree without a model gives an empty list instead of failing on getRoot.
			if (tree.getModel() == null) {
				return l;
			}
			// Collecting starts from the root path, so the root itself is included when it is
			// expanded.
			TreePath rootPath = new TreePath(tree.getModel().getRoot());
			TreeUtil.collectExpandedPaths(tree, rootPath, l);
		}

		return l;
	}
	
	/** 
	 * Collects all expanded descendant paths of the provided root path into the
	 * provided collection, guarding against the null returned by
	 * JTree.getExpandedDescendants when the root path is not expanded.
	 * 
	 * @param tree JTree being reviewed.
	 * @param rootPath TreePath whose expanded descendants are collected.
	 * @param c Collection to hold all expanded TreePaths.
	 */
	private static void collectExpandedPaths(JTree tree, TreePath rootPath, Collection c) {
		// get the expaned path list of this path
		Enumeration e = tree.getExpandedDescendants(rootPath);
		// nothing is expanded under this path
		if (e == null) {
			// getExpandedDescendants returns null when the path is not expanded, so a collapsed
			// root yields an empty list.
			return;
		}
		while (e.hasMoreElements()) {
			c.add(e.nextElement());
		}
	}
	
	/**
	 * Expands all paths in the provided JTree -- not worrying about collapsing them
	 * first! The Selection state before and after is preserved.
	 * 
	 * @param tree JTree to expand all paths on.
	 */
	public static void expandAllPaths(JTree tree) {
		if (null == tree) return;
		// Selection is captured first because expanding paths can change it, and it is restored at
		// the end.
		TreePath selectedPaths[] = tree.getSelectionPaths();
		
		List leafParentTreePaths = getAllLeafParentTreePaths(tree);
		// A root that is itself a leaf gives a null list, and there is nothing to expand.
		if (null != leafParentTreePaths) {
			Iterator i = leafParentTreePaths.iterator();
			while (i.hasNext()) {
				TreePath tp = (TreePath) i.next();
				// The root is skipped and left in whatever state it already has.
				if (tp.getLastPathComponent() != tree.getModel().getRoot()) {
					tree.expandPath(tp);					
				}
			}
		}
		// A null saved selection clears the selection.
		tree.setSelectionPaths(selectedPaths);
	}
	
	/** Is the specified tree currently completely collapsed?
	 * 
	 * @param tree A non-null JTree
	 * 
	 * @return true if all leaf parent nodes except the root are collapsed, 
	 *   otherwise, false.
	 */
	public static boolean isAllCollapsed(JTree tree) {
		if (null == tree) return false;
		// The selection is fetched but not used in this check.
		TreePath selectedPaths[] = tree.getSelectionPaths();
		List leafParentTreePaths = getAllLeafParentTreePaths(tree);
		if (null != leafParentTreePaths) {
			Iterator i = leafParentTreePaths.iterator();
			while (i.hasNext()) {
				TreePath tp = (TreePath) i.next();
				// The root is not counted, so a tree whose root is open but whose children are
				// closed still counts as all collapsed.
				if (tp.getLastPathComponent() != tree.getModel().getRoot()
					&& !tree.isCollapsed(tp)) {
					return false;
				}
			}
		}
		return true;
	}
	
	/** Is the specified tree currently completely expanded?
	 * 
	 * @param tree A non-null JTree
	 * 
	 * @return true if all leaf parent nodes except the root are expanded,
	 *         otherwise, false.
	 */
	public static boolean isAllExpanded(JTree tree) {
		if (null == tree) return false;
		TreePath selectedPaths[] = tree.getSelectionPaths();
		List leafParentTreePaths = getAllLeafParentTreePaths(tree);
		if (null != leafParentTreePaths) {
			Iterator i = leafParentTreePaths.iterator();
			while (i.hasNext()) {
				TreePath tp = (TreePath) i.next();
				if (tp.getLastPathComponent() != tree.getModel().getRoot()
					&& !tree.isExpanded(tp)
					) {
					return false;
				}
			}
		}
		return true;
	}

	/** Returns all leaf parent tree paths of the provided tree.
	 * 
	 * @return null if the tree is null, an empty list if the model has no root,
	 *   otherwise, all leaf parent paths (null if the root itself is a leaf).
	 */
	private static List getAllLeafParentTreePaths(JTree tree) {
		if (null == tree) return null;
		
		TreeModel m = tree.getModel();
		// The model is assumed non-null here; a null model makes getRoot fail.
		if (null == m.getRoot()) return new ArrayList();
		return recursiveGetLeafParentTreePaths(m, new ArrayList(), m.getRoot());
	}
	
	/**
	 * Collapses all leaf parent paths whose path count is greater than the
	 * specified level, where the root level path count is 1. Afterwards, the
	 * previously selected paths whose path count is not greater than the
	 * level are added to the selection again.
	 * 
	 * <p>EXAMPLE of how to call this method
	 * <pre><code>
	 *	TreeUtil.expandAllPaths(tree);
	 *	TreeUtil.collapseAllPaths(tree, 1);
	 * </code></pre>
	 * </p>
	 * 
	 * @param tree JTree close the paths on
	 * @param closeLevelOnward int Level to close all paths on.
	 */
	public static void collapseAllPaths(JTree tree, int closeLevelOnward) {
		if (null == tree) return;
		
		TreePath currentlySelectedPaths[] = tree.getSelectionPaths();
		
		// get all leaf parents and close level one...
		List lp = getAllLeafParentTreePaths(tree);
		// for each leafParentPath deeper than the level, close it
		if (lp != null) {
			for (int i = 0; i < lp.size(); i++) {
				TreePath p = (TreePath)lp.get(i);
				int levelCount = p.getPathCount();
				// Path count is one based: level 1 collapses everything below the root, leaving
				// the root's own state unchanged.
				if (levelCount > closeLevelOnward) {
					tree.collapsePath(p);
				}
			}
		}
		
		// re-select the selection paths if appropriate
		if (currentlySelectedPaths == null) {
			// The collapse step may drop selection inside collapsed parents; only shallow ones are
			// added back.
			return;
		}
		for (int i = 0; i < currentlySelectedPaths.length; i++) {
			TreePath selectedPath = currentlySelectedPaths[i];
			int ourPathCount = selectedPath.getPathCount();
			// Selected paths at or above the level are added back, and deeper ones stay
			// deselected.
			if (ourPathCount <= closeLevelOnward) {
				tree.addSelectionPath(selectedPath);
			}
		}
	}
	
	/**
	 * Collects all leaf parent TreePaths under the specified ancestor
	 * into the provided collection.
	 * 
	 * PRE: ancestors is a list of nodes and it can be empty;
	 * checkNode is the currently review node; and
	 *   ancestors + checkNode = a complete, valid TreePath under which
	 *   we are searching for leaf parent nodes.
	 * @return null if this is a leaf node as a leaf parent cannot be trusted.
	 *		 Otherwise, the List of TreePaths that have been found, including
	 *		 the path of this node.
	 */
	private static List recursiveGetLeafParentTreePaths(TreeModel m, List ancestors, Object checkNode) {
		// a leaf is a terminating call
		boolean isLeaf = m.isLeaf(checkNode);
		if (isLeaf) {
			// Leaves give null rather than an empty list, so callers must check for null; this
			// also makes a leaf root produce a null result.
			return null;
		}
		List paths = new ArrayList();
		// create a new ancestors list to pass down to the
		// subsequent recursive calls
		List newAncestors = new ArrayList(ancestors);
		newAncestors.add(checkNode);
		int childCount = m.getChildCount(checkNode);
		for (int i = 0; i < childCount; i++) {
			// recursive call to now look at myself
			Object c = m.getChild(checkNode, i);
			// scrub null check;  not sure how they can manage to give
			// us a null thing;  null is null..
			if (c != null) {
				List subpaths = recursiveGetLeafParentTreePaths(m, newAncestors, c);
				// leaf children return null and contribute nothing
				if (null != subpaths) {
					paths.addAll(subpaths);
				}
			}
		}
		// after all our children have been processed, add our own path
		TreePath tp = new TreePath(newAncestors.toArray());
		paths.add(tp);
		return paths;
	}
	
	public interface PathElementTranslator {
		public TreePath toStrings(TreePath sourcePath);
		public TreePath toElements(TreePath propertyPath);
	}
	
	public static void expandPaths(JTree tree, TreePath[] paths) {
		// Paths are expanded in array order, and a null array fails.
		int pathsLength = paths.length;
		for (int i = 0; i < pathsLength; i++) {
			final TreePath selectedPath = paths[i];
			tree.expandPath(selectedPath);
		}
	}
	
	// recurse into children until all levels requested are expaned
	public static void expandPathsToLevel(JTree jTree, int level) {
		Object root = jTree.getModel().getRoot();
		// Levels count from 0 at the root: level 0 expands only the root, level 1 also expands
		// each child.
		recursiveExpandToLevel(jTree, new TreePath(root), 0, level);
	}
	
	private static void recursiveExpandToLevel(JTree jTree, TreePath treePath, int currentLevel, int expandToLevel) {
		jTree.expandPath(treePath);
		// makeVisible also opens all ancestors, so the path shows even if a parent was collapsed.
		jTree.makeVisible(treePath);
		// Recursion stops at the requested depth, so every node up to that depth is visited,
		// including leaves.
		if (currentLevel == expandToLevel) {
			return;
		}
		TreeModel tm = jTree.getModel();
		Object lpc = treePath.getLastPathComponent();
		int childCount = tm.getChildCount(lpc);
		for (int i = 0; i < childCount; i++) {
			Object child = tm.getChild(lpc, i);
			// add the child object to the paths...
			Object[] oA = new Object[treePath.getPathCount()+1];
			System.arraycopy(treePath.getPath(), 0, oA, 0, treePath.getPathCount());
			oA[oA.length-1] = child;
			TreePath childPath = new TreePath(oA);
			recursiveExpandToLevel(jTree, childPath, currentLevel+1, expandToLevel);
		}
	}
	
	/** Expands all levels using the provide JTree down to the levelOnward parameter specified.
	 * 
	 * NOTE: levelOnward is zero based; leaf parent paths up to levelOnward levels
	 *  below the root are expanded, deeper ones are collapsed.
	 * 
	 * Example calls:
	 *  TreeUtil.expand(tree, 0) // expand only the root
	 *  TreeUtil.expand(tree, 1) // expand the root and the first level of nodes, etc..
	 * 
	 *  @param tree JTree to expand based on the levelOnward passed in.
	 *  @param levelOnward zero based level setting, essentially it sets the paths beyond the one specified to 
	 *   appear collapsed.
	 */
	public static void expand(JTree tree, int levelOnward) {
		expand(tree, levelOnward, true);
	}
	
	public static void expand(JTree tree, int levelOnward, boolean setSelectionPathsFlag) {
		// preserve selection
        TreePath selectedPaths[] = tree.getSelectionPaths();
        
		// After this increment the value is compared to one based path counts: 0 keeps paths of
		// count 1, which is the root only.
		levelOnward++; // increase level by 1;  0 based levels are confusing
		
		 // get all leaf parents
		List lp = getAllLeafParentTreePaths(tree);
		if (lp == null) lp = new ArrayList();
		// for each leafParentPath deeper than levelOnward, close it
		// NOTE: these calls do not close paths already closed...
		for (int i = 0; i < lp.size(); i++) {
			TreePath p = (TreePath)lp.get(i);
			int levelCount = p.getPathCount();
			// Collapsing is done before expanding, because expanding a shallow path does not open
			// deeper ones that were collapsed.
			if (levelCount > levelOnward) {
				tree.collapsePath(p);
			}
		}
		
		// for each leafParentPath, if it is less than or equal to levelOnward, expand the path
		// NOTE: this expands expanded or collapsed paths -- so be it...
		for (int i = 0; i < lp.size(); i++) {
			TreePath p = (TreePath)lp.get(i);
			int levelCount = p.getPathCount();
			if (levelCount <= levelOnward) {
				tree.expandPath(p);
			}
		}
		
		// re-set the initial selection paths -- just to be nice!
        if (selectedPaths != null && setSelectionPathsFlag) {
		    tree.setSelectionPaths(selectedPaths);
		}
	}
	
	public static void collapsePaths(JTree tree, TreePath[] collapsePaths, int maxLevelCount) {
		for (int i = 0; i < collapsePaths.length; i++) {
			TreePath selectedPath = collapsePaths[i];
			// maxLevelCount is zero based: with value 1, a path of count 4 is cut to its first 2
			// elements and that ancestor is collapsed.
			int neededLength = Math.min(selectedPath.getPathCount(), maxLevelCount+1);
			if (neededLength != selectedPath.getPathCount()) {
				// subpath it
				Object[] oA = selectedPath.getPath();
				Object[] newOA = new Object[neededLength];
				System.arraycopy(oA, 0, newOA, 0, neededLength);
				selectedPath = new TreePath(newOA);
			}
			tree.collapsePath(selectedPath);
		}
		
	}
	
	/**
	 * Saves the tree paths in a set of properties using the provided keyPrefix string 
	 * as the root key prefix to all properties added.
	 * 
	 * @param keyPrefix String that is pre-pended to each added property.
	 * @param properties Properties bundle to which the properties will be set/added.
	 * @param paths TreePath[] to be stored for later restoration.
	 * @param pathElementTrasnlator translator that converts each path into a path of Strings.
	 */
	public static void persistPaths(String keyPrefix, Properties properties, TreePath[] paths, PathElementTranslator pathElementTrasnlator) {
		// The layout is prefix.count, then prefix.i.count and prefix.i.j for each element;
		// restorePaths reads exactly these keys.
		properties.setProperty(keyPrefix + ".count", String.valueOf(paths.length));
		for (int i = 0; i < paths.length; i++) {
			TreePath p = pathElementTrasnlator.toStrings(paths[i]);
			String key = keyPrefix + "." + String.valueOf(i) + ".count";
			properties.setProperty(key, String.valueOf(p.getPathCount()));
			int jmax = p.getPathCount();
			for (int j = 0; j < jmax; j++) {
				key = keyPrefix + "." + String.valueOf(i) + "." + String.valueOf(j);
				// The translator must return a path made only of Strings, because Properties
				// stores only String values.
				String value = (String)p.getPathComponent(j);
				properties.setProperty(key, value);
			}
		}
	}

	/** 
	 * Restores the TreePaths that have been stored in the properties by the persistPaths
	 * method.
	 * @param keyPrefix The key prefix that was used to persist the tree paths.
	 * @param properties The properties from which to reconstruct and return the tree paths.
	 * @param pathElementTranslator Translates each restored path of strings back into
	 *                           a path of elements.  This is just a mirror of the one used in the persist 
	 *                           method.
	 *                           
	 * @return TreePath[] containing all restored paths.
	 * 
	 * @see #persistPaths(String, Properties, TreePath[], PathElementTranslator)
	 */
	public static TreePath[] restorePaths(String keyPrefix, Properties properties, PathElementTranslator pathElementTranslator) {
		// A missing or non-numeric count is read as 0, so nothing is restored and no error is
		// raised.
		String countStr = properties.getProperty(keyPrefix + ".count", "0");
		int count = 0;
		try {
			count = Integer.parseInt(countStr);
		}
		catch (NumberFormatException nfe) {
			// swallow it
		}
		List l = new ArrayList();
		for (int i = 0; i < count; i++) {
			String pathCountStr = keyPrefix + "." + String.valueOf(i) + ".count";
			countStr = properties.getProperty(pathCountStr, "0");
			int pathCount = 0;
			try {
				pathCount = Integer.parseInt(countStr);
			}
			catch (NumberFormatException nfe) {
				// swallow it
			}
			// construct the path from the field properties...
			List pathElements = new ArrayList();
			for (int j = 0; j < pathCount; j++) {
				String key = keyPrefix + "." + String.valueOf(i) + "." + String.valueOf(j);
				String pathElement = properties.getProperty(key);
				// defense check
				if (pathElement == null) break;
				pathElements.add(pathElement);
			}
			// generate and save the path if any elements were found
			if (pathElements.size() > 0) {
				TreePath p = new TreePath(pathElements.toArray());
				// translate the path from strings into what it really 
				// represets based on the preconfigured translator
				p = pathElementTranslator.toElements(p);
				l.add(p);
			}
		}
		// return the paths that were found...
		TreePath[] retArray = new TreePath[l.size()];
		retArray = (TreePath[])l.toArray(retArray);
		return retArray;
	}
	
	
	/**
	 * Selects the leaf nodes in the specifed JTree whose objects (user objects
	 * for DefaultMutableTreeNodes) are equal to one in the provided list of userObjects.
	 * 
	 * @param tree JTree containing userObjects to be selected.
	 * @param userObjects List of userObjects that will be used to search for
	 * leaf nodes in the specified tree to be matched up and selected in the JTree.
	 */
	public static void selectLeaves(JTree tree, List userObjects) {
		// Matching leaves are selected and the topmost one is scrolled into view; a list with no
		// matches clears the selection.
		List selectTreePathsList = getLeafTreePaths(tree.getModel(), userObjects);
		selectTreePaths(tree, selectTreePathsList);
	}
	
	/**
	 * Returns the leaf TreePaths in the provided TreeModel whose objects
	 * (user objects for DefaultMutableTreeNodes) are equal to one of the
	 * provided userObjects.
	 * 
	 * @param treeModel TreeModel to search.
	 * @param userObjects List of objects to match.
	 * 
	 * @return A List of matching leaf TreePaths; empty if userObjects is null.
	 */
	public static List getLeafTreePaths(TreeModel treeModel, List userObjects) {
		if (userObjects == null) {
			return new ArrayList();
		}
		// this is the list of paths that will be selected
		List selectTreePaths = new ArrayList();
		// recursively searching for the leaves that we care about...
		List allLeafPaths = getAllLeafTreePaths(treeModel);
		Iterator i = allLeafPaths.iterator();
		while (i.hasNext()) {
			TreePath tp = (TreePath) i.next();
			Object o = tp.getLastPathComponent();
			// Plain nodes are compared directly, and tree nodes by their user object.
			if (o instanceof DefaultMutableTreeNode) {
				o = ((DefaultMutableTreeNode)o).getUserObject();
			}
			if (o != null) {
				Iterator itr2 = userObjects.iterator();
				while (itr2.hasNext()) {
					Object userObject = itr2.next();
					// is the userObject non-null and is a equal object for the userObject
					// then record the path to be selected...
					if (userObject != null
							&& userObject.equals(o)
							) {
						selectTreePaths.add(tp);
						// Each leaf is added at most once, even if several entries in the list
						// match it.
						break;
					}
				}
			}
		}
		return selectTreePaths;
	}
	
	/**
	 * Recursively collects and returns all leaf TreePaths in the
	 * provided TreeModel. 
	 * 
	 * @param treeModel TreeModel to have all leaf TreePaths returned.
	 * 
	 * @return A List of all leaf TreePaths.
	 */
	public static List getAllLeafTreePaths(TreeModel treeModel) {
		// A null root is passed on to the recursive call.
		return recursiveGetLeafTreePaths(treeModel, new ArrayList(), treeModel.getRoot());
	}

	/** Recursive support method for returning all leaf tree paths.
	 * 
	 * @return the leaf paths for the specified root node, i.e., ancestors+1.
	 */
	private static List recursiveGetLeafTreePaths(TreeModel treeModel, List ancestors, Object checkNode) {
		// a node without children or a model leaf is a terminating call
		boolean isLeaf = false;
		if (checkNode instanceof DefaultMutableTreeNode) {
			// A DefaultMutableTreeNode with no children counts as a leaf even if the model reports
			// it as a branch, so empty folders are included as leaf paths.
			isLeaf = ((DefaultMutableTreeNode)checkNode).getChildCount() == 0;
		}
		if (isLeaf || treeModel.isLeaf(checkNode)) {
			
			int len = ancestors.size();
			len++;
			Object oA[] = new Object[len];
			// Copying the ancestors into an array one longer leaves the last slot for the node
			// itself.
			oA = ancestors.toArray(oA);
			oA[len-1] = checkNode;
			List l = new ArrayList();
			TreePath tp = new TreePath(oA);
			l.add(tp);
			return l;
		}

		List paths = new ArrayList();
		// create a new ancestors list to pass down to the
		// subsequent recursive calls
		List newAncestors = new ArrayList(ancestors);
		newAncestors.add(checkNode);
		int childCount = treeModel.getChildCount(checkNode);
		for (int i = 0; i < childCount; i++) {
			// recursive call to now look at myself
			Object c = treeModel.getChild(checkNode, i);
			// scrub null check;  not sure how they can manage to give
			// us a null thing;  null is null..
			if (c != null) {
				List subpaths = recursiveGetLeafTreePaths(treeModel, newAncestors, c);
				if (null != subpaths) {
					paths.addAll(subpaths);
				}
			}
		}
		// Unlike the leaf parent search, branch paths are not added; only leaf paths are returned.
		return paths;
	}
	
	/** Returns a String representation of the provided TreePath collection.
	 * 
	 * @param tp A Collection of TreePaths.
	 * 
	 * @return A debugging string representation of the provided tree paths collection.
	 */
	public static String treePathCollectionToString(Collection tp) {
		if (tp == null) return "Null collection of TreePaths";
		// Each path is listed on its own line; null entries are reported instead of failing.
		StringBuffer sb = new StringBuffer("TreePath collection, size: " + tp.size());
		Iterator i = tp.iterator();
		while (i.hasNext()) {
			TreePath treePath = (TreePath) i.next();
			if (treePath != null) {
				sb.append('\n').append(treePathToString(treePath));
			}
			else {
				sb.append("\n NULL Treepath");
			}
		}				
		return sb.toString();
	}
	
	/** Returns a String representation of the provided TreePath array.
	 * 
	 * @param tp An array of TreePaths.
	 * 
	 * @return A debugging string representation of the provided array.
	 */
	public static String treePathArrayToString(TreePath[] tp) {
		if (tp == null) return "Null array of TreePaths";
		int len = tp.length;
		List l = new ArrayList(len);
		for (int i = 0; i < len; i++) {
			l.add(tp[i]);
		}
		return treePathCollectionToString(l);
	}
	
	/**
	 * Returns a String representation of the provided treePath.
	 * 
	 * @param tp A TreePath object.
	 * 
	 * @return A debugging string representation of the provided tree path.
	 */
	public static String treePathToString(TreePath tp) {
		int len = tp.getPathCount();
		StringBuffer sb = new StringBuffer("TreePath of length " + len + "   ");
		if (len > 0) {
			for (int i = 0; i < len; i++) {
				Object o = tp.getPathComponent(i);
				sb.append('\n').append(i).append(": ");
				if (o == null) {
					sb.append("null path component");
				}
				else {
					sb.append(o.getClass().getName());
					// The hash code is used to tell equal-looking components apart.
					sb.append("  ").append(o.hashCode());
				}
				// also describe the user object of tree nodes
				if (o instanceof DefaultMutableTreeNode) {
					o = ((DefaultMutableTreeNode)o).getUserObject();
					if (o == null) {
						sb.append("  - null user object");
					}
					else {
						sb.append("  - ").append(o.getClass().getName());
						sb.append("  : " + o.toString());
					}
				}
				sb.append('\n');
			}
		}
		return sb.toString();
	}
	
	/**
	 * Returns a TreePath that is a subportion of the provided path.
	 * 
	 * @param treePath non-null TreePath to return a subpath from
	 * @param subPathLength int length of the returned substring of the provided
	 * tree path.
	 * 
	 * @return the subPath of the TreePath give and of length specified
	 * 
	 * @exception IndexOutOfBoundsException when the subPathLength 
	 * length is greate than the specified treePath count.
	 */
	public static TreePath getSubTreePath(TreePath treePath, int subPathLength) {
	    // A subpath shorter than the full path keeps the leading components; a length of 0 makes
	    // TreePath fail on an empty array.
	    int path_length = treePath.getPathCount();
	    if (subPathLength > path_length) {
	        throw new IndexOutOfBoundsException("Subpath length " + subPathLength + " is greater than TreePath path count " + path_length + ", can't create subpath");
	    }
	    Object oArray[] = new Object[subPathLength];
	    for (int i = 0; i < subPathLength; i++) {
	        oArray[i] = treePath.getPathComponent(i);
	    }
	    return new TreePath(oArray);
	}
	
	/* ###################### EXPAND AND COLLAPSE RECURSIVELY ########################
	 * Node based recursive expand and collapse operations.
	 * ###############################################################################
	*/
	public static void expandAllChildrenRecursively(JTree jtree,TreePath selectedTP) {
	    if (selectedTP != null) {
	        // Components must be TreeNodes, or this cast fails.
	        TreeNode parent= (TreeNode) selectedTP.getLastPathComponent();
            // getChildCount is never negative, so the children are always visited.
            if (parent.getChildCount()>= 0) {
                for (Enumeration e=parent.children(); e.hasMoreElements();) {
                    TreeNode n = (TreeNode) e.nextElement();
                    TreePath path = selectedTP.pathByAddingChild(n);
                    // Children are expanded before their parent, deepest first, so each level is
                    // ready before its parent opens.
                    expandAllChildrenRecursively(jtree,path); 
                }
            }
            jtree.expandPath(selectedTP); 
	    } 
	}
	
	public static void collapseALLChildsRecursively(JTree jtree,TreePath selectedTP) {
	    if (selectedTP != null) {
	        TreeNode parent= (TreeNode) selectedTP.getLastPathComponent();
            if (parent.getChildCount()>= 0) {
                for (Enumeration e=parent.children(); e.hasMoreElements();) {
                    TreeNode n = (TreeNode) e.nextElement();
                    TreePath path = selectedTP.pathByAddingChild(n);
                    // Descendants are collapsed first, so later re-opening the parent does not
                    // show open subtrees again.
                    collapseALLChildsRecursively(jtree,path);
                }
            }
            jtree.collapsePath(selectedTP); 
	    } 
	}
	
	public static TreePath getTreePath(TreeNode treeNode) {
	    List l = new ArrayList();
	    l.add(treeNode);
	    // Nodes are added at the front while walking up, so the path runs from the top ancestor
	    // down to this node.
	    while (treeNode.getParent() != null) {
	        treeNode = treeNode.getParent();
	        l.add(0, treeNode);
	    }
	    return new TreePath(l.toArray());
	}
	
	public static void toggleExpansion(JTree jTree, TreePath treePath) {
		// A path that is not showing reads as not expanded, so this call expands it.
		boolean expanded = jTree.isExpanded(treePath);
		if (expanded) {
			jTree.collapsePath(treePath);
		}
		else {
			jTree.expandPath(treePath);
		}
	}

	/**
	 * Visits a node before its children, in child order, walking only the subtree under the root
	 * given here.
	 */
	public static class PreOrderTreeIterator {
	    private TreeNode _root = null;
	    private TreeNode _cursor = null;
	    
	    public PreOrderTreeIterator(TreeNode root) {
	        _root = root;
	        _cursor = root;
	    }

	    public TreeNode next() {
	        TreeNode node = _cursor;
	        // The next node is found ahead of time, so hasNext is just a null check.
	        _cursor = _getNext(_cursor, _root);
	        return node;
	    }

	    public boolean hasNext() {
	        return _cursor != null;
	    }

	    private static TreeNode _getNext(TreeNode node, TreeNode root) {
	        if (node.getChildCount() > 0) {
	            return node.getChildAt(0);
	        }

	        TreeNode parent = node.getParent();
	        // A node with no parent and no children ends the walk.
	        if (parent == null) {
	            return null;
	        }
	        
	        // climb up until a next sibling is found, stopping at the root
	        while ((node != root) && (node != null)) {
	            int index = 0;
	            for (int i = 0; i < parent.getChildCount(); i++) {
	                // Children are matched by identity, not equals.
	                if (parent.getChildAt(i) == node) {
	                    index = i;
	                    break;
	                }
	            }
	            
	            index++;

	            if (index < parent.getChildCount()) {
	                return parent.getChildAt(index);
	            }
	            
	            // When a node is its parent's last child, the walk moves up and looks for the
	            // parent's next sibling.
	            node = parent;
	            parent = node.getParent();
	        }
	        
	        return null;
	    }
	}

	
}
