/*
 * Carries one diagnostics test log entry: message, status, test name and time, plus the start date
 * as text and the test configuration. Each field has a getter and a setter, and nothing is checked
 * or converted.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

/**
 * Data object for one entry of a diagnostics test log. The timestamp is in seconds.
 */
public class DiagnosticsLog extends GenericToStringBuilder implements Serializable {

	private static final long serialVersionUID = 1L;
	private String message;
	private String status;
	private String testName;
	private long timestamp;
	/**
	 * The start date is kept as already formatted text, separate from the numeric timestamp and
	 * not derived from it.
	 */
	private String startDateStr;
	private String testConfig;

	/**
	 * Leaves every String null and the timestamp at 0.
	 */
	public DiagnosticsLog() {
		super();
	}

	/**
	 * Sets the four core fields; startDateStr and testConfig stay null until their setters are
	 * called.
	 */
	public DiagnosticsLog(String message, String status, String testName, long timestamp) {
		super();
		this.message = message;
		this.status = status;
		this.testName = testName;
		this.timestamp = timestamp;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTestName() {
		return testName;
	}

	public void setTestName(String testName) {
		this.testName = testName;
	}

	public long getTimestamp() {
		return timestamp;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public String getStartDateStr() {
		return startDateStr;
	}

	public void setStartDateStr(String startDateStr) {
		this.startDateStr = startDateStr;
	}

	public String getTestConfig() {
		return testConfig;
	}

	public void setTestConfig(String testConfig) {
		this.testConfig = testConfig;
	}
}
