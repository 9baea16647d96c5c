package com.obroren.hba.util.versioning;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 * Menus and dialogs offer a function only to agents whose version the function's support version
 * admits: "x+" from x on, "x-y" from x up to y, y itself only when asked to include it.
 */
public class HCMVersionInfoUtilTest {

	@Test
	public void plusVersionAdmitsThatVersionAndLaterOnly() {
		// "3.0" must admit "3.0.0", though the two have different numbers of parts.
		assertTrue(HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+", "3.0.0"));
		assertTrue(HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+", "3.2.1"));
		assertFalse(HCMVersionInfoUtil.compareAgentVersionsForCompat("3.0+", "2.3.0"));
		// The program's own support constant must admit a 3.1 agent.
		assertTrue(HCMVersionInfoUtil.compareAgentVersionsForCompat(
				HCMVersionConstantsIF.CNA_UPLOAD_BOOT_CODE_IMAGE_SUPPORT_VERSION, "3.1.0"));
	}

	@Test
	public void rangeExcludesItsEndUnlessAskedToInclude() {
		assertTrue(HCMVersionInfoUtil.compareAgentVersionsForCompat("1.0-2.1", "1.5"));
		// The range's end is excluded by default.
		assertFalse(HCMVersionInfoUtil.compareAgentVersionsForCompat("1.0-2.1", "2.1"));
		// The third argument true admits the end.
		assertTrue(HCMVersionInfoUtil.compareAgentVersionsForCompat("1.0-2.1", "2.1", true));
		assertFalse(HCMVersionInfoUtil.compareAgentVersionsForCompat("1.0-2.1", "2.2"));
	}
}
