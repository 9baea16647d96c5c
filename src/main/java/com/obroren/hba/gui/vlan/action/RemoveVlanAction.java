/*
 * Removes either every VLAN or the VLANs multi-selected in a VLAN configuration panel, depending
 * on the flag fixed at construction. In the per-selection case it first checks that a row is
 * selected. An OK/Cancel warning then decides whether the panel's remove methods are called.
 */
package com.obroren.hba.gui.vlan.action;

import com.obroren.hba.dataobj.VlanDO;
import com.obroren.hba.gui.vlan.VlanConfigurationPanel;
import com.obroren.hba.util.ResourceManager;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.JOptionPane;

public class RemoveVlanAction extends AbstractAction {
      private VlanConfigurationPanel panel = null;
      private boolean isRemoveAll;

      public RemoveVlanAction(String name, VlanConfigurationPanel panel, boolean isRemoveAll) {
            super(name);
            putValue(Action.NAME, name);
            this.panel = panel;
            this.isRemoveAll = isRemoveAll;
      
      }

      public void actionPerformed(ActionEvent ev) {
            performVlanRemoval();
      }
      
      /**
       * Public, and carries all the logic of actionPerformed, so calling it directly gives the
       * same prompts and removals.
       */
      public void performVlanRemoval(){
    	  	if (!isRemoveAll && panel.getSelectedVlan() == null) {
    			JOptionPane.showConfirmDialog(panel, ResourceManager
    					.getString("text.message.VlanSelection"), "HCM Message",
    					JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
    			return;
    		}
    		
    		String warningMsg = "";

    		if (isRemoveAll) {
    			warningMsg = ResourceManager.getString(
    					"text.message.VlanRemove", "All VLANs ");
    		} else {
    			warningMsg = ResourceManager.getString(
    					"text.message.VlanRemove", "The vlan(s) ");
    		}

    		Object[] options = {"OK","Cancel"};
    		int option = JOptionPane.showOptionDialog(panel,warningMsg , "HCM Message",
    		    JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
    		    null, options, options[1]);

    		// Option index 1 is Cancel and CLOSED_OPTION means the box was dismissed, so only
    		// index 0, OK, goes on to remove; Cancel is also the default button.
    		if (option != 1 && option != JOptionPane.CLOSED_OPTION) {
    			if (isRemoveAll) {
    				// call method to remove all vlans
    				panel.removeAllVlans();
    			} else {
    				//get multi selected vlans !!!
    				ArrayList<VlanDO> vlans = panel.getMultiSelectedVlans();
    				// Removal goes one VLAN at a time through the panel.
    				for(VlanDO vlan : vlans){
    					panel.removeVlan(vlan);
    				}
    			}
    		}
      }
}
