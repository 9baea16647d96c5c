/*
 * Holds the per-port settings used by Fibre Channel port records: state text, on/off flags, path
 * timeout, coalesce, delay and latency values, three I/O execution throttle values, and a linked
 * PcifnDO. FcPortDO extends it with port and node WWNs. Equality, hashing and ordering reflect
 * over all these fields. pcifnData is compared through its own equals, so a change in the nested
 * object makes two records unequal.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class FcBaseDO extends GenericToStringBuilder implements Serializable {

    private static final long serialVersionUID = 1L;

    private String state;

    private boolean profileOn;

    private int pathTov;

    private boolean portLogEnabled;

    /**
     * The setter stores the reference it is given, so later changes to that PcifnDO show through
     * this record and its equality.
     */
    private PcifnDO pcifnData;

    private boolean portStatus;

    private int coalesce;

    private int delay;

    private int latency;

    /**
     * The three throttle values are stored separately, with no check that ties one to another, and
     * each is 0 until set.
     */
    private int ioExecutionThrottleMax;

    private int ioExecutionThrottleOperational;

    private int ioExecutionThrottleValue;

    /**
     * The int and boolean fields default to 0 and false, so an unset record cannot be told apart
     * from one explicitly set to those values.
     */
    public void setPortStatus(boolean portStatus) {
        this.portStatus = portStatus;
    }

    public boolean isPortStatus() {
        return portStatus;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isProfileOn() {
        return profileOn;
    }

    public void setProfileOn(boolean profileOn) {
        this.profileOn = profileOn;
    }

    public int getPathTov() {
        return pathTov;
    }

    public void setPathTov(int pathTov) {
        this.pathTov = pathTov;
    }

    public boolean isPortLogEnabled() {
        return portLogEnabled;
    }

    public void setPortLogEnabled(boolean portLogEnabled) {
        this.portLogEnabled = portLogEnabled;
    }

    public int hashCode() {
        return HashCodeBuilder.reflectionHashCode(this);
    }

    public boolean equals(Object obj) {
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    /**
     * Orders reflectively. When pcifnData is set on both sides, CompareToBuilder casts it to
     * Comparable and throws ClassCastException if PcifnDO is not Comparable.
     */
    public int compareTo(Object o) {
        return CompareToBuilder.reflectionCompare(this, o);
    }

    public PcifnDO getPcifnData() {
        return pcifnData;
    }

    public void setPcifnData(PcifnDO pcifnData) {
        this.pcifnData = pcifnData;
    }

    public int getCoalesce() {
        return coalesce;
    }

    public void setCoalesce(int coalesce) {
        this.coalesce = coalesce;
    }

    public int getDelay() {
        return delay;
    }

    public void setDelay(int delay) {
        this.delay = delay;
    }

    public int getLatency() {
        return latency;
    }

    public void setLatency(int latency) {
        this.latency = latency;
    }

    public int getIoExecutionThrottleMax() {
        return ioExecutionThrottleMax;
    }

    public void setIoExecutionThrottleMax(int ioExecutionThrottleMax) {
        this.ioExecutionThrottleMax = ioExecutionThrottleMax;
    }

    public int getIoExecutionThrottleOperational() {
        return ioExecutionThrottleOperational;
    }

    public void setIoExecutionThrottleOperational(int ioExecutionThrottleOperational) {
        this.ioExecutionThrottleOperational = ioExecutionThrottleOperational;
    }

    public int getIoExecutionThrottleValue() {
        return ioExecutionThrottleValue;
    }

    public void setIoExecutionThrottleValue(int ioExecutionThrottleValue) {
        this.ioExecutionThrottleValue = ioExecutionThrottleValue;
    }
}
