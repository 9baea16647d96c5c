/*
 * Opens a live performance graph window for the node selected in the navigator. actionPerformed
 * matches the node type (port, NPIV, Ethernet, remote device or LUN) and walks up the tree to
 * gather the value objects the graph needs. It stores them and a node-type label in a
 * RealtimeStatisticsInfo. For a LUN, the window opens only when an advanced IO profile fetched
 * through the cached DiscoveryFacade lists that LUN; otherwise displayError reports that no
 * profile exists. For other types, the window opens when the info was built, and an incomplete or
 * unsupported node is only logged.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.dataobj.AdvancedIoProfileDO;
import com.obroren.hba.dataobj.LunDO;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.device.DeviceTreeNode;
import com.obroren.hba.gui.eth.EthTreeNode;
import com.obroren.hba.gui.fc.FcTreeNode;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.lun.LunTreeNode;
import com.obroren.hba.gui.npiv.NpivTreeNode;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.rrd.gui.PerformanceGraphFrame;
import com.obroren.hba.rrd.gui.RealtimeStatisticsInfo;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.EthVO;
import com.obroren.hba.valueobj.FcVO;
import com.obroren.hba.valueobj.FcoeVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.TargetVO;

import java.awt.Frame;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * The <em>RealtimeStatisticsAction</em> is the <em>Action</em> for HBA GUI Application
 * to display the realtime performance graphs of the selected node.
 */
public class RealtimeStatisticsAction extends HBAMgmtAction {

    /**
     * Receives unsupported-node and facade-failure messages through commons-logging, separately
     * from the application log.
     */
    private static final Log LOG = LogFactory.getLog(RealtimeStatisticsAction.class.getName());
    
    /**
     * This constructor calls superclass constructor to set a name for the action.
     */
    public RealtimeStatisticsAction() {
        super("Realtime Statistics");
    }

