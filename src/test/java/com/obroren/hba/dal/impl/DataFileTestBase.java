package com.obroren.hba.dal.impl;

import static org.junit.Assume.assumeTrue;

import com.obroren.hba.gui.ClientConstants;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;

/**
 * For the data-file tests: the data folder in a temporary directory, with the test's data file
 * in it, empty.
 */
public abstract class DataFileTestBase {

	/**
	 * Created empty before each test and deleted after it.
	 */
	protected File dataFile;

	/** The data file's path, read from DALConstants once the data folder is set. */
	protected abstract String dataFileName();

	@Before
	public void useTempDataDir() throws Exception {
		File dir = Files.createTempDirectory("hcm-data").toFile();
		ClientConstants.HCM_DATA_DIR = dir.getPath() + "/";
		dataFile = new File(dataFileName());
		// The file names are fixed when DALConstants loads; never touch a real data folder.
		assumeTrue(dataFile.getPath().startsWith(System.getProperty("java.io.tmpdir")));
		// The data file may sit in a folder not yet present.
		dataFile.getParentFile().mkdirs();
		dataFile.createNewFile();
	}

	@After
	public void removeDataFile() {
		// Deletes only inside the temporary directory, as the setup assumed; the directory itself
		// is left.
		if (dataFile != null && dataFile.getPath().startsWith(System.getProperty("java.io.tmpdir"))) {
			dataFile.delete();
		}
	}
}
