/*
 * Checked exception for a VF port that is not found; one constructor builds its message from the
 * port WWN and VF ID.
 */
package com.obroren.hba.exception;

public class VFPortNotFoundException extends Exception{

	public VFPortNotFoundException(String message) {
		super(message);
	}

	public VFPortNotFoundException(Throwable e) {
		super(e);
	}
	
	public VFPortNotFoundException(String portWwn,int vfID) {
		super("Port WWN: "+portWwn+" vfID: "+vfID);
	}

}
