/*
 * Stores a discovery profile with SetupDiscoveryImpl and reads it back by host, field by field. It
 * also checks that the raw data file does not contain the password text. The dialog tests first
 * copy an application properties resource into the data directory and load it. They then build
 * SetupDiscoveryDialog and either collect the text of every JTextField to find the saved port, or
 * expect construction to fail for a cached profile it cannot show.
 */
package com.obroren.hba.dal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.obroren.hba.dal.constants.DALConstants;
import com.obroren.hba.dataobj.SetupDiscoveryDO;
import com.obroren.hba.gui.ClientConstants;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.HBAApplication;
import com.obroren.hba.gui.host.SetupDiscoveryDialog;

import java.awt.Component;
import java.awt.Container;
import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextField;

import org.junit.Test;

/**
 * Setup discovery job: a saved discovery profile is read back whole, its password decrypted, and
 * the password is not kept in plain text in the data file; the dialog shows the saved profile.
 */
public class SetupDiscoveryImplTest extends DataFileTestBase {

	@Override
	protected String dataFileName() {
		return DALConstants.SETUP_DISCOVERY_DATA_FILENAME;
	}

	@Test
	public void storedProfileIsReadBackWithItsPassword() throws Exception {
		// The password holds a comma, so reading it back intact shows the value survives the
		// stored format whole.
		new SetupDiscoveryImpl().updateAgentProfile(
				new SetupDiscoveryDO("127.0.0.1", 1, 0, 5989, "root", "s3cret,pw", 30, true, true));

		SetupDiscoveryDO read = new SetupDiscoveryImpl().selectAgentProfile("127.0.0.1");
		assertEquals("127.0.0.1", read.getHost());
		assertEquals(1, read.getContactOption());
		assertEquals(0, read.getProtocolOption());
		assertEquals(5989, read.getPort());
		assertEquals("root", read.getUserId());
		assertEquals("s3cret,pw", read.getPassword());
		assertEquals(30, read.getFrequency());
		assertEquals(true, read.isKeepPoling());
		assertEquals(true, read.isSaveHost());
		// Reads the whole data file as UTF-8 and checks that the plain password text appears
		// nowhere in it.
		assertFalse(new String(Files.readAllBytes(dataFile.toPath()), "UTF-8").contains("s3cret"));
	}

	@Test
	public void setupDiscoveryShowsTheSavedAgentPort() throws Exception {
		loadApplicationProperties();
		// Makes localhost the current discovery host, the same host the profile below is saved
		// under.
		HBAApplication.getHbaConfig().setProperty("hba-application.current-discovery-host", "localhost");
		// the agent's default password, on a port other than the default one
		new SetupDiscoveryImpl().updateAgentProfile(
				new SetupDiscoveryDO("localhost", 0, 0, 34600, "admin", "password", 60, true, true));

		// Building the dialog is expected to load the saved profile for the current host, so one
		// of its text fields shows the non-default port 34600.
		SetupDiscoveryDialog dialog = new SetupDiscoveryDialog(null);
		List<String> fields = new ArrayList<String>();
		texts(dialog, fields);
		dialog.dispose();
		// fields.toString() is the failure message, listing every text found in the dialog.
		assertTrue(fields.toString(), fields.contains("34600"));
	}

	@Test(expected = IllegalStateException.class)
	public void setupDiscoveryIsNotReturnedHalfBuiltForAProfileItCannotShow() throws Exception {
		loadApplicationProperties();
		// the current profile asks for a protocol option the dialog does not list
		GuiInfoCache.getInstance().setCurrentDiscoverySetupToCache(
				new SetupDiscoveryDO("localhost", 1, 2, 5989, "root", "password", 60, true, true));
		// The constructor is expected to throw IllegalStateException. The finally clears the
		// cached setup either way, so later tests do not start with it.
		try {
			new SetupDiscoveryDialog(null).dispose();
		} finally {
			GuiInfoCache.getInstance().setCurrentDiscoverySetupToCache(null);
		}
	}

	/**
	 * Loads resources, copies the properties resource into the data directory and then loads
	 * properties from there. Files.copy without options throws if the target already exists, so
	 * the directory must not yet hold that file.
	 */
	private void loadApplicationProperties() throws Exception {
		HBAApplication.loadResources();
		InputStream in = getClass().getClassLoader().getResourceAsStream("data/HBAApplication.properties");
		Files.copy(in, new File(ClientConstants.HCM_DATA_DIR, "HBAApplication.properties").toPath());
		in.close();
		HBAApplication.loadProperties();
	}

	/**
	 * Collects the texts of all JTextFields depth-first; text fields themselves are not descended
	 * into.
	 */
	private void texts(Container c, List<String> fields) {
		for (Component child : c.getComponents()) {
			if (child instanceof JTextField) {
				fields.add(((JTextField) child).getText());
			} else if (child instanceof Container) {
				texts((Container) child, fields);
			}
		}
	}
}
