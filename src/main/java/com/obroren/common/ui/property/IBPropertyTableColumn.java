package com.obroren.common.ui.property;

import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Interface that needs to be implemented by client data class for BPropertyTable. Any class implementing this Interface
 * can be used as one column in BPropertyTable.
 */
public interface IBPropertyTableColumn {

    /**
     * @param tableRow
     *            int the property table row of this column
     * @return boolean indicating true if this row can be edited
     */
    public boolean isEditable(int tableRow);

    /**
     * Is the given property table row a header name
     * 
     * @param tableRow
     *            the property table row of this column
     * @return true if this row is a header name
     */
    public boolean isCategory(int tableRow);

    /**
     * Set the value in the actual object
     * 
     * @param value
     *            the value
     * @param tableRow
     *            the row number
     * @return true if the value is accepted
     */
    public boolean setValue(Object value, int tableRow);

    /**
     * Get the value in the actual object
     * 
     * @param tableRow
     *            the row number
     * @return non data object representation of the value t the given row in the column
     */
    public Object getValue(int tableRow);

    /**
     * Get the data presented by this object represented in object form
     * 
     * @param tableRow
     *            the row number
     * @return the object display value for the given row
     */
    public Object getDisplayValue(int tableRow);

    /**
     * Get the column's header title
     * 
     * @return the header title
     */
    public String getColumnHeader();

    /**
     * Get a list of all the row values from this column
     * 
     * @return list of row names
     */
    public String[] getRowNames();

    /**
     * Get the cell renderer for this cell in this column
     * 
     * @param row
     *            the row of the cell given ini this column
     * @return the TableCellRenderer
     */
    public TableCellRenderer getCellRenderer(int row);

    /**
     * Get the cell editor for this cell in this column
     * 
     * @param row
     *            the row of the cell given ini this column
     * @return the TableCellEditor
     */
    public TableCellEditor getCellEditor(int row);

}
