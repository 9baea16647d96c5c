package com.obroren.common.ui.actions;

import com.obroren.common.define.CommonStrings;
import com.obroren.common.ui.ResourceManager;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.common.ui.util.GuiUtility;
import com.obroren.common.ui.util.SwingWorker;
import com.obroren.common.util.ClipboardWriter;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.io.BufferedWriter;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;

/**
 * Copies a table to the system clipboard as delimited text, with a header line, then either the
 * selected rows or all rows.
 */
public class CopyTableAction extends AbstractAction
{
    // Icons
    public static final ImageIcon ICON_COPY_STATIC = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
            ResourceManager.class.getResource("images/copy_static.gif")));

    public static final ImageIcon ICON_COPY_OVER = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
            ResourceManager.class.getResource("images/copy_over.gif")));

    public static final ImageIcon ICON_COPY_CLICK = new ImageIcon(Toolkit.getDefaultToolkit().getImage(
            ResourceManager.class.getResource("images/copy_click.gif")));

    protected static final String TAB_SEPERATOR = "\t";
    protected static final String COMMA_SEPERATOR = ",";

    protected static final String COPY_ACTION_FAILED = ResourceManager
            .getString(CommonStrings.CopyAction_KEY_COPYFAILED_MESSAGE);
    protected static final String DESCRIPTION = ResourceManager
            .getString(CommonStrings.CopyAction_KEY_COPY_DESCRIPTION);
    protected static final String DETAILED_DESCRIPTION = ResourceManager
            .getString(CommonStrings.CopyAction_KEY_COPY_DESCRIPTION);
    /**
     * The table to copy from
     */
    protected JTable table;
    /**
     * The seperator to use between columns in the table data
     */
    protected String seperator;

    /**
     * An empty array means no selection, and then every model row is copied.
     */
    private int[] selectedRows = new int[0];

    /**
     * Creates a new copy action with a null table.
     */
    protected CopyTableAction()
    {
        super();
        putValue(Action.NAME, ResourceManager.getString(CommonStrings.KEY_COPY_TABLE));
        putValue(Action.SHORT_DESCRIPTION, DESCRIPTION);
        putValue(Action.LONG_DESCRIPTION, DETAILED_DESCRIPTION);
        putValue(Action.SMALL_ICON, ICON_COPY_STATIC);
    }

    /**
     * Creates a new copy action with the default copy type.
     * 
     * @param table
     *            The table to copy from.
     */
    public CopyTableAction(JTable table)
    {
        this();
        this.table = table;
        this.seperator = TAB_SEPERATOR;
    }

    public void setName()
    {
        // Refreshes the cached rows that _writeTableData uses; without this call the copy would
        // use a stale selection.
        setSelectedRows();

        // The label counts the raw table selection, while the copied rows come from
        // setSelectedRows, which may differ for a BSortedTable.
        if (table.getSelectedRows().length == 1)
        {
            putValue(Action.NAME, ResourceManager.getString(CommonStrings.KEY_COPY_ROW));
        }
        else if (table.getSelectedRows().length > 1)
        {
            putValue(Action.NAME, ResourceManager.getString(CommonStrings.KEY_COPY_ROWS));
        }
        else
        {
            putValue(Action.NAME, ResourceManager.getString(CommonStrings.KEY_COPY_TABLE));
        }
    }

    protected void setSelectedRows()
    {
        if (table instanceof BSortedTable)
            selectedRows = ((BSortedTable) table).getSelectedViewRows();
        else
            selectedRows = table.getSelectedRows();
    }

    /**
     * Sets the type of copy to CSV format.
     */
    public void setCSVFormat()
    {
        this.seperator = COMMA_SEPERATOR;
    }

    /**
     * Sets the type of copy to tabbed delimited format.
     */
    public void setTabFormat()
    {
        this.seperator = TAB_SEPERATOR;
    }

    public void setSeperator(String seperator)
    {
        this.seperator = seperator;
    }

    /**
     * The copy runs off the event thread; the error dialog in executeAction is then shown from
     * that worker thread.
     */
    public void actionPerformed(final ActionEvent e)
    {
        SwingWorker copyWorker = new SwingWorker()
        {
            public Object construct()
            {
                executeAction();
                return null;
            }
        };
        copyWorker.start();
    }

    /**
     * Writes the table's data to the writer using the current selected type.
     * 
     * @param out
     *            The PrintWriter to write to.
     */
    protected void _writeTableData(PrintWriter out)
    {
        if (table == null)
            return;
        TableModel model = table.getModel();

        TableColumnModel cm = table.getColumnModel();
        if (cm == null)
            return;
        CustomArrayList columnNames = getVisibleColumnNames(table);

        if (columnNames.size() <= 0)
            return;
        // Print the names of the columns to begin
        out.println(columnNames.toString(seperator));

        // start is never read; the loop index alone drives the rows.
        int start = -1;
        int end;
        int i;
        if (selectedRows.length != 0)
        {
            end = selectedRows.length;
        }
        else
        {
            // Iterate getting the row data
            end = model.getRowCount();
        }
        for (i = 0; i < end; i++)
        {
            int row;
            if (selectedRows.length != 0)
            {
                row = selectedRows[i];
            }
            else
            {
                // With no selection, row walks the model's row indices, but getRowData reads cells
                // through the table for each one.
                row = i;
            }
            out.println(getRowData(table, row).toString(seperator));
        }
    }

    // This method can take a long time to run. Execute it in a new thread.
    protected void executeAction()
    {
        // The writer is created outside the try, so a failing getWriter throws to the caller
        // without the dialog and without reaching close().
        PrintWriter out = getWriter();
        try
        {
            // Write the table's cell data
            _writeTableData(out);
            out.flush();
        }
        catch (Exception e)
        {
            e.printStackTrace();
            // Report the error
            JOptionPane.showMessageDialog(table.getRootPane(), COPY_ACTION_FAILED, ResourceManager
                    .getString(CommonStrings.KEY_ERROR), JOptionPane.ERROR_MESSAGE);
        }
        finally
        {
            // close the stream
            out.close();
        }
    }

    /**
     * Returns a array list of the names of every column in the table. If the column header is null, then a column name
     * of theformat "Column " + index is created.
     * 
     * @param table
     *            The table to get the column names from.
     * @return A array list of Column names.
     */
    protected CustomArrayList<String> getVisibleColumnNames(JTable table)
    {
        TableModel m = table.getModel();
        TableColumnModel tcm = table.getColumnModel();
        CustomArrayList<String> columnNames = new CustomArrayList<String>();
        int count;
        // Counting the column model means that only visible columns, in view order, are copied.
        if (tcm != null)
            count = tcm.getColumnCount();
        else
            count = m.getColumnCount();
        // Collect the column headers
        for (int i = 0; i < count; i++)
        {
            String header = "";
            if (tcm != null)
                header = (String) tcm.getColumn(i).getHeaderValue();
            else
                header = m.getColumnName(i);

            // If it has no header, then make one up!
            if ((header == null) || (header.equals("")))
            {
                // Generated names use the view index, for example "Column 3" for the fourth
                // visible column, where the key's text is "Column ".
                header = ResourceManager.getString(CommonStrings.CopyAction_KEY_COLUMN) + i;
            }
            columnNames.add(header);
        }
        return columnNames;
    }

    /**
     * Returns a list of the data in a row to copy to the <code>PrintWriter</code>.
     * 
     * @param table
     *            The table to get the data from.
     * @param row
     *            The row to extract the data from.
     */
    protected CustomArrayList<String> getRowData(JTable table, int row)
    {
        TableModel model = table.getModel();
        TableColumnModel cm = table.getColumnModel();

        int count;
        if (cm != null)
            count = cm.getColumnCount();
        else
            count = model.getColumnCount();

        CustomArrayList<String> data = new CustomArrayList<String>();
        for (int i = 0; i < count; i++)
        {
            data.add(GuiUtility.getTableCellString(table, row, i));
        }
        return data;
    }

    /**
     * Returns the writer to which data will be written. Subclasses can redefine this method to return another writer.
     */
    protected PrintWriter getWriter()
    {
        return new PrintWriter(new BufferedWriter(new ClipboardWriter()));
    }

    public static class CustomArrayList<E> extends ArrayList<E>
    {
        /**
         * A separator follows every element, including the last, so each line ends with a
         * separator; null elements become empty fields.
         */
        public String toString(String seperator)
        {
            StringBuilder sb = new StringBuilder("");
            for (Object element : this)
            {
                String value = element == null ? "" : element.toString();
                if (COMMA_SEPERATOR.equals(seperator)
                        && (value.indexOf(',') >= 0 || value.indexOf('"') >= 0 || value.indexOf('\n') >= 0 || value
                                .indexOf('\r') >= 0))
                {
                    value = "\"" + value.replace("\"", "\"\"") + "\"";
                }
                sb.append(value);
                sb.append(seperator);
            }
            return sb.toString();
        }
    }
}
