/*
 * Drives configuration and file jobs through the program's facades against a StandInAgent on
 * loopback over https. The application directory is moved to a temporary folder for the class and
 * put back afterwards. Tests change an Ethernet port's log level, VLANs and teams and read them
 * back through DiscoveryFacade. Others run the VLAN dialogs and panels on the event thread, or
 * build driver packages and boot image tars with matching or wrong MD5 hashes to validate, upload
 * and flash. The rest write support save archives and back up the data folder. Tests that change
 * agent state compare with values read beforehand.
 */
package com.obroren.hba.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.ice.tar.TarEntry;
import com.ice.tar.TarOutputStream;
import com.obroren.common.ui.table.BTableSorter;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.dataobj.ModifiedTeamMemberDO;
import com.obroren.hba.dataobj.ModifiedVlanDO;
import com.obroren.hba.dataobj.TeamDO;
import com.obroren.hba.dataobj.TeamMemberDO;
import com.obroren.hba.dataobj.VlanDO;
import com.obroren.hba.exception.AdapterDriverManagementException;
import com.obroren.hba.exception.BootImageManagementException;
import com.obroren.hba.exception.VlanSetFailedException;
import com.obroren.hba.facade.ConfigurationFacade;
import com.obroren.hba.facade.DiagnosticsFacade;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.facade.SupportSaveType;
import com.obroren.hba.gui.common.HBAGuiUtil;
import com.obroren.hba.gui.driver.AdapterDriverFileUtil;
import com.obroren.hba.gui.driver.AdapterSoftwareUpdatePanel;
import com.obroren.hba.gui.firmware.BootImageFileUtil;
import com.obroren.hba.gui.firmware.UploadStatus;
import com.obroren.hba.gui.firmware.UploaderThread;
import com.obroren.hba.gui.vlan.AddVlanDialog;
import com.obroren.hba.gui.vlan.VlanConfigurationPanel;
import com.obroren.hba.gui.vlan.VlanListPanel;
import com.obroren.hba.gui.vlan.VlanListTableModel;
import com.obroren.hba.gui.vnic.VNICModifyPanel;
import com.obroren.hba.transport.HttpFileUpload;
import com.obroren.hba.util.FileCompressionUtil;
import com.obroren.hba.util.FileUtil;
import com.obroren.hba.util.PropertyLoader;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.util.Utility;
import com.obroren.hba.valueobj.HbaVO;
import com.obroren.hba.valueobj.HostVO;
import com.obroren.hba.valueobj.TeamVO;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;
import java.util.zip.GZIPOutputStream;
import java.util.zip.ZipFile;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.agent.StandInAgent;

/**
 * Ethernet, VLAN and teaming configuration, their restore, driver and boot image updates, support
 * save and the data folder backup through the program's facades, file utilities and transport
 * against the stand-in agent on 127.0.0.1.
 */
public class NetworkAndFileJobsTest {

	/**
	 * MAC addresses of the two Ethernet ports the tests configure on the agent.
	 */
	private static final String ETH = "00:05:1e:0c:10:10";

	private static final String ETH2 = "00:05:1e:0c:10:11";

	private static StandInAgent agent;

	private static HostRequest hostReq;

	/**
	 * The application directory from before the class, so stop() can put it back.
	 */
	private static String appDir;

	/**
	 * Temporary folder holding the relocated application directory and every file the tests build;
	 * it is deleted in stop().
	 */
	private static File work;

	@BeforeClass
	public static void start() throws Exception {
		ResourceManager.load("com/obroren/hba/resources/resources.properties");
		// https (protocol option 0), as the file transfer URLs use it
		agent = new StandInAgent(0, true);
		hostReq = new HostRequest("127.0.0.1", 0, 0, agent.getPort(), "admin", "password");
		GuiInfoCache.getInstance().setHostReq(hostReq);
		work = Files.createTempDirectory("jobs13").toFile();
		appDir = ClientConstants.HCM_APP_DIR;
		// The data and logs directories are created after the move, so they are made under the new
		// application directory inside work.
		HBAApplication.setHCMAppDir(work.getPath() + "/HCM");
		new File(ClientConstants.HCM_DATA_DIR).mkdirs();
		new File(ClientConstants.HCM_LOGS_DIR).mkdirs();
	}

