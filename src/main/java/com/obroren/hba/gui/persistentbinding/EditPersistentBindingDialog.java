/*
 * Edits one persistent binding. A form shows the port, logical port and remote port WWNs
 * read-only, and lets the user pick a bus from 0 to 7 and a target ID from 0 to 127. The form is
 * seeded either from raw values or from a TargetDO. On OK, if persistent binding is off the user
 * must confirm first. The binding is then sent through ConfigurationFacade, the TargetDO (if any)
 * takes the new bus and target, a success message appears and the dialog closes. A
 * PortNotFoundException shows an error and keeps the dialog open. Callers read the updated
 * TargetDO back through getTargetData.
 */
package com.obroren.hba.gui.persistentbinding;

import com.obroren.common.ui.components.BLabel;
import com.obroren.common.ui.components.BTextField;
import com.obroren.common.ui.dialog.BOkCancelHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.hba.dataobj.TargetDO;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.util.ResourceManager;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.DefaultFormatter;

/**
 * Class to provide the Edit Persistent binding dialog GUI.
 * 
 */
public class EditPersistentBindingDialog extends BOkCancelHelpDialog {
	private static final long serialVersionUID = 1L;

	/**
	 * Read-only fields; okButtonHandler reads the port and remote port WWNs back from them.
	 */
	private BTextField portText;
	private BTextField rPortText;
	private BTextField lPortText;

	private JSpinner busSpinner;
	private JSpinner targetSpinner;

	/**
	 * Starting values for the form. okButtonHandler overwrites port, remote port, bus and target
	 * with what the form holds before saving.
	 */
	private String portWwn;
	private String rportWwn;
	private String lportWwn;

	private int busNumber;
	private int targetID;

	/**
	 * Set only by the TargetDO constructor. When null, OK still saves the binding but updates no
	 * object.
	 */
	private TargetDO targetDo;
	private PersistentBindingPanel persistentbindingPanel;

	/**
	 * Constructor to construct the Edit Persistent binding Dialog.
	 */
	public EditPersistentBindingDialog(Frame frame, String title, String portWwn, String rportWwn, int busNumber,
			int targetID) throws Exception {
		// lportWwn is not assigned by this constructor and stays null, both in the Logical Port
		// field and in the call to setPersistentBinding. All fields are set before initialize(),
		// since createMainPanel fills the form from them.
		super(frame, true, title, false);
		this.portWwn = portWwn;
		this.rportWwn = rportWwn;
		this.busNumber = busNumber;
		this.targetID = targetID;
		initialize();
	}

	/**
	 * Constructor to construct the Edit Persistent binding Dialog.
	 */
	public EditPersistentBindingDialog(Frame frame, String title, String portWwn, TargetDO targetDo, String lportWwn)
			throws Exception {
		super(frame, true, title, false);
		this.targetDo = targetDo;
		this.portWwn = portWwn;
		this.lportWwn = lportWwn;
		this.rportWwn = targetDo.getRemotePortWwn();
		// The bus is held as a string in TargetDO and parsed here; for example "3" gives bus 3. A
		// non-numeric bus throws NumberFormatException out of the constructor.
		this.busNumber = Integer.parseInt(targetDo.getBus());
		this.targetID = targetDo.getTargetID();
		initialize();
	}

