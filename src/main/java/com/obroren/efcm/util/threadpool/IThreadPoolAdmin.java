package com.obroren.efcm.util.threadpool;

/**
 *  Interface to communicate to subscribers those threadPool activities which are
 *  permitted through the administrator (owner) of the threads, but not by the
 *  pool itself.  For example, the administrator may be notified if one of
 *  the threads dies.
 */
interface IThreadPoolAdmin extends IPolicedPool{

	/**
	 *  Add the given thread to the pool.
	 *  @param pooledThread The thread to add.
	 */
	boolean addThread(PooledThread pooledThread);

	/**
	 *  Remove the given thread from the pool.
	 *  @param pooledThread The thread to remove.
	 */
	boolean deleteThread(PooledThread pooledThread);
}
