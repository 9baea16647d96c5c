/*
 * Starts a StandInHost agent once for the class and drives the performance-graph code against it.
 * The first test reads one port's dynamic statistics through the discovery facade, turns them into
 * RRD samples through RrdManager and checks the data source names. The second test runs the
 * EnableHistoricalDataCollection action with a checked menu item, waits until at least four
 * "PortStatistics_1800.rrd" files exist under ClientConstants.HCM_RRD_DIR, and requires each to
 * have been updated. Teardown turns collection off in GuiInfoCache and then stops the host.
 */
package com.obroren.hba.rrd;

import static org.junit.Assert.assertTrue;

import com.obroren.hba.dataobj.DynamicStatsDO;
import com.obroren.hba.gui.ClientConstants;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.StandInHost;
import com.obroren.hba.gui.action.EnableHistoricalDataCollection;

import java.awt.event.ActionEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JCheckBoxMenuItem;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.rrd4j.core.RrdDb;

/**
 * The performance graphs' data: the agent's counters become samples of the graphed data sources,
 * and turning on historical data collection writes them to each port's RRD file.
 */
public class GraphsJobTest {

	@BeforeClass
	public static void start() throws Exception {
		StandInHost.start(0);
	}

	@AfterClass
	public static void stop() {
		// GuiInfoCache is reached through getInstance, so the flag the second test's action may
		// set outlives this class unless it is reset here.
		GuiInfoCache.getInstance().setHistDataCollectionEnabled(false);
		StandInHost.stop();
	}

	@Test
	public void theAgentsPortCountersBecomeGraphSamples() throws Exception {
		DynamicStatsDO[] stats = GuiInfoCache.getInstance().getDiscoveryFacade()
				.getDynamicPortStatistics("10:00:00:05:1e:0d:20:00");
		List<RrdSample> samples = RrdManager.getInstance().getRrdSampleList("Port Statistics",
				new ArrayList<DynamicStatsDO>(Arrays.asList(stats)));
		List<String> names = new ArrayList<String>();
		for (RrdSample sample : samples) {
			names.add(sample.getDsName());
		}
		// containsAll only requires these names to be among the samples, so extra data sources do
		// not fail the test; the full list is printed on failure.
		assertTrue(names.toString(), names.containsAll(Arrays.asList("txWords", "rxWords", "droppedFrames",
				"erroredFrames", "lossOfSync", "lossOfSignal", "rxCrcErrFrames")));
	}

	@Test(timeout = 60000)
	public void enablingHistoricalCollectionFillsEachPortsDatabase() throws Exception {
		// The event's source is an already selected check box, the state the menu item is in after
		// the user ticks it.
		JCheckBoxMenuItem item = new JCheckBoxMenuItem("Enable Historical Data Collection", true);
		new EnableHistoricalDataCollection().actionPerformed(new ActionEvent(item, ActionEvent.ACTION_PERFORMED, ""));
		List<File> files = new ArrayList<File>();
		// The loop has no limit of its own; if fewer than four files ever appear, the 60 second
		// test timeout ends it.
		while (files.size() < 4) {
			Thread.sleep(200);
			// The list is rebuilt on each pass, so a file found earlier is not counted twice.
			files.clear();
			find(new File(ClientConstants.HCM_RRD_DIR), "PortStatistics_1800.rrd", files);
		}
		Thread.sleep(500);
		for (File file : files) {
			// The second argument opens the database read-only, and the finally block closes it
			// even when the assertion fails.
			RrdDb db = new RrdDb(file.getPath(), true);
			try {
				assertTrue(file.getPath(), db.getLastUpdateTime() > 0);
			} finally {
				db.close();
			}
		}
	}

	/**
	 * Collects every file with the given name at any depth below dir; listFiles returns null for a
	 * missing or unreadable directory, which then adds nothing, so the wait above simply goes on.
	 */
	private static void find(File dir, String name, List<File> into) {
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				if (f.isDirectory()) {
					find(f, name, into);
				} else if (f.getName().equals(name)) {
					into.add(f);
				}
			}
		}
	}
}
