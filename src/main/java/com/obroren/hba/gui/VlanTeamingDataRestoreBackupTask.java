/*
 * Restores VLAN and team configurations. A separate RestoreWorkerThread calls ConfigurationFacade
 * while the SwingWorker thread polls the agent through DiscoveryFacade every five seconds. Both
 * threads share a TaskStatus object, locked on itself, in which the restore thread records
 * completion and any failure text. The poll loop stops when that status reports completion or when
 * a poll throws. A single dialog then shows either the agent-not-responding text, the composed
 * restore error or the success message. The backup action does nothing.
 */
package com.obroren.hba.gui;

import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.names.view.NamesMessage;
import com.obroren.hba.util.ErrorMessageUtil;
import com.obroren.hba.util.ResourceManager;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This task restores/backup the VLAN and Team configuration.
 * 
 */
public class VlanTeamingDataRestoreBackupTask extends SwingWorker {
    /** Logger. */
    private static final Log LOG =
            LogFactory.getLog(VlanTeamingDataRestoreBackupTask.class);

    /** The action type of task for restore. */
    public static final int RESTORE_ACTION = 0;

    /** The action type of task for backup. */
    public static final int BACKUP_ACTION = 1;
    
    /**
     * Set when the restore thread starts and cleared in its finally block, whether the restore
     * succeeds or fails.
     */
    public static boolean isVlanTeamRestoreBackupInProgress = false;

    /**
     * 5 * 1000 = 5000 ms between agent polls.
     */
    private static final long AGENT_HEALTH_CHECK_DELAY = 5 * 1000;

    /** Action type of this task. */
    private int actionType = RESTORE_ACTION;

    /**
     * 
     * @param actionType
     *            action type
     */
    public VlanTeamingDataRestoreBackupTask(int actionType) {
        this.actionType = actionType;
    }

    /*
     * (non-Javadoc)
     * 
     * @see javax.swing.SwingWorker#doInBackground()
     */
    @Override
    protected Object doInBackground() throws Exception {
        // Any action value other than RESTORE_ACTION reaches no work and returns null.
        if (actionType == RESTORE_ACTION) {
            executeRestore();
        } else if (actionType == BACKUP_ACTION) {
            // Backup is not implemented.
        }

        return null;
    }

