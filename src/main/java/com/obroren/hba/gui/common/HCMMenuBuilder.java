/*
 * Shapes the Swing popup and menu-bar menus to fit whichever navigator tree node is selected.
 * getPopupMenu and updateMenuBarMenus both branch on the node's class and follow the same steps.
 * They reset a named menu template through updatePopupMenu and collect its items into a map keyed
 * by component name. A node-specific overload then enables, hides or checks items by name, and
 * version, platform and separator passes run last. Menu-bar menus are refreshed each time one
 * opens, through HCMMenuListener, which reads the current selection from GuiInfoCache. The single
 * instance is built when the class loads, so the main frame and the cached host must exist before
 * first use.
 */
package com.obroren.hba.gui.common;

import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.dataobj.EthDO;
import com.obroren.hba.dataobj.HbaDO;
import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.NpivDO;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.dataobj.VlanDO;
import com.obroren.hba.exception.HbaNotFoundException;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.ClientConstants;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.SupportSaveTask;
import com.obroren.hba.gui.VlanTeamingDataRestoreBackupTask;
import com.obroren.hba.gui.device.DeviceTreeNode;
import com.obroren.hba.gui.eth.EthTreeNode;
import com.obroren.hba.gui.fc.FcTreeNode;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.hbaadapter.HbaTreeNode;
import com.obroren.hba.gui.host.HostTreeNode;
import com.obroren.hba.gui.lun.LunTreeNode;
import com.obroren.hba.gui.npiv.NpivTreeNode;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.vf.VfTreeNode;
import com.obroren.hba.util.versioning.HCMVersionConstantsIF;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.EthVO;
import com.obroren.hba.valueobj.FcVO;
import com.obroren.hba.valueobj.FcoeVO;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.TargetVO;
import com.obroren.hba.valueobj.VirtualFabricVO;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JSeparator;
import javax.swing.MenuElement;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.tree.TreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HCMMenuBuilder {
	/**
	 * Eager singleton. Its constructor calls init, which reads the main frame's GuiBuilder, so
	 * loading this class needs HBAApplication's main frame to be set up already.
	 */
	private static HCMMenuBuilder instance = new HCMMenuBuilder();
    private GuiBuilder hcmGuiBuilder;
    private static Log log = LogFactory.getLog(HCMMenuBuilder.class.getName());
    /**
     * Required-version string for CNA boot image upload. It is passed as the first argument to
     * compareAgentVersionsForCompat, the same role "3.0+" plays elsewhere.
     */
    private static final String UPLOAD_BOOT_CODE_IMAGE_SUPPORT_VERSION_FOR_CNA =  HCMVersionConstantsIF.CNA_UPLOAD_BOOT_CODE_IMAGE_SUPPORT_VERSION;
    /**
     * Evaluated once, when the singleton is built, from the agent version of the host that
     * GuiInfoCache holds at that moment.
     */
    private boolean isRelease32orUp = HCMVersionInfoUtil.compareAgentVersionsForCompat("3.2.0.0+", GuiInfoCache
						.getInstance().getHost().getHostData().getAgentVersion());
    /**
     * Contact option value that marks a host reached over the CIM transport. It is compared with
     * HostRequest.getContactOption.
     */
    private static final int CIM_CONTACT = 1;
    
	private INavigatorNode navigatorNode = null;

	private HCMMenuBuilder() {
		init();
	}
	
	public static HCMMenuBuilder getInstance() {
		return instance;
	}

	private void init() {
        // The builder must be fetched first, because addMenuListeners reads its menu map.
        hcmGuiBuilder = HBAApplication.getMainFrame().getMainGuiBuilder();
        addMenuListeners();
    }

    private void addMenuListeners() {
        // Registers one listener on each top-level menu the builder knows. Each listener
        // recomputes that menu's item states every time the menu is opened, so nothing here is
        // cached between openings.
        Map<String, JMenu> menuMap = hcmGuiBuilder.getMenuMap();
        Iterator<JMenu> iterator = menuMap.values().iterator();

        while (iterator.hasNext()) {
            JMenu menu = iterator.next();
            menu.addMenuListener(new HCMMenuListener());
        }
    }

    public GuiBuilder getHCMGuiBuilder() {
        return hcmGuiBuilder;
    }

    /**
     * @param navigatorNode
     * @return
     */
	public JPopupMenu getPopupMenu(INavigatorNode navigatorNode) {
		// Stays null if the node matches none of the branches below.
		JPopupMenu popupMenu = null;
		String nodeString = null;
		this.navigatorNode = navigatorNode;
		// Built fresh on every call and filled by updatePopupMenu with every reachable item keyed
		// by its component name. If two items share a name, the later one overwrites the earlier.
		// All later rule methods find items only through this map.
		Map<String, JMenuItem> popupMIMap = new HashMap<String, JMenuItem>();

		// Every branch runs the same three steps in order: fetch the template by node key, reset
		// and index it, then apply that node's rules. The rules depend on the map, so they cannot
		// run before updatePopupMenu.
		if (navigatorNode instanceof HostTreeNode) {
			HostTreeNode hostnode = (HostTreeNode) navigatorNode;
			HostVO host = hostnode.getHost();
			nodeString = "Host";
			popupMenu = hcmGuiBuilder.getPopupMenu(nodeString);
			updatePopupMenu(popupMenu, nodeString, popupMIMap);
			updatePopupForHost(host, popupMIMap);
		} else if (navigatorNode instanceof HbaTreeNode) {
			HbaTreeNode hbanode = (HbaTreeNode) navigatorNode;
			HbaVO hba = hbanode.getSelectedHba();
			nodeString = "Node";
			popupMenu = hcmGuiBuilder.getPopupMenu(nodeString);
			updatePopupMenu(popupMenu, nodeString, popupMIMap);
			updatePopup(hba, popupMIMap);
		} else if (navigatorNode instanceof PortTreeNode) {
			PortTreeNode portTreeNode = (PortTreeNode) navigatorNode;
			PortVO portVO = portTreeNode.getSelectedPortObject();
			nodeString = "Port";
			popupMenu = hcmGuiBuilder.getPopupMenu(nodeString);
			updatePopupMenu(popupMenu, nodeString, popupMIMap);
			updatePopup(portVO, popupMIMap);
		} else if (navigatorNode instanceof FcTreeNode) {
			FcTreeNode fcTreeNode = (FcTreeNode) navigatorNode;
			FcVO fcVO = fcTreeNode.getFcVO();
			nodeString = "Fc";
			popupMenu = hcmGuiBuilder.getPopupMenu(nodeString);
			updatePopupMenu(popupMenu, nodeString, popupMIMap);
			updatePopup(fcVO, popupMIMap);
		} else if (navigatorNode instanceof FcoeTreeNode) {
			FcoeTreeNode fcoeTreeNode = (FcoeTreeNode) navigatorNode;
			FcoeVO fcoeVO = fcoeTreeNode.getFcoePort();
			nodeString = "Fcoe";
			popupMenu = hcmGuiBuilder.getPopupMenu(nodeString);
			updatePopupMenu(popupMenu, nodeString, popupMIMap);
			updatePopup(fcoeVO, popupMIMap);
		} else if (navigatorNode instanceof EthTreeNode) {
			EthTreeNode ethTreeNode = (EthTreeNode) navigatorNode;
			nodeString = "Eth";
			popupMenu = hcmGuiBuilder.getPopupMenu(nodeString);
			updatePopupMenu(popupMenu, nodeString, popupMIMap);
			updatePopup(ethTreeNode, popupMIMap);
		} else if (navigatorNode instanceof VfTreeNode) {
			VfTreeNode vfTreeNode = (VfTreeNode) navigatorNode;
			VirtualFabricVO vfabricVO = vfTreeNode.getVf();
			nodeString = "Virtual Fabric";
			popupMenu = hcmGuiBuilder.getPopupMenu(nodeString);
			updatePopupMenu(popupMenu, nodeString, popupMIMap);
			updatePopup(vfabricVO, popupMIMap);
		} else if (navigatorNode instanceof NpivTreeNode) {
			NpivTreeNode npivTreeNode = (NpivTreeNode) navigatorNode;
			NpivVO npivVO = npivTreeNode.getNpiv();
			nodeString = "VPort";
			popupMenu = hcmGuiBuilder.getPopupMenu(nodeString);
			updatePopupMenu(popupMenu, nodeString, popupMIMap);
			updatePopup(npivVO, popupMIMap);
		} else if (navigatorNode instanceof DeviceTreeNode) {
			DeviceTreeNode deviceTreeNode = (DeviceTreeNode) navigatorNode;
			TargetVO targetVO = deviceTreeNode.getDevice();
			nodeString = "RPort";
			popupMenu = hcmGuiBuilder.getPopupMenu(nodeString);
			updatePopupMenu(popupMenu, nodeString, popupMIMap);
			updatePopup(targetVO, popupMIMap);
		} else if (navigatorNode instanceof LunTreeNode) {
			// Lun nodes get only the builder's invisible and disable lists, with no data-driven
			// rules.
			nodeString = "Lun";
			popupMenu = hcmGuiBuilder.getPopupMenu(nodeString);
			updatePopupMenu(popupMenu, nodeString, popupMIMap);

		}

		// Final passes. The version pass only disables and the platform pass only disables.
		// Separator cleanup runs last because it depends on the final visibility of every item.
		updateVersionPopMenu(popupMIMap);
		disableNonWindowSupportMIs(popupMIMap);
		removeUnsupportedPopupMenus(popupMIMap);
		makeSeparatorInvisible(popupMenu);
		return popupMenu;
	}

    /**
     * @param popupMIMap
     */
    private void updateVersionPopMenu(Map<String, JMenuItem> popupMIMap) {
	// Maps an item name to the agent version it needs, such as "3.0+". Names with no item in this
	// popup are skipped.
	Map<String, String> versionMap = hcmGuiBuilder.getVersionMenuMap();
	Iterator<String> itr = versionMap.keySet().iterator();
	JMenuItem menuItem = null;

	while (itr.hasNext()) {

	    String key = itr.next();
	    String value = versionMap.get(key);
	    try {
		// Read inside the loop so that a failure to get or parse the version is caught for each
		// entry.
		String agentVersion = HCMVersionInfoUtil
			.getCurrentAgentVersion();
		menuItem = popupMIMap.get(key);
		if (menuItem != null) {
		    // A true result leaves the item as it is. This pass never re-enables an item that an
		    // earlier rule turned off.
		    if (!HCMVersionInfoUtil.compareAgentVersionsForCompat(
			    value, agentVersion)) {
			menuItem.setEnabled(false);
		    }
		}
	    } catch (Exception e) {
		// A malformed version string leaves that item untouched and the loop goes on to the next
		// entry.
		log.debug("Version format not supported:", e);
	    }
	}
    }

    /**
     * @param popupMenu
     * @param selectedNode
     */
    private void updatePopupMenu(JPopupMenu popupMenu, String selectedNode,
	    Map<String, JMenuItem> pMIMap) {
	// Both lists are keyed by the node string, for example "Host", and hold component names. When
	// a name is on both lists, the invisible list wins because it is checked first.
	List<String> inVisibleList = hcmGuiBuilder
		.getInvisibleList(selectedNode);
	List<String> disableList = hcmGuiBuilder.getDisableList(selectedNode);
	// The loop walks the array getComponents returned before any removal, so removeTreeMenu taking
	// components out of the popup does not disturb the iteration.
	for (Component c : popupMenu.getComponents()) {
	    if (c instanceof JMenu) {
		JMenu menu = (JMenu) c;
		// Reset first, because the template keeps whatever visible and enabled state the previous
		// node left on it.
		menu.setVisible(true);
		menu.setEnabled(true);
		String name = menu.getName();
		// A removed "tree" menu is also left out of the map, so no rule can reach it afterwards.
		boolean removeTreeMenu = removeTreeMenu(popupMenu, menu);
		if (!removeTreeMenu) {
		    if (inVisibleList.contains(name)) {
			menu.setVisible(false);
		    } else if (disableList.contains(name))
			menu.setEnabled(false);
		    else
			updateCascadeMenu(menu, selectedNode, pMIMap);
		    // A JMenu is also a JMenuItem, so whole submenus such as "Statistics" can be enabled
		    // or disabled by name like any leaf item.
		    pMIMap.put(name, menu);
		}
	    } else if (c instanceof JMenuItem) {
		JMenuItem menuItem = (JMenuItem) c;
		menuItem.setVisible(true);
		menuItem.setEnabled(true);
		String name = menuItem.getName();
		String toolTip = hcmGuiBuilder.getTooltipMap().get(name);
		String mnemonic = hcmGuiBuilder.getMnemonicMap().get(name);
		if (toolTip != null) {
		    // the Define Name tooltip gets the selected node type appended
		    if (name.equals("Define Name")) {
			// Only "Define Name" gets the node type appended, so on a Host node its tooltip ends
			// in " Host".
			toolTip = toolTip + " " + selectedNode;
			menuItem.setToolTipText(toolTip);
		    } else {
			menuItem.setToolTipText(toolTip);
		    }

		}
		if (mnemonic != null) {
		    // Only the first character of the configured mnemonic string is used.
		    menuItem.setMnemonic(mnemonic.charAt(0));
		}
		pMIMap.put(name, menuItem);
		if (inVisibleList.contains(name))
		    menuItem.setVisible(false);
		else if (disableList.contains(name))
		    menuItem.setEnabled(false);
	    }
	}
    }

    /**
     * @param menu
     * @param selectedNode
     */
    private void updateCascadeMenu(JMenu menu, String selectedNode,
	    Map<String, JMenuItem> map) {
	List<String> inVisibleList = hcmGuiBuilder
		.getInvisibleList(selectedNode);
	List<String> disableList = hcmGuiBuilder.getDisableList(selectedNode);
	// A JMenu's single sub-element is its popup menu. The real items are that popup's
	// sub-elements, which is why the loop reads mElements[0].
	MenuElement[] mElements = menu.getSubElements();
	if (mElements.length > 0) {
	    for (MenuElement mElement : mElements[0].getSubElements()) {
		if (mElement instanceof JMenu) {
		    JMenu subMenu = (JMenu) mElement;
		    String name = subMenu.getName();
		    subMenu.setVisible(true);
		    subMenu.setEnabled(true);
		    // Unlike the top level, a submenu is put in the map before the invisible check, so
		    // hidden submenus are still reachable by name.
		    map.put(name, subMenu);
		    if (inVisibleList.contains(name)) {
			subMenu.setVisible(false);
		    } else if (disableList.contains(name))
			subMenu.setEnabled(false);
		    else
			updateCascadeMenu(subMenu, selectedNode, map);

		} else if (mElement instanceof JMenuItem) {
		    JMenuItem menuItem = (JMenuItem) mElement;
		    menuItem.setVisible(true);
		    menuItem.setEnabled(true);
		    String name = menuItem.getName();
		    String toolTip = hcmGuiBuilder.getTooltipMap()
			    .get(name);
		    String mnemonic = hcmGuiBuilder.getMnemonicMap()
			    .get(name);
		    if (toolTip != null) {
			menuItem.setToolTipText(toolTip);
		    }
		    if (mnemonic != null) {
			menuItem.setMnemonic(mnemonic.charAt(0));
		    }
		    map.put(name, menuItem);
		    // For leaf items both checks apply independently, so a name on both lists ends up
		    // hidden and disabled.
		    if (inVisibleList.contains(name))
			menuItem.setVisible(false);
		    if (disableList.contains(name)) {
			menuItem.setEnabled(false);
		    }
		}
	    }
	}

    }

    /**
     * @param popupMenu
     * @param menu
     * @return
     */
    private boolean removeTreeMenu(JPopupMenu popupMenu, JMenu menu) {
	boolean removed = false;
	// Matched on the displayed text, ignoring case, not on the component name.
	if (menu.getText().equalsIgnoreCase("tree")) {
	    // The component just before the tree menu is removed as its separator. The index is taken
	    // before anything is removed, so it points at that component.
	    int treeSepIndex = popupMenu.getComponentIndex(menu) - 1;
	    popupMenu.remove(treeSepIndex);
	    // This mutates the popup menu passed in, taking away both the separator and the tree menu.
	    popupMenu.remove(menu);
	    removed = true;
	}
	return removed;
    }

	/**
	 * @param hostVO
	 * @param popupMIMap
	 */
	private void updatePopupForHost(HostVO hostVO,
			Map<String, JMenuItem> popupMIMap) {
		GuiInfoCache cache = GuiInfoCache.getInstance();
		// CIM contact affects Adapter Software and Change Agent Password further down.
		boolean isCimTransport = cache.getHostReq().getContactOption() == CIM_CONTACT;
		JMenuItem startPollingMI = popupMIMap.get("Start Polling");
		JMenuItem stopPollingMI = popupMIMap.get("Stop Polling");

		// Exactly one of the two polling items is shown, and the cached discovery setup decides
		// which. When polling is on, only "Stop Polling" is visible.
		if (cache.getCurrentDiscoverySetupToCache().isKeepPoling()) {
			stopPollingMI.setText("Stop Polling");
			stopPollingMI.setVisible(true);
			startPollingMI.setVisible(false);
		} else {
			startPollingMI.setText("Start Polling");
			startPollingMI.setVisible(true);
			stopPollingMI.setVisible(false);
		}
		JMenuItem refreshAllMI = popupMIMap.get("Refresh All");
		if(refreshAllMI != null) {
			refreshAllMI.setText("Refresh All");
		}
		JMenuItem namesMI = null;
		namesMI = popupMIMap.get("Configure Names");
		if (namesMI != null) {
			namesMI.setText("Configure Names...");
		}
		// The static flag on SupportSaveTask is read at the moment the menu is built. A save that
		// finishes later is reflected only the next time the menu is rebuilt.
		if (SupportSaveTask.isSupportSaveInProgress) {
			enableMenuItem(popupMIMap, "Support Save", false);
		} else {
			enableMenuItem(popupMIMap, "Support Save", true);
		}

		// The result here can be replaced by the card check further down, which either runs this
		// method again or disables both items.
		updateVlanTeamRestoreBackupMI(popupMIMap);

		// For an unmanaged host or one with no ports, every mapped item is enabled only if it is
		// on the allow list. Steps below still run and can turn items back on, such as Teaming or
		// Adapter Software, so the lock-down holds only for items no later step touches.
		if (!hostVO.isManaging() || HBAGuiUtil.noPortsFound(hostVO)) {
			ArrayList<String> enabledMenuList = getEnabledMenuListForHost();
			Iterator<String> itr = popupMIMap.keySet().iterator();
			while (itr.hasNext()) {
				JMenuItem mi = popupMIMap.get(itr.next());
				String name = mi.getName();
				if (enabledMenuList.contains(name)) {
					mi.setEnabled(true);
				} else {
					mi.setEnabled(false);
				}
			}
		}

		// A host with a null or empty adapter list cannot update boot images.
		if (hostVO.getHbaList() == null || hostVO.getHbaList().length == 0) {
			enableMenuItem(popupMIMap, "Update Boot Image", false);
		}
		
		if (GuiInfoCache.getInstance().isSolaris()) {
			enableMenuItem(popupMIMap, "HBA Security Authentication", false);
			String bootCodeSolarisSupportVersion =  HCMVersionConstantsIF.SOLARIS_UPLOAD_BOOT_CODE_IMAGE_SUPPORT_VERSION;
			
			// On Solaris the item is disabled only when both are true: (no HBA card, or agent
			// below the Solaris version) and agent below the CNA version. An agent that meets the
			// CNA version keeps the item enabled whatever cards are present.
			if ((!HBAGuiUtil.hasHBACard(hostVO)
					|| !HCMVersionInfoUtil.compareAgentVersionsForCompat(
							bootCodeSolarisSupportVersion,
							HCMVersionInfoUtil.getCurrentAgentVersion()))
					&& !HCMVersionInfoUtil.compareAgentVersionsForCompat(
							UPLOAD_BOOT_CODE_IMAGE_SUPPORT_VERSION_FOR_CNA,
							HCMVersionInfoUtil.getCurrentAgentVersion())) {
				enableMenuItem(popupMIMap, "Update Boot Image", false);
			}

		} else if (!HBAGuiUtil.hasHBACard(hostVO)) {
			// without an HBA card, check the agent version for boot image update
			if(!HCMVersionInfoUtil
					.compareAgentVersionsForCompat(UPLOAD_BOOT_CODE_IMAGE_SUPPORT_VERSION_FOR_CNA,
							HCMVersionInfoUtil
							.getCurrentAgentVersion())){
				enableMenuItem(popupMIMap, "Update Boot Image", false);
			}
		}
		// The Teaming rules below run in a set order where later steps win. First, any CNA or NIC
		// port enables both items. Next, any Ethernet port reporting "up" enables the statistics
		// item. Last, a non-Windows host disables the statistics item again.
		boolean hasAnyCNAOrNICPort = HBAGuiUtil.hasAnyCNAOrNICPort(hostVO);
		
		// Show Teaming, Teaming Statistics menus by default
		visibleMenuItem(popupMIMap, "Teaming", true);
		visibleMenuItem(popupMIMap, "Teaming Statistics", true);
		if (hasAnyCNAOrNICPort) {
			enableMenuItem(popupMIMap, "Teaming", true);
			enableMenuItem(popupMIMap, "Teaming Statistics", true);
		} else {
			enableMenuItem(popupMIMap, "Teaming", false);
			enableMenuItem(popupMIMap, "Teaming Statistics", false);
		}
		if (isEthPortUp(hostVO)) {
			enableMenuItem(popupMIMap, "Teaming Statistics", true);
		}
		
		if(!GuiInfoCache.getInstance().isWindows()) {
			enableMenuItem(popupMIMap, "Teaming Statistics", false);
		}
		
		if(!GuiInfoCache.getInstance().isWindows()) {
			enableMenuItem(popupMIMap, "Queue Depth", false);
		}
		
		if(!GuiInfoCache.getInstance().isWindows()) {
			enableMenuItem(popupMIMap, "Enable Persistent Binding", false);
		}
		
		// Disables authentication when every adapter is a CNA with no FCoE port. For example, two
		// adapters that are both such CNAs give a count of 2, which equals the length of 2. An
		// empty adapter array also matches, since 0 equals 0.
		if (hostVO.getHbaList() != null
				&& hostVO.getHbaList().length == getNumberOfCNAsWithOutFCoE(hostVO)) {
			enableMenuItem(popupMIMap, "HBA Security Authentication", false);
		}
		// On hosts with both HBAs and CNAs, Port Statistics is turned off. The whole "Statistics"
		// submenu is then disabled only if Teaming Statistics is also already disabled at this
		// point.
		if (HBAGuiUtil.hasHbaAndCna(hostVO)) {
			enableMenuItem(popupMIMap, "Port Statistics", false);
			JMenuItem portStatsMI = popupMIMap.get("Port Statistics");
			JMenuItem teamStatsMI = popupMIMap.get("Teaming Statistics");
			if (portStatsMI != null && teamStatsMI != null) {
				if (!portStatsMI.isEnabled()) {
					if (!teamStatsMI.isEnabled()) {
						enableMenuItem(popupMIMap, "Statistics", false);
					}
				}

			}
		}
		if (!HBAGuiUtil.hasHBACard(hostVO)) {
			enableMenuItem(popupMIMap, "Trunking Statistics", false);
		}

		JMenuItem pbMenuItem = popupMIMap
				.get("Enable Persistent Binding");
		if (pbMenuItem != null) {
			// Sets the checkbox state only. Whether the item is enabled is decided elsewhere.
			pbMenuItem.setSelected(HBAGuiUtil
					.isPersistentBindingEnabled(hostVO));
		}

		if (isCimTransport) {
			enableMenuItem(popupMIMap, "Adapter Software", false);
			enableMenuItem(popupMIMap, "Change Agent Password", false);
		} else {
			// Without CIM, Adapter Software is enabled only when the host reports an agent
			// version. This can override the lock-down above.
			if (hostVO.getHostData().getAgentVersion() != null) {
				enableMenuItem(popupMIMap, "Adapter Software", true);
			}
		}
		// VLAN and team restore requires all three card conditions. If any one is missing, both
		// items are disabled.
		if (HBAGuiUtil.hasCNACard(hostVO)
				&& HBAGuiUtil.hasProwlerCardwithCNAPort(hostVO)
				&& HBAGuiUtil.hasProwlerCardwithNICPort(hostVO)) {
			updateVlanTeamRestoreBackupMI(popupMIMap);
		} else {

			enableMenuItem(popupMIMap, "Restore VLAN and Team", false);
			enableMenuItem(popupMIMap, "VLAN and Team", false);

		}
		if(GuiInfoCache.getInstance().isWindows8(hostVO.getHostData())){
			enableMenuItem(popupMIMap, "Teaming", false);	
		}
		
		
	}

	/**
	 * @param hbaVO
	 * @param popupMIMap
	 */
	private void updatePopup(HbaVO hbaVO, Map<String, JMenuItem> popupMIMap) {
		JMenuItem enableAdapterMI = popupMIMap.get("Enable Adapter");
		if (enableAdapterMI != null) {
			// The checkbox mirrors the adapter's current status from its data object.
			enableAdapterMI.setSelected(hbaVO.getHbaData().isHbaStatus());
		}

		JMenuItem enableFCTrunkingMI = popupMIMap.get("Enable FC Trunking");
		if (enableFCTrunkingMI != null) {
			// Trunking can be turned on only when every port is in FC mode. It is disabled again
			// below if any port has configured topology 1.
			if (areAllPortsInFCMode(hbaVO)) {
				enableFCTrunkingMI.setEnabled(true);
			} else {
				enableFCTrunkingMI.setEnabled(false);
			}
			enableFCTrunkingMI.setSelected(hbaVO.getHbaData().isEnableTrunking());
		}
		
		GuiInfoCache cache = GuiInfoCache.getInstance();
        DiscoveryFacade facade = cache.getDiscoveryFacade();
        
        // Falls back to the adapter MAC when the WWN is null or empty, so adapters without a WWN
        // can still be looked up.
        String hbaWwn = (hbaVO.getHbaData().getWwn() == null || hbaVO.getHbaData().getWwn().isEmpty())
                        ? hbaVO.getHbaData().getHbaMAC() : hbaVO.getHbaData().getWwn();
		
			try {
			    // Fetches the adapter again through the discovery facade to read its current
			    // adapter mode. The mode string is then used as a map key, so it selects the radio
			    // item whose component name equals that mode.
			    HbaVO modeValue = facade.getHbaByWwn(hbaWwn);
			    String ModeValue = modeValue.getHbaData().getAdapterMode();
			    JMenuItem menuItem = popupMIMap.get(ModeValue);
			    if (menuItem != null) {
			    	menuItem.setSelected(true);
			    }
			} catch (HbaNotFoundException e) {
			    // When the adapter is not found, no mode item is selected and the rest of the
			    // method still runs.
			    e.printStackTrace();
			}
			// This only enables the item. A non-upgradeable adapter keeps whatever state the
			// builder lists gave it.
			if (hbaVO.getHbaData().isFirmwareUpgradeable()) {
			    enableMenuItem(popupMIMap, "Upgrade Firmware", true);
			}
		// With no ports, every mapped item is disabled except the five names listed below. This
		// covers submenus as well, because they are in the map too.
		if (HBAGuiUtil.noPortsFound(hbaVO)) {
			Iterator<String> itr = popupMIMap.keySet().iterator();
			while (itr.hasNext()) {
				JMenuItem mi = popupMIMap.get(itr.next());
				String name = mi.getName();
				boolean enable = name.equals("Refresh");
				enable |= name.equals("Define Name");
				enable |= name.equals("Update Boot Image");
				enable |= name.equals("Enable Adapter");
				enable |= name.equals("Enable FC Trunking");
				mi.setEnabled(enable);
			}
		}

		if (GuiInfoCache.getInstance().isSolaris()) {
			enableMenuItem(popupMIMap, "HBA Security Authentication", false);
		} else {
			// Outside Solaris, authentication is disabled only when the adapter's port list is
			// null.
			if (canFCSPMenuItemDisable(hbaVO)) {
				enableMenuItem(popupMIMap, "HBA Security Authentication",
						false);
			}
		}

		if (HBAGuiUtil.isAdapterCNA(hbaVO.getHbaData())) {
			if (!HBAGuiUtil.hasFcoePort(hbaVO))
				enableMenuItem(popupMIMap, "HBA Security Authentication",
						false);
		}
		
		
		// Compared ignoring case, so "cna" also matches.
		if (hbaVO.getHbaData().getCardType().equalsIgnoreCase("CNA")){
			if (!HCMVersionInfoUtil.compareAgentVersionsForCompat(UPLOAD_BOOT_CODE_IMAGE_SUPPORT_VERSION_FOR_CNA,
						HCMVersionInfoUtil.getCurrentAgentVersion())) {
					enableMenuItem(popupMIMap, "Update Boot Image", false);
				}
		}
				
		String bootCodeSolarisSupportVersion = HCMVersionConstantsIF.SOLARIS_UPLOAD_BOOT_CODE_IMAGE_SUPPORT_VERSION;
		if (GuiInfoCache.getInstance().isSolaris()) {
			if (!HCMVersionInfoUtil.compareAgentVersionsForCompat(
					bootCodeSolarisSupportVersion,
					HCMVersionInfoUtil.getCurrentAgentVersion())) {
				enableMenuItem(popupMIMap, "Update Boot Image", false);
			}
		}
		if (HBAGuiUtil.isAdapterCNA(hbaVO.getHbaData())) {
			enableMenuItem(popupMIMap, "Trunking Statistics", false);
		}
		
		if (!HBAGuiUtil.isProwlerCard(hbaVO.getHbaData())){
			visibleMenuItem(popupMIMap, "Mode", false);
		}
		
		// Enable nPAR is shown only for adapters where isProwlerCard is true. Its checkbox then
		// mirrors the adapter's network partition flag.
		if (!HBAGuiUtil.isProwlerCard(hbaVO.getHbaData())){
		    visibleMenuItem(popupMIMap, "Enable nPAR", false);
		}
		else{
		    visibleMenuItem(popupMIMap, "Enable nPAR", true);
		}
		JMenuItem enableNpar = popupMIMap.get("Enable nPAR");
		if (enableNpar != null) {
			enableNpar.setSelected(hbaVO.getHbaData().isNetworkPartition());
		}
		
		if (!HBAGuiUtil.isProwlerCard(hbaVO.getHbaData())) {
		    visibleMenuItem(popupMIMap, "Enable Pcifn", false);
		} else {
		    visibleMenuItem(popupMIMap, "Enable Pcifn", true);
		}
		
		// Enable Pcifn is enabled only while network partitioning is on, even where the previous
		// step made it visible.
		if (hbaVO.getHbaData().isNetworkPartition()) {
				enableMenuItem(popupMIMap, "Enable Pcifn", true);
		} else {
	
				enableMenuItem(popupMIMap, "Enable Pcifn", false);
		}
			JMenuItem menuItem = popupMIMap.get("Persistent Binding");
			if (HBAGuiUtil.isProwlerCard(hbaVO.getHbaData()) && menuItem != null) {
				// When the adapter mode code equals MODE_NIC, Persistent Binding is disabled, but
				// only for adapters where isProwlerCard is true.
				int adapterModeCodeTem = HBAGuiUtil.getAdapterModeCode(hbaVO);
				if (adapterModeCodeTem == ClientConstants.MODE_NIC) {
					enableMenuItem(popupMIMap, "Persistent Binding", false);
				}
			}

		if (isCimTransport())
			enableMenuItem(popupMIMap, "Adapter Software", false);
		
		// If any port has configured topology 1, trunking is disabled, overriding the all-FC check
		// above.
		if (enableFCTrunkingMI != null && hbaVO.getPortList() != null) {
			PortVO[] allPorts = hbaVO.getPortList();
			for (PortVO portVO : allPorts) {
				if (portVO.getPortData().getConfiguredTopology() == 1) {
					enableFCTrunkingMI.setEnabled(false);
				}
			}
		}
	}

	private boolean areAllPortsInFCMode(HbaVO hbaVO) {
		// A null adapter, a null port list or an empty port list counts as not all-FC, so trunking
		// stays disabled for adapters without ports.
		if ((hbaVO == null) || (hbaVO.getPortList() == null) || (hbaVO.getPortList().length == 0)) {
			return false;
		}
		PortVO[] portList = hbaVO.getPortList();
		boolean allPortsInFCMode = true;
		for (PortVO portVO : portList) {
			// Stops at the first non-FC port.
			if (!HBAGuiUtil.isPortModeFC(portVO.getPortData())) {
				allPortsInFCMode = false;
				break;
			}
		}
		return allPortsInFCMode;
	}

    /**
     * @param fcoeVO
     * @param popupMIMap
     */
	private void updatePopup(FcoeVO fcoeVO, Map<String, JMenuItem> popupMIMap) {
		JMenuItem menuItem = popupMIMap.get("Delete");
		// Delete is disabled when the port has no user-created virtual ports. It is also disabled
		// when all user-created ones are synthetic, a check that is true on its own for an empty
		// or null list.
		if (menuItem != null && !hasVPorts(fcoeVO.getNpivList())) {
			menuItem.setEnabled(false);
		}
		if (menuItem != null && hasAllSyntheticPorts(fcoeVO.getNpivList())) {
			menuItem.setEnabled(false);
		}

		boolean isSolaris = GuiInfoCache.getInstance().isSolaris();

		boolean isVmware = GuiInfoCache.getInstance().isVmware();
		// Virtual port actions are disabled on Solaris and VMware hosts.
		if (isSolaris || isVmware) {
			enableMenuItem(popupMIMap, "Virtual Port", false);
		}
		if (isSolaris) {
			enableMenuItem(popupMIMap, "FC-SP", false);
		}

		menuItem = popupMIMap.get("Enable Port");
		if (menuItem != null) {
			menuItem.setSelected(fcoeVO.getFcoeDO().getFcoePortData()
					.isPortStatus());
		}
		// Agents at "3.0+" lose IOC Statistics. Older agents lose vHBA Configuration instead, so
		// exactly one of the two is hidden.
		if (HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+",
				HCMVersionInfoUtil.getCurrentAgentVersion())) {
			visibleMenuItem(popupMIMap, "IOC Statistics", false);
		} else 
		visibleMenuItem(popupMIMap, "vHBA Configuration",false);
		
		// Both lookups use the FCoE port WWN. The PCI function rules below run only when both the
		// adapter and the port are found.
		HbaVO hbaVO = GuiInfoCache.getInstance().getHbaForFcoe(
				fcoeVO.getFcoeDO().getFcoePortData().getFcoePortWwn());
    //Using this for NPAR FCoE PCiFn type menu item
		PortVO portVO = GuiInfoCache.getInstance().getPortForFcoe(fcoeVO.getFcoeDO().getFcoePortData().getFcoePortWwn());
		if(hbaVO != null && portVO != null){
		    boolean isProwlerCard = HBAGuiUtil.isProwlerCard(hbaVO.getHbaData());
		    boolean isPortModeCNA = HBAGuiUtil.isPortModeCNA(portVO.getPortData());
		    boolean isPortModeNIC = HBAGuiUtil.isPortModeNic(portVO.getPortData());
		    
		    boolean isLastPciFn = checkLastPciFunction(fcoeVO.getFcoeDO().getFcoePortData().getPcifnData().getPcifnNumber());
		    // PCI Function Type is shown only when isProwlerCard is true, the port is in CNA or
		    // NIC mode, and this is the last PCI function (6 or 7).
		    if (!isProwlerCard
			    || !((isPortModeCNA || isPortModeNIC) && isLastPciFn)) {
			    
				visibleMenuItem(popupMIMap, "PCI Function Type", false);
				
		    } else {
		    	BRadioButtonMenuItem fcoeItem = (BRadioButtonMenuItem)popupMIMap.get("FCoE");
		    	BRadioButtonMenuItem nicItem = (BRadioButtonMenuItem)popupMIMap.get("NIC");
		    	// When neither radio item is selected, the choice defaults to FCoE. The default is
		    	// written into the port's PCI function data as well, so the data object changes as
		    	// a side effect of building the menu.
		    	if(fcoeItem != null && nicItem != null && (!fcoeItem.isSelected() && !nicItem.isSelected())){
				    fcoeVO.getFcoeDO().getFcoePortData().getPcifnData().setFnType("FCoE");
		    		fcoeItem.setSelected(true);
		    	}else{
		    		String fnType = fcoeVO.getFcoeDO().getFcoePortData().getPcifnData().getFnType();
					if (fnType != null) {
						// Any stored type other than "FCoE" (ignoring case) selects the NIC item.
						if ("FCoE".equalsIgnoreCase(fnType))
							fcoeItem.setSelected(true);
						else
							nicItem.setSelected(true);
					}
		    	}
			    
			    visibleMenuItem(popupMIMap, "PCI Function Type", true);
		    }
		}
		
		if(hbaVO != null && portVO != null){
		    boolean isProwlerCard = HBAGuiUtil.isProwlerCard(hbaVO.getHbaData());
		    boolean isPortModeCNA = HBAGuiUtil.isPortModeCNA(portVO.getPortData());
		    boolean isPortModeNIC = HBAGuiUtil.isPortModeNic(portVO.getPortData());
		    
		    // Same card and port-mode test as above but without the last-function requirement, so
		    // Enable Pcifn can be visible where PCI Function Type is hidden.
		    if (!(isProwlerCard && (isPortModeCNA || isPortModeNIC)) ) {
				
				visibleMenuItem(popupMIMap, "Enable Pcifn", false);
				
		    } else {
		    	visibleMenuItem(popupMIMap, "Enable Pcifn", true);
		    }
		    
		}
		
		menuItem = popupMIMap.get("Enable Pcifn");
		if (menuItem != null) {
			// Checked when the FCoE port state is "operational", ignoring case.
			menuItem.setSelected(fcoeVO.getFcoeDO().getFcoePortData()
					.getState().equalsIgnoreCase("operational"));
		}

	}

    /**
     * @param fcVO
     * @param popupMIMap
     */
	private void updatePopup(FcVO fcVO, Map<String, JMenuItem> popupMIMap) {
		JMenuItem menuItem = popupMIMap.get("Delete");
		if (menuItem != null && !hasVPorts(fcVO.getNpivList())) {
			menuItem.setEnabled(false);
		}
		if (menuItem != null && hasAllSyntheticPorts(fcVO.getNpivList())) {
			menuItem.setEnabled(false);
		}

		boolean isSolaris = GuiInfoCache.getInstance().isSolaris();

		boolean isVmware = GuiInfoCache.getInstance().isVmware();
		if (isSolaris || isVmware) {
			enableMenuItem(popupMIMap, "Virtual Port", false);
		}
		// Virtual Port is also disabled when the physical port, found by the FC port WWN, has
		// configured topology 1.
		menuItem = popupMIMap.get("Virtual Port");
		if (menuItem != null) {
			PortVO port = GuiInfoCache.getInstance().getPortForFc(
					fcVO.getFcDO().getFcPortData().getFcPortWwn());
			if (port.getPortData().getConfiguredTopology() == 1) {
				menuItem.setEnabled(false);
			}
		}
		if (isSolaris) {
			enableMenuItem(popupMIMap, "FC-SP", false);
		}

		menuItem = popupMIMap.get("Enable Port");
		if (menuItem != null) {
			menuItem.setSelected(fcVO.getFcDO().getFcPortData().isPortStatus());
		}
		// Agents older than "3.0" additionally hide Enable Port for FC nodes.
		if (HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+",
				HCMVersionInfoUtil.getCurrentAgentVersion())) {
			visibleMenuItem(popupMIMap, "IOC Statistics", false);
		} else {
			visibleMenuItem(popupMIMap, "vHBA Configuration",false);
			visibleMenuItem(popupMIMap, "Enable Port", false);
		}

	}

    /**
     * 
     * @param ethTreeNode
     * @param popupMIMap
     */

	private void updatePopup(EthTreeNode ethTreeNode,
			Map<String, JMenuItem> popupMIMap) {
		EthVO ethVO = ethTreeNode.getEthPort();
		//Disabling the VLAN STATISTICS menu item
		VlanDO[] VlanArray = ethVO.getVlanList();
		if (VlanArray != null) {
			// A single VLAN named "PORT VLAN" (ignoring case) is enough to disable VLAN
			// Statistics, and the loop stops at the first match.
			for (VlanDO vlan : VlanArray) {
				if (vlan.getVlanName()
						.equalsIgnoreCase("PORT VLAN")) {
					enableMenuItem(popupMIMap, "VLAN Statistics", false);
					break;
				}
			}
		}

		// The Windows 8 check uses the cached host's data, not anything read from the Ethernet
		// node.
		HostDO hostVO = GuiInfoCache.getInstance().getHost().getHostData();

		if (GuiInfoCache.getInstance().isWindows8(hostVO)) {
			enableMenuItem(popupMIMap, "VLAN Configuration", false);
		}
		
		
		if (HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+",
				HCMVersionInfoUtil.getCurrentAgentVersion())) {
			if ((ethVO != null)) {
				visibleMenuItem(popupMIMap, "Eth Statistics", false);
			}
		}
		// The adapter and the port are both found by the Ethernet factory MAC address.
		HbaVO hbaVO = GuiInfoCache.getInstance().getHbatForEth(
				ethVO.getEthData().getEthFactoryMacAddress());
		PortVO portVO = GuiInfoCache.getInstance().getPortForEth(ethVO.getEthData().getEthFactoryMacAddress());
		
		if(hbaVO != null && portVO != null){
		    boolean isProwlerCard = HBAGuiUtil.isProwlerCard(hbaVO.getHbaData());
		    boolean isPortModeCNA = HBAGuiUtil.isPortModeCNA(portVO.getPortData());
		    boolean isPortModeNIC = HBAGuiUtil.isPortModeNic(portVO.getPortData());
		    
		    boolean isLastPciFn = checkLastPciFunction(ethVO.getEthData().getPcifnData().getPcifnNumber());
		    if (!isProwlerCard
			    || !((isPortModeCNA || isPortModeNIC) && isLastPciFn)) {
				
				visibleMenuItem(popupMIMap, "PCI Function Type", false);
				
		    } else {
		    	BRadioButtonMenuItem fcoeItem = (BRadioButtonMenuItem)popupMIMap.get("FCoE");
		    	BRadioButtonMenuItem nicItem = (BRadioButtonMenuItem)popupMIMap.get("NIC");
		    	// Mirrors the FCoE rule with the opposite default: when neither radio item is
		    	// selected, NIC is chosen and "NIC" is written into the Ethernet PCI function
		    	// data.
		    	if(fcoeItem != null && nicItem != null && (!fcoeItem.isSelected() && !nicItem.isSelected())){
				    ethVO.getEthData().getPcifnData().setFnType("NIC");
		    		nicItem.setSelected(true);
		    	}else{
		    		String fnType = ethVO.getEthData().getPcifnData().getFnType();
					if (fnType != null) {
						// Any stored type other than "NIC" (ignoring case) selects the FCoE item.
						if ("NIC".equalsIgnoreCase(fnType))
							nicItem.setSelected(true);
						else
							fcoeItem.setSelected(true);
					}
		    	}
			    
			    visibleMenuItem(popupMIMap, "PCI Function Type", true);
		    }
		}
		
		if(hbaVO != null && portVO != null){
		    boolean isProwlerCard = HBAGuiUtil.isProwlerCard(hbaVO.getHbaData());
		    boolean isPortModeCNA = HBAGuiUtil.isPortModeCNA(portVO.getPortData());
		    boolean isPortModeNIC = HBAGuiUtil.isPortModeNic(portVO.getPortData());
		    
		    if (!(isProwlerCard && (isPortModeCNA || isPortModeNIC)) ) {

				visibleMenuItem(popupMIMap, "Enable Pcifn", false);
				
		    } else {
		    	visibleMenuItem(popupMIMap, "Enable Pcifn", true);
		    }
		    
		}
		
		JMenuItem menuItem = popupMIMap.get("Enable Pcifn");
		if (menuItem != null) {
			// Checked when the Ethernet status is "Operational", ignoring case.
			menuItem.setSelected(ethVO.getEthData().getStatus()
					.equalsIgnoreCase("Operational"));
		}
		 JMenuItem pcifnType = popupMIMap
					.get("PCI Function Type");
		 // When the adapter data is present, this replaces the PCI Function Type visibility chosen
		 // above with the adapter's network partition flag. A false flag hides the item even if
		 // the card and mode test showed it.
		 if(pcifnType != null && hbaVO != null && hbaVO.getHbaData() != null){
			 visibleMenuItem(popupMIMap,"PCI Function Type",hbaVO.getHbaData().isNetworkPartition());
		 }
	}

    /**
     * @param portVO
     * @param popupMIMap
     */
	private void updatePopup(PortVO portVO, Map<String, JMenuItem> popupMIMap) {
		PortDO port = portVO.getPortData();
		
		// The port is keyed by WWN, falling back to the local MAC only when the WWN is null. This
		// key is used for both cache lookups below.
		String portWwnOrMac = port.getWwn();
		if(portWwnOrMac == null) portWwnOrMac = port.getLocalPortMAC();
		HbaDO hbaDo = GuiInfoCache.getInstance().getHbaDoForPort(portWwnOrMac);
		boolean isVisible = false;
		// vNIC is visible only for ports on adapters where isProwlerCard is true and that are not
		// in FC mode.
		if (HBAGuiUtil.isProwlerCard(hbaDo)
				&& !HBAGuiUtil.isPortModeFC(port)) {
			isVisible = true;
		}
		visibleMenuItem(popupMIMap, "vNIC", isVisible);

		if (!HBAGuiUtil.isProwlerCard(hbaDo)){
			visibleMenuItem(popupMIMap, "Mode", false);
		}

		boolean isMezzPort = isMezzPort(portVO.getPortData());

		JMenuItem menuItem = popupMIMap.get("Beacon Link");
		
		boolean portTypeFC = HBAGuiUtil.isPortModeFC(portVO.getPortData()); 
		if (menuItem != null) {
			menuItem.setSelected(portVO.getPortData().isLinkBeaconState());
			// Link beaconing applies only to FC ports. On an FC port it is also disabled while
			// port beaconing is on and link beaconing is off, so only one beacon kind can be
			// started at a time.
			if (!portTypeFC) {
				menuItem.setEnabled(false);
			} else if (portTypeFC && !portVO.getPortData().isLinkBeaconState()
					&& portVO.getPortData().isBeaconState()) {
				menuItem.setEnabled(false);
			}
		}
		
		HbaVO hbaVO = GuiInfoCache.getInstance().getHbaVoForPort(portWwnOrMac);
		menuItem = popupMIMap.get("Create_vNIC");
		if (menuItem != null) {
			if (hbaVO.getHbaData().isNetworkPartition()) {
				menuItem.setEnabled(false);
			} else {
				menuItem.setEnabled(true);
			}
		}

		menuItem = popupMIMap.get("Delete_vNIC");
		if (menuItem != null) {
			if (hbaVO.getHbaData().isNetworkPartition()) {
				menuItem.setEnabled(false);
			} else {
				menuItem.setEnabled(true);
			}
		}


		menuItem = popupMIMap.get("Beacon Port");
		if (menuItem != null) {
			menuItem.setSelected(portVO.getPortData().isBeaconState());
			// Port beaconing is hidden for Mezz media. Otherwise it is disabled while link
			// beaconing is on, the mirror image of the rule above.
			if (isMezzPort) {
				visibleMenuItem(popupMIMap, "Beacon Port", false);
			} else if (portVO.getPortData().isLinkBeaconState()) {
				menuItem.setEnabled(false);
			}
		}

		menuItem = popupMIMap.get("Beacon");
		if (menuItem != null && isMezzPort) {
			visibleMenuItem(popupMIMap, "Beacon", false);
		}
		// Select port mode
		String modeValue = portVO.getPortData().getPortMode();
		if (modeValue.equals("FC")) {
			modeValue = "HBA";
		}

		menuItem = popupMIMap.get(modeValue);
		if (menuItem != null)
			menuItem.setSelected(true);
		
		menuItem = popupMIMap.get("Enable Port");
		if (menuItem != null) {
			menuItem.setSelected(portVO.getPortData().isPortStatus());
			if (isMezzPort) {
				// Mezz ports disabled before boot cannot be toggled from here.
				if (portVO.getPortData().isPreBootDisabled()) {
					menuItem.setEnabled(false);
				}
			}
		}
		// The crash lookup uses the WWN only, with no MAC fallback.
		if (GuiInfoCache.getInstance().isPortCrashed(portVO.getPortData().getWwn())) {
			menuItem = popupMIMap.get("Clear Failure");
			if (menuItem != null)
				menuItem.setVisible(true);
		}
		// At port level, logical and virtual port statistics are disabled and plain port
		// statistics are enabled.
		menuItem = popupMIMap.get("Logical Port Statistics");
		if (menuItem != null)
			menuItem.setEnabled(false);
		menuItem = popupMIMap.get("Virtual Port Statistics");
		if (menuItem != null)
			menuItem.setEnabled(false);
		menuItem = popupMIMap.get("Port Statistics");
		if (menuItem != null)
			menuItem.setEnabled(true);
		// If there is no virtual port, disable delete vport
		menuItem = popupMIMap.get("Delete");
		if (menuItem != null && !hasVPorts(portVO.getNpivList())) {
			menuItem.setEnabled(false);
		}
		// Ports with an FCoE or Ethernet part use the CNA limit. Create is disabled once the count
		// of non-base virtual ports equals that limit exactly.
		int maxVport = ClientConstants.MAXIMUM_VPORTS_ALLOWED_FOR_HBA;
		if (portVO.getFcoeVO() != null || portVO.getEthVO() != null){
		    maxVport = ClientConstants.MAXIMUM_VPORTS_ALLOWED_FOR_CNA;
		}
		menuItem = popupMIMap.get("Create");
		if (menuItem != null && isMaxVPorts(portVO.getNpivList(), maxVport)) {
			menuItem.setEnabled(false);
		}

		if (GuiInfoCache.getInstance().isSolaris()
				|| GuiInfoCache.getInstance().isVmware()) {
			enableMenuItem(popupMIMap, "Virtual Port", false);
		}
		if (GuiInfoCache.getInstance().isSolaris() || isPureNICPort(portVO)) {
			enableMenuItem(popupMIMap, "FC-SP", false);
		}

		// Ports with an FCoE or Ethernet part hide Virtual Port and QoS Statistics. Pure FC ports
		// instead hide every FCoE-only menu the builder lists.
		if ((portVO.getFcoeVO() != null)) {
			visibleMenuItem(popupMIMap, "Virtual Port", false);
			visibleMenuItem(popupMIMap, "QoS Statistics", false);
			
		} else if ((portVO.getFcoeVO() == null && portVO.getEthVO() != null)) {
			visibleMenuItem(popupMIMap, "Virtual Port", false);
			visibleMenuItem(popupMIMap, "QoS Statistics", false);
		} else {
			List<String> fcoeMenus = hcmGuiBuilder.getFCoeMenuList();
			for (String menuName : fcoeMenus) {
				visibleMenuItem(popupMIMap, menuName, false);
			}
		}
		// Ethernet-only ports cannot use advanced port configuration.
		if (portVO.getFcoeVO() == null && portVO.getEthVO() != null) {
			enableMenuItem(popupMIMap, "Advanced Port Config", false);
		}
		// Agents at "3.0+" show Basic Port Configuration, and older agents show Port
		// Configuration. Exactly one of the two stays visible.
		if (HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+",
				HCMVersionInfoUtil.getCurrentAgentVersion())) {
			visibleMenuItem(popupMIMap, "Port Configuration", false);
			visibleMenuItem(popupMIMap, "Basic Port Configuration", true);
		} else {

			visibleMenuItem(popupMIMap, "Port Configuration", true);
			visibleMenuItem(popupMIMap, "Basic Port Configuration", false);
		}
		// DPort Enable: on adapters where isProwlerCard is true, it is disabled unless the port
		// mode code is MODE_HBA. On other adapters it is enabled for FC-mode ports and hidden
		// otherwise. The checkbox mirrors the port's D-port flag whenever the item exists.
		if (HBAGuiUtil.isProwlerCard(hbaDo)) {
			menuItem = popupMIMap.get("DPort Enable");
			if (menuItem != null) {
			    
				int adapterModeCodeTem = HBAGuiUtil.getPortModeCode(portVO);
				if (adapterModeCodeTem != ClientConstants.MODE_HBA) {
					enableMenuItem(popupMIMap, "DPort Enable", false);
				}
				menuItem.setSelected(portVO.getPortData().isdPortEnabled());
			}
		} else if (HBAGuiUtil.isPortModeFC(port)) {
			menuItem = popupMIMap.get("DPort Enable");
			if (menuItem != null) {
				enableMenuItem(popupMIMap, "DPort Enable", true);
				menuItem.setSelected(portVO.getPortData().isdPortEnabled());
			}
		} else {
			visibleMenuItem(popupMIMap, "DPort Enable", false);
		}

		menuItem = popupMIMap.get("Persistent Binding");
		// NIC-mode ports on adapters where isProwlerCard is true cannot use persistent binding or
		// either IO profile action.
		if (menuItem != null && HBAGuiUtil.isProwlerCard(hbaDo) && HBAGuiUtil.isPortModeNic(port) ) {
			menuItem.setEnabled(false);
		}
        
        menuItem = popupMIMap.get("Advanced IO Profile");
        if (menuItem != null && HBAGuiUtil.isProwlerCard(hbaDo) && HBAGuiUtil.isPortModeNic(port) ) {
            menuItem.setEnabled(false);
        }
        
        menuItem = popupMIMap.get("Clear Advanced IO Profile");
        if (menuItem != null && HBAGuiUtil.isProwlerCard(hbaDo) && HBAGuiUtil.isPortModeNic(port) ) {
            menuItem.setEnabled(false);
        }
		
	}

    /**
     * @param npivList
     * @return
     */
	private boolean hasVPorts(NpivVO[] npivList) {
		if (npivList != null) {
			for (int i = 0; i < npivList.length; i++) {
				NpivVO npiv = npivList[i];
				// Counts only entries that are neither base ports nor pre-boot created.
				// Boolean.valueOf(String) is true only for "true" ignoring case, so a null or
				// other value counts as not pre-boot. It returns at the first such entry.
				if (!npiv.getNpivData().isIsBasePort() &&  !Boolean.valueOf(npiv.getNpivData().getPreBootCreated())) {
					return true;
				}
			}
		}
		return false;
	}

	private boolean hasAllSyntheticPorts(NpivVO[] npivList) {
		if (npivList != null) {
			for (int i = 0; i < npivList.length; i++) {
				NpivVO npiv = npivList[i];
				NpivDO npivDo = npiv.getNpivData();
				// Returns false at the first user-created vport that is not synthetic. A null
				// list, an empty list, or one holding only base, pre-boot or synthetic entries
				// gives true.
				if (!npivDo.isIsBasePort() && !Boolean.valueOf(npivDo.getPreBootCreated()) && !npivDo.isIsSyntheticFCPort()) {
					return false;
				}
			}
		}
		return true;
	}
	
	private boolean isMaxVPorts(NpivVO[] npivList, int maxVport) {
		ArrayList<NpivVO> vportArray = new ArrayList<NpivVO>();
		if (npivList != null) {
			for (int i = 0; i < npivList.length; i++) {
				NpivVO npiv = npivList[i];
				// Unlike hasVPorts, pre-boot created vports count here too. Only base ports are
				// excluded.
				if (!npiv.getNpivData().isIsBasePort()) {
					vportArray.add(npiv);
				}
			}
			// Exact equality: with a limit of 4, four non-base entries give true and three give
			// false. A null list gives false.
			if (vportArray.size() == maxVport) {
				return true;
			}
		}
		return false;
	}

	/**
	 * Return true if the port media type is Mezz.
	 * @param portDO
	 * @return
	 */
	private boolean isMezzPort ( PortDO portDO ) {
		boolean isMezzPort = false;
		String portMedia = portDO.getMedia();
		// Calling equalsIgnoreCase on the literal makes a null media value give false instead of
		// throwing.
		if( "Mezz".equalsIgnoreCase(portMedia) ) {
			isMezzPort = true; 
		}
		return isMezzPort;
	}
	
	private boolean isPureNICPort(PortVO portVo) {
		boolean isNic = false;
		if (portVo != null) {
		    // A pure NIC port has an Ethernet part and no FCoE part. A null port gives false.
		    isNic = ((portVo.getFcoeVO() == null && portVo.getEthVO() != null) ? true : false);	
		}
		return isNic;
	}

	
    /**
     * 
     * @param vfabricVO
     * @param popupMIMap
     */
	private void updatePopup(VirtualFabricVO vfabricVO,
			Map<String, JMenuItem> popupMIMap) {
	}

	/**
	 * @param npivVO
	 * @param popupMIMap
	 */
	private void updatePopup(NpivVO npivVO, Map<String, JMenuItem> popupMIMap) {
		JMenuItem menuItem = null;
		// Delete is handled only on hosts other than Solaris and VMware, and only for non-base
		// virtual ports. It is made visible and then disabled for pre-boot created or synthetic
		// ports. Its enabled state otherwise comes from the reset in updatePopupMenu.
		if (!GuiInfoCache.getInstance().isSolaris()
				&& !GuiInfoCache.getInstance().isVmware()) {
			if (!npivVO.getNpivData().isIsBasePort()) {
				menuItem = popupMIMap.get("Delete");
				if (menuItem != null) {
					menuItem.setVisible(true);
					if (Boolean.valueOf(npivVO.getNpivData()
							.getPreBootCreated()))
						menuItem.setEnabled(false);
					if (npivVO.getNpivData().isIsSyntheticFCPort()) {
						menuItem.setEnabled(false);
					}
				}
			}
		}

		if (!npivVO.getNpivData().isIsBasePort()) {
			visibleMenuItem(popupMIMap, "Virtual Port Statistics", true);
		} else {
			// Base ports cannot be renamed and have no performance view here.
			visibleMenuItem(popupMIMap, "Define Name", false);
			visibleMenuItem(popupMIMap, "Performance", false);
		}
		// Asks the cached version info whether the agent supports the named discovery method. If
		// it does not, Persistent Binding is disabled.
		if (!GuiInfoCache
				.getInstance()
				.getHcmVersionInfo()
				.isMethodSupportedByAgent(
						"discovery",
						"getPersistentBindingByLPort",
						HCMVersionInfoUtil.getCurrentAgentVersion())) {
			menuItem = popupMIMap.get("Persistent Binding");
			if (menuItem != null) {
				menuItem.setEnabled(false);
			}
		}
		
		// Persistent Binding should be disabled for Synthetic FC port
		menuItem = popupMIMap.get("Persistent Binding");
		if (npivVO.getNpivData().isIsSyntheticFCPort()) {
			menuItem.setEnabled(false);
		}

	}

	/**
	 * @param targetVO
	 * @param popupMIMap
	 */
	private void updatePopup(TargetVO targetVO, Map<String, JMenuItem> popupMIMap) {
		// The remote-port statistics item is relabelled "Statistics", with a matching tooltip, and
		// gets the mnemonic 'S' from the first character of its new text.
		JMenuItem menuItem = popupMIMap
				.get("Remote Port Statistics");
		if(menuItem != null) {
				menuItem.setText("Statistics");
				menuItem.setToolTipText("Statistics");
				menuItem.setMnemonic(menuItem.getText().charAt(0));
		}
		
		// The profile state works inversely: while it is true, FCP-IM IOP Statistics is disabled,
		// and while it is false, the item is enabled.
		boolean enableStateForFcpimIopStats = targetVO.getFcpimProperties()
				.isProfileState();
		if (enableStateForFcpimIopStats) {
			enableMenuItem(popupMIMap, "FCP-IM IOP Statistics", false);
		} else {
			enableMenuItem(popupMIMap, "FCP-IM IOP Statistics", true);
		}
	}

	/**
	 * @param menuBarMenu
	 * @param navigatorNode
	 */
	private void updateMenuBarMenus(JMenu menuBarMenu,
			INavigatorNode navigatorNode) {
		String nodeString = null;
		// Built fresh each time a menu opens and holds only that menu's items, so rules for items
		// in other top-level menus have nothing to act on.
		Map<String, JMenuItem> mMenuMap = new HashMap<String, JMenuItem>();
		// Stays false for node types that do not set it (Fc, Virtual Fabric, VPort, RPort, Lun),
		// which leaves both VLAN and team restore items disabled.
		boolean isVlanAndTeamConfigurable = false;
		
		if (navigatorNode instanceof HostTreeNode) {
			HostTreeNode hostnode = (HostTreeNode) navigatorNode;
			HostVO host = hostnode.getHost();
			nodeString = "Host";
			updateMenuBarMenu(menuBarMenu, nodeString, mMenuMap);
			updateMenuBarMenuForHost(host, mMenuMap);
			// True for a host when any of the three card checks holds.
			isVlanAndTeamConfigurable = HBAGuiUtil.hasCNACard(host) || HBAGuiUtil.hasProwlerCardwithCNAPort(host) || HBAGuiUtil.hasProwlerCardwithNICPort(host);
			
		} else if (navigatorNode instanceof HbaTreeNode) {
			HbaTreeNode hbanode = (HbaTreeNode) navigatorNode;
			HbaVO hbaVO = hbanode.getSelectedHba();
			nodeString = "Node";
			updateMenuBarMenu(menuBarMenu, nodeString, mMenuMap);
			updateMenuBarMenu(hbaVO, mMenuMap);
			isVlanAndTeamConfigurable = HBAGuiUtil.isAdapterCNA(hbaVO.getHbaData());
		} else if (navigatorNode instanceof PortTreeNode) {
			PortTreeNode portTreeNode = (PortTreeNode) navigatorNode;
			PortVO portVO = portTreeNode.getSelectedPortObject();
			nodeString = "Port";
			updateMenuBarMenu(menuBarMenu, nodeString, mMenuMap);
			updateMenuBarMenu(portVO, mMenuMap);
			// A port qualifies when it is not in FC mode. FCoE and Ethernet nodes always qualify.
			isVlanAndTeamConfigurable = !HBAGuiUtil.isPortModeFC(portVO.getPortData());
		} else if (navigatorNode instanceof FcoeTreeNode) {
			FcoeTreeNode fcoeTreeNode = (FcoeTreeNode) navigatorNode;
			FcoeVO fcoeVO = fcoeTreeNode.getFcoePort();
			nodeString = "Fcoe";
			updateMenuBarMenu(menuBarMenu, nodeString, mMenuMap);
			updateMenuBarMenu(fcoeVO, mMenuMap);
			isVlanAndTeamConfigurable = true;
		} else if (navigatorNode instanceof FcTreeNode) {
			FcTreeNode fcTreeNode = (FcTreeNode) navigatorNode;
			FcVO fcVO = fcTreeNode.getFcVO();
			nodeString = "Fc";
			updateMenuBarMenu(menuBarMenu, nodeString, mMenuMap);
			updateMenuBarMenu(fcVO, mMenuMap);
		} else if (navigatorNode instanceof EthTreeNode) {
			EthTreeNode ethTreeNode = (EthTreeNode) navigatorNode;
			nodeString = "Eth";
			updateMenuBarMenu(menuBarMenu, nodeString, mMenuMap);
			updateMenuBarMenu(ethTreeNode, mMenuMap);
			isVlanAndTeamConfigurable = true; 
		} else if (navigatorNode instanceof VfTreeNode) {
			nodeString = "Virtual Fabric";
			updateMenuBarMenu(menuBarMenu, nodeString, mMenuMap);
		} else if (navigatorNode instanceof NpivTreeNode) {
			NpivTreeNode npivTreeNode = (NpivTreeNode) navigatorNode;
			NpivVO npivVO = npivTreeNode.getNpiv();
			nodeString = "VPort";
			updateMenuBarMenu(menuBarMenu, nodeString, mMenuMap);
			updateMenuBarMenu(npivVO, mMenuMap);
		} else if (navigatorNode instanceof DeviceTreeNode) {
			DeviceTreeNode deviceTreeNode = (DeviceTreeNode) navigatorNode;
			TargetVO targetVO = deviceTreeNode.getDevice();
			nodeString = "RPort";
			updateMenuBarMenu(menuBarMenu, nodeString, mMenuMap);
			updateMenuBarMenu(targetVO, mMenuMap);
		} else if (navigatorNode instanceof LunTreeNode) {
			nodeString = "Lun";
			updateMenuBarMenu(menuBarMenu, nodeString, mMenuMap);
		}

		// Qualifying nodes still need no restore or backup task in progress and a "2.2+" agent.
		if (isVlanAndTeamConfigurable) {
			updateVlanTeamRestoreBackupMI(mMenuMap);
		} else {
			enableMenuItem(mMenuMap, "Restore VLAN and Team", false);
			enableMenuItem(mMenuMap, "VLAN and Team", false);
		}

		updateVersionMenuBar(mMenuMap);
		disableNonWindowSupportMIs(mMenuMap);

		// When the application skipped the DCFM login, HCM password changes are disabled.
		if (HBAApplication.isDcfmSkipLogin()) {
			enableMenuItem(mMenuMap, "Change HCM Password", false);
		}
		// Runs last so separators follow the final visibility of every item.
		makeSeparatorInvisible(menuBarMenu);
	}
	/**
	 * @param targetVO
	 * @param menuMap
	 */
	private void updateMenuBarMenu(TargetVO targetVO,
			Map<String, JMenuItem> menuMap) {
		// Target Statistics is enabled only when the device data's target field equals 1.
		boolean enableStateForTargetStats = targetVO.getDeviceData()
				.getIsTarget() == 1;
		enableMenuItem(menuMap, "Target Statistics", enableStateForTargetStats);
		boolean enableStateForFcpimIopStats = targetVO.getFcpimProperties()
				.isProfileState();
		if (enableStateForFcpimIopStats) {
			enableMenuItem(menuMap, "FCP-IM IOP Statistics", false);
		} else {
			enableMenuItem(menuMap, "FCP-IM IOP Statistics", true);
		}
	}

	/**
	 * @param npivVO
	 * @param menuMap
	 */
	private void updateMenuBarMenu(NpivVO npivVO, Map<String, JMenuItem> menuMap) {
		JMenuItem menuItem = null;
		if (!GuiInfoCache.getInstance().isSolaris()
				&& !GuiInfoCache.getInstance().isVmware()) {
			if (!npivVO.getNpivData().isIsBasePort()) {
				menuItem = menuMap.get("Delete");
				if (menuItem != null) {
					menuItem.setVisible(true);
					// Unlike the popup path, Delete is explicitly re-enabled before the pre-boot
					// and synthetic checks run.
					menuItem.setEnabled(true);
					if (Boolean.valueOf(npivVO.getNpivData()
							.getPreBootCreated()))
						menuItem.setEnabled(false);
					if (npivVO.getNpivData().isIsSyntheticFCPort()) {
						menuItem.setEnabled(false);
					}
					
				}
			}
		}

		if (!npivVO.getNpivData().isIsBasePort()) {
			visibleMenuItem(menuMap, "Virtual Port Statistics", true);
			// Non-base virtual ports also show the Virtual Port submenu in the menu bar.
			visibleMenuItem(menuMap, "Virtual Port", true);
		} else {
			visibleMenuItem(menuMap, "Performance", false);
		}
		if (!GuiInfoCache
				.getInstance()
				.getHcmVersionInfo()
				.isMethodSupportedByAgent(
						"discovery",
						"getPersistentBindingByLPort",
						HCMVersionInfoUtil.getCurrentAgentVersion())) {
			menuItem = menuMap.get("Persistent Binding");
			if (menuItem != null) {
				menuItem.setEnabled(false);
			}
		}
		
		// Persistent Binding should be disabled for Synthetic FC port
		menuItem = menuMap.get("Persistent Binding");
		if (menuItem != null && npivVO.getNpivData().isIsSyntheticFCPort()) {
			menuItem.setEnabled(false);
		}

	}

	/**
	 * @param fcoeVO
	 * @param menuMap
	 */
	private void updateMenuBarMenu(FcoeVO fcoeVO,
			Map<String, JMenuItem> menuMap) {
		// hide port config and beacon MIs for an fcoe port
		visibleMenuItem(menuMap, "Port Configuration", false);
		// FCoE ports have no port configuration or beacon actions in the menu bar.
		visibleMenuItem(menuMap, "Beacon", false);

		JMenuItem menuItem = menuMap.get("Delete");
		
		// disable delete MI if fcoe port has no vport
		if (menuItem != null && !hasVPorts(fcoeVO.getNpivList())) {
			menuItem.setEnabled(false);
		}
		
		//disable delete MI if all vport are synthetic ports
		if (menuItem != null && hasAllSyntheticPorts(fcoeVO.getNpivList())) {
			menuItem.setEnabled(false);
		}

		boolean isSolaris = GuiInfoCache.getInstance().isSolaris();

		boolean isVmware = GuiInfoCache.getInstance().isVmware();
		if (isSolaris || isVmware) {
			enableMenuItem(menuMap, "Virtual Port", false);
		}
		if (isSolaris) {
			enableMenuItem(menuMap, "FC-SP", false);
		}

		menuItem = menuMap.get("Enable Port");
		if (menuItem != null) {
			menuItem.setSelected(fcoeVO.getFcoeDO().getFcoePortData()
					.isPortStatus());
		}
		if (HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+",
				HCMVersionInfoUtil.getCurrentAgentVersion())) {
			visibleMenuItem(menuMap, "IOC Statistics", false);
		} else {
			visibleMenuItem(menuMap, "vHBA Configuration",false);
		}
		
		
		// The card and mode test here has no last-PCI-function requirement, unlike the popup rule
		// for FCoE nodes.
		HbaVO hbaVO = GuiInfoCache.getInstance().getHbaForFcoe(
				fcoeVO.getFcoeDO().getFcoePortData().getFcoePortWwn());	
		PortVO portVO = GuiInfoCache.getInstance().getPortForFcoe(fcoeVO.getFcoeDO().getFcoePortData().getFcoePortWwn());
		
		if(hbaVO != null && portVO != null){
		    boolean isProwlerCard = HBAGuiUtil.isProwlerCard(hbaVO.getHbaData());
		    boolean isPortModeCNA = HBAGuiUtil.isPortModeCNA(portVO.getPortData());
		    boolean isPortModeNIC = HBAGuiUtil.isPortModeNic(portVO.getPortData());
		    
		    if (!(isProwlerCard && (isPortModeCNA || isPortModeNIC))) {
				
				visibleMenuItem(menuMap, "PCI Function Type", false);
				
		    } else {
		    	BRadioButtonMenuItem fcoeItem = (BRadioButtonMenuItem)menuMap.get("FCoE");
		    	BRadioButtonMenuItem nicItem = (BRadioButtonMenuItem)menuMap.get("NIC");
		    	// When neither radio item is selected, the choice defaults to FCoE and the default
		    	// is written into the FCoE port's PCI function data.
		    	if(fcoeItem != null && nicItem != null && (!fcoeItem.isSelected() && !nicItem.isSelected())){
				    fcoeVO.getFcoeDO().getFcoePortData().getPcifnData().setFnType("FCoE");
		    		fcoeItem.setSelected(true);
		    	}else{
		    		String fnType = fcoeVO.getFcoeDO().getFcoePortData().getPcifnData().getFnType();
					if (fnType != null && fcoeItem != null && nicItem != null) {
						if ("FCoE".equalsIgnoreCase(fnType))
							fcoeItem.setSelected(true);
						else
							nicItem.setSelected(true);
					}
		    	}
			    
			    visibleMenuItem(menuMap, "PCI Function Type", true);
		    }
		}
		
		if(hbaVO != null && portVO != null){
		    boolean isProwlerCard = HBAGuiUtil.isProwlerCard(hbaVO.getHbaData());
		    boolean isPortModeCNA = HBAGuiUtil.isPortModeCNA(portVO.getPortData());
		    boolean isPortModeNIC = HBAGuiUtil.isPortModeNic(portVO.getPortData());
		    
		    if (!(isProwlerCard && (isPortModeCNA || isPortModeNIC)) ) {
				
				visibleMenuItem(menuMap, "Enable Pcifn", false);
				
		    } else {
		    	visibleMenuItem(menuMap, "Enable Pcifn", true);
		    }
		    
		}
		
		
		menuItem = menuMap.get("Enable Pcifn");
		if (menuItem != null) {
			menuItem.setSelected(fcoeVO.getFcoeDO().getFcoePortData()
					.getState().equalsIgnoreCase("operational"));
		}
	}
	
    /**
     * @param fcVO
     * @param menuMap
     */
	private void updateMenuBarMenu(FcVO fcVO, Map<String, JMenuItem> menuMap) {
		// FC nodes hide port configuration and beacon actions before the shared virtual port rules
		// run.
		visibleMenuItem(menuMap, "Port Configuration", false);
		visibleMenuItem(menuMap, "Beacon", false);
		JMenuItem menuItem = menuMap.get("Delete");
		if (menuItem != null && !hasVPorts(fcVO.getNpivList()))
			menuItem.setEnabled(false);
		
		if (menuItem != null && hasAllSyntheticPorts(fcVO.getNpivList()))
			menuItem.setEnabled(false);

		boolean isSolaris = GuiInfoCache.getInstance().isSolaris();

		boolean isVmware = GuiInfoCache.getInstance().isVmware();
		if (isSolaris || isVmware) {
			enableMenuItem(menuMap, "Virtual Port", false);
		}
		if (isSolaris) {
			enableMenuItem(menuMap, "FC-SP", false);
		}

		menuItem = menuMap.get("Enable Port");
		if (menuItem != null)
			menuItem.setSelected(fcVO.getFcDO().getFcPortData().isPortStatus());
		if (HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+",
				HCMVersionInfoUtil.getCurrentAgentVersion())) {
			visibleMenuItem(menuMap, "IOC Statistics", false);
		} else {
			// Agents older than "3.0" hide both vHBA Configuration and Enable Port for FC nodes.
			visibleMenuItem(menuMap, "vHBA Configuration",false);
			visibleMenuItem(menuMap, "Enable Port", false);
		}
	}
	

	private void disableEnablePortMI(FcoeTreeNode fcoeTreeNode,
			Map<String, JMenuItem> menuMap) {
		TreeNode treeNode = fcoeTreeNode.getParent();
		if (treeNode instanceof PortTreeNode) {
			PortVO portVO = ((PortTreeNode) treeNode).getSelectedPortObject();
			if (!portVO.getPortData().isPortStatus()) {
				enableMenuItem(menuMap, "Enable Port", false);
			}
		}
	}

    /**
     * @param ethTreeNode
     * @param menuMap
     */
	private void updateMenuBarMenu(EthTreeNode ethTreeNode,
			Map<String, JMenuItem> menuMap) {
		EthVO ethVO = ethTreeNode.getEthPort();

		// Disabling the VLAN STATISTICS menu item
		VlanDO[] VlanArray = ethVO.getVlanList();
		if (VlanArray != null) {
			for (VlanDO vlan : VlanArray) {
				if (vlan.getVlanName()
						.equalsIgnoreCase("PORT VLAN")) {
					enableMenuItem(menuMap, "VLAN Statistics", false);
					break;
				}
			}
		}
		HostDO hostVO = GuiInfoCache.getInstance().getHost().getHostData();
		if (GuiInfoCache.getInstance().isWindows8(hostVO)) {
			enableMenuItem(menuMap, "VLAN Configuration", false);
		}
		if (HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+",
				HCMVersionInfoUtil.getCurrentAgentVersion())) {
			if ((ethVO != null)) {
				visibleMenuItem(menuMap, "Eth Statistics", false);
			}
		}
		
		HbaVO hbaVO = GuiInfoCache.getInstance().getHbatForEth(
				ethVO.getEthData().getEthFactoryMacAddress());
		PortVO portVO = GuiInfoCache.getInstance().getPortForEth(ethVO.getEthData().getEthFactoryMacAddress());
		
		if(hbaVO != null && portVO != null){
		    boolean isProwlerCard = HBAGuiUtil.isProwlerCard(hbaVO.getHbaData());
		    boolean isPortModeCNA = HBAGuiUtil.isPortModeCNA(portVO.getPortData());
		    boolean isPortModeNIC = HBAGuiUtil.isPortModeNic(portVO.getPortData());
		    boolean isLastPciFn = checkLastPciFunction(ethVO.getEthData().getPcifnData().getPcifnNumber());
		    
		    if (!isProwlerCard
			    || !((isPortModeCNA || isPortModeNIC) && isLastPciFn)) {
				
				visibleMenuItem(menuMap, "PCI Function Type", false);
				
		    } else {
		    	BRadioButtonMenuItem fcoeItem = (BRadioButtonMenuItem)menuMap.get("FCoE");
		    	BRadioButtonMenuItem nicItem = (BRadioButtonMenuItem)menuMap.get("NIC");
		    	if(fcoeItem != null && nicItem != null && (!fcoeItem.isSelected() && !nicItem.isSelected())){
				    ethVO.getEthData().getPcifnData().setFnType("NIC");
		    		nicItem.setSelected(true);
		    	}else{
		    		String fnType = ethVO.getEthData().getPcifnData().getFnType();
					if (fnType != null && fcoeItem != null && nicItem != null) {
						if ("NIC".equalsIgnoreCase(fnType))
							nicItem.setSelected(true);
						else
							fcoeItem.setSelected(true);
					}
		    	}
			    
			    visibleMenuItem(menuMap, "PCI Function Type", true);
		    }
		}
		
		if(hbaVO != null && portVO != null){
		    boolean isProwlerCard = HBAGuiUtil.isProwlerCard(hbaVO.getHbaData());
		    boolean isPortModeCNA = HBAGuiUtil.isPortModeCNA(portVO.getPortData());
		    boolean isPortModeNIC = HBAGuiUtil.isPortModeNic(portVO.getPortData());
		    
		    if (!(isProwlerCard && (isPortModeCNA || isPortModeNIC)) ) {

				visibleMenuItem(menuMap, "Enable Pcifn", false);
				
		    } else {
		    	visibleMenuItem(menuMap, "Enable Pcifn", true);
		    }
		    
		}
		
		JMenuItem menuItem = menuMap.get("Enable Pcifn");
		if (menuItem != null) {
			menuItem.setSelected(ethVO.getEthData().getStatus()
					.equalsIgnoreCase("Operational"));
		}
		JMenuItem pcifnType = menuMap
				.get("PCI Function Type");
		// Unlike the popup path, this runs only when network partitioning is on, so it can make
		// PCI Function Type visible but never hides it.
		if (pcifnType != null && hbaVO != null && hbaVO.getHbaData() != null && hbaVO.getHbaData().isNetworkPartition()) {
			visibleMenuItem(menuMap, "PCI Function Type", hbaVO.getHbaData().isNetworkPartition());
		}
	}
	private boolean checkLastPciFunction(String pcifnNumber){
		boolean isLastPciFunctionNumber = false;
		if(pcifnNumber != null){
			 // Expects three slash-separated parts and reads the third as the function number. For
			 // example, "0/1/7" gives true, "0/1/3" gives false, and "7" gives false because it
			 // has one part. A third part that is not numeric throws NumberFormatException to the
			 // caller.
			 String tokens[] = pcifnNumber.split("/");
			   if(tokens.length == 3){
				   int pcifinNumber = Integer.parseInt(tokens[2]);
				   if(pcifinNumber == 6 || pcifinNumber == 7){
					   isLastPciFunctionNumber = true;  
				   }
			   }
		}
		
		return isLastPciFunctionNumber;
	}

    /**
     * @param portVO
     * @param menuMap
     */
	private void updateMenuBarMenu(PortVO portVO, Map<String, JMenuItem> menuMap) {
		PortDO port = portVO.getPortData();
		String portWwnOrMac = port.getWwn();
		if(portWwnOrMac == null) portWwnOrMac = port.getLocalPortMAC();
		// Keyed by WWN with a MAC fallback on null, matching the popup path.
		HbaDO hbaDo = GuiInfoCache.getInstance().getHbaDoForPort(portWwnOrMac);
		boolean isVisible = false;
		if (HBAGuiUtil.isProwlerCard(hbaDo)
				&& !HBAGuiUtil.isPortModeFC(port)) {
			isVisible = true;
		}
		visibleMenuItem(menuMap, "vNIC", isVisible);
		if (!HBAGuiUtil.isProwlerCard(hbaDo))
			visibleMenuItem(menuMap, "Mode", false);
		
		HbaVO hbaVO = GuiInfoCache.getInstance().getHbaVoForPort(portWwnOrMac);
		JMenuItem menuItem = menuMap.get("Create_vNIC");
		if (menuItem != null) {
			if (hbaVO.getHbaData().isNetworkPartition()) {
				menuItem.setEnabled(false);
			} else {
				menuItem.setEnabled(true);
			}
		}
		
		menuItem = menuMap.get("Delete_vNIC");
		if (menuItem != null) {
			if (hbaVO.getHbaData().isNetworkPartition()) {
				menuItem.setEnabled(false);
			} else {
				menuItem.setEnabled(true);
			}
		}
		
		boolean isMezzPort = isMezzPort(portVO.getPortData());

		menuItem = menuMap.get("Beacon Link");
		boolean portTypeFC = HBAGuiUtil.isPortModeFC(portVO.getPortData());
		if (menuItem != null) {
			menuItem.setSelected(portVO.getPortData().isLinkBeaconState());
			if (!portTypeFC) {
				menuItem.setEnabled(false);
			} else if (portTypeFC && !portVO.getPortData().isLinkBeaconState()
					&& portVO.getPortData().isBeaconState()) {
				menuItem.setEnabled(false);
			}
		}

		menuItem = menuMap.get("Beacon Port");
		if (menuItem != null) {
			menuItem.setSelected(portVO.getPortData().isBeaconState());
			if (isMezzPort) {
				visibleMenuItem(menuMap, "Beacon Port", false);
			} else if (portVO.getPortData().isLinkBeaconState()) {
				menuItem.setEnabled(false);
			}
		}

		menuItem = menuMap.get("Beacon");
		if (menuItem != null && isMezzPort) {
			visibleMenuItem(menuMap, "Beacon", false);
		}

		menuItem = menuMap.get("Enable Port");
		if (menuItem != null) {
			menuItem.setSelected(portVO.getPortData().isPortStatus());
			if (isMezzPort) {
				if (portVO.getPortData().isPreBootDisabled()) {
					menuItem.setEnabled(false);
				}
			}
		}

		if (GuiInfoCache.getInstance().isSolaris() || isPureNICPort(portVO)) {
			enableMenuItem(menuMap, "FC-SP", false);
		}

		if (GuiInfoCache.getInstance().isSolaris()
				|| GuiInfoCache.getInstance().isVmware()) {
			enableMenuItem(menuMap, "Virtual Port", false);
		}

		// If there is no virtual port, disable delete vport
		menuItem = menuMap.get("Delete");
		if (menuItem != null && !hasVPorts(portVO.getNpivList())) {
			menuItem.setEnabled(false);
		}

		int maxVport = ClientConstants.MAXIMUM_VPORTS_ALLOWED_FOR_HBA;
		// Equivalent to the popup's test: any FCoE or Ethernet part selects the CNA limit.
		if (portVO.getFcoeVO() != null
				|| (portVO.getFcoeVO() == null && portVO.getEthVO() != null))
			maxVport = ClientConstants.MAXIMUM_VPORTS_ALLOWED_FOR_CNA;
		menuItem = menuMap.get("Create");
		if (menuItem != null && isMaxVPorts(portVO.getNpivList(), maxVport)) {
			menuItem.setEnabled(false);
		}

		// Select port mode
		String modeValue = portVO.getPortData().getPortMode();
		if (modeValue.equals("FC")) {
			modeValue = "HBA";
		}

		menuItem = menuMap.get(modeValue);
		if (menuItem != null)
			menuItem.setSelected(true);
		// Ports with an FCoE or Ethernet part also hide Fabric and IOC Statistics in the menu bar.
		// Pure FC ports hide every FCoE-only menu the builder lists.
		if ((portVO.getFcoeVO() != null)) {
			visibleMenuItem(menuMap, "Virtual Port", false);
			visibleMenuItem(menuMap, "Fabric Statistics", false);
			visibleMenuItem(menuMap, "IOC Statistics", false);
			visibleMenuItem(menuMap, "QoS Statistics", false);
		} else if ((portVO.getFcoeVO() == null && portVO.getEthVO() != null)) {
			visibleMenuItem(menuMap, "Virtual Port", false);
			visibleMenuItem(menuMap, "Fabric Statistics", false);
			visibleMenuItem(menuMap, "IOC Statistics", false);
			visibleMenuItem(menuMap, "QoS Statistics", false);
		} else {
			List<String> fcoeMenus = hcmGuiBuilder.getFCoeMenuList();
			for (String menuName : fcoeMenus) {
				visibleMenuItem(menuMap, menuName, false);
			}
		}
		// Pure FC ports explicitly re-enable Beacon.
		if (portVO.getFcoeVO() == null && portVO.getEthVO() == null) {
			enableMenuItem(menuMap, "Beacon", true);
		}
		if (portVO.getFcoeVO() == null && portVO.getEthVO() != null) {
			enableMenuItem(menuMap, "Advanced Port Config", false);
		}
		if (HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+",
				HCMVersionInfoUtil.getCurrentAgentVersion())) {
			visibleMenuItem(menuMap, "Port Configuration", false);
			visibleMenuItem(menuMap, "Basic Port Configuration", true);
		} else {
			visibleMenuItem(menuMap, "Port Configuration", true);
			visibleMenuItem(menuMap, "Basic Port Configuration", false);
		}
		if (HBAGuiUtil.isProwlerCard(hbaDo)) {
			menuItem = menuMap.get("DPort Enable");
			if (menuItem != null) {
			    
				int adapterModeCodeTem = HBAGuiUtil.getPortModeCode(portVO);
				if (adapterModeCodeTem != ClientConstants.MODE_HBA) {
					enableMenuItem(menuMap, "DPort Enable", false);
				}
				menuItem.setSelected(portVO.getPortData().isdPortEnabled());
			}
		} else if (HBAGuiUtil.isPortModeFC(port)) {
			menuItem = menuMap.get("DPort Enable");
			if (menuItem != null) {
				enableMenuItem(menuMap, "DPort Enable", true);
				menuItem.setSelected(portVO.getPortData().isdPortEnabled());
			}
		} else {
			visibleMenuItem(menuMap, "DPort Enable", false);
		}

		menuItem = menuMap.get("Persistent Binding");
		if (menuItem != null && HBAGuiUtil.isProwlerCard(hbaDo) && HBAGuiUtil.isPortModeNic(port) ) {
			menuItem.setEnabled(false);
		}
        
        menuItem = menuMap.get("Advanced IO Profile");
        if (menuItem != null && HBAGuiUtil.isProwlerCard(hbaDo) && HBAGuiUtil.isPortModeNic(port) ) {
            menuItem.setEnabled(false);
        }
        
        menuItem = menuMap.get("Clear Advanced IO Profile");
        if (menuItem != null && HBAGuiUtil.isProwlerCard(hbaDo) && HBAGuiUtil.isPortModeNic(port) ) {
            menuItem.setEnabled(false);
        }

	}

    /**
     * @param hbaVO
     * @param menuMap
     */
	private void updateMenuBarMenu(HbaVO hbaVO, Map<String, JMenuItem> menuMap) {
		JMenuItem enableAdapterMI = menuMap.get("Enable Adapter");
		if (enableAdapterMI != null) {
			enableAdapterMI.setSelected(hbaVO.getHbaData().isHbaStatus());
		}

		// If all ports in the adapter are not in FC mode, disable 'Enable FC
		// Trunking' option
		JMenuItem enableFCTrunkingMI = menuMap.get("Enable FC Trunking");
		if (enableFCTrunkingMI != null) {
			if (areAllPortsInFCMode(hbaVO)) {
				enableFCTrunkingMI.setEnabled(true);
			} else {
				enableFCTrunkingMI.setEnabled(false);
			}
			enableFCTrunkingMI.setSelected(hbaVO.getHbaData().isEnableTrunking());
		}

		// With no ports, the partial-discovery names are disabled except Enable Adapter, which
		// stays usable although it is on that list, and Syslog is disabled too. With ports, Syslog
		// is enabled unless the host uses the CIM transport.
		JMenuItem syslogMI = menuMap.get("Syslog");
		if (HBAGuiUtil.noPortsFound(hbaVO)) {
			ArrayList<String> disableMenuNameList = getPartialDiscoveryDisableMNL();
			Iterator<String> itr = menuMap.keySet().iterator();
			while (itr.hasNext()) {
				JMenuItem mi = menuMap.get(itr.next());
				String name = mi.getName();
				boolean isEnableAdapter = name.equals("Enable Adapter");
				if (disableMenuNameList.contains(name) && !isEnableAdapter) {
					mi.setEnabled(false);
				}
			}
			if (syslogMI != null) {
				syslogMI.setEnabled(false);
			}
		} else if (syslogMI != null && !isCimTransport()) {
			syslogMI.setEnabled(true);
		}

		if (GuiInfoCache.getInstance().isSolaris()) {
			enableMenuItem(menuMap, "HBA Security Authentication", false);
		} else {
			if (canFCSPMenuItemDisable(hbaVO)) {
				enableMenuItem(menuMap, "HBA Security Authentication",
						false);
			}
		}
		if (HBAGuiUtil.isAdapterCNA(hbaVO.getHbaData())) {
			if (!HBAGuiUtil.hasFcoePort(hbaVO))
				enableMenuItem(menuMap, "HBA Security Authentication",
						false);
		}
		
		String bootCodeSolarisSupportVersion = HCMVersionConstantsIF.SOLARIS_UPLOAD_BOOT_CODE_IMAGE_SUPPORT_VERSION;
		if (GuiInfoCache.getInstance().isSolaris()) {
			if (!HCMVersionInfoUtil.compareAgentVersionsForCompat(
					bootCodeSolarisSupportVersion,
					HCMVersionInfoUtil.getCurrentAgentVersion()))
				enableMenuItem(menuMap, "Update Boot Image", false);
		}
		
		if (hbaVO.getHbaData().getCardType().equalsIgnoreCase("CNA")){
		    if (!HCMVersionInfoUtil.compareAgentVersionsForCompat(UPLOAD_BOOT_CODE_IMAGE_SUPPORT_VERSION_FOR_CNA,
					HCMVersionInfoUtil.getCurrentAgentVersion()))
				enableMenuItem(menuMap, "Update Boot Image", false);
		}

		if (HBAGuiUtil.isAdapterCNA(hbaVO.getHbaData())) {
			enableMenuItem(menuMap, "Trunking Statistics", false);
		}
		
		if (!HBAGuiUtil.isProwlerCard(hbaVO.getHbaData())){
			visibleMenuItem(menuMap, "Mode", false);
		}
		
		if (!HBAGuiUtil.isProwlerCard(hbaVO.getHbaData())){
			visibleMenuItem(menuMap, "Enable nPAR", false);
		}
		else{
			visibleMenuItem(menuMap, "Enable nPAR", true);
		}
		JMenuItem enableNpar = menuMap.get("Enable nPAR");
		if (enableNpar != null) {
			enableNpar.setSelected(hbaVO.getHbaData().isNetworkPartition());
		}
		
		// This first block is superseded by the one at the next partition check, which sets Enable
		// Pcifn's enabled state from the partition flag alone. Only the visibility set in between
		// has a lasting effect from the card test.
		if (hbaVO.getHbaData().isNetworkPartition()) {
			if (!HBAGuiUtil.isProwlerCard(hbaVO.getHbaData())) {
				enableMenuItem(menuMap, "Enable Pcifn", false);
			} else {
				enableMenuItem(menuMap, "Enable Pcifn", true);
			}
		}
		
		if (!HBAGuiUtil.isProwlerCard(hbaVO.getHbaData())) {
			visibleMenuItem(menuMap, "Enable Pcifn", false);
		} else {
			visibleMenuItem(menuMap, "Enable Pcifn", true);
		}
		
	
		if (hbaVO.getHbaData().isNetworkPartition()) {
				enableMenuItem(menuMap, "Enable Pcifn", true);
		} else {
	
				enableMenuItem(menuMap, "Enable Pcifn", false);
		}
	

		
		JMenuItem menuItem = menuMap.get("Persistent Binding");
		if (HBAGuiUtil.isProwlerCard(hbaVO.getHbaData()) && menuItem != null) {
			int adapterModeCodeTem = HBAGuiUtil.getAdapterModeCode(hbaVO);
			if (adapterModeCodeTem == ClientConstants.MODE_NIC) {
				enableMenuItem(menuMap, "Persistent Binding", false);
			}
		}

	}

    /**
     * @param hostVO
     * @param menuMap
     */
	private void updateMenuBarMenuForHost(HostVO hostVO,
			Map<String, JMenuItem> menuMap) {

		boolean isCimTransport = isCimTransport();

		// The checkbox reflects whether the cached discovery setup keeps polling.
		JMenuItem menuItem = menuMap.get("Polling On");
		if (menuItem != null) {
			menuItem.setSelected(GuiInfoCache.getInstance()
					.getCurrentDiscoverySetupToCache().isKeepPoling());
		}

		if (SupportSaveTask.isSupportSaveInProgress) {
			enableMenuItem(menuMap, "Support Save", false);
		} else {
			enableMenuItem(menuMap, "Support Save", true);
		}
		
		// CIM hosts cannot use agent-based actions: Adapter Software, Change Agent Password and
		// Syslog.
		if (isCimTransport) {
			enableMenuItem(menuMap, "Adapter Software", false);
			enableMenuItem(menuMap, "Change Agent Password", false);
			enableMenuItem(menuMap, "Syslog", false);
		}

		// The menu bar uses a deny list for partially discovered hosts, while the popup uses an
		// allow list. Here, items that are not named keep their current state.
		if (!hostVO.isManaging() || HBAGuiUtil.noPortsFound(hostVO)) {
			ArrayList<String> disableMenuNameList = getPartialDiscoveryDisableMNL();
			Iterator<String> itr = menuMap.keySet().iterator();
			while (itr.hasNext()) {
				JMenuItem mi = menuMap.get(itr.next());
				String name = mi.getName();
				if (disableMenuNameList.contains(name)) {
					mi.setEnabled(false);
				}
			}
		}

		if (hostVO.getHbaList() == null || hostVO.getHbaList().length == 0) {
			enableMenuItem(menuMap, "Update Boot Image", false);
		}

		// Persistent Binding is always hidden at host level in the menu bar.
		visibleMenuItem(menuMap, "Persistent Binding", false);

		if (GuiInfoCache.getInstance().isSolaris()) {
			enableMenuItem(menuMap, "HBA Security Authentication", false);
			String bootCodeSolarisSupportVersion =  HCMVersionConstantsIF.SOLARIS_UPLOAD_BOOT_CODE_IMAGE_SUPPORT_VERSION;
			// Same Solaris boot image rule as the popup: disabled only when (no HBA card, or agent
			// below the Solaris version) and agent below the CNA version.
			if ((!HBAGuiUtil.hasHBACard(hostVO)
					|| !HCMVersionInfoUtil.compareAgentVersionsForCompat(
							bootCodeSolarisSupportVersion,
							HCMVersionInfoUtil.getCurrentAgentVersion()))
					&& !HCMVersionInfoUtil.compareAgentVersionsForCompat(
							UPLOAD_BOOT_CODE_IMAGE_SUPPORT_VERSION_FOR_CNA,
							HCMVersionInfoUtil.getCurrentAgentVersion())) {
				enableMenuItem(menuMap, "Update Boot Image", false);
			}

		} else if (!HBAGuiUtil.hasHBACard(hostVO)) {
			// without an HBA card, check the agent version for boot image update
			 if (!HCMVersionInfoUtil
						.compareAgentVersionsForCompat(UPLOAD_BOOT_CODE_IMAGE_SUPPORT_VERSION_FOR_CNA,
								HCMVersionInfoUtil
								.getCurrentAgentVersion())){
				 enableMenuItem(menuMap, "Update Boot Image", false);
			 }			
		}

		// Matches when every adapter is a CNA without an FCoE port. An empty adapter array also
		// matches, since 0 equals 0.
		if (hostVO.getHbaList() != null
				&& hostVO.getHbaList().length == getNumberOfCNAsWithOutFCoE(hostVO)) {
			enableMenuItem(menuMap, "HBA Security Authentication", false);
		}

		boolean hasAnyCNAOrNICPort = HBAGuiUtil.hasAnyCNAOrNICPort(hostVO);
		
		// Show Teaming, Teaming Statistics menus by default
		visibleMenuItem(menuMap, "Teaming", true);
		visibleMenuItem(menuMap, "Teaming Statistics", true);
		if (hasAnyCNAOrNICPort) {
			enableMenuItem(menuMap, "Teaming", true);
			enableMenuItem(menuMap, "Teaming Statistics", true);
		} else {
			enableMenuItem(menuMap, "Teaming", false);
			enableMenuItem(menuMap, "Teaming Statistics", false);
		}
		// Any Ethernet port reporting "up" turns Teaming Statistics back on. The non-Windows check
		// right after still has the last word.
		if (isEthPortUp(hostVO)) {
			enableMenuItem(menuMap, "Teaming Statistics", true);

		}

		if(!GuiInfoCache.getInstance().isWindows()) {
			enableMenuItem(menuMap, "Teaming Statistics", false);
		}
		
		// When the host has both HBAs and CNAs, Port Statistics is disabled. The Statistics
		// submenu is then disabled only if Teaming Statistics is also disabled at this point.
		if (HBAGuiUtil.hasHbaAndCna(hostVO)) {
			enableMenuItem(menuMap, "Port Statistics", false);
			JMenuItem portStatsMI = menuMap.get("Port Statistics");
			JMenuItem teamStatsMI = menuMap.get("Teaming Statistics");
			if (portStatsMI != null && teamStatsMI != null) {
				if (!portStatsMI.isEnabled()) {
					if (!teamStatsMI.isEnabled()) {
						enableMenuItem(menuMap, "Statistics", false);
					}
				}

			}
		}

		if (!HBAGuiUtil.hasHBACard(hostVO)) {
			enableMenuItem(menuMap, "Trunking Statistics", false);
		}

		JMenuItem pbMenuItem = menuMap
				.get("Enable Persistent Binding");
		if (pbMenuItem != null) {
			pbMenuItem
					.setSelected(HBAGuiUtil.isPersistentBindingEnabled(hostVO));
		}

		
		if(!GuiInfoCache.getInstance().isWindows()) {
			enableMenuItem(menuMap, "Queue Depth", false);
		}
		
		if(!GuiInfoCache.getInstance().isWindows()) {
			enableMenuItem(menuMap, "Enable Persistent Binding", false);
		}
		
		if(GuiInfoCache.getInstance().isWindows8(hostVO.getHostData())){
			enableMenuItem(menuMap, "Teaming", false);
		}
		
	}

	private boolean isCimTransport() {
		HostRequest hostReq = GuiInfoCache.getInstance().getHostReq();
		// A host with no cached request is treated as not using CIM.
		return hostReq != null
				&& hostReq.getContactOption() == CIM_CONTACT;
	}

    /**
     * @param menuBarMenu
     * @param selectedNode
     * @param menuMap
     */
	private void updateMenuBarMenu(JMenu menuBarMenu, String selectedNode,
			Map<String, JMenuItem> menuMap) {
		// A menu-bar JMenu's first sub-element is its popup, so it gets the same reset, list
		// handling, tree removal and name indexing as a context popup.
		MenuElement[] mElements = menuBarMenu.getSubElements();
		if (mElements.length > 0) {
			if (mElements[0] instanceof JPopupMenu) {
				updatePopupMenu((JPopupMenu) mElements[0], selectedNode,
						menuMap);
			}
		}
		// These shared rules run before the node-specific overloads, which can override them. For
		// example, updateMenuBarMenuForHost disables Syslog again for CIM hosts.
		if (GuiInfoCache.getInstance().isSolaris()
				|| GuiInfoCache.getInstance().isVmware()) {
			enableMenuItem(menuMap, "Virtual Port", false);
		}
		disableSupportSaveMI(menuMap);
		if (isCimTransport()) {
			enableMenuItem(menuMap, "Syslog", false);
			enableMenuItem(menuMap, "Adapter Software", false);
		} else {
			enableMenuItem(menuMap, "Syslog", true);
			enableMenuItem(menuMap, "Adapter Software", true);
		}
	}

    /**
     * @param mMenuMap
     */
	private void updateVersionMenuBar(Map<String, JMenuItem> mMenuMap) {
		Map<String, String> versionMap = hcmGuiBuilder.getVersionMenuMap();
		Iterator<String> itr = versionMap.keySet().iterator();
		JMenuItem menuItem = null;
		while (itr.hasNext()) {
			String key = itr.next();
			String value = versionMap.get(key);
			try {
				String agentVersion = HCMVersionInfoUtil
						.getCurrentAgentVersion();
				menuItem = mMenuMap.get(key);
				// Only items that are still enabled are checked, so an item disabled by an earlier
				// rule is never re-enabled here, whatever the agent version.
				if ((menuItem != null) && (menuItem.isEnabled())) {
					if (HCMVersionInfoUtil.compareAgentVersionsForCompat(value,
							agentVersion))
						menuItem.setEnabled(true);
					else
						menuItem.setEnabled(false);
				}
			} catch (Exception e) {
				log.debug("Version format not supported:", e);
			}
		}
	}

    /**
     * @param menuMap
     * @param menuTextKey
     * @param enable
     */
	private void enableMenuItem(Map<String, JMenuItem> menuMap,
			String menuTextKey, boolean enable) {
		// A name missing from the map is ignored. This lets the same rule run against templates
		// that lack the item.
		JMenuItem menuItem = menuMap.get(menuTextKey);
		if (menuItem != null)
			menuItem.setEnabled(enable);
	}

    /**
     * @param menuMap
     * @param menuTextKey
     * @param visible
     */
	private void visibleMenuItem(Map<String, JMenuItem> menuMap,
			String menuTextKey, boolean visible) {
		// Like enableMenuItem, a missing name is ignored.
		JMenuItem menuItem = menuMap.get(menuTextKey);
		if (menuItem != null)
			menuItem.setVisible(visible);
	}

    /**
     * @param popupMenuMap
     */
	private void removeUnsupportedPopupMenus(Map<String, JMenuItem> popupMenuMap) {
		// Hides this item in every popup, whatever the node.
		visibleMenuItem(popupMenuMap, "Enable Historical Data Collection", false);
	}

	/**
	 * @param menuMap
	 */
	private void disableNonWindowSupportMIs(Map<String, JMenuItem> menuMap) {
		JMenuItem persistentBindingMI = menuMap.get("Persistent Binding");
		JMenuItem teamingMI = menuMap.get("Teaming");
		JMenuItem teamingStatisticsMI = menuMap.get("Teaming Statistics");
		JMenuItem vlanConfigurationMI = menuMap.get("VLAN Configuration");
		JMenuItem vlanStatisticsMI = menuMap.get("VLAN Statistics");
		JMenuItem restoreMI = menuMap.get("Restore VLAN and Team");
		JMenuItem restoreSubMenuMI = menuMap.get("VLAN and Team");

		GuiInfoCache cache = GuiInfoCache.getInstance();
		// When the cache reports this flag as false, all seven persistent binding, teaming, VLAN
		// and restore items are disabled together. When it is true, they are left as they are.
		if (!cache.isPersistentBindingMenuItemEnabled()) {

			if (persistentBindingMI != null)
				persistentBindingMI.setEnabled(false);
			if (teamingMI != null)
				teamingMI.setEnabled(false);
			if (teamingStatisticsMI != null)
				teamingStatisticsMI.setEnabled(false);
			if (vlanConfigurationMI != null)
				vlanConfigurationMI.setEnabled(false);
			if (vlanStatisticsMI != null)
				vlanStatisticsMI.setEnabled(false);
			if (restoreMI != null)
				restoreMI.setEnabled(false);
			if (restoreSubMenuMI != null)
				restoreSubMenuMI.setEnabled(false);
		}
	}

    /**
     * @param menuMap
     */
	private void disableSupportSaveMI(Map<String, JMenuItem> menuMap) {
		JMenuItem supportSaveMI = menuMap.get("Support Save");
		// Only disables the item. Re-enabling it is left to the host rules, which set it both
		// ways.
		if (SupportSaveTask.isSupportSaveInProgress) {
			if (supportSaveMI != null) {
				supportSaveMI.setEnabled(false);
			}
		}
	}
	/** 
	 * 
	 * @param menuMap
	 */
	private void updateVlanTeamRestoreBackupMI(Map<String, JMenuItem> menuMap) {
		String curAgentVersion = HCMVersionInfoUtil.getCurrentAgentVersion();
		String supportVersion = "2.2+";
		// Enabled only when no VLAN and team restore or backup task is running and the agent is
		// compatible with "2.2+". Unlike most helpers here, this sets the state both ways.
		boolean enable = !VlanTeamingDataRestoreBackupTask.isVlanTeamRestoreBackupInProgress;

		enable &= HCMVersionInfoUtil.compareAgentVersionsForCompat(
				supportVersion,
				curAgentVersion);
		enableMenuItem(menuMap, "Restore VLAN and Team", enable);
		enableMenuItem(menuMap, "VLAN and Team", enable);
	}

    /**
     * @return
     */
	private ArrayList<String> getPartialDiscoveryDisableMNL() {
		// Names that a host or adapter with only partial discovery cannot use. A new list is built
		// on every call.
		ArrayList<String> disableMenuNameList = new ArrayList<String>();
		disableMenuNameList.add("Basic Port Configuration");
		disableMenuNameList.add("Persistent Binding");
		disableMenuNameList.add("HBA Security Authentication");
		disableMenuNameList.add("Diagnostics");
		disableMenuNameList.add("Beacon");
		disableMenuNameList.add("Statistics");
		disableMenuNameList.add("Enable Port");
		disableMenuNameList.add("Enable Adapter");
		disableMenuNameList.add("Restore VLAN and Team");
		disableMenuNameList.add("VLAN and Team");
		return disableMenuNameList;
	}

    /**
     * @return
     */
	private ArrayList<String> getEnabledMenuListForHost() {
		ArrayList<String> enableMenuList = new ArrayList<String>();
		enableMenuList.add("Refresh All");
		enableMenuList.add("Configure Names");
		HostRequest hostReq = GuiInfoCache.getInstance().getHostReq();
		// Change Agent Password is allowed only when a host request exists and does not use the
		// CIM contact option.
		if (hostReq != null && hostReq.getContactOption() != CIM_CONTACT)
			enableMenuList.add("Change Agent Password");
		enableMenuList.add("Update Boot Image");
		enableMenuList.add("Update Driver");
		enableMenuList.add("Support Save");
		return enableMenuList;
	}

	/**
	 * @param hostVO
	 * @return
	 */
	private boolean isEthPortUp(HostVO hostVO) {

		HbaVO[] hbas = hostVO.getHbaList();
		if (hbas == null)
			return false;
		// Adapters without ports, null ports, ports without an Ethernet part and null statuses are
		// all skipped. It returns true at the first status equal to "up", ignoring case.
		for (HbaVO hbavo : hbas) {
			PortVO[] ports = hbavo.getPortList();
			if (ports == null)
				continue;
			for (PortVO portvo : ports) {
				if (portvo == null || portvo.getEthVO() == null) {
					continue;
				}
				EthDO ethData = portvo.getEthVO().getEthData();
				String status = ethData.getStatus();
				if (status == null)
					continue;
				if (status.equalsIgnoreCase("up")) {
					return true;
				}
			}
		}
		return false;

	}

	/**
	 * Returns true when the adapter has no port list.
	 * @param hbaVO
	 * @return
	 */
	private boolean canFCSPMenuItemDisable(HbaVO hbaVO) {
		PortVO[] ports = hbaVO.getPortList();
		// Only a null port list counts. An empty array returns false.
		if (ports == null) {
			return true;
		}
		return false;
	}

	/**
	 * @param hostVO
	 * @return
	 */
	private int getNumberOfEthPorts(HostVO hostVO) {
		int count = 0;
		HbaVO[] hbaVO = hostVO.getHbaList();
		if (hbaVO == null)
			return count;
		for (HbaVO hba : hbaVO) {
			if (!HBAGuiUtil.isAdapterCNA(hba.getHbaData()))
				continue;
			PortVO[] ports = hba.getPortList();
			if (ports == null)
				continue;
			for (PortVO port : ports) {
				if (port.getEthVO() == null)
					continue;
				count++;
			}
		}
		return count;
	}
	private int getNumberOfCNAsWithOutFCoE(HostVO hostVO){
	    	int count= 0;
		HbaVO[] hbaVO = hostVO.getHbaList();
		if (hbaVO == null)
			return count;
		// Counts CNA adapters whose ports include no FCoE part. For example, one CNA with only
		// Ethernet ports and one CNA with an FCoE port give 1. A CNA with a null port list is not
		// counted.
		for (HbaVO hba : hbaVO) {
			if (!HBAGuiUtil.isAdapterCNA(hba.getHbaData()))
				continue;
			boolean FcoE = false;
			PortVO[] ports = hba.getPortList();
			if (ports == null)
				continue;
			for (PortVO port : ports) {
			    if(port.getFcoeVO() != null){
				FcoE = true;
				break;
			    }
			}
			if(!FcoE) count++;
				
		}
		return count;
	    }

    /**
     * @param menu
     */
    private void makeSeparatorInvisible(JMenu menu) {

	MenuElement[] mElements = menu.getSubElements();
	int compCount = mElements.length;
	// Only a menu whose single sub-element is its popup is processed. Other menus are left alone.
	if (compCount == 1) {
	    if (mElements[0] instanceof JPopupMenu) {
		makeSeparatorInvisible((JPopupMenu) mElements[0]);
	    }
	}
    }

    /**
     * @param popupMenu
     */
    private void makeSeparatorInvisible(JPopupMenu popupMenu) {
	int count = 0;
	// The count is taken once and the loop walks a snapshot of the components. Visibility changes
	// do not alter either.
	int compCount = popupMenu.getComponentCount();
	boolean isFirstComponentInvisible = false;
	for (Component c : popupMenu.getComponents()) {
	    // The flag is checked only at index 0. Once set, it stays set for the rest of this pass,
	    // so every later separator starts hidden.
	    if (count == 0 && !c.isVisible()) {
		isFirstComponentInvisible = true;
	    }
	    if (c instanceof JSeparator) {
		// Separators are made visible first, because the popup may keep them hidden from an
		// earlier node.
		c.setVisible(true);
		if (isFirstComponentInvisible) {
		    c.setVisible(false);
		}
		// Scans forward from the separator. A separator that comes next hides both. A visible item
		// stops the scan, hiding the current separator only if that item is last. Reaching the end
		// through hidden items hides it too. For example, [A, Sep1, Sep2, B, C]: Sep1 hides both,
		// then Sep2 is shown again on its own turn, leaving one separator between A and B.
		for (int innerCount = count + 1; innerCount < compCount; innerCount++) {
		    Component component = popupMenu.getComponent(innerCount);
		    if ((component instanceof JSeparator)) {
			c.setVisible(false);
			component.setVisible(false);
		    } else if (component.isVisible()) {
			if (innerCount == compCount - 1) {
			    c.setVisible(false);
			}
			break;
		    } else if (innerCount == compCount - 1) {
			c.setVisible(false);
		    }
		}
	    } else if (c instanceof JMenu) {
		// Nested submenus get the same separator cleanup.
		makeSeparatorInvisible((JMenu) c);
	    }
	    count++;
	}

    }

    /**
     * Attached to every top-level menu by addMenuListeners. Only selection is handled, and
     * canceling or deselecting a menu does nothing.
     */
    private class HCMMenuListener implements MenuListener {

	public void menuCanceled(MenuEvent e) {
	}

	public void menuDeselected(MenuEvent e) {
	}

	public void menuSelected(MenuEvent e) {
		// The selection is read from the cache's navigator each time, so the menu matches whatever
		// node is selected when it opens.
		INavigatorNode navigatorNode = GuiInfoCache.getInstance()
				.getNavigator().getSelectedNode();
		// The cast holds because this listener is only ever added to JMenu instances.
		JMenu menu = (JMenu) e.getSource();
			updateMenuBarMenus(menu, navigatorNode);
	}
    }
}
