/*
 * Checks the ban tool end to end: the kick text with its reason, kicks on later joins, unban of
 * one name and of all, and a ban file that fails to load being left as it was.
 */
package com.utilities.tools;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.utilities.ServerTest;

import org.junit.Test;

public class BanTest extends ServerTest {

	@Test
	public void bannedPlayerIsKickedWithTheMessageAndOnJoinUntilUnbanned() throws Exception {
		lines("join Alice op", "join Bob");

		// The kick text names the player and puts the reason on its own line.
		assertTrue(lines("Alice: /ut ban Bob griefing").contains("Bob was kicked: You are banned from this server, Bob.\ngriefing\n"));
		assertNull(player("Bob"));
		assertTrue(lines("join Bob").contains("Bob was kicked: You are banned from this server, Bob.\ngriefing\n"));

		lines("Alice: /ut unban Bob");
		assertFalse(lines("join Bob").contains("kicked"));
	}

	@Test
	public void unbanKeepsTheOthersBannedAndUnbanAllLetsEveryoneIn() throws Exception {
		// Only Carol's ban has a reason; unbanning her must leave Bob and Dave banned.
		lines("join Alice op", "join Bob", "join Carol", "join Dave", "Alice: /ut ban Bob", "Alice: /ut ban Carol spam", "Alice: /ut ban Dave");

		lines("Alice: /ut unban Carol");
		assertFalse(lines("join Carol").contains("kicked"));
		assertTrue(lines("join Bob").contains("Bob was kicked"));
		assertTrue(lines("join Dave").contains("Dave was kicked"));

		lines("Alice: /ut unbanall");
		assertFalse(lines("join Bob", "join Dave").contains("kicked"));
	}

	@Test
	public void banFileThatCannotBeReadIsNotSavedOver() throws Exception {
		lines("join Alice op", "join Bob", "Alice: /ut ban Bob");
		// ban.yml is broken after "Ban:" for one restart and restored for the next; Bob still
		// being kicked shows the broken load wrote nothing over it.
		restartWithUnreadable("ban.yml", "Ban:");

		assertTrue(lines("join Bob").contains("Bob was kicked"));
	}

	@Test
	public void answersThatAnOfflinePlayerCannotBeBanned() throws Exception {
		lines("join Alice op");

		assertTrue(lines("Alice: /ut ban Bob").contains("[Alice] Utilities That player is not online."));
	}
}
