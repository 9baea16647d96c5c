package com.obroren.hba.gui.security;

import com.obroren.common.ui.components.BComboBox;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.efcm.gui.container.DualFieldsPanel;
import com.obroren.efcm.gui.layout.FieldLayout;
import com.obroren.hba.dataobj.PortAuthentication;
import com.obroren.hba.gui.common.BPasswordDocument;
import com.obroren.hba.gui.common.BPasswordField;
import com.obroren.hba.gui.log.ApplicationLog;
import com.obroren.hba.gui.log.LogSeverity;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;
import java.util.Arrays;
import java.util.Random;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.border.EmptyBorder;

/**
 * Panel is able to store/edit a HCM PortAuthentication object.
 * 
 */
@SuppressWarnings("serial")
public class PortSecurityAuthPanel extends BPanel {
	private PortVO port;

	private PortAuthentication portAuth;

	private JCheckBox enableCheckBox;

	private BPasswordField chapField;

	private BPasswordField rechapField;

	private BComboBox algoCombo;

	private BComboBox groupCombo;

	private Vector<String> groupVec;

	private static final String QUALIFIED_STRING = "abcdefghijklmnopqrstuvwxyz" + "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";

	// it displays in CHAP Secret textfield when initialization
	private String chapStrDisplayed;

	/**
	 * The constructor.
	 * 
	 * @param port
	 *            The port, which this panel is associated to.
	 */
	public PortSecurityAuthPanel(PortVO port) {
		this.port = port;

		portAuth = port.getPortAuthentication();

		// With no authentication data, the GUI is still built and shows default values.
		initGui();
	}

	/**
	 * This constructor leaves portAuth null, so initGui shows default values.
	 */
	public PortSecurityAuthPanel() {

		initGui();

	}

	/**
	 * Initialize port authentication panel.
	 */
	public void initGui() {

		setLayout(new BorderLayout());

		enableCheckBox = new JCheckBox("Enable Authentication");

		enableCheckBox.setSelected(portAuth != null && portAuth.isPolicyOn());

		add(enableCheckBox, BorderLayout.NORTH);

		DualFieldsPanel panel = new DualFieldsPanel();

		panel.setBorder(new EmptyBorder(10, 20, 0, 40));

		panel.setLayout(new FieldLayout(10, 5));

		chapField = new BPasswordField();

		chapField.enableInputMethods(true);

		// A separate ChapDocument per field limits each one to 40 letters or digits as the user
		// types.
		chapField.setDocument(new ChapDocument(chapField));

		chapField.setToolTipText(ResourceManager.getString("security.message.ChapSecDocStr"));
		chapField.setHelpText(ResourceManager.getString("security.message.ChapSecDocStr"));

		rechapField = new BPasswordField();

		rechapField.enableInputMethods(true);
		rechapField.setToolTipText(ResourceManager.getString("security.message.ChapSecDocStr"));

		rechapField.setDocument(new ChapDocument(rechapField));
		rechapField.setHelpText(ResourceManager.getString("security.message.ChapSecDocStr"));

		// The secret itself is never shown. The field gets a random string of the stored length,
		// so the edit check can tell typed input from the placeholder.
		chapStrDisplayed = createDisplayChapSecret();
		chapField.setText(chapStrDisplayed);
		rechapField.setText("");

		panel.addComponents(new JLabel("CHAP Secret"), chapField);
		panel.addComponents(new JLabel("Retype Secret"), rechapField);

		Vector<String> algoVec = new Vector<String>();

		// List order maps to the device code: index i means algorithm i+1, so MD5 is 1 and SHA1MD5
		// is 4.
		algoVec.add("MD5");
		algoVec.add("SHA1");
		algoVec.add("MD5SHA1");
		algoVec.add("SHA1MD5");

		algoCombo = new BComboBox(algoVec);

		if (portAuth != null) {
			setAlgocombo(portAuth.getAlgorithm());
		}

		panel.addComponents(new JLabel("Algorithm"), algoCombo);

		groupVec = new Vector<String>();

		// DHNULL is the only group offered; it maps to the device value "0".
		groupVec.add("DHNULL");

		groupCombo = new BComboBox(groupVec);

		if (portAuth != null) {
			setGroupCombo(portAuth.getGroup());
		}

		panel.addComponents(new JLabel("Group"), groupCombo);

		add(panel, BorderLayout.CENTER);
	}

