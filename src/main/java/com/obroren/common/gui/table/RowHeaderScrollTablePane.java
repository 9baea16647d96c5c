package com.obroren.common.gui.table;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JViewport;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

/**
 * Table with a fixed column named #
 */
public class RowHeaderScrollTablePane extends JScrollPane
{
    private JTable m_origTable;
    private JTable m_fixedTable;
    private AbstractTableModel m_fixedModel;
    private SelectionListener m_fixedListener;
    private SelectionListener m_origListener;

    public void setViewportView(JTable origTable)
    {
        setViewportView(origTable, true);
    }
    
    public void setViewportView(JTable origTable, boolean bShowTooltips)
    {
        setViewportView(origTable, bShowTooltips, false);
    }
    
    public void setViewportView(JTable origTable, boolean bShowTooltips, boolean multipleSelection)
    {
        setViewportView(origTable, bShowTooltips, multipleSelection, true);
    }
    
    /**
     * Sets the viewport view.
     * All internal tables are initialized.
     */
    public void setViewportView(JTable origTable, boolean bShowTooltips, boolean multipleSelection, boolean showRowHeader)
    {
        m_origTable = origTable;
        if (m_origTable == null)
        {
            // A null table clears the viewport and leaves the row header, corner and listeners as
            // they were, so no fixed table is built for it.
            super.setViewportView(m_origTable);
            return;
        }
        
        // Fixed model
        m_fixedModel = new AbstractTableModel()
        {
            public int getColumnCount()
            {
                return 1;
            }
            public int getRowCount()
            {
                // The model is created only after the null check above, but it reads the field on
                // every call, so it stays in step if the field is set again later.
                if (m_origTable == null)
                {
                    return 0;
                }
                // The row count is read live from the main table, so rows added or removed there
                // change the number of header rows after a revalidate.
                return m_origTable.getRowCount();
            }
            public String getColumnName(int col)
            {
                return "#";
            }
            public Object getValueAt(int rowIndex, int colIndex)
            {
                // Labels are one-based: view row 0 shows 1, and row 9 shows 10.
                return new HeaderRow(rowIndex + 1);
            }
            public boolean isCellEditable( int rowIndex, int colIndex)
            {
                return false;
            }
        };
        
        // Fixed table
        m_fixedTable = new JTable(m_fixedModel);
        // Copying these appearance settings keeps each header row the same height and spacing as
        // its row in the main table, so the two line up while scrolling.
        m_fixedTable.setGridColor(origTable.getGridColor());
        m_fixedTable.setRowHeight(origTable.getRowHeight());
        m_fixedTable.setBackground(origTable.getBackground());
        m_fixedTable.setForeground(origTable.getForeground());
        m_fixedTable.setIntercellSpacing(origTable.getIntercellSpacing());
        m_fixedTable.setSelectionBackground(origTable.getSelectionBackground());
        m_fixedTable.setSelectionForeground(origTable.getSelectionForeground());
        m_fixedTable.setFont(origTable.getFont());
        // Force selection of other table
        ListSelectionModel m1 = m_fixedTable.getSelectionModel();

        // A resizable header column could drift wider than the fixed viewport, which is sized only
        // once below.
        m_fixedTable.getTableHeader().setResizingAllowed(false);
        // Selection listeners on both tables, so changes in one reflect in the other
        m_fixedListener = new SelectionListener(true);
        // The fixed table's listener mirrors its selection into the main table, and the main
        // table's listener added below mirrors back the other way.
        m1.addListSelectionListener(m_fixedListener);
    
        // Row header column width
        m_fixedTable.getColumnModel().getColumn(0).setPreferredWidth(35);
    
        // Set renderer from main table
        m_fixedTable.setDefaultRenderer(Object.class, m_origTable.getDefaultRenderer(Object.class));
    
        // Multi-line table header renderer required for height to match main table
        TableColumn col = m_fixedTable.getColumnModel().getColumn(0);
        col.setHeaderRenderer(new MultiLineTableHeaderRenderer());
        
        // Listen for row selection of main table
        ListSelectionModel m2 = m_origTable.getSelectionModel();
        m_origListener = new SelectionListener(false);
        m2.addListSelectionListener(m_origListener);
        
        // With auto-resize off the preferred width of 35 is kept, and that is the width the row
        // header viewport takes.
        m_fixedTable.setAutoResizeMode(JTable.AUTO_RESIZE_OFF);
        // Set selection mode of main table(s)
        if (!multipleSelection)
        {
            // Both tables get the same mode so the row-by-row copy in SelectionListener never adds
            // more rows than the other table allows.
            m_fixedTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION);
            m_origTable.setSelectionMode( ListSelectionModel.SINGLE_SELECTION);
        }
        else
        {
            m_fixedTable.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
            m_origTable.setSelectionMode( ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
        }
        TableColumnModel columnModel = m_origTable.getColumnModel();
        int numCols = columnModel.getColumnCount();
    
        // Set the cell renderer that will be used to render each cell in the table
        for (int column = 0; column < numCols; column ++)
        {
            // Row 0 is passed only to ask for the column's renderer, and getCellRenderer does not
            // read any data from that row.
            TableCellRenderer cellRenderer = m_origTable.getCellRenderer(0, column);
            // Pinning each column's resolved renderer here lets the tooltip wrap below find a
            // renderer to wrap instead of a null.
            m_origTable.getColumnModel().getColumn(column).setCellRenderer(cellRenderer);
        }

        // Set tooltip renderer on table cells
        if (bShowTooltips)
        {
            for (int column = 0; column < numCols; column ++)
            {
                TableColumn tcol = columnModel.getColumn(column);
                TableCellRenderer cr = tcol.getCellRenderer();
                // Don't activate twice or get a recursive sequence of tool tips
                if (!(cr instanceof TooltipCellRenderer))
                {
                    // Wrapping only when the renderer is not already a TooltipCellRenderer means
                    // calling this method again on the same table does not nest wrappers.
                    tcol.setCellRenderer(new TooltipCellRenderer(cr));
                }
            }
        }
        
        // If insert or delete a row, the # table will not know of it unless we explicitly add a listener
        m_origTable.getModel().addTableModelListener(new TableModelListener()
        {
            public void tableChanged(TableModelEvent e)
            {
                // Best to call revalidate - adjusts row count of m_fixedTable and adjusts row # labels
                m_fixedTable.revalidate(); 
                // Each call to this method adds one more of these listeners to the main table's
                // model.
                m_fixedTable.repaint();
            }
        });
        super.setViewportView(m_origTable);
        if (showRowHeader)
        {
        	JViewport viewPort = new JViewport();
            viewPort.setView(m_fixedTable);
            // The viewport is sized from the table's size at this moment, so a later change to the
            // header width is not reflected in it.
            viewPort.setPreferredSize(m_fixedTable.getPreferredSize());
            setRowHeader(viewPort);
        }
        // The corner is set even when the row header is hidden, so the header cell above it still
        // lines up with the main header.
        setCorner(JScrollPane.UPPER_LEFT_CORNER, m_fixedTable.getTableHeader());
    }
    
      
    /**
     * Keeps the selected rows of both tables the same by row index. One instance listens on each
     * table.
     */
    class SelectionListener implements ListSelectionListener
    {
        // true if listening to selections in fixed table.
        boolean m_bFixedTable = true;
        
