package com.obroren.efcm.debug;

import com.obroren.efcm.util.CollectionsUtil;
import com.obroren.efcm.util.IPubliclyCloneable;
import com.obroren.efcm.util.StringUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

/**
 * A lightweight benchmarking class with specific functions needed by EFCM.
 */
public class PerformanceBenchmark implements IPubliclyCloneable {
    
    /**
     * Sentinels are negative so that _formatLong prints them as UNSET_TEXT. No real elapsed time
     * computed here can be negative unless the clock goes backwards.
     */
    private static final int _UNSET = -1;
    /**
     * Stored only in _startTime, by markInvalid, and tested by isInvalid. It is distinct from
     * _UNSET so a reset benchmark does not read as invalid.
     */
    private static final int _INVALID = -2;

    /** String indicating that a time is unset */
    public static final String UNSET_TEXT = "unset";
    
    /**
     * String indicating that a time is invalid.
     * @see #isInvalid
     * @see #markInvalid
     */
    private static final String _INVALID_TEXT = "invalid";
    
    /**
     * Character separating names of parent and child benchmarks (e.g. 
     * The child "...:coldstart" is a subtask of "...").
     */
    public static final char _NAME_SEPARATOR = ':';

    /**
     * Registry shared by all threads, keyed by benchmark name. It holds the first instance of each
     * name to complete, and every later completion of that name is merged into it. Writers
     * synchronize on the map itself.
     */
    private static Map _benchmarkMap = new HashMap();
    
    //
    // The start time of this lap, timer
    //
    private long _startTime = _UNSET;
    
    //
    // The time of the last mark, default to _startTime
    //
    private long _lastMarkTime = _UNSET;
    
    //
    // The time from the start of the benchmark to the mark or completion.
    // Equals the sum of _lapTime for all laps.
    //
    private long _time = _UNSET;
    
    //
    // The cumulative times of all completed runs of this benchmark
    //
    private long _cumulativeTime = _UNSET;
    
    //
    // The longest time recorded for this benchmark
    //
    private long _longestTime = _UNSET;
    
    //
    // The shortest time recorded for this benchmark
    // 
    private long _shortestTime = _UNSET;
    
    //
    // Just the lap time from the _lastMarkTime to the current mark.
    // Also equals _time minus the sum of all previous laps (marks).
    // Also known as "laptime"
    //
    private long _lapTime = _UNSET;
    
    //
    // The cumulative lap times of all completed runs of this benchmark
    //
    private long _cumulativeLapTime = _UNSET;

    //
    // The longest lap time measured for this benchmark
    //
    private long _longestLapTime = _UNSET;

    //
    // The shortest lap time measured for this benchmark
    //
    private long _shortestLapTime = _UNSET;
    
    //
    // The number of times this benchmark has been run to completion
    //
    private long _count;
    
    //
    // The first level subtask benchmarks of this benchmark
    //
    private List<PerformanceBenchmark> _childBenchmarks = null;
    
    //
    // The DebugTag to use for debugging
    //
    private DebugTag _debugTag = null;
    
    //
    // The name of this benchmark
    //
    private String _name = null;


