/*
 * Shows authentication statistics for one port in a sortable, read-only table. Construction builds
 * the model with the running-stats flag, wraps it in a table whose layout is restored from
 * settings saved under a fixed key, and then starts a background fetch. Each later getStats call
 * starts another fetch, and the model either appends or replaces rows depending on that flag.
 */
package com.obroren.hba.gui.statistics;

import com.obroren.common.ui.panel.BPanel;
import com.obroren.common.ui.table.BColumnResizer;
import com.obroren.common.ui.table.BSortedTable;
import com.obroren.hba.util.TablePersistence;
import com.obroren.hba.valueobj.PortVO;

import java.awt.BorderLayout;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.apache.log4j.Logger;

public class AuthenticationStatsPanel extends BPanel  {

    private PortVO port=null;
    private AuthenticationStatsTableModel model=null;
    private BSortedTable table;   


    private boolean runningStats;

    public AuthenticationStatsPanel(PortVO port,boolean runningStats) {       
       this.port=port;
        this.runningStats=runningStats;
        initGui();
    }

    public void initGui()
    {
      
       this.setLayout( new BorderLayout());

       model=new AuthenticationStatsTableModel(port, runningStats);
       table=new BSortedTable(model,JTable.AUTO_RESIZE_OFF,-1,true,true);
       table.setAutoResizeMode(JTable.AUTO_RESIZE_ALL_COLUMNS);
       BColumnResizer.adjustColumnPreferredWidths(table);

        try {
            TablePersistence tablePersist = new TablePersistence();
            tablePersist.setKey("AuthStatistics");
            // doLoad returns the table to use, so the field is reassigned; if loading throws, the
            // warning is logged and the freshly built table stays in place.
            table=tablePersist.doLoad(table);
        } catch (Exception e) {
             Logger.getLogger(AuthenticationStatsPanel.class).warn("Failed to reassign Application log table properties : ", e);
        }
        
        JScrollPane scrollPanel=new JScrollPane();
        scrollPanel.getViewport().add(table);
        this.add(scrollPanel, BorderLayout.CENTER);
        getStats();
    }

    /**
     * Each call runs a new task on a worker thread that reads the model's port list and, once
     * done, hands the collected rows to model.addStats on the event thread.
     */
    public void getStats() {
        AuthenticationStatsTask task=new AuthenticationStatsTask(model);
        task.execute();

    }

    public  AuthenticationStatsTableModel getModel() {
        return model;
    }

    public BSortedTable getStatsTable()
    {
        return    table;
    }

    public void setRunningStats(boolean runningStats) {
        this.runningStats = runningStats;
        // The flag is kept in both places, but only the model's copy decides whether later batches
        // append or replace.
        model.setRunningStats(runningStats);
    }


}
