/*
 * Collects the host, contact method, protocol, port, credentials and polling settings for host
 * discovery, then saves them and restarts discovery. The constructor runs initData before initGui:
 * initData loads the form values from the cached current setup, the cached or stored profiles, or
 * the last host named in the application configuration, and initGui builds the widgets from those
 * values. Listeners keep the form in step when the host, contact method or protocol changes.
 * okButtonHandler validates the input, closes the dialog, persists the setup and, when connection
 * details changed, resets logs and CIM subscriptions and restarts discovery.
 */
package com.obroren.hba.gui.host;

import com.obroren.common.ui.components.BComboBox;
import com.obroren.common.ui.components.BLabel;
import com.obroren.common.ui.components.BRadioButton;
import com.obroren.common.ui.components.BTextArea;
import com.obroren.common.ui.components.BTextField;
import com.obroren.common.ui.dialog.BOkCancelHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.efcm.gui.container.DualFieldsPanel;
import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.SetupDiscoveryDO;
import com.obroren.hba.facade.AliasConfigurationFacade;
import com.obroren.hba.gui.DiscoveryTask;
import com.obroren.hba.gui.EventTask;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.BPasswordField;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.gui.log.MasterLogPanel;
import com.obroren.hba.gui.log.MasterLogTableModel;
import com.obroren.hba.transport.cim.AdapterCimIndicationClient;
import com.obroren.hba.transport.cim.AdapterCimIndicationListener;
import com.obroren.hba.util.EncryptionUtils;
import com.obroren.hba.util.NonNegativeNumberDocument;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.HostVO;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.Inet6Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;
import java.util.regex.Pattern;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.ScrollPaneConstants;
import javax.swing.UIManager;
import javax.swing.border.EmptyBorder;

import org.apache.commons.configuration.AbstractFileConfiguration;
import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.ConfigurationException;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Logger;

/**
 * This dialog is displayed when the user chooses the "Setup for Discovery" menu
 * item. It allows the user to specify a host for which to start the discover
 * operation.
 * 
 */
public class SetupDiscoveryDialog extends BOkCancelHelpDialog {

    private static Log LOG = LogFactory.getLog(SetupDiscoveryDialog.class.getName());
    /**
     * Stays -1 until a button handler runs. okButtonHandler sets OK_OPTION before validating, so
     * it reads OK_OPTION even when a validation error keeps the dialog open.
     */
    private int selectedOption = -1;
    private static final String REMEMBER_HOST = "Remember Host";
    /**
     * Shared across instances. okButtonHandler writes the new host here only when it decides the
     * connection details changed (newFacade).
     */
    public static String _currentIP = "";
    private static int maxIPs = 10;
    /**
     * Profiles keyed by host name. initData fills it from the cache, okButtonHandler re-reads it
     * from the cache, and IPChangedAction and CheckItemHandler look up the selected host in it.
     */
    private LinkedHashMap<String, SetupDiscoveryDO> setupDiscoveryLnkedList = null;
    private Logger log = Logger.getLogger(SetupDiscoveryDialog.class.getName());
    /**
     * Host names shown in the combo box; initData guarantees at least one entry before initGui
     * iterates it through ipList.
     */
    private ArrayList<Object> hostList = new ArrayList<>();

    private DualFieldsPanel _contentPanel;

    private JCheckBox _keepPollingCB;
    private JTextField _passwordTextField;
    private BTextField _pollingFreq;
    private BTextField _portTF;
    private JCheckBox _saveHostCB;
    private BTextField _userIdTextField;
    /**
     * Form values as strings or flags, loaded by initData and reloaded by IPChangedAction for a
     * known host; initGui and the listeners copy them into the widgets.
     */
    private String freq;
    private String ip;
    private BComboBox ipCB;
    private Collection ipList;
    private boolean keepPolling;
    private String passWord;
    private String port;
    private Boolean savePassword;
    private String userName;
    /**
     * When true, okButtonHandler still persists the setup but skips clearing the logs, the
     * main-frame work and starting discovery; it must be set through setLaunchedFromBNA before OK
     * is pressed.
     */
    private boolean launchedForBNA;

    private BPanel mainPanel = null;
    /**
     * Index order is relied on: index 0 is HTTPS and index 1 is HTTP. The index is what is stored
     * as protocolOption, and ActionHandler and CheckItemHandler pick the HTTPS default port for
     * index 0.
     */
    String[] protocols  = {
        "HTTPS", "HTTP"
    };

    private BRadioButton hcmAgentOption;
    private BRadioButton cimServerOption;
    private BComboBox protocolCombo;
    /**
     * contactOption and protocolOption hold the profile loaded when the dialog opened;
     * CheckItemHandler compares the chosen radio against contactOption to decide whether to
     * restore profile values or load defaults.
     */
    private int contactOption;
    private int protocolOption;
    /**
     * Tracks the radio currently chosen; okButtonHandler uses it to waive the user and password
     * checks for the CIM server contact.
     */
    private int currentContactOption;

    /**
     * Values stored in profiles and HostRequest objects to identify the contact method.
     */
    static final int HCM_AGENT_CONTACT_VALUE = 0;
    static final int CIM_SERVER_CONTACT_VALUE = 1;

    /**
     * Construct a SetupDiscoveryDialog.
     * 
     * @param parent
     *            the parent frame of this dialog. If the parent is
     *            <code>null</code>, the default HCM icon is used for the
     *            dialog.
     * @throws IllegalStateException if initData or initGui fails; the error is logged and
     *            rethrown, so no half-built dialog is returned.
     */
    
