/*
 * Pairs a port WWN string with a PortStatsDO, set either through the two-argument constructor or
 * through the setters; the class adds no equals, hashCode or validation of its own.
 */
package com.obroren.hba.valueobj;

import com.obroren.hba.dataobj.PortStatsDO;
import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

public class StatisticsVO extends GenericToStringBuilder implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private String portWwn;
	private PortStatsDO portStats;
	
	public StatisticsVO() {
		
	}

	public StatisticsVO(String portWwn, PortStatsDO portStats) {
		this.portWwn = portWwn;
		this.portStats = portStats;
	}

	public String getPortWwn() {
		return portWwn;
	}

	public void setPortWwn(String portWwn) {
		this.portWwn = portWwn;
	}

	public PortStatsDO getPortStats() {
		return portStats;
	}

	public void setPortStats(PortStatsDO portStats) {
		this.portStats = portStats;
	}
}
