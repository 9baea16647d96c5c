/*
 * Builds the Swing panel that edits an Ethernet port's boot settings and turns the user's edits
 * back into data objects. The constructor first copies the boot option and the PXE and iSCSI
 * objects out of the port object, snapshots the iSCSI target manual values, and only then builds
 * the controls from them. Radio buttons and combo boxes report to one handler type, which records
 * the boot and iSNS choices and switches card layouts between DHCP, manual and iSNS sub-panels.
 * Callers then pass PXE and iSCSI objects to the two createModified methods, which copy in any
 * differing GUI values, validate addresses and return the object only when something changed.
 */
package com.obroren.hba.gui.port;

import com.obroren.common.ui.components.BCheckBox;
import com.obroren.common.ui.components.BComboBox;
import com.obroren.common.ui.components.BLabel;
import com.obroren.common.ui.components.BRadioButton;
import com.obroren.common.ui.components.BTextField;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.panel.TitledPanel;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.efcm.gui.text.IPDocument;
import com.obroren.efcm.util.StringUtil;
import com.obroren.hba.dataobj.EthDO;
import com.obroren.hba.dataobj.IscsiDO;
import com.obroren.hba.dataobj.IscsiInitiatorManualDO;
import com.obroren.hba.dataobj.IscsiTargetManualDO;
import com.obroren.hba.dataobj.PortConstants;
import com.obroren.hba.dataobj.PxeDO;
import com.obroren.hba.exception.WrongPortParametersException;
import com.obroren.hba.gui.common.BPasswordField;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.common.HBAMgmtPanel;
import com.obroren.hba.util.NonNegativeNumberDocument;
import com.obroren.hba.util.ResourceManager;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.regex.Pattern;

import javax.swing.AbstractCellEditor;
import javax.swing.AbstractListModel;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListModel;
import javax.swing.SwingConstants;
import javax.swing.border.TitledBorder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Holds the controls together with the choices made so far: bootOption and isnsOption are kept as
 * ints updated by the radio handlers, while combo indexes and text values are read straight from
 * the controls when changes are collected.
 */
public class ConfigureBootOptionsPanel extends HBAMgmtPanel {
	
	private static Log log = LogFactory.getLog(ConfigureBootOptionsPanel.class
			.getName());
	
	/** Serial Version ID */
	private static final long serialVersionUID = -9059168095849070173L;
	
	/**
	 * Null when the port has no PXE data; the PXE section is then not built and the PXE radio
	 * cannot be selected by selectDefaultBootOption.
	 */
	private  PxeDO pxeDO;
	/**
	 * Null when the port has no iSCSI data; the whole iSCSI section, including every iSCSI field
	 * below, is built only when this is non-null.
	 */
	private  IscsiDO iscsiDO;
	private  EthDO ethDO;
	
	private  BRadioButton pxeBootOption;
	private  BRadioButton iscsiBootOption;
	private  BCheckBox pxeBootEnableChkBox;
	private  BCheckBox iscsiBootEnableChkBox;
	
	private  BComboBox initiatorCombo;
	private  BComboBox targetCombo;
	
	private  BTextField initiatorIPAddressText;
	private  BTextField initiatorNetMaskText;
	private  BTextField initiatorGateWayText;
	private  BTextField initiatorIscsiQn;
	private  BTextField initiatorVlanIdText;
	
	/**
	 * 0 for PXE and 1 for iSCSI; loaded from the port object in initData and replaced when a boot
	 * radio button is clicked.
	 */
	private  int bootOption;
	
	private  BRadioButton useDHCPOption;
	private  BRadioButton manualOption;
	/**
	 * 0 when the iSNS server comes from DHCP, 1 when it is entered manually; loaded from the iSCSI
	 * data and changed by the iSNS radio buttons.
	 */
	private  int isnsOption;
	private  BLabel isnsServerLabel;
	private  BTextField isnsServerIPAddressText;
	private  BPanel targetPanel;
	
	private  CardLayout targetCard;
	
	private  BPanel initiatorPanel;
	
	private  CardLayout initiatorCard;
	private  BPanel initiatorCardPanel;
	private  BPanel targetCardPanel;
	private static final int BOOT_OPTION_FOR_PXE = 0;
	private static final int BOOT_OPTION_FOR_ISCSI = 1;
	/**
	 * These values double as combo box indexes because the option lists are built in this order;
	 * the initiator list stops at manual, so only the target combo can reach 2.
	 */
	private static final int DHCP_PARAMETER = 0;
	private static final int MANUAL_PARAMETER = 1;
	private static final int ISNS_PARAMETER  = 2;
	/**
	 * Action commands carried by the radio buttons so the shared handler can tell them apart; the
	 * two combo boxes use their label text as action command instead.
	 */
	private static final String ACTION_COMMAND_FOR_PXE = "PXE";
	private static final String ACTION_COMMAND_FOR_ISCSI = "ISCSI";
	private static final String ACTION_COMMAND_FOR_ISNS_DHCP  = "ISNS_DHCP";
	private static final String ACTION_COMMAND_FOR_ISNS_MANUAL = "ISNS_MANUAL";
	/**
	 * Values held in isnsOption; ISNS_MANUAL has the same value, 1, as MANUAL_PARAMETER.
	 */
	private static final int ISNS_DHCP = 0;
	private static final int ISNS_MANUAL = 1;
	/**
	 * One shared size instance used as both minimum and preferred size of the IP-style text
	 * fields.
	 */
	private Dimension  ipAddressTextSize = new Dimension(120,20);
	private BPanel isnsServerPanel;
	private CardLayout isnsServerCard;
	/**
	 * Baseline of the target manual values taken at load, keyed by resource strings; ports are
	 * stored as Integer and every other field as a string, and isModifiedTargetManualData compares
	 * current target data against it.
	 */
	private Hashtable<String, Object> targetManualValues = null;
	/**
	 * Compiled once from a pattern supplied by the resources; validateIPAddr requires the whole
	 * string to match it.
	 */
	private final Pattern ipAddPattern;
	
	/** BootUp Delay value */
	private BTextField bootUpDelayText;

	/**
	 * Order matters: the pattern and the data must be in place before initGui, which reads pxeDO,
	 * iscsiDO and bootOption to decide which sections to build and what to preselect.
	 */
	public ConfigureBootOptionsPanel(EthDO ethDO) {
		super();		
		this.ethDO = ethDO;
		ipAddPattern = Pattern.compile(ResourceManager
				.getString("bootOptionsTab.ipAddressPattern"));
		initData();
		initGui();
	}
	
	/**
	 * Copies the boot choice and the PXE and iSCSI objects out of the port object. When iSCSI data
	 * exists without target manual data, an empty target object is created and stored back into
	 * it, so both the baseline snapshot and the target table built later have an object to read.
	 */
	private void initData(){
		bootOption = ethDO.getBootOption();
		setPxeDO(ethDO.getPxeData());
		setIscsiDO(ethDO.getIscsiData());
		if (iscsiDO != null) {
			IscsiTargetManualDO iscsiTargetManualData = iscsiDO
					.getIscsiTargetManualData();
			if (iscsiTargetManualData == null) {
				iscsiTargetManualData = new IscsiTargetManualDO();
				iscsiDO.setIscsiTargetManualData(iscsiTargetManualData);
			}
			// Records the loaded target values as the baseline for later change detection; it runs
			// only when iSCSI data exists.
			setGuiTargetManualData(iscsiTargetManualData);
		}
	}

