/*
 * Polls a diagnostics request's results every three seconds, pushing each result's test logs into
 * the table model and a summary into the test panel until the total equals passed plus failed plus
 * cancelled. The summary can be added to an earlier result, or padded with the count of queued
 * follow-up tests from PortTestParameters. If the request finishes with follow-up tests queued,
 * the panel is asked to start them and this thread ends. stopPolling, called from another thread,
 * ends the main loop; the thread then marks queued tests cancelled and keeps polling every five
 * seconds, for at most 31 passes, so the final state reaches the GUI.
 */
package com.obroren.hba.gui.diagnostics;

import com.obroren.hba.dataobj.DiagnosticsLog;
import com.obroren.hba.dataobj.DiagnosticsResult;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.facade.DiagnosticsFacade;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.PortVO;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Polls for test results on the selected port and adjusts GUI accordingly when
 * complete.
 */
class TestResultPollThread extends Thread
{
	/**
	 * Keeps its empty default when the dynamic dport constructor is used, since that constructor
	 * sets no request ID.
	 */
	private String requestID = "";
	private String overAllTestName = "";
	private final Log log = LogFactory.getLog(TestResultPollThread.class);
	private TestLogTableModel tableModel;
	private TestPanelIF testPanel;
	/**
	 * Cleared by stopPolling or on normal completion; the main loop checks it only at the top of
	 * each pass.
	 */
	private boolean runningStatus = true;
	private boolean isStopped = false;
	private boolean isPortTests = false;
	private boolean isDynamicDportTest = false;
	/**
	 * Cleared once the queued tests are handed to the panel, so they are started at most once.
	 */
	private boolean isThereOtherTests = false;
	private PortTestParameters testPara;
	
	private DiagnosticsResult previousResult;
	/**
	 * Set only by the constructor that takes previousResult; no constructor sets both this and
	 * isThereOtherTests.
	 */
	private boolean hasPreResult =false;
	/**
	 * Set only when stopPolling runs while queued tests are still pending; it drives the cancelled
	 * log rows and the cancelled summary.
	 */
	private boolean isOtherTestsCancelled = false;
	/**
	 * Assigned at the start of run; the log helpers use it on the DCFM path, so they must only be
	 * called after run has begun.
	 */
	private HostRequest hostReq = null;
	PortVO port;
	/**
	 * Evaluated when the thread object is created, so the cache must already hold host data at
	 * construction time.
	 */
	boolean isRelease32orUp = HCMVersionInfoUtil.compareAgentVersionsForCompat(
			"3.2.0.0+", GuiInfoCache.getInstance()
					.getHost().getHostData().getAgentVersion());

	public TestResultPollThread(TestLogTableModel tableModel,
			TestPanelIF testPanel, String requestID)
	{
		super("Diagnostics Result Thread");
		this.tableModel = tableModel;
		this.testPanel = testPanel;
		this.requestID = requestID;
	}

	public TestResultPollThread(TestLogTableModel tableModel,
			TestPanelIF testPanel, String requestID, boolean isPortTests)
	{
		super("Diagnostics Result Thread");
		this.tableModel = tableModel;
		this.testPanel = testPanel;
		this.requestID = requestID;
		this.isPortTests = isPortTests;
	}

	public TestResultPollThread(TestLogTableModel tableModel,
			TestPanelIF testPanel, boolean isDynamicDportTest, PortVO port)
	{
		super("Dynamic Dport Thread");
		this.tableModel = tableModel;
		this.testPanel = testPanel;
		this.isDynamicDportTest = isDynamicDportTest;
		this.port = port;
	}

	public TestResultPollThread(TestLogTableModel tableModel,
			TestPanelIF testPanel, String requestID, boolean isPortTests, DiagnosticsResult previousResult)
	{
		super("Diagnostics Result Thread");
		this.tableModel = tableModel;
		this.testPanel = testPanel;
		this.requestID = requestID;
		this.isPortTests = isPortTests;
		this.previousResult = previousResult;
		hasPreResult = true;
	}
	
