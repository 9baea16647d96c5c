/*
 * Discovers one host on a SwingWorker background thread and applies the result to the shared
 * GuiInfoCache, status bar and product tree. doInBackground resolves the address, then either asks
 * the DiscoveryFacade for the complete host in one call or, in phased mode, fetches host and
 * adapters, then ports, then remote ports. In phased mode it publishes the same host object after
 * each stage, so process can refresh the GUI with the latest snapshot. done applies the final
 * result, falling back to an unmanaged host when discovery produced none. The static dialog and
 * flags are shared by all tasks, so at most one error dialog is open and the syslog setup runs at
 * most once per process.
 */
package com.obroren.hba.gui;

import com.obroren.efcm.util.StringUtil;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.dataobj.Wwn;
import com.obroren.hba.exception.SyslogConfigException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.facade.Scheduler;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.names.NamesDataMgr;
import com.obroren.hba.gui.treeNavigator.ProductTree;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.FcVO;
import com.obroren.hba.valueobj.FcoeVO;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.VirtualFabricVO;

import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.sysanix.jsonrpc.AuthorizationFailureException;

/**
 * This class implements SwingWorker and is used for doing host discovery in a
 * background thread. Partial results are published to the GUI while discovery
 * is in progress, and the final result is applied in done().
 * 
 */
public class DiscoveryTask extends SwingWorker<HostVO, HostVO> {
    /**
     * Messages for displayError, which appends " on host " and the address. An
     * AuthorizationFailureException selects a credential message and any other failure a connect
     * message. The CIM variants are used when the cached host request's contact option is 1.
     */
    private static final String FAILED_TO_CONNECT_TO_AGENT = "Failed to connect to agent";
    private static final String FAILED_TO_CONNECT_TO_CIM_SERVER = "Failed to connect to CIM Server";
    private static final String INVALID_USER_NAME_OR_PASSWORD = "Discovery (agent) credential does not match or has been changed from another application. \nFailed to authenticate with agent";
    private static final String INVALID_USER_NAME_OR_PASSWORD_CIM =
        "Discovery (CIM Server) credential does not match or has been changed from another application. \nFailed to authenticate with CIM Server";
    /**
     * Holds the error dialog that displayError opens. hideErrorDialog disposes it and nulls it
     * once a later facade call succeeds.
     */
    public static JDialog dialog = null;
    public static JDialog noAdapterDialog = null;
    private static Log logger = LogFactory.getLog(DiscoveryTask.class.getName());
    /**
     * Set while displayError's modal dialog is open, so further errors from any task are only
     * logged until it is dismissed.
     */
    public static boolean errorDisplayed = false;
    /**
     * Set before the syslog step in done runs, so that step is attempted at most once per process,
     * whether it succeeds or fails.
     */
    public static boolean syslogConfigDone = false;
    /**
     * phased selects findHostInPhase instead of a single findCompleteHost call. light is passed to
     * the facade, and in done it makes the new ports keep details from the cached ports.
     */
    private boolean phased = false;
    private HostVO host;
    private String ipAdd;
    private boolean light = false;

    /**
     * Non-phased, light discovery.
     */
    public DiscoveryTask(HostVO h) {
        this(h, false, true);
    }

    /**
     * Discovery that is not light, with phasing chosen by the caller.
     */
    public DiscoveryTask(HostVO h, boolean phased) {
        this(h, phased, false);
    }

    public DiscoveryTask(HostVO h, boolean phased, boolean light) {
        host = h;
        // Captured for log and dialog text; doInBackground reads it again from the same host.
        ipAdd = h.getHostData().getIpAddress();
        this.phased = phased;
        this.light = light;
    }

