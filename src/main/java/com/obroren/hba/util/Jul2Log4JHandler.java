package com.obroren.hba.util;

import java.util.logging.Handler;
import java.util.logging.LogRecord;

import org.apache.log4j.Level;
import org.apache.log4j.Logger;

/**
 * Handler for Java's logging framework that forwards the log records to
 * Log4j.
 */
public class Jul2Log4JHandler extends Handler {

	@Override
	public void close() throws SecurityException {
	}

	@Override
	public void flush() {
	}

	@Override
	public void publish(LogRecord record) {
		String loggerName = record.getLoggerName();
		if (null == loggerName) {
			loggerName = "";
		}
		// All forwarded records go to one Log4j logger named after this class; the source logger
		// name is kept only inside the message text.
		org.apache.log4j.Logger log = org.apache.log4j.Logger.getLogger(Jul2Log4JHandler.class
				.getName());
		org.apache.log4j.Level level = getLog4jLevel(record.getLevel());
		// Passing the JUL Logger class name as the caller boundary lets Log4j find the calling
		// location above it.
		log.log(java.util.logging.Logger.class.getName(), level, "Originated from Class " 
				+ loggerName+" "+ record.getMessage(),record.getThrown());
	}

	/**
	 * This method will replace JUL's Level to apache's Log4j Level e.g: JUL's
	 * WARNING will be replaces to Log4j WARN.
	 * 
	 * @param javaUtilLevel
	 *            Java Util Level
	 * @return Log4jLevel
	 */
	protected Level getLog4jLevel(java.util.logging.Level javaUtilLevel) {
		// CONFIG and FINE both map to DEBUG, FINER and FINEST to TRACE; any custom or null level
		// falls through to OFF.
		if (java.util.logging.Level.OFF.equals(javaUtilLevel)) {
			return Level.OFF;
		} else if (java.util.logging.Level.SEVERE.equals(javaUtilLevel)) {
			return Level.ERROR;
		} else if (java.util.logging.Level.WARNING.equals(javaUtilLevel)) {
			return Level.WARN;
		} else if (java.util.logging.Level.INFO.equals(javaUtilLevel)) {
			return Level.INFO;
		} else if (java.util.logging.Level.CONFIG.equals(javaUtilLevel)
				|| java.util.logging.Level.FINE.equals(javaUtilLevel)) {
			return Level.DEBUG;
		} else if (java.util.logging.Level.FINER.equals(javaUtilLevel)
				|| java.util.logging.Level.FINEST.equals(javaUtilLevel)) {
			return Level.TRACE;
		} else if (java.util.logging.Level.ALL.equals(javaUtilLevel)) {
			return Level.ALL;
		}
		return Level.OFF;
	}

}
