package com.obroren.efcm.util.threadpool;

/**
 *  Timestamps a task as it enters the queue.
 */
public final class TimedTask implements ITask {

    /** Priority setting for this task. */
    private int _priority;

    /** A actual task to be timestamped. */
    private ITask _task;

    /** The timestamp placed on this task. */
    private long _timestamp;

    /**
     * Constructor. set priority and task. Take timestamp.
     *
     * @param realTask
     *            The actual task to be timed-
     * @param priority
     *            Priority of the task.
     */
    public TimedTask(ITask realTask, int priority){

        // A null task becomes FINAL_TASK inside the wrapper; since the wrapper is not the sentinel
        // itself, the police thread re-queues it rather than forwarding it.
        if(realTask == null){
            _task = ITask.FINAL_TASK;
        }
        else{
            _task = realTask;
        }
        _priority = priority;
        // Enqueue time; the police thread measures queue wait from this.
        _timestamp = System.currentTimeMillis();
    }

    /** @return    The time this task was assigned into the queue. */
    public long getTime() { return _timestamp; }

    /** @return    The priority of this task. */
    public int getPriority() { return _priority; }

    /** @return    The actual task itself, without the timestamp. */
    public ITask getRealTask() { return _task;    }

    /**
     *  @see com.obroren.efcm.util.threadpool.ITask#execute()
     */
    public void execute(){
        // Delegates to the wrapped task; the wrapper adds no behaviour of its own.
        _task.execute();
    }

    /**
     *  @see com.obroren.efcm.util.threadpool.ITask#getName()
     */
    public String getName(){
        return _task.getName();
    }
}
