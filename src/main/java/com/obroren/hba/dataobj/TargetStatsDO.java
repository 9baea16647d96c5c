/*
 * Holds one snapshot of per-target statistics as text counters plus an optional Date, filled and
 * read only through its getter/setter pairs. Every counter starts as the string "0" and is stored
 * exactly as a caller passes it, with no parsing or range check. Equality, hash code and ordering
 * are all computed by commons-lang reflection over every instance field, so any field added here
 * joins them automatically. Two pairs of differently spelled accessors share a field, so writes
 * through either spelling are seen by both.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

/**
 * Implements Serializable with no transient fields, so every counter and the date go into the
 * serialized form and into the reflective equals, hashCode and compareTo below.
 */
public class TargetStatsDO extends GenericToStringBuilder implements Serializable{

	/**
	 * Fixed at 1, so older serialized forms still load after fields are added; a field missing
	 * from the stream then comes back as null, not "0", because deserialization skips these field
	 * initializers.
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Counters are kept as strings, not numbers; the "0" initializer only holds for objects built
	 * through the constructor, and any setter may later replace it with null or non-numeric text.
	 */
	private String offlines = "0";
	private String onlines = "0";
	private String rscns = "0";
	private String plogis = "0";
	private String plogi_timeouts = "0";
	private String plogi_rejects = "0";
	private String plogi_accs = "0";
	private String plogi_failed = "0";
	private String plogi_rcvd = "0";
	private String prli_rcvd = "0";
	private String adisc_sent = "0";
	private String adisc_accs = "0";
	private String adisc_failed = "0";
	private String adisc_rejected = "0";
	/**
	 * A separate field from adisc_rejected above; each has its own getter/setter pair and neither
	 * setter touches the other.
	 */
	private String adisc_rejects = "0";
	private String adisc_rcvd = "0";
	private String logos = "0";
	private String logo_accs = "0";
	private String logo_failed = "0";
	private String logo_rejected = "0";
	private String logo_rcvd = "0";
	/**
	 * The only non-String field and the only one without a default, so it stays null until setDate
	 * is called; a null here compares as less than a set date in compareTo.
	 */
	private Date date;
	private String uninitCreateEvents = "0";
	private String uninitExceptionEvents = "0";
	private String createdOnlineEvents = "0";
	private String createdDeleteEvents = "0";
	private String createdIocdown = "0";
	private String createdexceptionEvents = "0";
	private String fwCreateFwResponses = "0";
	private String fwCreateDeleteEvents = "0";
	private String fwCreateOfflineEvents = "0";
	private String fwCreateIocDown = "0";
	private String fwCreateExceptionEvents = "0";
	private String onlineOfflineEvents = "0";
	private String onlineDeleteEvents = "0";
	private String onlineIocdownEvents = "0";
	private String onlineExceptionEvents = "0";
	private String fwDeleteFwResponses = "0";
	private String fwDeleteDeleteEvents = "0";
	private String fwDeleteIocdownEvents = "0";
	private String fwDeleteExceptionEvents = "0";
	private String offlineDeleteEvents = "0";
	private String offlineOnlineEvents = "0";
	private String offlineIocdownEvents = "0";
	private String offlineExceptionEvents = "0";
	private String deleteFwResponses = "0";
	private String deleteIocdownEvents = "0";
	private String deleteExceptionEvents = "0";
	private String deletePendFwResponses = "0";
	private String deletePendIocdowns = "0";
	private String deletePendExceptions = "0";
	private String offPendingFwResponses = "0";
	private String offPendingDeletes = "0";
	private String offPendingIocdowns = "0";
	private String offPendingExceptions = "0";
	/**
	 * These four fields start with a capital letter, so their setters below can assign without
	 * "this." because the lower-case parameter names do not shadow them.
	 */
	private String IocdownOfflineEvents = "0";
	private String IocdownDeleteEvents = "0";
	private String IocdownOnlineEvents = "0";
	private String IocdownExceptionsEvents = "0";
	


	public String getOfflines() {
		return offlines;
	}

	/**
	 * Stores the argument unchanged; for example setOfflines("abc") is kept and returned as "abc"
	 * by getOfflines.
	 */
	public void setOfflines(String offlines) {
		this.offlines = offlines;
	}

	public String getOnlines() {
		return onlines;
	}

	public void setOnlines(String onlines) {
		this.onlines = onlines;
	}

	public String getRscns() {
		return rscns;
	}

	public void setRscns(String rscns) {
		this.rscns = rscns;
	}

	public String getPlogis() {
		return plogis;
	}

	public void setPlogis(String plogis) {
		this.plogis = plogis;
	}

