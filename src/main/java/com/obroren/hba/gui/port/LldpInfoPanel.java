/*
 * Shows a port's remote LLDP neighbour data as a read-only property sheet. The constructor stores
 * the data objects and calls initGUI, which creates the property list and model, fills the list
 * from the remote object and wraps the model in a BPropertyPanel. update later refills the same
 * list and tells the model to refresh. Only the remote LldpDO is read by either path.
 */
package com.obroren.hba.gui.port;

import com.obroren.common.ui.property.BPropertyPanel;
import com.obroren.common.ui.property.DefaultPropertyModel;
import com.obroren.common.ui.property.Property;
import com.obroren.hba.dataobj.LldpDO;
import com.obroren.hba.gui.common.HBAMgmtPanel;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.border.EmptyBorder;

import org.apache.log4j.Logger;

public class LldpInfoPanel  extends HBAMgmtPanel {
	

	private static final long serialVersionUID = 1L;
	private LldpDO lldpDOLocal = null;
	private LldpDO lldpDORemote = null;
	private LldpTableModel model = null;
	
	private DefaultPropertyModel propertyModel;
	/**
	 * Shared by initGUI and update; populateProperties clears and refills it, so initGUI must
	 * create it before the first fill.
	 */
	private List<Property> properties;
	
	/**
	 * Constructor - Creates a new class object - <code>LLdpInfoPanel</code>.
	 * @param lldpDOLocal - the <code>LldpDO</code> object to encapsulate the local 
	 * LLDP info, to be shown in the LLDP Panel.
	 * @param lldpDORemote - the <code>LldpDO</code> object to encapsulate the remote 
	 * LLDP info, to be shown in the LLDP Panel.
	 */
	LldpInfoPanel(LldpDO lldpDOLocal, LldpDO lldpDORemote) {
		
		this.lldpDOLocal = lldpDOLocal;
		this.lldpDORemote = lldpDORemote;
		
		initGUI();
	}
	
	private void initGUI(){
		try {
			setLayout(new BorderLayout());
			setBorder(new EmptyBorder(0, 0, 0, 0));
			
			propertyModel = new DefaultPropertyModel();
			properties = new ArrayList<Property>();
			populateProperties(lldpDORemote);
			propertyModel.addProperties(properties);
			
			JPanel propertiesPanel = new BPropertyPanel(propertyModel, "");
			add(propertiesPanel);
		} catch(Exception e) {
			Logger.getLogger(LldpInfoPanel.class).warn("Failed to initialize the Lldp Info Panel: ", e);
		}
	}
	
	public void update(LldpDO lldpDOLocal, LldpDO lldpDORemote) {
		try {
			populateProperties(lldpDORemote);
			// The same list instance is handed back after refilling, then fireModelChanged makes
			// the panel redraw with the new values.
			propertyModel.setProperties(properties);

			propertyModel.fireModelChanged();
		} catch(Exception e) {
			Logger.getLogger(LldpInfoPanel.class).warn("Failed to update date in Lldp Info Panel: ", e);
		}
	}
	
	private void populateProperties(LldpDO lldpDORemote) {
		String remoteLldpInfo = "Remote LLDP Properties";
		// Clearing first keeps repeated updates from stacking duplicate rows; after a successful
		// call the list holds seven entries.
		properties.clear();
		
		// Each property repeats its label as the third argument and shares one category string, so
		// all seven group under the same heading.
		properties.add(new Property("Chassis ID", lldpDORemote.getChassisID(), "Chassis ID", remoteLldpInfo));
		properties.add(new Property("Port Description", lldpDORemote.getDescription(), "Port Description", remoteLldpInfo));
		properties.add(new Property("Port ID", lldpDORemote.getPortID(), "Port ID", remoteLldpInfo));
		properties.add(new Property("System Capabilities", lldpDORemote.getSysCapabilities(), "System Capabilities", remoteLldpInfo));
		properties.add(new Property("System Description", lldpDORemote.getSysDescription(), "System Description", remoteLldpInfo));
		properties.add(new Property("System Name", lldpDORemote.getSysName(), "System Name", remoteLldpInfo));
		properties.add(new Property("Time to Live", lldpDORemote.getTimeToLive(), "Time to Live", remoteLldpInfo));
		
	}

	
	/**
	 * Standalone preview: opens a 250 by 250 frame holding a panel built from two freshly
	 * constructed LldpDO objects.
	 */
	public static void main(String[] argc) {
		LldpInfoPanel lldpInfoPanel = new LldpInfoPanel(new LldpDO(), new LldpDO());
		JFrame jfm = new JFrame();
		jfm.setLocation(100,100);
		jfm.setSize(250, 250);
		jfm.add(lldpInfoPanel);
		jfm.setVisible(true);

		
	}
}
