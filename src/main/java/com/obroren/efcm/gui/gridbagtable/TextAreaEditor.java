/*
 * Text cell editor backed by a JTextArea that wraps long lines, breaking at word boundaries rather
 * than mid-word.
 */
package com.obroren.efcm.gui.gridbagtable;

import javax.swing.JTextArea;

/**
 * @description <p>Editor (<code>TableCellEditor/TableCellRenderer</code>) implementation for <code>JTextArea</code> instances.</p>
 */
public class TextAreaEditor extends TextEditor {
    public TextAreaEditor() {
        super(new JTextArea());
        ((JTextArea) editorComponent).setWrapStyleWord(true);
        ((JTextArea) editorComponent).setLineWrap(true);
    }
}
