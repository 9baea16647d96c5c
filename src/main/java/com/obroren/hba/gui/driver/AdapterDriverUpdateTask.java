/*
 * Runs an adapter driver update as a Swing background task. It optionally validates the selected
 * driver file, pauses scheduled polling, and uploads the file on a separate thread. It then polls
 * the agent: the agent going down means installation has started, and the agent answering again
 * means it has finished. Progress text goes through publish/process into the dialog's text area,
 * and a single log summary builds up in the static builder. When the task finishes, done() reports
 * to the dialog whether a boot image update can follow, based on the success flag and the reboot
 * state that the results step records.
 */
package com.obroren.hba.gui.driver;

import com.obroren.common.ui.components.BTextArea;
import com.obroren.efcm.util.StringUtil;
import com.obroren.hba.dataobj.DriverUpdateStatusLogDO;
import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.SetupDiscoveryDO;
import com.obroren.hba.exception.AdapterDriverManagementException;
import com.obroren.hba.exception.FileUploadException;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.facade.Scheduler;
import com.obroren.hba.gui.ClientConstants;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.transport.HttpFileUpload;
import com.obroren.hba.util.PropertyLoader;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.HostVO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.swing.SwingWorker;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * Produces the progress text area as its result and publishes String chunks that are appended to
 * that area on the event dispatch thread.
 */
public class AdapterDriverUpdateTask extends SwingWorker<BTextArea,String>{

    private static final Log LOG = LogFactory.getLog(AdapterDriverUpdateTask.class);
    private BTextArea installationProgressTA;
    private AdapterSoftwareUpdateDialog drvUpdateDialog;
    private String driverUploadServiceUrl;
    private boolean isProxyEnabled;
    /**
     * Field initializers run before the constructor body, so these transport properties are
     * already loaded when the constructor picks the upload URL.
     */
    Properties props = PropertyLoader.loadProperties("com.obroren.hba.transport.transport");

    /**
     * Timeouts and delays are in minutes; these are defaults that the static block below may
     * replace from the application configuration.
     */
    private static int INSTALLATION_START_TIMEOUT_CHECK = 10;
    private static int INSTALLATION_END_TIMEOUT_CHECK = 5;
    private static int INSTALLATION_SOLARIS_ESX_GRACE_DELAY = 3;
    /**
     * Minutes added to the completion timeout each time the user agrees to wait longer for the new
     * agent.
     */
    private static int INSTALLATION_NEW_AGENT_POLL_TIME_EXTEND = 3;
    /**
     * An upload failure whose message contains this text is treated as a finished upload rather
     * than an error.
     */
    private static String CONNECTION_RESET_MSG = "Connection reset";

    /**
     * Three-state reboot flag: results publishing sets YES or NO, and UNKNOWN remains if no
     * results were read.
     */
    private static final int REBOOT_REQD_NO = 0;
    private static final int REBOOT_REQD_YES = 1;
    private static final int REBOOT_REQD_UNKNOWN = -1;

    private int rebootReqd = REBOOT_REQD_UNKNOWN;
    private boolean drvUpdateSucceeded = false;

    /**
     * Compared against agent status strings ignoring case and surrounding spaces in
     * appendInstallationResult.
     */
    private static String BOOLEAN_TRUE = "true";
    private static String BOOLEAN_FALSE = "false";

    private static boolean DRIVER_FILE_VALIDATION_FLAG = true;

    private static final String DRIVER_UPDATE_OPTIONS_KEY = "OPTIONS";
    /**
     * Static, so it is shared by every instance; it collects step messages into one ApplicationLog
     * entry and is cleared with setLength(0) after each log call.
     */
    private static StringBuilder sb = new StringBuilder ();

    static {

        // A single try covers all keys, so if parsing fails (for example parseInt on a missing
        // key), the assignments after it are skipped and keep their defaults.
        try {

            Configuration config = HBAApplication.getHbaConfig();
            INSTALLATION_START_TIMEOUT_CHECK = Integer.parseInt((String)config.getProperty("driver.update.start.timeout"));
            INSTALLATION_END_TIMEOUT_CHECK = Integer.parseInt((String)config.getProperty("driver.update.end.timeout"));
            INSTALLATION_SOLARIS_ESX_GRACE_DELAY = Integer.parseInt((String)config.getProperty("driver.update.solarisEsx.grace.timeout"));

            String flagStr = null;
            flagStr = config.getString("driver.update.validation.enable");
            flagStr = (flagStr == null) ? "" : flagStr.trim();
            // Boolean.valueOf is true only for "true" ignoring case, so a missing key or any other
            // text turns validation off.
            DRIVER_FILE_VALIDATION_FLAG = Boolean.valueOf(flagStr);

        } catch (Exception e) {
            LOG.error("Error in getting driver update time out/file validation flag values from properties file.", e);
        }
    }//End of static