	public TestResultPollThread(TestLogTableModel tableModel,
			TestPanelIF testPanel, String requestID, boolean isPortTests,
			boolean isThereOtherTests, PortTestParameters testPara)
	{
		super("Diagnostics Result Thread");
		this.tableModel = tableModel;
		this.testPanel = testPanel;
		this.requestID = requestID;
		this.isPortTests = isPortTests;
		this.isThereOtherTests = isThereOtherTests;
		this.testPara = testPara;
	}
	/**
	 * Takes effect only when the loop condition is next checked, after the current sleep and fetch
	 * finish; it does not interrupt the thread.
	 */
	public void stopPolling()
	{
		this.runningStatus = false;
		this.isStopped = true;
		if (isThereOtherTests)
			isOtherTestsCancelled = true;
	}

	public boolean isRunning()
	{
		return runningStatus;
	}

	public String getOverAllTestName()
	{
		return overAllTestName;
	}

	public void setOverAllTestName(String name)
	{
		overAllTestName = name;
	}

	private void updateLogForAllTestsDone()
	{
		DiscoveryFacade dscvFacade = GuiInfoCache.getInstance()
				.getDiscoveryFacade();
		long severTime = 0;

		try
		{
			// The DCFM path asks the server through hostReq; other setups use the discovery
			// facade.
			if(GuiInfoCache.isDCFM())
			{
				severTime = hostReq.getDcmFacade().getServerTime(hostReq);
			}
			else
			{
				severTime = dscvFacade.getServerTime();
			}
		}
		catch (Exception e)
		{
			ApplicationLog.log(LogSeverity.MAJOR, "Cannot get server time. ");
			// If the server time cannot be fetched, the local clock converted to seconds is used
			// so the log row still has a timestamp.
			severTime = System.currentTimeMillis() / 1000;
		}

		DiagnosticsLog testLogArray = new DiagnosticsLog("All tests are done.", "Done",
				"All Tests", severTime);
		tableModel.updateLogs(testLogArray);
		testPanel.showGUIAfterTests();
	}

	private void updateLogForOtherTestsCancelled(
			PortTestParameters testPara)
	{
		DiscoveryFacade dscvFacade = GuiInfoCache.getInstance()
				.getDiscoveryFacade();
		long severTime = 0;

		try
		{
			if(GuiInfoCache.isDCFM())
				{
					severTime = hostReq.getDcmFacade().getServerTime(hostReq);
				}
				else
				{
					severTime = dscvFacade.getServerTime();
				}
			}
			catch (Exception e)
			{
				ApplicationLog.log(LogSeverity.MAJOR, "Cannot get server time. ");
				severTime = System.currentTimeMillis() / 1000;
			}

			// Each queued test type gets its own CANCELLED row, so any combination of the four can
			// appear.
			if (testPara.isThereLoopbackTest())
			{				
				DiagnosticsLog testLogArray = new DiagnosticsLog("User cancelled the test.",
						"CANCELLED", "Loopback Test", severTime);
				tableModel.updateLogs(testLogArray);				
			}

			if (testPara.isTherePciLoopbackTest())
			{
				DiagnosticsLog testLogArray = new DiagnosticsLog("User cancelled the test.",
						"CANCELLED", "PCI Loopback Test", severTime);
				tableModel.updateLogs(testLogArray);
				
			}

			if (testPara.isThereDportTest())
			{
				DiagnosticsLog testLogArray = new DiagnosticsLog(
						"User cancelled the test", "CANCELLED", "DPort Test",
						severTime);
				tableModel.updateLogs(testLogArray);				
			}

		if (testPara.isThereQueueTest())
		{
			DiagnosticsLog testLogArray = new DiagnosticsLog("User cancelled the test.",
					"CANCELLED", "Queue Test", severTime);
			tableModel.updateLogs(testLogArray);
			
		}
	}

