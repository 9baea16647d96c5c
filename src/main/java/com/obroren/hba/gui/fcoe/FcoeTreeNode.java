/*
 * Represents one FCoE port as a node in the product navigator tree, whose children are NPIV nodes
 * matched by port WWN. The label follows the cache's display option when the node is built and
 * again on each displayOptionChanged callback; the node registers itself for that callback, and
 * cleanUp removes the registration. The details view is an FcoeContextView made lazily by getView
 * or refresh. update(FcoeVO) is the main refresh path: it removes the node when given null, and
 * otherwise pushes the new data to the view, redraws the icon and reconciles the children.
 */
package com.obroren.hba.gui.fcoe;

import com.obroren.efcm.gui.CornerOverlayIcon;
import com.obroren.efcm.gui.navigator.IExplorerView;
import com.obroren.efcm.gui.navigator.NavigatorEvent;
import com.obroren.efcm.gui.navigator.TreeNavigatorNode;
import com.obroren.hba.exception.NoImageAvailableException;
import com.obroren.hba.gui.DisplayOptionChangeListener;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.ImageManager;
import com.obroren.hba.gui.npiv.NpivTreeNode;
import com.obroren.hba.gui.treeNavigator.ProductTree;
import com.obroren.hba.valueobj.FcoeVO;
import com.obroren.hba.valueobj.NpivVO;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

import org.apache.log4j.Logger;

/**
 * This class represents an FCoE port in the tree navigator.
 * 
 */
public class FcoeTreeNode extends TreeNavigatorNode implements DisplayOptionChangeListener {

    private static final long serialVersionUID = 1L;
    /**
     * The current label, also returned by toString.
     */
    private String _displayText;
    private FcoeVO fcoe;
    private static final String PORT_STATE_UNKNOWN = "Unknown";
    private static final String PORT_STATE_LINKDOWN = "Linkdown";
    private static final String PORT_STATE_DISABLED = "Disabled";
    private static final String PORT_STATE_IOCDISABLED = "IOC Disabled";

    /**
     * Creates the tree node for a FCoE port and sets its text from the
     * current display option.
     * 
     */
    public FcoeTreeNode(FcoeVO fcoe, Icon ic) {
        // The symbolic name is only the first label; setText replaces it further down.
        super(fcoe.getFcoeDO().getFcoePortData().getSymbolicName(), ic, ic, null);
        this.fcoe = fcoe;

        // A caller-supplied icon is used as given; only a null icon triggers the state-based icon.
        if (ic == null) {
            handleIcon();
        }

        // An unrecognized option keeps "FCoE". Any blank choice falls back to the WWN: for
        // example, "Hardware Path" with an empty path shows the port WWN.
        _displayText = "FCoE";
        if ("Name".equals(GuiInfoCache.getInstance().getDisplayOption())) {
            _displayText = "FCoE";
        } else if ("WWN".equals(GuiInfoCache.getInstance().getDisplayOption())) {
            _displayText = fcoe.getFcoeDO().getFcoePortData().getFcoePortWwn();
        } else if ("Hardware Path".equals(GuiInfoCache.getInstance().getDisplayOption())) {
            _displayText = fcoe.getFcoeDO().getFcoePortData().getHardwarePath();
        }
        if (_displayText == null || _displayText.trim().equals("")) {
            _displayText = fcoe.getFcoeDO().getFcoePortData().getFcoePortWwn();
        }
        this.setText(_displayText);
        // Registered so displayOptionChanged can relabel the node; cleanUp is where this
        // registration is undone.
        GuiInfoCache.getInstance().addDisplayOptionChangeListener(this);
    }

