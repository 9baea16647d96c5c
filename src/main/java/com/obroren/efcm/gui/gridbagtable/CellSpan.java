package com.obroren.efcm.gui.gridbagtable;

/**
 * Abstract cell spanning in a grid of rows and columns. Internally, the notion of <em>anchor cell</em> is used. <br/>
 *
 */
public interface CellSpan {
    /**
     * unit index for row
     */
    int ROW = 0;

    /**
     * Unit index for column
     */
    int COLUMN = 1;

    /**
     * Get how many rows/columns in the cell-span.
     */
    int[] getSpan(int row, int column);

    /**
     * Set the dimensional size of the spanned cell.
     */
    void setSpan(int[] span, int row, int column);

    /**
     * The fact that it is the anchor cell depending on a cell in the cell-span. It judges whether it is drawn.
     */
    boolean isVisible(int row, int column);

    /**
     * Combine some cells.
     */
    void combine(int[] rows, int[] columns);

    /**
     * Divide some cells.
     */
    void split(int row, int column);
}
