/*
 * Shows a CEE data object's priority lists in a sortable table inside a scroll pane, with column
 * widths fitted once when it is created; update hands new data to the same table model instead of
 * building a new table.
 */
package com.obroren.hba.gui.port;

import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.hba.dataobj.CeeDO;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;

/**
 * Panel to show CEE detail table.
 */
public class CeeDetailPanel extends JScrollPane {

    private CeeDO           ceeDO;
    private CeeTableModel  ceeTableModel;
    private String          networkPriority;

    public CeeDetailPanel(CeeDO ceeDO, String networkPriority) {
        this.ceeDO            = ceeDO;
        this.networkPriority    = networkPriority;

        initGUI();
    }

    private void initGUI() {
        // The model is built from the CEE object's general, FCoE, iSCSI and group priority lists
        // together with the network priority string.
        ceeTableModel   = new CeeTableModel(ceeDO.getCeePriorityList(), networkPriority, ceeDO.getCeeFcoePriorityList(), ceeDO.getCeeIscsiPriorityList(),
                                            ceeDO.getCeePriorityGroupList());

        JTable ceeTable    = new BSortedTable(ceeTableModel);

        ceeTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Column widths are fitted only here; update does not call the resizer again.
        BColumnResizer.adjustColumnPreferredWidths(ceeTable);

        getViewport().add(ceeTable);
        setPreferredSize(new Dimension(200, 170));
    }

    public void update(CeeDO ceeDO, String networkPriority) {
        this.ceeDO            = ceeDO;
        this.networkPriority    = networkPriority;

        ceeTableModel.update(ceeDO, networkPriority);
    }
}
