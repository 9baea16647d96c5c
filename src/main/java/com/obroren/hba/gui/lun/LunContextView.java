/*
 * Shows one LUN's properties in a single Properties tab backed by a property model. The
 * constructor reads the LUN from its tree node and decides from the agent version whether an extra
 * LUN ID row is shown. initData then preallocates that many placeholder properties, and
 * populateProperties fills them in order. update refills the same Property objects from the
 * current LUN and repaints, while refreshData only swaps the LUN, so a change is shown after the
 * next update.
 */
package com.obroren.hba.gui.lun;

import com.obroren.common.ui.property.BPropertyPanel;
import com.obroren.common.ui.property.DefaultPropertyModel;
import com.obroren.common.ui.property.Property;
import com.obroren.efcm.gui.navigator.IExplorerView;
import com.obroren.efcm.gui.navigator.NavigatorEvent;
import com.obroren.hba.dataobj.LunDO;
import com.obroren.hba.gui.device.DeviceTreeNode;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;

import java.awt.Component;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

/**
 * Context view where LUN properties are displayed.
 * Uses standard GUI classes for displaying information.
 *  
 */
public class LunContextView extends JTabbedPane implements IExplorerView {
    private LunDO lun;
    private LunTreeNode lunNode = null;
    private DefaultPropertyModel model;
    /**
     * Nine rows, plus one when isRelease11 adds the LUN ID row; populateProperties fills the slots
     * by a running index and must not go past this count.
     */
    private int numOfProperties = 9;
    private List<Property> properties;
    /**
     * Keeps at most two decimals and at least one integer digit, for example 1.5 or 0.33.
     */
    private DecimalFormat myFormatter = new DecimalFormat("#0.##");
	boolean isRelease11 = true;
    /**
     * Creates a LUN context view.
     * 
     * @param lunNode
     *            associated LUN tree node.
     */
    public LunContextView(LunTreeNode lunNode) {
		this.lunNode = lunNode;
        lun = lunNode.getLun();
		
		// Must be set before initData, which sizes the property list from it; the field's initial
		// value of true is always overwritten here.
		isRelease11 = !HCMVersionInfoUtil.isCurrentAgentVersion1_0_0_0_AndPatches();
        initData();
        initGui();
    }

    /**
     * Populate properties for displaying in this view.
     */
    public void initData() {   
		if (isRelease11)
			numOfProperties++;
        // Every slot gets an empty placeholder first, so populateProperties can fill them by index
        // through get(i).
        properties = new ArrayList<Property>(numOfProperties);
        for (int i = 0; i < numOfProperties; i++) {
            properties.add(i, new Property("", ""));
        }

        populateProperties();

        model = new DefaultPropertyModel();
        model.addProperties(properties);
    }

    public void populateProperties() {
		int i = 0;
        String category = "LUN Parameters";
		
		// When isRelease11 is set, the LUN ID takes slot 0 and every later row moves down one
		// slot.
		if (isRelease11) {
			properties.get(i).setName("");
			properties.get(i).setDescription("");
			properties.get(i).setValue(lun.getLunId());
			properties.get(i++).setCategory(category);
		}
		properties.get(i).setName("");
        properties.get(i).setDescription("");
        properties.get(i).setValue(lun.getNumber());
        properties.get(i++).setCategory(category);

        properties.get(i).setName("OS Device Name");
        properties.get(i).setDescription("OS Device Name");
        properties.get(i).setValue(lun.getOsDeviceName());
        properties.get(i++).setCategory(category);
		
		// LUN 0 of a RAID device shows no capacity
		if(((DeviceTreeNode)lunNode.getParent()).getDevice().getDeviceData().getType().equalsIgnoreCase("raid") && lun.getNumber().equals("0") ) {
			properties.get(i).setName("Capacity");
			properties.get(i).setDescription("Capacity");
			properties.get(i).setValue("");
			properties.get(i++).setCategory(category);
		}
		// display capacity if LUN for Tape is valid
		else if(lun.getCapacity()>0 || !((DeviceTreeNode)lunNode.getParent()).getDevice().getDeviceData().getType().equalsIgnoreCase("tape")){
			properties.get(i).setName("Capacity");
			properties.get(i).setDescription("Capacity");
			// A positive capacity is divided by 1024 before formatting, so 3072 gives "3" and 1536
			// gives "1.5"; zero or a negative value is formatted as it is.
			if(lun.getCapacity()>0){
				properties.get(i).setValue(myFormatter.format((double)lun.getCapacity()/(double) 1024)+"");			
			}
			else{
				properties.get(i).setValue(myFormatter.format((double)lun.getCapacity())+"");
			}
			properties.get(i++).setCategory(category);
		}
       
		properties.get(i).setName("Block Size");
        properties.get(i).setDescription("Block Size");
		// Block size is blank in the same RAID LUN 0 case as capacity; otherwise it gets a "
		// Bytes" suffix, as in "512 Bytes".
		if(((DeviceTreeNode)lunNode.getParent()).getDevice().getDeviceData().getType().equalsIgnoreCase("raid") && lun.getNumber().equals("0") ){
			properties.get(i).setValue("");			
		}
		else{
			properties.get(i).setValue(lun.getBlockSize() + " Bytes");
		}
		properties.get(i++).setCategory(category);
		
        properties.get(i).setName("Vendor");
        properties.get(i).setDescription("Vendor");
        properties.get(i).setValue(lun.getVendor());
        properties.get(i++).setCategory(category);

        properties.get(i).setName("Product ID");
        properties.get(i).setDescription("Product ID");
        properties.get(i).setValue(lun.getProductID());
        properties.get(i++).setCategory(category);

        properties.get(i).setName("Product Revision");
        properties.get(i).setDescription("Product Revision");
        properties.get(i).setValue(lun.getProductRevision());
        properties.get(i++).setCategory(category);
        
        properties.get(i).setName("Product Serial #");
        properties.get(i).setDescription("Product Serial #");
        properties.get(i).setValue(lun.getProductSerialNumber().replace("","").replace("","").trim());
        properties.get(i++).setCategory(category);
        
        properties.get(i).setName("Target WWN");
        properties.get(i).setDescription("Target WWN");
		properties.get(i).setValue(((DeviceTreeNode)lunNode.getParent()).getDevice().getDeviceData().getRemotePortWwn());
        // The last row does not advance i; its value is the parent device's remote port WWN.
        properties.get(i).setCategory(category);
    }

    /**
     * Initialize the GUI components and layout.
     */
    public void initGui() {
		JPanel propertiesPanel = new BPropertyPanel(model, "");
		// The view has a single tab holding the property panel.
		add("Properties", propertiesPanel);        
    }

    public Component getComponent() {
        return this;
    }

    /**
     * Refreshes the displayed properties unless no LUN is set.
     * 
     * @param navigatorEvent
     *            action performed on tree gui.
     */
    public void update(NavigatorEvent navigatorEvent) {
        // With no LUN nothing is refilled; otherwise the existing Property objects are overwritten
        // and the view is repainted.
        if (lun == null) {
            return;
        }
		populateProperties();
		repaint();
    }
    
    /**
     * Updates the data displayed in this context view.
     * @param lun the lun that has been changed.
     */
    synchronized public void refreshData(LunDO lun) {
        // Only stores the LUN; the displayed values change on the next update call.
        this.lun = lun;
    }
       
}
