/*
 * Pairs an I/O size label with an array of completion stats for that size, one element of the
 * completion array held by DynamicFcpImIopStatsDO.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

/**
 * data object for handling fcpim io completion data
 *
 */
public class DynamicFcpimIoCompletionData extends GenericToStringBuilder implements Serializable{

	private static final long serialVersionUID = 1L;


	/**
	 * Empty by default, so getIoCompletionStats returns non-null unless the setter is given null.
	 */
	private DynamicIoCompletionStatsDO[] ioCompletionStats= new DynamicIoCompletionStatsDO[0];
	private String ioSizeStr;
	
	public String getIoSizeStr() {
		return ioSizeStr;
	}
	public void setIoSizeStr(String ioSizeStr) {
		this.ioSizeStr = ioSizeStr;
	}
	public DynamicIoCompletionStatsDO[] getIoCompletionStats() {
		return ioCompletionStats;
	}
	public void setIoCompletionStats(DynamicIoCompletionStatsDO[] iopStats) {
		this.ioCompletionStats = iopStats;
	} 
	
	
}
