package com.obroren.efcm.gui.gridbagtable;

import java.awt.Dimension;

import javax.swing.JPopupMenu;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * This interface is an interface for managing the attributes of the cell. <br>
 * This interface has been designed to be very close to
 * <code>TableModel<code>.
 * So, the user can know the attribute of a certain cell by the row and column indexes. <br>
 */
public interface CellAttribute {

    /**
     * Add a column to the data.<br>
     */
    void addColumn();

    /**
     * Add a row to the data.
     */
    void addRow();

    /**
     * Insert a row to the data. <br>
     *
     * @param  row  the row index of the cell
     */
    void insertRow(int row);

    /**
     * Returns the size of the attribute grid.
     * <p/>
     *
     * @return  the size of the grid
     */
    Dimension getSize();

    // Set the size of the dimension
    void setSize(Dimension size);

    // Get a value which shows whether the cell is editable.
    boolean isEditable(int row, int column);

    // Set whether the cell is editable.
    void setEditable(int row, int column, boolean isEditable);

    // Set whether the cell is editable.
    void setEditable(int[] rows, int columns[], boolean isEditable);

    // Get the cell editor of a certain cell.
    public TableCellEditor getEditor(int row, int column);

    // Get the cell renderer of a certain cell.
    public TableCellRenderer getRenderer(int row, int column);

    // Get the JPopupMenu of a certain cell.
    public JPopupMenu getPopup(int row, int column);

    // Set the JPopupMenu of a certain cell.
    public void setPopup(int row, int column, JPopupMenu popup);

    // Set the attribute of a certain cell.
    void setAttribute(int row, int column, String name, Object value);

    // Get the attribute of a certain cell.
    Object getAttribute(int row, int column, String name);
}
