/*
 * Renders the performance graphs of one PerformanceGraphPanel into images and hands each image to
 * its chart panel. run() picks a height fraction from which plot panels exist, then calls
 * updateGraphPanel for each graph type in turn: utilization, errors, microsecond utilization and
 * FcpImIop counters. Each call sizes the rrd4j graph definition from its panel, sets the time
 * window through computeStartTime, renders the graph on the calling thread, and posts the image or
 * an error text to the Swing event thread. The fields startTime, endTime and the size fractions
 * are shared by these calls and are overwritten by each graph in turn.
 */
package com.obroren.hba.rrd.plot;

import com.obroren.hba.rrd.gui.ChartPanel;
import com.obroren.hba.rrd.gui.HcmRrdGraphDef;
import com.obroren.hba.rrd.gui.PerformanceGraphPanel;
import com.obroren.hba.util.ResourceManager;

import java.awt.EventQueue;
import java.io.FileNotFoundException;

import javax.swing.ImageIcon;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.rrd4j.core.Util;
import org.rrd4j.graph.RrdGraph;
import org.rrd4j.graph.RrdGraphDef;

/**
 * Generates the Performance Graphs
 * 
 */
public class PerformanceGraphingTask implements Runnable {

	private static final Log LOG = LogFactory.getLog(PerformanceGraphingTask.class.getName());

	private PerformanceGraphPanel graphPanel;

	private long startTime;

	private long endTime;

	/**
	 * Fraction of the chart panel's width given to the plotted graph; the height fraction below is
	 * reset by run() before any drawing.
	 */
	private double graphWidthPercent = 0.8;

	private double graphHeightPercent = 0.8;

	/**
	 * Fallback sizes, used only when the panel reports a zero size, for example before it has been
	 * laid out.
	 */
	private int defaultGraphHeight = 80;

	private int defaultGraphWidth = 600;

	/**
	 * Constructor for the PerformanceGraphingTask
	 * @param graphPanel
	 */
	public PerformanceGraphingTask(PerformanceGraphPanel graphPanel) {
	    this.graphPanel = graphPanel;
		 // Compute the Plotting End Time
        endTime = Util.getTime();
	}

	@Override
	public void run() {

            // The check that follows gives each graph 0.8 of its panel's height when the
            // utilization or errors panel is absent, and 0.5 otherwise.
            graphHeightPercent = 0.5;
			if( (graphPanel.getUtilizationPlotPanel()==null) ||
					(graphPanel.getErrorsPlotPanel() == null) ||
					(graphPanel.getUtilizationPlotPanel() == null)) {
				graphHeightPercent = 0.8;
			}

            LOG.info("Trying to update the Utilization Graph Panel");
            updateGraphPanel(graphPanel.getUtilHcmRrdGraphDef(),
                    graphPanel.getUtilizationPlotPanel());

            LOG.info("Trying to update the Errors Graph Panel");
            updateGraphPanel(graphPanel.getErrosHcmRrdGraphDef(),
                    graphPanel.getErrorsPlotPanel());
            LOG.info("Trying to update the Utilization in Milliseconds Panel");
            updateGraphPanel(graphPanel.getUtilMicrosecondRrdGraphDef(),
                        graphPanel.getUtilizationMicrosecondsPlotPanel());
            LOG.info("Trying to update the Utilization in FcpImIopStats Counter Panel");
            updateGraphPanel(graphPanel.getUtilFcpImIopStatsCounterGraphDef(),
                        graphPanel.getUtilizationFcpImIopPlotPanel());
	}

