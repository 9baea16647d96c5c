/*
 * Shows one NPIV port (base or virtual) as a tabbed panel. It has a Properties tab built from a
 * list of Property rows and, when the port has remote targets, a Remote Ports table tab. The
 * constructor runs initData, which sizes and fills the row list and builds the models, and then
 * initGui, which adds the tabs. initData predicts the number of fixed rows from the port kind and
 * the agent checks, so populateProperties can write them in place by index; rows that depend on
 * looked-up data are appended after them. After refreshData swaps in a new port object, update
 * rewrites the rows and adds, refreshes or removes the Remote Ports tab.
 */
package com.obroren.hba.gui.npiv;

import com.obroren.common.ui.property.BPropertyPanel;
import com.obroren.common.ui.property.DefaultPropertyModel;
import com.obroren.common.ui.property.Property;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.efcm.gui.navigator.IExplorerView;
import com.obroren.efcm.gui.navigator.NavigatorEvent;
import com.obroren.efcm.util.StringUtil;
import com.obroren.hba.dataobj.NpivDO;
import com.obroren.hba.dataobj.VmInfoDO;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.vf.RemoteTargetListTableModel;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.NpivVO;

import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;

public class NpivContextView extends JTabbedPane implements IExplorerView
{
    private NpivVO npiv = null;
    /**
     * Built once in initData from the properties list; update never replaces it and only rewrites
     * the Property objects in that list.
     */
    private DefaultPropertyModel model;

    private RemoteTargetListTableModel tableModel = null;
    private JScrollPane scrollPane = null;
    /**
     * Number of fixed rows that populateProperties fills by index; anything past it in properties
     * is an appended VM or pre-boot row.
     */
    private int numOfProperties = 8;
    /**
     * Holds the fixed rows at indexes 0 to numOfProperties - 1, followed by any rows appended in
     * the last populateProperties call.
     */
    private List<Property> properties;

	/**
	 * Read once per instance when the view is built, then compared with the FPMA support version
	 * in initData and populateProperties.
	 */
	final String curAgentVersion = HCMVersionInfoUtil.getCurrentAgentVersion();
	final String fpmaMacAddresssupportVersion = "2.2+";
	/**
	 * Static, so one flag is shared by every instance and is recomputed by each initData and
	 * populateProperties call.
	 */
	private static boolean fpmaMacPropertyEnable = false;
    
	// decides how the Hyper-V virtual fibre channel property is labelled
	private boolean isRelease32orUp = HCMVersionInfoUtil
			.compareAgentVersionsForCompat("3.2.0.0+",
					GuiInfoCache.getInstance().getHost().getHostData()
					.getAgentVersion());

    /**
     * npiv and its port data must be non-null, since initData dereferences them at once; field
     * initializers run before this body, so the cached host must already be set.
     */
    public NpivContextView(NpivVO npiv)
    {
		super();
		this.npiv = npiv;
		initData();
		initGui();
    }

    public void initData()
	{
		if (!npiv.getNpivData().isIsBasePort()
				&& (HCMVersionInfoUtil.isCurrentAgentVersion1_0_0_0_AndPatches()
						|| GuiInfoCache.getInstance().isSolaris()))
		{
			numOfProperties = 8;
		}
		else
		{
			numOfProperties = 9;			
		}
		
		// This must give the same result as the FPMA test in populateProperties, which writes that
		// row by index; a CNA adapter on a 2.2+ agent adds one row.
		fpmaMacPropertyEnable =
		    HCMVersionInfoUtil.compareAgentVersionsForCompat
			   (fpmaMacAddresssupportVersion, curAgentVersion);
		
		if(fpmaMacPropertyEnable)
		{
		    HbaVO hbaVO =
			 GuiInfoCache.getInstance().getHbaForLPort(npiv.getNpivData().getPortWwn());
		    
		    // If no adapter is found for the port's WWN, the row is turned off.
		    if(hbaVO != null)
		    {
			fpmaMacPropertyEnable &= HBAGuiUtil.isAdapterCNA(hbaVO.getHbaData());
		    }
		    else
		    { 
		    	fpmaMacPropertyEnable = false;
		    } 
		}
		
		if(fpmaMacPropertyEnable)
		   numOfProperties++; 
		    
		// A base port has no Hyper-V/Synthetic FC row, so one slot is dropped; a base port on a
		// non-1.0 agent, not on Solaris and with FPMA off, gives 9 - 1 + 1 = 9 rows.
		if (npiv.getNpivData().isIsBasePort())
			numOfProperties--;
		/**
		 * The Switch IP Address property is shown unless the agent is
		 * 1.0.0.0 or one of its patches.
		 */
		if (!HCMVersionInfoUtil.isCurrentAgentVersion1_0_0_0_AndPatches())
			numOfProperties++;
		

        // Placeholder rows with an empty name and value are created up front, so
        // populateProperties can fill them with get(i) instead of adding.
        properties = new ArrayList<Property>(numOfProperties);
        for (int i = 0; i < numOfProperties; i++)
        {
            properties.add(i, new Property("", ""));
        }

        // Filled before the model is built, so the model receives completed rows.
        populateProperties();

        model = new DefaultPropertyModel();
        model.addProperties(properties);

        // The table model, and with it the Remote Ports tab, exists only when the port has at
        // least one remote target.
        if (npiv.getDeviceList() != null && npiv.getDeviceList().length > 0)
        {
            tableModel = new RemoteTargetListTableModel(npiv.getDeviceList());
        }
    } // initData

