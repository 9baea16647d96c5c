/*
 * Carries one application log entry as a plain bean. The time, severity, description and agent
 * address are each set through their setter after the no-argument constructor, and any field left
 * unset stays null.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;
import java.util.Date;

/**
 * Data object for one entry of the application log.
 */
public class AppLogDO extends GenericToStringBuilder implements Serializable {

	private static final long serialVersionUID = 1L;
	private Date timestamp;
	private String severity;
	private String description;
	private String agentIP;

	public AppLogDO() {
		super();
	}

	public Date getTimestamp() {
		return timestamp;
	}

	/**
	 * Keeps the caller's Date object itself, so later changes to that Date show in this entry.
	 */
	public void setTimestamp(Date timestamp) {
		this.timestamp = timestamp;
	}

	public String getSeverity() {
		return severity;
	}

	public void setSeverity(String severity) {
		this.severity = severity;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getAgentIP() {
		return agentIP;
	}

	public void setAgentIP(String agentIP) {
		this.agentIP = agentIP;
	}
}
