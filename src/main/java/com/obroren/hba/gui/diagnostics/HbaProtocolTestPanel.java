/*
 * Builds a Swing panel that runs echo, FC ping and FC trace route diagnostics on one adapter. The
 * user picks test types with check boxes, then a port, a logical (NPIV) port and a target WWN, and
 * adds parameter rows to a config table. Start turns those rows into facade calls under one
 * request ID and hands result polling to a TestResultPollThread. The port box drives the other two
 * boxes: its listener records the selected WWN and refills the logical-port and target boxes from
 * the matching PortVO. Every facade call branches on GuiInfoCache.isDCFM() between the host
 * request's DCM facade and a new DiagnosticsFacade.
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
import com.obroren.hba.dataobj.DiagnosticsLog;
import com.obroren.hba.dataobj.DiagnosticsResult;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.ProtocolTestParameter;
import com.obroren.hba.exception.StartTestsFailedException;
import com.obroren.hba.exception.TestNotFoundException;
import com.obroren.hba.exception.TooManyTestsException;
import com.obroren.hba.facade.DiagnosticsFacade;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.common.ImageManager;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.util.NonNegativeNumberDocument;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.TablePersistence;
import com.obroren.hba.util.WWNColonDocument;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.FcVO;
import com.obroren.hba.valueobj.FcoeVO;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.TargetVO;
import com.obroren.hba.valueobj.VirtualFabricVO;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.BorderFactory;
import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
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
import javax.swing.text.JTextComponent;

import org.apache.log4j.Logger;

/**
 * Protocol diagnostics panel (echo, FC ping and FC trace route tests).
 */
public class HbaProtocolTestPanel extends BPanel implements TestPanelIF {
    /**
     * Holds the cycle field, the Stop on Error box and the Start and Stop buttons. StartAction
     * adds progressLabel to it while tests run, and showGUIAfterTests removes it again.
     */
    private JPanel buttonPanel;
    private TestResultPanel resultPanel;

    private BTextField cycleNumField;
    private BCheckBox echoCheckBox;
    private HbaVO hba;
    /**
     * Adapter WWN, passed as the HBA identifier in every echo, ping and trace route request.
     */
    private String hbawwn;
    /**
     * Ports of the adapter. initGui runs only when this is non-null, and getSelectedPortVO scans
     * it in order to map a combo box WWN back to a PortVO.
     */
    private PortVO[] ports;

    private BCheckBox fcPingTestCheckBox;

    private BCheckBox fcTraceRouteCheckBox;

    private JComboBox portBox, localWwnBox;
    private JPanel protocolTestPanel;
    private JLabel progressLabel;
    private JButton startButton, stopButton;
    private JComboBox targetBox;
    private JLabel testTypeLabel;
    private JCheckBox errorActionCheckBox;
    private ProtocolTestConfigTableModel configTableModel;
    private BSortedTable configTable;
    private TestLogTableModelForProtocolTest tableModel;

    /**
     * Request ID of the current run. StartAction sets it, stopPolling cancels by it, and both
     * reset it once no run is pending, so a later cancel does not reuse an old ID.
     */
    private String requestId = "";
    /**
     * Stays null until the port box listener fires. While it is null getSelectedPortVO finds no
     * port, so the logical-port and target lists come back empty.
     */
    private String selectedPortWWN = null;
    /**
     * Reset to 0 on every port change; getConfigParameter sends a fixed vfId of 0 rather than
     * reading this field.
     */
    private int selectedVfid = 0;
    /**
     * Index into the array from getSelectedPortNpivVoList. It matches the logical-port box index
     * because getLocalWwns fills the box in that array's order. It is reset to 0 when the port
     * changes, so the target list starts from the first logical port.
     */
    private int selectedLocalPort = 0;

    private JButton addButton, removeButton, clearButton;

    private PortVO defaultPort;

    /**
     * Created anew on each start that leaves at least one test running; isPolling and stopPolling
     * consult it.
     */
    private TestResultPollThread testThread;

    BSortedTable logTable; // table for paired down test log

    private HostRequest hostReq = null;

    /**
     * In single-PF mode this picks the FCoE NPIV list over the FC one in
     * getSelectedPortNpivVoList.
     */
    private boolean isCNACard = false;

    private boolean isProwlerCard = false;

    /**
     * Overwritten for each port while the port box is filled, so it ends up holding the last
     * port's FC sub-ports; getSelectedPortNpivVoList uses a local of the same name instead.
     */
    private FcVO[] fcports;

    private FcoeVO[] fcoeports;

    /**
     * Versioning util instance.
     */
    private HCMVersionInfoUtil versionInfoUtil = null;

    /**
     * Constructor.
     *
     * @param hostReq
     *            The host request info
     * @param hba
     *            The hba value object
     * @param defaultPort
     *            selected default port
     */

    public HbaProtocolTestPanel(final HostRequest hostReq, final HbaVO hba, final PortVO defaultPort) {

        // The fields are set before initGui because building the port box reads ports, and the
        // test calls later read hbawwn.
        this.hba = hba;
        hbawwn = hba.getHbaData().getWwn();
        ports = hba.getPortList();
        this.defaultPort = defaultPort;

        // A null host request is replaced by the cached one, so the facade calls below always have
        // a host request to use.
        if (hostReq == null) {
            // this is for local mode, hostReq has no meaning in this case.
            this.hostReq = GuiInfoCache.getInstance().getHostReq();
        } else {

            this.hostReq = hostReq;
        }
        // intialize the versioning util instance.
        versionInfoUtil = GuiInfoCache.getInstance().getHcmVersionInfo();

        // A card counts as CNA here only when the agent version supports the FCoE data object and
        // the adapter data says CNA; otherwise the FC NPIV list is used in single-PF mode.
        if (versionInfoUtil.isDataObjectSupportedByAgent("FCoE", HCMVersionInfoUtil.getCurrentAgentVersion())
                && HBAGuiUtil.isAdapterCNA(hba.getHbaData())) {

            isCNACard = true;
        }

        if (HBAGuiUtil.isProwlerCard(hba.getHbaData())) {
            isProwlerCard = true;
        }

        // Components are built only when the adapter reports a port list, because filling the port
        // box indexes into it.
        if (ports != null) {

            initGui();
        }

        // Runs after initGui, so portBox exists. Selecting an item there triggers its listener,
        // which loads the logical-port and target boxes for the tree-selected port.
        if (defaultPort != null) {
            setSelectedPort();
        }
    }

