/*
 * Starts a StandInAgent, points a HostRequest at its port, clears any cached host request, and
 * starts an embedded EJB container over target/classes with each bean bound under its remote
 * interface's name. Each test looks a bean up through bean() and calls it with that request,
 * covering discovery, the exception for an unknown port, a configuration write read back, a
 * diagnostics run polled until its log finishes, and port statistics. Teardown closes the
 * container, stops the agent and clears the cached host request again.
 */
package com.obroren.hba.sessionbeans;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obroren.hba.common.interfaces.HbaConfigurationSessionRemote;
import com.obroren.hba.common.interfaces.HbaDiagnosticsSessionRemote;
import com.obroren.hba.common.interfaces.HbaDiscoverySessionRemote;
import com.obroren.hba.common.interfaces.HbaPerformanceSessionRemote;
import com.obroren.hba.dataobj.DiagnosticsLog;
import com.obroren.hba.dataobj.DiagnosticsResult;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javax.ejb.embeddable.EJBContainer;
import javax.naming.Context;
import javax.naming.InitialContext;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.agent.StandInAgent;

/**
 * The session beans hosted as stateless EJBs in an embedded container and called through their
 * remote interfaces: the caller's host request reaches the stand-in agent through the facades and
 * the answer comes back.
 */
public class SessionBeansTest {

	/** The stand-in's FC HBA and its first port (speeds 2, 4 and 8 Gb/s). */
	private static final String HBA_WWN = "20:00:00:05:1e:0d:20:00";

	private static final String PORT_WWN = "10:00:00:05:1e:0d:20:00";

	private static StandInAgent agent;

	private static EJBContainer container;

	private static Context jndi;

	private static HostRequest hostReq;

	@BeforeClass
	public static void start() throws Exception {
		// The request is built from agent.getPort(), so it follows whatever port the agent ends up
		// listening on.
		agent = new StandInAgent(0, false);
		// protocol option 1: http
		hostReq = new HostRequest("127.0.0.1", 0, 1, agent.getPort(), "admin", "password");
		// the beans run without the program's GUI, so nothing has cached a host request
		GuiInfoCache.getInstance().setHostReq(null);
		Map<String, Object> props = new HashMap<String, Object>();
		// The beans are deployed from the compiled classes in target/classes, relative to the
		// working directory, so the main code must be built before these tests run.
		props.put(EJBContainer.MODULES, new File("target/classes"));
		// each bean is bound under the name of its remote interface
		props.put("openejb.jndiname.format", "{interfaceClass}");
		container = EJBContainer.createEJBContainer(props);
		Properties env = new Properties();
		// OpenEJB's local context factory resolves names inside this JVM, so lookups reach the
		// container just created.
		env.put(Context.INITIAL_CONTEXT_FACTORY, "org.apache.openejb.core.LocalInitialContextFactory");
		jndi = new InitialContext(env);
	}

	@AfterClass
	public static void stop() {
		container.close();
		agent.stop();
		// Cleared again in case a bean call cached a request in the singleton while the tests ran.
		GuiInfoCache.getInstance().setHostReq(null);
	}

	private static <T> T bean(Class<T> remote) throws Exception {
		// The lookup name is the interface's fully qualified name, matching the "{interfaceClass}"
		// format set in start; cast throws ClassCastException if the bound object does not
		// implement the interface.
		return remote.cast(jndi.lookup(remote.getName()));
	}

	@Test
	public void discoveryReturnsHostAndPorts() throws Exception {
		HbaDiscoverySessionRemote discovery = bean(HbaDiscoverySessionRemote.class);
		assertEquals("standin-host", discovery.getHost(hostReq).getHostName());
		HostVO host = discovery.getHost(hostReq, true, false);
		assertEquals(2, host.getHbaList().length);
		for (HbaVO hba : host.getHbaList()) {
			assertEquals(2, hba.getPortList().length);
		}
		assertEquals(PORT_WWN, discovery.getPortByWwn(hostReq, PORT_WWN).getWwn());
	}

	@Test(expected = PortNotFoundException.class)
	public void unknownPortWwnIsPortNotFound() throws Exception {
		bean(HbaDiscoverySessionRemote.class).getPortByWwn(hostReq, "10:00:00:05:1e:99:99:99");
	}

	@Test
	public void portConfigurationIsReadBack() throws Exception {
		HbaDiscoverySessionRemote discovery = bean(HbaDiscoverySessionRemote.class);
		PortDO port = discovery.getPortByWwn(hostReq, PORT_WWN);
		// Raising the current depth by one makes the check hold whatever depth the port starts
		// with and whatever order the tests run in; the string array names the field to write.
		int depth = port.getQueueDepth() + 1;
		port.setQueueDepth(depth);
		assertTrue(bean(HbaConfigurationSessionRemote.class).updatePort(hostReq, port, new String[] { "queueDepth" }));
		assertEquals(depth, discovery.getPortByWwn(hostReq, PORT_WWN).getQueueDepth());
	}

	@Test
	public void diagnosticsTestResultComesBack() throws Exception {
		HbaDiagnosticsSessionRemote diagnostics = bean(HbaDiagnosticsSessionRemote.class);
		String requestId = diagnostics.getRequestID(hostReq);
		// internal loopback at 16 Gb/s, one cycle: the port does not support that speed
		diagnostics.doLoopbackTest(hostReq, requestId, HBA_WWN, PORT_WWN, 1, 16, 1, "100", "A5");
		diagnostics.startTests(hostReq, requestId, false);
		DiagnosticsLog done = null;
		// If no log leaves "Running" within 10 seconds, done stays null and the test errors at the
		// status check rather than failing the assertion.
		long deadline = System.currentTimeMillis() + 10000;
		while (done == null && System.currentTimeMillis() < deadline) {
			Thread.sleep(200);
			DiagnosticsResult result = diagnostics.getDiagnosticsResults(hostReq, requestId);
			for (DiagnosticsLog log : result.getTestLogs()) {
				// Any status other than "Running" counts as finished; with several logs, the last
				// finished one in the list is kept.
				if (!"Running".equals(log.getStatus())) {
					done = log;
				}
			}
		}
		assertEquals("Failed", done.getStatus());
		// The message is used as the assertion text, so a mismatch shows what the agent actually
		// reported.
		assertTrue(done.getMessage(), done.getMessage().contains("16 Gb/s"));
	}

	@Test
	public void portStatisticsComeBack() throws Exception {
		String txFrames = bean(HbaPerformanceSessionRemote.class).getPortStatistics(hostReq, PORT_WWN).getTxFrames();
		// The counter comes back as a string; parseLong throws NumberFormatException if it is not
		// a number, and the value must be above zero.
		assertTrue(txFrames, Long.parseLong(txFrames) > 0);
	}
}