	@AfterClass
	public static void stop() {
		agent.stop();
		HBAApplication.setHCMAppDir(appDir);
		// Deletes the temporary folder with everything built in it.
		FileUtil.deleteDirOrFile(work);
	}

	/**
	 * A new facade per call, so each read goes to the agent afresh and sees changes made by
	 * earlier calls.
	 */
	private static DiscoveryFacade discovery() {
		return new DiscoveryFacade("127.0.0.1", 0, 0, agent.getPort(), "admin", "password");
	}

	/**
	 * Sorting the ids makes comparisons independent of the order in which the agent lists VLANs.
	 */
	private static List<Integer> vlanIds(VlanDO[] vlans) {
		List<Integer> ids = new ArrayList<Integer>();
		for (VlanDO v : vlans) {
			ids.add(v.getVlanId());
		}
		Collections.sort(ids);
		return ids;
	}

	/**
	 * Returns the host's team with that id, or null when there is none; the delete check relies on
	 * the null.
	 */
	private static TeamVO team(String id) {
		for (TeamVO t : discovery().getAllTeamsOnHost()) {
			if (t.getTeamData().getTeamId().equals(id)) {
				return t;
			}
		}
		return null;
	}

	@Test
	public void ethLoggingLevelIsSetOnTheAgent() throws Exception {
		DiscoveryFacade discovery = discovery();
		com.obroren.hba.dataobj.EthDO eth = discovery.findCompleteEthByEthMac(ETH).getEthData();
		// A level of 3 becomes 2 and any other level becomes 3, so the value sent always differs
		// from the current one.
		eth.setEthLogLevel(eth.getEthLogLevel() == 3 ? 2 : 3);
		new ConfigurationFacade(hostReq).setEthPort(ETH, eth, new String[] { "ethLogLevel" });
		assertEquals(eth.getEthLogLevel(), discovery.findCompleteEthByEthMac(ETH).getEthData().getEthLogLevel());
	}

	@Test
	public void vlansAreAddedEditedAndRemoved() throws Exception {
		VlanDO[] before = discovery().findCompleteEthByEthMac(ETH2).getVlanList();
		// The first call adds 301 and 302. The second removes 301 and renames 302. If the port had
		// [100] before, it ends with [100, 302], and 302 named "renamed".
		new ConfigurationFacade(hostReq).setVlansForPort(ETH2, new VlanDO[] { new VlanDO(301, "a"), new VlanDO(302, "b") },
				new VlanDO[0], new ModifiedVlanDO[0]);
		new ConfigurationFacade(hostReq).setVlansForPort(ETH2, new VlanDO[0], new VlanDO[] { new VlanDO(301, "a") },
				new ModifiedVlanDO[] { new ModifiedVlanDO(new VlanDO(302, "b"), new VlanDO(302, "renamed")) });
		VlanDO[] after = discovery().findCompleteEthByEthMac(ETH2).getVlanList();
		List<Integer> expected = vlanIds(before);
		expected.add(302);
		Collections.sort(expected);
		assertEquals(expected, vlanIds(after));
		for (VlanDO v : after) {
			if (v.getVlanId() == 302) {
				assertEquals("renamed", v.getVlanName());
			}
		}
	}

	@Test
	public void duplicateVlanIdIsRefused() throws Exception {
		VlanDO[] current = discovery().findCompleteEthByEthMac(ETH).getVlanList();
		// Reuses the id of the first VLAN already on the port, so the port must have at least one.
		VlanDO dup = new VlanDO(current[0].getVlanId(), "dup");
		// the add dialog checks the list it shows, the agent checks again
		assertTrue(new VlanListTableModel(new ArrayList<VlanDO>(Arrays.asList(current))).isVlanIdExist(dup));
		// The same id is no duplicate in an empty list, so the check depends on the listed VLANs.
		assertFalse(new VlanListTableModel(new ArrayList<VlanDO>()).isVlanIdExist(dup));
		try {
			new ConfigurationFacade(hostReq).setVlansForPort(ETH, new VlanDO[] { dup }, new VlanDO[0], new ModifiedVlanDO[0]);
			fail("duplicate VLAN accepted");
		} catch (VlanSetFailedException expected) {
			// After the refused call the port's VLAN ids must be exactly those read before it.
			assertEquals(vlanIds(current), vlanIds(discovery().findCompleteEthByEthMac(ETH).getVlanList()));
		}
	}

