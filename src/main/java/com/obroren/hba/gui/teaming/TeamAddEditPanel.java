package com.obroren.hba.gui.teaming;

import com.obroren.common.ui.panel.BPanel;
import com.obroren.hba.dataobj.ModifiedTeamMemberDO;
import com.obroren.hba.dataobj.ModifiedVlanDO;
import com.obroren.hba.dataobj.TeamDO;
import com.obroren.hba.dataobj.TeamMemberDO;
import com.obroren.hba.dataobj.VlanDO;
import com.obroren.hba.gui.vlan.VlanConfigurationPanelForTeam;
import com.obroren.hba.valueobj.TeamVO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.util.ArrayList;

/**
 * It is a container for TeamPropertiesPanel, TeamMemberPanel, 
 * VlanConfigurationPanel. 
 */
public class TeamAddEditPanel extends BPanel {

	/**
	 * field for team-data object
	 */
	private TeamVO team;
	/**
	 * a reference to TeamPropertiesPanel
	 */
	private TeamPropertiesPanel teamPropPanel;
	
	/**
	 * a reference to TeamMemberPanel 
	 */
	private TeamMemberPanel teamMemberPanel;
	
	/**
	 * a reference to vlanPanel
	 */
	private VlanConfigurationPanelForTeam vlanPanel;
	
	/**
	 * an array of configured team parameters
	 */
	private ArrayList<String> paramsConfiguredArray = new ArrayList<String>();
	
	/**
	 * an array of newly added TeamMemberDO objects
	 */
	private ArrayList<TeamMemberDO> addedTeamMemsArray = new ArrayList<TeamMemberDO>();
		
	/**
	 * An array of removed TeamMemberDO objects
	 */
	private ArrayList<TeamMemberDO> removedTeamMemsArray = new ArrayList<TeamMemberDO>();
	
	/**
	 * An array of modified TeamMemberDO objects
	 */
	private ArrayList<ModifiedTeamMemberDO> modifiedTeamMemArray = new ArrayList<ModifiedTeamMemberDO>();
	
	/**
	 * TeamDO object
	 */
	private TeamDO modifiedTeamDo = null;
		
	/**
	 * Flag to denote whether this is an empty panel
	 */
	private boolean emptyPanelFlag = false;
	
	/**
	 * An list of TeamMemberDO object
	 */
	private ArrayList<TeamMemberDO> origTeamMemsArray = new ArrayList<TeamMemberDO>();
	
	
	/**
	 * Constructor
	 * 
	 * @param team -- team object
	 */
	public TeamAddEditPanel( TeamVO team) {
		this.team = team;
		// Members are deep-copied so later edits to the displayed members cannot alter the
		// baseline used to find changes.
		if ( team != null && team.getTeamData() != null){
			TeamMemberDO[] teamMemList = team.getTeamData().getTeamMembersList();
			ArrayList<TeamMemberDO> tmpArray = new ArrayList<TeamMemberDO>();
			
			if (teamMemList != null && teamMemList.length > 0){
				
				for (int i = 0; i < teamMemList.length; i++){
					tmpArray.add(teamMemList[i]);
				}
				
				
			}
			origTeamMemsArray = deepCopyTeamMemsArray (tmpArray);
			
			
		}
		setMinimumSize(new Dimension(550, 510));
		setPreferredSize(new Dimension(550, 510)); 
		this.emptyPanelFlag = false;
		initGui();
	}
	
	/**
	 * Constructor
	 */
	public TeamAddEditPanel() {
		// The empty-panel constructor builds no child panels, so any method that reads them will
		// throw on such an instance.
		setLayout(new BorderLayout());
		add(new BPanel(), BorderLayout.CENTER );
		this.emptyPanelFlag = true;
	}
	
	public void initGui() {		
		setLayout(new BorderLayout());
		
		teamMemberPanel = new TeamMemberPanel(team);
		teamPropPanel = new TeamPropertiesPanel(team,teamMemberPanel);
		vlanPanel = new VlanConfigurationPanelForTeam(team);
		
		add(teamPropPanel, BorderLayout.NORTH);
		add(teamMemberPanel,BorderLayout.CENTER );
		
		// The VLAN panel is shown only for an existing team that has an id, yet it is still built
		// and queried in isTeamModified.
		if (team !=null && team.getTeamData().getTeamId() != null){
			add(vlanPanel,BorderLayout.SOUTH );
		}
	}
	
	/**
	 * To check whether the name of the team is qualified 
	 * @return qualified -- true if the name of the team is qualified, false otherwise
	 */
	public boolean isTeamNameQualified(){
		return teamPropPanel.isTeamNameQualified();
	}
	
	/**
	 * To check whether the member of the team is qualified 
	 * @return qualified -- true if team member is qualified, false otherwise
	 */
	public boolean isTeamMemberQualified() {		
		return teamMemberPanel.isTeamMemberQualified();
	}

	
	/**
	 * Get the new team
	 * @return newTeamVo -- new team object
	 */
	public TeamVO getNewTeam(){
		  		
		TeamVO newTeamVo = new TeamVO();
		TeamDO teamDo = teamPropPanel.getNewTeamDO();
		
		teamDo.setTeamMembersList(teamMemberPanel.getSelectedTeamMembers());
		newTeamVo.setTeamData(teamDo);
		return newTeamVo;
	}
	
	/**
	 * To get the team displayed in panel
	 * @return team -- the displayed team
	 */
	public TeamVO getDisplayedTeam(){
		return this.team;
	}
	
	
	
	/**
	 * To check whether the team is modified
	 * @return true if team is modified, false otherwise 
	 */
	public boolean isTeamModified() {
		boolean modified = false;
		if (teamPropPanel.arePropertiesModifed() ||	teamMemberPanel.areMembersModifed() || 
				vlanPanel.getVlanConfigPanel().isChanged() || teamMemberPanel.getTeamMemberPickerPanel().isPrimaryPortChanged()){
			modified = true;
		}
		return modified; 
	}
	
