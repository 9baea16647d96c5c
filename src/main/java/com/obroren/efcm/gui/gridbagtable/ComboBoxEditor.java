/*
 * Edits and renders a cell through one shared JComboBox, selecting the model entry whose text
 * matches the cell value. Choosing an entry fires an action that ends editing. The _updating flag
 * mutes that action while a value is loaded into the box, so loading a value never commits the
 * edit by itself.
 */
package com.obroren.efcm.gui.gridbagtable;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.ComboBoxModel;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;

public class ComboBoxEditor extends GenericEditor {
    private JComboBox _comp;
    /**
     * True only while setValue changes the selection, so the action listeners skip
     * stopCellEditing; it is reset in a finally block even if a listener throws.
     */
    private boolean _updating;

    public ComboBoxEditor() {
        _comp = new JComboBox();
        _comp.setEditable(false);
        _comp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                if (!_updating) {
                    stopCellEditing();
                }
            }
        });
    }

    public ComboBoxEditor(Vector items) {
        _comp = new JComboBox(items);
        _comp.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(final ActionEvent e) {
                if (!_updating) {
                    stopCellEditing();
                }
            }
        });
    }

    /**
     * Indicate whether or not this <code>JComboBox</code> component is editable. <br/>
     * When <code>false</code>, a selection can only be made from the values presented in the dropdown menu of this
     * <code>JComboBox</code> component.
     */
    public void setEditable(boolean editable) {
        _comp.setEditable(editable);
    }

    /**
     * Replaces the whole model with the given items and, if there are any, selects the first one
     * through setValue.
     */
    public void setData(Vector data) {
        DefaultComboBoxModel model = new DefaultComboBoxModel(data);
        _comp.setModel(model);
        if (model.getSize() > 0) {
            setValue(model.getElementAt(0));
        }
    }

    public void addActionListener(ActionListener l) {
        if (null != _comp) {
            _comp.addActionListener(l);
        }
    }

    public Object getCellEditorValue() {
        // An editable box returns the typed editor item, which need not be in the model; otherwise
        // the selected model entry is returned.
        if (_comp.isEditable()) {
            return _comp.getEditor().getItem();
        } else {
            return _comp.getSelectedItem();
        }
    }

    public void setValue(Object value) {
        if (null == value) {
            return;
        }
        ComboBoxModel model = _comp.getModel();
        if (null != model && model.getSize() > 0) {
            for (int i = 0; i < model.getSize(); ++i) {
                Object object = model.getElementAt(i);
                // Matching is by toString, so the Integer 5 selects an entry "5". An entry that is
                // already selected is skipped, so no action fires. With entries "A" and "B", "A"
                // selected and value "B", the loop reaches index 1 and selects "B" under the flag.
                // A value with no match changes nothing.
                if (object.toString().equals(value.toString()) && !(object.equals(_comp.getSelectedItem()))) {
                    _updating = true;
                    try {
                        _comp.setSelectedItem(object);
                    } finally {
                        _updating = false;
                    }
                    return;
                }
            }
        } else {
            // With no model or an empty one, the value becomes the sole entry of a fresh model.
            DefaultComboBoxModel defaultModel = new DefaultComboBoxModel();
            defaultModel.addElement(value);
            _comp.setModel(defaultModel);
        }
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
        _comp.setFont(table.getFont());
        setValue(value);
        return _comp;
    }
}
