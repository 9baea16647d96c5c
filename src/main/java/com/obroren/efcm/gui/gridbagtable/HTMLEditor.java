package com.obroren.efcm.gui.gridbagtable;

import java.awt.Component;

import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.event.HyperlinkListener;

/**
 * Shows cell values as HTML in a read-only JEditorPane, so clicks on links can reach hyperlink
 * listeners.
 */
public class HTMLEditor extends GenericEditor {
    private JEditorPane _comp;
    private Object _value;

    public HTMLEditor() {
        _comp = new JEditorPane();
        _comp.setEditable(false);
        _comp.setContentType("text/html");
    }

    /**
     * Adds a hyperlink listener for notification of any changes. After a <b>click</b> on a HTML link has been recognized (i.e. the document was not editable),
     * the listener will receive a <code>HyperlinkEvent.EventType.ACTIVATED<code>.
     */
    public void addHyperlinkListener(HyperlinkListener listener) {
        _comp.addHyperlinkListener(listener);
    }

    public Object getCellEditorValue() {
        return _value;
    }

    @Override
    public Component getTableCellEditorComponent(final JTable table, final Object value, final boolean isSelected,
            final int row, final int column) {
        // The pane is read-only, so it shows the passed value and hands that same value back.
        _value = value;
        _comp.setText("<font face='Sans Serif' size='1'>" + ((value == null) ? "" : value.toString()) + "</font>");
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
        String text = _comp.getText();
        String newText = "<font face='Sans Serif' size='1'>" + ((value == null) ? "" : value.toString()) + "</font>";
        // Text is only reset when it differs, which avoids reparsing the HTML on every repaint.
        if (!text.equals(newText)) {
            _comp.setText(newText);
        }
        return _comp;
    }
}
