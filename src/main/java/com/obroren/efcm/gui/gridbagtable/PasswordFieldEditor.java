/*
 * Text cell editor backed by a JPasswordField; pressing Enter fires the field's action, which
 * commits the edit through stopCellEditing.
 */
package com.obroren.efcm.gui.gridbagtable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPasswordField;

public class PasswordFieldEditor extends TextEditor {
    public PasswordFieldEditor() {
        super(new JPasswordField());
        ((JPasswordField) editorComponent).addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                stopCellEditing();
            }
        });
    }
}
