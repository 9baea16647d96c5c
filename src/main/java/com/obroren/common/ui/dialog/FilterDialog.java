/*
 * Dialog where each row of a two-column criteria table pairs a column name of the given table with
 * a text to filter on. On OK, the non-empty texts become one case-insensitive "contains" RowFilter
 * per column, joined with AND, and the filled rows become new filter data of {name, text} pairs.
 * Existing filter data fills the texts in when the dialog opens, and the filter value map turns a
 * text cell into a combo box. After the modal dialog closes, callers read isOk, getFilter and
 * getFilterData.
 */
package com.obroren.common.ui.dialog;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.define.DesignGuidelines;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.panel.BPanel;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Vector;
import java.util.regex.Pattern;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.RowFilter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellEditor;
import javax.swing.table.TableColumnModel;

/**
 * Asks for the rows of a table to show: for each column of the table a text the column must
 * contain (case is ignored; an empty text puts no condition on the column). A column that has a
 * list of values in the filter value map offers those values to choose from. The filter data is
 * a list of {column name, text} pairs.
 */
public class FilterDialog extends BOkCancelHelpDialog
{
    /**
     * Column 0 holds the column name and is read-only; column 1 holds the text.
     */
    private static final String[] CRITERIA_COLUMNS = { "Column", "Contains" };

    private JTable table;
    private Vector<Vector<String>> filterData;
    /**
     * Column name to the values offered in a combo box for that column.
     */
    private HashMap<String, String[]> filterValueMap;
    private ActionListener helpListener;

    private DefaultTableModel criteriaModel;
    private JTable criteriaTable;
    /** model index in the table of each criteria row */
    private int[] modelIndexes;

    /**
     * Set only by okButtonHandler, so it stays false when the dialog is cancelled.
     */
    private boolean ok = false;
    private RowFilter<Object, Object> filter;

    public FilterDialog(JDialog parent, JTable table, Vector<Vector<String>> filterData,
            HashMap<String, String[]> filterValueMap, ActionListener helpListener)
    {
        super(parent, true, ResourceManager.getString(CommonStrings.KEY_FILTER), false);
        this.table = table;
        this.filterData = filterData;
        this.filterValueMap = filterValueMap;
        this.helpListener = helpListener;
        try
        {
            initialize();
        }
        catch (Exception ex)
        {
            displayError(ex);
        }
        // Shows the help button only when a listener is given, since helpButtonHandler calls it
        // without a null check.
        setHelpButtonVisible(helpListener != null);
        pack();
        setLocationRelativeTo(table);
    }

    protected BPanel createMainPanel() throws Exception
    {
        TableColumnModel tcm = table.getColumnModel();
        criteriaModel = new DefaultTableModel(CRITERIA_COLUMNS, 0)
        {
            // Only the text column can be edited.
            public boolean isCellEditable(int row, int column)
            {
                return column == 1;
            }
        };
        // One criteria row per column in view order; modelIndexes keeps each row's model index,
        // because the filter addresses model columns.
        modelIndexes = new int[tcm.getColumnCount()];
        for (int i = 0; i < tcm.getColumnCount(); i++)
        {
            modelIndexes[i] = tcm.getColumn(i).getModelIndex();
            String name = table.getModel().getColumnName(modelIndexes[i]);
            criteriaModel.addRow(new Object[] { name, getFilterText(name) });
        }
        criteriaTable = new JTable(criteriaModel)
        {
            public TableCellEditor getCellEditor(int row, int column)
            {
                // A new combo box per call; its empty first item lets the user clear the
                // condition.
                String[] values = (filterValueMap == null) ? null : filterValueMap.get(getValueAt(row, 0));
                if (values != null)
                {
                    JComboBox combo = new JComboBox(values);
                    combo.insertItemAt("", 0);
                    return new DefaultCellEditor(combo);
                }
                return super.getCellEditor(row, column);
            }
        };
        // The viewport shows between 1 and 10 rows: with rows 16 high, 25 columns give 160 pixels
        // and no columns give 16.
        criteriaTable.setPreferredScrollableViewportSize(new Dimension(350, criteriaTable.getRowHeight()
                * Math.min(10, Math.max(1, criteriaModel.getRowCount()))));
        BPanel mainPanel = new BPanel(new BorderLayout());
        mainPanel.setBorder(DesignGuidelines.PANEL_BORDER);
        mainPanel.add(new JScrollPane(criteriaTable), BorderLayout.CENTER);
        return mainPanel;
    }

    private String getFilterText(String columnName)
    {
        if (filterData != null)
        {
            for (Vector<String> criterion : filterData)
            {
                // The first pair whose name matches is used; with no filter data every text starts
                // empty.
                if (criterion.get(0).equals(columnName))
                    return criterion.get(1);
            }
        }
        return "";
    }

    /**
     * Builds the filter from the texts entered and closes the dialog.
     */
    protected void okButtonHandler() throws Exception
    {
        // Commits a text still being typed, so it is in the model before the loop reads it.
        if (criteriaTable.isEditing())
            criteriaTable.getCellEditor().stopCellEditing();
        // The field gets a new vector, so the vector passed in is not changed here.
        filterData = new Vector<Vector<String>>();
        List<RowFilter<Object, Object>> conditions = new ArrayList<RowFilter<Object, Object>>();
        for (int row = 0; row < criteriaModel.getRowCount(); row++)
        {
            Object text = criteriaModel.getValueAt(row, 1);
            if (text != null && text.toString().length() > 0)
            {
                Vector<String> criterion = new Vector<String>();
                criterion.add((String) criteriaModel.getValueAt(row, 0));
                criterion.add(text.toString());
                filterData.add(criterion);
                // Pattern.quote makes the text literal and (?i) ignores case; regexFilter matches
                // anywhere in the cell, so "a.b" matches only a cell containing "a.b" and not
                // "axb".
                conditions.add(RowFilter.regexFilter("(?i)" + Pattern.quote(text.toString()), modelIndexes[row]));
            }
        }
        // A row must meet every condition; null means no filter, so all rows are shown.
        filter = conditions.isEmpty() ? null : RowFilter.andFilter(conditions);
        ok = true;
        dispose();
    }

    protected void helpButtonHandler() throws Exception
    {
        // Passes a help event with this dialog as source to the listener given.
        helpListener.actionPerformed(new ActionEvent(this, ActionEvent.ACTION_PERFORMED, "help"));
    }

    /**
     * Whether the dialog was closed with OK.
     */
    public boolean isOk()
    {
        return ok;
    }

    /**
     * The filter made from the texts entered, or null when no text was entered (all rows shown).
     */
    public RowFilter<Object, Object> getFilter()
    {
        return filter;
    }

    public Vector<Vector<String>> getFilterData()
    {
        // Pairs from the last OK, or the data passed in when OK was never pressed.
        return filterData;
    }
}
