/*
 * Checked exception for a VLAN that cannot be found.
 */
package com.obroren.hba.exception;

public class VlanNotFoundException extends Exception {
	public VlanNotFoundException (String msg) {
		super(msg);
	}
	
	public VlanNotFoundException (Throwable t) {
		super (t);
	}

}
