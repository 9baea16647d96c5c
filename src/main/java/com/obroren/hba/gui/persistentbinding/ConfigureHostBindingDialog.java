/*
 * Shows a document-modal dialog for a host's persistent bindings. A HostPersistentBindingPanel
 * built from the HostVO holds an HBA tree and a binding panel, and the Close and Help buttons sit
 * along its bottom edge. Closing first saves the binding table and the port list table of the
 * shown binding panel through TablePersistence, then disposes the dialog. That happens whether the
 * user presses the Close button, the Escape key or the window's close control. Help, from the
 * button or F1, opens context help keyed by this class name. initGui must run before
 * provideKeyAction, because the key bindings attach to buttons that initGui creates.
 */
package com.obroren.hba.gui.persistentbinding;

import com.obroren.common.ui.dialog.BDialog;
import com.obroren.common.ui.layout.EqualsLayout;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.util.GuiUtility;
import com.obroren.hba.gui.help.HCMHelp;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.TablePersistence;
import com.obroren.hba.valueobj.HostVO;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.KeyStroke;

import org.apache.log4j.Logger;

/**
 * This class provides the host persistent binding dialog
 */
public class ConfigureHostBindingDialog extends BDialog {
	private static final long serialVersionUID = 1L;
	/**
	 * Host whose HBAs fill the tree; it is read once, when initGui builds the host panel.
	 */
	private final HostVO _hostvo;
	private HostPersistentBindingPanel panel;	
	private JButton _closeButton;
	private JButton _helpButton;

	/**
	 * Constructs a GUI dialog window for host port persistent binding
	 * 
	 * @param frame
	 * @param title
	 * @param host
	 */
	public ConfigureHostBindingDialog(Frame frame, String title, HostVO host) {
		super(frame, true, title, false);
		this._hostvo = host;
		// Setup runs in a fixed order: base initialization, then layout, then key bindings on the
		// buttons made by layout. Any exception is logged as a warning and the dialog is still
		// returned, possibly without its content.
		try {

			initialize();
			initGui();
			provideKeyAction();
			this.setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);

			// Minimum and preferred size are both 680 by 530, so the dialog opens at that size and
			// cannot be shrunk below it.
			this.setMinimumSize(new Dimension(680, 530));
			this.setPreferredSize(new Dimension(680, 530));
			GuiUtility.centerOnScreen(this);
		} catch (Exception e) {
			Logger.getLogger(getClass()).warn("Failed to instantiate: )", e);
		}
	}

	/**
	 * The button strip goes into the south of the host panel, not of mainPanel, so it sits inside
	 * that panel below the split pane. Making Close the default button means Enter also saves and
	 * closes.
	 */
	protected void initGui() throws Exception {
		this.getContentPane().setLayout(new BorderLayout());
		BPanel mainPanel = createMainPanelInternal();
		mainPanel.setLayout(new BorderLayout());
		this.getContentPane().add(mainPanel, BorderLayout.CENTER);
		panel = new HostPersistentBindingPanel(_hostvo);
		FlowLayout flowlayout = new FlowLayout();
		flowlayout.setAlignment(FlowLayout.RIGHT);
		flowlayout.setHgap(15);
		BPanel buttonPanel = new BPanel(flowlayout);
		buttonPanel.add(createButtonPanel());
		panel.add(buttonPanel, BorderLayout.SOUTH);
		mainPanel.add(panel, BorderLayout.CENTER);
		this.getRootPane().setDefaultButton(_closeButton);
	}
	
	/**
	 * Assigns the two button fields as well as returning the strip; provideKeyAction and the
	 * default-button setting both rely on those fields being set.
	 */
	protected BPanel createButtonPanel() {
		BPanel buttonPanel = new BPanel(new EqualsLayout(5));
		_closeButton = new JButton(
				ResourceManager.getString("text.button.Close"));
		_closeButton.setToolTipText(ResourceManager
				.getString("text.button.Close"));
		_closeButton.setMnemonic('o');
		_helpButton = new JButton(ResourceManager.getString("text.button.Help"));
		_helpButton.setToolTipText(ResourceManager.getString("text.button.Help"));
		_helpButton.setMnemonic('H');
		_closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				// Saving then disposing is the same pair run on window closing, so every way out
				// of the dialog stores the table state.
				persistPortListTable();
				dispose();
			}
		});
		_helpButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				HCMHelp.getInstance().showHelp(ConfigureHostBindingDialog.this.getClass().getName(),
						ConfigureHostBindingDialog.this);
			}
		});
		// This replaces the layout given in the constructor, so the two buttons are laid out by
		// FlowLayout.
		buttonPanel.setLayout(new FlowLayout());
		buttonPanel.add(_closeButton);
		buttonPanel.add(_helpButton);
		return buttonPanel;
	}

	@Override
	protected void processWindowEvent(WindowEvent e) {
		// Only WINDOW_CLOSING is acted on here, by saving the tables and disposing.
		if (e.getID() == WindowEvent.WINDOW_CLOSING) {
			persistPortListTable();
			dispose();
		}
	}

	/**
	 * Persisting the table data
	 */
	public void persistPortListTable() {
		// One TablePersistence saves both tables, and the key is switched before each doSave so
		// each table is stored under its own key. Both tables come from the host panel's binding
		// panel, so this depends on the host having had at least one HBA.
		TablePersistence tablePersist = new TablePersistence();
		tablePersist.setKey("HostPersistentBinding");
		tablePersist.doSave(panel.getHbaPanel().getPersistentBindingTable());
		tablePersist.setKey("HostListPersistentBinding");
		tablePersist.doSave(panel.getHbaPanel().getPortListTable());
	}

	/**
	 * Escape and F1 are registered with WHEN_IN_FOCUSED_WINDOW, so they work wherever focus is
	 * inside the dialog. Each one clicks its button, so the key path and the mouse path share a
	 * single handler.
	 */
	private void provideKeyAction() {
		/****************** Close Button Actions Start ********************/
		ActionListener closeButtonWhenInFocusListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				_closeButton.doClick();
			}
		};
		/****************** Close Button Actions End ********************/
		/*************** Help Button Actions Start ********************/
		ActionListener helpButtonWhenInFocusListener = new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				_helpButton.doClick();
			}
		};
		/****************************** Help Button Actions End ************************/
		KeyStroke closeButtonKeyStroke = KeyStroke.getKeyStroke(
				KeyEvent.VK_ESCAPE, 0, false);
		KeyStroke helpButtonKeyStroke = KeyStroke.getKeyStroke(KeyEvent.VK_F1,
				0, false);
		_closeButton.registerKeyboardAction(closeButtonWhenInFocusListener,
				closeButtonKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		_helpButton.registerKeyboardAction(helpButtonWhenInFocusListener,
				helpButtonKeyStroke, JComponent.WHEN_IN_FOCUSED_WINDOW);
		// Initial focus goes to Close.
		_closeButton.requestFocusInWindow();
	}
}
