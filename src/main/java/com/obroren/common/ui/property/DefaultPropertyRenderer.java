/*
 * Renders a property cell as a text label with an empty 1/5-pixel padding border and the
 * look-and-feel table font. Each call stores the value, shows its text and sets a tooltip; for
 * column 0 it tries to use the Property description from a PropertyTableModel behind a
 * BSortedTable, mapping the view row through its sorter. Any exception on that path falls back to
 * the value's text.
 */
package com.obroren.common.ui.property;

import com.obroren.common.ui.table.BSortedTable;

import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.border.Border;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * This class renders the value of a property cell.
 * 
 */
public class DefaultPropertyRenderer extends DefaultTableCellRenderer implements PropertyRenderer {

    private Object value = null;
    private Border noFocusBorder;

    /**
     * Constructs the default renderer.
     */
    public DefaultPropertyRenderer() {
        super();
        this.setOpaque(true);

        this.noFocusBorder = BorderFactory.createEmptyBorder(1, 5, 1, 5);

        this.setBorder(this.noFocusBorder);
        Font font = (Font) UIManager.getDefaults().get("Table.font");
        if (font != null) {
            this.setFont(font);
        }
    }

    @Override
    public Object getValue() {
        return this.value;
    }

    @Override
    public Component getRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int col) {
        // The value is kept so getValue returns the last rendered cell's value.
        this.value = value;
        if (this.value != null) {
            this.setText(value.toString());
            if (col == 0) {
                try {
                    PropertyTableModel model = (PropertyTableModel) ((BSortedTable) table).getOriginalModel();
                    Property p = model.getProperty(((BSortedTable) table).getTableSorter().modelIndex(row));
                    String desc = p.getDescription();
                    // A blank or whitespace-only description falls back to the value text.
                    if (desc != null && desc.trim().length() > 0) {
                        this.setToolTipText(desc);
                    } else {
                        this.setToolTipText(value.toString());
                    }
                } catch (Exception e) {
                    this.setToolTipText(value.toString());
                }
            } else {
                this.setToolTipText(value.toString());
            }
        } else {
            // Null clears both text and tooltip, so nothing from the previous cell stays on this
            // shared component.
            this.setText("");
            this.setToolTipText("");
        }
        return this;
    }

}
