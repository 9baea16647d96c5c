/*
 * Holds the alias, type and optional description given to one WWN value, as a mutable,
 * serializable bean with plain accessors.
 */
package com.obroren.hba.valueobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

/**
 * Value object for the name (alias) and description given to a WWN or MAC of a type.
 */
public class AliasVO extends GenericToStringBuilder implements Serializable {

	private static final long serialVersionUID = 1L;
	private String wwn;
	private String alias;
	private String type;
	private String description;

	/**
	 * Leaves all four fields null, so the bean can be filled through its setters.
	 */
	public AliasVO() {
		super();
	}

	/**
	 * Sets everything except description, which stays null until setDescription is called.
	 */
	public AliasVO(String wwn, String alias, String type) {
		super();
		this.wwn = wwn;
		this.alias = alias;
		this.type = type;
	}

	public String getWwn() {
		return wwn;
	}

	public void setWwn(String wwn) {
		this.wwn = wwn;
	}

	public String getAlias() {
		return alias;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
