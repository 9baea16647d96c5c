/*
 * Fetches one snapshot of dynamic statistics on a SwingWorker background thread and feeds it into
 * a DynamicStatsTableModel. The constructor used decides which device object is set, and
 * doInBackground then matches the title string, ignoring case, to pick the facade call and read
 * its identifiers from that object. A single-row result is returned with a Date column in front,
 * and done() adds it to the model. Team and VLAN results come back as one row per item, so
 * doInBackground adds them to the model itself and done() skips those titles. Errors go through
 * displayError, which shows a dialog on the event thread, gated by the static errorDisplayed flag
 * that all instances share.
 */
package com.obroren.hba.gui.statistics;

import com.obroren.hba.dataobj.DynamicStatsDO;
import com.obroren.hba.dataobj.VlanDO;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.device.DeviceTreeNode;
import com.obroren.hba.gui.eth.EthTreeNode;
import com.obroren.hba.gui.fc.FcTreeNode;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.npiv.NpivTreeNode;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.FcVO;
import com.obroren.hba.valueobj.FcoeVO;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.TeamVO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.SwingWorker;
import javax.swing.tree.TreeNode;

import org.apache.log4j.Logger;

/**
 * Worker swing thread to get Dynamic Statistics.
 */
public class DynamicStatsTask extends SwingWorker<List, List> {
    /**
     * Each single-target constructor sets just one of these target fields, and the others stay
     * null; the title must match a branch in doInBackground that reads that same field.
     */
    NpivTreeNode npiv = null;
    PortVO port = null;
    HbaVO hba = null;
    DeviceTreeNode target = null;
    DynamicStatsTableModel model;
    String title;
    FcoeTreeNode fcoe = null;
    EthTreeNode eth = null;
    String[] ids = null;
    TeamVO team = null;
    FcTreeNode fc = null;
    /**
     * Static, so shared by every task: while one error dialog is open, other tasks' errors are
     * only logged and not shown again.
     */
    public static boolean errorDisplayed = false;    
    /**
     * Static reference to the most recently created error dialog, replaced each time displayError
     * opens one.
     */
    public static JDialog dialog = null;


    /**
     * Copy constructor, giving a fresh worker with the same settings, since a SwingWorker runs
     * only once. The ids array is copied element by element, so later changes to the source array
     * do not reach this task. The model and all device objects are shared references, so both
     * tasks write into the same table model.
     */
    public DynamicStatsTask(DynamicStatsTask task) {
        this.title = task.title;
        this.model = task.model;
        this.port = task.port;
        this.target = task.target;
        this.npiv = task.npiv;
        this.fcoe = task.fcoe;
        this.fc = task.fc;
        this.eth = task.eth;
        this.hba = task.hba;
        if (task.ids != null) {
            this.ids = new String[task.ids.length];
            for (int i = 0; i < task.ids.length; i++) {
                this.ids[i] = task.ids[i];
            }
        }
        this.team = task.team;
    }

    public DynamicStatsTask(String title, DynamicStatsTableModel model, DeviceTreeNode target) {
        this.title = title;
        this.model = model;
        this.target = target;
    }

    public DynamicStatsTask(String title, DynamicStatsTableModel model, NpivTreeNode npiv) {
        this.title = title;
        this.model = model;
        this.npiv = npiv;
    }

    public DynamicStatsTask(String title, DynamicStatsTableModel model, PortVO port) {
        this.title = title;
        this.model = model;
        this.port = port;
    }

    public DynamicStatsTask(String title, DynamicStatsTableModel model, HbaVO hba) {
        this.title = title;
        this.model = model;
        this.hba = hba;
    }
    
    public DynamicStatsTask(String title, DynamicStatsTableModel model, FcoeTreeNode fcoe) {
        this.title = title;
        this.model = model;
        this.fcoe = fcoe;
    }
    
    public DynamicStatsTask(String title, DynamicStatsTableModel model, FcTreeNode fc) {
        this.title = title;
        this.model = model;
        this.fc = fc;
    }
     
    public DynamicStatsTask(String title, DynamicStatsTableModel model, EthTreeNode eth) {
        this.title = title;
        this.model = model;
        this.eth = eth;
    }
    
    public DynamicStatsTask(String title, DynamicStatsTableModel model, TeamVO team) {
        this.title = title;
        this.model = model;
        this.team = team;
    }
 