    public AdapterDriverUpdateTask (AdapterSoftwareUpdateDialog drvUpdateDialog) {
        this.drvUpdateDialog = drvUpdateDialog;
        installationProgressTA = drvUpdateDialog.getInstallationProgressTextArea();

        // A cached proxy host request means the upload goes through the proxy service URL instead
        // of the direct agent URL.
        isProxyEnabled = GuiInfoCache.getHcmProxyHostReq() == null ? false : true;
        if (isProxyEnabled) {
            driverUploadServiceUrl = props.getProperty("proxy.fileupload.driver.serviceURL");
        } else {
            driverUploadServiceUrl = props.getProperty("transport.http.fileupload.driver.serviceURL");
        }
    }



    @Override
    protected BTextArea doInBackground () throws Exception {

        String errReason = null;
        AdapterDriverFileMetaData driverMetaData = null;

        try {

            // Reset at the start so that done() sees failure unless this run reaches the success
            // branch.
            drvUpdateSucceeded = false;
            drvUpdateDialog.setIsDriverUpdateStarted(true);


            // When validation runs and succeeds, driverMetaData is set and later used for the
            // version compatibility check; in every other path it stays null and that check is
            // skipped.
            if (DRIVER_FILE_VALIDATION_FLAG){

                try {
                    publish(ResourceManager.getString("text.message.driverValidationProgress"));
                    sb.append(ResourceManager.getString("text.message.driverValidationProgress")).append("; ");

                    driverMetaData = AdapterDriverFileUtil.getInstance().validateDriverFile
                                            (drvUpdateDialog.getSelectedDriverFile(), drvUpdateDialog.getHostVO());

                    // On Linux the file can validate yet lack a binary for the host; the user
                    // decides in the dialog whether to continue anyway.
                    if (driverMetaData.isLinuxNoMatchingBinary()){

                        publish(ResourceManager.getString("text.message.drNoMatchingBinaries"));
                        sb.append(ResourceManager.getString("text.message.drNoMatchingBinaries")).append("; ");

                        if (!drvUpdateDialog.confirmToUseLinuxNoMatchingBinary()){

                            publish(ResourceManager.getString("text.message.drUpdateAbortedForNoMatchingBin"));
                            sb.append(ResourceManager.getString("text.message.drUpdateAbortedForNoMatchingBin")).append("; ");
                            ApplicationLog.log(LogSeverity.INFO, sb.toString());
                            sb.setLength(0);
                            // Early returns still pass through the finally block, so
                            // resetPollingState runs even though polling was never turned off, and
                            // done() reports a failed update.
                            return null; // Return to the call
                        }// End of confirmToUseLinuxNoMatchingBinary call

                        publish(ResourceManager.getString("text.message.drNoArchChosen"));
                        sb.append(ResourceManager.getString("text.message.drNoArchChosen")).append("; ");
                    }

                    publish(ResourceManager.getString("text.message.driverValidationSuccessful"));
                    sb.append(ResourceManager.getString("text.message.driverValidationSuccessful")).append("; ");

                } catch (AdapterDriverManagementException ame) {

                    /* Continue only if the dialog chooses to ignore the validation error */
                    if (!publishValidationError(ame)){
                        ApplicationLog.log(LogSeverity.MAJOR, sb.toString());
                        sb.setLength(0);
                        return null; // Return to the caller
                    }
                }// End of driver file validation failed

            } else {

                publish(ResourceManager.getString("text.message.driverValidationSkipped"));
                sb.append(ResourceManager.getString("text.message.driverValidationSkipped")).append("; ");
            }// End of DRIVER_FILE_VALIDATION_FLAG


            HostRequest hostRequest = GuiInfoCache.getInstance().getHostReq();
            // Scheduled discovery, event and statistics jobs are cancelled before the upload; the
            // finally block reschedules them on every exit.
            turnOffPolling();
            LOG.info("Uploading the driver file to the agent " + hostRequest.getIpAddress());
            publish(ResourceManager.getString("text.message.driverFileUploadStart", hostRequest.getIpAddress()));
            sb.append(ResourceManager.getString("text.message.driverFileUploadStart", hostRequest.getIpAddress())).append("; ");
            ErrorObject errorObject = new ErrorObject();
            // Returns at once while the upload runs on its own thread; errorObject is how that
            // thread reports a failure to the polling loops below.
            HttpFileUpload fileUp = startDriverUpdate(hostRequest, errorObject);

            // Blocks until the agent stops answering, an upload error is flagged, or the start
            // timeout passes.
            boolean updateHasStarted = checkIfInstallationStarted(hostRequest, errorObject) ;
            if(!updateHasStarted) {
                LOG.info("Installation has not started due to unknown error");
            }
            else {

                // Reached only after the agent went down; waits for it to come back, or on Solaris
                // and ESX hosts just sleeps for a fixed grace period.
                boolean updateIsDone = checkIfInstallationIsDone(driverMetaData, hostRequest, errorObject);

                if(updateIsDone){
                    LOG.info("Driver update is successful");
                    sb.append("Driver update successful.");
                    ApplicationLog.log(LogSeverity.MAJOR, sb.toString());
                    sb.setLength(0);
                    // Reading the results also sets rebootReqd, which done() uses; the success
                    // flag is set only after this call.
                    publishResults();
                    drvUpdateSucceeded = true;
                } else {
                    publish(ResourceManager.getString("text.message.driverUpdateFailed"));
                    sb.append("Driver update failed.");
                    ApplicationLog.log(LogSeverity.MAJOR, sb.toString());
                    sb.setLength(0);
                }

            }

            // The upload is aborted only after monitoring ends, whatever the outcome.
            if(fileUp != null) {
                fileUp.abortUpload();
            }

        } catch(Exception e) {

            errReason = e.getMessage();
            publishError("text.message.driverUpdateFailed", errReason);
            sb.append(ResourceManager.getString("text.message.driverUpdateFailed")).append(" Reason - " + errReason);
            ApplicationLog.log(LogSeverity.MAJOR, sb.toString());
            sb.setLength(0);

            LOG.debug("Error while updating the driver " + e.getMessage(), e);

        } finally {
            resetPollingState();
        }


        return installationProgressTA;
    }

