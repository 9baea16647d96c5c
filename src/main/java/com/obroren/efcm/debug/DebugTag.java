package com.obroren.efcm.debug;

import com.obroren.efcm.util.StringComparator;
import com.obroren.efcm.util.StringUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.tree.TreeNode;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 *
 * DebugTag allows us to classify debug statements by component and/or function
 * so we can turn on and off debug statements for specific components and/or functions.
 *
 * Example DebugTag:
 *     client.fabric
 * This DebugTag can be used to communicate which debug statements are related to
 * code dealing with the client fabric manager.  It can be useful for figuring out
 * what debug statements are related to a specific issue we are trying to solve.
 * Debugging for a tag can be turned off once we are done with that aspect of the
 * system, so that we don't spend time looking through debugging that we already
 * looked at and can see the debugging that we haven't yet investigated.
 *
 */
public class DebugTag implements Comparable, Serializable {


	//******************************************************
	//
	// Class Constants
	//


	static final long serialVersionUID = 1L;

	/*
	 * The character that separates names in absolute name strings.
	 * Ex: this.is.child
	 * In the above example, "this" is the parent of "is" which is
	 * the parent of "child".  child is the name of the child debug tag
	 * whose full path is "this.is.child"
	 */
	public static final char NAME_SEPARATOR = '.';
	public static final String NAME_SEPARATOR_STRING = NAME_SEPARATOR + "";

	public static final String ROOT_NAME = "Root";

	public static final String DEFAULT_TAG_NAME = ROOT_NAME + NAME_SEPARATOR + "default";
	public static final String LEGACY_TAG_NAME = ROOT_NAME + NAME_SEPARATOR + "legacy";



	//******************************************************
	//
	// Class Members
	//
	private static Map _tags = new HashMap();  // Name-Value: <String>:<DebugTag>

	/**
	 * Listeners told whenever a new non-root tag is constructed, as opposed to the per-tag list
	 * below.
	 */
	private static List _staticTagChangeListeners = new ArrayList();

	private List _tagChangeListeners = new ArrayList();

	/**
	 * The order of these three fields matters: ROOT must be built first because the DebugTag
	 * constructor reads ROOT.getTreeNode() for every other name, and _tags above must already
	 * exist since the constructor puts each tag into it.
	 */
	public static DebugTag ROOT = new DebugTag(ROOT_NAME, "Root of all DebugTags");
	public static DebugTag DEFAULT_TAG = new DebugTag(DEFAULT_TAG_NAME, "Used by the debug system itself");
	public static DebugTag LEGACY_TAG = new DebugTag(LEGACY_TAG_NAME, "Legacy code that does not use DebugTags");


	/**
	 * Initialized after ROOT, DEFAULT_TAG and LEGACY_TAG, so none of their construction may call
	 * compareTo.
	 */
	private static StringComparator _comparator = new StringComparator();


	//******************************************************
	//
	// Instance Members
	//

	private DebugTagTreeNode _treeNode = null;

	// A description of what this tag is used for.
	private String _description = null;

	// Keeps track of where the DebugTag was created.
	private String _definitionStackLine = null;

	// List of lines in the stack trace where the DebugTag was created.
	private List _definitionStackLineList = new ArrayList();



	//*****************************************************************
	//
	// Static Methods
	//
	//*****************************************************************

	/**
	 * Package access - only class DebugTreeNode needs to access this
	 */
	static Map getTagMap()
	{
		// Returns the live map, not a copy, so callers see and can change the registry directly.
		return _tags;
	}

	/**
	 * Creates a new DebugTag with DebugTag.ROOT as its parent.  The name parameter has the form
	 * <parent>.<grandparent>.<greatgrandparent.<child>
	 * Parent, grandparent, and great-greatgrandparent are also created, as is DebugTag.ROOT
	 */
	public static DebugTag createDebugTag( String absoluteName )
	{
		return createDebugTag(absoluteName, null, null);
	}  // public DebugTag



	/**
	 * Creates a new DebugTag with DebugTag.ROOT as its parent.  The name parameter has the form
	 * <parent>.<grandparent>.<greatgrandparent.<child>
	 * Parent, grandparent, and great-greatgrandparent are also created, as is DebugTag.ROOT
	 */
	public static DebugTag createDebugTag( String absoluteName, String description )
	{
		return createDebugTag(absoluteName, null, description);
	}



	/**
	 * Creates a new DebugTag using the name string as the child name and
	 * using the parent parameter as the parent DebugTag
	 */
	public static DebugTag createDebugTag( String name, DebugTag parent )
	{
		return createDebugTag(name, parent, null);
	}



