package com.obroren.common.gui.container;

import java.awt.Color;

/**
 * This interface provides methods to help determine UI for property table cells
 *
 */
public interface PropertyTableCellUIDeterminator
{
	/**
	 * Determine the background color for the value field
	 * @param propRow the row in the associated property table
	 * @return null if not applicable, color otherwise
	 */
	Color getValueBackground(int propRow);
}
