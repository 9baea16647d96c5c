/*
 * Describes an adapter driver by name, version, FCP context count and auto-map mode. Equality and
 * hashing cover all four fields through commons-lang reflection.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Data object for an adapter's driver.
 */
public class DriverDO extends GenericToStringBuilder implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String version;
	private int countFCPContext;
	private boolean autoMapMode;

	public DriverDO() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public int getCountFCPContext() {
		return countFCPContext;
	}

	public void setCountFCPContext(int countFCPContext) {
		this.countFCPContext = countFCPContext;
	}

	public boolean isAutoMapMode() {
		return autoMapMode;
	}

	public void setAutoMapMode(boolean autoMapMode) {
		this.autoMapMode = autoMapMode;
	}

	/**
	 * Two drivers with the same name and version but a different auto-map mode or FCP context
	 * count are not equal, because reflection compares every non-static, non-transient field.
	 */
	@Override
	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	/**
	 * Built from the same fields as equals, so any setter call changes the hash.
	 */
	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}
}
