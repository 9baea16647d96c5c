/*
 * Reloads one FCoE port's full data off the Swing event thread and pushes the result back into its
 * tree node. The constructor snapshots the node's current port and its WWN. doInBackground
 * optionally waits ten seconds, then asks the discovery facade for a fresh copy: by WWN when the
 * driver supports multiple PFs, otherwise by physical MAC. done() collects that result on the
 * event thread and either marks the old port failed, stores and shows the new one, or changes
 * nothing.
 */
package com.obroren.hba.gui.fcoe;

import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.valueobj.FcoeVO;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.JOptionPane;
import javax.swing.SwingWorker;

/**
 * This class implements a background thread for retrieving complete fcoe
 */
public class RefreshFcoeTask extends SwingWorker<FcoeVO, FcoeVO> {

    /**
     * Snapshot taken at construction; done() compares against it and reuses it as the fallback
     * when the refresh fails.
     */
    private FcoeVO fcoe;
    private FcoeTreeNode node;
    private boolean isDelayed;
    private String fcoeWwn = null;

    public RefreshFcoeTask(FcoeTreeNode node, boolean isDelayed) {
        this.node = node;
        this.fcoe = node.getFcoePort();
        this.fcoeWwn = fcoe.getFcoeDO().getFcoePortData().getFcoePortWwn();
        this.isDelayed = isDelayed;
    }

    public RefreshFcoeTask(FcoeTreeNode node) {
        this(node, false);
    }

    @Override
    protected FcoeVO doInBackground() throws Exception {
    	FcoeVO newFcoe = null;
    	
        GuiInfoCache cache = GuiInfoCache.getInstance();
        DiscoveryFacade facade = cache.getDiscoveryFacade();
        // Returning null here sends done() down its failure branch, so the node is shown as
        // "Failure".
        if (facade == null) {
            return null;
        }
        
        if(isDelayed){
        	try {
                // An interruption only cuts the wait short; the lookup below still runs.
                Thread.sleep(10 * 1000);
            } catch (InterruptedException e) {
                ApplicationLog.log(LogSeverity.MINOR, "Interrupted from sleep while refreshing fcoe port: " + fcoeWwn);
            }
        }
        
		if (HBAGuiUtil.isMultiPFSupportedByDriver()) {
			newFcoe = facade.findCompleteFcoeByFcoeWwn(fcoeWwn, true);
		} else {
			
			newFcoe = facade.findCompleteFcoeByPhyPortMac(fcoe.getFcoeDO()
					.getFcoePortData().getFcoeMacAddress(), true);
		}
        return newFcoe;
    }

    @Override
    public void done() {
    	FcoeVO newFcoe = null;
        try {
            // Other exceptions from get, such as cancellation, are not caught here.
            newFcoe = get(10, TimeUnit.SECONDS);
        } catch (InterruptedException ignore) {
            ApplicationLog.log(LogSeverity.MINOR, "Interrupted refreshing FCoE port: " + fcoeWwn);
        } catch (java.util.concurrent.TimeoutException ig) {
            ApplicationLog.log(LogSeverity.MINOR, "Timeout refreshing FCoE port: " + fcoeWwn);
        } catch (java.util.concurrent.ExecutionException e) {
            String why = null;
            Throwable cause = e.getCause();
            if (cause != null) {
                why = cause.getMessage();
            } else {
                why = e.getMessage();
            }
            ApplicationLog.log(LogSeverity.CRITICAL, "Error refreshing FCoE port: "
                    + fcoeWwn + ". Reason: " + why);
            
            if(e.getMessage().contains("ailed to connect to agent")){
				JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
						"Failed to connect to agent.", HBAGuiUtil
								.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			}
        } finally {
            // All caught failures leave newFcoe null, so this branch also handles errors and a
            // missing facade.
            if (newFcoe == null) {
                ApplicationLog.log(LogSeverity.INFO, "Failed to retrieve information " + 
                        "for FCoE port " + fcoeWwn);
                
                // Edits the same object the node already holds: the state becomes "Failure" and
                // its NPIV list is dropped.
                newFcoe = fcoe;
				newFcoe.getFcoeDO().getFcoePortData().setState("Failure");
				newFcoe.setNpivList(null);
                node.update(newFcoe);
                HBAGuiUtil.restoreTreeNodeState(node);

            } else if (!newFcoe.equals(fcoe)) {
                ApplicationLog.log(LogSeverity.INFO, "Refresh FCoE port done with new information");
                GuiInfoCache.getInstance().setFcoePort(newFcoe);
                node.update(newFcoe);
                HBAGuiUtil.restoreTreeNodeState(node);

            } else {
                ApplicationLog.log(LogSeverity.INFO, "Refresh FCoE port done with no new information");
            }
        }

    }
}
