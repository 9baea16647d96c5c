package com.obroren.hba.dataobj;

import java.util.Date;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * LogicalPortStatsDO is a domain/data transfer object for Logical Port
 * statistics.
 * 
 * 
 */
public class LogicalPortStatsDO {

	/**
	 * This class does not implement Serializable, so this constant has no effect on serialization.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Counters are held as strings and start as "0", so an object that is never filled in still
	 * reports zero for every counter rather than null.
	 */
	private String ns_plogi_sent = "0";
	private String ns_plogi_rsp_err = "0";
	private String ns_plogi_acc_err = "0";
	private String ns_plogi_accepts = "0";
	private String ns_rejects = "0";
	private String ns_plogi_unknown_rsp = "0";
	private String ns_plogi_alloc_wait = "0";
	private String ns_retries = "0";
	private String ns_timeouts = "0";
	private String ns_rspnid_sent = "0";
	private String ns_rspnid_accepts = "0";
	private String ns_rspnid_rsp_err = "0";
	private String ns_rspnid_rejects = "0";
	private String ns_rspnid_alloc_wait = "0";
	private String ns_rftid_sent = "0";
	private String ns_rftid_accepts = "0";
	private String ns_rftid_rsp_err = "0";
	private String ns_rftid_rejects = "0";
	private String ns_rftid_alloc_wait = "0";
	private String ns_gidft_sent = "0";
	private String ns_gidft_accepts = "0";
	private String ns_gidft_rsp_err = "0";
	private String ns_gidft_rejects = "0";
	private String ns_gidft_unknown_rsp = "0";
	private String ns_gidft_alloc_wait = "0";
	/**
	 * The two RSCN counters also default to "0" like the name server counters above.
	 */
	private String num_rscn = "0";
	private String num_portid_rscn = "0";

	/**
	 * Date has no default and stays null until set; it takes part in equals, hashCode and
	 * compareTo like the counters.
	 */
	private Date date;

	/*
	 * =========================================================== Getters /
	 * Setters Area
	 * ===========================================================
	 */

	/**
	 * Returns the ns_plogi_sent.
	 * 
	 * @return the ns_plogi_sent
	 */
	public String getNs_plogi_sent() {
		return ns_plogi_sent;
	}

	/**
	 * Set the ns_plogi_sent.
	 * 
	 * @param ns_plogi_sent
	 *            the ns_plogi_sent to set
	 */
	public void setNs_plogi_sent(String ns_plogi_sent) {
		// A setter may store null, which replaces the "0" default; getters then return null.
		this.ns_plogi_sent = ns_plogi_sent;
	}

	/**
	 * Returns the ns_plogi_rsp_err.
	 * 
	 * @return the ns_plogi_rsp_err
	 */
	public String getNs_plogi_rsp_err() {
		return ns_plogi_rsp_err;
	}

	/**
	 * Set the ns_plogi_rsp_err.
	 * 
	 * @param ns_plogi_rsp_err
	 *            the ns_plogi_rsp_err to set
	 */
	public void setNs_plogi_rsp_err(String ns_plogi_rsp_err) {
		this.ns_plogi_rsp_err = ns_plogi_rsp_err;
	}

	/**
	 * Returns ns_plogi_acc_err.
	 * 
	 * @return the ns_plogi_acc_err
	 */
	public String getNs_plogi_acc_err() {
		return ns_plogi_acc_err;
	}

	/**
	 * Set ns_plogi_acc_err. 
	 * 
	 * @param ns_plogi_acc_err
	 *            the ns_plogi_acc_err to set
	 */
	public void setNs_plogi_acc_err(String ns_plogi_acc_err) {
		this.ns_plogi_acc_err = ns_plogi_acc_err;
	}

	/**
	 * Returns ns_plogi_accepts.
	 * 
	 * @return the ns_plogi_accepts
	 */
	public String getNs_plogi_accepts() {
		return ns_plogi_accepts;
	}

	/**
	 * Set ns_plogi_accepts.
	 * 
	 * @param ns_plogi_accepts
	 *            the ns_plogi_accepts to set
	 */
	public void setNs_plogi_accepts(String ns_plogi_accepts) {
		this.ns_plogi_accepts = ns_plogi_accepts;
	}

	/**
	 * Returns ns_rejects.
	 * 
	 * @return the ns_rejects
	 */
	public String getNs_rejects() {
		return ns_rejects;
	}

