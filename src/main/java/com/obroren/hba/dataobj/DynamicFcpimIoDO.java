/*
 * Pairs an I/O size label with the operation stats recorded for it, one element of the fcpimIoData
 * array in DynamicFcpImIopStatsDO.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

/**
 * data object for handling fcpim io operation data
 *
 */
public class DynamicFcpimIoDO extends GenericToStringBuilder implements Serializable{

	private static final long serialVersionUID = 1L;

	
	/**
	 * Empty by default; ioSizeStr, by contrast, stays null until set.
	 */
	private DynamicIopStatsDO[] iopStats = new DynamicIopStatsDO[0];
	private String ioSizeStr;
	
	public DynamicIopStatsDO[] getIopStats() {
		return iopStats;
	}
	public void setIopStats(DynamicIopStatsDO[] iopStats) {
		this.iopStats = iopStats;
	}
	public String getIoSizeStr() {
		return ioSizeStr;
	}
	public void setIoSizeStr(String ioSizeStr) {
		this.ioSizeStr = ioSizeStr;
	} 
	
}
