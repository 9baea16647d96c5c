package com.obroren.hba.facade;

import com.obroren.hba.gui.DiscoveryTask;
import com.obroren.hba.gui.EventTask;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.SyslogIPUpdateTask;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.device.FcpimIopTableModel;
import com.obroren.hba.gui.statistics.AuthenticationStatsTableModel;
import com.obroren.hba.gui.statistics.AuthenticationStatsTask;
import com.obroren.hba.gui.statistics.DynamicStatsJob;
import com.obroren.hba.gui.statistics.FcStatsTableModel;
import com.obroren.hba.gui.statistics.FcStatsTask;
import com.obroren.hba.gui.statistics.FcpImIopStatsTask;
import com.obroren.hba.gui.statistics.LogicalPortStatsTableModel;
import com.obroren.hba.gui.statistics.LogicalPortStatsTask;
import com.obroren.hba.gui.statistics.StatisticsTableModel;
import com.obroren.hba.gui.statistics.StatisticsTask;
import com.obroren.hba.gui.statistics.TargetStatsTableModel;
import com.obroren.hba.gui.statistics.TargetStatsTask;
import com.obroren.hba.gui.statistics.VfStatsTableModel;
import com.obroren.hba.gui.statistics.VfStatsTask;
import com.obroren.hba.gui.statistics.VirtualPortStatsTableModel;
import com.obroren.hba.gui.statistics.VirtualPortStatsTask;
import com.obroren.hba.rrd.collector.HistoricalStatsCollectionRrdJob;
import com.obroren.hba.rrd.collector.RealtimeStatsCollectionRrdJob;
import com.obroren.hba.rrd.gui.PerformanceGraphPanel;
import com.obroren.hba.rrd.gui.RealtimeStatisticsInfo;
import com.obroren.hba.rrd.plot.PerformanceGraphingJob;
import com.obroren.hba.valueobj.HostVO;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingUtilities;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Logger;

/**
 * Controller class which maintains the scheduling objects and schedules the
 * tasks which poll data on configurable intervals.
 */

public class Scheduler {
	/**
	 * Seconds, because executeUnit is SECONDS; applied when a host reports a polling frequency
	 * below 1.
	 */
	private static final int DEFAULT_POLLING_FREQUENCY = 240;
	private static final int MAX_THREAD_NUM = 10;
	/**
	 * Must stay equal to DEFAULT_POLLING_FREQUENCY; it is the string fallback handed to
	 * Long.parseLong for the event interval.
	 */
	private static final String STR_DEFAULT_POLLING_FREQUENCY = "240";
	private static Scheduler instance = null;
	private static Log log = LogFactory.getLog(Scheduler.class.getName());
	private HostVO currentHostVO = null;
	private ScheduledFuture<?> discoveryHandle = null; // Check the current
														// status of the
														// scheduled discovery
														// task
	private DiscoveryTask discoveryTask = null;
	private ScheduledFuture<?> eventHandle = null; // Check the current status
													// of the scheduled event
													// task
	private ScheduledFuture<?> eventHandleNow = null; // Check the current
														// status of the
														// immediate event task
	private ScheduledFuture<?> historicalStatsTaskHandle = null; // Task
																	// handle
																	// for
																	// historical
																	// stats
																	// collection
																	// task
	private EventTask eventTask = null;
	/**
	 * One pool of 10 threads is shared by every job type, so long-running jobs delay the others.
	 */
	private ScheduledThreadPoolExecutor executor = null;
	private TimeUnit executeUnit = TimeUnit.SECONDS;
	private ScheduledFuture<?> memoryLogHandle = null;

	/**
	 * Seconds; 300 is five minutes unless the properties file overrides it in the static block
	 * below.
	 */
	private static long DEFAULT_MEMORY_FOOT_PRINT_LOG_FREQUENCY = 300;
	static {
		// A bad value is logged and the 300-second default stays in effect.
		try {
			Configuration config = HBAApplication.getHbaConfig();
			DEFAULT_MEMORY_FOOT_PRINT_LOG_FREQUENCY = config.getLong(
					"hcm.memory.debug.print.interval",
					DEFAULT_MEMORY_FOOT_PRINT_LOG_FREQUENCY);
		} catch (RuntimeException e) { // If not define in properties file,
												// default 5 minutes
			log.error("Error in getting memory log foot print time interval "
					+ "value from properties file or parsing value");
		}
	}
	private ScheduledFuture<?> statsHandle = null;
	private ScheduledFuture<?> syslogHandle = null;
	private ScheduledFuture<?> syslogHandleNow = null;
	private SyslogIPUpdateTask syslogIPUpdateTask = null;

