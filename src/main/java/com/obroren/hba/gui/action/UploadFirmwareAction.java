/*
 * Opens a non-modal boot image upload dialog for the HBA or host selected in the navigator, using
 * the FirmwareUploadDialog constructor that matches the selection. Any other selection returns
 * without showing anything.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.firmware.FirmwareUploadDialog;
import com.obroren.hba.gui.hbaadapter.HbaTreeNode;
import com.obroren.hba.gui.host.HostTreeNode;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;

import java.awt.event.ActionEvent;

public class UploadFirmwareAction extends HBAMgmtAction {

    public UploadFirmwareAction() {
        super("Update Boot Image...");
    }

    /**
     * hba and host keep the last selection across clicks. Each click overwrites only the field for
     * its own branch, so the other field may still hold a value from an earlier use.
     */
    private HbaVO hba = null;
    private HostVO host = null;
    
    @Override
    public void actionPerformed(ActionEvent e) {
       
    	 INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
    	 FirmwareUploadDialog dialog;
    	 if (navigatorNode instanceof HbaTreeNode) {
    		 hba = ((HbaTreeNode) navigatorNode).getSelectedHba();
    		 dialog = new FirmwareUploadDialog(HBAApplication.getMainFrame(), ResourceManager.getString("text.title.Upload"), hba);	 
    	 } else if (navigatorNode instanceof HostTreeNode) {
    		 host = ((HostTreeNode) navigatorNode).getHost();
    		 //Creating the FirmwareUpload dialog for uploading the firmware onto the host.
    		 dialog = new FirmwareUploadDialog(HBAApplication.getMainFrame(), ResourceManager
    			       .getString("text.title.Upload"), host);
    	 } else {
    		 return;
    	 }
    	 
         GuiUtility.centerOnScreen(dialog);
         // Non-modal, so setVisible returns at once and toFront then raises the dialog above the
         // main window.
         dialog.setModal(false);
         dialog.setVisible(true);
         dialog.toFront();
    }
}
