/*
 * Shows one port's details as a Swing tabbed pane: a property sheet, plus optional tabs for
 * logical ports, SFP, POM, LLDP, DCB, vHBAs and vNICs. Each optional tab appears only when the
 * matching data in the PortVO is present. The constructor builds the property model from the
 * PortVO and then adds tabs. Each tab's component gets a name through setName, and getTabPosition
 * maps that name through compTabIndexTable to place the tab in its fixed order. After refreshData
 * swaps in a new PortVO, update rebuilds the properties and updates, inserts or removes each tab
 * in place. The static populate* methods turn PortDO fields into Property rows. They read static
 * version flags that initData and update set, so they depend on a prior initData by some instance.
 */
package com.obroren.hba.gui.port;

import com.obroren.common.ui.property.BPropertyPanel;
import com.obroren.common.ui.property.DefaultPropertyModel;
import com.obroren.common.ui.property.Property;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.efcm.gui.navigator.IExplorerView;
import com.obroren.efcm.gui.navigator.NavigatorEvent;
import com.obroren.hba.dataobj.ActivePciFunctionsDO;
import com.obroren.hba.dataobj.ConfiguredPciFunctionsDO;
import com.obroren.hba.dataobj.HbaDO;
import com.obroren.hba.dataobj.IPoFcDO;
import com.obroren.hba.dataobj.PCIFunctionDO;
import com.obroren.hba.dataobj.POMDO;
import com.obroren.hba.dataobj.PortAuthentication;
import com.obroren.hba.dataobj.PortConstants;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.dataobj.QosConfiguredDO;
import com.obroren.hba.dataobj.QosDO;
import com.obroren.hba.dataobj.SFPDO;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.CeeVO;
import com.obroren.hba.valueobj.EthVO;
import com.obroren.hba.valueobj.FcVO;
import com.obroren.hba.valueobj.FcoeVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Works as an IExplorerView whose component is the tabbed pane itself. The property rows and every
 * tab are derived from the single PortVO held in port, and update re-reads it after refreshData
 * replaces it.
 */
public class PortContextView extends JTabbedPane implements IExplorerView {
	
	/**
	 * Static, so it is shared by every instance and by the static populate* methods. initData and
	 * update overwrite it from GuiInfoCache each time they run.
	 */
	public static HCMVersionInfoUtil versionInfoUtil = GuiInfoCache.getInstance().getHcmVersionInfo();
	
	private static final Log log = LogFactory.getLog(PortContextView.class.getName());
	
	/**
	 * Length of the port's NPIV list as read in initData. It stays 0 when that list is null, and
	 * initGui only builds the LPorts tab when it is above zero.
	 */
	private int numOfNpivs = 0;
	/**
	 * Holds the LPorts tab while it is shown and is null otherwise. update tests it for null to
	 * decide whether there is a tab to remove.
	 */
	private JScrollPane scrollPane = null;
	
	private DefaultPropertyModel model;
	private OpticsInfoPomPanel pomPanel;
	private PortVO port;
	private List<Property> properties;
	private NpivListTableModel tableModel;
	/**
	 * Null whenever the POM tab is absent. update uses this null check to choose between
	 * refreshing the existing panel and inserting a new tab.
	 */
	private RefreshableOpticsInfoPomPanel refPomPanel;
	/**
	 * Null whenever the SFP tab is absent. update uses the same null check to choose between
	 * updatePomData-style refresh and a new insert.
	 */
	private RefreshableOpticsInfoSfpPanel refSfpPanel;
	private LldpInfoPanel lldpInfoPanel;
	private CeeInfoPanel ceeInfoPanel;
	private FcInfoPanel fcInfoPanel = null;
	private FcoeInfoPanel fcoeInfoPanel = null;
	private EthInfoPanel ethInfoPanel = null;
	private ActivePcifnsPanel activePcifnPanel = null; 
	private ConfiguredPcifnsPanel configuredPcifnsPanel = null;

	/**
	 * Compared case-insensitively with CeeVO.getStatus(). A port whose DCB status matches keeps
	 * its LLDP tab regardless of the error reason.
	 */
	public static final String CEE_STATE_ACTIVE = "Active";
	/**
	 * The four strings from here down are matched case-insensitively against
	 * CeeVO.getErrorReason(). Any match makes showRemoteLLDP return false.
	 */
	private static final String CEE_PHY_LINK_DOWN = "Physical link down";
	private static final String CEE_PROTOCOL_INIT = "Protocol Initialization in progress Or Waiting to receive from Peer";
	private static final String CEE_LLDP_SHUTDOWN_TLV_RCVD = "Received LLDP shutdown TLV from peer";
	private static final String CEE_LLDP_INFO_AGED_OUT = "Timeout waiting to receive from peer";
	
	/**
	 * Static flags, so all instances share the value computed last. initData sets all five, while
	 * update recomputes only isRelease21orUp and isRelease211orUp.
	 */
	private static boolean isRelease21orUp = false;
	private static boolean isRelease211orUp = false;
	private static boolean isBelowOfRelease22 = false;
	private static boolean isrelease32orUp = false;
        private static boolean isrelease31orUp = false;
	
	
	// Tabs are shown in a fixed order:
	// Properties - LPorts - SFP/SFP+ - POM - LLDP - DCB - vHBAs - vNICs
	// Tabs added later have to keep this order.
	
	
	// Tab index for Properties, LPorts & SFP
	private static final int PROPERTIES_TAB_INDEX = 0; 
	/**
	 * Fixed slots used as the desired tab positions. getTabPosition compares them to decide where
	 * a newly inserted tab goes relative to the tab currently last in the pane.
	 */
	private static final int LPORTS_TAB_INDEX = 1;
	private static final int SFP_TAB_INDEX = 2;
	private static final int POM_TAB_INDEX = 3;
	// Tab index for LLDP/CEE
	private static final int LLDP_TAB_INDEX = 4;
	private static final int CEE_TAB_INDEX = 5;
	// Tab index for VHBA/VNIC
	private static final int VHBA_TAB_INDEX = 6;
	private static final int VNIC_TAB_INDEX = 7;
	
	// Tab text
	private static final String PROPERTIES_TEXT = "Properties";
	private static final String SFP_TEXT = "SFP";
	private static final String POM_TEXT = "POM";
	private static final String LLDP_TEXT = "LLDP";
	private static final String CEE_TEXT = "DCB";
	
	// Mapping of tab names to indices
	private HashMap<String, Integer> compTabIndexTable = new HashMap<String,Integer>();
	
	/**
	 * The call order matters. initData builds the model that initGui wraps in the properties
	 * panel, and initTabMap must fill compTabIndexTable before initGui inserts tabs, because
	 * getTabPosition looks up the names of existing tabs there.
	 */
	public PortContextView(PortVO port) {
		this.port = port;
		initData();
		initTabMap();
		initGui();
	}
	
	/**
	 * Keys are the component names set with setName, not the visible tab titles. For example, the
	 * SFP panel is named "SFP" even when its tab title is "SFP+", so its lookup still yields
	 * SFP_TAB_INDEX.
	 */
	private void initTabMap ()
	{
		
		compTabIndexTable.put(PROPERTIES_TEXT, PROPERTIES_TAB_INDEX);
		compTabIndexTable.put("LPorts", LPORTS_TAB_INDEX);
		compTabIndexTable.put(SFP_TEXT, SFP_TAB_INDEX);
		compTabIndexTable.put(POM_TEXT, POM_TAB_INDEX);
		compTabIndexTable.put(LLDP_TEXT, LLDP_TAB_INDEX);
		compTabIndexTable.put(CEE_TEXT, CEE_TAB_INDEX);
		compTabIndexTable.put("vHBAs", VHBA_TAB_INDEX);
		compTabIndexTable.put("vNICs", VNIC_TAB_INDEX);

	}
		
