/*
 * Toggles link beaconing on the port selected in the navigator. actionPerformed deep-copies the
 * port data, flips the beacon flag on the copy and hands the copy to setPort, which sends only
 * that one property through a configuration facade. The cached port data is changed only when
 * setPort returns true, so a failed request leaves the GUI model as it was. setPort turns each
 * failure type into an error dialog plus an application log entry. A refresh task runs afterwards
 * whether or not the change succeeded.
 */
package com.obroren.hba.gui.action;

import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.exception.ConfigurationFailureException;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.port.RefreshPortTask;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.util.DeepCloningUtility;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.PortVO;

import java.awt.event.ActionEvent;

import javax.swing.JOptionPane;

import org.apache.log4j.Logger;

/**
 * This class is the action listener for Link Beaconing sub menu option.
 */
public class LinkBeaconingAction extends HBAMgmtAction {

	/**
	 * Property name sent as the only settable property, and also the key used to read the
	 * per-property error text from a ConfigurationFailureException, so both uses must stay the
	 * same string.
	 */
	private static final String LINK_BEACON_STATE = "linkBeaconState";
	/**
	 * setPort reads this field, so it must be set before setPort runs: by the two-argument
	 * constructor, or by actionPerformed, which overwrites it from the selected node.
	 */
	private PortVO port;
	private PortTreeNode treeNode;

	/**
	 * Constructor for LinkBeaconingAction.Registers the label for the menu
	 * option.
	 */
	public LinkBeaconingAction() {
		// Leaves port and treeNode null; actionPerformed fills them from the navigator selection.
		super("Link");
	}

	public LinkBeaconingAction(PortVO port, PortTreeNode treeNode) {
		super("Link");
		this.port = port;
		this.treeNode = treeNode;
	}

	/**
	 * Turn on port beacon if the port beaconing is off and vice versa.
	 */
	@Override
	public void actionPerformed(ActionEvent e) {

		// Nothing happens unless the current selection is a port node.
		INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();

		if (navigatorNode instanceof PortTreeNode) {
			port = ((PortTreeNode) navigatorNode).getSelectedPortObject();
			treeNode = ((PortTreeNode) navigatorNode);
			boolean isDelayed = false;

			PortDO newPort;
			try {
				// Works on a deep copy so the live port data stays unchanged until the facade call
				// succeeds; if the copy fails, a generic no-action dialog is shown and no request
				// is sent.
				newPort = (PortDO) DeepCloningUtility.deepCopy(port.getPortData());
			} catch (Exception ex) {
				JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
						ResourceManager.getString("text.message.NoActionPerformed"), HBAGuiUtil.getTitleMessage(),
						JOptionPane.ERROR_MESSAGE);
				return;
			}

			// The current flag picks the direction: true means beaconing is turned off, false
			// means it is turned on.
			if (port.getPortData().isLinkBeaconState()) {
				newPort.setLinkBeaconState(false);
				if (setPort(newPort)) {
					port.getPortData().setLinkBeaconState(false);

					ApplicationLog.log(LogSeverity.INFO, "Link Beacon off for Port " + port.getPortData().getWwn());
					Logger log = Logger.getLogger(getClass());
					log.info("Link Beacon off. ");
				}
			} else {
				newPort.setLinkBeaconState(true);
				// Only turning beaconing on marks the refresh as delayed.
				isDelayed = true;
				if (setPort(newPort)) {
					port.getPortData().setLinkBeaconState(true);
					ApplicationLog.log(LogSeverity.INFO, "Link Beacon on for Port " + port.getPortData().getWwn());
					Logger log = Logger.getLogger(getClass());
					log.info("Link beacon on");
				}
			}

			// Runs after both success and failure, and is built from the cached port data, so
			// after a failure it refreshes with the unchanged values.
			RefreshPortTask task = new RefreshPortTask(port.getPortData(), isDelayed);
			task.execute();
		}

	}

	/**
	 * Returns true only when the facade call returns normally. Each of the four caught failures
	 * shows a dialog, logs at INFO level and returns false; any other exception reaches
	 * actionPerformed.
	 */
	private boolean setPort(PortDO newPort) {
		try {
			ConfigurationFacade configFacade = new ConfigurationFacade(GuiInfoCache.getInstance().getHostReq());

			String[] settableProperties = { LINK_BEACON_STATE };
			// A non-blank local MAC marks a CNA port, which is addressed by MAC instead of WWN; a
			// MAC of "  " trims to empty, so that port uses its WWN.
			boolean cnaPort = (port.getPortData().getLocalPortMAC() != null
					&& port.getPortData().getLocalPortMAC().trim().length() > 0);
			if (!cnaPort)
				configFacade.setPort(port.getPortData().getWwn(), newPort, settableProperties);					
			else
				configFacade.setPort(port.getPortData().getLocalPortMAC(), newPort, settableProperties);
			
			configFacade.close();

			Logger log = Logger.getLogger(getClass());
			log.info("Link Beaconing operation.");
			return true;
		} catch (PortNotFoundException pnfex) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.PortNotFound")
							+ ResourceManager.getString("text.message.BeaconOperationFailed"),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO, "Link Beaconing failed. Cannot find Port " + port.getPortData().getWwn());
			return false;
		} catch (ConnectionFailureException cfex) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.ServerNotConnected")
							+ ResourceManager.getString("text.message.BeaconOperationFailed"),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO, "Link Beaconing failed for Port " + port.getPortData().getWwn());
			return false;
		} catch (IllegalStateException isex) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.IllegalStateError")
							+ ResourceManager.getString("text.message.BeaconOperationFailed"),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO, "Link Beaconing failed for Port " + port.getPortData().getWwn());
			return false;
		} catch (ConfigurationFailureException cfe) {

			// The dialog text is the exception's error for linkBeaconState, joined to the generic
			// beacon-failure text with a period.
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					cfe.getErrorForProperty(LINK_BEACON_STATE)
							+ "." + ResourceManager.getString("text.message.BeaconOperationFailed"),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO, "Link Beaconing failed for Port " + port.getPortData().getWwn()
					+ ". [" + cfe.getErrorForProperty(LINK_BEACON_STATE) + "]");
			return false;
		}
	}

}
