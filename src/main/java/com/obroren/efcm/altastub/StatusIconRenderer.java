/*
 * Renderer-shaped method ignoring all its arguments and returning null; the class implements no
 * Swing interface.
 */
package com.obroren.efcm.altastub;

import java.awt.Component;

import javax.swing.JTable;

public class StatusIconRenderer
{
	
	public Component getTableCellRendererComponent(JTable table,
			Object value, boolean isSelected, boolean hasFocus, int row,
			int column) {
		return null;
	}

}