	/**
	 * Retrieves the port, which this panel is associated to.
	 * 
	 * @return The port, which this panel is associated to.
	 */

	public PortVO getPort() {

		return port;
	}

	/**
	 * Stores a PortVO object.
	 * 
	 * @param port
	 *            The PortVO object.
	 */

	public void setPort(PortVO port) {

		this.port = port;

		portAuth = port.getPortAuthentication();

		updateGui();

		repaint();
	}

	protected void updateGui() {
		enableCheckBox.setSelected(portAuth.isPolicyOn());

		chapStrDisplayed = createDisplayChapSecret();
		chapField.setText(chapStrDisplayed);
		rechapField.setText("");

		setAlgocombo(portAuth.getAlgorithm());
		setGroupCombo(portAuth.getGroup());

		updateUI();
	}

	/**
	 * Check the CHAP Secret modified or not.
	 * 
	 * @return True CHAP Secret modified. False CHAP Secret not modifed.
	 */
	public boolean isChapSecretChanged() {
		char[] chap = chapField.getPassword();
		char[] rechap = rechapField.getPassword();

		// An unchanged placeholder with an empty retype field means no edit; retyping the
		// placeholder would require knowing its random text.
		if (chapStrDisplayed.equals(new String(chap)) && rechap.length == 0) {
			return false;
		}

		return true;
	}

	/**
	 * Checks the CHAP Secret equal to CHAP Secret in retype field.
	 * 
	 * @return True if two fields are the same. False if two fields are not the same.
	 */
	public boolean isSameChap() {
		char[] chap = chapField.getPassword();
		char[] rechap = rechapField.getPassword();

		if (Arrays.equals(chap, rechap)) {
			return true;
		}

		return false;
	}

	/**
	 * Checks the CHAP Secret length should be at least 8.
	 * 
	 * @return True if a non-empty secret is shorter than 8. False otherwise.
	 * 
	 */
	public boolean isChapSecretShortLength() {
		char[] chap = chapField.getPassword();
		char[] rechap = rechapField.getPassword();

		// A length of 0 is not flagged here; an empty secret field is caught by isChapSecretEmpty.
		if (((chap.length < 8) && (chap.length != 0)) || ((rechap.length < 8) && (rechap.length != 0))) {
			return true;
		}

		return false;
	}

	/**
	 * Checks the CHAP Secret field is empty or not.
	 * 
	 * @return True if CHAP Secret field is empty. False if CHAP Secret field is not empty.
	 */
	public boolean isChapSecretEmpty() {
		char[] chap = chapField.getPassword();

		if (chap.length == 0) {
			return true;
		}

		return false;
	}

	/**
	 * Gets the enable status of port authentication.
	 * 
	 * @return True if authentication is enable. False if authentication is disable.
	 */
	public boolean getEnableState() {
		return enableCheckBox.isSelected();
	}

