package com.obroren.hba.gui.fc;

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
import com.obroren.hba.valueobj.FcVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.TreeMap;

import javax.swing.Icon;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

import org.apache.log4j.Logger;

/**
 * The <code>FCTreeNode</code> class provides access to data from DO objects for the given FC
 * port.
 */
public class FcTreeNode extends TreeNavigatorNode implements DisplayOptionChangeListener {

    private static final long serialVersionUID = 1L;
    private String displayText;
    private FcVO fcVO;
    
    private static final String PORT_STATE_UNKNOWN = "Unknown";
    private static final String PORT_STATE_LINKDOWN = "Linkdown";
    private static final String PORT_STATE_DISABLED = "Disabled";
    private static final String PORT_STATE_IOCDISABLED = "IOC Disabled";
    private PortVO port = null;

    /**
     * Constructs a new instance of the FC Port TreeNode. The constructor
     * receives the object associated with the FC port.
     * 
     * @param port
     *            The port the FC port belongs to.
     * @param fcVO
     *            The FC port value object.
     * @param ic
     *            The icon of the node; if null, it is derived from the port state.
     */
    public FcTreeNode(PortVO port, FcVO fcVO, Icon ic) {
        // The port WWN is read here before any null check, so fcVO, its FcDO and its port data
        // must all be non-null.
        super(fcVO.getFcDO().getFcPortData().getFcPortWwn(), ic, ic, null);
        this.port = port;
        this.fcVO = fcVO;

        // An icon passed by the caller wins; only a null one is replaced by the state-based icon.
        if(ic == null)
            handleIcon();
        displayText = "FC";
        String fcPortWwn = fcVO.getFcDO().getFcPortData().getFcPortWwn();
        // "WWN" and "Hardware Path" both show the WWN; "Name" and any other option show "FC".
        if ("Name".equals(GuiInfoCache.getInstance().getDisplayOption())) {
            displayText = "FC";
        } else if ("WWN".equals(GuiInfoCache.getInstance().getDisplayOption())) {
            displayText = fcPortWwn;
        } else if ("Hardware Path".equals(GuiInfoCache.getInstance()
            .getDisplayOption())) {
            displayText = fcPortWwn;
        }

        // handle the case in which the value is null or is only white space
        if (displayText == null || displayText.trim().equals("")) {
            displayText = fcPortWwn;
        }

        setText(displayText);
        // The node registers itself here; cleanUp must run to unregister it, or the cache keeps it
        // alive.
        GuiInfoCache.getInstance().addDisplayOptionChangeListener(this);
    }
    
    public void handleIcon() {
        Icon icon = null;
        StringBuilder iconActiveString = new StringBuilder(); 
        try {
            iconActiveString
                .append("com/obroren/hba/resources/");
            iconActiveString.append("fcoe_port.png");
            icon = ImageManager.getIcon(iconActiveString.toString());
            // The builder is cleared and reused for the status overlay path.
            iconActiveString.delete(0, iconActiveString.length());

            Icon statusIcon = null;
            // get whether the fc port is available
            String state = fcVO.getFcDO().getFcPortData()
                .getState();

            // Show corner icon if port state is disabled, linkdown, or iocdisabled
            iconActiveString.append("com/obroren/resources/");
            // Matching is case-insensitive; Disabled, Linkdown and IOC Disabled all get the failed
            // overlay.
            boolean disabledState = PORT_STATE_DISABLED.equalsIgnoreCase(state);
            disabledState |= PORT_STATE_LINKDOWN.equalsIgnoreCase(state);
            disabledState |= PORT_STATE_IOCDISABLED.equalsIgnoreCase(state);
            if (disabledState) {
                iconActiveString.append("failed_9x9.gif");
                statusIcon = ImageManager.getIcon(iconActiveString
                    .toString());
                icon = new CornerOverlayIcon(icon, statusIcon);
            } else if (PORT_STATE_UNKNOWN.equalsIgnoreCase(state)) {
                iconActiveString.append("unknown_9x9.gif");
                statusIcon = ImageManager.getIcon(iconActiveString
                    .toString());
                // Unknown state uses the overlay constructor with the extra argument 2, unlike the
                // failed case.
                icon = new CornerOverlayIcon(icon, statusIcon, 2);
            }

        } catch (NoImageAvailableException e) {
            Logger.getLogger(this.getClass()).error("image icon not found for port");
        } finally {
            // The icon is set even if only the status image failed to load, leaving the base port
            // icon without an overlay.
            if (null != icon) {
                super.setIcon(icon);
            }
        }
    }

