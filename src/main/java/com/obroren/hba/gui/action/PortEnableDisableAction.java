/*
 * Turns a port on or off on the managed host, depending on the node selected in the navigator: a
 * physical port, an FCoE port or an FC port. actionPerformed picks a handler by the selected
 * node's type. Each handler reads the current status and asks for confirmation only before
 * disabling. It then deep-copies the data object, flips the status on the copy and passes the copy
 * to a matching commit method, which sends just the portStatus property through a
 * ConfigurationFacade. The cached data changes only when the commit returns true, and the
 * checkboxes are set to match either way. The fields port and name carry the current target from
 * handler to commit method, so a handler must set them before its commit method runs.
 */
package com.obroren.hba.gui.action;

import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.dataobj.FcDO;
import com.obroren.hba.dataobj.FcPortDO;
import com.obroren.hba.dataobj.FcoeDO;
import com.obroren.hba.dataobj.FcoePortDO;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.exception.ConfigurationFailureException;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.fc.FcTreeNode;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.port.RefreshPortTask;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.util.DeepCloningUtility;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.FcVO;
import com.obroren.hba.valueobj.FcoeVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.event.ActionEvent;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.tree.TreeNode;

import org.apache.log4j.Logger;

/**
 * Enables or disables the selected port. The menu item state is kept in step
 * with the port status after each change.
 * 
 */
public class PortEnableDisableAction extends HBAMgmtAction {

	/**
	 * Sent as the only settable property on every facade call, and used as the key for the
	 * per-property error in a ConfigurationFailureException.
	 */
	private static final String PORT_STATUS = "portStatus";

	/**
	 * Target of a physical-port change. It is set by the two-argument constructor, replaced by
	 * handlePortEnableDisable, and read by enableDisablePort to find the WWN or MAC that addresses
	 * the change.
	 */
	private PortVO port;

	/**
	 * FCoE value object from the most recent handleFcoePortEnableDisable call.
	 */
	private FcoeVO fcoe;
	
	/**
	 * Identifier of the current FCoE or FC target: the FCoE MAC address or the FC port WWN. The
	 * handler sets it and the commit methods read it; for FC it is the actual key sent to the
	 * facade.
	 */
	private String name;

	public PortEnableDisableAction() {
		super("Enable Port");
	}

	/**
	 * Only the port is kept, and handlePortEnableDisable replaces it with the selected node's port
	 * when it runs.
	 */
	public PortEnableDisableAction(PortVO p, PortTreeNode node) {
		super("Enable Port");
		this.port = p;
	}

	/**
	 * Called when the port menu option is selected. Dispatches on the type of
	 * the selected navigator node.
	 */
	public void actionPerformed(ActionEvent arg0) {
		// The handler is chosen from the navigator's current selection, not from the event source.
		// If the selected node is of any other type, the action does nothing.
		INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
		if(navigatorNode instanceof PortTreeNode) {
			PortTreeNode node = (PortTreeNode) navigatorNode;
			handlePortEnableDisable(node);
		}
		else if(navigatorNode instanceof FcoeTreeNode) {
			FcoeTreeNode node = (FcoeTreeNode) navigatorNode;
			handleFcoePortEnableDisable(node);
		}
		else if(navigatorNode instanceof FcTreeNode) {
			FcTreeNode node = (FcTreeNode) navigatorNode;
			handleFcPortEnableDisable(node);
		}
	}