	/**
	 * To consolidate data for team modification
	 */
	public void consolidateModifiedTeamData(){
			
		 // Rebuilt on each call; the member lists below are not cleared, so repeated calls keep
		 // adding to them.
		 this.paramsConfiguredArray = new ArrayList<String>();
		 modifiedTeamDo = teamPropPanel.getNewTeamDO();
		 
		 if (! (this.team.getTeamData().getTeamId().equals(modifiedTeamDo.getTeamId()))){
			 this.paramsConfiguredArray.add("teamId");
		 }
		 
		 // Transmit policy is compared only in 802.3ad mode.
		 if (modifiedTeamDo.getTeamMode().equalsIgnoreCase("802.3ad")){
			 
			 if (! this.team.getTeamData().getXmitPolicy().equals(modifiedTeamDo.getXmitPolicy())){
				 this.paramsConfiguredArray.add("xmitPolicy");
			 }
			 
			
		 } 
		
		 if (this.team.getTeamData().getDelayTime() != modifiedTeamDo.getDelayTime()){
			 this.paramsConfiguredArray.add("delayTime");
		 }
		 
		 ArrayList<TeamMemberDO> currentTeamMemberArray = teamMemberPanel.getSelectedTeamMembersArray();
			
		 // Starts as a copy of the originals; each member still present is removed, leaving only
		 // those dropped.
		 removedTeamMemsArray = deepCopyTeamMemsArray(this.origTeamMemsArray);
			//get the added members
		 for (TeamMemberDO newTeamMem: currentTeamMemberArray){
			 
			boolean actionFlag = false;
			
				for (TeamMemberDO oldTeamMem: this.origTeamMemsArray){
					
					// Members are matched by port MAC, case-insensitively.
					if (newTeamMem.getPortMacAddress().equalsIgnoreCase(oldTeamMem.getPortMacAddress())){
						actionFlag = true;
						// Primary flag changes are recorded only outside 802.3ad mode.
						if ( ! modifiedTeamDo.getTeamMode().equalsIgnoreCase("802.3ad")){
							if (newTeamMem.getIsPrimary() != oldTeamMem.getIsPrimary()){
								modifiedTeamMemArray.add( new ModifiedTeamMemberDO( oldTeamMem,  newTeamMem));
							}
						}
						
					}
					
					if (actionFlag){
						// Relies on TeamMemberDO equality to remove a copy; if equality is by
						// identity, nothing is removed from these copies.
						removedTeamMemsArray.remove(oldTeamMem);
						break;
					}
					
				}
				
				if (actionFlag == false){
					
					addedTeamMemsArray.add(newTeamMem);
				}
			 
		 }
		 
		 
	     
			
		 // VLAN changes are gathered by the VLAN panel itself and read back through the getters
		 // below.
		 this.vlanPanel.getVlanConfigPanel().consolidatVlanData();
		 
	}
	
	
	private ArrayList<TeamMemberDO> deepCopyTeamMemsArray (ArrayList<TeamMemberDO> teamMemsArray ){
		
		ArrayList<TeamMemberDO> copiedTeamMemsArray = new ArrayList<TeamMemberDO>();
		for (TeamMemberDO teamMem: teamMemsArray){
			copiedTeamMemsArray.add(new TeamMemberDO( teamMem.getHbaMAC(), teamMem.getPortMacAddress(), teamMem.getIsPrimary()));
		}
		return copiedTeamMemsArray;
	}
	

	/**
	 * Get the modified teamDo
	 * @return modifiedTeamDo -- modified TeamDO object
	 */
	public	TeamDO getModifiedTeamDo (){
		return modifiedTeamDo;
	}

	/**
	 * Get the configured parameters
	 * @return paramsConfiguredArray -- an array of configured parameters
	 */
	public ArrayList<String> getParamsConfiguredArray() {
		return paramsConfiguredArray;
	}

	/**
	 * Get the added VLANs
	 * @return an array of added VLANs
	 */
	public ArrayList<VlanDO> getAddedVlansArray() {
		return vlanPanel.getVlanConfigPanel().getAddedVlanArray();
	}

	/**
	 * Get the removed VLANs
	 * @return an array of removed VLANs
	 */
	public ArrayList<VlanDO> getRemovedVlansArray() {
		return this.vlanPanel.getVlanConfigPanel().getRemovedVlanArray();
	}

	/**
	 * Get the modified VLANs
	 * @return an array of modified VLANS
	 */
	public ArrayList<ModifiedVlanDO> getModifiedVlansArray() {
		return this.vlanPanel.getVlanConfigPanel().getModifiedVlanArray();
	}

	/**
	 * Get the newly added TeamMemberDO objects
	 * @return an array of new added TeamMemberDO objects
	 */
	public ArrayList<TeamMemberDO> getAddedTeamMemsArray() {
		return addedTeamMemsArray;
	}

	/**
	 * Get the newly removed TeamMemberDO objects
	 * @return an array of removed TeamMemberDO objects
	 */
	public ArrayList<TeamMemberDO> getRemovedTeamMemsArray() {
		return removedTeamMemsArray;
	}
	
	/**
	 * Get the modified TeamMemberDO objects
	 * @return an array of modified TeamMemberDO objects
	 */
	public ArrayList<ModifiedTeamMemberDO> getModifiedTeamMemArray() {
		return modifiedTeamMemArray;
	}
	
	public TeamPropertiesPanel getTeamPropPanel() {
		return teamPropPanel;
	}
	
	public boolean isEmptyPanel(){
		return this.emptyPanelFlag;
	}
	
}
