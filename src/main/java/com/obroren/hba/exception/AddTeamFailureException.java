/*
 * Checked exception for a failed team add, built from a message or a cause.
 */
package com.obroren.hba.exception;

public class AddTeamFailureException extends Exception{
	private static final long serialVersionUID = 1L;
	public AddTeamFailureException(String msg){
		super(msg);
	}
	
	public AddTeamFailureException(Throwable t){
		super(t);
	}
}
