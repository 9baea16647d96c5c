package com.obroren.efcm.util.scheduler;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;

import java.util.Iterator;
import java.util.TreeSet;

/**
 * This runs as a single thread, and schedules run on it one at a time. A slow execute() delays
 * every schedule queued after it.
 */
public class Scheduler implements IScheduler, Runnable {

    private boolean _debug = false;
    
    private static final DebugTag _TAG = DebugTag.createDebugTag("Scheduler");
    private static final DebugTag _TAG_DETAIL = DebugTag.createDebugTag("Detailed", _TAG);
    
    /**
     * Starts as true, and run() sets it true again on entry. A stop() called before run() starts
     * is lost.
     */
    protected boolean _bRunning = true;

    /**
     * This is ordered by next execution time through ScheduleComparator. Its monitor guards the
     * queue and is used to wait for and wake the run loop.
     */
    protected TreeSet _waitingQueue = new TreeSet(
            new ScheduleComparator());

    /**
     * Constructs a Scheduler instance.
     */
    public Scheduler() {
    }

    public boolean isRunning() {
        return _bRunning;
    }

    public void setRunning(boolean b) {
        _bRunning = b;
    }
    
    public void setDebug(boolean b) {
        this._debug = b;
    }

    public boolean addSched(ISchedule sched) {
        
        if (_debug && sched != null) {
            Debug.printStackTrace(Debug.CRITICAL, this.getClass().getName() + ", adding a job to the schedule where its next execution time is "
                    + ScheduleUtil.toString(sched.getNextExecutionTime()));
        }
        
        boolean rc = false;
        if (sched == null) {
            return rc;
        }

        // The queue's order depends on each schedule's next execution time, so a schedule whose
        // time changes while it is queued must be re-queued: change the time, then call
        // updateSched; or cancel, change the time, then add.
        synchronized (_waitingQueue) {
            rc = _waitingQueue.add(sched);
            ISchedule topSched =  (ISchedule) _waitingQueue.first();
            // A notify is needed only when the new schedule becomes the head, since the run loop
            // may be waiting for a later time.
            if (topSched.equals(sched)) {
                if (_debug) {
                    Debug.printStackTrace(Debug.CRITICAL, this.getClass().getName() + ", next execution time for schedule on the top:"
                            + ScheduleUtil.toString(topSched.getNextExecutionTime()));
                }
                _waitingQueue.notify();
            }
        }

        return rc;
    }

    public boolean updateSched(ISchedule sched) {
        // The non-short-circuit & makes the add always run, even when the schedule was not queued.
        // The result is true only if both steps succeeded.
        return cancelSched(sched) & addSched(sched);
    }

    public void stop() {
        synchronized (_waitingQueue) {
            setRunning(false);
            // This wakes a timed wait so the loop sees the flag. A thread blocked in _firstSched
            // on an empty queue returns and exits.
            _waitingQueue.notifyAll();
        }
    }

    protected Object _firstSched() {
        Object o;
        synchronized (_waitingQueue) {
            // The while loop guards against spurious wakeups, and the notify from stop() while the
            // queue is empty.
            while (_waitingQueue.size() == 0) {
                if (!_bRunning) {
                    return null;
                }
                try {
                    if (_debug) {
                        Debug.printStackTrace(Debug.CRITICAL, this.getClass().getName() + ", _fristSched(), before wait: "
                                + System.currentTimeMillis()); 
                    }
                    _waitingQueue.wait();
                    if (_debug) {
                        Debug.printStackTrace(Debug.CRITICAL, this.getClass().getName() + ", _fristSched(): after wait: "
                                + System.currentTimeMillis());
                    }
                } catch (InterruptedException ie) {
                    continue;
                }
            }

            o = _waitingQueue.first();
        }
        return o;
    }

    private boolean remove(ISchedule sched) {
        synchronized (_waitingQueue) {
            // Found by identity, not by the queue's order, so a schedule whose time changed while
            // queued is still removed.
            return _waitingQueue.removeIf(s -> s == sched);
        }
    }

    public boolean cancelSched(ISchedule sched) {
        return remove(sched);
    }

    public int getSize() {
        // This reads the size without the lock, so the value may be out of date.
        return _waitingQueue.size();
    }

    public void printQueue() {
        synchronized (_waitingQueue) {
            if (_waitingQueue == null) {
                return;
            }
            ISchedule sched;
            for (Iterator i = _waitingQueue.iterator(); i.hasNext();) {
                sched = (ISchedule)i.next();
                System.out.println(sched);
            }
        }
    }

    public void run() {
        ISchedule sched = null;
        long now = 0;
        long delta = 0;
        now = System.currentTimeMillis();
        _bRunning = true;

        while (_bRunning) {
            sched = (ISchedule) _firstSched();
            if (sched == null) {
                break;
            }
            now = System.currentTimeMillis();

            // The schedule's time is read outside the lock; another thread may add or cancel
            // schedules before the wait, so the wait runs only while this schedule is still the
            // head.
            delta = sched.getNextExecutionTime() - now;
            if (delta > 0) {
                synchronized (_waitingQueue) {
                    try {
                        if (_debug) {
                            Debug.printStackTrace(Debug.CRITICAL, this.getClass().getName() + ", wait for: " + delta);
                        }
                        // An add of an earlier schedule wakes this wait early. The loop then looks
                        // at the head again and does not run anything here.
                        if (!_waitingQueue.isEmpty() && _waitingQueue.first() == sched) {
                            _waitingQueue.wait(delta);
                        }
                    } catch (InterruptedException ie) {
                        System.out.println("Interrupted");
                    }
                }
                // The head is read again after any wakeup, because it may have changed.
                continue;
            }
            // otherwise run it

            try {
                sched.execute();
            } catch (Exception ex) {
                if (Debug.isPrintable(Debug.INFORMATIONAL, _TAG)) {
                    Debug.println(Debug.INFORMATIONAL, _TAG, "Failed to execute schedule: " + sched.getName());
                }
                if (Debug.isPrintable(Debug.INFORMATIONAL, _TAG_DETAIL)) {
                    Debug.println(Debug.INFORMATIONAL, _TAG_DETAIL, ex.toString());
                }
            }

            // The schedule must leave the queue before its time changes, or the TreeSet order
            // would break and the remove could fail.
            // A schedule cancelled by another thread during execute() is not re-queued.
            if (!cancelSched(sched)) {
                continue;
            }
            // A one-time schedule is dropped after it runs; every other type is re-queued at its
            // next time.
            if (sched.getScheduleType() == ISchedule.ONE_TIME_TYPE) {
                continue;
            }
            sched.updateNextExecutionTime();
            addSched(sched);
        }
    }

    protected void finalize() throws Throwable {
        Debug.println(Debug.INFORMATIONAL, CommonConstants.GARBAGE_COLLECTION_TAG,
                "Garbage collected: " + getClass().getName());
    }

    public static void main(String[] args) {
    }



}