    /**
     * Create a benchmark for an operation.
     *
     * If a benchmark of this name already exists, temporary performance data for the 
     * new instance of the benchmark will be created and used until the benchmark is
     * completed. Upon completion, the data will be aggregated to the historical data.
     * @param name the name of the benchmark.
     */
    public PerformanceBenchmark(String name) {
        this(name, null);
    }

    
    /**
     * Create a benchmark for an operation.
     *
     * If a benchmark of this name already exists, temporary performance data for the 
     * new instance of the benchmark will be created and used until the benchmark is
     * completed. Upon completion, the data will be aggregated to the historical data.
     * @param name the name of the benchmark.
     * @param debugTag the debug tag to print out start/stop/mark messages with.
     */
    public PerformanceBenchmark (String name, DebugTag debugTag) {
        this(name, debugTag, null);
    }

    
    /**
     * Create a benchmark for an operation.
     *
     * If a benchmark of this name already exists, temporary performance data for the 
     * new instance of the benchmark will be created and used until the benchmark is
     * completed. Upon completion, the data will be aggregated to the historical data.
     * @param name the name of the benchmark.
     * @param debugTag the debug tag to print out start/stop/mark messages with.
     * @param message message to print out at benchmark start.
     */
    public PerformanceBenchmark (String name, DebugTag debugTag, String message) {
        _name = name;
        _debugTag = debugTag;
        // The first lap of a fresh benchmark is measured from its start.
        _startTime = System.currentTimeMillis();
        _lastMarkTime = _startTime;

        if (_debugTag != null) {
            StringBuffer messageBuffer;
            messageBuffer = new StringBuffer("Benchmark ").append(_name).append(" starting");
            if (message != null) {
                messageBuffer.append(" - ").append(message);
            }
            Debug.println(Debug.INFO, _debugTag, messageBuffer.toString());
        }        
    }

    
    /**
     * Create a benchmark that shares the same start time and has an underlying lap
     * of the supplied time. This allows us to have a parent benchmark with
     * children benchmarks that show where time is being spent during the
     * course of a parent benchmark.
     */
    private PerformanceBenchmark(String name, DebugTag debugTag, long startTime,
            long lapTime, long time) {
        // The child is created already complete, with a count of 1 and every statistic seeded from
        // this single measurement, so later runs can merge into it directly.
        _name = name;
        _debugTag = debugTag;
        _startTime = startTime;
        _time = time;
        _cumulativeTime = _time;
        _longestTime = _time;
        _shortestTime = _time;
        
        _lapTime = lapTime;
        _cumulativeLapTime = _lapTime;
        _longestLapTime = _lapTime;
        _shortestLapTime = _lapTime;

        _count = 1;
    }
    

    /**
     * Look up a completed benchmark by name.
     */
    static PerformanceBenchmark getperformanceBenchmark(String name) {
        return (PerformanceBenchmark)_benchmarkMap.get(name);
    }

    
    /**
     * Get a cloned copy of the benchmark map.
     * @return a deep clone of the current state of the benchmark map.
     */
    public static Map getBenchmarkMap() {
        Map clonedMap = new HashMap();
        
        synchronized (_benchmarkMap) {
            try {
                // On a clone failure the copy made so far is returned, which may be a partial map.
                CollectionsUtil.deepCopy(_benchmarkMap, clonedMap);
            } catch (CloneNotSupportedException e) {
                // Ignored; whatever was copied so far is returned
            }
        }
        return clonedMap;
    }
    

    /**
     * Get a count of the total number of benchmarks in the map,
     * including child benchmarks.
     */
    public static int getBenchmarkMapSize(Map benchmarkMap) {
        // Counts top-level entries plus their first-level children only; grandchildren are not
        // counted.
        int count = 0;
        
        final Set keySet = benchmarkMap.keySet();
        String name;
        PerformanceBenchmark benchmark;
        
        for (Iterator iterator = keySet.iterator(); iterator.hasNext();) {
            name = (String) iterator.next();
            benchmark  = (PerformanceBenchmark) benchmarkMap.get(name);
            count++;
            List children = benchmark._getChildBenchmarks();
            if (children != null) {
                count += children.size();
            }
        }
        
        return count;
     }
    
    
    /** 
     * Reset the data of all benchmarks in the static map and of their
     * subtasks.
     */
    public static void resetAllBenchmarks () {
        // Lock held so no completion adds or merges entries while the counters are zeroed.
        synchronized (_benchmarkMap) {
            final Set keySet = _benchmarkMap.keySet();
            for (Iterator iterator = keySet.iterator(); iterator.hasNext();) {
                String name = (String) iterator.next();
                PerformanceBenchmark bm = getperformanceBenchmark(name);
                List children = bm._getChildBenchmarks();
                if (children != null) {
                    for (Iterator childIterator = children.iterator(); childIterator.hasNext();) {
                        PerformanceBenchmark child = (PerformanceBenchmark) childIterator.next();
                        child._reset();
                    }
                }
                bm._reset();
            }
        }
    }

    
    /**
     * Clear all the benchmark data
     */
    private void _reset() {
        _startTime = _UNSET;
        _time = _UNSET;
        // Cumulative totals restart at 0 so later merges can add to them. The other fields return
        // to the unset sentinel.
        _cumulativeTime = 0;
        _longestTime= _time;
        _shortestTime=_time;
        _lapTime = _UNSET;
        _cumulativeLapTime = 0;
        _longestLapTime = _lapTime;
        _shortestLapTime = _lapTime;
        _lastMarkTime = _UNSET;
        _count = 0;
    }
    

