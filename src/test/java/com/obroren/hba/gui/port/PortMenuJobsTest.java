package com.obroren.hba.gui.port;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obroren.hba.dataobj.AdvancedIoProfileDO;
import com.obroren.hba.dataobj.AdvancedIoProfileParamDO;
import com.obroren.hba.dataobj.FcDO;
import com.obroren.hba.dataobj.FcPortDO;
import com.obroren.hba.dataobj.FcoeDO;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.PortAuthentication;
import com.obroren.hba.dataobj.PortDO;
import com.obroren.hba.dataobj.TargetDO;
import com.obroren.hba.dataobj.Wwn;
import com.obroren.hba.exception.ConfigurationFailureException;
import com.obroren.hba.exception.DeleteVPortException;
import com.obroren.hba.exception.PortAuthenticationFailureException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.facade.DiagnosticsFacade;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.action.ClearIOExecutionThrottleAction;
import com.obroren.hba.gui.action.HardwarePathAction;
import com.obroren.hba.gui.common.VportWwnAutoGenerator;
import com.obroren.hba.gui.hbaadapter.ConfigurePortsPanel;
import com.obroren.hba.gui.hbaadapter.HBAContextView;
import com.obroren.hba.gui.lun.AdvancedIOProfileDialog;
import com.obroren.hba.gui.lun.LunListTableModel;
import com.obroren.hba.gui.persistentbinding.AddPersistentBindingDialog;
import com.obroren.hba.transport.ConnectionFailureException;
import com.obroren.efcm.gui.navigator.NavigatorEvent;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.versioning.HCMVersionInfoUtil;
import com.obroren.hba.valueobj.FcVO;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.NpivVO;
import com.obroren.hba.valueobj.PortVO;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.apache.commons.configuration.Configuration;
import org.apache.commons.configuration.PropertiesConfiguration;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.agent.StandInAgent;

/**
 * The port menu jobs through the facade calls their dialogs and actions make, against the
 * stand-in agent, each read back from the agent as the program reads it.
 */
public class PortMenuJobsTest {

	/**
	 * WWNs the tests address on the agent: HBA is the adapter, PORT its port, and REMOTE the
	 * remote port used for persistent bindings and the Add Binding dialog.
	 */
	private static final String HBA = "20:00:00:05:1e:0d:20:00";

	private static final String PORT = "10:00:00:05:1e:0d:20:00";

	private static final String REMOTE = "50:00:00:05:1e:0d:20:a0";

	private StandInAgent agent;

	private ConfigurationFacade config;

	private DiscoveryFacade discovery;

	@Before
	public void startAgent() throws Exception {
		// The agent's port is read back with getPort below rather than fixed, and both facades and
		// the cached host request are built from it.
		agent = new StandInAgent(0, true);
		HostRequest hostReq = new HostRequest("127.0.0.1", 0, 0, agent.getPort(), "admin", "password");
		// Set before anything else, because later code such as the DiagnosticsFacade in
		// portDisableBeaconsAndDPort takes the host request from this singleton.
		GuiInfoCache.getInstance().setHostReq(hostReq);
		config = new ConfigurationFacade(hostReq);
		discovery = new DiscoveryFacade("127.0.0.1", 0, 0, agent.getPort(), "admin", "password");
		// Loaded here, before any test builds a panel, dialog or action.
		ResourceManager.load("com/obroren/hba/resources/resources.properties");
		// The cached host is rebuilt from the agent on each start, so it never holds data from a
		// previous agent.
		HostVO host = new HostVO();
		host.setHostData(discovery.getHost());
		GuiInfoCache.getInstance().setHost(host);
	}

	@After
	public void stopAgent() {
		agent.stop();
	}

	/**
	 * Every call asks the agent again, so an assertion on port() checks what the agent stored, not
	 * the local PortDO that was sent.
	 */
	private PortDO port() throws Exception {
		return discovery.getPortByWwn(PORT);
	}

	@Test
	public void basicPortConfigurationIsAppliedAndReadBack() throws Exception {
		PortDO p = port();
		p.setConfiguredSpeed(4);
		p.setQos(true);
		// The field-name array selects what is sent; here only configuredSpeed and qos.
		config.setPort(PORT, p, new String[] { "configuredSpeed", "qos" });
		assertEquals(4, port().getConfiguredSpeed());
		assertTrue(port().isQos());
	}

