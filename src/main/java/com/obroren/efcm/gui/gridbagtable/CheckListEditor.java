/*
 * Edits and renders a cell as a CheckList whose value is the array of checked items. One CheckList
 * instance serves both roles, so each call resets its font, border and checks from the passed
 * value before returning it.
 */
package com.obroren.efcm.gui.gridbagtable;

import com.obroren.efcm.gui.CheckList;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.UIManager;

public class CheckListEditor extends GenericEditor {
    private CheckList _comp;

    public CheckListEditor(Vector listData) {
        // A null vector yields a CheckList built with no list data.
        _comp = (null == listData) ? new CheckList() : new CheckList(listData);
    }

    public Object getCellEditorValue() {
        return _comp.getCheckedItems();
    }

    public void setValue(Object value) {
        // Only Object arrays are applied; any other value, null included, leaves the previous
        // checks in place.
        if (value instanceof Object[]) {
            _comp.setCheckedItems((Object[]) value);
        }
    }

    @Override
    public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected,
            final int row, final int column) {
        _comp.setFont(table.getFont());
        setValue(value);
        _comp.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
        return _comp;
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus,
            final int row, final int column) {
        _comp.setBackground(table.getBackground());
        if (hasFocus) {
            _comp.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
        } else {
            _comp.setBorder(noFocusBorder);
        }
        _comp.setFont(table.getFont());
        setValue(value);
        return _comp;
    }
}