    /**
     * Mark a subtask of this benchmark in the benchmark report.
     * PerformanceBenchmarks created from a mark operation are never added to the
     * static Performance Benchmark Map, but are included in the report and
     * the getChildBenchmarks() list of the parent.
     *
     * @param subtaskName the name to use in the report
     * @exception IllegalStateException if the PerformanceBenchmark is already
     * held to completion
     */
    public void mark(String subtaskName) {
        mark(subtaskName, null);
    }

    
    /**
     * Mark a subtask of this benchmark in the benchmark report.
     * PerformanceBenchmarks created from a mark operation are never added to the
     * static Performance Benchmark Map, but are included in the report and
     * the getChildBenchmarks() list of the parent.
     *
     * @param subtaskName the name to use in the report
     * @param message the message to associate with the mark
     * @exception IllegalStateException if the PerformanceBenchmark is already
     * held completed
     */
    public void mark(String subtaskName, String message) {
        // A completed instance, including every child built by mark, which starts with a count of
        // 1, rejects further marks.
        if (getCount() > 0) {
            throw new IllegalStateException("PerformanceBenchmark " + getName()
                    + " is completed, can no longer accept subtask marks");
        }

        // Child names are prefixed with the parent name, so children of different parents never
        // collide when matched by name.
        String childName = _name + _NAME_SEPARATOR + subtaskName;

        // An invalid benchmark records no child and logs only; its _startTime holds the sentinel,
        // not a clock value.
        if (isInvalid()) {
            if (_debugTag != null) {
                Debug.println(Debug.INFO, _debugTag, "Marking invalid benchmark " + childName
                        + ": " + message);
            }
            return;
        }
        
        long now = System.currentTimeMillis();
        // Example: start 1000, last mark 1200, now 1500 gives time 500 and lapTime 300.
        long time = now - _startTime;
        long lapTime = now - _lastMarkTime;

        // Built before _lastMarkTime moves, so the second figure in the message is the span since
        // the previous mark, not 0.
        String elapsedTimeString = _getElapsedTimeString();

        // The next lap, or the final lap in completed, is measured from this point.
        _lastMarkTime = now;
        
        //
        // Create a lap benchmark that shares our start time, but has a lapTime
        // and spanning the distance of _lastMarkTime to now
        //
        PerformanceBenchmark child =
            new PerformanceBenchmark(childName, _debugTag, _startTime, lapTime, time);

        //
        // If we don't have any children, create a new ArrayList to
        // hold some
        //
        if (_childBenchmarks == null) {
            _childBenchmarks = new ArrayList<PerformanceBenchmark>();
        }

        //
        // Add the new PerformanceBenchmark child to our list of children
        //
        _childBenchmarks.add(child);

        //
        // If there is a message, print the benchmark, message, and timestamp
        //
        if (message != null && _debugTag != null) {
            Debug.println(Debug.INFO, _debugTag, "Benchmark " + childName + " mark"
                    + elapsedTimeString + ": " + message);
        }
    }

    
    /** 
     * Print out the current time elapsed for the PerformanceBenchmark and a
     * message 
     * @param message - The message to print
     */
    public void printElapsedTime(String message) {
        if (_debugTag != null) {
            Debug.println(Debug.INFO, _debugTag, "Benchmark " + _name + _getElapsedTimeString()
                    + ": " + message);
        }        
    }

    
    //
    // Just get a string of now for now and since last start point or lap
    //
    private String _getElapsedTimeString() {
        long now = System.currentTimeMillis();
        StringBuffer sb = new StringBuffer(" [");
        sb.append(now - _startTime).append(',').append(now - _lastMarkTime);
        sb.append(']');
        
        return sb.toString();
    }

    
    /**
     * Completed this performance benchmark.  This adds a
     * measurement to the static Performance Benchmark tools
     * @exception IllegalStateException if the PerformanceBenchmark is already
     * held completed
     */
    public void completed() {
        completed(null);
    }