	/**
	 * Creates a new DebugTag using the name string as the child name and
	 * using the parent parameter as the parent DebugTag
	 */
	public static DebugTag createDebugTag( String name, DebugTag parent, String description )
	{
		// Root guard
		if ( ROOT.getAbsoluteName().equals(name) )
		{
			// Only the exact string "Root" short-circuits; a name such as "Root.x" with a null
			// parent becomes "Root.Root.x".
			return ROOT;
		}

		// Root guard
		if ( parent == null )
		{
			// A null parent means the name is placed under ROOT, so "a.b" becomes "Root.a.b".
			parent = ROOT;
		}

		// check for banned char
		if ( name.charAt(0) == NAME_SEPARATOR )
		{
			// A leading separator is only reported, not rejected; StringTokenizer then drops the
			// empty first token. An empty name throws StringIndexOutOfBoundsException here.
			System.out.println("Debug tag names must not begin with '" + NAME_SEPARATOR + "'");
			new Exception().printStackTrace();
		}

		// Built from the parent's name chain, e.g. name "foo" under parent "Root.bar" gives
		// "Root.bar.foo".
		String absoluteName = _getAbsoluteName(name, parent);

		// Make sure this DebugTag will be placed in the overall tree
		DebugTagTreeNode rootNode = ROOT.getTreeNode();
		// Adding to the tree before creating the tag lets the constructor below find the node and
		// its ancestors; adding a path that already exists changes nothing.
		DebugTagTreeNode.addToTree(absoluteName, rootNode);

		// Do what we came here to do
		DebugTag tag = _createDebugTag(absoluteName, parent, description);

		return tag;

	}  // public DebugTag


	/**
	 * Returns the DebugTag with the absoluteName parameter, creating it if
	 * it doesn't exist yet.
	 */
	private static DebugTag _createDebugTag(String absoluteName, DebugTag parent, String description)
	{
		// Using Root as the parent is the default in this instance
		if ( parent == null )
		{
			parent = ROOT;
		}

		// Lookup is by the full absolute name, so the same short name under two parents gives two
		// distinct tags.
		DebugTag tag = (DebugTag)_tags.get(absoluteName);
		// Only add tag if it isn't already present
		if ( tag == null )
		{
			tag = new DebugTag(absoluteName, description);
			// The constructor sets _treeNode only for ROOT and for ancestors, so the tag's own
			// node is attached here; until then getName() and getAbsoluteName() would throw
			// NullPointerException.
			tag._treeNode = DebugTagTreeNode.getDebugTagTreeNode(absoluteName, ROOT.getTreeNode());
		}
		else
		{
			// The position in the stack of the caller depends on the call chain
			// leading here, so it must be kept in step with this code.
			int stackLine = 3;
			// Frame 3 is counted from the StackInspector call through this method and
			// createDebugTag to its caller; adding or removing a wrapper in between shifts it.
			String definitionStackLine = StackInspector.getLineInStackTrace(stackLine);
			// indexOf(...) > 0 means a match at index 0 is not treated as the debug system itself.
			if ( definitionStackLine.indexOf("debug.Debug") > 0 ||
					definitionStackLine.indexOf("DebugFrame") > 0 )
			{
				// Calls coming from the debug system itself are not recorded.
			}
			else
			{
				// The DebugTag may get registered again from many places, so make
				// sure we don't add the same line in the stack twice.
				if ( ! tag._definitionStackLineList.contains(definitionStackLine) )
				{
					tag._definitionStackLineList.add(definitionStackLine);
				}

				// A later description only fills in one that is null or empty; it never replaces
				// an existing one.
				if ( StringUtil.isStringEmpty(tag.getDescription()) )
				{
					tag._description = description;
				}
			}
		}

		return tag;

	}  // private static DebugTag _createDebugTag(String absoluteName, DebugTag parent, String description)



	/**
	 * Builds the absolute name of name by prefixing the names of parent and its ancestors.
	 */
	private static String _getAbsoluteName(String name, DebugTag parent)
	{
		StringBuffer sb = new StringBuffer(name);

		while ( parent != null )
		{
			// Each ancestor name is prepended in turn, e.g. "c" with parent chain b -> Root builds
			// "b.c" and then "Root.b.c".
			sb.insert(0, NAME_SEPARATOR).insert(0, parent.getName());
			parent = parent.getParent();
		}

		return sb.toString();
	}


	//***************************************************************
	//
	// DebugTag Instance Methods
	//
	//***************************************************************

