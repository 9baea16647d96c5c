package com.obroren.efcm.gui.dialog.vmparameter;

import com.obroren.efcm.gui.treetable.AbstractTreeTableModel;
import com.obroren.efcm.gui.treetable.TreeTableModel;

import java.util.Map;

import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * The model for the JTreeTable
 */

class VMParameterTreeTableModel extends AbstractTreeTableModel {

	//	 the root of the tree
	private VMParameterNodes.RootNode _root = null;

	/**
	 * This model keeps its own listener list; listeners registered here receive only events fired
	 * through support.
	 */
	private TreeModelSupport support = new TreeModelSupport();

	/**
	 * @param mapByCategory VMParameters collated by category
	 */
	VMParameterTreeTableModel(Map mapByCategory) {
        // TODO: Build a map of category -> List(Param) once!
		super(new VMParameterNodes.RootNode(mapByCategory));
		// The root is the RootNode built in the super call, cast back for typed access.
		_root = (VMParameterNodes.RootNode) getRoot();
		support.fireTreeStructureChanged(new TreeModelEvent(this, new Object[] {_root}));
	}

//	 TreeModelListener impl
	public void addTreeModelListener(TreeModelListener l) {
		// Registrations go to support rather than to the base class.
		support.addTreeModelListener(l);
	}

	/**
	 * This can just ask any node for its child
	 * 
	 * @param node
	 * @param i
	 */
	protected Object baseGetChild(Object node, int i) {
		// Works for every node type; leaf nodes return null for any index.
		return ((VMParameterNodes.INode) node).getChild(i);
	}
	
	/**
	 * This can just ask any node for its child count
	 * 
	 * @param node
	 */
	protected int baseGetChildCount(Object node) {
		return ((VMParameterNodes.INode) node).getChildCount();
	}


	public int getColumnCount() {
		// The count comes from the leaf node class and must equal the length of the browser's
		// width arrays and the names below.
		return VMParameterNodes.VMParameterNode.COLUMN_COUNT;
	}

	public String getColumnName(int column) {
		//		 return the right string for each column
		if (column == VMParameterNodes.NAME_COLUMN) {
			return "Parameter";
		}
		
		if (column == 1) {
			return "Value";
		}
		
		if (column == 2) {
			return "Type";
		}
		
		if (column == 3) {
			return "Description";
		}
		
		if (column == 4) {
			return "Creation Line";
		}
		
		if (column == 5) {
			return "Min Value";
		}
		
		if (column == 6) {
			return "Max Value";
		}
		
		if (column == 7) {
			return "Fault";
		}

		if (column == 8) {
			return "properties";
		}
		
		if (column == 9) {
			return "command line";
		}
		
			return null;
		}
	

	public Class getColumnClass(int column) {
		if (column == VMParameterNodes.NAME_COLUMN) {
			// TreeTableModel.class marks the column that JTreeTable draws as the tree.
			return TreeTableModel.class;
		}
		
		// Column 1 has the value
		if (column == 1) {
			return VMParameterNodes.ParameterValue.class;
		}

		// Return String for the other columns
		return String.class;
	}

	public Object getValueAt(Object node, int column) {
		return ((VMParameterNodes.INode) node).getValueAt(column);
	}


	/**
	 * Only the tree column is editable
	 */
	public boolean isCellEditable(Object node, int column) {
		// Only the tree column reports editable, so clicks there reach the tree for expanding and
		// collapsing. setValueAt ignores any edit.
		return (column == 0);
	}

	/**
	 * Not implemented
	 */
	public void setValueAt(Object aValue, Object node, int column) {
	}
}
