package com.obroren.hba.gui.vnic;

import java.awt.Component;
import java.text.ParseException;

import javax.swing.AbstractCellEditor;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.SpinnerNumberModel;
import javax.swing.table.TableCellEditor;

/**
 * Table cell editor for a vNIC bandwidth: a spinner with the bounds and step of the vNIC creation
 * panel's bandwidth spinners (0 to 10000 Mbps, step 100). Its value is an Integer.
 */
public class SpinnerEditor extends AbstractCellEditor implements TableCellEditor {

    private static final long serialVersionUID = 1L;

    /**
     * One spinner serves every cell, so each edit starts by setting its value.
     */
    private final JSpinner spinner = new JSpinner(new SpinnerNumberModel(0, 0, 10000, 100));

    public Component getTableCellEditorComponent(JTable table, Object value,
            boolean isSelected, int row, int column) {
        // A value that is not an Integer, null included, starts the spinner at 0.
        spinner.setValue(value instanceof Integer ? value : Integer.valueOf(0));
        return spinner;
    }

    /**
     * Takes the typed text into the spinner first; text that is no number in range keeps the
     * editor open.
     */
    @Override
    public boolean stopCellEditing() {
        try {
            // Without the commit, text typed but not yet committed would be lost and the old value
            // returned.
            spinner.commitEdit();
        } catch (ParseException e) {
            // Returning false keeps the cell in edit mode.
            return false;
        }
        return super.stopCellEditing();
    }

    public Object getCellEditorValue() {
        return spinner.getValue();
    }
}
