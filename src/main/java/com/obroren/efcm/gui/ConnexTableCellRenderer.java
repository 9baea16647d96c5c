package com.obroren.efcm.gui;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.io.Serializable;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellRenderer;

/**
 * Table cell renderer that marks editable cells with a small corner triangle.
 */
public class ConnexTableCellRenderer extends JLabel implements TableCellRenderer, Serializable {

    private boolean editabilityVisible = true;

    /**
     * The 1-pixel empty border keeps cell text at the same offset as the focus border.
     */
    static final Border noFocusBorder = new EmptyBorder(1, 1, 1, 1);
    /**
     * Editable cells get a green 5-pixel triangle in the lower right corner.
     */
    static final Border noFocusEditableBorder = new EditableBorder(5, Color.green);
    /**
     * Create a default renderer.
     */
    public ConnexTableCellRenderer() {
        setOpaque(true);
        setBorder(noFocusBorder);
    }

    /**
     * Returns this renderer configured for the given cell.
     */
    public Component getTableCellRendererComponent(JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
        super.setForeground(getCellForeground(table, isSelected, hasFocus, row, column));
        super.setBackground(getCellBackground(table, isSelected, hasFocus, row, column));
        setBorder(getCellBorder(table, hasFocus, row, column));
        setFont(table.getFont());
        setValue(value);
        return this;
    }

    /**
     * Determines what the cell background is based off of whether or not
     * it is being rendered as a selection or focus.
     * 
     * @param table The JTable being painted so that we can access the
     * 			selection and focus modes that are currently in place.
     * @param isSelected Whether or not the cell appears as a selection.
     * @param hasFocus Whether or not the cell appears as a focus
     * @param row The row of the cell in question.
     * @param column The column of the cell in question.
     * @return The Color of the cell's background.
     */
    public static Color getCellBackground(JTable table, boolean isSelected,
            boolean hasFocus, int row, int column) {

        Color result = null;

        if (isSelected) {
            result = table.getSelectionBackground();
            if (table instanceof ConnexTable) {
                ConnexTable cTable = (ConnexTable)table;
                // ConnexTable shows its own selection colour while it does not have focus.
                if (!cTable.isInFocus()) {
                    result = cTable.getNonFocusSelectionBackground();
                }
            }
        }
        else {
            result = table.getBackground();
        }

        // Focus colours apply only to editable cells, and row -1 is skipped because isCellEditable
        // needs a real row.
        if (hasFocus && row >= 0) {
            if (table.isCellEditable(row, column)) {
                result = javax.swing.UIManager.getColor("Table.focusCellBackground");
            }
        }
        return result;
    }

    /**
     * Determines what the cell foreground is based off of whether or not
     * it is being rendered as a selection or focus.
     * 
     * @param table The JTable being painted so that we can access the
     * 			selection and focus modes that are currently in place.
     * @param isSelected Whether or not the cell appears as a selection.
     * @param hasFocus Whether or not the cell appears as a focus
     * @param row The row of the cell in question.
     * @param column The column of the cell in question.
     * @return The Color of the cell's foreground.
     */
    public static Color getCellForeground(JTable table, boolean isSelected,
            boolean hasFocus, int row, int column) {

        Color result = null;

        if (isSelected) {
            result = table.getSelectionForeground();
        }
        else {
            result = table.getForeground();
        }

        if (hasFocus && row >= 0) {
            if (table.isCellEditable(row, column)) {
                result = javax.swing.UIManager.getColor("Table.focusCellForeground");
            }
        }
        return result;
    }

