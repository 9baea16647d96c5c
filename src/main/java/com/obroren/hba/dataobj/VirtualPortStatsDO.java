/*
 * Holds one snapshot of a virtual port's FDISC, LOGO and fabric event counters as strings, plus a
 * Date, with bean accessors for each. Unlike VirtualFabricStatsDO it has no superclass, and every
 * counter starts as null. Equality, hashing and ordering all run by reflection over the instance
 * fields, so every counter and the date take part in each.
 */
package com.obroren.hba.dataobj;

import java.util.Date;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class VirtualPortStatsDO {

	/**
	 * Being static, this constant is skipped by the reflective equals, hashCode and compareTo
	 * below.
	 */
	private static final long serialVersionUID = 1L;
	/**
	 * All counters stay null until set, so callers reading them must handle null rather than
	 * expecting "0".
	 */
	private String fdisc_sent;
    private String fdisc_accepts;
    private String fdisc_retries;
    private String fdisc_timeouts;
    private String fdisc_rsp_err;
    private String fdisc_acc_bad;
    private String fdisc_rejects;
    private String fdisc_unknown_rsp;
    private String fdisc_alloc_wait;
    private String logo_alloc_wait;
    private String logo_sent;
    private String logo_accepts;
    private String logo_rejects;
    private String logo_rsp_err;
    private String logo_unknown_rsp;
    private String fab_no_npiv;
    private String fab_offline;
    private String fab_online;
    private String fab_cleanup;
    /**
     * Stays null until setDate is called; reflective ordering places a null date before a set one.
     */
    private Date date;


    public String getFdisc_sent() {
		return fdisc_sent;
	}

	public void setFdisc_sent(String i) {
		this.fdisc_sent = i;
	}

	public String getFdisc_accepts() {
		return fdisc_accepts;
	}

	public void setFdisc_accepts(String i) {
		this.fdisc_accepts = i;
	}

	public String getFdisc_retries() {
		return fdisc_retries;
	}

	public void setFdisc_retries(String i) {
		this.fdisc_retries = i;
	}

	public String getFdisc_timeouts() {
		return fdisc_timeouts;
	}

	public void setFdisc_timeouts(String i) {
		this.fdisc_timeouts = i;
	}

	public String getFdisc_rsp_err() {
		return fdisc_rsp_err;
	}

	public void setFdisc_rsp_err(String i) {
		this.fdisc_rsp_err = i;
	}

	public String getFdisc_acc_bad() {
		return fdisc_acc_bad;
	}

	public void setFdisc_acc_bad(String i) {
		this.fdisc_acc_bad = i;
	}

	public String getFdisc_rejects() {
		return fdisc_rejects;
	}

	public void setFdisc_rejects(String i) {
		this.fdisc_rejects = i;
	}

	public String getFdisc_unknown_rsp() {
		return fdisc_unknown_rsp;
	}

	public void setFdisc_unknown_rsp(String i) {
		this.fdisc_unknown_rsp = i;
	}

	public String getFdisc_alloc_wait() {
		return fdisc_alloc_wait;
	}

	public void setFdisc_alloc_wait(String i) {
		this.fdisc_alloc_wait = i;
	}

	public String getLogo_alloc_wait() {
		return logo_alloc_wait;
	}

	public void setLogo_alloc_wait(String i) {
		this.logo_alloc_wait = i;
	}

	public String getLogo_sent() {
		return logo_sent;
	}

	public void setLogo_sent(String i) {
		this.logo_sent = i;
	}

	public String getLogo_accepts() {
		return logo_accepts;
	}

	public void setLogo_accepts(String i) {
		this.logo_accepts = i;
	}

	public String getLogo_rejects() {
		return logo_rejects;
	}

	public void setLogo_rejects(String i) {
		this.logo_rejects = i;
	}

	public String getLogo_rsp_err() {
		return logo_rsp_err;
	}

	public void setLogo_rsp_err(String i) {
		this.logo_rsp_err = i;
	}

	public String getLogo_unknown_rsp() {
		return logo_unknown_rsp;
	}

	public void setLogo_unknown_rsp(String i) {
		this.logo_unknown_rsp = i;
	}

	public String getFab_no_npiv() {
		return fab_no_npiv;
	}

	public void setFab_no_npiv(String i) {
		this.fab_no_npiv = i;
	}

	public String getFab_offline() {
		return fab_offline;
	}

	public void setFab_offline(String i) {
		this.fab_offline = i;
	}

	public String getFab_online() {
		return fab_online;
	}

	public void setFab_online(String i) {
		this.fab_online = i;
	}

	public String getFab_cleanup() {
		return fab_cleanup;
	}

	public void setFab_cleanup(String i) {
		this.fab_cleanup = i;
	}

    public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
		


	@Override
	public int hashCode() {
		// Null fields add nothing to the hash, so a fresh instance and one whose setters were all
		// called with null hash the same and are equal.
		return HashCodeBuilder.reflectionHashCode(this);
	}

	@Override
	public boolean equals(Object obj) {
		// Returns false for null or for an object of an unrelated class.
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	/**
	 * Throws ClassCastException for an obj of another class. Counters are ordered lexically, so a
	 * count of "100" sorts before "20", and a null counter sorts before any set one.
	 */
	public int compareTo(Object obj) {
		return CompareToBuilder.reflectionCompare(this, obj);
	}
}