    /**
     * Completed this performance benchmark.  This adds a
     * measurement to the static Performance Benchmark tools
     * @param message message to print out at completion
     * @exception IllegalStateException if the PerformanceBenchmark is already
     * held completed
     */
    public void completed(String message) {
        // Completion is one-shot per instance. Repeated runs need a new instance with the same
        // name.
        if (getCount() > 0) {
            throw new IllegalStateException("PerformanceBenchmark " + getName()
                    + " is completed, tried to mark it complete twice");
        }

        if (isInvalid()) {
            if (_debugTag != null) {
                Debug.println(Debug.INFO, _debugTag,
                        "Completing invalid benchmark " + getName() + ": " + message);
            }
            return;
        }

        //
        // Update local stats before merging this benchmark
        // with the static Performance Benchmark tools
        //
        long time = System.currentTimeMillis();
        _time =  time - _startTime;

        _lapTime = time - _lastMarkTime;
        // With a count of 1 the cumulative values equal this run's values. Later runs are added to
        // them in _addMeasurement of the registered instance.
        _cumulativeLapTime = _lapTime;
        
        // Must be set before the registry merge below, which reads getTime from this instance.
        _cumulativeTime = _time;
        
        // _longestTime starts at -1, so any first measurement of 0 or more replaces it.
        if (_time > _longestTime) {
            _longestTime = _time;
        }
        // The _UNSET test is needed because -1 is lower than any real time and would otherwise
        // stay the shortest forever.
        if ((_time < _shortestTime) || (_shortestTime == _UNSET)) {
            _shortestTime = _time;
        }
        
        if (_lapTime > _longestLapTime) {
            _longestLapTime = _lapTime;
        }
        if ((_lapTime < _shortestLapTime) || (_shortestLapTime == _UNSET)) {
            _shortestLapTime= _lapTime;
        }
        
        // A count above 0 is the completed flag. mark and completed both throw once it is set.
        _count = 1;
        
        synchronized (_benchmarkMap) {
            PerformanceBenchmark officialBenchmark = getperformanceBenchmark(getName());
            
            //
            // Register this benchmark if none of this name has completed
            // yet, otherwise merge this measurement into the registered one.
            //
            if (officialBenchmark == null) {
                // The first instance of a name to complete is itself stored, not a copy. Later
                // completions of that name therefore keep changing the object the first caller
                // still holds.
                _benchmarkMap.put(getName(), this);
            } else {
                // Merge happens under the map lock, so two threads completing the same name cannot
                // interleave their updates to the registered instance.
                officialBenchmark._addMeasurement(this);
            }
        }
        
        if (_debugTag != null) {
            StringBuffer sb;
            sb = new StringBuffer("Benchmark ").append(_name).append(" completed").append(_getElapsedTimeString());
            if (message != null) {
                sb.append(": ").append(message);
            }
            Debug.println(Debug.INFO, _debugTag, sb.toString());
        }
    }

    
    // Add the performance data of the benchmark to this
    // Performance Benchmark
    private void _addMeasurement(PerformanceBenchmark benchmark) {
        // Only measurements of the same name may be merged; a mismatch throws before any field
        // changes.
        if (!getName().equals(benchmark.getName())) {
            throw new IllegalArgumentException("Trying to merge benchmark data from "
                    + benchmark.getName() + " into " + getName());
        }
        
        if (benchmark.isInvalid()) {
            if (_debugTag != null) {
                Debug.println(Debug.INFO, _debugTag, "Tried to _addMeasurement() for invalid " +
                        "benchmark " + benchmark.getName());
            }
            return;
        }
        
        // Cumulative values add each run; the example runs 100 and 150 give 250.
        _cumulativeLapTime += benchmark.getLapTime();
        _cumulativeTime += benchmark.getTime();
        
        // time and lapTime hold only the most recent run, not an aggregate, while longest and
        // shortest track extremes across all runs.
        _time = benchmark.getTime();
        if (benchmark.getTime() > _longestTime) {
            _longestTime = benchmark.getTime();
        }
        if (_time < _shortestTime || _shortestTime == _UNSET) {
            _shortestTime = _time;
        }

        _lapTime = benchmark.getLapTime();
        if (benchmark.getLapTime() > _longestLapTime) {
            _longestLapTime = benchmark.getLapTime();
        }
        if (_lapTime < _shortestLapTime || _shortestLapTime == _UNSET) {
            _shortestLapTime = _lapTime;
        }
        
        // Start and last-mark times are taken from the latest run merged in.
        _lastMarkTime = benchmark.getLastMarkTime();
        _startTime = benchmark.getStartTime();
        _count++;

        //
        // If this benchmark's children match any of the children that we
        // already have, then merge the performance data into our corresponding
        // child PB.
        //
        List childBenchmarks = benchmark._getChildBenchmarks();
        if (childBenchmarks != null) {
            if (_childBenchmarks == null) {
                _childBenchmarks = new ArrayList<PerformanceBenchmark>();
            }
            for (Iterator iterator = childBenchmarks.iterator(); iterator.hasNext();) {
                PerformanceBenchmark performanceBenchmark =
                    (PerformanceBenchmark) iterator.next();
                
                boolean found = false;

                if (_childBenchmarks != null) {
                    for (Iterator myIterator = _childBenchmarks.iterator();
                            myIterator.hasNext();) {
                        PerformanceBenchmark myBenchmark =
                            (PerformanceBenchmark) myIterator.next();

                        // Children are matched by full name and merged recursively, so each
                        // subtask keeps its own per-run statistics.
                        if (myBenchmark.getName().equals(performanceBenchmark.getName())) {
                            //
                            // Add the child measurements to ourselves.
                            //
                            myBenchmark._addMeasurement(performanceBenchmark);
                            found = true;
                        }
                   }

                    //
                    // If we didn't find a match for the child, need to add it
                    //
                    if (!found) {
                        // An unmatched child object is adopted as is, from the merged run's list.
                        _childBenchmarks.add(performanceBenchmark);
                    }
               }
            }
        }
    }


