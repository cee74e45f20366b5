/*
 * Plays console lines through ServerTest's lines(...), whose returned printed text the assertions
 * search, to check the plug-in's player attribute command and its powertool bindings; player(...)
 * reads or sets a player's state directly.
 */
package com.utilities.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.utilities.ServerTest;

import org.junit.Test;

// Playertools and Powertool.
public class PlayerItemToolsTest extends ServerTest {

	@Test
	public void playerToolsSetTheAttributes() throws Exception {
		// Bob joins so that hidefrom has an online player to name.
		lines("join Alice op", "join Bob", "Alice: /ut player name Hero", "Alice: /ut player glow true", "Alice: /ut player allowfly true",
				"Alice: /ut player hidefrom Bob", "Alice: /ut player health 7");

		String shown = lines("Alice show");
		assertTrue(shown.contains("health 7.0/20.0"));
		assertTrue(shown.contains("glowing true"));
		assertTrue(shown.contains("allow flight true"));
		assertTrue(shown.contains("display Hero, player list Hero"));
		// describe lists the online players whose hidden set holds Alice, so this passes once
		// hidefrom Bob has put Alice into Bob's set.
		assertTrue(shown.contains("hidden from: [Bob]"));
		assertTrue(lines("Alice: /ut player showto Bob", "Alice show").contains("hidden from: []"));
	}

	@Test
	public void unknownAttributeOrUnreadableValueAnswersTheUsage() throws Exception {
		lines("join Alice op");

		assertTrue(lines("Alice: /ut player fly yes").contains("/utilities player <health|"));
		assertTrue(lines("Alice: /ut player health lots").contains("/utilities player <health|"));
		assertTrue(lines("Alice: /ut player hidefrom Nobody").contains("/utilities player <health|"));
	}

	@Test
	public void rightClickRunsTheCommandBoundToTheHeldMaterialUntilCleared() throws Exception {
		lines("join Alice op", "Alice hold DIAMOND_SWORD", "Alice: /ut powertool /feed");

		// Food is lowered first so that a full 20 afterwards can only come from /feed having run.
		player("Alice").setFoodLevel(1);
		lines("Alice rightclick");
		assertEquals(20, player("Alice").getFoodLevel());

		lines("Alice hold BONE", "Alice: /ut powertool /shout hi");
		// rightclick fires one interact event for each hand; the number of split pieces minus one
		// counts the "[Alice] Utilities hi" lines, which must be 1, not 2.
		assertEquals(1, lines("Alice rightclick").split("\\[Alice\\] Utilities hi").length - 1);

		player("Alice").setFoodLevel(1);
		// PAPER has no binding, and clear removes the sword's /feed, so food stays at 1.
		lines("Alice hold PAPER", "Alice rightclick", "Alice hold DIAMOND_SWORD", "Alice: /ut powertool clear", "Alice rightclick");
		assertEquals(1, player("Alice").getFoodLevel());
	}

	@Test
	public void boundBlockIsNotPlaced() throws Exception {
		lines("join Alice op", "Alice hold TNT", "Alice: /ut powertool /feed", "Alice place TNT 0 60 0");

		// place sets TNT first and puts back the previous type only when the event is cancelled.
		assertFalse(lines("block world 0 60 0").contains("TNT"));
	}
}
