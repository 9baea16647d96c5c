/*
 * Stand-in for the CIM client library (not served by any registry here): only the members this
 * program calls, written from the program's calls.
 */
package org.sblim.wbem.cim;

/**
 * A CIM datetime timestamp in its text form yyyymmddhhmmss.mmmmmmsutc (e.g.
 * 20240131235959.000000+000); only the date and time fields are kept.
 */
public class CIMSimpleDateTime {
	private final int year, month, day, hour, minute, seconds;

	public CIMSimpleDateTime(String text) {
		String t = text.trim();
		if (t.length() < 14) {
			throw new IllegalArgumentException("Not a CIM datetime: " + text);
		}
		year = Integer.parseInt(t.substring(0, 4));
		month = Integer.parseInt(t.substring(4, 6));
		day = Integer.parseInt(t.substring(6, 8));
		hour = Integer.parseInt(t.substring(8, 10));
		minute = Integer.parseInt(t.substring(10, 12));
		seconds = Integer.parseInt(t.substring(12, 14));
	}

	public int getYear() {
		return year;
	}

	/** @return the month, 1 to 12 */
	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	public int getHour() {
		return hour;
	}

	public int getMinute() {
		return minute;
	}

	public int getSeconds() {
		return seconds;
	}

	public String toString() {
		return String.format("%04d%02d%02d%02d%02d%02d.000000+000", year, month, day, hour, minute, seconds);
	}
}