    /**
     *  Build a report about the current state of the static Performance
     *  Benchmark tools
     */
    public static String getReport() {
        StringBuffer sb;
        sb = new StringBuffer("name                                    count            time   shortest   longest       avg      cume        "
                + " laptime   shortest   longest       avg      cume\n");

        synchronized (_benchmarkMap) {
            final Set keySet = _benchmarkMap.keySet();
            String name;
            PerformanceBenchmark bm;
            List children;
            
            for (Iterator iterator = keySet.iterator(); iterator.hasNext();) {
                name = (String) iterator.next();
                bm = getperformanceBenchmark(name);
                // Each benchmark's subtasks are written before its own line.
                children = bm._getChildBenchmarks();
                if (children != null) {
                    for (Iterator childIterator = children.iterator(); childIterator.hasNext();) {
                        PerformanceBenchmark child = (PerformanceBenchmark) childIterator.next();
                        _appendStats(sb, child);
                    }
                }

                _appendStats(sb, bm);
            }
        }
        return sb.toString();
    }

    
    // Append the stats from a benchmark to the buffer provided
    private static void _appendStats(StringBuffer sb, PerformanceBenchmark benchmark) {
        sb.append(StringUtil.rpad("                                      ",benchmark.getName()));
        sb.append(StringUtil.lpad("       ", String.valueOf(benchmark.getCount())));
        
        //time
        sb.append(StringUtil.lpad("                ", _formatLong(benchmark.getTime())));
        
        //shortest time
        sb.append(StringUtil.lpad("          ", _formatLong(benchmark.getShortestTime())));
        
        //longest time
        sb.append(StringUtil.lpad("          ", _formatLong(benchmark.getLongestTime())));

        //Avg time
        sb.append(StringUtil.lpad("          ", ((benchmark.getCount()) <= 0) ? UNSET_TEXT :
            _formatLong((benchmark.getCumulativeTime() / benchmark.getCount()))));

        //cum time
        sb.append(StringUtil.lpad("          ", _formatLong(benchmark.getCumulativeTime())));
        
        //lap time
        sb.append(StringUtil.lpad("                ", _formatLong(benchmark.getLapTime())));

        //shortest lap time
        sb.append(StringUtil.lpad("          ", _formatLong(benchmark.getShortestLapTime())));

        //longest lap time
        sb.append(StringUtil.lpad("          ", _formatLong(benchmark.getLongestLapTime())));

        //Avg lap time
        sb.append(StringUtil.lpad("          ", ((benchmark.getCount()) <= 0) ? UNSET_TEXT :
            _formatLong((benchmark.getCumulativeLapTime() / benchmark.getCount()))));
        
        //cum lap time
        sb.append(StringUtil.lpad("          ", _formatLong(benchmark.getCumulativeLapTime())));

        sb.append('\n');
    }

    
    // Little helper to control the formatting of a long. Most variables
    // return -1 to indicate that they are unset. This function will return
    // the UNSET_TEXT value instead.
    private static String _formatLong(long l) {
        // Any negative value, including the invalid sentinel, is printed as unset.
        return (l < 0) ? UNSET_TEXT : String.valueOf(l);
    }

    
    public String toString() {
        StringBuffer sb;
        sb = new StringBuffer(getClass().getName());
        
        sb.append("name: ").append(getName()).append('\n');
        sb.append("count: ").append(getCount()).append('\n');
        sb.append("time: ");
        if (isInvalid()) {
            sb.append(_INVALID_TEXT).append('\n');
        } else {
            sb.append(getTime()).append('\n');
        }
        sb.append("shortest time: ").append(getShortestTime()).append('\n');
        sb.append("longest time: ").append(getLongestTime()).append('\n');
        sb.append("cum time: ").append(getCumulativeTime()).append('\n');
       
        sb.append("laptime: ").append(getLapTime()).append('\n');
        sb.append("shortest laptime: ").append(getShortestLapTime()).append('\n');
        sb.append("longest laptime: ").append(getLongestLapTime()).append('\n');
        sb.append("cum laptime: ").append(getCumulativeLapTime()).append('\n');
        
        sb.append("subtasks: ").append(_childBenchmarks == null ? "none" : String.valueOf(_childBenchmarks.size())).append('\n');
        
        return sb.toString();
    }

    
    /**
     * Get the name of this Performance Benchmark
     * @return String name of this Benchmark
     */
    public String getName() {
        return _name;
    }

    
    /**
     * Get the time recorded at the start of this benchmark or lap.
     * @return long time recorded at the start of this benchmark or lap.
     */
    public long getStartTime() {
        return _startTime;
    }
    

