/*
 * Edits and renders a cell as a MultiPopupMenu built from a map. Two menus are built from the same
 * map: one is handed out for editing and one for rendering, so painting other cells never resets
 * the selection of the cell being edited. Any action on the editing menu ends the edit, and that
 * menu's selected value becomes the cell value.
 */
package com.obroren.efcm.gui.gridbagtable;

import com.obroren.efcm.gui.MultiPopupMenu;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Map;

import javax.swing.JTable;
import javax.swing.UIManager;

public class MultiPopupMenuEditor extends GenericEditor {
    private MultiPopupMenu _comp;
    private MultiPopupMenu _rendererComp;

    public MultiPopupMenuEditor(Map data) {
        _comp = new MultiPopupMenu(data);
        _rendererComp = new MultiPopupMenu(data);
        _comp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                stopCellEditing();
            }
        });
    }

    /**
     * Listeners attach only to the editing menu, never to the renderer menu.
     */
    public void addActionListener(ActionListener l) {
        if (null != _comp) {
            _comp.addActionListener(l);
        }
    }

    public Object getCellEditorValue() {
        return _comp.getSelectedValue();
    }

    /**
     * Sets only the editing menu; the renderer menu is loaded on each call to
     * getTableCellRendererComponent.
     */
    public void setValue(Object value) {
        _comp.setSelectedValue(value);
    }

    @Override
    public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected,
            final int row, final int column) {
        _comp.setFont(table.getFont());
        setValue(value);
        return _comp;
    }

    @Override
    public Component getTableCellRendererComponent(final JTable table, final Object value, final boolean isSelected, final boolean hasFocus,
            final int row, final int column) {
        if (hasFocus) {
            _rendererComp.setBorder(UIManager.getBorder("Table.focusCellHighlightBorder"));
        } else {
            _rendererComp.setBorder(noFocusBorder);
        }
        _rendererComp.setFont(table.getFont());
        _rendererComp.setSelectedValue(value);
        return _rendererComp;
    }
}
