package com.obroren.hba.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.obroren.hba.dataobj.EventDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.event.action.PortCrashSupportSave;
import com.obroren.hba.exception.SupportSaveFailedException;
import com.obroren.hba.facade.DiagnosticsFacade;
import com.obroren.hba.facade.SupportSaveType;
import com.obroren.hba.gui.action.ClearFailureAction;
import com.obroren.hba.gui.log.MasterLogTableModel;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.treeNavigator.ProductTree;
import com.obroren.hba.valueobj.PortVO;

import java.net.ServerSocket;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A port crash the agent reports (an IOC heart-beat failure event) is recorded by the event
 * task, which is what puts Clear Failure on the port's pop-up, and Clear Failure forgets it; a
 * port crash support save from the last five minutes spares another one.
 */
public class PortCrashJobTest {

	@BeforeClass
	public static void start() throws Exception {
		System.setProperty("standin.iocFailureAfter", "0");
		StandInHost.start(0);
	}

	@AfterClass
	public static void stop() {
		StandInHost.stop();
	}

	@Test(timeout = 60000)
	public void aPortCrashFromTheAgentIsRecordedUntilClearFailure() throws Exception {
		// the master log reads the event-to-action mapping, as the main frame builds it first
		MasterLogTableModel.statObject.getRowCount();
		PortVO port = GuiInfoCache.getInstance().getHost().getHbaList()[0].getPortList()[0];
		String wwn = port.getPortData().getWwn();
		EventTask.firstTime = true;
		while (!GuiInfoCache.getInstance().isPortCrashed(wwn)) {
			new EventTask().doInBackground();
			Thread.sleep(200);
		}

		PortTreeNode node = new PortTreeNode(port, null);
		ProductTree navigator = new ProductTree();
		navigator.setModel(new DefaultTreeModel(node));
		navigator.setSelectionPath(new TreePath(node));
		GuiInfoCache.getInstance().setNavigator(navigator);
		new ClearFailureAction().actionPerformed(null);
		assertFalse(GuiInfoCache.getInstance().isPortCrashed(wwn));
	}

	@Test(timeout = 60000)
	public void aRecentPortCrashSupportSaveIsNotTakenAgain() throws Exception {
		// the save a port crash takes, named as the program names it; its agent part is asked of a
		// closed port, as the stand-in's http port would leave an https request waiting
		ServerSocket closed = new ServerSocket(0);
		closed.close();
		DiagnosticsFacade facade = new DiagnosticsFacade(
				new HostRequest("127.0.0.1", 0, 1, closed.getLocalPort(), "admin", "password"));
		try {
			facade.supportSaveSystem(Files.createTempDirectory("portcrash").toString(),
					GuiInfoCache.getInstance().getHost(), SupportSaveType.ADVANCED, true);
		} catch (SupportSaveFailedException agentPartNotFetched) {
			// the agent's part is refused; the local part is saved all the same
		}
		facade.close();

		final List<String> said = new ArrayList<String>();
		Logger.getLogger(PortCrashSupportSave.class.getName()).addAppender(new AppenderSkeleton() {
			protected void append(LoggingEvent event) {
				said.add(event.getRenderedMessage());
			}

			public void close() {
			}

			public boolean requiresLayout() {
				return false;
			}
		});
		EventDO crash = new EventDO();
		crash.setPortWwn("10:00:00:05:1e:0c:10:00");
		PortCrashSupportSave.getInstance().portCrash(crash);
		assertEquals(1, said.size());
		assertEquals(said.get(0), true, said.get(0).startsWith("Skipping"));
	}
}