    /**
     * Runs on the event dispatch thread after doInBackground ends. done is only invoked after the
     * background work has finished, so the 30-second get normally returns at once. Any failure
     * leaves newHost null, and that case is handled in finally.
     */
    @Override
    public void done() {
        if (this.isCancelled()) {
            ApplicationLog.log(LogSeverity.INFO, "Discovery is cancelled for host: " + ipAdd);
            return;
        }
        HostVO newHost = null;
        try {
            newHost = get(30, TimeUnit.SECONDS);

        }
        catch (InterruptedException ignore) {
            ApplicationLog.log(LogSeverity.MINOR, "Interrupted when discover host: " + ipAdd);

        }
        catch (TimeoutException ig) {
            ApplicationLog.log(LogSeverity.MINOR, "Timeout when discover host: " + ipAdd);

        }
        catch (ExecutionException e) {
            // ExecutionException wraps whatever doInBackground threw, so the cause's message is
            // preferred when present.
            Throwable cause = e.getCause();
            String why = null;
            if (cause != null)
                why = cause.getMessage();
            else
                why = e.getMessage();
            if (why != null)
                ApplicationLog.log(LogSeverity.MAJOR, "Error when discover host: " + ipAdd + " " + why);
            else
                ApplicationLog.log(LogSeverity.MAJOR, "Error when discover host: " + ipAdd);

        }
        finally {
            // finally runs on every path, including after a logged exception. A return inside it
            // also skips the syslog step after the block.
            if (this.isCancelled()) {
                ApplicationLog.log(LogSeverity.INFO, "Discovery is cancelled for host: " + ipAdd);
                return;
            }

            GuiInfoCache cache = GuiInfoCache.getInstance();
            HostVO oldHost = cache.getHost();
            // No usable result. If the cached host has the same IP, it is kept so the tree retains
            // its last content; otherwise the requested host is used. Either way it is marked
            // unmanaged and given the request's credentials before the cache and a full tree
            // refresh are updated. This branch returns before the scheduler reset and the syslog
            // step.
            if (newHost == null || newHost.getHostData() == null) {
                if (host.getHostData().getIpAddress().equalsIgnoreCase(oldHost.getHostData().getIpAddress())) {
                    newHost = oldHost;
                }
                else {
                    newHost = host;
                }
                newHost.setManaging(false);
                newHost.setUser(host.getUser());
                newHost.setPortNumber(host.getPortNumber());
                newHost.setPassword(host.getPassword());
                newHost.getHostData().setIpAddress(host.getHostData().getIpAddress());
                cache.setHost(newHost);
                HBAGuiUtil.updateStatusbar(newHost);
                ((ProductTree) cache.getNavigator()).updateView(newHost, true);
                return;
            }
            else {
                // Copies the request's user, port, password, polling frequency and address onto
                // the discovered host, so the cached host carries the same connection settings.
                newHost.setManaging(true);
                newHost.setUser(host.getUser());
                newHost.setPortNumber(host.getPortNumber());
                newHost.setPassword(host.getPassword());
                newHost.setPollingFreq(host.getPollingFreq());
                newHost.getHostData().setIpAddress(host.getHostData().getIpAddress());
                // Light merge, applied only when the cached host has data for the same IP. Each
                // new port is matched to a cached port by local MAC, or by WWN when the MAC is
                // null or empty. For example, a port with an empty MAC and a WWN w is looked up as
                // getPort(w). On a match, SFP, POM list, boot-over-SAN, queue depth, coalesce,
                // delay and latency are taken from the cached port.
                if (light && oldHost.getHostData() != null
                    && newHost.getHostData().getIpAddress().equalsIgnoreCase(oldHost.getHostData().getIpAddress())) {
                    for (HbaVO hba : newHost.getHbaList()) {
                        PortVO[] ports = hba.getPortList();
                        if (ports != null && ports.length > 0) {
                            for (PortVO port : ports) {
                                if (port != null && port.getPortData() != null) {
                                    String wwnOrMac = port.getPortData().getLocalPortMAC();
                                    if (wwnOrMac == null || wwnOrMac.isEmpty()) {
                                        wwnOrMac = port.getPortData().getWwn();
                                    }
                                    PortVO oldPort = GuiInfoCache.getInstance().getPort(wwnOrMac);
                                    if (oldPort != null) {
                                        port.setSfpDO(oldPort.getSfpDO());
                                        port.setPomDOList(oldPort.getPomDOList());
                                        if (oldPort.getPortData() != null) {
                                            port.getPortData().setBootOverSanData(
                                                oldPort.getPortData().getBootOverSanData());
                                            port.getPortData().setQueueDepth(oldPort.getPortData().getQueueDepth());
                                            port.getPortData().setCoalesce(oldPort.getPortData().getCoalesce());
                                            port.getPortData().setDelay(oldPort.getPortData().getDelay());
                                            port.getPortData().setLatency(oldPort.getPortData().getLatency());
                                        }
                                    }
                                }
                            }
                        }
                    }
                }

                HBAGuiUtil.updateStatusbar(newHost);

                // The comparison uses HostVO.equals against the cached host. When they are equal,
                // the cache and tree are left untouched and only an info line is logged.
                if (newHost.equals(cache.getHost())) {
                    String message = "Discovery did not find new info for host: " + ipAdd;
                    ApplicationLog.log(LogSeverity.INFO, message);
                }
                else {
                    ApplicationLog.log(LogSeverity.INFO, "Discovery find new info for host: " + ipAdd);
                    try {
                        cache.setHost(newHost);
                        // newHost is always managing here, so the full tree rebuild (true) happens
                        // exactly when the cached host was unmanaged. Otherwise a lighter update
                        // (false) is requested.
                        if (!oldHost.isManaging() && newHost.isManaging()) {
                            ((ProductTree) cache.getNavigator()).updateView(newHost, true);
                        }
                        else {
                            ((ProductTree) cache.getNavigator()).updateView(newHost, false);
                        }
                    }
                    catch (Exception e) {
                        // Any exception from the cache or tree update is only written to the debug
                        // log; the scheduler reset below still runs.
                        logger.debug("failed to deep copy host object ", e);
                    }

                }
            }
            // Only the branch with a discovered host reaches this reset of the scheduler's task
            // reference.
            Scheduler.getInstance().setDiscoveryTask(null);
        }

        // Runs only when HBAGuiUtil.syslogAgentConfiguration returns "true". It pushes the loaded
        // syslog host names through a ConfigurationFacade bound to the cached host request. A
        // SyslogConfigException is logged but not retried, because the flag is already set.
        if (!syslogConfigDone) {
            syslogConfigDone = true;
            String syslogAgentValue = HBAGuiUtil.syslogAgentConfiguration();
            if (syslogAgentValue.equals("true")) {
                String[] ipArray = HBAGuiUtil.loadSyslogConfigProperties();
                ConfigurationFacade conFacade =
                    new ConfigurationFacade(GuiInfoCache.getInstance().getHostReq());
                try {
                    conFacade.setSyslogHostNames(ipArray);
                }
                catch (SyslogConfigException e) {
                    logger.debug("Failed to do the syslog configuration", e);
                    ApplicationLog.log(LogSeverity.MAJOR, ResourceManager.getStringProperty(
                        "text.message.SyslogConfigError", "Failed to do the syslog configuration"));
                }
            }
        }
    }

