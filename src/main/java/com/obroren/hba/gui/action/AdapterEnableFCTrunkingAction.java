/*
 * Turns FC trunking on or off for the adapter selected in the navigator tree, depending on its
 * current flag. actionPerformed reads the flag, takes a deep copy of the adapter data and sets the
 * opposite value on it. It then passes that object to enableDisableFCTrunking, which sends the
 * state through a ConfigurationFacade. The cached adapter data is changed and a refresh started
 * only when that call succeeds. Enabling is first checked by checkIfQoSOrTRLIsEnabledOnPorts,
 * which reads the hba field that actionPerformed has just set.
 */
package com.obroren.hba.gui.action;

import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.dataobj.HbaDO;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.exception.HbaNotFoundException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.hbaadapter.HbaTreeNode;
import com.obroren.hba.gui.hbaadapter.RefreshHbaTask;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.util.DeepCloningUtility;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.Cursor;
import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * Takes care of Enable/Disable Trunking Controller
 * 
 */
public class AdapterEnableFCTrunkingAction extends HBAMgmtAction {

	/**
	 * Set from the selected tree node at the start of each actionPerformed call, before
	 * checkIfQoSOrTRLIsEnabledOnPorts reads its port list, so that helper depends on this call
	 * order.
	 */
	private HbaVO hba;
	private HbaTreeNode treeNode;

	public AdapterEnableFCTrunkingAction() {
		super("Enable FC Trunking");
	}

