package com.obroren.common.ui.property;

import com.obroren.common.ui.table.BSortedTable;

import java.awt.Component;
import java.util.Hashtable;

import javax.swing.JTable;
import javax.swing.table.TableCellRenderer;

/**
 * Renders the name and value cells of a property table. The value cell is drawn by the
 * PropertyRenderer mapped to the type of the property, or by the default renderer when the type
 * has none; the name of a List property is drawn at the top of its taller row.
 */
public class PropertyTableCellRenderer implements TableCellRenderer {

    private Hashtable<Class, PropertyRenderer> rendererMap;
    private DefaultPropertyRenderer defaultRenderer = new DefaultPropertyRenderer();
    private ListNamePropertyRenderer listNameRenderer = new ListNamePropertyRenderer();

    public PropertyTableCellRenderer(Hashtable<Class, PropertyRenderer> rendererMap) {
        this.rendererMap = rendererMap;
    }

    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        Property property = null;
        // The property is found only for a BSortedTable over a PropertyTableModel. Any other table
        // draws every cell with the default renderer.
        if (table instanceof BSortedTable
                && ((BSortedTable) table).getOriginalModel() instanceof PropertyTableModel) {
            BSortedTable sortedTable = (BSortedTable) table;
            // The row is a view row, but getProperty takes model rows, so it goes through the
            // sorter first. An out-of-range row gives null, and the default renderer is used.
            property = ((PropertyTableModel) sortedTable.getOriginalModel()).getProperty(sortedTable
                    .getTableSorter().modelIndex(row));
        }
        PropertyRenderer renderer = null;
        if (property != null && property.getType() != null && rendererMap != null) {
            // The lookup is by exact class, so a subclass of a mapped type gets the default
            // renderer.
            renderer = rendererMap.get(property.getType());
        }
        // The column is converted to the model column, so the name column is still recognized
        // after the user drags columns around.
        int modelColumn = table.convertColumnIndexToModel(column);
        if (modelColumn == 0) {
            // a List property keeps its name at the top of its taller row
            if (renderer instanceof ListPropertyRenderer) {
                return listNameRenderer.getRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
            // Type renderers only draw the value column; a name cell otherwise falls back to the
            // default renderer.
            renderer = null;
        }
        if (renderer == null) {
            renderer = defaultRenderer;
            // The default renderer is shared by every cell, so its colours are set again on each
            // call.
            defaultRenderer.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
            defaultRenderer.setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
        }
        return renderer.getRendererComponent(table, value, isSelected, hasFocus, row, column);
    }
}
