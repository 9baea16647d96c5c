/*
 * Checked exception built from either a message or a wrapped cause.
 */
package com.obroren.hba.exception;

public class TeamNotFoundException extends Exception{
	public TeamNotFoundException(String msg){
		super(msg);
	}
	
	public TeamNotFoundException(Throwable t){
		super(t);
	}
	
}
