/*
 * Re-fetches one FC port by its port WWN on a worker thread and applies the result to its tree
 * node when the task finishes. The constructor captures the node's current FcVO and WWN;
 * doInBackground optionally waits ten seconds and then queries the discovery facade; done compares
 * the fetched value with the captured one. The node is updated only when the fetch failed or
 * returned different data.
 */
package com.obroren.hba.gui.fc;

import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.valueobj.FcVO;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

public class RefreshFcTask extends SwingWorker<FcVO, FcVO> {
    private FcVO fcVO;
    private FcTreeNode fcTreeNode;
    private String fcPortWwn;
    /**
     * When true, doInBackground sleeps ten seconds before querying.
     */
    private boolean isDelayed;

    public RefreshFcTask(FcTreeNode node) {
        this(node, false);
    }

    public RefreshFcTask(FcTreeNode node, boolean isDelayed) {
        this.fcTreeNode = node;
        this.fcVO = node.getFcVO();
        // The WWN is taken once here, so the lookup and every log message use the port identity as
        // it was at construction.
        this.fcPortWwn = fcVO.getFcDO().getFcPortData().getFcPortWwn();
        this.isDelayed = isDelayed;
    }

    @Override
    protected FcVO doInBackground() throws Exception {
        GuiInfoCache cache = GuiInfoCache.getInstance();
        DiscoveryFacade df = cache.getDiscoveryFacade();
        FcVO tmpFc = null;
        // With no discovery facade the task returns null, which done handles as a failed fetch.
        if (df != null) {
            if (isDelayed) {
                try {
                    Thread.sleep(10 * 1000);
                } catch (InterruptedException ignore) {
                    // An interrupted sleep is only logged; the query still runs.
                    ApplicationLog.log(LogSeverity.MINOR,
                            "Interrupted from sleep while refreshing fc port: " + fcPortWwn);
                }                
            }
            tmpFc = df.findCompleteFcByFcWwn(fcPortWwn, true);
        }
        return tmpFc;
    }

    @Override
    public void done() {
        FcVO tmpFc = null;
        try {
            tmpFc = get(10, TimeUnit.SECONDS);
        } catch (InterruptedException ignore) {
            ApplicationLog.log(LogSeverity.MINOR, "Interrupted refreshing FC port: " + fcPortWwn);
        } catch (TimeoutException ig) {
            ApplicationLog.log(LogSeverity.MINOR, "Timeout refreshing FC port: " + fcPortWwn);
        } catch (ExecutionException e) {
            String why = null;
            Throwable cause = e.getCause();
            if (cause != null) {
                why = cause.getMessage();
            } else {
                why = e.getMessage();
            }
            ApplicationLog.log(LogSeverity.CRITICAL, "Error refreshing FC port: " + fcPortWwn
                    + ". Reason: " + why);
            // This tests the wrapper exception's own message, not the cause's message used for the
            // log above.
            if (e.getMessage().contains("Failed to connect to agent")) {
                JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                        "Failed to connect to agent.", HBAGuiUtil.getTitleMessage(),
                        JOptionPane.ERROR_MESSAGE);
            }
        } finally {
            if (tmpFc == null) {
                ApplicationLog.log(LogSeverity.INFO,
                        "Failed to retrieve information for FC port " + fcPortWwn);
                // The FcVO captured at construction is changed in place, so passing it to update
                // shows the port as "Failure" and removes all its NPIV child nodes and the LPorts
                // tab.
                tmpFc = fcVO;
                tmpFc.getFcDO().getFcPortData().setState("Failure");
                tmpFc.setNpivList(null);
                fcTreeNode.update(tmpFc);
                HBAGuiUtil.restoreTreeNodeState(fcTreeNode);
            } else if (!tmpFc.equals(fcVO)) {
                ApplicationLog.log(LogSeverity.INFO,
                        "Refresh FC port done with new information");
                GuiInfoCache.getInstance().setFcPort(tmpFc);
                fcTreeNode.update(tmpFc);
                HBAGuiUtil.restoreTreeNodeState(fcTreeNode);
            } else {
                ApplicationLog.log(LogSeverity.INFO,
                        "Refresh FC port done with no new information");
            }
        }

    }
}
