/*
 * Pairs a VLAN as it was before an edit with the VLAN as edited, keeping both references as given.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

/**
 * Data object pairing a VLAN as it was with the same VLAN as modified.
 */
public class ModifiedVlanDO extends GenericToStringBuilder implements Serializable {

	private static final long serialVersionUID = 1L;
	private VlanDO oldVlan;
	private VlanDO newVlan;

	public ModifiedVlanDO() {
		super();
	}

	/**
	 * Neither argument is checked, so either side can be null.
	 */
	public ModifiedVlanDO(VlanDO oldVlan, VlanDO newVlan) {
		super();
		this.oldVlan = oldVlan;
		this.newVlan = newVlan;
	}

	public VlanDO getOldVlan() {
		return oldVlan;
	}

	public void setOldVlan(VlanDO oldVlan) {
		this.oldVlan = oldVlan;
	}

	public VlanDO getNewVlan() {
		return newVlan;
	}

	public void setNewVlan(VlanDO newVlan) {
		this.newVlan = newVlan;
	}
}
