/*
 * A modal dialog that shows the VLAN table of one Ethernet interface and sends the panel's pending
 * added, removed and modified VLANs to the host through ConfigurationFacade. OK, Apply and a
 * confirmed Cancel all go through executeConfigVlanWorker. It installs a glass pane, consolidates
 * the panel data and hands this dialog, as a TimeConsumingOperationIF, to a
 * TimeConsumingOperationWorker. closingDialogFlag records whether the dialog should close after
 * the save. dispose persists the table on every close.
 */
package com.obroren.hba.gui.vlan;

import com.obroren.common.ui.components.BProgressWindow;
import com.obroren.common.ui.dialog.BOkCancelApplyHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.hba.dataobj.ModifiedVlanDO;
import com.obroren.hba.dataobj.VlanDO;
import com.obroren.hba.exception.EthPortNotFoundException;
import com.obroren.hba.exception.VlanSetFailedException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.common.BDialogGlassPane;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.common.TimeConsumingOperationIF;
import com.obroren.hba.gui.common.TimeConsumingOperationWorker;
import com.obroren.hba.gui.eth.RefreshEthTask;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.util.ErrorMessageUtil;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.EthVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.ArrayList;

import javax.swing.JOptionPane;
import javax.swing.JRootPane;

import org.apache.log4j.Logger;

public class VlanConfigurationDialog extends BOkCancelApplyHelpDialog implements TimeConsumingOperationIF {

	private EthVO eth;
	private VlanConfigurationPanel vlanConfigPanel;
	private PortVO port;
	private BProgressWindow progressDialog = null;
	/**
	 * Set to true only by OK and a confirmed Cancel. Apply leaves it unchanged, so the dialog
	 * stays open after saving.
	 */
	private boolean closingDialogFlag = false;
	/**
	 * Created lazily by executeConfigVlanWorker. startProgressBar and stopProgressBar use it, and
	 * the save error messages use it as their parent.
	 */
	private BDialogGlassPane glassPane;

	public VlanConfigurationDialog(Frame frame, String title, EthVO eth,
			PortVO port){
		super(frame, true, title, false);
		this.eth = eth;
		this.port = port;
		try {
			initialize();
			initGui();
		}catch (Exception e) {
			Logger.getLogger(this.getClass()).warn ("Failed to instantiate: )", e);
		}
	}

	protected void initGui() throws Exception {
		getContentPane().setLayout(new BorderLayout());
		vlanConfigPanel = new VlanConfigurationPanel(eth);
		vlanConfigPanel.loadVlanTable();
		getContentPane().add(vlanConfigPanel, BorderLayout.CENTER);

		BPanel buttonsPanel = createButtonPanel();
		getContentPane().add(buttonsPanel, BorderLayout.SOUTH);
		setModalityType(ModalityType.DOCUMENT_MODAL);
		pack();
	}

	protected void okButtonHandler() throws Exception {
		// With no pending changes, OK closes at once without contacting the host.
		if (vlanConfigPanel.isChanged()) {
			closingDialogFlag = true;
			executeConfigVlanWorker();
		} else {
			dispose();
		}
	}

	protected void applyButtonHandler() throws Exception {
		// With no pending changes, Apply only shows a message and starts no save.
		if (!vlanConfigPanel.isChanged()) {
			JOptionPane.showMessageDialog(vlanConfigPanel, ResourceManager.getString("text.message.NoConfiguration"),
					HBAGuiUtil.getTitleMessage(), JOptionPane.INFORMATION_MESSAGE);
			return;
		}
		executeConfigVlanWorker();
	}

