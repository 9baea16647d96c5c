package com.obroren.hba.gui.action;

import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.dataobj.FcDO;
import com.obroren.hba.dataobj.FcoeDO;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.fc.FcTreeNode;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.port.SettablePortParamsHolder;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.FcVO;
import com.obroren.hba.valueobj.FcoeVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JOptionPane;

/**
 * Menu action that, after a yes/no confirmation, writes a fixed IO execution throttle value to the
 * FCoE or FC function of the selected function or port node.
 */
public class ClearIOExecutionThrottleAction extends HBAMgmtAction {
    public ClearIOExecutionThrottleAction() {
        super("Clear IO Execution Throttle");
    }

    /**
     * @param event
     */
    @Override
    public void actionPerformed (ActionEvent event) { 
        INavigatorNode navigatorNode = null;
        PortVO portVO = null;
        FcoeVO fcoeVO = null;
        FcVO fcVO = null;       
        // A port node acts on the port's FCoE or FC function.
        navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
        if (navigatorNode instanceof PortTreeNode) {
            portVO = ((PortTreeNode)navigatorNode).getSelectedPortObject();
            fcoeVO = portVO.getFcoeVO();
            fcVO = portVO.getFcVO();
        } else if (navigatorNode instanceof FcoeTreeNode) {
            fcoeVO = ((FcoeTreeNode)navigatorNode).getFcoePort();            
        } else if (navigatorNode instanceof FcTreeNode) {
            fcVO = ((FcTreeNode)navigatorNode).getFcVO();
        }        
        if (fcoeVO != null) {
            String mac = fcoeVO.getFcoeDO().getFcoePortData().getFcoeMacAddress();
            int option = JOptionPane.showConfirmDialog(
                    HBAApplication.getMainFrame(), 
                    ResourceManager.getString("text.message.ClearIOExecution",
                            mac), 
                    HBAGuiUtil.getTitleMessage(), 
                    JOptionPane.YES_NO_OPTION);
            // Closing the dialog counts as No. Nothing is sent unless Yes is chosen.
            if (option == JOptionPane.NO_OPTION || 
                    option == JOptionPane.CLOSED_OPTION)
                return;
            else if (option == JOptionPane.YES_OPTION) {
                this.updatePort(fcoeVO, true); // To update Port
            }
        }
        if (fcVO != null) 
        {
            // The FC dialog shows the port WWN, while the FCoE dialog above shows the MAC address.
            // Both use the same message key.
            String fcWwn = fcVO.getFcDO().getFcPortData().getFcPortWwn(); 
            
            int option = JOptionPane.showConfirmDialog(
                    HBAApplication.getMainFrame(), 
                    ResourceManager.getString("text.message.ClearIOExecution",
                            fcWwn), 
                    HBAGuiUtil.getTitleMessage(), 
                    JOptionPane.YES_NO_OPTION);
            if (option == JOptionPane.NO_OPTION || 
                    option == JOptionPane.CLOSED_OPTION)
                return;
            else if (option == JOptionPane.YES_OPTION) {
                this.updatePort(fcVO, true); // To update Port
            }    
        }
    }
   /**
     * 
     * FC Port: Sets the IO Execution Throttle of the passed port to its default value
     * and records the modified parameter.
     *
     * @param fcdo FC DO
     * @param doLog true
     * @param portParamsHolder settable params
     * @return modified Fc DO
     */
    public  FcDO createModifiedPort(FcDO fcdo, boolean doLog, SettablePortParamsHolder portParamsHolder){
        List<String> modifiedPortParamsList = new ArrayList<String>();
        // The passed object itself is changed, not a copy, so the caller's FcDO already holds 2000
        // before the update is sent.
        FcDO newPort = fcdo;
        newPort.getFcPortData().setIoExecutionThrottleValue(2000);
        // The parameter name recorded here tells updateFcPort which field to apply. It must match
        // the property name the update path expects.
        modifiedPortParamsList.add("ioExecutionThrottleValue");
        portParamsHolder.setModifiedPortParams(modifiedPortParamsList);
        return newPort;
    }
    public boolean updatePort(FcVO fcVo,
            boolean silent) {
        SettablePortParamsHolder holder = new SettablePortParamsHolder();
        FcDO newPort = createModifiedPort(fcVo.getFcDO(), true, holder);
        // createModifiedPort never returns null here, so this early return only matters if that
        // method changes.
        if (newPort==null) {
            return true;
        }
        String[] settablePortParams = new String[holder.getModifiedPortParams().size()];
        
        return HBAGuiUtil.updateFcPort(newPort, silent, holder.getModifiedPortParams().toArray(
                settablePortParams));
    }
   /**
     * 
     * FCOE Port: Sets the IO Execution Throttle of the passed port to its default value
     * and records the modified parameter.
     *
     * @param fcoedo FCOE DO
     * @param doLog true
     * @param portParamsHolder settable params
     * @return modified FCoE DO
     */
    
    public  FcoeDO createModifiedPort (FcoeDO fcoedo,boolean doLog,SettablePortParamsHolder portParamsHolder) {
        
        List<String> modifiedPortParamsList = new ArrayList<String>();
        // As in the FC variant, the FcoeDO is changed in place and only "ioExecutionThrottleValue"
        // is reported as modified.
        FcoeDO newPort = fcoedo;
        newPort.getFcoePortData().setIoExecutionThrottleValue(2000);
        modifiedPortParamsList.add("ioExecutionThrottleValue");
        portParamsHolder.setModifiedPortParams(modifiedPortParamsList);
        return newPort;
    }
    public boolean updatePort(FcoeVO fcoeVo,
            boolean silent) {
        
        SettablePortParamsHolder holder = new SettablePortParamsHolder();
        FcoeDO newPort = createModifiedPort(fcoeVo.getFcoeDO(), true, holder);
        if (newPort==null) {
            return true;
        }
    
        
        String[] settablePortParams = new String[holder.getModifiedPortParams().size()];
        
        return HBAGuiUtil.updateFcoePort(newPort,silent, 
        		holder.getModifiedPortParams().toArray(settablePortParams));
    }
}
