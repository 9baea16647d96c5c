/*
 * Builds the three-level tree shown by the VMParameter browser: a root over one node per category,
 * each over one leaf per parameter, all created eagerly from a category-collated map when the root
 * is constructed. Every level implements INode, which the tree table model calls for child
 * navigation and per-column cell values. The leaf maps its columns to parameter properties, and
 * its column 1 wraps the parameter in a ParameterValue that the browser's renderer formats through
 * the shared value-to-text helper.
 */
package com.obroren.efcm.gui.dialog.vmparameter;

import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;
import com.obroren.efcm.util.VMParameters;

import java.util.List;
import java.util.Map;

class VMParameterNodes {

	// This file defines the classes below, the main data structure for the
	// VMParameter Browser dialog:
	// RootNode, CategoryNode, VMParameterNode

	interface INode {
		public int getChildCount();

		public INode getChild(int i);

		public Object getValueAt(int column);

		public INode getParent();
	}

	private VMParameterNodes() {
	}

	static class RootNode implements INode {
		/**
		 * Filled once in the constructor and never changed, so the counts in the labels are fixed
		 * at construction while parameter values are read live.
		 */
		private INode[] _children = null;
		/** Total number of VMParameters */
		private int _totalParameterCount;

		RootNode(Map mapByCategory) {

			// The total comes from VMParameters and is kept apart from the child count so the
			// label can show both, for example "VMParameters   (4 Cat  37 Params)".
			_totalParameterCount = VMParameters.getVMParameterCountInCollatedMap(mapByCategory);
			List categories = VMParameters.getCategoriesFromCollatedMap(mapByCategory);

			// Child order follows the order of the category list VMParameters returns.
			_children = new INode[categories.size()];
			for (int i = 0; i < _children.length; i++) {
				String category = (String) categories.get(i);
				_children[i] = new CategoryNode(category, mapByCategory, this);
			}
		}

		/**
		 * Grouping rows carry text only in column 0; every other column, including the Value
		 * column, gets null.
		 */
		public Object getValueAt(int column) {
			// return name for first col and null for the others
			if (column == NAME_COLUMN) {
				return toString();
			}
			return null;
		}

		public int getChildCount() {
			return _children.length;
		}

		public INode getChild(int i) {
			return _children[i];
		}

		public INode getParent() {
			// Returning null marks this node as the top of the tree.
			return null;
		}

		public String toString() {
			StringBuffer sb = new StringBuffer("VMParameters   (");
			sb.append(this.getChildCount()).append(" Cat  ");
			sb.append(_totalParameterCount).append(" Params)");
			return sb.toString();
		}
		
	}

	static class CategoryNode implements INode {
		private String _category = null;
		private INode[] _children = null;
		private INode _parent = null;
		
		CategoryNode(String category, Map mapByCategory, INode parent) {
			
			_category = category;
			_parent = parent;
			
			// Each category name must map to a List of VMParameter objects; a missing key leaves l
			// null and the size() call fails.
			List l = (List) mapByCategory.get(category);
			_children = new INode[l.size()];
			Debug.println(Debug.INFORMATIONAL, _TAG, "Creating CategoryNode child list of size "+l.size());
			for (int i = 0; i < l.size(); i++) {
				VMParameters.VMParameter vmParameter = (VMParameters.VMParameter)l.get(i);
				_children[i] = new VMParameterNode(vmParameter, this);
				Debug.println(Debug.INFORMATIONAL, _TAG, "Creating VMParameterNode for "+vmParameter);
			}
			
		}

		public int getChildCount() {
			return _children.length;
		}

		public INode getChild(int i) {
			return _children[i];
		}

		public INode getParent() {
			return _parent;
		}


		public Object getValueAt(int column) {
			// return name for first col and null for the others
			if (column == NAME_COLUMN) {
				return toString();
			}
			return null;
		}
		
		public String toString() {
			return _category + "    (" + getChildCount() + " parameters)";
		}
	}

	static class VMParameterNode implements INode {
		
		// Addt'l columns include
		
		// Value, Type, Description 
		
		// Config file, properties, command line 
		
		// min, max, fault
		
		
		// TODO: Get from model instead?
		static int COLUMN_COUNT = 10;
		/**
		 * Cell values are read from this object on each getValueAt call, so they reflect its
		 * current state.
		 */
		private VMParameters.VMParameter _vmParameter = null;
		private INode _parent = null;
		
		VMParameterNode(VMParameters.VMParameter vmParameter, INode parent) {
			_vmParameter = vmParameter;
			_parent = parent;
		}

