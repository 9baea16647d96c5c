package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * NpivDO is a domain/data transfer object for NPIV Wwn
 * parameters. This DO Used to store NPIV Wwn parameters
 * 
 * 
 */
public class NpivDO extends GenericToStringBuilder implements Serializable {

	/** The constant variable SerialVersionUID */
	private static final long serialVersionUID = 1L;
	private int currentLogin;
	private boolean enabled;
	private String fcId;
	/**
	 * This field is package private, unlike the others, and has no private modifier.
	 */
	boolean isBasePort;
	private String nodeWwn;						//Node WWN of the NPIV
	private String portWwn;
	private String preBootCreated;
	private String roles;						//Roles of the NPIV
	/**
	 * state holds a number and stateStr a text form; the two are set separately and nothing here
	 * keeps them in agreement.
	 */
	private int state;							//State of the NPIV
	private String stateStr;					//State of the NPIV in String 
	private String switchIpAddress;				//Switch IP Address of the NPIV
	private String switchNWwn;					//Switch WWN of the NPIV
	private String symbolicName;				//Symbolic name of the NPIV
	private int vfID;
	private String fcoeMacAddress;				//FCoE MAC Address of the NPIV
	private String fpmaMacAddress;
	private String fabricName;
	private boolean isSyntheticFCPort;			//Synthetic FC Port
	/** getting VM info for associated Npiv */
	private VmInfoDO vmInfoDO;


	/**
	 * Returns VMinfoDO
	 * 
	 * @return the VMinfoDO
	 */
	public VmInfoDO getVmInfoDO() {
		return vmInfoDO;
	}

	/**
	 * Setsthe VmInfoDO
	 * 
	 * @param vmInfoDO
	 *            the vmInfoDO to set
	 */
	public void setVmInfoDO(VmInfoDO vmInfoDO) {
		this.vmInfoDO = vmInfoDO;
	}

	/**
	 * Returns fcoeMacAddress
	 * 
	 * @return the fcoeMacAddress
	 */
	public String getFcoeMacAddress() {
		return fcoeMacAddress;
	}

	/**
	 * Sets fcoeMacAddress
	 * 
	 * @param fcoeMacAddress
	 *            the fcoeMacAddress to set
	 */
	public void setFcoeMacAddress(String fcoeMacAddress) {
		this.fcoeMacAddress = fcoeMacAddress;
	}

	/**
	 * Returns currentLogin
	 * 
	 * @return the currentLogin
	 */
	public int getCurrentLogin() {
		return currentLogin;
	}

	/**
	 * Set currentLogin
	 * 
	 * @param currentLogin
	 *            the currentLogin to set
	 */
	public void setCurrentLogin(int currentLogin) {
		this.currentLogin = currentLogin;
	}

	/**
	 * Returns enable
	 * 
	 * @return the enable
	 */
	public boolean isEnabled() {
		return enabled;
	}

	/**
	 * Set enabled
	 * 
	 * @param enabled
	 *            the enabled to set
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * Returns fcId
	 * 
	 * @return the fcId
	 */
	public String getFcId() {
		return fcId;
	}

	/**
	 * Set fcId
	 * 
	 * @param fcId
	 *            the fcId to set
	 */
	public void setFcId(String fcId) {
		this.fcId = fcId;
	}

	/**
	 * Get portWwn
	 * 
	 * @return the portWwn
	 */
	public String getPortWwn() {
		return portWwn;
	}

	/**
	*Set portWwn
	* 
	* @param portWwn
	*            the portWwn to set
	*/
	public void setPortWwn(String portWwn) {
		this.portWwn = portWwn;
	}

	/**
	 * Get vfID
	 * 
	 * @return the vfID
	 */
	public int getVfID() {
		return vfID;
	}

	/**
	 * Set vfID
	 * 
	 * @param vfID
	 *            the vfID to set
	 */
	public void setVfID(int vfID) {
		this.vfID = vfID;
	}

	/**
	 * Hash code built from the node WWN, port WWN, base port flag and the
	 * FCoE and FPMA MAC addresses.
	 * 
	 */
	public int hashCode() {
		// Hash uses only node WWN, port WWN, base port flag and the two MAC addresses, a subset of
		// what equals compares, so equal objects still hash alike but objects differing in other
		// fields may collide. The seeds 21 and 13 are odd numbers as the builder requires.
		return new HashCodeBuilder(21, 13).append(nodeWwn).append(portWwn)
				.append(isBasePort).append(fcoeMacAddress).append(fpmaMacAddress).toHashCode();
	}

