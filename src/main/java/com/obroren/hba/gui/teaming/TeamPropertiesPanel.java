/*
 * Builds a three-column properties form for one network team and turns its input into a TeamDO.
 * The constructor picks the team, initGui builds the widgets, and later calls read them back:
 * getNewTeamDO for a new team, and arePropertiesModifed and isTeamNameQualified for checks. A team
 * that already has an id shows its mode as read-only text, and that stored mode is what getMode
 * returns. A team without an id gets editable mode and policy combos, and the mode combo's
 * listener enables or disables the policy combo and notifies the member panel.
 */
package com.obroren.hba.gui.teaming;

import com.obroren.common.ui.components.BComboBox;
import com.obroren.common.ui.components.BLabel;
import com.obroren.common.ui.components.BTextField;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.efcm.gui.container.DualFieldsPanel;
import com.obroren.efcm.gui.layout.FieldLayout;
import com.obroren.efcm.util.StringUtil;
import com.obroren.hba.dataobj.TeamDO;
import com.obroren.hba.util.NameDocument;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.TeamVO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

public class TeamPropertiesPanel extends BPanel {

    /**
     * Starts as an empty TeamVO so the panel still builds when the constructor gets null or the
     * no-argument constructor is used; nothing here sets it to null.
     */
    private TeamVO team = new TeamVO();
    private TeamMemberPanel teamMemPanel;
    
	private BTextField nameField;
    private BComboBox modeCombo;
    private BComboBox policyCombo;
    private BTextField activeLink;
    
    // Team mode and policy values which will stored in the Team Value Object 
    private final static String TEAM_MODE_802_3AD = "802.3ad";
    private final static String TEAM_MODE_FAIL_OVER = "Failover";
    private final static String TEAM_MODE_FAIL_BACK = "Failback";
    private final static String TEAM_POLICY_L2 = "L2";
    private final static String TEAM_POLICY_L3_L4 = "L3_L4";
    
    public TeamPropertiesPanel(TeamVO team, TeamMemberPanel teamMemPanel){
        
        if(team != null){
            this.team = team;
        }
        this.teamMemPanel = teamMemPanel;
        initGui();
    }
    
    /**
     * Leaves teamMemPanel null, so changing the mode combo only updates the policy combo.
     */
    public TeamPropertiesPanel(){
        initGui();
    }
    
