/*
 * Checks Main.onCommand end to end through console lines and the text they print.
 */
package com.utilities;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

// The rules of /utilities: players only, permission or bypass, usage.
public class MainTest extends ServerTest {

	@Test
	public void onlyPlayersUseTheTools() throws Exception {
		assertTrue(lines("console: ut warp list").contains("[CONSOLE] Utilities Only players can use this command."));
	}

	@Test
	public void refusesAPlayerWithoutPermissionUnlessHeHasABypass() throws Exception {
		// Bob is put on the bypass list before he joins; neither Bob nor Carol is op.
		replace("config.yml", "Bypass: []", "Bypass: [Bob]");
		lines("join Bob", "join Carol");

		assertTrue(lines("Carol: /ut unbanall").contains("[Carol] Utilities You do not have permission to do this."));
		// A display name of Bob still fails, since hasBypass checks the account name.
		player("Carol").setDisplayName("Bob");
		assertTrue(lines("Carol: /ut unbanall").contains("[Carol] Utilities You do not have permission to do this."));
		String out = lines("Bob: /utilities warp list");
		assertTrue(out.contains("[Bob] Showing 0 items"));
		assertFalse(out.contains("permission"));
	}

	@Test
	public void answersTheUsageOfUnknownMissingOrUnreadableArguments() throws Exception {
		lines("join Alice op");

		assertTrue(lines("Alice: /ut").contains("[Alice] Utilities /utilities <ban|unban|unbanall|"));
		assertTrue(lines("Alice: /ut fly").contains("[Alice] Utilities /utilities <ban|unban|unbanall|"));
		assertTrue(lines("Alice: /ut warp").contains("[Alice] Utilities /utilities warp <name> |"));
		// big is not a number, so parseInt throws and the pickaxe usage is shown.
		assertTrue(lines("Alice: /ut pickaxe big").contains("[Alice] Utilities /utilities pickaxe <radius>"));
		// mars is no world type and cmd's both is no side, so each gets its own usage line.
		assertTrue(lines("Alice: /ut world create moon mars").contains("[Alice] Utilities /utilities world create"));
		assertTrue(lines("Alice: /ut cmd add hi both heal").contains("[Alice] Utilities /utilities cmd add"));
	}
}
