/*
 * Clears advanced IO profiles for the port, NPIV or remote device chosen in the navigator, after a
 * Yes/No confirmation. The selected node's type and its ancestors decide which backend call is
 * made. A port node clears at the physical port by its WWN, and an NPIV node under an FCoE or FC
 * node clears at the logical port. A device node under such an NPIV node clears at the remote
 * port. Physical WWNs for FCoE and FC come from the PortTreeNode above the FCoE or FC node, so the
 * tree is expected to run port, FCoE or FC, NPIV, device; backend failures are reported in an
 * error dialog.
 */
package com.obroren.hba.gui.action;

import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.device.DeviceTreeNode;
import com.obroren.hba.gui.fc.FcTreeNode;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.npiv.NpivTreeNode;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.TargetVO;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

/**
 * This class is an action which handles the removal of advanced IO profiles from all physical or logical ports
 */
public class ClearAdvancedIoProfileAction extends HBAMgmtAction {
    
    private static final long serialVersionUID = 1L;

    /**
     * Port VO selected for clear advancedIoProfile action
     */
    private PortVO port;
    /**
     * NPIV VO selected for clear advancedIoProfile action
     */
    private NpivVO npiv;

    /**
     * Target VO selected for clear advancedIoProfile action
     */
    private TargetVO target;