	/**
	 * DebugTags are created through the static createDebugTag() methods.
	 */
	private DebugTag( String absoluteName, String description )
	{
		_description = description;

		// Frame 4 is meant to reach the createDebugTag caller through _createDebugTag and
		// createDebugTag; frame 1 is used for the three static tags built directly in field
		// initializers.
		int stackLine = 4;

		// The root, default and legacy DebugTag instances are created direct, so we
		// need to adjust where we are looking in the stack.
		if ( absoluteName == ROOT_NAME || absoluteName == DEFAULT_TAG_NAME
				|| absoluteName == LEGACY_TAG_NAME )
		{
			stackLine = 1;
		}

		_definitionStackLine = StackInspector.getLineInStackTrace(stackLine);
		_definitionStackLineList.add(_definitionStackLine);

		if ( absoluteName == ROOT_NAME )
		{
			_treeNode = DebugTagTreeNode.createRoot(ROOT_NAME);
			// ROOT is assigned here, before the field initializer finishes, so later tags in the
			// same static initializer can use ROOT.getTreeNode().
			ROOT = this;
		}
		else
		{
			DebugTagTreeNode.addToTree(absoluteName, ROOT.getTreeNode());
		}

		// Registered before the ancestor loop so that loop and any listeners can already find this
		// tag.
		_tags.put(absoluteName, this);

		// Keep the DebugTags in sync with the tree: every ancestor node in the tree
		// gets a DebugTag, which is created if it doesn't exist yet.
		if ( absoluteName != ROOT_NAME )
		{
			DebugTagTreeNode node = DebugTagTreeNode.getDebugTagTreeNode(absoluteName, ROOT.getTreeNode());
			DebugTagTreeNode[] ancestors = DebugTagTreeNode.getAncestorTreePath(node);

			// Don't process the root, 1st item in array->ancestors[0]
			for ( int i=1; i<ancestors.length; i++ )
			{
				DebugTagTreeNode ancestor = ancestors[i];
				DebugTag tag = DebugTag.getDebugTag(ancestor.getAbsoluteName());

				if ( tag == null )
				{
					Debug.println(Debug.INFORMATIONAL, DEFAULT_TAG, "Creating new tag for " +
									ancestor.getAbsoluteName());
					// Recursive construction; the ancestor's node already exists, so the nested
					// call does not add to the tree.
					tag = new DebugTag(ancestor.getAbsoluteName(), null);
				}

				tag._treeNode = ancestor;
			}

			// Fired once per constructed non-root tag, including ancestors created in the loop
			// above.
			_notifyStaticListeners();
		}
	}

	/**
	 * Compares this tag with the argument for order using the shared StringComparator.
	 * Returns a negative integer, zero, or a positive integer as this tag is less than,
	 * equal to, or greater than the argument.
	 *
	 */
	public int compareTo(Object o)
	{
		return _comparator.compare(this, o);
	}

	public static void addStaticTagChangeListener(ChangeListener listener)
	{
		_staticTagChangeListeners.add(listener);
	}

	public void addTagChangeListener(ChangeListener listener)
	{
		_tagChangeListeners.add(listener);
	}

	/**
	 * External access to the tree for trees that only show specific branches.
	 */
	public DebugTagTreeNode getTreeNode()
	{
		return _treeNode;
	}

	public synchronized List getChildren()
	{
		List children = new ArrayList();
		DebugTagTreeNode node = getTreeNode();

		// A child node without a registered tag is reported and skipped, so the list can be
		// shorter than the child count.
		for ( int i=0; i<node.getChildCount(); i++ )
		{
			DebugTagTreeNode child = (DebugTagTreeNode)node.getChildAt(i);

			DebugTag tag = DebugTag.getDebugTag(child.getAbsoluteName());

			if ( tag == null )
			{
				Debug.printStackTrace(Debug.CRITICAL, DEFAULT_TAG,
						"Failed to find DebugTag for name " + child.getAbsoluteName());
			}
			else
			{
				children.add(tag);
			}
		}

		return children;
	}

	/**
	 * Returns this node's name without any path information.
	 */
	public String getName()
	{
		return getTreeNode().getName();
	}


	/**
	 * Returns the full path to this node, using NAME_SEPARATOR to divide the names of nodes.
	 */
	public String getAbsoluteName()
	{
		return getTreeNode().getAbsoluteName();
	}


	/**
	 * Returns the full path to this node, using NAME_SEPARATOR to divide the names of nodes.
	 * Excludes the name of the root node.
	 */
	public String getAbsoluteNameMinusRoot()
	{
		if ( this == DebugTag.ROOT )
		{
			// The substring below would fail on "Root" itself, since it skips the root name plus
			// one separator, e.g. "Root.a.b" gives "a.b".
			return "";
		}
		String s = getAbsoluteName();
		return s.substring(ROOT_NAME.length() + 1, s.length());
	}


