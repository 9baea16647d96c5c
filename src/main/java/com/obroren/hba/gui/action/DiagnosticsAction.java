/*
 * Opens the diagnostics dialog for the adapter or port selected in the navigator, using the cached
 * host request. For a port node, both the port and its parent adapter must be available. For an
 * adapter node, the dialog gets the adapter and no port.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.diagnostics.HbaDiagnosticsDialog;
import com.obroren.hba.gui.hbaadapter.HbaTreeNode;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.event.ActionEvent;

import javax.swing.JDialog;

public class DiagnosticsAction extends HBAMgmtAction {

	private static final long serialVersionUID = 1L;

	public DiagnosticsAction() {
		super("Diagnostics...");
	}

	@Override
	protected void init() {
		// The action starts disabled and can only be triggered once something calls
		// setEnabled(true) on it.
		setEnabled(false);
	}

	@Override
	public void actionPerformed(ActionEvent arg0) {
		INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
		
		/**Get host info*/
		HostRequest hostReq = GuiInfoCache.getInstance().getHostReq();
		
		if(navigatorNode instanceof PortTreeNode)
		{
			PortVO portvo = ((PortTreeNode)navigatorNode).getSelectedPortObject();
			// The parent of a port node is cast to HbaTreeNode to get the adapter that the port
			// belongs to.
			HbaTreeNode parent = (HbaTreeNode)((PortTreeNode)navigatorNode).getParent();
			HbaVO parentHba = parent.getSelectedHba();
			
			// If either object is missing, no dialog is shown and the action does nothing.
			if(portvo != null && parentHba != null)
			{

					JDialog dialog = HbaDiagnosticsDialog.CreateDiagnosticsDialog(hostReq, HBAApplication.getMainFrame(),
							"Diagnostics", parentHba, portvo);
				    GuiUtility.centerOnScreen(dialog);
					dialog.setVisible(true);
			
			}
		}
		else if(navigatorNode instanceof HbaTreeNode)
		{
			HbaVO hbavo = ((HbaTreeNode)navigatorNode).getSelectedHba();
			if(hbavo != null)
			{
					// A null port tells the dialog to work at adapter level.
					JDialog dialog = HbaDiagnosticsDialog.CreateDiagnosticsDialog(hostReq, HBAApplication.getMainFrame(),
							"Diagnostics", hbavo, null);
					GuiUtility.centerOnScreen(dialog);
					dialog.setVisible(true);
			}
		}
	}


}//class
