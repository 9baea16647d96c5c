/*
 * Opens a historical performance graph window for the navigator's selected node. If historical
 * collection is off, it first offers to enable it, setting the cache flag and ticking the matching
 * menu item; the graph still opens if the user declines. It then labels the node type and fills a
 * HistoricalStatisticsInfo through the overloaded setVoData methods. Each of these stores its
 * node's value object and recurses to the parent node, until the adapter node adds the HBA and the
 * host's IP address. Other node types log an error and open nothing.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.dataobj.LunDO;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.device.DeviceTreeNode;
import com.obroren.hba.gui.eth.EthTreeNode;
import com.obroren.hba.gui.fc.FcTreeNode;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.hbaadapter.HbaTreeNode;
import com.obroren.hba.gui.lun.LunTreeNode;
import com.obroren.hba.gui.names.view.NamesMessage;
import com.obroren.hba.gui.npiv.NpivTreeNode;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.rrd.gui.HistoricalStatisticsInfo;
import com.obroren.hba.rrd.gui.PerformanceGraphFrame;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.EthVO;
import com.obroren.hba.valueobj.FcVO;
import com.obroren.hba.valueobj.FcoeVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.TargetVO;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class HistoricalStatisticsAction extends HBAMgmtAction {
    private static final Log LOG = LogFactory.getLog(HistoricalStatisticsAction.class.getName());


    public HistoricalStatisticsAction() {
        super("Historical Statistics");
    }

    public void actionPerformed(ActionEvent e) {
    	
    	boolean isHistDataEnabled = GuiInfoCache.getInstance().isHistDataCollectionEnabled();
    	if(!isHistDataEnabled){
    		String message = ResourceManager.getString("text.message.enableHistoricalColTaskMsg");
        	int option = JOptionPane.showConfirmDialog(HBAApplication.getMainFrame(), message, NamesMessage.COMMON_MESSAGE_TITLE.getValue(), JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);
    		if (option == JOptionPane.YES_OPTION){
    			GuiInfoCache.getInstance().setHistDataCollectionEnabled(true);
    			// The menu item is found by its label text, so this string must match the menu's
    			// label exactly.
    			JMenuItem enableHistDataColMenuItem = HBAApplication.getMainFrame().getCheckedMenuItem("Enable Historical Data Collection");
    			enableHistDataColMenuItem.setSelected(true);
    		}
    	}
    	
        INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
        HistoricalStatisticsInfo hsInfo = null;
        if (navigatorNode instanceof PortTreeNode) {
            PortTreeNode portTreeNode = (PortTreeNode) navigatorNode;
            PortVO portvo = portTreeNode.getSelectedPortObject();
            if (portvo != null) {
                hsInfo = new HistoricalStatisticsInfo();
                // A port counts as a CNA port when it carries either an Ethernet or an FCoE value
                // object.
                boolean isCna = (portvo.getEthVO() != null || portvo.getFcoeVO() != null);                
                String deviceType = isCna ? "CNA Port" : "Port" ;
                hsInfo.setSelectedNodeType(deviceType);                
                setVoData(portTreeNode,hsInfo);
            }
        }else if (navigatorNode instanceof NpivTreeNode) {
            NpivTreeNode npivTreeNode = (NpivTreeNode) navigatorNode;
            NpivVO npivVO = npivTreeNode.getNpiv();
            if (npivVO != null) {
                hsInfo = new HistoricalStatisticsInfo();
                // A base NPIV port is labelled "Logical Port"; any other NPIV entry is labelled
                // "Virtual Port".
                String selDeviceType = (npivVO.getNpivData().isIsBasePort()) ? "Logical Port" : "Virtual Port";
                hsInfo.setSelectedNodeType(selDeviceType);
                setVoData(npivTreeNode,hsInfo);
            }
        } else if (navigatorNode instanceof EthTreeNode) {
            // Eth, Device and Lun nodes always create the info object, even when their own value
            // object is null; in that case only the node type is set.
            hsInfo = new HistoricalStatisticsInfo();
            hsInfo.setSelectedNodeType("Eth Port");
            setVoData((EthTreeNode) navigatorNode,hsInfo);           
        } else if (navigatorNode instanceof DeviceTreeNode) {
            hsInfo = new HistoricalStatisticsInfo() ;
            hsInfo.setSelectedNodeType("Remote Port");
            setVoData((DeviceTreeNode)navigatorNode,hsInfo);            
        } else if (navigatorNode instanceof LunTreeNode) {
            hsInfo = new HistoricalStatisticsInfo();
            hsInfo.setSelectedNodeType("Lun");
            setVoData((LunTreeNode)navigatorNode,hsInfo);            
        }

        // hsInfo stays null for unsupported node types, and also for a port or NPIV node whose
        // value object is null.
        if (hsInfo != null) {
            PerformanceGraphFrame pgFrame = PerformanceGraphFrame.createPerformanceGraphFrame(hsInfo);
            GuiUtility.centerOnScreen(pgFrame);
            pgFrame.setVisible(true);
            pgFrame.startGraphing(); 
            // Setting Frame.NORMAL restores the window if it is minimized, and toFront then raises
            // it above other windows.
            pgFrame.setState(Frame.NORMAL);
            pgFrame.toFront();
        } else {
            LOG.error("Historical Performance Statistics is not supported on the node " + navigatorNode);
        }
    }

    /**
     * Assumes the device node's parent is an NPIV node; the cast fails otherwise. A null device
     * stops the walk, leaving all higher levels unset.
     */
    private void setVoData(DeviceTreeNode deviceTreeNode,HistoricalStatisticsInfo hsInfo) {
        TargetVO device = deviceTreeNode.getDevice();
        if (device != null) {
            hsInfo.setTarget(device);
            setVoData((NpivTreeNode)deviceTreeNode.getParent(), hsInfo);
        } 
    }

    /**
     * The NPIV node's parent may be an FC or an FCoE node; with any other parent the walk stops,
     * and no port or adapter is recorded.
     */
    private void setVoData(NpivTreeNode npivTreeNode, HistoricalStatisticsInfo hsInfo) {
        NpivVO npivVO = npivTreeNode.getNpiv();
        if (npivVO != null) {
            hsInfo.setNpiv(npivVO);
            TreeNode lportParent = npivTreeNode.getParent();
            if (lportParent instanceof FcTreeNode) {
                setVoData((FcTreeNode)lportParent, hsInfo);
            } else if (lportParent instanceof FcoeTreeNode) {
                setVoData((FcoeTreeNode)lportParent, hsInfo);
            }
        }
    }

    private void setVoData(EthTreeNode ethTreeNode, HistoricalStatisticsInfo hsInfo) {
        EthVO ethVO = ethTreeNode.getEthPort();
        if (ethVO != null) {
            hsInfo.setEth(ethVO);
            setVoData((PortTreeNode)ethTreeNode.getParent(), hsInfo);
        }
    }

    /**
     * Chain for a LUN: LUN, device, NPIV, FC or FCoE, port, adapter; each step recurses only when
     * its own value object is non-null.
     */
    private void setVoData(LunTreeNode lunTreeNode, HistoricalStatisticsInfo hsInfo) {
        LunDO lunDO = lunTreeNode.getLun();
        if (lunDO != null) {
            hsInfo.setLun(lunDO);
            setVoData((DeviceTreeNode)lunTreeNode.getParent(), hsInfo);
        }
    }

    private void setVoData(FcTreeNode fcTreeNode, HistoricalStatisticsInfo hsInfo) {
        FcVO fcVO = fcTreeNode.getFcVO();
        if (fcVO != null) {
            hsInfo.setFc(fcVO);
            setVoData((PortTreeNode)fcTreeNode.getParent(), hsInfo);
        }
    }

    private void setVoData(FcoeTreeNode fcoeTreeNode, HistoricalStatisticsInfo hsInfo) {
        FcoeVO fcoeVO = fcoeTreeNode.getFcoePort();
        if (fcoeVO != null) {
            hsInfo.setFcoe(fcoeVO);
            setVoData((PortTreeNode)fcoeTreeNode.getParent(), hsInfo);
        }
    }

    /**
     * Reads the port through getPort(), whereas actionPerformed reads the selected port object to
     * decide the node type.
     */
    private void setVoData(PortTreeNode portTreeNode, HistoricalStatisticsInfo hsInfo) {
        PortVO portVO = portTreeNode.getPort();
        if (portVO != null) {
            hsInfo.setPort(portVO);
            setVoData((HbaTreeNode)portTreeNode.getParent(), hsInfo);
        }
    }

    /**
     * Ends every recursion chain; the agent address comes from the cached host rather than from
     * the tree.
     */
    private void setVoData(HbaTreeNode hbaTreeNode, HistoricalStatisticsInfo hsInfo) {
        hsInfo.setHbaVO(hbaTreeNode.getSelectedHba());
        hsInfo.setAgentIPAddr(GuiInfoCache.getInstance().getHost().getHostData().getIpAddress());        
    }

}
