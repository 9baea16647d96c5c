/*
 * Records one snapshot of virtual fabric login, authentication, EVFP and online/offline counters,
 * each kept as a string, together with a Date. Plain accessors read and write each value.
 * Equality, hashing and ordering all run by reflection over every instance field, so each counter
 * and the date take part in all three.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;
import java.util.Date;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class VirtualFabricStatsDO extends GenericToStringBuilder implements
		Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Every counter starts as "0" rather than null, so an instance read before any setter reports
	 * zero counts; only date starts null.
	 */
	private String flogiAttempts = "0";
    private String flogiTimeouts = "0";
    private String flogiRejects = "0";
    private String authAttempts = "0";
    private String authTimeous = "0";
    private String authRejects = "0";
    private String authFailures = "0";
    private String evfpAttempts = "0";
    private String evfpFailures = "0";
    private String evfpSuccess = "0";
    private String evfpIsolations = "0";
    private String evfpInbounds = "0";
    private String fabricOfflines = "0";
    private String fabricOnlines = "0";
    /**
     * Stays null until setDate is called; the reflective compareTo places a null date before any
     * set one.
     */
    private Date date;

	
	public String getFlogiAttempts() {
		return flogiAttempts;
	}

	public void setFlogiAttempts(String i) {
		this.flogiAttempts = i;
	}

	public String getFlogiTimeouts() {
		return flogiTimeouts;
	}

	public void setFlogiTimeouts(String i) {
		this.flogiTimeouts = i;
	}

	public String getFlogiRejects() {
		return flogiRejects;
	}

	public void setFlogiRejects(String i) {
		this.flogiRejects = i;
	}

	public String getAuthAttempts() {
		return authAttempts;
	}

	public void setAuthAttempts(String i) {
		this.authAttempts = i;
	}

	public String getauthTimeous() {
		return authTimeous;
	}

	public void setAuthTimeous(String i) {
		this.authTimeous = i;
	}

	public String getAuthRejects() {
		return authRejects;
	}

	public void setAuthRejects(String i) {
		this.authRejects = i;
	}

	public String getAuthFailures() {
		return authFailures;
	}

	public void setAuthFailures(String i) {
		this.authFailures = i;
	}

	public String getEvfpAttempts() {
		return evfpAttempts;
	}

	public void setEvfpAttempts(String i) {
		this.evfpAttempts = i;
	}
	
	public String getevfpFailures() {
		return evfpFailures;
	}

	public void setEvfpFailures(String i) {
		this.evfpFailures = i;
	}
	
	public String getEvfpSuccess() {
		return evfpSuccess;
	}

	public void setEvfpSuccess(String i) {
		this.evfpSuccess = i;
	}
	
	public String getEvfpIsolations() {
		return evfpIsolations;
	}

	public void setEvfpIsolations(String i) {
		this.evfpIsolations = i;
	}
	
	public String getEvfpInbounds() {
		return evfpInbounds;
	}

	public void setEvfpInbounds(String i) {
		this.evfpInbounds = i;
	}
	
	
	public String getFabricOfflines() {
		return fabricOfflines;
	}

	public void setFabricOfflines(String i) {
		this.fabricOfflines = i;
	}
	public String getFabricOnlines() {
		return fabricOnlines;
	}

	public void setFabricOnlines(String i) {
		this.fabricOnlines = i;
	}
	
    public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}
		


	@Override
	public int hashCode() {
		// Hashes all non-static, non-transient fields, so changing any counter or the date of an
		// instance held in a HashSet leaves it filed under its old hash.
		return HashCodeBuilder.reflectionHashCode(this);
	}

	@Override
	public boolean equals(Object obj) {
		return EqualsBuilder.reflectionEquals(this, obj);
	}

	/**
	 * Orders by reflection, field by field. Counters compare as strings, not numbers, so where
	 * those fields decide the order, "10" sorts before "9" and an instance with 10 FLOGI attempts
	 * can rank below one with 9.
	 */
	public int compareTo(Object obj) {
		return CompareToBuilder.reflectionCompare(this, obj);
	}
}
