/*
 * Holds a VLAN's numeric ID and its name, set either through setters or together through the
 * two-argument constructor.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Data object for one VLAN; two VLANs are equal when id and name match.
 */
public class VlanDO extends GenericToStringBuilder implements Serializable {

	private static final long serialVersionUID = 1L;
	private int vlanId;
	private String vlanName;

	public VlanDO() {
		super();
	}

	public VlanDO(int vlanId, String vlanName) {
		super();
		this.vlanId = vlanId;
		this.vlanName = vlanName;
	}

	public int getVlanId() {
		return vlanId;
	}

	public void setVlanId(int vlanId) {
		this.vlanId = vlanId;
	}

	public String getVlanName() {
		return vlanName;
	}

	public void setVlanName(String vlanName) {
		this.vlanName = vlanName;
	}

	@Override
	public boolean equals(Object obj) {
		// Both fields are compared, so a VLAN renamed under the same ID counts as different; for
		// example, 10 "A" and 10 "B" are unequal.
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	@Override
	public int hashCode() {
		// Hashes the same two fields, so a VlanDO must not have its ID or name changed while it
		// sits in a hash set or serves as a map key.
		return HashCodeBuilder.reflectionHashCode(this);
	}
}