	public String getLogos() {
		return logos;
	}

	public void setLogos(String logos) {
		this.logos = logos;
	}

	/**
	 * Sets no fields itself; every counter already holds "0" and date is null once this returns.
	 */
	public TargetStatsDO() {
		super();
	}

	/**
	 * Reads the same plogi_timeouts field as getPlogi_timeouts, so a value written by either
	 * setter is returned by both getters.
	 */
	public String getPlogiTimeouts() {
		return plogi_timeouts;
	}

	public void setPlogiTimeouts(String plogiTimeouts) {
		plogi_timeouts = plogiTimeouts;
	}

	/**
	 * Shares the plogi_rejects field with getPlogi_rejects/setPlogi_rejects; either spelling may
	 * be used interchangeably.
	 */
	public String getPlogiRejects() {
		return plogi_rejects;
	}

	public void setPlogiRejects(String plogiRejects) {
		plogi_rejects = plogiRejects;
	}

	/**
	 * Returns the stored Date reference itself; changing that Date afterwards changes this
	 * object's equals, hashCode and compareTo results.
	 */
	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public String getPlogi_timeouts() {
		return plogi_timeouts;
	}

	/**
	 * Writes the same field as setPlogiTimeouts; the last call through either spelling wins.
	 */
	public void setPlogi_timeouts(String plogi_timeouts) {
		this.plogi_timeouts = plogi_timeouts;
	}

	public String getPlogi_rejects() {
		return plogi_rejects;
	}

	/**
	 * Writes the same field as setPlogiRejects; the last call through either spelling wins.
	 */
	public void setPlogi_rejects(String plogi_rejects) {
		this.plogi_rejects = plogi_rejects;
	}

	public String getPlogi_accs() {
		return plogi_accs;
	}

	public void setPlogi_accs(String plogi_accs) {
		this.plogi_accs = plogi_accs;
	}

	public String getPlogi_failed() {
		return plogi_failed;
	}

	public void setPlogi_failed(String plogi_failed) {
		this.plogi_failed = plogi_failed;
	}

	public String getPlogi_rcvd() {
		return plogi_rcvd;
	}

	public void setPlogi_rcvd(String plogi_rcvd) {
		this.plogi_rcvd = plogi_rcvd;
	}

	public String getPrli_rcvd() {
		return prli_rcvd;
	}

	public void setPrli_rcvd(String prli_rcvd) {
		this.prli_rcvd = prli_rcvd;
	}

	public String getAdisc_sent() {
		return adisc_sent;
	}

	public void setAdisc_sent(String adisc_sent) {
		this.adisc_sent = adisc_sent;
	}

	public String getAdisc_accs() {
		return adisc_accs;
	}

	public void setAdisc_accs(String adisc_accs) {
		this.adisc_accs = adisc_accs;
	}

	public String getAdisc_failed() {
		return adisc_failed;
	}

	public void setAdisc_failed(String adisc_failed) {
		this.adisc_failed = adisc_failed;
	}

	public String getAdisc_rejected() {
		return adisc_rejected;
	}

	public void setAdisc_rejected(String adisc_rejected) {
		this.adisc_rejected = adisc_rejected;
	}

	public String getLogo_accs() {
		return logo_accs;
	}

	public void setLogo_accs(String logo_accs) {
		this.logo_accs = logo_accs;
	}

	public String getLogo_failed() {
		return logo_failed;
	}

	public void setLogo_failed(String logo_failed) {
		this.logo_failed = logo_failed;
	}

	public String getLogo_rejected() {
		return logo_rejected;
	}

	public void setLogo_rejected(String logo_rejected) {
		this.logo_rejected = logo_rejected;
	}

	public String getAdisc_rejects() {
		return adisc_rejects;
	}

	public void setAdisc_rejects(String adisc_rejects) {
		this.adisc_rejects = adisc_rejects;
	}

	public String getLogo_rcvd() {
		return logo_rcvd;
	}

	public void setLogo_rcvd(String logo_rcvd) {
		this.logo_rcvd = logo_rcvd;
	}

	public String getAdisc_rcvd() {
		return adisc_rcvd;
	}

	public void setAdisc_rcvd(String adisc_rcvd) {
		this.adisc_rcvd = adisc_rcvd;
	}

	public String getUninitCreateEvents() {
		return uninitCreateEvents;
	}

	public void setUninitCreateEvents(String uninitCreateEvents) {
		this.uninitCreateEvents = uninitCreateEvents;
	}

	public String getUninitExceptionEvents() {
		return uninitExceptionEvents;
	}

