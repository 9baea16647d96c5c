package com.obroren.common.gui.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;

/**
 * Helper for adding components to a container laid out by a GridBagLayout.
 */
public class GridLayoutUtil {

	/**
	 * Static helpers only.
	 */
	private GridLayoutUtil() {
	}

	/**
	 * Sets the given cell, span, anchor, fill and weights on the constraints (the other fields
	 * keep their values) and adds the component to the container with them.
	 */
	public static void addComp(Container container, Component comp, GridBagConstraints gbc,
			int gridx, int gridy, int gridwidth, int gridheight, int anchor, int fill,
			double weightx, double weighty) {
		gbc.gridx = gridx;
		gbc.gridy = gridy;
		gbc.gridwidth = gridwidth;
		gbc.gridheight = gridheight;
		gbc.anchor = anchor;
		gbc.fill = fill;
		gbc.weightx = weightx;
		gbc.weighty = weighty;
		// GridBagLayout clones the constraints on add, so the same gbc can be reused for the next
		// call. Fields not set here carry over from the previous use.
		container.add(comp, gbc);
	}
}
