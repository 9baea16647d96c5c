/*
 * Holds one snapshot of a port's traffic and error counters, each kept as a String, plus the Date
 * of the snapshot. equals, hashCode and compareTo read the same 14 counter fields in the same
 * order. Two snapshots that differ only in date, lossOfSyncCount, bad_os_count, undersized_frm,
 * oversized_frm, bad_eof_frm or encodingErrOutsideFrame are therefore equal, hash alike and
 * compare as 0. A field added to any of the three methods must be added to the other two to keep
 * them consistent.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class PortStatsDO extends GenericToStringBuilder implements Serializable {
    /**
     * Fixed serialization version; changing it makes previously serialized snapshots fail to
     * deserialize.
     */
    private static final long serialVersionUID = 1L;
    /**
     * Counters are stored as text and nothing here parses them; equality is text equality, so "0"
     * and "00" count as different values.
     */
    private String          secondSinceLastReset;
    private String          txFrames;
    private String          rxFrames;
    private String          txWords;
    private String          rxWords;
    private String          lipCount;
    private String          nosCount;
    private String          errorFrames;
    private String          droppedFrames;
    private String          linkFailure;
    private String          lossOfSignal;
    private String          primSeqProcErr;
    private String          invalidTxWord;
    private String          invalidCRC;
    private String          lossOfSyncCount;
    private String          bad_os_count;
    private String          undersized_frm;
    private String          oversized_frm;
    private String          bad_eof_frm;
    /**
     * Stored and returned by reference, so changing the Date passed to the setter or returned by
     * the getter changes this snapshot; it takes no part in equals, hashCode or compareTo.
     */
    private java.util.Date  date;
    
    
    private String encodingErrOutsideFrame;
    

    public String getSecondSinceLastReset() {
        return secondSinceLastReset;
    }

    public void setSecondSinceLastReset(String secondSinceLastReset) {
        this.secondSinceLastReset = secondSinceLastReset;
    }

    public String getTxFrames() {
        return txFrames;
    }

    public void setTxFrames(String txFrames) {
        this.txFrames = txFrames;
    }

    public String getRxFrames() {
        return rxFrames;
    }

    public void setRxFrames(String rxFrames) {
        this.rxFrames = rxFrames;
    }

    public String getTxWords() {
        return txWords;
    }

    public void setTxWords(String txWords) {
        this.txWords = txWords;
    }

    public String getRxWords() {
        return rxWords;
    }

    public void setRxWords(String rxWords) {
        this.rxWords = rxWords;
    }

    public String getLipCount() {
        return lipCount;
    }

    public void setLipCount(String lipCount) {
        this.lipCount = lipCount;
    }

    public String getNosCount() {
        return nosCount;
    }

    public void setNosCount(String nosCount) {
        this.nosCount = nosCount;
    }

    public String getErrorFrames() {
        return errorFrames;
    }

    public void setErrorFrames(String errorFrames) {
        this.errorFrames = errorFrames;
    }

    public String getDroppedFrames() {
        return droppedFrames;
    }

    public void setDroppedFrames(String droppedFrames) {
        this.droppedFrames = droppedFrames;
    }

    public String getLinkFailure() {
        return linkFailure;
    }

    public void setLinkFailure(String linkFailure) {
        this.linkFailure = linkFailure;
    }

    public String getLossOfSignal() {
        return lossOfSignal;
    }

    public void setLossOfSignal(String lossOfSignal) {
        this.lossOfSignal = lossOfSignal;
    }

    public String getPrimSeqProcErr() {
        return primSeqProcErr;
    }

    public void setPrimSeqProcErr(String primSeqProcErr) {
        this.primSeqProcErr = primSeqProcErr;
    }

    public String getInvalidTxWord() {
        return invalidTxWord;
    }

    public void setInvalidTxWord(String invalidTxWords) {
        this.invalidTxWord = invalidTxWords;
    }

    public String getInvalidCRC() {
        return invalidCRC;
    }

    public void setInvalidCRC(String invalidCRC) {
        this.invalidCRC = invalidCRC;
    }

    public java.util.Date getDate() {
        return date;
    }

    public void setDate(java.util.Date date) {
        this.date = date;
    }

    public String getBad_os_count() {
        return bad_os_count;
    }

    public void setBad_os_count(String bad_os_count) {
        this.bad_os_count = bad_os_count;
    }

    public String getUndersized_frm() {
        return undersized_frm;
    }

    public void setUndersized_frm(String undersized_frm) {
        this.undersized_frm = undersized_frm;
    }

    public String getOversized_frm() {
        return oversized_frm;
    }

    public void setOversized_frm(String oversized_frm) {
        this.oversized_frm = oversized_frm;
    }

    public String getBad_eof_frm() {
        return bad_eof_frm;
    }

    public void setBad_eof_frm(String bad_eof_frm) {
        this.bad_eof_frm = bad_eof_frm;
    }

    /**
     * The instanceof test comes first, so null yields false and subclasses are accepted; the cast
     * below is reached only for a PortStatsDO. Each of the 14 counters is compared with
     * String.equals, and a null counter equals only another null.
     */
    public boolean equals(Object obj) {
        if(!(obj instanceof PortStatsDO))
            return false;
        if(this == obj)
            return true;
        PortStatsDO rhs = (PortStatsDO) obj;
        return new EqualsBuilder().append(droppedFrames, rhs.droppedFrames).append(
            errorFrames, rhs.errorFrames).append(invalidCRC, rhs.invalidCRC).append(invalidTxWord,
            rhs.invalidTxWord).append(linkFailure, rhs.linkFailure).append(lipCount, rhs.lipCount).append(
            lossOfSignal, rhs.lossOfSignal).append(nosCount, rhs.nosCount).append(primSeqProcErr,
            rhs.primSeqProcErr).append(rxFrames, rhs.rxFrames).append(rxWords, rhs.rxWords).append(
            secondSinceLastReset, rhs.secondSinceLastReset).append(txFrames, rhs.txFrames).append(
            txWords, rhs.txWords).isEquals();
    }

    /**
     * Casts without a check, so an argument of another type throws ClassCastException, and a null
     * argument throws NullPointerException when its first field is read. Counters are compared in
     * the listed order and the first difference decides. Because they are Strings, the order is
     * lexicographic: "9" sorts after "10", since '9' is greater than '1'. A null counter sorts
     * before any non-null one.
     */
    public int compareTo(Object o) {
        PortStatsDO rhs = (PortStatsDO) o;
        return new CompareToBuilder().append(droppedFrames, rhs.droppedFrames).append(
            errorFrames, rhs.errorFrames).append(invalidCRC, rhs.invalidCRC).append(invalidTxWord,
            rhs.invalidTxWord).append(linkFailure, rhs.linkFailure).append(lipCount, rhs.lipCount).append(
            lossOfSignal, rhs.lossOfSignal).append(nosCount, rhs.nosCount).append(primSeqProcErr,
            rhs.primSeqProcErr).append(rxFrames, rhs.rxFrames).append(rxWords, rhs.rxWords).append(
            secondSinceLastReset, rhs.secondSinceLastReset).append(txFrames, rhs.txFrames).append(
            txWords, rhs.txWords).toComparison();
    }

    /**
     * Uses the same 14 fields as equals, so equal snapshots always hash alike. The constants 17
     * and 37 must stay odd and non-zero, or HashCodeBuilder throws IllegalArgumentException.
     */
    public int hashCode() {
        return new HashCodeBuilder(17, 37).append(droppedFrames).append(errorFrames).append(invalidCRC).append(
            invalidTxWord).append(linkFailure).append(lipCount).append(lossOfSignal).append(nosCount).append(
            primSeqProcErr).append(rxFrames).append(rxWords).append(secondSinceLastReset).append(
            txFrames).append(txWords).toHashCode();
    }

    public String getLossOfSyncCount() {
        return lossOfSyncCount;
    }

    public void setLossOfSyncCount(String lossOfSyncCount) {
        this.lossOfSyncCount = lossOfSyncCount;
    }

    public String getEncodingErrOutsideFrame() {
        return encodingErrOutsideFrame;
    }

    public void setEncodingErrOutsideFrame(String encodingErrOutsideFrame) {
        this.encodingErrOutsideFrame = encodingErrOutsideFrame;
    }
}
