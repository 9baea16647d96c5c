/*
 * A navigator tree node for one adapter port, whose label, icon, child nodes and context view are
 * all derived from a PortVO. The constructor picks the label from the cache's display option and
 * registers the node as a display-option listener, a name listener and an EventManager observer;
 * cleanUp undoes those registrations and must be called before the node is dropped. Children are
 * built from the port's FC, FCoE, Ethernet and virtual fabric arrays. update(PortVO) swaps in a
 * new port and reconciles the existing children by WWN or MAC instead of rebuilding them. A port
 * crash event for this port's WWN swaps in a failed icon and starts a RefreshPortTask.
 */
package com.obroren.hba.gui.port;

import com.obroren.common.ui.resource.IconCreator;
import com.obroren.efcm.gui.CornerOverlayIcon;
import com.obroren.efcm.gui.navigator.IExplorerView;
import com.obroren.efcm.gui.navigator.NavigatorEvent;
import com.obroren.efcm.gui.navigator.TreeNavigatorNode;
import com.obroren.efcm.util.StringUtil;
import com.obroren.hba.dataobj.EthDO;
import com.obroren.hba.dataobj.EventDO;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.event.action.EventManager;
import com.obroren.hba.exception.NoImageAvailableException;
import com.obroren.hba.gui.DisplayOptionChangeListener;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.action.PortEnableDisableAction;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.common.ImageManager;
import com.obroren.hba.gui.eth.EthTreeNode;
import com.obroren.hba.gui.fc.FcTreeNode;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.names.model.WwnTypeKey;
import com.obroren.hba.gui.names.view.NameChangeListener;
import com.obroren.hba.gui.npiv.NpivTreeNode;
import com.obroren.hba.gui.treeNavigator.ProductTree;
import com.obroren.hba.gui.vf.VfTreeNode;
import com.obroren.hba.util.NamesUtil;
import com.obroren.hba.valueobj.AliasVO;
import com.obroren.hba.valueobj.EthVO;
import com.obroren.hba.valueobj.FcVO;
import com.obroren.hba.valueobj.FcoeVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.VirtualFabricVO;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.TreeMap;

import javax.swing.Icon;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.apache.log4j.Logger;

/**
 * Tree node for one adapter port, with FC, FCoE, Ethernet and virtual fabric children; it listens
 * for display-option, name and event-manager changes.
 */
