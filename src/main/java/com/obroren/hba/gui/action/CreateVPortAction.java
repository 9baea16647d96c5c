/*
 * Opens the virtual port creation dialog for a physical port, worked out from the navigator
 * selection. A port node gives its own port. An FCoE or FC function node gives the port of its
 * parent in the tree. Any other selection passes null to the dialog.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.fc.FcTreeNode;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.npiv.VPortCreationDialog;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.valueobj.PortVO;

import java.awt.event.ActionEvent;

import javax.swing.tree.TreeNode;

/**+
 * CreateVPortAction creates a virtual port
 *
 */
public class CreateVPortAction extends HBAMgmtAction {
    /**
     * long serialVersionUID
     */
    private static final long serialVersionUID = 1L; 

    /**
     * Constructor for CreateVPortAction 
     */
    public CreateVPortAction() {
        super("Create...");
    }
    
    /**
     * + 
     * Method actionPerformed.
     * @param e ActionEvent
     */
    public void actionPerformed(ActionEvent e) { 
    	INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
    	PortVO portVO = null;
    	// A direct port selection is used as is.
    	if (navigatorNode instanceof PortTreeNode) {
  		  portVO = ((PortTreeNode)navigatorNode).getSelectedPortObject();
  	     } else if (navigatorNode instanceof FcoeTreeNode)
          {
          	// An FCoE node's parent is cast to PortTreeNode, so this branch expects the function
          	// node to sit directly under a port node; a parent of any other type raises
          	// ClassCastException.
          	portVO = ((PortTreeNode) ((TreeNode)navigatorNode).getParent()).getSelectedPortObject();
          }
        else if (navigatorNode instanceof FcTreeNode)
        {
        	// The same parent lookup as the FCoE branch, applied to an FC function node.
        	portVO = ((PortTreeNode) ((TreeNode)navigatorNode).getParent()).getSelectedPortObject();
        }   	
    	// portVO is null here when the selection was none of the three node types.
    	VPortCreationDialog dialog = new VPortCreationDialog(HBAApplication.getMainFrame(), "Virtual Port Creation", portVO);
    	GuiUtility.centerOnScreen(dialog);
		dialog.setVisible(true);
    }
}
