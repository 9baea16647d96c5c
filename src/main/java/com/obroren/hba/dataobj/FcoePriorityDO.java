/*
 * Pairs an FCoE priority with the priority group it belongs to, printed as two labelled lines and
 * compared, hashed and ordered by reflection over both ints.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class FcoePriorityDO extends GenericToStringBuilder implements
		Serializable {

	private static final long serialVersionUID = 1L;
	private int fcoePriority;
	private int priorityGroupId;

	public int getFcoePriority() {
		return fcoePriority;
	}

	public void setFcoePriority(int fcoePriority) {
		this.fcoePriority = fcoePriority;
	}

	public int getPriorityGroupId() {
		return priorityGroupId;
	}

	public void setPriorityGroupId(int priorityGroupId) {
		this.priorityGroupId = priorityGroupId;
	}

	/**
	 * Replaces the inherited string form; priority 3 in group 2 prints as FCoE Priority = 3, a
	 * line break, then Priority Group Id = 2, with no trailing line break.
	 */
	public String toString() {
		StringBuffer b = new StringBuffer();
		b.append("FCoE Priority = " + fcoePriority + "\n");
		b.append("Priority Group Id = " + priorityGroupId);
		return b.toString();
	}

	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	public int compareTo(Object obj) {
		return CompareToBuilder.reflectionCompare(this, obj);
	}
}
