/*
 * Switches the selected navigator item to NIC mode, with the steps chosen by the kind of node
 * selected. For an adapter node, it may first offer to disable network partitioning, then sets the
 * adapter mode through a configuration facade keyed by WWN or MAC. For a port node, it refuses
 * when the owning adapter has network partitioning; otherwise it rewrites portMode through
 * updatePort and createModifiedPort. For FCoE and Ethernet nodes, it asks for confirmation and
 * changes the PCI function type. Failures are shown in dialogs and, except in updatePort, logged.
 */
package com.obroren.hba.gui.action;

import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.exception.ConfigurationFailureException;
import com.obroren.hba.exception.HbaNotFoundException;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.eth.EthTreeNode;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.hbaadapter.HbaTreeNode;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.port.SettablePortParamsHolder;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.EthVO;
import com.obroren.hba.valueobj.FcoeVO;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.event.ActionEvent;
import java.util.ArrayList;

import javax.swing.JOptionPane;

public class NICModeAction extends HBAMgmtAction {

	private static final long serialVersionUID = 1L;

	/**
	 * Constructor for NICModeAction.Registers the label for the menu option.
	 */
	public NICModeAction() {
		super("NIC");
	}

	/**
	 * Mode value passed to setAdapterMode and setPciFnType, and written into the cached PCI
	 * function data after a successful change.
	 */
	String mode = "NIC";