    /**
     * set up GUI
     */
    private void initGui() {

        // intial position
        final int leaveHeight = 0;
        final int topHeight = 0;
        final int rightWidth = 0;
        final int bottomHeight = 0;

        // Matches the 290-pixel height given to the top panel, so the split starts just below the
        // configuration area.
        final int dividerHeight = 290;

        setLayout(new BorderLayout());
        setBorder(new EmptyBorder(leaveHeight, topHeight, rightWidth, bottomHeight));

        final JSplitPane splitPane = new JSplitPane(JSplitPane.VERTICAL_SPLIT);
        splitPane.setDividerLocation(dividerHeight);
        splitPane.setDividerSize(8);
        splitPane.setOneTouchExpandable(true);

        // set up Protocol Test panel
        protocolTestPanel = createProtocolTestPanel();

        // top panel, including config and button panel
        final JPanel topPanel = new JPanel();
        topPanel.setSize(680, 290);
        topPanel.setLayout(new FlowLayout());

        // topPanel uses FlowLayout, which ignores the BorderLayout constraint; the config panel
        // and the right-hand panel sit side by side in the order they are added.
        topPanel.add(protocolTestPanel, BorderLayout.CENTER);

        final JPanel topRightPanel = new JPanel();
        topRightPanel.setLayout(new BorderLayout());
        // create button panel and result panel
        createButtonPanel();
        resultPanel = new TestResultPanel();
        topRightPanel.add(buttonPanel, BorderLayout.NORTH);
        topRightPanel.add(resultPanel, BorderLayout.CENTER);
        topRightPanel.setBorder(new EmptyBorder(0, 0, 0, 0));

        topPanel.add(topRightPanel, BorderLayout.EAST);
        splitPane.setTopComponent(topPanel);

        // for Test Log panel
        splitPane.setBottomComponent(createTestLogPanel());
        add(splitPane, BorderLayout.CENTER);
        repaint();
    }

    /**
     * Create Protocol Test panel This panel includes config and button panel
     */
    private JPanel createProtocolTestPanel() {

        // The test type panel is built first so that the check boxes exist. The listeners made in
        // getConfigElementPanel use addButton, which getConfigButtonPanel creates later; they only
        // run on events, after both exist.
        final JPanel testPanel = new JPanel();
        testPanel.setPreferredSize(new Dimension(495, 280));
        testPanel.setBorder(BorderFactory.createTitledBorder("Test Configuration"));
        testPanel.setLayout(new BorderLayout());

        testPanel.add(getTestTypePanel(), BorderLayout.NORTH);

        testPanel.add(getConfigPanel(), BorderLayout.CENTER);

        return testPanel;

    }

    /**
     * get test type selection panel
     */

    private JPanel getTestTypePanel() {
        final JPanel testTypePanel = new JPanel();
        final int left_indent = 0;
        final int box_width = 140;
        final int box_height = 20;
        final int box_right_indent = 160;
        final int box_middle_indent = 155;

        testTypePanel.setPreferredSize(new Dimension(495, 25));

        // Absolute layout. Echo sits at x=0, FC Ping at 0+160=160 and FC Trace Route at
        // 0+160+155=315, each 140 by 20.
        testTypePanel.setLayout(null);

        echoCheckBox = new BCheckBox("Echo Test");
        echoCheckBox.setBounds(left_indent, 0, box_width, box_height);
        // Echo starts ticked, so a first Add or Start passes the "any test selected" check without
        // further input.
        echoCheckBox.setSelected(true);
        testTypePanel.add(echoCheckBox);

        fcPingTestCheckBox = new BCheckBox("FC Ping Test");
        fcPingTestCheckBox.setBounds(left_indent + box_right_indent, 0, box_width, box_height);
        testTypePanel.add(fcPingTestCheckBox);

        fcTraceRouteCheckBox = new BCheckBox("FC Trace Route");
        fcTraceRouteCheckBox.setBounds(left_indent + box_right_indent + box_middle_indent, 0,
                box_width, box_height);
        testTypePanel.add(fcTraceRouteCheckBox);
        // FC Ping and FC Trace Route tests are disabled for Solaris agents of version 1.0.0.0
        if (GuiInfoCache.getInstance().isSolaris() && HCMVersionInfoUtil.isCurrentAgentVersion1_0_0_0_AndPatches()) {
            fcPingTestCheckBox.setEnabled(false);
            fcTraceRouteCheckBox.setEnabled(false);
        }
        repaint();
        return testTypePanel;
    }

    /**
     * create config panel: add config element panel and table together to make sure it looks ok
     */
    private JPanel getConfigPanel() {
        // The element, button and table panels are stacked north, center and south inside a fixed
        // 495 by 230 area.
        final JPanel configPanel = new JPanel();
        configPanel.setPreferredSize(new Dimension(495, 230));
        configPanel.setLayout(new BorderLayout());

        configPanel.add(getConfigElementPanel(), BorderLayout.NORTH);
        configPanel.add(getConfigButtonPanel(), BorderLayout.CENTER);
        configPanel.add(getConfigTablePanel(), BorderLayout.SOUTH);
        return configPanel;
    }

