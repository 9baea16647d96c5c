/*
 * Toggles D-Port mode on the port selected in the navigator, driven by a checkable menu item. The
 * new mode is the inverse of the port's current dPortEnabled flag. The request is refused while
 * the port's status flag is true. On success, a refresh task runs for the port data. On refusal or
 * failure, the menu item is unchecked so it does not show a state the port never reached.
 */
package com.obroren.hba.gui.action;

import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.facade.DiagnosticsFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.port.RefreshPortTask;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.PortVO;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

public class DPortEnableAction extends HBAMgmtAction {
    /**
     * serialVersionUID
     */
    private static final long serialVersionUID = 1L;
    /**
     * Set by the two-argument constructor and overwritten on every actionPerformed with the
     * selected port, so the selection always wins.
     */
    private PortVO port;
    private static boolean D_PORT_STATUS_TRUE = true;
    private static boolean D_PORT_STATUS_FALSE = false;

    /**
     * With this constructor, the port is known only once an action fires on a PortTreeNode
     * selection.
     */
    public DPortEnableAction() {
        super("D-Port Enable");
    }

    /**
    * Constructor for DPortEnableAction
    *
    * @param port
    * @param treeNode
    */
    public DPortEnableAction(PortVO port, PortTreeNode treeNode) {
        super("D-Port Enable");
        this.port = port;
    }

    /**
    * Method to perform dPortEnable
    *
    * @param e
    */
    public void actionPerformed(ActionEvent e) {
        INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
        if (navigatorNode instanceof PortTreeNode) {
            port = ((PortTreeNode) navigatorNode).getSelectedPortObject();
            // The menu item is looked up by its label; if it is not found, the whole request is
            // skipped silently.
            JMenuItem    menuItem  = HBAApplication.getMainFrame().getMenuItem("DPort Enable");
            DiagnosticsFacade facadeDiag = new DiagnosticsFacade(GuiInfoCache.getInstance().getHostReq());
            String requestId = facadeDiag.getRequestID();
            // The target mode starts as false and flips to true only when D-Port is currently off.
            // For example, dPortEnabled false sends true and dPortEnabled true sends false, so
            // each call toggles the mode.
            boolean status = D_PORT_STATUS_FALSE;
            boolean origStatus = port.getPortData().isPortStatus();
            boolean menuItemStatus = port.getPortData().isdPortEnabled();
            if (menuItem != null) {
                if (!menuItemStatus) {
                    status = D_PORT_STATUS_TRUE;
                }
                // While the port's status flag is true, an error naming the port WWN is shown, the
                // menu item is unchecked and no request is sent.
                if (origStatus) {
                    JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                            ResourceManager.getString("text.message.PortDisableMsgForDPortEnable",
                            port.getPortData().getWwn()),
                            HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                    menuItem.setSelected(false);
                    return;
                }
                // The refresh task starts only after dPortEnable returns without throwing, so the
                // shown port data is reloaded after a successful change.
                try {
                    facadeDiag.dPortEnable(requestId, port.getPortData().getWwn(), status);
                    new RefreshPortTask(port.getPortData(), false).execute();
                } catch (Exception exc) {
                    JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), exc.getMessage(),
                            HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                    ApplicationLog.log(LogSeverity.INFO, "Enabling Port failed for Port "
                            + port.getPortData().getWwn());
                    menuItem.setSelected(false);
                }
            }
        }
    }
}