	private DiagnosticsResult createTestResultForSummaryWithPendingTests(
			DiagnosticsResult result)
	{
		DiagnosticsResult newResult = new DiagnosticsResult();

		// Example: the result reports total 4 and ready 0, and two tests are queued, giving total
		// 6 and ready 2. The queued tests show as ready, not finished.
		if (isThereOtherTests)
		{
			newResult
					.setNumTotalTests(result.getNumTotalTests() + testPara.getOtherTestsNum());
			newResult.setNumTestsPassed(result.getNumTestsPassed());
			newResult.setNumTestsFailed(result.getNumTestsFailed());
			newResult
					.setNumTestsCancelled(result.getNumTestsCancelled());
			newResult
					.setNumTestsExecuting(result.getNumTestsExecuting());
			newResult
					.setNumTestsReady(result.getNumTestsReady() + testPara.getOtherTestsNum());
		}
		else
		{
			// Returns the same object, not a copy.
			newResult = result;
		}

		return newResult;
	}

	// add previousResult to the current result
	private DiagnosticsResult createTestResultForSummary(
			DiagnosticsResult result)
	{
		DiagnosticsResult newResult = new DiagnosticsResult();

		// Example: previous total 3 with 3 passed, plus current total 2 with 1 passed and 1
		// executing, gives total 5, 4 passed, 1 executing.
		if (hasPreResult)
		{
			newResult
					.setNumTotalTests(result.getNumTotalTests() + previousResult.getNumTotalTests());
			newResult.setNumTestsPassed(result.getNumTestsPassed() + previousResult.getNumTestsPassed());
			newResult.setNumTestsFailed(result.getNumTestsFailed() + previousResult.getNumTestsFailed());
			newResult
					.setNumTestsCancelled(result.getNumTestsCancelled() + previousResult.getNumTestsCancelled());
			newResult
					.setNumTestsExecuting(result.getNumTestsExecuting() + previousResult.getNumTestsExecuting());
			newResult
					.setNumTestsReady(result.getNumTestsReady() + previousResult.getNumTestsReady());
		}
		else
		{
			newResult = result;
		}

		return newResult;
	}

	private DiagnosticsResult createTestResultForSummaryWithCancelledTests(
			DiagnosticsResult result)
	{
		DiagnosticsResult newResult = new DiagnosticsResult();

		// Example: total 4 with two queued tests cancelled gives total 6 and cancelled raised by
		// 2, so the summary still adds up to done.
		if (isOtherTestsCancelled)
		{
			newResult
					.setNumTotalTests(result.getNumTotalTests() + testPara.getOtherTestsNum());
			newResult.setNumTestsPassed(result.getNumTestsPassed());
			newResult.setNumTestsFailed(result.getNumTestsFailed());
			newResult
					.setNumTestsCancelled(result.getNumTestsCancelled() + testPara.getOtherTestsNum());
			newResult
					.setNumTestsExecuting(result.getNumTestsExecuting());
			newResult.setNumTestsReady(result.getNumTestsReady());
		}
		else
		{
			newResult = result;
		}

		return newResult;
	}

