package com.obroren.hba.facade;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;

import com.obroren.hba.dal.constants.DALConstants;
import com.obroren.hba.gui.ClientConstants;
import com.obroren.hba.valueobj.PrincipalVO;

import java.io.File;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * Login and change password jobs: a local account logs in with its password only, and after a
 * password change only the new password is accepted.
 */
public class AliasConfigurationFacadeTest {

	private File authFile;

	@Before
	public void useTempDataDir() throws Exception {
		File dir = Files.createTempDirectory("hcm-data").toFile();
		// HCM_DATA_DIR is static, so every later test in the same JVM also sees this temporary
		// folder.
		ClientConstants.HCM_DATA_DIR = dir.getPath() + "/";
		authFile = new File(DALConstants.AUTH_FILENAME);
		// The file names are fixed when DALConstants loads; never touch a real data folder.
		assumeTrue(authFile.getPath().startsWith(System.getProperty("java.io.tmpdir")));
		// Each test starts from an empty auth file in the temporary folder.
		authFile.getParentFile().mkdirs();
		authFile.createNewFile();
	}

	@After
	public void removeDataFile() {
		// Repeats the assumption's check, because @After also runs when the assumption skipped the
		// test, and then no real data file is deleted.
		if (authFile != null && authFile.getPath().startsWith(System.getProperty("java.io.tmpdir"))) {
			authFile.delete();
		}
	}

	private static PrincipalVO principal(String user, String password) {
		PrincipalVO principal = new PrincipalVO();
		principal.setUsername(user);
		principal.setPassword(password);
		return principal;
	}

	@Test
	public void onlyTheCurrentPasswordLogsIn() throws Exception {
		AliasConfigurationFacade facade = new AliasConfigurationFacade();
		facade.addUser(principal("Administrator", "password"));

		assertTrue(facade.isValidUser(principal("Administrator", "password")));
		// Only the first letter's case differs, so the password compare is case-sensitive.
		assertFalse(facade.isValidUser(principal("Administrator", "Password")));
		assertFalse(facade.isValidUser(principal("nobody", "password")));

		facade.updatePassword(principal("Administrator", "n3w"));
		assertTrue(facade.isValidUser(principal("Administrator", "n3w")));
		assertFalse(facade.isValidUser(principal("Administrator", "password")));
	}
}