		/**
		 * Zero children makes every parameter row a leaf.
		 */
		public int getChildCount() {
			return 0;
		}

		/** Should never be called, since there are no children */
		public INode getChild(int i) {
			return null;
		}

		public Object getValueAt(int column) {
			if (column == NAME_COLUMN) {
				return toString();
			}
			if (column == 1) {
				// A new wrapper is made on each call; its class matches the one the model reports
				// for column 1, which routes it to the browser's value renderer.
				return new ParameterValue(_vmParameter);
			}
			if (column == 2) {
				// Value classes are compared by identity; a null class is labelled Existence, and
				// any other class is shown with its name.
				if (_vmParameter.getValueClass() == String.class) {
					return "String";
				}
				if (_vmParameter.getValueClass() == Integer.class) {
					return "Integer";
				}
				if (_vmParameter.getValueClass() == Long.class) {
					return "Long";
				}
				if( _vmParameter.getValueClass() == Boolean.class) {
					return "Boolean";
				}
				if (_vmParameter.getValueClass() == null) {
					return "Existence";
				}
				return "Unsupported class: " + _vmParameter.getValueClass();
			}
			if (column == 3) {
				return _vmParameter.getDescription();
			}
			// Creation Line
			if (column == 4) {
				return _vmParameter.getCreationLine();
			}
			// min
			if (column == 5) {
				// Min and max appear only for Integer parameters; other types, Long included,
				// leave these cells null.
				return _vmParameter.getValueClass() == Integer.class
				? String.valueOf(_vmParameter.getMinValue())
				: null;
			}
			// max
			if (column == 6) {
				return _vmParameter.getValueClass() == Integer.class
				? String.valueOf(_vmParameter.getMaxValue())
				: null;
			}
			// Fault
			if (column == 7) {
				return _vmParameter.getFault();
			}
			
			// props
			if (column == 8) {
				// Unset parameters show an empty string, so "false" appears only for parameters
				// that are set.
				if( ! _vmParameter.isSet()) return "";
				return String.valueOf(_vmParameter.isConfigFileParameter());
			}
			// cmd line
			if (column == 9) {
				if( ! _vmParameter.isSet()) return "";
				return String.valueOf(_vmParameter.isCommandLineParameter());
			}
			
			// Return null for the remaining columns
			return null;
				
		}

		public INode getParent() {
			return _parent;
		}
		
		public String toString() {
			return _vmParameter.getParameter();
		}
	}
	
	private static String _getVMParameterValue(VMParameters.VMParameter vmParameter)
	{
		// Missing and blank values get separate markers: null gives "[unset]" and "   " trims to
		// empty and gives "[empty]"; the trim only feeds this test, so an Integer value " 42 " is
		// returned untrimmed as " 42 ".
		String s = vmParameter.getStringValue();
		if (s == null) {
			return "[unset]";
		}
		s = s.trim();
		if (s.length() == 0) {
			return "[empty]";
		}
		StringBuffer sb = new StringBuffer();
		if (vmParameter.getValueClass() == Boolean.class) {
			// Boolean parameters are read again through getBooleanValue, and a null result is
			// passed on as null.
			Boolean b = vmParameter.getBooleanValue();
			if( null == b) return null;
			return b.toString();
		}
		if (vmParameter.getValueClass() == Integer.class) {
			return vmParameter.getStringValue();
		} else if (vmParameter.getValueClass() == String.class) {
			return vmParameter.getStringValue();
		} else if (vmParameter.getValueClass() == null) {
			return vmParameter.getStringValue();
		} else {
			// Any other value class, Long included, yields a marker naming that class.
			return "<UNKNOWN VALUE CLASS: "+vmParameter.getValueClass() +">";
		}
	}

	static class ParameterValue {
		private VMParameters.VMParameter _vmParameter = null;

		ParameterValue(VMParameters.VMParameter vmParameter) {
			_vmParameter = vmParameter;
		}

		VMParameters.VMParameter getVMParameter() {
			return _vmParameter;
		}

		/**
		 * Recomputed on every call, so the text follows later changes to the parameter.
		 */
		String getStringValue() {
			return _getVMParameterValue(getVMParameter());
		}
		
	}


	/**
	 * Index of the tree column, shared by the nodes and the model.
	 */
	public static final int NAME_COLUMN = 0;

	/**
	 * Although declared after the node classes, this static field is set when VMParameterNodes is
	 * initialized, which happens before any CategoryNode constructor logs through it.
	 */
	private static final DebugTag _TAG = DebugTag.createDebugTag("VMParameterBrowser",
			"Messages from VMParameter tree data structure");

}
