/*
 * Opens the add-VLAN dialog for a VLAN configuration panel, unless the panel reports that its VLAN
 * limit is reached, in which case an error box is shown instead. The panel and the from-port flag
 * set at construction are passed unchanged to the dialog, together with the panel's identifier
 * string.
 */
package com.obroren.hba.gui.vlan.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.vlan.AddVlanDialog;
import com.obroren.hba.gui.vlan.VlanConfigurationPanel;
import com.obroren.hba.util.ResourceManager;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

public class AddVlanAction extends AbstractAction {
      private VlanConfigurationPanel panel = null ;
      private boolean isFromPort = false;

      public AddVlanAction(String name, VlanConfigurationPanel panel, boolean isFromPort) {
            super(name);
            putValue(Action.NAME, name);
            this.panel = panel;
            this.isFromPort = isFromPort;
      }

      public void actionPerformed(ActionEvent ev) {
        
    	  // Checked before any dialog is built, so at the limit the user never sees the add form.
    	  if(panel.isReachMaxVlans()){
    		  JOptionPane.showConfirmDialog(panel, ResourceManager.
    				  				getString("text.message.VlanReachMax"),
                    				  HBAGuiUtil.getTitleMessage(),  JOptionPane.DEFAULT_OPTION, 
                    				  JOptionPane.ERROR_MESSAGE);
    				return;
    	  }
        AddVlanDialog dialog = new AddVlanDialog(
                  HBAApplication.getMainFrame(), "Add VLAN", panel,  panel.getIdentifierStr(), this.isFromPort);
      GuiUtility.centerOnScreen(dialog);
      
      dialog.setVisible(true);
        
      }
}
