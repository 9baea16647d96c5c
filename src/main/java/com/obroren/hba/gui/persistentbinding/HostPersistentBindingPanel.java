/*
 * Shows a split pane with a tree of a host's HBAs on the left and a PersistentBindingTreePanel on
 * the right. The right panel is built once, for the first HBA, and then reused: selecting another
 * HBA passes it to setHba instead of building a new panel. With no HBAs the constructor returns
 * before adding anything, so the panel stays empty and getHbaPanel returns null.
 */
package com.obroren.hba.gui.persistentbinding;

import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.tree.BTree;
import com.obroren.hba.gui.common.CardTypeIconRenderer;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class HostPersistentBindingPanel extends BPanel implements
		TreeSelectionListener {
	private static final long serialVersionUID = 1L;
	private final BTree tree = new BTree();
	private PersistentBindingTreePanel hbaPanel;

	/**
	 * @param host
	 */
	public HostPersistentBindingPanel(HostVO host) {
		setLayout(new BorderLayout());
		HbaVO[] list;
		list = host.getHbaList();
		DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();
		DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);
		JScrollPane scrollPane = new JScrollPane();
		scrollPane.getViewport().add(tree);
		JSplitPane splitPane = new JSplitPane();
		splitPane.setDividerLocation(100);
		splitPane.setDividerSize(5);
		splitPane.setLeftComponent(scrollPane);
		// Returning here means the split pane is never added and hbaPanel stays null.
		if (list.length < 1)
			return;
		for (HbaVO hba : list) {
			DefaultMutableTreeNode hbaNode = new DefaultMutableTreeNode(hba);
			rootNode.insert(hbaNode, rootNode.getChildCount());
		}
		CardTypeIconRenderer renderer = new CardTypeIconRenderer();
		tree.setCellRenderer(renderer);
		// The panel starts on the first HBA. The listener is registered before setSelectionRow(0),
		// so selecting that row calls valueChanged, which passes the same HBA to setHba again.
		hbaPanel = new PersistentBindingTreePanel(list[0]);
		splitPane.setRightComponent(hbaPanel);
		splitPane.setDividerSize(2);
		add(splitPane);
		tree.setModel(treeModel);
		tree.getSelectionModel().setSelectionMode(
				TreeSelectionModel.SINGLE_TREE_SELECTION);
		tree.addTreeSelectionListener(this);
		int depth = rootNode.getDepth();
		// With the root hidden, each HBA appears as a top-level row, and row 0 is the first HBA.
		tree.setRootVisible(false);
		tree.expandRow(depth);
		tree.setSelectionRow(0);
	}

	/**
	 * Shows the bindings of the selected HBA.
	 * 
	 * @param e
	 */
	public void valueChanged(TreeSelectionEvent e) {
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree
				.getLastSelectedPathComponent();
		// The selected node is null when the selection is cleared, so nothing is passed on.
		if (node == null)
			return;
		HbaVO hba = (HbaVO) node.getUserObject();
		hbaPanel.setHba(hba);
	}

	public PersistentBindingTreePanel getHbaPanel() {
		return hbaPanel;
	}

}