    public void initGui(){    
        setLayout(new BorderLayout());    
        DualFieldsPanel colpanel1 = new DualFieldsPanel();
        colpanel1.setBorder(new EmptyBorder(15, 10, 0, 10));
        colpanel1.setLayout(new FieldLayout(10, 5));
        DualFieldsPanel colpanel2 = new DualFieldsPanel();
        colpanel2.setBorder(new EmptyBorder(15, 10, 0, 10));
        colpanel2.setLayout(new FieldLayout(10, 5));
        DualFieldsPanel colpanel3 = new DualFieldsPanel();
        colpanel3.setBorder(new EmptyBorder(15, 10, 0, 10));
        colpanel3.setLayout(new FieldLayout(10, 5));
        
        nameField = new BTextField();
        NameDocument teamNameNumDocument = null;
        // The length limit handed to NameDocument is 128 characters when the current agent version
        // is 3.1 or later and 31 otherwise, with tooltip and help text chosen to match.
        boolean is3_1_Or_Greater = HCMVersionInfoUtil.compareAgentVersionsForCompat(
				"3.1+",
				HCMVersionInfoUtil.getCurrentAgentVersion());
        if(is3_1_Or_Greater){
        	teamNameNumDocument = new NameDocument(nameField, 128);
            nameField.setDocument(teamNameNumDocument);
            nameField.setToolTipText(ResourceManager.getString("text.message.TeamNameToolTip2"));
            nameField.setHelpText(ResourceManager.getString("text.message.TeamNameHelp2"));
        }else{
        	teamNameNumDocument = new NameDocument(nameField, 31);
            nameField.setDocument(teamNameNumDocument);
            nameField.setToolTipText(ResourceManager.getString("text.message.TeamNameToolTip"));
            nameField.setHelpText(ResourceManager.getString("text.message.TeamNameHelp"));
        }
        nameField.setText(team.getTeamData().getTeamId());
        
        colpanel1.addComponents(new JLabel("Team Name"), nameField);
        nameField.setPreferredSize(new Dimension(100,20));
        
        BTextField macText = new BTextField(team.getTeamData().getMacAddress());
        macText.setPreferredSize(new Dimension(120,20));
        macText.setEditable(false);
        colpanel1.addComponents(new JLabel("MAC Address"), macText);
        
        Vector<String> modeVec = new Vector<String>();
        modeVec.add(TEAM_MODE_802_3AD);
        modeVec.add(TEAM_MODE_FAIL_OVER);
        modeVec.add(TEAM_MODE_FAIL_BACK);
        // The order of entries matters: getMode and the listener below map index 0, 1 and 2 to
        // 802.3ad, Failover and Failback.
        modeCombo = new BComboBox(modeVec);
        modeCombo.setPreferredSize(new Dimension(80,20));
        modeCombo.setSelectedIndex(0);
        
        Vector<String> policyVec = new Vector<String>();
        policyVec.add(TEAM_POLICY_L2);
        policyVec.add(TEAM_POLICY_L3_L4);
        policyCombo = new BComboBox(policyVec);
        policyCombo.setSelectedIndex(0);
        policyCombo.setPreferredSize(new Dimension(80,20));
        
        // The user can only change this combo when it is shown, which happens only for a team
        // without an id.
        modeCombo.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Failover and Failback modes have no transmit policy
				if (modeCombo.getSelectedIndex() == 1
						|| modeCombo.getSelectedIndex() == 2) {
					policyCombo.setEnabled(false);
					if (teamMemPanel != null) {
						teamMemPanel.setModeEffect(true);
					}
				} else {
					policyCombo.setEnabled(true);
					if (teamMemPanel != null) {
						teamMemPanel.setModeEffect(false);
					}
				}
			}
        });

        // A team with an id already exists, so its mode is shown as read-only text and cannot be
        // changed; a team without an id gets both editable combos instead.
        if (team != null && team.getTeamData().getTeamId() != null) {
        	String mode = team.getTeamData().getTeamMode();
        	String xmitPolicy = team.getTeamData().getXmitPolicy();
        	BTextField modeText = new BTextField(mode);
			modeText.setEditable(false);
			colpanel2.addComponents(new BLabel("Team Mode"), modeText);
			// Non-802.3ad modes show the stored policy as read-only text; with no stored policy,
			// setColumns(7) gives the empty field a width.
			if (!TEAM_MODE_802_3AD.equals(mode)) {
					BTextField xmitText = new BTextField("");
					xmitText.setEditable(false);
					if (xmitPolicy != null) {
						xmitText.setText(team.getTeamData().getXmitPolicy());
					} else {
						xmitText.setColumns(7);
					}
					colpanel3.addComponents(new BLabel("Transmit Policy"),
							xmitText);
			} else {
				// An existing 802.3ad team keeps the policy editable, with its stored value
				// preselected.
				if (xmitPolicy != null) {
					policyCombo.setSelectedItem(xmitPolicy);
				}
				colpanel3.addComponents(new BLabel("Transmit Policy"),
						policyCombo);
			}
		} else {
			colpanel2.addComponents(new BLabel("Team Mode"), modeCombo);
			colpanel3.addComponents(new BLabel("Transmit Policy"), policyCombo);
		}


		// A null active link becomes an empty string so the read-only field has text.
		activeLink = new BTextField(team.getTeamData().getActiveLink() == null ? ""
				: team.getTeamData().getActiveLink());
        activeLink.setEditable(false);
        activeLink.setPreferredSize(new Dimension(120,20));
        colpanel2.addComponents(new JLabel("Active Link"), activeLink);

        add(colpanel1, BorderLayout.WEST );
        add(colpanel2, BorderLayout.CENTER);
        add(colpanel3, BorderLayout.EAST);
    }
    
    public void setPanelValues(){
    }
    
    /**
     * Tests the raw text; getTeamNameStr and getNewTeamDO trim it before use.
     */
    public boolean isTeamNameQualified(){
    	String name = nameField.getText();
    	if(StringUtil.isStringEmpty(name)) {    		
    		return false;
    	}    	
    	return true;
    }

    public String getTeamNameStr(){   	
    	return nameField.getText().trim();
    }
    /**
     * The transmit policy is set only for 802.3ad, so Failover and Failback results leave it
     * unset; for example, mode index 1 yields mode Failover and no policy.
     */
    public TeamDO getNewTeamDO(){
        TeamDO newTeamDo = new TeamDO();
        newTeamDo.setTeamId(nameField.getText().trim());
        newTeamDo.setTeamMode(getMode());
      
        if(newTeamDo.getTeamMode().equalsIgnoreCase(TEAM_MODE_802_3AD)){
            newTeamDo.setXmitPolicy(getPolicy());
        }
        return newTeamDo;
    }
    
    /**
     * For an existing team the stored mode wins over the combo; otherwise index 0 gives 802.3ad, 1
     * gives Failover, and any other index, including -1 for no selection, gives Failback.
     */
    private String getMode() { 
        if(team != null && team.getTeamData().getTeamId() != null){
            return team.getTeamData().getTeamMode();
        }

        int i = modeCombo.getSelectedIndex();

        if(i == 0){
            return TEAM_MODE_802_3AD ;
        }else if(i == 1){
            return TEAM_MODE_FAIL_OVER;
        }else{
            return TEAM_MODE_FAIL_BACK ;
        }
       
    }
    
    /**
     * Index 0 gives L2; any other index, including -1, gives L3_L4.
     */
    private String getPolicy(){
        int i = policyCombo.getSelectedIndex();
        if(i == 0){
            return TEAM_POLICY_L2;
        }else{
            return TEAM_POLICY_L3_L4;
        }
    }
    
    /**
     * Reports a change when the trimmed name differs from the stored id ignoring case, so typing
     * TEAM1 for team1 is not a change, and, for 802.3ad teams only, when the selected policy
     * differs from the stored one. A null stored id counts as changed, since
     * equalsIgnoreCase(null) is false; null team data gives false.
     */
    public boolean arePropertiesModifed(){
        boolean modified = false;
        TeamDO teamData = team.getTeamData();

        if(teamData != null){
            String teamID = teamData.getTeamId();

            if(!nameField.getText().trim().equalsIgnoreCase(teamID)){
                modified = true;
            }
            if(TEAM_MODE_802_3AD.equalsIgnoreCase(teamData.getTeamMode())){
            	if (!getPolicy().equalsIgnoreCase(teamData.getXmitPolicy())) {
            		modified = true;
            	}
            }
        }
        
        return modified;
    }
}
