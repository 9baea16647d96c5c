/*
 * Checked exception for a failed VLAN set, built from a message or a cause.
 */
package com.obroren.hba.exception;

public class VlanSetFailedException extends Exception {

    private String msg;
	public VlanSetFailedException (Throwable t) {
		super(t);
	}
	
	public VlanSetFailedException (String msg) {
		super(msg);
	}
}
