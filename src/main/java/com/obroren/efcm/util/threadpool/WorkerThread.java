package com.obroren.efcm.util.threadpool;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;

/**
 * Ordinary pool worker; runs tasks until the pool closes or it receives a FINAL_TASK.
 */
class WorkerThread extends PooledThread {

    public static final String NAME_PREFIX = "WThread";

    public static final String NAME_MIDFIX = " - ";

    /**
     * Shared counter read and incremented without locking; ids are only used in thread names.
     */
    private static int _lastID = 0;

    private int _id = 0;

    String getNamePrefix() {
        StringBuffer sb = new StringBuffer(NAME_PREFIX).append(_id).append(
                NAME_MIDFIX);
        return sb.toString();
    }

    /**
     *  Constructor, calls superclass.
     *  @param pool	The thread's administrator threadpool.
     */
    public WorkerThread(IThreadPoolAdmin pool) {
        // Uses _lastID before it is incremented so the initial name and getNamePrefix use the same
        // id.
        super(pool, NAME_PREFIX + _lastID + NAME_MIDFIX);
        _id = _lastID;
        _lastID++;
    }

    /**
     *  Take tasks off the pool and execute them until the pool is closed
     *  or a FINAL_TASK arrives.
     */
    public void run() {

        ITask task;
        try {
            while (true) {

                if (getPool() == null) {
                    break;
                }

                task = getPool().getTask();

                // If the task is null, it means the threadPool being
                // accessed already closed- its done.
                if (task == null) {
                    break;
                }
                // Taking the sentinel retires this worker; the pool already lowered its count when
                // it queued the sentinel.
                if (task == ITask.FINAL_TASK) {
                    break;
                }

                try {
                    preExecution(task);
                    task.execute();
                } catch (Throwable e) {
                    error(e, task);
                    Debug.printStackTrace(Debug.CRITICAL,
                            CommonConstants.THREADPOOL_TAG, "PooledThread "
                                    + getName()
                                    + ": Exception while executing task.", e);
                } finally {
                    postExecution(task);
                }
                task = null;
            }

            Debug.println(Debug.INFORMATIONAL,
                    CommonConstants.THREADPOOL_TAG, "PooledThread " + getName()
                            + " EXITED the pool normally.");
        } catch (Throwable e) {
            // An error outside a task replaces this worker, keeping the number of threads running
            // the same.
            threadDied(e, new WorkerThread(getPool()));
        }

    }
} // end class
