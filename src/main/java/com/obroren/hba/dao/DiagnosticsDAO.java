package com.obroren.hba.dao;

import com.obroren.hba.dataobj.DiagnosticsLog;
import com.obroren.hba.dataobj.DiagnosticsResult;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.PCIeInfo;
import com.obroren.hba.dataobj.POMDO;
import com.obroren.hba.dataobj.ProtocolTestParameter;
import com.obroren.hba.dataobj.SFPDO;
import com.obroren.hba.exception.StartTestsFailedException;
import com.obroren.hba.exception.TestNotFoundException;
import com.obroren.hba.exception.TooManyTestsException;
import com.obroren.hba.exception.UnsupportedSFPException;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.transport.GenericTransportIF;
import com.obroren.hba.transport.TransportFactory;
import com.obroren.hba.util.HCMProxyClientUtil;

import java.util.Date;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.sysanix.jsonrpc.ErrorCodeEnum;
import org.sysanix.jsonrpc.ErrorResponse;
import org.sysanix.jsonrpc.HTTPErrorStatusException;

public class DiagnosticsDAO implements DiagnosticsIF {

    private static final int         TEST_NOT_FOUND_EXCEPTION = 1708;

    private static Log               log                      = LogFactory
                                                                      .getLog(DiagnosticsDAO.class);

    private HostRequest              agentInfo                = null;
    private DiagnosticsIF            diagProxy                = null;

    String                           diagProxyName            = "diagnostics";
    private HCMProxyClientUtil       hcmProxyClient           = null;
    private GenericTransportIF       transport                = null;
    /**
     * This flag is read from the GUI cache once, when the instance is created. A proxy host
     * request set or cleared later does not change how an existing DAO routes its calls.
     */
    private boolean                  isProxyEnabled           = GuiInfoCache
                                                                      .getHcmProxyHostReq() != null;
    // contact option 1 selects the CIM transport
    private boolean                  isCimTransport           = GuiInfoCache
                                                                      .getInstance()
                                                                      .getHostReq() != null
                                                                      && GuiInfoCache
                                                                              .getInstance()
                                                                              .getHostReq()
                                                                              .getContactOption() == 1;

    /**
     * The constructor opens the transport and the diagnostics proxy that every method uses. If
     * proxy mode is on, the plain transport is built even for a CIM contact option, because the
     * CIM transport is chosen only when proxy mode is off.
     */
    public DiagnosticsDAO(HostRequest hostReq) throws ConnectionFailureException {

        // This assignment must stay ahead of the transport choice below. Otherwise the choice
        // would use the cached host request instead of hostReq.
        isCimTransport = hostReq.getContactOption() == 1;

        if (!isProxyEnabled && isCimTransport) {
            transport = TransportFactory.createCimTransport(hostReq.getScheme(),
                    hostReq.getIpAddress(), hostReq.getPortNumber(), hostReq.getUserName(),
                    hostReq.getPassword());
        } else {
            transport = TransportFactory.createTransport(hostReq.getIpAddress(),
                    hostReq.getPortNumber(), hostReq.getUserName(), hostReq.getPassword());
        }

        // A null transport is only logged here, and no proxy is opened on it.
        if (transport == null) {
            log.error("Not able to create a transport for diagnostics DAO");
        } else {
        diagProxy = transport.openProxy(diagProxyName, DiagnosticsIF.class);
        }

        // A null diagProxy is only logged. Later calls on the direct path (no proxy, no CIM) would
        // then fail with a NullPointerException, while the CIM and HCM proxy paths do not use
        // diagProxy.
        if (diagProxy == null) {
            log.debug("Not able to connect to event proxy");
        }
        // agentInfo must be set before any call goes through hcmProxyClient, because the proxy
        // path sends it with each request.
        agentInfo = hostReq;
        hcmProxyClient = new HCMProxyClientUtil();

    }

