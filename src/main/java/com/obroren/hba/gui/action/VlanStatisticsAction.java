/*
 * Opens a VLAN statistics dialog for one of two targets: the team given at construction, or else
 * the Ethernet node selected in the navigator. The team target takes precedence over the
 * selection. On either path, a missing or empty VLAN list stops the action: a message is shown, an
 * INFO entry is logged, and the method returns. A dialog that was built is centered, made
 * non-modal and brought to the front. If there is no team and the selection is not an Ethernet
 * node, nothing is shown.
 */
package com.obroren.hba.gui.action;

import com.obroren.common.ui.util.GuiUtility;
import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.eth.EthTreeNode;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.statistics.StatisticsDialog;
import com.obroren.hba.valueobj.TeamVO;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

/**
 * Action class to handle VLAN Statistics dialog launch
 */
public class VlanStatisticsAction extends HBAMgmtAction {

    private static final long serialVersionUID = 1L;

    /**
     * Stays null for the no-argument constructor, which makes the action work on the navigator
     * selection instead.
     */
    private TeamVO team = null;

    public VlanStatisticsAction() {
        super("VLAN Statistics...");
    }

    public VlanStatisticsAction(TeamVO team) {
        super("Vlan Statistics for Team...");
        this.team = team;
    }

    @Override
    public void actionPerformed(ActionEvent e) {
          StatisticsDialog dialog = null;
          INavigatorNode navigatorNode =  GuiInfoCache.getInstance().getNavigator().getSelectedNode();
          // The team is checked before the selected node, so a team action ignores whatever is
          // selected in the navigator.
          if(team != null){
            // Both a null array and an array of length 0 count as having no VLAN configured.
            if(team.getVlanList() == null || team.getVlanList().length < 1){
                  JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                          "Cannot get VLAN statistics for this team. \nNo VLAN configured.",
                          HBAGuiUtil.getTitleMessage(),
                          JOptionPane.OK_OPTION);
                  ApplicationLog.log(LogSeverity.INFO, "Cannot get VLAN statistics for this team. No VLAN configured.");
                  return;
              }
              dialog =  StatisticsDialog.CreateStatisticsDialog(team, "Vlan Statistics for Team");
          }else if(navigatorNode instanceof EthTreeNode) {
              EthTreeNode ethNode = (EthTreeNode)navigatorNode;
              // The port itself is checked for null before its VLAN list is read, so a node
              // without port data gets the same message as an empty list.
              if(ethNode.getEthPort() == null || ethNode.getEthPort().getVlanList() == null 
                      || ethNode.getEthPort().getVlanList().length < 1)
              {
                  JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
                          "Cannot get VLAN statistics. \nNo VLAN configured.",
                          HBAGuiUtil.getTitleMessage(),
                          JOptionPane.OK_OPTION);
                  ApplicationLog.log(LogSeverity.INFO, "Cannot get VLAN statistics. No VLAN configured.");
                  return;
              }
              dialog =  StatisticsDialog.CreateStatisticsDialog(ethNode, "VLAN Statistics");
          }
          // The dialog is still null when there is no team and the selection is not an Ethernet
          // node; in that case nothing is shown.
          if(dialog!=null){
              GuiUtility.centerOnScreen(dialog);
              // Made non-modal so the main window stays usable while the statistics are open.
              dialog.setModal(false);
              dialog.setVisible(true);
              // Brought to the front so the new window is not left hidden behind the main frame.
              dialog.toFront();
          }
    }
}
