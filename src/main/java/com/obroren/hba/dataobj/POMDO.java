/*
 * Holds one set of optics monitor readings for a port: temperature, bias current, transmit and
 * receive power, supply voltage, alarm or warning text, and the time the data was taken. Every
 * value is kept as the String that was set, and this class does no parsing and applies no units.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

/**
 * Data object for one reading of a port's optics monitor (POM).
 */
public class POMDO extends GenericToStringBuilder implements Serializable {

	private static final long serialVersionUID = 1L;
	private String temp;
	private String biasCurrent;
	private String txPower;
	private String rxPower;
	private String supplyVoltage1;
	private String alarmWarning;
	/**
	 * Because the timestamp is text, comparing two readings by it compares strings, not points in
	 * time.
	 */
	private String dataTimeStamp;

	public POMDO() {
		super();
	}

	public String getTemp() {
		return temp;
	}

	public void setTemp(String temp) {
		this.temp = temp;
	}

	public String getBiasCurrent() {
		return biasCurrent;
	}

	public void setBiasCurrent(String biasCurrent) {
		this.biasCurrent = biasCurrent;
	}

	public String getTxPower() {
		return txPower;
	}

	public void setTxPower(String txPower) {
		this.txPower = txPower;
	}

	public String getRxPower() {
		return rxPower;
	}

	public void setRxPower(String rxPower) {
		this.rxPower = rxPower;
	}

	public String getSupplyVoltage1() {
		return supplyVoltage1;
	}

	public void setSupplyVoltage1(String supplyVoltage1) {
		this.supplyVoltage1 = supplyVoltage1;
	}

	public String getAlarmWarning() {
		return alarmWarning;
	}

	public void setAlarmWarning(String alarmWarning) {
		this.alarmWarning = alarmWarning;
	}

	public String getDataTimeStamp() {
		return dataTimeStamp;
	}

	public void setDataTimeStamp(String dataTimeStamp) {
		this.dataTimeStamp = dataTimeStamp;
	}
}