    @Override
    public void process (List<String> results) {
        for (String result : results) {
           installationProgressTA.append(result + "\n");
        }
    }

    @Override
    protected void done () {

        String bimUpdateErr = null;

        if (!drvUpdateSucceeded) {
            bimUpdateErr = ResourceManager.getString("text.message.bimUpdateErrDrvUpdateFailed");
        } else if (rebootReqd == REBOOT_REQD_YES) {
            bimUpdateErr = ResourceManager.getString("text.message.bimUpdateErrRebootReqd");
        } else if (rebootReqd == REBOOT_REQD_UNKNOWN) {
            bimUpdateErr = ResourceManager.getString("text.message.bimUpdateErrDrvUpdateErr");
        }

        drvUpdateDialog.notifyBootImageUpdate(bimUpdateErr);

        // Cleared after notifying the dialog, mirroring the true set at the start of
        // doInBackground.
        drvUpdateDialog.setIsDriverUpdateStarted(false);
    }


    private void publishResults () {

        GuiInfoCache cache = GuiInfoCache.getInstance();
        HostVO hostVO = drvUpdateDialog.getHostVO();
        HostDO hostDO = hostVO.getHostData();

        try {

            // The Windows check uses the dialog's host data while the other checks use cached
            // state; a host matching none of them falls back to the Windows format.
            if (cache.isWindows(hostDO)) {
                publishWindowsResults();
            } else if (cache.isLinux()) {
                publishLinuxResults();
            } else if (cache.isSolaris() || cache.isVmware()) {
                publishSolarisEsxResults();
            } else {
                publishWindowsResults();
            }

        } catch (Exception e) {
            publish(ResourceManager.getString("text.message.driverUpdateResultRetrieveError"));
            LOG.error("Unable to get Driver Status");
        }
    }



