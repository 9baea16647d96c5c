/*
 * Shows one eth port as a tabbed explorer view: a Properties tab filled from the port's EthDO and,
 * when the port has VLANs, a VLANs tab. Which property rows appear depends on agent version
 * checks, the adapter type found in GuiInfoCache, and which optional sub-objects are present.
 * refreshData only swaps the held EthVO; the display changes when update runs next, which rebuilds
 * the property list and adds, refreshes or removes the VLAN tab. The properties list and
 * propertyModel stay in step: every rebuild first removes the old Property objects from the model.
 */
package com.obroren.hba.gui.eth;

import com.obroren.common.ui.property.BPropertyPanel;
import com.obroren.common.ui.property.DefaultPropertyModel;
import com.obroren.common.ui.property.Property;
import com.obroren.efcm.gui.navigator.IExplorerView;
import com.obroren.efcm.gui.navigator.NavigatorEvent;
import com.obroren.hba.dataobj.EthDO;
import com.obroren.hba.dataobj.PcifnDO;
import com.obroren.hba.dataobj.PortConstants;
import com.obroren.hba.dataobj.PxeDO;
import com.obroren.hba.dataobj.VlanDO;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.vlan.VlanListPanel;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.EthVO;
import com.obroren.hba.valueobj.HbaVO;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class EthContextView extends JTabbedPane implements
		IExplorerView {

	private static final long serialVersionUID = 1L;
	private EthVO ethVO;
	private DefaultPropertyModel propertyModel;
	private List<Property> properties;
	private VlanListPanel vlanListPanel; 
	private static final Log log = LogFactory
	.getLog(EthContextView.class.getName());
	/**
	 * Static, so it is read from GuiInfoCache when the class is first initialized; the cache must
	 * already hold its version info by then.
	 */
	private static HCMVersionInfoUtil versionInfoUtil = GuiInfoCache.getInstance().getHcmVersionInfo();
	/**
	 * Computed once per instance from the host's agent version when the view is created and not
	 * recomputed by update, unlike the other version checks, which use the current agent version.
	 */
	boolean isRelease31orUp = HCMVersionInfoUtil.compareAgentVersionsForCompat("3.1.0.0+", GuiInfoCache.getInstance().getHost().getHostData().getAgentVersion());
	
	public EthContextView(EthVO ethVO) {
		this.ethVO = ethVO;
		initData();
		initGui();
	}
	
	public void initData() {
		propertyModel = new DefaultPropertyModel();
		properties = new ArrayList<Property>();
		populateProperties();
		propertyModel.addProperties(properties);
	}

	public void initGui() {
		JPanel propertiesPanel = new BPropertyPanel(propertyModel, "");
		this.add("Properties", propertiesPanel);
		VlanDO vlanList[] = ethVO.getVlanList();
		if(vlanList != null && vlanList.length > 0) {
			addVlanTab(getVlanArray(vlanList));
		}		
	}

	public Component getComponent() {
		return this;
	}

	/**
	 * Removes the previously added Property objects from the model before clearing the list, so
	 * the model never holds stale rows; the rebuilt list is then added back and listeners are
	 * notified.
	 */
	public synchronized void  update( NavigatorEvent event) {
		
		for (Property p : this.properties) {
			propertyModel.removeProperty(p);
		}
		properties.clear();
		populateProperties();
		propertyModel.addProperties(properties);
		propertyModel.fireModelChanged();
		
		VlanDO vlanList[] = ethVO.getVlanList();
		
		// Three cases: no tab yet and VLANs present adds the tab; an existing tab with VLANs is
		// refreshed in place; an existing tab with no VLANs is removed, logged as MAJOR, and the
		// field nulled so a later update can add it again.
		if(vlanListPanel == null) {
			if(vlanList != null && vlanList.length > 0) {
				addVlanTab(getVlanArray(vlanList));
			}
		} else {
			if (vlanList != null && vlanList.length >  0)   {
				vlanListPanel.updateVlans(getVlanArray(vlanList));
			} else {
				remove(vlanListPanel);
				ApplicationLog.log(LogSeverity.MAJOR, 
		    			"VLAN data not found for the eth port "+ethVO.getEthData().getMacAddress());
		    	vlanListPanel = null;
			}
		}
	}
	
	private void populateProperties() {
		EthDO ethDO=ethVO.getEthData();
		String ethInfoCategory="Eth Port Information";
		PcifnDO pcifnDO = ethDO.getPcifnData();
		// Cleared here as well, so the list never collects duplicates even when this method is
		// called on its own.
		properties.clear();
		
		HCMVersionInfoUtil hcmVersionInfo=GuiInfoCache.getInstance().getHcmVersionInfo();
    	String currAgentVersion = HCMVersionInfoUtil.getCurrentAgentVersion();
    	
		// Add non-dataobject properties
   		properties.add(new Property("Eth Dev",ethDO.getEthDev(), "Eth Dev", ethInfoCategory));
        properties.add(new Property("Port Type",ethDO.getIfType(), "Port Type", ethInfoCategory));
        properties.add(new Property("Current Mac Address", ethDO.getCurrMacAddress(), "Current Mac Address", ethInfoCategory));
          // When the agent supports the factory MAC property the row shows the factory address;
          // otherwise the port's MAC address is shown under the burnt-in label.
          if ((hcmVersionInfo != null) && hcmVersionInfo.isPropertySupportedByAgent("Eth", "ethFactoryMacAddress", HCMVersionInfoUtil.getCurrentAgentVersion())) {
        	properties.add(new Property("Factory MAC", ethDO.getEthFactoryMacAddress(), "Factory MAC", ethInfoCategory));
        } else {
        	properties.add(new Property("Burnt-In MAC address", ethDO.getMacAddress(), "Burnt-In MAC address", ethInfoCategory));        	
        }
        // The IOC ID row is shown only when the current agent version does not match "3.0+".
        if (!HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+", HCMVersionInfoUtil.getCurrentAgentVersion())) {
        	properties.add(new Property("IOC ID", ethDO.getIocId(), "IOC ID", ethInfoCategory));
        }
          
        properties.add(new Property("Hardware Path", ethDO.getHardwarePath(), "Hardware Path", ethInfoCategory));
        properties.add(new Property("State", ethDO.getStatus(), "State", ethInfoCategory));
        properties.add(new Property("Eth Log Level",getEthLogLevel(ethDO.getEthLogLevel()), "Eth Log Level", ethInfoCategory));
        HbaVO hbaVO = GuiInfoCache.getInstance().getAdapterForEth(ethDO.getMacAddress());
        // For 3.1+ hosts bandwidth rows need an adapter found for this MAC: cards matched by
        // isProwlerCard get separate max and min rows from the EthDO, other cards a single row
        // from the PCI function data; with no adapter found no bandwidth row is added. Older hosts
        // get only the PCI function row.
        if(isRelease31orUp){
	        if(hbaVO != null){
	        	if(HBAGuiUtil.isProwlerCard(hbaVO.getHbaData())){
	        		if (versionInfoUtil.isPropertySupportedByAgent("Eth", "MaximumBandwidthAllocated", currAgentVersion)){
	        			// The raw value gets a unit suffix, e.g. 1000 is shown as "1000 Mbps".
	        			properties.add(new Property("Max-Bandwidth", ethDO.getMaxBandwidth() + " Mbps", "Max Bandwidth", ethInfoCategory));
	        		}
	        		if (versionInfoUtil.isPropertySupportedByAgent("Eth", "MinimumBandwidthAllocated", currAgentVersion)){
	        			properties.add(new Property("Min-Bandwidth", ethDO.getMinBandwidth() + " Mbps", "Min Bandwidth", ethInfoCategory));
	        		}
	        	}else{	        		
	        		if(pcifnDO != null && versionInfoUtil.isPropertySupportedByAgent("Eth", "bandwidthAllocated", currAgentVersion)){
	        			properties.add(new Property("Bandwidth", pcifnDO.getBandwidth(), "Bandwidth", ethInfoCategory));
	        		}
	        	}
	        }
        } else {
        	if(pcifnDO != null && versionInfoUtil.isPropertySupportedByAgent("Eth", "bandwidthAllocated", currAgentVersion)){
        		properties.add(new Property("Bandwidth", pcifnDO.getBandwidth(), "Bandwidth", ethInfoCategory));
        	}
        }
        // Each remaining row appears only when the agent supports that named property, and the PCI
        // rows also need PCI function data.
        if(pcifnDO != null && versionInfoUtil.isPropertySupportedByAgent("Eth", "pciFunctionNumber", currAgentVersion)){
        	properties.add(new Property("PCI Function Number", pcifnDO.getPcifnNumber(), "PCI Function Number", ethInfoCategory));
        }
        if(versionInfoUtil.isPropertySupportedByAgent("Eth", "mtu", currAgentVersion)){
        	properties.add(new Property("MTU", ethDO.getMtu(), "MTU", ethInfoCategory));
        }
        if(versionInfoUtil.isPropertySupportedByAgent("Eth", "defaultNWPriority", currAgentVersion)){
        	properties.add(new Property("Default NW Priority", ethDO.getDefaultNwPriority(), "Default NW Priority", ethInfoCategory));
        }
        if(versionInfoUtil.isPropertySupportedByAgent("Eth", "totalTXFunctions", currAgentVersion)){
        	properties.add(new Property("Total tx Functions", ethDO.getTotalTxFunctions(), "Total tx Functions", ethInfoCategory));
        }
        if(versionInfoUtil.isPropertySupportedByAgent("Eth", "totalRXFunctions", currAgentVersion)){
        	properties.add(new Property("Total rx Functions", ethDO.getTotalRxFunctions(), "Total rx Functions", ethInfoCategory));
        }
        
        // The seven checksum and LSO rows are grouped under their own Offloads category when the
        // agent supports that data object.
        if(versionInfoUtil.isDataObjectSupportedByAgent("Offloads", currAgentVersion)){        
        	String offloadsInfoCategory="Offloads";
        	properties.add(new Property("Tx IPv4 Header Checksum", ethDO.getTxIPv4HeaderChecksum(), "Tx IPv4 Header Checksum", offloadsInfoCategory));
        	properties.add(new Property("Tx TCP Checksum", ethDO.getTxTCPChecksum(), "Tx TCP Checksum", offloadsInfoCategory));
        	properties.add(new Property("Tx UDP Checksum", ethDO.getTxUDPChecksum(), "Tx UDP Checksum", offloadsInfoCategory));
        	properties.add(new Property("LSO", ethDO.getLso(), "LSO", offloadsInfoCategory));
        	properties.add(new Property("Rx IPv4 Header Checksum", ethDO.getRxIPv4HeaderChecksum(), "Rx IPv4 Header Checksum", offloadsInfoCategory));
        	properties.add(new Property("Rx TCP Checksum", ethDO.getRxTCPChecksum(), "Rx TCP Checksum", offloadsInfoCategory));
        	properties.add(new Property("Rx UDP Checksum", ethDO.getRxUDPChecksum(), "Rx UDP Checksum", offloadsInfoCategory));
        }
        if (GuiInfoCache.getInstance().getHcmVersionInfo().isDataObjectSupportedByAgent("Pxe", currAgentVersion)) {
        	String pxeBootCategory="PXE Boot Information";
        	PxeDO pxeDO = ethDO.getPxeData();
        	// The boolean is shown as "Yes" or "No"; with no PXE data the category gets no row.
        	if(pxeDO != null){
        	properties.add(new Property("PXE Boot Enabled", pxeDO.isPxeBootEnabled() ? "Yes" : "No", "PXE Boot Enabled", pxeBootCategory));
       		}
        }
       
	}
	
	public void addVlanTab(ArrayList<VlanDO> vlanArray) {
		
		vlanListPanel = new VlanListPanel(vlanArray);
		// addTab is given the same component just added, and JTabbedPane removes a component's
		// existing tab before inserting it again, so a single tab titled VLANs with its tooltip
		// remains.
		this.add(vlanListPanel, "Center");	
		this.addTab("VLANs",null, vlanListPanel,"Virtual LANs");		
	}

	public void refreshData(EthVO ethVO) {
		this.ethVO = ethVO;
	}
	
	/**
	 * Copies the array into a new list in the same order; null gives an empty list.
	 */
	private ArrayList<VlanDO> getVlanArray(VlanDO[] vlanList) {
		ArrayList<VlanDO> origVlanArray = new ArrayList<VlanDO>();
		
		if(vlanList != null) {
			for (int i = 0; i < vlanList.length; i++) {
				VlanDO vlan = vlanList[i];
				origVlanArray.add(vlan);
			}
		}
		return origVlanArray;
	}
	
	/**
	 * Levels 0 to 4 map to the matching PortConstants.loggingLevels entry; any other value is
	 * logged as an error and shown as its decimal text, e.g. 7 gives "7".
	 */
	public String getEthLogLevel(int logLevel) {
		
		String logLevelStr = logLevel+"";
		
		switch (logLevel) {
			case 0: logLevelStr = PortConstants.loggingLevels[0]; break;
			case 1: logLevelStr = PortConstants.loggingLevels[1]; break;
			case 2: logLevelStr = PortConstants.loggingLevels[2]; break;
			case 3: logLevelStr = PortConstants.loggingLevels[3]; break;
			case 4: logLevelStr = PortConstants.loggingLevels[4]; break;
			default: log.error(">>> Invalid Eth Log Level >> " + logLevel);
		 }
		
		return logLevelStr;
	}
}
