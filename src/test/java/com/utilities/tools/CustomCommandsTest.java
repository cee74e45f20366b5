/*
 * Checks custom commands made with /ut cmd: a client-side one is typed as a slash command and a
 * server-side one in chat after a dash. It also covers the list, delete and deleteall words and a
 * command file that fails to load.
 */
package com.utilities.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.utilities.ServerTest;

import org.junit.Test;

public class CustomCommandsTest extends ServerTest {

	@Test
	public void customCommandRunsOnTheClientOrTheServerSide() throws Exception {
		// patch runs heal as Alice; snack runs feed @s, which the console carries out on Alice.
		lines("join Alice op", "Alice: /ut cmd add patch client heal", "Alice: /ut cmd add snack server feed @s");
		player("Alice").setHealth(5);
		player("Alice").setFoodLevel(3);

		// The dash line must run snack without an unknown-command answer and without showing as
		// Alice's chat.
		String out = lines("Alice: /patch", "Alice: -snack");

		assertEquals(20, player("Alice").getHealth(), 0);
		assertTrue(out.contains("[CONSOLE] Utilities You fed Alice."));
		assertFalse(out.contains("Unknown command"));
		assertFalse(out.contains("<Alice>"));
	}

	@Test
	public void commandFileThatCannotBeReadIsNotSavedOver() throws Exception {
		lines("join Alice op", "Alice: /ut cmd add patch client heal");
		// command.yml is broken after "Commands:" for one restart and restored for the next; patch
		// still being known shows it was not saved over.
		restartWithUnreadable("command.yml", "Commands:");

		// Each restart leaves no player online, so Alice joins again.
		assertFalse(lines("join Alice op", "Alice: /patch").contains("Unknown command"));
	}

	@Test
	public void listShowsEveryCommandOrOne() throws Exception {
		// patch is added twice with different texts, so the list counts two names and "list patch"
		// shows both texts in order.
		lines("join Alice op", "Alice: /ut cmd add patch client heal", "Alice: /ut cmd add patch client feed", "Alice: /ut cmd add snack server feed @s");

		String all = lines("Alice: /ut cmd list");
		assertTrue(all.contains("[Alice] Showing 2 items"));
		assertTrue(all.contains("[Alice] | Command: snack\n[Alice] | Running on: server side"));

		String one = lines("Alice: /ut cmd list patch");
		assertTrue(one.contains("[Alice] > heal\n[Alice] > feed\n"));
		assertFalse(one.contains("snack"));
		assertTrue(lines("Alice: /ut cmd list nothing").contains("[Alice] nothing does not exist"));
	}

	@Test
	public void deleteRemovesOneCommandAndDeleteAllEvery() throws Exception {
		lines("join Alice op", "Alice: /ut cmd add patch client heal", "Alice: /ut cmd add snack client feed");

		// delete removes patch alone; snack still feeds until deleteall.
		lines("Alice: /ut cmd delete patch");
		assertTrue(lines("Alice: /patch").contains("Unknown command"));
		assertTrue(lines("Alice: /snack").contains("You have been fed."));

		lines("Alice: /ut cmd deleteall");
		assertTrue(lines("Alice: /snack").contains("Unknown command"));
	}
}
