/*
 * Carries one snapshot of the counters shown in the sample below, stamped with the Date it was
 * taken. These are online and offline counts, PRLI send and response outcomes, timeouts, SLER, and
 * a set of Hal event, I/O and task-management counters. Each value is stored as text exactly as
 * handed to its setter, and none has a default, so each stays null until set, unlike the "0"
 * defaults in FabricStatsDO. Hashing, equality and ordering all reflect over every counter and the
 * date, so one changed counter or a different date makes two snapshots differ.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class FcStatsDO extends GenericToStringBuilder implements Serializable {
    private static final long serialVersionUID = 1L;
	/* example for fc stats
	 * Onlines:           1
	 * Offlines:          2
	 * PRLI Sent:         9
	 * FCXP Alloc Wait:   0
	 * PRLI Rsp Errors:   0
	 * PRLI Rsp Accepts:  8
	 * Initiator:         0
	 * PRLI Rsp Parse Errors: 0
	 * PRLI Rsp Rejects:  0
	 * Timeouts:          0
	 * SLER:           2229
	 * HalTmAffectedByIocDownEvents: 0
	 * HalTmOfflineCleanupCompletions: 0
	 * HalOfflineEvents:  0
	 * HalDeleteEvents:   0
	 * HalIoCompletions: 0
	 * HalIoCleanupCompletions: 0
	 * HalTmRelatedIoCleanups: 0
	 * HalDeleteCompletions:    0
	 * HalIocDownEvents:   0 
	 * HalSlerEvents:      0
	 * HalOnlineEvents:     0
	 * HalIoRequests:       0
	 * HalTmFirmwareQueueResumed: 0
	 * HalCreateEvents:     0
	 * HalTmSuccesses:      0
	 * HalTmFailures:       0
	 * HalTmFimrwareResponses: 0
	 * HalTmAffectedByItnOffline: 0
	 * HalCreateCompletions: 0
	 * HalTaskManagementCommands: 0
	 */
	private String onlines;
	/**
	 * These eleven fields, from onlines just above through sler, match the first eleven sample
	 * lines one to one and in the same order, under shortened names. For example, PRLI Rsp Rejects
	 * becomes prli_rsp_rjt and Timeouts becomes timeout.
	 */
	private String offlines;
	private String prli_sent;
	private String fcxp_alloc_wait;
	private String prli_rsp_err;
	private String prli_rsp_acc;
	private String initiator;
	private String prli_rsp_parse_err;
	private String prli_rsp_rjt;
	private String timeout;
	private String sler;
	/**
	 * The remaining twenty Hal fields match the rest of the sample one to one, in the same order,
	 * with each label written as a lower-camel-case field name.
	 */
	private String halTmAffectedByIocDownEvents;
	private String halTmOfflineCleanupCompletions;
	private String halOfflineEvents;
	private String halDeleteEvents;
	private String halIoCompletions;
	private String halIoCleanupCompletions;
	private String halTmRelatedIoCleanups;
	private String halDeleteCompletions;
	private String halIocDownEvents;
	private String halSlerEvents;
	private String halOnlineEvents;
	private String halIoRequests;
	private String halTmFirmwareQueueResumed;
	private String halCreateEvents;
	private String halTmSuccesses;
	private String halTmFailures;
	private String halTmFimrwareResponses;
	private String halTmAffectedByItnOffline;
	private String halCreateCompletions;
	private String halTaskManagementCommands;
	
	/**
	 * Time of the snapshot; like the counters, it starts null and takes part in equals, hashCode
	 * and compareTo.
	 */
	private Date date;
	
	/**
	 * The accessors below pass the reference in and out with no parsing or validation, so a value
	 * such as "2229", or even non-numeric text, is kept verbatim.
	 */
	public String getOnlines() {
		return onlines;
	}
	public void setOnlines(String onlines) {
		this.onlines = onlines;
	}
	public String getOfflines() {
		return offlines;
	}
	public void setOfflines(String offlines) {
		this.offlines = offlines;
	}
	/**
	 * The PRLI accessors use the shortened field names, so the sample label PRLI Rsp Accepts is
	 * read and written through getPrli_rsp_acc and setPrli_rsp_acc.
	 */
	public String getPrli_sent() {
		return prli_sent;
	}
	public void setPrli_sent(String prli_sent) {
		this.prli_sent = prli_sent;
	}
	public String getFcxp_alloc_wait() {
		return fcxp_alloc_wait;
	}
	public void setFcxp_alloc_wait(String fcxp_alloc_wait) {
		this.fcxp_alloc_wait = fcxp_alloc_wait;
	}
	public String getPrli_rsp_err() {
		return prli_rsp_err;
	}
	public void setPrli_rsp_err(String prli_rsp_err) {
		this.prli_rsp_err = prli_rsp_err;
	}
	public String getPrli_rsp_acc() {
		return prli_rsp_acc;
	}
	public void setPrli_rsp_acc(String prli_rsp_acc) {
		this.prli_rsp_acc = prli_rsp_acc;
	}
	public String getInitiator() {
		return initiator;
	}
	public void setInitiator(String initiator) {
		this.initiator = initiator;
	}
	public String getPrli_rsp_parse_err() {
		return prli_rsp_parse_err;
	}
	public void setPrli_rsp_parse_err(String prli_rsp_parse_err) {
		this.prli_rsp_parse_err = prli_rsp_parse_err;
	}
	public String getPrli_rsp_rjt() {
		return prli_rsp_rjt;
	}
	public void setPrli_rsp_rjt(String prli_rsp_rjt) {
		this.prli_rsp_rjt = prli_rsp_rjt;
	}
	/**
	 * Holds the value of the sample's Timeouts line under the singular name timeout.
	 */
	public String getTimeout() {
		return timeout;
	}
	public void setTimeout(String timeout) {
		this.timeout = timeout;
	}
	public String getSler() {
		return sler;
	}
	public void setSler(String sler) {
		this.sler = sler;
	}
	/**
	 * Returns and stores the same Date object that was passed in, so changing that Date afterwards
	 * also changes this snapshot's equality, hash and ordering.
	 */
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	/**
	 * The Hal accessors follow the field order one for one, and each pair only reads or replaces
	 * its own field.
	 */
	public String getHalTmAffectedByIocDownEvents() {
		return halTmAffectedByIocDownEvents;
	}
	public void setHalTmAffectedByIocDownEvents(String halTmAffectedByIocDownEvents) {
		this.halTmAffectedByIocDownEvents = halTmAffectedByIocDownEvents;
	}
	public String getHalTmOfflineCleanupCompletions() {
		return halTmOfflineCleanupCompletions;
	}
	public void setHalTmOfflineCleanupCompletions(
			String halTmOfflineCleanupCompletions) {
		this.halTmOfflineCleanupCompletions = halTmOfflineCleanupCompletions;
	}
	public String getHalOfflineEvents() {
		return halOfflineEvents;
	}
	public void setHalOfflineEvents(String halOfflineEvents) {
		this.halOfflineEvents = halOfflineEvents;
	}
	public String getHalDeleteEvents() {
		return halDeleteEvents;
	}
	public void setHalDeleteEvents(String halDeleteEvents) {
		this.halDeleteEvents = halDeleteEvents;
	}
	public String getHalIoCompletions() {
		return halIoCompletions;
	}
	public void setHalIoCompletions(String halIoCompletions) {
		this.halIoCompletions = halIoCompletions;
	}
	public String getHalIoCleanupCompletions() {
		return halIoCleanupCompletions;
	}
	public void setHalIoCleanupCompletions(String halIoCleanupCompletions) {
		this.halIoCleanupCompletions = halIoCleanupCompletions;
	}
	public String getHalTmRelatedIoCleanups() {
		return halTmRelatedIoCleanups;
	}
	public void setHalTmRelatedIoCleanups(String halTmRelatedIoCleanups) {
		this.halTmRelatedIoCleanups = halTmRelatedIoCleanups;
	}
	public String getHalDeleteCompletions() {
		return halDeleteCompletions;
	}
	public void setHalDeleteCompletions(String halDeleteCompletions) {
		this.halDeleteCompletions = halDeleteCompletions;
	}
	public String getHalIocDownEvents() {
		return halIocDownEvents;
	}
	public void setHalIocDownEvents(String halIocDownEvents) {
		this.halIocDownEvents = halIocDownEvents;
	}
	public String getHalSlerEvents() {
		return halSlerEvents;
	}
	public void setHalSlerEvents(String halSlerEvents) {
		this.halSlerEvents = halSlerEvents;
	}
	public String getHalOnlineEvents() {
		return halOnlineEvents;
	}
	public void setHalOnlineEvents(String halOnlineEvents) {
		this.halOnlineEvents = halOnlineEvents;
	}
	public String getHalIoRequests() {
		return halIoRequests;
	}
	public void setHalIoRequests(String halIoRequests) {
		this.halIoRequests = halIoRequests;
	}
	public String getHalTmFirmwareQueueResumed() {
		return halTmFirmwareQueueResumed;
	}
	public void setHalTmFirmwareQueueResumed(String halTmFirmwareQueueResumed) {
		this.halTmFirmwareQueueResumed = halTmFirmwareQueueResumed;
	}
	public String getHalCreateEvents() {
		return halCreateEvents;
	}
	public void setHalCreateEvents(String halCreateEvents) {
		this.halCreateEvents = halCreateEvents;
	}
	public String getHalTmSuccesses() {
		return halTmSuccesses;
	}
	public void setHalTmSuccesses(String halTmSuccesses) {
		this.halTmSuccesses = halTmSuccesses;
	}
	public String getHalTmFailures() {
		return halTmFailures;
	}
	public void setHalTmFailures(String halTmFailures) {
		this.halTmFailures = halTmFailures;
	}
	public String getHalTmFimrwareResponses() {
		return halTmFimrwareResponses;
	}
	public void setHalTmFimrwareResponses(String halTmFimrwareResponses) {
		this.halTmFimrwareResponses = halTmFimrwareResponses;
	}
	public String getHalTmAffectedByItnOffline() {
		return halTmAffectedByItnOffline;
	}
	public void setHalTmAffectedByItnOffline(String halTmAffectedByItnOffline) {
		this.halTmAffectedByItnOffline = halTmAffectedByItnOffline;
	}
	public String getHalCreateCompletions() {
		return halCreateCompletions;
	}
	public void setHalCreateCompletions(String halCreateCompletions) {
		this.halCreateCompletions = halCreateCompletions;
	}
	public String getHalTaskManagementCommands() {
		return halTaskManagementCommands;
	}
	public void setHalTaskManagementCommands(String halTaskManagementCommands) {
		this.halTaskManagementCommands = halTaskManagementCommands;
	}
	/**
	 * Computes a reflective hash over all thirty-one counters and the date. Null fields hash as a
	 * fixed value, so an entirely unset snapshot still has a stable hash.
	 */
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);
	}

	/**
	 * Two snapshots are equal only when every counter string and the date match. A null counter
	 * and "0" differ, so a snapshot with unset counters never equals one where those counters were
	 * set to "0".
	 */
	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	/**
	 * Orders reflectively, with counters compared as strings: "10" sorts before "9", and a null
	 * field sorts before a non-null one.
	 */
	public int compareTo(Object o) {
		return CompareToBuilder.reflectionCompare(this, o);
	}
}
