/*
 * Polls statistics for every virtual fabric node in a VfStatsTableModel's list on a SwingWorker
 * background thread. For each node, it takes the WWN of the parent PortTreeNode and the node's VF
 * ID, asks DiscoveryFacade for the counters, and stamps each sample with one shared time. done
 * then hands the batch to the model's addStats, or logs the failure. An instance runs only once,
 * so VfStatsPanel builds a new task for each poll.
 */
package com.obroren.hba.gui.statistics;

import com.obroren.hba.dataobj.VirtualFabricStatsDO;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.vf.VfTreeNode;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * SwingWorker used to get virtual fabric statistics
 * 
 */
public class VfStatsTask extends SwingWorker<List, List> {
    private VfStatsTableModel model;
    private ArrayList<VfTreeNode> vfs = null;
    private ArrayList<VirtualFabricStatsDO> vfStats = new ArrayList<VirtualFabricStatsDO>();

    public VfStatsTask(VfStatsTableModel model) {
        this.model = model;
        // Captures the model's live list, so the VFs listed when the task is built are the ones
        // polled.
        vfs = model.getList();
    }

    @Override
    protected ArrayList doInBackground() throws Exception {
        GuiInfoCache cache = GuiInfoCache.getInstance();
        DiscoveryFacade facade = cache.getDiscoveryFacade();
        // One date for the whole poll, so every sample from this run carries the same timestamp.
        Date date = new Date();
        VirtualFabricStatsDO stats = null;

        for (VfTreeNode vf : vfs) {
            // Each VF node is expected to sit directly under a PortTreeNode; any other parent
            // fails on this cast.
            PortTreeNode parent = (PortTreeNode) vf.getParent();

            stats = facade.getVfStatsData(parent.getPort().getPortData().getWwn(),
                    vf.getVf().getVfData().getVfID());

            stats.setDate(date);
            vfStats.add(stats);
        }

        return vfStats;
    }

    public void done() {
        Logger.getLogger(getClass()).info("get VF statistics done");

        try {
            // done is called after the background work has ended, so get returns at once with the
            // result or rethrows its failure.
            vfStats = (ArrayList) get(5, TimeUnit.SECONDS);
            model.addStats(vfStats);
        } catch (InterruptedException ignore) {
        } catch (java.util.concurrent.ExecutionException e) {
            String why = null;
            // The facade's exception arrives wrapped; its own message is logged when there is one.
            Throwable cause = e.getCause();
            if (cause != null) {
                why = cause.getMessage();
            } else {
                why = e.getMessage();
            }
            Logger.getLogger(getClass()).warn("Error getting statistics: " + why);
        } catch (TimeoutException e) {
            Logger.getLogger(getClass()).warn("Timeout when getting statistics");
        }
    }
}