    /**
     * Stores the array reference itself. Teaming Statistics uses it to request team statistics and
     * to label each row, row i getting ids[i].
     */
    public DynamicStatsTask(String title, DynamicStatsTableModel model, String[] ids) {
        this.title = title;
        this.model = model;
        this.ids = ids;
    }


    /**
     * Runs off the event thread. If no branch matches the title, stat stays null and the method
     * returns null, so done() adds nothing. For team and VLAN titles, the returned value is the
     * last row already added to the model, and done() ignores it.
     */
    @Override
    protected ArrayList<DynamicStatsDO> doInBackground() throws Exception {
        GuiInfoCache cache = GuiInfoCache.getInstance();
        DiscoveryFacade facade = cache.getDiscoveryFacade();

        // Captured once, so every row built in this run carries the same timestamp.
        Date date = new Date();
        ArrayList<DynamicStatsDO> oneRow = null;
        DynamicStatsDO[] stat = null;
        DynamicStatsDO[][] stats = null;
        // Used only in failure messages; if a failure happens before a branch sets it, the message
        // ends at "Failed to get statistics data." with no port suffix.
        String nodeName = "";

        try {
        // The local MAC is used when it is non-null and non-empty; otherwise the port WWN is the
        // key. For example, a MAC of "" falls through to the WWN.
        if ("Port Statistics".equalsIgnoreCase(title)) {
            if (port.getPortData().getLocalPortMAC() != null && port.getPortData().getLocalPortMAC().length() > 0) {
                String localPortMAC = port.getPortData().getLocalPortMAC();
                nodeName = " for port " + localPortMAC;
                stat = facade.getDynamicPortStatistics(localPortMAC);
            } else {
                String portWwn = port.getPortData().getWwn();
                nodeName = " for port " + portWwn;
                stat = facade.getDynamicPortStatistics(portWwn);
            }
            
        } else if ("QoS Statistics".equalsIgnoreCase(title)) {
            String portWwn = port.getPortData().getWwn();
            nodeName = " for port " + portWwn;
            stat = facade.getDynamicQosStatistics(portWwn);
            
        } else if ("IOC Statistics".equalsIgnoreCase(title)) {
            // Checked in order port, fcoe, fc, and the first non-null one wins; if all three are
            // null, stat stays null and no row is produced.
            if (port != null) {
                String portWwn = port.getPortData().getWwn();
                nodeName = " for port " + portWwn;
                stat = facade.getDynamicIocStatistics(portWwn);
            } else if (fcoe != null ) {
            	String portWwn = fcoe.getFcoePort().getFcoeDO().getFcoePortData().getFcoePortWwn();
                nodeName = " for port " + portWwn;
                stat = facade.getDynamicIocStatistics(portWwn);
            } else if (fc != null) {
            	String portWwn = fc.getFcVO().getFcDO().getFcPortData().getFcPortWwn();
                nodeName = " for port " + portWwn;
                stat = facade.getDynamicIocStatistics(portWwn);
            }
        } else if ("Fabric Statistics".equalsIgnoreCase(title)) {
            if (fcoe != null ) {
            	String portWwn = fcoe.getFcoePort().getFcoeDO().getFcoePortData().getFcoePortWwn();
                nodeName = " for port " + portWwn;
                stat = facade.getDynamicFabricStatistics(portWwn);
            } else if (fc != null){
            	String portWwn = fc.getFcVO().getFcDO().getFcPortData().getFcPortWwn();
                nodeName = " for port " + portWwn;
                stat = facade.getDynamicFabricStatistics(portWwn);
            }
        } else if ("vHBA Statistics".equalsIgnoreCase(title)) {
        	if(fcoe != null){
	        	String portWwn = fcoe.getFcoePort().getFcoeDO().getFcoePortData().getFcoePortWwn();
	            nodeName = " for port " + portWwn;
	        	// When the current agent version passes the compatibility check against "3.0+",
	        	// the vHBA call is used; otherwise the FCP IM module call is used with the same
	        	// WWN.
	        	if (HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+", HCMVersionInfoUtil.getCurrentAgentVersion())) {
	        		stat = facade.getDynamicvHBAStatistics(portWwn);
				} else {
					stat = facade.getDynamicFcpimModStatistics(portWwn);
				}
        	} else if(fc != null) {
        		String portWwn = fc.getFcVO().getFcDO().getFcPortData().getFcPortWwn();
        		nodeName = " for port "+portWwn;
        		if (HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+", HCMVersionInfoUtil.getCurrentAgentVersion())) {
        			stat = facade.getDynamicvHBAStatistics(portWwn);
				} else {
	        		stat = facade.getDynamicFcpimModStatistics(portWwn);
				}
        	}
        
        } else if ("Authentication Statistics".equalsIgnoreCase(title)) {
        	String portWwn = port.getPortData().getWwn();
            nodeName = " for port " +portWwn;
        	stat = facade.getDynamicPortAuthenticationStatistics(portWwn);
        	
        } else if( "Logical Port Statistics".equalsIgnoreCase(title) ||
            "Virtual Port Statistics".equalsIgnoreCase(title)) {
            // The parent's type selects the base port: FCoE or FC. Any other parent is logged,
            // both value objects stay null, and no facade call is made.
            TreeNode parent = npiv.getParent();
            FcoeVO fcoeVo = null;
            FcVO fcVo = null;
            if (parent instanceof FcoeTreeNode) {
                fcoeVo = ((FcoeTreeNode)parent).getFcoePort();
            } else if (parent instanceof FcTreeNode) {
            	fcVo = ((FcTreeNode)parent).getFcVO();
            } else {
                ApplicationLog.log(LogSeverity.MAJOR, "Cannot locate lport " + npiv.getNpiv().getNpivData().getPortWwn()
                        + " retrieve lport stats failed.");
            }
            if ("Virtual Port Statistics".equalsIgnoreCase(title)) {
                String vportWwn = npiv.getNpiv().getNpivData().getPortWwn();
                nodeName = " for virtual port " + vportWwn;
                if (fcoeVo != null) {
                	stat = facade.getDynamicVportStatistics(fcoeVo.getFcoeDO().getFcoePortData().getFcoePortWwn(),
                            vportWwn);
                } else if(fcVo != null) {
                	stat = facade.getDynamicVportStatistics(fcVo.getFcDO().getFcPortData().getFcPortWwn(), vportWwn);
                }
                
            } else {
                String lportWwn = npiv.getNpiv().getNpivData().getPortWwn();
                nodeName = " for logical port " + lportWwn;
                if (fcoeVo != null) {
                    stat =  facade.getDynamicLogicalPortStatistics(fcoeVo.getFcoeDO().getFcoePortData().getFcoePortWwn(),
                        lportWwn);
                } else if(fcVo != null ) {
                	stat =  facade.getDynamicLogicalPortStatistics(fcVo.getFcDO().getFcPortData().getFcPortWwn(),
                	            lportWwn);
                }
            }
        } else if ("Target Statistics".equalsIgnoreCase(title)||"FCP IM Statistics".equalsIgnoreCase(title)) {
            // Assumes the tree shape port > FC or FCoE node > NPIV node > device. The
            // grandparent's type chooses FC or FCoE, and the great-grandparent is cast to
            // PortTreeNode for the PortVO. Each call is keyed by three WWNs: base port, NPIV port
            // and remote target.
            NpivTreeNode parent = (NpivTreeNode) target.getParent();
            String targetWwn = target.getDevice().getDeviceData().getRemotePortWwn();
            PortVO portVo = null;
            FcoeVO fcoeVo = null;
            FcVO fcVo = null;
            if(parent.getParent() instanceof FcoeTreeNode) {
            	portVo = ((PortTreeNode)parent.getParent().getParent()).getPort();
            	fcoeVo = portVo.getFcoeVO();
			} else if(parent.getParent() instanceof FcTreeNode) {
				portVo = ((PortTreeNode)parent.getParent().getParent()).getPort();
				fcVo = portVo.getFcVO();
			} else {
				ApplicationLog.log(LogSeverity.MAJOR, "Cannot locate target " + targetWwn
                        + " retrieve target stats failed.");
			}
            if ("Target Statistics".equalsIgnoreCase(title)) {
                nodeName = " for target port " + targetWwn;
                if (fcVo != null) {
                	stat =  facade.getDynamicRemotePortStatistics(fcVo.getFcDO().getFcPortData().getFcPortWwn(),
                            parent.getNpiv().getNpivData().getPortWwn(), targetWwn);
                } else if(fcoeVo != null) {
                	stat =  facade.getDynamicRemotePortStatistics(fcoeVo.getFcoeDO().getFcoePortData().getFcoePortWwn(),
                            parent.getNpiv().getNpivData().getPortWwn(), targetWwn);
                }
            } else if("FCP IM Statistics".equalsIgnoreCase(title)){
            	 nodeName = " for target port " + targetWwn;
                 if (fcVo != null) {
                	 stat = facade.getDynamicFcpimStatistics(fcVo.getFcDO().getFcPortData().getFcPortWwn(),
                            parent.getNpiv().getNpivData().getPortWwn(), targetWwn);
                 } else if(fcoeVo != null) {
                	 stat = facade.getDynamicFcpimStatistics(fcoeVo.getFcoeDO().getFcoePortData().getFcoePortWwn(),
                                    parent.getNpiv().getNpivData().getPortWwn(), targetWwn);
                 }
            }
        } else if ("DCB Statistics".equalsIgnoreCase(title)) {
            // DCB statistics need LLDP remote data; without it the error is shown and null is
            // returned, so done() adds nothing.
            if (port.getLldpRemote() == null) {
                displayError("Failed to get statistics data. \nReason:\nLLDP does not exist.\n");
                return null;
            }
            nodeName = " for port " + port.getPortData().getLocalPortMAC();
            stat = facade.getDynamicLldpStatistics(port.getPortData().getLocalPortMAC());
        } else if ("vNIC Statistics".equalsIgnoreCase(title)) {
            String ethMACAddress = eth.getEthPort().getEthData().getMacAddress();
            nodeName = " for eth port " + ethMACAddress;
            if(HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+", HCMVersionInfoUtil.getCurrentAgentVersion())){
            	stat = facade.getDynamicvNICStatistics(ethMACAddress);
            } else {
            	stat = facade.getDynamicIOCEthernetStatistics(ethMACAddress);
            }
        } else if ("Eth Statistics".equalsIgnoreCase(title)) {
            String ethMACAddress = eth.getEthPort().getEthData().getMacAddress();
            nodeName = " for eth port " + ethMACAddress;
            stat = facade.getDynamicEthernetPortStatistics(ethMACAddress);
        } else if ("FCoE Statistics".equalsIgnoreCase(title)) {
            // Both keys are read first; driver multi-PF support then decides whether the FCoE port
            // WWN or the parent port's local MAC is sent.
            String localPortMac = ((PortTreeNode)fcoe.getParent()).getPort().getPortData().getLocalPortMAC();
            String fcoeWwn = fcoe.getFcoePort().getFcoeDO().getFcoePortData().getFcoePortWwn();
            nodeName = " for FCoE port " + fcoeWwn;
            if(HBAGuiUtil.isMultiPFSupportedByDriver()) {
            	stat = facade.getDynamicFcoeStatistics(fcoeWwn);
            } else {
            	stat = facade.getDynamicFcoeStatistics(localPortMac);
            }
        } else if ("Teaming Statistics".equalsIgnoreCase(title)) {
            // The result must have one row per requested team ID. A count mismatch shows an error
            // and returns before any row is added. Example: ids {"1","2"} with two result rows
            // gives two table rows, each starting with Date and Team ID.
            stats = facade.getDynamicTeamStatistics(ids);
            if (stats != null) {
                if (ids.length != stats.length) {
                    displayError("The number of Teams has changed. \nRefresh the host before retrieve statistics again.");
                    return null;
                }
                for (int i = 0; i < stats.length; i++) {
                    oneRow = new ArrayList<DynamicStatsDO>();
                    oneRow.add(new DynamicStatsDO("Date", date.toString()));
                    oneRow.add(new DynamicStatsDO("Team ID", ids[i]));
                    oneRow.addAll(Arrays.asList(stats[i]));
    
                    // Rows are added here on the worker thread rather than in done(), one call per
                    // team.
                    model.addStats(oneRow);
                }
            } else {
                // A null result is only logged; no dialog is shown and nothing is added.
                Logger.getLogger(this.getClass()).warn("Failed to get teaming statistics");
            }
        } else if ("VLAN Statistics".equalsIgnoreCase(title)) {
            // vlanIds and vlanNames are index-aligned with vlans, and later with the result rows,
            // so row i pairs vlanIds[i] and vlanNames[i] with stats[i]; an empty VLAN list sends
            // an empty id array.
            VlanDO[] vlans = eth.getEthPort().getVlanList();
            int[] vlanIds = new int[vlans.length];
            String[] vlanNames = new String[vlans.length];
            int i = 0;
            for (i = 0; i < vlans.length; i++) {
                vlanIds[i] = vlans[i].getVlanId();
                vlanNames[i] = vlans[i].getVlanName();
            }

            String localPortMAC = eth.getEthPort().getEthData().getMacAddress();
            stats = facade.getDynamicVlanStatisticsForPort(localPortMAC, vlanIds);
            if (stats != null) {
                if (vlans.length != stats.length) {
                    displayError("The number of VLANs has changed. \nRefresh the Eth Port before retrieve statistics again.");
                    return null;
                }
                for (i = 0; i < stats.length; i++) {
                    oneRow = new ArrayList<DynamicStatsDO>();
                    oneRow.add(new DynamicStatsDO("Date", date.toString()));
                    oneRow.add(new DynamicStatsDO("Vlan ID", vlanIds[i] + ""));
                    oneRow.add(new DynamicStatsDO("Vlan Name", vlanNames[i]));
                    oneRow.addAll(Arrays.asList(stats[i]));
    
                    model.addStats(oneRow);
                }
            } else {
                Logger.getLogger(this.getClass()).warn("Failed to get vlan statistics");
            }
        } else if ("Vlan Statistics for Team".equalsIgnoreCase(title)) {
            // Same per-VLAN row building as the port case, but keyed by the team's ID and using
            // the team's VLAN list.
            VlanDO[] vlans = team.getVlanList();
            int[] vlanIds = new int[vlans.length];
            String[] vlanNames = new String[vlans.length];
            int i = 0;
            for (i = 0; i < vlans.length; i++) {
                vlanIds[i] = vlans[i].getVlanId();
                vlanNames[i] = vlans[i].getVlanName();
            }

            stats = facade.getDynamicVlanStatisticsForTeam(team.getTeamData().getTeamId(), vlanIds);
            if (stats == null) {
                Logger.getLogger(this.getClass()).warn("Failed to get vlan statistics");
            } else {
                if (vlans.length != stats.length) {
                    displayError("The number of VLANs has changed. \nRefresh the host before retrieve statistics again.");
                    return null;
                }
                for (i = 0; i < stats.length; i++) {
                    oneRow = new ArrayList<DynamicStatsDO>();
                    oneRow.add(new DynamicStatsDO("Date", date.toString()));
                    oneRow.add(new DynamicStatsDO("Vlan ID", vlanIds[i] + ""));
                    oneRow.add(new DynamicStatsDO("Vlan Name", vlanNames[i]));
                    oneRow.addAll(Arrays.asList(stats[i]));
    
                    model.addStats(oneRow);
                }
    
            }
        } else if("Firmware Statistics".equalsIgnoreCase(title)) {
                // Reverses the Port Statistics preference: the WWN is used first, and the local
                // MAC only when the WWN is null or empty.
                String portWwnOrMac = port.getPortData().getWwn();
                if(portWwnOrMac == null || portWwnOrMac.isEmpty()){
                    portWwnOrMac = port.getPortData().getLocalPortMAC();
                }
                nodeName = " for port " + portWwnOrMac;
                stat = facade.getDynamicFirmwareStatistics(portWwnOrMac);
        } else if ("Trunking Statistics".equalsIgnoreCase(title)) {
            String wwn = hba.getHbaData().getWwn();
            nodeName = " for adapter " + wwn;
            stat = facade.getDynamicTrunkingStatistics(wwn);
        }
        } catch(ConnectionFailureException connectionFailureException){
            if(!HBAGuiUtil.isHCMAgentUP()){
                String servermessage = ResourceManager.getString("text.message.UnableToConnectServer") ;
                displayError(servermessage);
                ApplicationLog.log(LogSeverity.MAJOR,"Cannot connect to the server. Collection of  " + title + " failed.");
            } else {
                String message = "Connection timed out during the retrieval of " + title;
                displayError(message);
                ApplicationLog.log(LogSeverity.MAJOR, message);
            }
        } catch (Exception e) {
            // The reason is included only when the exception has a message. stat is then reset so
            // no partial row is returned.
            String message = e.getMessage();
            if (message != null) {
                ApplicationLog.log(LogSeverity.MINOR, "Statistics collection failed: " + e.getMessage());
                displayError("Failed to get statistics data" + nodeName + ". \nReason:\n" + e.getMessage() + "\n");
            } else {
                ApplicationLog.log(LogSeverity.MINOR, "Statistics collection failed: ");
                displayError("Failed to get statistics data" + nodeName + ".");

            }

            stat = null;
        }

        // Builds the single row: Date first, then for Port Statistics a Port WWN/MAC column (WWN,
        // else MAC), for Trunking a Node WWN column, then the stat entries in order. Example:
        // three port entries give a five-entry row.
        if (stat != null) {
            oneRow = new ArrayList<DynamicStatsDO>();
            oneRow.add(new DynamicStatsDO("Date", date.toString()));
            if ("Port Statistics".equalsIgnoreCase(title)) {
                String wwn = port.getPortData().getWwn();
                oneRow.add(new DynamicStatsDO("Port WWN/MAC",  wwn != null ? wwn : port.getPortData().getLocalPortMAC()));
            } else if ("Trunking Statistics".equalsIgnoreCase(title)) {
                // Identify the adapter this row belongs to
                oneRow.add(new DynamicStatsDO("Node WWN", hba.getHbaData().getWwn()));
            }
            oneRow.addAll(Arrays.asList(stat));

        }
        // Null when stat is null and no per-item branch ran.
        return oneRow;
    }

