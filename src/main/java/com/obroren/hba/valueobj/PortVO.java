/*
 * Holds everything gathered for one port: the PortDO record, authentication, SFP and POM data, the
 * IO controller, local and remote LLDP records, per-protocol views of the physical port, and
 * arrays of per-protocol and virtual fabric entries. It is built empty or from a PortDO and filled
 * through setters, with no checks and no derived values. equals compares only part of this state,
 * and hashCode reads portData alone, which equals also compares, so equal ports always hash alike.
 */
package com.obroren.hba.valueobj;

import com.obroren.hba.dataobj.IOControllerDO;
import com.obroren.hba.dataobj.LldpDO;
import com.obroren.hba.dataobj.POMDO;
import com.obroren.hba.dataobj.PortAuthentication;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.dataobj.SFPDO;
import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;
import java.util.Arrays;

import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class PortVO extends GenericToStringBuilder implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	private IOControllerDO ioControllerDO = null;
	/**
	 * Array fields start as empty arrays, so code that loops over them needs no null check unless
	 * a setter has stored null.
	 */
	private POMDO[] pomDOList = new POMDO[0];
	private PortAuthentication portAuthentication;
	private PortDO portData;
	private SFPDO sfpDO;
	private LldpDO lldpLocal;
	private LldpDO lldpRemote;

	private FcVO fcVO;
	private FcoeVO fcoeVO;
	private EthVO ethVO; 	// Physical ports
	private CeeVO ceeVO;
	
	//Virtual Fabric
	private FcoeVO[] fcoeVOList = new FcoeVO[0];
	private EthVO[] ethVOList = new EthVO[0];
	private FcVO[] fcVOList = new FcVO[0];
	/**
	 * vfList is left out of equals and is not reset by clearList.
	 */
	private VirtualFabricVO[] vfList = new VirtualFabricVO[0];
	
	public PortVO() {
		
	}
	
	public PortVO(PortDO portData) {
		this.setPortData(portData);	
	}
	
	public PortAuthentication getPortAuthentication() {
		return portAuthentication;
	}

	public void setPortAuthentication(PortAuthentication portAuthentication) {
		this.portAuthentication = portAuthentication;
	}

	public PortDO getPortData() {
		return portData;
	}

	public void setPortData(PortDO portData) {
		this.portData = portData;
	}

	/**
	 * Only portData feeds the hash, so replacing portData while the object sits in a hash-based
	 * collection changes its hash, while changes to any other field do not.
	 */
	public int hashCode() {
		int hash = new HashCodeBuilder(13, 27).
			append(portData).
			toHashCode();
		return hash;
	}
	
	public boolean equals(Object obj) {
		// A null argument fails the instanceof test and returns false, and subclass instances pass
		// it.
		if (!(obj instanceof PortVO))
			return false;
		if (this == obj)
			return true;
		PortVO rhs = (PortVO) obj;
		EqualsBuilder eqBuilder = new EqualsBuilder().
			append(portAuthentication, rhs.portAuthentication).
			append(portData, rhs.portData).
			append(sfpDO, rhs.sfpDO);
		
		eqBuilder.append(fcVO, rhs.fcVO);
		eqBuilder.append(fcoeVO, rhs.fcoeVO);
		eqBuilder.append(ethVO, rhs.ethVO);
		
		// The three lists are compared with Arrays.deepEquals, element by element: two null arrays
		// match, while a null array and an empty one do not. ioControllerDO, pomDOList, the LLDP
		// records, ceeVO and vfList play no part in equality.
		boolean result = eqBuilder.isEquals();
		result = result && Arrays.deepEquals(fcVOList, rhs.fcVOList);
		result = result && Arrays.deepEquals(fcoeVOList, rhs.fcoeVOList);
		result = result && Arrays.deepEquals(ethVOList, rhs.ethVOList);
		
		return result;
	}

	public SFPDO getSfpDO() {
		return sfpDO;
	}

	public void setSfpDO(SFPDO sfpDO) {
		this.sfpDO = sfpDO;
	}

	/**
	 * Array getters hand back the stored array itself, so writing into it changes this object.
	 */
	public POMDO[] getPomDOList() {
		return pomDOList;
	}

	public void setPomDOList(POMDO[] pomDOList) {
		this.pomDOList = pomDOList;
	}
	
	// Always returns an empty array
	public NpivVO[] getNpivList() {
		return new NpivVO[0];
	}

	// Clean only Virtual Fabric lists
	public void clearList() {
		this.fcVOList = new FcVO[0];
		this.fcoeVOList = new FcoeVO[0];
		this.ethVOList = new EthVO[0];
	}

	public IOControllerDO getIoControllerDO() {
		return ioControllerDO;
	}

	public void setIoControllerDO(IOControllerDO ioControllerDO) {
		this.ioControllerDO = ioControllerDO;
	}

	public LldpDO getLldpLocal() {
		return lldpLocal;
	}

	public void setLldpLocal(LldpDO lldpLocal) {
		this.lldpLocal = lldpLocal;
	}

	public LldpDO getLldpRemote() {
		return lldpRemote;
	}

	public void setLldpRemote(LldpDO lldpRemote) {
		this.lldpRemote = lldpRemote;
	}

	public FcoeVO getFcoeVO() {
		return fcoeVO;
	}

	public void setFcoeVO(FcoeVO fcoeVO) {
		this.fcoeVO = fcoeVO;
	}

	public EthVO getEthVO() {
		return ethVO;
	}

	public void setEthVO(EthVO ethVO) {
		this.ethVO = ethVO;
	}

	public CeeVO getCeeVO() {
		return ceeVO;
	}

	public void setCeeVO(CeeVO ceeVO) {
		this.ceeVO = ceeVO;
	}

	public FcoeVO[] getFcoeVOList() {
		return fcoeVOList;
	}

	public void setFcoeVOList(FcoeVO[] fcoeVOList) {
		this.fcoeVOList = fcoeVOList;
	}

	public EthVO[] getEthVOList() {
		return ethVOList;
	}

	public void setEthVOList(EthVO[] ethVOList) {
		this.ethVOList = ethVOList;
	}

	public FcVO[] getFcVOList() {
		return fcVOList;
	}

	public void setFcVOList(FcVO[] fcVOList) {
		this.fcVOList = fcVOList;
	}

	public VirtualFabricVO[] getVfList() {
		return vfList;
	}

	public void setVfList(VirtualFabricVO[] vfList) {
		this.vfList = vfList;
	}

	public static long getSerialVersionUID() {
		return serialVersionUID;
	}

	public FcVO getFcVO() {
		return fcVO;
	}

	public void setFcVO(FcVO fcVO) {
		this.fcVO = fcVO;
	}
}