    /**
     * This method fetches the SFP data for a port through one of three paths. The direct proxy is
     * used when neither proxy mode nor CIM is on, the CIM transport when only CIM is on, and the
     * HCM proxy client whenever proxy mode is on. Every other method in this class routes its
     * calls the same way.
     */
    @Override
    public SFPDO getOpticsSFP(String portWwn) throws UnsupportedSFPException {
        SFPDO sfpDO = null;

        try {
            if (!isProxyEnabled && !isCimTransport) {
                sfpDO = diagProxy.getOpticsSFP(portWwn);
            } else if (!isProxyEnabled && isCimTransport) {
                sfpDO = transport.cimExecuteRPCMethod(diagProxyName, SFPDO.class,
                        new Object[] { portWwn });
            } else {
                sfpDO = hcmProxyClient.executeRPCMethod(diagProxyName, agentInfo,
                        SFPDO.class, new Object[] { portWwn });
            }
        } catch (HTTPErrorStatusException e) {
            throw new ConnectionFailureException(e);
        } catch (ErrorResponse e) {
            // Only the unsupported-SFP code becomes a checked exception. Any other ErrorResponse
            // reaches the caller unchanged.
            if (e.getCode().intValue() == ErrorCodeEnum.DIAGNOSTICS_UNSUPPORTED_SFP.getErrCode()) {
                throw new UnsupportedSFPException(e);
            }
            throw e;
        }

        // The timestamp records when this client received the data, not when the adapter measured
        // it, and it is taken with the JVM's default time zone.
        if (sfpDO != null) {
            sfpDO.setDataTimeStamp(new Date().toString());
        }

        return sfpDO;
    }

    /**
     * Get Diagnostics POM
     * 
     * @param portWwn
     *            WWN of port to perform diagnostics on
     * @return POM current POM for specified port.
     */
    @Override
    public POMDO[] getOpticsPOM(String portWwn) {
        // A transport that returns null replaces the empty array, and the null check below covers
        // that case.
        POMDO[] pomDOs = new POMDO[0];
        try {
            if (!isProxyEnabled && !isCimTransport) {
                pomDOs = diagProxy.getOpticsPOM(portWwn);
            } else if (!isProxyEnabled && isCimTransport) {
                pomDOs = transport.cimExecuteRPCMethod(diagProxyName, POMDO[].class,
                        new Object[] { portWwn });
            } else {
                pomDOs = hcmProxyClient.executeRPCMethod(diagProxyName, agentInfo,
                        POMDO[].class, new Object[] { portWwn });

            }
        } catch (HTTPErrorStatusException e) {
            throw new ConnectionFailureException(e);
        } catch (ErrorResponse e) {
            // The POM-failure code is rethrown wrapped in an unchecked RuntimeException. Other
            // error codes reach the caller unchanged.
            if (e.getCode().intValue() == ErrorCodeEnum.DIAGNOSTICS_GET_OPTICS_POM_FAILED
                    .getErrCode()) {
                throw new RuntimeException(e);
            }
            throw e;
        }

        if (pomDOs != null) {
            // Each element is stamped with its own Date call, so the entries in one array may
            // differ slightly in their timestamps. A null element in the returned array would
            // throw a NullPointerException here.
            for (POMDO pomDO : pomDOs) {
                pomDO.setDataTimeStamp(new Date().toString());
            }
        }

        return pomDOs;
    }

    /**
     * Get PCI info
     * 
     * @param hbaWwn
     *            WWN of HBA to perform PCI diagnostics on
     * @return PCIeInfo PCI diagnostics info for specified adapter
     */
    @Override
    public PCIeInfo getPCI(String hbaWwn) {

        // Unlike the other getters, this method has no ErrorResponse handler. Any error response
        // from the agent therefore propagates to the caller unchanged.
        try {
            if (!isProxyEnabled && !isCimTransport) {
                return diagProxy.getPCI(hbaWwn);
            } else if (!isProxyEnabled && isCimTransport) {
                return transport.cimExecuteRPCMethod(diagProxyName, PCIeInfo.class,
                        new Object[] { hbaWwn });
            } else {
                return hcmProxyClient.executeRPCMethod(diagProxyName, agentInfo,
                        PCIeInfo.class, new Object[] { hbaWwn });
            }

        } catch (HTTPErrorStatusException e) {
            throw new ConnectionFailureException(e);
        }

    }

    /**
     * close() releases the proxy before the transport that owns it, so the proxy is never closed
     * on a transport that is already shut. When transport is null, nothing is closed.
     */
    public void close() {
        if (transport != null) {
            if (diagProxy != null) {
                transport.closeProxy(diagProxy);
            }
            transport.close();
        }
    }

