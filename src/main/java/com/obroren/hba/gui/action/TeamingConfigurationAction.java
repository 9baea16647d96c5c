package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.host.HostTreeNode;
import com.obroren.hba.gui.teaming.TeamingConfigurationDialog;
import com.obroren.hba.valueobj.HostVO;

import java.awt.event.ActionEvent;

/**
 * A class which configures the teaming for a host
 */
public class TeamingConfigurationAction extends HBAMgmtAction {

	/**
	 * Serialization version marker for this action.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Builds a new teaming configuration action with the correct default label
	 */
	public TeamingConfigurationAction() {
		super("Teaming...");
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		// Get the current navigator item
        INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
        
        HostVO hostVO = null;
        
        // Ensure the item is a host tree node
		if (navigatorNode instanceof HostTreeNode) {
			
			// Grab the host
			hostVO 
				= ((HostTreeNode) navigatorNode).getHost();

            // Load additional details for the host
			GuiInfoCache cache = GuiInfoCache.getInstance();
	        DiscoveryFacade facade = cache.getDiscoveryFacade();
	        // Fetches the team list from the discovery facade and stores it in the host object
	        // before the dialog reads it. The call takes no host argument. If the node returns a
	        // null host, this line throws NullPointerException.
	        hostVO.setTeamList(facade.getAllTeamsOnHost());
	        
            // Show the teaming configuration dialog
			TeamingConfigurationDialog teamConfigDialog = new TeamingConfigurationDialog(HBAApplication.getMainFrame(), "Teaming Configuration", hostVO);
			GuiUtility.centerOnScreen(teamConfigDialog);
			// Shows the teaming configuration dialog with the host, which now carries the
			// refreshed team list.
			teamConfigDialog.setVisible(true);
		}
	}
}
