/*
 * Builds the quick test view for one HBA: a port selector, a "Stop on Error" option, Start and
 * Stop buttons, a result counter panel and a sortable test log table, arranged in a vertical split
 * pane. Start asks a new DiagnosticsFacade for a request ID, queues the quick test for the HBA's
 * WWN and starts it. When the start succeeds, a TestResultPollThread is given the log table model,
 * this panel and the request ID. The requestId field links Start, Stop and polling: it is set when
 * a run starts and reset to empty when the run fails to start or is stopped. showGUIAfterTests and
 * updateResultPanel are public so they can be called while a run is in progress.
 */
package com.obroren.hba.gui.diagnostics;

import com.obroren.common.ui.components.BButton;
import com.obroren.common.ui.components.BCheckBox;
import com.obroren.common.ui.components.BComboBox;
import com.obroren.common.ui.components.BLabel;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.property.BPropertyPanel;
import com.obroren.common.ui.property.DefaultPropertyModel;
import com.obroren.common.ui.property.Property;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.hba.dataobj.DiagnosticsLog;
import com.obroren.hba.dataobj.DiagnosticsResult;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.exception.StartTestsFailedException;
import com.obroren.hba.exception.TestNotFoundException;
import com.obroren.hba.facade.DiagnosticsFacade;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.common.ImageManager;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

/**
 * HBA Quick Test Panel is GUI panel for HBA quick test
 */


public class HbaQuickTestPanel extends BPanel implements TestPanelIF {
	
	/**
	 * HBA under test; its port list and WWN are read from it.
	 */
	private HbaVO hba;
	/**
	 * Port list taken from the HBA; the combo box gets one entry per element.
	 */
	private PortVO[] ports;
	/**
	 * Port to preselect; only the two-argument constructor sets it.
	 */
	private PortVO defaultPort;
	/**
	 * Filled when the quick test is queued and reused in the unexpected-error log message.
	 */
	private String  hbawwn;
	private JComboBox portBox;
	/**
	 * Holds the Start and Stop buttons, plus the progress label while a run is active.
	 */
	private JPanel buttonPanel;
	private JCheckBox errorActionCheckBox;
	/**
	 * Waiting animation that is added to buttonPanel on Start and removed by showGUIAfterTests.
	 */
	private JLabel progressLabel;

	/**
	 * Value labels of the result panel; each shows a count as text.
	 */
	private JLabel totalTestResultLabel, passedTestResultLabel, failedTestResultLabel,pendingTestResultLabel, cancelledTestResultLabel;
	
	private JButton startButton, stopButton; 
	
	private JPanel resultPanel, testPanel1;
	
	/**
	 * ID of the active diagnostics request; an empty string means no run is tracked.
	 */
	private String requestId = "";
	
	/**
	 * Log table model shared by the table, the poll thread and the unsupported-test log entry.
	 */
	private TestLogTableModel tableModel;
	
	/**
	 * Poll thread of the latest run; it stays null until a run has started successfully.
	 */
	private TestResultPollThread testThread;

	/************************************************************
	 * PUBLIC API (Main driver for the panel)
	 ************************************************************/
	/**
	 * Creates the Quick Test panel
	 * @param thisHba
	 */
	public HbaQuickTestPanel(HbaVO thisHba) {
		// save the HBA info, then initialize the GUI
		
		hba = thisHba;
		// A null port list stops construction here: no components are built and only a log entry
		// is written.
		ports = hba.getPortList();
		if (ports != null) {
			initGui();
		} else {
			ApplicationLog.log(LogSeverity.MINOR, "Ports Not Found Yet. Please try to launch Diagnostics Dialog again.");
		}
				
	}
	
	/**
	 * Creates the Quick Test panel
	 * @param thisHba
	 * @param defaultPort
	 */
	public HbaQuickTestPanel(HbaVO thisHba, PortVO defaultPort) {
		// save the HBA info, then initialize the GUI
		
		hba = thisHba;
		// Unlike the other constructor, this one builds the GUI without checking the port list for
		// null.
		this.ports = hba.getPortList();
		this.defaultPort = defaultPort;
		initGui();
		// Must come after initGui, because portBox is created there.
		setSelectedPort();
	}
	
