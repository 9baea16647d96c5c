/*
 * Shows a host's adapters as a flat tree on the left of a split pane, with an adapter
 * configuration panel on the right. Selecting another adapter first offers to save any pending
 * edits in the current panel. If saving fails, the tree selection is put back. Otherwise the right
 * panel is replaced by one built for the newly selected adapter. The saveFailed flag carries the
 * save result from saveCurrentHBAPanel back to valueChanged, so it is reset before each save.
 */
package com.obroren.hba.gui.host;

import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.tree.BTree;
import com.obroren.hba.exception.WrongPortParametersException;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.CardTypeIconRenderer;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.hbaadapter.ConfigureHBAPanel;
import com.obroren.hba.gui.hbaadapter.ConfigurePortsPanel;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeSelectionModel;

public class HostConfigureParametersPanel extends BPanel implements TreeSelectionListener {
    private static final long serialVersionUID = 1L;
    private BTree tree = new BTree();
    private HostVO host;
    private ConfigureHBAPanel hbaPanel;
    private JSplitPane splitPane;
    /**
     * Set by saveCurrentHBAPanel when updateHbaAndPorts throws; valueChanged clears it before each
     * save and reads it right after.
     */
    private boolean saveFailed;

    public HostConfigureParametersPanel(HostVO host) {
        this.host = host;
        setLayout(new BorderLayout());
        HbaVO[] list = this.host.getHbaList();

        DefaultMutableTreeNode rootNode = new DefaultMutableTreeNode();
        DefaultTreeModel treeModel = new DefaultTreeModel(rootNode);
        JScrollPane scrollPane = new JScrollPane();

        scrollPane.getViewport().add(tree);

        splitPane = new JSplitPane();
        splitPane.setDividerLocation(100);
        splitPane.setDividerSize(5);
        splitPane.setLeftComponent(scrollPane);

        // With no adapters the constructor stops here, so the split pane is never added and
        // hbaPanel stays null.
        if (list.length < 1)
            return;

        for (HbaVO hba : list) {
            DefaultMutableTreeNode hbaNode = new DefaultMutableTreeNode(hba);
            rootNode.insert(hbaNode, rootNode.getChildCount());
        }

        CardTypeIconRenderer renderer = new CardTypeIconRenderer();
        tree.setCellRenderer(renderer);

        // The first adapter is shown on the right before any selection happens, which lets the
        // initial selection below be recognised as unchanged.
        hbaPanel = new ConfigureHBAPanel(GuiInfoCache.getInstance().getHostReq(), GuiInfoCache.getInstance().getHost()
                .getHostData(), list[0]);
        splitPane.setRightComponent(hbaPanel);
        splitPane.setDividerSize(2);
        add(splitPane);

        tree.setModel(treeModel);
        tree.getSelectionModel().setSelectionMode(TreeSelectionModel.SINGLE_TREE_SELECTION);
        tree.addTreeSelectionListener(this);
        int depth = rootNode.getDepth();
        tree.setRootVisible(false);
        tree.expandRow(depth);
        // The listener is already registered, so this selection calls valueChanged; because
        // hbaPanel already holds list[0], isSameHbaSelected returns true and nothing is saved or
        // rebuilt.
        tree.setSelectionRow(0);
    }

    @Override
    public void valueChanged(TreeSelectionEvent e) {
        DefaultMutableTreeNode node = (DefaultMutableTreeNode) tree.getLastSelectedPathComponent();
        if (node == null) {
            return;
        }
        HbaVO hba = (HbaVO) node.getUserObject();

        // Reselecting the adapter already shown does nothing. This check also stops the selection
        // reset below from looping, because the old path leads back to the adapter still held by
        // hbaPanel.
        if (isSameHbaSelected(hba)) {
            return;
        }

        saveFailed = false;
        saveCurrentHBAPanel();
        if (saveFailed) {
            // Putting back the previous selection fires valueChanged again, and that call returns
            // at the same-adapter check.
            tree.setSelectionPath(e.getOldLeadSelectionPath());
            return;
        }

        if (splitPane != null) {
            java.awt.Component rightComponent = splitPane.getRightComponent();
            if (rightComponent != null) {
                splitPane.remove(rightComponent);
            }
            // A fresh panel is built for each newly selected adapter rather than reusing the
            // previous one.
            hbaPanel = new ConfigureHBAPanel(GuiInfoCache.getInstance().getHostReq(), GuiInfoCache.getInstance()
                    .getHost().getHostData(), hba);
            splitPane.setRightComponent(hbaPanel);
        }

        hbaPanel.setHba(hba);
    }

    /**
     * Asks only when the adapter or its port panel reports a change. Answering no discards the
     * edits, and a failed update is reported and keeps the current panel.
     */
    private void saveCurrentHBAPanel() {
        // Edits in either the adapter panel or its nested port panel trigger the prompt; with no
        // edits nothing is asked and saveFailed stays false.
        if (hbaPanel.isChanged() || hbaPanel.getPortPanel().getPortPanel().isChanged()) {
            String message = null;
            message = ResourceManager.getString("text.message.HostConfParamtersPanel");
            if (JOptionPane.showConfirmDialog(HBAApplication.getMainFrame(), message, HBAGuiUtil.getTitleMessage(),
                    JOptionPane.YES_NO_OPTION) == JOptionPane.YES_OPTION) {
                try {
                    hbaPanel.updateHbaAndPorts();
                }
                catch (WrongPortParametersException ex) {
                    // Messages have been displayed already
                    saveFailed = true;
                    return;
                }
                catch (Exception ex) {
                    JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ex.getLocalizedMessage(),
                            HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                    saveFailed = true;
                    return;
                }
            }

        }
    }

    /**
     * Compares by the WWN of the adapter data, so two HbaVO objects with the same WWN count as the
     * same adapter.
     */
    boolean isSameHbaSelected(HbaVO hba) {
        HbaVO previousHba = hbaPanel.getHba();
        return previousHba.getHbaData().getWwn().equals(hba.getHbaData().getWwn());

    }

    public ConfigurePortsPanel getPortPanel() {
        return hbaPanel.getPortPanel();
    }

    public ConfigureHBAPanel getHbaPanel() {
        return hbaPanel;
    }
}
