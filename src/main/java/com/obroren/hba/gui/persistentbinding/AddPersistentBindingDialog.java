/*
 * Shows a form with the port WWN, the logical port WWN, an editable remote-port list and bus (0-7)
 * and target (0-127) spinners, and on OK sends those values to
 * ConfigurationFacade.setPersistentBinding. If persistent binding is not enabled, the user is
 * asked first, and the dialog stays open on No. After a successful call the entered values are
 * copied into a TargetDO and ROW_UPDATE is set. The caller then reads ROW_UPDATE and getTargetData
 * to decide whether to add a row; Cancel leaves ROW_UPDATE false.
 */
package com.obroren.hba.gui.persistentbinding;

import com.obroren.common.ui.components.BComboBox;
import com.obroren.common.ui.components.BLabel;
import com.obroren.common.ui.components.BTextField;
import com.obroren.common.ui.dialog.BOkCancelHelpDialog;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.dataobj.TargetDO;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.exception.WrongPortParametersException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.TargetVO;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerModel;
import javax.swing.SpinnerNumberModel;
import javax.swing.text.DefaultFormatter;

import org.apache.log4j.Logger;

/**
 * Dialog that adds one persistent binding. It runs in logical-port mode (isLport, remote ports
 * taken from the NPIV device list) or physical-port mode (remote ports taken from the callers'
 * list of ports not yet bound).
 */
public class AddPersistentBindingDialog extends BOkCancelHelpDialog
{
	private final static Logger log = Logger.getLogger(AddPersistentBindingDialog.class);
	private static final long serialVersionUID = 1L;
	private PortDO portDo;
	/**
	 * Set and read only in logical-port mode, where its port WWN fills the logical port field and
	 * its device list supplies the remote ports.
	 */
	private NpivVO _npivVO;
	private TargetDO[] targets;
	private BTextField portText;
	private BComboBox rPortCombo;
	private BTextField lPortText;
	private JSpinner busSpinner;
	private JSpinner targetSpinner;

	private String portWwn;
	private String rportWwn;
	private int busNumber;
	private int targetValue;
	private boolean isLport;
	/**
	 * Remote-port WWNs the combo may offer, as passed by the caller; in logical-port mode it
	 * filters the device list, and in physical-port mode it is the list itself.
	 */
	private List<String> targetList = new ArrayList<String>();

	/**
	 * Stays null until OK succeeds, so getTargetData returns null after Cancel or a failed call.
	 */
	private TargetDO targetDo;
	private PersistentBindingTableModel bindingTableModel;
	private PersistentBindingPanel persistentbindingPanel;

	/**
	 * Read by the caller after the dialog closes: true only when setPersistentBinding returned
	 * normally; Cancel sets it to false.
	 */
	public boolean ROW_UPDATE = false;

	/**
	 * Logical-port constructor; bindingTableModel and targets stay null in this mode.
	 */
	public AddPersistentBindingDialog(Frame frame, String title, PortDO portDo, NpivVO npivVO,
			List<String> targetListFromModel) throws Exception
	{
		super(frame, true, title, false);
		this.portDo = portDo;
		this._npivVO = npivVO;
		this.isLport = true;
		this.targetList = targetListFromModel;
		initialize();
	}

	/**
	 * Physical-port constructor; in this mode the logical port field shows the physical port's own
	 * WWN.
	 */
	public AddPersistentBindingDialog(Frame frame, String title, PortDO portdo, TargetDO[] targeArray,
			PersistentBindingTableModel bindingTableModel, List<String> targetListFromModel) throws Exception
	{
		super(frame, true, title, false);
		this.portDo = portdo;
		this.targets = targeArray;
		this.isLport = false;
		this.targetList = targetListFromModel;
		this.bindingTableModel = bindingTableModel;
		initialize();
	}

