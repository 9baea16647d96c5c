/*
 * Builds a panel with a "Members" heading above a TeamMemberPickerPanel created from the given
 * team, and remembers the port MAC addresses of the team's existing members. Selection queries and
 * enablement are passed through to the picker. areMembersModifed compares the picker's current
 * selection with those remembered addresses to tell whether membership changed.
 */
package com.obroren.hba.gui.teaming;

import com.obroren.common.ui.panel.BPanel;
import com.obroren.efcm.gui.container.DualFieldsPanel;
import com.obroren.efcm.gui.layout.FieldLayout;
import com.obroren.hba.dataobj.TeamMemberDO;
import com.obroren.hba.valueobj.TeamVO;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

import org.apache.commons.logging.LogFactory;

public class TeamMemberPanel extends BPanel {
    private TeamVO team = new TeamVO();
    private TeamMemberPickerPanel pickerPanel;
    /**
     * Baseline of member port MAC addresses taken at construction; stays empty when the
     * no-argument constructor is used.
     */
    private Set<String> portMacSet = new HashSet<String>();

    public TeamMemberPanel(TeamVO team) {
        super();
        if (team != null)
            this.team = team;
        if (team != null && team.getTeamData() != null) {
            TeamMemberDO[] teamMemList = team.getTeamData().getTeamMembersList();
            if (teamMemList != null && teamMemList.length > 0) {
                for (int i = 0; i < teamMemList.length; i++) {
                    // A member whose address lookup throws is logged at debug level and left out
                    // of the baseline, and the loop goes on with the rest.
                    try {
                        portMacSet.add(teamMemList[i].getPortMacAddress());
                    } catch (Exception e) {
                        LogFactory.getLog(TeamMemberPanel.class.getName()).debug("Unable to clone team member", e);
                    }
                }
            }
        }
        // Must run after the team field is assigned, because the picker is built from it.
        initGui();
    }

    public TeamMemberPanel() {
        super();
        initGui();
    }

    public void initGui() {
        setLayout(new BorderLayout());
        // Provide a "Members" title
        DualFieldsPanel titlePanel = new DualFieldsPanel();
        titlePanel.setBorder(new EmptyBorder(15, 10, 0, 10));
        titlePanel.setLayout(new FieldLayout(10, 5));
        titlePanel.addComponents(new JLabel("Members"), new JLabel(""));
        add(titlePanel, BorderLayout.NORTH);
        pickerPanel = new TeamMemberPickerPanel(team);
        pickerPanel.setBorder(new EmptyBorder(5, 10, 0, 10));
        add(pickerPanel, BorderLayout.CENTER);
    }
    
    public TeamMemberDO[] getSelectedTeamMembers(){
    	return pickerPanel.getSelectedTeamMembers();
    }
    
    public ArrayList<TeamMemberDO> getSelectedTeamMembersArray(){
    	return pickerPanel.getSelectedTeamMembersArray();
    }

    public void setModeEffect(boolean isEnabled) {
        pickerPanel.setModeEffect(isEnabled);
    }
    
    public boolean isTeamMemberQualified(){
    	
    	// True only when at least one member is selected.
    	return getSelectedTeamMembers().length > 0;
    }

    public boolean areMembersModifed() {
        ArrayList<TeamMemberDO> selMembers = getSelectedTeamMembersArray();
        // A count mismatch means a change; duplicate addresses collapse in the set, so two members
        // sharing one address count as one here.
        if (selMembers.size() != portMacSet.size()) {
            return true;
        }
        boolean isPresent = true;
        // With equal counts, any selected address missing from the baseline means a change, e.g.
        // baseline {A,B} and selection [A,C] gives true, while [B,A] gives false.
        for (TeamMemberDO memberDO : selMembers) {
            isPresent = portMacSet.contains(memberDO.getPortMacAddress());
            if (!isPresent) {
                break;
            }
        }
        return !isPresent;

    }

    /**
     * @return the pickerPanel
     */
    public TeamMemberPickerPanel getTeamMemberPickerPanel() {
        return pickerPanel;
    }
}
