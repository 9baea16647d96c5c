package com.obroren.hba.rrd.plot;

import com.obroren.hba.rrd.gui.PerformanceGraphPanel;

/**
 * Creates the job for generating Performance Graphs
 * 
 */
public class PerformanceGraphingJob implements Runnable {

    private PerformanceGraphPanel graphPanel;

    /**
     * Constructor to create the Job for Plotting the Performance Graphs
     * 
     * @param graphPanel
     *            Graph Panel Controller
     */
    public PerformanceGraphingJob(PerformanceGraphPanel graphPanel) {
        this.graphPanel = graphPanel;
    }

    @Override
    public void run() {
        // A fresh task is built on every run, so each run starts from the default size percentages
        // and takes its own end time.
        PerformanceGraphingTask task = new PerformanceGraphingTask(graphPanel);
        task.run();
    }

}
