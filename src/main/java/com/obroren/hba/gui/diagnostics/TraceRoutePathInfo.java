/*
 * Mutable holder for one hop of a trace-route path: switch WWN, domain ID, and ingress and egress
 * port numbers, all kept as strings and read column by column by TraceRoutePathInfoTableModel.
 */
package com.obroren.hba.gui.diagnostics;

public class TraceRoutePathInfo {
	
	private String switchWWN;
	private String switchDomainId;
	private String ingressPortNum;
	private String egressPortNum;
	
	public String getSwitchWWN() {
		return switchWWN;
	}
	
	public void setSwitchWWN(String switchWWN) {
		this.switchWWN = switchWWN;
	}
	
	public String getSwitchDomainId() {
		return switchDomainId;
	}
	
	public void setSwitchDomainId(String switchDomainId) {
		this.switchDomainId = switchDomainId;
	}
	
	public String getIngressPortNum() {
		return ingressPortNum;
	}
	
	public void setIngressPortNum(String ingressPortNum) {
		this.ingressPortNum = ingressPortNum;
	}
	
	public String getEgressPortNum() {
		return egressPortNum;
	}
	
	public void setEgressPortNum(String egressPortNum) {
		this.egressPortNum = egressPortNum;
	}
	
	
	
}
