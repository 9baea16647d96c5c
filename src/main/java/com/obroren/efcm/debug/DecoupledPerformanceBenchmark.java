package com.obroren.efcm.debug;

import java.util.HashMap;
import java.util.Map;

/**
 * Simple class that can be used to collect performance benchmarking information, optionally
 * printing to the debug system if configured to do so.  The concept is that a benchmark
 * can be started in one routine (or class) and can be finished in completely different
 * one.  But the routines can mark points in the timeline in order to catch what task
 * is taking a long time.
 *
 * Warning: If not careful to "finish" whatever task is started, memory usage will
 * continue to grow on the JVM doing the "timing".
 */
public class DecoupledPerformanceBenchmark
{

	/**
	 * Entries are removed only by abandon or completed; anything started and never finished stays
	 * here.
	 */
	private static Map _benchmarkMap = new HashMap();

	/**
	 * DEFAULT_TAG is read during class initialization, which first initializes DebugTag.
	 */
	private static DebugTag _TAG = DebugTag.DEFAULT_TAG;

	/**
	 * Mark the time that the task name started.  name must be unique key for
	 * the duration of the operating being benchmarked.
	 */
	public static void start(String name)
	{
		start(name, null);
	}

	/**
	 * Mark the time that the task name started.  name must be unique key for
	 * the duration of the operating being benchmarked.
	 */
	public static void start(String name, DebugTag debugTag)
	{
		synchronized ( _benchmarkMap )
		{
			// The lookup and put run under the same lock, so two starts with one name cannot both
			// create an entry.
			PerformanceBenchmark benchmark = getperformanceBenchmark(name);
			if ( benchmark == null )
			{
				benchmark = new PerformanceBenchmark(name, debugTag);
				_benchmarkMap.put(name, benchmark);
			}
			else
			{
				if ( debugTag == null )
				{
					debugTag = _TAG;
				}

				Debug.println(Debug.WARN, debugTag, "Tried to start DecoupledPerformanceBenchmark " +
						name + " but there was already one started");
				// The existing entry is kept but marked invalid, so later marks and prints for
				// this name are dropped until completed or abandoned removes it.
				benchmark.markInvalid();
			}
		}
	}

	/**
	 * Mark the time in the task
	 */
	public static void mark(String taskName, String subtaskName)
	{
		mark(taskName, subtaskName, null);
	}

	/**
	 * Mark the time in the task
	 */
	public static void mark(String taskName, String subtaskName, String message)
	{
		synchronized ( _benchmarkMap )
		{
			PerformanceBenchmark benchmark = getperformanceBenchmark(taskName);
			if ( benchmark == null )
			{
				Debug.printStackTrace(Debug.WARN, _TAG,
						"DecoupledPerformanceBenchmark.mark() was called for " + taskName + "." + subtaskName +
						", but there is no record of this benchmark being started");
			}
			else if ( ! benchmark.isInvalid() )
			{
				benchmark.mark(subtaskName, message);
			}
		}
	}

	/**
	 * Remove whatever the task kept track of related to taskName without
	 * printing out the benchmark statistics.
	 */
	public static void abandon(String taskName)
	{
		abandon(taskName, null);
	}

	/**
	 * Same as abandon(String taskName); the message is not used.
	 */
	public static void abandon(String taskName, String message)
	{
		synchronized ( _benchmarkMap )
		{
			PerformanceBenchmark benchmark = getperformanceBenchmark(taskName);
			if ( benchmark == null )
			{
				Debug.printStackTrace(Debug.WARN, _TAG,
						"DecoupledPerformanceBenchmark.abandon() was called for " + taskName +
						", but there is no record of this benchmark being started");
			}
			else
			{
				_benchmarkMap.remove(taskName);
			}
		}
	}

	/**
	 * Prints out the elapsed time for the specified task but does NOT remove
	 * the benchmark record.  Marks can still be made as well.
	 */
	public void printElapsedTime(String taskName, String message)
	{
		// Instance method sharing the static map and lock; output comes only from valid
		// benchmarks.
		synchronized ( _benchmarkMap )
		{
			PerformanceBenchmark benchmark = getperformanceBenchmark(taskName);
			if ( benchmark == null )
			{
				Debug.printStackTrace(Debug.WARN, _TAG,
						"DecoupledPerformanceBenchmark.printElapsedTime() was called for " + taskName +
						", but there is no record of this benchmark being started");
			}
			else if ( ! benchmark.isInvalid() )
			{
				benchmark.printElapsedTime(message);
			}
		}
	}

	public static void completed(String name)
	{
		completed(name, null);
	}

	/**
	 * Conduct a final mark on the benchmark with the given name and then
	 * print out the timing statistics.
	 */
	public static void completed(String name, String message)
	{
		synchronized ( _benchmarkMap )
		{
			PerformanceBenchmark benchmark = getperformanceBenchmark(name);
			if ( benchmark == null )
			{
				Debug.printStackTrace(Debug.WARN, _TAG,
						"DecoupledPerformanceBenchmark.completed() was called for " + name +
						", but there is no record of this benchmark being started");
			}
			else if ( benchmark.isInvalid() )
			{
				// An invalid benchmark is removed without printing statistics.
				_benchmarkMap.remove(name);
			}
			else
			{
				benchmark.completed(message);
				_benchmarkMap.remove(name);
			}
		}
	}


	/**
	 * Reads the map without locking; callers here already hold the _benchmarkMap lock.
	 */
	public static PerformanceBenchmark getperformanceBenchmark(String name)
	{
		return (PerformanceBenchmark)_benchmarkMap.get(name);
	}

}
