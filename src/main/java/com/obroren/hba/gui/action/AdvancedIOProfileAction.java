/*
 * Opens the Advanced IO Profile dialog for the port of a selected port tree node.
 */
package com.obroren.hba.gui.action;

import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.lun.AdvancedIOProfileDialog;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.valueobj.PortVO;

import java.awt.event.ActionEvent;

import javax.swing.JDialog;

/**
 * Takes care of launching Advanced IO Profile Dialog
 * 
 */
public class AdvancedIOProfileAction extends HBAMgmtAction {

	private static final long serialVersionUID = 1L;
	public AdvancedIOProfileAction() {
		super("Advanced IO Profile...");
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
		// The dialog stays null unless a port node with a non-null port is selected, so any other
		// selection does nothing.
		JDialog dialog = null;
		if(navigatorNode instanceof PortTreeNode)
		{
			PortVO portvo = ((PortTreeNode)navigatorNode).getSelectedPortObject();
			if (portvo != null) {
            dialog = new AdvancedIOProfileDialog(HBAApplication.getMainFrame(), "Advanced IO Profile", portvo);
        }
		}

        if (dialog != null)
        	dialog.setVisible(true);
	}


}
