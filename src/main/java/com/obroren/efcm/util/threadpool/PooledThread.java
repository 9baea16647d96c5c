package com.obroren.efcm.util.threadpool;

import com.obroren.efcm.commonbase.CommonConstants;
import com.obroren.efcm.debug.Debug;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 *		Extending this class provides a basic thread with logging utilities disposed as a member of a thread pool.
 */
abstract class PooledThread extends Thread {

	/**
	 * Subclasses supply the prefix used for the thread name while busy and idle.
	 */
	abstract String getNamePrefix();

	//Threadpool managing this pooled thread.
	private IThreadPoolAdmin _pool;

	//Thread stats
	private long 			_creationTime = 0;
	/**
	 * Statistics below are plain fields updated only by the owning thread; other threads reading
	 * them may see stale values.
	 */
	private int 			_numberOfTaskExecutions = 0;
	private long 			_lastExecutionTime = 0;
	private String 			_lastExecutionTaskName = null;
	private long 			_longestExecutionTime = 0;
	private String 			_longestExecutionTaskName = null;
	private long 			_cumulativeExecutionTime = 0;
	private int 			_errorCount = 0;
	private Throwable		_lastError = null;
	private String 			_lastErrorTaskName = null;
	private long			_lastErrorTime = 0;

	// System time at which stats were wiped clean
	private long 			_checkpoint = 0;

	/**
	 *  Constructor.
	 *  @param pool	The thread pool administrator that housed the
	 *					threads itself.
	 *  @param namePrefix	The naming convention to be used for this thread.
	 */
	public PooledThread(IThreadPoolAdmin pool, String namePrefix) {

		// Thread name is prefix plus the current task name while busy, prefix plus "Idle"
		// otherwise.
		super(namePrefix + "Idle");
		_pool = pool;
		_creationTime = System.currentTimeMillis();
		_checkpoint = getCreationTime();
	}


	/**
	 *  @return	_pool
	 */
	protected final IThreadPoolAdmin getPool() { return _pool; }


	/**
	 *  Resets thread's checkpoint to current time.
	 *
	 */
	public void checkpoint() {
		Debug.println(Debug.INFORMATIONAL, CommonConstants.THREADPOOL_TAG,
					"Threadpoolv2 Checkpoint - old stats: " + this);

		// Resets the window used by getLoad and the averages; last task names and the last
		// execution time are kept.
		_checkpoint = System.currentTimeMillis();
		_numberOfTaskExecutions = 0;
		_longestExecutionTime = 0;
		_cumulativeExecutionTime = 0;
		_errorCount = 0;
		_lastError = null;
		_lastErrorTime = 0;
	}

	/**
	 *  @return	_creationTime
	 */
	public long getCreationTime() { return _creationTime; }

	/**
	 *  @return	_numberOfTaskExecutions
	 */
	public int getNumberOfTaskExecutions() { return _numberOfTaskExecutions; }

	/**
	 *  @return	_lastExecutionTime
	 */
	public long getLastExecutionTime() { return _lastExecutionTime; }

	/**
	 *  @return	_lastExecutionTaskName
	 */
	public String getLastExecutionTaskName() { return _lastExecutionTaskName; }

	/**
	 *  @return	_longestExecutionTime
	 */
	public long getLongestExecutionTime(){ return _longestExecutionTime; }

	/**
	 *
	 *  @return	_longestExecutionTaskName
	 */
	public String getLongestExecutionTaskName(){ return _longestExecutionTaskName; }

	/**
	 *  @return	_cumulativeExecutionTime
	 */
	public long getCumulativeExecutionTime(){ return _cumulativeExecutionTime; }

	/**
	 *  @return	_errorCount
	 */
	public int getErrorCount(){ return _errorCount; }

	/**
	 *  @return	_lastError
	 */
	public Throwable getLastError(){ return _lastError; }

	/**
	 *  @return	_lastErrorTime
	 */
	public long getLastErrorTime(){ return _lastErrorTime; }

	/**
	 *  @return	_lastErrorTaskName
	 */
	public String getLastErrorTaskName(){ return _lastErrorTaskName; }

	/**
	 *  Calculate the 'load' of this thread, which is an indication of the
	 *   productivity of this thread in the time since the checkpoint.
	 *
	 *	@return	Load of this thread. An idle thread has a load of zero.
	 */
	public float getLoad() {

		long currentTime = System.currentTimeMillis();
		long diff = currentTime - _checkpoint;

		// Fraction of wall time since the checkpoint spent executing, e.g. 3000 ms busy over 12000
		// ms gives 0.25; zero elapsed time gives 0 instead of dividing by zero.
		return (diff == 0)? 0 : (float)getCumulativeExecutionTime()/diff;
	}

	/**
	 *		This method is invoked by the wrapping thread just before a task is executed.
	 *
	 *		@param task		Task about to be executed.
	 */
	void preExecution(ITask task) {

		setName(getNamePrefix() + task.getName());
		_numberOfTaskExecutions++;
		_lastExecutionTime = System.currentTimeMillis();
		_lastExecutionTaskName = task.getName();
	}


