/*
 * Checked exception with a fixed serialVersionUID, built from a message or a cause.
 */
package com.obroren.hba.exception;

public class RemoveTeamFailureException extends Exception{
	private static final long serialVersionUID = 1L;
	public RemoveTeamFailureException(String msg){
		super(msg);
	}
	
	public RemoveTeamFailureException(Throwable t){
		super(t);
	}

}
