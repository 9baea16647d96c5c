/*
 * Exposes remote, stateless diagnostic operations for a managed host. Each method opens a
 * DiagnosticsFacade from the HostRequest through SessionUtil, forwards its arguments, and returns
 * whatever the facade returns. The calls are linked only by the requestID string the caller
 * passes: getRequestID gets one from the facade, and the test, start, cancel and result calls take
 * it back. The bean keeps nothing between calls.
 */
package com.obroren.hba.sessionbeans;

import com.obroren.hba.common.interfaces.HbaDiagnosticsSessionRemote;
import com.obroren.hba.dataobj.DiagnosticsLog;
import com.obroren.hba.dataobj.DiagnosticsResult;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.PCIeInfo;
import com.obroren.hba.dataobj.ProtocolTestParameter;
import com.obroren.hba.exception.StartTestsFailedException;
import com.obroren.hba.exception.SupportSaveFailedException;
import com.obroren.hba.exception.TestNotFoundException;
import com.obroren.hba.exception.TooManyTestsException;
import com.obroren.hba.facade.DiagnosticsFacade;

import java.io.IOException;

import javax.ejb.Remote;
import javax.ejb.Stateless;
import javax.ejb.TransactionAttribute;
import javax.ejb.TransactionAttributeType;

import org.apache.http.HttpException;
import org.apache.log4j.Logger;

@Stateless
@Remote(HbaDiagnosticsSessionRemote.class)
@TransactionAttribute(TransactionAttributeType.SUPPORTS)
public class HbaDiagnosticsSessionBean implements HbaDiagnosticsSessionRemote {
    /**
     * Used only by getSupportSave, to record a collection that failed with an HttpException.
     */
    private static final Logger log = Logger.getLogger(HbaDiagnosticsSessionBean.class);

	/**
	 * Only the requestID says what to cancel; it is the same id the do... and startTests calls
	 * take.
	 */
	public void cancelTests(HostRequest hostReq, String requestID)
			throws TestNotFoundException {
		DiagnosticsFacade facade=SessionUtil.startDiagnosticsFacade(hostReq);
		facade.cancelTests(requestID);
	}

	/**
	 * The echo, FC ping and trace-route methods share one shape: requestID, adapter WWN, an array
	 * of ProtocolTestParameter and a cycle count. Each declares TooManyTestsException.
	 */
	public void doEchoTest(HostRequest hostReq,String requestID, String hbaWwn,
			ProtocolTestParameter[] protocolTestParams, int numCycles)
			throws TooManyTestsException {
		DiagnosticsFacade facade=SessionUtil.startDiagnosticsFacade(hostReq);
		facade.doEchoTest(requestID,hbaWwn,protocolTestParams,numCycles);
		
	}

	public void doFCPingTest(HostRequest hostReq,String requestID, String hbaWwn,
			ProtocolTestParameter[] protocolTestParams, int numCycles)
			throws TooManyTestsException {
		DiagnosticsFacade facade=SessionUtil.startDiagnosticsFacade(hostReq);
		facade.doFCPingTest(requestID,hbaWwn,protocolTestParams,numCycles);
	}

	public void doFCTraceRoute(HostRequest hostReq,String requestID, String hbaWwn,
			ProtocolTestParameter[] protocolTestParams, int numCycles)
			throws TooManyTestsException {
		DiagnosticsFacade facade=SessionUtil.startDiagnosticsFacade(hostReq);
		facade.doFCTraceRoute(requestID,hbaWwn,protocolTestParams,numCycles);
	}

	/**
	 * Declares no checked exception; the bitmap, command, color and frequency ints reach the
	 * facade unchanged.
	 */
	public void doLEDTest(HostRequest hostReq,String requestID, String hbaWwn, String targetPortWwn, int ledBitmap,
			int command, int color, int frequency) {
		DiagnosticsFacade facade=SessionUtil.startDiagnosticsFacade(hostReq);
		facade.doLEDTest(requestID,hbaWwn,targetPortWwn,ledBitmap,command,color,frequency);
		
	}

	/**
	 * frameCount and dataPattern are forwarded as strings and are not parsed here.
	 */
	public void doLoopbackTest(HostRequest hostReq, String requestID, String hbaWwn, String portWwn, int subTestID,
			int speed, int numCycles, String frameCount,String dataPattern) throws TooManyTestsException  {
		DiagnosticsFacade facade=SessionUtil.startDiagnosticsFacade(hostReq);
		facade.doLoopbackTest(requestID,hbaWwn,portWwn,subTestID,speed,numCycles,frameCount,dataPattern);
		
	}

