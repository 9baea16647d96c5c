/*
 * Opens a window that shows one object as a tree of its object-valued members on the left and a
 * table of its primitive members on the right. Each tree node loads its children only when it is
 * first expanded. Selecting a node builds a new ReflectTableModel for that node's object and swaps
 * it into the table.
 */
package com.obroren.common.gui.reflect;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTree;
import javax.swing.event.TreeExpansionEvent;
import javax.swing.event.TreeExpansionListener;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;
import javax.swing.tree.TreeSelectionModel;

/**
 * This class is a reflection-based debugger written in swing. It takes in an
 * object and display its members and values. Members can be primitive types or
 * complex objects. User can navigate into members that are complex objects.
 */
public class ReflectDebugger extends JFrame {
	/**
	 * The inspected object, used both as the root of the tree and for the first table model.
	 */
	Object object;
	JPanel treePanel = null;
	JPanel tablePanel = null;

	ReflectNode top = null;
	JTree tree = null;
	DefaultTreeModel treeModel = null;
	JTable table = null;

	public ReflectDebugger(Object object) {
		super("Reflection Debugger");
		this.object = object;
		init();
	}

	private void initTree() {
		top = new ReflectNode("Root", object);
		treeModel = new DefaultTreeModel(top);
		tree = new JTree(treeModel);

		treePanel = new JPanel(new BorderLayout());
		JScrollPane scrollPane = new JScrollPane(tree);
		treePanel.add(scrollPane);

		// Single selection keeps exactly one object behind the table at a time.
		tree.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.addTreeSelectionListener(new TreeSelectionListener() {
			public void valueChanged(TreeSelectionEvent evt) {
				TreePath treePath = evt.getNewLeadSelectionPath();

				// The new lead path is null when the selection is cleared, and the table then
				// keeps its previous model.
				if (treePath != null) {
					ReflectNode reflectNode = (ReflectNode) treePath
							.getLastPathComponent();
					ReflectTableModel tableModel = new ReflectTableModel(
							reflectNode.getUserObject());
					table.setModel(tableModel);
				}
			}
		});
		// The root is explored eagerly so its children are visible at start. nodeStructureChanged
		// is needed because the children were added after the model was built.
		top.explore();
		treeModel.nodeStructureChanged(top);

		tree.addTreeExpansionListener(new TreeExpansionListener() {
			// Lazy traversal of tree, expand tree node and generate children
			// upon expansion.
			public void treeExpanded(TreeExpansionEvent evt) {
				TreePath treePath = evt.getPath();
				ReflectNode reflectNode = (ReflectNode) treePath
						.getLastPathComponent();
				// Without this guard, expanding a node a second time would ask the model to
				// rebuild a subtree that has not changed.
				if (!reflectNode.isExplored()) {
					reflectNode.explore();
					treeModel.nodeStructureChanged(reflectNode);
				}
			}

			public void treeCollapsed(TreeExpansionEvent evt) {
				// ignore
			}
		});
	}

	private void initTable() {
		ReflectTableModel tableModel = new ReflectTableModel(object);
		table = new JTable(tableModel);

		tablePanel = new JPanel(new BorderLayout());
		JScrollPane scrollPane = new JScrollPane(table);
		tablePanel.add(scrollPane);
	}

	/**
	 * initTable must run before setSelectionRow, because the selection listener calls
	 * table.setModel and table is null until initTable sets it.
	 */
	private void init() {
		initTree();
		initTable();

		// select to the root node.
		tree.setSelectionRow(0);

		JPanel content = new JPanel(new BorderLayout());

		// configure split pane
		JSplitPane splitPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT,
				treePanel, tablePanel);
		splitPane.setContinuousLayout(true);
		splitPane.setOneTouchExpandable(true);
		// Gives the tree 400 pixels of the 900-pixel-wide frame.
		splitPane.setDividerLocation(400);

		content.add(splitPane, BorderLayout.CENTER);

		setContentPane(content);
		setBounds(100, 100, 900, 600);
		// Closing disposes only this window and leaves the application running.
		setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
	}
}