	/*
	 * Method is used to initialize the GUI components
	 */
	private void initGui() {
		// Content is stacked in a single GridBag column: the default boot choice in row 0, the PXE
		// section in row 1 and the iSCSI section in row 2, each section added only when its data
		// object exists.
		BPanel contentPanel = new BPanel();
		contentPanel.setLayout(new GridBagLayout());
		setPreferredSize(new Dimension(703, 436));
		BPanel defaultBootOptionPanel = createDefaultBootOptionPanel();
		contentPanel.add(defaultBootOptionPanel, new GridBagConstraints(0, 0,
				1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		if (pxeDO != null) {
			BPanel pxeBootPanel = createPxeBootPanel();
			contentPanel.add(pxeBootPanel, new GridBagConstraints(0, 1,
					1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0,
					0));
		}
		if(iscsiDO!=null) {
			BPanel iscsiBootPanel = createIscsiBootPanel();
			contentPanel.add(iscsiBootPanel, new GridBagConstraints(0, 2,
					1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
					GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		}
		// An empty label in the last row takes all spare weight, which keeps the sections pinned
		// to the top left instead of being centred.
		contentPanel.add(new BLabel(), new GridBagConstraints(0, 3, 1,
				1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		// The panel itself gives its whole area to the content panel by weighting it 1.0 in both
		// directions.
		this.setLayout(new GridBagLayout());
		this.add(contentPanel, new GridBagConstraints(0, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
	}
	
	/*
	 * Method is used to create Default Boot Option Panel 
	 * @return defaultBootOptionPanel
	 */
	private BPanel createDefaultBootOptionPanel() {
		BPanel defaultBootOptionPanel = new BPanel();
		defaultBootOptionPanel.setLayout(new GridBagLayout());
		
		BLabel defaultBootOptionLbl = new BLabel();
		defaultBootOptionPanel.add(defaultBootOptionLbl, new GridBagConstraints(0, 0,
				1, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		defaultBootOptionLbl.setText(ResourceManager
				.getString("bootOptionsTab.defaultBootOption.text"));
		
		
		pxeBootOption = new BRadioButton();
		defaultBootOptionPanel.add(pxeBootOption, new GridBagConstraints(1, 0,
				1, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
		pxeBootOption.setText(ResourceManager
				.getString("bootOptionsTab.pxeBoot.text"));
		pxeBootOption.setActionCommand(ACTION_COMMAND_FOR_PXE);
		// Each control gets its own handler instance; the handler class keeps no state of its own,
		// so this behaves like one shared listener.
		pxeBootOption.addActionListener(new BootOptionsActionHandler());
		
		iscsiBootOption = new BRadioButton();
		defaultBootOptionPanel.add(iscsiBootOption, new GridBagConstraints(2, 0,
				1, 1, 1.0, 1.0, GridBagConstraints.LINE_START,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		iscsiBootOption.setText(ResourceManager
				.getString("bootOptionsTab.iscsiBoot.text"));
		iscsiBootOption.setActionCommand(ACTION_COMMAND_FOR_ISCSI);
		iscsiBootOption.addActionListener(new BootOptionsActionHandler());
		
		// Grouping makes the PXE and iSCSI choices mutually exclusive.
		ButtonGroup defaultBootOptionGroup = new ButtonGroup();
		defaultBootOptionGroup.add(pxeBootOption);
		defaultBootOptionGroup.add(iscsiBootOption);
		// Must run after both buttons exist, because it may enable or select either one.
		selectDefaultBootOption(bootOption);
		
		return defaultBootOptionPanel;
	}
	
	/*
	 * Method is used to select the boot option 
	 * @param defaultBootOption
	 */
	
	private void selectDefaultBootOption(final int defaultBootOption) {
		// Only the button matching the given option is changed: it is enabled and selected when
		// its data object exists, otherwise disabled and cleared. Any value other than 0 or 1
		// changes nothing and leaves both buttons unselected. Example: option 1 with iSCSI data
		// present enables and selects the iSCSI button and leaves the PXE button as created.
		if (defaultBootOption == BOOT_OPTION_FOR_PXE) {
			if (pxeDO == null) {
				pxeBootOption.setEnabled(false);
				pxeBootOption.setSelected(false);
			} else {
				pxeBootOption.setEnabled(true);
				pxeBootOption.setSelected(true);
			}
		} else if (defaultBootOption == BOOT_OPTION_FOR_ISCSI) {
			if (iscsiDO == null) {
				iscsiBootOption.setEnabled(false);
				iscsiBootOption.setSelected(false);
			} else {
				iscsiBootOption.setEnabled(true);
				iscsiBootOption.setSelected(true);
			}
		}
	}
	
	/*
	 * Method is used to create PXE Boot Panel 
	 * @return pxeBootPanel
	 */
	private BPanel createPxeBootPanel() {
		
		// Built only when pxeDO is non-null, so its enable flag can be read directly below.
		BPanel pxeBootPanel = new BPanel(false,ResourceManager
				.getString("bootOptionsTab.pxeBoot.text"));
		GridBagLayout pxeBootPanelLayout = new GridBagLayout();
		pxeBootPanel.setLayout(pxeBootPanelLayout);
		pxeBootPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createTitledBorder(""), ResourceManager
				.getString("bootOptionsTab.pxeBoot.text"), TitledBorder.LEADING, TitledBorder.DEFAULT_POSITION));
		BLabel pxeBootEnableLabel = new BLabel();
		pxeBootEnableLabel.setText(ResourceManager
				.getString("bootOptionsTab.enablePxeBoot.text"));
		
		pxeBootEnableChkBox = new BCheckBox();
		pxeBootEnableChkBox.setSelected(pxeDO.isPxeBootEnabled());
		pxeBootEnableChkBox.setText(ResourceManager
				.getString("bootOptionsTab.enablePxeBoot.text"));
		pxeBootEnableChkBox.setHorizontalTextPosition(SwingConstants.LEFT);		
		pxeBootPanel.add(pxeBootEnableChkBox, new GridBagConstraints(0, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 5, 0, 0), 0, 0));	
		return pxeBootPanel;
	}
	
	/*
	 * Method is used to create ISCSI Boot Panel 
	 * @return iscsiBootPanel
	 */
	private BPanel createIscsiBootPanel() {
		// Upper bound passed to the delay field's number document, with 0 as the lower bound.
		final int ISCSI_MAX_BOOT_DELAY = 50;
		
		BPanel iscsiBootPanel = new BPanel();
		GridBagLayout iscsiBootPanelLayout = new GridBagLayout();
		iscsiBootPanel.setBorder(BorderFactory.createTitledBorder(BorderFactory
				.createTitledBorder(""), ResourceManager
				.getString("bootOptionsTab.iscsiBoot.text"), TitledBorder.LEADING, TitledBorder.DEFAULT_POSITION));
		iscsiBootPanel.setLayout(iscsiBootPanelLayout);
		BPanel iscsiBootEnablePanel = new BPanel();		
		GridBagLayout iscsiBootEnablePanelLayout = new GridBagLayout();
		iscsiBootEnablePanel.setLayout(iscsiBootEnablePanelLayout);
		iscsiBootEnableChkBox = new BCheckBox();
		iscsiBootEnableChkBox.setText(ResourceManager
				.getString("bootOptionsTab.enableIscsiBoot.text"));
		iscsiBootEnableChkBox.setSelected(iscsiDO.isIscsiBootEnabled());
		iscsiBootEnablePanel.add(iscsiBootEnableChkBox, new GridBagConstraints(1, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
				new Insets(0, 5, 0, 0), 0, 0));	
		iscsiBootEnableChkBox.setHorizontalTextPosition(SwingConstants.LEFT);
		
		BLabel sanBootUpDelayLabel = new BLabel("Bootup Delay");
		// Text field to enter bootup delay value
		bootUpDelayText = new BTextField(3);
		NonNegativeNumberDocument bootUpDelayDocument = new NonNegativeNumberDocument(bootUpDelayText, 0,
				ISCSI_MAX_BOOT_DELAY);
		bootUpDelayDocument.setLimit(2);
		bootUpDelayText.setDocument(bootUpDelayDocument);
		// Shows the stored delay as text; createModifiedIscsiDO later trims and parses this text
		// back into an int.
		bootUpDelayText.setText(String.valueOf(iscsiDO.getBootUpDelay()));
		// Add Help text
		bootUpDelayText.setHelpText(ResourceManager.getString(
				"text.message.iscsiBootUpDelayHelpToolTip"));
		bootUpDelayText.setToolTipText(ResourceManager.getString(
				"text.message.iscsiBootUpDelayHelpToolTip"));
		iscsiBootEnablePanel.add(sanBootUpDelayLabel,
				new GridBagConstraints(2, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0),
						0, 0));
		iscsiBootEnablePanel.add(bootUpDelayText,
				new GridBagConstraints(3, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
						GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0),
						0, 0));

		
		iscsiBootPanel.add(iscsiBootEnablePanel, new GridBagConstraints(0, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));	
		
		BLabel tcpipParametersLabel = new BLabel();
		tcpipParametersLabel.setText(ResourceManager
				.getString("bootOptionsTab.tcpip.text"));
		
		iscsiBootPanel.add(tcpipParametersLabel, new GridBagConstraints(0, 1, 1, 1,
				1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
	
		
		BPanel parametersComboPanel = new BPanel();

		GridBagLayout parametersComboPanelLayout = new GridBagLayout();
		parametersComboPanel.setLayout(parametersComboPanelLayout);
		
		
		
		// List order defines the combo indexes: DHCP is 0 and manual is 1, matching the stored
		// initiator mode values.
		List<String> initiatorParemetersList = new ArrayList<String>();
		initiatorParemetersList.add(ResourceManager
				.getString("bootOptionsTab.dhcp.text"));
		initiatorParemetersList.add(ResourceManager
				.getString("bootOptionsTab.manual.text"));
		
		// The target list adds iSNS as index 2, matching ISNS_PARAMETER.
		List<String> targetParemetersList = new ArrayList<String>();
		targetParemetersList.add(ResourceManager
				.getString("bootOptionsTab.dhcp.text"));
		targetParemetersList.add(ResourceManager
				.getString("bootOptionsTab.manual.text"));
		targetParemetersList.add(ResourceManager
				.getString("bootOptionsTab.isns.text"));
		
		initiatorPanel = new BPanel(new GridBagLayout());
		BPanel initiatorComboPanel = new BPanel();
		BLabel initiatorComboLbl = new BLabel();
		initiatorComboLbl.setText(ResourceManager
						.getString("bootOptionsTab.initiator.text"));
		initiatorComboPanel.add(initiatorComboLbl, new GridBagConstraints(0, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 0), 0, 0));
		
		initiatorCombo = new BComboBox();
		// The label text doubles as action command, which the shared handler matches to tell
		// initiator events from target events.
		initiatorCombo.setActionCommand(ResourceManager
				.getString("bootOptionsTab.initiator.text"));
		initiatorCombo.setModel(new DefaultComboBoxModel(initiatorParemetersList
				.toArray()));
		// The stored mode is used directly as an index; JComboBox throws IllegalArgumentException
		// for any index outside -1 to the last item.
		initiatorCombo.setSelectedIndex(iscsiDO.getInitiatorMode());
		// The listener is attached after the initial selection, so setting that selection fires no
		// handler event while the panel is being built.
		initiatorCombo.addActionListener(new BootOptionsActionHandler());
		initiatorComboPanel.add(initiatorCombo, new GridBagConstraints(1, 0, 1, 1,
				1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 0), 0, 0));
		
		initiatorCard = new CardLayout();
		
		initiatorCardPanel = new BPanel();
		initiatorCardPanel.setLayout(initiatorCard);
		
		// Card names are the same resource strings as the combo items; both the initial selection
		// below and the handler show cards by these names, so they must stay in step.
		initiatorCardPanel.add(ResourceManager
				.getString("bootOptionsTab.dhcp.text"),new BPanel());
		initiatorCardPanel.add(ResourceManager
				.getString("bootOptionsTab.manual.text"),addInitatorManualPanel());
		// Picks the starting card from the stored mode; for a mode matching neither branch
		// CardLayout keeps its first added card, the empty DHCP panel.
		if(iscsiDO.getInitiatorMode() == DHCP_PARAMETER) {
			initiatorCard.show(initiatorCardPanel, ResourceManager
					.getString("bootOptionsTab.dhcp.text"));
		}
		if(iscsiDO.getInitiatorMode() == MANUAL_PARAMETER) {
			initiatorCard.show(initiatorCardPanel, ResourceManager
					.getString("bootOptionsTab.manual.text"));
		}
		
		initiatorPanel.add(initiatorComboPanel, new GridBagConstraints(0, 0, 1, 1, 1.0,
				1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 0, 0, 0), 0, 0));
		initiatorPanel.add(initiatorCardPanel, new GridBagConstraints(0, 1, 2, 1, 2.0,
				2.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 60, 0, 0), 0, 0));
		initiatorPanel.add(new BLabel(), new GridBagConstraints(0, 2, 2, 1, 2.0,
				2.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		
		targetPanel = new BPanel(new GridBagLayout());		
		BPanel targetComboPanel = new BPanel();
		BLabel targetComboLbl = new BLabel();
		targetComboLbl.setText(ResourceManager
				.getString("bootOptionsTab.target.text"));
		targetComboPanel.add(targetComboLbl, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 0), 0, 0));		
		targetCombo = new BComboBox();
		targetCombo.setActionCommand(ResourceManager
				.getString("bootOptionsTab.target.text"));
		targetCombo.setModel(new DefaultComboBoxModel(targetParemetersList.toArray()));
		targetCombo.setSelectedIndex(iscsiDO.getTargetMode());
		// Attached after the initial selection for the same reason as the initiator combo.
		targetCombo.addActionListener(new BootOptionsActionHandler());
		targetComboPanel.add(targetCombo, new GridBagConstraints(1, 0, 1, 1, 0.5, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 0), 0, 0));
		targetCard = new CardLayout();
		
		targetCardPanel = new BPanel();
		targetCardPanel.setLayout(targetCard);
		
		targetCardPanel.add(ResourceManager
				.getString("bootOptionsTab.dhcp.text"), new BPanel());
		targetCardPanel.add(ResourceManager
				.getString("bootOptionsTab.manual.text"), addTargetManualPanel());
		// Building the iSNS card also loads the stored iSNS choice into isnsOption and selects the
		// matching radio.
		targetCardPanel.add(ResourceManager
				.getString("bootOptionsTab.isns.text"), addTargetISNSPanel());
		// Same rule as the initiator side: an unmatched mode leaves the first card, DHCP, showing.
		if(iscsiDO.getTargetMode() == DHCP_PARAMETER) {
			targetCard.show(targetCardPanel, ResourceManager
					.getString("bootOptionsTab.dhcp.text"));
		}
		if(iscsiDO.getTargetMode() == MANUAL_PARAMETER) {
			targetCard.show(targetCardPanel, ResourceManager
					.getString("bootOptionsTab.manual.text"));
		}
		if (iscsiDO.getTargetMode() == ISNS_PARAMETER) {
			targetCard.show(targetCardPanel, ResourceManager
					.getString("bootOptionsTab.isns.text"));
		}
		
		targetPanel.add(targetComboPanel, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(0, 10, 0, 0), 0, 0));
		targetPanel.add(targetCardPanel, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE,
				new Insets(5, 63, 0, 0), 0, 0));
		
		GridBagLayout initiatorAndTargetPanelLayout = new GridBagLayout();
		BPanel initiatorAndTargetPanel = new BPanel(initiatorAndTargetPanelLayout);
		
		// Initiator controls sit on the left and the target controls on the right; the target side
		// takes the remaining width and height.
		initiatorAndTargetPanel.add(initiatorPanel,new GridBagConstraints(0, 0, 1, 1, 0.1, 0.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0,
						0, 0, 0), 0, 0));
		initiatorAndTargetPanel.add(targetPanel,new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0,
				GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0,
						0, 0, 0), 0, 0));
		iscsiBootPanel.add(initiatorAndTargetPanel, new GridBagConstraints(0, 3, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.NONE,
				new Insets(5, 0, 0, 0), 0, 0));
		
		iscsiBootPanel.add(new BLabel(), new GridBagConstraints(0, 4, 1, 1,
				0.0, 0.0, GridBagConstraints.NORTHWEST,GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		return iscsiBootPanel;
	}

	/*
	 * Method is used to create target ISNS Panel
	 * @return isnsOptionsPanel
	 */
	private BPanel addTargetISNSPanel() {
		// Loads the stored iSNS choice into the field that the radio handler updates and
		// createModifiedIscsiDO reads.
		isnsOption = iscsiDO.getIsnsParameter();
		BPanel isnsOptionsPanel = new BPanel();		
		isnsOptionsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		BLabel label = new BLabel();
		isnsOptionsPanel.add(label);		
		useDHCPOption = new BRadioButton();
		isnsOptionsPanel.add(useDHCPOption);
		useDHCPOption.setText(ResourceManager
				.getString("bootOptionsTab.dhcp.text"));
		useDHCPOption.setActionCommand(ACTION_COMMAND_FOR_ISNS_DHCP);
		useDHCPOption.addActionListener(new BootOptionsActionHandler());
		
		manualOption = new BRadioButton();
		isnsOptionsPanel.add(manualOption);
		manualOption.setText(ResourceManager
				.getString("bootOptionsTab.manual.text"));
		manualOption.setActionCommand(ACTION_COMMAND_FOR_ISNS_MANUAL);
		manualOption.addActionListener(new BootOptionsActionHandler());
		
		ButtonGroup isnsOptionGroup = new ButtonGroup();
		isnsOptionGroup.add(useDHCPOption);
		isnsOptionGroup.add(manualOption);
		
		// Inner card panel: the DHCP card is empty and the manual card holds the server address
		// row.
		isnsServerPanel = new BPanel();
		
		isnsServerCard = new CardLayout();
		
		BPanel isnsServerOptionsPanel = new BPanel();
		isnsServerOptionsPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		isnsServerLabel = new BLabel();
		isnsServerLabel.setText(ResourceManager.
				getString("bootOptionsTab.isnsServer.text"));
		
		isnsServerOptionsPanel.add(isnsServerLabel);
		
		isnsServerIPAddressText = new BTextField();
		isnsServerIPAddressText.setPreferredSize(ipAddressTextSize);
		// The IP document is set before the stored server address is loaded, so that text passes
		// through it.
		isnsServerIPAddressText.setDocument(new IPDocument());
		isnsServerIPAddressText.setText(iscsiDO.getIsnsServerIPAddress());		
		isnsServerOptionsPanel.add(isnsServerIPAddressText);
		
		BLabel isnsServerPortLabel = new BLabel();
		isnsServerPortLabel.setText("Port");
		isnsServerOptionsPanel.add(isnsServerPortLabel);
		
		BTextField isnsServerPortText = new BTextField(3);
		isnsServerPortText.setText("10");
		isnsServerOptionsPanel.add(isnsServerPortText);
		
		isnsServerPanel.setLayout(isnsServerCard);
		isnsServerPanel.add(ResourceManager
				.getString("bootOptionsTab.dhcp.text"), new BPanel());
		isnsServerPanel.add(ResourceManager
				.getString("bootOptionsTab.manual.text"), isnsServerOptionsPanel);
		
		isnsOptionsPanel.add(isnsServerPanel);
		// Runs only after both radios and the server card exist, because it selects a radio and
		// switches the card.
		selectIsnsOption(isnsOption);
		
		return isnsOptionsPanel;
	}
	
	
	/**
	 * Selects the radio and shows the matching server card together, so the visible address row
	 * follows the choice. Values other than 0 or 1 change neither.
	 */
	private void selectIsnsOption(final int isnsOption) {
		if (isnsOption == ISNS_DHCP) {
			useDHCPOption.setSelected(true);
			isnsServerCard.show(isnsServerPanel, ResourceManager
					.getString("bootOptionsTab.dhcp.text"));
		} else if (isnsOption == ISNS_MANUAL) {
			manualOption.setSelected(true);
			isnsServerCard.show(isnsServerPanel, ResourceManager
					.getString("bootOptionsTab.manual.text"));
		}
	}
	
	/*
	 * Method is used to create Initiator Manual Panel
	 * @return initiatorManualPanel
	 */
	private BPanel addInitatorManualPanel() {
		// Missing initiator manual data is replaced by an empty object stored back into iscsiDO,
		// so the fields below can be filled from its getters.
		IscsiInitiatorManualDO iscsiInitiatorManualData = iscsiDO
				.getIscsiInitiatorManualData();
		BPanel initiatorManualPanel = new BPanel(new GridBagLayout());
		BPanel initiatorComponentsPanel = new BPanel();
		if(iscsiInitiatorManualData == null) {
			iscsiInitiatorManualData = new IscsiInitiatorManualDO();
			iscsiDO.setIscsiInitiatorManualData(iscsiInitiatorManualData);
		}		
		
		GridBagLayout initiatorComponentsPanelLayout = new GridBagLayout();
		initiatorComponentsPanel.setLayout(initiatorComponentsPanelLayout);
		BLabel initiatorIPAddressLbl = new BLabel();
		initiatorIPAddressLbl.setText(ResourceManager
				.getString("bootOptionsTab.ip.text"));
		initiatorComponentsPanel.add(initiatorIPAddressLbl, new GridBagConstraints(0, 0, 1, 1,
				1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		initiatorIPAddressText = new BTextField();
		setIPAddressTextSize(initiatorIPAddressText);
		initiatorIPAddressText.setDocument(new IPDocument());
		initiatorIPAddressText.setText(iscsiInitiatorManualData.getInitiatorIPAddress());
		initiatorComponentsPanel.add(initiatorIPAddressText, new GridBagConstraints(1, 0, 1, 1,
				1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		
		BLabel initiatorNetMaskLbl = new BLabel();
		initiatorNetMaskLbl.setText(ResourceManager
				.getString("bootOptionsTab.netMask.text"));
		initiatorComponentsPanel.add(initiatorNetMaskLbl, new GridBagConstraints(0, 1, 1, 1,
				1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		
		initiatorNetMaskText = new BTextField();
		setIPAddressTextSize(initiatorNetMaskText);
		initiatorNetMaskText.setDocument(new IPDocument());
		initiatorNetMaskText.setText(iscsiInitiatorManualData.getInitiatorNetMask());
		initiatorComponentsPanel.add(initiatorNetMaskText, new GridBagConstraints(1, 1, 1, 1,
				1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		
		BLabel initiatorGateWayLbl = new BLabel();
		initiatorGateWayLbl.setText(ResourceManager
				.getString("bootOptionsTab.gateWay.text"));
		initiatorComponentsPanel.add(initiatorGateWayLbl, new GridBagConstraints(0, 2, 1, 1,
				1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		
		initiatorGateWayText = new BTextField();
		initiatorGateWayText.setDocument(new IPDocument());
		initiatorGateWayText.setText(iscsiInitiatorManualData.getInitiatorGateWay());
		setIPAddressTextSize(initiatorGateWayText);
		initiatorComponentsPanel.add(initiatorGateWayText, new GridBagConstraints(1, 2, 1, 1,
				1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		BLabel initiatorIscsiQnLbl = new BLabel();
		initiatorIscsiQnLbl.setText(ResourceManager
				.getString("bootOptionsTab.iscsiQn.text"));
		initiatorComponentsPanel.add(initiatorIscsiQnLbl, new GridBagConstraints(0, 3, 1, 1,
				1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		// The IQN field gets no restricting document, so any text can be typed; it is stored
		// trimmed without further checks.
		initiatorIscsiQn = new BTextField(iscsiInitiatorManualData.getInitiatorScsiQn());
		setIPAddressTextSize(initiatorIscsiQn);	
		
		initiatorComponentsPanel.add(initiatorIscsiQn, new GridBagConstraints(1, 3, 1, 1,
				1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		BLabel initiatorVlanIdLbl = new BLabel();
		initiatorVlanIdLbl.setText(ResourceManager
				.getString("bootOptionsTab.vlanId.text"));
		initiatorComponentsPanel.add(initiatorVlanIdLbl, new GridBagConstraints(0, 4, 1, 1,
				1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 0, 0, 0), 0, 0));
		initiatorVlanIdText = new BTextField();
		// The VLAN document is given bounds 0 and 4094 and a four-character limit; the text is
		// parsed with Integer.parseInt when changes are collected.
		NonNegativeNumberDocument vlanIdDocument = new NonNegativeNumberDocument(
				initiatorVlanIdText, 0, 4094);
		vlanIdDocument.setLimit(4);
		initiatorVlanIdText.setDocument(vlanIdDocument);
		// String.valueOf turns the int into text, so a stored VLAN of 0 shows as "0" rather than
		// an empty field.
		initiatorVlanIdText.setText(String.valueOf(iscsiInitiatorManualData.getVlanId()));
		initiatorVlanIdText.setMinimumSize(new Dimension(60, 20));
		initiatorVlanIdText.setPreferredSize(new Dimension(60, 20));
		// Add Help text
		initiatorVlanIdText.setHelpText(ResourceManager.getString("text.message.iscsiVlanIdHelpMsg"));
		initiatorVlanIdText.setToolTipText(ResourceManager.getString("text.message.iscsiVlanIdHelpToolTip"));
		initiatorComponentsPanel.add(initiatorVlanIdText, new GridBagConstraints(1, 4, 1, 1,
				1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		
		
		initiatorManualPanel.add(initiatorComponentsPanel, new GridBagConstraints(0, 0, 1,
				1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));		
		// An empty label takes the spare space below, keeping the fields pinned to the top.
		initiatorManualPanel.add(new BLabel(), new GridBagConstraints(0, 1, 1,
				1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		return initiatorManualPanel;
	}
	
	/**
	 * Uses the shared ipAddressTextSize instance for both sizes, so every field passed here asks
	 * for 120 by 20 pixels.
	 */
	private void setIPAddressTextSize(BTextField textField){
		textField.setMinimumSize(ipAddressTextSize);
		textField.setPreferredSize(ipAddressTextSize);
	}
	
	/*
	 * Method is used to create Target Manual Panel
	 * @return targetManualPanel
	 */
	private BPanel addTargetManualPanel() {
		
		BPanel targetManualPanel = new BPanel();		
		IscsiTargetManualDO iscsiTargetManualData = iscsiDO.getIscsiTargetManualData();
	
		// Header order fixes which table row holds which field: 0 IP, 1 port, 2 IQN, 3 LUN, 4 auth
		// type, 5 user, 6 password; the cell editor's row constants depend on this order.
		List<String> headerList = new ArrayList<String>();
		headerList.add(ResourceManager
				.getString("bootOptionsTab.targetIP.text"));
		headerList.add(ResourceManager
				.getString("bootOptionsTab.port.text")); 
		headerList.add(ResourceManager
				.getString("bootOptionsTab.iscsiQn.text"));
		headerList.add(ResourceManager
				.getString("bootOptionsTab.lun.text"));
		headerList.add(ResourceManager
				.getString("bootOptionsTab.authType.text"));
		headerList.add(ResourceManager
				.getString("bootOptionsTab.user.text"));
		headerList.add(ResourceManager
				.getString("bootOptionsTab.password.text"));
		ListModel listModel = new TargetManualListModel(headerList);		
		List<String> columns = new ArrayList<String>();
		columns.add(ResourceManager
				.getString("bootOptionsTab.primary.text"));
		columns.add(ResourceManager
				.getString("bootOptionsTab.backup.text"));
		// Two columns, primary and backup, backed by the target manual data object held in
		// iscsiDO.
		IscsiBootTargetManualTableModel iscsiTargetManualTableModel = new IscsiBootTargetManualTableModel(
				iscsiTargetManualData, columns);		
		BSortedTable iscsiTargetManualTable = new BSortedTable(
				iscsiTargetManualTableModel);
		// Sorting is switched off so the rows stay in the fixed order that the row header list and
		// the editor's row constants assume.
		iscsiTargetManualTable.setRowSorter(null);
		BColumnResizer.adjustColumnPreferredWidths(iscsiTargetManualTable);
		// One instance serves as editor and renderer for both columns; it picks its component from
		// the row index on each call.
		TargetManualCellEditorAndRenderer cellEditor = new TargetManualCellEditorAndRenderer();
		TableColumn primaryColumn = iscsiTargetManualTable.getColumnModel().getColumn(0);
		primaryColumn.setCellEditor(cellEditor);
		primaryColumn.setCellRenderer(cellEditor);
		TableColumn backupColumn = iscsiTargetManualTable.getColumnModel().getColumn(1);
		backupColumn.setCellEditor(cellEditor);
		backupColumn.setCellRenderer(cellEditor);

		final JList list = new JList(listModel);

		// The 16-pixel cell height matches JTable's default row height, keeping each header label
		// beside its row.
		list.setFixedCellWidth(105);
		list.setFixedCellHeight(16);
		// List will need to use the same cell renderer as a JTable in order to take on the same 
	    // appearance 
		list.setCellRenderer(new RowHeaderRenderer(iscsiTargetManualTable));

		// Makes the table stop editing when focus leaves it, so a half-typed value is handed on
		// instead of staying in the editor when the user moves to another control.
		iscsiTargetManualTable.putClientProperty("terminateEditOnFocusLost", Boolean.TRUE);

		// to setup the listTable as row header.
		JScrollPane scrollPane = new JScrollPane(iscsiTargetManualTable);
		// Placing the list in the row header slot makes it scroll vertically together with the
		// table.
		scrollPane.setRowHeaderView(list);
		TitledPanel iscsiTargetManualTitledPanel = new TitledPanel(scrollPane,
				ResourceManager.getString("bootOptionsTab.manual.text"));
		iscsiTargetManualTitledPanel.setPreferredSize(new Dimension(320, 164));
		iscsiTargetManualTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
		targetManualPanel.setLayout(new GridBagLayout());
		targetManualPanel.add(iscsiTargetManualTitledPanel, new GridBagConstraints(0, 0, 1,
				1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));		
		return targetManualPanel;
	}
	
	/**
	 * Read-only list model over the header labels; it has no mutators, so it never fires change
	 * events.
	 */
	private class TargetManualListModel extends AbstractListModel {
		private static final long serialVersionUID = 1L;
		//set the right  header label
		List<String> headerList = new ArrayList<String>();

		public TargetManualListModel(List<String> headerList){
			// The list built by the field initializer is replaced by the caller's list, which is
			// used as given.
			this.headerList=headerList;
		}
		@Override
		public int getSize() {		
			
			return headerList.size();
		}

		@Override
		public Object getElementAt(int i) {
			
			return headerList.get(i);
		}
		
		
	}
	
	
	
	/**
	 * Shared editor and renderer for the target table. The row decides the component: an IP field
	 * for row 0, a number field for row 1, a combo of auth types for row 4, a password field for
	 * row 6 and a plain text field for every other row.
	 */
	private class TargetManualCellEditorAndRenderer extends AbstractCellEditor implements
	TableCellRenderer, TableCellEditor {

		private static final long serialVersionUID = 1L;
		private BTextField ipAddressTextField;
		private BTextField textField;		
		private BTextField integerTextField;
		private BComboBox comboBox;
		private CustomPasswordField passwordTextField;
		private CustomPasswordField passwordTextRenderField;
		/**
		 * Row of the latest editor request; getCellEditorValue relies on it, so each edit must
		 * begin through getTableCellEditorComponent.
		 */
		private int currentRow;
		private BLabel label = new BLabel();

		static final int IP_ADDRESS_CELL_ROW = 0;
		static final int AUTH_TYPE_CELL_ROW = 4;
		static final int PASSWORD_CELL_ROW = 6;
		static final int PORT_CELL_ROW = 1;

		public TargetManualCellEditorAndRenderer() {
			super();
			textField = new BTextField();
			integerTextField = new BTextField();
			ipAddressTextField = new BTextField();
			comboBox = new BComboBox();
			comboBox.setModel(new DefaultComboBoxModel<String>(
					PortConstants.authTypes));
			passwordTextField = new CustomPasswordField(15);			
			// separate password field used only for rendering
			passwordTextRenderField = new CustomPasswordField(15); 
			
			passwordTextField.enableInputMethods(true);
		}

		/**
		 * Reads the component matching currentRow: IP, password and port text are trimmed, the
		 * auth type is the selected combo item, and the plain text rows (IQN, LUN, user) are
		 * returned untrimmed.
		 */
		public Object getCellEditorValue() {
			if (currentRow == IP_ADDRESS_CELL_ROW)
				return ipAddressTextField.getText().trim();
			else if (currentRow == AUTH_TYPE_CELL_ROW)
				return comboBox.getSelectedItem();
			else if (currentRow == PASSWORD_CELL_ROW)
				return passwordTextField.getText().trim();
			else if (currentRow == PORT_CELL_ROW)
				return integerTextField.getText().trim();
			else
				return textField.getText();
		}

		public Component getTableCellEditorComponent(JTable table,
				Object value, boolean isSelected, int row, int column) {
			// Stored before branching so getCellEditorValue later reads from the same component
			// returned here.
			currentRow = row;

			if (row == IP_ADDRESS_CELL_ROW) {
				// A new document for each edit discards text left from the previous IP cell before
				// the value is loaded.
				ipAddressTextField.setDocument(new IPDocument());
				// String.valueOf turns a null cell value into the text "null".
				ipAddressTextField.setText(String.valueOf(value));
				return ipAddressTextField;
			} else if (row == AUTH_TYPE_CELL_ROW) {
				// Because the combo is not editable, an item not in the auth list leaves its
				// previous selection in place.
				comboBox.setSelectedItem((String) value);
				return comboBox;
			} else if (row == PASSWORD_CELL_ROW) {
				passwordTextField.setText(String.valueOf(value));
				return passwordTextField;
			} else if (row == PORT_CELL_ROW) {
				// The port cell gets a fresh non-negative number document on each edit, clearing
				// earlier text.
				integerTextField
				.setDocument(new NonNegativeNumberDocument(integerTextField));
				integerTextField.setText(String.valueOf(value));
				return integerTextField;
			} else {
				textField.setText(String.valueOf(value));
				return textField;
			}
		}

		public Component getTableCellRendererComponent(JTable table,
				Object value, boolean isSelected, boolean hasFocus, int row,
				int column) {
			// Only the password row gets a special renderer; every other row, including auth type,
			// is drawn as plain label text.
			if (row == PASSWORD_CELL_ROW) {
				passwordTextRenderField.setText(String.valueOf(value));
				// The border is removed so the masked text lines up visually with the
				// label-rendered cells.
				passwordTextRenderField.setBorder(null);
				// disable the tip popup also
				passwordTextRenderField.createToolTip().setVisible(false);
				return passwordTextRenderField;
			}
			// One label instance is reused for all other cells, as Swing renderers commonly are.
			label.setText(String.valueOf(value));
			return label;
		}
	}
	
	/**
	 * Password field whose cut, copy and paste methods do nothing, so masked text cannot pass
	 * through the clipboard by these calls.
	 */
	private class CustomPasswordField extends BPasswordField {
		private static final long serialVersionUID = 1L;

		public CustomPasswordField(int v) {
			super(v);
		}

		// restrict the cut
		public void cut() {
			//do nothing here
		}

		// restrict the paste
		public void paste() {
			//do nothing here
		}

		// restrict the copy
		public void copy() {
			//do nothing here
		}

	}
	
	/**
	 * Dispatches on the action command, ignoring case. The iSNS radios update isnsOption and the
	 * server card together, the boot radios only record bootOption, and the combos only switch the
	 * visible card; combo indexes are read later by createModifiedIscsiDO.
	 */
	private class BootOptionsActionHandler implements ActionListener {

		public void actionPerformed(ActionEvent event) {
			String actionCommand = event.getActionCommand();
			String selectedItem = null;
			if (ACTION_COMMAND_FOR_ISNS_DHCP.equalsIgnoreCase(actionCommand)) {
				setIsnsOption(ISNS_DHCP);
				selectIsnsOption(ISNS_DHCP);
			} else if (ACTION_COMMAND_FOR_ISNS_MANUAL
					.equalsIgnoreCase(actionCommand)) {
				setIsnsOption(ISNS_MANUAL);
				selectIsnsOption(ISNS_MANUAL);
			} else if (ACTION_COMMAND_FOR_PXE.equalsIgnoreCase(actionCommand)) {
				setBootOption(BOOT_OPTION_FOR_PXE);
			} else if (ACTION_COMMAND_FOR_ISCSI
					.equalsIgnoreCase(actionCommand)) {
				setBootOption(BOOT_OPTION_FOR_ISCSI);
			} else if (ResourceManager.getString(
					"bootOptionsTab.initiator.text").equalsIgnoreCase(
					actionCommand)) {
				// Any item other than DHCP shows the manual card, which covers the only other
				// initiator choice.
				selectedItem = (String) initiatorCombo.getSelectedItem();
				if (ResourceManager.getString("bootOptionsTab.dhcp.text")
						.equalsIgnoreCase(selectedItem)) {
					initiatorCard.show(initiatorCardPanel, ResourceManager
							.getString("bootOptionsTab.dhcp.text"));
				} else {
					initiatorCard.show(initiatorCardPanel, ResourceManager
							.getString("bootOptionsTab.manual.text"));
				}
			} else if (ResourceManager.getString("bootOptionsTab.target.text")
					.equalsIgnoreCase(actionCommand)) {
				// Example: picking the third target item, iSNS, matches the isns string and shows
				// the iSNS card; anything that is neither DHCP nor iSNS falls through to the
				// manual card.
				selectedItem = (String) targetCombo.getSelectedItem();
				if (ResourceManager.getString("bootOptionsTab.dhcp.text")
						.equalsIgnoreCase(selectedItem)) {
					targetCard.show(targetCardPanel, ResourceManager
							.getString("bootOptionsTab.dhcp.text"));
				} else if (ResourceManager.getString("bootOptionsTab.isns.text")
						.equalsIgnoreCase(selectedItem)) {
					targetCard.show(targetCardPanel, ResourceManager
							.getString("bootOptionsTab.isns.text"));
				} else {
					targetCard.show(targetCardPanel, ResourceManager
							.getString("bootOptionsTab.manual.text"));
				}
			}

		}

	}
	

	/**
	 * Copies the checkbox state into the passed object when it differs, then returns that same
	 * object and appends "pxeData" to the list; with no difference it returns null and leaves the
	 * list untouched. Needs the PXE section to have been built, since it reads the checkbox.
	 */
	public PxeDO createModifiedPxeDO(PxeDO newPxeDO, final List<String> modifiedParamList)
			throws WrongPortParametersException {
		PxeDO modifiedPxeDO = null;
		boolean modified  = false;
		boolean guiPxeEnabled = pxeBootEnableChkBox.isSelected();
		if(guiPxeEnabled != newPxeDO.isPxeBootEnabled()) { 
			newPxeDO.setPxeBootEnabled(guiPxeEnabled);
			modified = true;
		}
		if(modified) {
			modifiedPxeDO = newPxeDO;
			// Add parameter name
			modifiedParamList.add("pxeData");
		}
		return modifiedPxeDO;
	}
	
	/**
	 * Compares each GUI value with the passed object, writes differing values into it, and returns
	 * it with "iscsiData" appended to the list only if anything differed; otherwise returns null.
	 * Validation failures end the method by exception, and because fields are written as they are
	 * checked, the object may already hold some new values when that happens.
	 */
	public IscsiDO createModifiedIscsiDO(IscsiDO newIscsiDO , final List<String> modifiedParamList)
			throws WrongPortParametersException, UnknownHostException {
		
		IscsiDO modifiedIscsiDO = null;
		boolean modified  = false;
		boolean guiIscsiEnabled = iscsiBootEnableChkBox.isSelected();
		if(guiIscsiEnabled != newIscsiDO.isIscsiBootEnabled()) { 
			newIscsiDO.setIscsiBootEnabled(guiIscsiEnabled);
			modified = true;
		}
		// An empty field is reported through displayErrorMessage before parsing; the document limits
		// input to two non-negative digits within 0 to 50, so it cannot hold an overflowing value.
		String bootUpDelayStr = bootUpDelayText.getText().trim();
		if (StringUtil.isStringEmpty(bootUpDelayStr)) {
			displayErrorMessage("Bootup Delay " + ResourceManager
					.getString("bootOptionsTab.valueNotEmpty.text"));
		}
		int guiBootupDelayValue = Integer.parseInt(bootUpDelayStr);
		if (guiBootupDelayValue != newIscsiDO.getBootUpDelay()) {
			newIscsiDO.setBootUpDelay(guiBootupDelayValue);
			modified = true;
		}		
		
		// Combo indexes map straight to modes: 0 DHCP, 1 manual, 2 iSNS.
		int guiInitiatorParameter = initiatorCombo.getSelectedIndex();
		if(guiInitiatorParameter != newIscsiDO.getInitiatorMode()) {
			newIscsiDO.setInitiatorMode(guiInitiatorParameter);
			modified = true;
		}
		int guiTargetParameter = targetCombo.getSelectedIndex();
		if(guiTargetParameter != newIscsiDO.getTargetMode()) {
			newIscsiDO.setTargetMode(guiTargetParameter);
			modified = true;
		}
		
		// Building the GUI initiator object first validates IP, netmask, gateway and VLAN, so bad
		// input throws before any comparison; the built object replaces the stored one only when
		// isModifiedInitiatorManualData finds a difference.
		if(guiInitiatorParameter == MANUAL_PARAMETER) {
			IscsiInitiatorManualDO guiInitiatorManualData = getGuiInitiatorManualData();			
			if(isModifiedInitiatorManualData(newIscsiDO.getIscsiInitiatorManualData())) {
				newIscsiDO.setIscsiInitiatorManualData(guiInitiatorManualData);
				modified = true;
			}
		}
		
		// Change detection runs against the snapshot taken at load and also validates the primary
		// and backup target IPs, so both must be filled and well formed when the target mode is
		// manual.
		if (guiTargetParameter == MANUAL_PARAMETER) {			
			if (isModifiedTargetManualData(newIscsiDO.getIscsiTargetManualData())){
				newIscsiDO.setIscsiTargetManualData(newIscsiDO
						.getIscsiTargetManualData());
				modified = true;
			}
		}
		
		// iSNS details are examined only when the target mode is iSNS; other modes leave the
		// stored iSNS values as they are.
		if(guiTargetParameter == ISNS_PARAMETER) {
			int isnsOption = getIsnsOption();
			// The server address is validated only for a manual iSNS choice; a DHCP choice skips
			// the check.
			if (isnsOption == ISNS_MANUAL) {
				String guiIpaddress = isnsServerIPAddressText.getText().trim();
				validateIPAddr(guiIpaddress, ResourceManager.getString(
						"bootOptionsTab.isnsServerIPComponent.text"));
			}
			if(getIsnsOption() != newIscsiDO.getIsnsParameter()) {
				newIscsiDO.setIsnsParameter(getIsnsOption());
				modified = true;
			}
			// MANUAL_PARAMETER and ISNS_MANUAL are both 1, so the address is copied only for a
			// manual iSNS choice, and only when its trimmed text differs from the stored one
			// ignoring case.
			if((getIsnsOption() == MANUAL_PARAMETER && !(isnsServerIPAddressText.getText())
					.trim().equalsIgnoreCase(newIscsiDO.getIsnsServerIPAddress()))) {
					newIscsiDO.setIsnsServerIPAddress(isnsServerIPAddressText.getText().trim());
					modified = true;
			}
		}
		if(modified) {
			modifiedIscsiDO = newIscsiDO;
			// Add paramater name to list
			modifiedParamList.add("iscsiData");
		}
		return modifiedIscsiDO;
	}

	/**
	 * Compares every primary and backup field of the passed data with the snapshot taken at load
	 * and reports true if any differ; null data yields false. Current values are trimmed and
	 * compared exactly, except LUN, compared untrimmed and ignoring case. Each IP is validated
	 * before its comparison, so an empty or malformed primary IP throws before any backup field is
	 * read.
	 */
	private boolean isModifiedTargetManualData(
			IscsiTargetManualDO currentData)
			throws UnknownHostException, WrongPortParametersException {
		String ipaddress;
		String guiIpaddress;
		boolean isModified = false;
		if (currentData != null) {

			guiIpaddress = currentData.getTargetPrimaryIPAddress().trim();
			validateIPAddr(guiIpaddress, ResourceManager
					.getString("bootOptionsTab.primaryTargetIPComponent.text"));

			// String.valueOf turns the stored value into text, so it can be compared with the
			// trimmed current value.
			ipaddress = String.valueOf(targetManualValues
					.get(ResourceManager
							.getString("bootOptionsTab.primaryIP.text"))); 
			if (!guiIpaddress.equals(ipaddress)) {
				isModified = true;
			}

			int guiPort = currentData.getTargetPrimaryPort();
			// Unboxed from the Integer stored at load; setGuiTargetManualData stores both port
			// keys as Integer for this cast.
			int port = (Integer) targetManualValues
					.get(ResourceManager
							.getString("bootOptionsTab.primaryPort.text")); 
			if (guiPort != port) {
				isModified = true;
			}

			String guiScsiQn = currentData.getTargetPrimaryScsiQn().trim();
			String scsiQn = String.valueOf(targetManualValues
					.get(ResourceManager
							.getString("bootOptionsTab.primaryScsiQn.text"))); 
			if (!guiScsiQn.equals(scsiQn)) {
				isModified = true;
			}

			String guiLun = currentData.getTargetPrimaryLunStr(); 
			String lun = (String) targetManualValues
					.get(ResourceManager
							.getString("bootOptionsTab.primaryLun.text")); 
			// Example: a snapshot LUN of "a1" and a current "A1" compare equal here, so case alone
			// never marks the LUN as changed.
			if (!guiLun.equalsIgnoreCase(lun)) {
				isModified = true;
			}

			String guiAuthType = currentData.getTargetPrimaryAuthType().trim();
			String authType = String.valueOf(targetManualValues
					.get(ResourceManager
							.getString("bootOptionsTab.primaryAuth.text"))); 
			if (!guiAuthType.equals(authType)) {
				isModified = true;
			}

			String guiUserName = currentData.getTargetPrimaryUserName().trim();
			String userName = String.valueOf(targetManualValues
					.get(ResourceManager
							.getString("bootOptionsTab.primaryUser.text"))); 
			if (!guiUserName.equals(userName)) {
				isModified = true;
			}

			String guiPassword = currentData.getTargetPrimaryPassword().trim();
			String password = String.valueOf(targetManualValues
					.get(ResourceManager
							.getString("bootOptionsTab.primaryPass.text"))); 
			if (!guiPassword.equals(password)) {
				isModified = true;
			}

			guiIpaddress = currentData.getTargetBackupIPAddress().trim();
			// The backup IP is checked the same way as the primary, so an empty backup address
			// also stops the comparison.
			validateIPAddr(guiIpaddress, ResourceManager
					.getString("bootOptionsTab.backupTargetIPComponent.text"));

			ipaddress = String.valueOf(targetManualValues
					.get(ResourceManager
							.getString("bootOptionsTab.backupIP.text"))); 
			if (!guiIpaddress.equals(ipaddress)) {
				isModified = true;
			}

			guiPort = currentData.getTargetBackupPort();
			port = (Integer) targetManualValues
					.get(ResourceManager
							.getString("bootOptionsTab.backupPort.text")); 
			if (guiPort != port) {
				isModified = true;
			}

			guiScsiQn = currentData.getTargetBackupScsiQn().trim();
			scsiQn = String.valueOf(targetManualValues
					.get(ResourceManager
							.getString("bootOptionsTab.backupScsiQn.text"))); 
			if (!guiScsiQn.equals(scsiQn)) {
				isModified = true;
			}

			guiLun = currentData.getTargetBackupLunStr(); 
			lun = (String) targetManualValues.get(ResourceManager
					.getString("bootOptionsTab.backupLun.text")); 
			if (!guiLun.equalsIgnoreCase(lun)) {
				isModified = true;
			}

			guiAuthType = currentData.getTargetBackupAuthType().trim();
			authType = String.valueOf(targetManualValues
					.get(ResourceManager
							.getString("bootOptionsTab.backupAuth.text"))); 
			if (!guiAuthType.equals(authType)) {
				isModified = true;
			}

			guiUserName = currentData.getTargetBackupUserName().trim();
			userName = String.valueOf(targetManualValues
					.get(ResourceManager
							.getString("bootOptionsTab.backupUser.text"))); 
			if (!guiUserName.equals(userName)) {
				isModified = true;
			}

			guiPassword = currentData.getTargetBackupPassword().trim();
			password = String.valueOf(targetManualValues
					.get(ResourceManager
							.getString("bootOptionsTab.backupPass.text"))); 
			if (!guiPassword.equals(password)) {
				isModified = true;
			}
		}
		return isModified;
	}

	/**
	 * Compares the trimmed initiator text fields and the parsed VLAN with the passed object; null
	 * data yields false. In createModifiedIscsiDO it runs after getGuiInitiatorManualData, which
	 * has already rejected an empty VLAN, so the parse here sees non-empty text.
	 */
	private boolean isModifiedInitiatorManualData(
			IscsiInitiatorManualDO iscsiInitiatorManualData) {
		boolean isModified = false;
		if (iscsiInitiatorManualData != null) {
			String guiIpaddress = initiatorIPAddressText.getText().trim();
			String ipaddress = iscsiInitiatorManualData.getInitiatorIPAddress()
					.trim();
			if (!guiIpaddress.equals(ipaddress)) {
				isModified = true;
			}
			String guiNetMask = initiatorNetMaskText.getText().trim();
			String netMask = iscsiInitiatorManualData.getInitiatorNetMask()
					.trim();
			if (!guiNetMask.equals(netMask)) {
				isModified = true;
			}
			String guiGateWay = initiatorGateWayText.getText().trim();
			String gateWay = iscsiInitiatorManualData.getInitiatorGateWay()
					.trim();
			if (!guiGateWay.equals(gateWay)) {
				isModified = true;
			}
			String guiIscsiQn = initiatorIscsiQn.getText().trim();
			String iscsiQn = iscsiInitiatorManualData.getInitiatorScsiQn()
					.trim();
			if (!guiIscsiQn.equals(iscsiQn)) {
				isModified = true;
			}
			int guiVlanID = Integer.parseInt(initiatorVlanIdText.getText().trim());
			int vlanID = iscsiInitiatorManualData.getVlanId();
			if (guiVlanID != vlanID) {
				isModified = true;
			}
		}
		return isModified;
	}
	
	/**
	 * Builds a new initiator object from the text fields, validating the IP, netmask and gateway
	 * in that order; the first failure throws, so later fields are not read.
	 */
	private IscsiInitiatorManualDO getGuiInitiatorManualData() throws WrongPortParametersException, UnknownHostException {
		IscsiInitiatorManualDO guiInitiatorManualData = new IscsiInitiatorManualDO();
		String message = null;	
		String ipAddrStr = initiatorIPAddressText.getText().trim();
		validateIPAddr(ipAddrStr, ResourceManager
				.getString("bootOptionsTab.initiatorIPComponent.text"));
		guiInitiatorManualData.setInitiatorIPAddress(ipAddrStr);
		
		String netMaskStr = initiatorNetMaskText.getText().trim();
		validateIPAddr(netMaskStr, ResourceManager
				.getString("bootOptionsTab.initiatorNetmaskComponent.text"));
		guiInitiatorManualData.setInitiatorNetMask(netMaskStr);
		
		String gateWayStr = initiatorGateWayText.getText().trim();
		validateIPAddr(gateWayStr, ResourceManager
				.getString("bootOptionsTab.initiatorGatewayComponent.text"));
		guiInitiatorManualData.setInitiatorGateWay(gateWayStr);
		
		guiInitiatorManualData.setInitiatorScsiQn(initiatorIscsiQn.getText().trim());
		
		String vlanIDStr = initiatorVlanIdText.getText();
		// An empty VLAN shows an error dialog and throws, so the parse below is reached only with
		// non-empty text.
		if (StringUtil.isStringEmpty(vlanIDStr.trim())) {
			message = ResourceManager.getString("text.message.iscsiVlanIDEmptyMsg");
			displayErrorMessage(message);
		} 
		guiInitiatorManualData.setVlanId((Integer.parseInt(vlanIDStr.trim())));
		
		return guiInitiatorManualData;
	}
	
	/**
	 * This method checks the IP Address is not  empty and 
	 * IP Address validations.
	 * @param ipAddrStr
	 * @throws WrongPortParametersException 
	 * @throws UnknownHostException
	 */
	private void validateIPAddr(final String ipAddrStr ,String componentName)
			throws WrongPortParametersException,
			UnknownHostException {

		// Messages are built as the component name, a space and a resource text.
		StringBuilder messageBuilder = new StringBuilder();

		// Empty input shows an error dialog here before throwing WrongPortParametersException.
		if (StringUtil.isStringEmpty(ipAddrStr)) {
			messageBuilder.append(componentName);
			messageBuilder.append(" ");
			messageBuilder.append(ResourceManager
					.getString("bootOptionsTab.valueNotEmpty.text"));
			JOptionPane.showMessageDialog(this,
					messageBuilder.toString(),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			throw new WrongPortParametersException(messageBuilder.toString());
		
		}

		// Input that fails the whole-string match throws UnknownHostException with the same style
		// of message, but no dialog is shown here.
		if (!ipAddPattern.matcher(ipAddrStr).matches()) {
			messageBuilder.append(componentName);
			messageBuilder.append(" ");
			messageBuilder.append(ResourceManager
					.getString("bootOptionsTab.invalidIPFormat.text"));
			throw new UnknownHostException(messageBuilder.toString());
		}
	}
	
	/**
	 * Shows a modal error and then always throws, so no caller continues past it; this is why the
	 * parse calls that follow it only ever see non-empty input.
	 */
	private void displayErrorMessage(String message) throws WrongPortParametersException{
		JOptionPane.showMessageDialog(this, message, HBAGuiUtil
				.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
		throw new WrongPortParametersException(message);
	}
	
	public PxeDO getPxeDO() {
		return pxeDO;
	}

	/**
	 * Replaces the reference only; controls already built keep showing the values they were
	 * created with.
	 */
	public void setPxeDO(PxeDO pxeDO) {
		this.pxeDO = pxeDO;
	}

	public IscsiDO getIscsiDO() {
		return iscsiDO;
	}

	/**
	 * Replaces the reference only; the iSCSI controls and the target snapshot are not rebuilt.
	 */
	public void setIscsiDO(IscsiDO iscsiDO) {
		this.iscsiDO = iscsiDO;
	}

	public EthDO getEthDO() {
		return ethDO;
	}

	/**
	 * Does not reload data or rebuild the panel; initData reads the port object only from the
	 * constructor.
	 */
	public void setEthDO(EthDO ethDO) {
		this.ethDO = ethDO;
	}
	

	public int getBootOption() {
		return bootOption;
	}

	/**
	 * Called by the boot radio handler; it records the choice without changing the buttons.
	 */
	public void setBootOption(int defaultBootOption) {
		this.bootOption = defaultBootOption;
	}

	/**
	 * @return the isnsOption
	 */
	public int getIsnsOption() {
		return isnsOption;
	}

	/**
	 * @param isnsOption the isnsOption to set
	 */
	public void setIsnsOption(int isnsOption) {
		// Does not touch the radios or the server card; the handler calls selectIsnsOption
		// separately for that.
		this.isnsOption = isnsOption;
	}

	/**
	 * Stores the initial target manual values for later comparison.
	 *
	 * @param guiTargetManualData
	 */
	public void setGuiTargetManualData(IscsiTargetManualDO guiTargetManualData) {

		// The table is cleared and reused, so a later call replaces the whole baseline. Hashtable
		// rejects null values, so each getter below must return non-null or put throws
		// NullPointerException.
		if (targetManualValues == null) {
			targetManualValues = new Hashtable<String, Object>();
		} else {
			targetManualValues.clear();
		}
		
		targetManualValues.put(ResourceManager.getString("bootOptionsTab.primaryIP.text"), guiTargetManualData.getTargetPrimaryIPAddress());
		// Ports are boxed as Integer because isModifiedTargetManualData casts them back to
		// Integer.
		targetManualValues.put(ResourceManager.getString("bootOptionsTab.primaryPort.text"), new Integer(guiTargetManualData.getTargetPrimaryPort()));
		targetManualValues.put(ResourceManager.getString("bootOptionsTab.primaryScsiQn.text"), guiTargetManualData.getTargetPrimaryScsiQn());
		targetManualValues.put(ResourceManager.getString("bootOptionsTab.primaryLun.text"), guiTargetManualData.getTargetPrimaryLunStr());
		targetManualValues.put(ResourceManager.getString("bootOptionsTab.primaryAuth.text"), guiTargetManualData.getTargetPrimaryAuthType());
		targetManualValues.put(ResourceManager.getString("bootOptionsTab.primaryUser.text"), guiTargetManualData.getTargetPrimaryUserName());
		targetManualValues.put(ResourceManager.getString("bootOptionsTab.primaryPass.text"), guiTargetManualData.getTargetPrimaryPassword());
		targetManualValues.put(ResourceManager.getString("bootOptionsTab.backupIP.text"), guiTargetManualData.getTargetBackupIPAddress());
		targetManualValues.put(ResourceManager.getString("bootOptionsTab.backupPort.text"), new Integer(guiTargetManualData.getTargetBackupPort()));
		targetManualValues.put(ResourceManager.getString("bootOptionsTab.backupScsiQn.text"), guiTargetManualData.getTargetBackupScsiQn());
		targetManualValues.put(ResourceManager.getString("bootOptionsTab.backupLun.text"), guiTargetManualData.getTargetBackupLunStr());
		targetManualValues.put(ResourceManager.getString("bootOptionsTab.backupAuth.text"), guiTargetManualData.getTargetBackupAuthType());
		targetManualValues.put(ResourceManager.getString("bootOptionsTab.backupUser.text"), guiTargetManualData.getTargetBackupUserName());
		targetManualValues.put(ResourceManager.getString("bootOptionsTab.backupPass.text"), guiTargetManualData.getTargetBackupPassword());
	}

		
}
