/*
 * Builds a Swing panel where the user picks adapter-level and port-level diagnostic tests (memory,
 * queue, PCI loopback, loopback, D-port), sets their parameters, starts or stops them and reads
 * results in a log table. The constructor reads the adapter's ports and the agent's capabilities
 * and then builds the GUI; on agents of release 3.2 or later it also starts a D-port result
 * thread. Pressing Start checks the fields and fills a PortTestParameters. It then obtains a
 * request ID and queues each chosen test for the selected port, or for both ports, through either
 * the host request's facade (when isDCFM) or a DiagnosticsFacade. Next it calls startTests and
 * gives the request ID to a TestResultPollThread. The shared requestId field ties queuing, polling
 * and cancelling together, and it is reset to empty whenever nothing ends up running or the tests
 * are cancelled.
 */
package com.obroren.hba.gui.diagnostics;

import com.obroren.common.ui.components.BButton;
import com.obroren.common.ui.components.BCheckBox;
import com.obroren.common.ui.components.BComboBox;
import com.obroren.common.ui.components.BLabel;
import com.obroren.common.ui.components.BTextField;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.efcm.gui.container.DualFieldsPanel;
import com.obroren.efcm.gui.layout.FieldLayout;
import com.obroren.hba.dataobj.DiagnosticsLog;
import com.obroren.hba.dataobj.DiagnosticsResult;
import com.obroren.hba.dataobj.HbaDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.exception.StartTestsFailedException;
import com.obroren.hba.exception.TestNotFoundException;
import com.obroren.hba.exception.TooManyTestsException;
import com.obroren.hba.facade.DiagnosticsFacade;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.common.ImageManager;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.util.HexNumberDocument;
import com.obroren.hba.util.NonNegativeNumberDocument;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.TablePersistence;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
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

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Logger;

/**
 * This class builds a panel which includes all the diagnostics details.
 */

public class HbaDiagnosticsTestPanel extends BPanel implements TestPanelIF{
	
	private static Log log = LogFactory.getLog(HbaDiagnosticsTestPanel.class);
	
	/**
	 * ID of the active test request, taken from getRequestID when tests are queued; stopPolling
	 * cancels by it, and it returns to empty when no request is active.
	 */
	private String requestId = "";
	private JComboBox bitMapBox;
	private JLabel bitMapLabel;
	private JPanel buttonPanel;
	private JComboBox colorBox;
	private JLabel colorLabel;
	private JComboBox commandBox;
	private JLabel commandLabel;
	private BTextField cycleNumField;
	/**
	 * The port passed to the constructor, or the first adapter port when none was given; the
	 * initial enabling of controls, the speed list, the subtest list and the D-port thread all
	 * follow this port.
	 */
	private PortVO defaultPort;
	private JCheckBox errorActionCheckBox;
	private BTextField frequencyField;
	private JLabel frequencyLabel;
	private HbaVO hba;
	private String hbawwn;
	private BCheckBox ledCheckBox;
	private BCheckBox loopbackCheckBox;
	private BCheckBox queueCheckBox;
	private BCheckBox memoryTestCheckBox;
	private BTextField patternField;
	private JLabel patternLabel;
	private BCheckBox pciLoopbackCheckBox; 
	private BTextField pciFrameCountField;
	private JComboBox portBox;
	private JPanel portLevelTestPanel;
	/**
	 * Ports from the adapter's port list; whenever isSinglePort is false, the code indexes entries
	 * 0 and 1 directly.
	 */
	private PortVO[] ports;
	private JLabel progressLabel;
	private TestResultPanel resultPanel;
	private JLabel secLabel;
	private JComboBox speedBox;
	private JLabel speedLabel;
	private JButton startButton;
	private JButton stopButton;
	private JComboBox subTestBox;
	private JLabel subTestIdLabel;
	private BCheckBox dPortCheckBox; 	
	private JLabel dportPatternLabel;
	private JLabel dportFrameCountLabel;  
	private BTextField dportPatternField;
	private BTextField dPortFrameCountField; 
	private JLabel loopBackFrameCountLabel;
	private JLabel loopBackDataPatternLabel;
	private BTextField loopbackPatternField;
	private BTextField frameCountField;
	private TestLogTableModelForProtocolTest tableModel;
	/**
	 * Polling thread for the current request; isPolling and stopPolling act on it, and each
	 * successful Start replaces it.
	 */
	private TestResultPollThread testThread;
	/**
	 * D-port result thread that isDynamicDportTest starts once while the panel is being built.
	 */
	private TestDportResultThread testThread1;
	private boolean isSinglePort = false;
	BSortedTable logTable;
	/**
	 * True when the highest speed the default port supports is exactly 8; set in the constructor.
	 */
	private boolean is8G = true;
	private boolean isCNACard = false;
	private HostRequest hostReq = null;
	private HCMVersionInfoUtil versionInfoUtil = null;
	/**
	 * Order and spelling matter: populateSpeedBox copies this array into the speed combo,
	 * updateSpeedComboBox removes entries by these exact strings, and StartAction maps the
	 * selected string back to a number.
	 */
	private String[] portSpeeds = {"10 Gb/s", "16 Gb/s", "8 Gb/s", "4 Gb/s", "2 Gb/s", "1 Gb/s" };
	/**
	 * Set for multi-port adapters whose mode code is 99104, 99105 or 99106; it stops the "Both"
	 * entry from being offered in the port combo.
	 */
	private boolean isMixedModeAdapter = false;
	/**
	 * Evaluated during field initialization, before the constructor body, so the cached host must
	 * already be available; it controls the split divider position, whether the D-port section is
	 * shown, and whether the D-port result thread starts.
	 */
	boolean isRelease32orUp =  HCMVersionInfoUtil.compareAgentVersionsForCompat("3.2.0.0+", GuiInfoCache.getInstance().getHost().getHostData().getAgentVersion() );
	/**
	 * Constructor.
	 * 
	 */
	public HbaDiagnosticsTestPanel(HostRequest hostReq, HbaVO hba, PortVO port) {
		super();
		
		this.hba = hba;
		ports = hba.getPortList();
		this.hostReq = hostReq;
		versionInfoUtil = GuiInfoCache.getInstance().getHcmVersionInfo();
		// Treat the adapter as a CNA card if the agent supports FCoE data objects and the adapter is a CNA
		if ( versionInfoUtil.isDataObjectSupportedByAgent("FCoE",HCMVersionInfoUtil.getCurrentAgentVersion()) && HBAGuiUtil.isAdapterCNA(hba.getHbaData())) {
			isCNACard = true;
		}
		// hbawwn identifies the adapter in every test call; when the adapter has no WWN (null or
		// empty), its MAC is used instead.
		hbawwn = hba.getHbaData().getWwn();
		if (hbawwn == null || hbawwn.equals("")) {
			hbawwn = hba.getHbaData().getHbaMAC();
		}
		if (port != null) {
			defaultPort = port;
		}
		// With a null port list nothing is built, and the panel stays empty.
		if (ports != null) {
			if (ports.length == 1) {
				isSinglePort = true;
			}
			// The mixed-mode check applies only to multi-port adapters, because it only affects
			// whether "Both" appears.
			if(!isSinglePort){
				int adapterModeCode = HBAGuiUtil.getAdapterModeCode(hba);
				if(adapterModeCode == 99104 
						|| adapterModeCode == 99106
						|| adapterModeCode == 99105) {
					isMixedModeAdapter = true;
				}
			}
			// Without a given port the first port becomes the default, so defaultPort is non-null
			// for the rest of GUI construction.
			if(null != defaultPort){
				is8G = isHighestSpeed8G(defaultPort.getPortData().getSupportedPortSpeeds());
			}else{
				is8G = isHighestSpeed8G(ports[0].getPortData().getSupportedPortSpeeds());
				defaultPort = ports[0];
			}
			
			// initGui must run first, because it creates tableModel, which the D-port thread
			// started next receives.
			initGui();
			isDynamicDportTest();
			// Only a caller-supplied port is preselected; otherwise the combo keeps its first
			// entry.
			if (port != null) {
				setSelectedPort();
			}
		}
	}

	/**
	 * Finds the maximum supported speed and compares it with 8; for example {2, 4, 8} gives 8 and
	 * true, {4, 8, 16} gives 16 and false, and an empty array leaves 0 and false.
	 */
	private boolean isHighestSpeed8G(int[] supportedPortSpeeds) {
		boolean flag = false;
		int tmpInt = 0;
		for (int k : supportedPortSpeeds) {
			if (k > tmpInt) {
				tmpInt = k;
			}
		}
		
		if (tmpInt == 8) {
			flag = true;
		} else {
			flag = false;
		}

		return flag;
	}

	/**
	 * Returns the controls to the idle state: it removes the progress icon that StartAction added,
	 * re-enables Start and disables Stop.
	 */
	public void showGUIAfterTests() {
		buttonPanel.remove(progressLabel);
		startButton.setEnabled(true);
		stopButton.setEnabled(false);
		repaint();
		return;
	}

	public void updateResultPanel(DiagnosticsResult result) {
		resultPanel.updateResultPanel(result);
		return;
	}