	@Override
	public void actionPerformed(ActionEvent e) {

		INavigatorNode navigatorNode = GuiInfoCache.getInstance()
				.getNavigator().getSelectedNode();

		if (navigatorNode instanceof HbaTreeNode) {

			hba = ((HbaTreeNode) navigatorNode).getSelectedHba();
			treeNode = (HbaTreeNode) navigatorNode;

			// The current flag picks the direction: true leads to the disable branch, false to the
			// enable branch.
			boolean origStatus = hba.getHbaData().isEnableTrunking();
			HbaDO newHba = null;
			try {
				// The new state is set on the object returned here, not on the cached data, so the
				// cached flag changes only after the facade call succeeds; if deepCopy throws, a
				// generic error is shown and nothing else happens.
				newHba = (HbaDO) DeepCloningUtility.deepCopy(hba.getHbaData());
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
						ResourceManager.getString("text.message.NoActionPerformed"),
						HBAGuiUtil.getTitleMessage(),
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			// The wait cursor covers the facade call made on this thread and is reset once either
			// branch has finished, whether it succeeded or not.
			HBAApplication.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
			boolean success = false;

			if (origStatus) {

				// Need to disable Trunking for this controller
				newHba.setEnableTrunking(false);
				if (enableDisableFCTrunking(newHba, "Disabling")) {
					hba.getHbaData().setEnableTrunking(false);
					ApplicationLog.log(
							LogSeverity.INFO,
							"FC Truking on adapter " + hba.getHbaData().getWwn()
									+ " is disabled");
					Logger.getLogger(getClass()).info(
							"Adapter FC Truking is disabled. ");
					success =true;
					
				}

			} else {

				// The port check runs first and the && short-circuits, so if any port has QoS or
				// rate limiting on, the facade is never called and success stays false.
				newHba.setEnableTrunking(true);
				//Enabling Trunking
				if (!checkIfQoSOrTRLIsEnabledOnPorts() && enableDisableFCTrunking(newHba, "Enabling")) {
					
					hba.getHbaData().setEnableTrunking(true);
					ApplicationLog.log(
							LogSeverity.INFO,
							"FC Trunking on adapter " + hba.getHbaData().getWwn()
									+ " is enabled");
					Logger.getLogger(getClass()).info(
							"FC Trunking on adapter " + hba.getHbaData().getWwn()
									+ " is enabled");
					success = true;
					
				}
			}
			HBAApplication.getMainFrame().setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			// The tree is refreshed only after a change was applied; a failed or blocked request
			// leaves it untouched.
			if (success){						
				RefreshHbaTask task = new RefreshHbaTask((HbaTreeNode) navigatorNode);
				task.execute();				
				treeNode.refresh();
			}
		}
		
		
	}
	
	
	/**
	 * Returns true only if setFCTrunkingState returns without throwing. CNA adapters are addressed
	 * by MAC and all others by WWN. Each caught exception type shows a dialog with its own message
	 * prefix, followed by the failure text filled with actionName ("Enabling" or "Disabling") and
	 * the address. The facade is closed in finally on every path.
	 */
	private boolean enableDisableFCTrunking(HbaDO newHba , String actionName){
		boolean success = false;
		ConfigurationFacade configFacade = new ConfigurationFacade(
				GuiInfoCache.getInstance().getHostReq());
		
		// The same address rule as the facade call below, used only for the message arguments and
		// the log text.
		String hbaWwnOrMac =HBAGuiUtil.isAdapterCNA(newHba)? newHba.getHbaMAC():newHba.getWwn();
		String[] msgArgs = new String[] { actionName,hbaWwnOrMac};
		try {
			if (!HBAGuiUtil.isAdapterCNA(newHba)) {
				configFacade.setFCTrunkingState(newHba.getWwn(), newHba.isEnableTrunking());
			} else {//CNA adapters are addressed by MAC
				configFacade.setFCTrunkingState(newHba.getHbaMAC(), newHba.isEnableTrunking());
			}		
			
			success = true;
			
		} catch (HbaNotFoundException e) {
			JOptionPane.showMessageDialog(
					HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.HbaNotFound")
							+ ResourceManager.getString("text.message.AdapterFcTrukingActionFailed", msgArgs),
							HBAGuiUtil.getTitleMessage(),
					JOptionPane.ERROR_MESSAGE);
			
			ApplicationLog.log(LogSeverity.INFO, "FC Truking "+ actionName+ " failed. Cannot find adapter "+
					hbaWwnOrMac);
			
		} catch (ConnectionFailureException e) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.ServerNotConnected")
							+ ResourceManager.getString("text.message.AdapterFcTrukingActionFailed", msgArgs),
					HBAGuiUtil.getTitleMessage(),
					JOptionPane.ERROR_MESSAGE);
			
			ApplicationLog.log(LogSeverity.INFO, actionName +" FC Trunking failed for adapter "
					+ hbaWwnOrMac);			
			
		} catch (IllegalStateException e) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.IllegalStateError")
							+ ResourceManager.getString("text.message.AdapterFcTrukingActionFailed", msgArgs),
							HBAGuiUtil.getTitleMessage(),
					JOptionPane.ERROR_MESSAGE);
			
			
			ApplicationLog.log(LogSeverity.INFO, actionName +" FC Truking failed for adapter "
					+ hbaWwnOrMac);
			
		} catch (Exception e) {
			
			StringBuilder msg = new StringBuilder(
					ResourceManager.getString("text.message.AdapterFcTrukingActionFailed",msgArgs));
			
			String reasonMsg = e.getMessage();
			// A reason line is added only for a non-blank message; for example null or "   "
			// leaves just the base failure text.
			if (reasonMsg != null && reasonMsg.trim().length() != 0) {
				msg.append("\nReason: " + reasonMsg);
			}
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					msg.toString(),
					HBAGuiUtil.getTitleMessage(),
					JOptionPane.ERROR_MESSAGE);
			
			ApplicationLog.log(LogSeverity.INFO, actionName +" FC Trunking failed for adapter "
					+ hbaWwnOrMac);
		}finally{
			configFacade.close();
		}		
		return success;
	}

	/**
	 * Scans the ports in order. At the first port with QoS or rate limiting enabled, it shows one
	 * error dialog and returns true. A null port list, or no such port, returns false with no
	 * dialog. The message arguments are the adapter and port WWN, or the adapter MAC and local
	 * port MAC for a CNA.
	 */
	private boolean checkIfQoSOrTRLIsEnabledOnPorts() {

		boolean enabled = false;

		PortVO[] portVOs = hba.getPortList();
		if (portVOs != null) {
			for (PortVO portVO : portVOs) {
				PortDO portDO = portVO.getPortData();
				if (portDO.isQos() || portDO.isRateLimit()) {
					HbaDO hbaDO = hba.getHbaData();
					String[] msgArgs = new String[]{hbaDO.getWwn() , portDO.getWwn()};
					
					if(HBAGuiUtil.isAdapterCNA(hbaDO)){//CNA adapters are addressed by MAC
						msgArgs = new String[]{hbaDO.getHbaMAC() , portDO.getLocalPortMAC()};
					}					
					JOptionPane.showMessageDialog(
							HBAApplication.getMainFrame(),
							ResourceManager.getString("text.message.cannotEnableQoSTRLEnabled",msgArgs),
							HBAGuiUtil.getTitleMessage(),
							JOptionPane.ERROR_MESSAGE);
					enabled = true;
					break;
				}
			}
		}
		return enabled;
	}
}
