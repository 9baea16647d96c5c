/*
 * Pairs one EthDO with a VlanDO array. Equality needs both a reflective field match and an
 * element-by-element match of the VLAN arrays, while the hash is built from ethData alone.
 */
package com.obroren.hba.valueobj;

import com.obroren.hba.dataobj.EthDO;
import com.obroren.hba.dataobj.VlanDO;
import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class EthVO extends GenericToStringBuilder implements Serializable {

    private static final long serialVersionUID = 1L;
    /**
     * Both fields start non-null, as a fresh EthDO and a zero-length array, so a new instance can
     * be hashed and compared before any setter runs. Passing null to a setter removes that
     * guarantee.
     */
    private EthDO             ethData          = new EthDO();
    private VlanDO[]          vlanList         = new VlanDO[0];

    public EthDO getEthData() {
        return ethData;
    }

    public void setEthData(EthDO ethData) {
        this.ethData = ethData;
    }

    public VlanDO[] getVlanList() {
        return vlanList;
    }

    public void setVlanList(VlanDO[] vlanList) {
        this.vlanList = vlanList;
    }

    @Override
    public int hashCode() {
        // Only ethData feeds the hash. Objects that are equal always share an equal ethData, so
        // the hash contract holds even though the VLANs are left out here.
        return new HashCodeBuilder(33, 11).append(ethData).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        // The instanceof test also rejects null before any field is read.
        if (!(obj instanceof EthVO))
            return false;
        if (this == obj)
            return true;

        EthVO newEthPort = (EthVO) obj;
        // Compares the arrays by content. Two null arrays are equal, but a null array and an empty
        // array are not.
        boolean isVlansSame = ArrayEquals.equals(vlanList, newEthPort.vlanList);
        boolean isObjSame = EqualsBuilder.reflectionEquals(this, obj);

        return (isObjSame && isVlansSame);
    }

    public int compareTo(Object o) {
        return CompareToBuilder.reflectionCompare(this, o);
    }
}