	/**
	 * Reverses the running state that StartAction sets: drops the waiting animation, enables Start
	 * and disables Stop.
	 */
	public void showGUIAfterTests() {
		buttonPanel.remove(progressLabel);
		startButton.setEnabled(true);
		stopButton.setEnabled(false);
		repaint();
	}
	
	/**
	 * Updates the results panel
	 * @param result - test results as DiagnosticsResult
	 */
	public void updateResultPanel(DiagnosticsResult result) {
		// Reads all four counts from the same result object so the derived pending value is
		// consistent.
		int numTotalTests = result.getNumTotalTests();
		int numPassedTests = result.getNumTestsPassed();
		int numFailedTests = result.getNumTestsFailed();
		int numCancelledTest = result.getNumTestsCancelled();
		
		totalTestResultLabel.setText(String.valueOf(numTotalTests));
		passedTestResultLabel.setText(String.valueOf(numPassedTests));
		failedTestResultLabel.setText(String.valueOf(numFailedTests));
		cancelledTestResultLabel.setText(String.valueOf(numCancelledTest));
		
		// Pending is whatever is not yet passed, failed or cancelled; for example, 4 total, 2
		// passed, 1 failed and 0 cancelled gives 1 pending.
		pendingTestResultLabel.setText(String.valueOf(numTotalTests - numPassedTests - numFailedTests - numCancelledTest));
		repaint();
	}
	
	/**
	 * Clears the results panel
	 */
	public void clearResultPanel() {
		// Resets every counter, including pending, to "0".
		totalTestResultLabel.setText("0");
		passedTestResultLabel.setText("0");
		failedTestResultLabel.setText("0");
		cancelledTestResultLabel.setText("0");
		pendingTestResultLabel.setText("0");
		repaint();
	}
	
	/**
	 * Checks whether polling is active
	 * @return boolean value, true if polling is running, false if not running
	 */
	public boolean isPolling() {
		// Without a started run there is no thread, so polling counts as inactive.
		if(testThread != null) {
			return testThread.isRunning();
		}
		
		return false;
	}
	
	/**
	 * Cancel tests and stop polling for test results
	 */
	public void stopPolling() {
		// A new facade is built from the cached host request for each cancel, and it is closed
		// below.
		DiagnosticsFacade facadeDiag = new DiagnosticsFacade(GuiInfoCache.getInstance().getHostReq());
		try {
			// Cancels the run tracked in requestId; both catch blocks only log, so the thread is
			// still stopped and the ID cleared afterwards.
			facadeDiag.cancelTests(requestId);
		} catch (TestNotFoundException e) {
			ApplicationLog.log(LogSeverity.INFO, "Cancel tests failed for request ID " + requestId);
		}catch (Exception e) {
			ApplicationLog.log(LogSeverity.INFO, "Cancel tests failed because of unexpected exception. ");
		}
		   
		// Reached whether or not the cancel succeeded, because every exception above is caught.
		facadeDiag.close();
		if(testThread != null) {
			
			// Stops the poll loop of the current run.
			testThread.stopPolling();
		}
		// Clears the ID so a later Stop does not refer to a finished request.
		requestId = "";
	}
    
    /**************************************************************
     * PRIVATE HELPER METHODS
     **************************************************************/
	/**
	 * Initializes the Quick Test GUI
	 */
	private void initGui() {
		// Set the layout and padding for the overall panel
		setLayout(new java.awt.BorderLayout());
		setBorder(new EmptyBorder(0, 0, 0, 0));
		
		// Top half holds the test controls and results; bottom half holds the log table; the
		// divider starts 180 px from the top.
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		splitPane.setDividerLocation(180);
		splitPane.setDividerSize(8);
		splitPane.setOneTouchExpandable(true);
		// createQuickTestPanel creates portBox and the buttons, and createTestResultPanel creates
		// the counter labels; the update and clear methods need both to have run.
		testPanel1 = createQuickTestPanel();
		createTestResultPanel();
		
		JPanel topPanel = new JPanel();
		topPanel.setPreferredSize(new Dimension(680, 200));
		topPanel.setLayout(new FlowLayout());
		topPanel.add(testPanel1);
		topPanel.add(resultPanel);
		
		splitPane.setTopComponent(topPanel);
				
		// createTestLogPanel creates tableModel, which StartAction later passes to the poll
		// thread.
		splitPane.setBottomComponent(createTestLogPanel());
		add(splitPane, BorderLayout.CENTER);	
	}
	
