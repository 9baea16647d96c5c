/*
 * Builds a Swing panel that runs an Ethernet loopback diagnostic on one or both ports of an
 * adapter and shows its result and a running log. The constructor lays out the controls. Checking
 * the loopback box runs a preboot check and a port-enabled confirmation before it enables the test
 * fields and Start. StartAction validates the inputs, gets a request ID, registers one loopback
 * test per selected port, starts them and hands the ID to a TestResultPollThread that fills the
 * shared log table model. StopAction cancels by that same ID. Each backend call goes through the
 * DCM facade on the host request or through a DiagnosticsFacade, chosen by GuiInfoCache.isDCFM().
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
import com.obroren.hba.dataobj.HostRequest;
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

import org.apache.log4j.Logger;

/**
 * Tab content for the Ethernet loopback test, reached by the polling thread and the table
 * listeners through TestPanelIF. The requestId field ties a start, its polling and its
 * cancellation to one backend run.
 */
public class EthernetTestPanel extends BPanel implements TestPanelIF {
    /**
     * Holds the ID of the run in progress. Every failed start and every stopPolling call reset it
     * to the empty string.
     */
    private String requestId = "";

    private JPanel buttonPanel;

    /**
     * Port the panel was opened for; may be null. It picks the initial combo entry and the port
     * whose preboot state is checked.
     */
    private PortVO defaultPort;

    private JCheckBox errorActionCheckBox;

    private HbaVO hba;

    /**
     * Adapter identifier passed to every test call: the WWN, or the adapter MAC when the WWN is
     * null or empty.
     */
    private String hbawwn;

    private JComboBox portBox;

    private PortVO[] ports;

    /**
     * Animated waiting indicator added to buttonPanel while a run is active. It stays null if the
     * icon fails to load.
     */
    private JLabel progressLabel;

    private TestResultPanel resultPanel;

    private JButton startButton;

    private JButton stopButton;

    private TestLogTableModel tableModel;

    /**
     * Null until the first successful start. Each later start replaces it with a new thread.
     */
    private TestResultPollThread testThread;

    /**
     * True only when the adapter reports exactly one port. In that case the port combo selection
     * is ignored and ports[0] is always tested.
     */
    private boolean isSinglePort = false;

    private BCheckBox ethLoopbackCheckBox;

    private JComboBox ethSpeedBox;

    private JLabel ethSpeedLabel;

    private JComboBox ethSubTestBox;

    private JLabel ethSubTestIdLabel;

    private BTextField ethLoopbackPatternField;

    private BTextField ethFrameCountField;

    private BTextField cycleNumField;

    /**
     * Supplies the DCM facade in DCFM mode. Outside that mode it also builds the facade used to
     * cancel tests.
     */
    private HostRequest hostReq = null;

    /**
     * The port argument may be null. The port combo is then left on its first entry, and the
     * loopback checkbox handler checks preboot on the first port instead.
     */
    public EthernetTestPanel(HostRequest hostReq, HbaVO hba, PortVO port) {
        this.hba = hba;
        this.ports = hba.getPortList();
        this.hostReq = hostReq;
        hbawwn = hba.getHbaData().getWwn();
        // Adapters without a WWN are addressed by their MAC. An empty WWN string counts as
        // missing, so the fallback applies to it as well.
        if (hbawwn == null || hbawwn.equals("")) {
            hbawwn = hba.getHbaData().getHbaMAC();
        }
        defaultPort = port;
        if (port != null) {
            defaultPort = port;
        }
        // With a null port list no components are built, so the GUI fields stay null.
        if (ports != null) {
            if (ports.length == 1) {
                isSinglePort = true;
            }
            initGui();
            // Selection runs only after initGui has created portBox. Without a given port the
            // combo keeps its first entry.
            if (port != null) {
                setSelectedPort();
            }

        }
    }

    /**
     * Puts the controls back in the idle state after a run ends or fails to start. It removes the
     * waiting icon, re-enables Start and disables Stop, whatever the loopback checkbox state is.
     */
    @Override
    public void showGUIAfterTests() {
        buttonPanel.remove(progressLabel);
        startButton.setEnabled(true);
        stopButton.setEnabled(false);
        repaint();
    }

    @Override
    public void updateResultPanel(DiagnosticsResult result) {
        resultPanel.updateResultPanel(result);
    }

