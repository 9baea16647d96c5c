/*
 * Writes aliases through AccessAliasDataFile and reads them back with a fresh instance, so each
 * read goes through the data file rather than through the writing object. DataFileTestBase manages
 * the file named by dataFileName() for each test. It also checks the layers above the file.
 * NamesModel and NamesTableModel must move a name when its WWN cell is edited. AliasHashMap must
 * resolve a renamed remote port. AliasPresentation must blank a replaced name in the file.
 */
package com.obroren.hba.dal.impl;

import static org.junit.Assert.assertEquals;

import com.obroren.hba.dal.constants.DALConstants;
import com.obroren.hba.dataobj.HostRequest;
import com.obroren.hba.gui.GuiInfoCache;
import com.obroren.hba.gui.names.model.NamesModel;
import com.obroren.hba.gui.names.model.NamesTableModel;
import com.obroren.hba.gui.presentation.AliasHashMap;
import com.obroren.hba.gui.presentation.AliasPresentation;
import com.obroren.hba.util.ResourceManager;
import com.obroren.hba.valueobj.AliasVO;

import java.util.Collection;

import org.junit.Test;

/**
 * Names job: a name given to a WWN is written to the names data file and read back by a new
 * reader.
 */
public class AccessAliasDataFileTest extends DataFileTestBase {

	/**
	 * The alias data file is the one the base class sets up for these tests.
	 */
	@Override
	protected String dataFileName() {
		return DALConstants.ALIAS_DATA_FILENAME;
	}

	@Test
	public void storedNameIsReadBack() {
		AliasVO alias = new AliasVO("10:00:00:05:1E:01:02:AB", "db1", "Port");
		alias.setDescription("primary");
		new AccessAliasDataFile().updateAliasDetails(new AliasVO[] { alias });

		AliasVO[] read = new AccessAliasDataFile().selectAllAliasDetails();
		assertEquals(1, read.length);
		// The WWN is compared lower-cased, so the test holds whichever case the file stores.
		assertEquals("10:00:00:05:1e:01:02:ab", read[0].getWwn().toLowerCase());
		assertEquals("db1", read[0].getAlias());
		assertEquals("primary", read[0].getDescription());
		assertEquals("Port", read[0].getType());
	}

	@Test
	public void renamingANameWithoutTypeReplacesIt() {
		// Both writes use the same WWN with a null type. Reading back a single record named "a2"
		// shows the second write replaced the first rather than adding a row.
		new AccessAliasDataFile().updateAliasDetails(new AliasVO[] { new AliasVO("10:00:00:05:1E:01:02:AB", "a1", null) });
		new AccessAliasDataFile().updateAliasDetails(new AliasVO[] { new AliasVO("10:00:00:05:1E:01:02:AB", "a2", null) });

		AliasVO[] read = new AccessAliasDataFile().selectAllAliasDetails();
		assertEquals(1, read.length);
		assertEquals("a2", read[0].getAlias());
	}

	@Test
	public void renamedRemotePortIsFoundByItsNewName() {
		AliasHashMap names = new AliasHashMap();
		names.put("10:00:00:05:1e:01:02:ab", new AliasVO("10:00:00:05:1e:01:02:ab", "r1", "Remote Port"));
		// The second put under the same WWN replaces the first, so a lookup by the new name "r2"
		// must resolve to that WWN.
		names.put("10:00:00:05:1e:01:02:ab", new AliasVO("10:00:00:05:1e:01:02:ab", "r2", "Remote Port"));

		assertEquals("10:00:00:05:1e:01:02:ab", names.getWWN("r2"));
	}

	@Test
	public void editedWWNOfANameIsSavedUnderTheNewWWNOnly() throws Exception {
		ResourceManager.load("com/obroren/hba/resources/resources.properties");
		NamesModel model = new NamesModel();
		model.addRow("10:00:00:05:1E:01:02:AB", "db1");
		// Editing row 0's WWN cell must move the name. There should be one modified entry under
		// the WWN ending cd, still named db1, and the old WWN ending ab recorded as removed.
		new NamesTableModel(model, "All", "").setValueAt("10:00:00:05:1E:01:02:CD", 0, NamesModel.WWN_OR_MAC_INDEX);

		Collection<AliasVO> saved = model.getAllModifedDetachedNames().values();
		assertEquals(1, saved.size());
		assertEquals("10:00:00:05:1e:01:02:cd", saved.iterator().next().getWwn().toLowerCase());
		assertEquals("db1", saved.iterator().next().getAlias());
		assertEquals("10:00:00:05:1e:01:02:ab",
				model.getAllRemovedDetachedNames().values().iterator().next().getWwn().toLowerCase());
	}

	@Test
	public void replacedNameIsClearedInTheFile() throws Exception {
		new AccessAliasDataFile().updateAliasDetails(new AliasVO[] { new AliasVO("10:00:00:05:1E:01:02:AB", "db1", "Port") });
		AliasPresentation names = AliasPresentation.getInstance();
		// Clears the singleton's cached names and reloads them from the file just written, so db1
		// is known before it is replaced.
		names.clearAllTempData();
		names.loadAliases();
		// replaceName runs with a host request set in the shared cache; the finally clears it so
		// later tests do not inherit it.
		GuiInfoCache.getInstance().setHostReq(new HostRequest("127.0.0.1", 0, 1, 1, "admin", "password"));
		try {
			names.replaceName("db1");
		} finally {
			GuiInfoCache.getInstance().setHostReq(null);
		}

		// After the replacement the record is still in the file, but its alias is the empty
		// string.
		assertEquals("", new AccessAliasDataFile().selectAllAliasDetails()[0].getAlias());
	}
}
