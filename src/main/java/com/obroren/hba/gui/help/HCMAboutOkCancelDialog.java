/*
 * Builds an About dialog that shows an image on the left of a split pane with a fixed divider, and
 * on the right a read-only text area filled from resource-bundle messages and jar manifest
 * attributes, with a clickable web link below it. The constructor calls initComponents first, then
 * binds Enter to the OK button and Escape to dispose. OK and the window close box both go through
 * doClose, which stores RET_OK or RET_CANCEL before hiding and disposing, so getReturnStatus can
 * be read afterwards.
 */
package com.obroren.hba.gui.help;

import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.util.GuiUtility;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.common.Hyperlink;
import com.obroren.hba.util.ManifestReader;
import com.obroren.hba.util.PropertyLoader;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.net.URISyntaxException;
import java.net.URL;
import java.util.Properties;

import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

public class HCMAboutOkCancelDialog extends JDialog {
	/** A return status code - returned if Cancel button has been pressed */
	public static final int RET_CANCEL = 0;
	/** A return status code - returned if OK button has been pressed */
	public static final int RET_OK = 1;
	/**
	 * Properties from resource bundle
	 */
	private static final Properties msg = PropertyLoader
			.loadProperties("com.obroren.hba.resources.resources");
	/**
	 * Used for logging
	 */
	private static final Logger log = Logger
			.getLogger(HCMAboutOkCancelDialog.class);

	/**
	 * Kept so systemInfoButtonActionPerformed can give the SystemInfoDialog this dialog's owner
	 * frame.
	 */
	private Frame parent = null;
	/**
	 * Starts as RET_CANCEL, so a dialog dismissed by Escape, which only calls dispose, reports
	 * cancel.
	 */
	private int returnStatus = RET_CANCEL;

