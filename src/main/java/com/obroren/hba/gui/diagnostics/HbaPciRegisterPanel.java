/*
 * Shows the PCIe register values of one HBA as a property sheet titled "PCI Registers". The
 * constructor stores the HBA and then builds the layout once. createPciPanle reads the HBA's PCIe
 * info and fills a property model with seven entries: five under "Basic Information" and two under
 * "Extended Information".
 */
package com.obroren.hba.gui.diagnostics;

import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.property.BPropertyPanel;
import com.obroren.common.ui.property.DefaultPropertyModel;
import com.obroren.common.ui.property.Property;
import com.obroren.hba.dataobj.PCIeInfo;
import com.obroren.hba.valueobj.HbaVO;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

public class HbaPciRegisterPanel extends BPanel {
	
	/**
	 * HBA whose PCIe info is read; it must be set before initGui runs, because createPciPanle
	 * reads it during construction.
	 */
	private HbaVO hba;

	/************************************************************
	 * PUBLIC API (Main driver for the panel)
	 ************************************************************/
	/**
	 * Create the PCI register panel
	 * @param hba
	 */
	public HbaPciRegisterPanel(HbaVO hba) {		
		// Assigned before initGui, since building the property panel dereferences hba immediately.
		this.hba = hba;
		initGui();		
	}

	/************************************************************
	 * PRIVATE METHODS
	 ************************************************************/
	/**
	 * Initialize the gui
	 */
	private void initGui() {
		// Set the layout and padding for the panel
		setLayout(new java.awt.BorderLayout());
		setBorder(new EmptyBorder(0, 0, 0, 0));
		
		// Create the panel that shows the PCI register details
		add(createPciPanle(), BorderLayout.CENTER);		
	}
	
	private JPanel createPciPanle() {
		PCIeInfo pciInfo = hba.getPcieInfo();
		// Only the initial capacity of the list; adding more properties still works, the list just
		// grows.
		int numOfProperties =  7;
	    DefaultPropertyModel	model      = new DefaultPropertyModel();
	    List<Property>			properties = new ArrayList<Property>(numOfProperties);
	    String					basicCategory = "Basic Information";
	    String					extendedCategory = "Extended Information";
	    
	    // i always equals the current list size, so add(i++, ...) appends and keeps the entries in
	    // display order.
	    int i = 0;
	    properties.add(i++, new Property("Vendor ID", Integer.valueOf(pciInfo.getVendorID()), "Vendor ID", basicCategory));
	    properties.add(i++, new Property("Device ID", Integer.valueOf(pciInfo.getDeviceID()), "Device ID", basicCategory));
	    properties.add(i++, new Property("Subsystem ID", Integer.valueOf(pciInfo.getSubSystemID()), "Subsystem ID", basicCategory));
	    properties.add(i++, new Property("Subsystem Vendor ID", Integer.valueOf(pciInfo.getSubSystemVendorID()), "Subsystem Vendor ID", basicCategory));
		properties.add(i++, new Property("ASIC Revision", Integer.valueOf(pciInfo.getAsicRevision()), "ASIC Revision", basicCategory));
		// Unlike the integer fields, the link speed is passed as getLinkSpeed returns it, without
		// Integer.valueOf.
		properties.add(i++, new Property("Link Speed", pciInfo.getLinkSpeed(), "Link Speed", extendedCategory));
		properties.add(i++, new Property("PCI Lanes", Integer.valueOf(pciInfo.getPCILanes()), "PCI Lanes", extendedCategory));
	
		// All seven properties go into the model in one call, before the panel that displays them
		// is built.
		model.addProperties(properties);

		// Now create a property panel that we can use to display the model.
		JPanel pciPanel = new BPropertyPanel(model, "");
		pciPanel.setBorder(BorderFactory.createTitledBorder("PCI Registers"));
		
		return pciPanel;
	}

}
