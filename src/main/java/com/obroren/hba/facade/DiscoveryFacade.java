/*
 * Builds a tree of value objects for one agent host: host, then adapters, ports, FC, FCoE and
 * Ethernet functions, NPIV virtual ports, remote targets and virtual fabrics. It does this over a
 * discovery DAO, plus a diagnostics DAO used for optics reads. findHostAndHba stores the fetched
 * HostDO in currentHost, and the agent version taken from it decides, through compat strings such
 * as "3.0+" or the shared version-capability table, which agent requests later port-level calls
 * make. Many sub-lookups catch and log their exceptions and leave a field unset, so callers often
 * get a partial tree instead of an error. Most remaining methods check that the DAO is still open
 * and forward a single request.
 */
package com.obroren.hba.facade;

import com.obroren.efcm.util.StringUtil;
import com.obroren.hba.dao.DiagnosticsDAO;
import com.obroren.hba.dao.DiscoveryDAO;
import com.obroren.hba.dao.DiscoveryIF;
import com.obroren.hba.dataobj.AdvAdapterDataDO;
import com.obroren.hba.dataobj.AdvancedIoProfileDO;
import com.obroren.hba.dataobj.AuthenticationStatsDO;
import com.obroren.hba.dataobj.BootOverSanDO;
import com.obroren.hba.dataobj.DriverUpdateStatusLogDO;
import com.obroren.hba.dataobj.DynamicAdvancedIoStatsDO;
import com.obroren.hba.dataobj.DynamicFcpImIopStatsDO;
import com.obroren.hba.dataobj.DynamicStatsDO;
import com.obroren.hba.dataobj.EthDO;
import com.obroren.hba.dataobj.FcDO;
import com.obroren.hba.dataobj.FcPortDO;
import com.obroren.hba.dataobj.FcStatsDO;
import com.obroren.hba.dataobj.FcoeDO;
import com.obroren.hba.dataobj.FcoePortDO;
import com.obroren.hba.dataobj.HbaDO;
import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.IOControllerDO;
import com.obroren.hba.dataobj.LldpDO;
import com.obroren.hba.dataobj.LogicalPortStatsDO;
import com.obroren.hba.dataobj.LunMaskDO;
import com.obroren.hba.dataobj.NpivDO;
import com.obroren.hba.dataobj.PCIFunctionDO;
import com.obroren.hba.dataobj.POMDO;
import com.obroren.hba.dataobj.PersistentBindingStatusDO;
import com.obroren.hba.dataobj.PortAuthentication;
import com.obroren.hba.dataobj.PortConstants;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.dataobj.PortStatsDO;
import com.obroren.hba.dataobj.SFPDO;
import com.obroren.hba.dataobj.TargetDO;
import com.obroren.hba.dataobj.TargetStatsDO;
import com.obroren.hba.dataobj.VirtualFabricDO;
import com.obroren.hba.dataobj.VirtualFabricStatsDO;
import com.obroren.hba.dataobj.VirtualPortStatsDO;
import com.obroren.hba.dataobj.VmInfoDO;
import com.obroren.hba.dataobj.Wwn;
import com.obroren.hba.exception.HbaNotFoundException;
import com.obroren.hba.exception.NpivNotFoundException;
import com.obroren.hba.exception.PersistentBindingException;
import com.obroren.hba.exception.PortAuthenticationFailureException;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.exception.TargetNotFoundException;
import com.obroren.hba.exception.UnsupportedSFPException;
import com.obroren.hba.exception.VFPortNotFoundException;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.CeeVO;
import com.obroren.hba.valueobj.EthVO;
import com.obroren.hba.valueobj.FcVO;
import com.obroren.hba.valueobj.FcoeVO;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.TargetVO;
import com.obroren.hba.valueobj.TeamVO;
import com.obroren.hba.valueobj.VirtualFabricVO;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;
import java.util.StringTokenizer;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.sysanix.jsonrpc.AuthorizationFailureException;
import org.jdom.JDOMException;

public class DiscoveryFacade {
    private static final String NO_ADAPTERS_FOUND = "No adapters found!";
    private static final String NO_TEAMS_FOUND = "No teams found!";
    private static Log logger = LogFactory.getLog(DiscoveryFacade.class
            .getName());
    /**
     * Connection settings recorded by the constructor; the two DAOs receive their own copies of
     * the same values when they are built.
     */
    private String agentIp = "";

    /**
     * Discovery DAO for the agent. close and finalize set it to null, after which every method
     * that guards on it throws IllegalStateException.
     */
    public DiscoveryIF dao = null;
    private int port = 0;
    private String user = "";

    /**
     * Diagnostics DAO built over its own HostRequest from the same connection values; only the SFP
     * and POM reads use it, and close and finalize leave it in place.
     */
    DiagnosticsDAO diagDao;

    /**
     * Shared static capability table taken from the GUI cache when the class loads. It can stay
     * null if both the cache and the fallback below fail, so each use in this class tests it for
     * null first.
     */
    private static HCMVersionInfoUtil hcmVersionInfo = GuiInfoCache.getInstance()
            .getHcmVersionInfo();

    static {
        // sometimes the GuiInfoCache is not initialized
        // general rule would be to always try to get the
        // version info object from the cache first but if it fails for
        // whatever reason, then make it a static member here anyway
        if (null == hcmVersionInfo) {
            // The field initializer above runs before this block, so the fallback only runs when
            // the cache had no instance. Parse and IO errors are logged and leave the field null
            // instead of failing class initialization.
            try {
                hcmVersionInfo = HCMVersionInfoUtil.getInstance();
            }
            catch (JDOMException e) {
                logger.error("HCMVersionInfoUtil retrieve version info: ParseException exception" + e);
            }
            catch (IOException e) {
                logger.error("HCMVersionInfoUtil retrieve version info: IO exception" + e);
            }

            if (hcmVersionInfo == null) {
                logger.error("DiscoveryFacade: failed to retrieve hcmVersionInfo");
            }
        }
    }

    /**
     * Host record from the latest findHostAndHba call, null before that; the version checks in the
     * port, FC, FCoE and Eth methods read the agent version from it.
     */
    private HostDO currentHost = null;
    private int contact;
    private int protocol;

    /**
     * Builds both DAOs at once from the same address, port and credentials. DiscoveryDAO takes
     * protocol before contact, while HostRequest takes contact before protocol. The password is
     * passed on and not kept in a field.
     */
    public DiscoveryFacade(String agentIp, int contact, int protocol, int port,
            String user, String passwd) {

        dao = new DiscoveryDAO(protocol, contact, agentIp, port, user, passwd);
        this.agentIp = agentIp;
        this.port = port;
        this.user = user;
        this.contact = contact;
        this.protocol = protocol;
        diagDao = new DiagnosticsDAO(new HostRequest(agentIp, contact, protocol,
                port, user, passwd));

    }

    /**
     * Static port counters by WWN; portWWN must be non-null because its string form is read before
     * the DAO call.
     */
    public PortStatsDO findStatistics(Wwn portWWN)
            throws ConnectionFailureException, IllegalStateException,
            PortNotFoundException {
        if (dao == null) {
            throw new IllegalStateException();
        }

        return dao.getPortStatistics(portWWN.getWwn());
    }

    /**
     * Shorthand for a deep, non-light walk of the whole host.
     */
    public HostVO findCompleteHost(InetAddress hostIp) throws ConnectionFailureException,
    IllegalStateException, HbaNotFoundException, PortNotFoundException,
    NpivNotFoundException, TargetNotFoundException,
    VFPortNotFoundException, AuthorizationFailureException {
        return findCompleteHost(hostIp, true, false);
    }

    /**
     * Calls findHostAndHba first, which also refreshes currentHost. Then, for each adapter, it may
     * add advanced adapter data, attaches the port subtree from findAllPortsByHba and derives the
     * card type from those ports. deep becomes getChildren for the port walk, and light skips the
     * costlier optional queries. hostIp only travels to findHostAndHba; the agent queried is the
     * one given to the constructor.
     */
    public HostVO findCompleteHost(InetAddress hostIp, boolean deep, boolean light)
            throws ConnectionFailureException, IllegalStateException,
            HbaNotFoundException, PortNotFoundException,
            NpivNotFoundException, TargetNotFoundException,
            VFPortNotFoundException, AuthorizationFailureException {

        if (dao == null) {
            throw new IllegalStateException();
        }

        HostVO host = findHostAndHba(hostIp);
        HbaVO[] hbas = host.getHbaList();

        // A null adapter list only produces an info entry in the application log; an empty array
        // simply skips the loop.
        if (hbas == null) {
            ApplicationLog.log(LogSeverity.INFO, NO_ADAPTERS_FOUND);
        }
        else {
            // An adapter with no data, or with neither MAC nor WWN, is skipped and keeps no port
            // list.
            for (int i = 0; i < hbas.length; i++) {
                if (hbas[i].getHbaData() == null) {
                    logger.info("get empty hba data");
                    continue;
                }

                // The adapter key is its MAC when one is set, otherwise its WWN; for example, an
                // FC-only adapter with an empty MAC is looked up by its WWN.
                String wwnOrMac = hbas[i].getHbaData().getHbaMAC();
                if (StringUtil.isStringEmpty(wwnOrMac)) {
                    wwnOrMac = hbas[i].getHbaData().getWwn();
                }
                if (StringUtil.isStringEmpty(wwnOrMac)) {
                    logger.error("adapter has no mac or wwn");
                    continue;
                }

                // Agent version taken from the currentHost that findHostAndHba set at the start of
                // this call.
                String currentAgentVersion = HCMVersionInfoUtil
                        .getCurrentAgentVersion(currentHost);
                // Advanced adapter data needs a non-light request, a loaded capability table and
                // agent support for discovery.getAdvAdapterData; otherwise the field stays unset.
                if (!light && hcmVersionInfo != null && hcmVersionInfo
                        .isMethodSupportedByAgent("discovery",
                                "getAdvAdapterData",
                                currentAgentVersion)) {
                    hbas[i].setAdvAdapterDataDo(getAdvAdapterData(wwnOrMac));
                }

                // find ports for this hba
                hbas[i].setPortList(findAllPortsByHba(wwnOrMac, deep, light));

                // Set the card type from the populated port list
                fillCardType(hbas[i]);

                // populate PB status from DAO, for the first HBA and port only
                if (i == 0) {
                    // Persistent-binding status is host-wide and read once, through the first port
                    // of adapter 0. If adapter 0 was skipped by a continue above, this block never
                    // runs. If adapter 0 has no ports, null is passed and
                    // populatePersistentBindingStatus returns false without a request.
                    PortVO[] portVOs = hbas[i].getPortList();
                    populatePersistentBindingStatus(host,
                            (portVOs != null && portVOs.length > 0) ? portVOs[0] : null);
                }
            }
        }

        logger.info("host + hbas + ports found by facade: " + host);
        return host;
    }