    public SetupDiscoveryDialog(Frame parent) {
        // The order below matters: initGui reads ipList, ip, port and the savePassword flag that
        // initData sets, so building the GUI first would fail on unset values.
        super(parent);
        try {
            initialize();
            initData();
            initGui();
            
            // Load Default Icon in case parent / ie: the HBA Main Window is null
            if (parent == null) {
                setIconImage(((ImageIcon) GuiInfoCache.getHcmIcon()).getImage());
            }
        }
        catch (Exception e) {
            log.warn("Failed to instantiate: )", e);
            throw new IllegalStateException("Failed to instantiate", e);
        }
    }

    protected void initGui() {
        setTitle("Setup for Host Discovery");
        try {
            // If this fails, mainPanel stays null and the layout call below throws, which the
            // constructor turns into an IllegalStateException.
            mainPanel = createMainPanel();
        }
        catch (Exception e) {
            Logger.getLogger(getClass()).warn("Failed to createMainPanel: )", e);
        }
        _contentPanel = new DualFieldsPanel();
        _contentPanel.setBorder(new EmptyBorder(
                20,
                10,
                10,
                10));
        mainPanel.setLayout(new BorderLayout());

        // ---- IP CB ----
        ipCB = new BComboBox();

        Iterator it = ipList.iterator();
        while (it.hasNext()) {
            ipCB.addItem(it.next());
        }

        // The combo is editable so a new host can be typed; IPChangedAction reloads the form only
        // when the chosen text matches a stored profile.
        ipCB.setSelectedItem(ip);
        ipCB.setEditable(true);
        ipCB.addActionListener(new IPChangedAction());

        // ---- Port TF ----
        _portTF = new BTextField(10);
        // The document limits typed ports to 1..65535, while okButtonHandler additionally rejects
        // anything up to 1024.
        NonNegativeNumberDocument portDocument =
                new NonNegativeNumberDocument(
                        _portTF,
                        1,
                        65535);
        _portTF.setDocument(portDocument);
        _portTF.setText(port);
        _portTF.setHelpText("Enter a number in the range [1025, 65535]");

        // ---- UserId TF ----
        _userIdTextField = new BTextField(userName);

        // ---- Password TF ----
        _passwordTextField = new CustomPasswordField(15);
        _passwordTextField.enableInputMethods(true);
        // The saved password is shown only when the profile was stored with Remember Host;
        // otherwise the field starts blank.
        if (savePassword) {
            _passwordTextField.setText(passWord);
        }
        else {
            _passwordTextField.setText("");
        }

        String namelabel = ResourceManager.getString("text.label.HostName");
        _contentPanel.addComponents(
                new JLabel(namelabel),
                ipCB);

        BLabel contactLabel = new BLabel(ResourceManager.getString("text.label.Contact"));
        contactLabel.setVerticalTextPosition(BLabel.TOP);
        // createContactPanel must run before createProtocolPanel, which selects the radio buttons
        // created here; that selection fires CheckItemHandler, which sets currentContactOption and
        // writes to the port, user and password fields, so those fields must already exist.
        _contentPanel.addComponents(
                contactLabel,
                createContactPanel());

        // _____ for alignment purpose
        _contentPanel.addComponents(
                new BLabel(""),
                createProtocolPanel());

        String portlabel = ResourceManager.getString("text.label.PortName");
        _contentPanel.addComponents(
                new JLabel(portlabel),
                _portTF);

        String userid = ResourceManager.getString("text.label.UserID");
        _contentPanel.addComponents(
                new JLabel(userid),
                _userIdTextField);

        String pass = ResourceManager.getString("text.label.Password");
        _contentPanel.addComponents(
                new JLabel(pass),
                _passwordTextField);

        // ---- Save Host CB ----
        _saveHostCB = new JCheckBox("");
        // Remember Host starts from the same flag that controls whether the saved password is
        // displayed.
        _saveHostCB.setSelected(savePassword);

        String remhost = ResourceManager.getString("text.label.RememberHost");
        _contentPanel.addComponents(
                new JLabel(remhost),
                _saveHostCB);

        // ---- Polling Frequency TF ----
        _pollingFreq = new BTextField(4);
        // FreqIntegerDocument accepts 1..3600 while typing; the lower bound of 20 is enforced only
        // in okButtonHandler.
        FreqIntegerDocument freqDocument = new FreqIntegerDocument(_pollingFreq);
        _pollingFreq.setDocument(freqDocument);
        _pollingFreq.setText(freq);
        _pollingFreq.setHelpText("Enter a number in range [20,3600]");

        String polling = ResourceManager.getString("text.label.PollingOn");
        _contentPanel.addComponents(
                new JLabel(polling),
                _pollingFreq);

        // ---- Keep Polling CB ----
        _keepPollingCB = new JCheckBox("");
        _keepPollingCB.setSelected(keepPolling);

        String polmsg = ResourceManager.getString("text.label.KeepPolling");
        _contentPanel.addComponents(
                new JLabel(polmsg),
                _keepPollingCB);

        getContentPane().setLayout(new BorderLayout());

        mainPanel.add(_contentPanel, BorderLayout.CENTER);
        getContentPane().add(mainPanel, BorderLayout.CENTER);

        JPanel buttonStatusPanel = new JPanel(new BorderLayout());

        buttonStatusPanel.add(createButtonPanel(), BorderLayout.CENTER);
        getContentPane().add(buttonStatusPanel, BorderLayout.SOUTH);
        // Document modal blocks input to the other windows of the same document while the dialog
        // is open.
        setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        pack();
    }