	@Test
	public void advancedSettingRefusedByTheAgentIsSentAgainOnRetry() throws Exception {
		GuiInfoCache.getInstance().setHcmVersionInfo(HCMVersionInfoUtil.getInstance());
		PortVO vo = new PortVO(port());
		AdvancedPortConfigPanel panel = new AdvancedPortConfigPanel(vo);
		// Takes the first JTextField in depth-first order, so which setting gets 1000 depends on
		// the panel's layout.
		find(panel, JTextField.class).setText("1000");
		// A false result means the agent refused; the second identical call shows unchanged values
		// are not skipped on retry.
		assertFalse(panel.updatePort(vo, true));
		// the retry of the same values still goes to the agent and fails again
		assertFalse(panel.updatePort(vo, true));
	}

	@Test(expected = ConfigurationFailureException.class)
	public void unsupportedSpeedIsRefusedByTheAgent() throws Exception {
		PortDO p = port();
		p.setConfiguredSpeed(3);
		config.setPort(PORT, p, new String[] { "configuredSpeed" });
	}

	@Test
	public void advancedQueueDepthIsAppliedAndOutOfRangeRefused() throws Exception {
		PortDO p = port();
		p.setQueueDepth(64);
		config.setPort(PORT, p, new String[] { "queueDepth" });
		assertEquals(64, port().getQueueDepth());
		p.setQueueDepth(1000);
		try {
			config.setPort(PORT, p, new String[] { "queueDepth" });
			// Reached only if the agent accepts 1000, which fails the test; the catch then checks
			// the earlier 64 survived the refusal.
			assertTrue("accepted", false);
		} catch (ConfigurationFailureException e) {
			assertEquals(64, port().getQueueDepth());
		}
	}

	@Test
	public void portDisableBeaconsAndDPort() throws Exception {
		PortDO p = port();
		p.setPortStatus(false);
		config.setPort(PORT, p, new String[] { "portStatus" });
		p.setBeaconState(true);
		config.setPort(PORT, p, new String[] { "beaconState" });
		p.setLinkBeaconState(true);
		config.setPort(PORT, p, new String[] { "linkBeaconState" });
		DiagnosticsFacade diag = new DiagnosticsFacade(GuiInfoCache.getInstance().getHostReq());
		// D-port is enabled through the diagnostics facade under a fresh request id, not through
		// setPort.
		diag.dPortEnable(diag.getRequestID(), PORT, true);
		PortDO read = port();
		assertFalse(read.isPortStatus());
		assertTrue(read.isBeaconState());
		assertTrue(read.isLinkBeaconState());
		assertTrue(read.isdPortEnabled());
	}

	@Test
	public void fcTrunkingAndHostQueueDepth() throws Exception {
		config.setFCTrunkingState(HBA, true);
		assertTrue(discovery.getHbaByWwn(HBA).getHbaData().isEnableTrunking());
		config.setQueueDepth(64);
		assertEquals(64, discovery.getHost().getQueueDepth());
	}

	@Test
	public void adapterViewKeepsOneTrunkTabWhenTrunkingHidesThePorts() throws Exception {
		GuiInfoCache.getInstance().setHcmVersionInfo(HCMVersionInfoUtil.getInstance());
		GuiInfoCache.getInstance().setDiscoveryFacade(discovery);
		HbaVO hba = discovery.findCompleteHba(HBA);
		HBAContextView view = new HBAContextView(hba);
		// Updated once with the HBA's ports, then again after the port list is emptied; counting
		// the "Trunk" titles shows the second update does not add a second trunk tab.
		view.update((NavigatorEvent) null);
		hba.setPortList(new PortVO[0]);
		view.update((NavigatorEvent) null);
		int trunkTabs = 0;
		for (int i = 0; i < view.getTabCount(); i++) {
			if ("Trunk".equals(view.getTitleAt(i))) {
				trunkTabs++;
			}
		}
		assertEquals(1, trunkTabs);
	}

	@Test
	public void fcAdapterPortsPanelStillRefreshesAfterACnaPanelIsBuilt() throws Exception {
		GuiInfoCache.getInstance().setHcmVersionInfo(HCMVersionInfoUtil.getInstance());
		GuiInfoCache.getInstance().setDiscoveryFacade(discovery);
		ConfigurePortsPanel fcPanel = new ConfigurePortsPanel(null, discovery.getHost(), discovery.findCompleteHba(HBA));
		// A panel for another adapter is built between creating fcPanel and refreshing it; the
		// test passes when updateGui throws nothing.
		new ConfigurePortsPanel(null, discovery.getHost(), discovery.findCompleteHba("20:00:00:05:1e:0c:10:00"));
		fcPanel.updateGui();
	}

