/*
 * Holds three CeeDO records (local, operational and remote) together with several strings and an
 * int ceeStatus. equals, hashCode and compareTo are all worked out by reflection over every
 * instance field. Adding or removing a field therefore changes what counts as equal and how
 * instances sort, with no other edits. Jackson binds the two capitalized string properties through
 * explicit names on their setters.
 */
package com.obroren.hba.valueobj;

import com.obroren.hba.dataobj.CeeDO;
import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;
import org.codehaus.jackson.annotate.JsonProperty;

public class CeeVO extends GenericToStringBuilder implements Serializable {
    private static final long       serialVersionUID                         = 1L;
    private String                  remoteNodeMode;
    private String                  state;
    private String                  status;
    private CeeDO                   localCeeData;
    private CeeDO                   operationalCeeData;
    private CeeDO                   remoteCeeData;
    private String                  errorReason;
    private String                  FCoELLStatus;
    private String                  DCBCXPversion;
    private String                  networkPriority;
    private int                     ceeStatus;

    public CeeVO() {
    }

    @Override
    public int hashCode() {
        // The hash mixes every non-static, non-transient field, including the three CeeDO
        // references, so it stays consistent with the reflective equals below. Changing any field
        // after the object is placed in a hash-based collection moves it to a different bucket.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    public boolean equals(final Object obj) {
        // Compares field by field over this class and its superclasses. A null argument or an
        // object of an unrelated class gives false. The CeeDO fields are compared with their own
        // equals.
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    /**
     * Returns the first non-zero result among the fields, taken in the order reflection reports
     * them. A null argument, or an object of an unrelated class, makes the builder throw instead
     * of returning a value.
     */
    public int compareTo(final Object o) {
        return CompareToBuilder.reflectionCompare(this, o);
    }

    public String getRemoteNodeMode() {
        return remoteNodeMode;
    }

    public String getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public CeeDO getLocalCeeData() {
        return localCeeData;
    }

    public CeeDO getOperationalCeeData() {
        return operationalCeeData;
    }

    public CeeDO getRemoteCeeData() {
        return remoteCeeData;
    }

    public void setRemoteNodeMode(String remoteNodeMode) {
        this.remoteNodeMode = remoteNodeMode;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setLocalCeeData(CeeDO localCeeData) {
        this.localCeeData = localCeeData;
    }

    public void setOperationalCeeData(CeeDO operationalCeeData) {
        this.operationalCeeData = operationalCeeData;
    }

    public void setRemoteCeeData(CeeDO remoteCeeData) {
        this.remoteCeeData = remoteCeeData;
    }

    public String getErrorReason() {
        return errorReason;
    }

    public void setErrorReason(String errorReason) {
        this.errorReason = errorReason;
    }

    /**
     * @return the fCoELLStatus
     */
    public String getFCoELLStatus() {
        return FCoELLStatus;
    }

    /**
     * @param fcoELLStatus
     *            the fCoELLStatus to set
     */
    @JsonProperty("FCoELLStatus")
    public void setFCoELLStatus(String fcoELLStatus) {
        FCoELLStatus = fcoELLStatus;
    }

    /**
     * @return the dCBCXPversion
     */
    public String getDCBCXPversion() {
        return DCBCXPversion;
    }

    /**
     * @param dCBCXPversion
     *            the dCBCXPversion to set
     */
    @JsonProperty("DCBCXPversion")
    public void setDCBCXPversion(String dCBCXPversion) {
        DCBCXPversion = dCBCXPversion;
    }

    /**
     * @return the networkPriority
     */
    public String getNetworkPriority() {
        return networkPriority;
    }

    /**
     * @param priorityMap
     *            the networkPriority to set
     */
    public void setNetworkPriority(String priorityMap) {
        // The text is stored exactly as given; nothing here parses or checks it.
        networkPriority = priorityMap;
    }

    /**
     * Declared final, so subclasses cannot change how ceeStatus is read or written. It is 0 until
     * set.
     */
    public final int getCeeStatus() {
        return ceeStatus;
    }

    public final void setCeeStatus(int ceeStatus) {
        this.ceeStatus = ceeStatus;
    }

}
