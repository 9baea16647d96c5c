/*
 * Switches the navigator's selected adapter or port to HBA mode and tells the user the result. For
 * an adapter node, it first asks to turn off network partitioning if that is on, disabling it
 * through a second ConfigurationFacade. It then sets the adapter mode by WWN or MAC and reports
 * that a reboot is needed. For a port node, it changes only the port's mode, and only when the
 * owning adapter has partitioning off, building the changed PortDO with createModifiedPort and
 * applying it through HBAGuiUtil.updatePort. The facade created at the start is closed in the
 * outer finally on every return inside the try.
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

public class HbaModeAction extends HBAMgmtAction {

	private static final long serialVersionUID = 1L;

	public HbaModeAction() {
		super("HBA");
	}

	/**
	 * Picks the adapter or port path from the type of the selected navigator node; any other node
	 * type does nothing.
	 */
	@Override
	public void actionPerformed(ActionEvent event) {
		// Created before the try so that the outer finally can close it whichever branch runs or
		// returns early.
		ConfigurationFacade configFacade = new ConfigurationFacade(
				GuiInfoCache.getInstance().getHostReq());
		try {
			INavigatorNode navigatorNode = GuiInfoCache.getInstance()
					.getNavigator().getSelectedNode();

			if (navigatorNode instanceof HbaTreeNode) {
				HbaVO newHba = null;
				newHba = ((HbaTreeNode) navigatorNode).getSelectedHba();

				// network partitioning must be disabled before the adapter mode can change
				if (newHba.getHbaData().isNetworkPartition()) {
					// Index 0 is "Yes" and index 1 is "No"; "No" is the preselected default.
					Object[] options = { "Yes", "No" };

					// showOptionDialog returns the index of the chosen button, or
					// JOptionPane.CLOSED_OPTION (-1) when the dialog is dismissed, so only an
					// explicit "Yes" gives 0.
					int option = JOptionPane
							.showOptionDialog(
									HBAApplication.getMainFrame(),
									ResourceManager
											.getString("text.message.AdapterModeNotSuccessfulnPAREnabled"),
									HBAGuiUtil.getTitleMessage(),
									JOptionPane.DEFAULT_OPTION,
									JOptionPane.WARNING_MESSAGE, null, options,
									options[1]);

					// For the partitioning call the MAC is tried first and the WWN is the
					// fallback, which is the opposite order to the non-CNA mode change below.
					String portMacOrWwn = newHba.getHbaData().getHbaMAC();
					if (portMacOrWwn == null) {
						portMacOrWwn = newHba.getHbaData().getWwn();
					}

					// A separate facade used only for the partitioning call; it is closed before
					// the cancel return and in the inner finally on the "Yes" path.
					ConfigurationFacade nparFacade = new ConfigurationFacade(
							GuiInfoCache.getInstance().getHostReq());

					// Any result other than 0 (No, or closing the dialog) leaves partitioning on
					// and abandons the mode change.
					if (option != 0) {
						nparFacade.close();
						return;

					} else {
						try {
							// When this succeeds, control falls through to the mode change below
							// in the same action.
							nparFacade.setNetworkPartition(portMacOrWwn, false);
							JOptionPane
									.showMessageDialog(
											HBAApplication.getMainFrame(),
											ResourceManager
													.getString("text.message.nPARDisableSuccessful"),
											HBAGuiUtil.getTitleMessage(),
											JOptionPane.WARNING_MESSAGE);
						} catch (ConfigurationFailureException e) {
							// If disabling fails, the stack trace is printed, the user is told and
							// the mode change below is abandoned.
							e.printStackTrace();
							JOptionPane.showMessageDialog(
									HBAApplication.getMainFrame(), e.getMessage(),
									HBAGuiUtil.getTitleMessage(),
									JOptionPane.ERROR_MESSAGE);
							return;
						} finally {
							nparFacade.close();
						}
					}
				}

				// Non-CNA adapters are addressed by WWN with the MAC as fallback; CNA adapters are
				// always addressed by MAC.
				if (!HBAGuiUtil.isAdapterCNA(newHba.getHbaData())) {

					// The WWN is used only when it is non-null and non-empty; for example, a WWN
					// of "" falls back to the adapter MAC.
					String adapterWwn = (newHba.getHbaData().getWwn() != null && !newHba.getHbaData().getWwn().isEmpty()) ? newHba.getHbaData().getWwn() : newHba.getHbaData().getHbaMAC();


					try {
						configFacade.setAdapterMode(adapterWwn,
								"HBA");
						
						JOptionPane
								.showMessageDialog(
										HBAApplication.getMainFrame(),
										ResourceManager
												.getString("text.message.adapterModeReboot"),
										HBAGuiUtil.getTitleMessage(),
										JOptionPane.WARNING_MESSAGE);
					} catch (ConnectionFailureException e) {
						// Connection failures show a fixed "server not connected" message instead
						// of the exception text.
						JOptionPane
								.showMessageDialog(
										HBAApplication.getMainFrame(),
										ResourceManager
												.getString("text.message.ServerNotConnected"),
										HBAGuiUtil.getTitleMessage(),
										JOptionPane.ERROR_MESSAGE);
					} catch (HbaNotFoundException e) {
						// The message is two resource strings joined with no separator between
						// them.
						JOptionPane
								.showMessageDialog(
										HBAApplication.getMainFrame(),
										ResourceManager
												.getString("text.message.HbaNotFound")
												+ ResourceManager
														.getString("text.message.AdapterActionFailed"),
										HBAGuiUtil.getTitleMessage(),
										JOptionPane.ERROR_MESSAGE);
					} catch (Exception e) {
						// Any other failure shows the exception's own message and also logs it at
						// INFO severity.
						JOptionPane.showMessageDialog(
								HBAApplication.getMainFrame(), e.getMessage(),
								HBAGuiUtil.getTitleMessage(),
								JOptionPane.ERROR_MESSAGE);
						ApplicationLog.log(LogSeverity.INFO,
								"Exception occured" + e.getMessage());
					}
				} else {

					try {
						configFacade.setAdapterMode(
								newHba.getHbaData().getHbaMAC(), "HBA");
						JOptionPane
								.showMessageDialog(
										HBAApplication.getMainFrame(),
										ResourceManager
												.getString("text.message.adapterModeReboot"),
										HBAGuiUtil.getTitleMessage(),
										JOptionPane.WARNING_MESSAGE);

					} catch (ConnectionFailureException e) {
						JOptionPane
								.showMessageDialog(
										HBAApplication.getMainFrame(),
										ResourceManager
												.getString("text.message.ServerNotConnected"),
										HBAGuiUtil.getTitleMessage(),
										JOptionPane.ERROR_MESSAGE);
					} catch (HbaNotFoundException e) {
						JOptionPane
								.showMessageDialog(
										HBAApplication.getMainFrame(),
										ResourceManager
												.getString("text.message.HbaNotFound")
												+ ResourceManager
														.getString("text.message.AdapterActionFailed"),
										HBAGuiUtil.getTitleMessage(),
										JOptionPane.ERROR_MESSAGE);
					} catch (Exception e) {
						JOptionPane.showMessageDialog(
								HBAApplication.getMainFrame(), e.getMessage(),
								HBAGuiUtil.getTitleMessage(),
								JOptionPane.ERROR_MESSAGE);
						ApplicationLog.log(LogSeverity.INFO,
								"Exception occured" + e.getMessage());

					}
				}

			} else if (navigatorNode instanceof PortTreeNode) {

				PortVO portvo = null;
				portvo = ((PortTreeNode) navigatorNode).getSelectedPortObject();

				// The port WWN is tried first, with the local port MAC as fallback; the result is
				// the key used to find the owning adapter in the cache.
				String portWwnorMac = portvo.getPortData().getWwn();
				if (portWwnorMac == null) {
					portWwnorMac = portvo.getPortData().getLocalPortMAC();
				}

				HbaVO newHba = GuiInfoCache.getInstance().getHbaVoForPort(
						portWwnorMac);

				// Unlike the adapter path, the user is not offered the chance to disable
				// partitioning here; the change is simply refused with an error.
				if (newHba.getHbaData().isNetworkPartition() == false) {
					this.updatePort(portvo, true);

				} else {
					JOptionPane
							.showMessageDialog(
									HBAApplication.getMainFrame(),
									ResourceManager
											.getString("text.message.portModeNotSuccessfulnPAREnabled"),
									HBAGuiUtil.getTitleMessage(),
									JOptionPane.ERROR_MESSAGE);
				}

			} else {
				// Unsupported selections return at once; the outer finally still closes the
				// facade.
				return;
			}
		} finally {
			if (configFacade != null) {
				configFacade.close();
			}
		}
	}

	/**
	 * Changes the passed PortDO in place and returns that same object, with the mode set to "HBA"
	 * and "portMode" recorded in the holder as the only changed parameter.
	 */
	public PortDO createModifiedPort(PortDO portDO, boolean doLog,
			SettablePortParamsHolder portParamsHolder) {
		ArrayList<String> modifiedPortParamsList = new ArrayList<String>();
		PortDO newPort = portDO;

		newPort.setPortMode("HBA");

		modifiedPortParamsList.add("portMode");

		// The holder's list tells updatePort which fields of the port to apply.
		portParamsHolder.setModifiedPortParams(modifiedPortParamsList);

		return newPort;
	}

	/**
	 * Builds the changed port, applies only the listed parameters through HBAGuiUtil.updatePort,
	 * and shows the reboot warning only when that call returns true; the result is returned to the
	 * caller.
	 */
	public boolean updatePort(PortVO PortVo, boolean silent) {

		boolean updatePort = false;
		SettablePortParamsHolder holder = new SettablePortParamsHolder();
		PortDO newPort = createModifiedPort(PortVo.getPortData(), true, holder);
		// A null port from createModifiedPort counts as nothing to do and is reported as success.
		if (newPort == null) {
			return true;
		}
		// The array is sized to the list so toArray fills it in place; here it holds one entry,
		// "portMode".
		String[] settablePortParams = new String[holder.getModifiedPortParams()
				.size()];
		updatePort = HBAGuiUtil
				.updatePort(newPort, false, holder.getModifiedPortParams()
						.toArray(settablePortParams));
		if (updatePort) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.portModeReboot"),
					HBAGuiUtil.getTitleMessage(), JOptionPane.WARNING_MESSAGE);
		}

		return updatePort;
	}

}
