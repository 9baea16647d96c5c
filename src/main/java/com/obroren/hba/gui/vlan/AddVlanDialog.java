/*
 * A modal dialog that adds one VLAN to a VlanConfigurationPanel. It hosts an AddEditVlanPanel with
 * no existing VLAN. Passthru support is read from the configuration panel's flag at construction.
 * On OK, it either adds a passthru VLAN directly or validates the typed ID and name before handing
 * a new VlanDO to the panel and closing.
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

public class AddVlanDialog extends BOkCancelHelpDialog{

	private static final String PASSTHRU = "PASSTHRU";

	private String interfaceIdentifier;
	private AddEditVlanPanel addEditVlanPanel;
	private VlanConfigurationPanel panel;
	private boolean isFromPort;
    private boolean isReadyForPassthru = false;

	public AddVlanDialog(Frame frame, String title,
			VlanConfigurationPanel panel, String interfaceIdentifier,
			boolean isFromPort){
		super(frame, true, title, false);
		this.panel = panel;
		this.interfaceIdentifier = interfaceIdentifier;
		this.isFromPort = isFromPort;
        // Read before initGui, which passes it to the AddEditVlanPanel.
        isReadyForPassthru = panel.getReadyForCreatePassthruFlag();
		try {
			initialize();
			initGui();
		}catch (Exception e) {
			// A failure while building is only logged, so the constructor still returns a dialog.
			Logger.getLogger(this.getClass()).warn ("Failed to instantiate: )", e);
		}
	}

	protected void initGui() throws Exception {
		getContentPane().setLayout(new BorderLayout());

		addEditVlanPanel = new AddEditVlanPanel(isFromPort,
				interfaceIdentifier, isReadyForPassthru);
		getContentPane().add(addEditVlanPanel, BorderLayout.CENTER);

		BPanel buttonsPanel = createButtonPanel();
		getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
		setModalityType(ModalityType.DOCUMENT_MODAL);
		pack();
	}

	@Override
	protected void okButtonHandler() throws Exception {
		// The passthru path skips every check and always adds ID 0 with the reserved name, which
		// checkVlanNameValid would otherwise reject.
		if (addEditVlanPanel.isCreatingPassthru()){
			panel.addNewVlan(new VlanDO(0, PASSTHRU));
		} else {
			// The checks run in this order: ID parses, name non-blank, name not reserved, ID not
			// already used. The parse check comes first so getNewVlan cannot throw. Any failure
			// returns with the dialog still open.
			if (addEditVlanPanel.isVlanIdEmpty()) {
				JOptionPane
						.showMessageDialog(this, ResourceManager
								.getString("text.message.VlanIdEmpty"),
								HBAGuiUtil.getTitleMessage(),
								JOptionPane.ERROR_MESSAGE);
				return;
			}
			VlanDO newVlan = addEditVlanPanel.getNewVlan();
			// getNewVlan has already trimmed the name, so a name of only spaces arrives here as ""
			// and is rejected.
			if (newVlan.getVlanName().trim().equalsIgnoreCase("")) {
				JOptionPane
						.showMessageDialog(this, ResourceManager
								.getString("text.message.VlanNameEmpty"),
								HBAGuiUtil.getTitleMessage(),
								JOptionPane.ERROR_MESSAGE);

				return;
			}
			if (!addEditVlanPanel.checkVlanNameValid(newVlan.getVlanName()
					.trim())) {
				return;
			}
			if (panel.isVlanIdExist(newVlan)) {
				JOptionPane.showConfirmDialog(this, ResourceManager
						.getString("text.message.VlanIDExisting"),
						HBAGuiUtil.getTitleMessage(), JOptionPane.DEFAULT_OPTION,
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			panel.addNewVlan(newVlan);
		}
		// Reached only when the VLAN was handed to the panel.
		dispose();
	}

	protected void helpButtonHandler() {
		HCMHelp.getInstance().showHelp(this.getClass().getName(), this);
	}

}
