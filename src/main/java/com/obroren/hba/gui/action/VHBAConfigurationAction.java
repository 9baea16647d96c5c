/*
 * Opens the vHBA configuration dialog for a selected FC or FCoE node, after refreshing that node's
 * value object and pushing the refreshed data back into the tree node. Both branches follow the
 * same order of refresh, update and show, differing only in the value object type and the refresh
 * helper. If any step throws, the dialog is not shown and only an INFO entry is written to the
 * application log.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.fc.FcTreeNode;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.port.VHBAConfigDialog;
import com.obroren.hba.valueobj.FcVO;
import com.obroren.hba.valueobj.FcoeVO;

import java.awt.event.ActionEvent;

public class VHBAConfigurationAction extends HBAMgmtAction {

	private static final long serialVersionUID = 1L;

	public VHBAConfigurationAction() {
		super("vHBA Configuration...");
	}

	@Override
    public void actionPerformed(ActionEvent e) {
       
		// Get the selected node in the navigator tree
        INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
        
        // Only one of fcoeVo and fcVo is assigned, depending on the node type; both stay null when
        // another kind of node is selected.
        FcoeVO fcoeVo = null;
        FcVO fcVo = null;
        
        // Ensure the selected node is of this context
    	if (navigatorNode instanceof FcTreeNode) {
    		fcVo = ((FcTreeNode) navigatorNode).getFcVO();
            // The refresh runs before the dialog is built, so the dialog receives the updated
            // object, and the tree node is updated with that same object first.
            try {
    		  //refresh the fcVO.
    		  HBAGuiUtil.refreshFcData(fcVo);
    		  
    		  ((FcTreeNode) navigatorNode).update(fcVo);
    		
    		  // Prepare the vHBA configuration dialog
    	      VHBAConfigDialog dialog = new VHBAConfigDialog(HBAApplication.getMainFrame(), "vHBA Configuration", fcVo);
    	      GuiUtility.centerOnScreen(dialog);
    	      dialog.setVisible(true);
            } catch (Exception ex) {
            	ApplicationLog.log(LogSeverity.INFO, 
            					   "Unable to refresh vhba port data for vhba configuration. The data may be stale.");
            }
    	} else if (navigatorNode instanceof FcoeTreeNode) {
            fcoeVo = ((FcoeTreeNode) navigatorNode).getFcoePort();
            try {
      		  //refresh the fcoeVO.
      		  HBAGuiUtil.refreshFcoeData(fcoeVo);
      		  
      		  ((FcoeTreeNode) navigatorNode).update(fcoeVo);
      		
      		  // Prepare the vHBA configuration dialog
      	      VHBAConfigDialog dialog = new VHBAConfigDialog(HBAApplication.getMainFrame(), "vHBA Configuration", fcoeVo);
      	      GuiUtility.centerOnScreen(dialog);
      	      dialog.setVisible(true);
            } catch (Exception ex) {
            	ApplicationLog.log(LogSeverity.INFO, 
            					   "Unable to refresh vhba port data for vhba configuration. The data may be stale.");
            }
    	}
    }
}