	/**
	 * Toggles the state of the port and invokes the appropriate method to
	 * contact the server.
	 */
	public void handlePortEnableDisable(PortTreeNode node) {
		// Rebinds the shared port field so that enableDisablePort addresses this node's port.
		port = node.getSelectedPortObject();
		// The menu item has already toggled on selection, so work from the
		// original port status.
		boolean origStatus = port.getPortData().isPortStatus();

		// Main-frame checkbox labelled "Enable Port". It may be absent, so every use is guarded by
		// a null check.
		JMenuItem menuItem = HBAApplication.getMainFrame().getCheckedMenuItem(
				"Enable Port");
		
		// Per-node checkbox for the same status. On the commit path it is kept in step with
		// menuItem.
		JMenuItem dropdownMenuItem = node.getPortStatusMenuItem();
		
		// Verify with the user.
		if (origStatus == true) {
			// Only disabling asks the user first; enabling goes straight to the copy and commit.
			int option = JOptionPane.showConfirmDialog(HBAApplication
					.getMainFrame(), ResourceManager.getString(
					"text.message.PortDisableMsg", port.getPortData().getWwn()),
					HBAGuiUtil.getTitleMessage(), JOptionPane.OK_CANCEL_OPTION);
			// Cancelling or closing the dialog sets the main checkbox back to the original status
			// (true here) and leaves the port untouched.
			if ((option == JOptionPane.CANCEL_OPTION)
					|| (option == JOptionPane.CLOSED_OPTION)) {
				if (menuItem != null) {
					menuItem.setSelected(origStatus);
				}
				return;
			}
		}
		// Work on a deep copy so the original data only changes on success.
		boolean isDelayed = false;
		// If the copy fails, an error dialog is shown and the method returns before any server
		// call.
		PortDO newPort=null;
		try {
			newPort = (PortDO) DeepCloningUtility.deepCopy(port.getPortData());
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager
							.getString("text.message.NoActionPerformed"),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			return;
		}

		// Disable the port and set the local menu item, associated menu item
		// and tree state.
		if (origStatus == true) {
			// Only the copy changes before the call, so the cached port data keeps its old status
			// if the facade call fails.
			newPort.setPortStatus(false);
			// On true, the cached data and both checkboxes move to disabled. On false, both
			// checkboxes are forced back to checked, undoing the toggle the user made.
			if (enableDisablePort(newPort, "Disabling") == true) {
				port.getPortData().setPortStatus(false);
				if (menuItem != null) {
					menuItem.setSelected(false);
				}
				if (dropdownMenuItem != null) {
					dropdownMenuItem.setSelected(false);
				}
				ApplicationLog.log(LogSeverity.INFO, "Port "
						+ port.getPortData().getWwn() + " disabled");
				Logger.getLogger(this.getClass()).info("Port "
						+ port.getPortData().getWwn() + " disabled. ");
			} else {
				if (menuItem != null) {
					menuItem.setSelected(true);
				}
				if (dropdownMenuItem != null) {
					dropdownMenuItem.setSelected(true);
				}
			}
			// Enable the port and set the local menu item, associated menu item
			// and tree state.
		} else {
			newPort.setPortStatus(true);
			// Enabling flags the later refresh task as delayed; on the disable path the flag stays
			// false.
			isDelayed = true;
			// Mirror of the disable branch: on success the cache and checkboxes become enabled,
			// and on failure both checkboxes are cleared again.
			if (enableDisablePort(newPort, "Enabling") == true) {
				port.getPortData().setPortStatus(true);
				if (menuItem != null) {
					menuItem.setSelected(true);
				}
				if (dropdownMenuItem != null) {
					dropdownMenuItem.setSelected(true);
				}
				ApplicationLog.log(LogSeverity.INFO, "Port "
						+ port.getPortData().getWwn() + " enabled");
				Logger.getLogger(this.getClass()).info("Port "
						+ port.getPortData().getWwn() + " enabled");
			} else {
				if (menuItem != null) {
					menuItem.setSelected(false);
				}
				if (dropdownMenuItem != null) {
					dropdownMenuItem.setSelected(false);
				}
			}
		}
		// The refresh runs after every commit attempt, whether it succeeded or failed. It reads
		// the cached data, which holds the new status only if the commit succeeded.
		RefreshPortTask task = new RefreshPortTask(port.getPortData(),isDelayed);
		task.execute();
		node.refresh();
	}

