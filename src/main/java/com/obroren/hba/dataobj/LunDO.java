/*
 * Describes one logical unit: its ID, number, name and operating-system device name, its capacity
 * and block size, and the vendor, product ID, revision and serial number. Each field is a plain
 * value, set through a setter after the no-argument constructor. equals and hashCode work by
 * reflection, so two instances match only when every field matches, and a newly added field joins
 * the comparison automatically.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Data object for one logical unit of a remote port.
 */
public class LunDO extends GenericToStringBuilder implements Serializable {

	private static final long serialVersionUID = 1L;
	private String lunId;
	private String number;
	private String name;
	private String osDeviceName;
	/**
	 * A long, so capacities beyond the int range fit; this class fixes no unit for the value.
	 */
	private long capacity;
	private int blockSize;
	private String vendor;
	private String productID;
	private String productRevision;
	private String productSerialNumber;

	public LunDO() {
		super();
	}

	public String getLunId() {
		return lunId;
	}

	public void setLunId(String lunId) {
		this.lunId = lunId;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOsDeviceName() {
		return osDeviceName;
	}

	public void setOsDeviceName(String osDeviceName) {
		this.osDeviceName = osDeviceName;
	}

	public long getCapacity() {
		return capacity;
	}

	public void setCapacity(long capacity) {
		this.capacity = capacity;
	}

	public int getBlockSize() {
		return blockSize;
	}

	public void setBlockSize(int blockSize) {
		this.blockSize = blockSize;
	}

	public String getVendor() {
		return vendor;
	}

	public void setVendor(String vendor) {
		this.vendor = vendor;
	}

	public String getProductID() {
		return productID;
	}

	public void setProductID(String productID) {
		this.productID = productID;
	}

	public String getProductRevision() {
		return productRevision;
	}

	public void setProductRevision(String productRevision) {
		this.productRevision = productRevision;
	}

	public String getProductSerialNumber() {
		return productSerialNumber;
	}

	public void setProductSerialNumber(String productSerialNumber) {
		this.productSerialNumber = productSerialNumber;
	}

	@Override
	public boolean equals(Object obj) {
		// A null argument returns false, and all ten fields must match for a true result.
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	@Override
	public int hashCode() {
		// Hashes the same fields that equals compares, which keeps the hashes of equal objects
		// equal.
		return HashCodeBuilder.reflectionHashCode(this);
	}
}