	public void clearResultPanel() {
		resultPanel.clearResultPanel();
		return;
	}

	/**
	 * Reports the poll thread's own running flag, and false before any test has been started.
	 */
	public boolean isPolling() {
		if (testThread != null) {
			return testThread.isRunning();
		} else {
			return false;
		}
	}

	/**
	 * Cancels the request on the agent side first, while requestId still holds the ID, then stops
	 * the local poll thread, and only then clears the ID.
	 */
	public void stopPolling() {
		try {
			if (GuiInfoCache.isDCFM()) {
				hostReq.getDcmFacade().cancelTests(hostReq, requestId);
			} else {
				// A fresh facade is opened for the cancel and closed straight after it.
				DiagnosticsFacade facadeDiag = new DiagnosticsFacade(hostReq);
				if (facadeDiag != null) {
					facadeDiag.cancelTests(requestId);
					facadeDiag.close();
				}
			}
		} catch (TestNotFoundException e) {
			ApplicationLog.log(LogSeverity.INFO,
					"Cancel tests failed for request ID " + requestId);
		} catch (Exception e) {
			ApplicationLog
					.log(LogSeverity.INFO,
							"Cancel tests failed because of unexpected exception. ");
		}
		if (testThread != null) {
			testThread.stopPolling();
		}

		requestId = "";
	}

	/**
	 * Lays out the panel as a vertical split: test options with the Start/Stop buttons and result
	 * summary on top, and the test log table below.
	 */
	private void initGui() {
		setLayout(new BorderLayout());
		setBorder(new EmptyBorder(0, 0, 0, 0));

		// Main Panel's Split Pane
		JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
		// On 3.2 or later agents the top area gets more height; this is the same condition under
		// which createNewRightPanel can add the D-port section.
		if (isRelease32orUp) {
			splitPane.setDividerLocation(320);
		} else {
			splitPane.setDividerLocation(235);
		}

		splitPane.setDividerSize(8);
		splitPane.setOneTouchExpandable(true);

		// Top
		JPanel topLeftPanel = createNewTopLeftPanel();
		JPanel topPanel = new JPanel();
		topPanel.setLayout(new BorderLayout());
		topPanel.add(topLeftPanel, BorderLayout.CENTER);
		JPanel topRightPanel = new JPanel();
		topRightPanel.setLayout(new BorderLayout());
		// createButtonPanel must run before buttonPanel is added to topRightPanel below.
		createButtonPanel();
		resultPanel = new TestResultPanel();
		resultPanel.setBorder(new EmptyBorder(15, 0, 0, 0));
		topRightPanel.add(buttonPanel, BorderLayout.NORTH);
		topRightPanel.add(resultPanel, BorderLayout.CENTER);
		topRightPanel.setBorder(new EmptyBorder(0, 0, 0, 0));
		topPanel.add(topRightPanel, BorderLayout.EAST);
		splitPane.setTopComponent(topPanel);
		// createTestLogPanel also creates tableModel and logTable, which later threads and
		// listeners use.
		splitPane.setBottomComponent(createTestLogPanel());
		add(splitPane, BorderLayout.CENTER);
		repaint();
		return;
	}

	private JPanel createNewTopLeftPanel() {
		JPanel testPanel = new JPanel();
		testPanel.setLayout(new BorderLayout());
		testPanel.add(createNewHbaTestPanel(), BorderLayout.NORTH);
		testPanel.add(createNewPortTestPanel(), BorderLayout.CENTER);
		return testPanel;
	}