    /**
     * main() is a manual run against a local agent. It builds the DAO from the cached host
     * request, so it fails if that cache holds no request.
     */
    public static void main(String[] args) {
        new DiscoveryDAO("localhost", 8443, "admin", "admin");

        DiagnosticsDAO dao2 = new DiagnosticsDAO(GuiInfoCache.getInstance().getHostReq());

        POMDO[] pom = dao2.getOpticsPOM("port0");
        // pom, and doSFP below, may be null if the transport returns null. Either case makes main
        // throw a NullPointerException.
        for (int i = 0; i < pom.length; i++) {
            POMDO doPOM = pom[i];
            System.out.println(i + " " + doPOM.toString());
        }

        try {
            SFPDO doSFP = dao2.getOpticsSFP("port0");
            System.out.println("kkkk " + doSFP.toString());
        } catch (UnsupportedSFPException e) {
            e.printStackTrace();
        }
    }

    /**
     * Run the ECHO test.
     * 
     * @param requestID
     *            the request ID for this test.
     * @param hbaWwn
     *            WWN of HBA to perform test.
     * @param protocolTestParams
     *            test params
     * @param numCycles
     *            number of cycles for test
     * @exception TooManyTestsException
     *                is thrown when the total number of tests that can be run concurrently has
     *                already been reached.
     */
    @Override
    public void doEchoTest(String requestID, String hbaWwn,
            ProtocolTestParameter[] protocolTestParams, int numCycles) throws TooManyTestsException {
        // The test is only registered here under requestID. Results are fetched later with
        // getDiagnosticsResults using the same ID.
        try {
            if (!isProxyEnabled && !isCimTransport) {
                diagProxy.doEchoTest(requestID, hbaWwn, protocolTestParams, numCycles);
            } else if (!isProxyEnabled && isCimTransport) {
                // A null result class means no return value is read back from these void RPCs.
                // numCycles is passed as an autoboxed int here, while doLEDTest boxes its
                // arguments explicitly. Both forms pass an Integer.
                transport.cimExecuteRPCMethod(diagProxyName, null, new Object[] { requestID,
                        hbaWwn, protocolTestParams, numCycles });
            } else {
                hcmProxyClient.executeRPCMethod(diagProxyName, agentInfo, null, new Object[] {
                        requestID, hbaWwn, protocolTestParams, numCycles });
            }
        } catch (HTTPErrorStatusException e) {
            throw new ConnectionFailureException(e);
        } catch (ErrorResponse e) {
            // Only the too-many-tests code is mapped, to an exception carrying the port WWN parsed
            // from the error text. All other ErrorResponse codes reach the caller unchanged.
            if (e.getCode().intValue() == ErrorCodeEnum.DIAGNOSTICS_TOO_MANY_TESTS.getErrCode()) {
                throw new TooManyTestsException(extractPortWwnFromErr(e));
            }
            throw e;
        }
    }

    /**
     * Execute the FC Traceroute test
     * 
     * @param requestID
     *            the request ID for this test.
     * @param hbaWwn
     *            WWN of HBA to perform test.
     * @param protocolTestParams
     *            protocolTestParams for the test
     * @param numCycles
     *            number of cycles for test
     * @exception TooManyTestsException
     *                is thrown when the total number of tests that can be run concurrently has
     *                already been reached.
     */
    @Override
    public void doFCTraceRoute(String requestID, String hbaWwn,
            ProtocolTestParameter[] protocolTestParams, int numCycles) throws TooManyTestsException {
        try {
            if (!isProxyEnabled && !isCimTransport) {
                diagProxy.doFCTraceRoute(requestID, hbaWwn, protocolTestParams, numCycles);
            } else if (!isProxyEnabled && isCimTransport) {

                transport.cimExecuteRPCMethod(diagProxyName, null, new Object[] { requestID,
                        hbaWwn, protocolTestParams, numCycles });

            } else {
                hcmProxyClient.executeRPCMethod(diagProxyName, agentInfo, null, new Object[] {
                        requestID, hbaWwn, protocolTestParams, numCycles });

            }
        } catch (HTTPErrorStatusException e) {
            throw new ConnectionFailureException(e);
        } catch (ErrorResponse e) {
            if (e.getCode().intValue() == ErrorCodeEnum.DIAGNOSTICS_TOO_MANY_TESTS.getErrCode()) {
                throw new TooManyTestsException(extractPortWwnFromErr(e));
            }
            throw e;
        }
    }