    /**
     * Blocks the worker thread until the status is complete or an agent poll fails. In the second
     * case it returns while the restore thread may still be running.
     */
    private void executeRestore() {
        TaskStatus taskStaus = new TaskStatus();
        RestoreWorkerThread restoreThread = new RestoreWorkerThread(taskStaus);
        restoreThread.start();
        // keep checking the agent's health until the restore has completed; the result is
        // either the agent-not-responding text or the composed restore error.
        String error = doAgentHealthCheck(taskStaus, AGENT_HEALTH_CHECK_DELAY);
        // A null result means the restore finished and recorded no error.
        if (error != null) {
            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), error,
                    NamesMessage.COMMON_MESSAGE_TITLE.getValue(),
                    JOptionPane.ERROR_MESSAGE);
        } else {
            String msg =
                    ResourceManager.getString("text.message.vlanTeamDataRestoreSuccess");
            JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), msg,
                    NamesMessage.COMMON_MESSAGE_TITLE.getValue(),
                    JOptionPane.INFORMATION_MESSAGE);
        }
    }

    /**
     * Runs on the restore thread. The text built in resultMsg stays empty on success, which is how
     * the finally block tells failure from success.
     */
    private void executeRestore(TaskStatus taskStatus) {
        StringBuilder resultMsg = new StringBuilder();
        ConfigurationFacade configFacade = null;
        try {
            isVlanTeamRestoreBackupInProgress= true;
            HostRequest req = GuiInfoCache.getInstance().getHostReq();
            configFacade = new ConfigurationFacade(req);
            ApplicationLog.log(LogSeverity.INFO,
                "Started Restore of VLAN and Team configurations...");
            LOG
                    .info("Started Restore of VLAN and Team configurations...");
            configFacade.restoreVlanAndTeamConfigurations();
            LOG.info("Restore of VLAN and Team configurations is success");
            ApplicationLog.log(LogSeverity.INFO,
                "Restore of VLAN and Team configurations action is successful");
        } catch (Exception e) {
            String error = e.getMessage();
            LOG.error("Error in restoring the VLAN and Team configurations ", e);
 
            // An exception without a message yields only the generic failure text, with no reason
            // line.
            if (error != null) {
                error = error.trim();
                ApplicationLog.log(LogSeverity.INFO,
                    "Failed to restore VLAN and Team configurations. Reason: " + error);

                resultMsg
                        .append(ResourceManager.getString("text.message.vlanTeamDataRestoreFailed"));
                resultMsg.append("\nReason: ").append(error);
            } else {
                resultMsg
                        .append(ResourceManager.getString("text.message.vlanTeamDataRestoreFailed"));
                ApplicationLog.log(LogSeverity.INFO,
                    "Failed to restore VLAN and Team configurations. ");

            }
        } finally {
           
            isVlanTeamRestoreBackupInProgress= false;
            // Completion and error are written under the status lock, which the poller also takes
            // before reading isCompleted. Once it sees completion, the error written in the same
            // block is visible to it as well.
            synchronized (taskStatus) {
                taskStatus.setCompleted(true);
                if (resultMsg.length() != 0) {
                    taskStatus.setError(resultMsg.toString());
                }
            }

            if (configFacade != null) {
                configFacade.close();
            }

        }
    }

    /**
     * Checks completion before each poll, so a restore taking 12 s is polled at about 0, 5 and 10
     * s and seen complete at the 15 s check. An interrupted sleep is only logged, and the loop
     * goes on.
     */
    private String doAgentHealthCheck(TaskStatus status, long healthCheckDelay) {
        HostRequest host = GuiInfoCache.getInstance().getHostReq();
        DiscoveryFacade discoveryFacade =
                GuiInfoCache.getInstance().getDiscoveryFacade();
        String errMsg = null;
        while (true) {
            try {
                synchronized (status) {
                    if (status.isCompleted()) {
                        break;
                    }
                }
                // Poll the agent to make sure it is still responding
                discoveryFacade.getHost();

            } catch (Exception ex) {
                // The agent failure ends the wait, so any error the restore thread records later
                // is not reported.
                errMsg =
                        ResourceManager.getString("text.message.agentNotResponding");
                LOG
                        .debug("Agent on host: "
                                + host.getIpAddress()
                                + " not responding. Restore of VLAN and Team configurations failed.");
                break;
            }
            try {
                Thread.sleep(healthCheckDelay);
            } catch (InterruptedException ie) {
                // no point in displaying any message when this happens.
                LOG.debug(null, ie);
            }
        }

        // The agent-not-responding message takes precedence; the restore's own error is composed
        // only when every poll succeeded.
        if (errMsg == null) {
            if (status.getError() != null) {
                errMsg = ErrorMessageUtil.composeErrorMsg(status.getError());
            }
        }
        return errMsg;
    }

    /**
     * Exists only to call the outer executeRestore(TaskStatus) off the SwingWorker thread, sharing
     * one TaskStatus with the poller.
     */
    private class RestoreWorkerThread extends Thread {
        private TaskStatus taskStatus = null;

        private RestoreWorkerThread(TaskStatus status) {
            this.taskStatus = status;
        }

        @Override
        public void run() {
            executeRestore(taskStatus);
        }
    }

    /**
     * One instance is shared by the restore thread and the poller; the restore thread writes both
     * fields while holding its monitor.
     */
    private class TaskStatus {
        /**
         * Stays null on success; when set, it holds the failure text built in
         * executeRestore(TaskStatus).
         */
        private String error = null;
        /**
         * Task has been completed? Completed may be success or failure. Status
         * will be stored in error.
         */
        private boolean completed;

        public String getError() {
            return error;
        }

        public void setError(String error) {
            this.error = error;
        }

        public boolean isCompleted() {
            return completed;
        }

        public void setCompleted(boolean completed) {
            this.completed = completed;
        }
    }

}
