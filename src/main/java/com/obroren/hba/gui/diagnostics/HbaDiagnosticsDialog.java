/*
 * Shows a modeless diagnostics dialog for one adapter, with a Hardware Tests tab plus an FC
 * protocol tab or an Ethernet tab, depending on the port type and the features the agent supports.
 * A public static map keyed by title plus adapter serial number holds open instances, so
 * `CreateDiagnosticsDialog` returns an existing dialog instead of building a second one. The
 * constructor registers the instance, then `initGui` picks the port and the tabs, and
 * `provideKeyAction` binds Esc and F1. Every close path (the relabelled Cancel button, Esc and the
 * window close box) goes through `closeDiagnosticsDlg`. That method may ask for confirmation,
 * stops any polling panels, saves table layouts and removes the instance from the map.
 */
package com.obroren.hba.gui.diagnostics;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.components.BCheckBox;
import com.obroren.common.ui.dialog.BOkCancelDialog;
import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.util.TablePersistence;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;
import java.util.HashMap;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.KeyStroke;

import org.apache.commons.configuration.Configuration;
import org.apache.log4j.Logger;

/**
 * The Diagnostics dialog contains the Hardware tests and the Protocol Tests.
 * This dialog shows the properties of the selected Hba adapter port.
 *
 */
public class HbaDiagnosticsDialog
        extends BOkCancelDialog {

    private HbaVO hba;
    private EthernetTestPanel ethTestPanel;
    private HbaDiagnosticsTestPanel portTestPanel;
    private HbaProtocolTestPanel protocolTestPanel;
    private PortVO port = null;
    private HostRequest hostReq = null;
    private HostDO host = null;
    private HCMVersionInfoUtil versionInfoUtil = null;
    private boolean isCNACard = false;

    private boolean isRelease32orUp = HCMVersionInfoUtil.compareAgentVersionsForCompat("3.2.0.0+",
            GuiInfoCache.getInstance().getHost().getHostData().getAgentVersion());

    /**
     * Entries are added in the constructor and removed only when `closeDiagnosticsDlg` decides to
     * close.
     */
    public static HashMap<String, HbaDiagnosticsDialog> DiagDialogMap = null;
    public String keyStr;

    static {
        DiagDialogMap = new HashMap<String, HbaDiagnosticsDialog>();
    }

    public HbaDiagnosticsDialog(HostRequest hostReq,HostDO host, Frame frame, String title, HbaVO hba, PortVO port) {
        // The superclass is asked for a modal dialog, and the last line of the constructor
        // switches it to modeless.
        super(frame, true, title, false);
        this.hba = hba;
        this.port = port;
        this.host = host;
        if (hostReq != null){
            this.hostReq = hostReq;
        }
        versionInfoUtil = GuiInfoCache.getInstance().getHcmVersionInfo();
        // Flag the adapter as CNA when the agent supports FCoE
        if(versionInfoUtil.isDataObjectSupportedByAgent("FCoE", HCMVersionInfoUtil.getCurrentAgentVersion())){
            if(HBAGuiUtil.isAdapterCNA(hba.getHbaData()))
                isCNACard = true;
        }

        // The instance is put in the map before `initGui`, so the key exists as soon as
        // `initialize` succeeds. Exceptions are logged and not rethrown, so the constructor still
        // finishes and sets modeless mode.
        try {
            initialize();
            keyStr = title+hba.getHbaData().getSerialNumber();
            DiagDialogMap.put(keyStr, this);
            initGui();
            provideKeyAction();
        } catch (Exception e) {
            Logger.getLogger(getClass()).warn("Failed to instantiate: )", e);
            e.printStackTrace();
        }
        this.setModalityType(Dialog.ModalityType.MODELESS);
    }

    public static HbaDiagnosticsDialog CreateDiagnosticsDialog(HostRequest hostReq,HostDO host, Frame frame, String title, HbaVO hba, PortVO port ) {
        // This lookup key must match how the constructor builds `keyStr`: title followed by the
        // adapter serial number.
        HbaDiagnosticsDialog dialog = HbaDiagnosticsDialog.DiagDialogMap.get(title+hba.getHbaData().getSerialNumber());
        if(dialog == null) {
            dialog = new HbaDiagnosticsDialog(hostReq,host,frame, title, hba, port);
        }
        return dialog;
    }

    /**
     * This overload has no host object and passes null for it.
     */
    public static HbaDiagnosticsDialog CreateDiagnosticsDialog(HostRequest hostReq,Frame frame, String title, HbaVO hba, PortVO port ) {
        return CreateDiagnosticsDialog(hostReq,null, frame, title, hba, port);
    }

    /**
     * Initialize the GUI
     */
    protected void initGui() {

        // When no port is given, every port is scanned. A port with a MAC that is not in NIC mode
        // is selected and marks the dialog as FCoE, and if several qualify the last one wins. A
        // port without a MAC sets the FC flag.
        boolean isPortFC = false;
        boolean isPortFcoe = false;
        if (port == null) {
            PortVO[] portList = hba.getPortList();
            // determine  port type
            for ( PortVO portVo : portList ) {
                String portMac = portVo.getPortData().getLocalPortMAC();
                if ((portMac != null) && !(portMac.isEmpty())) {
                        // Set FCOE Flag
                        if (!HBAGuiUtil.isPortModeNIC(portVo) ) {
                            isPortFcoe = true;
                            port = portVo;
                        }
                    }  else {
                            isPortFC = true;
                        }
            }
            // If the scan chose no FCoE port, the first port is used, and the FC flag is
            // recomputed from that port's MAC alone. For example, for ports [MAC in NIC mode, no
            // MAC], the scan sets FC to true, but this step resets it to false because port 0 has
            // a MAC.
            if (port == null) {
                // then FC or NIC port
                port = portList[0];
                String firstMac = port.getPortData().getLocalPortMAC();
                isPortFC = (firstMac == null) || firstMac.isEmpty();
            }
        } else {
            // is port configured for offload
            String portMac = port.getPortData().getLocalPortMAC();
            if ((portMac != null) && !(portMac.isEmpty())) {
                if (!HBAGuiUtil.isPortModeNIC(port)) {
                    isPortFcoe = true;
                }
            } else {
                isPortFC = true;
            }
        }

        getContentPane().setLayout(new BorderLayout());

        JTabbedPane pane = new JTabbedPane();

        portTestPanel = new HbaDiagnosticsTestPanel(hostReq, hba, port);
        pane.add("Hardware Tests", portTestPanel);

        // FC-only ports get the protocol tab. Ports with a MAC get the Ethernet tab only if the
        // agent supports `doEthLoopbackTest` and an Ethernet object exists. They get the protocol
        // tab only if the agent supports FCoE, the port has an FCoE object and it was classified
        // as FCoE.
        if (isPortFC && !isPortFcoe ) {
            protocolTestPanel = new HbaProtocolTestPanel(hostReq, hba, port);
            pane.add("FC Protocol Tests", protocolTestPanel);

        } else {  // port with a MAC address
            if ( (versionInfoUtil.isMethodSupportedByAgent( "diagnostics", "doEthLoopbackTest" , HCMVersionInfoUtil.getCurrentAgentVersion() )) && port.getEthVO() != null) {
                ethTestPanel = new EthernetTestPanel(hostReq, hba, port);
                pane.add("Ethernet Tests", ethTestPanel);
            }
                if(versionInfoUtil.isDataObjectSupportedByAgent("FCoE", HCMVersionInfoUtil.getCurrentAgentVersion())){
                    if( (port.getFcoeVO() != null) && isPortFcoe){
                        protocolTestPanel = new HbaProtocolTestPanel(hostReq, hba, port);
                        pane.add("FC Protocol Tests", protocolTestPanel);
                }
            }
        }

        getContentPane().add(pane, BorderLayout.CENTER);
        getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);

        // use the Ok button as Cancel and the Cancel button as Help
        okButton.setText("Cancel");
        okButton.setToolTipText("Cancel");
        okButton.setActionCommand("Cancel");
        cancelButton.setText("Help");
        cancelButton.setToolTipText("Help");
        cancelButton.setActionCommand("Help");

        okButton.setMnemonic(ResourceManager.getMnemonic(CommonStrings.KEY_CANCEL_MNEMONIC));
        cancelButton.setMnemonic(ResourceManager.getMnemonic(CommonStrings.KEY_HELP_MNEMONIC));

        getRootPane().setDefaultButton(null);       // disable the default Ok button
        // Agents that pass the version check get a 740x680 dialog, and all others get 690x600. The
        // minimum and preferred sizes are equal, so `pack` opens the dialog at that size.
        if(isRelease32orUp) {
            setMinimumSize(new Dimension(740, 680));
            setPreferredSize(new Dimension(740, 680));
            pack();
        } else {
            setMinimumSize(new Dimension(690, 600));
            setPreferredSize(new Dimension(690, 600));
            pack();
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        // These command strings are the ones assigned in `initGui`, so "Cancel" here comes from
        // the button the superclass calls `okButton`.
        if ("Cancel".equals(e.getActionCommand())) {
            if (closeDiagnosticsDlg()) {
                dispose();
            }
        } else if ("Help".equals(e.getActionCommand())) {
            HCMHelp.getInstance().showHelp(getClass().getName(), this);
        }
    }

    protected void processWindowEvent(WindowEvent e) {
        // Only the closing event is handled, and the window is disposed only if
        // `closeDiagnosticsDlg` allows it.
        if (e.getID() == WindowEvent.WINDOW_CLOSING) {
            if (closeDiagnosticsDlg()) {
                dispose();
            }
        }
    }

    protected boolean closeDiagnosticsDlg() {
        Logger.getLogger(getClass()).info("Close Diagnostics dialog");

        boolean doClose = true;
        boolean closeWarn = false;
        Configuration config = HBAApplication.getHbaConfig();

        try {
            // A missing key or a failed read leaves the warning enabled, because `closeWarn` stays
            // false.
            closeWarn = config.getBoolean("diagnostics_close_warning", false);
        } catch (Exception e) {
            // default to false
        }

        // The prompt appears only while some panel is polling and the user has not turned it off.
        // Only an explicit No cancels the close. Dismissing the prompt returns `CLOSED_OPTION`,
        // which is not `NO_OPTION`, so the dialog still closes.
        if (hasTestsRunning() && !closeWarn) {// port test or protocol test running - prompt for verification
            BCheckBox skipCheckbox = new BCheckBox(com.obroren.hba.util.ResourceManager.getString("text.message.DoNotShow"));
            Object[] complexMsg = {com.obroren.hba.util.ResourceManager.getString("text.message.StopTests"), skipCheckbox};
            if (JOptionPane.showOptionDialog(null, complexMsg, HBAGuiUtil.getTitleMessage(),
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, null, null) == JOptionPane.NO_OPTION) {
                doClose = false;
            }
            // The "do not show" choice is stored whatever the user answered, and a failure to
            // store the properties is ignored.
            if (skipCheckbox.isSelected()) {
                config.setProperty("diagnostics_close_warning", true);
                try {
                    HBAApplication.storeProperties();
                } catch (Exception e) {

                }
            }
        }

        // Each panel that is still polling is stopped before the dialog goes away. A panel that
        // was never created is skipped by its null check.
        if (doClose && hasTestsRunning()) {
            if (portTestPanel != null && portTestPanel.isPolling()){
                portTestPanel.stopPolling();
            }

            if(protocolTestPanel != null && protocolTestPanel.isPolling()){
                protocolTestPanel.stopPolling();
            }

            if(ethTestPanel != null && ethTestPanel.isPolling()){
                ethTestPanel.stopPolling();
            }

            Logger.getLogger(getClass()).info("Stop Diagnostics tests.");
        }

        if (!GuiInfoCache.isDCFM()) {
            // Table layouts are saved even when closing is refused.
            persistTableDiagnostics();
        }

        // Removing the key means the next `CreateDiagnosticsDialog` call for this adapter builds a
        // new dialog.
        if (doClose) {
            DiagDialogMap.remove(keyStr);
        }
        return doClose;
    }

    /**
     * Returns true if the hardware panel, the protocol panel or the Ethernet panel reports
     * polling. The last two are checked only if they exist.
     */
    private boolean hasTestsRunning() {
        if (portTestPanel.isPolling()
                || (protocolTestPanel != null && protocolTestPanel.isPolling())
                || (ethTestPanel != null && ethTestPanel.isPolling())) {
            return true;
        }
        return false;
    }

    /**
     * Layouts are saved under fixed keys: one for the hardware log table and, when the protocol
     * tab exists, two more for its log and configuration tables. Any failure is logged as minor
     * and does not stop the dialog from closing.
     */
    public  void persistTableDiagnostics() {
        try {
            TablePersistence tablePersist = new TablePersistence();
            tablePersist.setKey("PortDiagnostics");
            tablePersist.doSave(portTestPanel.getPortTestLogTable());

            // the protocol tab is only present for FC and FCoE ports
            if (protocolTestPanel != null) {
                tablePersist.setKey("ProtocolPortDiagnostics");
                tablePersist.doSave(protocolTestPanel.getPortTestLogTable());

                tablePersist.setKey("ProtocolDiagnostics");
                tablePersist.doSave(protocolTestPanel.getConfigTable());
            }

        } catch (Exception e1) {
            ApplicationLog.log(LogSeverity.MINOR, "Failed to save statistics table properties : " + e1);
        }
    }

    /**
     *  Provides action for Key strokes
     */
    private void provideKeyAction() {

        ActionListener okButtonWhenInFocusListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                okButton.doClick();
            }
        };

        ActionListener cancelButtonWhenInFocusListener = new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                cancelButton.doClick();
            }
        };

        // Define a key stroke for Esc button.
        KeyStroke okButtonKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0, false);
        // Define a key stroke for F1 button.
        KeyStroke cancelButtonKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1, 0, false);

        // `WHEN_IN_FOCUSED_WINDOW` makes Esc act as Cancel and F1 open Help wherever the focus is
        // inside the dialog, by clicking the relabelled buttons so the same `actionPerformed` path
        // runs.
        okButton.registerKeyboardAction(okButtonWhenInFocusListener, okButtonKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
        cancelButton.registerKeyboardAction(cancelButtonWhenInFocusListener, cancelButtonKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
    }

}