	/**
	 * Gets the parent debug tag of this debug tag
	 */
	public synchronized DebugTag getParent()
	{
		DebugTagTreeNode node = getTreeNode();

		// The parent node in the tree is null for the Root debug tag.
		DebugTagTreeNode parentNode = (DebugTagTreeNode)node.getParent();
		if ( parentNode == null )
		{
			return null;
		}

		String parentAbsoluteName = parentNode.getAbsoluteName();
		// Can be null if no tag was registered for the parent's name.
		return (DebugTag)_tags.get(parentAbsoluteName);
	}


	/**
	 * This is only useful when we want to turn off debug messages for a short period of
	 * time, then turn them back on to the level they were previously at.
	 *
	 * Sets the new level without notifying listeners and returns the previous level.
	 */
	public Level getNSetDebugLevel(Level newLevel)
	{
		Level oldLevel = getDebugLevel();
		// Calls the logger directly, skipping the tree node's listener notification.
		getTreeNode().getLogger().setLevel(newLevel);
		return oldLevel;
	}

	/**
	 * Used to suppress the firing of a tag change event.
	 */
	public void setDebugLevelNoFire(Level level)
	{
		getTreeNode().getLogger().setLevel(level);
	}


	/**
	 * Returns the debug statement level assigned to this DebugTag.
	 */
	public Level getDebugLevel()
	{
		return getTreeNode().getDebugLevel();
	}


	/**
	 * Returns the debug statement level assigned to this DebugTag OR the level of
	 * this DebugTag's nearest ancestor DebugTag.
	 */
	public Level getInheritedDebugLevel()
	{
		return getTreeNode().getInheritedDebugLevel();
	}


	/**
	 * Changing the debug level of a DebugTag results in immediate notification of
	 * the tag's change to the listener framework.
	 *
	 * Set the new Level for this DebugTag.
	 */
	public synchronized void setDebugLevel(Level level)
	{
		if ( getTreeNode() == null )
		{
			// Only prints a diagnostic; the call below still throws NullPointerException.
			System.out.println("Null tree node for DebugTag " + getDescription() + "\n" + getDefinitionStackLine());
		}
		getTreeNode().setDebugLevel(level);
		_notifyListeners();
	}


	/**
	 * Get the stack line where this DebugTag was first defined.
	 */
	public String getDefinitionStackLine()
	{
		return _definitionStackLine;
	}



	/**
	 * Return a list of every place where this DebugTag was created or defined.
	 */
	public List getDefinitionStackLineList()
	{
		// A read-only view; it reflects later additions from _createDebugTag.
		return Collections.unmodifiableList(_definitionStackLineList);
	}

	/**
	 * Returns the description of the DebugTag assigned in the call to createDebugTag().
	 */
	public String getDescription()
	{
		return _description;
	}

	/**
	 * Get the DebugTag with the name parameter.
	 * Return value can be null if no tag of that name exists.
	 */
	public static DebugTag getDebugTag(String absoluteName)
	{
		if ( absoluteName == null )
		{
			return null;
		}

		return (DebugTag)getTagMap().get(absoluteName);
	}

	/**
	 * Return a collection of all known DebugTags
	 */
	public static Collection getDebugTags()
	{
		// A live view of the map values; iterating while tags are being created can throw
		// ConcurrentModificationException.
		return _tags.values();
	}

	private void _notifyListeners()
	{
		Iterator iter = _tagChangeListeners.iterator();

		while ( iter.hasNext() )
		{
			try
			{
				ChangeListener listener = (ChangeListener)iter.next();
				// The first listener that throws stops delivery, so later listeners are skipped.
				listener.stateChanged(new ChangeEvent(new Integer(3)));
			}
			catch( Exception ex )
			{
				return;
			}
		}
	}

	private static void _notifyStaticListeners()
	{
		Iterator iter = _staticTagChangeListeners.iterator();

		while ( iter.hasNext() )
		{
			try
			{
				ChangeListener listener = (ChangeListener)iter.next();
				// Same as the instance notifier: an exception stops delivery to the remaining
				// static listeners.
				listener.stateChanged(new ChangeEvent(new Integer(3)));
			}
			catch( Exception ex )
			{
				return;
			}
		}
	}

	/**
	 * Returns true if debug statements of the argument <code>Level</code> are
	 * enabled for this DebugTag, so callers can avoid building messages that
	 * would not be printed.
	 */
	public boolean isEnabledFor( Level level )
	{
		// Uses the logger's effective level, so a level inherited from an ancestor counts.
		return getTreeNode().getLogger().isEnabledFor(level);
	}


