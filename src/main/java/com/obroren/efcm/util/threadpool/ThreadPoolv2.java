package com.obroren.efcm.util.threadpool;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.util.SynchronizedDeque;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Random;
import java.util.Set;

/**
 * Singleton pool with a police thread that grows and shrinks the worker count between derived
 * limits.
 */
public final class ThreadPoolv2 extends ThreadPool implements IPolicedPool, IThreadPoolAdmin {

	/**
	 * Lottery thresholds: a task goes to the head of the queue when the draw
	 * is at or above the threshold for its priority.
	 */
	private static final float LOW_PROBABILITY = .95f;

	private static final float NORMAL_PROBABILITY = .85f;

	private static final float HIGH_PROBABILITY = .7f;

	private static final float HIGHEST_PROBABILITY = .4f;

	/**
	 * Limits come from a configured maximum, e.g. 20 gives minimum 5 and initial 10; a maximum of
	 * 1 gives 1 and 1.
	 */
	private static final int _MAX_THREAD_COUNT;

	private static int _INIT_THREAD_COUNT;

	private static int _MIN_THREAD_COUNT;

	/**
	 * Counts workers only, never the police thread; it is lowered when a FINAL_TASK is queued,
	 * before a worker actually exits.
	 */
	private static int _workerCount = 0;

	private static ThreadPoolv2 _instance;

	private static Random lottery = new Random();

	private Set _threads;

	private long _checkpoint = 0;

	static {
		_MAX_THREAD_COUNT = CommonConstants.THREADPOOL_THREADCOUNT_MAX_PARAMETER
				.getIntValue(MAX_THREAD_COUNT);

		int threadCount = _MAX_THREAD_COUNT/4;
		// Clamped to at least 1 so a small maximum still keeps a worker.
		if (threadCount == 0) {
			_MIN_THREAD_COUNT = 1;
		} else {
			_MIN_THREAD_COUNT = threadCount;
		}
		threadCount = _MAX_THREAD_COUNT/2;
		if (threadCount == 0) {
			_INIT_THREAD_COUNT = 1;
		} else {
			_INIT_THREAD_COUNT = threadCount;
		}
	}

	private ThreadPoolv2() {
		PooledThread[] threads;
		_threads = new HashSet();

		threads = new PooledThread[_INIT_THREAD_COUNT];

		// Kick off the initial workers
		for (_workerCount = 0; _workerCount < _INIT_THREAD_COUNT; _workerCount++) {
			// Threads start before being added to the set; the set is not synchronized here
			// because construction happens once inside the holder's class initialization.
			threads[_workerCount] = new WorkerThread(this);
				threads[_workerCount].start();
				_threads.add(threads[_workerCount]);
		}
		_checkpoint = System.currentTimeMillis();
		// Kick off the police thread
		PoliceThread policed = new PoliceThread(this);
		_threads.add(policed);
		policed.start();
		Debug.println(Debug.INFORMATIONAL,
					 CommonConstants.THREADPOOL_TAG, "ThreadPoolv2 started with " +
					_workerCount + " worker threads.");
	}

	/**
	 * Holder idiom: the pool and its threads are created lazily on the first getInstance call, and
	 * thread-safely.
	 */
	private static class ThreadPoolv2Holder {
		private static ThreadPoolv2 instance = new ThreadPoolv2();
	}

