/*
 * Switches the selected adapter or port into CNA mode when the action fires. For an adapter node
 * it first checks for network partitioning: the user must agree to disable it, and the mode change
 * goes ahead only if that disable succeeds. The adapter is then set to "CNA" through the
 * configuration facade and a reboot notice is shown. For a port node it looks up the owning
 * adapter in the GUI cache and, if that adapter has no network partitioning, rewrites the port's
 * mode through createModifiedPort and updatePort. The facade opened at the start is closed in the
 * finally block on every path out of actionPerformed.
 */
package com.obroren.hba.gui.action;

import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.exception.ConfigurationFailureException;
import com.obroren.hba.exception.HbaNotFoundException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.hbaadapter.HbaTreeNode;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.port.SettablePortParamsHolder;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JOptionPane;

/**
 * This class implements changing of mode of the selected adapter or port to CNA
 * 
 *
 */
public class CNAModeAction extends HBAMgmtAction {
    
    private static final long serialVersionUID = 1L;

    public CNAModeAction() {

        // The same "CNA" string is the mode value sent to the backend below.
        super("CNA");
    }
 
    Object[] options = { "OK", "Cancel" };
    
    public void actionPerformed(ActionEvent event) {
        // Created before the try so the finally block can close it; it is built even when the
        // selected node is neither an adapter nor a port and no call is made.
        ConfigurationFacade configFacade = new ConfigurationFacade(
                GuiInfoCache.getInstance().getHostReq());
        try {

            // Only HbaTreeNode and PortTreeNode selections are handled; any other node goes
            // straight to the finally block with nothing changed.
            INavigatorNode selNavNode = GuiInfoCache.getInstance().getNavigator()
                    .getSelectedNode();

            if (selNavNode instanceof HbaTreeNode) {

                HbaVO selectedHba = null;
                selectedHba = ((HbaTreeNode) selNavNode).getSelectedHba();
                if (selectedHba.getHbaData().isNetworkPartition()) {
                    Object[] options = { "Yes", "No" };
                    // Yes/No dialog defaulting to "No" (options[1]); showOptionDialog returns 0
                    // for "Yes", 1 for "No" and -1 when closed, so only an explicit "Yes" reaches
                    // the disable step.
                    int option = JOptionPane
                            .showOptionDialog(
                                    HBAApplication.getMainFrame(),
                                    ResourceManager
                                            .getString("text.message.AdapterModeNotSuccessfulnPAREnabled"),
                                    HBAGuiUtil.getTitleMessage(),
                                    JOptionPane.DEFAULT_OPTION,
                                    JOptionPane.WARNING_MESSAGE, null,
                                    options, options[1]);
                    // The partition call prefers the adapter MAC and falls back to the WWN only
                    // when the MAC is null, the reverse of the order used for the mode change
                    // below.
                    String portMacOrWwn = selectedHba.getHbaData().getHbaMAC();
                    if(portMacOrWwn == null) {
                        portMacOrWwn = selectedHba.getHbaData().getWwn();
                    }
                    // A second facade is used for the partition change so it can be closed on its
                    // own, in the finally on the Yes path or just before returning on the No path,
                    // while configFacade stays open for the mode change.
                    ConfigurationFacade nparFacade = new ConfigurationFacade(
                            GuiInfoCache.getInstance().getHostReq());
                    // Only index 0 ("Yes") proceeds. If disabling fails, the stack trace is
                    // printed, the user is told and the mode change below is abandoned.
                    if (0 == option)
                        try {
                            nparFacade.setNetworkPartition(portMacOrWwn, false);
                            JOptionPane.showMessageDialog(
                                    HBAApplication.getMainFrame(),
                                    ResourceManager
                                            .getString("text.message.nPARDisableSuccessful"),
                                    HBAGuiUtil.getTitleMessage(),
                                    JOptionPane.WARNING_MESSAGE);
                        } catch (ConfigurationFailureException e) {
                            e.printStackTrace();
                            JOptionPane.showMessageDialog(
                                    HBAApplication.getMainFrame(), e.getMessage(),
                                    HBAGuiUtil.getTitleMessage(),
                                    JOptionPane.ERROR_MESSAGE);
                            return;
                        } finally {
                            // Runs after both success and failure; on success control falls
                            // through to the mode change with configFacade.
                            nparFacade.close();
                        }
                    else {
                        nparFacade.close();
                        return;
                    }
                }
                // An adapter not yet reporting CNA is addressed by WWN or MAC; an adapter already
                // reporting CNA is addressed by MAC alone in the else branch.
                if (!HBAGuiUtil.isAdapterCNA(selectedHba.getHbaData())) {
                    // The WWN wins when it is non-null and non-empty; for example a WWN of "" or
                    // null with MAC "M" sends "M".
                    String hbaWWN = (selectedHba.getHbaData().getWwn() != null && !selectedHba
                            .getHbaData().getWwn().isEmpty()) ? selectedHba
                            .getHbaData().getWwn() : selectedHba.getHbaData()
                                    .getHbaMAC();
                    try {

                        // The reboot notice is shown only when setAdapterMode returns without
                        // throwing.
                        configFacade.setAdapterMode(hbaWWN, "CNA");

                        JOptionPane.showMessageDialog(
                                HBAApplication.getMainFrame(), ResourceManager
                                        .getString("text.message.adapterModeReboot"),
                                HBAGuiUtil.getTitleMessage(),
                                JOptionPane.WARNING_MESSAGE);
                    } catch (ConnectionFailureException c) {
                        JOptionPane.showMessageDialog(
                                HBAApplication.getMainFrame(),
                                ResourceManager
                                        .getString("text.message.ServerNotConnected"),
                                HBAGuiUtil.getTitleMessage(),
                                JOptionPane.ERROR_MESSAGE);
                        // Returning here still runs the outer finally, so configFacade is closed.
                        return;
                    } catch (HbaNotFoundException h) {
                        JOptionPane.showMessageDialog(
                                HBAApplication.getMainFrame(),
                                ResourceManager
                                        .getString("text.message.HbaNotFound")
                                        + ResourceManager
                                                .getString("text.message.AdapterActionFailed"),
                                HBAGuiUtil.getTitleMessage(),
                                JOptionPane.ERROR_MESSAGE);
                        return;
                    } catch (Exception e) {
                        // Any other exception shows its message, is logged at INFO and, with no
                        // return, falls through to the finally block.
                        JOptionPane.showMessageDialog(
                                HBAApplication.getMainFrame(), e.getMessage(),
                                HBAGuiUtil.getTitleMessage(),
                                JOptionPane.ERROR_MESSAGE);
                        ApplicationLog.log(LogSeverity.INFO, "Exception occured"
                                + e.getMessage());
                    }

                } else {
                    try {

                        // Unlike the branch above, only the MAC is sent, with no WWN fallback.
                        configFacade.setAdapterMode(selectedHba.getHbaData()
                                .getHbaMAC(), "CNA");

                        JOptionPane.showMessageDialog(
                                HBAApplication.getMainFrame(), ResourceManager
                                        .getString("text.message.adapterModeReboot"),
                                HBAGuiUtil.getTitleMessage(),
                                JOptionPane.WARNING_MESSAGE);
                    } catch (ConnectionFailureException c) {
                        JOptionPane.showMessageDialog(
                                HBAApplication.getMainFrame(),
                                ResourceManager
                                        .getString("text.message.ServerNotConnected"),
                                HBAGuiUtil.getTitleMessage(),
                                JOptionPane.ERROR_MESSAGE);
                        return;
                    } catch (HbaNotFoundException h) {
                        JOptionPane.showMessageDialog(
                                HBAApplication.getMainFrame(),
                                ResourceManager
                                        .getString("text.message.HbaNotFound")
                                        + ResourceManager
                                                .getString("text.message.AdapterActionFailed"),
                                HBAGuiUtil.getTitleMessage(),
                                JOptionPane.ERROR_MESSAGE);
                        return;
                    } catch (Exception e) {
                        JOptionPane.showMessageDialog(
                                HBAApplication.getMainFrame(), e.getMessage(),
                                HBAGuiUtil.getTitleMessage(),
                                JOptionPane.ERROR_MESSAGE);
                        ApplicationLog.log(LogSeverity.INFO, "Exception occured"
                                + e.getMessage());
                    }

                }

            } else if (selNavNode instanceof PortTreeNode) {
                PortVO portvo = null;
                portvo = ((PortTreeNode) selNavNode).getSelectedPortObject();
                // The WWN is preferred and the local port MAC is used only when the WWN is null;
                // an empty WWN is kept as is.
                String portWwnorMac = portvo.getPortData().getWwn();
                if (portWwnorMac == null) {
                    portWwnorMac = portvo.getPortData().getLocalPortMAC();
                }
                // The owning adapter is found in the GUI cache by that same WWN or MAC, and its
                // partition flag decides whether the port mode may change.
                HbaVO selectedHbavo = GuiInfoCache.getInstance()
                        .getHbaVoForPort(portWwnorMac);
                if (!selectedHbavo.getHbaData().isNetworkPartition()) {
                    updatePort(portvo, true);
                } else {
                    // With network partitioning on, the port is left unchanged and only an error
                    // is shown; unlike the adapter path, no offer to disable partitioning is made.
                    JOptionPane
                            .showMessageDialog(
                                    HBAApplication.getMainFrame(),
                                    ResourceManager
                                            .getString("text.message.portModeNotSuccessfulnPAREnabled"),
                                    HBAGuiUtil.getTitleMessage(),
                                    JOptionPane.ERROR_MESSAGE);
                }
            }
        } finally {
            if (configFacade != null) {
                configFacade.close();
            }
        }
    }
    
