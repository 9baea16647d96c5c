/*
 * Builds a tabbed Swing view for one remote port held in a TargetVO: a Properties tab listing
 * Fibre Channel, role, vendor, binding, rate-limit, QoS and FCP-IM values, and a LUNs tab only
 * when the device reports LUNs. The constructor runs initData, which reads agent capability flags
 * from the GuiInfoCache version helper and fills the property list, and then initGui, which wraps
 * that list's model in a property panel and adds the tabs. Later refreshes are two calls in order:
 * refreshData swaps in a new TargetVO, then update rebuilds the property panel from it and
 * refreshes or adds the LUN table.
 */
package com.obroren.hba.gui.device;

import com.obroren.common.ui.panel.CollapsiblePanel;
import com.obroren.common.ui.property.BPropertyPanel;
import com.obroren.common.ui.property.DefaultPropertyModel;
import com.obroren.common.ui.property.Property;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.efcm.gui.navigator.IExplorerView;
import com.obroren.efcm.gui.navigator.NavigatorEvent;
import com.obroren.hba.dataobj.FcpimPropertiesDO;
import com.obroren.hba.dataobj.LunDO;
import com.obroren.hba.dataobj.TargetDO;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.HBAMgmtPanel;
import com.obroren.hba.gui.names.NamesDataMgr;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.TargetVO;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

public class DeviceContextView extends JTabbedPane implements IExplorerView
{
	private static final long serialVersionUID = 1L;
	
	/**
	 * Static and reassigned by every initData call, so all views share whichever version helper
	 * the most recently built view read.
	 */
	public static HCMVersionInfoUtil versionInfoUtil = null;
	private JScrollPane scrollPane = null;
	private DeviceLunListTableModel tableModel = null;
	/**
	 * These defaults do not reach the display: initData overwrites all three capability flags from
	 * the agent's reported support before any property row is built.
	 */
	public boolean isTRLSupported = true;
	public boolean isQosSupported = true;
	public boolean isFcpImIoSupported = false;

	private TargetVO device;
	private boolean isTarget;
	private DefaultPropertyModel model;
	private List<Property> properties;
	private FcpimIoCollapsiblePanel fcpimIoCollapsiblePanel = null;
	private FcpimPropertiesDO fcpimPropertiesDO;
	private final String FCP_IM_IO_INFORMATION = "FCP-IM IO Information";
	/**
	 * Static, so each new view recomputes them in initData and every view sees the result of the
	 * last host agent version check.
	 */
	private static boolean isRelease211orUp = false;
	private static boolean isRelease23orUp = false;
	private HBAMgmtPanel devicePanel = null;
	private JScrollPane devicePaneJsp = null;
	private BPropertyPanel devicePropertyPanel = null;
	
	/**
	 * Creates the view for the given remote device.
	 */
	public DeviceContextView(TargetVO device)
	{
		super();
		this.device = device;
		
		// initData must run first, because initGui reads the property model and tableModel that it
		// creates.
		initData();
		initGui();	
	}

	public void initData()
	{
	    versionInfoUtil = GuiInfoCache.getInstance().getHcmVersionInfo();
	    
		// Rate limiting and QoS rows depend on the agent reporting the port properties
		// rateLimitSpeed and qos; populateProperties also requires the device to be a target.
		if (versionInfoUtil.isPropertySupportedByAgent("port", "rateLimitSpeed", HCMVersionInfoUtil.getCurrentAgentVersion()))
		{	
		    isTRLSupported = true;
		}
		else
		{		
		    isTRLSupported = false;
		}	
		
		if (versionInfoUtil.isPropertySupportedByAgent("port", "qos", HCMVersionInfoUtil.getCurrentAgentVersion()))
		{
			isQosSupported = true;
		}
		else
		{		
			isQosSupported = false;
		}
		
		// A getIsTarget value of 1 marks a target; any other value is treated as an initiator.
		isTarget = device.getDeviceData().getIsTarget() == 1;
		
		isRelease211orUp = HCMVersionInfoUtil
		.compareAgentVersionsForCompat("2.1.1.0+", GuiInfoCache
				.getInstance().getHost().getHostData()
				.getAgentVersion());
		
		isRelease23orUp = HCMVersionInfoUtil
		.compareAgentVersionsForCompat("2.3.0.0+", GuiInfoCache
				.getInstance().getHost().getHostData()
				.getAgentVersion());

		
		if (versionInfoUtil.isDataObjectSupportedByAgent("FcpImIo",HCMVersionInfoUtil.getCurrentAgentVersion()))
		{
			isFcpImIoSupported = true;
		}
		else
		{		
			isFcpImIoSupported = false;
		}
		
		// populateProperties appends to this list, so it must exist before the call; the model
		// then receives the finished list in a single addProperties call.
		properties = new ArrayList<Property>();
		populateProperties();
	    model = new DefaultPropertyModel();
	    model.addProperties(properties);
	    
	    LunDO[] luns = device.getLunList();
	    // tableModel stays null for a null or empty LUN array, which initGui uses to skip the LUNs
	    // tab.
	    if(luns != null && luns.length > 0)
	    {
		    tableModel = new DeviceLunListTableModel(luns);		
	    }	    
	}

