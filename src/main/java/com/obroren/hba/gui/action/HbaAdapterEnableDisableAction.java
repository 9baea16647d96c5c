/*
 * Toggles the enabled state of the adapter selected in the navigator, asking for confirmation only
 * before disabling. The current status is read from the cached HbaDO. A deep copy gets the flipped
 * status and goes to enableDisableAdapter, which sends it through a ConfigurationFacade and
 * reports success as a boolean. On success the cached data and both menu items take the new state;
 * on failure they are reset to the old one. A RefreshHbaTask then re-reads the adapter either way.
 */
package com.obroren.hba.gui.action;

import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.dataobj.HbaDO;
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

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

public class HbaAdapterEnableDisableAction extends HBAMgmtAction {

	/**
	 * Set by the second constructor, but overwritten from the selected node each time the action
	 * runs.
	 */
	private HbaVO hba;
	private HbaTreeNode treeNode;
	
	public HbaAdapterEnableDisableAction() {
		super("Enable Adapter");
	}
	public HbaAdapterEnableDisableAction(HbaVO hba, HbaTreeNode treeNode) {
		super("Enable Adapter");
		this.hba = hba;
		this.treeNode = treeNode;
	}

	public void actionPerformed(ActionEvent e) {
		INavigatorNode navigatorNode = GuiInfoCache.getInstance()
				.getNavigator().getSelectedNode();
		
		if (navigatorNode instanceof HbaTreeNode) {
			// Each invocation works on the current selection, not on the values given to the
			// constructor.
			hba = ((HbaTreeNode) navigatorNode).getSelectedHba();
			treeNode = (HbaTreeNode)navigatorNode;
			
			boolean origStatus = hba.getHbaData().isHbaStatus();
			// Two menu items show the adapter's state: the main frame's checked item and the
			// node's dropdown item. Both are kept in step with the result below.
			JMenuItem menuItem = HBAApplication.getMainFrame().getCheckedMenuItem("Enable Adapter");
			JMenuItem dropdownMenuItem = treeNode.getHbaStatusMenuItem();
			
			// Only a disable asks for confirmation; enabling proceeds straight away.
			if (origStatus) {
				int idx = 0;
				String message = ResourceManager.getString("text.message.AdapterDisableMsg", hba.getHbaData().getWwn());
				idx = JOptionPane.showConfirmDialog(
						HBAApplication.getMainFrame(), message,
						HBAGuiUtil.getTitleMessage(), JOptionPane.OK_CANCEL_OPTION);
				// On cancel or close, the main menu item is set back to the original enabled
				// state, and nothing is sent or refreshed.
				if (idx == JOptionPane.CANCEL_OPTION || idx == JOptionPane.CLOSED_OPTION) {
					menuItem.setSelected(origStatus);
					return;
				}
			}
			
			HbaDO newHba;
			try {
				// Working on a deep copy means the cached HbaDO keeps its old status if the
				// request fails. A failed copy aborts the whole action with an error dialog.
				newHba = (HbaDO)DeepCloningUtility.deepCopy(hba.getHbaData());
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), 
						ResourceManager.getString("text.message.NoActionPerformed"), 
						HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
				return;
			}
			if (origStatus) {
				newHba.setHbaStatus(false);
				// The cached status and menu items change only after the facade call succeeds; on
				// failure they are forced back to enabled.
				if (enableDisableAdapter(newHba, "Disabling")) {
					hba.getHbaData().setHbaStatus(false);
					if (menuItem != null) {
						menuItem.setSelected(false);
					}
					if (dropdownMenuItem != null) {
						dropdownMenuItem.setSelected(false);
					}
					ApplicationLog.log(LogSeverity.INFO, "HBA " + hba.getHbaData().getWwn() + " disabled");
					Logger.getLogger(this.getClass()).info("HBA disabled. ");
				} else {
					if (menuItem != null) {
						menuItem.setSelected(true);
					}
					if (dropdownMenuItem != null) {
						dropdownMenuItem.setSelected(true);
					}
				} 
			} else {
				newHba.setHbaStatus(true);
				// This mirrors the disable branch: on success the cache and items become enabled,
				// and on failure the items are forced back to disabled.
				if (enableDisableAdapter(newHba, "Enabling")) {
					hba.getHbaData().setHbaStatus(true);
					if (menuItem != null) {
						menuItem.setSelected(true);
					}
					if (dropdownMenuItem != null) {
						dropdownMenuItem.setSelected(true);
					}
					ApplicationLog.log(LogSeverity.INFO, "HBA "  + hba.getHbaData().getWwn() + " enabled");
					Logger.getLogger(this.getClass()).info("HBA enabled");
				} else {
					if (menuItem != null) {
						menuItem.setSelected(false);
					}
					if (dropdownMenuItem != null) {
						dropdownMenuItem.setSelected(false);
					}
				}
			}
			// This runs after either outcome, so the node is refreshed even when the change
			// failed.
			RefreshHbaTask task = new RefreshHbaTask((HbaTreeNode) navigatorNode);
			task.execute();
			treeNode.refresh();	
		}
	}
	
	private boolean enableDisableAdapter(HbaDO newHba, String actionName) {
		ConfigurationFacade configFacade = new ConfigurationFacade(GuiInfoCache
				.getInstance().getHostReq());
		try {
			// A non-CNA adapter is addressed by WWN, falling back to its MAC when the WWN is null
			// or empty; a CNA adapter is always addressed by MAC. For example, a non-CNA adapter
			// with an empty WWN sends its MAC.
			if(!HBAGuiUtil.isAdapterCNA(newHba)){
			String hbaWWN = (newHba.getWwn() != null && !newHba.getWwn().isEmpty()) ? newHba.getWwn() : newHba.getHbaMAC();
			configFacade.setHbaStatus( hbaWWN,
					newHba.isHbaStatus());
			}
			else{
				configFacade.setHbaStatus( newHba.getHbaMAC(),
						newHba.isHbaStatus());
								
			}
			return true;
		} catch (HbaNotFoundException e) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.HbaNotFound") +
					ResourceManager.getString("text.message.AdapterActionFailed", actionName),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO, "HBA " + actionName + " failed. Cannot find HBA " + newHba.getWwn());
		} catch (ConnectionFailureException e) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.ServerNotConnected") +
					ResourceManager.getString("text.message.AdapterActionFailed", actionName),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO, actionName + " failed for HBA " + newHba.getWwn() );
		} catch (IllegalStateException e) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.IllegalStateError") +
					ResourceManager.getString("text.message.AdapterActionFailed", actionName),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO, actionName + " Adapter failed for HBA " + newHba.getWwn() );
		} catch (Exception e) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.UnexpectedError") +
					ResourceManager.getString("text.message.AdapterActionFailed", actionName),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO, actionName + " Adapter failed for HBA " + newHba.getWwn() );
		} finally {
			// The facade is closed on success and on every failure.
			configFacade.close();
		}
		return false;
	}
}
