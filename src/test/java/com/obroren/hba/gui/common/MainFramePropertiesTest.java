package com.obroren.hba.gui.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.action.HBAMgmtAction;

import java.awt.Component;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import javax.swing.AbstractButton;
import javax.swing.Action;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import org.junit.Before;
import org.junit.Test;

/**
 * The main frame's GUI definition, built through GuiBuilder as MainFrame builds it: every item
 * runs the action class it names, every menu action is reachable, and the items the code looks
 * up by name are there in the form the code casts them to.
 */
public class MainFramePropertiesTest {

	private static final String GUI = "com/obroren/hba/resources/MainFrame.properties";

	private GuiResourceLoader loader;
	private GuiBuilder builder;
	private JMenuBar menuBar;
	/** Every item built, menu bar, pop-ups and toolbar, by item name. */
	private final Map<String, AbstractButton> items = new HashMap<String, AbstractButton>();

	@Before
	public void build() throws Exception {
		HBAApplication.loadResources();
		InputStream in = getClass().getClassLoader().getResourceAsStream(GUI);
		loader = new GuiResourceLoader(in);
		in.close();
		// GuiBuilder is used directly, so the menu bar, pop-ups and toolbar built here come from
		// the same properties file MainFrame uses.
		builder = new GuiBuilder(loader, null);
		menuBar = builder.createMenuBar();
		builder.createToolBar();
		// Items are keyed by name, so of two items sharing a name only the one collected last is
		// checked.
		collect(menuBar.getComponents());
		// Each pop-up named in PopupMenuType is built and its items are added. A node left out of
		// that list is never checked.
		for (Object node : loader.tokenize(loader.getResourceString("PopupMenuType"))) {
			collect(builder.getPopupMenu((String) node).getComponents());
		}
		// Added last, so a toolbar button replaces a menu item with the same name.
		items.putAll(builder.getButtonMap());
	}

	/**
	 * Recurses into submenus, but a JMenu itself is not recorded even though it is an
	 * AbstractButton. Only leaf items must carry an Action entry.
	 */
	private void collect(Component[] components) {
		for (Component c : components) {
			if (c instanceof JMenu) {
				collect(((JMenu) c).getMenuComponents());
			} else if (c instanceof AbstractButton) {
				items.put(c.getName(), (AbstractButton) c);
			}
		}
	}

	@Test
	public void everyItemRunsItsActionClassAndEveryMenuActionIsReachable() throws Exception {
		String actionPath = loader.getResourceString("ACTION_PATH");
		Set<Class<?>> reached = new HashSet<Class<?>>();
		Set<String> itemKeys = new HashSet<String>();
		for (Map.Entry<String, AbstractButton> e : items.entrySet()) {
			String className = loader.getResourceString("Action." + e.getKey());
			assertNotNull("no Action entry for item " + e.getKey(), className);
			Action action = e.getValue().getAction();
			assertNotNull(e.getKey() + ": " + className + " was not created", action);
			assertEquals(actionPath + className, action.getClass().getName());
			// MainFrame.initActions casts every action to HBAMgmtAction
			assertTrue(className, action instanceof HBAMgmtAction);
			reached.add(action.getClass());
			// Property keys carry no spaces. The item "Polling On" matches the key
			// "Action.PollingOn".
			itemKeys.add("Action." + e.getKey().replace(" ", ""));
		}

		// The raw file is read so that every Action key is seen, including keys no built item
		// looks up.
		Properties gui = new Properties();
		InputStream in = getClass().getClassLoader().getResourceAsStream(GUI);
		gui.load(in);
		in.close();
		for (String key : gui.stringPropertyNames()) {
			if (key.startsWith("Action.")) {
				// A leftover Action entry fails here, as does an entry whose item was renamed.
				assertTrue(key + " belongs to no item", itemKeys.contains(key));
			}
		}

		// new File(URI) needs a file: URL, so this only works while the action classes sit in a
		// directory, not in a jar.
		File dir = new File(HBAMgmtAction.class.getResource("HBAMgmtAction.class").toURI()).getParentFile();
		for (String file : dir.list()) {
			// Nested and anonymous classes are skipped.
			if (!file.endsWith(".class") || file.contains("$")) {
				continue;
			}
			Class<?> c = Class.forName(HBAMgmtAction.class.getPackage().getName() + "."
					+ file.substring(0, file.length() - ".class".length()));
			// ContentsHelpAction does what HelpContentsAction ("Contents") does, under the same name
			if (HBAMgmtAction.class.isAssignableFrom(c) && !Modifier.isAbstract(c.getModifiers())
					&& !c.getSimpleName().equals("ContentsHelpAction")) {
				// Every concrete HBAMgmtAction in the package must be created by at least one
				// item.
				assertTrue(c.getSimpleName() + " is run by no item", reached.contains(c));
			}
		}
	}

	@Test
	public void itemsTheCodeLooksUpByNameAreThere() {
		// MainFrame, SetupDiscoveryDialog, HBAGuiUtil and the actions cast these to check boxes
		for (String name : new String[] { "Polling On", "Enable Historical Data Collection",
				"Enable Port", "Enable Adapter" }) {
			assertTrue(name, builder.getMenuItem(name) instanceof JCheckBoxMenuItem);
		}
		// the display options MainFrame selects from GuiInfoCache.getDisplayOption()
		for (String option : new String[] { "Name", "WWN", "Hardware Path" }) {
			assertNotNull(option, builder.getRadioButtonMenuItem(option));
		}
		assertNotNull(builder.getMenuItem("DPort Enable"));
		assertNotNull(builder.getMenuItem("Enable nPAR"));
		assertNotNull(builder.getMenu("Monitor"));

		// SupportSaveTask disables the first item of the "Tool..." menu when its text says so
		JMenu tools = builder.getMenu("Tools");
		// The cast fails if a separator or other non-item comes first in the menu.
		assertTrue(((JMenuItem) tools.getMenuComponent(0)).getText().startsWith("Support Save"));

		// HCMMenuBuilder reads these pop-up items without a null check
		assertTrue(names(builder.getPopupMenu("Host")).contains("Start Polling"));
		assertTrue(names(builder.getPopupMenu("Host")).contains("Stop Polling"));
		assertTrue(names(builder.getPopupMenu("VPort")).contains("Persistent Binding"));
		for (String node : new String[] { "Fcoe", "Eth" }) {
			Set<String> names = names(builder.getPopupMenu(node));
			assertTrue(node, names.contains("FCoE") && names.contains("NIC"));
		}
		// and applies each node's hide and disable lists to every item
		for (Object node : loader.tokenize(loader.getResourceString("PopupMenuType"))) {
			// A null list here would fail the loop that applies it to every item.
			List<String> hidden = builder.getInvisibleList((String) node);
			assertNotNull((String) node, hidden);
			assertNotNull((String) node, builder.getDisableList((String) node));
		}
	}

	/**
	 * Unlike collect, this also records the names of submenus themselves.
	 */
	private Set<String> names(JPopupMenu popup) {
		Set<String> names = new HashSet<String>();
		addNames(popup.getComponents(), names);
		return names;
	}

	private void addNames(Component[] components, Set<String> names) {
		for (Component c : components) {
			names.add(c.getName());
			if (c instanceof JMenu) {
				addNames(((JMenu) c).getMenuComponents(), names);
			}
		}
	}
}
