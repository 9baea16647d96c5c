/*
 * Serializable snapshot of authentication counters taken at one date: overall successes and
 * failures, then sent and received rejects, negotiations, completions and DH-CHAP challenges,
 * replies and successes.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;
import java.util.Date;

public class AuthenticationStatsDO extends GenericToStringBuilder implements
		Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * The Date reference is stored and returned as is, so changing the returned Date changes this
	 * snapshot.
	 */
	private Date date;
	/**
	 * Every counter is a String, so no arithmetic or parsing happens here, and an unset counter is
	 * null rather than zero.
	 */
	private String authFailures;
	private String authSuccesses;
	/**
	 * The six tx fields from here on are matched one for one, in the same order, by the six rx
	 * fields below.
	 */
	private String txAuthRjts;
	private String txAuthNegs;
	private String txAuthDones;
	private String txDhchapChallenges;
	private String txDhchapReplies;
	private String txDhchapSuccesses;
	/**
	 * Receive-side twins of the tx fields above.
	 */
	private String rxAuthRjts;
	private String rxAuthNegs;
	private String rxAuthDones;
	private String rxDhchapChallenges;
	private String rxDhchapReplies;
	private String rxDhchapSuccesses;

	public Date getDate() {
		return date;
	}

	/**
	 * No copy is made, and passing null clears the date.
	 */
	public void setDate(Date date) {
		this.date = date;
	}

	public String getAuthFailures() {
		return authFailures;
	}

	public void setAuthFailures(String authFailures) {
		this.authFailures = authFailures;
	}

	public String getAuthSuccesses() {
		return authSuccesses;
	}

	public void setAuthSuccesses(String authSuccesses) {
		this.authSuccesses = authSuccesses;
	}

	public String getTxAuthRjts() {
		return txAuthRjts;
	}

	public void setTxAuthRjts(String txAuthRjts) {
		this.txAuthRjts = txAuthRjts;
	}

	public String getTxAuthNegs() {
		return txAuthNegs;
	}

	public void setTxAuthNegs(String txAuthNegs) {
		this.txAuthNegs = txAuthNegs;
	}

	public String getTxAuthDones() {
		return txAuthDones;
	}

	public void setTxAuthDones(String txAuthDones) {
		this.txAuthDones = txAuthDones;
	}

	public String getTxDhchapChallenges() {
		return txDhchapChallenges;
	}

	public void setTxDhchapChallenges(String txDhchapChallenges) {
		this.txDhchapChallenges = txDhchapChallenges;
	}

	public String getTxDhchapReplies() {
		return txDhchapReplies;
	}

	public void setTxDhchapReplies(String txDhchapReplies) {
		this.txDhchapReplies = txDhchapReplies;
	}

	public String getTxDhchapSuccesses() {
		return txDhchapSuccesses;
	}

	public void setTxDhchapSuccesses(String txDhchapSuccesses) {
		this.txDhchapSuccesses = txDhchapSuccesses;
	}

	public String getRxAuthRjts() {
		return rxAuthRjts;
	}

	public void setRxAuthRjts(String rxAuthRjts) {
		this.rxAuthRjts = rxAuthRjts;
	}

	public String getRxAuthNegs() {
		return rxAuthNegs;
	}

	public void setRxAuthNegs(String rxAuthNegs) {
		this.rxAuthNegs = rxAuthNegs;
	}

	public String getRxAuthDones() {
		return rxAuthDones;
	}

	public void setRxAuthDones(String rxAuthDones) {
		this.rxAuthDones = rxAuthDones;
	}

	public String getRxDhchapChallenges() {
		return rxDhchapChallenges;
	}

	public void setRxDhchapChallenges(String rxDhchapChallenges) {
		this.rxDhchapChallenges = rxDhchapChallenges;
	}

	public String getRxDhchapReplies() {
		return rxDhchapReplies;
	}

	public void setRxDhchapReplies(String rxDhchapReplies) {
		this.rxDhchapReplies = rxDhchapReplies;
	}

	public String getRxDhchapSuccesses() {
		return rxDhchapSuccesses;
	}

	public void setRxDhchapSuccesses(String rxDhchapSuccesses) {
		this.rxDhchapSuccesses = rxDhchapSuccesses;
	}

}