	/**
	 * Run diagnostics poll loop for results.
	 */
	public void run()
	{		
		hostReq = GuiInfoCache.getInstance().getHostReq();
		// The facade is created before the try block, and the finally block closes it on every
		// exit path, including exceptions from polling.
		DiagnosticsFacade facade = new DiagnosticsFacade(GuiInfoCache.getInstance().getHostReq());
		try{

		DiagnosticsResult result = null;
		// The first fetch happens before the loop, so the first pass always has a result to
		// display.
		if(GuiInfoCache.isDCFM())
			result = hostReq.getDcmFacade().getDiagnosticsResults(
					hostReq,requestID);
		else
			result = facade.getDiagnosticsResults(requestID);
		while (runningStatus)
		{
			DiagnosticsLog testLogArray[] = result.getTestLogs();
			if (testLogArray != null)
			{
				tableModel.updateLogs(testLogArray);
			}
			
			// Only the summary is adjusted. The completion check below always uses the raw result.
			if(hasPreResult)
			{
				testPanel
				.updateResultPanel(createTestResultForSummary(result));
			}
			else
			{
				if (isThereOtherTests)
				{
					testPanel
							.updateResultPanel(createTestResultForSummaryWithPendingTests(result));
				}
				else
				{
					testPanel.updateResultPanel(result);
				}
			}
			
			// Done means every test is counted as passed, failed or cancelled; executing and ready
			// tests keep the loop going. Example: total 3, passed 2, failed 1 means done.
			if (result.getNumTotalTests() == result.getNumTestsFailed()
					+ result.getNumTestsPassed()
					+ result.getNumTestsCancelled())
			{
				if (isThereOtherTests)
				{
					// The raw result goes to the panel for the follow-up run. The break below then
					// ends this thread without an all-done log or showGUIAfterTests.
					testPanel.doOtherTestsWithPreResult(testPara, result);
					isThereOtherTests = false;
				}
				else
				{
					updateLogForAllTestsDone();
					runningStatus = false;
					// In this branch isThereOtherTests is false, so only isPortTests chooses the
					// message.
					if (isPortTests && !isThereOtherTests)
					{
						ApplicationLog.log(LogSeverity.INFO,
								"Port Test(s) completed. ");
					}
					else
					{
						String testName = getOverAllTestName();
						if (testName != null && testName.length() > 0)
						{
							ApplicationLog.log(LogSeverity.INFO, testName
									+ " completed. ");
						}
					}
				}
				break;
			}
			else
			{
				try
				{
					// An interrupt is only logged; polling continues after it.
					Thread.sleep(3000);
				}
				catch (InterruptedException e)
				{
					log.error("Interrupted: ", e);
				}
				if(GuiInfoCache.isDCFM())
					result = hostReq.getDcmFacade().getDiagnosticsResults(hostReq,
							requestID);
				else
					result = facade.getDiagnosticsResults(requestID);
			}
		}

		// after the STOP button is hit
		int postPollingNum = 0;
		// Only stopPolling sets isStopped, so natural completion or a hand-off skips this block.
		if (isStopped)
		{
			if (isOtherTestsCancelled)
			{
				updateLogForOtherTestsCancelled(testPara);
			}

			while (true)
			{
				// The loop breaks once the count passes 30. That allows 31 passes and 30
				// five-second sleeps, about 150 seconds at most.
				postPollingNum++;

				DiagnosticsLog testLogArray[] = result.getTestLogs();
				if (testLogArray != null)
				{
					tableModel.updateLogs(testLogArray);
				}
				
				if(hasPreResult)
				{
					testPanel
					.updateResultPanel(createTestResultForSummary(result));
				}
				else
				{
					if (isOtherTestsCancelled)
					{
						testPanel
								.updateResultPanel(createTestResultForSummaryWithCancelledTests(result));
					}
					else
					{
						testPanel.updateResultPanel(result);
					}
				}
				
				if (result.getNumTotalTests() == result.getNumTestsFailed()
						+ result.getNumTestsPassed()
						+ result.getNumTestsCancelled()
						|| postPollingNum > 30)
				{
					break;
				}

				try
				{
					Thread.sleep(5000);
				}
				catch (InterruptedException e)
				{
					log.error("Interrupted: ", e);
				}
				// Unlike the main loop, refetches here always go through facade, even in DCFM
				// mode.
				result = facade.getDiagnosticsResults(requestID);
			}

			if (isPortTests)
			{
				ApplicationLog.log(LogSeverity.INFO, "Port Test(s) cancelled. ");
			}
			else
			{
				String testName = getOverAllTestName();
				if (testName != null && testName.length() > 0)
				{
					ApplicationLog.log(LogSeverity.INFO, testName
							+ " cancelled. ");
				}
			}
			// Restores the GUI after a stop; on normal completion updateLogForAllTestsDone does
			// this instead.
			testPanel.showGUIAfterTests();
		}

		log.debug("All tests completed for requestID: " + requestID);
		}finally{
			if(facade != null)
				facade.close();
		}
	}
}
