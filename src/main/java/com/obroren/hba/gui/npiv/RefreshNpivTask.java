/*
 * Refreshes one virtual port tree node off the Swing event thread. doInBackground reads the base
 * port WWN from the node's parent, whose type decides where that WWN comes from, and asks the
 * discovery facade for fresh data. done then compares the result with the snapshot taken at
 * construction. It updates the node only when the data differs, and clears it when nothing came
 * back.
 */
package com.obroren.hba.gui.npiv;

import com.obroren.hba.dataobj.Wwn;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.fc.FcTreeNode;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.vf.VfTreeNode;
import com.obroren.hba.valueobj.NpivVO;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.SwingWorker;

public class RefreshNpivTask extends SwingWorker<NpivVO, NpivVO> {

    private NpivTreeNode node;
    /**
     * Snapshot taken at construction. done compares the fresh result against it and uses its WWN
     * in every log line.
     */
    private NpivVO npiv;

    public RefreshNpivTask(NpivTreeNode node) {
        this.node = node;
        this.npiv = node.getNpiv();
    }

    @Override
    protected NpivVO doInBackground() throws Exception {
        GuiInfoCache cache = GuiInfoCache.getInstance();
        DiscoveryFacade facade = cache.getDiscoveryFacade();
        // Returning null here makes done treat the port as gone and clear the node.
        if (facade == null) {
            return null;
        }
        Wwn portWwn = null;
        NpivVO newNpiv = null;      
            
        // A parent of any other type leaves newNpiv null, which done also treats as a removed
        // port.
        if (node.getParent() instanceof PortTreeNode) {
            portWwn = new Wwn(((PortTreeNode) node.getParent()).getPort().getPortData().getWwn());
            newNpiv = facade.findCompleteVPort(portWwn, new Wwn(node.getNpiv().getNpivData().getPortWwn()));
        } else if (node.getParent() instanceof FcTreeNode) {
            FcTreeNode parent = (FcTreeNode) node.getParent();
            portWwn = new Wwn(parent.getFcVO().getFcDO().getFcPortData().getFcPortWwn());
            newNpiv = facade.findCompleteVPort(portWwn, new Wwn(node.getNpiv().getNpivData().getPortWwn()));
        } else if ( node.getParent() instanceof FcoeTreeNode) {
            FcoeTreeNode parent = (FcoeTreeNode) node.getParent();
            portWwn = new Wwn(parent.getFcoePort().getFcoeDO().getFcoePortData().getFcoePortWwn());
            newNpiv = facade.findCompleteVPort(portWwn, new Wwn(node.getNpiv().getNpivData().getPortWwn()));
        } else if (node.getParent() instanceof VfTreeNode) {
            VfTreeNode parent = (VfTreeNode) node.getParent();
            // The base port WWN comes from the VF's own parent, which is cast to PortTreeNode. The
            // lookup is narrowed by the VF id as well.
            portWwn = new Wwn(((PortTreeNode) parent.getParent()).getPort().getPortData().getWwn());
            newNpiv = facade.findCompleteVPortByVF(portWwn, parent.getVf().getVfData().getVfID(),
                    new Wwn(node.getNpiv().getNpivData().getPortWwn()));
        }
        return newNpiv;
    }

    /**
     * Return from Base port npiv refresh.
     */
    public void done() {
        NpivVO newNpiv = null;
        ApplicationLog.log(LogSeverity.INFO, "Base/virtual port refresh done for "
                + npiv.getNpivData().getPortWwn());
        try {
            // SwingWorker calls done after doInBackground finishes, so this wait normally returns
            // at once. The 10-second bound only limits an unexpected block.
            newNpiv = get(10, TimeUnit.SECONDS);
        } catch (InterruptedException ignore) {
            ApplicationLog.log(LogSeverity.MINOR,
                    "Interrupted refreshing base/virtual port: " + npiv.getNpivData().getPortWwn());
        } catch (TimeoutException ig) {
            ApplicationLog.log(LogSeverity.MINOR,
                    "Timeout refreshing base/virtual port: " + npiv.getNpivData().getPortWwn());
        } catch (ExecutionException e) {
            String why = null;
            // ExecutionException wraps whatever doInBackground threw, so the cause's message is
            // the useful one when present.
            Throwable cause = e.getCause();
            if (cause != null) {
                why = cause.getMessage();
            } else {
                why = e.getMessage();
            }
            ApplicationLog.log(LogSeverity.MAJOR, "Error refreshing base/virtual port: "
                    + npiv.getNpivData().getPortWwn() +  "reason: " + why);
        } finally {
            // The finally block also runs after an interrupt, timeout or execution error. Each of
            // those leaves newNpiv null, so the node is cleared exactly as for a port that no
            // longer exists.
            if (newNpiv == null) {
                ApplicationLog.log(LogSeverity.INFO, "Base port/logical port "
                        + npiv.getNpivData().getPortWwn() + " does not exist any more");
                node.update(null);
                HBAGuiUtil.restoreTreeNodeState(node);
            } else {
                // Equal data skips update and restoreTreeNodeState, so an unchanged refresh leaves
                // the tree untouched.
                if (!newNpiv.equals(npiv)) {
                    ApplicationLog.log(LogSeverity.INFO, "Refresh base/virtual port"
                            + " done with new information");
                    node.update(newNpiv);
                    HBAGuiUtil.restoreTreeNodeState(node);
                } else {
                    ApplicationLog.log(LogSeverity.INFO, "Refresh base/virtual port"
                            + " done with no new information");
                }
            }
        }
    }
}