	private void updateGraphPanel(
	        final HcmRrdGraphDef hcmRrdGraphDef, final ChartPanel plotPanel) {

	    try {
    		// A graph type with no definition or no panel is skipped, and the remaining graph
    		// types are still drawn.
    		if(hcmRrdGraphDef == null || plotPanel == null) {
    			LOG.error("Graph Definition is null. Skipping plotting");
    			return;
    		}

    		RrdGraphDef rrdGraphDef = hcmRrdGraphDef.getRrdGraphDef();

    		// Set the Graph Panel Height and Width
            int uWidth = (int) (plotPanel.getWidth() * graphWidthPercent);
            // Example: a 1000x400 panel at fraction 0.5 yields an 800x200 graph, while a
            // zero-sized panel gets a width of 600 and a height of 240 at 0.8 or 80 at 0.5.
            int uHeight = (int) (plotPanel.getHeight() * graphHeightPercent);
            if(uWidth == 0) {
                uWidth = defaultGraphWidth;
            }
            if(uHeight == 0) {
                uHeight = (graphHeightPercent == 0.8) ? 3*defaultGraphHeight : defaultGraphHeight;
            }
    		rrdGraphDef.setWidth(uWidth);
    		rrdGraphDef.setHeight(uHeight);

    		// Set the time Span (Start Time and End Time)
            endTime = Util.getTime();
    		// computeStartTime reads the endTime field, so endTime must be refreshed first; each
    		// graph gets its own current end time.
    		startTime = computeStartTime(hcmRrdGraphDef.getDurationType());
    		rrdGraphDef.setTimeSpan(startTime, endTime);
    		// Constructing RrdGraph renders the image here, off the event thread, and a missing
    		// RRD file surfaces as the FileNotFoundException caught below.
    		final RrdGraph rrdGraph = new RrdGraph(rrdGraphDef);

    		// Swing components are touched only inside this runnable, which runs on the event
    		// dispatch thread.
    		EventQueue.invokeLater(new Runnable() {

                @Override
                public void run() {
                    // With no counters chosen, the panel shows a resource message instead of the
                    // rendered image.
                    if(!hcmRrdGraphDef.getCounters().isEmpty()) {
                        plotPanel.setVisible(true);
                        byte[] imageData = rrdGraph.getRrdGraphInfo().getBytes();
                        if(imageData != null) {
                            ImageIcon image = new ImageIcon(imageData);
                            plotPanel.setChart(image);
                            plotPanel.repaint();
                        }
                    }
                    else {
                        LOG.error("No Counters selected...");
                        plotPanel.setError(ResourceManager.getString("text.message.noCountersSelected"));
                        plotPanel.repaint();
                    }
                }

            });

    	} catch (FileNotFoundException fne) {
    	    LOG.error("Rrd DB is not initialized...Unable to plot. "
    	            + fne.getMessage());
    	    graphPanel.recreateHistoricalGraphDef();
    	    plotPanel.setError(
                    ResourceManager.getString("text.message.rrddbNotInitialized"));
    	    plotPanel.repaint();
    	} catch (Exception e) {
    	    LOG.error("Error occured during graph update. Unable to plot", e);
    	    String error = e.getMessage();
            // A null exception message becomes an empty string, so the formatted resource text
            // always gets a non-null argument.
            error = (error == null) ? "" : error;
            plotPanel.setError(
                    ResourceManager.getString(
                            "text.message.graphError", error));
            plotPanel.repaint();
    	}
	}

	/**
	 * Worked example: with endTime 1,000,000, a daily graph starts at 913,600 and a weekly graph
	 * at 395,200, and any other duration type keeps the two-hour default.
	 */
	private long computeStartTime(int graphDurationType) {
		// Default span is 2 hours
		long startTime = endTime - 7200L;
		if(graphDurationType == HcmRrdGraphDef.DURATION_DAILY) {
			 // 24 hours
			 startTime = endTime - 86400L;
		} else if(graphDurationType == HcmRrdGraphDef.DURATION_WEEKLY) {
			 // 1 week
			 startTime = endTime - 604800L;
		} else if(graphDurationType == HcmRrdGraphDef.DURATION_MONTHLY) {
			// 30 days
			startTime = endTime - 2592000L;
		}
		return startTime;
	}
}