    /**
     * Get the time from the last mark call until this one.
     * @return long time spent since the last mark
     *
     * @see #getTime
     */
    public long getLapTime() {
        return _lapTime;
    }

    
    /**
     * Get the time from the start of the benchmark until this mark.
     *
     * In completed benchmarks, represents the total time of the most recent
     * run, and may be out of sync with _lastMarkTime as data is aggregated
     * from multiple Performance Benchmarks.
     * @return long time spent since time recorded at start of benchmark or lap 
     *
     * @see #getLapTime
     */
    public long getTime() {
        return _time;
    }
    

    /**
     * Get the time recorded at the last mark for the benchmark or lap
     * @return long time recorded at the end of the most recent lap or mark
     */
    public long getLastMarkTime() {
        return _lastMarkTime;
    }
    

    /**
     * When a PerformanceBenchmark is run to completion, the results are 
     * aggregated. If a PerformanceBenchmark has only been held to 
     * completion 1 time, then count will be 1
     * @return - The number of times a PerformanceBenchmark has been held to completion
     */
    public long getCount() {
        return _count;
    }
    
    
    /**
     * Get the total time elapsed for all times that the PerformanceBenchmark is
     * run to completion
     * @return long total time for all times that the PerformanceBenchmark is run
     * to completion
     */
    public long getCumulativeTime() {
        return _cumulativeTime;
    }

    
    /**
     * Get the sum of all lap times in this Performance Benchmark
     * @return long total of all lap times
     */
    public long getCumulativeLapTime() {
        return _cumulativeLapTime;
    }
    

    /**
     * Get the longest time this Performance Benchmark has taken to run to 
     * completion
     * @return long longest time this performance benchmark has taken to run to
     * completion
     */
    public long getLongestTime() {
        return _longestTime;
    }
    

    /**
     * Get the shortest time this Performance Benchmark has taken to run to 
     * completion.
     * @return long shortest time this performance benchmark has taken to run to
     * completion
     */
    public long getShortestTime() {
        return _shortestTime;
    }
    

    /**
     * Get the longest lap time this Performance Benchmark has taken to run to 
     * completion.
     * @return long longest lap time this performance benchmark has taken to
     * run to completion
     */
    public long getLongestLapTime() {
        return _longestLapTime;
    }
    

