/*
 * Opens a modeless 960x710 dialog for editing the parameters of every port on a host's adapters.
 * For a host with no adapters, the constructor shows a message and returns before any GUI is
 * built. Otherwise it refreshes each port's configurable data and then builds a
 * HostConfigureParametersPanel with the button row. OK applies the changes through that panel. A
 * successful OK and Cancel both save the port table layout, detach the model listener and dispose.
 * Help picks a topic from the selected tab's name.
 */
package com.obroren.hba.gui.host;

import com.obroren.common.ui.dialog.BOkCancelHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.hba.exception.WrongPortParametersException;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.TablePersistence;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class HostConfigureParametersDialog extends BOkCancelHelpDialog {

	/**
	 * Set only by initGui, so it stays null when the host has no adapters.
	 */
	private HostConfigureParametersPanel panel;
	private HostVO host;

	public HostConfigureParametersDialog(Frame parent, String string,
			HostVO hostVO) {
		super(parent, true, string, false);
		this.host = hostVO;

		HbaVO[] hbas = hostVO.getHbaList();
		// With no adapters, the message appears over the main frame and construction stops, so
		// initialize and initGui never run.
		if (hbas.length < 1) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					"No Adapter in this host.", HBAGuiUtil.getTitleMessage(),
					JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		for (HbaVO hbaVO : hbas) {
			// Null adapters and null port lists are skipped. Each port is refreshed before the
			// panel reads it.
			if (hbaVO != null && hbaVO.getPortList() != null) {
				for (PortVO port : hbaVO.getPortList()) {
					HBAGuiUtil.refreshBasicConfigrablePortData(null, port);
				}
			}
		}
		// initialize must run before initGui. A failure in either is only logged, leaving the
		// dialog partly built.
		try {
			initialize();
			initGui();
		} catch (Exception e) {
			Logger.getLogger(this.getClass()).warn("Failed to instantiate: )", e);
		}
	}

	protected void initGui() throws Exception {
		getContentPane().setLayout(new BorderLayout());
		BPanel mainPanel = createMainPanel();
		mainPanel.setLayout(new BorderLayout());
		getContentPane().add(mainPanel, BorderLayout.CENTER);
		panel = new HostConfigureParametersPanel(host);
		panel.add(createButtonPanel(), BorderLayout.SOUTH);
		mainPanel.add(panel, BorderLayout.CENTER);

		this.setSize(new Dimension(960, 710));
		this.setMinimumSize(new Dimension(960, 710));
		this.setPreferredSize(new Dimension(960, 710));
		// Modeless, so the main window stays usable while this dialog is open.
		this.setModalityType(Dialog.ModalityType.MODELESS);
	}

	@Override
	protected void okButtonHandler() throws Exception {
		Logger.getLogger(this.getClass()).info("Modify port parameters at host level");
		try{
		        // Any other exception from the update is logged and reported. In that case the table
		        // layout is not saved and the dialog stays open.
		        panel.getHbaPanel().updateHbaAndPorts();
		        persistPortListTable();
		        removeModelChangeListener();
		        dispose();
		}catch(WrongPortParametersException e){
			//no need to display anything. Messages have been displayed already
		}catch(Exception e){
			Logger.getLogger(this.getClass()).error("Failed to update adapter and port parameters", e);
			JOptionPane.showMessageDialog(this,
					"Failed to update adapter and port parameters: " + e.getMessage(),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
		}
	}

	protected void helpButtonHandler() {
		// The localized LUN masking title is checked first, then the literal tab names. For
		// example, a selected tab "PXE Boot" gives the help id of this class's name followed by
		// "_for_PxeBoot". Any other tab uses the plain class name.
		String s = panel.getPortPanel().getPortPanel().getSelectedTabName();
		StringBuilder builder = new StringBuilder(this.getClass().getName());
		if (s.contains(ResourceManager.getString("lunMaskingTab.title.text"))) {
			builder.append("_for_LunMasking");
		} else if (s.contains("Boot-over-SAN")) {
			builder.append("_for_BootOverSan");
		} else if (s.contains("PXE Boot")) {
			builder.append("_for_PxeBoot");
		}
		HCMHelp.getInstance().showHelp(builder.toString(), this);
	}

	@Override
	protected void cancelButtonHandler() {
		// The table layout is saved on Cancel as well, so column changes survive even when the
		// parameter edits are dropped.
		persistPortListTable();
		removeModelChangeListener();
		dispose();
	}

	private void removeModelChangeListener(){
		panel.getPortPanel().removeModelChangeListener();
	}
	/**
     * Saves the preferences of the port parameters table.
     */
    public void persistPortListTable() {
        TablePersistence tablePersist = new TablePersistence();
        // Saved under a fixed key, so every instance of this dialog shares one stored layout.
        tablePersist.setKey("OperatingParamsPort");
        tablePersist.doSave(panel.getPortPanel().getPortParamsTable());
    }
}