    /**
     * Runs on the event thread after doInBackground. Titles that fill the model themselves return
     * at once; otherwise the result is fetched, waiting at most five seconds, and added only when
     * non-null.
     */
    @Override
    public void done() {
        Logger.getLogger(this.getClass()).trace("get Dynamic statistics done");
        if ("Teaming Statistics".equalsIgnoreCase(title) || "VLAN Statistics".equalsIgnoreCase(title) || "Vlan Statistics for Team".equalsIgnoreCase(title)) {
            // Team, Vlan stats are dealt with in doInBackground().
            return;
        }

        try {

            // Unchecked cast of the raw List result to the row type that doInBackground builds.
            ArrayList<DynamicStatsDO> oneRow = (ArrayList<DynamicStatsDO>) get(5, TimeUnit.SECONDS);
            if (oneRow != null) {
                model.addStats(oneRow);
            }
        } catch (InterruptedException ignore) {
        } catch (ExecutionException e) {
            // The cause's message is used when there is a cause, since it carries the exception
            // doInBackground threw; otherwise the wrapper's message is used.
            String why = null;
            Throwable cause = e.getCause();
            if (cause != null) {
                why = cause.getMessage();
            } else {
                why = e.getMessage();
            }

            displayError("Error getting statistics.\nReason:\n" + why);

            Logger.getLogger(this.getClass()).warn("Error getting statistics: " + why);
            e.printStackTrace();
        } catch (TimeoutException e) {
        	// Shown when the result is not available within the five-second wait in get.
        	displayError("Timeout when getting statistics");
            Logger.getLogger(this.getClass()).warn("Timeout when getting statistics");
        }
    }

    /**
     * Safe to call from the worker thread, because all dialog and log work is posted to the event
     * thread.
     */
    public void displayError(final String message) {
        SwingUtilities.invokeLater(new Runnable() {
            @Override
            public void run() {
                // A cancelled task only logs that it was cancelled and shows nothing.
                if(isCancelled()){
                    ApplicationLog.log(LogSeverity.INFO,"Retrieve statistics task is cancelled");
                    return;
                }
                // The JOptionPane dialog is modal, so setVisible blocks until it is closed. Until
                // then the flag stays true, and messages arriving meanwhile skip the dialog.
                if (!errorDisplayed) {
                    errorDisplayed = true;
                    JOptionPane optionPane = new JOptionPane(message, JOptionPane.ERROR_MESSAGE);
                    dialog = optionPane.createDialog(HBAApplication.getMainFrame(), HBAGuiUtil.getTitleMessage());
                    dialog.setContentPane(optionPane);
                    dialog.setVisible(true);
                    errorDisplayed = false;
                }
                // Every message that gets past the cancellation check is logged at CRITICAL,
                // whether or not a dialog was shown.
                ApplicationLog.log(LogSeverity.CRITICAL, message);
            }
        });
    }

}
