/*
 * Opens a non-modal Firmware Statistics dialog for the port chosen in the selected port node. The
 * action starts disabled, so other code has to enable it before a menu can fire it.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.statistics.StatisticsDialog;
import com.obroren.hba.valueobj.PortVO;

import java.awt.event.ActionEvent;

public class FirmwareStatisticsAction extends HBAMgmtAction {

	private static final long serialVersionUID = 1L;

	public FirmwareStatisticsAction() {
		super("Firmware Statistics...");

	}

	/**
	 * The base constructor calls this hook, so it runs before this class's constructor body; the
	 * action starts disabled.
	 */
	protected void init() {
		this.setEnabled(false);
	}

	public void actionPerformed(ActionEvent e) {
		INavigatorNode navigatorNode = GuiInfoCache.getInstance()
				.getNavigator().getSelectedNode();
		if (navigatorNode instanceof PortTreeNode) {
			PortVO portvo = ((PortTreeNode) navigatorNode).getSelectedPortObject();
			// A port node with no selected port yields null, and in that case no dialog is opened.
			if (portvo != null) {
				StatisticsDialog dialog = StatisticsDialog.CreateStatisticsDialog(portvo, "Firmware Statistics");
				GuiUtility.centerOnScreen(dialog);
				dialog.setModal(false);
				dialog.setVisible(true);
				dialog.toFront();
			}
		}
	}
}