	/**
	 * Set ns_rejects.
	 * 
	 * @param ns_rejects
	 *            the ns_rejects to set
	 */
	public void setNs_rejects(String ns_rejects) {
		this.ns_rejects = ns_rejects;
	}

	/**
	 * Returns ns_plogi_unknown_rsp.
	 * 
	 * @return the ns_plogi_unknown_rsp
	 */
	public String getNs_plogi_unknown_rsp() {
		return ns_plogi_unknown_rsp;
	}

	/**
	 * Set ns_plogi_unknown_rsp.
	 * 
	 * @param ns_plogi_unknown_rsp
	 *            the ns_plogi_unknown_rsp to set
	 */
	public void setNs_plogi_unknown_rsp(String ns_plogi_unknown_rsp) {
		this.ns_plogi_unknown_rsp = ns_plogi_unknown_rsp;
	}

	/**
	 * Returns ns_plogi_alloc_wait.
	 * 
	 * @return the ns_plogi_alloc_wait
	 */
	public String getNs_plogi_alloc_wait() {
		return ns_plogi_alloc_wait;
	}

	/**
	 * Set ns_plogi_alloc_wait.
	 * 
	 * @param ns_plogi_alloc_wait
	 *            the ns_plogi_alloc_wait to set
	 */
	public void setNs_plogi_alloc_wait(String ns_plogi_alloc_wait) {
		this.ns_plogi_alloc_wait = ns_plogi_alloc_wait;
	}

	/**
	 * Returns ns_retries.
	 * 
	 * @return the ns_retries
	 */
	public String getNs_retries() {
		return ns_retries;
	}

	/**
	 * Set ns_retries.
	 * 
	 * @param ns_retries
	 *            the ns_retries to set
	 */
	public void setNs_retries(String ns_retries) {
		this.ns_retries = ns_retries;
	}

	/**
	 * Returns ns_timeouts.
	 * 
	 * @return the ns_timeouts
	 */
	public String getNs_timeouts() {
		return ns_timeouts;
	}

	/**
	 * Set ns_timeouts.
	 * 
	 * @param ns_timeouts
	 *            the ns_timeouts to set
	 */
	public void setNs_timeouts(String ns_timeouts) {
		this.ns_timeouts = ns_timeouts;
	}

	/**
	 * Returns ns_rspnid_sent.
	 * 
	 * @return the ns_rspnid_sent
	 */
	public String getNs_rspnid_sent() {
		return ns_rspnid_sent;
	}

	/**
	 * Set ns_rspnid_sent.
	 * 
	 * @param ns_rspnid_sent
	 *            the ns_rspnid_sent to set
	 */
	public void setNs_rspnid_sent(String ns_rspnid_sent) {
		this.ns_rspnid_sent = ns_rspnid_sent;
	}

	/**
	 * Returns ns_rspnid_accepts.
	 * 
	 * @return the ns_rspnid_accepts
	 */
	public String getNs_rspnid_accepts() {
		return ns_rspnid_accepts;
	}

	/**
	 * Set ns_rspnid_accepts.
	 * 
	 * @param ns_rspnid_accepts
	 *            the ns_rspnid_accepts to set
	 */
	public void setNs_rspnid_accepts(String ns_rspnid_accepts) {
		this.ns_rspnid_accepts = ns_rspnid_accepts;
	}

	/**
	 * Returns ns_rspnid_rsp_err.
	 * 
	 * @return the ns_rspnid_rsp_err
	 */
	public String getNs_rspnid_rsp_err() {
		return ns_rspnid_rsp_err;
	}

	/**
	 * Set ns_rspnid_rsp_err.
	 * 
	 * @param ns_rspnid_rsp_err
	 *            the ns_rspnid_rsp_err to set
	 */
	public void setNs_rspnid_rsp_err(String ns_rspnid_rsp_err) {
		this.ns_rspnid_rsp_err = ns_rspnid_rsp_err;
	}

	/**
	 * Returns ns_rspnid_rejects.
	 * 
	 * @return the ns_rspnid_rejects
	 */
	public String getNs_rspnid_rejects() {
		return ns_rspnid_rejects;
	}

	/**
	 * Set ns_rspnid_rejects.
	 * 
	 * @param ns_rspnid_rejects
	 *            the ns_rspnid_rejects to set
	 */
	public void setNs_rspnid_rejects(String ns_rspnid_rejects) {
		this.ns_rspnid_rejects = ns_rspnid_rejects;
	}

