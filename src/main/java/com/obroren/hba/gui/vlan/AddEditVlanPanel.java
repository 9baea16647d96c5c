/*
 * Builds the form used to add or edit a single VLAN: a read-only interface identifier (port MAC or
 * team name), a VLAN ID field, a VLAN name field and, when requested, a "Create Passthru"
 * checkbox. Fields are pre-filled from the given VLAN, if there is one. The owning dialog reads
 * the form back through isCreatingPassthru, isVlanIdEmpty, getNewVlan and checkVlanNameValid.
 * Ticking the checkbox swaps the ID field to a one-character document and fixes the values to 0
 * and PASSTHRU. Clearing it reinstalls the stored VlanIdDocument.
 */
package com.obroren.hba.gui.vlan;

import com.obroren.common.ui.components.BCheckBox;
import com.obroren.common.ui.components.BTextField;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.efcm.gui.container.DualFieldsPanel;
import com.obroren.efcm.gui.layout.FieldLayout;
import com.obroren.hba.dataobj.VlanDO;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.util.LimitStringLengthDocument;
import com.obroren.hba.util.NameDocument;
import com.obroren.hba.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.border.EmptyBorder;

public class AddEditVlanPanel extends BPanel {

	private BTextField vlanIdField;
	private BTextField vlanNameField;
	private boolean isFromPort = false;
	private String interfaceIdentifier;
	private VlanDO vlan = null;
	private boolean isReadyForPassthru = false;
	private BCheckBox passthruCheckbox;
	/**
	 * Kept as a field so that the passthru listener can reinstall this document after swapping it
	 * out.
	 */
	VlanIdDocument vlanIdNumDocument;

	/**
	 * Used for adding, so there is no existing VLAN and the fields start empty.
	 */
	public AddEditVlanPanel(boolean isFromPort, String interfaceIdentifier,
			boolean isReadyForPassthru) {
		this(isFromPort, interfaceIdentifier, null, isReadyForPassthru);
	}

	/**
	 * Used for editing, so the passthru checkbox is never built.
	 */
	public AddEditVlanPanel(boolean isFromPort, String interfaceIdentifier,
			VlanDO vlan) {
		this(isFromPort, interfaceIdentifier, vlan, false);
	}

	public AddEditVlanPanel(boolean isFromPort, String interfaceIdentifier,
			VlanDO vlan, boolean isReadyForPassthru){
		this.isFromPort = isFromPort;
		this.interfaceIdentifier = interfaceIdentifier;
		this.vlan = vlan;
		this.isReadyForPassthru = isReadyForPassthru;
		// Runs last because initGui reads isFromPort, vlan and isReadyForPassthru.
		initGui();
	}