    /**
     * This method will create and return the PortDO.
     * 
     * @param portDO
     *            the original PortDO.
     * @param doLog
     *            flag for performing this log.
     * @param portParamsHolder
     *            receives the names of the modified port parameters.
     * @return returns the modified PortDO.
     */
    public PortDO createModifiedPort(PortDO portDO, boolean doLog,
            SettablePortParamsHolder portParamsHolder) {

        ArrayList<String> modifiedPortParamsList = new ArrayList<String>();
        // No copy is made: newPort is the caller's PortDO, so the mode is written into the data
        // held by the PortVO passed to updatePort.
        PortDO newPort = portDO;

           newPort.setPortMode("CNA");
           // Exactly one parameter name is reported, so the holder always receives a one-element
           // list.
           modifiedPortParamsList.add("portMode");


        portParamsHolder.setModifiedPortParams(modifiedPortParamsList);
        return newPort;

    }

    /**
     * This method will update the PortDO.
     * 
     * @param PortVo
     *            to be updated.
     * @param silent
     *            currently ignored.
     * @return the result of the port update.
     */
    public boolean updatePort(PortVO PortVo, boolean silent) {
        SettablePortParamsHolder holder = new SettablePortParamsHolder();
        // createModifiedPort fills holder with the changed parameter names, which are then passed
        // on together with the modified data.
        PortDO newPort = createModifiedPort(PortVo.getPortData(), true, holder);
        boolean updatePort = false;
        if (newPort == null) {
            return true;
        }

        // The array is sized to the list, so toArray fills it in place; with the single "portMode"
        // entry it has length 1.
        String[] settablePortParams = new String[holder
                .getModifiedPortParams().size()];
        updatePort = HBAGuiUtil.updatePort(newPort, false, holder
                .getModifiedPortParams().toArray(settablePortParams));

        // The reboot notice appears only when HBAGuiUtil.updatePort reports success; on false
        // nothing is shown here and false is returned.
        if (updatePort) {
            JOptionPane.showMessageDialog(
                    HBAApplication.getMainFrame(),
                    ResourceManager.getString("text.message.portModeReboot"),
                    HBAGuiUtil.getTitleMessage(), JOptionPane.WARNING_MESSAGE );
        }
        return updatePort;
    }

}