    /**
     * Run the FC Ping test
     * 
     * @param requestID
     *            the request ID for this test.
     * @param hbaWwn
     *            WWN of HBA to perform test.
     * @param protocolTestParams
     *            protocolTestParams for the test
     * @param numCycles
     *            number of cycles for test
     * @exception TooManyTestsException
     *                is thrown when the total number of tests that can be run concurrently has
     *                already been reached.
     */
    @Override
    public void doFCPingTest(String requestID, String hbaWwn,
            ProtocolTestParameter[] protocolTestParams, int numCycles) throws TooManyTestsException {
        try {
            if (!isProxyEnabled && !isCimTransport) {
                diagProxy.doFCPingTest(requestID, hbaWwn, protocolTestParams, numCycles);
            } else if (!isProxyEnabled && isCimTransport) {

                transport.cimExecuteRPCMethod(diagProxyName, null, new Object[] { requestID,
                        hbaWwn, protocolTestParams, numCycles });

            } else {
                hcmProxyClient.executeRPCMethod(diagProxyName, agentInfo, null, new Object[] {
                        requestID, hbaWwn, protocolTestParams, numCycles });

            }
        } catch (HTTPErrorStatusException e) {
            throw new ConnectionFailureException(e);
        } catch (ErrorResponse e) {
            if (e.getCode().intValue() == ErrorCodeEnum.DIAGNOSTICS_TOO_MANY_TESTS.getErrCode()) {
                throw new TooManyTestsException(extractPortWwnFromErr(e));
            }
            throw e;
        }
    }

    /**
     * Run the LED test.
     * 
     * @param requestID
     *            the request ID for this test.
     * @param hbaWwn
     *            WWN of the HBA owning the port.
     * @param portWwn
     *            WWN of the port to execute the test.
     * @param ledBitmap
     *            specifies which ports LEDs are to be converted into the mode given by this opcode.
     * @param command
     *            mode to put the leds into.
     * @param color
     *            color to put the leds into.
     * @param frequency
     *            the rate at which the leds are to blink.
     */
    @Override
    public void doLEDTest(String requestID, String hbaWwn, String portWwn, int ledBitmap,
            int command, int color, int frequency) {
        // LED control has no ErrorResponse handler, so agent errors propagate unchanged to the
        // caller.
        try {
            if (!isProxyEnabled && !isCimTransport) {
                diagProxy.doLEDTest(requestID, hbaWwn, portWwn, ledBitmap, command, color, frequency);
            } else if (!isProxyEnabled && isCimTransport) {
                transport.cimExecuteRPCMethod(diagProxyName, null, new Object[] { requestID,
                        hbaWwn, portWwn,
                        Integer.valueOf(ledBitmap), Integer.valueOf(command),
                        Integer.valueOf(color),
                        Integer.valueOf(frequency) });

            } else {
                hcmProxyClient.executeRPCMethod(diagProxyName, agentInfo, null, new Object[] {
                        requestID, hbaWwn, portWwn,
                        Integer.valueOf(ledBitmap), Integer.valueOf(command),
                        Integer.valueOf(color),
                        Integer.valueOf(frequency) });

            }

        } catch (HTTPErrorStatusException e) {
            throw new ConnectionFailureException(e);
        }
    }

