/*
 * Wraps an OpticsInfoPomTableModel in a sortable, scrolling table; initGUI builds it once, and
 * update swaps the model's POMDO array and fires a full data refresh.
 */
package com.obroren.hba.gui.port;

import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.hba.dataobj.POMDO;
import com.obroren.hba.gui.common.HBAMgmtPanel;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;

public class OpticsInfoPomPanel
extends HBAMgmtPanel {

    private POMDO[] pomList;
    
    private OpticsInfoPomTableModel model;
    
    /**
     * Leaves pomList null, so the model is built with a null array until update supplies one.
     */
    public OpticsInfoPomPanel() {
        initGUI();
    }

    public OpticsInfoPomPanel(POMDO[] pomList) {
        this.pomList = pomList;

        initGUI();
    }

    private void initGUI(){
        setLayout(new BorderLayout());
        setBorder(new EmptyBorder(0, 0, 0, 0));

        model = new OpticsInfoPomTableModel(pomList);
        JTable pomTable = new BSortedTable(model);
        pomTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Widths are sized once here from the data present at construction; update does not resize
        // them.
        BColumnResizer.adjustColumnPreferredWidths(pomTable);
        
        JScrollPane scrollPanel = new JScrollPane();
        scrollPanel.getViewport().add(pomTable);

        add(scrollPanel);
            
    }
    
    public void update(POMDO[] pomList) {
        
        model.setPomList(pomList);
        model.fireTableDataChanged();
    }
    
}
