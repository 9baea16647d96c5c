/*
 * Puts a "VLANs" title above a VlanConfigurationPanel built for a team and exposes that inner
 * panel. The no-argument constructor leaves team null, which gives an inner panel with an empty
 * VLAN list and no statistics button.
 */
package com.obroren.hba.gui.vlan;

import com.obroren.common.ui.panel.BPanel;
import com.obroren.efcm.gui.container.DualFieldsPanel;
import com.obroren.efcm.gui.layout.FieldLayout;
import com.obroren.hba.valueobj.TeamVO;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

/**
 * <code>VlanConfigurationPanelForTeam</code>
 * shows the VLAN configuration of a team under a title
 */

public class VlanConfigurationPanelForTeam extends BPanel{
	
	private VlanConfigurationPanel vlanConfigPanel;
	private TeamVO team = null;

	public VlanConfigurationPanelForTeam(TeamVO team) {
		this.team = team;
		initGui();
	}
	public VlanConfigurationPanelForTeam() {
		initGui();
	}

	public void initGui(){
		setLayout(new BorderLayout());

		// Construct the Panel for title of configured Vlans
		DualFieldsPanel titlePanel1 = new DualFieldsPanel();
		titlePanel1.setBorder(new EmptyBorder(15, 10, 0, 10));
		titlePanel1.setLayout(new	FieldLayout(10, 5));
		titlePanel1.addComponents(new JLabel("VLANs"), new JLabel("")); //$NON-NLS-1$ //$NON-NLS-2$
		add(titlePanel1, BorderLayout.NORTH );

		// team has to be assigned before initGui runs, because the inner panel reads it here.
		vlanConfigPanel = new VlanConfigurationPanel(team);
		vlanConfigPanel.setBorder( new EmptyBorder(0, 0, 0, 10) );
		add(vlanConfigPanel, BorderLayout.CENTER);
	}

	public VlanConfigurationPanel getVlanConfigPanel() {
		return vlanConfigPanel;
	}	
}
