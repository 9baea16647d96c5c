/*
 * Opens a persistent-binding configuration dialog for the node selected in the navigator tree.
 * actionPerformed reads the selection from GuiInfoCache and picks a dialog by node type: port,
 * host, HBA, FCoE or NPIV. FCoE and NPIV selections are resolved up the tree to their owning port
 * node, so they reuse the port-level dialog, and the NPIV case also passes the NPIV value object.
 * If the node type matches none of the cases or its value object is null, no dialog is built and
 * nothing is shown.
 */
package com.obroren.hba.gui.action;

import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.fc.FcTreeNode;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.hbaadapter.HbaTreeNode;
import com.obroren.hba.gui.host.HostTreeNode;
import com.obroren.hba.gui.npiv.NpivTreeNode;
import com.obroren.hba.gui.persistentbinding.ConfigureHbaBindingDialog;
import com.obroren.hba.gui.persistentbinding.ConfigureHostBindingDialog;
import com.obroren.hba.gui.persistentbinding.ConfigurePortPersistentBindingDialog;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.event.ActionEvent;

import javax.swing.JDialog;
import javax.swing.tree.TreeNode;

public class PersistentBindingAction extends HBAMgmtAction {
	
	private static final long serialVersionUID = 1L;
	
	/**
	 * Constructor which sets the text component for this action.
	 */
	public PersistentBindingAction() {	
		
		super("Persistent Binding...");
		
	}
	
	/**
	 * The action starts disabled, and other code must enable it before any button or menu item
	 * bound to it can trigger it.
	 */
	@Override
	protected void init() {
	
		this.setEnabled(false);
	
	}
	
	/**
	 * Launches the Configure binding dialog
	 * @see javax.swing.AbstractAction#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent arg0) {
		
		// The type of the selected node decides which dialog opens; dialog stays null when no
		// branch below assigns it.
		INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
		JDialog dialog =  null;

			

		if (navigatorNode instanceof PortTreeNode) {
           
           PortVO portvo = ((PortTreeNode)navigatorNode).getSelectedPortObject();
		   
           if(portvo != null)
        	   dialog = new ConfigurePortPersistentBindingDialog(HBAApplication.getMainFrame(), "Persistent Binding", portvo);
           

		} else if (navigatorNode instanceof HostTreeNode) {
	        HostVO hostvo = ((HostTreeNode)navigatorNode).getHost();
	           
	           if(hostvo != null)
	        	   dialog = new ConfigureHostBindingDialog(HBAApplication.getMainFrame(), "Persistent Binding", hostvo);
	           
		} else if (navigatorNode instanceof HbaTreeNode) {
	       
	           HbaVO hbavo = ((HbaTreeNode)navigatorNode).getSelectedHba();
			   
	           if(hbavo != null) {
	        	   dialog = new ConfigureHbaBindingDialog(HBAApplication.getMainFrame(), "Persistent Binding", hbavo);
	           }
	           
		} else if (navigatorNode instanceof FcoeTreeNode) {
           
           //FCoE Persistent Binding opens port persistent binding.
           PortTreeNode portTreeNode = (PortTreeNode)((FcoeTreeNode)navigatorNode).getParent();     
           // An FCoE node's parent must be a PortTreeNode, or the cast above throws
           // ClassCastException. The port dialog is then opened for that parent port.
           PortVO portvo = portTreeNode.getSelectedPortObject();
		   
           if(portvo != null)
        	   dialog = new ConfigurePortPersistentBindingDialog(HBAApplication.getMainFrame(), "Persistent Binding", portvo);           

		}
		else if (navigatorNode instanceof NpivTreeNode) {
	         
			NpivTreeNode treeNode = (NpivTreeNode) navigatorNode;
         
			NpivVO npivVO = treeNode.getNpiv();
         
			PortVO portvo = null;
			// For an NPIV node, the owning port is one level up when the parent is a port node, or
			// two levels up through an FCoE or FC node. Any other parent leaves portvo null, so no
			// dialog opens.
			TreeNode parent = treeNode.getParent();
			
			if(parent instanceof PortTreeNode)
				portvo =((PortTreeNode)parent).getSelectedPortObject();
			else if(parent instanceof FcoeTreeNode){
				PortTreeNode portTreeNode = (PortTreeNode)((FcoeTreeNode)parent).getParent();
				portvo = portTreeNode.getSelectedPortObject();
			}else if(parent instanceof FcTreeNode){
				PortTreeNode portTreeNode = (PortTreeNode)((FcTreeNode)parent).getParent();
				portvo = portTreeNode.getSelectedPortObject();
			}
               
			// Only this port dialog call gets the NPIV value object, and it is passed as returned
			// by getNpiv even if that is null.
			if(portvo != null)
				dialog = new ConfigurePortPersistentBindingDialog(HBAApplication.getMainFrame(), "Persistent Binding", portvo, npivVO);              
			     

		 }
		 // One show call covers every branch, so any new node type only needs to assign dialog.
		 if(dialog !=null)
			dialog.setVisible(true);
			   
	}	

}
