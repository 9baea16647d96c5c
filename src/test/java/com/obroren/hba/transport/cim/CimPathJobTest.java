/*
 * Runs the GUI's discovery against StandInHost started with 1, then checks CIM indications end to
 * end. The first test starts the indication listener, subscribes to the host, triggers a D-port
 * enable through DiagnosticsFacade, and polls the master log until the matching event arrives. The
 * second test deletes the server's filter and handler instances while leaving the subscription,
 * then checks that a new subscription recreates the filter. stop() unsubscribes and stops the
 * listener before stopping the host.
 */
package com.obroren.hba.transport.cim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obroren.hba.dataobj.EventDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.facade.DiagnosticsFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.StandInHost;
import com.obroren.hba.gui.log.MasterLogTableModel;

import java.util.Enumeration;
import java.util.List;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.sblim.wbem.cim.CIMInstance;
import org.sblim.wbem.cim.CIMObjectPath;
import org.sblim.wbem.client.CIMClient;

/**
 * A host with contact option 1: discovered through the CIM client and the stand-in's CIM server,
 * and an event of the agent delivered as an indication into the master log.
 */
public class CimPathJobTest {

	@BeforeClass
	public static void start() throws Exception {
		StandInHost.start(1);
	}

	@AfterClass
	public static void stop() {
		AdapterCimIndicationClient client = AdapterCimIndicationClient.getInstance();
		client.unsubscribeFromHost(GuiInfoCache.getInstance().getHostReq());
		client.stopIndicationListener();
		StandInHost.stop();
	}

	@Test(timeout = 60000)
	public void theHostIsDiscoveredOverCimAndItsIndicationReachesTheMasterLog() throws Exception {
		// Discovery over CIM must have found both adapters.
		assertEquals(2, GuiInfoCache.getInstance().getHost().getHbaList().length);

		HostRequest hostReq = GuiInfoCache.getInstance().getHostReq();
		AdapterCimIndicationClient client = AdapterCimIndicationClient.getInstance();
		// The listener must be running before subscribing, so that indications sent after the
		// subscription have a receiver.
		client.startIndicationListener(0, new AdapterCimIndicationListener());
		client.subscribeToHost(hostReq);
		DiagnosticsFacade diagnostics = new DiagnosticsFacade(hostReq);
		// Enabling D-port mode on the port makes the agent raise the event the loop below waits
		// for.
		diagnostics.dPortEnable(diagnostics.getRequestID(), "10:00:00:05:1e:0d:20:01", true);
		List<EventDO> events = MasterLogTableModel.statObject.getMasterList();
		// Polls the last master-log message; an empty log yields "", so the loop keeps waiting
		// until the timeout.
		while (!last(events).startsWith("D-port mode enabled")) {
			Thread.sleep(100);
		}
		// The last event is the one that matched, so its port WWN and time are checked.
		EventDO event = events.get(events.size() - 1);
		assertEquals("10:00:00:05:1e:0d:20:01", event.getPortWwn());
		// indication times are in milliseconds
		assertTrue(Math.abs(System.currentTimeMillis() - event.getEventTime()) < 60000);
	}

	@Test(timeout = 60000)
	public void aSubscriptionLeftOnTheServerWithoutItsFilterAndHandlerIsReplacedAtOnce() {
		HostRequest hostReq = GuiInfoCache.getInstance().getHostReq();
		AdapterCimIndicationClient client = AdapterCimIndicationClient.getInstance();
		client.subscribeToHost(hostReq);
		// the filter and handler go, the subscription naming them stays
		CIMClient cimClient = client.connectToServer(hostReq);
		for (String cls : new String[] { "CIM_IndicationFilter", "CIM_ListenerDestinationCIMXML" }) {
			for (Enumeration e = cimClient.enumerateInstances(new CIMObjectPath(cls)); e.hasMoreElements();) {
				cimClient.deleteInstance(((CIMInstance) e.nextElement()).getObjectPath());
			}
		}
		// The unsubscribe runs with the filter and handler already gone, leaving the subscription
		// on the server.
		client.unsubscribeFromHost(hostReq);
		// the server reports the subscription already exists
		client.subscribeToHost(hostReq);
		// The resubscribe must have replaced the subscription, so a filter instance exists again.
		assertTrue(cimClient.enumerateInstances(new CIMObjectPath("CIM_IndicationFilter")).hasMoreElements());
		client.unsubscribeFromHost(hostReq);
	}

	private static String last(List<EventDO> events) {
		// Locks the list while reading its size and last element so both reads see the same list
		// state.
		synchronized (events) {
			return events.isEmpty() ? "" : events.get(events.size() - 1).getEventMsg();
		}
	}
}
