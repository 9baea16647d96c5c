/*
 * Runs SchedulerTask objects once after a delay, or repeatedly at fixed delay or fixed rate, from
 * one scheduler thread that hands due work to ThreadPoolv2. The public schedule methods wrap a
 * task, held directly or through a Reference, in a CancellableSchedule subclass and add it to a
 * waiting TreeSet. The runner thread waits on that set's monitor until its first entry is due,
 * then moves it to the running set and submits an _Itask. After execution, _Itask drops the
 * schedule or re-adds it so its next time is recomputed.
 */
package com.obroren.efcm.util.scheduler;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.debug.DebugTag;
import com.obroren.efcm.util.threadpool.ITask;
import com.obroren.efcm.util.threadpool.ThreadPoolv2;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * 
 * An improved implementation of a scheduler, including support for one-shot jobs.
 * 
 *
 */
public final class Schedulerv3 
{
    /**
     * Built during class initialisation, so first use of the class also starts the scheduler
     * thread through the constructor.
     */
    private static final Schedulerv3 _instance = new Schedulerv3();
    
    //DebugTag identifying this class
    private static final DebugTag _TAG = DebugTag.createDebugTag("Schedulerv3");
    /**
     * Only gates the stack-trace logging in _addSched when an added schedule lands at the head of
     * the waiting queue.
     */
    private boolean _debug = false;
    
    /**
     * Read by the runner loop and by _firstSched; stop() clears it while holding the waiting-queue
     * lock and then wakes any waiter.
     */
    protected boolean _bRunning = true;
    
    /**
     * Scheduled tasks that are waiting to run
     */
    protected TreeSet<CancellableSchedule> _waitingQueue = new TreeSet<CancellableSchedule>(new ScheduleComparator());
    
    /**
     * Tasks that are currently running
     */
    protected HashSet<CancellableSchedule> _runningQueue = new HashSet<CancellableSchedule>();

    /*------------------------------------------------------------------------------*/

    /**
     * The thread implementing the overall scheduler.  It takes the first item from the waiting queue
     * and places it on the run queue.
     */
    private class _Schedulerv3Runnable implements Runnable
    {
        /**
         * Loops until stopped: takes the head schedule, removes it if cancelled, sleeps until it
         * is due, or runs it. Every pass re-reads the head, because a wait can end early when
         * another schedule becomes first.
         */
        public void run()
        {
            long now = System.currentTimeMillis();
            long delta = 0;
            CancellableSchedule sched = null;
            ThreadPoolv2 tp = ThreadPoolv2.getInstance();

            // Set again here, so a stop() that lands before this thread starts running does not
            // stop the loop.
            _bRunning = true;

            while (_bRunning)
            {
                // wait for one to show up in the queue...
                sched = (CancellableSchedule) _firstSched();
                // Null only when _firstSched returned on a stop with an empty queue; the while
                // condition then ends the loop.
                if (sched == null)
                {
                    continue;
                }

                now = System.currentTimeMillis();
                // Computed before the cancel check; a cancelled _FixedRateSchedule reports 0 here,
                // so its delta is negative, but the cancel branch below handles it first.
                delta = sched.getNextExecutionTime() - now;

                if (sched.isCancelled())
                {
                    cancelSched(sched);
                    continue;
                }

                if ( delta > 0 )
                {

                    // must wait...
                    synchronized (_waitingQueue)
                    {
                        try
                        {
                            // Re-checked under the lock: if another schedule became first after
                            // _firstSched returned, waiting for this one's delta could sleep past
                            // the new head's time. For example, with a delta of 5000, adding a
                            // task due in 100 ms calls notify in _addSched and ends the wait
                            // early.
                            if (!_waitingQueue.isEmpty() && _waitingQueue.first() == sched)
                            {
                                _waitingQueue.wait(delta);
                            }
                        }
                        catch (InterruptedException ie)
                        {
                        }
                    }
                }
                else
                {
                    // time to run it
                    removeFromWaitQueue(sched);
                    
                    // add it to running queue
                    addToRunningQueue(sched);

                    // Moved out of the waiting set before submission, so the next loop pass sees
                    // the following schedule as head and does not submit this one again.
                    tp.addTask(new _Itask(sched), 3);
                }
            }

        }
    }

