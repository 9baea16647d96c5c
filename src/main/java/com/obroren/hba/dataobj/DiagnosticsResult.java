/*
 * Carries the outcome counts of a diagnostics run together with an array of per-test logs, all
 * filled through setters. Equality, hashing and ordering are all driven by reflection over the
 * non-static, non-transient instance fields, so adding a field changes all three at once and equal
 * objects keep equal hashes.
 */
package com.obroren.hba.dataobj;

import com.obroren.hba.util.GenericToStringBuilder;

import java.io.Serializable;

import org.apache.commons.lang.builder.CompareToBuilder;
import org.apache.commons.lang.builder.EqualsBuilder;
import org.apache.commons.lang.builder.HashCodeBuilder;

public class DiagnosticsResult
		extends
		GenericToStringBuilder 
		implements
		Serializable {

	/**
	 * Serial version id
	 */
	private static final long serialVersionUID = 1L;
	
    /**
     * total number of cancelled tests
     */
    private int numTestsCancelled;

	/**
	 * Total number of tests executing
	 */
	private int numTestsExecuting;
	
	/**
	 * Total number of failed tests
	 */
	private int numTestsFailed;
	
	/**
	 * total number of passed tests
	 */
	private int numTestsPassed;
	
	/**
	 * Total number of test ready
	 */
	private int numTestsReady;
	
	/**
	 * total number of tests
	 */
	private int numTotalTests;
	
	/**
	 * Diagnostics logs
	 * 
	 */
	private DiagnosticsLog[] testLogs;	

	public int getNumTestsExecuting() {
		return numTestsExecuting;
	}

	public void setNumTestsExecuting(int numTestsExecuting) {
		this.numTestsExecuting = numTestsExecuting;
	}

	public int getNumTestsReady() {
		return numTestsReady;
	}

	public void setNumTestsReady(int numTestsReady) {
		this.numTestsReady = numTestsReady;
	}

	public DiagnosticsLog[] getTestLogs() {
		return testLogs;
	}

	/**
	 * Stores the caller's array reference itself, so later edits to that array show through this
	 * object and through getTestLogs; null is accepted and stays null.
	 */
	public void setTestLogs(
			DiagnosticsLog[] testLogs) {
		this.testLogs = testLogs;
	}
	
	public int hashCode() {
		return HashCodeBuilder.reflectionHashCode(this);	
	}
	
	/**
	 * True only when obj is of a related class and every field matches; arrays are compared
	 * element by element, and two null fields count as equal.
	 */
	public boolean equals(Object obj) {		
        return EqualsBuilder.reflectionEquals(this,obj);
    }
	
	public int compareTo(Object obj) {
		return CompareToBuilder.reflectionCompare(this, obj);
	}

    public int getNumTestsPassed() {
        return numTestsPassed;
    }

    public void setNumTestsPassed(int numTestsPassed) {
        this.numTestsPassed = numTestsPassed;
    }

    public int getNumTestsFailed() {
        return numTestsFailed;
    }

    public void setNumTestsFailed(int numTestsFailed) {
        this.numTestsFailed = numTestsFailed;
    }

    /**
     * Each counter is stored as given; nothing here checks that the other counts add up to
     * numTotalTests.
     */
    public int getNumTotalTests() {
        return numTotalTests;
    }

    public void setNumTotalTests(int numTotalTests) {
        this.numTotalTests = numTotalTests;
    }

    public int getNumTestsCancelled() {
        return numTestsCancelled;
    }

    public void setNumTestsCancelled(int numTestsCancelled) {
        this.numTestsCancelled = numTestsCancelled;
    }
}