	/**
	 *		This method is invoked by the wrapping thread just after a task is executed.
	 *
	 *		@param task		Task that was just executed.
	 */
	void postExecution(ITask task) {

		// Guards a call with no matching preExecution since the last checkpoint, so the count and
		// start time are valid and the time measured is near zero.
		if (_numberOfTaskExecutions == 0) {
			_numberOfTaskExecutions++;
			_lastExecutionTime = System.currentTimeMillis();
		}

		// Relies on preExecution having set _lastExecutionTime just before this task ran.
		long executionTime = System.currentTimeMillis() - _lastExecutionTime;

		// The zero check lets the first task set the longest time even when it took 0 ms.
		if (executionTime > _longestExecutionTime || _longestExecutionTime == 0) {
			_longestExecutionTime = executionTime;
			_longestExecutionTaskName = task.getName();
		}

		_cumulativeExecutionTime += executionTime;

		// Name goes back to idle whether the task succeeded or threw.
		setName(getNamePrefix() + "Idle");
	}


	/**
	 *		Updates stats when a thread encounters a problem while performing a task.
	 *
	 *		@param th				Error encountered executing task.
	 *		@param task			Task that threw up the error.
	 */
	void error(Throwable th, ITask task) {

		_errorCount++;
		_lastErrorTime = System.currentTimeMillis();
		_lastError = th;
		_lastErrorTaskName = task.getName();
	}


	/**
	 *		Performs a final set of actions for the final breaths of the thread. During its termination, the following actions are performed:
	 * 		1. Deleting thread from the thread pool
	 *		2. Replace the thread with a new one to preserve the expected size of the pool.
	 */
	void threadDied(Throwable th, PooledThread replacement) {

		// Removes this thread before registering its replacement so the set tracks live threads;
		// the worker count is left unchanged.
		_pool.deleteThread(this);
		Debug.printStackTrace (Debug.CRITICAL, CommonConstants.THREADPOOL_TAG,
				"PooledThread " + getName() + " killed unexpectedly.  Creating successor...", th);
		_pool.addThread(replacement);
		replacement.start();
	}


	/**
	 *		Switches the thread from one thread pool to another. A null pool is rejected.
	 *
	 *		@param pool The changeover pool
	 */
	public void shift(IThreadPoolAdmin pool) {

		Debug.println(Debug.INFORMATIONAL, CommonConstants.THREADPOOL_TAG,
				"PooledThread " + getName() + ": Switching to a new threadPool.");

		// A null pool is refused, since the run loops treat a null pool as a signal to exit.
		if (pool == null) {
			Debug.println(Debug.CRITICAL, CommonConstants.THREADPOOL_TAG,
					"PooledThread " + getName() + ": Cannot switch to a NULL threadPool.");
			return;
		}

		_pool = pool;
	}


	/**
	 *  Show the average time a task executed on this thread
	 *  since the last checkpoint.
	 *
	 *  @return	Average execution time of this thread's tasks.
	 */
	private long _getAverateExecutionTime() {

		if (getNumberOfTaskExecutions() == 0){
			return 0;
		}

		// Integer division in milliseconds, e.g. 1000 ms over 3 runs gives 333.
		return _cumulativeExecutionTime/_numberOfTaskExecutions;
	}


	/**
	 *  Provide string value for output and logging.
	 *
	 *  @return	thread info.
	 */
	public String toString() {

		DecimalFormat df = new DecimalFormat("0.#####");
		StringBuffer sb = new StringBuffer(this.getClass().getName());

		sb.append('\n').append("  name: ").append(this.getName());
		sb.append('\n').append("  number of executions: ").append(this.getNumberOfTaskExecutions());
		sb.append('\n').append("  load: ").append(df.format(getLoad()));

		sb.append('\n').append("  last execution time: ");
		// hh is the 12-hour clock with no AM/PM marker.
		SimpleDateFormat sdf = new SimpleDateFormat( "MM/dd/yyyy - hh:mm:ss" );
		sb.append(sdf.format(new Date(this.getLastExecutionTime())));

		sb.append('\n').append("  last execution task: ").append(this.getLastExecutionTaskName());
		sb.append('\n').append("  longest execution time: ").append(this.getLongestExecutionTime());
		sb.append('\n').append("  longest execution task: ").append(this.getLongestExecutionTaskName());
		sb.append('\n').append("  average execution time: ").append(this._getAverateExecutionTime());
		sb.append('\n').append("  cumulative execution time: ").append(this.getCumulativeExecutionTime());
		sb.append('\n').append("  errors: ").append(this.getErrorCount());

		if (this.getErrorCount() > 0) {
			sb.append('\n').append("  last error time: ").append(sdf.format(new Date(this.getLastErrorTime())));
			sb.append('\n').append("  last error task: ").append(this.getLastErrorTaskName());

			StringWriter sw = new StringWriter();
			PrintWriter pw = new PrintWriter(sw);
			// Only reached when errorCount is above zero; since checkpoint clears _lastError
			// without resetting _lastErrorTaskName, this relies on error having run since then.
			this.getLastError().printStackTrace(pw);
			sb.append('\n').append("  last error: ").append(sw.toString());
		}

		return sb.toString();
	}

	public static void main(String[] args) {
	}

}// end class
