/*
 * Serializable description of one CEE priority group: its id, its share of bandwidth in percent,
 * whether priority flow control is on, and a PFC status text.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class CeePriorityGroupDO extends GenericToStringBuilder implements Serializable {
	private static final long serialVersionUID = 1L;

	private int percentBandwidth;
	/**
	 * Reads "Error" until a status is set, so an unset status is never null.
	 */
	private String pfcStatusString = "Error";
	private int pgID;
	private boolean isPriorityFlowControlEnabled;


	public int getPgID() {
		return pgID;
	}

	public void setPgID(int pgID) {
		this.pgID = pgID;
	}

	/**
	 * Stored without a range check; nothing here keeps it within 0 to 100.
	 */
	public int getPercentBandwidth() {
		return percentBandwidth;
	}

	public void setPercentBandwidth(int percentBandwidth) {
		this.percentBandwidth = percentBandwidth;
	}

	public String getPfcStatusString() {
		return pfcStatusString;
	}

	public void setPfcStatusString(String pfcStatusString) {
		this.pfcStatusString = pfcStatusString;
	}

	/**
	 * Covers all four fields, so a new group (bandwidth 0, "Error", id 0, false) equals any other
	 * new group.
	 */
	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

	@Override
	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	public int compareTo(Object obj) {
		return CompareToBuilder.reflectionCompare(this, obj);
	}
	public boolean isPriorityFlowControlEnabled() {
		return isPriorityFlowControlEnabled;
	}

	public void setPriorityFlowControlEnabled(boolean isPriorityFlowControlEnabled) {
		this.isPriorityFlowControlEnabled = isPriorityFlowControlEnabled;
	}
}
