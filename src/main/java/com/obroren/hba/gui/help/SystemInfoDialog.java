/*
 * Builds a read-only text view that lists a runtime summary followed by every Java system
 * property, one per line, then sizes the dialog to fit it.
 */
package com.obroren.hba.gui.help;

import com.obroren.hba.gui.common.HBAGuiUtil;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Map;
import java.util.TreeMap;

import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Shows the system specs the program runs with: the runtime memory and the Java system
 * properties, one per line.
 */
@SuppressWarnings("serial")
public class SystemInfoDialog extends JDialog {

	public SystemInfoDialog(Frame parent, boolean modal) {
		super(parent, modal);
		setTitle("System Information");

		JTextArea infoTextArea = new JTextArea();
		infoTextArea.setEditable(false);
		infoTextArea.append(HBAGuiUtil.getRuntime() + "\n\n");
		// Copying the properties into a TreeMap sorts them by key, so they appear in alphabetical
		// order.
		for (Map.Entry<Object, Object> entry : new TreeMap<Object, Object>(System.getProperties()).entrySet()) {
			infoTextArea.append(entry.getKey() + " = " + entry.getValue() + "\n");
		}
		// Moves the caret back to the start, so the view opens at the top instead of at the last
		// line appended.
		infoTextArea.select(0, 0);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add(new JScrollPane(infoTextArea), BorderLayout.CENTER);
		pack();
	}
}
