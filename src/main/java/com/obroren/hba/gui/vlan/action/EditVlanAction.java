/*
 * Opens the edit-VLAN dialog for the row selected in a VLAN configuration panel. The action
 * refuses with an error box when nothing is selected or when the selection has VLAN id 0.
 * Otherwise it hands the dialog the panel, its identifier string and the from-port flag.
 */
package com.obroren.hba.gui.vlan.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.hba.dataobj.VlanDO;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.vlan.EditVlanDialog;
import com.obroren.hba.gui.vlan.VlanConfigurationPanel;
import com.obroren.hba.util.ResourceManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

public class EditVlanAction extends AbstractAction {
      private VlanConfigurationPanel panel = null ;
      private boolean isFromPort = false;

      public EditVlanAction(String name, VlanConfigurationPanel panel, boolean isFromPort) {
            super(name);
            putValue(Action.NAME, name);
            this.panel = panel;
            this.isFromPort = isFromPort;
      }

      public void actionPerformed(ActionEvent ev) {
        	VlanDO selectedVlanDO = panel.getSelectedVlan();
			// With no selection there is nothing to edit, so the action stops after the message.
			if (selectedVlanDO == null) {
				JOptionPane.showConfirmDialog(panel, ResourceManager
						.getString("text.message.VlanSelection"),
						HBAGuiUtil.getTitleMessage(),
						JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
				return;
			}
			// VLAN id 0 is the passthrough entry and cannot be edited
			if (selectedVlanDO.getVlanId() == 0) {
				JOptionPane.showConfirmDialog(panel, ResourceManager
						.getString("text.message.VlanPassthruNonEditable"),
						HBAGuiUtil.getTitleMessage(),
						JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
				return;
			}
			// The dialog is given the panel rather than the VlanDO, so the chosen entry is set on
			// the panel again before the dialog is created.
			panel.setSelectedVlan(selectedVlanDO);
			
			EditVlanDialog dialog = new EditVlanDialog(HBAApplication
			.getMainFrame(), "Edit VLAN", panel, panel
			.getIdentifierStr(), this.isFromPort);
			GuiUtility.centerOnScreen(dialog);
			dialog.setVisible(true);
		}

      
}
