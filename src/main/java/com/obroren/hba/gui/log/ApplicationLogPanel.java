/*
 * Shows the shared ApplicationLogTableModel.statObject in a sortable table topped by a Clear
 * button. The constructor sets up the table and its renderer, applies any column properties saved
 * under the "Appln" key, and only then wraps the resulting table in a scroll pane. The public
 * static table field is replaced every time a panel is built, so it refers to the most recently
 * constructed panel's table. The Clear button empties the same shared model that ApplicationLog
 * writes to, so clearing affects every view of that model.
 */
package com.obroren.hba.gui.log;

import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.common.ui.table.BTableSorter;
import com.obroren.hba.gui.common.StatusIconRenderer;
import com.obroren.hba.util.TablePersistence;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.table.TableCellRenderer;

import org.apache.log4j.Logger;

/**
 *
 * This is <code>ApplicationLogPanel</code> class. This Class has the
 * application log UI implementation.
 * 
 */
public class ApplicationLogPanel extends JPanel {
	

	public static BSortedTable table;
   
    /**
	 * Constructor of <code>ApplicationLogPanel</code> UI change are done here.
	 */
	public ApplicationLogPanel() {

    
        /* Set the border layout */
        setLayout(new BorderLayout());

     
        // The anonymous subclass changes only the renderer choice; all other table behaviour comes
        // from BSortedTable.
        table = new BSortedTable(ApplicationLogTableModel.statObject) {

            StatusIconRenderer statusIconCellRenderer = new StatusIconRenderer();

            public TableCellRenderer getCellRenderer(int row, int column) {

               // The view column is converted to its model index first, so the severity icon stays
               // on the severity column even after the user drags columns into a different order.
               return ((convertColumnIndexToModel(column) == ApplicationLogTableModel.COL_LEVEL) ? statusIconCellRenderer : super.getCellRenderer(row, column));
            }
         };
    
        // Rows start sorted by date/time in descending order, so the newest entries appear at the
        // top.
        table.getTableSorter().setSortingStatus(ApplicationLogTableModel.COL_DATE_TIME, BTableSorter.DESCENDING);
        table.setRowHeight(18);
        table.setAutoResizeMode(BSortedTable.AUTO_RESIZE_ALL_COLUMNS);
        BColumnResizer.adjustColumnPreferredWidths(table);
        table.getColumnModel().getColumn(ApplicationLogTableModel.COL_LEVEL);
        try {
         TablePersistence tablePersist = new TablePersistence();
         tablePersist.setKey("Appln");
         // doLoad returns the table that is used from here on. If it throws, the assignment does
         // not happen, the table configured above is kept and a warning is logged.
         table = tablePersist.doLoad(table);
        } catch(Exception e) {
        	Logger.getLogger(ApplicationLogPanel.class).warn("Failed to reassign Application log table properties : ", e);
        }
        
        JScrollPane scrollPanel = new JScrollPane();
        // The table is placed in the viewport only after persistence has run, so the table
        // returned by doLoad is the one that is displayed.
        scrollPanel.getViewport().add(table);
        JPanel northPanel = new JPanel(new FlowLayout(FlowLayout.LEFT));
        ApplicationLogTableModel statObject = ApplicationLogTableModel.statObject;
        ApplicationLogTableModel._firstState = true;
        
        // Create the clear button
        
        final JButton clearButton = new JButton("Clear");
        clearButton.setToolTipText("Clear Application Log");

        // Atatch the action listners

        clearButton.addActionListener (new ActionListener() {
            public void actionPerformed (ActionEvent actionEvent) {

            // The size is read once before the loop; removing index 0 that many times empties the
            // list. For example, 3 rows give 3 removals.
            int j = ApplicationLogTableModel.statObject.AppLogList.size();

            for (int i = 0;i<j;i++) {
               ApplicationLogTableModel.statObject.AppLogList.remove(0);
            }

             // A single data-changed event is fired after all removals, rather than one event per
             // deleted row.
             ApplicationLogTableModel.statObject.fireTableDataChanged();
           }
        });
        
        northPanel.add(clearButton);

         /* Add north panel to enclosing panel */
        add(northPanel, BorderLayout.NORTH);

        /* Add scroller containing log entries to enclosing panel */
        add(scrollPanel, BorderLayout.CENTER);
    }
	
	
}
