package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

/**
 * Data object for one named IO completion counter and its current value.
 */
public class DynamicIoCompletionStatsDO extends GenericToStringBuilder implements Serializable {

	private static final long serialVersionUID = 1L;
	private String name;
	/**
	 * Kept as the text it was set with; no number is parsed here.
	 */
	private String value;

	public DynamicIoCompletionStatsDO() {
		super();
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
