/*
 * Records the text status of each piece of a driver update, covering several modules, two drivers
 * and a utility, plus an overall status and two flags, each set through its own setter and read
 * back by its getter. Equality and ordering work by reflection over every non-static instance
 * field, flags included.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;

public class DriverUpdateStatusLogDO 
			extends GenericToStringBuilder 
			implements Serializable{

	 private static final long serialVersionUID = 1L;
	 private String hbaInstStatusStr;					// hba module instantiation status
	 private String cnaInstStatusStr;					// cna module instantiation status
	 private String agentInstStatusStr;				// agent (server module) instantiation status
	 private String bcuInstStatusStr;					// bcu module instantiation status
	 private String driverUpdateStatus;				// overall instantiation status
	 private String bfaInstallStatusStr;				// bfa driver installation status
	 private String bnaInstallStatusStr;				// bna driver installation status 
	 private String utilityInstStatusStr;				// utility installation status
	 /**
	  * Both flags start false and stay false unless their setters are called, so a reader cannot
	  * tell "not required" from "never reported".
	  */
	 private boolean rebootRequired;
	 private boolean initrdUpdate;
	 
	 //getters
	 
	 public String getHbaInstStatusStr() {
		return hbaInstStatusStr;
	}	



	public String getCnaInstStatusStr() {
		return cnaInstStatusStr;
	}


	public String getAgentInstStatusStr() {
		return agentInstStatusStr;
	}



	public String getBcuInstStatusStr() {
		return bcuInstStatusStr;
	}
	
	//setters
	
	public void setHbaInstStatusStr(String hbaInstStatusStr) {
		this.hbaInstStatusStr = hbaInstStatusStr;
	}	
	
	public void setCnaInstStatusStr(String cnaInstStatusStr) {
		this.cnaInstStatusStr = cnaInstStatusStr;
	}

	public void setAgentInstStatusStr(String agentInstStatusStr) {
		this.agentInstStatusStr = agentInstStatusStr;
	}

	public void setBcuInstStatusStr(String bcuInstStatusStr) {
		this.bcuInstStatusStr = bcuInstStatusStr;
	}

	public String getBfaInstallStatusStr() {
		return bfaInstallStatusStr;
	}

	public void setBfaInstallStatusStr(String bfaInstallStatusStr) {
		this.bfaInstallStatusStr = bfaInstallStatusStr;
	}

	public String getBnaInstallStatusStr() {
		return bnaInstallStatusStr;
	}

	public void setBnaInstallStatusStr(String bnaInstallStatusStr) {
		this.bnaInstallStatusStr = bnaInstallStatusStr;
	}

	public String getUtilityInstStatusStr() {
		return utilityInstStatusStr;
	}

	public void setUtilityInstStatusStr(String utilityInstStatusStr) {
		this.utilityInstStatusStr = utilityInstStatusStr;
	}

	/**
	 * Two objects are equal only when each status string and both flags match; null strings on
	 * both sides count as equal, and obj of an unrelated class gives false.
	 */
	public boolean equals(Object obj) {		
	        return EqualsBuilder.reflectionEquals(this,obj);
	    }
	
	/**
	 * Returns the first non-zero field comparison found by reflection; a null obj or one of an
	 * unrelated class makes the builder throw instead.
	 */
	public int compareTo(Object obj) {
		return CompareToBuilder.reflectionCompare(this, obj);
	}

	public void setRebootRequired(boolean rebootRequired)
	{
		this.rebootRequired = rebootRequired;
	}

	public void setInitrdUpdate(boolean initrdUpdate)
	{
		this.initrdUpdate = initrdUpdate;
	}

	public boolean isRebootRequired()
	{
		return rebootRequired;
	}

	public boolean isInitrdUpdate()
	{
		return initrdUpdate;
	}

	public String getDriverUpdateStatus()
	{
		return driverUpdateStatus;
	}

	/**
	 * The value stored here is what getDriverUpdateStatus returns.
	 */
	public void setDriverUpdateStatus(String overallInstallStatus)
	{
		this.driverUpdateStatus = overallInstallStatus;
	}


}
