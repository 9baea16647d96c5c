/*
 * Walks the cached host's adapters and ports, and each port's FC, FCoE, Ethernet and NPIV
 * children, on a SwingWorker background thread. For each statistics type that is enabled, it
 * fetches samples from the discovery facade and appends them to an RRD file for that type. One
 * RrdFileInfo is created per physical port and then changed as the walk goes deeper, so each
 * collector sets statsName and the identifiers it needs before calling addToRrd. Exceptions raised
 * inside a collector's try block are only logged. Exceptions thrown during the walk itself reach
 * doInBackground's catch, which logs them and reports them through displayError. An adapter list
 * that is null or empty, or an adapter without ports, triggers a reschedule.
 */
package com.obroren.hba.rrd.collector;

import com.obroren.hba.dataobj.DynamicAdvancedIoStatsDO;
import com.obroren.hba.dataobj.DynamicIopStatsDO;
import com.obroren.hba.dataobj.DynamicStatsDO;
import com.obroren.hba.dataobj.HbaDO;
import com.obroren.hba.dataobj.LunDO;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.rrd.RrdManager;
import com.obroren.hba.rrd.RrdSample;
import com.obroren.hba.rrd.util.PerformanceConfigDataUtil;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.EthVO;
import com.obroren.hba.valueobj.FcVO;
import com.obroren.hba.valueobj.FcoeVO;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.TargetVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.rrd4j.core.ArcDef;
import org.rrd4j.core.DsDef;

/**
 * Class for collecting data for Historical Statistics.
 * Collects Historical Statistics for the supported statistics type.
 */
