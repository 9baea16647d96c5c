package com.obroren.efcm.util.threadpool;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;

/**
 *  Polices the threadpool.  The values specified by this class adhere to methodology mandated by
 *  the thread pool design.  See ThreadPoolv2.
 */
public final class PoliceThread extends PooledThread {

	/**
	 *  To the extent that past history can predict future demand, this value indicates the maximum
	 *  amount of time a job should take to execute before another worker is created to handle it.
	 */
	private static final long DEFAULT_TASK_DELAY = 10000;

	/**
	 *  This value indicates how much time must elapse without updating the total number of workers
	 *  before the threadPool should terminate one of them.
	 */
	private static final long DEFAULT_UPDATE_DELAY = 1800000;

	/**
	 *  Every cyber-creature needs a label.
	 */
	public static final String NAME_PREFIX = "PThread - ";

	/**
	 *  The last time that the total number of workers was modified.
	 */
	private long _lastUpdateTime = System.currentTimeMillis();


	/**
	 *		Creates the police thread.
	 *
	 *		@param		adminThreadPool	The pool to police.
	 */
	public PoliceThread(IThreadPoolAdmin adminThreadPool){
		// The name starts as the prefix plus "Idle", as with every pooled thread.
		super(adminThreadPool, NAME_PREFIX);
	}


	String getNamePrefix() {
		return NAME_PREFIX;
	}


	/**
	 *  The guts of the thread itself.  Wait for a task to come in, and if necessary, create or
	 *  delete a worker to handle the task.
	 */
	public void run(){

		ITask task;
		// taskDelay doubles after each worker added and resets to ten seconds once a task arrives
		// in time.
		long timeDiff = 0, taskDelay = DEFAULT_TASK_DELAY;

		try {
			while (true) {

				if (getPool() == null) {
					break;
				}

				// Blocks until a task is available; a null return means the queue was closed, so
				// the loop ends.
				task = getPool().getTask();

				if (task == null) {
					break;
				}

				if (task != ITask.FINAL_TASK) {

					// Every task other than FINAL_TASK on a ThreadPoolv2 queue is wrapped in a
					// TimedTask, so this cast holds there.
					TimedTask timedTask = (TimedTask)task;

					long currentTime = System.currentTimeMillis();
					// Measures queue wait, not run time: the stamp is taken when the task was
					// enqueued.
					long timeSinceExecution = currentTime - timedTask.getTime();
					// See if the timed task is taking more than the desired amount of time to execute.
					if ((timeSinceExecution) > taskDelay) {

						// if so, add another worker.
						getPool().addWorker();
						// Starting from 10000 ms, a second slow task must have waited over 20000
						// ms, then 40000 ms, before yet another worker is added.
						getPool().reportStatus();
						_lastUpdateTime = currentTime;
						// Do not add more workers right away, assume the problem will persist.
						taskDelay *= 2;
					}

					else {

						// The time has elapsed, but not enough to totally alarm anyone.
						taskDelay = DEFAULT_TASK_DELAY;

						// See if enough time has elapsed to check about reducing the number of workers.
						timeDiff = currentTime - _lastUpdateTime;
						// Workers shrink only after 1800000 ms (30 minutes) with no change in
						// worker count, and only while tasks keep arriving on time.
						if (timeDiff > DEFAULT_UPDATE_DELAY) {
							getPool().deleteWorker();
							getPool().reportStatus();
							_lastUpdateTime = currentTime;
						}
					}

					// If the task priority is below the regular level, hand it back to the pool for a worker;
					// otherwise take care of it right away.
					try{
						// Priorities 1 and 2 are re-queued at priority 3 through addTask, so they
						// get a fresh timestamp; 3 and above run here on the police thread.
						if (timedTask.getPriority() < 3){
							getPool().addTask(timedTask.getRealTask());
						}
						else{
							preExecution(timedTask);
							timedTask.execute();
						}

					}
					catch(Throwable e){
						// Errors are recorded on the police thread's own stats and the loop keeps
						// running.
						error(e, timedTask);
						Debug.printStackTrace (Debug.CRITICAL, CommonConstants.THREADPOOL_TAG,
								"PooledThread " + getName() + ": Exception while executing task.", e);
					}
					finally{
						// Runs even for re-queued tasks, so their near-zero times also enter the
						// stats.
						postExecution(timedTask);
					}

					timedTask = null;
					task = null;
				}
				else {

					// A FINAL_TASK is meant for a worker; put it back on the queue.
					getPool().addTask(task);
				}
			}

			Debug.println(Debug.INFORMATIONAL, CommonConstants.THREADPOOL_TAG,
					"PoliceThread " + getName() + " EXITED the pool normally.");
		} catch (Throwable e) {
			// Any escape from the loop replaces this thread with a new police thread on the same
			// pool.
			threadDied(e, new PoliceThread(getPool()));
		}
	}
}