	@Test
	public void sortedVlanListGivesTheHighlightedVlan() {
		VlanListPanel panel = new VlanListPanel(new ArrayList<VlanDO>(Arrays.asList(new VlanDO(30, "c"), new VlanDO(10, "a"))));
		// Ascending order on column 0 puts VLAN 10, added second, at view row 0. The selection
		// must therefore be mapped to model row 1 to return 10.
		panel.getVlanTable().getTableSorter().setSortingStatus(0, BTableSorter.ASCENDING);
		panel.getVlanTable().setRowSelectionInterval(0, 0);
		assertEquals(10, panel.getSelectedVlan().getVlanId());
		assertEquals(10, panel.getMultiSelectedVlans().get(0).getVlanId());
		// Selecting by value must find VLAN 30 whichever row it is shown on.
		panel.setSelectedVlan(new VlanDO(30, "c"));
		assertEquals(30, panel.getSelectedVlan().getVlanId());
	}

	@Test
	public void quickSecondOkAddsTheVlanOnce() throws Exception {
		VlanConfigurationPanel panel = new VlanConfigurationPanel((TeamVO) null);
		AddVlanDialog dialog = new AddVlanDialog(null, "Add VLAN", panel, "team", false);
		// the user ticks Create Passthru and presses OK twice before the first run ends
		SwingUtilities.invokeAndWait(() -> {
			find(dialog, AbstractButton.class, b -> "Create Passthru".equals(b.getText())).doClick();
			// Both presses run in one event-thread task, so the second comes before anything the
			// first posts to that thread can run.
			dialog.getRootPane().getDefaultButton().doClick();
			dialog.getRootPane().getDefaultButton().doClick();
		});
		// Waits for work started by the presses before consolidating on the event thread; a single
		// added VLAN shows the second press added nothing more.
		Thread.sleep(1000);
		SwingUtilities.invokeAndWait(panel::consolidatVlanData);
		assertEquals(1, panel.getAddedVlanArray().size());
	}

	@Test
	public void vlanIdHelpIsKeptAfterPassthruIsUnticked() throws Exception {
		AddVlanDialog dialog = new AddVlanDialog(null, "Add VLAN", new VlanConfigurationPanel((TeamVO) null), "team", false);
		// setVisible is posted to the event thread while the test thread polls every 100 ms until
		// the dialog is on screen; the help popup needs showing components.
		SwingUtilities.invokeLater(() -> dialog.setVisible(true));
		while (!dialog.isShowing()) {
			Thread.sleep(100);
		}
		JLabel[] help = new JLabel[1];
		SwingUtilities.invokeAndWait(() -> {
			AbstractButton passthru = find(dialog, AbstractButton.class, b -> "Create Passthru".equals(b.getText()));
			passthru.doClick();
			// Ticking and then unticking Create Passthru returns the box to its starting state
			// before the ID is typed.
			passthru.doClick();
			// a letter in the VLAN ID is refused and the field's help shows
			find(dialog, JTextField.class, JTextField::isEditable).replaceSelection("x");
			for (Window w : Window.getWindows()) {
				// Searches every window and keeps the first showing label with no icon that lies
				// inside a JPopupMenu, taken as the field's help popup.
				help[0] = help[0] != null ? help[0]
						: find(w, JLabel.class, l -> l.isShowing() && l.getIcon() == null && SwingUtilities.getAncestorOfClass(JPopupMenu.class, l) != null);
			}
			dialog.dispose();
		});
		// The popup text must equal the bundle's tooltip text for the VLAN ID field.
		assertEquals(ResourceManager.getString("text.tooltip.addEditVlanIdField"), help[0].getText());
	}

