package com.obroren.hba.gui;

import static org.junit.Assert.assertFalse;

import com.obroren.hba.gui.action.ClearFailureAction;
import com.obroren.hba.gui.log.MasterLogTableModel;
import com.obroren.hba.gui.port.PortTreeNode;
import com.obroren.hba.gui.treeNavigator.ProductTree;
import com.obroren.hba.valueobj.PortVO;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * A port crash the agent reports (an IOC heart-beat failure event) is recorded by the event
 * task, which is what puts Clear Failure on the port's pop-up, and Clear Failure forgets it.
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
}
