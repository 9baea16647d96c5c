/*
 * Holds six display strings for one IO-performance row: the date, the minimum, maximum and average
 * latency, the completion figure and the size. Each field has a plain getter and setter with no
 * parsing or checks, and stays null until it is set.
 */
package com.obroren.hba.gui.statistics;

public class FcpImIopData {
	
	private String dateString;
	private String ioLatencyMinStr;
	private String ioLatencyMaxStr;
	private String ioLatencyAvgStr;
	private String ioCompletionStr;
	private String ioSizeStr;
	
	public String getDateString() {
		return dateString;
	}
	public void setDateString(String dateString) {
		this.dateString = dateString;
	}
	public String getIoLatencyMinStr() {
		return ioLatencyMinStr;
	}
	public void setIoLatencyMinStr(String ioLatencyMinStr) {
		this.ioLatencyMinStr = ioLatencyMinStr;
	}
	public String getIoLatencyMaxStr() {
		return ioLatencyMaxStr;
	}
	public void setIoLatencyMaxStr(String ioLatencyMaxStr) {
		this.ioLatencyMaxStr = ioLatencyMaxStr;
	}
	public String getIoLatencyAvgStr() {
		return ioLatencyAvgStr;
	}
	public void setIoLatencyAvgStr(String ioLatencyAvgStr) {
		this.ioLatencyAvgStr = ioLatencyAvgStr;
	}
	public String getIoCompletionStr() {
		return ioCompletionStr;
	}
	public void setIoCompletionStr(String ioCompletionStr) {
		this.ioCompletionStr = ioCompletionStr;
	}
	public String getIoSizeStr() {
		return ioSizeStr;
	}
	public void setIoSizeStr(String ioSizeStr) {
		this.ioSizeStr = ioSizeStr;
	}
}