    /**
     *
     * The Itask for this thread pool to work with, calls the runTask method.
     */
    private class _Itask implements ITask
    {
        /**
         * Executed on a pool thread; it reads and updates the same schedule and queues that the
         * scheduler thread uses.
         */
        private CancellableSchedule _schedule = null;

        _Itask(CancellableSchedule schedule)
        {
            _schedule = schedule;
        }

        /**
         * A null task means a referenced task was collected; the schedule then stays in
         * _runningQueue, because no branch below removes it.
         */
        public void execute()
        {
            SchedulerTask schedulerTask = _schedule.getSchedulerTask();
            if (schedulerTask != null)
            {
                if (schedulerTask.isCancelled()) {
                    removeFromRunningQueue(_schedule);                    
                } else {
                    _schedule.execute();
                    
                    // Type 1 means the period is zero or negative (see getScheduleType); such
                    // schedules are cancelled after their only run and never re-added.
                    if (_schedule.getScheduleType() == 1) {
                        // For one-shot tasks cancel the task and remove from running queue
                        schedulerTask.cancel();
                        removeFromRunningQueue(_schedule);
                    } else {
                        if (schedulerTask.isCancelled()) {
                            removeFromRunningQueue(_schedule);                    
                        } else {
                            // Leaving the SCHEDULED/zero-executions state makes
                            // _FixedDelaySchedule compute its next time from _lastExecutionStart
                            // rather than from creation time plus delay.
                            schedulerTask.setSchedulerTaskState(SchedulerTaskState.EXECUTED);
                            removeFromRunningQueue(_schedule);                    
                            // Re-adding reinserts the schedule into the sorted set using its
                            // updated next execution time, and wakes the runner if it becomes the
                            // new head.
                            _addSched(_schedule);
                        }
                    }
                }
            }
        }

        public String getName()
        {
            SchedulerTask task = _schedule.getSchedulerTask();
            // The placeholder text covers a Reference whose referent has been garbage collected.
            return (task == null) ? "SchedulerTask collected" : task.getName();
        }
    }

    /*------------------------------------------------------------------------------*/
    
    /*
     * Private (singleton) constructor; starts scheduler's thread
     */
    private Schedulerv3()
    {
        // start the scheduler thread
        new Thread(new _Schedulerv3Runnable(), "Schedulerv3").start();
    }
    
    /**
     * 
     * @return a reference to the singleton instance of the Schedulerv3
     */
    public static Schedulerv3 getInstance()
    {
        // Always the one instance created at class load; no other scheduler thread is started by
        // this class.
        return _instance;
    }
    
    /*------------------------------------------------------------------------------*/

    /**
     * Uses delay semantics, good for one shot tasks.
     * @param schedulerTask
     * @param delay execute the task after delay mills
     */
    public void schedule(SchedulerTask schedulerTask, long delay)
    {
        // Passes a period of -1 through the two-argument _FixedDelaySchedule constructor, which
        // makes getScheduleType return 1 (one shot).
        _addNewSchedule(new _FixedDelaySchedule(schedulerTask, delay));
    }
    
    /**
     * Uses delay semantics, good for cyclic tasks that you can't afford to have overlap.
     * 
     * @param schedulerTask
     * @param delay - execute the task after delay mills
     * @param period - then execute the task at period intervals (starting at completion of previous execution)
     */
    public void schedule(SchedulerTask schedulerTask, long delay, long period)
    {
        // Constructor argument order is (task, period, delay), the reverse of this method's
        // (delay, period).
        _addNewSchedule(new _FixedDelaySchedule(schedulerTask, period, delay));
    }
    
    /**
     * Uses reference & delay semantics.  You may pass in a weak or soft reference to the task.
     * 
     * @param schedulerTaskRef
     * @param delay - execute the task after delay mills
     * @param period - then execute the task at period intervals (starting at completion of previous execution)
     */
    public void schedule(Reference schedulerTaskRef, long delay, long period)
    {
        // The referent is checked once here; if it is already gone, nothing is scheduled and the
        // call returns silently.
        SchedulerTask task = (SchedulerTask) schedulerTaskRef.get();
        
        if (task != null) {
            // The schedule keeps only the Reference, so the task can still be collected later;
            // getSchedulerTask then returns null.
            _addNewSchedule(new _FixedDelaySchedule(schedulerTaskRef, period, delay));
        }
    }
    