	@Test
	public void pciFunctionTypeOfTheCnasLastFunctionIsSwitched() throws Exception {
		String fcoeWwn = "10:00:00:05:1e:0c:10:00";
		FcoeDO fcoe = discovery.getFcoeDataByFcoeWwn(fcoeWwn);
		// as FCoEModeAction / NICModeAction send it for the FCoE node's PCI function
		config.setPciFnType(fcoe.getFcoePortData().getFcoeMacAddress(),
				fcoe.getFcoePortData().getPcifnData().getPcifnNumber(), "NIC");
		// Read back with a new discovery call, so the type is the one the agent now reports.
		assertEquals("NIC", discovery.getFcoeDataByFcoeWwn(fcoeWwn).getFcoePortData().getPcifnData().getFnType());
	}

	@Test(expected = ConfigurationFailureException.class)
	public void hostQueueDepthOutOfAgentRangeIsRefused() throws Exception {
		// the dialog lets 0 through (0..254); the agent refuses it and the dialog shows the failure
		config.setQueueDepth(0);
	}

	@Test
	public void clearIoExecutionThrottleSetsTheDefault() throws Exception {
		FcVO fcVo = discovery.findAllFcByPort(PORT, false)[0];
		FcPortDO fc = fcVo.getFcDO().getFcPortData();
		fc.setIoExecutionThrottleValue(500);
		config.setFcByFcWwn(PORT, fc, new String[] { "ioExecutionThrottleValue" });
		SettablePortParamsHolder holder = new SettablePortParamsHolder();
		// createModifiedPort records the names of the fields it changes in holder, and exactly
		// those names are sent next; the agent then reports 2000 in place of the 500 set above.
		FcDO cleared = new ClearIOExecutionThrottleAction().createModifiedPort(fcVo.getFcDO(), true, holder);
		config.setFcByFcWwn(PORT, cleared.getFcPortData(), holder.getModifiedPortParams().toArray(new String[0]));
		assertEquals(2000, discovery.findAllFcByPort(PORT, false)[0].getFcDO().getFcPortData()
				.getIoExecutionThrottleValue());
	}

	@Test
	public void advancedIoProfileIsSetShownAndCleared() throws Exception {
		AdvancedIoProfileDO profile = new AdvancedIoProfileDO();
		profile.setLportWwn("ALL");
		profile.setRportWwn("ALL");
		AdvancedIoProfileParamDO param = new AdvancedIoProfileParamDO();
		param.setAddedAdvancedIoProfiles(new AdvancedIoProfileDO[] { profile });
		config.setAdvancedIoProfile(PORT, param);
		// a profile without LUN ids is shown in the dialog's table with the LUN "None"
		LunListTableModel table = new LunListTableModel(new ArrayList<AdvancedIoProfileDO>());
		table.setDataModel(discovery.getAdvancedIoProfile(PORT));
		assertEquals(1, table.getRowCount());
		assertEquals("None", table.getValueAt(0, LunListTableModel.COL_LUN));
		config.clearAdvancedIoProfilesAtPort(PORT);
		assertEquals(0, discovery.getAdvancedIoProfile(PORT).length);
	}

	@Test(timeout = 60000)
	public void advancedIoProfileOfAPortTheAgentDoesNotKnowShowsTheFailure() throws Exception {
		GuiInfoCache.getInstance().setDiscoveryFacade(discovery);
		final PortDO unknown = new PortDO();
		unknown.setWwn("10:00:00:05:1e:0d:ff:ff");
		// The dialog runs on its own thread so the test thread stays free to find and close
		// whatever window it shows.
		new Thread() {
			public void run() {
				new AdvancedIOProfileDialog(null, "Advanced IO Profile", new PortVO(unknown)).dispose();
			}
		}.start();
		JOptionPane pane = null;
		// Polls up to 100 times, 100 ms apart (about ten seconds); each showing window holding a
		// JOptionPane is disposed on the event thread so the dialog thread can go on.
		for (int i = 0; i < 100 && pane == null; i++) {
			Thread.sleep(100);
			for (final Window w : Window.getWindows()) {
				if (w.isShowing() && find(w, JOptionPane.class) != null) {
					pane = find(w, JOptionPane.class);
					SwingUtilities.invokeAndWait(new Runnable() {
						public void run() {
							w.dispose();
						}
					});
				}
			}
		}
		// pane is checked for null first, so a missing pane fails with "no failure shown" instead
		// of a NullPointerException.
		assertTrue("no failure shown", pane != null && pane.getMessageType() == JOptionPane.ERROR_MESSAGE);
		assertTrue(String.valueOf(pane.getMessage()), String.valueOf(pane.getMessage()).contains("10:00:00:05:1e:0d:ff:ff"));
	}

