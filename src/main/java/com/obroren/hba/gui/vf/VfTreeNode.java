/*
 * Tree node for one virtual fabric, with NPIV children, a label that follows the display option
 * and an icon that marks a removed VF. Label, icon and the VF reference are all fixed at
 * construction, so a refresh builds a new node instead of changing this one. Children come lazily
 * from createChildren, the detail view is created on the first getView, and cleanUp cleans loaded
 * children before the node itself.
 */
package com.obroren.hba.gui.vf;

import com.obroren.efcm.gui.CornerOverlayIcon;
import com.obroren.efcm.gui.navigator.IExplorerView;
import com.obroren.efcm.gui.navigator.TreeNavigatorNode;
import com.obroren.hba.exception.NoImageAvailableException;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.ImageManager;
import com.obroren.hba.gui.npiv.NpivTreeNode;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.VirtualFabricVO;

import java.awt.Dimension;
import java.awt.FlowLayout;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

public class VfTreeNode extends TreeNavigatorNode {

    private VirtualFabricVO vf;
    private String _displayText;

    public VfTreeNode(VirtualFabricVO vf, Icon icon) {
        // The label given here is only temporary, because the final setText below overwrites it.
        super("VF " + vf.getVfData().getFabricWwn(), icon, vf, null);
        if (vf.getVfData().getFabricWwn() == null) {
            this.setText("VF " + vf.getVfData().getVfID());
        }
        // When an image is missing, the icon passed to the constructor stays in place.
        try {
            icon = ImageManager.getIcon("com/obroren/hba/resources/fabric.gif");
            Icon cornerIcon = ImageManager
                    .getIcon("com/obroren/hba/resources/V_icon_9x9.gif");
            icon = new CornerOverlayIcon(icon, cornerIcon,
                    1);

            // operation state 2: the VF no longer exists
            if (vf.getVfData().getOperationState() == 2) {
                cornerIcon = ImageManager.getIcon("com/obroren/resources/failed_9x9.gif");
                icon = new CornerOverlayIcon(icon, cornerIcon);
            }
            super.setIcon(icon);
        } catch (NoImageAvailableException e) {
            Logger.getLogger(getClass()).error(
                    "image icon not found for VF");
        }
        this.vf = vf;
        _displayText =  vf.getVfData().getFabricWwn();
        // In "Name" display mode, a non-empty VF name replaces the fabric WWN; otherwise the
        // fabric WWN is shown.
        if ("Name".equals(GuiInfoCache.getInstance()
                .getDisplayOption())) {
            String name = vf.getVfData().getVfName();
            if (name != null && !name.equals(""))
                _displayText = name;

        }
        setText(_displayText);
    }

    /**
     * The menu is built for this node by the application's shared menu builder.
     */
    public JPopupMenu getPopupMenu() {
        return HBAApplication.getHCMMenuBuilder().getPopupMenu(this);
    }

    private void refresh() {
        IExplorerView view = super.getView();
        if (view == null) {
            view = new VfContextView(vf);
            setView(view);
        }
        view.update(null);
    }

    /**
     * The NPIV list decides this before any children are loaded, so the tree shows an expand
     * handle only for VFs with NPIVs.
     */
    public boolean isLeaf() {
        NpivVO[] list = vf.getNpivList();
        if (list != null && list.length > 0)
            return false;
        return true;
    }

    protected void createChildren() {
        NpivVO npivs[] = vf.getNpivList();
        if (npivs != null) {
            try {
                // Null entries and entries without data are skipped; an exception stops the loop,
                // and any nodes already added stay.
                for (NpivVO npiv : npivs) {
                    if (npiv != null && npiv.getNpivData() != null)
                        this.add(new NpivTreeNode(npiv, null));
                }
            } catch (Exception e) {
                Logger.getLogger(getClass()).error(
                        "Failed to build npiv tree node.", e);
            }
        }

    }

    /**
     * The view is created on the first request and reused after that.
     */
    public IExplorerView getView() {
        IExplorerView view = super.getView();
        if (view == null)
            super.setView(new VfContextView(vf));
        return super.getView();
    }

    public void cleanUp()
    {
        // Unloaded children don't exist yet, so only loaded ones need cleanup before the
        // superclass cleanup.
        if (isChildrenLoaded()) 
        {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++)
            {
                ((TreeNavigatorNode) getChildAt(i)).cleanUp();
            }
        }
        super.cleanUp();
    }
    
    /**
     * Builds a left-aligned label and a 150×20 text field whose editability the caller chooses.
     */
    protected JPanel createNameValuePanel(String name, String value,
            boolean editable) {
        JPanel panel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel.add(new JLabel(name));
        JTextField tf = new JTextField();
        tf.setEditable(editable);
        tf.setPreferredSize(new Dimension(150,20));
        tf.setText(value);
        panel.add(tf);
        return panel;
    }

    public VirtualFabricVO getVf() {
        return vf;
    }

    /**
     * Returns the same label chosen in the constructor, so text taken through toString matches the
     * tree.
     */
    public String toString() {
        return _displayText;
    }
}