	public void setUninitExceptionEvents(String uninitExceptionEvents) {
		this.uninitExceptionEvents = uninitExceptionEvents;
	}

	public String getCreatedOnlineEvents() {
		return createdOnlineEvents;
	}

	public void setCreatedOnlineEvents(String createdOnlineEvents) {
		this.createdOnlineEvents = createdOnlineEvents;
	}

	public String getCreatedDeleteEvents() {
		return createdDeleteEvents;
	}

	public void setCreatedDeleteEvents(String createdDeleteEvents) {
		this.createdDeleteEvents = createdDeleteEvents;
	}

	public String getCreatedIocdown() {
		return createdIocdown;
	}

	public void setCreatedIocdown(String createdIocdown) {
		this.createdIocdown = createdIocdown;
	}

	public String getCreatedexceptionEvents() {
		return createdexceptionEvents;
	}

	public void setCreatedexceptionEvents(String createdexceptionEvents) {
		this.createdexceptionEvents = createdexceptionEvents;
	}

	public String getFwCreateFwResponses() {
		return fwCreateFwResponses;
	}

	public void setFwCreateFwResponses(String fwCreateFwResponses) {
		this.fwCreateFwResponses = fwCreateFwResponses;
	}

	public String getFwCreateDeleteEvents() {
		return fwCreateDeleteEvents;
	}

	public void setFwCreateDeleteEvents(String fwCreateDeleteEvents) {
		this.fwCreateDeleteEvents = fwCreateDeleteEvents;
	}

	public String getFwCreateOfflineEvents() {
		return fwCreateOfflineEvents;
	}

	public void setFwCreateOfflineEvents(String fwCreateOfflineEvents) {
		this.fwCreateOfflineEvents = fwCreateOfflineEvents;
	}

	public String getFwCreateIocDown() {
		return fwCreateIocDown;
	}

	public void setFwCreateIocDown(String fwCreateIocDown) {
		this.fwCreateIocDown = fwCreateIocDown;
	}

	public String getFwCreateExceptionEvents() {
		return fwCreateExceptionEvents;
	}

	public void setFwCreateExceptionEvents(String fwCreateExceptionEvents) {
		this.fwCreateExceptionEvents = fwCreateExceptionEvents;
	}

	public String getOnlineOfflineEvents() {
		return onlineOfflineEvents;
	}

	public void setOnlineOfflineEvents(String onlineOfflineEvents) {
		this.onlineOfflineEvents = onlineOfflineEvents;
	}

	public String getOnlineDeleteEvents() {
		return onlineDeleteEvents;
	}

	public void setOnlineDeleteEvents(String onlineDeleteEvents) {
		this.onlineDeleteEvents = onlineDeleteEvents;
	}

	public String getOnlineIocdownEvents() {
		return onlineIocdownEvents;
	}

	public void setOnlineIocdownEvents(String onlineIocdownEvents) {
		this.onlineIocdownEvents = onlineIocdownEvents;
	}

	public String getOnlineExceptionEvents() {
		return onlineExceptionEvents;
	}

	public void setOnlineExceptionEvents(String onlineExceptionEvents) {
		this.onlineExceptionEvents = onlineExceptionEvents;
	}

	public String getFwDeleteFwResponses() {
		return fwDeleteFwResponses;
	}

	public void setFwDeleteFwResponses(String fwDeleteFwResponses) {
		this.fwDeleteFwResponses = fwDeleteFwResponses;
	}

	public String getFwDeleteDeleteEvents() {
		return fwDeleteDeleteEvents;
	}

	public void setFwDeleteDeleteEvents(String fwDeleteDeleteEvents) {
		this.fwDeleteDeleteEvents = fwDeleteDeleteEvents;
	}

	public String getFwDeleteIocdownEvents() {
		return fwDeleteIocdownEvents;
	}

	public void setFwDeleteIocdownEvents(String fwDeleteIocdownEvents) {
		this.fwDeleteIocdownEvents = fwDeleteIocdownEvents;
	}

	public String getFwDeleteExceptionEvents() {
		return fwDeleteExceptionEvents;
	}

	public void setFwDeleteExceptionEvents(String fwDeleteExceptionEvents) {
		this.fwDeleteExceptionEvents = fwDeleteExceptionEvents;
	}

	public String getOfflineDeleteEvents() {
		return offlineDeleteEvents;
	}

	public void setOfflineDeleteEvents(String offlineDeleteEvents) {
		this.offlineDeleteEvents = offlineDeleteEvents;
	}

	public String getOfflineOnlineEvents() {
		return offlineOnlineEvents;
	}

	public void setOfflineOnlineEvents(String offlineOnlineEvents) {
		this.offlineOnlineEvents = offlineOnlineEvents;
	}