	/**
	 * Gets the modified port FC-SP.
	 * 
	 * @return Modified port FC-SP.
	 */
	public PortAuthentication getModifiedPortAuthObj() {
		PortAuthentication modifiedPortAuth = new PortAuthentication();

		if (isChapSecretChanged()) {
			modifiedPortAuth.setChapSecret(new String(chapField.getPassword()));
			// A length of -1 marks an unchanged secret; isPortAuthChanged relies on this.
			modifiedPortAuth.setChapSecretLen(modifiedPortAuth.getChapSecret().length());
		} else {
			modifiedPortAuth.setChapSecret("");
			modifiedPortAuth.setChapSecretLen(-1);
		}
		
		modifiedPortAuth.setPolicyOn(enableCheckBox.isSelected());
		// The combo index is shifted back to the 1-based device code, e.g. index 2 (MD5SHA1) is
		// sent as 3.
		modifiedPortAuth.setAlgorithm(algoCombo.getSelectedIndex() + 1);
		modifiedPortAuth.setGroup(getGroupValue(groupCombo.getSelectedIndex()));

		return modifiedPortAuth;
	}

	private void setAlgocombo(int algoInt) {
		// Valid codes are 1 to 4; anything else is logged and shown as MD5.
		if (algoInt > 0 && algoInt < 5) {
			algoCombo.setSelectedIndex(algoInt - 1);
		} else {
			ApplicationLog.log(LogSeverity.MAJOR, "Unexpected Algorithm of Authentication: " + algoInt
					+ ". Algorithm will be set to the default value md5. ");

			algoCombo.setSelectedIndex(0);
		}
	}

	private void setGroupCombo(String grp) {
		if (grp.equalsIgnoreCase("0")) {
			groupCombo.setSelectedItem(groupVec.get(0));
		} else {
			ApplicationLog.log(LogSeverity.MAJOR,
					"Unexpected Group of Authentication: " + grp + ". Group will be set to the default value DHNULL. ");

			groupCombo.setSelectedItem(groupVec.get(0));
		}
	}

	private String getGroupValue(int index) {
		if (index == 0) {
			return "0";
		}

		ApplicationLog.log(LogSeverity.INFO,
				"Unexpected Group of Authentication from GUI. Group will be set to the default value DHNULL. ");

		return "0";
	}

	class ChapDocument extends BPasswordDocument {
		public ChapDocument(BPasswordField field) {
			super(field);
			this.setLimit(40);
		}

		public boolean isValid(String str) {
			return isChapValid(str);
		}
	}

	private boolean isChapValid(String str) {
		// The + rejects empty strings, so isValid is false for "".
		return Pattern.matches("[0-9a-zA-Z]+", str);
	}

	/**
	 * Generate random ASCII code string for CHAP Secret.
	 * 
	 * @param length
	 *            The length of string to be generated.
	 * @return The generated random ASCII code string.
	 */
	private String generateRandomStr(int length) {
		StringBuilder sb = new StringBuilder();
		// java.util.Random is enough here because the string only fills the field to the stored
		// length and is never sent as a secret.
		Random r = new Random();

		for (int i = 0; i < length; i++) {
			sb.append(QUALIFIED_STRING.charAt(r.nextInt(QUALIFIED_STRING.length())));
		}

		return sb.toString();
	}

	/**
	 * Grenerate display CHAP Secret.
	 * 
	 * @return Display CHAP Secret.
	 */
	private String createDisplayChapSecret() {
		String chapStr = "";
		// a placeholder is shown only for secret lengths 8 to 40
		int chapLen = portAuth != null ? portAuth.getChapSecretLen() : 0;

		// Stored lengths from 8 to 40 get a placeholder of the same length, e.g. 12 gives 12
		// random characters. Any other length leaves the field empty, which then fails the
		// empty-secret check.
		if (chapLen > 7 && chapLen < 41) {
			chapStr = generateRandomStr(chapLen);
		}

		return chapStr;
	}

	/**
	 * Resets CHAP Secrets when port FC-SP is modified.
	 */
	public void resetChapSecretFields() {
		// A new placeholder is made only when the last one was empty, so the displayed length may
		// not follow a changed secret length.
		if (chapStrDisplayed.trim().equalsIgnoreCase("")) {
			chapStrDisplayed = createDisplayChapSecret();
		}

		rechapField.setText("");
		chapField.setText(chapStrDisplayed);
	}
}
