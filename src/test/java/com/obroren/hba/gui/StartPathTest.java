package com.obroren.hba.gui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.obroren.efcm.gui.navigator.TreeNavigatorNode;
import com.obroren.hba.facade.AliasConfigurationFacade;
import com.obroren.hba.facade.DiscoveryFacade;
import com.obroren.hba.facade.Scheduler;
import com.obroren.hba.gui.action.ChangeAgentPasswordAction;
import com.obroren.hba.gui.action.DefineNameAction;
import com.obroren.hba.gui.action.HelpAboutAction;
import com.obroren.hba.gui.action.HbaAdapterEnableDisableAction;
import com.obroren.hba.gui.action.PollingAction;
import com.obroren.hba.gui.action.ViewNameDisplayAction;
import com.obroren.hba.gui.hbaadapter.HbaTreeNode;
import com.obroren.hba.gui.help.HCMAboutOkCancelDialog;
import com.obroren.hba.gui.security.ChangeAgentPasswordDialog;
import com.obroren.hba.dal.constants.DALConstants;
import com.obroren.hba.gui.treeNavigator.ProductTree;
import com.obroren.hba.util.ResourceManager;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import org.junit.AfterClass;
import org.junit.FixMethodOrder;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runners.MethodSorters;

import standin.agent.StandInAgent;

