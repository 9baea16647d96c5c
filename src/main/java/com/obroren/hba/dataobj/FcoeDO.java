/*
 * Holds one FCoE record built from an FcfDO, an FcoePortDO, an int array of FCoE priorities and
 * two state strings, filled through setters and read back through getters. Equality and ordering
 * come from reflection over the fields, while the hash uses only the two nested objects.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class FcoeDO extends GenericToStringBuilder implements Serializable {
	private static final long serialVersionUID = 1L;
	private FcfDO fcfData;
	private FcoePortDO fcoePortData;
	private int[] fcoePriorities;
	private String fipState;
	private String ifType;

	/**
	 * Starts at 15 and, for each appended field, multiplies the running total by 9 and adds that
	 * field's hash; with both fields null the result is 15*9*9 = 1215. The two fields are among
	 * those equals compares, so equal objects hash alike.
	 */
	public int hashCode() {
		return new HashCodeBuilder(15, 9).append(fcfData).append(fcoePortData)
				.toHashCode();
	}

	public boolean equals(Object obj) {

		return EqualsBuilder.reflectionEquals(this, obj);

	}

	public int compareTo(Object obj) {
		return CompareToBuilder.reflectionCompare(this, obj);

	}

	public FcfDO getFcfData() {
		return this.fcfData;
	}

	public FcoePortDO getFcoePortData() {
		return this.fcoePortData;
	}

	public void setFcfData(FcfDO fcfData) {
		this.fcfData = fcfData;
	}

	public void setFcoePortData(FcoePortDO fcoePortData) {
		this.fcoePortData = fcoePortData;
	}

	public int[] getFcoePriorities() {
		return fcoePriorities;
	}

	public void setFcoePriorities(int[] fcoePriorities) {
		this.fcoePriorities = fcoePriorities;
	}

	public String getFipState() {
		return fipState;
	}

	public void setFipState(String fipState) {
		this.fipState = fipState;
	}

	public String getIfType() {
		return ifType;
	}

	public void setIfType(String ifType) {
		this.ifType = ifType;
	}
}
