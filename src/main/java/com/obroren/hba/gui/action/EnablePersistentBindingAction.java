/*
 * Toggles persistent binding for the host selected in the navigator. When the current agent passes
 * the "3.0+" compatibility check, the flip is made host-wide through the cached DiscoveryFacade,
 * and a SwingWorker then fetches the new status into the cached host. Otherwise it is made on the
 * first port of the first HBA through a ConfigurationFacade, and a DiscoveryTask is started
 * afterwards. The host field carries the selected host from actionPerformed to the background
 * refresh, which reads it later on a worker thread.
 */
package com.obroren.hba.gui.action;

import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.dataobj.PersistentBindingStatusDO;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.DiscoveryTask;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.host.HostTreeNode;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.util.DeepCloningUtility;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.Cursor;
import java.awt.event.ActionEvent;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

/**
 * This class represents the EnablePersistentBindingAction class. This class is designed to
 * enable persistent binding.
 */

public class EnablePersistentBindingAction extends HBAMgmtAction {

    /**
     * Set each time actionPerformed runs on a host node, and read afterwards by the refresh
     * worker's doInBackground, so it holds the last host acted on.
     */
    private HostVO host;

    /**
     * Sole entry of the settable-property array passed to setPort, so only the persistent-binding
     * setting of the port is written.
     */
    private static final String ENABLE_PERSISTENT_BINDING = "enablePersistentBinding";

    /**
     * This constructor creates an instance of the EnablePersistentBindingAction object.
     */
    public EnablePersistentBindingAction() {
        super("Enable Persistent Binding");
    }

    /**
     * This method is start enable Persistent Binding service.
     */
    @Override
    public void actionPerformed(ActionEvent e) {

        // Only a HostTreeNode selection does anything; any other node type leaves the action a
        // no-op.
        INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();

        if (navigatorNode instanceof HostTreeNode) {
            host = ((HostTreeNode) navigatorNode).getHost();

            // The toggle runs synchronously on the event thread, so the wait cursor stays up until
            // the reset below, which every path inside this branch reaches.
            HBAApplication.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

            // A null host or a disabled menu state skips the toggle, but the cursor reset and the
            // status refresh below still run.
            if (host != null && GuiInfoCache.getInstance().isPersistentBindingMenuItemEnabled(host.getHostData())) {
                boolean origStatus = false;

                // The same version check is repeated after the toggle, so the write path and the
                // refresh path always match.
                if (HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+", HCMVersionInfoUtil.getCurrentAgentVersion())) {
                    // With no status object, origStatus stays false and the action enables
                    // binding.
                    PersistentBindingStatusDO pBindDo = host.getpBindDo();
                    if (pBindDo != null) {
                        origStatus = pBindDo.getpBindEnabled();
                    }

                    if (origStatus) {
                        // Disable persistent binding on host
                        enableDisablePersistentBindingOnHost(false);

                        // enableDisablePersistentBindingOnHost shows its own error dialog on
                        // failure, so this message appears after any such error.
                        JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                                ResourceManager.getString("text.message.DisablePersistentBindingAction"),
                                HBAGuiUtil.getTitleMessage(), JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        // Enable persistent binding on host
                        enableDisablePersistentBindingOnHost(true);

                        JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                                ResourceManager.getString("text.message.EnablePersistentBindingAction"),
                                HBAGuiUtil.getTitleMessage(), JOptionPane.INFORMATION_MESSAGE);
                    }
                } else {
                    // The older path reads and changes only hbaList[0].getPortList()[0]; an empty
                    // HBA or port list leaves nothing toggled.
                    HbaVO[] hbaList = host.getHbaList();
                    if (hbaList != null && hbaList.length > 0) {

                        PortVO[] portList = hbaList[0].getPortList();
                        if (portList != null && portList.length > 0) {

                            PortDO firstPortData = portList[0].getPortData();
                            if (firstPortData != null) {
                                // A null port data leaves origStatus false, so the action enables
                                // binding.
                                origStatus = firstPortData.isEnablePersistentBinding();
                            }

                            PortDO portCopy = null;
                            try {
                                // The change is made on a deep copy so that the cached port data
                                // keeps its old value unless the agent accepts the new one.
                                portCopy = (PortDO) DeepCloningUtility.deepCopy(firstPortData);
                            } catch (Exception ex) {
                                // If copying fails, an error is shown and portCopy stays null, so
                                // no setting is sent.
                                JOptionPane.showMessageDialog(
                                        HBAApplication.getMainFrame(),
                                        ResourceManager.getString("text.message.NoActionPerformed"),
                                        HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                            }

                            // Nothing to apply when the port data could not be copied
                            if (portCopy != null) {
                                if (origStatus) {
                                    // Disable persistent binding on port
                                    portCopy.setEnablePersistentBinding(false);
                                    // The cached port data is updated only when setPort succeeded,
                                    // keeping the tree in step with the agent.
                                    if (enableDisablePersistentBindingOnPort(firstPortData, portCopy, "Disabling")) {
                                        firstPortData.setEnablePersistentBinding(false);
                                    }
                                } else {
                                    // Enable persistent binding on port
                                    portCopy.setEnablePersistentBinding(true);
                                    if (enableDisablePersistentBindingOnPort(firstPortData, portCopy, "Enabling")) {
                                        firstPortData.setEnablePersistentBinding(true);
                                    }
                                }
                            }
                        }
                    }
                }
            }

            // Restored before the refresh starts, because the refresh runs asynchronously and no
            // longer needs the wait cursor.
            HBAApplication.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));

