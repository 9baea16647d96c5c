/*
 * Carries one batch of team-member changes as three arrays: members to add, members to remove and
 * ModifiedTeamMemberDO entries. Equality, hash code and ordering are computed by reflection over
 * those arrays, element by element.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class TeamMemberParamDO extends GenericToStringBuilder {
	/**
	 * Public fields as well as getters and setters; direct writes and setter calls change the same
	 * references, and all three fields stay null after the no-arg constructor.
	 */
	public TeamMemberDO addedTeamMembers[];
	public TeamMemberDO removedTeamMembers[];
	public ModifiedTeamMemberDO modifiedTeamMembers[];

	public TeamMemberParamDO() {

	}

	/**
	 * Keeps the three array references as passed, null included, so later edits to the caller's
	 * arrays are visible here.
	 */
	public TeamMemberParamDO(TeamMemberDO addedTeams[],
			TeamMemberDO removedTeams[], ModifiedTeamMemberDO modifiedTeams[]) {
		this.addedTeamMembers = addedTeams;
		this.removedTeamMembers = removedTeams;
		this.modifiedTeamMembers = modifiedTeams;
	}

	@Override
	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	public int compareTo(Object obj) {
		return CompareToBuilder.reflectionCompare(this, obj);
	}

	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

	public TeamMemberDO[] getAddedTeamMembers() {
		return addedTeamMembers;
	}

	public TeamMemberDO[] getRemovedTeamMembers() {
		return removedTeamMembers;
	}

	public ModifiedTeamMemberDO[] getModifiedTeamMembers() {
		return modifiedTeamMembers;
	}

	public void setAddedTeamMembers(TeamMemberDO[] addedTeamMembers) {
		this.addedTeamMembers = addedTeamMembers;
	}

	public void setRemovedTeamMembers(TeamMemberDO[] removedTeamMembers) {
		this.removedTeamMembers = removedTeamMembers;
	}

	public void setModifiedTeamMembers(ModifiedTeamMemberDO[] modifiedTeamMembers) {
		this.modifiedTeamMembers = modifiedTeamMembers;
	}

}