	@Override
	protected BPanel createMainPanel() {
		// Builds a two-column GridBagLayout form, with labels in column 0 and values in column 1.
		// Rows 0 to 4 hold port, logical port, remote port, bus and target.
		BPanel panel = new BPanel();
		panel.setLayout(new GridBagLayout());

		panel.add(new BLabel("Port"),
				new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL,
						new Insets(10, 0, 0, 0), 0, 0));
		portText = new BTextField();
		portText.setText(portWwn);
		portText.setEditable(false);
		panel.add(portText, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 0), 0, 0));

		panel.add(new BLabel("Logical Port"), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		lPortText = new BTextField();
		lPortText.setText(lportWwn);
		lPortText.setEditable(false);
		panel.add(lPortText, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));

		panel.add(new BLabel("Remote Port"), new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		rPortText = new BTextField();
		rPortText.setText(rportWwn);
		rPortText.setEditable(false);
		panel.add(rPortText, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));

		panel.add(new BLabel("Bus#"), new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		BPanel busPanel = new BPanel(new FlowLayout(FlowLayout.LEFT));
		final int min = 0;
		final int max = 7;
		int step = 1;
		int initValue = 0;
		// Range 0 to 7 in steps of 1. The model starts at 0 and the spinner is then set to
		// busNumber.
		SpinnerModel model = new SpinnerNumberModel(initValue, min, max, step);
		busSpinner = new JSpinner(model);
		JSpinner.NumberEditor busSpinnerEditor = (JSpinner.NumberEditor) busSpinner.getEditor();
		DefaultFormatter busSpinnerFormatter = (DefaultFormatter) busSpinnerEditor.getTextField().getFormatter();
		// With allowsInvalid false, the formatter rejects edits that would not give a valid value,
		// so typed text cannot leave a non-number in the spinner.
		busSpinnerFormatter.setAllowsInvalid(false);
		busSpinner.setPreferredSize(new Dimension(35, 24));
		busSpinner.setValue(busNumber);
		busPanel.add(busSpinner);
		busPanel.add(new BLabel("(0-7)"));
		panel.add(busPanel, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		panel.add(new BLabel("Target"), new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		BPanel targetPanel = new BPanel(new FlowLayout(FlowLayout.LEFT));
		final int targetMin = 0;
		final int targetMax = 127;
		int targetStep = 1;
		int targetInitValue = 0;
		// Same setup as the bus spinner, with range 0 to 127 and initial value targetID.
		SpinnerModel targetModel = new SpinnerNumberModel(targetInitValue, targetMin, targetMax, targetStep);
		targetSpinner = new JSpinner(targetModel);
		JSpinner.NumberEditor targetSpinnerEditor = (JSpinner.NumberEditor) targetSpinner.getEditor();
		DefaultFormatter targetSpinnerFormatter = (DefaultFormatter) targetSpinnerEditor.getTextField().getFormatter();
		targetSpinnerFormatter.setAllowsInvalid(false);
		targetSpinner.setPreferredSize(new Dimension(35, 24));
		targetSpinner.setValue(targetID);
		targetPanel.add(targetSpinner);
		targetPanel.add(new BLabel("(0-127)"));
		panel.add(targetPanel, new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		return panel;
	}

	/**
	 * Method Handler for Ok Button action. On click of Ok button store the
	 * persistent binding details.
	 */
	protected void okButtonHandler() {
		// When persistent binding is off, the user is asked to confirm; No or closing the prompt
		// leaves the dialog open with nothing saved.
		boolean pbEnabled = HBAGuiUtil.isPersistentBindingEnabled(null);
		if (!pbEnabled) {
			int option = JOptionPane.showConfirmDialog(HBAApplication.getMainFrame(),
					ResourceManager.getString("text.message.ConfigurePersistentBindingAction"),
					HBAGuiUtil.getTitleMessage(), JOptionPane.YES_NO_OPTION);
			if (option == JOptionPane.NO_OPTION || option == JOptionPane.CLOSED_OPTION)
				return;
		}
			ConfigurationFacade configFacade = new ConfigurationFacade(GuiInfoCache.getInstance().getHostReq());
			portWwn = portText.getText().trim();
			rportWwn = rPortText.getText().trim();
			// Spinner values are read through toString and parsed; a bus spinner showing 5 gives
			// busNumber 5.
			busNumber = Integer.parseInt(busSpinner.getValue().toString());
			targetID = Integer.parseInt(targetSpinner.getValue().toString());
			try {
				configFacade.setPersistentBinding(portWwn, rportWwn, busNumber, targetID, lportWwn);
				// Runs only after setPersistentBinding returns without throwing. For example, bus
				// 5 and target 12 leave targetDo with bus "5" and targetID 12.
				if (targetDo != null) {
					targetDo.setBus(String.valueOf(busNumber));
					targetDo.setTargetID(targetID);
				}
			} catch (PortNotFoundException e) {
				e.printStackTrace();
				// The early return after this message keeps the dialog open with the user's
				// choices, so OK can be pressed again.
				JOptionPane.showMessageDialog(this, e.getMessage(), HBAGuiUtil.getTitleMessage(),
						JOptionPane.ERROR_MESSAGE);
				return;
			}
			// The success message and dispose run only when the binding was saved.
			JOptionPane.showMessageDialog(persistentbindingPanel,
					ResourceManager.getString("text.message.EditPersistentBindingAction"), "HCM Message",
					JOptionPane.INFORMATION_MESSAGE);
			dispose();
		}

	/**
	 * Method to return the Target bus details.
	 * 
	 * @return TargetDO
	 */
	public TargetDO getTargetData() {
		// The TargetDO given to the constructor, carrying the new bus and target after a
		// successful OK; null when the raw-value constructor was used.
		return targetDo;
	}

	/**
	 * Method to display the context help.
	 */
	protected void helpButtonHandler() {
		HCMHelp.getInstance().showHelp(getClass().getName(), this);
	}
}
