/*
 * Writes one sample of a port's statistics counters into a round-robin database through
 * RrdManager, as a Runnable queued by StatisticsTask. run builds the archive and data source
 * definitions from the current StatisticsTask step. It creates the database file if needed, using
 * the host's IP address. It then converts each counter string to a double sample keyed by counter
 * name and sends all samples in one update. An IOException from file creation or the update is
 * logged at debug level only, so a failed write does not reach the caller.
 */
package com.obroren.hba.gui.statistics;

import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.rrd.RrdManager;
import com.obroren.hba.rrd.RrdSample;
import com.obroren.hba.valueobj.PortVO;
import com.obroren.hba.valueobj.StatisticsVO;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.rrd4j.core.ArcDef;
import org.rrd4j.core.DsDef;

public class StatisticsRrdTask implements Runnable {

	private static final Log log = LogFactory.getLog(StatisticsRrdTask.class);

	private GuiInfoCache cache;
	private StatisticsVO newStats;
	private PortVO port;

	public StatisticsRrdTask(StatisticsVO newStats, PortVO port, GuiInfoCache cache) {
		super();
		this.newStats = newStats;
		this.port = port;
		this.cache = cache;
	}

	@Override
	public void run() {

		RrdManager rrdManager = RrdManager.getInstance();

		// The step is read again at each use; it is a static field that another StatisticsTask
		// constructor can change.
		ArcDef[] archives = RrdManager.getArcDefs(com.obroren.hba.gui.statistics.StatisticsTask.getStep());
		DsDef[] datasources = RrdManager.getPortStatsDsDefs(com.obroren.hba.gui.statistics.StatisticsTask.getStep());
		port.getPortData().getWwn();
		String rrdPath = "";
		try {
			// The file name carries the step, so step 5 gives "PortStatistics_5.rrd". Samples
			// taken at a different step go to a different file.
			String rrdFileName = "PortStatistics_" + StatisticsTask.getStep() + ".rrd";
			rrdPath = rrdManager.createRrdFileIfNecessary(rrdFileName, StatisticsTask.getStep(), datasources, archives,
					GuiInfoCache.getInstance().getHost().getHostData().getIpAddress(), null);

			List<RrdSample> sampleList = new ArrayList<RrdSample>();

			// Each counter must be a numeric string for Double.parseDouble. A
			// NumberFormatException is not an IOException and is not caught here.
			sampleList.add(new RrdSample("droppedFrames", Double.parseDouble(newStats.getPortStats().getDroppedFrames())));
			sampleList.add(new RrdSample("errorFrames", Double.parseDouble(newStats.getPortStats().getErrorFrames())));
			sampleList.add(new RrdSample("invalidCRC", Double.parseDouble(newStats.getPortStats().getInvalidCRC())));
			sampleList.add(new RrdSample("invalidTxWord", Double.parseDouble(newStats.getPortStats().getInvalidTxWord())));
			sampleList.add(new RrdSample("linkFailure", Double.parseDouble(newStats.getPortStats().getLinkFailure())));
			sampleList.add(new RrdSample("lipCount", Double.parseDouble(newStats.getPortStats().getLipCount())));
			sampleList.add(new RrdSample("lossOfSignal", Double.parseDouble(newStats.getPortStats().getLossOfSignal())));
			sampleList.add(new RrdSample("nosCount", Double.parseDouble(newStats.getPortStats().getNosCount())));
			sampleList.add(new RrdSample("primSeqProcErr", Double.parseDouble(newStats.getPortStats().getPrimSeqProcErr())));
			sampleList.add(new RrdSample("rxFrames", Double.parseDouble(newStats.getPortStats().getRxFrames())));
			sampleList.add(new RrdSample("rxWords", Double.parseDouble(newStats.getPortStats().getRxWords())));
			sampleList.add(new RrdSample("secondSinceLastReset", Double.parseDouble(newStats.getPortStats()
					.getSecondSinceLastReset())));
			sampleList.add(new RrdSample("txFrames", Double.parseDouble(newStats.getPortStats().getTxFrames())));
			sampleList.add(new RrdSample("txWords", Double.parseDouble(newStats.getPortStats().getTxWords())));
			sampleList.add(new RrdSample("lossOfSyncCount", Double.parseDouble(newStats.getPortStats().getLossOfSyncCount())));
			sampleList.add(new RrdSample("bad_os_count", Double.parseDouble(newStats.getPortStats().getBad_os_count())));
			sampleList.add(new RrdSample("undersized_frm", Double.parseDouble(newStats.getPortStats().getUndersized_frm())));
			sampleList.add(new RrdSample("oversized_frm", Double.parseDouble(newStats.getPortStats().getOversized_frm())));
			sampleList.add(new RrdSample("bad_eof_frm", Double.parseDouble(newStats.getPortStats().getBad_eof_frm())));

			// All samples go in one update, so the counters of this reading are stored together.
			rrdManager.updateRrd(rrdPath, sampleList);
		} catch (IOException e) {
			log.debug(null, e);
		}

	}

}