    /**
     * Returns the appropriate border based on what state the JTable is in
     * for a particular cell.
     * 
     * @param table The JTable that the cell belongs to.
     * @param hasFocus Is the cell focused?
     * @param row The row of the cell that is being extracted.
     * @param column The column that the cell is in.
     * @return The Border that the Component should show
     */
    public static Border getCellBorder(JTable table, boolean hasFocus,
            int row, int column) {
        Border result = null;
        // The focus border takes precedence over the editable marker.
        if (hasFocus) {
            result = javax.swing.UIManager.getBorder("Table.focusCellHighlightBorder");
        }
        else if (row >= 0 && table.isCellEditable(row, column)) {
            result = noFocusEditableBorder;
        }
        else {
            result = noFocusBorder;
        }
        return result;
    }

    /**
     * Sets the editability-visible flag.
     * 
     * @param visible The new flag value.
     */
    public void setEditabilityVisible(boolean visible) {
        editabilityVisible = visible;
    }

    /**
     * Gets the editability-visible flag.
     * 
     * @return The current flag value.
     */
    public boolean isEditabilityVisible() {
        return editabilityVisible;
    }

    /**
     * Resets the foreground and background after the UI is updated.
     */
    public void updateUI() {
        super.updateUI();
        // Nulls let each render pick up the colours from the table again after a look-and-feel
        // change.
        setForeground(null);
        setBackground(null);
    }

    /**
     * Returns false if the background color is equal to that of the
     * opaque container two levels up.
     * 
     * @see javax.swing.JComponent#isOpaque
     */
    public boolean isOpaque() {

        Color background = getBackground();
        Component p = getParent();
        if (p != null) {
            p = p.getParent();
        }
        // Goes two levels up, where the table normally sits, and skips painting when its opaque
        // background already matches.
        boolean colorMatch = background != null && p != null
                && background.equals(p.getBackground()) && p.isOpaque();
        return !colorMatch && super.isOpaque();
    }

    /**
     *  Overridden as a no-op.
     *  
     *  @see javax.swing.JComponent#validate
     */
    public void validate() {
    }

    /**
     * @see javax.swing.JComponent#revalidate
     */

    public void revalidate() {
    }


    public void repaint(long tm, int x, int y, int width, int height) {
    }



    public void repaint(Rectangle r) {
    }



    protected void firePropertyChange(String propertyName, Object oldValue,
            Object newValue)
    {
        // Only text changes are sent on; the reference test works because Swing passes the
        // interned literal "text".
        if (propertyName == "text") {
            super.firePropertyChange(propertyName, oldValue, newValue);
        }
    }

    public void firePropertyChange(String propertyName, boolean oldValue,
            boolean newValue)
    {
    }

    protected void setValue(Object value) {
        setText((value == null) ? "" : value.toString());
    }


    /**
     * A subclass of DefaultTableCellRenderer that implements UIResource.
     */
    public static class UIResource extends DefaultTableCellRenderer 
    implements javax.swing.plaf.UIResource
    {
    }

    static class EditableBorder implements Border {

        Polygon polygon = null;
        private Insets insets = null;
        private Color color = Color.black;


        /** Creates an editable border rendered in color specified. */
        public EditableBorder(int size, Color color) {
            this.color = color;
            // The right inset keeps text clear of the triangle.
            insets = new Insets(0, 0, 0, size);
            // Corners (0,-size), (0,0) and (-size,0) relative to the lower right corner; for size
            // 5 that is a 5-pixel right triangle.
            polygon = new Polygon(new int[] {0, 0, -size}, new int[] {-size, 0, 0}, 3);
        }

        /**
         * @see javax.swing.border.Border#paintBorder
         */
        public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
            Color oldColor = g.getColor();

            // Moves the origin to the lower right corner; the translation is not undone, and x and
            // y are not added.
            g.translate(width, height);
            g.setColor(color);
            g.drawPolygon(polygon);
            g.fillPolygon(polygon);
            g.setColor(oldColor);
        }

        /**
         * @see javax.swing.border.Border#getBorderInsets
         */
        public Insets getBorderInsets(Component c) {
            return insets;
        }

        /**
         * @see javax.swing.border.Border#isBorderOpaque
         */
        public boolean isBorderOpaque() {
            return true;
        }

    }
}