	/**
	 * Builds the Properties tab and, if there are LUNs, the LUNs tab.
	 */
	public void initGui()
	{
		devicePanel = new HBAMgmtPanel();
		devicePropertyPanel = new BPropertyPanel (model, "");	   
		devicePanel.add(devicePropertyPanel, BorderLayout.CENTER);
		devicePaneJsp = new JScrollPane(devicePanel);
		// The Properties tab is added before anything else, so it sits first and the optional LUNs
		// tab follows it.
		add("Properties", devicePaneJsp);
		
		if(tableModel != null)
		{
			createLunPanel();
		}	
	}
	
	/**
	 * Called from initGui on first build and from update when LUNs appear later; it relies on
	 * tableModel already being set, and each call adds another LUNs tab.
	 */
	public void createLunPanel()
	{	    
	    scrollPane = new JScrollPane();
		JTable table = new BSortedTable(tableModel);
		// Column widths are fitted to the contents once, at creation; later data changes made
		// through update do not re-run this.
		BColumnResizer.adjustColumnPreferredWidths(table);
		scrollPane.getViewport().add(table);		
		add("LUNs", scrollPane);		
	}

	public Component getComponent()
	{
		return this;
	}

	/**
	 * Appends a row for every value of the current device and its FCP-IM data; callers must start
	 * from an empty list, as update does by clearing it first.
	 */
	public void populateProperties()
	{
		String category = "Fibre Channel Parameters";
		String targetCate = "Vendor Information";
		String bindCate = "Binding Information";
		String initCate = "Remote Device Information";
		String fcpimCate = "FCP-IM Information";
		String persistentBindType = "";

		TargetDO devicedo = device.getDeviceData();
		fcpimPropertiesDO = device.getFcpimProperties();

		// Bind type 1 shows WWN, 0 shows FcID, and any other value leaves the Bind Type row empty.
		if (devicedo.getBindType() == 1)
		{
			persistentBindType = "WWN";
		}
		else if (devicedo.getBindType() == 0)
		{
			persistentBindType = "FcID";
		}

		int i = 0;
		addProperties("Port WWN", devicedo.getRemotePortWwn(), "Remote Port WWN", category);
		addProperties("Node WWN", devicedo.getNodeWwn(), "Node WWN", category);
		addProperties("Symbolic Name", devicedo.getPortSymbolicName(), "Node Symbolic Name", category);
		addProperties("Name", NamesDataMgr.getInstance().getDetachedName(
				devicedo.getRemotePortWwn(), "Remote Port"), "Name", category);
		addProperties("FC Address", devicedo.getFcID(), "FC Address", category);
		addProperties("Frame Data Field Size", devicedo.getFrameSize() + " Bytes", "Frame Data Field Size", category);
		addProperties("Status", devicedo.getState(), "Status", category);
		addProperties("Supported Classes", devicedo.getPortSupportedClassofService(), "Supported Classes", category);
		if(isTarget)
		{
			addProperties("Role", "Target", "Role", initCate);
			addProperties("Vendor", devicedo.getVendor(), "Vendor", targetCate);
			addProperties("Product ID", devicedo.getProductId(), "Product ID", targetCate);
			addProperties("Product Revision", devicedo.getProductRevision(), "Product Revision", targetCate);
			addProperties("Device Type", devicedo.getType(), "Device Type", targetCate);
		}
		else
		{
			addProperties("Role", "Initiator", "Role", initCate);
		}
		addProperties("Bind Type", persistentBindType, "Bind Type", bindCate);
		
		if(!HCMVersionInfoUtil.isCurrentAgentVersion1_0_0_0_AndPatches())
		  addProperties("Bus #", devicedo.getBus(), "Bus #", bindCate);
		
        /*
         * Over the CIM transport (contact option 1) the Target ID may not be
         * available; it is then reported as -1.
         */
        boolean isCimTransport = GuiInfoCache.getInstance().getHostReq() != null 
                                  && GuiInfoCache.getInstance().getHostReq()
                                  .getContactOption() == 1;
        int targetID = devicedo.getTargetID(); 
        // Outside the CIM transport a Target ID of -1 is displayed as the number itself.
        if (isCimTransport && targetID == -1) {
            // Target ID is not available, so display the string "Not Available"
            addProperties("Target ID", "Not Available", "Target ID", bindCate);
        } else {
            addProperties("Target ID", targetID, "Target ID", bindCate);
        }		
		
		if(isTRLSupported && isTarget)
		{
		    addProperties("Target Rate Limiting Enforced", devicedo.getTrlEnforced(), "Target Rate Limiting Enforced", initCate);
		    // A current speed given as the string 0 is shown as Not Supported instead of a zero
		    // speed.
		    if("0".equalsIgnoreCase(devicedo.getCurrentSpeed()))
		      addProperties("Port Operating Speed", "Not Supported", "Port Operating Speed", initCate);
		    else
	          addProperties("Port Operating Speed", devicedo.getCurrentSpeed(), "Port Operating Speed", initCate);
		}
		
		if(isQosSupported && isTarget)
		{
			addProperties("QoS Priority", devicedo.getQosPriority(), "QoS Priority", initCate);
			addProperties("QoS Flow ID", devicedo.getQosFlowId(), "QoS Flow ID", initCate);
		}
		
		// A null FcpimPropertiesDO counts as profile off, which also keeps the FCP-IM block below
		// from reading its fields.
		boolean isProfileState = (fcpimPropertiesDO == null) ? false
				: fcpimPropertiesDO.isProfileState();
		
        if (isRelease211orUp && isProfileState)
        {
        
			addProperties("FCP-IM State", fcpimPropertiesDO.getFcpImState(), "FCP-IM State", fcpimCate);
			addProperties("Data Retransmission", isSupported(fcpimPropertiesDO.getDataRetransSupport()),"Data Retransmission", fcpimCate);
			addProperties("REC", isSupported(fcpimPropertiesDO.getRecSupport()), "REC", fcpimCate);
			addProperties("Task Retry Identification", isSupported(fcpimPropertiesDO.getTaskRetryIdentiSupport()),"Task Retry Identification", fcpimCate);
			addProperties("Confirmed Completions", isSupported(fcpimPropertiesDO.getConfirmedCompletionSupport()),"Confirmed Completions", fcpimCate);
			
			if (isFcpImIoSupported && !isProfileState) {
				addProperties("IO Profile Support", "OFF", "IO Profile Support", fcpimCate);	
			}
			
			// Concatenating an empty string turns the start time into text whatever type the
			// getter returns.
			addProperties("IO Profile Start Time", fcpimPropertiesDO.getIoStartTime()+"", "IO Profile Start Time", fcpimCate);

        }
	}