    /**
     * @inheritDoc
     */
    @Override
    public void actionPerformed(ActionEvent e) {
        
        INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
       
        GuiInfoCache cache = GuiInfoCache.getInstance();
        // The facade taken from the cache is used only by the LUN branch.
        DiscoveryFacade facade = cache.getDiscoveryFacade();
        AdvancedIoProfileDO [] existingLunMaskList = null;
        // Stays null when the selected node lacks required data; the final check treats null as
        // nothing to graph.
        RealtimeStatisticsInfo realtimeStatisticsInfo = null;
           
        if (navigatorNode instanceof PortTreeNode) {
            PortVO portvo = ((PortTreeNode) navigatorNode).getSelectedPortObject();
            if ( portvo  != null ) {
                realtimeStatisticsInfo = new RealtimeStatisticsInfo();
                realtimeStatisticsInfo.setPort(portvo);
                // A port with either Ethernet or FCoE data counts as a CNA port; for example, a
                // port with an FcoeVO but no EthVO is still labelled "CNA Port".
                boolean isCna = portvo.getEthVO() != null ||
                portvo.getFcoeVO() != null;
                final String deviceType = isCna ? "CNA Port" : "Port";
    
                realtimeStatisticsInfo.setSelectedNodeType(deviceType);
            }
        }     
        
        else if (navigatorNode instanceof NpivTreeNode) {
            NpivTreeNode npivTreeNode = (NpivTreeNode)navigatorNode;
            
            // An NPIV node sits under either an FC or an FCoE node; the parent's type decides
            // which of fcVO and fcoeVO is set, and the other stays null.
            TreeNode parent = npivTreeNode.getParent();
            FcVO fcVO = null;
            FcoeVO fcoeVO = null;
            if (parent instanceof FcTreeNode) {
                fcVO = ((FcTreeNode)parent).getFcVO();
            } else if (parent instanceof FcoeTreeNode) {
                fcoeVO = ((FcoeTreeNode)parent).getFcoePort();
            }
            
            NpivVO npivVO = npivTreeNode.getNpiv();
            
            // Info is built only when the NPIV data and one of the two parent port objects exist;
            // the null one of fcVO and fcoeVO is still passed to its setter.
            if ((npivVO != null) && ((fcVO != null) || (fcoeVO != null))) {
                realtimeStatisticsInfo = new RealtimeStatisticsInfo();
                realtimeStatisticsInfo.setNpiv(npivVO);
                realtimeStatisticsInfo.setFc(fcVO);
                realtimeStatisticsInfo.setFcoe(fcoeVO);
                // The base-port flag in the NPIV data picks between the logical and virtual port
                // labels.
                final String selDeviceType = npivVO.getNpivData().isIsBasePort () ? "Logical Port" : "Virtual Port";
    
                realtimeStatisticsInfo.setSelectedNodeType(selDeviceType);
            }
        }
        else if (navigatorNode instanceof EthTreeNode) {
	    EthTreeNode ethTreeNode = (EthTreeNode)navigatorNode;
	    	    
	    EthVO ethVO = ethTreeNode.getEthPort();

            if (ethVO != null) {
                realtimeStatisticsInfo = new RealtimeStatisticsInfo();
                realtimeStatisticsInfo.setEth(ethVO);
                realtimeStatisticsInfo.setSelectedNodeType("Eth Port");
            }		        
	}

	else if (navigatorNode instanceof DeviceTreeNode) {
	    DeviceTreeNode devTreeNode = (DeviceTreeNode)navigatorNode;
	    // Requires the tree shape FC or FCoE port, then NPIV, then device; a device node with a
	    // different parent makes this cast throw ClassCastException.
	    NpivTreeNode lportNode = (NpivTreeNode)devTreeNode.getParent();
	    TreeNode portTreeNode = lportNode.getParent();
	    TargetVO targetVO = devTreeNode.getDevice(); 
	    
	    NpivVO npivVO = lportNode.getNpiv();
	    
	    FcVO fcVO = null;
	    FcoeVO fcoeVO = null;
	    if (portTreeNode instanceof FcTreeNode) {
	        fcVO = ((FcTreeNode)portTreeNode).getFcVO();
	    } else if (portTreeNode instanceof FcoeTreeNode) {
	        fcoeVO = ((FcoeTreeNode)portTreeNode).getFcoePort();
	    }
	    
	    // The device, the NPIV data and one port object must all be present; otherwise the info
	    // stays null and the final check logs the node as unsupported.
	    if ((targetVO != null) && (npivVO != null) && ((fcVO != null) || (fcoeVO != null))) {
	        realtimeStatisticsInfo = new RealtimeStatisticsInfo();
	        realtimeStatisticsInfo.setTarget(targetVO);
	        realtimeStatisticsInfo.setNpiv(npivVO);
	        realtimeStatisticsInfo.setFc(fcVO);
	        realtimeStatisticsInfo.setFcoe(fcoeVO);
	        realtimeStatisticsInfo.setSelectedNodeType("Remote Port");

	    }
	    
	}
	else if (navigatorNode instanceof LunTreeNode) {
	    LunTreeNode lunTreeNode = (LunTreeNode)navigatorNode;
	    // A LUN node is expected one level deeper (port, NPIV, device, LUN), with the same FC or
	    // FCoE choice at the top; other parents make these casts throw.
	    DeviceTreeNode deviceTreeNode = (DeviceTreeNode)lunTreeNode.getParent();
	    NpivTreeNode lportNode = (NpivTreeNode)deviceTreeNode.getParent();
	    TreeNode portTreeNode = lportNode.getParent();
	    
	    LunDO lunDo = lunTreeNode.getLun();
	    TargetVO targetVO = deviceTreeNode.getDevice();
	    
	    NpivVO npivVO = lportNode.getNpiv();
	    
	    FcVO fcVO = null;
	    FcoeVO fcoeVO = null;
	    if (portTreeNode instanceof FcTreeNode) {
	        fcVO = ((FcTreeNode)portTreeNode).getFcVO();
	    } else if (portTreeNode instanceof FcoeTreeNode) {
	        fcoeVO = ((FcoeTreeNode)portTreeNode).getFcoePort();
	    }
	    
	    if ((lunDo != null) && (targetVO != null) && (npivVO != null) && ((fcVO != null) || (fcoeVO != null))) {
	        realtimeStatisticsInfo = new RealtimeStatisticsInfo();
	        realtimeStatisticsInfo.setLun(lunDo);
	        realtimeStatisticsInfo.setTarget(targetVO);
	        realtimeStatisticsInfo.setNpiv(npivVO);
	        realtimeStatisticsInfo.setFc(fcVO);
	        realtimeStatisticsInfo.setFcoe(fcoeVO);
	        realtimeStatisticsInfo.setSelectedNodeType("Lun");
	        
	        }
	    // Graphs for a LUN are shown only if an advanced IO profile covers it
	    try {  
	               // Becomes true once a profile's first LUN-id entry contains this LUN's id. When
	               // the info was not built, the null check inside the loop keeps found false, so
	               // the flow ends in displayError.
	               boolean found = false;
	               // Profiles are looked up by the FCoE port WWN here and by the FC port WWN
	               // below. At most one branch runs, and if both port objects are null, neither
	               // runs and nothing is shown.
	               if(fcoeVO!= null)
	               {
	               existingLunMaskList = facade.getAdvancedIoProfile(fcoeVO.getFcoeDO().getFcoePortData().getFcoePortWwn()); 
		       if (existingLunMaskList != null)
		       {
			       for (AdvancedIoProfileDO advancedIOProfiles: existingLunMaskList) {
				   if ((realtimeStatisticsInfo != null) && (advancedIOProfiles != null)) { 
				       // Only element 0 of each profile's LUN-id array is checked.
				       if ((advancedIOProfiles.getLunId()[0].contains(lunDo.getLunId())))
				       {
				           found = true;
				           break;
				       }
				   }
                           }
	       
			   if(found)
		       	   {
			       if (realtimeStatisticsInfo != null) {
				   // Frame setup order: start graphing, centre, restore from minimized, show, then
				   // raise above other windows; the same sequence appears in the FC branch and in
				   // the final block.
				   PerformanceGraphFrame pgFrame = PerformanceGraphFrame.createPerformanceGraphFrame(realtimeStatisticsInfo);
				   pgFrame.startGraphing();
				   GuiUtility.centerOnScreen(pgFrame);
	    		           pgFrame.setState(Frame.NORMAL);
	    		           pgFrame.setVisible(true);
                               	   pgFrame.toFront();
			       }
		       	   }
		       	   else
		       	   {
			       // A missing profile list and a list that does not cover this LUN both end in
			       // the same no-profile error dialog.
			       displayError();
	    		   }
		       }
		       else
		       {
		           displayError();
		       }
		   }        
               else if(fcVO != null)
                {
                 	   // Mirrors the FCoE branch step for step, keyed by the FC port WWN instead.
                 	   existingLunMaskList = facade.getAdvancedIoProfile(fcVO.getFcDO().getFcPortData().getFcPortWwn()); 
                 	   if (existingLunMaskList != null)
                     	{
                        	   for (AdvancedIoProfileDO advancedIOProfiles: existingLunMaskList) {
                                       if ((realtimeStatisticsInfo != null) && (advancedIOProfiles != null)) { 
                             	          if ((advancedIOProfiles.getLunId()[0].contains(lunDo.getLunId())))
                                          {
                                             found = true;
                                             break;
                                          }
                                       }
                            	   }

                    	   if(found)
                           {
                    	       if (realtimeStatisticsInfo != null) {
                        	   PerformanceGraphFrame pgFrame = PerformanceGraphFrame.createPerformanceGraphFrame(realtimeStatisticsInfo);
                        	   pgFrame.startGraphing();
                        	   GuiUtility.centerOnScreen(pgFrame);
                        	   pgFrame.setState(Frame.NORMAL);
        		           pgFrame.setVisible(true);
        		           pgFrame.toFront();
                               }
        		   }
        		   else
        		   {
       		               displayError();
               		   }
                	}
                	else
                	{
                           displayError();
                	}
            	}  	   
            }  
            catch (final ConnectionFailureException e1) {
                    // Facade failures are only logged together with the node; the user sees no
                    // dialog.
                    LOG.error("Connection failure " + navigatorNode);
            } catch (final PortNotFoundException e1) {
                       LOG.error("Configuration failure " + navigatorNode);
            }     
       }
     
       
       // LUN selections were already handled, graph or error, inside their own branch, so the
       // shared display step skips them.
       if(!(navigatorNode instanceof LunTreeNode)) {

            if (realtimeStatisticsInfo != null) {
		        PerformanceGraphFrame pgFrame = PerformanceGraphFrame.createPerformanceGraphFrame (realtimeStatisticsInfo);
                pgFrame.startGraphing();       
                GuiUtility.centerOnScreen(pgFrame);
                pgFrame.setState(Frame.NORMAL);
                pgFrame.setVisible(true);
                pgFrame.toFront();
        }        		
        else {
            LOG.error("Realtime Performance Statistics is not supported on the node " + navigatorNode);
        	}     	
	}        
    }

    /**
     * Re-reads the current selection for the log line, so it reports whatever node is selected at
     * call time; the dialog text comes from text.message.noProfile.
     */
    public void displayError() {
	   INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
	   JOptionPane.showMessageDialog ( HBAApplication.getMainFrame(), ResourceManager.getString("text.message.noProfile"), HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE );
       	   LOG.error("Realtime Performance Statistics is not supported on the node " + navigatorNode); 	
    }
}