	/**
	 * Creates the Quick Test panel
	 * @return the panel
	 */
	private JPanel createQuickTestPanel() {
		// The test description goes on the west side and the port, option and button controls on
		// the east.
		JPanel testPanel = new JPanel();
		testPanel.setPreferredSize(new Dimension(470, 170));
		testPanel.setBorder(BorderFactory.createTitledBorder("Tests"));
		testPanel.setLayout(new BorderLayout());
		testPanel.add(getInfoPanel(), BorderLayout.WEST);
		testPanel.add(createTestPanel(), BorderLayout.EAST);
		return testPanel;
	}
	
	/**
	 * Creates the panel to hold quick test description
	 * @return the panel
	 */
	private JPanel getInfoPanel() {
		JPanel infoPanel = new JPanel();
		infoPanel.setPreferredSize(new Dimension(170, 160));
		infoPanel.setBorder(BorderFactory.createTitledBorder(""));
		// The null layout means each label below is placed by its absolute bounds, with rows 25 px
		// apart.
		infoPanel.setLayout(null);
		
		
		JLabel titleLabel = new BLabel("Quick Test includes:");
		titleLabel.setBounds(15, 10, 130, 20);
		infoPanel.add(titleLabel);
		
		JLabel memoryLabel = new BLabel("1 Memory Test");
		memoryLabel.setBounds(25, 40, 130, 20);
		infoPanel.add(memoryLabel);
		
		JLabel pciLabel = new BLabel("2 PCI Loopback Test ");
		pciLabel.setBounds(25, 65, 130, 20);
		infoPanel.add(pciLabel);
		
		JLabel loopbackLabel = new BLabel("3 Loopback Test");
		loopbackLabel.setBounds(25, 90, 130, 20);
		infoPanel.add(loopbackLabel);
		
		JLabel echoLabel = new BLabel("4 Echo Test");
		echoLabel.setBounds(25, 115, 130, 20);
		infoPanel.add(echoLabel);
		
		
		
		return infoPanel;
	}
	
	/**
	 * Creates the panel to hold test info
	 * @return the panel
	 */
	private JPanel createTestPanel() {
		JPanel testPanel = new JPanel();
		testPanel.setPreferredSize(new Dimension(270, 170));
		testPanel.setLayout(null);
		
		JLabel portLabel = new BLabel("Ports");
		portLabel.setBounds(23,10, 35, 20);
		testPanel.add(portLabel);
		
		Vector<String> portVec = new Vector<String>();
		// One combo entry per port WWN, in the order of the port list; setSelectedPort matches
		// against these strings.
		for(PortVO port:ports) {
			portVec.add(port.getPortData().getWwn());
		}
		
		portBox = new BComboBox(portVec);
		portBox.setBounds(60, 10, 170, 20);
		testPanel.add(portBox);
		
		errorActionCheckBox = new BCheckBox("Stop on Error");
		errorActionCheckBox.setBounds(20, 40, 120, 20); 
		testPanel.add(errorActionCheckBox);
		
		createButtonPanel();
		buttonPanel.setBounds(15, 70, 180, 120);
		testPanel.add(buttonPanel);
		return testPanel;
	}
	