    /**
     * Run the Loopback test.
     * 
     * @param requestID
     *            the request ID for this test.
     * @param hbaWwn
     *            WWN of HBA owning the port.
     * @param portWwn
     *            WWN of port to perform test.
     * @param subTestID
     *            ID for loopback level
     * @param speed
     *            speed for loopback test
     * @param numCycles
     *            number of cycles for test
     * @param frameCount
     *            frame count for traffic
     * @param dataPattern
     *            data pattern to apply
     * @exception TooManyTestsException
     *                is thrown when the total number of tests that can be run concurrently has
     *                already been reached.
     */
    @Override
    public void doLoopbackTest(String requestID, String hbaWwn, String portWwn, int subTestID,
            int speed, int numCycles, String frameCount, String dataPattern)
            throws TooManyTestsException {
        try {
            if (!isProxyEnabled && !isCimTransport) {
                diagProxy.doLoopbackTest(requestID, hbaWwn, portWwn, subTestID, speed, numCycles,
                        frameCount, dataPattern);
            } else if (!isProxyEnabled && isCimTransport) {
                // The argument order in the array must match the agent's method signature exactly,
                // because positional RPC has no parameter names to match against.
                transport.cimExecuteRPCMethod(diagProxyName, null, new Object[] { requestID,
                        hbaWwn, portWwn, Integer.valueOf(subTestID), Integer.valueOf(speed),
                        Integer.valueOf(numCycles), frameCount, dataPattern });

            } else {
                hcmProxyClient.executeRPCMethod(diagProxyName, agentInfo, null, new Object[] {
                        requestID, hbaWwn, portWwn, Integer.valueOf(subTestID),
                        Integer.valueOf(speed), Integer.valueOf(numCycles), frameCount, dataPattern });

            }
        } catch (HTTPErrorStatusException e) {
            throw new ConnectionFailureException(e);
        } catch (ErrorResponse e) {
            if (e.getCode().intValue() == ErrorCodeEnum.DIAGNOSTICS_TOO_MANY_TESTS.getErrCode()) {
                throw new TooManyTestsException(extractPortWwnFromErr(e));
            }
            throw e;
        }
    }

    /**
     * Run the Ethernet Loopback test.
     * 
     * @param requestID
     *            the request ID for this test.
     * @param hbaMAC
     *            MAC address of the adapter to perform test.
     * @param localPortMAC
     *            local port MAC address on CNA
     * @param subTestID
     *            ID for loopback level
     * @param speed
     *            speed for loopback test
     * @param numCycles
     *            number of cycles for test
     * @param frameCount
     *            frame count for traffic
     * @param dataPattern
     *            data pattern to apply
     * @exception TooManyTestsException
     *                is thrown when the total number of tests that can be run concurrently has
     *                already been reached.
     */
    @Override
    public void doEthLoopbackTest(String requestID, String hbaMAC, String localPortMAC,
            int subTestID, int speed, int numCycles, String frameCount, String dataPattern)
            throws TooManyTestsException {
        try {
            if (!isProxyEnabled && !isCimTransport) {
                diagProxy.doEthLoopbackTest(requestID, hbaMAC, localPortMAC, subTestID, speed,
                        numCycles, frameCount, dataPattern);
            } else if (!isProxyEnabled && isCimTransport) {
                // For Ethernet loopback, the adapter and port are identified by MAC addresses
                // rather than WWNs, but they occupy the same positions in the argument array as in
                // doLoopbackTest.
                transport.cimExecuteRPCMethod(diagProxyName, null, new Object[] { requestID,
                        hbaMAC, localPortMAC, Integer.valueOf(subTestID), Integer.valueOf(speed),
                        Integer.valueOf(numCycles), frameCount, dataPattern });

            } else {
                hcmProxyClient.executeRPCMethod(diagProxyName, agentInfo, null, new Object[] {
                        requestID, hbaMAC, localPortMAC, Integer.valueOf(subTestID),
                        Integer.valueOf(speed), Integer.valueOf(numCycles), frameCount, dataPattern });

            }
        } catch (HTTPErrorStatusException e) {
            throw new ConnectionFailureException(e);
        } catch (ErrorResponse e) {
            if (e.getCode().intValue() == ErrorCodeEnum.DIAGNOSTICS_TOO_MANY_TESTS.getErrCode()) {
                throw new TooManyTestsException(extractPortWwnFromErr(e));
            }
            throw e;
        }
    }

    /**
     * Run the Quick test.
     * 
     * @param requestID
     *            the request ID for this test.
     * @param hbaWwn
     *            WWN of HBA to perform test.
     */
    @Override
    public void doQuickTest(String requestID, String hbaWwn) {
        try {
            if (!isProxyEnabled && !isCimTransport) {
                diagProxy.doQuickTest(requestID, hbaWwn);
            } else if (!isProxyEnabled && isCimTransport) {
                transport.cimExecuteRPCMethod(diagProxyName, null, new Object[] { requestID,
                        hbaWwn });

            } else {
                hcmProxyClient.executeRPCMethod(diagProxyName, agentInfo, null, new Object[] {
                        requestID, hbaWwn });

            }

        } catch (HTTPErrorStatusException e) {
            throw new ConnectionFailureException(e);
        }
    }