	public static ThreadPoolv2 getInstance() {
		return ThreadPoolv2Holder.instance;
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized boolean deleteThread(PooledThread t) {
		// Leaves _workerCount unchanged; a dead thread's replacement is added without counting.
		return _threads.remove(t);
	}

	public synchronized void checkpoint() {
		Iterator iterator = _threads.iterator();
		PooledThread t = null;
		while (iterator.hasNext()) {
			t = (PooledThread)iterator.next();
			t.checkpoint();
		}
		_checkpoint = System.currentTimeMillis();
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized boolean addThread(PooledThread t) {
		return _threads.add(t);
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void addWorker() {

		// Upper bound keeps the pool at or below the configured maximum.
		if(_workerCount < _MAX_THREAD_COUNT){
			WorkerThread t = new WorkerThread(this);
			 _workerCount++;

			 //Register the new thread with the pool.
			 addThread(t);
			 t.start();
			 Debug.println(Debug.INFORMATIONAL, CommonConstants.THREADPOOL_TAG,
					 "ThreadPoolv2: New worker thread CREATED.");
		}
	}

	/**
	 * {@inheritDoc}
	 */
	public synchronized void deleteWorker() {

		// Lower bound ensures the pool never shrinks below the minimum through this path.
		if(_workerCount > _MIN_THREAD_COUNT){
			Debug.println(Debug.INFORMATIONAL, CommonConstants.THREADPOOL_TAG,
					"ThreadPoolv2: One thread to be DELETED.");
			//Remove one last worker.
			_workerCount--;
			// Put a FINAL_TASK at the end of the queue so that one worker exits.
			addTask(ITask.FINAL_TASK,1);
		}
	}


	/**
	 * Unprioritized tasks default to the regular level 3.
	 */
	@Override
	public void addTask(ITask task) {
		addTask(task,3);
	}

	/**
	 * Add a task to the queue; its priority (1 to 5) decides how likely it is
	 * to be put at the head of the queue instead of the end.
	 */
	public void addTask(ITask task, int priority) {

		if (task == null) {
			return;
		}

		if (task.getName() == null) {
			Debug.printStackTrace(Debug.WARN, CommonConstants.THREADPOOL_TAG,
					"Adding a thread with null name to ThreadPoolv2");
		}

		//Make sure the taskQueue is not null.
		if (_taskQueue == null) {
			Debug.println (Debug.INFORMATIONAL, CommonConstants.THREADPOOL_TAG,
					"ThreadPoolv2: Task queue is null.  Could not add task.");
			_taskQueue = new SynchronizedDeque();
			return;
		}

		//FINAL_TASK always goes to the end of the queue, without a timestamp.
		if(task == ITask.FINAL_TASK){
			_taskQueue.putLast(task);
		} else {

			// Assign a winner through a lottery system based on the priority
			// of the task.
			float winner = lottery.nextFloat();

			switch(priority) {

				case 1:

					// Priority 1 always goes to the tail.
					_taskQueue.putLast(new TimedTask(task,priority));
					break;

				case 2:

					// A winning ticket goes to the head of the queue.
					if (winner >= LOW_PROBABILITY) {
						_taskQueue.putFirst(new TimedTask(task,priority));
					} else {
						// else On a losing ticket , end.
						_taskQueue.putLast(new TimedTask(task,priority));
					}
					break;

				case 3:

					// Most jobs will be considered regular. These go to the
					// head of the queue on a winning ticket, otherwise to the end.
					if (winner >= NORMAL_PROBABILITY) {
						_taskQueue.putFirst(new TimedTask(task,priority));
					} else {
						_taskQueue.putLast(new TimedTask(task,priority));
					}
					break;

				case 4:

					if (winner >= HIGH_PROBABILITY) {
						_taskQueue.putFirst(new TimedTask(task,priority));
					} else {
						_taskQueue.putLast(new TimedTask(task,priority));
					}
					break;

				case 5:

					if (winner >= HIGHEST_PROBABILITY) {
						_taskQueue.putFirst(new TimedTask(task,priority));
					} else {
						_taskQueue.putLast(new TimedTask(task,priority));
					}
					break;

				// Out-of-range priorities are stored as 1 so the police thread re-queues them.
				default:
						Debug.println (Debug.INFORMATIONAL,
								CommonConstants.THREADPOOL_TAG, "ThreadPoolv2: Invalid priority " +
										priority + ".  Default to lowest priority");
						_taskQueue.putLast(new TimedTask(task,1));
						break;
				}
		}
	}


	public  void close(){
		super.close();
		Debug.println(Debug.INFORMATIONAL, CommonConstants.THREADPOOL_TAG,
				"ThreadPoolv2 closed.");
	}


	public void reportStatus(){
		Debug.println (Debug.INFORMATIONAL, CommonConstants.THREADPOOL_TAG,
						"ThreadPoolv2 STATUS:" + "\t" +
						"Task Count: " +  taskCount() + "\t" +
						"Worker Count: " + _workerCount);
	}



	/**
	 * Queues 21 exit sentinels without ever running a task.
	 */
	public static void main(String[] args) {

		ThreadPoolv2 pool = ThreadPoolv2.getInstance();

		pool.addTask(ITask.FINAL_TASK);
		pool.addTask(ITask.FINAL_TASK);
		pool.addTask(ITask.FINAL_TASK);
		pool.addTask(ITask.FINAL_TASK);
		pool.addTask(ITask.FINAL_TASK);
		pool.addTask(ITask.FINAL_TASK);
		pool.addTask(ITask.FINAL_TASK);
		pool.addTask(ITask.FINAL_TASK);
		pool.addTask(ITask.FINAL_TASK);
		pool.addTask(ITask.FINAL_TASK);
		pool.addTask(ITask.FINAL_TASK);
		pool.addTask(ITask.FINAL_TASK);
		pool.addTask(ITask.FINAL_TASK);
		pool.addTask(ITask.FINAL_TASK);
		pool.addTask(ITask.FINAL_TASK);
		pool.addTask(ITask.FINAL_TASK);
		pool.addTask(ITask.FINAL_TASK);
		pool.addTask(ITask.FINAL_TASK);
		pool.addTask(ITask.FINAL_TASK);
		pool.addTask(ITask.FINAL_TASK);
		pool.addTask(ITask.FINAL_TASK);
	}
}