public class PortTreeNode extends TreeNavigatorNode implements
		DisplayOptionChangeListener, NameChangeListener, Observer {

	private static final String STRING_BLANK = "";
	private static final long serialVersionUID = 1L;

	/**
	 * Label text, also returned by toString; written by the constructor, displayOptionChanged and
	 * nameChanged.
	 */
	private String _displayText;
	/**
	 * Replaced by update(PortVO); equals and hashCode use it, so node identity follows the current
	 * port.
	 */
	private PortVO port;

	/**
	 * Opt-state values compared in handleIcon: 4, 10 and 8 give the failed overlay, 0 the unknown
	 * overlay.
	 */
	private static final int PORT_STATE_UNKNOWN = 0;
	private static final int PORT_STATE_LINKDOWN = 4;
	private static final int PORT_STATE_IOCDOWN = 10;
	private static final int PORT_STATE_DISABLED = 8;

	public PortTreeNode(PortVO port, Icon ic) {

		// The WWN is only the base node's initial text; setText below replaces it.
		super(port.getPortData().getWwn(), ic, ic, null);

		this.port = port;
		// A null icon means the icon is derived from port state; a supplied icon is used as given.
		if (ic == null) {
			handleIcon();
		}

		// Ports with neither FCoE nor Ethernet data default to their WWN, others to their local
		// MAC.
		if (port.getFcoeVO() == null && port.getEthVO() == null)
			// only first time when object gets created
			_displayText = port.getPortData().getWwn();
		else
			_displayText = port.getPortData().getLocalPortMAC();

		// An alias or hardware path overrides the default only when non-blank, so a blank alias
		// keeps the WWN or MAC label.
		if ("Name".equals(GuiInfoCache.getInstance().getDisplayOption())) {
			String name = port.getPortData().getAlias();
			if ((name != null) && (!name.trim().equals("")))
				_displayText = name;
		} else if ("Hardware Path".equals(GuiInfoCache.getInstance()
				.getDisplayOption())) {
			String hardwarePath = port.getPortData().getHardwarePath();
			if (hardwarePath != null && !hardwarePath.equals("")) {
				_displayText = hardwarePath;
			}
		}

		setText(_displayText);
		// Registrations here are undone in cleanUp.
		GuiInfoCache.getInstance().addDisplayOptionChangeListener(this);
		GuiInfoCache.getInstance().addNameChangeListener(this);

		EventManager eventManager = EventManager.getInstance();
		eventManager.addObserver(this);
	}

	/**
	 * Builds the icon in layers: a base image that depends on SFP presence, an attention overlay
	 * for an unsupported SFP, a failed or unknown corner overlay, then a beacon image on the
	 * right. Because the finally block applies whatever was built so far, a missing image keeps
	 * the earlier layers; e.g. if failed_9x9.gif is missing, the base port icon is still set.
	 */
	public void handleIcon() {
		Icon icon = null;
		try {

			if (port.getSfpDO() == null) {
				icon = ImageManager
						.getIcon("com/obroren/hba/resources/p_port_no_sfp.gif");
			} else {
				icon = ImageManager
						.getIcon("com/obroren/hba/resources/port.gif");
				// Overlay an attention icon for unsupported SFP
				if (port.getSfpDO().isUnsupportedSFP()) {

					final Icon cornerIcon = ImageManager
							.getIcon("com/obroren/resources/attention_9x9.gif");
					icon = new CornerOverlayIcon(icon, cornerIcon);
				}

			}

			final PortDO portData = port.getPortData();
			int status_internal = portData.getOptState();

			// The failed overlay wins over unknown: state 0 is checked only when no failure
			// condition holds, including a crash recorded in GuiInfoCache for this WWN.
			if (portData.isPortStatus() == false
					|| status_internal == PORT_STATE_LINKDOWN
					|| status_internal == PORT_STATE_IOCDOWN
					|| status_internal == PORT_STATE_DISABLED
					|| (GuiInfoCache.getInstance()
							.isPortCrashed(portData.getWwn()))) {

				final Icon cornerIcon = ImageManager
						.getIcon("com/obroren/resources/failed_9x9.gif");
				icon = new CornerOverlayIcon(icon, cornerIcon, 2);
			} else if (status_internal == PORT_STATE_UNKNOWN) {
				// port state is unknown
				final Icon cornerIcon = ImageManager
						.getIcon("com/obroren/resources/unknown_9x9.gif");
				icon = new CornerOverlayIcon(icon, cornerIcon, 2);
			}

			// The beacon is shown only for non-mezzanine ports whose beacon or link beacon flag is
			// set.
			boolean showBeaconIcon = !HBAGuiUtil.isMezzPort(portData);
			showBeaconIcon &= portData.isBeaconState()
                    || portData.isLinkBeaconState();

			if(showBeaconIcon){
			    Icon rightIcon = ImageManager
                        .getIcon("com/obroren/hba/resources/beacon.png");
		        icon = IconCreator.getIcon(icon,rightIcon );
			}

		} catch (NoImageAvailableException e) {
			Logger.getLogger(getClass()).error(
					"image icon not found for port");
			return; // The icon is not set
		} finally {
			if (icon != null) {
				super.setIcon(icon);
			}
		}

	}

	public PortVO getPort() {
		return port;
	}

	public JPopupMenu getPopupMenu() {
		return HBAApplication.getHCMMenuBuilder().getPopupMenu(this);
	}

	public PortVO getSelectedPortObject() {
		return port;
	}

	/**
	 * A port is a leaf only when all four child lists are null or empty.
	 */
	@Override
	public boolean isLeaf() {
		FcVO fcs[] = port.getFcVOList();
		if (fcs != null && fcs.length > 0)
			return false;

		FcoeVO fcoes[] = port.getFcoeVOList();
		if (fcoes != null && fcoes.length > 0)
			return false;

		EthVO eth[] = port.getEthVOList();
		if (eth != null && eth.length > 0)
			return false;

		VirtualFabricVO vfs[] = port.getVfList();
		if (vfs != null && vfs.length > 0)
			return false;

		return true;
	}

	@Override
	public IExplorerView getView() {
		// The context view is created lazily on first request and kept on the base node.
		IExplorerView ev = super.getView();
		if (ev == null)
			setView((new PortContextView(port)));
		return super.getView();
	}

	@Override
	public void cleanUp() {
		// Only children that have already been built are cleaned; each child removes its own
		// registrations.
		if (isChildrenLoaded()) {
			int count = getChildCount();
			for (int i = 0; i < count; i++)
				((TreeNavigatorNode) getChildAt(i)).cleanUp();
		}

		// Removes the registrations made in the constructor; without this the cache and
		// EventManager keep calling this node.
		GuiInfoCache.getInstance().removeDisplayOptionChangeListener(this);
		GuiInfoCache.getInstance().removeNameChangeListener(this);
		EventManager.getInstance().deleteObserver(this);
		super.cleanUp();
	}

	@Override
	public void displayOptionChanged() {
		String localMac = port.getPortData().getLocalPortMAC();
		String wwn = port.getPortData().getWwn();

		if ("Name".equals(GuiInfoCache.getInstance().getDisplayOption())) {
			_displayText = port.getPortData().getAlias();
			if ((_displayText == null) || (_displayText.trim().equals(""))) {
				if (port.getFcoeVO() == null && port.getEthVO() == null) {
					_displayText = wwn;
				} else if (localMac != null && !StringUtil.isStringEmpty(localMac)) {
					_displayText = localMac;
				}
			}

		} else if ("WWN".equals(GuiInfoCache.getInstance().getDisplayOption())) {
			if (port.getFcoeVO() == null && port.getEthVO() == null) {
				_displayText = wwn;
			} else {
				_displayText = localMac;
			}
		} else if ("Hardware Path".equals(GuiInfoCache.getInstance()
				.getDisplayOption())) {
			_displayText = port.getPortData().getHardwarePath();
		}

		// Final fallback: a blank label becomes the WWN, and an empty or null WWN becomes the
		// local MAC.
		if (_displayText == null || _displayText.trim().equals("")) {
			_displayText = wwn;
			if (_displayText == null || _displayText.isEmpty()) {
				_displayText = localMac;
			}
		}

		setText(_displayText);

	}

	/**
	 * Updates the alias of this port when its name has changed and refreshes
	 * the displayed text accordingly.
	 * 
	 * @param namesData
	 *            {@link Map} of names keyed by WWN or MAC and type.
	 */
	@Override
	public void nameChanged(Map<WwnTypeKey, AliasVO> namesData) {
		// The lookup key and type mirror the label choice: the WWN with "Port", or the local MAC
		// with "CNA Port". Entries for other keys are ignored.
		String key;
		String portType = "Port";
		if (port.getFcoeVO() == null && port.getEthVO() == null) {
			key = port.getPortData().getWwn();
		} else {
			key = port.getPortData().getLocalPortMAC();
			portType = "CNA Port";
		}

		WwnTypeKey wwnKey = NamesUtil.createWwnTypeKey(key, portType);

		if (namesData.containsKey(wwnKey)) {
			AliasVO aliases = namesData.get(wwnKey);
			// The alias is stored into the port data whatever the display option, so a later
			// switch to "Name" shows it.
			port.getPortData().setAlias(aliases.getAlias());

			if ("Name".equals(GuiInfoCache.getInstance().getDisplayOption())) {
				String name = port.getPortData().getAlias();
				_displayText = name;
				if (name == null || name.trim().length() == 0)
					_displayText = key;
				setText(_displayText);
			}

			// Runs for every matching entry, even when the display option is not "Name", so the
			// context view picks up the new alias.
			refresh();
		}
	}

	@Override
	public void update(Observable o, Object arg) {
		// In the shown code the node registers itself only with EventManager, in the constructor.
		EventManager eventManager = (EventManager) o;
		EventDO eventDataObject = eventManager.getPortCrashEventData()
				.getEventDO();
		String Wwn = eventDataObject.getPortWwn();

		// Events for other ports are ignored; only a crash on this port's WWN changes the icon.
		if (Wwn.equals(port.getPortData().getWwn())) {

			try {

				Icon icon = null;
				final Icon portIcon = ImageManager
						.getIcon("com/obroren/hba/resources/port.gif");
				final Icon cornerIcon = ImageManager
						.getIcon("com/obroren/resources/failed_9x9.gif");
				// Unlike handleIcon, this always overlays the plain port image, ignoring SFP and
				// beacon state. It sets both open and closed icons and the user object.
				icon = new CornerOverlayIcon(portIcon, cornerIcon);
				setClosedIcon(icon);
				setOpenIcon(icon);
				setUserObject(icon);

				// The refresh task is created only after both images load, so a missing image
				// means no icon change and no refresh.
				RefreshPortTask portTask = new RefreshPortTask(this);
				portTask.execute();
			} catch (NoImageAvailableException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Creates the context view if none exists yet, then updates it with a null event so it
	 * redisplays the current port.
	 */
	public void refresh() {
		IExplorerView ev = super.getView();
		if (ev == null) {

			ev = new PortContextView(port);
			setView(ev);
		}
		ev.update(null);
	}

	@Override
	public String toString() {
		return _displayText;
	}

	/**
	 * Hashes only port, matching equals, so two nodes for equal ports are equal.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((port == null) ? 0 : port.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PortTreeNode other = (PortTreeNode) obj;
		if (port == null) {
			if (other.port != null)
				return false;
		} else if (!port.equals(other.port))
			return false;
		return true;
	}

	/**
	 * Children are added in FC, FCoE, Ethernet, virtual fabric order, and null arrays are skipped.
	 * Each helper has its own try, so an exception stops the rest of that array but not the other
	 * kinds.
	 */
	protected void createChildren() {
		final FcVO fcs[] = port.getFcVOList();
		if (fcs != null) {
			createChildren(fcs);
		}

		final FcoeVO fcoes[] = port.getFcoeVOList();
		if (fcoes != null) {
			createChildren(fcoes);
		}

		final EthVO eth[] = port.getEthVOList();
		if (eth != null) {
			createChildren(eth);
		}

		final VirtualFabricVO vfs[] = port.getVfList();
		if (vfs != null) {
			for (VirtualFabricVO vf : vfs) {
				createChild(vf);
			}
		}
	}

	/**
	 * Entries that are null or lack data are skipped; the first exception ends the loop for the
	 * remaining entries.
	 */
	private void createChildren(EthVO[] eth) {
		try {
			for (final EthVO e : eth) {
				if (e != null && e.getEthData() != null) {
					add(new EthTreeNode(e, null));
				}
			}
		} catch (Exception e) {
			Logger.getLogger(getClass()).error(
					"Failed to build fcoe tree node.", e);
		}
	}

	private void createChildren(FcVO[] fcs) {
		try {
			for (FcVO fc : fcs) {
				if (fc != null && fc.getFcDO() != null) {
					add(new FcTreeNode(port, fc, null));
				}
			}
		} catch (Exception e) {
			Logger.getLogger(getClass()).error(
					"Failed to build fcoe tree node.", e);
		}
	}

	private void createChildren(FcoeVO[] fcoes) {
		try {
			for (FcoeVO fcoe : fcoes) {
				if (fcoe != null && fcoe.getFcoeDO() != null) {
					add(new FcoeTreeNode(fcoe, null));
				}
			}
		} catch (Exception e) {
			Logger.getLogger(getClass()).error(
					"Failed to build fcoe tree node.", e);
		}
	}

	/**
	 * Adds a child node for the given NPIV port.
	 * 
	 * @param npiv
	 */
	protected void createChild(NpivVO npiv) {
		try {
			if (npiv != null && npiv.getNpivData() != null) {
				add(new NpivTreeNode(npiv, null));
			}
		} catch (Exception e) {
			Logger.getLogger(getClass()).error(
					"Failed to build npiv tree node.", e);
		}
	}

	/**
	 * Adds a child node for the given FC port.
	 * 
	 * @param fc
	 */
	protected void createChild(final FcVO fc) {
		try {
			if (fc != null && fc.getFcDO() != null) {
				add(new FcTreeNode(port, fc, null));
			}
		} catch (Exception e) {
			Logger.getLogger(getClass()).error("Failed to build fc tree node.",
					e);
		}
	}

	/**
	 * Adds a child node for the given FCoE port.
	 * 
	 * @param fcoe
	 */
	protected void createChild(FcoeVO fcoe) {
		try {
			if (fcoe != null && fcoe.getFcoeDO() != null) {
				add(new FcoeTreeNode(fcoe, null));
			}
		} catch (Exception e) {
			Logger.getLogger(getClass()).error(
					"Failed to build fcoe tree node.", e);
		}
	}

	/**
	 * Adds a child node for the given Ethernet port.
	 * 
	 * @param eth
	 */
	protected void createChild(EthVO eth) {
		try {
			if (eth != null && eth.getEthData() != null) {
				add(new EthTreeNode(eth, null));
			}
		} catch (Exception e) {
			Logger.getLogger(getClass()).error(
					"Failed to build eth tree node.", e);
		}
	}

	/**
	 * Adds a child node for the given virtual fabric.
	 * 
	 * @param vf
	 */
	protected void createChild(VirtualFabricVO vf) {
		try {
			if (vf != null && vf.getVfData() != null) {
				add(new VfTreeNode(vf, null));
			}
		} catch (Exception e) {
			Logger.getLogger(getClass()).error("Failed to build vf tree node.",
					e);
		}
	}

	public JMenuItem getPortStatusMenuItem() {

		// The check box reflects the current port status; toggling it is handled by
		// PortEnableDisableAction with this port and node.
		final JMenuItem portStatusMenuItem = new JCheckBoxMenuItem(
				"Enable Port");
		portStatusMenuItem.setToolTipText("Enable Port");
		if (port.getPortData().isPortStatus()) {
			portStatusMenuItem.setSelected(true);
		} else {
			portStatusMenuItem.setSelected(false);
		}
		portStatusMenuItem.addActionListener(new PortEnableDisableAction(port,
				this));

		return portStatusMenuItem;
	}

	/**
	 * update the new port.
	 * 
	 * @param newPort
	 *            - the new port.
	 */
	public void update(final PortVO newPort) {
		GuiInfoCache cache = GuiInfoCache.getInstance();
		ProductTree tree = (ProductTree) cache.getNavigator();

		// The port is replaced first so that displayOptionChanged, handleIcon and the maps below
		// all read the new data.
		port = newPort;
		displayOptionChanged();
		handleIcon();
		// super.getView() is used so that no context view is created just to be refreshed.
		if (super.getView() != null) {
			PortContextView pcv = (PortContextView) getView();
			pcv.refreshData(newPort);
			pcv.update((NavigatorEvent) null);
		}
		// Get a snapshot of the children, since children may be removed below.
		final Enumeration children = Collections.enumeration(Collections
				.list(children()));
		// Create the map of fcs
		Map<String, FcVO> fcMap = new TreeMap<String, FcVO>();
		Map<String, FcoeVO> fcoeMap = new TreeMap<String, FcoeVO>();
		Map<String, EthVO> ethMap = new TreeMap<String, EthVO>();
		final FcVO fcs[] = port.getFcVOList();
		final FcoeVO fcoes[] = port.getFcoeVOList();
		final EthVO eth[] = port.getEthVOList();
		if (fcs != null) {
			for (int i = 0; i < fcs.length; i++) {
				fcMap.put(fcs[i].getFcDO().getFcPortData().getFcPortWwn(),
						fcs[i]);
			}
		}

		if (fcoes != null) {
			for (int i = 0; i < fcoes.length; i++) {
				fcoeMap.put(fcoes[i].getFcoeDO().getFcoePortData()
						.getFcoePortWwn(), fcoes[i]);
			}
		}

		if (eth != null) {
			for (int i = 0; i < eth.length; i++) {
				EthDO ethData = eth[i].getEthData();
				// Ethernet entries without data or a factory MAC are left out of the map, so they
				// get no child node.
				if (ethData != null
						&& ethData.getEthFactoryMacAddress() != null) {
					ethMap.put(ethData.getEthFactoryMacAddress(), eth[i]);
				}
			}
		}

		// find the difference between the current children and the new list.
		while (children.hasMoreElements()) {
			final DefaultMutableTreeNode node = (DefaultMutableTreeNode) children
					.nextElement();
			if (node instanceof FcTreeNode) {
				FcTreeNode fcTreeNode = (FcTreeNode) node;
				FcVO currentFc = fcTreeNode.getFcVO();
				String currentWwn = currentFc.getFcDO().getFcPortData()
						.getFcPortWwn();
				FcVO newFc = fcMap.get(currentWwn);
				if (newFc == null) {
					// removed
					fcTreeNode.cleanUp();
					remove(fcTreeNode);
				} else if (!currentFc.equals(newFc)) {
					// changed
					fcTreeNode.update(newFc);
				}
				// we have processed it .. remove from map
				fcMap.remove(currentWwn);
			} else if (node instanceof FcoeTreeNode) {
				FcoeTreeNode fcoeTreeNode = (FcoeTreeNode) node;
				FcoeVO currentFcoe = fcoeTreeNode.getFcoePort();
				String currentWwn = currentFcoe.getFcoeDO().getFcoePortData()
						.getFcoePortWwn();
				FcoeVO newFcoe = fcoeMap.get(currentWwn);
				if (newFcoe == null) {
					// removed
					fcoeTreeNode.cleanUp();
					remove(fcoeTreeNode);
				} else if (!currentFcoe.equals(newFcoe)) {
					// changed
					fcoeTreeNode.update(newFcoe);
				}
				// we have processed it .. remove from map
				fcoeMap.remove(currentWwn);
			} else if (node instanceof EthTreeNode) {
				EthTreeNode ethTreeNode = (EthTreeNode) node;
				EthVO currentEth = ethTreeNode.getEthPort();
				String currentEthPortMac = currentEth.getEthData()
						.getEthFactoryMacAddress();
				EthVO newEth = ethMap.get(currentEthPortMac);
				if (newEth == null) {
					// removed
					ethTreeNode.cleanUp();
					remove(ethTreeNode);
				} else if (!currentEth.equals(newEth)) {
					// changed
					ethTreeNode.update(newEth);
				}
				// we have processed it .. remove from map
				ethMap.remove(currentEthPortMac);

			} else if (node instanceof VfTreeNode) {
				// virtual fabrics are rebuilt from the new list below
				((TreeNavigatorNode) node).cleanUp();
				// Virtual fabric nodes are never matched; all are removed here and recreated from
				// the new list.
				remove((VfTreeNode) node);
			}
		}
		// add the remaining children
		for (FcVO fc : fcMap.values()) {
			createChild(fc);
		}
		for (FcoeVO fcoe : fcoeMap.values()) {
			createChild(fcoe);
		}

		for (EthVO e : ethMap.values()) {
			createChild(e);
		}
		final VirtualFabricVO vfs[] = port.getVfList();
		if (vfs != null) {
			for (VirtualFabricVO vf : vfs) {
				createChild(vf);
			}
		}
		// Forces the tree to redraw after children were added, removed or updated.
		tree.revalidate();
		tree.updateUI();
	}

	public void expandPortNode() {
		GuiInfoCache cache = GuiInfoCache.getInstance();
		ProductTree tree = (ProductTree) cache.getNavigator();
		// Expands the path from the root to this node in the navigator tree.
		tree.expandPath(new TreePath(this.getPath()));

	}

}
