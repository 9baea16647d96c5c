package com.obroren.hba.dao;

import static org.junit.Assert.assertEquals;

import com.obroren.hba.dataobj.HCMProxyHostRequest;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.StandInHost;
import com.obroren.hba.valueobj.HostVO;

import java.net.InetAddress;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Proxy mode, as the start with proxy arguments sets it up: discovery goes through the proxy's
 * "hcmproxy" calls, so the agent is reached even where the program could not reach it itself.
 */
public class ProxyModeJobTest {

	@BeforeClass
	public static void start() throws Exception {
		StandInHost.start(0);
	}

	@AfterClass
	public static void stop() {
		// Cleared so later tests reach agents directly again.
		GuiInfoCache.setHcmProxyHostReq(null);
		StandInHost.stop();
	}

	/**
	 * Fails instead of hanging when the proxy never answers.
	 */
	@Test(timeout = 60000)
	public void discoveryRunsThroughTheProxy() throws Exception {
		GuiInfoCache.setHcmProxyHostReq(new HCMProxyHostRequest("http", "127.0.0.1", StandInHost.agent.getPort()));
		// an agent port with nothing behind it: only the proxy, which knows the agent, can answer
		GuiInfoCache.getInstance().setHostReq(new HostRequest("127.0.0.1", 0, 1, 1, "admin", "password"));
		DiscoveryFacade facade = new DiscoveryFacade("127.0.0.1", 0, 1, 1, "admin", "password");
		HostVO host = facade.findCompleteHost(InetAddress.getByName("127.0.0.1"), true, false);
		// Two HBAs, the second with two ports, all read through the proxy.
		assertEquals(2, host.getHbaList().length);
		assertEquals(2, host.getHbaList()[1].getPortList().length);
	}
}
