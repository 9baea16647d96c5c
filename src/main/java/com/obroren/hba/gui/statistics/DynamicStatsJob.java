/*
 * Polls statistics by starting a fresh worker each time it runs, copied from a template task held
 * since construction. The constructor used decides the kind: the one-argument form sets up general
 * statistics, and the two-argument form, with its flag true, sets up IOP statistics.
 */
package com.obroren.hba.gui.statistics;

import org.apache.log4j.Logger;

public class DynamicStatsJob implements Runnable {

    private DynamicStatsTask task;
    private boolean isIopStats = false;
    private DynamicIopStatsTask iopStatsTask;

    public DynamicStatsJob(DynamicStatsTask task) {
        this.task = task;
    }

    public DynamicStatsJob(DynamicIopStatsTask iopStatsTask, boolean isIopStats) {
        this.iopStatsTask = iopStatsTask;
        this.isIopStats = isIopStats;
    }

    @Override
    public void run() {
        try {
            if (this.isIopStats) {
                // A SwingWorker runs its background work only once, so the template itself is
                // never executed; each run executes a new copy.
                DynamicIopStatsTask newTask = new DynamicIopStatsTask(iopStatsTask); // Need to
                                                                                     // create a
                                                                                     // new task
                                                                                     // each
                                                                                     // time
                                                                                     // polling
                                                                                     // is
                                                                                     // done.
                newTask.execute();
            } else {
                DynamicStatsTask newTask = new DynamicStatsTask(task); // Need to create a new task
                                                                       // each time polling is done.
                newTask.execute();
            }
        } catch (Exception e) {
            // Any failure while copying or starting the worker is logged and not rethrown to the
            // caller of run.
            Logger.getLogger(getClass()).warn("Failed to poll Dynamic statistics: ", e);
        }
    }
}
