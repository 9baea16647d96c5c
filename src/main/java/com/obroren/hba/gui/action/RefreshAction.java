/*
 * Refreshes the node selected in the navigator by creating the task class that matches its type
 * and calling execute on it. A host node starts a full DiscoveryTask, which is first registered
 * with the Scheduler singleton. Each other supported type gets its own refresh task built from the
 * node itself. An unsupported node or an empty selection does nothing.
 */
package com.obroren.hba.gui.action;

import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.facade.Scheduler;
import com.obroren.hba.gui.DiscoveryTask;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.device.DeviceTreeNode;
import com.obroren.hba.gui.device.RefreshRportTask;
import com.obroren.hba.gui.eth.EthTreeNode;
import com.obroren.hba.gui.eth.RefreshEthTask;
import com.obroren.hba.gui.fc.FcTreeNode;
import com.obroren.hba.gui.fc.RefreshFcTask;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.fcoe.RefreshFcoeTask;
import com.obroren.hba.gui.hbaadapter.HbaTreeNode;
import com.obroren.hba.gui.hbaadapter.RefreshHbaTask;
import com.obroren.hba.gui.host.HostTreeNode;
import com.obroren.hba.gui.npiv.NpivTreeNode;
import com.obroren.hba.gui.npiv.RefreshNpivTask;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.port.RefreshPortTask;
import com.obroren.hba.gui.vf.RefreshVfTask;
import com.obroren.hba.gui.vf.VfTreeNode;
import com.obroren.hba.valueobj.HostVO;

import java.awt.event.ActionEvent;

/**
 * This class implements a refresh action for HBA GUI application.
 *
 */
public class RefreshAction extends HBAMgmtAction {

    /**
     * Constructor prepopulated with a name for the action.
     */
    public RefreshAction() {
        super("Refresh");
    }

    /**
     * Starts the refresh task matching the type of the node selected in the navigator.
     *
     * @param  arg0 An ActionEvent object used to determine the source of this action.
     */
    @Override
    public void actionPerformed(final ActionEvent arg0) {
        // The selection is read once, when the action fires, and that node reference is what the
        // chosen task receives.
        final INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
        // The checks run in order and the first instanceof match wins, so if one node class
        // extends another, the more specific class must be tested earlier.
        if (navigatorNode instanceof HostTreeNode) {
        	final HostVO host = ((HostTreeNode) navigatorNode).getHost();
        	// A host node without a HostVO is skipped silently.
        	if ( host != null ) {
        		final DiscoveryTask task = new DiscoveryTask(host, false, false);
        		// The discovery task is handed to the Scheduler before execute is called; none of
        		// the other refresh tasks below are registered there.
        		Scheduler.getInstance().setDiscoveryTask(task);
        		task.execute();
        	}
        } else if (navigatorNode instanceof HbaTreeNode) {
            // Each non-host task is built from the typed node and started at once.
            final RefreshHbaTask task = new RefreshHbaTask((HbaTreeNode) navigatorNode);
            task.execute();
        } else if (navigatorNode instanceof PortTreeNode) {
            final RefreshPortTask task = new RefreshPortTask((PortTreeNode) navigatorNode);
            task.execute();
        } else if (navigatorNode instanceof VfTreeNode) {
            final RefreshVfTask task = new RefreshVfTask((VfTreeNode) navigatorNode);
            task.execute();
        } else if (navigatorNode instanceof NpivTreeNode) {
            final RefreshNpivTask task = new RefreshNpivTask((NpivTreeNode) navigatorNode);
            task.execute();
        } else if (navigatorNode instanceof DeviceTreeNode) {
            final RefreshRportTask task = new RefreshRportTask((DeviceTreeNode) navigatorNode);
            task.execute();
        } else if (navigatorNode instanceof FcoeTreeNode) {
            final RefreshFcoeTask task = new RefreshFcoeTask((FcoeTreeNode) navigatorNode);
            task.execute();
        } else if (navigatorNode instanceof FcTreeNode) {
            final RefreshFcTask task = new RefreshFcTask((FcTreeNode) navigatorNode);
            task.execute();
        } else if (navigatorNode instanceof EthTreeNode) {
            final RefreshEthTask task = new RefreshEthTask((EthTreeNode) navigatorNode);
            task.execute();
        }
    }
}
