/*
 * Carries one snapshot of fabric login counters and online/offline counts, together with the Date
 * it was taken. Each counter is kept as text rather than a number and starts at "0", so an unset
 * counter still prints and compares as zero text. date stays null until it is set. Equality,
 * hashing and ordering all come from reflection over the counters and the date, so two snapshots
 * with identical counts but different dates differ.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class FabricStatsDO extends GenericToStringBuilder implements Serializable {
    private static final long serialVersionUID = 1L;
	/*
	 * FLOGI Sent:         0
	 * FLOGI RSP Errors:   0
	 * FLOGI Acc Errors:   0
	 * FLOGI Accepts:      0 
	 * FLOGI Rejects:      0 
	 * FLOGI Unknow Rsp:   0
	 * FLOGI Alloc Wait:   0
	 * FLOGI Rcvd:      1328
	 * FLOGI Rejected:     0
	 * Fabric Offlines:    1
	 * Fabric Onlines:     2
	 */
	private String flogi_sent="0";
	private String flogi_rsp_err = "0";
	private String flogi_acc_err="0";
	private String flogi_accepts="0";
	private String flogi_rejects="0";
	private String flogi_unknown_rsp="0";
	private String flogi_alloc_wait="0";
	private String flogi_rcvd="0";
	private String flogi_rejected="0";
	private String fabric_offlines="0";
	private String fabric_onlines="0";
	/**
	 * Time of the snapshot and the only field without a default; it takes part in equals, hashCode
	 * and compareTo like the counters.
	 */
	private Date date;
	public String getFlogi_sent() {
		return flogi_sent;
	}
	public void setFlogi_sent(String flogi_sent) {
		this.flogi_sent = flogi_sent;
	}
	public String getFlogi_rsp_err() {
		return flogi_rsp_err;
	}
	public void setFlogi_rsp_err(String flogi_rsp_err) {
		this.flogi_rsp_err = flogi_rsp_err;
	}
	public String getFlogi_acc_err() {
		return flogi_acc_err;
	}
	public void setFlogi_acc_err(String flogi_acc_err) {
		this.flogi_acc_err = flogi_acc_err;
	}
	public String getFlogi_accepts() {
		return flogi_accepts;
	}
	public void setFlogi_accepts(String flogi_accepts) {
		this.flogi_accepts = flogi_accepts;
	}
	public String getFlogi_rejects() {
		return flogi_rejects;
	}
	public void setFlogi_rejects(String flogi_rejects) {
		this.flogi_rejects = flogi_rejects;
	}
	public String getFlogi_unknown_rsp() {
		return flogi_unknown_rsp;
	}
	public void setFlogi_unknown_rsp(String flogi_unknown_rsp) {
		this.flogi_unknown_rsp = flogi_unknown_rsp;
	}
	public String getFlogi_alloc_wait() {
		return flogi_alloc_wait;
	}
	public void setFlogi_alloc_wait(String flogi_alloc_wait) {
		this.flogi_alloc_wait = flogi_alloc_wait;
	}
	public String getFlogi_rcvd() {
		return flogi_rcvd;
	}
	public void setFlogi_rcvd(String flogi_rcvd) {
		this.flogi_rcvd = flogi_rcvd;
	}
	public String getFlogi_rejected() {
		return flogi_rejected;
	}
	public void setFlogi_rejected(String flogi_rejected) {
		this.flogi_rejected = flogi_rejected;
	}
	public String getFabric_offlines() {
		return fabric_offlines;
	}
	public void setFabric_offlines(String fabric_offlines) {
		this.fabric_offlines = fabric_offlines;
	}
	public String getFabric_onlines() {
		return fabric_onlines;
	}
	public void setFabric_onlines(String fabric_onlines) {
		this.fabric_onlines = fabric_onlines;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	
	/**
	 * Because the counters are strings, equality is textual: "0" and "00" count as different
	 * values, as do "0" and a counter set to null.
	 */
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	/**
	 * Orders reflectively, and the string counters compare lexically, so "9" sorts after "10"; the
	 * result is not a numeric order of the counts.
	 */
	public int compareTo(Object o) {
		return CompareToBuilder.reflectionCompare(this, o);
	}
}
