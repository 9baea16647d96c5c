/*
 * Toggles the beacon state of the port selected in the navigator, with three parallel paths for
 * Fibre Channel, FCoE and Ethernet port nodes. actionPerformed stores the selected node or port in
 * a field and calls the matching public set method. That method deep-copies the port's data
 * object, flips the beacon flag on the copy and hands it to a private method that sends only the
 * beaconState property through a ConfigurationFacade. Only when that call returns true is the
 * cached data object updated and the change logged; a caught failure is shown in an error dialog
 * and written to the application log. Every path that gets past the copy then starts a refresh
 * task, which is delayed only when the beacon was switched on.
 */
package com.obroren.hba.gui.action;

import com.obroren.efcm.gui.navigator.INavigatorNode;
import com.obroren.hba.dataobj.EthDO;
import com.obroren.hba.dataobj.FcoePortDO;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.exception.ConfigurationFailureException;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.eth.EthTreeNode;
import com.obroren.hba.gui.eth.RefreshEthTask;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.fcoe.RefreshFcoeTask;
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

public class PortBeaconingAction extends HBAMgmtAction {

	/**
	 * Property name used as the only settable property in every facade call. It is also the key
	 * for looking up the per-property error text of a ConfigurationFailureException.
	 */
	private static final String BEACON_STATE = "beaconState";
	/**
	 * Port whose beacon setFcPortBeacon toggles. It is set by the one-argument constructor or
	 * replaced by actionPerformed when a port node is selected, and it must be non-null before
	 * setFcPortBeacon runs.
	 */
	private PortVO port;
	/**
	 * Selected FCoE node, set only by actionPerformed. setFcoePortBeacon needs it set and needs
	 * its parent to be a PortTreeNode.
	 */
	private FcoeTreeNode fcoe;
	/**
	 * Selected Ethernet node, set only by actionPerformed before setEthPortBeacon reads it.
	 */
	private EthTreeNode eth;

	public PortBeaconingAction() {

		super("Port");
	}
   
	/**
	 * @param port
	 * 
	 */
	public PortBeaconingAction(PortVO port){
		// Allows setFcPortBeacon to be called directly on this port without a navigator selection.
		super("Port");
		this.port = port;
	}
		
	public void actionPerformed(ActionEvent e){
		// Any other node type makes this a no-op. The node is kept in a field because the set
		// methods take no arguments.
		INavigatorNode navigatorNode = GuiInfoCache.getInstance().getNavigator().getSelectedNode();
		if(navigatorNode instanceof PortTreeNode){
			port = ((PortTreeNode)navigatorNode).getSelectedPortObject();
			setFcPortBeacon();
		}
		else if(navigatorNode instanceof FcoeTreeNode){
			fcoe = (FcoeTreeNode) navigatorNode;
			setFcoePortBeacon();
		}
		else if(navigatorNode instanceof EthTreeNode){
			eth = (EthTreeNode) navigatorNode;
			setEthPortBeacon();
		}

	}