    /**
     * Fetches the host record, keeps it in currentHost for later version checks, marks the host as
     * managed, then attaches the adapter list and, when the agent supports it, the NIC team list.
     * An exception from dao.getHost propagates; a failure while fetching adapters is only logged.
     */
    public HostVO findHostAndHba(InetAddress hostIp) throws ConnectionFailureException,
    IllegalStateException, HbaNotFoundException, AuthorizationFailureException {

        if (dao == null) {
            throw new IllegalStateException();
        }

        HostVO host = new HostVO();
        // currentHost is replaced on every call, and the version checks below and in later
        // per-port calls read it, so this assignment must come first.
        currentHost = dao.getHost();

        host.setHostData(currentHost);
        host.setManaging(true);

        logger.info("host found by facade: " + host);

        // Starts as an empty array, so the host gets a non-null list when the adapter request
        // throws.
        HbaVO[] hbas = new HbaVO[0];

        if (hbas == null) {
            ApplicationLog.log(LogSeverity.INFO, NO_ADAPTERS_FOUND);
        }
        else {
            try {
                // When the DAO throws, hbas keeps the empty array; when it returns null, that null
                // is what gets stored on the host.
                hbas = dao.getAllHbasByHost();
            }
            catch (Exception e) {
                logger.debug(null, e);
            }
        }

        host.setHbaList(hbas);
        // Teams are requested only when the capability table is loaded and lists
        // discovery.getAllTeamsOnHost for this agent version; getAllTeams itself returns null on
        // failure.
        String currAgentVersion = currentHost.getAgentVersion();
        logger.debug("Current Agent Version: " + currAgentVersion);
        if (hcmVersionInfo != null && hcmVersionInfo.isMethodSupportedByAgent("discovery",
                "getAllTeamsOnHost",
                currAgentVersion)) {
            host.setTeamList(getAllTeams());
        }

        logger.info("host + hbas found by facade: " + host);
        return host;
    }

    /**
     * Assembles one port in stages. First come the base data (boot-over-SAN and LUN mask) and the
     * optional advanced tuning values. Then either the CNA branch (FCoE and Ethernet functions,
     * LLDP, CEE) or the FC branch (FC functions and, in VF mode, virtual fabrics). Optics and
     * authentication come last. Every stage after the base lookup catches and logs its failures
     * except the FC function walk, whose exceptions reach the caller.
     */
    public PortVO findCompletePort(String portWwnOrMac, boolean getChildren, boolean light)
            throws ConnectionFailureException, IllegalStateException,
            PortNotFoundException, NpivNotFoundException,
            TargetNotFoundException, VFPortNotFoundException {

        if (dao == null) {
            throw new IllegalStateException();
        }

        // PortNotFoundException from the base lookup propagates. NIC ports come back from it
        // without boot-over-SAN or LUN mask data.
        PortVO portvO = getBasicConfigrablePortData(portWwnOrMac, light);
        PortDO portDO = portvO.getPortData();

        // A port the agent returned no data for comes back as an empty shell, with no further
        // requests made.
        if(portDO == null){
            return portvO;
        }
        String mode = portDO.getPortMode();
        // "NIC" mode suppresses the FC-side work below: the advanced port lookup, the FCoE walk
        // and the WWN backfill from the MAC.
        boolean isNic = "NIC".equalsIgnoreCase(mode);

        // avoid lengthy call if advanced port data is not supported
        if (!light && hcmVersionInfo != null && hcmVersionInfo.isMethodSupportedByAgent("discovery",
                "getAdvPortDataByPort",
                HCMVersionInfoUtil
                        .getCurrentAgentVersion(currentHost))) {
            try {
                // Only the four tuning fields are copied onto the base PortDO; the rest of advPort
                // is discarded.
                PortDO advPort = isNic ? null : getAdvPortDataByPort(portWwnOrMac);
                if (null != advPort) {
                    portDO.setQueueDepth(advPort.getQueueDepth());
                    portDO.setCoalesce(advPort.getCoalesce());
                    portDO.setDelay(advPort.getDelay());
                    portDO.setLatency(advPort.getLatency());
                }
            }
            catch (Exception e) {
                logger.debug(null, e);
                ApplicationLog.log(LogSeverity.MAJOR,
                        "Advanced port data not found for port " + portWwnOrMac);
            }
        }

        // Captured before the mode logic below, which can write the key into LocalPortMAC.
        // localMac keeps the value the agent sent, and that value is what the Eth, LLDP and CEE
        // lookups use.
        String localMac = portDO.getLocalPortMAC();
        FcVO[] fcVOList = null;
        FcoeVO[] fcoeVOList = null;
        EthVO[] ethVOList = null;

        String portMedia = portDO.getMedia();
        // Mezzanine media, like the other three media flags, turns off the SFP and POM reads
        // further down.
        boolean isMzCard = "Mezz".equalsIgnoreCase(portMedia) ? true : false;

        // These three checks compare against the media read above, so a null media matches none
        // of them.
        boolean isMediaCu = "cu".equalsIgnoreCase(portMedia) ? true : false;

        boolean noSfp = "--".equals(portMedia) ? true : false;

        // Example: media "SFP" with light false sets none of the four flags, so optics are read;
        // media "cu" or "--" sets one, so they are not. "--" is matched case-sensitively, the
        // others ignore case.
        boolean isUnSupportedSfp = "Unsupported SFP".equalsIgnoreCase(portMedia) ? true : false;

        // Each branch below settles isCna. With a valid mode, isPortModeFC decides. Without one, a
        // local MAC marks the port as CNA and its absence marks it as FC.
        String wwnOrMac = null;
        boolean isCna = true;

        if (HBAGuiUtil.isPortModeValid(mode)) {
            isCna = !HBAGuiUtil.isPortModeFC(portDO);
            if (isCna) {
                wwnOrMac = portDO.getLocalPortMAC();

                // CNA port: the key is the local MAC, falling back to the WWN. A port with neither
                // is returned with only its base data.
                if (StringUtil.isStringEmpty(wwnOrMac) && StringUtil.isStringEmpty(portDO.getWwn())) {
                    logger.error("CNA port doesn't have a Local Port MAC and WWN " + portDO.getPortNumber());
                    return portvO;
                }

                if (StringUtil.isStringEmpty(wwnOrMac)) {
                    wwnOrMac = portDO.getWwn();
                }
            }
            else {
                // FC port: the key must be the WWN, and a port without one is returned with only
                // its base data.
                wwnOrMac = portDO.getWwn();
                if (StringUtil.isStringEmpty(wwnOrMac)) {
                    logger.error("HBA port doesn't have a WWN " + portDO.getPortNumber());
                    return portvO;
                }

            }
        }
        else {
            // if port mode is not set then use port mac to decide which type of card agent find
            // and if there is no mac then use port wwn instead

            wwnOrMac = portDO.getLocalPortMAC();
            // With no valid mode, the inferred mode is written back onto portDO. Example: mode
            // null, MAC "", WWN "w" gives key "w", isCna false and mode "FC". A non-empty MAC
            // gives mode "CNA", keyed by that MAC.
            if (StringUtil.isStringEmpty(wwnOrMac)) {
                wwnOrMac = portDO.getWwn();
                isCna = false;
                portDO.setPortMode("FC");
            }
            else {
                portDO.setPortMode("CNA");
            }
        }

        // CNA path. Ports whose mode is invalid but that have a MAC also come here, since isCna
        // stays true for them.
        if (wwnOrMac != null && isCna) {
            // A non-NIC CNA port with a blank WWN gets its local MAC as WWN, and that WWN feeds
            // the FCoE call and the authentication lookup. Otherwise, a port with an empty MAC
            // gets the chosen key as its MAC.
            if ((portDO.getWwn() == null || portDO.getWwn().trim().length() <= 0)
                    && !isNic) {
                portDO.setWwn(localMac);
            }
            else {
                if ((localMac == null || StringUtil.isStringEmpty(localMac))
                        && !StringUtil.isStringEmpty(wwnOrMac)) {
                    portDO.setLocalPortMAC(wwnOrMac);
                }
            }
            try {
                // NIC ports get an empty FCoE list without an agent request. Otherwise the FCoE
                // functions are looked up by the key chosen above, and the first becomes the
                // primary one.
                fcoeVOList = isNic ? new FcoeVO[0] : findAllFcoeByPort(wwnOrMac, new Wwn(
                        portDO.getWwn()),
                        getChildren);
                portvO.setFcoeVOList(fcoeVOList);
                if ((fcoeVOList != null) && (fcoeVOList.length > 0)) {
                    portvO.setFcoeVO(fcoeVOList[0]);
                }
            }
            catch (Exception e) {
                logger.debug(null, e);
            }

            try {
                // Ethernet functions are looked up by the original local MAC. The first one
                // supplies the hardware path when the port's is null or empty, and the logging
                // level when the port's is 0.
                ethVOList = findAllEthByPort(localMac);
                portvO.setEthVOList(ethVOList);

                // Using first ethVO
                if ((ethVOList != null) && (ethVOList.length > 0)) {
                    portvO.setEthVO(ethVOList[0]);

                    // set up hardware path from eth port
                    if ((portDO.getHardwarePath() == null) || (portDO.getHardwarePath().isEmpty())) {
                        portDO.setHardwarePath(ethVOList[0].getEthData().getHardwarePath());
                    }
                    // setup logging level from ethDO
                    if (0 == portDO.getLoggingLevel()) {
                        portDO.setLoggingLevel(ethVOList[0].getEthData().getEthLogLevel());
                    }
                }
            }
            catch (Exception e) {
                logger.debug("Failed to get Eth port info: " + e.getMessage());
            }

            try {
                // LLDP results are stored by position: element 0 is the remote view and element 1,
                // when present, the local view.
                LldpDO[] lldpDO = dao.getLldp(localMac);
                if (lldpDO != null) {
                    portvO.setLldpRemote(lldpDO[0]);
                    if (lldpDO.length > 1) {
                        portvO.setLldpLocal(lldpDO[1]);
                    }
                }
            }
            catch (Exception e) {
                logger.debug("No LLDP found: " + e.getMessage());
            }

            try {
                // CEE data is likewise keyed by the original local MAC; a failure is logged at
                // debug and leaves it unset.
                CeeVO ceeVO = dao.getCee(localMac);
                portvO.setCeeVO(ceeVO);
            }
            catch (Exception e) {
                logger.debug("No CEE found: " + e.getMessage());
            }

        }
        else {
            // FC path: FC functions are looked up by the port WWN and the first becomes the
            // primary one; exceptions from this walk propagate to the caller.
            fcVOList = findAllFcByPort(portDO.getWwn(), getChildren);
            portvO.setFcVOList(fcVOList);
            // Using first fcVO
            if ((fcVOList != null) && (fcVOList.length > 0)) {
                portvO.setFcVO(fcVOList[0]);
            }
            // Ports in VF mode also get their virtual fabrics, each with its virtual ports;
            // getAllVFs logs its own failures.
            if (portDO.isVfModeEnabled()) {
                portvO.setVfList(getAllVFs(new Wwn(portDO.getWwn()), getChildren));
            }
        }

        if (isMzCard ||	isMediaCu || !isUnSupportedSfp || !noSfp) {
            logger.debug("Port Media is Mz. Skipping SFP/POM discovery: " + portWwnOrMac);
        }

        // Optics are read only for non-light requests on ports whose media is none of Mezz, cu,
        // "--" or "Unsupported SFP".
        if (!light && !isMzCard && !isMediaCu && !isUnSupportedSfp && !noSfp) {

            try {
                portvO.setSfpDO(getOpticsSFP(portWwnOrMac));
            }
            catch (UnsupportedSFPException e) {
                // An unsupported module still yields an SFPDO flagged as unsupported, so that
                // state can be shown; any other failure leaves the SFP unset.
                SFPDO sfpDO = new SFPDO();
                sfpDO.setUnsupportedSFP(true);
                portvO.setSfpDO(sfpDO);
                logger.debug(null, e);
                ApplicationLog.log(LogSeverity.MAJOR, "Failed to get Optics SFP for port "
                        + portWwnOrMac + " : [Unsupported SFP]");
            }
            catch (Exception e) {
                logger.debug(null, e);
                ApplicationLog.log(LogSeverity.MAJOR, "SFP not found for port " + portWwnOrMac);
                logger.debug("SFP not found for port " + portWwnOrMac);

            }

            try {
                // A POM failure is logged and leaves the list unset; it does not affect the SFP
                // result.
                portvO.setPomDOList(getOpticsPOM(portWwnOrMac));
            }
            catch (Exception e) {
                ApplicationLog.log(LogSeverity.MAJOR, "POM not found for port " + portWwnOrMac);
                logger.debug("POM not found for port " + portWwnOrMac);
            }

        }

        try {
            // Authentication is read only when at least one FC or FCoE function was found. It uses
            // portDO's WWN, which for a CNA port may be the MAC copied in above.
            if ((fcVOList != null && fcVOList.length > 0) || (fcoeVOList != null
                    && fcoeVOList.length > 0)) {
                portvO.setPortAuthentication(dao.getPortAuthentication(portDO.getWwn()));
            }
        }
        catch (Exception e) {
            logger.debug("Failed to get port authentication: " + e.getMessage());
        }
        return portvO;
    }