	public void initGui() {
		setLayout(new BorderLayout());
		DualFieldsPanel panel = new DualFieldsPanel();
		panel.setBorder(new EmptyBorder(10,20,0,40));
		panel.setLayout(new FieldLayout(10, 5));
		String interfanceName;

		if (isFromPort) {
			interfanceName = "Port MAC";
		} else {
			interfanceName = "Team Name";
		}
		BTextField interfaceIdValue = new BTextField(interfaceIdentifier);
		interfaceIdValue.setEditable(false);

		panel.addComponents(new JLabel(interfanceName), interfaceIdValue);

		vlanIdField = new BTextField();
		panel.addComponents(new JLabel("VLAN ID"), vlanIdField);
		vlanIdNumDocument = new VlanIdDocument(vlanIdField);
		// The document is installed before setText so the pre-filled ID goes into the document
		// that stays on the field. Text set earlier would be lost when the document is replaced.
		vlanIdField.setDocument(vlanIdNumDocument);
		if (vlan != null) {
			vlanIdField.setText(Integer.toString(vlan.getVlanId()));
		}
		vlanIdField.setHelpText(ResourceManager
				.getString("text.tooltip.addEditVlanIdField"));
		vlanIdField.setToolTipText(ResourceManager
				.getString("text.tooltip.addEditVlanIdField"));

		vlanNameField = new BTextField();
		panel.addComponents(new JLabel("VLAN Name"), vlanNameField);
		NameDocument vlanNameDocument = new NameDocument(vlanNameField, 31);
		// The name document is installed before the pre-fill for the same reason as the ID field.
		vlanNameField.setDocument(vlanNameDocument);
		if (vlan != null) {
			vlanNameField.setText(vlan.getVlanName());
		}
		vlanNameField.setHelpText(ResourceManager.getString("text.message.VLANNameHelp"));
		vlanNameField.setToolTipText(ResourceManager
				.getString("text.tooltip.addEditVlanNameField"));
		vlanNameField.setPreferredSize(new Dimension(140,20));

		add(panel, BorderLayout.CENTER);


		// Without the flag, passthruCheckbox stays null, which is why isCreatingPassthru checks
		// the flag before touching it.
		if (isReadyForPassthru)
		{
		    DualFieldsPanel passThruPanel = new DualFieldsPanel();
		    passThruPanel.setBorder(new EmptyBorder(10,15,0,40));
		    passThruPanel.setLayout(new FieldLayout(10,5));
		    passthruCheckbox = new BCheckBox("Create Passthru");
            passthruCheckbox.addActionListener(new ActionListener(){
                @Override
                public void actionPerformed(ActionEvent e) {
                    // A passthru VLAN always has ID 0 and the reserved name, so lock both fields
                    if (passthruCheckbox.isSelected()){

                        // "0" is written into this temporary document, so vlanIdNumDocument keeps
                        // its earlier text. Unticking reinstalls it and shows the previous ID
                        // again.
                        LimitStringLengthDocument tmpIdDocument = new LimitStringLengthDocument(vlanIdField, 1);
                        vlanIdField.setDocument(tmpIdDocument);
                        vlanIdField.setText("0");
                        vlanIdField.setEnabled(false);
                        vlanNameField.setText("PASSTHRU");
                        vlanNameField.setEnabled(false);
                    }
                    else{
                        vlanIdField.setDocument(vlanIdNumDocument);
                        vlanIdField.setEnabled(true);

                        vlanNameField.setEnabled(true);
                    }
                }
            });


            passThruPanel.addComponents(passthruCheckbox, new JLabel(""));
	        add(passThruPanel, BorderLayout.SOUTH);
		}
	}

	public boolean isCreatingPassthru(){
	    // Returns false when the checkbox was never built, avoiding the null checkbox.
	    if (!isReadyForPassthru) {
	        return false;
	    }

        return passthruCheckbox.isSelected();
	}

	/**
	 * "Empty" means the text does not parse as an int. Blank text counts, and so do text like
	 * "12a" or "99999999999", which is beyond int range.
	 */
	public boolean isVlanIdEmpty() {
		try {
			Integer.parseInt(vlanIdField.getText());
			return false;
		} catch (NumberFormatException ex) {
			return true;
		}
	}

	/**
	 * Precondition: the ID text parses as an int, otherwise NumberFormatException is thrown. The
	 * name is trimmed, so " sales " becomes "sales".
	 */
	public VlanDO getNewVlan() {
		return new VlanDO(Integer.parseInt(vlanIdField.getText()),
				vlanNameField.getText().trim());
	}

	public boolean isVlanIdChanged() {
		// Requires the VLAN passed at construction to be non-null and the ID text to parse.
		if (vlan.getVlanId() == Integer.parseInt(vlanIdField.getText())) {
			return false;
		} else {
			return true;
		}
	}

	public void setVlanIdFieldNonEditable() {
		vlanIdField.setEditable(false);
	}

	/**
	 * The match is case-insensitive, so "passthru" or "Port Vlan" also shows the reserved-name
	 * error and returns false.
	 */
	public boolean checkVlanNameValid(String name) {
		if (name.equalsIgnoreCase("PASSTHRU")
				|| (name.equalsIgnoreCase("PORT VLAN"))) {
			JOptionPane.showMessageDialog(this, ResourceManager
					.getString("text.message.VlanNameReserved"), HBAGuiUtil
					.getTitleMessage(), JOptionPane.ERROR_MESSAGE);

			return false;
		} else {
			return true;
		}
	}
}
