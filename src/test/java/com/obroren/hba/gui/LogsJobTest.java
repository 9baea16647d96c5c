/*
 * Runs the event log jobs against StandInHost, which is started once for the class and stopped
 * after all tests. EventTask fetches events into the shared MasterLogTableModel, and a D-port
 * change on the agent adds exactly one event on the next run. EventPropertiesDialog must show view
 * row 0 of a newest-first sorted table. Other tests do three more things. They cap the master list
 * with a pass-all filter set through private fields of the shared filter dialog. They apply an
 * untouched log level dialog. They load saved columns into a table that lacks one of them.
 */
package com.obroren.hba.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obroren.common.ui.table.BSortedTable;
import com.obroren.hba.dataobj.EventDO;
import com.obroren.common.ui.dialog.BOkCancelApplyHelpDialog;
import com.obroren.hba.facade.DiagnosticsFacade;
import com.obroren.hba.gui.log.EventFilterDialog;
import com.obroren.hba.gui.log.EventPropertiesDialog;
import com.obroren.hba.gui.log.Log4jConfigDialog;
import com.obroren.hba.gui.log.MasterLogPanel;
import com.obroren.hba.gui.log.MasterLogTableModel;
import com.obroren.hba.util.TablePersistence;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.prefs.Preferences;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JSpinner;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.table.DefaultTableModel;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.jdom.Document;
import org.junit.Test;

/**
 * The master log: the agent's events fetched by EventTask, a new event of the agent added on the
 * next run, and the event properties dialog showing the row selected in the sorted log.
 */
public class LogsJobTest {

	@BeforeClass
	public static void start() throws Exception {
		StandInHost.start(0);
	}

	@AfterClass
	public static void stop() {
		StandInHost.stop();
	}