	/**
	 * Initializes data
	 */
	public void initData() {
                // Each flag below compares the host's agent version from GuiInfoCache with a
                // version pattern through compareAgentVersionsForCompat. The results feed both
                // populatProperties and the static populate* helpers.
                versionInfoUtil = GuiInfoCache.getInstance().getHcmVersionInfo();
                isRelease21orUp = HCMVersionInfoUtil.compareAgentVersionsForCompat("2.1.0.0+", GuiInfoCache.getInstance().getHost().getHostData().getAgentVersion());
                isRelease211orUp = HCMVersionInfoUtil.compareAgentVersionsForCompat("2.1.1.0+", GuiInfoCache.getInstance().getHost().getHostData().getAgentVersion());
                isBelowOfRelease22 = HCMVersionInfoUtil.compareAgentVersionsForCompat("1.0-2.1.1", GuiInfoCache.getInstance().getHost().getHostData().getAgentVersion());
                isrelease31orUp = HCMVersionInfoUtil.compareAgentVersionsForCompat("3.1.0.0+", GuiInfoCache.getInstance().getHost().getHostData().getAgentVersion());
		isrelease32orUp = HCMVersionInfoUtil.compareAgentVersionsForCompat("3.2.0.0+", GuiInfoCache.getInstance().getHost().getHostData().getAgentVersion());
                // A fresh model is created on every call. initGui hands this model to the
                // BPropertyPanel, and update later edits it in place instead of replacing it.
                model = new DefaultPropertyModel();
		
                properties = new ArrayList<Property>();
                populatProperties();
                model.addProperties(properties);
                // A null NPIV list leaves numOfNpivs at 0. An empty list also gives 0, so in both
                // cases no table model is created.
                if (port.getNpivList() != null) {
                        numOfNpivs = port.getNpivList().length;
                }
                // tableModel stays null when there are no entries. update relies on that to create
                // a model and an LPorts tab later if entries appear.
                if(numOfNpivs > 0) {
                        tableModel = new NpivListTableModel(port.getNpivList());
                }
	}
	
	/**
	 * populate properties for Port Property Panel
	 */
	public synchronized void populatProperties() {
                // Emptying the list first lets this method be called repeatedly without piling up
                // duplicate rows. update also clears it before calling.
                if (properties.size() > 0) {
                        properties.clear();
                }
                //get properties from PortDO
                PortDO portdo = port.getPortData();
                boolean isFcoeAvailable = false;
                boolean isFcAvailable = false;
                String portCate = "Port Parameters";
                boolean isCNA = false;
                boolean isLinux = GuiInfoCache.getInstance().isLinux();

                // A list only counts as available when it is non-null and has at least one
                // element. An empty array is treated like null.
                if(port.getFcoeVOList() != null && port.getFcoeVOList().length > 0) {
                        isFcoeAvailable = true;
                }
                if(port.getFcVOList() != null && port.getFcVOList().length > 0) {
                        isFcAvailable = true;
                }
                // The port is treated as CNA when FCoE entries exist or when either an Eth or a
                // CEE value object is attached, even without FCoE.
                if (isFcoeAvailable || ((port.getEthVO() != null)  || (port.getCeeVO() != null))) {
                        isCNA = true;
                }

                properties.add(new Property("Port #", port.getPortData().getPortNumber(),"Port #",portCate));
                // WWN rows are shown unless the port has CEE data and no FCoE entries. For
                // example, a port with only Eth and CEE data shows neither WWN.
                if(isFcoeAvailable || port.getCeeVO() == null) {
                        properties.add(new Property("Port WWN", portdo.getWwn(), "Port WWN", portCate));
			properties.add(new Property("Node WWN", portdo.getNodeWwn(), "Node WWN", portCate));
			String portMedia = port.getPortData().getMedia();
			// Only Mezz media, compared case-insensitively, adds the factory WWN pair. A null
			// media string adds nothing.
			if("Mezz".equalsIgnoreCase(portMedia)){
				properties.add(new Property("Factory Port WWN", portdo.getFactoryPortWwn(), "Factory Port WWN", portCate));
				properties.add(new Property("Factory Node WWN", portdo.getFactoryNodeWwn(), "Factory Node WWN", portCate));
			}
		}
		String phyPortType = portdo.getPortType();
		if(phyPortType != null)  {
			properties.add(new Property("Physical Port Type", phyPortType, "Physical Port Type", portCate));
		}
		properties.add(new Property("Name", portdo.getAlias(), "Name",portCate));
		// For CNA ports the FC address is added instead by populateFcportProperties, in its Fabric
		// Parameters category.
		if(!isCNA) {
			properties.add(new Property("FC Address", portdo.getFcAddress(), "FC Address", portCate));
		}
		// Shown for any port mode other than FC, and only when a MAC is reported.
		if(!HBAGuiUtil.isPortModeFC(portdo) && portdo.getLocalPortMAC() != null) {
			properties.add(new Property("Local Port MAC", portdo.getLocalPortMAC(), "Local Port MAC", portCate));
		}
		// Agent-dependent rows such as Media and Mode are added only when the version info reports
		// that the current agent supports that port property.
		if(versionInfoUtil.isPropertySupportedByAgent("port", "media", HCMVersionInfoUtil.getCurrentAgentVersion()) )  {
			properties.add(new Property("Media", portdo.getMedia(), "Media",portCate));
		}
		if(port.getCeeVO() != null) {
			properties.add(new Property("DCB State", port.getCeeVO().getState(), "DCB State", portCate));	
		}
		
		if( versionInfoUtil.isPropertySupportedByAgent("port", "mode", HCMVersionInfoUtil.getCurrentAgentVersion())) {
			properties.add(new Property("Mode", portdo.getPortMode(), "Mode", portCate));
		}
		
		// This Beacon State row goes under Port Parameters for NIC mode. populateOperProperties
		// adds its own Beacon State row under Operating Parameters for non-Mezz ports.
		if(HBAGuiUtil.isPortModeNic(portdo)) {
			properties.add(new Property("Beacon State", PortConstants.booleanToString(portdo.isBeaconState()), "Beacon State", portCate));
		}
		
		// The FC-related categories are appended only when FC or FCoE entries exist. They are
		// added in a fixed order: fabric, operating, FC-SP, QoS, then IPoFC.
		if(isFcAvailable || isFcoeAvailable) {
			//FCP Fabric Parameters 
			properties.addAll(populateFcportProperties(port,"Fabric Parameters"));
			//FCP Operating Parameters 
			properties.addAll(populateOperProperties(port,"Operating Parameters"));
			//FC-SP Parameters 
			properties.addAll(populateAuthProperties(port,"FC-SP Parameters"));
			//FCP QoS Parameters 
			properties.addAll(populateQosProperties(port,"QoS Parameters"));
			//FCP IPoFC Parameters		
			if(isLinux)	{
			// IPoFC rows are gathered only when the GUI cache reports a Linux host.
			properties.addAll(populateIPoFCProperties(port,"IPoFC Parameters"));
			}
		}
	}
	
