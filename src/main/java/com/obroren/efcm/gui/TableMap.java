/*
 * Wraps a TableModel and forwards reads, writes and change events to it, so TableMaps can be
 * stacked into a chain over one underlying model. Row and column conversions here are identity
 * mappings. The row and column counts tolerate a null model, while the cell, name and class
 * lookups call the model directly.
 */
package com.obroren.efcm.gui;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableModel;

public class TableMap
        extends	AbstractTableModel
        implements TableModelListener {

    private TableModel _model =  null;

    public TableMap() {
    }

    public TableMap(TableModel model) {
        setModel(model);
    }

    public final TableModel getModel() {
        return _model;
    }

    /**
     * Follows the chain of nested TableMaps down to the first model that is not a TableMap.
     */
    public TableModel getUnderlyingModel() {
        TableModel tm = getModel();
        if (tm instanceof TableMap) {
            return ((TableMap)tm).getUnderlyingModel();
        } else {
            return tm;
        }
    }

    /**
     * Detaches from the old model first so its events stop being forwarded here; a null model
     * leaves zero rows and columns.
     */
    public void setModel(TableModel model) {
        if (_model != null)
            _model.removeTableModelListener(this);
        _model = model;
        if (_model != null)
            _model.addTableModelListener(this);
    }

    /**
     * Splices tm between this map and its model: if this wraps M, afterwards this wraps tm, which
     * wraps M.
     */
    public void insertTableMap(TableMap tm) {
        tm.setModel(_model);
        setModel(tm);
    }

    public int convertRowIndexToModel(int rowIndex) {
        return rowIndex;
    }

    public int convertRowIndexToView(int rowIndex) {
        return rowIndex;
    }

    public int convertColumnIndexToModel(int columnIndex) {
        return columnIndex;
    }

    public int convertColumnIndexToView(int columnIndex) {
        return columnIndex;
    }

    /**
     * The index passes unchanged down to the innermost TableMap, and only that map applies its own
     * convertColumnIndexToModel.
     */
    public int convertColumnIndexToUnderlyingModel(int columnIndex) {
        TableModel tm = getModel();
        if (tm instanceof TableMap) {
            return ((TableMap)tm).convertColumnIndexToUnderlyingModel(columnIndex);
        } else {
            return convertColumnIndexToModel(columnIndex);
        }
    }

    // TableModel interface methods
    public Object getValueAt(int rowIndex, int columnIndex) {
        // Unlike the row and column counts, these methods do not check for a null model.
        // Rows come already mapped: a ConnexTable converts them through this map before asking.
        return _model.getValueAt(rowIndex, convertColumnIndexToModel(columnIndex));
    }

    public void setValueAt(Object value, int rowIndex, int columnIndex) {
        _model.setValueAt(value, rowIndex, convertColumnIndexToModel(columnIndex));
    }

    public int getRowCount() {
        return (_model == null) ? 0 : _model.getRowCount();
    }
    
    public int getColumnCount() {
        return (_model == null) ? 0 : _model.getColumnCount();
    }

    public String getColumnName(int columnIndex) {
        return _model.getColumnName(convertColumnIndexToModel(columnIndex));
    }

    public Class getColumnClass(int columnIndex) {
        return _model.getColumnClass(convertColumnIndexToModel(columnIndex));
    }

    /**
     * Unlike getValueAt and setValueAt, this converts the row index as well as the column index.
     */
    public boolean isCellEditable(int rowIndex, int columnIndex) {
        return _model.isCellEditable(convertRowIndexToModel(rowIndex),
                convertColumnIndexToModel(columnIndex));
    }


    //TableModelListener interface method 
    public void tableChanged(TableModelEvent e) {
        // Re-fires the model's event unchanged to this map's listeners, so a change travels up
        // through every map in the chain.
        fireTableChanged(e);
    }
}