	@Test(timeout = 60000)
	public void theAgentsEventsAndThenItsNewOnesShowInTheMasterLog() throws Exception {
		// statObject is the shared log model and keeps events from earlier runs, so counts are
		// compared before and after rather than as fixed numbers.
		MasterLogTableModel log = MasterLogTableModel.statObject;
		EventTask.firstTime = true;
		// doInBackground is called straight on the test thread, so the fetch has finished before
		// the row count is read.
		new EventTask().doInBackground();
		int before = log.getRowCount();
		assertTrue(before > 0);

		// event times are in seconds: the new event must come in a later second than the first ones
		Thread.sleep(1100);
		DiagnosticsFacade diagnostics = new DiagnosticsFacade(GuiInfoCache.getInstance().getHostReq());
		// Enabling D-port on this port is expected to make the agent record one new event whose
		// message starts with "D-port mode enabled".
		diagnostics.dPortEnable(diagnostics.getRequestID(), "10:00:00:05:1e:0d:20:01", true);
		new EventTask().doInBackground();
		List<EventDO> events = log.getMasterList();
		// Exactly one more row: the second run adds only the event not already in the log.
		assertEquals(before + 1, log.getRowCount());
		assertTrue(events.get(events.size() - 1).getEventMsg().startsWith("D-port mode enabled"));

		// the properties of the first row of the log, sorted newest first as the panel shows it
		final BSortedTable table = new BSortedTable(log);
		// Sorting column 0 with status -1 is expected to put the newest event, the one just added,
		// at view row 0.
		table.getTableSorter().setSortingStatus(0, -1);
		final EventPropertiesDialog[] dialog = new EventPropertiesDialog[1];
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The dialog is built and filled on the event thread. updateRowData(0) takes view
				// row 0 of the sorted table, so it should show the newest event rather than model
				// row 0.
				dialog[0] = new EventPropertiesDialog(null, table, true);
				dialog[0].updateRowData(0);
			}
		});
		List<String> shown = new ArrayList<String>();
		// Read after invokeAndWait has returned, so the dialog has already been filled.
		texts(dialog[0], shown);
		dialog[0].dispose();
		assertTrue(shown.toString(), shown.contains(events.get(events.size() - 1).getEventMsg()));
	}

	@Test(timeout = 60000)
	public void aFilteredLogShowsNoMoreThanTheMasterListHolds() throws Exception {
		MasterLogTableModel log = MasterLogTableModel.statObject;
		EventFilterDialog filter = MasterLogPanel.dialog;
		// a From-time filter that every event passes
		Field from = EventFilterDialog.class.getDeclaredField("fromCheckBox");
		from.setAccessible(true);
		if (from.get(filter) == null) {
			filter.initialize();
		}
		((JCheckBox) from.get(filter)).setSelected(true);
		// The From time is then set to Date(0), the epoch, which every event time is later than.
		Field fromTime = EventFilterDialog.class.getDeclaredField("fromTimeField");
		fromTime.setAccessible(true);
		((JSpinner) fromTime.get(filter)).setValue(new Date(0));
		// Makes the ticked From time the active filter, so the log's rows are the filtered view of
		// the master list.
		filter.defineCurrentFilter();
		try {
			// Fills the list to exactly MAX_EVENTS_NUMBER and then adds 10 more. With a cap of N,
			// adding N+10 events must leave both the master list and the filtered rows at N.
			log.addEventListObject(events(0, MasterLogTableModel.MAX_EVENTS_NUMBER));
			log.addEventListObject(events(MasterLogTableModel.MAX_EVENTS_NUMBER, 10));
			assertEquals(MasterLogTableModel.MAX_EVENTS_NUMBER, log.getMasterList().size());
			assertEquals(MasterLogTableModel.MAX_EVENTS_NUMBER, log.getRowCount());
		} finally {
			// Removes the filter and empties the shared log even when an assertion fails, so later
			// tests see neither.
			filter.removeFilter();
			log.clearEvents();
		}
	}

	private static List<EventDO> events(int first, int count) {
		List<EventDO> events = new ArrayList<EventDO>();
		for (int i = 0; i < count; i++) {
			EventDO event = new EventDO();
			// Every generated event gets the current time in seconds, a numbered message and an
			// empty port WWN.
			event.setEventTime(System.currentTimeMillis() / 1000);
			event.setEventMsg("event " + (first + i));
			event.setPortWwn("");
			events.add(event);
		}
		return events;
	}

	@Test
	public void aStoredLevelTheDialogDoesNotListIsKeptOnAnUntouchedApply() throws Exception {
		// The config file path is a private static field, read with a null target. The file is
		// overwritten with one logger whose level is ALL.
		Field path = Log4jConfigDialog.class.getDeclaredField("LOG4J_CONF_FILE_PATH");
		path.setAccessible(true);
		Files.write(new File((String) path.get(null)).toPath(), ("<log4j:configuration xmlns:log4j=\"http://jakarta.apache.org/log4j/\">"
				+ "<logger name=\"com.obroren\"><level value=\"ALL\"/></logger></log4j:configuration>").getBytes());
		final Log4jConfigDialog[] dialog = new Log4jConfigDialog[1];
		// The Apply button is a private field of the dialog base class; the dialog is built and
		// applied on the event thread.
		final Field apply = BOkCancelApplyHelpDialog.class.getDeclaredField("applyButton");
		apply.setAccessible(true);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				dialog[0] = new Log4jConfigDialog(null, "Levels");
				try {
					((JButton) apply.get(dialog[0])).doClick();
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		});
		Field doc = Log4jConfigDialog.class.getDeclaredField("doc");
		doc.setAccessible(true);
		dialog[0].dispose();
		// After an Apply with nothing changed, the dialog's document must still hold ALL for the
		// logger, not a level taken from the dialog's own list.
		assertEquals("ALL", ((Document) doc.get(dialog[0])).getRootElement().getChild("logger").getChild("level")
				.getAttributeValue("value"));
	}

	@Test
	public void storedColumnsLoadIntoATableThatLacksOneOfThem() throws Exception {
		// Table persistence is switched on in the shared config for this test only; the finally
		// clears it again.
		HBAApplication.getHbaConfig().setProperty("table_persistence", true);
		// A nanoTime suffix keeps this run's saved preferences apart and lets the cleanup remove
		// only them.
		String key = "LogsJobTest" + System.nanoTime();
		try {
			TablePersistence persistence = new TablePersistence();
			persistence.setKey(key);
			// Saves the column layout of a four-column table, A to D.
			persistence.doSave(new JTable(new DefaultTableModel(new Object[] { "A", "B", "C", "D" }, 0)));
			JTable fewer = new JTable(new DefaultTableModel(new Object[] { "A", "B", "D" }, 0));
			// Loading into A, B, D must skip the missing C and leave D as the third column, index
			// 2.
			persistence.load(fewer);
			assertEquals("D", fewer.getColumnName(2));
		} finally {
			HBAApplication.getHbaConfig().clearProperty("table_persistence");
			// Removes every key under this package's preference node that starts with the run's
			// key.
			Preferences node = Preferences.userNodeForPackage(TablePersistence.class);
			for (String k : node.keys()) {
				if (k.startsWith(key)) {
					node.remove(k);
				}
			}
		}
	}

	/** The texts of the dialog's text areas (description and root cause). */
	private static void texts(Container c, List<String> into) {
		// Collects the texts of all JTextAreas depth-first.
		for (Component child : c.getComponents()) {
			if (child instanceof JTextArea) {
				into.add(((JTextArea) child).getText());
			} else if (child instanceof Container) {
				texts((Container) child, into);
			}
		}
	}
}