	/**
	 * initializes gui
	 * 
	 */
	public void initGui() {
		
		 // The Properties tab is added with a plain add, so it is the first tab. Every later tab
		 // goes through insertTab with a position from getTabPosition.
		 BPropertyPanel propertiesPanel = new BPropertyPanel(model, "");
		 propertiesPanel.setName(PROPERTIES_TEXT);
		 add(PROPERTIES_TEXT, propertiesPanel);
		 
			
		 // Tests the single FCoE value object rather than the FCoE list that populatProperties
		 // checks.
		 boolean isFcoe = false;
		 if(port.getFcoeVO() != null) {
			 isFcoe = true;
		 }
		 
		 boolean isEth = false;			
		 if(port.getEthVO() != null) {
			 isEth = true;
		 }
		 
		 // The LPorts tab is built only for ports without an FCoE value object that have NPIV
		 // entries. createLportPanel expects tableModel to be set already, which initData did.
		 if(!isFcoe && numOfNpivs > 0) {	
			 createLportPanel();
		 }
		 
		 // The title changes to "SFP+" for ports carrying FCoE, Eth or CEE data. The component
		 // name stays SFP_TEXT so the tab-order lookup still works.
		 String sfpTabName = SFP_TEXT;
		 if (isFcoe || isEth || port.getCeeVO() != null) {
			 sfpTabName = "SFP+";
		 }
				 
		 // An SFP object flagged as unsupported is treated like a missing one, and no tab is
		 // created.
		 if(port.getSfpDO() != null && !port.getSfpDO().isUnsupportedSFP()) { 
			 refSfpPanel = new RefreshableOpticsInfoSfpPanel();
			 // setName must come before insertTab. Later calls to getTabPosition read this name
			 // when this tab happens to be last.
			 refSfpPanel.setName(SFP_TEXT);
			 insertTab(sfpTabName, null, refSfpPanel, 
					 "Small Form Factor Pluggable Optical Transceivers", getTabPosition(this.getTabCount(), SFP_TAB_INDEX));
		 } else {
			 refSfpPanel = null;
		 }
		 
		 // A null or zero-length POM list produces no tab.
		 if(port.getPomDOList() != null && port.getPomDOList().length != 0) { 
			 refPomPanel = new RefreshableOpticsInfoPomPanel();
			 refPomPanel.setName(POM_TEXT);
			 insertTab(POM_TEXT, null, refPomPanel, 
					 "Predictive Optical Monitoring", getTabPosition(this.getTabCount(), POM_TAB_INDEX));
		 } else {
			 refPomPanel = null;
		 }
                 
                 // The LLDP tab depends only on remote LLDP data. The local data may be passed
                 // through as whatever the port holds.
                 if(port.getLldpRemote() != null) {
			 lldpInfoPanel = new LldpInfoPanel(port.getLldpLocal(), port.getLldpRemote());
			 lldpInfoPanel.setName(LLDP_TEXT);
			 insertTab(LLDP_TEXT, null, lldpInfoPanel, "Link Layer Discovery Protocol", getTabPosition(this.getTabCount(), LLDP_TAB_INDEX));
		 }
		 
		 // The just-added LLDP tab is kept when the DCB status is "Active" or when showRemoteLLDP
		 // returns true. Otherwise it is removed again.
		 if(port.getCeeVO() != null) {
			 
			 boolean ceeActive = CEE_STATE_ACTIVE.equalsIgnoreCase(port.getCeeVO().getStatus());	
			 if(!ceeActive && !showRemoteLLDP(port.getCeeVO())) {
				 //LLDP is already added to tabbed pane, hence remove it
				 if(lldpInfoPanel != null) {
					 remove(lldpInfoPanel);
                                         lldpInfoPanel = null;
                                 }
			 }
		 }
		 
		 //CeeConfigPanel
		 if(port.getCeeVO() != null) {
			 ceeInfoPanel = new CeeInfoPanel(port.getCeeVO());
			 ceeInfoPanel.setName(CEE_TEXT);
			 insertTab(CEE_TEXT, null, ceeInfoPanel, "Data Center Bridging", getTabPosition(this.getTabCount(), CEE_TAB_INDEX));
		 }

		 // FC entries take priority here. An FCoE panel is built only when the FC list is null or
		 // empty, so at most one vHBAs tab exists after construction.
		 if(versionInfoUtil.isPropertySupportedByAgent("port", "vHBAs", HCMVersionInfoUtil.getCurrentAgentVersion()))  {

		   //Retrives vHBAs from FcVO or FcoeVO list based on port type
                        FcVO[] fcList = null;
                        FcoeVO[] fcoeList = null;
                        if((fcList = port.getFcVOList()) != null && fcList.length > 0) {
                                fcInfoPanel = new FcInfoPanel(fcList);
                                fcInfoPanel.setName("vHBAs");
                                insertTab("vHBAs", null, fcInfoPanel, "Virtual Host Bus Adapter", getTabPosition(this.getTabCount(), VHBA_TAB_INDEX));
                        } else if((fcoeList = port.getFcoeVOList()) != null && fcoeList.length > 0) {
                                fcoeInfoPanel = new FcoeInfoPanel(fcoeList);
                                fcoeInfoPanel.setName("vHBAs");
                                insertTab("vHBAs", null, fcoeInfoPanel, "Virtual Host Bus Adapter", getTabPosition(this.getTabCount(), VHBA_TAB_INDEX));
                        }  
        	 }
	       if(versionInfoUtil.isPropertySupportedByAgent("port", "vNICs", HCMVersionInfoUtil.getCurrentAgentVersion())) {

                 // On 3.1+ agents the vNICs panel also receives this port's active and configured
                 // PCI functions, fetched through the discovery facade.
                 if(isrelease31orUp){
			 GuiInfoCache cache = GuiInfoCache.getInstance();
			 DiscoveryFacade facade = cache.getDiscoveryFacade();
			 String portwwn = port.getPortData().getWwn();
			 // The HBA lookup is keyed by port WWN, falling back to the local port MAC when the
			 // WWN is null. The adapter key likewise falls back to the HBA MAC when the WWN is
			 // null or empty.
			 if(portwwn == null){
				portwwn =  port.getPortData().getLocalPortMAC();
			 }
			 HbaDO hbaDo = GuiInfoCache.getInstance().getHbaDoForPort(portwwn);
			 String hbaWwn = hbaDo.getWwn();
			 if((hbaWwn == null) ||(hbaWwn.isEmpty())){
				hbaWwn = hbaDo.getHbaMAC();
			 }
			 // Fetches the PCI functions for the whole adapter. The loops below keep only those
			 // whose port number equals this port's.
			 PCIFunctionDO pcifun = facade.getAllPCIFunctions(hbaWwn);
			 ArrayList<ActivePciFunctionsDO> activeAllpcifns = new ArrayList<ActivePciFunctionsDO>();
		   ActivePciFunctionsDO[] activePciFunctions = pcifun.getActivePciFunctions();
		 if(activePciFunctions != null)
		 {
 	       // For example, port number 1 with active functions on ports 0, 1 and 1 keeps two
 	       // entries. A null array leaves the list empty.
 	       for (ActivePciFunctionsDO activePciFunctionsDO : activePciFunctions) {
				if(port.getPortData().getPortNumber() == activePciFunctionsDO.getPortNumber()){
					activeAllpcifns.add(activePciFunctionsDO);
				}
			} 
		 }
		   // Converting to a sized array gives EthInfoPanel a zero-length array rather than null
		   // when nothing matches.
		   ActivePciFunctionsDO[] activePcifns = activeAllpcifns.toArray(new ActivePciFunctionsDO[activeAllpcifns.size()]);
		   ArrayList<ConfiguredPciFunctionsDO> configuredAllpcifns = new ArrayList<ConfiguredPciFunctionsDO>();
			 ConfiguredPciFunctionsDO[] configuredpcifnList = pcifun.getConfiguredPciFunctions();
		if(configuredpcifnList != null)
		{
			for (ConfiguredPciFunctionsDO configuredPciFunctionsDO : configuredpcifnList) {
				if(port.getPortData().getPortNumber() == configuredPciFunctionsDO.getPortNumber()){
					configuredAllpcifns.add(configuredPciFunctionsDO);
				}
			}
		}
		   ConfiguredPciFunctionsDO[] configuredpcifns = configuredAllpcifns.toArray(new ConfiguredPciFunctionsDO[configuredAllpcifns.size()]);
                   EthVO[] ethList = null;
                   // The vNICs tab needs a non-empty Eth list. The filtered PCI function arrays
                   // are passed alongside it.
                   if((ethList = port.getEthVOList()) != null && ethList.length > 0) {
                        	ethInfoPanel = new EthInfoPanel(ethList, activePcifns, configuredpcifns);
                        	ethInfoPanel.setName("vNICs");
                        	insertTab("vNICs", null, ethInfoPanel, 
                              "Virtual Network Interface Card", getTabPosition(this.getTabCount(), VNIC_TAB_INDEX));
               	    }
		}
		else
		{
			// Agents below 3.1 build the vNICs panel from the Eth list alone, without querying PCI
			// functions.
			EthVO[] ethList = null;
                	if((ethList = port.getEthVOList()) != null && ethList.length > 0) {
                        	ethInfoPanel = new EthInfoPanel(ethList);
                        	ethInfoPanel.setName("vNICs");
                        	insertTab("vNICs", null, ethInfoPanel, 
                              "Virtual Network Interface Card", getTabPosition(this.getTabCount(), VNIC_TAB_INDEX));
                     	}	
		}
       	    }
	
	}
	
	/**
	 * Picks the insert index for a tab whose fixed slot is currentComponentIndex, looking only at
	 * the tab currently last. For example, with Properties, DCB (count 2), inserting LLDP (slot
	 * 4): DCB's slot 5 is not below 4 and 2 < 4, so the result is 1 and LLDP lands before DCB.
	 * With Properties, SFP (count 2), inserting POM (slot 3): SFP's slot 2 < 3 and 2 < 3, so it
	 * appends at 2.
	 */
	private int getTabPosition(int tabCountIndex, int currentComponentIndex) 
	{
		int preferredIndex = currentComponentIndex;
		
		// With one tab or none, the new tab is simply appended at index tabCountIndex.
		if(tabCountIndex > 1) 
		{
			Component component = this.getComponentAt(tabCountIndex - 1);
			String componentName = component.getName();
			// The last component's name must be a key in compTabIndexTable, because the Integer
			// from get is unboxed into an int.
			int componentIndex = compTabIndexTable.get(componentName);
			// When the last tab belongs before the new one, it appends if fewer tabs exist than
			// the slot number. Otherwise it keeps the fixed slot.
			if(componentIndex < currentComponentIndex) {
				if(tabCountIndex < currentComponentIndex) {
					preferredIndex = tabCountIndex;
				}
			} else {
				// When the last tab belongs at or after the new one, the new tab goes one before
				// the end, or at slot minus one once the count reaches the slot. For example,
				// Properties, SFP, POM, DCB (count 4) inserting LLDP (slot 4) gives 3, just before
				// DCB.
				if(tabCountIndex < currentComponentIndex) {
					preferredIndex = tabCountIndex - 1;
				} else {
					preferredIndex = currentComponentIndex - 1;
				}
			}
		}
		else {
			preferredIndex = tabCountIndex;
		}		
		return preferredIndex;
	}

