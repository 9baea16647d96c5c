/*
 * Checked exception whose message lists the port WWN, the vfID when one is given, and the NPIV
 * port WWN, or uses a free message. For example, vfID 3 yields "Port WWN: p vfID: 3 npivPortWWn:
 * n".
 */
package com.obroren.hba.exception;

public class NpivNotFoundException extends Exception {
	public NpivNotFoundException(String portWwn, String npivPortWWn){
		super("Port WWN: " + portWwn + " npivPortWWn: " + npivPortWWn);
	}

	public NpivNotFoundException(String portWwn, String npivPortWWn, int vfID){
		super("Port WWN: " + portWwn + " vfID: " + vfID + " npivPortWWn: " + npivPortWWn);
	}

	public NpivNotFoundException(String msg) {
		super(msg);
	}

}
