/*
 * Clears a recorded crash failure for the selected port: the crash event is removed from the GUI
 * cache by port WWN, the node's icons go back to the plain port image and a RefreshPortTask
 * reloads the port. Other node types are ignored.
 */
package com.obroren.hba.gui.action;

import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.exception.NoImageAvailableException;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.ImageManager;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.port.RefreshPortTask;
import com.obroren.hba.valueobj.PortVO;

import java.awt.event.ActionEvent;

import javax.swing.Icon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

/**
 * This action class will allow clearing crash failure for a port.
 */
public class ClearFailureAction extends HBAMgmtAction {
    private static final long serialVersionUID = 1L;
    private static final Log log = LogFactory.getLog(ClearFailureAction.class);
    
    public ClearFailureAction(){
        super("Clear Failure");
    }

  public void actionPerformed(final ActionEvent event) {
    INavigatorNode tempNode =  GuiInfoCache.getInstance().getNavigator().getSelectedNode();
    if (tempNode instanceof PortTreeNode) {
        PortTreeNode portTreeNode = (PortTreeNode) tempNode;
        PortVO port = portTreeNode.getSelectedPortObject();
        // Removed before the icon is loaded, so the crash event is cleared even if the image is
        // missing.
        GuiInfoCache.getInstance().removePortCrashEvent(port.getPortData().getWwn());
        try {
            Icon icon = ImageManager.getIcon("com/obroren/hba/resources/port.gif");
            portTreeNode.setClosedIcon(icon);
            portTreeNode.setOpenIcon(icon);
            portTreeNode.setUserObject(icon);

            // Created only after the icons are set; if the image cannot be loaded the stack trace
            // is printed and no refresh runs.
            RefreshPortTask task = new RefreshPortTask(portTreeNode);
            task.execute();
        } catch (NoImageAvailableException e1){
            e1.printStackTrace();
       }
    }
  }
}
