/*
 * Holds one row of I/O completion statistics as two preformatted strings, an I/O size and its
 * completion value, with no parsing or checking done here.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class FcpimIoCompletionData  extends GenericToStringBuilder implements Serializable {
	
	public String getIoSizeStr() {
		return ioSizeStr;
	}
	
	public void setIoSizeStr(String ioSize) {
		this.ioSizeStr = ioSize;
	}

	public String getIoCompletionStr() {
		return ioCompletionStr;
	}

	public void setIoCompletionStr(String ioCompletionStr) {
		this.ioCompletionStr = ioCompletionStr;
	}

	private String ioSizeStr;
	private String ioCompletionStr;

	
	private static final long serialVersionUID = 1L;

	/**
	 * All three reflection helpers cover both string fields and skip the static serialVersionUID,
	 * so two rows with the same strings are equal, hash alike and compare as 0.
	 */
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	public int compareTo(Object o) {
		return CompareToBuilder.reflectionCompare(this, o);
	}

}
