/*
 * Carries one statistics counter as id, name and value Strings; the value stays text and is not
 * parsed.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

/**
 * Data object for one named statistics counter and its current value.
 */
public class DynamicStatsDO extends GenericToStringBuilder implements Serializable {

	private static final long serialVersionUID = 1L;
	private String id;
	private String name;
	private String value;

	/**
	 * Leaves all three fields null.
	 */
	public DynamicStatsDO() {
		super();
	}

	/**
	 * Sets only the name and value; the id stays null until setId is called.
	 */
	public DynamicStatsDO(String name, String value) {
		super();
		this.name = name;
		this.value = value;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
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