	/**
	 * Returns ns_rspnid_alloc_wait.
	 * 
	 * @return the ns_rspnid_alloc_wait
	 */
	public String getNs_rspnid_alloc_wait() {
		return ns_rspnid_alloc_wait;
	}

	/**
	 * Set ns_rspnid_alloc_wait.
	 * 
	 * @param ns_rspnid_alloc_wait
	 *            the ns_rspnid_alloc_wait to set
	 */
	public void setNs_rspnid_alloc_wait(String ns_rspnid_alloc_wait) {
		this.ns_rspnid_alloc_wait = ns_rspnid_alloc_wait;
	}

	/**
	 * Returns ns_rftid_sent.
	 * 
	 * @return the ns_rftid_sent
	 */
	public String getNs_rftid_sent() {
		return ns_rftid_sent;
	}

	/**
	 * Set ns_rftid_sent.
	 * 
	 * @param ns_rftid_sent
	 *            the ns_rftid_sent to set
	 */
	public void setNs_rftid_sent(String ns_rftid_sent) {
		this.ns_rftid_sent = ns_rftid_sent;
	}

	/**
	 * Returns ns_rftid_accepts.
	 * 
	 * @return the ns_rftid_accepts
	 */
	public String getNs_rftid_accepts() {
		return ns_rftid_accepts;
	}

	/**
	 * Set ns_rftid_accepts.
	 * 
	 * @param ns_rftid_accepts
	 *            the ns_rftid_accepts to set
	 */
	public void setNs_rftid_accepts(String ns_rftid_accepts) {
		this.ns_rftid_accepts = ns_rftid_accepts;
	}

	/**
	 * Returns ns_rftid_rsp_err.
	 * 
	 * @return the ns_rftid_rsp_err
	 */
	public String getNs_rftid_rsp_err() {
		return ns_rftid_rsp_err;
	}

	/**
	 * Set ns_rftid_rsp_err.
	 * 
	 * @param ns_rftid_rsp_err
	 *            the ns_rftid_rsp_err to set
	 */
	public void setNs_rftid_rsp_err(String ns_rftid_rsp_err) {
		this.ns_rftid_rsp_err = ns_rftid_rsp_err;
	}

	/**
	 *Returns  ns_rftid_rejects.
	 * 
	 * @return the ns_rftid_rejects
	 */
	public String getNs_rftid_rejects() {
		return ns_rftid_rejects;
	}

	/**
	 * Set ns_rftid_rejects.
	 * 
	 * @param ns_rftid_rejects
	 *            the ns_rftid_rejects to set
	 */
	public void setNs_rftid_rejects(String ns_rftid_rejects) {
		this.ns_rftid_rejects = ns_rftid_rejects;
	}

	/**
	 * Returns ns_rftid_alloc_wait.
	 * 
	 * @return the ns_rftid_alloc_wait
	 */
	public String getNs_rftid_alloc_wait() {
		return ns_rftid_alloc_wait;
	}

	/**
	 * Set ns_rftid_alloc_wait.
	 * 
	 * @param ns_rftid_alloc_wait
	 *            the ns_rftid_alloc_wait to set
	 */
	public void setNs_rftid_alloc_wait(String ns_rftid_alloc_wait) {
		this.ns_rftid_alloc_wait = ns_rftid_alloc_wait;
	}

	/**
	 * Returns ns_gidft_sent.
	 * 
	 * @return the ns_gidft_sent
	 */
	public String getNs_gidft_sent() {
		return ns_gidft_sent;
	}

	/**
	 * Set ns_gidft_sent.
	 * 
	 * @param ns_gidft_sent
	 *            the ns_gidft_sent to set
	 */
	public void setNs_gidft_sent(String ns_gidft_sent) {
		this.ns_gidft_sent = ns_gidft_sent;
	}

	/**
	 * Returns ns_gidft_accepts.
	 * 
	 * @return the ns_gidft_accepts
	 */
	public String getNs_gidft_accepts() {
		return ns_gidft_accepts;
	}

	/**
	 * Set ns_gidft_accepts.
	 * 
	 * @param ns_gidft_accepts
	 *            the ns_gidft_accepts to set
	 */
	public void setNs_gidft_accepts(String ns_gidft_accepts) {
		this.ns_gidft_accepts = ns_gidft_accepts;
	}

	/**
	 * Returns ns_gidft_rsp_err.
	 * 
	 * @return the ns_gidft_rsp_err
	 */
	public String getNs_gidft_rsp_err() {
		return ns_gidft_rsp_err;
	}