    @Override
    public void clearResultPanel() {
        resultPanel.clearResultPanel();
    }

    /**
     * Reports whether a poll thread exists and is still running. It is false before any test has
     * been started.
     */
    public boolean isPolling() {
        if (testThread != null) {
            return testThread.isRunning();
        } else {
            return false;
        }
    }

    /**
     * Asks the backend to cancel every test under the current request ID, then stops the poll
     * thread and forgets the ID. A cancel failure is only logged, so polling is stopped and the ID
     * cleared even when the backend call throws.
     */
    public void stopPolling() {
        try {
            if (GuiInfoCache.isDCFM()) {
                hostReq.getDcmFacade().cancelTests(hostReq, requestId);
            } else {
                // A fresh facade is created for the cancel and closed right after it.
                DiagnosticsFacade facadeDiag = new DiagnosticsFacade(hostReq);
                if (facadeDiag != null) {
                    facadeDiag.cancelTests(requestId);
                    facadeDiag.close();
                }
            }
        } catch (TestNotFoundException e) {
            ApplicationLog.log(LogSeverity.INFO, "Cancel tests failed for request ID " + requestId);
        } catch (Exception e) {
            ApplicationLog.log(LogSeverity.INFO, "Cancel tests failed because of unexpected exception. ");
        }
        if (testThread != null) {
            testThread.stopPolling();

        }
        requestId = "";
    }

    /** Create GUI */
    private void initGui() {
        // Stacks the test controls and the result panel above the test log in a vertical split.
        // The divider starts 170 pixels from the top and can be collapsed with one click.
        setLayout(new BorderLayout());
        setBorder(new EmptyBorder(0, 0, 0, 0));
        JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        splitPane.setDividerLocation(170);
        splitPane.setDividerSize(8);
        splitPane.setOneTouchExpandable(true);
        JPanel testPanel = creatEthTestPanel();
        resultPanel = new TestResultPanel();
        resultPanel.setBorder(new EmptyBorder(10, 0, 0, 0));
        resultPanel.setPreferredSize(new Dimension(180, 150));
        JPanel topPanel = new JPanel();
        topPanel.setLayout(new BorderLayout());
        topPanel.add(testPanel, BorderLayout.CENTER);
        topPanel.add(resultPanel, BorderLayout.EAST);
        splitPane.setTopComponent(topPanel);
        splitPane.setBottomComponent(createTestLogPanel());
        add(splitPane, BorderLayout.CENTER);
        repaint();
    }

    /** Create eth test panel */
    private JPanel creatEthTestPanel() {
        // Puts the loopback options on the left and the port, cycle and Start/Stop controls on the
        // right, inside a titled "Tests" box.
        JPanel testPanel = new JPanel();
        testPanel.setBorder(BorderFactory.createTitledBorder("Tests"));
        testPanel.setLayout(new BorderLayout());
        testPanel.add(creatEthLoopbackTestPanel(), BorderLayout.WEST);
        testPanel.add(createTestPanel(), BorderLayout.EAST);
        return testPanel;
    }

    /**
     * Builds the loopback checkbox and its detail fields. All detail fields start disabled and
     * follow the checkbox state.
     */
    private JPanel creatEthLoopbackTestPanel() {
        JPanel ethLoopbackPanel = new JPanel();
        ethLoopbackPanel.setLayout(new BorderLayout());
        DualFieldsPanel checkPanel = new DualFieldsPanel();
        checkPanel.setBorder(new EmptyBorder(3, 10, 5, 10));
        checkPanel.setLayout(new FieldLayout(5, 0));
        ethLoopbackCheckBox = new BCheckBox("eth Loopback Test");
        ethLoopbackCheckBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (ethLoopbackCheckBox.isSelected()) {
                    // The preboot check uses the port the panel was opened for, falling back to
                    // ports[0] when none was given. A preboot-disabled port makes the checkbox
                    // refuse to stay selected.
                    if ((defaultPort != null ? defaultPort : ports[0]).getPortData().isPreBootDisabled()) {
                        String message = ResourceManager.getString("text.message.PrebootDisabledError");
                        JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), message, HBAGuiUtil
                                .getTitleMessage(),
                                JOptionPane.ERROR_MESSAGE);
                        ethLoopbackCheckBox.setSelected(false);
                        return;
                    }

