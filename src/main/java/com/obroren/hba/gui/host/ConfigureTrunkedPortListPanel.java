/*
 * Builds a form for choosing a port and setting which ports are trunked. At the top is an 80x20
 * port drop-down. Below it, an "Enable State" checkbox sits above a "Trunked Ports" caption and a
 * gray-bordered grid with one checkbox per port. The drop-down draws its "Port 1" entry greyed
 * out, with a tooltip, through the inner renderer.
 */
package com.obroren.hba.gui.host;

import com.obroren.hba.gui.common.HBAPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;

public class ConfigureTrunkedPortListPanel extends HBAPanel {

	public ConfigureTrunkedPortListPanel() {
		JComboBox idValues = new JComboBox();
		idValues.addItem("Port 0");
		idValues.addItem("Port 1");
		idValues.setRenderer(new PortListCellRenderer());
		// FlowLayout sizes children from their preferred size, so the preferred 80x20 is what
		// fixes the drop-down's width; setSize is replaced at the next layout.
		idValues.setPreferredSize(new Dimension(80, 20));
		idValues.setSize(new Dimension(80, 20));
		idValues.setMaximumSize(new Dimension(80, 20));

		JPanel idPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
		idPanel.add(idValues);
		add(idPanel, BorderLayout.NORTH);

		JCheckBox enableState = new JCheckBox("Enable State");

		JPanel panel2 = new JPanel(new BorderLayout());
		panel2.setBorder(new EmptyBorder(5, 20, 10, 10));
		panel2.add(new JLabel("Trunked Ports"), BorderLayout.NORTH);
		JPanel trunkPortListPanel = new JPanel();
		trunkPortListPanel.setLayout(new GridLayout(2, 1));
		trunkPortListPanel.add(new JCheckBox("Port 0"));
		trunkPortListPanel.add(new JCheckBox("Port 1"));
		// The empty outer border reserves 100 pixels below and 280 to the right of the gray line.
		// The CENTER slot stretches this panel, so the gray box only fills the remaining top-left
		// area around the two checkboxes.
		Border outsideBorder = new EmptyBorder(0, 0, 100, 280);
		Border insideBorder = BorderFactory.createLineBorder(Color.GRAY);
		trunkPortListPanel.setBorder(BorderFactory.createCompoundBorder(
				outsideBorder, insideBorder));
		panel2.add(trunkPortListPanel, BorderLayout.CENTER);

		JPanel wrapperPanel = new JPanel(new BorderLayout());
		wrapperPanel.add(enableState, BorderLayout.NORTH);
		wrapperPanel.add(panel2, BorderLayout.CENTER);

		add(wrapperPanel, BorderLayout.CENTER);

	}

	/**
	 * Marks the "Port 1" entry as disabled and explains why in its tooltip. This only changes how
	 * the entry is drawn.
	 */
	private class PortListCellRenderer extends DefaultListCellRenderer {
		public Component getListCellRendererComponent(JList list, Object value,
				int index, boolean isSelected, boolean cellHasFocus) {

			// The superclass sets the text, colours and selection highlight and returns this same
			// instance for every cell. Both branches below therefore reset the enabled state and
			// the tooltip, so "Port 1"'s disabled look does not carry over to the next row drawn.
			super.getListCellRendererComponent(list, value, index, isSelected,
					cellHasFocus);

			String portName = value.toString();
			if (portName.equals("Port 1")) {
				setEnabled(false);
				setToolTipText("Trunking is already enabled on Port 0");
			} else {
				setEnabled(true);
				setToolTipText("");
			}
			return this;
		}
	}

}