    /**
     * Fetches the agent's status log and prints one indented line per component status present,
     * then initrd and reboot lines, and records the reboot flag.
     */
    private void publishLinuxResults () {

        try {

            DiscoveryFacade discoveryFacade = GuiInfoCache.getInstance().getDiscoveryFacade();
            DriverUpdateStatusLogDO instStatusLogDO = discoveryFacade.getDriverUpdateStatusLog();

            if (instStatusLogDO != null) {

                String bfaInstalled = instStatusLogDO.getBfaInstallStatusStr();
                String bnaInstalled = instStatusLogDO.getBnaInstallStatusStr();
                String agentInstalled = instStatusLogDO.getUtilityInstStatusStr();
                String bcuInstalled = instStatusLogDO.getBcuInstStatusStr();
                boolean initrdUpdate = instStatusLogDO.isInitrdUpdate();
                boolean isRebootReqd = instStatusLogDO.isRebootRequired();
                // Recorded before any output, so done() sees the agent's reboot answer even if
                // publishing fails later.
                this.rebootReqd = isRebootReqd ? REBOOT_REQD_YES : REBOOT_REQD_NO;

                // The results header travels in the same chunk as the BFA line; later components
                // each get a fresh builder.
                StringBuilder results = new StringBuilder("\n");
                results.append(ResourceManager.getString("text.message.driverUpdateResultsReqdTitle"));
                results.append("\n");
                String space = " ";

                if (bfaInstalled != null) {
                    results.append(space).append(space);
                    results.append(ResourceManager.getString("text.message.driverUpdateBfaStatusTitle"));
                    results.append(space);
                    appendInstallationResult(results, bfaInstalled);
                    publish(results.toString());
                }

                if (bnaInstalled != null) {
                    results = new StringBuilder();
                    results.append(space).append(space);
                    results.append(ResourceManager.getString("text.message.driverUpdateBnaStatusTitle"));
                    results.append(space);
                    appendInstallationResult(results, bnaInstalled);
                    publish(results.toString());
                }

                if (agentInstalled != null) {
                    results = new StringBuilder();
                    results.append(space).append(space);
                    results.append(ResourceManager.getString("text.message.driverUpdateAgentStatusTitle"));
                    results.append(space);
                    appendInstallationResult(results, agentInstalled);
                    publish(results.toString());
                }

                if (bcuInstalled != null) {
                    results = new StringBuilder();
                    results.append(space).append(space);
                    results.append(ResourceManager.getString("text.message.driverUpdateBcuStatusTitle"));
                    results.append(space);
                    appendInstallationResult(results, bcuInstalled);
                    publish(results.toString());
                }

                results = new StringBuilder();
                results.append(space).append(space);
                results.append(ResourceManager.getString("text.message.driverUpdateInitrdStatusTitle"));
                results.append(space);
                results.append(initrdUpdate ? " YES":" NO");
                publish(results.toString());

                results = new StringBuilder();
                results.append(space).append(space);
                results.append(ResourceManager.getString("text.message.driverUpdateRebootReqdTitle"));
                results.append(space);
                results.append(isRebootReqd ? " Yes":" No");
                publish(results.toString());

            } else {
                publish(ResourceManager.getString("text.message.driverUpdateResultNotFound"));
            }

        } catch (Exception e) {
            publish(ResourceManager.getString("text.message.driverUpdateResultRetrieveError"));
            LOG.error("Unable to get Driver Status");
        }

    }