	@Test
	public void hardwarePathBecomesTheDisplayOption() {
		// hbaConfig is static; the test swaps in an empty configuration and restores the saved one
		// in finally, even if an assertion fails.
		Configuration saved = HBAApplication.hbaConfig;
		HBAApplication.hbaConfig = new PropertiesConfiguration();
		try {
			new HardwarePathAction().actionPerformed(null);
			assertEquals("Hardware Path", GuiInfoCache.getInstance().getDisplayOption());
			assertEquals("Hardware Path", HBAApplication.hbaConfig.getString("name-display"));
		} finally {
			HBAApplication.hbaConfig = saved;
		}
	}

	@Test
	public void virtualPortWithGeneratedWwnIsCreatedAndDeleted() throws Exception {
		// The WWN is derived from the port, then created, found, deleted and checked absent.
		String wwn = VportWwnAutoGenerator.generateVportWwn(new PortVO(port()));
		config.createVPort(PORT, port().getNodeWwn(), wwn, "test");
		assertTrue(hasVPort(wwn));
		config.deleteVPort(PORT, new String[] { wwn });
		assertFalse(hasVPort(wwn));
	}

	@Test(expected = DeleteVPortException.class)
	public void deletingAnUnknownVirtualPortIsRefused() throws Exception {
		// This WWN was never created on the agent, so deleting it must throw.
		config.deleteVPort(PORT, new String[] { "2f:ff:00:05:1e:0d:20:00" });
	}

	/**
	 * Matches ignoring letter case, so "0A" and "0a" in a WWN count as the same port.
	 */
	private boolean hasVPort(String wwn) throws Exception {
		for (NpivVO n : discovery.getAllVPorts(new Wwn(PORT), false)) {
			if (wwn.equalsIgnoreCase(n.getNpivData().getPortWwn())) {
				return true;
			}
		}
		return false;
	}

	@Test
	public void persistentBindingEnabledAddedAndRemoved() throws Exception {
		config.setEnablePersistentBinding(true);
		assertTrue(discovery.getHost().isEnablePersistentBinding());
		// Binds REMOTE on PORT with target id 5, which the read-back below checks.
		config.setPersistentBinding(PORT, REMOTE, 0, 5, PORT);
		TargetDO[] bindings = discovery.getPersistentBinding(PORT);
		assertEquals(1, bindings.length);
		assertEquals(5, bindings[0].getTargetID());
		config.clearPersistentBinding(PORT, REMOTE, PORT);
		assertEquals(0, discovery.getPersistentBinding(PORT).length);
	}

	@Test(expected = ConnectionFailureException.class)
	public void enablingPersistentBindingWithTheAgentGoneFails() throws Exception {
		// With the agent stopped, the facade cannot connect and the call must throw.
		agent.stop();
		config.setEnablePersistentBinding(true);
	}

	@Test
	public void addBindingDialogOffersThePortsNotYetBound() throws Exception {
		// The dialog is given the bindings the agent now reports (none in this test) and REMOTE as
		// the only candidate, so the combo box offers exactly REMOTE.
		AddPersistentBindingDialog dialog = new AddPersistentBindingDialog(null, "Add", port(),
				discovery.getPersistentBinding(PORT), null, Arrays.asList(REMOTE));
		JComboBox<?> remotes = find(dialog.getContentPane(), JComboBox.class);
		assertEquals(1, remotes.getItemCount());
		assertEquals(REMOTE, remotes.getItemAt(0));
		dialog.dispose();
	}

	/**
	 * Depth-first search returning the first component of the given type, or null when none is
	 * found.
	 */
	private static <T> T find(Container c, Class<T> type) {
		for (Component child : c.getComponents()) {
			if (type.isInstance(child)) {
				return type.cast(child);
			}
			// A subtree holding a match is searched twice, once to test and once to return; both
			// calls yield the same component.
			if (child instanceof Container && find((Container) child, type) != null) {
				return find((Container) child, type);
			}
		}
		return null;
	}

	@Test
	public void authenticationIsAppliedAndReauthenticated() throws Exception {
		// Policy and secret are sent together, then re-authentication is expected to leave the
		// status "Authenticated".
		PortAuthentication auth = discovery.getPortAuthentication(PORT);
		auth.setPolicyOn(true);
		auth.setChapSecret("secret12345");
		config.setPortAuthentication(PORT, auth);
		assertTrue(discovery.getPortAuthentication(PORT).isPolicyOn());
		config.resetPortAuthentication(PORT);
		assertEquals("Authenticated", discovery.getPortAuthentication(PORT).getAuthStatus());
	}

	@Test(expected = PortAuthenticationFailureException.class)
	public void reauthenticationWithoutPolicyIsRefused() throws Exception {
		// No policy has been turned on by this test, so the agent refuses re-authentication.
		config.resetPortAuthentication(PORT);
	}
}