	/**
	 * Indicates whether some other object is "equal to" this one using the
	 * EqualsBuilder.reflectionEquals().
	 * 
	 * @param obj
	 *            - the reference object with which to compare
	 * @return true if the two objects are the same; false otherwise
	 */
	public boolean equals(Object obj) {
		// Equality compares every field by reflection, including vmInfoDO, which relies on that
		// class's own equals.
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	/**
	 * Compare this object with <code>o</code> using the CompareToBuilder.
	 * 
	 * @param o
	 *            the object to be compared.
	 * @return a negative integer, zero, or a positive integer as this object is
	 *         less than, equal to, or greater than the specified object
	 */
	public int compareTo(Object o) {
		// Reflection compare over all fields in declaration order; it fails if any compared
		// field's type cannot be compared.
		return CompareToBuilder.reflectionCompare(this, o);
	}

	/**
	 * Returns isBasePort
	 * 
	 * @return the isBasePort
	 */
	public boolean isIsBasePort() {
		return isBasePort;
	}

	/**
	 * Set isBasePort
	 * 
	 * @param isBasePort
	 *            the isBasePort to set
	 */
	public void setIsBasePort(boolean isBasePort) {
		this.isBasePort = isBasePort;
	}

	/**
	 * Returns Npiv state
	 * 
	 * @return state
	 */
	public int getState() {

		return state;
	}

	/**
	 * Set NPIV state
	 * 
	 * @param state
	 */
	public void setState(int state) {
		this.state = state;
	}

	/**
	 * returns npiv State
	 * 
	 * @return stateStr
	 */
	public String getStateStr() {

		return stateStr;
	}

	/**
	 * Setting NPIV State
	 * 
	 * @param stateStr
	 */
	public void setStateStr(String stateStr) {
		this.stateStr = stateStr;
	}

	/**
	 * Get symbolic name of NPIV
	 * 
	 * @return symbolic name
	 */
	public String getSymbolicName() {

		return symbolicName;
	}

	/**
	 * Setting the symbolic name of NPIV
	 * 
	 * @param symbolicName
	 */
	public void setSymbolicName(String symbolicName) {
		this.symbolicName = symbolicName;
	}

	/**
	 * Getting roles of the NPIV
	 * 
	 * @return Npiv roles
	 */
	public String getRoles() {
		return roles;
	}

	/**
	 * Setting roles for the NPIV
	 * 
	 * @param roles
	 */
	public void setRoles(String roles) {
		this.roles = roles;
	}

	/**
	 * Get Node wwn
	 * 
	 * @return node WWN
	 */
	public String getNodeWwn() {

		return nodeWwn;
	}

	/**
	 * Setting the NodeWwn
	 * 
	 * @param nodeWwn
	 */
	public void setNodeWwn(String nodeWwn) {
		this.nodeWwn = nodeWwn;
	}

	/**
	 * Get FC wwn of a Switch
	 * 
	 * @return wwn of a Switch
	 */
	public String getSwitchNWwn() {
		return switchNWwn;
	}

	/**
	 * Set FC wwn for the switch
	 * 
	 * @param switchNWwn
	 */
	public void setSwitchNWwn(String switchNWwn) {
		this.switchNWwn = switchNWwn;
	}

	/**
	 * Get IP address of a Switch
	 * 
	 * @return IP address of a Switch
	 */
	public String getSwitchIpAddress() {
		return switchIpAddress;
	}

	/**
	 * Set IP address for the switch
	 * 
	 * @param switchIpAddress
	 */
	public void setSwitchIpAddress(String switchIpAddress) {
		this.switchIpAddress = switchIpAddress;
	}

	/**
	 * Get the FabricName of Npiv
	 * 
	 * @return fabricName
	 */
	public String getFabricName() {
		return fabricName;
	}

	/**
	 * setting FabricName for NPIV
	 * 
	 * @param fabricName
	 */
	public void setFabricName(String fabricName) {
		this.fabricName = fabricName;
	}

	/**
	 * The pre boot flag is kept as a string, not a boolean, and is returned as stored.
	 */
	public String getPreBootCreated() {
		return preBootCreated;
	}

	public void setPreBootCreated(String isPreBootCreated) {
		this.preBootCreated = isPreBootCreated;
	}

	/**
	 * FPMA MAC is part of the hash code, so changing it while the object sits in a hash based
	 * collection makes it unreachable there.
	 */
	public void setFpmaMacAddress(String fpmaMacAddress) {
		this.fpmaMacAddress = fpmaMacAddress;
	}

	public String getFpmaMacAddress() {
		return fpmaMacAddress;
	}

	/**
	 * Returns true if its Synthetic FC Port else false
	 * 
	 * @return isSyntheticFCPort
	 */
	public boolean isIsSyntheticFCPort() {
		return isSyntheticFCPort;
	}
	
	
	/**
	 * Sets isSyntheticFCPort
	 * 
	 * @param isSyntheticFCPort
	 */
	public void setIsSyntheticFCPort(boolean isSyntheticFCPort) {
		this.isSyntheticFCPort = isSyntheticFCPort;
	}
}
