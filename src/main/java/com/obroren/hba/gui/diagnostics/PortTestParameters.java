/*
 * Plain mutable holder for one port-test run: five boolean flags record which tests were chosen,
 * and string and int fields carry each test's settings such as data patterns, frame counts, speed
 * and cycle count. Setters store what they are given with no checks, so frame counts stay as text
 * and any conversion is left to whoever reads them. Nothing links the flags to the settings or to
 * otherTestsNum; the caller must set each one.
 */
package com.obroren.hba.gui.diagnostics;

/**
 * The class store a set of parameters needed for running port tests.
 *
 */
public class PortTestParameters
{
	private boolean isTherePciLoopbackTest = false;
	private boolean isThereQueueTest = false;
	private boolean isThereLoopbackTest = false;
	private boolean isThereMemoryTest = false;
	private boolean isThereDportTest = false;
	private String selectedPortWwn;
	private String pciDataPattern;
	/**
	 * Frame counts are kept as Strings, not parsed numbers.
	 */
	private String frameCount;
	private String pciFrameCount;
	/**
	 * The int settings read 0 until they are set.
	 */
	private int subTestID;
	private int speed;
	private int numCycles;
	private String lpdataPattern;
	
	/**
	 * A separate stored count; setting or clearing the boolean flags does not change it.
	 */
	private int otherTestsNum;
	
	/**
	 * Leaves every flag false, every int 0 and every String null.
	 */
	public PortTestParameters()
	{		
	}

	public boolean isTherePciLoopbackTest() {
		return isTherePciLoopbackTest;
	}

	public void setTherePciLoopbackTest(boolean therePciLoopbackTest) {
		this.isTherePciLoopbackTest = therePciLoopbackTest;
	}

	public boolean isThereQueueTest() {
		return isThereQueueTest;
	}

	public void setThereQueueTest(boolean thereQueueTest) {
		this.isThereQueueTest = thereQueueTest;
	}

	public boolean isThereLoopbackTest() {
		return isThereLoopbackTest;
	}

	public void setThereLoopbackTest(boolean thereLoopbackTest) {
		this.isThereLoopbackTest = thereLoopbackTest;
	}

	public int getOtherTestsNum() {
		return otherTestsNum;
	}

	public void setOtherTestsNum(int otherTestsNum) {
		this.otherTestsNum = otherTestsNum;
	}

	public int getNumCycles() {
		return numCycles;
	}

	public void setNumCycles(int numCycles) {
		this.numCycles = numCycles;
	}

	public String getSelectedPortWwn() {
		return selectedPortWwn;
	}

	public void setSelectedPortWwn(String selectedPortWwn) {
		this.selectedPortWwn = selectedPortWwn;
	}

	public String getPciDataPattern() {
		return pciDataPattern;
	}

	public void setPciDataPattern(String pciDataPattern) {
		this.pciDataPattern = pciDataPattern;
	}

	public int getSubTestID() {
		return subTestID;
	}

	public void setSubTestID(int subTestID) {
		this.subTestID = subTestID;
	}

	public int getSpeed() {
		return speed;
	}

	public void setSpeed(int speed) {
		this.speed = speed;
	}
	
	public String getFrameCount() {
		return frameCount;
	}

	public void setFrameCount(String frameCount) {
		this.frameCount = frameCount;
	}

	public String getLpdataPattern() {
		return lpdataPattern;
	}

	public void setLpdataPattern(String lpdataPattern) {
		this.lpdataPattern = lpdataPattern;
	}

	public String getPciFrameCount() {
		return pciFrameCount;
	}

	public void setPciFrameCount(String pciFrameCount) {
		this.pciFrameCount = pciFrameCount;
	}

	public boolean isThereDportTest() {
		return isThereDportTest;
	}

	public void setThereDportTest(boolean isThereDportTest) {
		this.isThereDportTest = isThereDportTest;
	}

	public String getTxFrameCount() {
		return txFrameCount;
	}

	public void setTxFrameCount(String txFrameCount) {
		this.txFrameCount = txFrameCount;
	}

	public String getdPortPattern() {
		return dPortPattern;
	}

	public void setdPortPattern(String dPortPattern) {
		this.dPortPattern = dPortPattern;
	}

	public boolean isThereMemoryTest() {
		return isThereMemoryTest;
	}

	public void setThereMemoryTest(boolean isThereMemoryTest) {
		this.isThereMemoryTest = isThereMemoryTest;
	}

	/**
	 * Declared after the accessors; in Java field order does not affect the getTxFrameCount and
	 * getdPortPattern methods above.
	 */
	private String txFrameCount;
	private String dPortPattern;

}
