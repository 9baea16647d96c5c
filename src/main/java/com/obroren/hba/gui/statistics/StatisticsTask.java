/*
 * SwingWorker that reads the current statistics of every port in the model, each tagged with its
 * WWN and stamped with one shared timestamp. When enabled, it also queues an RRD write for each
 * port on a static pool of ten threads. done runs on the event thread and passes the batch to
 * model.addToPortStats. The step is a static value shared with StatisticsRrdTask, so the
 * two-argument constructor changes it for every later task and every RRD file name.
 */
package com.obroren.hba.gui.statistics;

import com.obroren.hba.dataobj.PortStatsDO;
import com.obroren.hba.dataobj.Wwn;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.StatisticsVO;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import javax.swing.SwingWorker;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.apache.log4j.Logger;

@SuppressWarnings("unchecked")
public class StatisticsTask extends SwingWorker<List, List> {

	/**
	 * Static and shared by all instances; it is read through getStep by StatisticsRrdTask.
	 */
	private static int step = 5;
	private static final Log log = LogFactory.getLog(StatisticsTask.class);
	/**
	 * One pool for all tasks. RRD writes run apart from this worker and can finish after done.
	 */
	private static ExecutorService executor = Executors.newFixedThreadPool(10);
	private ArrayList<StatisticsVO> portStats = new ArrayList<StatisticsVO>();
	private StatisticsTableModel model;
	private PortVO[] ports;

	public StatisticsTask(StatisticsTableModel model) {
		super();
		this.model = model;
		this.ports = model.getList();
	}

	public StatisticsTask(StatisticsTableModel model, int step) {
		super();
		this.model = model;
		this.ports = model.getList();
		// Overwrites the step for every task, not just this one.
		StatisticsTask.step = step;
	}

	@Override
	public void done() {
		Logger.getLogger(getClass()).info("get statistics done");
		try {
			// Replaces the field with the list returned by doInBackground, which is the same list.
			portStats = (ArrayList<StatisticsVO>) get(5, TimeUnit.SECONDS);
			model.addToPortStats(portStats);
		} catch (InterruptedException ignore) {
		} catch (java.util.concurrent.ExecutionException e) {
			String why = null;
			Throwable cause = e.getCause();
			if (cause != null) {
				why = cause.getMessage();
			} else {
				why = e.getMessage();
			}

			// The extracted message is not logged; the whole exception is passed to the logger
			// instead.
			Logger.getLogger(getClass()).warn("Error getting statistics: ", e);
		} catch (java.util.concurrent.TimeoutException e) {
			Logger.getLogger(getClass()).warn("Timeout when getting statistics", e);
		}
	}

	@Override
	protected ArrayList<StatisticsVO> doInBackground() throws Exception {

		GuiInfoCache cache = GuiInfoCache.getInstance();
		DiscoveryFacade facade = cache.getDiscoveryFacade();

		Date date = new Date();

		PortStatsDO statsDO = null;
		for (PortVO port : ports) {
			if (HCMVersionInfoUtil.isCurrentAgentVersion1_0_0_0_AndPatches())
				statsDO = facade.findStatistics(new Wwn(port.getPortData().getWwn()));
			else
				if(port.getFcoeVO() == null && port.getEthVO() == null)
					statsDO = facade.findStatistics(new Wwn(port.getPortData().getWwn()));
				else
					statsDO = facade.findStatistics(new Wwn(port.getPortData().getLocalPortMAC()));
			StatisticsVO newStats = new StatisticsVO(port.getPortData().getWwn(), statsDO);
			newStats.getPortStats().setDate(date);
			portStats.add(newStats);
			// The RRD write is on unless the config key is set to false.
			if (HBAApplication.hbaConfig.getBoolean("statistics.rrd.enable", true)) {
				executor.execute(new StatisticsRrdTask(newStats, port, cache));
			}
		}
		return portStats;
	}

	public static int getStep() {
		return step;
	}
}