	protected BPanel createMainPanel()
	{
		BPanel panel = new BPanel();
		panel.setLayout(new GridBagLayout());

		// Port LBL
		panel.add(new BLabel("Port"), new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 0, 0, 0), 0, 0));

		// Port Text Field
		portText = new BTextField();
		portText.setText(portDo.getWwn());
		portText.setEditable(false);

		panel.add(portText, new GridBagConstraints(1, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 0), 0, 0));

		// Logical Port LBL
		panel.add(new BLabel("Logical Port"), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		// Logical Port Text Field
		lPortText = new BTextField();
		// The lPortText value is what okButtonHandler passes as the last argument of
		// setPersistentBinding, so in physical-port mode both WWN arguments come from portDo.
		if (isLport)
		{
			lPortText.setText(_npivVO.getNpivData().getPortWwn());
		}
		else
		{
			lPortText.setText(portDo.getWwn());
		}
		lPortText.setEditable(false);

		panel.add(lPortText, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));

		// Remote Port LBL
		panel.add(new BLabel("Remote Port"), new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		// Remote Port Combo Box
		rPortCombo = new BComboBox();
		// Being editable, the combo accepts a typed WWN that is not in the list; getSelectedItem
		// is null only when nothing is selected or typed, which okButtonHandler reports as an
		// error.
		rPortCombo.setEditable(true);
		ArrayList<String> rportList = new ArrayList<String>();

		if (isLport)
		{
			TargetVO[] targetVOs;
			targetVOs = _npivVO.getDeviceList();
			String rportWwn;
			for (TargetVO target : targetVOs)
			{
				rportWwn = target.getDeviceData().getRemotePortWwn().trim();
				// Only remote ports in targetList, the callers' list of ports not yet bound, are
				// offered. The comparison uses the trimmed WWN.
				if (!targetList.contains(rportWwn))
				{
					continue;
				}
				rportList.add(rportWwn);
			}
		}
		else
		{
			// targets holds the bindings already made; the ports offered are the callers' list
			// of remote ports not yet bound.
			rportList.clear();
			rportList.addAll(targetList);
		}

		// The list keeps device order, and a WWN shared by two devices appears twice.
		rPortCombo.setModel(new DefaultComboBoxModel(rportList.toArray()));
		panel.add(rPortCombo, new GridBagConstraints(1, 2, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 5, 0, 0), 0, 0));

		// Bus #
		panel.add(new BLabel("Bus#"), new GridBagConstraints(0, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		// Bus Panel
		BPanel busPanel = new BPanel(new FlowLayout(FlowLayout.LEFT));

		int min = 0;
		int max = 7;
		int step = 1;
		int initValue = 0;

		// The model bounds are what limit the spinner to 0-7; the "(0-7)" label beside it is plain
		// text and must be changed along with them.
		SpinnerModel model = new SpinnerNumberModel(initValue, min, max, step);
		busSpinner = new JSpinner(model);

		// Reject invalid input in the JSpinner text field
		JSpinner.NumberEditor busSpinnerEditor = (JSpinner.NumberEditor) busSpinner.getEditor();
		// The casts rely on JSpinner creating a NumberEditor for a SpinnerNumberModel.
		DefaultFormatter busSpinnerFormatter = (DefaultFormatter) busSpinnerEditor.getTextField().getFormatter();
		busSpinnerFormatter.setAllowsInvalid(false);
		busSpinner.setPreferredSize(new Dimension(35, 24));
		busPanel.add(busSpinner);

		// Bus Range LBL
		busPanel.add(new BLabel("(0-7)"));

		panel.add(busPanel, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

		// Target LBL
		panel.add(new BLabel("Target"), new GridBagConstraints(0, 4, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		// Target Panel
		BPanel targetPanel = new BPanel(new FlowLayout(FlowLayout.LEFT));

		int targetMin = 0;
		int targetMax = 127;
		int targetStep = 1;
		int targetInitValue = 0;

		// As with the bus spinner, the model bounds and the "(0-127)" label must be kept in step.
		SpinnerModel targetModel = new SpinnerNumberModel(targetInitValue, targetMin, targetMax, targetStep);
		targetSpinner = new JSpinner(targetModel);

		// Reject invalid input in the JSpinner text field
		JSpinner.NumberEditor targetSpinnerEditor = (JSpinner.NumberEditor) targetSpinner.getEditor();
		DefaultFormatter targetSpinnerFormatter = (DefaultFormatter) targetSpinnerEditor.getTextField().getFormatter();
		targetSpinnerFormatter.setAllowsInvalid(false);
		targetSpinner.setPreferredSize(new Dimension(35, 24));
		targetPanel.add(targetSpinner);

		// Target Range LBL
		targetPanel.add(new BLabel("(0-127)"));

		panel.add(targetPanel, new GridBagConstraints(1, 4, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));

		return panel;
	}

	// OK button handler
	protected void okButtonHandler()
	{

		String message = null;
		// On a null selection, displayErrorMessage shows the error and throws; the exception is
		// caught and logged here, and no dispose runs, so the dialog stays open for another try.
		if (rPortCombo.getSelectedItem() == null)
		{
			message = ResourceManager.getString("text.message.NoEmptyRemoteWWN");

			try
			{
				displayErrorMessage(message);
			}
			catch (WrongPortParametersException e)
			{
				log.debug("Wrong Port Parameters" + e.getMessage());

			}
		}
		else
		{
			boolean pbEnabled = HBAGuiUtil.isPersistentBindingEnabled(null);
			/*
			 * See if user willing to enable persistent binding disabled for port
			 */
			int option = JOptionPane.NO_OPTION;
			// option starts as NO_OPTION, so the next check proceeds only if binding is already
			// enabled or the user answered Yes; No or closing the prompt returns with the dialog
			// still open.
			if (!pbEnabled)
			{
				option = JOptionPane.showConfirmDialog(HBAApplication.getMainFrame(), ResourceManager
						.getString("text.message.ConfigurePersistentBindingAction"), HBAGuiUtil.getTitleMessage(),
						JOptionPane.YES_NO_OPTION);
				if (option == JOptionPane.NO_OPTION || option == JOptionPane.CLOSED_OPTION)
				{
					return;
				}
			}
			/*
			 * If port have required parameters or user willing to change then configure
			 */
			if (option == JOptionPane.YES_OPTION || pbEnabled)
			{
				ConfigurationFacade configFacade = new ConfigurationFacade(GuiInfoCache.getInstance().getHostReq());
				portWwn = portText.getText().trim();
				// Taken as selected or typed; unlike the port fields it is not trimmed, and it is
				// stored the same way in targetDo.
				rportWwn = rPortCombo.getSelectedItem().toString();
				// For these models getValue gives an Integer, so toString followed by parseInt
				// yields the same number: bus 3 becomes "3" and then 3.
				busNumber = Integer.parseInt(busSpinner.getValue().toString());
				targetValue = Integer.parseInt(targetSpinner.getValue().toString());

				try
				{
					// The physical port WWN from portText is passed first and the logical port WWN
					// from lPortText last.
					configFacade.setPersistentBinding(portWwn, rportWwn, busNumber, targetValue, lPortText.getText().trim());
				}
				catch (PortNotFoundException ex)
				{
					// Only PortNotFoundException is handled here: its message is shown and the
					// dialog stays open with ROW_UPDATE unchanged.
					log.debug("Port Not Found" + ex.getMessage());
					JOptionPane.showMessageDialog(this, ex.getMessage(), HBAGuiUtil.getTitleMessage(),
							JOptionPane.ERROR_MESSAGE);
					return;
				}

				JOptionPane.showMessageDialog(this.persistentbindingPanel, ResourceManager
						.getString("text.message.AddPersistentBindingAction"), "HCM Message", JOptionPane.INFORMATION_MESSAGE);

				// An existing targetDo is reused and its fields are overwritten with the values
				// just sent.
				if (targetDo == null)
				{
					targetDo = new TargetDO();
				}
				targetDo.setRemotePortWwn(rportWwn);
				targetDo.setBus(String.valueOf(busNumber));
				targetDo.setTargetID(targetValue);

				// Set before dispose so that the flag is ready when the caller checks it.
				ROW_UPDATE = true;
				dispose();
			}
		}
	}

	protected void cancelButtonHandler()
	{
		ROW_UPDATE = false;
		dispose();
	}

	protected void helpButtonHandler()
	{
		HCMHelp.getInstance().showHelp(this.getClass().getName(), this);
	}

	public TargetDO getTargetData()
	{
		return targetDo;
	}

	/**
	 * Shows the message and then always throws, so every caller must catch
	 * WrongPortParametersException; okButtonHandler catches and logs it.
	 */
	private void displayErrorMessage(String message) throws WrongPortParametersException
	{
		JOptionPane.showMessageDialog(this, message, HBAGuiUtil.getTitleMessage(), JOptionPane.ERROR_MESSAGE);
		throw new WrongPortParametersException(message);
	}

}