    private BPanel createProtocolPanel() {
        // ---- Panel containing protocol selection combo box and its label --
        BPanel protocolPanel = new BPanel();

        GridBagLayout protocolPanelLayout = new GridBagLayout();
        protocolPanelLayout.rowWeights = new double[] {
                0.1
        };
        protocolPanelLayout.rowHeights = new int[] {
                7
        };
        protocolPanelLayout.columnWeights = new double[] {
                0.0,
                0.1
        };
        protocolPanelLayout.columnWidths = new int[] {
                52,
                7
        };
        protocolPanel.setLayout(protocolPanelLayout);

        BLabel protocolLabel = new BLabel(ResourceManager.getString("text.label.Protocol"));

        protocolPanel.add(
                protocolLabel,
                new GridBagConstraints(
                        0,
                        0,
                        1,
                        1,
                        0.0,
                        0.0,
                        GridBagConstraints.WEST,
                        GridBagConstraints.BOTH,
                        new Insets(
                                0,
                                5,
                                0,
                                0),
                        0,
                        0));

        protocolCombo = new BComboBox();
        protocolCombo.setModel(new DefaultComboBoxModel<String>(protocols));
        protocolCombo.setActionCommand(ResourceManager.getString("text.label.Protocol"));

        protocolPanel.add(
                protocolCombo,
                new GridBagConstraints(
                        1,
                        0,
                        1,
                        1,
                        0.0,
                        0.0,
                        GridBagConstraints.NORTHWEST,
                        GridBagConstraints.VERTICAL,
                        new Insets(
                                0,
                                0,
                                0,
                                0),
                        0,
                        0));
        // The saved protocol index is applied before the ActionHandler is attached, so opening the
        // dialog does not replace the profile's port with a default one.
        protocolCombo.setSelectedIndex(protocolOption);
        protocolCombo.addActionListener(new ActionHandler());

        // Selecting a radio here fires CheckItemHandler. If contactOption matches neither
        // constant, no radio is selected and currentContactOption keeps its initial 0.
        if (contactOption == HCM_AGENT_CONTACT_VALUE) {
            hcmAgentOption.setSelected(true);
        }
        else if (contactOption == CIM_SERVER_CONTACT_VALUE) {
            cimServerOption.setSelected(true);
        }
        return protocolPanel;
    }

    private BPanel createContactPanel() {
        BPanel contactPanel = new BPanel();

        GridBagLayout contactPanelLayout = new GridBagLayout();
        contactPanel.setLayout(contactPanelLayout);

        hcmAgentOption = new BRadioButton(ResourceManager.getString("text.label.HCMAgent"));
        contactPanel.add(
                hcmAgentOption,
                new GridBagConstraints(
                        0,
                        0,
                        1,
                        1,
                        0.0,
                        0.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(
                                0,
                                0,
                                0,
                                0),
                        0,
                        0));

        cimServerOption = new BRadioButton(ResourceManager.getString("text.label.CIMServer"));

        contactPanel.add(
                cimServerOption,
                new GridBagConstraints(
                        1,
                        0,
                        1,
                        1,
                        0.0,
                        0.0,
                        GridBagConstraints.CENTER,
                        GridBagConstraints.HORIZONTAL,
                        new Insets(
                                0,
                                0,
                                0,
                                0),
                        0,
                        0));

        // The group makes the two options exclusive; deselecting one also fires an item event,
        // which CheckItemHandler ignores through its isSelected checks.
        ButtonGroup contactGroup = new ButtonGroup();
        contactGroup.add(hcmAgentOption);
        contactGroup.add(cimServerOption);

        // Each radio gets its own handler instance, and each instance reads the configured
        // defaults when it is created.
        hcmAgentOption.addItemListener(new CheckItemHandler());
        cimServerOption.addItemListener(new CheckItemHandler());

        return contactPanel;
    }

