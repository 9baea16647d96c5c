/*
 * Holds an adapter's firmware name, version and status together with its BIOS, open boot and EFI
 * versions, all as Strings. Equality and hashing are based on all six fields through commons-lang
 * reflection.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Data object for an adapter's firmware and boot code versions.
 */
public class FirmwareDO extends GenericToStringBuilder implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	private String version;
	private String status;
	private String biosVersion;
	private String openBootVersion;
	private String efiVersion;

	public FirmwareDO() {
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getBiosVersion() {
		return biosVersion;
	}

	public void setBiosVersion(String biosVersion) {
		this.biosVersion = biosVersion;
	}

	public String getOpenBootVersion() {
		return openBootVersion;
	}

	public void setOpenBootVersion(String openBootVersion) {
		this.openBootVersion = openBootVersion;
	}

	public String getEfiVersion() {
		return efiVersion;
	}

	public void setEfiVersion(String efiVersion) {
		this.efiVersion = efiVersion;
	}

	/**
	 * Reflection compares every non-static, non-transient field. Two records with the same version
	 * but a different status are not equal, and neither are one with a null EFI version and one
	 * with a value.
	 */
	@Override
	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	/**
	 * Follows the same six fields as equals, so setting any of them changes the hash.
	 */
	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}
}
