/*
 * Drives the troll menu by clicking slots of the inventory opened by /ut troll <player> and checks
 * what each chosen slot does to the target. It also covers the stop, run and list words and the
 * answers when no target is chosen.
 */
package com.utilities.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.utilities.ServerTest;

import org.junit.Test;

public class MenuTrollTest extends ServerTest {

	@Test
	public void chosenTrollHappensAndRepeatsEachTickUntilStopped() throws Exception {
		lines("join Alice op", "join Bob", "Alice: /ut troll Bob");
		// Takes the open inventory's title out of Alice's shown state; it must be Troll.
		assertEquals("Troll", lines("Alice show").replaceAll("(?s).*open inventory: (\\S+).*", "$1"));

		lines("Alice click 12");
		// Slot 12 drops Bob to 1 health and does so again on the next tick until stopped.
		assertEquals(1, player("Bob").getHealth(), 0);
		player("Bob").setHealth(20);
		lines("tick");
		assertEquals(1, player("Bob").getHealth(), 0);

		lines("Alice: /ut troll stop");
		player("Bob").setHealth(20);
		lines("tick");
		assertEquals(20, player("Bob").getHealth(), 0);
	}

	@Test
	public void oneShotTrollChosenAfterARepeatingOneHappensOnce() throws Exception {
		// Slot 12 repeats each tick, then slot 0 is chosen for the same target; after two ticks
		// Bob's height must show slot 0 acted only once.
		lines("join Alice op", "join Bob", "Alice: /ut troll Bob", "Alice click 12", "Alice: /ut troll Bob", "Alice click 0", "tick 2");

		assertEquals(264, player("Bob").getLocation().getY(), 0);
	}

	@Test
	public void dropTrollsPassOverEmptySlots() throws Exception {
		lines("join Alice op", "join Bob", "Alice: /ut troll Bob", "Alice click 9");
		// Each of fifty runs of the slot 9 troll, and one of slot 10, must pass without an
		// internal error.
		for (int run = 0; run < 50; run++) {
			assertFalse(lines("Alice: /ut troll run").contains("internal error"));
		}

		lines("Alice: /ut troll Bob", "Alice click 10");
		assertFalse(lines("Alice: /ut troll run").contains("internal error"));
	}

	@Test
	public void groundAndWaterAreEachChosen() throws Exception {
		// Slots 16 and 26 must be recorded as ground and stuckWater, read back through list.
		lines("join Alice op", "join Bob", "Alice: /ut troll Bob", "Alice click 16");
		assertTrue(lines("Alice: /ut troll list").contains("Action: ground"));

		lines("Alice: /ut troll", "Alice click 26");
		assertTrue(lines("Alice: /ut troll list Alice").contains("Action: stuckWater"));
	}

	@Test
	public void crashKicksTheTargetWithAClientCrashText() throws Exception {
		lines("join Alice op", "join Bob", "Alice: /ut troll Bob");

		String out = lines("Alice click 24");

		assertNull(player("Bob"));
		assertTrue(out.contains("Bob was kicked: "));
		// The @r mark of the crash texts must be filled in before the kick.
		assertFalse(out.contains("@r"));
	}

	@Test
	public void unbreakableTargetCannotPlaceBlocks() throws Exception {
		// After slot 8 the stone Bob places must not stay.
		lines("join Alice op", "join Bob", "Alice: /ut troll Bob", "Alice click 8", "Bob place STONE 0 60 0");

		assertEquals("AIR\n", lines("block world 0 60 0"));
	}

	@Test
	public void answersWhenNoTargetIsChosen() throws Exception {
		lines("join Alice op");

		assertTrue(lines("Alice: /ut troll").contains("[Alice] No player selected yet"));
		assertTrue(lines("Alice: /ut troll Nobody").contains("[Alice] Utilities That player is not online."));
	}
}
