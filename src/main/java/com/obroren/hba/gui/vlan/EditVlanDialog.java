/*
 * A modal dialog for renaming the VLAN currently selected in a VlanConfigurationPanel. It hosts an
 * AddEditVlanPanel pre-filled from that VLAN, with the ID field read-only. OK validates the name
 * and passes the VLAN to modifyVlan only when the name differs.
 */
package com.obroren.hba.gui.vlan;

import com.obroren.common.ui.dialog.BOkCancelHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.hba.dataobj.VlanDO;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Frame;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class EditVlanDialog extends BOkCancelHelpDialog{

	private VlanDO vlan;
	private String interfaceIdentifier;
	private AddEditVlanPanel addEditVlanPanel;
	private VlanConfigurationPanel panel;
	private boolean isFromPort;

	public EditVlanDialog(Frame frame, String title,
			VlanConfigurationPanel panel, String interfaceIdentifier,
			boolean isFromPort){
		super(frame, true, title, false);
		this.panel = panel;
		this.interfaceIdentifier = interfaceIdentifier;
		// The selection is taken once here. Building the panel and the name comparison on OK both
		// dereference it, so a VLAN must be selected.
		vlan = panel.getSelectedVlan();
		this.isFromPort = isFromPort;
		try {
			initialize();
			initGui();
		}catch (Exception e) {
			Logger.getLogger(this.getClass()).warn ("Failed to instantiate: )", e);
		}
	}

	protected void initGui() throws Exception {
		getContentPane().setLayout(new BorderLayout());

		addEditVlanPanel = new AddEditVlanPanel(isFromPort,
				interfaceIdentifier, vlan);
		// The ID cannot be changed here, but getNewVlan still parses the pre-filled ID text.
		addEditVlanPanel.setVlanIdFieldNonEditable();
		getContentPane().add(addEditVlanPanel, BorderLayout.CENTER);

		BPanel buttonsPanel = createButtonPanel();
		getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
		setModalityType(ModalityType.DOCUMENT_MODAL);
		pack();
	}

	@Override
	protected void okButtonHandler() throws Exception {
		VlanDO newVlan = addEditVlanPanel.getNewVlan();
		if (newVlan.getVlanName().trim().equalsIgnoreCase("")) {
			JOptionPane.showMessageDialog(this, ResourceManager
					.getString("text.message.VlanNameEmpty"), HBAGuiUtil
					.getTitleMessage(), JOptionPane.ERROR_MESSAGE);

			return;
		}

		// Rejects renaming to a reserved name, in any letter case.
		if (!addEditVlanPanel.checkVlanNameValid(newVlan.getVlanName().trim())) {
			return;
		}

		// Only the name can be edited; skip the update when it is unchanged
		if (!vlan.getVlanName().equals(newVlan.getVlanName().trim())) {
			panel.modifyVlan(newVlan);
		}

		dispose();
	}

	protected void helpButtonHandler() {
		HCMHelp.getInstance().showHelp(this.getClass().getName(), this);
	}

}
