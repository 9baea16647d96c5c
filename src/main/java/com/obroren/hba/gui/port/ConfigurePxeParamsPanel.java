/*
 * Panel for a port's PXE boot settings: an enable checkbox and a VLAN ID field laid out in one
 * row. setPxeDO loads a PxeDO into the controls. createModifiedPxeDO later compares the controls
 * with a given PxeDO and writes any differences into it. A change is also recorded in the caller's
 * list of modified parameter names. An empty VLAN field is reported to the user and aborts with
 * WrongPortParametersException.
 */
package com.obroren.hba.gui.port;

import com.obroren.common.ui.components.BCheckBox;
import com.obroren.common.ui.components.BLabel;
import com.obroren.common.ui.components.BTextField;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.efcm.util.StringUtil;
import com.obroren.hba.dataobj.PxeDO;
import com.obroren.hba.exception.WrongPortParametersException;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.common.HBAMgmtPanel;
import com.obroren.hba.util.NonNegativeNumberDocument;
import com.obroren.hba.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ConfigurePxeParamsPanel extends HBAMgmtPanel {

	private static final Log LOG = LogFactory.getLog(ConfigurePxeParamsPanel.class);

	private BCheckBox pxeBootChkBox;
	private JLabel pxeBootLbl;

	private JLabel vlanIDLbl;
	private BTextField vlanIDTF;
	
	/**
	 * Only read to fill the controls; edits are written to the object passed to
	 * createModifiedPxeDO, not to this one.
	 */
	private PxeDO pxeDO;

	/**
	 * Constructs a panel holding the PXE boot parameters: PXE boot enable and VLAN ID.
	 */
	public ConfigurePxeParamsPanel() {
		super();
		initGui();
	}
	
	private void initGui()  {

		this.setLayout(new BorderLayout());
		
		BPanel mainPanel = new BPanel();
		
		mainPanel.setLayout(new GridBagLayout());

		vlanIDLbl = new BLabel();
		pxeBootLbl = new BLabel();
		
		pxeBootChkBox = new BCheckBox();
		vlanIDTF = new BTextField();
		
		
		// All controls share row 0; gridx runs 0 to 4 for label, checkbox, label, field and
		// filler.
		GridBagConstraints gridBagConstraints;
		
		pxeBootLbl.setText("PXE Boot enable");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(15, 10, 5, 5);
		mainPanel.add(pxeBootLbl, gridBagConstraints);
		
		pxeBootChkBox.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
		pxeBootChkBox.setMargin(new Insets(0, 0, 0, 0));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(15, 10, 5, 5);
		mainPanel.add(pxeBootChkBox, gridBagConstraints);
		
		
		vlanIDLbl.setText("VLAN ID");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 2;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		gridBagConstraints.insets = new Insets(15, 15, 5, 5);
		mainPanel.add(vlanIDLbl, gridBagConstraints);


		// Field accepts non-negative numbers from 0 to 4094 and at most 4 characters, matching the
		// VLAN ID range.
		NonNegativeNumberDocument vlanIdDocument = new NonNegativeNumberDocument(vlanIDTF, 0, 4094);
		vlanIdDocument.setLimit(4);
		vlanIDTF.setDocument(vlanIdDocument);
		vlanIDTF.setHelpText(ResourceManager.getString("text.message.pxeVlanIdHelpMsg"));
		vlanIDTF.setToolTipText(ResourceManager.getString("text.message.pxeVlanIdHelpToolTip"));
		vlanIDTF.setColumns(10);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 3;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(15,5,5,5);
		mainPanel.add(vlanIDTF, gridBagConstraints);
		
		// Filler cell with horizontal weight takes extra width, keeping the controls packed to the
		// left.
		JLabel dummyLabel = new JLabel();
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 4;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.fill = GridBagConstraints.BOTH;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.weightx = 0.2;
		gridBagConstraints.insets = new Insets(5, 2, 5, 5);
		mainPanel.add(dummyLabel, gridBagConstraints);
		
		// Placed at NORTH so the row keeps its preferred height instead of stretching vertically.
		add(mainPanel, BorderLayout.NORTH);
	}
	
	/**
	 * Updates newPxeDO in place and returns it only when the checkbox or VLAN ID differs from it.
	 * In that case "pxeData" is appended to modifiedParamList. When nothing differs it returns
	 * null and leaves the list untouched.
	 */
	public PxeDO createModifiedPxeDO(PxeDO newPxeDO, 
			List<String> modifiedParamList) throws WrongPortParametersException {
		
		PxeDO modifiedPxeDO = null;
		boolean modified = false;
		
		/** 
		 * Update pxeDO
		 */
		boolean guiPxeEnabled = this.pxeBootChkBox.isSelected();
		if (guiPxeEnabled != newPxeDO.isPxeBootEnabled()) {
			newPxeDO.setPxeBootEnabled(guiPxeEnabled);
			modified = true;
		}

		/**
		 * VlanId, in the range of 0 to 4094.
		 */
		String vlanIDStr = this.vlanIDTF.getText();
		// Whitespace-only text counts as empty; an error dialog is shown before the exception so
		// the caller can simply abort.
		if (StringUtil.isStringEmpty(vlanIDStr.trim())) {
			String message = ResourceManager.getString("text.message.pxeVlanIDEmptyMsg");
			JOptionPane.showMessageDialog(ConfigurePxeParamsPanel.this, message, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			throw new WrongPortParametersException("Exception: VLAN ID is empty");
		}
		// Example: text "100" against a stored VLAN ID 0 sets the ID to 100 and marks the object
		// modified.
		int guiVlanID = Integer.parseInt(vlanIDStr);
		if (guiVlanID != newPxeDO.getVlanId()) {
			newPxeDO.setVlanId(guiVlanID);
			modified = true;
		}
		
		if (modified) {
			modifiedPxeDO = newPxeDO;
			modifiedParamList.add("pxeData");
		}
		
		return modifiedPxeDO;
		
	}
	
	public void setPxeDO(PxeDO pxeDO) {
		this.pxeDO = pxeDO;
		updateGui();
	}
	
	private void updateGui() {
		// A null PxeDO leaves the controls as they were.
		if (this.pxeDO != null) {
			this.pxeBootChkBox.setSelected(pxeDO.isPxeBootEnabled());
			try {
				// Any exception while setting the text is logged with the offending VLAN ID rather
				// than passed to the caller.
				this.vlanIDTF.setText(Integer.toString(pxeDO.getVlanId()));
			} catch (Exception e) {
				LOG.warn("Failed to set the VLAN ID: Incorrect VLAN ID " + pxeDO.getVlanId(), e);
			}
		}
	}
	
}
