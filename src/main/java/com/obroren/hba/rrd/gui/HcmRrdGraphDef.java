/*
 * Keeps a set of selected counters for one RRD and rebuilds an rrd4j RrdGraphDef from scratch
 * whenever that set changes, drawing one averaged line per counter. Every counter mutator calls
 * updateGraphDef, which replaces the graph definition object. Callers must therefore fetch
 * getRrdGraphDef again after a change rather than keep an old reference. Width and height live in
 * fields so each rebuild reapplies them. The duration type is only stored and returned here.
 */
package com.obroren.hba.rrd.gui;

import com.obroren.hba.rrd.util.PerformanceConfigDataUtil;
import com.obroren.hba.rrd.util.RrdConstants;
import com.obroren.hba.rrd.util.StatsElementInfo;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.rrd4j.ConsolFun;
import org.rrd4j.graph.RrdGraphDef;

/**
 * A wrapper around the RrdGraphDef class. Contains HCM specific functionality
 */
public class HcmRrdGraphDef {

    /**
     * A HashSet, so adding an equal counter twice draws it once, and iteration order, which sets
     * line order and the vertical label, is not fixed.
     */
    private Set<StatsElementInfo.StatsCounterData> selectedCounters;

    //The actual graph definition
    private RrdGraphDef rrdGraphDef = null;
    //the name of the rrd this graph is based on
    private String rrdDataSource;
    private String rrdName;
    private int graphWidth = 400;
    private int graphHeight = 400;

    public static final int DURATION_HOURLY = 0;
    public static final int DURATION_DAILY =  1;
    public static final int DURATION_WEEKLY =  2;
    public static final int DURATION_MONTHLY =  3;

    private int graphDurationType = DURATION_HOURLY;


    /**
     * Constructor.
     */
    public HcmRrdGraphDef(String rrdName, String rrdSrc, int graphDurationType) {
        this.rrdName = rrdName;
        this.rrdDataSource = rrdSrc;
        this.graphDurationType = graphDurationType;
        selectedCounters = new HashSet<StatsElementInfo.StatsCounterData>();
        initGraph();
    }

    private void initGraph() {
        //create new RrdGraphDef and set default width height
        rrdGraphDef = new RrdGraphDef();
        //default: make the graph 400 pixels wide and 400 pixels high
        rrdGraphDef.setWidth(graphWidth);
        rrdGraphDef.setHeight(graphHeight);
    }

    public void setGraphSize(int width, int height){
        this.graphWidth = width;
        this.graphHeight = height;
        rrdGraphDef.setWidth(graphWidth);
        rrdGraphDef.setHeight(graphHeight);
    }

    public RrdGraphDef getRrdGraphDef(){
        return this.rrdGraphDef;
    }

    public void addCounter(StatsElementInfo.StatsCounterData counterData){
        selectedCounters.add(counterData);
        updateGraphDef();
    }
    public void addCounters(List<StatsElementInfo.StatsCounterData> counterData){
        selectedCounters.addAll(counterData);
        updateGraphDef();
    }
    public void setCounters(List<StatsElementInfo.StatsCounterData> counterData){
        selectedCounters.clear();
        selectedCounters.addAll(counterData);
        updateGraphDef();
    }
    /**
     * Returns the live set; changing it directly does not rebuild the graph until the next mutator
     * or updateGraphDef call.
     */
    public Set<StatsElementInfo.StatsCounterData> getCounters(){
        return this.selectedCounters;
    }
    public void removeCounter(StatsElementInfo.StatsCounterData counterData){
        selectedCounters.remove(counterData);
        updateGraphDef();
    }

    public int getDurationType(){
        return this.graphDurationType;
    }
    /**
     * Does not rebuild the graph definition.
     */
    public void setDurationType(int graphDurationType){
        this.graphDurationType = graphDurationType;
    }
    public void updateGraphDef(){
        synchronized (rrdGraphDef){
            PerformanceConfigDataUtil perfUtil = PerformanceConfigDataUtil.getInstance();

            // Starting from a new RrdGraphDef drops the lines of removed counters; setGraphSize
            // then reapplies the stored size to the new object.
            rrdGraphDef = new RrdGraphDef();
            this.setGraphSize(graphWidth, graphHeight);



            for (StatsElementInfo.StatsCounterData counterData : selectedCounters){
                String counterRrdKey = counterData.getRrdKey();
                String displayName = counterData.getDisplayName();
                int counterType = counterData.getCounterType();
                // The counter's RRD key serves both as the graph-side name of the source and as
                // the datasource name read from the RRD, consolidated with ConsolFun.AVERAGE.
                rrdGraphDef.datasource(counterRrdKey, rrdName, counterRrdKey, ConsolFun.AVERAGE, rrdDataSource);
                rrdGraphDef.line(counterRrdKey, perfUtil.getColorForCounter(counterData), displayName);
                rrdGraphDef.setNoLegend(true);

                // counter types: 0 = bandwidth, 1 = errors, 2 = latency
                if(counterType == RrdConstants.STATS_COUNTER_TYPE_UTILIZATION){
                    // Each counter overwrites the label, so the last counter iterated decides it:
                    // with one utilization and one errors counter the label is either Mbps or
                    // Errors/sec. With no counters the label is never set.
                    rrdGraphDef.setVerticalLabel("Mbps");
                } else if (counterType == RrdConstants.STATS_COUNTER_TYPE_ERRORS){
                    rrdGraphDef.setVerticalLabel("Errors/sec");
                } else if (counterType == RrdConstants.STATS_COUNTER_TYPE_UTILIZATION_MICROSECONDS){
                    rrdGraphDef.setVerticalLabel("Microseconds");
                } else {
                    rrdGraphDef.setVerticalLabel("Counters");
                }
            }

        }

    }
}