    protected void initData() {

        // Outside the DCFM initial-host mode the host is placed in the cache before the cached
        // setups are read.
        if (!HBAApplication.isDcfmShowInitialHost()) {
            HBAApplication.initHostInCache();
        }

        GuiInfoCache cache = GuiInfoCache.getInstance();
        SetupDiscoveryDO[] setupDiscoveryDo = null;

        // Cached profiles take precedence; the stored profiles are fetched through
        // AliasConfigurationFacade only when the cache list is missing or empty, and a fetch
        // failure is logged and leaves the list empty.
        setupDiscoveryLnkedList = cache.getSetupDicoveryListFromCache();
        SetupDiscoveryDO currentDiscoverySetup = cache.getCurrentDiscoverySetupToCache();

        if (setupDiscoveryLnkedList == null || setupDiscoveryLnkedList.size() == 0) {

            try {
                AliasConfigurationFacade aConfigFacade = new AliasConfigurationFacade();
                setupDiscoveryDo = aConfigFacade.getSetupDiscoveryProfile();
            }
            catch (Exception ex) {
                log.warn("Failed to get setup discovery profile to the cache: )", ex);
            }

            if (setupDiscoveryDo != null && setupDiscoveryDo.length > 0) {

                // ---- Add setupDiscoveryDO objects into list start ----
                for (int count = 0; count < setupDiscoveryDo.length; count++) {
                    // Each stored profile is cached under its host name, then the list is read
                    // back from the cache.
                    cache.addSetupDicoveryListToCache(
                            setupDiscoveryDo[count].getHost(),
                            setupDiscoveryDo[count]);
                }

                setupDiscoveryLnkedList = cache.getSetupDicoveryListFromCache();

            }
        }

        if (setupDiscoveryLnkedList != null && setupDiscoveryLnkedList.size() > 0) {

            // The combo order follows the map's iteration order (insertion order for a
            // LinkedHashMap); the contains check keeps any host from being added twice.
            Set<String> hostSet = setupDiscoveryLnkedList.keySet();
            Object[] hostArry = hostSet.toArray();

            for (int i = 0; i < hostArry.length; i++) {
                if (!hostList.contains(hostArry[i])) {
                    hostList.add(hostArry[i].toString());
                }
            }

        }

        // Guarantees a non-empty combo: with no profiles at all, "localhost" is the only entry.
        if (hostList != null && hostList.size() <= 0) {
            hostList.add("localhost");
        }

        // Precedence: the current setup in the cache, then the profile named by the
        // configuration's current-discovery-host key, then the first host in the list with
        // savePassword false and the other values left unset.
        if (currentDiscoverySetup != null) {
            ip = currentDiscoverySetup.getHost();
            freq = String.valueOf(currentDiscoverySetup.getFrequency());
            keepPolling = currentDiscoverySetup.isKeepPoling();
            userName = currentDiscoverySetup.getUserId();
            savePassword = currentDiscoverySetup.isSaveHost();
            passWord = currentDiscoverySetup.getPassword();
            port = String.valueOf(currentDiscoverySetup.getPort());
            contactOption = currentDiscoverySetup.getContactOption();
            protocolOption = currentDiscoverySetup.getProtocolOption();
        }
        else {

            if (hostList != null && hostList.size() > 0) {
                Configuration hbaConfig = HBAApplication.getHbaConfig();
                String lastProfile = hbaConfig.getString("hba-application.current-discovery-host");
                SetupDiscoveryDO sDDo = setupDiscoveryLnkedList == null ? null : setupDiscoveryLnkedList.get(lastProfile);

                // For example, if the configuration names a host that has no profile, or the key
                // is missing, the lookup returns null and the first combo entry is selected.
                if (sDDo == null) {
                    ip = hostList.get(0).toString();
                    savePassword = false;
                }
                else {
                    ip = sDDo.getHost();
                    freq = String.valueOf(sDDo.getFrequency());
                    keepPolling = sDDo.isKeepPoling();
                    userName = sDDo.getUserId();
                    savePassword = sDDo.isSaveHost();
                    passWord = sDDo.getPassword();
                    port = String.valueOf(sDDo.getPort());
                    contactOption = sDDo.getContactOption();
                    protocolOption = sDDo.getProtocolOption();
                }
            }
        }
        // ipList refers to the same list object that initGui iterates to fill the combo.
        ipList = hostList;
    }

    public void showErrorMessage(String errorMsg) {
        JOptionPane.showMessageDialog(
                this,
                errorMsg,
                "HCM Message",
                JOptionPane.ERROR_MESSAGE);
    }

    /**
     * Adds a read-only red italic message with the standard error icon to the south of mainPanel,
     * so it needs initGui to have built mainPanel; a failed icon lookup is only logged and leaves
     * the label without an icon.
     */
    public void addErrorPanel(String errorMsg) {

        BPanel errorPanel = new BPanel();
        BLabel iconLbl = new BLabel();
        errorPanel.setLayout(new GridBagLayout());

        JScrollPane jScrollPane = new JScrollPane();
        BTextArea descArea = new BTextArea();

        // Add the Error Icon
        try {
            Icon icon = UIManager.getIcon("OptionPane.errorIcon");
            iconLbl.setIcon(icon);
        }
        catch (Exception e) {
            LOG.debug("Unable to find Error Icon. ",
                    e);
        }

        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        errorPanel.add(
                iconLbl,
                gridBagConstraints);

        // Add the Actual Error Description
        descArea.setColumns(20);
        descArea.setRows(5);
        descArea.setText(errorMsg);
        descArea.setForeground(Color.RED);
        descArea.setLineWrap(true); // wrap mode
        descArea.setEditable(false);
        descArea.setWrapStyleWord(true); // word-wise wrap
        // Matching the label background makes the text area blend with the panel.
        descArea.setBackground(iconLbl.getBackground());
        descArea.setFont(new Font(
                "SansSerif",
                Font.ITALIC,
                11));
        descArea.setAlignmentX(JTextArea.CENTER_ALIGNMENT);
        descArea.setCursor(new Cursor(Cursor.TEXT_CURSOR));

        // Configure the Scroll Panel for the Description
        jScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_NEVER);
        jScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        jScrollPane.setViewportView(descArea);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 0.1;
        gridBagConstraints.weighty = 0.1;
        gridBagConstraints.insets = new Insets(
                10,
                0,
                0,
                10);
        errorPanel.add(
                descArea,
                gridBagConstraints);

