/*
 * Gathers host lookup, port and Ethernet configuration, virtual-port management and diagnostic
 * test calls behind one type. Most of these signatures also appear in HbaDiscoverySessionRemote,
 * HbaConfigurationSessionRemote or HbaDiagnosticsSessionRemote, so a caller can reach all of them
 * through one reference. Every method takes a HostRequest as its first argument. Failures surface
 * through the checked exceptions in each throws clause, and the two update methods also answer
 * with a boolean.
 */
package com.obroren.hba.common.interfaces;

import com.obroren.hba.dataobj.DiagnosticsLog;
import com.obroren.hba.dataobj.DiagnosticsResult;
import com.obroren.hba.dataobj.EthDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.dataobj.ProtocolTestParameter;
import com.obroren.hba.dataobj.VmInfoDO;
import com.obroren.hba.exception.ConfigurationFailureException;
import com.obroren.hba.exception.CreateVPortException;
import com.obroren.hba.exception.DeleteVPortException;
import com.obroren.hba.exception.InvalidWWNFormatException;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.exception.StartTestsFailedException;
import com.obroren.hba.exception.TestNotFoundException;
import com.obroren.hba.exception.TooManyTestsException;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.valueobj.PortVO;

import org.sysanix.jsonrpc.AuthorizationFailureException;

/**
 * This is an aggregate interface which specifies both agent and port interfaces
 *
 */
public interface DcmHcmFacade {

	PortDO getPortByWwn(final HostRequest hrRequest, final String strPWWN) throws AuthorizationFailureException,
		ConnectionFailureException, PortNotFoundException;

	/**
	 * IllegalStateException is unchecked, so naming it here does not force callers into a try
	 * block; it only documents the failure.
	 */
	long getServerTime(HostRequest hrRequest) throws IllegalStateException;
		
	/**
	 * The same signature appears in HbaDiscoverySessionRemote, where the boolean is named blData;
	 * arguments bind by position, so the differing names do not matter to callers.
	 */
	PortVO getBasicConfigrablePortData(final HostRequest hrRequest ,final String strPportWWN, final boolean light)throws PortNotFoundException;
	
	/**
	 * Takes the whole PortDO together with a separate strDirtyProps array and returns a boolean
	 * besides the five declared exceptions; the signature matches updatePort in
	 * HbaConfigurationSessionRemote.
	 */
	boolean updatePort(final HostRequest hrAgent, final PortDO port, final String[] strDirtyProps) throws AuthorizationFailureException, ConnectionFailureException,
		IllegalStateException, PortNotFoundException, ConfigurationFailureException;
	
	/**
	 * Unlike updatePort, the port WWN string is passed separately from the EthDO that carries the
	 * settings.
	 */
	boolean updateEthPort(final HostRequest hrAgent, final String strPWWN, final EthDO port, final String[] strDirtyProps) throws AuthorizationFailureException, ConnectionFailureException,
	IllegalStateException, PortNotFoundException, ConfigurationFailureException;

	/**
	 * All four identifiers are plain strings; InvalidWWNFormatException is declared beside
	 * CreateVPortException, so callers can catch the two separately.
	 */
	void createVPort(final HostRequest hrAgent, final String strPWWN, final String strVNWWN, final String strVPWWN, final String strSymbolicName)
	                throws CreateVPortException, ConnectionFailureException, IllegalStateException, InvalidWWNFormatException;
	
	/**
	 * Takes an array of virtual-port WWN strings under one strPWWN, so several can be named in one
	 * call.
	 */
	void deleteVPort(final HostRequest hrAgent, final String strPWWN, final String[] strVPWWN) throws DeleteVPortException, ConnectionFailureException, IllegalStateException;
	
	public String getRequestID(final HostRequest hrAgent);

	/**
	 * StartTestsFailedException is its only checked failure; the matching method in
	 * HbaDiagnosticsSessionRemote names the boolean includeIBM.
	 */
	void startTests(HostRequest hostRequest, String portWwn, boolean QL) throws StartTestsFailedException;

	void cancelTests(HostRequest hostRequest, String portWwn)throws TestNotFoundException;

	DiagnosticsResult getDiagnosticsResults(HostRequest hostRequest, String portWwn);

	/**
	 * Returns an array of DiagnosticsLog, whereas getDiagnosticsResults returns a single
	 * DiagnosticsResult.
	 */
	DiagnosticsLog[] getDPortTestResults(HostRequest hostRequest,
			String portWwn);

	/**
	 * doPOSTest, doQuickTest and doLEDTest declare no checked exception; the other nine do methods
	 * here declare TooManyTestsException, which callers must handle.
	 */
	void doPOSTest(HostRequest hostRequest, String string, String option);

	void doMemoryTest(HostRequest hr, String string, String option) throws TooManyTestsException;

	void doPCILoopbackTest(HostRequest hr, String string, String type,
			String rxPattern, String txPattern, String txPayload,
			int iterations) throws TooManyTestsException;

	void doDportTest(HostRequest hr, String string, String type,
			String rxPattern, String txPattern, String txPayload,
			int iterations) throws TooManyTestsException;

	void doQuickTest(HostRequest hr, String string, String portId);

	void doEchoTest(HostRequest hr, String string, String option,
			ProtocolTestParameter[] testParams, int oneShot) throws TooManyTestsException;

	void doLoopbackTest(HostRequest hr, String string, String type,
			String rxPattern, int iterations, int txPayload, int txFrameCount,
			String txInterval, String txTime) throws TooManyTestsException;

	void doEthLoopbackTest(HostRequest hr, String string, String type,
			String rxPattern, int iterations, int txPayload, int txFrameCount,
			String txInterval, String txTime) throws TooManyTestsException;

	/**
	 * Has no counterpart in HbaDiagnosticsSessionRemote, and takes a separate portId besides the
	 * second string.
	 */
	void doQueueTest(HostRequest hostRequest, String string, String type, String portId) throws TooManyTestsException;

	void doLEDTest(HostRequest hostRequest, String string, String option, String frequencyASCII, int rate, int iterations, int blinkFrequency, int duration);

	void doFCPingTest(HostRequest hr, String string, String option,
			ProtocolTestParameter[] testParams, int oneShot) throws TooManyTestsException;

	void doFCTraceRoute(HostRequest hr, String string, String option,
			ProtocolTestParameter[] testParams, int oneShot) throws TooManyTestsException;

	VmInfoDO getVmInfoByVport(HostRequest hrRequest, String strVportWWN) throws ConnectionFailureException, PortNotFoundException;

}
