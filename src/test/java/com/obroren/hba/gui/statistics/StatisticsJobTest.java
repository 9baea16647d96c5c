/*
 * Checks the statistics code against a host started by StandInHost, with each test working on the
 * adapter and ports that start() finds in GuiInfoCache by WWN. Most tests call a task's
 * doInBackground directly on the test thread and inspect the rows it returns. Dialog tests build a
 * StatisticsDialog, find its table or button by walking the Swing component tree, and poll until
 * the agent's answer arrives, bounded by the JUnit timeout. The IOP test shares the
 * DynamicIopStatsHelper singleton, so it clears that helper's data before and after. One test sets
 * the cached host's agent version and restores it afterwards.
 */
package com.obroren.hba.gui.statistics;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.obroren.hba.dataobj.DynamicStatsDO;
import com.obroren.hba.dataobj.HostDO;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.dataobj.VirtualFabricStatsDO;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.StandInHost;
import com.obroren.hba.gui.device.DeviceTreeNode;
import com.obroren.hba.gui.eth.EthTreeNode;
import com.obroren.hba.gui.fcoe.FcoeTreeNode;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.vf.VfTreeNode;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.TableModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * The statistics dialogs' fetches from the stand-in, the dialog's polling button, a virtual
 * fabric's statistics and their reset, a virtual fabric's remote port's statistics and their
 * reset, and a fetch that the agent refuses shown to the user.
 */
public class StatisticsJobTest {

	private static final String PORT_WWN = "10:00:00:05:1e:0d:20:00";

	/** The stand-in's port in VF mode. */
	private static final String VF_PORT_WWN = "10:00:00:05:1e:0d:20:01";

	private static HbaVO hba;

	private static PortVO port;

	private static PortVO vfPort;

	@BeforeClass
	public static void start() throws Exception {
		StandInHost.start(0);
		// Scans every adapter's ports; if no WWN matches, the static fields stay null and the
		// tests that use them fail with a NullPointerException.
		for (HbaVO h : GuiInfoCache.getInstance().getHost().getHbaList()) {
			for (PortVO p : h.getPortList()) {
				if (PORT_WWN.equals(p.getPortData().getWwn())) {
					hba = h;
					port = p;
				}
				if (VF_PORT_WWN.equals(p.getPortData().getWwn())) {
					vfPort = p;
				}
			}
		}
	}

	@AfterClass
	public static void stop() {
		StandInHost.stop();
	}

	/**
	 * Runs the task synchronously on the calling thread and returns its rows, which is null when
	 * the agent refuses the fetch.
	 */
	private static ArrayList<DynamicStatsDO> fetch(DynamicStatsTask task) throws Exception {
		return task.doInBackground();
	}

	@Test
	public void eachStatisticsOfAPortAndItsAdapterIsFetched() throws Exception {
		DynamicStatsTableModel model = new DynamicStatsTableModel(false, null);
		for (String title : new String[] {"Port Statistics", "QoS Statistics", "Authentication Statistics",
				"Firmware Statistics"}) {
			ArrayList<DynamicStatsDO> row = fetch(new DynamicStatsTask(title, model, port));
			assertEquals(title, "Date", row.get(0).getName());
			assertTrue(title, row.size() > 3);
		}
		// Trunking statistics are fetched for the adapter rather than the port, so the second
		// entry carries the adapter's WWN.
		ArrayList<DynamicStatsDO> row = fetch(new DynamicStatsTask("Trunking Statistics", model, hba));
		assertEquals(hba.getHbaData().getWwn(), row.get(1).getValue());
		assertTrue(row.size() > 3);
	}

