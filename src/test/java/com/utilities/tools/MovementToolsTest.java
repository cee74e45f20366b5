/*
 * Moves a player through the test server to check three tools. Elytra speeds up a gliding move,
 * and sneak keeps the walk speed up while sneaking. Warps take the player back, survive restarts
 * and refuse names that are taken or hold a dot.
 */
package com.utilities.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.utilities.ServerTest;

import org.bukkit.Location;
import org.junit.Test;

// Elytra, Sneak and Warp.
public class MovementToolsTest extends ServerTest {

	@Test
	public void glidingAndMovingBoostsTheVelocity() throws Exception {
		// Speed 4, then a glide and a move forward, must leave an upward velocity.
		lines("join Alice op", "Alice: /ut elytra 4", "Alice glide", "Alice move 0.5 70 10.5");

		assertTrue(player("Alice").getVelocity().getY() > 0);
	}

	@Test
	public void noBoostWhenSneakingLandedFlyingOrTurnedOff() throws Exception {
		// Each line holds one case that must give no boost: sneaking, landed, flying, and the tool
		// toggled off by a second /ut elytra.
		lines("join Alice op", "Alice: /ut elytra", "Alice glide", "Alice sneak", "Alice move 0.5 70 10.5");
		lines("Alice unsneak", "Alice land", "Alice move 0.5 80 20.5");
		lines("Alice glide", "Alice fly", "Alice move 0.5 90 30.5");
		lines("Alice glide", "Alice: /ut elytra", "Alice move 0.5 100 40.5");

		assertEquals(0, player("Alice").getVelocity().getY(), 0);
	}

	@Test
	public void sneakingKeepsTheNormalWalkSpeedUntilTurnedOff() throws Exception {
		lines("join Alice op", "Alice: /ut sneak on", "Alice sneak");
		// With sneak on the walk speed is 0.7 while sneaking and back to 0.2 after; with it off
		// sneaking keeps 0.2.
		assertEquals(0.7, player("Alice").getWalkSpeed(), 0.001);

		lines("Alice unsneak");
		assertEquals(0.2, player("Alice").getWalkSpeed(), 0.001);

		lines("Alice: /ut sneak off", "Alice sneak");
		assertEquals(0.2, player("Alice").getWalkSpeed(), 0.001);
	}

	@Test
	public void warpBringsThePlayerBackUntilDeleted() throws Exception {
		lines("join Alice op", "Alice move 3 70 4");
		assertTrue(lines("Alice: /ut warp set Home").contains("[Alice] Utilities Added the warp Home."));

		// Set as Home and reached as home, so warp names ignore case; the list shows the name as
		// HOME.
		lines("Alice move 50 64 50", "Alice: /ut warp home");
		Location location = player("Alice").getLocation();
		assertEquals(3, location.getX(), 0);
		assertEquals(70, location.getY(), 0);
		assertEquals(4, location.getZ(), 0);
		assertTrue(lines("Alice: /ut warp list").contains("[Alice] | Warp-Name: HOME\n[Alice] | World: world\n[Alice] | X: 3.0\n"));

		lines("Alice: /ut warp delete home");
		assertTrue(lines("Alice: /ut warp home").contains("[Alice] Utilities home does not exist"));
	}

	@Test
	public void warpIntoAWorldNotLoadedFailsAndIsKept() throws Exception {
		// The warp is set in Worlds/moon; after a restart that world is not loaded, so the warp
		// fails but is kept, and creating moon again makes it work.
		lines("join Alice op", "Alice: /ut world create moon", "Alice: /ut world tp moon", "Alice: /ut warp set base");
		restart();
		lines("join Alice op");

		assertTrue(lines("Alice: /ut warp base").contains("base does not exist"));
		lines("Alice: /ut world create moon", "Alice: /ut warp base");
		assertEquals("Worlds/moon", player("Alice").getWorld().getName());
	}

	@Test
	public void warpFileThatCannotBeReadIsNotSavedOver() throws Exception {
		lines("join Alice op", "Alice: /ut warp set home");
		// warp.yml is broken after "Warp:" for one restart and restored for the next; one warp
		// still listed shows it was not saved over.
		restartWithUnreadable("warp.yml", "Warp:");

		assertTrue(lines("join Alice op", "Alice: /ut warp list").contains("Showing 1 item"));
	}

	@Test
	public void refusesAWarpThatExistsOrHoldsADotAndDeleteAllRemovesEvery() throws Exception {
		lines("join Alice op", "Alice: /ut warp set home", "Alice: /ut warp set mine");

		// HOME clashes with home whatever the case and a.b holds a dot, so both are refused and
		// two warps remain.
		assertTrue(lines("Alice: /ut warp set HOME").contains("HOME was not added"));
		assertTrue(lines("Alice: /ut warp set a.b").contains("a.b was not added"));
		assertTrue(lines("Alice: /ut warp list").contains("Showing 2 items"));

		lines("Alice: /ut warp deleteall");
		assertTrue(lines("Alice: /ut warp list").contains("Showing 0 items"));
	}
}