    /**
     * Get diagnostics results
     * 
     * @param requestID
     *            the request ID for this test.
     * @return DiagnosticsResult results of diagnostics test.
     */
    @Override
    public DiagnosticsResult getDiagnosticsResults(String requestID) {
        try {
            if (!isProxyEnabled && !isCimTransport) {
                return diagProxy.getDiagnosticsResults(requestID);
            } else if (!isProxyEnabled && isCimTransport) {
                return transport.cimExecuteRPCMethod(diagProxyName,
                        DiagnosticsResult.class, new Object[] { requestID });
            } else {
                return hcmProxyClient.executeRPCMethod(diagProxyName,
                        agentInfo, DiagnosticsResult.class, new Object[] { requestID });
            }

        } catch (HTTPErrorStatusException e) {
            throw new ConnectionFailureException(e);
        }
    }

    /**
     * Retrieve a unique ID to pass to any diagnostic/test functions. The request ID must be passed
     * to getDiagnosticsResults()
     * 
     * @return String request ID.
     */
    @Override
    public String getRequestID() {
        // The request ID returned here is the key for the test calls, startTests, cancelTests and
        // getDiagnosticsResults. The CIM and HCM proxy calls pass no argument array, because the
        // method takes no parameters.
        try {
            if (!isProxyEnabled && !isCimTransport) {
                return diagProxy.getRequestID();
            } else if (!isProxyEnabled && isCimTransport) {
                return transport.cimExecuteRPCMethod(diagProxyName, String.class);
            } else {
                return hcmProxyClient.executeRPCMethod(diagProxyName, agentInfo,
                        String.class);
            }

        } catch (HTTPErrorStatusException e) {
            throw new ConnectionFailureException(e);
        }
    }

    /**
     * @see DiagnosticsIF#cancelTests(String)
     * @param requestID
     *            unique identifier of the test to be cancelled.
     */
    @Override
    public void cancelTests(String requestID) throws TestNotFoundException {
        try {
            if (!isProxyEnabled && !isCimTransport) {
                diagProxy.cancelTests(requestID);
            } else if (!isProxyEnabled && isCimTransport) {
                transport.cimExecuteRPCMethod(diagProxyName, null, new Object[] { requestID });
            } else {
                hcmProxyClient.executeRPCMethod(diagProxyName, agentInfo, null,
                        new Object[] { requestID });
            }
        } catch (HTTPErrorStatusException e) {
            throw new ConnectionFailureException(e);
        } catch (ErrorResponse e) {
            // A cancel for an unknown request is detected by the local code 1708 rather than an
            // ErrorCodeEnum value. Any other error code reaches the caller unchanged.
            if (e.getCode().intValue() == TEST_NOT_FOUND_EXCEPTION) {
                throw new TestNotFoundException(requestID);
            }
            throw e;
        }
    }

    /**
     * @see DiagnosticsIF#doMemoryTest(String, String)
     * @param requestID
     *            unique identifier of the test to be planned, which can be used to fetch results
     *            later.
     * @param hbaWwn
     *            the adapter to which the test is issued.
     */

    @Override
    public void doMemoryTest(String requestID, String hbaWwn) throws TooManyTestsException {
        try {
            if (!isProxyEnabled && !isCimTransport) {
                diagProxy.doMemoryTest(requestID, hbaWwn);
            } else if (!isProxyEnabled && isCimTransport) {
                transport.cimExecuteRPCMethod(diagProxyName, null, new Object[] { requestID,
                        hbaWwn });
            } else {
                hcmProxyClient.executeRPCMethod(diagProxyName, agentInfo, null, new Object[] {
                        requestID, hbaWwn });
            }
        } catch (HTTPErrorStatusException e) {
            throw new ConnectionFailureException(e);
        } catch (ErrorResponse e) {
            if (e.getCode().intValue() == ErrorCodeEnum.DIAGNOSTICS_TOO_MANY_TESTS.getErrCode()) {
                throw new TooManyTestsException(extractPortWwnFromErr(e));
            }
            throw e;
        }
    }

