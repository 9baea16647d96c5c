/*
 * Holds the scheme, IP address and port of a host request, set either all at once through the
 * three-argument constructor or one by one through setters.
 */
package com.obroren.hba.dataobj;

public class HCMProxyHostRequest {

	/**
	 * Leaves ipAddress and protoScheme null and portNumber 0 until the setters run.
	 */
	public HCMProxyHostRequest() {
		super();
	} 
	
	public HCMProxyHostRequest(String protoScheme, String ipAddress,
			int portNumber) {
		super();
		this.protoScheme = protoScheme;
		this.ipAddress = ipAddress;
		this.portNumber = portNumber;
	}

	private String ipAddress;
	
	private String protoScheme;
	
	public String getIpAddress() {
		return ipAddress;
	}

	public String getProtoScheme() {
		return protoScheme;
	}

	public int getPortNumber() {
		return portNumber;
	}

	private int portNumber;

	public void setIpAddress(String ipAddress) {
		this.ipAddress = ipAddress;
	}

	public void setProtoScheme(String protoScheme) {
		this.protoScheme = protoScheme;
	}

	public void setPortNumber(int portNumber) {
		this.portNumber = portNumber;
	}
	
}
