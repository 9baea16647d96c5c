package com.obroren.hba.gui.vnic;

import com.obroren.hba.gui.GuiInfoCache;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.swing.table.AbstractTableModel;

import org.apache.log4j.Logger;

/**
 * Class extends AbstractTableModel. Table model for configured vnics.
 * 
 */
public class VNICDeletionTableModel extends AbstractTableModel {
    /**
     * Constant field COL_SELETED.
     */
    public static final int COL_SELETED = 0;
    /**
     * One flag per row, in the same order as vnicArray; every change to the list must rebuild this
     * array.
     */
    Boolean[] select;
    /**
     * This is the list passed in by the caller, not a copy, so removals made here also change the
     * caller's list.
     */
    public List<ModifyVnicData> vnicArray = null;
    private static final Logger log = Logger
            .getLogger(VNICDeletionTableModel.class);
    private static final long serialVersionUID = 4175770211767093164L;

    /**
     * Constructor
     * 
     * @param vnicArrayList
     *            Array of vnic data.
     */
    public VNICDeletionTableModel(List<ModifyVnicData> vnicArrayList) {
        vnicArray = vnicArrayList;
        // The selection array takes the list size at construction time; an empty list gives an
        // empty table.
        select = new Boolean[vnicArray.size()];
        for (int i = 0; i < vnicArray.size(); i++) {
            select[i] = new Boolean(false);
        }

    }

    private static final String[] COLUMN_NAMES = { "Delete", "vNIC MAC",
            "PCI Function Index" };

    /**
     * Boolean in column 0 makes JTable show a checkbox there.
     */
    final Class[] columnClasses = new Class[] { Boolean.class, String.class,
            String.class };

    public static final int MAX_ROWS = 100;

    /**
     * COL_SELECTED constant field.
     */
    public static final int COL_SELECTED = 0;
    /**
     * COL_VNIC_MAC constant field.
     */
    public static final int COL_VNIC_MAC = 1;
    private static final int COL_PCIFN = 2;

    /**
     * This method gets the number of columns.
     */
    public int getColumnCount() {
        return COLUMN_NAMES.length;
    }

    /**
     * This method returns column name based on column number.
     */
    public String getColumnName(int column) {
        return COLUMN_NAMES[column];
    }

    /**
     * This method returns the number of row in table model
     */

    public int getRowCount() {

        return vnicArray.size();
    }

    @Override
    public Class getColumnClass(int c) {
        return columnClasses[c];
    }

    /**
     * This method returns true only for the selection column.
     */
    @Override
    public boolean isCellEditable(int row, int col) {

        if (col == COL_SELETED) {

            return true;
        }

        return false;
    }

    public String[] getCurrentMacAddress() {

        ArrayList<String> arrayList = new ArrayList<String>();
        for (int i = 0; i < select.length; i++) {
            // Unboxing a null flag would throw, so each slot is filled with false when the array
            // is built.
            if (select[i]) {
                arrayList.add(vnicArray.get(i).getCurrMacAddress());
            }
        }
        return arrayList.toArray(new String[arrayList.size()]);
    }

    /**
     * Get array of selected vnic pcifn.
     * 
     * @return the selected pcifn as an array of strings.
     */
    public String[] getPcifn() {

        ArrayList<String> arrayList = new ArrayList<String>();
        for (int i = 0; i < select.length; i++) {
            if (select[i]) {
                arrayList.add(vnicArray.get(i).getPcifn());
            }
        }
        return arrayList.toArray(new String[arrayList.size()]);
    }

    /**
     * Gets list of all vnic configuration in the selected port.
     * 
     * @return the lists as an array of string.
     */
    public String[] getAllvNICS() {

        ArrayList<String> vnicArrayList = new ArrayList<String>();
        // Reads all rows, using the selection array length as the row count.
        for (int i = 0; i < select.length; i++) {
            vnicArrayList.add(vnicArray.get(i).getPcifn());
        }
        return vnicArrayList.toArray(new String[vnicArrayList.size()]);
    }

    /**
     * This method selects all the vnics in the table.
     */
    public void setAllVnicSelected() {
        for (int i = 0; i < vnicArray.size(); i++) {
            select[i] = true;
        }
        this.fireTableDataChanged();
    }

    /**
     * This method updates the vnic table after selecting the vnic to be
     * deleted.
     */
    public void updatevNICTable() {
        ArrayList<ModifyVnicData> tempRemoveArray = new ArrayList<ModifyVnicData>();
        // Checked rows are collected first and removed afterwards, so indexes do not shift during
        // the loop.
        for (int i = 0; i < vnicArray.size(); i++) {
            if (select[i]) {
                tempRemoveArray.add(vnicArray.get(i));
            }

        }
        if (tempRemoveArray.size() > 0) {
            // removeAll compares with equals, so rows that are equal to a checked row are removed
            // as well.
            vnicArray.removeAll(tempRemoveArray);
        }
        // After removal the flags are rebuilt and all set to false; for example, 5 rows with 2
        // checked leave 3 unchecked rows.
        select = new Boolean[vnicArray.size()];
        for (int i = 0; i < vnicArray.size(); i++) {
            select[i] = new Boolean(false);
        }
        this.fireTableDataChanged();

    }

    /**
     * This method deselects all the vnics in the table.
     */
    public void setAllVnicDeSelected() {
        for (int i = 0; i < vnicArray.size(); i++) {
            select[i] = false;
        }
        this.fireTableDataChanged();

    }

    /**
     * Returns the value for the passed in parameters.
     */
    public Object getValueAt(int row, int column) {
        Object value = null;
        ModifyVnicData vnicData = vnicArray.get(row);
        switch (column) {
        case COL_SELETED:
            value = select[row];
            break;

        case COL_VNIC_MAC:
            try {
                // The MAC held in the cache is preferred; the stored current MAC is used when the
                // lookup fails or returns null.
                value = GuiInfoCache.getInstance()
                        .getWwnOrMacForPcifnByIndex(vnicData.getPcifn());
            } catch (IOException e) {
                log.debug("Error in opening the file" + e.getMessage());
            } catch (ClassNotFoundException e) {
                log.debug("Class not found exception" + e.getMessage());
            }
            if (value == null) {
                value = vnicData.getCurrMacAddress();
            }

            break;

        case COL_PCIFN:
            value = vnicData.getPcifn();
            break;

        }

        return value;

    }

    /**
     * Method to set selected vnic.
     */
    public void setValueAt(Object aValue, int rowIndex, int columnIndex) {
        if (columnIndex == COL_SELETED) {
            // Only the checkbox column is stored; the cell-updated event fires for every column.
            select[rowIndex] = (Boolean) aValue;
        }
        this.fireTableCellUpdated(rowIndex, columnIndex);
    }

}
