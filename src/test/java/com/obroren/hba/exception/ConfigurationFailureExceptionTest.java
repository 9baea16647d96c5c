package com.obroren.hba.exception;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;

/**
 * A refused port setting is reported per property: the message for a property comes from its own
 * ErroredPropertyDO.
 */
public class ConfigurationFailureExceptionTest {

	@Test
	public void errorForPropertyIsThatPropertysMessage() {
		// The list order differs from the lookup order, so a lookup that returns the first or any
		// single message fails.
		ConfigurationFailureException e = new ConfigurationFailureException("failed", Arrays.asList(
				new ErroredPropertyDO("speed", "unsupported"), new ErroredPropertyDO("mode", "invalid")));
		assertEquals("invalid", e.getErrorForProperty("mode"));
		assertEquals("unsupported", e.getErrorForProperty("speed"));
	}
}