	/*
	 * Returns the Navigator Component
	 */
	public Component getComponent() {
		// The tabbed pane is itself the component the navigator displays.
		return this;
	}
	
	/**
	 * Updates the Port Context View
	 */
	@Override
	public synchronized void update(NavigatorEvent navigatorEvent) {
               	// navigatorEvent is not read. Every tab is rebuilt from the PortVO last set by the
               	// constructor or refreshData.
               	if(port == null || port.getPortData() == null)
                       return;
		// A null port or port data returns above. A null media string matches none of the media
		// checks below.
		boolean isMezzCard = "Mezz".equalsIgnoreCase(port.getPortData().getMedia());
		boolean isMediaCu = "cu".equalsIgnoreCase(port.getPortData().getMedia());
		boolean noSfp = "--".equals(port.getPortData().getMedia()); /*a port without sfp slot */
		boolean isUnSupportedSfp = "Unsupported SFP".equalsIgnoreCase(port.getPortData().getMedia());
                // Only the version info and the two 2.1 flags are refreshed here.
                // isBelowOfRelease22, isrelease31orUp and isrelease32orUp keep the values from the
                // most recent initData.
                versionInfoUtil = GuiInfoCache.getInstance().getHcmVersionInfo();
                isRelease21orUp = HCMVersionInfoUtil.compareAgentVersionsForCompat("2.1.0.0+", GuiInfoCache.getInstance().getHost().getHostData().getAgentVersion());
                isRelease211orUp = HCMVersionInfoUtil.compareAgentVersionsForCompat("2.1.1.0+", GuiInfoCache.getInstance().getHost().getHostData().getAgentVersion());
                
                boolean isFcoe = false;
		if(port.getFcoeVO() != null) {
			isFcoe = true;
		}
                
                //Now removing the old properties and
                //add properties to the model
                for(Property p : properties) {
                        // Each old Property is taken out of the shared model before the list is
                        // rebuilt. Then the new rows are added and fireModelChanged makes the
                        // properties panel redraw.
                        model.removeProperty(p);
                }
                properties.clear();
                populatProperties();
                
                model.addProperties(properties);
                model.fireModelChanged();
                
                // An existing LPorts table gets the new list and a data-changed event. If no model
                // exists yet, a model and a new LPorts tab are created.
                if (!isFcoe && port.getNpivList() != null && port.getNpivList().length > 0) {                    
                        if(tableModel != null) {
                                tableModel.setList(port.getNpivList());
                                tableModel.fireTableDataChanged();
                        } else {
                                tableModel = new NpivListTableModel(port.getNpivList());
                                createLportPanel();
                        }
                } else {
                        // The LPorts tab and its model are dropped only when they exist, so a
                        // later update can recreate both.
                        if(scrollPane != null) {
                                remove(scrollPane);
                                scrollPane = null;
                                tableModel = null;
                        }
                }
                
                String sfpTabName = SFP_TEXT;
                if(isFcoe || port.getEthVO() != null || port.getCeeVO() != null) {
                	sfpTabName = "SFP+";
                }
                
                // Follows the pattern used by every tab below. When data is present, an existing
                // panel is updated in place or a new one is inserted. When data is absent, the
                // panel is removed and its field nulled.
                if(port.getSfpDO() != null && !port.getSfpDO().isUnsupportedSFP()) { 
                        if(refSfpPanel != null)   {
                                refSfpPanel.updateSfpData(port.getSfpDO());
                        } else {
                                refSfpPanel = new RefreshableOpticsInfoSfpPanel();
                                refSfpPanel.setName(SFP_TEXT);
                                insertTab(sfpTabName, null, refSfpPanel, 
                                                "Small Form Factor Pluggable Optical Transceivers", getTabPosition(this.getTabCount(), SFP_TAB_INDEX));
                        }
                } else {
                        if(refSfpPanel != null) {
                                remove(refSfpPanel);
                                refSfpPanel = null;
                        }
                        // For Mezz, cu, "--" or "Unsupported SFP" media the absence is only
                        // debug-logged. Any other media records a MAJOR entry in ApplicationLog
                        // naming the port WWN.
                        if(isMezzCard || isMediaCu || isUnSupportedSfp || noSfp){
				log.debug("Port media is " + port.getPortData().getMedia() + ". Skipping SFP/POM discovery: " + port.getPortData().getWwn());
			}
			else {
				ApplicationLog.log(LogSeverity.MAJOR, "SFP not found for port " + port.getPortData().getWwn());
			}
                }
                
                // POM follows the same present/absent handling as SFP, including the same
                // media-based choice of log level.
                if(port.getPomDOList() != null && port.getPomDOList().length != 0) { 
                        if(refPomPanel != null)  {
                                refPomPanel.updatePomData(port.getPomDOList());
                        } else {
                                refPomPanel = new RefreshableOpticsInfoPomPanel();	
                                refPomPanel.setName(POM_TEXT);
                                insertTab(POM_TEXT, null, refPomPanel, 
                                                "Predictive Optical Monitoring", getTabPosition(this.getTabCount(), POM_TAB_INDEX));
                        }
                } else {
                        if(refPomPanel != null) {
                                remove(refPomPanel);
                                refPomPanel = null;
                        }
                        if(isMezzCard || isMediaCu || isUnSupportedSfp || noSfp){
				log.debug("Port media is " + port.getPortData().getMedia() + ". Skipping SFP/POM discovery: " + port.getPortData().getWwn());
			}
			else {
				ApplicationLog.log(LogSeverity.MAJOR, "POM not found for port " + port.getPortData().getWwn());
			}
                }

                // Existing LLDP panels are updated with both local and remote data. Losing remote
                // data removes the tab.
                if(port.getLldpRemote() != null) {
		     if(lldpInfoPanel != null) {
		         lldpInfoPanel.update(port.getLldpLocal(), port.getLldpRemote());
		     } else {
		         lldpInfoPanel = new LldpInfoPanel(port.getLldpLocal(), port.getLldpRemote());
		         lldpInfoPanel.setName(LLDP_TEXT);
		         insertTab(LLDP_TEXT, null, lldpInfoPanel, "Link Layer Discovery Protocol", getTabPosition(this.getTabCount(), LLDP_TAB_INDEX));
		     }
		} else {
		     remove(lldpInfoPanel);
		     lldpInfoPanel = null;
		}
                
		// Runs after LLDP was updated or inserted, so the DCB-status check can still remove the
		// tab in the same pass, exactly as in initGui.
		if(port.getCeeVO() != null) {
		 
			 boolean ceeActive = CEE_STATE_ACTIVE.equalsIgnoreCase(port.getCeeVO().getStatus());	
			 if(!ceeActive && !showRemoteLLDP(port.getCeeVO())) {
				 //LLDP is already added to tabbed pane, hence remove it
				 if(lldpInfoPanel != null) {
					 remove(lldpInfoPanel);
                                         lldpInfoPanel = null;
                                 }
			 }
			}
                
                // A DCB tab inserted here uses a different tooltip text from the one initGui sets.
                if(port.getCeeVO() != null) {
                        if(ceeInfoPanel != null) {
                                ceeInfoPanel.update(port.getCeeVO());
                        } else {
                                ceeInfoPanel = new CeeInfoPanel(port.getCeeVO());
                                ceeInfoPanel.setName(CEE_TEXT);
                                insertTab(CEE_TEXT, null, ceeInfoPanel, "Converged Enhanced Ethernet", getTabPosition(this.getTabCount(), CEE_TAB_INDEX));
                        }
                } else {
                        remove(ceeInfoPanel);
                        ceeInfoPanel = null;	 
                }
                // Unlike the else-if in initGui, FC and FCoE are evaluated independently here.
                // Each of the two panels is updated, inserted or removed on its own, and both
                // carry the "vHBAs" name.
                if(versionInfoUtil.isPropertySupportedByAgent("port", "vHBAs", HCMVersionInfoUtil.getCurrentAgentVersion()))  {                	
                        //Retrives vHBAs from FcVO or FcoeVO list based on port type
                        FcVO[] fcList = null;
                        FcoeVO[] fcoeList = null;
                        if((fcList = port.getFcVOList()) != null && fcList.length > 0) {
                                //Create 'FC Table View' with fcList
                                if(fcInfoPanel != null) {
                                        fcInfoPanel.update(fcList);
                                } else {
                                        fcInfoPanel = new FcInfoPanel(fcList);
                                        fcInfoPanel.setName("vHBAs");
                                        insertTab("vHBAs", null, fcInfoPanel, "Virtual Host Bus Adapter", getTabPosition(this.getTabCount(), VHBA_TAB_INDEX));
                                }
                        } else {
                                remove(fcInfoPanel);
                                fcInfoPanel = null;
                        } 

                        if((fcoeList = port.getFcoeVOList()) != null && fcoeList.length > 0) {		
                                //Create 'FC Table View' with fcoeList
                                if(fcoeInfoPanel != null) {
                                        fcoeInfoPanel.update(fcoeList);
                                } else {
                                        fcoeInfoPanel = new FcoeInfoPanel(fcoeList);
                                        fcoeInfoPanel.setName("vHBAs");
                                        insertTab("vHBAs", null, fcoeInfoPanel, "Virtual Host Bus Adapter", getTabPosition(this.getTabCount(), VHBA_TAB_INDEX));
                                }
                        } else {
                                remove(fcoeInfoPanel);
                                fcoeInfoPanel = null;
                        } 
                }			
               if(versionInfoUtil.isPropertySupportedByAgent("port", "vNICs",HCMVersionInfoUtil.getCurrentAgentVersion())) {
              
		  // Repeats initGui's PCI function collection so an existing vNICs panel can receive
		  // current active and configured functions filtered to this port.
		  if(isrelease31orUp)
		  {
			 // Collect the active and configured PCI functions of this port
			 GuiInfoCache cache = GuiInfoCache.getInstance();
			 DiscoveryFacade facade = cache.getDiscoveryFacade();
			 String portwwn = port.getPortData().getWwn();
			 if(portwwn == null){
				portwwn =  port.getPortData().getLocalPortMAC();
			 }
			 HbaDO hbaDo = GuiInfoCache.getInstance().getHbaDoForPort(portwwn);
			 String hbaWwn = hbaDo.getWwn();
			 if((hbaWwn == null) ||(hbaWwn.isEmpty())){
				hbaWwn = hbaDo.getHbaMAC();
			 }
			 PCIFunctionDO pcifun = facade.getAllPCIFunctions(hbaWwn);
			ArrayList<ActivePciFunctionsDO> activeAllpcifns = new ArrayList<ActivePciFunctionsDO>();
		   ActivePciFunctionsDO[] activePciFunctions = pcifun.getActivePciFunctions();
		 if(activePciFunctions != null)
		 {
 	       for (ActivePciFunctionsDO activePciFunctionsDO : activePciFunctions) {
				if(port.getPortData().getPortNumber() == activePciFunctionsDO.getPortNumber()){
					activeAllpcifns.add(activePciFunctionsDO);
				}
			} 
		 }
		   ActivePciFunctionsDO[] activePcifns = activeAllpcifns.toArray(new ActivePciFunctionsDO[activeAllpcifns.size()]);
		   ArrayList<ConfiguredPciFunctionsDO> configuredAllpcifns = new ArrayList<ConfiguredPciFunctionsDO>();
			 ConfiguredPciFunctionsDO[] configuredpcifnList = pcifun.getConfiguredPciFunctions();
		if(configuredpcifnList != null)
		{
			for (ConfiguredPciFunctionsDO configuredPciFunctionsDO : configuredpcifnList) {
				if(port.getPortData().getPortNumber() == configuredPciFunctionsDO.getPortNumber()){
					configuredAllpcifns.add(configuredPciFunctionsDO);
				}
			}
		}
		   ConfiguredPciFunctionsDO[] configuredpcifns = configuredAllpcifns.toArray(new ConfiguredPciFunctionsDO[configuredAllpcifns.size()]);
                   EthVO[] ethList = null;
                   if((ethList = port.getEthVOList()) != null && ethList.length > 0) {
                        // An existing panel is refreshed with the filtered PCI arrays. A newly
                        // created panel is built from the Eth list only.
                        if(ethInfoPanel != null) {
                                ethInfoPanel.update(ethList, activePcifns, configuredpcifns);
                            } else {
                                ethInfoPanel = new EthInfoPanel(ethList);
                                ethInfoPanel.setName("vNICs");
                                 insertTab("vNICs", null, ethInfoPanel, 
                                "Virtual Network Interface Card", getTabPosition(this.getTabCount(), VNIC_TAB_INDEX));
                        	}
			} else {
                        	remove(ethInfoPanel);
                        	ethInfoPanel = null;
		   	 	}	

		  }
		  else {
			// Agents below 3.1 update or create the vNICs panel from the Eth list alone.
			EthVO[] ethList = null;
                   	if((ethList = port.getEthVOList()) != null && ethList.length > 0) {
                        	if(ethInfoPanel != null) {
                                	ethInfoPanel.update(ethList);
                        	} else {
                                	ethInfoPanel = new EthInfoPanel(ethList);
                                	ethInfoPanel.setName("vNICs");
                                	insertTab("vNICs", null, ethInfoPanel, 
                                	"Virtual Network Interface Card", getTabPosition(this.getTabCount(), VNIC_TAB_INDEX));
                        	}
                 } else {
                        remove(ethInfoPanel);
                        ethInfoPanel = null;
                }
	
		  }

	     }
        }
	
