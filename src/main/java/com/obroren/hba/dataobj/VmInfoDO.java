/*
 * Describes the virtual machine behind a virtual port: its name, state and status, GUID, path,
 * assigned memory, processor count, configuration location, CPU usage, hard drive count, uptime
 * and notes. Each value is set through its own setter after the no-argument constructor. equals
 * and hashCode work by reflection over all twelve fields.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Data object describing the virtual machine that uses a virtual port.
 */
public class VmInfoDO extends GenericToStringBuilder implements Serializable {

	private static final long serialVersionUID = 1L;
	private String vMName;
	private String state;
	private String status;
	private String guId;
	private String path;
	/**
	 * A long, so values beyond the int range fit; this class fixes no unit for the value.
	 */
	private long memoryAssigned;
	private int processorCount;
	private String configurationLocation;
	private int cpuUsage;
	private int hardDrivesCount;
	private String uptime;
	private String notes;

	public VmInfoDO() {
		super();
	}

	public String getvMName() {
		return vMName;
	}

	public void setvMName(String vMName) {
		this.vMName = vMName;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getGuId() {
		return guId;
	}

	public void setGuId(String guId) {
		this.guId = guId;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getMemoryAssigned() {
		return memoryAssigned;
	}

	public void setMemoryAssigned(long memoryAssigned) {
		this.memoryAssigned = memoryAssigned;
	}

	public int getProcessorCount() {
		return processorCount;
	}

	public void setProcessorCount(int processorCount) {
		this.processorCount = processorCount;
	}

	public String getConfigurationLocation() {
		return configurationLocation;
	}

	public void setConfigurationLocation(String configurationLocation) {
		this.configurationLocation = configurationLocation;
	}

	public int getCpuUsage() {
		return cpuUsage;
	}

	public void setCpuUsage(int cpuUsage) {
		this.cpuUsage = cpuUsage;
	}

	public int getHardDrivesCount() {
		return hardDrivesCount;
	}

	public void setHardDrivesCount(int hardDrivesCount) {
		this.hardDrivesCount = hardDrivesCount;
	}

	public String getUptime() {
		return uptime;
	}

	public void setUptime(String uptime) {
		this.uptime = uptime;
	}

	public String getNotes() {
		return notes;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	@Override
	public boolean equals(Object obj) {
		// Every field counts, including CPU usage and uptime, so two snapshots of the same machine
		// taken moments apart are unequal once either value has moved.
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}
}