    /**
     * Writes the fixed rows in order through index i, then appends VM and pre-boot rows with
     * add(). Rows appended by an earlier call are removed first.
     */
    public void populateProperties()
    {
    	int i = 0;
		// On the first call the list holds exactly numOfProperties rows, so nothing is removed.
		if (properties.size() > numOfProperties)
			properties.subList(numOfProperties, properties.size()).clear();
		NpivDO npivdo = npiv.getNpivData();
		String category;
		// Fixed rows take the category for the port kind; the variable is reassigned for VM rows
		// and then reused for the pre-boot row.
		if (npivdo.isIsBasePort())
		{
		    category = "Base Port Parameters";
		}
		else
		{
		    category = "Virtual Port Parameters";
		}
		
		//ADDING PORT WWN
		 properties.get(i).setName("Port WWN");
			    
		 properties.get(i).setDescription("Port WWN");

		 properties.get(i).setValue(npivdo.getPortWwn());
		 String preBootCreated =  npivdo.getPreBootCreated();
		 
		 // Boolean.valueOf accepts only "true", ignoring case, so the flag becomes "True" or
		 // "False": "TRUE" adds a "(Pre-boot)" suffix to the WWN, while "yes" gives "False" and no
		 // suffix.
		 if (!npivdo.isIsBasePort()&& !StringUtil.isStringEmpty(preBootCreated)) {
			 preBootCreated = Boolean.valueOf(preBootCreated) ? "True" : "False";
			 if(Boolean.valueOf(preBootCreated))
			 properties.get(i).setValue(npivdo.getPortWwn()+"(Pre-boot)");
		 }

			properties.get(i++).setCategory(category);
		// ADDING NODE WWN
		properties.get(i).setName("Node WWN");
		properties.get(i).setDescription("Node WWN");

		properties.get(i).setValue(npivdo.getNodeWwn());
		properties.get(i++).setCategory(category);
		// END NODE WWN
		if (HCMVersionInfoUtil.compareAgentVersionsForCompat(
				"2.0+", HCMVersionInfoUtil
				.getCurrentAgentVersion())) {
			properties.get(i).setName("Fabric Name");					
			properties.get(i).setDescription("Fabric Name");
		}
		else {			
			properties.get(i).setName("Switch NWWN");					
			properties.get(i).setDescription("Switch NWWN");
		}
		// A null or all-zero switch WWN is shown as "--".
		if (npivdo.getSwitchNWwn() != null
				&& !npivdo.getSwitchNWwn().equalsIgnoreCase(
				"00:00:00:00:00:00:00:00")) {
			properties.get(i).setValue(npivdo.getSwitchNWwn());
		} 
		else {
			properties.get(i).setValue("--");
		}										
			properties.get(i++).setCategory(category);
	
		// initData adds this slot under the same agent check, so the two checks must stay in step.
		if (!HCMVersionInfoUtil.isCurrentAgentVersion1_0_0_0_AndPatches())
		{
			properties.get(i).setName("Switch IP Addr");
			properties.get(i).setDescription("Switch IP Addr");
			properties.get(i).setValue(npivdo.getSwitchIpAddress());				
				properties.get(i++).setCategory(category);		
		}
		
		properties.get(i).setName("FC Address");
		properties.get(i).setDescription("FC Address");
	properties.get(i).setValue(npivdo.getFcId());
		properties.get(i++).setCategory(category);

       // FPMA MAC address is shown only for CNA adapters on 2.2+ agents
		
		fpmaMacPropertyEnable =
		    HCMVersionInfoUtil.compareAgentVersionsForCompat
			(fpmaMacAddresssupportVersion, curAgentVersion);
		
		// The FPMA flag is recomputed with the same test as in initData, which reserved a slot for
		// this row when the flag was true.
		if(fpmaMacPropertyEnable)
		{
		    HbaVO hbaVO =
			GuiInfoCache.getInstance().getHbaForLPort(npiv.getNpivData().getPortWwn());
		    if(hbaVO != null)
		    {
			fpmaMacPropertyEnable &= HBAGuiUtil.isAdapterCNA(hbaVO.getHbaData());
		    }
		    else
		    { 
		    	fpmaMacPropertyEnable = false;
		    } 
		}
		if(fpmaMacPropertyEnable)
		{
		    properties.get(i).setName("FPMA MAC Address");
		    properties.get(i).setDescription("FPMA MAC Address");
		    properties.get(i).setValue(npivdo.getFpmaMacAddress());
		    properties.get(i++).setCategory(category);
		}
	properties.get(i).setName("State");
	properties.get(i).setDescription("State");
	String stateValue = npivdo.getStateStr();
	// Every "#" in the state text becomes "(Pre-boot)", so "Online#" is shown as
	// "Online(Pre-boot)".
	if (stateValue!= null && stateValue.indexOf("#")!= -1)
		stateValue = stateValue.replace("#", "(Pre-boot)");
	properties.get(i).setValue(stateValue);
		properties.get(i++).setCategory(category);

	/**
	 * The symbolic name is not shown for virtual ports on 1.0.0.0
	 * agents (and patches) or on Solaris.
	 */  
		if (npivdo.isIsBasePort()
					|| !HCMVersionInfoUtil
							.isCurrentAgentVersion1_0_0_0_AndPatches()
							&& !GuiInfoCache.getInstance()
							.isSolaris())
		{
			properties.get(i).setName("Symbolic Name");
			properties.get(i).setDescription("Symbolic Name");
			properties.get(i).setValue(npivdo.getSymbolicName());
		    properties.get(i++).setCategory(category);
		}


		properties.get(i).setName("Roles");
		properties.get(i).setDescription("Roles");
		properties.get(i).setValue(npivdo.getRoles());
		properties.get(i++).setCategory(category);
		properties.get(i).setName("Base Port");
		properties.get(i).setDescription("Base Port");
		String status = npivdo.isIsBasePort() ? "True" : "False";
		properties.get(i).setValue(status);
		properties.get(i++).setCategory(category);
		
		// Virtual ports get one more fixed row; the version flag changes only its label, not its
		// Yes/No value.
		if (!npivdo.isIsBasePort())
		{
	    	if(isRelease32orUp) {
	    		properties.get(i).setName("Hyper-v virtual fibre channel");
	    		properties.get(i).setDescription("Hyper-v virtual fibre channel");
	    		properties.get(i).setValue(npivdo.isIsSyntheticFCPort() ? "Yes" : "No");
	    		properties.get(i++).setCategory(category);
	    	}else
	    	{
	    		properties.get(i).setName("Synthetic FC");
	    		properties.get(i).setDescription("Synthetic FC");
	    		properties.get(i).setValue(npivdo.isIsSyntheticFCPort() ? "Yes" : "No");
	    		properties.get(i++).setCategory(category);
	    	}
	    }
		
		if (!npivdo.isIsBasePort())
		{	
			// VM rows are appended instead of written by index, because numOfProperties does not
			// count them. If a call throws, the message is printed and any rows already appended
			// stay; a failed lookup leaves category unchanged.
			if (npivdo.isIsSyntheticFCPort())
			{				
				GuiInfoCache guiInfoObj = GuiInfoCache.getInstance();
				DiscoveryFacade discFacade = guiInfoObj.getDiscoveryFacade();				
				VmInfoDO vmDo;
				try
				{
					vmDo = discFacade.getVmInfoByVport(npivdo.getPortWwn());
					// From here on, category stays "VM Info Parameters", so a Preboot Created row
					// appended below lands in the VM group too.
					category = "VM Info Parameters";

					properties.add(new Property("VM Name", 
							   vmDo.getvMName(),
						   "VM Name", category));			

					properties.add(new Property("State", 
							   vmDo.getState(),
						   "State", category));			

					properties.add(new Property("Status", 
							   vmDo.getStatus(),
						   "Status", category));						
                    
					properties.add(new Property("GUID", 
							   vmDo.getGuId(),
						   "GUID", category));			

					properties.add(new Property("Path", 
							   vmDo.getPath(),
						   "Path", category));			

					// Memory is shown with a " Bytes " suffix and CPU usage with "%".
					properties.add(new Property("Memory Assigned", 
							   vmDo.getMemoryAssigned()+" Bytes ",
						   "Memory Assigned", category));			

					properties.add(new Property("Processor Count", 
							   Integer.valueOf(vmDo.getProcessorCount()),
						   "Processor Count", category));			

					properties.add(new Property("Configuration Location", 
							   vmDo.getConfigurationLocation(),
						   "Configuration Location", category));			

					properties.add(new Property("CPU Usage", 
							   vmDo.getCpuUsage() +"%",
						   "CPU Usage", category));			

					properties.add(new Property("Hard Drives Count", 
							   Integer.valueOf(vmDo.getHardDrivesCount()),
						   "Hard Drives Count", category));

					properties.add(new Property("Uptime", 
							   vmDo.getUptime(),
						   "Uptime", category));			

					properties.add(new Property("Notes", 
							   vmDo.getNotes(),
						   "Notes", category));						
					
				}
				catch (Exception ex)
				{
					System.out.println("Error while processing Hyper-v virtual fibre channel"+ex.getMessage());
				}
			}
		}
		/**
		 * This needs to be added to support preboot
		 */
		if (!npivdo.isIsBasePort()&& !StringUtil.isStringEmpty(preBootCreated)) {
			properties.add(new Property("Preboot Created", 
					preBootCreated,
					"Preboot Created", category));
		}
	}

