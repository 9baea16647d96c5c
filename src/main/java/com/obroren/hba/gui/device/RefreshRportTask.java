/*
 * Refreshes one remote port shown in the device tree. doInBackground fetches a fresh copy of the
 * port through the discovery facade off the event thread, and done applies the result to the tree
 * node. The lookup depends on the type of the node's grandparent. It uses the WWN of the port, FC
 * port or FCoE port above; for a virtual fabric it uses the WWN of the fabric's parent port plus
 * the fabric ID. Each lookup adds the NPIV port's WWN and the remote port's WWN. Any outcome that
 * leaves no result clears the node as a vanished port.
 */
package com.obroren.hba.gui.device;

import com.obroren.hba.dataobj.Wwn;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.fc.FcTreeNode;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.npiv.NpivTreeNode;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.vf.VfTreeNode;
import com.obroren.hba.valueobj.TargetVO;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.SwingWorker;
import javax.swing.tree.TreeNode;

public class RefreshRportTask extends SwingWorker<TargetVO, TargetVO> {

    /**
     * Snapshot of the device taken at construction. done compares the fetched copy against it to
     * decide whether the tree needs updating.
     */
    private TargetVO target;
    private DeviceTreeNode node;

    public RefreshRportTask(final DeviceTreeNode node) {
        super();
        this.node = node;
        this.target = node.getDevice();
    }

    @Override
    protected TargetVO doInBackground()  throws Exception {
        GuiInfoCache cache = GuiInfoCache.getInstance();
        DiscoveryFacade facade = cache.getDiscoveryFacade();
        TargetVO newTarget = null;

        // With no facade the result is null, which done treats as the port no longer existing.
        if (facade == null) {
            return null;
        }

        // The node's parent must be an NpivTreeNode. Otherwise the cast throws, and done sees that
        // as an ExecutionException.
        NpivTreeNode parent = (NpivTreeNode)node.getParent();
        TreeNode  grandParent = parent.getParent();
        // A grandparent of any other type matches no branch and leaves newTarget null, with the
        // same outcome as a missing port.
        if (grandParent instanceof PortTreeNode) {
            PortTreeNode grandpa = (PortTreeNode)parent.getParent();
            newTarget = facade.findCompleteRemotePort(new Wwn(grandpa.getPort().getPortData().getWwn()),
                        new Wwn(parent.getNpiv().getNpivData().getPortWwn()),
                        new Wwn(target.getDeviceData().getRemotePortWwn()));
        } else if (grandParent instanceof FcTreeNode) {
            FcTreeNode grandpa = (FcTreeNode)grandParent;
            newTarget = facade.findCompleteRemotePort(new Wwn(grandpa.getFcVO().getFcDO().getFcPortData().getFcPortWwn()),
                        new Wwn(parent.getNpiv().getNpivData().getPortWwn()),
                        new Wwn(target.getDeviceData().getRemotePortWwn()));
        } else if (grandParent instanceof FcoeTreeNode) {
            FcoeTreeNode grandpa = (FcoeTreeNode)parent.getParent();
            newTarget = facade.findCompleteRemotePort(new Wwn(grandpa.getFcoePort().getFcoeDO().getFcoePortData().getFcoePortWwn()),
                        new Wwn(parent.getNpiv().getNpivData().getPortWwn()),
                        new Wwn(target.getDeviceData().getRemotePortWwn()));
        } else if (grandParent instanceof VfTreeNode) {
            VfTreeNode grandpa = (VfTreeNode)grandParent;
            // The virtual fabric node's own parent must be a PortTreeNode for this cast to hold.
            newTarget = facade.findCompleteRemotePortAtVFPort(new Wwn(((PortTreeNode)grandpa.getParent()).getPort().getPortData().getWwn()),
                        grandpa.getVf().getVfData().getVfID(),
                        new Wwn(parent.getNpiv().getNpivData().getPortWwn()),
                        new Wwn(target.getDeviceData().getRemotePortWwn()));
        }

        return newTarget;
    }

    @Override
    public void done(){
        ApplicationLog.log(LogSeverity.INFO, "Remote port refresh done for " +
                                              target.getDeviceData().getRemotePortWwn());
        TargetVO newTarget = null;
        try {
            // done is invoked only after the background work has finished, so get has its result
            // ready. The 10-second limit only bounds the wait.
            newTarget = get(10, TimeUnit.SECONDS);
        } catch (InterruptedException ignore) {
            ApplicationLog.log(LogSeverity.MINOR, "Interrupted refreshing remote port: " +
                                                   target.getDeviceData().getRemotePortWwn());
        } catch (java.util.concurrent.ExecutionException e) {
            String why = null;
            // ExecutionException wraps whatever doInBackground threw, so the cause's message is
            // preferred when there is one.
            Throwable cause = e.getCause();
            if (cause != null) {
                why = cause.getMessage();
            } else {
                why = e.getMessage();
            }
            ApplicationLog.log(LogSeverity.MAJOR, "Error refreshing remote port: " +
                               target.getDeviceData().getRemotePortWwn() + " " + why);
        } catch (java.util.concurrent.TimeoutException ig) {
            ApplicationLog.log(LogSeverity.MINOR, "Timeout refreshing remote port: " +
                                                   target.getDeviceData().getRemotePortWwn());
        } finally {
            // This runs after every catch as well. An interrupted, failed or timed-out refresh
            // leaves newTarget null and so ends in the "does not exist" branch, which clears the
            // node.
            if (newTarget != null && newTarget.getDeviceData() != null) {
                // equals on the two value objects decides the outcome: an equal copy leaves the
                // node untouched.
                if (!newTarget.equals(target)) {
                    ApplicationLog.log(LogSeverity.INFO, "Refresh remote port done with new information");
                    node.update(newTarget);
                    HBAGuiUtil.restoreTreeNodeState(node);
                } else {
                    ApplicationLog.log(LogSeverity.INFO, "Refresh remote port done with no new information");
                }
            } else {
                ApplicationLog.log(LogSeverity.MAJOR, "Remote port " + target.getDeviceData().getRemotePortWwn() + " does not exist any more");
                // Passing null to update marks the node's device as gone, and the tree node state
                // is then restored as in the update branch.
                node.update(null);
                HBAGuiUtil.restoreTreeNodeState(node);
             }
        }
    }

}