    /**
     * @see DiagnosticsIF#doPCILoopbackTest(String, String, String, String, String, int)
     */
    @Override
    public void doPCILoopbackTest(String requestID, String hbaWwn, String portWwn,
            String frameCount, String dataPattern, int numCycles) throws TooManyTestsException {
        try {
            if (!isProxyEnabled && !isCimTransport) {
                // numCycles is the last argument here, unlike doLoopbackTest, where it comes
                // before frameCount. The array order follows this method's own signature.
                diagProxy.doPCILoopbackTest(requestID, hbaWwn, portWwn, frameCount, dataPattern,
                        numCycles);
            } else if (!isProxyEnabled && isCimTransport) {
                transport.cimExecuteRPCMethod(diagProxyName, null, new Object[] { requestID,
                        hbaWwn, portWwn, frameCount, dataPattern, numCycles });
            } else {
                hcmProxyClient.executeRPCMethod(diagProxyName, agentInfo, null, new Object[] {
                        requestID, hbaWwn, portWwn, frameCount, dataPattern, numCycles });
            }
        } catch (HTTPErrorStatusException e) {
            throw new ConnectionFailureException(e);
        } catch (ErrorResponse e) {
            if (e.getCode().intValue() == ErrorCodeEnum.DIAGNOSTICS_TOO_MANY_TESTS.getErrCode()) {
                throw new TooManyTestsException(extractPortWwnFromErr(e));
            }
            throw e;
        }
    }

    /**
     * @see DiagnosticsIF#doDportTest(String, String, String, String, String, int)
     */
    @Override
    public void doDportTest(String requestID, String hbaWwn, String portWwn, String dportFrameCount,
            String dportDataPattern, int numCycles) throws TooManyTestsException {
        try {
            if (!isProxyEnabled && !isCimTransport) {
                diagProxy.doDportTest(requestID, hbaWwn, portWwn, dportFrameCount, dportDataPattern,
                        numCycles);
            } else if (!isProxyEnabled && isCimTransport) {
                transport.cimExecuteRPCMethod(diagProxyName, null, new Object[] { requestID,
                        hbaWwn, portWwn, dportFrameCount, dportDataPattern, numCycles });
            } else {
                hcmProxyClient.executeRPCMethod(diagProxyName, agentInfo, null, new Object[] {
                        requestID, hbaWwn, portWwn, dportFrameCount, dportDataPattern, numCycles });
            }
        } catch (HTTPErrorStatusException e) {
            throw new ConnectionFailureException(e);
        } catch (ErrorResponse e) {
            if (e.getCode().intValue() == ErrorCodeEnum.DIAGNOSTICS_TOO_MANY_TESTS.getErrCode()) {
                throw new TooManyTestsException(extractPortWwnFromErr(e));
            }
            throw e;
        }
    }

    /**
     * @see DiagnosticsIF#doQueueTest(String, String, String)
     */
    @Override
    public void doQueueTest(String requestID, String hbaWwn, String portWwn)
            throws TooManyTestsException {
        try {
            if (!isProxyEnabled && !isCimTransport) {
                diagProxy.doQueueTest(requestID, hbaWwn, portWwn);
            } else if (!isProxyEnabled && isCimTransport) {
                transport
                        .cimExecuteRPCMethod(diagProxyName, null, new Object[] { requestID,
                                hbaWwn, portWwn });
            } else {
                hcmProxyClient.executeRPCMethod(diagProxyName, agentInfo, null, new Object[] {
                        requestID, hbaWwn, portWwn });
            }
        } catch (HTTPErrorStatusException e) {
            throw new ConnectionFailureException(e);
        } catch (ErrorResponse e) {
            if (e.getCode().intValue() == ErrorCodeEnum.DIAGNOSTICS_TOO_MANY_TESTS.getErrCode()) {
                throw new TooManyTestsException(extractPortWwnFromErr(e));
            }
            throw e;
        }
    }