	@Override
	public boolean saveConfiguration() {
		// The three pending lists are read before the call. Each is copied into an array sized to
		// its list.
		ArrayList <VlanDO> addedVlans = vlanConfigPanel.getAddedVlanArray();
		ArrayList <VlanDO> removedVlans = vlanConfigPanel.getRemovedVlanArray();
		ArrayList <ModifiedVlanDO> modifiedVlans = vlanConfigPanel.getModifiedVlanArray();
		ConfigurationFacade conFacade = null;
		try {
			conFacade = new ConfigurationFacade(GuiInfoCache.getInstance().getHostReq());
			// The target port is identified by the MAC address of the interface given at
			// construction.
			conFacade.setVlansForPort(eth.getEthData().getMacAddress(),
					addedVlans.toArray(new VlanDO[addedVlans.size()]),
					removedVlans.toArray(new VlanDO[removedVlans.size()]),
					modifiedVlans.toArray(new ModifiedVlanDO[modifiedVlans.size()]));

		} catch (VlanSetFailedException ex) {
			String errMsg = ErrorMessageUtil.composeVlanErrorMsg(ex.getMessage());
			JOptionPane.showMessageDialog(glassPane, ResourceManager
					.getString("text.message.VlanSetFailed") + errMsg, HBAGuiUtil
					.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.MAJOR, "VLAN set failed for eth "
					+  eth.getEthData().getPcifnData().getPcifnNumber() + ". " + errMsg);
			Logger.getLogger(getClass()).debug("VLAN set failed", ex);
			return false;
		} catch (EthPortNotFoundException ex) {
			JOptionPane.showMessageDialog(glassPane, ResourceManager
					.getString("text.message.EthPortNotFound"), HBAGuiUtil
					.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.MAJOR, "VLAN set failed. Eth port not found.");
			Logger.getLogger(getClass()).debug("VLAN set failed.", ex);
			return false;
		} catch (ConnectionFailureException ex) {
			JOptionPane.showMessageDialog(glassPane, ResourceManager
					.getString("text.message.ServerNotConnected"), HBAGuiUtil
					.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.MAJOR, "VLAN set failed. Failed to connect to server.");
			Logger.getLogger(getClass()).debug("VLAN set failed.", ex);
			return false;
		} catch (IllegalStateException ex) {
			JOptionPane.showMessageDialog(glassPane, ResourceManager
					.getString("text.message.IllegalStateError"), HBAGuiUtil
					.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.MAJOR, "VLAN set failed. Illegal State error.");
			Logger.getLogger(getClass()).debug("VLAN set failed.", ex);
			return false;
		} catch (Exception ex){
			JOptionPane.showMessageDialog(glassPane, ResourceManager
					.getString("text.message.UnexpectedError") + ex.getMessage(), HBAGuiUtil
					.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
			ApplicationLog.log(LogSeverity.MAJOR, "VLAN set failed. " + ex.getMessage());
			Logger.getLogger(getClass()).debug("VLAN set failed.", ex);
			return false;
		} finally{
			if (conFacade != null) {
				conFacade.close();
			}
			RefreshEthTask task = new RefreshEthTask(eth, false);
			task.execute();
		}
		// Clears the panel's pending lists only after a successful save.
		vlanConfigPanel.resetVlanArrays();
		ApplicationLog.log(LogSeverity.MAJOR, "VLAN Configurations saved.");
		Logger.getLogger(getClass()).info("VLAN configuration saved");
		return true;
	}

	protected void helpButtonHandler() {
		HCMHelp.getInstance().showHelp(this.getClass().getName(), this);
	}

	@Override
	protected void cancelButtonHandler() {
		if (vlanConfigPanel.isChanged()) {
			// "No" is the default button. showOptionDialog returns the chosen index, and "Yes" at
			// index 0 equals YES_OPTION. Closing the prompt returns CLOSED_OPTION, which leaves
			// the dialog open.
			Object[] options = { "Yes", "No" };
			int option = JOptionPane.showOptionDialog(vlanConfigPanel,
					ResourceManager.getString("text.message.VlanCfgUnsaved"), HBAGuiUtil
					.getTitleMessage(), JOptionPane.DEFAULT_OPTION,
					JOptionPane.WARNING_MESSAGE, null, options, options[1]);
			if (option == JOptionPane.YES_OPTION) {
				closingDialogFlag = true;
				executeConfigVlanWorker();
			}
		} else {
			dispose();
		}
	}

	@Override
	public void dispose() {
		// Persisting runs before the window is released, on every close path, including Cancel
		// with nothing changed.
		vlanConfigPanel.persistVlanTable();
		super.dispose();
	}

	@Override
	public void startProgressBar() {
		// The null check makes a second start a no-op while a progress window is already showing.
		if (progressDialog == null) {
			progressDialog = new BProgressWindow("Saving VLAN Configurations...", "", this);
			progressDialog.startIndeterminate();
			glassPane.showGlassPane(true);
		}
	}

	@Override
	public void updateProgressBar(String message) {
		if (progressDialog != null) {
			progressDialog.setActivity(message);
		}
	}

	@Override
	public void stopProgressBar() {
		if (progressDialog != null) {
			progressDialog.stop();
			// Reset to null so that the next save creates a fresh progress window.
			progressDialog = null;
			glassPane.showGlassPane(false);
		}
	}

	private void executeConfigVlanWorker() {
		// The glass pane blocks input on the dialog while the save runs
		if (glassPane == null) {
			JRootPane rootPane = getRootPane();
			glassPane = new BDialogGlassPane();
			rootPane.setGlassPane(glassPane);
		}

		// Runs on the calling thread before the worker starts, so saveConfiguration reads the
		// panel's lists after consolidation.
		vlanConfigPanel.consolidatVlanData();

		TimeConsumingOperationWorker worker = new TimeConsumingOperationWorker(this);
		worker.execute();
	}

	/**
	 * Read by ConfigureVlanWorker.done to decide whether to dispose.
	 */
	public boolean isClosingDialog() {
		return closingDialogFlag;
	}

	@Override
	public void checkDialog() {
		// Closes only when the save was started by OK or a confirmed Cancel.
		if (closingDialogFlag) {
			dispose();
		}
	}
}
