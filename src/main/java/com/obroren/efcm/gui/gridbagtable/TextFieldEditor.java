/*
 * Text cell editor backed by a single-line JTextField. The field's action event, fired when Enter
 * is pressed, commits the typed value through stopCellEditing.
 */
package com.obroren.efcm.gui.gridbagtable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextField;

/**
 * Editor (
 * <code>TableCellEditor/TableCellRenderer</code>) implementation for
 * <code>TextField</code> instances.
 */
public class TextFieldEditor extends TextEditor {
    public TextFieldEditor() {
        super(new JTextField());
        ((JTextField) editorComponent).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                stopCellEditing();
            }
        });
    }
}
