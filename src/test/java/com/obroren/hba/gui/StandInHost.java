package com.obroren.hba.gui;

import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.facade.DiscoveryFacade;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import standin.agent.StandInAgent;

/**
 * For the job tests: the stand-in agent on a free 127.0.0.1 port (http) and the program's cache
 * filled as discovery leaves it, with its data folder in a temporary directory.
 */
public class StandInHost {

	/**
	 * Static, so tests can reach the running agent; stop() needs start() to have run first.
	 */
	public static StandInAgent agent;

	/** Starts the stand-in and discovers its host with the given contact option (0 JSON-RPC, 1 CIM). */
	public static void start(int contactOption) throws Exception {
		File app = Files.createTempDirectory("hcm-job").toFile();
		// The data and logs folders follow the app folder, so they are created after it is set.
		HBAApplication.setHCMAppDir(app.getPath());
		new File(ClientConstants.HCM_DATA_DIR).mkdirs();
		new File(ClientConstants.HCM_LOGS_DIR).mkdirs();
		// Comes from the test classpath; when it is missing, getResourceAsStream gives null and
		// the copy fails.
		InputStream in = StandInHost.class.getClassLoader().getResourceAsStream("data/HBAApplication.properties");
		Files.copy(in, new File(ClientConstants.HCM_DATA_DIR, "HBAApplication.properties").toPath(),
				StandardCopyOption.REPLACE_EXISTING);
		in.close();
		// Runs only once the data folder holds the properties file.
		HBAApplication.prepareHCM(null);
		agent = new StandInAgent(0, false);
		// protocol option 1: http
		HostRequest hostReq = new HostRequest("127.0.0.1", contactOption, 1, agent.getPort(), "admin", "password");
		GuiInfoCache cache = GuiInfoCache.getInstance();
		cache.setHostReq(hostReq);
		DiscoveryFacade facade = new DiscoveryFacade("127.0.0.1", contactOption, 1, agent.getPort(), "admin", "password");
		cache.setDiscoveryFacade(facade);
		// The cache is filled in the order discovery leaves it: request, then facade, then the
		// discovered host.
		cache.setHost(facade.findCompleteHost(InetAddress.getByName("127.0.0.1"), true, false));
	}

	public static void stop() {
		agent.stop();
		// Cleared, so a later test class starts with no host in the shared cache.
		GuiInfoCache.getInstance().setHostReq(null);
		GuiInfoCache.getInstance().setDiscoveryFacade(null);
		GuiInfoCache.getInstance().setHost(null);
	}
}
