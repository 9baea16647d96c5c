/*
 * Ranks four severities of application log entries with ascending values from zero.
 */
package com.obroren.hba.gui.log;

public enum LogSeverity {

	INFO(0), MINOR(1), MAJOR(2), CRITICAL(3);

	private int severity;

	LogSeverity(int severity) {
		this.severity = severity;
	}

	public int getSeverityValue() {
		return this.severity;
	}

}
