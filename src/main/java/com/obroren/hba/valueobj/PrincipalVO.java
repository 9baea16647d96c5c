/*
 * Carries a username and password pair as a serializable bean whose fields start null and are
 * filled through the setters.
 */
package com.obroren.hba.valueobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

/**
 * Value object for a local user and password.
 */
public class PrincipalVO extends GenericToStringBuilder implements Serializable {

	private static final long serialVersionUID = 1L;
	private String username;
	private String password;

	public PrincipalVO() {
		super();
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * Returns the password as it was set; nothing here hashes or encrypts it.
	 */
	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}
}
