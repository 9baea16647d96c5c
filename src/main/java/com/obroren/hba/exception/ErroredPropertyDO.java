/*
 * Pairs the name of a property with an error message about it, built either empty or with both
 * values at once.
 */
package com.obroren.hba.exception;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

/**
 * Names a property that the agent refused to set, with the agent's message.
 */
public class ErroredPropertyDO extends GenericToStringBuilder implements Serializable {

	private static final long serialVersionUID = 1L;
	private String propertyName;
	private String errorMessage;

	public ErroredPropertyDO() {
		super();
	}

	/**
	 * Both values are stored as given, and neither is checked for null or empty text.
	 */
	public ErroredPropertyDO(String propertyName, String errorMessage) {
		super();
		this.propertyName = propertyName;
		this.errorMessage = errorMessage;
	}

	public String getPropertyName() {
		return propertyName;
	}

	public void setPropertyName(String propertyName) {
		this.propertyName = propertyName;
	}

	public String getErrorMessage() {
		return errorMessage;
	}

	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
}