        mainPanel.add(
                errorPanel,
                BorderLayout.SOUTH);
    }

    public void setLaunchedFromBNA(boolean launchedFromBNA) {
        launchedForBNA = launchedFromBNA;
    }

    public int getSelectedOption() {
        return selectedOption;
    }

    @Override
    protected void cancelButtonHandler() throws Exception {
        // Records the choice before the base class handles the cancel.
        selectedOption = JOptionPane.CANCEL_OPTION;
        super.cancelButtonHandler();
    }

    @Override
    protected void okButtonHandler() throws Exception {

        selectedOption = JOptionPane.OK_OPTION;

        GuiInfoCache cache = GuiInfoCache.getInstance();

        // ---- Validate fields ----
        int freq = 0;

        // The selected item of the editable combo is the typed text; trimming it keeps surrounding
        // spaces from breaking the lookup.
        String newIP = ((String) ipCB.getSelectedItem()).trim();
        
        // IPv6 addresses with a scope id ("%") are rejected
        String message = null;
        // This lookup is the first host check: an unknown host shows UnableToLookup and returns
        // with the dialog still open.
        try {
            InetAddress address = InetAddress.getByName(newIP);
            log.info("Name: " + address.getHostName());
            log.info("Addr: " + address.getHostAddress());
            log.info("isLinkLocal: " + address.isLinkLocalAddress());
            if (address instanceof Inet6Address) {
                log.info("scopeId: " + ((Inet6Address) address).getScopeId());
	            if (newIP.contains("%")) {
	            	message = ResourceManager.getString("text.message.IPV6Address");
	            	JOptionPane.showMessageDialog(
	                        HBAApplication.getMainFrame(),
	                        message,
	                        HBAGuiUtil.getTitleMessage(),
	                        JOptionPane.ERROR_MESSAGE);
	            	return;
	            }
	        }
        }
        catch (UnknownHostException e) {
            
            log.error("Unable to lookup " + newIP);
            message = ResourceManager.getString("text.message.UnableToLookup");
            JOptionPane.showMessageDialog(
                    HBAApplication.getMainFrame(),
                    message,
                    HBAGuiUtil.getTitleMessage(),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        String userId = _userIdTextField.getText();
        // User and password are required unless the CIM server contact is chosen; for example, a
        // blank user with the HCM agent contact shows the UserField message and keeps the dialog
        // open.
        if (userId.trim().equals("") && currentContactOption != CIM_SERVER_CONTACT_VALUE) {
            message = null;
            message = ResourceManager.getString("text.message.UserField");
            JOptionPane.showMessageDialog(
                    HBAApplication.getMainFrame(),
                    message,
                    HBAGuiUtil.getTitleMessage(),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
        if (_passwordTextField.getText().trim().equals("") && currentContactOption != CIM_SERVER_CONTACT_VALUE) {
            message = null;
            message = ResourceManager.getString("text.message.PasswordField");
            JOptionPane.showMessageDialog(
                    HBAApplication.getMainFrame(),
                    message,
                    HBAGuiUtil.getTitleMessage(),
                    JOptionPane.ERROR_MESSAGE);
            return;
        }

        // Only an initial value: the path that goes on to save either parses the port field into
        // portNumber or returns.
        int portNumber = 34568; // default
        try {
            // A parse failure leaves freq at 0; for example, an empty field falls into the
            // LesserFrequency message below.
            freq = Integer.parseInt(_pollingFreq.getText());
        }
        catch (Exception e) {
            e.printStackTrace();
        }
        // An out-of-range frequency shows a message without returning; because all remaining work
        // sits in the else branch, the method then ends and the dialog stays open. For example, 15
        // gives LesserFrequency.
        if (freq < 20) {
            message = null;
            message = ResourceManager.getString("text.message.LesserFrequency");
            JOptionPane.showMessageDialog(
                    HBAApplication.getMainFrame(),
                    message,
                    HBAGuiUtil.getTitleMessage(),
                    JOptionPane.ERROR_MESSAGE);
        }
        else if (freq > 3600) {
            message = null;
            message = ResourceManager.getString("text.message.GreaterFrequency");
            JOptionPane.showMessageDialog(
                    HBAApplication.getMainFrame(),
                    message,
                    HBAGuiUtil.getTitleMessage(),
                    JOptionPane.ERROR_MESSAGE);
        }
        else {

            try {
                portNumber = Integer.parseInt(_portTF.getText());

                // For example, 1024 is rejected and 1025 accepted; empty or non-numeric text
                // throws NumberFormatException into the same catch, which shows InvalidPortNumber
                // and returns.
                if ((portNumber <= 1024 || portNumber >= 65536)) {
                    throw new RuntimeException("Incorrect Port Number provided: " + portNumber);
                }

            }
            catch (Exception e) {
                new JOptionPane();
                message = null;
                message = ResourceManager.getString("text.message.InvalidPortNumber");
                JOptionPane.showMessageDialog(
                        this,
                        message,
                        HBAGuiUtil.getTitleMessage(),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }

            boolean keepPolling = _keepPollingCB.isSelected();
            boolean saveHost = _saveHostCB.isSelected();
            // Keeps the main window's Polling On menu item in step with the checkbox; without a
            // main frame the call is only logged.
            if (HBAApplication.getMainFrame() != null) {
            	HBAApplication.getMainFrame().getCheckedMenuItem("Polling On").setSelected(keepPolling);
            }
            else {
            	LOG.debug( "Main Frame is null. Setup dialog dialog is launched from " + launchedForBNA);
            }
            String passwd = _passwordTextField.getText();
            InetAddress ip = null;

            // A second host check made after the other fields have been validated; an empty host
            // shows ValidHostName and returns.
            if (newIP.length() < 1) {
                message = null;
                new JOptionPane();
                message = ResourceManager.getString("text.message.ValidHostName");
                JOptionPane.showMessageDialog(
                        this,
                        message,
                        HBAGuiUtil.getTitleMessage(),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }

            // ---- Is the hostname valid? ----
            try {
                // Resolves the host again; a failure shows ValidHostOrIp and leaves the dialog
                // open.
                ip = InetAddress.getByName(newIP);
            }
            catch (Exception e) {
                message = null;
                new JOptionPane();
                message = ResourceManager.getString("text.message.ValidHostOrIp");
                JOptionPane.showMessageDialog(
                        this,
                        message,
                        HBAGuiUtil.getTitleMessage(),
                        JOptionPane.ERROR_MESSAGE);
                return;
            }

            // The protocol index is taken from the combo only for the CIM server contact, so the
            // HCM agent contact always stores 0; with neither radio selected the HCM agent value
            // is used.
            int contactOption = HCM_AGENT_CONTACT_VALUE;
            int protocolOption = 0;

            if (hcmAgentOption.isSelected()) {
                contactOption = HCM_AGENT_CONTACT_VALUE;
            }
            else if (cimServerOption.isSelected()) {
                contactOption = CIM_SERVER_CONTACT_VALUE;
                protocolOption = protocolCombo.getSelectedIndex();
            }

            // ---- Close dialog ----
            dispose();

            // ---- Did the host change? ----
            setupDiscoveryLnkedList = cache.getSetupDicoveryListFromCache();
            // Compares the entered values against the setup that is active now, as held in the
            // cache.
            SetupDiscoveryDO currentDiscoverySetup = cache.getCurrentDiscoverySetupToCache();
            boolean newFacade = false;
            boolean sameIP = true;
            // newFacade becomes true when the host differs from the current setup, or when port,
            // user, password, protocol or contact differ for the same host. With no current setup,
            // newFacade becomes true and sameIP stays true.
            if (currentDiscoverySetup != null) {
                if (newIP.equals(currentDiscoverySetup.getHost())) {
                    if ((portNumber != currentDiscoverySetup.getPort())
                            || (!userId.equals(currentDiscoverySetup.getUserId()))
                            || (!passwd.equals(currentDiscoverySetup.getPassword()))
                            || (protocolOption != currentDiscoverySetup.getProtocolOption())
                            || (contactOption != currentDiscoverySetup.getContactOption())) {
                        newFacade = true;
                    }
                }
                else { // new IP
                    sameIP = false;
                    newFacade = true;
                }
            }
            else {
                newFacade = true;
            }

            // Host description passed to the discovery and status bar calls below.
            HostVO host = null;
            host = new HostVO(
                    new HostDO(newIP),
                    freq,
                    keepPolling,
                    saveHost,
                    false);

            host.setUser(userId);
            host.setPortNumber(portNumber);
            host.setPassword(passwd);

            // The request is cached for every accepted OK, even when no setting changed.
            HostRequest newHostReq = new HostRequest(newIP, contactOption, protocolOption, portNumber, userId, passwd);
            cache.setHostReq(newHostReq);

            // With no current setup newFacade is already true, so the condition short-circuits
            // before any dereference. The other clauses pick up changes, such as frequency or
            // polling, that do not restart the facade but must still be persisted.
            if (newFacade || (saveHost != currentDiscoverySetup.isSaveHost())
                    || (contactOption != currentDiscoverySetup.getContactOption())
                    || (protocolOption != currentDiscoverySetup.getProtocolOption())
                    || (freq != currentDiscoverySetup.getFrequency())
                    || (keepPolling != currentDiscoverySetup.isKeepPoling())) {
                // The previous connection is kept so that its CIM subscription can be dropped
                // below.
                HostRequest oldHostReq = currentDiscoverySetup == null ? null : new HostRequest(
                        currentDiscoverySetup.getHost(),
                        currentDiscoverySetup.getContactOption(),
                        currentDiscoverySetup.getProtocolOption(),
                        currentDiscoverySetup.getPort(),
                        currentDiscoverySetup.getUserId(),
                        currentDiscoverySetup.getPassword());
                SetupDiscoveryDO updateSetupDisDo =
                        new SetupDiscoveryDO(
                                newIP,
                                contactOption,
                                protocolOption,
                                portNumber,
                                userId,
                                passwd,
                                freq,
                                keepPolling,
                                saveHost);

                Configuration hbaConfig = HBAApplication.getHbaConfig();

                try {
                    // With Remember Host, the profile is cached, becomes the current setup and is
                    // named in the configuration file. Without it, the host's profile is removed
                    // and the configuration key is cleared, while the cached current setup is not
                    // replaced.
                    if (saveHost) {
                        cache.addSetupDicoveryListToCache(newIP, updateSetupDisDo);
                        cache.setCurrentDiscoverySetupToCache(updateSetupDisDo);
                        hbaConfig.setProperty("hba-application.current-discovery-host", newIP);
                        ((AbstractFileConfiguration) hbaConfig).save();
                    }
                    else {
                        cache.removeSetupDicoveryListFromCache(newIP);
                        hbaConfig.setProperty("hba-application.current-discovery-host", "");
                        ((AbstractFileConfiguration) hbaConfig).save();
                    }
                }
                catch (ConfigurationException e) {
                    Logger.getLogger(HBAApplication.class).warn("Unable to save to property file", e);
                }

                // The stored profiles are updated in the same way, which is what initData reads
                // when the cache is empty.
                AliasConfigurationFacade aConfigFacade = new AliasConfigurationFacade();
                if (saveHost) {
                    aConfigFacade.addSetupDiscoveryProfile(updateSetupDisDo);
                }
                else {
                    aConfigFacade.removeSetupDiscoveryProfile(newIP);
                }

                // The logs are cleared and discovery restarted only for connection changes,
                // outside BNA mode, and only when the master log panel exists.
                if (newFacade) {
                    _currentIP = newIP;
                    if (!launchedForBNA) {
                    	MasterLogTableModel.statObject.clearEvents();
                    	MasterLogPanel.dialog.clearWWNValues();
                    	MasterLogTableModel.statObject.clearWWNValues();
                        MasterLogPanel masterLogPanel = HBAApplication.getMainFrame().getMasterLogPanel();
                        if (masterLogPanel != null) {
                            JButton refreshButton = masterLogPanel.getRefershButton();

                            // For the CIM contact the refresh button is disabled, the old
                            // subscription is dropped only if the previous contact was also CIM,
                            // and the event sequence count is reset to 0 before subscribing to the
                            // new host.
                            if (contactOption == CIM_SERVER_CONTACT_VALUE) {
                                refreshButton.setEnabled(false);

                                AdapterCimIndicationClient cimIndicationClient = AdapterCimIndicationClient.getInstance();

                                if (oldHostReq != null && oldHostReq.getContactOption() == CIM_SERVER_CONTACT_VALUE) {
                                    cimIndicationClient.unsubscribeFromHost(oldHostReq);
                                }

                                if (newHostReq.getContactOption() == CIM_SERVER_CONTACT_VALUE) {
                                    AdapterCimIndicationListener.getEventSequenceCount().set(0);
                                    cimIndicationClient.subscribeToHost(newHostReq);
                                }

                            }
                            else {
                                refreshButton.setEnabled(true);
                            }
                            // Resets the static flags read by EventTask and DiscoveryTask before
                            // the facade starts for the new host.
                            EventTask.firstTime = true;
                            DiscoveryTask.syslogConfigDone = false;
                            
                            // Start Discovery Facade
                            log.debug("Start Discovery Facade");
                            HBAGuiUtil.startDiscoveryFacade(host);
                            
                        }

                    }
                }

                // ---- Erase the hash table ----
                if (!launchedForBNA) {
                    // Runs for any persisted change, not only when newFacade is true. The second
                    // argument is true only when the host differs from the current setup; for
                    // example, the same host with a new port calls startDiscovery(host, false).
                    cache._discoveredWWNNameHashtable.clear();
                    if (!HBAApplication.isDcfmShowInitialHost()) {
                        HBAGuiUtil.updateStatusbar(host);
                        HBAGuiUtil.startDiscoveryFacade(host);
                    }
                    HBAGuiUtil.startDiscovery(host, !sameIP);

                }

            }
        }
    }

    /**
     * Help content is looked up by this class's name.
     */
    protected void helpButtonHandler() {
        HCMHelp.getInstance().showHelp(
                getClass().getName(),
                this);
    }

    /**
     * Password field with its clipboard operations overridden as no-ops, so the password can't be
     * cut, copied or pasted.
     */
    private class CustomPasswordField extends BPasswordField {

        public CustomPasswordField(int columns) {
            super(columns);
        }

        @Override
        public void cut() {
            // Disable the CUT
        }

        @Override
        public void paste() {
            // Disable the Paste
        }

        @Override
        public void copy() {
            // Disable the Copy
        }

    }

    /**
     * Only a host that has a stored profile reloads the form; a newly typed host keeps whatever
     * the fields already hold.
     */
    private class IPChangedAction implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent e) {

            // ---- Check if host is in hash table ----
            String newIP = (String) ipCB.getSelectedItem();

            if (setupDiscoveryLnkedList.containsKey(newIP)) {
                SetupDiscoveryDO setupDisDo = setupDiscoveryLnkedList.get(newIP);

                ip = newIP;
                freq = String.valueOf(setupDisDo.getFrequency());
                keepPolling = setupDisDo.isKeepPoling();
                userName = setupDisDo.getUserId();
                savePassword = setupDisDo.isSaveHost();
                passWord = setupDisDo.getPassword();
                port = String.valueOf(setupDisDo.getPort());
                // Set directly because selecting a radio that is already selected fires no item
                // event, which would leave the tracked contact stale.
                currentContactOption = setupDisDo.getContactOption();

                if (savePassword) {
                    _passwordTextField.setText(passWord);
                }
                else {
                    _passwordTextField.setText("");
                }

                _portTF.setText(port);
                _userIdTextField.setText(userName);
                _pollingFreq.setText(freq);
                _keepPollingCB.setSelected(keepPolling);
                _saveHostCB.setSelected(savePassword);

                // Selecting a radio here can fire CheckItemHandler, which compares against the
                // contactOption loaded when the dialog opened and may write defaults into the
                // fields.
                if (currentContactOption == HCM_AGENT_CONTACT_VALUE) {
                    hcmAgentOption.setSelected(true);
                }
                else if (currentContactOption == CIM_SERVER_CONTACT_VALUE) {
                    // The port, user and password are written again after the radio and protocol
                    // selections so that the profile's values replace any defaults those
                    // selections wrote.
                    cimServerOption.setSelected(true);
                    protocolCombo.setSelectedIndex(setupDisDo.getProtocolOption());
                    _portTF.setText(port);
                    _userIdTextField.setText(userName);
                    _passwordTextField.setText(passWord);
                }
            }
        }
    }

    /**
     * Typing filter for the polling frequency; isValid accepts only plain digits whose value lies
     * in 1..3600.
     */
    class FreqIntegerDocument extends NonNegativeNumberDocument {

        public FreqIntegerDocument(BTextField bTextField) {
            super(bTextField);
        }

        @Override
        public boolean isValid(String value) {
            // Empty input is not valid
            if ((value == null) || (value.length() == 0)) {
                return false;
            }
            // Only values in the range [1, 3600] are allowed
            int num = 0;

            try {
                num = Integer.parseInt(value);
            }
            catch (Exception e) {
            }
            if (num > 3600 || num < 1) {
                return false;
            }
            return Pattern.matches(
                    "[0-9]*",
                    value);

        }
    }

    /**
     * Reacts only to events carrying the protocol combo's action command, loading the configured
     * default CIM port for HTTPS (index 0) or HTTP.
     */
    class ActionHandler implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent event) {
            String actionCommand = event.getActionCommand();

            if (ResourceManager.getString("text.label.Protocol").equalsIgnoreCase(actionCommand)) {
                Configuration config = HBAApplication.getHbaConfig();
                
                String defaultCimserverHttpsPort = config.getString("hba-application.contact.cimserver.https.port");
                String defaultCimserverHttpPort = config.getString("hba-application.contact.cimserver.http.port");
                
                if (protocolCombo.getSelectedIndex() == 0) {
                    _portTF.setText(defaultCimserverHttpsPort);
                }
                else {
                    _portTF.setText(defaultCimserverHttpPort);
                }
            }
        }
    }

    class CheckItemHandler implements ItemListener {

        /**
         * These defaults are read from the configuration when a handler instance is created, not
         * on each event.
         */
        Configuration config = HBAApplication.getHbaConfig();
        String defaultHcmAgentPort = config.getString("hba-application.contact.hcmAgent.port");
        String defaultHcmAgentUser = config.getString("hba-application.contact.hcmagent.user");
        String defaultHcmAgentPassword = config.getString("hba-application.contact.hcmagent.password");

        String defaultCimserverPort = config.getString("hba-application.contact.cimserver.port");
        String defaultCimserverHttpsPort = config.getString("hba-application.contact.cimserver.https.port");
        String defaultCimserverHttpPort = config.getString("hba-application.contact.cimserver.http.port");
        String defaultCimserverUser = config.getString("hba-application.contact.cimserver.user");
        String defaultCimserverPassword = config.getString("hba-application.contact.cimserver.password");

        @Override
        public void itemStateChanged(ItemEvent itemEvent) {
            Object itemObject = itemEvent.getSource();

            // The isSelected checks skip the deselection events that the button group also
            // delivers.
            if (itemObject.equals(hcmAgentOption) && hcmAgentOption.isSelected()) {
                setProtocolComobEnable(false);
                
                currentContactOption = HCM_AGENT_CONTACT_VALUE;
                
                // If the profile loaded at open already used the HCM agent, its port, user and
                // password are restored instead of defaults.
                if (contactOption == HCM_AGENT_CONTACT_VALUE) {

                    _portTF.setText(port);
                    _userIdTextField.setText(userName);
                    _passwordTextField.setText(passWord);
                }
                
                else {
                    _portTF.setText(defaultHcmAgentPort);
                    
                    _userIdTextField.setText(defaultHcmAgentUser);
                    
                    if (defaultHcmAgentPassword == null) {
                        defaultHcmAgentPassword = "";
                    }
                    
                    // A blank configured password is replaced by a fixed fallback, and the
                    // in-memory configuration property is set to EncryptionUtils.decrypt of that
                    // fallback.
                    if (defaultHcmAgentPassword.trim().isEmpty()) {
                        defaultHcmAgentPassword = "password";
                        EncryptionUtils.decrypt(defaultHcmAgentPassword);
                        config.setProperty("hba-application.contact.hcmagent.password", EncryptionUtils.decrypt(defaultHcmAgentPassword));
                    }
                    
                    // When the profile's password equals the default, the default port, user and
                    // password stay; otherwise all three fields revert to the profile's values.
                    if (passWord.equals(defaultHcmAgentPassword)) {
                        _passwordTextField.setText(defaultHcmAgentPassword);
                    }
                    else {
                        _portTF.setText(port);
                        _userIdTextField.setText(userName);
                        _passwordTextField.setText(passWord);
                    }
                }
            }
            else if (itemObject.equals(cimServerOption) && cimServerOption.isSelected()) {
                // Selecting the CIM server contact enables the protocol choice and, unless the
                // profile is a CIM one, loads the default port for the current protocol.
                setProtocolComobEnable(true);
                currentContactOption = CIM_SERVER_CONTACT_VALUE;
                
                // If the profile loaded at open already used the CIM server, its port, user and
                // password are restored.
                if (contactOption == CIM_SERVER_CONTACT_VALUE) {
                    _portTF.setText(port);
                    _userIdTextField.setText(userName);
                    _passwordTextField.setText(passWord);
                }
                else {
                    String newIP = (String) ipCB.getSelectedItem();
                    
                    // The default CIM port follows the current protocol: index 0 (HTTPS) or
                    // otherwise HTTP.
                    if (protocolCombo.getSelectedIndex() == 0) {
                        _portTF.setText(defaultCimserverHttpsPort);
                    }
                    else {
                        _portTF.setText(defaultCimserverHttpPort);
                    }
                    
                    if (setupDiscoveryLnkedList.containsKey(newIP)) {

                        SetupDiscoveryDO setupDisDo = setupDiscoveryLnkedList.get(newIP);

                        ip = newIP;
                        userName = setupDisDo.getUserId();
                        savePassword = setupDisDo.isSaveHost();
                        passWord = setupDisDo.getPassword();
                        currentContactOption = setupDisDo.getContactOption();

                        // A profile whose user equals the HCM agent default user gets the CIM
                        // default credentials; otherwise the profile's own credentials are kept
                        // and the protocol is reset to index 0, the HTTPS entry.
                        if (userName.equals(defaultHcmAgentUser)) {
                            _userIdTextField.setText(defaultCimserverUser);
                            _passwordTextField.setText(defaultCimserverPassword);
                            
                        }
                        else {
                            cimServerOption.setSelected(true);
                            protocolCombo.setSelectedIndex(0);
                            _userIdTextField.setText(userName);
                            _passwordTextField.setText(passWord);
                        }

                        // A profile saved without Remember Host always ends with the CIM default
                        // credentials, overriding what was written just above.
                        if (!savePassword) {
                            _userIdTextField.setText(defaultCimserverUser);
                            _passwordTextField.setText(defaultCimserverPassword);
                        }

                    }
                    else {
                        // A host with no stored profile gets the CIM default credentials.
                        _userIdTextField.setText(defaultCimserverUser);
                        _passwordTextField.setText(defaultCimserverPassword);
                    }
                }
            }
        }

        /**
         * The protocol choice is enabled only while the CIM server contact is selected.
         */
        public void setProtocolComobEnable(boolean enable) {

            protocolCombo.setEnabled(enable);

        }
    }
}