	/**
	 * Returns String representing important attributes of DebugTag
	 */
	public String toString()
	{
		StringBuffer sb = new StringBuffer(getClass().getName());

		sb.append(' ').append(getName());

		sb.append("  absoluteName: ").append(getAbsoluteName());
		sb.append("  level: ").append(getDebugLevel());
		sb.append("  inherited: ").append(getInheritedDebugLevel());

		sb.append("  parent: ");
		if ( getParent() == null )
			sb.append("none");
		else
			sb.append(getParent().getName());

		sb.append("  defined: ").append(_definitionStackLine);

		return sb.toString();
	}

	public static void main(String[] argv)
	{
		_testDebugTag();
	}

	/**
	 * Tests for methods:
	 *   createDebugTag
	 *   getDebugTags
	 */
	private static void _testDebugTag()
	{
		DebugTag tag = null;

		tag = createDebugTag("bang");
		DebugTag bangTag = tag;

		String s = "whiz.bang.foo";
		tag = createDebugTag(s);
		System.out.println("Returned tag: " + tag);

		tag = createDebugTag("bang", bangTag);
		System.out.println("Returned tag: " + tag);

		System.out.println("Existing DebugTags");
		Iterator iter = getDebugTags().iterator();
		while ( iter.hasNext() )
			System.out.println("Tag: " + iter.next());
	}

	/**
	 * Tests for methods:
	 *   getNamePath
	 *   addToTree
	 *   getSubTreeNodeList
	 */
	private static void _testDebugTagTreeNode()
	{
		String s1 = "client.foo.bar";
		String s2 = "client.blix";
		String s3 = "client.foo.fred.blix";

		System.out.println("name path for " + s1 + ": \n" +
				_stringArrayToString(DebugTagTreeNode.getNamePath(s1)));

		DebugTagTreeNode root = DebugTagTreeNode.createRoot(ROOT_NAME);
		DebugTagTreeNode.addToTree(s1, root);
		DebugTagTreeNode.addToTree(s2, root);
		DebugTagTreeNode.addToTree(s3, root);
		System.out.println("Tree: \n" + DebugTagTreeNode.debugTagTreeToString(root));

		System.out.println("Testing getSubTreeNodeList:");
		List nodeList = DebugTagTreeNode.getSubTreeNodeList(root);
		Iterator iterator = nodeList.iterator();
		while ( iterator.hasNext() )
		{
			DebugTagTreeNode debugTagTreeNode = (DebugTagTreeNode)iterator.next();
			System.out.println(debugTagTreeNode.getAbsoluteName());
		}
	}

	private static String _stringArrayToString(String[] strings)
	{
		StringBuffer sb = new StringBuffer();

		if ( strings.length == 0 )
		{
			sb.append("String Array is empty");
		}
		else
		{
			for ( int i=0; i<strings.length; i++ )
			{
				sb.append('\t').append(i).append(": ").append(strings[i]).append('\n');
			}
		}

		return sb.toString();
	}



	/**
	 * A node in a DebugTagTree.  Each node wraps the log4j Logger named by
	 * its absolute name.
	 */
	public static class DebugTagTreeNode implements TreeNode
	{

		//********************************************************************
		//
		// DebugTagTreeNode Members
		//

		private DebugTagTreeNode _parent = null;
		/**
		 * Stays null until the first child is added; the TreeNode methods below treat null as no
		 * children.
		 */
		private Vector _children = null;

		private Logger _logger;

		private List _nodeChangeListeners = new ArrayList();



		//***********************************
		//
		// Special Static Constructors
		//

		/**
		 * This particular DebugTagTreeNode has to be created special because it needs to
		 * be constructed before there is a DebugTag.ROOT value.
		 */
		public static DebugTagTreeNode createRoot( String rootName )
		{
			return new DebugTagTreeNode(rootName);
		}

		public Logger getLogger()
		{
			return _logger;
		}

		public String toString()
		{
			StringBuffer sb = new StringBuffer(getClass().getName());

			sb.append("name: ").append(getAbsoluteName()).append('\n');
			sb.append("level: ").append(getDebugLevel()).append('\n');
			sb.append("inherited level: ").append(getInheritedDebugLevel()).append('\n');
			sb.append("parent: ").append(_parent == null ? "null" : _parent.getName()).append('\n');
			sb.append("children: ").append(_children == null ? "null" : String.valueOf(_children.size())).append('\n');

			return sb.toString();
		}

		/**
		 * Adds the node for absoluteName, and any missing ancestors, to the tree under root.
		 */
		public static DebugTagTreeNode addToTree(String absoluteName, DebugTagTreeNode root)
		{
			// The whole absolute name is walked from root, so root must be the top node whose name
			// is the first component.
			_recursiveAddToTree(absoluteName, root);
			return root;
		}

