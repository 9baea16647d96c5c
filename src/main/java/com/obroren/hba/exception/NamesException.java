package com.obroren.hba.exception;

import javax.ejb.ApplicationException;

/**
 * It represents all possible names exceptions on server side
 * 
 */
@ApplicationException
// This will cause the message of this exception to be sent to the client
// instead of a more general "Internal Server Error".
public class NamesException extends RuntimeException {

	/**
	 * Unchecked, so callers need not declare it.
	 */
	private static final long serialVersionUID = 1L;

	private NamesErrorConstants errorConstant;

	private String[] params;

	// Default Constructor
	public NamesException() {
		super();
	}

	// Constructor which takes String
	public NamesException(String message) {
		super(message);
	}

	// Constructor which takes Throwable
	public NamesException(Throwable cause) {
		super(cause);
	}

	// Constructor which takes message String and throwable exception
	public NamesException(String message, Throwable cause) {
		super(message, cause);
	}

	// Constructor which takes NamesErrorConstants
	public NamesException(NamesErrorConstants errorConstant) {
		super();
		this.errorConstant = errorConstant;
	}

	// Constructor which takes NamesErrorConstants and Throwable
	public NamesException(NamesErrorConstants errorConstant, Throwable cause) {
		// Passing the cause to Throwable makes the message the cause's toString.
		this(cause);
		this.errorConstant = errorConstant;
	}

	/**
	 * Params are stored as given; getParams returns a copy.
	 */
	public NamesException(NamesErrorConstants errorConstant, String... params) {
		this(errorConstant);
		this.params = params;
	}

	public NamesException(NamesErrorConstants errorConstant, Throwable cause,
			String... params) {
		this(errorConstant, cause);
		this.params = params;
	}

	public NamesErrorConstants getErrorConstant() {
		return errorConstant;
	}

	public void setErrorConstant(NamesErrorConstants errorConstant) {
		this.errorConstant = errorConstant;
	}

	public void setParams(String... params) {
		this.params = params;
	}

	public String[] getParams() {
		String[] localParams = null;
		if (this.params != null) {
			// A shallow copy, so callers cannot change the stored array; null stays null.
			localParams = this.params.clone();
		}
		return localParams;
	}

}