    /**
     * Starts from the FCoE port image. It overlays the failed marker for Disabled, Linkdown or IOC
     * Disabled, and the unknown marker for Unknown; any other state gets the plain image. The
     * builder is emptied and reused between the two paths. The finally block sets whatever icon
     * was loaded, so if only the marker fails to load, the plain image is still shown.
     */
    public void handleIcon() {
        Icon icon = null;
        StringBuilder iconActiveString = new StringBuilder();
        try {

            iconActiveString.append("com/obroren/hba/resources/");

            iconActiveString.append("fcoe_port.png");
            icon = ImageManager.getIcon(iconActiveString.toString());
            iconActiveString.delete(0, iconActiveString.length());

            String status = fcoe.getFcoeDO().getFcoePortData().getState();
            iconActiveString.append("com/obroren/resources/");

            Icon cornerIcon = null;
            boolean state = PORT_STATE_DISABLED.equalsIgnoreCase(status);
            state |= PORT_STATE_LINKDOWN.equalsIgnoreCase(status);
            state |= PORT_STATE_IOCDISABLED.equalsIgnoreCase(status);
            if (state) {
                iconActiveString.append("failed_9x9.gif");
                cornerIcon = ImageManager.getIcon(iconActiveString.toString());
                icon = new CornerOverlayIcon(icon, cornerIcon);
            } else if (PORT_STATE_UNKNOWN.equalsIgnoreCase(status)) {
                iconActiveString.append("unknown_9x9.gif");
                cornerIcon = ImageManager.getIcon(iconActiveString.toString());
                icon = new CornerOverlayIcon(icon, cornerIcon, 2);
            }

        } catch (NoImageAvailableException e) {
            // the icon loaded so far, if any, is still set below
            Logger.getLogger(this.getClass()).error("image icon not found for port");
            return;
        } finally {
            if (icon != null) {
                super.setIcon(icon);
            }
        }
    }

    public FcoeVO getFcoePort() {
        return this.fcoe;
    }

    /**
     * returns the popup menu for a FCoE port
     */
    public JPopupMenu getPopupMenu() {
        return HBAApplication.getHCMMenuBuilder().getPopupMenu(this);
    }

    /**
     * It returns true if it has no Npivs. Otherwise it returns false.
     * 
     */
    public boolean isLeaf() {
        // Decided from the data rather than from loaded children, so the tree can show an expand
        // handle before createChildren has run.
        if (fcoe.getNpivList() != null && fcoe.getNpivList().length > 0) {
            return false;
        }
        return true;
    }

    /**
     * Returns the details view associated with the fcoe port
     */
    public IExplorerView getView() {
        // Created on first request; later calls return the stored view.
        IExplorerView view = super.getView();
        if (view == null) {
            this.setView(new FcoeContextView(fcoe));
        }
        return super.getView();
    }

    public void cleanUp() {
        // Children are cleaned only if they were loaded, so cleanup never forces them to be built.
        if (isChildrenLoaded()) {
            int childCount = this.getChildCount();

            for (int i = 0; i < childCount; i++) {
                TreeNavigatorNode node = (TreeNavigatorNode) this.getChildAt(i);
                node.cleanUp();
            }
        }
        GuiInfoCache.getInstance().removeDisplayOptionChangeListener(this);
        super.cleanUp();
    }

    /**
     * Updates the details view, creating it first if needed.
     */
    public void refresh() {
        // Uses the same lazy creation as getView, then refreshes with a null event, which the view
        // does not read.
        IExplorerView view = super.getView();
        if (view == null) {
            view = new FcoeContextView(fcoe);
            setView(view);
        }
        view.update(null);
    }

    /**
     * Returns the display text of the tree node.
     */
    public String toString() {
        return _displayText;
    }

    /**
     * Creates the child nodes for the Npivs of the fcoe port.
     */
    protected void createChildren() {
        // Null entries and entries without NPIV data are skipped. An exception ends the loop, but
        // children added before it stay in place.
        NpivVO npivs[] = this.fcoe.getNpivList();

        if (npivs != null) {
            try {
                for (NpivVO npiv : npivs) {
                    if (npiv != null && npiv.getNpivData() != null) {
                        this.add(new NpivTreeNode(npiv, null));
                    }
                }

            } catch (Exception e) {
                Logger.getLogger(this.getClass()).error("Failed to build npiv tree node.", e);
            }
        }
    }

    protected void createChild(NpivVO npiv) {
        try {
            if (npiv != null && npiv.getNpivData() != null) {
                this.add(new NpivTreeNode(npiv, null));
            }

        } catch (Exception e) {
            Logger.getLogger(this.getClass()).error("Failed to build npiv tree node.", e);
        }
    }