		/**
		 * This method is the recursive helper method that is called when a string DebugTag
		 * name is added to the DebugTagTree.  This implementation will only add a tag if
		 * it has not been added yet.
		 *
		 * If a child of node matches the name at the next level
		 *     recurse into that child
		 * Else
		 *     insert a new child in sorted position and recurse into it
		 *     if there are still levels to add
		 *
		 */
		private static void _recursiveAddToTree(String absoluteName, DebugTagTreeNode node)
		{
			String[] namePath = getNamePath(absoluteName);

			String[] nodePath = getNamePath(node.getAbsoluteName());

			int level = nodePath.length;

			// This node already lies at the full depth of the name, so nothing is left to add.
			if ( namePath.length == level )
			{
				return;
			}

			int comparison = 0;
			DebugTagTreeNode child = null;
			int i = 0;
			for ( i=0; i<node.getChildCount(); i++ )
			{
				// Find a node to either:
				//   -add the new DebugTagTreeNode before
				//   -compare to
				child = (DebugTagTreeNode)node.getChildAt(i);

				String childName = child.getName();

				// Children are kept sorted by StringComparator; the scan stops at the first child
				// not less than the wanted name.
				comparison = StringComparator.getInstance().compare(childName, namePath[level]);

				if ( comparison < 0 )
				{
					continue;
				}
				else if ( comparison >= 0 )
				{
					break;
				}
			}

			// If the name exists, continue down that branch.
			if ( comparison == 0 && child != null )
			{
				_recursiveAddToTree(absoluteName, child);
			}
			else
			{
				// Handle the situation where the child is really new
				child = node._addChildAt(i, namePath, level);

				// Keep recursing if there are still levels to consider.
				if ( level + 1 < namePath.length )
				{
					_recursiveAddToTree(absoluteName, child);
				}
			}

			return;

		}  // private static void _recursiveAddToTree(String absoluteName, DebugTagTreeNode node)



		/**
		 * Get a list of this tree node and it's children, recursively
		 */
		static List getSubTreeNodeList(DebugTagTreeNode node)
		{
			List list = new ArrayList();
			_recursiveAddSubTreeNodesToList(node, list);
			return list;
		}

		private static void _recursiveAddSubTreeNodesToList(DebugTagTreeNode node, List list)
		{
			list.add(node);
			for ( int i=0; i<node.getChildCount(); i++ )
			{
				_recursiveAddSubTreeNodesToList((DebugTagTreeNode)node.getChildAt(i), list);
			}
		}

		/**
		 * Get a particular tree node from the DebugTagTree with absolute name matching
		 * the absoluteName parameter.
		 */
		static DebugTagTreeNode getDebugTagTreeNode(String absoluteName, DebugTagTreeNode root)
		{
			return _recursiveGetDebugTagTreeNode(getNamePath(absoluteName), root);
		}  // static DebugTagTreeNode getDebugTagTreeNode(String absoluteName, DebugTagTreeNode root)

		/**
		 * Determine whether or not the current node matches each level recursively.
		 *
		 * At the depth of namePath?
		 *  yes:
		 *      return current node if recursive sections match completely.
		 *      return null otherwise
		 *  no:
		 *      iterate over children, calling recursive on each the namePath for comparison
		 */
		private static DebugTagTreeNode _recursiveGetDebugTagTreeNode(String[] namePath, DebugTagTreeNode node)
		{
			int j;
			// At the same depth, check for equality
			String[] nodePath = getNamePath(node.getAbsoluteName());
			int len = nodePath.length;
			// Matching needs every component equal at the same depth, so only one branch can
			// match.
			if ( namePath.length == len )
			{
				for ( j=0; j<len; j++ )
				{
					if ( ! namePath[j].equals(nodePath[j]) )
					{
						return null;
					}
				}

				// All names match, hand the node back up.
				return node;
			}

			DebugTagTreeNode foundNode = null;

			// ONLY finds the first instance of a name.
			for ( int i=0; i<node.getChildCount(); i++ )
			{
				foundNode = _recursiveGetDebugTagTreeNode(namePath, (DebugTagTreeNode)node.getChildAt(i));
				if ( foundNode != null )
				{
					return foundNode;
				}
			}

			return null;

		} // end _recursiveGetDebugTagTreeNode


		//********************************************************************
		//
		// End Static API
		//

		private DebugTagTreeNode(String absoluteName)
		{
			// log4j keeps one Logger per name, so nodes with the same absolute name share level
			// state.
			_logger = Logger.getLogger(absoluteName);
		}


