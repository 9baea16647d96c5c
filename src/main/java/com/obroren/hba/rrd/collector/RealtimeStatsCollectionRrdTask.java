/*
 * Fetches one set of live statistics for a selected port, virtual port, remote port or LUN and
 * stores it as a sample in an in-memory RRD. doInBackground runs off the Swing event thread. It
 * picks the DiscoveryFacade call from statsName and the identifiers held by rtInfo, and returns a
 * list that is empty rather than null when nothing was fetched. Swing then calls done on the event
 * thread, which takes that list and passes it to addToRrd. addToRrd turns the list into samples
 * and writes them to the RRD kept under a key built from statsName and rtInfo. Failures reach the
 * user through displayError, which posts to the application log on the event thread.
 */
package com.obroren.hba.rrd.collector;

import com.obroren.hba.dataobj.DynamicAdvancedIoStatsDO;
import com.obroren.hba.dataobj.DynamicStatsDO;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.rrd.RrdManager;
import com.obroren.hba.rrd.RrdSample;
import com.obroren.hba.rrd.gui.RealtimeStatisticsInfo;
import com.obroren.hba.rrd.util.PerformanceConfigDataUtil;
import com.obroren.hba.rrd.util.RrdUtil;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Logger;
import org.rrd4j.core.ArcDef;
import org.rrd4j.core.DsDef;
import org.rrd4j.core.RrdDb;

/**
 * Task used to retrieve statistics information about an I/O adapter port.
 *
 */
public class RealtimeStatsCollectionRrdTask extends SwingWorker<List, List> {

	private static final Log LOG = LogFactory.getLog(RealtimeStatsCollectionRrdTask.class);

    /**
     * Chooses which facade call doInBackground makes and which datasources and in-memory RRD key
     * addToRrd uses; a name that matches no branch leaves the result list empty.
     */
    private String statsName = null;
    /**
     * Held per task and read by addToRrd to size the archives and datasources, so a setStep on
     * one task does not change the step other tasks use.
     */
    private int STEP = RrdManager.REAL_TIME_DATA_COLLECTION_STEP;
    private PerformanceConfigDataUtil perfConfigUtil = PerformanceConfigDataUtil.getInstance();

    /**
     * Source of every identifier used for the facade calls and of the RRD key; each statsName
     * branch reads only the parts it needs, so those parts must be set.
     */
    private RealtimeStatisticsInfo rtInfo;

    //Optional iop statistics.
    DynamicStatsDO latencyStatsDO = null;

    /**
     * Create a Statistics Task for a particular port.
     *
     * @param statsName
     * @param rtInfo
     */
    public RealtimeStatsCollectionRrdTask(String statsName, RealtimeStatisticsInfo rtInfo) {
        this.statsName = statsName;
        this.rtInfo = rtInfo;
    }

    /**
     * Writes both the RrdManager default and this task's own copy; the task's copy is what this
     * task uses for its archives and datasources.
     */
    public void setStep(int step){
        // The field initializer of STEP reads this static value, so tasks constructed after this
        // call also start with the new step.
        RrdManager.REAL_TIME_DATA_COLLECTION_STEP = step;
        STEP = step;
    }

