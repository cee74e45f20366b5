/*
 * Checks Core's player commands under their several names (heal and health, broadcast and shout,
 * configreload and creload, clearchat and cc) for the text each prints and the health, food and
 * chat they leave. It also covers refusal without permission, targets that are not online and the
 * usage lines.
 */
package com.utilities.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.utilities.ServerTest;

import org.junit.Test;

public class CoreCommandsTest extends ServerTest {

	@Test
	public void healHealsSelfAnotherPlayerAndFromTheConsole() throws Exception {
		lines("join Alice op", "join Bob");
		// Health and food are lowered first so the assertions show the commands raised them back
		// to 20.
		player("Alice").setHealth(3);
		player("Bob").setHealth(4);
		player("Bob").setFoodLevel(2);

		String out = lines("Alice: /heal", "Alice: /health Bob");

		assertEquals(20, player("Alice").getHealth(), 0);
		assertEquals(20, player("Bob").getHealth(), 0);
		assertEquals(20, player("Bob").getFoodLevel());
		assertTrue(out.contains("[Alice] Utilities You were healed."));
		assertTrue(out.contains("[Bob] Utilities You were healed by Alice."));

		player("Bob").setHealth(1);
		assertTrue(lines("console: heal Bob").contains("[Bob] Utilities You were healed by the Console."));
		assertEquals(20, player("Bob").getHealth(), 0);
	}

	@Test
	public void healReachesAPlayerWhoJoinedAfterHisNameWasUsed() throws Exception {
		// heal Bob runs while no Bob is online; healing him after he joins must still work, so
		// using a name early must not block later heals.
		lines("console: heal Bob", "join Bob op");
		player("Bob").setHealth(2);

		assertTrue(lines("Bob: /heal").contains("[Bob] Utilities You were healed."));
		assertEquals(20, player("Bob").getHealth(), 0);
	}

	@Test
	public void feedFeedsSelfAndAnotherPlayer() throws Exception {
		lines("join Alice op", "join Bob");
		player("Alice").setFoodLevel(1);
		player("Bob").setFoodLevel(2);

		String out = lines("Alice: /feed", "console: feed Bob");

		assertEquals(20, player("Alice").getFoodLevel());
		assertEquals(20, player("Bob").getFoodLevel());
		assertTrue(out.contains("[Bob] Utilities You were fed by the Console."));
	}

	@Test
	public void broadcastSendsTheTextInTheSettingsColourToEveryPlayer() throws Exception {
		lines("join Alice op", "join Bob");
		// The colour setting is changed on disk and only takes effect after /creload, which is why
		// that comes before /shout.
		replace("settings.yml", "BROADCAST_MESSAGE_COLOUR: '&6'", "BROADCAST_MESSAGE_COLOUR: '&6>> '");

		String out = lines("Alice: /creload", "Alice: /shout server restarts");

		assertTrue(out.contains("[Alice] Utilities >> server restarts"));
		assertTrue(out.contains("[Bob] Utilities >> server restarts"));
	}

	@Test
	public void configReloadShowsAnEditedPrefix() throws Exception {
		lines("join Alice op");
		replace("config.yml", "PREFIX: '&9Utilities'", "PREFIX: '&9Tools'");

		assertTrue(lines("Alice: /configreload").contains("[Alice] Tools Successfully reloaded"));
	}

	@Test
	public void clearChatSendsBlankLinesThenNamesWhoClearedItUnlessTurnedOff() throws Exception {
		lines("join Alice op", "join Bob");

		String out = lines("Alice: /cc");

		// Splitting on Bob's blank line and taking one less than the pieces counts the blank lines
		// Bob got, which must be 100, and the last line names Alice.
		assertEquals(100, out.split("\\[Bob\\] \n", -1).length - 1);
		assertTrue(out.endsWith("[Bob] Utilities Alice cleared the chat.\n"));

		replace("settings.yml", "CLEAR_CHAT_MESSAGE: true", "CLEAR_CHAT_MESSAGE: false");
		assertFalse(lines("Alice: /creload", "Alice: /clearchat").contains("Alice cleared the chat."));
	}

	@Test
	public void refusesPlayersWithoutPermission() throws Exception {
		lines("join Bob");

		String out = lines("Bob: /heal", "Bob: /feed Bob", "Bob: /broadcast hi", "Bob: /creload", "Bob: /cc");

		// Bob is not op, so each of the five commands is refused once; pieces minus one gives 5.
		assertEquals(5, out.split("You do not have permission to do this.", -1).length - 1);
	}

	@Test
	public void answersThatAnOfflineOrUnknownPlayerIsNotOnline() throws Exception {
		// Bob is banned and so kicked, Nobody never joined and x is unknown, giving three
		// not-online answers.
		lines("join Alice op", "join Bob", "Alice: /ut ban Bob");

		String out = lines("Alice: /heal Bob", "Alice: /feed Nobody", "console: heal x");

		assertEquals(3, out.split("That player is not online.", -1).length - 1);
	}

	@Test
	public void answersTheUsageLine() throws Exception {
		lines("join Alice op");

		// A second name is one too many for /heal and the console's /feed needs a name, so both
		// get their usage.
		assertTrue(lines("Alice: /heal Alice Bob").contains("[Alice] Utilities /heal <player>"));
		assertTrue(lines("console: feed").contains("[CONSOLE] Utilities /feed <player>"));
		assertTrue(lines("Alice: /broadcast").contains("[Alice] Utilities /broadcast <message>"));
	}
}
