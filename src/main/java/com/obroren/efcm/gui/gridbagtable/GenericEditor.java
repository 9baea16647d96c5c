/*
 * Base for objects that act as both table cell editor and renderer, with AbstractCellEditor
 * supplying the listener handling.
 */
package com.obroren.efcm.gui.gridbagtable;

import javax.swing.AbstractCellEditor;
import javax.swing.border.Border;
import javax.swing.border.EmptyBorder;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableCellRenderer;

/**
 * Generic <code>TableCellEditor/TableCellRenderer</code> implementation.
 */
public abstract class GenericEditor extends AbstractCellEditor implements TableCellEditor, TableCellRenderer {
    /**
     * Blank border of 1, 2, 1, 2 pixels for unfocused cells.
     */
    protected static final Border noFocusBorder = new EmptyBorder(1, 2, 1, 2);
}
