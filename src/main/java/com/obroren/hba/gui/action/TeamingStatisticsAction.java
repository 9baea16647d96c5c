/*
 * Opens a non-modal teaming statistics dialog, either for the team selected in a teaming
 * configuration panel or, when no panel was given, for the host selected in the navigator. In
 * panel mode the tree selection is ignored. Without a panel, a host with no teams gets an error
 * box and an INFO log entry. If neither path produces a dialog, nothing is shown.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.host.HostTreeNode;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.statistics.StatisticsDialog;
import com.obroren.hba.gui.teaming.TeamingConfigurationPanel;
import com.obroren.hba.valueobj.HostVO;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

public class TeamingStatisticsAction extends HBAMgmtAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Set only by the one-argument constructor; when non-null it switches actionPerformed to panel
	 * mode.
	 */
	private TeamingConfigurationPanel panel = null; 
	/**
	 * Constructor.
	 */
    public TeamingStatisticsAction() {
    	super("Teaming Statistics...");
    }
    
    public TeamingStatisticsAction(TeamingConfigurationPanel panel) {
    	super("Teaming Statistics...");
    	this.panel = panel;
    }

    public void actionPerformed(ActionEvent event) {

    	INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
    	StatisticsDialog _dialog = null; 
    	
    	if(panel != null) {
    		// The list index is used directly as a position in getTeamArray(), so the list and the
    		// array must share the same order. For example, selecting the third row gives index 2
    		// and opens statistics for getTeamArray().get(2).
    		int selected = panel.getTeamList().getSelectedIndex();
    	    if (selected == -1) {
    		//No row is selected. Present an error message.
    		JOptionPane.showConfirmDialog(panel, "Please select a team.",
    			    HBAGuiUtil.getTitleMessage(), JOptionPane.DEFAULT_OPTION,
    			    JOptionPane.ERROR_MESSAGE);
    		return;
    	    }
        	_dialog = StatisticsDialog.CreateStatisticsDialog(panel.getTeamArray().get(selected)
        			, "Teaming Statistics");
    	} else if (navigatorNode instanceof HostTreeNode) {
			HostVO hostvo = ((HostTreeNode) navigatorNode).getHost();
			    //Incase no teaming is configured on this host in the environment.
			    if ((hostvo.getTeamList() == null) || (hostvo.getTeamList().length < 1)) {
				JOptionPane
					.showMessageDialog(HBAApplication
						.getMainFrame(),
						"Cannot get Teaming statistics for this host. \nNo Teaming configured.",
						HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
				ApplicationLog
					.log(
						LogSeverity.INFO,
						"Cannot get Teaming statistics for this host. No Teaming configured.");
				return;
			    }
			    _dialog = StatisticsDialog.CreateStatisticsDialog(hostvo, "Teaming Statistics");
		}
		if (_dialog != null) {

		    GuiUtility.centerOnScreen(_dialog);
		    // Non-modal, so setVisible returns at once and toFront can raise the dialog while the
		    // main window stays usable.
		    _dialog.setModal(false);
		    _dialog.setVisible(true);
		    _dialog.toFront();
		}

	}
}
