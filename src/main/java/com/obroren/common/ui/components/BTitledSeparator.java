/*
 * Draws a horizontal rule with a title set into it near the left end, using one GridBagLayout row
 * of rule, label and rule.
 */
package com.obroren.common.ui.components;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;
import javax.swing.UIManager;

/**
 * Horizontal separator with a title label.
 */
public class BTitledSeparator extends JPanel {

	private JLabel label;

	/**
	 * Construct a new BTitledSeparator.
	 */
	public BTitledSeparator(String title) {
		super(new GridBagLayout());		
		label = new JLabel(title);
		label.setForeground(UIManager.getColor("TitledBorder.titleColor"));
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.fill = GridBagConstraints.HORIZONTAL;
		
		// Spare width is split by weight, 0.02 to 1, so of 510 spare pixels the left rule gets 10
		// and the right one 500.
		gbc.weightx = 0.02;
		// This inset still applies when the label is added, giving the title a 5-pixel gap on each
		// side.
		gbc.insets = new Insets(0,0,0,5);
		add(new JSeparator(SwingConstants.HORIZONTAL),gbc);		
		gbc.weightx = 0;
		add(label,gbc);
		gbc.insets = new Insets(0,0,0,0);
		gbc.weightx = 1;
		add(new JSeparator(SwingConstants.HORIZONTAL),gbc);
	}
}
