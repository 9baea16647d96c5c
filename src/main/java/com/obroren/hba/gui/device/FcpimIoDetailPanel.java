/*
 * Wraps one read-only, sortable table of per-IO-size statistics in a scroll pane. The constructor
 * builds the table model from a properties object. Later calls to update hand new data to that
 * same model, so the table refreshes in place and is not rebuilt.
 */
package com.obroren.hba.gui.device;

import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.hba.dataobj.FcpimPropertiesDO;

import java.awt.Dimension;

import javax.swing.JScrollPane;
import javax.swing.JTable;

public class FcpimIoDetailPanel extends JScrollPane{

    private FcpimIoTableModel fcpimIoTableModel;
    private FcpimPropertiesDO fcpimPropertiesDO;

    public FcpimIoDetailPanel(final FcpimPropertiesDO fcpimPropertiesDO) {
        this.fcpimPropertiesDO = fcpimPropertiesDO;
        initGUI();
    }

    private void initGUI() {
        fcpimIoTableModel = new FcpimIoTableModel(fcpimPropertiesDO);
        JTable fcpimTable = new BSortedTable(fcpimIoTableModel);
        fcpimTable.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
        // Column widths are fitted to the contents once, here; update does not run this again.
        BColumnResizer.adjustColumnPreferredWidths(fcpimTable);
        getViewport().add(fcpimTable);
        setPreferredSize(new Dimension(200, 170));
    }

    public void update(final FcpimPropertiesDO fcpimPropertiesDO) {
        this.fcpimPropertiesDO = fcpimPropertiesDO;
        fcpimIoTableModel.update(fcpimPropertiesDO);
    }

}