	/**
	 * Follows the same rule as showRemoteLLDP. It returns true only when the status is "Inactive",
	 * remote CEE data exists, and the error reason matches none of the four suppressing strings.
	 */
	private boolean showRemoteCeeConfigData(CeeVO ceeVO) {
		
		// Decide whether remote CEE tab needs to be dispalayed based on the error
		// reason for remote data.
		boolean doNotShow = true;
		
		// Remote data is considered only when the status is inactive and remote
		// data is present; known error reasons suppress it.
		if("Inactive".equalsIgnoreCase(ceeVO.getStatus()) && 
				ceeVO.getRemoteCeeData() != null) {
			
			doNotShow = false;
			String erroReason = ceeVO.getErrorReason();
			
			// Each match is OR-ed into doNotShow, so any single matching reason suppresses the
			// display. A null reason matches none of them.
			doNotShow |= CEE_PHY_LINK_DOWN
					.equalsIgnoreCase(erroReason);
			doNotShow |= CEE_LLDP_SHUTDOWN_TLV_RCVD
					.equalsIgnoreCase(erroReason);
			doNotShow |= CEE_PROTOCOL_INIT
					.equalsIgnoreCase(erroReason);
			doNotShow |= CEE_LLDP_INFO_AGED_OUT
					.equalsIgnoreCase(erroReason);
			
		}
		
		// For example, status "inactive" with remote data and reason "Physical link down" gives
		// false. The same status with some other reason gives true, and status "Active" gives
		// false.
		return !doNotShow;
	}

	/** Creates 'N_Port ID Virtualization List Panel'
	 * 
	 */
	public void createLportPanel() {		
		// tableModel must be set before this runs. initData and update both assign it first.
		scrollPane = new JScrollPane();
		JTable table = new BSortedTable(tableModel);
		scrollPane.getViewport().add(table);
		scrollPane.setName("LPorts");
		
		// Column widths are computed after the table is in the viewport, from the data the model
		// already holds.
		BColumnResizer.adjustColumnPreferredWidths(table);
		
		// The tab name "LPorts" doubles as the map key that getTabPosition uses when this tab is
		// last.
		insertTab("LPorts", null, scrollPane, "Logical Ports", getTabPosition(this.getTabCount(), LPORTS_TAB_INDEX));
	}

	/**
	 * Updates the data in the context port view
	 * @param port
	 */
	public synchronized void refreshData(PortVO port) {
		// Only replaces the reference. Nothing on screen changes until update is called, which
		// then reads this new PortVO.
		this.port = port;
	}
	
        /**
         * Returns true only for an "Inactive" status with remote CEE data and an error reason
         * outside the four listed strings. For example, "Timeout waiting to receive from peer"
         * gives false, and so does a null remote CEE object.
         */
        private boolean showRemoteLLDP(CeeVO ceeVO) {
                //Decide whether remote LLDP section be shown, depending on CEE Config state
                boolean doNotShow = true;
                if("Inactive".equalsIgnoreCase(ceeVO.getStatus()) && ceeVO.getRemoteCeeData() != null) {
                                doNotShow = false;
                                String erroReason = ceeVO.getErrorReason();
                                doNotShow |= CEE_PHY_LINK_DOWN.equalsIgnoreCase(erroReason);
                                doNotShow |= CEE_LLDP_SHUTDOWN_TLV_RCVD.equalsIgnoreCase(erroReason);
                                doNotShow |= CEE_PROTOCOL_INIT.equalsIgnoreCase(erroReason);
                                doNotShow |= CEE_LLDP_INFO_AGED_OUT.equalsIgnoreCase(erroReason);
                }
                return !doNotShow;
        }
	