    /**
     * Prints the agent's own status text when the running agent version supports that property;
     * otherwise it prints per-component lines as on Linux.
     */
    private void publishWindowsResults () {

        try {

            DiscoveryFacade discoveryFacade = GuiInfoCache.getInstance().getDiscoveryFacade();
            DriverUpdateStatusLogDO instStatusLogDO = discoveryFacade.getDriverUpdateStatusLog();

            if (instStatusLogDO != null) {

                StringBuilder results = new StringBuilder("\n");
                results.append(ResourceManager.getString("text.message.driverUpdateResultsReqdTitle"));
                results.append("\n");
                String space = " ";

                boolean isRebootReqd = instStatusLogDO.isRebootRequired();
                this.rebootReqd = isRebootReqd ? REBOOT_REQD_YES : REBOOT_REQD_NO;

                String agentVersion = HCMVersionInfoUtil.getCurrentAgentVersion();

                // Version-gated: older agents do not provide driverUpdateStatus, so the
                // per-component fields are used instead.
                if (GuiInfoCache.getInstance().getHcmVersionInfo().
                    isPropertySupportedByAgent("DriverUpdateStatusLog",
                        "driverUpdateStatus", agentVersion)) {

                    String drvUpdateStatus = instStatusLogDO.getDriverUpdateStatus();
                    // Continuation lines are indented to match: "A\nB" becomes "A\n  B", and a
                    // missing status prints as "  Unknown" after the indent.
                    drvUpdateStatus = (drvUpdateStatus == null) ? "  Unknown" :
                                    drvUpdateStatus.replaceAll("\n",("\n"+space+space));
                    results.append(space).append(space);
                    results.append(drvUpdateStatus);
                    publish(results.toString());

                } else {

                    String hbaInstalled = instStatusLogDO.getHbaInstStatusStr();
                    String cnaInstalled = instStatusLogDO.getCnaInstStatusStr();
                    String agentInstalled = instStatusLogDO.getAgentInstStatusStr();
                    String bcuInstalled = instStatusLogDO.getBcuInstStatusStr();

                    if (hbaInstalled != null) {
                        results.append(space).append(space);
                        results.append(ResourceManager.getString("text.message.driverUpdateHbaStatusTitle"));
                        results.append(space);
                        appendInstallationResult(results, hbaInstalled);
                        publish(results.toString());
                    }

                    if (cnaInstalled != null) {
                        results = new StringBuilder();
                        results.append(space).append(space);
                        results.append(ResourceManager.getString("text.message.driverUpdateCnaStatusTitle"));
                        results.append(space);
                        appendInstallationResult(results, cnaInstalled);
                        publish(results.toString());
                    }

                    if (agentInstalled != null) {
                        results = new StringBuilder();
                        results.append(space).append(space);
                        results.append(ResourceManager.getString("text.message.driverUpdateAgentStatusTitle"));
                        results.append(space);
                        appendInstallationResult(results, agentInstalled);
                        publish(results.toString());
                    }

                    if (bcuInstalled != null) {
                        results = new StringBuilder();
                        results.append(space).append(space);
                        results.append(ResourceManager.getString("text.message.driverUpdateBcuStatusTitle"));
                        results.append(space);
                        appendInstallationResult(results, bcuInstalled);
                        publish(results.toString());
                    }

                    results = new StringBuilder();
                    results.append(space).append(space);
                    results.append(ResourceManager.getString("text.message.driverUpdateRebootReqdTitle"));
                    results.append(space);
                    results.append(isRebootReqd ? "Yes":" No");
                    publish(results.toString());
                }


            } else {
                publish(ResourceManager.getString("text.message.driverUpdateResultNotFound"));
            }

        } catch (Exception e) {
            publish(ResourceManager.getString("text.message.driverUpdateResultRetrieveError"));
            LOG.error("Error Occured while publishing the driver update results", e);
        }

    }


    /**
     * No status log is queried for these hosts; a fixed message is shown instead.
     */
    private void publishSolarisEsxResults () {

        StringBuilder results = new StringBuilder("\n");
        String space = "  ";

        results.append(ResourceManager.getString("text.message.driverUpdateResultsReqdTitle"));
        results.append("\n");

        results.append(space);
        results.append(ResourceManager.getString("text.message.driverUpdateResultSolarisEsxGuess"));
        results.append("\n");

        results.append(space);
        results.append(ResourceManager.getString("text.message.driverUpdateResultSolarisEsxRebootMsg"));

        publish(results.toString());

        // Always YES here, so done() reports that a reboot is needed before a boot image update.
        this.rebootReqd = REBOOT_REQD_YES;
    }



    private HttpFileUpload startDriverUpdate(HostRequest hostRequest, ErrorObject errorObject) {

        HttpFileUpload fileUp = new HttpFileUpload(hostRequest);
        // DriverUpdateWorker is a plain Thread, so the upload runs in parallel with the polling
        // loops on the worker thread.
        new DriverUpdateWorker(fileUp, errorObject).start();
        return fileUp;

    }


