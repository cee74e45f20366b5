/*
 * Drives the shoot tool through the test server: a shot pig is removed on the tenth tick and not
 * before, and a non-living type such as arrow only gets the usage line.
 */
package com.utilities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class EntityShootTest extends ServerTest {

	@Test
	public void shotEntityIsRemovedAfterItsLifetime() throws Exception {
		lines("join Alice op");

		assertTrue(lines("Alice: /ut shoot pig").contains("Spawned PIG"));
		assertFalse(lines("tick 9").contains("removed"));
		assertTrue(lines("tick").matches("(?s)PIG #\\d+ was removed\n"));
	}

	@Test
	public void onlyLivingEntitiesAreShot() throws Exception {
		lines("join Alice op");

		assertTrue(lines("Alice: /ut shoot arrow").contains("/utilities shoot <entity>"));
	}
}
