package com.obroren.efcm.util.threadpool;

/**
 *  Interface mandating those methods applicable to a pool that is being actively
 *  monitored for efficiency.
 */
public interface IPolicedPool extends IThreadPool{

	/**		The initial number of worker threads in the police threadPool. */
	int INIT_THREAD_COUNT = 10;

	/**		The minimum number of worker threads in the police threadPool. */
	int MIN_THREAD_COUNT = 5;

	/**		The maximum number of worker threads in the police threadPool. */
	int MAX_THREAD_COUNT = 20;

	/**		Add one worker thread of the ThreadPool, if it is below the maximum. */
	void addWorker();

	/**		Remove one thread from the ThreadPool, if it is above the minimum.*/
	void deleteWorker();

	/**
	 *  Make available any information about the pool.
	 */
	void reportStatus();
}