    /**
     * Uses rate semantics.  This means that the task will be executed at the specified rate, and that, if execution can't keep up, 
     * tasks may backlog.  Use this for short and cyclic tasks only!  Never use for long running task.
     * 
     * @param schedulerTask
     * @param delay - execute the task after delay mills
     * @param period - then execute the task at period intervals (regardless of completion of previous execution)
     */
    public void scheduleAtFixedRate(SchedulerTask schedulerTask, long delay, long period)
    {
        // The next time starts at creation plus delay and grows by exactly period after each run.
        // For example, created at 10000 with delay 2001 and period 5001, it runs at 12001, 17002
        // and 22003, whatever each run's duration.
        _addNewSchedule(new _FixedRateSchedule(schedulerTask, period, delay));
    }

    /**
     * Uses reference & rate semantics.  You may pass in a weak or soft reference to the task.  Use for short and cyclic tasks only!
     *  Never use for long running task.
     * 
     * @param schedulerTaskRef
     * @param delay - execute the task after delay mills
     * @param period - then execute the task at period intervals (regardless of completion of previous execution)
     */
    public void scheduleAtFixedRate(Reference schedulerTaskRef, long delay, long period)
    {
        SchedulerTask task = (SchedulerTask) schedulerTaskRef.get();
        
        if (task != null) {
            _addNewSchedule(new _FixedRateSchedule(schedulerTaskRef, period, delay));            
        }
    }

    /*------------------------------------------------------------------------------*/

    void removeCancelledTasks() {
        // Drops schedules whose referent was collected or whose task was cancelled. Removal goes
        // through the iterator while the lock is held, so no ConcurrentModificationException and
        // no interleaving with the runner.
        synchronized(_waitingQueue) {
            Iterator iterator = _waitingQueue.iterator();
            while (iterator.hasNext())
            {
                CancellableSchedule cancellableSchedule = (CancellableSchedule) iterator.next();
                if (cancellableSchedule.getSchedulerTask() == null || cancellableSchedule.isCancelled())
                {
                   iterator.remove();
                }
            }            
        }
    }

    private boolean  _addNewSchedule(CancellableSchedule sched)
    {
        // Each SchedulerTask may be registered only once: any state other than VIRGIN, such as
        // SCHEDULED or EXECUTED, raises IllegalStateException.
        if (sched.getSchedulerTask().getSchedulerTaskState() != SchedulerTaskState.VIRGIN) {
            throw new IllegalStateException("Schedule " + sched.getName() + " is not virgin");
        }
        // Shared with _Itask, which re-adds repeating schedules without the VIRGIN check.
        return _addSched(sched);
    }

    private boolean  _addSched(CancellableSchedule sched)
    {
        boolean rc = false;
        if (sched == null) {
            return rc;
        }
        
        SchedulerTask schedulerTask = sched.getSchedulerTask();
        if (schedulerTask != null) {
            synchronized(_waitingQueue) {
                // Checked under the lock, so a cancelled task is never inserted; rc then stays
                // false.
                if (!schedulerTask.isCancelled()) {
                    // A TreeSet rejects an element its comparator ranks equal to an existing one,
                    // so rc is false for duplicates. The state is still set to SCHEDULED.
                    rc = _waitingQueue.add(sched);
                    schedulerTask.setSchedulerTaskState(SchedulerTaskState.SCHEDULED);
                    CancellableSchedule topSched = _waitingQueue.first();
                    if (topSched.equals(sched)) {
                        if (_debug) {
                            Debug.printStackTrace(Debug.ERROR,
                                                  _TAG,
                                                  getClass().getName() + ", next execution time for schedule on the top (" + 
                                                  topSched.getName() + "):" + 
                                                  ScheduleUtil.toString(topSched.getNextExecutionTime()) +
                                                  ", added schedule: " + ScheduleUtil.toString(sched.getNextExecutionTime()));                        
                        }
                        // notify wakes the runner in its empty-queue wait or its timed wait, so it
                        // recomputes the delay for the new head.
                        _waitingQueue.notify();                    
                    }            
                }
            }
        }
        return rc;
    }


    public void stop()
    {
        synchronized(_waitingQueue)
        {
            _bRunning = false;
            // notifyAll releases the runner from either wait so it can see _bRunning false and
            // exit.
            _waitingQueue.notifyAll();
        }
    }