	public void doMemoryTest(HostRequest hostReq,String requestID, String hbaWwn) throws TooManyTestsException {
		DiagnosticsFacade facade=SessionUtil.startDiagnosticsFacade(hostReq);
		facade.doMemoryTest(requestID,hbaWwn);
		
	}

	/**
	 * numCycles comes last here, after frameCount and dataPattern, unlike in doLoopbackTest.
	 */
	public void doPCILoopbackTest(HostRequest hostReq, String requestID, String hbaWwn, String portWwn, String frameCount,
			String dataPattern, int numCycles) throws TooManyTestsException {
		DiagnosticsFacade facade=SessionUtil.startDiagnosticsFacade(hostReq);
		facade.doPCILoopbackTest(requestID,hbaWwn,portWwn,frameCount,dataPattern,numCycles);
	}

	/**
	 * The POS and quick tests take only the adapter WWN and declare no checked exception.
	 */
	public void doPOSTest(HostRequest hostReq, String requestID, String hbaWwn) {
		DiagnosticsFacade facade=SessionUtil.startDiagnosticsFacade(hostReq);
		facade.doPOSTest(requestID,hbaWwn);
	}

	public void doQuickTest(HostRequest hostReq, String requestID, String hbaWwn) {
		DiagnosticsFacade facade=SessionUtil.startDiagnosticsFacade(hostReq);
		facade.doQuickTest(requestID,hbaWwn);
	}

	/**
	 * Returns the facade's result for requestID as is, with no null check.
	 */
	public DiagnosticsResult getDiagnosticsResults(HostRequest hostReq,String requestID) {
		DiagnosticsFacade facade=SessionUtil.startDiagnosticsFacade(hostReq);
		return facade.getDiagnosticsResults(requestID);
	}

	public PCIeInfo getPCI(HostRequest hostReq, String hbaWWn) {
		DiagnosticsFacade facade=SessionUtil.startDiagnosticsFacade(hostReq);
		return facade.getPCI(hbaWWn);
	}

	/**
	 * The id is not stored by the bean, so the caller must pass it to the later calls.
	 */
	public String getRequestID(HostRequest hostReq) {
		DiagnosticsFacade facade=SessionUtil.startDiagnosticsFacade(hostReq);
		return facade.getRequestID();
		
	}

	/**
	 * errorActionStop goes to the facade along with requestID, and the facade decides what happens
	 * when a test fails.
	 */
	public void startTests(HostRequest hostReq,String requestID, boolean errorActionStop)
			throws StartTestsFailedException {
		DiagnosticsFacade facade=SessionUtil.startDiagnosticsFacade(hostReq);
		facade.startTests(requestID,errorActionStop);
	}

	/**
	 * Uses the same arguments, in the same order, as doLoopbackTest.
	 */
	public void doEthLoopbackTest(HostRequest hostReq, String requestID, String hbaWwn,
			String portWwn, int subTestID, int speed,int numCycles,
			String frameCount, String dataPattern)throws TooManyTestsException{
		DiagnosticsFacade facade=SessionUtil.startDiagnosticsFacade(hostReq);
		facade.doEthLoopbackTest(requestID,hbaWwn,portWwn,subTestID,speed,numCycles,frameCount,dataPattern);
	}

	
	public void doDportTest(HostRequest hostReq, String requestID,
			String hbaWwn, String portWwn, String dportFrameCount, String dportDataPattern, int numCycles)
			throws TooManyTestsException {
		DiagnosticsFacade facade = SessionUtil.startDiagnosticsFacade(hostReq);
		// The bean method is doDportTest and the facade method is doDPortTest; the frame count and
		// pattern strings pass through unchanged.
		facade.doDPortTest(requestID, hbaWwn, portWwn, dportFrameCount, dportDataPattern, numCycles);
	}

	
	/**
	 * Passes hostReq to the facade along with the save path. An HttpException is logged and not
	 * rethrown, so the caller returns normally, while IOException and SupportSaveFailedException
	 * still propagate.
	 */
	public void getSupportSave(HostRequest hostReq, String pathToSaveFile ) throws IOException, SupportSaveFailedException {
		DiagnosticsFacade facade = SessionUtil.startDiagnosticsFacade(hostReq);
		try {
			facade.DCFMsupportSave(pathToSaveFile, hostReq);
		} catch (HttpException e) {
			log.error("Support Save cannot be collected", e);
		}
	}
	
	/**
	 * Looks results up by port WWN alone, with no requestID, unlike getDiagnosticsResults.
	 */
	public DiagnosticsLog[] getDPortTestResults(HostRequest hostReq,	String portWwn) {
		DiagnosticsFacade facade = SessionUtil.startDiagnosticsFacade(hostReq);
		return facade.getDPortTestResults(portWwn);
	}
}
