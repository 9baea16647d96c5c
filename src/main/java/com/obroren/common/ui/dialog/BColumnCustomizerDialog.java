package com.obroren.common.ui.dialog;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.define.DesignGuidelines;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.table.TableColumnChooser;

import java.awt.Frame;
import java.awt.GridLayout;

import javax.swing.JCheckBox;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Lets the user choose which columns of a table are shown. Hidden columns stay in the table at
 * zero width (see TableColumnChooser); at least one column must stay visible.
 */
public class BColumnCustomizerDialog extends BOkCancelDialog
{
    /** Widths a column gets when it is shown again: the defaults of a TableColumn. */
    private static final int SHOWN_PREFERRED_WIDTH = 75;
    private static final int SHOWN_MIN_WIDTH = 15;

    private JTable table;
    private JCheckBox[] checkBoxes;

    public BColumnCustomizerDialog(Frame parent, String title, JTable table)
    {
        super(parent, true, title, false);
        this.table = table;
        try
        {
            // Errors while building the dialog are shown to the user; the dialog is still packed
            // and placed.
            initialize();
        }
        catch (Exception ex)
        {
            displayError(ex);
        }
        pack();
        setLocationRelativeTo(parent);
    }

    /**
     * One check box per column, in the order the table shows them, ticked when the column is
     * visible.
     */
    protected BPanel createMainPanel() throws Exception
    {
        TableColumnModel tcm = table.getColumnModel();
        BPanel columnsPanel = new BPanel(new GridLayout(0, 1));
        // Check box i belongs to view column i; okButtonHandler depends on this order.
        checkBoxes = new JCheckBox[tcm.getColumnCount()];
        for (int i = 0; i < tcm.getColumnCount(); i++)
        {
            TableColumn column = tcm.getColumn(i);
            Object name = column.getHeaderValue();
            checkBoxes[i] = new JCheckBox(name == null ? "" : name.toString(),
                    TableColumnChooser.isColumnVisible(table, column.getModelIndex()));
            columnsPanel.add(checkBoxes[i]);
        }
        BPanel mainPanel = new BPanel(new java.awt.BorderLayout());
        mainPanel.setBorder(DesignGuidelines.PANEL_BORDER);
        mainPanel.add(new JScrollPane(columnsPanel), java.awt.BorderLayout.CENTER);
        return mainPanel;
    }

    protected void validateUserInputs() throws Exception
    {
        // One ticked box is enough. If none is ticked, the error keeps the dialog from hiding
        // every column.
        for (JCheckBox checkBox : checkBoxes)
        {
            if (checkBox.isSelected())
                return;
        }
        throw new Exception(ResourceManager.getString(CommonStrings.BColumnCustomizerDialog_KEY_MIN_COLUMN_ERROR));
    }

    /**
     * Hides the columns unticked and shows again the columns ticked.
     */
    protected void okButtonHandler() throws Exception
    {
        TableColumnModel tcm = table.getColumnModel();
        int[] modelIndexes = new int[checkBoxes.length];
        for (int i = 0; i < checkBoxes.length; i++)
        {
            // All model indexes are read before any column is hidden or shown, in the same view
            // order used to build the check boxes.
            modelIndexes[i] = tcm.getColumn(i).getModelIndex();
        }
        for (int i = 0; i < checkBoxes.length; i++)
        {
            // Only columns whose state changes are touched, so a column that stays shown keeps its
            // current width.
            boolean visible = TableColumnChooser.isColumnVisible(table, modelIndexes[i]);
            if (visible && !checkBoxes[i].isSelected())
            {
                TableColumnChooser.hideColumn(table, modelIndexes[i]);
            }
            else if (!visible && checkBoxes[i].isSelected())
            {
                // Integer.MAX_VALUE leaves the maximum width unbounded.
                TableColumnChooser.showColumn(table, modelIndexes[i], SHOWN_PREFERRED_WIDTH, SHOWN_MIN_WIDTH,
                        Integer.MAX_VALUE);
            }
        }
        dispose();
    }
}
