/*
 * Adds an average latency string and an array of per-SCSI stats to the fcpim I/O and completion
 * arrays it inherits, so one object carries all the advanced I/O figures.
 */
package com.obroren.hba.dataobj;

import java.io.Serializable;

/**
 * data object to handle  advanced io stats data
 *
 */
public class DynamicAdvancedIoStatsDO  extends DynamicFcpImIopStatsDO implements Serializable {

	private static final long serialVersionUID = 1L;

	private String fcpimTotalIoLatencyAvg;
	/**
	 * Starts as an empty array, so getScsiStatsData returns non-null until a setter passes null.
	 */
	private DynamicStatsDO[] scsiStatsData = new DynamicStatsDO[0];

	
	public DynamicStatsDO[] getScsiStatsData() {
		return scsiStatsData;
	}


	public void setScsiStatsData(DynamicStatsDO[] scsiStatsData) {
		this.scsiStatsData = scsiStatsData;
	}


	public static long getSerialversionuid() {
		return serialVersionUID;
	}


	public String getFcpimTotalIoLatencyAvg() {
		return fcpimTotalIoLatencyAvg;
	}


	public void setFcpimTotalIoLatencyAvg(String fcpimTotalIoLatencyAvg) {
		this.fcpimTotalIoLatencyAvg = fcpimTotalIoLatencyAvg;
	}

	
}