	/**
	 * Singleton constructor
	 * 
	 */
	private Scheduler() {
		executor = (ScheduledThreadPoolExecutor) Executors
				.newScheduledThreadPool(MAX_THREAD_NUM);
	}

	/**
	 * Lazily created once and guarded by the class lock, so concurrent first calls still get a
	 * single executor.
	 */
	public static synchronized Scheduler getInstance() {
		if (instance == null) {
			instance = new Scheduler();
		}
		return instance;
	}

	/**
	 * @return the currentHostVO
	 */
	public synchronized HostVO getCurrentHostVO() {
		return currentHostVO;
	}

	/**
	 * @param currentHostVO
	 *            the currentHostVO to set
	 */
	public synchronized void setCurrentHostVO(HostVO currentHostVO) {
		this.currentHostVO = currentHostVO;
	}

	/**
	 * @return the discoveryTask
	 */
	public DiscoveryTask getDiscoveryTask() {
		return discoveryTask;
	}

	/**
	 * @param discoveryTask
	 *            the discoveryTask to set
	 */
	public void setDiscoveryTask(DiscoveryTask discoveryTask) {
		this.discoveryTask = discoveryTask;
	}

	/**
	 * @return the eventTask
	 */
	public EventTask getEventTask() {
		return eventTask;
	}

	/**
	 * @param eventTask
	 *            the eventTask to set
	 */
	public void setEventTask(EventTask eventTask) {
		this.eventTask = eventTask;
	}

	/**
	 * Schedules the discovery task based on the polling frequency of the host
	 * 
	 * @param host
	 */
	public synchronized void scheduleDiscoveryTask(HostVO host) {
		log.debug("inside scheduleDiscoveryTask  ");

		// Used as both the initial delay and the period, so the first discovery runs one full
		// interval after scheduling. A value of 0 or less makes scheduleAtFixedRate throw, which
		// is caught and logged below.
		long frequency = host.getPollingFreq();
		try {
			this.setCurrentHostVO(host);
			DiscoveryJob job = new DiscoveryJob();
			// An earlier discoveryHandle is overwritten without being cancelled, so call
			// cancelDiscovery first to avoid two periodic discovery jobs.
			discoveryHandle = executor.scheduleAtFixedRate(job, frequency,
					frequency, executeUnit);
		} catch (Exception e) {
			log.error(
					"Exception in method Scheduler.scheduleDiscoveryTask(HostVO host) ",
					e);
			e.printStackTrace();
		}
	}

	/**
	 * Schedules an event only once
	 */
	public synchronized void scheduleEventTaskNow() {
		log.debug("inside scheduleEventTask  ");
		try {
			// Cancelling the pending one-shot run before scheduling the next keeps at most one
			// immediate event job outstanding.
			if (null != eventHandleNow) {
				eventHandleNow.cancel(true);
				eventHandleNow = null;
			}
			EventJob job = new EventJob();
			eventHandleNow = executor.schedule(job, 0, executeUnit);
		} catch (Exception e) {
			log.error("Exception while scheduling event task in executor", e);
		}

	}

	/**
	 * Schedules an event only once
	 */
	public synchronized void scheduleSyslogTaskNow() {
		log.debug("inside scheduleSyslogTask  ");
		try {
			if (null != syslogHandleNow) {
				syslogHandleNow.cancel(true);
				syslogHandleNow = null;
			}
			SyslogJob job = new SyslogJob();
			// The new handle is stored in syslogHandle, so syslogHandleNow stays null and the
			// cancel above never finds anything.
			syslogHandle = executor.schedule(job, 0, executeUnit);
		} catch (Exception e) {
			log.error("Exception while scheduling Syslog task in executor", e);
		}
	}