	/**
	 * Depth-first search for the first component of the given type that matches. A matching
	 * component is returned before its children are searched, and null means none matched.
	 */
	private static <T> T find(Container in, Class<T> type, Predicate<T> match) {
		for (Component c : in.getComponents()) {
			T hit = type.isInstance(c) && match.test(type.cast(c)) ? type.cast(c)
					: c instanceof Container ? find((Container) c, type, match) : null;
			if (hit != null) {
				return hit;
			}
		}
		return null;
	}

	@Test
	public void vnicChangeCancelledAtTheQuestionIsNotSent() throws Exception {
		// Takes the loopback host's first adapter, and records ETH's current maximum bandwidth as
		// the value that must still be there at the end.
		HbaVO cna = discovery().findCompleteHost(InetAddress.getLoopbackAddress(), true, false).getHbaList()[0];
		int max = discovery().findCompleteEthByEthMac(ETH).getEthData().getMaxBandwidth();
		// The panel's table, the view of its first scroll pane, gets a value in row 0, column 2
		// that is 5 above the maximum, a change the panel asks about before sending.
		VNICModifyPanel panel = new VNICModifyPanel(cna.getPortList()[0],
				discovery().getAllPCIFunctions(cna.getHbaData().getWwn()).getConfiguredPciFunctions());
		((JTable) ((JScrollPane) panel.getComponent(0)).getViewport().getView()).setValueAt(max + 5, 0, 2);
		// the user answers Cancel when asked
		Timer cancel = new Timer(200, e -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					((JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).setValue("Cancel");
				}
			}
		});
		// The Swing timer fires every 200 ms and sets Cancel on the JOptionPane of any showing
		// dialog, answering the question modifySelectedVnics raises. The pane is taken to be the
		// dialog's first content component; the timer stops once the call returns.
		cancel.start();
		panel.modifySelectedVnics();
		cancel.stop();
		assertEquals(max, discovery().findCompleteEthByEthMac(ETH).getEthData().getMaxBandwidth());
	}

	@Test
	public void teamIsAddedEditedWithPrimaryAndDeleted() throws Exception {
		TeamDO data = new TeamDO();
		data.setTeamId("jobteam");
		data.setTeamMode("Failover");
		data.setTeamMembersList(new TeamMemberDO[] { new TeamMemberDO("00:05:1e:0c:10:00", ETH2, 1) });
		TeamVO vo = new TeamVO();
		vo.setTeamData(data);
		vo.setVlanList(new VlanDO[0]);
		ConfigurationFacade config = new ConfigurationFacade(hostReq);
		config.addTeam(vo);
		// A single member added with primary flag 1 must come back as primary.
		assertEquals(1, team("jobteam").getTeamData().getTeamMembersList()[0].getIsPrimary());

		TeamMemberDO old = team("jobteam").getTeamData().getTeamMembersList()[0];
		TeamMemberDO secondary = new TeamMemberDO("00:05:1e:0c:10:00", ETH2, 0);
		// One call adds VLAN 500 and swaps the member for the same pair with primary flag 0;
		// afterwards the team's VLAN ids must be exactly [500].
		config.modifyTeam("jobteam", null, new VlanDO[] { new VlanDO(500, "tv") }, new VlanDO[0], new ModifiedVlanDO[0],
				new TeamMemberDO[0], new TeamMemberDO[0],
				new ModifiedTeamMemberDO[] { new ModifiedTeamMemberDO(old, secondary) }, null);
		TeamVO edited = team("jobteam");
		assertEquals(0, edited.getTeamData().getTeamMembersList()[0].getIsPrimary());
		assertEquals(Arrays.asList(500), vlanIds(edited.getVlanList()));

		config.removeTeam(new String[] { "jobteam" });
		// After removal the lookup by id returns null.
		assertNull(team("jobteam"));
	}

	@Test
	public void driverPackageIsInstalledAndVlansAndTeamsAreRestored() throws Exception {
		// Records the VLAN ids and team count before the install, so the restore can be compared
		// with them.
		List<Integer> vlans = vlanIds(discovery().findCompleteEthByEthMac(ETH).getVlanList());
		int teams = discovery().getAllTeamsOnHost().length;
		HostVO host = new HostVO();
		host.setHostData(discovery().getHost());
		File pkg = driverPackage("3.2.9.0", true);
		// Validation reads the version from the package's metadata, here 3.2.9.0.
		assertEquals("3.2.9.0", AdapterDriverFileUtil.getInstance().validateDriverFile(pkg, host).getDriverVersion());

		String url = PropertyLoader.loadProperties("com.obroren.hba.transport.transport")
				.getProperty("transport.http.fileupload.driver.serviceURL");
		// Uploads to the driver service URL from the transport properties, with an empty map and 0
		// as the last arguments.
		new HttpFileUpload(hostReq).uploadPutFile(pkg, url, Collections.<String, List<String>> emptyMap(), 0);
		// the agent is down while it installs, then reports the package's version
		String version = null;
		// Polls once a second for up to 60 tries. A RuntimeException while the agent is down
		// counts as no answer yet.
		for (int i = 0; i < 60 && version == null; i++) {
			Thread.sleep(1000);
			try {
				version = discovery().getHost().getAgentVersion();
			} catch (RuntimeException down) {
				version = null;
			}
		}
		assertEquals("3.2.9.0", version);
		assertTrue(discovery().getDriverUpdateStatusLog().getDriverUpdateStatus().contains("3.2.9.0"));
		// After the install the agent has no teams. restoreVlanAndTeamConfigurations must bring
		// back the team count and VLAN ids recorded before.
		assertEquals(0, discovery().getAllTeamsOnHost().length);

		new ConfigurationFacade(hostReq).restoreVlanAndTeamConfigurations();
		assertEquals(teams, discovery().getAllTeamsOnHost().length);
		assertEquals(vlans, vlanIds(discovery().findCompleteEthByEthMac(ETH).getVlanList()));
	}

	@Test
	public void invalidDriverPackageIsRefused() throws Exception {
		HostVO host = new HostVO();
		host.setHostData(discovery().getHost());
		// A file named like a gzip that holds plain text and a real package with a wrong hash;
		// both must be refused.
		File notGzip = new File(work, "driver.tar.gz");
		Files.write(notGzip.toPath(), "not a package".getBytes(StandardCharsets.UTF_8));
		for (File bad : new File[] { notGzip, driverPackage("3.2.9.0", false) }) {
			try {
				AdapterDriverFileUtil.getInstance().validateDriverFile(bad, host);
				fail(bad + " accepted");
			} catch (AdapterDriverManagementException expected) {
				// refused
			}
		}
	}

	@Test
	public void gzipIsExtractedUnderTheNameAsked() throws Exception {
		File gz = new File(work, "notes.txt.gz");
		try (OutputStream out = new GZIPOutputStream(new FileOutputStream(gz))) {
			out.write("notes".getBytes(StandardCharsets.UTF_8));
		}
		// unGZip returns the name of the file it wrote inside work, which must hold the original
		// "notes" text.
		String name = FileCompressionUtil.unGZip(gz, work, "renamed.txt");
		assertEquals("notes", new String(Files.readAllBytes(new File(work, name).toPath()), StandardCharsets.UTF_8));
	}

	@Test
	public void bootImageIsValidatedAndFlashed() throws Exception {
		File image = bootImage("boot-3-2-7-0.tar", true);
		// Validated against the version given as the second argument, then flashed to every
		// adapter on the loopback host.
		BootImageFileUtil.getInstance().validateBootImageFile(image, "3.2.3.0");
		HbaVO[] hbas = discovery().findHostAndHba(InetAddress.getLoopbackAddress()).getHbaList();
		List<String> wwns = new ArrayList<String>();
		for (HbaVO hba : hbas) {
			wwns.add(hba.getHbaData().getWwn());
		}
		UploadStatus status = new UploadStatus();
		// run() is called on the test thread, so flashing has finished when it returns and the
		// status can be read.
		new UploaderThread(image, wwns, status).run();
		assertTrue(status.isCompleted());
		assertNull(status.getErrMsg());
		for (HbaVO hba : discovery().findHostAndHba(InetAddress.getLoopbackAddress()).getHbaList()) {
			// Every adapter must now report the image's version, 3.2.7.0.
			assertEquals("3.2.7.0", hba.getFirmware().getVersion());
		}
	}

	@Test
	public void typedPathsAreTheFilesTheUpdateSends() throws Exception {
		AdapterSoftwareUpdatePanel panel = new AdapterSoftwareUpdatePanel();
		File pkg = driverPackage("3.2.9.0", true);
		File image = bootImage("typed-3-2-7-0.tar", true);
		panel.getDrvLocationTF().setText(pkg.getPath());
		panel.getBimLocationTF().setText(image.getPath());
		// The typed paths must be the files returned, with no file chooser involved.
		assertEquals(pkg, panel.getSelectedDriverFile());
		assertEquals(image, panel.getSelectedBimFile());
	}

	@Test(expected = BootImageManagementException.class)
	public void bootImageWithWrongChecksumIsRefused() throws Exception {
		// An image tar whose metadata carries the wrong MD5 must be refused.
		BootImageFileUtil.getInstance().validateBootImageFile(bootImage("bad-3-2-7-0.tar", false), "3.2.3.0");
	}

	@Test
	public void basicAndAdvancedSupportSaveWriteTheArchive() throws Exception {
		HostVO host = discovery().findHostAndHba(InetAddress.getLoopbackAddress());
		// Support save reads the current host from the shared cache.
		GuiInfoCache.getInstance().setHost(host);
		// the script the program copies from its jar at start, run on this (Unix) system
		new File(ClientConstants.SPRT_SAVE_UNIX_DIR).mkdirs();
		// Copies collectsysinfo.sh from the classpath folder into the support save script
		// directory made just above.
		HBAGuiUtil.copyFiles(new ArrayList<String>(Arrays.asList("collectsysinfo.sh")), "sprtsavescripts/unix",
				ClientConstants.SPRT_SAVE_UNIX_DIR);
		// Each type runs in its own folder under work. Only ADVANCED may include
		// agentSupportSave.zip, and both must include the script's output mentioning uname.
		for (SupportSaveType type : new SupportSaveType[] { SupportSaveType.BASIC, SupportSaveType.ADVANCED }) {
			File temp = new File(work, "ss" + type);
			temp.mkdirs();
			DiagnosticsFacade facade = new DiagnosticsFacade(hostReq);
			File zip = new File(facade.supportSaveSystem(temp.getPath(), host, type, false));
			// The facade is closed before the archive is opened and checked.
			facade.close();
			assertTrue(zip.getPath(), zip.isFile());
			try (ZipFile archive = new ZipFile(zip)) {
				// At least one of the two data files must be in the archive.
				assertTrue(archive.getEntry("HBAApplication.properties") != null || archive.getEntry("data.xml") != null);
				assertEquals(type == SupportSaveType.ADVANCED, archive.getEntry("agentSupportSave.zip") != null);
				String sysinfo = new String(archive.getInputStream(archive.getEntry("collectsysinfo.sh.out")).readAllBytes(),
						StandardCharsets.UTF_8);
				assertTrue(sysinfo, sysinfo.contains("uname"));
			}
		}
	}

	@Test
	public void dataFolderIsBackedUpAndRestored() throws Exception {
		File data = new File(ClientConstants.HCM_DATA_DIR);
		Files.write(new File(data, "Syslog.properties").toPath(), "syslog_ip=10.0.0.9\n".getBytes(StandardCharsets.UTF_8));
		Files.write(new File(data, "HbaAliasdb.properties").toPath(), "a=b\n".getBytes(StandardCharsets.UTF_8));
		File backup = new File(work, "backup");
		// Backs up the data folder to work/backup. Then Syslog.properties is changed and the alias
		// file deleted, so the restore must bring back both the old content and the deleted file.
		Utility.backUpData(new File(ClientConstants.HCM_APP_DIR).getCanonicalPath(), backup.getPath(), "data");

		Files.write(new File(data, "Syslog.properties").toPath(), "syslog_ip=10.0.0.1\n".getBytes(StandardCharsets.UTF_8));
		new File(data, "HbaAliasdb.properties").delete();
		new Utility().restoreBackedUpData(backup.getPath(), new File(ClientConstants.HCM_APP_DIR).getCanonicalPath(), "data");
		assertTrue(new String(Files.readAllBytes(new File(data, "Syslog.properties").toPath()), StandardCharsets.UTF_8)
				.contains("10.0.0.9"));
		assertTrue(new File(data, "HbaAliasdb.properties").isFile());
	}

	/** A driver package: its metadata with the MD5 of the module it carries (or a wrong one). */
	private static File driverPackage(String version, boolean rightHash) throws Exception {
		byte[] module = "module".getBytes(StandardCharsets.UTF_8);
		// The metadata carries the module's MD5, or for a wrong hash the MD5 of a single zero
		// byte, which differs from it.
		String meta = "<driver-bld-info><version>" + version + "</version><supported-platforms>"
				+ "<platform><os-name>Linux</os-name><architecture>*</architecture></platform>"
				+ "</supported-platforms><hash-values><hash filename=\"bfa.ko\" location=\".\" value=\""
				+ (rightHash ? md5(module) : md5(new byte[1])) + "\"/></hash-values></driver-bld-info>";
		// The "-bad" suffix keeps the good and bad packages of one version apart on disk.
		File pkg = new File(work, "driver-" + version + (rightHash ? "" : "-bad") + ".tar.gz");
		try (OutputStream out = new GZIPOutputStream(new FileOutputStream(pkg))) {
			// A tar holding the metadata and the module, gzipped into the package file.
			out.write(tar("driver-bld-info.xml", meta.getBytes(StandardCharsets.UTF_8), "bfa.ko", module));
		}
		return pkg;
	}

	/** A boot image tar: its metadata and the image, whose MD5 matches the metadata or not. */
	private static File bootImage(String name, boolean rightHash) throws Exception {
		byte[] image = "FCHBA3.2.7.0 image".getBytes(StandardCharsets.UTF_8);
		// The metadata carries the image's MD5, or for a wrong hash the MD5 of a single zero byte.
		String meta = "<bootImage><version>3.2.7.0</version><supportedDrivers>3.2.0.0-3.2.9.0</supportedDrivers>"
				+ "<hash>" + (rightHash ? md5(image) : md5(new byte[1])) + "</hash></bootImage>";
		File file = new File(work, name);
		Files.write(file.toPath(), tar("BootImageInfo.xml", meta.getBytes(StandardCharsets.UTF_8), "image.bin", image));
		return file;
	}

	/**
	 * Each entry's size is set before its bytes are written, so the tar header is correct; closing
	 * the stream ends the archive.
	 */
	private static byte[] tar(String name1, byte[] data1, String name2, byte[] data2) throws IOException {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		try (TarOutputStream tar = new TarOutputStream(bytes)) {
			for (Object[] f : new Object[][] { { name1, data1 }, { name2, data2 } }) {
				TarEntry e = new TarEntry((String) f[0]);
				e.setSize(((byte[]) f[1]).length);
				tar.putNextEntry(e);
				tar.write((byte[]) f[1]);
				tar.closeEntry();
			}
		}
		return bytes.toByteArray();
	}

	private static String md5(byte[] data) throws Exception {
		StringBuilder hex = new StringBuilder();
		// Two lowercase hex digits per byte, so a 16-byte digest gives 32 characters; a byte of -1
		// is formatted as "ff".
		for (byte b : MessageDigest.getInstance("MD5").digest(data)) {
			hex.append(String.format("%02x", b));
		}
		return hex.toString();
	}
}
