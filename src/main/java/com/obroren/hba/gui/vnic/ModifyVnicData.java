package com.obroren.hba.gui.vnic;

/**
 * Holds the per-row MAC address and bandwidth values for a PCI function. The clone is shallow, but
 * every field is a String or a primitive, so a copy shares no mutable state.
 */
public class ModifyVnicData implements Cloneable {

	private String currMacAddress;

	private String pcifn;

	private int minBandwidth;

	private int maxBandwidth;

	private boolean pciFunctionEnable;

	protected Object clone() throws CloneNotSupportedException {
		return super.clone();
	}

	/**
	 * @return the currMacAddress
	 */
	public String getCurrMacAddress() {
		return currMacAddress;
	}

	/**
	 * @param currMacAddress
	 *            the currMacAddress to set
	 */
	public void setCurrMacAddress(String currMacAddress) {
		this.currMacAddress = currMacAddress;
	}

	/**
	 * @return the pcifn
	 */
	public String getPcifn() {
		return pcifn;
	}

	/**
	 * @param pcifn
	 *            the pcifn to set
	 */
	public void setPcifn(String pcifn) {
		this.pcifn = pcifn;
	}

	/**
	 * @return the minBandwidth
	 */
	public int getMinBandwidth() {
		return minBandwidth;
	}

	/**
	 * @param minBandwidth
	 *            the minBandwidth to set
	 */
	public void setMinBandwidth(int minBandwidth) {
		this.minBandwidth = minBandwidth;
	}

	/**
	 * @return the maxBandwidth
	 */
	public int getMaxBandwidth() {
		return maxBandwidth;
	}

	/**
	 * @param maxBandwidth
	 *            the maxBandwidth to set
	 */
	public void setMaxBandwidth(int maxBandwidth) {
		this.maxBandwidth = maxBandwidth;
	}

	/**
	 * @return the pciFunctionEnable
	 */
	public boolean isPciFunctionEnable() {
		return pciFunctionEnable;
	}

	/**
	 * @param pciFunctionEnable
	 *            the pciFunctionEnable to set
	 */
	public void setPciFunctionEnable(boolean pciFunctionEnable) {
		this.pciFunctionEnable = pciFunctionEnable;
	}
}
