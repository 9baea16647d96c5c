package com.obroren.efcm.gui.gridbagtable;

import java.awt.Font;

/**
 * Cell font representation.
 */
public interface CellFont {
    /**
     * Returns the font of the cell at the given row and column indexes.
     */
    Font getFont(int row, int column);

    // Set the font of a certain cell.
    void setFont(Font font, int row, int column);

    // Set the font of a certain cells.
    void setFont(Font font, int row[], int column[]);
}
