/*
 * Modal dialog for editing one port's configurable parameters, wrapping a ConfigurePortParamsPanel
 * with OK, Cancel, Apply and Help buttons. A static map keyed by port WWN holds at most one open
 * dialog per port. CreatePortConfigDialog returns the existing entry when present. Otherwise the
 * constructor registers the new dialog, refreshes the port data and builds the GUI. OK, Cancel and
 * window closing dispose the dialog and remove its map entry; Apply saves without closing.
 */
package com.obroren.hba.gui.port;

import com.obroren.common.ui.dialog.BOkCancelApplyHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.exception.WrongPortParametersException;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.WindowEvent;
import java.util.HashMap;

import org.apache.log4j.Logger;

public class ConfigurePortParamsDialog extends BOkCancelApplyHelpDialog {

	private PortVO port;
	private HostRequest hostReq;
	private HostDO host;
	private ConfigurePortParamsPanel portPanel;
	/**
	 * Shared by all instances; an entry is added in the constructor and removed only through
	 * closeDialog.
	 */
	private static HashMap<String, ConfigurePortParamsDialog> portConfigDialogMap = 
		new HashMap<String, ConfigurePortParamsDialog>();
	
	public ConfigurePortParamsDialog(Frame frame, String title, PortVO port) {
		// Passing null hostReq makes the private constructor fall back to the cached host request.
		this(null, null, frame, title, port);
	}
	
	private ConfigurePortParamsDialog(HostRequest hostReq, HostDO host, Frame frame, String title, PortVO port) {
				
		super(frame, true, title, false);

		if (hostReq == null) {
			this.hostReq = GuiInfoCache.getInstance().getHostReq();
		} else {
			this.hostReq = hostReq;
		}
		
		this.host = host;
		this.port = port;
		
		// With no port data there is no WWN to key the map, so the dialog is left unregistered and
		// without content.
		if (port == null || port.getPortData() == null) {
			Logger.getLogger(ConfigurePortParamsDialog.class).warn("Failed to instantiate basic portconfiguration dialog: port object is null");
			return ;
		}
		portConfigDialogMap.put(port.getPortData().getWwn(), this);
		try {
			// Port data is refreshed before the panel is built so the panel shows current values.
			HBAGuiUtil.refreshBasicConfigrablePortData(this.hostReq, port);
			initialize();
			initGui();
		} catch (Exception e) {
			Logger.getLogger(getClass()).warn("Failed to instantiate: )", e);
		}
	}
	
	public static ConfigurePortParamsDialog CreatePortConfigDialog(HostRequest hostReq, HostDO host, Frame frame, String title, PortVO port) {
		
		if (port == null || port.getPortData() == null) {
			Logger.getLogger(ConfigurePortParamsDialog.class).warn("Failed to instantiate basic portconfiguration dialog: port object is null");
			return null;
		}
		
		ConfigurePortParamsDialog dialog = portConfigDialogMap.get(port.getPortData().getWwn());
		if (dialog == null) {
			dialog = new ConfigurePortParamsDialog(hostReq, host, frame, title, port);
		}
		
		return dialog;
		
	}
	
	protected void initGui() throws Exception {
		
		getContentPane().setLayout(new BorderLayout());
		
		BPanel mainPanel = createMainPanel();
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		
		// The panel must be created before the button handlers run, since they all call into it.
		portPanel = new ConfigurePortParamsPanel(hostReq, host, port);
		mainPanel.setLayout(new BorderLayout());
    	mainPanel.add(portPanel, BorderLayout.CENTER);
    	mainPanel.add(createButtonPanel(), BorderLayout.SOUTH);
    	
    	this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);

     	this.setSize(new Dimension(770, 560));
     	this.setMinimumSize(new Dimension(770, 560));
     	this.setPreferredSize(new Dimension(770, 560));
	}

	protected void okButtonHandler()  throws Exception {
		
		try {
			// The dialog stays open when updatePort returns false; a WrongPortParametersException
			// also keeps it open so the user can correct input.
			if(portPanel.updatePort(port, false)) {
				dispose();
				closeDialog();
			}
		} catch(WrongPortParametersException ex) {
			return;
		}
	}
	
	protected void applyButtonHandler() throws Exception {
		
		try {
			portPanel.updatePort(port, false);
		} catch(WrongPortParametersException ex) {
			return;
		}
	}

	@Override
	protected void cancelButtonHandler() throws Exception {
		dispose();
		closeDialog();
	}

	protected void helpButtonHandler() {

		// Help topic id is the class name plus a suffix chosen by the selected tab's title; other
		// tabs use the bare class name.
		String selectedTabName = portPanel.getSelectedTabName();
		StringBuilder helpId = new StringBuilder(this.getClass().getName());
	    if (selectedTabName.contains(ResourceManager.getString("lunMaskingTab.title.text"))) {
	    	helpId.append("_for_LunMasking");
	    } else if (selectedTabName.contains("Boot-over-SAN")) {
	    	helpId.append("_for_BootOverSan");
	    } else if (selectedTabName.contains("PXE Boot")) {
	    	helpId.append("_for_PxeBoot");
	    }
		HCMHelp.getInstance().showHelp(helpId.toString(), this);		
	}
	
	private void closeDialog() {
		portConfigDialogMap.remove(port.getPortData().getWwn());
	}

	protected void processWindowEvent(WindowEvent e) {
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			dispose();
			closeDialog();
		}
		super.processWindowEvent(e);
	}
}
