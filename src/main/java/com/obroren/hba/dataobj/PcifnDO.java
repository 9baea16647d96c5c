/*
 * Carries the settings and state of one PCI function: its number, type, bandwidth text and integer
 * limits, MSI-X resource text, option-ROM and SR-IOV flags, and virtual-function counts. Values
 * pass through unchecked setters, and equality, hashing and ordering are computed by reflection
 * across all of these fields.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class PcifnDO extends 
        GenericToStringBuilder 
        implements Serializable {

    private static final long serialVersionUID = 1L;
    
    private String pcifnNumber;
    private String bandwidth;
    private String fnType;
    private String msixResources;
    private boolean optionRomState;
    private boolean sriovCapable;
    /**
     * Neither setter checks that the active count stays within the maximum or that either count is
     * non-negative.
     */
    private int maxVfCount;
    private int activeVfCount;
    /**
     * The integer limits are stored independently of the bandwidth string; setting one never
     * updates the other.
     */
    private int minBandwidth;
    private int maxBandwidth;

    public String getPcifnNumber() {
        return pcifnNumber;
    }

    /**
     * The argument is stored as the function number and returned unchanged by getPcifnNumber.
     */
    public void setPcifnNumber(String pcifnName) {
        this.pcifnNumber = pcifnName;
    }

    public String getBandwidth() {
        return bandwidth;
    }

    public void setBandwidth(String bandwidth) {
        this.bandwidth = bandwidth;
    }

    public String getFnType() {
        return fnType;
    }

    public void setFnType(String fnType) {
        this.fnType = fnType;
    }

    public String getMsixResources() {
        return msixResources;
    }

    public void setMsixResources(String msixResources) {
        this.msixResources = msixResources;
    }

    public boolean isOptionRomState() {
        return optionRomState;
    }

    public void setOptionRomState(boolean optionRomState) {
        this.optionRomState = optionRomState;
    }

    public boolean isSriovCapable() {
        return sriovCapable;
    }

    public void setSriovCapable(boolean sriovCapable) {
        this.sriovCapable = sriovCapable;
    }
    
    public int getMaxVfCount() {
        return maxVfCount;
    }

    public void setMaxVfCount(int maxVfCount) {
        this.maxVfCount = maxVfCount;
    }

    public int getActiveVfCount() {
        return activeVfCount;
    }

    public void setActiveVfCount(int activeVfCount) {
        this.activeVfCount = activeVfCount;
    }

	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

	@Override
	public boolean equals(Object obj) {
		// Returns false for null, and true only when every field holds equal values, so two
		// functions with the same number but different VF counts are unequal.
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	public int compareTo(Object o) {
		return CompareToBuilder.reflectionCompare(this, o);
	}

    public int getMinBandwidth() {
        return minBandwidth;
    }

    public void setMinBandwidth(int minBandwidth) {
        this.minBandwidth = minBandwidth;
    }

    public int getMaxBandwidth() {
        return maxBandwidth;
    }

    public void setMaxBandwidth(int maxBandwidth) {
        this.maxBandwidth = maxBandwidth;
    }

}
