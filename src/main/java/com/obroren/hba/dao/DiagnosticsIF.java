package com.obroren.hba.dao;

import com.obroren.hba.dataobj.DiagnosticsLog;
import com.obroren.hba.dataobj.DiagnosticsResult;
import com.obroren.hba.dataobj.PCIeInfo;
import com.obroren.hba.dataobj.POMDO;
import com.obroren.hba.dataobj.ProtocolTestParameter;
import com.obroren.hba.dataobj.SFPDO;
import com.obroren.hba.exception.StartTestsFailedException;
import com.obroren.hba.exception.TestNotFoundException;
import com.obroren.hba.exception.TooManyTestsException;
import com.obroren.hba.exception.UnsupportedSFPException;

/**
 * This interface defines all the HBA Diagnostics Service methods.
 * It follows standard convention of a JSON-RPC service.
 * 
 */
public interface DiagnosticsIF {

	/**
	 * Returns the Optics SFP information for the port WWN specified
	 * 
	 * @param wwn WWN of the adapter port whose SFP data is required
	 * @return an SFPDO Data Object
	 * @throws UnsupportedSFPException 
	 */
	public SFPDO getOpticsSFP(String wwn) throws UnsupportedSFPException ;

	/**
	 * Gets the diagnostics log entries for D_Port for specific adapter and port
	 * @param port String containing adapter port WWN
	 * @return DiagnosticsLog objects containing diagnostics log entries for D_Port diagnostics
	 */
	public DiagnosticsLog[] getDPortTestResults(String port) ;

	/**
	 * Returns the Optics POM information for the port WWN specified
	 * 
	 * @param wwn WWN of the adapter port whose POM data is required
	 * @return an POMDO Data Object
	 */
	public POMDO[] getOpticsPOM(String wwn);

	/**
	 * Returns a PCI data object for the requested HBA specified by its WWN or SN.
	 * 
	 * @param id either the WWN or the serial number of an adapter
	 * @return PCIeInfo data object containing PCI attribute
	 */
	public PCIeInfo getPCI(String id);

	/**
	 * @return String containing native request ID
	 */
	public String getRequestID();

	/**
	 * This method kicks off the default diagnostic tests on the given HBA with the given options.
	 * HBA is specified by the WWN or SN.
	 * @param id either the WWN or the serial number of an adapter
	 * @param dportOnly specifies that only dports be run
	 * @throws StartTestsFailedException if there are errors kicking off the tests
	 */
	public void startTests(String id, boolean dportOnly) throws StartTestsFailedException;

	/**
	 * @param testId either request ID "-1" or test WWN
	 * @throws TestNotFoundException, if specified test is not found
	 */
	public void cancelTests(String testId) throws TestNotFoundException;

	/**
	 * Gets the diagnostics test results for D_Port, Quick test, Loopback Test, POST and Echo Test for specific adapter and port
	 * @param port String containing adapter port WWN
	 * @return DiagnosticsResult java object containing the test results for each test
	 */
	public  DiagnosticsResult getDiagnosticsResults(String port);

	/**
	 * This method kicks off the Quick Test on the given HBA with the given port WWN
	 * @param hba String containing adapter WWN
	 * @param port String containing adapter Port WWN
	 */
	public void doQuickTest(String hba, String port);

	/**
	 * This method kicks off the POST Test on the given HBA with the given port WWN
	 * @param hba String containing adapter WWN
	 * @param port String containing adapter Port WWN
	 */
	public void doPOSTest(String hba, String port);

	/** Starts an Echo Test on the device at the given WWN
	 * 
	 * @param wwn WWN of the adapter port that must be tested
	 * @param loopCount number of loops for which the test must be run
	 * @throws TooManyTestsException
	 */
	public void doEchoTest(
			String hba, String wwn, 
			ProtocolTestParameter[] pID, int loopCount) throws TooManyTestsException;

	/** Starts a Memory Test on the device at the given WWN
	 * 
	 * @param wwn WWN of the adapter that must be tested
	 * @param port
	 * @throws TooManyTestsException
	 */
	public void doMemoryTest(String wwn, String port) throws TooManyTestsException;

	/** Starts a PCI Loopback Test on the device
	 * @param wwn WWN of the adapter port that must be tested
	 * @param port
	 * @param testMode
	 * @param speed
	 * @param iterations
	 * @param loop_count
	 * @throws TooManyTestsException
	 */
	public void doPCILoopbackTest(String wwn, String port, String testMode, String speed, String iterations, int loop_count) throws TooManyTestsException;

	/**
	 * Start Dport Test on the device at the given WWN for given frame length.
	 * @param hba
	 * @param port
	 * @param frameSize
	 * @param iterations
	 * @param finalState
	 * @param loopCount
	 * @throws TooManyTestsException
	 */
	public void doDportTest(String hba, String port, String frameSize, String iterations, String finalState, int loopCount) throws TooManyTestsException;

	/**
	 * Starts Loopback Test at given WWN
	 * @param wwn
	 * @param port
	 * @param testType
	 * @param frameSize
	 * @param iterations
	 * @param modeIdx
	 * @param pt
	 * @param speed
	 * @throws TooManyTestsException
	 */
	public void doLoopbackTest(String wwn, String port, String testType, int frameSize, int iterations, int modeIdx, String pt, String speed) throws TooManyTestsException;

	/**
	 * Start Ethernet Loopback Test on the device at given WWN for given frame length.
	 * @param wwn
	 * @param port
	 * @param step
	 * @param packetSize
	 * @param frameSize
	 * @param iterations
	 * @param testMode
	 * @param speed
	 * @throws TooManyTestsException
	 */
	public void doEthLoopbackTest(String wwn, String port, String step, int packetSize, int frameSize, int iterations, String testMode, String speed) throws TooManyTestsException;

	/**
	 * @param WWN
	 * @param port
	 * @param timerVal
	 * @param onTime
	 * @param offTime
	 * @param duration
	 * @param verbose
	 */
	public void doLEDTest(String WWN, String port, String timerVal,
			int onTime, int offTime, int duration, int verbose);

	/**
	 * Starts a FC Ping Test on the device at the given WWN
	 * 
	 * @param wwn WWN of the adapter port that must be tested
	 * @param peerWwn WWN of the peer port to which the ping must be issued
	 * @param pID protocol test parameters, specifying how much test should run
	 * @param maxHop maximum hops allowed to reach the destination
	 * @throws TooManyTestsException
	 */
	public void doFCPingTest(String wwn, String peerWwn, 
			ProtocolTestParameter[] pID, int maxHop) throws TooManyTestsException;

	/**
	 * Starts a FC Traceroute Test on the device at the given WWN
	 * 
	 * @param wwn WWN of the adapter port that must be tested
	 * @param peerWwn WWN of the peer port to which the ping must be issued
	 * @param pID protocol test parameters, specifying how much test should run
	 * @param maxHop Maximum hop count
	 * @throws TooManyTestsException 
	 */
	public void doFCTraceRoute(String wwn, String peerWwn, 
			ProtocolTestParameter[] pID, int maxHop) throws TooManyTestsException;

	/**
	 * Starts Queue Test at given WWN
	 * @param wwn
	 * @param step
	 * @param frameCount
	 * @throws TooManyTestsException
	 */
	public void doQueueTest(String wwn, String step, String frameCount) throws TooManyTestsException;

	/**
	 * Enable/Disable D-port test for given port
	 * @param hba
	 * @param port
	 * @param enable
	 */
	public void dPortEnable(String hba, String port, boolean enable);

}
