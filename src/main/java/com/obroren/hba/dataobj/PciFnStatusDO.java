package com.obroren.hba.dataobj;

/**
 * Plain holder with no equals or hashCode override, so two instances are equal only if they are
 * the same object, and it is not Serializable.
 */
public class PciFnStatusDO  {

	private String pciFunction;
	private boolean pciFunctionEnable;
	/**
	 * @return Returns the pciFunction.
	 */
	public String getPciFunction() {
		return pciFunction;
	}
	/**
	 * @param pciFunction The pciFunction to set.
	 */
	public void setPciFunction(String pciFunction) {
		this.pciFunction = pciFunction;
	}
	/**
	 * @return Returns the pciFunctionEnable.
	 */
	public boolean isPciFunctionEnable() {
		return pciFunctionEnable;
	}
	/**
	 * @param pciFunctionEnable The pciFunctionEnable to set.
	 */
	public void setPciFunctionEnable(boolean pciFunctionEnable) {
		this.pciFunctionEnable = pciFunctionEnable;
	}
	
}
