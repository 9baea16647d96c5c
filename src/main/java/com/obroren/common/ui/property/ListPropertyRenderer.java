package com.obroren.common.ui.property;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;
import java.util.List;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.ListSelectionModel;
import javax.swing.UIManager;

/**
 * A PropertyRenderer which, in addition to rendering a list, also renders a background which shows alternate shading.
 * 
 */
public class ListPropertyRenderer extends JList implements PropertyRenderer {

    private List values;

    private boolean isRowSelected;

    /**
     * Construct the ListPropertyRenderer.
     */
    public ListPropertyRenderer() {
        // Needs a DefaultListModel because setValue casts the model to it.
        super(new DefaultListModel());
        Font font = (Font) UIManager.getDefaults().get("Table.font");
        if (font != null) {
            this.setFont(font);
        }
        this.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        this.setCellRenderer(new AlternateShadingRenderer());
    }

    /**
     * Get the component used in this table to render the value of the property cell.
     * 
     * @param table
     *            JTable containing this cell.
     * @param value
     *            Object containing the value of the cell.
     * @param isSelected
     *            boolean indicating if the cell is selected.
     * @param hasFocus
     *            boolean indicating if the cell has focus.
     * @param row
     *            int row number in the table.
     * @param col
     *            int column number in the table.
     * @return Component to be used to render the cell value.
     */
    @Override
    public Component getRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row,
            int col) {
        this.setValue(value);
        // Kept so the inner cell renderer can colour every list row as selected when the table
        // cell is selected.
        this.isRowSelected = isSelected;
        return this;
    }

    /**
     * Gets the cell's value in Java Object form.
     * 
     * @return Object containing the cell value stored within the component.
     */
    @Override
    public Object getValue() {
        return this.values;
    }

    /**
     * Set the renderer's value to the given cell's value.
     * 
     * @param val
     *            Object containing the new value for this component.
     * @exception IllegalArgumentException
     *                error thrown if the value is the wrong class.
     */
    private void setValue(Object val) {
        // Only a List is accepted; null fails this check and throws, so the null test below always
        // passes.
        if (!(val instanceof List)) {
            throw new IllegalArgumentException("Invalid value passed");
        }
        this.values = (List) val;
        // remove all elements, add values
        DefaultListModel model = (DefaultListModel) this.getModel();
        // The list is refilled on every render, so cost grows with the number of values per cell.
        model.removeAllElements();
        if (this.values != null) {
            for (Object obj : this.values) {
                model.addElement(obj);
            }
        }
    }

    /**
     * A class which shows alternate shading for the rows of the list.
     */
    class AlternateShadingRenderer extends DefaultListCellRenderer implements ListCellRenderer<Object> {

        /**
         * Ultra light gray.
         */
        private Color EVEN_ROW_COLOR = new Color(0xf2f2f2);

        /**
         * White.
         */
        private Color ODD_ROW_COLOR = Color.WHITE;

        /**
         * Creates a new instance of <code>AlternateShadingRenderer</code>.
         */
        public AlternateShadingRenderer() {
            super();
            this.setOpaque(true);
            // Replaces the inherited focus border so list rows keep the same padding as other
            // property cells.
            noFocusBorder = BorderFactory.createEmptyBorder(1, 5, 1, 5);
            this.setBorder(noFocusBorder);
        }

        /**
         * {@inheritDoc}
         */
        @Override
        public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected,
                boolean cellHasFocus) {
            Component c = super.getListCellRendererComponent(list, value, index, isSelected, cellHasFocus);
            // The selection of the table cell overrides the list's own selection colours for every
            // row.
            if (ListPropertyRenderer.this.isRowSelected) {
                c.setBackground(UIManager.getColor("Table.selectionBackground"));
                c.setForeground(UIManager.getColor("Table.selectionForeground"));
            } else {
                // Index 0 gets the light grey, so shading begins with the first item.
                if (index % 2 == 0) {
                    c.setBackground(EVEN_ROW_COLOR);
                } else {
                    c.setBackground(ODD_ROW_COLOR);

                }
            }
            return c;
        }
    }

}