	/**
	 * Schedules the event task based on the polling frequency specified in
	 * the configuration file
	 */
	public synchronized void scheduleEventTask() {
		Configuration config = HBAApplication.getHbaConfig();
		String freq = config.getString("event.polling.interval",
				STR_DEFAULT_POLLING_FREQUENCY);
		// A non-numeric value throws NumberFormatException here, outside the try, so it reaches
		// the caller. Example: "60" polls every 60 seconds after an initial 60-second wait.
		long frequency = Long.parseLong(freq);
		log.debug("inside scheduleEventTask  ");
		try {
			if (null != eventHandle) {
				eventHandle.cancel(true);
				eventHandle = null;
			}
			EventJob job = new EventJob();
			eventHandle = executor.scheduleAtFixedRate(job, frequency,
					frequency, executeUnit);

		} catch (Exception e) {
			log.error("Exception while scheduling event task in executor", e);
		}
	}

	/**
	 * Schedule both discovery and event task based on the polling frequency
	 * specified
	 * 
	 * @param host
	 */
	public void scheduleBoth(HostVO host) {
		// Normalizes the host before discovery reads it; e.g. 0 becomes 240 seconds.
		if (host.getPollingFreq() < 1) {
			host.setPollingFreq(DEFAULT_POLLING_FREQUENCY);

		}

		scheduleDiscoveryTask(host);
		// FIXME: evaluate if this invokelater is necessary
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				scheduleEventTask();
			}
		});
	}

	/**
	 * Schedule task for collecting historical statistics
	 * 
	 * @param frequency
	 *            The frequency to be used for polling the statistics data
	 * @param initialDelay
	 *            The initial delay of the task execution
	 */
	public synchronized void scheduleHistoricalStatsTask(int frequency,
			int initialDelay) {
		try {
			// Replacing the previous handle means at most one historical collection job runs at a
			// time.
			if (null != historicalStatsTaskHandle) {
				historicalStatsTaskHandle.cancel(true);
				historicalStatsTaskHandle = null;
			}
			HistoricalStatsCollectionRrdJob job = new HistoricalStatsCollectionRrdJob();
			historicalStatsTaskHandle = executor.scheduleAtFixedRate(job,
					initialDelay, frequency, executeUnit);
		} catch (Exception e) {
			log.error(
					"Exception while scheduling Historical Statistics task in executor",
					e);
		}
	}

	/**
	 * Schedules a graphing job based on the frequency for the provided
	 * graph panel
	 * 
	 * @param frequency
	 *            The frequency of the job execution
	 * @param graphPanel
	 *            The panel where graph needs to be displayed
	 * @return The task handle for the scheduled future job execution
	 */
	public synchronized ScheduledFuture<?> schedulePerfGraphingTask(
			int frequency, PerformanceGraphPanel graphPanel) {
		// Handles are not kept here; the caller owns the returned future and must cancel it. Null
		// means scheduling failed.
		ScheduledFuture<?> perfGraphingTaskHandle = null;
		try {
			PerformanceGraphingJob job = new PerformanceGraphingJob(graphPanel);
			perfGraphingTaskHandle = executor.scheduleAtFixedRate(job, 0,
					frequency, executeUnit);
		} catch (Exception e) {
			log.error(
					"Exception while scheduling Performance Graphing task in executor",
					e);
		}
		return perfGraphingTaskHandle;
	}

	/**
	 * Schedules the task for collecting real-time statistics data
	 * 
	 * @param frequency
	 *            frequency of data collection
	 * @param statsName
	 *            name of the statistics to be collected
	 * @param rtInfo
	 *            real-time statistics information
	 */
	public synchronized ScheduledFuture<?> scheduleRealtimeStatsTask(
			int frequency, String statsName, RealtimeStatisticsInfo rtInfo) {
		// Set handle to null initially
		ScheduledFuture<?> realTimeStatsTaskHandle = null;
		try {
			// Always null at this point because the handle is a fresh local, so each call starts
			// an additional independent job.
			if (null != realTimeStatsTaskHandle) {
				realTimeStatsTaskHandle.cancel(true);
				realTimeStatsTaskHandle = null;
			}
			RealtimeStatsCollectionRrdJob job = new RealtimeStatsCollectionRrdJob(
					statsName, frequency, rtInfo);
			realTimeStatsTaskHandle = executor.scheduleAtFixedRate(job, 0,
					frequency, executeUnit);
		} catch (Exception e) {
			log.error(
					"Exception while scheduling Real-time Statistics task in executor",
					e);
		}
		return realTimeStatsTaskHandle;
	}

	/**
	 * Schedule tasks for collecting statistics
	 * 
	 * @param frequency
	 * @param statsModel
	 * @return
	 */
	public ScheduledFuture<?> scheduleStaticticsTask(int frequency,
			StatisticsTableModel statsModel) {
		try {
			StatsJob job = new StatsJob(statsModel, frequency);
			// Every stats method writes to the same statsHandle field, so only the most recent one
			// is tracked; callers must keep the returned future to cancel their own job.
			statsHandle = executor.scheduleAtFixedRate(job, 0, frequency,
					TimeUnit.SECONDS);
		} catch (Exception e) {
			log.error("Exception in method Scheduler.scheduleStaticticsTask", e);
			e.printStackTrace();
		}

		return statsHandle;
	}

	/**
	 * Schedule tasks for collecting FC statistics
	 * 
	 * @param frequency
	 * @param model
	 * @return
	 */
	public ScheduledFuture<?> scheduleFcStatsTask(int frequency,
			FcStatsTableModel model) {
		// Local variable shadows the statsHandle field, so the field is left untouched here.
		ScheduledFuture<?> statsHandle = null;
		try {
			FcStatsJob job = new FcStatsJob(model);
			statsHandle = executor.scheduleAtFixedRate(job, 0, frequency,
					TimeUnit.SECONDS);
		} catch (Exception e) {
			log.error("Exception in method Scheduler.scheduleFcStatsTask", e);
			e.printStackTrace();
		}

		return statsHandle;
	}

	/**
	 * Schedule tasks for collecting FCP IM IOP statistics
	 * 
	 * @param frequency
	 * @param model
	 * @return
	 */
	public ScheduledFuture<?> scheduleFcpImIopStatsTask(int frequency,
			FcpimIopTableModel model) {
		ScheduledFuture<?> statsHandle = null;
		try {
			FcpImIopStatsJob job = new FcpImIopStatsJob(model);
			statsHandle = executor.scheduleAtFixedRate(job, 0, frequency,
					TimeUnit.SECONDS);
		} catch (Exception e) {
			log.error("Exception in method Scheduler.scheduleFcStatsTask", e);
			e.printStackTrace();
		}

		return statsHandle;
	}

	/**
	 * Schedules the task for getting HCM target statistics
	 * 
	 * @param frequency
	 * @param statsModel
	 * @return
	 */
	public ScheduledFuture<?> scheduleTargetStatsTask(int frequency,
			TargetStatsTableModel statsModel) {
		try {
			TargetStatsJob tstat = new TargetStatsJob(statsModel);
			statsHandle = executor.scheduleAtFixedRate(tstat, 0, frequency,
					TimeUnit.SECONDS);
		} catch (Exception e) {
			log.error(
					"Exception in method Scheduler.scheduleTargetStatsTask", e);
			e.printStackTrace();
		}
		return statsHandle;
	}

	/**
	 * Schedules the task for getting VF statistics
	 * 
	 * @param frequency
	 * @param statsModel
	 * @return
	 */
	public ScheduledFuture<?> scheduleVfStatsTask(int frequency,
			VfStatsTableModel statsModel) {
		try {
			VfStatsJob vfstat = new VfStatsJob(statsModel);
			statsHandle = executor.scheduleAtFixedRate(vfstat, 0, frequency,
					TimeUnit.SECONDS);
		} catch (Exception e) {
			log.error("Exception in method Scheduler.scheduleVfStatsTask", e);
			e.printStackTrace();
		}
		return statsHandle;
	}

	/**
	 * Schedules the task for getting Logical Port statistics
	 * 
	 * @param frequency
	 * @param model
	 * @return
	 */
	public ScheduledFuture<?> scheduleLpStatsTask(int frequency,
			LogicalPortStatsTableModel model) {
		try {
			LpStatsJob vfstat = new LpStatsJob(model);
			statsHandle = executor.scheduleAtFixedRate(vfstat, 0, frequency,
					TimeUnit.SECONDS);
		} catch (Exception e) {
			log.error("Exception in method Scheduler.scheduleVfStatsTask", e);
			e.printStackTrace();
		}
		return statsHandle;
	}

	/**
	 * Schedules the task for getting Virtual Port statistics
	 * 
	 * @param frequency
	 * @param model
	 * @return
	 */
	public ScheduledFuture<?> scheduleVpStatsTask(int frequency,
			VirtualPortStatsTableModel model) {
		try {
			VpStatsJob vfstat = new VpStatsJob(model);
			statsHandle = executor.scheduleAtFixedRate(vfstat, 0, frequency,
					TimeUnit.SECONDS);
		} catch (Exception e) {
			log.error("Exception in method Scheduler.scheduleVfStatsTask", e);
			e.printStackTrace();
		}
		return statsHandle;
	}

	/**
	 * Schedule tasks for collecting Authentication statistics
	 * 
	 * @param frequency
	 * @param model
	 * @return
	 */
	public ScheduledFuture<?> scheduleAuStatsTask(int frequency,
			AuthenticationStatsTableModel model) {
		try {
			AuStatsJob job = new AuStatsJob(model);
			statsHandle = executor.scheduleAtFixedRate(job, 0, frequency,
					TimeUnit.SECONDS);
		} catch (Exception e) {
			log.error("Exception in method Scheduler.scheduleFcStatsTask", e);
			e.printStackTrace();
		}
		return statsHandle;
	}

	/**
	 * Schedules a data collection job.
	 * 
	 * @param frequency
	 * @param job
	 *            Job that needs to be scheduled
	 * @return Scheduled task handle
	 */
	public ScheduledFuture<?> scheduleDynamicStatsTask(int frequency,
			DynamicStatsJob job) {
		try {
			statsHandle = executor.scheduleAtFixedRate(job, 0, frequency,
					TimeUnit.SECONDS);
		} catch (Exception e) {
			log.error("Exception in method Scheduler.scheduleDynamicStatsTask",
					e);
			e.printStackTrace();
		}
		return statsHandle;
	}

	/**
	 * Cleans up all tasks that are cancelled
	 */
	public void purge() {
		// Removes cancelled futures from the work queue; cancel alone leaves them queued until
		// their delay expires.
		executor.purge();
	}

	/**
	 * cancels the current executing discovery task
	 */
	public synchronized void cancelDiscovery() {
		// Cancelling the periodic handle stops new runs, and the task cancel below interrupts a
		// run already in progress.
		if (null != discoveryHandle) {
			try {
				discoveryHandle.cancel(true);
				discoveryHandle = null;
				executor.purge();
			} catch (Exception e) {
				log.error(
						"Exception thrown while cancelling cuurent Discovery task in executor",
						e);
			}
		}
		if(discoveryTask!=null){
		  discoveryTask.cancel(true);
		  discoveryTask = null;	
		}
		
	}

	/**
	 * cancels the current executing event task
	 */

	public void cancelEvent() {
		// Not synchronized, unlike cancelDiscovery, though eventHandle is written under the lock.
		try {
			if (null != eventHandle) {
				eventHandle.cancel(true);
				eventHandle = null;
				purge();
			}
		} catch (Exception e) {
			log.error(
					"Exception thrown while cancelling current Event task in executor",
					e);
		}
		if(eventTask!=null){
		   eventTask.cancel(true);
		   eventTask = null;	
		}
		
	}

	/**
	 * Cancels the ongoing historical statistics collection immediately
	 * 
	 */
	public void cancelHistoricalStatisticsCollection() {
		try {
			if (historicalStatsTaskHandle != null) {
				log.info("Cancelling Historical Stats data collection");
				historicalStatsTaskHandle.cancel(true);
				historicalStatsTaskHandle = null;
				purge();
			}
		} catch (Exception e) {
			log.error(
					"Exception thrown while cancelling current historical statistics task in executor",
					e);
		}
	}

	/**
	 * cancels the current executing log task
	 */

	public synchronized void cancelMemoryLog() {
		if (null != memoryLogHandle) {
			try {
				memoryLogHandle.cancel(true);
				memoryLogHandle = null;
				executor.purge();
			} catch (Exception e) {
				log.error(
						"Exception thrown while cancelling current MemoryLog task in executor",
						e);
			}
		}
	}

	/**
	 * calls shutdown on the executor
	 */
	public void shutdown() {
		try {
			this.cancelDiscovery();
			this.cancelEvent();
			this.cancelMemoryLog();
			// Interrupts running jobs and drops queued ones; the executor cannot be reused
			// afterwards and getInstance keeps returning this instance.
			executor.shutdownNow();
		} catch (Exception e) {
			log.error("Exception thrown while shutting down the executor ", e);
		}
	}

	/**
	 * inner task class used to start the syslog IP update task unless one is
	 * still running.
	 */
	class SyslogJob implements Runnable {
		public void run() {
			// Skips this tick if the previous task is still running, so updates never overlap.
			if (syslogIPUpdateTask == null || syslogIPUpdateTask.isCancelled()
					|| syslogIPUpdateTask.isDone()) {
				try {
					syslogIPUpdateTask = new SyslogIPUpdateTask();
					syslogIPUpdateTask.execute();
				} catch (Exception e) {
					log.error(
							"Exception thrown while creating runnable object for SyslogTask in executor",
							e);
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * inner task class used to start the discovery task in new thread.
	 * 
	 */
	class DiscoveryJob implements Runnable {
		public void run() {
			// Starts a new worker only when none is active, so a slow discovery is not stacked up
			// by fixed-rate ticks. It reads currentHostVO without the lock.
			if (discoveryTask == null || discoveryTask.isCancelled()
					|| discoveryTask.isDone()) {
				try {
					discoveryTask = new DiscoveryTask(currentHostVO);
					discoveryTask.execute();
				} catch (Exception e) {
					log.error(
							"Exception thrown while creating runnable object for DiscoveryTask in executor",
							e);
					e.printStackTrace();
				}
			}
		}
	}

	/**
	 * inner task class used to start the event task in new thread.
	 * 
	 */
	class EventJob implements Runnable {
		public void run() {
			// Same overlap guard as DiscoveryJob, shared by the periodic and immediate event jobs.
			if (eventTask == null || eventTask.isCancelled()
					|| eventTask.isDone()) {
				try {
					eventTask = new EventTask();
					eventTask.execute();
				} catch (Exception e) {
					log.error(
							"Exception thrown while creating runnable object for EventTask in executor",
							e);
					e.printStackTrace();
				}
			}
		}
	}

	class FcStatsJob implements Runnable {
		private FcStatsTableModel statsModel = null;

		public FcStatsJob(FcStatsTableModel statsModel) {
			super();
			this.statsModel = statsModel;
		}

		/**
		 * Unlike the guarded jobs, a new task is started on every tick even if the previous one is
		 * still running.
		 */
		@Override
		public void run() {
			try {
				FcStatsTask task = new FcStatsTask(statsModel);
				task.execute();
			} catch (Exception e) {
				Logger.getLogger(getClass()).warn("Failed to poll FC statistics: ", e);
			}
		}
	}

	class FcpImIopStatsJob implements Runnable {
		private FcpimIopTableModel statsModel = null;

		public FcpImIopStatsJob(FcpimIopTableModel statsModel) {
			super();
			this.statsModel = statsModel;
		}

		@Override
		public void run() {
			try {
				FcpImIopStatsTask task = new FcpImIopStatsTask(statsModel);
				task.execute();
			} catch (Exception e) {
				// The message text is shared with FcStatsJob, so both jobs produce the same log
				// line.
				Logger.getLogger(getClass()).warn("Failed to poll FC statistics: ", e);
			}
		}
	}

	class LpStatsJob implements Runnable {
		private LogicalPortStatsTableModel statsModel = null;

		public LpStatsJob(LogicalPortStatsTableModel statsModel) {
			super();
			this.statsModel = statsModel;
		}

		@Override
		public void run() {
			try {
				LogicalPortStatsTask task = new LogicalPortStatsTask(statsModel);
				task.execute();
			} catch (Exception e) {
				Logger.getLogger(getClass()).warn("Failed to poll Logical Port statistics: ", e);
			}
		}
	}

	class VpStatsJob implements Runnable {
		private VirtualPortStatsTableModel statsModel = null;

		public VpStatsJob(VirtualPortStatsTableModel statsModel) {
			super();
			this.statsModel = statsModel;
		}

		@Override
		public void run() {
			try {
				VirtualPortStatsTask task = new VirtualPortStatsTask(statsModel);
				task.execute();
			} catch (Exception e) {
				Logger.getLogger(getClass()).warn("Failed to poll virtual Port statistics: ", e);
			}
		}
	}

	class StatsJob implements Runnable {
		private StatisticsTableModel statsModel = null;
		/**
		 * Passed to StatisticsTask; it holds the scheduling period in seconds.
		 */
		private int step = 0;

		public StatsJob(StatisticsTableModel statsModel, int step) {
			super();
			this.statsModel = statsModel;
			this.step = step;
		}

		@Override
		public void run() {
			try {
				StatisticsTask task = new StatisticsTask(statsModel, step);
				task.execute();
			} catch (Exception e) {
				Logger.getLogger(getClass()).warn("Failed to poll statistics: ", e);
			}
		}
	}

	class TargetStatsJob implements Runnable {
		private TargetStatsTableModel statsModel = null;

		public TargetStatsJob(TargetStatsTableModel statsModel) {
			super();
			this.statsModel = statsModel;
		}

		@Override
		public void run() {
			try {
				TargetStatsTask task = new TargetStatsTask(statsModel);
				task.execute();
			} catch (Exception e) {
				Logger.getLogger(getClass()).warn("Failed to poll Target statistics: ", e);
			}
		}
	}

	class VfStatsJob implements Runnable {
		private VfStatsTableModel statsModel = null;

		public VfStatsJob(VfStatsTableModel statsModel) {
			super();
			this.statsModel = statsModel;
		}

		@Override
		public void run() {
			try {
				VfStatsTask task = new VfStatsTask(statsModel);
				task.execute();
			} catch (Exception e) {
				Logger.getLogger(getClass()).warn("Failed to poll VF statistics: ", e);
			}
		}
	}

	class AuStatsJob implements Runnable {
		private AuthenticationStatsTableModel statsModel = null;

		public AuStatsJob(AuthenticationStatsTableModel statsModel) {
			super();
			this.statsModel = statsModel;
		}

		@Override
		public void run() {
			try {
				AuthenticationStatsTask task = new AuthenticationStatsTask(
						statsModel);
				task.execute();
			} catch (Exception e) {
				Logger.getLogger(getClass()).warn("Failed to poll FC-SP statistics: ", e);
			}
		}
	}

	public synchronized void scheduleMemoryLogTask() {
		try {
			// Runs immediately and then every interval; e.g. with 300, it logs at 0, 300, 600
			// seconds.
			long frequency = DEFAULT_MEMORY_FOOT_PRINT_LOG_FREQUENCY;
			if (null != memoryLogHandle) {
				memoryLogHandle.cancel(true);
				memoryLogHandle = null;
			}
			MemoryLogJob job = new MemoryLogJob();
			memoryLogHandle = executor.scheduleAtFixedRate(job, 0, frequency,
					executeUnit);
		} catch (Exception e) {
			log.error("Exception thrown when schedule Memory Foot Print Log", e);
		}
	}

	/**
	 * Inner class for Task Execution. Print current memory info
	 * 
	 */
	class MemoryLogJob implements Runnable {
		public void run() {
			try {
				String memLog = HBAGuiUtil.getRuntime();
				// Logged at debug level only, so nothing appears unless debug logging is enabled
				// for this class.
				log.debug(memLog.toString());

			} catch (Exception e) {
				log.error("Exception thrown when log current memory info", e);
			}
		}
	}

}
