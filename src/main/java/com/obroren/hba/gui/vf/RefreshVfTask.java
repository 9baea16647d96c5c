/*
 * The task is built on the event dispatch thread from a VF tree node whose parent must be a port
 * node, because the background step casts the parent to PortTreeNode to get the port WWN. done
 * then runs on the event dispatch thread and either keeps the node as it is, swaps in a fresh
 * node, or marks the old one as gone. The swap goes through the shared navigator from the GUI
 * cache.
 */
package com.obroren.hba.gui.vf;

import com.obroren.efcm.gui.TreeUtil;
import com.obroren.efcm.gui.navigator.TreeNavigatorNode;
import com.obroren.hba.dataobj.Wwn;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.treeNavigator.ProductTree;
import com.obroren.hba.valueobj.VirtualFabricVO;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.SwingWorker;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.MutableTreeNode;

/**
 * Refreshes one VF node: the background step fetches the VF again under its parent port, and a VF
 * the agent no longer gives is redrawn as no longer existing.
 */
public class RefreshVfTask extends SwingWorker<VirtualFabricVO, VirtualFabricVO>
{
    private VirtualFabricVO vf;
    private VfTreeNode node;

    /**
     * The VF is captured now, so done can still compare against and reuse this object after the
     * node has been replaced.
     */
    public RefreshVfTask (VfTreeNode node)
    {
        this.node = node;
        this.vf = node.getVf();
    }

    @Override
    protected VirtualFabricVO doInBackground() throws Exception
    {
        GuiInfoCache info = GuiInfoCache.getInstance();
        DiscoveryFacade discover = info.getDiscoveryFacade();
        // Returning null without a discovery facade leads done to mark the VF as no longer
        // existing.
        if (discover == null)
            return null;
        PortTreeNode parent = (PortTreeNode) node.getParent();
        return discover.findCompleteVF(new Wwn(parent.getPort().getPortData().getWwn()), vf.getVfData().getVfID());
    }

    @Override
    public void done()
    {
        // Refresh the UI after result is fetched.

        ApplicationLog.log(LogSeverity.INFO, "VF refresh done for VF " + vf.getVfData().getVfID());
        VirtualFabricVO newVf = null;


        try
        {
            // done only runs after the background step has finished, so get returns at once and
            // the timeout is just a bound.
            newVf = get(10, TimeUnit.SECONDS);
        }
        catch (InterruptedException ignore)
        {
            ApplicationLog.log(LogSeverity.MINOR, "Interrupted refreshing vf: VF " + vf.getVfData().getVfID());
        }
        catch (TimeoutException ig)
        {
            ApplicationLog.log(LogSeverity.MINOR, "Timeout refreshing vf: VF" + vf.getVfData().getVfID());
        }
        catch (ExecutionException e)
        {
            Throwable cause = e.getCause();
            String why = null;
            if (cause != null)
            {
                why = cause.getMessage();
            }
            else
            {
                why = e.getMessage();
            }
            ApplicationLog.log(LogSeverity.MAJOR, "Error refreshing vf: VF " + vf.getVfData().getVfID() + " " + why);
        }
        finally
        {
            // A null result from any cause (no facade, interrupt, timeout, error or nothing found)
            // sets state 2 on the old VF object and clears its list, which VfTreeNode draws with
            // the failed overlay and as a leaf.
            if (newVf == null)
            {
                ApplicationLog.log(LogSeverity.INFO, "VF" + vf.getVfData().getVfID() + " does not exist any more");
                newVf = vf;
                newVf.getVfData().setOperationState(2);
                newVf.clearList();
                refresh(node, newVf);
            }
            else if (!newVf.equals(vf))
            {
                refresh(node, newVf);
            }
        }

    }

    /**
     * The old node is replaced, not updated, because VfTreeNode works out its label and icon only
     * in its constructor.
     */
    public void refresh(VfTreeNode node, VirtualFabricVO vf)
    {
        GuiInfoCache cache = GuiInfoCache.getInstance();
        ProductTree tree = (ProductTree) cache.getNavigator();
        DefaultTreeModel model = (DefaultTreeModel) tree.getModel();
        MutableTreeNode parentNode = (MutableTreeNode) node.getParent();

        // The index and selection row are saved before removal so the new node goes back into the
        // same slot and the same row is selected again.
        int index = parentNode.getIndex(node);

        int selection = tree.getLeadSelectionRow();

        node.removeFromParent();
        node = new VfTreeNode(vf, node.getOpenIcon());
        model.insertNodeInto(node, parentNode, index);
        ((DefaultTreeModel) tree.getModel()).reload();
        // Firing on the parent port node lets views bound to that node refresh with the new child
        // list.
        tree.fireNavigatorEvent((TreeNavigatorNode) parentNode);
        TreeUtil.expandAllPaths(tree);
        tree.setSelectionRow(selection);
    }
}