	/**
	 * Invoked by Swing to notify implementing classes of an action event.
	 * 
	 * @param arg0
	 *            Swing action event.
	 */
	@Override
	public void actionPerformed(ActionEvent arg0) {
		// Created before the try so that the finally block closes it on every exit, including the
		// early returns.
		ConfigurationFacade configFacade = new ConfigurationFacade(GuiInfoCache.getInstance().getHostReq());

		try {
			INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();

			HbaVO newHba = null;
			if (navigatorNode instanceof HbaTreeNode) {
				newHba = ((HbaTreeNode) navigatorNode).getSelectedHba();
				// With network partitioning on, the change continues only when the user picks Yes
				// (option 0); No, or closing the dialog (which returns -1), ends the action
				// without changes.
				if (newHba.getHbaData().isNetworkPartition()) {
					Object[] options = { "Yes", "No" };
					int option = JOptionPane.showOptionDialog(HBAApplication.getMainFrame(),
							ResourceManager.getString("text.message.AdapterModeNotSuccessfulnPAREnabled"),
							HBAGuiUtil.getTitleMessage(), JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE,
							null, options, options[1]);
					// Partitioning is addressed by the adapter MAC, falling back to the WWN when
					// the MAC is null.
					String portMacOrWwn = newHba.getHbaData().getHbaMAC();
					if (portMacOrWwn == null)
						portMacOrWwn = newHba.getHbaData().getWwn();

					// A separate facade is used for partitioning and closed on both branches: in
					// the finally block after Yes, directly after No.
					ConfigurationFacade nparFacade = new ConfigurationFacade(GuiInfoCache.getInstance().getHostReq());
					if (option == 0) {
						try {
							// If disabling fails the stack trace is printed, the user is told and the
							// mode change is abandoned.
							nparFacade.setNetworkPartition(portMacOrWwn, false);
							JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
									ResourceManager.getString("text.message.nPARDisableSuccessful"),
									HBAGuiUtil.getTitleMessage(), JOptionPane.WARNING_MESSAGE);
						} catch (ConfigurationFailureException e) {
							e.printStackTrace();
							JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), e.getMessage(),
									HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
							return;
						} finally {
							nparFacade.close();
						}
					} else {
						nparFacade.close();
						return;
					}
				}
				String adapterWwn;
				// Non-CNA adapters are addressed by WWN unless it is null or empty, then by MAC;
				// CNA adapters are always addressed by MAC.
				if (!HBAGuiUtil.isAdapterCNA(newHba.getHbaData())) {
					if (newHba.getHbaData().getWwn() != null && !newHba.getHbaData().getWwn().isEmpty()) {
						adapterWwn = newHba.getHbaData().getWwn();
					} else {
						adapterWwn = newHba.getHbaData().getHbaMAC();
					}
					try {
						// On success the user is only warned that a reboot is needed; the cached
						// adapter data is not changed here.
						configFacade.setAdapterMode(adapterWwn, mode);
						JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
								ResourceManager.getString("text.message.adapterModeReboot"),
								HBAGuiUtil.getTitleMessage(), JOptionPane.WARNING_MESSAGE);
					} catch (ConnectionFailureException cfe) {
						JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
								ResourceManager.getString("text.message.ServerNotConnected"),
								HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
					} catch (HbaNotFoundException hnfex) {
						JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
								ResourceManager.getString("text.message.HbaNotFound")
										+ ResourceManager.getString("text.message.AdapterActionFailed"),
								HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
					} catch (Exception e) {
						// Any other exception shows its message and is logged at INFO level.
						JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), e.getMessage(),
								HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
						ApplicationLog.log(LogSeverity.INFO, "Exception occured" + e.getMessage());
					}
				} else {

					try {
						configFacade.setAdapterMode(newHba.getHbaData().getHbaMAC(), mode);
						JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
								ResourceManager.getString("text.message.adapterModeReboot"),
								HBAGuiUtil.getTitleMessage(), JOptionPane.WARNING_MESSAGE);
					} catch (ConnectionFailureException cfe) {
						JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
								ResourceManager.getString("text.message.ServerNotConnected"),
								HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
					} catch (HbaNotFoundException hnfex) {
						JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
								ResourceManager.getString("text.message.HbaNotFound")
										+ ResourceManager.getString("text.message.AdapterActionFailed"),
								HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
					} catch (Exception e) {
						JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), e.getMessage(),
								HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
						ApplicationLog.log(LogSeverity.INFO, "Exception occured" + e.getMessage());
					}
				}
			} else if (navigatorNode instanceof PortTreeNode) {

				PortVO portvo = null;
				portvo = ((PortTreeNode) navigatorNode).getSelectedPortObject();
				// The WWN is preferred and the local MAC is used only when the WWN is null, to
				// find the owning adapter in the GUI cache.
				String portWwnorMac = portvo.getPortData().getWwn();
				if (portWwnorMac == null)
					portWwnorMac = portvo.getPortData().getLocalPortMAC();
				newHba = GuiInfoCache.getInstance().getHbaVoForPort(portWwnorMac);
				// Port mode cannot change while the owning adapter has network partitioning, so
				// the user is told and nothing is sent.
				if (newHba.getHbaData().isNetworkPartition()) {
					JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
							ResourceManager.getString("text.message.portModeNotSuccessfulnPAREnabled"),
							HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
					return;
				}
				// updatePort sets portMode to NIC and shows the reboot warning if the update
				// succeeds.
				updatePort(portvo, true);
			} else if (navigatorNode instanceof FcoeTreeNode) {

				FcoeVO fcoe = ((FcoeTreeNode) navigatorNode).getFcoePort();
				// The FCoE port WWN is preferred, falling back to the FCoE MAC when it is null;
				// the PCI function number selects which function is retyped.
				String pcifnWwnorMac = fcoe.getFcoeDO().getFcoePortData().getFcoePortWwn();
				if (pcifnWwnorMac == null)
					pcifnWwnorMac = fcoe.getFcoeDO().getFcoePortData().getFcoeMacAddress();
				String pcifn = fcoe.getFcoeDO().getFcoePortData().getPcifnData().getPcifnNumber();

				try {

					String msg = ResourceManager.getString("text.message.PcifnPersonalitySuccessful",
							new Object[] { "FCoE", "NIC" });
					final int option = JOptionPane.showConfirmDialog(HBAApplication.getMainFrame(), msg,
							HBAGuiUtil.getTitleMessage(), JOptionPane.OK_CANCEL_OPTION);

					// Only OK proceeds; Cancel or closing the dialog leaves the function type
					// unchanged. The cached type is written only after setPciFnType returns
					// without an exception.
					if ((option != JOptionPane.CANCEL_OPTION) && (option != JOptionPane.CLOSED_OPTION)) {
						configFacade.setPciFnType(pcifnWwnorMac, pcifn, mode);
						fcoe.getFcoeDO().getFcoePortData().getPcifnData().setFnType(mode);
					}
				} catch (PortNotFoundException pne) {
					JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), pne.getMessage(),
							HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
					ApplicationLog.log(LogSeverity.INFO, "Port Not Found Exception");
				} catch (ConfigurationFailureException cfe) {
					JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), cfe.getMessage(),
							HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
					ApplicationLog.log(LogSeverity.INFO, "Configure Failed Exception");
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ex.getMessage(),
							HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
					ApplicationLog.log(LogSeverity.INFO, "Exception occured" + ex.getMessage());
				}
			} else if (navigatorNode instanceof EthTreeNode) {

				EthVO eth = ((EthTreeNode) navigatorNode).getEthPort();
				// Ethernet functions are addressed by factory MAC only, with no WWN fallback.
				String ethMac = eth.getEthData().getEthFactoryMacAddress();
				String pcifn = eth.getEthData().getPcifnData().getPcifnNumber();

				try {

					String msg = ResourceManager.getString("text.message.PcifnPersonalitySuccessful",
							new Object[] { "FCoE", "NIC" });
					final int option = JOptionPane.showConfirmDialog(HBAApplication.getMainFrame(), msg,
							HBAGuiUtil.getTitleMessage(), JOptionPane.OK_CANCEL_OPTION);

					// Same order as the FCoE branch: the facade call must succeed before the
					// cached Ethernet PCI function type is changed.
					if ((option != JOptionPane.CANCEL_OPTION) && (option != JOptionPane.CLOSED_OPTION)) {
						configFacade.setPciFnType(ethMac, pcifn, mode);
						eth.getEthData().getPcifnData().setFnType(mode);
					}
				} catch (PortNotFoundException pne) {
					JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), pne.getMessage(),
							HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
					ApplicationLog.log(LogSeverity.INFO, "Port Not Found Exception");
				} catch (ConfigurationFailureException cfe) {
					JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), cfe.getMessage(),
							HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
					ApplicationLog.log(LogSeverity.INFO, "Configure Failed Exception");
				} catch (Exception ex) {
					JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ex.getMessage(),
							HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
					ApplicationLog.log(LogSeverity.INFO, "Exception occured" + ex.getMessage());
				}
			}
		} finally {
			if (configFacade != null) {
				// Closes the shared facade on every path out of the try, including the returns in
				// the adapter and port branches.
				configFacade.close();
			}
		}

	}

	/**
	 * Sets portMode on the object passed in, not on a copy, so the caller's PortVO holds NIC mode
	 * from this point. Records portMode as the only modified parameter in the holder and returns
	 * the same object it was given.
	 */
	public PortDO createModifiedPort(final PortDO portDO, final boolean doLog,
			final SettablePortParamsHolder portParamsHolder) {

		final ArrayList<String> modifiedPortParamsList = new ArrayList<String>();
		final PortDO newPort = portDO;

		newPort.setPortMode("NIC");
		modifiedPortParamsList.add("portMode");
		portParamsHolder.setModifiedPortParams(modifiedPortParamsList);

		return newPort;
	}

	/**
	 * Builds the modified port, turns the holder's parameter list into an array and sends it
	 * through HBAGuiUtil.updatePort. Returns that call's result, and shows the reboot warning only
	 * when it is true.
	 */
	public boolean updatePort(PortVO PortVo, boolean silent) {
		final SettablePortParamsHolder holder = new SettablePortParamsHolder();

		final PortDO newPort = createModifiedPort(PortVo.getPortData(), true, holder);
		boolean updatePort = false;
		if (newPort == null) {
			return true;
		}
		// The array is sized from the list so that toArray fills it in place; with portMode as the
		// only modified parameter, the size is 1.
		final String[] settablePortParams = new String[holder.getModifiedPortParams().size()];

		updatePort = HBAGuiUtil.updatePort(newPort, false,
				holder.getModifiedPortParams().toArray(settablePortParams));
		if (updatePort) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.portModeReboot"), HBAGuiUtil.getTitleMessage(),
					JOptionPane.WARNING_MESSAGE);
		}
		return updatePort;

	}
}