    /**
     * Posts to the event dispatch thread so it can be called from doInBackground. createDialog
     * yields a modal dialog, so setVisible(true) blocks until the user closes it or
     * hideErrorDialog hides it; only then is errorDisplayed reset. The CRITICAL log entry is
     * written whether or not a dialog was shown.
     */
    public void displayError(final String message) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (DiscoveryTask.this.isCancelled()) {
                    ApplicationLog.log(LogSeverity.INFO, "Discovery is cancelled for host: "
                        + ipAdd);
                    return;
                }

                if (errorDisplayed == false) {
                    errorDisplayed = true;
                    JOptionPane optionPane =
                        new JOptionPane(message + " on host " + ipAdd,
                            JOptionPane.ERROR_MESSAGE);
                    dialog =
                        optionPane.createDialog(HBAApplication.getMainFrame(),
                            HBAGuiUtil.getTitleMessage());
                    dialog.setContentPane(optionPane);
                    dialog.setVisible(true);
                    errorDisplayed = false;
                }
                ApplicationLog.log(LogSeverity.CRITICAL, message, ipAdd);
            }
        });
    }

    @Override
    public void process(List hosts) {
        if (this.isCancelled()) {
            ApplicationLog.log(LogSeverity.INFO, "Discovery is cancelled for host: " + ipAdd);
            return;
        }

        if (hosts == null || hosts.size() < 1) {
            return;
        }
        HostVO newHost = (HostVO) hosts.get(hosts.size() - 1);
        hosts.clear();
        if (newHost == null || newHost.getHostData() == null) {
            return;
        }
        newHost.setManaging(true);
        newHost.setUser(host.getUser());
        newHost.setPortNumber(host.getPortNumber());
        newHost.setPassword(host.getPassword());
        newHost.getHostData().setIpAddress(host.getHostData().getIpAddress());
        GuiInfoCache cache = GuiInfoCache.getInstance();
        try {
            HBAGuiUtil.updateStatusbar(newHost);
            cache.setHost(newHost);
            ((ProductTree) cache.getNavigator()).updateView(newHost, true);
        }
        catch (Exception e) {
            ApplicationLog.log(LogSeverity.MAJOR,
                "Failed to update GUI with host object " + e);
            logger.debug(null, e);
        }
    }

    @Override
    protected HostVO doInBackground() {
        final boolean isCimTransport =
            ((GuiInfoCache.getInstance().getHostReq() != null) && (GuiInfoCache.getInstance()
                .getHostReq().getContactOption() == 1));
        if (this.isCancelled()) {
            ApplicationLog.log(LogSeverity.INFO, "Discovery is cancelled for host: " + ipAdd);
            return null;
        }
        ipAdd = host.getHostData().getIpAddress();
        ApplicationLog.log(LogSeverity.INFO, "Start discovery ", ipAdd);
        HostVO newHost = null;
        GuiInfoCache cache = GuiInfoCache.getInstance();
        DiscoveryFacade facade = cache.getDiscoveryFacade();
        InetAddress ip = null;
        // Without a facade, discovery returns null with no message. done then takes its no-result
        // branch.
        if (facade == null) {
            return null;
        }
        try {
            ip = InetAddress.getByName(ipAdd);
        }
        catch (Exception e) {
            // An unresolvable address resets the context menus to "Unknown" and clears the
            // discovered WWN name table before the error is shown. The same cleanup is repeated on
            // every facade failure below.
            HBAGuiUtil.viewContextSensitiveMenus("Unknown");
            cache._discoveredWWNNameHashtable.clear();
            if (isCimTransport) {
                displayError(FAILED_TO_CONNECT_TO_CIM_SERVER);
            }
            else {
                displayError(FAILED_TO_CONNECT_TO_AGENT);
            }
            return null;
        }
        if (this.isCancelled()) {
            ApplicationLog.log(LogSeverity.INFO, "Discovery is cancelled for host: " + ipAdd);
            return null;
        }
        if (!phased) {
            try {
                newHost = facade.findCompleteHost(ip, true, light);
                // A host that comes back with a null adapter list is still returned; the user only
                // gets an informational dialog.
                if (newHost != null && newHost.getHbaList() == null) {
                    JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                        "No adapters found on host " + ipAdd + ".", HBAGuiUtil.getTitleMessage(),
                        JOptionPane.INFORMATION_MESSAGE);
                }
                ApplicationLog.log(LogSeverity.INFO, "Non-phased discovery completed successfully ", ipAdd);
                // After a successful call, any connect-error dialog left open from an earlier
                // attempt is closed. "1" tags this call site in the debug log.
                hideErrorDialog("1");
            }
            catch (Exception e) {
                HBAGuiUtil.viewContextSensitiveMenus("Unknown");
                cache._discoveredWWNNameHashtable.clear();
                logger.debug(null, e);
                // Credential failures are distinguished from all other exceptions, which are
                // reported as connection failures for the current transport.
                if (e instanceof AuthorizationFailureException) {
                    if (isCimTransport) {
                        displayError(INVALID_USER_NAME_OR_PASSWORD_CIM);
                    }
                    else {
                        displayError(INVALID_USER_NAME_OR_PASSWORD);
                    }
                }
                else {
                    if (isCimTransport) {
                        displayError(FAILED_TO_CONNECT_TO_CIM_SERVER);
                    }
                    else {
                        displayError(FAILED_TO_CONNECT_TO_AGENT);
                    }
                }
            }
        }
        else {
            newHost = findHostInPhase(ip);
        }

        if (this.isCancelled()) {
            ApplicationLog.log(LogSeverity.INFO, "Discovery is cancelled for host: " + ipAdd);
            return null;
        }

        return newHost;
    }

    /**
     * Runs on the event dispatch thread. It hides, disposes and clears the shared dialog only if
     * it is currently visible. Hiding the dialog releases displayError's blocking setVisible call,
     * which then resets errorDisplayed. calledFrom appears only in the debug message.
     */
    private void hideErrorDialog(final String calledFrom) {
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                if (DiscoveryTask.dialog != null && DiscoveryTask.dialog.isVisible()) {
                    logger.debug("Auto disposing the failed to connect dialog. [" + calledFrom + "]");
                    DiscoveryTask.dialog.setVisible(false);
                    DiscoveryTask.dialog.dispose();
                    DiscoveryTask.dialog = null;
                }
            }
        });
    }

    /**
     * Phased discovery in three stages, each followed by publish: host and adapters, then ports
     * per adapter, then remote ports per NPIV and virtual fabric. A cancel check before each stage
     * and each adapter returns null.
     */
    private HostVO findHostInPhase(InetAddress hostIp) {
        if (this.isCancelled()) {
            ApplicationLog.log(LogSeverity.INFO, "Discovery is cancelled for host: " + ipAdd);
            return null;
        }
        boolean isCimTransport =
            ((GuiInfoCache.getInstance().getHostReq() != null) && (GuiInfoCache.getInstance()
                .getHostReq().getContactOption() == 1));
        boolean isPBindStatusSet = false;

        GuiInfoCache cache = GuiInfoCache.getInstance();
        DiscoveryFacade facade = cache.getDiscoveryFacade();
        HostVO host = null;
        try {
            host = facade.findHostAndHba(hostIp);
            if (host != null && host.getHbaList() == null) {
                JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), "No adapters found on host " + ipAdd + ".", HBAGuiUtil.getTitleMessage(),
                    JOptionPane.INFORMATION_MESSAGE);
            }
            hideErrorDialog("2");
        }
        catch (Exception e) {
            logger.debug(null, e);
            HBAGuiUtil.viewContextSensitiveMenus("Unknown");
            cache._discoveredWWNNameHashtable.clear();
            if (e instanceof AuthorizationFailureException) {
                if (isCimTransport) {
                    displayError(INVALID_USER_NAME_OR_PASSWORD_CIM);
                }
                else
                    displayError(INVALID_USER_NAME_OR_PASSWORD);
            }
            else {
                // Only the text after the last colon is logged. For example, "Connection refused:
                // connect" becomes " connect".
                String msg = "";
                if (e.getMessage().contains(":"))
                    msg = e.getMessage().substring(e.getMessage().lastIndexOf(":") + 1);
                else
                    msg = e.getMessage();

                ApplicationLog.log(LogSeverity.INFO, "Failed to find host info: " + msg);
                if (isCimTransport)
                    displayError(FAILED_TO_CONNECT_TO_CIM_SERVER);
                else
                    displayError(FAILED_TO_CONNECT_TO_AGENT);
            }
        }

        // Marked managed before the first publish, so process and the tree see it as managed from
        // the first snapshot.
        if (host != null)
            host.setManaging(true);

        if (this.isCancelled()) {
            ApplicationLog.log(LogSeverity.INFO, "Discovery is cancelled for host: " + ipAdd);
            return null;
        }

        // A failed first stage yields null with nothing published. done then keeps or creates an
        // unmanaged host.
        if (host == null)
            return null;
        // publish begins here
        publish(host);
        logger.info("host + hbas found by facade: " + host);

        HbaVO[] hbas = host.getHbaList();
        if (hbas == null || hbas.length <= 0) {
            return host;
        }
        try {
            for (int i = 0; i < hbas.length; i++) {
                if (this.isCancelled()) {
                    ApplicationLog.log(LogSeverity.INFO, "Discovery is cancelled for host: " + ipAdd);
                    return null;
                }
                PortVO[] ports = null;
                // Adapters are keyed by MAC, falling back to WWN. An adapter with neither is
                // skipped and gets no ports.
                String wwnOrMac = hbas[i].getHbaData().getHbaMAC();
                if (StringUtil.isStringEmpty(wwnOrMac)) {
                    wwnOrMac = hbas[i].getHbaData().getWwn();
                }
                if (StringUtil.isStringEmpty(wwnOrMac)) {
                    logger.error("adapter has no mac or wwn");
                    continue;
                }
                // Advanced adapter data is fetched only when the current agent version is
                // compatible with "3.1+".
                if (HCMVersionInfoUtil.compareAgentVersionsForCompat("3.1+", HCMVersionInfoUtil
                    .getCurrentAgentVersion())) {
                    hbas[i].setAdvAdapterDataDo(facade.getAdvAdapterData(wwnOrMac));
                }
                ports = facade.findAllPortsByHba(wwnOrMac, false, light);
                hbas[i].setPortList(ports);

                // populate port binding status for host
                if (HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+", HCMVersionInfoUtil
                    .getCurrentAgentVersion())
                    && GuiInfoCache.getInstance().isWindows(host.getHostData())
                    && (ports != null && ports.length > 0)
                    && !isPBindStatusSet) {
                    // Persistent binding status is populated at most once per host. That happens
                    // for the first adapter with ports on a Windows host with a "3.0+" agent, and
                    // further adapters are tried only while the facade returns false.
                    isPBindStatusSet = facade.populatePersistentBindingStatus(host, ports[0]);
                }

                DiscoveryFacade.fillCardType(hbas[i]);
            } // hbas loop
            // publish as hbas, their ports and l/vports are populated
            publish(host);
            logger.info("host + hbas + ports + l/vports found by facade: "
                + host);
        }
        catch (Exception e) {
            logger.debug(null, e);
            ApplicationLog.log(LogSeverity.INFO, "Failed to find port info " + e.getMessage());
        }

        // populate with remote port data
        try {
            for (int i = 0; i < hbas.length; i++) {
                if (this.isCancelled()) {
                    ApplicationLog.log(LogSeverity.INFO, "Discovery is cancelled for host: " + ipAdd);
                    return null;
                }
                HbaVO hbaVO = hbas[i];
                PortVO[] ports = hbaVO.getPortList();

                if (ports == null)
                    continue;

                // Remote ports are queried per NPIV under each FCoE and FC sub-port, keyed by that
                // sub-port's WWN. For virtual fabrics, the base port WWN plus the VF ID is used.
                for (PortVO port : ports) {
                    PortDO portData = port.getPortData();
                    Wwn portWWN = new Wwn(portData.getWwn());
                    FcoeVO[] fcoeVOList = port.getFcoeVOList();
                    if (fcoeVOList != null) {
                        for (FcoeVO fcoeVO : fcoeVOList) {
                            portWWN = new Wwn(fcoeVO.getFcoeDO().getFcoePortData().getFcoePortWwn());
                            NpivVO[] npivs = fcoeVO.getNpivList();
                            if (npivs != null) {
                                discoveryRemotePorts(facade, portWWN, npivs);
                            }
                        }
                    }
                    FcVO[] fcVOList = port.getFcVOList();
                    if (fcVOList != null) {
                        for (FcVO fcVO : fcVOList) {
                            portWWN = new Wwn(fcVO.getFcDO().getFcPortData().getFcPortWwn());
                            NpivVO[] npivs = fcVO.getNpivList();
                            if (npivs != null) {
                                discoveryRemotePorts(facade, portWWN, npivs);
                            }
                        }
                    }
                    for (VirtualFabricVO vf : port.getVfList()) {
                        for (NpivVO npiv : vf.getNpivList()) {
                            // A failed query for one NPIV is logged and leaves its device list
                            // unchanged; the loop moves on to the next NPIV.
                            try {
                                npiv.setDeviceList(facade.getAllRemotePortsByVF(new Wwn(portData.getWwn()),
                                    vf.getVfData().getVfID(), new Wwn(npiv.getNpivData().getPortWwn())));
                            }
                            catch (Exception e) {
                                ApplicationLog.log(LogSeverity.MAJOR, "Failed to discovery remote ports for port "
                                    + portData.getWwn() + " VF " + vf.getVfData().getVfID() + "; host IP " + ipAdd);
                            }
                        }
                    }
                }
            } // hbas loop
            // publish one more time as so far the most complete host info is
            // ready
            publish(host);
            logger.info("host + hbas + ports + l/vports + rport + luns found by facade: " + host);

        }
        catch (Exception e) {
            logger.debug(null, e);
            ApplicationLog.log(LogSeverity.INFO, "Failed to find port info " + e.getMessage());
        }

        if (this.isCancelled()) {
            ApplicationLog.log(LogSeverity.INFO, "Discovery is cancelled for host: " + ipAdd);
            return null;
        }

        // Discovered names are persisted only when discovery ran to the end without being
        // cancelled.
        NamesDataMgr.getInstance().persistDiscoveredNamesData(host);
        logger.info("(phased) host + hbas + ports found by facade: " + host);
        ApplicationLog.log(LogSeverity.INFO, "Phased discovery completed successfully", ipAdd);
        return host;
    }

    /**
     * Asks the facade for the devices seen by each NPIV, using the given physical or logical port
     * WWN together with the NPIV's own WWN. A failure for one NPIV is logged as MAJOR, and the
     * remaining NPIVs are still queried.
     */
    private void discoveryRemotePorts(DiscoveryFacade facade, Wwn portWWN, NpivVO[] npivVOList) {
        for (NpivVO npiv : npivVOList) {
            try {
                npiv.setDeviceList(facade.getAllRemotePorts(portWWN, new Wwn(npiv.getNpivData().getPortWwn())));
            }
            catch (Exception e) {
                ApplicationLog.log(LogSeverity.MAJOR,
                    "Failed to discovery remote ports for port " + portWWN + "; host IP " + ipAdd);
            }
        }
    }
}