        /**
         * Static, but it reads the static versionInfoUtil and release flags. An instance must have
         * run initData first, or these hold their initial values.
         */
        public static  List<Property>   populateFcportProperties(PortVO portvo, String portCate) {
                List<Property> properties = new ArrayList<Property>();
                PortDO portdo = portvo.getPortData();
                String tmpStr = null;
                String valueStr = null;
                int tmpInt = 0;
                boolean isCNA = false;
                // CNA here means a single FCoE value object or CEE data is present. This differs
                // from populatProperties, which uses the FCoE list and Eth data.
                if( portvo.getFcoeVO() != null || portvo.getCeeVO() != null) {
                        isCNA = true;
                }

                // Looks the numeric port type up in PortConstants.portType. A missing entry is
                // shown as "UNKNOWN".
                String portType = PortConstants.portType.get(Integer.valueOf(portdo.getType()));
                if(null == portType) {
                    portType = "UNKNOWN";
                }
		properties.add(new Property("Port Type" ,portType,"Port Type",portCate));
                // On 3.2+ agents, non-CNA ports always show WWN source and fabric-assigned
                // address. Older agents check per-property support, and they skip the address for
                // Mezz media.
                if( isrelease32orUp){
			if(!isCNA) {
				tmpStr = ResourceManager.getString("text.label.FabricAssignedAddr");
				properties.add(new Property( "WWN Source" , portdo.getWwnSource(),"WWN Source",portCate));
				properties.add(new Property( tmpStr , PortConstants.getEnableDisableStr(portdo.isFaAddressStatus()),tmpStr,portCate));
			}
		}else{
		        // WWN source is shown only when supported and non-blank after trimming. For
		        // example, "  " is skipped.
		        if(versionInfoUtil.isPropertySupportedByAgent("port", "wwnSource", HCMVersionInfoUtil.getCurrentAgentVersion())
					&& portdo != null && !portdo.getWwnSource().trim().isEmpty() )  {
			                properties.add(new Property("WWN Source", portdo.getWwnSource(),"WWN Source",portCate));
		                }
			String portMedia = portvo.getPortData().getMedia();
	                if(!"Mezz".equalsIgnoreCase(portMedia)) {
				if (!isCNA && versionInfoUtil.isPropertySupportedByAgent("port", "faAddressStatus", HCMVersionInfoUtil.getCurrentAgentVersion()) ) {				
					tmpStr = ResourceManager.getString("text.label.FabricAssignedAddr");
					properties.add(new Property( tmpStr , PortConstants.getEnableDisableStr(portdo.isFaAddressStatus()),tmpStr,portCate));
				}
			}
		}

                // The flag is rendered as "On" or "Off" rather than through PortConstants.
                if(!isCNA && versionInfoUtil.isPropertySupportedByAgent("port", "fcCreditRecovery", HCMVersionInfoUtil.getCurrentAgentVersion()) )  {
                        properties.add(new Property("FC Credit Recovery", (portdo.isFcCreditRecovery() ? "On" : "Off"),"FC Credit Recovery",portCate));
                }

                if(isCNA) { 
                        properties.add(new Property("FC Address", portdo.getFcAddress(),"FC Address", portCate));
                }
                if(!HBAGuiUtil.isPortModeFC(portdo) && portdo.getLocalPortMAC() != null) {
			properties.add(new Property("Local Port MAC", portdo.getLocalPortMAC(),"Local Port MAC", portCate));
                }
                // For Mezz media with pre-boot disabled, "(Pre-boot)" is appended to the
                // enable/disable string.
                valueStr = PortConstants.getEnableDisableStr(portdo.isPortStatus());
                if("Mezz".equalsIgnoreCase(portdo.getMedia()) && portdo.isPreBootDisabled()){
			valueStr = valueStr + "(Pre-boot)";
		}
		properties.add(new Property("Configured Port State",valueStr,"Configured Port State",portCate));
                // The state code indexes PortConstants.OptState. A code at or beyond the array
                // length shows "Unknown".
                tmpInt = portdo.getOptState();
                valueStr = "Unknown";
                if(tmpInt < PortConstants.OptState.length) {
                        valueStr = PortConstants.OptState[tmpInt];
                }

                properties.add(new Property("Operating Port State",valueStr,"Operating Port State",portCate));
                properties.add(new Property("Supported Classes",portdo.getSupportedClassOfService(),"Supported Classes",portCate));
                // Configured Speed is not applicable to Obroren CNA
                if(!isCNA) {
                        // Configured speed 0 shows "Auto Negotiate" and 99999 shows "Unknown".
                        // Anything else becomes, for example, "8 Gb/s".
                        tmpInt = portdo.getConfiguredSpeed();
                        if(tmpInt == 0) {
                                properties.add(new Property("Configured Speed","Auto Negotiate","Configured Speed",portCate));
                        } else if(tmpInt == 99999) {
                                properties.add(new Property("Configured Speed","Unknown","Configured Speed",portCate));
                        } else {
                                properties.add(new Property("Configured Speed",portdo.getConfiguredSpeed() + " Gb/s","Configured Speed",portCate));
                        }
                }
                // Operating speed is shown for CNA ports too. Only 99999 maps to "Unknown".
                tmpInt = portdo.getOperatingSpeed();
                if(tmpInt == 99999) {
                        properties.add(new Property("Operating Speed","Unknown","Operating Speed",portCate));
                } else {
                        properties.add(new Property("Operating Speed",tmpInt + " Gb/s","Operating Speed",portCate));
                }
                // Takes the largest value in the supported-speed array. For example, {2, 4, 8}
                // shows "8 Gb/s", and an empty array shows "0 Gb/s".
                int[] tmpArr = portdo.getSupportedPortSpeeds();
                tmpInt = 0;
                for(int k : tmpArr) {
                        if(k > tmpInt) {
                                tmpInt = k;
                        }
                }
                properties.add(new Property("Max Speed Supported",tmpInt + " Gb/s","Max Speed Supported",portCate));
                // Operating Topology is shown for Obroren CNA only with agents below 2.2
                if(((isCNA && isBelowOfRelease22) || !isCNA)) {
                        tmpInt = portdo.getConnectionType();

                        // Ensure that connection type is in bounds - just in case..
                        if(tmpInt <= 0 || tmpInt > 3){
                                tmpInt = 2;
                        }
			// Non-CNA ports on 3.1+ agents use portTopology, keeping 0 and 1 and mapping anything
			// else to 2. For example, 3 shows portTopology[2]. A configured topology row is added
			// the same way.
			if( !isCNA && isrelease31orUp){				
                       		int tmpOpValue = portdo.getConnectionType();
                                if(tmpOpValue < 0 || tmpOpValue >= 2){
                                	tmpOpValue = 2;
                                }
				properties.add(new Property("Operating Topology",PortConstants.portTopology[tmpOpValue],"Operating Topology",portCate));
				int tmpConValue = portdo.getConfiguredTopology();
                                if(tmpConValue < 0 || tmpConValue >= 2){
                                        tmpConValue = 2;
                                }
                        	properties.add(new Property("Configured Topology",PortConstants.portTopology[tmpConValue],"Configured Topology",portCate));
			}else{
                        	properties.add(new Property("Operating Topology",PortConstants.topology[tmpInt -1],"Operating Topology",portCate));
			}
                }

                // Buffer credit, BB credit recovery, IOC and hardware path rows apply only to
                // non-CNA ports.
                if(!isCNA) {
                        properties.add(new Property("Receive BB Credits",portdo.getReceiveBufferCredit(),"Receive BB Credits",portCate));
                        properties.add(new Property("Transmit BB Credits",portdo.getTransmitBufferCredit(),"Transmit BB Credits",portCate));
                        // BB credit recovery and BBScn rows need a 3.2+ agent. The IOC ID row
                        // appears only when the agent is not 3.0+.
                        if (HCMVersionInfoUtil.compareAgentVersionsForCompat("3.2+", HCMVersionInfoUtil.getCurrentAgentVersion()))
                        {
                            properties.add(new Property("BB Credit Recovery Status",portdo.getBbCreditRecoveryStatus(),"BB Credit Recovery Status",portCate));
                            properties.add(new Property("Configured BBScnCount ",Integer.valueOf(portdo.getConfiguredBbScnCount()),"Configured BBScnCount",portCate));
                            properties.add(new Property("Negotiated BBScnCount",Integer.valueOf(portdo.getNegotiatedBbScnCount()),"Negotiated BBScnCount",portCate));
                        }
                        if (!HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+", HCMVersionInfoUtil.getCurrentAgentVersion()))
                          properties.add(new Property("IOC ID",Integer.valueOf(portdo.getIocId()),"IOC ID",portCate));
                        properties.add(new Property("Hardware Path",portdo.getHardwarePath(),"Hardware Path", portCate));
                }
                properties.add(new Property("Frame Data Field Size",portdo.getMaxFrameSize() + " Bytes","Frame Data Field Size",portCate));
		// On 3.2+ agents the HbaDO found through the port WWN or MAC decides two extra rows. DPort
		// state needs the HBAGuiUtil card check and FC mode, and FEC state additionally excludes
		// Mezz media.
		if(isrelease32orUp){
			String portwwn = portdo.getWwn();
		        if(portwwn == null){
		            portwwn =  portdo.getLocalPortMAC();
		         } 
			HbaDO hbaDo = GuiInfoCache.getInstance().getHbaDoForPort(portwwn);
			if(HBAGuiUtil.isProwlerCard(hbaDo) && HBAGuiUtil.isPortModeFC(portdo) && !"Mezz".equalsIgnoreCase(portdo.getMedia()))
				properties.add(new Property("FEC State",portdo.getFecState(),"FEC State", portCate));

			if(HBAGuiUtil.isProwlerCard(hbaDo) && HBAGuiUtil.isPortModeFC(portdo))
                                properties.add(new Property("DPort State",portdo.getdPortState(),"DPort State", portCate));
		}
		return properties;
        }

	/**
	 * Always returns five rows in a fixed order. Each row shows "Not Available" when the port has
	 * no PortAuthentication.
	 */
	public static  List<Property>   populateAuthProperties(PortVO portvo, String authCate) {
        	List<Property> authproperties = new ArrayList<Property>();

                String valueStr = null;
                boolean isAuthDetected = true;

                PortAuthentication auth = portvo.getPortAuthentication();

                if(auth == null) {
                        isAuthDetected = false;
                }

                if(isAuthDetected) {
                        valueStr = PortConstants.getEnableDisableStr(auth.isPolicyOn());
                } else {
                        valueStr = "Not Available";
                }
                authproperties.add(new Property("Authentication",valueStr,"FC-SP Policy",authCate));
                if(isAuthDetected) {
                        valueStr = auth.getAuthStatus();
                } else {
                        valueStr = "Not Available";
                }
                authproperties.add(new Property("Status",valueStr,"FC-SP Status",authCate));
                if(isAuthDetected) {
                        // With the policy off, Algorithm and Group are shown as empty strings
                        // rather than the configured values.
                        if(portvo.getPortAuthentication().isPolicyOn()) {
                                valueStr = auth.getAlgorithmStr();
                        } else {
                                valueStr = "";
                        }
                } else {
                        valueStr = "Not Available";
                }
                authproperties.add(new Property("Algorithm",valueStr,"FC-SP Algorithm",authCate));
                if(isAuthDetected) {
                        if(auth.isPolicyOn()) {
                                valueStr = auth.getGroupStr();
                        } else {
                                valueStr = "";
                        }
                } else {
                        valueStr = "Not Available";
                }
                authproperties.add(new Property("Group",valueStr,"FC-SP Group",authCate));

                if(isAuthDetected)  {
                        valueStr = auth.getAuthErrStatus();
                } else {
                        valueStr = "Not Available";
                }
		authproperties.add(new Property("Error Status",valueStr,"FC-SP Error Status",authCate));

 		return authproperties;
	}

        /**
         * Builds the Operating Parameters rows. CNA here is decided the same way as in
         * populateFcportProperties.
         */
        public static List<Property> populateOperProperties(PortVO portvo, String opCate) {
		List<Property> properties = new ArrayList<Property>();
                PortDO portdo = portvo.getPortData();
                int tmpInt = 0;
                boolean isCNA = false;

                if( portvo.getFcoeVO() != null || portvo.getCeeVO() != null) {
                        isCNA = true;
                }
                
                String portMedia = portvo.getPortData().getMedia();
                boolean isMezzCard = "Mezz".equalsIgnoreCase(portMedia);
                // Beacon and link beacon rows are skipped for Mezz media.
                if(!isMezzCard) {
			properties.add(new Property("Beacon State",PortConstants.booleanToString(portdo.isBeaconState()),"Beacon State",opCate));
			properties.add(new Property("Link Beacon State",PortConstants.booleanToString(portdo.isLinkBeaconState()),"Link Beacon State",opCate));
		}
                // The MPIO row needs a non-Solaris host, a non-CNA port, and agent support for
                // failOverState.
                if(!GuiInfoCache.getInstance().isSolaris() && !isCNA) {
                        boolean isMPIOModeSupported = versionInfoUtil.isPropertySupportedByAgent("port", "failOverState", HCMVersionInfoUtil.getCurrentAgentVersion()) ;
                        if(isMPIOModeSupported) {
                                properties.add(new Property("MPIO Mode State",PortConstants.booleanToString(portdo.isFailOverState()),"MPIO Mode State",opCate));
                        }
                }

                tmpInt = portdo.getLoggingLevel();
                // A level outside 0 to 4 is logged as an error and displayed as loggingLevels[1].
                // For example, 7 shows the same text as 1.
                if(tmpInt < 0 || tmpInt > 4) {
                        log.error("ERROR: Invalid logging level >> " + tmpInt);
                        tmpInt = 1;
                }
                properties.add(new Property("Logging Level",PortConstants.loggingLevels[tmpInt],"Logging Level",opCate));
                // The Persistent Binding row follows the global menu setting in GuiInfoCache, not
                // any port property.
                if(GuiInfoCache.getInstance().isPersistentBindingMenuItemEnabled()) {
                        properties.add(new Property("Persistent Binding",PortConstants.booleanToString(portdo.isEnablePersistentBinding()),"Persistent Binding",opCate));
                }
                // Rate limit is compatible with CNA from HCM 2.1 onwards
                if((!isCNA || isRelease21orUp) && 
                                versionInfoUtil.isPropertySupportedByAgent("port", "rateLimitSpeed", HCMVersionInfoUtil.getCurrentAgentVersion()) ) {
                        // Rate limit rows apply to non-CNA ports, or to CNA ports when
                        // isRelease21orUp is set. A default speed of 0 shows "Not Initialized".
                        properties.add(new Property("Target Rate Limit",PortConstants.booleanToString(portdo.isRateLimit()),"Target Rate Limit",opCate));
                        if(portdo.getTrlDefSpeed() == 0) {
                                properties.add(new Property("Default Rate Limit","Not Initialized","Default Rate Limit",opCate));
                        } else {
                                properties.add(new Property("Default Rate Limit",portdo.getTrlDefSpeed(),"Default Rate Limit",opCate));
                        }
                }
		return properties;
	}

	/**
	 * Returns no rows when the agent lacks QoS support.
	 */
	public static  List<Property>   populateQosProperties(PortVO portvo, String qosCate) {
		boolean isCNA = false;
		if( portvo.getFcoeVO() != null || portvo.getCeeVO() != null) {
			isCNA = true;
		}
		List<Property> properties = new ArrayList<Property>();

                if( versionInfoUtil.isPropertySupportedByAgent("port", "qos", HCMVersionInfoUtil.getCurrentAgentVersion()))  {
                        QosDO qos = portvo.getPortData().getQosOperParam();
                        QosConfiguredDO qosConfigured = portvo.getPortData().getQosConfigParam();

                        // Without operating QoS data, nothing is shown and an INFO entry is
                        // logged. Configured data alone never produces rows.
                        if(qos != null) {
                                properties.add(new Property("Configured QoS State",PortConstants.getEnableDisableStr(portvo.getPortData().isQos()),"Configured QoS State",qosCate));
                                properties.add(new Property("Operating QoS State",qos.getQosOperState(),"Operating QoS State",qosCate));
                                properties.add(new Property("Total BB Credit",qos.getTotalBBCredit(),"Total BB Credit",qosCate));
                                properties.add(new Property("Priority Levels",qos.getPriorityLevels(),"Priority Levels",qosCate));
                                //Operational QOS Percentage is not applicable for HCNA
                                if(!isCNA) {
                                        // The three bandwidth shares are joined high, medium, low.
                                        // For example, 50, 30 and 20 display as "50 , 30 , 20".
                                        properties.add(new Property("Operational Qos Percentage",qos.getQosBwHigh()+" , "+qos.getQosBwMed()+" , "+qos.getQosBwLow(),"Operational Qos Percentage",qosCate));
                                        if(null != qosConfigured) {
                                                properties.add(new Property("Configured Qos Percentage",qosConfigured.getQosBwHigh()+" , "+qosConfigured.getQosBwMed()+" , "+qosConfigured.getQosBwLow(),"Configured Qos Percentage",qosCate));
                                        }
                                }
                        } else {
                                ApplicationLog.log(LogSeverity.INFO, "QoS not found for port " + portvo.getPortData().getWwn());
                        }
                }
		return properties;
	}

	/**
	 * IPoFC rows appear only when the agent supports the IPoFC data object and the port actually
	 * carries it.
	 */
	public static  List<Property>   populateIPoFCProperties(PortVO portvo, String ipoFCCate) {
		List<Property> properties = new ArrayList<Property>();
                String currAgentVersion = HCMVersionInfoUtil.getCurrentAgentVersion();
                if(GuiInfoCache.getInstance().getHcmVersionInfo().isDataObjectSupportedByAgent("IPoFC", currAgentVersion))  {
                        IPoFcDO ipoFCDO = portvo.getPortData().getIpofcData();
                        if(ipoFCDO != null) {
                                properties.add(new Property("IPoFC Enabled", (ipoFCDO.isIpofcEnabled() ? "Yes" : "No"),"IPoFC Enabled",ipoFCCate));
                                properties.add(new Property("MTU", ipoFCDO.getMtu(),"MTU",ipoFCCate));
                        }
                }
		return properties;
	}

	/**
	 * Always returns exactly two rows with value "N/A". portvo is not read.
	 */
	public static  List<Property>   populateVlanProperties(PortVO portvo, String vlanCate) {
		List<Property> properties = new ArrayList<Property>();
                properties.add(new Property("VLAN ID", "N/A","VLAN ID",vlanCate));
                properties.add(new Property("VLAN Name", "N/A","VLAN Name",vlanCate));	
		return properties;
	}
	
	
	
	
	/**
	 * Inner class that reads the enclosing view's port. Its constructor needs port.getSfpDO()
	 * populated, which initGui and update check before creating it.
	 */
	private class RefreshableOpticsInfoSfpPanel extends JPanel {
		
		private OpticsInfoSfpPanel sfpInfoPanel;
		private JButton refreshBtn;
		private JLabel statusLabel;
		private DefaultPropertyModel sfpModel = new DefaultPropertyModel();
		private List<Property> sfpProperties = new ArrayList<Property>();
		
		public RefreshableOpticsInfoSfpPanel() {

			
			// The list is filled first and then handed to the model, so the OpticsInfoSfpPanel
			// starts with the full row set.
			OpticsInfoSfpPanel.populateProperties(sfpProperties, port, port.getSfpDO());
			sfpModel.addProperties(sfpProperties);
			
			sfpInfoPanel = new OpticsInfoSfpPanel(sfpModel);
			
			RefreshStatusPanel bottomPanel = new RefreshStatusPanel();
			refreshBtn = bottomPanel.getRefreshButton();
			statusLabel = bottomPanel.getStatusLabel();
			this.setLayout(new BorderLayout());
			// Refresh re-queries SFP data by port WWN. A non-null result is written back into the
			// PortVO so a later update sees it, while a null result changes nothing. Any exception
			// is logged and reported in an error dialog over the main frame.
			refreshBtn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					// Long running operation below. Show busy cursor
					// if this is needed
					String portWWN = port.getPortData().getWwn(); 
					SFPDO sfpDO;
					try {
						DiscoveryFacade facade = GuiInfoCache.getInstance().getDiscoveryFacade();
						sfpDO = facade.getOpticsSFP(portWWN);
						if(sfpDO != null) {
							port.setSfpDO(sfpDO);
							updateSfpData(sfpDO);
							sfpModel.fireModelChanged();
						}
					} catch (Exception e) {
						log.error("Unable to refresh the SFP data for the port " + portWWN, e);
						String msg = "Unable to fetch the SFP data. Failed to connect to agent.";
						JOptionPane.showMessageDialog(HBAApplication
								.getMainFrame(), 
								msg,							
								HBAGuiUtil.getTitleMessage(), 
								JOptionPane.ERROR_MESSAGE);
					}
				}
			});
			
