/*
 * Abstract base for a runnable task that keeps its own run statistics and scheduling state.
 * runTask runs the subclass's run under the task's lock and records timing and errors.
 * nextExecutionTime, period and the state setter are package-private and left to code in the same
 * package; scheduledExecutionTime and getSchedulerTaskState read them. cancel marks the task
 * cancelled, then calls removeCancelledTasks on the Schedulerv3 instance.
 */
package com.obroren.efcm.util.scheduler;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.SimpleDateFormat;
import java.util.Date;

public abstract class SchedulerTask implements Runnable {

    private int _numberOfExecutions = 0;

    private long _lastExecutionTime = 0;

    private long _longestRunTime = 0;

    private long _shortestRunTime = 0;

    private long _totalRunTime = 0;

    private int _errorCount = 0;

    private RuntimeException _lastError = null;

    private long _lastErrorTime = 0;

    private boolean _cancelled = false;

    /**
     * Guards runTask, cancel and scheduledExecutionTime. Because runTask holds it during run,
     * cancel waits while the task is executing.
     */
    final Object lock = new Object();

    private SchedulerTaskState _state = SchedulerTaskState.VIRGIN;

    /**
     * Next execution time for the task.
     */
    long nextExecutionTime;

    /**
     * Period in milliseconds for repeating tasks.
     */
    long period = 0;

    protected SchedulerTask() {
    }

    void runTask() {
        synchronized (lock) {
            // The start time also serves as the last execution time that getLastExecutionTime
            // reports.
            _lastExecutionTime = System.currentTimeMillis();
            try {
                run();
            } catch (RuntimeException ex) {
                _errorCount++;
                _lastErrorTime = System.currentTimeMillis();
                _lastError = ex;
            } finally {
                long end = System.currentTimeMillis();
                long duration = end - _lastExecutionTime;
                // The first execution always sets the shortest time; the field starts at 0 and
                // would otherwise never be lowered.
                if (duration < _shortestRunTime || _numberOfExecutions == 0) {
                    _shortestRunTime = duration;
                }
                if (duration > _longestRunTime) {
                    _longestRunTime = duration;
                }
                // Counted whether run succeeded or failed, so a failing run still adds to the
                // totals.
                _numberOfExecutions++;
                _totalRunTime += duration;
            }
        }
    }

    public abstract void run();

    public abstract String getName();

    public boolean cancel() {
        boolean result;
        synchronized (lock) {
            result = (_state == SchedulerTaskState.SCHEDULED);
            // The flag is set whatever the state. The return value says only whether the task was
            // SCHEDULED at that moment.
            _cancelled = true;
            Schedulerv3.getInstance().removeCancelledTasks();
        }
        return result;
    }

    public boolean isCancelled() {
        return _cancelled;
    }

    public long scheduledExecutionTime() {
        synchronized (lock) {
            // Both branches subtract the period's magnitude: next 5000 with period 1000 or -1000
            // gives 4000, and period 0 gives nextExecutionTime itself.
            return period < 0 ? nextExecutionTime + period : nextExecutionTime
                    - period;
        }
    }

    public SchedulerTaskState getSchedulerTaskState() {
        return _state;
    }

    void setSchedulerTaskState(SchedulerTaskState schedulerTaskState) {
        _state = schedulerTaskState;
    }

    public int getNumberOfExecutions() {
        return _numberOfExecutions;
    }

    public long getLastExecutionTime() {
        return _lastExecutionTime;
    }

    public long getLongestRunTime() {
        return _longestRunTime;
    }

    public long getShortestRunTime() {
        return _shortestRunTime;
    }

    public long getTotalRunTime() {
        return _totalRunTime;
    }

    public long getAverageRunTime() {
        // Integer division: a total of 25 ms over 2 runs gives 12.
        return _numberOfExecutions == 0 ? 0 : _totalRunTime
                / _numberOfExecutions;
    }

    public int getErrorCount() {
        return _errorCount;
    }

    public Throwable getLastError() {
        return _lastError;
    }

    public long getLastErrorTime() {
        return _lastErrorTime;
    }

    public String toString() {
        StringBuffer sb = new StringBuffer(getClass().getName());
        sb.append('\n').append("  name: ").append(getName());
        if (_cancelled) {
            sb.append('\n').append("  CANCELLED");
        }
        sb.append('\n').append("  state: ").append(getSchedulerTaskState());
        sb.append('\n').append("  number of executions: ").append(getNumberOfExecutions());
        sb.append('\n').append("  last execution time: ");
        // hh is the 12-hour clock with no AM/PM marker; the last error time uses the same format.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy - hh:mm:ss");
        sb.append(sdf.format(new Date(getLastExecutionTime())));
        sb.append('\n').append("  longest run time: ").append(getLongestRunTime());
        sb.append('\n').append("  shortest run time: ").append(getShortestRunTime());
        sb.append('\n').append("  average run time: ").append(getAverageRunTime());
        sb.append('\n').append("  total run time: ").append(getTotalRunTime());
        sb.append('\n').append("  errors: ").append(getErrorCount());
        // Error details are added only after at least one failure, so getLastError is non-null
        // here.
        if (getErrorCount() > 0) {
            sb.append('\n').append("  last error time: ").append(sdf.format(new Date(getLastErrorTime())));
            StringWriter sw = new StringWriter();
            PrintWriter pw = new PrintWriter(sw);
            getLastError().printStackTrace(pw);
            sb.append('\n').append("  last error: ").append(sw.toString());
        }
        sb.append('\n').append("  super: ").append(super.toString());

        return sb.toString();
    }
}