    /**
     * Polls every 10 seconds (60000 / 6 ms). A successful getHost means the agent is still up and
     * installation has not begun; an exception means the agent went down and installation started.
     * With the default 10-minute start timeout, that allows about 60 polls.
     */
    private boolean checkIfInstallationStarted(HostRequest hostRequest, ErrorObject errorObject) {


        boolean installationStarted = false;

        long delay = (60 * 1000) / 6;
        Date startDate = new Date();
        DiscoveryFacade discoveryFacade = GuiInfoCache.getInstance().getDiscoveryFacade();

        do {
            try {
                Thread.sleep(delay);
            } catch (InterruptedException ie) {
                LOG.debug(null, ie);
            }

            // Checked after every sleep, so an upload failure ends the wait within one poll
            // interval and returns false.
            if(errorObject.errorOccured) {
                publishError(errorObject.errorKey, errorObject.reason);
                return installationStarted;
            }

            try {
                discoveryFacade.getHost();

                // If agent is not down, installation has not started,
                // so keep polling until the timeout passes
                if(isTimeOutPassed(startDate, new Date(), INSTALLATION_START_TIMEOUT_CHECK)) {
                    publish(ResourceManager.getString("text.message.driverUpdateStartError"));
                    ApplicationLog.log(LogSeverity.MAJOR,
                        "Installation has not started beyond the timout value. Closing the driver upgrade operation.");
                    installationStarted = false;
                    break;
                }

            } catch (Exception ex) {

                // If agent is down, installation has started
                LOG.info("After driver file upload, agent has gone down. Installation started" + hostRequest.getIpAddress());
                publish(ResourceManager.getString("text.message.driverUpdateStarted"));
                ApplicationLog.log(LogSeverity.INFO, "Installation has started.");
                installationStarted = true;
                break;
            }

        } while(true);

        return installationStarted;
    }



    /**
     * On non-Solaris, non-ESX hosts it polls every 30 seconds (60000 / 2 ms) until getHost
     * succeeds again. When metadata exists, it also requires the new agent's version to be
     * compatible with the driver's version. Otherwise it waits a fixed grace period and assumes
     * success.
     */
    private boolean checkIfInstallationIsDone(AdapterDriverFileMetaData driverMetaData, HostRequest hostRequest, ErrorObject errorObject) {

        boolean installationIsDone = false;

        HostVO hostVO = drvUpdateDialog.getHostVO();
        HostDO hostDO = hostVO.getHostData();
        GuiInfoCache cache = GuiInfoCache.getInstance();
        boolean isSolarisOrEsx =  (cache.isSolaris(hostDO) || cache.isVmware(hostDO));

        if (!isSolarisOrEsx) {

            long delay = (60 * 1000) / 2;
            String hostIPAddr = hostRequest.getIpAddress();
            Date startDate = new Date();

            // A local copy, so extensions during this run do not change the class default.
            int newAgentCheckTimeout = INSTALLATION_END_TIMEOUT_CHECK;

            DiscoveryFacade discoveryFacade = GuiInfoCache.getInstance().getDiscoveryFacade();

            do {
                try {
                    Thread.sleep(delay);
                } catch (InterruptedException ie) {
                   LOG.debug("InterruptedException:", ie);
                }

                // If the agent answers, the new agent is up and installation is done
                // If an exception is generated, installation is still in progress
                try {

                    HostDO newHostDO = discoveryFacade.getHost();

                    if (driverMetaData != null) {

                        String driverVersion = driverMetaData.getDriverVersion();

                        String newAgentVersion = HCMVersionInfoUtil.getCorrectedVersionString(
                                                                                    newHostDO.getAgentVersion().trim());

                        driverVersion = HCMVersionInfoUtil.getCorrectedVersionString(driverVersion);

                        // A running agent whose version does not match the driver counts as a
                        // finished but unsuccessful install, and the loop stops at once.
                        if (!HCMVersionInfoUtil.compareAgentVersionsForCompat(driverVersion, newAgentVersion)) {
                            installationIsDone = false;
                           break;
                        }
                    } // End of driverMetaData not null check

                    LOG.info("Driver installation is success. New agent is up. " + hostIPAddr);
                    publish(ResourceManager.getString("text.message.driverUpdateSuccess", hostIPAddr));
                    ApplicationLog.log(LogSeverity.INFO, "Driver installation is success. New agent is up. "
                        + hostRequest.getIpAddress());
                    installationIsDone = true;
                    break;

                } catch (Exception ex) {
                    LOG.info("Check for new agent: It is not yet up. Installation is in progress. " + hostRequest.getIpAddress());
                    installationIsDone = true;

                    // The timeout is measured from the original start, so with the 5-minute
                    // default and one extension, the user is asked again at about 8 minutes total.
                    if (isTimeOutPassed(startDate, new Date(), newAgentCheckTimeout)) {

                        // Each confirmation adds INSTALLATION_NEW_AGENT_POLL_TIME_EXTEND minutes;
                        // declining ends the loop with false.
                        if (drvUpdateDialog.confirmToExtendNewAgentPollTime()) {
                            newAgentCheckTimeout += INSTALLATION_NEW_AGENT_POLL_TIME_EXTEND;
                        } else{
                            publish(ResourceManager.getString("text.message.driverUpdateNotComplete"));
                            ApplicationLog.log(LogSeverity.MAJOR,
                                "Installation is not complete beyond the timout value. Closing the driver upgrade operation.");
                            installationIsDone = false;
                            break;
                        }
                    }
                }
            } while (true);

        } else {
           try {
               // Minutes converted to milliseconds: the default of 3 gives 180000 ms. If the sleep
               // is interrupted, installationIsDone stays false.
               Thread.sleep(INSTALLATION_SOLARIS_ESX_GRACE_DELAY * 60 * 1000);
               installationIsDone = true;
           } catch (InterruptedException ie) {
              LOG.debug("InterruptedException:", ie);
           }
        }

        return installationIsDone;
    }