	@Test
	public void iocStatisticsOfTheCnasFcoeAndEthernetFunctionsAreFetched() throws Exception {
		// Takes the first adapter's first port as the CNA whose FCoE and Ethernet functions are
		// queried.
		PortVO cna = GuiInfoCache.getInstance().getHost().getHbaList()[0].getPortList()[0];
		DynamicStatsTableModel model = new DynamicStatsTableModel(false, null);
		assertTrue(fetch(new DynamicStatsTask("IOC Statistics", model, new FcoeTreeNode(cna.getFcoeVO(), null))).size() > 3);
		// an agent before 3.0 gives an Ethernet function's IOC statistics for vNIC Statistics
		HostDO host = GuiInfoCache.getInstance().getHost().getHostData();
		String version = host.getAgentVersion();
		host.setAgentVersion("2.3.0.0");
		try {
			assertTrue(fetch(new DynamicStatsTask("vNIC Statistics", model, new EthTreeNode(cna.getEthVO(), null))).size() > 3);
		} finally {
			// Restoring in finally keeps the shared cached host's version intact for later tests
			// even when the assertion fails.
			host.setAgentVersion(version);
		}
	}

	@Test(timeout = 60000)
	public void theDialogsPollingButtonStartsAndStopsPolling() throws Exception {
		final StatisticsDialog dialog = StatisticsDialog.CreateStatisticsDialog(port, "Port Statistics");
		assertFalse(dialog.hasError());
		final AbstractButton polling = button(dialog, "Start Polling");
		assertNotNull(polling);
		// The click runs on the event thread through invokeAndWait, so the button text has already
		// changed when the next line reads it.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				polling.doClick();
			}
		});
		assertEquals("Stop Polling", polling.getText());
		// The second click and the dispose run together on the event thread, so polling is stopped
		// before the window goes.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				polling.doClick();
				dialog.dispose();
			}
		});
		assertEquals("Start Polling", polling.getText());
	}

	@Test(timeout = 60000)
	public void aVirtualFabricUnderItsPortHasStatisticsThatGrowAndTheDialogResets() throws Exception {
		PortTreeNode portNode = new PortTreeNode(vfPort, null);
		List<VfTreeNode> vfs = new ArrayList<VfTreeNode>();
		// The port node can have children of other kinds, so only VfTreeNode children are
		// collected.
		for (int i = 0; i < portNode.getChildCount(); i++) {
			if (portNode.getChildAt(i) instanceof VfTreeNode) {
				vfs.add((VfTreeNode) portNode.getChildAt(i));
			}
		}
		assertEquals(2, vfs.size());
		VfTreeNode vf = vfs.get(0);
		// its virtual port, which sees one remote port
		assertEquals(1, vf.getChildAt(0).getChildCount());
		VfStatsTableModel model = new VfStatsTableModel(vf, false);
		long first = flogiAttempts(model);
		// Waits 1.1 seconds so that the second fetch should show a larger FLOGI attempt count than
		// the first.
		Thread.sleep(1100);
		assertTrue(flogiAttempts(model) > first);
		StatisticsDialog dialog = StatisticsDialog.CreateStatisticsDialog(vf, "Virtual Fabric Statistics");
		assertFalse(dialog.hasError());
		dialog.resetVfStats();
		dialog.dispose();
		// After the dialog's reset the count must be below the value read before the wait, not
		// merely below the grown one.
		assertTrue(flogiAttempts(model) < first);
	}

	@Test(timeout = 60000)
	public void aVirtualFabricsRemotePortHasTargetStatisticsThatTheDialogResets() throws Exception {
		PortTreeNode portNode = new PortTreeNode(vfPort, null);
		int i = 0;
		// Finds the index of the port node's first VF child.
		while (!(portNode.getChildAt(i) instanceof VfTreeNode)) {
			i++;
		}
		// the remote port under the first VF's virtual port
		DeviceTreeNode rport = (DeviceTreeNode) portNode.getChildAt(i).getChildAt(0).getChildAt(0);
		StatisticsDialog dialog = StatisticsDialog.CreateStatisticsDialog(rport, "Target Statistics");
		assertFalse(dialog.hasError());
		// Takes the first JTable found depth-first in the dialog.
		TableModel model = table(dialog).getModel();
		long first = onlines(model);
		// Row 0, column 1 holds the remote port's WWN.
		assertEquals(rport.getDevice().getDeviceData().getRemotePortWwn(), model.getValueAt(0, 1));
		dialog.resetTargetStats();
		long reset = onlines(model);
		dialog.dispose();
		assertTrue(reset + " after " + first, reset < first);
	}

	/** The Onlines of the dialog's one row, once the agent's answer is in it. */
	private static long onlines(TableModel model) throws Exception {
		// Busy-waits until the agent's answer fills a row; only the test's timeout ends a wait
		// that never succeeds.
		while (model.getRowCount() == 0) {
			Thread.sleep(100);
		}
		// Column 3 is shown with grouping commas, so "1,234" is parsed as 1234.
		return Long.parseLong(String.valueOf(model.getValueAt(0, 3)).replace(",", ""));
	}

	private static long flogiAttempts(VfStatsTableModel model) throws Exception {
		// Runs VfStatsTask synchronously and reads the FLOGI attempts from the first returned
		// element, which is a string.
		VirtualFabricStatsDO stats = (VirtualFabricStatsDO) new VfStatsTask(model).doInBackground().get(0);
		return Long.parseLong(stats.getFlogiAttempts());
	}

	@Test
	public void keptIopSamplesPastTwoThousandStillShowTheNewest() {
		DynamicIopStatsHelper helper = DynamicIopStatsHelper.instance();
		DynamicIopStatsTableModel model = new DynamicIopStatsTableModel();
		// The helper is a shared singleton, so earlier data is cleared before this model is
		// registered for the "4K" size.
		helper.clearData();
		helper.addModel("4K", model);
		helper.setKeepPolling(true);
		try {
			// 2002 samples go in one at a time, each pushed to the model; with 2000 rows kept,
			// rows 0 to 1999 hold samples 2 to 2001, so the newest, "sample 2001", is last.
			for (int i = 0; i < 2002; i++) {
				FcpImIopData sample = new FcpImIopData();
				sample.setIoSizeStr("4K");
				sample.setDateString("sample " + i);
				helper.addStatsData(Collections.singletonList(sample));
				helper.addDataToModel();
			}
			assertEquals(2000, model.getRowCount());
			assertEquals("sample 2001", model.getValueAt(1999, DynamicIopStatsTableModel.COL_DATE));
		} finally {
			helper.setKeepPolling(false);
			helper.clearData();
		}
	}

	@Test(timeout = 60000)
	public void aFetchTheAgentRefusesIsShown() throws Exception {
		// A port whose WWN the agent does not know, so the fetch returns null and the error dialog
		// appears.
		PortVO unknown = new PortVO(new PortDO());
		unknown.getPortData().setWwn("10:00:00:05:1e:0d:ff:ff");
		assertNull(fetch(new DynamicStatsTask("Port Statistics", new DynamicStatsTableModel(false, null), unknown)));
		// The error dialog appears asynchronously in the static field, so the test polls until it
		// is both set and showing.
		while (DynamicStatsTask.dialog == null || !DynamicStatsTask.dialog.isShowing()) {
			Thread.sleep(100);
		}
		// The pane is kept so its message can still be read after the dialog is disposed on the
		// event thread.
		JOptionPane pane = (JOptionPane) DynamicStatsTask.dialog.getContentPane();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				DynamicStatsTask.dialog.dispose();
			}
		});
		assertTrue(String.valueOf(pane.getMessage()),
				pane.getMessage().toString().startsWith("Failed to get statistics data for port 10:00:00:05:1e:0d:ff:ff"));
	}

	/**
	 * Depth-first search that returns the first JTable in the container tree, or null if there is
	 * none.
	 */
	private static JTable table(Container c) {
		for (Component child : c.getComponents()) {
			JTable t = child instanceof JTable ? (JTable) child
					: child instanceof Container ? table((Container) child) : null;
			if (t != null) {
				return t;
			}
		}
		return null;
	}

	/**
	 * Depth-first search for a button whose text matches exactly, returning the first found or
	 * null.
	 */
	private static AbstractButton button(Container c, String text) {
		for (Component child : c.getComponents()) {
			if (child instanceof AbstractButton && text.equals(((AbstractButton) child).getText())) {
				return (AbstractButton) child;
			}
			if (child instanceof Container) {
				AbstractButton b = button((Container) child, text);
				if (b != null) {
					return b;
				}
			}
		}
		return null;
	}
}