	public void setFcPortBeacon(){

		boolean isDelayed = false;
		PortDO newPort;
		try {
			// The request is built on a deep copy, so the cached PortDO keeps its old state until
			// the host accepts the change. If copying fails, nothing is sent and no refresh runs.
			newPort = (PortDO)DeepCloningUtility.deepCopy(port.getPortData());
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.NoActionPerformed"),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			return;
		}

		// The direction comes from the cached flag. Cached on sends off and refreshes at once,
		// giving RefreshPortTask(data, false). Cached off sends on and sets isDelayed, giving
		// RefreshPortTask(data, true).
		if (port.getPortData().isBeaconState()) {
			newPort.setBeaconState(false);
			if (setPortBeaconState(newPort)) {
				// The cached state changes only after setPortBeaconState returns true; on failure
				// it keeps the old value.
				port.getPortData().setBeaconState(false);
				ApplicationLog.log(LogSeverity.INFO, "Port "
						+ port.getPortData().getWwn() + " Beacon off");
				Logger.getLogger(this.getClass()).info("Port Beacon off. ");
			}			 
		} else {
			newPort.setBeaconState(true);
			isDelayed = true;
			if (setPortBeaconState(newPort)){
				port.getPortData().setBeaconState(true);
				ApplicationLog.log(LogSeverity.INFO, "Port "
						+ port.getPortData().getWwn() + " Beacon on");
				Logger.getLogger(this.getClass()).info("Port beacon on");
			}
		}
		// The refresh task is executed whether or not the facade call succeeded.
		RefreshPortTask task = new RefreshPortTask(port
				.getPortData(), isDelayed);
		task.execute();
	}
	/**
	 * Sends newPort through a facade built from the host request in GuiInfoCache and returns true
	 * on success. Each caught failure shows a message dialog, logs an INFO entry and returns
	 * false, and any other exception reaches the caller after the facade is closed.
	 */
	private boolean setPortBeaconState(PortDO newPort) {
		ConfigurationFacade configFacade = new ConfigurationFacade(
				GuiInfoCache.getInstance().getHostReq());
		try {
			String[] settableProperties = { BEACON_STATE };
			// A port with a non-blank local MAC is treated as a CNA port and addressed by that
			// MAC; otherwise it is addressed by WWN. For example, a MAC of null or "   " trims to
			// length 0, so the WWN is used.
			boolean cnaPort = (port.getPortData()
					.getLocalPortMAC() != null)
					&& (port.getPortData()
							.getLocalPortMAC().trim().length() > 0);
			if(!cnaPort)
				configFacade.setPort(port.getPortData().getWwn(), newPort,
					settableProperties);
			else
				configFacade.setPort(port.getPortData()
						.getLocalPortMAC(), newPort, settableProperties);
			
			Logger.getLogger(this.getClass()).info("Port Beaconing operation.");
		} catch (PortNotFoundException e) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.PortNotFound")
							+ ResourceManager
									.getString("text.message.BeaconOperationFailed"),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO,
					"Port Beaconing failed. Cannot find Port "
							+ port.getPortData().getWwn());
			return false;
		} catch (ConnectionFailureException e) {
			JOptionPane.showMessageDialog(
					HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.ServerNotConnected")
							+ ResourceManager
									.getString("text.message.BeaconOperationFailed"),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO,
					"Beaconing failed for Port "
							+ port.getPortData().getWwn());
			return false;
		} catch (IllegalStateException e) {
			JOptionPane.showMessageDialog(
					HBAApplication.getMainFrame(),
					ResourceManager
							.getString("text.message.IllegalStateError")
							+ ResourceManager
									.getString("text.message.BeaconOperationFailed"),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO,
					"Beaconing failed for Port "
							+ port.getPortData().getWwn());
			return false;
		} catch (ConfigurationFailureException e) {
			// The dialog text begins with the error the exception holds for beaconState, followed
			// by the generic beacon failure message.
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					e.getErrorForProperty(BEACON_STATE)
							+ "."
							+ ResourceManager
									.getString("text.message.BeaconOperationFailed"),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog
					.log(LogSeverity.INFO,
							"Beaconing failed for Port "
									+ port.getPortData().getWwn()
									+ ". ["
									+ e
											.getErrorForProperty(BEACON_STATE)
									+ "]");
			return false;
		} finally {
			// The facade is closed on every exit, including the early returns from the catch
			// blocks.
			if (configFacade != null) {
				configFacade.close();
			}
		}
		return true;
	} 

	public void setFcoePortBeacon(){
		boolean isDelayed = false;
		FcoePortDO newFcoe;
		try {
			// Copies the FCoE port data held by the selected node, so the cached object keeps its
			// state until the change is accepted.
			newFcoe = (FcoePortDO)DeepCloningUtility.deepCopy(fcoe.getFcoePort().getFcoeDO().getFcoePortData());
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.NoActionPerformed"),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The FCoE port is addressed by the local MAC of its parent port node, and the same MAC
		// appears in the log messages.
		String localMac = ((PortTreeNode)fcoe.getParent()).getPort().getPortData().getLocalPortMAC();

		if (fcoe.getFcoePort().getFcoeDO().getFcoePortData().isBeaconState()) {
			newFcoe.setBeaconState(false);
			if (setFcoePortBeaconState(localMac,newFcoe)) {
				fcoe.getFcoePort().getFcoeDO().getFcoePortData().setBeaconState(false);
				ApplicationLog.log(LogSeverity.INFO, "FCoE Port "
						+ localMac + " Beacon off");
				Logger.getLogger(this.getClass()).info("FCoE Port Beacon off. ");
			}			 
		} else {
			newFcoe.setBeaconState(true);
			// As on the FC path, only switching on marks the refresh as delayed.
			isDelayed = true;
			if (setFcoePortBeaconState(localMac,newFcoe)){
				fcoe.getFcoePort().getFcoeDO().getFcoePortData().setBeaconState(true);
				ApplicationLog.log(LogSeverity.INFO, "FCoE Port "
						+ localMac + " Beacon on");
				Logger.getLogger(this.getClass()).info("FCoE Port beacon on");
			}
		}
		// The refresh gets the tree node rather than the data object, and it runs whether or not
		// the facade call succeeded.
		RefreshFcoeTask task = new RefreshFcoeTask(fcoe, isDelayed);
		task.execute();

	}

	/**
	 * Same contract as setPortBeaconState, except that the port is always addressed by the given
	 * MAC through setFcoePort.
	 */
	private boolean setFcoePortBeaconState(String localMac,FcoePortDO newFcoe) {
		ConfigurationFacade configFacade = new ConfigurationFacade(
				GuiInfoCache.getInstance().getHostReq());
		try {
			String[] settableProperties = { BEACON_STATE };
			configFacade.setFcoePort(localMac, newFcoe,
					settableProperties);
			Logger.getLogger(this.getClass()).info("FCoE Port Beaconing operation.");
		} catch (PortNotFoundException e) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.PortNotFound")
							+ ResourceManager
									.getString("text.message.BeaconOperationFailed"),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO,
					"FCoE Port Beaconing failed. Cannot find FCoE Port "
							+ localMac);
			return false;
		} catch (ConnectionFailureException e) {
			JOptionPane.showMessageDialog(
					HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.ServerNotConnected")
							+ ResourceManager
									.getString("text.message.BeaconOperationFailed"),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO,
					"Beaconing failed for FCoE Port "
							+ localMac);
			return false;
		} catch (IllegalStateException e) {
			JOptionPane.showMessageDialog(
					HBAApplication.getMainFrame(),
					ResourceManager
							.getString("text.message.IllegalStateError")
							+ ResourceManager
									.getString("text.message.BeaconOperationFailed"),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO,
					"Beaconing failed for FCoE Port "
							+ localMac);
			return false;
		} catch (ConfigurationFailureException e) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					e.getErrorForProperty(BEACON_STATE)
							+ "."
							+ ResourceManager
									.getString("text.message.BeaconOperationFailed"),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog
					.log(LogSeverity.INFO,
							"Beaconing failed for FCoE Port "
									+ localMac
									+ ". ["
									+ e.getErrorForProperty(BEACON_STATE)
									+ "]");
			return false;
		} finally {
			if (configFacade != null) {
				configFacade.close();
			}
		}
		return true;
	}


	public void setEthPortBeacon(){
		boolean isDelayed = false;
		EthDO newEth;
		try {
			// Copies the Ethernet data object so the cached copy changes only after the facade
			// call succeeds.
			newEth = (EthDO)DeepCloningUtility.deepCopy(eth.getEthPort().getEthData());
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.NoActionPerformed"),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			return;
		}
		// The Ethernet port is addressed by the MAC address in its own cached data, not through a
		// parent node.
		String localMac = eth.getEthPort().getEthData().getMacAddress();

		if (eth.getEthPort().getEthData().isBeaconState()) {
			newEth.setBeaconState(false);
			if (setEthPortBeaconState(localMac,newEth)) {
				eth.getEthPort().getEthData().setBeaconState(false);
				ApplicationLog.log(LogSeverity.INFO, "Eth Port "
						+ localMac + " Beacon off");
				Logger.getLogger(this.getClass()).info("Eth Port Beacon off. ");
			}			 
		} else {
			newEth.setBeaconState(true);
			isDelayed = true;
			if (setEthPortBeaconState(localMac,newEth)){
				eth.getEthPort().getEthData().setBeaconState(true);
				ApplicationLog.log(LogSeverity.INFO, "Eth Port "
						+ localMac + " Beacon on");
				Logger.getLogger(this.getClass()).info("Eth Port beacon on");
			}
		}
		// Runs after every attempt, delayed only when the beacon was switched on.
		RefreshEthTask task = new RefreshEthTask(eth, isDelayed);
		task.execute();
	}

	/**
	 * Same contract as setPortBeaconState, sent through setEthPort with the given MAC.
	 */
	private boolean setEthPortBeaconState(String localMac,EthDO newEth) {
		ConfigurationFacade configFacade = new ConfigurationFacade(
				GuiInfoCache.getInstance().getHostReq());
		try {
			String[] settableProperties = { BEACON_STATE };
			configFacade.setEthPort(localMac, newEth,
					settableProperties);
			Logger.getLogger(this.getClass()).info("Eth Port Beaconing operation.");
		} catch (PortNotFoundException e) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.PortNotFound")
							+ ResourceManager
									.getString("text.message.BeaconOperationFailed"),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO,
					"Eth Port Beaconing failed. Cannot find Eth Port "
							+ localMac);
			return false;
		} catch (ConnectionFailureException e) {
			JOptionPane.showMessageDialog(
					HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.ServerNotConnected")
							+ ResourceManager
									.getString("text.message.BeaconOperationFailed"),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO,
					"Beaconing failed for Eth Port "
							+ localMac);
			return false;
		} catch (IllegalStateException e) {
			JOptionPane.showMessageDialog(
					HBAApplication.getMainFrame(),
					ResourceManager
							.getString("text.message.IllegalStateError")
							+ ResourceManager
									.getString("text.message.BeaconOperationFailed"),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.INFO,
					"Beaconing failed for Eth Port "
							+ localMac);
			return false;
		} catch (ConfigurationFailureException e) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					e.getErrorForProperty(BEACON_STATE)
							+ "."
							+ ResourceManager
									.getString("text.message.BeaconOperationFailed"),
					HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog
					.log(LogSeverity.INFO,
							"Beaconing failed for Eth Port "
									+ localMac
									+ ". ["
									+ e.getErrorForProperty(BEACON_STATE)
									+ "]");
			return false;
		} finally {
			if (configFacade != null) {
				configFacade.close();
			}
		}
		return true;
	}


}