    /**
     * Blocks while the queue is empty and the scheduler is running; returns the head without
     * removing it, or null after a stop on an empty queue.
     */
    protected Object _firstSched()

    {
        Object o;

        synchronized (_waitingQueue)
        {
            // no elements; wait...
            while (_bRunning && _waitingQueue.size() == 0)
            {
                try
                {
                    _waitingQueue.wait();
                }
                catch (InterruptedException ie)
                {
                }
            }

            // Still guarded against empty because the while loop above also exits when _bRunning
            // turns false.
            o = _waitingQueue.isEmpty() ? null : _waitingQueue.first();
        }

        return o;
    }

    private boolean removeFromWaitQueue(CancellableSchedule sched)
    {
        boolean b;
        synchronized (_waitingQueue)
        {
            b = _waitingQueue.remove(sched);
            if (!b) {
                // Logged rather than thrown, because the runner calls this for each due or
                // cancelled schedule and must keep looping.
                Debug.printStackTrace(Debug.ERROR, _TAG, "Failed to remove schedule " + sched.getName()  + " from _waitingQueue");
            }
        }
        return b;
    }

    private boolean removeFromRunningQueue(CancellableSchedule sched)
    {
        boolean b;
        synchronized (_runningQueue)
        {
            b = _runningQueue.remove(sched);
        }
        return b;
    }

    private boolean addToRunningQueue(CancellableSchedule sched)
    {
        boolean b;
        synchronized (_runningQueue)
        {
            b = _runningQueue.add(sched);
        }
        return b;
    }


    public boolean cancelSched(CancellableSchedule sched)
    {
        sched.cancel();
        // Cancels through the schedule first, so the runner's later isCancelled checks see it even
        // if the schedule is not in the waiting queue.
        return removeFromWaitQueue(sched);
    }
    
    /*------------------------------------------------------------------------------*/

    /**
     * This is the abstract base class for the scheduler.  The scheduler will hold onto the Runnables
     * (to be run) with an instance of this class.
     *
     */
    public static abstract class CancellableSchedule implements ISchedule
    {
        /**
         * Shared across all schedules; each _init call takes its current value and advances it by
         * one, starting at 0.
         */
        private static Integer _nextID = new Integer(0);
        private SchedulerTask _schedulerTask = null;
        private Reference _schedulerTaskRef = null; //can be a weak or a soft reference
        private long _period = 0;
        private long _delay = 0;
        private long _creationTime = 0;
        private String _name = null;
        private Integer _id = null;
        /**
         * Saved at construction, so getName still has a label after a referenced task is
         * collected.
         */
        private String _originalName = null;
        

        CancellableSchedule(SchedulerTask schedulerTask, long period, long delay)
        {
            this(schedulerTask, period, delay, null);
        }

        CancellableSchedule(Reference schedulerTaskRef, long period, long delay)
        {
            this(schedulerTaskRef, period, delay, null);
        }

        CancellableSchedule(SchedulerTask schedulerTask, long period, long delay, String name)
        {
            _schedulerTask = schedulerTask;
            // Passing getSchedulerTask() rather than the field lets _init see the resolved
            // referent in both constructors.
            _init(period, delay, name, getSchedulerTask());
        }

        CancellableSchedule(Reference schedulerTaskRef, long period, long delay, String name)
        {
            _schedulerTaskRef = schedulerTaskRef;
            _init(period, delay, name, getSchedulerTask());
        }

        private void _init(long period, long delay, String name, SchedulerTask schedulerTask)
        {
            _period = period;
            _delay = delay;
            _creationTime = System.currentTimeMillis();
            _name = name;
            _originalName = (_name == null) ? 
                ((schedulerTask == null) ? "Reference task collected on initialization" : schedulerTask.getName()) : _name;
            synchronized (_nextID)
            {
                _id = _nextID;
                _nextID = new Integer(_nextID.intValue() + 1);
            }
        }

        public void cancel()
        {
            SchedulerTask task = getSchedulerTask();
            if (task != null) {
                task.cancel();
            }
        }
        
        boolean isCancelled() {
            SchedulerTask task = getSchedulerTask();
            return (task != null) && task.isCancelled();                                
        }
        
        boolean hasReferenceTask() {
            return (_schedulerTaskRef != null);
        }
        