	/**
	 * creates the panel for start and stop buttons
	 */
	private void createButtonPanel() {
		buttonPanel = new JPanel();
		buttonPanel.setBorder(BorderFactory.createTitledBorder(new EmptyBorder(0, 0, 0, 0)));
		buttonPanel.setPreferredSize(new Dimension(180, 90));
		buttonPanel.setLayout(null);
		// The waiting icon is loaded once, and the same label is added and removed for each run.
		try {
			Icon waitingIcon = ImageManager.getIcon("com/obroren/hba/resources/waiting.gif");
			progressLabel = new JLabel(waitingIcon);		
			progressLabel.setBounds(45, 45, 120, 20);
		}catch (Exception ex) {
			
		}
		// Both actions are inner classes, so their handlers change this panel's buttons, labels
		// and requestId directly.
		StartAction startAction = new StartAction("Start", this);
		startButton = new BButton(startAction);
		startButton.setBounds(35, 10, 50, 20);
		
		StopAction stopAction = new StopAction("Stop", this);
		stopButton = new BButton(stopAction);
		// Stop starts disabled and is enabled only when Start is pressed.
		stopButton.setEnabled(false);
		
		stopButton.setBounds(130, 10, 50, 20);
		startButton.setToolTipText("Start Quick Test");
		stopButton.setToolTipText("Stop Quick Test");
		buttonPanel.add(startButton);
		
		buttonPanel.add(stopButton);	
		
		
		
	}
	
	/**
	 * Creates panel for test log
	 * @return test log panel
	 */
	private JPanel createTestLogPanel() {
		// Created here and kept in a field, so the poll thread and the unsupported-test path write
		// to the table shown below.
		tableModel = new TestLogTableModel();

		// Create the table with its parameters
		BSortedTable logTable = new BSortedTable(tableModel);
		// Re-adjust the columns to fit with the data
		BColumnResizer.adjustColumnPreferredWidths(logTable);
		JScrollPane scrollPane = new JScrollPane();
		// The context menu listener gets both the table and its model.
		TestLogTableListener listener = new TestLogTableListener(logTable, tableModel);
		logTable.installTableContextMenuListener(listener);
		scrollPane.getViewport().add(logTable);
		logTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		scrollPane.setPreferredSize(new Dimension(670, 280));
		
		JPanel logPanel = new BPanel();
		logPanel.setLayout(new BorderLayout());
		logPanel.setBorder(new EmptyBorder(0, 0, 5, 0));
		logPanel.add(scrollPane, BorderLayout.CENTER);
		logPanel.setBorder(BorderFactory.createTitledBorder("Test Log"));
		return logPanel;
	}
	
	/**
	 * Sets the selected port in the port dropdown
	 */
	private void setSelectedPort(){
		// Selection works by WWN string equality with the combo items built in createTestPanel.
		portBox.setSelectedItem(defaultPort.getPortData().getWwn());
		
	}
	
	/**
	 * Executes the quick test
	 * @param facadeDiag - facade required to call tests
	 * @param requestId - request id for tests to be executed
	 */
	private void executeQuickTest(DiagnosticsFacade facadeDiag, String requestId){
		// The quick test is queued under the HBA's own WWN.
		hbawwn = hba.getHbaData().getWwn();
		facadeDiag.doQuickTest(requestId, hbawwn);
	} 
	
