/*
 * Polls statistics for every target in a TargetStatsTableModel's list on a SwingWorker background
 * thread, then passes the batch back to the model. doInBackground walks each target's tree parents
 * to find the local port WWN, the NPIV port WWN and, when a virtual fabric sits between them, the
 * VF ID, and then asks DiscoveryFacade for that remote port's counters. done runs after the
 * background work ends and feeds the samples to addStats, or logs why there are none. Like any
 * SwingWorker, each instance runs only once, so every poll needs a new task.
 */
package com.obroren.hba.gui.statistics;

import com.obroren.hba.dataobj.TargetDO;
import com.obroren.hba.dataobj.TargetStatsDO;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.device.DeviceTreeNode;
import com.obroren.hba.gui.npiv.NpivTreeNode;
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
 * SwingWorker used to get multiple target statistics
 * 
 */
public class TargetStatsTask extends SwingWorker<List, List> {
    private TargetStatsTableModel model;
    private ArrayList<DeviceTreeNode> targets = null;
    private ArrayList<TargetStatsDO> targetStats = new ArrayList<TargetStatsDO>();

    public TargetStatsTask(TargetStatsTableModel model) {
        this.model = model;
        // The list is read from the model when the task is built, so all targets in it at that
        // moment are polled.
        targets = model.getList();
    }

    @Override
    protected ArrayList doInBackground() throws Exception {
        GuiInfoCache cache = GuiInfoCache.getInstance();
        DiscoveryFacade facade = cache.getDiscoveryFacade();
        // One timestamp, taken before the loop, is stamped on every sample, so all rows from one
        // poll share the same date.
        Date date = new Date();
        TargetStatsDO stats = null;

        for (DeviceTreeNode target : targets) {
            // Expects each target node to sit under an NpivTreeNode, which sits either directly
            // under a PortTreeNode or under a VfTreeNode inside a PortTreeNode; any other layout
            // fails on a cast.
            NpivTreeNode parent = (NpivTreeNode) target.getParent();
            TargetDO t = target.getDevice().getDeviceData();

            if (parent.getParent() instanceof PortTreeNode) {
                PortTreeNode grandpa = (PortTreeNode) parent.getParent();

                // Direct port case: the request is keyed by local port WWN, NPIV port WWN and
                // remote port WWN.
                stats = facade.getRemotePortStatistics(grandpa.getPort()
                        .getPortData().getWwn(), parent.getNpiv()
                        .getNpivData().getPortWwn(), t.getRemotePortWwn());
            } else {
                VfTreeNode grandpa = (VfTreeNode) parent.getParent();
                PortTreeNode greatGrandpa = (PortTreeNode) grandpa.getParent();

                // Virtual fabric case: the same request with the VF ID added, and with the port
                // found one level further up.
                stats = facade.getRemotePortStatisticsByVF(greatGrandpa.getPort()
                        .getPortData().getWwn(), grandpa.getVf().getVfData().getVfID(),
                        parent.getNpiv().getNpivData().getPortWwn(), t.getRemotePortWwn());
            }

            stats.setDate(date);
            targetStats.add(stats);
        }

        return targetStats;
    }

    public void done() {
        Logger.getLogger(getClass()).info("get target statistics done");
        
        try {
            // Because done is called only after doInBackground has ended, get returns the finished
            // list or rethrows its failure rather than waiting.
            targetStats = (ArrayList) get(5, TimeUnit.SECONDS);
            
            if (targetStats != null) {
                // Passing the batch to the model here, on the event thread, lets addStats fire its
                // table events safely.
                model.addStats(targetStats);
            }
        } catch (InterruptedException ignore) {
        } catch (java.util.concurrent.ExecutionException e) {
            String why = null;
            // The facade's own exception arrives wrapped, so its message is preferred over that of
            // the wrapper.
            Throwable cause = e.getCause();
            if (cause != null) {
                why = cause.getMessage();
            } else {
                why = e.getMessage();
            }
            Logger.getLogger(getClass()).warn("Error getting target statistics: " + why);
        } catch (TimeoutException e) {
            Logger.getLogger(getClass()).warn("Timeout when getting target statistics");
        }
    }
}
