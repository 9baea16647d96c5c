package com.obroren.hba.dal.impl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.obroren.hba.dal.constants.DALConstants;
import com.obroren.hba.dataobj.SetupDiscoveryDO;

import java.nio.file.Files;

import org.junit.Test;

/**
 * Setup discovery job: a saved discovery profile is read back whole, its password decrypted, and
 * the password is not kept in plain text in the data file.
 */
public class SetupDiscoveryImplTest extends DataFileTestBase {

	@Override
	protected String dataFileName() {
		return DALConstants.SETUP_DISCOVERY_DATA_FILENAME;
	}

	@Test
	public void storedProfileIsReadBackWithItsPassword() throws Exception {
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
		assertFalse(new String(Files.readAllBytes(dataFile.toPath()), "UTF-8").contains("s3cret"));
	}
}
