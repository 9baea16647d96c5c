/*
 * Opens the Define Name dialog for the selected navigator node. It chooses the object to name, and
 * for some nodes a type label, by the node's class. The dialog is shown only after a
 * DefineNameDialogController has initialised its view.
 */
package com.obroren.hba.gui.action;

import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.dataobj.NpivDO;
import com.obroren.hba.gui.ClientConstants;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.device.DeviceTreeNode;
import com.obroren.hba.gui.hbaadapter.HbaTreeNode;
import com.obroren.hba.gui.names.controller.DefineNameDialogController;
import com.obroren.hba.gui.names.view.DefineNameDialog;
import com.obroren.hba.gui.npiv.NpivTreeNode;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.vf.VfTreeNode;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.TargetVO;
import com.obroren.hba.valueobj.VirtualFabricVO;

import java.awt.event.ActionEvent;

/**+
 * Action class to launch the "Define Name" dialog
 * 
 */
public class DefineNameAction extends HBAMgmtAction {

    /**
     * Constructor
     */
    public DefineNameAction() {
        super("Define Name...");
    }
    

    @Override
    public void actionPerformed(ActionEvent e) {
        INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
        DefineNameDialog dlg = null;
        // Adapter nodes are labelled "Node" unless the adapter counts as a CNA.
        if (navigatorNode instanceof HbaTreeNode) {
            HbaVO hba = ((HbaTreeNode) navigatorNode).getSelectedHba();
            String type = "Node";
            
            // The mode code is read once and compared against two mode constants below.
            int adapterModeCode = HBAGuiUtil.getAdapterModeCode(hba);
            // adapter mode codes that are also named as CNA
            if (HBAGuiUtil.isAdapterCNA(hba.getHbaData()) 
                    || (adapterModeCode == ClientConstants.MODE_NIC)
                    || (adapterModeCode == ClientConstants.MODE_CNA_NIC)) {
                type =  "CNA";
            }

            dlg = new DefineNameDialog(hba, type);
        }
        else if (navigatorNode instanceof PortTreeNode) {
            PortVO port = ((PortTreeNode) navigatorNode).getSelectedPortObject();     
            // A port is labelled "Port" only when it has neither an FCoE nor an Ethernet value
            // object; if either one is present, the label is "CNA Port".
            String type = 
                ((port.getFcoeVO()==null) && (port.getEthVO()==null)) ? "Port" : "CNA Port";            
            dlg = new DefineNameDialog(port, type);
        } else if (navigatorNode instanceof VfTreeNode) {
            VirtualFabricVO vfabric = ((VfTreeNode) navigatorNode).getVf();
            dlg = new DefineNameDialog(vfabric, "Virtual Fabric");
        } else if (navigatorNode instanceof DeviceTreeNode) {
            TargetVO target = ((DeviceTreeNode) navigatorNode).getDevice();
            dlg = new DefineNameDialog(target, "Remote Port");
        } else if (navigatorNode instanceof NpivTreeNode) {
            NpivDO npivDO = ((NpivTreeNode) navigatorNode).getNpiv().getNpivData();
            dlg = new DefineNameDialog(npivDO, "Virtual Port");
        }
        try {
            // dlg stays null for any other node type, and then nothing is shown.
            if (dlg != null) {
                DefineNameDialogController ctlr = new DefineNameDialogController(dlg);
                ctlr.initializeView();
                dlg.setVisible(true);
            }
        } catch (Exception e1) {
            e1.printStackTrace();
        }  
    }

}