    /**
     * {@inheritDoc}
     */
    @SuppressWarnings("unchecked")
    @Override
    protected ArrayList<DynamicStatsDO> doInBackground() throws Exception {
        GuiInfoCache cache = GuiInfoCache.getInstance();
        DiscoveryFacade facade = cache.getDiscoveryFacade();
        ArrayList<DynamicStatsDO> statsData = new ArrayList<DynamicStatsDO>();
        // Stays null when realtime stats are not supported, when statsName matches no branch, or
        // after a failure, which leaves statsData empty.
        DynamicStatsDO[] stats =null;

        // Kept empty in this method, so the error messages below add nothing between "Failed to
        // get statistics data" and the period.
        String nodeName = "";
        try {
            //For a CNA port the statistics are looked up by the MAC address of the port.

            if (perfConfigUtil.isRealtimeStatsSupported(statsName)) {
                LOG.debug("Collecting statistics data for " + statsName + ", Realtime stats info " + rtInfo);

                // Only this name is compared ignoring case; the other names must match exactly.
                if ("Port Statistics".equalsIgnoreCase(statsName)) {
                // get the port statistics from the agent
                    if ("CNA Port".equals(rtInfo.getSelectedNodeType())) {
                        stats = facade.getDynamicPortStatistics(rtInfo.getPort().getPortData().getLocalPortMAC());
                    } else {
                        stats = facade.getDynamicPortStatistics(rtInfo.getPort().getPortData().getWwn());
                    }
                } else if ("vNIC Statistics".equals(statsName)) {

                    // Agents that support getDynamicvNICStatisticsForGraph are asked for it; other
                    // agents fall back to the IOC Ethernet statistics call, both keyed by the vNIC
                    // MAC address.
                    if(GuiInfoCache.getInstance().getHcmVersionInfo().isMethodSupportedByAgent("discovery", "getDynamicvNICStatisticsForGraph",
                            HCMVersionInfoUtil.getCurrentAgentVersion())){
                        stats = facade.getDynamicvNICStatisticsForGraph(rtInfo.getEth().getEthData().getMacAddress());
                    } else {
                        stats = facade.getDynamicIOCEthernetStatistics(rtInfo.getEth().getEthData().getMacAddress());
                    }

                } else if ("Eth Statistics".equals(statsName)) {
                    stats = facade.getDynamicEthernetPortStatistics(rtInfo.getEth().getEthData().getMacAddress());
                } else if ("Virtual Port Statistics".equals(statsName)) {
                    String fcOrFcoeWwn = rtInfo.getFcOrFcoeWwn();
                    String vpWwn = rtInfo.getNpiv().getNpivData().getPortWwn();

                    // The virtual port is identified by the WWN of its physical FC or FCoE port
                    // together with its own port WWN.
                    stats = facade.getDynamicVportStatistics(fcOrFcoeWwn, vpWwn);
                } else if ("DCB Statistics".equals(statsName)) {
                    stats = facade.getDynamicLldpStatistics(rtInfo.getPort().getPortData().getLocalPortMAC());
                } else if ("FCP IM Statistics".equals(statsName)) {
                    String rportWwn = rtInfo.getTarget().getDeviceData().getRemotePortWwn();
                    String lportWwn = rtInfo.getNpiv().getNpivData().getPortWwn();
                    String portWwn = rtInfo.getFcOrFcoeWwn();

                    // Takes the physical port WWN, the virtual port WWN from npiv and the remote
                    // port WWN, in that order.
                    stats = facade.getDynamicFcpimStatistics(portWwn, lportWwn, rportWwn);
                } else if ("FCP-IM IOP Statistics".equals(statsName)) {
                    String lunId = rtInfo.getLun().getLunId();
                    String rportWwn = rtInfo.getTarget().getDeviceData().getRemotePortWwn();
                    String lportWwn = rtInfo.getNpiv().getNpivData().getPortWwn();
                    String portWwn = rtInfo.getFcOrFcoeWwn();

                    DynamicAdvancedIoStatsDO scsiStats =
                        facade.getDynamicAdvancedIoDataAtLun(portWwn, lportWwn, rportWwn, lunId);
                    stats = scsiStats.getScsiStatsData();

                    //Add latency details to the list.
                    String fcpimTotalIoLatencyAvg = scsiStats.getFcpimTotalIoLatencyAvg();
                    // The average latency comes back as a separate value, so it is wrapped in its
                    // own DynamicStatsDO with id 100 and appended after the SCSI counters further
                    // down.
                    latencyStatsDO = new DynamicStatsDO("Total IO Latency Avg", fcpimTotalIoLatencyAvg);
                    latencyStatsDO.setId("100");
                }
					
            } else {
                LOG.error("Realtime performance support for " + statsName + " is not available");
            }
        } catch (Exception e) {
            String message = e.getMessage();
            if (message != null) {
                displayError( "Failed to get statistics data" +
                        nodeName + ". \nReason:\n" +
                        e.getMessage() + "\n");   
			} else {
                displayError( "Failed to get statistics data" + nodeName + ".");
			}
            // Discards anything assigned before the failure; for example, if the SCSI stats were
            // read but the latency step threw, no partial list is returned.
            stats = null;
		}
        if (stats != null) {
            statsData.addAll(Arrays.asList(stats));
            // The latency entry is added only for this name and after the SCSI counters, so it is
            // the last element of the list.
            if ("FCP-IM IOP Statistics".equals(statsName)) {
                statsData.addAll(Arrays.asList(latencyStatsDO));
            }
        }
        // Never null: the caller gets either the fetched counters or an empty list.
        return statsData;
	}

    
    /**
     * Add the task results to the in-memory RRD.
     */
	@SuppressWarnings("unchecked")
    @Override
    public void done() {
    	LOG.trace("get Dynamic statistics done");

        try {
            // done is only called after doInBackground has finished, so get normally returns at
            // once; the 5 second limit bounds the wait otherwise.
            ArrayList<DynamicStatsDO> statsData = (ArrayList<DynamicStatsDO>) get(5L, TimeUnit.SECONDS);
            // Runs on the event thread, so the RRD update happens there too.
            addToRrd(statsData);
        } catch (InterruptedException ignore) {
        } catch (ExecutionException e) {
            String why = null;
            // ExecutionException wraps whatever doInBackground threw, so the cause's message is
            // preferred and the wrapper's own message is the fallback.
            Throwable cause = e.getCause();
            if (cause != null) {
                why = cause.getMessage();
            } else {
                why = e.getMessage();
            }
            displayError("Error getting statistics.\nReason:\n" + why);
            LOG.warn("Error getting statistics: " + why);
        } catch (TimeoutException e) {
            displayError("Timeout when getting statistics");
            Logger.getLogger(this.getClass()).warn("Timeout when getting statistics");
        }
    }
	/**
	 * Log the error <code>message</code> to the application log
	 * 
	 * @param message
	 */
	public void displayError(final String message) {
	    // The post is queued on the event thread and the cancellation check happens when it runs,
	    // so a task cancelled in between logs an INFO note instead of the error.
	    SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    if (isCancelled()) {
                        ApplicationLog.log(LogSeverity.INFO,"Retrieve statistics task is cancelled");
                        return;
                    } 
                    ApplicationLog.log(LogSeverity.MAJOR, message);
                }
	      });
	}
    /**
     * Converts statsData to samples through RrdManager and writes them to the in-memory RRD for
     * this statsName and port; archives and datasources are sized by this task's STEP, which
     * getInMemoryRrd receives along with them.
     */
    private void addToRrd(ArrayList<DynamicStatsDO> statsData) {
        RrdManager rrdManager = RrdManager.getInstance();
        ArcDef[] archives = RrdManager.getRealtimeArchives(STEP);
        DsDef[] datasources = RrdManager.getInstance().getStatsDsDefs(STEP, statsName);
        List<RrdSample> sampleList = rrdManager.getRrdSampleList(statsName, statsData);
        
        RrdUtil rrdUtil = RrdUtil.getInstance();
        
        try {
            // An empty sample list, such as one built from an empty statsData, writes nothing and
            // only logs an error.
            if (sampleList.size() > 0) {
                // The key pairs statsName with the WWN or MAC key from rtInfo, so each statistic
                // of each port gets its own in-memory RRD.
                String inMemoryKey = rrdUtil.createRealtimeRrdSrcKey(statsName, rtInfo.getRrdSrcDbKeyWwnOrMac());
                RrdDb inMemoryRrdDb = rrdUtil.getInMemoryRrd(inMemoryKey, STEP, datasources, archives);
    
                LOG.debug("Adding stats data: " + sampleList);
                LOG.debug("In MemoryRrdDb Key :" + inMemoryKey);
    
                RrdUtil.getInstance().updateInMemoryRrd(inMemoryRrdDb, sampleList);
            } else {
                LOG.error("Error: No applicable samples collected");
            }
        } catch (IOException ioe) {
            // Errors are logged and not rethrown, so an RRD failure does not propagate out of
            // done.
            LOG.error("IO Exception occured during updating the RRD In Memory: Stats name " + statsName, ioe);
        } catch (Exception e) {
            LOG.error("Error occured during updating the RRD In Memory: Stats name " + statsName, e);
        }
    }
    

}
