package com.obroren.common.ui.property;

import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * A read-only two column table model over a list of properties: the property name in column 0
 * and its value in column 1.
 */
public class PropertyTableModel extends AbstractTableModel {

    private static final String[] COLUMN_NAMES = { "Property", "Value" };

    private List<Property> properties;

    public PropertyTableModel(List<Property> properties) {
        // The rows are a copy. Later changes to the caller's list show only after replace.
        this.properties = new Vector<Property>();
        if (properties != null) {
            this.properties.addAll(properties);
        }
    }

    /**
     * Gets the property shown in the given model row, or null when the row is out of range.
     */
    public Property getProperty(int row) {
        // This returns null for any row outside the list, and getValueAt throws for the same row.
        if (row < 0 || row >= properties.size()) {
            return null;
        }
        return properties.get(row);
    }

    /**
     * Replaces all the rows of this model with the given properties.
     */
    public void replace(List<Property> props) {
        properties.clear();
        if (props != null) {
            properties.addAll(props);
        }
        // A full data change makes a BTableSorter on this model drop its row mapping.
        fireTableDataChanged();
    }

    public int getRowCount() {
        return properties.size();
    }

    public int getColumnCount() {
        return COLUMN_NAMES.length;
    }

    public String getColumnName(int column) {
        return COLUMN_NAMES[column];
    }

    public Object getValueAt(int row, int column) {
        Property property = properties.get(row);
        // Every column other than 0 gives the value.
        return (column == 0) ? property.getName() : property.getValue();
    }
}
