/*
 * Shows a message box, owned by the main frame, with an OK button and a Copy to Clipboard button.
 * Copy puts contentToCopy on the system clipboard and leaves the box open. OK hides and disposes
 * it. Both buttons live in a static array that every instance shares, so each constructor removes
 * listeners left by earlier instances and registers itself; only the newest dialog then handles
 * clicks. Callers build an instance and then call showDialog, which creates the JDialog that
 * actionPerformed later closes.
 */
package com.obroren.hba.gui;

import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.ClipboardOwner;
import java.awt.datatransfer.StringSelection;
import java.awt.datatransfer.Transferable;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

public class HCMOkCopyToClipboardDialog extends JOptionPane implements
		ClipboardOwner, ActionListener {
	private final static String COPY_TO_CLIPBOARD = "Copy to Clipboard";
	private final static String OK = "OK";
	private static Object[] options = { new JButton(OK),
			new JButton(COPY_TO_CLIPBOARD) };
	private static Clipboard clipboard = Toolkit.getDefaultToolkit()
			.getSystemClipboard();
	private String contentToCopy;
	private JDialog dialog;
	private String title;

	public HCMOkCopyToClipboardDialog(String message, String contentToCopy,
			int messageType, String title) {
		super(message, messageType, JOptionPane.OK_OPTION, null, options,
				options[0]);
		for (Object btn : options) {
			// the buttons are shared, so drop the listeners of earlier dialogs
			for (ActionListener listener : ((JButton) btn).getActionListeners()) {
				if (listener instanceof HCMOkCopyToClipboardDialog) {
					((JButton) btn).removeActionListener(listener);
				}
			}
			((JButton) btn).addActionListener(this);
		}
		this.contentToCopy = contentToCopy;
		this.title = title;
	}

	public void showDialog() {
		dialog = createDialog(HBAApplication.getMainFrame(), title);
		dialog.setContentPane(this);
		dialog.setVisible(true);
	}

	public void lostOwnership(Clipboard clipboard, Transferable contents) {
	}

	/* (non-Javadoc)
	 * @see java.awt.event.ActionListener#actionPerformed(java.awt.event.ActionEvent)
	 */
	public void actionPerformed(ActionEvent evt) {
		// A button built from a string uses that string as its action command when none is set, so
		// the button labels also serve as the commands tested here.
		if (OK.equals(evt.getActionCommand())) {
			dialog.setVisible(false);
			dialog.dispose();
		} else if (COPY_TO_CLIPBOARD.equals(evt.getActionCommand())) {
			StringSelection newContents = new StringSelection(contentToCopy);
			clipboard.setContents(newContents, this);
		}
	}
}