	private JPanel createPciPanle() {
		int numOfProperties =  7;
		DefaultPropertyModel	model      = new DefaultPropertyModel();
		List<Property>			properties = new ArrayList<Property>(numOfProperties);
		String					basicCategory = "Basic Information";
		String					extendedCategory = "Extended Information";
		
		int i = 0;
		properties.add(i++, new Property("Vendor ID", "10DF", "Vendor ID", basicCategory));
		properties.add(i++, new Property("Device ID", "FA00", "Device ID", basicCategory));
		properties.add(i++, new Property("Subsystem ID", "2588", "Subsystem ID", basicCategory));
		properties.add(i++, new Property("Subsystem Vendor ID", "1234", "Subsystem Vendor ID", basicCategory));
		properties.add(i++, new Property("ASIC Revision", "01", "ASIC Revision", basicCategory));

		model.addProperties(properties);

		
		JPanel pciPanel = new BPropertyPanel(model, "");
		pciPanel.setBorder(BorderFactory.createTitledBorder("PCI Registers"));
		
		return pciPanel;
	}
	
	
	/**
	 * Creates Test Results Panel
	 */
	private void createTestResultPanel(){
		// Absolute layout: captions at x = 30, values at x = 130, with rows 25 px apart starting
		// at y = 25.
		resultPanel = new JPanel();
		resultPanel.setBorder(BorderFactory.createTitledBorder("Result"));
		resultPanel.setPreferredSize(new Dimension(180, 160));
		resultPanel.setLayout(null);
		
		JLabel totalTestLabel = new BLabel ("Total Tests");
		totalTestLabel.setBounds(30, 25, 90, 20);
		resultPanel.add(totalTestLabel);
		
		totalTestResultLabel = new BLabel ("0");
		totalTestResultLabel.setBounds(130, 25, 30, 20);
		resultPanel.add(totalTestResultLabel);
		
		JLabel passtedTestLabel = new BLabel ("Tests Passed");
		passtedTestLabel.setBounds(30, 50, 90, 20);
		resultPanel.add(passtedTestLabel);
		
		passedTestResultLabel = new BLabel ("0");
		passedTestResultLabel.setBounds(130, 50, 30, 20);
		resultPanel.add(passedTestResultLabel);
		
		JLabel failedTestLabel = new BLabel("Tests Failed");
		failedTestLabel.setBounds(30, 75, 90, 20);
		resultPanel.add(failedTestLabel);
		
		failedTestResultLabel = new BLabel ("0");
		failedTestResultLabel.setBounds(130, 75, 30, 20);
		resultPanel.add(failedTestResultLabel);
		
		JLabel cancelledTestLabel = new BLabel("Tests Cancelled");
		cancelledTestLabel.setBounds(30, 100, 90, 20);
		resultPanel.add(cancelledTestLabel);
		
		cancelledTestResultLabel = new BLabel("0");
		cancelledTestResultLabel.setBounds(130, 100, 30, 20);
		resultPanel.add(cancelledTestResultLabel);
		
		JLabel pendingTestLabel = new BLabel("Pending Tests");
		pendingTestLabel.setBounds(30, 125, 90, 20);
		resultPanel.add(pendingTestLabel);
			
		pendingTestResultLabel = new BLabel("0");
		pendingTestResultLabel.setBounds(130, 125, 30, 20);
		resultPanel.add(pendingTestResultLabel);					
	}
	
	
	/**
	 * Handler for Start; it runs the whole start sequence and either launches polling or restores
	 * the idle GUI.
	 */
	class StartAction extends AbstractAction {
		private HbaQuickTestPanel panel;
		
		/**
		 * Creates action
		 * 
		 * @param name
		 */
		public StartAction(String name, HbaQuickTestPanel actionPanel) {
			super(name);
			putValue(AbstractAction.NAME, name);
			panel = actionPanel;
		}
				
		/**
		 * Starts the quick test
		 * 
		 * @param ev
		 *            the event
		 */
		public void actionPerformed(ActionEvent ev) {
			// The GUI is switched to the running state before any facade call, and it is switched
			// back below when nothing starts.
			buttonPanel.add(progressLabel);
			stopButton.setEnabled(true);
			startButton.setEnabled(false);
			repaint();
			// A separate facade instance is used for this start; the finally block closes it on
			// every path.
			DiagnosticsFacade facadeDiag = new DiagnosticsFacade(GuiInfoCache.getInstance().getHostReq());
			boolean isAnyTestRunning = false;
			try{
				// The request ID must exist before the test can be queued under it and then
				// started.
				requestId = facadeDiag.getRequestID();
				executeQuickTest(facadeDiag, requestId);
				// Set only after queuing succeeds, so a failure in getRequestID or doQuickTest
				// leaves it false.
				isAnyTestRunning = true;
				try {
					// Starts the queued tests, passing whether the run should halt on the first
					// error.
					facadeDiag.startTests(requestId, errorActionCheckBox.isSelected());
					
					
				} catch(StartTestsFailedException e) {
					// A start failure is shown to the user in a dialog and only logged at INFO
					// level.
					isAnyTestRunning = false;
					JOptionPane.showMessageDialog(panel, 
							"Fail to start the Quick Test. \nPlease check errors and try again later. ",
							HBAGuiUtil.getTitleMessage(), 
							JOptionPane.ERROR_MESSAGE);
					ApplicationLog.log(LogSeverity.INFO, "Fail to start the Quick Test. ");
				}
			}catch (UnsupportedOperationException e){
				isAnyTestRunning = false;
				updateLogForUnsupportedTest("Quick Test");
			}catch (Exception e) {
				isAnyTestRunning = false;
				ApplicationLog.log(LogSeverity.MAJOR, "Unexpected Error when performing Quick Test on HBA "+hbawwn+". Please contact the technical support. ");
				JOptionPane.showMessageDialog(panel, 
						"Unexpected Error.  \nQuick Test will be stopped. Please contact the technical support",
						HBAGuiUtil.getTitleMessage(), 
						JOptionPane.ERROR_MESSAGE);
			}finally{
				if(facadeDiag != null) facadeDiag.close();
			}
			// When tests did start, a poll thread shows the results and restores the GUI when they
			// end; requestId is kept for cancelling.
			if(!isAnyTestRunning) {
				showGUIAfterTests();
				requestId = "";
			} else {
				// A new poll thread is created for each successful start, bound to the same
				// request ID that Stop cancels.
				testThread = new TestResultPollThread(tableModel, panel, requestId);
				testThread.setOverAllTestName("Quick Test");
				testThread.start();
			}

		}
		