	public String getOfflineIocdownEvents() {
		return offlineIocdownEvents;
	}

	public void setOfflineIocdownEvents(String offlineIocdownEvents) {
		this.offlineIocdownEvents = offlineIocdownEvents;
	}

	public String getOfflineExceptionEvents() {
		return offlineExceptionEvents;
	}

	public void setOfflineExceptionEvents(String offlineExceptionEvents) {
		this.offlineExceptionEvents = offlineExceptionEvents;
	}

	public String getDeleteFwResponses() {
		return deleteFwResponses;
	}

	public void setDeleteFwResponses(String deleteFwResponses) {
		this.deleteFwResponses = deleteFwResponses;
	}

	public String getDeleteIocdownEvents() {
		return deleteIocdownEvents;
	}

	public void setDeleteIocdownEvents(String deleteIocdownEvents) {
		this.deleteIocdownEvents = deleteIocdownEvents;
	}

	public String getDeleteExceptionEvents() {
		return deleteExceptionEvents;
	}

	public void setDeleteExceptionEvents(String deleteExceptionEvents) {
		this.deleteExceptionEvents = deleteExceptionEvents;
	}

	public String getDeletePendFwResponses() {
		return deletePendFwResponses;
	}

	public void setDeletePendFwResponses(String deletePendFwResponses) {
		this.deletePendFwResponses = deletePendFwResponses;
	}

	public String getDeletePendIocdowns() {
		return deletePendIocdowns;
	}

	public void setDeletePendIocdowns(String deletePendIocdowns) {
		this.deletePendIocdowns = deletePendIocdowns;
	}

	public String getDeletePendExceptions() {
		return deletePendExceptions;
	}

	public void setDeletePendExceptions(String deletePendExceptions) {
		this.deletePendExceptions = deletePendExceptions;
	}

	public String getOffPendingFwResponses() {
		return offPendingFwResponses;
	}

	public void setOffPendingFwResponses(String offPendingFwResponses) {
		this.offPendingFwResponses = offPendingFwResponses;
	}

	public String getOffPendingDeletes() {
		return offPendingDeletes;
	}

	public void setOffPendingDeletes(String offPendingDeletes) {
		this.offPendingDeletes = offPendingDeletes;
	}

	public String getOffPendingIocdowns() {
		return offPendingIocdowns;
	}

	public void setOffPendingIocdowns(String offPendingIocdowns) {
		this.offPendingIocdowns = offPendingIocdowns;
	}

	public String getOffPendingExceptions() {
		return offPendingExceptions;
	}

	public void setOffPendingExceptions(String offPendingExceptions) {
		this.offPendingExceptions = offPendingExceptions;
	}

	public String getIocdownOfflineEvents() {
		return IocdownOfflineEvents;
	}

	/**
	 * Assigns without "this." because the parameter starts lower-case while the field starts
	 * upper-case.
	 */
	public void setIocdownOfflineEvents(String iocdownOfflineEvents) {
		IocdownOfflineEvents = iocdownOfflineEvents;
	}

	public String getIocdownDeleteEvents() {
		return IocdownDeleteEvents;
	}

	public void setIocdownDeleteEvents(String iocdownDeleteEvents) {
		IocdownDeleteEvents = iocdownDeleteEvents;
	}

	public String getIocdownOnlineEvents() {
		return IocdownOnlineEvents;
	}

	public void setIocdownOnlineEvents(String iocdownOnlineEvents) {
		IocdownOnlineEvents = iocdownOnlineEvents;
	}

	public String getIocdownExceptionsEvents() {
		return IocdownExceptionsEvents;
	}

	public void setIocdownExceptionsEvents(String iocdownExceptionsEvents) {
		IocdownExceptionsEvents = iocdownExceptionsEvents;
	}

	/**
	 * Hashes every non-static, non-transient field, inherited ones included; since all fields are
	 * mutable, calling a setter on an object already used as a HashMap key or HashSet element
	 * leaves it in the wrong bucket.
	 */
	@Override
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

	/**
	 * Compares every non-static, non-transient field by value; null or an unrelated class gives
	 * false, and counters compare as text, so "0" and "00" are unequal though numerically the
	 * same.
	 */
	@Override
	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	/**
	 * Compares field by field through reflection; a null argument raises NullPointerException and
	 * an incompatible class raises ClassCastException. Counters order by text, not number, so "10"
	 * sorts before "9", and a null field sorts before a non-null one.
	 */
	public int compareTo(Object o) {
		return CompareToBuilder.reflectionCompare(this, o);
	}

}