public class HistoricalStatsCollectionRrdTask extends
        SwingWorker<List, List> {

    private static final Log LOG = LogFactory
            .getLog(HistoricalStatsCollectionRrdTask.class);
    /**
     * The same value is used both as the RRD step passed to createRrdFileIfNecessary and
     * getStatsDsDefs and as part of every RRD file name, so files for different steps stay
     * separate.
     */
    private static final int STEP = RrdManager.HISTORICAL_DATA_COLLECTION_STEP;
    /**
     * Both singletons are fetched once, when the task is constructed, and are used by every
     * collector method.
     */
    private GuiInfoCache guiInfoCache = GuiInfoCache.getInstance();
    private PerformanceConfigDataUtil perfConfigUtil = PerformanceConfigDataUtil.getInstance();

    /**
     * Creates a new instance of this task.
     */
    public HistoricalStatsCollectionRrdTask() {
    }

    /**
     * Collect Historical Statistics.
     * @return ArrayList
     * @throws java.lang.Exception Generic exception.
     */
    @Override
    protected ArrayList<DynamicStatsDO> doInBackground() throws Exception {

        // The host is read once per run, so every adapter in this run comes from the same
        // snapshot. A null host skips collection entirely and does not trigger a reschedule.
        HostVO hostVO = GuiInfoCache.getInstance().getHost();
        boolean rescheduleTaskNow = false;
        RrdFileInfo rrdFileInfo = null;
        LOG.debug("Historical Statistics  Data Collection task is started...");

        try {
            if (hostVO != null) {
                HbaVO[] hbaList = hostVO.getHbaList();
                // Example: if hbaList is null or has length 0, the flag is true and the loop below
                // does nothing, so the only effect of the run is the reschedule at the end.
                rescheduleTaskNow = (hbaList == null || hbaList.length == 0);
                boolean isCNA;

                if (hbaList != null) {

                    for (HbaVO hbaVO : hbaList) {

                        HbaDO hbaDO = hbaVO.getHbaData();
                        isCNA = HBAGuiUtil.isAdapterCNA(hbaVO.getHbaData());
                        // CNA adapters are keyed by MAC and other adapters by WWN. The same choice
                        // is applied to each port below, so the hba and port keys always match in
                        // kind.
                        String hbaWwnOrMac = isCNA ? hbaDO.getHbaMAC() : hbaDO.getWwn();

                        PortVO[] portList = hbaVO.getPortList();

                        if (portList != null && portList.length != 0) {

                            for (PortVO portVO : portList) {

                                PortDO portDO = portVO.getPortData();
                                String portWwnOrMac = isCNA ? portDO.getLocalPortMAC() : portDO.getWwn();
                                // A fresh RrdFileInfo per physical port keeps the previous port's
                                // FC, FCoE, NPIV and LUN identifiers out of this port's RRD files.
                                rrdFileInfo = new RrdFileInfo();
                                rrdFileInfo.setHbaWwnOrMac(hbaWwnOrMac);
                                rrdFileInfo.setPortWwnOrMac(portWwnOrMac);
                                // The port WWN is stored even on CNA adapters, where portWwnOrMac
                                // holds a MAC, because collectVportStats queries by this WWN.
                                rrdFileInfo.setPortWwn(portDO.getWwn());
                                collectPortStatistics(rrdFileInfo);

                                // DCB statistics are collected only for ports that report an LLDP
                                // remote peer.
                                if (portVO.getLldpRemote() != null) {
                                    collectPortCeeStatistics(rrdFileInfo);
                                }

                                // The order matters: FC children run first on a fresh object, then
                                // the FCoE and Ethernet loops clear the identifiers left behind by
                                // earlier loops before they collect.
                                performCollectionOnFcPorts(rrdFileInfo, portVO.getFcVOList());
                                performCollectionOnFcoePorts(rrdFileInfo, portVO.getFcoeVOList());
                                performCollectionOnEthPorts(rrdFileInfo, portVO.getEthVOList());

                            }
                        } else {
                            // A port-less adapter still lets the remaining adapters be processed;
                            // the reschedule happens only after the whole loop.
                            rescheduleTaskNow = true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            // The message is checked for null so the log and the dialog text never contain the
            // word "null".
            String message = e.getMessage();

            if (message != null) {
                ApplicationLog.log(LogSeverity.MINOR,
                        "Historical Statistics collection failed: " + e.getMessage());
                displayError("Failed to get historical statistics data. Reason:\n" + e.getMessage() + "\n");
            } else {
                ApplicationLog.log(LogSeverity.MINOR,
                        "Statistics collection failed: ");
                displayError("Failed to get historical statistics data.");

            }
        }

        if (rescheduleTaskNow) {
            // Asks the cache to reschedule historical collection, passing 10, when no adapters or
            // no ports were found in this run.
            GuiInfoCache.getInstance().rescheduleHistDataCollection(10);
        }

        // The result is never used; done() only logs, so there is nothing to return.
        return null;
    }

    /**
     * This method is called after Historical data is collected. Logs completion.
     */
    @Override
    public void done() {
        // SwingWorker invokes this on the event dispatch thread after doInBackground finishes,
        // whether or not collection failed.
        LOG.info("Historical Data collection Task is done....");
    }

    /**
     * Logs the given error message on the event dispatch thread.
     * @param message Message to be logged.
     */
    public void displayError(final String message) {
        // The log call runs later on the event dispatch thread. Cancellation is checked at that
        // moment, so a task cancelled in the meantime logs an INFO line instead of the CRITICAL
        // message.
        SwingUtilities.invokeLater(new Runnable() {

            public void run() {
                if (HistoricalStatsCollectionRrdTask.this.isCancelled()) {
                    ApplicationLog.log(LogSeverity.INFO,
                            "Retrieve statistics task is cancelled");
                } else {
                    ApplicationLog.log(LogSeverity.CRITICAL, message);
                }
            }
        });
    }

    /**
     * Collects FC port stats.
     * @param fcVOList array of fcVOs.
     * @param rrdFileInfo rrdFileInfo object carrying port info.
     */
    private void performCollectionOnFcPorts(RrdFileInfo rrdFileInfo,
            FcVO[] fcVOList){
        // A null list means nothing is collected. fcWwn is set before the NPIV children run, so
        // their remote-port and LUN files are tied to this FC port.
        if(fcVOList != null){
            for(FcVO fcVO : fcVOList){
                String fcWwn = fcVO.getFcDO().getFcPortData().getFcPortWwn();
                rrdFileInfo.setFcWwn(fcWwn);
                performCollectionOnNpivPorts(fcWwn, rrdFileInfo, fcVO.getNpivList());
            }
        }
    }

    /**
     * Collects FCOE port stats.
     * @param fcoeVOList array of fcoeVOs.
     * @param rrdFileInfo rrdFileInfo object carrying port info.
     */
    private void performCollectionOnFcoePorts(RrdFileInfo rrdFileInfo,
            FcoeVO[] fcoeVOList){
        if(fcoeVOList != null){
            for(FcoeVO fcoeVO : fcoeVOList){
                // fcoeWwn is set first, then the FC, remote-port and vport values left by
                // performCollectionOnFcPorts are cleared, so they are not passed along with this
                // FCoE port's data.
                String fcoeWwn = fcoeVO.getFcoeDO().getFcoePortData().getFcoePortWwn();
                rrdFileInfo.setFcoeWwn(fcoeWwn);
                rrdFileInfo.setFcWwn(null);
                rrdFileInfo.setRemotePortWwn(null);
                rrdFileInfo.setVportWwn(null);
                performCollectionOnNpivPorts(fcoeWwn, rrdFileInfo, fcoeVO.getNpivList());
            }
        }
    }

    /**
     * Collects Ethernet port stats.
     * @param ethVOList array of ethVOs.
     * @param rrdFileInfo rrdFileInfo object carrying port info.
     */
    private void performCollectionOnEthPorts(RrdFileInfo rrdFileInfo,
            EthVO[] ethVOList){
        if(ethVOList != null){
            for(EthVO ethVO : ethVOList){
                // Ethernet statistics are keyed only by MAC. The FCoE, FC, remote-port and vport
                // values from the earlier loops are cleared so the RrdFileInfo handed to
                // createRrdFileIfNecessary describes only the Ethernet function.
                rrdFileInfo.setEthMac(ethVO.getEthData().getMacAddress());
                rrdFileInfo.setFcoeWwn(null);
                rrdFileInfo.setFcWwn(null);
                rrdFileInfo.setRemotePortWwn(null);
                rrdFileInfo.setVportWwn(null);
                collectEthStats(rrdFileInfo);
            }
        }
    }

    /**
     * Collects npiv stats for the given port.
     * @param portWwn wwn of base port.
     * @param npivVOArr array of NpivVO.
     * @param rrdFileInfo rrdFileInfo object carrying port info.
     */
    private void performCollectionOnNpivPorts(String portWwn, RrdFileInfo rrdFileInfo,
            NpivVO[] npivVOArr){
        if(npivVOArr != null) {
            for(NpivVO npivVO: npivVOArr){
                // Each NPIV entry sets its own vport WWN. Remote-port and then LUN statistics are
                // collected under it, and both read it back through getVportWwn.
                rrdFileInfo.setVportWwn(npivVO.getNpivData().getPortWwn());

                collectRpStats(portWwn, npivVO, rrdFileInfo);

                collectlunStats(portWwn, npivVO, rrdFileInfo);

                // Vport statistics are skipped for the base port. remotePortWwn is cleared first,
                // because the remote-port and LUN collectors leave the last target's WWN in it.
                if (!npivVO.getNpivData().isIsBasePort()) {
                    rrdFileInfo.setRemotePortWwn(null);
                    collectVportStats(rrdFileInfo);
                }
            }
        }
    }

    /**
     * Collect port stats.
     * @param rrdFileInfo rrdFileInfo object carrying port info.
     */
    private void collectPortStatistics(RrdFileInfo rrdFileInfo) {
        // The support check and statsName use the same string, and that string also names the
        // file. Example: "Port Statistics" becomes the file "PortStatistics_" + STEP + ".rrd".
        if(perfConfigUtil.isHistoricalStatsSupported("Port Statistics")){
            rrdFileInfo.setStatsName("Port Statistics");
            ArrayList<DynamicStatsDO> statsData = new ArrayList<DynamicStatsDO>();
            try{
                // The query uses portWwnOrMac, so CNA ports are queried by MAC. If the call
                // returns null, Arrays.asList throws inside this try, and the failure is only
                // logged.
                DynamicStatsDO[] statsDOs = guiInfoCache.getDiscoveryFacade().getDynamicPortStatistics(
                        rrdFileInfo.getPortWwnOrMac());
                statsData.addAll(Arrays.asList(statsDOs));
                addToRrd(statsData, rrdFileInfo);
            }catch (Exception e) {
                LOG.error("Exception occured during historical port stats collection for "
                            + rrdFileInfo.getPortWwnOrMac(), e);
            }
        }else{
            LOG.debug("Historical support for Port Stats is not available");
        }
    }

    /**
     * Collect lldp stats.
     * @param rrdFileInfo rrdFileInfo object carrying port info.
     */
    private void collectPortCeeStatistics(RrdFileInfo rrdFileInfo) {
        // DCB statistics go to their own file but are queried with the same port key as port
        // statistics.
        if(perfConfigUtil.isHistoricalStatsSupported("DCB Statistics")){
            rrdFileInfo.setStatsName("DCB Statistics");
            ArrayList<DynamicStatsDO> statsData = new ArrayList<DynamicStatsDO>();
            try{
                DynamicStatsDO[] statsDOs = guiInfoCache.getDiscoveryFacade().getDynamicLldpStatistics(
                        rrdFileInfo.getPortWwnOrMac());
                statsData.addAll(Arrays.asList(statsDOs));
                addToRrd(statsData, rrdFileInfo);
            }catch (Exception e) {
                LOG.error("Exception occured during historical port stats collection for "
                            + rrdFileInfo.getPortWwnOrMac(), e);
            }
        }else{
            LOG.debug("Historical support for Cee Stats is not available");
        }
    }

    /**
     * Collect vNIC stats.
     * @param rrdFileInfo rrdFileInfo object carrying port info.
     */
    private void collectEthStats(RrdFileInfo rrdFileInfo) {
        if(perfConfigUtil.isHistoricalStatsSupported("vNIC Statistics")){
            rrdFileInfo.setStatsName("vNIC Statistics");
            ArrayList<DynamicStatsDO> statsData = new ArrayList<DynamicStatsDO>();
            try{
                DynamicStatsDO[] statsDOs;
                // The agent version selects the query: agents that support
                // getDynamicvNICStatisticsForGraph are asked for it, and older agents are asked
                // for IOC Ethernet statistics. Both results go to the same "vNIC Statistics" file.
                if (GuiInfoCache.getInstance().getHcmVersionInfo().isMethodSupportedByAgent(
                        "discovery", "getDynamicvNICStatisticsForGraph",
                        HCMVersionInfoUtil.getCurrentAgentVersion())) {
                   statsDOs = guiInfoCache.getDiscoveryFacade().getDynamicvNICStatisticsForGraph(
                            rrdFileInfo.getEthMac());
                } else {
                    statsDOs = guiInfoCache.getDiscoveryFacade().getDynamicIOCEthernetStatistics(
                            rrdFileInfo.getEthMac());
                }
                statsData.addAll(Arrays.asList(statsDOs));
                addToRrd(statsData, rrdFileInfo);
            }catch (Exception e) {
                LOG.error("Exception occured during historical port stats collection for "
                            + rrdFileInfo.getPortWwnOrMac(), e);
            }
        }else{
            LOG.debug("Historical support for Eth Stats is not available");
        }
    }
        
    /**
     * Collect Virtual port stats.
     * @param rrdFileInfo rrdFileInfo object carrying port info.
     */
    private void collectVportStats(RrdFileInfo rrdFileInfo) {
        // The query takes the physical port WWN together with the vport WWN set by
        // performCollectionOnNpivPorts. When support is off, nothing is logged.
        if(perfConfigUtil.isHistoricalStatsSupported("Virtual Port Statistics")){
            rrdFileInfo.setStatsName("Virtual Port Statistics");
            ArrayList<DynamicStatsDO> statsData = new ArrayList<DynamicStatsDO>();
            try{
                DynamicStatsDO[] statsDOs = guiInfoCache.getDiscoveryFacade().getDynamicVportStatistics(
                        rrdFileInfo.getPortWwn(), rrdFileInfo.getVportWwn());
                statsData.addAll(Arrays.asList(statsDOs));
                addToRrd(statsData, rrdFileInfo);
            }catch (Exception e) {
                LOG.error("Exception occured during historical port stats collection for "
                            + rrdFileInfo.getPortWwnOrMac(), e);
            }
        }
    }

    /**
     * Collect RP stats.
     * @param portWwn base port wwn.
     * @param npivVO NPIVVO with vport information.
     * @param rrdFileInfo rrdFileInfo object carrying port info.
     */
    private void collectRpStats(String portWwn, NpivVO npivVO, RrdFileInfo rrdFileInfo) {
        if (perfConfigUtil.isHistoricalStatsSupported("FCP IM Statistics")) {
            rrdFileInfo.setStatsName("FCP IM Statistics");
            ArrayList<DynamicStatsDO> statsData = new ArrayList<DynamicStatsDO>();
                try {
                    // If the device list or a query throws, the catch ends the loop, and any
                    // remaining targets of this NPIV entry are not collected in this run.
                    TargetVO[] targetVOArr = npivVO.getDeviceList();
                    for(TargetVO targetVO: targetVOArr){
                        // The remote port WWN is stored before the fetch, so the RrdFileInfo
                        // passed to addToRrd identifies this target.
                        String rpPortWwn = targetVO.getDeviceData().getRemotePortWwn();
                        rrdFileInfo.setRemotePortWwn(rpPortWwn);
                        DynamicStatsDO[] statsDOs = guiInfoCache.getDiscoveryFacade().getDynamicFcpimStatistics(
                                portWwn, rrdFileInfo.getVportWwn(), rpPortWwn);
                        // statsData is cleared for each target, so each addToRrd call receives
                        // only this target's samples.
                        statsData.clear();
                        statsData.addAll(Arrays.asList(statsDOs));
                        addToRrd(statsData, rrdFileInfo);
                    }
                } catch (Exception e) {
                    LOG.error("Exception occured during historical port stats collection for "
                            + rrdFileInfo.getPortWwnOrMac(), e);
                }
        }
    }

    /**
     * Collects LUN stats.
     * @param portWwn base port wwn.
     * @param npivVO NPIV VO with vport information.
     * @param rrdFileInfo rrdFileInfo object carrying port info.
     */
    private void collectlunStats(String portWwn, NpivVO npivVO, RrdFileInfo rrdFileInfo) {
        if (perfConfigUtil.isHistoricalStatsSupported("FCP-IM IOP Statistics")) {
            rrdFileInfo.setStatsName("FCP-IM IOP Statistics");
            ArrayList<DynamicStatsDO> statsData = new ArrayList<DynamicStatsDO>();
                try {
                    // The loop is nested target by LUN. Both remotePortWwn and lunId are updated
                    // before each fetch, so every LUN update carries its own target and LUN.
                    TargetVO[] targetVOArr = npivVO.getDeviceList();

                    for(TargetVO targetVO: targetVOArr){
                        String rpPortWwn = targetVO.getDeviceData().getRemotePortWwn();
                        rrdFileInfo.setRemotePortWwn(rpPortWwn);

                        LunDO[] lunDOArr = targetVO.getLunList();
                        // One RRD update per LUN; statsData is cleared for each LUN just as in
                        // collectRpStats.
                        for(LunDO lunDO : lunDOArr) {
                            String lunId = lunDO.getLunId();
                            rrdFileInfo.setLunId(lunId);
                            // This makes one agent query per LUN, keyed by base port, vport,
                            // remote port and LUN id.
                            DynamicAdvancedIoStatsDO statsDOs = guiInfoCache.getDiscoveryFacade()
                                    .getDynamicAdvancedIoDataAtLun(portWwn, rrdFileInfo.getVportWwn(), rpPortWwn, lunId);
                            DynamicStatsDO[] scsiDo = statsDOs.getScsiStatsData();
                            String fcpimTotalIoLatencyAvg = statsDOs.getFcpimTotalIoLatencyAvg();
                            // The average latency string is wrapped as one more sample with the
                            // fixed id "100" and added after the SCSI samples, so it is written in
                            // the same update.
                            DynamicStatsDO latencyStatsDO = new DynamicStatsDO(
                                    "Total IO Latency Avg", fcpimTotalIoLatencyAvg);
                            latencyStatsDO.setId("100");
                            statsData.clear();
                            statsData.addAll(Arrays.asList(scsiDo));
                            statsData.addAll(Arrays.asList(latencyStatsDO));
                            addToRrd(statsData, rrdFileInfo);
                        }
                    }
                } catch (Exception e) {
                    LOG.error("Exception occured during historical port stats collection for "
                            + rrdFileInfo.getPortWwnOrMac(), e);
                }
        }
    }

    /**
     * Builds the file name from statsName with only spaces removed. Example: "FCP-IM IOP
     * Statistics" gives "FCP-IMIOPStatistics_" + STEP + ".rrd". It then creates the file if needed
     * and writes the samples. IOException is logged here; other exceptions reach the calling
     * collector's catch.
     */
    private void addToRrd(ArrayList<DynamicStatsDO> statsData, RrdFileInfo rrdFileInfo){
        String statsName = rrdFileInfo.getStatsName();
        String rrdFilePattern = statsName.replace(" ", "");
        StringBuilder rrdFileName = new StringBuilder(rrdFilePattern);
        rrdFileName.append("_").append(STEP).append(".rrd");
        RrdManager rrdManager = RrdManager.getInstance();
        ArcDef[] archives = RrdManager.getHistoricalArchives();
        DsDef[] datasources = RrdManager.getInstance().getStatsDsDefs(STEP, statsName);

        List<RrdSample> sampleList = rrdManager.getRrdSampleList(statsName, statsData);

        try {
            // The host IP is passed with rrdFileInfo to createRrdFileIfNecessary, along with the
            // file name, step, data sources and archives.
            String hostIPAddr = GuiInfoCache.getInstance().getHost().getHostData().getIpAddress();
            String rrdPath = rrdManager.createRrdFileIfNecessary(rrdFileName.toString(), STEP, datasources, archives,hostIPAddr,rrdFileInfo);
            rrdManager.updateRrd(rrdPath, sampleList);
        } catch (IOException ioe) {
            LOG.error("IO Exception occured during updating the RRD data base ", ioe);
        }
    }

    /**
     * Builds the file name, data sources, archives and update path in the same way as the
     * two-argument overload.
     */
    private void addToRrd(ArrayList<DynamicStatsDO> statsData, ArrayList<DynamicIopStatsDO> iopStatsData, RrdFileInfo rrdFileInfo){
        String statsName = rrdFileInfo.getStatsName();
        String rrdFilePattern = statsName.replace(" ", "");
        StringBuilder rrdFileName = new StringBuilder(rrdFilePattern);
        rrdFileName.append("_").append(STEP).append(".rrd");
        RrdManager rrdManager = RrdManager.getInstance();
        ArcDef[] archives = RrdManager.getHistoricalArchives();
        DsDef[] datasources = RrdManager.getInstance().getStatsDsDefs(STEP, statsName);

        List<RrdSample> sampleList = rrdManager.getRrdSampleList(statsName, statsData);

        try {
            String hostIPAddr = GuiInfoCache.getInstance().getHost().getHostData().getIpAddress();
            String rrdPath = rrdManager.createRrdFileIfNecessary(rrdFileName.toString(), STEP, datasources, archives,hostIPAddr,rrdFileInfo);
            rrdManager.updateRrd(rrdPath, sampleList);
        } catch (IOException ioe) {
            LOG.error("IO Exception occured during updating the RRD data base ", ioe);
        }
    }

    /**
     * A mutable carrier of the identifiers for the object currently being collected. Values stay
     * set until they are overwritten or cleared by the traversal methods; lunId is never cleared
     * by the code here.
     */
    public static class RrdFileInfo {
        private String hbaWwnOrMac;
        private String portWwnOrMac;
        private String portWwn;
        private String fcWwn;
        private String fcoeWwn;
        private String ethMac;
        private String vportWwn;
        private String remotePortWwn;
        /**
         * Each collector sets this before calling addToRrd, which calls replace on it, so it must
         * not be null at that point.
         */
        private String statsName;
        private String lunId;

        public String getHbaWwnOrMac() {
            return hbaWwnOrMac;
        }

        public String getPortWwnOrMac() {
            return portWwnOrMac;
        }

        public String getPortWwn() {
            return portWwn;
        }

        public String getFcWwn() {
            return fcWwn;
        }

        public String getFcoeWwn() {
            return fcoeWwn;
        }

        public String getVportWwn() {
            return vportWwn;
        }

        public String getRemotePortWwn() {
            return remotePortWwn;
        }

        public void setHbaWwnOrMac(String hbaWwnOrMac) {
            this.hbaWwnOrMac = hbaWwnOrMac;
        }

        public void setPortWwnOrMac(String portWwnOrMac) {
            this.portWwnOrMac = portWwnOrMac;
        }

        public void setPortWwn(String portWwn) {
            this.portWwn = portWwn;
        }

        public void setFcWwn(String fcWwn) {
            this.fcWwn = fcWwn;
        }

        public void setFcoeWwn(String fcoeWwn) {
            this.fcoeWwn = fcoeWwn;
        }

        public void setVportWwn(String vportWwn) {
            this.vportWwn = vportWwn;
        }

        public void setRemotePortWwn(String remotePortWwn) {
            this.remotePortWwn = remotePortWwn;
        }

        public String getStatsName() {
            return statsName;
        }

        public void setStatsName(String statsName) {
            this.statsName = statsName;
        }

        public String getEthMac() {
            return ethMac;
        }

        public void setEthMac(String ethMac) {
            this.ethMac = ethMac;
        }
        public String getLunId() {
            return lunId;
        }
        public void setLunId(String lunId) {
            this.lunId = lunId;
        }
    }
}
