package com.obroren.common.ui.components;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.util.GuiUtility;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.JToolBar;

/**
 * A tool bar that finds the next row, after the selected one, whose text contains the text typed
 * (case is ignored), in the tree table and, when it has none, in the table given. The row found
 * is selected and shown, and marked as the current match (client property
 * "INM.CurrentMatchRow", painted in COLOR_MATCH by the table cell renderers).
 */
public class BSearchToolBar extends JToolBar implements ActionListener {

    /** Background of the row that matches the search. */
    public static final Color COLOR_MATCH = new Color(0xFFFF99);

    /**
     * Client property key the table cell renderers read to paint the matched row.
     */
    private static final String MATCH_ROW = "INM.CurrentMatchRow";

    private JTable treeTable;
    private JTable table;
    private JTextField searchField = new JTextField(20);

    public BSearchToolBar() {
        setFloatable(false);
        add(new JLabel(ResourceManager.getString(CommonStrings.KEY_FIND) + " "));
        add(searchField);
        JButton findButton = new JButton(ResourceManager.getString(CommonStrings.KEY_SEARCH));
        add(findButton);
        searchField.addActionListener(this);
        findButton.addActionListener(this);
    }

    public void setTreeTable(JTable treeTable) {
        this.treeTable = treeTable;
    }

    public void setTable(JTable table) {
        this.table = table;
    }

    public void actionPerformed(ActionEvent e) {
        // Lower-cased once here; find lower-cases each cell, so case is ignored.
        String text = searchField.getText().toLowerCase();
        // An empty search does nothing and keeps the current match.
        if (text.length() == 0) {
            return;
        }
        // The plain table is searched only when the tree table has no match.
        if (!find(treeTable, text)) {
            find(table, text);
        }
    }

    /**
     * Finds, selects and shows the next row of the table containing the text; wraps around to
     * the first row.
     */
    private boolean find(JTable t, String text) {
        if (t == null) {
            return false;
        }
        int rows = t.getRowCount();
        // With no row selected, getSelectedRow is -1, so the search starts at row 0.
        int start = t.getSelectedRow() + 1;
        for (int i = 0; i < rows; i++) {
            // Wraps around the table. With 5 rows and row 3 selected, the order is 4, 0, 1, 2, 3,
            // so the selected row is checked last. With no rows the loop never runs, so there is
            // no modulo by zero.
            int row = (start + i) % rows;
            for (int col = 0; col < t.getColumnCount(); col++) {
                if (GuiUtility.getTableCellString(t, row, col).toLowerCase().contains(text)) {
                    t.putClientProperty(MATCH_ROW, Integer.valueOf(row));
                    t.setRowSelectionInterval(row, row);
                    t.scrollRectToVisible(t.getCellRect(row, col, true));
                    return true;
                }
            }
        }
        // On no match the mark is cleared, so no row stays highlighted.
        t.putClientProperty(MATCH_ROW, null);
        return false;
    }
}
