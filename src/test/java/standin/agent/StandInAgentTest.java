/*
 * Runs the program's DAOs against a StandInAgent on the local host, with the default discovery
 * profile's options. Each test starts a new agent and stops it afterwards, and registers a
 * HostRequest for the agent's port in the GuiInfoCache singleton. The tests cover HBA and port
 * counts, creating a virtual port and finding it again, a PortNotFoundException for an unknown
 * WWN, and an AuthorizationFailureException for a wrong password.
 */
package standin.agent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.obroren.hba.dao.ConfigurationDAO;
import com.obroren.hba.dao.DiscoveryDAO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.NpivDO;
import com.obroren.hba.exception.PortNotFoundException;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.valueobj.HbaVO;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.sysanix.jsonrpc.AuthorizationFailureException;

/**
 * The program's DAOs against the stand-in agent, over HTTPS as the default discovery profile
 * (protocol option 0) has it.
 */
public class StandInAgentTest {

	private static final String FC_PORT = "10:00:00:05:1e:0d:20:00";

	private StandInAgent agent;

	private HostRequest hostReq;

	@Before
	public void startAgent() throws Exception {
		agent = new StandInAgent(0, true);
		hostReq = new HostRequest("127.0.0.1", 0, 0, agent.getPort(), "admin", "password");
		// The shared cache now points at this test's agent; it is replaced before every test.
		GuiInfoCache.getInstance().setHostReq(hostReq);
	}

	@After
	public void stopAgent() {
		// Stopping here means each test gets a fresh agent, so the virtual port created in
		// queryAndChangeReadBack does not carry over to other tests.
		agent.stop();
	}

	@Test
	public void queryAndChangeReadBack() throws Exception {
		DiscoveryDAO discovery = new DiscoveryDAO(0, 0, "127.0.0.1", agent.getPort(), "admin", "password");
		HbaVO[] hbas = discovery.getAllHbasByHost();
		// Two HBAs, and two ports on the second, are the agent's fixed discovery data.
		assertEquals(2, hbas.length);
		assertEquals(2, discovery.getAllPortsByHba(hbas[1].getHbaData().getWwn()).length);

		new ConfigurationDAO(hostReq).createVPort(FC_PORT, "", "30:00:00:05:1e:0d:20:99", "test");
		boolean found = false;
		// Every virtual port of the FC port is scanned, so the check does not depend on where the
		// new one appears in the list.
		for (NpivDO vport : discovery.getAllVPorts(FC_PORT)) {
			found |= "30:00:00:05:1e:0d:20:99".equals(vport.getPortWwn());
		}
		assertTrue(found);
	}

	@Test(expected = PortNotFoundException.class)
	public void unknownPortIsRefused() throws Exception {
		new DiscoveryDAO(0, 0, "127.0.0.1", agent.getPort(), "admin", "password").getPortByWwn("10:00:00:05:1e:0d:20:99");
	}

	@Test(expected = AuthorizationFailureException.class)
	public void wrongPasswordIsRefused() throws Exception {
		new DiscoveryDAO(0, 0, "127.0.0.1", agent.getPort(), "admin", "wrong").getHost();
	}
}
