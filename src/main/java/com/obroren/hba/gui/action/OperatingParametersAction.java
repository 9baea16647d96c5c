/*
 * Opens the basic configuration dialog that matches the selected navigator node: port, host or
 * adapter. Each type check is a separate if rather than an else-if chain, and a null value object
 * opens nothing. The action is disabled when init runs.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.hbaadapter.ConfigureHbaDialog;
import com.obroren.hba.gui.hbaadapter.HbaTreeNode;
import com.obroren.hba.gui.host.HostConfigureParametersDialog;
import com.obroren.hba.gui.host.HostTreeNode;
import com.obroren.hba.gui.port.ConfigurePortParamsDialog;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.event.ActionEvent;

import javax.swing.JDialog;

/**
 * This class is the action listener for the Operating Parameters sub menu
 * option.
 */
public class OperatingParametersAction extends HBAMgmtAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor for OperatingParametersAction.Registers the menu label.
	 */
	public OperatingParametersAction() {
		super("Basic Port Configuration...");
	}

	/**
	 * When action is selected opens up configure operating parameters dialog
	 * for updating port parameters.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {
		INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();

		if (navigatorNode instanceof PortTreeNode) {
			final PortVO portvo = ((PortTreeNode) navigatorNode).getSelectedPortObject();
			JDialog dialog;
			// A null port from the selection skips the dialog without telling the user.
			if (portvo != null) {
				dialog = new ConfigurePortParamsDialog(HBAApplication.getMainFrame(), "Basic Port Configuration",
						portvo);
				GuiUtility.centerOnScreen(dialog);
				dialog.setVisible(true);
			}
		}
		if (navigatorNode instanceof HostTreeNode) {
			HostVO hostvo = ((HostTreeNode) navigatorNode).getHost();
			JDialog dialog;
			if (hostvo != null) {
				// The host dialog uses the same title as the port and adapter dialogs.
				dialog = new HostConfigureParametersDialog(HBAApplication.getMainFrame(), "Basic Port Configuration",
						hostvo);
				GuiUtility.centerOnScreen(dialog);
				dialog.setVisible(true);
			}
		}
		if (navigatorNode instanceof HbaTreeNode) {

			HbaVO hbavo = ((HbaTreeNode) navigatorNode).getSelectedHba();
			JDialog dialog;
			if (hbavo != null) {
				dialog = new ConfigureHbaDialog(HBAApplication.getMainFrame(), "Basic Port Configuration", hbavo);
				GuiUtility.centerOnScreen(dialog);
				dialog.setVisible(true);
			}
		}
	}

	/**
	 * Overrides HBAMgmtAction.java OperatingParametersAction is disabled as
	 * default
	 */
	@Override
	protected void init() {
		// Disables the action instead of running the base class init; it stays unusable until
		// setEnabled(true) is called on it.
		setEnabled(false);
	}

}