    /**
     * Returns the cached FC Port.
     * 
     * @return the FC Port data object.
     */
    public FcVO getFcVO() {
        return fcVO;
    }

    /**
     * The popup menu show up when right-clicked on the fc port tree node
     */
    public JPopupMenu getPopupMenu() {
        return HBAApplication.getHCMMenuBuilder().getPopupMenu(this);
    }

    /**
     * FC port tree node's children will be determined by the presence of its NpivVOs
     */
    @Override
    public boolean isLeaf() {

        // return true or false depending on the presence of any npivVO
        if (fcVO.getNpivList() != null && fcVO.getNpivList().length > 0) {
            return false;
        }
        return true;
    }

    /**
     * Returns a pane containing data for the fcPort under the HBA node.
     * 
     * @return An instance of the FcContextView class. If no context view exists, then one is
     *         created here. It is assumed that if it is null, the data is in the default state
     *         and needs data (no dirty data issues)
     */
    @Override
    public IExplorerView getView() {
        IExplorerView view =  super.getView();

        // The view is created lazily on first request, so nodes that are never selected build no
        // Swing components.
        if (view == null) {
            setView(new FcContextView(port, fcVO));
        }

        return super.getView();
    }
    
    /**
     * Cleans up the child nodes and stops listening for display option changes.
     */
    @Override
    public void cleanUp() {
        // Children are only cleaned up if they were loaded; unloaded children have no listeners to
        // release.
        if (isChildrenLoaded()) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                ((TreeNavigatorNode) getChildAt(i)).cleanUp();
            }
        }
        GuiInfoCache.getInstance().removeDisplayOptionChangeListener(this);
        super.cleanUp();
    }

    /**
     * Updates the context view, creating it first if needed.
     */
    public void refresh() {
        IExplorerView view = super.getView();
        if (view == null) {
            view = new FcContextView(port, fcVO);
            setView(view);
        }
        // Passing null is accepted because FcContextView.update ignores its event argument.
        view.update(null);
    }

    /**
     * Methods overwrites the super toString method to display text of tree node
     */
    @Override
    public String toString() {
        return displayText;
    }

    /**
     * Method to build child tree nodes. Builds the child tree nodes from the contained npiv
     * value object .
     */
    protected void createChildren() {
        NpivVO[] npivs = fcVO.getNpivList();
        if (npivs != null) {
            try {
                for (NpivVO npiv : npivs) {
                    // NPIVs without data are skipped because the child node and the later WWN
                    // lookup in update depend on it.
                    if (npiv != null && npiv.getNpivData() != null) {
                        add(new NpivTreeNode(npiv, null));
                    }
                }
            } catch (Exception e) {
                Logger.getLogger(this.getClass())
                    .error("Failed to build npiv tree node.", e);
            }
        }
    }

    /**
     * Method used to create a new child for the fc port tree node. Creates an NpivTreeNode and
     * appends it to this FCTreeNode.
     * 
     * @param npiv
     */
    protected void createChild(NpivVO npiv) {
        try {
            if (npiv != null && npiv.getNpivData() != null) {
                add(new NpivTreeNode(npiv, null));
            }
        } catch (Exception e) {
            Logger.getLogger(this.getClass())
                .error("Failed to build npiv tree node.", e);
        }
    }

    /**
     * Changes the internal fc port vo object to the new one. If the new fc port vo object is
     * null, this node is removed from the tree. If the new object is not null the context view,
     * the icon and the npiv child nodes are updated from it.
     * 
     * @param newFcVO
     */
    public synchronized void update(FcVO newFcVO) {
        GuiInfoCache cache = GuiInfoCache.getInstance();
        ProductTree tree =  (ProductTree) cache.getNavigator();
        // The lead selection row is recorded before removal so the selection can move up one row
        // once this node is gone.
        int selection = tree.getLeadSelectionRow();
        if (null == newFcVO) {
            // the fc port has been removed, tell the parent it needs to remove this fc
            // port
            MutableTreeNode parent = (MutableTreeNode) getParent();
            
            cleanUp();
            removeFromParent();
            
            ((DefaultTreeModel) tree.getModel()).reload(parent);
            tree.setSelectionRow(selection-1);
        } else {
            // change the local fc port
            this.fcVO = newFcVO;
            // get the context view if not null, an instance of FCContextView
            if (super.getView() != null) {
                FcContextView view = (FcContextView) getView();
                // The view's data is swapped before update, because update rebuilds from the
                // view's own fcVO.
                view.refreshData(this.fcVO);
                view.update((NavigatorEvent) null);
            }
            handleIcon();
           
            // for the given fcVO create a map of KEY portWWN and VALUE npivVO
            TreeMap<String, NpivVO> newKids = new TreeMap<String, NpivVO>();
            if (newFcVO.getNpivList() != null) {
                for (NpivVO npiv : newFcVO.getNpivList()) {
                    // Keys are port WWNs; entries with the same WWN overwrite each other, so only
                    // the last NPIV with a given WWN becomes a child.
                    if (npiv != null && npiv.getNpivData() != null) {
                        newKids.put(npiv.getNpivData().getPortWwn(), npiv);
                    }
                }
            }
            // get an Enumeration (the enumeration of all tree node's children)
            // of each tree node
            // and iterate until we have no more npiv tree nodes to compare the
            // newly created npivVO's.
            Enumeration enumeration = children();
            ArrayList<NpivTreeNode> removedNodeList = new ArrayList<NpivTreeNode>();
            while (enumeration.hasMoreElements()) {
                // get the npiv tree node and get the npiv port value object
                // (npivVO)
                DefaultMutableTreeNode node = (DefaultMutableTreeNode) enumeration.nextElement();
                // Every child is assumed to be an NpivTreeNode, since createChildren and
                // createChild add nothing else.
                NpivTreeNode npivTreeNode = (NpivTreeNode) node;
                NpivVO npivVO = npivTreeNode.getNpiv();

                // Get the npiv port value object that has the same wwn as the
                // the npivVO port wwn from the new map of npivVO's
                NpivVO modifiedNpiv = newKids.get(npivVO.getNpivData().getPortWwn());

                // If the new npiv list does not have the same npiv then remove
                // the old npiv tree node
                if (modifiedNpiv == null) {
                    npivTreeNode.cleanUp();
                    removedNodeList.add(npivTreeNode);
                } else {
                    // if that npiv does exist then compare those two npiv's
                    if (!npivVO.equals(modifiedNpiv)) {
                        // npivs not equal, refresh
                        npivTreeNode.update(modifiedNpiv);
                    }
                }
                // else they have the same npiv and we shouldn't do anything
                // besides remove this npiv from the map of new npiv's so that
                // any new npiv's can be added later
                newKids.remove(npivVO.getNpivData().getPortWwn());
            }
            
            if(removedNodeList.size() > 0) {
                /* remove the nodes after iterating so that the enumeration
                 * is not modified while in use.
                 */
                for (NpivTreeNode removedNode : removedNodeList) {
                    remove(removedNode);
                }                   
            }
            // normally we should be empty but if not then we have new npiv's
            // so create tree nodes for them
            for (NpivVO npivVO : newKids.values()) {
                createChild(npivVO);
            }

            // clean up
            newKids.clear();
            
            // now, update the tree
            tree = (ProductTree) GuiInfoCache.getInstance().getNavigator();
            tree.revalidate();
            // updateUI is called as well as revalidate so that changed labels and icons are
            // redrawn.
            tree.updateUI();
        }
    }

    /**
     * Applies and refreshes the display name when the option is being changed
     */
    @Override
    public void displayOptionChanged() {
        String fcPortWwn = this.fcVO.getFcDO().getFcPortData()
                .getFcPortWwn();
        if ("Name".equals(GuiInfoCache.getInstance().getDisplayOption())) {
            displayText = "FC";
        } else if ("WWN".equals(GuiInfoCache.getInstance().getDisplayOption())) {
            displayText = fcPortWwn;
        } else if ("Hardware Path".equals(GuiInfoCache.getInstance()
                .getDisplayOption())) {
            displayText = fcPortWwn;
        }
        
        // handle the case in which the value is null or is only white space
        if(null == displayText || displayText.trim().equals("")) {
            displayText = fcPortWwn;
        }

        setText(displayText);
    }
}
