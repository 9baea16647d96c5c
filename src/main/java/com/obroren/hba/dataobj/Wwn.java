/*
 * Wraps a single WWN string so that it can be passed around, serialized and compared as a value.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Data object wrapping a WWN; two are equal when their WWN text is equal.
 */
public class Wwn extends GenericToStringBuilder implements Serializable {

	private static final long serialVersionUID = 1L;
	private String wwn;

	public Wwn() {
		super();
	}

	public Wwn(String wwn) {
		super();
		this.wwn = wwn;
	}

	public String getWwn() {
		return wwn;
	}

	public void setWwn(String wwn) {
		this.wwn = wwn;
	}

	@Override
	public boolean equals(Object obj) {
		// Compares the WWN text exactly, so two WWNs that differ only in letter case or separators
		// are unequal; two null WWNs are equal.
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}
}
