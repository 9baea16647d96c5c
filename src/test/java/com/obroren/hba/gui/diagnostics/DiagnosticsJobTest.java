package com.obroren.hba.gui.diagnostics;

import static org.junit.Assert.assertEquals;

import com.obroren.hba.dataobj.DiagnosticsLog;
import com.obroren.hba.dataobj.DiagnosticsResult;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.facade.DiagnosticsFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.StandInHost;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.sysanix.jsonrpc.ErrorResponse;

/**
 * Diagnostics as the hardware test panel runs them: tests queued under a request, started, and
 * polled by TestResultPollThread into the test log table until all are done.
 */
public class DiagnosticsJobTest {

	/** The stand-in's FC HBA and its first port. */
	private static final String HBA_WWN = "20:00:00:05:1e:0d:20:00";

	private static final String PORT_WWN = "10:00:00:05:1e:0d:20:00";

	@BeforeClass
	public static void start() throws Exception {
		StandInHost.start(0);
	}

	@AfterClass
	public static void stop() {
		StandInHost.stop();
	}

	/** The panel's side of the poll: the summaries it is shown and whether the run ended. */
	private static class Panel implements TestPanelIF {
		final List<DiagnosticsResult> results = new ArrayList<DiagnosticsResult>();
		boolean done;

		public void showGUIAfterTests() {
			done = true;
		}

		public void updateResultPanel(DiagnosticsResult diagResult) {
			results.add(diagResult);
		}

		public void clearResultPanel() {
		}

		public void doOtherTests(PortTestParameters portTestParam) {
		}

		public void doOtherTestsWithPreResult(PortTestParameters portTestParam, DiagnosticsResult preTestResult) {
		}

		public HostRequest getHostRequest() {
			return GuiInfoCache.getInstance().getHostReq();
		}
	}

	/** Polls a started request to its end; returns the test log's rows as "test status". */
	private static List<String> run(String requestID, Panel panel) throws Exception {
		TestLogTableModel log = new TestLogTableModel();
		TestResultPollThread poll = new TestResultPollThread(log, panel, requestID, true);
		poll.start();
		poll.join(60000);
		List<String> rows = new ArrayList<String>();
		for (int i = 0; i < log.getRowCount(); i++) {
			rows.add(log.getValueAt(i, 1) + " " + log.getValueAt(i, 2));
		}
		return rows;
	}

	@Test(timeout = 90000)
	public void portTestsRunAndEachShowsInTheLogOnce() throws Exception {
		DiagnosticsFacade facade = new DiagnosticsFacade(GuiInfoCache.getInstance().getHostReq());
		String requestID = facade.getRequestID();
		facade.doQueueTest(requestID, HBA_WWN, PORT_WWN);
		facade.doPCILoopbackTest(requestID, HBA_WWN, PORT_WWN, "8192", "A5A5A5A5", 1);
		facade.startTests(requestID, false);
		Panel panel = new Panel();
		List<String> rows = run(requestID, panel);
		DiagnosticsResult last = panel.results.get(panel.results.size() - 1);
		assertEquals(2, last.getNumTotalTests());
		assertEquals(2, last.getNumTestsPassed());
		assertEquals("[queueTest Running, queueTest Passed, pciLoopbackTest Running, pciLoopbackTest Passed, All Tests Done]",
				rows.toString());
		assertEquals(true, panel.done);
	}

	@Test(timeout = 90000)
	public void aTestTheAgentFailsShowsAsFailed() throws Exception {
		DiagnosticsFacade facade = new DiagnosticsFacade(GuiInfoCache.getInstance().getHostReq());
		String requestID = facade.getRequestID();
		// subtest 1 (internal) at the port's speed, with a data pattern that is not hex
		facade.doLoopbackTest(requestID, HBA_WWN, PORT_WWN, 1, 0, 1, "8192", "XYZ");
		facade.startTests(requestID, false);
		Panel panel = new Panel();
		List<String> rows = run(requestID, panel);
		DiagnosticsResult last = panel.results.get(panel.results.size() - 1);
		assertEquals(1, last.getNumTestsFailed());
		assertEquals("[internalLoopbackTest Running, internalLoopbackTest Failed, All Tests Done]", rows.toString());
	}

	@Test(expected = ErrorResponse.class)
	public void aTestTheAgentRefusesIsNotTakenAsQueued() throws Exception {
		DiagnosticsFacade facade = new DiagnosticsFacade(GuiInfoCache.getInstance().getHostReq());
		facade.doQueueTest(facade.getRequestID(), HBA_WWN, "10:00:00:05:1e:0d:20:09");
	}

	/** Stop as the FC protocol and Ethernet panels do it: cancel on the agent, then stop the poll. */
	@Test(timeout = 90000)
	public void aStoppedRunGivesThePanelBackItsStartButton() throws Exception {
		DiagnosticsFacade facade = new DiagnosticsFacade(GuiInfoCache.getInstance().getHostReq());
		String requestID = facade.getRequestID();
		facade.doQueueTest(requestID, HBA_WWN, PORT_WWN);
		facade.startTests(requestID, false);
		facade.cancelTests(requestID);
		Panel panel = new Panel();
		TestResultPollThread poll = new TestResultPollThread(new TestLogTableModel(), panel, requestID);
		poll.stopPolling();
		poll.start();
		poll.join(60000);
		assertEquals(true, panel.done);
	}

	@Test
	public void aFinishedLinkTrafficTestShowsItsAfternoonStartTime() throws Exception {
		DiagnosticsLog log = new DiagnosticsLog();
		log.setTestName("linkTrafficTest");
		log.setStatus("Passed");
		log.setStartDateStr("06/15/2020 14:30:00");
		TestLogTableModelForProtocolTest model = new TestLogTableModelForProtocolTest();
		model.updateLogs(log);
		assertEquals(new SimpleDateFormat("MM/dd/yyyy HH:mm:ss").parse("06/15/2020 14:30:00"), model.getValueAt(0, 0));
	}
}