	/**
	 * Maps a capability flag to text: 0 gives Not Supported, and any other value, negatives
	 * included, gives Supported.
	 */
	public String isSupported(int i)
	{
		if (i == 0)
		{
			return "Not Supported";
		}
		return "Supported";
	}

	public void addProperties(String name, Object value, String description, String category)
	{
		properties.add(new Property(name, value, description, category));
	}

	/**
	 * Rebuilds the Properties tab from the device last stored by refreshData; the NavigatorEvent
	 * is never read, so callers pass null.
	 */
	public void update(NavigatorEvent navigatorEvent)
	{
		if(device == null || device.getDeviceData() == null)
			return;
		
	    // A fresh model is built and the old BPropertyPanel is replaced rather than edited, so the
	    // panel shows the rebuilt row list.
	    model = new DefaultPropertyModel(); 
	    properties.clear();
	    populateProperties();    
		model.addProperties(properties);
		model.fireModelChanged();
		
		devicePanel.remove(devicePropertyPanel);
		devicePropertyPanel = null;
		devicePropertyPanel = new BPropertyPanel (model,"");
		devicePanel.add(devicePropertyPanel, BorderLayout.CENTER);
		// updateUI, revalidate and repaint make Swing lay out and redraw the swapped panel inside
		// its scroll pane.
		devicePanel.updateUI();
		devicePanel.revalidate();
        devicePaneJsp.revalidate();
        devicePaneJsp.repaint();
       
        // A LUN list that has become null or empty leaves any existing LUNs tab showing its
        // previous rows, since only a non-empty list reaches the table.
        if(device.getLunList() != null && device.getLunList().length > 0) {
        	
        	if(tableModel != null)
        	{
    	    	// if there is some change in luns. it should be reflected in table
        		tableModel.setList(device.getLunList());
        		// setList replaced the whole array, so the sorted table is told that every row may
        		// have changed.
        		tableModel.fireTableDataChanged();
        	}
        	else
        	{
        	    // if LUN table is not displayed but now LUN tab should be added
        	    tableModel = new DeviceLunListTableModel(device.getLunList());
        	    createLunPanel();
        	}	
        }		
		
		revalidate();
		repaint();
	}	
	
    /**
     * Only stores the new device; update must be called afterwards for the display to change.
     */
    public synchronized void refreshData(TargetVO device)
    {
        this.device = device;
    }
    
    /**
     * Wraps an FcpimIoDetailPanel in a collapsible panel titled by pText and keeps a typed
     * reference so updates can be forwarded to it.
     */
    private class FcpimIoCollapsiblePanel extends CollapsiblePanel {

		private FcpimIoDetailPanel fcpimIoDetailPanel;

		/**
		 * Creates a collapsible panel holding the FCP-IM IO details.
		 * 
		 * @param pText
		 *            The string to appear at the top of the panel.
		 */

		public FcpimIoCollapsiblePanel(String pText,
				FcpimPropertiesDO fcpimPropertiesDO) {
			super(new FcpimIoDetailPanel(fcpimPropertiesDO), pText);
			// The cast assumes getContentPanel returns the detail panel that was handed to the
			// superclass constructor.
			fcpimIoDetailPanel = (FcpimIoDetailPanel) getContentPanel();

		}

		private void update(FcpimPropertiesDO fcpimPropertiesDO) {

			fcpimIoDetailPanel.update(fcpimPropertiesDO);
		}
	}
}
