/*
 * Carries two batches of advanced I/O profiles, those to add and those to remove, in one parameter
 * object; both arrays stay null until set.
 */
package com.obroren.hba.dataobj;

public class AdvancedIoProfileParamDO {
	/**
	 * Unlike the profiles it holds, this class is not Serializable.
	 */
	private AdvancedIoProfileDO[] addedAdvancedIoProfiles;
	private AdvancedIoProfileDO[] removedAdvancedIoProfiles;

	public AdvancedIoProfileDO[] getAddedAdvancedIoProfiles() {
		return addedAdvancedIoProfiles;
	}

	public void setAddedAdvancedIoProfiles(
			AdvancedIoProfileDO[] addedAdvancedIoProfiles) {
		this.addedAdvancedIoProfiles = addedAdvancedIoProfiles;
	}

	public AdvancedIoProfileDO[] getRemovedAdvancedIoProfiles() {
		return removedAdvancedIoProfiles;
	}

	public void setRemovedAdvancedIoProfiles(
			AdvancedIoProfileDO[] removedAdvancedIoProfiles) {
		this.removedAdvancedIoProfiles = removedAdvancedIoProfiles;
	}

}