    /**
     * @see DiagnosticsIF#doPOSTest(String, String)
     */
    @Override
    public void doPOSTest(String requestID, String hbaWwn) {
        try {
            if (!isProxyEnabled && !isCimTransport) {
                diagProxy.doPOSTest(requestID, hbaWwn);
            } else if (!isProxyEnabled && isCimTransport) {
                transport.cimExecuteRPCMethod(diagProxyName, null, new Object[] { requestID,
                        hbaWwn });
            } else {
                hcmProxyClient.executeRPCMethod(diagProxyName, agentInfo, null, new Object[] {
                        requestID, hbaWwn });
            }
        } catch (HTTPErrorStatusException e) {
            throw new ConnectionFailureException(e);
        }
    }

    /**
     * @see DiagnosticsIF#startTests(String, boolean)
     */
    @Override
    public void startTests(String requestID, boolean errorActionStop)
            throws StartTestsFailedException {
        // errorActionStop is sent as a boxed Boolean. StartTestsFailedException is declared, but
        // ErrorResponse is not caught here, so agent errors reach the caller unchanged.
        try {
            if (!isProxyEnabled && !isCimTransport) {
                diagProxy.startTests(requestID, errorActionStop);
            } else if (!isProxyEnabled && isCimTransport) {
                transport.cimExecuteRPCMethod(diagProxyName, null, new Object[] { requestID,
                        errorActionStop });
            } else {
                hcmProxyClient.executeRPCMethod(diagProxyName, agentInfo, null, new Object[] {
                        requestID, errorActionStop });
            }
        } catch (HTTPErrorStatusException e) {
            throw new ConnectionFailureException(e);
        }
    }

    /**
     * finalize repeats close() as a fallback. It runs only if the object is garbage collected, so
     * an explicit close() is the dependable way to release the transport.
     */
    @Override
    protected void finalize() {
        if (transport != null) {
            if (diagProxy != null) {
                transport.closeProxy(diagProxy);
            }
            transport.close();
        }
    }

    /**
     * Extract the port WWN embedded inside a ErrorResponse object.
     * 
     * @param e
     *            ErrorResponse object.
     * @return port WWN.
     */
    private String extractPortWwnFromErr(ErrorResponse e) {
        // The error text is split on '=' and the token after the first '=' is returned, trimmed.
        // For "port = 10:00:00:05", the tokens are "port " and " 10:00:00:05", giving
        // "10:00:00:05".
        StringTokenizer st = new StringTokenizer(e.getMessageText(), "=");
        // If the message contains no '=', or nothing follows it, the result stays the empty
        // string. A null message text makes the StringTokenizer constructor throw a
        // NullPointerException.
        String portWwn = "";

        while (st.hasMoreTokens()) {
            st.nextToken();

            // When the only token is the first one, the loop ends without assigning a value,
            // because nextToken above already consumed it.
            if (st.hasMoreTokens()) {
                portWwn = st.nextToken().trim();
                break;
            }
        }

        return portWwn;
    }

    /**
     * @see DiagnosticsIF#dPortEnable(String, String, boolean)
     */
    @Override
    public void dPortEnable(String requestID, String portWwn, boolean enable) {
        try {
            if (!isProxyEnabled && !isCimTransport) {
                diagProxy.dPortEnable(requestID, portWwn, enable);
            } else if (!isProxyEnabled && isCimTransport) {
                // enable is autoboxed to a Boolean in the positional argument array.
                transport.cimExecuteRPCMethod(diagProxyName, null, new Object[] { requestID,
                                portWwn, enable });
            } else {
                hcmProxyClient.executeRPCMethod(diagProxyName, agentInfo, null, new Object[] {
                                requestID, portWwn, enable });
            }
        } catch (HTTPErrorStatusException e) {
            throw new ConnectionFailureException(e);
        }
    }

    /**
     * @see DiagnosticsIF#getDPortTestResults(String)
     */
    @Override
    public DiagnosticsLog[] getDPortTestResults(String portWwn) {
        try {
            if (!isProxyEnabled && !isCimTransport) {
                return diagProxy.getDPortTestResults(portWwn);
            } else if (!isProxyEnabled && isCimTransport) {
                return transport.cimExecuteRPCMethod(diagProxyName,
                        DiagnosticsLog[].class, new Object[] { portWwn });
            } else {
                return hcmProxyClient.executeRPCMethod(diagProxyName, agentInfo,
                        DiagnosticsLog[].class, new Object[] { portWwn });
            }
        } catch (HTTPErrorStatusException e) {
            throw new ConnectionFailureException(e);
        }
    }
}