    public void initGui()
    {
        // The Properties tab always comes first; the Remote Ports tab follows only when a table
        // model exists.
        add("Properties", new BPropertyPanel(model, ""));
        if (tableModel != null)
        {   
            createRportPanel();            
        }
    } // initGui
 
    /**
     * Wraps a sorted table over tableModel in a scroll pane, adjusts preferred column widths and
     * appends the Remote Ports tab; tableModel must be set before this is called.
     */
    public void createRportPanel()
    {		
    	 scrollPane = new JScrollPane();
        JTable table = new BSortedTable(tableModel);
		scrollPane.getViewport().add(table);
		BColumnResizer.adjustColumnPreferredWidths(table);
		add("Remote Ports", scrollPane);
	}

	public Component getComponent()
    {
        return this;
    }

    @Override
    public void update(NavigatorEvent navigatorEvent)
    {
		// Rewrites the rows for the current npiv, which refreshData may have replaced, then brings
		// the Remote Ports tab in line with its device list.
		if (npiv != null && npiv.getNpivData() != null)
		{
		    populateProperties();
		    if (npiv.getDeviceList() != null && npiv.getDeviceList().length > 0)
		    {
				// An existing table keeps its model and only swaps the list; the first non-empty
				// list creates both the model and the tab.
				if (tableModel != null)
				{
				    tableModel.setList(npiv.getDeviceList());
				    tableModel.fireTableDataChanged();
				}
				else
				{
				    tableModel = new RemoteTargetListTableModel(npiv.getDeviceList());
				    createRportPanel();
				}
		    }
		    else
		    {
				// When the list becomes empty, the tab is removed and both references are cleared,
				// so a later non-empty list builds them again.
				if (scrollPane != null)
				{
				    remove(scrollPane);
				    scrollPane = null;
				    tableModel = null;
				}
		    }
		    revalidate();
		    repaint();
		}
    }

    /**
     * Only swaps the port object; nothing on screen changes until update is called.
     */
    public synchronized void refreshData(NpivVO npiv)
    {
        this.npiv = npiv;
    }
  
} // class NpivContextView