		public void addTagChangeListener(ChangeListener listener)
		{
			if ( _nodeChangeListeners == null )
			{
				_nodeChangeListeners = new ArrayList();
			}
			_nodeChangeListeners.add(listener);
		}

		private void _notifyListeners()
		{
			if ( _nodeChangeListeners == null )
			{
				return;
			}

			Iterator iter = _nodeChangeListeners.iterator();

			while ( iter.hasNext() )
			{
				try
				{
					ChangeListener listener = (ChangeListener)iter.next();
					listener.stateChanged(new ChangeEvent(this));
				}
				catch ( Exception ex )
				{
					return;
				}
			}
		}

		public int getChildCount()
		{
			if ( _children == null )
			{
				return 0;
			}
			return _children.size();
		}

		public Enumeration children()
		{
			if ( _children == null )
			{
				// Returns null rather than an empty enumeration; callers must check, as
				// _recursiveNodeToString does.
				return null;
			}
			return _children.elements();
		}

		public int getIndex(TreeNode node)
		{
			if ( _children == null )
			{
				return -1;
			}

			int index = 0;
			Enumeration elements = _children.elements();
			while ( elements.hasMoreElements() )
			{
				TreeNode child = (TreeNode)elements.nextElement();
				if ( child == node )
				{
					return index;
				}
				index++;
			}  // while ( elements.hasMoreElements() )

			return -1;
		}  // public int getIndex(TreeNode node)

		/**
		 * Returns the debug statement level assigned to this DebugTag OR the level of
		 * this DebugTag's nearest ancestor DebugTag.
		 */
		public Level getInheritedDebugLevel()
		{
			return _logger.getEffectiveLevel();
		}  // public Level getInheritedDebugLevel()

		/**
		 * Returns the debug statement level assigned to this DebugTag.
		 */
		public Level getDebugLevel()
		{
			return _logger.getLevel();
		}

		/**
		 * Changing the debug level of a DebugTag results in immediate notification of
		 * the tag's change to the listener framework.
		 *
		 * Set the new Level for this DebugTag.
		 */
		public synchronized void setDebugLevel(Level level)
		{
			_logger.setLevel(level);

			_notifyListeners();
		}  // public void setDebugLevel(Level level)

		public TreeNode getParent()
		{
			return _parent;
		}

		/**
		 * Returns true because every node can have children.
		 */
		public boolean getAllowsChildren()
		{
			return true;
		}

		public boolean isLeaf()
		{
			// True only before the first child is added.
			return _children == null;
		}

		public TreeNode getChildAt(int n)
		{
			if ( _children == null )
			{
				return null;
			}
			return (TreeNode)_children.get(n);
		}

		private DebugTagTreeNode _addChildAt(int i, String[] childNamePath, int depth)
		{
			if ( _children == null )
			{
				_children = new Vector();
			}

			String childName = _getAbsoluteName(childNamePath, depth);
			DebugTagTreeNode child = new DebugTagTreeNode(childName);
			_children.add(i, child);
			// Only a name of "Root" at this depth can trigger the message; it is logged but the
			// child is still added.
			if ( child.getAbsoluteName().equals(ROOT_NAME) )
			{
				Debug.println(Debug.INFORMATIONAL, DEFAULT_TAG,
						"How did we get here?");
			}
			child._parent = this;
			return child;
		}  // private _addChildAt(int i, String[] childNamePath, int depth)

		/**
		 * Returns the full path to this node, using NAME_SEPARATOR
		 * to divide the names of nodes.
		 */
		public String getAbsoluteName()
		{
			return _logger.getName();
		}

		/**
		 * Returns the full path to this node, using NAME_SEPARATOR to divide the names
		 * of nodes.  Excludes the name of the root node.
		 */
		public String getAbsoluteNameMinusRoot()
		{
			String s = getAbsoluteName();
			if ( s.length() == ROOT_NAME.length() )
			{
				return "";
			}
			// Assumes the name starts with ROOT_NAME plus a separator, e.g. "Root.a" gives "a".
			return s.substring(ROOT_NAME.length() + 1, s.length());
		}

		/**
		 * Returns this node's name without any path information.
		 * @return java.lang.String
		 */
		public String getName()
		{
			return getNameFromAbsoluteName(_logger.getName());
		}

		public static String getNameFromAbsoluteName(String absoluteName )
		{
			String s = absoluteName;

			int index = absoluteName.lastIndexOf(NAME_SEPARATOR);
			if ( index >= 0 )
			{
				s = s.substring(index+1, s.length());
			}

			return s;
		}

		/**
		 * Get the name part of the path specified by index.
		 */
		public String getNameComponent(int index)
		{
			String[] namePath = getNamePath(getAbsoluteName());
			if ( index >= namePath.length )
			{
				return null;
			}

			return namePath[ index ];
		}

