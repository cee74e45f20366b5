/*
 * Checks the plug-in's world commands: creating and visiting a world, coming back to the place
 * left, building a layered preset world, and refusing a name outside the Worlds folder or one that
 * does not exist.
 */
package com.utilities.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.utilities.ServerTest;

import org.junit.Test;

public class WorldToolsTest extends ServerTest {

	@Test
	public void createdWorldIsVisitedAndLeftForTheFormerPlace() throws Exception {
		lines("join Alice op", "Alice move 7 64 7");

		assertTrue(lines("Alice: /ut world create moon flat").contains("[Alice] Finished"));
		lines("Alice: /ut world tp moon");
		assertEquals("Worlds/moon", player("Alice").getWorld().getName());

		lines("Alice: /ut world tp world");
		assertEquals("world", player("Alice").getWorld().getName());
		// Back at x 7, where Alice stood before leaving, not at the 0.5 spawn.
		assertEquals(7, player("Alice").getLocation().getX(), 0);
	}

	@Test
	public void presetWorldHoldsItsLayers() throws Exception {
		lines("join Alice op", "Alice: /ut world preset layered 1,bedrock;2,dirt;grass");

		// Layers count upward from y 1: one bedrock, two dirt, then a single grass, and air above.
		assertEquals("BEDROCK\nDIRT\nDIRT\nGRASS\nAIR\n",
				lines("block Worlds/layered 20 1 -5", "block Worlds/layered 20 2 -5", "block Worlds/layered 20 3 -5", "block Worlds/layered 20 4 -5", "block Worlds/layered 20 5 -5"));
	}

	@Test
	public void refusesAWorldOutsideTheWorldsFolderOrUnknown() throws Exception {
		lines("join Alice op");

		// ../escape would lead out of the Worlds folder.
		assertTrue(lines("Alice: /ut world create ../escape").contains("[Alice] Failed"));
		assertTrue(lines("Alice: /ut world tp atlantis").contains("[Alice] atlantis does not exist"));
	}
}
