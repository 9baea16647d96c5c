/*
 * Holds one row of I/O latency data as display strings: an I/O size with its maximum, minimum and
 * average latency, kept as given rather than converted to numbers.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class FcpimIoDO extends GenericToStringBuilder implements Serializable {
	
	public String getIoSizeStr() {
		return ioSizeStr;
	}
	
	public void setIoSizeStr(String ioSize) {
		this.ioSizeStr = ioSize;
	}
	
	public String getIoLatencyMaxStr() {
		return ioLatencyMaxStr;
	}

	public void setIoLatencyMaxStr(String ioLatencyMaxStr) {
		this.ioLatencyMaxStr = ioLatencyMaxStr;
	}

	public String getIoLatencyMinStr() {
		return ioLatencyMinStr;
	}

	public void setIoLatencyMinStr(String ioLatencyMinStr) {
		this.ioLatencyMinStr = ioLatencyMinStr;
	}

	public String getIoLatencyAvgStr() {
		return ioLatencyAvgStr;
	}

	public void setIoLatencyAvgStr(String ioLatencyAvgStr) {
		this.ioLatencyAvgStr = ioLatencyAvgStr;
	}

	private String ioSizeStr;
	private String ioLatencyMaxStr;
	private String ioLatencyMinStr;
	private String ioLatencyAvgStr;


	private static final long serialVersionUID = 1L;

	/**
	 * Reflection covers all four strings and skips the static serialVersionUID. In compareTo the
	 * first differing field decides, and strings compare by characters, so a latency of "10" sorts
	 * before "9".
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