	/**
	 * Set ns_gidft_rsp_err.
	 * 
	 * @param ns_gidft_rsp_err
	 *            the ns_gidft_rsp_err to set
	 */
	public void setNs_gidft_rsp_err(String ns_gidft_rsp_err) {
		this.ns_gidft_rsp_err = ns_gidft_rsp_err;
	}

	/**
	 * Returns ns_gidft_rejects.
	 * 
	 * @return the ns_gidft_rejects
	 */
	public String getNs_gidft_rejects() {
		return ns_gidft_rejects;
	}

	/**
	 * Set ns_gidft_rejects.
	 * 
	 * @param ns_gidft_rejects
	 *            the ns_gidft_rejects to set
	 */
	public void setNs_gidft_rejects(String ns_gidft_rejects) {
		this.ns_gidft_rejects = ns_gidft_rejects;
	}

	/**
	 * Returns ns_gidft_unknown_rsp.
	 * 
	 * @return the ns_gidft_unknown_rsp
	 */
	public String getNs_gidft_unknown_rsp() {
		return ns_gidft_unknown_rsp;
	}

	/**
	 * Set ns_gidft_unknown_rsp.
	 * 
	 * @param ns_gidft_unknown_rsp
	 *            the ns_gidft_unknown_rsp to set
	 */
	public void setNs_gidft_unknown_rsp(String ns_gidft_unknown_rsp) {
		this.ns_gidft_unknown_rsp = ns_gidft_unknown_rsp;
	}

	/**
	 * Returns ns_gidft_alloc_wait.
	 * 
	 * @return the ns_gidft_alloc_wait
	 */
	public String getNs_gidft_alloc_wait() {
		return ns_gidft_alloc_wait;
	}

	/**
	 * Set ns_gidft_alloc_wait.
	 * 
	 * @param ns_gidft_alloc_wait
	 *            the ns_gidft_alloc_wait to set
	 */
	public void setNs_gidft_alloc_wait(String ns_gidft_alloc_wait) {
		this.ns_gidft_alloc_wait = ns_gidft_alloc_wait;
	}

	/**
	 * Returns num_rscn.
	 * 
	 * @return the num_rscn
	 */
	public String getNum_rscn() {
		return num_rscn;
	}

	/**
	 * Set num_rscn.
	 * 
	 * @param num_rscn
	 *            the num_rscn to set
	 */
	public void setNum_rscn(String num_rscn) {
		this.num_rscn = num_rscn;
	}

	/**
	 * Returns num_portid_rscn.
	 * 
	 * @return the num_portid_rscn
	 */
	public String getNum_portid_rscn() {
		return num_portid_rscn;
	}

	/**
	 * Set num_portid_rscn.
	 * 
	 * @param num_portid_rscn
	 *            the num_portid_rscn to set
	 */
	public void setNum_portid_rscn(String num_portid_rscn) {
		this.num_portid_rscn = num_portid_rscn;
	}

	/**
	 * Returns date.
	 * 
	 * @return the date
	 */
	public Date getDate() {
		// The stored Date reference is returned directly, so a caller changing it changes this
		// object and its hash code.
		return date;
	}

	/**
	 * Set date.
	 * 
	 * @param date
	 *            the date to set
	 */
	public void setDate(Date date) {
		// The passed Date reference is kept, not copied.
		this.date = date;
	}

	/**
	 * Returns the hash code value using the HashCodeBuilder with
	 * HashCodeBuilder.reflectionHashCode(this).
	 * 
	 * @return the hash code value
	 */
	public int hashCode() {
		// Reflection hash over all fields, including date, so two samples with equal counters but
		// different dates hash differently.
		return HashCodeBuilder.reflectionHashCode(this);
	}

	/**
	 * Indicates whether some other object is "equal to" this one using the
	 * EqualsBuilder.reflectionEquals().
	 * 
	 * @param obj
	 *            - the reference object with which to compare
	 * @return true if the two objects are the same; false otherwise
	 */
	public boolean equals(Object obj) {
		// Equality covers every field, so two samples are equal only if all counters and the date
		// match.
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	/**
	 * Compare this object with <code>o</code> using the CompareToBuilder.
	 * 
	 * @param o
	 *            the object to be compared.
	 * @return a negative integer, zero, or a positive integer as this object is
	 *         less than, equal to, or greater than the specified object
	 */
	public int compareTo(Object o) {
		// Counters are compared as strings, so ordering is lexical: "10" sorts before "9".
		return CompareToBuilder.reflectionCompare(this, o);
	}
}