        public SelectionListener(boolean fixedTable)
        {
            m_bFixedTable = fixedTable;
        }
        
        public void valueChanged(ListSelectionEvent e)
        {
            // If fixed table: update orig table, clear orig selection, add orig selection for each row selected in fixed
            if (m_bFixedTable)
            {
                int []selected = m_fixedTable.getSelectedRows();
                // Remove listener from fixed list to avoid endless recursion
                m_fixedTable.getSelectionModel().removeListSelectionListener(m_fixedListener);
                m_origTable.clearSelection();
                for (int i = 0; i < selected.length; i ++)
                {
                    // Row indexes are used as they are, with no conversion, so this relies on both
                    // tables having the same row order.
                    if (!m_origTable.isRowSelected( selected[i]))
                    {
                        m_origTable.getSelectionModel().addSelectionInterval( selected[i], selected[i]);
                    }
                }
                m_fixedTable.getSelectionModel().addListSelectionListener(m_fixedListener);

            }
            else
            {
                // If original table: clear fixed table selection, add selection for each row selected in orig
                int []selected = m_origTable.getSelectedRows();
                // Remove listener from orig table list to avoid endless recursion
                m_origTable.getSelectionModel().removeListSelectionListener(m_origListener);

                // Clearing the fixed table here still fires its own listener, which writes the
                // selection back into the main table. That write lands while this listener is
                // detached, so the loop does not start again.
                m_fixedTable.clearSelection();
                for (int i = 0; i < selected.length; i ++)
                {
                    if (!m_fixedTable.isRowSelected( selected[i]))
                    {
                        m_fixedTable.getSelectionModel().addSelectionInterval( selected[i], selected[i]);
                    }
                }
                m_origTable.getSelectionModel().addListSelectionListener(m_origListener);
            }
        }
    } // end SelectionListener
}
