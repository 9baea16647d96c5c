/*
 * Describes one adapter through its firmware, driver and HbaDO records, optional PCIe and advanced
 * data, and an array of PortVO children. equals checks firmware, driver, hbaData and the port
 * array by content. pcieInfo and advAdapterDataDo play no part in equals, hashCode or compareTo,
 * so two adapters that differ only there count as equal. toString prints only the serial number.
 */
package com.obroren.hba.valueobj;

import com.obroren.hba.dataobj.AdvAdapterDataDO;
import com.obroren.hba.dataobj.DriverDO;
import com.obroren.hba.dataobj.FirmwareDO;
import com.obroren.hba.dataobj.HbaDO;
import com.obroren.hba.dataobj.PCIeInfo;
import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class HbaVO extends GenericToStringBuilder implements Serializable {

    private static final long     serialVersionUID = 1L;
    private FirmwareDO            firmware;
    private DriverDO              driver;
    private HbaDO                 hbaData;
    private PCIeInfo     pcieInfo;
    private AdvAdapterDataDO advAdapterDataDo;

    /**
     * Starts as an empty array, and clearList restores that state, so code that loops over the
     * ports normally sees length 0 rather than null.
     */
    private PortVO[]              portList         = new PortVO[0];

    public HbaVO() {
    }

    public HbaVO(DriverDO driver, FirmwareDO firmware, HbaDO hbaData) {
        this.driver = driver;
        this.firmware = firmware;
        this.hbaData = hbaData;
    }

    public DriverDO getDriver() {
        return driver;
    }

    public void setDriver(DriverDO driver) {
        this.driver = driver;
    }

    public FirmwareDO getFirmware() {
        return firmware;
    }

    public void setFirmware(FirmwareDO firmware) {
        this.firmware = firmware;
    }

    public HbaDO getHbaData() {
        return hbaData;
    }

    public void setHbaData(HbaDO hbaData) {
        this.hbaData = hbaData;
    }

    public PortVO[] getPortList() {
        return portList;
    }

    public void setPortList(PortVO[] portList) {
        this.portList = portList;
    }

    @Override
    public int hashCode() {
        // Only hbaData feeds the hash. This is consistent with equals, because equal instances
        // must have equal hbaData.
        return new HashCodeBuilder(19, 29).append(hbaData).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        boolean first = false;
        boolean second = false;
        if (!(obj instanceof HbaVO))
            return false;

        if (this == obj)
            return true;

        HbaVO rhs = (HbaVO) obj;
        // Each record is compared with its own equals. The port array is compared by content on
        // the next line, so the PortVO values decide the result, not the array references.
        EqualsBuilder equalsBuilder = new EqualsBuilder().append(firmware, rhs.firmware).append(driver, rhs.driver).append(hbaData,
                rhs.hbaData);
        first = equalsBuilder.isEquals();
        second = ArrayEquals.equals(portList, rhs.portList);
        return first && second;
    }

    public int compareTo(Object o) {
        // A non-HbaVO argument throws ClassCastException, and null throws NullPointerException.
        // Ports are compared first, and a shorter array sorts before a longer one regardless of
        // contents, so 1 port comes before 3. Only arrays of equal length go on to compare
        // elements, then firmware, driver and hbaData.
        HbaVO rhs = (HbaVO) o;
        return new CompareToBuilder().append(portList, rhs.portList).append(firmware, rhs.firmware).append(driver, rhs.driver).append(
                hbaData, rhs.hbaData).toComparison();
    }

    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Needs hbaData to be set; if hbaData is null, this line throws NullPointerException.
        sb.append(hbaData.getSerialNumber());
        return sb.toString();
    }

    /**
     * @return the pcieInfo
     */
    public PCIeInfo getPcieInfo() {
        return pcieInfo;
    }

    /**
     * @param pcieInfo
     *            the pcieInfo to set
     */
    public void setPcieInfo(PCIeInfo pcieInfo) {
        this.pcieInfo = pcieInfo;
    }

    public void clearList() {
    	// Replaces the array with an empty one instead of setting it to null, which keeps the
    	// non-null default.
    	portList = new PortVO[0];
    }

	public AdvAdapterDataDO getAdvAdapterDataDo() {
		return advAdapterDataDo;
	}

	public void setAdvAdapterDataDo(AdvAdapterDataDO advAdapterDataDo) {
		this.advAdapterDataDo = advAdapterDataDo;
	}
}
