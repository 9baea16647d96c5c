/*
 * Holds the flashed BIOS version of an adapter as a bean with a no-argument constructor, a getter
 * and a setter; the field stays null until the setter is called.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

/**
 * Data object for adapter data read on request only.
 */
public class AdvAdapterDataDO extends GenericToStringBuilder implements Serializable {

	private static final long serialVersionUID = 1L;
	private String flashedBiosVersion;

	public AdvAdapterDataDO() {
		super();
	}

	public String getFlashedBiosVersion() {
		return flashedBiosVersion;
	}

	public void setFlashedBiosVersion(String flashedBiosVersion) {
		this.flashedBiosVersion = flashedBiosVersion;
	}
}