                    // The returned text always ends with the port-disable warning resource, so the
                    // confirmation appears whenever that text is non-blank. Cancelling or closing
                    // the dialog unchecks the box.
                    String retStr = getEthPortDisableInfo().trim();
                    if (!retStr.equalsIgnoreCase("")) {
                        int option = JOptionPane.showConfirmDialog(HBAApplication.getMainFrame(), retStr, HBAGuiUtil
                                .getTitleMessage(), JOptionPane.OK_CANCEL_OPTION);
                        if (option == JOptionPane.CANCEL_OPTION || option == JOptionPane.CLOSED_OPTION) {
                            ethLoopbackCheckBox.setSelected(false);
                            return;
                        }
                    }

                    // Start is tied to this checkbox, because the loopback test is the only test
                    // this panel can run.
                    ethSubTestIdLabel.setEnabled(true);
                    ethSubTestBox.setEnabled(true);
                    ethSpeedLabel.setEnabled(true);
                    ethSpeedBox.setEnabled(true);
                    ethFrameCountField.setEnabled(true);
                    ethLoopbackPatternField.setEnabled(true);
                    startButton.setEnabled(true);
                } else {
                    ethSubTestIdLabel.setEnabled(false);
                    ethSubTestBox.setEnabled(false);
                    ethSpeedLabel.setEnabled(false);
                    ethSpeedBox.setEnabled(false);
                    ethFrameCountField.setEnabled(false);
                    ethLoopbackPatternField.setEnabled(false);
                    startButton.setEnabled(false);
                }

            }
        });
        checkPanel.addComponents(ethLoopbackCheckBox, new JLabel(""));
        DualFieldsPanel detailPanel = new DualFieldsPanel();
        detailPanel.setBorder(new EmptyBorder(5, 30, 0, 20));
        detailPanel.setLayout(new FieldLayout(5, 10));
        ethSubTestIdLabel = new BLabel("Subtest ID");
        ethSubTestIdLabel.setEnabled(false);
        // The index order here matters: StartAction maps index 0 to sub-test ID 4 and index 1 to
        // sub-test ID 8.
        String subTestName[] = {"Serdes", "External"};

        Vector<String> subTestVec = new Vector<String>();
        for (String subtest : subTestName)
            subTestVec.add(subtest);

        ethSubTestBox = new BComboBox(subTestVec);
        ethSubTestBox.setPreferredSize(new Dimension(100, 20));
        ethSubTestBox.setEnabled(false);
        ethLoopbackPanel.add(ethSubTestBox);
        ethSubTestBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                // Index 1 is the "External" entry. Choosing it warns that a loopback cable is
                // required, but the choice is not blocked.
                if (ethSubTestBox.getSelectedIndex() == 1) {
                    JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ResourceManager
                            .getString("text.message.LoopbackCableRequired"), HBAGuiUtil.getTitleMessage(),
                            JOptionPane.WARNING_MESSAGE);
                }

            }
        });
        detailPanel.addComponents(ethSubTestIdLabel, ethSubTestBox);
        ethSpeedLabel = new BLabel("Link Speed");
        ethSpeedLabel.setEnabled(false);
        // A single speed choice. StartAction always sends speed 10 and does not read this
        // selection.
        String[] speedName = {"10 Gbps"};
        Vector<String> speedVec = new Vector<String>();
        for (String speed : speedName)
            speedVec.add(speed);
        ethSpeedBox = new BComboBox(speedVec);
        ethSpeedBox.setEnabled(false);
        detailPanel.addComponents(ethSpeedLabel, ethSpeedBox);

        ethFrameCountField = new BTextField("");
        ethFrameCountField.setEnabled(false);
        // Limits the frame count to the range 1 to 131072, matching the tooltip. The text is set
        // after the document is installed so the default 65536 goes through that document.
        FrameCountDocument frameCountNumDocument = new FrameCountDocument(ethFrameCountField, 131072L, 1L);
        ethFrameCountField.setDocument(frameCountNumDocument);
        ethFrameCountField.setText("65536");
        ethFrameCountField.setToolTipText("Integer from 1 - 131072");
        ethFrameCountField.setHelpText("Frame Count should be Integer from 1 - 131072");
        detailPanel.addComponents(new BLabel("Frame Count"), ethFrameCountField);
        ethLoopbackPatternField = new BTextField("");
        ethLoopbackPatternField.setEnabled(false);
        // Hex-only document for the data pattern. The help text gives 8 characters as the size
        // limit.
        HexNumberDocument hexNumDocument = new HexNumberDocument(ethLoopbackPatternField);
        ethLoopbackPatternField.setDocument(hexNumDocument);
        ethLoopbackPatternField.setText("A5A5A5A5");
        ethLoopbackPatternField.setHelpText("Data Pattern should be HEX number and the size limit is 8");
        detailPanel.addComponents(new BLabel("Data Pattern"), ethLoopbackPatternField);
        ethLoopbackPanel.add(checkPanel, BorderLayout.NORTH);
        ethLoopbackPanel.add(detailPanel, BorderLayout.CENTER);
        return ethLoopbackPanel;
    }

    /** Create Test Panel */
    private JPanel createTestPanel() {
        // Uses a null layout, so every component is placed with fixed pixel bounds inside a 240 by
        // 160 area.
        JPanel testPanel = new JPanel();
        testPanel.setPreferredSize(new Dimension(240, 160));
        testPanel.setLayout(null);

        JLabel portLabel = new BLabel("Ports");
        portLabel.setBounds(10, 5, 35, 20);
        testPanel.add(portLabel);
        Vector<String> portVec = new Vector<String>();
        // Only ports with a non-null, non-empty local MAC are listed. Entries are MAC strings in
        // port-list order, which getEthPortDisableInfo, executeEthLoopBackTest and
        // isHackForAgent20 rely on.
        for (PortVO port : ports) {
            String portMac = port.getPortData().getLocalPortMAC();
            if (portMac != null && !portMac.isEmpty())
                portVec.add(port.getPortData().getLocalPortMAC());
        }
        // With exactly two MACs listed, a third "Both" entry at index 2 selects both ports. For
        // example, MACs m0 and m1 give the entries m0, m1, Both.
        if (portVec.size() == 2)
            portVec.add("Both");
        portBox = new BComboBox(portVec);
        portBox.setBounds(50, 5, 170, 20);
        testPanel.add(portBox);
        BLabel cycleLabel = new BLabel("Test Cycle");
        cycleLabel.setBounds(10, 35, 60, 20);
        testPanel.add(cycleLabel);
        cycleNumField = new BTextField("100");
        // Restricts the cycle count through the number document with bounds 1 and 1024. The
        // default of 10 is set after the document replaces the one created with "100".
        NonNegativeNumberDocument cycleNumDocument = new NonNegativeNumberDocument(cycleNumField, 1, 1024);
        cycleNumField.setDocument(cycleNumDocument);
        cycleNumField.setText("10");
        cycleNumField.setHelpText(ResourceManager.getString("text.message.TestCycleRangeHelp"));
        cycleNumField.setToolTipText(ResourceManager.getString("text.message.TestCycleRangeTooltip"));
        cycleNumField.setBounds(70, 35, 40, 20);
        testPanel.add(cycleNumField);
        errorActionCheckBox = new BCheckBox("Stop on Error");
        errorActionCheckBox.setBounds(130, 35, 100, 20);
        testPanel.add(errorActionCheckBox);
        createButtonPanel();
        buttonPanel.setBounds(15, 65, 180, 130);
        testPanel.add(buttonPanel);
        testPanel.repaint();
        return testPanel;
    }

    /** Create button panel including progress bar, start and stop buttons */
    private void createButtonPanel() {
        // Builds the Start and Stop buttons with a null layout. The waiting icon is created here
        // but added only while a run is active.
        buttonPanel = new JPanel();
        buttonPanel.setBorder(BorderFactory.createTitledBorder(new EmptyBorder(0, 0, 0, 0)));
        buttonPanel.setPreferredSize(new Dimension(180, 90));
        buttonPanel.setLayout(null);
        Icon waitingIcon;
        try {
            // If loading the icon throws, the exception is swallowed and progressLabel stays null.
            waitingIcon = ImageManager.getIcon("com/obroren/hba/resources/waiting.gif");
            progressLabel = new JLabel(waitingIcon);
            progressLabel.setBounds(45, 45, 120, 20);
        } catch (Exception ex) {

        }
        StartAction startAction = new StartAction("Start", this);
        startButton = new BButton(startAction);
        startButton.setBounds(35, 10, 50, 20);
        // Start stays disabled until the loopback checkbox is selected, and Stop stays disabled
        // until a run begins.
        startButton.setEnabled(false);
        StopAction stopAction = new StopAction("Stop", this);
        stopButton = new BButton(stopAction);
        stopButton.setEnabled(false);
        stopButton.setBounds(130, 10, 50, 20);
        startButton.setToolTipText("Start Test");
        stopButton.setToolTipText("Stop Test");
        buttonPanel.add(startButton);
        buttonPanel.add(stopButton);
    }

    /**
     * Builds the sorted test log table on a TestLogTableModelForProtocolTest. The same model
     * instance is later passed to every poll thread and to updateLogForUnsupportedTest.
     */
    private JPanel createTestLogPanel() {
        tableModel = new TestLogTableModelForProtocolTest();
        BSortedTable logTable = new BSortedTable(tableModel);
        BColumnResizer.adjustColumnPreferredWidths(logTable);
        final JScrollPane scrollPane = new JScrollPane();
        // PopupMenu for Test result table in HCM.
        TestLogTableListener listener = new TestLogTableListener(logTable, tableModel, this);
        logTable.installTableContextMenuListener(listener);

        // Restores saved table properties under the key "EthDiagnostics". doLoad may return the
        // table to use, and on any exception the table built above is kept and a warning is
        // logged.
        try {
            TablePersistence tablePersist = new TablePersistence();
            tablePersist.setKey("EthDiagnostics");
            logTable = tablePersist.doLoad(logTable);
        } catch (Exception e) {
            Logger
                    .getLogger(HbaProtocolTestPanel.class)
                    .warn(
                            "Failed to reassign Application log table properties : ", e);
        }
        scrollPane.getViewport().add(logTable);

        logTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        scrollPane.setPreferredSize(new Dimension(670, 280));
        // The mouse handler is attached after the persistence load, so it is installed on
        // whichever table doLoad returned.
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
     * Selects the combo entry equal to the given port's MAC. A MAC that is not in the list leaves
     * the non-editable combo on its current entry.
     */
    private void setSelectedPort() {
        portBox.setSelectedItem(defaultPort.getPortData().getLocalPortMAC());

    }

    private void executeQuickTest(DiagnosticsFacade facadeDiag, String requestId) {
        facadeDiag.doQuickTest(requestId, hbawwn);
    }

    /** Builds the warning listing the ports that are still enabled for the loopback test */
    private String getEthPortDisableInfo() {
        String returnStr = "";
        // Holds the selected combo text, which is a MAC or "Both", not a WWN. It is compared
        // case-insensitively with each port MAC to decide which ports will be tested.
        String selectedPortWwn = (String) portBox.getSelectedItem();
        // A single-port adapter checks only ports[0] and ignores the combo. A true isPortStatus is
        // reported as the port being not disabled.
        if (isSinglePort) {
            if (ports[0].getPortData().isPortStatus()) {
                returnStr = returnStr + "Port " + ports[0].getPortData().getLocalPortMAC() + " is not disabled. ";
            }
        } else {
            // Port 1 is included unless port 0 alone is selected, and port 0 is included unless
            // port 1 alone is selected. With "Both" selected and both ports enabled, two lines are
            // produced, port 1 first.
            if (!selectedPortWwn.equalsIgnoreCase(ports[0].getPortData().getLocalPortMAC())
                    && ports[1].getPortData().isPortStatus()) {
                returnStr = returnStr + "Port " + ports[1].getPortData().getLocalPortMAC() + " is not disabled. \n";
            }
            if (!selectedPortWwn.equalsIgnoreCase(ports[1].getPortData().getLocalPortMAC())
                    && ports[0].getPortData().isPortStatus()) {
                returnStr = returnStr + "Port " + ports[0].getPortData().getLocalPortMAC() + " is not disabled. ";
            }
        }
        // The generic warning is always appended with the test name, so the result is never
        // shorter than that resource text.
        returnStr = returnStr + ResourceManager.getString("text.message.PortDisableWarning", "Ethernet Loopback Test");
        return returnStr;
    }

    /**
     * Not used by this panel. The only test runs from StartAction.
     */
    @Override
    public void doOtherTests(PortTestParameters testPara) {

    }

    /**
     * Not used by this panel either.
     */
    @Override
    public void doOtherTestsWithPreResult(PortTestParameters testPara, DiagnosticsResult previousResult) {

    }

    private boolean isEthLoopBackTestSelected() {
        if (ethLoopbackCheckBox.isSelected())
            return true;
        return false;
    }

    /**
     * Registers one loopback test per selected port under requestId, either through the DCM facade
     * or through the given facade. StartAction calls it before startTests runs the registered
     * tests. The combo-to-port mapping is the same as in getEthPortDisableInfo: a single-port
     * adapter always uses ports[0], and with "Both" selected port 1 is registered before port 0.
     */
    private void executeEthLoopBackTest(DiagnosticsFacade facadeDiag, String requestId, int numCycles, String frameCount,
            String dataPattern, int subTestID, int speed, String selectedPortWwn) throws TooManyTestsException {
        if (isSinglePort) {
            if (GuiInfoCache.isDCFM()) {
                hostReq.getDcmFacade().doEthLoopbackTest(hostReq, requestId, hbawwn, ports[0].getPortData()
                        .getLocalPortMAC(),
                        subTestID, speed, numCycles, frameCount, dataPattern);
            } else {
                facadeDiag.doEthLoopbackTest(requestId, hbawwn, ports[0].getPortData().getLocalPortMAC(), subTestID,
                        speed, numCycles, frameCount, dataPattern);
            }
        } else {
            if (!selectedPortWwn.equalsIgnoreCase(ports[0].getPortData().getLocalPortMAC())) {
                if (GuiInfoCache.isDCFM()) {
                    hostReq.getDcmFacade().doEthLoopbackTest(hostReq, requestId, hbawwn, ports[1].getPortData()
                            .getLocalPortMAC(),
                            subTestID, speed, numCycles, frameCount, dataPattern);
                } else {
                    facadeDiag.doEthLoopbackTest(requestId, hbawwn, ports[1].getPortData().getLocalPortMAC(), subTestID,
                            speed, numCycles, frameCount, dataPattern);
                }
            }
            if (!selectedPortWwn.equalsIgnoreCase(ports[1].getPortData().getLocalPortMAC())) {
                if (GuiInfoCache.isDCFM()) {
                    hostReq.getDcmFacade().doEthLoopbackTest(hostReq, requestId, hbawwn, ports[0].getPortData()
                            .getLocalPortMAC(),
                            subTestID, speed, numCycles, frameCount, dataPattern);
                } else {
                    facadeDiag.doEthLoopbackTest(requestId, hbawwn, ports[0].getPortData().getLocalPortMAC(), subTestID,
                            speed, numCycles, frameCount, dataPattern);
                }
            }
        }
    }

    /**
     * Handler for the Start button. It validates the inputs, registers and starts the tests, then
     * either starts polling or restores the idle GUI.
     */
    class StartAction extends AbstractAction {
        private EthernetTestPanel panel;

        public StartAction(String name, EthernetTestPanel parentPanel) {
            super(name);
            this.putValue(AbstractAction.NAME, name);
            this.panel = parentPanel;
        }

        @Override
        public void actionPerformed(ActionEvent ev) {
            // On the agent and platform combination checked by isHackForAgent20, a port without a
            // VLAN blocks the start after a warning has already been shown.
            if (isHackForAgent20())
                return;

            int numCycles = 0;
            String frameCount = "";
            String dataPattern = "";
            int subTestID = 1;
            int speed = 10;
            try {
                // Empty or non-numeric text, such as "abc", throws NumberFormatException here. The
                // user gets an error and nothing is started.
                numCycles = Integer.parseInt(cycleNumField.getText());
            } catch (NumberFormatException e) {
                JOptionPane.showMessageDialog(panel, ResourceManager.getString("text.message.SelectValidTestCycle"),
                        HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                return;
            }
            // Zero is rejected separately, because parsing "0" succeeds.
            if (numCycles == 0) {
                JOptionPane.showMessageDialog(panel, ResourceManager.getString("text.message.NotZeroTestCycle"),
                        HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (isEthLoopBackTestSelected()) {
                frameCount = ethFrameCountField.getText();
                String msg = "";
                // Both empty-field messages are collected before one dialog is shown. With both
                // fields blank, the dialog lists Frame Count, then Data Pattern on a new line,
                // followed by the enter-valid-data text.
                if (frameCount.trim().equalsIgnoreCase(""))
                    msg = ResourceManager.getString("text.message.NoEmptyFieldsLoopback", "Frame Count");
                dataPattern = ethLoopbackPatternField.getText();
                if (dataPattern.trim().equalsIgnoreCase(""))
                    msg = msg + "\n" + ResourceManager.getString("text.message.NoEmptyFieldsLoopback", "Data Pattern");
                if (!msg.trim().equalsIgnoreCase("")) {
                    JOptionPane.showMessageDialog(panel, msg + ResourceManager.getString("text.message.EnterValidData"), HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                    return;
                }
                // Maps combo index 0 ("Serdes") to sub-test ID 4 and index 1 ("External") to 8.
                // Any other index keeps the initial value 1.
                switch (ethSubTestBox.getSelectedIndex()) {
                    case 0:
                        subTestID = 4;
                        break;
                    case 1:
                        subTestID = 8;
                        break;
                    default:
                        break;
                }
                ethSpeedBox.getSelectedIndex();
            }

            // The GUI switches to the running state before any backend call. Every failure path
            // below reverts it through showGUIAfterTests.
            buttonPanel.add(progressLabel);
            stopButton.setEnabled(true);
            startButton.setEnabled(false);
            repaint();
            // This facade is built from the host request held by GuiInfoCache and is closed in the
            // finally block whatever the outcome.
            DiagnosticsFacade facadeDiag = new DiagnosticsFacade(GuiInfoCache.getInstance().getHostReq());
            boolean isAnyTestRunning = false;
            try {
                if (GuiInfoCache.isDCFM()) {
                    // The request ID must be set before the tests are registered, because
                    // registration, start, polling and cancellation all use it.
                    requestId = hostReq.getDcmFacade().getRequestID(hostReq);
                } else {
                    requestId = facadeDiag.getRequestID();
                }
                ApplicationLog.log(LogSeverity.INFO, "Eth Test started. ");
                executeEthLoopBackTest(facadeDiag, requestId, numCycles, frameCount, dataPattern, subTestID, speed,
                        (String) portBox.getSelectedItem());

                // Set only after registration returned without an exception. A failed startTests
                // clears it again.
                isAnyTestRunning = true;

                try {
                    // The "Stop on Error" checkbox is passed here as the stop-on-error flag.
                    facadeDiag.startTests(requestId, errorActionCheckBox.isSelected());
                } catch (StartTestsFailedException e) {
                    isAnyTestRunning = false;
                    JOptionPane.showMessageDialog(panel, ResourceManager.getString("text.message.FailedStartEthTest"), HBAGuiUtil
                            .getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                    ApplicationLog.log(LogSeverity.INFO, "Fail to start the eth Loopback Test. ");

                }

            } catch (UnsupportedOperationException e) {
                isAnyTestRunning = false;
                updateLogForUnsupportedTest("eth Loopback Test");
            } catch (Exception e) {
                isAnyTestRunning = false;
                ApplicationLog.log(LogSeverity.MAJOR,
                        "Unexpected Error when performing eth Loopback Test. Please contact the technical support. ");
                JOptionPane.showMessageDialog(panel, ResourceManager.getString("text.message.EthTestUnexpectedError"),
                        HBAGuiUtil.getTitleMessage(),
                        JOptionPane.ERROR_MESSAGE);
            }

            finally {
                if (facadeDiag != null) {
                    facadeDiag.close();
                }
            }
            // Polling starts only when the tests were registered and started. Otherwise the GUI is
            // restored and the request ID dropped, so a later Stop does not cancel a stale ID.
            if (isAnyTestRunning) {

                testThread = new TestResultPollThread(tableModel, panel, requestId);
                testThread.setOverAllTestName("Eth Test");
                testThread.start();

            } else {

                showGUIAfterTests();
                requestId = "";
            }
        }

        /**
         * Adds a "Not Supported" entry to the log table, stamped with the server time.
         */
        private void updateLogForUnsupportedTest(String testName) {
            long severTime = 0;
            try {
                if (GuiInfoCache.isDCFM()) {
                    severTime = hostReq.getDcmFacade().getServerTime(hostReq);
                } else {
                    DiscoveryFacade dscvFacade = GuiInfoCache.getInstance().getDiscoveryFacade();
                    severTime = dscvFacade.getServerTime();
                    dscvFacade.close();
                }
            } catch (Exception e) {
                ApplicationLog.log(LogSeverity.MAJOR, "Cannot get server time. ");
                // If the server time cannot be read, the local clock is used instead, converted
                // from milliseconds to seconds so it matches the unit this code expects from the
                // server. For example, 1700000000123 ms becomes 1700000000.
                severTime = System.currentTimeMillis() / 1000;
            }
            DiagnosticsLog testLogArray = new DiagnosticsLog(testName + " is not supported.", "Not Supported", testName,
                    severTime);
            tableModel.updateLogs(testLogArray);
            ApplicationLog.log(LogSeverity.MAJOR, testName + "is not supported on this agent. ");
        }
    }

    /**
     * Handler for the Stop button. It cancels the current run after the user confirms.
     */
    class StopAction extends AbstractAction {
        private EthernetTestPanel panel;

        public StopAction(String name, EthernetTestPanel parentPanel) {
            super(name);
            this.putValue(AbstractAction.NAME, name);
            this.panel = parentPanel;
        }

        @Override
        public void actionPerformed(ActionEvent ev) {
            int option = JOptionPane.showConfirmDialog(panel, ResourceManager.getString("text.message.StopPendingTests"),
                    HBAGuiUtil.getTitleMessage(),
                    JOptionPane.OK_CANCEL_OPTION);
            // Cancelling or closing the confirmation leaves the run and the buttons untouched.
            if (option == JOptionPane.CANCEL_OPTION || option == JOptionPane.CLOSED_OPTION) {
                return;
            }
            // Stop is disabled before stopPolling so it cannot be pressed again while the cancel
            // is in progress.
            stopButton.setEnabled(false);
            stopPolling();

        }

    }

    /**
     * Returns the host request given to the constructor.
     */
    @Override
    public HostRequest getHostRequest() {

        return hostReq;
    }

    private boolean isHackForAgent20() {
        String warningMessageForAgent20Hack = "";
        boolean is20Agent = HCMVersionInfoUtil.compareAgentVersionsForCompat("2.0.0.0",
                HCMVersionInfoUtil.getCurrentAgentVersion());
        if (is20Agent && GuiInfoCache.getInstance().is64bitWindows()) {
            int index = portBox.getSelectedIndex();
            if (index == 0) {
                if (GuiInfoCache.getInstance().hasVlanForPort(ports[0])) {
                    return false;
                } else {
                    warningMessageForAgent20Hack = ports[0].getPortData().getLocalPortMAC();
                }
            }
            if (index == 1) {
                if (GuiInfoCache.getInstance().hasVlanForPort(ports[1])) {
                    return false;
                } else {
                    warningMessageForAgent20Hack = ports[1].getPortData().getLocalPortMAC();
                }
            }
            // For "Both", the message names the port that lacks a VLAN, or "Both Ports" when
            // neither has one. For example, if only ports[1] lacks a VLAN, its MAC is shown. When
            // both ports have VLANs, the method returns false.
            if (index == 2) {
                if (!GuiInfoCache.getInstance().hasVlanForPort(ports[0])
                        && !GuiInfoCache.getInstance().hasVlanForPort(ports[1])) {
                    warningMessageForAgent20Hack = "Both Ports";
                } else if (!GuiInfoCache.getInstance().hasVlanForPort(ports[0])) {
                    warningMessageForAgent20Hack = ports[0].getPortData().getLocalPortMAC();
                } else if (!GuiInfoCache.getInstance().hasVlanForPort(ports[1])) {
                    warningMessageForAgent20Hack = ports[1].getPortData().getLocalPortMAC();
                }
                if (warningMessageForAgent20Hack.trim().equalsIgnoreCase(""))
                    return false;
            }
            // Reached for index 0 or 1 only when the selected port has no VLAN, because a port
            // with a VLAN returns false earlier.
            if (!warningMessageForAgent20Hack.trim().equalsIgnoreCase("")) {
                JOptionPane.showMessageDialog(this, ResourceManager.getString(
                        "text.message.EthTestHackWarningFor63bitWin",
                        warningMessageForAgent20Hack),
                        HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                return true;
            }
        }
        return false;
    }
}
