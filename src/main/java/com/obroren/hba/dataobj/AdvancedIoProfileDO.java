/*
 * Serializable bean tying a local and a remote port WWN to a set of LUN ids or a start-to-end LUN
 * range, with a status string.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

public class AdvancedIoProfileDO extends GenericToStringBuilder implements
		Serializable {
	private static final long serialVersionUID = 1L;
	private String lportWwn;
	private String rportWwn;
	/**
	 * The array reference is stored and returned as given, so later changes the caller makes to it
	 * show up here.
	 */
	private String[] lunId;
	private String status;
	/**
	 * Range bounds are kept as strings; nothing here parses them or checks that start comes before
	 * end.
	 */
	private String startLunRange;
	private String endLunRange;

	public String getLportWwn() {
		return lportWwn;
	}

	public void setLportWwn(String lportWwn) {
		this.lportWwn = lportWwn;
	}

	public String getRportWwn() {
		return rportWwn;
	}

	public void setRportWwn(String rportWwn) {
		this.rportWwn = rportWwn;
	}

	public String[] getLunId() {
		return lunId;
	}

	public void setLunId(String[] lunId) {
		this.lunId = lunId;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getEndLunRange() {
		return endLunRange;
	}

	public void setEndLunRange(String endLunRange) {
		this.endLunRange = endLunRange;
	}

	public String getStartLunRange() {
		return startLunRange;
	}

	public void setStartLunRange(String startLunRange) {
		this.startLunRange = startLunRange;
	}

}
