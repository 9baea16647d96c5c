/*
 * Pairs a team member's state before a change with its state after it, so that both can be passed
 * on together. Either side stays null when the no-argument constructor is used and no setter is
 * called.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

/**
 * Data object pairing a team member as it was with the same member as modified.
 */
public class ModifiedTeamMemberDO extends GenericToStringBuilder implements Serializable {

	private static final long serialVersionUID = 1L;
	private TeamMemberDO oldTeamMember;
	private TeamMemberDO newTeamMember;

	public ModifiedTeamMemberDO() {
		super();
	}

	/**
	 * Stores both references as given, without copying, so later changes to either member object
	 * show through this pair.
	 */
	public ModifiedTeamMemberDO(TeamMemberDO oldTeamMember, TeamMemberDO newTeamMember) {
		super();
		this.oldTeamMember = oldTeamMember;
		this.newTeamMember = newTeamMember;
	}

	public TeamMemberDO getOldTeamMember() {
		return oldTeamMember;
	}

	public void setOldTeamMember(TeamMemberDO oldTeamMember) {
		this.oldTeamMember = oldTeamMember;
	}

	public TeamMemberDO getNewTeamMember() {
		return newTeamMember;
	}

	public void setNewTeamMember(TeamMemberDO newTeamMember) {
		this.newTeamMember = newTeamMember;
	}
}
