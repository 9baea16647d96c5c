package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.device.DeviceTreeNode;
import com.obroren.hba.gui.statistics.StatisticsDialog;

import java.awt.event.ActionEvent;

/**
 * This action retrieves the statistics associated with a 
 * specific target.
 *
 */
public class TargetStatisticsAction extends HBAMgmtAction {

	/**
	 * Serialization version marker for this action.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor.
	 */
	public TargetStatisticsAction() {
		// The menu label for this action.
		super("Target Statistics...");
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent event) {

		// Get the selected node in the navigator tree
        INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
        
        // Ensure the selected node is of this context
		if (navigatorNode instanceof DeviceTreeNode) {
			
			// Prepare the target statistics dialog
			StatisticsDialog _dialog = StatisticsDialog.CreateStatisticsDialog((DeviceTreeNode)navigatorNode, "Target Statistics");
	        // The dialog is centered, made non-modal and brought to the front, so the user can
	        // keep working in the main window while it is open.
	        GuiUtility.centerOnScreen(_dialog);
	        _dialog.setModal(false);
	        _dialog.setVisible(true);
	        _dialog.toFront();
		}
	}
}