    /**
     * Updates the existing tree node with the new FcoeVO and its NpivVOs.
     * Removes the node from the tree if the new FcoeVO is null.
     */
    public synchronized void update(FcoeVO newFcoe) {

        GuiInfoCache cache = GuiInfoCache.getInstance();
        ProductTree tree = (ProductTree) cache.getNavigator();
        // The row is captured before removal so that the selection can move to the row above
        // afterwards.
        int selection = tree.getLeadSelectionRow();
        if (newFcoe == null) {
            // The parent is read before removeFromParent clears it, so that reload can target it.
            MutableTreeNode parent = (MutableTreeNode) getParent();
            this.cleanUp();
            this.removeFromParent();
            ((DefaultTreeModel) tree.getModel()).reload(parent);
            tree.setSelectionRow(selection - 1);
            return;
        }
        this.fcoe = newFcoe;

        // Only a view that already exists is refreshed. refreshData must come before update,
        // because update reads the stored FcoeVO.
        if (super.getView() != null) {
            FcoeContextView view = (FcoeContextView) getView();
            view.refreshData(fcoe);
            view.update((NavigatorEvent) null);
        }

        this.handleIcon();

        // find the differences
        TreeMap<String, NpivVO> newKids = new TreeMap<String, NpivVO>();

        // Children are matched by port WWN. With duplicate WWNs the last entry is kept. Entries
        // without NPIV data are skipped, as in createChildren.
        if (newFcoe.getNpivList() != null) {
            for (NpivVO npiv : newFcoe.getNpivList()) {
                if (npiv != null && npiv.getNpivData() != null) {
                    newKids.put(npiv.getNpivData().getPortWwn(), npiv);
                }
            }
        }

        // Each existing child is looked up by WWN. A missing WWN is queued for deletion; a found
        // one is updated if it differs and then dropped from the map, so the map ends holding only
        // new WWNs. For example, old {A,B} and new {B,C}: A is deleted, B is updated if it
        // changed, and C is created.
        Enumeration<DefaultMutableTreeNode> enumeration = children();
        ArrayList<DefaultMutableTreeNode> deleteList = new ArrayList<DefaultMutableTreeNode>();
        while (enumeration.hasMoreElements()) {
            DefaultMutableTreeNode node = enumeration.nextElement();
            NpivVO npiv = ((NpivTreeNode) node).getNpiv();
            NpivVO newNpiv = newKids.get(npiv.getNpivData().getPortWwn());
            if (newNpiv == null) {
                deleteList.add(node);
            } else {
                if (!npiv.equals(newNpiv)) {
                    ((NpivTreeNode) node).update(newNpiv);
                }
                newKids.remove(npiv.getNpivData().getPortWwn());
            }

        }

        // Deletion waits until enumeration has finished, so the child list is not changed while it
        // is being walked.
        Iterator deleteIterator = deleteList.iterator();
        while (deleteIterator.hasNext()) {
            DefaultMutableTreeNode deleteNode = (DefaultMutableTreeNode) deleteIterator.next();
            ((NpivTreeNode) deleteNode).cleanUp();
            this.remove((NpivTreeNode) deleteNode);
        }

        deleteList.clear();
        // Because a TreeMap is used, new children are appended after the existing ones in sorted
        // WWN order.
        Iterator iter = newKids.entrySet().iterator();
        while (iter.hasNext()) {
            Map.Entry entry = (Map.Entry) iter.next();
            NpivVO npiv = (NpivVO) entry.getValue();
            createChild(npiv);

        }
        newKids.clear();
        cache = GuiInfoCache.getInstance();

        tree = (ProductTree) cache.getNavigator();
        // The tree is laid out and redrawn so that added and removed children appear.
        tree.revalidate();
        tree.updateUI();
    }

    @Override
    public void displayOptionChanged() {
        if ("Name".equals(GuiInfoCache.getInstance().getDisplayOption())) {
            _displayText = "FCoE";
        } else if ("WWN".equals(GuiInfoCache.getInstance().getDisplayOption())) {
            _displayText = fcoe.getFcoeDO().getFcoePortData().getFcoePortWwn();
        } else if ("Hardware Path".equals(GuiInfoCache.getInstance().getDisplayOption())) {
            _displayText = fcoe.getFcoeDO().getFcoePortData().getHardwarePath();
        }
        if (_displayText == null || _displayText.trim().equals("")) {
            _displayText = fcoe.getFcoeDO().getFcoePortData().getFcoePortWwn();
        }
        this.setText(_displayText);
    }
}
