/*
 * Builds a tabbed Swing panel for viewing and editing the settings of one adapter port, and turns
 * the user's choices into a port update. The constructor derives flags from the port value object
 * and the agent version, and initGui creates an empty tabbed pane. updateGui then removes and
 * rebuilds the port-parameter, boot-over-SAN, PXE and LUN-masking tabs according to those flags.
 * createModifiedPort compares every widget with a PortDO, writes differences into it, records the
 * changed property names in a SettablePortParamsHolder and may abort with
 * WrongPortParametersException. isChanged runs it on a deep copy without logging; updatePort runs
 * it with logging and sends the result through HBAGuiUtil. Pending LUN-mask additions and removals
 * live in static lists shared with AddLUNConfigDialog through static methods.
 */
package com.obroren.hba.gui.port;

import com.obroren.common.ui.components.BButton;
import com.obroren.common.ui.components.BCheckBox;
import com.obroren.common.ui.components.BComboBox;
import com.obroren.common.ui.components.BLabel;
import com.obroren.common.ui.components.BTextField;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.panel.TitledPanel;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.efcm.gui.container.DualFieldsPanel;
import com.obroren.efcm.gui.text.IntegerDocument;
import com.obroren.efcm.util.StringUtil;
import com.obroren.hba.dataobj.BootGroupLUNDO;
import com.obroren.hba.dataobj.BootOverSanDO;
import com.obroren.hba.dataobj.EthDO;
import com.obroren.hba.dataobj.HbaDO;
import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.LunDO;
import com.obroren.hba.dataobj.LunMaskDO;
import com.obroren.hba.dataobj.LunMaskParamDO;
import com.obroren.hba.dataobj.PortConstants;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.dataobj.PxeDO;
import com.obroren.hba.dataobj.QosDO;
import com.obroren.hba.exception.WrongPortParametersException;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.common.ImageManager;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.util.DeepCloningUtility;
import com.obroren.hba.util.LunIDDocument;
import com.obroren.hba.util.NonNegativeNumberDocument;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.SortedComboBoxModel;
import com.obroren.hba.util.WWNColonDocument;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.EthVO;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.TargetVO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.net.UnknownHostException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.AbstractCellEditor;
import javax.swing.AbstractListModel;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.DefaultCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFormattedTextField;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.KeyStroke;
import javax.swing.ListModel;
import javax.swing.ListSelectionModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumn;

/**
 * Many widget fields stay null until the tab that creates them is built, and which tabs get built
 * depends on the port kind and the agent version. Methods that read a widget therefore either
 * check it for null or repeat the same version and port-mode condition that created it, and the
 * two must be kept in step.
 */
public class ConfigurePortParamsPanel extends BPanel {
    private static final String BOOTUP_DELAY = "Bootup Delay";

    /**
     * These are indexes into PortTopologys: P2P sits at index 0 and Loop at index 1. The
     * configured topology is stored as that combo index, so reordering the array changes the value
     * that gets sent.
     */
    private static final int _LOOP = 1;

    private static final int _P2P = 0;

    /**
     * parseSpeed reads only the first two characters of these labels. "8 Gb/s" gives "8 ", which
     * is trimmed to 8. "16 Gb/s" gives 16. "Auto Negotiate" gives "Au", which fails to parse and
     * becomes 0. Any new label must keep its number within the first two characters.
     */
    private static final String AUTO_NEGOTIATE = "Auto Negotiate";

    private static final String EIGHT_GBPS = "8 Gb/s";

    private static final String FOUR_GBPS = "4 Gb/s";

    private static final String ONE_GBPS = "1 Gb/s";

    /**
     * Compared with getIsTarget() of each device. Only devices with this role are offered as
     * boot-device WWNs in the boot LUN table.
     */
    private static final int TARGET_ROLE = 1;

    private static final String TWO_GBPS = "2 Gb/s";

    private static final String TEN_GBPS = "10 Gb/s";

    private static final String SIXTEEN_GBPS = "16 Gb/s";

    // change the value in below if want to change the maximum allowed LUNs.
    // for a regular port it should be 4. For mezz card it is changed below.
    private int MAX_LUN_NUM = 4;

    private static final String PORT_TOPOLOGY = "Port Topology";

    private static final String PORT_TOPOLOGY_POINT_TO_POINT = "P2P";

    private static final String PORT_TOPOLOGY_LOOP = "Loop";

    /**
     * Used by getLunInfo to show capacities with at most two decimals. For example, 1536 / 1024.0
     * = 1.5 is shown as "1.5", and 2048 / 1024.0 = 2.0 is shown as "2".
     */
    private DecimalFormat myFormatter = new DecimalFormat("#0.##");

    /**
     * Starting items for both the port speed combo and the boot speed combo. checkAndUpdateSpeed
     * and checkAndUpdateBootOverSan then add or remove entries to match the port's highest
     * supported speed, so the shown list differs from this array.
     */
    String[] speeds = { AUTO_NEGOTIATE, ONE_GBPS, TWO_GBPS, FOUR_GBPS, EIGHT_GBPS };

    /**
     * Starting items for the default rate-limit speed combo. checkAndUpdateFc inserts 4 Gb/s and
     * removes 8 Gb/s or other entries depending on the port's highest supported speed.
     */
    String[] RateLimitSpeeds = { ONE_GBPS, TWO_GBPS, EIGHT_GBPS };

    private String[] PortTopologys = { PORT_TOPOLOGY_POINT_TO_POINT, PORT_TOPOLOGY_LOOP };

    /**
     * Targets seen through this port, loaded through HBAGuiUtil.getAllTargetsByPort. The boot LUN
     * table reads it for vendor text, LUN lists, capacity and visibility. Selecting the
     * user-configured boot option reloads it, while checkAndUpdateBootOverSan fills it only if it
     * is still null.
     */
    private List<TargetVO> targetList = null;

    String[] topology = { "Point to Point", "Auto" };

    /**
     * When true, the log level combo moves to the left column and the fail-over and path time-out
     * widgets are never created. Every later use of them is guarded by !isSolaris.
     */
    boolean isSolaris;

    boolean isRelease11orUp = true;

    /**
     * Registered on the move and delete buttons with enterStroke, so pressing Enter while a button
     * has focus clicks it.
     */
    private EnterWhenInFocusListener enterWhenInFocusListener = new EnterWhenInFocusListener();

