/*
 * Pairs an FcPortDO with the port's fabric address text.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class FcDO extends GenericToStringBuilder implements Serializable {
    private static final long serialVersionUID = 1L;

    private FcPortDO fcPortData;
    
    private String fcAddress; // 0x690f00


    public FcPortDO getFcPortData() {
        return fcPortData;
    }

    public void setFcPortData(FcPortDO fcPortData) {
        this.fcPortData = fcPortData;
    }

    @Override
    public int hashCode() {
        // Hashes only fcPortData, delegating to FcPortDO.hashCode. equals also checks fcAddress,
        // so records that differ only in address share a hash but stay unequal. Both seeds must be
        // odd, or HashCodeBuilder throws.
        return new HashCodeBuilder(11, 21).append(fcPortData).toHashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    public int compareTo(Object o) {
        return CompareToBuilder.reflectionCompare(this, o);
    }

    public String getFcAddress() {
        return fcAddress;
    }

    public void setFcAddress(String fcAddress) {
        this.fcAddress = fcAddress;
    }
}