			this.add(sfpInfoPanel, BorderLayout.CENTER);
			this.add(bottomPanel, BorderLayout.SOUTH);
		} 
		
		/**
		 * Refills the same list and resets the model. It is also called by the outer update, and
		 * the status label takes the SFPDO's data timestamp.
		 */
		private void updateSfpData (SFPDO sfpDO) { 
			sfpProperties.clear();
			OpticsInfoSfpPanel.populateProperties(sfpProperties, port, sfpDO);
			sfpModel.setProperties(sfpProperties);
			sfpModel.fireModelChanged();
			
			statusLabel.setText("Last Updated: " + sfpDO.getDataTimeStamp());
		}

	}
	
	/**
	 * Same layout and refresh pattern as the SFP panel, but the POM panel is refreshed through
	 * OpticsInfoPomPanel.update instead of a property model.
	 */
	private class RefreshableOpticsInfoPomPanel extends JPanel {
		
		private OpticsInfoPomPanel infoPanel;
		private JButton refreshBtn;
		private JLabel statusLabel;
		
		public RefreshableOpticsInfoPomPanel() {
			
			infoPanel = new OpticsInfoPomPanel(port.getPomDOList());
			RefreshStatusPanel bottomPanel = new RefreshStatusPanel();
			refreshBtn = bottomPanel.getRefreshButton();
			statusLabel = bottomPanel.getStatusLabel();
			this.setLayout(new BorderLayout());
			refreshBtn.addActionListener(new ActionListener() {
				@Override
				public void actionPerformed(ActionEvent ae) {
					// Long running operation below. Show busy cursor
					// if this is needed
					String portWWN = port.getPortData().getWwn(); 
					
					try {
						DiscoveryFacade facade = GuiInfoCache.getInstance().getDiscoveryFacade();
						// A non-null result replaces the port's POM list before the panel is
						// updated. A null result leaves both unchanged.
						POMDO[] pomList = facade.getOpticsPOM(portWWN);
						if(pomList != null) {
							port.setPomDOList(pomList);
							updatePomData(pomList);
						}
					} catch (Exception e) {
						log.error("Unable to refresh the POM data for the port " + portWWN, e);
						
						String msg = "Unable to fetch the POM data. Failed to connect to agent.";					
						
						JOptionPane.showMessageDialog(HBAApplication
								.getMainFrame(), 
								msg,							
								HBAGuiUtil.getTitleMessage(), 
								JOptionPane.ERROR_MESSAGE);
					}
				}
			});
			
			this.add(bottomPanel, BorderLayout.SOUTH);
			this.add(infoPanel, BorderLayout.CENTER);
		} 
		
		/**
		 * The timestamp comes from the first POM entry only. An empty array updates the panel but
		 * leaves the previous label text.
		 */
		private void updatePomData (POMDO[] newPomList) { 
			infoPanel.update(newPomList);
			if(newPomList.length > 0) {
				statusLabel.setText("Last Updated: " + newPomList[0].getDataTimeStamp());
			}
		}

	}


	/**
	 * Bottom strip shared by both optics panels: a Refresh button and a "Last Updated" label, with
	 * the owning panel wiring the button's action.
	 */
	private class RefreshStatusPanel extends JPanel {
		private JButton refreshBtn = new JButton("Refresh");
		/**
		 * Starts with the time the panel was created. updateSfpData and updatePomData replace it
		 * with the data's own timestamp.
		 */
		private JLabel statusLabel = new JLabel("Last Updated: " + new Date());
		
		public RefreshStatusPanel() {

			statusLabel.setVerticalAlignment(SwingConstants.CENTER);
			statusLabel.setVerticalTextPosition(SwingConstants.CENTER);
			
			this.setLayout(new GridBagLayout());
			
			//// LAY OUT  MANAGER FOR THE PANEL. ITS GRID BAG LAYOUT /////////
			GridBagConstraints gridBagConstraints ;

			gridBagConstraints= new GridBagConstraints();
			// Columns on row 1 are: button at 0, stretching filler at 1, separator at 2, status
			// label at 3.
			gridBagConstraints.gridx = 3;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.insets = new Insets(5, 5, 5, 5);
			this.add(statusLabel, gridBagConstraints);

			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 0;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.fill = GridBagConstraints.BOTH;
			gridBagConstraints.insets = new Insets(5, 5, 5, 5);
			this.add(refreshBtn, gridBagConstraints);
			
			JSeparator jSeparator = new JSeparator(SwingConstants.VERTICAL);
			gridBagConstraints = new GridBagConstraints();
			gridBagConstraints.gridx = 2;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.fill = GridBagConstraints.VERTICAL;
			gridBagConstraints.anchor = GridBagConstraints.EAST;
			gridBagConstraints.insets = new Insets(8, 10, 8, 2);
			this.add(jSeparator, gridBagConstraints);

			gridBagConstraints= new GridBagConstraints();
			gridBagConstraints.gridx = 1;
			gridBagConstraints.gridy = 1;
			gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
			// This filler is the only cell with nonzero weightx, so it takes all extra width. That
			// keeps the button at the left and the label at the right.
			gridBagConstraints.weightx = 0.1;
			this.add(new JLabel(), gridBagConstraints);

		} 
		
		/**
		 * Accessors let the enclosing panel attach its refresh listener and update the label text.
		 */
		private JButton getRefreshButton() {
			return refreshBtn;
		}
		
		private JLabel getStatusLabel() {
			return statusLabel;
		}
		
	}
	
}
