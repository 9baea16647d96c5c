/*
 * Holds whether IP over FC is enabled on a port and the port's MTU, with equality and hashing done
 * by reflection.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Data object for a port's IP over FC settings.
 */
public class IPoFcDO extends GenericToStringBuilder implements Serializable {

	private static final long serialVersionUID = 1L;
	private boolean ipofcEnabled;
	private int mtu;

	public IPoFcDO() {
		super();
	}

	public boolean isIpofcEnabled() {
		return ipofcEnabled;
	}

	public void setIpofcEnabled(boolean ipofcEnabled) {
		this.ipofcEnabled = ipofcEnabled;
	}

	public int getMtu() {
		return mtu;
	}

	public void setMtu(int mtu) {
		this.mtu = mtu;
	}

	@Override
	public boolean equals(Object obj) {
		// reflectionEquals compares every non-static, non-transient field, here the flag and the
		// MTU, so a field added later joins the comparison without any change to this method.
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}
}