	/**
	 * Commits the disabling and enabling of ports.
	 * 
	 * @param newPort
	 *            The port to change the state of.
	 * @param actionName
	 *            The name of the action being taken (e.g. 'Enabling').
	 * @return true if the port status was successfully modified otherwise false
	 */
	private boolean enableDisablePort(PortDO newPort, String actionName) {
		// A new facade is built per call from the host request held in GuiInfoCache. Any exception
		// from construction through close lands in one of the catch blocks, and the method returns
		// false.
		try {
			ConfigurationFacade configFacade = new ConfigurationFacade(GuiInfoCache
					.getInstance().getHostReq());

			String[] settableProperties = { PORT_STATUS };

			// A port with a non-blank local MAC is treated as a CNA port and addressed by that
			// MAC; otherwise it is addressed by its WWN. Example: a MAC of three spaces trims to
			// length 0, so the WWN is used.
			boolean cnaPort = port.getPortData().getLocalPortMAC() != null
					&& port.getPortData().getLocalPortMAC().trim().length() > 0;
			if (cnaPort == false) {
				configFacade.setPort(port.getPortData().getWwn(), newPort,
						settableProperties);
			} else {
				configFacade.setPort(port.getPortData().getLocalPortMAC(), newPort,
						settableProperties);
			}
			// Close runs only when setPort returns normally, and true is returned only after close
			// also succeeds.
			configFacade.close();

			// Return success.
			return true;
		} catch (PortNotFoundException pnfEx) {
			// Each known failure shows its own prefix ahead of the shared PortActionFailed text,
			// logs at INFO and returns false, so the caller resets the checkboxes.
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.PortNotFound")
							+ ResourceManager.getString("text.message.PortActionFailed", actionName),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO, "Port " + actionName
					+ " failed. Cannot find Port "
					+ port.getPortData().getWwn());
			return false;
		} catch (ConnectionFailureException cfeEx) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.ServerNotConnected")
							+ ResourceManager.getString("text.message.PortActionFailed", actionName),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO,"Port " + actionName
					+ " failed for Port " + port.getPortData().getWwn());
			return false;
		} catch (IllegalStateException isEx) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.IllegalStateError")
							+ ResourceManager.getString("text.message.PortActionFailed", actionName),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO,"Port " + actionName
					+ " failed for Port " + port.getPortData().getWwn());
			return false;
		} catch (ConfigurationFailureException cEx) {
			// The reason shown is the facade's error for the portStatus property. It appears in
			// the dialog and, in brackets, in the log.
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.PortActionFailed", actionName)
							+ ".\nReason: " + cEx.getErrorForProperty(PORT_STATUS),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO,"Port " + actionName
					+ " failed for Port " + port.getPortData().getWwn()
					+ ". [" + cEx.getErrorForProperty(PORT_STATUS) + "]");
			return false;
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.UnexpectedError")
							+ ResourceManager.getString("text.message.PortActionFailed", actionName),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			// newPort is a deep copy of the cached data with only the status changed, so this logs
			// the same WWN as the other branches.
			ApplicationLog.log(LogSeverity.INFO,actionName + " Port failed for Port "+newPort.getWwn());
			return false;
		}

	}
	
	/**
	 * Same flow as handlePortEnableDisable for an FCoE node: confirm only on disable, deep-copy
	 * the FcoeDO, flip the status on the copy's port data, commit, and update the cached status
	 * only on success. Only the main checkbox is managed here, and the refresh targets the parent
	 * port node rather than this node.
	 */
	public void handleFcoePortEnableDisable(FcoeTreeNode fcoeTreeNode) {
		 fcoe = fcoeTreeNode.getFcoePort();
		// name must be set before the commit, because enableDisableFcoePort uses it in every
		// failure log.
		name = fcoe.getFcoeDO().getFcoePortData().getFcoeMacAddress();
		// The menu item has already toggled on selection, so work from the
		// original port status.
		boolean origStatus = fcoe.getFcoeDO().getFcoePortData().isPortStatus();

		JMenuItem menuItem = HBAApplication.getMainFrame().getCheckedMenuItem(
				"Enable Port");
		
		// Verify with the user.
		if (origStatus == true) {
			int option = JOptionPane.showConfirmDialog(HBAApplication
					.getMainFrame(), ResourceManager.getString(
					"text.message.PortDisableMsg", name),
					HBAGuiUtil.getTitleMessage(), JOptionPane.OK_CANCEL_OPTION);
			if ((option == JOptionPane.CANCEL_OPTION)
					|| (option == JOptionPane.CLOSED_OPTION)) {
				if (menuItem != null) {
					menuItem.setSelected(origStatus);
				}
				// Cancelling returns before the copy, so nothing is sent and no refresh runs.
				return;
			}
		}
		// Work on a deep copy so the original data only changes on success.
		boolean isDelayed = false;
		FcoeDO newFcoe=null;
		try {
			newFcoe= (FcoeDO) DeepCloningUtility.deepCopy(fcoe.getFcoeDO());
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager
							.getString("text.message.NoActionPerformed"),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// Disable the port and set the menu item state.
		if (origStatus == true) {
			// The whole FcoeDO is copied, but only its FcoePortData is passed to the commit
			// method.
			newFcoe.getFcoePortData().setPortStatus(false);
			if (enableDisableFcoePort(newFcoe.getFcoePortData(), "Disabling") == true) {
				fcoe.getFcoeDO().getFcoePortData().setPortStatus(false);
				if (menuItem != null) {
					menuItem.setSelected(false);
				}
				ApplicationLog.log(LogSeverity.INFO, "FCoE Port "
						+ name + " disabled");
				Logger.getLogger(this.getClass()).info("FCoE Port "
						+ name + " disabled. ");
			} else {
				if (menuItem != null) {
					menuItem.setSelected(true);
				}
			}
			// Enable the port and set the menu item state.
		} else {
			newFcoe.getFcoePortData().setPortStatus(true);
			// As for physical ports, only an enable attempt marks the refresh as delayed.
			isDelayed = true;
			if (enableDisableFcoePort(newFcoe.getFcoePortData(), "Enabling") == true) {
				fcoe.getFcoeDO().getFcoePortData().setPortStatus(true);
				if (menuItem != null) {
					menuItem.setSelected(true);
				}
				ApplicationLog.log(LogSeverity.INFO, "FCoE Port "
						+ name + " enabled");
				Logger.getLogger(this.getClass()).info("FCoE Port "
						+ name + " enabled");
			} else {
				if (menuItem != null) {
					menuItem.setSelected(false);
				}
			}
		}
		// A refresh happens only when the parent is a port node. The task reloads that port's
		// data, and the node is redrawn.
		TreeNode parentNode = fcoeTreeNode.getParent();
		
		if (parentNode instanceof PortTreeNode) {
			PortVO portVO = ((PortTreeNode) parentNode).getSelectedPortObject();
			RefreshPortTask task = new RefreshPortTask(portVO.getPortData(), isDelayed);
			task.execute();
			((PortTreeNode) fcoeTreeNode.getParent()).refresh();
		}
	}
	
	/**
	 * FC counterpart of handleFcoePortEnableDisable, with the same confirm, copy, commit and
	 * refresh steps. It works through the FcDO's FcPortData.
	 */
	public void handleFcPortEnableDisable(FcTreeNode fcTreeNode) {
		 FcVO fc = fcTreeNode.getFcVO();
		// The FC port WWN stored in name is the key enableDisableFcPort sends to setFcByFcWwn, so
		// it has to be set before that call.
		name = fc.getFcDO().getFcPortData().getFcPortWwn();
		// The menu item has already toggled on selection, so work from the
		// original port status.
		boolean origStatus = fc.getFcDO().getFcPortData().isPortStatus();

		JMenuItem menuItem = HBAApplication.getMainFrame().getCheckedMenuItem(
				"Enable Port");
		
		// Verify with the user.
		if (origStatus == true) {
			int option = JOptionPane.showConfirmDialog(HBAApplication
					.getMainFrame(), ResourceManager.getString(
					"text.message.PortDisableMsg", name),
					HBAGuiUtil.getTitleMessage(), JOptionPane.OK_CANCEL_OPTION);
			if ((option == JOptionPane.CANCEL_OPTION)
					|| (option == JOptionPane.CLOSED_OPTION)) {
				if (menuItem != null) {
					menuItem.setSelected(origStatus);
				}
				return;
			}
		}
		// Work on a deep copy so the original data only changes on success.
		boolean isDelayed = false;
		FcDO newFc=null;
		try {
			newFc= (FcDO) DeepCloningUtility.deepCopy(fc.getFcDO());
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager
							.getString("text.message.NoActionPerformed"),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			return;
		}
		
		// Disable the port and set the menu item state.
		if (origStatus == true) {
			newFc.getFcPortData().setPortStatus(false);
			if (enableDisableFcPort(newFc.getFcPortData(), "Disabling") == true) {
				fc.getFcDO().getFcPortData().setPortStatus(false);
				if (menuItem != null) {
					menuItem.setSelected(false);
				}
				ApplicationLog.log(LogSeverity.INFO, "FC Port "
						+ name + " disabled");
				Logger.getLogger(this.getClass()).info("FC Port "
						+ name + " disabled. ");
			} else {
				if (menuItem != null) {
					menuItem.setSelected(true);
				}
			}
			// Enable the port and set the menu item state.
		} else {
			newFc.getFcPortData().setPortStatus(true);
			isDelayed = true;
			if (enableDisableFcPort(newFc.getFcPortData(), "Enabling") == true) {
				fc.getFcDO().getFcPortData().setPortStatus(true);
				if (menuItem != null) {
					menuItem.setSelected(true);
				}
				ApplicationLog.log(LogSeverity.INFO, "FC Port "
						+ name + " enabled");
				Logger.getLogger(this.getClass()).info("FC Port "
						+ name + " enabled");
			} else {
				if (menuItem != null) {
					menuItem.setSelected(false);
				}
			}
		}
		TreeNode parentNode = fcTreeNode.getParent();
		
		if (parentNode instanceof PortTreeNode) {
			PortVO portVO = ((PortTreeNode) parentNode).getSelectedPortObject();
			RefreshPortTask task = new RefreshPortTask(portVO.getPortData(), isDelayed);
			task.execute();
			((PortTreeNode) fcTreeNode.getParent()).refresh();
		}
	}

	/**
	 * Commits the disabling and enabling of FCoE ports.
	 * 
	 * @param newFcoe
	 *            The FCoE port to change the state of.
	 * @param actionName
	 *            The name of the action being taken (e.g. 'Enabling').
	 * @return true if the port status was successfully modified otherwise false
	 */
	private boolean enableDisableFcoePort(FcoePortDO newFcoe, String actionName) {
		try {			
			// Same facade-per-call pattern as enableDisablePort. True is returned only when the
			// set call and close both complete without an exception.
			ConfigurationFacade configFacade = new ConfigurationFacade(GuiInfoCache
					.getInstance().getHostReq());

			String[] settableProperties = { PORT_STATUS };

			// The driver's multi-PF support decides the addressing: the FCoE port WWN when
			// supported, otherwise the FCoE MAC address. Both are read from the copy being sent.
			if(HBAGuiUtil.isMultiPFSupportedByDriver())
				configFacade.setFcoeByFcoeWwn(newFcoe.getFcoePortWwn(), newFcoe, settableProperties);
			else
				configFacade.setFcoePort(newFcoe.getFcoeMacAddress(), newFcoe, settableProperties);
			
			configFacade.close();

			// Return success.
			return true;
		} catch (PortNotFoundException pnfEx) {
			// The failure dialogs match enableDisablePort, but the logs name the target by the
			// shared name field, which holds the FCoE MAC address.
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.PortNotFound")
							+ ResourceManager.getString("text.message.PortActionFailed", actionName),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO, "FCoE Port " + actionName
					+ " failed. Cannot find FCoE Port "
					+ name);
			return false;
		} catch (ConnectionFailureException cfeEx) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.ServerNotConnected")
							+ ResourceManager.getString("text.message.PortActionFailed", actionName),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO,"FCoE Port " + actionName
					+ " failed for FCoE Port " + name);
			return false;
		} catch (IllegalStateException isEx) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.IllegalStateError")
							+ ResourceManager.getString("text.message.PortActionFailed", actionName),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO,"FCoE Port " + actionName
					+ " failed for FCoE Port " + name);
			return false;
		} catch (ConfigurationFailureException cEx) {
			// As for physical ports, the reason is the facade's portStatus error, shown in the
			// dialog and bracketed in the log.
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.PortActionFailed", actionName)
							+ ".\nReason: " + cEx.getErrorForProperty(PORT_STATUS),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO,"FCoE Port " + actionName
					+ " failed for FCoE Port " + name
					+ ". [" + cEx.getErrorForProperty(PORT_STATUS) + "]");
			return false;
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.UnexpectedError")
							+ ResourceManager.getString("text.message.PortActionFailed", actionName),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO,actionName + " FCoE Port failed for FCoE Port " + name);
			return false;
		}

	}
	
	/**
	 * Commits an FC port status change with the same failure handling as the FCoE variant,
	 * returning false after showing and logging any error.
	 */
	private boolean enableDisableFcPort(FcPortDO newFc, String actionName) {
		try {			
			ConfigurationFacade configFacade = new ConfigurationFacade(GuiInfoCache
					.getInstance().getHostReq());

			String[] settableProperties = { PORT_STATUS };

			// The port is addressed by the shared name field, not by a field of newFc, so
			// handleFcPortEnableDisable must set name to the FC port WWN first.
			configFacade.setFcByFcWwn(name, newFc, settableProperties);
			
			configFacade.close();

			// Return success.
			return true;
		} catch (PortNotFoundException pnfEx) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.PortNotFound")
							+ ResourceManager.getString("text.message.PortActionFailed", actionName),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO, "FC Port " + actionName
					+ " failed. Cannot find FC Port "
					+ name);
			return false;
		} catch (ConnectionFailureException cfeEx) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.ServerNotConnected")
							+ ResourceManager.getString("text.message.PortActionFailed", actionName),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO,"FC Port " + actionName
					+ " failed for FC Port " + name);
			return false;
		} catch (IllegalStateException isEx) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.IllegalStateError")
							+ ResourceManager.getString("text.message.PortActionFailed", actionName),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO,"FC Port " + actionName
					+ " failed for FC Port " + name);
			return false;
		} catch (ConfigurationFailureException cEx) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.PortActionFailed", actionName)
							+ ".\nReason: " + cEx.getErrorForProperty(PORT_STATUS),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO,"FC Port " + actionName
					+ " failed for FC Port " + name
					+ ". [" + cEx.getErrorForProperty(PORT_STATUS) + "]");
			return false;
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.UnexpectedError")
							+ ResourceManager.getString("text.message.PortActionFailed", actionName),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO,actionName + " FC Port failed for FC Port " + name);
			return false;
		}

	}
}