    /**
     * Adds timoutMinutes to pastDate and asks whether that moment is strictly before currentDate.
     * Started at t and given 10 minutes, it returns false at exactly t+10m and true any time
     * after.
     */
    private boolean isTimeOutPassed(Date pastDate, Date currentDate, int timoutMinutes) {
        Calendar cl1 = Calendar.getInstance();
        cl1.setTime(pastDate);
        cl1.add(Calendar.MINUTE, timoutMinutes);
        Date computedDate = cl1.getTime();

       return computedDate.before(currentDate);
    }


    /**
     * The exception message is used as a resource key. Missing metadata gets its own two messages;
     * any other failure shows the cause's message as the reason. The dialog's answer is returned,
     * where true means continue.
     */
    private boolean publishValidationError (AdapterDriverManagementException ame) {

        String errReason;
        String errorKey = ame.getMessage();

        if ("text.message.drFileMetaDataNotFound".equals(errorKey)) {

            publish(ResourceManager.getString("text.message.drFileMetaDataNotFound"));
            sb.append(ResourceManager.getString("text.message.drFileMetaDataNotFound")).append("; ");
            publish(ResourceManager.getString("text.message.cannotValidateDrFile"));
            sb.append(ResourceManager.getString("text.message.cannotValidateDrFile")).append("; ");

        } else {

            Throwable cause = ame.getCause();
            errReason = (cause == null) ? null : cause.getMessage();

            publishError("text.message.driverValidationFailed", errReason);

            if (errReason != null){
                sb.append(ResourceManager.getString("text.message.driverValidationFailed"))
                    .append(" Reason - " + errReason).append("; ");
            } else {
                sb.append(ResourceManager.getString("text.message.cannotValidateDrFile"))
                    .append("; ");
            }
        }

        return drvUpdateDialog.processValidationError (ame);
    }


    private void publishError (String msgKey, String errReason) {

        // An empty or null reason prints only the localized message, without the " Reason - "
        // suffix.
        if (errReason != null && errReason.length() > 0) {
            publish((ResourceManager.getString(msgKey) + " Reason - " + errReason));
        } else {
            publish((ResourceManager.getString(msgKey)));
        }

    }



    private void turnOffPolling() {

        Scheduler schInstance = Scheduler.getInstance();
        schInstance.cancelDiscovery();
        schInstance.cancelEvent();
        schInstance.cancelHistoricalStatisticsCollection();

    }

    private void resetPollingState() {

        GuiInfoCache cache = GuiInfoCache.getInstance();
        SetupDiscoveryDO currentDiscoverySetup = cache.getCurrentDiscoverySetupToCache();

        // Discovery and event polling are rescheduled only if the user's discovery setup asks to
        // keep polling.
        if (currentDiscoverySetup.isKeepPoling()) {
            Scheduler.getInstance().scheduleBoth(cache.getHost());
        }

        if (GuiInfoCache.getInstance().isHistDataCollectionEnabled()) {
            // Historical statistics collection restarts whenever it is enabled, independent of the
            // polling setting above.
            GuiInfoCache.getInstance().rescheduleHistDataCollection(0);
        }
    }

