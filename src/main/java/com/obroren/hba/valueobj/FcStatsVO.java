/*
 * Binds a FcStatsDO to a port WWN and a vfID. The four constructors fill in progressively more of
 * these three fields. equals, hashCode and compareTo are all derived from the same three fields by
 * reflection. Two instances with the same WWN, vfID and stats therefore behave as the same key in
 * hashed collections.
 */
package com.obroren.hba.valueobj;

import com.obroren.hba.dataobj.FcStatsDO;
import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * FC Stats value object
 */
public class FcStatsVO extends GenericToStringBuilder implements Serializable {

    private static final long   serialVersionUID = 1L;
    /**
     * The defaults are null, 0 and null, which is exactly what the no-arg constructor leaves.
     */
    private String              portWwn          = null;
    private int                 vfID             = 0;
    private FcStatsDO           fcStats          = null;

    public FcStatsVO() {
    }

    public FcStatsVO(String portWwn) {
        this.portWwn = portWwn;
        // This is the same value as the field default, so new FcStatsVO(w) and new FcStatsVO(w, 0)
        // compare equal and hash alike.
        vfID = 0;
    }

    public FcStatsVO(String portWwn, int vfID) {
        this.portWwn = portWwn;
        this.vfID = vfID;
    }

    public FcStatsVO(String portWwn, int vfID, FcStatsDO fcStats) {
        super();
        this.portWwn = portWwn;
        this.vfID = vfID;
        this.fcStats = fcStats;
    }

    public String getPortWwn() {
        return portWwn;
    }

    public void setPortWwn(String portWwn) {
        this.portWwn = portWwn;
    }

    public int getVfID() {
        return vfID;
    }

    public void setVfID(int vfID) {
        this.vfID = vfID;
    }

    public FcStatsDO getFcStats() {
        return fcStats;
    }

    public void setFcStats(FcStatsDO fcStats) {
        this.fcStats = fcStats;
    }

    @Override
    public int hashCode() {
        // Covers all three fields, matching the reflective equals that follows.
        return HashCodeBuilder.reflectionHashCode(this);
    }

    @Override
    public boolean equals(Object obj) {
        return EqualsBuilder.reflectionEquals(this, obj);
    }

    public int compareTo(Object o) {
        // Returns the first non-zero field comparison. A null argument or an object of an
        // unrelated class throws instead of returning.
        return CompareToBuilder.reflectionCompare(this, o);
    }

}