/**
 * The start path: HBAApplication.main with no arguments on a fresh data folder, the login dialog
 * (a wrong password refused, the right one accepted), the main frame, discovery against the
 * stand-in agent, and the filled tree whose every node shows its property view when selected;
 * then the host and adapter jobs run from the started program's own actions and dialogs.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class StartPathTest {

	/**
	 * Created once per class and stopped after the last test.
	 */
	private static StandInAgent agent;

	/**
	 * Set only by test a; every later test reads it, which is why the method order is fixed.
	 */
	private static ProductTree tree;


	@BeforeClass
	public static void freshDataFolderAndAgent() throws Exception {
		File app = Files.createTempDirectory("hcm-app").toFile();
		// Points the program's application folder at a new temporary directory before anything
		// reads it.
		HBAApplication.setHCMAppDir(app.getPath());
		// The data file names are fixed when DALConstants loads; use that folder, never a real one.
		File data = new File(DALConstants.AUTH_FILENAME).getParentFile();
		// If the folder is not under the temporary directory, the whole class is skipped.
		assumeTrue(data.getPath().startsWith(System.getProperty("java.io.tmpdir")));
		// The trailing slash is kept, since the data directory is stored with one.
		ClientConstants.HCM_DATA_DIR = data.getPath() + "/";
		data.mkdirs();
		// The folder may already hold these files from earlier code in this JVM, because its path
		// is fixed at class load; deleting them lets the program start as it would on a fresh
		// folder.
		for (String name : new String[] {"HBAApplication.properties", "HbaAliasdb.properties",
				"noitacitnehtua.properties", "SetupDiscovery.properties", "Syslog.properties"}) {
			new File(data, name).delete();
		}
		// Port 0 lets the agent take a free port, which is read back through getPort.
		agent = new StandInAgent(0, true);
		// the shipped discovery profile, pointing at the stand-in's port
		InputStream in = StartPathTest.class.getClassLoader().getResourceAsStream("data/SetupDiscovery.properties");
		// Properties files are ISO-8859-1, and writing the text back in the same encoding leaves
		// every other byte unchanged.
		String profile = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
		in.close();
		// The port sits between commas in the profile, so ",34568," becomes, for example,
		// ",41234," when the agent's port is 41234.
		Files.write(new File(data, "SetupDiscovery.properties").toPath(),
				profile.replace(",34568,", "," + agent.getPort() + ",").getBytes(StandardCharsets.ISO_8859_1));
	}

	@AfterClass
	public static void stopAgent() {
		// The agent is null when the class was skipped before it was created.
		if (agent != null) {
			agent.stop();
		}
	}

	@Test(timeout = 180000)
	public void a_startsLogsInAndShowsTheAgentsHostInTheTree() throws Exception {
		HBAApplication.main(new String[0]);

		final Window login = waitForWindow(LoginDialog.class);
		logIn(login, "wrongpw");
		// The refused login opens a message whose text is the InvalidLogin resource; setting its
		// value to OK closes it.
		JOptionPane refusal = waitForOptionPane();
		assertEquals(ResourceManager.getString("text.message.InvalidLogin"), refusal.getMessage());
		refusal.setValue(JOptionPane.OK_OPTION);
		// the refused login clears only the password and keeps the dialog
		while (passwordOf(login).length() > 0) {
			Thread.sleep(100);
		}
		assertTrue(login.isShowing());
		// No main frame exists before a login is accepted.
		assertNull(HBAApplication.getMainFrame());

		logIn(login, "password");
		tree = waitForTree();
		// Waiting for discovery to go quiet lets the node walk see a tree that is not being
		// rebuilt.
		waitForDiscovery();
		final List<TreeNavigatorNode> nodes = new ArrayList<TreeNavigatorNode>();
		final Set<String> kinds = new TreeSet<String>();
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Child 0 of the root is the host; collect walks depth first, so nodes.get(0) is
				// the host itself.
				collect((TreeNavigatorNode) ((TreeNavigatorNode) tree.getModel().getRoot()).getChildAt(0), nodes);
				for (TreeNavigatorNode node : nodes) {
					tree.setSelectionPath(new TreePath(node.getPath()));
					// Selecting each node must leave it with a property view; the node's text is
					// the failure message.
					assertNotNull(node.getText(), node.getView());
					kinds.add(node.getClass().getSimpleName());
				}
			}
		});
		TreeNavigatorNode host = nodes.get(0);
		assertEquals("HostTreeNode", host.getClass().getSimpleName());
		// The host has two adapters, and each adapter has two children.
		assertEquals(2, host.getChildCount());
		assertEquals(2, host.getChildAt(0).getChildCount());
		assertEquals(2, host.getChildAt(1).getChildCount());
		// Every listed node kind must appear at least once anywhere in the tree.
		for (String kind : new String[] {"HbaTreeNode", "PortTreeNode", "FcTreeNode", "FcoeTreeNode",
				"EthTreeNode", "NpivTreeNode", "DeviceTreeNode", "LunTreeNode"}) {
			assertTrue(kind + " in " + kinds, kinds.contains(kind));
		}
	}

	@Test(timeout = 60000)
	public void b_adapterDisableAndEnableReachTheAgent() throws Exception {
		final HbaTreeNode cna = (HbaTreeNode) hostNode().getChildAt(0);
		// The adapter's MAC is the key later passed to getHbaByWwn.
		String mac = cna.getSelectedHba().getHbaData().getHbaMAC();
		// A separate facade reads the adapter's state straight from the agent, apart from the
		// program's own cache.
		DiscoveryFacade agentView = new DiscoveryFacade("localhost", 0, 0, agent.getPort(), "admin", "password");
		runAction(cna, new HbaAdapterEnableDisableAction());
		// Only the disable step is confirmed here; the enable step below is expected to need no
		// confirmation.
		waitForOptionPane().setValue(JOptionPane.OK_OPTION);
		// Polls the agent until the adapter reports disabled; the test timeout bounds the wait.
		while (agentView.getHbaByWwn(mac).getHbaData().isHbaStatus()) {
			Thread.sleep(200);
		}
		runAction(cna, new HbaAdapterEnableDisableAction());
		while (!agentView.getHbaByWwn(mac).getHbaData().isHbaStatus()) {
			Thread.sleep(200);
		}
	}

	@Test(timeout = 60000)
	public void c_pollingOffIsSavedAndStopsDiscovery() throws Exception {
		waitForDiscovery();
		// PollingAction toggles keep-polling for the host.
		runAction(hostNode(), new PollingAction());
		// The empty task runs after the action that runAction queued earlier, so by the time it
		// returns the action has run.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		// isKeepPoling is read from a new facade, which checks what was saved rather than what is
		// cached.
		assertEquals(false, new AliasConfigurationFacade().getSetupDiscoveryProfile("localhost").isKeepPoling());
		runAction(hostNode(), new PollingAction());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
			}
		});
		assertEquals(true, new AliasConfigurationFacade().getSetupDiscoveryProfile("localhost").isKeepPoling());
	}

	@Test(timeout = 60000)
	public void d_definedNameIsSavedShownAndNotTakenTwice() throws Exception {
		waitForDiscovery();
		final TreeNavigatorNode cna = (TreeNavigatorNode) hostNode().getChildAt(0);
		// Adapter 0 is named first, and the name is checked later against the names file.
		runAction(cna, new DefineNameAction());
		typeNameAndPressOk(waitForWindow(com.obroren.hba.gui.names.view.DefineNameDialog.class), "cnaOne");
		final String mac = ((HbaTreeNode) cna).getSelectedHba().getHbaData().getHbaMAC();
		// Polls the names file until it holds the name for the adapter's MAC.
		while (!"cnaOne".equals(savedName(mac))) {
			Thread.sleep(200);
		}

		// opened again, the dialog shows the adapter's name
		waitForDiscovery();
		// The node is fetched again because a rediscovery may have replaced it.
		runAction((TreeNavigatorNode) hostNode().getChildAt(0), new DefineNameAction());
		final Window again = waitForWindow(com.obroren.hba.gui.names.view.DefineNameDialog.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (Component c : components(again)) {
					// The first enabled, editable text field is the one typeNameAndPressOk fills,
					// so it should now show the saved name.
					if (c instanceof JTextField && c.isEnabled() && ((JTextField) c).isEditable()) {
						assertEquals("cnaOne", ((JTextField) c).getText());
						break;
					}
				}
				again.dispose();
			}
		});

		// the same name on the other adapter is refused and the dialog stays open
		TreeNavigatorNode fc = (TreeNavigatorNode) hostNode().getChildAt(1);
		// The other adapter is offered the name already in use.
		runAction(fc, new DefineNameAction());
		Window second = waitForWindow(com.obroren.hba.gui.names.view.DefineNameDialog.class);
		typeNameAndPressOk(second, "cnaOne");
		JOptionPane refusal = waitForOptionPane();
		refusal.setValue(JOptionPane.OK_OPTION);
		// After the refusal is dismissed, the dialog is still open.
		assertTrue(second.isShowing());
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (Window w : Window.getWindows()) {
					// Closes every naming dialog still open before the name display action runs.
					if (w instanceof com.obroren.hba.gui.names.view.DefineNameDialog) {
						w.dispose();
					}
				}
				new ViewNameDisplayAction().actionPerformed(null);
			}
		});
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// After the name display action, adapter 0's node shows its defined name as its
				// text.
				assertEquals("cnaOne", ((TreeNavigatorNode) hostNode().getChildAt(0)).getText());
			}
		});
	}

	/** The host node the tree shows now (a rediscovery may rebuild it). */
	private static TreeNavigatorNode hostNode() {
		return (TreeNavigatorNode) ((TreeNavigatorNode) tree.getModel().getRoot()).getChildAt(0);
	}

	/** The name the names file holds for the WWN or MAC, or null. */
	private static String savedName(String wwnOrMac) {
		// Colons are dropped and letters lowered, so "10:00:00:05:1E:0C:10:00" and
		// "100000051e0c1000" compare equal.
		String key = wwnOrMac.replace(":", "").toLowerCase();
		// A new facade reads the names as saved, not from any copy the program holds.
		for (com.obroren.hba.valueobj.AliasVO alias : new AliasConfigurationFacade().getAllAliasDetails()) {
			if (alias.getWwn() != null && alias.getWwn().replace(":", "").toLowerCase().equals(key)) {
				return alias.getAlias();
			}
		}
		return null;
	}

	@Test(timeout = 60000)
	public void e_aboutShowsTheProgramsDialog() throws Exception {
		runAction(hostNode(), new HelpAboutAction());
		// Finding the about dialog showing is the check; it is then closed so that later tests do
		// not find it.
		final Window about = waitForWindow(HCMAboutOkCancelDialog.class);
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				about.dispose();
			}
		});
	}

	@Test(timeout = 60000)
	public void f_agentPasswordChangesOnlyWithTheRightOldPassword() throws Exception {
		waitForDiscovery();
		runAction(hostNode(), new ChangeAgentPasswordAction());
		Window dialog = waitForWindow(ChangeAgentPasswordDialog.class);
		// A wrong old password brings up a message, and the dialog stays open for another try.
		typePasswordsAndPressOk(dialog, "wrongpw", "newpass1");
		waitForOptionPane().setValue(JOptionPane.OK_OPTION);
		assertTrue(dialog.isShowing());

		typePasswordsAndPressOk(dialog, "password", "newpass1");
		waitForOptionPane().setValue(JOptionPane.OK_OPTION);
		// Polls until the saved discovery profile holds the new password.
		while (!"newpass1".equals(new AliasConfigurationFacade().getSetupDiscoveryProfile("localhost").getPassword())) {
			Thread.sleep(200);
		}
		// Asks the agent directly, with the new password, for adapter 0.
		new DiscoveryFacade("localhost", 0, 0, agent.getPort(), "admin", "newpass1").getHbaByWwn(
				((HbaTreeNode) hostNode().getChildAt(0)).getSelectedHba().getHbaData().getHbaMAC());
		// the next discovery, through the facade the program keeps, is accepted too
		assertNotNull(GuiInfoCache.getInstance().getDiscoveryFacade().getHost());
	}

	/** Types the old password and the new one twice into the three password fields, presses OK. */
	private static void typePasswordsAndPressOk(final Window dialog, final String old, final String pw) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// Fills the first three password fields in component order (old, new, confirm);
				// the counter leaves any others alone.
				String[] texts = {old, pw, pw};
				int i = 0;
				for (Component c : components(dialog)) {
					if (c instanceof JPasswordField && i < texts.length) {
						((JPasswordField) c).setText(texts[i++]);
					}
				}
			}
		});
		// press waits out the glass pane that the previous OK left showing.
		press(dialog, "OK");
	}

	/** Selects the node in the tree and runs the action as its menu item would, without waiting. */
	private static void runAction(final TreeNavigatorNode node, final javax.swing.Action action) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				// The selection is made synchronously so that the action sees it when it runs.
				tree.setSelectionPath(new TreePath(node.getPath()));
			}
		});
		// Queued rather than waited for, so a modal dialog opened by the action blocks only the
		// event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				action.actionPerformed(null);
			}
		});
	}

	private static void typeNameAndPressOk(final Window dialog, final String name) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (Component c : components(dialog)) {
					// Only the first enabled, editable text field gets the name.
					if (c instanceof JTextField && ((JTextField) c).isEnabled() && ((JTextField) c).isEditable()) {
						((JTextField) c).setText(name);
						break;
					}
				}
			}
		});
		// pressed later: a refusal opens a modal message from inside the button's action
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				for (Component c : components(dialog)) {
					if (c instanceof AbstractButton && "OK".equals(((AbstractButton) c).getText())) {
						((AbstractButton) c).doClick();
						break;
					}
				}
			}
		});
	}

	/** Waits until no discovery of the host is running (they share one agent connection). */
	private static void waitForDiscovery() throws InterruptedException {
		// Counts consecutive checks, 300 ms apart, on which no discovery task exists or it is
		// done; a running task resets the count, so three quiet checks in a row are needed. For
		// example, done, done, running, done, done, done returns after the sixth check.
		for (int quiet = 0; quiet < 3; Thread.sleep(300)) {
			DiscoveryTask task = Scheduler.getInstance().getDiscoveryTask();
			quiet = (task == null || task.isDone()) ? quiet + 1 : 0;
		}
	}

	private static void collect(TreeNavigatorNode node, List<TreeNavigatorNode> into) {
		// Depth first, with each node added before its children.
		into.add(node);
		for (int i = 0; i < node.getChildCount(); i++) {
			collect((TreeNavigatorNode) node.getChildAt(i), into);
		}
	}

	/** Types the user id and the password into the login dialog and presses its Login button. */
	private static void logIn(final Window login, final String password) throws Exception {
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (Component c : components(login)) {
					// JPasswordField is a JTextField, so it must be tested first; every other text
					// field gets the user id.
					if (c instanceof JPasswordField) {
						((JPasswordField) c).setText(password);
					} else if (c instanceof JTextField) {
						((JTextField) c).setText("admin");
					}
				}
			}
		});
		press(login, "Login");
	}

	private static String passwordOf(final Window login) throws Exception {
		// A one-element array carries the text out of the runnable; if there are several password
		// fields, the last one wins.
		final String[] text = {null};
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (Component c : components(login)) {
					if (c instanceof JPasswordField) {
						text[0] = new String(((JPasswordField) c).getPassword());
					}
				}
			}
		});
		return text[0];
	}

	/**
	 * Presses the dialog's button once the dialog has finished its previous OK (it ignores clicks
	 * while its busy glass pane shows).
	 */
	private static void press(final Window dialog, final String text) throws Exception {
		// Starts as busy so that the glass pane is checked at least once before clicking.
		final boolean[] busy = {true};
		while (busy[0]) {
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					// Read on the event thread and then polled every 100 ms.
					busy[0] = ((JDialog) dialog).getGlassPane().isVisible();
				}
			});
			Thread.sleep(100);
		}
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				for (Component c : components(dialog)) {
					// Clicks the first button in component order whose text matches.
					if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
						((AbstractButton) c).doClick();
						break;
					}
				}
			}
		});
	}

	/**
	 * Collects descendants depth first, each container before its contents.
	 */
	private static List<Component> components(Container parent) {
		List<Component> all = new ArrayList<Component>();
		for (Component c : parent.getComponents()) {
			all.add(c);
			if (c instanceof Container) {
				all.addAll(components((Container) c));
			}
		}
		return all;
	}

	private static Window waitForWindow(Class<?> type) throws InterruptedException {
		while (true) {
			for (Window w : Window.getWindows()) {
				// Returns the first showing window of the type; with no limit of its own, the wait
				// is bounded only by the test timeout.
				if (type.isInstance(w) && w.isShowing()) {
					return w;
				}
			}
			Thread.sleep(200);
		}
	}

	private static JOptionPane waitForOptionPane() throws InterruptedException {
		while (true) {
			for (Window w : Window.getWindows()) {
				// Takes the first showing dialog that contains a JOptionPane anywhere inside it.
				if (w instanceof JDialog && w.isShowing()) {
					for (Component c : components(w)) {
						if (c instanceof JOptionPane) {
							return (JOptionPane) c;
						}
					}
				}
			}
			Thread.sleep(200);
		}
	}

	/** Waits until discovery has put the host with both adapters into the main frame's tree. */
	private static ProductTree waitForTree() throws Exception {
		final ProductTree[] found = new ProductTree[1];
		while (found[0] == null) {
			// Polls every 500 ms and inspects the frame on the event thread.
			Thread.sleep(500);
			SwingUtilities.invokeAndWait(new Runnable() {
				public void run() {
					if (HBAApplication.getMainFrame() != null
							&& GuiInfoCache.getInstance().getNavigator() instanceof ProductTree) {
						ProductTree tree = (ProductTree) GuiInfoCache.getInstance().getNavigator();
						TreeNavigatorNode root = (TreeNavigatorNode) tree.getModel().getRoot();
						// Ready once the host node under the root has both adapters; an earlier,
						// partial tree is skipped.
						if (root.getChildCount() > 0 && root.getChildAt(0).getChildCount() == 2) {
							found[0] = tree;
						}
					}
				}
			});
		}
		return found[0];
	}
}
