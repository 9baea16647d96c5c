package com.obroren.hba.rrd.util;

import org.rrd4j.core.RrdFileBackendFactory;
import org.rrd4j.core.RrdMemoryBackendFactory;

/**
 * Interface containing RRD related constants
 *
 */
public interface RrdConstants {

    int GRAPGH_TYPE_HISTORICAL = 0;
    int GRAPGH_TYPE_REALTIME = 1;

    /**
     * Backend names are taken from the rrd4j factories so they match what rrd4j registers.
     */
    public static final String MEMORY_RRD_BACKEND =
        new RrdMemoryBackendFactory().getName();
    public static final String FILE_RRD_BACKEND =
        new RrdFileBackendFactory().getName();

    // Counter Type constants
    int STATS_COUNTER_TYPE_UTILIZATION = 0;
    int STATS_COUNTER_TYPE_ERRORS = 1;
    int STATS_COUNTER_TYPE_UTILIZATION_MICROSECONDS = 2;
    int STATS_COUNTER_TYPE_UTILIZATION_FCPIMIOP_COUNTERS = 3;

    // Constants for retrieving the counters for Real Time Graphing
    String TX_WORDS = "txWords";

}
