package com.obroren.hba.gui.statistics;

import com.obroren.hba.dataobj.AuthenticationStatsDO;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.valueobj.PortVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import javax.swing.SwingWorker;

import org.apache.log4j.Logger;

/**
 * Worker thread for collecting Authentication Statistics for the given ports. This keeps the GUI
 * from getting tied up while the statistics are retrieved. The results of the call
 * are added to the statistics model.
 *
 * Clients should call execute to start the table loading.
 */
public class AuthenticationStatsTask extends SwingWorker<List, List> {
    private ArrayList<PortVO> ports;
    private AuthenticationStatsTableModel model;
    private ArrayList<AuthenticationStatsDO> auStats=null;

    public AuthenticationStatsTask(AuthenticationStatsTableModel model) {
        this.model = model;
        ports=model.getList();
        auStats=new ArrayList<AuthenticationStatsDO>();

    }

    /**
     * All ports in one run share the same timestamp; a null result for a port is skipped, so an
     * empty list can be returned.
     */
    protected ArrayList<AuthenticationStatsDO> doInBackground() throws Exception {
        GuiInfoCache cache=GuiInfoCache.getInstance();
        DiscoveryFacade facade=cache.getDiscoveryFacade();
        Date date=new Date();
        AuthenticationStatsDO stats=null;
         for(PortVO port:ports) {
            stats = facade.getAuthenticationStats(port.getPortData().getWwn());
            if(stats!=null){
                stats.setDate(date);
                auStats.add(stats);
            }
        }

        return auStats;
    }

    /**
     * Executed on the event dispatch thread.
     *
     */
    @Override
    public void done() {

        Logger.getLogger(getClass()).info("get Authentication statistics done");
        try {
            // Only waits up to 5 seconds, but since done runs after the work finishes the result
            // is normally already available.
            auStats = (ArrayList) get(5L, TimeUnit.SECONDS);
            // Runs on the event thread, so the model changes and the table-changed event fire
            // safely for Swing.
            model.addStats(auStats);

        } catch (InterruptedException ignore) {
        } catch (ExecutionException e) {
            String why = null;
            Throwable cause = e.getCause();
            if (cause != null) {
                // The wrapped exception's message is more specific than ExecutionException's own.
                why = cause.getMessage();
            } else {
                why = e.getMessage();
            }
            Logger.getLogger(getClass()).warn("Error getting statistics: "+why);
            e.printStackTrace();
        } catch (TimeoutException e) {
            Logger.getLogger(getClass()).warn("Timeout when getting statistics");
        }
   }

}
