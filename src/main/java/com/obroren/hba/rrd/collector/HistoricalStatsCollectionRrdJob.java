package com.obroren.hba.rrd.collector;

/**
 * A schedulable job for Historical Statistics collection.
 */
public class HistoricalStatsCollectionRrdJob implements Runnable {



    public HistoricalStatsCollectionRrdJob() {
    }

    /**
     * Runs the collector.
     */
    public void run() {
        HistoricalStatsCollectionRrdTask collector;

        // A new task is built on every run because a SwingWorker can be executed only once.
        collector = new HistoricalStatsCollectionRrdTask();
        collector.execute();
    }
}