    /**
     * Runs the per-adapter steps of findCompleteHost for one adapter, always deep and non-light,
     * without advanced adapter data or persistent binding. HbaNotFoundException from either lookup
     * propagates. Other exceptions from the port walk are printed, and the adapter is returned
     * without a port list or card type.
     */
    public HbaVO findCompleteHba(String hbaWwnOrMAC) throws HbaNotFoundException {
        HbaVO voHba = null;

        if (dao == null) {
            throw new IllegalStateException();
        }

        voHba = dao.getHbaByWwn(hbaWwnOrMAC);

        try {

            if (null == voHba) {
                return voHba;

            }
            // Keyed by MAC, else by WWN, as in findCompleteHost.
            String wwnOrMac = voHba.getHbaData().getHbaMAC();
            if (StringUtil.isStringEmpty(wwnOrMac)) {
                wwnOrMac = voHba.getHbaData().getWwn();
            }
            if (StringUtil.isStringEmpty(wwnOrMac)) {
                logger.error("port has no mac or wwn");
                return voHba;
            }
            voHba.setPortList(findAllPortsByHba(wwnOrMac, true, false));

            // Set the card type from the populated port list
            fillCardType(voHba);

        } catch (ConnectionFailureException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (PortNotFoundException e) {
            e.printStackTrace();
        } catch (NpivNotFoundException e) {
            e.printStackTrace();
        } catch (TargetNotFoundException e) {
            e.printStackTrace();
        } catch (VFPortNotFoundException e) {
            e.printStackTrace();
        }

        return voHba;
    }

    /**
     * One NPIV virtual port with every remote port behind it. When the compat check against "2.0+"
     * passes, the fabric name is replaced by the switch node WWN. A connection failure that
     * getAllRemotePorts treats as a timeout makes it return null, and that null becomes the device
     * list.
     */
    public NpivVO findCompleteVPort(Wwn portWWN, Wwn localPortWwn)
            throws PortNotFoundException, NpivNotFoundException,
            TargetNotFoundException {
        NpivDO doNpiv = null;
        NpivVO voNpiv = null;

        if (dao == null) {
            throw new IllegalStateException();
        }

        doNpiv = dao.getVPort(portWWN.getWwn(),localPortWwn.getWwn());
        if (HCMVersionInfoUtil.compareAgentVersionsForCompat("2.0+",
                HCMVersionInfoUtil.getCurrentAgentVersion(currentHost))) {
            doNpiv.setFabricName(doNpiv.getSwitchNWwn());
        }
        voNpiv = new NpivVO(doNpiv);
        TargetVO[] voTargetlist = getAllRemotePorts(portWWN, localPortWwn);
        voNpiv.setDeviceList(voTargetlist);

        return voNpiv;
    }

    /**
     * VF variant. It returns null when the agent gives no virtual port, and it does not rewrite
     * the fabric name.
     */
    public NpivVO findCompleteVPortByVF(Wwn portWWN, int vfID, Wwn localPortWwn)
            throws PortNotFoundException, VFPortNotFoundException,
            NpivNotFoundException, TargetNotFoundException {

        if (dao == null) {
            throw new IllegalStateException();
        }

        NpivDO doNpiv = dao.getVPortByVF(portWWN.getWwn(), vfID, localPortWwn.getWwn());
        if (doNpiv == null) {
            return null;
        }
        NpivVO voNpiv = new NpivVO(doNpiv);
        voNpiv.setDeviceList(getAllRemotePortsByVF(portWWN, vfID, localPortWwn));

        return voNpiv;
    }

    /**
     * Fetches the adapter's ports, chooses each port's lookup key by the same rules
     * findCompletePort uses, and builds each port with findCompletePort. Null entries and ports
     * with no usable key are skipped, so the result can be shorter than the DAO array. A failed
     * DAO request gives an empty array rather than null.
     */
    public PortVO[] findAllPortsByHba(String hbaWwnOrMAC, boolean getChildren, boolean light)
            throws ConnectionFailureException, IllegalStateException,
            HbaNotFoundException, PortNotFoundException,
            NpivNotFoundException, TargetNotFoundException,
            VFPortNotFoundException {

        if (dao == null) {
            throw new IllegalStateException();
        }

        PortDO[] portDos = null;
        List<PortVO> portVOList = new ArrayList<PortVO>();
        PortVO pv = null;

        try {
            portDos = dao.getAllPortsByHba(hbaWwnOrMAC);
        }
        catch (Exception e) {
            logger.debug(null, e);
        }

        if (portDos != null) {
            int length = 0;
            if (portDos.length > 1) {
                if ((portDos[0] == null && portDos[1] != null)
                        || (portDos[1] == null && portDos[0] != null)) {
                    length = 1;
                }
                else if (portDos[0] != null && portDos[1] != null) {
                    length = 2;
                }
            }
            else if (portDos.length > 0) {
                if (portDos[0] != null) {
                    length = 1;
                }
            }

            for (int i = 0; i < portDos.length; i++) {

                if (portDos[i] != null) {

                    String wwnOrMac = null;
                    // Mode written back here lands on this DAO array's object; findCompletePort
                    // fetches the port again by the chosen key, so a CNA port is refetched by its
                    // MAC.
                    if (HBAGuiUtil.isPortModeValid(portDos[i]
                            .getPortMode())) {
                        if (!HBAGuiUtil.isPortModeFC(portDos[i])) {
                            wwnOrMac = portDos[i].getLocalPortMAC();

                            if (StringUtil.isStringEmpty(wwnOrMac)
                                    && StringUtil.isStringEmpty(portDos[i].getWwn())) {
                                logger.error("CNA port doesn't have a Local Port MAC "
                                        + portDos[i].getPortNumber());
                                continue;
                            }

                            if (StringUtil.isStringEmpty(wwnOrMac)) {
                                wwnOrMac = portDos[i].getWwn();
                            }
                        }
                        else {
                            wwnOrMac = portDos[i].getWwn();
                            if (StringUtil.isStringEmpty(wwnOrMac)) {
                                logger.error("HBA port doesn't have a WWN " + portDos[i].getPortNumber());
                                continue;
                            }

                        }
                    }
                    else {
                        // if port mode is not set then use port mac to decide which type of card agent find
                        // and if there is no mac then use port wwn instead

                        wwnOrMac = portDos[i].getLocalPortMAC();
                        if (StringUtil.isStringEmpty(wwnOrMac)) {
                            wwnOrMac = portDos[i].getWwn();
                            portDos[i].setPortMode("FC");
                        }
                        else {
                            portDos[i].setPortMode("CNA");
                        }
                    }

                    // An exception from building any one port propagates and discards the ports
                    // gathered so far.
                    pv = findCompletePort(wwnOrMac, getChildren, light);
                    portVOList.add(pv);
                }
            }
        }

        PortVO[] portVOArr = new PortVO[portVOList.size()];
        return portVOList.toArray(portVOArr);
    }

    /**
     * Deep data for one remote target behind a port and an NPIV port. Result-log lines the agent
     * returns are copied to the application log at MINOR. A connection failure is rethrown only
     * when the agent is down; otherwise it is logged as a timeout and null is returned. Any other
     * failure returns the empty TargetVO created first.
     */
    public TargetVO findCompleteRemotePort(Wwn portWwn,
            Wwn npivWwn, Wwn targetRemotePortWwn) throws PortNotFoundException,
            NpivNotFoundException, TargetNotFoundException {

        if (dao == null) {
            throw new IllegalStateException();
        }

        TargetVO targetVO = new TargetVO();

        try {

            targetVO = dao.getCompleteRemotePort(portWwn.getWwn(),
                    npivWwn.getWwn(), targetRemotePortWwn.getWwn());
            String[] res = targetVO.getResultLogList();

            // reveal the timeout warnings
            if (res != null) {
                for (String logStr : res) {
                    ApplicationLog.log(LogSeverity.MINOR, logStr);
                }
            }

        }
        catch (ConnectionFailureException e) {
            if (!HBAGuiUtil.isHCMAgentUP()) {
                throw new ConnectionFailureException(e);
            }
            ApplicationLog.log(LogSeverity.MAJOR,
                    "The request getCompleteRemotePort is timed out. ");
            return null;
        }
        catch (Exception e) {
            logger.debug(null, e);
        }

        return targetVO;
    }

    /**
     * VF-scoped twin of findCompleteRemotePort, with the same log, timeout and fallback handling.
     */
    public TargetVO findCompleteRemotePortAtVFPort(Wwn portWwn, int vfID,
            Wwn npivWwn, Wwn targetRemotePortWwn) throws PortNotFoundException,
            NpivNotFoundException, TargetNotFoundException {

        if (dao == null) {
            throw new IllegalStateException();
        }

        TargetVO targetVO = new TargetVO();

        try {

            targetVO = dao.getCompleteRemotePortByVF(portWwn.getWwn(), vfID,
                    npivWwn.getWwn(), targetRemotePortWwn.getWwn());
            String[] res = targetVO.getResultLogList();

            // reveal the timeout warnings
            if (res != null) {
                for (String logStr : res) {
                    ApplicationLog.log(LogSeverity.MINOR, logStr);
                }
            }

        }
        catch (ConnectionFailureException e) {
            if (!HBAGuiUtil.isHCMAgentUP()) {
                throw new ConnectionFailureException(e);
            }
            ApplicationLog.log(LogSeverity.MAJOR,
                    "The request getCompleteRemotePortByVF is timed out. ");
            return null;
        }
        catch (Exception e) {
            logger.debug(null, e);
        }

        return targetVO;
    }

    /**
     * Manual run against a local agent: builds the facade, resolves localhost and runs a deep but
     * light host walk, printing any exception.
     */
    public static void main(String[] args) throws ConnectionFailureException,
    IllegalStateException, PortNotFoundException, NpivNotFoundException,
    TargetNotFoundException, VFPortNotFoundException {

        DiscoveryFacade dis = null;

        try {
            dis = new DiscoveryFacade("localhost", 0, 0, 8443, "admin", "password");
            System.out.println(dis);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        InetAddress ip = null;

        try {
            ip = InetAddress.getByName("localhost");
        }
        catch (UnknownHostException e) {
            e.printStackTrace();
        }

        try {
            dis.findCompleteHost(ip, true, true);
        }
        catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same release as close; whichever runs first nulls dao, so the other then does nothing.
     */
    @Override
    public void finalize() {
        if (dao != null) {
            dao.close();
            dao = null;
        }

    }

    /**
     * Closes and drops the discovery DAO; later guarded calls throw IllegalStateException, while
     * the optics methods still use diagDao.
     */
    public void close() {
        if (dao != null) {
            dao.close();
            dao = null;
        }

    }

    /**
     * Splits on ':', drops every segment containing "ErrorResponse", joins the rest without
     * separators, ensures a final period and appends a pointer to the help. Example:
     * "ErrorResponse: Port offline" yields " Port offline." followed by " For more details please
     * refer to HCM Help.".
     */
    private String formatErrorMessage(String message) {

        StringTokenizer st = new StringTokenizer(message, ":");
        StringBuilder buf = new StringBuilder();

        while (st.hasMoreTokens()) {

            String token = st.nextToken();

            if (!token.contains("ErrorResponse")) {
                buf.append(token);
            }

        }

        if (buf.toString().charAt(buf.toString().length() - 1) != '.') {
            buf.append(".");
        }

        buf
        .append(" For more details please refer to HCM Help.");

        return buf.toString();
    }

    /**
     * Complete Ethernet data for a physical port MAC; forwards straight to the DAO.
     */
    public EthVO findCompleteEthByPort(String localPortMAC) throws PortNotFoundException {
        if (dao == null) {
            throw new IllegalStateException();
        }
        return dao.getCompleteEthByPort(localPortMAC);
    }

    /**
     * hostIp is not used for addressing; this queries the constructor's agent and, unlike
     * findHostAndHba, does not update currentHost.
     */
    public HostDO getHost(InetAddress hostIp) throws ConnectionFailureException,
    IllegalStateException, AuthorizationFailureException {

        if (dao == null) {
            throw new IllegalStateException();
        }
        return dao.getHost();
    }

    /**
     * Same request without an address argument; currentHost is likewise left unchanged.
     */
    public HostDO getHost() {
        if (dao == null) {
            throw new IllegalStateException();
        }
        return dao.getHost();
    }

    /**
     * Returns a basic port data instance and required config ables
     * @param portWwn
     * @return
     * @throws PortNotFoundException
     */
    public PortVO getBasicConfigrablePortData(String portWwn, boolean light) throws PortNotFoundException {
        if (dao == null) {
            throw new IllegalStateException();
        }
        // The capability table is tested once and the agent version read once, for both optional
        // lookups below.
        boolean versionInfoNotNull = hcmVersionInfo != null;
        String currentAgentVersion = HCMVersionInfoUtil
                .getCurrentAgentVersion(currentHost);

        // PortNotFoundException from this lookup propagates. A NIC port returns right away,
        // without boot-over-SAN or LUN mask data.
        PortVO portvO = new PortVO(dao.getPortByWwn(portWwn));
        PortDO portData = portvO.getPortData();
        if (portvO != null && portData != null && "NIC".equalsIgnoreCase(portData.getPortMode())) {
            return portvO;
        }
        // avoid lengthy call if boot over san is not supported
        if (!light) {
            // Boot-over-SAN data is fetched only for non-light requests on agents that support it;
            // a missing capability table is reported at MAJOR instead.
            if (versionInfoNotNull) {
                if (hcmVersionInfo.isMethodSupportedByAgent("discovery",
                        "getBootOverSanByPort",
                        currentAgentVersion)) {
                    if (portData != null) {
                        try {
                            portData.setBootOverSanData(getBootOverSanByPort(portWwn));
                        }
                        catch (Exception e) {
                            logger.debug(null, e);
                            ApplicationLog.log(
                                    LogSeverity.MAJOR,
                                    "Boot Over SAN data not found for port "
                                            + portWwn);
                        }
                    }
                }
            }
            else {
                ApplicationLog.log(LogSeverity.MAJOR,
                        "HCM Versioning Info is not initialized");
            }
        }

        // LUN mask data is fetched even for light requests whenever the agent supports the LunMask
        // data object; failures are logged and the field stays unset.
        if (versionInfoNotNull && hcmVersionInfo.isDataObjectSupportedByAgent("LunMask",
                currentAgentVersion)) {
            if (portData != null) {
                try {
                    portData.setLunMaskData(getLunMaskDataByPort(portWwn));
                }
                catch (Exception e) {
                    logger.debug(null, e);
                    ApplicationLog.log(
                            LogSeverity.MAJOR,
                            "Unable to find the Lun Mask Data for port "
                                    + portWwn);
                }
            }
        }

        return portvO;
    }

    /**
     * Forwards without the open-DAO check the other methods make.
     */
    public AdvAdapterDataDO getAdvAdapterData(String hbaWwnOrMac) {
        return dao.getAdvAdapterData(hbaWwnOrMac);

    }

    /**
     * Syslog host names, also forwarded without the open-DAO check.
     */
    public String[] getSyslogHostNames() {
        return dao.getSyslogHostNames();
    }

    /**
     * Returns the POM data of the given port from the diagnostics DAO
     *
     * @return the POMDO[] objects array
     */
    public POMDO[] getOpticsPOM(String portWwnOrMac) {

        // The optics reads depend only on diagDao, so they keep working after close.
        if (diagDao == null) {
            throw new IllegalStateException("Diagnostics DAO not initialized.");
        }
        return diagDao.getOpticsPOM(portWwnOrMac);

    }

    /**
     * Returns the SFP data of the given port from the diagnostics DAO
     *
     * @return the SFPDO object
     * @throws UnsupportedSFPException
     */
    public SFPDO getOpticsSFP(String portWwnOrMac) throws UnsupportedSFPException {
        // UnsupportedSFPException propagates; findCompletePort turns it into an SFPDO flagged as
        // unsupported.
        if (diagDao == null) {
            throw new IllegalStateException("Diagnostics DAO not initialized.");
        }
        return diagDao.getOpticsSFP(portWwnOrMac);
    }

    /**
     * this method calls the port discovery DAO for the IO controller data
     *
     * @return
     * @throws PortNotFoundException
     */
    public IOControllerDO getIOControllerData(Wwn portWwn) throws PortNotFoundException {
        // IO controller data for the port; the Wwn is unwrapped to its string before the DAO call.
        if (dao == null) {
            throw new IllegalStateException("Configuration DAO not initialized.");
        }
        return dao.getIOControllerData(portWwn.getWwn());
    }

    /**
     * Gets the server time
     *
     * @return the server time
     */

    public long getServerTime() {
        // Time reported by the agent host, as the DAO returns it.
        if (dao == null) {
            throw new IllegalStateException("Configuration DAO not initialized.");
        }
        return dao.getServerTime();
    }

    /**
     * this method calls the port discovery DAO for the persistent binding data
     *
     * @return
     * @throws PortNotFoundException
     */
    public TargetDO[] getPersistentBinding(String portWwn) throws PortNotFoundException,
    PersistentBindingException {
        // A null DAO result becomes an empty array, so callers can iterate without a null check.
        if (dao == null) {
            throw new IllegalStateException("Configuration DAO not initialized.");
        }
        TargetDO[] targetDO = dao.getPersistentBinding(portWwn);
        if (targetDO == null) {
            targetDO = new TargetDO[0];
        }
        return targetDO;
    }

    /**
     * this method calls the port discovery DAO for the persistent binding data of a logical port
     *
     * @return
     * @throws PortNotFoundException
     */
    public TargetDO[] getPersistentBindingByLPort(String portWwn, String lportwwn) throws PortNotFoundException,
    PersistentBindingException {
        // Same null-to-empty rule, scoped to one logical port under the physical port.
        if (dao == null) {
            throw new IllegalStateException("Configuration DAO not initialized.");
        }
        TargetDO[] targetDO = dao.getPersistentBindingByLPort(portWwn, lportwwn);
        if (targetDO == null) {
            targetDO = new TargetDO[0];
        }
        return targetDO;
    }

    /**
     * getDynamicPortStatistics method, calls the statistics DAO to retrieve the dynamic port statistics
     *
     * @return the dynamic statistics array
     * @throws Exception
     */
    public DynamicStatsDO[] getDynamicPortStatistics(String portWwnOrMac) throws Exception {

        // Live port counters; any exception from the DAO reaches the caller.
        if (dao == null) {
            throw new IllegalStateException();
        }

        return dao.getDynamicPortStatistics(portWwnOrMac);
    }

    /**
     * getDynamicQosStatistics method, calls the statistics DAO to retrieve the dynamic QoS statistics
     *
     * @return the dynamic statistics array
     * @throws Exception
     */
    public DynamicStatsDO[] getDynamicQosStatistics(String portWWN) throws Exception {

        // Live QoS counters for the port WWN, forwarded unchanged.
        if (dao == null) {
            throw new IllegalStateException();
        }

        return dao.getDynamicQosStatistics(portWWN);
    }

    /**
     * Unlike the private getAllTeams, this lets DAO exceptions reach the caller.
     */
    public TeamVO[] getAllTeamsOnHost() {
        if (dao == null) {
            throw new IllegalStateException();
        }

        return dao.getAllTeamsOnHost();
    }

    public PortDO getPortByWwn(String portWwn) throws PortNotFoundException {

        if (dao == null) {
            throw new IllegalStateException();
        }

        // Raw port data without the enrichment findCompletePort adds.
        return dao.getPortByWwn(portWwn);
    }

    public PortAuthentication getPortAuthentication(String portWwn)
            throws PortNotFoundException, ConnectionFailureException,
            PortAuthenticationFailureException {

        if (dao == null) {
            throw new IllegalStateException();
        }

        // Authentication settings for the port; the declared failures propagate.
        return dao.getPortAuthentication(portWwn);
    }

    /**
     * getLogicalPortStatistics method, calls the statistics DAO to retrieve the LogicalPortStatistics
     *
     * @return the LogicalPortStatistics objects
     * @throws PortNotFoundException
     */
    public LogicalPortStatsDO getLogicalPortStatistics(Wwn portWwn, Wwn npivPortWwn)
            throws PortNotFoundException, NpivNotFoundException {

        // Counters for one NPIV logical port; both Wwns are unwrapped to strings.
        if (dao == null) {
            throw new IllegalStateException();
        }
        return dao.getLogicalPortStatistics(portWwn.getWwn(), npivPortWwn.getWwn());
    }

    public VirtualPortStatsDO getVportStatistics(String portWwn, String npivPortWwn)
            throws PortNotFoundException, NpivNotFoundException {

        if (dao == null) {
            throw new IllegalStateException();
        }

        // Virtual port counters; the WWNs are passed as plain strings.
        return dao.getVportStatistics(portWwn, npivPortWwn);
    }

    /**
     * getLogicalPortStatisticsByVF method, get logical port stats from selected VF
     * port.
     *
     * @return
     * @throws PortNotFoundException
     * @throws VFPortNotFoundException
     * @throws NpivNotFoundException
     */
    public LogicalPortStatsDO getLogicalPortStatisticsByVF(Wwn portWwn, int vfID,
            Wwn npivPortWwn, boolean isBasePort) throws PortNotFoundException,
            VFPortNotFoundException, NpivNotFoundException {

        if (dao == null) {
            throw new IllegalStateException();
        }

        // isBasePort is passed through unchanged to the agent.
        return dao.getLogicalPortStatisticsByVF(portWwn.getWwn(), vfID,
                npivPortWwn.getWwn(), isBasePort);
    }

    /**
     * Returns the FCP IM stats on a Remote Port
     *
     * @param portWWN
     * @param localPortWwn
     * @param remotePortWwn
     * @return
     * @throws PortNotFoundException
     * @throws NpivNotFoundException
     * @throws TargetNotFoundException
     */
    public FcStatsDO getFcpimStatistics(String portWWN, String localPortWwn,
            String remotePortWwn)
            throws PortNotFoundException, NpivNotFoundException, TargetNotFoundException {

        if (dao == null) {
            throw new IllegalStateException();
        }

        // FCP initiator-mode counters for one remote port behind a logical port.
        return dao.getFcpimStatistics(portWWN, localPortWwn, remotePortWwn);
    }

    /**
     * Returns the FCP IM stats on a Remote Port of a VF port
     *
     * @param portWWN
     * @param vfID
     * @param localPortWwn
     * @param targetReremotePortWWn
     * @return
     * @throws PortNotFoundException
     * @throws VFPortNotFoundException
     * @throws NpivNotFoundException
     * @throws TargetNotFoundException
     */
    public FcStatsDO getFCPStatisticsByVF(String portWWN, int vfID,
            String localPortWwn, String targetReremotePortWWn)
            throws PortNotFoundException, VFPortNotFoundException, NpivNotFoundException,
            TargetNotFoundException {

        if (dao == null) {
            throw new IllegalStateException();
        }

        // VF-scoped version of getFcpimStatistics.
        return dao.getFCPStatisticsByVF(portWWN, vfID, localPortWwn, targetReremotePortWWn);
    }

    /**
     * this method calls the port discovery DAO for the virtual fabric statistics
     *
     * @return
     * @throws PortNotFoundException
     */
    public VirtualFabricStatsDO getVfStatsData(String fabricWwn, int vfID)
            throws PortNotFoundException, VFPortNotFoundException {
        if (dao == null) {
            throw new IllegalStateException("Configuration DAO not initialized.");
        }
        // Statistics for one virtual fabric, addressed by fabric WWN and VF ID.
        return dao.getVFStatistics(fabricWwn, vfID);
    }

    /**
     * this method calls the port discovery DAO for the remote port statistics
     *
     * @return
     * @throws PortNotFoundException
     */
    public TargetStatsDO getRemotePortStatistics(String portWwn, String localPortWwn, String remotePortWwn)
            throws PortNotFoundException, NpivNotFoundException, TargetNotFoundException {
        if (dao == null) {
            throw new IllegalStateException("");
        }
        // Static counters for a remote port; the empty exception message differs from the others.
        return dao.getRemotePortStatistics(portWwn, localPortWwn,
                remotePortWwn);
    }

    public DynamicStatsDO[] getDynamicRemotePortStatistics(String portWwn,
            String localPortWwn, String remotePortWwn) throws Exception {
        if (dao == null) {
            throw new IllegalStateException("");
        }
        // Live remote-port counters; DAO exceptions propagate.
        return dao.getDynamicRemotePortStatistics(portWwn, localPortWwn, remotePortWwn);
    }

    /**
     * this method calls the port discovery DAO for the remote port statistics of a VF port
     *
     * @param portWwn , vfID , localPortWwn , remotePortWwn
     * @return
     * @throws PortNotFoundException
     */
    public TargetStatsDO getRemotePortStatisticsByVF(String portWwn, int vfID, String localPortWwn,
            String remotePortWwn)
            throws PortNotFoundException, VFPortNotFoundException,
            NpivNotFoundException, TargetNotFoundException {
        if (dao == null) {
            throw new IllegalStateException("Configuration DAO not initialized.");
        }
        // VF-scoped remote-port counters, forwarded argument for argument.
        return dao.getRemotePortStatisticsByVF(portWwn,
                vfID,
                localPortWwn,
                remotePortWwn);
    }

    /**
     * Returns an array of all the local port wwn on a VF Port
     *
     * @param portWwn
     *            , vfID
     * @return
     * @throws PortNotFoundException
     * @throws VFPortNotFoundException
     */
    public String[] getLocalPortWwns(String portWwn, int vfID) throws PortNotFoundException,
    VFPortNotFoundException {
        if (dao == null) {
            throw new IllegalStateException();
        }

        // Local port WWNs present on one virtual fabric of the port.
        return dao.getLocalPortWwnsByVF(portWwn, vfID);
    }

    /**
     * call this to get a complete (deep) list of all the remote ports, present behind the given NPIV VPort
     *
     * @param portWWN
     * @return
     * @throws ConnectionFailureException
     * @throws PortNotFoundException
     * @throws NpivNotFoundException
     * @throws TargetNotFoundException
     */
    public TargetVO[] getAllRemotePorts(Wwn portWWN, Wwn npivPortWWN)
            throws PortNotFoundException, NpivNotFoundException,
            TargetNotFoundException {

        if (dao == null) {
            throw new IllegalStateException();
        }

        // Both start empty, so a failure other than a connection failure yields an empty array
        // instead of null.
        TargetVO[] voTarget = new TargetVO[0];
        TargetDO[] doTarget = new TargetDO[0];

        try {
            doTarget = dao.getAllRemotePorts(portWWN.getWwn(), npivPortWWN.getWwn());
        }
        catch (ConnectionFailureException e) {
            // When the agent is down the failure is rethrown; otherwise it is treated as a
            // timeout, logged at MAJOR, and null is returned.
            if (!HBAGuiUtil.isHCMAgentUP()) {
                throw new ConnectionFailureException(e);
            }
            ApplicationLog.log(LogSeverity.MAJOR,
                    "The request getAllRemotePorts is timed out. ");
            return null;
        }
        catch (Exception e) {
            logger.debug(null, e);
        }

        // Each target listed is then fetched in full with one request per target; a target whose
        // fetch is treated as a timeout leaves a null slot.
        if (doTarget != null) {
            voTarget = new TargetVO[doTarget.length];
            for (int i = 0; i < doTarget.length; i++) {

                voTarget[i] = findCompleteRemotePort(portWWN, npivPortWWN, new Wwn(
                        doTarget[i].getRemotePortWwn()));
            }
        }

        return voTarget;

    }

    /**
     * @param portWWN
     * @param vfID
     * @param npivPortWWN
     * @return
     * @throws PortNotFoundException
     * @throws VFPortNotFoundException
     * @throws NpivNotFoundException
     * @throws TargetNotFoundException
     */
    public TargetVO[] getAllRemotePortsByVF(Wwn portWWN, int vfID, Wwn npivPortWWN)
            throws PortNotFoundException, VFPortNotFoundException,
            NpivNotFoundException, TargetNotFoundException {

        if (dao == null) {
            throw new IllegalStateException();
        }

        // Same timeout handling as getAllRemotePorts, scoped to one virtual fabric.
        TargetDO[] doTarget = new TargetDO[0];
        try {
            doTarget = dao.getAllRemotePortsByVF(portWWN.getWwn(), vfID,
                    npivPortWWN.getWwn());
        }
        catch (ConnectionFailureException e) {
            if (!HBAGuiUtil.isHCMAgentUP()) {
                throw new ConnectionFailureException(e);
            }
            ApplicationLog.log(LogSeverity.MAJOR,
                    "The request getAllRemotePortsByVF is timed out. ");
            return null;
        }
        catch (Exception e) {
            logger.debug(null, e);
        }

        // Each listed target is fetched in full through findCompleteRemotePortAtVFPort.
        TargetVO[] voTarget = new TargetVO[doTarget.length];

        for (int i = 0; i < doTarget.length; i++) {

            voTarget[i] = findCompleteRemotePortAtVFPort(portWWN, vfID,
                    npivPortWWN, new Wwn(doTarget[i].getRemotePortWwn()));
        }

        return voTarget;
    }

    /**
     * call this to get a list of all the NPIV VPort behind the given PORT
     *
     * @param portWWN
     * @return
     * @throws PortNotFoundException
     */
    public NpivVO[] getAllVPorts(Wwn portWWN, boolean getChildren) throws PortNotFoundException {

        if (dao == null) {
            throw new IllegalStateException();
        }

        // A failed DAO request leaves this null, and the method then returns null rather than an
        // empty array.
        NpivDO[] doNPIV = null;
        try {
            doNPIV = dao.getAllVPorts(portWWN.getWwn());
        }
        catch (Exception e) {
            logger.debug(null, e);
        }

        NpivVO[] voNPIV = null;
        if (doNPIV != null) {
            int length = doNPIV.length;

            // When the compat check against "2.0+" passes, each virtual port's fabric name is
            // replaced by its switch node WWN.
            if (HCMVersionInfoUtil.compareAgentVersionsForCompat("2.0+",
                    HCMVersionInfoUtil.getCurrentAgentVersion(currentHost))) {
                for (NpivDO npivdo : doNPIV) {
                    npivdo.setFabricName(npivdo.getSwitchNWwn());
                }
            }

            // Only on Windows hosts where the compat check against "3.1+" passes, each synthetic
            // FC port gets its VM info, one extra request per such port.
            if (isWindows(currentHost) && HCMVersionInfoUtil.compareAgentVersionsForCompat(
                    "3.1+", HCMVersionInfoUtil.getCurrentAgentVersion(currentHost))) {
                for (NpivDO npivdo : doNPIV) {
                    if (npivdo.isIsSyntheticFCPort()) {
                        VmInfoDO vmInfoDO = dao.getVmInfoByVport(npivdo.getPortWwn());
                        npivdo.setVmInfoDO(vmInfoDO);
                    }
                }
            }

            // Wrapping happens after both rewrites, so the value objects carry the adjusted fabric
            // names and VM info.
            voNPIV = new NpivVO[length];
            for (int i = 0; i < length; i++) {
                voNPIV[i] = new NpivVO(doNPIV[i]);
            }
            // now use the completeDiscovery call on this list, to get the complete details behind it
            if (getChildren) {
                // With getChildren, each virtual port gets its remote targets; a failure is
                // printed and that virtual port keeps no device list.
                for (int i = 0; i < length; i++) {
                    try {
                        voNPIV[i].setDeviceList(getAllRemotePorts(portWWN,
                                new Wwn(doNPIV[i]
                                        .getPortWwn())));
                    }
                    catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        }

        return voNPIV;
    }

    /**
     * The virtual fabrics of a port in VF mode, each with its virtual ports (and, with getChildren,
     * their remote ports); failures are logged as for getAllVPorts.
     */
    public VirtualFabricVO[] getAllVFs(Wwn portWWN, boolean getChildren) {

        if (dao == null) {
            throw new IllegalStateException();
        }

        VirtualFabricDO[] doVF = null;
        try {
            doVF = dao.getAllVFs(portWWN.getWwn());
        }
        catch (Exception e) {
            logger.debug(null, e);
        }

        // A failed or null DAO result yields an empty array, never null.
        VirtualFabricVO[] voVF = new VirtualFabricVO[doVF == null ? 0 : doVF.length];
        for (int i = 0; i < voVF.length; i++) {
            voVF[i] = new VirtualFabricVO(doVF[i]);
            try {
                // A failure fetching one fabric's virtual ports is logged and leaves that fabric's
                // list unset without stopping the others.
                voVF[i].setNpivList(getAllVPortsByVF(portWWN, doVF[i].getVfID(), getChildren));
            }
            catch (Exception e) {
                logger.debug(null, e);
            }
        }
        return voVF;
    }

    /**
     * The VF of that ID on the port, fetched again with its virtual ports and their remote ports;
     * null when the agent gives no VF.
     */
    public VirtualFabricVO findCompleteVF(Wwn portWWN, int vfID) throws PortNotFoundException,
            VFPortNotFoundException, NpivNotFoundException, TargetNotFoundException {

        if (dao == null) {
            throw new IllegalStateException();
        }

        // findCompleteVF always walks children, fetching each virtual port's targets as well.
        VirtualFabricDO doVF = dao.getVF(portWWN.getWwn(), vfID);
        if (doVF == null) {
            return null;
        }
        VirtualFabricVO voVF = new VirtualFabricVO(doVF);
        voVF.setNpivList(getAllVPortsByVF(portWWN, vfID, true));
        return voVF;
    }

    /**
     * No open-DAO check here; callers have already made one, and DAO exceptions propagate to them.
     */
    private NpivVO[] getAllVPortsByVF(Wwn portWWN, int vfID, boolean getChildren) throws PortNotFoundException,
            VFPortNotFoundException, NpivNotFoundException, TargetNotFoundException {
        NpivDO[] doNPIV = dao.getAllVPortsByVF(portWWN.getWwn(), vfID);
        // A null DAO result becomes an empty array; with getChildren, each virtual port also gets
        // its VF-scoped remote targets.
        NpivVO[] voNPIV = new NpivVO[doNPIV == null ? 0 : doNPIV.length];
        for (int i = 0; i < voNPIV.length; i++) {
            voNPIV[i] = new NpivVO(doNPIV[i]);
            if (getChildren) {
                voNPIV[i].setDeviceList(getAllRemotePortsByVF(portWWN, vfID, new Wwn(doNPIV[i].getPortWwn())));
            }
        }
        return voNPIV;
    }

    /**
     * Case-insensitive match of the OS type on "windows" or "microsoft"; a null host or OS type
     * counts as not Windows.
     */
    private boolean isWindows(HostDO host) {
        if (host != null) {
            if (host.getOsType() != null) {
                String osType = host.getOsType().toLowerCase();
                return osType.contains("windows") || osType.contains("microsoft");
            }
        }
        return false;
    }

    /**
     * This method gets Authentication statistics from Port Discovery DAO.
     *
     * @throws PortNotFoundException
     */
    public AuthenticationStatsDO getAuthenticationStats(String portWwn) throws PortNotFoundException {

        // An empty stats object is returned when the DAO throws, so callers never get null from a
        // failure.
        AuthenticationStatsDO autStatsDO = new AuthenticationStatsDO();

        if (dao == null) {
            throw new IllegalStateException();
        }

        try {
            autStatsDO = dao.getPortAuthenticationStatistics(portWwn);
        }
        catch (Exception e) {
            logger.debug(null, e);
        }

        return autStatsDO;
    }

    public DynamicStatsDO[] getDynamicFabricStatistics(String portWwn)
            throws Exception {
        if (dao == null) {
            throw new IllegalStateException();
        }

        // Live fabric counters for the port.
        return dao.getDynamicFabricStatistics(portWwn);
    }

    public DynamicStatsDO[] getDynamicFcpimStatistics(String portWWN,
            String localPortWwn, String remotePortWwn) throws Exception {
        if (dao == null) {
            throw new IllegalStateException();
        }

        // Live FCP initiator counters for a remote port behind a logical port.
        return dao.getDynamicFcpimStatistics(portWWN, localPortWwn, remotePortWwn);
    }

    public DynamicFcpImIopStatsDO getDynamicFcpimIOPStatistics(String portWWN,
            String localPortWwn, String remotePortWwn) throws Exception {
        if (dao == null) {
            throw new IllegalStateException();
        }

        // Live per-IO-profile FCP initiator counters for the same three-level address.
        return dao.getDynamicFcpimIOPStatistics(portWWN, localPortWwn, remotePortWwn);
    }

    public DynamicStatsDO[] getDynamicIocStatistics(
            String portWwn) throws Exception {
        if (dao == null) {
            throw new IllegalStateException();
        }

        // Live IO controller counters for the port.
        return dao.getDynamicIocStatistics(portWwn);
    }

    public DynamicStatsDO[] getDynamicLogicalPortStatistics(String portWwn,
            String npivPortWwn) throws Exception {
        if (dao == null) {
            throw new IllegalStateException();
        }

        // Live counters for one logical port.
        return dao.getDynamicLogicalPortStatistics(portWwn, npivPortWwn);
    }

    public DynamicStatsDO[] getDynamicPortAuthenticationStatistics(String portWwn)
            throws Exception {
        if (dao == null) {
            throw new IllegalStateException();
        }

        // Live authentication counters for the port.
        return dao.getDynamicPortAuthenticationStatistics(portWwn);
    }

    public DynamicStatsDO[] getDynamicVportStatistics(String portWwn,
            String npivPortWwn) throws Exception {
        if (dao == null) {
            throw new IllegalStateException();
        }

        // Live counters for one virtual port.
        return dao.getDynamicVportStatistics(portWwn, npivPortWwn);
    }

    public LldpDO[] getLldp(String localPortMAC) throws PortNotFoundException {
        if (dao == null) {
            throw new IllegalStateException();
        }

        // LLDP data by local MAC: element 0 is read as the remote view and element 1 as the local
        // view in findCompletePort.
        return dao.getLldp(localPortMAC);
    }

    public CeeVO getCee(String localPortMAC) throws PortNotFoundException {
        if (dao == null) {
            throw new IllegalStateException();
        }

        // CEE data by local port MAC, forwarded unchanged.
        return dao.getCee(localPortMAC);
    }

    public DynamicStatsDO[] getDynamicFcoeStatistics(String localPortMAC) throws Exception {
        if (dao == null) {
            throw new IllegalStateException();
        }

        // Live FCoE counters, addressed by local port MAC.
        return dao.getDynamicFcoeStatistics(localPortMAC);
    }

    public DynamicStatsDO[] getDynamicIOCEthernetStatistics(String localPortMAC) throws Exception {
        if (dao == null) {
            throw new IllegalStateException();
        }

        // Live IO-controller Ethernet counters by local port MAC.
        return dao.getDynamicIOCEthernetStatistics(localPortMAC);
    }

    public DynamicStatsDO[] getDynamicFcpimModStatistics(String PortWWN) throws Exception {
        if (dao == null) {
            throw new IllegalStateException();
        }

        // Live FCP initiator module counters for the port.
        return dao.getDynamicFcpimModStatistics(PortWWN);
    }


    public DynamicStatsDO[] getDynamicEthernetPortStatistics(String localPortMAC) throws Exception {
        if (dao == null) {
            throw new IllegalStateException();
        }

        // Live Ethernet port counters by local port MAC.
        return dao.getDynamicEthernetPortStatistics(localPortMAC);
    }

    public DynamicStatsDO[] getDynamicLldpStatistics(String localPortMAC) throws Exception {
        if (dao == null) {
            throw new IllegalStateException();
        }

        // Live LLDP counters by local port MAC.
        return dao.getDynamicLldpStatistics(localPortMAC);
    }

    public DynamicStatsDO[][] getDynamicTeamStatistics(String[] teamId) throws Exception {
        if (dao == null) {
            throw new IllegalStateException();
        }
        // All team IDs go to the agent in a single request.
        return dao.getDynamicTeamStatistics(teamId);
    }

    public DynamicStatsDO[] getDynamicFirmwareStatistics(String portWWN) throws Exception {
        if (dao == null) {
            throw new IllegalStateException();
        }

        // Live firmware counters for the port.
        return dao.getDynamicFirmwareStatistics(portWWN);
    }

    public DynamicStatsDO[] getDynamicTrunkingStatistics(String nodeWWN) throws Exception {
        if (dao == null) {
            throw new IllegalStateException();
        }

        // Live trunking counters, addressed by node WWN.
        return dao.getDynamicTrunkingStatistics(nodeWWN);
    }

    public DynamicStatsDO[][] getDynamicVlanStatisticsForPort(String localPortMAC, int[] vlanIds)
            throws Exception {
        if (dao == null) {
            throw new IllegalStateException();
        }

        // All VLAN IDs for the port go to the agent in a single request.
        return dao.getDynamicVlanStatisticsForPort(localPortMAC, vlanIds);
    }

    public DynamicStatsDO[][] getDynamicVlanStatisticsForTeam(String teamId, int[] vlanIds) throws Exception {
        if (dao == null) {
            throw new IllegalStateException();
        }

        // All VLAN IDs for the team go to the agent in a single request.
        return dao.getDynamicVlanStatisticsForTeam(teamId, vlanIds);
    }

    public DynamicStatsDO[] getDynamicvHBAStatistics(String portWwn) throws Exception {
        if (dao == null) {
            throw new IllegalStateException();
        }

        // Live vHBA counters for the port WWN.
        return dao.getDynamicvHBAStatistics(portWwn);

    }

    public DynamicStatsDO[] getDynamicvNICStatistics(String portMAC) throws Exception {
        if (dao == null) {
            throw new IllegalStateException();
        }

        // Live vNIC counters for the port MAC.
        return dao.getDynamicvNICStatistics(portMAC);
    }

    /**
     * Returns null on any failure and logs it at info only; findHostAndHba stores that null as the
     * team list.
     */
    private TeamVO[] getAllTeams() throws IllegalStateException {
        if (dao == null) {
            throw new IllegalStateException();
        }
        TeamVO[] teams = null;

        try {
            teams = dao.getAllTeamsOnHost();

        }
        catch (Exception e) {
            logger.info(NO_TEAMS_FOUND);
        }

        return teams;

    }

    /**
     * Returns the boot over san data for the given port
     *
     * @param portWwn
     * @return
     * @throws PortNotFoundException
     */
    public BootOverSanDO getBootOverSanByPort(String portWwn) throws PortNotFoundException {
        if (dao == null) {
            throw new IllegalStateException();
        }
        // Boot-over-SAN data; getBasicConfigrablePortData calls this only after checking that the
        // agent supports it.
        return dao.getBootOverSanByPort(portWwn);
    }

    /**
     * Returns the advanced port data for the given port
     *
     * @param portWwn
     * @return
     * @throws PortNotFoundException
     */
    public PortDO getAdvPortDataByPort(String portWwn) throws PortNotFoundException {
        if (dao == null) {
            throw new IllegalStateException();
        }
        // Advanced tuning data; findCompletePort copies only four fields from the result.
        return dao.getAdvPortDataByPort(portWwn);
    }

    public DriverUpdateStatusLogDO getDriverUpdateStatusLog() throws Exception {

        if (dao == null) {
            throw new IllegalStateException();
        }

        // Driver update status log; DAO exceptions propagate.
        return dao.getDriverUpdateStatusLog();

    }

    /**
     * When the compat check against "3.0+" passes, the agent lists the port's FC functions.
     * Otherwise a single function is built locally, carrying the port's own WWN. Each function is
     * then resolved by findCompleteFcByFcWwn. A failed listing returns null, and an unresolved
     * function leaves a null slot.
     */
    public FcVO[] findAllFcByPort(String portWwn, boolean getChildren)
            throws ConnectionFailureException, PortNotFoundException {

        if (dao == null) {
            throw new IllegalStateException();
        }

        FcDO[] fcDOList = null;

        boolean multiPFSupported = HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+",
                HCMVersionInfoUtil.getCurrentAgentVersion(currentHost));

        try {
            if (multiPFSupported) {
                fcDOList = dao.getAllFcByPort(portWwn);
            }
            else {
                FcDO fcDO = new FcDO();
                FcPortDO fcPortData = new FcPortDO();
                fcPortData.setFcPortWwn(portWwn);
                fcDO.setFcPortData(fcPortData);
                fcDOList = new FcDO[] { fcDO };
            }
        }
        catch (Exception e) {
            logger.debug(null, e);
        }

        FcVO[] fcVOList = null;
        if (fcDOList != null) {
            fcVOList = new FcVO[fcDOList.length];
            for (int i = 0; i < fcDOList.length; i++) {
                fcVOList[i] = findCompleteFcByFcWwn(fcDOList[i].getFcPortData()
                        .getFcPortWwn(),
                        getChildren);
            }
        }
        return fcVOList;

    }

    /**
     * Wraps a function's FC data and attaches its virtual ports, keyed by the function's own WWN;
     * returns null when no FC data comes back.
     */
    public FcVO findCompleteFcByFcWwn(String fcPortWwn, boolean getChildren)
            throws ConnectionFailureException, PortNotFoundException {
        FcDO fcDO = getFcDataByFcWwn(fcPortWwn);
        FcVO fcVO = null;
        if (fcDO != null) {
            fcVO = new FcVO();

            fcVO.setFcDO(fcDO);

            Wwn fcPortWwnObj = new Wwn(fcDO.getFcPortData().getFcPortWwn());
            fcVO.setNpivList(getAllVPorts(fcPortWwnObj, getChildren));
        }

        return fcVO;
    }

    /**
     * When the compat check against "3.0+" passes, the agent lists every FCoE function and each is
     * resolved by its FCoE WWN. Otherwise the single function for the MAC is fetched and resolved
     * again by MAC. A failed listing returns null.
     */
    public FcoeVO[] findAllFcoeByPort(String localPortMac, Wwn portWwn, boolean getChildren)
            throws ConnectionFailureException, PortNotFoundException {

        if (dao == null) {
            throw new IllegalStateException();
        }

        FcoeDO[] fcoeDOList = null;

        boolean multiPFSupported = HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+",
                HCMVersionInfoUtil.getCurrentAgentVersion(currentHost));

        try {
            if (multiPFSupported) {
                fcoeDOList = dao.getAllFcoeByPort(localPortMac);
            }
            else {
                FcoeDO fcoeDO = dao.getFcoeByPort(localPortMac);
                if (fcoeDO != null) {
                    fcoeDOList = new FcoeDO[] { fcoeDO };
                }
            }
        }
        catch (Exception e) {
            logger.debug(null, e);
        }

        FcoeVO[] fcoeVOList = null;
        if (fcoeDOList != null) {
            fcoeVOList = new FcoeVO[fcoeDOList.length];
            for (int i = 0; i < fcoeDOList.length; i++) {
                FcoePortDO fcoePortData = fcoeDOList[i].getFcoePortData();
                if (multiPFSupported) {
                    fcoeVOList[i] = findCompleteFcoeByFcoeWwn(fcoePortData.getFcoePortWwn(),
                            getChildren);
                }
                else {
                    fcoeVOList[i] = findCompleteFcoeByPhyPortMac(localPortMac, getChildren);
                }
            }
        }
        return fcoeVOList;

    }

    public FcoeVO findCompleteFcoeByPhyPortMac(String localPortMac, boolean getChildren)
            throws ConnectionFailureException, PortNotFoundException {
        return findCompleteFcoeByFcoeWwnOrPhyPortMac(localPortMac, null, getChildren);
    }

    public FcoeVO findCompleteFcoeByFcoeWwn(String fcoeWwn, boolean getChildren)
            throws ConnectionFailureException, PortNotFoundException {
        return findCompleteFcoeByFcoeWwnOrPhyPortMac(null, fcoeWwn, getChildren);
    }

    /**
     * An empty fcoeWwn selects the MAC lookup; any non-empty fcoeWwn wins over the MAC.
     */
    private FcoeVO findCompleteFcoeByFcoeWwnOrPhyPortMac(String localPortMac, String fcoeWwn,
            boolean getChildren) throws ConnectionFailureException,
            PortNotFoundException {
        FcoeDO fcoeDO = null;

        if (StringUtil.isStringEmpty(fcoeWwn)) {
            fcoeDO = getFcoeDataByPhyPortMac(localPortMac);
        }
        else {
            fcoeDO = getFcoeDataByFcoeWwn(fcoeWwn);
        }

        FcoeVO fcoeVO = null;
        if (fcoeDO != null) {
            fcoeVO = new FcoeVO();
            fcoeVO.setFcoeDO(fcoeDO);
            // Virtual ports are keyed by the FCoE port WWN, which, on the MAC path,
            // checkAndSetFcoePortWwn may have filled from the plain port WWN.
            Wwn fcoePortWwnObj = new Wwn(fcoeDO.getFcoePortData().getFcoePortWwn());
            fcoeVO.setNpivList(getAllVPorts(fcoePortWwnObj, getChildren));
        }

        return fcoeVO;
    }

    public FcDO getFcDataByFcWwn(String fcWwn) throws PortNotFoundException {
        if (dao == null) {
            throw new IllegalStateException();
        }

        FcDO fcDO = null;

        boolean multiPFSupported = HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+",
                HCMVersionInfoUtil.getCurrentAgentVersion(currentHost));

        // Agents that pass the "3.0+" check return FC data directly. For others it is built from
        // the PortDO: node WWN, path timeout, logging, profiling and a state name.
        if (multiPFSupported) {
            fcDO = dao.getFcByFcWwn(fcWwn);
        }
        else {
            PortDO portDO = dao.getPortByWwn(fcWwn);
            fcDO = new FcDO();
            FcPortDO fcPortData = new FcPortDO();
            fcPortData.setFcPortWwn(fcWwn);
            fcPortData.setNodeWwn(portDO.getNodeWwn());
            // The state number indexes PortConstants.OptState; a number at or past the table's end
            // becomes "Unknown".
            int opState = portDO.getOptState();
            String opStateStr = "Unknown";
            if (opState < PortConstants.OptState.length) {
                opStateStr = PortConstants.OptState[opState];
            }
            fcPortData.setState(opStateStr);
            fcPortData.setPathTov(portDO.getPathTov());
            fcPortData.setPortLogEnabled(portDO.isPortLogEnabled());
            fcPortData.setProfileOn(portDO.isProfileOn());
            fcDO.setFcPortData(fcPortData);
        }

        return fcDO;
    }

    public FcoeDO getFcoeDataByFcoeWwn(String fcoeWwn) throws PortNotFoundException {
        if (dao == null) {
            throw new IllegalStateException();
        }

        return dao.getFcoeByFcoeWwn(fcoeWwn);
    }

    public FcoeDO getFcoeDataByPhyPortMac(String localPortMac) throws PortNotFoundException {
        if (dao == null) {
            throw new IllegalStateException();
        }

        // The patched record is the one returned, so callers see the WWN fill-in.
        FcoeDO fcoeDO = dao.getFcoeByPort(localPortMac);
        if (fcoeDO != null) {
            checkAndSetFcoePortWwn(fcoeDO.getFcoePortData());
        }
        return fcoeDO;
    }

    /**
     * When the compat check against "3.0+" passes, the agent lists all Ethernet functions;
     * otherwise the single complete one is wrapped. Entries lacking data or a factory MAC are
     * dropped, and the result is null rather than empty when nothing remains.
     */
    public EthVO[] findAllEthByPort(String localPortMac) throws ConnectionFailureException,
    PortNotFoundException {
        if (dao == null) {
            throw new IllegalStateException();
        }

        EthVO[] ethVOList = null;

        boolean multiPFSupported = HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+",
                HCMVersionInfoUtil.getCurrentAgentVersion(currentHost));

        try {
            if (multiPFSupported) {
                ethVOList = dao.getAllEthByPort(localPortMac);
            }
            else {
                ethVOList = new EthVO[] { dao.getCompleteEthByPort(localPortMac) };
            }
        }
        catch (Exception e) {
            logger.debug(null, e);
        }

        List<EthVO> retList = new ArrayList<EthVO>();
        if (ethVOList != null) {
            for (EthVO ethVO : ethVOList) {
                if (ethVO != null) {
                    EthDO ethData = ethVO.getEthData();
                    if ((ethData != null) && (ethData.getEthFactoryMacAddress() != null)) {
                        retList.add(ethVO);
                    }
                }
            }
        }

        if (retList.size() > 0) {
            return retList.toArray(new EthVO[retList.size()]);
        }
        return null;

    }

    /**
     * Returns the complete eth port data for the given eth port MAC
     *
     * @param ethPortMac
     * @return
     * @throws ConnectionFailureException
     * @throws PortNotFoundException
     */
    public EthVO findCompleteEthByEthMac(String ethPortMac) throws ConnectionFailureException,
    PortNotFoundException {
        // Complete Ethernet data for an Ethernet function MAC rather than a physical port MAC.
        if (dao == null) {
            throw new IllegalStateException();
        }

        return dao.getCompleteEthByEthMac(ethPortMac);

    }

    private void checkAndSetFcoePortWwn(FcoePortDO fcoePortData) {
        // Runs only for agents whose FCoEPort object lacks the fcoePortWwn property. An empty
        // fcoePortWwn is then filled from the port WWN. Nothing changes when the capability table
        // is missing.
        if (hcmVersionInfo != null && !hcmVersionInfo.isPropertySupportedByAgent("FCoEPort", "fcoePortWwn",
                HCMVersionInfoUtil.getCurrentAgentVersion(currentHost))) {
            String fcoePortWwn = fcoePortData.getFcoePortWwn();
            if (StringUtil.isStringEmpty(fcoePortWwn)) {
                fcoePortData.setFcoePortWwn(fcoePortData.getPortWwn());
            }
        }
    }

    public LunMaskDO[] getLunMaskDataByPort(String portWwn) throws ConnectionFailureException,
    PortNotFoundException {
        if (dao == null) {
            throw new IllegalStateException();
        }

        // LUN mask entries for the port; getBasicConfigrablePortData calls this after its support
        // check.
        return dao.getLunMaskDataByPort(portWwn);
    }

    /**
     * Static; only an empty or "Mezzanine" card type is rewritten, and only when ports exist. Any
     * port with a valid non-FC mode, or no valid mode but a MAC, makes it CNA. Examples:
     * "Mezzanine" with one CNA port becomes "Mezzanine CNA"; empty with only FC ports becomes
     * "FC"; empty with no ports stays empty.
     */
    public static void fillCardType(HbaVO hbavo) {

        HbaDO hba = hbavo.getHbaData();
        boolean isCna = false;

        if (hba == null) {
            return;
        }

        String cardType = hba.getCardType();
        if (StringUtil.isStringEmpty(cardType)
                || "Mezzanine".equalsIgnoreCase(cardType)) {
            PortVO ports[] = hbavo.getPortList();
            if (ports == null || ports.length < 1)
                return;
            for (PortVO portvo : ports) {
                PortDO port = portvo.getPortData();
                if (port == null)
                    continue;
                if (HBAGuiUtil.isPortModeValid(port.getPortMode())) {
                    if (!HBAGuiUtil.isPortModeFC(port)) {
                        isCna = true; // we have at least one port, found by discovery, which is the CNA Card
                        break;
                    }
                }
                else if (!StringUtil.isStringEmpty(port.getLocalPortMAC())) {
                    isCna = true; // we have at least one port, found by discovery with a valid MAC address, which is the CNA Card
                    break;
                }
            }
            if (StringUtil.isStringEmpty(cardType)) {
                if (isCna) {
                    hba.setCardType("CNA");
                }
                else {
                    hba.setCardType("FC");
                }
            }
            else {
                if (isCna) {
                    hba.setCardType(cardType + " " + "CNA");
                }
                else {
                    hba.setCardType(cardType + " " + "FC");
                }
            }
        }
    }

    /*
     * for vNIC graph
     */
    public DynamicStatsDO[] getDynamicvNICStatisticsForGraph(String portWWN) throws Exception {
        if (dao == null) {
            throw new IllegalStateException();
        }

        // Live vNIC counters in the form the vNIC graph reads.
        return dao.getDynamicvNICStatisticsForGraph(portWWN);
    }

    /**
     * To enable/disable persistent binding at host level.
     *
     * @param enable
     */
    public void setEnablePersistentBinding(boolean enable) {
        if (dao == null) {
            throw new IllegalStateException();
        }
        // Sets persistent binding for the whole host, not one port.
        dao.setPersistentBindingStatus(enable);
    }

    public PersistentBindingStatusDO getPersistentBindingStatus(String portWwnOrMac) {

        if (dao == null) {
            throw new IllegalStateException();
        }
        // Persistent-binding status read through one port WWN or MAC.
        return dao.getPersistentBindingStatus(portWwnOrMac);
    }

    /**
     * @param host
     * @param firstPort
     * @return
     */
    public boolean populatePersistentBindingStatus(HostVO host, PortVO firstPort) {

        // Reads the status through the first port's WWN, or its MAC when the WWN is empty. On
        // success it stores the DO on the host and mirrors its enabled flag into the host data.
        // Null arguments, a null result or any exception give false, and exceptions are swallowed.
        boolean isSuccessful = false;

        if (host != null && firstPort != null) {

            String wwnOrMac = firstPort.getPortData().getWwn();
            if (wwnOrMac == null || wwnOrMac.isEmpty()) {
                wwnOrMac = firstPort.getPortData().getLocalPortMAC();
            }

            try {

                PersistentBindingStatusDO pBindDo = getPersistentBindingStatus(wwnOrMac);

                if (pBindDo != null) {

                    host.setpBindDo(pBindDo);
                    host.getHostData().setEnablePersistentBinding(pBindDo.getpBindEnabled());
                    isSuccessful = true;

                }

            }
            catch (Exception e) {
                isSuccessful = false;
            }

        }

        return isSuccessful;

    }

    public HbaVO getHbaByWwn(String hbaWWN) throws HbaNotFoundException {
        if (dao == null) {
            throw new IllegalStateException();
        }
        // Adapter record only; findCompleteHba adds the port walk and card type.
        return dao.getHbaByWwn(hbaWWN);
    }

    public PCIFunctionDO getAllPCIFunctions(String hbaWwnOrMac) {
        // Forwards without the open-DAO check.
        return dao.getAllPCIFunctions(hbaWwnOrMac);

    }

    /**
     * @param vPortWwn
     * @return
     * @throws PortNotFoundException
     * @throws ConnectionFailureException
     */
    public VmInfoDO getVmInfoByVport(String vPortWwn) throws ConnectionFailureException, PortNotFoundException {
        if (dao == null) {
            throw new IllegalStateException();
        }

        // VM info for a virtual port; getAllVPorts calls it for synthetic FC ports on Windows
        // hosts.
        return dao.getVmInfoByVport(vPortWwn);
    }

    /**
     * @param portWwn
     * @return
     * @throws PortNotFoundException
     * @throws ConnectionFailureException
     */
    public AdvancedIoProfileDO[] getAdvancedIoProfile(String portWwn) throws ConnectionFailureException,
    PortNotFoundException {
        if (dao == null) {
            throw new IllegalStateException();
        }
        // IO profile entries for the port.
        return dao.getAdvancedIoProfile(portWwn);
    }

    /**
     * @param portWWN
     * @param logicalPortWwn
     * @param remotePortWwn
     * @return
     * @throws Exception
     */
    public DynamicAdvancedIoStatsDO getDynamicAdvancedIoDataAtRPort(String portWWN,
            String logicalPortWwn, String remotePortWwn) throws Exception {
        if (dao == null) {
            throw new IllegalStateException();
        }
        // Live advanced IO data at remote-port scope.
        return dao.getDynamicAdvancedIoDataAtRPort(portWWN, logicalPortWwn, remotePortWwn);
    }

    /**
     * @param portWWN
     * @param logicalPortWwn
     * @return
     * @throws Exception
     */
    public DynamicAdvancedIoStatsDO getDynamicAdvancedIoDataAtLPort(String portWWN,
            String logicalPortWwn) throws Exception {
        if (dao == null) {
            throw new IllegalStateException();
        }
        // Live advanced IO data at logical-port scope.
        return dao.getDynamicAdvancedIoDataAtLPort(portWWN, logicalPortWwn);
    }

    /**
     * @param portWWN
     * @param logicalPortWwn
     * @param remotePortWwn
     * @param lunId
     * @return
     * @throws Exception
     */
    public DynamicAdvancedIoStatsDO getDynamicAdvancedIoDataAtLun(String portWWN,
            String logicalPortWwn, String remotePortWwn, String lunId) throws Exception {
        if (dao == null) {
            throw new IllegalStateException();
        }
        // Live advanced IO data at LUN scope, under a remote port and logical port.
        return dao.getDynamicAdvancedIoDataAtLun(portWWN, logicalPortWwn, remotePortWwn, lunId);
    }

    /**
     * @param portWWN
     * @return
     * @throws Exception
     */
    public DynamicAdvancedIoStatsDO getDynamicAdvancedIoDataAtPPort(String portWWN) throws Exception {
        if (dao == null) {
            throw new IllegalStateException();
        }
        // Live advanced IO data at physical-port scope.
        return dao.getDynamicAdvancedIoDataAtPPort(portWWN);
    }

}
