/*
 * List model that shows each team as its team ID, backed by a list of teams that is held rather
 * than copied. Add and delete calls change that list and fire the matching interval events so a
 * JList updates.
 */
package com.obroren.hba.gui.teaming;

import com.obroren.hba.valueobj.TeamVO;

import java.util.ArrayList;

import javax.swing.AbstractListModel;

/**
 * This is the model for UI list. For each team , team Id will be added to the list.
 */
public class TeamListModel extends AbstractListModel {

	private ArrayList<TeamVO> teamArray = new ArrayList<TeamVO>(); 
		
	public TeamListModel(ArrayList<TeamVO> teamArray) {
		this.teamArray = teamArray;
	}
	
	public int getSize() {
		return teamArray.size();
	}

		
	public Object getElementAt(int index) {
		
		TeamVO team = teamArray.get(index);
		return team.getTeamData().getTeamId();
	}
	
	
	public void addNewTeam(TeamVO newTeam) {
		teamArray.add(newTeam);
		int index = teamArray.size();
		fireIntervalAdded(this, index -1, index -1);
	}
	
	public void deleteTeam(int selectedIndex) {
		teamArray.remove(selectedIndex);
		fireIntervalRemoved(this, selectedIndex, selectedIndex);
	}
		
	public TeamVO getDeleteTeam(int selectedIndex) {
		return  teamArray.get(selectedIndex);
	}
	
	public void updateAllData(ArrayList<TeamVO> teamArray){
		this.teamArray = teamArray;
		// With an empty list this fires the range 0 to -1.
		fireContentsChanged(this ,0 , teamArray.size() - 1);
	}
	
	public int getSelectedIndex (String selectedTeamId){
		
		for (int i = 0;  i< teamArray.size(); i++ ){
			if ( (teamArray.get(i)).getTeamData().getTeamId().equals(selectedTeamId)){
				return i;
			}
		}
		
		// A missing ID returns 0, the same result as a match on the first team.
		return 0;
	}
}