    /**
     * Get the shortest lap time this Performance Benchmark has taken to run to 
     * completion.
     * @return long shortest lap time this performance benchmark has taken to 
     * run to completion
     */
    public long getShortestLapTime() {
        return _shortestLapTime;
    }


    /**
     * Has this benchmark been marked invalid?
     * @return <code>true</code> if this benchmark has been marked invalid.
     * @see #markInvalid
     */
    public boolean isInvalid() {
        // Validity is encoded in _startTime, so marking a benchmark invalid discards its real
        // start time.
        return _startTime == _INVALID;
    }


    /**
     * Mark this benchmark as invalid. This keeps continued calls of mark()
     * or completed() from creating inappropriate output.
     */
    void markInvalid() {
        // mark and completed check this and only log afterwards, leaving the registry untouched.
        _startTime = _INVALID;
    }


    /**
     * Get a list of the first-level subtasks of this performance benchmark.
     * This may be null if a subtask hasn't been marked yet.
     * @return list of PerformanceBenchmark objects denoting the subtasks of this benchmark
     */
    private List _getChildBenchmarks() {
        return _childBenchmarks;
    }


    /**
     * @return a deep clone of the list of first-level subtasks of this benchmark.
     */
    public List getChildBenchmarks() {
        // Returns null when no subtask has been marked. On a clone failure the list may hold only
        // part of the children.
        List clonedChildren = null;
        if (_childBenchmarks != null) {
            try {
                clonedChildren = new ArrayList();
                CollectionsUtil.deepCopy(_childBenchmarks, clonedChildren);
            } catch (CloneNotSupportedException e) {
                if (_debugTag != null) {
                    Debug.printStackTrace(Debug.ERROR, _debugTag,
                            "Failed to clone PerformanceBenchmark child list", e);
                }
            }
        }

        return clonedChildren;
    }

    
    /**
     * Public clone will create a true deep-copy clone of the benchmark.
     * @return deep clone.
     */
    public Object clone() {
        PerformanceBenchmark clonedObj = null;
        try {
            // super.clone copies fields shallowly, so the child list is replaced below to keep the
            // clone from sharing it with this instance.
            clonedObj = (PerformanceBenchmark) super.clone();
        } catch (CloneNotSupportedException ex) {
            return null; // should never happen
        }

        if (_childBenchmarks != null) {
            List clonedChildren = new ArrayList();

            try {
                CollectionsUtil.deepCopy(_childBenchmarks, clonedChildren);
            } catch (CloneNotSupportedException e) {
                if (_debugTag != null) {
                    Debug.printStackTrace(Debug.ERROR, _debugTag,
                            "Failed to clone PerformanceBenchmark child list", e);
                }
            }

            // On a copy failure the clone still gets its own list, possibly partial, and never the
            // original list.
            clonedObj._childBenchmarks = clonedChildren;
        }

        return clonedObj;
    }
    
    
    // Debugging
    public static void main(String args[]) {
        
        PerformanceBenchmark bm =
            new PerformanceBenchmark("Test", DebugTag.createDebugTag("benchmark.tag"));

        _longCall();
        bm.mark("firstStep");
        
        _longCall();
        bm.mark("secondStep");
        
        _longCall();
        bm.completed();      
                        
        // Four runs of the same name exercise the merge path, so the report shows a count of 4 for
        // MultipleTest and its children.
        for (int i = 1; i < 5; i++) {
            bm = new PerformanceBenchmark("MultipleTest", DebugTag.createDebugTag("benchmark.tag"));
            
            _longCall();
            bm.mark("chips");
                        
            _longCall();
            bm.mark("salsa");

            _longCall();
            bm.completed();            
        }
        
        String report = PerformanceBenchmark.getReport();
        System.out.println(report);
        
        // The second report shows the reset state: cumulative values 0 and the rest unset.
        PerformanceBenchmark.resetAllBenchmarks();
        
        report = PerformanceBenchmark.getReport();
        System.out.println("\nReset\n" + report);        
    }
    
    
    // Simulate a long call by sleeping for some time
    private static void _longCall() {
        Random random = new Random();
        int time = random.nextInt(100);
        try {
            Thread.sleep(time);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }    
}
