/*
 * Navigator tree node for one host, labelled with its IP address and drawn with a host icon that
 * gets a failure overlay while the host is not being managed. Its children are HbaTreeNode objects
 * created lazily from the host's HBA list, and its detail view is a HostContextView created on
 * first request. update takes a fresh HostVO, refreshes the view and icon, and reconciles the
 * child nodes by adapter serial number. Existing nodes are updated or removed, and new adapters
 * get new nodes, after which the navigator tree is redrawn.
 */
package com.obroren.hba.gui.host;

import com.obroren.efcm.gui.CornerOverlayIcon;
import com.obroren.efcm.gui.navigator.IExplorerView;
import com.obroren.efcm.gui.navigator.NavigatorEvent;
import com.obroren.efcm.gui.navigator.TreeNavigatorNode;
import com.obroren.hba.exception.NoImageAvailableException;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.ImageManager;
import com.obroren.hba.gui.hbaadapter.HbaTreeNode;
import com.obroren.hba.gui.treeNavigator.ProductTree;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.PortVO;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.TreeMap;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Logger;

public class HostTreeNode extends TreeNavigatorNode {

    private static Log log = LogFactory.getLog(HostTreeNode.class);

    private HostVO host;

    /**
     * The superclass label is the IP address, matching toString, and handleIcon then replaces the
     * icon passed in.
     */
    public HostTreeNode(HostVO host, Icon icon) {
        super(host.getHostData().getIpAddress(), icon, icon, null);
        this.host = host;
        handleIcon();
    }

    public void handleIcon() {
        try {
            Icon icon = ImageManager.getIcon("com/obroren/hba/resources/host.png");

            // Hosts not currently managed get a small failure icon drawn over a corner of the host
            // icon.
            if (!host.isManaging()) {
                Icon cornerIcon = ImageManager.getIcon("com/obroren/resources/failed_9x9.gif");
                icon = new CornerOverlayIcon(icon, cornerIcon);
            }
            super.setIcon(icon);
        }
        catch (NoImageAvailableException e) {
            log.error("image icon not found for host");
        }
    }

    public HostVO getHost() {
        return host;
    }

    public void setHost(HostVO host) {
        this.host = host;
    }

    public JPopupMenu getPopupMenu() {
        return HBAApplication.getHCMMenuBuilder().getPopupMenu(this);
    }

    /**
     * A null or empty HBA list makes the node a leaf, so no expand control is shown.
     */
    public boolean isLeaf() {
        HbaVO[] hbas = host.getHbaList();
        if (hbas == null || hbas.length == 0)
            return true;
        return false;
    }

    protected void createChildren() {
        HbaVO[] hbas = host.getHbaList();
        if (hbas == null)
            return;
        for (HbaVO hba : hbas) {
            try {
                // HBAs that are null or lack data are skipped; a failure building one node is
                // logged and the remaining nodes are still added.
                if (hba != null && hba.getHbaData() != null) {
                    add(new HbaTreeNode(hba, null));
                }
            }
            catch (Exception e) {
                Logger.getLogger(this.getClass()).warn("Failed to create HbaTreeNode ", e);
            }
        }
    }

    protected void createChild(HbaVO hba) {
        try {
            if (hba != null && hba.getHbaData() != null) {
                add(new HbaTreeNode(hba, null));
            }
        }
        catch (Exception e) {
            Logger.getLogger(this.getClass()).warn("Failed to create HbaTreeNode ", e);
        }
    }

    @Override
    public IExplorerView getView() {
        // The view is created once and reused; later host changes reach it through update.
        IExplorerView view = super.getView();
        if (view == null) {
            setView(new HostContextView(host));
        }

        return super.getView();
    }

    /*
     * (non-Javadoc)
     * 
     * @see com.obroren.efcm.gui.navigator.TreeNavigatorNode#cleanUp()
     */
    @Override
    public void cleanUp() {
        // Children are cleaned only if they were ever created, which avoids building them just to
        // discard them.
        if (isChildrenLoaded()) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                ((TreeNavigatorNode) getChildAt(i)).cleanUp();
            }
        }
        super.cleanUp();
        return;
    }

    /**
     * Utility method to determine if the specified HbaVO has port authentication data.
     * 
     * @param hbavo
     *            the HbaVO object
     * 
     * @return a boolean indicating if port authentication data is available
     */
    private boolean isPortAuthAvailable(HbaVO hbavo) {
        // Get the ports of the selected HBA to determine if port authentication data exists
        PortVO[] ports = hbavo.getPortList();

        // Determine if port authentication data is available
        for (PortVO port : ports) {
            if (port.getPortAuthentication() == null)
                return false;
        }
        return true;
    }

    public void update(HostVO newHost) {
        GuiInfoCache cache = GuiInfoCache.getInstance();
        ProductTree tree = (ProductTree) cache.getNavigator();

        // because it's a new host object sometimes we have new information from it
        this.host = newHost;

        if (super.getView() != null) {
            HostContextView view = (HostContextView) this.getView();
            view.refreshData(newHost);
            view.update((NavigatorEvent) null);
        }

        handleIcon();

        // Maps serial number to the new HbaVO, keeping only the last HBA for a repeated serial
        // number. After the loop below, entries still in the map are adapters that have no node
        // yet.
        TreeMap newKids = new TreeMap();

        if (newHost.getHbaList() != null) {
            for (HbaVO hba : newHost.getHbaList())
                newKids.put(hba.getHbaData().getSerialNumber(), hba);
        }

        Enumeration enumeration = this.children();

        // Nodes to drop are collected here and removed after the enumeration, since removing
        // children while enumerating them would disturb the walk.
        ArrayList deleteList = new ArrayList();
        while (enumeration.hasMoreElements()) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode) enumeration.nextElement();
            HbaVO hba = ((HbaTreeNode) node).getSelectedHba();
            // Example: with old nodes for serials A and B and a new list with B and C, A goes to
            // deleteList, B is updated if its HbaVO differs and leaves the map, and C stays in the
            // map to get a node below.
            HbaVO newHba = (HbaVO) newKids.get(hba.getHbaData().getSerialNumber());
            if (newHba == null)
                deleteList.add(node);
            else {
                // An adapter that is unchanged by equals keeps its node untouched.
                if (!hba.equals(newHba))
                    ((HbaTreeNode) node).update(newHba);
                newKids.remove(hba.getHbaData().getSerialNumber());
            }
        }

        // Deleting the hbas does not exist anymore.
        for (Object deleteNode : deleteList) {
            ((HbaTreeNode) deleteNode).cleanUp();
            this.remove((HbaTreeNode) deleteNode);
            ((HbaTreeNode) deleteNode).cleanUp();
        }
        deleteList.clear();

        if (newHost.getHbaList() != null) {
            // for every hba for this server
            for (HbaVO hba : newHost.getHbaList()) {
                // hba still in the map has no tree node yet
                if (newKids.get(hba.getHbaData().getSerialNumber()) != null) {
                    // The new node is appended after the existing children, so new adapters follow
                    // the ones already shown.
                    createChild(hba);
                }
            }
        }

        newKids.clear();

        // updateUI makes the navigator redraw with the added and removed child nodes.
        tree.revalidate();
        tree.updateUI();
    }

    public String toString() {
        return host.getHostData().getIpAddress();
    }

}
