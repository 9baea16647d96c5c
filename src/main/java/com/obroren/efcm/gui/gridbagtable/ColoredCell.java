package com.obroren.efcm.gui.gridbagtable;

import java.awt.Color;

/**
 * Abstract cell color representation.
 */
public interface ColoredCell {
    /**
     * Get the foreground color of a certain cell.
     */
    Color getForeground(int row, int column);

    /**
     * Set the foreground color of a certain cell.
     */
    void setForeground(Color color, int row, int column);

    /**
     * Set the foreground color of a certain cells.
     */
    void setForeground(Color color, int row[], int column[]);

    /**
     * Get the background color of a certain cell.
     */
    Color getBackground(int row, int column);

    /**
     * Set the background color of a certain cell.
     */
    void setBackground(Color color, int row, int column);

    /**
     * Set the background color of a certain cells.
     */
    void setBackground(Color color, int row[], int column[]);
}
