/*
 * Pairs a CEE priority with the ID of its priority group, both ints that start at 0. Equality and
 * hashing are based on the two fields through commons-lang reflection.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Data object mapping one CEE priority to its priority group.
 */
public class CeePriorityDO extends GenericToStringBuilder implements Serializable {

	private static final long serialVersionUID = 1L;
	private int ceePriority;
	private int ceePriorityGroupID;

	public CeePriorityDO() {
		super();
	}

	public int getCeePriority() {
		return ceePriority;
	}

	public void setCeePriority(int ceePriority) {
		this.ceePriority = ceePriority;
	}

	public int getCeePriorityGroupID() {
		return ceePriorityGroupID;
	}

	public void setCeePriorityGroupID(int ceePriorityGroupID) {
		this.ceePriorityGroupID = ceePriorityGroupID;
	}

	/**
	 * Reflection compares every non-static, non-transient field, so priority 3 in group 1 equals
	 * another priority 3 in group 1 but not priority 3 in group 2.
	 */
	@Override
	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	/**
	 * Uses the same fields as equals, so a setter call changes the hash; change no field while the
	 * object is a key in a hash set or map.
	 */
	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}
}
