/*
 * Finds text in a JTable row by row for the inherited search action, selecting the matching row
 * and scrolling its matching cell into view. changed picks a start row one step past the current
 * row in the search direction, getNextMatch walks the rows cyclically, and matches tests each cell
 * against the pattern from getRegExPattern. A match is stored as the table client properties
 * highlight.row and highlight.column, which the next search starts from and changeSelection
 * scrolls to.
 */
package com.obroren.common.ui.actions;

import com.obroren.common.ui.util.GuiUtility;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.text.Position;

/**
 * Table implementation of the SearchAction.
 *
 */
public class TableSearchAction extends SearchAction {

    public TableSearchAction() {
    }

    public TableSearchAction(JTable table) {
        super(table);
    }

    /**
     * Locate a match for search text and scroll it into view.
     */
    @Override
    protected boolean changed(JComponent comp, String searchText, Position.Bias direction) {
        JTable table = (JTable) comp;
        boolean wrap = true, found = false;
        int row = 0, increment = 0;
        int rowCount = table.getRowCount();

        if (rowCount == 0) {
            return false;
        }

        // A null direction leaves the step at 0, so the search starts at the current row itself
        // rather than the next one.
        if (direction != null) {
            increment = direction == Position.Bias.Forward ? 1 : -1;
        }

        int currentRow = 0;

        currentRow = table.getSelectionModel().getLeadSelectionIndex();

        // Use highlight row if from recent search
        if (table.getClientProperty("highlight.row") != null) {
            // A stored match row takes precedence over the lead selection, so repeating a search
            // continues from the previous hit.
            currentRow = (Integer) table.getClientProperty("highlight.row");
        }

        // With nothing selected or highlighted, the search starts at row 0 and no second pass is
        // made.
        if (currentRow == -1) {
            currentRow = 0;
            wrap = false;
        } else {
            // Adding rowCount keeps the sum non-negative before the modulo: with 10 rows, current
            // row 0 and a backward step, (0 - 1 + 10) % 10 = 9, the last row.
            row = (currentRow + increment + rowCount) % rowCount;

            if (row < 0 || row >= table.getRowCount()) {
                row = 0;
                wrap = false;
            }
        }

        int foundRow = getNextMatch(table, searchText, row, direction);

        if (foundRow != -1) {
            found = true;
            changeSelection(table, foundRow);
        } else if (wrap) {
            row = 0;
            foundRow = getNextMatch(table, searchText, row, direction);
            if (foundRow != -1) {
                changeSelection(table, foundRow);
                found = true;
            }
        }

        return found;
    }

    protected void changeSelection(JTable table, int row) {
        int startCol = 0;

        // Highlight the matching row.

        if (controlDown) {
            // With Ctrl down the row is added to the existing selection; otherwise it replaces it.
            table.addRowSelectionInterval(row, row);
        } else {
            table.setRowSelectionInterval(row, row);
        }

        if (table.getSelectedColumn() != -1) {
            startCol = table.getSelectedColumn();
        }

        // Scroll the area into view.
        table.scrollRectToVisible(table.getCellRect(row, (Integer) table.getClientProperty("highlight.column"), true));
    }

    /**
     * @param table
     * @param searchString
     * @param startRow
     * @param direction
     * @return matching row or -1
     */
    public int getNextMatch(JTable table, String searchString, int startRow, Position.Bias direction) {
        int currentCol = 1;

        if (table.getSelectedColumn() != -1) {
            currentCol = table.getSelectedColumn();
        }

        Integer col = (Integer) table.getClientProperty("highlight.column");
        int searchColumn = 0;

        if (col != null) {
            searchColumn = col.intValue();
        }

        int rowCount = table.getRowCount();
        int increment = 0;

        if (searchString == null) {
            throw new IllegalArgumentException();
        }

        if (startRow < 0 || startRow >= rowCount) {
            throw new IllegalArgumentException();
        }

        String regExp = getRegExPattern(searchString);

        if (direction == null || direction == Position.Bias.Forward) {
            increment = 1;
        } else {
            increment = -1;
        }

        int row = startRow;

        do {
            if (matches(row, table, regExp)) {
                return row;
            }

            row = (row + increment + rowCount) % rowCount;
        } while (row != startRow);

        return -1;
    }

    /**
     * @param row
     * @param table
     * @param pattern
     * @return true if pattern contained in row.
     */
    protected boolean matches(int row, JTable table, String pattern) {
        // Cells are compared as strings from GuiUtility.getTableCellString, leftmost first; the
        // first matching column wins, and the highlight properties are written only on a match.
        int colCount = table.getColumnCount();

        for (int col = 0; col < colCount; col++) {
            if (matches(pattern, GuiUtility.getTableCellString(table, row, col))) {
                table.putClientProperty("highlight.row", new Integer(row));
                table.putClientProperty("highlight.column", new Integer(col));
                return true;
            }
        }

        return false;
    }
}
