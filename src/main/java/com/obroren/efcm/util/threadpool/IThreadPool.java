package com.obroren.efcm.util.threadpool;

/**
 * Queue contract shared by the pools and the threads that drain them.
 */
public interface IThreadPool {

	/**
	 *  Add this task to the queue that feeds the workers.
	 *
	 *  @param task	The task to add
	 */
	 void addTask(ITask task);

	/**
	 *  Get the next task off the queue.
	 *  @return	Next task
	 */
	ITask getTask();
}