		/**
		 * Updates the log table in case testName is not supported
		 * @param testName
		 */
		private void updateLogForUnsupportedTest(String testName) {
			// Adds a "Not Supported" row stamped with the server time, or with the local time when
			// the server time cannot be read.
			DiscoveryFacade dscvFacade = GuiInfoCache.getInstance().getDiscoveryFacade();
			long severTime = 0;
			try {
				severTime = dscvFacade.getServerTime();
			} catch (Exception e) {
				ApplicationLog.log(LogSeverity.MAJOR, "Cannot get server time. ");
				// The fallback converts local milliseconds to seconds; for example, 5,000 ms
				// becomes 5.
				severTime = System.currentTimeMillis() / 1000;
			}
			// A single log entry, with the test name used both in the message and as the test
			// column.
			DiagnosticsLog testLogArray = new DiagnosticsLog(testName+ " is not supported.", "Not Supported", testName, severTime);
			tableModel.updateLogs(testLogArray);
			ApplicationLog.log(LogSeverity.MAJOR, testName + "is not supported on this agent. ");
		}
	}
	
	/**
	 * Handler for Stop; it confirms with the user and then cancels through the panel's
	 * stopPolling.
	 */
	class StopAction extends AbstractAction {
		private HbaQuickTestPanel panel;
		
		/**
		 * Creates action
		 * 
		 * @param name
		 */
		public StopAction(String name, HbaQuickTestPanel actionPanel) {
			super(name);
			putValue(AbstractAction.NAME, name);
			panel = actionPanel;
		}
				
		/**
		 * Stops the tests after the user confirms
		 * 
		 * @param ev
		 *            the event
		 */
		public void actionPerformed(ActionEvent ev) {
			int option = JOptionPane.showConfirmDialog(panel, 
					"You are going to stop the tests. \nAre you sure you want to do it?", 
					HBAGuiUtil.getTitleMessage(), 
					JOptionPane.OK_CANCEL_OPTION);
			// Only OK goes on to stop the tests; Cancel or closing the dialog aborts.
			if (option != JOptionPane.OK_OPTION) return;
			
			stopPolling();
		}
	}
	
	/**
	 * Part of TestPanelIF; the quick test takes no per-port parameters.
	 */
	public void doOtherTests(PortTestParameters testPara) {
		// does nothing for the quick test
		
	}

	public void doOtherTestsWithPreResult(PortTestParameters testPara,
			DiagnosticsResult previousResult) {
		// does nothing for the quick test
		
	}	

	/**
	 * Returns the same cached host request that the diagnostics facades in this panel are built
	 * from.
	 */
	public HostRequest getHostRequest() {
		return GuiInfoCache.getInstance().getHostReq();
	}
}