	/**
	 * Builds the "Adapter Level Test" box holding the memory test checkbox, and the "Stop on
	 * Error" checkbox whose state later goes to startTests.
	 */
	private JPanel createNewHbaTestPanel() {
		JPanel testPanel = new JPanel();
		testPanel.setLayout(new BorderLayout());
		JPanel hbaTestPanel = new JPanel();
		hbaTestPanel.setBorder(BorderFactory
				.createTitledBorder("Adapter Level Test"));
		hbaTestPanel.setLayout(new BorderLayout());
		memoryTestCheckBox = new BCheckBox("Memory Test");
		memoryTestCheckBox.setBorder(new EmptyBorder(0, 10, 0, 0));
		hbaTestPanel.add(memoryTestCheckBox, BorderLayout.WEST);
		memoryTestCheckBox.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// When the adapter currently reports an enabled status, selecting the memory test
				// asks for confirmation with the adapter-disable warning; Cancel or closing the
				// dialog clears the checkbox again.
				if (memoryTestCheckBox.isSelected()
						&& hba.getHbaData().isHbaStatus()) {
					int option = JOptionPane.showConfirmDialog(HBAApplication
							.getMainFrame(), ResourceManager
							.getString("text.message.AdapterDisableWarning"),
							HBAGuiUtil.getTitleMessage(),
							JOptionPane.OK_CANCEL_OPTION);
					if (option == JOptionPane.CANCEL_OPTION
							|| option == JOptionPane.CLOSED_OPTION) {
						memoryTestCheckBox.setSelected(false);
					}
				}

			}
		});
		testPanel.add(hbaTestPanel, BorderLayout.CENTER);
		
		DualFieldsPanel panel1 = new DualFieldsPanel();
		panel1.setBorder(new EmptyBorder(20, 40, 5, 20));
		errorActionCheckBox = new BCheckBox("Stop on Error");
		panel1.addComponents(errorActionCheckBox, new JLabel(""));
		testPanel.add(panel1, BorderLayout.EAST);
		
		return testPanel;

	}

	private JPanel createNewPortTestPanel() {
		JPanel testPanel = new JPanel();
		testPanel.setBorder(BorderFactory
				.createTitledBorder("Port Level Tests"));
		testPanel.setLayout(new BorderLayout());
		testPanel.add(createNewLeftPanel(), BorderLayout.WEST);
		testPanel.add(createNewRightPanel(), BorderLayout.EAST);
		return testPanel;
	}

	/**
	 * Builds the port selector, the test cycle count and the PCI loopback options; the text of the
	 * selected combo entry later becomes selectedPortWwn for every test.
	 */
	private JPanel createNewLeftPanel() {
		JPanel leftPanel = new JPanel();
		leftPanel.setLayout(new BorderLayout());
		DualFieldsPanel panel1 = new DualFieldsPanel();
		panel1.setBorder(new EmptyBorder(3, 10, 5, 10));
		panel1.setLayout(new FieldLayout(5, 0));
		Vector<String> portVec = new Vector<String>();
		for(PortVO port : ports) {
			portVec.add(getPortComboEntry(port));
		}
		// "Both" is offered only for exactly two ports on a non-mixed-mode adapter; its index (2)
		// is past the end of ports, and its text matches neither port, so the execute methods
		// queue the test on both ports.
		if(portVec.size() == 2 && !isMixedModeAdapter) {
			portVec.add("Both");
		}
		portBox = new BComboBox(portVec);
		portBox.setPreferredSize(new Dimension(180, 20));
		// When a port is selected, its mode decides which port tests are allowed; a NIC-mode port
		// clears and disables queue, loopback, PCI loopback and D-port together with their
		// parameter fields. setSelectedPort can fire this listener from the constructor, after
		// every field it touches exists.
		portBox.addItemListener(new ItemListener(){
			public void itemStateChanged(ItemEvent e){
				if(e.getStateChange() == ItemEvent.SELECTED){
					int selectedPortIndex = portBox.getSelectedIndex();
					// Skips the "Both" entry, which has no single PortVO.
					if(selectedPortIndex < ports.length) {
						PortVO selPort = ports[selectedPortIndex];
						updateSpeedComboBox(selPort);
						boolean isSelPortModeNic = HBAGuiUtil.isPortModeNIC(selPort);
						if(queueCheckBox != null) {
							queueCheckBox.setEnabled(!isSelPortModeNic);
							if(isSelPortModeNic) {
								queueCheckBox.setSelected(false);
							}
						}
						if(loopbackCheckBox != null) {
							loopbackCheckBox.setEnabled(!isSelPortModeNic);
							if(isSelPortModeNic) {
								loopbackCheckBox.setSelected(false);
								subTestIdLabel.setEnabled(false);
								subTestBox.setEnabled(false);
								speedLabel.setEnabled(false);
								speedBox.setEnabled(false);
								frameCountField.setEnabled(false);
								loopbackPatternField.setEnabled(false);
							}
						}
						if(pciLoopbackCheckBox != null) {
							pciLoopbackCheckBox.setEnabled(!isSelPortModeNic);
							if(isSelPortModeNic) {
								pciLoopbackCheckBox.setSelected(false);
								patternField.setEnabled(false);
								pciFrameCountField.setEnabled(false);
							}
						}
						if(dPortCheckBox != null) {
							dPortCheckBox.setEnabled(!isSelPortModeNic);
							if(isSelPortModeNic) {
								dPortCheckBox.setSelected(false);
								dPortFrameCountField.setEnabled(false);
								dportPatternField.setEnabled(false);
							}
						}
					// The D-port flag is read from defaultPort, not from the newly selected port;
					// while it is set, the loopback test and all its parameter controls stay
					// disabled.
					boolean dportMode = defaultPort.getPortData().isdPortEnabled();
						if(dportMode){
							loopbackCheckBox.setEnabled(false);
							subTestIdLabel.setEnabled(false);
							subTestBox.setEnabled(false);
							speedLabel.setEnabled(false);
							speedBox.setEnabled(false);
							frameCountField.setEnabled(false);
							loopBackDataPatternLabel.setEnabled(false);
							loopBackFrameCountLabel.setEnabled(false);
							loopbackPatternField.setEnabled(false);
						}
					}	
				}
			}
		});
		panel1.addComponents(new JLabel("Ports"), portBox);
		// The number document is built with the bounds 1 and 1024, and it is installed before the
		// default text of 10 is set, so that value passes through it.
		cycleNumField = new BTextField("100");
		NonNegativeNumberDocument cycleNumDocument = new NonNegativeNumberDocument(
				cycleNumField, 1, 1024);
		cycleNumField.setDocument(cycleNumDocument);
		cycleNumField.setText("10");
		cycleNumField.setHelpText(ResourceManager
				.getString("text.message.TestCycleRangeHelp"));
		cycleNumField.setToolTipText(ResourceManager
				.getString("text.message.TestCycleRangeTooltip"));
		panel1.addComponents(new JLabel("Test Cycle"), cycleNumField);
		pciLoopbackCheckBox = new BCheckBox("PCI Loopback Test");
		// The frame count and data pattern fields are editable only while PCI loopback is checked.
		pciLoopbackCheckBox.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				if (pciLoopbackCheckBox.isSelected()) {
					patternField.setEnabled(true);
					pciFrameCountField.setEnabled(true);
				} else {
					patternField.setEnabled(false);
					pciFrameCountField.setEnabled(false);
				}

			}
		});
		JPanel p = new JPanel();
		p.setLayout(new BorderLayout());
		DualFieldsPanel panel3 = new DualFieldsPanel();
		panel3.setBorder(new EmptyBorder(3, 6, 0, 10));
		panel3.setLayout(new FieldLayout(5, 0));
		panel3.addComponents(pciLoopbackCheckBox, new JLabel(""));
		DualFieldsPanel panel2 = new DualFieldsPanel();
		panel2.setBorder(new EmptyBorder(5, 30, 10, 0));
		panel2.setLayout(new FieldLayout(5, 0));
		// The frame count starts disabled with a default of 8192, and its content is governed by
		// FrameCountDocument.
		pciFrameCountField = new BTextField("");
		pciFrameCountField.setEnabled(false);
		FrameCountDocument frameCountNumDocument = new FrameCountDocument(pciFrameCountField);
		pciFrameCountField.setDocument(frameCountNumDocument);

		pciFrameCountField.setText("8192");
		pciFrameCountField
				.setToolTipText(ResourceManager
						.getString("text.message.FrameCountRangeTooltip"));
		pciFrameCountField.setHelpText(ResourceManager
				.getString("text.message.FrameCountRangeHelp"));

		panel2.addComponents(new JLabel("Frame Count"), pciFrameCountField);
		patternField = new BTextField("");
		patternField.setEnabled(false);
		// The data pattern goes through a hex document and defaults to A5A5A5A5.
		HexNumberDocument hexNumDocument = new HexNumberDocument(patternField);
		patternField.setDocument(hexNumDocument);
		patternField.setText("A5A5A5A5");
		patternField.setHelpText(ResourceManager
				.getString("text.message.PatternHelp"));
		patternField.setToolTipText(ResourceManager
				.getString("text.message.PatternTooltip"));
		panel2.addComponents(new JLabel("Data Pattern"), patternField);
		// PCI loopback is unavailable on adapters with mode code 99103, or when the default port
		// is in NIC mode.
		if (HBAGuiUtil.getAdapterModeCode(hba) == 99103
		|| HBAGuiUtil.isPortModeNIC(defaultPort)) {
			pciLoopbackCheckBox.setEnabled(false);
		}
		
		p.add(panel3, BorderLayout.NORTH);
		p.add(panel2, BorderLayout.CENTER);

		
		leftPanel.add(panel1, BorderLayout.NORTH);
		leftPanel.add(p, BorderLayout.CENTER);

		return leftPanel;
	}

	/**
	 * Builds the queue test, loopback test and optional D-port sections; the adapter data object
	 * is looked up by the default port's WWN, or by its MAC when the WWN is null.
	 */
	private JPanel createNewRightPanel() {	
		String portWwnOrMac = defaultPort.getPortData().getWwn();
		if ( portWwnOrMac == null) {
			portWwnOrMac = defaultPort.getPortData().getLocalPortMAC();
		}
		HbaDO hbaDo = GuiInfoCache.getInstance().getHbaDoForPort(portWwnOrMac);
		
		JPanel rightPanel = new JPanel();
		rightPanel.setLayout(new BorderLayout());

		DualFieldsPanel panel1 = new DualFieldsPanel();
		panel1.setBorder(new EmptyBorder(0, 30, 0, 20));
		panel1.setLayout(new FieldLayout(5, 0));
		queueCheckBox = new BCheckBox("Queue Test");
		queueCheckBox.addActionListener(new ActionListener(){

			public void actionPerformed(ActionEvent e) {
				// The queue test warns when the adapter reports a disabled status, which is the
				// opposite condition from the memory test check; Cancel or close unchecks it.
				if(queueCheckBox.isSelected() && !hba.getHbaData().isHbaStatus()){
					int option = JOptionPane.showConfirmDialog(HBAApplication.getMainFrame(), ResourceManager.getString("text.message.AdapterDisabledForQueueTest"), HBAGuiUtil.getTitleMessage(), JOptionPane.OK_CANCEL_OPTION);	
					if(option == JOptionPane.CANCEL_OPTION || option == JOptionPane.CLOSED_OPTION){
						queueCheckBox.setSelected(false);
					}
				}
			}
		});
		panel1.addComponents(queueCheckBox, new JLabel(""));
		// The queue test starts disabled and is enabled only when the agent supports doQueueTest,
		// except on mode code 99103 or a NIC-mode default port.
		queueCheckBox.setEnabled(false);
		
		if ( versionInfoUtil.isMethodSupportedByAgent("diagnostics", "doQueueTest",HCMVersionInfoUtil.getCurrentAgentVersion())) {
			queueCheckBox.setEnabled(true);
			if (HBAGuiUtil.getAdapterModeCode(hba) == 99103
				|| HBAGuiUtil.isPortModeNIC(defaultPort)) {
				queueCheckBox.setEnabled(false);
			}
		}
		
		loopbackCheckBox = new BCheckBox("Loopback Test");
		loopbackCheckBox.addActionListener(new ActionListener() {

			public void actionPerformed(ActionEvent e) {
				// Selecting loopback first rejects it outright when preboot is disabled on the
				// default port; it then asks for confirmation if any port the test will use is
				// still enabled, and only after both checks pass does it unlock the loopback
				// parameters.
				if (loopbackCheckBox.isSelected()) {
					// loopback is not allowed while preboot is disabled
					if(defaultPort.getPortData().isPreBootDisabled()){
						String message = ResourceManager.getString("text.message.PrebootDisabledError");
						JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), 
								message, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
						loopbackCheckBox.setSelected(false);
						return;
					}
					
					String retStr = getPortDisableInfo();
					retStr = retStr.trim();
					// getPortDisableInfo returns an empty string when every port to be tested is
					// already disabled, so no confirmation is shown in that case.
					if (!retStr.equalsIgnoreCase("")) {
						int option = JOptionPane.showConfirmDialog(
								HBAApplication.getMainFrame(), 
								(retStr + getPortDisableWarningMsg("Loopback Test")),
								HBAGuiUtil.getTitleMessage(), 
								JOptionPane.OK_CANCEL_OPTION);
						if (option == JOptionPane.CANCEL_OPTION
								|| option == JOptionPane.CLOSED_OPTION) {
							loopbackCheckBox.setSelected(false);
							return;
						}
					}
					subTestIdLabel.setEnabled(true);
					subTestBox.setEnabled(true);
					speedLabel.setEnabled(true);
					speedBox.setEnabled(true);
					frameCountField.setEnabled(true);
					loopbackPatternField.setEnabled(true);
				} else {
					subTestIdLabel.setEnabled(false);
					subTestBox.setEnabled(false);
					speedLabel.setEnabled(false);
					speedBox.setEnabled(false);
					frameCountField.setEnabled(false);
					loopbackPatternField.setEnabled(false);
				}

			}
		});
		panel1.addComponents(loopbackCheckBox, new JLabel(""));
		if (HBAGuiUtil.getAdapterModeCode(hba) == 99103
		|| HBAGuiUtil.isPortModeNIC(defaultPort)) {
			loopbackCheckBox.setEnabled(false);
		}
		
		DualFieldsPanel panel2 = new DualFieldsPanel();
		panel2.setBorder(new EmptyBorder(5, 50, 10, 20));
		panel2.setLayout(new FieldLayout(5, 10));
		subTestIdLabel = new BLabel("Subtest ID");
		subTestIdLabel.setEnabled(false);

		String[] subTestName;
		int adapterModeCodeTem = HBAGuiUtil.getAdapterModeCode(hba);
		// CNA adapters, mode code 99102, and a CNA-mode port on the card type tested by
		// isProwlerCard get the two-entry list without "Internal"; StartAction maps the selected
		// index to a subtest ID according to which list is shown.
		if (isCNACard
				|| adapterModeCodeTem == 99102
				|| (HBAGuiUtil.isProwlerCard(hbaDo) && HBAGuiUtil.isPortModeCNA(defaultPort.getPortData())) ){
			String []ss=
			{"Serdes", "External"};
			subTestName = ss;
		}else {
			String []ss=
			{"Internal", "Serdes", "External"};
			subTestName = ss;
		}

		Vector<String> subTestVec = new Vector<String>();
		for (String subtest : subTestName) {
            subTestVec.add(subtest);
        }
		subTestBox = new BComboBox(subTestVec);
		subTestBox.setPreferredSize(new Dimension(100, 20));
		subTestBox.setEnabled(false);
		rightPanel.add(subTestBox);
		subTestBox.addActionListener(new ActionListener(){
			public void actionPerformed(ActionEvent e) {
				// The last entry in either list is "External", which needs a loopback cable.
				if(subTestBox.getSelectedIndex() == subTestBox.getItemCount() - 1){
					JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),ResourceManager.getString("text.message.LoopbackCableRequired"),HBAGuiUtil.getTitleMessage(),JOptionPane.WARNING_MESSAGE);
				}
			}
		});
		panel2.addComponents(subTestIdLabel, subTestBox);
		speedLabel = new BLabel("Link Speed");
		speedLabel.setEnabled(false);
		
		// The combo first holds every speed in portSpeeds; updateSpeedComboBox then narrows it to
		// what the default port supports.
		speedBox = new BComboBox(portSpeeds);
		updateSpeedComboBox(defaultPort);
		speedBox.setEnabled(false);
		panel2.addComponents(speedLabel, speedBox);
		frameCountField = new BTextField("");
		loopBackFrameCountLabel = new JLabel();
		loopBackFrameCountLabel.setText("Frame Count");
		frameCountField.setEnabled(false);
		FrameCountDocument frameCountNumDocument = new FrameCountDocument(frameCountField);
		frameCountField.setDocument(frameCountNumDocument);
		// Loopback frame count defaults to 8192 and its data pattern to A5A5A5A5; both stay
		// disabled until loopback is checked.
		frameCountField.setText("8192");
		frameCountField.setToolTipText(ResourceManager
				.getString("text.message.FrameCountRangeTooltip"));
		frameCountField.setHelpText(ResourceManager
				.getString("text.message.FrameCountRangeHelp"));

		panel2.addComponents(loopBackFrameCountLabel, frameCountField);
		loopbackPatternField = new BTextField("");
		loopBackDataPatternLabel = new JLabel();
		loopBackDataPatternLabel.setText("Data Pattern");
		loopbackPatternField.setEnabled(false);
		HexNumberDocument hexNumDocument = new HexNumberDocument(
				loopbackPatternField);
		loopbackPatternField.setDocument(hexNumDocument);
		loopbackPatternField.setText("A5A5A5A5");
		loopbackPatternField.setHelpText(ResourceManager
				.getString("text.message.PatternHelp"));
		loopbackPatternField.setToolTipText(ResourceManager
				.getString("text.message.PatternTooltip"));
		panel2.addComponents(loopBackDataPatternLabel, loopbackPatternField);
		
		
		// D-port controls are always created, so the isDPortTestSelected checks work, even when
		// the section itself is not added to the panel.
		dPortCheckBox = new BCheckBox("DPort Test");
		DualFieldsPanel dPortTopPanel = new DualFieldsPanel();
		dPortTopPanel.addComponents(dPortCheckBox, new BLabel(""));

		dPortTopPanel.setBorder(new EmptyBorder(0, 30, 0, 20));
		dPortTopPanel.setLayout(new FieldLayout(5, 10));
		dportPatternLabel = new JLabel("Pattern");
		dportPatternField = new BTextField();
		HexNumberDocument hexadecimalNumDocument = new HexNumberDocument(
				dportPatternField);
		dportPatternField.setDocument(hexadecimalNumDocument);
		// D-port defaults are pattern B5B5B5B5 and a transmit frame count of 1.
		dportPatternField.setText("B5B5B5B5");
		dportPatternField.setHelpText(ResourceManager
				.getString("text.message.PatternHelp"));
		dportPatternField.setToolTipText(ResourceManager
				.getString("text.message.DportPatternToolTip"));
		dportFrameCountLabel = new JLabel("Tx Frame Count");
		dPortFrameCountField = new BTextField("");
		FrameCountDocument txFrameCountNumDocument = new FrameCountDocument(dPortFrameCountField);
		dPortFrameCountField.setDocument(txFrameCountNumDocument);
		dPortFrameCountField.setText("1");
		dPortFrameCountField.setHelpText(ResourceManager
				.getString("text.message.DportFrameHelp"));
		dPortFrameCountField.setToolTipText(ResourceManager
				.getString("text.message.DportFrameCountToolTip"));

		DualFieldsPanel dPortCenterPanel = new DualFieldsPanel();
		dPortCenterPanel.setBorder(new EmptyBorder(5, 50, 10, 20));
		dPortCenterPanel.setLayout(new FieldLayout(5, 10));
		dPortCenterPanel.addComponents(dportPatternLabel, dportPatternField);
		dPortCenterPanel.addComponents(dportFrameCountLabel, dPortFrameCountField);
		BPanel dPortMainPanel = new BPanel(new BorderLayout());
		dPortMainPanel.add(dPortTopPanel, BorderLayout.NORTH);
		dPortMainPanel.add(dPortCenterPanel, BorderLayout.CENTER);
		
		rightPanel.add(panel1, BorderLayout.NORTH);
		rightPanel.add(panel2, BorderLayout.CENTER);

		// The checkbox has just been created unselected, so this leaves both D-port fields
		// disabled until the user checks it.
		if (dPortCheckBox.isSelected()) {
			dportPatternField.setEnabled(true);
			dPortFrameCountField.setEnabled(true);
		} else {
			dportPatternField.setEnabled(false);
			dPortFrameCountField.setEnabled(false);
		}

		dPortCheckBox.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				if (dPortCheckBox.isSelected()) {
					dportPatternField.setEnabled(true);
					dPortFrameCountField.setEnabled(true);
				} else {
					dportPatternField.setEnabled(false);
					dPortFrameCountField.setEnabled(false);
			
				}
			}

		});
		if(portWwnOrMac == null) {
			portWwnOrMac = defaultPort.getPortData().getLocalPortMAC();
		}
		// The D-port section is shown only for 3.2 or later agents on a card matched by
		// isProwlerCard whose default port is in FC mode; otherwise the checkbox stays hidden and
		// unselected, and D-port is never run.
		boolean isProwlerCardWithFc = HBAGuiUtil.isProwlerCard(hbaDo) && HBAGuiUtil.isPortModeFC(defaultPort.getPortData());
		if(isRelease32orUp && isProwlerCardWithFc ){rightPanel.add(dPortMainPanel, BorderLayout.SOUTH);}
					
			return rightPanel;
	}

	/**
	 * Lists the ports the selected entry will test that still report an enabled status. Two ports
	 * A and B with "Both" selected means neither comparison matches, so both ports are checked;
	 * selecting A checks only port 0. Identifiers here follow isCNACard (MAC or WWN), while the
	 * combo entries come from getPortComboEntry.
	 */
	private String getPortDisableInfo() {
		String returnStr = "";
		String port0WwnOrMac = "";
		String port1WwnOrMac = "";
		String selectedPortWwn = (String) portBox.getSelectedItem();
		if(isCNACard){
			port0WwnOrMac = ports[0].getPortData().getLocalPortMAC();
		}else{
			port0WwnOrMac = ports[0].getPortData().getWwn();
		}
		
		// A single-port adapter checks only port 0, whatever the combo shows.
		if (isSinglePort) {
			if (ports[0].getPortData().isPortStatus()) {
				returnStr = returnStr + "Port " + port0WwnOrMac
						+ " is not disabled. ";
			}
		} else {
			if(isCNACard){
				port1WwnOrMac = ports[1].getPortData().getLocalPortMAC();
			}else{
				port1WwnOrMac = ports[1].getPortData().getWwn();
			}
			if (!selectedPortWwn.equalsIgnoreCase(port0WwnOrMac)) {
				if (ports[1].getPortData().isPortStatus()) {
					returnStr = returnStr + "Port "
							+ port1WwnOrMac + " is not disabled. \n";
				}
			}
			if (!selectedPortWwn.equalsIgnoreCase(port1WwnOrMac)) {
				if (ports[0].getPortData().isPortStatus()) {
					returnStr = returnStr + "Port " + port0WwnOrMac
							+ " is not disabled. ";
				}
			}

		}
		return returnStr;
	}

	/**
	 * Appends the localized warning for the named test to the list of ports that are still
	 * enabled.
	 */
	private String getPortDisableWarningMsg(String testType) {
		return ResourceManager.getString("text.message.PortDisableWarning",
				testType);
	}

	/**
	 * Uses absolute positioning (null layout) for the buttons; the waiting icon is loaded here but
	 * is only placed in the panel while tests run.
	 */
	private void createButtonPanel() {
		buttonPanel = new JPanel();
		buttonPanel.setPreferredSize(new Dimension(180, 55));
		buttonPanel.setLayout(null);
		try {
			Icon waitingIcon = ImageManager.getIcon("com/obroren/hba/resources/waiting.gif");
			progressLabel = new JLabel(waitingIcon);
			progressLabel.setBounds(40, 35, 100, 20);
		} catch (Exception ex) {
		}
		StartAction startAction = new StartAction("Start", this);
		startButton = new BButton(startAction);
		startButton.setBounds(30, 10, 50, 20);
		StopAction stopAction = new StopAction("Stop", this);
		stopButton = new BButton(stopAction);
		// Stop starts disabled and is enabled only after StartAction has begun a run.
		stopButton.setEnabled(false);
		stopButton.setBounds(100, 10, 50, 20);
		startButton.setToolTipText("Start Tests");
		stopButton.setToolTipText("Stop Tests");
		buttonPanel.add(startButton);
		buttonPanel.add(stopButton);

		return;
	}

	/**
	 * Creates the log table model and a sortable table, restores saved column order and sort
	 * settings, and attaches the context menu and mouse handlers.
	 */
	private JPanel createTestLogPanel() {
		tableModel = new TestLogTableModelForProtocolTest();
		logTable = new BSortedTable(tableModel);
		BColumnResizer.adjustColumnPreferredWidths(logTable);
		JScrollPane scrollPane = new JScrollPane();
		TestLogTableListener listener = new TestLogTableListener(logTable,
				tableModel,this);
		// The context menu listener is installed on the table as built here, before doLoad.
		logTable.installTableContextMenuListener(listener);
		try {
			// Persistence for Table Column order and Sort column & order
			TablePersistence tablePersist = new TablePersistence();
			tablePersist.setKey("PortDiagnostics");
			// doLoad returns the table to use from now on, so the scroll pane, resize mode and
			// mouse handler below apply to the returned instance; if loading fails, the table
			// built above stays in use.
			logTable = tablePersist.doLoad(logTable);
		} catch (Exception e) {
			Logger.getLogger(HbaDiagnosticsTestPanel.class).warn("Failed to reassign Application log table properties : ", e);
		}

		scrollPane.getViewport().add(logTable);
		logTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		scrollPane.setPreferredSize(new Dimension(670, 280));
		TestLogTableMouseHandler testLogHandler = new TestLogTableMouseHandler(logTable, tableModel);
		logTable.addMouseListener(testLogHandler);
		
		JPanel logPanel = new BPanel();

		logPanel.setLayout(new BorderLayout());
		logPanel.setBorder(new EmptyBorder(0, 0, 5, 0));
		
		logPanel.add(scrollPane, BorderLayout.CENTER);
		logPanel.setBorder(BorderFactory.createTitledBorder("Test Log"));

		return logPanel;
	}

		
	/**
	 * Preselects the default port by its MAC, or by its WWN when the MAC is null or empty; the
	 * combo selection changes only when that string is one of its entries.
	 */
	private void setSelectedPort() {
		String localPortMac = defaultPort.getPortData().getLocalPortMAC();
		if(null == localPortMac || localPortMac.isEmpty()) {
			portBox.setSelectedItem(defaultPort.getPortData().getWwn());
		} else {
			portBox.setSelectedItem(localPortMac);
		}
		
	}

	public BSortedTable getPortTestLogTable() {
		return logTable;
	}

	private boolean isMemoryTestSelected() {
		if (memoryTestCheckBox.isSelected()) {
			return true;
		}
		return false;
	}

	/**
	 * The memory test is adapter-level, so it is queued with the adapter identifier only and not
	 * with any port.
	 */
	private void executeMemoryTest(DiagnosticsFacade facadeDiag,
			String requestId) throws TooManyTestsException {
		if (GuiInfoCache.isDCFM()) {
			hostReq.getDcmFacade().doMemoryTest(hostReq, requestId, hbawwn);
		} else {
			facadeDiag.doMemoryTest(requestId, hbawwn);
		}
		return;
	}

	private boolean isQueueTestSelected() {
		if (queueCheckBox.isSelected()) {
			return true;
		}
		return false;
	}
	
	/* Starts the D-port result thread for dynamic D-port mode. */
	
	private boolean isDynamicDportTest() {
		if (isRelease32orUp) {

			testThread1 = new TestDportResultThread(tableModel, this, true,
					defaultPort);
			testThread1.start();
			return true;
		}
		return false;
	}

	/**
	 * Queues the queue test under the given request ID. On a two-port adapter each port whose
	 * combo entry differs from the selection's counterpart is queued: selecting port 0 queues only
	 * port 0, selecting port 1 queues only port 1, and "Both" queues port 1 and then port 0.
	 */
	private void executeQueueTest(DiagnosticsFacade facadeDiag,
			String requestId, PortTestParameters testPara)
			throws TooManyTestsException {
		String selectedPortWwn = testPara.getSelectedPortWwn();
		String port0WwnOrMac = "";
		String port1WwnOrMac = "";
		if(isCNACard){
			port0WwnOrMac = ports[0].getPortData().getLocalPortMAC();
		}else{
			port0WwnOrMac = ports[0].getPortData().getWwn();
		}
		
		if (isSinglePort) {
			if (GuiInfoCache.isDCFM()) {
				hostReq.getDcmFacade().doQueueTest(hostReq, requestId, hbawwn,
						selectedPortWwn);
			} else {
				facadeDiag.doQueueTest(requestId, hbawwn, selectedPortWwn);
			}
		} else {
			
			// The identifiers are recomputed with getPortComboEntry so that they compare equal to
			// the combo text the user selected.
			port0WwnOrMac = getPortComboEntry(ports[0]);
			port1WwnOrMac = getPortComboEntry(ports[1]);
			if (!selectedPortWwn.equalsIgnoreCase(port0WwnOrMac)) {
				if (GuiInfoCache.isDCFM()) {
					hostReq.getDcmFacade().doQueueTest(hostReq, requestId,
							hbawwn, port1WwnOrMac);
				} else {
					facadeDiag.doQueueTest(requestId, hbawwn, port1WwnOrMac);
				}
			}
			if (!selectedPortWwn.equalsIgnoreCase(port1WwnOrMac)) {
				if (GuiInfoCache.isDCFM()) {
					hostReq.getDcmFacade().doQueueTest(hostReq, requestId,
							hbawwn, port0WwnOrMac);
				} else {
					facadeDiag.doQueueTest(requestId, hbawwn, port0WwnOrMac);
				}
			}
		}
		return;
	}

	/**
	 * The port's entry in the port combo: its WWN for an FC port, else its MAC. With multiple PFs
	 * the port's own mode decides, otherwise the card type.
	 */
	private String getPortComboEntry(PortVO port) {
		boolean useWwn = HBAGuiUtil.isMultiPFSupportedByDriver()
				? HBAGuiUtil.isPortModeFC(port.getPortData()) : !isCNACard;
		return useWwn ? port.getPortData().getWwn() : port.getPortData().getLocalPortMAC();
	}

	private boolean isPciLoopBackTestSelected() {
		if (pciLoopbackCheckBox.isSelected()) {
			return true;
		}
		return false;
	}

	private boolean isDPortTestSelected() {
		if (dPortCheckBox.isSelected()) {
			return true;
		}
		return false;
	}


	/**
	 * Queues PCI loopback with its frame count, pattern and cycle count. Port identifiers here
	 * prefer the MAC and fall back to the WWN, so a port is matched only when the combo shows that
	 * same identifier; a selection that matches neither port queues both.
	 */
	private void executePciLoopBackTest(DiagnosticsFacade facadeDiag,
			String requestId, PortTestParameters testPara)
			throws TooManyTestsException {
		int numCycles = testPara.getNumCycles();
		String selectedPortWwn = testPara.getSelectedPortWwn();
		String dataPattern = testPara.getPciDataPattern();
		String frameCount = testPara.getPciFrameCount();
		String port0WwnOrMac = "";
		String port1WwnOrMac = "";
		port0WwnOrMac = ports[0].getPortData().getLocalPortMAC();
		if (null == port0WwnOrMac || port0WwnOrMac.isEmpty())
		{
			port0WwnOrMac = ports[0].getPortData().getWwn();
		}
		
		if (isSinglePort) {
			if (GuiInfoCache.isDCFM()) {
				hostReq.getDcmFacade().doPCILoopbackTest(hostReq, requestId,
						hbawwn, selectedPortWwn, frameCount, dataPattern,
						numCycles);
			} else {
				facadeDiag.doPCILoopbackTest(requestId, hbawwn,
						selectedPortWwn, frameCount, dataPattern, numCycles);
			}
		} else {
			
			port1WwnOrMac = ports[1].getPortData().getLocalPortMAC();
			if (null == port1WwnOrMac || port1WwnOrMac.isEmpty())
			{
				port1WwnOrMac = ports[1].getPortData().getWwn();
			}
			if (!selectedPortWwn.equalsIgnoreCase(port0WwnOrMac)) {
				if (GuiInfoCache.isDCFM()) {
					hostReq.getDcmFacade().doPCILoopbackTest(hostReq,
							requestId, hbawwn, port1WwnOrMac, frameCount,
							dataPattern, numCycles);
				} else {
					facadeDiag.doPCILoopbackTest(requestId, hbawwn, port1WwnOrMac,
							frameCount, dataPattern, numCycles);
				}
			}
			if (!selectedPortWwn.equalsIgnoreCase(port1WwnOrMac)) {
				if (GuiInfoCache.isDCFM()) {
					hostReq.getDcmFacade().doPCILoopbackTest(hostReq,
							requestId, hbawwn, port0WwnOrMac, frameCount,
							dataPattern, numCycles);
				} else {
					facadeDiag.doPCILoopbackTest(requestId, hbawwn, port0WwnOrMac,
							frameCount, dataPattern, numCycles);
				}
			}
		}
		return;
	}

	/**
	 * Queues the D-port test with its transmit frame count, pattern and cycle count, using the
	 * same MAC-then-WWN port matching as the PCI loopback test.
	 */
	private void executeDportTest(DiagnosticsFacade facadeDiag,
			String requestID, PortTestParameters testPara)
			throws TooManyTestsException {
		int numCycles = testPara.getNumCycles();
		String selectedPortWwn = testPara.getSelectedPortWwn();
		String dPortdataPattern = testPara.getdPortPattern();
		String dPortFrameCount = testPara.getTxFrameCount();
		String port0WwnOrMac = "";
		String port1WwnOrMac = "";
		port0WwnOrMac = ports[0].getPortData().getLocalPortMAC();
		if (null == port0WwnOrMac || port0WwnOrMac.isEmpty())
		{
			port0WwnOrMac = ports[0].getPortData().getWwn();
		}

		if (isSinglePort) {
			if (GuiInfoCache.isDCFM()) {
				hostReq.getDcmFacade().doDportTest(hostReq, requestID, hbawwn,
						selectedPortWwn, dPortFrameCount, dPortdataPattern,
						numCycles);
			} else {
				facadeDiag.doDPortTest(requestID, hbawwn, selectedPortWwn,
						dPortFrameCount, dPortdataPattern, numCycles);
			}
		} else {
			port1WwnOrMac = ports[1].getPortData().getLocalPortMAC();
			if (null == port1WwnOrMac || port1WwnOrMac.isEmpty())
			{
				port1WwnOrMac = ports[1].getPortData().getWwn();
			}
			// The two-port branch passes the requestId field; dodPortTest has just set that field
			// to the same value it passes in as requestID.
			if (!selectedPortWwn.equalsIgnoreCase(port0WwnOrMac)) {
				if (GuiInfoCache.isDCFM()) {
					hostReq.getDcmFacade().doDportTest(hostReq,
							requestId, hbawwn, port1WwnOrMac, dPortFrameCount, dPortdataPattern, numCycles);
				} else {
					facadeDiag.doDPortTest(requestId, hbawwn, port1WwnOrMac, dPortFrameCount,
							dPortdataPattern, numCycles);
				}
			}
			if (!selectedPortWwn.equalsIgnoreCase(port1WwnOrMac)) {
				if (GuiInfoCache.isDCFM()) {
					hostReq.getDcmFacade().doDportTest(hostReq,
							requestId, hbawwn, port0WwnOrMac, dPortFrameCount, dPortdataPattern, numCycles);
				} else {
					facadeDiag.doDPortTest(requestId, hbawwn, port0WwnOrMac, dPortFrameCount,
							dPortdataPattern, numCycles);
				}
			}
		}
		return;
	}

	private boolean isLoopBackTestSelected() {
		if (loopbackCheckBox.isSelected()) {
			return true;
		}
		return false;
	}

	/**
	 * Queues the loopback test with subtest ID, speed, cycle count, frame count and pattern,
	 * matching ports through their combo entries as the queue test does.
	 */
	private void executeLoopBackTest(DiagnosticsFacade facadeDiag,
			String requestId, PortTestParameters testPara)
			throws TooManyTestsException {
		int numCycles = testPara.getNumCycles();
		String selectedPortWwn = testPara.getSelectedPortWwn();
		int subTestID = testPara.getSubTestID();
		int speed = testPara.getSpeed();
		String frameCount = testPara.getFrameCount();
		String dataPattern = testPara.getLpdataPattern();
		String port0WwnOrMac = "";
		String port1WwnOrMac = "";		
		if(isCNACard){
			port0WwnOrMac = ports[0].getPortData().getLocalPortMAC();
		}else{
			port0WwnOrMac = ports[0].getPortData().getWwn();
		}
		
		// On a single-port adapter the selected combo text goes to the agent unchanged.
		if (isSinglePort) {
			if (GuiInfoCache.isDCFM()) {
				hostReq.getDcmFacade().doLoopbackTest(hostReq, requestId,
						hbawwn, selectedPortWwn, subTestID, speed, numCycles,
						frameCount, dataPattern);
			} else {
				facadeDiag.doLoopbackTest(requestId, hbawwn, selectedPortWwn,
						subTestID, speed, numCycles, frameCount, dataPattern);
			}
		} else {
			
			port0WwnOrMac = getPortComboEntry(ports[0]);
			port1WwnOrMac = getPortComboEntry(ports[1]);
			if (!selectedPortWwn.equalsIgnoreCase(port0WwnOrMac)) {
				if (GuiInfoCache.isDCFM()) {
					hostReq.getDcmFacade().doLoopbackTest(hostReq, requestId,
							hbawwn, port1WwnOrMac, subTestID, speed, numCycles,
							frameCount, dataPattern);
				} else {
					facadeDiag.doLoopbackTest(requestId, hbawwn, port1WwnOrMac,
							subTestID, speed, numCycles, frameCount, dataPattern);
				}
			}
			if (!selectedPortWwn.equalsIgnoreCase(port1WwnOrMac)) {
				if (GuiInfoCache.isDCFM()) {
					hostReq.getDcmFacade().doLoopbackTest(hostReq, requestId,
							hbawwn, port0WwnOrMac, subTestID, speed, numCycles,
							frameCount, dataPattern);
				} else {
					facadeDiag.doLoopbackTest(requestId, hbawwn, port0WwnOrMac,
							subTestID, speed, numCycles, frameCount, dataPattern);
				}
			}
		}
		return;
	}

	/**
	 * Start is refused unless at least one of the five test checkboxes is selected.
	 */
	private boolean isAnyTestSelected() {
		if (isPciLoopBackTestSelected()) {
			return true;
		}
		if (isDPortTestSelected()) {
			return true;
		}
		if (isLoopBackTestSelected()) {
			return true;
		}
		if (isQueueTestSelected()) {
			return true;
		}
		if (isMemoryTestSelected()) {
			return true;
		}
		return false;
	}

	/**
	 * Only the loopback test counts as needing the ports disabled.
	 */
	private boolean isPortNeedDisabled() {
		if (isLoopBackTestSelected()) {
			return true;
		}
		return false;
	}

	/**
	 * Counts only the PCI loopback and loopback tests; inside StartAction, calls to hasOtherTests
	 * resolve to that class's own version, which also counts the queue and memory tests.
	 */
	private boolean hasOtherTests() {
		if (isPciLoopBackTestSelected()) {
			return true;
		}
		if (isLoopBackTestSelected()) {
			return true;
		}
		return false;
	}

	/**
	 * Rebuilds the speed choices from the port's highest supported speed. A port with a MAC gets
	 * only "10 Gb/s". Otherwise the full list minus 10 is used; a maximum of 8 also drops 16, and
	 * a maximum of 4 drops 16 and 8. For example {2, 4, 8} leaves 8, 4, 2 and 1 with 4 selected,
	 * while a maximum of 16 keeps 16.
	 */
	private void updateSpeedComboBox(PortVO selectedPort) {
		PortDO selectedPortData = selectedPort.getPortData();
		int[] supSpeeds = selectedPortData.getSupportedPortSpeeds();
				
		int portSpeed = 0;
		for(int sp: supSpeeds){
			if(sp > portSpeed){
				portSpeed = sp;
			}
		}
		
		speedBox.removeAllItems();
		
		String localPortMac = selectedPortData.getLocalPortMAC();
		if ( (null != localPortMac) && !(localPortMac.isEmpty()) ) {
			speedBox.addItem("10 Gb/s");
			speedBox.setSelectedItem("10 Gb/s");	
		}
		else {

			populateSpeedBox();
			//Remove 10
			speedBox.removeItem("10 Gb/s");

			if (portSpeed == 8){
				if( comboItemExists(speedBox, "16 Gb/s") ){
					speedBox.removeItem("16 Gb/s");
				}
			}
			else if (portSpeed == 4){
				if( comboItemExists(speedBox, "16 Gb/s") ){
					speedBox.removeItem("16 Gb/s");
				}
				if( comboItemExists(speedBox, "8 Gb/s") ){
					speedBox.removeItem("8 Gb/s");
				}
			}
			
			// The default selection is 4 Gb/s, which stays in the list for every maximum the code
			// removes entries for.
			speedBox.setSelectedItem("4 Gb/s");
		}
		speedBox.revalidate();
	}
	
	/**
	 * Linear search by String equality; every item in the speed combo is a String, which the cast
	 * relies on.
	 */
	private boolean comboItemExists(JComboBox combo, String item) {
		int itemCount = combo.getItemCount();
		for(int i=0; i<itemCount; i++) {
			String itemInCombo = (String) combo.getItemAt(i);
			if(itemInCombo.equals(item)) {
				return true;
			}
		}
		return false;
	}

	private void populateSpeedBox(){

		// The null check lets this run before the speed combo has been built.
		if (speedBox != null) {
			speedBox.removeAllItems();	
			for (String sp : portSpeeds) {
	            speedBox.addItem(sp);
	        }
		}
	}
	
	/**
	 * Start button action: it checks the selections and fields, fills a PortTestParameters,
	 * switches the buttons to the running state, and sends the run down the D-port path or the
	 * other-tests path.
	 */
	class StartAction extends AbstractAction {

		private HbaDiagnosticsTestPanel panel;

		public StartAction(String name, HbaDiagnosticsTestPanel panel) {
			super(name);
			putValue(Action.NAME, name);
			this.panel = panel;
		}

		/**
		 * Each check that fails shows an error and returns before any button or progress state
		 * changes, so a rejected Start leaves the panel idle.
		 */
		public void actionPerformed(ActionEvent ev) {
			if (!isAnyTestSelected()) {
				JOptionPane.showMessageDialog(panel, ResourceManager
						.getString("text.message.NoTestsSelected"),
						HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
				return;
			}
			PortTestParameters testPara = new PortTestParameters();
			int numCycles = 0;
			try {
				numCycles = Integer.parseInt(cycleNumField.getText());
			} catch (NumberFormatException e) {
				JOptionPane.showMessageDialog(panel, ResourceManager
						.getString("text.message.SelectValidTestCycle"),
						HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
				return;
			}
			// The field's document bounds aside, a parsed cycle count of zero is rejected here as
			// well.
			if (numCycles == 0) {
				JOptionPane.showMessageDialog(panel, ResourceManager
						.getString("text.message.NotZeroTestCycle"),
						HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
				return;
			}
			testPara.setNumCycles(numCycles);

			// Counts every selected test, D-port included, and stores the total in the parameters
			// for the later stages.
			int otherTestsNum = 0;
			if (isQueueTestSelected()) {
				testPara.setThereQueueTest(true);
				otherTestsNum += 1;
			}

			if (isMemoryTestSelected()) {
				testPara.setThereMemoryTest(true);
				otherTestsNum += 1;
			}

			if (isPciLoopBackTestSelected()) {
				String pciFrameCount = pciFrameCountField.getText();
				String msg = "";
				// Empty-field messages are collected, so a missing frame count and a missing
				// pattern are reported together in one dialog.
				if (pciFrameCount.trim().equalsIgnoreCase("")) {
					msg = msg
							+ ResourceManager
									.getString("text.message.NoEmptyFieldPCI",
											"Frame Count");
				}

				String dataPatternPci = patternField.getText();
				if (dataPatternPci.trim().equalsIgnoreCase("")) {
					msg = msg
							+ "\n"
							+ ResourceManager
									.getString("text.message.NoEmptyFieldPCI",
											"Data Pattern");

				}
				if (!msg.trim().equalsIgnoreCase("")) {
					JOptionPane
							.showMessageDialog(
									panel,
									(msg + ResourceManager
											.getString("text.message.EnterValidData")),
									HBAGuiUtil.getTitleMessage(),
									JOptionPane.ERROR_MESSAGE);
					return;
				}

				testPara.setTherePciLoopbackTest(true);
				testPara.setPciFrameCount(pciFrameCount);
				testPara.setPciDataPattern(dataPatternPci);

				otherTestsNum += 1;
			}
			
			if (isDPortTestSelected()) {
				String dportFrameCount = dPortFrameCountField.getText();
				// The single space trims away, so only a real empty-field message blocks the run;
				// an empty frame count replaces the message instead of appending to it.
				String msg = " ";
				if (dportFrameCount.trim().equalsIgnoreCase("")) {
					msg = ResourceManager.getString(
									"text.message.NoEmptyFieldDport",
									"Frame Count");
				}

				String dportPattern = dportPatternField.getText();
				if (dportPattern.trim().equalsIgnoreCase("")) {
					msg = msg
							+ "\n"
							+ ResourceManager.getString(
									"text.message.NoEmptyFieldDport",
									"Data Pattern");

				}
				if (!msg.trim().equalsIgnoreCase("")) {
					JOptionPane
							.showMessageDialog(
									panel,
									(msg + ResourceManager
											.getString("text.message.EnterValidData")),
									HBAGuiUtil.getTitleMessage(),
									JOptionPane.ERROR_MESSAGE);
					return;
				}

				testPara.setThereDportTest(true);
				testPara.setdPortPattern(dportPattern);
				testPara.setTxFrameCount(dportFrameCount);

				otherTestsNum += 1;
			}

			if (isLoopBackTestSelected()) {

				String frameCount = frameCountField.getText();
				String msg = "";
				if (frameCount.trim().equalsIgnoreCase("")) {
					msg = msg
							+ ResourceManager.getString(
									"text.message.NoEmptyFieldsLoopback",
									"Frame Count");
				}

				String dataPattern = loopbackPatternField.getText();
				if (dataPattern.trim().equalsIgnoreCase("")) {
					msg = msg
							+ "\n"
							+ ResourceManager.getString(
									"text.message.NoEmptyFieldsLoopback",
									"Data Pattern");

				}
				if (!msg.trim().equalsIgnoreCase("")) {
					JOptionPane
							.showMessageDialog(
									panel,
									(msg + ResourceManager
											.getString("text.message.EnterValidData")),
									HBAGuiUtil.getTitleMessage(),
									JOptionPane.ERROR_MESSAGE);
					return;
				}

				testPara.setThereLoopbackTest(true);
				testPara.setFrameCount(frameCount);
				testPara.setLpdataPattern(dataPattern);

				int subTestID = 1;
				// The subtest id depends on the index and the list shown. With the two-entry list,
				// index 0 gives 4 and index 1 gives 8. Otherwise, 0 gives 1, 1 gives 4 and 2 gives 8.
				switch (subTestBox.getSelectedIndex()) {
				case 0:
					if(subTestBox.getItemCount() == 2)
						subTestID = 4;
					else
						subTestID = 1;
					break;
				case 1:
					if(subTestBox.getItemCount() == 2)
						subTestID = 8;
					else
						subTestID = 4;
					break;
				case 2:	
					subTestID = 8;
					break;					
				}
				testPara.setSubTestID(subTestID);

				// Maps the selected label to Gb/s, for example "16 Gb/s" to 16; a selection that
				// matches no label, including none at all, falls back to 4.
				int speed = 4;				
				String selectedSpeed = ((String)speedBox.getSelectedItem());
				if("16 Gb/s".equals(selectedSpeed))
					speed = 16;
				else if("10 Gb/s".equals(selectedSpeed))
					speed = 10;
				else if("8 Gb/s".equals(selectedSpeed))
					speed = 8;
				else if("4 Gb/s".equals(selectedSpeed))
					speed = 4;
				else if("2 Gb/s".equals(selectedSpeed))
					speed = 2;
				else if("1 Gb/s".equals(selectedSpeed))
					speed = 1;
				else
					speed = 4;
				testPara.setSpeed(speed);
				otherTestsNum += 1;
			}
			// The stored value is the combo text, which may be "Both"; the execute methods decide
			// from it which ports to queue.
			testPara.setSelectedPortWwn((String) portBox.getSelectedItem());

			testPara.setOtherTestsNum(otherTestsNum);

			// The progress icon and the button states are switched before the agent calls, and
			// showGUIAfterTests undoes this when nothing ends up running.
			buttonPanel.add(progressLabel);
			stopButton.setEnabled(true);
			startButton.setEnabled(false);
			repaint();

			// When D-port is checked, only the D-port test is queued now; whether other tests were
			// also selected, and the filled parameters, are passed on to the poll thread.
			if (isDPortTestSelected()) {
				dodPortTest(hasOtherTests(), testPara);
			} else {
				doOtherTests(testPara);
			}

			return;
		}
		/**
		 * Covers the tests other than D-port: PCI loopback, loopback, queue and memory.
		 */
		private boolean hasOtherTests() {
			if (isPciLoopBackTestSelected()) {
				return true;
			}
			if (isLoopBackTestSelected()) {
				return true;
			}
			if (isQueueTestSelected()) {
				return true;
			}
			if (isMemoryTestSelected()) {
				return true;
			}
			return false;
		}
		/**
		 * Gets a request ID, queues the D-port test, starts it, and on success starts a poll
		 * thread that is given the other-tests flag and the parameters. Any failure (too many
		 * tests, failed start, unexpected error) shows a dialog, restores the idle controls and
		 * clears requestId.
		 */
		private void dodPortTest(boolean isThereAnyOtherTests, PortTestParameters testPara) {
			boolean isAnyTestRunning = false;
			DiagnosticsFacade facadeDiag = new DiagnosticsFacade(hostReq);
			try {

				if (GuiInfoCache.isDCFM()) {
					requestId = hostReq.getDcmFacade().getRequestID(hostReq);
				} else {
					requestId = facadeDiag.getRequestID();
				}
				

				// The "started" entry is logged here only when D-port is the only test selected.
				if (!isThereAnyOtherTests) {
					ApplicationLog.log(LogSeverity.INFO,
					"Port Test(s) started. ");
				}
				
				if (isDPortTestSelected()) 
				{
					try {
						executeDportTest(facadeDiag, requestId, testPara);
						isAnyTestRunning = true;
					} catch (UnsupportedOperationException e) {
						updateLogForUnsupportedTest("DPort Test");
					}
				}
				
				if (isAnyTestRunning) {
					try {
						if (GuiInfoCache.isDCFM()) {
							hostReq.getDcmFacade().startTests(hostReq, requestId, errorActionCheckBox.isSelected());
						} 
						else {
								facadeDiag.startTests(requestId, errorActionCheckBox.isSelected());
							}
						} catch (StartTestsFailedException e) {
							isAnyTestRunning = false;
							JOptionPane.showMessageDialog(panel, ResourceManager
									.getString("text.message.FailedStartTests"),
									HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
							ApplicationLog.log(LogSeverity.INFO,
									"Start tests failed for request ID " + requestId);
						}
				}		
				
			} catch (TooManyTestsException e) {
				isAnyTestRunning = false;
				ApplicationLog.log(LogSeverity.MINOR,
						"Too Many Tests running on the same port. Please retry later.");
				JOptionPane
						.showMessageDialog(
								panel,
								ResourceManager.getString(
										"text.message.TooManyTests",
										e.getPortWwn()),
								HBAGuiUtil.getTitleMessage(),
								JOptionPane.ERROR_MESSAGE);
			} catch (Exception e) {
				isAnyTestRunning = false;
				ApplicationLog
						.log(LogSeverity.MAJOR,
								"Unexpected Error. Please contact the technical support. "
										+ e);
				JOptionPane.showMessageDialog(panel, ResourceManager
						.getString("text.message.TestsUnexpectedError"),
						HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			} finally {
				 // The facade is closed in every outcome, including the path where the other
				 // facade did the work.
				 if (facadeDiag != null) {
					 facadeDiag.close();
				}
			}
			if (isAnyTestRunning) {
				testThread = new TestResultPollThread(tableModel, panel,
						requestId, true, isThereAnyOtherTests, testPara);
				testThread.start();
			} else {
				showGUIAfterTests();
				requestId = "";
			}
			
		}
		
	}

	/**
	 * Adds a "not supported" row to the log table, stamped with the server time; if that lookup
	 * fails, it uses local time in seconds (milliseconds divided by 1000).
	 */
	private void updateLogForUnsupportedTest(String testName) {
		long severTime = 0;
		try {
			if (GuiInfoCache.isDCFM()) {
				severTime = hostReq.getDcmFacade().getServerTime(hostReq);
			} else {
				DiscoveryFacade dscvFacade = GuiInfoCache.getInstance()
						.getDiscoveryFacade();
				severTime = dscvFacade.getServerTime();
				dscvFacade.close();
			}
		} catch (Exception e) {
			ApplicationLog.log(LogSeverity.MAJOR,
					"Cannot get server time. ");
			severTime = System.currentTimeMillis() / 1000;
		}
		DiagnosticsLog testLogArray = new DiagnosticsLog(testName + " is not supported.",
				"Not Supported", testName, severTime);
		tableModel.updateLogs(testLogArray);
		ApplicationLog.log(LogSeverity.INFO, testName + " is not supported on this agent. ");
	}

	/**
	 * Queues the selected queue, PCI loopback, loopback and memory tests, in that order, under one
	 * new request ID, skipping those the agent reports as unsupported, and calls startTests only
	 * if at least one was queued. It returns whether tests are now running; the D-port flag in the
	 * parameters is not read here.
	 */
	private boolean executeOtherTests(PortTestParameters testPara) {
		// This facade is built from the cached host request rather than from the hostReq field.
		DiagnosticsFacade facadeDiag = new DiagnosticsFacade(GuiInfoCache.getInstance().getHostReq());
		boolean isAnyTestRunning = false;
		try {

			if (GuiInfoCache.isDCFM()) {
				requestId = hostReq.getDcmFacade().getRequestID(hostReq);
			} else {
				requestId = facadeDiag.getRequestID();
			}
			ApplicationLog.log(LogSeverity.INFO, "Port Test(s) started. ");

			if (testPara.isThereQueueTest()) {
				try {
					executeQueueTest(facadeDiag, requestId, testPara);
					isAnyTestRunning = true;
				} catch (UnsupportedOperationException e) {
					updateLogForUnsupportedTest("Queue Test");
				}
			}

			if (testPara.isTherePciLoopbackTest()) {
				try {
					executePciLoopBackTest(facadeDiag, requestId, testPara);
					isAnyTestRunning = true;
				} catch (UnsupportedOperationException e) {
					updateLogForUnsupportedTest("PCI Loopback Test");
				}
			}

			if (testPara.isThereLoopbackTest()) {
				try {
					executeLoopBackTest(facadeDiag, requestId, testPara);
					isAnyTestRunning = true;
				} catch (UnsupportedOperationException e) {
					updateLogForUnsupportedTest("Loopback Test");
				}
			}

			if (testPara.isThereMemoryTest()) {
				try {
					executeMemoryTest(facadeDiag, requestId);
					isAnyTestRunning = true;
				} catch (UnsupportedOperationException e) {
					updateLogForUnsupportedTest("Memory Test");
				}
			}

			if (isAnyTestRunning) {
				try {
					if (GuiInfoCache.isDCFM()) {
						hostReq.getDcmFacade().startTests(hostReq, requestId,
								errorActionCheckBox.isSelected());
					} else {
						facadeDiag.startTests(requestId, errorActionCheckBox
								.isSelected());
					}
					
				} catch (StartTestsFailedException e) {
					isAnyTestRunning = false;
					JOptionPane.showMessageDialog(this, ResourceManager
							.getString("text.message.FailedStartTests"),
							HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
					ApplicationLog.log(LogSeverity.INFO,
							"Start tests failed for request ID " + requestId);
				}
			}
		} catch (TooManyTestsException e) {
			isAnyTestRunning = false;
			ApplicationLog.log(LogSeverity.MINOR,
					"Too Many Tests running on the same port. Please retry later.");
			JOptionPane
					.showMessageDialog(this, ResourceManager.getString(
							"text.message.TooManyTests", e.getPortWwn()),
							HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
		} catch (Exception e) {
			isAnyTestRunning = false;
			ApplicationLog
					.log(LogSeverity.MAJOR,
							"Unexpected Error. Please contact the technical support. "
									+ e);
			JOptionPane.showMessageDialog(this, ResourceManager
					.getString("text.message.TestsUnexpectedError"),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
		} finally {
			if (facadeDiag != null) {
				facadeDiag.close();
			}
		}
		return isAnyTestRunning;
	}

	/**
	 * Runs the non-D-port tests and starts a poll thread for the new request, or restores the idle
	 * controls and clears requestId when nothing started.
	 */
	public void doOtherTests(PortTestParameters testPara) {
		if (executeOtherTests(testPara)) {
			testThread = new TestResultPollThread(tableModel, this, requestId,
					true);
			testThread.start();
		} else {
			showGUIAfterTests();
			requestId = "";
		}
	}
	
	/**
	 * Same as doOtherTests, except the poll thread also receives an earlier result to carry
	 * forward with the new one.
	 */
	public void doOtherTestsWithPreResult(PortTestParameters testPara, DiagnosticsResult previousResult) {
		if (executeOtherTests(testPara)) {
			testThread = new TestResultPollThread(tableModel, this, requestId, true, previousResult);
			testThread.start();
		} else {
			showGUIAfterTests();
			requestId = "";
		}
	}

	/**
	 * Stop button action: after confirmation it disables Stop and cancels the current request;
	 * Start stays disabled until showGUIAfterTests runs.
	 */
	class StopAction extends AbstractAction {

		private HbaDiagnosticsTestPanel panel;

		public StopAction(String name, HbaDiagnosticsTestPanel panel) {
			super(name);
			putValue(Action.NAME, name);
			this.panel = panel;
		}

		public void actionPerformed(ActionEvent ev) {
			int option = JOptionPane.showConfirmDialog(panel, ResourceManager
					.getString("text.message.StopPendingTests"),
					HBAGuiUtil.getTitleMessage(), JOptionPane.OK_CANCEL_OPTION);
			// Cancel or closing the dialog leaves the tests running and the buttons unchanged.
			if (option == JOptionPane.CANCEL_OPTION
					|| option == JOptionPane.CLOSED_OPTION) {
				return;
			}
			stopButton.setEnabled(false);
			stopPolling();
			return;
		}
	}

	public HostRequest getHostRequest() {
		return hostReq;
	}

	
}
