/*
 * Shows a dialog listing the configured PCI functions of one adapter, each with a check box, and
 * sends enable/disable changes to the host. initGui looks up the adapter's functions through the
 * discovery facade and builds the table panel, which it keeps in pcifnPane. OK and Apply both ask
 * that panel for the rows whose state differs from what was loaded and pass them to a
 * configuration facade. OK closes the dialog only when that call succeeds, while Apply always
 * leaves it open.
 */
package com.obroren.hba.gui.vnic;

import com.obroren.common.ui.dialog.BOkCancelApplyHelpDialog;
import com.obroren.hba.dataobj.ConfiguredPciFunctionsDO;
import com.obroren.hba.dataobj.PCIFunctionDO;
import com.obroren.hba.dataobj.PciFnStatusDO;
import com.obroren.hba.exception.ConfigurationFailureException;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.HbaVO;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;

import javax.swing.JOptionPane;

/**
 * This class is the implementation class for the PcifnDIalog.
 * 
 */
public class PcifnDialog extends BOkCancelApplyHelpDialog {

	/**
	 * Adapter whose functions are listed; its WWN, or else its MAC, is the lookup key.
	 */
	private HbaVO hba;

	/**
	 * Set by initGui; the OK and Apply handlers read from it, so they depend on initGui having
	 * run.
	 */
	private PcifnPanel pcifnPane;

	/**
	 * Default Serial UID version
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Constructor
	 * 
	 * @param title
	 * @param frame
	 * @param hba
	 */
	public PcifnDialog(String title, Frame frame, HbaVO hba) {
		super(frame, true, title, false);
		this.hba = hba;
		// Any failure during initialize is only printed, and construction still completes.
		try {
			initialize();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * Initialization of GUI
	 * 
	 * @throws PortNotFoundException
	 */

	public void initGui() throws PortNotFoundException {

		GuiInfoCache cache = GuiInfoCache.getInstance();
		DiscoveryFacade facade = cache.getDiscoveryFacade();
		String hbaWwnOrMac = hba.getHbaData().getWwn();
		// Adapters with a null or empty WWN are looked up by MAC address instead.
		if (hbaWwnOrMac == null || hbaWwnOrMac.isEmpty()) {
			hbaWwnOrMac = hba.getHbaData().getHbaMAC();
		}
		PCIFunctionDO pcifun = facade.getAllPCIFunctions(hbaWwnOrMac);
		ConfiguredPciFunctionsDO[] configuredpcifnList = pcifun
				.getConfiguredPciFunctions();
		pcifnPane = new PcifnPanel(configuredpcifnList);
		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(pcifnPane, BorderLayout.CENTER);
		getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);
		// Document modality blocks the windows of the owner's document, not every window in the
		// application.
		setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		pack();
	}

	/**
	 * Setting the Apply Button
	 * 
	 */
	protected void applyButtonHandler() throws Exception {

		try {
			ConfigurationFacade configFacade = new ConfigurationFacade(
					GuiInfoCache.getInstance().getHostReq());
			// Only rows whose check box differs from the loaded state are returned; with no
			// changes an empty array is still sent and the success message still appears. The
			// loaded states are not updated here, so a second Apply resends the same changes.
			PciFnStatusDO[] pcifn = pcifnPane.getSelectedPcifn();
			configFacade.setPciFnStatus(pcifn);
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager
							.getString("text.message.PcifnRebootSuccessful"),
					HBAGuiUtil.getTitleMessage(), JOptionPane.WARNING_MESSAGE);
		} catch (ConfigurationFailureException ex) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ex
					.getMessage(), HBAGuiUtil.getTitleMessage(),
					JOptionPane.ERROR_MESSAGE);
		} catch (ConnectionFailureException ex) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ex
					.getMessage(), HBAGuiUtil.getTitleMessage(),
					JOptionPane.ERROR_MESSAGE);
		} catch (Exception ex) {
			// Every exception ends in an error box, so nothing propagates to the caller despite
			// the throws clause.
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ex
					.getMessage(), HBAGuiUtil.getTitleMessage(),
					JOptionPane.ERROR_MESSAGE);
		}

	}

	/**
	 * Handler for activating OK button
	 * 
	 */

	protected void okButtonHandler() throws Exception {

		try {
			ConfigurationFacade configFacade = new ConfigurationFacade(
					GuiInfoCache.getInstance().getHostReq());
			PciFnStatusDO[] pcifn = pcifnPane.getSelectedPcifn();
			configFacade.setPciFnStatus(pcifn);
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(),
					ResourceManager
							.getString("text.message.PcifnRebootSuccessful"),
					HBAGuiUtil.getTitleMessage(), JOptionPane.WARNING_MESSAGE);
			// Reached only after setPciFnStatus returns; on any failure the dialog stays open for
			// another try.
			dispose();
		} catch (ConfigurationFailureException ex) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ex
					.getMessage(), HBAGuiUtil.getTitleMessage(),
					JOptionPane.ERROR_MESSAGE);
		} catch (ConnectionFailureException ex) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ex
					.getMessage(), HBAGuiUtil.getTitleMessage(),
					JOptionPane.ERROR_MESSAGE);
		} catch (Exception ex) {
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), ex
					.getMessage(), HBAGuiUtil.getTitleMessage(),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Handler for cancelling the operation. This method will close the dialog.
	 * 
	 */

	protected void cancelButtonHandler() throws Exception {
		dispose();
	}

	/**
	 * Handler for Help Button
	 * 
	 */

	protected void helpButtonHandler() {
		// Help content is keyed by this class's fully qualified name.
		HCMHelp.getInstance().showHelp(this.getClass().getName(), this);
	}
}
