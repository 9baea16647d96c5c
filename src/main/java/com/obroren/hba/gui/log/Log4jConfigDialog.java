/*
 * Lets the user view and change the log levels stored in the application's log4j.xml data file.
 * initGui parses the file into the JDOM document held in doc and folds each logger whose name
 * starts with the transport or application prefix into one labelled combo row. It also records the
 * level shown for each row in existingLevelsMap. OK and Apply both call saveModification, which
 * compares each combo against that record, writes changed levels into every matching logger
 * element of the same document, and rewrites the file on a background thread. Loggers with other
 * names are neither shown nor changed.
 */
package com.obroren.hba.gui.log;

import com.obroren.common.ui.components.BComboBox;
import com.obroren.common.ui.dialog.BOkCancelApplyHelpDialog;
import com.obroren.efcm.gui.container.DualFieldsPanel;
import com.obroren.efcm.gui.layout.FieldLayout;
import com.obroren.hba.gui.ClientConstants;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.util.ResourceManager;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringBufferInputStream;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.border.EmptyBorder;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.output.Format;
import org.jdom.output.XMLOutputter;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class Log4jConfigDialog extends BOkCancelApplyHelpDialog {

	private static final String HCM_APPLICATION_MESSAGES = "HCM Debug Log";

	private static final String TRANSPORT_MESSAGES = "Agent Communication Log";

	private static final long serialVersionUID = 1L;

	private static final Log log = LogFactory.getLog(Log4jConfigDialog.class);

	private static final String LOG4J_CONF_FILE_PATH = ClientConstants.HCM_DATA_DIR + "log4j.xml";

	/**
	 * Parsed configuration, filled by initGui and edited in place by saveModification; it stays
	 * null if parsing fails.
	 */
	private Document doc = null;

	private Map<String, BComboBox> uiMap = new LinkedHashMap<String, BComboBox>();

	/**
	 * Level last loaded or saved for each row label; saveModification uses it to detect changes
	 * and updates it after editing the document.
	 */
	private Map<String, String> existingLevelsMap = new LinkedHashMap<String, String>();

	public Log4jConfigDialog(final JFrame frame,
			final String title) {
		super(frame, true, title, false);

		// Any exception is only logged at debug level and the constructor still returns normally.
		try {
			initialize();

			initGui();

		} catch (Exception e) {
			log.debug("Failed to instantiate: ", e);
		}
	}

	protected void initGui() {

		try {

			this.getContentPane().setLayout(new BorderLayout());

			DualFieldsPanel configPanel = new DualFieldsPanel();

			configPanel.setBorder(new EmptyBorder(10, 20, 0, 40));
			configPanel.setLayout(new FieldLayout(10, 5));

			Vector<String> logLevelsVec = new Vector<String>();
			logLevelsVec.add("TRACE");
			logLevelsVec.add("DEBUG");
			logLevelsVec.add("INFO");
			logLevelsVec.add("WARN");
			logLevelsVec.add("ERROR");
			logLevelsVec.add("FATAL");

			SAXBuilder builder = new SAXBuilder();
			// Every external entity, such as a referenced DTD, is resolved to an empty stream, so
			// the parser does not load the resource it names.
			builder.setEntityResolver(new EntityResolver() {

				@Override
				public InputSource resolveEntity(String publicId, String systemId) throws SAXException, IOException {
					return new InputSource(new StringBufferInputStream(""));
				}
			});

			doc = builder.build(new File(LOG4J_CONF_FILE_PATH));
			Element configElem = doc.getRootElement();

			List loggersList = configElem.getChildren("logger");

			if (loggersList != null) {

				for (Object loggerObj : loggersList) {

					Element loggerElem = (Element) loggerObj;

					String loggerName = loggerElem.getAttributeValue("name");

					// Loggers with the same prefix collapse into one row: com.obroren.a at DEBUG
					// followed by com.obroren.b at WARN gives one row showing WARN, because the
					// later logger overwrites both the combo selection and the recorded level.
					if (loggerName.startsWith("org.sysanix")) {
						loggerName = TRANSPORT_MESSAGES;
					} else if (loggerName.startsWith("com.obroren")) {
						loggerName = HCM_APPLICATION_MESSAGES;
					} else {
						continue;
					}

					Element logLevelElem = loggerElem.getChild("level");

					String logLevelVal = "TRACE";

					if (logLevelElem != null) {
						logLevelVal = logLevelElem.getAttributeValue("value").toUpperCase();
					}

					// The first logger for a label creates its combo and row; later ones reuse
					// that combo.
					boolean newRow = !uiMap.containsKey(loggerName);
					BComboBox logLevelsCombo = newRow ? new BComboBox(logLevelsVec) : uiMap.get(loggerName);

					// A value outside the six known names, such as "ALL", selects TRACE in the
					// combo, and the change check then compares against the TRACE shown.
					if (logLevelsVec.contains(logLevelVal)) {
						logLevelsCombo.setSelectedItem(logLevelVal);
					} else {
						log.warn("Could not find log level: " + logLevelVal + " for logger: " + loggerName
								+ ". Setting to default TRACE level.");
						logLevelsCombo.setSelectedItem("TRACE");
						logLevelVal = "TRACE";
					}

					if (newRow) {
						configPanel.addComponents(new JLabel(loggerName), logLevelsCombo);
					}

					uiMap.put(loggerName, logLevelsCombo);
					existingLevelsMap.put(loggerName, logLevelVal.trim());
				}
			}

			this.getContentPane().add(configPanel, BorderLayout.CENTER);
			this.getContentPane().add(createButtonPanel(), BorderLayout.SOUTH);

			// Keeps the dialog at least 350 by 150 pixels even with few rows, and blocks input
			// only to windows of the same document.
			this.setMinimumSize(new Dimension(350, 150));
			this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
			this.pack();

		} catch (Exception e) {
			// A missing or unparsable file, or any other error while building, is logged and
			// reported with a parse-error message, and the layout steps after the failure are
			// skipped.
			log.debug(null, e);
			String message = null;
			message = ResourceManager.getString("text.message.ParseError");
			JOptionPane.showMessageDialog(HBAApplication.getMainFrame(), message, HBAGuiUtil.getTitleMessage(),
					JOptionPane.ERROR_MESSAGE);
		}
	}

	/**
	 * Saves the modified levels and disposes of the dialog.
	 */
	protected void okButtonHandler() throws Exception {

		// The file write begins on its own thread, so the dialog closes without waiting for it.
		saveModification();

		this.setVisible(false);
		this.dispose();
	}

	protected void helpButtonHandler() {
		HCMHelp.getInstance().showHelp(this.getClass().getName(), this);
	}

	/**
	 * Override the cancel button to dispose of the dialog.
	 */
	@Override
	protected void cancelButtonHandler() {
		this.setVisible(false);
		this.dispose();
	}

	/**
	 * Saves the modified levels.
	 */
	protected void applyButtonHandler() throws Exception {

		saveModification();
	}

	/**
	 * Returns true when at least one row differs from its record. The test is a prefix match of
	 * the recorded level against the selection: recorded DEBUG with DEBUG selected is no change,
	 * while recorded DEBUG with INFO selected sets INFO on every logger under that row's prefix
	 * and records INFO, so a second Apply writes nothing.
	 */
	private boolean saveModification() {

		boolean saveDone = false;

		Iterator<String> it = uiMap.keySet().iterator();

		while (it.hasNext()) {
			String key = it.next();
			BComboBox combo = uiMap.get(key);

			String valueSelected = (String) combo.getSelectedItem();

			String existingVal = existingLevelsMap.get(key);

			if (!existingVal.startsWith(valueSelected.toUpperCase())) {

				log.trace("Logger: " + key + " => Value changed from [" + existingVal + "] to [" + valueSelected + "].");
				ApplicationLog.log(LogSeverity.INFO,
						"Logger: " + key + " => Value changed from [" + existingVal + "] to [" + valueSelected + "].");

				if (doc != null) {

					Element configElem = doc.getRootElement();

					List loggersList = configElem.getChildren("logger");

					if (loggersList != null) {

						for (Object loggerObj : loggersList) {

							Element loggerElem = (Element) loggerObj;

							String loggerName = loggerElem.getAttributeValue("name");

							if ((key.equals(HCM_APPLICATION_MESSAGES) && loggerName.startsWith("com.obroren"))
									|| key.equals(TRANSPORT_MESSAGES) && loggerName.startsWith("org.sysanix")) {

								Element levelElem = loggerElem.getChild("level");

								// Each matching logger gets the same value, so loggers that had
								// different levels all end up equal.
								levelElem.setAttribute("value", valueSelected);

								existingLevelsMap.put(key, valueSelected);
							}
						}
					}
				}

				saveDone = true;

			}
		}

		if (saveDone) {

			// The whole document is written pretty-printed over the same path on a new thread;
			// write failures are only logged at debug level and the method still returns true.
			new Thread(new Runnable() {
				public void run() {
					try {
						XMLOutputter outputter = new XMLOutputter();
						outputter.setFormat(Format.getPrettyFormat());
						FileOutputStream os = new FileOutputStream(new File(LOG4J_CONF_FILE_PATH));
						outputter.output(doc, os);
						os.flush();
						os.close();
					} catch (Exception e) {
						log.debug(null, e);
					}
				}
			}).start();
		}

		return saveDone;

	}
}