    /**
     * Get config element panel(port/local wwn etc.)
     *
     */
    private JPanel getConfigElementPanel() {
        final JPanel configElePanel = new JPanel();

        configElePanel.setPreferredSize(new Dimension(500, 45));

        final int labelWidth = 35;
        final int labelHeight = 20;
        final int boxWidth = 180;
        final int label2_indent = 233;
        final int label2Width = 65;

        // Absolute layout. The port label is at x=5 and its box at x=40, 180 wide. The logical
        // port label is at x=233 and its box at 233+67=300. The target row sits 25 pixels lower.
        configElePanel.setLayout(null);

        final JLabel portLabel = new BLabel("Port");
        portLabel.setBounds(5, 0, labelWidth, labelHeight);
        configElePanel.add(portLabel);

        // In multi-PF mode each port adds its FCoE sub-port WWNs and then its FC sub-port WWNs, so
        // one port can add several entries. Otherwise there is exactly one WWN per port, in port
        // order.
        final Vector<String> portVec = new Vector<String>();
        // fill up the ports; with multiple PFs both FC and FCoE ports are listed

        if (HBAGuiUtil.isMultiPFSupportedByDriver()) {
            // With multiple PFs the box lists FCoE and FC sub-port WWNs. getSelectedPortVO
            // matches them against the PortVO's own WWN and its sub-port WWNs.
            for (int i = 0; i < ports.length; i++) {

                fcoeports = ports[i].getFcoeVOList();
                if (fcoeports != null && fcoeports.length > 0) {
                    for (int j = 0; j < fcoeports.length; j++) {

                        portVec.add(fcoeports[j].getFcoeDO().getFcoePortData().getPortWwn());
                    }
                }
                fcports = ports[i].getFcVOList();
                if (fcports != null && fcports.length > 0) {
                    for (int j = 0; j < fcports.length; j++) {

                        portVec.add(fcports[j].getFcDO().getFcPortData().getFcPortWwn());
                    }
                }

            }
        } else {
            for (int i = 0; i < ports.length; i++) {
                portVec.add(ports[i].getPortData().getWwn());
            }
        }

        portBox = new BComboBox(portVec);

        portBox.setBounds(40, 0, boxWidth, labelHeight);
        configElePanel.add(portBox);
        portBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // The selected text is stored as the key for getSelectedPortVO. The logical-port
                // index is zeroed so that getTargetWwns reads the first logical port of the new
                // port and not an index left over from the old one.
                selectedPortWWN = portBox.getSelectedItem().toString();
                selectedVfid = 0; // set a default value.
                selectedLocalPort = 0; // assume radically new port when
                // wwn box changes
                // reset of TargetBox and LocalWwn box
                ComboBoxModel m = new DefaultComboBoxModel();
                m = new DefaultComboBoxModel(getLocalWwns());

                // The logical-port box is refilled before the target box; getTargetWwns depends on
                // selectedLocalPort, which was zeroed above.
                localWwnBox.setModel(m);
                m = new DefaultComboBoxModel(getTargetWwns());
                targetBox.setModel(m);
                // A result of 2 means the new port has no logical ports, so there is nothing to
                // pair a target with, and both boxes and Add are disabled. A result of 0 or 3
                // (logical ports with or without targets) leaves them enabled. The target box is
                // editable, so a WWN can still be typed in.
                if (numParamsAdded() == 2) {
                    localWwnBox.setEnabled(false);
                    targetBox.setEnabled(false);
                    addButton.setEnabled(false);
                } else {
                    localWwnBox.setEnabled(true);
                    targetBox.setEnabled(true);
                    addButton.setEnabled(true);
                }
                repaint();
            }
        });

        final JLabel localWwnLabel = new BLabel("Logical Port");
        localWwnLabel.setBounds(label2_indent, 0, label2Width, labelHeight);
        configElePanel.add(localWwnLabel);

        localWwnBox = new BComboBox(getLocalWwns());

        localWwnBox.setBounds(label2_indent + 67, 0, boxWidth, labelHeight);
        configElePanel.add(localWwnBox);
        localWwnBox.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                // The index, not the text, is stored because getTargetWwns and numParamsAdded
                // index the NPIV array with it.
                selectedLocalPort = localWwnBox.getSelectedIndex();
                // get target box list depending upon local wwn selected
                final Vector targetVec = getTargetWwns();
                // reset target box
                final ComboBoxModel m = new DefaultComboBoxModel(targetVec);
                targetBox.setModel(m);
                // Selecting a logical port re-enables the target box and Add, even if a port
                // change had disabled them.
                targetBox.setEnabled(true);
                addButton.setEnabled(true);

                repaint();
            }
        });

        testTypeLabel = new BLabel("Target");
        testTypeLabel.setBounds(5, 25, labelWidth, labelHeight);
        configElePanel.add(testTypeLabel);

        // Computed during construction, before any port listener has run. selectedPortWWN is still
        // null then, so this list is empty and the box is filled once a port is selected.
        final Vector tarV = getTargetWwns();
        targetBox = new BComboBox();
        targetBox.setBounds(40, 25, boxWidth, labelHeight);
        // Editable so that a target that is not in the discovered device list can be typed in. The
        // WWNColonDocument installed below governs what the editor accepts, and validateTarget
        // checks the result when Add is pressed.
        targetBox.setEditable(true);

        configElePanel.add(targetBox);
        // editor = target box editor wwn document
        final JTextComponent targetEditor = (JTextComponent) targetBox.getEditor().getEditorComponent();
        targetEditor.setDocument(new WWNColonDocument());
        targetEditor.setToolTipText("Target should be valid WWN");
        final DefaultComboBoxModel m = new DefaultComboBoxModel(tarV);
        targetBox.setModel(m);
        // addButton does not exist yet at this point; getConfigButtonPanel repeats the same check
        // to disable Add.
        if (numParamsAdded() == 2) {
            localWwnBox.setEnabled(false);
            targetBox.setEnabled(false);
        }

        repaint();
        return configElePanel;
    }

    /**
     * Return local npiv wwns
     *
     * @return local NPIV wwnn
     */
    private Vector<String> getLocalWwns() {
        // Collects each NPIV port WWN in array order. Keeping that order is what lets the box's
        // selected index stand for the matching array entry in getTargetWwns.
        final Vector<String> localVec = new Vector<String>();
        NpivVO[] localList = null;

        localList = getSelectedPortNpivVoList();

        if (localList != null && localList.length != 0) {
            for (NpivVO localwwn : localList) {
                localVec.add(localwwn.getNpivData().getPortWwn());
            }
        }

        return localVec;
    }

    /**
     * Return target(remote) wwns
     *
     * @return remote targets wwnn
     */
    private Vector<String> getTargetWwns() {

        final Vector<String> targetVec = new Vector<String>();
        TargetVO[] targetList;
        NpivVO[] localList = getSelectedPortNpivVoList();
        // The device list comes only from the logical port at selectedLocalPort. Example: with two
        // NPIVs and index 1 selected, only the second NPIV's targets are listed.
        if (localList != null && localList.length != 0) {

            // device list of the selected logical port
            targetList = localList[selectedLocalPort].getDeviceList();
            if (targetList != null && targetList.length != 0) {
                for (TargetVO targetwwn : targetList) {
                    // targets may be returned without data; skip them
                    if (targetwwn.getDeviceData() != null) {
                        targetVec.add(targetwwn.getDeviceData().getRemotePortWwn());
                    }
                }
            }
        }

        return targetVec;
    }

    /**
     * 0 when the selected logical port has targets, 3 when it has none, 2 when the selected port has no
     * logical ports
     */
    private int numParamsAdded() {
        // Only the value 2 is tested by the callers in this class: the port listener,
        // getConfigElementPanel and getConfigButtonPanel.
        NpivVO[] localList = getSelectedPortNpivVoList();
        TargetVO[] targetList;
        if (localList != null && localList.length != 0) {
            targetList = localList[selectedLocalPort].getDeviceList();

            if (targetList != null && targetList.length != 0) {
                return 0;
            } else {
                return 3;
            }
        } else {
            return 2;
        }
    }

    /**
     * Returns true only when a port matches the current selection and that port reports at least
     * one virtual fabric; with no selection it returns false.
     */
    private boolean hasVF() {

        final PortVO selectedPortVO = getSelectedPortVO(selectedPortWWN);
        VirtualFabricVO[] vfList = selectedPortVO == null ? null : selectedPortVO.getVfList();

        if (vfList != null && vfList.length != 0) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Get config button panel
     */
    private JPanel getConfigButtonPanel() {

        // Absolute layout on row y=10. Add is at x=100 and Remove at x=200, each 70 wide; Remove
        // All is at x=300, 80 wide.
        final JPanel configButtonPanel = new JPanel();
        configButtonPanel.setPreferredSize(new Dimension(495, 40));
        configButtonPanel.setLayout(null);
        // init add, remove, clear action and button
        final int row = 10, add_left = 100, remove_left = 200, clear_left = 300, buttonHeight = 20;
        final AddAction addAction = new AddAction("Add", this);
        addButton = new BButton(addAction);
        addButton.setBounds(add_left, row, 70, buttonHeight);

        final RemoveAction removeAction = new RemoveAction("Remove", this);
        removeButton = new BButton(removeAction);
        removeButton.setBounds(remove_left, row, 70, buttonHeight);

        final ClearAction clearAction = new ClearAction("Remove All", this);
        clearButton = new BButton(clearAction);
        clearButton.setBounds(clear_left, row, 80, buttonHeight);

        addButton.setToolTipText("Add Configuration");
        removeButton.setToolTipText("Remove Configuration from the table");
        clearButton.setToolTipText("Remove all Configurations from the table");

        configButtonPanel.add(addButton);
        configButtonPanel.add(removeButton);
        configButtonPanel.add(clearButton);

        // Same rule as the port listener: with no logical ports on the initial selection, Add
        // starts disabled.
        if (numParamsAdded() == 2) {
            addButton.setEnabled(false);
        }
        return configButtonPanel;

    }

    /**
     * Get config table panel
     */
    private JPanel getConfigTablePanel() {
        configTableModel = new ProtocolTestConfigTableModel();
        configTable = new BSortedTable(configTableModel);
        // Widths are set before the saved preferences are applied, so doLoad can override them.
        BColumnResizer.adjustColumnPreferredWidths(configTable);

        final JScrollPane scrollPane = new JScrollPane();

        // restore saved table preferences
        try {
            // doLoad returns the table that is kept from here on. RemoveAction and getConfigTable
            // use this field, and the scroll pane below gets the returned instance. The key
            // differs from the log table's key, so the two tables keep separate preferences. If
            // loading fails, the warning is logged and the freshly built table is used.
            final TablePersistence tablePersist = new TablePersistence();
            tablePersist.setKey("ProtocolDiagnostics");
            configTable = tablePersist.doLoad(configTable);
        } catch (Exception e) {
            Logger.getLogger(HbaProtocolTestPanel.class).warn("Failed to reassign Application log table properties : ",
                    e);
        }

        scrollPane.getViewport().add(configTable);
        configTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

        final int table_width = 495, table_height = 145;
        scrollPane.setPreferredSize(new Dimension(table_width, table_height));

        final JPanel configTablePanel = new BPanel();
        configTablePanel.setLayout(new BorderLayout());
        configTablePanel.setBorder(new EmptyBorder(5, 0, 0, 0));
        configTablePanel.add(scrollPane, BorderLayout.CENTER);
        return configTablePanel;
    }

    /**
     * Creates the button panel. Remember to have all the buttons added to the buttonPanel
     */
    private void createButtonPanel() {
        buttonPanel = new JPanel();

        final int cycleInit = 1;

        final int outside = 160, row = 120;
        final int test_cycle_left = 18, test_cycle_height = 10, field_left = 80, field_height = 13, field_width = 50,
                field_max = 1024;
        final int box_width = 140, box_height = 20, checkbox_left = 15, checkbox_top = 30;
        final int progress_left = 40, progress_width = 100, progress_height = 20;
        final int button_height = 65, button_width = 50, start_button_left = 30, stop_button_left = 100;

        buttonPanel.setBorder(BorderFactory.createTitledBorder(new EmptyBorder(0, 0, 0, 0)));
        buttonPanel.setPreferredSize(new Dimension(outside, row));
        buttonPanel.setLayout(null);

        // The progress label is only created here; StartAction adds it to buttonPanel when a run
        // begins. If the icon cannot be loaded, the exception is swallowed and the label is not
        // created.
        try {
            final Icon waitingIcon = ImageManager.getIcon("com/obroren/hba/resources/waiting.gif");
            progressLabel = new JLabel(waitingIcon);
            progressLabel.setBounds(progress_left, 95, progress_width, progress_height);
        } catch (Exception ex) {
            // the progress icon is optional
        }

        final JLabel cycleLabel = new BLabel("Test Cycle");
        cycleLabel.setBounds(test_cycle_left, test_cycle_height, 60, box_height);
        buttonPanel.add(cycleLabel);

        // cycle range is 1-1024
        cycleNumField = new BTextField("1");
        cycleNumField.setBounds(field_left, field_height, field_width, 17);
        buttonPanel.add(cycleNumField);
        // Setting a new document drops the text that was given to the constructor, which is why
        // the initial value 1 is set again right after. The document is built with 1 as its
        // initial value and 1024 as its maximum.
        final NonNegativeNumberDocument cycleNumDocument = new NonNegativeNumberDocument(cycleNumField, cycleInit,
                field_max);
        cycleNumField.setDocument(cycleNumDocument);
        cycleNumField.setText(cycleInit + "");
        cycleNumField.setHelpText(ResourceManager.getString("text.message.TestCycleRangeHelp"));
        cycleNumField.setToolTipText(ResourceManager.getString("text.message.TestCycleRangeTooltip"));

        errorActionCheckBox = new BCheckBox("Stop on Error");
        errorActionCheckBox.setBounds(checkbox_left, checkbox_top, box_width, box_height);
        buttonPanel.add(errorActionCheckBox);

        final StartAction startAction = new StartAction("Start", this);
        startButton = new BButton(startAction);
        startButton.setBounds(start_button_left, button_height, button_width, box_height);

        final StopAction stopAction = new StopAction("Stop", this);
        stopButton = new BButton(stopAction);
        // Stop starts disabled and is enabled only by StartAction once validation passes.
        stopButton.setEnabled(false);
        startButton.setToolTipText("Start Tests");
        stopButton.setToolTipText("Stop Tests");
        stopButton.setBounds(stop_button_left, button_height, button_width, box_height);

        buttonPanel.add(startButton);
        buttonPanel.add(stopButton);
    }

    /** Create test log panel */
    private JPanel createTestLogPanel() {

        final int bottomHeight = 5;
        final int outside = 670, row = 280;
        // init table model
        tableModel = new TestLogTableModelForProtocolTest();
        logTable = new BSortedTable(tableModel);

        // add the mouse listener to handle single and dua click
        final TestLogTableListener listener = new TestLogTableListener(logTable, tableModel, this);
        logTable.installTableContextMenuListener(listener);

        // restore saved table preferences
        try {
            final TablePersistence tablePersist = new TablePersistence();
            tablePersist.setKey("ProtocolPortDiagnostics");
            // The key differs from the config table's, so the two tables keep separate saved
            // preferences. The returned table replaces logTable and is the one placed in the
            // scroll pane.
            logTable = tablePersist.doLoad(logTable);
        } catch (Exception e) {
            Logger.getLogger(HbaProtocolTestPanel.class).warn("Failed to reassign Application log table properties : ",
                    e);
        }

        final JScrollPane scrollPane = new JScrollPane();
        scrollPane.getViewport().add(logTable);
        logTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        scrollPane.setPreferredSize(new Dimension(outside, row));
        // add dua click handler
        final TestLogTableMouseHandler testLogHandler = new TestLogTableMouseHandler(logTable, tableModel);
        logTable.addMouseListener(testLogHandler);
        final JPanel logPanel = new BPanel();
        logPanel.setLayout(new BorderLayout());
        logPanel.setBorder(new EmptyBorder(0, 0, bottomHeight, 0));
        logPanel.add(scrollPane, BorderLayout.CENTER);
        logPanel.setBorder(BorderFactory.createTitledBorder("Test Log"));

        return logPanel;
    }

    /** set up selected port when we have tree selection */
    private void setSelectedPort() {
        // Uses the port's local MAC when one is set and the WWN otherwise, since that is the text
        // expected in the port box for this port.
        final String localPortMac = defaultPort.getPortData().getLocalPortMAC();
        if (localPortMac != null && !localPortMac.isEmpty()) {
            portBox.setSelectedItem(localPortMac);
        } else portBox.setSelectedItem(defaultPort.getPortData().getWwn());
    }

    /**
     * Returns list of NPIVs for current selected port
     */
    private NpivVO[] getSelectedPortNpivVoList() {
        // Returns null when no port matches the selection. The callers treat null and an empty
        // array alike, both meaning "no logical ports".
        NpivVO[] localList = null;
        final PortVO selectedPortVO = getSelectedPortVO(selectedPortWWN);
        if (selectedPortVO == null) {
            return localList;
        }
        // choose FC or FCoE NPIVs according to the port mode.
        if (HBAGuiUtil.isMultiPFSupportedByDriver()) {
            // now it might either have CNA subports or 873 FC ports.
            final ArrayList<NpivVO> selectedPortNpivList = new ArrayList<NpivVO>();
            // In multi-PF mode the port mode decides the source: FC mode gathers the NPIVs of
            // every FC sub-port, any other mode those of every FCoE sub-port. Example: an FC-mode
            // port with two FC sub-ports holding 2 and 1 NPIVs gives 3 entries, and index 2 is the
            // second sub-port's only NPIV.
            boolean isPortModeFC = HBAGuiUtil.isPortModeFC(selectedPortVO.getPortData());
            final FcoeVO[] fcoeports = selectedPortVO.getFcoeVOList();
            final FcVO[] fcports = selectedPortVO.getFcVOList();
            if (!isPortModeFC && fcoeports != null && fcoeports.length > 0) {
                for (FcoeVO fcoePort : fcoeports) {
                    selectedPortNpivList.addAll(Arrays.asList(fcoePort.getNpivList()));
                }
            }
            if (isPortModeFC && fcports != null && fcports.length > 0) {
                for (FcVO fcport : fcports) {
                    selectedPortNpivList.addAll(Arrays.asList(fcport.getNpivList()));
                }
            }
            // toArray yields Object[], so copyOf with NpivVO[].class produces a typed array of the
            // same length. An empty list gives an empty array, not null.
            localList = Arrays.copyOf(selectedPortNpivList.toArray(), selectedPortNpivList.size(), NpivVO[].class);
        } else if (isCNACard) {
            // In single-PF mode there is one FCoE or FC value object per port, chosen by the CNA
            // flag set in the constructor.
            localList = selectedPortVO.getFcoeVO().getNpivList();
        } else {
            localList = selectedPortVO.getFcVO().getNpivList();
        }
        return localList;
    }

    /**
     * Returns PortVO for current selected port.
     *
     * @param selectedPortWWN
     * @return PortVO
     */
    private PortVO getSelectedPortVO(String selectedPortWWN) {

        PortVO portVOSelected = null;

        // The match ignores case. The first port whose WWN or sub-port WWN equals the selection
        // wins, and null returns if nothing matches.
        for (PortVO portVO : ports) {
            final String wwn = portVO.getPortData().getWwn();
            // A null selection fails the first test for every port, so nothing matches before a
            // port has been chosen. In multi-PF mode the port box holds sub-port WWNs, and
            // hasSubPortWwn maps them back to their parent port.
            if (!(selectedPortWWN != null && portVO != null && ((wwn != null
                    && wwn.equalsIgnoreCase(selectedPortWWN)) || hasSubPortWwn(portVO, selectedPortWWN)))) {
                continue;
            }
            portVOSelected = portVO;
            break;
        }
        return portVOSelected;
    }

    /**
     * Returns true if one of the FCoE or FC sub-port WWNs of the port equals the given WWN, when
     * multiple PFs are supported.
     */
    private boolean hasSubPortWwn(final PortVO portVO, final String wwn) {
        // Outside multi-PF mode the port box only holds port WWNs, so only the direct match in
        // getSelectedPortVO counts. The caller has already rejected a null wwn before this is
        // reached.
        if (!HBAGuiUtil.isMultiPFSupportedByDriver()) {
            return false;
        }
        if (portVO.getFcoeVOList() != null) {
            for (FcoeVO fcoePort : portVO.getFcoeVOList()) {
                if (wwn.equalsIgnoreCase(fcoePort.getFcoeDO().getFcoePortData().getPortWwn())) {
                    return true;
                }
            }
        }
        if (portVO.getFcVOList() != null) {
            for (FcVO fcPort : portVO.getFcVOList()) {
                if (wwn.equalsIgnoreCase(fcPort.getFcDO().getFcPortData().getFcPortWwn())) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns the paired down port level test log table.
     */
    public BSortedTable getPortTestLogTable() {
        // This is the table returned by doLoad in createTestLogPanel, not necessarily the one
        // first built there.
        return logTable;
    }

    public BSortedTable getConfigTable() {
        return configTable;
    }

    /** check echo test selection */
    private boolean isEchoTestSelected() {
        if (echoCheckBox.isSelected()) {
            return true;
        }
        return false;
    }

    /** check fc ping selection */
    private boolean isFcPingSelected() {
        if (fcPingTestCheckBox.isSelected()) {
            return true;
        }
        return false;
    }

    /** check fc trace rounte selection */
    private boolean isFcTraceRounteSelected() {
        if (fcTraceRouteCheckBox.isSelected()) {
            return true;
        }
        return false;
    }

    /**
     * StartAction calls this before startTests, under the same requestId. In DCFM mode facadeDiag
     * is null, which is why that branch does not use it.
     */
    private void executeEchoTest(final DiagnosticsFacade facadeDiag, final String requestId,
            final ProtocolTestParameter[] protocolTestParams, final int numCycles) throws TooManyTestsException {

        if (GuiInfoCache.isDCFM()) {
            hostReq.getDcmFacade().doEchoTest(hostReq, requestId, hbawwn, protocolTestParams, numCycles);
        } else {
            facadeDiag.doEchoTest(requestId, hbawwn, protocolTestParams, numCycles);
        }
    }

    /**
     * Same call pattern as executeEchoTest, but for the FC ping rows.
     */
    private void executeFcPing(final DiagnosticsFacade facadeDiag, final String requestId,
            final ProtocolTestParameter[] protocolTestParams, final int numCycles) throws TooManyTestsException {

        if (GuiInfoCache.isDCFM()) {
            hostReq.getDcmFacade().doFCPingTest(hostReq, requestId, hbawwn, protocolTestParams, numCycles);
        } else {
            facadeDiag.doFCPingTest(requestId, hbawwn, protocolTestParams, numCycles);
        }
    }

    /**
     * Same call pattern as executeEchoTest, but for the FC trace route rows.
     */
    private void executeFcTraceRoute(final DiagnosticsFacade facadeDiag, final String requestId,
            final ProtocolTestParameter[] protocolTestParams, final int numCycles) throws TooManyTestsException {

        if (GuiInfoCache.isDCFM()) {
            hostReq.getDcmFacade().doFCTraceRoute(hostReq, requestId, hbawwn, protocolTestParams, numCycles);
        } else {
            facadeDiag.doFCTraceRoute(requestId, hbawwn, protocolTestParams, numCycles);
        }
    }

    /** return true if any selected */
    private boolean isAnyTestSelected() {
        // Only checks the check boxes; which tests actually run is decided by the rows in the
        // config table.
        if (isEchoTestSelected()) {
            return true;
        }

        if (isFcPingSelected()) {
            return true;
        }

        if (isFcTraceRounteSelected()) {
            return true;
        }
        return false;
    }

    @Override
    public HostRequest getHostRequest() {
        return hostReq;
    }

    /*****************************************************************************************************
     * inner class for StartAction
     ****************************************************************************************************/
    class StartAction extends AbstractAction {

        /**
         * Used as the parent of the error dialogs and handed to the poll thread.
         */
        private HbaProtocolTestPanel panel;

        public StartAction(final String name, final HbaProtocolTestPanel hbaPanel) {
            super(name);
            putValue(Action.NAME, name);

            panel = hbaPanel;
        }

        /**
         * Checks in order: at least one test box ticked, a cycle count that parses and is not
         * zero, and at least one config row. Each failed check shows an error dialog and leaves
         * the buttons unchanged.
         */
        @Override
        public void actionPerformed(final ActionEvent ev) {
            // check if need proceed
            if (!isAnyTestSelected()) {
                JOptionPane.showMessageDialog(panel, ResourceManager.getString("text.message.NoTestsSelected"),
                        HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                return;
            }
            // check the cycle number see if ok
            final int numCycles;
            try {
                numCycles = Integer.parseInt(cycleNumField.getText());
            } catch (NumberFormatException e) {

                JOptionPane.showMessageDialog(panel, ResourceManager.getString("text.message.SelectValidTestCycle"),
                        HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                return;
            }
            if (numCycles == 0) {
                JOptionPane.showMessageDialog(panel, ResourceManager.getString("text.message.NotZeroTestCycle"),
                        HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                return;
            }

            // The rows for each test type come from the config table, so a type whose box is now
            // unticked still runs if rows for it were added earlier.
            final ProtocolTestParameter[] parasForEchoTest = configTableModel.getConfigParasForEchoTest();
            final ProtocolTestParameter[] parasForFcPing = configTableModel.getConfigParasForFcPing();
            final ProtocolTestParameter[] parasForFcTraceRounte = configTableModel.getConfigParasForFcTraceRoute();

            if (parasForEchoTest.length == 0 && parasForFcPing.length == 0 && parasForFcTraceRounte.length == 0) {
                JOptionPane.showMessageDialog(panel, ResourceManager.getString("text.message.ChooseConfiguration"),
                        HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                return;
            }

            // The panel is switched to its running state before any facade call. If nothing ends
            // up running, showGUIAfterTests below undoes this.
            buttonPanel.add(progressLabel);
            stopButton.setEnabled(true);
            startButton.setEnabled(false);
            repaint();

            DiagnosticsFacade facadeDiag = null;

            // Set to true once any test type is accepted. A start failure, too many tests or an
            // unexpected exception sets it back to false, so no poll thread is started.
            boolean isAnyTestRunning = false;

            // start tests
            try {
                if (GuiInfoCache.isDCFM()) {
                    // The request ID groups all test types of this run and is stored in the field,
                    // so that stopPolling can cancel the run later.
                    requestId = hostReq.getDcmFacade().getRequestID(hostReq);
                } else {
                    facadeDiag = new DiagnosticsFacade(hostReq);
                    requestId = facadeDiag.getRequestID();
                }
                ApplicationLog.log(LogSeverity.INFO, "FC Protocol Test(s) started. ");

                if (parasForEchoTest.length != 0) {

                    try {
                        executeEchoTest(facadeDiag, requestId, parasForEchoTest, numCycles);
                        isAnyTestRunning = true;
                    } catch (UnsupportedOperationException e) {
                        updateLogForUnsupportedTest("Echo Test");
                    }
                }
                if (parasForFcPing.length != 0) {
                    try {
                        executeFcPing(facadeDiag, requestId, parasForFcPing, numCycles);
                        isAnyTestRunning = true;
                    } catch (UnsupportedOperationException e) {
                        updateLogForUnsupportedTest("FC Ping");
                    }
                }
                if (parasForFcTraceRounte.length != 0) {
                    try {
                        executeFcTraceRoute(facadeDiag, requestId, parasForFcTraceRounte, numCycles);
                        isAnyTestRunning = true;
                    } catch (UnsupportedOperationException e) {
                        updateLogForUnsupportedTest("FC Trace Route");
                    }
                }
                // Runs after every type has been submitted, and the Stop on Error box is read at
                // this moment. It is attempted even when every type was unsupported.
                try {
                    if (GuiInfoCache.isDCFM()) {
                        hostReq.getDcmFacade().startTests(hostReq, requestId,
                                errorActionCheckBox.isSelected());
                    } else {
                        facadeDiag.startTests(requestId, errorActionCheckBox.isSelected());
                    }
                } catch (StartTestsFailedException e) {
                    isAnyTestRunning = false;
                    JOptionPane.showMessageDialog(panel, ResourceManager.getString("text.message.FailedStartTests"),
                            HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                    ApplicationLog.log(LogSeverity.INFO, "Start tests failed for request ID " + requestId);
                }

            } catch (TooManyTestsException e) {
                isAnyTestRunning = false;
                ApplicationLog.log(LogSeverity.MINOR, "Too Many Tests running on the same port. Please retry later.");
                JOptionPane.showMessageDialog(panel,
                        ResourceManager.getString("text.message.TooManyTests", e.getPortWwn()),
                        HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
            } catch (Exception e) {
                isAnyTestRunning = false;
                ApplicationLog.log(LogSeverity.MAJOR, "Unexpected Error. Please contact the technical support. ");
                JOptionPane.showMessageDialog(panel,
                        ResourceManager.getString("text.message.TestsUnexpectedError") + "\nCause: " + e.getMessage(),
                        HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
            } finally {
                // Only the non-DCFM path creates a facade, so only that one is closed, whether the
                // run succeeded or failed.
                if (facadeDiag != null) {
                    facadeDiag.close();
                }
            }

            // now polling test result
            if (isAnyTestRunning) {
                // The poll thread writes into the test log model and reports back to this panel
                // for the current request ID.
                testThread = new TestResultPollThread(tableModel, panel, requestId);
                testThread.setOverAllTestName("FC Protocol Test(s)");
                testThread.start();
            } else {

                showGUIAfterTests();
                // Cleared so that a later stopPolling does not cancel a request that never ran.
                requestId = "";
            }
        }

        /**
         * Adds a "Not Supported" row to the test log, stamped with server time. If the server time
         * cannot be fetched, it falls back to the local clock in seconds, since currentTimeMillis
         * is divided by 1000.
         */
        private void updateLogForUnsupportedTest(final String testName) {
            long severTime = 0;

            final DiscoveryFacade dscvFacade = GuiInfoCache.getInstance().getDiscoveryFacade();

            try {
                if (GuiInfoCache.isDCFM()) {
                    severTime = hostReq.getDcmFacade().getServerTime(hostReq);
                } else {
                    severTime = dscvFacade.getServerTime();
                }
            } catch (Exception e) {
                ApplicationLog.log(LogSeverity.MAJOR, "Cannot get server time. ");
                severTime = System.currentTimeMillis() / 1000;
            }

            final DiagnosticsLog testLogArray = new DiagnosticsLog(testName + " is not supported.", "Not Supported",
                    testName, severTime);
            tableModel.updateLogs(testLogArray);
            ApplicationLog.log(LogSeverity.INFO, testName + " is not supported on this agent. ");
        }

    }

    /*****************************************************************************************************
     * inner class for StopActiion
     *****************************************************************************************************/
    class StopAction extends AbstractAction {

        private HbaProtocolTestPanel panel;

        public StopAction(final String name, final HbaProtocolTestPanel hbaPanel) {
            super(name);
            putValue(Action.NAME, name);
            panel = hbaPanel;
        }

        @Override
        public void actionPerformed(final ActionEvent ev) {
            // The cancel request is sent only after the user confirms.
            final int option = JOptionPane.showConfirmDialog(panel,
                    ResourceManager.getString("text.message.StopPendingTests"), HBAGuiUtil.getTitleMessage(),
                    JOptionPane.OK_CANCEL_OPTION);
            // Only an explicit OK goes on with the stop; Cancel or closing the dialog
            // (CLOSED_OPTION) aborts it.
            if (option != JOptionPane.OK_OPTION) {
                return;
            }

            // stop button get stopped
            stopButton.setEnabled(false);
            stopPolling();
        }

    }

    /*****************************************************************************************************
     * The following is for updatig the poll result, needed by test thread. These should be the ONLY
     * method to change GUI after test finished.
     ****************************************************************************************************/

    @Override
    public void showGUIAfterTests() {
        // Removes the progress label and puts the buttons back in their idle state. StartAction
        // calls it directly when no test was started.
        buttonPanel.remove(progressLabel);
        startButton.setEnabled(true);
        stopButton.setEnabled(false);
        repaint();
    }

    /*****************************************************************************************************
     * inner class for AddAction
     *****************************************************************************************************/
    class AddAction extends AbstractAction {

        private HbaProtocolTestPanel panel;

        public AddAction(final String name, final HbaProtocolTestPanel hbaPanel) {
            super(name);
            putValue(Action.NAME, name);

            panel = hbaPanel;
        }

        /**
         * Checks in order: a test box ticked, a valid target, and room in the table. It then adds
         * one row per ticked type, all sharing the same parameter.
         */
        @Override
        public void actionPerformed(final ActionEvent ev) {

            // check if need proceed
            if (!isAnyTestSelected()) {
                JOptionPane.showMessageDialog(panel, ResourceManager.getString("text.message.NoTestsSelected"),
                        HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                return;
            }

            // validate target wwn
            final String targetValStr = validateTarget();
            // validateTarget returns an empty string when the target passes, and the message to
            // show otherwise.
            if (!targetValStr.equalsIgnoreCase("")) {
                JOptionPane.showMessageDialog(panel, targetValStr, HBAGuiUtil.getTitleMessage(),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }

            boolean isDup = false;

            final ProtocolTestParameter para = getConfigParameter();

            // The limit is checked once for the parameter, before any of the up to three rows for
            // it is added.
            if (configTableModel.isMaxReached(para)) {
                JOptionPane.showMessageDialog(panel, ResourceManager.getString("text.message.MaxTestsReached"),
                        HBAGuiUtil.getTitleMessage(), JOptionPane.INFORMATION_MESSAGE);
                return;
            }

            if (isEchoTestSelected()) {
                final ProtocolTestConfigData cfgPara = new ProtocolTestConfigData("Echo Test", para);
                // Duplicates are skipped one type at a time. Example: with Echo and FC Ping ticked
                // and an Echo row for the same parameter already present, only the FC Ping row is
                // added and the duplicate notice is shown once.
                if (configTableModel.isExist(cfgPara)) {
                    isDup = true;
                } else {
                    configTableModel.addPara(cfgPara);
                }
            }

            if (isFcPingSelected()) {
                final ProtocolTestConfigData cfgPara = new ProtocolTestConfigData("FC Ping", para);
                if (configTableModel.isExist(cfgPara)) {
                    isDup = true;
                } else {
                    configTableModel.addPara(cfgPara);
                }
            }

            if (isFcTraceRounteSelected()) {
                final ProtocolTestConfigData cfgPara = new ProtocolTestConfigData("FC Trace Route", para);
                if (configTableModel.isExist(cfgPara)) {
                    isDup = true;
                } else {
                    configTableModel.addPara(cfgPara);
                }
            }

            if (isDup) {
                JOptionPane.showMessageDialog(panel, ResourceManager.getString("text.message.NoDuplicatedAdded"),
                        HBAGuiUtil.getTitleMessage(), JOptionPane.INFORMATION_MESSAGE);
            }

        }
    }

    /*
     * Validaet Target WWN
     */
    private String validateTarget() {

        // The editable box's selected item is read as a string. Every check below runs on the
        // trimmed text, so leading or trailing spaces neither cause nor hide a rejection.
        final String target = (String) targetBox.getSelectedItem(); // string validation
        if (target == null || target.trim().equalsIgnoreCase("")) {
            return ResourceManager.getString("text.message.NoEmptyTargetWWN");
        }

        if (target.trim().equalsIgnoreCase("00:00:00:00:00:00:00:00")) {
            return ResourceManager.getString("text.message.NotValidTargetWWN", target);
        }

        // a colon separated WWN has 23 characters
        if (target.trim().length() != 23) {
            return ResourceManager.getString("text.message.NotValidTargetWWN", target);
        }

        return "";
    }

    /*****************************************************************************************************
     * inner class for RemoveAction
     *****************************************************************************************************/
    class RemoveAction extends AbstractAction {

        private HbaProtocolTestPanel panel;

        public RemoveAction(final String name, final HbaProtocolTestPanel hbaPanel) {
            super(name);
            putValue(Action.NAME, name);
            panel = hbaPanel;
        }

        @Override
        public void actionPerformed(final ActionEvent ev) {
            // These are view indices; the sorter converts them to model indices below.
            final int[] rows = configTable.getSelectedRows();

            final ArrayList deletedData = new ArrayList();
            // The rows are copied first and removed afterwards, because removing by index would
            // shift the later indices. The selected view rows are converted to model rows.
            for (int row : rows) {
                deletedData.add(configTableModel.getConfigData().get(configTable.getTableSorter().modelIndex(row)));
            }

            for (int i = 0; i < rows.length; i++) {
                configTableModel.removePara((ProtocolTestConfigData) deletedData.get(i));
            }
        }
    }

    /*****************************************************************************************************
     * inner class for ClearAction
     *****************************************************************************************************/
    class ClearAction extends AbstractAction {

        private HbaProtocolTestPanel panel;

        public ClearAction(final String name, final HbaProtocolTestPanel hbaPanel) {
            super(name);
            putValue(Action.NAME, name);
            panel = hbaPanel;

        }

        @Override
        public void actionPerformed(final ActionEvent ev) {
            // Clears every row at once, regardless of the selection.
            configTableModel.clearPara();
        }
    }

    /** Get the single test parameter within run */
    public ProtocolTestParameter getConfigParameter() {

        // The port text is whatever the port box shows, which in multi-PF mode is a sub-port WWN.
        // The logical port and target are the current box values.
        final String port = (String) portBox.getSelectedItem();
        final int vfId = 0;

        final String localWwn = (String) localWwnBox.getSelectedItem();
        final String target = (String) targetBox.getSelectedItem();
        return new ProtocolTestParameter(port, vfId, localWwn, target);
    }

    /**
     * This is for updating test result.
     *
     * @param result
     *            DiagnosticsResult
     */
    @Override
    public void updateResultPanel(final DiagnosticsResult result) {
        // Passes the result straight to the result panel, which owns its display.
        resultPanel.updateResultPanel(result);
    }

    @Override
    public void clearResultPanel() {
        resultPanel.clearResultPanel();
    }

    /**
     * Not implemented yet for protocol test.
     *
     * @param testPara
     */
    @Override
    public void doOtherTests(final PortTestParameters testPara) {
    }

    /**
     * Not implemented yet for protocol test.
     *
     * @param testPara
     */
    @Override
    public void doOtherTestsWithPreResult(PortTestParameters testPara, DiagnosticsResult previousResult) {

    }

    // test polling
    /**
     * Returns whether test results are still being polled
     */
    public boolean isPolling() {
        // Returns false before the first successful start, since testThread is only created then.
        if (testThread != null) {
            return testThread.isRunning();
        } else {
            return false;
        }
    }

    /**
     * Called when application gets to stop polling
     */
    public void stopPolling() {
        // The cancel is sent before the poll thread is stopped. Cancel failures are only logged,
        // so the thread is still stopped and the request ID cleared.
        DiagnosticsFacade facadeDiag = null;
        try {
            // try to cancel ongonig testing.
            if (GuiInfoCache.isDCFM()) {
                hostReq.getDcmFacade().cancelTests(hostReq, requestId);
            } else {
                // The non-DCFM cancel uses the cached host request, while the DCFM branch uses the
                // panel's own hostReq.
                facadeDiag = new DiagnosticsFacade(GuiInfoCache.getInstance().getHostReq());
                facadeDiag.cancelTests(requestId);
            }
        } catch (TestNotFoundException e) {
            ApplicationLog.log(LogSeverity.INFO, "Cancel tests failed for request ID " + requestId);
        } catch (Exception e) {
            ApplicationLog.log(LogSeverity.INFO, "Cancel tests failed because of unexpected exception. ");
        }
        // Closed outside the try block, so the facade is released even when the cancel throws.
        if (facadeDiag != null) {
            facadeDiag.close();
        }

        if (testThread != null) {
            testThread.stopPolling();
        }

        requestId = "";
    }
}
