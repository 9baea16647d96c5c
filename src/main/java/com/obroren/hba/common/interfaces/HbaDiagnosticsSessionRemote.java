/*
 * Defines the remote contract for adapter diagnostics on a port: PCI data, test start and cancel,
 * result retrieval, a set of individual tests and a support-save capture. Each call takes a
 * HostRequest, and most also take the port's WWN string. The test methods return void, so any
 * outcome has to come from a separate call such as getDiagnosticsResults or getDPortTestResults.
 */
package com.obroren.hba.common.interfaces;

import com.obroren.hba.dataobj.DiagnosticsLog;
import com.obroren.hba.dataobj.DiagnosticsResult;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.PCIeInfo;
import com.obroren.hba.dataobj.ProtocolTestParameter;
import com.obroren.hba.exception.StartTestsFailedException;
import com.obroren.hba.exception.SupportSaveFailedException;
import com.obroren.hba.exception.TestNotFoundException;
import com.obroren.hba.exception.TooManyTestsException;

import java.io.IOException;

/**
 * This is a remote interface for HBA diagnostics operations
 * 
 */
public interface HbaDiagnosticsSessionRemote {

	/** JNDI Name */
	public static final String JNDI_NAME = "dcfm/HbaDiagnosticsSession/remote";

	PCIeInfo getPCI(HostRequest hostRequest, String portWwn);

	String getRequestID(HostRequest hostRequest);

	/**
	 * Declares StartTestsFailedException; cancelTests is the matching stop call and declares
	 * TestNotFoundException instead.
	 */
	void startTests(HostRequest hostRequest, String portWwn, boolean includeIBM) throws StartTestsFailedException;

	void cancelTests(HostRequest hostRequest, String portWwn) throws TestNotFoundException;

	DiagnosticsResult getDiagnosticsResults(final HostRequest hostRequest, final String strPWWN);

	DiagnosticsLog[] getDPortTestResults(final HostRequest hostRequest, final String portWwn);

	void doPOSTest(HostRequest hostRequest, String portWwn, String strMode);

	void doMemoryTest(HostRequest hostRequest, String portWwn, String strMode) throws TooManyTestsException;

	/**
	 * Every argument but iterations is a String here, txFrameCount included, whereas
	 * doLoopbackTest takes its frame size and count as ints.
	 */
	void doPCILoopbackTest(final HostRequest hostRequest, final String strPWWN, final String strQ, final String rxPattern, 
			final String txPattern,	final String txFrameCount, final int iterations) throws TooManyTestsException;

	void doQuickTest(final HostRequest hr, final String strPWWN, final String tpItr);

	void doEchoTest(final HostRequest hr, final String strPWWN, final String txPort, final ProtocolTestParameter[] testParams, final int iterations) throws TooManyTestsException;

	void doLoopbackTest(final HostRequest hr, final String strPWWN, final String lbType, final String rxPattern, final int iterations, 
			final int framesize, final int framecount, final String speed, final String txPort) throws TooManyTestsException;

	void doEthLoopbackTest(final HostRequest hr, final String strPWWN, final String lbType, final String rxPattern, final int iterations, 
			final int framesize, final int framecount, final String speed, final String txPort) throws TooManyTestsException;

	/**
	 * Takes six arguments after the port: an option, an ASCII string and four ints. Like doPOSTest
	 * and doQuickTest, it declares no checked exception.
	 */
	void doLEDTest(final HostRequest hr, final String strPWWN, final String option, final String asciiString, final int portSpeed, final int loops, final int LED_TEST_ON, final int LED_TEST_END);

	void doFCPingTest(final HostRequest hostRequest, final String strPWWN, final String ipAddress, final ProtocolTestParameter[] testParams, final int timeout) throws TooManyTestsException;

	void doFCTraceRoute(final HostRequest hostRequest, final String strPWWN, final String target, final ProtocolTestParameter[] testParams, final int timeout) throws TooManyTestsException;

	/**
	 * The only method here that declares IOException, alongside SupportSaveFailedException, so
	 * callers must handle both.
	 */
	void getSupportSave(HostRequest hostRequest, String portWWN) throws IOException, SupportSaveFailedException;
	
	void doDportTest(HostRequest hr, String string, String type,
			String rxPattern, String txPattern, String txPayload,
			int iterations) throws TooManyTestsException;

}
