/*
 * Switches the PCI function personality of the selected port to FCoE after the user confirms. The
 * type of the selected navigator node decides where the MAC address and PCI function number come
 * from: an FCoE node uses its FCoE port data, and an Ethernet node uses its factory MAC. A single
 * ConfigurationFacade, built from the cached host request, sends the change. It is closed in the
 * finally block on every path, including when the selected node is of neither type and nothing
 * else happens.
 */
package com.obroren.hba.gui.action;

import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.exception.ConfigurationFailureException;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.eth.EthTreeNode;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.EthVO;
import com.obroren.hba.valueobj.FcoeVO;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class FCoEModeAction extends HBAMgmtAction {

	private final static Log LOG = LogFactory.getLog(FCoEModeAction.class.getName());
	private static final long serialVersionUID = 1L;

	public FCoEModeAction() {
		super("FCoE");
	}

	public void actionPerformed(ActionEvent ae) {
		INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
		JMenuItem menuItem = (JMenuItem) ae.getSource();
		// The menu item's check state is only logged; the same FCoE request is sent whether the
		// item was turned on or off.
		boolean isSelected = menuItem.isSelected(); // Check the Action
		LOG.debug("FCoE Mode is turned " + (isSelected ? "ON" : "OFF"));

		int idx = 0;
		String message = null;
		ConfigurationFacade configFacade = new ConfigurationFacade(GuiInfoCache
				.getInstance().getHostReq());
		try {
			// This value is sent to the facade and, after success, copied into the cached PCI
			// function data so the tree model matches the adapter.
			String fnType = "FCoE";
			if (navigatorNode instanceof FcoeTreeNode) {
				FcoeVO fcoe = ((FcoeTreeNode) navigatorNode).getFcoePort();
				String macAddress = fcoe.getFcoeDO().getFcoePortData().getFcoeMacAddress();
				String pcifnNumber = fcoe.getFcoeDO().getFcoePortData().getPcifnData().getPcifnNumber();
				try {
					message = ResourceManager.getString("text.message.PcifnPersonalitySuccessful", new Object[]{"NIC", "FCoE"});
					
					idx = JOptionPane.showConfirmDialog(HBAApplication
							.getMainFrame(), message, HBAGuiUtil
							.getTitleMessage(), JOptionPane.OK_CANCEL_OPTION);
					// With OK_CANCEL_OPTION the only other result is OK, so this proceeds on OK.
					// The cached fnType is set only after setPciFnType returns, so a thrown
					// failure leaves the model unchanged.
					if (idx != JOptionPane.CANCEL_OPTION && idx != JOptionPane.CLOSED_OPTION) {
						configFacade.setPciFnType(macAddress, pcifnNumber, fnType);
						fcoe.getFcoeDO().getFcoePortData().getPcifnData().setFnType(fnType);
					}
					
				} catch (PortNotFoundException e) {
					// Each failure shows the exception's message in an error dialog and is logged
					// at INFO. The catch order matters because the last clause takes every other
					// exception.
					JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
							e.getMessage(), HBAGuiUtil.getTitleMessage(),
							JOptionPane.ERROR_MESSAGE);
					ApplicationLog.log(LogSeverity.INFO, "Port Not Found Exception");
				} catch (ConfigurationFailureException e) {
					JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
							e.getMessage(), HBAGuiUtil.getTitleMessage(),
							JOptionPane.ERROR_MESSAGE);
					ApplicationLog.log(LogSeverity.INFO, "Configure Failed Exception");
				} catch (Exception e) {
					JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
							e.getMessage(), HBAGuiUtil.getTitleMessage(),
							JOptionPane.ERROR_MESSAGE);
					ApplicationLog.log(LogSeverity.INFO, "Exception occured" + e.getMessage());
				}
			} else if (navigatorNode instanceof EthTreeNode) {
				EthVO eth = ((EthTreeNode) navigatorNode).getEthPort();
				// The Ethernet branch addresses the function by the factory MAC rather than an
				// FCoE MAC, but otherwise repeats the FCoE branch step for step.
				String macAddress = eth.getEthData().getEthFactoryMacAddress();
				String pcifnNumber = eth.getEthData().getPcifnData().getPcifnNumber();
				try {
					message = ResourceManager.getString("text.message.PcifnPersonalitySuccessful", new Object[]{"NIC", "FCoE"});
					
					idx = JOptionPane.showConfirmDialog(HBAApplication
							.getMainFrame(), message, HBAGuiUtil
							.getTitleMessage(), JOptionPane.OK_CANCEL_OPTION);
					if (idx != JOptionPane.CANCEL_OPTION && idx != JOptionPane.CLOSED_OPTION) {
						configFacade.setPciFnType(macAddress, pcifnNumber, fnType);
						eth.getEthData().getPcifnData().setFnType(fnType);
					} 
				} catch (PortNotFoundException e) {
					JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
							e.getMessage(), HBAGuiUtil.getTitleMessage(),
							JOptionPane.ERROR_MESSAGE);
					ApplicationLog.log(LogSeverity.INFO, "Port Not Found Exception");
				} catch (ConfigurationFailureException e) {
					JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
							e.getMessage(), HBAGuiUtil.getTitleMessage(),
							JOptionPane.ERROR_MESSAGE);
					ApplicationLog.log(LogSeverity.INFO, "Configure Failed Exception");
				} catch (Exception e) {
					JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
							e.getMessage(), HBAGuiUtil.getTitleMessage(),
							JOptionPane.ERROR_MESSAGE);
					ApplicationLog.log(LogSeverity.INFO, "Exception occured" + e.getMessage());
				}
			}
		} finally {
			// This runs on every path, so the facade is closed even when no node matched or the
			// user cancelled.
			if (configFacade != null) {
				configFacade.close();
			}
		}
	}
}
