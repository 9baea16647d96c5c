package com.obroren.efcm.util.threadpool;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;
import com.obroren.efcm.util.SynchronizedDeque;

/**
 * FIFO pool over a SynchronizedDeque; closing it sets the queue to null, which callers treat as a
 * shutdown signal.
 */
public class ThreadPool implements IThreadPool {

	protected	SynchronizedDeque	_taskQueue = new SynchronizedDeque();


	/**
	 *  Give up control on this resource.
	 */
	public void close(){
		// Idempotent: a second close does nothing.
		if(_taskQueue != null){
			_taskQueue.close();
			_taskQueue = null;
		}
	}
	/**
	 *  Add one task to the end of the task queue.
	 *
	 *  @param task		The task to add.
	 */
	public void addTask(final ITask task){

		// Null tasks are dropped quietly, so null never enters the queue from here.
		if(task == null){
			return;
		}

		if (_taskQueue != null) {
			_taskQueue.putLast(task);
			return;
		}
		// With a closed queue the task is discarded, but a new empty queue is created so later
		// tasks are accepted.
		Debug.println (Debug.INFORMATIONAL, CommonConstants.THREADPOOL_TAG, "ThreadPool: Task queue is null.  Could not add task");
		_taskQueue = new SynchronizedDeque();
		return;
	}


	/**
	 *  Get a task from the head of the task queue.
	 *
	 *  @return	The first task on the queue.
	 */
	public ITask getTask(){

		if (_taskQueue != null) {
			// Blocks while the queue is empty.
			return (ITask)_taskQueue.blockingRemoveFirst();
		}

		Debug.println (Debug.INFORMATIONAL, CommonConstants.THREADPOOL_TAG,
						"ThreadPool: Task queue is null.  Could not get task");
		return null;
	}


	/**
	 *  @return	The number of tasks left in the queue, or -1 if queue is null.
	 */
	public int taskCount(){

		if (_taskQueue != null) {
			return _taskQueue.size();
		}
		Debug.println(Debug.INFORMATIONAL, CommonConstants.THREADPOOL_TAG,
						"ThreadPool: Could not get task count from closed ThreadPool");
		return -1;
	}

}
