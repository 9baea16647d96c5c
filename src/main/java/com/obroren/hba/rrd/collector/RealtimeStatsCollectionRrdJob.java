/*
 * Each run builds a new RealtimeStatsCollectionRrdTask from the stored statistics name and info
 * object, sets its step to the frequency given at construction, and starts it with execute.
 */
package com.obroren.hba.rrd.collector;

import com.obroren.hba.rrd.gui.RealtimeStatisticsInfo;

/**
 * A schedulable job for Realtime Statistics collection.
 */
public class RealtimeStatsCollectionRrdJob implements Runnable {
    private String statsName = null;
    /**
     * The default of 30 is always overwritten by the constructor's frequency argument.
     */
    private int step = 30;
    private RealtimeStatisticsInfo rtInfo;

    public RealtimeStatsCollectionRrdJob(String statsName, int frequency, RealtimeStatisticsInfo rtInfo){
        this.statsName = statsName;
        this.step = frequency;
        this.rtInfo = rtInfo;
    }

    /**
     * Runs the collector.
     */
    public void run() {
        RealtimeStatsCollectionRrdTask collector;

        collector = new RealtimeStatsCollectionRrdTask(statsName, rtInfo);
        collector.setStep(step);
        collector.execute();
    }
}