	/** Creates new form HCMAboutOkCancelDialog */
	public HCMAboutOkCancelDialog(JFrame parent, boolean modal) {
		super(parent, modal);
		this.parent = parent;
		// Must run before the key bindings below, because okButton is created inside
		// initComponents and is still null until then.
		initComponents();
		HBAGuiUtil.logRuntime();
		ActionListener _buttonListener = new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				// doClick fires okButton's own action listener, which reaches
				// okButtonActionPerformed and then doClose(RET_OK).
				if (e.getSource() == okButton) {
					okButton.doClick();
				}
			}
		};
		ActionListener _exitListener = new ActionListener() {
			public void actionPerformed(final ActionEvent e) {
				dispose();
			}
		};

		KeyStroke enterStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ENTER, 0,
				false);

		KeyStroke escStroke = KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0,
				false);

		// WHEN_IN_FOCUSED_WINDOW makes Enter trigger OK wherever focus sits inside the dialog.
		okButton.registerKeyboardAction(_buttonListener, enterStroke,
				JComponent.WHEN_IN_FOCUSED_WINDOW);

		// With WHEN_FOCUSED, this Escape binding fires only while the root pane itself holds
		// keyboard focus.
		getRootPane().registerKeyboardAction(_exitListener, escStroke,
				JComponent.WHEN_FOCUSED);

	}

	/** @return the return status of this dialog - one of RET_OK or RET_CANCEL */
	public int getReturnStatus() {
		return returnStatus;

	}

	/**
	 * Main method for testing the code
	 * 
	 * @param args
	 *            the command line arguments
	 */
	public static void main(String args[]) {
		// Builds and shows the dialog on the event dispatch thread, as Swing components require.
		java.awt.EventQueue.invokeLater(new Runnable() {
			public void run() {
				HCMAboutOkCancelDialog dialog = new HCMAboutOkCancelDialog(
						HBAApplication.getMainFrame(), true);
				dialog.addWindowListener(new java.awt.event.WindowAdapter() {
					public void windowClosing(java.awt.event.WindowEvent e) {
						dialog.setVisible(false);
						dialog.dispose();
					}
				});
				dialog.setVisible(true);
			}
		});
	}

	// Variables declaration - do not modify
	private javax.swing.JButton okButton;
	private javax.swing.JSplitPane aboutSplitPane;
	private JPanel aboutBoxImagePanel;
	private javax.swing.JScrollPane aboutScrollPane;
	private javax.swing.JTextArea aboutTextArea;

	// End of variables declaration

	private void initComponents() {
		okButton = new javax.swing.JButton();
		aboutSplitPane = new javax.swing.JSplitPane();
		aboutBoxImagePanel = new JPanel();
		aboutScrollPane = new javax.swing.JScrollPane();
		aboutTextArea = new javax.swing.JTextArea();

		// Properties.getProperty returns null for a missing key, so every label in this method
		// depends on the resource file having these keys.
		setTitle(msg.getProperty("text.message.aboutbox.title"));
		addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent evt) {
				closeDialog(evt);
			}
		});
		okButton.setText(msg.getProperty("text.button.Ok"));
		okButton.setToolTipText("OK");
		okButton.setMnemonic(KeyEvent.VK_O);
		okButton.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				okButtonActionPerformed(evt);
			}
		});

		// Reserves a 100 by 235 area for the image panel.
		javax.swing.GroupLayout aboutBoxImagePanelLayout = new javax.swing.GroupLayout(
				aboutBoxImagePanel);
		aboutBoxImagePanel.setLayout(aboutBoxImagePanelLayout);
		aboutBoxImagePanelLayout.setHorizontalGroup(aboutBoxImagePanelLayout
				.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
				.addGap(0, 100, Short.MAX_VALUE));
		aboutBoxImagePanelLayout
				.setVerticalGroup(aboutBoxImagePanelLayout
						.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)
						.addGap(0, 235, Short.MAX_VALUE));

		// Get the icon for the About dialog
		String hcmIcon = "/com/obroren/hba/resources/About_Box.gif";
		// The leading slash resolves the image from the classpath root, and getResource returns
		// null if the image is absent.
		URL imageURL = this.getClass().getResource(hcmIcon);
		ImageIcon icon = new ImageIcon(imageURL);

		// Replaces the GroupLayout set above, so the panel's size now follows the image label's
		// preferred size.
		aboutBoxImagePanel.setLayout(new BorderLayout());
		JLabel imageLabel = new JLabel(icon);
		aboutBoxImagePanel.add(imageLabel, BorderLayout.CENTER);
		aboutSplitPane.setLeftComponent(aboutBoxImagePanel);
		aboutTextArea.setColumns(20);
		aboutTextArea.setRows(5);
		aboutTextArea.setEditable(false);
		ManifestReader manifestReader = new ManifestReader();
		// Each header line is a bundle label, a space and a manifest attribute value, ending with
		// a newline.
		aboutTextArea.append(msg.getProperty("text.message.Version") + " "
				+ manifestReader.getManifestAttribute("Implementation-Version")
				+ "\n");
		aboutTextArea.append(msg.getProperty("text.message.BuildID") + " "
				+ manifestReader.getManifestAttribute("Implementation-BuildID")
				+ "\n");
		aboutTextArea.append(msg.getProperty("text.message.BuildDate") + " "
				+ manifestReader.getManifestAttribute("Built-Date") + "\n");
		aboutTextArea.append("\n");
		aboutTextArea.append("\n");
		aboutTextArea.append(msg.getProperty("text.message.CopyrightText"));
		aboutTextArea.append("\n");
		aboutTextArea.append("\n");
		aboutTextArea.append(msg.getProperty("text.message.SupportContact")
				+ "\n");
		aboutTextArea.append("==============" + "\n");
		aboutTextArea.append(msg.getProperty("text.message.SupportEmail") + "\n");
		aboutTextArea.append(msg.getProperty("text.message.Tel") + "\n");
		aboutTextArea.append(msg.getProperty("text.message.Contact"));

		BPanel webPanel = new BPanel();
		webPanel.setLayout(new FlowLayout(FlowLayout.LEFT));
		JLabel webLabel = new JLabel("Web :");
		webLabel.setBackground(Color.WHITE);
		webPanel.add(webLabel);
		// The same property serves as the link's visible text and as the URI opened on click.
		Hyperlink webLink = new Hyperlink(msg.getProperty("text.message.Web"));
		webLink.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent actionEvent) {
				Desktop desktop = Desktop.getDesktop();
				try {
					// The URI constructor throws URISyntaxException for a malformed value, and
					// browse may throw IOException. Both are only logged at debug level, so the
					// user sees no message.
					desktop.browse(new java.net.URI(msg.getProperty("text.message.Web")));
				} catch (IOException e) {
					log.debug("Input/Output Exception found:" + e);
				} catch (URISyntaxException e) {
					log.debug("Wrong URI Synax found:" + e);
				}
			}
		});

		webLink.addMouseListener(new MouseAdapter() {
			public void mouseEntered(MouseEvent e) {
				// setCursor here belongs to the enclosing dialog, so the hand cursor covers the
				// whole dialog while the mouse is over the link.
				setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
			}

			public void mouseExited(MouseEvent e) {
				// A null cursor makes the dialog inherit its parent's cursor again.
				setCursor(null);
			}
		});

		webPanel.setBackground(Color.WHITE);
		webPanel.setOpaque(true);

		webPanel.add(webLink);

		BPanel aboutPanel = new BPanel();
		aboutPanel.setLayout(new BorderLayout());
		aboutPanel.add(aboutTextArea, BorderLayout.CENTER);
		aboutPanel.add(webPanel, BorderLayout.SOUTH);
		// Text and link share one panel inside the scroll pane so they scroll together.
		aboutScrollPane.setViewportView(aboutPanel);

		aboutSplitPane.setRightComponent(aboutScrollPane);

		// Putting the caret at 0 keeps the view scrolled to the first line.
		aboutTextArea.select(0, 0);
		aboutTextArea.requestFocus();
		// Disabling the split pane stops the user from dragging the divider.
		aboutSplitPane.setEnabled(false);

		javax.swing.GroupLayout layout = new javax.swing.GroupLayout(
				getContentPane());
		getContentPane().setLayout(layout);
		// Horizontally, a stretchable gap pushes the 67-pixel OK button to the right edge, and the
		// split pane starts at 380 pixels wide and can grow.
		layout.setHorizontalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap()
						.addGroup(layout.createParallelGroup(
								javax.swing.GroupLayout.Alignment.LEADING)

								.addGroup(
										javax.swing.GroupLayout.Alignment.TRAILING,
										layout.createSequentialGroup()
												.addPreferredGap(
														javax.swing.LayoutStyle.ComponentPlacement.RELATED,
														113, Short.MAX_VALUE)
												.addComponent(okButton,
														javax.swing.GroupLayout.PREFERRED_SIZE,
														67,
														javax.swing.GroupLayout.PREFERRED_SIZE)
												.addPreferredGap(
														javax.swing.LayoutStyle.ComponentPlacement.RELATED))

								.addComponent(aboutSplitPane,
										javax.swing.GroupLayout.DEFAULT_SIZE,
										380, Short.MAX_VALUE))
						.addContainerGap()));

		layout.linkSize(javax.swing.SwingConstants.HORIZONTAL,
				new java.awt.Component[] { okButton, });
		// Vertically, the split pane starts 237 pixels tall and can grow, followed by an 18-pixel
		// gap and then the OK button.
		layout.setVerticalGroup(layout.createParallelGroup(
				javax.swing.GroupLayout.Alignment.LEADING).addGroup(
				javax.swing.GroupLayout.Alignment.TRAILING,
				layout.createSequentialGroup().addContainerGap()

						.addComponent(aboutSplitPane,
								javax.swing.GroupLayout.DEFAULT_SIZE, 237,
								Short.MAX_VALUE).addGap(18, 18, 18)
						.addGroup(layout.createParallelGroup(
								javax.swing.GroupLayout.Alignment.BASELINE)

								.addComponent(okButton))
						.addContainerGap()));
		// Sizes the dialog to the preferred sizes set by the layout groups above.
		pack();
	}

	/**
	 * Closing through OK is the only path that records RET_OK.
	 */
	private void okButtonActionPerformed(java.awt.event.ActionEvent evt) {
		doClose(RET_OK);
	}

	/**
	 * Closing through the window's close box records RET_CANCEL.
	 */
	private void closeDialog(java.awt.event.WindowEvent evt) {
		doClose(RET_CANCEL);
	}

	/**
	 * Shows System specs
	 * 
	 * @param evt
	 */
	private void systemInfoButtonActionPerformed(java.awt.event.ActionEvent evt) {

		// Modal and owned by the same frame as this dialog, so setVisible below blocks until that
		// dialog is closed.
		final SystemInfoDialog dialog = new SystemInfoDialog(parent, true);
		GuiUtility.centerOnScreen(dialog);
		dialog.setSize(600, 700);

		dialog.addWindowListener(new java.awt.event.WindowAdapter() {
			public void windowClosing(java.awt.event.WindowEvent e) {
				dialog.setVisible(false);
				dialog.dispose();
			}
		});
		dialog.setVisible(true);

	}

	/**
	 * The status is stored before hiding, so a caller blocked in setVisible on a modal dialog
	 * reads the final value as soon as it returns.
	 */
	private void doClose(int retStatus) {
		returnStatus = retStatus;
		setVisible(false);
		dispose();
	}
}
