/*
 * Resets authentication on the port selected in the navigator once the user confirms a warning.
 * actionPerformed reads the selection from the shared GuiInfoCache and asks for OK or Cancel. It
 * then opens a ConfigurationFacade on the cached host request and calls resetPortAuthentication
 * with the port's WWN. Success is written to both the application log and log4j. Each of four
 * failure kinds gets its own MINOR application-log entry and an error dialog.
 */
package com.obroren.hba.gui.action;

import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.exception.PortAuthenticationFailureException;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.PortVO;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class ReAuthenticationAction extends HBAMgmtAction {
    
    public ReAuthenticationAction() {
        super("ReAuthentication");
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
        
        // Any other node type, or no selection at all (null fails instanceof), makes the action do
        // nothing and show no dialog.
        if (navigatorNode instanceof PortTreeNode) {
            // portvo is read before the confirmation, and its WWN is then reused in the reset call
            // and in every log line below.
            PortVO portvo = ((PortTreeNode) navigatorNode).getSelectedPortObject();
            int option = JOptionPane.showConfirmDialog(HBAApplication.getMainFrame(), ResourceManager.getString("security.message.ReAuthWarning"), HBAGuiUtil.getTitleMessage(), JOptionPane.OK_CANCEL_OPTION);
            // Only an explicit OK goes on with the reset; Cancel or closing the dialog
            // (CLOSED_OPTION) aborts.
            if (option != JOptionPane.OK_OPTION) {
                return;
            }
            
            try {
                // A new facade is built on each invocation from the host request held in
                // GuiInfoCache; close() follows the success log inside the try block.
                ConfigurationFacade configFacade = new ConfigurationFacade(GuiInfoCache.getInstance().getHostReq());
                configFacade.resetPortAuthentication(portvo.getPortData().getWwn());
                ApplicationLog.log(LogSeverity.INFO, "Re-authenticated port " + portvo.getPortData().getWwn());
                configFacade.close();
                Logger.getLogger(getClass()).info("Port reauthentication."); 
                
            }catch (PortNotFoundException ex) {
                ApplicationLog.log(LogSeverity.MINOR, "Failed to re-authenticate port " + portvo.getPortData().getWwn() + " - Port not found.");
                JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ResourceManager.getString("text.message.PortNotFound")+ResourceManager.getString("security.message.ReAuthFailed"), HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                return;
            } catch (PortAuthenticationFailureException ex) {
                ApplicationLog.log(LogSeverity.MINOR, "Failed to re-authenticate port " + portvo.getPortData().getWwn() + " - " + ex.getMessage() + ".");
                // The port-not-found, connection and illegal-state cases put a cause-specific
                // resource message in front of security.message.ReAuthFailed. The
                // authentication-failure case shows the common message alone but writes the
                // exception text to the log.
                JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ResourceManager.getString("security.message.ReAuthFailed"), HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                return;
            } catch (ConnectionFailureException ex) {
                ApplicationLog.log(LogSeverity.MINOR, "Failed to re-authenticate port " + portvo.getPortData().getWwn() + " - Cannot connect to server.");
                JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ResourceManager.getString("text.message.ServerNotConnected")+ResourceManager.getString("security.message.ReAuthFailed"), HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                return;
            } catch (IllegalStateException ex) {
                // IllegalStateException is unchecked; catching it here turns it into the same
                // log-and-dialog handling as the checked failures instead of letting it leave
                // actionPerformed.
                ApplicationLog.log(LogSeverity.MINOR, "Failed to re-authenticate port " + portvo.getPortData().getWwn() + " - Illegal state error.");
                JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ResourceManager.getString("text.message.IllegalStateError")+ResourceManager.getString("security.message.ReAuthFailed"), HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
    }
}
