/*
 * Owned window showing a wait cursor and one padded label whose message can be changed while it is
 * shown.
 */
package com.obroren.efcm.framework.xul.widget;

import com.obroren.common.ui.components.BWindow;

import java.awt.Component;
import java.awt.Cursor;
import java.awt.Window;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class XulWaitWindow extends BWindow {

	JLabel _message;

	public XulWaitWindow(Component parentComponent, String message) {
		// The owner is null without a parent, the component itself if it is a Window, and
		// otherwise the window that contains it.
		super(parentComponent == null ? null : 
			parentComponent instanceof Window ?
			(Window) parentComponent : SwingUtilities.getWindowAncestor(parentComponent));
		setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

		

		_message = new JLabel(message);
		_message.setBorder(BorderFactory.createEmptyBorder(9, 9, 9, 9));
		getContentPane().add(_message);
	}

	public void setMessage(String message) {
		_message.setText(message);
	}

	/**
	 * Shows the window on its own: pack sizes it to the label, and a null reference centres it on
	 * the screen.
	 */
	public static void main(String args[]) {
		XulWaitWindow w = new XulWaitWindow(null, "Please wait ...");
		w.pack();
		w.setLocationRelativeTo(null);
		w.setVisible(true);
	}
}
