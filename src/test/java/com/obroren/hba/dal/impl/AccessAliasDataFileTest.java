package com.obroren.hba.dal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assume.assumeTrue;

import com.obroren.hba.dal.constants.DALConstants;
import com.obroren.hba.gui.ClientConstants;
import com.obroren.hba.valueobj.AliasVO;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Names job: a name given to a WWN is written to the names data file and read back by a new
 * reader.
 */
public class AccessAliasDataFileTest {

	private File dataFile;

	@Before
	public void useTempDataDir() throws Exception {
		File dir = Files.createTempDirectory("hcm-data").toFile();
		ClientConstants.HCM_DATA_DIR = dir.getPath() + "/";
		dataFile = new File(DALConstants.ALIAS_DATA_FILENAME);
		// The file names are fixed when DALConstants loads; never touch a real data folder.
		assumeTrue(dataFile.getPath().startsWith(System.getProperty("java.io.tmpdir")));
		dataFile.getParentFile().mkdirs();
		dataFile.createNewFile();
	}

	@After
	public void removeDataFile() {
		if (dataFile != null && dataFile.getPath().startsWith(System.getProperty("java.io.tmpdir"))) {
			dataFile.delete();
		}
	}

	@Test
	public void storedNameIsReadBack() {
		AliasVO alias = new AliasVO("10:00:00:05:1E:01:02:AB", "db1", "Port");
		alias.setDescription("primary");
		new AccessAliasDataFile().updateAliasDetails(new AliasVO[] { alias });

		AliasVO[] read = new AccessAliasDataFile().selectAllAliasDetails();
		assertEquals(1, read.length);
		assertEquals("10:00:00:05:1e:01:02:ab", read[0].getWwn().toLowerCase());
		assertEquals("db1", read[0].getAlias());
		assertEquals("primary", read[0].getDescription());
		assertEquals("Port", read[0].getType());
	}
}