		public static String getParentAbsoluteName( String childAbsoluteName )
		{
			String s = childAbsoluteName;

			int index = childAbsoluteName.lastIndexOf(NAME_SEPARATOR);
			if ( index >= 0 )
			{
				s = s.substring(0, index);
			}
			else
			{
				// A name with no separator has no parent, so null is returned.
				s = null;
			}

			return s;
		}

		/**
		 * This method creates an array of DebugTagTreeNodes representing
		 * the path from the root down to the node passed in.
		 */
		public static DebugTagTreeNode[] getAncestorTreePath(DebugTagTreeNode node)
		{
			List nodes = new ArrayList();
			nodes.add(node);

			while ( node.getParent() != null )
			{
				node = (DebugTagTreeNode)node.getParent();
				nodes.add(node);
			}

			int len = nodes.size();
			DebugTagTreeNode[] path = new DebugTagTreeNode[len];

			for ( int i=0; i<len; i++ )
			{
				// Reversed so index 0 is the root and the last entry is node itself.
				path[i] = (DebugTagTreeNode)nodes.get(len - i - 1);
			}

			return path;

		}  // public static DebugTagTreeNode[] getAncestorTreePath(DebugTagTreeNode node)


		/**
		 * Splits an absolute name into its names.  The last item on the namePath
		 * is the name of the DebugTag.
		 */
		public static String[] getNamePath(String absoluteName)
		{
			// Tokenize it
			StringTokenizer st = new StringTokenizer(absoluteName, NAME_SEPARATOR_STRING);
			List names = new ArrayList(st.countTokens());

			while ( st.hasMoreTokens() )
			{
				String token = st.nextToken();
				names.add(token);
			}
			return (String[])names.toArray(new String[names.size()]);
		}  // public static String[] getNamePath(String absoluteName)


		private static String _getAbsoluteName(String[] namePath, int depth)
		{
			// Bounds check
			if ( depth >= namePath.length )
			{
				// Builds the message from the full path; for an empty namePath this recursion uses
				// depth -1 and throws ArrayIndexOutOfBoundsException.
				throw new IllegalArgumentException(
						"Depth " + depth + " greater than name path length " +
						namePath.length + ": " +
						_getAbsoluteName(namePath, namePath.length-1));
			}

			StringBuffer sb = new StringBuffer();
			// Joins components 0 through depth, e.g. [Root, a, b] with depth 1 gives "Root.a".
			for ( int i=0; i<=depth; i++ )
			{
				sb.append(namePath[i]);
				if ( i < depth )
					sb.append(NAME_SEPARATOR);
			}

			return sb.toString();
		}  // private static String _getAbsoluteName(String[] namePath, int depth)


		/**
		 * Starting with the specified node traverse up to the root
		 */
		public static DebugTagTreeNode getRoot(DebugTagTreeNode node)
		{
			while ( node.getParent() != null )
			{
				node = (DebugTagTreeNode)node.getParent();
			}

			return node;

		}  // public static DebugTagTreeNode getRoot(DebugTagTreeNode node)


		/**
		 * Returns the whole tree containing node as an indented string.
		 */
		public static String debugTagTreeToString(DebugTagTreeNode node)
		{
			DebugTagTreeNode root = getRoot(node);

			return _recursiveNodeToString(root, 0);

		}  // public static String debugTagTreeToString(DebugTagTreeNode node)


		/**
		 * Appends the name of node, indented by level, and then calls itself on
		 * all children of node with the next level.
		 */
		private static String _recursiveNodeToString(DebugTagTreeNode node, int level)
		{
			if ( node == null )
			{
				return null;
			}

			StringBuffer sb = new StringBuffer();

			if ( node.getParent() == null )
			{
				sb.append(_indent(level)).append(ROOT_NAME);
			}
			else
			{
				sb.append(_indent(level)).append(node.getAbsoluteName());
			}
			sb.append('\n');

			Enumeration children = node.children();
			if ( children == null )
			{
				return sb.toString();
			}

			while ( children.hasMoreElements() )
			{
				String s = _recursiveNodeToString((DebugTagTreeNode)children.nextElement(), level+1);
				if ( s != null )
				{
					sb.append(s);
				}
			}

			return sb.toString();

		}  // private static String _recursiveNodeToString(DebugTagTreeNode node, int level)


		private static String _indent(int level)
		{
			StringBuffer sb = new StringBuffer();

			for ( int i=0; i<level; i++ )
			{
				sb.append("+--");
			}

			return sb.toString();
		}

	}  // public static class DebugTagTreeNode implements TreeNode


}