    /**
     * Maps "true" to Success and "false" to Failed, ignoring case and surrounding spaces, and maps
     * null or "" to Unknown. Any other text, including whitespace only, is appended unchanged, so
     * " TRUE " gives Success while "   " stays as is.
     */
    private void appendInstallationResult (StringBuilder resultBuilder, String insResult) {

        if (insResult == null || insResult.isEmpty()) {
            resultBuilder.append("Unknown");
        } else if (BOOLEAN_TRUE.equalsIgnoreCase(insResult.trim())) {
            resultBuilder.append("Success");
        } else if (BOOLEAN_FALSE.equalsIgnoreCase(insResult.trim())) {
            resultBuilder.append("Failed");
        } else {
            resultBuilder.append(insResult);
        }
    }




    /**
     * Runs one PUT upload of the selected driver file and records any failure in the shared
     * ErrorObject instead of throwing it.
     */
    private class DriverUpdateWorker extends Thread {

        private HttpFileUpload fileUp;
        private ErrorObject errorObject;

        private DriverUpdateWorker(HttpFileUpload fileUp, ErrorObject errorObject) {
            this.fileUp = fileUp;
            this.errorObject = errorObject;
        }


        @Override
        public void run() {

            try {
                Map<String, List<String>>  inputMap = getInputMap();
                // Offset 0 passed as the final argument; the driver options map goes with the file
                // to the chosen service URL.
                fileUp.uploadPutFile(drvUpdateDialog.getSelectedDriverFile(), driverUploadServiceUrl,
                    inputMap, 0);

            } catch(FileUploadException fue) {
                // The agent can drop the connection once it has the file, so a reset is logged as
                // a completed upload and no error is flagged.
                if (fue.getMessage().contains(CONNECTION_RESET_MSG)) {
                    LOG.debug("Driver file is uploaded to the agent");
                } else {
                    LOG.error("Driver upload failed. " + fue.getMessage(), fue);
                    String errReason = fue.getMessage();
                    // These fields are read by checkIfInstallationStarted on the task thread,
                    // which then publishes errorKey with reason.
                    errorObject.errorOccured = true;
                    errorObject.errorKey = "text.message.driverFileUploadFailed";
                    errorObject.reason = errReason;
                }
            } catch(Exception e) {
                LOG.error("Driver upload failed. " + e.getMessage(), e);
                String errReason = e.getMessage();
                errorObject.errorOccured = true;
                errorObject.errorKey = "text.message.driverFileUploadFailed";
                errorObject.reason = errReason;
            }

        }



        /**
         * Joins the values of every key in the data directory's options file into one
         * space-separated string, in the order the configuration's keys come back. It is stored
         * under the OPTIONS key as a one-element list. For example, values "-a" and "-b" give "-a
         * -b".
         */
        private Map<String, List<String>>  getInputMap () {

            Map<String, List<String>>  paramsMap = new HashMap<String, List<String>>();
            String inputParamFileName = ClientConstants.HCM_DATA_DIR + "DriverUpdateOptions.properties";

            try {

                Configuration duParams = new PropertiesConfiguration(inputParamFileName);
                StringBuilder optionsStrBldr = new StringBuilder();

                Iterator<String> ite = duParams.getKeys();
                while (ite.hasNext()) {

                    String key = ite.next();
                    String value = duParams.getString(key);
                    optionsStrBldr.append(value).append(" ");
                }

                String valueStr = optionsStrBldr.toString().trim();

                // When every value is blank the map stays empty, so no options parameter is sent.
                if (!StringUtil.isStringEmpty(valueStr)) {

                    List<String> valueList = new ArrayList<String>();
                    valueList.add(valueStr);
                    paramsMap.put(DRIVER_UPDATE_OPTIONS_KEY, valueList);

                }

            } catch (Exception e) {

                // A missing or unreadable options file is only logged, and the upload proceeds
                // with whatever was collected before the failure.
                LOG.warn("Failed to read driver update imput param property file: " + inputParamFileName,e);
            }// End of inputParamFileName load

            LOG.debug("Driver Update Options Map : " + paramsMap);

            return paramsMap;

        }

    }

    /**
     * Filled in by the upload thread and polled by the installation-start loop.
     */
    private class ErrorObject {
        private String errorKey;
        private String reason;
        private boolean errorOccured;
    }

}