            if (HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+", HCMVersionInfoUtil.getCurrentAgentVersion())) {
                refreshPersistentBindingStatus();
            } else {
                // The full discovery is run against the cached host, not the host field, and
                // rebuilds the port data that was changed above.
                DiscoveryTask task = new DiscoveryTask(GuiInfoCache.getInstance().getHost());

                // Start discovery
                task.execute();
            }
        }
    }

    /**
     * Enable/Disable Persistent Binding on port
     *
     * @param origPort      The PortDO instance representing the port data before change
     * @param newPort       The PortDO instance representing the port data after change
     * @param actionName    Enabling or Disabling
     * @return true if successful or false otherwise
     */
    private boolean enableDisablePersistentBindingOnPort(PortDO origPort, PortDO newPort, String actionName) {

        boolean success = false;
        String[] settableProperty = { ENABLE_PERSISTENT_BINDING };
        // A new facade is opened for each call and closed in the finally block, whatever the
        // outcome.
        ConfigurationFacade configFacade = new ConfigurationFacade(GuiInfoCache.getInstance().getHostReq());
        // A MAC that is non-null and not blank after trimming marks the port as a CNA port, so the
        // MAC is used as its key. For example, a MAC of "  " trims to empty and the WWN is used
        // instead.
        boolean isCnaPort = (origPort.getLocalPortMAC() != null) && origPort.getLocalPortMAC().trim().length() > 0;

        // Initialised before the try so the not-found log line can name the identifier that was
        // tried.
        String portMacOrWwn = "";
        try {
            if (isCnaPort) {
                portMacOrWwn = origPort.getLocalPortMAC();
                configFacade.setPort(portMacOrWwn, newPort, settableProperty);
            } else {
                portMacOrWwn = origPort.getWwn();
                configFacade.setPort(portMacOrWwn, newPort, settableProperty);
            }

            // Reached only if setPort returned normally; every catch below leaves success false.
            success = true;
        } catch (PortNotFoundException e) {
            // Each specific failure shows a fixed reason prefix before the shared "action failed"
            // text, formatted with actionName ("Enabling" or "Disabling"), and is logged at INFO.
            JOptionPane.showMessageDialog(
                    HBAApplication.getMainFrame(),
                    ResourceManager.getString("text.message.PortNotFound")
                            +
                            ResourceManager.getString("text.message.PersistentBindingActionFailed", actionName),
                    HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
            ApplicationLog.log(LogSeverity.INFO, "Persistent Binding " + actionName + " failed. Cannot find port " + portMacOrWwn);

        } catch (ConnectionFailureException e) {
            JOptionPane.showMessageDialog(
                    HBAApplication.getMainFrame(),
                    ResourceManager.getString("text.message.ServerNotConnected")
                            +
                            ResourceManager.getString("text.message.PersistentBindingActionFailed", actionName),
                    HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
            ApplicationLog.log(LogSeverity.INFO, "Persistent Binding " + actionName + " failed."
                    + ResourceManager.getString("text.message.ServerNotConnected"));

        } catch (IllegalStateException e) {
            JOptionPane.showMessageDialog(
                    HBAApplication.getMainFrame(),
                    ResourceManager.getString("text.message.IllegalStateError")
                            +
                            ResourceManager.getString("text.message.PersistentBindingActionFailed", actionName),
                    HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
            ApplicationLog.log(LogSeverity.INFO, "Persistent Binding " + actionName + " failed. "
                    + ResourceManager.getString("text.message.IllegalStateError"));

        } catch (Exception e) {
            // Other exceptions use the exception message as the reason, but only when it is
            // non-blank. For example, a message of " " adds no "Reason:" line.
            StringBuilder msg = new StringBuilder(ResourceManager.getString(
                    "text.message.PersistentBindingActionFailed", actionName));
            String reasonMsg = e.getMessage();
            if (reasonMsg != null && reasonMsg.trim().length() != 0) {
                msg.append("\nReason: " + reasonMsg);
            }

            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), msg.toString(),
                    HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
            ApplicationLog.log(LogSeverity.INFO, "Persistentn Binding " + actionName + " failed. " + msg.toString());
        } finally {
            // The facade is closed on success and on every caught failure.
            configFacade.close();
        }

        return success;
    }

    /**
     * Returns true unless the facade call throws. The shared cached DiscoveryFacade is used and
     * not closed here.
     */
    private boolean enableDisablePersistentBindingOnHost(boolean enable) {
        boolean success = true;
        DiscoveryFacade facade = GuiInfoCache.getInstance().getDiscoveryFacade();
        try {
            facade.setEnablePersistentBinding(enable);
        } catch (Exception e) {
            success = false;
            StringBuilder msg = new StringBuilder(ResourceManager.getString(
                    "text.message.PersistentBindingActionFailed", enable ? "Enabling" : "Disabling"));
            String reasonMsg = e.getMessage();
            if (reasonMsg != null && reasonMsg.trim().length() != 0) {
                msg.append("\nReason: " + reasonMsg);
            }

            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), msg.toString(),
                    HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
            // The host-level failure is logged at MAJOR with the raw message, which may be null.
            ApplicationLog.log(LogSeverity.MAJOR, "Setting Persistent Binding status failed. " + reasonMsg);
        }

        return success;
    }

    private void refreshPersistentBindingStatus() {

        // Fetches the status off the event thread, then stores it in the cached host from done(),
        // which runs on the event thread.
        SwingWorker<PersistentBindingStatusDO, PersistentBindingStatusDO> worker = new SwingWorker<PersistentBindingStatusDO, PersistentBindingStatusDO>() {

            @Override
            protected PersistentBindingStatusDO doInBackground() throws Exception {
                PersistentBindingStatusDO pBindDo = null;
                DiscoveryFacade facade = GuiInfoCache.getInstance().getDiscoveryFacade();
                // A null host yields a null result, and done() then changes nothing.
                if (host != null) {
                    boolean isPBindStatusRetrived = false;
                    HbaVO[] hbaList = host.getHbaList();
                    if (hbaList != null && hbaList.length > 0) {
                        for (HbaVO hba : hbaList) {
                            PortVO[] portList = hba.getPortList();
                            if (portList != null && portList.length > 0) {
                                for (PortVO port : portList) {
                                    PortDO portData = port.getPortData();
                                    // WWN is preferred, with the local MAC as fallback. This is
                                    // the reverse of the port path, which tries the MAC first.
                                    String wwnOrMac = portData.getWwn();
                                    if (wwnOrMac == null || wwnOrMac.isEmpty()) {
                                        wwnOrMac = portData.getLocalPortMAC();
                                    }

                                    if (wwnOrMac != null && !wwnOrMac.isEmpty()) {
                                        // The status is queried once, for the first port with a
                                        // usable identifier, and both loops then stop.
                                        pBindDo = facade.getPersistentBindingStatus(wwnOrMac);
                                        isPBindStatusRetrived = true;
                                        break;
                                    }
                                }
                            }

                            if (isPBindStatusRetrived) {
                                break;
                            }
                        }
                    }
                }

                return pBindDo;
            }

            @Override
            protected void done() {

                PersistentBindingStatusDO pBindDo = null;

                try {
                    // done() runs after doInBackground has finished, so get normally returns at
                    // once. The 10-second bound only limits the wait if it does not.
                    pBindDo = get(10, TimeUnit.SECONDS);

                } catch (InterruptedException e) {
                    ApplicationLog.log(LogSeverity.MINOR,
                            "Interrupted while retrieving Persistent Binding status information");
                } catch (TimeoutException te) {
                    ApplicationLog.log(LogSeverity.MINOR,
                            "Timeout when retrieving Persistent Binding status information");
                } catch (ExecutionException eexp) {
                    // status stays unknown; nothing to update
                } finally {
                    // Any exception leaves pBindDo null, so the cached host keeps its previous
                    // status.
                    if (pBindDo != null) {
                        // The result is written to the host held by GuiInfoCache, not to the field
                        // host. This local shadows the field.
                        HostVO host = GuiInfoCache.getInstance().getHost();
                        host.setpBindDo(pBindDo);
                        // The enabled flag is mirrored into the host data, which the menu-enable
                        // check reads the next time the action runs.
                        host.getHostData().setEnablePersistentBinding(pBindDo.getpBindEnabled());
                    }

                }
            }

        };

        // Returns immediately. The status lands later, after actionPerformed has already finished.
        worker.execute();
    }
}
