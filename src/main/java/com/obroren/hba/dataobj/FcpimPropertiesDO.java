/*
 * Collects one set of fcpim properties: a state string, four capability ints, a profiling flag
 * with its start time, and two arrays of completion and latency rows. Callers fill it through
 * setters, and the arrays start empty so a fresh object can be iterated without a null check.
 * Equality, hash and ordering use reflection over every field, with arrays compared element by
 * element.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class FcpimPropertiesDO extends GenericToStringBuilder implements Serializable {

	private static final long serialVersionUID = 1L;
	private String fcpImState;
	private int dataRetransSupport;
	private int recSupport;
	private int taskRetryIdentiSupport;
	private int confirmedCompletionSupport;
	private boolean profileState;
	private int ioStartTime;
	/**
	 * Starts as an empty array rather than null, so the getter returns length 0 until a setter
	 * runs; a setter passing null undoes this.
	 */
	private FcpimIoCompletionData[] fcpimIoCompletionData = new FcpimIoCompletionData[0];
	private FcpimIoDO[] fcpimIoData = new FcpimIoDO[0];
	
	public String getFcpImState() {
		return fcpImState;
	}
	
	public void setFcpImState(String fcpImState) {
		this.fcpImState = fcpImState;
	}
	
	public int getDataRetransSupport() {
		return dataRetransSupport;
	}
	
	public void setDataRetransSupport(int dataRetransSupport) {
		this.dataRetransSupport = dataRetransSupport;
	}
	
	public int getRecSupport() {
		return recSupport;
	}
	
	public void setRecSupport(int recSupport) {
		this.recSupport = recSupport;
	}
	
	public int getTaskRetryIdentiSupport() {
		return taskRetryIdentiSupport;
	}
	
	public void setTaskRetryIdentiSupport(int taskRetryIdentiSupport) {
		this.taskRetryIdentiSupport = taskRetryIdentiSupport;
	}
	
	public int getConfirmedCompletionSupport() {
		return confirmedCompletionSupport;
	}
	
	public void setConfirmedCompletionSupport(int confirmedCompletionSupport) {
		this.confirmedCompletionSupport = confirmedCompletionSupport;
	}
	
	public FcpimIoDO[] getFcpimIoData() {
		return fcpimIoData;
	}
	
	/**
	 * Stores the caller's array reference itself, so later changes the caller makes to its
	 * elements show through this object and affect its equality and hash.
	 */
	public void setFcpimIoData(FcpimIoDO[] fcpimIoData) {
		this.fcpimIoData = fcpimIoData;
	}

	public boolean isProfileState() {
		return profileState;
	}

	public void setProfileState(boolean profileState) {
		this.profileState = profileState;
	}

	public int getIoStartTime() {
		return ioStartTime;
	}

	public void setIoStartTime(int ioStartTime) {
		this.ioStartTime = ioStartTime;
	}

	public FcpimIoCompletionData[] getFcpimIoCompletionData() {
		return fcpimIoCompletionData;
	}

	public void setFcpimIoCompletionData(
			FcpimIoCompletionData[] fcpimIoCompletionData) {
		this.fcpimIoCompletionData = fcpimIoCompletionData;
	}

	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	/**
	 * When earlier fields match, arrays are compared by length first, so a record with two latency
	 * rows orders before one with three even if the shared rows are identical.
	 */
	public int compareTo(Object o) {
		return CompareToBuilder.reflectionCompare(this, o);
	}
}
