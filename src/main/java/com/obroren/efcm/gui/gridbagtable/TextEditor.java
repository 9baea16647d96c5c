/*
 * Shows and edits a table cell as text through one text component that serves as both renderer and
 * editor. Each call resets the component's font from the table and its text from the value (null
 * as empty text) before handing it back, so nothing from a previous cell carries over.
 */
package com.obroren.efcm.gui.gridbagtable;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.text.JTextComponent;

/**
 * Editor (<code>TableCellEditor/TableCellRenderer</code>) implementation for text components;
 * the cell value is shown and edited as text.
 */
public abstract class TextEditor extends GenericEditor {

    protected JTextComponent editorComponent;

    protected TextEditor(JTextComponent component) {
        editorComponent = component;
    }

    /**
     * The edited text always comes back as a String, whatever type the cell value had.
     */
    public Object getCellEditorValue() {
        return editorComponent.getText();
    }

    @Override
    public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected,
            final int row, final int column) {
        editorComponent.setFont(table.getFont());
        editorComponent.setText((value == null) ? "" : value.toString());
        return editorComponent;
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected,
            final boolean hasFocus, final int row, final int column) {
        editorComponent.setFont(table.getFont());
        // Only when rendering: the focused cell gets the look-and-feel focus border, every other
        // cell the inherited noFocusBorder.
        editorComponent.setBorder(hasFocus ? UIManager.getBorder("Table.focusCellHighlightBorder") : noFocusBorder);
        editorComponent.setText((value == null) ? "" : value.toString());
        return editorComponent;
    }
}
