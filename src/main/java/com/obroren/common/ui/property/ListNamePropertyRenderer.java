/*
 * Renders a cell as a panel holding one padded label at its top, in the table font. The label
 * shows the value's text; the tooltip, set on the panel, comes from the Property description when
 * the table is a BSortedTable over a PropertyTableModel, and otherwise from the value's text.
 * Panel and label are recoloured on each call for the selected or unselected state, and getValue
 * returns the label text.
 */
package com.obroren.common.ui.property;

import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.table.BSortedTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.UIManager;

public class ListNamePropertyRenderer extends BPanel implements PropertyRenderer {

    private JLabel label;

    public ListNamePropertyRenderer() {
        super();
        this.setLayout(new java.awt.BorderLayout());

        this.label = new JLabel();
        Font font = (Font) UIManager.getDefaults().get("Table.font");
        if (font != null) {
            this.label.setFont(font);
        }

        this.label.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 5));
        // NORTH keeps the label at its preferred height at the top of the panel instead of
        // stretching it over the whole cell.
        this.add(this.label, java.awt.BorderLayout.NORTH);
    }

    @Override
    public Component getRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int col) {
        if (value == null) {
            // A null value leaves the label empty.
            this.label.setText("");
            this.label.setToolTipText("");
        } else {
            this.label.setText(value.toString());

            try {
                PropertyTableModel model = (PropertyTableModel) ((BSortedTable) table).getOriginalModel();
                // The view row is mapped to the model row through the table's sorter before the
                // Property lookup; any exception, e.g. a failed cast on another table type, lands
                // in the catch below.
                Property p = model.getProperty(((BSortedTable) table).getTableSorter().modelIndex(row));
                String desc = p.getDescription();
                if (desc != null && desc.trim().length() > 0) {
                    this.setToolTipText(desc);
                } else {
                    this.setToolTipText(value.toString());
                }
            } catch (Exception e) {
                this.setToolTipText(value.toString());
            }

        }
        // Unselected cells recolour both the panel and the label with the table colours.
        if (!isSelected) {
            this.setBackground(table.getBackground());
            this.setForeground(table.getForeground());
            this.label.setBackground(table.getBackground());
            this.label.setForeground(table.getForeground());
        } else {
            this.setBackground(UIManager.getColor("Table.selectionBackground"));
            this.setForeground(UIManager.getColor("Table.selectionForeground"));
            this.label.setBackground(UIManager.getColor("Table.selectionBackground"));
            this.label.setForeground(UIManager.getColor("Table.selectionForeground"));
        }
        return this;
    }

    @Override
    public Object getValue() {
        // Returns the displayed text rather than the original value object; after a null value
        // this is an empty string.
        return this.label.getText();
    }

}