    private KeyStroke enterStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0, false);

    // was true when a the boot ver san table is change by user
    boolean bootTableChanged = false;

    JComboBox bootOption;

    JComboBox bootSpeedCombo;

    JTable bootTable;

    JCheckBox efiCheckbox;

    JComboBox logLevelCombo;

    private PortVO port;

    JCheckBox portEnabledCheckbox;

    JCheckBox enablePersBindingCheckbox;

    JCheckBox rateLimitCheckbox;

    JCheckBox qosCheckbox;

    JCheckBox fcpimProfileEnableCheckbox;

    JCheckBox fabricAssignedAddrCheckbox = null;

    JCheckBox sanCheckbox;

    JCheckBox prebootSanCheckbox;

    JCheckBox failOverCheckbox;

    JComboBox speedCombo;

    JComboBox frameSizeCombo;

    JComboBox rateLimitSpeedCombo;

    JComboBox efiSpeedCombo;

    BComboBox sanBootUpDelayCombo;

    BComboBox portTopologyCombo;

    JLabel speedL;

    JLabel prebootSpeedL;

    JLabel topologyLabel;

    JLabel optionL;

    JLabel fromL;

    JLabel tovL;

    JLabel speedLabel;

    JLabel qosLabel;

    JLabel rateLabel;

    JLabel rateDefaultLabel;

    JLabel failOverLabel;

    JLabel fcpimProfileLabel;

    /**
     * Model of the boot LUN table. It holds the baseline rows (oldLuns) and the edited rows
     * (newLuns) that moveUpDown, duplicateLuns and createModifiedPort compare and rearrange.
     */
    BootLunTableModel tableModel;

    BButton upButton;

    BButton downButton;

    BButton deleteButton;

    /**
     * Editable combo used as the cell editor of the boot table's WWN column. Its editor document
     * restricts typing to the colon-separated WWN form.
     */
    JComboBox wwnComboBox;

    JComboBox lunCombox;

    BTextField wwnTF;

    BTextField portNumTF;

    BTextField tovTF;

    JLabel bbCreditRecoveryLabel;

    BCheckBox bbCreditRecoveryCheckBox;

    JLabel bbSCNCount;

    JSpinner bbSCNCountSpinner;

    BPanel bbSCNCountSpinnerPanel;

    BButton lunAddButton = null;

    BButton lunDeleteButton = null;

    /**
     * Static, so every instance of this panel and AddLUNConfigDialog share the same pending
     * additions. initLUNMaskingGui clears it, and lunConfigSuccessUpdate clears it after a
     * successful send.
     */
    private static ArrayList<LunMaskDO> addedLunArray = new ArrayList<LunMaskDO>();

    /**
     * Static list of LUN-mask entries that existed on the port and were deleted in the table. It
     * is sent as the removed list and subtracted from existingLunMaskList once the update
     * succeeds.
     */
    private static ArrayList<LunMaskDO> removedLunArray = new ArrayList<LunMaskDO>();

    /**
     * Static, so the static helpers used by the add dialog reach the table of whichever panel
     * built its LUN-masking tab most recently.
     */
    private static LunConfigListTableModel lunTableModel = null;

    private BPanel lunMaskingPane = null;

    JTable lunConfigTable = null;

    BCheckBox clearLUNConfigBox = null;

    BCheckBox enableLUNBox = null;

    /**
     * LUN-mask entries the port held when the tab was built. deleteSelectedLunConfig uses it to
     * decide whether a deleted row goes to removedLunArray. createModifiedPort and
     * lunConfigSuccessUpdate replace it with the merged result.
     */
    LunMaskDO[] existingLunMaskList;

    private HostRequest hostReq = null;

    private HostDO host = null;

    private boolean isCna = false;

    private boolean isMezzCard = false;

    private boolean isEthOnly = false;

    private boolean isRelease21orUp = false;

    private JTabbedPane configTabbedPane;

    private JPanel tabPaneBasic;

    /**
     * Null whenever the boot-over-SAN tab has not been built. createModifiedPort skips the whole
     * boot section in that case.
     */
    private JPanel bootOverSanPane = null;

    HCMVersionInfoUtil versionInfoUtil = null;

    /**
     * Built by checkAndUpdatePxeBootPanel. isPxePropertiesChanged and updatePort ask it for a
     * modified PxeDO.
     */
    private ConfigurePxeParamsPanel configurePxeParamsPanel;

    // path time out minimum value
    final int pathTovMinValue = 0;

    // path time out maximum value
    final int pathTovMaxValue = 60;

    private QosTableModel qosModel = null;

    private Object[][] qosValues = new Integer[1][3];

    private QosDO qos = null;

    /**
     * Evaluated as a field initializer, before the constructor body runs. It therefore uses the
     * agent version of the host in GuiInfoCache, not the host passed to the constructor, unlike
     * isRelease21orUp.
     */
    private boolean isRelease31orUp = HCMVersionInfoUtil.compareAgentVersionsForCompat("3.1.0.0+", GuiInfoCache
            .getInstance().getHost().getHostData().getAgentVersion());

    private boolean isRelease32orUp = HCMVersionInfoUtil.compareAgentVersionsForCompat("3.2.0.0+", GuiInfoCache
            .getInstance().getHost().getHostData().getAgentVersion());

    /**
     * Values read back from the QoS table in createModifiedPort. high, medium and low below hold
     * the values captured when the table was built, and a difference between the two sets marks
     * the QoS bandwidth as changed.
     */
    private int qosHighPercentage;

    private int qosMedPercentage;

    private int qosLowPercentage;

    private int high;

    private int medium;

    private int low;

    BSortedTable qosTable;

    /**
     * Set once in the constructor. It gates PXE comparison in isPxePropertiesChanged and
     * updatePort, while checkAndUpdatePxeBootPanel repeats the same agent check to decide whether
     * the tab appears.
     */
    boolean isPxeBootSupported = false;
	/**
	 * Text field inside bbSCNCountSpinner's editor. createModifiedPort checks its text for "0"
	 * before enabling BB credit recovery, and the checkbox listener resets it to "3".
	 */
	private JFormattedTextField bbCreditTextField;

    /**
     * Constructor for ConfigurePortParamsPanel
     * 
     * @param hostReq
     *            controls agent communications
     * @param host
     *            HostDO to identify selected host
     * @param port
     *            PortVO - Port Value Object
     */
    public ConfigurePortParamsPanel(HostRequest hostReq, HostDO host, PortVO port) {
        // The order matters: the flags computed here select which tabs updateGui builds, and
        // initGui must create configTabbedPane before updateGui adds tabs to it.
        super();

        // A null request or host falls back to the instance held in GuiInfoCache, which is how the
        // single-argument constructor works.
        if (hostReq == null) {
            this.hostReq = GuiInfoCache.getInstance().getHostReq();
        } else {
            this.hostReq = hostReq;
        }

        if (host == null) {
            this.host = GuiInfoCache.getInstance().getHost().getHostData();
        } else {
            this.host = host;
        }

        this.port = port;

        this.versionInfoUtil = GuiInfoCache.getInstance().getHcmVersionInfo();

        // A port with either FCoE or Ethernet data counts as CNA. CNA ports get a fixed 10 Gb/s
        // speed, and their QoS, topology and some rate-limit controls are disabled.
        isCna = (port.getFcoeVO() != null) || (port.getEthVO() != null);

        // Ethernet data with no FCoE data marks a port that shows only the PXE tab.
        // createModifiedPort returns null for such a port.
        isEthOnly = (port.getFcoeVO() == null) && (port.getEthVO() != null);

        isMezzCard = "Mezz".equalsIgnoreCase(port.getPortData().getMedia());

        isRelease11orUp = !HCMVersionInfoUtil.isCurrentAgentVersion1_0_0_0_AndPatches(this.host);

        // If the Agent version is 2.1.0.0, then also this condition is true
        isRelease21orUp = HCMVersionInfoUtil.compareAgentVersionsForCompat("2.1.0.0+", this.host.getAgentVersion());

        isPxeBootSupported = versionInfoUtil.isDataObjectSupportedByAgent("Pxe",
                HCMVersionInfoUtil.getCurrentAgentVersion());

        isSolaris = GuiInfoCache.getInstance().isSolaris(this.host);

        // Mezz ports allow 12 boot LUN rows instead of 4. BootLunTableModel.initData later
        // overwrites MAX_LUN_NUM with its own row count.
        if ("Mezz".equalsIgnoreCase(port.getPortData().getMedia())) {
            MAX_LUN_NUM = 12;
        }

        // initGui must run first because updateGui adds tabs to configTabbedPane.
        initGui();

        updateGui();
    }

    /**
     * Constructor for ConfigurePortParamsPanel Calls another opt ->
     * (HostRequest, HostDO, PortVO)
     * 
     * @param port
     *            PortVO - Port Value Object
     */
    public ConfigurePortParamsPanel(PortVO port) {
        // Passing nulls makes the main constructor take the host request and host from
        // GuiInfoCache.
        this(null, null, port);
    }

    /**
     * Sets the port value Object and calls for updateGui
     * 
     * @param port
     *            {@link PortVO}
     */
    public void setPort(PortVO port) {
        // updateGui rebuilds every tab from the new port, but only isCna and isEthOnly are
        // recomputed. Flags such as isMezzCard and the release checks keep the values from
        // construction.
        this.port = port;
        updateGui();
    }

    /**
     * Initializes the GUI
     */
    public void initGui() {
        // Only the empty tabbed pane is created here. The tabs themselves are added by updateGui
        // through the checkAndUpdate methods.
        setLayout(new BorderLayout());

        configTabbedPane = new JTabbedPane();
        add(configTabbedPane, BorderLayout.CENTER);
    }

    /**
     * Initializes the port parameters tab
     */
    private void initFcGui() {
        // Called from checkAndUpdateFc only when tabPaneBasic is null, so widgets are created once
        // per rebuild. The left column (contentPanel) and right column (rightPanel) are
        // DualFieldsPanels that are finally laid out side by side with GridBag weights.
        this.tabPaneBasic = new JPanel();
        configTabbedPane.add("Port Parameters", tabPaneBasic);

        GridBagConstraints gbc = new GridBagConstraints();

        tabPaneBasic.setLayout(new GridBagLayout());

        PortDO portdo = port.getPortData();

        DualFieldsPanel contentPanel = new DualFieldsPanel();

        wwnTF = HBAGuiUtil.createTextField(portdo.getWwn(), false);

        portNumTF = HBAGuiUtil.createTextField(portdo.getPortNumber() + "", false);
        String wwnlabel = ResourceManager.getString("text.label.BasicPortWWN");
        contentPanel.addComponents(new JLabel(wwnlabel), wwnTF);

        portEnabledCheckbox = new JCheckBox("");
        portEnabledCheckbox.setHorizontalTextPosition(SwingConstants.RIGHT);
        // Unchecking the port asks for confirmation. Cancel or closing the dialog re-checks the
        // box, so a disable only stands after OK.
        portEnabledCheckbox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (!portEnabledCheckbox.isSelected()) {
                    int option = JOptionPane.showConfirmDialog(HBAApplication.getMainFrame(),
                            ResourceManager.getString("text.message.PortDisableMsg", port.getPortData().getWwn()),
                            HBAGuiUtil.getTitleMessage(), JOptionPane.OK_CANCEL_OPTION);

                    if ((option == JOptionPane.CANCEL_OPTION) || (option == JOptionPane.CLOSED_OPTION)) {
                        portEnabledCheckbox.setSelected(true);
                    }
                }
            }
        });
        String portlabel = ResourceManager.getString("text.label.PortEnable");
        JLabel portEnableLbl = new JLabel(portlabel);
        // When pre-boot is disabled on the port, the enable checkbox and its label are locked.
        // createModifiedPort still compares the box, but it cannot differ from the loaded state.
        if (portdo.isPreBootDisabled()) {
            portEnabledCheckbox.setEnabled(false);
            portEnableLbl.setEnabled(false);
        }
        contentPanel.addComponents(portEnableLbl, portEnabledCheckbox);

        speedCombo = new JComboBox(new SortedComboBoxModel(speeds));
        String configlabel = ResourceManager.getString("text.label.SpeedConfig");
        speedLabel = new JLabel(configlabel);
        contentPanel.addComponents(speedLabel, speedCombo);

        DualFieldsPanel rightPanel = new DualFieldsPanel();
        String label = ResourceManager.getString("text.label.ConfigPortLabel");
        rightPanel.addComponents(new JLabel(label), portNumTF);

        logLevelCombo = new JComboBox(PortConstants.loggingLevels);
        String loglevel = ResourceManager.getString("text.label.PortLogging");
        JLabel loglevelLbl = new JLabel(loglevel);
        // The log level combo goes to the left column when isSolaris is true and to the right
        // column otherwise.
        if (isSolaris) {
            contentPanel.addComponents(loglevelLbl, logLevelCombo);
        } else {
            rightPanel.addComponents(loglevelLbl, logLevelCombo);
        }
        // The fail-over checkbox and path time-out field exist only when isSolaris is false.
        // updateTOV, checkAndUpdateFc and createModifiedPort rely on the same guard.
        if (!isSolaris) {
            failOverCheckbox = new JCheckBox("");
            failOverCheckbox.setHorizontalTextPosition(SwingConstants.RIGHT);
            failOverCheckbox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    updateTOV();
                }
            });
            String modelabel = ResourceManager.getString("text.label.ModeEnable");
            failOverLabel = new JLabel(modelabel);
            contentPanel.addComponents(failOverLabel, failOverCheckbox);
            // When the agent does not support failOverState, the widgets are taken out of the
            // layout but kept as objects, so checkAndUpdateFc can still set their enabled state.
            if (versionInfoUtil.isPropertySupportedByAgent("port", "failOverState", HCMVersionInfoUtil
                    .getCurrentAgentVersion())) {
                failOverLabel.setEnabled(true);
                failOverCheckbox.setEnabled(true);
            } else {
                contentPanel.remove(failOverLabel);
                contentPanel.remove(failOverCheckbox);
            }
            // TovDocument accepts only digit strings from 0 to 60, the same range as
            // pathTovMinValue and pathTovMaxValue.
            tovTF = new BTextField(2);
            TovDocument tovDocument = new TovDocument(tovTF);
            tovTF.setDocument(tovDocument);
			tovTF.setHelpText("Enter an integer between " + pathTovMinValue
						+ " and " + pathTovMaxValue);
			String range =  ResourceManager.getString("text.tooltip.EnterInteger");
			tovTF.setToolTipText(range);
            String pathlabel = ResourceManager.getString("text.label.PathTimeOut");
            tovL = new JLabel(pathlabel);
            contentPanel.addComponents(tovL, tovTF);
            // For agents 3.0 and later the path time-out is removed from the layout.
            // createModifiedPort skips path time-out handling under the same version test.
            if (HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+", HCMVersionInfoUtil.getCurrentAgentVersion())) {
                contentPanel.remove(tovL);
                contentPanel.remove(tovTF);
            }
        }

        // Index 0 ("Auto") is turned into 0 by createModifiedPort, and the other entries are
        // parsed as byte counts. checkAndUpdateFc selects an entry by the stored size as text, so
        // 2048 selects "2048".
        frameSizeCombo = new JComboBox();
        frameSizeCombo.addItem("Auto");
        frameSizeCombo.addItem("512");
        frameSizeCombo.addItem("1024");
        frameSizeCombo.addItem("2048");
        frameSizeCombo.addItem("2112");
        String dataframe = ResourceManager.getString("text.label.DataFrame");
        JLabel frameSizeLbl = new JLabel(dataframe);
        // The frame size pair goes to the right column for hosts where isWindows is true and to
        // the left column otherwise.
        if ((GuiInfoCache.getInstance().isWindows(host))) {
            rightPanel.addComponents(frameSizeLbl, frameSizeCombo);
        } else {
            contentPanel.addComponents(frameSizeLbl, frameSizeCombo);
        }

        qosCheckbox = new JCheckBox("");
        qosCheckbox.setHorizontalTextPosition(SwingConstants.RIGHT);
        // QoS cannot be combined with target rate limiting or BB credit recovery. Checking the box
        // while either is on shows an error and unchecks it, and if both are on, two messages
        // appear in turn.
        qosCheckbox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (qosCheckbox.isSelected()) {
                    if (rateLimitCheckbox.isSelected()) {
                        JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ResourceManager.getString(
                                "text.message.NoQosTrl", port.getPortData().getWwn()), HBAGuiUtil.getTitleMessage(),
                                JOptionPane.ERROR_MESSAGE);
                        qosCheckbox.setSelected(false);
                    }

                    if ((bbCreditRecoveryCheckBox != null) && bbCreditRecoveryCheckBox.isSelected()) {
                        JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ResourceManager.getString(
                                "text.message.NoQosBBCredit", port.getPortData().getWwn()),
                                HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                        qosCheckbox.setSelected(false);
                    }
                }
            }
        });

        // Keeps the QoS bandwidth table editable only while QoS is checked. qosTable is null for
        // agents below 3.1, hence the guard.
        qosCheckbox.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                JCheckBox box = (JCheckBox) evt.getSource();
                if (qosTable != null) {
                    if (box.isSelected()) {
                        qosTable.getTableHeader().setEnabled(true);
                        qosTable.setEnabled(true);
                    } else {
                        qosTable.getTableHeader().setEnabled(false);
                        qosTable.setEnabled(false);
                    }
                }
            }
        });

        String labelqos = ResourceManager.getString("text.label.QOSLabel");
        qosLabel = new JLabel(labelqos);
        rightPanel.addComponents(qosLabel, qosCheckbox);

        // The bandwidth table exists only for agents 3.1 and later. high, medium and low are
        // snapshots of the stored percentages, and createModifiedPort compares the edited values
        // against them.
        if (isRelease31orUp) {
            qos = port.getPortData().getQosOperParam();
            qosTable = new BSortedTable(new QosTableModel(qos));
            high = qos.getQosBwHigh();
            medium = qos.getQosBwMed();
            low = qos.getQosBwLow();
            JScrollPane scrollPane = new JScrollPane(qosTable);
            qosTable.setEnabled(false);

            TitledPanel portTitledPanel = new TitledPanel(scrollPane, ResourceManager
                    .getString("qosPercentageTbl.title.text"));
            portTitledPanel.add(scrollPane);

            qosTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);

            scrollPane.setPreferredSize(new Dimension(37, 37));

            BColumnResizer.adjustColumnPreferredWidths(qosTable);

            // Supplies the single row header label shown left of the one data row of the QoS
            // table.
            ListModel lm = new AbstractListModel() {
                String[] headers = { "Bandwidth (%)" };

                public int getSize() {
                    return headers.length;
                }

                public Object getElementAt(int index) {
                    return headers[index];
                }
            };
            // TODO: Localize this string
            JList list = new JList(lm);
            list.setFixedCellWidth(80);
            list.setCellRenderer(new RowHeaderRenderer(qosTable));
            scrollPane.setRowHeaderView(list);

            rightPanel.addComponents(new JLabel(""), portTitledPanel);

            if (isCna) {
                qosTable.setEnabled(false);
            }

            // Value of the edit even when focus is lost is represented by
            // this key
            qosTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

            // Create cell editor which will only accept numbers for all the
            // columns
            QoSCellEditor cellEditor = new QoSCellEditor();
            // One editor instance serves all three columns (high, medium, low). That works because
            // a table edits only one cell at a time.
            TableColumn highColumn = qosTable.getColumnModel().getColumn(0);
            highColumn.setCellEditor(cellEditor);
            TableColumn mediumColumn = qosTable.getColumnModel().getColumn(1);
            mediumColumn.setCellEditor(cellEditor);
            TableColumn lowColumn = qosTable.getColumnModel().getColumn(2);
            lowColumn.setCellEditor(cellEditor);

        }

        rateLimitCheckbox = new JCheckBox("");
        rateLimitCheckbox.setHorizontalTextPosition(SwingConstants.RIGHT);
        // Rate limiting is refused while QoS is on, and also while BB credit recovery is on unless
        // the port mode is CNA. Refusal shows an error and unchecks the box.
        rateLimitCheckbox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (rateLimitCheckbox.isSelected()) {
                    if (qosCheckbox.isSelected()) {
                        JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ResourceManager.getString(
                                "text.message.NoQosTrl", port.getPortData().getWwn()), HBAGuiUtil.getTitleMessage(),
                                JOptionPane.ERROR_MESSAGE);
                        rateLimitCheckbox.setSelected(false);
                    }

                    if (!HBAGuiUtil.isPortModeCNA(port.getPortData()) && (bbCreditRecoveryCheckBox != null)
                            && bbCreditRecoveryCheckBox.isSelected()) {
                        JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ResourceManager.getString(
                                "text.message.NoTrlBBCredit", port.getPortData().getWwn()),
                                HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                        rateLimitCheckbox.setSelected(false);
                    }
                }

            }
        });
        // The rate-limit checkbox goes in the right column while its default speed combo goes in
        // the left column.
        rateLimitSpeedCombo = new JComboBox(new SortedComboBoxModel(RateLimitSpeeds));
        String targetlabel = ResourceManager.getString("text.label.TargerRateLimit");
        String dafaultlabel = ResourceManager.getString("text.label.DefaultLimiting");
        this.rateLabel = new JLabel(targetlabel);
        this.rateDefaultLabel = new JLabel(dafaultlabel);

        rightPanel.addComponents(rateLabel, rateLimitCheckbox);
        contentPanel.addComponents(rateDefaultLabel, rateLimitSpeedCombo);

        // A port without a WWN is looked up by its local MAC address instead, so the HBA can still
        // be found for CNA ports.
        String portWwnOrMac = portdo.getWwn();
        if (portWwnOrMac == null) {
            portWwnOrMac = portdo.getLocalPortMAC();
        }
        HbaDO hbaDo = GuiInfoCache.getInstance().getHbaDoForPort(portWwnOrMac);

        boolean isProwlerCardWithFc = HBAGuiUtil.isProwlerCard(hbaDo)
                && HBAGuiUtil.isPortModeFC(port.getPortData());

        // BB credit recovery widgets are built only for agents 3.2 and later on FC-mode ports.
        // createModifiedPort repeats this exact condition before reading them.
        if (isRelease32orUp && (HBAGuiUtil.isPortModeFC(port.getPortData()) || isProwlerCardWithFc)) {
            bbCreditRecoveryLabel = new JLabel("BB Credit Recovery");
            bbCreditRecoveryCheckBox = new BCheckBox();
            contentPanel.addComponents(bbCreditRecoveryLabel, bbCreditRecoveryCheckBox);

            // "Disabled" and "Not Applicable" start the box unchecked, and every other status
            // string, such as "Online" or "Offline", starts it checked.
            if (portdo.getBbCreditRecoveryStatus().equals("Disabled")
                    || portdo.getBbCreditRecoveryStatus().equals("Not Applicable")) {
                bbCreditRecoveryCheckBox.setSelected(false);
            } else {
                bbCreditRecoveryCheckBox.setSelected(true);
            }

            // Captured once while the tab is built, so the listener uses the D-port state as
            // loaded, not a later refresh.
            final boolean dportEnabled = portdo.isdPortEnabled();
            // Enabling recovery is refused when rate limiting or QoS is on, when the HBA has
            // trunking enabled, or when D-port was enabled at load time. Each conflict shows its
            // own message and unchecks the box.
            bbCreditRecoveryCheckBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    if (bbCreditRecoveryCheckBox.isSelected()) {
                        if (rateLimitCheckbox.isSelected()) {
                            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ResourceManager.getString(
                                    "text.message.NoTrlBBCredit", port.getPortData().getWwn()),
                                    HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                            bbCreditRecoveryCheckBox.setSelected(false);
                        }

                        if (qosCheckbox.isSelected()) {
                            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ResourceManager.getString(
                                    "text.message.NoQosBBCredit", port.getPortData().getWwn()),
                                    HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                            bbCreditRecoveryCheckBox.setSelected(false);
                        }

                        HbaVO hbaVO = GuiInfoCache.getInstance().getHbaForLPort(port.getPortData().getWwn());

                        if (hbaVO.getHbaData().isEnableTrunking()) {
                            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                                    ResourceManager.getString("text.message.NoBBCreditFcTrunking", port.getPortData()
                                            .getWwn()), HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                            bbCreditRecoveryCheckBox.setSelected(false);
                        }

                        if (dportEnabled) {
                            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ResourceManager.getString(
                                    "text.message.NoBBCreditDport", port.getPortData().getWwn()),
                                    HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                            bbCreditRecoveryCheckBox.setSelected(false);

                        }

                    }

                }
            });

            bbSCNCount = new JLabel("BBSCNCount");
            // The model starts at 3 with a range of 0 to 15 in steps of 1, and is then set to the
            // configured count. createModifiedPort rejects a count of 0 when recovery is being
            // enabled.
            bbSCNCountSpinner = new JSpinner(new SpinnerNumberModel(3, 0, 15, 1));
            bbSCNCountSpinner.setValue(portdo.getConfiguredBbScnCount());
            bbSCNCountSpinnerPanel = new BPanel();
            bbSCNCountSpinnerPanel.setLayout(new BorderLayout());
            bbSCNCountSpinnerPanel.add(bbSCNCountSpinner, BorderLayout.WEST);
            // The spinner is editable only when recovery is checked and the stored status is
            // neither "Online" nor "Offline"; the next block applies the second condition.
            if (!bbCreditRecoveryCheckBox.isSelected()) {
                bbSCNCountSpinner.setEnabled(false);
            } else {
                bbSCNCountSpinner.setEnabled(true);
            }

            // Disable BBSCN Spinner if BB Credit Recovery is Online or Offline
            if (portdo.getBbCreditRecoveryStatus().equals("Online")
                    || portdo.getBbCreditRecoveryStatus().equals("Offline")) {
                bbSCNCountSpinner.setEnabled(false);
            }

            // getTextField always returns a field. If the editor is not a DefaultEditor, the
            // returned field is detached from the spinner, so the listener and tooltip then have
            // no effect on what is shown.
            bbCreditTextField = getTextField(bbSCNCountSpinner);

            bbCreditTextField.setToolTipText("Please enter a number between 1-15");

            if (bbCreditTextField != null) {
                bbCreditTextField.setHorizontalAlignment(SwingConstants.LEFT);
                // Filters typed characters so only digits and backspace reach the spinner's text
                // field. Pasted text and other edit paths are not covered by this filter.
                bbCreditTextField.addKeyListener(new KeyAdapter() {
                    public void keyTyped(KeyEvent e) {
                        char c = e.getKeyChar();
                        // Reject if not a numeric character
                        if (!((c >= '0') && (c <= '9')) && (c != 8)) // 8=Backspace
                        {
                            e.consume();
                        }
                    }
                });
            }

            // Unchecking recovery disables the spinner and writes "3" into its text. The stored
            // status is checked again so that an "Online" or "Offline" port keeps the spinner
            // locked even when the box is re-checked.
            bbCreditRecoveryCheckBox.addChangeListener(new ChangeListener() {
                public void stateChanged(ChangeEvent evt) {
                    JCheckBox box = (JCheckBox) evt.getSource();
                    if (box.isSelected()) {
                        bbSCNCountSpinner.setEnabled(true);
                    } else {
                        bbSCNCountSpinner.setEnabled(false);
                        // Reset the spinner to a default
                        // value
                        bbCreditTextField.setText("3");
                    }

                    // Disable BBSCN Spinner if BB Credit Recovery is Online or Offline
                    if (port.getPortData().getBbCreditRecoveryStatus().equals("Online")
                            || port.getPortData().getBbCreditRecoveryStatus().equals("Offline")) {
                        bbSCNCountSpinner.setEnabled(false);
                    }
                }
            });

            contentPanel.addComponents(bbSCNCount, bbSCNCountSpinnerPanel);
        }

        fcpimProfileEnableCheckbox = new JCheckBox("");
        fcpimProfileEnableCheckbox.setHorizontalTextPosition(SwingConstants.RIGHT);
        // Turning the FCP IM profile on needs confirmation. Cancel or closing the dialog reverts
        // the box to unchecked.
        fcpimProfileEnableCheckbox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (fcpimProfileEnableCheckbox.isSelected()) {
                    int option = JOptionPane.showConfirmDialog(HBAApplication.getMainFrame(),
                            ResourceManager.getString("text.message.FcpImIoEnableMsg", port.getPortData().getWwn()),
                            HBAGuiUtil.getTitleMessage(), JOptionPane.OK_CANCEL_OPTION);

                    if ((option == JOptionPane.CANCEL_OPTION) || (option == JOptionPane.CLOSED_OPTION)) {
                        fcpimProfileEnableCheckbox.setSelected(false);
                    }
                }
            }
        });
        String fcpImIoProfile = ResourceManager.getString("text.label.FcpIMProfileLabel");
        this.fcpimProfileLabel = new JLabel(fcpImIoProfile);
        rightPanel.addComponents(fcpimProfileLabel, fcpimProfileEnableCheckbox);

        // For agent version 3.0 and above these fields are removed
        if (HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+", HCMVersionInfoUtil.getCurrentAgentVersion())) {
            rightPanel.remove(fcpimProfileLabel);
            rightPanel.remove(fcpimProfileEnableCheckbox);
        } else if (versionInfoUtil.isPropertySupportedByAgent("port", "fcpImProfileOn",
                HCMVersionInfoUtil.getCurrentAgentVersion())) {
            fcpimProfileLabel.setEnabled(true);
            fcpimProfileEnableCheckbox.setEnabled(true);
        }

        // May add nothing; see addPortTopologyCombo for the platform, version and CNA conditions.
        addPortTopologyCombo(rightPanel);

        // The left column gets weight 0.20 and the right column 0.3, so extra width is split
        // between them in that ratio.
        gbc.fill = GridBagConstraints.BOTH;
        gbc.anchor = GridBagConstraints.WEST;
        gbc.weightx = .20;
        gbc.insets = new Insets(5, 5, 5, 0);
        this.tabPaneBasic.add(contentPanel, gbc);

        gbc.fill = GridBagConstraints.BOTH;
        gbc.weightx = .3;
        gbc.insets = new Insets(5, 5, 5, 5);
        tabPaneBasic.add(rightPanel, gbc);

    }

    /**
     * Returns the spinner editor's own text field when the editor is a JSpinner.DefaultEditor.
     * Otherwise it returns a new, unattached field, so callers never receive null.
     */
    public JFormattedTextField getTextField(JSpinner spinner) {
        JFormattedTextField text = new JFormattedTextField();
        JComponent editor = spinner.getEditor();
        if (editor instanceof JSpinner.DefaultEditor) {
            text = ((JSpinner.DefaultEditor) editor).getTextField();
        }
        return text;
    }

    /**
     * displays error message and raises exception
     * 
     * @param message
     * @throws WrongPortParametersException
     */
    private void displayErrorMessage(String message) throws WrongPortParametersException {
        // Shows the message first and then throws. Callers in createModifiedPort stop at the first
        // failed rule, and the exception carries the same text.
        JOptionPane.showMessageDialog(this, message, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
        throw new WrongPortParametersException(message);
    }

    /**
     * adds the port topology component.
     * 
     * @param rightPanel
     *            the right pane component to which the combo box should be
     *            added to
     */
    private void addPortTopologyCombo(DualFieldsPanel rightPanel) {

        // The combo is built only when the cache's isLinux, isWindows or isVmware check passes,
        // the agent is 3.1 or later, and the port is not CNA. Otherwise portTopologyCombo stays
        // null and createModifiedPort skips topology.
        GuiInfoCache instance = GuiInfoCache.getInstance();

        if (((instance.isLinux()) || (instance.isWindows(host)) || (instance.isVmware(host)))
                && isRelease31orUp && !isCna) {//hide port topology if card is cna
            portTopologyCombo = new BComboBox(PortTopologys);
            topologyLabel = new JLabel("Port Topology");
            rightPanel.addComponents(topologyLabel, portTopologyCombo);
            // The stored topology is used directly as the combo index. Any value outside 0..1
            // falls back to 0 (P2P); for example, a stored 3 selects P2P.
            int configuredTopology = port.getPortData().getConfiguredTopology();

            // setting to default if the code is greater than 1
            if ((configuredTopology < 0) || (configuredTopology > 1)) {
                configuredTopology = 0;
            }

            portTopologyCombo.setSelectedIndex(configuredTopology);
            // Validates as soon as Loop is picked. The exception is swallowed because
            // displayErrorMessage has already shown the problems, and the selection stays on Loop
            // until the user changes it.
            portTopologyCombo.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    try {
                        PortTopologyLoopValidation();
                    } catch (WrongPortParametersException e1) {
                        // do nothing
                    }
                }
            });
        }

    }

    /**
     * validates the entries made for port topology when it is made to loop.
     * 
     * @throws WrongPortParametersException
     */
    public void PortTopologyLoopValidation() throws WrongPortParametersException {
        // Compared by identity, which works because the combo holds the very String instances from
        // PortTopologys. The Mezz message is only informative and does not block. Every other
        // conflict is appended on its own line after the Loop heading; for example, rate limiting
        // plus trunking yields the heading and two lines, shown once and thrown.
        if (portTopologyCombo.getSelectedItem() == PORT_TOPOLOGY_LOOP) {
            HbaVO hbaVO = GuiInfoCache.getInstance().getHbaForLPort(port.getPortData().getWwn());

            if (isMezzCard) {
                JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ResourceManager.getString(
                        "text.message.MezzCardNotSupported", port.getPortData().getWwn()),
                        HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
            }

            StringBuilder stringBuilder = new StringBuilder();

            StringBuilder msg = stringBuilder.append(ResourceManager.getString("text.message.Loop"));
            msg.append("\n");
            boolean isErrorMsgDisplay = false;

            if (rateLimitCheckbox.isSelected()) {
                msg = stringBuilder.append(ResourceManager.getString("text.message.NoRateEnable"));
                msg.append("\n");
                isErrorMsgDisplay = true;
            }
            if (qosCheckbox.isSelected()) {
                msg = stringBuilder.append(ResourceManager.getString("text.message.NoQosEnable"));
                msg.append("\n");
                isErrorMsgDisplay = true;
            }
            if (hbaVO.getHbaData().isEnableTrunking()) {
                msg = stringBuilder.append(ResourceManager.getString("text.message.NoTrunkingEnable"));
                msg.append("\n");
                isErrorMsgDisplay = true;
            }

            if (hasVports()) {
                msg = stringBuilder.append(ResourceManager.getString("text.message.VportNotSupported"));
                msg.append("\n");
                isErrorMsgDisplay = true;
            }

            if (isMoreThanOneVhbaAvailable()) {
                msg = stringBuilder.append(ResourceManager.getString("text.message.NumberOfvHBA"));
                msg.append("\n");
                isErrorMsgDisplay = true;
            }

            PortDO portdo = port.getPortData();
            
            if (portdo.getConfiguredSpeed() == 16) {
                msg = stringBuilder.append(ResourceManager.getString("text.message.ConfiguredSpeed16GNotSupported"));
                msg.append("\n");
                isErrorMsgDisplay = true;
           }

            if (isErrorMsgDisplay) {
                String msg_fc_al = msg.toString();
                displayErrorMessage(msg_fc_al);
            }

        }

    }

    /**
     * method is used to check if the number of virtual hba's are more than one.
     * 
     * @return true when no of vhba attached is more than one; false otherwise.
     */
    private boolean isMoreThanOneVhbaAvailable() {
        // More than one FC value object on the port counts as more than one virtual HBA, which
        // Loop topology does not allow.
        if ((port.getFcVOList() != null) && (port.getFcVOList().length > 1)) {
            return true;
        }
        return false;
    }

    /**
     * method checks for npiv ports to the port.
     * 
     * @return true when vport is found else false;
     */
    public boolean hasVports() {
        // Any NPIV entry that is not the base port counts as a virtual port. One such entry is
        // enough to return true.
        List<NpivVO> allNpivVOList = HBAGuiUtil.getAllNpivsByPort(port);
        NpivVO[] npivList = allNpivVOList.toArray(new NpivVO[allNpivVOList.size()]);

        if (npivList != null) {
            for (int i = 0; i < npivList.length; i++) {
                NpivVO npiv = npivList[i];

                if (!npiv.getNpivData().isIsBasePort()) {
                    return true;
                }
            }
        }

        return false;
    }

    /**
     * method initializes the lun masking gui
     */
    private void initLUNMaskingGui() {
        // Takes a snapshot of the stored LUN-mask list and clears both static pending lists, so
        // pending edits from any earlier build of this or another panel are discarded.
        PortDO portDO = this.port.getPortData();
        existingLunMaskList = portDO.getLunMaskData();
        addedLunArray.clear();
        removedLunArray.clear();
        lunAddButton = new BButton("   Add   ");
        lunAddButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                launchAddNewLunConfigDialog(ae);
            }
        });

        lunDeleteButton = new BButton(" Delete  ");
        lunDeleteButton.setEnabled(false);
        lunDeleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                deleteSelectedLunConfig(ae);
            }
        });

        // wwnTF now points to this tab's field. Later setText calls through wwnTF reach this one,
        // not the one on the port-parameters tab.
        wwnTF = HBAGuiUtil.createTextField(portDO.getWwn(), false);
        String wwnlabel = ResourceManager.getString("text.label.BasicPortWWN");

        enableLUNBox = new BCheckBox(ResourceManager.getString("lunMaskingTab.enableLun.text"));
        enableLUNBox.setSelected(portDO.isLunMaskStatus());

        clearLUNConfigBox = new BCheckBox(ResourceManager.getString("lunMaskingTab.clearLun.text"));
        clearLUNConfigBox.setEnabled(false);

        /*
         * Added to enable the clear configuration button once the already
         * configured LUNs are present.
         */
        if (existingLunMaskList != null) {
            // Clearing is offered only when the port already has configured LUN-mask entries.
            clearLUNConfigBox.setEnabled(existingLunMaskList.length > 0);
        }

        // While clear is checked, add, delete and the table are all disabled. When it is
        // unchecked, add and the table come back, and delete is enabled only if a row is still
        // selected.
        clearLUNConfigBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                BCheckBox obj = (BCheckBox) ae.getSource();
                lunAddButton.setEnabled(!obj.isSelected());
                lunConfigTable.setEnabled(!obj.isSelected());

                if (!obj.isSelected()) {
                    ListSelectionModel lsm = lunConfigTable.getSelectionModel();
                    if (!lsm.isSelectionEmpty()) {
                        lunDeleteButton.setEnabled(!obj.isSelected());
                    } else {
                        lunDeleteButton.setEnabled(obj.isSelected());
                    }

                } else {
                    lunDeleteButton.setEnabled(!obj.isSelected());
                }

            }
        });

        // Assigned to the static field, so the static helpers used by the add dialog now work on
        // this panel's table.
        lunTableModel = new LunConfigListTableModel(existingLunMaskList);
        lunConfigTable = new JTable(lunTableModel);

        BColumnResizer.adjustColumnPreferredWidths(lunConfigTable);

        lunConfigTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        ListSelectionModel rowSM = lunConfigTable.getSelectionModel();
        // Delete follows the selection: it is enabled exactly when a row is selected.
        rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                ListSelectionModel lsm = (ListSelectionModel) e.getSource();

                if (!lsm.isSelectionEmpty()) {
                    lunDeleteButton.setEnabled(true);
                } else {
                    lunDeleteButton.setEnabled(false);
                }

            }
        });

        JPanel lunPanel = new JPanel(new FlowLayout());
        DualFieldsPanel wwnPanel = new DualFieldsPanel();
        wwnPanel.addComponents(new JLabel(wwnlabel), wwnTF);
        lunPanel.add(wwnPanel);
        lunPanel.add(enableLUNBox);
        lunPanel.add(clearLUNConfigBox);

        JScrollPane lunPane = new JScrollPane();
        lunPane.getViewport().add(lunConfigTable);
        lunPane.setPreferredSize(new Dimension(355, 97));
        lunPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.PAGE_AXIS));
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 15)));
        buttonPanel.add(lunAddButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 10)));
        buttonPanel.add(lunDeleteButton);

        JPanel tablePanel = new JPanel();
        tablePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        tablePanel.setLayout(new BorderLayout());
        tablePanel.add(lunPane, BorderLayout.CENTER);
        tablePanel.add(buttonPanel, BorderLayout.EAST);
        lunMaskingPane = new BPanel();
        lunMaskingPane.setLayout(new BoxLayout(lunMaskingPane, BoxLayout.PAGE_AXIS));
        lunMaskingPane.add(lunPanel);

        TitledPanel portTitledPanel = new TitledPanel(tablePanel, ResourceManager.getString("lunConfigTbl.title.text"));
        lunMaskingPane.add(portTitledPanel);

        configTabbedPane.add(ResourceManager.getString("lunMaskingTab.title.text"), lunMaskingPane);

    }

    /**
     * Method isNewLunExist returns true if the new lun is already present in
     * the lun configuration list.
     * 
     * @param newLun
     * @return true when the lun is found in the list else false.
     */
    public static boolean isNewLunConfigExist(LunMaskDO newLun) {
        // Static entry point for the add dialog. It requires initLUNMaskingGui to have run, since
        // lunTableModel is otherwise null.
        return lunTableModel.isExist(newLun);
    }

    /**
     * Method Add the new lun config to the Lun Config list
     * 
     * @param newLun
     */
    public static void addNewLunConfig(LunMaskDO newLun) {
        // Records the new entry as a pending addition and shows it in the table. Any failure is
        // only logged, which can leave the list and the table out of step.
        try {
            addedLunArray.add(newLun);
            lunTableModel.addLunConfigDO(newLun);
        } catch (Exception e) {
            ApplicationLog.log(LogSeverity.MAJOR, "Add New Lun config was failed. Error is : " + e);
        }

    }

    /**
     * Method launchAddNewLunConfigDialog
     * 
     * Opens a new AddLUNConfigDialog. If 16 or more configurations are already
     * present, a message is shown instead.
     */

    private void launchAddNewLunConfigDialog(ActionEvent ae) {
        // At most 16 LUN-mask rows are allowed. The dialog receives the shared static lists so it
        // can see pending additions and removals.
        if (lunTableModel.getRowCount() >= 16) {
            JOptionPane.showConfirmDialog(this, ResourceManager.getString("lunMaskingTab.message.lunConfigReachMax",
                    Integer.toString(16)), "HCM Message", JOptionPane.DEFAULT_OPTION, JOptionPane.ERROR_MESSAGE);
        } else {
            JDialog dialog = new AddLUNConfigDialog(HBAApplication.getMainFrame(), port, addedLunArray, removedLunArray);
            dialog.setVisible(true);
        }

    }

    /**
     * Method deleteSeletedLunConfig. This method is used to delete the selected
     * lun configuration
     */
    private void deleteSelectedLunConfig(ActionEvent ae) {

        // A deleted row that was part of the stored list is recorded in removedLunArray. A row
        // that was only a pending addition is dropped from addedLunArray instead. For example,
        // with stored [A, B] and added [C], deleting C leaves both lists empty, while deleting A
        // gives removed [A].
        try {
            ListSelectionModel lsm = lunConfigTable.getSelectionModel();

            if (!lsm.isSelectionEmpty()) {
                LunMaskDO oldLun = lunTableModel.getSelectedLunConfigDO(lsm.getMinSelectionIndex());
                lunTableModel.removeSelectedLunConfigDO(lsm.getMinSelectionIndex());

                if ((existingLunMaskList != null) && (existingLunMaskList.length > 0)) {

                    for (LunMaskDO lunMaskDo : existingLunMaskList) {
                        if (lunMaskDo.equals(oldLun)) {
                            removedLunArray.add(oldLun);
                            return;

                        }
                    }
                }

                addedLunArray.remove(oldLun);

            }
        } catch (Exception e) {
            ApplicationLog.log(LogSeverity.MAJOR, "Delete the existing Lun config was failed. Error is : " + e);
        }

    }

    /**
     * Called by checkAndUpdateBootOverSan only after it has confirmed that boot-over-SAN data
     * exists, so bos is non-null here. It builds the BIOS row, an optional pre-boot row, and the
     * boot LUN table with its move and delete buttons, then adds the tab.
     */
    private void initBootOverSanGui() {

        PortDO portdo = port.getPortData();
        BootOverSanDO bos = portdo.getBootOverSanData();

        bootOverSanPane = new JPanel();
        bootOverSanPane.setLayout(new BoxLayout(bootOverSanPane, BoxLayout.PAGE_AXIS));
        JPanel sanPanel = new JPanel();
        JPanel prebootConfigSanPanel = new JPanel();
        JPanel tablePanel = new JPanel();
        sanPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        prebootConfigSanPanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        tablePanel.setAlignmentX(Component.LEFT_ALIGNMENT);
        bootOverSanPane.add(Box.createRigidArea(new Dimension(5, 15)));
        bootOverSanPane.add(sanPanel);
        // The pre-boot row is added only when the port reports a pre-boot BIOS speed. Otherwise
        // prebootSanCheckbox stays null.
        if (null != bos.getPreBootBIOSSpeed()) {
            bootOverSanPane.add(Box.createRigidArea(new Dimension(5, 10)));
            bootOverSanPane.add(prebootConfigSanPanel);
            prebootConfigSanPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        }

        bootOverSanPane.add(Box.createRigidArea(new Dimension(5, 15)));
        bootOverSanPane.add(tablePanel);
        bootOverSanPane.add(Box.createRigidArea(new Dimension(5, 15)));

        tablePanel.setLayout(new BorderLayout());

        sanPanel.setLayout(new FlowLayout(FlowLayout.LEFT, 0, 0));
        JLabel enableL = new JLabel("BIOS Enable");

        sanCheckbox = new JCheckBox("");
        sanCheckbox.setHorizontalTextPosition(SwingConstants.RIGHT);
        
        // A Mezz port with pre-boot disabled cannot have its BIOS setting changed here.
        if(("Mezz".equalsIgnoreCase(portdo.getMedia())) && portdo.isPreBootDisabled()) {
        	sanCheckbox.setEnabled(false);
        }
        sanPanel.add(Box.createRigidArea(new Dimension(5, 5)));
        sanPanel.add(enableL);
        sanPanel.add(Box.createRigidArea(new Dimension(7, 5)));
        sanPanel.add(sanCheckbox);
        sanPanel.add(Box.createRigidArea(new Dimension(20, 5)));
        String labelsp = ResourceManager.getString("text.label.SpeedLabel");
        speedL = new JLabel(labelsp);
        bootSpeedCombo = new JComboBox(new SortedComboBoxModel(speeds));
        sanPanel.add(speedL);
        sanPanel.add(Box.createRigidArea(new Dimension(7, 5)));
        sanPanel.add(bootSpeedCombo);
        sanPanel.add(Box.createRigidArea(new Dimension(20, 5)));

        // CNA ports get a fixed 10 Gb/s entry, and the speed combo and its label are disabled.
        if (isCna && !comboItemExists(bootSpeedCombo, TEN_GBPS)) {
            bootSpeedCombo.addItem(TEN_GBPS);
        }

        speedL.setEnabled(!isCna);
        bootSpeedCombo.setEnabled(!isCna);

        String bootlabel = ResourceManager.getString("text.label.BootOptions");
        optionL = new JLabel(bootlabel);
        bootOption = new JComboBox(PortConstants.bootOptions);
        sanPanel.add(optionL);
        sanPanel.add(Box.createRigidArea(new Dimension(7, 5)));
        sanPanel.add(bootOption);
        sanPanel.add(Box.createRigidArea(new Dimension(5, 5)));

        // Adding SAN BootUp delay to Existing Panel
        if (isRelease31orUp) {
            BLabel sanBootUpDelayLabel = new BLabel(BOOTUP_DELAY);
            sanBootUpDelayCombo = new BComboBox(PortConstants.sanBootDelay);
            sanPanel.add(Box.createRigidArea(new Dimension(15, 5)));
            sanPanel.add(sanBootUpDelayLabel);
            sanPanel.add(Box.createRigidArea(new Dimension(7, 5)));
            sanPanel.add(sanBootUpDelayCombo);

            // Finds the position of the stored delay among the PortConstants.sanBootDelay strings
            // by text. For example, a delay of 5 selects the entry "5". A value not in the list
            // leaves the default selection and is logged.
            int sanBootUpDelay = bos.getConfigureSanBootUpDelay();
            int index = 0;
            boolean found = false;

            for (String s : PortConstants.sanBootDelay) {
                if (s.equals(Integer.toString(sanBootUpDelay))) {
                    found = true;
                    break;
                }
                index++;

            }

            if (found) {
                sanBootUpDelayCombo.setSelectedIndex(index);
            } else {
                // As value returned should be one of above list
                ApplicationLog.log(LogSeverity.MINOR, "Value returned for Boot over SAN delay is not proper: "
                        + sanBootUpDelay);
            }

        }

        if (null != bos.getPreBootBIOSSpeed()) {

            JLabel prebootenableL = new JLabel("Pre-boot BIOS Enable");
            boolean preBootBiosEnabled = bos.isPreBootBIOSEnable();
            prebootSanCheckbox = new JCheckBox("");
            prebootSanCheckbox.setHorizontalTextPosition(SwingConstants.RIGHT);
            prebootSanCheckbox.setEnabled(false);
            prebootSanCheckbox.setSelected(preBootBiosEnabled);
            prebootConfigSanPanel.add(Box.createRigidArea(new Dimension(5, 5)));
            prebootConfigSanPanel.add(prebootenableL);
            prebootConfigSanPanel.add(Box.createRigidArea(new Dimension(6, 5)));
            prebootConfigSanPanel.add(prebootSanCheckbox);
            prebootConfigSanPanel.add(Box.createRigidArea(new Dimension(7, 5)));
            String prebootLabelsp = "Pre-boot BIOS Speed";
            prebootSpeedL = new JLabel(prebootLabelsp);
            prebootConfigSanPanel.add(prebootSpeedL);
            prebootConfigSanPanel.add(Box.createRigidArea(new Dimension(6, 5)));
            JTextField prebootSpeedTxField = new JTextField();
            prebootSpeedTxField.setEditable(false);
            prebootSpeedTxField.setFocusable(false);
            prebootConfigSanPanel.add(prebootSpeedTxField);

            String preBootSpeedStr = "";

            // The speed text is shown only while pre-boot BIOS is enabled. A value that parses to
            // 99999 is shown as " Unknown". Text that fails to parse becomes 0 for the test but is
            // still displayed as received.
            if (preBootBiosEnabled) {
                preBootSpeedStr = bos.getPreBootBIOSSpeed();
                int preBootSpeed = 0;
                try {
                    preBootSpeed = Integer.parseInt(preBootSpeedStr);
                } catch (Exception e) {
                    preBootSpeed = 0;
                }

                if (preBootSpeed == 99999) {
                    preBootSpeedStr = " Unknown";
                }
                prebootSpeedTxField.setText(preBootSpeedStr);
            } else {
                prebootSpeedTxField.setEnabled(false);
                prebootSpeedTxField.setColumns(5);
            }

        }

        // Building the model runs initData, which sets MAX_LUN_NUM to this port's row count before
        // any boot-table loop uses it.
        tableModel = new BootLunTableModel();
        bootTable = new JTable(tableModel);
        BColumnResizer.adjustColumnPreferredWidths(bootTable);

        JScrollPane lunPane = new JScrollPane();
        lunPane.getViewport().add(bootTable);
        lunPane.setPreferredSize(new Dimension(355, 97));
        lunPane.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
        bootTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        bootTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        ListSelectionModel rowSM = bootTable.getSelectionModel();
        // Waits for the selection to settle. Pre-boot rows, recognised by the "(Pre-boot)" suffix
        // that getValueAt adds to column 2, can be moved but not deleted. A row with neither WWN
        // nor LUN disables delete and both move buttons.
        rowSM.addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (e.getValueIsAdjusting()) {
                    return;
                }
                ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                if (!lsm.isSelectionEmpty()) {
                    int selectedRow = lsm.getMinSelectionIndex();
                    String selectedRowLunNumber = bootTable.getModel().getValueAt(selectedRow, 2).toString();
                    String selectedRowWWN = bootTable.getModel().getValueAt(selectedRow, 0).toString();
                    boolean isEmptyRow = (StringUtil.isStringEmpty(selectedRowLunNumber) && StringUtil
                            .isStringEmpty(selectedRowWWN)) ? true : false;

                    // If the row has a preBoot value, disable Delete button
                    deleteButton.setEnabled(true);
                    upButton.setEnabled(true);
                    downButton.setEnabled(true);
                    if (!StringUtil.isStringEmpty(selectedRowLunNumber)
                            && selectedRowLunNumber.contains("(Pre-boot)")) {
                        deleteButton.setEnabled(false);
                    } else if (isEmptyRow) {
                        deleteButton.setEnabled(false);
                        upButton.setEnabled(false);
                        downButton.setEnabled(false);
                    }
                }
            }
        });

        // Both combos are editable so values can be typed as well as picked. Each pick fires a
        // table refresh so that the vendor, capacity and accessibility columns, which are derived
        // from the WWN and LUN, are recomputed.
        wwnComboBox = new JComboBox();
        wwnComboBox.setEditable(true);

        lunCombox = new JComboBox();
        lunCombox.setEditable(true);

        BTextField lunTextField = new BTextField(10);
        lunTextField.setDocument(new NonNegativeNumberDocument(lunTextField));
        lunTextField.setHelpText("Please enter a number");
        ((JTextField) wwnComboBox.getEditor().getEditorComponent()).setDocument(new WWNColonDocument());
        ((JTextField) lunCombox.getEditor().getEditorComponent()).setDocument(new LunIDDocument());
        wwnComboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                tableModel.fireTableDataChanged();
            }
        });
        lunCombox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                tableModel.fireTableDataChanged();
            }
        });
        // Columns 0 (WWN) and 2 (LUN) use the combos. isCellEditable only ever returns true for
        // those two columns.
        bootTable.getColumnModel().getColumn(0).setCellEditor(new DefaultCellEditor(wwnComboBox));
        bootTable.getColumnModel().getColumn(2).setCellEditor(new DefaultCellEditor(lunCombox));
        bootTable.getColumnModel().getColumn(4).setCellEditor(new DefaultCellEditor(new JCheckBox()));

        // Setting the column width size
        bootTable.getColumnModel().getColumn(0).setPreferredWidth(130);
        bootTable.getColumnModel().getColumn(1).setPreferredWidth(98);
        bootTable.getColumnModel().getColumn(2).setPreferredWidth(220);
        bootTable.getColumnModel().getColumn(3).setPreferredWidth(75);
        bootTable.getColumnModel().getColumn(4).setPreferredWidth(90);

        // Same colour renderer for every column
        for (int i = 0; i < 5; i++) {
            // Every column gets its own ColumnColourRenderer, which greys out the table when it is
            // disabled.
            bootTable.getColumnModel().getColumn(i).setCellRenderer(new ColumnColourRenderer());
        }

        upButton = new BButton("   Move Up  ");
        upButton.setToolTipText("Move up one row");
        upButton.registerKeyboardAction(enterWhenInFocusListener, enterStroke, JComponent.WHEN_FOCUSED);
        upButton.setActionCommand("MoveUp");
        upButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                moveUpDown(e);
            }
        });

        downButton = new BButton("Move Down");
        downButton.setToolTipText("Move down one row");
        downButton.registerKeyboardAction(enterWhenInFocusListener, enterStroke, JComponent.WHEN_FOCUSED);
        downButton.setActionCommand("MoveDown");
        downButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                moveUpDown(e);
            }
        });

        deleteButton = new BButton("     Delete    ");
        deleteButton.setToolTipText("Delete one row");
        deleteButton.registerKeyboardAction(enterWhenInFocusListener, enterStroke, JComponent.WHEN_FOCUSED);
        deleteButton.setActionCommand("Delete");
        // Delete shares moveUpDown with the move buttons. The action command set above tells them
        // apart.
        deleteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                moveUpDown(e);

            }
        });

        upButton.setPreferredSize(new Dimension(90, 20));
        downButton.setPreferredSize(new Dimension(90, 20));
        deleteButton.setPreferredSize(new Dimension(90, 20));

        JPanel buttonPanel = new JPanel();
        buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.Y_AXIS));
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 5)));
        buttonPanel.add(upButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 5)));
        buttonPanel.add(downButton);
        buttonPanel.add(Box.createRigidArea(new Dimension(10, 5)));
        buttonPanel.add(deleteButton);

        // Refreshes enablement from the BIOS checkbox. When the table becomes disabled, any edit
        // in progress is cancelled so a half-typed value is not committed later.
        sanCheckbox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                updateBoot();
                if (!bootTable.isEnabled() && bootTable.getCellEditor() != null) {
                    bootTable.getCellEditor().cancelCellEditing();
                }
            }
        });

        // Option index 2 is the user-configured LUN list; only it enables the table and its
        // buttons. Choosing it resets the rows from port data, discarding unsaved table edits. It
        // also reloads the targets: setting the list to null forces the fetch. Finally it refills
        // the WWN combo with devices in the target role.
        ActionListener al = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                boolean isUserConfigured = (bootOption.getSelectedIndex() == 2);
                upButton.setEnabled(isUserConfigured);
                downButton.setEnabled(isUserConfigured);
                deleteButton.setEnabled(isUserConfigured);

                bootTable.setEnabled(isUserConfigured);

                if (isUserConfigured) {
                    bootTable.setBackground(upButton.getBackground());
                    bootTable.getTableHeader().setBackground(upButton.getBackground());

                    // Initialise the tableModel Data
                    tableModel.initData();

                    targetList = null;
                    if (targetList == null) {
                        targetList = HBAGuiUtil.getAllTargetsByPort(port);
                    }

                    wwnComboBox.removeAllItems();
                    if ((targetList != null) && (targetList.size() > 0)) {
                        for (TargetVO target : targetList) {
                            if ((target.getDeviceData() != null)
                                    && (target.getDeviceData().getIsTarget() == TARGET_ROLE)) {

                                wwnComboBox.addItem(target.getDeviceData().getRemotePortWwn());
                            }
                        }

                    }

                    wwnComboBox.revalidate();
                    lunCombox.removeAllItems();
                    tableModel.fireTableDataChanged();
                } else {
                    bootTable.setBackground(Color.LIGHT_GRAY);
                    bootTable.getTableHeader().setBackground(Color.LIGHT_GRAY);
                }

            }
        };
        bootOption.addActionListener(al);

        tablePanel.add(lunPane, BorderLayout.CENTER);
        tablePanel.add(buttonPanel, BorderLayout.EAST);
        configTabbedPane.add("Boot-over-SAN", bootOverSanPane);


    }

    /**
     * method called when the move up/down button are pressed. Moves the
     * selection of the boot index based on the event
     * 
     * @param e
     */
    private void moveUpDown(ActionEvent e) {
        // Any active cell edit is cancelled first so the swap or delete works on committed data.
        // With no row selected, a message is shown and nothing changes.
        int index = bootTable.getSelectedRow();

        if (bootTable.getCellEditor() != null) {
            bootTable.getCellEditor().cancelCellEditing();
        }

        if (index < 0) {
            String msg = ResourceManager.getString("text.message.SelectRow");
            JOptionPane.showMessageDialog(this, msg, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
            return;
        }

        if ((e.getActionCommand().equalsIgnoreCase("moveup")) && (index == 0)) {
            bootTable.setRowSelectionInterval(index, index);
            return;
        }

        // total counts rows with a WWN or a LUN set. Delete uses it as the end of the shift.
        BootGroupLUNDO[] news = tableModel.getNewLuns();
        int total = 0;
        for (int i = 0; i < MAX_LUN_NUM; i++) {
            if (news[i].getRemotePortWwn() != null) {
                total++;
            } else if (news[i].getLunNumber() != null) {
                total++;
            }
        }
        // Moving down from the last row only keeps the selection in place.
        if ((e.getActionCommand().equalsIgnoreCase("movedown")) && (index == (MAX_LUN_NUM - 1))) {
            bootTable.setRowSelectionInterval(index, index);
            return;
        }

        // Rows after the deleted one shift up by one and the last used row is blanked. For
        // example, [A, B, C, empty] with index 0 becomes [B, C, empty, empty]. The selection
        // listener keeps delete disabled on empty rows.
        if (e.getActionCommand().equalsIgnoreCase("delete")) {
            for (int k = index; k < (total - 1); k++) {
                news[k] = news[k + 1];
            }

            if (index == (MAX_LUN_NUM - 1)) {
                news[index] = new BootGroupLUNDO();
            } else {
                news[total - 1] = new BootGroupLUNDO();
            }
            tableModel.fireTableRowsDeleted(index, index);
            bootTable.updateUI();

            ((JTextField) wwnComboBox.getEditor().getEditorComponent()).setDocument(new WWNColonDocument());
            ((JTextField) lunCombox.getEditor().getEditorComponent()).setDocument(new LunIDDocument());
            wwnComboBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    tableModel.fireTableDataChanged();
                }
            });
            lunCombox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    tableModel.fireTableDataChanged();
                }
            });

            bootTableChanged = true;
            return;
        }
        // A move swaps the selected row with its neighbour and keeps it selected. For example,
        // moving up at index 2 swaps rows 2 and 1 and selects row 1.
        int newIndex = 0;

        if (e.getActionCommand().equalsIgnoreCase("moveup")) {
            newIndex = index - 1;
        } else {
            newIndex = index + 1;
        }

        BootGroupLUNDO tempLun = new BootGroupLUNDO();
        tempLun = news[index];
        news[index] = news[newIndex];
        news[newIndex] = tempLun;
        tableModel.fireTableDataChanged();

        bootTableChanged = true;
        bootTable.setRowSelectionInterval(newIndex, newIndex);

        String selectedRowLunNumber;
        selectedRowLunNumber = bootTable.getModel().getValueAt(newIndex, 2).toString();

        // Delete is re-evaluated at the new position because a pre-boot row may have moved under
        // the selection.
        if ((!"".equals(selectedRowLunNumber)) && selectedRowLunNumber.contains("(Pre-boot)")) {
            deleteButton.setEnabled(false);
        } else {
            deleteButton.setEnabled(true);
        }

    }

    /**
     * This sets the BButton object text using the Image file provided as input.
     * 
     * @param button
     * @param iconName
     */
    private void setIcon(BButton button, String iconName) {
        // Loads the icon from the resources path with the given name appended. A missing icon is
        // logged and the button keeps its text.
        try {
            Icon icon = ImageManager.getIcon("com/obroren/hba/resources/" + iconName);
            button.setIcon(icon);
        } catch (Exception e) {
            ApplicationLog.log(LogSeverity.MAJOR, "Missing Resource: Icon is not available " + iconName);
        }
    }

    /**
     * Single place that enables boot widgets from the BIOS checkbox and the boot option. The table
     * and its buttons need both BIOS enabled and option index 2, while the speed combo also stays
     * off for CNA ports.
     */
    public void updateBoot() {

        bootOption.setEnabled(sanCheckbox.isSelected());
        optionL.setEnabled(sanCheckbox.isSelected());
        bootSpeedCombo.setEnabled(sanCheckbox.isSelected() && !isCna);

        boolean isUserConfigured = (bootOption.getSelectedIndex() == 2);
        bootTable.setEnabled(sanCheckbox.isSelected() && isUserConfigured);
        upButton.setEnabled(sanCheckbox.isSelected() && isUserConfigured);
        downButton.setEnabled(sanCheckbox.isSelected() && isUserConfigured);
        deleteButton.setEnabled(sanCheckbox.isSelected() && isUserConfigured);

        if (sanCheckbox.isSelected() && isUserConfigured) {
            bootTable.setBackground(upButton.getBackground());
            bootTable.getTableHeader().setBackground(upButton.getBackground());
        } else {
            bootTable.setBackground(Color.LIGHT_GRAY);
            bootTable.getTableHeader().setBackground(Color.LIGHT_GRAY);
        }

        if (sanCheckbox.isSelected()) {
            bootOption.setSelectedItem(0);
        }

        if (isRelease31orUp) {
            // sanBootUpDelayCombo exists only for agents 3.1 and later.
            sanBootUpDelayCombo.setEnabled(sanCheckbox.isSelected());
        }

    }

    /**
     * Path time-out is editable only while fail-over is unchecked. Unchecking restores the stored
     * value, so an earlier edit is replaced.
     */
    public void updateTOV() {

        tovL.setEnabled(!failOverCheckbox.isSelected());
        tovTF.setEnabled(!failOverCheckbox.isSelected());

        if (!failOverCheckbox.isSelected()) {
            tovTF.setText(port.getPortData().getPathTov() + "");
        }
    }


    /**
     * Creates a new PortDO object to return from the GUI data values if
     * changes were made.
     *
     * @params modifiedPortParamsHolder used to retrieve a List of port
     *         modified params.
     * @return new PortDO modified port object.
     * @throws WrongPortParametersException
     *             Type of Throwable that validates the port params.
     */
    public PortDO createModifiedPort(PortDO portdo, boolean doLog, SettablePortParamsHolder portParamsHolder)
            throws WrongPortParametersException {
        // newPort is the same object as portdo, so every setter below changes the caller's PortDO
        // in place. Callers pass a deep copy. A later comparison against portdo reads the already
        // updated value, and logs run before each setter so they show the old value. The method
        // returns the object only when something changed, after putting the changed property names
        // into the holder.
        if (isEthOnly) {
            return null;
        }

        boolean changed = false;
        List<String> modifiedPortParamsList = new ArrayList<String>();
        int tmpInt;
        String tmpStr;
        boolean tmpBool;

        PortDO newPort = portdo;

        // The selected label is turned into its index in PortConstants.loggingLevels.
        tmpInt = getLogLeveIndex((String) logLevelCombo.getSelectedItem());

        if (tmpInt != portdo.getLoggingLevel()) {
            changed = true;

            if (doLog) {
                ApplicationLog.log(LogSeverity.INFO, "Logging level changing from " + portdo.getLoggingLevel() + " to "
                        + tmpInt);
            }
            newPort.setLoggingLevel(tmpInt);
            modifiedPortParamsList.add("loggingLevel");
        }

        // Percentages must strictly decrease from high to medium to low and add up to 100.
        // displayErrorMessage throws, so the first failed rule ends the call. For example,
        // 50/30/20 passes, 40/40/20 fails as medium equal to high, and 60/30/30 fails as low equal
        // to medium.
        if (qosCheckbox.isSelected() && qosCheckbox.isEnabled()) {
            QosTableModel model = new QosTableModel(qos);
            this.qosHighPercentage = model.getHighValue();
            this.qosMedPercentage = model.getMediumValue();
            this.qosLowPercentage = model.getLowValue();
            String msg = null;
            boolean isWarningMessage = false;
            if (this.qosMedPercentage > this.qosHighPercentage) {
                msg = "Medium Bandwidth value cannot be greater than high bandwidth value";
                isWarningMessage = true;
                displayErrorMessage(msg);
            }
            if (this.qosLowPercentage > this.qosMedPercentage) {
                msg = "Low Bandwidth value cannot be greater than Medium bandwidth value";
                isWarningMessage = true;
                displayErrorMessage(msg);
            } else if (this.qosLowPercentage > this.qosHighPercentage) {
                msg = "Low Bandwidth value cannot be greater than High bandwidth value";
                isWarningMessage = true;
                displayErrorMessage(msg);
            } else if ((this.qosLowPercentage == this.qosMedPercentage)
                    && (this.qosMedPercentage == this.qosHighPercentage)) {
                msg = "All the Bandwidth percentage values cannot be Equal";
                isWarningMessage = true;
                displayErrorMessage(msg);
            } else if (this.qosMedPercentage == this.qosHighPercentage) {
                msg = "Medium Bandwidth value cannot be equal to High Percentage";
                isWarningMessage = true;
                displayErrorMessage(msg);
            } else if (this.qosLowPercentage == this.qosMedPercentage) {
                msg = "Low Bandwidth value cannot be equal to Medium Percentage";
                isWarningMessage = true;
                displayErrorMessage(msg);

            } else if (((this.qosHighPercentage + this.qosMedPercentage) + this.qosLowPercentage) != 100) {
                msg = "Sum of all the bandwidth percentage values should be 100";
                isWarningMessage = true;
                displayErrorMessage(msg);
            }
            if (isWarningMessage) {
                JOptionPane.showMessageDialog(this, msg, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
            }

            // Compared with the snapshot taken when the table was built. Changes are written into
            // the QosDO captured then, and any one difference adds "qosOperParam" once.
            boolean isQosBandwidthChanged = false;
            if (qosHighPercentage != high) {
                isQosBandwidthChanged = true;
                if (doLog) {
                    ApplicationLog.log(LogSeverity.INFO, "Qos Bandwidth High Percentage changing from " + high
                            + " to " + qosHighPercentage);
                }
                qos.setQosBwHigh(qosHighPercentage);
            }
            if (qosMedPercentage != medium) {
                isQosBandwidthChanged = true;
                if (doLog) {
                    ApplicationLog.log(LogSeverity.INFO, "Qos Bandwidth Medium Percentage changing from " + medium
                            + " to " + qosMedPercentage);
                }
                qos.setQosBwMed(qosMedPercentage);
            }
            if (qosLowPercentage != low) {
                isQosBandwidthChanged = true;
                if (doLog) {
                    ApplicationLog.log(LogSeverity.INFO, "Qos Bandwidth low Percentage changing from " + low + " to "
                            + qosLowPercentage);
                }
                qos.setQosBwLow(qosLowPercentage);
            }
            if (isQosBandwidthChanged) {
                changed = true;
                modifiedPortParamsList.add("qosOperParam");
            }

        }

        // Skipped when the topology combo was not built. After the setter, portdo already holds
        // the new index, so the Loop validation runs when the new selection is Loop.
        if (portTopologyCombo != null) {

            int portTopoIndex = portTopologyCombo.getSelectedIndex();

            if (portTopoIndex != portdo.getConfiguredTopology()) {
                changed = true;
                if (doLog) {
                    ApplicationLog.log(LogSeverity.INFO, "Port Topology changing from "
                            + portdo.getConfiguredTopology() + " to " + portTopoIndex);
                }

                newPort.setConfiguredTopology(portTopoIndex);
                if ((portdo.getConfiguredTopology() == _LOOP)) {
                    PortTopologyLoopValidation();
                }
                modifiedPortParamsList.add("configuredTopology");
            }

        }

        // CNA ports keep their fixed 10 Gb/s and are not compared. A changed speed of 99999
        // ("Unknown") is rejected with a message.
        if (!isCna) {
            tmpStr = (String) speedCombo.getSelectedItem();
            tmpInt = parseSpeed(tmpStr);

            if (tmpInt != portdo.getConfiguredSpeed()) {
                changed = true;
                if (tmpInt == 99999) {
                    String message = ResourceManager.getString("text.message.UnknownPortSpeedConfigError");
                    JOptionPane.showMessageDialog(this, message, HBAGuiUtil.getTitleMessage(),
                            JOptionPane.ERROR_MESSAGE);
                    throw new WrongPortParametersException(
                            "Exception: Unknown speed cannot be configured as port speed");
                }
                if (doLog) {
                    String tmpFrom;
                    String tmpTo;
                    if (portdo.getConfiguredSpeed() == 0) {
                        tmpFrom = "Auto Negoiate";
                    } else {
                        tmpFrom = portdo.getConfiguredSpeed() + " Gb/s";
                    }
                    if (tmpInt == 0) {
                        tmpTo = AUTO_NEGOTIATE;
                    } else {
                        tmpTo = tmpInt + " Gb/s";
                    }
                    ApplicationLog.log(LogSeverity.INFO, "Configured speed changing from " + tmpFrom + " to " + tmpTo
                            + " . Setting will be enforced after port disable and enable is done.");
                }
                newPort.setConfiguredSpeed(tmpInt);
                modifiedPortParamsList.add("configuredSpeed");
            }
        }

        // Index 0 ("Auto") is sent as 0, and other entries are parsed from their text. For
        // example, "2112" gives 2112. A parse failure also yields 0.
        tmpInt = frameSizeCombo.getSelectedIndex();
        tmpStr = (String) frameSizeCombo.getSelectedItem();

        if (tmpInt != 0) {
            try {
                tmpInt = Integer.parseInt(tmpStr);
            } catch (Exception e) {
                tmpInt = 0;
            }

        }

        if (tmpInt != portdo.getMaxFrameSize()) {
            changed = true;
            if (doLog) {
                ApplicationLog.log(LogSeverity.INFO, "Frame data size changing from " + portdo.getMaxFrameSize()
                        + " Bytes to " + tmpStr + " Bytes");
            }
            newPort.setMaxFrameSize(tmpInt);
            modifiedPortParamsList.add("maxFrameSize");
        }

        // tmpBool stays false when the agent lacks failOverState, so path time-out is then always
        // checked. Turning fail-over off also lists "pathTov", because the time-out applies again.
        if (!isSolaris) {
            tmpBool = false;

            if (versionInfoUtil.isPropertySupportedByAgent("port", "failOverState", HCMVersionInfoUtil
                    .getCurrentAgentVersion())) {
                tmpBool = failOverCheckbox.isSelected();
                if (tmpBool != portdo.isFailOverState()) {
                    changed = true;
                    if (doLog) {
                        ApplicationLog.log(LogSeverity.INFO, "MPIO Mode Enable changing from "
                                + portdo.isFailOverState() + " to " + tmpBool);
                    }
                    newPort.setFailOverState(tmpBool);
                    if (!tmpBool) {
                        modifiedPortParamsList.add("pathTov");
                    }
                    modifiedPortParamsList.add("failOverState");

                }

            }

            // Path time-out is handled only for agents below 3.0 and while fail-over is off. An
            // empty field is rejected. The comparison is made as text, so a stored 30 matches
            // "30".
            if (!tmpBool
                    && !HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+", HCMVersionInfoUtil
                            .getCurrentAgentVersion())) {
                tmpStr = tovTF.getText();
                if (tmpStr.equals("")) {
                    String message = ResourceManager.getString("text.message.PathTimeOutMsg");
                    JOptionPane.showMessageDialog(this, message, HBAGuiUtil.getTitleMessage(),
                            JOptionPane.ERROR_MESSAGE);
                    throw new WrongPortParametersException("Exception: Path Time Out is empty");
                }

                if (!tmpStr.equals(portdo.getPathTov() + "")) {
                    changed = true;
                    if (doLog) {
                        ApplicationLog.log(LogSeverity.INFO, "Path time out changing from " + portdo.getPathTov()
                                + " to " + tmpStr);
                    }
                    newPort.setPathTov(Integer.parseInt(tmpStr));
                    if (versionInfoUtil.isPropertySupportedByAgent("port", "failOverState", HCMVersionInfoUtil
                            .getCurrentAgentVersion())) {
                        modifiedPortParamsList.add("failOverState");
                    }
                    modifiedPortParamsList.add("pathTov");

                }
            }
        }

        tmpBool = portEnabledCheckbox.isSelected();
        if (tmpBool != portdo.isPortStatus()) {
            changed = true;
            if (doLog) {
                ApplicationLog.log(LogSeverity.INFO, "Port enable changing from " + portdo.isPortStatus() + " to "
                        + tmpBool);
            }
            newPort.setPortStatus(tmpBool);
            modifiedPortParamsList.add("portStatus");
        }

        String portWwnOrMac = portdo.getWwn();
        if (portWwnOrMac == null) {
            portWwnOrMac = portdo.getLocalPortMAC();
        }
        HbaDO hbaDo = GuiInfoCache.getInstance().getHbaDoForPort(portWwnOrMac);

        boolean isProwlerCardWithFc = HBAGuiUtil.isProwlerCard(hbaDo)
                && HBAGuiUtil.isPortModeFC(port.getPortData());

        // Same condition that created the BB credit widgets in initFcGui, so they are non-null
        // here.
        if (isRelease32orUp && (HBAGuiUtil.isPortModeFC(port.getPortData()) || isProwlerCardWithFc)) {

            // Get the checkboxStatus for BB Credit Recovery
            boolean bbcreditRecoveryCheckboxStatus = bbCreditRecoveryCheckBox.isSelected();
            String bbCreditStatus = "";
            if (bbcreditRecoveryCheckboxStatus) {
                bbCreditStatus = "Online";
            } else {
                bbCreditStatus = "Disabled";
            }

            // A change is recorded only when the new status differs from the stored one and the
            // stored status is not "Not Applicable". A stored "Offline" may only be turned to
            // "Disabled". For example, stored "Offline" with the box checked gives "Online", which
            // is not recorded, while unchecking gives "Disabled", which is recorded.
            if ((!bbCreditStatus.equals(portdo.getBbCreditRecoveryStatus()))
                    && ((!portdo.getBbCreditRecoveryStatus().equals("Offline")) || (bbCreditStatus.equals("Disabled")))
                    && !(portdo.getBbCreditRecoveryStatus().equals("Not Applicable"))) {
                changed = true;
                if (doLog) {
                    ApplicationLog.log(LogSeverity.INFO, "BBCreditRecovery" + portdo.getBbCreditRecoveryStatus()
                            + " to " + bbCreditStatus);
                }
                // Online is sent as Enable
                if (bbCreditStatus.equals("Online")) {
                    bbCreditStatus = "Enable";
                }

                // Enabling with a count of 0 in the spinner text is rejected; the valid range is 1
                // to 15.
                if (bbCreditStatus.equals("Enable") && bbCreditTextField.getText().equals("0")) {
                    displayErrorMessage("Invalid BBSCN value. Valid range is [1-15]");
                }

                newPort.setBbCreditRecoveryStatus(bbCreditStatus);
                modifiedPortParamsList.add("bbCreditRecoveryStatus");
            }

            // If any value diff is there in port and spinner , will update that
            // irrespective of spinner is disabled or enabled
            int bbCount = (Integer) bbSCNCountSpinner.getValue();
            if (bbCount != portdo.getConfiguredBbScnCount()) {
                changed = true;
                if (doLog) {
                    ApplicationLog.log(LogSeverity.INFO, "BBSCNCount" + portdo.getConfiguredBbScnCount() + " to "
                            + bbCount);
                }
                newPort.setConfiguredBbScnCount(bbCount);
                modifiedPortParamsList.add("configuredBbScnCount");
            }
        }

        // Runs only if the fabric-assigned-address checkbox has been created.
        if (fabricAssignedAddrCheckbox != null) {
            tmpBool = fabricAssignedAddrCheckbox.isSelected();
            if (tmpBool != portdo.isFaAddressStatus()) {
                changed = true;
                if (doLog) {
                    ApplicationLog.log(LogSeverity.INFO, "Fabric Assigned Address enable changing from "
                            + portdo.isFaAddressStatus() + " to " + tmpBool);
                }
                newPort.setFaAddressStatus(tmpBool);
                modifiedPortParamsList.add("faAddressStatus");
            }
        }

        // Enabling masking with an empty LUN table asks for confirmation; No aborts with an
        // exception. Disabling counts as a change without a prompt. The dialog is not gated by
        // doLog, so isChanged can show it too.
        if (enableLUNBox != null) {
            tmpBool = enableLUNBox.isSelected();

            if (tmpBool != portdo.isLunMaskStatus()) {
                if (tmpBool && (lunTableModel != null)) {
                    if (lunTableModel.getLunConfigArray().size() > 0) {
                        changed = true;
                    } else {
                        int option = JOptionPane.showConfirmDialog(this, ResourceManager
                                .getString("text.message.LunMaskingEnableConfirm"), HBAGuiUtil.getTitleMessage(),
                                JOptionPane.YES_NO_OPTION);
                        changed = (option == JOptionPane.YES_OPTION);
                        if (!changed) {
                            throw new WrongPortParametersException("Exception: Configure LUNs to enable LUN Masking");
                        }
                    }
                } else {
                    changed = true;
                }
                if (changed) {
                    if (doLog) {
                        ApplicationLog.log(LogSeverity.INFO, "Enable LUN Masking state changing from "
                                + portdo.isLunMaskStatus() + " to " + tmpBool);
                    }
                    newPort.setLunMaskStatus(tmpBool);
                    modifiedPortParamsList.add("lunMaskStatus");
                }
            }
        }

        // Runs only while clearing is offered, that is while stored LUNs exist and clear has not
        // already been applied. The confirmation text differs when masking is also enabled. Cancel
        // unchecks the box and aborts. These dialogs are not gated by doLog either.
        if ((clearLUNConfigBox != null) && clearLUNConfigBox.isEnabled()) {
            LunMaskParamDO lunnmaskParamDo = new LunMaskParamDO();
            tmpBool = clearLUNConfigBox.isSelected();
            boolean confirm = true;
            int option = JOptionPane.OK_OPTION;
            if (tmpBool != lunnmaskParamDo.isClearLunMaskData()) {
                if (existingLunMaskList != null) {
                    if (enableLUNBox.isSelected() && clearLUNConfigBox.isSelected()) {
                        option = JOptionPane.showConfirmDialog(this,
                                ResourceManager.getString("text.message.ClearAllLunsWithLunMaskingEnableConfirm"),
                                HBAGuiUtil.getTitleMessage(), JOptionPane.OK_CANCEL_OPTION);
                    } else {
                        option = JOptionPane.showConfirmDialog(this, ResourceManager
                                .getString("text.message.ClearAllLunsConfirm"), HBAGuiUtil.getTitleMessage(),
                                JOptionPane.OK_CANCEL_OPTION);
                    }
                    confirm = (option == JOptionPane.OK_OPTION);
                    if (!confirm) {
                        clearLUNConfigBox.setSelected(false);
                        throw new WrongPortParametersException("Exception: Clearing LUNs");
                    }
                    clearLuns(portdo);
                    changed = true;
                } else {
                    clearLuns(portdo);
                    changed = true;
                }
            }
        }

        LunMaskParamDO lunMaskParamDo = new LunMaskParamDO();
        boolean hasLunMask = false;
        ArrayList<LunMaskDO> luns = (lunTableModel != null) ? lunTableModel.getLunConfigArray() : null;
        ArrayList<LunMaskDO> tmpLunArray = null;

        // LUN table edits are compared only while the LUN-masking tab is on screen, and
        // lunTableModel is built together with lunMaskingPane. Pending additions are merged with
        // the stored list. With no stored list, the table rows are used, or the stored list is
        // sent again when a row is not among the model's original entries.
        if ((lunMaskingPane != null) && lunMaskingPane.isShowing()) {
            if ((luns.size() > 0) && (addedLunArray != null) && (addedLunArray.size() > 0)) {
                if ((existingLunMaskList != null) && (existingLunMaskList.length > 0)) {
                    changed = true;
                    if (doLog) {
                        ApplicationLog.log(LogSeverity.INFO, "Adding Luns" + portdo.isProfileOn() + " to "
                                + existingLunMaskList);
                    }
                    tmpLunArray = new ArrayList<LunMaskDO>(Arrays.asList(existingLunMaskList));
                    tmpLunArray.addAll(addedLunArray);
                    newPort.setLunMaskData(tmpLunArray.toArray(new LunMaskDO[tmpLunArray.size()]));
                    modifiedPortParamsList.add("lunmaskData");
                    hasLunMask = true;
                } else {
                    LunMaskDO[] empty = lunTableModel.getLunMaskDOList();

                    if (empty == null) {
                        empty = luns.toArray(new LunMaskDO[luns.size()]);
                        changed = true;
                        newPort.setLunMaskData(empty);
                        modifiedPortParamsList.add("lunmaskData");

                    } else {

                        List<LunMaskDO> oldLuns = Arrays.asList(empty);

                        for (LunMaskDO lunnmask : luns) {
                            if (!oldLuns.contains(lunnmask)) {
                                changed = true;
                                newPort.setLunMaskData(existingLunMaskList);
                                modifiedPortParamsList.add("lunmaskData");
                            }
                        }
                    }
                }

            }

            // Removals are subtracted from the stored list. The result replaces both
            // existingLunMaskList and the port's LUN-mask data, so this runs with that side effect
            // even when called from isChanged.
            if ((removedLunArray != null) && (removedLunArray.size() > 0)) {
                changed = true;
                lunMaskParamDo.setRemovedLunMaskData(removedLunArray.toArray(new LunMaskDO[removedLunArray.size()]));

                if ((existingLunMaskList != null) && (existingLunMaskList.length > 0)) {
                    tmpLunArray = new ArrayList<LunMaskDO>(Arrays.asList(existingLunMaskList));
                } else {
                    tmpLunArray = new ArrayList<LunMaskDO>();
                }

                if ((removedLunArray != null) && (removedLunArray.size() > 0)) {
                    tmpLunArray.removeAll(removedLunArray);
                }

                existingLunMaskList = null;
                existingLunMaskList = tmpLunArray.toArray(new LunMaskDO[tmpLunArray.size()]);
                newPort.setLunMaskData(existingLunMaskList);
                hasLunMask = true;
            }
        }

        boolean fcpimProfileBool = false;
        String currAgentVersion = HCMVersionInfoUtil.getCurrentAgentVersion();

        // The profile flag is compared only when the agent supports the fcpImProfileOn data
        // object.
        if (GuiInfoCache.getInstance().getHcmVersionInfo().isDataObjectSupportedByAgent("fcpImProfileOn",
                currAgentVersion)) {
            fcpimProfileBool = fcpimProfileEnableCheckbox.isSelected();

            if (fcpimProfileBool != portdo.isProfileOn()) {
                changed = true;

                if (doLog) {
                    ApplicationLog.log(LogSeverity.INFO, "FCP IM profile enable changing from "
                            + portdo.isProfileOn() + " to " + fcpimProfileBool);
                }
                newPort.setProfileOn(fcpimProfileBool);
                modifiedPortParamsList.add("profileOn");
            }
        }

        // Rate limit, QoS enable and boot-over-SAN are compared for agents 1.1 and later on
        // non-CNA ports, and for agents 2.1 and later on every port.
        if ((isRelease11orUp && !isCna) || isRelease21orUp) {
            tmpBool = rateLimitCheckbox.isSelected();
            if (tmpBool != portdo.isRateLimit()) {
                changed = true;
                if (doLog) {
                    ApplicationLog.log(LogSeverity.INFO, "rate limit changing from " + portdo.isRateLimit() + " to "
                            + tmpBool + "\nSetting will be enforced after port disable and enable is done.");
                }
                newPort.setRateLimit(tmpBool);
                modifiedPortParamsList.add("rateLimit");
            }

            // parseSpeed turns "1 Gb/s" into 1. A changed value of 99999 ("Unknown") or 0 ("Not
            // Initialized") cannot be sent and aborts with a message.
            tmpStr = (String) rateLimitSpeedCombo.getSelectedItem();
            tmpInt = parseSpeed(tmpStr);
            if (tmpInt != portdo.getTrlDefSpeed()) {
                changed = true;

                if (tmpInt == 99999) {
                    String message = ResourceManager.getString("text.message.UnknownRateLimitSpeedConfigError");
                    JOptionPane.showMessageDialog(this, message, HBAGuiUtil.getTitleMessage(),
                            JOptionPane.ERROR_MESSAGE);
                    throw new WrongPortParametersException(
                            "Exception: Unknown speed cannot be configured as default rate limit speed");
                }

                if (tmpInt == 0) {
                    JOptionPane.showMessageDialog(this, "Cannot set Default Rate Limit Speed to \"Not Initialized\"",
                            HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                    throw new WrongPortParametersException(
                            "Exception: Cannot set Default Rate Limit Speed to \"Not Initialized\" ");

                }

                if (doLog) {
                    String tmpFrom = null;
                    String tmpTo = null;
                    if (portdo.getTrlDefSpeed() == 0) {
                        tmpFrom = "Not Initialized";
                    } else {
                        tmpFrom = portdo.getTrlDefSpeed() + " Gb/s";
                    }

                    tmpTo = tmpInt + " Gb/s";
                    ApplicationLog.log(LogSeverity.INFO, "Default Rate limit changing from " + tmpFrom + " to "
                            + tmpTo + " . Setting will be enforced after port disable and enable is done.");

                }
                newPort.setTrlDefSpeed(tmpInt);
                modifiedPortParamsList.add("trlDefSpeed");
            }

            if (!isCna) {
                tmpBool = qosCheckbox.isSelected();
                if (tmpBool != portdo.isQos()) {
                    changed = true;
                    if (doLog) {
                        ApplicationLog.log(LogSeverity.INFO, "QoS enable changing from " + portdo.isQos() + " to "
                                + tmpBool);
                    }
                    newPort.setQos(tmpBool);
                    modifiedPortParamsList.add("qos");
                }
            }

            // Skipped when the boot tab was not built. A missing BootOverSanDO is created and
            // attached to portdo so the setters below have a target.
            if (bootOverSanPane != null) {
                tmpBool = sanCheckbox.isSelected();
                BootOverSanDO bos = portdo.getBootOverSanData();
                if (bos == null) {
                    bos = new BootOverSanDO();
                    portdo.setBootOverSanData(bos);
                }

                boolean bootChanged = false;

                // bootChanged collects every boot difference, including the BIOS toggle, which
                // does not set changed directly. "bootOverSanData" is added once at the end if any
                // of them differs.
                if (tmpBool != bos.isEnable()) {

                    if (doLog) {
                        ApplicationLog.log(LogSeverity.INFO, "Boot-over-san changing from " + bos.isEnable() + " to "
                                + tmpBool);
                    }

                    bootChanged = true;

                    bos.setEnable(tmpBool);
                }

                // Speed, option, delay and LUN list are compared only while BIOS is enabled.
                // Turning BIOS off sends just the enable flag.
                if (tmpBool) {
                    if (!isCna || isRelease21orUp) {
                        tmpStr = (String) bootSpeedCombo.getSelectedItem();
                        tmpInt = parseSpeed(tmpStr);
                        if (tmpInt != bos.getSpeed()) {
                            changed = true;
                            if (tmpInt == 99999) {
                                String message = ResourceManager.getString("text.message.UnknownBootSpeedConfigError");
                                JOptionPane.showMessageDialog(this, message, HBAGuiUtil.getTitleMessage(),
                                        JOptionPane.ERROR_MESSAGE);
                                throw new WrongPortParametersException(
                                        "Exception: Unknown speed cannot be configured as boot speed");
                            }
                            if (doLog) {
                                ApplicationLog.log(LogSeverity.INFO, "boot speed changing from " + bos.getSpeed()
                                        + " Gb/s to " + tmpInt + " Gb/s");
                            }
                            bos.setSpeed(tmpInt);

                            if (!bootChanged) {
                                bootChanged = true;
                            }
                        }
                    }
                    // tmpInt keeps the option index from here to the end of this block; the LUN
                    // checks below test it for 2. The log maps indexes 0 to 2 to readable names
                    // and reports any stored option outside that range.
                    tmpInt = bootOption.getSelectedIndex();
                    if (tmpInt != bos.getOption()) {
                        changed = true;
                        if (doLog) {
                            String[] bootOptionStrs = { "[Auto Discovered From Fabric]", "[First Visible LUN]",
                                    "[User Configured LUN]" };
                            if ((bos.getOption() < 0) || (bos.getOption() > 2)) {
                                ApplicationLog.log(LogSeverity.MAJOR, "Boot option selection " + tmpInt
                                        + "is not valid");
                            } else {
                                ApplicationLog.log(LogSeverity.INFO, "Boot option changing from "
                                        + bootOptionStrs[bos.getOption()] + " to " + bootOptionStrs[tmpInt]);
                            }
                        }
                        bos.setOption(tmpInt);

                        if (!bootChanged) {
                            bootChanged = true;
                        }
                    }

                    // The boot up delay combo exists only for agent 3.1 and above
                    if (isRelease31orUp) {
                        // The selected delay text is parsed directly. For example, "5" gives 5,
                        // which is compared with the stored delay.
                        int sanBootUpDelayComboIndex = Integer.parseInt((String) sanBootUpDelayCombo.getSelectedItem());

                        if (sanBootUpDelayComboIndex != bos.getConfigureSanBootUpDelay()) {
                            changed = true;

                            if (doLog) {
                                ApplicationLog.log(LogSeverity.INFO, "SanBootupDelay changing from "
                                        + bos.getConfigureSanBootUpDelay() + " to " + sanBootUpDelayComboIndex);

                            }
                            bos.setConfigureSanBootUpDelay(sanBootUpDelayComboIndex);
                            if (!bootChanged) {
                                bootChanged = true;
                            }

                        }
                    }

                    boolean lunsChanged = false;
                    // Rows are compared only if the table was edited and the user-configured
                    // option is selected. Validation runs only when doLog is true, so isChanged
                    // never rejects here. A row needs both a WWN and a LUN or neither, and a WWN
                    // must be 23 characters, the length of eight colon-separated hex pairs.
                    if (bootTableChanged && (tmpInt == 2)) {
                        BootGroupLUNDO[] olds = tableModel.getOldLuns();
                        BootGroupLUNDO[] news = tableModel.getNewLuns();

                        for (int i = 0; i < MAX_LUN_NUM; i++) {
                            if (!olds[i].equals(news[i])) {
                                lunsChanged = true;

                                String wwnField = news[i].getRemotePortWwn();

                                boolean portEmpty = (wwnField == null) || wwnField.isEmpty();

                                boolean lunEmpty = (news[i].getLunNumber() == null)
                                        || news[i].getLunNumber().isEmpty();
                                if (doLog) {

                                    if (portEmpty != lunEmpty) {

                                        if (portEmpty) {
                                            JOptionPane.showMessageDialog(null, new StringBuilder(
                                                    "Remote port WWN for LUN[").append(i + 1).append("").append(
                                                    "] is empty").toString(), HBAGuiUtil.getTitleMessage(),
                                                    JOptionPane.ERROR_MESSAGE);
                                            throw new WrongPortParametersException(
                                                    new StringBuilder("Exception: Remote port WWN for LUN[").append(
                                                            i + 1).append("").append("] is empty").toString());
                                        } else {
                                            JOptionPane.showMessageDialog(null, new StringBuilder("LUN ID for LUN[")
                                                    .append(i + 1).append("").append("] is empty").toString(),
                                                    HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                                            throw new WrongPortParametersException(new StringBuilder(
                                                    "Exception: LUN ID for LUN[").append(i + 1).append("").append(
                                                    "] is empty").toString());

                                        }

                                    } else if (!portEmpty
                                            && ((wwnField.length() != 23) || wwnField.equals("00:00:00:00:00:00:00:00"))) {

                                        JOptionPane.showMessageDialog(null, new StringBuilder("Remote port WWN for LUN[")
                                                .append(i + 1).append("").append("] is not valid").toString(),
                                                HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                                        throw new WrongPortParametersException(new StringBuilder(
                                                "Exception: Remote port WWN for LUN[").append(i + 1).append("").append(
                                                "] is not valid").toString());

                                    }

                                    ApplicationLog.log(LogSeverity.INFO, "User configured boot LUNs[" + (i + 1)
                                            + "] changing from (" + olds[i].getRemotePortWwn() + ", "
                                            + olds[i].getLunNumber() + ") to (" + news[i].getRemotePortWwn() + ", "
                                            + news[i].getLunNumber() + ")");
                                }

                            }
                        }

                        // Changed rows replace the port's LUN array. The baseline is rebased only
                        // on the logging path, so isChanged keeps comparing against what was
                        // loaded.
                        if (lunsChanged) {
                            // since if the boot option was set to 0 before and
                            // then changed to 2, the boot changed is false but
                            // lun are changed.
                            if (!bootChanged) {
                                bootChanged = true;
                            }

                            bos.setRemotePortLunArray(news);
                            if (doLog) {
                                tableModel.setOldLuns(news);
                            }
                        }

                    }

                    // Sums the text lengths of all WWNs and LUNs. A total of 0 means no row was
                    // filled, which the user-configured option does not allow. Like the duplicate
                    // check, this is enforced only when doLog is true.
                    if (tmpInt == 2) {
                        BootGroupLUNDO[] news = tableModel.getNewLuns();
                        int total = 0;
                        for (int i = 0; i < MAX_LUN_NUM; i++) {
                            if (news[i].getRemotePortWwn() != null) {
                                total += news[i].getRemotePortWwn().length();
                            }
                            if (news[i].getLunNumber() != null) {
                                total += news[i].getLunNumber().length();
                            }
                        }
                        if ((total < 1) && doLog) {
                            ApplicationLog.log(LogSeverity.INFO, "When BIOS is enabled and "
                                    + "\"User Configured LUNs\" option is selected, at least one LUN has to be configured");

                            JOptionPane.showMessageDialog(null, "When BIOS is enabled and"
                                    + " \"User Configured LUNs\" option is selected, at least one LUN has to be configured",
                                    HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                            throw new WrongPortParametersException(
                                    "Exception: At least one LUN has to be configured for this option");
                        }

                        if (duplicateLuns() && doLog) {

                            ApplicationLog.log(LogSeverity.INFO, "There are duplicate LUNs in User configured LUNs");

                            JOptionPane.showMessageDialog(null, "There are duplicate LUNs in User configured LUNs",
                                    HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                            throw new WrongPortParametersException(
                                    "Exception: There are duplicate LUNs in User configured LUNs");

                        }
                    }
                }

                if (bootChanged) {
                    changed = true;
                    modifiedPortParamsList.add("bootOverSanData");
                }

            }

        }

        // Returns the same object the caller passed, now updated, or null when nothing differed.
        // The holder is filled only in the first case.
        if (changed) {
            portParamsHolder.setModifiedPortParams(modifiedPortParamsList);
            return newPort;
        }
        return null;
    }

    // Function to get the Log level Index
    private int getLogLeveIndex(String selectedItem) {
        // Returns the position of the matching label, compared ignoring case. For example, the
        // third label gives 2. A label not in the list yields the list length.
        int index = 0;
        for (String loggingLevel : PortConstants.loggingLevels) {
            if (selectedItem.equalsIgnoreCase(loggingLevel)) {
                break;
            }
            index++;
        }
        return index;
    }

    private boolean duplicateLuns() {
        // Only rows whose WWN is longer than 10 characters start a comparison. The pair must have
        // WWN and LUN both set, and both are compared ignoring case after the same replaceAll on
        // each side. One match is enough: the break leaves the inner loop, and the result stays
        // true.
        BootGroupLUNDO[] news = tableModel.getNewLuns();
        boolean duplicate = false;

        for (int i = 0; i < MAX_LUN_NUM; i++) {
            if ((news[i].getRemotePortWwn() != null) && ((news[i].getRemotePortWwn().length() > 10))) {

                for (int j = i + 1; j < MAX_LUN_NUM; j++) {
                    if ((news[i].getRemotePortWwn() != null) && (news[j].getRemotePortWwn() != null)
                            && (news[i].getLunNumber() != null) && (news[j].getLunNumber() != null)) {

                        String currentPortWWN = news[i].getRemotePortWwn().replaceAll("(Pre-boot)", "");
                        String nextPortWWN = news[j].getRemotePortWwn().replaceAll("(Pre-boot)", "");
                        String currentLunNumber = news[i].getLunNumber().replaceAll("(Pre-boot)", "");
                        String nextLunNumber = news[j].getLunNumber().replaceAll("(Pre-boot)", "");

                        if (currentPortWWN.equalsIgnoreCase(nextPortWWN)
                                && currentLunNumber.equalsIgnoreCase(nextLunNumber)) {
                            duplicate = true;
                            break;
                        }
                    }
                }
            }
        }

        return duplicate;
    }

    /**
     * This method checks if the port params or pxe properties are modified or
     * not.
     * 
     * @return true if modified else false.
     */
    public boolean isChanged() {
        // Works on a deep copy so the displayed port is not changed, and passes doLog=false to
        // skip logging and boot LUN validation. Any exception, including a validation failure
        // after its dialog, is logged and reported as unchanged.
        PortDO portCopy = null;
        boolean isPortChanged = false;

        try {
            portCopy = (PortDO) DeepCloningUtility.deepCopy(this.port.getPortData());
            if ((createModifiedPort(portCopy, false, new SettablePortParamsHolder()) != null) || isPxePropertiesChanged()) {
                isPortChanged = true;
            }
            return isPortChanged;
        } catch (Exception e) {
            ApplicationLog.log(LogSeverity.MAJOR, "Failed to copy a port object" + port.getPortData());
            return isPortChanged;
        }
    }

    /**
     * Method isPxePropertiesChanged
     * 
     * @return true if the PXE properties were modified
     */
    public boolean isPxePropertiesChanged() {
        // Compares PXE settings only for ports with Ethernet data whose agent supports PXE. The
        // modified PxeDO is built from a deep copy and discarded; its only use is the null test.
        EthDO ethDOCopy = null;
        EthVO ethVO = port.getEthVO();
        boolean hasEth = (ethVO != null);
        boolean isPxePropertyChanged = false;
        try {

            if (hasEth) {
                ethDOCopy = (EthDO) DeepCloningUtility.deepCopy(ethVO.getEthData());
            }

            if (hasEth && isPxeBootSupported && (ethDOCopy.getPxeData() != null)) {
                PxeDO modifiedPxeDO = configurePxeParamsPanel.createModifiedPxeDO(ethDOCopy.getPxeData(),
                        new ArrayList<String>());

                if (modifiedPxeDO != null) {
                    isPxePropertyChanged = true;
                }
            }

        } catch (Exception ex) {
            ApplicationLog.log(LogSeverity.MAJOR, "Failed to copy Eth object" + ethVO.getEthData());
        }

        return isPxePropertyChanged;
    }

    /**
     * This method is used to update the port
     * 
     * @param port
     *            vo - includes WWn and modified data values
     * @param silent
     *            Used to reduce popup Messages
     * @return true if modified
     * @throws WrongPortParametersException
     *             throws if user forgets to enter important parameters
     * @throws UnknownHostException
     *             throws if unknowhost is not found
     */
    public boolean updatePort(PortVO port, boolean silent) throws WrongPortParametersException, UnknownHostException {
        // Works on deep copies of the port and Ethernet data. A copy failure aborts before
        // anything is sent. createModifiedPort runs with logging and full validation, so its
        // exceptions reach the caller.
        SettablePortParamsHolder holder = new SettablePortParamsHolder();

        PortDO portCopy;
        EthDO ethDOCopy = null;
        EthVO ethVO = port.getEthVO();
        boolean hasEth = (ethVO != null);

        List<String> modifiedEthParamList = new ArrayList<String>();
        // Local value computed from the port argument, which may differ from this panel's port.
        boolean isEthOnly = (port.getFcoeVO() == null) && (port.getEthVO() != null);

        try {
            portCopy = (PortDO) DeepCloningUtility.deepCopy(port.getPortData());

            if (hasEth) {
                ethDOCopy = (EthDO) DeepCloningUtility.deepCopy(ethVO.getEthData());
            }
        } catch (Exception e) {
            ApplicationLog.log(LogSeverity.MAJOR, "Failed to copy a port object, updating failed"
                    + port.getPortData());
            return false;
        }

        PortDO newPort = createModifiedPort(portCopy, true, holder);
        EthDO modifiedEthDO = null;

        // The PXE panel appends changed Ethernet property names to modifiedEthParamList. The
        // copied EthDO carries the new PXE data.
        if (hasEth && isPxeBootSupported && (ethDOCopy.getPxeData() != null)) {
            PxeDO modifiedPxeDO = configurePxeParamsPanel.createModifiedPxeDO(ethDOCopy.getPxeData(),
                    modifiedEthParamList);

            if (modifiedPxeDO != null) {
                modifiedEthDO = (modifiedEthDO == null) ? ethDOCopy : modifiedEthDO;
                modifiedEthDO.setPxeData(modifiedPxeDO);
            }
        }

        LunMaskParamDO lunMaskParamDo = null;
        boolean hasLunMask = false;

        // LUN masking parameters are built only for ports that are not Ethernet-only on agents
        // that support lunMasking. Clear takes precedence over pending additions and removals, and
        // the parameter object is dropped when it carries nothing.
        if (!isEthOnly) {
            lunMaskParamDo = new LunMaskParamDO();
            if (versionInfoUtil.isPropertySupportedByAgent("port", "lunMasking", HCMVersionInfoUtil
                    .getCurrentAgentVersion())) {
                if (clearLUNConfigBox.isSelected()) {
                    lunMaskParamDo.setClearLunMaskData(true);
                    hasLunMask = true;
                } else {
                    lunMaskParamDo.setClearLunMaskData(false);

                    if ((addedLunArray != null) && (addedLunArray.size() > 0)) {
                        lunMaskParamDo.setAddedLunMaskData(addedLunArray.toArray(new LunMaskDO[addedLunArray.size()]));
                        hasLunMask = true;
                    }

                    if ((removedLunArray != null) && (removedLunArray.size() > 0)) {
                        lunMaskParamDo.setRemovedLunMaskData(removedLunArray
                                .toArray(new LunMaskDO[removedLunArray.size()]));
                        hasLunMask = true;
                    }

                }

                if (!hasLunMask) {
                    lunMaskParamDo = null;
                }

            }
        }

        // With no port or Ethernet change, only LUN masking may be sent, addressed by WWN or, for
        // a port with a local MAC, by MAC. Nothing at all to send still counts as success.
        if ((newPort == null) && (modifiedEthDO == null)) {
            if (lunMaskParamDo != null) {
                String portWwnOrMac = "";
                boolean cnaPort = ((portCopy.getLocalPortMAC() != null) && (portCopy.getLocalPortMAC().trim()
                        .length() > 0)) ? true : false;

                if (!cnaPort) {
                    portWwnOrMac = portCopy.getWwn();
                } else {
                    portWwnOrMac = portCopy.getLocalPortMAC();
                }

                if (HBAGuiUtil.updateLUNMasking(hostReq, silent, lunMaskParamDo, portWwnOrMac)) {
                    lunConfigSuccessUpdate();
                    return true;

                } else {
                    return false;
                }
            }

            // no changes been found in port params
            return true;
        }

        String[] modifiedPortParams = new String[holder.getModifiedPortParams().size()];
        modifiedPortParams = holder.getModifiedPortParams().toArray(modifiedPortParams);

        // Ports with Ethernet data go through the combined update call. On success, the copies
        // become the port's data and the LUN bookkeeping is rebased.
        if (hasEth) {
            String[] ethParamsConfigured = modifiedEthParamList.toArray(new String[modifiedEthParamList.size()]);
            if (HBAGuiUtil
                    .updatePort(hostReq, silent, newPort, modifiedPortParams,
                            modifiedEthDO, ethParamsConfigured, lunMaskParamDo)) {
                if (newPort != null) {
                    port.setPortData(portCopy);
                }

                if (modifiedEthDO != null) {
                    ethVO.setEthData(ethDOCopy);
                }

                if (hasLunMask) {
                    lunConfigSuccessUpdate();
                }
                return true;
            }
            return false;
        } else {
            if (newPort != null) {
                if (HBAGuiUtil.updatePort(hostReq, newPort, silent, modifiedPortParams, lunMaskParamDo)) {
                    port.setPortData(portCopy);

                    if (hasLunMask) {
                        lunConfigSuccessUpdate();
                    }
                    return true;
                } else {
                    return false;
                }
            }
        }

        // no changes have been found
        return true;
    }

    /**
     * This method is used to update the port
     * 
     * @param includeName
     *            not used
     * @param silent
     *            Used to reduce popup Messages
     * @return true if modified
     * @throws WrongPortParametersException
     *             throws if user forgets to enter important parameters
     * @throws UnknownHostException
     *             throws if unknowhost is not found
     */
    public boolean updatePort(boolean includeName, boolean silent) throws WrongPortParametersException,
            UnknownHostException {
        // includeName is not used; the update always targets this panel's port.
        return updatePort(port, silent);
    }

    /**
     * Brings the LUN bookkeeping in line with what was just sent. Clearing empties the table and
     * turns clear off again. Otherwise the stored list becomes stored plus added minus removed;
     * for example, stored [A, B], added [C] and removed [A] gives [B, C]. Both pending lists are
     * emptied either way.
     */
    private void lunConfigSuccessUpdate() {
        if (clearLUNConfigBox.isSelected()) {
            // all luns are cleared and ready to update the gui
            existingLunMaskList = null;
            lunTableModel.setLunConfigArray(new ArrayList<LunMaskDO>());
            lunTableModel.fireTableDataChanged();
            lunAddButton.setEnabled(true);
            lunConfigTable.setEnabled(true);
            clearLUNConfigBox.setEnabled(false);
            clearLUNConfigBox.setSelected(false);

        } else {
            ArrayList<LunMaskDO> tmpLunArray = null;

            if ((existingLunMaskList != null) && (existingLunMaskList.length > 0)) {
                tmpLunArray = new ArrayList<LunMaskDO>(Arrays.asList(existingLunMaskList));
            } else {
                tmpLunArray = new ArrayList<LunMaskDO>();
            }

            if ((addedLunArray != null) && (addedLunArray.size() > 0)) {
                tmpLunArray.addAll(addedLunArray);
                clearLUNConfigBox.setEnabled(true);
            }

            if ((removedLunArray != null) && (removedLunArray.size() > 0)) {
                tmpLunArray.removeAll(removedLunArray);
            }
            existingLunMaskList = null;
            existingLunMaskList = tmpLunArray.toArray(new LunMaskDO[tmpLunArray.size()]);
        }

        addedLunArray.clear();
        removedLunArray.clear();

    }

    /**
     * Drops the LUN-mask data from portdo and re-enables adding and the table. Only portdo and
     * existingLunMaskList are changed; the local list and log flag go nowhere.
     */
    private void clearLuns(PortDO portdo) {
        boolean tmpBool;
        tmpBool = clearLUNConfigBox.isSelected();
        List<String> modifiedPortParamsList = new ArrayList<String>();
        PortDO newPort = portdo;
        existingLunMaskList = null;
        lunAddButton.setEnabled(true);
        lunConfigTable.setEnabled(true);

        boolean doLog = false;

        if (doLog) {
            ApplicationLog.log(LogSeverity.INFO, "Clearing Luns enable changing from " + portdo.isLunMaskStatus()
                    + " to " + tmpBool);
        }

        newPort.setLunMaskData(existingLunMaskList);
        modifiedPortParamsList.add("lunmaskStatus");
    }

    /**
     * Get the Port Value Object {@link PortVO}
     * 
     * @return port
     */
    public PortVO getPort() {
        return port;
    }

    /**
     * Set the Port Status Value
     * 
     * @param b
     *            value to set
     */
    public void setPortStatus(boolean b) {
        // Changes only the checkbox. The stored port status is untouched until createModifiedPort
        // compares them.
        portEnabledCheckbox.setSelected(b);
    }

    /**
     * This method updates the GUI. When there is a data change there in the
     * port object then, this method will be called
     */
    protected void updateGui() {
        // remove the boot over panels if port data has changed
        if (bootOverSanPane != null) {
            // All tabs are removed and their references nulled, so each checkAndUpdate method
            // below rebuilds its tab from the current port. The call order therefore sets the tab
            // order.
            configTabbedPane.remove(bootOverSanPane);
            bootOverSanPane = null;
        }

        // remove lun masking panel if port data has changed
        if (lunMaskingPane != null) {
            configTabbedPane.remove(lunMaskingPane);
            lunMaskingPane = null;
        }

        if (tabPaneBasic != null) {
            configTabbedPane.remove(tabPaneBasic);
            tabPaneBasic = null;
        }

        // removes pxe panel if port data has changed
        if (configurePxeParamsPanel != null) {
            configTabbedPane.remove(configurePxeParamsPanel);
            configurePxeParamsPanel = null;
        }

        isCna = (port.getFcoeVO() != null) || (port.getEthVO() != null);
        isEthOnly = (port.getFcoeVO() == null) && (port.getEthVO() != null);

        // Ethernet-only ports show only PXE. Agents 2.1 and later show port parameters, boot and
        // PXE. CNA ports on older agents show only port parameters. Agents 1.1 and later show port
        // parameters and boot. Anything older shows port parameters with rate limit, QoS and boot
        // controls disabled.
        if (isEthOnly) {
            checkAndUpdatePxeBootPanel();

        } else if (isRelease21orUp) {
            checkAndUpdateFc();
            checkAndUpdateBootOverSan();
            checkAndUpdatePxeBootPanel();
        } else if (isCna && !isRelease21orUp) {

            checkAndUpdateFc();

        } else if (isRelease11orUp) {
            checkAndUpdateFc();
            checkAndUpdateBootOverSan();

        } else {
            checkAndUpdateFc();

            rateLimitCheckbox.setEnabled(false);
            rateLimitSpeedCombo.setEnabled(false);
            rateLabel.setEnabled(false);
            rateDefaultLabel.setEnabled(false);

            qosLabel.setEnabled(false);
            qosCheckbox.setEnabled(false);

            bootOption.setEnabled(false);

            bootTable.setBackground(Color.LIGHT_GRAY);
            bootTable.getTableHeader().setBackground(Color.LIGHT_GRAY);

            bootTable.setEnabled(false);
            sanCheckbox.setEnabled(false);
            upButton.setEnabled(false);
            downButton.setEnabled(false);
            deleteButton.setEnabled(false);
            bootSpeedCombo.setEnabled(false);
        }

        // Loop topology on a port whose mode is not CNA disables rate limiting, QoS and, on agents
        // 3.2 and later, BB credit recovery, matching the conflicts that
        // PortTopologyLoopValidation checks.
        if (port.getPortData().getConfiguredTopology() == _LOOP
                && !(HBAGuiUtil.isPortModeCNA(port.getPortData()))) {
            rateLabel.setEnabled(false);
            rateLimitCheckbox.setEnabled(false);
            rateDefaultLabel.setEnabled(false);

            qosLabel.setEnabled(false);
            qosCheckbox.setEnabled(false);

            rateLimitSpeedCombo.setEnabled(false);

            if (isRelease32orUp) {

                bbCreditRecoveryLabel.setEnabled(false);
                bbSCNCount.setEnabled(false);
                bbSCNCountSpinner.setEnabled(false);
                bbCreditRecoveryCheckBox.setEnabled(false);
            }

        }

        // This method checks the list of object supported along with the
        // agent. If the condition satisfies it displays LUN Masking tab
        if (versionInfoUtil.isPropertySupportedByAgent("port", "lunMasking",
				HCMVersionInfoUtil.getCurrentAgentVersion())
                && ((port.getFcVOList() != null && port.getFcVOList().length > 0) 
                        || (port.getFcoeVOList() != null && port.getFcoeVOList().length > 0))){
            initLUNMaskingGui();
        }

        this.updateUI();
    }

    /**
     * Tailors the port speed combo to the highest supported speed and the SFP's speed text. When
     * the SFP reports nothing, a default list is used, with 16 Gb/s added only for 16 Gb/s ports.
     * The SFP checks are plain substring tests, so a text containing "16Gb/s" also contains "1".
     */
    private void checkAndUpdateSpeed() {
        PortDO portdo = port.getPortData();
        int portSpeed = 0;

        for (int k : portdo.getSupportedPortSpeeds()) {
            if (k > portSpeed) {
                portSpeed = k;
            }
        }

        if (comboItemExists(speedCombo, TEN_GBPS)) {
            speedCombo.removeItem(TEN_GBPS);
        }

        String sfpSpeeds = null;
        if (port.getSfpDO() != null) {
            sfpSpeeds = port.getSfpDO().getSpeed();
        }
        if (sfpSpeeds == null) {
            sfpSpeeds = "1Gb/s, 2Gb/S, 4Gb/s, 8Gb/s";
            if (portSpeed == 16) {
                sfpSpeeds += ", 16Gb/s";
            }
        }

        // On 16 Gb/s ports 1 Gb/s is dropped. If the SFP lists 16, then 16 Gb/s is inserted at
        // index 2 and 2 Gb/s is dropped; otherwise 16 Gb/s is dropped and 2 Gb/s kept.
        if (portSpeed == 16) {
            if (comboItemExists(speedCombo, ONE_GBPS)) {
                speedCombo.removeItem(ONE_GBPS);
            }

            if (sfpSpeeds.contains("16")) {
                if (!comboItemExists(speedCombo, SIXTEEN_GBPS)) {
                    speedCombo.insertItemAt(SIXTEEN_GBPS, 2);
                }

                if (comboItemExists(speedCombo, TWO_GBPS)) {
                    speedCombo.removeItem(TWO_GBPS);
                }
            } else {

                if (comboItemExists(speedCombo, SIXTEEN_GBPS)) {
                    speedCombo.removeItem(SIXTEEN_GBPS);
                }
                if (!comboItemExists(speedCombo, TWO_GBPS)) {
                    speedCombo.addItem(TWO_GBPS);
                }
            }
        } else if (portSpeed == 8) {
            // Removing of one gbps will be based on card mode for 3.0 and
            // above agent
            if (HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+", HCMVersionInfoUtil
                    .getCurrentAgentVersion())) {
                String cardMode = null;
                cardMode = GuiInfoCache.getInstance().getCardModeByPortWWN(portdo.getWwn());

                if ((cardMode != null) && cardMode.equalsIgnoreCase("Mezzanine HBA")) {
                    if (!comboItemExists(speedCombo, ONE_GBPS)) {
                        speedCombo.addItem(ONE_GBPS);

                    }
                } else {
                    if (comboItemExists(speedCombo, ONE_GBPS)) {
                        speedCombo.removeItem(ONE_GBPS);
                    }
                }

            } else {
                // Removing of one gbps will be based on card type for agent
                // versions lower than 3.0
                String cardType = null;
                cardType = GuiInfoCache.getInstance().getCardTypeByPortWWN(portdo.getWwn());

                if ((cardType != null) && cardType.equalsIgnoreCase("Mezzanine FC")) {
                    if (!comboItemExists(speedCombo, ONE_GBPS)) {
                        speedCombo.addItem(ONE_GBPS);
                    }
                } else {
                    if (comboItemExists(speedCombo, ONE_GBPS)) {
                        speedCombo.removeItem(ONE_GBPS);
                    }
                }

            }
            if (comboItemExists(speedCombo, SIXTEEN_GBPS)) {
                speedCombo.removeItem(SIXTEEN_GBPS);
            }

            if (!comboItemExists(speedCombo, TWO_GBPS)) {
                speedCombo.addItem(TWO_GBPS);
            }
            if (sfpSpeeds.contains("8")) {
                if (!comboItemExists(speedCombo, EIGHT_GBPS)) {
                    speedCombo.addItem(EIGHT_GBPS);
                }
            } else {
                if (comboItemExists(speedCombo, EIGHT_GBPS)) {
                    speedCombo.removeItem(EIGHT_GBPS);
                }
            }
        } else if (portSpeed == 4) {
            if (comboItemExists(speedCombo, EIGHT_GBPS)) {
                speedCombo.removeItem(EIGHT_GBPS);
            }

            // removing 16Gbps option from the speed combo box when max speed is
            // 4
            if (comboItemExists(speedCombo, SIXTEEN_GBPS)) {
                speedCombo.removeItem(SIXTEEN_GBPS);
            }

            if (sfpSpeeds.contains("1")) {
                if (!comboItemExists(speedCombo, ONE_GBPS)) {
                    speedCombo.addItem(ONE_GBPS);
                }
            } else {
                if (comboItemExists(speedCombo, ONE_GBPS)) {
                    speedCombo.removeItem(ONE_GBPS);
                }
            }
        } else {
            ApplicationLog.log(LogSeverity.MAJOR, "Max supported speed " + portSpeed + " for port "
                    + portdo.getWwn() + " is not valid.");
        }

        // Selects the stored speed, adding "Unknown" only for 99999. Any other unmatched value is
        // logged and selects index 0.
        int tmpInt = portdo.getConfiguredSpeed();
        updateSpeedCombo(speedCombo, tmpInt);
        speedCombo.repaint();

        if (tmpInt == 0) {
            speedCombo.setSelectedItem(AUTO_NEGOTIATE);
        } else if (tmpInt == 1) {
            speedCombo.setSelectedItem(ONE_GBPS);
        } else if (tmpInt == 2) {
            speedCombo.setSelectedItem(TWO_GBPS);
        } else if (tmpInt == 4) {
            speedCombo.setSelectedItem(FOUR_GBPS);
        } else if (tmpInt == 8) {
            speedCombo.setSelectedItem(EIGHT_GBPS);
        } else if (tmpInt == 16) {
            speedCombo.setSelectedItem(SIXTEEN_GBPS);
        } else if (tmpInt == 99999) {
            speedCombo.setSelectedItem("Unknown");
        } else {
            ApplicationLog.log(LogSeverity.INFO, "Configured speed " + tmpInt + " for port " + portdo.getWwn()
                    + " is not valid.");
            speedCombo.setSelectedIndex(0); // Auto
        }
    }

    /**
     * This method initializes the GUI to display port parameters
     */
    private void checkAndUpdateFc() {
        // Builds the tab on first use after updateGui, then refreshes every field from the current
        // port data.
        if (tabPaneBasic == null) {
            initFcGui();
        }

        PortDO portdo = port.getPortData();

        wwnTF.setText(portdo.getWwn());

        portNumTF.setText(portdo.getPortNumber() + "");

        int tmpInt = portdo.getLoggingLevel();
        // A stored level outside 0..4 is logged and shown as 1.
        if ((tmpInt < 0) || (tmpInt > 4)) {
            ApplicationLog.log(LogSeverity.CRITICAL, "Logging level " + tmpInt + " for port " + portdo.getWwn()
                    + " is not valid.");
            tmpInt = 1; // set to Error
        }

        updateLogLevelCombo(logLevelCombo, tmpInt);

        speedCombo.setEnabled(!isCna);
        speedLabel.setEnabled(!isCna);
        // CNA ports show a fixed 10 Gb/s that is added on demand; checkAndUpdateSpeed removes it
        // again for other ports.
        if (!isCna) {
            checkAndUpdateSpeed();
        } else {
            if (!comboItemExists(speedCombo, TEN_GBPS)) {
                speedCombo.addItem(TEN_GBPS);
            }
            speedCombo.setSelectedItem(TEN_GBPS);
        }
        frameSizeCombo.setSelectedItem(portdo.getMaxFrameSize() + "");

        // With fail-over unsupported, the time-out field is always editable. A stored value
        // outside 0..60 is shown as "0"; for example, 75 shows "0".
        if (!isSolaris) {
            if (versionInfoUtil.isPropertySupportedByAgent("port", "failOverState", HCMVersionInfoUtil
                    .getCurrentAgentVersion())) {
                failOverCheckbox.setSelected(portdo.isFailOverState());
                updateTOV();
            } else {
                failOverLabel.setEnabled(false);
                failOverCheckbox.setEnabled(false);
                tovL.setEnabled(true);
                tovTF.setEnabled(true);
                int pathTov = port.getPortData().getPathTov();
                if ((pathTov <= pathTovMaxValue) && (pathTov >= pathTovMinValue)) {
                    tovTF.setText(pathTov + "");
                } else {
                    tovTF.setText("0");
                }
            }
        }

        portEnabledCheckbox.setSelected(portdo.isPortStatus());

        if (fabricAssignedAddrCheckbox != null) {
            fabricAssignedAddrCheckbox.setSelected(portdo.isFaAddressStatus());
        }

        // The rate-limit box is first cleared and set to the stored value only when rate limiting
        // applies, that is on non-CNA ports or agents 2.1 and later. CNA ports always show QoS off
        // and locked.
        if (isRelease11orUp) {
            rateLimitCheckbox.setEnabled(!isCna || isRelease21orUp);
            rateLimitCheckbox.setSelected(false);
            rateLimitSpeedCombo.setEnabled(!isCna || isRelease21orUp);
            rateLabel.setEnabled(!isCna || isRelease21orUp);
            rateDefaultLabel.setEnabled(!isCna || isRelease21orUp);

            if (isCna) {
                qosLabel.setEnabled(false);
                qosCheckbox.setEnabled(false);
                qosCheckbox.setSelected(false);
            } else {
                qosLabel.setEnabled(true);
                qosCheckbox.setEnabled(true);
                qosCheckbox.setSelected(portdo.isQos());
            }

            if (!isCna || isRelease21orUp) {
                int portSpeed = 0;

                for (int k : portdo.getSupportedPortSpeeds()) {
                    if (k > portSpeed) {
                        portSpeed = k;
                    }
                }

                // 16 Gb/s ports get 4 and 8 Gb/s inserted before the last entry. 8 or 10 Gb/s
                // ports get 1 and 4 Gb/s and lose 8 Gb/s. Other speeds lose 8 Gb/s, and 4 Gb/s too
                // when 8 Gb/s was present, while 1 Gb/s is ensured.
                if (portSpeed == 16) {
                    if (!comboItemExists(rateLimitSpeedCombo, FOUR_GBPS)) {
                        rateLimitSpeedCombo.insertItemAt(FOUR_GBPS, rateLimitSpeedCombo.getItemCount() - 1);
                    }
                    if (!comboItemExists(rateLimitSpeedCombo, EIGHT_GBPS)) {
                        rateLimitSpeedCombo.insertItemAt(EIGHT_GBPS, rateLimitSpeedCombo.getItemCount() - 1);
                    }
                } else if ((portSpeed == 8) || (portSpeed == 10)) {
                    if (!comboItemExists(rateLimitSpeedCombo, ONE_GBPS)) {
                        rateLimitSpeedCombo.addItem(ONE_GBPS);
                    }

                    // removing 8Gbps option from the rate limit speed combo box
                    if (comboItemExists(rateLimitSpeedCombo, EIGHT_GBPS)) {
                        rateLimitSpeedCombo.removeItem(EIGHT_GBPS);
                    }

                    if (!comboItemExists(rateLimitSpeedCombo, FOUR_GBPS)) {
                        rateLimitSpeedCombo.insertItemAt(FOUR_GBPS, rateLimitSpeedCombo.getItemCount() - 1);
                    }
                } else if (comboItemExists(rateLimitSpeedCombo, FOUR_GBPS)
                        || comboItemExists(rateLimitSpeedCombo, EIGHT_GBPS)) {
                    if (comboItemExists(rateLimitSpeedCombo, EIGHT_GBPS)) {
                        rateLimitSpeedCombo.removeItem(FOUR_GBPS);
                    }

                    // removing 8Gbps option from the rate limit speed combo box
                    if (comboItemExists(rateLimitSpeedCombo, EIGHT_GBPS)) {
                        rateLimitSpeedCombo.removeItem(EIGHT_GBPS);
                    }

                    if (!comboItemExists(rateLimitSpeedCombo, ONE_GBPS)) {
                        rateLimitSpeedCombo.addItem(ONE_GBPS);
                    }
                }

                rateLimitCheckbox.setSelected(portdo.isRateLimit());

                // The stored default speed is selected by label. A value such as 0 matches none,
                // is logged as not initialized, and selects index 0.
                tmpInt = portdo.getTrlDefSpeed();
                updateSpeedCombo(rateLimitSpeedCombo, tmpInt);
                if (tmpInt == 1) {
                    rateLimitSpeedCombo.setSelectedItem(ONE_GBPS);
                } else if (tmpInt == 2) {
                    rateLimitSpeedCombo.setSelectedItem(TWO_GBPS);
                } else if (tmpInt == 4) {
                    rateLimitSpeedCombo.setSelectedItem(FOUR_GBPS);
                } else if (tmpInt == 8) {
                    rateLimitSpeedCombo.setSelectedItem(EIGHT_GBPS);
                } else if (tmpInt == 99999) {
                    rateLimitSpeedCombo.setSelectedItem("Unknown");
                } else {
                    ApplicationLog.log(LogSeverity.INFO, "Default Rate limit speed " + tmpInt + " for port "
                            + portdo.getWwn() + " is not initialized.");
                    rateLimitSpeedCombo.setSelectedIndex(0); // Auto
                }

            }

        }

        String currAgentVersion = HCMVersionInfoUtil.getCurrentAgentVersion();

        if (GuiInfoCache.getInstance().getHcmVersionInfo().isDataObjectSupportedByAgent("fcpImProfileOn",
                currAgentVersion)) {
            boolean fcpimProfileOnStatus = portdo.isProfileOn();
            fcpimProfileEnableCheckbox.setSelected(fcpimProfileOnStatus);
        }

    }

    /**
     * Without boot-over-SAN data the tab is removed and nothing else happens, so the boot widgets
     * stay at whatever state they last had.
     */
    private void checkAndUpdateBootOverSan() {
        PortDO portdo = port.getPortData();

        BootOverSanDO bos = portdo.getBootOverSanData();

        if (bos == null) {
            ApplicationLog.log(LogSeverity.MAJOR, "Boot-Over-San data for port " + portdo.getWwn()
                    + " is not available.");

            if (bootOverSanPane != null) {
                configTabbedPane.remove(bootOverSanPane);
                bootOverSanPane = null;
            }

            return;
        }

        if (bootOverSanPane == null) {
            initBootOverSanGui();
        }

        int portSpeed = 0;

        for (int k : portdo.getSupportedPortSpeeds()) {
            if (k > portSpeed) {
                portSpeed = k;
            }
        }

        // Non-CNA ports drop 1 Gb/s and gain 16 or 8 Gb/s according to their highest speed. 4 Gb/s
        // ports drop 8 Gb/s and keep 1 Gb/s, and 10 Gb/s is always removed. CNA ports only ensure
        // 10 Gb/s, and a stored speed matching no case leaves the selection as it was.
        if (!isCna) {
            if (portSpeed == 16) {

                if (comboItemExists(bootSpeedCombo, ONE_GBPS)) {
                    bootSpeedCombo.removeItem(ONE_GBPS);
                }

                if (!comboItemExists(bootSpeedCombo, SIXTEEN_GBPS)) {
                    bootSpeedCombo.addItem(SIXTEEN_GBPS);
                }
            } else if (portSpeed == 8) {
                if (comboItemExists(bootSpeedCombo, ONE_GBPS)) {
                    bootSpeedCombo.removeItem(ONE_GBPS);
                }

                if (!comboItemExists(bootSpeedCombo, EIGHT_GBPS)) {
                    bootSpeedCombo.addItem(EIGHT_GBPS);
                }
            } else if (portSpeed == 4) {
                if (comboItemExists(bootSpeedCombo, EIGHT_GBPS)) {
                    bootSpeedCombo.removeItem(EIGHT_GBPS);
                }

                if (!comboItemExists(bootSpeedCombo, ONE_GBPS)) {
                    bootSpeedCombo.addItem(ONE_GBPS);
                }
            }

            if (comboItemExists(bootSpeedCombo, TEN_GBPS)) {
                bootSpeedCombo.removeItem(TEN_GBPS);
            }

            int tmpInt = bos.getSpeed();
            updateSpeedCombo(bootSpeedCombo, tmpInt);
            bootSpeedCombo.revalidate();

            if (tmpInt == 0) {
                bootSpeedCombo.setSelectedItem(AUTO_NEGOTIATE);
            } else if (tmpInt == 1) {
                bootSpeedCombo.setSelectedItem(ONE_GBPS);
            } else if (tmpInt == 2) {
                bootSpeedCombo.setSelectedItem(TWO_GBPS);
            } else if (tmpInt == 4) {
                bootSpeedCombo.setSelectedItem(FOUR_GBPS);
            } else if (tmpInt == 8) {
                bootSpeedCombo.setSelectedItem(EIGHT_GBPS);
            } else if (tmpInt == 16) {
                bootSpeedCombo.setSelectedItem(SIXTEEN_GBPS);
            } else if (tmpInt == 99999) {
                bootSpeedCombo.setSelectedItem("Unknown");
            } else {
                ApplicationLog.log(LogSeverity.INFO, "Boot speed " + tmpInt + " for port " + portdo.getWwn()
                        + " is not valid.");
                bootSpeedCombo.setSelectedIndex(0); // Auto
            }
        } else {
            int tmpInt = bos.getSpeed();
            updateSpeedCombo(bootSpeedCombo, tmpInt);

            bootSpeedCombo.revalidate();
            if (!comboItemExists(bootSpeedCombo, TEN_GBPS)) {
                bootSpeedCombo.addItem(TEN_GBPS);
            }
            if (tmpInt == 0) {
                bootSpeedCombo.setSelectedItem(AUTO_NEGOTIATE);
            } else if (tmpInt == 10) {
                bootSpeedCombo.setSelectedItem(TEN_GBPS);
            } else if (tmpInt == 99999) {
                bootSpeedCombo.setSelectedItem("Unknown");
            }
        }
        bootSpeedCombo.setEnabled(!isCna);
        speedL.setEnabled(!isCna);

        // With BIOS enabled, the stored option is selected. For option 2 the WWN combo gets every
        // target-role device not already listed. Targets are loaded only when still null.
        if ((bos != null) && bos.isEnable()) {
            sanCheckbox.setSelected(true);
            bootOption.setSelectedIndex(bos.getOption());

            if (bos.getOption() == 2) { // 2-user config
                if (targetList == null) {
                    targetList = HBAGuiUtil.getAllTargetsByPort(port);
                }

                if ((targetList != null) && (targetList.size() > 0)) {
                    for (TargetVO target : targetList) {
                        if ((target.getDeviceData() != null) && (target.getDeviceData().getIsTarget() == 1)) {
                            String wwnToAdd = target.getDeviceData().getRemotePortWwn();
                            if (!comboItemExists(wwnComboBox, wwnToAdd)) {
                                wwnComboBox.addItem(wwnToAdd);
                            }
                        }
                    }

                }

                lunCombox.removeAllItems();
            }
        } else {
            sanCheckbox.setSelected(false);
            if ((targetList == null) && (bos != null)) {
                targetList = HBAGuiUtil.getAllTargetsByPort(port);
            }
        }

        // updateBoot sets enablement from the restored checkbox and option, then initData resets
        // the table rows to the stored LUN list, dropping unsaved edits.
        updateBoot();
        tableModel.initData();
        tableModel.fireTableDataChanged();
    }

    /**
     * Method checkAndUpdatePxeBootPanel
     */
    private void checkAndUpdatePxeBootPanel() {
        // The PXE tab needs Ethernet data and agent support for the Pxe data object. Since
        // updateGui nulls the panel first, a new one is created each rebuild.
        boolean isPxeBootTabSupported = versionInfoUtil.isDataObjectSupportedByAgent("Pxe",
                HCMVersionInfoUtil.getCurrentAgentVersion());

        EthVO ethVO = port.getEthVO();

        if (ethVO != null) {

            EthDO ethData = ethVO.getEthData();
            if (ethData != null) {
                PxeDO pxeData = ethData.getPxeData();

                if (isPxeBootTabSupported) {

                    // Creates one instance or use the existing instance
                    // of PxePanel
                    if (configurePxeParamsPanel == null) {
                        configurePxeParamsPanel = new ConfigurePxeParamsPanel();
                    }
                    configurePxeParamsPanel.setPxeDO(pxeData);
                    configTabbedPane.add("PXE Boot", configurePxeParamsPanel);
                }

            }
        }
    }

    /**
     * Check if an item exists in the combo box
     * 
     * @param combo
     * @param item
     * @return true if item is there in the combobox else false.
     */
    private static boolean comboItemExists(JComboBox combo, String item) {
        // Items are cast to String and compared with equals, so the combo must hold only strings
        // and the match is case-sensitive.
        int itemCount = combo.getItemCount();

        for (int i = 0; i < itemCount; i++) {
            String itemInCombo = (String) combo.getItemAt(i);

            if (itemInCombo.equals(item)) {
                return true;
            }
        }

        return false;
    }

    private void updateSpeedCombo(JComboBox combo, int speed) {
        // "Unknown" is present only while the value being shown is 99999, so it cannot be picked
        // for any other port state.
        if (speed == 99999) {
            if (!comboItemExists(combo, "Unknown")) {
                combo.addItem("Unknown");
            }
        } else {
            combo.removeItem("Unknown");
        }
    }

    private void updateLogLevelCombo(JComboBox combo, int logLevel) {
        // When the combo still starts with "Log Invalid" and the level is not 0, that entry is
        // removed and the selection is shifted down by one. For example, level 3 selects index 2,
        // which held the level-3 label before the removal. Otherwise this method leaves the
        // selection unchanged.
        if ((logLevel != 0) && comboItemExists(combo, "Log Invalid")) {
            DefaultComboBoxModel comboModel = (DefaultComboBoxModel) combo.getModel();
            comboModel.removeElementAt(0);
            combo.setSelectedIndex(logLevel - 1);
        }
    }

    private boolean isLunVisible(String wwn, String lunNum) {
        // True only when a target with this WWN, compared ignoring case, lists a LUN whose id
        // equals lunNum ignoring case. No targets means false.
        if ((targetList == null) || (targetList.size() < 1)) {
            return false;
        }

        for (TargetVO target : targetList) {
            if ((target.getDeviceData() != null)
                    && target.getDeviceData().getRemotePortWwn().equalsIgnoreCase(wwn)) {
                LunDO[] lunList = target.getLunList();
                if ((lunList != null) && (lunList.length >= 1)) {
                    for (LunDO lun : lunList) {
                        if ((lun != null) && (lun.getLunId() != null) && lun.getLunId().equalsIgnoreCase(lunNum)) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    private String getTargetInfo(String wwn) {
        // Returns vendor, product id and revision separated by spaces for the first target with
        // this WWN, or an empty string when there is none.
        if ((targetList == null) || (targetList.size() < 1)) {
            return "";
        }

        for (TargetVO target : targetList) {
            if ((target.getDeviceData() != null)
                    && target.getDeviceData().getRemotePortWwn().equalsIgnoreCase(wwn)) {
                return target.getDeviceData().getVendor() + " " + target.getDeviceData().getProductId() + " "
                        + target.getDeviceData().getProductRevision();
            }
        }
        return "";
    }

    private String getLunInfo(String wwn, String lunNum) {
        if ((targetList == null) || (targetList.size() < 1)) {
            return "";
        }

        for (TargetVO target : targetList) {
            if ((target.getDeviceData() != null)
                    && target.getDeviceData().getRemotePortWwn().equalsIgnoreCase(wwn)) {
                LunDO[] lunList = target.getLunList();
                if ((lunList != null) && (lunList.length >= 1)) {
                    for (LunDO lun : lunList) {
                        if ((lun != null) && (lun.getLunId() != null) && lun.getLunId().equalsIgnoreCase(lunNum)) {

                            // Positive capacities are divided by 1024 before formatting. For
                            // example, 1536 shows "1.5 GB", while 0 or less is shown as is, such
                            // as "0 GB".
                            if (lun.getCapacity() > 0) {
                                return "" + myFormatter.format(lun.getCapacity() / 1024.0) + " GB";
                            } else {
                                return "" + myFormatter.format(lun.getCapacity()) + " GB";
                            }
                        }
                    }
                }
            }
        }
        return "";
    }

    /**
     * "Unknown" maps to 99999. Otherwise the first two characters are trimmed and parsed: "4 Gb/s"
     * gives 4, "10 Gb/s" gives 10, and "Auto Negotiate" fails and gives 0. A null item also ends
     * up as 0 through the catch.
     */
    private int parseSpeed(String selectedComboItem) {
        int speed = 0;

        if ("Unknown".equals(selectedComboItem)) {
            speed = 99999;
        } else {
            try {
                speed = Integer.parseInt(selectedComboItem.substring(0, 2).trim());
            } catch (Exception e) {
                speed = 0;
            }
        }

        return speed;
    }

    public String getSelectedTabName() {
        // Returns the title of the selected tab, read after taking the first tab's title as a
        // starting value.
        String tabName = this.configTabbedPane.getTitleAt(0);
        if (this.configTabbedPane != null) {
            tabName = this.configTabbedPane.getTitleAt(this.configTabbedPane.getSelectedIndex());
        }
        return tabName;
    }

    // Used for boot-over-SAN properties tab
    public class BootLunTableModel extends AbstractTableModel {
        private final String[] _COLUMN_NAMES = { "Boot Device Port WWN", "Vendor Info", "LUN", "LUN Capacity",
                "Accessible" };

        BootOverSanDO bos = null;

        BootGroupLUNDO[] newLuns = null;

        BootGroupLUNDO[] oldLuns = null;

        private int preBootCount = 0;

        private int nonPreBootCount = 0;

        /**
         * At most 8 pre-boot and 4 non-pre-boot boot LUNs per port. Only the non-pre-boot
         * allowance adds blank rows to the table.
         */
        private int totalPreBootAllowed = 8;

        private int totalNonPreBootAllowed = 4;

        public BootLunTableModel() {
            initData();
        }

        public void initData() {
            // A missing BootOverSanDO is replaced with an empty one so the table still shows its
            // blank rows.
            bos = port.getPortData().getBootOverSanData();

            if ("Mezz".equalsIgnoreCase(port.getPortData().getMedia())) {
                MAX_LUN_NUM = 12;
            }
            preBootCount = 0;
            nonPreBootCount = 0;
            if (bos == null) {
                bos = new BootOverSanDO();
            }
            BootGroupLUNDO[] luns = bos.getRemotePortLunArray();
            // oldLuns and newLuns are enlarged whenever a call needs more rows than they hold.
            int needed = ((luns != null) ? luns.length : 0) + totalNonPreBootAllowed;
            if ((oldLuns == null) || (oldLuns.length < needed)) {
                oldLuns = new BootGroupLUNDO[needed];
            }
            int len = 0;
            if (luns != null) {
                len = luns.length;
            }
            for (int i = 0; i < len; i++) {
                oldLuns[i] = luns[i];
                // Each stored row is counted as pre-boot or not by parsing its flag text with
                // Boolean.valueOf, so anything other than "true" counts as not pre-boot.
                if (Boolean.valueOf(oldLuns[i].getPreBootConfigured())) {
                    preBootCount++;
                } else {
                    nonPreBootCount++;
                }
            }
            // Row count is the existing rows plus the free non-pre-boot slots. For example, 2
            // pre-boot and 1 plain existing row gives 3 + (4 - 1) = 6 rows. This overwrites the
            // MAX_LUN_NUM that every other boot-table loop relies on.
            int restNonPreBootCount = totalNonPreBootAllowed - nonPreBootCount;
            int restPreBootCount = totalPreBootAllowed - preBootCount;
            int nonPreBootCellValue = len + restNonPreBootCount;
            int preBootCellValue = nonPreBootCellValue + restPreBootCount;
            MAX_LUN_NUM = nonPreBootCellValue;
            for (int i = len; i < MAX_LUN_NUM; i++) {
                oldLuns[i] = new BootGroupLUNDO();
            }
            if ((newLuns == null) || (newLuns.length < MAX_LUN_NUM)) {
                newLuns = new BootGroupLUNDO[MAX_LUN_NUM];
            }
            // newLuns holds copies, so edits never touch oldLuns. That is what lets
            // createModifiedPort detect changed rows.
            for (int i = 0; i < MAX_LUN_NUM; i++) {
                newLuns[i] = new BootGroupLUNDO(oldLuns[i]);
            }
        }

        public String getColumnName(int column) {
            return _COLUMN_NAMES[column];
        }

        public int getRowCount() {
            return MAX_LUN_NUM;
        }

        public int getColumnCount() {
            return _COLUMN_NAMES.length;
        }

        public boolean isCellEditable(int row, int column) {
            // Asking about column 2 also refills the LUN combo with the LUN ids of the target
            // whose WWN is in that row, skipping LUN 0 of raid targets. Editing is allowed in the
            // WWN and LUN columns of rows not flagged as pre-boot.
            if (column == 2) // LUN selection
            {
                lunCombox.removeAllItems();
                String targetWwn = newLuns[row].getRemotePortWwn();

                if (targetWwn != null) {
                    for (TargetVO target : targetList) {
                        if (!targetWwn
                                .equalsIgnoreCase(target.getDeviceData().getRemotePortWwn())) {
                            continue;

                        }

                        for (LunDO lundo : target.getLunList()) {
                            // LUN 0 of a raid target is not offered
                            if (!target.getDeviceData().getType().equalsIgnoreCase("raid")
                                    || !lundo.getNumber().equals("0")) {
                                lunCombox.addItem(lundo.getLunId());
                            }

                        }

                    }
                }

                lunCombox.revalidate();
            }

            if ((column == 0) || (column == 2)) {
                BootGroupLUNDO lun = newLuns[row];
                String prebootConfigured = lun.getPreBootConfigured();
                if ((prebootConfigured == null) || !Boolean.valueOf(lun.getPreBootConfigured())) {
                    return true;
                }
            }
            return false;
        }

        /**
         * Columns 1, 3 and 4 are derived from targetList through the row's WWN and LUN. Column 4
         * is filled only when the WWN is longer than 10 characters, and null values are shown as
         * empty strings.
         */
        public Object getValueAt(int rowIndex, int columnIndex) {
            Object value = "";
            BootGroupLUNDO lun = newLuns[rowIndex];

            switch (columnIndex) {
            case 0: // Remote WWN
                value = lun.getRemotePortWwn();
                break;
            case 1: // Vendor Info
                value = getTargetInfo(lun.getRemotePortWwn());
                break;
            case 2: // LUN
                value = lun.getLunNumber();

                // The "(Pre-boot)" suffix appended here is what the selection listener and
                // moveUpDown look for to keep delete disabled on pre-boot rows.
                if ((Boolean.valueOf(lun.getPreBootConfigured())) && (value != null)) {
                    value = value + "(Pre-boot)";
                }

                break;
            case 3: // LUN Capacity

                value = getLunInfo(lun.getRemotePortWwn(), lun.getLunNumber());

                break;
            case 4: // LUN Visibility
                if ((lun.getRemotePortWwn() != null) && (lun.getRemotePortWwn().length() > 10)) {
                    value = (isLunVisible(lun.getRemotePortWwn(), lun.getLunNumber())) ? "yes" : "no";
                }
                break;
            }
            if (value == null) {
                value = "";
            }
            return value;
        }

        public void setValueAt(Object value, int row, int col) {
            // Only the WWN and LUN columns store a value. Any store marks the table as changed so
            // createModifiedPort will compare rows.
            BootGroupLUNDO lun = newLuns[row];
            if (lun == null) {
                lun = new BootGroupLUNDO();
                newLuns[row] = lun;
            }

            switch (col) {
            case 0:
                lun.setRemotePortWwn((String) value);
                break;

            case 2:
                lun.setLunNumber((String) value);
                break;
            }
            fireTableCellUpdated(row, col);
            bootTableChanged = true;
        }

        public BootGroupLUNDO[] getNewLuns() {
            return newLuns;
        }

        public BootGroupLUNDO[] getOldLuns() {
            return oldLuns;
        }

        public void setOldLuns(BootGroupLUNDO[] news) {
            // copies the LUN numbers and WWNs of the given rows into the old
            // values
            for (int i = 0; i < MAX_LUN_NUM; i++) {
                oldLuns[i].setLunNumber(news[i].getLunNumber());
                oldLuns[i].setRemotePortWwn(news[i].getRemotePortWwn());
            }
        }

        /**
         * Replaces the edited rows without copying, so later table edits change the passed array.
         */
        public void setNewLuns(BootGroupLUNDO[] news) {
            newLuns = news;
        }
    }

    class TovDocument extends NonNegativeNumberDocument {
		public TovDocument(BTextField field) {
            super(field);
        }

        /**
         * Accepts only non-empty digit strings whose value is 0 to 60. For example, "45" is
         * accepted, "61" and "-5" fail the range, and text that cannot be parsed leaves num at 0
         * but then fails the digit pattern.
         */
        public boolean isValid(String str) {
			if (str == null || str.length() == 0){
				return false;
			}
			 int num = 0;
	         try {
	             num = Integer.parseInt(str);
	         } catch (Exception e) {
	         }
	        if (num <= 60 && num >= 0){
	        	return Pattern.matches("[0-9]*", str);
	        }
	        return false;
        }
    }
    
    /**
     * inner class which listens the enter key of the button is pressed when its
     * in focus
     */
    private class EnterWhenInFocusListener implements ActionListener {
        /**
         * Clicking the focused button runs its own action listeners, so Enter does exactly what a
         * mouse click does.
         */
        public void actionPerformed(ActionEvent e) {
            ((JButton) e.getSource()).doClick();
        }
    }

    // Used to render the content of the boot LUN table
    class ColumnColourRenderer extends DefaultTableCellRenderer {
        public ColumnColourRenderer() {
            super();
        }

        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected,
                boolean cellHasFocus, int row, int column) {
            // Text comes from the model rather than from value, so derived columns always show
            // current lookups. While the table is enabled, unselected WWN and LUN cells use the
            // button background to mark them editable and other cells are grey; a disabled table
            // is grey everywhere.
            setText(table.getModel().getValueAt(row, column).toString());

            if (table.isEnabled()) {
                if (isSelected) {
                    setBackground(table.getSelectionBackground());
                } else if ((column == 0) || (column == 2)) {

                    setBackground(upButton.getBackground());
                } else {
                    setBackground(Color.LIGHT_GRAY);
                }
            } else {
                setBackground(Color.LIGHT_GRAY);
            }
            return this;
        }
    }

    private class QoSCellEditor extends AbstractCellEditor implements TableCellEditor {

        BTextField qosPercentageTextField = new BTextField();

		private static final long serialVersionUID = 1L;

        public QoSCellEditor() {
            super();
        }

        /**
         * Returns the typed text trimmed, as a string rather than a number.
         */
        public Object getCellEditorValue() {
            return qosPercentageTextField.getText().trim();
        }

        public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row,
                int column) {

            // The field gets a fresh document and text on every edit. The 0..100 document is
            // limited to 2 characters, so 99 is the largest value that can be typed, which is the
            // range given in the help text.
            qosPercentageTextField.setDocument(new IntegerDocument());
            qosPercentageTextField.setText(String.valueOf(value));
            NonNegativeNumberDocument qosPercentageDoc = new NonNegativeNumberDocument(qosPercentageTextField, 0,100);
            qosPercentageDoc.setLimit(2);
            qosPercentageTextField.setDocument(qosPercentageDoc);
			qosPercentageTextField.setText(String.valueOf(value));
			qosPercentageTextField.setHelpText("Enter an integer between " + 0
					+ " and " + 99);
			String range = ResourceManager
					.getString("text.tooltip.EnterInteger");
			qosPercentageTextField.setToolTipText(range);
            return qosPercentageTextField;

        }

    }


}