    public ClearAdvancedIoProfileAction(){
        
        super("Clear Advanced IO Profile");
    }
    
     
    public void actionPerformed(final ActionEvent e) {
        // The same selected node is tested against each type below in turn; the port case does not
        // return, so execution continues to the NPIV and device checks afterwards.
        INavigatorNode tempNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
        if (tempNode instanceof PortTreeNode) {
            port = ((PortTreeNode) tempNode).getSelectedPortObject();
            int option = JOptionPane.showConfirmDialog(HBAApplication
                    .getMainFrame(), ResourceManager
                    .getString("text.message.ClearAdvancedIoProfileAction"),
                    HBAGuiUtil.getTitleMessage(), JOptionPane.YES_NO_OPTION);
                // Only YES continues; NO or a closed dialog leaves the profiles untouched.
                if(option==JOptionPane.NO_OPTION || option==JOptionPane.CLOSED_OPTION) {
                    return;
                }

            try {
                // Any exception from creating the facade or from the backend call is shown by its
                // message in an error dialog.
                ConfigurationFacade configFacade = new ConfigurationFacade(
                        GuiInfoCache.getInstance().getHostReq());
                // Call to backend
                configFacade.clearAdvancedIoProfilesAtPort(port.getPortData().getWwn());
            } catch (Exception exc) {
                JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), exc
                        .getMessage(), HBAGuiUtil.getTitleMessage(),
                        JOptionPane.ERROR_MESSAGE);
            }

        }
        
        // Parent and grandparent are read once here; the NPIV case uses the parent and the device
        // case uses both.
        TreeNode parentTreeNode = ((TreeNode) tempNode).getParent();
        TreeNode grandParentTreeNode = ((TreeNode) tempNode).getParent()
                .getParent();
        if (tempNode instanceof NpivTreeNode) {
            // This local hides the npiv field; the NPIV branch works only with the node's own NPIV
            // object.
            NpivVO npiv = ((NpivTreeNode) tempNode).getSelectedNpivObject();

            // With a port directly above the NPIV node, only the port field is recorded; no
            // confirmation is asked and no backend call is made.
            if (parentTreeNode instanceof PortTreeNode) {
                PortTreeNode parent = (PortTreeNode) parentTreeNode;
                port = parent.getSelectedPortObject();
                    
            } else if (parentTreeNode instanceof FcoeTreeNode) {
                // For an NPIV under an FCoE node the port is one level further up, as in port >
                // FCoE > NPIV.
                PortTreeNode grandParent = (PortTreeNode) parentTreeNode
                        .getParent();
                port = grandParent.getSelectedPortObject();
                int option = JOptionPane.showConfirmDialog(HBAApplication
                        .getMainFrame(), ResourceManager
                        .getString("text.message.ClearAdvancedIoProfileAction"),
                        HBAGuiUtil.getTitleMessage(), JOptionPane.YES_NO_OPTION);
                    if(option==JOptionPane.NO_OPTION || option==JOptionPane.CLOSED_OPTION) {
                        return;
                    }
                try {
                    // The logical port is identified by the FCoE port WWN of the physical port
                    // plus the NPIV port WWN.
                    ConfigurationFacade configFacade = new ConfigurationFacade(
                            GuiInfoCache.getInstance().getHostReq());
                    // Call to backend
                    configFacade.clearAdvancedIoProfilesAtLogicalPort(port
                            .getFcoeVO().getFcoeDO().getFcoePortData()
                            .getFcoePortWwn(), npiv.getNpivData().getPortWwn());
                } catch (Exception exc) {
                    JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                            exc.getMessage(), HBAGuiUtil.getTitleMessage(),
                            JOptionPane.ERROR_MESSAGE);
                }
                
            } else if (parentTreeNode instanceof FcTreeNode) {
                // Same as the FCoE case, but the physical side is the FC port WWN taken through
                // the port's FC data.
                PortTreeNode grandParent = (PortTreeNode) parentTreeNode
                        .getParent();
                port = grandParent.getSelectedPortObject();
                int option = JOptionPane.showConfirmDialog(HBAApplication
                        .getMainFrame(), ResourceManager
                        .getString("text.message.ClearAdvancedIoProfileAction"),
                        HBAGuiUtil.getTitleMessage(), JOptionPane.YES_NO_OPTION);
                    if(option==JOptionPane.NO_OPTION || option==JOptionPane.CLOSED_OPTION) {
                        return;
                    }
                try {
                    ConfigurationFacade configFacade = new ConfigurationFacade(
                            GuiInfoCache.getInstance().getHostReq());
                    // Call to backend
                    configFacade.clearAdvancedIoProfilesAtLogicalPort(port
                            .getFcVO().getFcDO().getFcPortData().getFcPortWwn(),
                            npiv.getNpivData().getPortWwn());
                } catch (Exception exc) {
                    JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                            exc.getMessage(), HBAGuiUtil.getTitleMessage(),
                            JOptionPane.ERROR_MESSAGE);
                }
                
            } else {
                // An NPIV whose parent is none of the three known kinds is logged at MAJOR
                // severity and the action stops.
                ApplicationLog.log(LogSeverity.MAJOR, "Npiv Port Node"
                        + npiv.getNpivData().getPortWwn()
                        + "parent node unknown ");
                return;
            }

        }
        
        if (tempNode instanceof DeviceTreeNode) {
            // This local target hides the target field; its remote port WWN is the third
            // identifier sent below.
            TargetVO target = ((DeviceTreeNode) tempNode).getDevice();

            // A device whose parent is not an NPIV node is left alone.
            if (parentTreeNode instanceof NpivTreeNode) {
                NpivTreeNode parent = (NpivTreeNode) parentTreeNode;
                // The npiv field, not a local, is set here and keeps its value after the action
                // ends.
                npiv = parent.getNpiv();

                // With a port as grandparent only the port field is recorded; no confirmation or
                // backend call follows.
                if (grandParentTreeNode instanceof PortTreeNode) {
                    PortTreeNode grandparent = (PortTreeNode) grandParentTreeNode;
                    port = grandparent.getSelectedPortObject();

                }

                else if (grandParentTreeNode instanceof FcoeTreeNode) {
                    // For a device under port > FCoE > NPIV, the port is the grandparent's parent.
                    PortTreeNode grandParent = (PortTreeNode) grandParentTreeNode
                            .getParent();
                    port = grandParent.getSelectedPortObject();
                    int option = JOptionPane.showConfirmDialog(
                            HBAApplication.getMainFrame(),
                                ResourceManager.getString("text.message.ClearAdvancedIoProfileAction"),
                                HBAGuiUtil.getTitleMessage(),
                                JOptionPane.YES_NO_OPTION);
                        if(option==JOptionPane.NO_OPTION || option==JOptionPane.CLOSED_OPTION) {
                            return;
                        }
                    try {
                        // The remote port is identified by three WWNs: the physical FCoE port, the
                        // NPIV port and the device's remote port.
                        ConfigurationFacade configFacade = new ConfigurationFacade(
                                GuiInfoCache.getInstance().getHostReq());
                        // Call to backend
                        configFacade.clearAdvancedIoProfilesAtRemotePort(port
                                .getFcoeVO().getFcoeDO().getFcoePortData()
                                .getFcoePortWwn(), npiv.getNpivData()
                                .getPortWwn(), target.getDeviceData()
                                .getRemotePortWwn());
                    } catch (Exception exc) {
                        JOptionPane.showMessageDialog(HBAApplication
                                .getMainFrame(), exc.getMessage(), HBAGuiUtil
                                .getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                    }
                    
                } else if (grandParentTreeNode instanceof FcTreeNode) {
                    // Same as the FCoE case, with the FC port WWN as the physical identifier.
                    PortTreeNode grandParent = (PortTreeNode) grandParentTreeNode
                            .getParent();
                    port = grandParent.getSelectedPortObject();
                    int option = JOptionPane.showConfirmDialog(HBAApplication
                            .getMainFrame(), ResourceManager
                            .getString("text.message.ClearAdvancedIoProfileAction"),
                            HBAGuiUtil.getTitleMessage(), JOptionPane.YES_NO_OPTION);
                        if(option==JOptionPane.NO_OPTION || option==JOptionPane.CLOSED_OPTION) {
                            return;
                        }
                    try {
                        ConfigurationFacade configFacade = new ConfigurationFacade(
                                GuiInfoCache.getInstance().getHostReq());
                        // Call to backend
                        configFacade.clearAdvancedIoProfilesAtRemotePort(port
                                .getFcVO().getFcDO().getFcPortData()
                                .getFcPortWwn(), npiv.getNpivData()
                                .getPortWwn(), target.getDeviceData()
                                .getRemotePortWwn());
                    } catch (Exception exc) {
                        JOptionPane.showMessageDialog(HBAApplication
                                .getMainFrame(), exc.getMessage(), HBAGuiUtil
                                .getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                    }

                } else {
                    // Unknown grandparent kinds are logged at MAJOR severity, with the NPIV port
                    // WWN in the message, and the action stops.
                    ApplicationLog.log(LogSeverity.MAJOR, "Npiv Port Node"
                            + npiv.getNpivData().getPortWwn()
                            + "parent node unknown ");
                    return;
                }

            }
        }
    }

}