        SchedulerTask getSchedulerTask() {
            if (_schedulerTask != null) {
                return _schedulerTask;
            } else {
                // Returns null once a Reference's referent is collected, which callers throughout
                // treat as a task that is gone.
                return (_schedulerTaskRef == null) ? null : (SchedulerTask) _schedulerTaskRef.get();
            }
        }
        
        public abstract long getNextExecutionTime();
        
        public abstract int getScheduleType();

        public long getPeriod()
        {
            return _period;
        }

        public long getDelay()
        {
            return _delay;
        }

        long getCreationTime()
        {
            return _creationTime;
        }

        public String getName()
        {
            if (_name == null) {
                SchedulerTask task = getSchedulerTask();
                if (task == null) {
                   return _originalName; 
                } else {
                    // Without an explicit name, the label combines the task name with this
                    // schedule's hash code in hex, for example "Poll-1b6d3586".
                    return task.getName() + "-" + Integer.toHexString(hashCode());   
                }
            } else {
                return _name;
            }
        }

        public Integer getID()
        {
            return _id;
        }
        
        public void updateNextExecutionTime() {
            Debug.printStackTrace(Debug.ERROR, _TAG, "updateNextExecutionTime() has no purpose in Schedulerv3 world");
        }

        /*-------------------------------------------UTILITY----------------------------------------------------*/
        
        public String toString() {
            StringBuffer sb = new StringBuffer(getClass().getName());
            sb.append("  period: ").append(_period);
            sb.append("  delay: ").append(_delay);
            SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy - hh:mm:ss");
            sb.append("  creationTime: ").append(sdf.format(new Date(_creationTime)));
            sb.append("  name: ").append(getName());
            sb.append("  isCancelled: ").append(isCancelled());
            sb.append("  next exec time: ").append(getNextExecutionTime());
            
            if (_schedulerTaskRef != null) {
                SchedulerTask task = (SchedulerTask) _schedulerTaskRef.get();
                sb.append((task == null) ? "  scheduler task referent collected" : "  reference type: " + task.getClass().getName());                    
            }
            SchedulerTask task = getSchedulerTask();
            if (task == null) {
                sb.append("  task is null");
            } else {
                sb.append(task);
            }
            return sb.toString();
        }
    }

    /*-------------------MEMBERS FOR _FixedRateScheduler CLASS-------------------------*/
    private static class _FixedRateSchedule extends CancellableSchedule
    {
        private long _nextExecutionTime = 0;

        _FixedRateSchedule(SchedulerTask schedulerTask, long period, long delay)
        {
            super(schedulerTask, period, delay);
            _init();
        }

        _FixedRateSchedule(Reference schedulerTaskRef, long period, long delay)
        {
            super(schedulerTaskRef, period, delay);
            _init();
        }

        private void _init()
        {
            // Absolute time in milliseconds: creation plus delay. For example, creation 10000 plus
            // delay 1500 gives a first run at 11500.
            _nextExecutionTime = getCreationTime()  + getDelay();
        }     
        

        public long getNextExecutionTime()
        {
            Long nextExecTime = null;
            if (isCancelled()) {
                // Returning 0 makes the runner's delta negative at once, so the cancel branch
                // removes this schedule without waiting.
                nextExecTime = new Long(0);
            } else {
                nextExecTime = new Long(_nextExecutionTime);                
            }
            return nextExecTime.longValue();
        }
        
        public int getScheduleType() {
            // Positive period means repeating (-1); zero or negative means one shot (1), which
            // _Itask cancels after its single run.
            return (getPeriod() > 0) ? -1 : 1;
        }
        
        public void cancel() {
            // Zeroed before delegating, so this schedule reports time 0 even if its task was
            // already collected and super.cancel does nothing.
            _nextExecutionTime = 0;
            super.cancel();
        }

        public void execute() {
            SchedulerTask schedulerTask = getSchedulerTask();
            if (schedulerTask != null) {
                schedulerTask.runTask();
            }
            // Advanced from the previous planned time, not from now, so a late run does not shift
            // later runs; if runs fall behind, the next time can already be past and the schedule
            // runs again at once.
            _nextExecutionTime += getPeriod(); 
        }
    }


    /*-------------------MEMBERS FOR _FixedDelayScheduler CLASS-------------------------*/

    private static class _FixedDelaySchedule extends CancellableSchedule
    {
        private long _lastExecutionStart = 0;
        
