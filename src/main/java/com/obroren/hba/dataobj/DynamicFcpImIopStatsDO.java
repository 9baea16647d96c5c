/*
 * Holds two arrays of fcpim I/O figures, per-operation data and completion data, and is extended
 * by DynamicAdvancedIoStatsDO.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

/**
 * common data object for handling dynamic data
 *
 */
public class DynamicFcpImIopStatsDO extends GenericToStringBuilder implements Serializable{

	private static final long serialVersionUID = 1L;

	/**
	 * Both arrays start empty rather than null, so callers may loop over getter results until a
	 * setter stores null; setters keep the caller's array itself.
	 */
	private DynamicFcpimIoDO[] fcpimIoData = new DynamicFcpimIoDO[0];
	private DynamicFcpimIoCompletionData[] fcpimIoCompletionData = new DynamicFcpimIoCompletionData[0];

	public DynamicFcpimIoDO[] getFcpimIoData() {
		return fcpimIoData;
	}

	public void setFcpimIoData(DynamicFcpimIoDO[] fcpimIoData) {
		this.fcpimIoData = fcpimIoData;
	}

	public DynamicFcpimIoCompletionData[] getFcpimIoCompletionData() {
		return fcpimIoCompletionData;
	}

	public void setFcpimIoCompletionData(
			DynamicFcpimIoCompletionData[] fcpimIoCompletionData) {
		this.fcpimIoCompletionData = fcpimIoCompletionData;
	} 
	
}