        _FixedDelaySchedule(SchedulerTask schedulerTask, long delay)
        {
            super(schedulerTask, -1, delay);
        }
        
        _FixedDelaySchedule(SchedulerTask schedulerTask, long period, long delay)
        {
            super(schedulerTask, period, delay);
        }

        _FixedDelaySchedule(Reference schedulerTaskRef, long period, long delay)
        {
            super(schedulerTaskRef, period, delay);
        }

        public long getNextExecutionTime()
        {
            long nextExecutionTime = 0;
            SchedulerTask task = getSchedulerTask();
            // Before the first run, meaning VIRGIN or SCHEDULED with zero executions, the time
            // comes from creation plus delay; otherwise it comes from the last start. A collected
            // task (null) takes the second branch.
            if ((task != null && task.getSchedulerTaskState() == SchedulerTaskState.VIRGIN)
                || (task != null && (task.getNumberOfExecutions() == 0) && 
                                    (task.getSchedulerTaskState() == SchedulerTaskState.SCHEDULED))) {
                // Not executed yet: first run is delay after creation
                nextExecutionTime = getCreationTime() + getDelay();
            } else {
                // For example, a run that began at 20000 with period 2000 gives 22000, measured
                // from when execute() began.
                nextExecutionTime = _lastExecutionStart + getPeriod();
            }
            return nextExecutionTime;
        }
        
        public int getScheduleType() {
            return (getPeriod() > 0) ? -1 : 1;
        }
        
        public void execute()
        {
            // Recorded before running the task, so getNextExecutionTime counts the period from the
            // start of this run.
            _lastExecutionStart = System.currentTimeMillis();
            
            SchedulerTask schedulerTask = getSchedulerTask();
            if (schedulerTask != null) {
                schedulerTask.runTask();
            }
        }
    }
    
    protected void finalize() throws Throwable {
        Debug.println(Debug.INFO, CommonConstants.GARBAGE_COLLECTION_TAG, "Garbage collected: " + getClass().getName());        
    }
    
    /*------------------------------------------------------------------------------*/
    
    private static class _TestSchedulerTask extends SchedulerTask {
    	
    	private String _name = null;
    	
    	_TestSchedulerTask(String name) {
    		_name = name;
    	}
    	
		public void run() {
			try { Thread.sleep(333);
		          System.out.println("Just ran Schedulerv3 _TestSchedulerTask " + getName() + 
		        		          ", execution " + getNumberOfExecutions());
	          
			   } catch (InterruptedException e) {
				  e.printStackTrace();
			   }
			
		    // Throws on executions 6, 13, 20 and so on, to exercise how a failing task is handled.
		    if (getNumberOfExecutions() % 7 == 6) {
		    	throw new NullPointerException("Fake exception");
		    }
		}
		
		public String getName() {
			return _name;
		}    	
    	
    }
    
    private static void _scheduleTestTasks() {
    	
    	SchedulerTask t = null;
    	
        t = new _TestSchedulerTask("Test Task 1"); 	       
        // Fixed-rate test tasks with different delays and periods, so their runs interleave in the
        // waiting queue.
        getInstance().scheduleAtFixedRate(t, 2001, 5001);

        t = new _TestSchedulerTask("Task 2"); 	       
        getInstance().scheduleAtFixedRate(t, 1000, 7000);

        t = new _TestSchedulerTask("A 3"); 	       
        getInstance().scheduleAtFixedRate(t, 1500, 3000);

        t = new _TestSchedulerTask("Fixed Delay, one shot"); 	       
        getInstance().schedule(t, 5000);

        t = new _TestSchedulerTask("Weak Reference FixedRate Task");
        // The only strong reference is local; once reassigned, the referent can be collected, and
        // that exercises the collected-task paths.
        getInstance().scheduleAtFixedRate(new WeakReference(t), 5000, 3000);

        t = new _TestSchedulerTask("Weak Reference FixedDelay Task");
        getInstance().schedule(new WeakReference(t), 4000, 2000);
    }
    
    public static void main(String[] args) {
        Debug.quickStart();
        
        _scheduleTestTasks();

        try { 
        	// Keeps main alive for 8.5 seconds, long enough for the first runs of each test task.
        	Thread.sleep(8500); 
        } catch (InterruptedException e) {
        	e.printStackTrace();
        }
    }
}
